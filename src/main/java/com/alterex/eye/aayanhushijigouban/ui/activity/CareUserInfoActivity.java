/*
 * Shows another user's profile and lets the viewer follow or unfollow that user, and either open a
 * chat or send a wake-up request. The target comes from the intent extras "eyeId" and "JG_ID".
 * onResume posts them to the profile endpoint, and a successful reply fills the nickname, chat
 * user name and follow id before updateView redraws the screen. The click handlers read those
 * fields together with isOnLine and isFollow, so follow, chat and wake-up only work once a profile
 * load has succeeded. A successful follow request starts a fresh profile load, and that reload
 * updates the button label and the locked or unlocked detail rows. The base class's loading dialog
 * is shown before a follow request and dismissed on whichever path ends the request chain.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jmessage.android.uikit.chatting.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.IconUserInfoModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.DialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

/**
 * 查看他人信息
 */

public class CareUserInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTitleTv;
    private ImageView mIvBack;

    private TextView mCancelCareTv;
    private CircleImageView mUserIconIv;
    private TextView mOnlineTv;
    private TextView mAgeTv;
    private TextView mTagTv;
    private TextView mLevelTv;
    private TextView mJifenTv;
    private TextView mOpenPhoneTv;
    private TextView mTiredTv;
    private TextView mUseEyeTv;
    private TextView mStateTv;
    private TextView mNameTv;
    private Button mSendMessageBtn;

    /**
     * Filled from each successful profile reply. mUserName is the chat account name passed to the
     * chat screen. mFollwUserId is sent as fid in follow and wake-up requests, so it stays null
     * until a load succeeds.
     */
    private String mNickName;
    private String mUserName;
    private String mOtherUserId;
    private String mJGUserId;
    /**
     * Both flags mirror the last profile reply. isOnLine chooses between chat and wake-up on the
     * send button, and isFollow chooses the type value of the follow request.
     */
    private boolean isOnLine = false;
    private boolean isFollow = false;
    private String mFollwUserId;
    /**
     * Placeholder views shown instead of the real detail rows while the viewer does not follow
     * this user; updateView swaps the two sets.
     */
    private LinearLayout mOpenPhoneLL;
    private TextView mOpenPhoneDefaultTv;
    private TextView mTiredDefaultTv;
    private TextView mUseEyeDefaultTv;
    private TextView mStateDefaultTv;
    private DialogUtil dialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care_user_info);

        dialogUtil = new DialogUtil(CareUserInfoActivity.this);

        // When this activity is embedded in a parent activity, the status bar belongs to the
        // parent's window, so the light mode is applied there.
        if (getParent() != null) {
            BarTextColorUtils.StatusBarLightMode(getParent());
        } else {
            BarTextColorUtils.StatusBarLightMode(this);
        }

        // Either extra may be absent. The profile request sends whichever ones are non-empty.
        mOtherUserId = getIntent().getStringExtra("eyeId");
        mJGUserId = getIntent().getStringExtra("JG_ID");

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume keeps the online and follow state current after returning from
        // another screen. With neither id there is nothing to ask for, and the screen keeps its
        // layout defaults.
        if (!TextUtils.isEmpty(mOtherUserId) || !TextUtils.isEmpty(mJGUserId)) {
            getOtherUserInfo();
        }
    }

    private void initView() {

        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);

        mTitleTv = findViewById(R.id.title_tv);

        mCancelCareTv = findViewById(R.id.cancel_care_tv);
        mCancelCareTv.setOnClickListener(this);
        mUserIconIv = findViewById(R.id.user_icon_iv);
        mOnlineTv = findViewById(R.id.online_tv);
        mAgeTv = findViewById(R.id.age_tv);
        mTagTv = findViewById(R.id.tag_tv);
        mLevelTv = findViewById(R.id.level_tv);
        mJifenTv = findViewById(R.id.jifen_tv);
        mOpenPhoneTv = findViewById(R.id.open_phone_tv);
        mTiredTv = findViewById(R.id.tired_tv);
        mUseEyeTv = findViewById(R.id.use_eye_tv);
        mStateTv = findViewById(R.id.state_tv);
        mNameTv = findViewById(R.id.user_name_tv);
        mSendMessageBtn = findViewById(R.id.send_message_btn);
        mOpenPhoneLL = findViewById(R.id.open_phone_ll);
        mOpenPhoneDefaultTv = findViewById(R.id.open_phone_default_tv);
        mTiredDefaultTv = findViewById(R.id.tired_default_tv);
        mUseEyeDefaultTv = findViewById(R.id.use_eye_default_tv);
        mStateDefaultTv = findViewById(R.id.state_default_tv);

        mSendMessageBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cancel_care_tv:

                // The follow id comes only from a successful profile load, so a tap before that
                // does nothing.
                if (TextUtils.isEmpty(mFollwUserId)) {
                    return;
                }

                HttpParams params = new HttpParams();
                params.put("fid", mFollwUserId);
                params.put("token", EApplication.getInstance().getUser_2().getToken());

                // type is "1" when the last reply said the viewer already follows this user and
                // "0" otherwise. The new state is read back by the refresh that follow triggers.
                if (isFollow) {
                    params.put("type", "1");
                } else {
                    params.put("type", "0");
                }

                follow(params);
                break;
            case R.id.send_message_btn:

                // An online user opens the chat screen directly by chat user name. An offline user
                // triggers a wake-up request instead.
                if (isOnLine) {

                    if (TextUtils.isEmpty(mUserName)) {
                        return;
                    }
                    ChatTimActivity.launch(CareUserInfoActivity.this, mUserName);

                } else {
                    wakeUp();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 唤醒指定用户
     */
    private void wakeUp() {
        // Uses the same fid and token as the follow request. The explanatory dialog appears only
        // after the server accepts the call, and a failed request shows nothing.
        HttpParams params = new HttpParams();
        params.put("fid", mFollwUserId);
        params.put("token", EApplication.getInstance().getUser_2().getToken());

        PostRequest postRequest = HttpManager.post(AppNetConfig.WAKEUP).params(params);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                dialogUtil.DialogButtonOther("该用户不在线", "您给他发消息的同时,我们将以短信的形式提醒TA上线。", 1, null, null, "知道了", 2, true);
                // Whichever button the dialog reports, the callback just closes it.
                dialogUtil.setCallBack(new DialogUtil.DialogFlag() {

                    @Override
                    public void diaFlag(boolean success) {
                        if (success) {
                            dialogUtil.dialog.cancel();
                        } else {
                            dialogUtil.dialog.cancel();
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts a follow change with the loading dialog showing. On a reply whose error field is -1 it
     * reloads the profile and leaves that reload to dismiss the dialog, so the button and detail
     * rows show the new state. Every other ending, including an empty body or a failed request,
     * dismisses the dialog here. The server's msg is toasted for any parsed reply.
     */
    private void follow(HttpParams params) {

        if (mLocalLoadingDialog != null) {
            mLocalLoadingDialog.show();
        }

        PostRequest postRequest = HttpManager.post(AppNetConfig.FOLLOW_ME).params(params);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (mLocalLoadingDialog != null && mLocalLoadingDialog.isShowing()) {
                    mLocalLoadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    JsonParser parser = new JsonParser();
                    JsonObject object = (JsonObject) parser.parse(s);
                    if (object != null) {
                        // -1 is the success code, the same test the profile reply uses.
                        if (object.get("error").getAsInt() == -1) {
                            if (!TextUtils.isEmpty(mOtherUserId) || !TextUtils.isEmpty(mJGUserId)) {
                                getOtherUserInfo();
                            } else {
                                if (mLocalLoadingDialog != null && mLocalLoadingDialog.isShowing()) {
                                    mLocalLoadingDialog.dismiss();
                                }
                            }
                        } else if (mLocalLoadingDialog != null && mLocalLoadingDialog.isShowing()) {
                            mLocalLoadingDialog.dismiss();
                        }

                        ToastUtil.show(object.get("msg").toString());
                    }
                } else if (mLocalLoadingDialog != null && mLocalLoadingDialog.isShowing()) {
                    mLocalLoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Asks for the profile by chat name, eyeId or both. On error -1 it stores the nickname, chat
     * name and follow id for the click handlers and passes the data to updateView, which closes
     * the loading dialog. On any other code it closes the dialog itself and shows the server
     * message.
     */
    private void getOtherUserInfo() {
        HttpParams params = new HttpParams();

        if (!TextUtils.isEmpty(mJGUserId)) {
            params.put("jg_username", mJGUserId);
        }

        if (!TextUtils.isEmpty(mOtherUserId)) {
            params.put("eyeId", mOtherUserId);
        }

        PostRequest postRequest = HttpManager.post(AppNetConfig.OTHER_PERSON_INFO).params(params);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                if (mLocalLoadingDialog != null && mLocalLoadingDialog.isShowing()) {
                    mLocalLoadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String s) {
                LogUtil.e("otherUserInfo", s);
                IconUserInfoModel userInfoModel = new Gson().fromJson(s, IconUserInfoModel.class);
                if (userInfoModel.getError() == -1) {
                    mNickName = userInfoModel.getData().getNickname();
                    mUserName = userInfoModel.getData().getJg_username();
                    mFollwUserId = userInfoModel.getData().getId();

                    // The send button is shown only when the profile has a chat name that differs
                    // from the signed-in user's own and the screen was opened with an eyeId. This
                    // method never hides the button, so otherwise it keeps its layout visibility.
                    if (!TextUtils.isEmpty(mUserName) && !mUserName.equals(EApplication.getInstance().getUser_2().getImid())) {

                        //显示发送消息按钮
                        if (!TextUtils.isEmpty(mOtherUserId)) {
                            mSendMessageBtn.setVisibility(View.VISIBLE);
                        }
                    }

                    updateView(userInfoModel.getData());
                } else {
                    if (mLocalLoadingDialog != null && mLocalLoadingDialog.isShowing()) {
                        mLocalLoadingDialog.dismiss();
                    }
                    ToastUtil.show(userInfoModel.getMsg());
                }
            }
        });
    }

    /**
     * Redraws the profile from one reply and closes any loading dialog, since this is the end
     * point of both the resume load and the post-follow refresh.
     */
    private void updateView(
            IconUserInfoModel.DataBean data) {

        if (mLocalLoadingDialog != null && mLocalLoadingDialog.isShowing()) {
            mLocalLoadingDialog.dismiss();
        }

        //判断是否在线
        if (data.getOnline() == 0) {
            // An online value of 0 hides the status badge and sends the send button to wake-up.
            // Any other value counts as online.
            isOnLine = false;
            mOnlineTv.setVisibility(View.GONE);
            mSendMessageBtn.setText(R.string.send_message_text);
            mOnlineTv.setText(R.string.outline_text);
            mOnlineTv.setBackground(getResources().getDrawable(R.drawable.btn_gray_full_bg));
        } else {
            isOnLine = true;
            mSendMessageBtn.setText(EApplication.getStringRes(R.string.send_message_text));
            mOnlineTv.setText(R.string.online_text);
            mOnlineTv.setBackground(getResources().getDrawable(R.drawable.btn_select_bg));

        }

        //是否关注
        if (data.getFollow() == 0) {
            // Follow 0 shows placeholder rows in place of the four detail values, and follow 1
            // reveals the values. Any other value leaves the views and isFollow as they were.
            mCancelCareTv.setText(R.string.add_care_text);
            mCancelCareTv.setTextColor(EApplication.getColorRes(R.color.circl_path_color));

            mOpenPhoneDefaultTv.setVisibility(View.VISIBLE);
            mTiredDefaultTv.setVisibility(View.VISIBLE);
            mUseEyeDefaultTv.setVisibility(View.VISIBLE);
            mStateDefaultTv.setVisibility(View.VISIBLE);

            mOpenPhoneLL.setVisibility(View.GONE);
            mTiredTv.setVisibility(View.GONE);
            mUseEyeTv.setVisibility(View.GONE);
            mStateTv.setVisibility(View.GONE);
            isFollow = false;
        } else if (data.getFollow() == 1) {
            isFollow = true;
            mCancelCareTv.setTextColor(EApplication.getColorRes(R.color.no_get_text_color));
            mCancelCareTv.setText(R.string.cancle_care_text);

            mOpenPhoneDefaultTv.setVisibility(View.GONE);
            mTiredDefaultTv.setVisibility(View.GONE);
            mUseEyeDefaultTv.setVisibility(View.GONE);
            mStateDefaultTv.setVisibility(View.GONE);

            mOpenPhoneLL.setVisibility(View.VISIBLE);
            mTiredTv.setVisibility(View.VISIBLE);
            mUseEyeTv.setVisibility(View.VISIBLE);
            mStateTv.setVisibility(View.VISIBLE);
        }

        // 获取图片
        if (!APPUtil.isDestroy(CareUserInfoActivity.this)) {

            // The destroy check comes first because Glide does not start a load for a destroyed
            // activity. A missing or failing image URL falls back to the empty head drawable.
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .placeholder(R.drawable.ic_head_empty)
                    .error(R.drawable.ic_head_empty)
                    .priority(Priority.HIGH);

            Glide.with(CareUserInfoActivity.this)
                    .load(data.getHeadimgurl())
                    .apply(options)
                    .into(mUserIconIv);
        }

        //年龄
        mAgeTv.setText(data.getAge() + "岁");

        //标签
        mTagTv.setText(data.getTag());

        // 用户名
        String nickname = data.getNickname();
        // Spaces are stripped before the length test, then names longer than seven characters are
        // cut to seven plus an ellipsis: "Alice Wonderland" becomes "AliceWonderland" (15
        // characters) and then "AliceWo...". An empty nickname leaves the name view unchanged.
        if (!TextUtils.isEmpty(nickname)) {
            nickname = nickname.replace(" ", "");
            if (nickname.length() > 7) {
                nickname = nickname.substring(0, 7) + "...";
                mNameTv.setText(nickname);
            } else {
                mNameTv.setText(nickname);
            }
        }

        //等级
        mLevelTv.setText("LV " + data.getHonour());

        //积分
        mJifenTv.setText("累计获得" + data.getSumscore() + "积分");

        // Concatenation turns the count into text; the other three values are set as returned.
        mOpenPhoneTv.setText("" + data.getKpcs());
        mTiredTv.setText(data.getTiredtimes());
        mUseEyeTv.setText(data.getEyetimes());
        mStateTv.setText(data.getEyestate());
    }
}
