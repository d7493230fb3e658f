/*
 * Lets the user pick a model of combined refractor, from a horizontal list or a pop-up panel of
 * three buttons, and then starts the connection flow that fits that model. The choice is kept in
 * the SharedPreferences file "data" under the key ZONGHEYANGUANG_TYPE. Every selection path writes
 * that key, and initState, refreshBottomText, quitFloat and onClick read it back. The connect
 * button maps the stored key to an AI_TYPE and then goes to one of these: a Bluetooth search
 * behind permission checks, a wireless-or-wired choice dialog, a hotspot guide, or a toast. The
 * wired path shows a waiting dialog and rescans through NetTool every 8 seconds, until a
 * "USBCONNBOX" EventBus event closes the dialog or three rounds have passed.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.ZongHeYanGuangAdapter;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog2;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ConnectBlueDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.NetTool;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtilZHYG;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectZongHeYanGuangActivity extends MyBaseActivityAppCompat implements View.OnClickListener, SelectItemDialog.OnSelectListener {

    private TextView connect_eye_blue;
    private MyServiceConn conn;
    private ContentReceiver myReceiver;
    private SelectItemDialog selectItemDialog;

    private TextView tv_more;
    private ImageView iv_back;
    private ImageView pc_optometry;
    private ImageView iv_refractometer_pic;
    private TextView tv_refractor_third;
    private TextView tv_refractor_second;
    private TextView tv_refractor_first;
    private TextView tv_refractor_zero;
    private ConstraintLayout layout_refractometer_float_on_connect_pc;
    private LinearLayout ll_quit;
    private ImageView iv_more_refractometer_type;
    private RecyclerView rc_refractormeter;
    private LinearLayoutManager mLayoutManager;
    private ZongHeYanGuangAdapter mRefractormetorAdapter;
    private List<String> mList;
    private TextView tv_nideke3100;
    private TextView tv_nideke5100;
    private TextView tv_tl_tcs680;
    private SharedPreferences.Editor editor;
    private SharedPreferences mPreferences;
    private String mWorkOn;
    private ConnectBlueDialog progressDialog;

    private int type = 0;
    private String mHostIP = "";
    private String mLastIP = "";
    private CommonDialog2 mLoadDialog;

    private int connTimes = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_zongheyanguang);

        // On API 19 and later this ORs the translucent-status flag into the LayoutParams object
        // returned by getWindow().getAttributes(); ImmersionBar then sets dark status-bar text.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // The registration lets onEvent receive the USB box event on the main thread. onDestroy
        // unregisters it, so this pairing must stay balanced.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        // initView has to run first, because initState, initEvent and initRecyclerView all use the
        // views it finds.
        initView();

        // GetLocalIp.getHostIP runs off the main thread, and the derived address is then built on
        // the UI thread. refreshBottomText copies mHostIP and mLastIP into its text at the moment
        // it runs, so text built before this lookup finishes keeps the old values until the next
        // refresh.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHostIP = GetLocalIp.getHostIP();
                ConnectZongHeYanGuangActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 同网段的 .47 地址
                        int i = mHostIP.lastIndexOf(".");
                        mLastIP = mHostIP.substring(0, i + 1);
                        mLastIP = mLastIP + "47";
                    }
                });

            }
        }).start();
        // initState creates mPreferences and editor, so it must come before initRecyclerView: the
        // item-click listener there writes through editor and the delayed scroll reads
        // mPreferences.
        initState();
        initEvent();
        initRecyclerView();
    }


    private void initRecyclerView() {
        // These display names must match the values of RefractometerMapUtilZHYG's map exactly,
        // because both getKey and the indexOf lookups that position the list compare by this text.
        mList = new ArrayList<>();

        mList.add("尼德克_3100");
        mList.add("尼德克_5100");
        mList.add("天乐TCS_680");
        mRefractormetorAdapter = new ZongHeYanGuangAdapter(ConnectZongHeYanGuangActivity.this, mList);
        mLayoutManager = new LinearLayoutManager(ConnectZongHeYanGuangActivity.this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mRefractormetorAdapter);
        mRefractormetorAdapter.setOnItemClickListener(new ZongHeYanGuangAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String text) {
                // This is a reverse lookup: it finds the stored key whose map value equals the
                // clicked display text, so the preference always holds a key and not a display
                // name.
                String typeStr = RefractometerMapUtilZHYG.getKey(RefractometerMapUtilZHYG.getRefractometerMap(), text);
                editor.putString("ZONGHEYANGUANG_TYPE", typeStr);
                // commit writes synchronously, so refreshBottomText, which re-reads the preference
                // straight away, sees the new key. notifyDataSetChanged rebinds every item.
                editor.commit();
                mRefractormetorAdapter.notifyDataSetChanged();
                refreshBottomText();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        // The 100 ms delay lets the RecyclerView lay out before scrolling. The chain runs from
        // stored key to display name to list index; a model third in mList gives index 2 and is
        // scrolled to the left edge with offset 0.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                mLayoutManager.scrollToPositionWithOffset(mList.indexOf(RefractometerMapUtilZHYG.getRefractometerMap().get(mPreferences.getString("ZONGHEYANGUANG_TYPE", "NIDEKE_3100"))), 0);
                mRefractormetorAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    private void initEvent() {
        // All of these go to onClick. connect_eye_blue gets its listener in initView instead.
        tv_more.setOnClickListener(this);
        ll_quit.setOnClickListener(this);
        iv_more_refractometer_type.setOnClickListener(this);
        tv_nideke3100.setOnClickListener(this);
        tv_nideke5100.setOnClickListener(this);
        tv_tl_tcs680.setOnClickListener(this);

    }

    /**
     * The key defaults to "NIDEKE_3100" when nothing is stored. After every button is reset to
     * gray, only the button whose key equals the stored one turns green; any other stored key
     * leaves all three gray.
     */
    private void initState() {
        //获取配置文件
        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        mWorkOn = mPreferences.getString("ZONGHEYANGUANG_TYPE", "NIDEKE_3100");
        editor = mPreferences.edit();
        refreshBottomText();//刷新底部的说明
        setAllNotChecked();
        if (mWorkOn.equals("NIDEKE_3100")) {
            tv_nideke3100.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_nideke3100.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("NIDEKE_5100")) {
            tv_nideke5100.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_nideke5100.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("TIANLE_TCS_680")) {
            tv_tl_tcs680.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_tl_tcs680.setTextColor(getResources().getColor(R.color.white));
        }
    }

    //所有型号按钮恢复未选中样式
    private void setAllNotChecked() {
        // Callers run this before painting the chosen button green, so at most one of the three
        // buttons looks selected.
        tv_nideke3100.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_nideke3100.setTextColor(getResources().getColor(R.color.black));
        tv_nideke5100.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_nideke5100.setTextColor(getResources().getColor(R.color.black));
        tv_tl_tcs680.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_tl_tcs680.setTextColor(getResources().getColor(R.color.black));
    }

    private void initView() {
        tv_more = findViewById(R.id.tv_more);
        iv_refractometer_pic = findViewById(R.id.iv_refractometer_pic);
        tv_refractor_third = findViewById(R.id.tv_refractor_third);
        tv_refractor_second = findViewById(R.id.tv_refractor_second);
        tv_refractor_first = findViewById(R.id.tv_refractor_first);
        tv_refractor_zero = findViewById(R.id.tv_refractor_zero);
        layout_refractometer_float_on_connect_pc = findViewById(R.id.layout_refractometer_float_on_connect_pc);
        ll_quit = findViewById(R.id.ll_quit);
        iv_more_refractometer_type = findViewById(R.id.iv_more_refractometer_type);
        rc_refractormeter = findViewById(R.id.rc_refractormeter);
        tv_nideke3100 = findViewById(R.id.tv_nideke3100);
        tv_nideke5100 = findViewById(R.id.tv_nideke5100);
        tv_tl_tcs680 = findViewById(R.id.tv_tl_tcs680);
        connect_eye_blue = findViewById(R.id.connect_eye_blue);
        iv_back = findViewById(R.id.iv_back);
        connect_eye_blue.setOnClickListener(this);
        // This single SelectItemDialog is built once and reused each time the WIFI branch of
        // onClick shows it.
        selectItemDialog = new SelectItemDialog(this);

    }

    private void doRegisterReceiver() {
        // ContentReceiver listens for the "com.example.servicecallback.content" action. onDestroy
        // unregisters it only when myReceiver is non-null, that is, only after this method has
        // run.
        myReceiver = new ContentReceiver();
        IntentFilter intentFilter = new IntentFilter(
                "com.example.servicecallback.content");
        registerReceiver(myReceiver, intentFilter);
    }

    @Override
    public void onSelect(int requestCode, int position) {
        if (requestCode == 1) {
            //无线连接：跳转到连接eyenurse-box的WiFi
            AppNetConfig.eyenurseBoxIp = "";
            Intent intent = new Intent(ConnectZongHeYanGuangActivity.this, SearchWifiActivity.class);
            intent.putExtra("ZONGHEYANGUANG_TYPE", "连接综合验光仪");
            startActivity(intent);
            finish();
        } else if (requestCode == 2) {
            //有线连接：扫描USB共享网络中的盒子
            showLoadingDialog();
            handler.postDelayed(scanAgainRunnable, 8000);
            getUsbIpByScan();


        }
    }
    private NetTool netTool;
    private void getUsbIpByScan() {
        // One NetTool is created lazily and reused for every scan round.
        if (netTool==null){
            netTool=new NetTool(this);
        }
        netTool.scan();

    }

    /**
     * The first run comes 8 s after the wired option is chosen. At 8 s connTimes becomes 1, so it
     * rescans and reposts; at 16 s it becomes 2 and does the same; at 24 s it becomes 3, is reset
     * to 0, the dialog is closed and a hint toast appears. If the dialog was already closed, the
     * run does nothing and the chain stops.
     */
    private Runnable scanAgainRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLoadDialog != null && mLoadDialog.isShowing()) {
                connTimes++;
                //继续扫
                if (connTimes<3){
                    getUsbIpByScan();
                    handler.postDelayed(scanAgainRunnable,8000);
                }else{
                    connTimes=0;
                    mLoadDialog.dismiss();
                    ToastUtil.showInCenter("请用数据线连接手机和小盒子，并开启USB网络共享");
                }

            }
        }
    };

    /**
     * This runs on the main thread. Closing the dialog here also ends the retry chain, since
     * scanAgainRunnable checks isShowing before it reschedules.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent mCommonEvent) {
        if (mCommonEvent != null && mCommonEvent.getName().equals("USBCONNBOX")) {
            if (mLoadDialog!=null&&mLoadDialog.isShowing()){
                mLoadDialog.dismiss();
            }
        }
    }


    private void showLoadingDialog() {
        // The dialog is created once and reused. Turning off cancel-on-touch-outside keeps a stray
        // tap from closing it and so ending the retry chain.
        if (mLoadDialog == null) {
            mLoadDialog = new CommonDialog2(this,
                    R.layout.dialog_cwj_waiting, null, R.style.CustomDialogTransparent);
        }
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The default is BLUE_TOOTH. onClick recomputes this field from the stored key on every
     * connect tap before dispatching.
     */
    private ConnectZongHeYanGuangActivity.AI_TYPE mAI_type = ConnectZongHeYanGuangActivity.AI_TYPE.BLUE_TOOTH;

    /**
     * These are the connection methods onClick dispatches on. A value without its own branch there
     * goes to the final hotspot-guide branch.
     */
    private enum AI_TYPE {
        /**
         * 蓝牙连接
         */
        BLUE_TOOTH,
        /**
         * wifi连接
         */
        WIFI,
        WEILUN,
        HOT_SPOT,
        HOT_SPOT_WL_SL_100,
        WEI_QIN_VS_PLUS, BLUE_TOOTH_SPECIAL, NONEEDTOSHOWDETAIL, WIFI_LIKE_BOX,

    }

    /**
     * The field initializer runs while the activity is being built on the main thread, so this
     * Handler posts the scroll and retry runnables back to the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.connect_eye_blue) {
            //判断要连接的是eyenurse设备  还是蓝牙
            String type = mPreferences.getString("ZONGHEYANGUANG_TYPE", "NIDEKE_3100");
            if (type.equals("***") || type.equals("***")) {
                mAI_type = ConnectZongHeYanGuangActivity.AI_TYPE.WEILUN;
            } else if (type.equals("***")) {
                mAI_type = ConnectZongHeYanGuangActivity.AI_TYPE.HOT_SPOT;
            } else if (type.equals("***")) {
                mAI_type = ConnectZongHeYanGuangActivity.AI_TYPE.HOT_SPOT_WL_SL_100;
            } else if (type.equals("***")) {
                mAI_type = ConnectZongHeYanGuangActivity.AI_TYPE.WIFI;
            } else if (type.equals("***")) {
                mAI_type = ConnectZongHeYanGuangActivity.AI_TYPE.WEI_QIN_VS_PLUS;
            } else if (type.equals("***")) {
                mAI_type = ConnectZongHeYanGuangActivity.AI_TYPE.WIFI;
            } else if (type.equals("TIANLE_TCS_680")) {
                mAI_type = ConnectZongHeYanGuangActivity.AI_TYPE.NONEEDTOSHOWDETAIL;
            }else if (type.equals("***")) {
                mAI_type = ConnectZongHeYanGuangActivity.AI_TYPE.WIFI;
            }else if (type.equals("***")) {
                mAI_type = ConnectZongHeYanGuangActivity.AI_TYPE.WIFI;
            }else {
                mAI_type = ConnectZongHeYanGuangActivity.AI_TYPE.BLUE_TOOTH;
            }

            // The branches that return keep this screen open: the permission flow, the choice
            // dialog, the Bluetooth-enable check and the instruction toast. The hotspot and
            // WEI_QIN_VS_PLUS branches fall through to the finish() below.
            if (mAI_type.equals(ConnectZongHeYanGuangActivity.AI_TYPE.BLUE_TOOTH)) {
                //蓝牙连接
                getPermision2ScanBle(1);
                return;
            } else if (mAI_type.equals(ConnectZongHeYanGuangActivity.AI_TYPE.WIFI)) {
                //共享wifi
                selectItemDialog.show("无线连接\n（去连接eyenurse-box的WiFi）",
                        "有线连接\n（将数据线连接手机和eyenurse-box，打开手机“设置”，搜索“USB共享网络”功能并开启）", this, 1);
                return;
            } else if (mAI_type.equals(ConnectZongHeYanGuangActivity.AI_TYPE.HOT_SPOT)) {
                //热点连接
                if (Build.VERSION.SDK_INT >= 26) {
                    Intent intent = new Intent(ConnectZongHeYanGuangActivity.this, MLCVSXOpenHotspotInstructionActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ConnectZongHeYanGuangActivity.this, OpenHotspotActivity.class);
                    startActivity(intent);

                }
            } else if (mAI_type.equals(ConnectZongHeYanGuangActivity.AI_TYPE.HOT_SPOT_WL_SL_100)) {
                //热点连接
                if (Build.VERSION.SDK_INT >= 26) {
                    Intent intent = new Intent(ConnectZongHeYanGuangActivity.this, WL_SL_100OpenHotspotInstructionActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ConnectZongHeYanGuangActivity.this, OpenHotspotActivity.class);
                    startActivity(intent);

                }

            } else if (mAI_type.equals(ConnectZongHeYanGuangActivity.AI_TYPE.WEI_QIN_VS_PLUS)) {
                ToastUtil.show("请确保手机已经打开蓝牙和GPS定位即可");
            } else if (mAI_type.equals(ConnectZongHeYanGuangActivity.AI_TYPE.BLUE_TOOTH_SPECIAL)) {
                checkBleIfOpened();
                return;
            } else if (mAI_type.equals(ConnectZongHeYanGuangActivity.AI_TYPE.NONEEDTOSHOWDETAIL)) {
                ToastUtil.show("请按照连接说明文档/视频连接即可");
                return;
            } else {
                //热点连接
                if (Build.VERSION.SDK_INT >= 26) {
                    Intent intent = new Intent(ConnectZongHeYanGuangActivity.this, OpenHotspotInstructionActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ConnectZongHeYanGuangActivity.this, OpenHotspotActivity.class);
                    startActivity(intent);

                }
            }
            // This closes the screen after a hotspot screen has been started or the
            // WEI_QIN_VS_PLUS toast has been shown.
            finish();
        } else if (v.getId() == R.id.iv_back) {
            //返回
            finish();

        }
        // This switch runs after the if-chain on every click. It has no case for connect_eye_blue,
        // so a connect tap adds nothing here.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_quit:
                quitFloat();
                break;
            case R.id.iv_more_refractometer_type:
                // This shows the floating model panel and re-highlights the stored model, using
                // the same rules as initState but without refreshing the instruction text.
                layout_refractometer_float_on_connect_pc.setVisibility(View.VISIBLE);
                setAllNotChecked();

                mWorkOn = mPreferences.getString("ZONGHEYANGUANG_TYPE", "NIDEKE_3100");
                if (mWorkOn.equals("NIDEKE_3100")) {
                    tv_nideke3100.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_nideke3100.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("NIDEKE_5100")) {
                    tv_nideke5100.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_nideke5100.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("TIANLE_TCS_680")) {
                    tv_tl_tcs680.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_tl_tcs680.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            case R.id.tv_nideke3100:
                // quitFloat comes before the commit, but its scroll is posted 100 ms later on the
                // same thread. By then the new key has been committed, so the list scrolls to the
                // model just chosen.
                quitFloat();
                setAllNotChecked();

                tv_nideke3100.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_nideke3100.setTextColor(getResources().getColor(R.color.white));
                editor.putString("ZONGHEYANGUANG_TYPE", "NIDEKE_3100");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_nideke5100:
                quitFloat();
                setAllNotChecked();

                tv_nideke5100.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_nideke5100.setTextColor(getResources().getColor(R.color.white));
                editor.putString("ZONGHEYANGUANG_TYPE", "NIDEKE_5100");
                editor.commit();
                refreshBottomText();

                break;
            case R.id.tv_tl_tcs680:
                quitFloat();
                setAllNotChecked();

                tv_tl_tcs680.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_tl_tcs680.setTextColor(getResources().getColor(R.color.white));
                editor.putString("ZONGHEYANGUANG_TYPE", "TIANLE_TCS_680");
                editor.commit();
                refreshBottomText();
                break;
        }
    }

    /**
     * This hides the panel, then after 100 ms scrolls the horizontal list to the stored model and
     * rebinds it, the same steps as the end of initRecyclerView.
     */
    private void quitFloat() {
        layout_refractometer_float_on_connect_pc.setVisibility(View.GONE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                mLayoutManager.scrollToPositionWithOffset(mList.indexOf(RefractometerMapUtilZHYG.getRefractometerMap().get(mPreferences.getString("ZONGHEYANGUANG_TYPE", "NIDEKE_3100"))), 0);
                mRefractormetorAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    //刷新底部的说明
    private void refreshBottomText() {

        // The stored key must exist in the refractometer map, since the looked-up name is
        // dereferenced at once. The instruction block is then chosen by display name, and the last
        // branch covers every name not listed.
        mWorkOn = mPreferences.getString("ZONGHEYANGUANG_TYPE", "NIDEKE_3100");

        String name = RefractometerMapUtilZHYG.getRefractometerMap().get(mWorkOn);
        if (name.equals("尼德克_3100") || name.equals("尼德克_5100")) {
            tv_refractor_zero.setText(name + "需使用“AI数据模块”连接");
            tv_refractor_first.setText("1、点击下方连接设备按钮");
            tv_refractor_second.setText("2、搜索“AI数据模块”进行连接");
            tv_refractor_third.setText("");
        } else if (name.equals("天乐TCS_680")) {
            tv_refractor_zero.setText(name + "需在数据上传页面使用手机摄像头拍照上传对应验光单/检查单即可");
            tv_refractor_first.setText("");
            tv_refractor_second.setText("");
            tv_refractor_third.setText("");
        } else if (name.equals("万灵-SL-100")) {
            tv_refractor_zero.setText(name + "眼压计需开启热点");
            tv_refractor_first.setText("1、点击下方“连接眼压计”按钮，开启热点");
            tv_refractor_second.setText("2、万灵-SL-100连接该热点");
            // This text, and the static-IP text further down, use mHostIP and mLastIP as they are
            // at call time, so they show the address only once the background lookup in onCreate
            // has finished.
            tv_refractor_third.setText("3、万灵-SL-100连接手机热点后，设置接收端IP为:" + mHostIP + ",服务端口为：9100，只勾选即时上传，具体请参照说明文件。");
        } else if (name.equals("海威驰-HRK-7000A")) {
            tv_refractor_zero.setText(name + "眼压计需使用“AI数据模块”连接");
            tv_refractor_first.setText("1、点击下方连接眼压计按钮");
            tv_refractor_second.setText("2、搜索“AI数据模块”进行连接");
            tv_refractor_third.setText("");
        } else if (name.equals("目乐-CVSX")) {
            tv_refractor_zero.setText(name + "眼压计需开启热点");
            tv_refractor_first.setText("1、点击下方“连接眼压计”按钮，开启热点");
            tv_refractor_second.setText("2、目乐-CVSX连接该热点");
            tv_refractor_third.setText("3、目乐CVSX连接手机热点后，设置静态IP为:" + mLastIP + ",网关：" + mHostIP + ",具体请参照说明文件。");
        } else if (name.equals("伟伦")) {
            tv_refractor_zero.setText(name + "眼压计需开启热点");
            tv_refractor_first.setText("1、点击下方“连接眼压计”按钮，开启热点");
            tv_refractor_second.setText("2、伟伦连接该热点");
            tv_refractor_third.setText("3、在电脑或手机上将伟伦打印机设置为Generic text-only,具体请参照说明文件");
        } else if (name.equals("伟伦VS100")) {
            tv_refractor_zero.setText(name + "眼压计需开启热点");
            tv_refractor_first.setText("1、点击下方“连接眼压计”按钮，开启热点");
            tv_refractor_second.setText("2、伟伦连接该热点");
            tv_refractor_third.setText("3、将伟伦打印机驱动程序设置为Generic Pdf Printer,具体请参照说明文件");
        } else if (name.equals("微清-VS-Plus")) {
            tv_refractor_zero.setText(name + "眼压计需要在设备上通过选择蓝牙进行发送，手机端只需确保打开了蓝牙和GPS定位，无需更多操作");
            tv_refractor_first.setText("具体说明请查看详细操作视频");
            tv_refractor_second.setText("");
            tv_refractor_third.setText("");
        } else {
            tv_refractor_zero.setText(name + "眼压计只需要");
            tv_refractor_first.setText("1、开启“eyenurse box”");
            tv_refractor_second.setText("2、点击下方“连接眼压计”按钮，进入“Wi-Fi”");
            tv_refractor_third.setText("3、选择“eyenurse box”进行连接");
        }

        // Only the three list models load a picture, and all three load the same drawable; any
        // other name leaves the current picture in place.
        if (name.equals("尼德克_3100")) {
            //设置图片
            Glide.with(this).load(R.drawable.nideke_zongheyanguang).into(iv_refractometer_pic);
        } else if (name.equals("尼德克_5100")) {
            Glide.with(this).load(R.drawable.nideke_zongheyanguang).into(iv_refractometer_pic);
        } else if (name.equals("天乐TCS_680")) {
            Glide.with(this).load(R.drawable.nideke_zongheyanguang).into(iv_refractometer_pic);
        }

    }

    private void cancelDialog() {
        // This does nothing once the activity is finishing, or when progressDialog was never
        // created or is not showing.
        if (!isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }

    /**
     * Both callbacks are empty. onDestroy unbinds this connection only when type equals 1.
     */
    public class MyServiceConn implements ServiceConnection {

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate. The service unbind and receiver
        // unregister are guarded so that each undoes only a step that was taken.
        EventBus.getDefault().unregister(this);
        if (type == 1) {
            unbindService(conn);
        }
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
    }

    public class ContentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast must carry a "name" extra, because it is compared at once. Only "连接成功"
            // acts: it closes the progress dialog, shows a toast and finishes; any other value is
            // ignored.
            String name = intent.getStringExtra("name");
            if (name.equals("连接成功")) {
                cancelDialog();
                Toast.makeText(ConnectZongHeYanGuangActivity.this, "连接成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void getPermision2ScanBle(int i) {
        // i picks the destination once permission passes: 1 is SearchBleActivity and 2 is
        // BlueToothSpecialActivity; any other value starts nothing. On Android 12 the
        // BLUETOOTH_SCAN grant is checked, and on older systems the two location permissions.
        if (APPUtil.isAndroid12()) {
            boolean havePermission;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //6.0及以上需要动态申请权限
                havePermission = checkSelfPermission("android.permission.BLUETOOTH_SCAN") == PackageManager.PERMISSION_GRANTED;
            } else {
                //6.0以下不需要动态申请权限
                havePermission = true;
            }

            if (!havePermission) {
                if (!isFinishing()) {
                    Dialog myDialog = DialogManager.generalYesOrNoDialogContentLeft(this,
                            new DialogManager.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // permissionInit31 only requests the three Bluetooth
                                    // permissions and starts no screen; navigation happens on a
                                    // later call here, once the BLUETOOTH_SCAN check passes.
                                    permissionInit31();
                                }
                            }, "温馨提示",
                            getResources().getString(R.string.permission_notice_location31),
                            "确认", "取消");
                    if (!myDialog.isShowing()) {
                        myDialog.show();
                    }
                }
            } else {
                if (i == 1) {
                    Intent intent = new Intent(this, SearchBleActivity.class);
                    startActivity(intent);
                    finish();
                } else if (i == 2) {
                    Intent intent = new Intent(this, BlueToothSpecialActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        } else {

            if (!AndPermission.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (!isFinishing()) {
                    //没有权限
                    Dialog myDialog = DialogManager.generalYesOrNoDialogNotice(this, new DialogManager.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Unlike the Android 12 path, permissionInit navigates as soon as the
                            // grant arrives, using the same i.
                            permissionInit(i);
                        }
                    }, "温馨提示", getResources().getString(R.string.permission_notice_location),
                            "确认", "取消");
                    if (!myDialog.isShowing()) {
                        myDialog.show();
                    }
                }

            } else {
                if (i == 1) {

                    Intent intent = new Intent(this, SearchBleActivity.class);
                    startActivity(intent);
                    finish();
                } else if (i == 2) {
                    Intent intent = new Intent(this, BlueToothSpecialActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }


    }

    private void permissionInit31() {
        //申请权限
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.BLUETOOTH_ADVERTISE,
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT)

                .subscribe(granted -> {
                });
    }

    private void checkBleIfOpened() {
        // When Bluetooth is off, the dialog offers toEnable. When it is on, this goes straight to
        // the permission flow with destination 2.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            if (!isFinishing()) {
                Dialog myDialog = DialogManager.generalYesOrNoDialogNotice(this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        toEnable(BluetoothAdapter.getDefaultAdapter());
                    }
                }, "打开蓝牙", "您的手机未打开蓝牙",
                        "去打开", "取消");
                if (!myDialog.isShowing()) {
                    myDialog.show();
                }
            }
        } else {
            getPermision2ScanBle(2);
        }
    }

    /**
     * Turns Bluetooth on by calling enableNoAutoConnect through reflection. If that lookup or call
     * throws, or when no method with that name is found or it returns false, it falls back to
     * BluetoothAdapter.enable().
     */
    private boolean toEnable(BluetoothAdapter bluetoothAdapter) {
        boolean result = false;
        try {
            Method enableMethod = null;
            // getMethods returns public methods, inherited ones included, of the adapter's runtime
            // class. Every method named enableNoAutoConnect is invoked, and result keeps the last
            // return value.
            Method[] methods = Class.forName(bluetoothAdapter.getClass().getName()).getMethods();
            for (Method method : methods) {
                if (method.getName().equals("enableNoAutoConnect")) {
                    enableMethod = method;
                    // The cast needs a boolean return and invoke passes no arguments. A method
                    // with that name that takes parameters or returns something else throws, and
                    // the catch below then falls back to enable().
                    result = (boolean) enableMethod.invoke(bluetoothAdapter);
                }
            }
            if (!result) {
                result = bluetoothAdapter.enable();
            }
        } catch (Exception e) {
            result = bluetoothAdapter.enable();
            Log.d("看看", "启动蓝牙的结果:" + result);
            e.printStackTrace();
        }
        return result;
    }

    /**
     * type selects the screen opened on grant: 1 is Bluetooth search, 2 is the special Bluetooth
     * screen and 3 is the WiFi search; other values start nothing. If the permission is denied,
     * only a long toast is shown and this screen stays open.
     */
    private void permissionInit(int type) {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .onGranted(new Action<List<String>>() { // 如果有权限
                    @Override
                    public void onAction(List<String> permissions) {
                        if (type == 1) {
                            Intent intent = new Intent(ConnectZongHeYanGuangActivity.this, SearchBleActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (type == 2) {
                            Intent intent = new Intent(ConnectZongHeYanGuangActivity.this, BlueToothSpecialActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (type == 3) {
                            Intent intent = new Intent(ConnectZongHeYanGuangActivity.this, SearchWifiActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        ToastUtil.showLong("不开启权限无法搜索蓝牙");
                    }
                }).start();
    }
}
