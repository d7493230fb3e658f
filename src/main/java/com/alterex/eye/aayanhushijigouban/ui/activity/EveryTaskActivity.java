/*
 * Shows a daily-task list parsed from a bundled JSON string, then marks each task done or not from
 * a server status request. The list rows fire SignLocalRvEvent, and onEventMainThread turns each
 * position into an action. Both status requests run again on every onResume. Signing in goes
 * through a sign dialog and then a share dialog. The hidden share card mShareView is drawn into a
 * bitmap and sent to WeChat, and a score request follows after a delay. mAllList, asignScore and
 * mShareView are shared between the network callbacks, the event handler and the share path.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.SignLocalRvAdapter;
import com.alterex.eye.aayanhushijigouban.manager.DataAnalyer;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.PartnerDataManager;
import com.alterex.eye.aayanhushijigouban.manager.TimeZoneManager;
import com.alterex.eye.aayanhushijigouban.model.ASignDataModel;
import com.alterex.eye.aayanhushijigouban.model.SignInModel;
import com.alterex.eye.aayanhushijigouban.model.SignLocalModel;
import com.alterex.eye.aayanhushijigouban.model.event.SignLocalRvEvent;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NumUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.WXUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EveryTaskActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecycleView;
    private View mTitleView;
    private TextView mTitleTv;
    private ImageView mBackIv;
    private SignLocalRvAdapter mDataAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_every_task);
        BarTextColorUtils.StatusBarLightMode(this);
        // Registration here is paired with unregister in onDestroy, so SignLocalRvEvent reaches
        // onEventMainThread only while the activity exists.
        EventBus.getDefault().register(this);
        mRecycleView = (RecyclerView) findViewById(R.id.recycle_view);
        mShareView = findViewById(R.id.sign_share_view);
        mTitleView = findViewById(R.id.title_rl);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mBackIv = (ImageView) findViewById(R.id.back_Tv);
        mTitleTv.setText("每日任务");
        mBackIv.setOnClickListener(this);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setNestedScrollingEnabled(false);

        // A zero change duration lets setRefreshList updates redraw rows without the default
        // change animation.
        mRecycleView.getItemAnimator().setChangeDuration(0);

        mDataAdapter = new SignLocalRvAdapter(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(linearLayoutManager);

        mRecycleView.setAdapter(mDataAdapter);

        // Both calls run in onCreate, before onResume starts the requests whose callbacks read
        // mAllList and mShareTv.
        initShareView();
        initData();
    }
    private View mShareView;
    private TextView mHealthyNumTv;
    private TextView mStateTv;
    private TextView mPilaoTimeTv;
    private TextView mOpenPhoneCountTv;
    private TextView mUseTimeTv;
    private TextView mShareTv;
    private ImageView mUserIconIv;
    private ImageView mQrCodeIv;
    private Typeface mTypeFace;

    private void initShareView() {
        // The asset font is applied only to the four numeric fields of the share card below.
        mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DINCondensedC-2.ttf");
        mShareView = findViewById(R.id.sign_share_view);
        mHealthyNumTv = mShareView.findViewById(R.id.healthy_num_tv);
        mStateTv = mShareView.findViewById(R.id.state_tv);
        mPilaoTimeTv = mShareView.findViewById(R.id.pilao_time_tv);
        mOpenPhoneCountTv = mShareView.findViewById(R.id.open_phone_count_tv);
        mUseTimeTv = mShareView.findViewById(R.id.use_eye_time_tv);
        mShareTv = mShareView.findViewById(R.id.share_text);
        mUserIconIv = mShareView.findViewById(R.id.user_icon_iv);
        mQrCodeIv = mShareView.findViewById(R.id.qr_code_iv);

        mHealthyNumTv.setTypeface(mTypeFace);
        mPilaoTimeTv.setTypeface(mTypeFace);
        mOpenPhoneCountTv.setTypeface(mTypeFace);
        mUseTimeTv.setTypeface(mTypeFace);

        Glide.with(this)
                .load(PartnerDataManager.getManager().getCodeUrl())
                .into(mQrCodeIv);

        // The avatar loads asynchronously and falls back to ic_head_empty on a load error.
        Glide.with(this).load(EApplication.getInstance().getUser_2().getAvatar())
                .apply(new RequestOptions().error(R.drawable.ic_head_empty))
                .into(mUserIconIv);

        // These statistics are read once at creation and are not refreshed in onResume.
        mOpenPhoneCountTv.setText(TimeZoneManager.getScreenOpenTimes() + "");
        // Dividing by MS_PER_HOUR turns milliseconds into hours: 5,400,000 ms gives 1.5 before
        // NumUtils.oneAfterPoint, then "h" is appended.
        double screenUseHours = NumUtils.oneAfterPoint(DataAnalyer.getTodayScreenUseTotalTime() / MS_PER_HOUR);
        mUseTimeTv.setText(screenUseHours + "h");

        double tiredHours = NumUtils.oneAfterPoint(DataAnalyer.getTodayTiredTotalTime() / MS_PER_HOUR);
        mPilaoTimeTv.setText(tiredHours + "h");
    }
    /**
     * Item order is the order used by index in updateView and by position in onEventMainThread, so
     * the bundled JSON must hold at least seven entries.
     */
    private List<SignLocalModel.DataBean> mAllList;

    private void initData() {
        String signLocalJsonStringLong = EApplication.getStringRes(R.string.sign_local_json_long);
        mAllList = new Gson().fromJson(signLocalJsonStringLong, SignLocalModel.class).getData();
        mDataAdapter.setRefreshList(mAllList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning from the share or market screens
        // refreshes the task states and the share text.
        getInfoFromNet();
        getASignData();
    }

    private void getASignData() {

        // The request is authenticated only by the user token sent as a parameter.
        PostRequest aSignRequest = HttpManager.eyePost("https://eyenurse.example/wxaward/eye/index.php?r=eye/ASignData").params("token", EApplication.getInstance().getUser_2().getToken());

        aSignRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    ASignDataModel bean = new Gson().fromJson(response, ASignDataModel.class);
                    // Only return code "2000" counts as success; other codes, an empty body and
                    // errors leave the share text as it was.
                    if (bean != null && "2000".equals(bean.getRtnCode())) {
                        // Fills the share text with the consecutive sign days, the sign score and
                        // the ranking.
                        mShareTv.setText(EApplication.getStringRes(R.string.sign_share_text, ""+bean.getRtnData().getAsignDays(),
                                bean.getRtnData().getAsignScore(), bean.getRtnData().getRanking()));
                    }
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Set by updateView and shown by the sign dialog; it stays null until the first successful
     * ScoreStatus response.
     */
    private String asignScore;//签到得分

    /**
     * 页面获取网络数据
     */
    private void getInfoFromNet() {
        PostRequest signInRequest = HttpManager.eyePost("https://eyenurse.example/wxaward/eye/index.php?r=eye/ScoreStatus").params("token", EApplication.getInstance().getUser_2().getToken());
        signInRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // Unlike getASignData, the body is parsed here without an empty check.
                SignInModel signInModel = new Gson().fromJson(response, SignInModel.class);
                if (signInModel != null && "2000".equals(signInModel.getRtnCode())) {
                    updateView(signInModel);

                }

            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Builds seven status strings in list order and writes each one as both the finish and the
     * click state of the matching item, then refreshes the adapter.
     */
    private void updateView(SignInModel signInModel) {
        asignScore = signInModel.getRtnData().getAsignScore();
        List<String> userTaskIds = new ArrayList<>();
        userTaskIds.add((signInModel.getRtnData().getIsASign()));
        // The invite task has no server flag, so it is always given "0".
        userTaskIds.add("0");
        userTaskIds.add((signInModel.getRtnData().getIsShare()));
        userTaskIds.add((signInModel.getRtnData().getIsThreeComment()));
        userTaskIds.add((signInModel.getRtnData().getIsAppStoreComment()));
        userTaskIds.add((signInModel.getRtnData().getIsFirstLogin()));
        userTaskIds.add((signInModel.getRtnData().getIsSetUserInfo()));
        // The bound is the seven entries added above, not mAllList.size().
        for (int i = 0; i < userTaskIds.size(); i++) {
            mAllList.get(i).setFinish(userTaskIds.get(i));
            mAllList.get(i).setClick(userTaskIds.get(i));
        }
        mDataAdapter.setRefreshList(mAllList);
    }

    @Subscribe
    public void onEventMainThread(SignLocalRvEvent event) {
        Intent intent;
        // Positions follow the updateView order: 0 sign, 1 invite, 2 share, 3 three comments, 4
        // store review, 5 first login, 6 user info. Positions 2, 3, 5 and 6 only show the jump tip
        // dialog.
        switch (event.getPos()) {
            case 0:
                //立即签到
                clickSign();
                break;
            case 1:
                //去邀请
                intent = new Intent(this, WebPageShell.class);
                String url = "https://eyenurse.example/wxaward/eye/index.php?r=eye/invitePage";
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case 2:
                DialogManager.jumpTipDialog(this).show();
                break;
            case 3:
                DialogManager.jumpTipDialog(this).show();
                break;
            case 4:
                // The score request of type 10 is sent and jumpToMarket runs at once, without
                // waiting for the response.
                signSuccess(10);
                jumpToMarket();
                break;
            case 5:
                DialogManager.jumpTipDialog(this).show();
                break;
            case 6:
                DialogManager.jumpTipDialog(this).show();
                break;
        }
    }

    private void clickSign() {
        // On confirm a share dialog opens, and the chosen share code is passed to onShare together
        // with a freshly drawn bitmap of the share card.
        DialogManager.signDialog(this, asignScore, new DialogManager.ConfirmListener() {
            @Override
            public void onConfirm() {
                ShareDialog shareDialog = new ShareDialog(EveryTaskActivity.this);
                shareDialog.setShareImpl(new ShareDialog.ShareImpl() {
                    @Override
                    public void onShareListener(int code) {
                        EveryTaskActivity.this.onShare(code, getBitmapFromView());
                    }
                });
                if (!shareDialog.isShowing()) shareDialog.show();
            }
        }).show();
    }

    /**
     * 签到成功后调用接口
     */
    private void signSuccess(int type) {
        // The type goes into the query string: 10 for the store review and 13 for the sign share.
        // On success the status is fetched again so the list reflects the new state, and errors
        // are ignored.
        GetRequest getRequest = HttpManager.eyeGet("https://eyenurse.example/wxaward/eye/index.php?r=eye/addscore&type=" + type).params("token", EApplication.getInstance().getUser_2().getToken());

        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                getInfoFromNet();
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Shares the partner share URL with a fixed title and message instead of the card image; no
     * caller in this class uses this overload.
     */
    public void onShare(Integer shareType) {
        String codeUrl = PartnerDataManager.getManager().getShareUrl();
        share2WX(EApplication.getStringRes(R.string.share_title_2), EApplication.getStringRes(R.string.share_msg_self_info), null, codeUrl, shareType);
    }

    /**
     * 1000 * 60 * 60 = 3,600,000 ms.
     */
    private static final double MS_PER_HOUR = 1000 * 60 * 60;// 一小时的毫秒数

    public void onShare(Integer shareType, Bitmap bitmap) {
        // With no user the literal "nickName" is put into the title, and the boolean result is
        // only logged.
        boolean b = signShare2WX(EApplication.getStringRes(R.string.nickname_use_eye_text,
                (EApplication.getInstance().getUser_2() == null ? "nickName" : EApplication.getInstance().getUser_2().getNickname())),
                EApplication.getStringRes(R.string.today_use_eye_text), bitmap, shareType);
        LogUtil.e("分享结果", b + "");
    }

    private boolean signShare2WX(String title, String description, Bitmap bitmap, int code) {
        // Without WeChat installed, a toast is shown and no score request is scheduled.
        if (!EApplication.iwxapi.isWXAppInstalled()) {
            ToastUtil.show(this, EApplication.getStringRes(R.string.unInstall_wx_tip));
            return false;
        }
        final Handler handler = new Handler();
        // The type 13 score request runs 4000 ms later whether or not sendReq below returns true.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                signSuccess(13);
            }
        }, 4000);

        // A null bitmap is replaced by a fresh rendering of the share card.
        if (bitmap == null) {
            bitmap = getBitmapFromView();
        }

        WXImageObject shareImage = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = shareImage;
        msg.title = title;
        msg.description = description;

        int imageWidth = 225;
        int imageHeight = 400;
        // The full bitmap goes into WXImageObject, while the thumbnail is always scaled to 225x400
        // whatever the source aspect ratio.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true);
        msg.thumbData = WXUtil.bmpToByteArray(scaledBitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share_day_sign_to_wx";
        req.message = msg;
        // Code 1 posts to the timeline, and every other code sends to a chat session.
        req.scene = code == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        return EApplication.iwxapi.sendReq(req);
    }

    /**
     * 根据视图的大小获取一个Bitmap对象
     */
    public Bitmap getBitmapFromView() {
        // The width and height come from the view's last layout, so mShareView must already be
        // laid out; a zero size makes Bitmap.createBitmap throw IllegalArgumentException.
        mShareView.setVisibility(View.VISIBLE);
        //获取mShareView的宽高
        int w = mShareView.getWidth();
        int h = mShareView.getHeight();

        //创建一个宽高都与mShareView相同的位图
        Bitmap screenShoot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        //创建一个画布并将mShareView绘制到位图上
        Canvas canvas1 = new Canvas(screenShoot);
        mShareView.draw(canvas1);

        //再创建一个宽高都与mShareView相同的位图
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        //创建一个canvas将screenShoot绘制到result上面
        Canvas canvas = new Canvas(result);
        // The returned bitmap is a copy, separate from screenShoot.
        canvas.drawBitmap(screenShoot, 0, 0, new Paint());
        //设置mShareView为不可见
        mShareView.setVisibility(View.INVISIBLE);
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon has this activity as its listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.back_Tv:
                finish();
                break;

            default:
                break;
        }
    }
}
