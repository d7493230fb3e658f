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
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

// Sets up the receiver, the polling runnables, the worker threads and the message handler
// that parse and show refractometer data.
public class LieXiDengActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    /**
     * Shared by every file-polling worker except the WeiQin one and the plain SMB runnable.
     * tryLock means a tick whose worker finds another poll still running skips its pass instead of
     * queuing behind it.
     */
    public static Lock lock = new ReentrantLock();
    /**
     * Kept apart from lock so the WeiQin poll never waits on, or blocks, the file-based polls.
     */
    public static Lock lockWeiQin = new ReentrantLock();

    private Thread mThreadNDK_510a;
    /**
     * 微亲
     */
    private Thread mThreadWeiQin;
    private Thread mMLCSVXThread;
    TextView r_tv_qiu, r_tv_zhu, l_tv_qiu, l_tv_zhu;
    EditText l_tv_zhou, r_tv_zhou;
    private Thread mThread;

    private Thread mMEIWOYanDiXiangJiThread;
    private Thread mCFCXYanDiXiangJiThread;
    Handler handler = new Handler();
    String refractometerName;

    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";

    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    private List<String> list = new ArrayList<>();

    private final int YUAN_CE_YE = 1, FU_CE_YE = 2;
    /**
     * Only the data-available action is acted on. A parse failure there becomes an error dialog
     * naming the selected refractometer, so the user can type the values in or measure again.
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // A switch on a String throws NullPointerException when the intent carries no action,
            // and onReceive has no catch around it.
            switch (action) {
                case ".LeProxy.ACTION_GATT_DISCONNECTED":

                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":

                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":

                    try {
                        KLog.e("看看这个收到了什么", "接收到从机数据");
                        displayRxData(intent);

                    } catch (Exception ee) {
                        KLog.e("看看这个收到了什么", ee.getMessage());
                        mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！\n具体异常为:" + ee.getMessage(), "数据异常");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private boolean fuCeRenShiFouQiangZhiShangChuan = false;

    /**
     * Each tick starts a new thread and reschedules itself on handler, so polling goes on every
     * second until the callback is removed from handler. A tick that can't get the lock just does
     * nothing.
     */
    Runnable ndkRunnable = new Runnable() {
        @Override
        public void run() {
            // This runnable and mediworkss390hRunnable both assign mThread, so the field only
            // holds whichever thread was started last.
            mThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getNdkSmbFiles();
                        } catch (Exception ignored) {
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

    //微亲
    Runnable weiQinRunnable = new Runnable() {
        @Override
        public void run() {
            mThreadWeiQin = new Thread() {
                @Override
                public void run() {
                    if (lockWeiQin.tryLock()) {
                        try {
                            getWeiQin();
                        } catch (Exception ignored) {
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

    private boolean isFileExist = false;

    Runnable MLCSVXRunnable = new Runnable() {
        @Override
        public void run() {
            mMLCSVXThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getMLCSVXFiles();
                        } catch (Exception ignored) {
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

    Runnable NIDEK_ARK_510ARunnable = new Runnable() {
        @Override
        public void run() {
            mThreadNDK_510a = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        try {
                            getNIDEK_ARK_510ASmbFiles();
                        } catch (Exception ignored) {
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
    boolean isFirstIn = true;
    int fileNameAmount = 0;
    HashSet<String> fileNameHashSet = new HashSet<>();
    String value = "";
    /**
     * Runs every 1.5 seconds, unlike the other pollers, which use 1 second. The fields just above
     * it (isFirstIn, fileNameAmount, fileNameHashSet, value) are declared next to it.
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
                        } catch (Exception ignored) {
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
            handler.postDelayed(this, 1500);
        }
    };
    Runnable CFCXYanDiXiangJiRunnable = new Runnable() {
        @Override
        public void run() {
            mCFCXYanDiXiangJiThread = new Thread() {
                @Override
                public void run() {
                    if (lock.tryLock()) {
                        KLog.i("result", "获取锁ok");
                        try {
                            getCFCXYanDiXiangJiFiles();
                        } catch (Exception ignored) {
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
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 每秒在新线程中读取一次 SMB 文件
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // There is no lock here, so two passes of getSmbFiles can overlap if one takes longer
            // than a second.
            new Thread() {
                @Override
                public void run() {
                    getSmbFiles();
                }
            }.start();
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Runs on the thread the activity was built on and writes straight to the views, so the worker
     * threads must send their results through this handler and not touch the views themselves. The
     * raw text comes in the "MSG" bundle key.
     */
    private Handler getMessageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                String result = msg.getData().getString("MSG");
                Log.e("看看这个返回数据是什么", result);
                // The parse format is chosen by the stored pcType, which defaults to "1". Only "7"
                // and "8" are parsed here. For any other type the result is only saved and
                // reported.
                String pcType = getSharedPreferences("data", 0).getString("pcType", "1");

                writeToSP(result, pcType);
                EApplication.getInstance().buglyReportExtra(pcType, result);
                if (pcType.equals("7")) {
                    // Type 7 text is split at "OD(?):" for the right eye and "OS(?):" for the
                    // left. Each eye reads sphere before "DS", cylinder between "DS" and "DC", and
                    // axis after "@", up to a U+FFFD replacement character. If the text has no
                    // "@", the axis is left empty.
                    String[] split = result.replaceAll("<", "").replaceAll("\\|", "").split("OD\\(\\?\\):");
                    String[] split0 = split[1].split("OS\\(\\?\\):");
                    String[] split1 = split0[1].split("SE");
                    String qiujingRight = split0[0].split("DS")[0];
                    String zhujingRight = split0[0].split("DS")[1].split("DC")[0];

                    String zhouweiRight = "";
                    if (split0[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")) {
                        zhouweiRight = split0[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\ufffd")[0].trim();
                    }

                    String qiujingLeft = split1[0].split("DS")[0];
                    String zhujingLeft = split1[0].split("DS")[1].split("DC")[0];
                    String zhouweiLeft = "";
                    if (split1[0].split("DS")[1].split("DC")[1].contains("@")) {
                        zhouweiLeft = split1[0].split("DS")[1].split("DC")[1].split("@")[1].split("\ufffd")[0].trim();
                    }
                    LieXiDengActivitySC.this.qiujingRight = qiujingRight.trim();
                    LieXiDengActivitySC.this.qiujingLeft = qiujingLeft.trim();
                    LieXiDengActivitySC.this.zhujingRight = zhujingRight.trim();
                    LieXiDengActivitySC.this.zhujingLeft = zhujingLeft.trim();
                    LieXiDengActivitySC.this.zhouweiRight = zhouweiRight.trim();
                    LieXiDengActivitySC.this.zhouweiLeft = zhouweiLeft.trim();
                    r_tv_qiu.setText(LieXiDengActivitySC.this.qiujingRight);
                    l_tv_qiu.setText(LieXiDengActivitySC.this.qiujingLeft);
                    r_tv_zhu.setText(LieXiDengActivitySC.this.zhujingRight);
                    l_tv_zhu.setText(LieXiDengActivitySC.this.zhujingLeft);
                    r_tv_zhou.setText(LieXiDengActivitySC.this.zhouweiRight);
                    l_tv_zhou.setText(LieXiDengActivitySC.this.zhouweiLeft);
                    MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_synchronized);
                } else if (pcType.equals("8")) {
                    // Type 8 has two layouts. Text with both <R> and <L> markers is split at "SE"
                    // and then at the first "A". Tokens of one character or fewer are dropped, and
                    // then items 1 to 3 are taken as sphere, cylinder and axis.
                    if (result.contains("<R>") && result.contains("<L>")) {
                        String[] split = result.split("SE");
                        if (split.length > 2) {
                            String right = split[0].split("A")[1];
                            String[] split1 = right.split(" ");
                            List<String> lst1 = new ArrayList<>();
                            for (int i = 0; i < split1.length; i++) {
                                if (!"".equals(split1[i]) && split1[i].length() > 1) {
                                    lst1.add(split1[i]);
                                }
                            }
                            // The check only guarantees three tokens, but get(3) needs four. A
                            // list of exactly three throws, and the outer catch reports it as a
                            // data error.
                            if (lst1.size() > 2) {
                                qiujingRight = lst1.get(1);
                                zhujingRight = lst1.get(2);
                                String s = lst1.get(3);
                                // The axis keeps only the first three characters, so a token
                                // shorter than three throws StringIndexOutOfBoundsException.
                                zhouweiRight = s.substring(0, 3);
                            }
                            String left = split[1].split("A")[1];
                            String[] split2 = left.split(" ");
                            List<String> lst2 = new ArrayList<>();
                            for (int i = 0; i < split2.length; i++) {
                                if (!"".equals(split2[i]) && split2[i].length() > 1) {
                                    lst2.add(split2[i]);
                                }
                            }
                            if (lst2.size() > 2) {
                                qiujingLeft = lst2.get(1);
                                zhujingLeft = lst2.get(2);
                                String s = lst2.get(3);
                                zhouweiLeft = s.substring(0, 3);
                            }
                        }
                    } else {
                        // The other layout splits at "<OD>" and "<OS>". The fields are separated
                        // by exactly four spaces. The <OD> block, named left here, goes into the
                        // Right fields, and the <OS> block goes into the Left fields.
                        String[] split = result.split("<OD>")[1].split("<OS>");
                        String leftInfoArr = split[0].split("A")[1].split("SE")[0];
                        String[] leftInfo = leftInfoArr.split("    ");
                        Log.e("看看索维拿到什么了左", leftInfo[0].trim());
                        Log.e("看看索维拿到什么了左", leftInfo[1].trim());
                        Log.e("看看索维拿到什么了左", leftInfo[2].trim());
                        Log.e("看看索维拿到什么了左", leftInfo[3].trim());

                        String rightInfoArr = split[1].split("SE")[0].split("A")[1];
                        String[] rightInfo = rightInfoArr.split("    ");
                        Log.e("看看索维拿到什么了右", rightInfo[0].trim());
                        Log.e("看看索维拿到什么了右", rightInfo[1].trim());
                        Log.e("看看索维拿到什么了右", rightInfo[2].trim());
                        Log.e("看看索维拿到什么了右", rightInfo[3].trim());

                        LieXiDengActivitySC.this.qiujingRight = leftInfo[1].trim();
                        LieXiDengActivitySC.this.qiujingLeft = rightInfo[1].trim();
                        LieXiDengActivitySC.this.zhujingRight = leftInfo[2].trim();
                        LieXiDengActivitySC.this.zhujingLeft = rightInfo[2].trim();
                        LieXiDengActivitySC.this.zhouweiRight = leftInfo[3].trim();
                        LieXiDengActivitySC.this.zhouweiLeft = rightInfo[3].trim();

                        // When a field is empty, "0" is shown instead. Only this layout does that;
                        // the <R>/<L> branch leaves earlier values in place when it has too few
                        // tokens.
                        if (LieXiDengActivitySC.this.qiujingRight.equals("")) {
                            LieXiDengActivitySC.this.qiujingRight = "0";
                        }
                        if (LieXiDengActivitySC.this.qiujingLeft.equals("")) {
                            LieXiDengActivitySC.this.qiujingLeft = "0";
                        }
                        if (LieXiDengActivitySC.this.zhujingRight.equals("")) {
                            LieXiDengActivitySC.this.zhujingRight = "0";
                        }
                        if (LieXiDengActivitySC.this.zhujingLeft.equals("")) {
                            LieXiDengActivitySC.this.zhujingLeft = "0";
                        }
                        if (LieXiDengActivitySC.this.zhouweiRight.equals("")) {
                            LieXiDengActivitySC.this.zhouweiRight = "0";
                        }
                        if (LieXiDengActivitySC.this.zhouweiLeft.equals("")) {
                            LieXiDengActivitySC.this.zhouweiLeft = "0";
                        }
                    }

                    r_tv_qiu.setText(LieXiDengActivitySC.this.qiujingRight);
                    r_tv_zhu.setText(LieXiDengActivitySC.this.zhujingRight);
                    r_tv_zhou.setText(LieXiDengActivitySC.this.zhouweiRight);
                    l_tv_qiu.setText(LieXiDengActivitySC.this.qiujingLeft);
                    l_tv_zhu.setText(LieXiDengActivitySC.this.zhujingLeft);
                    l_tv_zhou.setText(LieXiDengActivitySC.this.zhouweiLeft);
                }
            } catch (Exception e) {

                ToastUtil.show("数据异常，请重新测量或者手动输入");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",异常是：" + e.getMessage() + ".\n请手动输入或重新筛查屈光视力！", "数据异常");
                    }
                });

            }
        }
    };

    /**
     * 在新线程中查找一次 mediworks 新文件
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
                        } catch (Exception ignored) {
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
    ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
}
