/*
 * Shows one student's naked-eye and corrected vision values for each eye, lets the user change
 * them, and posts them back to the server. onCreate registers with EventBus, clears the shared
 * static vision holders, wires the views, and fetches the current results using the "id" intent
 * extra to fill four TextViews. Tapping one of those TextViews stores the target slot in
 * eyeCheckTag and shows a paged number picker. The picked value comes back as an EventBusAction
 * and is written into that slot. onRestart copies values left in ConstantValue into the fields,
 * converted according to the saved "format" preference, and the save button posts all four values
 * as JSON.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.app.Dialog;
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

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.MyAdapterBD;
import com.alterex.eye.aayanhushijigouban.adapter.NoGlassNumsPagesAdapter;
import com.alterex.eye.aayanhushijigouban.bean.FlexScreenResultsBean;
import com.alterex.eye.aayanhushijigouban.bean.UpdateFlexDataParams;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.OperateEyeActivity;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectEyeActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.QRActivity;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragNoglassA;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragNoglassB;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.DialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.GridSpacingItemDecoration;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilConvert;
import com.socks.library.KLog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.inuker.bluetooth.library.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick method handles every click in the screen by switching on the view id, so each new
 * clickable view needs its id added to that switch and this activity set as its listener.
 */
public class FlexiblyScreenerShuJuCaiJiActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private ImageView iv_check_detail;
    private FrameLayout post_eye_message, btn_sao;
    private EditText l_luoyan_tv, r_luoyan_tv;
    private EditText et_suxing_right, et_suxing_left;
    private TextView tv_check_detail;

    private RelativeLayout rl_pager_nums;
    private CustomViewPager2 vp_eye_nums;
    private LinearLayout linear_indicators;
    private RecyclerView recyclerview;
    /**
     * mData, myAdapter and arr are rebuilt each time a bottom-sheet picker opens, so they only
     * hold the entries of the most recently opened picker.
     */
    private List<String> mData;
    private MyAdapterBD myAdapter;
    private String arr[];
    /**
     * Shared by all four getpopu methods. It is created on first use and then reused, and each
     * open replaces its content view with a freshly inflated layout.
     */
    private Dialog dialog;
    /**
     * Opened on the "data" file in onCreate. onRestart reads "format" from it, so it must be set
     * before the activity can be restarted.
     */
    private SharedPreferences mSharedPreferences;
    private String mFormatTag;
    private List<Fragment> flist;
    private NoGlassNumsPagesAdapter adapter;


    /**
     * Comes from the "id" extra. It is both the query id in getScreenInfosById and the record id
     * sent by saveDatas.
     */
    private String studentId;
    private String registrationUserId;
    private String preInspectionId;
    private String sno;
    private String parent_tel;
    private int intid;
    private int xueid;
    /**
     * These four public statics outlive any single instance. getScreenInfosById overwrites them
     * with the loaded values, and onDestroy resets them to "".
     */
    public static String right = "";
    public static String left = "";
    public static String leftYes = "";
    public static String rightYes = "";

    private TextView tv2;
    /**
     * Flags read by the getpopu pickers. A picker writes its target field only while a flag is
     * true, then clears that flag.
     */
    private boolean islclick = false;
    private boolean isrclick = false;
    private String l_luo = "";
    private String yes_l_luo = "";
    private String yes_r_luo = "";
    private String r_luo = "";
    private DialogUtil dialogUtil;

    private ImageView[] iv_indicators; // 底部偏移位置图片
    private CheckBox img_check_yes, img_check_no;
    private TextView tv_check_no, tv_check_yes, tv_check_yin, tv_check_su;
    private TextView tv_start, tv_phone_number;

    private LinearLayout ll_su, ll_yin, luo_yes, luo_no, ll_su_degree;

    /** 当前选择的视力项：1--右眼无 2--右眼有 3--左眼无 4--左眼有
     */
    private int eyeCheckTag;

    private TextView left_eye_no, left_eye_yes, right_eye_no, right_eye_yes;
    /**
     * Refreshed by initBtState on every onResume and read when tv_check_detail is tapped. It
     * starts false until the first resume.
     */
    private boolean isConnected = false;
    private float right_eye, left_eye;

    /**
     * Starts at 1 to match vp_eye_nums.setCurrentItem(1), so the second indicator begins
     * highlighted.
     */
    private int currentIndicator = 1;// 底部偏移位置图片

    /**
     * After setCurrentGlassType runs, this holds one of "1" to "4", because any other input is
     * stored as "4".
     */
    private String finalGlassType; // 1--戴镜 2--阴 3--宿 4--无
    /**
     * Created with the activity. onDestroy cancels any dialog it is showing.
     */
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must be paired with the unregister call in onDestroy. Registering here lets picker
        // results arrive through onMainEventBusAction.
        EventBus.getDefault().register(this);
        // Clears the NO_GLASS/GLASS group of ConstantValue fields. setAllConstantValueNull clears
        // a different group further down.
        visionValueSetToEmpty(); // 重置常量数据
        mSharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        // setContentView must run before any findViewById. initView must run before
        // initPagerNumbers and initListener, because they use vp_eye_nums, linear_indicators and
        // rl_pager_nums.
        setContentView(R.layout.activity_flexibly_screener_shujucaiji);
        initView();
        initPagerNumbers();
        initListener();

        getcounnt();
        // The remaining views are looked up here. All of them must be bound before
        // getScreenInfosById is called, because its callback writes into them.
        back = findViewById(R.id.back);
        tv2 = findViewById(R.id.tv2);
        dialogUtil = new DialogUtil(this);
        tv_start = findViewById(R.id.tv_start);
        post_eye_message = findViewById(R.id.tv_upload);
        l_luoyan_tv = findViewById(R.id.l_luoyan_tv);//左 -- 无
        et_suxing_left = findViewById(R.id.et_suxing_left);
        et_suxing_right = findViewById(R.id.et_suxing_right);
        tv_check_detail = findViewById(R.id.tv_check_detail);
        tv_check_detail.setOnClickListener(this);
        iv_check_detail = findViewById(R.id.iv_check_detail);
        luo_no = findViewById(R.id.luo_no);
        luo_yes = findViewById(R.id.luo_yes);
        ll_yin = findViewById(R.id.ll_yin);
        ll_su = findViewById(R.id.ll_su);
        tv_check_no = findViewById(R.id.tv_check_no);
        tv_check_yes = findViewById(R.id.tv_check_yes);
        tv_check_yin = findViewById(R.id.tv_check_yin);
        tv_check_su = findViewById(R.id.tv_check_su);
        ll_su_degree = findViewById(R.id.ll_su_degree);
        img_check_yes = findViewById(R.id.img_check_yes);
        img_check_no = findViewById(R.id.img_check_no);

        r_luoyan_tv = findViewById(R.id.r_luoyan_tv);//右 -- 有
        // 右
        right_eye_no = findViewById(R.id.right_eye_no);
        right_eye_yes = findViewById(R.id.right_eye_yes);
        // 左
        left_eye_no = findViewById(R.id.left_eye_no);
        left_eye_yes = findViewById(R.id.left_eye_yes);

        right_eye_no.setOnClickListener(this);
        right_eye_yes.setOnClickListener(this);
        left_eye_no.setOnClickListener(this);
        left_eye_yes.setOnClickListener(this);

        luo_no.setOnClickListener(this);
        ll_yin.setOnClickListener(this);
        ll_su.setOnClickListener(this);
        luo_yes.setOnClickListener(this);

        btn_sao = findViewById(R.id.btn_sao);
        // Only studentId is used by the requests in this class. The other extras are stored in
        // fields.
        Intent intent = getIntent();
        studentId = intent.getStringExtra("id");
        registrationUserId = intent.getStringExtra("registrationUserId");
        preInspectionId = intent.getStringExtra("preInspectionId");
        sno = intent.getStringExtra("sno");
        parent_tel = intent.getStringExtra("parent_tel");
        KLog.i("yishaicha", "right :" + right);
        KLog.i("yishaicha", "left :" + left);
        KLog.i("yishaicha", "rightYes :" + rightYes);
        KLog.i("yishaicha", "leftYes :" + leftYes);
        back.setOnClickListener(this);
        l_luoyan_tv.setOnClickListener(this);
        r_luoyan_tv.setOnClickListener(this);
        btn_sao.setOnClickListener(this);
        post_eye_message.setOnClickListener(this);


        // Highlights the naked-eye option and hides the su-degree row by default.
        // setAllDefaultGlassType is not called first, so the other three options keep their layout
        // styling.
        setCurrentGlassType("4");
        // onRestart copies every non-empty value from these four holders into the fields. Clearing
        // them here keeps values from an earlier session off this screen.
        setAllConstantValueNull(); // reset all static values with no data.
        // Asynchronous. The four fields and the phone number fill in only when the response
        // arrives.
        getScreenInfosById();

        //查看模式下隐藏编辑入口
        boolean editable = intent.getBooleanExtra("editable",true);
        if (!editable) {
            tv_check_detail.setVisibility(View.GONE);
            iv_check_detail.setVisibility(View.GONE);
            post_eye_message.setVisibility(View.GONE);
        }


    }

    /**
     * 根据学生ID查询筛查信息
     */
    private void getScreenInfosById() {
        HttpParams params = new HttpParams();
        // The server looks up the record by this single "id" parameter.
        params.put("id", studentId);
        HttpManager.get(AppNetConfig.getVisionScreenInfo)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A network failure is only logged. The fields keep whatever they already
                        // show, which is empty on first load.
                        Log.e("test", e.toString());
                    }

                    @Override
                    public void onSuccess(String s) {
                        FlexScreenResultsBean bean = new Gson().fromJson(s, FlexScreenResultsBean.class);
                        // An error code of -1 means success here, the same convention saveDatas
                        // uses.
                        if (bean.getError() == -1) {
                            //  show results
                            FlexScreenResultsBean.DataBean dd = bean.getData();
                            // The phone number is shown through APPUtil.getSecretPhone rather than
                            // raw.
                            tv_phone_number.setText(APPUtil.getSecretPhone(dd.getPhone()));
                            // 右眼
                            right = TextUtils.isEmpty(dd.getLyRight()) ? "" : dd.getLyRight();
                            left  = TextUtils.isEmpty(dd.getLyLeft())  ? "" : dd.getLyLeft();
                            rightYes = TextUtils.isEmpty(dd.getDjRight()) ? "" : dd.getDjRight();
                            leftYes  = TextUtils.isEmpty(dd.getDjLeft())  ? "" : dd.getDjLeft();
                            right_eye_no.setText(right);
                            right_eye_yes.setText(rightYes);
                            left_eye_no.setText(left);
                            left_eye_yes.setText(leftYes);

                        } else {
                            // Any non-success code shows the raw response body as a toast.
                            ToastUtil.show(s);
                        }
                    }
                });

    }

    /**
     * reset all static values with no data.
     */
    private void setAllConstantValueNull() {
        // These four are the holders onRestart reads. An empty string counts as "no value" there,
        // because onRestart skips empty entries.
        ConstantValue.rightVision = "";
        ConstantValue.leftVision = "";
        ConstantValue.rightVisionWithGlass = "";
        ConstantValue.leftVisionWithGlass = "";
    }

    private void initListener() {
        // Tapping the overlay behind the picker pages closes it without changing any value.
        rl_pager_nums.setOnClickListener(this);

    }

    private void initView() {
        tv_phone_number = findViewById(R.id.tv_phone_number);
        rl_pager_nums = findViewById(R.id.rl_pager_nums); // 视力选择pages
        vp_eye_nums = findViewById(R.id.vp_eye_nums);
        linear_indicators = findViewById(R.id.linear_indicators);
    }

    /**
     * 接收选中的视力值
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {

        // A null event is ignored and the picker stays open.
        if (action == null){
            return;
        }
        String str = action.getExtraStr();
        // A null extra string writes nothing but still hides the picker below.
        if (str != null){
            // eyeCheckTag picks the target field. For example, after tapping right_eye_yes the tag
            // is 2, so a received "清除" empties right_eye_yes and any other string replaces its
            // text. A tag of 0, meaning no field was tapped yet, matches no case and the value is
            // dropped.
            switch (eyeCheckTag) {
                case 1: // 右
                    if ("清除".equals(str)) {
                        right_eye_no.setText("");
                    } else {
                        right_eye_no.setText(str);
                    }

                    break;
                case 2: // 右
                    if ("清除".equals(str)) {
                        right_eye_yes.setText("");
                    } else {
                        right_eye_yes.setText(str);
                    }
                    break;
                case 3: // 左
                    if ("清除".equals(str)) {
                        left_eye_no.setText("");
                    } else {
                        left_eye_no.setText(str);
                    }
                    break;
                case 4: // 左
                    if ("清除".equals(str)) {
                        left_eye_yes.setText("");
                    } else {
                        left_eye_yes.setText(str);
                    }
                    break;
            }
        }

        // Every non-null event closes the picker, whether or not a field was written.
        rl_pager_nums.setVisibility(View.GONE);
    }

    /**
     * 初始化视力选择页
     */
    private void initPagerNumbers() {
        // Two fragment pages make up the picker. The indicator array below is sized from this
        // list.
        flist = new ArrayList<>();
        flist.add(new FragNoglassA());
        flist.add(new FragNoglassB());
        adapter = new NoGlassNumsPagesAdapter(getSupportFragmentManager(), flist);
        vp_eye_nums.setAdapter(adapter);
        // Opens on the second page, index 1, which matches the starting value of currentIndicator.
        vp_eye_nums.setCurrentItem(1);
        // 设置底部标记
        int size = flist.size();
        iv_indicators = new ImageView[size];
        // Expects linear_indicators to have at least as many ImageView children as there are
        // pages. Every indicator starts gray.
        for (int i = 0; i < size; i++) {
            iv_indicators[i] = (ImageView) linear_indicators.getChildAt(i);
            iv_indicators[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        iv_indicators[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue); // 初始化全是灰的，在选中的偏移位置设置为深蓝色
        vp_eye_nums.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // The new page's indicator turns blue before the old one turns gray. For example,
                // swiping from page 1 to page 0 turns indicator 0 blue, turns indicator 1 gray,
                // and sets currentIndicator to 0.
                iv_indicators[position].setBackgroundResource(R.drawable.viewpager_indicator_blue);
                iv_indicators[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_gray);
                currentIndicator = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.rl_pager_nums:
                rl_pager_nums.setVisibility(View.GONE);
                break;
            case R.id.right_eye_no: // 右眼 无
                // Each of the four vision fields opens the same picker overlay. Only eyeCheckTag
                // tells onMainEventBusAction which field receives the result.
                isrclick = true;
                eyeCheckTag = 1;
                rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.right_eye_yes: // 右眼 有
                isrclick = true;
                eyeCheckTag = 2;
                rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.left_eye_no: // 左眼 无
                isrclick = true;
                eyeCheckTag = 3;
                rl_pager_nums.setVisibility(View.VISIBLE);

                break;
            case R.id.left_eye_yes: // 左眼 有
                isrclick = true;
                eyeCheckTag = 4;
                rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_sao:
                // AntiShake rejects a second tap within 1000 ms. The return skips opening
                // OperateEyeActivity twice.
                if (AntiShake.getInstance().checkDoubleClick(1000)){
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                startActivity(new Intent(FlexiblyScreenerShuJuCaiJiActivity.this, OperateEyeActivity.class));
                break;
            case R.id.back:
                finish();
                break;

            case R.id.l_luoyan_tv:  // 无
                // Only sets the flag here and opens no picker.
                islclick = true;
                break;
            case R.id.r_luoyan_tv: // 有
                isrclick = true;
                // isrclick is already true when getpopu2 opens, so a pick there writes
                // right_eye_yes.
                getpopu2();
                break;

            case R.id.tv_upload: // 保存数据
                // The same 1000 ms double-tap guard keeps one tap from sending two update
                // requests.
                if (AntiShake.getInstance().checkDoubleClick(1000)){
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                saveDatas();
                break;

            case R.id.tv_check_detail:
                if (AntiShake.getInstance().checkDoubleClick(1000)){
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // Uses the connection state from the last onResume. When not connected, a dialog
                // offers to open the connection screen instead.
                if (isConnected){
                    Intent intent = new Intent(FlexiblyScreenerShuJuCaiJiActivity.this, OperateEyeActivity.class);
                    startActivity(intent);

                } else{
                    showAuthDialog();
                }

                break;


            // 判断有没有 阴 戴镜 无散瞳
            case R.id.luo_no: // 無 -- 裸眼未戴镜
                // Each glass-type option first resets all four to gray and black, then highlights
                // its own. Skipping the reset would leave the previous choice highlighted too.
                setAllDefaultGlassType();
                setCurrentGlassType("4");
                break;
            case R.id.luo_yes: // 戴镜
                setAllDefaultGlassType();
                setCurrentGlassType("1");
                break;

            case R.id.ll_yin: // 阴
                setAllDefaultGlassType();
                setCurrentGlassType("2");
                break;
            case R.id.ll_su: // 宿
                setAllDefaultGlassType();
                setCurrentGlassType("3");
                break;

        }
    }

    /**
     * 提示连接设备的弹框
     */
    private void showAuthDialog() {
        // Skipped while the activity is finishing, since showing a dialog on a closing window can
        // throw a bad-token error.
        if (!isFinishing()) {
            Dialog dialog = DialogManager.generalYesOrNoDialogNotice(
                    this,
                    new DialogManager.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            // Writes "visionType" into the same "data" preferences file before
                            // opening the connection screen.
                            editor.putString("visionType", "E");// 视力表
                            editor.apply();
                            Intent intent = new Intent(FlexiblyScreenerShuJuCaiJiActivity.this, ConnectEyeActivity.class);
                            startActivity(intent);
                        }
                    },
                    "温馨提示",
                    "还未连接智能筛查设备，连接后可进行智能筛查",
                    "立即连接",
                    "暂不连接");
            // Shows the dialog only if it is not already visible.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Highlights the chosen option in green with white text, and for "3" also shows the su-degree
     * row. It never grays out other options, so callers run setAllDefaultGlassType first. For
     * example, an input of "7" or null highlights naked-eye and stores "4".
     */
    private void setCurrentGlassType(String type) {
        if ("1".equals(type)) { // 戴镜
            tv_check_yes.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_check_yes.setTextColor(getResources().getColor(R.color.white));

        }else if("2".equals(type)){ // 阴
            tv_check_yin.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_check_yin.setTextColor(getResources().getColor(R.color.white));

        }else if("3".equals(type)){ // 宿
            tv_check_su.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_check_su.setTextColor(getResources().getColor(R.color.white));
            ll_su_degree.setVisibility(View.VISIBLE);

        }else{ // 默认即是裸眼
            ll_su_degree.setVisibility(View.GONE);
            tv_check_no.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_check_no.setTextColor(getResources().getColor(R.color.white));
            // Normalizes every unmatched input to "4" before it is stored.
            type = "4";
        }
        finalGlassType = type;
    }

    private void setAllDefaultGlassType() {
        tv_check_yes.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_check_no.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_check_yin.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_check_su.setBackgroundResource(R.drawable.bg_jiancha_light_gray);

        tv_check_yes.setTextColor(getResources().getColor(R.color.black));
        tv_check_no.setTextColor(getResources().getColor(R.color.black));
        tv_check_yin.setTextColor(getResources().getColor(R.color.black));
        tv_check_su.setTextColor(getResources().getColor(R.color.black));
        // Every reset also hides the su-degree row, so only choosing "3" shows it again.
        ll_su_degree.setVisibility(View.GONE); // 默认宿屈光数隐藏
    }

    /**
     * 在onResume()中验证视力表蓝牙连接状态
     */
    private void initBtState() {
        // An empty saved device address means no vision chart is paired, so the status query is
        // skipped.
        if (MacUtil.getBluetoothMac(this).equals("")){
            KLog.i("visionChartBt", "视力表蓝牙地址是空");
            isConnected = false;
            return;
        }
        // With Bluetooth off, no status query is made.
        if (ClientManager.getClient().isBluetoothOpened()) { //查询蓝牙Bluetooth开启情况
            //查询连接状态：2--已连接，0--已断开，1--连接中
            if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == Constants.STATUS_DEVICE_CONNECTED) {
                isConnected = true;
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == Constants.STATUS_DEVICE_DISCONNECTED) {
                isConnected = false;
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == Constants.STATUS_DEVICE_CONNECTING) {
                isConnected = false;
            }

        } else { // 蓝牙没有开启
            isConnected = false;
        }
    }

    /**
     * 保存视力
     */
    private void saveDatas() {
        // Nothing is sent and no loading dialog appears unless checkNotEmpty passes.
        if (checkNotEmpty()) {
            // mLocalLoadingDialog comes from BaseActivity. Both callbacks dismiss it before
            // anything else.
            mLocalLoadingDialog.show();
            // right_eye_no goes to lyRight, left_eye_no to lyLeft, right_eye_yes to djRight and
            // left_eye_yes to djLeft. This mirrors how getScreenInfosById filled the fields. Empty
            // fields are sent as "".
            String qianguang_yes_r = TextUtils.isEmpty(right_eye_no.getText()) ? "" : right_eye_no.getText().toString().trim();
            String qianguang_yes_l = TextUtils.isEmpty(left_eye_no.getText()) ? "" : left_eye_no.getText().toString().trim();
            String qianguang_no_r  = TextUtils.isEmpty(right_eye_yes.getText()) ? "" : right_eye_yes.getText().toString().trim();
            String qianguang_no_l  = TextUtils.isEmpty(left_eye_yes.getText()) ? "" : left_eye_yes.getText().toString().trim();

            UpdateFlexDataParams dataParams = new UpdateFlexDataParams();
            dataParams.setId(studentId);
            dataParams.setLyRight(qianguang_yes_r); // 右眼裸眼视力
            dataParams.setLyLeft(qianguang_yes_l);
            dataParams.setDjRight(qianguang_no_r); // 右眼佩镜矫正视力
            dataParams.setDjLeft(qianguang_no_l);

            // The parameter object is serialized to a JSON body rather than sent as form fields.
            HttpManager.post(AppNetConfig.updateVisionScreen)
                    .upJson(GsonTools.createGsonString(dataParams))
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            mLocalLoadingDialog.dismiss();
                            // On failure the screen stays open with the entered values, so the
                            // user can retry.
                            ToastUtil.show("保存失败："+e.toString());
                            Log.e("test", e.toString());
                        }

                        @Override
                        public void onSuccess(String s) {
                            mLocalLoadingDialog.dismiss();
                            GeneralBean gg = new Gson().fromJson(s, GeneralBean.class);
                            // On success (-1) the screen closes. Any other code leaves it open and
                            // toasts the raw response.
                            if (gg.getError() == -1) {
                                ToastUtil.show("保存成功");
                                finish();
                            } else {
                                ToastUtil.show(s);
                            }
                        }
                    });
        }
    }

    private boolean checkNotEmpty() {
        // Fails only when both naked-eye fields are empty. One eye is enough, and the corrected
        // values are always optional.
        if (TextUtils.isEmpty(right_eye_no.getText()) && TextUtils.isEmpty(left_eye_no.getText())){
            ToastUtil.show("请填写裸眼视力");
            return false;
        }
        return true;
    }


    /**
     * results initial
     */

    private void visionValueSetToEmpty() {
        // These are different ConstantValue fields from the four cleared by
        // setAllConstantValueNull. onCreate and onDestroy both call this.
        ConstantValue.LEFT_EYE_NO_GLASS = "";
        ConstantValue.RIGHT_EYE_NO_GLASS = "";
        ConstantValue.LEFT_EYE_GLASS = "";
        ConstantValue.RIGHT_EYE_GLASS = "";
    }

    /**
     * Opens a bottom-anchored grid picker filled from R.array.city2. A pick writes left_eye_no
     * whichever flag is set, then closes after 500 ms and shows btn_sao.
     */
    private void getpopu4() {//无
        // Reuses the dialog created by any earlier picker. Only the content view changes.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.AlertDialogTheme);
        }
        View view1 = LayoutInflater.from(this).inflate(R.layout.popu_layout, null);
        // The content is forced to full screen width, with its height wrapping the grid.
        dialog.setContentView(view1, new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        recyclerview = (RecyclerView) view1.findViewById(R.id.recyclerview);
        mData = new ArrayList<>();

        arr = this.getResources().getStringArray(R.array.city2);
        mData.addAll(Arrays.asList(arr));
        myAdapter = new MyAdapterBD(this, mData);
        recyclerview.setAdapter(myAdapter);
        GridLayoutManager gl = new GridLayoutManager(this, 4);
        recyclerview.setLayoutManager(gl);
        // The RecyclerView was just inflated, so this decoration does not stack on one from an
        // earlier open.
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.d_8), true));
        recyclerview.setHasFixedSize(true);

        myAdapter.setonItemClickListener(new MyAdapterBD.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("AAA", "点击的" + mData.get(position));
                // Both flags are checked separately. If both are true, the field is set twice and
                // two delayed dismisses are posted. Each flag is cleared after its branch.
                if (islclick) {
                    left_eye_no.setText(mData.get(position));
                    // The Handler is created on the main thread. The 500 ms delay keeps the picked
                    // value visible before the sheet closes.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            btn_sao.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                    islclick = false;
                }
                if (isrclick) {
                    left_eye_no.setText(mData.get(position));
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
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
        // With BOTTOM gravity, y is an offset of 20 pixels up from the bottom edge.
        lp.y = 20;
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Same bottom-sheet grid as getpopu4, also filled from R.array.city2, but a pick writes
     * left_eye_yes.
     */
    private void getpopu3() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.AlertDialogTheme);
        }
        View view1 = LayoutInflater.from(this).inflate(R.layout.popu_layout, null);
        dialog.setContentView(view1, new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        final WindowManager.LayoutParams lp = window.getAttributes();
        recyclerview = (RecyclerView) view1.findViewById(R.id.recyclerview);
        mData = new ArrayList<>();

        arr = this.getResources().getStringArray(R.array.city2);
        mData.addAll(Arrays.asList(arr));
        myAdapter = new MyAdapterBD(this, mData);
        recyclerview.setAdapter(myAdapter);
        GridLayoutManager gl = new GridLayoutManager(this, 4);
        recyclerview.setLayoutManager(gl);
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.d_8), true));
        recyclerview.setHasFixedSize(true);

        myAdapter.setonItemClickListener(new MyAdapterBD.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("AAA", "点击的" + mData.get(position));
                // Same flag handling as the other pickers: the value goes to left_eye_yes, the
                // dialog closes after 500 ms, and the flag is cleared.
                if (islclick) {
                    left_eye_yes.setText(mData.get(position));
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            btn_sao.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                    islclick = false;
                }
                if (isrclick) {
                    left_eye_yes.setText(mData.get(position));
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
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
        window.setAttributes(lp);
        dialog.show();
    }

    //回来的时候回显数据
    @Override
    protected void onRestart() {
        super.onRestart();
        // Defaults to "1" when no "format" preference is saved. "1" converts each value with
        // convertWufen2Xiaoshu, and any other value uses convertXiaoshu2Wufen.
        mFormatTag = mSharedPreferences.getString("format", "1");
        if (mFormatTag.equals("1")) {
            // Only non-empty holders overwrite a field, so a field with no pending value keeps its
            // current text.
            if (!TextUtils.isEmpty(ConstantValue.rightVision)) right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.rightVision));
            if (!TextUtils.isEmpty(ConstantValue.leftVision)) left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.leftVision));
            if (!TextUtils.isEmpty(ConstantValue.rightVisionWithGlass)) right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.rightVisionWithGlass));
            if (!TextUtils.isEmpty(ConstantValue.leftVisionWithGlass)) left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.leftVisionWithGlass));

        } else {
            //右眼
            if (!TextUtils.isEmpty(ConstantValue.rightVision)) right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.rightVision));
            //左眼
            if (!TextUtils.isEmpty(ConstantValue.leftVision)) left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.leftVision));
            //右眼
            if (!TextUtils.isEmpty(ConstantValue.rightVisionWithGlass)) right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.rightVisionWithGlass));
            //左眼
            if (!TextUtils.isEmpty(ConstantValue.leftVisionWithGlass)) left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.leftVisionWithGlass));

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, for example after ConnectEyeActivity, so
        // tv_check_detail sees the current Bluetooth state.
        initBtState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus stops delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
        visionValueSetToEmpty(); // reset result values
        // Resets the public statics, so the next instance starts empty until its own fetch
        // completes.
        right = "";
        left = "";
        rightYes = "";
        leftYes = "";
        if (mShowDialogUtil != null){
            mShowDialogUtil.cancelDialog(this);
        }
    }

    private void onScan() {
        // 大于等于23 动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // 用户勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                            if (AndPermission.hasAlwaysDeniedPermission(FlexiblyScreenerShuJuCaiJiActivity.this, data)) {
                                PermissionManager.getInstance().showSettingDialog(FlexiblyScreenerShuJuCaiJiActivity.this, data);
                            } else {
                                // 提示用户授予权限
                                ToastUtil.show("不开启权限无法扫描二维码");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // 权限申请通过
                            IntentIntegrator intentIntegrator = new IntentIntegrator(FlexiblyScreenerShuJuCaiJiActivity.this);
                            intentIntegrator.setCaptureActivity(QRActivity.class);
                            intentIntegrator.setDesiredBarcodeFormats("QR_CODE");
                            intentIntegrator.setBeepEnabled(false);
                            intentIntegrator.initiateScan();
                        }
                    }).start();
        }else {
            IntentIntegrator intentIntegrator = new IntentIntegrator(this);
            intentIntegrator.setCaptureActivity(QRActivity.class);
            intentIntegrator.setDesiredBarcodeFormats("QR_CODE");
            intentIntegrator.setBeepEnabled(false);
            intentIntegrator.initiateScan();
        }
    }

    /**
     * Grid picker like the others, but filled from R.array.city. A pick writes right_eye_no and
     * closes after 300 ms instead of 500.
     */
    private void getpopu() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.AlertDialogTheme);
        }
        View view1 = LayoutInflater.from(this).inflate(R.layout.popu_layout, null);
        dialog.setContentView(view1, new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        final WindowManager.LayoutParams lp = window.getAttributes();
        recyclerview = (RecyclerView) view1.findViewById(R.id.recyclerview);
        mData = new ArrayList<>();

        arr = this.getResources().getStringArray(R.array.city);
        mData.addAll(Arrays.asList(arr));
        myAdapter = new MyAdapterBD(this, mData);
        recyclerview.setAdapter(myAdapter);
        GridLayoutManager gl = new GridLayoutManager(this, 4);
        recyclerview.setLayoutManager(gl);
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.d_8), true));
        recyclerview.setHasFixedSize(true);

        myAdapter.setonItemClickListener(new MyAdapterBD.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("AAA", "点击的" + mData.get(position));
                if (islclick) {
                    right_eye_no.setText(mData.get(position));
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            btn_sao.setVisibility(View.VISIBLE);
                        }
                    }, 300);
                    islclick = false;
                }
                if (isrclick) {
                    right_eye_no.setText(mData.get(position));
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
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
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Opened by tapping r_luoyan_tv. It fills a grid from R.array.city2, and a pick writes
     * right_eye_yes while isrclick is set.
     */
    private void getpopu2() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.AlertDialogTheme);
        }
        View view1 = LayoutInflater.from(this).inflate(R.layout.popu_layout, null);//背景
        dialog.setContentView(view1, new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        recyclerview = (RecyclerView) view1.findViewById(R.id.recyclerview);
        mData = new ArrayList<>();

        arr = this.getResources().getStringArray(R.array.city2);
        mData.addAll(Arrays.asList(arr));
        myAdapter = new MyAdapterBD(this, mData);
        recyclerview.setAdapter(myAdapter);
        GridLayoutManager gl = new GridLayoutManager(this, 4);
        recyclerview.setLayoutManager(gl);
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.d_8), true));
        recyclerview.setHasFixedSize(true);

        myAdapter.setonItemClickListener(new MyAdapterBD.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                KLog.d("AAA", "点击的" + mData.get(position));
                // Whichever flag is set, the pick goes to right_eye_yes. The flag is cleared so a
                // later tap in the same open sheet writes nothing.
                if (islclick) {
                    right_eye_yes.setText(mData.get(position));
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            btn_sao.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                    islclick = false;
                }
                if (isrclick) {
                    right_eye_yes.setText(mData.get(position));
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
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
        window.setAttributes(lp);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void saveToSQL(String type, String address) {

    }

    private void saveToSQLAndYes(String type, String address, String type2, String address2) {

    }


    public void getcounnt() {

    }





}
