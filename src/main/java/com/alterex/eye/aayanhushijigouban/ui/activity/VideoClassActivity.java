/*
 * Plays one paid video with a 30-second preview, shows its details and comment list, and lets the
 * user post comments. onCreate sets up the player with an empty source, then getVideoInfo loads
 * the details for the "id" extra, points the player at a cached proxy URL and starts playback.
 * Each onResume runs checkLookAsk and reloads the comments. onProgress, called back by PayJzvdStd,
 * stops playback at 30 seconds while isNeedPay is true and shows the overlay. The open-VIP button
 * sets isGoVip and opens a web page, and the next checkLookAsk on resume uses that flag to unlock
 * playback or change the tip. Every onError callback in the file is empty.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.AskAdapter;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.model.VideoCommentModel;
import com.alterex.eye.aayanhushijigouban.model.VideoInfoModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.DialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.PayJzvdStd;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;

import java.io.StringReader;

public class VideoClassActivity extends BaseActivity implements View.OnClickListener, PayJzvdStd.ProgressListener {
    private ImageView mIvBack;
    private TextView mTitleTv;
    private LinearLayout mQuestion;
    private TextView mDoctorTv;
    private TextView mTimeTv;
    private TextView mContentTv;
    private TextView mTypeTv;
    private RecyclerView mAskRv;
    private EditText mSearchEt;
    private TextView mReadCount;
    private DialogUtil dialogUtil;
    private PayJzvdStd mJZVideo;
    private String proxyUrl;
    private RelativeLayout mOverSeeRl;
    private TextView mBuyVip;
    private LinearLayout mRePlayLL;
    private TextView mVideoTimeTv;
    private ImageView mVipIconIv;
    private TextView mVipTipTv;
    private TextView mTvTitle;
    /**
     * True once the preview cut has fired, so onProgress does not seek and pause again on later
     * ticks; replay and unlock clear it.
     */
    private boolean isNoPay;
    /**
     * Starts true, so the preview limit applies until checkLookAsk gets rtnCode "2000".
     */
    private boolean isNeedPay = true;
    private String id;
    private AskAdapter mDataAdapter;
    private String videoId;
    private String videoTitle;
    /**
     * Set when the user taps open-VIP; the next checkLookAsk result reads it and always resets it.
     */
    private boolean isGoVip = false;
    /**
     * Changed only by the comment post result: true after an rtnCode of "2000". When true, the
     * back button finishes without showing the membership dialog.
     */
    private boolean isvip = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_class);
        // The same constant is passed as flag and mask, so this turns on hardware acceleration for
        // the window without touching other flags.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        dialogUtil = new DialogUtil(this);
        BarTextColorUtils.StatusBarLightMode(this);
        mJZVideo = (PayJzvdStd) findViewById(R.id.jz_video);
        // An empty source lets the player exist and take the progress listener before getVideoInfo
        // supplies the real URL.
        mJZVideo.setUp("", "", 0);
        mJZVideo.setProgressListener(this);
        initView();
        // This one extra is used as askid for the access check, forid for comments and id for the
        // details.
        id = getIntent().getStringExtra("id");
        getVideoInfo(id);
    }


    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mQuestion = (LinearLayout) findViewById(R.id.question);
        mDoctorTv = (TextView) findViewById(R.id.doctor_tv);
        mTimeTv = (TextView) findViewById(R.id.time_tv);
        mContentTv = (TextView) findViewById(R.id.content_tv);
        mTypeTv = (TextView) findViewById(R.id.type_tv);
        mAskRv = (RecyclerView) findViewById(R.id.ask_rv);
        mSearchEt = (EditText) findViewById(R.id.search_et);
        mReadCount = (TextView) findViewById(R.id.read_count);
        mOverSeeRl = (RelativeLayout) findViewById(R.id.shikan_over_rl);
        mBuyVip = (TextView) findViewById(R.id.open_vip);
        mRePlayLL = (LinearLayout) findViewById(R.id.re_play_ll);
        mVideoTimeTv = (TextView) findViewById(R.id.video_time_tv);
        mVipIconIv = (ImageView) findViewById(R.id.vip_icon_iv);
        mVipTipTv = (TextView) findViewById(R.id.vip_tip_tv);
        mTvTitle.setText("视频");
        mVipTipTv.setText("此内容付费，可试看30秒");
        mVipIconIv.setImageResource(R.drawable.video_lock);
        mIvBack.setOnClickListener(this);
        mRePlayLL.setOnClickListener(this);
        mBuyVip.setOnClickListener(this);
        mAskRv.setHasFixedSize(true);
        mAskRv.setNestedScrollingEnabled(false);
        // A zero change duration stops the cross-fade animation when the whole list is refreshed.
        mAskRv.getItemAnimator().setChangeDuration(0);
        mDataAdapter = new AskAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mAskRv.setLayoutManager(manager);
        mAskRv.setAdapter(mDataAdapter);
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action posts; empty text returns without posting, and after a post
                // the field is cleared. Every path returns false, so the keyboard keeps its
                // default handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        if (TextUtils.isEmpty(mSearchEt.getText().toString())) {
                            return false;
                        }
                        addAskNewsComment(mSearchEt.getText().toString());
                        mSearchEt.setText("");
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the web page opened by open-VIP, which
        // is how a purchase made there is picked up.
        checkLookAsk(id);
        getCommentList(id);
    }

    //添加咨询评论
    private void addAskNewsComment(String toString) {
        HttpParams httpParams = new HttpParams();
        // atid is fixed at "0" and forid is the current video id, so the comment attaches to this
        // video.
        httpParams.put("atid", "0");
        httpParams.put("comment", toString);
        httpParams.put("forid", id);
        httpParams.put("token", EApplication.getInstance().getUser_2().getToken());
        GetRequest addAskNews = HttpManager.eyeGet("https://m.app-host.example/wxaward/eye/index.php?r=eye/AddAskNewsComment")
                .params(httpParams);

        addAskNews.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {

                JsonParser parser = new JsonParser();
                JsonReader reader = new JsonReader(new StringReader(s));
                // Lenient reading accepts JSON that is not strictly formed; the cast below still
                // requires the top level to be an object.
                reader.setLenient(true);
                JsonElement t = parser.parse(reader);
                JsonObject jsonObject = (JsonObject) t;
                String rtnCode = jsonObject.get("rtnCode").getAsString();
                // rtnCode "2000" counts as success and refreshes the list; any other code shows
                // the failure toast.
                if ("2000".equals(rtnCode)) {
                    isvip = true;
                    getCommentList(id);
                    ToastUtil.show("评论成功");
                } else {
                    isvip = false;
                    ToastUtil.show("评论失败");
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    //获取是否可看咨询详情
    private void checkLookAsk(String id) {
        GetRequest checkLookAsk = HttpManager.eyeGet("https://m.app-host.example/wxaward/eye/index.php?r=eye/CheckLookAsk")
                .params("askid", id)
                .params("token", EApplication.getInstance().getUser_2().getToken());

        checkLookAsk.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {

                JsonParser parser = new JsonParser();
                JsonReader reader = new JsonReader(new StringReader(s));
                reader.setLenient(true);
                JsonElement t = parser.parse(reader);
                JsonObject jsonObject = (JsonObject) t;
                String rtnCode = jsonObject.get("rtnCode").getAsString();
                // "2000" grants access: isNeedPay is cleared so onProgress stops enforcing the
                // limit. If the user just came back from the buy page, the overlay is hidden and
                // paused playback resumes.
                if ("2000".equals(rtnCode)) {
                    isNeedPay = false;
                    mVipTipTv.setText("会员专享视频");
                    mVipIconIv.setImageResource(R.drawable.small_eye);
                    if (isGoVip) {
                        mOverSeeRl.setVisibility(View.GONE);
                        Jzvd.releaseAllVideos();
                        JZMediaManager.seekTo(30);
                        mJZVideo.progressBar.setProgress(30);
                        Jzvd.goOnPlayOnPause();
                        mJZVideo.startButton.setEnabled(true);
                        isNoPay = false;
                    }
                    // Reset in both branches, so only the first check after tapping open-VIP
                    // reacts to it.
                    isGoVip = false;
                } else {
                    // Access denied: the tip changes only after a visit to the buy page, and the
                    // preview limit stays on.
                    if(isGoVip){
                        mVipTipTv.setText("付费内容，会员免费～");
                        mVipIconIv.setImageResource(R.drawable.small_eye);
                    }
                    isGoVip = false;
                    isNeedPay = true;
                }

            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    //获取咨询评论列表
    private void getCommentList(String id) {
        GetRequest commentList = HttpManager.eyeGet("https://m.app-host.example/wxaward/eye/index.php?r=inquiry/GetAskNewsCommentList")
                .params("forid", id)
                .params("token", EApplication.getInstance().getUser_2().getToken());

        commentList.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Replaces the adapter's whole list with the server's comments; this runs on each
                // resume and after a successful post.
                VideoCommentModel videoCommentModel = new Gson().fromJson(s, VideoCommentModel.class);
                mDataAdapter.setRefreshList(videoCommentModel.getRtnData().getCommentlist());
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    //获取视频信息
    private void getVideoInfo(String id) {
        GetRequest getRequest = HttpManager.eyeGet("https://m.app-host.example/wxaward/eye/index.php?r=inquiry/GetAskNewsDetails")
                .params("id", id)
                .params("token", EApplication.getInstance().getUser_2().getToken());

        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                VideoInfoModel videoInfoModel = new Gson().fromJson(s, VideoInfoModel.class);
                // Only rtnCode "2000" loads the video; any other code leaves the player on its
                // empty source.
                if ("2000".equals(videoInfoModel.getRtnCode())) {
                    HttpProxyCacheServer proxy = EApplication.getProxy(VideoClassActivity.this);
                    // The relative imgdata path is prefixed with the host and routed through the
                    // cache proxy, so playback reads through the local cache. The thumbnail is
                    // built the same way from headimg.
                    proxyUrl = proxy.getProxyUrl("https://m.app-host.example" + videoInfoModel.getRtnData().getImgdata());
                    // Clearing saved progress for this URL makes playback start from 0 rather than
                    // from a position the player remembered.
                    Jzvd.clearSavedProgress(VideoClassActivity.this, proxyUrl);
                    mJZVideo.setUp(proxyUrl, videoInfoModel.getRtnData().getTitle(), 0);
                    GlideUtils.getInstance().glideLoad(VideoClassActivity.this, "https://m.app-host.example" + videoInfoModel.getRtnData().getHeadimg(), mJZVideo.thumbImageView);
                    mJZVideo.startVideo();
                    updateVideoView(videoInfoModel);
                    // videoId and videoTitle are kept only for building the open-VIP link.
                    videoId = videoInfoModel.getRtnData().getId();
                    videoTitle = videoInfoModel.getRtnData().getTitle();
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    private void updateVideoView(VideoInfoModel videoInfoModel) {
        mTitleTv.setText(videoInfoModel.getRtnData().getTitle());
        mDoctorTv.setText(videoInfoModel.getRtnData().getNickname());
        mTimeTv.setText(videoInfoModel.getRtnData().getfTime());
        mContentTv.setText(videoInfoModel.getRtnData().getContent_notags());
        mTypeTv.setText(videoInfoModel.getRtnData().getMark());
        mReadCount.setText(videoInfoModel.getRtnData().getPv());
        mVideoTimeTv.setText(videoInfoModel.getRtnData().getVideo_time());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // For a non-VIP user a dialog offers membership. A callback value of true just
                // closes the dialog; false closes it and finishes the activity.
                if (isvip) {
                    finish();
                    return;
                } else {
                    dialogUtil.DialogButtonOther("会员可享6项专属权益", "开通会员后您将可享受6项会员权益,您是否需要继续完成会员购买呢？", 2, "暂不需要", "立即查看", null, 1, true);

                    dialogUtil.setCallBack(new DialogUtil.DialogFlag() {
                        @Override
                        public void diaFlag(boolean dialogFlag) {
                            if (dialogFlag) {
                                dialogUtil.dialog.cancel();
                            } else {
                                dialogUtil.dialog.cancel();
                                finish();
                            }
                            return;
                        }
                    });
                }
                break;
            case R.id.re_play_ll:
                // Replay hides the overlay, restarts from 0 with cleared progress, re-enables the
                // start button and resets isNoPay so the 30-second cut can fire again. The tip and
                // lock icon return to the preview state.
                mOverSeeRl.setVisibility(View.GONE);
                Jzvd.releaseAllVideos();
                Jzvd.clearSavedProgress(VideoClassActivity.this, proxyUrl);
                JZMediaManager.seekTo(0);
                mJZVideo.progressBar.setProgress(0);
                mJZVideo.startVideo();
                mJZVideo.startButton.setEnabled(true);
                isNoPay = false;
                mVipTipTv.setText("此内容付费，可试看30秒");
                mVipIconIv.setImageResource(R.drawable.video_lock);
                break;
            case R.id.open_vip:
                isGoVip = true;
                // The link is WebConstant.achievement with askid and title appended as query
                // parameters.
                String url = WebConstant.achievement+"&askid="+videoId+"&title="+videoTitle;
                Intent intent = new Intent(this, WebPageShell.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        // Milliseconds are turned into whole seconds, so a position of 30500 gives 30, which is
        // enough to trigger the cut.
        long currentSecond = position / 1000L;
        if (isNeedPay && currentSecond >= 30) {
            if (isNoPay) {
                return;
            }
            // Seeks to 30000 ms, shows the overlay, pauses and disables the start button. It then
            // sets isNoPay so later progress ticks return early.
            JZMediaManager.seekTo(30 * 1000);
            mOverSeeRl.setVisibility(View.VISIBLE);
            mJZVideo.progressBar.setProgress(30);
            Jzvd.goOnPlayOnPause();
            mJZVideo.startButton.setEnabled(false);
            isNoPay = true;
        }
    }

    @Override
    public void onBackPressed() {
        // When the player reports it handled the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every player is released on pause, and onResume does not restart it, so playback stops
        // when the screen is left.
        Jzvd.releaseAllVideos();
    }
}
