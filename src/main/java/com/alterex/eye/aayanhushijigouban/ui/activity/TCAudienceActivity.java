/*
 * Plays a live stream for a viewer and surrounds it with chat, likes, gifts, coin top-up,
 * consultation booking and a doctor notice board. onCreate reads room and anchor data from the
 * launch Intent, builds the views, enters the room through the MLVBLiveRoom singleton, then fires
 * HTTP requests whose callbacks fill lists and labels. Room events arrive through the
 * IMLVBLiveRoomListener methods, where custom messages are dispatched by numeric command id. Every
 * chat line goes through notifyMsg into one list shared by the full- and half-screen adapters.
 * Notices come over a shared socket.io connection and are cached in SharedPreferences per live id.
 * Leaving goes through closePage, which broadcasts a quit command and returns counts to the
 * caller, while onDestroy exits the room and releases players, animations and socket listeners.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CoinsBuyInShowAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.GiftsInLivingRoomAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.HolderMsgsAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.RecomendInAskAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.liveshow.TCChatMsgListAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.liveshow.TCChatMsgListHalfScreenAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.liveshow.TCUserAvatarListAdapter;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.LPAnimationManager;
import com.alterex.eye.aayanhushijigouban.manager.LongConnectionManager;
import com.alterex.eye.aayanhushijigouban.model.AnimMessage;
import com.alterex.eye.aayanhushijigouban.model.AskOpenStatusBean;
import com.alterex.eye.aayanhushijigouban.model.BuyCoinsBean;
import com.alterex.eye.aayanhushijigouban.model.CountOrdersBean;
import com.alterex.eye.aayanhushijigouban.model.DocIncomesBean;
import com.alterex.eye.aayanhushijigouban.model.DoctorModifyModel;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.GiftBean;
import com.alterex.eye.aayanhushijigouban.model.GiftPrePayParamsBean;
import com.alterex.eye.aayanhushijigouban.model.HolderMsgBean;
import com.alterex.eye.aayanhushijigouban.model.HospitalProductBean;
import com.alterex.eye.aayanhushijigouban.model.IconUserInfoModel;
import com.alterex.eye.aayanhushijigouban.model.LiveShowRecordListBean;
import com.alterex.eye.aayanhushijigouban.model.WeChatPayInfoBean;
import com.alterex.eye.aayanhushijigouban.model.liveshow.AnchorInfo;
import com.alterex.eye.aayanhushijigouban.model.liveshow.AudienceInfo;
import com.alterex.eye.aayanhushijigouban.model.liveshow.MLVBCommonDef;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCChatEntity;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCSimpleUserInfo;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCUserMgr;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.service.CallService;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.UIUtil;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
import com.alterex.eye.aayanhushijigouban.ui.fragment.ErrorDialogFragment;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.IMLVBLiveRoomListener;
import com.alterex.eye.aayanhushijigouban.utils.MLVBLiveRoom;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TCInputTextMsgDialog;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.ViewGoneAnimationUtil;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.BeautyPanel;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.BeautyParams;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.LiveRoomBeautyKit;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TCELKReportMgr;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TCFrequeControl;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TCHeartLayout;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TCSwipeAnimationController;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TCVideoView;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TCVideoViewMgr;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TencentTCAndTRTCLoginGetConfigUtil;
import com.socks.library.KLog;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class TCAudienceActivity extends BaseActivity implements IMLVBLiveRoomListener, View.OnClickListener, TCInputTextMsgDialog.OnTextSendListener, HolderMsgsAdapter.updateCallback {
    private static final String TAG = TCAudienceActivity.class.getSimpleName();
    private String liveUrl;
    private String livePlayUrl;
    private String summary;
    private String liveId;
    private String noticeId;
    /**
     * Prefix of the SharedPreferences key for cached notices; onCreate appends liveId, so liveId
     * "42" gives "holder_42", and every later read and write uses that full key.
     */
    private String holderSpKey = "holder_";
    private Dialog followDialog;
    private Dialog authDialog;
    private FrameLayout btn_full_screen;
    private FrameLayout btn_half_screen;
    /**
     * 控件
     */
    private ImageView mBgImageView;
    private TXCloudVideoView mTXCloudVideoView;
    private Button mBtnLinkMic;
    private Button mBtnSwitchCamera;
    private BeautyPanel mBeautyControl;
    private TCUserAvatarListAdapter mAvatarListAdapter;
    private ListView mListViewMsg;
    private ListView mListViewMsgHalf;
    private TCChatMsgListAdapter mChatMsgListAdapter;
    private TCChatMsgListHalfScreenAdapter mChatMsgListHalfAdapter;
    private ImageView mIvAvatar;
    private TCInputTextMsgDialog mInputTextMsgDialog;
    private TextView mMemberCount;
    private TextView mTvPusherName;
    private TextView tv_follow;
    private TextView tv_viewercount;
    private View top;
    private TextView tv_share_title;
    private TextView tv_share_summary;
    private ImageView iv_qrcode;
    private ImageView iv_share_avatar;
    private TextView tv_share_time;
    private TextView tv_share_name;
    private TextView tv_share_positon;
    private TextView tv_share_hospital;
    //直播间主播信息
    private String mPusherId;
    private String mPusherAvatar;
    private String mPusherNickname;
    private String headimgurl;
    private RecyclerView mUserAvatarList;
    private RelativeLayout title_rl;
    private Bitmap mShareBitmap;
    private ShareDialog shareDialog;
    private EditText et_inputtx;
    private LinearLayout ll_interaction;
    private RelativeLayout mControlLayer;
    /**
     * Single backing list for both chat adapters; it is only changed inside notifyMsg on the main
     * looper, which keeps the two ListViews in step.
     */
    private ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<>();
    private Socket mSocket;
    private ErrorDialogFragment mErrDlgFragment = new ErrorDialogFragment();
    /**
     * Bound to the main looper so notifyMsg can be called from SDK, HTTP or socket threads and
     * still touch the list and adapters on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private long mHeartCount;
    private boolean mShowLog;
    /**
     * Set by startPlay as soon as enterRoom is called and cleared by stopPlay; it blocks a second
     * room entry and lets stopPlay skip the exit when nothing was started.
     */
    private boolean mPlaying = false;
    private MLVBLiveRoom mLiveRoom;
    private TCVideoViewMgr mVideoViewMgr;
    /**
     * Created on the first like and reused afterwards, so its rate limit spans the whole session.
     */
    private TCFrequeControl mLikeFrequeControl;

    /**
     * 腾讯云所需要参数
     */
    //互动群组ID
    private String mGroupId = "";

    //用户信息
    private String mUserId = "";
    private String mNickname = "";
    private String mAvatar = "";
    private String userid = "";

    //直播间信息
    private String mFileId = "";
    private String mTimeStamp = "";
    private String mCoverUrl = "";
    private String mTitle = "";

    //观众数量
    private long mCurrentAudienceCount;
    private TCHeartLayout mHeartLayout;
    private LinearLayout mGiftContainer;
    private int HALFSCREENWIDTH = 500;

    /**
     * 0 means no consultation type is chosen yet; the price callbacks pick the first open type and
     * the three tiles change it on click.
     */
    private int askType = 0;
    /**
     * Backing list of the product grid; findSalesProducts appends to it.
     */
    private List<HospitalProductBean.DataBean.PageDataBean> listPro = new ArrayList<>();
    private List<GiftBean.DataBean> listGift = new ArrayList<>();
    private List<BuyCoinsBean.DataBean> listBuyCoins = new ArrayList<>();

    private RecyclerView.Adapter adapterPro;
    private RecyclerView.Adapter adapterGift;
    private RecyclerView.Adapter adapterBuyCoins;
    private RecyclerView.Adapter adapterHolderMsgs;
    private RelativeLayout view_container;
    private LinearLayout ll_prodocts_dialog;
    private LinearLayout ll_buy_coins_dialog;
    private LinearLayout ll_pay_coins_dialog;
    private LinearLayout ll_gifts_dialog;
    private LinearLayout ll_dia_inquiry_title;
    private LinearLayout ll_dia_product_title;
    private LinearLayout ll_dia_inquiry;
    private LinearLayout ll_dia_product;
    private LinearLayout ll_intro_background;
    private FrameLayout fl_dia_close_buy;
    private FrameLayout fl_dia_close_gift;
    private FrameLayout fl_dia_close_pay;
    private FrameLayout fl_dia_close_pro;
    private FrameLayout fl_dia_close_holder_msgs;
    private TextView tv_pay_for_coins;
    private TextView tv_pay_price;
    private TextView tv_coins_and_more;
    private TextView tv_my_coins;
    private TextView tv_my_coinsbuy;
    private Button tv_gift_send;
    private TextView tv_introduce_title;
    private TextView tv_introduce_detail1;
    private TextView tv_dia_inquiry;
    private TextView tv_dia_product;
    private View v_dia_inquiry;
    private View v_dia_product;
    private RecyclerView rv_products;
    private RecyclerView rv_gifts;
    private RecyclerView rv_buycoins;
    private TextView tv_confirm;
    private TextView tv_nopro;

    private ImageView iv_wechat_pay;
    private ImageView iv_walet_pay;
    /**
     * Index into listGift chosen in the gift grid, or -1 while nothing is selected, which sendGift
     * rejects with a toast.
     */
    private int giftPosition = -1;
    /**
     * Coin balance as last fetched by getMyCoins; sendGift lowers it at once before the server
     * confirms, and the next getMyCoins call replaces it with the server value.
     */
    private int myCoins = 0;
    /**
     * False while a gift request is in flight; tv_gift_send refuses a second send until either
     * callback of the givingGift request sets it back.
     */
    private boolean sendGiftOver = true;
    /**
     * Pack chosen in the coin grid; read by the wallet balance check and by both payment paths.
     */
    private BuyCoinsBean.DataBean payBean;
    private TextView tv_pay;
    /**
     * 1 selects the wechatNativePay path, 2 the wallet path; tv_pay branches on it and
     * ll_walet_pay only switches to 2 when the balance covers the price.
     */
    private int payMethod = 1;
    /**
     * Available wallet balance from the last successful showPayMethod lookup, 0 when the server
     * sends none.
     */
    private float myWalletMoney;
    private LinearLayout ll_wechat_pay;
    private LinearLayout ll_walet_pay;
    private RelativeLayout ll_holder_msgs_dialog;
    private RecyclerView rv_holder_msgs;
    /**
     * Backing list of the notice panel; setNewHolderMsgs rebuilds it wholesale from each accepted
     * response.
     */
    private List<HolderMsgBean.DataBean.PageDataBean> holderMsgList = new ArrayList<>();
    private TextView tv_status;
    private String status;
    private View iv_holder_msgs_new;
    /**
     * One-shot flag: closing the notice panel sets it and requests the list, the next socket list
     * response marks every notice read, and the UI runnable resets it to false.
     */
    private boolean setReaded = false;

    // 长连接建立后拉取告示列表
    private Emitter.Listener onConnectSuccess = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            mSocket.emit("getNoticeList", noticeId);
        }
    };

    /**
     * Only logs when invoked; no retry or UI change follows.
     */
    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.e("test", "长连接出现错误");
        }
    };

    // 有新告示时重新拉取告示列表
    private Emitter.Listener getNoticeNew = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            mSocket.emit("getNoticeList", noticeId);
        }
    };

    // 收到告示列表，包装成HolderMsgBean后在主线程刷新
    private Emitter.Listener getNoticeList = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // The socket payload is a bare JSON array, so it is wrapped as
            // {"data":{"pageData":[...]}} to reuse the HolderMsgBean shape that the HTTP notice
            // endpoint and the cache use. An empty array is dropped, and any cast or parse failure
            // is only printed.
            try {
                JSONArray array = (JSONArray) args[0];
                if (array.length() > 0) {
                    JSONObject pageObject = new JSONObject();
                    pageObject.put("pageData", array);
                    JSONObject rootObject = new JSONObject();
                    rootObject.put("data", pageObject);
                    String jsonStr = rootObject.toString();
                    final HolderMsgBean msgBean = gson.fromJson(jsonStr, HolderMsgBean.class);
                    // The listener runs on the socket's thread, so view and list updates are
                    // posted to the UI thread; setReaded is read and reset there, so one close of
                    // the panel affects only one response.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setNiticeModel(msgBean, setReaded);
                            setReaded = false;
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reads all room and anchor data before initAndStart, because initView and startPlay use the
     * nickname, avatar, group id and play URL. Heart and member counts go through Long.decode, so
     * a missing extra gives 0, text like "010" is read as octal 8, a 0x prefix as hex, and
     * non-numeric text throws NumberFormatException. Cached notices are restored before the socket
     * listeners are added, so the panel is filled before fresh data arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this).statusBarColor(R.color.top_bg).statusBarDarkFont(false).init();
        TencentTCAndTRTCLoginGetConfigUtil.getLiveShowConfig(this);
        // 标记TRTC未登录
        CallService.setTRTCNotLogined();
        // Start time for the play-duration report sent in onDestroy.
        mStartPlayPts = System.currentTimeMillis();
        // 加载主题
        setTheme(R.style.BeautyTheme);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_audience);
        Intent intent = getIntent();
        // play_url is the stream address later handed to enterRoom.
        liveUrl = intent.getStringExtra("play_url");
        summary = intent.getStringExtra("summary");
        liveId = intent.getStringExtra("id");
        noticeId = intent.getStringExtra("noticeId");
        // Must run after liveId is read; the key then ties the notice cache to this live session.
        holderSpKey = holderSpKey + liveId;
        mPusherId = intent.getStringExtra("pusher_id");
        mGroupId = intent.getStringExtra("group_id");
        mPusherNickname = intent.getStringExtra("pusher_name");
        mPusherAvatar = intent.getStringExtra("pusher_avatar");
        String tempHeartCount = intent.getStringExtra("heart_count");
        mHeartCount = tempHeartCount != null ? Long.decode(tempHeartCount) : 0;
        String tempMemberCount = intent.getStringExtra("member_count");
        mCurrentAudienceCount = tempMemberCount != null ? Long.decode(tempMemberCount) : 0;
        mFileId = intent.getStringExtra("file_id");
        mTimeStamp = intent.getStringExtra("timestamp");
        mTitle = intent.getStringExtra("room_title");
        // The local profile comes from TCUserMgr, not from the Intent.
        mUserId = TCUserMgr.getInstance().getUserId();
        mNickname = TCUserMgr.getInstance().getNickname();
        mAvatar = TCUserMgr.getInstance().getAvatar();
        mCoverUrl = getIntent().getStringExtra("cover_pic");
        docPosition = intent.getStringExtra("doctorTitle");
        docHospital = intent.getStringExtra("hospital");
        initAndStart();
        setAllViewsBellowAotoTop();
        try {
            // Blocks the UI thread for 800 ms before the HTTP requests below are sent; an
            // interrupt is only printed and the method carries on.
            Thread.sleep(800);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // These requests run in parallel and each callback fills its own part of the screen;
        // initTxtData additionally starts the chained price and order lookups.
        checkFollowStatus();
        initTxtData();
        findSalesProducts();
        initGiftDatas();
        initBuyCoinsDatas();
        // A notice list cached on an earlier visit to the same live id is shown before the socket
        // answers.
        String holderMsgsStr = SharedPreferenceUtil.getString(this, holderSpKey, "");
        if (!"".equals(holderMsgsStr)) {
            Gson gson = new Gson();
            HolderMsgBean msgBean = gson.fromJson(holderMsgsStr, HolderMsgBean.class);
            setNewHolderMsgs(msgBean);
        }
        initLongConnection();
        getLastMsgsByNoticeId(20);
    }

    /**
     * Loads the latest chat records of this notice id, always page 1 with a page size of 20, and
     * on an error code of -1 with a non-empty page replays them into the chat one by one. Network
     * failures and other codes leave the chat untouched.
     */
    private void getLastMsgsByNoticeId(int num) {
        HttpParams params = new HttpParams();
        params.put("noticeId", noticeId);
        params.put("pageSize", "20");
        params.put("pageNum", "1");
        HttpManager.get(AppNetConfig.getChatRecord).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                LiveShowRecordListBean bean = gson.fromJson(s, LiveShowRecordListBean.class);
                if (bean != null) {
                    if (bean.getError() == -1) {
                        // The page list replaces lastRecordList outright; only a non-empty list
                        // starts the replay.
                        lastRecordList = bean.getData().getPageData();
                        if (lastRecordList != null && lastRecordList.size() > 0) {
                            showMsgsOneByOne();
                        }
                    }
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Replays lastRecordList from its head: each step waits a random 0 to 399 ms, shows element 0
     * through handleTextMsg, removes it and schedules the next, so a list of 20 records drains in
     * 20 steps. new Handler() binds to the looper of the thread that runs this method.
     */
    private void showMsgsOneByOne() {
        if (lastRecordList.size() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LiveShowRecordListBean.DataBean.PageDataBean msgBean = lastRecordList.get(0);
                    // The record's id is used as the sender id, so handleTextMsg marks a replayed
                    // line as the doctor's only when that id equals mPusherId.
                    TCSimpleUserInfo userInfo = new TCSimpleUserInfo(msgBean.getId(), msgBean.getGrpSendName(), msgBean.getAvatar());
                    handleTextMsg(userInfo, msgBean.getContent());
                    lastRecordList.remove(0);
                    showMsgsOneByOne();
                }
            }, new Random().nextInt(400));
        }
    }

    /**
     * The socket is the LongConnectionManager shared instance; only the list and new-notice events
     * are registered, and the list is requested at once with noticeId. stopLongConnection removes
     * the same two listener objects, so they must stay the fields defined above.
     */
    private void initLongConnection() {
        mSocket = LongConnectionManager.getInstance().getMySocket();
        mSocket.on("pushLiveHistoryNoticeList", getNoticeList);
        mSocket.on("pushLiveNotice", getNoticeNew);
        mSocket.emit("getNoticeList", noticeId);
    }

    /**
     * 顶部状态栏占位高度不超过20dp
     */
    private void setAllViewsBellowAotoTop() {
        // Example: on a device whose status bar is 24dp, the placeholder view top is shrunk to the
        // pixel size of 20dp; a bar of 20dp or less leaves top as the layout sets it.
        if (getStatusBarHeight() > UIUtil.dip2px(this, 20)) {
            int statusBarMaxHeight = UIUtil.dip2px(this, 20);
            ViewGroup.LayoutParams vlp = top.getLayoutParams();
            vlp.height = statusBarMaxHeight;
            top.setLayoutParams(vlp);
        }
    }

    /**
     * Reads the system dimension status_bar_height; if the platform has no such resource the
     * identifier is 0 and getDimensionPixelSize throws Resources.NotFoundException.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * Order matters: initView must run before the beauty kit is attached, since it finds
     * mBeautyControl, and before startPlay, which needs mTXCloudVideoView; mLiveRoom must exist
     * before startPlay sets the listener and enters the room.
     */
    private void initAndStart() {
        // 创建视频窗口管理
        mVideoViewMgr = new TCVideoViewMgr(this, null);
        // A viewer without a nickname appears under the user id in the room profile.
        if (TextUtils.isEmpty(mNickname)) {
            mNickname = mUserId;
        }

        // 初始化SDK
        mLiveRoom = MLVBLiveRoom.sharedInstance(this);

        // 初始化View
        initView();

        // 初始化美颜SDK
        LiveRoomBeautyKit beautyKit = new LiveRoomBeautyKit(mLiveRoom);
        mBeautyControl.setProxy(beautyKit);

        // 开始播放
        startPlay();
    }

    /**
     * Binds every view field, wires click targets to onClick and sets up the four RecyclerViews
     * and two chat ListViews. Views for panels opened later (gifts, coins, payment, products,
     * notices) are found here, so the HTTP callbacks and onClick rely on initView having run
     * first.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        top = findViewById(R.id.top);
        tv_viewercount = findViewById(R.id.tv_viewercount);
        tv_status = findViewById(R.id.tv_status);
        view_container = findViewById(R.id.view_container);
        tv_share_title = findViewById(R.id.tv_share_title);
        tv_share_summary = findViewById(R.id.tv_share_summary);
        iv_qrcode = findViewById(R.id.iv_qrcode);
        iv_share_avatar = findViewById(R.id.iv_share_avatar);
        tv_share_time = findViewById(R.id.tv_share_time);
        tv_share_name = findViewById(R.id.tv_share_name);
        tv_share_positon = findViewById(R.id.tv_share_positon);
        tv_share_hospital = findViewById(R.id.tv_share_hospital);
        iv_holder_msgs_new = findViewById(R.id.iv_holder_msgs_new);
        RelativeLayout audiencePlayRoot = findViewById(R.id.audience_play_root);
        // The listener only reads mTCSwipeAnimationController when a touch arrives, so creating
        // the controller a few lines later is enough; its return value decides whether the root
        // consumes the event.
        audiencePlayRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mTCSwipeAnimationController.processEvent(event);
            }
        });

        mControlLayer = findViewById(R.id.anchor_rl_controllLayer);
        mTCSwipeAnimationController = new TCSwipeAnimationController(this);
        mTCSwipeAnimationController.setAnimationView(mControlLayer);

        mTXCloudVideoView = findViewById(R.id.anchor_video_view);
        mTXCloudVideoView.setLogMargin(10, 10, 45, 55);

        mListViewMsg = findViewById(R.id.im_msg_listview);
        mListViewMsgHalf = findViewById(R.id.im_msg_listview_half);
        // The full-screen chat list is visible at start; the half-screen list shares its data.
        mListViewMsg.setVisibility(View.VISIBLE);
        mHeartLayout = findViewById(R.id.heart_layout);

        mTvPusherName = findViewById(R.id.anchor_tv_broadcasting_time);
        mTvPusherName.setText(TCUtils.getLimitString(mPusherNickname, 5));

        et_inputtx = findViewById(R.id.et_inputtx);

        // Only the keyboard's Send action is handled; other actions return false so the system
        // default still applies. The field is cleared only after a non-empty text is handed to
        // sendText.
        et_inputtx.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    final String pattern = et_inputtx.getText().toString();
                    if (pattern.isEmpty()) {
                        ToastUtil.show("评论不能为空");
                    } else {
                        sendText(et_inputtx.getText().toString());
                        et_inputtx.setText("");
                    }
                    return true;
                }
                return false;
            }
        });

        tv_follow = findViewById(R.id.tv_follow);
        tv_follow.setOnClickListener(this);
        findViewById(R.id.anchor_iv_record_ball).setVisibility(View.GONE);

        ll_interaction = findViewById(R.id.ll_interaction);
        title_rl = findViewById(R.id.title_rl);

        mUserAvatarList = findViewById(R.id.anchor_rv_avatar);
        ll_prodocts_dialog = findViewById(R.id.ll_prodocts_dialog);
        ll_gifts_dialog = findViewById(R.id.ll_gifts_dialog);
        ll_dia_inquiry_title = findViewById(R.id.ll_dia_inquiry_title);
        ll_dia_product_title = findViewById(R.id.ll_dia_product_title);
        ll_dia_inquiry = findViewById(R.id.ll_dia_inquiry);
        ll_dia_product = findViewById(R.id.ll_dia_product);
        fl_dia_close_pro = findViewById(R.id.fl_dia_close_pro);
        fl_dia_close_holder_msgs = findViewById(R.id.fl_dia_close_holder_msgs);
        tv_my_coins = findViewById(R.id.tv_my_coins);
        tv_pay_for_coins = findViewById(R.id.tv_pay_for_coins);
        tv_gift_send = findViewById(R.id.tv_gift_send);
        tv_gift_send.setOnClickListener(this);
        tv_pay_for_coins.setOnClickListener(this);
        fl_dia_close_pro.setOnClickListener(this);
        fl_dia_close_holder_msgs.setOnClickListener(this);
        ll_dia_inquiry_title.setOnClickListener(this);
        ll_dia_product_title.setOnClickListener(this);
        rl_txt_pic_ask = findViewById(R.id.rl_txt_pic_ask);
        rl_call_ask = findViewById(R.id.rl_call_ask);
        rl_video_ask = findViewById(R.id.rl_video_ask);
        iv_txt_pic_ask = findViewById(R.id.iv_txt_pic_ask);
        tv_txt_pic_ask = findViewById(R.id.tv_txt_pic_ask);
        tv_txt_pic_ask_price = findViewById(R.id.tv_txt_pic_ask_price);
        iv_txt_pic_ask_checked = findViewById(R.id.iv_txt_pic_ask_checked);
        iv_call_ask = findViewById(R.id.iv_call_ask);
        tv_call_ask = findViewById(R.id.tv_call_ask);
        tv_call_ask_price = findViewById(R.id.tv_call_ask_price);
        iv_call_ask_checked = findViewById(R.id.iv_call_ask_checked);
        iv_video_ask = findViewById(R.id.iv_video_ask);
        tv_video_ask = findViewById(R.id.tv_video_ask);
        tv_video_ask_price = findViewById(R.id.tv_video_ask_price);
        iv_video_ask_checked = findViewById(R.id.iv_video_ask_checked);
        ll_intro_background = findViewById(R.id.ll_intro_background);
        tv_introduce_title = findViewById(R.id.tv_introduce_title);
        tv_introduce_detail1 = findViewById(R.id.tv_introduce_detail1);
        tv_dia_inquiry = findViewById(R.id.tv_dia_inquiry);
        tv_dia_product = findViewById(R.id.tv_dia_product);
        v_dia_inquiry = findViewById(R.id.v_dia_inquiry);
        v_dia_product = findViewById(R.id.v_dia_product);
        rv_products = findViewById(R.id.rv_products);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_nopro = findViewById(R.id.tv_nopro);
        rv_gifts = findViewById(R.id.rv_gifts);
        tv_confirm.setOnClickListener(this);
        rl_txt_pic_ask.setOnClickListener(this);
        rl_call_ask.setOnClickListener(this);
        rl_video_ask.setOnClickListener(this);
        fl_dia_close_gift = findViewById(R.id.fl_dia_close_gift);
        ll_buy_coins_dialog = findViewById(R.id.ll_buy_coins_dialog);
        fl_dia_close_buy = findViewById(R.id.fl_dia_close_buy);
        tv_my_coinsbuy = findViewById(R.id.tv_my_coinsbuy);
        rv_buycoins = findViewById(R.id.rv_buycoins);
        ll_pay_coins_dialog = findViewById(R.id.ll_pay_coins_dialog);
        fl_dia_close_pay = findViewById(R.id.fl_dia_close_pay);
        tv_pay_price = findViewById(R.id.tv_pay_price);
        tv_coins_and_more = findViewById(R.id.tv_coins_and_more);
        ll_wechat_pay = findViewById(R.id.ll_wechat_pay);
        ll_walet_pay = findViewById(R.id.ll_walet_pay);
        iv_wechat_pay = findViewById(R.id.iv_wechat_pay);
        iv_walet_pay = findViewById(R.id.iv_walet_pay);
        tv_pay = findViewById(R.id.tv_pay);

        ll_holder_msgs_dialog = findViewById(R.id.ll_holder_msgs_dialog);
        rv_holder_msgs = findViewById(R.id.rv_holder_msgs);

        tv_pay.setOnClickListener(this);
        ll_wechat_pay.setOnClickListener(this);
        ll_walet_pay.setOnClickListener(this);

        fl_dia_close_pay.setOnClickListener(this);
        fl_dia_close_buy.setOnClickListener(this);
        fl_dia_close_gift.setOnClickListener(this);
        //产品列表
        GridLayoutManager gridLayoutManagerPro = new GridLayoutManager(this, 2);
        rv_products.setLayoutManager(gridLayoutManagerPro);
        adapterPro = new RecomendInAskAdapter(this, listPro);
        rv_products.setAdapter(adapterPro);
        //礼物列表
        GridLayoutManager gridLayoutManagerGift = new GridLayoutManager(this, 4);
        rv_gifts.setLayoutManager(gridLayoutManagerGift);
        adapterGift = new GiftsInLivingRoomAdapter(this, listGift);
        rv_gifts.setAdapter(adapterGift);
        ((GiftsInLivingRoomAdapter) adapterGift).setUpdateCallback(new GiftsInLivingRoomAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                giftPosition = position;
                adapterGift.notifyDataSetChanged();
            }
        });
        //购买金币列表
        GridLayoutManager gridLayoutManagerBuyCoins = new GridLayoutManager(this, 3);
        rv_buycoins.setLayoutManager(gridLayoutManagerBuyCoins);
        adapterBuyCoins = new CoinsBuyInShowAdapter(this, listBuyCoins);
        rv_buycoins.setAdapter(adapterBuyCoins);
        ((CoinsBuyInShowAdapter) adapterBuyCoins).setUpdateCallback(new CoinsBuyInShowAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                showPayMethod(position);
            }
        });
        //医生告示列表
        LinearLayoutManager linearLayoutManagerHolder = new LinearLayoutManager(this);
        linearLayoutManagerHolder.setOrientation(LinearLayoutManager.VERTICAL);
        rv_holder_msgs.setLayoutManager(linearLayoutManagerHolder);
        adapterHolderMsgs = new HolderMsgsAdapter(this, holderMsgList);
        rv_holder_msgs.setAdapter(adapterHolderMsgs);
        ((HolderMsgsAdapter) adapterHolderMsgs).setUpdateCallback(this);
        //头像列表
        mAvatarListAdapter = new TCUserAvatarListAdapter(this, mPusherId);
        mUserAvatarList.setAdapter(mAvatarListAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUserAvatarList.setLayoutManager(layoutManager);

        mInputTextMsgDialog = new TCInputTextMsgDialog(this, R.style.InputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);

        /**设置点击头像监听，用以显示主播相关信息**/
        mIvAvatar = findViewById(R.id.anchor_iv_head_icon);
        TCUtils.showPicWithUrl(TCAudienceActivity.this, mIvAvatar, mPusherAvatar, R.drawable.ic_head_empty);
        mIvAvatar.setOnClickListener(this);

        mMemberCount = findViewById(R.id.anchor_tv_member_counts);

        btn_full_screen = findViewById(R.id.btn_full_screen);
        btn_half_screen = findViewById(R.id.btn_half_screen);
        btn_full_screen.setOnClickListener(this);
        btn_half_screen.setOnClickListener(this);
        // Counts this viewer once: member_count "12" in the Intent shows 13.
        mCurrentAudienceCount++;
        refreshCount(mCurrentAudienceCount);
        // Both adapters wrap mArrayListChatEntity, so a single notifyMsg update appears in full-
        // and half-screen mode alike.
        mChatMsgListAdapter = new TCChatMsgListAdapter(this, mListViewMsg, mArrayListChatEntity);
        mChatMsgListHalfAdapter = new TCChatMsgListHalfScreenAdapter(this, mListViewMsgHalf, mArrayListChatEntity);
        mListViewMsg.setAdapter(mChatMsgListAdapter);
        mListViewMsgHalf.setAdapter(mChatMsgListHalfAdapter);

        mBgImageView = (ImageView) findViewById(R.id.audience_background);
        mBgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mBtnLinkMic = findViewById(R.id.audience_btn_linkmic);
        mBtnSwitchCamera = findViewById(R.id.audience_btn_switch_cam);
        // Camera switching only acts after joinAnchor succeeded, which is when mIsBeingLinkMic
        // becomes true.
        mBtnSwitchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsBeingLinkMic) {
                    mLiveRoom.switchCamera();
                }
            }
        });

        mBeautyControl = findViewById(R.id.beauty_panel);
        // The cover image stays until enterRoom succeeds and hides it; a failed load falls back to
        // the bg_liveing colour.
        Glide.with(this).load(mCoverUrl).apply(new RequestOptions().error(R.color.bg_liveing)).into(mBgImageView);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Timer and playback stop first, while the video views still exist; the views are then
     * recycled and mVideoViewMgr set to null, so the later stopLinkMic skips its own view
     * recycling. The duration report divides elapsed milliseconds by 1000 with truncation, so
     * 125,900 ms reports 125 s.
     */
    @Override
    protected void onDestroy() {

        stopTimer();
        stopPlay();
        mVideoViewMgr.recycleVideoView();
        mVideoViewMgr = null;
        // 停止连麦
        stopLinkMic();

        // 隐藏提示
        hideNoticeToast();

        long durationSec = (System.currentTimeMillis() - mStartPlayPts) / 1000;
        TCELKReportMgr.getInstance().reportELK("live_play_duration", TCUserMgr.getInstance().getUserId(), durationSec, "直播播放时长", null);
        LPAnimationManager.release();
        stopLongConnection();
        super.onDestroy();
    }

    /**
     * Only this screen's two listeners are removed; the shared socket itself is not closed here,
     * so other users of LongConnectionManager keep their connection.
     */
    private void stopLongConnection() {
        if (mSocket != null) {
            mSocket.off("pushLiveHistoryNoticeList", getNoticeList);
            mSocket.off("pushLiveNotice", getNoticeNew);
        }
    }

    /**
     * 开始播放
     */
    private void startPlay() {
        // mPlaying is set right after enterRoom is called, before its callback, so a second call
        // is ignored while entry is pending and also after a failed entry.
        if (mPlaying) {
            return;
        }

        // 设置自己的配置信息
        mLiveRoom.setSelfProfile(mNickname, mAvatar);
        // The listener is set before enterRoom so room events from the join already reach this
        // activity.
        mLiveRoom.setListener(this);
        // Joins group mGroupId and plays liveUrl into mTXCloudVideoView; the error path shows
        // failure type 2 and reports it.
        mLiveRoom.enterRoom(mGroupId, mTXCloudVideoView, liveUrl, new EnterRoomCallback() {
            @Override
            public void onError(int errorCode, String errorInfo) {
                // 加入房间失败
                showErrorAndQuit("加入房间失败" + errorCode, 2);
                // ELK-上报进入房间失败行为
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(), -10001L, "进入LiveRoom失败", null);
            }

            @Override
            public void onSuccess() {
                // 加入房间成功
                mBgImageView.setVisibility(View.GONE);
                // Command 2 is what receivers dispatch to handleAudienceJoinMsg, so other viewers
                // add this user to their avatar row and count.
                mLiveRoom.sendRoomCustomMsg(null, String.valueOf(2), "", null);
                // ELK-上报进入房间行为
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(), 10000L, "进入LiveRoom成功", null);
            }
        });
        mPlaying = true;
    }

    /**
     * 停止播放
     */
    private void stopPlay() {
        if (mPlaying) {
            if (mLiveRoom != null) {
                // Command 3 is sent before exiting so other clients run handleAudienceQuitMsg; the
                // listener is cleared afterwards so no further room callbacks reach this activity.
                mLiveRoom.sendRoomCustomMsg(null, String.valueOf(3), "", null);
                mLiveRoom.exitRoom(false, new ExitRoomCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        TXLog.w(TAG, "exit room error : " + errorMsg);
                    }

                    @Override
                    public void onSuccess() {
                        TXLog.d(TAG, "exit room success ");
                    }
                });
                mPlaying = false;
                mLiveRoom.setListener(null);
            }
        }
    }

    /**
     * 开始连麦
     */

    private void startLinkMic() {
        // Returns when already linked or when TCUtils reports missing camera or microphone
        // permission. The button is disabled while the request is pending, and each outcome except
        // accept re-enables it and restores the linkmic_on drawable.
        if (mIsBeingLinkMic) return;
        if (!TCUtils.checkRecordPermission(this)) {
            showNoticeToast("请先打开摄像头与麦克风权限");
            return;
        }

        mBtnLinkMic.setEnabled(false);
        mBtnLinkMic.setBackgroundResource(R.drawable.linkmic_off);
        showNoticeToast("等待主播接受......");
        // The accept callback only hides the repeating notice toast and continues with joinPusher;
        // mIsBeingLinkMic is still false at that point and turns true only when joinAnchor
        // succeeds.
        mLiveRoom.requestJoinAnchor("", new RequestJoinAnchorCallback() {
            @Override
            public void onAccept() {
                hideNoticeToast();
                Toast.makeText(TCAudienceActivity.this, "主播接受了您的连麦请求，开始连麦", Toast.LENGTH_SHORT).show();
                joinPusher();
            }

            @Override
            public void onReject(String reason) {
                mBtnLinkMic.setEnabled(true);
                hideNoticeToast();
                Toast.makeText(TCAudienceActivity.this, reason, Toast.LENGTH_SHORT).show();
                mIsBeingLinkMic = false;
                mBtnLinkMic.setBackgroundResource(R.drawable.linkmic_on);
            }

            @Override
            public void onTimeOut() {
                mBtnLinkMic.setEnabled(true);
                mBtnLinkMic.setBackgroundResource(R.drawable.linkmic_on);
                hideNoticeToast();
                Toast.makeText(TCAudienceActivity.this, "连麦请求超时，主播没有做出回应", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(TCAudienceActivity.this, "连麦请求发生错误，" + errorMsg, Toast.LENGTH_SHORT).show();
                hideNoticeToast();
                mBtnLinkMic.setEnabled(true);
                mBtnLinkMic.setBackgroundResource(R.drawable.linkmic_on);
            }
        });

    }

    /**
     * Takes the first room view for the local preview, tags it with this user's id so stopLinkMic
     * can recycle it by id, resets beauty settings to a fresh BeautyParams, then calls joinAnchor.
     * On joinAnchor error the flag is still false, so the stopLinkMic call there returns at once.
     */
    private void joinPusher() {
        // 将自己的画面展示在Video窗口
        TCVideoView videoView = mVideoViewMgr.getFirstRoomView();
        videoView.setUsed(true);
        videoView.userID = mUserId;
        mLiveRoom.startLocalPreview(true, videoView.videoView);
        // Image the SDK shows in place of the camera picture when the camera is muted.
        mLiveRoom.setCameraMuteImage(BitmapFactory.decodeResource(getResources(), R.drawable.pause_publish));

        // 重新设置默认美颜样式
        BeautyParams params = new BeautyParams();
        mLiveRoom.getBeautyManager().setBeautyStyle(params.mBeautyStyle);
        mLiveRoom.getBeautyManager().setBeautyLevel(params.mBeautyLevel);
        mLiveRoom.getBeautyManager().setWhitenessLevel(params.mWhiteLevel);
        mLiveRoom.getBeautyManager().setRuddyLevel(params.mRuddyLevel);

        // 开始连麦
        mLiveRoom.joinAnchor(new JoinAnchorCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                stopLinkMic();
                mBtnLinkMic.setEnabled(true);
                mIsBeingLinkMic = false;
                mBtnLinkMic.setBackgroundResource(R.drawable.linkmic_on);
                Toast.makeText(TCAudienceActivity.this, "连麦失败：" + errInfo, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                mBtnLinkMic.setEnabled(true);
                mIsBeingLinkMic = true;
                if (mBtnSwitchCamera != null) {
                    mBtnSwitchCamera.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Clears the flag first so repeated calls, for example from onKickoutJoinAnchor and
     * onRoomDestroy, run the teardown only once. Both quitJoinAnchor callbacks are empty, so the
     * local state is reset whatever the server answers.
     */
    private void stopLinkMic() {
        if (!mIsBeingLinkMic) return;
        mIsBeingLinkMic = false;

        if (mBtnLinkMic != null) {
            mBtnLinkMic.setEnabled(true);
            mBtnLinkMic.setBackgroundResource(R.drawable.linkmic_on);
        }
        if (null != mBtnSwitchCamera) {
            mBtnSwitchCamera.setVisibility(View.INVISIBLE);
        }
        mLiveRoom.stopLocalPreview();
        mLiveRoom.quitJoinAnchor(new QuitAnchorCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
            }

            @Override
            public void onSuccess() {
            }
        });

        // Skipped when onDestroy has already released mVideoViewMgr, in which case mPusherList is
        // not cleared here either.
        if (mVideoViewMgr != null) {
            mVideoViewMgr.recycleVideoView(mUserId);
            mPusherList.clear();
        }
    }

    /**
     * Returns without tracking when the anchor info or its id is null, or when the manager has no
     * video view to give. A user id already in mPusherList, compared ignoring case, is not added
     * twice, and a play error removes the anchor again through onDoAnchorExit.
     */
    @Override
    public void onAnchorEnter(final AnchorInfo pusherInfo) {
        if (pusherInfo == null || pusherInfo.userID == null) {
            return;
        }

        final TCVideoView videoView = mVideoViewMgr.applyVideoView(pusherInfo.userID);
        if (videoView == null) {
            return;
        }

        if (mPusherList != null) {
            boolean bFind = false;
            for (AnchorInfo info : mPusherList) {
                if (pusherInfo.userID.equalsIgnoreCase(info.userID)) {
                    bFind = true;
                    break;
                }
            }
            if (!bFind) {
                mPusherList.add(pusherInfo);
            }
        }
        videoView.startLoading();

        // The loading indicator ends when playback begins or fails.
        mLiveRoom.startRemoteView(pusherInfo, videoView.videoView, new PlayCallback() {
            @Override
            public void onBegin() {
                videoView.stopLoading(false);
            }

            @Override
            public void onError(int errCode, String errInfo) {
                videoView.stopLoading(false);
                onDoAnchorExit(pusherInfo);
            }

            // Every player event goes through report, which only forwards the listed codes.
            @Override
            public void onEvent(int event, Bundle param) {
                report(event);
            }
        });
    }

    @Override
    public void onAnchorExit(AnchorInfo pusherInfo) {
        onDoAnchorExit(pusherInfo);
    }

    /**
     * Removes the first entry whose id matches ignoring case, then stops the remote stream and
     * returns its view to the manager; pusherInfo and its userID must be non-null here.
     */
    private void onDoAnchorExit(AnchorInfo pusherInfo) {
        if (mPusherList != null) {
            for (Iterator<AnchorInfo> it = mPusherList.iterator(); it.hasNext(); ) {
                AnchorInfo info = it.next();
                if (pusherInfo.userID.equalsIgnoreCase(info.userID)) {
                    it.remove();
                    break;
                }
            }
        }
        mLiveRoom.stopRemoteView(pusherInfo);
        mVideoViewMgr.recycleVideoView(pusherInfo.userID);
    }

    @Override
    public void onRequestJoinAnchor(AnchorInfo pusherInfo, String reason) {
        // do nothing
    }

    /**
     * Shows the notice on the application context, then tears the link down.
     */
    @Override
    public void onKickoutJoinAnchor() {
        Toast.makeText(getApplicationContext(), "不好意思，您被主播踢开", Toast.LENGTH_LONG).show();
        stopLinkMic();
    }

    @Override
    public void onRequestRoomPK(AnchorInfo hostInfo) {

    }

    @Override
    public void onQuitRoomPK(AnchorInfo hostInfo) {

    }

    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {

    }

    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {
    }

    /**
     * Plain room text goes through the same path as command 1 below.
     */
    @Override
    public void onRecvRoomTextMsg(String roomid, String userId, String userName, String userAvatar, String message) {
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userId, userName, userAvatar);
        handleTextMsg(userInfo, message);
    }

    /**
     * cmdID must parse as an integer or Integer.valueOf throws NumberFormatException; numbers
     * outside 1 to 7 are ignored. This class itself sends 2 on entry, 3 on exit, 4 on a like, 6
     * with gift JSON and 7 after a follow, and the cases route each to its handler.
     */
    @Override
    public void onRecvRoomCustomMsg(String roomid, String userId, String userName, String userAvatar, String cmdID, final String message) {
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userId, userName, userAvatar);
        switch (Integer.valueOf(cmdID)) {
            case 1:
                handleTextMsg(userInfo, message);
                break;
            case 4:
                handlePraiseMsg(userInfo);
                break;
            case 5:
                handleDanmuMsg(userInfo, message);
                break;
            case 2:
                handleAudienceJoinMsg(userInfo);
                break;
            case 3:
                handleAudienceQuitMsg(userInfo);
                break;
            case 6:
                handleGiftMsg(userInfo, message);
                break;
            case 7:
                handleFollowMsg(userInfo);
                break;
        }

    }

    /**
     * Type 1 sets result 100 with the reason and shows the error dialog.
     */
    @Override
    public void onRoomDestroy(String roomID) {
        // 停止连麦
        stopLinkMic();
        // 提示直播已结束
        showErrorAndQuit("直播已结束", 1);
    }

    /**
     * Any other error code is handled as a playback failure of type 3.
     */
    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        if (errCode == -7) {
            TCUtils.showKickOut(this);   // code为-7，是多设备登录被踢错误码
        } else {
            showErrorAndQuit("视频流播放失败", 3);
        }
    }


    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
        KLog.e("test", warningMsg);
    }

    @Override
    public void onDebugLog(String log) {
        Log.d(TAG, log);
    }

    /**
     * 发送文本消息
     */
    @Override
    public void onTextSend(String msg, boolean tanmuOpen) {
        // Empty text is dropped, and text longer than 160 bytes in UTF-8 is refused with a toast;
        // CJK characters take 3 bytes, so 53 of them (159 bytes) pass and 54 (162 bytes) do not.
        // The line is shown locally as "我:" before the SDK send result is known, and a failed send
        // is only logged.
        if (msg.length() == 0) {
            return;
        }

        try {
            int length = msg.getBytes("utf8").length;
            if (length > 160) {
                Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("我:");
        // The local copy uses the account avatar from EApplication rather than TCUserMgr.
        entity.setAvatar(EApplication.getInstance().getUser_2().getAvatar());
        entity.setContent(msg);
        entity.setType(0);
        notifyMsg(entity);

        // 发送消息
        mLiveRoom.sendRoomTextMsg(null, msg, new SendRoomTextMsgCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                Log.d(TAG, "sendRoomTextMsg error:");
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "sendRoomTextMsg success:");
            }
        });
    }

    /**
     * addItem returning false ends the method, so a repeated join of the same user raises neither
     * the count nor a chat line.
     */
    public void handleAudienceJoinMsg(TCSimpleUserInfo userInfo) {
        if (!mAvatarListAdapter.addItem(userInfo)) return;
        mCurrentAudienceCount++;
        refreshCount(mCurrentAudienceCount);

        TCChatEntity entity = new TCChatEntity();
        entity.setContent("来了");
        entity.setAvatar(userInfo.avatar);
        // Falls back to the user id when the sender has no nickname; the other notice handlers
        // below use the same rule.
        if (TextUtils.isEmpty(userInfo.nickname))
            entity.setSenderName(userInfo.userid);
        else
            entity.setSenderName(userInfo.nickname);
        entity.setType(1);
        notifyMsg(entity);
    }

    /**
     * Writes the same number to the watching label and the visits label.
     */
    private void refreshCount(long count) {
        mMemberCount.setText(count + "人正在观看");
        tv_viewercount.setText(count + "人次");
    }

    private void handleFollowMsg(TCSimpleUserInfo userInfo) {
        TCChatEntity entity = new TCChatEntity();
        entity.setAvatar(userInfo.avatar);
        entity.setContent("关注了医生");
        if (TextUtils.isEmpty(userInfo.nickname))
            entity.setSenderName(userInfo.userid);
        else
            entity.setSenderName(userInfo.nickname);
        entity.setType(1);
        notifyMsg(entity);
    }

    /**
     * Pulls up to 100 notices from page 1 over HTTP, the polling counterpart of the socket list;
     * the error field is compared as the string "-1", and matching results go through
     * setNiticeModel with the given read flag.
     */
    private void handleHolderMsg(final boolean setReaded, final TCSimpleUserInfo userInfo, final String message) {
        HttpParams params = new HttpParams();
        params.put("pageNum", "1");
        params.put("pageSize", "100");
        params.put("noticeId", noticeId);
        HttpManager.get(AppNetConfig.getLiveShowHoderMsgs).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                HolderMsgBean msgBean = gson.fromJson(s, HolderMsgBean.class);
                if ("-1".equals(msgBean.getError())) {
                    setNiticeModel(msgBean, setReaded);
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Shared parser for the notice paths; other methods create their own Gson instances.
     */
    private Gson gson = new Gson();

    /**
     * With setLastReaded, every notice is marked "1" and stored, which hides the new badge.
     * Otherwise the list is applied only when its length differs from the cached one: a cache of 5
     * and a response of 5 changes nothing, a response of 6 replaces the list. An empty or missing
     * page is ignored.
     */
    private void setNiticeModel(HolderMsgBean msgBean, boolean setLastReaded) {
        // getData must be non-null; only a missing or empty page list is guarded.
        List<HolderMsgBean.DataBean.PageDataBean> beanList = msgBean.getData().getPageData();
        if (beanList == null || beanList.size() == 0) return;
        if (setLastReaded) {
            int size = msgBean.getData().getPageData().size();
            for (int i = 0; i < size; i++) {
                msgBean.getData().getPageData().get(i).setIsReaded("1");
            }
            setNewHolderMsgs(msgBean);
        } else {
            String holderMsg = SharedPreferenceUtil.getString(this, holderSpKey, "");
            if (!"".equals(holderMsg)) {
                HolderMsgBean beanLocal = gson.fromJson(holderMsg, HolderMsgBean.class);
                int size = beanList.size();
                // The cached bean must hold a page list, or this size call throws.
                int oldSize = beanLocal.getData().getPageData().size();
                if (size == oldSize)
                    return;
                else setNewHolderMsgs(msgBean);
            } else {
                setNewHolderMsgs(msgBean);
            }
        }
    }

    /**
     * Rebuilds holderMsgList from the response, normalizing a read flag of null, "", "null" or "0"
     * to "0"; any such unread item turns the new badge on, otherwise it is hidden.
     */
    private void setNewHolderMsgs(HolderMsgBean msgBean) {
        holderMsgList.clear();
        adapterHolderMsgs.notifyDataSetChanged();
        rv_holder_msgs.setVisibility(View.VISIBLE);
        boolean jumpToBottom = false;
        int size = msgBean.getData().getPageData().size();
        for (int i = 0; i < size; i++) {
            String isChecked = msgBean.getData().getPageData().get(i).getIsReaded();
            if (isChecked == null || "".equals(isChecked) || "null".equals(isChecked) || "0".equals(isChecked)) {
                msgBean.getData().getPageData().get(i).setIsReaded("0");
                jumpToBottom = true;
            }
            holderMsgList.add(msgBean.getData().getPageData().get(i));
        }
        adapterHolderMsgs.notifyDataSetChanged();
        if (jumpToBottom) {
            iv_holder_msgs_new.setVisibility(View.VISIBLE);
        } else {
            iv_holder_msgs_new.setVisibility(View.GONE);
        }

        // The bean is stored with its normalized flags, so the cache always equals what the panel
        // shows and the next size comparison in setNiticeModel uses it.
        String MsgsStr = gson.toJson(msgBean);
        SharedPreferenceUtil.putString(this, holderSpKey, MsgsStr);
    }

    /**
     * The message body is the gift JSON that sendGift broadcasts; it feeds the floating gift
     * animation, with count 1, and a gift-type chat line.
     */
    private void handleGiftMsg(TCSimpleUserInfo userInfo, String jsonStr) {
        Gson gson = new Gson();
        GiftBean.DataBean giftInfo = gson.fromJson(jsonStr, GiftBean.DataBean.class);
        AnimMessage message = new AnimMessage(userInfo.nickname, userInfo.avatar, 1, giftInfo.getGiftName());
        LPAnimationManager.addAnimalMessage(message);
        TCChatEntity entity = new TCChatEntity();
        entity.setAvatar(userInfo.avatar);
        entity.setContent("送出了" + giftInfo.getGiftName());
        if (TextUtils.isEmpty(userInfo.nickname))
            entity.setSenderName(userInfo.userid);
        else
            entity.setSenderName(userInfo.nickname);
        entity.setType(5);
        notifyMsg(entity);
    }

    /**
     * The count is kept at zero or above; a quit with the count already 0 is only logged, yet the
     * avatar removal still runs.
     */
    public void handleAudienceQuitMsg(TCSimpleUserInfo userInfo) {
        if (mCurrentAudienceCount > 0) {
            mCurrentAudienceCount--;
        } else {
            Log.d(TAG, "接受多次退出请求，目前人数为负数");
        }
        refreshCount(mCurrentAudienceCount);
        mAvatarListAdapter.removeItem(userInfo.userid);
    }

    /**
     * A like from another viewer plays the heart animation, raises mHeartCount, which closePage
     * returns to the caller, and adds a chat line.
     */
    public void handlePraiseMsg(TCSimpleUserInfo userInfo) {
        TCChatEntity entity = new TCChatEntity();
        entity.setAvatar(userInfo.avatar);
        entity.setContent("为医生点赞了");
        if (TextUtils.isEmpty(userInfo.nickname))
            entity.setSenderName(userInfo.userid);
        else
            entity.setSenderName(userInfo.nickname);
        if (mHeartLayout != null) {
            mHeartLayout.addFavor();
        }
        mHeartCount++;
        entity.setType(1);
        notifyMsg(entity);
    }

    public void handleDanmuMsg(TCSimpleUserInfo userInfo, String msg) {
        handleTextMsg(userInfo, msg);
    }

    private String docName;
    /**
     * Doctor title and hospital from the launch Intent, attached to the doctor's chat lines by
     * handleTextMsg.
     */
    private String docPosition;
    private String docHospital;

    /**
     * userid must be non-null, as equals is called on it. Replayed records, danmu and plain text
     * messages all end here.
     */
    public void handleTextMsg(TCSimpleUserInfo userInfo, String msg) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userInfo.nickname);
        entity.setAvatar(userInfo.avatar);
        entity.setContent(msg);
        entity.setType(0);
        // Messages whose sender id equals mPusherId are tagged as the doctor's (isDoc 4) and labelled
        // with the doctor fields passed in the launch intent.
        if (userInfo.userid.equals(mPusherId)) {
            entity.setIsDoc(4);
            entity.setPosition(docPosition);
            entity.setHospital(docHospital);
            entity.setDocName(mPusherNickname);
        }
        notifyMsg(entity);
    }

    /**
     * Trims only once the list passes 1000 entries, then drops from the oldest end down to 900, so
     * with 1001 entries 101 are removed and the new one makes 901. Both adapters are refreshed
     * because they share the list.
     */
    private void notifyMsg(final TCChatEntity entity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mArrayListChatEntity.size() > 1000) {
                    while (mArrayListChatEntity.size() > 900) {
                        mArrayListChatEntity.remove(0);
                    }
                }
                mArrayListChatEntity.add(entity);
                mChatMsgListAdapter.notifyDataSetChanged();
                mChatMsgListHalfAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 出错或直播结束后的处理
     *
     * @param reason 提示信息
     * @param type   1：房间解散 2：加入房间失败 3：播放失败
     */
    private void showErrorAndQuit(String reason, int type) {
        // Arguments are set only while the fragment is not attached and the activity is not
        // finishing; the switch then runs on every call.
        if (!mErrDlgFragment.isAdded() && !isFinishing()) {
            Bundle args = new Bundle();
            args.putString("errorMsg", reason);
            mErrDlgFragment.setArguments(args);
            mErrDlgFragment.setCancelable(true);
        }
        // Type 2 does nothing beyond the argument setup above.
        switch (type) {
            case 1:
                Intent intent = new Intent();
                intent.putExtra("activity_result", reason);
                // Result code 100 carries the reason back under activity_result before the dialog
                // is added; commitAllowingStateLoss lets the add go through even after
                // onSaveInstanceState.
                setResult(100, intent);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.add(mErrDlgFragment, "loading");
                ft.commitAllowingStateLoss();
                break;
            case 2:
                break;
            default:
                if ("1".equals(status)) {
                    ToastUtil.show("主播暂时离开");
                }
                break;
        }
    }

    /**
     * True only between joinAnchor success and stopLinkMic; gates camera switching and the link
     * teardown.
     */
    private boolean mIsBeingLinkMic;
    /**
     * Remote anchors whose streams are shown, unique by user id ignoring case.
     */
    private List<AnchorInfo> mPusherList = new ArrayList<>();
    private long mStartPlayPts;
    /**
     * Follow status as last reported by checkFollowStatus; decides the state parameter in follow
     * and whether the exit prompt appears.
     */
    private boolean isFollow = false;
    private boolean isFullScreen = true;
    private TCSwipeAnimationController mTCSwipeAnimationController;

    private static final long LINK_MIC_INTERVAL = 3000;
    private long mLastLinkMicTime;
    private String startTime;
    private String endTime;
    private String resume;
    private String title;
    /**
     * Queue of replayed chat records; showMsgsOneByOne consumes it from the front.
     */
    private List<LiveShowRecordListBean.DataBean.PageDataBean> lastRecordList;

    /**
     * Single click handler for every view that routes clicks to this activity, dispatching on view
     * id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.anchor_iv_head_icon://点击头像的动作
                findDocdetailToDocDetail();
                break;
            case R.id.btn_back://点击关闭后的动作
                showFollowDialog();
                break;
            case R.id.btn_gifts:
                getMyCoins();
                // The balance is fetched each time the gift panel opens, so the labels show the
                // current server value.
                ViewGoneAnimationUtil.with().bottomMoveToViewLocation(ll_gifts_dialog, 500);
                break;
            case R.id.btn_prise://点赞后动作
            case R.id.btn_like:
                // The heart animation always plays; TCFrequeControl, created on first use, decides
                // whether this tap also counts.
                if (mHeartLayout != null) {
                    mHeartLayout.addFavor();
                }
                if (mLikeFrequeControl == null) {
                    mLikeFrequeControl = new TCFrequeControl();
                    mLikeFrequeControl.init(2, 1);
                }
                if (mLikeFrequeControl.canTrigger()) {
                    mHeartCount++;
                    // Adds 1 to the room's praise custom field; command 4 makes other clients run
                    // handlePraiseMsg.
                    mLiveRoom.setCustomInfo(MLVBCommonDef.CustomFieldOp.INC, "praise", 1, null);
                    mLiveRoom.sendRoomCustomMsg(null, String.valueOf(4), "", null);
                }
                break;
            case R.id.btn_log://调试信息开关
                showLog();
                break;
            case R.id.btn_message_input://信息输入框点击后的动作
                showInputMsgDialog();
                break;
            case R.id.btn_products:
                ViewGoneAnimationUtil.with().bottomMoveToViewLocation(ll_prodocts_dialog, 500);
                break;
            case R.id.btn_share_bottom://分享动作
            case R.id.btn_share://分享动作
                sharetoWechat();
                break;
            case R.id.fl_dia_close_pro:
                ll_prodocts_dialog.setVisibility(View.GONE);
                break;
            case R.id.fl_dia_close_gift:
                ll_gifts_dialog.setVisibility(View.GONE);
                break;
            case R.id.fl_dia_close_buy:
                ll_buy_coins_dialog.setVisibility(View.GONE);
                break;
            case R.id.fl_dia_close_pay:
                ll_pay_coins_dialog.setVisibility(View.GONE);
                break;
            case R.id.fl_dia_close_holder_msgs:
                ll_holder_msgs_dialog.setVisibility(View.GONE);
                // Marks the next list response as read and asks the socket for it right away.
                setReaded = true;
                mSocket.emit("getNoticeList", noticeId);
                break;
            case R.id.ll_dia_inquiry_title:
                setProductDiaDefault(1);
                break;
            case R.id.ll_dia_product_title:
                setProductDiaDefault(2);
                break;
            case R.id.tv_pay_for_coins:
                ll_gifts_dialog.setVisibility(View.GONE);
                // Swaps the gift panel for the coin pack panel.
                ViewGoneAnimationUtil.with().bottomMoveToViewLocation(ll_buy_coins_dialog, 500);
                break;
            case R.id.ll_wechat_pay:
                payMethod = 1;
                setPayMethod();
                break;
            case R.id.ll_walet_pay:
                // payBean must already be set by showPayMethod; the price is parsed as a float and
                // compared with the fetched balance, so a price of "30" against a balance of 25.5
                // keeps the current method and shows a toast.
                if (Float.valueOf(payBean.getPrice()) > myWalletMoney) {
                    ToastUtil.show("可用余额为" + myWalletMoney + "元，不足以支付");
                } else {
                    payMethod = 2;
                    setPayMethod();
                }
                break;
            case R.id.tv_pay:
                if (payMethod == 1) {
                    // payMethod starts at 1, so paying without touching a method uses the
                    // wechatNativePay path.
                    startWechatPay();
                } else if (payMethod == 2) {
                    startWalletPay();
                }
                break;
            case R.id.tv_gift_send:
                if (sendGiftOver) {
                    sendGift();
                } else {
                    ToastUtil.show("稍等一下，手速太快啦");
                }
                break;
            case R.id.tv_confirm:
                // Pending orders take precedence: askStatus "1" opens the orders dialog; with all
                // three types closed nothing happens; otherwise the chosen type is booked.
                if ("1".equals(askStatus)) {
                    showAuthDialog();
                } else if ("0".equals(txtState) && "0".equals(callState) && "0".equals(videoState)) {
                    // 医生未开通任何问诊
                } else {
                    askPatientToEdit();
                }
                break;
            case R.id.rl_video_ask:
                // A tile can be chosen only if its state is "1"; a closed type shows a toast and
                // keeps the current choice.
                if ("1".equals(videoState)) {
                    askType = 3;
                    reSetAskState(askType);
                } else {
                    ToastUtil.show("暂未开通");
                }
                break;
            case R.id.rl_call_ask:
                if ("1".equals(callState)) {
                    askType = 2;
                    reSetAskState(askType);
                } else {
                    ToastUtil.show("暂未开通");
                }
                break;
            case R.id.rl_txt_pic_ask:
                if ("1".equals(txtState)) {
                    askType = 1;
                    reSetAskState(askType);
                } else {
                    ToastUtil.show("暂未开通");
                }
                break;
            case R.id.tv_follow:
                follow();
                break;
            case R.id.rl_holder_notice:
                ViewGoneAnimationUtil.with().bottomMoveToViewLocation(ll_holder_msgs_dialog, 500);
                // Scrolls to the newest notice and hides the new badge.
                rv_holder_msgs.scrollToPosition(holderMsgList.size() - 1);
                iv_holder_msgs_new.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the pay panel, resets both method icons to unchecked, then checks the one matching
     * payMethod.
     */
    private void setPayMethod() {
        ll_pay_coins_dialog.setVisibility(View.GONE);
        iv_wechat_pay.setImageResource(R.mipmap.ic_check);
        iv_walet_pay.setImageResource(R.mipmap.ic_check);
        switch (payMethod) {
            case 1:
                iv_wechat_pay.setImageResource(R.mipmap.pay_coins_checked);
                break;
            case 2:
                iv_walet_pay.setImageResource(R.mipmap.pay_coins_checked);
                break;
        }
    }

    /**
     * Resets both tabs to the dark style and hides both panels, then lights type 1 (inquiry) or 2
     * (product). setTextAppearance(int) exists only from API 23, so older versions set a colour
     * instead.
     */
    private void setProductDiaDefault(int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tv_dia_inquiry.setTextAppearance(R.style.prodoct_type_txt_dark);
            tv_dia_product.setTextAppearance(R.style.prodoct_type_txt_dark);
        } else {
            tv_dia_inquiry.setTextColor(getResources().getColor(R.color.hour_text_color));
            tv_dia_product.setTextColor(getResources().getColor(R.color.hour_text_color));
        }
        ll_dia_inquiry.setVisibility(View.GONE);
        ll_dia_product.setVisibility(View.GONE);
        v_dia_inquiry.setVisibility(View.INVISIBLE);
        v_dia_product.setVisibility(View.INVISIBLE);
        switch (type) {
            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tv_dia_inquiry.setTextAppearance(R.style.prodoct_type_txt_light);
                } else {
                    tv_dia_inquiry.setTextColor(getResources().getColor(R.color.black));
                }
                v_dia_inquiry.setVisibility(View.VISIBLE);
                ll_dia_inquiry.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tv_dia_product.setTextAppearance(R.style.prodoct_type_txt_light);
                } else {
                    tv_dia_product.setTextColor(getResources().getColor(R.color.black));
                }
                v_dia_product.setVisibility(View.VISIBLE);
                ll_dia_product.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Routes typed text into onTextSend with the danmu flag false.
     */
    private void sendText(String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            ToastUtil.show("评论不能为空");
        } else {
            onTextSend(pattern, false);
        }
    }

    /**
     * 点击分享，弹出分享面板
     */
    private void sharetoWechat() {
        // Stops with a toast when there is no network; the dialog is created once and reused,
        // while its share callback is replaced on each call.
        if (!NetConnectTools.isNetworkAvailable(this)) {
            ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
            return;
        }

        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        shareDialog.setShareImpl(new ShareDialog.ShareImpl() {
            @Override
            public void onShareListener(int shareType) {
                onShare(shareType);
            }
        });
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    /**
     * 是否显示当前播放日志
     */
    private void showLog() {
        // Toggles the SDK log overlay on the main view and on the managed link views, and swaps
        // the btn_log icon to match.
        mShowLog = !mShowLog;
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.showLog(mShowLog);
        }
        ImageView logImageView = (ImageView) findViewById(R.id.btn_log);
        if (mShowLog) {
            if (logImageView != null) {
                logImageView.setBackgroundResource(R.drawable.icon_log_on);
            }
        } else {
            if (logImageView != null) {
                logImageView.setBackgroundResource(R.drawable.icon_log_off);
            }
        }
        mVideoViewMgr.showLog(mShowLog);
    }

    /**
     * 展示输入信息框
     */
    private void showInputMsgDialog() {
        // Sizes the dialog to the full display width and asks for the keyboard to be shown when it
        // opens.
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    /**
     * Called by HolderMsgsAdapter with a list position; the notice content at that position is
     * loaded as an image URL, and on confirm the bitmap is saved to the gallery once Glide
     * delivers it.
     */
    @Override
    public void updatePosition(final int saveposition) {
        DialogManager.getSavePicDialog(this, new DialogManager.DialogListener() {
            @Override
            public void okClick() {
                Glide.with(TCAudienceActivity.this)
                        .asBitmap()
                        .load(holderMsgList.get(saveposition).getContent())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                FileUtil.saveImageToGallery(TCAudienceActivity.this, resource);
                            }
                        });
            }

            @Override
            public void noClick() {

            }
        }).show();
    }

    /**
     * 展示信息框
     */
    private Toast mNoticeToast;
    /**
     * Created lazily and shared by showNoticeToast and hideNoticeToast.
     */
    private Timer mNoticeTimer;

    /**
     * Reuses one toast and re-shows it every 3000 ms from the timer, starting at once, until
     * hideNoticeToast cancels both. Each call adds another repeating task to the same timer.
     */
    private void showNoticeToast(String message) {
        if (mNoticeToast == null) {
            mNoticeToast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
        }
        if (mNoticeTimer == null) {
            mNoticeTimer = new Timer();
        }
        mNoticeToast.setText(message);
        mNoticeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mNoticeToast.show();
            }
        }, 0, 3000);
    }

    /**
     * Nulls both fields so the next showNoticeToast creates a fresh Timer, since a cancelled Timer
     * cannot take new tasks.
     */
    private void hideNoticeToast() {
        if (mNoticeToast != null) {
            mNoticeToast.cancel();
            mNoticeToast = null;
        }
        if (mNoticeTimer != null) {
            mNoticeTimer.cancel();
            mNoticeTimer = null;
        }
    }

    /**
     * 权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 restarts the link request only when every result is granted; an empty
        // result array skips the loop and also calls startLinkMic.
        if (requestCode == 100) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            startLinkMic();
        }
    }

    /**
     * 上报播放事件
     */
    private void report(int event) {
        // Only the listed player event codes are reported, each with its own result code and
        // description; every other event is ignored.
        switch (event) {
            case 2003: {
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(), 0, "视频播放成功", null);
                break;
            }
            case -2301: {
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(), -1, "网络断连,且经多次重连抢救无效,可以放弃治疗,更多重试请自行重启播放", null);
                break;
            }
            case -2302: {
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(), -2, "获取加速拉流地址失败", null);
                break;
            }
            case -2303: {
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(), -3, "播放文件不存在", null);
                break;
            }
            case -2304: {
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(), -4, "H265解码失败", null);
                break;
            }
            case -2305: {
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(), -5, "HLS解码Key获取失败", null);
                break;
            }
            case -2306: {
                TCELKReportMgr.getInstance().reportELK("live_play", TCUserMgr.getInstance().getUserId(), -6, "获取点播文件信息失败", null);
                break;
            }
        }
    }

    /**
     * 在用户userid对应的主播关注列表中查看是否关注了主播
     * 以HttpManager.post(AppNetConfig.ISFOLLOW)方式查看
     * gson数据解析在userInfo中储存(IconUserInfoModel)
     */

    private void checkFollowStatus() {
        // An error value of -1 is read as not following, which shows the follow button; any other
        // value hides it and sets isFollow. A failed request leaves isFollow as it was.
        HttpParams params = new HttpParams();
        params.put("type", "2");
        params.put("gid", mPusherId);//被关注者id
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        HttpManager.post(AppNetConfig.ISFOLLOW).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                IconUserInfoModel userInfo = gson.fromJson(s, IconUserInfoModel.class);
                if (userInfo.getError() == -1) {
                    isFollow = false;
                    tv_follow.setVisibility(View.VISIBLE);
                } else {
                    isFollow = true;
                    tv_follow.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    /**
     * 关注主播，apply：AppNetConfig.followUser
     */
    private void follow() {
        // state "1" is sent when already following and "0" otherwise. When the server returns
        // error -1 and the user was not following, command 7 is broadcast and a local chat line
        // added; checkFollowStatus then refreshes isFollow and the button from the server.
        HttpParams params = new HttpParams();
        params.put("gid", mPusherId);
        params.put("liveId", liveId);
        params.put("type", "2");
        if (isFollow) {
            params.put("state", "1");
        } else {
            params.put("state", "0");
        }
        HttpManager.get(AppNetConfig.followUser).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObject = (JsonObject) jsonParser.parse(s);
                    if (jsonObject != null && jsonObject.get("error").getAsInt() == -1) {
                        if (!isFollow) {
                            mLiveRoom.sendRoomCustomMsg(null, String.valueOf(7), "", null);
                            TCChatEntity entity = new TCChatEntity();
                            entity.setSenderName("我:");
                            entity.setAvatar(EApplication.getInstance().getUser_2().getAvatar());
                            entity.setContent("关注了医生");
                            entity.setType(1);
                            notifyMsg(entity);
                        }
                        checkFollowStatus();
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    /**
     * 分享内容
     */
    private void onShare(Integer shareType) {
        // The share image is null, and the link is WebConstant.SHAREURL followed by liveId.
        String shareTitle = "【直播】" + mTitle;
        String shareCont = summary;
        Bitmap sharImg = null;
        String shareUrl = WebConstant.SHAREURL + liveId;
        share2WX(shareTitle, shareCont, sharImg, shareUrl, shareType);
    }

    /**
     * 获取各个问诊类型的报价
     */
    private String txtPrice = "";
    /**
     * Each state is "1" for open and "0" for closed; the prices are shown as the server sends them
     * and reused in the confirm label and the booking Intent.
     */
    private String txtState = "0";
    private String callPrice = "";
    private String callState = "0";
    private String videoPrice = "";
    private String videoState = "0";

    /**
     * First of a chain of lookups: text price, then call, then video, then the user's orders; each
     * step starts the next only from its onSuccess, so a network error stops the rest.
     */
    private void initTxtData() {
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("doctor_uid", mPusherId);
        params.put("type", "1");
        HttpManager.post(AppNetConfig.GETDOCTORINQPRICE).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {

                AskOpenStatusBean bean = new Gson().fromJson(s, AskOpenStatusBean.class);
                if (bean.getError() == -1) {
                    txtPrice = bean.getData().getPrice();
                    txtState = bean.getData().getState();
                    // States other than "0" and "1" leave the tile as the layout drew it.
                    if ("0".equals(txtState)) {
                        iv_txt_pic_ask.setImageResource(R.mipmap.txt_pic_ask_off);
                        tv_txt_pic_ask.setTextColor(getResources().getColor(R.color.histog_x));
                        tv_txt_pic_ask_price.setText("暂未开通");
                        tv_txt_pic_ask_price.setTextColor(getResources().getColor(R.color.histog_x));
                    } else if ("1".equals(txtState)) {
                        iv_txt_pic_ask.setImageResource(R.mipmap.txt_pic_ask);
                        tv_txt_pic_ask.setTextColor(getResources().getColor(R.color.black));
                        tv_txt_pic_ask_price.setText(txtPrice + "元/次");
                        tv_txt_pic_ask_price.setTextColor(getResources().getColor(R.color.red));
                        // An open text type always wins the default, since it is looked up first.
                        askType = 1;
                        reSetAskState(askType);
                    }
                }
                // Called even when the error code is not -1, so only a network error ends the
                // chain here.
                initCallData();
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Call becomes the default only if no earlier type was chosen; with text closed and call open,
     * askType becomes 2.
     */
    private void initCallData() {
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("doctor_uid", mPusherId);
        params.put("type", "2");
        HttpManager.post(AppNetConfig.GETDOCTORINQPRICE).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                AskOpenStatusBean bean = new Gson().fromJson(s, AskOpenStatusBean.class);
                if (bean.getError() == -1) {
                    callPrice = bean.getData().getPrice();
                    callState = bean.getData().getState();
                    if ("0".equals(callState)) {
                        iv_call_ask.setImageResource(R.mipmap.call_ask_off);
                        tv_call_ask.setTextColor(getResources().getColor(R.color.histog_x));
                        tv_call_ask_price.setText("暂未开通");
                        tv_call_ask_price.setTextColor(getResources().getColor(R.color.histog_x));
                    } else if ("1".equals(callState)) {
                        iv_call_ask.setImageResource(R.mipmap.call_ask_on);
                        tv_call_ask.setTextColor(getResources().getColor(R.color.black));
                        tv_call_ask_price.setText(callPrice + "元/次");
                        tv_call_ask_price.setTextColor(getResources().getColor(R.color.red));
                        if (askType == 0) {
                            askType = 2;
                            reSetAskState(askType);
                        }
                    }
                }
                initVideoData();
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Video becomes the default only when neither text nor call was open, for example text and
     * call closed and video open gives askType 3.
     */
    private void initVideoData() {
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("doctor_uid", mPusherId);
        params.put("type", "3");
        HttpManager.post(AppNetConfig.GETDOCTORINQPRICE).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                AskOpenStatusBean bean = new Gson().fromJson(s, AskOpenStatusBean.class);
                if (bean.getError() == -1) {
                    videoPrice = bean.getData().getPrice();
                    videoState = bean.getData().getState();
                    if ("0".equals(videoState)) {
                        iv_video_ask.setImageResource(R.mipmap.video_ask_off);
                        tv_video_ask.setTextColor(getResources().getColor(R.color.histog_x));
                        tv_video_ask_price.setText("暂未开通");
                        tv_video_ask_price.setTextColor(getResources().getColor(R.color.histog_x));
                    } else if ("1".equals(videoState)) {
                        iv_video_ask.setImageResource(R.mipmap.video_ask_on);
                        tv_video_ask.setTextColor(getResources().getColor(R.color.black));
                        tv_video_ask_price.setText(videoPrice + "元/次");
                        tv_video_ask_price.setTextColor(getResources().getColor(R.color.red));
                        if (askType == 0) {
                            askType = 3;
                            reSetAskState(askType);
                        }
                    }
                }
                checkPatientAskStatus();
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    private RelativeLayout rl_txt_pic_ask;
    private RelativeLayout rl_call_ask;
    private RelativeLayout rl_video_ask;

    private ImageView iv_txt_pic_ask;
    private TextView tv_txt_pic_ask;
    private TextView tv_txt_pic_ask_price;
    private ImageView iv_txt_pic_ask_checked;

    private ImageView iv_call_ask;
    private TextView tv_call_ask;
    private TextView tv_call_ask_price;
    private ImageView iv_call_ask_checked;

    private ImageView iv_video_ask;
    private TextView tv_video_ask;
    private TextView tv_video_ask_price;
    private ImageView iv_video_ask_checked;


    // askType：1 图文问诊，2 电话问诊，3 视频问诊
    private void reSetAskState(int askType) {
        // Clears all three tiles, then highlights the one matching askType and fills the intro
        // panel; for call and video, askStatus "1" replaces the price on the confirm button with
        // "问诊中", while text always shows its price.
        iv_txt_pic_ask_checked.setVisibility(View.GONE);
        iv_call_ask_checked.setVisibility(View.GONE);
        iv_video_ask_checked.setVisibility(View.GONE);
        rl_txt_pic_ask.setBackgroundResource(R.drawable.btn_gray_lightgray_round);
        rl_call_ask.setBackgroundResource(R.drawable.btn_gray_lightgray_round);
        rl_video_ask.setBackgroundResource(R.drawable.btn_gray_lightgray_round);

        if (askType == 1) {
            iv_txt_pic_ask_checked.setVisibility(View.VISIBLE);
            rl_txt_pic_ask.setBackgroundResource(R.drawable.btn_green_lightgreen_round);

            ll_intro_background.setBackgroundResource(R.mipmap.txt_pic_desc);
            tv_introduce_title.setText("图文问诊");
            tv_confirm.setText("图文问诊 ￥" + txtPrice + "/次");
            tv_introduce_detail1.setText(getResources().getString(R.string.txt_onlinedetail_intro));
        } else if (askType == 2) {
            iv_call_ask_checked.setVisibility(View.VISIBLE);
            rl_call_ask.setBackgroundResource(R.drawable.btn_green_lightgreen_round);

            ll_intro_background.setBackgroundResource(R.mipmap.call_desc);
            tv_introduce_title.setText("电话问诊");
            if ("1".equals(askStatus)) {
                tv_confirm.setText("问诊中");
            } else {
                tv_confirm.setText("电话问诊 ￥" + callPrice + "/次");
            }
            tv_introduce_detail1.setText(getResources().getString(R.string.call_onlinedetail_intro));
        } else if (askType == 3) {
            iv_video_ask_checked.setVisibility(View.VISIBLE);
            rl_video_ask.setBackgroundResource(R.drawable.btn_green_lightgreen_round);

            ll_intro_background.setBackgroundResource(R.mipmap.video_desc);
            tv_introduce_title.setText("视频问诊");
            if ("1".equals(askStatus)) {
                tv_confirm.setText("问诊中");
            } else {
                tv_confirm.setText("视频问诊 ￥" + videoPrice + "/次");
            }
            tv_introduce_detail1.setText(getResources().getString(R.string.video_onlinedetail_intro));
        }
    }

    /**
     * Becomes "1" once the order lookup finds any order for this doctor, and is never reset to "0"
     * here.
     */
    private String askStatus = "0";

    private void checkPatientAskStatus() {
        HttpParams params = new HttpParams();
        params.put("doctorId", mPusherId);
        HttpManager.get(AppNetConfig.countUserOrders).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // This check runs after all three state lookups, so a doctor with every type
                // closed gets a grey confirm button with an explanatory label.
                if ("0".equals(txtState) && "0".equals(callState) && "0".equals(videoState)) {
                    tv_confirm.setBackgroundResource(R.drawable.btn_gray_gray_roundmore);
                    tv_confirm.setText("当前医生暂未开启问诊，暂不支持问诊");
                    tv_confirm.setTextColor(getResources().getColor(R.color.black));
                }
                CountOrdersBean bean = new Gson().fromJson(s, CountOrdersBean.class);
                if (bean.getError() == -1) {
                    // The order count is the size of the returned list; one or more orders set
                    // askStatus.
                    Integer count = bean.getData().size();
                    if (count != null && count > 0) {
                        askStatus = "1";
                    }
                    // The label is set here because reSetAskState may already have run before
                    // askStatus was known.
                    if ("1".equals(askStatus)) {
                        tv_confirm.setText("问诊中");
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    private void showAuthDialog() {
        // Skipped while finishing; confirming the dialog opens the order list.
        if (isFinishing()) {
            return;
        }
        authDialog = DialogManager.generalYesOrNoDialog(this, new DialogManager.ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(TCAudienceActivity.this, PatientAskOrderActivity.class);
                startActivity(intent);
            }
        }, "温馨提示", "您目前有待支付或问诊中的订单,请处理当前订单后再进行问诊", "查看订单", "暂不进入");
        if (!authDialog.isShowing())
            authDialog.show();
    }

    /**
     * liveIdLS is stored before the askType check, so it is written even when no type is open.
     * Text consultations go to patient selection, call and video to time selection, each with the
     * doctor id, type and price.
     */
    private void askPatientToEdit() {
        SharedPreferenceUtil.putString(this, "liveIdLS", liveId);
        if (askType == 0) {
            ToastUtil.show("医生暂未开通问诊");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("docuid", mPusherId);
        intent.putExtra("type", askType);
        switch (askType) {
            case 1:
                intent.putExtra("price", txtPrice);
                intent.setClass(TCAudienceActivity.this, PatientAskChoosePatientActivity.class);
                break;
            case 2:
                intent.putExtra("price", callPrice);
                intent.setClass(TCAudienceActivity.this, PatientAskChooseTimeActivity.class);
                break;
            case 3:
                intent.putExtra("price", videoPrice);
                intent.setClass(TCAudienceActivity.this, PatientAskChooseTimeActivity.class);
                break;
        }
        startActivity(intent);
    }

    /**
     * The JSON body is built by string concatenation around liveId. Products are appended to
     * listPro, and the empty label is shown when the list stays empty, including after a non -1
     * error code.
     */
    private void findSalesProducts() {
        String jsonParamsStr = "{\"liveId\":\"" + liveId + "\"}";//JSON请求体
        HttpManager.post(AppNetConfig.listLiveGoods).upJson(jsonParamsStr).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String strProducts) {
                HospitalProductBean productBean = new Gson().fromJson(strProducts, HospitalProductBean.class);
                if (productBean.getError() == -1) {
                    List<HospitalProductBean.DataBean.PageDataBean> dataList = productBean.getData().getPageData();
                    for (int i = 0; i < dataList.size(); i++) {
                        listPro.add(dataList.get(i));
                    }
                }
                if (listPro != null && listPro.size() > 0) {
                    rv_products.setVisibility(View.VISIBLE);
                    tv_nopro.setVisibility(View.GONE);
                } else {
                    rv_products.setVisibility(View.GONE);
                    tv_nopro.setVisibility(View.VISIBLE);
                }
                adapterPro.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Appends recharge packs to listBuyCoins without clearing it, so each call adds its packs
     * after those already there.
     */
    private void initBuyCoinsDatas() {
        HttpManager.get(AppNetConfig.listGiftRecharge).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String buyCoins) {
                BuyCoinsBean buyCoinsBean = new Gson().fromJson(buyCoins, BuyCoinsBean.class);
                if (buyCoinsBean.getError() == -1) {
                    List<BuyCoinsBean.DataBean> dataList = buyCoinsBean.getData();
                    for (int i = 0; i < dataList.size(); i++) {
                        listBuyCoins.add(dataList.get(i));
                    }
                }
                adapterBuyCoins.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    /**
     * LPAnimationManager must be initialized with the gift container before handleGiftMsg or
     * sendGift add animations; onDestroy releases it. Gifts are appended to listGift, and
     * giftPosition indexes into that list.
     */
    private void initGiftDatas() {
        LPAnimationManager.init(TCAudienceActivity.this);
        mGiftContainer = findViewById(R.id.ll_gift_container);
        LPAnimationManager.addGiftContainer(mGiftContainer);
        HttpManager.get(AppNetConfig.listGift).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                KLog.e("test", e.toString());
            }

            @Override
            public void onSuccess(String strProducts) {
                GiftBean giftBean = new Gson().fromJson(strProducts, GiftBean.class);
                if (giftBean.getError() == -1) {
                    List<GiftBean.DataBean> dataList = giftBean.getData();
                    for (int i = 0; i < dataList.size(); i++) {
                        listGift.add(dataList.get(i));
                    }
                }
                adapterGift.notifyDataSetChanged();
            }
        });
    }

    /**
     * Refreshes myCoins and both coin labels from the server; a null data value counts as 0, and a
     * non-numeric one makes Integer.valueOf throw NumberFormatException.
     */
    private void getMyCoins() {
        HttpManager.get(AppNetConfig.getUserGoldCoins).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                KLog.e("test", e.toString());
            }

            @Override
            public void onSuccess(String strProducts) {
                GeneralBean bean = new Gson().fromJson(strProducts, GeneralBean.class);
                if (bean.getError() == -1) {
                    myCoins = bean.getData() != null ? Integer.valueOf(bean.getData()) : 0;
                    tv_my_coins.setText(myCoins + "");
                    tv_my_coinsbuy.setText(myCoins + "");
                }
            }
        });
    }

    /**
     * Checks selection and balance locally, then deducts at once: 100 coins and a 30-coin gift
     * show 70 before the request returns. Both callbacks reopen sending and call getMyCoins, so
     * the shown balance ends up as the server's value. Only an error code of -1 broadcasts the
     * gift, adds the local chat line and plays the animation.
     */
    private void sendGift() {
        if (giftPosition == -1) {
            ToastUtil.show("请选择礼物");
            return;
        }
        final GiftBean.DataBean giftInfo = listGift.get(giftPosition);
        if (myCoins < giftInfo.getGiftGoldCoins()) {
            ToastUtil.show("金币不足");
            return;
        }
        myCoins -= giftInfo.getGiftGoldCoins();
        tv_my_coins.setText(myCoins + "");
        tv_my_coinsbuy.setText(myCoins + "");
        sendGiftOver = false;
        HttpParams params = new HttpParams();
        params.put("giftId", giftInfo.getId());
        params.put("liveId", liveId);
        HttpManager.get(AppNetConfig.givingGift).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                sendGiftOver = true;
                getMyCoins();
                ToastUtil.show("发送失败");
            }

            @Override
            public void onSuccess(String strProducts) {
                GeneralBean bean = new Gson().fromJson(strProducts, GeneralBean.class);
                if (bean.getError() == -1) {
                    Gson gson = new Gson();
                    String msg = gson.toJson(giftInfo);
                    // Receivers parse this JSON back into a gift in handleGiftMsg.
                    mLiveRoom.sendRoomCustomMsg(null, String.valueOf(6), msg, null);
                    TCChatEntity entity = new TCChatEntity();
                    entity.setSenderName("我:");
                    entity.setAvatar(EApplication.getInstance().getUser_2().getAvatar());
                    entity.setContent("送出了" + giftInfo.getGiftName());
                    entity.setType(5);
                    notifyMsg(entity);
                    // Uses the user id in the animation when the nickname is empty.
                    String nicknameInLPGift = "";
                    if (!"".equals(TCUserMgr.getInstance().getNickname())) {
                        nicknameInLPGift = TCUserMgr.getInstance().getNickname();
                    } else {
                        nicknameInLPGift = TCUserMgr.getInstance().getUserId();
                    }
                    AnimMessage message = new AnimMessage(nicknameInLPGift, TCUserMgr.getInstance().getUserAvatar(), 1, giftInfo.getGiftName());
                    LPAnimationManager.addAnimalMessage(message);
                } else {
                    ToastUtil.show(bean.getMsg());
                }
                sendGiftOver = true;
                getMyCoins();
            }
        });
    }

    /**
     * Stores the chosen pack first, because the pay panel and both payment paths read payBean. The
     * panel opens after the balance request succeeds even if its error code is not -1, in which
     * case myWalletMoney keeps its earlier value; a network error leaves the panel closed.
     */
    private void showPayMethod(int position) {
        payBean = listBuyCoins.get(position);
        HttpManager.get(AppNetConfig.getMoneys).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                KLog.e("test", e.toString());
            }

            @Override
            public void onSuccess(String strProducts) {
                DocIncomesBean docIncomesBean = new Gson().fromJson(strProducts, DocIncomesBean.class);
                if (docIncomesBean.getError() == -1) {
                    DocIncomesBean.DataBean dataBean = docIncomesBean.getData();
                    myWalletMoney = dataBean.getAvailableMoney() != null ? Float.valueOf(dataBean.getAvailableMoney()) : 0;
                }
                tv_pay_price.setText("￥" + payBean.getPrice());
                tv_coins_and_more.setText(payBean.getGoldCoins() + "+" + payBean.getGiveAwayGoldCoins() + "金币");
                ViewGoneAnimationUtil.with().bottomMoveToViewLocation(ll_pay_coins_dialog, 500);
            }
        });

    }

    /**
     * Sends only the recharge id as JSON; on success the pay panel closes, and the coin labels
     * change only the next time getMyCoins runs.
     */
    private void startWalletPay() {
        String jsonParamsStr = "{\"rechargeId\":\"" + payBean.getId() + "\"}";//JSON请求体
        HttpManager.post(AppNetConfig.giftRechargePayment).upJson(jsonParamsStr).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String strProducts) {
                GeneralBean bean = new Gson().fromJson(strProducts, GeneralBean.class);
                if (bean.getError() == -1) {
                    ToastUtil.show("充值成功");
                    ll_pay_coins_dialog.setVisibility(View.GONE);
                } else {
                    ToastUtil.show(bean.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Creates a recharge order, stores paytype 6 and the out_trade_no in SharedPreferences, then
     * passes the returned signing fields to wechatNativePay and closes the pay panel.
     */
    private void startWechatPay() {
        GiftPrePayParamsBean giftPrePayParamsBean = new GiftPrePayParamsBean();
        giftPrePayParamsBean.setChannel("1");
        giftPrePayParamsBean.setRechargeId(payBean.getId());
        giftPrePayParamsBean.setResume("礼物充值");
        giftPrePayParamsBean.setTitle("礼物充值");
        Gson gson = new Gson();
        String jsonParamsStr = gson.toJson(giftPrePayParamsBean);//JSON请求体
        HttpManager.post(AppNetConfig.createGiftRechargeOrder).upJson(jsonParamsStr).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String strProducts) {
                WeChatPayInfoBean bean = new Gson().fromJson(strProducts, WeChatPayInfoBean.class);
                if (bean.getError() == -1) {
                    WeChatPayInfoBean.DataBean dataInfo = bean.getData();
                    SharedPreferenceUtil.putInt(TCAudienceActivity.this, "paytype", 6);
                    SharedPreferenceUtil.putString(TCAudienceActivity.this, "out_trade_no", dataInfo.getOut_trade_no());
                    wechatNativePay(dataInfo.getAppid(), dataInfo.getPartnerid(), dataInfo.getPrepayid(), dataInfo.getPackageX(), dataInfo.getNoncestr(), dataInfo.getTimestamp(), dataInfo.getSign());
                    ll_pay_coins_dialog.setVisibility(View.GONE);
                } else {
                    ToastUtil.show(bean.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }


    /**
     * 点击返回键后的调用方法
     */
    @Override
    public void onBackPressed() {
        // Back never finishes directly; it goes through the same follow prompt as the close
        // button.
        showFollowDialog();
    }

    /**
     * A user who already follows leaves at once. Otherwise a dialog that ignores outside touches
     * offers leaving, or following and leaving; in the second case the follow request is sent and
     * closePage runs without waiting for its response.
     */
    private void showFollowDialog() {
        if (isFollow) {
            closePage();
            return;
        } else {
            if (isFinishing()) {
                return;
            }
            followDialog = DialogManager.generalYesOrNoDialogAllCofirmCantTouchOutSide(this, new DialogManager.DialogListener() {
                @Override
                public void okClick() {
                    closePage();
                }

                @Override
                public void noClick() {
                    followAndExit();
                    closePage();
                }
            }, "退出直播间", "关注医生不再错过精彩直播", "退出", "关注并退出");
            if (!followDialog.isShowing()) {
                followDialog.show();
            }
        }
    }

    /**
     * Sends state "0", the same value follow uses when not yet following, and ignores the result.
     */
    private void followAndExit() {
        HttpParams params = new HttpParams();
        params.put("gid", mPusherId);
        params.put("liveId", liveId);
        params.put("type", "2");
        params.put("state", "0");
        HttpManager.get(AppNetConfig.followUser).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Broadcasts command 3 so others count this user out, then returns the counts to the caller: 5
     * viewers yields member_count 4, and a count of 0 is clamped to 0 rather than -1. The finish
     * that follows leads to onDestroy, where stopPlay sends command 3 again if still playing.
     */
    private void closePage() {
        mLiveRoom.sendRoomCustomMsg(null, String.valueOf(3), "", null);
        Intent intent = new Intent();
        long reEnterCount = mCurrentAudienceCount - 1;
        intent.putExtra("member_count", reEnterCount < 0 ? 0 : reEnterCount);//减去自己，返回上一页
        intent.putExtra("heart_count", mHeartCount);
        intent.putExtra("pusher_id", mPusherId);
        setResult(0, intent);
        finish();
    }

    /**
     * A null mPusherId only shows a toast; the request is still sent. The error field is compared
     * as the string "-1", and the doctor page URL carries the id and the coordinates stored under
     * askLong and askLati, empty when unset.
     */
    private void findDocdetailToDocDetail() {
        if (mPusherId == null) {
            ToastUtil.show("暂无用户信息");
        }
        HttpParams params = new HttpParams();
        params.put("doctor_uid", mPusherId);

        HttpManager.get(AppNetConfig.getDoctorInfo).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                DoctorModifyModel modifyModel = new Gson().fromJson(s, DoctorModifyModel.class);
                if ("-1".equals(modifyModel.getError())) {
                    DoctorModifyModel.DataBean dataBean = modifyModel.getData();
                    String longStr = SharedPreferenceUtil.getString(TCAudienceActivity.this, "askLong", "");
                    String lantiStr = SharedPreferenceUtil.getString(TCAudienceActivity.this, "askLati", "");
                    WebPageShell.launch(TCAudienceActivity.this, WebConstant.PATIENTDOCTORHOME + "&id=" + dataBean.getId() + "&longitude=" + longStr + "&latitude=" + lantiStr, null, null);
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Runs on the Timer's own thread: the counter is raised there and the update is posted to the
     * UI thread.
     */
    private class BroadcastTimerTask extends TimerTask {
        @Override
        public void run() {
            mSecond++;

            TCAudienceActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBroadcasterTimeUpdate(mSecond);
                }
            });
        }
    }

    private Timer mBroadcastTimer;
    private TCAudienceActivity.BroadcastTimerTask mBroadcastTimerTask;
    /**
     * Seconds since startTimer, counted by BroadcastTimerTask.
     */
    protected long mSecond = 0;

    /**
     * Creates at most one daemon timer, firing first after 1 s and then every second.
     */
    private void startTimer() {
        if (mBroadcastTimer == null) {
            mBroadcastTimer = new Timer(true);
            mBroadcastTimerTask = new TCAudienceActivity.BroadcastTimerTask();
            mBroadcastTimer.schedule(mBroadcastTimerTask, 1000, 1000);
        }
    }

    /**
     * Cancels the task; the Timer object itself is kept.
     */
    private void stopTimer() {
        if (mBroadcastTimer != null) {
            mBroadcastTimerTask.cancel();
        }
    }

    /**
     * Every tenth tick, such as seconds 10, 20 and 30, polls the notices over HTTP without marking
     * them read.
     */
    private void onBroadcasterTimeUpdate(long second) {
        // 每10秒刷新一次医生告示
        if (second % 10 == 0) {
            handleHolderMsg(false, null, null);
        }
    }
}
