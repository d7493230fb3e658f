package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.wl.INotice;
import com.alterex.eye.aayanhushijigouban.wl.SW800_ServerThread;
import com.alterex.eye.aayanhushijigouban.wl.WLBean;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.socks.library.KLog;
import org.greenrobot.eventbus.EventBus;

/**
 * 综合验光
 */
public class ZongHeYanGuangActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout ll_status;
    private TextView r_tv_qiu, l_tv_qiu;//右左 球镜
    private TextView r_tv_zhu, l_tv_zhu;//右左 柱镜
    private TextView tv_save, tv_check_detail;//保存 检查详情
    private EditText r_tv_zhou, l_tv_zhou;//右左 轴位
    private GridView gridView;
    private CustomViewPager id_view_pager;
    private LinearLayout linear_view_pager;
    private LinearLayout linearLayout;
    private CustomViewPager2 id_view_pager2;
    private Spinner spinner_result_type;
    private RelativeLayout linear1, linear2;
    private EditText et_zuo_yan_jyfjd1, et_zuo_yan_qj1, et_zuo_yan_zj1, et_zuo_yan_zw1, et_zuo_yan_jzsl1, et_zuo_yan_slj1, et_zuo_yan_jd1, et_yytj1;
    private EditText et_you_yan_qj1, et_you_yan_zj1, et_you_yan_zw1, et_zuo_yan_jd, et_you_yan_jzsl1, et_you_yan_jyfjd1, et_you_yan_slj1, et_you_yan_jd1, et_jytj1;
    private EditText et_zuo_yan_jyfjd2, et_zuo_yan_qj2, et_zuo_yan_zj2, et_zuo_yan_zw2, et_zuo_yan_jzsl2, et_zuo_yan_slj2, et_zuo_yan_jd2, et_yytj2;
    private EditText et_you_yan_qj2, et_you_yan_zj2, et_you_yan_zw2, et_you_yan_jzsl2, et_you_yan_jyfjd2, et_you_yan_slj2, et_you_yan_jd2, et_jytj2;

    private EditText et_you_yan_ya, et_zuo_yan_ya;//右左 眼压
    private EditText et_you_yan_qj, et_you_yan_zj, et_you_yan_zw, et_zuo_yan_jzsl, et_you_yan_jzsl, et_you_yan_jyfjd, et_zuo_yan_slj, et_you_yan_slj, et_jytj, et_you_yan_jd, et_zuo_yan_qj, et_zuo_yan_zj, et_zuo_yan_zw, et_zuo_yan_jyfjd, et_zuo_yan_jd, et_yytj;

    private TextView tv_tongbuzhuguan;
    private TextView tv_tongbushidai;
    private TextView tv_pc_connect_status;

    /**
     * Created during field initialisation on the main thread, so anything posted to it runs on the
     * UI thread, even when posted from a worker thread.
     */
    Handler handler = new Handler();


    Runnable meiwoRunnable = new Runnable() {
        @Override
        public void run() {
            addPatient();
        }
    };


    private String mHostIP = "";
    private String mLastIP = "";

    /**
     * Chooses how refraction data reaches this screen from the device type stored under
     * ZONGHEYANGUANG_TYPE. Each branch starts its own listener, thread or poll. Types that match
     * no branch, including the default NIDEKE_3100, start nothing here.
     */
    public void getcounnt() {

        SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        String type = sharedPreferences.getString("ZONGHEYANGUANG_TYPE", "NIDEKE_3100");
        Log.e("看看这个验光仪标识是什么", type);
        if (type.equals("7")) {
            EApplication.getInstance().startWlThread();
        } else if (type.equals("8")) {
            EApplication.getInstance().startWlThread();
        } else if (type.equals("12")) {

        } else if (type.equals("20")) {
            // Only posts an event here; whichever subscriber handles WEI_LUN_2 does the
            // connecting.
            EventBus.getDefault().post(new CommonEvent("WEI_LUN_2", "WEI_LUN_2"));
        } else if (type.equals("ML_CVSX")) {//目乐CSVX 远程管理FTP用户名为anonymous 密码为空，端口为2121
            EasyFtpUtil.getInstance();
            // If the FTP client is already connected, retries are skipped and polling starts after
            // 1 s.
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                // Connecting is network I/O, and Android throws NetworkOnMainThreadException for
                // that on the UI thread, so the attempts run on a plain background thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i("result", "还未连接目乐CSVX");
                        // Makes at most three attempts. The success check at the top of each pass
                        // sees the result of the previous attempt. The result of the third attempt
                        // is only seen by the check after the loop.
                        for (int i = 0; i < 3; i++) {
                            KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                            EasyFtpUtil.getInstance();
                            if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                                KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                                break;
                            }
                            EasyFtpUtil.getInstance();
                            // Port and timeout are set again before every attempt. With a 3000 ms
                            // connect timeout, three failed attempts block this thread for about 9
                            // s before the toast appears.
                            EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                            EasyFtpUtil.getInstance();
                            EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                            try {
                                // 设备地址为本机所在网段的 .47
                                mHostIP = GetLocalIp.getHostIP();
                                // For a host address a.b.c.d, this keeps "a.b.c." and appends
                                // "47", giving a.b.c.47. If there is no dot, lastIndexOf gives -1
                                // and the target becomes just "47". If getHostIP returns null, the
                                // exception is caught below and counts as a failed attempt.
                                int i1 = mHostIP.lastIndexOf(".");
                                mLastIP = mHostIP.substring(0, i1 + 1);
                                mLastIP = mLastIP + "47";
                                EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                            } catch (Exception e) {
                                // Failures are only printed so the loop can go on to the next
                                // attempt.
                                e.printStackTrace();
                            }
                        }
                        EasyFtpUtil.getInstance();
                        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                            // Toasts must be shown from the UI thread, hence runOnUiThread from
                            // this worker.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show("请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121");
                                }
                            });
                        } else {
                            // Polling starts only after a confirmed connection. Because handler
                            // belongs to the main thread, MLCSVXRunnable runs on the UI thread.
                            handler.postDelayed(MLCSVXRunnable, 1000);
                        }
                    }
                }).start();
            } else {
                handler.postDelayed(MLCSVXRunnable, 1000);
            }


        } else if (type.equals("WL_SL_100")) {
            WL_SL_100_ServerThread server = WL_SL_100_ServerThread.getInstance();
            // The listener is registered before start() so the first result from the device is not
            // missed.
            server.register(new INotice() {
                @Override
                public void notice(final WLBean bean, Exception e) {
                    // On a receive error the fields are left as they are and the user is asked to
                    // measure, resend or type the values.
                    if (e != null) {
                        ToastUtil.show("收到的数据异常，请重新测量或传输或手动输入");
                    } else {
                        KLog.d("WL_SL_100", "回调：" + new Gson().toJson(bean));
                        // notice() is called from the server thread, so the views are updated on
                        // the UI thread.
                        ZongHeYanGuangActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the first item is read, so the list must hold at least one
                                // entry. Values are copied as strings without parsing.
                                r_tv_qiu.setText(bean.getData().getItems().get(0).getRDS());
                                l_tv_qiu.setText(bean.getData().getItems().get(0).getLDS());
                                r_tv_zhu.setText(bean.getData().getItems().get(0).getRDC());
                                l_tv_zhu.setText(bean.getData().getItems().get(0).getLDC());
                                r_tv_zhou.setText(bean.getData().getItems().get(0).getRAxis());
                                l_tv_zhou.setText(bean.getData().getItems().get(0).getLAxis());
                                // An audio cue confirms the sync to the user, who may not be
                                // looking at the screen.
                                MediaUtil.getInstance(ZongHeYanGuangActivity.this).play(R.raw.data_has_been_synchronized);
                            }
                        });

                    }
                }
            });
            server.start();
        } else if (type.equals("SUOWEI_800")) {

            SW800_ServerThread instance = SW800_ServerThread.getInstance();
            instance.start();
        } else if (type.equals("MEIWO_V100")) {
            // For MEIWO_V100, addPatient runs once, 1.5 s later, on the main thread.
            handler.postDelayed(meiwoRunnable, 1500);

        }


    }


    /**
     * Binds views and click handlers. It must run before getcounnt callbacks write to r_tv_qiu and
     * the other result views, or those fields are still null.
     */
    private void initViews() {
        gridView = (GridView) findViewById(R.id.eye_grid);
        findViewById(R.id.tv_tongbu).setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.tv_title);
        tv.setText("检查情况");
        tv_pc_connect_status = (TextView) findViewById(R.id.tv_pc_connect_status);
        ll_status = (LinearLayout) findViewById(R.id.ll_status);
        ll_status.setOnClickListener(this);
        tv_check_detail = (TextView) findViewById(R.id.tv_check_detail);
        tv_check_detail.setOnClickListener(this);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        // The k1 views hold intraocular pressure, not keratometry, despite their ids.
        et_you_yan_ya = (EditText) findViewById(R.id.r_tv_k1);//右眼眼压
        et_zuo_yan_ya = (EditText) findViewById(R.id.l_tv_k1);//左眼眼压

        // The k2 views hold cylinder values.
        r_tv_zhu = (TextView) findViewById(R.id.r_tv_k2);//右眼柱镜
        l_tv_zhu = (TextView) findViewById(R.id.l_tv_k2);//左眼柱镜

        r_tv_zhou = (EditText) findViewById(R.id.et_l_zhou_wei);//右眼轴位
        l_tv_zhou = (EditText) findViewById(R.id.et_r_zhou_wei);//左眼轴位
        //GridView 和 ViewPager


        id_view_pager = (CustomViewPager) findViewById(R.id.view_pager);
        id_view_pager2 = (CustomViewPager2) findViewById(R.id.view_pager2);
        linearLayout = (LinearLayout) findViewById(R.id.id_linear_view_pager);
        linear_view_pager = (LinearLayout) findViewById(R.id.linear_view_pager);
        linear2 = (RelativeLayout) findViewById(R.id.linear2);
        linear1 = (RelativeLayout) findViewById(R.id.linear1);

        // The unsuffixed, "1" and "2" groups are three parallel sets of right/left-eye fields with
        // the same layout.
        et_you_yan_qj = (EditText) findViewById(R.id.et_you_yan_qj);
        et_you_yan_zj = (EditText) findViewById(R.id.et_you_yan_zj);
        et_you_yan_zw = (EditText) findViewById(R.id.et_you_yan_zw);
        et_you_yan_jzsl = (EditText) findViewById(R.id.et_you_yan_jzsl);
        et_you_yan_jyfjd = (EditText) findViewById(R.id.et_you_yan_jyfjd);
        et_you_yan_slj = (EditText) findViewById(R.id.et_you_yan_slj);
        et_you_yan_jd = (EditText) findViewById(R.id.et_you_yan_jd);


        et_zuo_yan_qj = (EditText) findViewById(R.id.et_zuo_yan_qj);
        et_zuo_yan_zj = (EditText) findViewById(R.id.et_zuo_yan_zj);
        et_zuo_yan_zw = (EditText) findViewById(R.id.et_zuo_yan_zw);
        et_zuo_yan_jzsl = (EditText) findViewById(R.id.et_zuo_yan_jzsl);
        et_zuo_yan_jyfjd = (EditText) findViewById(R.id.et_zuo_yan_jyfjd);
        et_zuo_yan_slj = (EditText) findViewById(R.id.et_zuo_yan_slj);
        et_zuo_yan_jd = (EditText) findViewById(R.id.et_zuo_yan_jd);


        et_yytj = (EditText) findViewById(R.id.et_yytj);
        et_jytj = (EditText) findViewById(R.id.et_jytj);


        et_you_yan_qj1 = (EditText) findViewById(R.id.et_you_yan_qj1);
        et_you_yan_zj1 = (EditText) findViewById(R.id.et_you_yan_zj1);
        et_you_yan_zw1 = (EditText) findViewById(R.id.et_you_yan_zw1);
        et_you_yan_jzsl1 = (EditText) findViewById(R.id.et_you_yan_jzsl1);
        et_you_yan_jyfjd1 = (EditText) findViewById(R.id.et_you_yan_jyfjd1);
        et_you_yan_slj1 = (EditText) findViewById(R.id.et_you_yan_slj1);
        et_you_yan_jd1 = (EditText) findViewById(R.id.et_you_yan_jd1);


        et_zuo_yan_qj1 = (EditText) findViewById(R.id.et_zuo_yan_qj1);
        et_zuo_yan_zj1 = (EditText) findViewById(R.id.et_zuo_yan_zj1);
        et_zuo_yan_zw1 = (EditText) findViewById(R.id.et_zuo_yan_zw1);
        et_zuo_yan_jzsl1 = (EditText) findViewById(R.id.et_zuo_yan_jzsl1);
        et_zuo_yan_jyfjd1 = (EditText) findViewById(R.id.et_zuo_yan_jyfjd1);
        et_zuo_yan_slj1 = (EditText) findViewById(R.id.et_zuo_yan_slj1);
        et_zuo_yan_jd1 = (EditText) findViewById(R.id.et_zuo_yan_jd1);


        et_yytj1 = (EditText) findViewById(R.id.et_yytj1);
        et_jytj1 = (EditText) findViewById(R.id.et_jytj1);

        et_you_yan_qj2 = (EditText) findViewById(R.id.et_you_yan_qj2);
        et_you_yan_zj2 = (EditText) findViewById(R.id.et_you_yan_zj2);
        et_you_yan_zw2 = (EditText) findViewById(R.id.et_you_yan_zw2);
        et_you_yan_jzsl2 = (EditText) findViewById(R.id.et_you_yan_jzsl2);
        et_you_yan_jyfjd2 = (EditText) findViewById(R.id.et_you_yan_jyfjd2);
        et_you_yan_slj2 = (EditText) findViewById(R.id.et_you_yan_slj2);
        et_you_yan_jd2 = (EditText) findViewById(R.id.et_you_yan_jd2);


        et_zuo_yan_qj2 = (EditText) findViewById(R.id.et_zuo_yan_qj2);
        et_zuo_yan_zj2 = (EditText) findViewById(R.id.et_zuo_yan_zj2);
        et_zuo_yan_zw2 = (EditText) findViewById(R.id.et_zuo_yan_zw2);
        et_zuo_yan_jzsl2 = (EditText) findViewById(R.id.et_zuo_yan_jzsl2);
        et_zuo_yan_jyfjd2 = (EditText) findViewById(R.id.et_zuo_yan_jyfjd2);
        et_zuo_yan_slj2 = (EditText) findViewById(R.id.et_zuo_yan_slj2);
        et_zuo_yan_jd2 = (EditText) findViewById(R.id.et_zuo_yan_jd2);

        et_yytj2 = (EditText) findViewById(R.id.et_yytj2);
        et_jytj2 = (EditText) findViewById(R.id.et_jytj2);


        // Selects which kind of result is being recorded.
        spinner_result_type = (Spinner) findViewById(R.id.spinner_result_type);


        tv_tongbuzhuguan = (TextView) findViewById(R.id.tv_tongbuzhuguan);


        tv_tongbushidai = (TextView) findViewById(R.id.tv_tongbushidai);

        tv_tongbuzhuguan.setOnClickListener(this);
        tv_tongbushidai.setOnClickListener(this);



    }

}
