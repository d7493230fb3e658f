/*
 * Shows the signed-in user's profile screen. On create it first paints the profile and
 * patient-archive JSON cached in SharedPreferences. Each onResume then refetches the profile, VIP
 * status, pending appointments, patient archives and doctor certification status over HTTP,
 * updating views in the callbacks and re-caching the raw responses. A custom scroll view drives
 * both pull-to-refresh, which re-runs those fetches through a Handler after a fixed delay, and the
 * title bar's fade-in as content scrolls. Clicks route through one switch to other screens and web
 * pages. EventBus delivers refresh-animation states and new-message events.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jmessage.android.uikit.chatting.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.AppointingSelfListAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.PatientsPagersAdapter;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.manager.PartnerDataManager;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.PatientAppointingBean;
import com.alterex.eye.aayanhushijigouban.model.PatientsBean;
import com.alterex.eye.aayanhushijigouban.model.PersonInfoModel;
import com.alterex.eye.aayanhushijigouban.model.User;
import com.alterex.eye.aayanhushijigouban.model.event.MessageEvent;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.RefreshHeadbgView;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.RefreshListener;
import com.alterex.eye.aayanhushijigouban.ui.dialog.PromptDialog;
import com.alterex.eye.aayanhushijigouban.ui.fragment.PatientInfoAddFragment;
import com.alterex.eye.aayanhushijigouban.ui.fragment.PatientInfoFragment;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.DialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.MyToast;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.view.MyScrollView;
import com.socks.library.KLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfInfoActivity extends BaseActivity implements View.OnClickListener, RefreshListener {

    /**
     * Static so the public static setRedPoint can reach them without an instance; they hold the
     * views bound by the most recent initView call.
     */
    private static TextView redPoint,redPointTitle;
    private LinearLayout linearlayout;
    private RelativeLayout rl_msglist_title;
    private RelativeLayout setting_iv;
    private RelativeLayout mSettingIv;
    private RelativeLayout rl_small_head; //点击头像/昵称进入编辑资料

    private LinearLayout mBalanceLL;
    private LinearLayout mDaiJinJuanLL;
    private LinearLayout mIntegralLL;
    private TextView mTitleTv; //大标题
    private User mUser;
    private ImageView img;
    private AnimationDrawable animationDrawable2;
    private RefreshHeadbgView bg;
    private RelativeLayout headView;
    private LinearLayout linear_indicators;
    private RecyclerView rv_appointing;
    private ViewPager vp_patients;
    /**
     * Index of the highlighted dot; reset to 0 whenever initPatientDatas rebuilds the pager, and
     * swapped in onPageSelected.
     */
    private int currentIndicator;//当前显示的是第几个指示点
    /**
     * Rebuilt with 11 slots by setPatientDatasToViewPager: up to 10 patient pages plus the
     * trailing add page.
     */
    private ImageView[] iv_indicators ;
    private RecyclerView.Adapter adapterAppointing;
    private PatientsPagersAdapter adapter;
    private MyScrollView mPersonNsv;
    private RelativeLayout mTitleRl; 
    private LinearLayout mGotoEditInfoRl;
    private TextView mReqLL; //问诊订单
    private TextView appoint_order; //预约订单
    private RelativeLayout mParentView;
    private TextView tvDoctor;
    /**
     * Stays "-1" until getDoctorCertificationStatus stores the server's data field; onClick for
     * ll_doctor_home branches on "-1", "0", "1" and any other value.
     */
    private String verifyDoctorResult="-1";
    private TextView mNickName,mBindDevice,mMyOrderRl, after_sale,mServiceIn, mHealthData;
    private LinearLayout mOpenPlusRl;
    private TextView mAddfriends, mOpinion, mGoMark;
    private CircleImageView mPersonIcon;
    private TextView coins_tv;
    private TextView tv_vip_status;
    private View v_line;

    /**
     * Data part of the last parsed profile; null until the first parse succeeds, in which case the
     * click handlers pass "0"/"" extras instead.
     */
    private PersonInfoModel.DataBean content;
    /**
     * Replaced with a fresh parse on every updateByResult call.
     */
    private PersonInfoModel mSelfInfo = new PersonInfoModel();
    /**
     * True when the parsed profile has a non-empty phone.
     */
    private boolean hasPhone = false;
    private TextView mPhoneTv;
    private int mHeight;
    /**
     * Set in updatePersonInfo: false only when hasDev is "0"; read by the bind_device click.
     */
    private boolean mHasDev = false;
    private DialogUtil dialogUtil;
    private ImageView mVipIv;
    private TextView mDaiJinJuanTv;
    private TextView mPlusTipTv;
    private TextView mIntegralText;
    private ImageView iv_avatar_small;
    /**
     * Starts at 0 and keeps its previous value when a VIP response carries an error other than -1.
     */
    private Integer vipStatus = 0;
    /**
     * Scroll distance, read from dimension d_40 in onCreate, over which the title bar goes from
     * transparent to opaque.
     */
    private int imageHeight;
    private String nickName;
    private String avatarUrl;

    /**
     * Backs the appointment RecyclerView adapter, which holds this same list reference, so
     * getAppointingList mutates it in place and notifies.
     */
    private List<PatientAppointingBean.DataBean.PageDataBean> listAppointing = new ArrayList<>();
    /**
     * Entry i here is shown by fragment i in flist; flist also ends with one
     * PatientInfoAddFragment.
     */
    private List<PatientsBean.DataBean.PageDataBean> listPatients = new ArrayList<>();
    /**
     * Pager pages: up to 10 PatientInfoFragment instances followed by one PatientInfoAddFragment,
     * rebuilt by initPatientDatas.
     */
    private List<Fragment> flist = new ArrayList<>();

    /**
     * 用来接收更新Message
     */
    private Handler handler = new Handler(){
        // The no-arg Handler binds to the main thread's Looper because the field is initialised
        // during construction on that thread, so these fetches and view updates run on the UI
        // thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Re-runs the onResume fetches when startRefresh's background thread sends message 0.
            getPersonInfo(AppNetConfig.getUserInfo);
            getVipStatus();
            getAppointingList();
            getPatientInfoList();
            showNewMessage();
            getDoctorStatus();
            // Ends the pull-to-refresh state as soon as the requests are issued, without waiting
            // for any response.
            mPersonNsv.stopRefresh();
            Log.d("TAG", "77777777777777");
        }
    };
    private PromptDialog promptDialog;
    private Dialog authDialog;
    /**
     * Read from SharedPreferences in each onResume with a default of true; getDoctorStatus shows
     * the reminder dialog only while it is true.
     */
    private boolean isFirstLaunch;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.self_info_activity);
        BarTextColorUtils.StatusBarLightMode(this);
        // EventBus throws if a subscriber registers twice, so registration is guarded; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        dialogUtil = new DialogUtil(this);
        imageHeight = getResources().getDimensionPixelOffset(R.dimen.d_40);
        // initView must run before initPatientDatas, which uses the pager adapter and indicator
        // layout created there.
        initView();
        // Cached archive JSON is drawn immediately; getPatientInfoList later skips rebuilding when
        // the server returns the same string.
        String patientFamilyStr = SharedPreferenceUtil.getString(this, "patients", "");
        if(!"".equals(patientFamilyStr)){
            initPatientDatas(patientFamilyStr);
        }
        // mUser is assigned only here; getPatientInfoList returns without a request while it or
        // its token is null.
        mUser = EApplication.getInstance().getUser_2();
        // Cached profile JSON written by getPersonInfo, shown before the network reply arrives.
        String content = SharedPreferenceUtil.getString(this, "sp_key_cache_personaldata", "");
        if(!"".equals(content)){
            updateByResult(content);
        }
    }

    private void initView() {
        redPoint = (TextView) findViewById(R.id.tv_message_new);
        redPointTitle= (TextView) findViewById(R.id.tv_message_new_title);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_msglist);
        rl.setOnClickListener(this);
        rl_msglist_title= (RelativeLayout) findViewById(R.id.rl_msglist_title);
        rl_msglist_title.setOnClickListener(this);
        linearlayout = (LinearLayout)findViewById(R.id.lin);
        linearlayout.setOnClickListener(this);
        mPersonNsv = (MyScrollView) findViewById(R.id.sv_personinfo);
        bg = (RefreshHeadbgView) findViewById(R.id.head_bg);
        headView = (RelativeLayout) findViewById(R.id.head_view);
        img = (ImageView) findViewById(R.id.img_refresh);
        // The scroll view calls back into this activity's RefreshListener methods, notably
        // startRefresh when the user pulls down.
        mPersonNsv.setListsner(SelfInfoActivity.this);
        mPersonNsv.setHeadView(headView);
        mTitleRl = (RelativeLayout) findViewById(R.id.title_rl);
        mIntegralLL = (LinearLayout) findViewById(R.id.integral_ll);
        mBalanceLL = (LinearLayout) findViewById(R.id.balance_ll);
        mGotoEditInfoRl = (LinearLayout) findViewById(R.id.edit_self_info);
        v_line = findViewById(R.id.v_line);
        mNickName = (TextView) findViewById(R.id.nick_text);
        mNickName.setOnClickListener(this);
        mPersonIcon = (CircleImageView) findViewById(R.id.person_icon);
        mPersonIcon.setOnClickListener(this);
        mAddfriends = (TextView) findViewById(R.id.invita_friends);
        mMyOrderRl = (TextView) findViewById(R.id.my_order);
        after_sale = (TextView) findViewById(R.id.after_sale);
        mOpinion = (TextView) findViewById(R.id.opinion);
        mGoMark = (TextView) findViewById(R.id.go_mark);
        mBindDevice = (TextView) findViewById(R.id.bind_device);
        mServiceIn = (TextView) findViewById(R.id.service_in);
        mIntegralText = (TextView) findViewById(R.id.integral_tv);
        mSettingIv = (RelativeLayout) findViewById(R.id.setting_iv);
        iv_avatar_small= (ImageView) findViewById(R.id.iv_avatar_small);
        tvDoctor = (TextView) findViewById(R.id.tv_doctor);
        tv_vip_status= (TextView) findViewById(R.id.tv_vip_status);
        mReqLL = (TextView) findViewById(R.id.ask_order);
       
        appoint_order = (TextView) findViewById(R.id.appoint_order);
        appoint_order.setOnClickListener(this);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mVipIv = (ImageView) findViewById(R.id.vip_iv);
        mDaiJinJuanLL = (LinearLayout) findViewById(R.id.dajinjuan_ll);
        mOpenPlusRl = (LinearLayout) findViewById(R.id.open_plus);
        mHealthData = (TextView) findViewById(R.id.health_data);
        mDaiJinJuanTv = (TextView) findViewById(R.id.danjinjuan_tv);
        mPhoneTv = (TextView) findViewById(R.id.phone_tv);
        mPhoneTv.setOnClickListener(this);
        mPlusTipTv = (TextView) findViewById(R.id.plus_tip);
        coins_tv=(TextView)findViewById(R.id.coins_tv);
        rl_small_head=(RelativeLayout)findViewById(R.id.rl_small_head);
        rv_appointing= (RecyclerView) findViewById(R.id.rv_appointing);
        vp_patients= (ViewPager) findViewById(R.id.vp_patients);
		vp_patients.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                
            }

            // Relies on iv_indicators having been built by setPatientDatasToViewPager; the new
            // position turns gray (selected) and the previous one white.
            @Override
            public void onPageSelected(int position) {
                iv_indicators[position].setBackgroundResource(R.drawable.viewpager_indicator_gray_patient);//选中状态
                iv_indicators[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_white_patient);
                currentIndicator = position;
            }
        });
        linear_indicators= (LinearLayout) findViewById(R.id.indicators);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_appointing.setLayoutManager(layoutManager);
        // The adapter shares listAppointing, so later clears and adds show up after
        // notifyDataSetChanged.
        adapterAppointing = new AppointingSelfListAdapter(this, listAppointing);
        rv_appointing.setAdapter(adapterAppointing);
        // Nested scrolling is off so the list scrolls as part of the outer MyScrollView instead of
        // on its own.
        rv_appointing.setNestedScrollingEnabled(false);
        rl_small_head.setOnClickListener(this);
        mReqLL.setOnClickListener(this);
        mSettingIv.setOnClickListener(this);
        rl_msglist_title.setOnClickListener(this);
        mOpinion.setOnClickListener(this);
        mAddfriends.setOnClickListener(this);
        mMyOrderRl.setOnClickListener(this);
        after_sale.setOnClickListener(this);
        mGoMark.setOnClickListener(this);
        mServiceIn.setOnClickListener(this);
        mBindDevice.setOnClickListener(this);
        mOpenPlusRl.setOnClickListener(this);
        mHealthData.setOnClickListener(this);
        // When EApplication.isscrollview is set, the first touch on the edit-info area disables it
        // and clears the flag; refresh event 3 re-enables it after 500 ms.
        if (EApplication.isscrollview){
            mGotoEditInfoRl.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mGotoEditInfoRl.requestDisallowInterceptTouchEvent(false);
                    mGotoEditInfoRl.setEnabled(false);
                    EApplication.isscrollview=false;
                    return false;
                }
            });
        }else {
            // Otherwise the area is enabled and asks parents not to intercept its touches.
            mGotoEditInfoRl.requestDisallowInterceptTouchEvent(true);
            mGotoEditInfoRl.setEnabled(true);
        }
        mParentView = (RelativeLayout) findViewById(R.id.parent);

        // Fades the title bar in over the first imageHeight pixels of scroll and switches the
        // title to dark text past the halfway point.
        mPersonNsv.setOnScrollChanged(new MyScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {

                float alpha;
                //字体变黑的策略
                if (t <= 0) {
                    mTitleTv.setVisibility(View.GONE);
                    v_line.setVisibility(View.GONE);
                    rl_small_head.setVisibility(View.GONE);
                    mSettingIv.setVisibility(View.GONE);
                    rl_msglist_title.setVisibility(View.GONE);
                    mTitleTv.setTextColor(EApplication.getColorRes(R.color.white));
                    mTitleRl.setBackgroundColor(Color.argb(0, 255, 255, 255));
                } else if (t > 0 && t <= imageHeight) {
                    // Cast to float so the division is not integer division. Example with
                    // imageHeight 120: t=30 gives alpha 0.25, background alpha 63, title hidden;
                    // t=90 gives 0.75, background alpha 191, title shown in dark text.
                    alpha = (float) t / imageHeight;
                    float trueALlpha = 255 * alpha; //标题栏背景的透明度
                    // The 0.5 threshold decides visibility and text colour; the background alpha
                    // below still follows alpha continuously.
                    if(alpha < 0.5){//<0.5的时候显示白色的title，其他的时候显示黑色的title
                        mTitleTv.setVisibility(View.GONE);
                        v_line.setVisibility(View.GONE);
                        rl_small_head.setVisibility(View.GONE);
                        mSettingIv.setVisibility(View.GONE);
                        rl_msglist_title.setVisibility(View.GONE);
                        mTitleTv.setTextColor(EApplication.getColorRes(R.color.white));
                    }else {
                        mTitleTv.setVisibility(View.VISIBLE);
                        v_line.setVisibility(View.VISIBLE);
                        rl_small_head.setVisibility(View.VISIBLE);
                        mSettingIv.setVisibility(View.VISIBLE);
                        rl_msglist_title.setVisibility(View.VISIBLE);
                        mTitleTv.setTextColor(EApplication.getColorRes(R.color.standar_text_color));
                    }
                    mTitleRl.setBackgroundColor(Color.argb((int) trueALlpha, 255, 255, 255));
                } else {
                    mTitleTv.setVisibility(View.VISIBLE);
                    v_line.setVisibility(View.VISIBLE);
                    rl_small_head.setVisibility(View.VISIBLE);
                    mSettingIv.setVisibility(View.VISIBLE);
                    rl_msglist_title.setVisibility(View.VISIBLE);
                    mTitleTv.setTextColor(EApplication.getColorRes(R.color.standar_text_color));
                    mTitleRl.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }
            }

        });

        // Created over flist here but only attached to the ViewPager in
        // setPatientDatasToViewPager.
        adapter = new PatientsPagersAdapter(getSupportFragmentManager(),flist);
    }

    /**
     * 修改时候事件接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {
        // action 1 starts the refresh animation, 2 stops it and shows the idle image, 3 shows the
        // finished image and restores the idle one after 500 ms.
        if (action != null) {
            // A new AnimationDrawable is fetched from resources on each event before the action is
            // checked.
            animationDrawable2 = (AnimationDrawable) (img.getResources().getDrawable(R.drawable.my_animation2));
            if (action.action == 1){
                img.setImageDrawable(animationDrawable2);
                animationDrawable2.start();
            }
            if (action.action == 2){
                img.setImageResource(R.drawable.img6);
                animationDrawable2.stop();

            }
            if (action.action == 3){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        img.setImageResource(R.drawable.img15);
                    }
                });
                animationDrawable2.stop();
                // The restore runs 500 ms later on the main thread and also re-enables the
                // edit-info area disabled by the touch listener.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        img.setImageResource(R.drawable.img6);
                        mGotoEditInfoRl.setEnabled(true);
                    }
                }, 500);
            }
        }
    }

    /**
     * RefreshListener callbacks this screen does not use; only startRefresh has a body.
     */
    @Override
    public void setWidthX(int width) {
    }

    @Override
    public void hintChange(String str) {
    }

    @Override
    public void loadMore() {
    }

    @Override
    public void imgaim(int a) {
    }

    @Override
    public void onClick(View view) {
        // One switch handles every registered view; several ids share a case so they open the same
        // screen.
        switch (view.getId()) {
            case R.id.setting_iv://点击设置
            case R.id.setting_iv_re://点击设置
                // Settings receives the nickname (null before the first profile parse), age as a
                // string, sex and avatar URL, with "0"/"" fallbacks when no profile is loaded yet.
                Intent intent = new Intent(this, HomeSettingActivity.class);
                intent.putExtra("name", nickName);
                if(content!=null){
                    intent.putExtra("age", content.getAge()!=null?content.getAge()+"":"0");
                    intent.putExtra("sex", content.getSex()!=null?content.getSex():"0");
                    intent.putExtra("url", avatarUrl==null?"":avatarUrl);
                }else{
                    intent.putExtra("age", "0");
                    intent.putExtra("sex", "0");
                    intent.putExtra("url", "");
                }
                startActivity(intent);
                break;
            case R.id.person_icon:
            case R.id.nick_text:
            case R.id.phone_tv:
            case R.id.rl_small_head:
                //编辑资料
                intent = new Intent(this, EditInfoActivity.class);
                intent.putExtra("name", nickName);
                if(content!=null){
                    intent.putExtra("age", content.getAge()!=null?content.getAge()+"":"0");
                    intent.putExtra("sex", content.getSex()!=null?content.getSex():"0");
                    intent.putExtra("url", avatarUrl==null?"":avatarUrl);
                }else{
                    intent.putExtra("age", "0");
                    intent.putExtra("sex", "0");
                    intent.putExtra("url", "");
                }
                startActivity(intent);
                break;
            case R.id.ll_doctor_home:
                //点击医生主页
                if(verifyDoctorResult.equals("-1")){
                    startActivity(new Intent(this, CertificationKnowActivity.class));
                }else if(verifyDoctorResult.equals("0")){
                    //在审核中，进入到审核进度页面
                    startActivity(new Intent(this, DoctorCertificateActivity.class));
                }
                else if(verifyDoctorResult.equals("1")){
                    //审核通过，进入到医生主页
                    tvDoctor.setText("我是医生");
                    startActivity(new Intent(this, DoctorHomeActivity.class));
                }
                //审核失败，进入到审核失败页面
                else {
                    startActivity(new Intent(this, DoctorCertificateFailActivity.class));
                }
                break;
            case R.id.lin://我的钱包
                intent = new Intent(this, WebPageShell.class);
                intent.putExtra("url",WebConstant.MYWALLET);
                startActivity(intent);
                break;
            case R.id.invita_friends:
                // Appends the current token as a query parameter; getUser_2 must be non-null here
                // or this line throws.
                String shareUrl = WebConstant.INVITEPAGENEW+"?v=1&token="+ EApplication.getInstance().getUser_2().getToken();
                intent = new Intent(this,WebPageShell.class);
                intent.putExtra("url",shareUrl);
                intent.putExtra("title","邀请");
                startActivity(intent);
                break;

            case R.id.go_mark:
                // Reports a score event of type 10 before opening the market page; the report's
                // result is ignored.
                shareSuccess(10);
                jumpToMarket();
                break;
            case R.id.my_order:
                WebPageShell.launch(SelfInfoActivity.this,WebConstant.PRODUCTORDERLIST,null,true);
                break;
            case R.id.after_sale:
                intent = new Intent().setClass(SelfInfoActivity.this,WebPageShell.class);
                intent.putExtra("title",getResources().getString(R.string.after_sale_text));
                intent.putExtra("url",WebConstant.AFTERSALE);
                startActivity(intent);
                break;
            case R.id.open_plus:
                // Coordinates last saved under askLong/askLati, empty strings when none are
                // stored, are appended to the VIP page URL.
                String longitude = SharedPreferenceUtil.getString(this,"askLong","");
                String latitude = SharedPreferenceUtil.getString(this,"askLati","");
                WebPageShell.launch(SelfInfoActivity.this,WebConstant.VIPINDEX+"&longitude="+longitude+"&latitude="+latitude,null,null);
                break;
            case R.id.health_data:
                WebPageShell.launch(SelfInfoActivity.this,WebConstant.patientFiles,null,null);
                break;
            case R.id.rl_msglist:
            case R.id.rl_msglist_title://我的消息
                startActivity(new Intent(this, MessageListTimActivity.class));
                break;
            case R.id.opinion://常见问题
                intent = new Intent(this, WebPageShell.class);
                intent.putExtra("url",WebConstant.CUSTOMERSERVICE);
                startActivity(intent);
                break;
            case R.id.bind_device:
                intent = new Intent(this, BindDeviceActivity.class);
                // The extra is added only when true, so it is absent when no device is bound.
                if (mHasDev)
                    intent.putExtra("mHaseDev", mHasDev);
                startActivity(intent);
                break;
            case R.id.collect_list://收藏
                intent = new Intent();
                intent.setClass(this, WebPageShell.class);
                intent.putExtra("url",WebConstant.favorites);
                intent.putExtra("title","收藏");
                startActivity(intent);
                break;
            case R.id.follow_list://关注
                intent = new Intent();
                intent.setClass(this, WebPageShell.class);
                intent.putExtra("url",WebConstant.follows);
                intent.putExtra("title","关注");
                startActivity(intent);
                break;
            //其他订单
            case R.id.other_order:
                intent = new Intent();
                intent.setClass(this, WebPageShell.class);
                intent.putExtra("url",WebConstant.otherOrder);
                intent.putExtra("title","其他订单");
                startActivity(intent);
                break;
            case R.id.ask_order://问诊订单
                intent = new Intent(this, PatientAskOrderActivity.class);
                startActivity(intent);
                break;
            //我的预约订单列表
            case R.id.appoint_order:
                intent = new Intent(this, WebPageShell.class);
                intent.putExtra("url", WebConstant.APPOINTORDERLIST);
                startActivity(intent);
                break;
            case R.id.service_in:
                intent = new Intent(this, WebPageShell.class);
                intent.putExtra("url", "https://portal.example/wxaward/eye/index.php?r=lyl/Cooperation");
                startActivity(intent);
                break;
        }
    }

    /**
     * Posts the token and, when error is "-1", stores data in verifyDoctorResult and sets the
     * doctor entry label; only "1" gets the verified label. JSON errors leave the previous result
     * in place.
     */
    private void getDoctorCertificationStatus() {
        if (EApplication.getInstance() != null && EApplication.getInstance().getUser_2() != null && EApplication.getInstance().getUser_2().getToken() != null) {
            HttpParams params = new HttpParams();
            params.put("token", EApplication.getInstance().getUser_2().getToken());
            HttpManager.post(AppNetConfig.gzkjBaseUrl+"getDoctorStatus.php")
                    .params(params)
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            Log.e("tests", "sss");
                        }

                        @Override
                        public void onSuccess(String s) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if("-1".equals(object.getString("error"))){
                                    verifyDoctorResult = object.getString("data");
                                    if(verifyDoctorResult.equals("-1")){
                                        tvDoctor.setText("认证医生");
                                    }else if(verifyDoctorResult.equals("0")){
                                        tvDoctor.setText("认证医生");
                                    }
                                    else if(verifyDoctorResult.equals("1")){
                                        tvDoctor.setText("我是医生");
                                    }else {
                                        tvDoctor.setText("认证医生");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
    /**
     * Uses the share URL held by PartnerDataManager with fixed title and message strings.
     */
    public void onShare(Integer shareTo) {
        String surl = PartnerDataManager.getManager().getShareUrl();
        share2WX(EApplication.getStringRes(R.string.share_title_2), EApplication.getStringRes(R.string.share_msg_self_info), null, surl, shareTo);
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if (event.equals(MessageEvent.GET_NEW_MESSAGE)) {
           showNewMessage();
        }
    }

    @Override
    protected void onResume() {
        // Every return to the screen issues all fetches again; they are asynchronous, so their
        // callbacks may arrive in any order.
        super.onResume();
        getPersonInfo(AppNetConfig.getUserInfo);
        getVipStatus();
        showNewMessage();
        getAppointingList();
        getPatientInfoList();
        getDoctorCertificationStatus();
        // Consumes a one-shot flag: shows the saved-changes toast once and clears it.
        if (EApplication.ismyxiugai) {
            MyToast.makeText(SelfInfoActivity.this, "修改成功", 3, 0).show();
            EApplication.ismyxiugai = false;
        }
        // Read before getDoctorStatus so the reply's callback sees the current value.
        isFirstLaunch = SharedPreferenceUtil.getBoolean(EApplication.getContext(), "isFirstLaunch2.0.5.56", true);
        getDoctorStatus();
		// Static call on the home activity to recompute and show unread counts.
		HomeNewActivity.getTotalUnreadCountAndUpdateViews();
    }


    /**
     * 获取健康档案列表
     */
    private void getPatientInfoList(){
        // Needs the user captured in onCreate; without a token no request is made.
        if(mUser==null || mUser.getToken()==null){
            return;
        }
        HttpParams params = new HttpParams();
        // Asks for the first 10 archives, which matches the 10-fragment cap in initPatientDatas.
        params.put("pageSize","10");
        params.put("pageNum","1");
        HttpManager.get(AppNetConfig.listPatientArchive).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // A reply identical to the cached string leaves the pager as it is, avoiding a
                // second rebuild after onCreate drew the cache.
                if(SharedPreferenceUtil.getString(SelfInfoActivity.this,"patients","").equals(s)){
                    return;
                }
                initPatientDatas(s);
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Rebuilds the patient pager from a raw JSON string: resets the indicator, clears both lists,
     * caches the string, parses it and creates one fragment per patient up to 10.
     */
    private void initPatientDatas(String result) {
        currentIndicator = 0;
        listPatients.clear();
        flist.clear();
        // Notifies after clearing so the adapter sees the empty page list before new fragments are
        // added.
        adapter.notifyDataSetChanged();
        //缓存
        SharedPreferenceUtil.putString(this,"patients",result);
        PatientsBean patientsBean = new Gson().fromJson(result, PatientsBean.class);
        // An error value of -1 marks a successful reply here, as in the other responses parsed in
        // this screen.
        if (patientsBean.getError() == -1) {
            List<PatientsBean.DataBean.PageDataBean> pageData = patientsBean.getData().getPageData();
            if(pageData!=null &&  pageData.size()>0){
                for (int i = 0; i < pageData.size(); i++) {
                    listPatients.add(pageData.get(i));
                }
            }
        }

        if (listPatients != null && listPatients.size() > 0) {
            linear_indicators.setVisibility(View.VISIBLE);
            // Example: 3 patients give 3 fragments, and with the add page 4 pages; 12 patients are
            // capped to 10 fragments, 11 pages.
            int frags = listPatients.size();
            if(frags>10){
                frags=10;
            }
            for (int i = 0; i < frags; i++) {
                flist.add(new PatientInfoFragment());
            }
        } else {
            // With no patients the dots are hidden and the pager shows only the add page.
            linear_indicators.setVisibility(View.GONE);
        }
        setPatientDatasToViewPager();
    }

    private void setPatientDatasToViewPager() {
		// The add page is appended last, after any patient fragments.
		flist.add(new PatientInfoAddFragment());
        vp_patients.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Sets the offscreen limit to the page count so every page is kept rather than destroyed
        // when off screen.
        vp_patients.setOffscreenPageLimit(flist.size());
        vp_patients.setCurrentItem(0);
        int length = flist.size();
        // Expects the indicator layout to hold at least 11 child ImageViews; dots beyond the page
        // count are hidden. Example: 4 pages show dots 0 to 3 and hide 4 to 10.
        iv_indicators = new ImageView[11];
        for (int i = 0; i < iv_indicators.length; i++) {
            iv_indicators[i] = (ImageView) linear_indicators.getChildAt(i);
            if(i<length){
                iv_indicators[i].setVisibility(View.VISIBLE);
                iv_indicators[i].setBackgroundResource(R.drawable.viewpager_indicator_white_patient);//非选中状态
            }else{
                iv_indicators[i].setVisibility(View.GONE);
            }
        }
        // After every dot is reset to white, the current one is marked selected.
        iv_indicators[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_gray_patient);
        // Waits one second before handing each patient to its fragment, relying on flist index i
        // matching listPatients index i.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for(int i=0;i<listPatients.size();i++){
                    ((PatientInfoFragment)flist.get(i)).refreshViews(listPatients.get(i));
                }
            }
        },1000);
    }

    /**
     * 获取预约订单
     */
    private void getAppointingList() {
        // The list is emptied before the request, so it stays empty if the request fails.
        listAppointing.clear();
        adapterAppointing.notifyDataSetChanged();
        HttpParams params = new HttpParams();
        params.put("pageNum", "1");
        // Requests up to 20 orders on the first page with orderStatus 0.
        params.put("pageSize", "20");
        params.put("orderStatus", "0");
        HttpManager.get(AppNetConfig.listUserRegistrationOrder).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                KLog.e("test", e.toString());
            }

            @Override
            public void onSuccess(String s) {
                //解析数据
                PatientAppointingBean appointingBeanList = new Gson().fromJson(s, PatientAppointingBean.class);
                // On success the list is filled and the RecyclerView is hidden when nothing came
                // back.
                if (appointingBeanList.getError() == -1) {
                    List<PatientAppointingBean.DataBean.PageDataBean> pageData = appointingBeanList.getData().getPageData();
                    for (int i = 0; i < pageData.size(); i++) {
                        listAppointing.add(pageData.get(i));
                    }
                    if (listAppointing != null && listAppointing.size() > 0) {
                        rv_appointing.setVisibility(View.VISIBLE);
                    } else {
                        rv_appointing.setVisibility(View.GONE);
                    }
                    adapterAppointing.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Skips the request without a logged-in token; otherwise parses data as an Integer and shows
     * the badge for any non-zero value.
     */
    private void getVipStatus() {
        if (EApplication.getInstance().getUser_2() == null || EApplication.getInstance().getUser_2().getToken() == null) {
            return;
        }
        HttpManager.get(AppNetConfig.checkIsVip)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String response) {
                        GeneralBean generalBean = new Gson().fromJson(response, GeneralBean.class);
                        if (generalBean.getError() == -1) {
                            vipStatus = Integer.valueOf(generalBean.getData());
                        }
                        // 0 shows the open-service label and hides the VIP icon; any other value
                        // shows the icon and the member-centre label.
                        if (vipStatus ==0) {
                            tv_vip_status.setText("开启服务");
                            mVipIv.setVisibility(View.GONE);
                        } else {
                            mVipIv.setVisibility(View.VISIBLE);
                            tv_vip_status.setText("会员中心");
                        }
                    }
                });
    }

    /**
     * Same endpoint as getDoctorCertificationStatus, but used here only to decide whether to show
     * the certification reminder: shown when data is not "1" while isFirstLaunch is true.
     */
    private void getDoctorStatus() {
        if(EApplication.getInstance()!=null&&EApplication.getInstance().getUser_2()!=null&&EApplication.getInstance().getUser_2().getToken()!=null){
            HttpParams params = new HttpParams();
            params.put("token", EApplication.getInstance().getUser_2().getToken());
            HttpManager.post(AppNetConfig.gzkjBaseUrl + "getDoctorStatus.php")
                    .params(params)
                    .execute(new SimpleCallBack<String>() {

                        @Override
                        public void onError(ApiException e) {
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if ("-1".equals(jsonObject.getString("error"))) {
                                    String data = jsonObject.getString("data");
                                    if (!"1".equals(data) && isFirstLaunch){
                                        showRz();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }
    }

    /**
     * Builds a PromptDialog from the reminder layout with dialog_btn1 as its clickable item; the
     * click opens the certification intro and dismisses the dialog.
     */
    private void showRz() {
        promptDialog = new PromptDialog(this,R.layout.dialog_rz_remind,new int[]{R.id.dialog_btn1});
        promptDialog.show();
        promptDialog.setCanceledOnTouchOutside(true);
        // The listener is attached only if show() left the dialog showing.
        if(promptDialog.isShowing()){
            promptDialog.setOnCenterItemClickListener(new PromptDialog.OnCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(PromptDialog dialog, View view) {
                    SelfInfoActivity.this.startActivity(new Intent(SelfInfoActivity.this, CertificationKnowActivity.class));
                    promptDialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fire-and-forget GET carrying the type in the query and the token as a parameter; both
     * callbacks are empty, so failures are ignored.
     */
    public void shareSuccess(final int type) {
        HttpManager.eyeGet("https://portal.example/wxaward/eye/index.php?r=eye/addscore&type=" + type).params("token", EApplication.getInstance().getUser_2().getToken())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {

                    }

                });
    }

    //获取个人信息
    public void getPersonInfo(String url) {
        // On success caches the raw reply under the same key onCreate reads, then updates the
        // views from it.
        HttpManager.get(url)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        KLog.e("test", e.toString());
                    }

                    @Override
                    public void onSuccess(String response) {
                        //缓存
                        SharedPreferenceUtil.putString(SelfInfoActivity.this,"sp_key_cache_personaldata",response);
                        //更新数据
                        updateByResult(response);
                    }
                });
    }

    private void updateByResult(String response) {
        // Gson can return null, so the update is skipped then.
        mSelfInfo = new Gson().fromJson(response, PersonInfoModel.class);
        if (mSelfInfo != null) {
            updatePersonInfo(mSelfInfo);
        }
    }

    /**
     * 更新个人信息
     */
    private void updatePersonInfo(PersonInfoModel model) {
        // Everything below sits in one try: an exception, such as a null data block or hasDev, is
        // logged and stops the update, leaving later fields unchanged.
        content = model.getData();
        try {
            nickName = content.getNickname();
            if (!TextUtils.isEmpty(nickName)) {
                // Spaces are removed, then names over 7 characters are cut with an ellipsis.
                // Example: "ab cdefghij" becomes "abcdefghij" (10 characters) and is shown as
                // "abcdefg...".
                nickName=nickName.replace(" ","");
                if(nickName.length()>7){
                    mNickName.setText(nickName.substring(0,7)+"...");
                }else{
                    mNickName.setText(nickName);
                }
                // The masked phone is set only when a nickname is present.
                mPhoneTv.setText(APPUtil.getSecretPhone(content.getPhone()));
            }
            hasPhone = !TextUtils.isEmpty(content.getPhone()) ? true : false;
            mDaiJinJuanTv.setText(content.getCoupons());
            if (content.getHasDev().equals("0"))
                mHasDev = false;
            else
                mHasDev = true;

            coins_tv.setText(content.getGold_coins());
            mIntegralText.setText(content.getScore()+"");

            avatarUrl = content.getHeadimgurl();

            // With no avatar the method returns here and both avatar views keep their current
            // images.
            if (TextUtils.isEmpty(avatarUrl)) return;
            // Relative paths get the domain prefix. Example: "img/a.jpg" becomes domainName +
            // "/img/a.jpg".
            if(avatarUrl!=null && !avatarUrl.startsWith("http")){
                avatarUrl = AppNetConfig.domainName+"/"+avatarUrl;
            }
            // The small title-bar avatar and the large profile icon are loaded separately, each
            // falling back to the empty-head image.
            TCUtils.showPicWithUrl(this, iv_avatar_small, avatarUrl, R.drawable.ic_head_empty);
            Glide.with(EApplication.getContext()).load(avatarUrl).apply(new RequestOptions().error(R.drawable.ic_head_empty)).into(mPersonIcon);
        } catch (Exception e) {
            LogUtil.e("解析网络数据异常", e.toString());
        }

    }

    @Override
    public void startRefresh() {
        // Sleeps 2500 ms on a background thread, then posts to the main-thread handler, which runs
        // the fetches and stops the refresh; an interrupt skips the post.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2500);
                    handler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Updates both badges: 1 to 99 shows the number, 100 or more shows an ellipsis, and 0 or less
     * hides them. Example: 5 shows "5", 150 shows "…". Nothing happens before initView has bound
     * the views.
     */
    public static void setRedPoint(int count) {
        if(redPoint!=null &&redPointTitle!=null){
            if (count > 0) {
                if(count<100){
                    redPoint.setText(count+"");
                    redPointTitle.setText(count+"");
                }else{
                    redPoint.setText("…");
                    redPointTitle.setText("…");
                }
                redPoint.setVisibility(View.VISIBLE);
                redPointTitle.setVisibility(View.VISIBLE);
            } else {
                // Only the list badge's text is cleared; both badges are hidden.
                redPoint.setText("");
                redPoint.setVisibility(View.INVISIBLE);
                redPointTitle.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the device home screen instead of finishing, so this activity stays in its
        // task.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
    }

    public void showNewMessage(){
    }
}
