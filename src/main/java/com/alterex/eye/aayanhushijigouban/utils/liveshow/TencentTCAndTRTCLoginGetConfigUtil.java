/*
 * Logs the current user into TRTC calling and, separately, into the live-show service.
 * loginTRTCAndTencentIm returns at once for one stored region. Otherwise it reuses the profile
 * cached in ProfileManager through autoLogin, or fetches the hospital config from the server and
 * logs in with the user ID and signature it returns. Either successful path posts the
 * "initCallService" event on EventBus. getLiveShowConfig logs into TCUserMgr under a random user
 * ID when the network is available.
 */
package com.alterex.eye.aayanhushijigouban.utils.liveshow;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.model.liveshow.LiveShowLoginCofigBean;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCUserMgr;
import com.alterex.eye.aayanhushijigouban.model.trtc.ProfileManager;
import com.alterex.eye.aayanhushijigouban.model.trtc.UserModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.NameGenerator;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 获取对接腾讯的trtc和tc接口的配置
 */
public class TencentTCAndTRTCLoginGetConfigUtil {
    public static void loginTRTCAndTencentIm(Context context) {
        // REGION defaults to NATION when unset; only when it equals HUAXIASHIGUANG does the method
        // skip every login and request.
        if (SPUtil.getString(ConstantValue.REGION, ConstantValue.NATION).equals(ConstantValue.HUAXIASHIGUANG)) {
            return;
        }
        // A non-null UserModel means an earlier login was kept, so autoLogin reuses it and no
        // server request is made.
        final UserModel userModel = ProfileManager.getInstance().getUserModel();
        if (userModel != null) {
            ProfileManager.getInstance().autoLogin(userModel, new ProfileManager.ActionCallback() {
                @Override
                public void onSuccess() {
                    Log.e("test", "TRTC自动登录成功" + userModel.userId);
                    // Both login paths post the same "initCallService" string, so subscribers
                    // react identically to an automatic login and a first login.
                    EventBus.getDefault().post("initCallService");
                }

                @Override
                public void onFailed(int i, String s) {
                    // Auto-login failure is only logged; no event is posted and the server path is
                    // not tried.
                    Log.e("test", i + s);
                }
            });
        } else {
            // With no cached profile, this endpoint supplies the TRTC user ID and signature.
            HttpManager.get(AppNetConfig.domainName + "/newdeparture/eye/hospital/getHospitalConfig")
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            Log.e("trtclogin", e.toString());
                        }

                        @Override
                        public void onSuccess(String s) {
                            Log.e("testtesttest", s);
                            LiveShowLoginCofigBean model = new Gson().fromJson(s, LiveShowLoginCofigBean.class);
                            // An error value of -1 is taken as success here; any other value shows
                            // the server's msg in a toast and no login happens.
                            if (model.getError() == -1) {
                                LiveShowLoginCofigBean.DataBean.RoomServiceSsignBean data = model.getData()
                                        .getRoomServiceSsign();
                                SharedPreferences preferences = context.getSharedPreferences("TCUserInfo",
                                        Context.MODE_PRIVATE);
                                // A signature already stored in the TCUserInfo preferences takes
                                // precedence; the server's UserSig is used only when none is
                                // stored there.
                                String userSign = preferences.getString("userSign", "");
                                if ("".equals(userSign)) {
                                    userSign = data.getUserSig();
                                }
                                String userid = data.getUserID();
                                // The user ID always comes from the server response, even when the
                                // signature came from local preferences.
                                ProfileManager.getInstance().login(userid, userSign, new ProfileManager.ActionCallback() {
                                    @Override
                                    public void onSuccess() {
                                        Log.e("test", "TRTC首次登录成功");
                                        EventBus.getDefault().post("initCallService");
                                    }

                                    @Override
                                    public void onFailed(int errCode, String errInfo) {

                                    }
                                });
                            } else {
                                ToastUtil.show("IM登录时：" + model.getMsg());

                            }
                        }
                    });
        }
    }

    public static void getLiveShowConfig(Context context) {
        if (TCUtils.isNetworkAvailable(context)) {
            if (TCUtils.isNetworkAvailable(context)) {
                // Each call generates a new random user ID and passes no signature, independent of
                // the TRTC identity above.
                TencentTCAndTRTCLoginGetConfigUtil.login(NameGenerator.getRandomUserID(), "");
            }

        }
    }

    /**
     * Outcomes are only logged, so callers of getLiveShowConfig get no success or failure signal.
     */
    private static void login(String userId, String userSig) {
        TCUserMgr.getInstance().login(userId, userSig, new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                Log.e("test", "直播登录成功");
            }

            @Override
            public void onFailure(int code, final String msg) {
                Log.e("test", "直播接口登录失败" + msg);
            }
        });
    }

}
