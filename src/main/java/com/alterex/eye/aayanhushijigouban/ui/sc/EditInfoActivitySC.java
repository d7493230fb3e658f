/*
 * Lets the user view and edit their screening profile: avatar, nickname, organisation, age, sex
 * and a licence picture. On open, the form is filled from the "userInfo" SharedPreferences and
 * SPUtil. Avatar images are taken with the camera or picked from the gallery, cropped, saved as a
 * JPEG and held in the static ConstantValue.HEAD_IMG_FILE. On save, a pending avatar file is
 * uploaded first, then the profile is posted as JSON. Server replies count as successful only when
 * their "error" field equals -1.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.UserManager;
import com.alterex.eye.aayanhushijigouban.model.PersonInfoModel;
import com.alterex.eye.aayanhushijigouban.model.UpdateUserInfoParams;
import com.alterex.eye.aayanhushijigouban.model.User;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CheckWifiDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LoadingDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LoginWifiDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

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

/**
 * Handles its own clicks and the callbacks from SelectItemDialog. onClick starts the flows,
 * onSelect routes the dialog choices, and onActivityResult carries the camera, gallery and crop
 * steps.
 */
public class EditInfoActivitySC extends BaseActivity implements View.OnClickListener, SelectItemDialog.OnSelectListener {
    private static final String TAG = EditInfoActivitySC.class.getSimpleName();
    private ImageView mAvatar;
    private EditText mNickname;
    private EditText et_company;
    private TextView et_license_num;
    private TextView et_mouth_k;
    private TextView mAge;
    private TextView mSex;
    private TimePickerView timePickerView;
    private Dialog loadingDialog;
    private SelectItemDialog selectItemDialog;
    private User mUser;

    /**
     * Request types passed to SelectItemDialog, so onSelect can tell the sex choice from the
     * photo-source choice. They are separate from the activity request codes below, so
     * CAMERA_REQUEST_CODE can share the value 1 with REQUEST_ID_SEX without a clash.
     */
    private static final int REQUEST_ID_SEX = 1;
    private static final int REQUEST_ID_PHOTO = 2;

    /**
     * 以下为自定义头像裁剪所用的参数
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Request code for the crop step. Its result is read back from mUritempFile.
     */
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int SELECT_PIC_KITKAT = 3;
    private static final String IMAGE_FILE_NAME = "face.jpg";

    /**
     * Output URI returned by TakePhotoUtil.startPhotoZoom. The RESULT_REQUEST_CODE branch decodes
     * the cropped bitmap from it.
     */
    private Uri mUritempFile;


    /**
     * Formats the picked birth date as text, for example "yyyy-MM-dd", which is stored as a tag on
     * the age view.
     */
    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Crop output path handed to startPhotoZoom for both the camera and the gallery crops.
     */
    private String mImagePath = Environment.getExternalStorageDirectory().getPath()
            + "/eyenurse.jpg";
    private CommonDialog mUploadDialog;


    private TextView tv_license_pic;
    private ImageView iv_licence_pic;
    /**
     * URL of the licence picture. The empty string means there is no picture, and
     * licencePicshowOrNot switches the layout on exactly that value.
     */
    private String licencePicUrl = "";
    private RelativeLayout rl_has_licence_pic;

    private ImageView iv_delete_licence_pic;

    private LoginWifiDialog checkWifiDialog;

    // 1正面照  2营业执照
    private int picType = 1;
    /**
     * Cropped file kept when picType is 2, in place of the avatar file.
     */
    private File licenceFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached user object that setView reads from.
        mUser = EApplication.getInstance().getUser_2();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_edit_infosc);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);

        selectItemDialog = new SelectItemDialog(this);
        mAvatar = findViewById(R.id.civ_avatar);
        mAvatar.setOnClickListener(this);
        mAge = findViewById(R.id.tv_age);
        mSex = findViewById(R.id.tv_sex);
        mNickname = findViewById(R.id.et_nickname);
        et_company = findViewById(R.id.et_company);
        findViewById(R.id.ll_sex).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_age).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);


        et_license_num = findViewById(R.id.et_license_num);
        et_mouth_k = findViewById(R.id.et_mouth_k);
        tv_license_pic = findViewById(R.id.tv_license_pic);
        tv_license_pic.setOnClickListener(this);

        iv_licence_pic = findViewById(R.id.iv_licence_pic);
        iv_licence_pic.setOnClickListener(this);

        rl_has_licence_pic = findViewById(R.id.rl_has_licence_pic);
        iv_delete_licence_pic = findViewById(R.id.iv_delete_licence_pic);
        iv_delete_licence_pic.setOnClickListener(this);

        // Fills the form from local storage only. No network call is made here.
        getPersonInfoFromLocal();
    }


    /**
     * Builds a fresh picker each time it is called, which happens on every age-row click. The
     * picker offers year, month and day, from the year 1900 (Calendar field 1 is YEAR) up to now,
     * and starts on today.
     */
    private void initTimePicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1, 1900);
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Age is the difference between calendar years only, ignoring month and day. A
                // birth date 30 years before the current year yields 30, even if the birthday has
                // not come yet this year.
                String birthStr = dateFormat.format(date);

                Calendar calendarBirth = Calendar.getInstance();
                calendarBirth.setTime(date);
                int year = calendarBirth.get(Calendar.YEAR);


                Calendar calendarToday = Calendar.getInstance();

                int ageUser = calendarToday.get(Calendar.YEAR) - year;

                mAge.setText(String.valueOf(ageUser));
                // The exact birth date is kept as a tag under the R.id.tv_age key, while the view
                // shows only the age number.
                mAge.setTag(R.id.tv_age, birthStr);
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        })
                .setRangDate(calendar, Calendar.getInstance())
                .setDate(Calendar.getInstance())
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .isDialog(true)
                .build();


        // The picker is built as a dialog. Its container is made full-width and placed at the
        // bottom with a slide animation, so it behaves like a bottom sheet.
        Dialog mDialog = timePickerView.getDialog();

        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * 头像图片 从服务器上取
     */
    private void setView() {

        // Avatar paths that are not absolute are joined to a fixed HTTPS host. An empty avatar
        // skips the load, so the layout's default image stays.
        String avatar = mUser.getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            if (!avatar.startsWith("http")) {
                avatar = "https://m.eye-service.example" + avatar;
            }
        }
        LogUtil.d(TAG + "head-url", "url = " + avatar);
        if (!TextUtils.isEmpty(avatar)) {
            try {
                Glide.with(getApplicationContext())
                        .load(avatar)
                        .apply(new RequestOptions().error(R.drawable.ic_head_empty))
                        .into(mAvatar);
            } catch (Exception e) {
            }

        }

        String nickName = mUser.getNickname();
        if (nickName != null) {
            mNickname.setText(nickName);
            mNickname.setSelection(nickName.length());
        }

        int age = mUser.getAge();
        LogUtil.e("当前用户年龄", age + "");
        mAge.setText(age + "");
        // Sex code 0 shows the "women" string, and any other value shows "man".
        mSex.setText(mUser.getSex() == 0 ? R.string.women : R.string.man);
    }

    /**
     * Posts to the given URL with a 5 s connect and 10 s read timeout. When the reply's "error" is
     * -1, the "data" part is stored through UserManager, the form is refreshed from the full
     * reply, and the application-level user is reloaded. Errors and parse failures are ignored
     * silently.
     */
    public void getPersonInfo(String url){
        PostRequest params = HttpManager.post(url).connectTimeout(5000).readTimeOut(10000);
        params.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String content) {
                LogUtil.e("个人信息啊啊", "content" + content);
                try {
                    JSONObject jsonObject = JSON.parseObject(content);
                    if(jsonObject.getIntValue("error") == -1){
                        String data = jsonObject.getString("data");
                        UserManager.build(EditInfoActivitySC.this).updateUser(data);
                        updatePersonInfo(content);
                        UserManager.build(EApplication.getInstance()).reload();
                    }
                }catch (Exception e){

                }
            }
        });
    }

    /**
     * Parses the full reply into PersonInfoModel and fills the form from its data. Any exception,
     * such as missing fields or an unbuilt picker, is caught and logged, and the fields set before
     * it stay set.
     */
    private void updatePersonInfo(String s) {
        try {
            PersonInfoModel personInfoModel = JSON.parseObject(s, PersonInfoModel.class);


            Calendar calendarBirth = Calendar.getInstance();
            LogUtil.e("Calendar默认年份",""+calendarBirth.get(Calendar.YEAR));
            LogUtil.e("当前用户年龄",""+personInfoModel.getData().getAge());

            // Moves the picker's start date back by the stored age. With an age of 30, it opens 30
            // years before today, on today's month and day.
            calendarBirth.set(Calendar.YEAR, calendarBirth.get(Calendar.YEAR) - personInfoModel.getData().getAge());
            timePickerView.setDate(calendarBirth);

            String avatar = personInfoModel.getData().getHeadimgurl();
            if (!TextUtils.isEmpty(avatar)) {
                if (!avatar.startsWith("http")) {
                    avatar = "https://m.eye-service.example" + avatar;
                }
            }

            LogUtil.d(TAG + "head-url", "url = " + avatar);
            if (!TextUtils.isEmpty(avatar)) {
                GlideUtils.getInstance().glideLoad(EditInfoActivitySC.this, avatar, mAvatar, new RequestOptions().error(R.drawable.ic_head_empty));
            }

            String nickName = personInfoModel.getData().getNickname();
            if (nickName != null) {
                mNickname.setText(personInfoModel.getData().getNickname());
                mNickname.setSelection(nickName.length());
            }

            LogUtil.e("当前用户年龄", personInfoModel.getData().getAge().intValue() + "");
            mAge.setText(personInfoModel.getData().getAge() + "");

            // Here sex arrives as a string; "0" maps to women and anything else to man.
            mSex.setText(personInfoModel.getData().getSex().equals("0") ? R.string.women : R.string.man);

        } catch (Exception e) {
            LogUtil.e("解析网络数据异常", e.toString());
        }

    }

    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id. The licence-text view has a listener registered but
        // matches none of the branches.
        int i = v.getId();
        if (i == R.id.ll_age) {
            // The picker is rebuilt before each show, so it always opens on today's date.
            initTimePicker();
            timePickerView.show();
        } else if (i == R.id.ll_sex) {
            selectItemDialog.show(EApplication.getStringRes(R.string.man),
                    EApplication.getStringRes(R.string.women), this, REQUEST_ID_SEX);
        } else if (i == R.id.civ_avatar) {
            picType = 1;
            // From API 23, camera and storage runtime permissions are requested first. The
            // photo-source dialog opens only in onGranted, and a denial just shows a toast.
            if (Build.VERSION.SDK_INT >= 23) {
                AndPermission.with(this)
                        .runtime()
                        .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                ToastUtil.show("不开启权限无法拍照和使用相册");
                                return;
                            }
                        })
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                selectItemDialog.show(EApplication.getStringRes(R.string.take_picture),
                                        EApplication.getStringRes(R.string.select_from_phone), EditInfoActivitySC.this, REQUEST_ID_PHOTO);
                            }
                        }).start();
            } else {
                selectItemDialog.show(EApplication.getStringRes(R.string.take_picture),
                        EApplication.getStringRes(R.string.select_from_phone), this, REQUEST_ID_PHOTO);
            }
        } else if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.iv_delete_licence_pic) {
            // Clearing the URL and re-running licencePicshowOrNot hides the preview and shows the
            // add prompt again. Only the field changes here; SPUtil storage is not touched.
            licencePicUrl = "";
            licencePicshowOrNot();
        } else if (i == R.id.iv_licence_pic) {
            // Opens a preview of the licence picture, passing its URL as the "pic" extra.
            Intent intent = new Intent(this, PhotoViewPreviewActivity.class);
            intent.putExtra("pic", licencePicUrl);
            startActivity(intent);
        } else if (i != R.id.tv_license_pic && i == R.id.tv_save) {

            // Sets an application-wide flag before the save starts, whether or not the network
            // check passes.
            EApplication.ismyxiugai = true;
            /**
             * 先检测是否有网络连接
             */
            int netWorkStart = NetUtil.getNetWorkStart(EditInfoActivitySC.this);
            // A network state of 1 from NetUtil blocks the save. It shows a dialog 280dp wide
            // asking the user to connect, and nothing is uploaded.
            if (netWorkStart == 1) {
                checkWifiDialog = new LoginWifiDialog(this, R.style.eye_change_dialog);
                checkWifiDialog.setTitle("请先接入网络再进行修改");
                checkWifiDialog.setYesOnclickListener("继续筛查", new CheckWifiDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        checkWifiDialog.dismiss();
                    }
                });
                checkWifiDialog.show();

                Window dialogWindow = checkWifiDialog.getWindow();
                WindowManager.LayoutParams lp =dialogWindow.getAttributes();

                lp.width= getResources().getDimensionPixelOffset(R.dimen.d_280); // 宽度
                lp.height=WindowManager.LayoutParams.WRAP_CONTENT; // 高度
                dialogWindow.setAttributes(lp);
            } else {

                // The loading dialog is shown before the upload chain starts, and each end of that
                // chain dismisses it through dismissUploadDialog.
                showUploadDialog();
                uploadUserInfoNew();
            }


        }
    }

    /**
     * Builds a new non-cancelable loading dialog on every call and keeps it in mUploadDialog, so
     * dismissUploadDialog always closes the latest one.
     */
    private void showUploadDialog() {
        mUploadDialog = new CommonDialog(this,
                R.layout.dialog_cwj_loading,
                null,
                R.style.CustomDialogTransparent);
        mUploadDialog.show();
        mUploadDialog.setCanceledOnTouchOutside(false);
        mUploadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * 若头像信息修改上传先调用头像上传的接口
     * error为-1则调用修改基本信息的接口
     * 若头像上传失败则直接toast失败
     */
    private void uploadUserInfoNew() {

        // A pending cropped avatar is uploaded first. Without one, the last avatar URL saved under
        // "headImagUrl" is reused, or "" if none has ever been saved.
        if (ConstantValue.HEAD_IMG_FILE != null) {
            uploadHeadPicFirst();
        } else {
            SharedPreferences sharedPreferences = EApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            String headImgUrl = sharedPreferences.getString("headImagUrl", "");
            uploadAll(headImgUrl);
        }

    }

    /**
     * 上传头像
     */
    private void uploadUserInfo() {


        // 引用修改头像用户头像图片
        if (ConstantValue.HEAD_IMG_FILE == null) {

            // Same fallback as uploadUserInfoNew when no new avatar file is pending. This variant
            // does not manage the upload dialog.
            SharedPreferences sharedPreferences = EApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            String headImgUrl = sharedPreferences.getString("headImagUrl", "");
            uploadAll(headImgUrl);
            return;
        }

        // After a successful image upload it passes the returned URL straight to uploadAll,
        // without saving it or clearing the pending file.
        File file = ConstantValue.HEAD_IMG_FILE;
        try {
            KLog.i("upload", "file lenth is " + file.length() / 1024);
            PostRequest form = HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                    .params("file", file, file.getName(), new ProgressResponseCallBack() {
                        @Override
                        public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {

                        }
                    });
            form.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    KLog.i("fail", "修改失败");
                    ToastUtil.show("修改失败");
                }

                @Override
                public void onSuccess(String response) {
                    KLog.e("看看", response + "");
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                        String queryResult = jsonObject.getString("error");
                        if (queryResult.equals("-1")) {
                            String headImg = jsonObject.getString("data");
                            KLog.i("headImg", headImg);
                            uploadAll(headImg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        KLog.i("fail", "修改失败");
                        ToastUtil.show("修改失败");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("fail", "修改失败");
            ToastUtil.show("修改失败");
        }
    }

    /**
     * 先上传头像，成功后保存地址并继续提交基本信息
     */
    private void uploadHeadPicFirst() {
        // Sends the pending avatar as a multipart "file" field with a 5 s connect and 20 s read
        // timeout.
        File file = ConstantValue.HEAD_IMG_FILE;
        try {
            KLog.i("upload", "file lenth is " + file.length() / 1024);
            PostRequest form = HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                    .params("file", file, file.getName(), new ProgressResponseCallBack() {
                        @Override
                        public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {

                        }
                    })
                    .connectTimeout(5000)
                    .readTimeOut(20000);
            form.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    KLog.i("fail", "修改失败");
                    dismissUploadDialog();
                    ToastUtil.show("修改失败");
                }

                @Override
                public void onSuccess(String response) {
                    KLog.e("看看", response + "");
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                        String queryResult = jsonObject.getString("error");
                        // A reply whose "error" is not "-1" only closes the dialog. No toast is
                        // shown, and the pending file stays for a later retry.
                        if (queryResult.equals("-1")) {
                            String headImg = jsonObject.getString("data");
                            KLog.i("headImg", headImg);
                            // The server's image URL is saved before the next step, because
                            // uploadUserInfoNew reads it back from "headImagUrl".
                            EApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                                    .putString("headImagUrl", headImg).commit();
                            // Clearing the pending file is what ends the recursion below. The
                            // second pass through uploadUserInfoNew takes the stored-URL branch
                            // and calls uploadAll.
                            ConstantValue.HEAD_IMG_FILE = null;
                            uploadUserInfoNew();
                        } else {
                            dismissUploadDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissUploadDialog();
                        KLog.i("fail", "修改失败");
                        ToastUtil.show("修改失败");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissUploadDialog();
            KLog.i("fail", "修改失败");
            ToastUtil.show("修改失败");
        }
    }

    /**
     * 上传头像和基本信息
     */
    private void uploadAll(String headImg) {


        // Nickname and organisation are trimmed and sent. The licence and mouth fields are read
        // but not added to the request.
        final String nickName = mNickname.getText().toString().trim();
        final String hospital = et_company.getText().toString().trim();
        et_license_num.getText().toString().trim();
        et_mouth_k.getText().toString().trim();


        // 上传用户修改的头像&基本信息
        GetTokenUtil.getToken();
        SharedPreferences sharedPreferences = EApplication.getContext().getSharedPreferences("Token", Context.MODE_PRIVATE);
        // Takes the user id from the "Login" key of the "Token" preferences. The token itself
        // comes from GetTokenUtil.
        final String loginId = sharedPreferences.getString("Login", "");
        KLog.i("changePersonInfo",
                "url:" + AppNetConfig.gxBaseUrl + "editScreeningById.php " +
                        "id:" + loginId + " headimgurl:" + headImg + " nickname:" + nickName + " hospital:" + hospital);

        // 引用修改个人基本资料类
        UpdateUserInfoParams infoParams = new UpdateUserInfoParams();
        infoParams.setId(loginId);
        infoParams.setHeadimgurl(headImg);
        infoParams.setNickname(nickName);
        infoParams.setHospital(hospital);
        infoParams.setToken(GetTokenUtil.getToken());


        // Posts the parameters as a JSON body. Only an "error" of "-1" counts as success; any
        // other value or an HTTP error shows a toast and leaves the activity open.
        HttpManager.post(AppNetConfig.gxBaseUrl + "editScreeningById.php")
                .upJson(new Gson().toJson(infoParams))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        dismissUploadDialog();
                        ToastUtil.show("当前信息暂不可修改");
                        Log.e("testu", e.toString());
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                            String queryResult = jsonObject.getString("error");
                            // On success, the sent values are written back to "userInfo", so the
                            // next getPersonInfoFromLocal shows them. Then the dialog closes and
                            // the activity finishes.
                            if (queryResult.equals("-1")) {
                                SharedPreferences userSp = EApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                                userSp.edit().putString("headImagUrl", headImg).commit();
                                userSp.edit().putString("nickName", nickName).commit();
                                userSp.edit().putString("hospital", hospital).commit();
                                userSp.edit().putString("id", sharedPreferences.getString("Login", "")).commit();
                                ToastUtil.show("修改成功");
                                dismissUploadDialog();
                                finish();
                            } else {
                                KLog.i("fail", "修改失败");
                                dismissUploadDialog();
                                ToastUtil.show("当前信息暂不可修改");
                            }
                        } catch (Exception e) {
                            dismissUploadDialog();
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fills the form from "userInfo" and SPUtil only. Missing values show as empty text, or as the
     * default placeholder strings for the licence number and the mouth field.
     */
    private void getPersonInfoFromLocal() {
        SharedPreferences userSp = EApplication.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);

        String headImgUrl = userSp.getString("headImagUrl", "");
        String nickName = userSp.getString("nickName", "");
        String hospital = userSp.getString("hospital", "");
        String id = userSp.getString("id", "");

        // Glide loads whatever URL was stored. An empty or failing URL falls back to the
        // empty-head drawable.
        Glide.with(getApplicationContext()).load(headImgUrl).apply(new RequestOptions().error(R.drawable.ic_head_empty)).into(mAvatar);

        mNickname.setText(nickName);
        et_company.setText(hospital);

        String SPLICENCENUM = SPUtil.getString("LICENCENUM", "待补充");
        licencePicUrl = SPUtil.getString("LICENCEPICURL", "");
        String SPMOUTHK = SPUtil.getString("MOUTHK", "非口腔监测人员不填写");

        // Stored empty strings are replaced with the same placeholders that are used when the key
        // is missing.
        et_license_num.setText(!TextUtils.isEmpty(SPLICENCENUM) ? SPLICENCENUM : "待补充");
        et_mouth_k.setText(!TextUtils.isEmpty(SPMOUTHK) ? SPMOUTHK : "非口腔监测人员不填写");

        licencePicshowOrNot();
    }

    /**
     * Shows either the licence preview with its delete button or the add prompt. INVISIBLE, rather
     * than GONE, keeps the prompt's space while the preview is shown.
     */
    private void licencePicshowOrNot() {
        if (!"".equals(licencePicUrl)) {
            rl_has_licence_pic.setVisibility(View.VISIBLE);
            tv_license_pic.setVisibility(View.INVISIBLE);
            Glide.with(getApplicationContext())
                    .load(licencePicUrl)
                    .apply(new RequestOptions().error(R.drawable.empty_icon))
                    .into(iv_licence_pic);
        } else {
            rl_has_licence_pic.setVisibility(View.GONE);
            tv_license_pic.setVisibility(View.VISIBLE);
        }
    }


    // 选择性别的对话框 选择拍照的对话框选择回调
    @Override
    public void onSelect(int position, int requestType) {
        // Position 1 of the photo dialog means camera and 2 means gallery. Both start activities
        // whose results come back to onActivityResult.
        if (requestType == REQUEST_ID_PHOTO) {
            if (position == 1) {
                TakePhotoUtil.takePhoto(this, CAMERA_REQUEST_CODE, IMAGE_FILE_NAME);
            } else if (position == 2) {

                // The gallery picker is given two request codes. onActivityResult handles both the
                // same way, cropping 350x350.
                TakePhotoUtil.selectImage(this, SELECT_PIC_KITKAT, IMAGE_REQUEST_CODE);
            }
        }
        if (requestType == REQUEST_ID_SEX) {
            // Position 1 of the sex dialog is "man" and any other position is "women". The chosen
            // string is also stored as a tag under the R.id.tv_age key.
            String sex = EApplication.getStringRes(position == 1 ? R.string.man : R.string.women);
            mSex.setText(sex);
            mSex.setTag(R.id.tv_age, sex);
        }
    }


    @SuppressLint("InlinedApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every non-cancelled result is handled, and super is still called afterwards for all
        // codes.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    mUritempFile = TakePhotoUtil.startPhotoZoom(EditInfoActivitySC.this, 350, 350, data.getData(), mImagePath, RESULT_REQUEST_CODE);
                    break;
                case CAMERA_REQUEST_CODE:
                    File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                    Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                            FileProvider.getUriForFile(this, "com.alterex.eye.aayanhushijigouban.fileprovider", tempFile) : Uri.fromFile(tempFile);
                    mUritempFile = TakePhotoUtil.startPhotoZoom(EditInfoActivitySC.this, uri, mImagePath, RESULT_REQUEST_CODE);
                    break;
                case RESULT_REQUEST_CODE:
                    // The crop result is read from the URI saved when cropping started, not from
                    // the intent. A null URI skips the step silently.
                    if (mUritempFile != null) {

                        try {
                            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(mUritempFile));


                            // Each crop is saved under a new name built from the current time in
                            // milliseconds, so earlier files are not overwritten.
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
                            if (!file.exists()) {
                                try {
                                    file.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            BufferedOutputStream bufferedOutputStream;
                            try {
                                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                                // The cropped bitmap is written as JPEG at quality 95. The scaled
                                // copy made afterwards is not written to the file.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, bufferedOutputStream);

                                bitmap = Bitmap.createScaledBitmap(bitmap, 800, 800, true);

                                bufferedOutputStream.flush();
                                bufferedOutputStream.close();

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // picType chooses the target. With 1 the file becomes the pending
                            // avatar that the save flow uploads; with 2 it is shown as the licence
                            // picture.
                            if (picType == 1) {

                                ConstantValue.HEAD_IMG_FILE = file;

                                Glide.with(getApplicationContext())
                                        .load(ConstantValue.HEAD_IMG_FILE)
                                        .apply(new RequestOptions().error(R.drawable.ic_head_empty))
                                        .into(mAvatar);

                            } else if (picType == 2) {
                                licenceFile = file;

                                Glide.with(getApplicationContext())
                                        .load(licenceFile)
                                        .apply(new RequestOptions().error(R.drawable.empty_icon))
                                        .into(iv_licence_pic);

                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    break;

                // Handled the same way as IMAGE_REQUEST_CODE: the picked image is cropped to
                // 350x350.
                case SELECT_PIC_KITKAT:
                    mUritempFile = TakePhotoUtil.startPhotoZoom(EditInfoActivitySC.this, 350, 350, data.getData(), mImagePath, RESULT_REQUEST_CODE);
                    break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 调用上传接口
    private void uploadPic(Bitmap bitmap) {


        // Writes the bitmap to a timestamp-named JPEG at quality 95 and uploads it only if the
        // file exists afterwards.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        BufferedOutputStream bufferedOutputStream;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, bufferedOutputStream);

            bitmap = Bitmap.createScaledBitmap(bitmap, 800, 800, true);

            bufferedOutputStream.flush();
            bufferedOutputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (file.exists()) {
            uploadImageNet(file);
        }
    }

    /**
     * Uploads a single image right away, outside the save flow. On success, the returned path is
     * shown in the avatar view and kept as its tag.
     */
    private void uploadImageNet(File file) {


        PostRequest form = HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                .params("file", file, file.getName(), new ProgressResponseCallBack() {
                    @Override
                    public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {

                    }
                });

        form.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Toast.makeText(EditInfoActivitySC.this, R.string.picture_upload_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                KLog.i("oldUpload", response + "");
                LogUtil.e("", "");
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                    // optInt returns 0 when "error" is missing, so a reply without that field is
                    // treated as a failure.
                    if (jsonObject.optInt("error") == -1) {
                        String imagePath = jsonObject.optString("data");
                        GlideUtils.getInstance().glideLoad(EditInfoActivitySC.this, imagePath, mAvatar);

                        // 将图片路径记录在头像控件上
                        mAvatar.setTag(R.id.tv_age, imagePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    protected void onPictureChoosed(String filePath, String totalPath) {
        LogUtil.e(TAG, filePath);
        File file = new File(filePath);
        if (file.exists()) {

            uploadImageNet(file);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static pending avatar, so a file cropped but never saved is not uploaded by a
        // later screen.
        ConstantValue.HEAD_IMG_FILE = null;

        if (selectItemDialog != null) {
            selectItemDialog.destory();
            selectItemDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Starts this activity from any Context.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, EditInfoActivitySC.class);
        context.startActivity(intent);
    }


    /**
     * Safe to call when no dialog was created or it is already closed; it only dismisses one that
     * is showing.
     */
    protected void dismissUploadDialog() {
        if (mUploadDialog != null && mUploadDialog.isShowing()) {
            mUploadDialog.dismiss();
        }
    }


}
