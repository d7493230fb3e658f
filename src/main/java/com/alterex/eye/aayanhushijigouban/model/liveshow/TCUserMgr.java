/*
 * Keeps one shared record of the signed-in live-streaming user and sends that user's live-show
 * requests to the backend. initContext must run first: it binds the application context and
 * reloads the persisted user id and password that autoLogin reuses. login or autoLogin fetches a
 * server config, fills the user sig, SDK app ID and COS fields, and copies profile data from the
 * app's current user. It then logs into MLVBLiveRoom and persists credentials to the "TCUserInfo"
 * preferences. The other request methods build JSON bodies, send them through TCHTTPMgr and pass
 * each result or error to a caller's Callback.
 */
package com.alterex.eye.aayanhushijigouban.model.liveshow;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.constant.TCGlobalConfig;
import com.alterex.eye.aayanhushijigouban.debug.GenerateTestUserSig;
import com.alterex.eye.aayanhushijigouban.model.User;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.IMLVBLiveRoomListener;
import com.alterex.eye.aayanhushijigouban.utils.MLVBLiveRoom;
import com.alterex.eye.aayanhushijigouban.utils.NameGenerator;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TCELKReportMgr;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TCHTTPMgr;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TCHTTPMgr.Callback;
import com.tencent.rtmp.TXLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息及房间信息管理
 * <p>
 * 包括注册登录及用户类型管理
 */
public class TCUserMgr {

    /**
     * Storage settings taken from the login config response. Every field stays an empty string
     * until a login succeeds.
     */
    public static class CosInfo {
        public String bucket = "";
        public String appID = "";
        public String secretID = "";
        public String region = "";
    }

    public static final String TAG = TCUserMgr.class.getSimpleName();

    private static final int     STATUS_WITHOUT_LOGIN = 0;
    private static final int     STATUS_LOGGING_IN    = 1;
    private static final int     STATUS_LOGIN_SUCCESS = 2;
    private static final int     STATUS_LOGIN_FAIL    = 3;
    private              Context mContext;

    public CosInfo getCosInfo() {
        return mCosInfo;
    }

    /**
     * One instance is shared by all callers of getCosInfo, and loginInternal fills its fields in
     * place, so references that callers already hold see the new values.
     */
    private CosInfo mCosInfo = new CosInfo();

    private TCUserMgr() {
    }

    /**
     * Initialization-on-demand holder: the JVM creates the singleton once, on the first
     * getInstance call, and class loading makes that thread-safe without locking.
     */
    private static class TCUserMgrHolder {
        private static TCUserMgr instance = new TCUserMgr();
    }

    public static TCUserMgr getInstance() {
        return TCUserMgrHolder.instance;
    }

    /**
     * @param ctx 传入getApplication
     */
    public void initContext(Context ctx) {
        // Keeping the application context rather than the passed one means the singleton never
        // holds a shorter-lived component such as an Activity.
        mContext = ctx.getApplicationContext();
        // Until this runs, mContext is null and loadUserInfo, saveUserInfo, clearUserInfo and
        // loginMLVB all return without doing anything.
        loadUserInfo();
    }

    /**
     * mUserPwd holds the already hashed password, never the raw one: login hashes before storing,
     * and autoLogin passes it on unchanged.
     */
    private String mUserId   = "";
    private String mUserPwd  = "";
    private String mToken    = ""; //用户的token
    private long   mSdkAppID = 0;
    private String mUserSig  = "";

    private String mNickName   = "";
    private String mUserAvatar = "";
    /**
     * -1 marks a sex that has not been loaded; fetchUserInfo replaces it with the app user's
     * value.
     */
    private int    mSex        = -1;
    private String mCoverPic;
    private String mLocation;
    private String mAccountType;

    /**
     * True only when both persisted credentials are non-empty, so it is false after logout or
     * after a failed login clears the stored values.
     */
    public boolean hasUser() {
        return !TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(mUserPwd);
    }

    public String getUserSign() {
        return mUserSig;
    }

    public String getUserToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getNickname() {
        return mNickName;
    }

    public String getUserAvatar() {
        return mUserAvatar;
    }

    /**
     * Each profile setter changes one field and then uploads all four profile fields (nickname,
     * avatar, sex, cover), so the server always receives the full current set.
     */
    public void setNickName(String mNickName, final Callback callback) {
        this.mNickName = mNickName;
        uploadUserInfo(callback);
    }

    public String getAvatar() {
        return mUserAvatar;
    }

    public void setAvatar(String avatar, final Callback callback) {
        mUserAvatar = avatar;
        uploadUserInfo(callback);
    }

    public String getCoverPic() {
        return mCoverPic;
    }

    public void setCoverPic(String coverPic, final Callback callback) {
        mCoverPic = coverPic;
        uploadUserInfo(callback);
    }

    public String getLocation() {
        return mLocation;
    }

    /**
     * Only the in-memory field changes here. No request is sent, and the callback is never called.
     */
    public void setLocation(String location, final Callback callback) {
        mLocation = location;
    }

    public int getUserSex() {
        return mSex;
    }

    public void setUserSex(int userSex, final Callback callback) {
        mSex = userSex;
        uploadUserInfo(callback);
    }

    public long getSDKAppID() {
        return mSdkAppID;
    }

    public String getAccountType() {
        return mAccountType;
    }

    //退出登录
    public void logout() {
        // Only these fields and the persisted entries are blanked. Token, user sig, nickname, sex
        // and SDK app ID stay in memory until the next login overwrites them.
        mUserId = "";
        mUserPwd = "";
        mCoverPic = "";
        mUserAvatar = "";
        mLocation = "";
        clearUserInfo();
    }

    private void loadUserInfo() {
        if (mContext == null) {
            return;
        }
        TXLog.d(TAG, "xzb_process: load local user info");
        // Reads just the id and the hashed password. The stored "userSign" is not read here;
        // loginInternal reads it only as a fallback.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("TCUserInfo", Context.MODE_PRIVATE);
        mUserId = sharedPreferences.getString("userid", "");
        mUserPwd = sharedPreferences.getString("userpwd", "");
    }

    private void saveUserInfo() {
        if (mContext == null) {
            return;
        }
        TXLog.d(TAG, "xzb_process: save local user info");
        // Writes the id, hashed password and current user sig with commit, which writes
        // synchronously, so the values are on disk before the method returns.
        SharedPreferences.Editor editor = mContext.getSharedPreferences("TCUserInfo", Context.MODE_PRIVATE).edit();
        editor.putString("userid", mUserId);
        editor.putString("userpwd", mUserPwd);
        editor.putString("userSign", getUserSign());
        editor.commit();
    }

    private void clearUserInfo() {
        if (mContext == null) {
            return;
        }
        // Writes empty strings instead of removing the keys. loadUserInfo then reads "" and
        // hasUser reports false.
        SharedPreferences.Editor editor = mContext.getSharedPreferences("TCUserInfo", Context.MODE_PRIVATE).edit();
        editor.putString("userid", "");
        editor.putString("userpwd", "");
        editor.putString("userSign", "");
        editor.commit();
    }

    //===========================================================
    // userid password
    //===========================================================
    public void register(String userId, String pwd, final Callback callback) {
        try {
            // The password sent is md5(md5(pwd) + userId). With userId "u1", the inner digest of
            // pwd is joined to "u1" and hashed again. Any exception is only printed, and the
            // callback is not called.
            pwd = TCUtils.md5(TCUtils.md5(pwd) + userId);
            JSONObject _data = new JSONObject()
                    .put("userid", userId)
                    .put("password", pwd);

            TCHTTPMgr.getInstance().request("http://api.streaming.example" + "/register", _data, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the credentials that loadUserInfo or an earlier login left in memory. The password is
     * already hashed, so it must not be hashed again.
     */
    public void autoLogin(final Callback callback) {
        loginInternal(mUserId, mUserPwd, callback);
    }

    /**
     * Applies the same double hash as register, so the value matches what was registered for this
     * userId.
     */
    public void login(final String userId, final String pwd, final Callback callback) {
        //userid（用户id）password（用户密码）
        //userid使用自己的userid，password使用md5(md5(密码)+userid)
        loginInternal(userId, TCUtils.md5(TCUtils.md5(pwd) + userId), callback);
    }

    private void loginInternal(final String userId, final String pwd, final Callback callback) {
        try {
            if (!TextUtils.isEmpty("http://api.streaming.example")) {
                // The config request as shown carries neither userId nor pwd. Those values are
                // used only locally after the response arrives.
                HttpManager.get(AppNetConfig.getConfig)
                        .execute(new SimpleCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {
                                if (callback != null) {
                                    callback.onFailure(1, e.toString());
                                }
                                // Any network error wipes the persisted credentials, so a later
                                // autoLogin starts with no user.
                                clearUserInfo();
                            }

                            @Override
                            public void onSuccess(String response) {

                                LiveShowLoginCofigBean configBean = new Gson().fromJson(response, LiveShowLoginCofigBean.class);

                                // In this response an error value of -1 means success, which
                                // differs from the code 200 the list endpoints use.
                                if (configBean.getError() == -1) {
                                    //登录成功
                                    mUserPwd = pwd;

                                    LiveShowLoginCofigBean.DataBean.CosInfoBean cosInfo = configBean.getData().getCosInfo();
                                    LiveShowLoginCofigBean.DataBean.RoomServiceSsignBean roomServiceSsign = configBean.getData().getRoomServiceSsign();
                                    // The token comes from the app's current user object, not from
                                    // this response. It is later passed to TCHTTPMgr for signed
                                    // requests.
                                    mToken = EApplication.getInstance().getUser_2().getToken();
                                    // The user sig saved by an earlier successful login is the
                                    // fallback for a response that carries an empty one.
                                    String userSign = mContext.getSharedPreferences("TCUserInfo", Context.MODE_PRIVATE).getString("userSign", "");

                                    if (!TextUtils.isEmpty(roomServiceSsign.getUserSig())) {
                                        mUserSig = roomServiceSsign.getUserSig();
                                    } else {
                                        mUserSig = userSign;
                                    }
                                    // The user id becomes the server-supplied ID, which can differ
                                    // from the userId argument. hasUser, saveUserInfo and the MLVB
                                    // login all use this value from here on.
                                    mUserId = roomServiceSsign.getUserID();
                                    mSdkAppID = roomServiceSsign.getSdkAppID();

                                    // These writes change the shared CosInfo object in place.
                                    mCosInfo.bucket = cosInfo.getBucket();
                                    mCosInfo.appID = cosInfo.getAppId();
                                    mCosInfo.region = cosInfo.getRegion();
                                    mCosInfo.secretID = cosInfo.getSecretId();


                                    // This must run before loginMLVB, because loginMLVB reads the
                                    // nickname and avatar that fetchUserInfo copies in.
                                    fetchUserInfo(null);
                                    // The caller's onSuccess fires only after the MLVB room login
                                    // succeeds. An MLVB error reaches the caller as onFailure,
                                    // even though this session's credentials are still saved.
                                    loginMLVB(new IMLVBLiveRoomListener.LoginCallback() {
                                        @Override
                                        public void onError(int errorCode, String info) {
                                            Log.i(TAG, "onError: errorCode = " + errorCode + " info = " + info);
                                            if (callback != null)
                                                callback.onFailure(errorCode, info);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            if (callback != null)
                                                callback.onSuccess(null);
                                            Log.i(TAG, "onSuccess: ");
                                        }
                                    });

                                    // This runs right after the asynchronous MLVB login starts, so
                                    // credentials are persisted whatever that login's outcome.
                                    saveUserInfo();
                                    TCELKReportMgr.getInstance().reportELK("login", userId, 0, "登录成功", null);
                                    TCHTTPMgr.getInstance().setUserIdAndToken(mUserId, mToken);
                                } else {
                                    // 登录失败
                                    String error_message = configBean.getMsg();
                                    // The error code and server message are passed on unchanged to
                                    // the reporter and the caller.
                                    TCELKReportMgr.getInstance().reportELK("login", userId, -1, error_message, null);
                                    if (callback != null) {
                                        callback.onFailure(configBean.getError(), error_message);
                                    }
                                    clearUserInfo();
                                }
                            }
                        });
            } else {
                //默认测试状态
                mUserId = userId;
                mSdkAppID = TCGlobalConfig.SDKAPPID;

                // In this branch the sig is produced locally by GenerateTestUserSig for the given
                // id, and the SDK app ID comes from TCGlobalConfig instead of a server response.
                mUserSig = GenerateTestUserSig.genTestUserSig(mUserId);

                // An MLVB error in this branch is only logged, so the caller receives no callback
                // at all in that case.
                loginMLVB(new IMLVBLiveRoomListener.LoginCallback() {
                    @Override
                    public void onError(int errorCode, String info) {
                        Log.i(TAG, "onError: errorCode = " + errorCode + " info = " + info);
                    }

                    @Override
                    public void onSuccess() {
                        if (callback != null)
                            callback.onSuccess(null);

                        Log.i(TAG, "onSuccess: ");
                    }
                });


                // A random name is assigned only when no nickname exists, so the MLVB login always
                // has a display name.
                if (TextUtils.isEmpty(mNickName)) {
                    mNickName = NameGenerator.getRandomName();
                }
                saveUserInfo();

                TCELKReportMgr.getInstance().reportELK("login", userId, 0, "登录成功", null);
            }
        } catch (Exception e) {
            // An exception thrown while starting the login is reported with code -1 and an empty
            // message.
            if (callback != null)
                callback.onFailure(-1, "");
        }
    }



    public void fetchUserInfo(final Callback callback) {
        Log.e("test", "获取用户信息中");

        // The callback parameter is never used. The method works synchronously from the app's
        // in-memory user and never contacts the server.
        User user = EApplication.getInstance().getUser_2();
        mUserAvatar = user.getAvatar() != null ? user.getAvatar() : "";
        mNickName = user.getNickname() != null ? user.getNickname() : "";
        // The cover picture is set to the avatar (the inline comment says there is no cover yet),
        // so both fields hold the same URL after each fetch.
        mCoverPic = user.getAvatar() != null ? user.getAvatar() : "";  // 没有封面，先用头像
        mSex = user.getSex();
        // Only the id, the password and the sig are persisted. The profile fields just copied live
        // in memory only.
        saveUserInfo();

    }


    public void uploadUserInfo(final Callback callback) {
        if (!TextUtils.isEmpty("http://api.streaming.example")) {
            try {
                // Null fields become empty strings so every key is always present. Sex is sent as
                // its int, which is -1 when nothing has been loaded.
                JSONObject _data = new JSONObject()
                        .put("nickname", mNickName != null ? mNickName : "")
                        .put("avatar", mUserAvatar != null ? mUserAvatar : "")
                        .put("sex", mSex)
                        .put("frontcover", mCoverPic != null ? mCoverPic : "");

                // Unlike register, this uses requestWithSign, which depends on the user id and
                // token that a successful login set through setUserIdAndToken.
                TCHTTPMgr.getInstance().requestWithSign("http://api.streaming.example" + "/upload_user_info", _data, callback);
            } catch (Exception e) {
                // A JSONException is only printed, and the callback is not called.
                e.printStackTrace();
            }
        }
    }

    private void loginMLVB(final IMLVBLiveRoomListener.LoginCallback listener) {
        if (mContext == null) {
            return;
        }
        // Bundles the identity that loginInternal just set. The SDK app ID, id and sig must all
        // come from the same login, or the room login will not match.
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.sdkAppID = getSDKAppID();
        loginInfo.userID = getUserId();
        loginInfo.userSig = getUserSign();
        String name = getNickname();
        // An empty nickname falls back to the user id, so the display name is never empty.
        loginInfo.userName = TextUtils.isEmpty(name) ? getUserId() : name;
        loginInfo.userAvatar = getUserAvatar();

        // With no context this method returned earlier without calling the listener, so neither
        // callback in loginInternal would fire.
        MLVBLiveRoom.sharedInstance(mContext).login(loginInfo, listener);
    }

    //房间列表
    public void getLiveList(String count, String index, Callback callback) {
        liveListInternal(count, index, callback);
    }


    private void liveListInternal(String count, String index, final Callback callback) {
        try {
            // The token is read from the app's current user on every call, unlike the list methods
            // that take a token argument.
            String _data = new JsonBuilder().put("count", count).
                    put("index", index).
                    put("token", EApplication.getInstance().getUser_2().getToken()).
                    build();


            TCHTTPMgr.getInstance().requestEye("http://api.streaming.example" + "/get_live_list", _data, new Callback() {
                @Override
                public void onSuccess(JSONObject response) {


                    // optInt and optString give 0 and "" when a key is missing, so a response
                    // without "code" is treated as a failure with code 0.
                    int code = response.optInt("code");
                    String message = response.optString("message");
                    JSONObject data = response.optJSONObject("data");
                    if (null != callback) {
                        // Success here means code 200. Any other code reaches the caller with the
                        // server's message.
                        if (code != 200) {
                            callback.onFailure(code, message);
                        } else {
                            JSONObject newJson = new JSONObject();

                            try {
                                // getJSONArray and every getString below throw when a key is
                                // missing. One incomplete room makes the catch below swallow the
                                // whole list, and the caller then gets no callback.
                                JSONArray roomList = data.getJSONArray("list");
                                JSONArray roomList2 = new JSONArray();

                                for (int nIdx = 0; nIdx < roomList.length(); ++nIdx) {
                                    JSONObject os = roomList.getJSONObject(nIdx);
                                    newJson = new JSONObject();
                                    newJson.put("id", os.getString("id"));
                                    newJson.put("bg", os.getString("bg"));
                                    newJson.put("status", os.getString("status"));
                                    newJson.put("resume", os.getString("resume"));
                                    newJson.put("historly_play_url", os.getString("historly_play_url"));
                                    newJson.put("start_time", os.getString("start_time"));
                                    newJson.put("end_time", os.getString("end_time"));
                                    newJson.put("bg_no", os.getString("bg_no"));

                                    // Server field names are renamed to the keys consumers read:
                                    // userid becomes userId, docter_name becomes nickname,
                                    // headimgurl becomes avatar, live_play_url becomes play_url,
                                    // and like_count becomes likecount.
                                    newJson.put("userId", os.getString("userid"));
                                    newJson.put("nickname", os.getString("docter_name"));
                                    newJson.put("avatar", os.getString("headimgurl"));
                                    newJson.put("file_id", os.getString("file_id"));
                                    newJson.put("title", os.getString("title"));
                                    // bg_no fills both bg_no and frontcover, and location is
                                    // always the empty string.
                                    newJson.put("frontcover", os.getString("bg_no"));
                                    newJson.put("location", "");
                                    newJson.put("play_url", os.getString("live_play_url"));
                                    newJson.put("hls_play_url", os.getString("hls_play_url"));
                                    newJson.put("create_time", os.getString("create_time"));
                                    newJson.put("likecount", os.getString("like_count"));
                                    newJson.put("viewer_count", os.getString("viewer_count"));
                                    newJson.put("pv", os.getString("pv"));
                                    newJson.put("docter_title", os.getString("docter_title"));

                                    roomList2.put(newJson);
                                }


                                // The caller receives {"rooms": [...]} in the original order. An
                                // empty list gives an empty rooms array.
                                callback.onSuccess(new JSONObject().put("rooms", roomList2));
                            } catch (JSONException e) {
                                // A JSON error is only printed, so the caller waits with no
                                // success or failure.
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Transport failures from TCHTTPMgr pass through with their code and message
                // unchanged.
                @Override
                public void onFailure(int code, String msg) {
                    if (null != callback) {
                        callback.onFailure(code, msg);
                    }
                }
            });
        } catch (Exception e) {
            // Errors raised while building the request or sending it map to code -1 with an empty
            // message. The same convention holds in every request method below.
            if (callback != null) {
                callback.onFailure(-1, "");
            }
        }
    }


    public void liveListDetail(String live_id, String token, final Callback callback) {
        try {
            String _data = new JsonBuilder().put("live_id", live_id).put("token", token).
                    build();

            // The same code-200 check as the live list applies, but the "data" object goes out
            // as-is. optJSONObject returns null when data is absent, so the caller can receive
            // null.
            TCHTTPMgr.getInstance().requestEye("http://api.streaming.example" + "/get_live_info", _data, new Callback() {
                @Override
                public void onSuccess(JSONObject response) {
                    int code = response.optInt("code");
                    String message = response.optString("message");
                    JSONObject data = response.optJSONObject("data");
                    if (null != callback) {
                        if (code != 200) {
                            callback.onFailure(code, message);
                        } else {
                            // This may be null when the response has no "data" object.
                            callback.onSuccess(data);
                        }
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (null != callback) {
                        callback.onFailure(code, msg);
                    }
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(-1, "");
            }
        }
    }

    /**
     * Like most methods below, this passes the whole response through without checking its code.
     * The caller must inspect "code" itself.
     */
    public void liveNoticeStatus(String token, final Callback callback) {
        try {
            String _data = new JsonBuilder().put("token", token).
                    build();

            TCHTTPMgr.getInstance().requestEye("http://api.streaming.example" + "/get_my_live_notice", _data, new Callback() {

                @Override
                public void onSuccess(JSONObject response) {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (callback != null) {
                        callback.onFailure(code, msg);
                    }
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(-1, "");
            }
        }
    }

    public void requestCreateLiveNotice(String bg, String end_time, String title, String resume, String start_time, String token, final Callback callback) {
        try {
            // 未给出开始时间时不提交 start_time 字段
            String _data = null;
            // A null start_time leaves the key out entirely. Otherwise ":00" is appended, so an
            // input "x" is sent as "x:00". end_time is sent unchanged.
            if (start_time != null) {
                _data = new JsonBuilder().put("bg", bg).put("end_time", end_time).put("title", title).put("resume", resume).put("start_time", start_time + ":00").put("token", token).
                        build();
            } else {
                _data = new JsonBuilder().put("bg", bg).put("end_time", end_time).put("title", title).put("resume", resume).put("token", token).
                        build();
            }


            // The raw response goes to the caller unchecked. The request body is a JSON string
            // from JsonBuilder, not a JSONObject.
            TCHTTPMgr.getInstance().requestEye("http://api.streaming.example" + "/create_live_notice", _data, new Callback() {

                @Override
                public void onSuccess(JSONObject response) {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (callback != null) {
                        callback.onFailure(code, msg);
                    }
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(-1, "");
            }
        }
    }

    public void requestUpdateLiveNotice(String live_id, String bg, String end_time, String title, String resume, String start_time, String token, final Callback callback) {
        try {
            String _data = null;
            // Same start_time rule as requestCreateLiveNotice, plus live_id to choose the notice
            // to change.
            if (start_time != null) {
                _data = new JsonBuilder().put("live_id", live_id).put("bg", bg).put("end_time", end_time).put("title", title).put("resume", resume).put("start_time", start_time + ":00").put("token", token).
                        build();
            } else {
                _data = new JsonBuilder().put("live_id", live_id).put("bg", bg).put("end_time", end_time).put("title", title).put("resume", resume).put("token", token).
                        build();
            }

            // The raw response is passed through, and the caller must check its code.
            TCHTTPMgr.getInstance().requestEye("http://api.streaming.example" + "/update_live_notice", _data, new Callback() {

                @Override
                public void onSuccess(JSONObject response) {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (callback != null) {
                        callback.onFailure(code, msg);
                    }
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(-1, "");
            }
        }
    }

    public void requestCloseLive(String live_id, String token, final Callback callback) {
        try {
            String _data = new JsonBuilder().put("live_id", live_id).put("token", token).
                    build();

            // Only the live id and token are sent. The result is passed through unchecked.
            TCHTTPMgr.getInstance().requestEye("http://api.streaming.example" + "/close_live", _data, new Callback() {

                @Override
                public void onSuccess(JSONObject response) {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (callback != null) {
                        callback.onFailure(code, msg);
                    }
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(-1, "");
            }
        }
    }

    public void requestSubmitMemberCount(String live_id, String token, String count, final Callback callback) {
        try {
            // The count is sent as a string under viewer_count. This reports a value and does not
            // add to one.
            String _data = new JsonBuilder().put("live_id", live_id).put("token", token).put("viewer_count", count).
                    build();

            // 直播人数统计
            TCHTTPMgr.getInstance().requestEye("http://api.streaming.example" + "/update_viewer_count", _data, new Callback() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (callback != null) {
                        callback.onFailure(code, msg);
                    }
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(-1, "");
            }
        }
    }

    public void requestSubmitHeartCount(String live_id, String token, final Callback callback) {
        try {
            // No count is sent, only the live id and token. Whatever the server does with the like
            // count is decided by the server alone.
            String _data = new JsonBuilder().put("live_id", live_id).put("token", token).
                    build();

            // 上报点赞数
            TCHTTPMgr.getInstance().requestEye("http://api.streaming.example" + "/update_like_count", _data, new Callback() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (callback != null) {
                        callback.onFailure(code, msg);
                    }
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(-1, "");
            }
        }
    }

    public void getMyLiveList(String count, String index, String token, final Callback callback) {
        try {
            // Paging values and the token all come from the caller. The response is passed through
            // without parsing.
            String _data = new JsonBuilder().put("count", count).put("index", index).put("token", token).
                    build();

            TCHTTPMgr.getInstance().requestEye("http://api.streaming.example" + "/get_my_live_list", _data, new Callback() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (callback != null) {
                        callback.onFailure(code, msg);
                    }
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(-1, "");
            }
        }
    }

    public void getDocLiveList(String count, String index, String token, String user_id, final Callback callback) {
        try {
            // Same as getMyLiveList plus a user_id field, sent under the key "userid".
            String _data = new JsonBuilder().put("count", count).put("index", index).put("token", token).put("userid", user_id).
                    build();

            TCHTTPMgr.getInstance().requestEye("http://api.streaming.example" + "/get_docter_live_list", _data, new Callback() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (callback != null) {
                        callback.onFailure(code, msg);
                    }
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(-1, "");
            }
        }
    }

    public void deleteVod(String live_id, final Callback callback) {
        try {
            // The token comes from the app's current user, not from a parameter.
            String _data = new JsonBuilder().put("live_id", live_id).put("token", EApplication.getInstance().getUser_2().getToken()).
                    build();

            TCHTTPMgr.getInstance().requestEye("http://api.streaming.example" + "/remove_live", _data, new Callback() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (callback != null) {
                        callback.onFailure(code, msg);
                    }
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(-1, "");
            }
        }
    }

    public void coverList(String count, String index, final Callback callback) {
        try {
            // Index and count are sent as strings. The token is read from the app's current user.
            String _data = new JsonBuilder().put("index", index).put("count", count).put("token", EApplication.getInstance().getUser_2().getToken()).
                    build();

            TCHTTPMgr.getInstance().requestEye("http://api.streaming.example" + "/get_bg_list", _data, new Callback() {

                @Override
                public void onSuccess(JSONObject response) {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (callback != null) {
                        callback.onFailure(code, msg);
                    }
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(-1, "");
            }
        }
    }

    /**
     * A fluent wrapper over JSONObject. Each put stores the key and returns the builder so calls
     * can chain, and the checked JSONException propagates to the calling method's catch.
     */
    private class JsonBuilder {
        private JSONObject obj;

        public JsonBuilder() {
            obj = new JSONObject();
        }

        public JsonBuilder put(String key, int value) throws JSONException {
            obj.put(key, value);
            return this;
        }

        public JsonBuilder put(String key, long value) throws JSONException {
            obj.put(key, value);
            return this;
        }

        public JsonBuilder put(String key, double value) throws JSONException {
            obj.put(key, value);
            return this;
        }

        public JsonBuilder put(String key, String value) throws JSONException {
            obj.put(key, value);
            return this;
        }

        public JsonBuilder put(String key, JSONObject value) throws JSONException {
            obj.put(key, value);
            return this;
        }

        /**
         * Returns the compact JSON text that requestEye expects. Putting the same key twice keeps
         * only the last value.
         */
        public String build() {
            return obj.toString();
        }
    }
}
