/*
 * Shows the signed-in user's left and right eye scores with a graded verdict, and lets the user
 * share that result to WeChat as an image. initView wires the visible views and also fills a
 * second, normally hidden share layout with the same avatar, nickname, scores, verdict and a QR
 * code. onResume refreshes both layouts from the User object fetched once in onCreate. A share
 * dialog tap leads to onShare, then share2WX, which renders the hidden layout to a bitmap through
 * getBitmapFromView and sends it as a WeChat image message. The activity also registers on
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.PartnerDataManager;
import com.alterex.eye.aayanhushijigouban.model.User;
import com.alterex.eye.aayanhushijigouban.model.event.LoginEvent;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.WXUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MySightActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Views of the visible result screen; the two score views get the custom font in initView.
     */
    private TextView tvSightLeft, tvSightRight, tvSightInfo, tvSightInfo2;
    private TextView btnTestAgain, btnCompare;

    private Typeface mTypeFace;
    private LinearLayout llButtonContainer;
    private ImageView ivBack, ivAvatar;
    /**
     * Views inside mSightShareLayout; they mirror the visible result so that the rendered share
     * image matches the screen.
     */
    private TextView mNameTv,  mShareNameTv, mShareSightResult, mShareSightResultTv2, mShareLeftSightTv, mShareRightSightTv;
    private ImageView mShareUserIcon,mQrCodeIv;
    private RelativeLayout mSightShareLayout;

    //视力结果内容比较长
    public static final String SIGHT_LEVEL_1 =EApplication.getStringRes(R.string.sight_leavel_1);
    /**
     * Each level has a headline (single digit) and a second line (doubled digit); both strings are
     * resolved once, when the class is initialized.
     */
    public static final String SIGHT_LEVEL_11 =EApplication.getStringRes(R.string.sight_leavel_11);

    public static final String SIGHT_LEVEL_2 = EApplication.getStringRes(R.string.sight_leavel_2);
    public static final String SIGHT_LEVEL_22 = EApplication.getStringRes(R.string.sight_leavel_22);

    public static final String SIGHT_LEVEL_3 =EApplication.getStringRes(R.string.sight_leavel_3);
    public static final String SIGHT_LEVEL_33 =EApplication.getStringRes(R.string.sight_leavel_33);

    public static final String SIGHT_LEVEL_4 =EApplication.getStringRes(R.string.sight_leavel_4);
    public static final String SIGHT_LEVEL_44 =EApplication.getStringRes(R.string.sight_leavel_44);

    /**
     * Fetched once in onCreate and read again on every onResume, so later changes show only if
     * this same object is updated.
     */
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sight);
        BarTextColorUtils.StatusBarLightMode(this);
        // Must be assigned before initView, because initShareLayout reads mUser through
        // initShareData.
        mUser = EApplication.getInstance().getUser_2();
        initView();
        // The isRegistered guard avoids registering the same subscriber twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void initView() {
        // Loaded first because initShareLayout, called later in this method, applies mTypeFace to
        // the share score views.
        mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DINCondensedC-2.ttf");//加载字体

        tvSightLeft = (TextView) findViewById(R.id.tv_left_sight);
        tvSightRight = (TextView) findViewById(R.id.tv_right_sight);
        tvSightInfo = (TextView) findViewById(R.id.tv_sight_result);
        tvSightInfo2 = (TextView) findViewById(R.id.tv_sight_result2);
        btnTestAgain = (TextView) findViewById(R.id.btn_test_again);

        btnTestAgain.setOnClickListener(this);
        btnCompare = (TextView) findViewById(R.id.btn_compare_sight);
        btnCompare.setOnClickListener(this);

        tvSightLeft.setTypeface(mTypeFace);
        tvSightRight.setTypeface(mTypeFace);

        llButtonContainer = (LinearLayout) findViewById(R.id.ll_button_container);

        RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        ivBack = rlTitle.findViewById(R.id.iv_back);
        ivBack.setImageResource(R.drawable.rank_back);
        ivBack.setOnClickListener(this);

        //分享视力Layout
        mSightShareLayout = (RelativeLayout)findViewById(R.id.sight_share_layout);
        // Runs after mTypeFace is set and before the avatar views are bound; it also performs the
        // first initShareData, so the share layout is filled during onCreate and again on each
        // onResume.
        initShareLayout();

        ivAvatar = (ImageView) findViewById(R.id.user_icon);
        mNameTv = (TextView) findViewById(R.id.name);

        loadAvatar_NickName();
    }

    /**
     * 初始化用于截屏的布局
     */
    private void initShareLayout() {
        mShareUserIcon = (ImageView)mSightShareLayout.findViewById(R.id.share_user_icon);
        mShareNameTv = (TextView)mSightShareLayout.findViewById(R.id.share_name);
        mQrCodeIv = (ImageView)mSightShareLayout.findViewById(R.id.qr_code_iv);
        mShareSightResultTv2 = (TextView)mSightShareLayout.findViewById(R.id.share_tv_sight_result2);
        mShareSightResult = (TextView)mSightShareLayout.findViewById(R.id.share_tv_sight_result);
        mShareLeftSightTv = (TextView)mSightShareLayout.findViewById(R.id.share_tv_left_sight);
        mShareRightSightTv = (TextView)mSightShareLayout.findViewById(R.id.share_tv_right_sight);

        mShareLeftSightTv.setTypeface(mTypeFace);
        mShareRightSightTv.setTypeface(mTypeFace);

        initShareData();
    }

    private void initShareData(){
        String avatarUrl = EApplication.getInstance().getUserAvatar();
        // Avatar paths that do not start with "http" are treated as relative and get the site
        // prefix; an empty or null path skips loading and leaves the view's current image.
        if(!TextUtils.isEmpty(avatarUrl) && !avatarUrl.startsWith("http")){
            //相对路径，拼接域名
            avatarUrl = "https://m.portal-a.example" + avatarUrl;
        }
        if(!TextUtils.isEmpty(avatarUrl)){
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_head_empty)
                    .error(R.drawable.ic_head_empty)
                    .priority(Priority.HIGH);
            Glide.with(this).load(avatarUrl).apply(options).into(mShareUserIcon);
        }
        double left =  mUser.getLeftscore();
        double right =  mUser.getRightscore();

        // Keeps the first three characters of the number's text, so 0.25 shows as "0.2", while 1.5
        // and 2.0 stay as they are.
        mShareLeftSightTv.setText(String.valueOf(left).substring(0,3));
        mShareRightSightTv.setText(String.valueOf(right).substring(0,3));
        // Also writes the verdict into the visible result views, not only the share ones.
        this.setSightMsg(left,right);
        mShareNameTv.setText(mUser.getNickname());

        //生成二维码
        Glide.with(this).load(PartnerDataManager.getManager().getCodeUrl()).into(mQrCodeIv);
    }

    /**
     * 加载头像和昵称
     */
    private void loadAvatar_NickName(){
        String avatarUrl = EApplication.getInstance().getUserAvatar();
        if(!TextUtils.isEmpty(avatarUrl) && !avatarUrl.startsWith("http")){
            //相对路径，拼接域名
            avatarUrl = "https://m.portal-a.example" + avatarUrl;
        }
        if(!TextUtils.isEmpty(avatarUrl)){
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_head_empty)
                    .error(R.drawable.ic_head_empty)
                    .priority(Priority.HIGH);
            Glide.with(this).load(avatarUrl).apply(options).into(ivAvatar);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both layouts are refreshed on every resume, for example when returning from
        // SightTestActivity.
        initData();
        initShareData();
    }

    private void initData() {
        double left =  mUser.getLeftscore();
        double right =  mUser.getRightscore();

        tvSightLeft.setText(String.valueOf(left).substring(0,3));
        tvSightRight.setText(String.valueOf(right).substring(0,3));
        this.setSightMsg(left,right);
        mNameTv.setText(mUser.getNickname());
    }

    /**
     * 根据视力的左右眼判断结果
     * @param left
     * @param right
     */
    private void setSightMsg(double left,double right) {
        if (left == 2.0f && right == 2.0f) {
            tvSightInfo.setText(SIGHT_LEVEL_4);
            mShareSightResult.setText(SIGHT_LEVEL_4);

            tvSightInfo2.setText(SIGHT_LEVEL_44);
            mShareSightResultTv2.setText(SIGHT_LEVEL_44);
        } else if (left >= 1.0f && right >= 1.0f) {
            tvSightInfo.setText(SIGHT_LEVEL_3);
            mShareSightResult.setText(SIGHT_LEVEL_3);

            tvSightInfo2.setText(SIGHT_LEVEL_33);
            mShareSightResultTv2.setText(SIGHT_LEVEL_33);
        } else if ((left >= 0.3 && left < 1.0f) || (right >= 0.30 && right < 1.0f)) {
            tvSightInfo.setText(SIGHT_LEVEL_2);
            mShareSightResult.setText(SIGHT_LEVEL_2);

            tvSightInfo2.setText(SIGHT_LEVEL_22);
            mShareSightResultTv2.setText(SIGHT_LEVEL_22);
        } else if (left < 0.3 || right < 0.3) {
            tvSightInfo.setText(SIGHT_LEVEL_1);
            mShareSightResult.setText(SIGHT_LEVEL_1);

            tvSightInfo2.setText(SIGHT_LEVEL_11);
            mShareSightResultTv2.setText(SIGHT_LEVEL_11);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_test_again:
                //跳转网页
                SightResultActivity.isWebView=true;
                startActivity(new Intent(MySightActivity.this, SightTestActivity.class));
                break;
            case R.id.btn_compare_sight:
                // The dialog reports the chosen target through ShareImpl, and the type is passed
                // on unchanged to onShare.
                ShareDialog dialog = new ShareDialog(this);
                dialog.setShareImpl(new ShareDialog.ShareImpl() {
                    @Override
                    public void onShareListener(int type) {
                        onShare(type);
                    }
                });

                if(!dialog.isShowing()){
                    dialog.show();
                }
                break;
        }
    }

    /**
     * 分享
     * @param shareTo 0: 分享到微信好友 1:分享到微信朋友圈
     */
    public void onShare(Integer shareTo) {
        // Falls back to a literal placeholder when no user is loaded, so the title format never
        // receives null.
        String nickName = EApplication.getInstance().getUser_2()==null? "nickName":EApplication.getInstance().getUser_2().getNickname();
        String title = EApplication.getStringRes(R.string.nick_test_result,nickName);
        // The message description is the verdict headline that setSightMsg last wrote.
        String content = tvSightInfo.getText().toString();
        share2WX(title,content,shareTo);
    }

    private boolean share2WX(String title, String content, int shareTo){
        boolean success = false;
        boolean sendRes = false;
        // Without WeChat installed, the method shows a toast and returns false before any bitmap
        // is built.
        if(!EApplication.iwxapi.isWXAppInstalled()){
            Toast.makeText(MySightActivity.this,R.string.unInstall_wx_tip,Toast.LENGTH_SHORT).show();
            return success;
        }else{
            //拿到bitmap
            Bitmap bitmap = getBitmapFromView();

            WXImageObject imageObject = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;
            msg.title=title;
            msg.description=content;
            //设置分享到朋友圈的预览图
            // 定义一个Bitmap,作为最终的微信朋友圈分享时的图片
            Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 225, 400, true);
            //回收缩略图
            msg.thumbData = WXUtil.bmpToByteArray(bmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "share_eye_test_to_wx";
            req.message =msg;
            //分享到朋友圈或好友
            req.scene = shareTo==1? SendMessageToWX.Req.WXSceneTimeline:SendMessageToWX.Req.WXSceneSession;
            //发送到微信
            sendRes = EApplication.iwxapi.sendReq(req);
        }
        // The result reports only whether the SDK accepted the request, not whether the share
        // finished.
        return  sendRes;
    }

    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        switch (event) {
            // Only logs; no state changes on the WeChat share callback.
            case EYE_SHARE_BY_WX://微信分享回调
                Log.d("WXFX-----","share by wechat!");
                break;
        }
    }

    /**
     * 把一个view转为bitmap
     * @return
     */
    public Bitmap getBitmapFromView(){
        mSightShareLayout.setVisibility(View.VISIBLE);
        int width = mSightShareLayout.getWidth();
        int height = mSightShareLayout.getHeight();
        Bitmap newBitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap2);
        mSightShareLayout.draw(canvas);
        //新建一个干净的bitmap
        Bitmap newBitmap = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(newBitmap);
        //第二个参数用于设置绘制 Bitmap 时使用的颜色和混合模式 ；如果为 null，则将使用默认选项
        canvas2.drawBitmap(newBitmap2,0,0,new Paint());
        mSightShareLayout.setVisibility(View.INVISIBLE);
        return  newBitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除事件订阅
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setTranslucentStatus(boolean on) {
        // Sets or clears only the translucent status bar bit, leaving the other window flags as
        // they are.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

}
