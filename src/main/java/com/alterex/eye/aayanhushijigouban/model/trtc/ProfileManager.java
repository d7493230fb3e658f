/*
 * Keeps the signed-in IM user as a process-wide singleton, cached in memory and saved as Gson JSON
 * in private SharedPreferences. login builds a UserModel and passes it to autoLogin, which signs
 * in through V2TIMManager and stores the model only on success before calling back. getUserModel
 * restores the saved model lazily, and logout clears both copies before signing out. User lookups
 * never query IM.
 */
package com.alterex.eye.aayanhushijigouban.model.trtc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.alterex.eye.aayanhushijigouban.utils.trtc.TUIKit;
import com.alterex.eye.aayanhushijigouban.R;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前登录 IM / 音视频通话的用户。用户 id 和签名来自服务器的 getHospitalConfig，登录后保存在本地，下次自动登录
 */
public class ProfileManager {
    private static final String PREFERENCE_NAME = "per_profile_manager";
    private static final String KEY_USER_MODEL = "per_user_model";
    private static final String KEY_SECURITY_TIPS_SHOWN = "per_security_tips_shown";
    private static final ProfileManager INSTANCE = new ProfileManager();

    /**
     * In-memory copy of the saved user, read and written under this object's lock; it is null
     * until loaded, after logout, or when nothing is saved.
     */
    private UserModel mUserModel;

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences getPreferences() {
        return TUIKit.getAppContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 已登录过的用户，没有时为 null
     */
    public synchronized UserModel getUserModel() {
        // Preferences are read only while nothing is cached; an empty stored string means no saved
        // user, so null is returned and the next call reads again.
        if (mUserModel == null) {
            String json = getPreferences().getString(KEY_USER_MODEL, "");
            if (!json.isEmpty()) {
                mUserModel = new Gson().fromJson(json, UserModel.class);
            }
        }
        return mUserModel;
    }

    /**
     * 未登录时为 ""
     */
    public String getUserId() {
        UserModel model = getUserModel();
        // Returns "" both when no user is saved and when the saved model's userId is null, so
        // callers never see null.
        return model == null || model.userId == null ? "" : model.userId;
    }

    public void login(String userId, String userSig, ActionCallback callback) {
        UserModel model = new UserModel();
        model.userId = userId;
        model.userSig = userSig;
        model.userName = userId;
        autoLogin(model, callback);
    }

    /**
     * 用保存的用户登录 IM，成功后保存该用户
     */
    public void autoLogin(final UserModel model, final ActionCallback callback) {
        V2TIMManager.getInstance().login(model.userId, model.userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The model is cached and saved only after IM login succeeds, so a failed login
                // keeps the previously saved user.
                synchronized (ProfileManager.this) {
                    mUserModel = model;
                    getPreferences().edit().putString(KEY_USER_MODEL, new Gson().toJson(model)).apply();
                }
                // Both branches call the callback without a null check, so callers must pass one.
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onFailed(code, desc);
            }
        });
    }

    public void logout(Context context) {
        synchronized (this) {
            // The cache and the saved JSON are cleared first, so getUserModel returns null from
            // here on, whatever the IM logout result.
            mUserModel = null;
            context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().remove(KEY_USER_MODEL).apply();
        }
        V2TIMManager.getInstance().logout(null);
    }

    /**
     * IM 里没有用户资料，昵称就是用户 id，头像为空
     */
    public void getUserInfoByUserId(String userId, GetUserInfoCallback callback) {
        // A null or empty id fails with code -1; otherwise success is reported synchronously on
        // the calling thread.
        if (userId == null || userId.isEmpty()) {
            callback.onFailed(-1, "userId is empty");
            return;
        }
        callback.onSuccess(toUserModel(userId));
    }

    public void getUserInfoBatch(List<String> userIdList, GetUserInfoBatchCallback callback) {
        if (userIdList == null || userIdList.isEmpty()) {
            callback.onFailed(-1, "userIdList is empty");
            return;
        }
        List<UserModel> models = new ArrayList<>();
        // Each id, duplicates included, becomes one model in input order, so ["a","a"] yields two
        // models named "a".
        for (String userId : userIdList) {
            models.add(toUserModel(userId));
        }
        callback.onSuccess(models);
    }

    private UserModel toUserModel(String userId) {
        UserModel model = new UserModel();
        model.userId = userId;
        model.userName = userId;
        model.userAvatar = "";
        return model;
    }

    /**
     * 第一次进入通话界面时提示通话安全
     */
    public void checkNeedShowSecurityTips(Activity activity) {
        SharedPreferences preferences = getPreferences();
        // A finishing activity returns before the flag is set, so the tip stays pending for a
        // later call.
        if (preferences.getBoolean(KEY_SECURITY_TIPS_SHOWN, false) || activity.isFinishing()) {
            return;
        }
        // The flag is saved before show(), so the tip appears at most once while these preferences
        // last, even if OK is never tapped.
        preferences.edit().putBoolean(KEY_SECURITY_TIPS_SHOWN, true).apply();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.trtc_security_tips_title)
                .setMessage(R.string.trtc_security_tips)
                .setPositiveButton(R.string.trtc_security_tips_ok, null)
                .show();
    }

    public interface ActionCallback {
        void onSuccess();

        void onFailed(int code, String msg);
    }

    public interface GetUserInfoCallback {
        void onSuccess(UserModel model);

        void onFailed(int code, String msg);
    }

    public interface GetUserInfoBatchCallback {
        void onSuccess(List<UserModel> model);

        void onFailed(int code, String msg);
    }
}
