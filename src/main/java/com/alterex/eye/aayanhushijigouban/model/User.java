/*
 * Holds the logged-in user's profile and IM credentials in memory and can persist part of it. A
 * new User starts with UserManager.getUid() as its uid, setters then fill the rest, and restore
 * writes a subset of the fields. Every key restore writes is built from uid, so uid must be
 * settled before restore is called, or values land under another prefix.
 */
package com.alterex.eye.aayanhushijigouban.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alterex.eye.aayanhushijigouban.manager.UserManager;

/**
 * 登录用户。资料按 uid 存在 SharedPreferences "servId" 里（键为 uid 加 "_nickname" 等后缀），
 * UserManager.loadUser 按同样的键读回。
 */
public class User {

    private String uid;
    private String avatar;
    private int sex;
    private String nickname;
    /**
     * Held as doubles in memory but narrowed to float by restore.
     */
    private double leftscore;
    private double rightscore;
    private String token;
    private int flag;
    private int age;
    private String birthday;
    private String imid;
    private String imPwd;
    private int level;
    private String phone;
    /**
     * A String, unlike leftscore and rightscore. This class has only a setter for it, and restore
     * is where its value is written out.
     */
    private String score;
    private int flagx;
    private String sexWx;
    private String headimgurl;
    private String unionId;
    private String openId;

    /**
     * 新建的用户带上已保存的 uid（UserManager.getUid），没有登录过时为空
     */
    public User() {
        // hasUid() reports whether this produced a non-empty value.
        uid = UserManager.getUid();
    }

    public boolean hasUid() {
        // TextUtils.isEmpty treats null and "" alike, so both give false.
        return !TextUtils.isEmpty(uid);
    }

    public boolean hasIMAccount() {
        // True only when imid and imPwd are both non-null and non-empty, and one of them alone is
        // not enough.
        return !TextUtils.isEmpty(imid) && !TextUtils.isEmpty(imPwd);
    }

    /**
     * 把资料写回 "servId"，下次 loadUser 时读出
     */
    public void restore(Context context) {
        // apply() updates the in-memory preferences at once and writes the file in the background.
        // It returns nothing, so a failed write is not reported here.
        SharedPreferences.Editor editor = context.getSharedPreferences("servId", Context.MODE_PRIVATE).edit();
        // For example, uid "42" gives the key "42_nickname", and a null uid gives "null_nickname"
        // through string concatenation. Only twelve values are written. imid, imPwd, flagx, sexWx,
        // headimgurl, unionId and openId are not stored. Narrowing to float changes the scores: a
        // leftscore of 0.1 is stored as a float that reads 0.10000000149011612 once widened to
        // double again.
        editor.putString(uid + "_nickname", nickname)
                .putString(uid + "_phone", phone)
                .putInt(uid + "_sex", sex)
                .putInt(uid + "_age", age)
                .putString(uid + "_avatar", avatar)
                .putFloat(uid + "_leftscore", (float) leftscore)
                .putFloat(uid + "_rightscore", (float) rightscore)
                .putString(uid + "_token", token)
                .putInt(uid + "_level", level)
                .putString(uid + "_score", score)
                .putString(uid + "_birthday", birthday)
                .putInt(uid + "_flag", flag)
                .apply();
    }

    @Override
    public String toString() {
        // Prints only uid, nickname, sex, age, level, flag, flagx and imid. Token, imPwd, phone,
        // avatar and the scores are left out.
        return "User{uid='" + uid + "', nickname='" + nickname + "', sex=" + sex + ", age=" + age
                + ", level=" + level + ", flag=" + flag + ", flagx=" + flagx + ", imid='" + imid + "'}";
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public double getLeftscore() {
        return leftscore;
    }

    public void setLeftscore(double leftscore) {
        this.leftscore = leftscore;
    }

    public double getRightscore() {
        return rightscore;
    }

    public void setRightscore(double rightscore) {
        this.rightscore = rightscore;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getImid() {
        return imid;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public String getImPwd() {
        return imPwd;
    }

    public void setImPwd(String imPwd) {
        this.imPwd = imPwd;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getFlagx() {
        return flagx;
    }

    public void setFlagx(int flagx) {
        this.flagx = flagx;
    }

    public void setSexWx(String sexWx) {
        this.sexWx = sexWx;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
