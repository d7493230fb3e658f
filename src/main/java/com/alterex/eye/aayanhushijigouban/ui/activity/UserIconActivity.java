/*
 * Shows another user's profile card, looked up by the eyeId extra, with a button to open a chat.
 * onCreate binds the views, shows the nickName extra at once, then getOtherUserInfo posts the
 * eyeId. A response with error -1 stores the IM username and reveals the send button unless that
 * name is the signed-in user's own IM id; it then fills the avatar, medal, age, sex and the four
 * cards through updateView. Request errors are ignored, so on failure the screen keeps only the
 * name from the intent.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jmessage.android.uikit.chatting.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.IconUserInfoModel;
import com.alterex.eye.aayanhushijigouban.model.trtc.ProfileManager;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.UserIconCardView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

public class UserIconActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private CircleImageView mUserIconIv;
    private TextView mAgeTv;
    private TextView mSexTv;
    private TextView mName;
    private ImageView mMedalIv;
    private UserIconCardView mLevelCv;
    private UserIconCardView mMoneyCv;
    private UserIconCardView mTimeCv;
    private UserIconCardView mHealthyCv;
    private Button mSendMessageBtn;
    private String mUserName;
    private String mNickName;
    /**
     * Medal drawables, indexed directly by the server's level, so the level must be 0 to 6 to fit
     * the seven entries.
     */
    private int[] mLevelArrat={R.drawable.add,R.drawable.add,R.drawable.add,R.drawable.add,R.drawable.add,R.drawable.add,R.drawable.add};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_icon);
        initView();
        // When the activity is hosted inside a parent activity, the status bar text colour is set
        // on the parent instead.
        if (getParent()!=null){
            BarTextColorUtils.StatusBarLightMode(getParent());
        }else {
            BarTextColorUtils.StatusBarLightMode(this);
        }

        getOtherUserInfo(getIntent().getStringExtra("eyeId"));
    }

    private void getOtherUserInfo(String eyeId) {
        PostRequest postRequest = HttpManager.post(AppNetConfig.OTHER_PERSON_INFO);
        postRequest.params("eyeId", eyeId);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtil.e("otherUserInfo",response);
                IconUserInfoModel model = new Gson().fromJson(response, IconUserInfoModel.class);
                // Only error == -1 is treated as success; any other code leaves the screen with
                // just the intent's name.
                if (model.getError()==-1){
                    mUserName = model.getData().getJg_username();
                    mNickName = model.getData().getNickname();
                    // The send button stays hidden when the IM username is empty or equals the
                    // current user's IM id.
                    if (!TextUtils.isEmpty(mUserName)&&!mUserName.equals(EApplication.getInstance().getUser_2().getImid())){
                        mSendMessageBtn.setVisibility(View.VISIBLE);
                    }
                    updateView(model.getData());
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    private void updateView(IconUserInfoModel.DataBean data) {
        // The response can arrive after the user has left, so a finishing activity skips the view
        // updates and Glide loads.
        if (isFinishing()){
            return;
        }
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .placeholder(R.drawable.my_default)//加载成功之前占位图
                .error(R.drawable.my_default)//加载错误之后的错误图
                .priority(Priority.HIGH);
        Glide.with(this).load(data.getHeadimgurl()).apply(options).into(mUserIconIv);
        Glide.with(this).load(mLevelArrat[data.getLevel()]).into(mMedalIv);
        // Age gets the 岁 suffix and money gets 元; for example, age 30 is shown as "30岁".
        mAgeTv.setText(data.getAge()+"岁");
        mName.setText(data.getNickname());
        mSexTv.setText(data.getSex());
        mLevelCv.getContent().setText(data.getHonour());
        mHealthyCv.getContent().setText(data.getEyestate());
        mMoneyCv.getContent().setText(data.getMoneys()+"元");
        mTimeCv.getContent().setText(data.getEyetimes());
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
         mUserIconIv=(CircleImageView)findViewById(R.id.user_icon_iv);
        mMedalIv = (ImageView) findViewById(R.id.medal_iv);
        mAgeTv=(TextView) findViewById(R.id.age_tv);
        mSexTv = (TextView) findViewById(R.id.sex_tv);
        mName=(TextView) findViewById(R.id.name);
        mLevelCv = (UserIconCardView) findViewById(R.id.level_cv);
        mMoneyCv = (UserIconCardView) findViewById(R.id.money_cv);
        mTimeCv = (UserIconCardView) findViewById(R.id.time_cv);
        mHealthyCv = (UserIconCardView) findViewById(R.id.healthy_cv);
        mSendMessageBtn = (Button) findViewById(R.id.send_message_btn);
        mSendMessageBtn.setOnClickListener(this);
        mName.setText(getIntent().getStringExtra("nickName"));

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.send_message_btn:
                // This check compares against ProfileManager's user id, not the IM id used when
                // revealing the button; a match only shows a toast.
                if (ProfileManager.getInstance().getUserId().equals(mUserName)){
                    ToastUtil.show(this,"您不能与自己发送消息");
                    return;
                }
                // The chat opens with mUserName, the IM username taken from the profile response.
                ChatTimActivity.launch(this,mUserName);
                break;
        }
    }
}
