/*
 * Lets the user write a question with a description, an optional title, one of three categories
 * and photos, then posts it. Photos come from the camera or the gallery after a permission check,
 * are cropped, decoded into mPictureList and uploaded at once. Each server path that comes back is
 * appended to mPicturePathList. Publishing sends the request only when both lists have the same
 * size; otherwise it uploads every bitmap again and calls publish() once the counts match.
 * isPublishing blocks a second tap until the request callbacks or a failed publish upload reset
 * it, and the response code chooses which dialog is shown.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.ReleaseMsgAdapter;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.WenzhenQuestionModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.task.UploadImageTask;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.DialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter, dialog, radio group and upload callbacks itself, so each listener passed
 * as this ends up in one of the methods below.
 */
public class WenZhenRequestActivity extends BaseActivity implements View.OnClickListener, ReleaseMsgAdapter.AddImageListener, SelectItemDialog.OnSelectListener, RadioGroup.OnCheckedChangeListener, UploadImageTask.UploadPicListener, UploadImageTask.UploadRequestImgListener {

    private ImageView mIvBackDiscover;
    private TextView mPublishTv;
    private TextView mRequestTitle;
    private TextView mRequestDescription;
    private RecyclerView mImageRecyclerview;
    private SelectItemDialog selectItemDialog;//选择拍照
    /**
     * Request codes checked in onActivityResult; IMAGE_REQUEST_CODE and SELECT_PIC_KITKAT are both
     * passed to TakePhotoUtil.selectImage and are handled the same way.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int SELECT_PIC_KITKAT = 3;
    /**
     * Uri returned by TakePhotoUtil.startPhotoZoom, kept between the capture or pick result and
     * the later RESULT_REQUEST_CODE result that reads it.
     */
    private Uri mUritempFile;
    /**
     * Bitmaps shown in the grid and uploaded. mPicturePathList holds the server paths from
     * successful uploads, and equal sizes of the two lists are the signal that every picture has a
     * path.
     */
    private ArrayList<Bitmap> mPictureList = new ArrayList<>();
    private ArrayList<String> mPicturePathList = new ArrayList<>();

    private Bitmap mUploadBitmap;
    private String mImageName = "request.jpg";
    /**
     * Built once at construction from the initial "request.jpg", so renaming mImageName in
     * onSelect changes the camera file name but not this crop target.
     */
    private String mImagePath = Environment.getExternalStorageDirectory().getPath()+"/"+mImageName;
    private ReleaseMsgAdapter mReleaseMsgAdapter;
    private DialogUtil dialogUtil;
    /**
     * Id handed to selectItemDialog so that onSelect can tell its own callback apart.
     */
    private static final int REQUEST_ID_PHOTO = 112;
    private RadioGroup mRadioGroup;
    private RadioButton mJinshiTv;
    private RadioButton mGanseTv;
    private RadioButton mMeirongTv;
    /**
     * Category sent with the question as a string: 0, 1 or 2, set in onCheckedChanged.
     */
    private int mType = 0;
    private boolean isPublishing = false;
    private boolean isPublishUploadImg = false;//是否是点击发布上传图片


    /**
     * The keyboard stays hidden on entry; selectItemDialog is created after initView and is first
     * used when the add cell is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wenzhen_requestion);
        BarTextColorUtils.StatusBarLightMode(this);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialogUtil = new DialogUtil(this);
        initView();
        selectItemDialog = new SelectItemDialog(this);
    }

    private void initView() {
        mIvBackDiscover = findViewById(R.id.iv_back_discover);
        mIvBackDiscover.setOnClickListener(this);
        mPublishTv = findViewById(R.id.publish_tv);
        mPublishTv.setOnClickListener(this);
        mRequestTitle = findViewById(R.id.request_title);
        mRequestDescription = findViewById(R.id.request_description);
        mImageRecyclerview = findViewById(R.id.image_recyclerview);
        mJinshiTv = findViewById(R.id.jinshi_tv);
        mRadioGroup = findViewById(R.id.radio_group);
        mGanseTv = findViewById(R.id.ganse_tv);
        mMeirongTv = findViewById(R.id.meirong_tv);
        // The listener is attached before check(), so the initial selection runs onCheckedChanged,
        // which sets mType to 0 and styles all three buttons.
        mRadioGroup.setOnCheckedChangeListener(this);
        mRadioGroup.check(R.id.jinshi_tv);
        setRecyclerview();
    }

    private void setRecyclerview() {
        if (mPictureList != null){
            mImageRecyclerview.setNestedScrollingEnabled(false);
            // Four images per row; the adapter is given mPictureList itself and reports taps on
            // its add cell through clickAddImage.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 4);
            mImageRecyclerview.setLayoutManager(linearLayoutManager);
            mReleaseMsgAdapter = new ReleaseMsgAdapter(this,mPictureList,this);
            mImageRecyclerview.setAdapter(mReleaseMsgAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_discover:
                // Posts the string "publish" on the default EventBus before closing; its
                // subscribers live elsewhere.
                EventBus.getDefault().post("publish");
                finish();
                break;
            case R.id.publish_tv:
                if (TextUtils.isEmpty(mRequestDescription.getText())){
                    ToastUtil.show("问题描述不能为空");
                }else {
                    // isPublishing is set here and reset in the request callbacks or when an
                    // image upload for publishing fails.
                    if (isPublishing){
                        ToastUtil.show("正在提问中...");
                        return;
                    }
                    isPublishing = true;
                    publish();
                }
                break;
        }
    }

    public void publish(){
        // Equal sizes, including zero pictures, mean every picture has a server path, so the
        // question is sent. Example: 3 bitmaps and 2 paths (one earlier upload failed) take the
        // else branch. The paths are cleared and all 3 bitmaps are uploaded again, and onSuccess
        // calls publish() once the third path arrives.
        if (mPictureList.size() == mPicturePathList.size()){
            UploadImageTask.upLoadRequestImage(this,mRequestDescription.getText().toString(),mRequestTitle.getText().toString(),""+mType,
                    mPicturePathList,this);
        }else {
            // Clearing first stops paths from earlier uploads from being counted again next to the
            // new ones.
            mPicturePathList.clear();
            isPublishUploadImg = true;
            for (int i = 0;i<mPictureList.size();i++){
                UploadImageTask.uploadImg(this,mPictureList.get(i),this);
            }
        }
    }

    @Override
    public void clickAddImage() {
        // onSelect treats position 1 as the camera and position 2 as the gallery, matching the
        // order of these two labels.
        selectItemDialog.show(EApplication.getStringRes(R.string.take_picture),
                EApplication.getStringRes(R.string.select_from_phone), this, REQUEST_ID_PHOTO);
    }

    @Override
    public void onSelect(int position, int id) {
        if (id == REQUEST_ID_PHOTO) {
            // 上传照片
            if (position == 1) {
                // 拍照
                if (mPictureList != null){
                    // The camera file name follows the current picture count. For example, with 2
                    // pictures already added the photo is saved as request_2.jpg, and
                    // onActivityResult rebuilds the same name to find the file.
                    mImageName = "request_"+mPictureList.size()+".jpg";
                }
                checkPermisions(getResources().getString(R.string.permission_takephototosave_alert));
            } else if (position == 2) {
                // 从相册选一张照片
                checkPermisions2(getResources().getString(R.string.permission_choosephoto_alert));
            }
        }
    }

    private void checkPermisions2(String msgTip) {
        // Without storage permission, an explanation dialog is shown first, and the runtime
        // request runs only from its confirm button. The isFinishing check keeps a dialog from
        // being shown on a closing activity.
        if (!AndPermission.hasPermissions(WenZhenRequestActivity.this, Permission.Group.STORAGE)) {
            String msg = msgTip;
            if (!WenZhenRequestActivity.this.isFinishing()) {
                final Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft(WenZhenRequestActivity.this,
                        new DialogManager.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                checkStoragePermissionAndChoose();

                            }
                        }, "温馨提示", msg, "马上开启", "暂不开启");
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } else {
            TakePhotoUtil.selectImage(this, SELECT_PIC_KITKAT, IMAGE_REQUEST_CODE);
        }
    }

    private void checkStoragePermissionAndChoose() {
        // Runtime permissions exist only from API 23; below that the picker opens directly. A
        // permanent denial leads to the settings dialog, and an ordinary denial leads to a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this).runtime().permission(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    if (AndPermission.hasAlwaysDeniedPermission(WenZhenRequestActivity.this, permissions)) {
                        PermissionManager.getInstance().showSettingDialog(WenZhenRequestActivity.this, permissions);
                    } else {
                        ToastUtil.show("不开启权限无法选择照片");
                    }
                }
            }).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    TakePhotoUtil.selectImage(WenZhenRequestActivity.this, SELECT_PIC_KITKAT, IMAGE_REQUEST_CODE);
                }
            }).start();
        } else {
            TakePhotoUtil.selectImage(this, SELECT_PIC_KITKAT, IMAGE_REQUEST_CODE);
        }
    }

    private void checkPermisions(String msgTip) {
        // Same flow as checkPermisions2, but it needs both the camera and the storage groups
        // before TakePhotoUtil.takePhoto runs.
        if (!AndPermission.hasPermissions(WenZhenRequestActivity.this, Permission.Group.CAMERA, Permission.Group.STORAGE)) {
            String msg = msgTip;
            if (!WenZhenRequestActivity.this.isFinishing()) {
                final Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft(WenZhenRequestActivity.this,
                        new DialogManager.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                checkPermissionAndrTakePhoto();

                            }
                        }, "温馨提示", msg, "马上开启", "暂不开启");
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } else {
            TakePhotoUtil.takePhoto(this, CAMERA_REQUEST_CODE, mImageName);
        }
    }
    private void checkPermissionAndrTakePhoto() {
        // Mirrors checkStoragePermissionAndChoose, requesting the camera and storage groups and
        // starting the camera with the current mImageName.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this).runtime().permission(Permission.Group.CAMERA, Permission.Group.STORAGE).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    if (AndPermission.hasAlwaysDeniedPermission(WenZhenRequestActivity.this, permissions)) {
                        PermissionManager.getInstance().showSettingDialog(WenZhenRequestActivity.this, permissions);
                    } else {
                        ToastUtil.show("不开启权限无法拍照");
                    }
                }
            }).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    TakePhotoUtil.takePhoto(WenZhenRequestActivity.this, CAMERA_REQUEST_CODE, mImageName);
                }
            }).start();
        } else {
            TakePhotoUtil.takePhoto(this, CAMERA_REQUEST_CODE, mImageName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results are ignored for every request code, while super is still called
        // afterwards.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // Both picker codes send the picked uri to the crop step. The literal 2 has the
                // same value as RESULT_REQUEST_CODE, whose case below reads the crop output.
                case SELECT_PIC_KITKAT:
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, data.getData(), mImagePath, 2);
                    break;
                case IMAGE_REQUEST_CODE:
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, data.getData(), mImagePath, 2);
                    break;
                case CAMERA_REQUEST_CODE:
                    // The file is rebuilt from mImageName, so the name must not change between
                    // takePhoto and this result.
                    File mFile = new File(Environment.getExternalStorageDirectory(), mImageName);
                    Uri uri = null;
                    if (Build.VERSION.SDK_INT >= 24) {
                        // 如果在Android7.0以上,使用FileProvider获取Uri
                        uri = FileProvider.getUriForFile(this, "com.alterex.eye.aayanhushijigouban.fileprovider", mFile);
                    } else {
                        // 否则使用Uri.fromFile(file)方法获取Uri
                        uri = Uri.fromFile(mFile);
                    }
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, uri, mImagePath, 2);
                    break;
                case RESULT_REQUEST_CODE:
                    // Decodes the cropped image, keeps it in mPictureList and uploads it right
                    // away so its path can be ready before publishing. A missing file only prints
                    // the stack trace and adds nothing to either list.
                    if (mUritempFile != null) {
                        try {
                            mUploadBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(mUritempFile));
                            mPictureList.add(mUploadBitmap);
                            LogUtil.e("zoujici","--------------------");
                            UploadImageTask.uploadImg(this, mUploadBitmap, WenZhenRequestActivity.this);
                            mReleaseMsgAdapter.addMoreItem(mPictureList);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the bitmaps from the list, then releases the select dialog and nulls it so nothing
        // reaches it after destruction.
        mPictureList.clear();
        if (selectItemDialog != null) {
            selectItemDialog.destory();
            selectItemDialog = null;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's current checked id rather than checkedId. Each case sets mType, gives
        // the chosen button the white selected style and gives the other two the unselected style.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.ganse_tv:
                mType = 1;
                mGanseTv.setTextColor(EApplication.getColorRes(R.color.white));
                mGanseTv.setBackgroundResource(R.drawable.btn_select_bg);
                mJinshiTv.setTextColor(EApplication.getColorRes(R.color.no_get_text_color));
                mJinshiTv.setBackgroundResource(R.drawable.btn_no_select_bg);
                mMeirongTv.setTextColor(EApplication.getColorRes(R.color.no_get_text_color));
                mMeirongTv.setBackgroundResource(R.drawable.btn_no_select_bg);
                break;
            case R.id.jinshi_tv:
                mType = 0;
                mJinshiTv.setTextColor(EApplication.getColorRes(R.color.white));
                mJinshiTv.setBackgroundResource(R.drawable.btn_select_bg);
                mGanseTv.setTextColor(EApplication.getColorRes(R.color.no_get_text_color));
                mGanseTv.setBackgroundResource(R.drawable.btn_no_select_bg);
                mMeirongTv.setTextColor(EApplication.getColorRes(R.color.no_get_text_color));
                mMeirongTv.setBackgroundResource(R.drawable.btn_no_select_bg);
                break;
            case R.id.meirong_tv:
                mType = 2;
                mMeirongTv.setTextColor(EApplication.getColorRes(R.color.white));
                mMeirongTv.setBackgroundResource(R.drawable.btn_select_bg);
                mJinshiTv.setTextColor(EApplication.getColorRes(R.color.no_get_text_color));
                mJinshiTv.setBackgroundResource(R.drawable.btn_no_select_bg);
                mGanseTv.setTextColor(EApplication.getColorRes(R.color.no_get_text_color));
                mGanseTv.setBackgroundResource(R.drawable.btn_no_select_bg);
                break;
        }
    }

    /**
     * 分享成功
     */
    public void shareSuccess(int type) {
        // Fire-and-forget GET: type goes into the query string and the current user's token goes
        // in as a parameter, while both callbacks ignore the result. Called with 10 from the
        // dialog in onRequestSuccess.
        GetRequest getRequest = HttpManager.eyeGet("https://app-service.example/wxaward/eye/index.php?r=eye/addscore&type=" + type)
                .params("token", EApplication.getInstance().getUser_2().getToken());
        getRequest.execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
            }
        });
    }

    @Override
    public void onSuccess(String path) {
        try {
            // The argument is the upload response JSON, where error == -1 marks success and its
            // filepath joins mPicturePathList. optInt returns 0 when the key is missing, so such a
            // response goes to onError like any other code.
            JSONObject object = new JSONObject(path);
            int error = object.optInt("error");
            if (error == -1) {
                mPicturePathList.add(object.optString("filepath"));
            } else {
                onError(object.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onError(e.getMessage());
        }
        // Only uploads started by publish() re-trigger it; uploads started right after cropping
        // just fill the path list. Any upload that fails or returns an error other than -1 ends
        // that publishing attempt through onError, so the user can publish again.
        if (isPublishUploadImg && mPictureList.size() == mPicturePathList.size()){
            isPublishUploadImg = false;
            publish();
        }
    }

    @Override
    public void onError(String msg) {
        // Failures of uploads started right after cropping are silent: their path is just missing,
        // which makes the next publish() upload everything again. Only the first failure of a
        // batch started by publish() resets the flags and shows the toast.
        if (isPublishUploadImg) {
            isPublishUploadImg = false;
            isPublishing = false;
            ToastUtil.show("图片上传失败,请重试");
        }
    }

    @Override
    public void onRequestSuccess(String json) {
        // Cleared before parsing, so any response lets the user publish again.
        isPublishing = false;
        WenzhenQuestionModel wenzhenQuestionModel = new Gson().fromJson(json, WenzhenQuestionModel.class);
        // 2000 shows the success dialog, and both of its button results just cancel it while the
        // activity stays open. 2004 opens DialogManager.getNoCountDialog, whose confirm calls
        // jumpToMarket and then shareSuccess(10). Other codes show nothing.
        if (wenzhenQuestionModel.getRtnCode() == 2000) {
            dialogUtil.DialogButtonOther("发布成功", "我们的医生将会在24小时内回复您的问题,请耐心等待。", 1, null, null,
                    "知道了", 4, true);
            dialogUtil.setCallBack(new DialogUtil.DialogFlag() {
                @Override
                public void diaFlag(boolean flag) {
                    if (flag) {
                        dialogUtil.dialog.cancel();
                    } else {
                        dialogUtil.dialog.cancel();
                    }
                }
            });
        }else if (wenzhenQuestionModel.getRtnCode() == 2004){
            DialogManager.getNoCountDialog(this, new DialogManager.DialogListener() {
                @Override
                public void okClick() {
                    jumpToMarket();
                    shareSuccess(10);
                }

                @Override
                public void noClick() {

                }
            }).show();
        }else {
            wenzhenQuestionModel.getRtnCode();
        }
    }

    @Override
    public void onRequestError(String msg) {
        // Only releases the publish guard. No message is shown, and the pictures and paths are
        // kept, so the next tap can send the request again.
        isPublishing = false;

    }
}
