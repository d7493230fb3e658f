package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.NDKALBean;
import com.alterex.eye.aayanhushijigouban.bean.NDKAcdBean;
import com.alterex.eye.aayanhushijigouban.bean.NDKKmBean;
import com.alterex.eye.aayanhushijigouban.bean.NDKWtwBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.wl.INotice;
import com.alterex.eye.aayanhushijigouban.wl.WLBean;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.socks.library.KLog;
import org.greenrobot.eventbus.EventBus;

/**
 * Screen where each eye's axial length, anterior chamber depth, corneal diameter and corneal
 * curvature are entered by hand or filled from the connected refraction device, chosen by the
 * stored "pcType".
 */
public class JiaoMoNeiPiXiBaoYiActivity extends BaseActivity implements View.OnClickListener {

    private TextView l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private TextView r_tv_qiu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;
    private EditText et_zuo_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_qian_fang_shen_du;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_yan_zhou_chang_du;
    private EditText et_you_yan_qian_fang_shen_du;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_you_yan_jiao_mo_qu_lv;


    /**
     * An Activity is built on the main thread, so this Handler binds to the main looper and the
     * runnables posted to it run there.
     */
    Handler handler = new Handler();

    private LeProxy mLeProxy;
    private SharedPreferences mPreferences;
    private String mWorkOn;

    // 获取IP地址用到的几个变量
    private String mHostIP = "";
    /**
     * Both values are overwritten on every connection attempt below, so they only hold the address
     * from the latest attempt.
     */
    private String mLastIP = "";

    /**
     * Posted with a 1500 ms delay when "pcType" is "MEIWO_V100". Removing it from the handler
     * before it fires skips addPatient().
     */
    Runnable meiwoRunnable = new Runnable() {
        @Override
        public void run() {
            addPatient();
        }
    };


    /**
     * 设置验光仪返回的wtw的值到界面上
     *
     * @param wtwBean
     */
    private void setWTWDatas(final NDKWtwBean wtwBean) {
        // Device callbacks need not arrive on the main thread, so the views are only touched
        // inside runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKWtwBean.WTWBean.RBean.TypicalBean.WhiteToWhiteBean r = null;
                if (wtwBean.getWTW().getR() != null) {
                    r = wtwBean.getWTW().getR().getTypical().getWhiteToWhite();

                }

                //左眼
                NDKWtwBean.WTWBean.LBean.TypicalBean.WhiteToWhiteBean l = null;
                if (wtwBean.getWTW().getL() != null) {
                    l = wtwBean.getWTW().getL().getTypical().getWhiteToWhite();
                }


                // A missing eye or empty content leaves that field's current text as it is, so a
                // one-eye reading never clears the other eye.
                if (r != null && !TextUtils.isEmpty(r.getContent())) {
                    et_you_yan_jiao_mo_zhi_jing.setText(r.getContent());
                }
                if (l != null && !TextUtils.isEmpty(l.getContent())) {
                    et_zuo_yan_jiao_mo_zhi_jing.setText(l.getContent());
                }
            }
        });

    }

    /**
     * 设置验光仪返回的ACD
     *
     * @param acdBean
     */
    private void setACDDatas(final NDKAcdBean acdBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKAcdBean.ACDBean.RBean.TypicalBean.MACDBean r = null;
                if (acdBean.getACD().getR() != null) {
                    r = acdBean.getACD().getR().getTypical().getMACD();
                }

                //左眼
                NDKAcdBean.ACDBean.LBean.TypicalBean.MACDBean l = null;
                if (acdBean.getACD().getL() != null) {
                    l = acdBean.getACD().getL().getTypical().getMACD();
                }


                if (r != null && !TextUtils.isEmpty(r.getContent())) {
                    et_you_yan_qian_fang_shen_du.setText(r.getContent());
                }
                if (l != null && !TextUtils.isEmpty(l.getContent())) {
                    et_zuo_yan_qian_fang_shen_du.setText(l.getContent());
                }
            }
        });


    }

    /**
     * 设置验光仪返回的Km
     *
     * @param kmBean
     */
    private void setKmDatas(final NDKKmBean kmBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //右眼
                NDKKmBean.MeasureBean.KMBean.RBean.TypicalBean.R1Bean.PowerBean pr1 = null;
                // Only the first KM entry is read. Any further measurements in the list are
                // ignored.
                if (kmBean.getMeasure().getKM().get(0).getR() != null) {
                    pr1 = kmBean.getMeasure().getKM().get(0).getR().getTypical().getR1().getPower();
                }
                NDKKmBean.MeasureBean.KMBean.RBean.TypicalBean.R2Bean.PowerBean pr2 = null;
                if (kmBean.getMeasure().getKM().get(0).getR() != null) {
                    pr2 = kmBean.getMeasure().getKM().get(0).getR().getTypical().getR2().getPower();
                }

                //左眼
                NDKKmBean.MeasureBean.KMBean.LBean.TypicalBean.R1Bean.PowerBean pl1 = null;
                if (kmBean.getMeasure().getKM().get(0).getL() != null) {
                    pl1 = kmBean.getMeasure().getKM().get(0).getL().getTypical().getR1().getPower();
                }
                NDKKmBean.MeasureBean.KMBean.LBean.TypicalBean.R2Bean.PowerBean pl2 = null;
                if (kmBean.getMeasure().getKM().get(0).getL() != null) {
                    pl2 = kmBean.getMeasure().getKM().get(0).getL().getTypical().getR2().getPower();
                }

                // Both meridians must be present, otherwise the field is left unchanged rather
                // than showing half a value.
                if (pr1 != null && pr2 != null && !TextUtils.isEmpty(pr1.getContent())
                        && !TextUtils.isEmpty(pr2.getContent())) {
                    // Written as "R1/R2", for example "43.25/44.00".
                    et_you_yan_jiao_mo_qu_lv.setText(pr1.getContent() + "/" + pr2.getContent());
                }
                if (pl1 != null && pl2 != null && !TextUtils.isEmpty(pl1.getContent())
                        && !TextUtils.isEmpty(pl2.getContent())) {
                    et_zuo_yan_jiao_mo_qu_lv.setText(pl1.getContent() + "/" + pl2.getContent());
                }
            }
        });


    }

    /**
     * 设置验光仪返回的眼轴数据
     *
     * @param alBean
     */
    private void setALDatas(final NDKALBean alBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKALBean.ALBean.RBean.TypicalBean.AxialLengthBean r = null;
                if (alBean.getAL().getR() != null) {
                    r = alBean.getAL().getR().getTypical().getAxialLength();
                }

                //左眼
                NDKALBean.ALBean.LBean.TypicalBean.AxialLengthBean l = null;
                if (alBean.getAL().getL() != null) {
                    l = alBean.getAL().getL().getTypical().getAxialLength();
                }


                if (r != null && !TextUtils.isEmpty(r.getContent())) {
                    et_you_yan_yan_zhou_chang_du.setText(r.getContent());
                }
                if (l != null && !TextUtils.isEmpty(l.getContent())) {
                    et_zuo_yan_yan_zhou_chang_du.setText(l.getContent());
                }
            }
        });


    }


    /**
     * 一些初始化的监听事件
     */
    private void initEvent() {

        mLeProxy = LeProxy.getInstance();


        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(String msg) {
                //然后启动主线程，处理从子线程传过来的数据
                Message message = Message.obtain();
                // The text reaches getMessageHandler under what = 6 with the text under the key
                // "MSG", so both must match what that handler reads.
                message.what = 6;
                Bundle bundle = new Bundle();
                bundle.putString("MSG", new String(msg));
                message.setData(bundle);
                getMessageHandler.sendMessage(message);
            }
        });

        // Connection setup runs after the listener is set, so data sent by a thread started here
        // has a listener to go to.
        getcounnt();
    }


    /**
     * 所使用的设备记录
     */
    private void initDeviceChoose() {

        mPreferences = getSharedPreferences("data",
                Context.MODE_PRIVATE);
        // Falls back to "1" when no device has been saved yet.
        mWorkOn = mPreferences.getString("pcType",
                "1");

    }


    /**
     * 根据所选验光仪类型启动对应的数据连接
     */
    public void getcounnt() {
        SharedPreferences mySharePreferences = getSharedPreferences("data",
                Activity.MODE_PRIVATE);
        String pctype = mySharePreferences.getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么", pctype);
        // "7" and "8" start the same thread. "12" deliberately does nothing here. An unmatched
        // value starts no connection at all.
        if (pctype.equals("7")) {

            EApplication.getInstance().startWlThread();

        } else if (pctype.equals("8")) {

            EApplication.getInstance().startWlThread();

        } else if (pctype.equals("12")) {


        } else if (pctype.equals("20")) {
            EventBus.getDefault().post(new CommonEvent("WEI_LUN_2", "WEI_LUN_2"));
        } else if (pctype.equals("ML_CVSX")) {

            EasyFtpUtil easyFtpUtil = EasyFtpUtil.getInstance();
            // If the FTP client is already connected, the retry thread is skipped and polling
            // starts straight away.
            if (!easyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                // Connecting is network work, so it runs off the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i("result", "还未连接目乐CSVX");
                        // Up to three attempts. Each pass first checks the connection and stops as
                        // soon as a previous attempt has succeeded.
                        for (int i = 0; i < 3; i++) {
                            KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                            EasyFtpUtil easyFtpUtil = EasyFtpUtil.getInstance();
                            if (easyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                                KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                                break;
                            } else {
                                EasyFtpUtil easyFtpUtil1 = EasyFtpUtil.getInstance();
                                // Port and timeout are set again before every connect call, so
                                // each attempt waits at most 3000 ms to connect.
                                easyFtpUtil1.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                                EasyFtpUtil easyFtpUtil2 = EasyFtpUtil.getInstance();
                                easyFtpUtil2.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                                try {
                                    // 获取手机的IP
                                    mHostIP = GetLocalIp.getHostIP();
                                    // 获取到了最后一个点
                                    int lastPointIndexOf = mHostIP.lastIndexOf(".");
                                    mLastIP = mHostIP.substring(0, lastPointIndexOf + 1);

                                    // 后面加上47（目乐设备的默认IP末位是47）
                                    mLastIP = mLastIP + "47";

                                    easyFtpUtil2.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        EasyFtpUtil easyFtpUtil1 = EasyFtpUtil.getInstance();
                        // A single check after the loop decides between the setup hint and
                        // starting the poll.
                        if (!easyFtpUtil1.geteasyFtpInstance().getFtpClient().isConnected()) {
                            // The toast is raised from the background thread, so it is sent to the
                            // UI thread first.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show("请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121");
                                }
                            });
                        } else {
                            // Polling starts 1000 ms after the connection on the main-thread
                            // handler.
                            handler.postDelayed(MLCSVXRunnable, 1000);
                        }
                    }
                }).start();
            } else {

                handler.postDelayed(MLCSVXRunnable, 1000);
            }
        } else if (pctype.equals("WL_SL_100")) {

            WL_SL_100_ServerThread wlThread = WL_SL_100_ServerThread.getInstance();
            // The listener is registered before start() so the first result is not missed.
            wlThread.register(new INotice() {
                @Override
                public void notice(WLBean val, Exception exception) {
                    // On an error, only a toast is shown and the fields keep their previous
                    // values.
                    if (exception != null) {
                        ToastUtil.show("收到的数据异常，请重新测量或传输或手动输入");
                        return;
                    }
                    KLog.d("WL_SL_100", "回调：" + new Gson().toJson(val));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the first item is used: R/L DS goes to the sphere views, DC to
                            // the cylinder views and Axis to the axis fields.
                            r_tv_qiu.setText(val.getData().getItems().get(0).getRDS());
                            l_tv_qiu.setText(val.getData().getItems().get(0).getLDS());
                            r_tv_zhu.setText(val.getData().getItems().get(0).getRDC());
                            l_tv_zhu.setText(val.getData().getItems().get(0).getLDC());
                            r_tv_zhou.setText(val.getData().getItems().get(0).getRAxis());
                            l_tv_zhou.setText(val.getData().getItems().get(0).getLAxis());
                            // The sound plays only after all six fields have been set.
                            MediaUtil.getInstance(JiaoMoNeiPiXiBaoYiActivity.this).play(R.raw.data_has_been_synchronized);
                        }

                    });
                }
            });
            wlThread.start();


        } else if (pctype.equals("MEIWO_V100")) {
            handler.postDelayed(meiwoRunnable, 1500);
        }


    }


}
