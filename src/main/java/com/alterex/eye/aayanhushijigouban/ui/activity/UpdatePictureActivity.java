/*
 * Collects two certificate photos from the camera, uploads them one after another, then submits
 * the profile fields carried in the launching intent together with the two server paths the
 * uploads return. Tapping a slot records it in the static fromCode, checks camera and storage
 * permission and launches the camera. onActivityResult reads the shot back from morePic.jpg,
 * re-encodes it into a new timestamped JPEG for that slot and previews it. The next button checks
 * both slots, dims the window and blocks touches, then chains uploadPic, uploadPicTwo and
 * completeLogin, each started from the previous step's success callback. The error and failure
 * branches of those callbacks hide the progress bar, restore alpha and clear the touch block.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.DoctorSubmitParams;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资格证图片上传页
 */


public class UpdatePictureActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Certificate image slots. The next button checks their drawables, so a slot cleared with its
     * delete icon stops submission at validation.
     */
    private ImageView imgZigeOne, imgZigeTwo;
    /**
     * Delete icons are made visible once a photo is previewed in the matching slot and hidden
     * again when the slot is cleared.
     */
    private ImageView imgDeleteOne, imgDeleteTwo;
    private ImageView imgPicOne, imgPicTwo;
    private ImageView ivBack;
    /**
     * Uri of the camera's temporary file, rebuilt on each camera result: a FileProvider content
     * Uri on Android N and above, a plain file Uri below.
     */
    private Uri uriForFile;
    private Button btnNext;
    private ProgressBar headProgressBar;
    /**
     * Re-encoded copies of the camera shot, one per fromCode value. They stay null until a photo
     * is taken for that slot, and only photoOneFile and photoTwoFile are passed to the uploads.
     */
    private File photoOneFile, photoTwoFile, photoThreeFile, photoFourFile, unknownSlotFile;
    /**
     * The same request code launches the camera and is matched again in onActivityResult.
     */
    private static final int CAMERA_REQUEST = 1;//打开相机
    /**
     * Server paths returned by the uploads: index 0 for the first certificate, index 1 for the
     * second. Only these two of the five entries are ever written.
     */
    private String[] path = new String[5];
    private String imgHand;
    /**
     * This is static, so every instance shares it. It records which image button opened the
     * camera, so the result knows which slot to fill. Only 1 and 2 are ever set here; any other
     * value falls through to the unknownSlotFile branch.
     */
    private static int fromCode;//区分从选那个图片按钮跳转的相机

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_picture);
        BarTextColorUtils.StatusBarLightMode(this);
        CacheActivity.addActivity(this);
        initView();
        Intent intent = getIntent();
        imgHand = intent.getStringExtra("img_hand");
    }


    /**
     * Binds the views and routes clicks on both slots, both delete icons, back and next to
     * onClick. The progress bar is only shown or hidden, never clicked.
     */
    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        btnNext = findViewById(R.id.btn_next);
        imgPicOne = findViewById(R.id.img_pic_one);
        imgPicTwo = findViewById(R.id.img_pic_two);
        imgZigeOne = findViewById(R.id.img_zige_one);
        imgZigeTwo = findViewById(R.id.img_zige_two);
        imgDeleteOne = findViewById(R.id.img_delete_one);
        imgDeleteTwo = findViewById(R.id.img_delete_two);
        headProgressBar = findViewById(R.id.head_progressBar);
        imgDeleteOne.setOnClickListener(this);
        imgDeleteTwo.setOnClickListener(this);
        imgZigeOne.setOnClickListener(this);
        imgZigeTwo.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // A slot counts as filled when its ImageView holds a drawable, which Glide sets
                // after a camera result and the delete icon clears.
                if (EmptyUtils.isEmpty(imgZigeOne.getDrawable())) {
                    ToastUtil.show(this, "资格证首页不能为空");
                    return;
                }
                if (EmptyUtils.isEmpty(imgZigeTwo.getDrawable())) {
                    ToastUtil.show(this, "资格证详情页不能为空");
                    return;
                }
                // Loading state: progress bar visible, window alpha 0.6 and touches blocked, so no
                // second submit can start while the chain runs; the callbacks undo all three.
                headProgressBar.setVisibility(View.VISIBLE);
                backgroundAlpha(0.6f);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // Uploads run in sequence: photoOneFile, then photoTwoFile, then completeLogin. Each
                // step starts only after the one before it succeeds, so path[0] is always set before
                // path[1].
                // If photoOneFile was never written because no photo was taken, this throws.
                uploadPic(photoOneFile);
                break;

            // Deleting only removes the drawable and hides the icon. photoOneFile keeps its value
            // until the next photo for this slot replaces it.
            case R.id.img_delete_one:
                imgZigeOne.setImageDrawable(null);
                imgDeleteOne.setVisibility(View.INVISIBLE);
                break;

            case R.id.img_delete_two:
                imgZigeTwo.setImageDrawable(null);
                imgDeleteTwo.setVisibility(View.INVISIBLE);
                break;

            case R.id.img_zige_one:
                // fromCode must be set before the camera launches, because onActivityResult reads
                // it to decide which slot the shot belongs to.
                fromCode = 1;
                checkPermisions(getResources().getString(R.string.permission_takephototosave_alert));
                break;

            case R.id.img_zige_two:
                fromCode = 2;
                checkPermisions(getResources().getString(R.string.permission_takephototosave_alert));
                break;

            case R.id.iv_back:
                finish();
                break;
        }

    }

    /**
     * 注册登陆信息
     */
    private void completeLogin() {

        // Builds the submission from the extras that started this activity; path[0] and path[1]
        // are filled by the two uploads before this runs. Example: paths "a.jpg" and "b.jpg" give
        // img_certification "a.jpg,b.jpg".
        DoctorSubmitParams params = new DoctorSubmitParams();
        params.setName(getIntent().getStringExtra("name"));
        params.setIdcard(getIntent().getStringExtra("idcard"));
        params.setTitle(getIntent().getStringExtra("title"));
        params.setProfessional(getIntent().getStringExtra("major"));
        params.setImg_certification(path[0] + "," + path[1]);
        params.setHospital(getIntent().getStringExtra("hospital"));
        params.setProvince(getIntent().getStringExtra("province"));
        params.setCity(getIntent().getStringExtra("city"));
        params.setDistrict(getIntent().getStringExtra("district"));
        String hospital_id = getIntent().getStringExtra("hospital_id");
        // hospital_id is sent only when it is non-null and non-empty; otherwise that field of
        // params is never set.
        if (hospital_id != null && !"".equals(hospital_id)) {
            params.setHospital_id(hospital_id);
        }
        PostRequest request = HttpManager.post(AppNetConfig.editDoctor);
        // The params go out as a JSON body through upJson, unlike the form fields and file part
        // used by the image uploads.
        String light = (new Gson()).toJson(params);
        request.upJson(light).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // 结束loading
                headProgressBar.setVisibility(View.GONE);
                backgroundAlpha(1f);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // The toast appends the exception's string form to the message.
                Toast.makeText(UpdatePictureActivity.this, "提交信息时发生错误：" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String s) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // error == -1 means success. getInt and getString throw when a key is missing,
                    // which lands in the catch and skips both navigation and the message toast.
                    int error = jsonObject.getInt("error");
                    String msg = jsonObject.getString("msg");
                    if (error == -1) {
                        Intent intent = new Intent(UpdatePictureActivity.this, DoctorCertificateActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.show(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 结束loading
                headProgressBar.setVisibility(View.GONE);
                backgroundAlpha(1f);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }


    /**
     * 弹窗选择要不要拍照
     *
     * @param content
     */
    private void checkPermisions(String content) {
        // If both the camera and storage groups are already granted, the camera opens at once.
        // Otherwise an explanatory dialog comes first, and only its confirm button goes on to
        // request them in getPic.
        if (!AndPermission.hasPermissions(this, Permission.Group.CAMERA, Permission.Group.STORAGE)) {
            //没有权限时先弹窗说明,确认后再申请权限
            if (!isFinishing()) {
                // The dialog is built only while the activity is not finishing, so it is never
                // attached to a closing window.
                Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft(UpdatePictureActivity.this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        getPic();
                    }
                }, "温馨提示", content, "马上开启", "暂不开启");
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } else {
            TakePhotoUtil.takePhoto(UpdatePictureActivity.this, CAMERA_REQUEST, "morePic.jpg");
        }
    }

    /**
     * 拍照、相册
     */
    private void getPic() {
        // Runtime permission requests exist only from Android 6.0 (M); below that, permissions are
        // granted at install, so the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // A permanently denied permission can only be granted from system
                            // settings, so the settings dialog is shown; a plain denial only shows
                            // a toast.
                            if (AndPermission.hasAlwaysDeniedPermission(UpdatePictureActivity.this, data)) {
                                PermissionManager.getInstance().showSettingDialog(UpdatePictureActivity.this, data);
                            } else {
                                ToastUtil.show("不开启权限无法拍照和使用相册");
                            }
                        }
                    })
                    .onGranted(data -> TakePhotoUtil.takePhoto(UpdatePictureActivity.this, CAMERA_REQUEST, "morePic.jpg"))
                    .start();
        } else {
            TakePhotoUtil.takePhoto(UpdatePictureActivity.this, CAMERA_REQUEST, "morePic.jpg");
        }
    }

    /**
     * 照相返回
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_CANCELED is handled, so RESULT_OK and any custom codes all
        // go on to read the file.
        if (resultCode != android.app.Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case CAMERA_REQUEST:
                    // Reads the shot from morePic.jpg at the root of external storage, the same
                    // name passed to TakePhotoUtil.takePhoto.
                    File tempFile = new File(Environment.getExternalStorageDirectory(), "morePic.jpg");
                    // From Android 7.0 (N) a file Uri may not be shared with other apps, so a
                    // content Uri is built with the app's FileProvider authority. openInputStream
                    // reads either kind.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        uriForFile = FileProvider.getUriForFile(UpdatePictureActivity.this, "com.alterex.eye.aayanhushijigouban.fileprovider", tempFile);

                    } else {
                        uriForFile = Uri.fromFile(tempFile);
                    }
                    if (uriForFile != null) {
                        try {
                            // Each branch does the same work for a different field: decode the
                            // shot, create a file named after the current millisecond, and write
                            // the bitmap to it as JPEG at quality 60. Example: a result handled at
                            // millis 12345 writes 12345.jpg.
                            if (fromCode == 1) {
                                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uriForFile));
                                // The concatenation runs before String.valueOf, so the name is the
                                // millisecond count followed by ".jpg".
                                photoOneFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
                                if (!photoOneFile.exists()) {
                                    try {
                                        // A failed createNewFile is only logged; the
                                        // FileOutputStream below creates the file if it is still
                                        // absent.
                                        photoOneFile.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(photoOneFile));
                                    //质量压缩
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bufferedOutputStream);
                                    Bitmap.createScaledBitmap(bitmap, 800, 800, true);
                                    // flush and then close push the buffered JPEG bytes to disk
                                    // before the file can be uploaded.
                                    bufferedOutputStream.flush();
                                    bufferedOutputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            } else if (fromCode == 2) {
                                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uriForFile));
                                photoTwoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
                                if (!photoTwoFile.exists()) {
                                    try {
                                        photoTwoFile.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(photoTwoFile));
                                    //质量压缩
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bufferedOutputStream);
                                    Bitmap.createScaledBitmap(bitmap, 800, 800, true);
                                    bufferedOutputStream.flush();
                                    bufferedOutputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else if (fromCode == 3) {
                                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uriForFile));
                                photoThreeFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
                                if (!photoThreeFile.exists()) {
                                    try {
                                        photoThreeFile.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(photoThreeFile));
                                    //质量压缩
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bufferedOutputStream);
                                    Bitmap.createScaledBitmap(bitmap, 800, 800, true);
                                    bufferedOutputStream.flush();
                                    bufferedOutputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else if (fromCode == 4) {
                                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uriForFile));
                                photoFourFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
                                if (!photoFourFile.exists()) {
                                    try {
                                        photoFourFile.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(photoFourFile));
                                    //质量压缩
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bufferedOutputStream);
                                    Bitmap.createScaledBitmap(bitmap, 800, 800, true);
                                    bufferedOutputStream.flush();
                                    bufferedOutputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uriForFile));
                                unknownSlotFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
                                if (!unknownSlotFile.exists()) {
                                    try {
                                        unknownSlotFile.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(unknownSlotFile));
                                    //质量压缩
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bufferedOutputStream);
                                    Bitmap.createScaledBitmap(bitmap, 800, 800, true);
                                    bufferedOutputStream.flush();
                                    bufferedOutputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    //把拍好的照片显示到对应的位置
                    if (EmptyUtils.isNotEmpty(uriForFile)) {
                        if (fromCode == 1) {
                            Glide.with(this).load(uriForFile).into(imgZigeOne);
                            imgDeleteOne.setVisibility(View.VISIBLE);
                        } else if (fromCode == 2) {
                            Glide.with(this).load(uriForFile).into(imgZigeTwo);
                            imgDeleteTwo.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
        //一定要记得调用
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 上传图片方法
     *
     * @param file 上传图片的文件
     */
    private void uploadPic(File file) {
        // The file goes up as a form upload, with its size in bytes sent as
        // fileCommon.fileLimitSize. Example: a 48000-byte file sends "48000".
        if (file.exists()) {
            PostRequest request = HttpManager.post(AppNetConfig.UPLOAD_IMAGE);
            request.params("cp", "img")
                    .params("fileCommon.fileLimitSize", String.valueOf(file.length()))
                    .params("fileCommon.fileSource", "doctor")
                    .params("files.files", file, null).execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    // 结束loading
                    headProgressBar.setVisibility(View.GONE);
                    backgroundAlpha(1f);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(UpdatePictureActivity.this, R.string.picture_upload_error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject result = new JSONObject(s);
                        // optInt returns 0 for a missing error key, which counts as failure.
                        int error = result.optInt("error");
                        // When error is not -1, filepath is empty, or the JSON is malformed,
                        // the loading state is reset below.
                        if (error == -1) {
                            // A missing filepath gives an empty string, which isNotEmpty rejects,
                            // so the chain stops with the error toast.
                            String filepath = result.optString("filepath");
                            if (EmptyUtils.isNotEmpty(filepath)) {
                                path[0] = filepath;
                                LogUtil.e("zxl", "走到这了吗11111" + path[0]);
                                // The second upload starts only from here. Returning before the
                                // reset keeps the loading state on across the whole chain.
                                uploadPicTwo(photoTwoFile);
                                return;
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // 结束loading
                    headProgressBar.setVisibility(View.GONE);
                    backgroundAlpha(1f);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(UpdatePictureActivity.this, R.string.picture_upload_error, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Second step of the chain, matching uploadPic except that it stores path[1] and then calls
     * completeLogin.
     */
    private void uploadPicTwo(File file) {
        // The same rules apply here as in uploadPic: a missing file leaves the loading state in
        // place, a failed response resets it.
        if (file.exists()) {
            PostRequest request = HttpManager.post(AppNetConfig.UPLOAD_IMAGE);
            request.params("cp", "img").params("fileCommon.fileLimitSize", String.valueOf(file.length()))
                    .params("fileCommon.fileSource", "doctor")
                    .params("files.files", file, null).execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    // 结束loading
                    headProgressBar.setVisibility(View.GONE);
                    backgroundAlpha(1f);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(UpdatePictureActivity.this, R.string.picture_upload_error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject result = new JSONObject(s);
                        int error = result.optInt("error");
                        if (error == -1) {
                            String filepath = result.optString("filepath");
                            if (EmptyUtils.isNotEmpty(filepath)) {
                                path[1] = filepath;
                                LogUtil.e("zxl", "走到这了吗222222" + path[1]);
                                // completeLogin keeps the loading state and resets it in its own
                                // callbacks.
                                completeLogin();
                                return;
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // 结束loading
                    headProgressBar.setVisibility(View.GONE);
                    backgroundAlpha(1f);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(UpdatePictureActivity.this, R.string.picture_upload_error, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole window: 0.6 dims it during submission, 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
