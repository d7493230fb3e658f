/*
 * Lets the user choose which measuring device model the phone should take readings from, saves
 * that choice under the YAN_YA_JI_TYPE key in the private "data" SharedPreferences, and routes the
 * connect button to the screen that matches it. The key is written from two pickers: a horizontal
 * RecyclerView of five display names, and a pop-up panel of model TextViews. After each write,
 * refreshBottomText redraws the instruction texts and the picture from the stored value. onClick
 * maps the stored key to an AI_TYPE and then starts a Bluetooth search after permission checks,
 * offers a wireless-or-cable choice, or opens a hotspot instruction screen. The cable path shows a
 * waiting dialog and rescans with NetTool every 8 seconds until an EventBus event closes it or the
 * third timer tick gives up.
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.alterex.eye.aayanhushijigouban.adapter.YanYaJiAdapter;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog2;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ConnectBlueDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ApManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.NetTool;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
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

/**
 * Serves as the click listener for every picker view and the connect button, and as the
 * SelectItemDialog callback that receives the wireless-or-cable answer. All state lives in fields
 * on the main thread, except mHostIP, which a start-up thread fills in.
 */
public class ConnectYanYaJiActivity extends MyBaseActivityAppCompat implements View.OnClickListener, SelectItemDialog.OnSelectListener{

    private LinearLayout ll_quit;
    /**
     * Last value read from the YAN_YA_JI_TYPE preference. It is re-read from mPreferences before
     * each use rather than trusted as current.
     */
    private String mWorkOn;
    private ImageView iv_more_refractometer_type;
    private TextView tv_more;
    private ImageView iv_refractometer_pic;
    private TextView tv_refractor_third;
    private TextView tv_refractor_second;
    private TextView tv_refractor_first;
    private TextView tv_refractor_zero;
    private ConstraintLayout layout_refractometer_float_on_connect_pc;
    private RecyclerView rc_refractormeter;
    private LinearLayoutManager mLayoutManager;
    private YanYaJiAdapter mRefractormetorAdapter;
    /**
     * Display names shown in the horizontal list. Their order is the adapter position order, so
     * indexOf on this list gives the scroll target for the stored type.
     */
    private List<String> mList ;
    private TextView connect_eye_blue;
    private SelectItemDialog selectItemDialog;
    private ImageView iv_back;
    /**
     * onDestroy unbinds conn only when this equals 1. It starts at 0.
     */
    private int type = 0;
    /**
     * Created on first use by showProgressDialog and reused after that.
     */
    private ConnectBlueDialog progressDialog;
    /**
     * Waiting dialog for the cable path. Whether it is showing is the signal that keeps
     * scanAgainRunnable rescanning, so dismissing it ends the retry loop.
     */
    private CommonDialog2 mLoadDialog;
    /**
     * Stays null unless doRegisterReceiver ran. onDestroy checks for null before unregistering.
     */
    private ContentReceiver mReceiver;
    /**
     * Editor over mPreferences, created in initState. Every model choice writes YAN_YA_JI_TYPE
     * through it and commits right away.
     */
    SharedPreferences.Editor editor;
    /**
     * Private "data" preferences that hold the selected model key, read with "1" as the default
     * throughout.
     */
    private SharedPreferences mPreferences;
    private TextView tv_530P;
    private TextView tv_FA_6100K;
    private TextView tv_FA_6500;
    private TextView tv_SUPER_VISION_RM_160;
    private TextView tv_VISINIX_VX120;
    private TextView tv_fr;
    private TextView tv_hwc;
    private TextView tv_hwc_hrk_7000A;
    private TextView tv_jlp;
    private TextView tv_justice_ar_800a;
    private TextView tv_justice_ar_810a;
    private TextView tv_ml_cvsx;
    private TextView tv_ndk_310a;
    private TextView tv_ndk_510a;
    private TextView tv_ndk_wifi;
    private TextView tv_suowei5000;
    private TextView tv_sw_wifi;
    private TextView tv_tl;
    private TextView tv_tpk;
    private TextView tv_tpk_rm_1_wifi;
    private TextView tv_tpk_rm_800_wifi;
    private TextView tv_wei_qin_vs_plus;
    private TextView tv_wl_SL_100;
    private TextView tv_wl_vs100;
    private TextView tv_wl_wifi;
    private TextView tv_xb;

    /**
     * Passed to unbindService in onDestroy when type is 1.
     */
    private MyServiceConn conn;
    /**
     * Local IP found by GetLocalIp on the start-up thread. It stays "" until that thread finishes,
     * so instruction text built earlier shows an empty address.
     */
    private String mHostIP = "";
    NetTool netTool;
    /**
     * Host IP with its last octet replaced by 47, shown as a suggested static address in one
     * hotspot instruction.
     */
    private String mLastIP = "";
    /**
     * Counts timer ticks in the current cable scan. It is reset to 0 only when the retries give
     * up.
     */
    private int connTimes = 0;
    /**
     * Retry loop for the cable path. onSelect posts it 8 seconds after the first scan, and it
     * reposts itself while the waiting dialog is still up.
     */
    private Runnable scanAgainRunnable = new Runnable() {
        @Override
        public void run() {
            // A closed dialog means either the USBCONNBOX event arrived or the user left, so the
            // loop stops without rescheduling.
            if (mLoadDialog != null && mLoadDialog.isShowing()) {
                connTimes++;
                // Trace from a fresh start: tick 1 at 8 s rescans, tick 2 at 16 s rescans, and
                // tick 3 at 24 s reaches the else branch. That makes three scans in total,
                // counting the one onSelect runs directly.
                if (connTimes < 3) {
                    getUsbIpByScan();
                    handler.postDelayed(scanAgainRunnable, 8000);
                } else {
                    connTimes = 0;
                    mLoadDialog.dismiss();
                    ToastUtil.showInCenter("请用数据线连接手机和小盒子，并开启USB网络共享");
                }
            }
        }
    };
    /**
     * Recomputed from the stored key on every connect-button click. The initial value only matters
     * before the first click.
     */
    private AI_TYPE mAI_type = AI_TYPE.BLUE_TOOTH;
    /**
     * Created on the main thread during construction, so every posted runnable runs on the UI
     * thread and may touch views.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_yan_ya_ji);
        // Adds the translucent status bar flag to the existing window flags on API 19 and up, so
        // the flags already set stay in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        // Must stay paired with the unregister in onDestroy, or EventBus keeps a reference to the
        // destroyed activity.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Must run before initState, initEvent and initRecyclerView, because all three dereference
        // the views that initView looks up.
        initView();
        // The IP lookup runs off the main thread. The derived mLastIP is computed back on the UI
        // thread, after mHostIP has been assigned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHostIP = GetLocalIp.getHostIP();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int index = mHostIP.lastIndexOf(".");
                        mLastIP = mHostIP.substring(0, index + 1);
                        mLastIP += "47";
                    }
                });
            }
        }).start();
        // Runs before the IP thread is likely to finish, so its first refreshBottomText call may
        // show empty addresses. Later calls pick up the resolved values.
        initState();
        initEvent();
        // Called last because its delayed scroll reads mPreferences, which initState assigns.
        initRecyclerView();
    }

    /**
     * Builds the horizontal quick-pick list. Choosing a row stores the preference key whose
     * display name equals the row text.
     */
    private void initRecyclerView() {
        // Only five display names are offered here. Keys chosen in the panel that map to other
        // names have no row.
        mList = new ArrayList<>();
        mList.add("拓普康CT800");
        mList.add("拓普康CT1P");
        mList.add("尼德克NT510");
        mList.add("尼德克NT530P");
        mList.add("SUOER_SW_5000");
        // The adapter receives this list instance, so later changes to mList would show up after a
        // notify.
        mRefractormetorAdapter = new YanYaJiAdapter( this, mList);
        mLayoutManager = new LinearLayoutManager(this);
        rc_refractormeter.setLayoutManager(mLayoutManager);
        // Set after the manager is attached but before the adapter, so the first layout pass is
        // already horizontal.
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rc_refractormeter.setAdapter(mRefractormetorAdapter);
        mRefractormetorAdapter.setOnItemClickListener(new YanYaJiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String mShowRefractometerTypeList) {
                // Reverse lookup: finds the map key whose value equals the tapped display name.
                // That key, not the display text, is what gets stored and what onClick compares
                // against.
                String key = RefractometerMapUtil.getKey(RefractometerMapUtil.getRefractometerMap(),mShowRefractometerTypeList);
                editor.putString("YAN_YA_JI_TYPE",key);
                // commit writes synchronously, so the refreshBottomText call that follows reads
                // the new key.
                editor.commit();
                mRefractormetorAdapter.notifyDataSetChanged();
                // Redraws the instructions and picture for the newly stored key. The panel
                // highlight is left alone until the panel is next opened.
                refreshBottomText();
            }
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Delayed by 100 ms on the main handler, so it runs after onCreate returns and the list
        // has had a chance to lay out.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Maps the stored key to its display name, then to its row. indexOf gives -1 when
                // the stored type is not one of the five listed names.
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf(RefractometerMapUtil.getRefractometerMap().get(mPreferences.getString("YAN_YA_JI_TYPE","1"))),0);
                mRefractormetorAdapter.notifyDataSetChanged();
            }
        },100);
    }


    /**
     * connect_eye_blue is not registered here because initView already attaches its listener.
     */
    private void initEvent() {
        tv_more.setOnClickListener(this);
        ll_quit.setOnClickListener(this);
        iv_more_refractometer_type.setOnClickListener(this);
        tv_530P.setOnClickListener(this);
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
        tv_suowei5000.setOnClickListener(this);

    }
    /**
     * Loads the saved key and highlights the matching panel view. It uses a different key-to-view
     * table from the panel branch of onClick; for example, tv_fr is highlighted here for "1",
     * while the tv_fr click stores another key.
     */
    private void initState() {
        // Must be assigned before refreshBottomText and the delayed scroll, which both read it.
        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        // Falls back to "1" on first launch, when nothing has been stored yet.
        mWorkOn = mPreferences.getString("YAN_YA_JI_TYPE", "1");
        // One editor is reused for every later write; each write is followed by commit.
        editor = mPreferences.edit();
        // Runs before the highlight code, so the texts reflect the stored key even when no branch
        // below matches it.
        refreshBottomText();
        // Clears every highlight first, so after the chain at most one view is green.
        setAllNotChecked();
        // Compares against fixed strings one by one. Keys such as "10" and "14" have empty
        // branches, and any key not listed here leaves every view gray.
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
            // Both "6" and "11" highlight this same view.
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
            tv_tpk_rm_800_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_tpk_rm_800_wifi.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("12")) {
            tv_ndk_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_ndk_wifi.setTextColor(getResources().getColor(R.color.white));
        } else if (mWorkOn.equals("14")) {
        }else if (mWorkOn.equals("尼德克310A")) {
            // From here on the keys are the named strings and ConstantValue constants that the
            // panel clicks store.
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
        }else if (mWorkOn.equals(ConstantValue.Justice_AR_800A)) {
            tv_justice_ar_800a.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_justice_ar_800a.setTextColor(getResources().getColor(R.color.white));
        }else if (mWorkOn.equals(ConstantValue.Justice_AR_810A)) {
            tv_justice_ar_810a.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_justice_ar_810a.setTextColor(getResources().getColor(R.color.white));
        }else if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)) {
            tv_SUPER_VISION_RM_160.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_SUPER_VISION_RM_160.setTextColor(getResources().getColor(R.color.white));
        }else if (mWorkOn.equals(ConstantValue.FA_6500)) {
            tv_FA_6500.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_FA_6500.setTextColor(getResources().getColor(R.color.white));
        }else if (mWorkOn.equals(ConstantValue.VISINIX_VX120)) {
            tv_VISINIX_VX120.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_VISINIX_VX120.setTextColor(getResources().getColor(R.color.white));
        }else if (mWorkOn.equals("新缘FA-6100K")) {
            tv_FA_6100K.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_FA_6100K.setTextColor(getResources().getColor(R.color.white));
        }else if (mWorkOn.equals("SUOER_SW_5000")) {
            tv_suowei5000.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_suowei5000.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Resets each of the 26 model TextViews to the gray background and black text. Every highlight
     * path calls it first, so adding a model view means adding it here too, or it can stay green
     * alongside another.
     */
    private void setAllNotChecked() {
        tv_tpk_rm_1_wifi.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_tpk_rm_1_wifi.setTextColor(getResources().getColor(R.color.black));
        tv_fr.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_xb.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_530P.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_hwc.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_jlp.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_tl.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_tpk.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_wl_wifi.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_sw_wifi.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_tpk_rm_800_wifi.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_ndk_wifi.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_wl_vs100.setBackgroundResource(R.drawable.bg_jiancha_light_gray);

        tv_ndk_wifi.setTextColor(getResources().getColor(R.color.black));
        tv_fr.setTextColor(getResources().getColor(R.color.black));
        tv_xb.setTextColor(getResources().getColor(R.color.black));
        tv_530P.setTextColor(getResources().getColor(R.color.black));
        tv_hwc.setTextColor(getResources().getColor(R.color.black));
        tv_jlp.setTextColor(getResources().getColor(R.color.black));
        tv_tl.setTextColor(getResources().getColor(R.color.black));
        tv_tpk.setTextColor(getResources().getColor(R.color.black));
        tv_wl_wifi.setTextColor(getResources().getColor(R.color.black));
        tv_sw_wifi.setTextColor(getResources().getColor(R.color.black));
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

        tv_suowei5000.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_suowei5000.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Looks up all views from activity_connect_yan_ya_ji. A missing id yields null here and fails
     * later when a listener is set or a style is applied.
     */
    private void initView() {
        tv_more =  findViewById(R.id.tv_more);
        iv_refractometer_pic =  findViewById(R.id.iv_refractometer_pic);
        tv_refractor_third =  findViewById(R.id.tv_refractor_third);
        tv_refractor_second =  findViewById(R.id.tv_refractor_second);
        tv_refractor_first =  findViewById(R.id.tv_refractor_first);
        tv_refractor_zero =  findViewById(R.id.tv_refractor_zero);
        layout_refractometer_float_on_connect_pc =  findViewById(R.id.layout_refractometer_float_on_connect_pc);
        ll_quit =  findViewById(R.id.ll_quit);
        iv_more_refractometer_type =  findViewById(R.id.iv_more_refractometer_type);
        rc_refractormeter =  findViewById(R.id.rc_refractormeter);
        tv_530P =  findViewById(R.id.tv_530P);
        tv_fr =  findViewById(R.id.tv_fr);
        tv_xb =  findViewById(R.id.tv_xb);
        tv_hwc =  findViewById(R.id.tv_hwc);
        tv_jlp =  findViewById(R.id.tv_jlp);
        tv_tl =  findViewById(R.id.tv_tl);
        tv_tpk =  findViewById(R.id.tv_tpk);
        tv_wl_wifi =  findViewById(R.id.tv_wl_wifi);
        tv_tpk_rm_1_wifi =  findViewById(R.id.tv_tpk_rm_1_wifi);
        tv_sw_wifi =  findViewById(R.id.tv_sw_wifi);
        tv_tpk_rm_800_wifi =  findViewById(R.id.tv_tpk_rm_800_wifi);
        tv_ndk_wifi =  findViewById(R.id.tv_ndk_wifi);
        tv_wl_vs100 =  findViewById(R.id.tv_wl_vs100);
        tv_ndk_310a =  findViewById(R.id.tv_ndk_310a);
        tv_ndk_510a =  findViewById(R.id.tv_ndk_510a);
        tv_ml_cvsx =  findViewById(R.id.tv_ml_cvsx);
        tv_wl_SL_100 =  findViewById(R.id.tv_wl_SL_100);
        tv_hwc_hrk_7000A =  findViewById(R.id.tv_hwc_hrk_7000A);
        tv_wei_qin_vs_plus =  findViewById(R.id.tv_wei_qin_vs_plus);
        tv_justice_ar_810a =  findViewById(R.id.tv_justice_ar_810a);
        tv_SUPER_VISION_RM_160 =  findViewById(R.id.tv_SUPER_VISION_RM_160);
        tv_justice_ar_800a =  findViewById(R.id.tv_justice_ar_800a);

        tv_FA_6500 =  findViewById(R.id.tv_FA_6500);
        tv_VISINIX_VX120 =  findViewById(R.id.tv_VISINIX_VX120);
        tv_FA_6100K =  findViewById(R.id.tv_FA_6100K);
        tv_suowei5000 =  findViewById(R.id.tv_suowei5000);
        // The connect button gets its listener here, unlike the model views, which are wired in
        // initEvent.
        connect_eye_blue =  findViewById(R.id.connect_eye_blue);
        iv_back = findViewById(R.id.iv_back);
        connect_eye_blue.setOnClickListener(this);
        // Created once and reused. onSelect is the callback that receives its choice.
        selectItemDialog = new SelectItemDialog(this);
    }


    /**
     * Listens for broadcasts with the custom action string below. The matching unregister in
     * onDestroy is guarded by the null check on mReceiver.
     */
    private void doRegisterReceiver() {
        mReceiver= new ContentReceiver();
        // Only broadcasts with this exact action reach ContentReceiver.
        IntentFilter filter = new IntentFilter("com.example.servicecallback.content");
        registerReceiver(mReceiver, filter);
    }
    /**
     * Delivered on the main thread, so it can close the dialog directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        if(event!=null){
            // Events with other names are ignored. USBCONNBOX closes the waiting dialog, and that
            // also stops scanAgainRunnable at its next tick, because the runnable checks
            // isShowing.
            if(event.getName().equals("USBCONNBOX")) {
                if(mLoadDialog != null && mLoadDialog.isShowing()){
                    mLoadDialog.dismiss();
                }
            }
        }
    }

    /**
     * Inner class, so it can close the progress dialog and finish the activity that registered it.
     */
    public class ContentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String name = intent.getStringExtra("name");
            // Only the exact "connected" text in the name extra triggers closing. Any other value
            // leaves the screen as it is.
            if(name.equals("连接成功")){
                cancelDialog();
                Toast.makeText(ConnectYanYaJiActivity.this, "连接成功", Toast.LENGTH_SHORT).show();
                // Leaves the screen once the connection is reported. The toast uses the activity
                // context, which is still valid at this point.
                finish();
            }
        }
    }

    private void connectBle() {
    }

    /**
     * Both callbacks are empty, so binding with it has no effect beyond holding the binding that
     * onDestroy may release.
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
     * Callback from SelectItemDialog. type 1 takes the wireless path and type 2 the cable path.
     * pos is not read.
     */
    @Override
    public void onSelect(int type, int pos) {
        if(type == 1){//wifi
            // Clears the stored box address before the Wi-Fi search screen starts, so that screen
            // begins without an earlier address.
            AppNetConfig.eyenurseBoxIp = "";
            Intent intent = new Intent(this, SearchWifiActivity.class);
            intent.putExtra("YAN_YA_JI_TYPE","连接眼压计");
            startActivity(intent);
            finish();
        }
        else if(type == 2){//有线
            // The dialog is shown before the retry is posted because scanAgainRunnable only keeps
            // going while the dialog is showing.
            showLoadingDialog();
            // Schedules the first retry check, then scans once right away. Reaching the give-up
            // branch takes three 8-second ticks.
            handler.postDelayed(scanAgainRunnable,8000);
            getUsbIpByScan();
        }
    }

    /**
     * Connection styles that onClick picks from the stored key. Each one leads to a different
     * screen or check.
     */
    private enum AI_TYPE {
        BLUE_TOOTH, WIFI, WEILUN, HOT_SPOT, HOT_SPOT_WL_SL_100, WEI_QIN_VS_PLUS, BLUE_TOOTH_SPECIAL, NONEEDTOSHOWDETAIL, WIFI_LIKE_BOX;
    }

    /**
     * Handles the connect button, the back icon, the panel toggle and every model choice. The
     * if/else runs first and the switch always runs after it; the switch has no case for
     * connect_eye_blue.
     */
    @Override
    public void onClick(View v) {
        // Connect button: classify the stored key, then dispatch on the class. Paths that return
        // skip the finish() below, because they open a dialog or ask for permission first.
        if (v.getId() == R.id.connect_eye_blue) {
            // Read again here instead of using mWorkOn, so the value written by the latest pick is
            // used.
            String type = mPreferences.getString("YAN_YA_JI_TYPE", "1");
            // "7" and "20" are the keys stored by tv_wl_wifi and tv_wl_vs100. Both become WEILUN,
            // which takes the final else branch below.
            if (type.equals("7") || type.equals("20")) {
                mAI_type = AI_TYPE.WEILUN;
            } else if (type.equals("ML_CVSX")) {
                mAI_type = AI_TYPE.HOT_SPOT;
            } else if (type.equals("WL_SL_100")) {
                mAI_type = AI_TYPE.HOT_SPOT_WL_SL_100;
            } else if (type.equals("9") || type.equals("6") || type.equals("12") || type.equals("8") || type.equals("NIDEK_ARK_510A") || type.equals("尼德克310A")) {
                mAI_type = AI_TYPE.WIFI;
            }else if (type.equals("WEI_QIN_VS_PLUS")) {
                mAI_type = AI_TYPE.WEI_QIN_VS_PLUS;
            }else if (type.equals("TOPCON_CT800")) {
                mAI_type = AI_TYPE.WIFI;
            }else if (type.equals("TOPCON_CT1P")) {
                mAI_type = AI_TYPE.WIFI;
            }else if (type.equals("NIDEKE_NT510")) {
                mAI_type = AI_TYPE.WIFI;
            }else if (type.equals("NIDEKE_NT530P")) {
                mAI_type = AI_TYPE.WIFI;
            }  else if(type.equals("SUOER_SW_5000")) {
                mAI_type = AI_TYPE.BLUE_TOOTH_SPECIAL;
            } else {
                mAI_type = AI_TYPE.BLUE_TOOTH;
            }
            // Worked example: stored "3" matches no test above, so it becomes BLUE_TOOTH and goes
            // to getPermision2ScanBle(1), which opens SearchBleActivity once permission is
            // present.
            if (mAI_type.equals(AI_TYPE.BLUE_TOOTH)) {
                getPermision2ScanBle(1);
                return;
            }  else if (mAI_type.equals(AI_TYPE.WIFI)) {  // wifi
                selectItemDialog.show("无线连接\n（去连接eyenurse-box的WiFi）", "有线连接\n（将数据线连接手机和eyenurse-box，打开手机“设置”，搜索“USB共享网络”功能并开启）", this, 1);
                return;
           } else if (mAI_type.equals(AI_TYPE.HOT_SPOT)) {
                // API 26 and up gets a separate instruction screen for this model. Older versions
                // share the generic OpenHotspotActivity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startActivity(new Intent(this, MLCVSXOpenHotspotInstructionActivity.class));
                } else {
                    startActivity(new Intent(this, OpenHotspotActivity.class));
                }
            }  else if (mAI_type.equals(AI_TYPE.HOT_SPOT_WL_SL_100)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startActivity(new Intent(this, WL_SL_100OpenHotspotInstructionActivity.class));
                } else {
                    startActivity(new Intent(this, OpenHotspotActivity.class));
                }
            }else if (mAI_type.equals(AI_TYPE.WEI_QIN_VS_PLUS)) {
                ToastUtil.show("请确保手机已经打开蓝牙和GPS定位即可");
            } else if (mAI_type.equals(AI_TYPE.BLUE_TOOTH_SPECIAL)) {
                checkBleIfOpened();
                return;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startActivity(new Intent(this, OpenHotspotInstructionActivity.class));
                } else {
                    startActivity(new Intent(this, OpenHotspotActivity.class));
                }
            }
            // Closes this screen after starting a hotspot screen or showing the toast. The code
            // after the if/else still runs but finds no case for this id.
            finish();
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }

        // Handles the picker views. Each model case hides the panel, moves the highlight, stores a
        // key and refreshes the texts in that order.
        switch (v.getId()) {
            case R.id.ll_quit:
                quitFloat();
                break;
            case R.id.iv_back:
                finish();
                break;

            // Opens the panel and highlights the stored key. The key table here differs from
            // initState's: tv_fr matches the key its own click stores, not "1".
            case R.id.iv_more_refractometer_type:
                layout_refractometer_float_on_connect_pc.setVisibility(View.VISIBLE);
                // Clears any highlight left from an earlier opening, so only the current key is
                // shown green.
                setAllNotChecked();
                // Re-read because a list-row tap may have changed the stored key while the panel
                // was hidden.
                mWorkOn = mPreferences.getString("YAN_YA_JI_TYPE", "1");
                // Branches match the keys the click cases below store, plus a few older numeric
                // keys. "10" and "14" highlight nothing.
                if (mWorkOn.equals("TOPCON_CT800")) {
                    tv_fr.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_fr.setTextColor(getResources().getColor(R.color.white));
                }else if (mWorkOn.equals("NIDEKE_NT530P")) {//尼德克NT530P（WIFI）
                    tv_530P.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_530P.setTextColor(getResources().getColor(R.color.white));
                }
                else if (mWorkOn.equals("TOPCON_CT1P")) {
                    tv_xb.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_xb.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("3")) {
                    tv_hwc.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_hwc.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("4")) {
                    tv_jlp.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_jlp.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("NIDEKE_NT510")) {
                    tv_tl.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_tl.setTextColor(getResources().getColor(R.color.white));
                }  else if (mWorkOn.equals("6")) {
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
                    tv_tpk_rm_800_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_tpk_rm_800_wifi.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("12")) {
                    tv_ndk_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_ndk_wifi.setTextColor(getResources().getColor(R.color.white));
                } else if (mWorkOn.equals("14")) {
                } else if (mWorkOn.equals("20")) {
                    // "20" is highlighted only here; initState has no branch for it.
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
                }else if (mWorkOn.equals("WEI_QIN_VS_PLUS")) {
                    tv_wei_qin_vs_plus.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_wei_qin_vs_plus.setTextColor(getResources().getColor(R.color.white));
                }else if (mWorkOn.equals(ConstantValue.Justice_AR_810A)) {// Justice_AR_810A
                    tv_justice_ar_810a.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_justice_ar_810a.setTextColor(getResources().getColor(R.color.white));
                }else if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)) {// SUPER_VISION_RM_160
                    tv_SUPER_VISION_RM_160.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_SUPER_VISION_RM_160.setTextColor(getResources().getColor(R.color.white));
                }else if (mWorkOn.equals(ConstantValue.Justice_AR_800A)) {// Justice_AR_800A
                    tv_justice_ar_800a.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_justice_ar_800a.setTextColor(getResources().getColor(R.color.white));
                }else if (mWorkOn.equals(ConstantValue.FA_6500)) {//FA_6500
                    tv_FA_6500.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_FA_6500.setTextColor(getResources().getColor(R.color.white));
                }else if (mWorkOn.equals(ConstantValue.VISINIX_VX120)) {//VISINIX_VX120
                    tv_VISINIX_VX120.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_VISINIX_VX120.setTextColor(getResources().getColor(R.color.white));
                }else if (mWorkOn.equals("新缘FA-6100K")) {//FA_6100K
                    tv_FA_6100K.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_FA_6100K.setTextColor(getResources().getColor(R.color.white));
                }else if (mWorkOn.equals("SUOER_SW_5000")) {
                    tv_suowei5000.setBackgroundResource(R.drawable.bg_jiancha_green);
                    tv_suowei5000.setTextColor(getResources().getColor(R.color.white));
                }
                break;

            // Model case pattern: quitFloat schedules a list scroll 100 ms later, and the key is
            // committed before that scroll runs, so the list moves to the newly chosen model.
            case R.id.tv_530P:
                quitFloat();
                setAllNotChecked();
                tv_530P.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_530P.setTextColor(getResources().getColor(R.color.white));
                // The stored key is a fixed string rather than the view's text. onClick and
                // refreshBottomText compare against these exact strings, so renaming one means
                // updating every comparison.
                editor.putString("YAN_YA_JI_TYPE","NIDEKE_NT530P");
                editor.commit();
                // Updates the texts and picture right away from the value just committed.
                refreshBottomText();
                break;
            // This key is a literal string here, while several neighbors use ConstantValue
            // constants. The equals tests in initState and the panel branch use the same literal.
            case R.id.tv_FA_6100K:
                quitFloat();
                setAllNotChecked();
                tv_FA_6100K.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_FA_6100K.setTextColor(getResources().getColor(R.color.white));
                editor.putString("YAN_YA_JI_TYPE","新缘FA-6100K");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_FA_6500:
                quitFloat();
                setAllNotChecked();
                tv_FA_6500.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_FA_6500.setTextColor(getResources().getColor(R.color.white));
                editor.putString("YAN_YA_JI_TYPE",ConstantValue.FA_6500);
                editor.commit();
                refreshBottomText();
                break;

            case R.id.tv_SUPER_VISION_RM_160:
                quitFloat();
                setAllNotChecked();
                tv_SUPER_VISION_RM_160.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_SUPER_VISION_RM_160.setTextColor(getResources().getColor(R.color.white));
                editor.putString("YAN_YA_JI_TYPE",ConstantValue.SUPER_VISION_RM_160);
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_VISINIX_VX120:
                quitFloat();
                setAllNotChecked();
                tv_VISINIX_VX120.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_VISINIX_VX120.setTextColor(getResources().getColor(R.color.white));
                editor.putString("YAN_YA_JI_TYPE",ConstantValue.VISINIX_VX120);
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_fr:
                quitFloat();
                setAllNotChecked();
                tv_fr.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_fr.setTextColor(getResources().getColor(R.color.white));
                editor.putString("YAN_YA_JI_TYPE","TOPCON_CT800");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_xb:
                quitFloat();
                setAllNotChecked();
                tv_xb.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_xb.setTextColor(getResources().getColor(R.color.white));
                editor.putString("YAN_YA_JI_TYPE","TOPCON_CT1P");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_hwc:
                quitFloat();
                setAllNotChecked();
                tv_hwc.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_hwc.setTextColor(getResources().getColor(R.color.white));
                editor.putString("YAN_YA_JI_TYPE", "3");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_jlp:
                quitFloat();
                setAllNotChecked();
                tv_jlp.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_jlp.setTextColor(getResources().getColor(R.color.white));
                editor.putString("YAN_YA_JI_TYPE", "4");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_tl:
                quitFloat();
                setAllNotChecked();
                tv_tl.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_tl.setTextColor(getResources().getColor(R.color.white));
                editor.putString("YAN_YA_JI_TYPE", "NIDEKE_NT510");
                editor.commit();
                refreshBottomText();
                break;

            case R.id.tv_tpk_rm_1_wifi:
                quitFloat();
                setAllNotChecked();
                tv_tpk_rm_1_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_tpk_rm_1_wifi.setTextColor(getResources().getColor(R.color.white));
                editor.putString("YAN_YA_JI_TYPE", "9");
                editor.commit();
                refreshBottomText();
                break;
            // Besides storing "7", this choice also tries to turn the phone's hotspot on.
            case R.id.tv_wl_wifi:
                quitFloat();
                setAllNotChecked();
                tv_wl_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_wl_wifi.setTextColor(getResources().getColor(R.color.white));
                // Turns the hotspot on only when it is off, with a fixed network name and
                // passphrase. An already running hotspot keeps its own settings.
                if (!ApManager.isApOn(this)) {
                    ApManager.openHotspot(this, "eyenurse", "123456789");
                }
                // Stored after the hotspot call, so the key is saved even if enabling the hotspot
                // fails.
                editor.putString("YAN_YA_JI_TYPE", "7");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_sw_wifi:
                quitFloat();
                setAllNotChecked();
                tv_sw_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_sw_wifi.setTextColor(getResources().getColor(R.color.white));
                editor.putString("YAN_YA_JI_TYPE", "8");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_tpk_rm_800_wifi:
                quitFloat();
                setAllNotChecked();
                tv_tpk_rm_800_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_tpk_rm_800_wifi.setTextColor(getResources().getColor(R.color.white));
                editor.putString("YAN_YA_JI_TYPE", "6");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_ndk_wifi:
                quitFloat();
                setAllNotChecked();
                tv_ndk_wifi.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_ndk_wifi.setTextColor(getResources().getColor(R.color.white));
                editor.putString("YAN_YA_JI_TYPE", "12");
                editor.commit();
                refreshBottomText();
                break;
            // Same hotspot behavior as tv_wl_wifi, but stores "20". onClick treats "7" and "20"
            // alike.
            case R.id.tv_wl_vs100:
                quitFloat();
                setAllNotChecked();
                tv_wl_vs100.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_wl_vs100.setTextColor(getResources().getColor(R.color.white));
                if (!ApManager.isApOn(this)) {
                    ApManager.openHotspot(this, "eyenurse", "123456789");
                }
                editor.putString("YAN_YA_JI_TYPE", "20");
                editor.commit();
                refreshBottomText();
                break;
            case R.id.tv_ndk_310a:
                quitFloat();
                setAllNotChecked();
                tv_ndk_310a.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_ndk_310a.setTextColor(getResources().getColor(R.color.white));
                editor.putString("YAN_YA_JI_TYPE", "尼德克310A");
                editor.commit();
                refreshBottomText();

                break;
            case R.id.tv_ndk_510a:
                quitFloat();
                setAllNotChecked();
                tv_ndk_510a.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_ndk_510a.setTextColor(getResources().getColor(R.color.white));
                editor.putString("YAN_YA_JI_TYPE","NIDEK_ARK_510A");
                editor.commit();
                refreshBottomText();

                break;
            case R.id.tv_ml_cvsx:
                quitFloat();
                setAllNotChecked();
                tv_ml_cvsx.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_ml_cvsx.setTextColor(getResources().getColor(R.color.white));
                editor.putString("YAN_YA_JI_TYPE","ML_CVSX");
                editor.commit();
                refreshBottomText();

                break;
            case R.id.tv_wl_SL_100:
                quitFloat();
                setAllNotChecked();
                tv_wl_SL_100.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_wl_SL_100.setTextColor(getResources().getColor(R.color.white));
                editor.putString("YAN_YA_JI_TYPE","WL_SL_100");
                editor.commit();
                refreshBottomText();

                break;
            case R.id.tv_hwc_hrk_7000A:
                quitFloat();
                setAllNotChecked();
                tv_hwc_hrk_7000A.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_hwc_hrk_7000A.setTextColor(getResources().getColor(R.color.white));
                editor.putString("YAN_YA_JI_TYPE","HAI_WEI_CHI_HRK_7000A");
                editor.commit();
                refreshBottomText();

                break;

             case R.id.tv_wei_qin_vs_plus:
                quitFloat();
                setAllNotChecked();
                tv_wei_qin_vs_plus.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_wei_qin_vs_plus.setTextColor(getResources().getColor(R.color.white));
                editor.putString("YAN_YA_JI_TYPE","WEI_QIN_VS_PLUS");
                editor.commit();
                refreshBottomText();

                break;
            case R.id.tv_justice_ar_810a:
                quitFloat();
                setAllNotChecked();
                tv_justice_ar_810a.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_justice_ar_810a.setTextColor(getResources().getColor(R.color.white));
                editor.putString("YAN_YA_JI_TYPE",ConstantValue.Justice_AR_810A);// Justice_AR_810A
                editor.commit();
                refreshBottomText();

                break;
            case R.id.tv_justice_ar_800a:
                quitFloat();
                setAllNotChecked();
                tv_justice_ar_800a.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_justice_ar_800a.setTextColor(getResources().getColor(R.color.white));
                editor.putString("YAN_YA_JI_TYPE",ConstantValue.Justice_AR_800A);// Justice_AR_800A
                editor.commit();
                refreshBottomText();

                break;
            case R.id.tv_suowei5000:
                quitFloat();
                setAllNotChecked();
                tv_suowei5000.setBackgroundResource(R.drawable.bg_jiancha_green);
                tv_suowei5000.setTextColor(getResources().getColor(R.color.white));
                editor.putString("YAN_YA_JI_TYPE","SUOER_SW_5000");
                editor.commit();
                refreshBottomText();

                break;
            default:
                break;

        }
    }

    /**
     * Hides the model panel and realigns the horizontal list with the stored type.
     */
    private void quitFloat() {
        layout_refractometer_float_on_connect_pc.setVisibility(View.GONE);
        // Runs 100 ms later, so a key committed by the caller right after this call is the one
        // scrolled to.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same lookup as in initRecyclerView. A stored type outside the five list rows
                // gives position -1.
                mLayoutManager.scrollToPositionWithOffset(mList.indexOf(RefractometerMapUtil.getRefractometerMap().get(mPreferences.getString("YAN_YA_JI_TYPE","1"))),0);
                mRefractormetorAdapter.notifyDataSetChanged();
            }
        },100);
    }

    /**
     * 刷新底部显示
     */
    private void refreshBottomText() {
        // Also refreshes mWorkOn, so later code sees the value used for this redraw.
        mWorkOn = mPreferences.getString("YAN_YA_JI_TYPE", "1");
        // Despite its name, key holds the display name mapped from the stored key. It must be
        // present in RefractometerMapUtil's map, because it is dereferenced right after without a
        // null check.
        String key = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
        // The first group of display names, plus four ConstantValue models, gets the same AI data
        // module instructions, with the model name put in front of the first line.
        if(key.equals("法里奥")||key.equals("雄博")||key.equals("海威驰")||key.equals("佳乐普")||key.equals("天乐")|| key.equals("Justice_AR_810A")|| key.equals("SUPER_VISION_RM_160")|| key.equals("Justice_AR_800A")|| key.equals("FA_6500")|| key.equals(ConstantValue.VISINIX_VX120)) {
            tv_refractor_zero.setText(key + "眼压计需使用\u201cAI数据模块\u201d连接");
            tv_refractor_first.setText("1、点击下方连接眼压计按钮");
            tv_refractor_second.setText("2、搜索“AI数据模块”进行连接");
            tv_refractor_third.setText("");
        }else if (key.equals("万灵-SL-100")) {
            tv_refractor_zero.setText(key + "眼压计需开启热点");
            tv_refractor_first.setText("1、点击下方“连接眼压计”按钮，开启热点");
            tv_refractor_second.setText("2、万灵-SL-100连接该热点");
            // mHostIP is read at the moment the text is built. The text is not updated when the
            // background lookup completes later.
            tv_refractor_third.setText("3、万灵-SL-100连接手机热点后，设置接收端IP为:" + mHostIP + ",服务端口为：9100，只勾选即时上传，具体请参照说明文件。");
        }else if (key.equals("海威驰-HRK-7000A")) {
            tv_refractor_zero.setText("海威驰-HRK-7000A眼压计需使用\u201cAI数据模块\u201d连接");
            tv_refractor_first.setText("1、点击下方连接眼压计按钮");
            tv_refractor_second.setText("2、搜索“AI数据模块”进行连接");
            tv_refractor_third.setText("");
        } else if (key.equals("目乐-CVSX")) {
            tv_refractor_zero.setText(key + "眼压计需开启热点");
            tv_refractor_first.setText("1、点击下方“连接眼压计”按钮，开启热点");
            tv_refractor_second.setText("2、目乐-CVSX连接该热点");
            tv_refractor_third.setText("3、目乐CVSX连接手机热点后，设置静态IP为:" + mLastIP + ",网关：" + mHostIP + ",具体请参照说明文件。");
        } else if (key.equals("伟伦")) {
            tv_refractor_zero.setText(key + "眼压计需开启热点");
            tv_refractor_first.setText("1、点击下方“连接眼压计”按钮，开启热点");
            tv_refractor_second.setText("2、伟伦连接该热点");
            tv_refractor_third.setText("3、在电脑或手机上将伟伦打印机设置为Generic text-only,具体请参照说明文件");
        } else if (key.equals("伟伦VS100")) {
            tv_refractor_zero.setText(key + "眼压计需开启热点");
            tv_refractor_first.setText("1、点击下方“连接眼压计”按钮，开启热点");
            tv_refractor_second.setText("2、伟伦连接该热点");
            tv_refractor_third.setText("3、将伟伦打印机驱动程序设置为Generic Pdf Printer,具体请参照说明文件");
        } else if (key.equals("微清-VS-Plus")) {
            tv_refractor_zero.setText( key + "眼压计需要在设备上通过选择蓝牙进行发送，手机端只需确保打开了蓝牙和GPS定位，无需更多操作");
            tv_refractor_first.setText("具体说明请查看详细操作视频");
            tv_refractor_second.setText("");
            tv_refractor_third.setText("");
        }else if (key.equals("SUOER_SW_5000")) {
            tv_refractor_zero.setText( key + "眼压计需要支持蓝牙模块，详询索维厂商。");
            tv_refractor_first.setText("1、打开手机蓝牙功能，点击下方“连接眼压计”按钮，搜索ST开头的蓝牙设备即为眼压计对应的蓝牙。");
            tv_refractor_second.setText("2、点击连接ST开头的蓝牙设备");
            tv_refractor_third.setText("3、提示连接成功后即可开始检查,具体请参照说明文件/视频");
        }else {
            tv_refractor_zero.setText(key + "眼压计只需要");
            tv_refractor_first.setText("1、开启“eyenurse box”");
            tv_refractor_second.setText("2、点击下方“连接眼压计”按钮，进入“Wi-Fi”");
            tv_refractor_third.setText("3、选择“eyenurse box”进行连接");
        }
        // Picks the picture by display name. Names with no case load nothing, so the picture of
        // the previous model stays in place. Glide.with(this) ties each load to this activity's
        // lifecycle.
        switch (key) {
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
                Glide.with(this).load(R.drawable.wl).into(iv_refractometer_pic);
                break;
            case "索维":
                Glide.with(this).load(R.drawable.sw).into(iv_refractometer_pic);
                break;
            case "目乐-CVSX":
                Glide.with(this).load(R.drawable.mule_cvsx).into(iv_refractometer_pic);
               break;
            case "万灵-SL-100":
                Glide.with(this).load(R.drawable.wl_ws_100).into(iv_refractometer_pic);
               break;
            case "海威驰-HRK-7000A":
                Glide.with(this).load(R.drawable.hwc).into(iv_refractometer_pic);
               break;
            case "微清-VS-Plus":
                Glide.with(this).load(R.drawable.wei_qin_vs_plus).into(iv_refractometer_pic);
               break;
            case "Justice_AR_810A":
                Glide.with(this).load(R.drawable.jie_shi_longar_810a).into(iv_refractometer_pic);
               break;
            case "SUPER_VISION_RM_160":
                Glide.with(this).load(R.drawable.ju_mu_rm_160).into(iv_refractometer_pic);
               break;
            case "Justice_AR_800A":
                Glide.with(this).load(R.drawable.jie_shi_long_ar_800).into(iv_refractometer_pic);
               break;
            case "FA_6500":
                Glide.with(this).load(R.drawable.xin_yuan_fa_6500).into(iv_refractometer_pic);
               break;
            case "SUOER_SW_5000":
                Glide.with(this).load(R.drawable.sw_9000).into(iv_refractometer_pic);
               break;
            case "尼德克NT510":
                Glide.with(this).load(R.drawable.ndk_nt510).into(iv_refractometer_pic);
               break;
          case "尼德克NT530P":
                Glide.with(this).load(R.drawable.ndk_nt510).into(iv_refractometer_pic);
               break;
            case "拓普康CT1P":
                Glide.with(this).load(R.drawable.tpk_ct_1p).into(iv_refractometer_pic);
               break;
            case "拓普康CT800":
                Glide.with(this).load(R.drawable.tpk_rm_800).into(iv_refractometer_pic);
               break;
        }
    }

    /**
     * Shows the connection progress dialog and then calls connectBle. The parameter is not used.
     */
    private void showProgressDialog(String context) {
        // Created once. setCancelable(false) blocks the back key, while the
        // setCanceledOnTouchOutside call below still allows closing it with a touch outside.
        if (progressDialog == null) {
            progressDialog = new ConnectBlueDialog(this, R.style.CustomDialog);
            progressDialog.setCancelable(false);
        }
        // Centers the dialog through its window attributes before show().
        Window window = progressDialog == null ? null : progressDialog
                .getWindow();
        if (progressDialog != null && window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            if (wl != null) {
                wl.gravity = Gravity.CENTER;
            }
        }

        // The size is set after show() and written back with setAttributes, so 800 by 900 pixels
        // applies to the window that is now showing.
        progressDialog.show();
        WindowManager.LayoutParams lp = progressDialog.getWindow()
                .getAttributes();
        lp.width = 800; // 设置长度
        lp.height = 900;
        progressDialog.getWindow().setAttributes(lp);
        progressDialog.setCanceledOnTouchOutside(true);
        Log.e("看看这个走到了吗","pc走到了");
        // Runs once the dialog is on screen.
        connectBle();
    }

    /**
     * Closes the progress dialog if it is up. The check skips this while the activity is
     * finishing.
     */
    private void cancelDialog() {
        if (!this.isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }

    }

    /**
     * Releases what onCreate and the connect paths set up: the EventBus subscription, the service
     * binding and the broadcast receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep delivering CommonEvent to a destroyed activity.
        EventBus.getDefault().unregister(this);
        // Unbinds only when type is 1, because unbindService throws for a connection that was
        // never bound.
        if(type==1){
            unbindService(conn);
        }
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // the null check guards the case where doRegisterReceiver did not run.
        if(mReceiver != null)
            unregisterReceiver(mReceiver);
    }

    /**
     * Checks scan permissions, then opens SearchBleActivity for type 1 or BlueToothSpecialActivity
     * for type 2, closing this screen. When permission is missing it only shows an explanation
     * dialog; confirming starts a request instead of navigating.
     */
    private void getPermision2ScanBle(final int type) {
        // APPUtil.isAndroid12 picks the branch that needs the Bluetooth runtime permissions. Other
        // versions go through the location permission path.
        if (APPUtil.isAndroid12()) {//如果是12.需要新的权限
            // checkSelfPermission exists only from API 23, so the SDK test guards that call.
            boolean hasScanBluetooth = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) ==
                    PackageManager.PERMISSION_GRANTED;
            // Without scan permission, an explanation dialog is shown first. Its confirm button
            // requests the permissions, but the request's result is not acted on, so the user taps
            // connect again afterwards.
            if (!hasScanBluetooth) {
                if (!isFinishing()) {
                    // The dialog is only built while the activity is not finishing, so no window
                    // is attached to a screen that is closing.
                    Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft(ConnectYanYaJiActivity.this, new DialogManager.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            permissionInit31();
                        }
                    }, "温馨提示",getResources().getString(R.string.permission_notice_location31) , "确认", "取消");
                    // Shows the dialog only if generalYesOrNoDialogContentLeft has not already
                    // shown it.
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            } else {
                // Permission already granted: go straight to the search screen for this type and
                // close this one.
                if (type == 1) {
                    Intent intent1 = new Intent(ConnectYanYaJiActivity.this, SearchBleActivity.class);
                    startActivity(intent1);
                    finish();
                } else if (type == 2) {
                    Intent intent1 = new Intent(ConnectYanYaJiActivity.this, BlueToothSpecialActivity.class);
                    startActivity(intent1);
                    finish();
                }
            }
        } else {
            // Below the Android 12 branch, Bluetooth scanning depends on location permission. Both
            // the coarse and the fine permission must be granted.
            if (!AndPermission.hasPermissions(ConnectYanYaJiActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (!isFinishing()) {
                    Dialog dialog = DialogManager.generalYesOrNoDialogNotice(ConnectYanYaJiActivity.this, new DialogManager.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            permissionInit(type);
                        }
                    }, "温馨提示",getResources().getString(R.string.permission_notice_location) , "确认", "取消");
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            } else {
                if (type == 1) {
                    Intent intent1 = new Intent(ConnectYanYaJiActivity.this, SearchBleActivity.class);
                    startActivity(intent1);
                    finish();
                } else if (type == 2) {
                    Intent intent1 = new Intent(ConnectYanYaJiActivity.this, BlueToothSpecialActivity.class);
                    startActivity(intent1);
                    finish();
                }
            }
        }
    }

    /**
     * Requests the three Bluetooth runtime permissions through RxPermissions. The subscriber
     * ignores the result, so nothing happens on grant until the user taps connect again.
     */
    private void permissionInit31() {
            RxPermissions rxPermissions = new RxPermissions(this);
            // RxPermissions starts the request only when subscribe is called, so the empty
            // subscribe is still needed.
            rxPermissions.request(Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT)
                    .subscribe(b -> {
                    });
    }

    /**
     * Entry point for the Bluetooth-special model. When Bluetooth is on, it hands over to the
     * permission flow with type 2; when it is off, it only offers to turn it on.
     */
    private void checkBleIfOpened() {
        // Called fresh on each check.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean bluetoothEnabled = mBluetoothAdapter.isEnabled();
        // When the radio is off, the confirm button tries to turn it on and then stops. The user
        // taps connect again to reach the permission flow.
        if (!bluetoothEnabled) {
            if (!isFinishing()) {
                Dialog dialog = DialogManager.generalYesOrNoDialogNotice(ConnectYanYaJiActivity.this,
                                                    new DialogManager.ConfirmListener() {
                       @Override
                                public void onConfirm() {
                           // Uses a fresh default adapter. The boolean that toEnable returns is
                           // not used.
                           toEnable(BluetoothAdapter.getDefaultAdapter());
                                }
                            }, "打开蓝牙", "您的手机未打开蓝牙", "去打开", "取消");
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } else {
            // Type 2 makes the permission flow open BlueToothSpecialActivity.
            getPermision2ScanBle(2);
        }
    }

    /**
     * Calls enableNoAutoConnect through reflection if the runtime class exposes it. If the lookup
     * or call throws, it falls back to enable(). If the method is simply absent, it also falls back
     * to enable().
     */
    private boolean toEnable(BluetoothAdapter bluetoothAdapter) {
        // Holds the result of enable() for the fallback paths. The reflective path returns its own
        // result directly.
        boolean i = false;
        try {
            // Resolves the runtime class of the adapter by name. In this code that gives the same
            // class as getClass().
            Class<?> clazz = Class.forName(bluetoothAdapter.getClass().getName());
            // getMethods returns public methods only, including inherited ones, so a public
            // enableNoAutoConnect declared on a superclass also matches.
            Method[] methods = clazz.getMethods();

            for (int j = 0, len = methods.length; j < len; j++) {
                Method method = methods[j];
                // Matches by name only. If the matching method took parameters, invoking it with
                // none would throw IllegalArgumentException, which lands in the catch and calls
                // enable() instead.
                if (method.getName().equals("enableNoAutoConnect")) {
                    // Unboxes the invoke result to a boolean. The loop stops at the first method
                    // with that name.
                    return (Boolean) method.invoke(bluetoothAdapter);
                }
            }
            // Reached only when no method with that name was found.
            i = bluetoothAdapter.enable();

        } catch (Exception e) {

            // 如果发生异常就直接调用enable()
            i = bluetoothAdapter.enable();
            // The result is logged only on the exception path.
            Log.d("看看", "启动蓝牙的结果:" + i);
            e.printStackTrace();
        }

        // false when neither enable() call ran; otherwise the result of enable().
        return i;
    }

    /**
     * Location permission request used below the Android 12 branch. On grant it routes by type: 1
     * to SearchBleActivity, 2 to BlueToothSpecialActivity, 3 to SearchWifiActivity. Each route
     * closes this screen.
     */
    private void permissionInit(final int type) {
        // AndPermission shows the system request and calls exactly one of onGranted or onDenied.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // type is the final parameter captured by the callback, not the field of
                        // the same name.
                        if (type == 1) {
                            Intent intent1 = new Intent(ConnectYanYaJiActivity.this, SearchBleActivity.class);
                            startActivity(intent1);
                            finish();
                        } else if (type == 2) {
                            Intent intent1 = new Intent(ConnectYanYaJiActivity.this, BlueToothSpecialActivity.class);
                            startActivity(intent1);
                            finish();
                        } else if (type == 3) {
                            Intent intent1 = new Intent(ConnectYanYaJiActivity.this, SearchWifiActivity.class);
                            startActivity(intent1);
                            finish();
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        ToastUtil.showLong("不开启权限无法搜索蓝牙");
                    }
                })
                .start();


    }

    /**
     * Shows the cable-path waiting dialog, creating it once and reusing it, so scanAgainRunnable
     * and onEvent both check the same instance.
     */
    private void showLoadingDialog() {
        // Only the construction is inside the if, since it has no braces. The calls below run
        // every time.
        if(mLoadDialog == null)
         mLoadDialog= new CommonDialog2(this, R.layout.dialog_cwj_waiting, null, R.style.CustomDialogTransparent);
         // Shown before the sizing calls below. The touch-outside flag keeps a stray tap from
         // closing it and so ending the retries.
         mLoadDialog.show();
         mLoadDialog.setCanceledOnTouchOutside(false);
         mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Starts one NetTool scan. The only signal of success shown here is the USBCONNBOX event
     * handled by onEvent.
     */
    private void getUsbIpByScan() {
        // Created once and reused by every retry, so all scans go through the same NetTool.
        if (netTool == null) {
            netTool = new NetTool(this);
        }
        // Called once directly by onSelect and then once per retry tick, up to two more times.
        netTool.scan();
    }
}
