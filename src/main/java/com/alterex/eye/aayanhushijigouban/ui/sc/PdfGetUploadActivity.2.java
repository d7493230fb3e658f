package com.alterex.eye.aayanhushijigouban.ui.sc;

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
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Screen that polls several refractometer sources on repeating Handler posts and fills the six
 * per-eye fields from device text, branching on the stored pcType.
 */
public class PdfGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    /**
     * Shared by the NDK, 510A, MLCSVX and master500 pollers, so only one of those scans runs at a
     * time; a tick that fails tryLock is skipped, not queued.
     */
    public static Lock lock = new ReentrantLock();
    /**
     * Separate from lock, so the WeiQin poll can run alongside the other scans.
     */
    public static Lock lockWeiQin = new ReentrantLock();
    private EditText et_you_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private TextView et_you_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private TextView et_zuo_yan_yan_zhou_chang_du;
    private String refractometerName;
    private List<String> list = new ArrayList<>();
    Handler handler = new Handler();
    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    private final int YUAN_CE_YE = 0x01;
    private final int FU_CE_YE = 0x02;

    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                // Disconnect and RSSI broadcasts are accepted but ignored; only data packets are
                // parsed.
                case ".LeProxy.ACTION_GATT_DISCONNECTED":
                    break;
                case ".LeProxy.ACTION_RSSI_AVAILABLE":
                    break;
                case ".LeProxy.ACTION_DATA_AVAILABLE":
                    try {
                        KLog.e("看看这个收到了什么", "接收到从机数据");
                        // Any parse failure lands in the catch below and becomes an error dialog
                        // naming the selected refractometer, asking for manual input.
                        displayRxData(intent);
                    } catch (Exception e) {
                        KLog.e("看看这个收到了什么", e.getMessage());
                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！\n" + "具体异常为:" + e.getMessage(), "数据异常");
                    }
                    break;
            }
        }
    };


    private boolean fuCeRenShiFouQiangZhiShangChuan = false;


    /**
     * Reposts itself every 1000 ms and starts a new thread each tick with no lock, so a slow
     * getSmbFiles can overlap the next one.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            new Thread(){
                @Override
                public void run() {
                    getSmbFiles();
                }
            }.start();
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * One-shot: it never reposts, so getSmbFiles500 runs once per post.
     */
    Runnable runnable500 = new Runnable() {
        @Override
        public void run() {
            new Thread(){
                @Override
                public void run() {
                    getSmbFiles500();
                }
            }.start();
        }
    };

    private Thread mThread, mThreadNDK_510a, mThreadWeiQin;

    /**
     * Every 1000 ms a new thread tries the shared lock; if the previous scan still holds it, this
     * tick does nothing. Exceptions are swallowed so the lock is always released.
     */
    Runnable ndkRunnable = new Runnable() {
        @Override
        public void run() {
            // mThread is also assigned by master500IOLRunnable, so it holds whichever of the two
            // started last.
            mThread = new Thread( ){
                @Override
                public void run() {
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
            // Reposting happens on the Handler regardless of whether the worker got the lock, so
            // the polling continues until the runnable is removed from handler.
            handler.postDelayed(this, 1000);
        }
    };

    Runnable weiQinRunnable = new Runnable() {
        @Override
        public void run() {
            mThreadWeiQin = new Thread(){
                @Override
                public void run() {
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
            handler.postDelayed(this,1000);
        }
    };
    private boolean isFileExist = false;
    /**
     * Same tryLock pattern as ndkRunnable on the shared lock, so it excludes the NDK, 510A and
     * master500 scans.
     */
    Runnable MLCSVXRunnable = new Runnable() {
        @Override
        public void run() {
            mMLCSVXThread = new Thread(){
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
            KLog.i("mlcsvx","start");
            handler.postDelayed(this, 1000);
        }
    };
    private String mHostIP = "";
    private Thread mMLCSVXThread;

    private String mLastIP = "";
    private int numberLast;

    Runnable NIDEK_ARK_510ARunnable = new Runnable() {
        @Override
        public void run() {
            mThreadNDK_510a = new Thread(){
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
            KLog.i("510a","start");
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Receives raw device text under the "MSG" key and parses it by pcType ("1" when unset). Any
     * index or null failure shows a toast and a dialog instead of crashing.
     */
    private Handler getMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                //接收msg传递过来的参数
                String getString = msg.getData().getString("MSG");

                Log.e("看看这个返回数据是什么", getString);

                SharedPreferences pref = getSharedPreferences("data", Context.MODE_PRIVATE);
                // The raw text is saved and reported before parsing, so it is kept even when
                // parsing fails below.
                String pcType = pref.getString("pcType", "1");
                writeToSP(getString, pcType);
                EApplication.getInstance().buglyReportExtra(pcType, getString);
                if (pcType.equals("7")) {
                    // For type 7, "<" and "|" are stripped first so the "OD(?):" and "OS(?):"
                    // markers and the DS/DC/SE tokens are contiguous.
                    String s = getString.replaceAll("<", "").replaceAll("\\|", "");
                    // Index [1] needs both markers present; without them this throws and the catch
                    // shows the error dialog.
                    String[] split = s.split("OD\\(\\?\\):")[1].split("OS\\(\\?\\):");
                    String[] split1 = split[1].split("SE");
                    String right = split[0].split("DS")[0];
                    //右眼柱镜
                    String rightZhuJing = split[0].split("DS")[1].split("DC")[0];
                    // Axis is taken only when "@" appears, cut at the first U+FFFD character;
                    // otherwise it stays empty.
                    String rightZhouWei = split[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@") ? split[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\uFFFD")[0].trim() : "";
                    //左眼球镜
                    String left = split1[0].split("DS")[0];
                    //左眼柱镜
                    String leftZhuJing = split1[0].split("DS")[1].split("DC")[0];
                    String leftZhouWei = split1[0].split("DS")[1].split("DC")[1].contains("@") ? split1[0].split("DS")[1].split("DC")[1].split("@")[1].split("\uFFFD")[0].trim() : "";
                    qiujingRight = right.trim();
                    qiujingLeft = left.trim();
                    zhujingRight = rightZhuJing.trim();
                    zhujingLeft = leftZhuJing.trim();
                    zhouweiRight = rightZhouWei.trim();
                    zhouweiLeft = leftZhouWei.trim();
                    // The fields are filled crosswise: sphere goes into the yan_zhou_chang_du
                    // views, cylinder into jiao_mo_qu_lv and axis into jiao_mo_zhi_jing.
                    et_you_yan_yan_zhou_chang_du.setText(qiujingRight);
                    et_zuo_yan_yan_zhou_chang_du.setText(qiujingLeft);
                    et_you_yan_jiao_mo_qu_lv.setText(zhujingRight);
                    et_zuo_yan_jiao_mo_qu_lv.setText(zhujingLeft);
                    et_you_yan_jiao_mo_zhi_jing.setText(zhouweiRight);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(zhouweiLeft);

                    MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_synchronized);
                } else {
                    if (pcType.equals("8")) {
                        // For type 8 there are two formats: tagged with <R>/<L>, or with
                        // <OD>/<OS>.
                        if (getString.contains("<R>") && getString.contains("<L>")) {
                            String[] s = getString.split("SE");
                            // At least two SE-separated sections are needed, one per eye;
                            // otherwise the fields keep their previous values.
                            if (s.length > 2) {
                                String[] a = s[0].split("A")[1].split(" ");
                                List<String> middle = new ArrayList<>();
                                for (int i = 0; i < a.length; i++) {
                                    // Tokens of length 0 or 1 are dropped, so single-character
                                    // separators do not shift the indexes.
                                    if (!"".equals(a[i]) && a[i].length() > 1) {
                                        middle.add(a[i]);
                                    }

                                }
                                // The check is size > 2, but get(3) is read, so exactly three
                                // tokens throws and ends up in the catch.
                                if (middle.size() > 2) {
                                    qiujingRight = middle.get(1);
                                    zhujingRight = middle.get(2);
                                    String s1 = middle.get(3);
                                    // The axis is the first three characters of the fourth token;
                                    // for example "090xyz" gives "090". A shorter token throws.
                                    zhouweiRight = s1.substring(0, 3);
                                }
                                String[] a1 = s[1].split("A")[1].split(" ");
                                List<String> middle1 = new ArrayList<>();
                                for (int i = 0; i < a1.length; i++) {
                                    if (!"".equals(a1[i]) && a1[i].length() > 1) {
                                        middle1.add(a1[i]);
                                    }

                                }
                                if (middle1.size() > 2) {
                                    qiujingLeft = middle1.get(1);
                                    zhujingLeft = middle1.get(2);
                                    String s1 = middle1.get(3);
                                    zhouweiLeft = s1.substring(0, 3);
                                }

                            }

                        } else {
                            String[] q = getString.split("<OD>");
                            String[] s = q[1].split("<OS>");
                            String s1 = s[0].split("A")[1].split("SE")[0];
                            // Columns are split on exactly four spaces; index 0 is skipped, and
                            // 1..3 are sphere, cylinder and axis.
                            String[] split = s1.split("    ");
                            Log.e("看看索维拿到什么了左", split[0].trim());
                            Log.e("看看索维拿到什么了左", split[1].trim());
                            Log.e("看看索维拿到什么了左", split[2].trim());
                            Log.e("看看索维拿到什么了左", split[3].trim());
                            String s2 = s[1].split("SE")[0];
                            String s3 = s2.split("A")[1];
                            String[] split2 = s3.split("    ");
                            Log.e("看看索维拿到什么了右", split2[0].trim());
                            Log.e("看看索维拿到什么了右", split2[1].trim());
                            Log.e("看看索维拿到什么了右", split2[2].trim());
                            Log.e("看看索维拿到什么了右", split2[3].trim());
                            qiujingRight = split[1].trim();
                            // The section before <OS> fills the right eye and the section after it
                            // fills the left eye.
                            qiujingLeft = split2[1].trim();
                            zhujingRight = split[2].trim();
                            zhujingLeft = split2[2].trim();
                            zhouweiRight = split[3].trim();
                            zhouweiLeft = split2[3].trim();
                            // Empty columns default to "0" only in this branch; the other formats
                            // leave empty strings.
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


                }
            } catch (final Exception e) {
                ToastUtil.show("数据异常，请重新测量或者手动输入");
                // The dialog is posted through runOnUiThread even though this Handler already runs
                // on the looper it was created on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + ",异常是：" + e.getMessage() + ".\n请手动输入或重新筛查屈光视力！", "数据异常");

                    }
                });
            }

        }
    };
    /**
     * Unlike the other lock users, this one never reposts itself, so the master500 scan runs once
     * per post.
     */
    Runnable master500IOLRunnable = new Runnable() {
        @Override
        public void run() {
         mThread = new Thread(){
             @Override
             public void run() {
                 if (lock.tryLock()) {
                     try {
                         findMaster500NewFileTest();
                     } catch (Exception e) {
                     } finally {
                         lock.unlock();
                     }
                 }
             }
         };

            mThread.start();
            KLog.i("510a","start");
        }
    };
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

}
