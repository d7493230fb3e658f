/*
 * Shows the detail page of one live session and its host's other recordings. initDatas fetches the
 * session by the intent's "id". On success it stores the reply in fields, then on the UI thread
 * fills the header and share card, requests the history list, and starts a one-second countdown on
 * handler while the status is "0". Reaching zero in the countdown, or returning to the screen,
 * calls initDatas again. History pages come from findHistoryVideos using mPage; each finished
 * request sends what=1 to v_handler, which ends the list's loading state. The start button routes
 * by status to the live player, the web playback page, or a toast.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.famabb.pull.PullListener;
import com.famabb.pull.PullRecyclerView;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.DocRoomVideosAdapter;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.model.liveshow.DocVideosBean;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCUserMgr;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.UIUtil;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.SecondsCoverDaysUtil;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.ZxingUtil;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TCHTTPMgr;
import com.alterex.eye.aayanhushijigouban.view.SimpleRefreshHeadView;
import com.alterex.eye.aayanhushijigouban.view.SimpleRefreshMoreView;
import com.socks.library.KLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播主页
 */
public class LiveShowDocRoomActivity extends BaseActivity implements View.OnClickListener, PullListener {

    private ImageView iv_head;
    private TextView tv_start;
    private TextView iv_share;
    private TextView tv_starttime;
    private TextView tv_viewercount;
    private LinearLayout ll_seconds;
    /**
     * Compared as a string in onClick and in the UI branch of initDatas. It is null until the
     * first detail reply arrives, so a tap before then matches no case and does nothing.
     */
    private String status;
    private String userid;
    private String title;
    private String liveId;
    private String fileId;
    private String resume;
    private String nickname;
    private String avatar;
    private String livePlayUrl;
    private String hlsPlayUrl;
    private String historlyPlayUrl;
    private String likeCount;
    private String viewerCount;
    private String createTime;
    private String groupId;
    private String headimgurl;
    private String bg;
    /**
     * Holds start_time with its last three characters removed, e.g. "yyyy-MM-dd HH:mm:ss" becomes
     * "yyyy-MM-dd HH:mm". It starts as "" rather than null.
     */
    private String startTime = "";
    private String endTime;
    private String playUrl;
    private String frontCover;
    private String livePlay;
    private ImageView iv_bg;
    private TextView tv_title;
    private TextView tv_maintheme;
    private TextView tv_summary;
    private TextView tv_countdown_d;
    private TextView tv_countdown_h;
    private TextView tv_countdown_m;
    private TextView tv_countdown_s;
    /**
     * The full, untrimmed start_time, kept only while the status is "0" and set to null for any
     * other status. A non-empty value is what turns the countdown on.
     */
    private String futrueTime = null;
    /**
     * Whole seconds left until futrueTime. It is boxed and null until startCountDownSecounds sets
     * it, which always happens before runnable is posted, so runnable never unboxes null.
     */
    private Long seconds = null;
    private TextView tv_time_range;
    private TextView tv_retitle;
    private TextView tv_reresume;
    private TextView tv_playback_title;
    private NestedScrollView nsv;
    private ShareDialog shareDialog;
    private RelativeLayout view_container;
    private TextView tv_share_title;
    private TextView tv_share_summary;
    private ImageView iv_qrcode;
    private ImageView iv_share_avatar;
    private TextView tv_share_time;
    private TextView tv_share_name;
    private TextView tv_share_positon;
    private TextView tv_share_hospital;
    /**
     * Starts empty and is given to the adapter in initViews, before any page has been fetched.
     */
    private ArrayList<DocVideosBean.DataBean.ListBean> datas = new ArrayList<>();
    private PullRecyclerView mRv;
    private String docName = "";//名字
    private String docPosition = "";//职位
    private String docHospital = "";//医院
    private String pv;//观看人次
    /**
     * Built while the activity is constructed, on the main thread, so the countdown ticks run
     * there and can touch views.
     */
    private android.os.Handler handler = new android.os.Handler();
    private DocRoomVideosAdapter mDataAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_show_doc_room);
        //设置状态栏图标为深色
        BarTextColorUtils.StatusBarLightMode(this);
        // Views are looked up before initDatas, because its callback writes straight into them.
        initViews();
        initDatas();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(R.string.professional_live);
        iv_bg = findViewById(R.id.iv_bg);
        tv_maintheme = findViewById(R.id.tv_maintheme);
        tv_summary = findViewById(R.id.tv_summary);
        iv_head = findViewById(R.id.iv_head);
        tv_start = findViewById(R.id.tv_start);
        iv_share = findViewById(R.id.iv_share);
        tv_viewercount = findViewById(R.id.tv_viewercount);
        tv_starttime = findViewById(R.id.tv_starttime);
        ll_seconds = findViewById(R.id.ll_seconds);
        tv_countdown_d = findViewById(R.id.tv_countdown_d);
        tv_countdown_h = findViewById(R.id.tv_countdown_h);
        tv_countdown_m = findViewById(R.id.tv_countdown_m);
        tv_countdown_s = findViewById(R.id.tv_countdown_s);
        tv_time_range = findViewById(R.id.tv_time_range);
        tv_retitle = findViewById(R.id.tv_retitle);
        tv_reresume = findViewById(R.id.tv_reresume);
        tv_playback_title = findViewById(R.id.tv_playback_title);
        nsv = findViewById(R.id.nsv);
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, final int scrollX, final int scrollY, int oldScrollX, int oldScrollY) {
                //滚到底部
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    mPage++;
                    findHistoryVideos();
                    Log.e("test", mPage + "页开始请求");
                }
            }

        });
        tv_start.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        mRv = findViewById(R.id.recycle_view);
        mDataAdapter = new DocRoomVideosAdapter(this);
        mDataAdapter.setList(datas);

        // Refresh and load-more are both disabled, so paging is driven by the NestedScrollView
        // listener above rather than by the list's own pull gestures.
        mRv.setHeadRefreshView(new SimpleRefreshHeadView(this))
                .setMoreRefreshView(new SimpleRefreshMoreView(this))
                .setUseLoadMore(false)
                .setUseRefresh(false)
                .setPullLayoutManager(new LinearLayoutManager(this))
                .setPullListener(this)
                .setPullItemAnimator(null)
                .build(mDataAdapter);
        // 关闭列表的嵌套滑动
        mRv.setNestedScrollingEnabled(false);
        view_container = findViewById(R.id.view_container);
        tv_share_title = findViewById(R.id.tv_share_title);
        tv_share_summary = findViewById(R.id.tv_share_summary);
        iv_qrcode = findViewById(R.id.iv_qrcode);
        iv_share_avatar = findViewById(R.id.iv_share_avatar);
        tv_share_time = findViewById(R.id.tv_share_time);
        tv_share_name = findViewById(R.id.tv_share_name);
        tv_share_positon = findViewById(R.id.tv_share_positon);
        tv_share_hospital = findViewById(R.id.tv_share_hospital);
    }

    @Override
    public void onClick(View v) {
        // Status "3" opens the web playback page only when hlsPlayUrl is non-empty. A null or
        // unknown status falls through without any feedback.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_start:
                if ("1".equals(status)) {//直播中点击进入直播
                    startLivePlay();
                } else if ("3".equals(status)) {//已结束
                    if (hlsPlayUrl != null && !"".equals(hlsPlayUrl)) {
                        startVodPlay();
                    } else {
                        ToastUtil.show("直播已经结束");
                    }
                } else if ("2".equals(status)) {//已结束
                    ToastUtil.show("直播已经结束");
                } else if ("0".equals(status)) {//准备中
                    ToastUtil.show("直播尚未开始");
                }
                break;
            case R.id.iv_share:
                shareLiveRoom();
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the detail when the user returns, so the status, labels and countdown reflect
        // the server's current state.
        initDatas();
    }
    /**
     * 初始化数据
     */
    private void initDatas()  {
        // The id from the intent is used for the request and then overwritten by the "id" field of
        // the reply.
        liveId = getIntent().getStringExtra("id");
        TCUserMgr.getInstance().liveListDetail(liveId, EApplication.getInstance().getUser_2().getToken(), new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                KLog.e("test", data.toString());
                // A reply that comes after the user has left the screen is dropped: the image
                // loads below cannot start on a destroyed activity.
                if (isDestroyed()) {
                    return;
                }
                try {
                    // Fields are read in order. A missing key throws at that point, so fields
                    // before it take new values and later ones keep their old values.
                    liveId = data.getString("id");
                    //直播状态 0未开始 1直播中 2已结束 3回放
                    status = data.getString("status");
                    userid = data.getString("userid");
                    title = data.getString("title");
                    //直播内容
                    resume = data.getString("resume");
                    livePlayUrl = data.getString("live_play_url");
                    hlsPlayUrl = data.getString("hls_play_url");
                    historlyPlayUrl = data.getString("historly_play_url");
                    likeCount = data.getString("like_count");
                    viewerCount = data.getString("viewer_count");
                    createTime = data.getString("create_time");
                    String futruTime = data.getString("start_time");
                    //直播预览中
                    if ("0".equals(status)) {
                        futrueTime = futruTime;
                    } else {
                        futrueTime = null;
                    }
                    // A value of three characters or fewer is kept as is; a longer one loses its
                    // seconds, e.g. "yyyy-MM-dd HH:mm:ss" (19 chars) becomes the first 16 chars.
                    if (futruTime.length() > 3) {
                        futruTime = futruTime.substring(0, futruTime.length() - 3);
                    }
                    startTime = futruTime;
                    endTime = data.getString("end_time");
                    //背景图
                    bg = data.getString("bg");
                    //昵称,医院
                    nickname = data.getString("docter_name");
                    // For a JSON null, org.json's getString yields the text "null". It is mapped
                    // to "" so the title line built below does not show that word.
                    docName = nickname.equals("null") ? "" : nickname;
                    docPosition = data.getString("docter_title").equals("null") ? "" : data.getString("docter_title");
                    docHospital = !data.getString("hospital").equals("null") ? data.getString("hospital") : "";
                    headimgurl = data.getString("headimgurl");
                    pv = data.getString("pv");
                } catch (JSONException e) {
                    // Even after a parse error, the UI update below still runs with whatever the
                    // fields now hold.
                    e.printStackTrace();
                }
                // The callback is not assumed to be on the main thread, so all view work is posted
                // to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //请求历史视频
                        findHistoryVideos();
                        //头像
                        TCUtils.showPicWithUrl(LiveShowDocRoomActivity.this, iv_head, headimgurl, R.drawable.ic_head_empty);
                        tv_maintheme.setText(title);
                        tv_summary.setText(resume);
                        tv_reresume.setText(resume);
                        // The trimmed start "yyyy-MM-dd HH:mm" becomes "MM-dd HH:mm" after
                        // substring(5), then "MM/dd HH:mm". The end "yyyy-MM-dd HH:mm:ss" becomes
                        // "HH:mm" via substring(11, length-3).
                        String timeStart = startTime != null && startTime.length() > 5 ? startTime.substring(5, startTime.length()).replace("-", "/") : "";
                        String timeEnd = endTime != null && endTime.length() > 5 ? endTime.substring(11, endTime.length() - 3) : "";
                        tv_time_range.setText("直播时间：" + timeStart + "-" + timeEnd);
                        tv_viewercount.setText(pv + "人次观看");
                        tv_starttime.setText(startTime + "开始");
                        // Statuses "0" and "1" share the button text, and so do "2" and "3". Only
                        // the bracketed prefix of the title line differs between them.
                        if ("0".equals(status)) {
                            tv_playback_title.setText("直播回放");
                            tv_start.setText("进入直播");
                            tv_retitle.setText("【即将开播】" + docHospital + docName + docPosition + "在线直播：" + title);
                        } else if ("1".equals(status)) {
                            tv_playback_title.setText("直播回放");
                            tv_start.setText("进入直播");
                            tv_retitle.setText("【正在直播】" + docHospital + docName + docPosition + "在线直播：" + title);
                        } else if ("2".equals(status)) {
                            tv_playback_title.setText("更多回放");
                            tv_start.setText("进入直播回放");
                            tv_retitle.setText("【直播回放】" + docHospital + docName + docPosition + "在线直播：" + title);
                        } else if ("3".equals(status)) {
                            tv_playback_title.setText("更多回放");
                            tv_start.setText("进入直播回放");
                            tv_retitle.setText("【直播回放】" + docHospital + docName + docPosition + "在线直播：" + title);
                        }
                        //背景图片
                        Glide.with(LiveShowDocRoomActivity.this).asBitmap().apply(new RequestOptions().error(R.color.cyan)).load(bg).into(iv_bg);
                        initSharePic();
                        if (null != futrueTime && futrueTime.length() > 0) {
                            // initDatas can run several times: on restart, and when the countdown
                            // ends. Removing the pending tick first keeps a second loop from
                            // decrementing seconds twice per second.
                            handler.removeCallbacks(runnable);
                            startCountDownSecounds();
                        } else {
                            ll_seconds.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("test", "失败" + msg);
            }
        });

    }
    /**
     * Each tick takes one off seconds, redraws, and reposts itself after 1000 ms. At zero it
     * reloads the detail instead, and that reload either hides the countdown or restarts it from
     * the server's start time.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (seconds > 0) {
                seconds--;
                refreshTimeCount();
                handler.postDelayed(this, 1000);
            } else {
                handler.removeCallbacks(runnable);
                initDatas();
            }
        }
    };

    /**
     * toDhmsStyle is expected to return four comma-separated parts: days, hours, minutes and
     * seconds. Any other number of parts leaves the four views unchanged.
     */
    private void refreshTimeCount(){
        String timeStr = SecondsCoverDaysUtil.toDhmsStyle(seconds);
        String[] timeArr = timeStr.split(",");
        if (timeArr.length == 4) {
            tv_countdown_d.setText(timeArr[0]);
            tv_countdown_h.setText(timeArr[1]);
            tv_countdown_m.setText(timeArr[2]);
            tv_countdown_s.setText(timeArr[3]);
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountDownSecounds() {
        // The block is shown first and hidden again below if the start time has already passed.
        ll_seconds.setVisibility(View.VISIBLE);
        // If parsing fails, dateBegin stays at the current time, which is earlier than dateEnd.
        // seconds then comes out zero or negative and the countdown hides.
        Date dateBegin = new Date();
        // The pattern matches the untrimmed start_time and is read in the device's default time
        // zone.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            dateBegin = format.parse(futrueTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date dateEnd = new Date(System.currentTimeMillis());
        // Integer division truncates toward zero. For example, 90 061 500 ms ahead gives 90061
        // seconds, which is one day, one hour, one minute and one second.
        seconds = (dateBegin.getTime() - dateEnd.getTime()) / 1000;
        if (seconds > 0) {
            handler.post(runnable);
        } else {
            handler.removeCallbacks(runnable);
            ll_seconds.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so runnable, which may call initDatas, cannot run after the
        // activity is gone.
        handler.removeCallbacks(runnable);
    }

    /**
     * 生成分享图
     */
    private void initSharePic() {
        tv_share_title.setText(title);
        tv_share_summary.setText(resume);
        // The QR code is a 60 dp square converted to pixels. The app drawable is passed to
        // createQRImage along with the size.
        int targetSize = UIUtil.dip2px(this, 60);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.eye_anim_last);
        // The code encodes WebConstant.SHAREURL followed by the session id, so it must run after
        // liveId is set by the reply.
        Bitmap bit = ZxingUtil.createQRImage(WebConstant.SHAREURL + liveId, targetSize, targetSize, bitmap);
        iv_qrcode.setImageBitmap(bit);
        String avaratarUrl = headimgurl;
        TCUtils.showPicWithUrl(LiveShowDocRoomActivity.this, iv_share_avatar, avaratarUrl, R.drawable.ic_head_empty);
        // Unlike the header, a value too short to cut is shown raw instead of as "". The end time
        // is cut only when it is longer than 11 characters.
        String timeStart = startTime != null && startTime.length() > 5 ? startTime.substring(5, startTime.length()).replace("-", "/") : startTime;
        String timeEnd = endTime != null && endTime.length() > 11 ? endTime.substring(11, endTime.length() - 3) : endTime;
        tv_share_time.setText(timeStart + "-" + timeEnd);
        tv_share_name.setText(docName);
        tv_share_positon.setText(docPosition);
        tv_share_hospital.setText(docHospital);
    }

    /**
     * 把直播间需要的信息放入观众页面
     */
    private void startLivePlay() {
        // Passes the session to the audience screen. pusher_name falls back to userid when
        // nickname is empty, and group_id is "room_" plus the host's userid.
        Intent intent = new Intent(this, TCAudienceActivity.class);
        intent.putExtra("play_url", livePlayUrl);
        intent.putExtra("summary", resume);
        intent.putExtra("id", liveId);
        intent.putExtra("noticeId", liveId);
        //主播Id
        String id = userid;
        intent.putExtra("pusher_id", id == null ? "" : id);
        //主播名字
        String pusherName = TextUtils.isEmpty(nickname) ? userid : nickname;
        intent.putExtra("pusher_name", pusherName);
        //主播头像
        intent.putExtra("pusher_avatar", headimgurl);
        //点赞数
        intent.putExtra("heart_count", "" + likeCount);
        //观看数
        intent.putExtra("member_count", "" + viewerCount);
        //组播id
        intent.putExtra("group_id", "room_" + userid);
        intent.putExtra("play_type", livePlay);
        String fileIds = this.fileId;
        // A null fileId is sent as "" rather than null.
        intent.putExtra("file_id", fileIds == null ? "" : fileIds);

        intent.putExtra("cover_pic", bg);
        intent.putExtra("timestamp", createTime);
        //直播间名字
        intent.putExtra("room_title", title);
        // Started with request code 100, the same code startVodPlay uses.
        startActivityForResult(intent, 100);
    }

    /**
     * 把点播需要的信息放入点播页面
     */
    private void startVodPlay() {
        // Opens WebPageShell on PLAYBACKDETAIL plus the session id. It sends the same extras as
        // the live path, except that play_url carries hlsPlayUrl.
        Intent intent = new Intent(this, WebPageShell.class);
        intent.putExtra("url", WebConstant.PLAYBACKDETAIL + liveId);
        intent.putExtra("play_url", hlsPlayUrl);
        intent.putExtra("summary", resume);
        intent.putExtra("id", liveId);
        //主播Id
        String id = userid;
        intent.putExtra("pusher_id", id == null ? "" : id);
        //主播名字
        String pusherName = TextUtils.isEmpty(nickname) ? userid : nickname;
        intent.putExtra("pusher_name", pusherName);
        //主播头像
        intent.putExtra("pusher_avatar", headimgurl);
        //点赞数
        intent.putExtra("heart_count", "" + likeCount);
        //观看数
        intent.putExtra("member_count", "" + viewerCount);
        //组播id
        intent.putExtra("group_id", "room_" + userid);
        intent.putExtra("play_type", livePlay);
        String fileIds = this.fileId;
        intent.putExtra("file_id", fileIds == null ? "" : fileIds);

        intent.putExtra("cover_pic", bg);
        intent.putExtra("timestamp", createTime);
        //直播间名字
        intent.putExtra("room_title", title);

        startActivityForResult(intent, 100);
    }

    /**
     * 分享直播间
     */
    private void shareLiveRoom() {
        // Without a network, a toast is shown and no dialog opens.
        if (!NetConnectTools.isNetworkAvailable(this)) {
            ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
            return;
        }
        // The dialog is built once and reused. Its share callback is set again on every call, and
        // show is skipped if the dialog is already visible.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        shareDialog.setShareImpl(new ShareDialog.ShareImpl() {
            @Override
            public void onShareListener(int weacher) {
                onShare(weacher);
            }
        });

        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }

    }


    /**
     * 分享各个平台
     *
     * @param shareWeatcher 各个平台
     */
    public void onShare(Integer shareWeatcher) {
        String weburl = "http://m.livehost.example/wxaward/eye/index.php?share=1&r=eye/live&live_id=" + liveId;
        // The title and resume go to share2WX together with the built link and the platform code
        // from the dialog; the third argument is null.
        share2WX(title, resume, null, weburl, shareWeatcher);
    }

    @Override
    public void onLoadMore() {
        mPage++;
        findHistoryVideos();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * One-based page number. The first findHistoryVideos call, made from initDatas, asks for page
     * 1, and each scroll to the bottom or load-more adds one before requesting.
     */
    private int mPage = 1;

    /**
     * 查看用户历史视频
     */
    private void findHistoryVideos() {
        // Requests pages of "50" for the host userid, which only the detail reply supplies. This
        // is why the first call is made from initDatas' success path.
        TCUserMgr.getInstance().getDocLiveList("50", mPage + "", EApplication.getInstance().getUser_2().getToken(), userid, new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                Log.e("test", mPage + data.toString());
                // A reply whose code is not 200 is ignored, and no completion message is sent.
                if (data.optInt("code") == 200) {
                    Gson gson = new Gson();
                    final DocVideosBean model = gson.fromJson(data.toString(), DocVideosBean.class);
                    // Every item in the page is stamped with the current session's doctor title
                    // and name before it reaches the adapter.
                    if (model.getData().getList() != null && model.getData().getList().size() > 0) {
                        for (int i = 0; i < model.getData().getList().size(); i++) {
                            model.getData().getList().get(i).setDocter_title(docPosition);
                            model.getData().getList().get(i).setDocter_name(docName);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // setList appends each page to the adapter's list.
                                mDataAdapter.setList(model.getData().getList());
                                Message message = new Message();
                                message.what = 1;
                                v_handler.sendMessage(message);

                            }
                        });
                    } else {
                        // An empty page still sends what=1, so the list leaves its loading state
                        // even when there is nothing more to add.
                        Message message = new Message();
                        message.what = 1;
                        v_handler.sendMessage(message);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("test", "失败" + msg);
            }
        });
    }

    /**
     * Created on the main thread, so a message sent from a network callback thread still reaches
     * mRv on the main thread.
     */
    private Handler v_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what=1 is handled; it calls onComplete(true) on the list.
            if (msg.what == 1) {
                mRv.onComplete(true);
            }
        }
    };
}
