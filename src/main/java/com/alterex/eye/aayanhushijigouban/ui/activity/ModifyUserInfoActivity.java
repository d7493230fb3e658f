/*
 * Lets a signed-in user set a nickname and an avatar, and sends both to the server. Tapping the
 * avatar opens a two-item chooser. The camera or gallery path checks permissions and launches a
 * capture or a pick, and onActivityResult sends either result into a crop whose output URI is kept
 * in mUritempFile. The cropped bitmap is rewritten as a JPEG and uploaded, and the returned URL is
 * shown and stored as a tag on the avatar view. doUpdate later reads that tag as the avatar value,
 * so a new avatar is only submitted once its upload has succeeded. A successful save updates the
 * cached user and moves to the personal info screen.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.jmessage.android.uikit.chatting.CircleImageView;

import com.bumptech.glide.Glide;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.User;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back icon, avatar and submit button, and as the chooser's
 * select listener so onSelect receives the user's pick.
 */
public class ModifyUserInfoActivity extends BaseActivity implements View.OnClickListener , SelectItemDialog.OnSelectListener {

    private ImageView mIvBackDiscover;
    private EditText mCinNickTv;
    private Button mBtnRegistStep;
    private CircleImageView mUserIconIv;
    /* 用来标识请求照相功能的activity */
    private static final int CAMERA_REQUEST_CODE = 1;

    /* 用来标识请求gallery的activity */
    private static final int IMAGE_REQUEST_CODE = 0;

    /* 用来标识请求裁剪图片后的activity */
    private static final int RESULT_REQUEST_CODE = 2;

    /**
     * Passed to SelectItemDialog.show and checked again in onSelect to recognise the avatar
     * chooser; it is not one of the activity-result codes.
     */
    private static final int REQUEST_ID_PHOTO = 0x0002;
    /*打开相册*/
    private static final int SELECT_PIC_KITKAT = 3;

    /**
     * takePhoto is told to save the camera shot under this name in the external storage root, and
     * the camera branch of onActivityResult rebuilds the same File from it to get the capture
     * back.
     */
    private static final String IMAGE_FILE_NAME = "icon.jpg";
    private SelectItemDialog selectItemDialog;
    /**
     * Taken from the application at creation; it prefills the form, tells doUpdate whether an
     * avatar already exists, and is updated after a successful save.
     */
    private User mUser;
    /**
     * Returned by startPhotoZoom when the gallery or camera result arrives, and read later when
     * the crop result arrives, so it must hold its value between those two results.
     */
    private Uri mUritempFile;
    /**
     * Crop output path handed to startPhotoZoom; it is the same external-storage path that the
     * camera file uses.
     */
    private String mImagePath = Environment.getExternalStorageDirectory().getPath() + "/" + IMAGE_FILE_NAME;
    /**
     * Holds the last decoded crop result, which is passed straight to uploadPic.
     */
    private Bitmap mUploadBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_useinfo);
        // When this activity runs inside a parent activity, the light status bar is applied to the
        // parent instead of to this one.
        if(getParent() != null) {
            BarTextColorUtils.StatusBarLightMode(getParent());
        } else {
            BarTextColorUtils.StatusBarLightMode(this);
        }
        // Must be loaded before initView, which reads its nickname and avatar.
        mUser = EApplication.getInstance().getUser_2();
        selectItemDialog = new SelectItemDialog(this);
        initView();

    }

    private void initView () {
        mIvBackDiscover = (ImageView) findViewById(R.id.iv_back_discover);
        mIvBackDiscover.setOnClickListener(this);
        mUserIconIv = (CircleImageView) findViewById(R.id.user_icon_iv);
        mUserIconIv.setOnClickListener(this);
        mCinNickTv = (EditText) findViewById(R.id.cin_nick_tv);
        mBtnRegistStep = (Button) findViewById(R.id.btn_regist_step);
        mBtnRegistStep.setOnClickListener(this);
        
        // Only non-empty values are shown, so an empty nickname leaves the field blank and an
        // empty avatar leaves the icon as the layout set it.
        if (!TextUtils.isEmpty(mUser.getNickname())) {
            mCinNickTv.setText(mUser.getNickname());
        }

        if (!TextUtils.isEmpty(mUser.getAvatar())) {
            Glide.with(this).load(mUser.getAvatar()).into(mUserIconIv);
        }
    }

    @Override
    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.btn_regist_step:
                doUpdate();
                break;
            case R.id.iv_back_discover:
                onBackPressed();
                break;
            case R.id.user_icon_iv:
                // The first item (take picture) comes back to onSelect as which 1 and the second
                // (choose from phone) as 2, together with REQUEST_ID_PHOTO.
                selectItemDialog.show(EApplication.getStringRes(R.string.take_picture), EApplication.getStringRes(R.string.select_from_phone),
                        this, REQUEST_ID_PHOTO);
                break;

        }
    }

    /**
     * 检查是否需要开启权限，
     * @param prompt
     */
    private void checkPermisions(String prompt) {
        // Taking a photo needs both the camera and storage groups. If either is missing, a confirm
        // dialog shows the given prompt and only its confirm button starts the runtime request;
        // otherwise the capture starts at once.
        if (!AndPermission.hasPermissions(this, Permission.Group.CAMERA, Permission.Group.STORAGE)) {
            // Skips building and showing the dialog while the activity is finishing, so it is
            // never shown on a window that is going away.
            if(!isFinishing()){
                Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft(ModifyUserInfoActivity.this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        checkPermissionAndrTakePhoto();
                    }
                }, "温馨提示", prompt, "马上开启", "暂不开启");
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } else {
            TakePhotoUtil.takePhoto(this, CAMERA_REQUEST_CODE, IMAGE_FILE_NAME);
        }
    }

    /**
     * Follows the same flow as checkPermisions, but for picking from the gallery, which needs only
     * the storage group.
     */
    private void checkPermisions2(String prompt) {
        if (!AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
            if(!isFinishing()){
                Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft(ModifyUserInfoActivity.this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        checkStoragePermissionAndChoose();
                    }
                }, "温馨提示", prompt, "马上开启", "暂不开启");
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

        } else {
            TakePhotoUtil.selectImage(this, SELECT_PIC_KITKAT, IMAGE_REQUEST_CODE);
        }
    }

    private void checkPermissionAndrTakePhoto() {
        // Below API 23 permissions are granted at install time, so the capture starts directly
        // without a runtime request.
        if (Build.VERSION.SDK_INT >= 23) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // Permissions denied with "don't ask again" can only be turned on in
                            // system settings, so a settings dialog replaces the plain toast.
                            if (AndPermission.hasAlwaysDeniedPermission(ModifyUserInfoActivity.this, permissions)) {

                                PermissionManager.getInstance().showSettingDialog(ModifyUserInfoActivity.this, permissions);
                            } else {
                                ToastUtil.show("不开启权限无法拍照");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            TakePhotoUtil.takePhoto(ModifyUserInfoActivity.this, CAMERA_REQUEST_CODE, IMAGE_FILE_NAME);
                        }
                    })
                    .start();
        } else {
            TakePhotoUtil.takePhoto(this, CAMERA_REQUEST_CODE, IMAGE_FILE_NAME);
        }
    }

    private void checkStoragePermissionAndChoose() {
        if (Build.VERSION.SDK_INT >= 23) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // Same split as in the camera request: a permanent denial leads to the
                            // settings dialog, and an ordinary denial just shows a toast.
                            if (AndPermission.hasAlwaysDeniedPermission(ModifyUserInfoActivity.this, permissions)) {

                                PermissionManager.getInstance().showSettingDialog(ModifyUserInfoActivity.this, permissions);
                            } else {
                                ToastUtil.show("不开启权限无法选择照片");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            TakePhotoUtil.selectImage(ModifyUserInfoActivity.this, SELECT_PIC_KITKAT, IMAGE_REQUEST_CODE);
                        }
                    })
                    .start();
        } else {
            TakePhotoUtil.selectImage(this, SELECT_PIC_KITKAT, IMAGE_REQUEST_CODE);
        }
    }



    /**
     * Builds the nickname and headimgurl parameters from the form and the avatar view's tag, then
     * hands them to updateUserInfo.
     */
    private void doUpdate() {
        if(!NetConnectTools.isNetworkAvailable(EApplication.getContext())){
            ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
        }
        HttpParams params = new HttpParams();
        String nickName = mCinNickTv.getText().toString();
        // The nickname is required; an empty field shows a toast and sends nothing.
        if (!TextUtils.isEmpty(nickName)) {
            params.put("nickname", nickName);
        } else {
            ToastUtil.show(EApplication.getStringRes(R.string.nick_empty));
            return;
        }

        // uploadImageNet sets this tag after a successful upload, so it stays null until an avatar
        // has been uploaded on this screen.
        Object tag = mUserIconIv.getTag(R.id.user_icon_iv);
        String iconUrl;
        if (tag == null) {
            iconUrl = "";
        } else {
            iconUrl = (String)tag;
        }

        // Example: with no upload (iconUrl "") and a stored avatar "a.jpg", the request goes out
        // with headimgurl ""; with no upload and no stored avatar it stops here; an uploaded URL
        // is sent as it is.
        if (TextUtils.isEmpty(iconUrl) && TextUtils.isEmpty(mUser.getAvatar())) {
            ToastUtil.show("请上传头像");
            return;
        } else if (!TextUtils.isEmpty(mUser.getAvatar()) && TextUtils.isEmpty(iconUrl)) {
            iconUrl = "";
        }
        params.put("headimgurl", iconUrl);
        updateUserInfo(params);
    }

    /**
     * Shows the loading dialog before posting; each callback path dismisses it.
     */
    private void updateUserInfo (HttpParams params) {
        mLocalLoadingDialog.show();
        HttpManager.post(AppNetConfig.updateUseInfo).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError (ApiException e) {
                mLocalLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess (String s) {
                mLocalLoadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int error = jsonObject.getInt("error");
                    String msg = jsonObject.getString("msg");
                    // The server reports success with error == -1; any other value only toasts msg
                    // and the user stays on this screen.
                    if (error == -1) {
                        // 请求成功，跳转到个人信息页面
                        Toast.makeText(ModifyUserInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                        mUser.setNickname(mCinNickTv.getText().toString());
                        // The cached avatar is only overwritten when a new one was uploaded, so
                        // the empty headimgurl sent for "no change" does not clear it locally.
                        if (mUserIconIv.getTag(R.id.user_icon_iv) != null) {
                            mUser.setAvatar((String)mUserIconIv.getTag(R.id.user_icon_iv));
                        }
                        // Called after both setters, so the user passed to restore already has the
                        // new nickname and avatar.
                        mUser.restore(EApplication.getInstance());

                        Intent intent = new Intent(ModifyUserInfoActivity.this, PersonalInfoActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        Toast.makeText(ModifyUserInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    mLocalLoadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onBackPressed () {
        // Back leads to the phone login screen with a left-to-right slide rather than returning to
        // the previous activity.
        startActivity(new Intent(ModifyUserInfoActivity.this, LoginPhoneActivity.class));
        overridePendingTransition(R.anim.anim_in_from_left, R.anim.anim_out_to_right);
        finish();
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        if (selectItemDialog != null) {
            // Releases the chooser through its destory method and drops the reference.
            selectItemDialog.destory();
            selectItemDialog = null;
        }
    }

    @Override
    public void onSelect (int which, int requestCode) {
        // which is 1 for the camera item and 2 for the gallery item; any other value, or another
        // request code, does nothing.
        if (requestCode == REQUEST_ID_PHOTO) {
            if (which == 1) {
                checkPermisions(getResources().getString(R.string.permission_takephototosave_alert));
            } else if (which == 2) {
                checkPermisions2(getResources().getString(R.string.permission_choosephoto_alert));
            }
        }
    }




    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        // Only cancelled results are skipped; any other result code, not just RESULT_OK, is
        // processed.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                // Both gallery request codes are handled the same way: the picked URI is cropped
                // to 350 by 350 into mImagePath, and the returned crop URI is kept.
                case SELECT_PIC_KITKAT: // 从相册返回的数据
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, 350, 350, data.getData(), mImagePath, RESULT_REQUEST_CODE);
                    break;
                case IMAGE_REQUEST_CODE: // 从相册返回的数据

                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, 350, 350, data.getData(), mImagePath, RESULT_REQUEST_CODE);
                    break;
                case CAMERA_REQUEST_CODE: // 从相机返回的数据
                    File picture = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                    Uri pictureUri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        pictureUri = FileProvider.getUriForFile(this, "com.alterex.eye.aayanhushijigouban.fileprovider", picture);
                    } else {
                        pictureUri = Uri.fromFile(picture);
                    }
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, pictureUri, mImagePath, RESULT_REQUEST_CODE);
                    break;
                case RESULT_REQUEST_CODE: // 从剪切图片返回的数据

                    // mUritempFile is null if no crop was started by this activity instance, and
                    // then the result is dropped.
                    if (mUritempFile != null) {
                        try {
                            mUploadBitmap = BitmapFactory.decodeStream(getContentResolver()
                                    .openInputStream(mUritempFile));
                            LogUtil.e("zoujici","--------------------");
                            // decodeStream returns null for data it cannot decode, and in that
                            // case nothing is uploaded.
                            if (mUploadBitmap != null) {
                                uploadPic(mUploadBitmap);
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Writes the bitmap as a JPEG at quality 95 to a new file in the external storage root, named
     * from System.currentTimeMillis() plus ".jpg", and uploads the file if it exists afterwards.
     */
    private void uploadPic (Bitmap bitmap) {

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf
                (System.currentTimeMillis() + ".jpg"));
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, bos);
            Bitmap.createScaledBitmap(bitmap, 800, 800,
                    true);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(file.exists()){
            uploadImageNet(file);
        }
    }
    /**
     * Posts the file as a multipart field, with its byte length as the size limit and a fixed
     * source folder. On error == -1 the returned filepath is joined to domainName with a slash, so
     * "img/x.jpg" becomes domainName + "/img/x.jpg".
     */
    private void uploadImageNet (File file){
        HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                .params("cp", "img")
                .params("fileCommon.fileLimitSize", String.valueOf(file.length()))
                .params("fileCommon.fileSource", "eYenurs/avatar")
                .params("files.files", file, null)
                .execute( new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        // An upload failure only shows a toast; the avatar tag keeps any earlier
                        // URL.
                        Toast.makeText(ModifyUserInfoActivity.this, R.string.picture_upload_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess (String s) {
                        LogUtil.e("","");
                        try {
                            JSONObject jsonObject = new JSONObject(s);

                            int error = jsonObject.optInt("error");
                            if (error == -1) {
                                String url =  AppNetConfig.domainName+"/"+jsonObject.optString("filepath");
                                Glide.with(ModifyUserInfoActivity.this).load(url).into( mUserIconIv );

                                // doUpdate reads this tag as the avatar value; without it the new
                                // avatar would not be submitted.
                                mUserIconIv.setTag(R.id.user_icon_iv, url);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                    }
                });
    }


}
