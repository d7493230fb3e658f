/*
 * Lets the user choose which measuring device model the app works with, stores that choice as a
 * "pcType" string in the "data" SharedPreferences, and starts the matching connection flow.
 * initState and every model button clear all highlights with setAllNotChecked, mark one TextView
 * green and call refreshBottomText, which maps the stored key through RefractometerMapUtil into
 * setup instructions and a picture. The connect button sorts the key into an AI_TYPE and then
 * either opens a search, hotspot or Bluetooth activity and finishes, or shows a wired/wireless
 * choice whose answer comes back through onSelect. The wired path scans with NetTool and retries
 * on a Handler every 8 seconds while a waiting dialog is up, until an EventBus USBCONNBOX event
 * dismisses the dialog or three rounds pass. getPreIps must run before initState, because the
 * instruction text embeds the host and derived addresses it computes.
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
import android.os.Build;
import android.os.Bundle;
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
import com.alterex.eye.aayanhushijigouban.utils.ApManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.NetTool;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Acts as View.OnClickListener so that one onClick serves every button on the screen, and as
 * SelectItemDialog.OnSelectListener so that the wired/wireless choice from selectItemDialog comes
 * back to onSelect.
 */
public class ConnectXueYaJiActivity extends MyBaseActivityAppCompat implements View.OnClickListener, SelectItemDialog.OnSelectListener {
    private ImageView iv_refresh;
    private TextView tv_more;
    private View v_bottom;
    private ImageView iv_refractometer_pic;
    private TextView tv_refractor_third;
    private TextView tv_refractor_second;
    private TextView tv_refractor_first;
    private TextView tv_refractor_zero;
    /**
     * Overlay that lists every model button. iv_more_refractometer_type makes it visible and
     * highlights the stored model again. quitFloat hides it after a pick or after a tap on ll_quit
     * or v_bottom.
     */
    private ConstraintLayout layout_refractometer_float_on_connect_pc;
    private LinearLayout ll_quit;
    private ImageView iv_more_refractometer_type;
    private RecyclerView rc_refractormeter;
    /**
     * Display names shown in the horizontal RecyclerView. The delayed scroll in initRecyclerView
     * and quitFloat look the selected model's display name up here with indexOf, which gives -1
     * when that name is not in the list.
     */
    private List<String> mList;
    private RefractormetorAdapter mRefractormetorAdapter;//血压计列表adapter
    private LinearLayoutManager mLayoutManager;
    private TextView tv_fr;
    private TextView tv_xb;
    private TextView tv_hwc;
    private TextView tv_jlp;
    private TextView tv_tl;
    private TextView tv_tpk;
    private TextView tv_wl_wifi;
    private TextView tv_tpk_rm_1_wifi;
    private TextView tv_sw_wifi;
    private TextView tv_sw_wifi_800;
    private TextView tv_ndk_wifi;
    private TextView tv_wl_vs100;
    private TextView tv_ndk_310a;
    private TextView tv_ndk_510a;
    private TextView tv_ml_cvsx;
    private TextView tv_wl_SL_100;

    /**
     * The "data" preferences file, opened in initState. Its "pcType" string is the one stored
     * record of the selected model. refreshBottomText, quitFloat, the delayed scroll and the
     * connect button each read it again at the moment they run.
     */
    private SharedPreferences mPreferences;
    /**
     * Snapshot of the last pcType read. initState, the overlay branch of onClick and
     * refreshBottomText overwrite it each time they run, so it is never a lasting source of truth.
     */
    private String mWorkOn;
    /**
     * Created once in initState and reused for every write. Each selection calls putString and
     * then commit. Because commit writes synchronously, the new value is already stored when
     * quitFloat's runnable reads it 100 ms later.
     */
    SharedPreferences.Editor editor;//偏好设定存储工具

    private TextView tv_hwc_hrk_7000A;
    private TextView tv_wei_qin_vs_plus;
    private TextView tv_tpk_rm_800_wifi;
    private TextView tv_justice_ar_810a;
    private TextView tv_SUPER_VISION_RM_160;
    private TextView tv_justice_ar_800a;
    private TextView tv_FA_6500;
    private TextView tv_VISINIX_VX120;
    private TextView tv_FA_6100K;
    private TextView tv_ndk_ark_1;
    private TextView tv_tpk_kr_800;
    private TextView tv_tpk_kr_800wifi;
    private TextView tv_meiwo_v100;
    private TextView tv_huimouvs666;
    private TextView tv_wei_qing_vst;
    private TextView tv_eyerobow100;

    private TextView tv_tpk_8900;
    private TextView tv_nidek_handyrefk;
    private TextView tv_wl_vs100new;

    private TextView tv_faliao_710;//法里奥710
    private TextView tv_moptim_reflite;
    private TextView tv_vision_liangshijia;

    /**
     * Built in initView with this activity as context. show is given this activity as listener and
     * dialog number 1, so the chosen row arrives in onSelect as position 1 or 2.
     */
    private SelectItemDialog selectItemDialog;
    /**
     * onDestroy calls unbindService(conn) only when this equals 1. The field starts at 0, and
     * permissionInit's parameter of the same name shadows it.
     */
    private int type = 0;//获取usb对应的ip的类型


    /**
     * Phone address from GetLocalIp.getHostIP192Dot168. It is embedded in several instruction
     * texts as the receiver address, gateway or printer location the device must be given.
     */
    private String mHostIP = "";
    private String mLastIP = "";
    /**
     * Host address up to and including its last dot. When the host string has no dot it is empty,
     * and the tv_meiwo_v100 model's instruction branch checks for that before appending 48.
     */
    private String mLastIPPart = "";
    private TextView connect_eye_blue;
    /**
     * Service connection whose callbacks do nothing. onDestroy unbinds it only under the type == 1
     * condition.
     */
    private MyServiceConn conn;
    /**
     * Created and registered by doRegisterReceiver. The null check in onDestroy keeps
     * unregisterReceiver from being called for a receiver that was never registered, which would
     * throw IllegalArgumentException.
     */
    private ContentReceiver mReceiver;
    /**
     * Lazily built by showProgressDialog. cancelDialog closes it when ContentReceiver reports
     * success.
     */
    private ConnectBlueDialog progressDialog;
    private ImageView pc_optometry;

    /**
     * Timer rounds scanAgainRunnable has run in the current wired search. It is reset only when
     * the third round gives up.
     */
    private int connTimes = 0;
    /**
     * Retry loop for the wired search. onSelect posts it 8 seconds after the first scan, and it
     * posts itself again while rounds remain.
     */
    private Runnable scanAgainRunnable = new Runnable() {
        @Override
        public void run() {
            // Keeps going only while the waiting dialog is showing. Once onEvent dismisses the
            // dialog on USBCONNBOX, the next fire does nothing and posts no retry, which ends the
            // loop.
            if (mLoadDialog != null && mLoadDialog.isShowing()) {
                connTimes++;
                // Starting from 0, the first fire makes connTimes 1 and rescans, the second makes
                // it 2 and rescans, and the third makes it 3 and gives up. With the scan from
                // onSelect, that means scans at 0, 8 and 16 seconds and a give-up at 24 seconds.
                if (connTimes < 3) {
                    getUsbIpByScan();
                    handler.postDelayed(scanAgainRunnable, 8000);
                } else {
                    // Zeroing the counter here lets a later wired attempt get its full three
                    // rounds.
                    connTimes = 0;
                    mLoadDialog.dismiss();
                    ToastUtil.showInCenter("请用数据线连接手机和小盒子，并开启USB网络共享");
                }
            }
        }
    };
    private ImageView iv_back;
    /**
     * Waiting dialog for the wired scan. Lazily built in showLoadingDialog. Its showing state is
     * the flag that keeps scanAgainRunnable retrying.
     */
    private CommonDialog2 mLoadDialog;


    /**
     * Connection modes the connect button sorts a stored pcType into. Each mode picks a different
     * branch in onClick: direct BLE search, a wired/wireless choice, hotspot instructions, a
     * Bluetooth check, or only a toast.
     */
    private enum AI_TYPE {
        BLUE_TOOTH, WIFI, WEILUN, HOT_SPOT, HOT_SPOT_WL_SL_100, WEI_QIN_VS_PLUS, BLUE_TOOTH_SPECIAL, NONEEDTOSHOWDETAIL,WIFI_LIKE_BOX
    }

    /**
     * Set afresh on every tap of connect_eye_blue. onSelect reads it to tell the router-based
     * wireless mode (WIFI_LIKE_BOX) from the box-WiFi mode.
     */
    private AI_TYPE mAI_type = AI_TYPE.BLUE_TOOTH;
    /**
     * Created on the main thread during field initialization, so scanAgainRunnable and the delayed
     * scroll runnables run on the UI thread and may touch views.
     */
    private Handler handler = new Handler();

    /**
     * Binder callbacks with empty bodies. The instance is used only as the argument to
     * unbindService in onDestroy.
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
     * Created lazily by getUsbIpByScan and then reused, so every retry round calls scan on the
     * same NetTool.
     */
    NetTool netTool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_xueyaji);
        // Adds FLAG_TRANSLUCENT_STATUS on API 19 and above. The OR with the existing flags keeps
        // every flag that was already set.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
        }
        // Needed for onEvent to receive USBCONNBOX. onDestroy unregisters, so the two calls stay
        // paired for the activity's lifetime.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        // Order matters. initView binds the views that initState and initEvent touch. getPreIps
        // fills the addresses that initState's refreshBottomText embeds. initState creates
        // mPreferences and editor, which initRecyclerView's click listener and delayed runnable
        // use.
        initView();
        getPreIps();
        initState();
        initEvent();
        initRecyclerView();
    }

    /**
     * Recomputes the three address fields from the current host address. onCreate calls it once,
     * and iv_refresh calls it again so the instructions pick up a changed network.
     */
    private void getPreIps() {
        mHostIP = GetLocalIp.getHostIP192Dot168();
        // lastIndexOf returns -1 when there is no dot. substring(0, 0) then gives an empty prefix,
        // and mLastIP becomes just 47.
        int i = mHostIP.lastIndexOf(".");
        mLastIPPart = mHostIP.substring(0, i + 1);
        mLastIP = mLastIPPart + "47";
    }

    /**
     * Fills the horizontal model strip and hooks its item clicks into the same pcType preference
     * that the overlay buttons write.
     */
    private void initRecyclerView() {

        mList = new ArrayList<>();
        mList.add("血压计1");
        mRefractormetorAdapter = new RefractormetorAdapter(this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置横竖滑动的方向
        rc_refractormeter.setAdapter(mRefractormetorAdapter);
        mRefractormetorAdapter.setOnItemClickListener(new RefractormetorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String data) {
                // Turns the tapped display name back into a pcType key through
                // RefractometerMapUtil.getKey, stores that key, redraws the strip and rebuilds the
                // instructions. Unlike the overlay buttons, this path does not change the overlay
                // highlights.
                HashMap<String, String> map = RefractometerMapUtil.getRefractometerMap();
                String key = RefractometerMapUtil.getKey(map, data);

                // commit writes synchronously, so the notifyDataSetChanged and refreshBottomText
                // calls right after it already see the new key.
                editor.putString("pcType", key);
                editor.commit();
                mRefractormetorAdapter.notifyDataSetChanged();

                refreshBottomText();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });


        // Runs 100 ms after setup. It reads pcType at that moment, maps it to a display name, and
        // scrolls the strip so that name sits at the left edge. quitFloat repeats the same steps
        // after each overlay pick.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //选中进来后刷新当前选中的位置
                String pcTypeShow = mPreferences.getString("pcType", "1");
                HashMap<String, String> map = RefractometerMapUtil.getRefractometerMap();
                String pcTypeName = map.get(pcTypeShow);
                // indexOf gives -1 when the stored model's name is not among mList's entries.
                int position = mList.indexOf(pcTypeName);
                mLayoutManager.scrollToPositionWithOffset(position, 0);
                mRefractormetorAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * Sends every overlay model button and the overlay controls to onClick. v_bottom, iv_refresh
     * and connect_eye_blue get their listener in initView instead. A new model button needs a
     * listener here, a case in onClick's second switch, reset lines in setAllNotChecked and
     * branches in initState and the overlay chain.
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
    }


    /**
     * Loads pcType (default "1"), highlights the matching overlay button and fills the instruction
     * area. Any stored value that no branch recognizes is replaced by "1" both in memory and on
     * disk.
     */
    private void initState() {
        mPreferences = this.getSharedPreferences("data", MODE_PRIVATE);
        mWorkOn = mPreferences.getString("pcType", "1");
        editor = mPreferences.edit();
        // Clears every highlight first so that at most one button is green when the chain ends.
        setAllNotChecked();
        // Keys are matched with exact, case-sensitive equals. Numeric keys came from older
        // buttons, and newer ones use names or ConstantValue constants. "10" and "14" are
        // recognized but highlight nothing, and they are not reset to the default.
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
            // tv_tpk also stores "6", so after a restart the highlight lands on tv_tpk_rm_800_wifi
            // whichever of the two was picked.
            tv_tpk_rm_800_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_tpk_rm_800_wifi.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("7")) {
            tv_wl_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_wl_wifi.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("8")) {
            tv_sw_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_sw_wifi.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("9")) {
            tv_tpk_rm_1_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_tpk_rm_1_wifi.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("10")) {


        } else if (mWorkOn.equals("11")) {
            // Key "11" highlights the same button as key "6". Both keys are kept as they stand.
            tv_tpk_rm_800_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_tpk_rm_800_wifi.setTextColor(getResources().getColor(R.color.white));

        } else if (mWorkOn.equals("12")) {
            tv_ndk_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_ndk_wifi.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("14")) {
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
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_800A)) {
            tv_justice_ar_800a.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_justice_ar_800a.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_810A)) {
            tv_justice_ar_810a.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_justice_ar_810a.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)) {
            tv_SUPER_VISION_RM_160.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_SUPER_VISION_RM_160.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals(ConstantValue.FA_6500)) {
            tv_FA_6500.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_FA_6500.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals(ConstantValue.VISINIX_VX120)) {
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
        } else if (mWorkOn.equals("TPK_KR_800WIFI")) {
            tv_tpk_kr_800wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_tpk_kr_800wifi.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("huimouVS666")) {
            tv_huimouvs666.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_huimouvs666.setTextColor(getResources().getColor(R.color.white));

        } else if (mWorkOn.equals("weiqingVST")) {

            tv_wei_qing_vst.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_wei_qing_vst.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("eyerobo-W100S-R")) {
            tv_eyerobow100.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_eyerobow100.setTextColor(getResources().getColor(R.color.white));

        } else if (mWorkOn.equals("TOPCON-8900")) {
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
        } else if (mWorkOn.equals("WEI_QIN_VS_PLUS")) {
            tv_wei_qin_vs_plus.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_wei_qin_vs_plus.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("SUOWEI_800")) {
            tv_sw_wifi_800.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_sw_wifi_800.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("MEIWO_V100")) {
            tv_meiwo_v100.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_meiwo_v100.setTextColor(getResources().getColor(R.color.white));
        } else {
            // Fallback for any unknown or stale key. It rewrites the preference to "1" so that
            // later readers such as the connect button and refreshBottomText see the same default
            // model.
            editor.putString("pcType", "1");
            editor.commit();
            mWorkOn = "1";
            tv_fr.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_fr.setTextColor(getResources().getColor(R.color.white));
        }

        // Runs after the highlight so the instructions match the key possibly rewritten by the
        // fallback.
        refreshBottomText();
    }

    /**
     * Puts the listed model buttons back to the gray background with black text. Every selection
     * path calls it before turning exactly one button green.
     */
    private void setAllNotChecked() {
        tv_tpk_rm_1_wifi.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_tpk_rm_1_wifi.setTextColor(getResources().getColor(R.color.black));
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

        tv_ndk_wifi.setTextColor(getResources().getColor(R.color.black));
        tv_fr.setTextColor(getResources().getColor(R.color.black));
        tv_xb.setTextColor(getResources().getColor(R.color.black));
        tv_hwc.setTextColor(getResources().getColor(R.color.black));
        tv_jlp.setTextColor(getResources().getColor(R.color.black));
        tv_tl.setTextColor(getResources().getColor(R.color.black));
        tv_tpk.setTextColor(getResources().getColor(R.color.black));
        tv_wl_wifi.setTextColor(getResources().getColor(R.color.black));
        tv_sw_wifi.setTextColor(getResources().getColor(R.color.black));
        tv_sw_wifi_800.setTextColor(getResources().getColor(R.color.black));
        tv_tpk_rm_800_wifi.setTextColor(getResources().getColor(R.color.black));
        tv_wl_vs100.setTextColor(getResources().getColor(R.color.black));


        tv_ndk_310a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_ndk_310a.setTextColor(getResources().getColor(R.color.black));
        tv_ndk_510a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_ndk_510a.setTextColor(getResources().getColor(R.color.black));

        tv_ml_cvsx.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_ml_cvsx.setTextColor(getResources().getColor(R.color.black));

        tv_wl_SL_100.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_wl_SL_100.setTextColor(getResources().getColor(R.color.black));

        tv_hwc_hrk_7000A.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_hwc_hrk_7000A.setTextColor(getResources().getColor(R.color.black));
        tv_wei_qin_vs_plus.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_wei_qin_vs_plus.setTextColor(getResources().getColor(R.color.black));
        tv_justice_ar_810a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_justice_ar_810a.setTextColor(getResources().getColor(R.color.black));
        tv_SUPER_VISION_RM_160.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_SUPER_VISION_RM_160.setTextColor(getResources().getColor(R.color.black));
        tv_justice_ar_800a.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_justice_ar_800a.setTextColor(getResources().getColor(R.color.black));
        tv_FA_6500.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_FA_6500.setTextColor(getResources().getColor(R.color.black));
        tv_VISINIX_VX120.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_VISINIX_VX120.setTextColor(getResources().getColor(R.color.black));
        tv_FA_6100K.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_FA_6100K.setTextColor(getResources().getColor(R.color.black));
        tv_ndk_ark_1.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_ndk_ark_1.setTextColor(getResources().getColor(R.color.black));
        tv_tpk_kr_800.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_tpk_kr_800.setTextColor(getResources().getColor(R.color.black));

        tv_tpk_kr_800wifi.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_tpk_kr_800wifi.setTextColor(getResources().getColor(R.color.black));
        tv_huimouvs666.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_huimouvs666.setTextColor(getResources().getColor(R.color.black));
        tv_wei_qing_vst.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_wei_qing_vst.setTextColor(getResources().getColor(R.color.black));

        tv_eyerobow100.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_eyerobow100.setTextColor(getResources().getColor(R.color.black));

        tv_nidek_handyrefk.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_nidek_handyrefk.setTextColor(getResources().getColor(R.color.black));

        tv_wl_vs100new.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_wl_vs100new.setTextColor(getResources().getColor(R.color.black));

        tv_faliao_710.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_faliao_710.setTextColor(getResources().getColor(R.color.black));

        tv_moptim_reflite.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_moptim_reflite.setTextColor(getResources().getColor(R.color.black));

        tv_vision_liangshijia.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_vision_liangshijia.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Binds all views from activity_connect_xueyaji. It must run before anything else touches a
     * view field, because every field stays null until this runs.
     */
    private void initView() {
        v_bottom = findViewById(R.id.v_bottom);
        // v_bottom closes the overlay through the ll_quit/v_bottom case in onClick.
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
        tv_ml_cvsx = (TextView) findViewById(R.id.tv_ml_cvsx);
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
        connect_eye_blue = findViewById(R.id.connect_eye_blue);
        iv_back = findViewById(R.id.iv_back);
        connect_eye_blue.setOnClickListener(this);
        // Created once here and shown again on each tap of connect_eye_blue for the WiFi modes.
        selectItemDialog = new SelectItemDialog(this);
    }

    //注册广播接收器
    private void doRegisterReceiver() {
        // The receiver is kept in mReceiver so onDestroy can unregister exactly this instance.
        mReceiver = new ContentReceiver();
        // Listens for a custom action broadcast. ContentReceiver reacts only to the success text
        // in its "name" extra.
        IntentFilter intentFilter = new IntentFilter("com.example.servicecallback.content");
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onSelect(int position, int dialogNumber) {
        // In the router-based mode the phone only shows which static address the device PC must
        // use. In every other mode it clears the stored box address and moves on to the WiFi
        // search.
        if (position == 1) {//去连接eyeNurse box
            if (mAI_type == AI_TYPE.WIFI_LIKE_BOX){
                DialogManager.generalISeeDialogNotice(this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                }, "设置无线连接成功", "请确保手机与验光仪PC连接了同一路由器WiFi；\n请确保验光仪PC已经设置静态IP为：" + mLastIP + "。", "确认").show();
                // Stores the derived address as the box address that later connection code reads
                // from AppNetConfig. It is set right after the notice is shown and does not depend
                // on the confirm button.
                AppNetConfig.eyenurseBoxIp =mLastIP;
            }else{
                // Empty so that a box address left over from the router-based mode is not reused
                // for the box-WiFi search.
                AppNetConfig.eyenurseBoxIp="";
                startToCheckLocationPermissionAndGotoWifiSearch();
            }
        } else if (position == 2) {
            // Shows the dialog before scheduling the retry, because scanAgainRunnable continues
            // only while mLoadDialog.isShowing(). The first scan starts immediately, and the first
            // retry round fires 8 seconds later.
            showLoadingDialog();
            handler.postDelayed(scanAgainRunnable, 8000);
            getUsbIpByScan();
        }
    }

    /**
     * Opens SearchWifiActivity and closes this screen only if PermissionUtils reports the location
     * permissions as held. Otherwise it stays here and leaves any prompt to PermissionUtils.
     */
    private void startToCheckLocationPermissionAndGotoWifiSearch() {
        boolean hasLocationPermissions = PermissionUtils.checkHasLocationPermissions(this, getResources().getString(R.string.permisson_location_wifi));
        if (hasLocationPermissions) {
            startActivity(new Intent(this, SearchWifiActivity.class));
            finish();
        }
    }

    /**
     * Asks for coarse and fine location at runtime through AndPermission. When granted, it opens
     * the search screen picked by type (1 for BLE search, 2 for the special Bluetooth screen, 3
     * for WiFi search) and finishes. Other type values do nothing when granted.
     */
    private void permissionInit(final int type) {
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (type == 1) {
                            Intent intent = new Intent(ConnectXueYaJiActivity.this, SearchBleActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (type == 2) {
                            Intent intent = new Intent(ConnectXueYaJiActivity.this, BlueToothSpecialActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (type == 3) {
                            Intent intent = new Intent(ConnectXueYaJiActivity.this, SearchWifiActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                // Shown for every denial, whichever search type was requested.
                ToastUtil.showLong("不开启权限无法搜索蓝牙");
            }
        }).start();
    }

    /**
     * Starts one network scan for the box reachable over the USB-shared network. The result is not
     * returned here. Success arrives as the USBCONNBOX event handled in onEvent.
     */
    private void getUsbIpByScan() {
        if (netTool == null) {
            netTool = new NetTool(this);
        }
        netTool.scan();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.connect_eye_blue://连接蓝牙
                // Read fresh from preferences, so a choice just committed by an overlay button or
                // the strip is used at once.
                String pcType = mPreferences.getString("pcType", "1");

                // Sorting order matters. Each key is tested only until the first match, and any
                // key not listed, including "1" to "5" and the ConstantValue models, falls to
                // BLUE_TOOTH.
                if (pcType.equals("7") || pcType.equals("20")) {//处理伟伦和伟伦vs100的连接
                    mAI_type = AI_TYPE.WEILUN;
                } else if (pcType.equals("ML_CVSX")) {
                    mAI_type = AI_TYPE.HOT_SPOT;
                } else if (pcType.equals("WL_SL_100")) {

                    mAI_type = AI_TYPE.HOT_SPOT_WL_SL_100;
                } else if (pcType.equals("9") || pcType.equals("6") || pcType.equals("12") || pcType.equals("8") || pcType.equals("NIDEK_ARK_510A") || pcType.equals("尼德克310A") || pcType.equals("NIDEKE_ARK_1") || pcType.equals("TPK_KR_800WIFI") || pcType.equals("NIDEKHANDYREFK")) {
                    mAI_type = AI_TYPE.WIFI;
                } else if (pcType.equals("MOPTIM_easyRefLite")) {
                    mAI_type = AI_TYPE.WIFI_LIKE_BOX;
                } else if (pcType.equals("WEI_QIN_VS_PLUS")) {
                    mAI_type = AI_TYPE.WEI_QIN_VS_PLUS;
                } else if (pcType.equals("SUOWEI_800") || pcType.equals("MEIWO_V100") || pcType.equals("eyerobo-W100S-R") || pcType.equals("WEILUN300407")) {
                    mAI_type = AI_TYPE.NONEEDTOSHOWDETAIL;
                } else if (pcType.equals("huimouVS666") || pcType.equals("weiqingVST") || pcType.equals("FA_710") || pcType.equals("LSJ_IVAC_6000")) {
                    mAI_type = AI_TYPE.BLUE_TOOTH_SPECIAL;
                } else {
                    mAI_type = AI_TYPE.BLUE_TOOTH;
                }

                // BLUE_TOOTH opens SearchBleActivity directly, without the location request that
                // permissionInit makes, and then reaches the finish at the end of the case.
                if (mAI_type.equals(AI_TYPE.BLUE_TOOTH)) {
                    Intent intent = new Intent(ConnectXueYaJiActivity.this, SearchBleActivity.class);
                    startActivity(intent);

                } else if (mAI_type.equals(AI_TYPE.WIFI)) {
                    // Returns without finishing, so the activity stays alive to receive the choice
                    // in onSelect.
                    selectItemDialog.show("无线连接\n（去连接eyenurse-box的WiFi）", "有线连接\n（将数据线连接手机和eyenurse-box，打开手机“设置”，搜索“USB共享网络”功能并开启）", ConnectXueYaJiActivity.this, 1);
                    return;
                } else if (mAI_type.equals(AI_TYPE.WIFI_LIKE_BOX)) {
                    selectItemDialog.show("无线连接\n（去连接同路由器下的WiFi）", "有线连接\n（将数据线连接手机和验光设备PC，打开手机设置，搜索“USB共享网络”功能并开启）", ConnectXueYaJiActivity.this, 1);
                    return;
                } else if (mAI_type.equals(AI_TYPE.HOT_SPOT)) {
                    // On API 26 and above the instruction screen for this model is shown. Older
                    // versions go to the generic OpenHotspotActivity.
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
                    // Only a toast, but execution then reaches the finish below, so this screen
                    // still closes for this model.
                    ToastUtil.show("请确保手机已经打开蓝牙和GPS定位即可");
                } else if (mAI_type.equals(AI_TYPE.BLUE_TOOTH_SPECIAL)) {
                    // checkBleIfOpened decides by itself whether to navigate and finish, so the
                    // common finish below is skipped.
                    checkBleIfOpened();
                    return;
                } else if (mAI_type.equals(AI_TYPE.NONEEDTOSHOWDETAIL)) {
                    ToastUtil.show("请按照连接说明文档/视频连接即可");
                    return;
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startActivity(new Intent(this, OpenHotspotInstructionActivity.class));
                    } else {
                        startActivity(new Intent(this, OpenHotspotActivity.class));
                    }
                }
                // Reached by the BLUE_TOOTH, hotspot, WEI_QIN_VS_PLUS and fallback branches. The
                // branches that returned earlier keep the activity open.
                finish();


                break;
            case R.id.iv_back:
                finish();
                break;
        }
        // Overlay and model-selection clicks. A model case here stores its key. The connection
        // flow starts only when connect_eye_blue is tapped.
        switch (view.getId()) {
            case R.id.tv_more:


                break;
            case R.id.iv_more_refractometer_type:
                // Opens the overlay and re-highlights the stored model. Unlike initState, an
                // unknown key leaves every button gray and is not rewritten.
                layout_refractometer_float_on_connect_pc.setVisibility(View.VISIBLE);
                setAllNotChecked();
                // Read again in case the strip's item click changed pcType while the overlay was
                // hidden.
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
                } else if (mWorkOn.equals("11")) {
                    tv_tpk_rm_800_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_tpk_rm_800_wifi.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("12")) {
                    tv_ndk_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_ndk_wifi.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("14")) {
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
                    tv_wei_qin_vs_plus.setTextColor(getResources().getColor(R.color.white));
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
                } else if (mWorkOn.equals(ConstantValue.VISINIX_VX120)) {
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
                } else if (mWorkOn.equals("TPK_KR_800WIFI")) {
                    tv_tpk_kr_800wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_tpk_kr_800wifi.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("huimouVS666")) {
                    tv_huimouvs666.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_huimouvs666.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("weiqingVST")) {
                    tv_wei_qing_vst.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_wei_qing_vst.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("eyerobo-W100S-R")) {
                    tv_eyerobow100.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_eyerobow100.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("TOPCON-8900")) {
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
                }
                break;
            case R.id.ll_quit:
            // Both the quit row and the bottom view close the overlay, and the strip scrolls to
            // the stored model.
            case R.id.v_bottom:
                quitFloat();

                break;

            case R.id.iv_back:
                finish();
                break;

            // Every model case follows one pattern: hide the overlay, clear highlights, mark this
            // button, commit its key, rebuild the instructions. quitFloat's scroll runs 100 ms
            // later, after the commit, so it scrolls to the new model.
            case R.id.tv_hwc_hrk_7000A:

                quitFloat();

                setAllNotChecked();

                tv_hwc_hrk_7000A.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_hwc_hrk_7000A.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "HAI_WEI_CHI_HRK_7000A");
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
            case R.id.tv_fr:

                quitFloat();

                setAllNotChecked();
                tv_fr.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_fr.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "1");
                editor.commit();
                refreshBottomText();

                break;
            case R.id.tv_ndk_310a:

                quitFloat();

                setAllNotChecked();
                tv_ndk_310a.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_ndk_310a.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "尼德克310A");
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
            case R.id.tv_wl_SL_100:
                quitFloat();

                setAllNotChecked();
                tv_wl_SL_100.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_wl_SL_100.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "WL_SL_100");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_ndk_510a:

                quitFloat();

                setAllNotChecked();

                tv_ndk_510a.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_ndk_510a.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "NIDEK_ARK_510A");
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

            case R.id.tv_tpk_rm_800_wifi:

                quitFloat();

                setAllNotChecked();
                tv_tpk_rm_800_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_tpk_rm_800_wifi.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "6");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_tpk:

                quitFloat();

                setAllNotChecked();
                tv_tpk.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_tpk.setTextColor(getResources().getColor(R.color.white));
                // Same key as tv_tpk_rm_800_wifi, so both buttons lead to the same instructions
                // and connection mode.
                editor.putString("pcType", "6");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_wl_wifi:
                quitFloat();

                setAllNotChecked();
                tv_wl_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_wl_wifi.setTextColor(getResources().getColor(R.color.white));
                // Opens a hotspot through ApManager with fixed credentials only when none is on,
                // so picking this model again does not restart a running hotspot.
                if (!ApManager.isApOn(this)) {
                    ApManager.openHotspot(this, "eyenurse", "123456789");
                }
                editor.putString("pcType", "7");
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
            case R.id.tv_justice_ar_810a:
                quitFloat();

                setAllNotChecked();
                tv_justice_ar_810a.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_justice_ar_810a.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", ConstantValue.Justice_AR_810A);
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

            case R.id.tv_justice_ar_800a:
                quitFloat();

                setAllNotChecked();
                tv_justice_ar_800a.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_justice_ar_800a.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", ConstantValue.Justice_AR_800A);
                editor.commit();
                refreshBottomText();
                break;

            case R.id.tv_FA_6500:
                quitFloat();

                setAllNotChecked();
                tv_FA_6500.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_FA_6500.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", ConstantValue.FA_6500);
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
            case R.id.tv_FA_6100K:
                quitFloat();

                setAllNotChecked();
                tv_FA_6100K.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_FA_6100K.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "新缘FA-6100K");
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
            case R.id.tv_tpk_kr_800:
                quitFloat();

                setAllNotChecked();
                tv_tpk_kr_800.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_tpk_kr_800.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "TPK_KR_800");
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

            case R.id.tv_meiwo_v100:
                quitFloat();

                setAllNotChecked();
                tv_meiwo_v100.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_meiwo_v100.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "MEIWO_V100");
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

            case R.id.tv_wei_qing_vst:
                quitFloat();

                setAllNotChecked();
                tv_wei_qing_vst.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_wei_qing_vst.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "weiqingVST");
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
            case R.id.tv_tpk_8900:
                quitFloat();

                setAllNotChecked();
                tv_tpk_8900.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_tpk_8900.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "TOPCON-8900");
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
            case R.id.tv_wl_vs100new:
                quitFloat();

                setAllNotChecked();
                tv_wl_vs100new.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_wl_vs100new.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "WEILUN300407");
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

            case R.id.tv_moptim_reflite:
                quitFloat();

                setAllNotChecked();
                tv_moptim_reflite.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_moptim_reflite.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "MOPTIM_easyRefLite");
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

            case R.id.tv_wl_vs100:

                quitFloat();

                setAllNotChecked();
                tv_wl_vs100.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_wl_vs100.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "20");
                editor.commit();
                refreshBottomText();
                break;

            case R.id.tv_ndk_wifi:

                quitFloat();

                setAllNotChecked();
                tv_ndk_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_ndk_wifi.setTextColor(getResources().getColor(R.color.white));
                editor.putString("pcType", "12");
                editor.commit();
                refreshBottomText();
                break;
            // Recomputes the addresses before refreshBottomText so the text shows the current host
            // address and derived device address.
            case R.id.iv_refresh:
                getPreIps();
                ToastUtil.show("说明内容已刷新");
                refreshBottomText();
                break;
        }

    }

    /**
     * Used by BLUE_TOOTH_SPECIAL models. If Bluetooth is off, it offers to turn it on and stays on
     * this screen, so the user must tap connect again afterwards. If it is on, it opens
     * BlueToothSpecialActivity and finishes.
     */
    private void checkBleIfOpened() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!mBluetoothAdapter.isEnabled()) {
            // Skips the dialog while the activity is finishing, since showing one then would
            // attach it to a window that is going away.
            if (!this.isFinishing()) {
                Dialog dialog = DialogManager.generalYesOrNoDialogNotice(
                        this,
                        new DialogManager.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Fetches the default adapter again instead of capturing the local
                                // one. Only the enable attempt happens here, and no navigation
                                // follows.
                                toEnable(BluetoothAdapter.getDefaultAdapter());
                            }

                        }, "打开蓝牙", "您的手机未打开蓝牙", "去打开", "取消");
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } else {
            // Bluetooth is already on, so the special Bluetooth screen takes over and this one
            // closes.
            startActivity(new Intent(this, BlueToothSpecialActivity.class));
            finish();
        }
    }

    /**
     * Calls the adapter's enableNoAutoConnect through reflection if the method is found. If
     * reflection throws, or the method is absent or returns false, it falls back to enable().
     */
    private boolean toEnable(BluetoothAdapter blueAdapter) {
        boolean flag = false;
        try {
            // Loads the runtime class of the adapter instance, so getMethods lists that class's
            // public methods, including inherited ones.
            Class<?> adapterClass = Class.forName(blueAdapter.getClass().getName());
            Method[] methods = adapterClass.getMethods();
            for (Method method : methods) {
                if (method.getName().equals("enableNoAutoConnect")) {
                    // There is no break, so if several public methods share the name, the result
                    // of the last one invoked is kept.
                    flag = (Boolean) method.invoke(blueAdapter);
                }
            }
            // The result is false when the reflected call is absent or returns false, and then the
            // standard enable call is tried.
            if (!flag) {
                flag = blueAdapter.enable();
            }
        } catch (Exception e) {
            // Any reflection failure, such as a missing permission surfacing from invoke, falls
            // back to the standard enable call, and the result is logged.
            flag = blueAdapter.enable();
            Log.d("看看", "启动蓝牙的结果:" + flag);
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Hides the overlay at once, then 100 ms later scrolls the strip to the stored model. Callers
     * commit pcType right after this returns, and that write lands before the delayed read.
     */
    private void quitFloat() {
        layout_refractometer_float_on_connect_pc.setVisibility(View.GONE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Read inside the runnable, not before posting it, so the scroll follows the value
                // committed after quitFloat returned.
                String pcTypeShow = mPreferences.getString("pcType", "1");
                HashMap<String, String> map = RefractometerMapUtil.getRefractometerMap();
                String pcTypeName = map.get(pcTypeShow);
                int position = mList.indexOf(pcTypeName);
                //选中进来后刷新当前选中的位置
                mLayoutManager.scrollToPositionWithOffset(position, 0);
                mRefractormetorAdapter.notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * Rebuilds the four instruction lines and the picture from the stored key. The key is mapped
     * to a display name by RefractometerMapUtil's map, and branches are chosen by that name, not
     * by the raw key.
     */
    private void refreshBottomText() {
        HashMap<String, String> map = RefractometerMapUtil.getRefractometerMap();
        mWorkOn = mPreferences.getString("pcType", "1");

        String pcTypeName = map.get(mWorkOn);
        // A key with no entry in the map gets a fixed default name. That keeps the switch on
        // pcTypeName below from throwing NullPointerException, because a switch on a null String
        // throws.
        if (pcTypeName == null) {
            pcTypeName = "法里奥";
        }
        // Models that connect through the data module share one text set. The third line is
        // blanked so text from a previously chosen model does not remain.
        if (pcTypeName.equals("法里奥") || pcTypeName.equals("雄博") || pcTypeName.equals("海威驰") || pcTypeName.equals("佳乐普") || pcTypeName.equals("天乐")
                || pcTypeName.equals("Justice_AR_810A") || pcTypeName.equals("SUPER_VISION_RM_160")
                || pcTypeName.equals(ConstantValue.Justice_AR_800A) || pcTypeName.equals(ConstantValue.FA_6500) || pcTypeName.equals(ConstantValue.VISINIX_VX120) || pcTypeName.equals("拓普康KR800(数传模块)")) {
            tv_refractor_zero.setText(pcTypeName + "电脑验光仪需使用“AI数据模块”连接");
            tv_refractor_first.setText("1、点击下方连接电脑验光仪按钮");
            tv_refractor_second.setText("2、搜索“AI数据模块”进行连接");
            tv_refractor_third.setText("");

        } else if (pcTypeName.equals("TOPCON-8900")) {
            tv_refractor_zero.setText(pcTypeName + "电脑验光仪需使用“AI数据模块”连接，（AI数据模块需要修改线序版）");
            tv_refractor_first.setText("1、点击下方连接电脑验光仪按钮");
            tv_refractor_second.setText("2、搜索“AI数据模块”进行连接");
            tv_refractor_third.setText("");

        } else if (pcTypeName.equals("万灵-SL-100")) {
            tv_refractor_zero.setText(pcTypeName + "电脑验光仪需开启热点");
            tv_refractor_first.setText("1、点击下方“连接电脑验光仪”按钮，开启热点");
            tv_refractor_second.setText("2、万灵-SL-100连接该热点");
            // Embeds mHostIP so the device knows where to send data. The value is fixed at the
            // last getPreIps call and is updated only by iv_refresh.
            tv_refractor_third.setText("3、万灵-SL-100连接手机热点后，设置接收端IP为:" + mHostIP + ",服务端口为：9100，只勾选即时上传，具体请参照说明文件。");
        } else if (pcTypeName.equals("海威驰-HRK-7000A")) {
            tv_refractor_zero.setText("海威驰-HRK-7000A电脑验光仪需使用“AI数据模块”连接");
            tv_refractor_first.setText("1、点击下方连接电脑验光仪按钮");
            tv_refractor_second.setText("2、搜索“AI数据模块”进行连接");
            tv_refractor_third.setText("");
        } else if (pcTypeName.equals("目乐-CVSX")) {
            tv_refractor_zero.setText(pcTypeName + "电脑验光仪需开启热点");
            tv_refractor_first.setText("1、点击下方“连接电脑验光仪”按钮，开启热点");
            tv_refractor_second.setText("2、目乐-CVSX连接该热点");
            tv_refractor_third.setText("3、目乐CVSX连接手机热点后，设置静态IP为:" + mLastIP + ",网关：" + mHostIP + ",具体请参照说明文件。");
        } else if (pcTypeName.equals("伟伦")) {
            tv_refractor_zero.setText(pcTypeName + "电脑验光仪需开启热点");
            tv_refractor_first.setText("1、点击下方“连接电脑验光仪”按钮，开启热点");
            tv_refractor_second.setText("2、伟伦连接该热点");
            tv_refractor_third.setText("3、在电脑或手机上将伟伦打印机设置为Generic text-only,具体请参照说明文件");
        } else if (pcTypeName.equals("伟伦VS100")) {
            tv_refractor_zero.setText(pcTypeName + "电脑验光仪需开启热点");
            tv_refractor_first.setText("1、点击下方“连接电脑验光仪”按钮，开启热点");
            tv_refractor_second.setText("2、伟伦连接该热点，将伟伦打印机位置设置为：" + mHostIP + "，端口号9100，驱动程序设置为Generic Pdf Printer,具体请参照说明文件");
            tv_refractor_third.setText("3、是否为新版请检查：设置打印机时是否需要填写9100端口号，不需填写的请使用新版连接;或检查工具-关于-软件版本如果为3.0.04.07的请使用新版连接");
        } else if (pcTypeName.equals("微清-VS-Plus")) {
            tv_refractor_zero.setText(pcTypeName + "电脑验光仪需要在设备上通过选择蓝牙进行发送，手机端只需确保打开了蓝牙和GPS定位，无需更多操作");
            tv_refractor_first.setText("具体说明请查看详细操作视频");
            tv_refractor_second.setText("");
            tv_refractor_third.setText("");

        } else if (pcTypeName.equals("索维800")) {
            tv_refractor_zero.setText(pcTypeName + "电脑验光仪需开启热点或可用的路由器");
            tv_refractor_first.setText("1、开启手机热点或者连接某个路由器WiFi");
            tv_refractor_second.setText("2、确认WiFi名称和密码，备用");
            tv_refractor_third.setText("3、当前手机IP为：" + mHostIP + "::8088(双冒号) ,设置" + pcTypeName + "筛查仪:Tools(工具)-WiFi-...，将所有信息填入筛查仪，具体步骤参照文档/视频或转至帮助中心操作。");
        } else if (pcTypeName.equals("美沃V100")) {
            tv_refractor_zero.setText(pcTypeName + "电脑验光仪需开启热点");
            tv_refractor_first.setText("1、开启手机热点");
            tv_refractor_second.setText("2、" + pcTypeName + "连接该手机热点");
            // With an empty prefix there is no usable address, so placeholder text replaces the
            // derived address. For prefix 192.168.43. the shown address is 192.168.43.48.
            if (!"".equals(mLastIPPart)) {
                tv_refractor_third.setText("3、连接手机热点后，设置验光仪静态IP为:" + mLastIPPart + "48，具体请参照说明文档或视频。");
            } else {
                tv_refractor_third.setText("3、连接手机热点后，设置验光仪静态IP为:暂无可用IP，具体请参照说明文档或视频。");
            }
        } else if (pcTypeName.equals("辉眸VS666")) {
            tv_refractor_zero.setText(pcTypeName + "电脑验光仪需开启蓝牙，手机开启蓝牙");
            tv_refractor_first.setText("1、点击下方“连接电脑验光仪”按钮，搜索蓝牙");
            tv_refractor_second.setText("2、搜索到蓝牙名称以“VS666”开头的设备即为可用的筛查仪，点击该蓝牙开始连接");
            tv_refractor_third.setText("3、提示连接成功后即可去屈光筛查页面开始筛查");
        } else if (pcTypeName.equals("微清VS-T")) {
            tv_refractor_zero.setText(pcTypeName + "电脑验光仪需开启蓝牙，手机开启蓝牙");
            tv_refractor_first.setText("1、点击下方“连接电脑验光仪”按钮，搜索蓝牙");
            tv_refractor_second.setText("2、搜索到蓝牙名称为“ANDROID BT”的设备即为可用的筛查仪，点击该蓝牙开始连接");
            tv_refractor_third.setText("3、提示连接成功后即可去屈光筛查页面开始筛查");
        } else if (pcTypeName.equals("eyerobo-W100S-R")) {
            tv_refractor_zero.setText("将" + pcTypeName + "筛查仪和筛查手机连接至同一网络环境下（即连接同一路由器的网络）。");
            tv_refractor_first.setText("1、本机访问地址为：http://" + mHostIP + ":9100");
            tv_refractor_second.setText("2、将本机的访问地址填入" + pcTypeName + "筛查仪的平板上，具体填入位置为：系统设定-服务器配置-修改");
            tv_refractor_third.setText("3、修改后点击完成即可开始筛查");
        } else if (pcTypeName.equals("伟伦VS100新版")) {
            tv_refractor_zero.setText("将" + pcTypeName + "筛查仪和筛查手机连接至同一网络环境下（即连接同一路由器的网络）。");
            tv_refractor_first.setText("1、工具-打印机-新增打印机，打印机名称设置为：QL-720NW;驱动选择为：QL-720NW;位置设置为：socket://" + mHostIP);
            tv_refractor_second.setText("2、设置完成后保存，并设置QL-720NW为默认打印机即可；");
            tv_refractor_third.setText("3、是否为新版请检查：设置打印机时是否需要填写9100端口号，不需填写的即为新版;或检查工具-关于-软件版本如果为3.0.04.07的即为新版");
        } else if (pcTypeName.equals("法里奥710")) {
            tv_refractor_zero.setText(pcTypeName + "电脑验光仪需开启蓝牙，查看并记录验光仪的蓝牙名称备用");
            tv_refractor_first.setText("1、手机开启蓝牙，点击下方“连接电脑验光仪”按钮，搜索蓝牙");
            tv_refractor_second.setText("2、手机搜索到为验光仪蓝牙名称的设备即为可用筛查仪，点击开始连接蓝牙");
            tv_refractor_third.setText("3、提示连接成功后即可去屈光筛查页面开始筛查");
        } else if (pcTypeName.equals("MOPTIM_easyRefLite")) {
            tv_refractor_zero.setText(pcTypeName + "需设置验光设备PC的共享文件夹，启动Windows smb1.0，关闭防火墙，设置完成后可选择有线或无线两种连接方式");
            tv_refractor_first.setText("1、有线连接：将手机和验光设备PC使用手机充电线连接后，手机打开USB共享网络功能；");
            tv_refractor_second.setText("2、无线连接：将手机与验光设备PC连接同一路由器下的WiFi，在此前提下，验光设备PC设置静态IP为第3项展示的IP地址；");
            // mLastIP here is the same value onSelect stores as the box address in this mode, so
            // the PC must be given exactly this address.
            tv_refractor_third.setText("3、设置PC静态IP为(设置前先刷新确认)：" + mLastIP);
        } else if (pcTypeName.equals("亮视嘉LSJ_IVAC_6000")) {
            tv_refractor_zero.setText(pcTypeName + "视力仪需手机开启蓝牙");
            tv_refractor_first.setText("1、点击下方“连接电脑验光仪”按钮，搜索蓝牙");
            tv_refractor_second.setText("2、搜索到蓝牙名称以“LSJ”开头的设备即为可用的筛查仪蓝牙名称，点击该蓝牙开始连接");
            tv_refractor_third.setText("3、提示连接成功后即可去视力筛查页面开始筛查");
        } else {
            // Fallback for every name not matched above. These models connect by joining the box's
            // WiFi, which matches the WIFI mode's wireless option.
            tv_refractor_zero.setText(pcTypeName + "电脑验光仪只需要");
            tv_refractor_first.setText("1、开启“eyenurse box”");
            tv_refractor_second.setText("2、点击下方“连接电脑验光仪”按钮，进入“Wi-Fi”");
            tv_refractor_third.setText("3、选择“eyenurse box”进行连接");
        }

        // Picks the picture by exact display name. A name with no case leaves the previous picture
        // in the ImageView.
        switch (pcTypeName) {
            case "法里奥":
                // Glide is bound to this activity, so loads still pending when it is destroyed are
                // cleared with it.
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.fr).into(iv_refractometer_pic);
                break;
            case "雄博":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.xb).into(iv_refractometer_pic);
                break;
            case "海威驰":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.hwc).into(iv_refractometer_pic);
                break;
            case "佳乐普":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.jlp).into(iv_refractometer_pic);
                break;
            case "天乐":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.tl).into(iv_refractometer_pic);
                break;
            case "拓普康RM-1":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.tpk_1).into(iv_refractometer_pic);
                break;
            case "拓普康RM-800":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.tpk_rm_800).into(iv_refractometer_pic);
                break;
            case "尼德克AR-1":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.ndk).into(iv_refractometer_pic);
                break;
            case "尼德克310A":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.ndk).into(iv_refractometer_pic);
                break;
            case "尼德克-ARK-510A":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.ndk).into(iv_refractometer_pic);
                break;
            case "尼德克-ARK-1":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.ndk).into(iv_refractometer_pic);
                break;

            case "伟伦":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.wl).into(iv_refractometer_pic);
                break;
            case "伟伦VS100":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.wl).into(iv_refractometer_pic);
                break;
            case "索维":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.sw).into(iv_refractometer_pic);
                break;
            case "万灵-SL-100":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.wl_ws_100).into(iv_refractometer_pic);
                break;
            case "海威驰-HRK-7000A":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.hwc).into(iv_refractometer_pic);
                break;
            case "微清-VS-Plus":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.wei_qin_vs_plus).into(iv_refractometer_pic);
                break;
            case "索维800":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.sw).into(iv_refractometer_pic);
                break;
            case "美沃V100":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.meiwov100).into(iv_refractometer_pic);
                break;
            case "辉眸VS666":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.huimouvs666).into(iv_refractometer_pic);
                break;
            case "微清VS-T":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.weiqingvst).into(iv_refractometer_pic);
                break;
            case "eyerobo-W100S-R":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.eyerobows100sr).into(iv_refractometer_pic);
                break;
            case "TOPCON-8900":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.tpk_kr_800).into(iv_refractometer_pic);
                break;
            case "尼德克HandyRef-K":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.handyrefk).into(iv_refractometer_pic);
                break;

            case "Justice_AR_810A":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.jie_shi_longar_810a).into(iv_refractometer_pic);
                break;

            case "SUPER_VISION_RM_160":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.ju_mu_rm_160).into(iv_refractometer_pic);
                break;
            case "Justice_AR_800A":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.jie_shi_long_ar_800).into(iv_refractometer_pic);
                break;

            case "FA_6500":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.xin_yuan_fa_6500).into(iv_refractometer_pic);
                break;
            case "目乐-CVSX":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.mule_cvsx).into(iv_refractometer_pic);
                break;
            case "VISINIX_VX120":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.wei_shi_li_vx_120).into(iv_refractometer_pic);
                break;
            case "拓普康KR800(小盒子)":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.tpk_kr_800).into(iv_refractometer_pic);
                break;

            case "拓普康KR800(数传模块)":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.tpk_kr_800).into(iv_refractometer_pic);
                break;

            case "新缘FA-6100K":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.xin_yuan_fa_6100k_2).into(iv_refractometer_pic);
                break;

            case "伟伦VS100新版":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.wl).into(iv_refractometer_pic);
                break;

            case "法里奥710":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.faliao710).into(iv_refractometer_pic);
                break;

            case "MOPTIM_easyRefLite":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.easyref_lite).into(iv_refractometer_pic);
                break;

            case "亮视嘉LSJ_IVAC_6000":
                Glide.with(ConnectXueYaJiActivity.this).load(R.drawable.lsj6000).into(iv_refractometer_pic);
                break;
        }
    }

    /**
     * Listens for the broadcast registered in doRegisterReceiver. On the success text in the
     * "name" extra it closes the progress dialog, shows a toast and leaves the screen.
     */
    public class ContentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Exact text match on the extra. Any other value is ignored and the activity stays
            // open.
            if (intent.getStringExtra("name").equals("连接成功")) {
                cancelDialog();

                Toast.makeText(ConnectXueYaJiActivity.this, "连接成功", Toast.LENGTH_SHORT).show();

                // Finishing here triggers onDestroy, which unregisters this receiver.
                finish();
            }

        }

    }

    /**
     * 显示蓝牙搜索等待对话框
     */
    private void showProgressDialog(String msg) {
        // Built once and reused, and not cancelable by the back key. Later calls only center and
        // resize the existing dialog.
        if (progressDialog == null) {
            progressDialog = new ConnectBlueDialog(ConnectXueYaJiActivity.this, R.style.CustomDialog);
            progressDialog.setCancelable(false);
        }
        Window window = null;

        // The window can be null before the dialog is shown, so gravity is applied only when both
        // the dialog and its window exist.
        window = progressDialog == null ? null : (progressDialog.getWindow());

        if (progressDialog != null && window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.gravity = Gravity.CENTER; //设置位置
            }
        }

        // Shown before the size is set, so the width and height below are applied to the window
        // that is already visible.
        progressDialog.show();


        WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
        // Fixed size of 800 by 900 in pixels, not dp, so the dialog's apparent size changes with
        // screen density.
        params.width = 800;
        params.height = 900;
        progressDialog.getWindow().setAttributes(params);

        // Per the Dialog API, passing true here also makes the dialog cancelable, in spite of the
        // setCancelable(false) made when it was created.
        progressDialog.setCanceledOnTouchOutside(true);
        Log.e("看看这个走到了吗", "pc走到了");
        connectBle();
    }

    private void connectBle() {
    }

    /**
     * 关闭蓝牙对话框
     */
    private void cancelDialog() {
        // Cancels only when the activity is not finishing and the dialog exists and is visible, so
        // it is harmless to call from ContentReceiver at any time.
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * Undoes what this screen set up: the EventBus registration from onCreate, the service binding
     * under type == 1, and the receiver if doRegisterReceiver created one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (type == 1) {
            unbindService(conn);
        }
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        // Only events named exactly USBCONNBOX end the wired search. Other CommonEvent names pass
        // through without effect.
        if (event != null && event.getName().equals("USBCONNBOX")) {
            if (mLoadDialog != null && mLoadDialog.isShowing()) {
                mLoadDialog.dismiss();
            }
        }
    }

    /**
     * Shows the wired-search waiting dialog and builds it once on first use. Its showing state
     * drives the scanAgainRunnable retry loop.
     */
    private void showLoadingDialog() {
        if (mLoadDialog == null) {
            mLoadDialog = new CommonDialog2(this, R.layout.dialog_cwj_waiting, null, R.style.CustomDialogTransparent);
        }
        mLoadDialog.show();
        // Touches outside do not close it, so the search ends only on USBCONNBOX or after the
        // third retry round.
        mLoadDialog.setCanceledOnTouchOutside(false);
        // Sized to its content after show, so the layout params apply to the window that is
        // already showing.
        mLoadDialog.setParams(WRAP_CONTENT, WRAP_CONTENT);
    }
}
