package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PicAndVideoLeftRightGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private TextView et_you_yan_yan_zhou_chang_du, et_zuo_yan_yan_zhou_chang_du;
    private EditText et_you_yan_jiao_mo_qu_lv, et_you_yan_jiao_mo_zhi_jing,
            et_zuo_yan_jiao_mo_qu_lv, et_zuo_yan_jiao_mo_zhi_jing;
    private String refractometerName;

    /**
     * This lock is shared by every device poller below except WeiQin. Different device pollers
     * therefore never run at the same time, even across instances, because the field is static.
     */
    public static Lock lock = new ReentrantLock();

    //微清单独使用的锁
    public static Lock lockWeiQin = new ReentrantLock();

    private Thread mThread;

    private List<String> list = new ArrayList<>();

    Handler handler = new Handler();

    private String qiujingRight = ""; //右眼球径
    private String qiujingLeft = ""; //左眼球径
    private String zhujingRight = ""; //右眼主径
    private String zhujingLeft = "";//左眼主径
    private String zhouweiRight = ""; //右眼轴位
    private String zhouweiLeft = "";//左眼轴位

    /**
     * This is null until it is set. The one-shot scans pass it as-is.
     */
    private Integer tag = null;

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The lookup runs on a new thread so the handler's thread is never blocked. One thread
            // is started per tick.
            new Thread() {
                @Override
                public void run() {
                    getSmbFiles();
                }
            }.start();
            // The next tick is scheduled whether or not the worker thread has finished. Unlike
            // most pollers here, this one takes no lock, so its runs can overlap.
            handler.postDelayed(this, 1000L);
        }
    };

    public PicAndVideoLeftRightGetUploadActivity() {
        // The dialog helper is created in the constructor, so it already exists before any
        // receiver or handler callback uses it.
        mShowDialogUtil = new ShowDialogUtil();

    }

    /**
     * This runs once and does not re-post itself, unlike the one-second pollers.
     */
    Runnable runnable500 = new Runnable() {
        @Override
        public void run() {
            new Thread() {
                @Override
                public void run() {
                    getSmbFiles500();
                }
            }.start();
        }
    };

    Runnable ndkRunnable = new Runnable() {
        @Override
        public void run() {
            // mThread is shared by several runnables. Whichever of them started last overwrites
            // the reference.
            mThread = new Thread() {
                @Override
                public void run() {
                    // tryLock does not wait. If the previous poll still holds the lock, this tick
                    // is skipped instead of queued, so at most one poll runs at a time.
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
            // The poller re-posts itself every 1000 ms until the handler's callbacks for it are
            // removed.
            handler.postDelayed(this, 1000L);
        }
    };

    /**
     * 微清
     */
    Runnable weiQinRunnable = new Runnable() {
        @Override
        public void run() {
            mThreadWeiQin = new Thread() {
                @Override
                public void run() {
                    // WeiQin ticks that find the previous run still active are skipped.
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
            handler.postDelayed(this, 1000L);
        }
    };

    private boolean isFileExist = false;


    /**
     * MLCS-VX
     */
    Runnable MLCSVXRunnable = new Runnable() {
        @Override
        public void run() {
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
            handler.postDelayed(this, 1000L);
        }
    };
    private Thread mMLCSVXThread;

    /**
     * These values mark which page is in use: the original-measurement page or the re-test page.
     */
    private final int YUAN_CE_YE = 1;//原测页
    private final int FU_CE_YE = 2;//复测页

    String mHostIP = "";
    String mLastIP = "";

    /**
     * NIDEK_ARK_510A
     */
    Runnable NIDEK_ARK_510ARunnable = new Runnable() {
        @Override
        public void run() {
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
            handler.postDelayed(this, 1000L);
        }
    };
    private Thread mThreadNDK_510a;

    private Thread mThreadWeiQin;

    private boolean fuCeRenShiFouQiangZhiShangChuan = false;
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            // This switch on a null action would throw, so every broadcast sent to this receiver
            // must carry an action.
            switch (action) {
                case ".LeProxy.ACTION_RSSI_AVAILABLE":

                    break;

                case ".LeProxy.ACTION_GATT_DISCONNECTED":

                    break;

                // Data events are parsed. Any exception from displayRxData is shown in an error
                // dialog that names the selected refractometer. The RSSI and disconnect events are
                // ignored.
                case ".LeProxy.ACTION_DATA_AVAILABLE":

                    try {
                        KLog.e("看看这个收到了什么", "接收到从机数据");
                        displayRxData(intent);
                    } catch (Exception es) {
                        KLog.e("看看这个收到了什么", es.getMessage());
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！" + "\n" + "具体异常为:" + es.getMessage(), "数据异常");
                    }
                    break;
            }

        }
    };

    /**
     * 解析验光仪发来的数据，按机型（pcType）取出左右眼球径、主径、轴位并填入输入框
     */
    private Handler getMessageHandler = new Handler() {
        // This runs on the thread that owns this Handler's looper. The setText calls below need
        // that thread to be the UI thread.
        @Override
        public void handleMessage(Message message) {
            try {
                String msgText = message.getData().getString("MSG");
                Log.e("看看这个返回数据是什么", msgText);
                // The parser is picked from the stored "pcType". When nothing is stored it
                // defaults to "1", which matches neither branch, so no field is changed.
                String pcType = getSharedPreferences("data", 0).getString("pcType", "1");
                // The raw message and type are stored and reported before parsing. A malformed
                // message is therefore still recorded even when parsing throws.
                writeToSP(msgText, pcType);
                EApplication.getInstance().buglyReportExtra(pcType, msgText);
                boolean isType7 = pcType.equals("7");
                String emptyValue = "";
                if (isType7) {
                    // For type 7, angle brackets and pipes are stripped first, then the text after
                    // the "OD(?):" marker is split at "OS(?):", so eyeParts[0] holds the right eye
                    // and eyeParts[1] the left eye. A message without the OD marker throws here,
                    // and the catch block below shows the error dialog.
                    String[] eyeParts = msgText.replaceAll("<", "").replaceAll("\\|", "").split("OD\\(\\?\\):")[1]
                            .split("OS\\(\\?\\):");
                    String[] leftParts = eyeParts[1].split("SE");
                    String rightSphere = eyeParts[0].split("DS")[0];
                    String rightCylinder = eyeParts[0].split("DS")[1].split("DC")[0];
                    // In each eye's segment, the sphere comes before "DS" and the cylinder sits
                    // between "DS" and "DC". The axis follows "@" and ends at the first U+FFFD
                    // character. When there is no "@", the axis is left as an empty string.
                    String rightAxis = eyeParts[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")
                            ? eyeParts[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\ufffd")[0]
                            .trim() : "";
                    String leftSphere = leftParts[0].split("DS")[0];
                    String leftCylinder = leftParts[0].split("DS")[1].split("DC")[0];
                    String leftAxis = leftParts[0].split("DS")[1].split("DC")[1].contains("@")
                            ? leftParts[0].split("DS")[1].split("DC")[1].split("@")[1].split("\ufffd")[0].trim() : emptyValue;
                    qiujingRight = rightSphere.trim();
                    qiujingLeft = leftSphere.trim();
                    zhujingRight = rightCylinder.trim();
                    zhujingLeft = leftCylinder.trim();
                    zhouweiRight = rightAxis.trim();
                    zhouweiLeft = leftAxis.trim();
                    et_you_yan_yan_zhou_chang_du.setText(qiujingRight);
                    et_zuo_yan_yan_zhou_chang_du.setText(qiujingLeft);
                    et_you_yan_jiao_mo_qu_lv.setText(zhujingRight);
                    et_zuo_yan_jiao_mo_qu_lv.setText(zhujingLeft);
                    et_you_yan_jiao_mo_zhi_jing.setText(zhouweiRight);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(zhouweiLeft);
                    MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this)
                            .play(R.raw.data_has_been_synchronized);
                } else if (pcType.equals("8")) {
                    if (msgText.contains("<R>") && msgText.contains("<L>")) {
                        // For type 8 messages that carry the "<R>" and "<L>" tags, the text is cut
                        // at "SE". segments[0] holds the right eye and segments[1] the left eye.
                        // With two or fewer segments, nothing is parsed and the stored values from
                        // earlier stay in place.
                        String[] segments = msgText.split("SE");
                        if (segments.length > 2) {
                            String[] rightTokens = segments[0].split("A")[1].split(" ");
                            List<String> rightValues = new ArrayList<>();
                            for (int i = 0; i < rightTokens.length; i++) {
                                // Empty tokens and one-character tokens are dropped. Only
                                // multi-character tokens are kept, so the list is indexed by value
                                // position rather than by raw column.
                                if (!"".equals(rightTokens[i]) && rightTokens[i].length() > 1) {
                                    rightValues.add(rightTokens[i]);
                                }
                            }
                            if (rightValues.size() > 2) {
                                qiujingRight = rightValues.get(1);
                                zhujingRight = rightValues.get(2);
                                String rightAxisText = rightValues.get(3);
                                // Only the first three characters of the fourth kept token are
                                // taken as the axis. For example, a token "090" or "090x" gives
                                // "090".
                                zhouweiRight = rightAxisText.substring(0, 3);
                            }
                            String[] leftTokens = segments[1].split("A")[1].split(" ");
                            List<String> leftValues = new ArrayList<>();
                            for (int i = 0; i < leftTokens.length; i++) {
                                if (!"".equals(leftTokens[i]) && leftTokens[i].length() > 1) {
                                    leftValues.add(leftTokens[i]);
                                }
                            }
                            if (leftValues.size() > 2) {
                                qiujingLeft = leftValues.get(1);
                                zhujingLeft = leftValues.get(2);
                                String leftAxisText = leftValues.get(3);
                                zhouweiLeft = leftAxisText.substring(0, 3);
                            }
                        }
                    } else {
                        // For the type 8 layout without the <R> and <L> tags, the text is split at
                        // "<OD>" and "<OS>". The values after "A" are split on runs of four
                        // spaces. Index 1 is the sphere, index 2 the cylinder and index 3 the
                        // axis.
                        String[] eyeParts = msgText.split("<OD>")[1].split("<OS>");
                        String[] odValues = eyeParts[0].split("A")[1].split("SE")[0].split("    ");
                        Log.e("看看索维拿到什么了左", odValues[0].trim());
                        Log.e("看看索维拿到什么了左", odValues[1].trim());
                        Log.e("看看索维拿到什么了左", odValues[2].trim());
                        Log.e("看看索维拿到什么了左", odValues[3].trim());
                        String[] osValues = eyeParts[1].split("SE")[0].split("A")[1].split("    ");
                        Log.e("看看索维拿到什么了右", osValues[0].trim());
                        Log.e("看看索维拿到什么了右", osValues[1].trim());
                        Log.e("看看索维拿到什么了右", osValues[2].trim());
                        Log.e("看看索维拿到什么了右", osValues[3].trim());
                        qiujingRight = odValues[1].trim();
                        qiujingLeft = osValues[1].trim();
                        zhujingRight = odValues[2].trim();
                        zhujingLeft = osValues[2].trim();
                        zhouweiRight = odValues[3].trim();
                        zhouweiLeft = osValues[3].trim();
                        // Any value that is empty after trimming is shown as "0" rather than left
                        // blank. This applies only to this layout. The tagged layout above can
                        // still show values from an earlier message.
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
                    et_you_yan_yan_zhou_chang_du.setText(qiujingRight);
                    et_you_yan_jiao_mo_qu_lv.setText(zhujingRight);
                    et_you_yan_jiao_mo_zhi_jing.setText(zhouweiRight);
                    et_zuo_yan_yan_zhou_chang_du.setText(qiujingLeft);
                    et_zuo_yan_jiao_mo_qu_lv.setText(zhujingLeft);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(zhouweiLeft);
                }
            } catch (Exception e) {
                ToastUtil.show("数据异常，请重新测量或者手动输入");
                // The dialog is posted to the UI thread, so it can be shown whichever thread this
                // handler runs on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this,
                                "当前选择的验光仪是：" + refractometerName + ",异常是：" + e.getMessage()
                                        + ".\n请手动输入或重新筛查屈光视力！", "数据异常");
                    }
                });
            }
        }
    };


    /**
     * This is a single run with no re-post, and it scans with the current value of "tag" at the
     * time it runs.
     */
    Runnable master500IOLRunnable = new Runnable() {
        @Override
        public void run() {
            mThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            findVideoTest(tag);
                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    }
                }
            };
            mThread.start();
            KLog.i("510a", "start");
        }
    };

    private int numberLast = 0;

    /**
     * This is a one-shot scan of the share for "tag". It is skipped if another poller holds the
     * shared lock.
     */
    Runnable tongyongShouDongRunnable = new Runnable() {
        @Override
        public void run() {
            mThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            findPicsInShare(tag);
                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    }
                }
            };
            mThread.start();
            KLog.i("510a", "start");
        }
    };

    Runnable runnableSyseyeKestrel3100m = new Runnable() {
        @Override
        public void run() {
            mSyseyeKestrel3100m = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getSmbFilesSys();
                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    }
                }
            };
            mSyseyeKestrel3100m.start();
            // The Kestrel 3100m poller repeats every 1500 ms instead of 1000 ms.
            handler.postDelayed(this, 1500L);
        }
    };

    Runnable CFCXYanDiXiangJiRunnable2 = new Runnable() {
        @Override
        public void run() {
            mCFCXYanDiXiangJiThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getCFCXYanDiXiangJiFiles2();
                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    }
                }
            };
            mCFCXYanDiXiangJiThread.start();
            KLog.i("result", "start");
            handler.postDelayed(this, 1000L);
        }
    };

    Runnable ydxjByRunnable = new Runnable() {
        @Override
        public void run() {
            mThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            findMaster500NewFileTest2();
                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    }
                }
            };
            mThread.start();
            KLog.i("510a", "start");
            // This poller repeats every 2000 ms.
            handler.postDelayed(this, 2000L);
        }
    };

    /**
     * 环焱自动验光仪
     */
    Runnable CFCXYanDiXiangJiRunnable = new Runnable() {
        @Override
        public void run() {
            mCFCXYanDiXiangJiThread = new Thread() {
                @Override
                public void run() {
                    // Lock success and failure are both logged, so skipped ticks can be seen in
                    // the log.
                    if (lock.tryLock()) {
                        KLog.i("result", "获取锁ok");
                        try {
                            getCFCXYanDiXiangJiFiles();
                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    } else {
                        KLog.i("result", "获取锁fail");
                    }
                }
            };
            mCFCXYanDiXiangJiThread.start();
            KLog.i("result", "start");
            handler.postDelayed(this, 1000L);
        }
    };


    /**
     * This is a one-shot scan that does not re-post itself.
     */
    Runnable shangBangLs5Runnable = new Runnable() {
        @Override
        public void run() {
            mThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            findShangBangLs5Test();
                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    }
                }
            };
            mThread.start();
            KLog.i("510a", "start");
        }
    };
    String value = "";


    /**
     * This is a one-shot scan that does not re-post itself.
     */
    Runnable mediworkss390hRunnable = new Runnable() {
        @Override
        public void run() {
            mThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            findMeidiWorksNewFileTest();
                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    }
                }
            };
            mThread.start();
            KLog.i("510a", "start");
        }
    };

    ShowDialogUtil mShowDialogUtil;

    /**
     * 美沃自动验光仪
     */
    Runnable MEIWOYanDiXiangJiRunnable = new Runnable() {
        @Override
        public void run() {
            mMEIWOYanDiXiangJiThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        KLog.i("result", "获取锁ok");
                        try {
                            getMEIWOYanDiXiangJiFiles();
                        } catch (Exception e) {
                        } finally {
                            lock.unlock();
                        }
                    } else {
                        KLog.i("result", "获取锁fail");
                    }
                }
            };
            mMEIWOYanDiXiangJiThread.start();
            KLog.i("result", "start");
            // The MEIWO poller repeats every 1500 ms. Skipped ticks are logged as lock failures.
            handler.postDelayed(this, 1500L);
        }
    };
    private Thread mMEIWOYanDiXiangJiThread;
    private Thread mCFCXYanDiXiangJiThread;
    private Thread mSyseyeKestrel3100m;

}
