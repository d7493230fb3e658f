package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SuoWei9000ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener,SelectItemDialog.OnSelectListener {
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private TextView et_you_yan_k1;
    private TextView et_you_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private TextView et_zuo_yan_k1;
    private TextView et_zuo_yan_yan_zhou_chang_du;
    Handler handler = new Handler();
    private String qiujingRight="";
    private String qiujingLeft= "";
    private String zhujingRight= "";
    private String zhujingLeft= "";
    private String zhouweiRight= "";
    private String zhouweiLeft= "";



    /**
     * These two constants give the values 1 and 2 for the original-measurement and re-measurement
     * modes.
     */
    private final int YUAN_CE_YE = 1;
    private final int FU_CE_YE = 2;
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            final String action = intent.getAction();
            // Disconnect and RSSI actions are received but ignored.
            switch (action) {
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    //处理接收到的命令回复
                    try {
                        KLog.e("看看这个收到了什么", "接收到从机数据");
                        displayRxData(intent);
                    }catch (Exception e){
                        KLog.e("看看这个收到了什么",e.getMessage());
                        // A failure while handling a data broadcast shows the same manual-entry
                        // dialog instead of crashing the receiver.
                        mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this,"当前选择的验光仪是："+refractometerName+",请手动输入或重新筛查屈光视力！\n具体异常为:"+e.getMessage(),"数据异常");
                    }
                    break;
            }
        }
    };

    /**
     * This flag starts false.
     */
    private boolean fuCeRenShiFouQiangZhiShangChuan = false;

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            new Thread() {
                @Override
                public void run() {
                    // This poller takes no lock. If a pass takes longer than a second, several
                    // threads can run getSmbFiles at the same time.
                    getSmbFiles();

                }

            }.start();
            // The runnable reschedules itself every 1000 ms. It keeps running until its callbacks
            // are removed from the handler.
            handler.postDelayed(this, 1000);
        }
    };

    Runnable ndkRunnable = new Runnable() {
        @Override
        public void run() {
            //handler自带方法实现定时器
            mThread = new Thread() {
                @Override
                public void run() {
                    // tryLock skips this tick when a previous pass still holds the lock, so slow
                    // passes never pile up. The static lock is shared with the MLCSVX,
                    // NIDEK_ARK_510A and CFCX pollers, so at most one of them reads at a time.
                    if (lock.tryLock()) {
                        try {
                            getNdkSmbFiles();
                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    }
                }
            };
            mThread.start();
            handler.postDelayed(this, 1000);
        }
    };

    Runnable weiQinRunnable = new Runnable() {
        @Override
        public void run() {
            //handler自带方法实现定时器
            mThreadWeiQin = new Thread() {
                @Override
                public void run() {
                    // The WeiQin poller has its own lock, so it can run alongside the pollers that
                    // share the other lock.
                    if (lockWeiQin.tryLock()) {
                        try {
                            getWeiQin();
                        } catch (Exception e) {
                        } finally {
                            lockWeiQin.unlock();
                        }
                    }
                }
            };
            mThreadWeiQin.start();
            handler.postDelayed(this, 1000);
        }
    };
    public static Lock lockWeiQin = new ReentrantLock();
    private Thread mThreadWeiQin;
    private String refractometerName;
    private List<String> list = new ArrayList<>();
    private boolean isFileExist = false;


    public static Lock lock = new ReentrantLock();
    private Thread mThread;
    Runnable MLCSVXRunnable = new Runnable() {
        @Override
        public void run() {
            //handler自带方法实现定时器
            mMLCSVXThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getMLCSVXFiles();
                        } catch (Exception e) {
                        } finally {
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

    //NIDEK_ARK_510A获取SMB文件
    Runnable NIDEK_ARK_510ARunnable = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器
            mThreadNDK_510a = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getNIDEK_ARK_510ASmbFiles();
                        } catch (Exception e) {
                        } finally {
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
    private Thread mThreadNDK_510a ;
    private Handler getMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try{
                String data = msg.getData().getString("MSG");
                Log.e("看看这个返回数据是什么", data);

                SharedPreferences isEyeExamination = getSharedPreferences("data", Activity.MODE_PRIVATE);
                // The device type comes from the "pcType" preference and defaults to "1". Only
                // types "7" and "8" are parsed here; any other type leaves the fields untouched.
                String s = isEyeExamination.getString("pcType", "1");
                // The raw reply is saved and reported before any parsing, so it is kept even when
                // the parsing below throws.
                writeToSP(data, s);
                EApplication.getInstance().buglyReportExtra(s,data);
                if (s.equals("7")) {
                    // The '<' and '|' characters are stripped first, so the literal markers
                    // "OD(?):" and "OS(?):" can be matched. Right-eye data is then the text
                    // between them, and left-eye data is the text after "OS(?):".
                    String s1 = data.replaceAll("<", "").replaceAll("\\|", "");
                    String[] qian = s1.split("OD\\(\\?\\):");
                    String[] coss = qian[1].split("OS\\(\\?\\):");
                    String[] leftParts = coss[1].split("SE");
                    // In each eye's text, sphere is the part before "DS". Cylinder is the part
                    // between "DS" and "DC". Axis comes after "DC".
                    String oYjxc = coss[0].split("DS")[0];
                    String oZwzj = coss[0].split("DS")[1].split("DC")[0];
                    // 右眼轴位：@ 之后、替换字符之前的部分
                    String oAxisPart = coss[0].split("DS")[1].split("DC")[1].split("SE")[0];
                    // Axis is the text after '@' up to the first U+FFFD replacement character,
                    // trimmed. When there is no '@', axis becomes an empty string instead of
                    // throwing.
                    String oZwzjDc = oAxisPart.contains("@")
                            ? oAxisPart.split("@")[1].split("\ufffd")[0].trim() : "";
                    String yjxc = leftParts[0].split("DS")[0];
                    String zwzj = leftParts[0].split("DS")[1].split("DC")[0];
                    // 左眼轴位：@ 之后、替换字符之前的部分
                    String yAxisPart = leftParts[0].split("DS")[1].split("DC")[1];
                    String yZwzjDc = yAxisPart.contains("@")
                            ? yAxisPart.split("@")[1].split("\ufffd")[0].trim() : "";
                    qiujingRight = oYjxc.trim();
                    qiujingLeft = yjxc.trim();
                    zhujingRight = oZwzj.trim();
                    zhujingLeft = zwzj.trim();
                    zhouweiRight = oZwzjDc.trim();
                    zhouweiLeft = yZwzjDc.trim();
                    // Sphere, cylinder and axis go into the widgets named for axial length, K1 and
                    // corneal diameter, in that order.
                    et_you_yan_yan_zhou_chang_du.setText(qiujingRight);
                    et_zuo_yan_yan_zhou_chang_du.setText(qiujingLeft);
                    et_you_yan_k1.setText(zhujingRight);
                    et_zuo_yan_k1.setText(zhujingLeft);
                    et_you_yan_jiao_mo_zhi_jing.setText(zhouweiRight);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(zhouweiLeft);
                    // The sound is played only on the type "7" path.
                    MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_synchronized);
                } else if (s.equals("8")) {
                    // Type "8" has two reply layouts. One is marked with "<R>" and "<L>". The
                    // other is marked with "<OD>" and "<OS>" and is parsed in the else branch.
                    if (data.contains("<R>") && data.contains("<L>")) {
                        String[] dataSplit = data.split("SE");
                        // At least two "SE" separators are needed. Right-eye text is before the
                        // first one, and left-eye text is between the first and second.
                        if (dataSplit.length > 2) {
                            // Only the text after the first 'A' in each segment is tokenised.
                            String strRight = dataSplit[0].split("A")[1];
                            String[] strRightSplit = strRight.split(" ");
                            List<String> strListRight = new ArrayList<>();
                            for (int i = 0; i < strRightSplit.length; i++) {
                                // Empty tokens and one-character tokens are dropped. The remaining
                                // tokens at positions 1, 2 and 3 are read as sphere, cylinder and
                                // axis.
                                if (!"".equals(strRightSplit[i]) && strRightSplit[i].length() > 1) {
                                    strListRight.add(strRightSplit[i]);
                                }
                            }
                            if (strListRight.size() > 2) {
                                qiujingRight = strListRight.get(1);
                                zhujingRight = strListRight.get(2);
                                String z = strListRight.get(3);
                                // Axis keeps only its first three characters. For example, a token
                                // "180xx" yields "180".
                                zhouweiRight = z.substring(0,3);
                            }
                            // When the size check above fails, the right-eye fields keep their
                            // earlier values. The left eye is still parsed.
                            String strLeft = dataSplit[1].split("A")[1];
                            String[] strLeftSplit = strLeft.split(" ");
                            List<String> strListLeft = new ArrayList<>();
                            for (int i = 0; i < strLeftSplit.length; i++) {
                                if (!"".equals(strLeftSplit[i]) && strLeftSplit[i].length() > 1) {
                                    strListLeft.add(strLeftSplit[i]);
                                }
                            }
                            if (strListLeft.size() > 2) {
                                qiujingLeft = strListLeft.get(1);
                                zhujingLeft = strListLeft.get(2);
                                String z = strListLeft.get(3);
                                zhouweiLeft = z.substring(0,3);
                            }
                        }
                    } else {
                        String[] qian = data.split("<OD>");
                        String[] data2 = qian[1].split("<OS>");

                        //获取右眼数据
                        String dataRight = data2[0].split("A")[1].split("SE")[0];
                        String[] dataRight2 = dataRight.split("    ");
                        Log.e("看看索维拿到什么了左", dataRight2[0].trim());
                        Log.e("看看索维拿到什么了左", dataRight2[1].trim());
                        Log.e("看看索维拿到什么了左", dataRight2[2].trim());
                        Log.e("看看索维拿到什么了左", dataRight2[3].trim());

                        //获取左眼数据
                        String dataLeft = data2[1].split("SE")[0];

                        String[] dataLeft2 = dataLeft.split("A")[1].split("    ");
                        Log.e("看看索维拿到什么了右", dataLeft2[0].trim());
                        Log.e("看看索维拿到什么了右", dataLeft2[1].trim());
                        Log.e("看看索维拿到什么了右", dataLeft2[2].trim());
                        Log.e("看看索维拿到什么了右", dataLeft2[3].trim());

                        // Indices 1, 2 and 3 of each four-space split are sphere, cylinder and
                        // axis. Any missing index throws, which sends control to the catch below.
                        qiujingRight = dataRight2[1].trim();
                        qiujingLeft = dataLeft2[1].trim();

                        zhujingRight = dataRight2[2].trim();
                        zhujingLeft = dataLeft2[2].trim();

                        zhouweiRight = dataRight2[3].trim();
                        zhouweiLeft = dataLeft2[3].trim();
                        // Blank values become "0", so the widgets never show an empty reading from
                        // this layout.
                        if (qiujingRight.equals("")){
                            qiujingRight="0";
                        }
                        if (qiujingLeft.equals("")){
                            qiujingLeft="0";
                        }
                        if (zhujingRight.equals("")){
                            zhujingRight="0";
                        }
                        if (zhujingLeft.equals("")){
                            zhujingLeft="0";
                        }
                        if (zhouweiRight.equals("")){
                            zhouweiRight="0";
                        }
                        if ( zhouweiLeft.equals("")){
                            zhouweiLeft="0";
                        }

                    }
                    // Both type "8" layouts display their values through this shared block. In the
                    // "<R>/<L>" layout, if the checks fail, the values from the previous reading
                    // are shown again.
                    et_you_yan_yan_zhou_chang_du.setText(qiujingRight);
                    et_you_yan_k1.setText(zhujingRight);
                    et_you_yan_jiao_mo_zhi_jing.setText(zhouweiRight);
                    et_zuo_yan_yan_zhou_chang_du.setText(qiujingLeft);
                    et_zuo_yan_k1.setText(zhujingLeft);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(zhouweiLeft);
                }
            }catch (Exception e){
                ToastUtil.show("数据异常，请重新测量或者手动输入");
                runOnUiThread(() -> {
                    mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this, "当前选择的验光仪是："+ refractometerName+",异常是："+e.getMessage()+".\n请手动输入或重新筛查屈光视力！", "数据异常");
                });
            }
        }
    };

    /**
     * These fields hold the set of file names already seen, their count, and a first-pass flag.
     * They are declared next to the CFCX poller.
     */
    HashSet<String> fileNameHashSet = new HashSet<>();
    int fileNameAmount = 0;
    boolean isFirstIn = true;

    Runnable CFCXYanDiXiangJiRunnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            //获取CFCX_YanDiXiangJi文件
            mCFCXYanDiXiangJiThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        KLog.i("result", "获取锁成功");
                        try {
                            getCFCXYanDiXiangJiFiles();
                        } catch (Exception e) {
                            KLog.i("result", "异常:"+e.getMessage());
                        }finally {
                            lock.unlock();
                        }
                    }else {
                        KLog.i("result", "获取锁失败");
                    }
                }
            };
            mCFCXYanDiXiangJiThread.start();
            KLog.i("result", "start");
            // This poller runs every 5000 ms, slower than the others, which run every second.
            handler.postDelayed(this, 5000);
        }
    };
    private Thread mCFCXYanDiXiangJiThread ;

    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
}
