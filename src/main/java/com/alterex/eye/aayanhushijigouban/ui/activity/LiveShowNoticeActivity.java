/*
 * Shows the announcement for the signed-in user's upcoming live stream and lets them share it or
 * choose how to broadcast. On create, findNotice fetches the notice and chains findLiveDetail,
 * which fills the notice card on the UI thread and then builds the share poster in initSharePic.
 * The fetched text, times and ids live in fields shared by these steps, the share code and
 * startPublish. The screen-record toggle keeps mRecordType at 991 (camera) or 992 (screen), and
 * startPublish stores it and picks the broadcasting activity from it.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCUserMgr;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.UIUtil;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.ImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.ZxingUtil;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TCHTTPMgr;
import com.socks.library.KLog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

//新增公告页面
public class LiveShowNoticeActivity extends BaseActivity implements View.OnClickListener {
    private String liveId, title;
    private ShareDialog shareDialog;

    private TextView anchor_btn_notice;
    private ImageView anchor_btn_cover, iv_live_screen;
    private TextView anchor_tv_title, tv_introduce;
    private TextView tv_time_range, status;
    private ImageView avatar;

    private RelativeLayout view_container, ll_share_datas, rl_share;
    private TextView tv_share_title, tv_share_summary, tv_share_time, tv_share_name, tv_share_positon, tv_share_hospital;
    private ImageView iv_qrcode, iv_share_avatar, iv_close;
    private TextView tv_share;
    /**
     * Only the toggle in onClick changes this value, flipping it between 991 and 992; startPublish
     * treats anything other than 992 as camera broadcasting.
     */
    private int mRecordType = 991;//默认为摄像头录制
    /**
     * These start as empty strings so the labels and intent extras get "" rather than null when a
     * response leaves them unset.
     */
    private String docName = "";
    private String docPosition = "";
    private String docHospital = "";
    private String starTime = "";
    private String endTime = "";
    /**
     * These stay null until a response fills them; bgNo is passed to Glide as the background image
     * source.
     */
    private String resume, livePlayUrl, userid,headimgurl,bgNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_show_notice);
        BarTextColorUtils.StatusBarLightMode(this);
        initViews();
        // Views must be bound first, because the request callbacks write straight into them.
        initDatas();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("发起直播");
        findViewById(R.id.iv_back).setOnClickListener(this);
        anchor_btn_notice = (TextView) findViewById(R.id.anchor_btn_notice);
        anchor_btn_notice.setOnClickListener(this);
        anchor_btn_cover = (ImageView) findViewById(R.id.anchor_btn_cover);
        anchor_btn_cover.setOnClickListener(this);
        iv_live_screen = (ImageView) findViewById(R.id.iv_live_screen);
        anchor_tv_title = (TextView) findViewById(R.id.anchor_tv_title);
        tv_introduce = (TextView) findViewById(R.id.tv_introduce);
        tv_time_range = (TextView) findViewById(R.id.tv_time_range);
        status = (TextView) findViewById(R.id.status);
        avatar = (ImageView) findViewById(R.id.avatar);
        iv_live_screen.setOnClickListener(this);

        view_container = (RelativeLayout) findViewById(R.id.view_container);
        tv_share_title = (TextView) findViewById(R.id.tv_share_title);
        tv_share_summary = (TextView) findViewById(R.id.tv_share_summary);
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        iv_share_avatar = (ImageView) findViewById(R.id.iv_share_avatar);
        tv_share_time = (TextView) findViewById(R.id.tv_share_time);
        tv_share_name = (TextView) findViewById(R.id.tv_share_name);
        tv_share_positon = (TextView) findViewById(R.id.tv_share_positon);
        tv_share_hospital = (TextView) findViewById(R.id.tv_share_hospital);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        rl_share.setOnClickListener(this);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_share.setOnClickListener(this);
        ll_share_datas = (RelativeLayout) findViewById(R.id.ll_share_datas);
        ll_share_datas.setOnClickListener(this);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
    }

    private void initDatas() {
       findNotice();
    }
    private void findNotice(){
        // The user's token authorises the request; any failure is only logged, so the screen keeps
        // its layout defaults.
        TCUserMgr.getInstance().liveNoticeStatus(EApplication.getInstance().getUser_2().getToken(), new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                int status = data.optInt("code");
                // Only code 200 is handled; any other code leaves every field unchanged and skips
                // the detail request.
                if (status == 200) {
                    JSONObject jd = data.optJSONObject("data");
                    // getString throws on a missing key, so fields read before that key keep their
                    // new values, later ones keep their old values, and the detail request is not
                    // sent.
                    try {
                        liveId = jd.getString("id");//放id
                        title = jd.getString("title");//标题
                        resume = jd.getString("resume");//内容
                        starTime = jd.getString("start_time");//开始时间
                        endTime = jd.getString("end_time"); //结束时间
                        bgNo=jd.getString("bg"); //背景
                        livePlayUrl= jd.getString("live_play_url"); //播放地址
                        userid= jd.getString("userid");  //user_id
                        // The detail request is chained here because it needs the liveId just
                        // read; the start and end times come only from this notice response.
                        findLiveDetail();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("test", "失败" + msg);
            }
        });
    }
    private void findLiveDetail() {

        TCUserMgr.getInstance().liveListDetail(liveId, EApplication.getInstance().getUser_2().getToken(), new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject object) {
                KLog.e("test", object.toString());
                // A missing key stops the remaining assignments, but the UI update below still
                // runs with whatever values were set.
                try {
                    liveId = object.getString("id");//放id
                    userid= object.getString("userid");//id
                    title = object.getString("title");
                    resume = object.getString("resume");
                    livePlayUrl= object.getString("live_play_url"); //播放地址
                    docName = object.getString("docter_name");  //放一些信息
                    docPosition = object.getString("docter_title");
                    docHospital = object.getString("hospital");
                    headimgurl = object.getString("headimgurl");//头像
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The views are changed inside runOnUiThread, so this callback does not rely on
                // which thread delivers the response.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        anchor_tv_title.setText(title);
                        tv_introduce.setText(resume);
                        String starTimeString = "";
                        if (starTime != null && starTime.length() > 5) {
                            // Drops the first five characters and turns dashes into slashes, so a
                            // "yyyy-MM-dd HH:mm:ss" value becomes "MM/dd HH:mm:ss".
                            starTimeString = starTime.substring(5, starTime.length()).replace("-", "/");
                        }
                        String endTimeString = "";
                        if (endTime != null && endTime.length() > 13) {
                            // Keeps characters 11 up to the last three, so a "yyyy-MM-dd HH:mm:ss"
                            // value becomes "HH:mm". This branch is entered only for lengths above
                            // 13, where that range is valid.
                            endTimeString = endTime.substring(11, endTime.length() - 3);
                        }
                        tv_time_range.setText("直播时间：" + starTimeString + "-" + endTimeString);
                        status.setText("【即将开播】");
TCUtils.showPicWithUrl(LiveShowNoticeActivity.this,avatar,headimgurl,R.drawable.ic_head_empty);
                        // An empty bgNo shows the plain cyan colour; a failed load falls back to
                        // the same colour through the error option.
                        if(!TextUtils.isEmpty(bgNo)){
                            Glide.with(LiveShowNoticeActivity.this).asBitmap().apply(new RequestOptions().error(R.color.cyan)).load(bgNo).into(anchor_btn_cover);
                        }else {
                            anchor_btn_cover.setImageResource(R.color.cyan);
                        }
                        // Called last so the poster uses the title, times and doctor details set
                        // above.
                        initSharePic();
                    }

                });

            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("test", "刷新列表失败" + msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_live_screen:
                // Switching screen recording on needs API 21 or later; the float-window check runs
                // next, and an IOException from it is only printed, so the toggle still turns on.
                if (mRecordType == 991){
                    if (!checkScrRecordPermission()) {
                        Toast.makeText(getApplicationContext(), "当前安卓系统版本过低，仅支持5.0及以上系统", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        TCUtils.checkFloatWindowPermission(this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mRecordType= 992;
                    iv_live_screen.setImageResource(R.drawable.toggle_on);
                }else  if (mRecordType == 992){
                    mRecordType= 991;
                    iv_live_screen.setImageResource(R.drawable.toggle_close);
                }
                break;
            case R.id.anchor_btn_notice:
                // Shows the share overlay that holds the poster drawn by initSharePic.
                rl_share.setVisibility(View.VISIBLE);
                break;
            //直播分享
            case R.id.tv_share:
                initShareDialog();
                break;
            case R.id.iv_close:
            // The close icon and taps on the dimmed overlay both hide it; taps on the poster card
            // are taken by ll_share_datas and fall to the default case instead.
            case R.id.rl_share:
                rl_share.setVisibility(View.GONE);
                break;
            //跳转到预播放页面
            case R.id.tv_re_edit:
                Intent intent = new Intent(LiveShowNoticeActivity.this, LiveShowPrepareActivity.class);
                startActivity(intent);
                finish();
                break;
                //开始直播
            case R.id.doc_start_live:
                startPublish();
                break;
            default:
                break;
        }
    }

    //跳转到直播推流页面
    private void startPublish() {
        Intent intent;
        // The chosen mode is saved under the key "mRecordType" before the broadcasting screen
        // starts.
        SharedPreferenceUtil.putInt(this,"mRecordType",mRecordType);
        if (mRecordType== 992) {//录屏直播
            intent = new Intent(LiveShowNoticeActivity.this, LiveShowScreeningActivity.class);
        }else {
            intent = new Intent(this, LiveShowCameraingActivity.class);//摄像头直播
        }

        intent.putExtra("room_title", title);
        intent.putExtra("summary", resume);
        intent.putExtra("user_id", TCUserMgr.getInstance().getUserId());
        // Falls back to the nickname from TCUserMgr when the detail response gave no doctor name.
        intent.putExtra("user_nick", TextUtils.isEmpty(docName) ? TCUserMgr.getInstance().getNickname() : docName);
        intent.putExtra("user_headpic",headimgurl);
        // The avatar URL also serves as the cover picture.
        intent.putExtra("cover_pic", headimgurl);
        intent.putExtra("user_location", "不显示地理位置");
        intent.putExtra("id", liveId);
        startActivity(intent);
        // Finishing keeps Back from returning to this notice once broadcasting starts.
        finish();
    }
    //权限
    private boolean checkScrRecordPermission() {
        // LOLLIPOP is API level 21, Android 5.0, which matches the version named in the toast.
        return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }
    private void initShareDialog() {
        if (!NetConnectTools.isNetworkAvailable(this)) {
            ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
            return;
        }
        // The poster is captured as it looks at this tap, and the listener below keeps that
        // bitmap, so every share from this dialog sends this image.
        final Bitmap bitmap = ImageUtil.createViewBitmap(view_container);
        // One dialog is created and reused; each tap only replaces its listener, so the latest
        // snapshot wins.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        shareDialog.setShareImpl(new ShareDialog.ShareImpl() {
            @Override
            public void onShareListener(int type) {
                onShare(type, bitmap);
            }
        });

        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
        // The overlay is hidden only after the bitmap has been captured from view_container above.
        rl_share.setVisibility(View.GONE);
    }

    private void onShare(Integer platId, Bitmap bitmap) {
        // Sends only the image, with a fixed title and description, to the platform picked in the
        // dialog.
        share2WXOnlyPic("分享直播", "分享直播图片", bitmap, platId);
    }

    private void initSharePic() {
        tv_share_title.setText(title);
        tv_share_summary.setText(resume);
        // The QR code is square, 60dp converted to pixels for this screen's density.
        int QR_WIDTH = UIUtil.dip2px(this, 60);
        // Encodes WebConstant.SHAREURL followed by liveId, so the code points at this stream; the
        // decoded drawable is passed along to the QR builder.
        Bitmap bitmap = ZxingUtil.createQRImage(WebConstant.SHAREURL + liveId, QR_WIDTH, QR_WIDTH, BitmapFactory.decodeResource(getResources(), R.drawable.eye_anim_last));
        iv_qrcode.setImageBitmap(bitmap);
        TCUtils.showPicWithUrl(this, iv_share_avatar, headimgurl, R.drawable.ic_head_empty);

        String starTimeDay = "";
        if (starTime != null && starTime.length() > 5) {
            // Unlike the card label, this also drops the last three characters, so a "yyyy-MM-dd
            // HH:mm:ss" value becomes "MM/dd HH:mm".
            starTimeDay = starTime.substring(5, starTime.length() - 3).replace("-", "/");
        }
        String endTimeDay = "";
        if (endTime != null && endTime.length() > 11) {
            // For the same format this keeps only "HH:mm" of the end time, giving a poster line
            // such as "MM/dd HH:mm-HH:mm".
            endTimeDay = endTime.substring(11, endTime.length() - 3);
        }
        tv_share_time.setText(starTimeDay + "-" + endTimeDay);
        tv_share_name.setText(docName);
        tv_share_positon.setText(docPosition);
        tv_share_hospital.setText(docHospital);
    }
}
