/*
 * Lets the signed-in user view and edit their profile (nickname, birthday, sex and avatar) and
 * shows their phone, WeChat binding and password status. The screen first fills from the locally
 * cached User. Each onResume then fetches the account from the server to refresh the binding and
 * password labels. Edits are held in view tags keyed by R.id.tv_age until Save: the birthday
 * string on mAge, the chosen sex label on mSex and the uploaded avatar URL on mAvatar. The avatar
 * goes through pick or shoot, then a 350x350 crop, then a JPEG file, then an upload before Save
 * sends its URL.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.manager.UserManager;
import com.alterex.eye.aayanhushijigouban.model.PersonInfoModel;
import com.alterex.eye.aayanhushijigouban.model.User;
import com.alterex.eye.aayanhushijigouban.model.event.LoginEvent;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.UploadFileParam;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LoadingDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * 用户编辑资料界面
 */
public class EditInfoActivity extends BaseActivity implements View.OnClickListener, SelectItemDialog.OnSelectListener {
    /**
     * Cached user from the application, read once in onCreate; setView draws from it, and doUpdate
     * takes its uid and token for every save request.
     */
    private User mUser;//用户资料
    private TimePickerView timePickerView;
    /**
     * Pattern for the birthday string stored in mAge's tag and sent as the "birthday" field.
     */
    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private EditText mNickname;//姓名编辑框
    private TextView mSex;//性别
    private TextView mAge;//生日
    private ImageView mAvatar;//头像
    private SelectItemDialog selectItemDialog;
    private static final String TAG = EditInfoActivity.class.getSimpleName();
    private Dialog loadingDialog;//加载动画


    //绑定的微信用户信息
    private TextView tv_band_status;
    /**
     * Set only by the status refresh in getPersonInfo; decides whether tapping the WeChat row
     * offers unbinding or starts a WeChat login.
     */
    private boolean isBandWechat = false;
    /**
     * Password flag from the server, where 1 means a password exists; it can become null after a
     * refresh, so onClick falls back to 0.
     */
    private Integer hasPassword = 0;
    private TextView tv_phone, tv_set_pwd;

    //----------------------------
    // 图片路径
    private String mImagePath = Environment.getExternalStorageDirectory().getPath() + "/eyenurse.jpg";
    // 照相的requestCode
    private static final int CAMERA_REQUEST_CODE = 1;

    // 拍照存放图片的名称
    private static final String IMAGE_FILE_NAME = "face.jpg";
    // 图库的requestCode
    private static final int IMAGE_REQUEST_CODE = 0;
    // 结果
    private static final int RESULT_REQUEST_CODE = 2;

    /**
     * The four activity request codes (0 gallery, 1 camera, 2 crop result, 3 picker) are distinct,
     * so onActivityResult can route on them alone.
     */
    private static final int SELECT_PIC_KITKAT = 3; //图库选择后回调requestCode


    /** 裁剪后图片的uri */
    private Uri mUritempFile;


    //--------------------
    //标志位，表明弹出选择框的位置
    //头像从拍照和图库中选择（因为需要区分选头像和选性别）
    private static final int REQUEST_ID_PHOTO = 2;

    //性别选择
    private static final int REQUEST_ID_SEX = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        // mUser must be loaded before setView, which dereferences it without a null check.
        mUser = EApplication.getInstance().getUser_2();
        // Registered here and unregistered in onDestroy, so WeChat login events reach
        // onEventMainThread for the whole life of the screen.
        EventBus.getDefault().register(this);

        loadingDialog = new LoadingDialog(this);
        // The loading dialog cannot be dismissed by the back key.
        loadingDialog.setCancelable(false);

        selectItemDialog = new SelectItemDialog(this);
        mAvatar = (ImageView) findViewById(R.id.iv_head_img);
        mAvatar.setOnClickListener(this);

        mAge = (TextView) findViewById(R.id.tv_age);
        mSex = (TextView) findViewById(R.id.tv_sex);
        mNickname = (EditText) findViewById(R.id.et_nickname);
        tv_phone = findViewById(R.id.tv_phone);
        tv_set_pwd = findViewById(R.id.tv_set_pwd);
        //给控件設置监听器
        findViewById(R.id.ll_sex).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.ll_age).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("编辑资料");

        //绑定微信
        tv_band_status = (TextView) findViewById(R.id.tv_band_status);

        // Fills the fields from the cached user straight away, before the network refresh in
        // onResume finishes.
        setView();
        // 加载弹窗滚轮选择年龄帮助类
        initTimePicker();

    }

    /**
     * 初始化生日选择器
     */
    private void initTimePicker() {
        // The picker is limited to the span from the year 1900 up to today, so no future birthday
        // can be picked.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.YEAR, 1900);

        //时间选择器
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Keeps the full date for the request, but the label shows only a year difference:
                // a date eight calendar years back shows 8, whatever its month and day.
                String time = dateFormat.format(date);
                Calendar instance = Calendar.getInstance();
                instance.setTime(date);
                int birthdayYear = instance.get(Calendar.YEAR);

                mAge.setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - birthdayYear));
                // The date string waits in the tag until doUpdate reads it; if no date is picked
                // the tag stays empty and no birthday is sent.
                mAge.setTag(R.id.tv_age, time);
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        }).setRangDate(startDate, selectedDate)
                .setDate(Calendar.getInstance())
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();

        //弹出框显示在底部
        Dialog mDialog = timePickerView.getDialog();
        // Re-lays the picker dialog full width at the bottom with a slide animation; when the
        // builder gives no dialog, the default placement stays.
        if (null != mDialog) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (null != dialogWindow) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    //用本地保存的用户信息设置界面
    private void setView() {
        //显示头像
        String path = mUser.getAvatar();
        // Server avatar paths may be relative. They get a fixed host prefix, and only values
        // already starting with "http" are left as they are.
        if (!TextUtils.isEmpty(path) && !path.startsWith("http")) {
            path = "https://m.demo-clinic.example" + path;
        }

        if (!TextUtils.isEmpty(path)) {

            try {
                // Load failures in Glide show the empty-head drawable; any exception thrown here
                // is swallowed, so the avatar simply stays as it was.
                Glide.with(getApplicationContext()).load(path).apply(new RequestOptions().error(R.drawable.ic_head_empty)).into(mAvatar);
            } catch (Exception e) {
            }
        }
        //名字显示
        String nickname = mUser.getNickname();
        // The cursor goes to the end so the user can keep typing after the existing name.
        if (nickname != null) {
            mNickname.setText(nickname);
            mNickname.setSelection(nickname.length());//光标移到末尾
        }
        //设置年龄显示
        int age = mUser.getAge();
        // Age is shown as a number only; no birthday exists in the cache to seed the picker, so
        // updatePersonInfo does that later.
        mAge.setText(age + "");
        //性别显示
        mSex.setText(mUser.getSex() == 0 ? R.string.women : R.string.man);
        //隐藏手机号
        tv_phone.setText(mUser.getPhone() != null ? APPUtil.getSecretPhone(mUser.getPhone()) : "");

    }


    /**
     * 获取个人信息
     * checkInfoStatus 为 true 时只刷新微信绑定和密码状态，
     * 否则保存用户数据并刷新界面
     */
    private void getPersonInfo(String url, final boolean checkInfoStatus) {
        // Errors, a non -1 error code and parse failures are all ignored, so the labels keep their
        // previous text. Success parses the body twice: with fastjson for the raw "data" string,
        // and with Gson for the typed model.
        HttpManager.get(url)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(s);
                            int error = jsonObject.getIntValue("error");
                            // Every endpoint used here reports success as error == -1.
                            if (error == -1) {
                                Gson gson = new Gson();
                                PersonInfoModel personInfoModel = gson.fromJson(s, PersonInfoModel.class);
                                if (checkInfoStatus) {//获取微信绑定信息
                                    Integer status = personInfoModel.getData().getHasBindWx();
                                    // A binding status of 0 means bound. The label then shows the
                                    // WeChat nickname, or a generic "bound" text if the nickname
                                    // is empty; any other value or null means unbound.
                                    if (status != null && status == 0) {
                                        isBandWechat = true;
                                        String org_nackname = personInfoModel.getData().getWx_nackname();
                                        if (org_nackname == null || "".equals(org_nackname)) {
                                            tv_band_status.setText("已绑定");
                                        } else {
                                            tv_band_status.setText(personInfoModel.getData().getWx_nackname());
                                        }
                                    } else {
                                        isBandWechat = false;
                                        tv_band_status.setText("点击绑定");
                                    }
                                    //获取是否已经设置密码
                                    hasPassword = personInfoModel.getData().getIsPassword();
                                    // Only exactly 1 selects the "modify password" label; null, 0
                                    // or any other value selects the "set password" label.
                                    if (hasPassword != null && hasPassword == 1) {
                                        tv_set_pwd.setText(getResources().getString(R.string.s_modify_password));
                                    } else {
                                        tv_set_pwd.setText(getResources().getString(R.string.s_set_password));
                                    }

                                } else {
                                    //用户数据保存
                                    String data = jsonObject.getString("data");
                                    // The cache must be updated first so that reload, two steps
                                    // later, picks up the new data for the rest of the app.
                                    UserManager.build(EditInfoActivity.this).updateUser(data);

                                    // The same response body is handed on to refresh the on-screen
                                    // fields.
                                    updatePersonInfo(s);//更新完成信息
                                    UserManager.build(EApplication.getInstance()).reload();//更新完信息设置全局使用的loginbean
                                }

                            }

                        } catch (Exception e) {
                        }

                    }
                });
    }


    /**
     * 解析个人信息并刷新界面
     */
    private void updatePersonInfo(String s) {
        try {
            // Any parse failure or missing data field falls into the catch and is only logged, so
            // the fields keep their old values.
            PersonInfoModel personInfoModel = JSON.parseObject(s, PersonInfoModel.class);
            // 生日选择器默认定位到出生年份
            Calendar instance = Calendar.getInstance();
            LogUtil.e("Calendar默认年份", instance.get(Calendar.YEAR) + "");
            LogUtil.e("当前用户年龄", personInfoModel.getData().getAge() + "");
            // Seeds the picker from the age alone. Age 30 opens the picker 30 years before today
            // on today's month and day, because the real birthday is not part of this data.
            instance.set(Calendar.YEAR, instance.get(Calendar.YEAR) - personInfoModel.getData().getAge());
            timePickerView.setDate(instance);

            String path = personInfoModel.getData().getHeadimgurl();
            // Same relative-path rule as in setView: non-empty paths without "http" get the host
            // prefix.
            if (!TextUtils.isEmpty(path) && !path.startsWith("http")) {
                path = "https://m.demo-clinic.example" + path;
            }

            LogUtil.d(TAG + "head-url", "url = " + path);
            if (!TextUtils.isEmpty(path)) {
                GlideUtils.getInstance().glideLoad(EditInfoActivity.this, path, mAvatar, new RequestOptions().error(R.drawable.ic_head_empty));
            }

            // 显示用户昵称
            String nickname = personInfoModel.getData().getNickname();
            // A null nickname leaves the edit box untouched rather than clearing it.
            if (nickname != null) {
                mNickname.setText(personInfoModel.getData().getNickname());
                mNickname.setSelection(nickname.length());//光标移到末尾
            }
            // 显示年龄
            LogUtil.e("当前用户年龄", personInfoModel.getData().getAge() + "");
            // The server sends sex as a string: "0" shows women and any other value shows man; a
            // null sex throws and ends the refresh.
            mAge.setText(personInfoModel.getData().getAge() + "");
            // 性别显示
            mSex.setText(personInfoModel.getData().getSex().equals("0") ? R.string.women : R.string.man);
            // 隐藏手机号
            String phone = personInfoModel.getData().getPhone();
            tv_phone.setText(phone != null ? APPUtil.getSecretPhone(phone) : "");


        } catch (Exception e) {
            LogUtil.e("解析网络数据异常", e.toString());
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // One handler serves every clickable row, dispatching on the view id.
        switch (view.getId()) {
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.ll_set_password:
                // The password screen receives 0 for no password and 1 for an existing one,
                // defaulting to 0 when the flag is null.
                Intent pwd = new Intent(this, PasswordSettingActivity.class);
                // 是否设置过密码 0代表无密码，1代表有密码
                pwd.putExtra("hasPassword", hasPassword != null ? hasPassword : 0);
                startActivity(pwd);
                break;
            case R.id.ll_band_wechat:
                // When bound, unbinding goes through a confirmation dialog and then to the
                // phone-verification screen with isBandWechat=true; when unbound, a WeChat login
                // starts, and its result comes back as a LoginEvent.
                if (isBandWechat) {
                    //显示解绑
                    Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            //解绑微信
                            Intent intent = new Intent(EditInfoActivity.this, LoginUpdatePhoneActivity.class);
                            intent.putExtra("isBandWechat", true);
                            startActivity(intent);

                        }
                    }, "确认解绑", "解绑微信账号后无法继续使用它登录该眼护士账号", "确认", "取消");
                    // Guards against showing the same dialog a second time.
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                } else {//绑定
                    loginByWX();
                }
                break;
            case R.id.ll_update_phone:
                startActivity(new Intent(this, LoginUpdatePhoneActivity.class));
                break;
            case R.id.ll_sex:
                // Man is item 1 and women item 2; REQUEST_ID_SEX lets onSelect tell this dialog
                // apart from the avatar dialog.
                selectItemDialog.show(EApplication.getStringRes(R.string.man), EApplication.getStringRes(R.string.women),
                        this, REQUEST_ID_SEX);
                break;
            case R.id.ll_giveup_account:
                //启动该页面进行注销动作
                Intent intent_not = new Intent(this, GiveUpAccountActivity.class);
                startActivity(intent_not);
                break;
            case R.id.ll_age:
                // The picker's selection lands in mAge's tag through the callback set in
                // initTimePicker.
                timePickerView.show();
                break;
            case R.id.iv_head_img:
                // Take picture is item 1 and choose from phone is item 2, tagged REQUEST_ID_PHOTO
                // for onSelect.
                selectItemDialog.show(EApplication.getStringRes(R.string.take_picture),
                        EApplication.getStringRes(R.string.select_from_phone), this, REQUEST_ID_PHOTO);
                break;
            case R.id.tv_save:
                // The flag is set once doUpdate returns, whether or not a request was actually
                // sent.
                doUpdate();
                EApplication.ismyxiugai = true;
                break;
            default:
                break;
        }
    }

    /**
     * 进行验证提交数据
     * <p>
     * 提交数据的核心：
     * 1、判断昵称为空
     * 2、将年龄和性别和头像赋值
     */
    private void doUpdate() {
        // The no-network check only shows a toast; execution continues to the request below.
        if (!NetConnectTools.isNetworkAvailable(EApplication.getContext())) {
            ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
        }
        // Every return path must dismiss this dialog: the empty-nickname branch here, and the
        // error and success callbacks in updateUserInfo.
        mLocalLoadingDialog.show();
        HttpParams params = new HttpParams();
        String nickname = mNickname.getText().toString();
        // An empty nickname stops the save with a toast and sends nothing.
        if (TextUtils.isEmpty(nickname)) {
            mLocalLoadingDialog.dismiss();
            Toast.makeText(this, R.string.nick_empty, Toast.LENGTH_SHORT).show();
            return;
        } else {
            params.put("nickname", nickname);
        }
        // The avatar URL exists only after a successful upload in uploadImageNet; otherwise no
        // headimgurl field is sent.
        String head = (String) mAvatar.getTag(R.id.tv_age);
        if (!TextUtils.isEmpty(head)) {
            params.put("headimgurl", head);
        }

        // The birthday appears only if the picker was confirmed in this session.
        String birthday = (String) mAge.getTag(R.id.tv_age);
        if (!TextUtils.isEmpty(birthday)) {
            params.put("birthday", birthday);
        }
        // The tag holds the localized label chosen in onSelect; the man label maps to "1" and
        // anything else to "0", matching the server's "0" for women.
        String sex = (String) mSex.getTag(R.id.tv_age);
        if (!TextUtils.isEmpty(sex)) {
            String sexInt = "";
            if (sex.equals(EApplication.getStringRes(R.string.man))) {
                sexInt = "1";
            } else {
                sexInt = "0";
            }
            params.put("sex", sexInt);
        }
        // Identity fields from the cached user are always sent, so a save needs a logged-in user.
        params.put("uid", mUser.getUid());
        params.put("token", mUser.getToken());
        updateUserInfo(params);
    }

    //=======================
    //微信绑定后一系列回调
    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        if (event == LoginEvent.EYE_LOGIN_BY_WX) {
            // The authorization code in the event is passed as wxCode to the bind request; login
            // events of any other kind are ignored.
            HttpParams httpParams = new HttpParams();
            //微信授权码
            httpParams.put("wxCode", event.getWxid());
            updateWechatInfos(httpParams);
        }
    }

    /**
     * 绑定微信请求
     */
    private void updateWechatInfos(HttpParams params) {
        // The status is refreshed even on a server-side failure, so the row label always reflects
        // the server. Only a body that cannot be parsed shows "bind failed".
        String url = AppNetConfig.accountBindWx;
        HttpManager.get(url).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                mLocalLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String s) {
                try {
                    org.json.JSONObject json = new org.json.JSONObject(s);
                    int error = json.getInt("error");
                    String msg = json.getString("msg");

                    // A non -1 result shows the server's own message text.
                    if (error == -1) {//成功则更新显示
                        ToastUtil.show("绑定成功");

                    } else {

                        ToastUtil.show(msg);
                    }
                    getPersonInfo(AppNetConfig.getUserInfo, true);
                } catch (Exception e) {
                    ToastUtil.show("绑定失败");
                }
            }
        });
    }


    /**
     * 修改资料
     */
    private void updateUserInfo(HttpParams params) {
        // Success clears the "updateDocInfo" preference, refreshes and caches the user through
        // getPersonInfo(false), and closes the screen; a server failure keeps the screen open with
        // a failure toast.
        String url = AppNetConfig.updateUseInfo;
        HttpManager.post(url).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                mLocalLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                // Dismissed before parsing, so the dialog closes even when the body is malformed.
                mLocalLoadingDialog.dismiss();
                try {
                    org.json.JSONObject json = new org.json.JSONObject(response);
                    int error = json.getInt("error");
                    json.getString("msg");
                    if (error == -1) {
                        SharedPreferenceUtil.putBoolean(EditInfoActivity.this, "updateDocInfo", false);
                        Toast.makeText(EditInfoActivity.this, R.string.change_success, Toast.LENGTH_SHORT).show();
                        // The refresh runs asynchronously; finish() does not wait for it.
                        getPersonInfo(AppNetConfig.getUserInfo, false);//先获取数据后再更新显示
                        finish();
                    } else {
                        Toast.makeText(EditInfoActivity.this, R.string.change_fail, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    mLocalLoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 界面显示
     */
    @Override
    protected void onResume() {
        // Runs on every return to the screen, for example after the password or unbinding screens,
        // so the labels follow the latest server state.
        super.onResume();
        // 显示数据的接口
        getPersonInfo(AppNetConfig.getUserInfo, true);
    }

    /**
     * 弹窗选择更改，有2个事件
     * <p>
     * 依靠传过来的参数确定哪个弹窗，
     * 再依靠里面的参数确定选中的项目
     */

    @Override
    public void onSelect(int position, int requestCode) {
        //拍照和图库
        if (requestCode == REQUEST_ID_PHOTO) {
            // Positions follow the order of the labels passed to selectItemDialog.show: 1 is the
            // first item and 2 the second.
            if (position == 1) {//拍照
                checkPermisions(getResources().getString(R.string.permission_takephototosave_alert));

            } else if (position == 2) {
                checkPermisions2(getResources().getString(R.string.permission_choosephoto_alert));
            }
        }
        //性别
        if (requestCode == REQUEST_ID_SEX) {
            // Any position other than 1 picks women. The label is shown and also stored as the
            // pending value that doUpdate converts to "0" or "1".
            String sex = EApplication.getStringRes(position == 1 ? R.string.man : R.string.women);
            mSex.setText(sex);
            mSex.setTag(R.id.tv_age, sex);
        }
    }

    private void checkStoragePermissionAndChoose() {
        // Below API 23, permissions are granted at install time, so the gallery opens straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // A permanent denial leads to the settings dialog; a one-time denial
                            // only shows a toast.
                            if (AndPermission.hasAlwaysDeniedPermission(EditInfoActivity.this, data)) {
                                PermissionManager.getInstance().showSettingDialog(EditInfoActivity.this, data);
                            } else {
                                ToastUtil.show("不开启权限无法选择照片");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // Both codes are passed to the helper, and onActivityResult treats
                            // either one the same way.
                            TakePhotoUtil.selectImage(EditInfoActivity.this, SELECT_PIC_KITKAT, IMAGE_REQUEST_CODE);
                        }
                    })
                    .start();
        } else {
            // Same gallery launch as the granted branch, used on older API levels.
            TakePhotoUtil.selectImage(this, SELECT_PIC_KITKAT, IMAGE_REQUEST_CODE);
        }
    }

    private void checkPermisions(final String permissionDesc) {
        // The request covers both camera and storage; if either is missing, an explanation dialog
        // appears before any system prompt.
        if (!AndPermission.hasPermissions(this, Permission.Group.CAMERA, Permission.Group.STORAGE)) {
            //页面正在关闭时不弹窗
            if (isFinishing()) {
                return;
            }
            // The runtime request starts only after the user confirms; "not now" leaves the flow
            // with nothing opened.
            Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {

                @Override
                public void onConfirm() {
                    checkPermissionAndrTakePhoto();
                }

            }, "温馨提示", permissionDesc, "马上开启", "暂不开启");

            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else {
            // With both permissions already held, the camera opens directly and writes to
            // IMAGE_FILE_NAME, which onActivityResult reads back.
            TakePhotoUtil.takePhoto(this, CAMERA_REQUEST_CODE, IMAGE_FILE_NAME);
        }

    }

    /**
     * 图库
     */
    private void checkPermisions2(final String permissionDesc) {
        // Gallery counterpart of checkPermisions, needing storage only.
        if (!AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
            //页面正在关闭时不弹窗
            if (isFinishing()) {
                return;
            }
            Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {
                @Override
                public void onConfirm() {
                    checkStoragePermissionAndChoose();
                }
            }, "温馨提示", permissionDesc, "马上开启", "暂不开启");
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else {
            // With storage already granted, the picker opens with no dialog.
            TakePhotoUtil.selectImage(this, SELECT_PIC_KITKAT, IMAGE_REQUEST_CODE);
        }
    }

    private void checkPermissionAndrTakePhoto() {
        // On API 23 and above both permission groups are requested at once; the camera opens only
        // if every one is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // Same denial handling as the gallery flow, with a camera-specific
                            // toast.
                            if (AndPermission.hasAlwaysDeniedPermission(EditInfoActivity.this, data)) {
                                PermissionManager.getInstance().showSettingDialog(EditInfoActivity.this, data);
                            } else {
                                ToastUtil.show("不开启权限无法拍照");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            TakePhotoUtil.takePhoto(EditInfoActivity.this, CAMERA_REQUEST_CODE, IMAGE_FILE_NAME);
                        }
                    })
                    .start();
        } else {
            TakePhotoUtil.takePhoto(this, CAMERA_REQUEST_CODE, IMAGE_FILE_NAME);
        }
    }

    /**
     * 获取从Gallery中选择图片、照相机拍照或裁剪后的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled pick, shot or crop is ignored.
        if (resultCode != RESULT_CANCELED) {
            // Picker results crop the returned content URI to 350x350 into mImagePath; the crop
            // output URI is kept in mUritempFile for the RESULT_REQUEST_CODE step.
            if (requestCode == SELECT_PIC_KITKAT) {
                mUritempFile = TakePhotoUtil.startPhotoZoom(this, 350, 350, data.getData(), mImagePath, RESULT_REQUEST_CODE);

            } else {
                switch (requestCode) {
                    case IMAGE_REQUEST_CODE:
                        // Same crop step for the gallery request code.
                        mUritempFile = TakePhotoUtil.startPhotoZoom(this, 350, 350, data.getData(), mImagePath, RESULT_REQUEST_CODE);
                        break;
                    case CAMERA_REQUEST_CODE:

                        // The photo is read back from the same external-storage file name that
                        // takePhoto was given.
                        File picture = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                        Uri uri = null;
                        if (Build.VERSION.SDK_INT < 24) {
                            uri = Uri.fromFile(picture);
                        } else {
                            // 适配android 7.0
                            uri = FileProvider.getUriForFile(this, "com.alterex.eye.aayanhushijigouban.fileprovider", picture);
                        }

                        // The crop writes over mImagePath, replacing any earlier crop.
                        mUritempFile = TakePhotoUtil.startPhotoZoom(this, uri, mImagePath, RESULT_REQUEST_CODE);

                        break;
                    case RESULT_REQUEST_CODE:
                        // A crop result with no stored URI, such as after the activity was
                        // recreated, is ignored.
                        if (mUritempFile != null) {
                            Bitmap bitmap = null;
                            try {
                                // Only FileNotFoundException is caught. The decoded bitmap goes
                                // straight to uploadPic, which compresses it without a null check.
                                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(mUritempFile));
                                //上传头像
                                uploadPic(bitmap);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 保存头像到SD卡后上传
     */
    private void uploadPic(Bitmap bm) {
        // 获取SD卡的目录
        File tempFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
        // Each upload gets a new file in the external-storage root named from the current time in
        // milliseconds, so earlier files are not overwritten.
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        BufferedOutputStream bos = null;
        try {
            // The cropped bitmap is written as JPEG at quality 95; a failure to write is only
            // logged.
            bos = new BufferedOutputStream(new FileOutputStream(tempFile));

            bm.compress(Bitmap.CompressFormat.JPEG, 95, bos);
            Bitmap.createScaledBitmap(bm, 800, 800, true);
            bos.flush();
            bos.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // The upload goes ahead whenever the file exists, even if the write above failed and left
        // it empty or partial.
        if (tempFile.exists()) {
            uploadImageNet(tempFile);
        }
    }

    /**
     * 上传头像
     */
    private void uploadImageNet(File tempFile) {
        UploadFileParam param = new UploadFileParam();
        param.setFile(tempFile);
        // Multipart upload in which the size limit field is simply the file's own length and the
        // file part is files.files.
        HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                .params("cp", "img")
                .params("fileCommon.fileLimitSize", String.valueOf(tempFile.length()))
                .params("fileCommon.fileSource", "eYenurs/avatar")
                .params("files.files", tempFile, null)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Toast.makeText(EditInfoActivity.this, R.string.picture_upload_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        LogUtil.e("", "");
                        try {
                            org.json.JSONObject json = new org.json.JSONObject(response);
                            int error = json.optInt("error");
                            if (error == -1) {//上传成功
                                String filePath = AppNetConfig.domainName + "/" + json.optString("filepath");
                                // The server's relative file path is joined to the domain with
                                // "/". The image is shown at once, but the URL is saved only when
                                // doUpdate sends it from the tag.
                                GlideUtils.getInstance().glideLoad(EditInfoActivity.this, filePath, mAvatar);
                                //保存显示用的头像url
                                mAvatar.setTag(R.id.tv_age, filePath);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    protected void onPictureChoosed(String imagePath, String imageFilePath) {
        LogUtil.e(TAG,imagePath);
        // A path chosen through this hook skips cropping and is uploaded as it is, if the file
        // exists.
        File tempFile = new File(imagePath);
        if (tempFile.exists()) {
            uploadImageNet(tempFile);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is released and nulled once; the null check keeps a second call harmless.
        if (selectItemDialog != null) {
            selectItemDialog.destory();
            selectItemDialog = null;
        }
        //页面销毁取注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // The default handling already finishes the activity; the explicit finish() adds nothing
        // further.
        super.onBackPressed();
        this.finish();
    }

    /**
     * 启动我的个人信息修改界面
     */
    public static void launch(Context context) {
        // Starts the screen from any Context, with no extras needed, since all data comes from the
        // application and the server.
        context.startActivity(new Intent(context, EditInfoActivity.class));
    }


}
