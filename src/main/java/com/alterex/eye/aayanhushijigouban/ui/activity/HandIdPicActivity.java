/*
 * Lets a user photograph the cover and detail pages of a certificate, shows each shot in its own
 * slot with a delete button, and uploads each photo as a JPEG as soon as it is taken. Tapping a
 * slot stores which slot is active in picTag, checks camera and storage permissions, then opens
 * the camera; onActivityResult reads the photo back, fills the slot named by picTag and passes the
 * bitmap to uploadPic. The upload reply stores the server path in newPathCover or newPathDetail,
 * again chosen by picTag. The next button needs both slots filled and both paths set, then opens
 * UpdatePictureActivity and posts the identity fields from the launching intent to editDoctor.php.
 * While a request runs, a progress bar shows, the window dims and touches are blocked, and both
 * callbacks of each request undo this.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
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

public class HandIdPicActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ivBack;
    private Button btnNext;
    private RelativeLayout rlExample;
    private ImageView img_pic_example_cover;
    private ImageView img_id_picture_cover;
    private ImageView img_pic_example_detail;
    private ImageView img_id_picture_detail;

    private ImageView img_delete_cover;
    private ImageView img_delete_detail;


    /**
     * Request code given to TakePhotoUtil.takePhoto; onActivityResult only handles results that
     * carry this code.
     */
    private static final int CAMERA_REQUEST = 1;
    private static final int RESULT_REQUEST = 2;

    private ProgressBar headProgressBar;

    private Uri mUritempFile;
    // 拍照临时图片的路径
    private String mImagePath = Environment.getExternalStorageDirectory().getPath() + "/idPicture.jpg";
    /**
     * Slot for the photo in progress, TAGCOVER (1) or TAGDETAIL (2); it is read when the camera
     * opens, when its result arrives and when the upload reply arrives, and it also forms the file
     * name, e.g. idPicture1.jpg for the cover.
     */
    private int picTag;
    private int TAGCOVER = 1;
    private int TAGDETAIL = 2;

    /**
     * Server paths returned by a successful upload for each slot; each stays null until its upload
     * succeeds, and btn_next will not continue while either is empty.
     */
    private String newPathCover;
    private String newPathDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_id_pic);
        BarTextColorUtils.StatusBarLightMode(this);
        //存入activity至列表
        CacheActivity.addActivity(this);

        ivBack = findViewById(R.id.base_iv_back);
        btnNext = findViewById(R.id.btn_next);

        img_pic_example_cover = findViewById(R.id.img_pic_example_cover);
        img_id_picture_cover = findViewById(R.id.img_id_picture_cover);

        img_pic_example_detail = findViewById(R.id.img_pic_example_detail);
        img_id_picture_detail = findViewById(R.id.img_id_picture_detail);

        img_delete_cover = findViewById(R.id.img_delete_cover);
        img_delete_detail = findViewById(R.id.img_delete_detail);
        headProgressBar = findViewById(R.id.head_progressBar);


        ivBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        img_id_picture_cover.setOnClickListener(this);
        img_id_picture_detail.setOnClickListener(this);

        img_delete_cover.setOnClickListener(this);
        img_delete_detail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_iv_back:
                finish();
                break;
            case R.id.img_delete_cover:
                // Only the drawable and the delete icon are cleared; newPathCover keeps any path
                // from an earlier upload, but btn_next still stops on the empty drawable.
                img_id_picture_cover.setImageDrawable(null);
                img_delete_cover.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_delete_detail:
                img_id_picture_detail.setImageDrawable(null);
                img_delete_detail.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_id_picture_cover:
                // picTag has to be set before the permission check, because the camera file name
                // and the later result and upload handling all read it.
                picTag = TAGCOVER;
                String msg = getResources().getString(R.string.permission_takephototosave_alert);
                checkPermisions(msg);
                break;
            case R.id.img_id_picture_detail:
                picTag = TAGDETAIL;
                String msg1 = getResources().getString(R.string.permission_takephototosave_alert);
                checkPermisions(msg1);
                break;
            case R.id.btn_next:
                // The checks run in order (cover image, detail image, then both uploaded paths),
                // and the first one that fails shows a toast and returns without leaving the
                // screen.
                if (EmptyUtils.isEmpty(img_id_picture_cover.getDrawable())){
                    ToastUtil.show(this,"资格证首页不能为空");
                    return;
                }
                else if (EmptyUtils.isEmpty(img_id_picture_detail.getDrawable())){
                    ToastUtil.show(this,"资格证详情页不能为空");
                    return;
                }else if (!EmptyUtils.isNotEmpty(newPathCover) || !EmptyUtils.isNotEmpty(newPathDetail)){
                    Toast.makeText(this, "正在上传文件，请稍等几秒", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The uploaded paths go under the keys img_hand and img_hand_detail; name, idcard,
                // hospital, title and major are copied from the intent that started this screen.
                Intent intent = new Intent(this, UpdatePictureActivity.class);
                intent.putExtra("img_hand",newPathCover);
                intent.putExtra("img_hand_detail",newPathDetail);
                intent.putExtra("name",getIntent().getStringExtra("name"));
                intent.putExtra("idcard",getIntent().getStringExtra("idcard"));
                intent.putExtra("hospital",getIntent().getStringExtra("hospital"));
                intent.putExtra("title",getIntent().getStringExtra("title"));
                intent.putExtra("major",getIntent().getStringExtra("major"));

                startActivity(intent);
                // The window is dimmed to 0.6 alpha and made untouchable until submitAll's request
                // ends; both of its callbacks restore alpha 1 and clear the flag.
                headProgressBar.setVisibility(View.VISIBLE);
                backgroundAlpha(0.6f);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);//防止重复点击
                submitAll();
        }
    }

    /**
     * 医生编辑资料2
     */
    private void submitAll() {
        // Posts the current user's token together with img_hand, name, idcard, hospital and title,
        // all read from this activity's launching intent, and reacts only to the parsed reply.
        HttpManager.post(AppNetConfig.gzkjBaseUrl+"editDoctor.php")
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .params("img_hand",getIntent().getStringExtra("img_hand"))
                .params("name",getIntent().getStringExtra("name"))
                .params("idcard",getIntent().getStringExtra("idcard"))
                .params("hospital",getIntent().getStringExtra("hospital"))
                .params("title",getIntent().getStringExtra("title"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Undoes the progress bar, dimming and touch block set in onClick, then
                        // shows the exception text in a toast.
                        headProgressBar.setVisibility(View.GONE);
                        backgroundAlpha(1f);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);//防止重复点击
                        Toast.makeText(HandIdPicActivity.this,"错误：" + e,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        headProgressBar.setVisibility(View.GONE);
                        backgroundAlpha(1f);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);//防止重复点击

                        try {
                            JSONObject objectResult = new JSONObject(response);
                            // getInt and getString throw when a key is missing. The catch below
                            // then only logs the error.
                            int error = objectResult.getInt("error");
                            String msg = objectResult.getString("msg");

                            //资料提交成功
                            if (error == -1){
                                // Only error == -1 opens DoctorCertificateActivity; any other
                                // value leaves the user on this screen with the UI already
                                // restored.
                                startActivity(new Intent(HandIdPicActivity.this, DoctorCertificateActivity.class));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * When both the CAMERA and STORAGE groups are already granted, the camera opens at once;
     * otherwise a dialog showing msg appears, but only while the activity is not finishing, and
     * confirming it goes through takePhoto's runtime request.
     */
    private void checkPermisions(String msg) {
        if (!AndPermission.hasPermissions(this, Permission.Group.CAMERA,
                Permission.Group.STORAGE)) {
            if (!isFinishing()) {
                Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        takePhoto();
                    }
                }, "温馨提示", msg, "马上开启", "暂不开启");
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } else {
            /*动态打开拍照*/
            TakePhotoUtil.takePhoto(this, CAMERA_REQUEST,"idPicture" + picTag + ".jpg");
        }
    }

    /**
     * 动态打开拍照
     */
    private void takePhoto() {
        // From API 23 the permission groups are requested at runtime; below that they are granted
        // at install time, so the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE
                    )
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // A permanent denial can no longer be prompted for, so the user is
                            // sent to a settings dialog; a plain denial only shows a toast.
                            if (AndPermission.hasAlwaysDeniedPermission(HandIdPicActivity.this, permissions)) {
                                //提示去设置界面进行设置
                                PermissionManager.getInstance().showSettingDialog(
                                        HandIdPicActivity.this,
                                        permissions);
                            } else {
                                ToastUtil.show("不开启权限无法拍照和使用相册");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            /*拍照*/
                            TakePhotoUtil.takePhoto(HandIdPicActivity.this, CAMERA_REQUEST, "idPicture" + picTag + ".jpg");
                        }
                    })
                    .start();
        } else {
            TakePhotoUtil.takePhoto(this, CAMERA_REQUEST, "idPicture" + picTag + ".jpg");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera result returns early, so the slots and their paths stay as they were.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        //获取图片路径
        if (requestCode == CAMERA_REQUEST) {
            // Reads the photo from idPicture<picTag>.jpg under the external storage root, e.g.
            // idPicture2.jpg for the detail slot, so picTag must still hold the value it had when
            // the camera opened.
            File imgFile = new File(Environment.getExternalStorageDirectory(), "idPicture" + picTag + ".jpg");
            Uri imageUri = null;

            // On API 24 and above the file is opened through a FileProvider content URI whose
            // authority must match the provider the app declares; older versions use a plain file
            // URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(this,
                        "com.alterex.eye.aayanhushijigouban.fileprovider", imgFile);
            } else {
                imageUri = Uri.fromFile(imgFile);
            }
            if (imageUri != null) {

                try {
                    //将uir转化为bitmap
                    Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));

                    // picTag selects which slot shows the bitmap and gets its delete icon; the
                    // same bitmap is then uploaded.
                    if (picTag == TAGCOVER) {
                        img_id_picture_cover.setImageBitmap(bitmap);
                        img_delete_cover.setVisibility(View.VISIBLE);
                    } else if (picTag == TAGDETAIL) {
                        img_id_picture_detail.setImageBitmap(bitmap);
                        img_delete_detail.setVisibility(View.VISIBLE);
                    }
                    /*上传图片*/
                    uploadPic(bitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

            }

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the activity comes back to the foreground, a delete icon is shown again for each
        // slot that still holds a drawable.
        if (EmptyUtils.isNotEmpty(img_id_picture_cover.getDrawable())) {
            img_delete_cover.setVisibility(View.VISIBLE);
        }
        if (EmptyUtils.isNotEmpty(img_id_picture_detail.getDrawable())) {
            img_delete_detail.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 上传文件
     */

    private void uploadPic(Bitmap userBorder1) {

        // Blocks the screen, writes the bitmap to a new JPEG file and posts it; the upload
        // callbacks lift the block.
        headProgressBar.setVisibility(View.VISIBLE);
        backgroundAlpha(0.6f);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);//防止重复点击
        ToastUtil.show("正在上传...");

        /*将bitmap压缩转化为File*/
        File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis()+".jpg"));
        if (!f.exists()) {
            try {
                f.createNewFile();//创建新文件
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            // The JPEG is written at quality 95 through a buffered stream; flushing and closing it
            // finishes the file before its length is read for the request below.
            userBorder1.compress(Bitmap.CompressFormat.JPEG, 95, bos);
            Bitmap.createScaledBitmap(userBorder1, 800, 800, true);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        final File files2 = f;
        // If the file could not be created or written, no request is sent.
        if (!files2.exists()) {
            return;
        }

        // A multipart post whose fileLimitSize field is the byte length of the JPEG just written,
        // with the file itself under files.files.
        HttpManager.
                post(AppNetConfig.UPLOAD_IMAGE)
                .params("cp", "img")
                .params("fileCommon.fileLimitSize", String.valueOf(files2.length()))
                .params("fileCommon.fileSource", "doctor")
                .params("files.files", files2, null)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Restores alpha, touch and progress bar, then shows the upload error
                        // string; the slot keeps its image but gets no path.
                        headProgressBar.setVisibility(View.GONE);
                        backgroundAlpha(1f);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);//防止重复点击
                        Toast.makeText(HandIdPicActivity.this, R.string.picture_upload_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        LogUtil.e("","");
                        headProgressBar.setVisibility(View.GONE);
                        backgroundAlpha(1f);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);//防止重复点击
                        try {
                            JSONObject objectResult = new JSONObject(response);
                            // optInt yields 0 when the key is missing, so such a reply counts as a
                            // failure and no path is stored; on -1 the filepath goes to the slot
                            // that picTag names.
                            int error = objectResult.optInt("error");
                            if (error == -1) {
                                if (picTag == TAGCOVER) {
                                    newPathCover = objectResult.optString("filepath");
                                } else if (picTag == TAGDETAIL) {
                                    newPathDetail = objectResult.optString("filepath");
                                }
                                LogUtil.e("dev", "图片上传了吗" + newPathCover);
                                LogUtil.e("dev", "图片上传了吗" + newPathDetail);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 添加背景灰色
     * @param alpha
     */
    private void backgroundAlpha(float alpha){
        // Changes the alpha of the whole window; 0.6 dims it while a request runs and 1 restores
        // it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        //设置背景透明度
        getWindow().setAttributes(lp);
    }

}
