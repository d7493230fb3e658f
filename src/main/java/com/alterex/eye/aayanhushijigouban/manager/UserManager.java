/*
 * Keeps one in-memory User for the app and mirrors parts of it into SharedPreferences: the uid
 * goes under "user_id", and the IM account and password go under "jmessage" with keys built from
 * the uid. LitePal is also pointed at a database named after that uid. build creates the
 * singleton, which loads the user from preferences and then switches the database. Later, server
 * JSON, WeChat login data or single fields are copied into the User by the update methods, which
 * call restore and often post LoginEvent.UPDATE_USERINFO_FINISH. The hasLogined and isLogining
 * flags stop loginIfNeed from starting a second IM login until reload or doLogout clears them.
 */
package com.alterex.eye.aayanhushijigouban.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.model.User;
import com.alterex.eye.aayanhushijigouban.model.WeChatLoginResultBean;
import com.alterex.eye.aayanhushijigouban.model.event.LoginEvent;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;
import org.litepal.LitePalDB;

public class UserManager {


    private static UserManager mInstance;
    /**
     * Set only by the constructor, and every preferences read and write here goes through it, so
     * build must run before getUid or any other method.
     */
    private static Context mContext;
    /**
     * Set by loginIfNeed before it calls doLogin; only reload and doLogout clear it in the code
     * here.
     */
    private boolean isLogining;
    /**
     * Changed from outside through setLogin; reload and doLogout reset it to false.
     */
    private boolean hasLogined;

    public static String uid = "";

    private User mUser;

    private boolean isLoginedTRTC = false;


    /**
     * Reads the stored uid rather than mUser, so it returns the last value written by saveUid: ""
     * after doLogout, and "" if nothing was ever saved.
     */
    public static String getUid() {

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("user_id", Context.MODE_PRIVATE);
        return sharedPreferences.getString("uid", "");
    }

    /**
     * Filled only by the two JSON update methods from the "jg_username" field, and null until one
     * of them runs.
     */
    private static String jg_UserName;

    public static String getJgUserName() {
        return jg_UserName;
    }

    /**
     * loadUser must come first because switchUserDatabase needs the uid that loadUser leaves in
     * mUser, which starts out null here.
     */
    private UserManager(Context context) {
        UserManager.mContext = context;
        loadUser();
        switchUserDatabase(mUser.getUid());
    }

    /**
     * Lazy singleton: only the first caller's context is kept, and any context passed in later
     * calls is ignored.
     */
    public static UserManager build(Context context) {
        if (mInstance == null) {
            mInstance = new UserManager(context);
        }
        return mInstance;
    }
    //生成新用户数据库


    public void switchUserDatabase(String uid) {
        // An empty uid leaves LitePal on whichever database it was already using, for example on a
        // first launch before any login.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // The database is built from the default LitePal configuration under a per-user name, so
        // uid "42" gives database "eYe42" and each account keeps separate local data.
        LitePalDB litePalDB = LitePalDB.fromDefault("eYe" + uid);
        LitePal.use(litePalDB);

        LogUtil.e("dbname~~~~~~: ", litePalDB.getDbName());
    }

    /**
     * Re-reads the user from preferences and re-selects the database. It then clears both login
     * flags so the next loginIfNeed call can start an IM login again.
     */
    public void reload() {
        loadUser();
        switchUserDatabase(mUser.getUid());
        isLogining = false;
        hasLogined = false;
        LogUtil.e("reload", "haslogin" + hasLogined);
        LogUtil.e("User", "RealoadUser Finished.");
    }


    /**
     * Copies a server user JSON object into mUser. optInt gives 0 and optString gives "" for
     * missing fields, so absent values overwrite earlier ones with defaults.
     */
    public void updateUser(String jsobj) {
        LogUtil.e("updateUser--", "Update user info by json");
        try {
            JSONObject jsonObj = new JSONObject(jsobj);
            if (mUser == null) {
                mUser = new User();
            }

            mUser.setAge(jsonObj.optInt("age"));
            mUser.setBirthday(jsonObj.optString("birthday"));
            mUser.setAvatar(jsonObj.optString("headimgurl"));
            String uid = jsonObj.optString("id");
            mUser.setUid(uid);
            // The uid is saved right away so the static getUid agrees with mUser; the IM account
            // saved below is also keyed by this uid.
            saveUid(uid);

            String strleftscore = jsonObj.optString("leftscore");
            // An empty score string becomes 0, and otherwise it is parsed, so "3.5" gives 3.5. A
            // non-numeric value throws NumberFormatException, which this JSONException catch does
            // not take.
            if (TextUtils.isEmpty(strleftscore)) {
                mUser.setLeftscore(0);
            } else {
                mUser.setLeftscore(Double.parseDouble(strleftscore));
            }
            mUser.setLevel(jsonObj.optInt("level"));
            mUser.setNickname(jsonObj.optString("nickname"));
            mUser.setPhone(jsonObj.optString("phone"));
            String strrightscore = jsonObj.optString("rightscore");
            if (TextUtils.isEmpty(strrightscore)) {
                mUser.setRightscore(0);
            } else {
                mUser.setRightscore(Double.parseDouble(strrightscore));
            }
            mUser.setScore(jsonObj.optString("score"));
            mUser.setSex(jsonObj.optInt("sex"));
            String token = jsonObj.optString("token");
            // An empty token in the JSON falls back to the "token" entry in the "Token"
            // preferences, and that lookup gives null if the entry was never stored.
            if (token.length() == 0) {
                SharedPreferences sp = mContext.getSharedPreferences("Token", Context.MODE_PRIVATE);
                token = sp.getString("token", null);
            }
            mUser.setToken(token);
            mUser.setFlag(jsonObj.optInt("flag"));

            String imid = jsonObj.optString("jg_username");
            jg_UserName = imid;
            String pwd = jsonObj.optString("jg_password");
            LogUtil.e("设置IMid,updateUser", "---" + imid);
            mUser.setImid(imid);
            mUser.setImPwd(pwd);
            // Must follow setUid, because savaJmessageAccount builds its keys from mUser.getUid().
            savaJmessageAccount(imid, pwd);
            mUser.restore(mContext);
            LogUtil.d("User", "restore--" + mUser.toString());
            // The event is posted only when parsing succeeds; on a JSONException, mUser keeps
            // whatever fields were set before the failure.
            EventBus.getDefault().post(LoginEvent.UPDATE_USERINFO_FINISH);
        } catch (JSONException e) {
            LogUtil.d("User", e.toString());
            e.printStackTrace();
        }
        LogUtil.e("User", "User sex : " + mUser.getSex() + " level:" + mUser.getLevel());
    }

    /**
     * Uses the same field mapping as updateUser(String), including uid, token fallback and IM
     * account saving, but posts no UPDATE_USERINFO_FINISH event.
     */
    public void loginSuccessUpdateUser(String jsobj) {
        LogUtil.e("updateUser--", "Update user info by json");
        try {
            JSONObject jsonObj = new JSONObject(jsobj);
            if (mUser == null) {
                mUser = new User();
            }

            mUser.setAge(jsonObj.optInt("age"));
            mUser.setBirthday(jsonObj.optString("birthday"));
            mUser.setAvatar(jsonObj.optString("headimgurl"));
            String uid = jsonObj.optString("id");
            mUser.setUid(uid);
            saveUid(uid);

            String strleftscore = jsonObj.optString("leftscore");
            if (TextUtils.isEmpty(strleftscore)) {
                mUser.setLeftscore(0);
            } else {
                mUser.setLeftscore(Double.parseDouble(strleftscore));
            }
            mUser.setLevel(jsonObj.optInt("level"));
            mUser.setNickname(jsonObj.optString("nickname"));
            mUser.setPhone(jsonObj.optString("phone"));
            String strrightscore = jsonObj.optString("rightscore");
            if (TextUtils.isEmpty(strrightscore)) {
                mUser.setRightscore(0);
            } else {
                mUser.setRightscore(Double.parseDouble(strrightscore));
            }
            mUser.setScore(jsonObj.optString("score"));
            mUser.setSex(jsonObj.optInt("sex"));
            String token = jsonObj.optString("token");
            if (token.length() == 0) {
                SharedPreferences sp = mContext.getSharedPreferences("Token", Context.MODE_PRIVATE);
                token = sp.getString("token", null);
            }
            mUser.setToken(token);
            mUser.setFlag(jsonObj.optInt("flag"));

            String imid = jsonObj.optString("jg_username");
            jg_UserName = imid;
            String pwd = jsonObj.optString("jg_password");
            LogUtil.e("设置IMid,updateUser", "---" + imid);
            mUser.setImid(imid);
            mUser.setImPwd(pwd);
            savaJmessageAccount(imid, pwd);
            mUser.restore(mContext);
            LogUtil.d("User", "restore--" + mUser.toString());
        } catch (JSONException e) {
            LogUtil.d("User", e.toString());
            e.printStackTrace();
        }
        LogUtil.e("User", "User sex : " + mUser.getSex() + " level:" + mUser.getLevel());
    }

    /**
     * 保存IM账号信息并登录
     *
     * @param imId      极光ID
     * @param password  极光密码
     */
    public void updateIM_LoginIM(String imId, String password) {

        if (mUser == null) {
            mUser = new User();
        }
        LogUtil.e("看看设置IMid,updateIM_LoginIM", "---" + imId);
        mUser.setImid(imId);
        mUser.setImPwd(password);
        // The credentials are saved under the current mUser uid before doLogin is called with
        // them.
        savaJmessageAccount(imId, password);

        //登录
        doLogin(imId, password);

    }


    /**
     * Needs mUser to be non-null because, unlike the other update methods, it does not create a
     * User. It also posts no event.
     */
    public void updateUser(int sex, int age, String birthday, double leftScore, double rightScore) {
        mUser.setSex(sex);
        mUser.setAge(age);
        mUser.setBirthday(birthday);
        mUser.setLeftscore(leftScore);
        mUser.setRightscore(rightScore);
        LogUtil.d("User", "restore--" + mUser.toString());
        mUser.restore(mContext);
    }

    private void saveUid(String uid) {
        // commit writes synchronously, so getUid returns the new value as soon as this returns.
        SharedPreferences.Editor editor = mContext.getSharedPreferences("user_id", Context.MODE_PRIVATE).edit();
        editor.putString("uid", uid).commit();
    }


    /**
     * The IM account is read first, using whatever uid mUser holds. Profile fields are read only
     * when that uid is non-empty, from "servId" keys of the form uid plus suffix: uid "42" reads
     * "42_nickname", "42_age" and so on. Missing keys give "" or 0.
     */
    public void loadUser() {
        if (mUser == null) {
            mUser = new User();
        }
        readJmssageAccount();
        if (mUser.hasUid()) {
            SharedPreferences sp = mContext.getSharedPreferences("servId", Context.MODE_PRIVATE);
            String nickname = sp.getString(mUser.getUid() + "_nickname", "");
            mUser.setNickname(nickname);
            String phone = sp.getString(mUser.getUid() + "_phone", "");
            mUser.setPhone(phone);
            int sex = sp.getInt(mUser.getUid() + "_sex", 0);
            mUser.setSex(sex);
            int age = sp.getInt(mUser.getUid() + "_age", 0);
            mUser.setAge(age);
            String avatar = sp.getString(mUser.getUid() + "_avatar", "");
            mUser.setAvatar(avatar);

            // Scores are stored as floats and widened to double by the setters, so the restored
            // value can differ slightly from the parsed double.
            float leftscore = sp.getFloat(mUser.getUid() + "_leftscore", 0);
            mUser.setLeftscore(leftscore);
            float rightscore = sp.getFloat(mUser.getUid() + "_rightscore", 0);
            mUser.setRightscore(rightscore);
            String token = sp.getString(mUser.getUid() + "_token", "");
            mUser.setToken(token);
            int level = sp.getInt(mUser.getUid() + "_level", 0);
            mUser.setLevel(level);
            String score = sp.getString(mUser.getUid() + "_score", "");
            mUser.setScore(score);
            String birthday = sp.getString(mUser.getUid() + "_birthday", "");
            mUser.setBirthday(birthday);
            int flag = sp.getInt(mUser.getUid() + "_flag", 0);
            mUser.setFlag(flag);
            sp.getString(mUser.getUid(), "");

            DataSynchronizer.sync(mUser.getUid(), "");


        }

        LogUtil.d("User", "loaduser:" + mUser.toString());
    }

    /**
     * The checks run in order: no user, no uid, already logged in, login in progress. Each one
     * logs and returns false. Passing all four sets isLogining and returns true, even when there
     * is no IM account and doLogin is not called.
     */
    public boolean loginIfNeed() {

        if (mUser == null) {
            LogUtil.e("User", ("Try login failed because The User Instance is null."));
            return false;
        }

        if (!mUser.hasUid()) {
            LogUtil.e("User", ("Try login failed because The uid is empty."));
            return false;
        }

        if (hasLogined) {
            LogUtil.e("User", ("Try login failed because has logined."));
            return false;
        }

        if (isLogining()) {
            LogUtil.e("User", ("Try login failed because is logining"));
            return false;
        }

        LogUtil.e("User", ("Go Im login ..."));
        isLogining = true;

        if (mUser.hasIMAccount()) {
            LogUtil.e("User", ("Go Im login by local account"));
            doLogin(mUser.getImid(), mUser.getImPwd());
        } else {
            LogUtil.e("UserManager", ("极光IM账号后台提示没有"));
        }

        return true;
    }

    /**
     * Drops mUser and saves an empty uid, so getUser returns null and getUid returns ""
     * afterwards. The per-uid IM account entries and the selected database are left as they are.
     */
    public void doLogout() {

        LogUtil.e("User", ("Do logout"));
        LogUtil.e("dologout", "haslogin" + hasLogined);
        hasLogined = false;
        LogUtil.e("dologout", "haslogin" + hasLogined);
        isLogining = false;
        mUser = null;
        saveUid("");
    }


    /**
     * Only hasLogined changes; isLogining keeps its current value.
     */
    public void setLogin(boolean hasLogined) {
        this.hasLogined = hasLogined;
    }

    public boolean isLogined() {
        LogUtil.e("isLogined", "haslogin" + hasLogined);
        return hasLogined;
    }

    public boolean isLogining() {
        return isLogining;
    }

    /**
     * Delegates to mUser, so it needs a User to exist, which is not the case right after doLogout.
     */
    public boolean hasUid() {
        return mUser.hasUid();
    }

    /**
     * 按当前uid保存IM账号和密码
     */
    private void savaJmessageAccount(String imid, String pwd) {
        // Keys are the uid followed by "user" or "pwd", so uid "42" writes "42user" and "42pwd",
        // and each account keeps its own IM credentials.
        SharedPreferences.Editor editor = mContext.getSharedPreferences("jmessage", Context.MODE_PRIVATE).edit();

        editor.putString(mUser.getUid() + "user", imid)
                .putString(mUser.getUid() + "pwd", pwd).commit();
        LogUtil.e("看看", "Save Im Account :" + imid);
    }

    private void readJmssageAccount() {
        SharedPreferences sp = mContext.getSharedPreferences("jmessage", Context.MODE_PRIVATE);
        // Reads the keys written by savaJmessageAccount for the current uid; a missing entry gives
        // "".
        String imid = sp.getString(mUser.getUid() + "user", "");
        String pwd = sp.getString(mUser.getUid() + "pwd", "");
        LogUtil.e("设置IMid,readJmssageAccount", "---" + imid);
        mUser.setImid(imid);
        mUser.setImPwd(pwd);

        LogUtil.e("User", ("Read Im Account :" + imid));
    }

    public User getUser() {
        return mUser;
    }

    /**
     * 获取用户信息，更新本地用户信息后重新登录聊天
     */

    public void getUserInfo() {

        // Asynchronous GET. Only a response whose "error" field is -1 counts as success, and then
        // its "data" string is passed to EApplication.updateUserInfo before reLogin, in that
        // order.
        HttpManager.get(AppNetConfig.getUserInfo).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String content) {
                LogUtil.d("reloginIM","content = " + content);

                com.alibaba.fastjson.JSONObject object = JSON.parseObject(content);
                // A null parse result or any other error value is ignored, just as onError ignores
                // request failures.
                if (object != null) {
                    if (object.getIntValue("error") == -1) {
                        String res = object.getString("data");
                        //更新用户信息
                        EApplication.getInstance().updateUserInfo(res);
                        //聊天
                        EApplication.getInstance().reLogin();
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    /**
     * 微信登录更新用户信息
     */

    public void updateUserInfo(WeChatLoginResultBean.DataBean data){
        // Copies WeChat login data into mUser, creating it if needed, then saves the uid and posts
        // UPDATE_USERINFO_FINISH.
        if (mUser == null) {
            mUser = new User();
        }
        mUser.setUid(data.getId());
        saveUid(data.getId());
        String token = data.getToken();
        // The token must not be null because length() is called on it; an empty token falls back
        // to the stored "Token" preference.
        if (token.length() == 0) {
            SharedPreferences sp = mContext.getSharedPreferences("Token", Context.MODE_PRIVATE);
            token = sp.getString("token", null);
        }
        mUser.setToken(token);
        // The flag arrives as a string: "1" becomes 1, and a null flag becomes 0.
        mUser.setFlag(data.getFlag()!=null?Integer.valueOf(data.getFlag()):0);
        mUser.setFlagx(data.getHasBindPhone());
        mUser.setAvatar(data.getHeadimgurl());
        mUser.setNickname(data.getNickname());
        mUser.setSexWx(data.getSex());
        mUser.setHeadimgurl(data.getHeadImgUrl());
        mUser.setUnionId(data.getUnionid());
        mUser.setOpenId(data.getOpenid());
        mUser.restore(mContext);
        LogUtil.d("User", "restore--" + mUser.toString());
        EventBus.getDefault().post(LoginEvent.UPDATE_USERINFO_FINISH);

    }

    /**
     * 赋值flag 等...
     */
    public void updateUsernew(int flagx, int flag , String uid, String token) {
        // Sets only uid, token and the two flags, so other profile fields keep their current
        // values; a User created here holds just these.
        if (mUser == null) {
            mUser = new User();
        }
        mUser.setUid(uid);
        saveUid(uid);
        // token must be non-null; an empty one is replaced by the stored "Token" preference, or
        // null if none is stored.
        if (token.length() == 0) {
            SharedPreferences sp = mContext.getSharedPreferences("Token", Context.MODE_PRIVATE);
            token = sp.getString("token", null);
        }
        mUser.setToken(token);
        mUser.setFlag(flag);
        mUser.setFlagx(flagx);
        mUser.restore(mContext);
        LogUtil.d("User", "restore--" + mUser.toString());
        EventBus.getDefault().post(LoginEvent.UPDATE_USERINFO_FINISH);

    }

    /**
     * Downloads an image through Glide at original size on a background thread, and onPostExecute
     * then records the resulting file on the main thread.
     */
    private class getImageCacheAsyncTask extends AsyncTask<String, Void, File> {
        private final Context context;

        public getImageCacheAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected File doInBackground(String... params) {
            // Only the first parameter is read; it is the URL to load.
            String url = params[0];

            try {
                LogUtil.e("头像缓存地址", url);
                // get() blocks until Glide has the file, which is why this runs in doInBackground.
                // Any exception makes the task return null.
                return Glide.with(context)
                        .load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(File file) {
            // A null result means the download failed, so the previous avatarCache is kept.
            if (null == file) {
                return;
            }
            String path = file.getPath();
            LogUtil.e("头像缓存地址", path);
            avatarCache = new File(path);
        }
    }

    /**
     * Written only by getImageCacheAsyncTask.onPostExecute.
     */
    private File avatarCache;

    private void loginTRTC() {


    }

    /**
     * Called by loginIfNeed with the locally stored IM account and by updateIM_LoginIM with newly
     * supplied credentials.
     */
    public void doLogin(String imId, String pwd) {


    }
}
