package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.heniqi.yuanding.EyesManager;
import com.heniqi.yuanding.model.CheckResultModel;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class QuGuangActivityYuanDing extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    /**
     * Static, so the lock is shared by every instance of this screen. The TOPCON, NDK, MLCSVX and
     * NIDEK ARK-510A pollers all take it, so only one of those reads runs at a time.
     */
    public static Lock lock = new ReentrantLock();
    /**
     * This lock belongs to the 威芹 poller alone, so that poller never waits on the other readers.
     */
    public static Lock lockWeiQin = new ReentrantLock();

    protected Context mContext;

    private TextView tv_start_measure;
    private TextView r_tv_qiu, r_tv_zhu, l_tv_qiu, l_tv_zhu;
    private EditText r_tv_zhou, l_tv_zhou;
    Handler handler = new Handler();
    private TextView tv_connect_yd;
    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    private String refractometerName;
    private List<String> list = new ArrayList<>();

    //yuanding
    private final int YUAN_CE_YE = 1;//原厂测
    private final int FU_CE_YE = 2;//副测
    private final int YUAN_CE_SAN_TONG_HOU_YE = 3;//原厂测三通

    /**
     * This handler runs on the main looper, so each case can touch views directly. Every case that
     * ends a measurement closes the EyesManager socket.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            int what = msg.what;
            switch (what) {
                case YUAN_CE_YE:
                    break;
                case FU_CE_YE:
                    // arg1 picks the failure text shown. Any other code shows nothing, but the
                    // socket is still closed below.
                    switch (msg.arg1) {
                        case 0:
                            ToastUtil.show("请检查是否连接到了设备热点");
                            break;
                        case 1://接收数据失败
                            ToastUtil.show("接收数据失败,请重试");
                            break;
                        case 10://启动失败
                            ToastUtil.show("启动失败,请重试");
                            break;
                        default:
                            break;
                    }
                    manager.closeSocket();
                    break;
                //接收数据完成
                case YUAN_CE_SAN_TONG_HOU_YE:
                    manager.closeSocket();
                    if (mStopDialog != null && mStopDialog.isShowing()) {
                        mStopDialog.dismiss();
                    }
                    tv_start_measure.setText("开始测量");
                    break;
                // Fields ending in 1 fill the right-eye views and fields ending in 0 fill the
                // left-eye views.
                case 4://成功获取eye数据，关闭socket
                    manager.closeSocket();
                    CheckResultModel checkResultModel = (CheckResultModel) msg.obj;
                    r_tv_qiu.setText(checkResultModel.sph1);
                    l_tv_qiu.setText(checkResultModel.sph0);
                    r_tv_zhu.setText(checkResultModel.cy1);
                    l_tv_zhu.setText(checkResultModel.cy0);
                    r_tv_zhou.setText(checkResultModel.axis1);
                    l_tv_zhou.setText(checkResultModel.axis0);
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                    // This hands off to case 3, which dismisses the stop dialog and resets the
                    // button text once the data is shown.
                    sendEmptyMessage(YUAN_CE_SAN_TONG_HOU_YE);
                    break;
                case 6://显示电量
                    int doc = (Integer) msg.obj;
                    tv_connect_yd.setText("电量：" + doc + "%");
                    // A charge of 15% or less counts as low battery.
                    if (doc <= 15) {
                        Message message = mHandler.obtainMessage();
                        message.what = 7;
                        message.obj = doc;
                    }
                    break;
                case 7://电量不足时提示立即关闭
                    // The dialog cannot be cancelled, so the user must choose one of the two
                    // buttons. Shutting down sends the device command before the socket is closed.
                    new AlertDialog.Builder(mContext).setMessage("视力筛选仪当前低电量，是否立即关闭?")
                            .setCancelable(false)
                            .setNegativeButton("否", (dialog, which) -> {
                            })
                            .setPositiveButton("立即关闭", (dialog, which) -> {
                                manager.shutDownDevice(mContext);
                                manager.closeSocket();
                            })
                            .show();
                    break;
                default:
                    break;
            }
        }
    };
    private CommonDialog mStopDialog = null;
    EyesManager manager = EyesManager.getInstance();

    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            switch (action) {
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE": {
                    try {
                        KLog.e("看看这个收到了什么", "接收到从机数据");
                        // Any exception while reading the device data is shown to the user as a
                        // dialog naming the selected refractometer, rather than ending the
                        // receiver.
                        displayRxData(intent);
                    } catch (Exception e) {
                        KLog.e("看看这个收到了什么", e.getMessage());
                        mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！\n" +
                                "具体异常为:" + e.getMessage(), "数据异常");
                    }
                    break;
                }
                default:
                    // Nothing to do
                    break;
            }
        }
    };

    private boolean fuCeRenShiFouQiangZhiShangChuan = false;

    /**
     * topcon
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            mTOPCONThread = new Thread() {
                @Override
                public void run() {
                    // tryLock does not wait. If another reader still holds the lock, this tick
                    // does nothing and the next one runs a second later.
                    if (lock.tryLock()) {
                        try {
                            getSmbFiles();
                        } catch (Exception e) {

                        } finally { //确保释放锁
                            lock.unlock();
                        }
                    }
                }
            };
            mTOPCONThread.start();
            // The task re-posts itself every 1000 ms and starts a new thread on each tick. It
            // keeps running until it is removed from the handler.
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * ndk
     */
    Runnable ndkRunnable = new Runnable() {

        @Override
        public void run() {
            mThread = new Thread() {
                @Override
                public void run() {
                    // This uses the same shared lock as the TOPCON poller, so the two never read
                    // at the same time.
                    if (lock.tryLock()) {
                        try {
                            getNdkSmbFiles();
                        } catch (Exception e) {

                        } finally { //确保释放锁
                            lock.unlock();
                        }
                    }
                }
            };
            mThread.start();
            // Re-posted every 1000 ms, the same as the other pollers.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 威芹
     */
    Runnable weiQinRunnable = new Runnable() {

        @Override
        public void run() {
            mThreadWeiQin = new Thread() {
                @Override
                public void run() {
                    // Only 威芹 reads are excluded here. They can overlap with the reads guarded by
                    // the shared lock.
                    if (lockWeiQin.tryLock()) {
                        try {
                            getWeiQin();
                        } catch (Exception e) {

                        } finally { //确保释放锁
                            lockWeiQin.unlock();
                        }
                    }
                }
            };
            mThreadWeiQin.start();
            handler.postDelayed(this, 1000);
        }
    };
    private boolean isFileExist = false;
    private Thread mTOPCONThread;
    private Thread mThread;
    private Thread mThreadWeiQin;

    /**
     * MLCSVX
     */
    Runnable MLCSVXRunnable = new Runnable() {

        @Override
        public void run() {
            mMLCSVXThread = new Thread() {
                @Override
                public void run() {
                    // Shares the common lock with the TOPCON, NDK and 510A pollers.
                    if (lock.tryLock()) {
                        try {
                            getMLCSVXFiles();
                        } catch (Exception e) {

                        } finally { //确保释放锁
                            lock.unlock();
                        }
                    }
                }
            };
            mMLCSVXThread.start();
            KLog.i("mlcsvx", "start");
            handler.postDelayed(this, 1000);
        }
    };
    private Thread mMLCSVXThread;
    /**
     * NIDEK_ARK-510A
     */
    Runnable NIDEK_ARK_510ARunnable = new Runnable() {

        @Override
        public void run() {
            mThreadNDK_510a = new Thread() {
                @Override
                public void run() {
                    // Shares the common lock with the other file pollers.
                    if (lock.tryLock()) {
                        try {
                            getNIDEK_ARK_510ASmbFiles();
                        } catch (Exception e) {

                        } finally { //确保释放锁
                            lock.unlock();
                        }
                    }
                }
            };
            mThreadNDK_510a.start();
            KLog.i("510a", "start");
            handler.postDelayed(this, 1000);
        }
    };
    private Thread mThreadNDK_510a;
    private String mHostIP = "";
    private String mLastIP = "";
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

    /**
     * 按保存的设备类型解析验光仪返回的数据并显示
     */
    private Handler getMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                Bundle data1 = msg.getData();
                String data = data1.getString("MSG");
                Log.e("看看这个返回数据是什么", data);
                SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
                // The device type falls back to "1" when none is saved. Only types "7" and "8" are
                // parsed below.
                String pcType = sharedPreferences.getString("pcType", "1");
                // The raw data is stored and reported before parsing, so it is kept even if
                // parsing throws.
                writeToSP(data, pcType);
                EApplication.getInstance().buglyReportExtra(pcType, data);
                // Type 7 layout: the right eye follows "OD(?):" and the left eye follows "OS(?):".
                // In each eye, the sphere comes before "DS", the cylinder sits between "DS" and
                // "DC", and the axis follows "@". For example, "OD(?):-1.25DS-0.50DC@180" gives
                // -1.25, -0.50 and 180. A missing marker throws an index error, which the catch
                // below turns into the error dialog.
                if (pcType.equals("7")) {
                    // The '<' and '|' characters are removed first, so they cannot end up inside
                    // the values.
                    data = data.replaceAll("<", "");
                    data = data.replaceAll("\\|", "");
                    String[] split = data.split("OD\\(\\?\\):");
                    String[] split1 = split[1].split("OS\\(\\?\\):");
                    String[] split2 = split1[1].split("SE");
                    String qiuR = split1[0].split("DS")[0];
                    String zhuR = split1[0].split("DS")[1].split("DC")[0];
                    String axisStrR = split1[0].split("DS")[1].split("DC")[1].split("SE")[0];
                    String zhouR = "";
                    // With no "@", the axis stays empty.
                    if (axisStrR.contains("@")) {
                        String[] axisArrayR = axisStrR.split("@");
                        // The axis text stops at the first U+FFFD replacement character.
                        zhouR = axisArrayR[1].split("\uFFFD")[0].trim();
                    }

                    String qiuL = split2[0].split("DS")[0];
                    String zhuL = split2[0].split("DS")[1].split("DC")[0];
                    String axisStrL = split2[0].split("DS")[1].split("DC")[1];
                    String zhouL = "";
                    if (axisStrL.contains("@")) {
                        String[] axisArrayL = axisStrL.split("@");
                        zhouL = axisArrayL[1].split("\uFFFD")[0].trim();
                    }
                    qiujingRight = qiuR.trim();
                    qiujingLeft = qiuL.trim();
                    zhujingRight = zhuR.trim();
                    zhujingLeft = zhuL.trim();
                    zhouweiRight = zhouR.trim();
                    zhouweiLeft = zhouL.trim();
                    r_tv_qiu.setText(qiujingRight);
                    l_tv_qiu.setText(qiujingLeft);
                    r_tv_zhu.setText(zhujingRight);
                    l_tv_zhu.setText(zhujingLeft);
                    r_tv_zhou.setText(zhouweiRight);
                    l_tv_zhou.setText(zhouweiLeft);
                    MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(com.alterex.eye.aayanhushijigouban.R.raw.data_has_been_synchronized);

                } else if (pcType.equals("8")) {
                    //判断右眼和左眼的数据
                    if (data.contains("<R>") && data.contains("<L>")) {
                        String[] allData = data.split("SE");
                        // More than two "SE" pieces are needed: the first piece holds the right
                        // eye and the second holds the left.
                        if (allData.length > 2) {
                            //获取右眼数据
                            String[] rightData = allData[0].split("A")[1].split(" ");
                            List<String> rEyeData = new ArrayList<>();
                            for (int i = 0; i < rightData.length; i++) {
                                if ("".equals(rightData[i])) {
                                    continue;
                                }
                                if (rightData[i].length() > 1) {
                                    rEyeData.add(rightData[i]);
                                }
                            }
                            if (rEyeData.size() > 2) {
                                String qiu = rEyeData.get(1);
                                qiujingRight = qiu;
                                String zhu = rEyeData.get(2);
                                zhujingRight = zhu;
                                String s1 = rEyeData.get(3);
                                // Only the first three characters of the axis token are kept, for
                                // example "090" from "090xx".
                                String astiangmatazhou = s1.substring(0, 3);
                                zhouweiRight = astiangmatazhou;
                            }
                            //获取左眼数据
                            String[] leftData = allData[1].split("A")[1].split(" ");
                            List<String> lEyeData = new ArrayList<>();
                            for (int i = 0; i < leftData.length; i++) {
                                if ("".equals(leftData[i])) {
                                    continue;
                                }
                                if (leftData[i].length() > 1) {
                                    lEyeData.add(leftData[i]);
                                }
                            }
                            if (lEyeData.size() > 2) {
                                String qiu = lEyeData.get(1);
                                qiujingLeft = qiu;
                                String zhu = lEyeData.get(2);
                                zhujingLeft = zhu;
                                String s1 = lEyeData.get(3);
                                String astiangmatazhou = s1.substring(0, 3);
                                zhouweiLeft = astiangmatazhou;
                            }
                        }
                    } else {
                        // In this layout the <OD> segment fills the right-eye fields and the <OS>
                        // segment fills the left-eye fields, whatever the local names say.
                        String[] splitSpace = data.split("<OD>");
                        String[] left = splitSpace[1].split("<OS>");
                        String[] leftOther = left[0].split("A");
                        // Fields are separated by exactly four spaces. Index 1 is the sphere,
                        // index 2 is the cylinder and index 3 is the axis.
                        String[] leftSpace = leftOther[1].split("SE")[0].split("    ");//OD 段数据

                        String[] right = left[1].split("SE");
                        String[] rightOther = right[0].split("A");
                        String[] rightSpace = rightOther[1].split("    ");//OS 段数据

                        Log.e("看看索维拿到什么了左", leftSpace[0].trim());
                        Log.e("看看索维拿到什么了左", leftSpace[1].trim());
                        Log.e("看看索维拿到什么了左", leftSpace[2].trim());
                        Log.e("看看索维拿到什么了左", leftSpace[3].trim());

                        Log.e("看看索维拿到什么了右", rightSpace[0].trim());
                        Log.e("看看索维拿到什么了右", rightSpace[1].trim());
                        Log.e("看看索维拿到什么了右", rightSpace[2].trim());
                        Log.e("看看索维拿到什么了右", rightSpace[3].trim());

                        qiujingRight = leftSpace[1].trim();
                        qiujingLeft = rightSpace[1].trim();

                        zhujingRight = leftSpace[2].trim();
                        zhujingLeft = rightSpace[2].trim();

                        zhouweiRight = leftSpace[3].trim();
                        zhouweiLeft = rightSpace[3].trim();

                        // An empty field is shown as "0" rather than left blank.
                        if (qiujingRight.equals("")) {
                            qiujingRight = "0";
                        }
                        if (qiujingLeft.equals("")) {
                            qiujingLeft = "0";
                        }
                        if (zhujingRight.equals("")) {
                            zhujingRight = "0";
                        }
                        if (zhujingLeft.equals("")) {
                            zhujingLeft = "0";
                        }
                        if (zhouweiRight.equals("")) {
                            zhouweiRight = "0";
                        }
                        if (zhouweiLeft.equals("")) {
                            zhouweiLeft = "0";
                        }
                    }

                    r_tv_qiu.setText(qiujingRight);
                    r_tv_zhu.setText(zhujingRight);
                    r_tv_zhou.setText(zhouweiRight);
                    l_tv_qiu.setText(qiujingLeft);
                    l_tv_zhu.setText(zhujingLeft);
                    l_tv_zhou.setText(zhouweiLeft);
                }

            } catch (Exception e) {
                // Any parsing failure shows a toast and then a dialog, and both boxes keep
                // whatever values they had before.
                ToastUtil.show("数据异常，请重新测量或者手动输入");
                // The dialog is posted with runOnUiThread so that it is always shown on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, "当前选择的验光仪是：" + refractometerName + ",异常是：" + e.getMessage() + ".\n请手动输入或重新筛查屈光视力！", "数据异常");
                    }
                });
            }
        }
    };

}
