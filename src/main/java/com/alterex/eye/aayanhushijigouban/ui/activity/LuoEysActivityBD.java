/*
 * Shows and edits four vision values for one record: right and left eye, each uncorrected and
 * corrected. The record arrives as the JSON extra "minganitem" and is parsed into a
 * MinGanItemSpBean. Tapping one of the four value views stores the slot number in eyeCheckTag and
 * reveals the rl_pager_nums overlay, which holds a two-page ViewPager of FragNoglassA and
 * FragNoglassB. A value picked there comes back as an EventBusAction and is written into the
 * stored slot. Saving copies the four texts into the bean and, unless all are empty, stores its
 * JSON in shared preferences and finishes. onRestart reformats the values between decimal and
 * five-point notation and may replace them with values from ConstantValue.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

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

import com.google.zxing.integration.android.IntentIntegrator;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.MyAdapterBD;
import com.alterex.eye.aayanhushijigouban.adapter.NoGlassNumsPagesAdapter;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.OperateEyeActivity;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.MinGanItemSpBean;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragNoglassA;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragNoglassB;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.DialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.GridSpacingItemDecoration;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilConvert;
import com.socks.library.KLog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LuoEysActivityBD extends BaseActivity implements View.OnClickListener {
    /**
     * Starting values of the four slots, copied from the bean in onCreate and reset to empty in
     * onDestroy; being static, they are shared by every instance of the activity until that reset.
     */
    public static String rightYes = "";
    public static String leftYes = "";
    public static String right = "";
    public static String left = "";
    private EditText l_luoyan_tv, r_luoyan_tv;
    private LinearLayout luo_no, luo_yes;
    private RelativeLayout rl_pager_nums;
    private CheckBox img_check_yes, img_check_no;
    private TextView studeng_school;

    /**
     * Set by clicks and read by the popup item listeners, which reset a flag to false after
     * writing one value; each of the four eye-slot clicks sets isrclick, while l_luoyan_tv sets
     * islclick.
     */
    private boolean islclick = false;
    private boolean isrclick = false;
    /**
     * 判断点击的是第几个眼
     */
    private int eyeCheckTag;
    /*选择左右眼 未矫正 矫正 */
    private TextView right_eye_no, right_eye_yes, left_eye_no, left_eye_yes;
    /**
     * tv2 and tv_start are looked up in onCreate but get no listener or text here.
     */
    private TextView studeng_card_id, studeng_class, tv2, tv_start;
    private String sno, studentId;
    private String registrationUserId;
    private String preInspectionId;
    private String parent_tel;
    private FrameLayout btn_sao, post_eye_message;
    private int xueid;

    private ImageView back;
    private TextView luo_name;


    private String l_luo = "";
    private String yes_l_luo = "";
    private String yes_r_luo = "";
    private String r_luo = "";

    private RecyclerView recyclerview;

    // 定义数据
    private List<String> mData;
    private String[] arr; // 字符串数组
    //分页显示 视标
    private CustomViewPager2 vp_eye_nums;
    private NoGlassNumsPagesAdapter adapter;
    private List<Fragment> flist;
    private MyAdapterBD myAdapter;
    private LinearLayout linear_indicators;//指示器
    /**
     * Starts at 1 to match vp_eye_nums.setCurrentItem(1); it indexes iv_indicators, so it must
     * stay below the page count (2).
     */
    private int currentIndicator = 1;//默认页
    private ImageView[] iv_indicators;
    private Dialog dialog;
    /*测试项目*/
    private String minganItemJson;
    /**
     * Parsed from the "minganitem" extra in onCreate; a null result closes the activity, and
     * saveDatas writes the edited values back into this object before persisting it.
     */
    private MinGanItemSpBean minGanItemBean;
    private float left_eye;
    private float right_eye;
    private int intid;
    private DialogUtil dialogUtil;
    private String mFormatTag;
    /**
     * Private "data" preferences file; onRestart reads its "format" key to choose the display
     * notation.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Created at field initialisation, so onDestroy can always call cancelDialog on it, even when
     * onCreate finished early.
     */
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus is registered before the bean check below, so onDestroy must unregister even
        // when the activity finishes straight from onCreate; Android still calls onDestroy after
        // finish().
        super.onCreate(savedInstanceState);
        /*注册eventBus*/
        EventBus.getDefault().register(this);

        // Clears the shared ConstantValue vision strings before anything reads them, so onRestart
        // cannot show values left over from an earlier test.
        visionValueSetToEmpty();
        mSharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        // The layout must be set before initView and initPagerNumbers, because both look up views
        // with findViewById and would get null otherwise.
        setContentView(R.layout.activity_luo_bd);
        initView();
        initPagerNumbers();
        initListener();
        getcounnt();

        Intent itemIntent = getIntent();
        minganItemJson = itemIntent.getStringExtra("minganitem");

        // A missing extra or JSON that does not map to the bean leaves minGanItemBean null, which
        // the next check handles.
        minGanItemBean = GsonTools.changeGsonToBean(minganItemJson, MinGanItemSpBean.class);
        // Toast, finish and return stop onCreate before any bean getter is called; nothing below
        // this point runs for a bad record.
        if (minGanItemBean==null){
            ToastUtil.show("请重新添加档案后再试");
            finish();
            return;
        }

        back = findViewById(R.id.back);

        tv2 = findViewById(R.id.tv2);
        dialogUtil = new DialogUtil(this);
        tv_start = findViewById(R.id.tv_start);
        post_eye_message = findViewById(R.id.tv_upload);
        l_luoyan_tv = findViewById(R.id.l_luoyan_tv);
        luo_no = findViewById(R.id.luo_no);
        luo_yes = findViewById(R.id.luo_yes);
        img_check_yes = findViewById(R.id.img_check_yes);
        img_check_no = findViewById(R.id.img_check_no);
        r_luoyan_tv = findViewById(R.id.r_luoyan_tv);
        studeng_school = findViewById(R.id.studeng_school);


        right_eye_no = findViewById(R.id.right_eye_no);
        right_eye_yes = findViewById(R.id.right_eye_yes);
        left_eye_no = findViewById(R.id.left_eye_no);
        left_eye_yes = findViewById(R.id.left_eye_yes);

        right_eye_no.setOnClickListener(this);
        right_eye_yes.setOnClickListener(this);

        left_eye_no.setOnClickListener(this);
        left_eye_yes.setOnClickListener(this);

        luo_no.setOnClickListener(this);
        luo_yes.setOnClickListener(this);

        btn_sao = findViewById(R.id.btn_sao);
        luo_name = findViewById(R.id.luo_name);

        studeng_card_id = findViewById(R.id.studeng_card_id);
        studeng_class = findViewById(R.id.studeng_class);

        Intent intent = getIntent();


        luo_name.setText(minGanItemBean.getRealName());

        // These extras are read into fields but are not used again in this class.
        studentId = intent.getStringExtra("id");
        registrationUserId = intent.getStringExtra("registrationUserId");
        preInspectionId = intent.getStringExtra("preInspectionId");
        sno = intent.getStringExtra("sno");
        parent_tel = intent.getStringExtra("parent_tel");

        studeng_school.setText("暂无");

        // The static fields take the bean's stored values, and the four text views below show the
        // same strings, so a record saved earlier opens with its previous readings.
        right = minGanItemBean.getEyeRight();
        left = minGanItemBean.getEyeLeft();
        rightYes = minGanItemBean.getEyeRightGlass();
        leftYes = minGanItemBean.getEyeLeftGlass();

        right_eye_no.setText(right);
        right_eye_yes.setText(rightYes);
        left_eye_no.setText(left);
        left_eye_yes.setText(leftYes);
        KLog.i("yishaicha","right :"+right);
        KLog.i("yishaicha","left :"+left);
        KLog.i("yishaicha","rightYes :"+rightYes);
        KLog.i("yishaicha","leftYes :"+leftYes);

        studeng_card_id.setText(minGanItemBean.getIdCardNo());
        back.setOnClickListener(this);
        l_luoyan_tv.setOnClickListener(this);
        r_luoyan_tv.setOnClickListener(this);
        btn_sao.setOnClickListener(this);
        post_eye_message.setOnClickListener(this);
    }

    private void initListener() {
        rl_pager_nums.setOnClickListener(this);
    }

    private void initView() {
        rl_pager_nums = findViewById(R.id.rl_pager_nums);
        vp_eye_nums = findViewById(R.id.vp_eye_nums);
        linear_indicators = findViewById(R.id.linear_indicators);
    }

    /*获取popup  左右眼 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {
        // Runs on the main thread because of ThreadMode.MAIN, so views can be updated directly;
        // eyeCheckTag 1 to 4 maps to right uncorrected, right corrected, left uncorrected and left
        // corrected, and any other tag (0 before any slot was tapped) drops the value.
        if (action != null) {

            String extraStr = action.getExtraStr();
            // A null extra string skips every view update, but the overlay is still hidden below.
            if (extraStr != null) {
                switch (eyeCheckTag) {
                    case 1:
                        // The string "清除" empties the selected slot instead of being shown; any
                        // other string is shown exactly as received, e.g. tag 3 with "4.8" sets
                        // left_eye_no to "4.8".
                        if ("清除".equals(extraStr)){
                            right_eye_no.setText("");
                        }else
                            right_eye_no.setText(extraStr);

                        break;
                    case 2:
                        if ("清除".equals(extraStr)){
                            right_eye_yes.setText("");
                        }else
                            right_eye_yes.setText(extraStr);

                        break;
                    case 3:
                        if ("清除".equals(extraStr)){
                            left_eye_no.setText("");
                        }else
                            left_eye_no.setText(extraStr);
                        break;
                    case 4:
                        if ("清除".equals(extraStr)){
                            left_eye_yes.setText("");
                        }else
                            left_eye_yes.setText(extraStr);
                        break;
                    default:
                        break;
                }
            }
            // Hides the picker overlay after every non-null action, whether or not a slot was
            // changed, so each selection closes it.
            rl_pager_nums.setVisibility(View.GONE);
        }

    }

    /*视标移位*/
    private void initPagerNumbers() {
        // Page order matters: index 0 is FragNoglassA and index 1 is FragNoglassB, and indicator i
        // in linear_indicators reflects page i.
        flist = new ArrayList<>();
        flist.add(new FragNoglassA());
        flist.add(new FragNoglassB());
        adapter = new NoGlassNumsPagesAdapter(getSupportFragmentManager(), flist);
        vp_eye_nums.setAdapter(adapter);
        // Opens on the second page, which is why currentIndicator starts at 1.
        vp_eye_nums.setCurrentItem(1);//默认第几页
        int size = flist.size();

        //数字圆圈
        iv_indicators = new ImageView[size];//创建指示器集合大小
        //添加指示器图片
        for (int i = 0; i < size; i++) {
            // Takes the first size children of linear_indicators as ImageViews; the layout must
            // contain at least two such children, or this cast or the setBackgroundResource call
            // fails.
            iv_indicators[i] = (ImageView) linear_indicators.getChildAt(i);
            iv_indicators[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        //默认页
        iv_indicators[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        vp_eye_nums.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Colours the new page's dot blue and then greys the previous one; for example,
                // going from page 1 to page 0 makes dot 0 blue, dot 1 grey, and sets
                // currentIndicator to 0.
                iv_indicators[position].setBackgroundResource(R.drawable.viewpager_indicator_blue);
                //恢复当前指示器为灰色
                iv_indicators[currentIndicator].setBackgroundResource
                        (R.drawable.viewpager_indicator_gray);
                //把当前的索引赋给当前页
                currentIndicator = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Sets the right flag and opens the popup that writes into right_eye_yes.
            case R.id.r_luoyan_tv:
                isrclick = true;
                getpopu2();
                break;
            // Only raises the left flag; the value is written by whichever popup the user opens
            // next.
            case R.id.l_luoyan_tv:
                islclick = true;
                break;
            case R.id.btn_sao:
                // A second tap inside the 1000 ms AntiShake window is dropped, so one press cannot
                // start the screen twice.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick","double clicked");
                    return;
                }

                // When the user comes back from OperateEyeActivity, onRestart runs and refreshes
                // the four values.
                startActivity(new Intent(this, OperateEyeActivity.class));

                break;

            // The two checkboxes are kept mutually exclusive by hand: tapping either row checks
            // one box and unchecks the other.
            case R.id.luo_no:
                img_check_yes.setChecked(false);
                img_check_no.setChecked(true);
                break;
            case R.id.luo_yes:
                img_check_yes.setChecked(true);
                img_check_no.setChecked(false);
                break;

            // This id belongs to post_eye_message; the same 1000 ms guard keeps a double tap from
            // saving and finishing twice.
            case R.id.tv_upload:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick","double clicked");
                    return;
                }

                saveDatas();

                break;



            case R.id.back:

                finish();

                break;

            /*左右眼选择 未校正  校正*/
            case R.id.right_eye_no:

                // Tag 1 means right uncorrected; the EventBus handler reads eyeCheckTag when the
                // overlay sends back a value.
                isrclick = true;
                eyeCheckTag = 1;

                rl_pager_nums.setVisibility(View.VISIBLE);

                break;
            case R.id.right_eye_yes:

                isrclick = true;
                // Tag 2 means right corrected.
                eyeCheckTag = 2;

                rl_pager_nums.setVisibility(View.VISIBLE);

                break;
            case R.id.left_eye_no:

                isrclick = true;
                // Tag 3 means left uncorrected.
                eyeCheckTag = 3;

                rl_pager_nums.setVisibility(View.VISIBLE);

                break;
            case R.id.left_eye_yes:

                isrclick = true;
                // Tag 4 means left corrected.
                eyeCheckTag = 4;

                rl_pager_nums.setVisibility(View.VISIBLE);

                break;
            // Tapping the overlay background closes the picker without a value; eyeCheckTag keeps
            // its last slot. The case falls into default, which only breaks.
            case R.id.rl_pager_nums:
                rl_pager_nums.setVisibility(View.GONE);


            default:
                break;
        }
    }


    private void saveDatas() {

        // The bean is updated before the emptiness check, so it holds the current texts even on
        // the empty path; only the other path persists them.
        minGanItemBean.setEyeRight(right_eye_no.getText().toString());
        minGanItemBean.setEyeLeft(left_eye_no.getText().toString());
        minGanItemBean.setEyeRightGlass(right_eye_yes.getText().toString());
        minGanItemBean.setEyeLeftGlass(left_eye_yes.getText().toString());

        // Counts as no data only when all four views are empty; e.g. just left corrected set to
        // "5.0" takes the save branch.
        if (TextUtils.isEmpty(right_eye_no.getText()) && TextUtils.isEmpty(left_eye_no.getText())&&
                TextUtils.isEmpty(right_eye_yes.getText()) && TextUtils.isEmpty(left_eye_yes.getText())){
            // Marks the record as not checked and keeps the activity open so the user can enter
            // values.
            minGanItemBean.setIsCheckedShili("0");
            ToastUtil.show("还没有检查数据");
        }else {
            minGanItemBean.setIsCheckedShili("1");

            // The key is "minganitem" followed by the bean id, e.g. id 12 gives "minganitem12";
            // values are stored as displayed, in whichever notation onRestart last applied.
            SharedPreferenceUtil.putString(this, "minganitem" +minGanItemBean.getId(), GsonTools.createGsonString(minGanItemBean));
            // Uses the application context so playback is not tied to this activity, which
            // finishes right after.
            MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved);
            finish();
        }

    }

    /**
     * 把视力值置空 确保没有数据缓存到下次测试中
     */
    private void visionValueSetToEmpty() {
        // Clears all four shared vision strings; it is called at creation and at destruction so
        // one record's readings never reach the next.
        ConstantValue.LEFT_EYE_NO_GLASS = "";
        ConstantValue.RIGHT_EYE_NO_GLASS = "";
        ConstantValue.LEFT_EYE_GLASS = "";
        ConstantValue.RIGHT_EYE_GLASS = "";
    }

    /**
     * Shows a bottom-anchored dialog with a 4-column grid of the R.array.city2 strings; a tapped
     * item goes into left_eye_no while either flag is set, then the dialog closes after 500 ms and
     * btn_sao becomes visible.
     */
    private void getpopu4() {        //初始化popu
        // One dialog is shared by all the popup builders and only created once; each call swaps in
        // a freshly inflated content view.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.AlertDialogTheme);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.popu_layout, null);
        dialog.setContentView(view,
                new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        recyclerview = view.findViewById(R.id.recyclerview);
        // 准备数据
        mData = new ArrayList<String>();
        // 获取资源数组
        arr = this.getResources().getStringArray(R.array.city2);
        // 往数据里添加内容
        mData.addAll(Arrays.asList(arr));

        // 初始化适配器
        myAdapter = new MyAdapterBD(this, mData);
        // 设置适配器
        recyclerview.setAdapter(myAdapter);
        // 设置网格布局管理器  一排 4个item
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerview.setLayoutManager(gridLayoutManager);
        //设置item的分割线
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.d_8), true));
        recyclerview.setHasFixedSize(true);
        myAdapter.setonItemClickListener(new MyAdapterBD.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("AAA", "点击的" + mData.get(position));

                // Each flag is checked and cleared separately, so a flag raised by an earlier
                // click is used by the next item tap.
                if (islclick) {
                    left_eye_no.setText(mData.get(position));
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            btn_sao.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                    islclick = false;
                }
                if (isrclick) {
                    left_eye_no.setText(mData.get(position));
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            btn_sao.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                    isrclick = false;
                }
            }
        });


        // With bottom gravity, y shifts the dialog 20 pixels up from the bottom edge of the
        // screen.
        wl.y = 20;
        window.setAttributes(wl);
        dialog.show();

    }

    /**
     * Same bottom grid dialog built from R.array.city2 as getpopu4, but a tapped item goes into
     * left_eye_yes, with the same 500 ms delayed dismiss.
     */
    private void getpopu3() {        //初始化popu
        if (dialog == null) {
            dialog = new Dialog(this, R.style.AlertDialogTheme);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.popu_layout, null);
        dialog.setContentView(view,
                new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        recyclerview = view.findViewById(R.id.recyclerview);
        // 准备数据
        mData = new ArrayList<String>();
        // 获取资源数组
        arr = this.getResources().getStringArray(R.array.city2);
        // 往数据里添加内容
        mData.addAll(Arrays.asList(arr));

        // 初始化适配器
        myAdapter = new MyAdapterBD(this, mData);
        // 设置适配器
        recyclerview.setAdapter(myAdapter);
        // 设置网格布局管理器  一排 4个item
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerview.setLayoutManager(gridLayoutManager);
        //设置item的分割线
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.d_8), true));
        recyclerview.setHasFixedSize(true);

        myAdapter.setonItemClickListener(new MyAdapterBD.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("AAA", "点击的" + mData.get(position));

                if (islclick) {
                    left_eye_yes.setText(mData.get(position));
                    // The dismiss is posted on a Handler tied to the main looper, so the picked
                    // value shows briefly before the dialog closes.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            btn_sao.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                    islclick = false;
                }
                if (isrclick) {
                    left_eye_yes.setText(mData.get(position));
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            btn_sao.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                    isrclick = false;
                }
            }
        });


        wl.y = 20;
        window.setAttributes(wl);
        dialog.show();
    }


    @Override
    protected void onRestart() {
        // The "format" preference defaults to "1", which selects decimal notation; any other
        // stored value selects five-point notation.
        super.onRestart();
        /*修改对数视力 五分视力*/
        mFormatTag = mSharedPreferences.getString("format", "1");

        // Each restart converts the text already on screen in place, so values entered in one
        // notation are shown in the one now selected.
        if (mFormatTag.equals("1")) {
            //小数视力(wufen2xiaoshu)
            right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(right_eye_no.getText().toString().trim()));
            left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(left_eye_no.getText().toString().trim()));
            right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(right_eye_yes.getText().toString().trim()));
            left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(left_eye_yes.getText().toString().trim()));


            /*视力检查手动输入模式 从屏幕返回本页面设置新的视力数值*/
            if (ConstantValue.EYE_NUM_SHOW_FROM_SCREEN) {
                // When the flag is set, the values from ConstantValue replace the converted screen
                // values, passing through the same converter so they match the chosen notation.
                right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.rightVision));
                left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.leftVision));
                right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.rightVisionWithGlass));
                left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.leftVisionWithGlass));
            }
        } else {
            //五分视力(Xiaoshu2wufen)
            right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(right_eye_no.getText().toString().trim()));
            left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(left_eye_no.getText().toString().trim()));
            right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(right_eye_yes.getText().toString().trim()));
            left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(left_eye_yes.getText().toString().trim()));

            /*视力检查手动输入模式 从屏幕返回本页面设置新的视力数值*/
            if (ConstantValue.EYE_NUM_SHOW_FROM_SCREEN) {
                // Same replacement from ConstantValue as in the decimal branch, converted to
                // five-point notation.
                right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.rightVision));
                left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.leftVision));
                right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.rightVisionWithGlass));
                left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.leftVisionWithGlass));
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();


    }


    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register call in onCreate; the static and
        // ConstantValue values are then cleared so a later instance starts empty.
        super.onDestroy();
        /*注销eventBus*/
        EventBus.getDefault().unregister(this);
        visionValueSetToEmpty();
        right = "";
        left = "";
        rightYes = "";
        leftYes = "";
        if (mShowDialogUtil != null) {
            mShowDialogUtil.cancelDialog(this);
        }
    }

    private void onScan() {
        // On API 23 and above, camera and storage are requested at runtime through AndPermission;
        // below that, they are granted at install, so the scan starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // 用户拒绝权限，那么判断是永久拒绝，还是暂时拒绝。
                            if (AndPermission.hasAlwaysDeniedPermission(LuoEysActivityBD.this, data)) {
                                // 用户选择了拒绝并不再提示。
                                PermissionManager.getInstance().showSettingDialog(LuoEysActivityBD.this, data);
                            } else {
                                // 直接提示吧。
                                ToastUtil.show("不开启权限无法扫描二维码");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // Starts a ZXing scan in QRActivity, limited to QR codes and with the
                            // beep turned off.
                            IntentIntegrator integrator = new IntentIntegrator(LuoEysActivityBD.this);
                            integrator.setCaptureActivity(QRActivity.class);
                            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
                            integrator.setBeepEnabled(false); //声音开关
                            integrator.initiateScan();
                        }
                    }).start();
        } else {
            // Same scan setup as the granted branch, run without a permission request.
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.setCaptureActivity(QRActivity.class);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            integrator.setBeepEnabled(false); //声音开关
            integrator.initiateScan();
        }
    }

    /**
     * Differs from the other builders in two ways: it uses R.array.city instead of city2 and
     * writes into right_eye_no, with a shorter 300 ms delay before the dismiss.
     */
    private void getpopu() {        //初始化popu
        if (dialog == null) {
            dialog = new Dialog(this, R.style.AlertDialogTheme);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.popu_layout, null);
        dialog.setContentView(view,
                new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        recyclerview = view.findViewById(R.id.recyclerview);
        // 准备数据
        mData = new ArrayList<String>();
        // 获取资源数组
        arr = this.getResources().getStringArray(R.array.city);
        // 往数据里添加内容
        mData.addAll(Arrays.asList(arr));

        // 初始化适配器
        myAdapter = new MyAdapterBD(this, mData);
        // 设置适配器
        recyclerview.setAdapter(myAdapter);
        // 设置网格布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerview.setLayoutManager(gridLayoutManager);

        //设置item的分割线
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.d_8), true));
        recyclerview.setHasFixedSize(true);
        myAdapter.setonItemClickListener(new MyAdapterBD.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("AAA", "点击的" + mData.get(position));
                if (islclick) {
                    // The text goes into right_eye_no whichever flag was raised; the delayed
                    // runnable then hides the dialog and shows btn_sao.
                    right_eye_no.setText(mData.get(position));
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            btn_sao.setVisibility(View.VISIBLE);
                        }
                    }, 300);
                    islclick = false;
                }
                if (isrclick) {
                    right_eye_no.setText(mData.get(position));
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            btn_sao.setVisibility(View.VISIBLE);
                        }
                    }, 300);
                    isrclick = false;
                }
            }
        });

        wl.y = 20;

        window.setAttributes(wl);
        dialog.show();
    }


    /**
     * Builder used by the r_luoyan_tv click: a grid of R.array.city2 strings whose tapped item
     * goes into right_eye_yes, then the dialog closes after 500 ms.
     */
    private void getpopu2() {        //初始化popu
        if (dialog == null) {
            dialog = new Dialog(this, R.style.AlertDialogTheme);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.popu_layout, null);
        dialog.setContentView(view,
                new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        recyclerview = view.findViewById(R.id.recyclerview);
        // 准备数据
        mData = new ArrayList<String>();
        // 获取资源数组
        arr = this.getResources().getStringArray(R.array.city2);
        // 往数据里添加内容
        mData.addAll(Arrays.asList(arr));

        // 初始化适配器
        myAdapter = new MyAdapterBD(this, mData);
        // 设置适配器
        recyclerview.setAdapter(myAdapter);
        // 设置网格布局管理器  一排 4个item
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerview.setLayoutManager(gridLayoutManager);
        //设置item的分割线
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(4, getResources().getDimensionPixelSize(R.dimen.d_8), true));
        recyclerview.setHasFixedSize(true);
        myAdapter.setonItemClickListener(new MyAdapterBD.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Logs through KLog here rather than android.util.Log; the item text logged is the
                // same one written below.
                KLog.d("AAA", "点击的" + mData.get(position));
                if (islclick) {
                    right_eye_yes.setText(mData.get(position));
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            btn_sao.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                    islclick = false;
                }
                if (isrclick) {
                    right_eye_yes.setText(mData.get(position));
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            btn_sao.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                    isrclick = false;
                }
            }
        });
        wl.y = 20;
        window.setAttributes(wl);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result to the superclass; no request code, such as a scan result, is
        // read in this class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void saveToSQL(String slname, String m_resultyes) {
    }


    private void saveToSQLAndYes(String rs, String re, String ls, String le) {
    }


    public void getcounnt() {
    }

}
