/*
 * Lets the user pick which measuring device the app will connect to, stores that pick under the
 * "pcType" key of the "data" SharedPreferences, and starts the connection route the pick needs. A
 * pick can come from the horizontal RecyclerView of labels or from the floating panel of option
 * TextViews; both paths write the same key and then call refreshBottomText, which reads the key
 * back to rebuild the instruction lines and the picture. The connect button sorts the stored key
 * into an AI_TYPE and then either opens a follow-up activity, shows a two-choice dialog whose
 * answer comes back through onSelect, or only shows a toast. Address hints in the instructions
 * come from the phone's local IP, computed by getPreIps and recomputed by the refresh icon. A USB
 * scan is repeated by a Handler-posted runnable until an EventBus event closes the waiting dialog
 * or three scans have run.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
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
import com.alterex.eye.aayanhushijigouban.adapter.RefractormetorAdapter;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog2;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ConnectBlueDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.ui.sc.CheckSetActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ApManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.NetTool;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilCopyAssets;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 连接电脑验光仪
 */
public class ConnectPcActivity extends MyBaseActivityAppCompat implements View.OnClickListener, SelectItemDialog.OnSelectListener {
    /**
     * Floating panel that holds every option TextView; iv_more_refractometer_type makes it visible
     * and quitFloat hides it again.
     */
    private ConstraintLayout layout_refractometer_float_on_connect_pc;
    private ImageView iv_more_refractometer_type;
    private TextView tv_more;
    private TextView tv_fr;
    private TextView tv_xb;
    private TextView tv_hwc;
    private TextView tv_jlp;
    private TextView tv_tl;
    private TextView tv_tpk;
    private TextView tv_wl_wifi;
    private TextView tv_sw_wifi;
    private TextView tv_sw_wifi_800;
    private TextView tv_tpk_rm_800_wifi;
    private TextView tv_ndk_wifi;
    private ImageView iv_back;
    private TextView tv_wl_vs100;
    private TextView connect_eye_blue;
    private TextView tv_ndk_310a;
    private TextView tv_ndk_510a;
    private TextView tv_ml_cvsx;
    private TextView tv_wl_SL_100;
    private TextView tv_hwc_hrk_7000A;
    private TextView tv_tpk_rm_1_wifi;
    private TextView tv_wei_qin_vs_plus;
    private TextView tv_justice_ar_810a;
    /**
     * Picture of the selected device, loaded through Glide at the end of refreshBottomText; when
     * no image case matches, it keeps whatever was shown before.
     */
    private ImageView iv_refractometer_pic;
    private LinearLayout ll_quit;
    private View v_bottom;
    /**
     * Built once in initView and reused for every connect click; the choice the user makes in it
     * is delivered to this activity's onSelect.
     */
    private SelectItemDialog selectItemDialog;
    /**
     * The "data" preferences file is the single source of truth for the selected device; mWorkOn
     * and the highlight colours are only copies of its "pcType" value.
     */
    private SharedPreferences mPreferences;
    /**
     * Cached copy of "pcType"; it is refreshed by initState, by the panel-open branch of onClick
     * and as a side effect of refreshBottomText, while the connect button reads the preference
     * directly instead.
     */
    private String mWorkOn;
    /**
     * One Editor, taken in initState and reused for every write; each putString is followed by
     * commit(), which writes synchronously, so the getString calls made right after in
     * refreshBottomText and quitFloat already see the new key.
     */
    SharedPreferences.Editor editor;
    private RecyclerView rc_refractormeter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Display labels in display order; every entry has to equal a value of
     * RefractometerMapUtil.getRefractometerMap(), because item clicks map a label back to its key
     * and the delayed scroll finds a key's position with indexOf on this list.
     */
    private List<String> mList;
    private RefractormetorAdapter mRefractormetorAdapter;
    /**
     * Null until doRegisterReceiver runs; onDestroy treats null as "never registered" and skips
     * unregisterReceiver.
     */
    private ContentReceiver mReceiver;
    /**
     * onDestroy unbinds conn only when this equals 1; nothing in this class assigns it after its
     * initial 0.
     */
    private int type = 0;
    /**
     * Service connection with empty callbacks; its only other use is the unbindService call in
     * onDestroy.
     */
    private MyServiceConn conn;
    private ImageView iv_refresh;
    private TextView tv_SUPER_VISION_RM_160;
    private TextView tv_justice_ar_800a;
    private TextView tv_FA_6500;
    private TextView tv_VISINIX_VX120;
    private CommonDialog2 mLoadDialog;
    /**
     * Phone address from GetLocalIp.getHostIP192Dot168(); the instruction texts show it as the
     * address a device should send to, often together with port 9100.
     */
    private String mHostIP = "";
    private String mLastIP = "";
    /**
     * Phone address up to and including its last dot, for example "192.168.43."; one instruction
     * text appends "48" to it, and an empty value makes that text show its no-address wording
     * instead.
     */
    private String mLastIPPart = "";
    private TextView tv_FA_6100K;
    private TextView tv_ndk_ark_1;
    /**
     * Number of 8-second retry ticks that have fired in the current USB scan round; it decides
     * when scanAgainRunnable gives up.
     */
    private int connTimes = 0;
    /**
     * Retry loop for the USB address scan started in onSelect. Trace with the dialog open the
     * whole time: the first scan runs at once, ticks at 8 s and 16 s raise connTimes to 1 and 2
     * and scan again, and the tick at 24 s raises it to 3, resets it and gives up, so three scans
     * run in total.
     */
    private Runnable scanAgainRunnable = new Runnable() {
        @Override
        public void run() {
            // The showing dialog is the "still waiting" flag: onEvent dismisses it when the USB
            // connection is reported, after which the next tick does nothing and is not posted
            // again, ending the loop.
            if (mLoadDialog != null && mLoadDialog.isShowing()) {
                connTimes++;
                if (connTimes < 3) {
                    getUsbIpByScan();
                    // Posting the same runnable again keeps one pending tick at a time; each tick
                    // schedules at most one successor.
                    handler.postDelayed(scanAgainRunnable, 8000);
                } else {
                    // The counter is reset only in this give-up branch; when the dialog is
                    // dismissed earlier, the count left behind carries into the next scan round.
                    connTimes = 0;
                    mLoadDialog.dismiss();
                    ToastUtil.showInCenter("请用数据线连接手机和小盒子，" +
                            "并开启USB网络共享");
                }
            }
        }
    };

    private TextView tv_tpk_8900;
    private TextView tv_nidek_handyrefk;
    private TextView tv_wl_vs100new;
    private TextView tv_faliao_710;
    private TextView tv_moptim_reflite;
    private TextView tv_vision_liangshijia;
    private TextView tv_sw_ble_800;
    /**
     * Created lazily by getUsbIpByScan and then reused, so every retry tick calls scan() on the
     * same instance.
     */
    NetTool netTool;
    private TextView tv_anshikang;
    private TextView tv_nidek_all_ble;
    private TextView tv_wl_vs100newv2;
    private TextView tv_sw_wifi_800_v2;
    private TextView tv_wl_SL_100new_wifi;
    private TextView tv_wl_SL_100new_ble;
    private TextView tv_xinyuanfa100k;
    private TextView tv_weizhen_wz981;
    private TextView tv_ml_cvsx_dingzhi_a;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Startup order matters: initView fills the view fields everyone else uses, getPreIps must
        // run before initState because initState ends in refreshBottomText which prints the
        // addresses, and initState creates mPreferences and editor, which the list click listener
        // and the delayed scroll in initRecyclerView depend on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_pc);
        // FLAG_TRANSLUCENT_STATUS is OR-ed into the existing window flags, so flags already set
        // are kept; it is only applied from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        // Registration lets onEvent receive CommonEvent posts; onDestroy unregisters, so the two
        // must stay paired.
        EventBus.getDefault().register(this);
        // ImmersionBar switches the status bar to dark icons and text so they stay readable over
        // the light layout behind the translucent bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        initView();
        getPreIps();
        initState();
        initEvent();
        initRecyclerView();
    }

    private void getPreIps() {
        mHostIP = GetLocalIp.getHostIP192Dot168();
        int i = mHostIP.lastIndexOf(".");
        // With no dot at all, lastIndexOf gives -1 and substring(0, 0) gives "", so mLastIPPart is
        // empty and mLastIP becomes just "47".
        mLastIPPart = mHostIP.substring(0, i + 1);
        mLastIP = mLastIPPart + "47";
    }

    /**
     * Fills the horizontal selector with the fixed label list, wires item clicks to the
     * preference, and scrolls the stored choice into view once the list has laid out.
     */
    private void initRecyclerView() {
        mList = new ArrayList<>();
        mList.add("法里奥");
        mList.add("雄博");
        mList.add("海威驰");
        mList.add("佳乐普");
        mList.add("天乐");
        mList.add("拓普康RM-1");
        mList.add("拓普康KR800(小盒子)");
        mList.add("拓普康KR800(数传模块)");
        mList.add("拓普康RM-800");
        mList.add("尼德克(数传模块)");
        mList.add("尼德克AR-1");
        mList.add("尼德克310A");
        mList.add("尼德克-ARK-510A");
        mList.add("尼德克-ARK-1");
        mList.add("伟伦");
        mList.add("伟伦VS100");
        mList.add("伟伦VS100新版");
        mList.add("伟伦VS100新版V2");
        mList.add("索维");
        mList.add("索维800(WIFI)");
        mList.add("索维800(蓝牙V1版)");
        mList.add("索维800(蓝牙V2版)");
        mList.add("目乐-CVSX");
        mList.add("万灵-SL-100");
        mList.add("万灵SL100WIFI");
        mList.add("万灵SL100蓝牙");
        mList.add("海威驰-HRK-7000A");
        mList.add("微清-VS-Plus");
        mList.add("Justice_AR_810A");
        mList.add("SUPER_VISION_RM_160");
        mList.add("Justice_AR_800A");
        mList.add("FA_6500");
        mList.add("VISINIX_VX120");
        mList.add("新缘FA-6100K");
        mList.add("美沃V100");
        mList.add("辉眸VS666");
        mList.add("eyerobo-W100S-R");
        mList.add("TOPCON-8900");
        mList.add("尼德克HandyRef-K");
        mList.add("法里奥710");
        mList.add("MOPTIM_easyRefLite");
        mList.add("亮视嘉LSJ_IVAC_6000");
        mList.add("安视康");
        mList.add("新缘FA-100K(蓝牙)");
        mList.add("维真WZ-981");
        mList.add("目乐-CVSX-V2");
        // The adapter gets this list object itself, so the labels and their order here decide what
        // the selector shows and which index each label has.
        mRefractormetorAdapter = new RefractormetorAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        // Setting the orientation after attaching the manager still takes effect, because the
        // manager lays out again on the next pass.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setAdapter(mRefractormetorAdapter);
        // An item click saves the clicked label's key and rewrites the instructions; it does not
        // recolour the panel options, which are recoloured from the preference when the panel is
        // next opened.
        mRefractormetorAdapter.setOnItemClickListener(new RefractormetorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String data) {
                // Reverse lookup from label to key in the device map, e.g. the label of the first
                // entry maps back to key "1". A label missing from the map gives whatever getKey
                // returns for no match, and that value is what gets stored.
                String type = RefractometerMapUtil.getKey(RefractometerMapUtil.getRefractometerMap(), data);
                editor.putString("pcType", type);
                editor.commit();
                // The adapter is refreshed before the text so the list's appearance and the
                // instructions both follow the key just committed.
                mRefractormetorAdapter.notifyDataSetChanged();
                refreshBottomText();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // The scroll is delayed by 100 ms so the RecyclerView has had a chance to attach and lay
        // out; the stored key is mapped to its label and the label's index in mList becomes the
        // scroll target, placed at the left edge with offset 0.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf(RefractometerMapUtil.getRefractometerMap().get(
                        mPreferences.getString("pcType", "1"))), 0);
                mRefractormetorAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * Sets this activity as the click listener of each panel option and of the panel controls;
     * v_bottom, iv_refresh and connect_eye_blue get theirs in initView instead. A view that is
     * given no listener never reaches onClick.
     */
    private void initEvent() {
        tv_more.setOnClickListener(this);
        ll_quit.setOnClickListener(this);
        iv_more_refractometer_type.setOnClickListener(this);
        tv_fr.setOnClickListener(this);
        tv_xb.setOnClickListener(this);
        tv_hwc.setOnClickListener(this);
        tv_jlp.setOnClickListener(this);
        tv_tl.setOnClickListener(this);
        tv_tpk.setOnClickListener(this);
        tv_wl_wifi.setOnClickListener(this);
        tv_wl_vs100.setOnClickListener(this);
        tv_tpk_rm_1_wifi.setOnClickListener(this);
        tv_sw_wifi.setOnClickListener(this);
        tv_sw_wifi_800.setOnClickListener(this);
        tv_tpk_rm_800_wifi.setOnClickListener(this);
        tv_ndk_wifi.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_ndk_310a.setOnClickListener(this);
        tv_ndk_510a.setOnClickListener(this);
        tv_ml_cvsx.setOnClickListener(this);
        tv_wl_SL_100.setOnClickListener(this);
        tv_hwc_hrk_7000A.setOnClickListener(this);
        tv_wei_qin_vs_plus.setOnClickListener(this);
        tv_justice_ar_810a.setOnClickListener(this);
        tv_SUPER_VISION_RM_160.setOnClickListener(this);
        tv_justice_ar_800a.setOnClickListener(this);
        tv_FA_6500.setOnClickListener(this);
        tv_VISINIX_VX120.setOnClickListener(this);
        tv_FA_6100K.setOnClickListener(this);
        tv_ndk_ark_1.setOnClickListener(this);
        tv_tpk_kr_800.setOnClickListener(this);
        tv_tpk_kr_800wifi.setOnClickListener(this);
        tv_meiwo_v100.setOnClickListener(this);
        tv_huimouvs666.setOnClickListener(this);
        tv_wei_qing_vst.setOnClickListener(this);
        tv_eyerobow100.setOnClickListener(this);
        tv_tpk_8900.setOnClickListener(this);
        tv_nidek_handyrefk.setOnClickListener(this);
        tv_wl_vs100new.setOnClickListener(this);
        tv_faliao_710.setOnClickListener(this);
        tv_moptim_reflite.setOnClickListener(this);
        tv_vision_liangshijia.setOnClickListener(this);
        tv_sw_ble_800.setOnClickListener(this);
        tv_anshikang.setOnClickListener(this);
        tv_nidek_all_ble.setOnClickListener(this);
        tv_wl_vs100newv2.setOnClickListener(this);
        tv_sw_wifi_800_v2.setOnClickListener(this);
        tv_wl_SL_100new_wifi.setOnClickListener(this);
        tv_wl_SL_100new_ble.setOnClickListener(this);
        tv_xinyuanfa100k.setOnClickListener(this);
        tv_weizhen_wz981.setOnClickListener(this);
        tv_ml_cvsx_dingzhi_a.setOnClickListener(this);
    }

    /**
     * Opens the preferences, reads the stored key (defaulting to "1"), and colours the matching
     * option green after clearing all others; an unknown key is rewritten to "1". It ends by
     * rebuilding the instruction area from the stored key.
     */
    private void initState() {
        mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        mWorkOn = mPreferences.getString("pcType", "1");
        editor = mPreferences.edit();
        // All options are reset first so that exactly one, or none, ends up green.
        setAllNotChecked();
        // Keys are compared in this fixed order; a key only ever matches one branch, because all
        // the literals and ConstantValue values compared are distinct strings.
        if (mWorkOn.equals("1")) {
            tv_fr.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_fr.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("2")) {
            tv_xb.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_xb.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("3")) {
            tv_hwc.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_hwc.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("4")) {
            tv_jlp.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_jlp.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("5")) {
            tv_tl.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_tl.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("6")) {
            // Key "6" is written by both tv_tpk and tv_tpk_rm_800_wifi, and keys "6" and "11" both
            // light tv_tpk_rm_800_wifi here, so after a restart either choice shows that option as
            // selected.
            tv_tpk_rm_800_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_tpk_rm_800_wifi.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("7")) {
            tv_wl_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_wl_wifi.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("8")) {
            tv_sw_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_sw_wifi.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("SUOWEI_800")) {
            tv_sw_wifi_800.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_sw_wifi_800.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("9")) {
            tv_tpk_rm_1_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_tpk_rm_1_wifi.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("10")) {
            // 此类型没有对应的选项
        } else if (mWorkOn.equals("11")) {
            // Keys "10" and "14" have empty branches: they leave every option gray but stay stored
            // as they are, unlike an unknown key, which is replaced with "1" at the end of this
            // chain.
            tv_tpk_rm_800_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_tpk_rm_800_wifi.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("12")) {
            tv_ndk_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_ndk_wifi.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("14")) {
            // 此类型没有对应的选项
        } else if (mWorkOn.equals("20")) {
            tv_wl_vs100.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_wl_vs100.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("MEIWO_V100")) {
            tv_meiwo_v100.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_meiwo_v100.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("尼德克310A")) {
            tv_ndk_310a.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_ndk_310a.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("NIDEK_ARK_510A")) {
            tv_ndk_510a.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_ndk_510a.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("ML_CVSX")) {
            tv_ml_cvsx.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_ml_cvsx.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("WL_SL_100")) {
            tv_wl_SL_100.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_wl_SL_100.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            tv_hwc_hrk_7000A.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_hwc_hrk_7000A.setTextColor(this.getResources().getColor(R.color.white));
        }  else if (mWorkOn.equals(ConstantValue.Justice_AR_800A)) {
            tv_justice_ar_800a.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_justice_ar_800a.setTextColor(this.getResources().getColor(R.color.white));
        }  else if (mWorkOn.equals(ConstantValue.Justice_AR_810A)) {
            tv_justice_ar_810a.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_justice_ar_810a.setTextColor(this.getResources().getColor(R.color.white));
        }  else if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)) {
            tv_SUPER_VISION_RM_160.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_SUPER_VISION_RM_160.setTextColor(this.getResources().getColor(R.color.white));
        }  else if (mWorkOn.equals(ConstantValue.FA_6500)) {
            tv_FA_6500.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_FA_6500.setTextColor(this.getResources().getColor(R.color.white));
        }   else if (mWorkOn.equals(ConstantValue.VISINIX_VX120)) {
            tv_VISINIX_VX120.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_VISINIX_VX120.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("新缘FA-6100K")) {
            tv_FA_6100K.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_FA_6100K.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("NIDEKE_ARK_1")) {
            tv_ndk_ark_1.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_ndk_ark_1.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("TPK_KR_800")) {
            tv_tpk_kr_800.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_tpk_kr_800.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("TPK_KR_800WIFI")) {
            tv_tpk_kr_800wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_tpk_kr_800wifi.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("huimouVS666")) {
            tv_huimouvs666.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_huimouvs666.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("weiqingVST")) {
            tv_wei_qing_vst.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_wei_qing_vst.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("eyerobo-W100S-R")) {
            tv_eyerobow100.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_eyerobow100.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("TOPCON-8900")) {
            tv_tpk_8900.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_tpk_8900.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("NIDEKHANDYREFK")) {
            tv_nidek_handyrefk.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_nidek_handyrefk.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("WEILUN300407")) {
            tv_wl_vs100new.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_wl_vs100new.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("FA_710")) {
            tv_faliao_710.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_faliao_710.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("MOPTIM_easyRefLite")) {
            tv_moptim_reflite.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_moptim_reflite.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("LSJ_IVAC_6000")) {
            tv_vision_liangshijia.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_vision_liangshijia.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("SUOWEI_800BLE_V1")) {
            tv_sw_ble_800.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_sw_ble_800.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("AN_SHI_KANG")) {
            tv_anshikang.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_anshikang.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("NIDEK_ALL_BLE")) {
            tv_nidek_all_ble.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_nidek_all_ble.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("WEILUN300407V2")) {
            tv_wl_vs100newv2.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_wl_vs100newv2.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("SUOWEI_BLEV2")) {
            tv_sw_wifi_800_v2.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_sw_wifi_800_v2.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("wanlingsl100")) {
            tv_wl_SL_100new_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_wl_SL_100new_wifi.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("wanlingsl100ble")) {
            tv_wl_SL_100new_ble.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_wl_SL_100new_ble.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("xinyuanfa100k")) {
            tv_xinyuanfa100k.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_xinyuanfa100k.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("weizhenwz981")) {
            tv_weizhen_wz981.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_weizhen_wz981.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("MULE_DINGZHI_A")) {
            tv_ml_cvsx_dingzhi_a.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_ml_cvsx_dingzhi_a.setTextColor(this.getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("WEI_QIN_VS_PLUS")) {
            tv_wei_qin_vs_plus.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_wei_qin_vs_plus.setTextColor(this.getResources().getColor(R.color.white));
        } else {
            // Fallback for any key no branch knows: the preference itself is rewritten to "1" and
            // mWorkOn follows it, so later reads see a known key.
            editor.putString("pcType", "1");
            editor.commit();
            mWorkOn = "1";
            tv_fr.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_fr.setTextColor(getResources().getColor(R.color.white));
        }
        // This runs after the fallback commit, so the instructions always describe the key that is
        // now stored.
        refreshBottomText();
    }

    // 设置所有选项未被选中色
    private void setAllNotChecked() {
        // Puts every option in the unselected look, gray background and black text; each caller
        // then colours one option green. Any option added to the panel has to be reset here too,
        // or a previous choice can stay green next to the new one.
        tv_tpk_rm_1_wifi.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_tpk_rm_1_wifi.setTextColor(this.getResources().getColor(R.color.black));
        tv_fr.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_xb.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_hwc.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_jlp.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_tl.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_tpk.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_wl_wifi.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_sw_wifi.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_sw_wifi_800.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_tpk_rm_800_wifi.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_ndk_wifi.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_wl_vs100.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_ndk_wifi.setTextColor(this.getResources().getColor(R.color.black));
        tv_fr.setTextColor(this.getResources().getColor(R.color.black));
        tv_xb.setTextColor(this.getResources().getColor(R.color.black));
        tv_hwc.setTextColor(this.getResources().getColor(R.color.black));
        tv_jlp.setTextColor(this.getResources().getColor(R.color.black));
        tv_tl.setTextColor(this.getResources().getColor(R.color.black));
        tv_tpk.setTextColor(this.getResources().getColor(R.color.black));
        tv_wl_wifi.setTextColor(this.getResources().getColor(R.color.black));
        tv_sw_wifi.setTextColor(this.getResources().getColor(R.color.black));
        tv_sw_wifi_800.setTextColor(this.getResources().getColor(R.color.black));
        tv_tpk_rm_800_wifi.setTextColor(this.getResources().getColor(R.color.black));
        tv_wl_vs100.setTextColor(this.getResources().getColor(R.color.black));
        tv_ndk_310a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_ndk_310a.setTextColor(this.getResources().getColor(R.color.black));
        tv_ndk_510a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_ndk_510a.setTextColor(this.getResources().getColor(R.color.black));
        tv_ml_cvsx.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_ml_cvsx.setTextColor(this.getResources().getColor(R.color.black));
        tv_wl_SL_100.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_wl_SL_100.setTextColor(this.getResources().getColor(R.color.black));
        tv_hwc_hrk_7000A.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_hwc_hrk_7000A.setTextColor(this.getResources().getColor(R.color.black));
        tv_wei_qin_vs_plus.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_wei_qin_vs_plus.setTextColor(this.getResources().getColor(R.color.black));
        tv_justice_ar_810a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_justice_ar_810a.setTextColor(this.getResources().getColor(R.color.black));
        tv_SUPER_VISION_RM_160.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_SUPER_VISION_RM_160.setTextColor(this.getResources().getColor(R.color.black));
        tv_justice_ar_800a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_justice_ar_800a.setTextColor(this.getResources().getColor(R.color.black));
        tv_FA_6500.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_FA_6500.setTextColor(this.getResources().getColor(R.color.black));
        tv_VISINIX_VX120.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_VISINIX_VX120.setTextColor(this.getResources().getColor(R.color.black));
        tv_FA_6100K.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_FA_6100K.setTextColor(this.getResources().getColor(R.color.black));
        tv_ndk_ark_1.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_ndk_ark_1.setTextColor(this.getResources().getColor(R.color.black));
        tv_tpk_kr_800.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_tpk_kr_800.setTextColor(this.getResources().getColor(R.color.black));
        tv_tpk_kr_800wifi.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_tpk_kr_800wifi.setTextColor(this.getResources().getColor(R.color.black));
        tv_huimouvs666.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_huimouvs666.setTextColor(this.getResources().getColor(R.color.black));
        tv_wei_qing_vst.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_wei_qing_vst.setTextColor(this.getResources().getColor(R.color.black));
        tv_eyerobow100.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_eyerobow100.setTextColor(this.getResources().getColor(R.color.black));
        tv_nidek_handyrefk.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_nidek_handyrefk.setTextColor(this.getResources().getColor(R.color.black));
        tv_wl_vs100new.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_wl_vs100new.setTextColor(this.getResources().getColor(R.color.black));
        tv_faliao_710.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_faliao_710.setTextColor(this.getResources().getColor(R.color.black));
        tv_moptim_reflite.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_moptim_reflite.setTextColor(this.getResources().getColor(R.color.black));
        tv_vision_liangshijia.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_vision_liangshijia.setTextColor(this.getResources().getColor(R.color.black));
        tv_sw_ble_800.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_sw_ble_800.setTextColor(this.getResources().getColor(R.color.black));
        tv_anshikang.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_anshikang.setTextColor(this.getResources().getColor(R.color.black));
        tv_nidek_all_ble.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_nidek_all_ble.setTextColor(this.getResources().getColor(R.color.black));
        tv_wl_vs100newv2.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_wl_vs100newv2.setTextColor(this.getResources().getColor(R.color.black));
        tv_sw_wifi_800_v2.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_sw_wifi_800_v2.setTextColor(this.getResources().getColor(R.color.black));
        tv_wl_SL_100new_wifi.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_wl_SL_100new_wifi.setTextColor(this.getResources().getColor(R.color.black));
        tv_wl_SL_100new_ble.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_wl_SL_100new_ble.setTextColor(this.getResources().getColor(R.color.black));
        tv_xinyuanfa100k.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_xinyuanfa100k.setTextColor(this.getResources().getColor(R.color.black));
        tv_weizhen_wz981.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_weizhen_wz981.setTextColor(this.getResources().getColor(R.color.black));
        tv_ml_cvsx_dingzhi_a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_ml_cvsx_dingzhi_a.setTextColor(this.getResources().getColor(R.color.black));
    }

    /**
     * Binds every view field from activity_connect_pc; it has to run before any other init method,
     * since they all dereference these fields.
     */
    private void initView() {
        v_bottom = findViewById(R.id.v_bottom);
        // The bottom view, refresh icon and connect button get their listeners here, while the
        // option views get theirs in initEvent.
        v_bottom.setOnClickListener(this);
        iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
        iv_refresh.setOnClickListener(this);
        tv_more = (TextView) findViewById(R.id.tv_more);
        iv_refractometer_pic = (ImageView) findViewById(R.id.iv_refractometer_pic);
        tv_refractor_third = (TextView) findViewById(R.id.tv_refractor_third);
        tv_refractor_second = (TextView) findViewById(R.id.tv_refractor_second);
        tv_refractor_first = (TextView) findViewById(R.id.tv_refractor_first);
        tv_refractor_zero = (TextView) findViewById(R.id.tv_refractor_zero);
        layout_refractometer_float_on_connect_pc = (ConstraintLayout) findViewById(R.id.layout_refractometer_float_on_connect_pc);
        ll_quit = (LinearLayout) findViewById(R.id.ll_quit);
        iv_more_refractometer_type = (ImageView) findViewById(R.id.iv_more_refractometer_type);
        rc_refractormeter = (RecyclerView) findViewById(R.id.rc_refractormeter);
        tv_fr = (TextView) findViewById(R.id.tv_fr);
        tv_xb = (TextView) findViewById(R.id.tv_xb);
        tv_hwc = (TextView) findViewById(R.id.tv_hwc);
        tv_jlp = (TextView) findViewById(R.id.tv_jlp);
        tv_tl = (TextView) findViewById(R.id.tv_tl);
        tv_tpk = (TextView) findViewById(R.id.tv_tpk);
        tv_wl_wifi = (TextView) findViewById(R.id.tv_wl_wifi);
        tv_tpk_rm_1_wifi = (TextView) findViewById(R.id.tv_tpk_rm_1_wifi);
        tv_sw_wifi = (TextView) findViewById(R.id.tv_sw_wifi);
        tv_sw_wifi_800 = (TextView) findViewById(R.id.tv_sw_wifi_800);
        tv_tpk_rm_800_wifi = (TextView) findViewById(R.id.tv_tpk_rm_800_wifi);
        tv_ndk_wifi = (TextView) findViewById(R.id.tv_ndk_wifi);
        tv_wl_vs100 = (TextView) findViewById(R.id.tv_wl_vs100);
        tv_ndk_310a = (TextView) findViewById(R.id.tv_ndk_310a);
        tv_ndk_510a = (TextView) findViewById(R.id.tv_ndk_510a);
        tv_ml_cvsx = findViewById(R.id.tv_ml_cvsx);
        tv_wl_SL_100 = (TextView) findViewById(R.id.tv_wl_SL_100);
        tv_hwc_hrk_7000A = (TextView) findViewById(R.id.tv_hwc_hrk_7000A);
        tv_wei_qin_vs_plus = (TextView) findViewById(R.id.tv_wei_qin_vs_plus);
        tv_justice_ar_810a = (TextView) findViewById(R.id.tv_justice_ar_810a);
        tv_SUPER_VISION_RM_160 = (TextView) findViewById(R.id.tv_SUPER_VISION_RM_160);
        tv_justice_ar_800a = (TextView) findViewById(R.id.tv_justice_ar_800a);
        tv_FA_6500 = (TextView) findViewById(R.id.tv_FA_6500);
        tv_VISINIX_VX120 = (TextView) findViewById(R.id.tv_VISINIX_VX120);
        tv_FA_6100K = (TextView) findViewById(R.id.tv_FA_6100K);
        tv_ndk_ark_1 = (TextView) findViewById(R.id.tv_ndk_ark_1);
        tv_tpk_kr_800 = (TextView) findViewById(R.id.tv_tpk_kr_800);
        tv_tpk_kr_800wifi = (TextView) findViewById(R.id.tv_tpk_kr_800wifi);
        tv_meiwo_v100 = (TextView) findViewById(R.id.tv_meiwo_v100);
        tv_huimouvs666 = (TextView) findViewById(R.id.tv_huimouvs666);
        tv_wei_qing_vst = (TextView) findViewById(R.id.tv_wei_qing_vst);
        tv_eyerobow100 = (TextView) findViewById(R.id.tv_eyerobow100);
        tv_tpk_8900 = (TextView) findViewById(R.id.tv_tpk_8900);
        tv_nidek_handyrefk = (TextView) findViewById(R.id.tv_nidek_handyrefk);
        tv_wl_vs100new = (TextView) findViewById(R.id.tv_wl_vs100new);
        tv_faliao_710 = (TextView) findViewById(R.id.tv_faliao_710);
        tv_moptim_reflite = (TextView) findViewById(R.id.tv_moptim_reflite);
        tv_vision_liangshijia = (TextView) findViewById(R.id.tv_vision_liangshijia);
        tv_sw_ble_800 = (TextView) findViewById(R.id.tv_sw_ble_800);
        tv_anshikang=(TextView) findViewById(R.id.tv_anshikang);
        tv_nidek_all_ble = (TextView) findViewById(R.id.tv_nidek_all_ble);
        tv_wl_vs100newv2 = (TextView) findViewById(R.id.tv_wl_vs100newv2);
        tv_sw_wifi_800_v2 = (TextView) findViewById(R.id.tv_sw_wifi_800_v2);
        tv_wl_SL_100new_wifi = (TextView) findViewById(R.id.tv_wl_SL_100new_wifi);
        tv_wl_SL_100new_ble = (TextView) findViewById(R.id.tv_wl_SL_100new_ble);
        tv_xinyuanfa100k = (TextView) findViewById(R.id.tv_xinyuanfa100k);
        tv_weizhen_wz981 = (TextView) findViewById(R.id.tv_weizhen_wz981);
        tv_ml_cvsx_dingzhi_a = (TextView) findViewById(R.id.tv_ml_cvsx_dingzhi_a);
        connect_eye_blue = (TextView) findViewById(R.id.connect_eye_blue);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        connect_eye_blue.setOnClickListener(this);
        // The dialog is created once with this activity as its context and reused on each connect
        // click.
        selectItemDialog = new SelectItemDialog(this);
    }

    /**
     * Listens for a status broadcast; when its "name" extra equals the connection-success text, it
     * closes the progress dialog, shows a toast with the same text and finishes the activity. Any
     * other value is ignored.
     */
    public class ContentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String name = intent.getStringExtra("name");
            if (name.equals("连接成功")) {
                // The dialog is cancelled before finish(), and cancelDialog itself skips the
                // cancel when the activity is already finishing.
                cancelDialog();
                Toast.makeText(ConnectPcActivity.this, "连接成功", Toast.LENGTH_SHORT).show();
                ConnectPcActivity.this.finish();
            }
        }
    }

    /**
     * Service connection whose callbacks do nothing; binding state is not tracked here.
     */
    public class MyServiceConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }


    /**
     * Creates the receiver and registers it for the "com.example.servicecallback.content" action;
     * mReceiver is assigned before registration so onDestroy can find and unregister it.
     */
    private void doRegisterReceiver() {
        mReceiver = new ContentReceiver();
        IntentFilter filter = new IntentFilter("com.example.servicecallback.content");
        registerReceiver(mReceiver, filter);
    }

    /**
     * Callback from selectItemDialog after the connect click. selectType 1 either records the
     * device address (for WIFI_LIKE_BOX) or goes on to the Wi-Fi search screen; selectType 2
     * starts the USB address scan with its waiting dialog and retries.
     */
    @Override
    public void onSelect(int selectType, int pos) {
        if (selectType == 1) {
            // mAI_type is the value the connect click left behind, so this branch depends on the
            // connect button having run first.
            if (mAI_type == AI_TYPE.WIFI_LIKE_BOX) {
                DialogManager.generalISeeDialogNotice(this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                }, "设置无线连接成功", "请确保手机与验光仪PC连接了同一路由器WiFi；\n" +
                        "请确保验光仪PC已经设置静态IP为：" + mLastIP + "。", "确认").show();
                // show() does not block and onConfirm is empty, so the address is stored as soon
                // as the notice appears, whether or not the user taps confirm.
                AppNetConfig.eyenurseBoxIp = mLastIP;
            } else {
                // Clearing the address here keeps a value stored by an earlier WIFI_LIKE_BOX
                // choice from carrying over into a different device's route.
                AppNetConfig.eyenurseBoxIp = "";
                startToCheckLocationPermissionAndGotoWifiSearch();
            }
        } else if (selectType == 2) {
            // The dialog is shown before the first tick is posted because scanAgainRunnable only
            // keeps retrying while the dialog is showing; the first scan then runs immediately,
            // and the 8-second ticks follow.
            showLoadingDialog();
            handler.postDelayed(scanAgainRunnable, 8000);
            getUsbIpByScan();
        }
    }

    /**
     * Opens the Wi-Fi search activity and finishes this one only when PermissionUtils reports the
     * location permission as held; otherwise the user stays on this screen.
     */
    private void startToCheckLocationPermissionAndGotoWifiSearch() {
        boolean canGotoWifiSearch = PermissionUtils.
                checkHasLocationPermissions(this, getResources().
                        getString(R.string.permisson_location_wifi));
        if (canGotoWifiSearch) {
            startActivity(new Intent(ConnectPcActivity.this, SearchWifiActivity.class));
            finish();
        }
    }

    /**
     * Runs one scan with a NetTool that is created on first use and shared by all later calls,
     * including every retry tick.
     */
    private void getUsbIpByScan() {
        if (netTool == null) {
            netTool = new NetTool(this);
        }
        netTool.scan();
    }


    /**
     * Two switches run one after the other for each click: the first handles the connect button
     * and back, the second handles panel options, panel controls and refresh. Ids that appear in
     * neither do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.connect_eye_blue:
                // The key is read straight from preferences, so the route always follows the last
                // committed choice even if mWorkOn is stale.
                String type = mPreferences.getString("pcType", "1");
                // Keys are sorted into routes by the first matching condition. Example: "12" falls
                // into the WIFI group, "7" and "20" into WEILUN, and a key listed nowhere, such as
                // "1" or "5", takes the BLUE_TOOTH default.
                if (type.equals("7") || type.equals("20")||type.equals("WEILUN300407")) {
                    mAI_type = AI_TYPE.WEILUN;
                } else if (type.equals("ML_CVSX")) {
                    mAI_type = AI_TYPE.HOT_SPOT;
                } else if (type.equals("WL_SL_100")) {
                    mAI_type = AI_TYPE.HOT_SPOT_WL_SL_100;
                } else if (type.equals("9") || type.equals("6") || type.equals("12") || type.equals("8")
                        || type.equals("NIDEK_ARK_510A") || type.equals("尼德克310A") || type.equals("NIDEKE_ARK_1")
                        || type.equals("TPK_KR_800WIFI")|| type.equals("NIDEKHANDYREFK")) {
                    mAI_type = AI_TYPE.WIFI;
                }else if (type.equals("MOPTIM_easyRefLite")) {
                    mAI_type = AI_TYPE.WIFI_LIKE_BOX;
                } else if (type.equals("WEI_QIN_VS_PLUS")) {
                    mAI_type = AI_TYPE.WEI_QIN_VS_PLUS;
                } else if (type.equals("SUOWEI_800")||type.equals("MEIWO_V100")||type.equals("eyerobo-W100S-R")
                        ||type.equals("wanlingsl100") ||type.equals("MULE_DINGZHI_A")) {
                    mAI_type = AI_TYPE.NONEEDTOSHOWDETAIL;
                } else if (type.equals("huimouVS666") ||type.equals("weiqingVST")
                        ||type.equals("FA_710") ||type.equals("LSJ_IVAC_6000")
                        ||type.equals("SUOWEI_800BLE_V1") ||type.equals("AN_SHI_KANG")
                        ||type.equals("SUOWEI_BLEV2") || type.equals("wanlingsl100ble")
                        || type.equals("xinyuanfa100k")) {
                    mAI_type = AI_TYPE.BLUE_TOOTH_SPECIAL;
                } else if (type.equals("WEILUN300407V2")) {
                    mAI_type = AI_TYPE.SET_DEVICE_IP;
                } else {
                    // Everything not named above, including the plain numeric keys "1" to "5" and
                    // "11" and the ConstantValue keys, ends up on the general Bluetooth route.
                    mAI_type = AI_TYPE.BLUE_TOOTH;
                }
                // Routes that return keep this screen open; the others fall through to finish().
                // BLUE_TOOTH goes through the permission check and, when allowed, opens the
                // general Bluetooth search, which finishes this activity itself.
                if (mAI_type.equals(AI_TYPE.BLUE_TOOTH)) {
                    getPermision2ScanBle(1);//1 通用蓝牙连接 2 单独使用的连接方式
                    return;
                } else if (mAI_type.equals(AI_TYPE.WIFI)) {
                    // Both WIFI routes stop here; what happens next depends on the option the user
                    // picks, which arrives in onSelect with the mAI_type set above.
                    selectItemDialog.show("无线连接\n（去连接eyenurse-box的WiFi）", "有线连接\n" +
                            "（将数据线连接手机和eyenurse-box，打开手机“设置”，搜索“USB共享网络”功能并开启）", this, 1);
                    return;
                } else if (mAI_type.equals(AI_TYPE.WIFI_LIKE_BOX)) {
                    selectItemDialog.show("无线连接\n（去连接同路由器下的WiFi）", "有线连接\n" +
                            "（将数据线连接手机和验光设备PC，打开手机设置，搜索“USB共享网络”功能并开启）", this, 1);
                    return;
                } else if (mAI_type.equals(AI_TYPE.HOT_SPOT)) {
                    // From Android O on, a device-specific instruction activity is opened; older
                    // versions get the generic hotspot activity. Both hotspot routes then reach
                    // finish().
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startActivity(new Intent(this, MLCVSXOpenHotspotInstructionActivity.class));
                    } else {
                        startActivity(new Intent(this, OpenHotspotActivity.class));
                    }
                } else if (mAI_type.equals(AI_TYPE.HOT_SPOT_WL_SL_100)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startActivity(new Intent(this, WL_SL_100OpenHotspotInstructionActivity.class));
                    } else {
                        startActivity(new Intent(this, OpenHotspotActivity.class));
                    }
                } else if (mAI_type.equals(AI_TYPE.WEI_QIN_VS_PLUS)) {
                    // This route only reminds the user to turn on Bluetooth and location, then
                    // falls through to finish(), because the device sends on its own.
                    ToastUtil.show("请确保手机已经打开蓝牙和GPS定位即可");
                } else if (mAI_type.equals(AI_TYPE.BLUE_TOOTH_SPECIAL)) {
                    checkBleIfOpened();
                    return;
                } else if (mAI_type.equals(AI_TYPE.NONEEDTOSHOWDETAIL)) {
                    // Only a toast; the return keeps this screen open so the user can still read
                    // the instructions.
                    ToastUtil.show("请按照连接说明文档/视频连接即可");
                    return;
                } else if (mAI_type.equals(AI_TYPE.SET_DEVICE_IP)) {
                    ToastUtil.showLong("请填写设备IP地址");
                    // The extra "DEFAUTL_IP" is set to true for the settings activity, which reads
                    // it under that exact spelling; this route also reaches finish().
                    Intent intent=new Intent(ConnectPcActivity.this, CheckSetActivity.class);
                    intent.putExtra("DEFAUTL_IP",true);
                    startActivity(intent);
                } else {
                    // WEILUN keys "20" and the second key checked here copy data files when
                    // storage permission is held; key "7" reaches this branch but does nothing,
                    // and every WEILUN key returns without finishing.
                    if(type.equals("20") ||type.equals("WEILUN300407") ){
                        showPermissionUsedToDoDialog();
                    }
                    return;
                }
                // Reached by the two hotspot routes, the WEI_QIN_VS_PLUS toast route and the
                // SET_DEVICE_IP route, which all leave this screen after starting or announcing
                // the next step.
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
        // Each option case follows the same order: hide the panel, gray every option, colour the
        // tapped one, commit its key, rebuild the instructions. quitFloat runs first, yet its
        // delayed scroll still sees the new key, because the posted runnable only runs after this
        // click handler returns.
        switch (v.getId()) {

            case R.id.tv_FA_6100K:
                quitFloat();
                setAllNotChecked();
                tv_FA_6100K.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_FA_6100K.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "新缘FA-6100K");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_xinyuanfa100k:
                quitFloat();
                setAllNotChecked();
                tv_xinyuanfa100k.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_xinyuanfa100k.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "xinyuanfa100k");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_FA_6500:
                quitFloat();
                setAllNotChecked();
                tv_FA_6500.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_FA_6500.setTextColor(getResources().getColor(R.color.white));
                // The stored value comes from ConstantValue, and initState, the panel-open chain
                // and the connect classification must compare against the same constant for this
                // option to be restored and routed.
                editor.putString("pcType", ConstantValue.FA_6500);
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_SUPER_VISION_RM_160:
                quitFloat();
                setAllNotChecked();
                tv_SUPER_VISION_RM_160.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_SUPER_VISION_RM_160.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", ConstantValue.SUPER_VISION_RM_160);
                editor.commit();
                refreshBottomText();
                break;

            case R.id.tv_VISINIX_VX120:
                quitFloat();
                setAllNotChecked();
                tv_VISINIX_VX120.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_VISINIX_VX120.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", ConstantValue.VISINIX_VX120);
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_weizhen_wz981:
                quitFloat();
                setAllNotChecked();
                tv_weizhen_wz981.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_weizhen_wz981.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "weizhenwz981");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_justice_ar_810a:
                quitFloat();
                setAllNotChecked();
                tv_justice_ar_810a.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_justice_ar_810a.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", ConstantValue.Justice_AR_810A);
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_justice_ar_800a:
                quitFloat();
                setAllNotChecked();
                tv_justice_ar_800a.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_justice_ar_800a.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", ConstantValue.Justice_AR_800A);
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_wei_qin_vs_plus:
                quitFloat();
                setAllNotChecked();
                tv_wei_qin_vs_plus.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_wei_qin_vs_plus.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "WEI_QIN_VS_PLUS");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_hwc_hrk_7000A:
                quitFloat();
                setAllNotChecked();
                tv_hwc_hrk_7000A.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_hwc_hrk_7000A.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "HAI_WEI_CHI_HRK_7000A");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_meiwo_v100:
                quitFloat();
                setAllNotChecked();
                tv_meiwo_v100.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_meiwo_v100.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "MEIWO_V100");
                editor.commit();
                refreshBottomText();
                break;
            // Opening the panel recolours the options from the stored key rather than from
            // mWorkOn, so a choice made in the RecyclerView meanwhile is shown here. Unlike
            // initState, an unknown key just leaves everything gray and nothing is rewritten.
            case R.id.iv_more_refractometer_type:
                layout_refractometer_float_on_connect_pc.setVisibility(View.VISIBLE);
                setAllNotChecked();
                mWorkOn = mPreferences.getString("pcType", "1");
                if (mWorkOn.equals("1")) {
                    tv_fr.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_fr.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("2")) {
                    tv_xb.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_xb.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("3")) {
                    tv_hwc.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_hwc.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("4")) {
                    tv_jlp.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_jlp.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("5")) {
                    tv_tl.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_tl.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("6")) {
                    tv_tpk_rm_800_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_tpk_rm_800_wifi.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("7")) {
                    tv_wl_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_wl_wifi.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("8")) {
                    tv_sw_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_sw_wifi.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("SUOWEI_800")) {
                    tv_sw_wifi_800.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_sw_wifi_800.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("9")) {
                    tv_tpk_rm_1_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_tpk_rm_1_wifi.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("10")) {
                    // 此类型没有对应的选项
                } else if (mWorkOn.equals("11")) {
                    tv_tpk_rm_800_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_tpk_rm_800_wifi.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("12")) {
                    tv_ndk_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_ndk_wifi.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("14")) {
                    // 此类型没有对应的选项
                } else if (mWorkOn.equals("20")) {
                    tv_wl_vs100.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_wl_vs100.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("尼德克310A")) {
                    tv_ndk_310a.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_ndk_310a.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("NIDEK_ARK_510A")) {
                    tv_ndk_510a.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_ndk_510a.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("ML_CVSX")) {
                    tv_ml_cvsx.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_ml_cvsx.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("WL_SL_100")) {
                    tv_wl_SL_100.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_wl_SL_100.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
                    tv_hwc_hrk_7000A.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_hwc_hrk_7000A.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("WEI_QIN_VS_PLUS")) {
                    tv_wei_qin_vs_plus.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_wei_qin_vs_plus.setTextColor(this.getResources().getColor(R.color.white));
                } else if (mWorkOn.equals(ConstantValue.Justice_AR_810A)) {
                    tv_justice_ar_810a.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_justice_ar_810a.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)) {
                    tv_SUPER_VISION_RM_160.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_SUPER_VISION_RM_160.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals(ConstantValue.Justice_AR_800A)) {
                    tv_justice_ar_800a.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_justice_ar_800a.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals(ConstantValue.FA_6500)) {
                    tv_FA_6500.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_FA_6500.setTextColor(getResources().getColor(R.color.white));
                }   else if (mWorkOn.equals(ConstantValue.VISINIX_VX120)) {
                    tv_VISINIX_VX120.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_VISINIX_VX120.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("新缘FA-6100K")) {
                    tv_FA_6100K.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_FA_6100K.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("NIDEKE_ARK_1")) {
                    tv_ndk_ark_1.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_ndk_ark_1.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("TPK_KR_800")) {
                    tv_tpk_kr_800.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_tpk_kr_800.setTextColor(getResources().getColor(R.color.white));
                }else if (mWorkOn.equals("TPK_KR_800WIFI")) {
                    tv_tpk_kr_800wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_tpk_kr_800wifi.setTextColor(getResources().getColor(R.color.white));
                }else if (mWorkOn.equals("huimouVS666")) {
                    tv_huimouvs666.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_huimouvs666.setTextColor(getResources().getColor(R.color.white));
                }else if (mWorkOn.equals("weiqingVST")) {
                    tv_wei_qing_vst.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_wei_qing_vst.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("eyerobo-W100S-R")) {
                    tv_eyerobow100.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_eyerobow100.setTextColor(getResources().getColor(R.color.white));
                }else if (mWorkOn.equals("TOPCON-8900")) {
                    tv_tpk_8900.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_tpk_8900.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("NIDEKHANDYREFK")) {
                    tv_nidek_handyrefk.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_nidek_handyrefk.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("WEILUN300407")) {
                    tv_wl_vs100new.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_wl_vs100new.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("FA_710")) {
                    tv_faliao_710.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_faliao_710.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("MOPTIM_easyRefLite")) {
                    tv_moptim_reflite.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_moptim_reflite.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("LSJ_IVAC_6000")) {
                    tv_vision_liangshijia.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_vision_liangshijia.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("SUOWEI_800BLE_V1")) {
                    tv_sw_ble_800.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_sw_ble_800.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("AN_SHI_KANG")) {
                    tv_anshikang.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_anshikang.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("NIDEK_ALL_BLE")) {
                    tv_nidek_all_ble.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_nidek_all_ble.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("WEILUN300407V2")) {
                    tv_wl_vs100newv2.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_wl_vs100newv2.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("SUOWEI_BLEV2")) {
                    tv_sw_wifi_800_v2.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_sw_wifi_800_v2.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("wanlingsl100")) {
                    tv_wl_SL_100new_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_wl_SL_100new_wifi.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("wanlingsl100ble")) {
                    tv_wl_SL_100new_ble.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_wl_SL_100new_ble.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("xinyuanfa100k")) {
                    tv_xinyuanfa100k.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_xinyuanfa100k.setTextColor(this.getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("weizhenwz981")) {
                    tv_weizhen_wz981.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_weizhen_wz981.setTextColor(this.getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("MULE_DINGZHI_A")) {
                    tv_ml_cvsx_dingzhi_a.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_ml_cvsx_dingzhi_a.setTextColor(this.getResources().getColor(R.color.white));
                }
                break;
            // Recomputes the phone addresses, which change when the phone joins another network or
            // turns on a hotspot, and reprints the instructions that quote them.
            case R.id.iv_refresh:
                getPreIps();
                ToastUtil.show("说明内容已刷新");
                refreshBottomText();
                break;
            // Both the close control and the bottom view only hide the panel; the stored choice is
            // left unchanged.
            case R.id.ll_quit:
            case R.id.v_bottom:
                quitFloat();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_fr:
                quitFloat();
                setAllNotChecked();
                tv_fr.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_fr.setTextColor(getResources().getColor(R.color.white));
                // "1" is also the default key used whenever no "pcType" has been saved yet and the
                // fallback for unknown keys in initState.
                editor.putString("pcType", "1");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_xb:
                quitFloat();
                setAllNotChecked();
                tv_xb.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_xb.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "2");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_hwc:
                quitFloat();
                setAllNotChecked();
                tv_hwc.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_hwc.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "3");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_jlp:
                quitFloat();
                setAllNotChecked();
                tv_jlp.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_jlp.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "4");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_tl:
                quitFloat();
                setAllNotChecked();
                tv_tl.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_tl.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "5");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_wl_SL_100:
                quitFloat();
                setAllNotChecked();
                tv_wl_SL_100.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_wl_SL_100.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "WL_SL_100");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_wl_SL_100new_ble:
                quitFloat();
                setAllNotChecked();
                tv_wl_SL_100new_ble.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_wl_SL_100new_ble.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "wanlingsl100ble");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_wl_SL_100new_wifi:
                quitFloat();
                setAllNotChecked();
                tv_wl_SL_100new_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_wl_SL_100new_wifi.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "wanlingsl100");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_sw_wifi_800_v2:
                quitFloat();
                setAllNotChecked();
                tv_sw_wifi_800_v2.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_sw_wifi_800_v2.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "SUOWEI_BLEV2");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_wl_vs100newv2:
                quitFloat();
                setAllNotChecked();
                tv_wl_vs100newv2.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_wl_vs100newv2.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "WEILUN300407V2");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_nidek_all_ble:
                quitFloat();
                setAllNotChecked();
                tv_nidek_all_ble.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_nidek_all_ble.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "NIDEK_ALL_BLE");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_anshikang:
                quitFloat();
                setAllNotChecked();
                tv_anshikang.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_anshikang.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "AN_SHI_KANG");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_sw_ble_800:
                quitFloat();
                setAllNotChecked();
                tv_sw_ble_800.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_sw_ble_800.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "SUOWEI_800BLE_V1");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_vision_liangshijia:
                quitFloat();
                setAllNotChecked();
                tv_vision_liangshijia.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_vision_liangshijia.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "LSJ_IVAC_6000");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_moptim_reflite:
                quitFloat();
                setAllNotChecked();
                tv_moptim_reflite.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_moptim_reflite.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "MOPTIM_easyRefLite");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_faliao_710:
                quitFloat();
                setAllNotChecked();
                tv_faliao_710.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_faliao_710.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "FA_710");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_wl_vs100new:
                quitFloat();
                setAllNotChecked();
                tv_wl_vs100new.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_wl_vs100new.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "WEILUN300407");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_nidek_handyrefk:
                quitFloat();
                setAllNotChecked();
                tv_nidek_handyrefk.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_nidek_handyrefk.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "NIDEKHANDYREFK");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_tpk_8900:
                quitFloat();
                setAllNotChecked();
                tv_tpk_8900.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_tpk_8900.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "TOPCON-8900");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_eyerobow100:
                quitFloat();
                setAllNotChecked();
                tv_eyerobow100.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_eyerobow100.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "eyerobo-W100S-R");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_wei_qing_vst:
                quitFloat();
                setAllNotChecked();
                tv_wei_qing_vst.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_wei_qing_vst.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "weiqingVST");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_huimouvs666:
                quitFloat();
                setAllNotChecked();
                tv_huimouvs666.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_huimouvs666.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "huimouVS666");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_tpk_kr_800wifi:
                quitFloat();
                setAllNotChecked();
                tv_tpk_kr_800wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_tpk_kr_800wifi.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "TPK_KR_800WIFI");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_tpk_kr_800:
                quitFloat();
                setAllNotChecked();
                tv_tpk_kr_800.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_tpk_kr_800.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "TPK_KR_800");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_ndk_ark_1:
                quitFloat();
                setAllNotChecked();
                tv_ndk_ark_1.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_ndk_ark_1.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "NIDEKE_ARK_1");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_ml_cvsx:
                quitFloat();
                setAllNotChecked();
                tv_ml_cvsx.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_ml_cvsx.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "ML_CVSX");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_ml_cvsx_dingzhi_a:
                quitFloat();
                setAllNotChecked();
                tv_ml_cvsx_dingzhi_a.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_ml_cvsx_dingzhi_a.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "MULE_DINGZHI_A");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_tpk_rm_1_wifi:
                quitFloat();
                setAllNotChecked();
                tv_tpk_rm_1_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_tpk_rm_1_wifi.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "9");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_tpk:
                quitFloat();
                setAllNotChecked();
                tv_tpk.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_tpk.setTextColor(getResources().getColor(R.color.white));
                // tv_tpk writes the same key "6" as tv_tpk_rm_800_wifi, so the two options are
                // treated as one device afterwards, and reopening the panel lights
                // tv_tpk_rm_800_wifi.
                editor.putString("pcType", "6");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_wl_wifi:
                quitFloat();
                setAllNotChecked();
                tv_wl_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_wl_wifi.setTextColor(getResources().getColor(R.color.white));
                // Selecting this option also turns on the phone hotspot with a fixed network name
                // and passphrase, but only when ApManager reports it off, so an existing hotspot
                // is left alone.
                if (!ApManager.isApOn(this)) {
                    ApManager.openHotspot(this, "eyenurse", "123456789");
                }
                editor.putString("pcType", "7");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_sw_wifi:
                quitFloat();
                setAllNotChecked();
                tv_sw_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_sw_wifi.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "8");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_sw_wifi_800:
                quitFloat();
                setAllNotChecked();
                tv_sw_wifi_800.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_sw_wifi_800.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "SUOWEI_800");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_wl_vs100:
                quitFloat();
                setAllNotChecked();
                tv_wl_vs100.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_wl_vs100.setTextColor(this.getResources().getColor(R.color.white));
                editor.putString("pcType", "20");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_ndk_310a:
                quitFloat();
                setAllNotChecked();
                tv_ndk_310a.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_ndk_310a.setTextColor(this.getResources().getColor(R.color.white));
                // This key is the label text itself rather than an ASCII code; initState, the
                // panel chain and the WIFI group in the connect classification compare against the
                // identical string.
                editor.putString("pcType", "尼德克310A");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_ndk_510a:
                quitFloat();
                setAllNotChecked();
                tv_ndk_510a.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_ndk_510a.setTextColor(this.getResources().getColor(R.color.white));
                editor.putString("pcType", "NIDEK_ARK_510A");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_ndk_wifi:
                quitFloat();
                setAllNotChecked();
                tv_ndk_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_ndk_wifi.setTextColor(this.getResources().getColor(R.color.white));
                editor.putString("pcType", "12");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_tpk_rm_800_wifi:
                quitFloat();
                setAllNotChecked();
                tv_tpk_rm_800_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_tpk_rm_800_wifi.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "6");
                editor.commit();
                refreshBottomText();
                break;
        }
    }

    /**
     * Route chosen by the last connect click; it starts as BLUE_TOOTH and is read later by
     * onSelect, so it has to stay a field rather than a local.
     */
    private AI_TYPE mAI_type = AI_TYPE.BLUE_TOOTH;
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * every posted runnable, including the scroll and retry loops, runs on the UI thread.
     */
    private Handler handler = new Handler();
    private TextView tv_tpk_kr_800;
    private TextView tv_tpk_kr_800wifi;
    private TextView tv_meiwo_v100;
    private TextView tv_huimouvs666;
    private TextView tv_wei_qing_vst;
    private TextView tv_eyerobow100;
    /**
     * The four instruction lines under the picture: zero is the heading, first to third are the
     * numbered steps; refreshBottomText sets all four each time, using "" to blank a step.
     */
    private TextView tv_refractor_zero;
    private TextView tv_refractor_third;
    private TextView tv_refractor_first;
    private TextView tv_refractor_second;

    /**
     * Connection routes the connect button can take; each stored key is mapped to exactly one of
     * them, and the dispatch in onClick decides per route whether the screen stays open.
     */
    private enum AI_TYPE {
        BLUE_TOOTH, WIFI, WEILUN, HOT_SPOT, HOT_SPOT_WL_SL_100, WEI_QIN_VS_PLUS, BLUE_TOOTH_SPECIAL
        , NONEEDTOSHOWDETAIL, SET_DEVICE_IP,WIFI_LIKE_BOX
    }

    /**
     * 申请 Android 12 蓝牙相关权限
     */
    @SuppressLint("CheckResult")
    private void permissionInit31() {
        // Asks for the three runtime Bluetooth permissions through RxPermissions. The subscriber
        // ignores the result, so nothing continues after a grant; the user has to press the
        // connect button again.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
        ).subscribe(granted -> {

        });
    }

    /**
     * 检查蓝牙扫描所需权限后进入对应的蓝牙搜索页面
     */
    private void getPermision2ScanBle(int connect_type) {
        // connect_type 1 leads to the general Bluetooth search and 2 to the special Bluetooth
        // activity; any other value only performs the permission check. Both leave this screen
        // with finish() once the permission is present.
        if (APPUtil.isAndroid12()) { // android 12
            // checkSelfPermission only exists from API 23, which the SDK test guards, and only
            // BLUETOOTH_SCAN is checked even though three permissions are requested.
            boolean scanBleServiceUuid_31 = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) &&
                    (this.checkSelfPermission(
                            Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED);
            if (!scanBleServiceUuid_31) {
                // The dialog is not shown when the activity is already finishing, because its
                // window would be going away.
                if (!isFinishing()) { // android api 31 权限弹窗代码
                    Dialog d = DialogManager.generalYesOrNoDialogContentLeft(ConnectPcActivity.this, new DialogManager.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            permissionInit31();
                        }
                    }, "温馨提示", getResources().getString(R.string.permission_notice_location31),"确认","取消");
                    // The isShowing test avoids calling show() twice on a dialog the factory might
                    // already have displayed.
                    if (!d.isShowing()) {
                        d.show();
                    }
                }
            } else {
                if (connect_type == 1) {
                    Intent intent=new Intent(ConnectPcActivity.this, SearchBleActivity.class);
                    startActivity(intent);
                    finish();
                }else if (connect_type==2){
                    Intent intent=new Intent(ConnectPcActivity.this, BlueToothSpecialActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        } else {
            // Before Android 12 scanning is gated by location permission instead; nothing happens
            // when PermissionUtils reports it missing.
            boolean canGetBle = PermissionUtils.
                    checkHasLocationPermissions(ConnectPcActivity.this, getResources().
                            getString(R.string.permission_notice_location));
            if (canGetBle) {
                if (connect_type == 1) {
                    Intent intent = new Intent(ConnectPcActivity.this, SearchBleActivity.class);
                    startActivity(intent);
                    finish();
                } else if(connect_type==2){
                    Intent intent=new Intent(ConnectPcActivity.this, BlueToothSpecialActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * 检查蓝牙是否已打开，未打开时提示用户打开
     */
    private void checkBleIfOpened() {
        // When Bluetooth is off, a dialog offers to switch it on; confirming calls toEnable, and
        // the user then has to press the connect button again to move on to the permission check.
        boolean bleOpen = BluetoothAdapter.getDefaultAdapter().isEnabled();
        if (!bleOpen) {// 没打开蓝牙
            if (!isFinishing()) {
                Dialog d = DialogManager.generalYesOrNoDialogNotice(ConnectPcActivity.this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        toEnable(BluetoothAdapter.getDefaultAdapter());
                    }
                }, "打开蓝牙", "您的手机未打开蓝牙", "去打开", "取消");
                if (!d.isShowing()) {
                    d.show();
                }
            }
        } else {// 已经打开蓝牙，则接下来检查权限
            // With Bluetooth already on, the permission check runs with type 2, which leads to the
            // special Bluetooth activity.
            getPermision2ScanBle(2);//2 进入专用蓝牙连接页面
        }
    }

    /**
     * Looks up enableNoAutoConnect by reflection among the public methods and returns its result.
     * If the method is absent or returns false, enable() is tried. enable() is also called when
     * the lookup or the invocation throws.
     */
    private boolean toEnable(BluetoothAdapter bleAdapter) {
        boolean success = false;
        try {//等价于 bleAdapter.enableNoAutoConnect();
            // Looking the class up by its runtime name yields the same class as getClass(),
            // including a subclass when the adapter is one.
            Class<?> btClass = Class.forName(bleAdapter.getClass().getName());
            Method[] methods = btClass.getMethods();
            // The loop does not stop at the first match; every public method is scanned and the
            // result of the last "enableNoAutoConnect" invoked is the one kept.
            for (Method each : methods) {
                if (each.getName().equals("enableNoAutoConnect")) {
                    // The method is called with no arguments and its boxed result is unboxed by
                    // the cast, so a non-boolean result ends up in the catch path.
                    success = (boolean) each.invoke(bleAdapter);
                }
            }
            if (!success) {
                success = bleAdapter.enable();
            }
        } catch (Exception e) {
            //等同于启动ble成功与否
            success = bleAdapter.enable();
            Log.d("看看", "启动蓝牙的结果:" + success);
            e.printStackTrace();
        }
        // The only caller, the dialog's onConfirm, discards this value.
        return success;
    }

    /**
     * Hides the option panel and, after 100 ms, scrolls the RecyclerView to the stored choice and
     * refreshes the adapter so its look follows the new key.
     */
    private void quitFloat() {
        layout_refractometer_float_on_connect_pc.setVisibility(View.GONE);
        // The delay lets the RecyclerView settle after the visibility change, and because it runs
        // after the current click handler, the commit made in that handler is already visible.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf(RefractometerMapUtil.getRefractometerMap().get(
                        mPreferences.getString("pcType", "1"))), 0);
                mRefractormetorAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * Turns the stored key into a display label and fills the four instruction lines and the
     * picture for that label. Several texts insert mHostIP, mLastIP or mLastIPPart, so getPreIps
     * has to have run before.
     */
    private void refreshBottomText() {
        // The assignment inside the argument also refreshes mWorkOn; the map lookup turns the
        // stored key into the label the branches below compare against.
        String type = RefractometerMapUtil.getRefractometerMap().get(mWorkOn = mPreferences.getString("pcType", "1"));
        // A key with no label in the map is shown with the first option's instructions and
        // picture, without changing the stored key.
        if(type == null){
            type = "法里奥";
        }
        // These labels share the same two-step instruction about connecting through the data
        // module; the third line is cleared so text from a previous choice does not remain.
        if (type.equals("法里奥") || type.equals("雄博") || type.equals("海威驰") || type.equals("佳乐普")
                || type.equals("天乐") || type.equals("Justice_AR_810A")
                || type.equals("SUPER_VISION_RM_160")
                || type.equals(ConstantValue.Justice_AR_800A)
                || type.equals(ConstantValue.FA_6500)
                || type.equals(ConstantValue.VISINIX_VX120)
                || type.equals("拓普康KR800(数传模块)")) {
            tv_refractor_zero.setText(type + "电脑验光仪需使用“AI数据模块”连接");
            tv_refractor_first.setText("1、点击下方连接电脑验光仪按钮");
            tv_refractor_second.setText("2、搜索“AI数据模块”进行连接");

            tv_refractor_third.setText("");
        } else if (type.equals("TOPCON-8900") || type.equals("维真WZ-981")) {
            tv_refractor_zero.setText(type + "电脑验光仪需使用“AI数据模块”连接，（AI数据模块需要修改线序版）");
            tv_refractor_first.setText("1、点击下方连接电脑验光仪按钮");
            tv_refractor_second.setText("2、搜索“AI数据模块”进行连接");
            tv_refractor_third.setText("");
        } else if (type.equals("尼德克(数传模块)")) {
            tv_refractor_zero.setText(type + "电脑验光仪需使用“AI数据模块”连接，（AI数据模块需修改校验位版）");
            tv_refractor_first.setText("1、点击下方连接电脑验光仪按钮");
            tv_refractor_second.setText("2、搜索“AI数据模块”进行连接");
            tv_refractor_third.setText("");
        } else if (type.equals("万灵-SL-100")) {
            tv_refractor_zero.setText(type + "电脑验光仪需开启热点");
            tv_refractor_first.setText("1、点击下方“连接电脑验光仪”按钮，开启热点");
            tv_refractor_second.setText("2、万灵-SL-100连接该热点");
            tv_refractor_third.setText("3、万灵-SL-100连接手机热点后，设置接收端IP为:" + mHostIP +
                    ",服务端口为：9100，只勾选即时上传，具体请参照说明文件。");
        } else if (type.equals("海威驰-HRK-7000A")) {
            tv_refractor_zero.setText("海威驰-HRK-7000A电脑验光仪需使用“AI数据模块”连接");
            tv_refractor_first.setText("1、点击下方连接电脑验光仪按钮");
            tv_refractor_second.setText("2、搜索“AI数据模块”进行连接");
            tv_refractor_third.setText("");
        } else if (type.equals("目乐-CVSX")||type.equals("目乐-CVSX-V2")) {
            if(type.equals("目乐-CVSX-V2")){
                tv_refractor_zero.setText(type+"需要无线路由器，手机与生物测量仪需在同一网络环境下，请验光仪、手机均连接此路由器有线/无线网络");
                tv_refractor_first.setText("1、依次点击设置-机构设置-设置医院、医生、用户名、密码-保存；依" +
                        "次点击设置-模式设置-选择云端模式。");
                tv_refractor_second.setText("2、依次点击设置-Url设置，在输入框一栏仔细填写括号中的内容\n（http://"+mHostIP + ":9100/eye）");
                tv_refractor_third.setText("3、填写完毕后保存，重启验光仪后创建档案开始测试，测试完毕后即可自动传输");
            }else{
                tv_refractor_zero.setText(type + "电脑验光仪需开启热点");
                tv_refractor_first.setText("1、点击下方“连接电脑验光仪”按钮，开启热点");
                tv_refractor_second.setText("2、目乐-CVSX" + "连接该热点");
                tv_refractor_third.setText("3、目乐CVSX连接手机热点后，设置静态IP为:" + mLastIP + ",网关：" +
                        mHostIP + ",具体请参照说明文件。");
            }
        } else if (type.equals("伟伦")) {
            tv_refractor_zero.setText(type + "电脑验光仪需开启热点");
            tv_refractor_first.setText("1、点击下方“连接电脑验光仪”按钮，开启热点");
            tv_refractor_second.setText("2、伟伦连接该热点");
            tv_refractor_third.setText("3、在电脑或手机上将伟伦打印机设置为Generic text-only,具体请参照说明文件");

        } else if (type.equals("伟伦VS100")) {
            tv_refractor_zero.setText(type + "电脑验光仪需开启热点");
            tv_refractor_first.setText("1、点击下方“连接电脑验光仪”按钮，开启热点");
            tv_refractor_second.setText("2、伟伦连接该热点，将伟伦打印机位置设置为：" +
                    mHostIP + "，端口号9100，驱动程序设置为Generic Pdf Printer,具体请参照说明文件");
            tv_refractor_third.setText("3、是否为新版请检查：设置打印机时是否需要填写" +
                    "9100端口号，不需填写的请使用新版连接;或检查工具-关于-软件版本如果为3." +
                    "0.04.07的请使用新版连接");

        } else if (type.equals("微清-VS-Plus")) {
            tv_refractor_zero.setText(type + "电脑验光仪需要在设备上通过选择蓝牙进行发送，手机端只需确保打开了蓝牙和GPS定位，无需更多操作");
            tv_refractor_first.setText("具体说明请查看详细操作视频");
            tv_refractor_second.setText("");
            tv_refractor_third.setText("");

        } else if (type.equals("伟伦VS100新版")) {
            tv_refractor_zero.setText("将" + type + "筛查仪和筛查手机连接至同一网络环境下（即连接同一路由器的网络）。");
            tv_refractor_first.setText("1、工具-打印机-新增打印机，打印机" +
                    "名称设置为：QL-720NW;驱动选择为：QL-720NW;位置设置为：socket://" + mHostIP);
            tv_refractor_second.setText("2、设置完成后保存，并设置QL-720NW为默认打印机即可；");
            tv_refractor_third.setText("3、是否为新版请检查：设置打印机时是否需要填写9100端口号，不需填写的即为新版;或检查工具-关于-软件版本如果为3.0.04.07的即为新版");

        } else if (type.equals("伟伦VS100新版V2")) {
            tv_refractor_zero.setText("将" + type + "筛查仪和筛查手机连接至同一网络环境下（即连接同一路由器的网络）,或者手机开启热点，筛查仪连接手机热点。");
            tv_refractor_first.setText("1、工具-网络-输入SSID名称（WiFi名称）-输入密码短语（WiFi密码）；");
            tv_refractor_second.setText("2、设置完成后点击确认，等待WiFi连接成功后，" +
                    "筛查仪底部会展示IP地址，记录此设备IP地址；");
            tv_refractor_third.setText("3、点击连接电脑验光仪按钮，跳转填写并保存上一步记录的设备IP地址，即可开始筛查(重启或网络环境改变须重新确认IP地址是否正确)");

        } else if (type.equals("索维800(WIFI)")) {
            tv_refractor_zero.setText(type + "电脑验光仪需准备WiFi路由器");
            tv_refractor_first.setText("1、路由器WiFi建议设置英文/数字的名称、密码，手机连接路由器WiFi");
            tv_refractor_second.setText("2、确认路由器WiFi名称和密码，记录备用");
            tv_refractor_third.setText("3、当前手机IP为：" + mHostIP + ":" + ":8088(双冒号) ,设置" + type + "筛查仪:Tools(工具)-WiFi-...，将所有信息填入筛查仪，具体步骤参照文档/视频或转至帮助中心操作。");

        } else if (type.equals("万灵SL100WIFI")) {
            tv_refractor_zero.setText(type + "电脑验光仪需准备WiFi路由器或使用热点");
            tv_refractor_first.setText("1、使验光仪、手机连接同一WiFi，或者使验光仪连接手机热点");
            tv_refractor_second.setText("2、验光仪点击工具-数据传输-左上角按钮选择“使用http”");
            tv_refractor_third.setText("3、当前手机IP为：" + mHostIP + ",设置此IP至IP/域名，设置端口为9100，选中自动上传，取消选中使用https\n" +
                    "注：如需获取参考视力：点击工具-设置-视力记录法-五分制");

        } else if (type.equals("索维800(蓝牙V2版)")) {
            tv_refractor_zero.setText(type + "电脑验光仪需开启蓝牙，手机开启蓝牙。适用于产品编号BC0483GY1C，适用范围详询索维客服");
            tv_refractor_first.setText("1、验光仪点击：结果-蓝色云朵图标，再点击右侧第三个选项使蓝牙图标亮起");
            tv_refractor_second.setText("2、点击蓝牙图标右侧的文字，在弹窗中设置Count为1，Protocol为Json，Name不修改");
            tv_refractor_third.setText("3、点击下方“连接电脑验光仪”按钮，搜索蓝牙,搜索到蓝牙名称，点击对应蓝牙连接成功即可");

        } else if (type.equals("万灵SL100蓝牙")) {
            tv_refractor_zero.setText(type + "电脑验光仪需开启蓝牙，手机开启蓝牙。");
            tv_refractor_first.setText("1、验光仪点击：工具-数据传输-左上角按钮选择“使用蓝牙”，选中自动上传，保存");
            tv_refractor_second.setText("2、验光仪首页点击工具-蓝牙-查看本机名称");
            tv_refractor_third.setText("3、点击下方“连接电脑验光仪”按钮，搜索本机名称蓝牙，点击对应蓝牙连接成功即可\n" +
                    "注：如需获取参考视力：点击工具-设置-视力记录法-五分制");

        } else if (type.equals("美沃V100")) {
            tv_refractor_zero.setText(type + "电脑验光仪需开启热点");
            tv_refractor_first.setText("1、开启手机热点");
            tv_refractor_second.setText("2、" + type + "连接该手机热点");
            // An empty prefix, which getPreIps produces when the host address has no dot, switches
            // to the wording that no address is available.
            if (!"".equals(mLastIPPart)) {
                tv_refractor_third.setText("3、连接手机热点后，设置验光仪静态IP为:" + mLastIPPart +
                        "48，具体请参照说明文档或视频。");
            } else {
                tv_refractor_third.setText("3、连接手机热点后，设置验光仪静态IP为:暂无可用IP，具体请参照说明文档或视频。");
            }

        } else if (type.equals("辉眸VS666")) {
            tv_refractor_zero.setText(type + "电脑验光仪需开启蓝牙，手机开启蓝牙");
            tv_refractor_first.setText("1、点击下方“连接电脑验光仪”按钮，搜索蓝牙");
            tv_refractor_second.setText("2、搜索到蓝牙名称以“VS666”开头的设备即为可用的筛查仪，点击该蓝牙开始连接");
            tv_refractor_third.setText("3、提示连接成功后即可去屈光筛查页面开始筛查");

        } else if (type.equals("微清VS-T")) {
            tv_refractor_zero.setText(type + "电脑验光仪需开启蓝牙，手机开启蓝牙");
            tv_refractor_first.setText("1、点击下方“连接电脑验光仪”按钮，搜索蓝牙");

            tv_refractor_second.setText("2、搜索到蓝牙名称为“ANDROID BT”的设备即为可用的筛查仪，点击该蓝牙开始连接");

            tv_refractor_third.setText("3、提示连接成功后即可去屈光筛查页面开始筛查");
        } else if (type.equals("eyerobo-W100S-R")) {
            tv_refractor_zero.setText("将" + type + "筛查仪和筛查手机连接至同一网络环境下（即连接同一路由器的网络）。");
            tv_refractor_first.setText("1、本机访问地址为：http://" + mHostIP + ":9100");
            tv_refractor_second.setText("2、将本机的访问地址填入" + type + "筛查仪的平板上，具体填入位置为：系统设定-服务器配置-修改");
            tv_refractor_third.setText("3、修改后点击完成即可开始筛查");

        } else if (type.equals("法里奥710")) {
            tv_refractor_zero.setText(type + "电脑验光仪需开启蓝牙，查看并记录验光仪的蓝牙名称备用");
            tv_refractor_first.setText("1、手机开启蓝牙，点击下方“连接电脑验光仪”按钮，搜索蓝牙");
            tv_refractor_second.setText("2、手机搜索到为验光仪蓝牙名称的设备即为可用筛查仪，点击开始连接蓝牙");
            tv_refractor_third.setText("3、提示连接成功后即可去屈光筛查页面开始筛查");

        } else if (type.equals("MOPTIM_easyRefLite")) {
            tv_refractor_zero.setText(type + "需设置验光设备PC的共享文件夹，启动Windows smb1.0，关闭防火墙，设置完成后可选择有线或无线两种连接方式");
            tv_refractor_first.setText("1、有线连接：将手机和验光设备PC使用手机充电线连接后，手机打开USB共享网络功能；");
            tv_refractor_second.setText("2、无线连接：将手机与验光设备PC连接同一路由器下的WiFi，在此前提下，验光设备PC设置静态IP为第3项展示的IP地址；");
            // The shown address is mLastIP, so the refresh icon has to be used after a network
            // change before this value is copied to the PC.
            tv_refractor_third.setText("3、设置PC静态IP为(设置前先刷新确认)：" + mLastIP);

        } else if (type.equals("亮视嘉LSJ_IVAC_6000")) {
            tv_refractor_zero.setText(type + "视力仪需手机开启蓝牙");
            tv_refractor_first.setText("1、点击下方“连接电脑验光仪”按钮，搜索蓝牙");
            tv_refractor_second.setText("2、搜索到蓝牙名称以“LSJ”开头的设备即为可用的筛查仪蓝牙名称，点击该蓝牙开始连接");
            tv_refractor_third.setText("3、提示连接成功后即可去视力筛查页面开始筛查");

        } else if (type.equals("索维800(蓝牙V1版)")) {
            tv_refractor_zero.setText(type + "电脑验光仪需开启蓝牙，手机开启蓝牙。适用于产品编号BA0556GY1B，适用范围详询索维客服");
            tv_refractor_first.setText("1、点击下方“连接电脑验光仪”按钮，搜索蓝牙");
            tv_refractor_second.setText("2、搜索到蓝牙名称，点击对应蓝牙开始连接");
            tv_refractor_third.setText("3、提示连接成功后即可去屈光筛查页面开始筛查");

        } else if (type.equals("安视康")) {
            tv_refractor_zero.setText(type+"有两种方式可选，使用WiFi和使用蓝牙，（WiFi模式配置好设备即可，无需点击底部“连接电脑验光仪”按钮）");
            tv_refractor_first.setText("1、使用WiFi需要无线路由器/开启热点，手机与设备" +
                    "需在同一网络环境下，请将设备、手机均连接此路由器有线/" +
                    "无线网络，依次点击工具-数据传输，开启“自动上传”按钮" +
                    "，开启“局域网模式”按钮，开启“允许上传云端”按钮，" +
                    "关闭“允许图片上传”按钮，在云端数据地址一栏仔细填写" +
                    "括号中的内容\n" +
                    "（http://"+mHostIP + ":9100/ask）");
            tv_refractor_second.setText("2、使用蓝牙模式需要操作设备依次点击工具-数据传" +
                    "输，开启“对接蓝牙”按钮，点击手机当前页面下方“连接电" +
                    "脑验光仪”按钮，连接设备蓝牙成功即可筛查");
            tv_refractor_third.setText("3、测试完成后，WiFi模式下可以点击“上传”按钮" +
                    "上传当前/历史数据，蓝牙模式测试完无需操作立即上传");
        } else if (type.equals("新缘FA-100K(蓝牙)")) {
            tv_refractor_zero.setText(type + "电脑验光仪需开启蓝牙，手机开启蓝牙");
            tv_refractor_first.setText("1、点击下方“连接电脑验光仪”按钮，搜索设备对应名称蓝牙");
            tv_refractor_second.setText("2、点击该蓝牙开始连接");
            tv_refractor_third.setText("3、提示连接成功后即可去屈光筛查页面开始筛查");
        } else {
            // Every label not matched above, including the plain numeric-key devices without their
            // own text, gets these generic three steps.
            tv_refractor_zero.setText(type + "电脑验光仪只需要");
            tv_refractor_first.setText("1、开启“eyenurse box”");
            tv_refractor_second.setText("2、点击下方“连接电脑验光仪”按钮，进入“Wi-Fi”");
            tv_refractor_third.setText("3、选择“eyenurse box”进行连接");
        }
        // 显示当前验光仪对应的图片
        switch (type) {
            // Picks the picture by label; labels that share one picture fall through to a single
            // case, and unmatched labels hit default and keep the image already shown.
            case "拓普康KR800(数传模块)":
            case "拓普康KR800(小盒子)":
                Glide.with(this).load(R.drawable.tpk_kr_800).into(iv_refractometer_pic);
                break;
            case "尼德克-ARK-1":
            case "NIDEK_ALL_BLE":
                Glide.with(this).load(R.drawable.ndk).into(iv_refractometer_pic);
                break;
            case "新缘FA-6100K":
            case "新缘FA-100K(蓝牙)":
                Glide.with(this).load(R.drawable.xin_yuan_fa_6100k_2).into(iv_refractometer_pic);
                break;
            case "VISINIX_VX120":
                Glide.with(this).load(R.drawable.wei_shi_li_vx_120).into(iv_refractometer_pic);
                break;
            case "FA_6500":
                Glide.with(this).load(R.drawable.xin_yuan_fa_6500).into(iv_refractometer_pic);
                break;
            case "Justice_AR_800A":
                Glide.with(this).load(R.drawable.jie_shi_long_ar_800).into(iv_refractometer_pic);
                break;
            case "SUPER_VISION_RM_160":
                Glide.with(this).load(R.drawable.ju_mu_rm_160).into(iv_refractometer_pic);
                break;
            case "Justice_AR_810A":
                Glide.with(this).load(R.drawable.jie_shi_longar_810a).into(iv_refractometer_pic);
                break;
            case "目乐-CVSX":
            case "目乐-CVSX-V2":
                Glide.with(this).load(R.drawable.mule_cvsx).into(iv_refractometer_pic);
                break;
            case "法里奥":
                Glide.with(this).load(R.drawable.fr).into(iv_refractometer_pic);
                break;
            case "雄博":
                Glide.with(this).load(R.drawable.xb).into(iv_refractometer_pic);
                break;
            case "海威驰":
                Glide.with(this).load(R.drawable.hwc).into(iv_refractometer_pic);
                break;
            case "佳乐普":
                Glide.with(this).load(R.drawable.jlp).into(iv_refractometer_pic);
                break;
            case "天乐":
                Glide.with(this).load(R.drawable.tl).into(iv_refractometer_pic);
                break;
            case "拓普康RM-1":
                Glide.with(this).load(R.drawable.tpk_1).into(iv_refractometer_pic);
                break;
            case "拓普康RM-800":
                Glide.with(this).load(R.drawable.tpk_rm_800).into(iv_refractometer_pic);
                break;
            case "尼德克AR-1":
                Glide.with(this).load(R.drawable.ndk).into(iv_refractometer_pic);
                break;
            case "尼德克310A":
                Glide.with(this).load(R.drawable.ndk).into(iv_refractometer_pic);
                break;
            case "尼德克-ARK-510A":
                Glide.with(this).load(R.drawable.ndk).into(iv_refractometer_pic);
                break;
            case "伟伦":
                Glide.with(this).load(R.drawable.wl).into(iv_refractometer_pic);
                break;
            case "伟伦VS100":
            case "伟伦VS100新版V2":
                Glide.with(this).load(R.drawable.wl).into(iv_refractometer_pic);
                break;
            case "索维":
                Glide.with(this).load(R.drawable.sw).into(iv_refractometer_pic);
                break;
            case "万灵-SL-100":
            case "万灵SL100WIFI":
            case "万灵SL100蓝牙":
                Glide.with(this).load(R.drawable.wl_ws_100).into(iv_refractometer_pic);
                break;
            case "海威驰-HRK-7000A":
                Glide.with(this).load(R.drawable.hwc).into(iv_refractometer_pic);
                break;
            case "微清-VS-Plus":
                Glide.with(this).load(R.drawable.wei_qin_vs_plus).into(iv_refractometer_pic);
                break;
            case "索维800(WIFI)":
            case "索维800(蓝牙V2版)":
            case "索维800(蓝牙V1版)":
                Glide.with(this).load(R.drawable.sw).into(iv_refractometer_pic);
                break;
            case "美沃V100":
                Glide.with(this).load(R.drawable.meiwov100).into(iv_refractometer_pic);
                break;
            case "辉眸VS666":
                Glide.with(this).load(R.drawable.huimouvs666).into(iv_refractometer_pic);
                break;
            case "微清VS-T":
                Glide.with(this).load(R.drawable.weiqingvst).into(iv_refractometer_pic);
                break;
            case "eyerobo-W100S-R":
                Glide.with(this).load(R.drawable.eyerobows100sr).into(iv_refractometer_pic);
                break;
            case "TOPCON-8900":
                Glide.with(this).load(R.drawable.tpk_kr_800).into(iv_refractometer_pic);
                break;
            case "尼德克HandyRef-K":
                Glide.with(this).load(R.drawable.handyrefk).into(iv_refractometer_pic);
                break;
            case "伟伦VS100新版":
                Glide.with(this).load(R.drawable.wl).into(iv_refractometer_pic);
                break;
            case "法里奥710":
                Glide.with(this).load(R.drawable.faliao710).into(iv_refractometer_pic);
                break;
            case "MOPTIM_easyRefLite":
                Glide.with(this).load(R.drawable.easyref_lite).into(iv_refractometer_pic);
                break;
            case "亮视嘉LSJ_IVAC_6000":
                Glide.with(this).load(R.drawable.lsj6000).into(iv_refractometer_pic);
                break;
            case "安视康":
                Glide.with(this).load(R.drawable.anshikang).into(iv_refractometer_pic);
                break;
            case "维真WZ-981":
                Glide.with(this).load(R.drawable.weizhen).into(iv_refractometer_pic);
                break;
            default:
                break;
        }
    }

    /**
     * 有存储权限时复制识别数据并提示按说明连接
     */
    private void showPermissionUsedToDoDialog() {
        // Copies the data files only when PermissionUtils reports storage permission; otherwise
        // nothing is copied and no toast appears.
        boolean hasSTORAGEPermission = PermissionUtils.checkHasStoragePermissions(this,
                getResources().getString(R.string.permisson_storage));
        if (hasSTORAGEPermission) {
            copyDatas();   //复制训练数据到外部存储的tessdata目录
            ToastUtil.show("请按照连接说明文档/视频连接即可");
        }
    }

    /**
     * 复制assets文件夹下的训练数据到外部存储的tessdata目录下
     */
    private void copyDatas() {
        Log.e("weilun", "Copying");
        // When AppNetConfig.copy_traindata_success is true the copy is skipped entirely; this
        // method never sets that flag itself.
        if (!AppNetConfig.copy_traindata_success) {
            String sdPath_1 = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/tessdata/num.traineddata";
            // Both target paths sit in a tessdata folder at the root of external storage, one per
            // asset file.
            String sdPath_2 = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/tessdata/num1.traineddata";
            // Each asset is copied by name to its own path; UtilCopyAssets decides what happens
            // when the target already exists.
            UtilCopyAssets.copyAssets(this, "num.traineddata", sdPath_1);
            UtilCopyAssets.copyAssets(this, "num1.traineddata", sdPath_2);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate; an activity left registered would keep
        // receiving events after it is gone.
        EventBus.getDefault().unregister(this);
        // The service is unbound only under this condition, so a bind made elsewhere has to set
        // type to 1 for it to be released here.
        if (type == 1) {
            unbindService(conn);
        }
        // Only unregisters when doRegisterReceiver has run, since unregistering a receiver that
        // was never registered throws.
        if (mReceiver != null) {// 判断是否注册
            unregisterReceiver(mReceiver);
        }
    }

    /**
     * Runs on the main thread, so it can dismiss the dialog directly. A "USBCONNBOX" event closes
     * the waiting dialog, which also stops scanAgainRunnable because that runnable only continues
     * while the dialog is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        // Null events are ignored before getName() is called on them.
        if (event == null) {
            return;
        }
        String eventName = event.getName();
        if (eventName.equals("USBCONNBOX")) {
            if (mLoadDialog != null && mLoadDialog.isShowing()) {
                mLoadDialog.dismiss();
            }
        }
    }

    /**
     * Creates the waiting dialog once and reuses it for later scans; touches outside do not close
     * it, so only the success event or the give-up tick can end the wait.
     */
    private void showLoadingDialog() {
        if (mLoadDialog == null) {
            mLoadDialog = new CommonDialog2(this, R.layout.dialog_cwj_waiting,
                    // 等待框
                    null, R.style.CustomDialogTransparent);
        }
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);
        // The size is applied after show(), once the dialog's window is in use, so the
        // WRAP_CONTENT size is the one it keeps.
        mLoadDialog.setParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Progress dialog created lazily by showProgressDialog; cancelDialog closes it when a success
     * broadcast arrives.
     */
    private ConnectBlueDialog progressDialog;

    /**
     * Shows a centred progress dialog of a fixed 800 by 900 pixels, then calls connectBle. The
     * message argument is not used in the shown body.
     */
    private void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ConnectBlueDialog(this, R.style.CustomDialog);
            // setCanceledOnTouchOutside(true) further down also turns cancelable back on, as
            // Dialog does when outside-touch cancelling is enabled, so the false set here does not
            // last.
            progressDialog.setCancelable(false);
        }
        Window window = progressDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.gravity = Gravity.CENTER;
            }
        }
        progressDialog.show();
        WindowManager.LayoutParams attributes = progressDialog.getWindow().getAttributes();
        // Width and height are raw pixel values, so the dialog's on-screen size depends on the
        // display density.
        attributes.width = 800;
        attributes.height = 900;
        progressDialog.getWindow().setAttributes(attributes);
        progressDialog.setCanceledOnTouchOutside(true);
        Log.e("看看这个走到了吗", "pc走到了");
        connectBle();
    }

    /**
     * Closes the progress dialog only when the activity is not finishing, the dialog exists and it
     * is showing; any other state leaves it untouched.
     */
    private void cancelDialog() {
        if (!isFinishing()) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }
        }
    }

    private void connectBle() {
    }
}
