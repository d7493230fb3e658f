/*
 * Collects four visual acuity readings (uncorrected and corrected for each eye) and a correction
 * type chosen from four options, then saves the readings as JSON under "refractionData" and
 * closes. Readings arrive in four ways: intent extras at creation, an on-screen keypad pager whose
 * key presses come back through EventBus and land in the field picked by eyeCheckTag, static
 * ConstantValue fields copied in when the screen restarts after the device screen, and BLE
 * notifications parsed in waitForLSJ6000Datas when the "pcType" preference selects that device.
 * Each path writes text into the same four TextViews, and saveDatas reads them from there.
 * onCreate clears the ConstantValue acuity fields, and onDestroy clears the NO_GLASS/GLASS ones
 * again along with this class's static copies of the extras.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.integration.android.IntentIntegrator;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.MyAdapterBD;
import com.alterex.eye.aayanhushijigouban.adapter.NoGlassNumsPagesAdapter;
import com.alterex.eye.aayanhushijigouban.bean.VisionDeviceNewResultBean;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.OperateEyeActivity;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.VisionDataParams;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragNoglassA;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragNoglassB;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.DialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.GridSpacingItemDecoration;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.MyBlueToothUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilConvert;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.socks.library.KLog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The EventBus registration made in onCreate must be matched by the unregister in onDestroy. While
 * registered, every EventBusAction posted on the default bus reaches onMainEventBusAction,
 * whichever screen posted it.
 */
public class LuoEysActivityUsedByWeb extends BaseActivity implements View.OnClickListener {
    private TextView tv_pc_connect_status;
    private ImageView back;
    private TextView tv2;
    private EditText l_luoyan_tv;
    private EditText r_luoyan_tv;
    private TextView right_eye_no;
    private TextView right_eye_yes;
    private TextView left_eye_no;
    private TextView left_eye_yes;
    private FrameLayout post_eye_message;
    /**
     * Set by taps and read by the four getpopu dialogs. Each dialog writes its field only when one
     * of these flags is true and then clears it, so an item tap with both flags false writes
     * nothing.
     */
    private boolean islclick = false;
    private boolean isrclick = false;
    /**
     * One Dialog shared by all four getpopu methods. It is created on first use, and each later
     * call replaces its content view, dropping the previous grid along with the item listener
     * installed on it.
     */
    private Dialog dialog;
    private RecyclerView recyclerview;
    /**
     * mData, arr and myAdapter are rebuilt from a string array on each getpopu call. The item
     * listener reads mData at tap time, so it sees the list from the most recent call.
     */
    private List<String> mData;
    private List<Fragment> flist;
    private String[] arr;
    private MyAdapterBD myAdapter;
    private String parent_tel;
    private NoGlassNumsPagesAdapter adapter;
    private RelativeLayout rl_pager_nums;
    private CustomViewPager2 vp_eye_nums;
    private LinearLayout linear_indicators;
    /**
     * One indicator dot per keypad page. currentIndicator starts at 1 to match setCurrentItem(1)
     * in initPagerNumbers, and after each page change it holds the page just selected.
     */
    private ImageView[] iv_indicators;
    private int currentIndicator = 1;
    private FrameLayout btn_sao;
    private TextView tv_start;
    /**
     * Copies of the acuity extras from the intent. Being static, they are shared by every instance
     * and hold their values until onDestroy sets them back to "".
     */
    public static String rightYes = "";
    public static String leftYes = "";
    public static String right = "";
    public static String left = "";
    private float right_eye;
    private float left_eye;
    private String studentId;
    private String registrationUserId;
    private String preInspectionId;
    private String sno;
    private int intid;
    private int xueid;
    private String l_luo = "";
    private String yes_l_luo = "";
    private String yes_r_luo = "";
    private String r_luo = "";

    /**
     * The "data" preferences file, read for "format" here and in onRestart. showAuthDialog and
     * getcounnt open the same file separately.
     */
    private SharedPreferences mSharedPreferences;
    private DialogUtil dialogUtil;
    /**
     * "1", which is also the default when unset, selects convertWufen2Xiaoshu for incoming
     * readings; any other value selects convertXiaoshu2Wufen. It is read in onCreate and refreshed
     * in onRestart, and the BLE callback uses whatever value is current when a reading completes.
     */
    private String mFormatTag;
    /**
     * Which acuity field the keypad writes into: 1 right uncorrected, 2 right corrected, 3 left
     * uncorrected, 4 left corrected. It stays 0 until one of those fields is tapped, and while it
     * is 0, keypad events write nothing.
     */
    private int eyeCheckTag;
    /**
     * Refreshed by initBtState on every onResume. It decides whether tapping tv_check_detail opens
     * OperateEyeActivity or the connect prompt.
     */
    private boolean isConnected = false;
    private TextView tv_check_detail;
    private LinearLayout luo_no;
    private LinearLayout luo_yes;
    private LinearLayout ll_yin;
    private LinearLayout ll_su;
    private TextView tv_check_no;
    private TextView tv_check_yes;
    private TextView tv_check_yin;
    private TextView tv_check_su;
    private LinearLayout ll_su_degree;
    private EditText et_suxing_left, et_suxing_right;
    private CheckBox img_check_yes;
    private CheckBox img_check_no;
    /**
     * Holds "1", "2", "3" or "4": the last value passed to setCurrentGlassType, after it folds
     * unknown values into "4".
     */
    private String finalGlassType;
    /**
     * Shows parse errors from BLE readings and is cancelled in onDestroy.
     */
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    /**
     * Accumulates BLE notification chunks until a complete JSON object is present. It is replaced
     * whenever a chunk starts with "{".
     */
    private StringBuffer stringBuffer = new StringBuffer("");

    /**
     * Order matters here. setContentView must run before initView and the findViewById calls, and
     * initView must run before initPagerNumbers and initListener, because those use rl_pager_nums,
     * vp_eye_nums and linear_indicators.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so that keypad events from the pager fragments are delivered as soon as
        // those fragments exist.
        EventBus.getDefault().register(this);
        visionValueSetToEmpty();
        // The format is read once here; onRestart rereads only the format key from this same
        // object.
        mSharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        mFormatTag = mSharedPreferences.getString("format", "1");
        setContentView(R.layout.activity_luo_used_by_web);

        // Keeps the display on while this window is visible; the flag ends with the window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
        initPagerNumbers();
        initListener();//监听器
        // Starts the BLE subscription only when the stored pcType matches. The callback it
        // registers fills the four acuity TextViews that are looked up further down.
        getcounnt();
        back = (ImageView) findViewById(R.id.back);
        tv2 = (TextView) findViewById(R.id.tv2);
        dialogUtil = new DialogUtil(this);
        tv_start = (TextView) findViewById(R.id.tv_start);
        post_eye_message = (FrameLayout) findViewById(R.id.tv_upload);
        l_luoyan_tv = (EditText) findViewById(R.id.l_luoyan_tv);
        et_suxing_left = (EditText) findViewById(R.id.et_suxing_left);
        et_suxing_right = (EditText) findViewById(R.id.et_suxing_right);
        tv_pc_connect_status = (TextView) findViewById(R.id.tv_pc_connect_status);
        tv_check_detail = (TextView) findViewById(R.id.tv_check_detail);
        tv_check_detail.setOnClickListener(this);
        luo_no = (LinearLayout) findViewById(R.id.luo_no);
        luo_yes = (LinearLayout) findViewById(R.id.luo_yes);
        ll_yin = (LinearLayout) findViewById(R.id.ll_yin);
        ll_su = (LinearLayout) findViewById(R.id.ll_su);
        tv_check_no = (TextView) findViewById(R.id.tv_check_no);
        tv_check_yes = (TextView) findViewById(R.id.tv_check_yes);
        tv_check_yin = (TextView) findViewById(R.id.tv_check_yin);
        tv_check_su = (TextView) findViewById(R.id.tv_check_su);
        ll_su_degree = (LinearLayout) findViewById(R.id.ll_su_degree);
        img_check_yes = (CheckBox) findViewById(R.id.img_check_yes);
        img_check_no = (CheckBox) findViewById(R.id.img_check_no);
        r_luoyan_tv = (EditText) findViewById(R.id.r_luoyan_tv);
        right_eye_no = (TextView) findViewById(R.id.right_eye_no);
        right_eye_yes = (TextView) findViewById(R.id.right_eye_yes);
        left_eye_no = (TextView) findViewById(R.id.left_eye_no);
        left_eye_yes = (TextView) findViewById(R.id.left_eye_yes);
        right_eye_no.setOnClickListener(this);
        right_eye_yes.setOnClickListener(this);
        left_eye_no.setOnClickListener(this);
        left_eye_yes.setOnClickListener(this);
        luo_no.setOnClickListener(this);
        ll_yin.setOnClickListener(this);
        ll_su.setOnClickListener(this);
        luo_yes.setOnClickListener(this);
        btn_sao = (FrameLayout) findViewById(R.id.btn_sao);
        // A missing extra yields null for each of these strings.
        Intent intent = getIntent();
        studentId = intent.getStringExtra("id");
        registrationUserId = intent.getStringExtra("registrationUserId");
        preInspectionId = intent.getStringExtra("preInspectionId");
        sno = intent.getStringExtra("sno");
        parent_tel = intent.getStringExtra("parent_tel");

        // setText with a null extra shows empty text, so a missing reading leaves its field blank,
        // and checkNotEmpty treats that field as empty.
        right = intent.getStringExtra("vision_r");
        left = intent.getStringExtra("vision_l");
        rightYes = intent.getStringExtra("vision_rdj");
        leftYes = intent.getStringExtra("vision_ldj");
        right_eye_no.setText(right);
        right_eye_yes.setText(rightYes);
        left_eye_no.setText(left);
        left_eye_yes.setText(leftYes);
        KLog.i("yishaicha", "right :" + right);
        KLog.i("yishaicha", "left :" + left);
        KLog.i("yishaicha", "rightYes :" + rightYes);
        KLog.i("yishaicha", "leftYes :" + leftYes);

        back.setOnClickListener(this);
        l_luoyan_tv.setOnClickListener(this);
        r_luoyan_tv.setOnClickListener(this);
        btn_sao.setOnClickListener(this);
        post_eye_message.setOnClickListener(this);
        // Starts with option "4" highlighted, the su degree row hidden and finalGlassType set to
        // "4".
        setCurrentGlassType("4");
        // Clears the ConstantValue readings that onRestart copies in. Only values written after
        // this point by another screen appear when the user comes back.
        setAllConstantValueNull();
    }

    /**
     * Uses empty strings rather than null, because empty values are exactly what the
     * TextUtils.isEmpty checks in onRestart skip.
     */
    private void setAllConstantValueNull() {
        ConstantValue.rightVision = "";
        ConstantValue.leftVision = "";
        ConstantValue.rightVisionWithGlass = "";
        ConstantValue.leftVisionWithGlass = "";
    }

    private void initListener() {
        // Tapping the keypad container itself hides it without writing a value (handled in
        // onClick).
        rl_pager_nums.setOnClickListener(this);

    }

    private void initView() {
        rl_pager_nums = (RelativeLayout) findViewById(R.id.rl_pager_nums);
        vp_eye_nums = (CustomViewPager2) findViewById(R.id.vp_eye_nums);
        linear_indicators = (LinearLayout) findViewById(R.id.linear_indicators);
    }

    /**
     * Runs on the main thread whatever thread posted the event, so it can touch views directly. A
     * key replaces the target field's whole text rather than appending: with eyeCheckTag 3 and key
     * k, left_eye_no shows exactly k, and the key "清除" empties it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {
        if (action != null) {
            String key = action.getExtraStr();
            if (key != null) {
                switch (eyeCheckTag) {
                    case 1:
                        if ("清除".equals(key)) {
                            right_eye_no.setText("");
                        } else {
                            right_eye_no.setText(key);
                        }
                        break;
                    case 2:
                        if ("清除".equals(key)) {
                            right_eye_yes.setText("");
                        } else {
                            right_eye_yes.setText(key);
                        }
                        break;
                    case 3:
                        if ("清除".equals(key)) {
                            left_eye_no.setText("");
                        } else {
                            left_eye_no.setText(key);
                        }
                        break;
                    case 4:
                        if ("清除".equals(key)) {
                            left_eye_yes.setText("");
                        } else {
                            left_eye_yes.setText(key);
                        }
                        break;
                    default:
                        break;
                }
            }
            // The keypad is hidden after every non-null action, even when its key is null or
            // eyeCheckTag matches no field.
            rl_pager_nums.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the two-page keypad pager. linear_indicators must already contain at least two
     * ImageView children, one per page in page order, or the indicator loop below fails.
     */
    private void initPagerNumbers() {
        flist = new ArrayList<>();
        flist.add(new FragNoglassA());
        flist.add(new FragNoglassB());
        adapter = new NoGlassNumsPagesAdapter(getSupportFragmentManager(), flist);
        vp_eye_nums.setAdapter(adapter);
        // Opens on page 1, the second fragment, which is why currentIndicator starts at 1.
        vp_eye_nums.setCurrentItem(1);
        int numsNums = flist.size();
        iv_indicators = new ImageView[numsNums];
        // Greys every dot first, then colours the dot for the starting page blue.
        for (int i = 0; i < numsNums; i++) {
            iv_indicators[i] = (ImageView) linear_indicators.getChildAt(i);
            iv_indicators[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        iv_indicators[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        vp_eye_nums.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Colours the new page's dot blue before greying the previous one, then records
                // the new position so the next change greys the correct dot.
                iv_indicators[position].setBackgroundResource(R.drawable.viewpager_indicator_blue);
                iv_indicators[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_gray);
                currentIndicator = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    public void onClick(View view) {
        // For the four acuity fields, each case records the target field in eyeCheckTag and shows
        // the keypad. The value itself arrives later through onMainEventBusAction.
        switch (view.getId()) {
            case R.id.rl_pager_nums:
                rl_pager_nums.setVisibility(View.GONE);
                break;
            case R.id.left_eye_no:
                isrclick = true;
                eyeCheckTag = 3;
                rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.right_eye_yes:
                isrclick = true;
                eyeCheckTag = 2;
                rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.left_eye_yes:
                isrclick = true;
                eyeCheckTag = 4;
                rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.right_eye_no:
                isrclick = true;
                eyeCheckTag = 1;
                rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_sao:
                // When checkDoubleClick(1000) returns true, the tap is only logged and ignored;
                // otherwise OperateEyeActivity starts.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                } else {
                    startActivity(new Intent(LuoEysActivityUsedByWeb.this, OperateEyeActivity.class));
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.l_luoyan_tv:
                islclick = true;
                break;
            // Opens the list dialog built by getpopu2, whose item taps write into right_eye_yes
            // and clear isrclick.
            case R.id.r_luoyan_tv:
                isrclick = true;
                getpopu2();
                break;
            case R.id.tv_upload:
                // Same repeat-tap guard as btn_sao, checked before saving.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                saveDatas();
                break;
            case R.id.tv_check_detail:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }

                // The device screen opens only when initBtState last found the device connected;
                // otherwise the user is offered the connect screen.
                if (isConnected) {
                    startActivity(new Intent(LuoEysActivityUsedByWeb.this, OperateEyeActivity.class));
                } else {
                    showAuthDialog();
                }
                break;
            // Each type option first resets all four options to grey, then highlights the chosen
            // one. setCurrentGlassType colours only its own option, so skipping the reset would
            // leave two options highlighted.
            case R.id.luo_no:
                setAllDefaultGlassType();
                setCurrentGlassType("4");
                break;
            case R.id.luo_yes:
                setAllDefaultGlassType();
                setCurrentGlassType("1");
                break;
            case R.id.ll_yin:
                setAllDefaultGlassType();
                setCurrentGlassType("2");
                break;
            case R.id.ll_su:
                setAllDefaultGlassType();
                setCurrentGlassType("3");
                break;

            default:
                break;
        }
    }

    private void showAuthDialog() {
        // Skips the dialog once the activity is finishing, because showing a dialog on a window
        // that is going away can fail.
        if (!isFinishing()) {
            Dialog dialog = DialogManager.generalYesOrNoDialogNotice(this, new DialogManager.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Confirming stores visionType "E" in the shared "data" preferences and opens
                    // ConnectEyeActivity with type "onlyvision". The other button does nothing
                    // here.
                    SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("visionType", "E");    //仅验光
                    editor.apply();
                    Intent intent = new Intent(LuoEysActivityUsedByWeb.this, ConnectEyeActivity.class);
                    intent.putExtra("type", "onlyvision");
                    startActivity(intent);
                }
            }, "温馨提示", "还未连接智能筛查设备，连接后可进行智能筛查", "立即连接", "暂不连接");
            // Avoids a second show call if the returned dialog is already on screen.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * 高亮选中的类型并记录；"1"、"2"、"3" 以外的值均按 "4" 处理
     */
    private void setCurrentGlassType(String flagString) {
        // Only the chosen option is coloured, so callers reset the others with
        // setAllDefaultGlassType first. Example: a device value 7 arrives as "7", matches none of
        // the first three branches, becomes "4", hides ll_su_degree and highlights tv_check_no. A
        // null argument also ends up as "4".
        if ("1".equals(flagString)) {
            tv_check_yes.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_check_yes.setTextColor(getResources().getColor(R.color.white));
        } else if ("2".equals(flagString)) {
            tv_check_yin.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_check_yin.setTextColor(getResources().getColor(R.color.white));
        } else if ("3".equals(flagString)) {
            tv_check_su.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_check_su.setTextColor(getResources().getColor(R.color.white));
            // The su degree row is shown only for "3". Choices "1" and "2" leave it as
            // setAllDefaultGlassType left it, which is hidden.
            ll_su_degree.setVisibility(View.VISIBLE);
        } else {
            ll_su_degree.setVisibility(View.GONE);
            flagString = "4";
            tv_check_no.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_check_no.setTextColor(getResources().getColor(R.color.white));
        }
        finalGlassType = flagString;
    }

    /**
     * Greys all four options and hides the su degree row. It does not touch finalGlassType, which
     * keeps its old value until setCurrentGlassType runs.
     */
    private void setAllDefaultGlassType() {
        tv_check_yes.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_check_no.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_check_yin.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_check_su.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_check_yes.setTextColor(getResources().getColor(R.color.black));
        tv_check_no.setTextColor(getResources().getColor(R.color.black));
        tv_check_yin.setTextColor(getResources().getColor(R.color.black));
        tv_check_su.setTextColor(getResources().getColor(R.color.black));
        ll_su_degree.setVisibility(View.GONE);
    }

    private void initBtState() {

        // With no saved device address, the screen counts as disconnected and shows the plain
        // label; the BLE client is not queried.
        if (MacUtil.getBluetoothMac(this).equals("")) {
            KLog.i("visionChartBt", "视力表蓝牙地址是空");
            isConnected = false;
            tv_pc_connect_status.setText("智能视力筛查设备");
            return;
        }
// 检验是否打开蓝牙
        if (ClientManager.getClient().isBluetoothOpened()) {
            // Status 2 counts as connected, and 0 or 1 as not connected. Any other status leaves
            // both isConnected and the label as they were. Each branch queries the client again
            // rather than reusing one result.
            if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 2) {
                isConnected = true;
                tv_pc_connect_status.setText("智能视力筛查设备已连接");
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 0) {
                tv_pc_connect_status.setText("智能视力筛查设备");
                isConnected = false;
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == 1) {
                tv_pc_connect_status.setText("智能视力筛查设备");
                isConnected = false;
            }
        } else {
            // With Bluetooth off, the flag is cleared but the label keeps whatever text it last
            // had.
            isConnected = false;
        }
    }

    private void saveDatas() {
        // Saves only when at least one field has text. Only the four acuity texts go into params,
        // trimmed, with an empty field stored as "", so finalGlassType and the su degree inputs
        // are not part of "refractionData". The JSON replaces any earlier value under that key
        // before the screen finishes.
        if (checkNotEmpty()) {
            VisionDataParams params = new VisionDataParams();
            params.setVision_r(TextUtils.isEmpty(right_eye_no.getText()) ? "" : right_eye_no.getText().toString().trim());
            params.setVision_l(TextUtils.isEmpty(left_eye_no.getText()) ? "" : left_eye_no.getText().toString().trim());
            params.setVision_rdj(TextUtils.isEmpty(right_eye_yes.getText()) ? "" : right_eye_yes.getText().toString().trim());
            params.setVision_ldj(TextUtils.isEmpty(left_eye_yes.getText()) ? "" : left_eye_yes.getText().toString().trim());
            SPUtil.put("refractionData", GsonTools.createGsonString(params));
            ToastUtil.show("保存成功");
            finish();
        }
    }

    private boolean checkNotEmpty() {
        // Returns false only when all four fields are empty. For example, right uncorrected "5.0"
        // with the rest blank passes, and saveDatas then stores "" for the other three.
        if (TextUtils.isEmpty(right_eye_no.getText())
                && TextUtils.isEmpty(left_eye_no.getText())
                && TextUtils.isEmpty(right_eye_yes.getText())
                && TextUtils.isEmpty(left_eye_yes.getText())) {
            ToastUtil.show("暂无可保存的视力数据");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 重置所有值
     */
    private void visionValueSetToEmpty() {
        // These four ConstantValue fields are separate from the rightVision family cleared by
        // setAllConstantValueNull. onCreate clears both sets; onDestroy clears only this one.
        ConstantValue.LEFT_EYE_NO_GLASS = "";
        ConstantValue.RIGHT_EYE_NO_GLASS = "";
        ConstantValue.LEFT_EYE_GLASS = "";
        ConstantValue.RIGHT_EYE_GLASS = "";
    }


    /**
     * Shows a bottom dialog with a four-column grid of R.array.city2 entries. A tapped entry goes
     * into left_eye_no, and the dialog closes 500 ms later, also showing btn_sao. If both flags
     * are set, the entry is written twice and both flags are cleared; if neither is set, the tap
     * does nothing.
     */
    private void getpopu4() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.AlertDialogTheme);
        }
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.popu_layout, null);
        // Content width is the full screen width in pixels; the height wraps the grid.
        dialog.setContentView(inflate, new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        recyclerview = (RecyclerView) inflate.findViewById(R.id.recyclerview);
        mData = new ArrayList<>();
        arr = getResources().getStringArray(R.array.city2);
        mData.addAll(Arrays.asList(arr));
        myAdapter = new MyAdapterBD(this, mData);
        recyclerview.setAdapter(myAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerview.setLayoutManager(gridLayoutManager);
        // The decoration is added to a freshly inflated RecyclerView on each call, so spacing does
        // not stack across calls.
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.d_8), true));
        recyclerview.setHasFixedSize(true);
        myAdapter.setonItemClickListener(new MyAdapterBD.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("AAA", "点击的" + mData.get(position));
                if (islclick == true) {
                    left_eye_no.setText(mData.get(position));
                    // Handler() binds to the looper of the calling thread, which is the main
                    // thread for item taps, so dismiss and the visibility change run on the UI
                    // thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            btn_sao.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                    islclick = false;
                }
                if (isrclick == true) {
                    left_eye_no.setText(mData.get(position));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            btn_sao.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                    isrclick = false;
                }
            }
        });
        // With BOTTOM gravity, y is the offset in pixels up from the bottom edge of the screen.
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

    /**
     * Same bottom grid as getpopu4, also from R.array.city2 with a 500 ms close, but the tapped
     * entry goes into left_eye_yes.
     */
    private void getpopu3() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.AlertDialogTheme);
        }
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.popu_layout, null);
        dialog.setContentView(inflate, new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        recyclerview = (RecyclerView) inflate.findViewById(R.id.recyclerview);
        mData = new ArrayList<>();
        arr = getResources().getStringArray(R.array.city2);
        mData.addAll(Arrays.asList(arr));
        myAdapter = new MyAdapterBD(this, mData);
        recyclerview.setAdapter(myAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.d_8), true));
        recyclerview.setHasFixedSize(true);
        myAdapter.setonItemClickListener(new MyAdapterBD.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("AAA", "点击的" + mData.get(position));
                if (islclick == true) {
                    left_eye_yes.setText(mData.get(position));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            btn_sao.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                    islclick = false;
                }
                if (isrclick == true) {
                    left_eye_yes.setText(mData.get(position));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            btn_sao.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                    isrclick = false;
                }
            }
        });
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

    //重新获得焦点，再次读取数据。
    @Override
    protected void onRestart() {
        // Runs when the user comes back from another activity such as OperateEyeActivity. The
        // format is reread first, then each non-empty ConstantValue reading overwrites its field
        // after conversion, while empty ones leave any typed text alone.
        super.onRestart();
        mFormatTag = mSharedPreferences.getString("format", "1");
        if (mFormatTag.equals("1")) {
            if (!TextUtils.isEmpty(ConstantValue.rightVision)) right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.rightVision));
            if (!TextUtils.isEmpty(ConstantValue.leftVision)) left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.leftVision));
            if (!TextUtils.isEmpty(ConstantValue.rightVisionWithGlass)) right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.rightVisionWithGlass));
            if (!TextUtils.isEmpty(ConstantValue.leftVisionWithGlass)) left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.leftVisionWithGlass));
        } else {
            if (!TextUtils.isEmpty(ConstantValue.rightVision)) right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.rightVision));
            if (!TextUtils.isEmpty(ConstantValue.leftVision)) left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.leftVision));
            if (!TextUtils.isEmpty(ConstantValue.rightVisionWithGlass)) right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.rightVisionWithGlass));
            if (!TextUtils.isEmpty(ConstantValue.leftVisionWithGlass)) left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.leftVisionWithGlass));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume, including after returning from ConnectEyeActivity, so the
        // label and the tv_check_detail choice follow the current link state.
        initBtState();
    }

    /**
     * 设置所有上级页面传过来的值为空
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; without it, the bus would keep delivering events to a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        visionValueSetToEmpty();
        // Resets the static copies of the intent extras to empty.
        right = "";
        left = "";
        rightYes = "";
        leftYes = "";
        if (mShowDialogUtil != null) {
            // Closes the parse error dialog, which is bound to this activity, if one is still
            // open.
            mShowDialogUtil.cancelDialog(LuoEysActivityUsedByWeb.this);
        }
        // The LSJ_IVAC_6000 notification opened in getcounnt is closed, so its callback no longer
        // holds this screen or fills its views.
        MyBlueToothUtil.getInstance().unnotify(ConstantValue.bluetoothAddress, ConstantValue.LSJ_SERVICE_UUID, ConstantValue.LSJ_READ_UUID, new BleUnnotifyResponse() {
            @Override
            public void onResponse(int code) {

            }
        });
    }

    /**
     * On API 23 and above, asks for camera and storage at run time, then starts a QR-only ZXing
     * scan in QRActivity with the beep off. Below API 23 those permissions are granted at install,
     * so the scan starts at once.
     */
    private void onScan() {
        if (Build.VERSION.SDK_INT >= 23) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> requestCode) {
                            // A permission the user has permanently refused opens the settings
                            // dialog; a plain denial only shows a toast.
                            if (AndPermission.hasAlwaysDeniedPermission(LuoEysActivityUsedByWeb.this, requestCode)) {
                                PermissionManager.getInstance().showSettingDialog(LuoEysActivityUsedByWeb.this, requestCode);
                            } else {
                                ToastUtil.show("不开启权限无法扫描二维码");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            IntentIntegrator integrator = new IntentIntegrator(LuoEysActivityUsedByWeb.this);
                            integrator.setCaptureActivity(QRActivity.class);
                            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
                            integrator.setBeepEnabled(false);
                            integrator.initiateScan();
                        }
                    })
                    .start();
        } else {
            IntentIntegrator integrator = new IntentIntegrator(LuoEysActivityUsedByWeb.this);
            integrator.setCaptureActivity(QRActivity.class);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            integrator.setBeepEnabled(false);
            integrator.initiateScan();
        }
    }

    /**
     * Same grid dialog, but filled from R.array.city, writing into right_eye_no and closing after
     * 300 ms instead of 500 ms.
     */
    private void getpopu() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.AlertDialogTheme);
        }
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.popu_layout, null);
        dialog.setContentView(inflate, new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        recyclerview = (RecyclerView) inflate.findViewById(R.id.recyclerview);
        mData = new ArrayList<>();
        arr = getResources().getStringArray(R.array.city);
        mData.addAll(Arrays.asList(arr));
        myAdapter = new MyAdapterBD(this, mData);
        recyclerview.setAdapter(myAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.d_8), true));
        recyclerview.setHasFixedSize(true);
        myAdapter.setonItemClickListener(new MyAdapterBD.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("AAA", "点击的" + mData.get(position));
                if (islclick == true) {
                    right_eye_no.setText(mData.get(position));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            btn_sao.setVisibility(View.VISIBLE);
                        }
                    }, 300);
                    islclick = false;
                }
                if (isrclick == true) {
                    right_eye_no.setText(mData.get(position));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            btn_sao.setVisibility(View.VISIBLE);
                        }
                    }, 300);
                    isrclick = false;
                }
            }
        });
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

    /**
     * Grid dialog from R.array.city2 that writes into right_eye_yes; it is opened by a tap on
     * r_luoyan_tv.
     */
    private void getpopu2() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.AlertDialogTheme);
        }
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.popu_layout, null);
        dialog.setContentView(inflate, new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        recyclerview = (RecyclerView) inflate.findViewById(R.id.recyclerview);
        mData = new ArrayList<>();
        arr = getResources().getStringArray(R.array.city2);
        mData.addAll(Arrays.asList(arr));
        myAdapter = new MyAdapterBD(this, mData);
        recyclerview.setAdapter(myAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.d_8), true));
        recyclerview.setHasFixedSize(true);
        myAdapter.setonItemClickListener(new MyAdapterBD.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                KLog.d("AAA", "点击的" + mData.get(position));
                if (islclick == true) {
                    right_eye_yes.setText(mData.get(position));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            btn_sao.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                    islclick = false;
                }
                if (isrclick == true) {
                    right_eye_yes.setText(mData.get(position));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            btn_sao.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                    isrclick = false;
                }
            }
        });
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

    /**
     * Passes every result, including one from initiateScan, straight to BaseActivity without
     * reading it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public void getcounnt() {
        // Reads "pcType" from the shared "data" preferences, defaulting to "1". Only the one
        // device name in the switch starts a BLE listener; any other value leaves the screen with
        // manual and keypad entry only.
        SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        String mPcName = sharedPreferences.getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么", mPcName);
        switch (mPcName) {
            case "LSJ_IVAC_6000":
                waitForLSJ6000Datas();
                break;
            default:
                break;
        }
    }

    /**
     * 接收 LSJ_IVAC_6000 验光仪通过蓝牙发来的数据
     */
    private void waitForLSJ6000Datas() {
        // An empty global address means no device was set up, so nothing is subscribed.
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            // Status 2 is treated as connected, as in initBtState. Any other status clears the
            // global address and asks the user to reconnect.
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.LSJ_SERVICE_UUID, ConstantValue.LSJ_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        // Bytes are decoded with the platform default charset. A chunk that starts
                        // with "{" after trimming begins a new object and discards any partial
                        // text; other chunks are appended. Example: chunks "{a" then "b}" give
                        // "{ab}", which the next check sees as complete.
                        String code = new String(value);
                        Log.e("testvs", code);
                        if (code.trim().startsWith("{")) {
                            stringBuffer = new StringBuffer("");
                            stringBuffer.append(code);
                        } else {
                            stringBuffer.append(code);
                        }
                        // Parsing is attempted as soon as "}" appears anywhere in the buffer. The
                        // buffer is not cleared afterwards; only the next chunk starting with "{"
                        // resets it.
                        if (stringBuffer.toString().trim().contains("}")) {
                            String finalDatas = stringBuffer.toString();
                            try {
                                // Any failure from here on, such as a malformed object or a null
                                // reading whose doubleValue throws, jumps to the catch below. That
                                // stops filling fields at that point and shows an error dialog.
                                VisionDeviceNewResultBean mVisionResultBean = GsonTools.changeGsonToBean(finalDatas, VisionDeviceNewResultBean.class);
                                if (mVisionResultBean != null) {
                                    // A reported rectify mean resets and reselects the type
                                    // option; for example, 3 becomes "3" and shows the su degree
                                    // row. A null leaves the current choice as it was.
                                    Integer rectifyMeans = mVisionResultBean.getRectifyMeans();
                                    if (rectifyMeans != null) {
                                        setAllDefaultGlassType();
                                        setCurrentGlassType(rectifyMeans + "");
                                    }
                                    // A value of -1 marks a missing reading and gives an empty
                                    // field. Other values are written as their toString text and
                                    // converted below.
                                    right_eye_no.setText(mVisionResultBean.getVaod().doubleValue() == -1.0 ? "" : mVisionResultBean.getVaod().toString().trim());
                                    left_eye_no.setText(mVisionResultBean.getVaos().doubleValue() == -1.0 ? "" : mVisionResultBean.getVaos().toString().trim());
                                    right_eye_yes.setText(mVisionResultBean.getRvaod().doubleValue() == -1.0 ? "" : mVisionResultBean.getRvaod().toString().trim());
                                    left_eye_yes.setText(mVisionResultBean.getRvaos().doubleValue() == -1.0 ? "" : mVisionResultBean.getRvaos().toString().trim());
                                    // Each field is converted in place after all four are set,
                                    // empty ones included, using the format read at the last
                                    // onCreate or onRestart.
                                    if (mFormatTag.equals("1")) {
                                        right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(right_eye_no.getText().toString().trim()));
                                        left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(left_eye_no.getText().toString().trim()));
                                        right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(right_eye_yes.getText().toString().trim()));
                                        left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(left_eye_yes.getText().toString().trim()));
                                    } else {
                                        right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(right_eye_no.getText().toString().trim()));
                                        left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(left_eye_no.getText().toString().trim()));
                                        right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(right_eye_yes.getText().toString().trim()));
                                        left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(left_eye_yes.getText().toString().trim()));
                                    }
                                }
                            } catch (Exception mE) {
                                mShowDialogUtil.showErrorMsg(LuoEysActivityUsedByWeb.this, mE.getMessage() + "，当前选择的验光仪是：亮视嘉,右眼数据格式异常，请手动输入或重新筛查视力！");
                            }
                            // The sound plays after every completed buffer, whether or not parsing
                            // succeeded.
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                        }
                    }

                    @Override
                    public void onResponse(int code) {

                    }
                });
            } else {
                // Clearing the global address makes later visits skip the subscription until the
                // address is set again.
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    private void saveToSQL(String left, String right) {

    }

    private void saveToSQLAndYes(String left, String left1, String right, String right1) {

    }
}
