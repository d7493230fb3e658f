/*
 * Collects photos of a practice certificate, a certificate number and an expiry date, then submits
 * them through a chain of network calls. Tapping an image slot records the slot in fromCode and
 * starts the camera once permissions are granted. onActivityResult then re-encodes the shot into a
 * per-slot JPEG file and shows a preview. On submit, up to four files are uploaded one after
 * another; each success callback stores the returned server path in path[] and starts the next
 * step, and the last step posts the paths with the form fields passed in by the previous screen.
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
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

import org.json.JSONException;
import org.json.JSONObject;

public class DocExpertPhotosActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code handed to TakePhotoUtil.takePhoto and matched in onActivityResult; it is the
     * only request code handled there.
     */
    private static final int CAMERA_REQUEST = 1;
    private ProgressBar headProgressBar;
    /**
     * Image slots. The submit check requires a drawable in img_zhiye_one and img_zhiye_two, while
     * img_zhiye_three and iv_other_certify are optional.
     */
    private ImageView img_zhiye_one, img_zhiye_two, img_zhiye_three, iv_other_certify;
    /**
     * Delete icons map to slots by position, not by number: img_delete_three clears img_zhiye_one,
     * four clears two, five clears three, and other clears iv_other_certify. Each becomes visible
     * when its slot receives a photo.
     */
    private ImageView img_delete_three, img_delete_four, img_delete_five, img_delete_other;
    private EditText et_number;
    private TextView tv_stop_time;

    /**
     * Server paths returned by the upload chain: indexes 0 to 3 are filled by uploadPic,
     * uploadPicTwo, uploadPicThree and uploadPicFour. uploadPathes reads only indexes 0 to 3.
     */
    private String[] path = new String[5];

    /**
     * Local JPEG copies written by onActivityResult, one per slot. The upload chain reads
     * photoOneFile, photoTwoFile, photoThreeFile and otherCertifyFile in that order.
     */
    private File photoOneFile, photoTwoFile, photoThreeFile, otherCertifyFile, unknownSlotFile;
    /**
     * Slot (1 to 4) that the pending camera result belongs to. It is set in onClick before the
     * camera starts and read when the result arrives, so all slots can share the single camera
     * file "morePic.jpg".
     */
    private int fromCode;
    /**
     * Uri of the shared camera file, rebuilt on each camera result and used both for decoding and
     * for the preview.
     */
    private Uri uriForFile;
    private TimePickerView timePickerView;
    /**
     * Formats the picked expiry date as four-digit year, two-digit month and two-digit day, joined
     * by hyphens; uploadPathes sends this text as certificate_time.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Intent extras from the launching screen. rePlace, workPlace and timeFrom are forwarded
     * unchanged to editExpert.php.
     */
    private String docId;
    private String timeFrom;
    private String rePlace;
    private String workPlace;

    /**
     * initViews binds the click listeners before any tap can reach onClick. initTimePicker builds
     * timePickerView, which the tv_stop_time click shows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_expert_photos);
        initViews();
        getLastDatas();
        initTimePicker();
    }

    /**
     * Finds the views and registers this activity as the click listener for the back button, the
     * four image slots, the four delete icons and the date text.
     */
    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("上传资质证书");
        et_number = findViewById(R.id.et_number);
        img_zhiye_one = findViewById(R.id.img_zhiye_one);
        img_zhiye_two = findViewById(R.id.img_zhiye_two);
        img_zhiye_three = findViewById(R.id.img_zhiye_three);
        tv_stop_time = findViewById(R.id.tv_stop_time);
        img_delete_three = findViewById(R.id.img_delete_three);
        img_delete_four = findViewById(R.id.img_delete_four);
        img_delete_five = findViewById(R.id.img_delete_five);
        img_delete_other = findViewById(R.id.img_delete_other);
        iv_other_certify = findViewById(R.id.iv_other_certify);
        img_zhiye_one.setOnClickListener(this);
        img_zhiye_two.setOnClickListener(this);
        img_zhiye_three.setOnClickListener(this);
        tv_stop_time.setOnClickListener(this);
        img_delete_three.setOnClickListener(this);
        img_delete_four.setOnClickListener(this);
        img_delete_five.setOnClickListener(this);
        img_delete_other.setOnClickListener(this);
        iv_other_certify.setOnClickListener(this);
        // Spinner shown while the upload chain runs; every exit of the chain hides it again.
        headProgressBar = findViewById(R.id.head_progressBar);

    }

    /**
     * 从上一次界面获取相关数据*/
    private void getLastDatas() {
        // getStringExtra yields null for a missing key, and that value is passed on as-is to the
        // form submitted in uploadPathes.
        docId = getIntent().getStringExtra("id");
        timeFrom = getIntent().getStringExtra("timeFrom");
        rePlace = getIntent().getStringExtra("rePlace");
        workPlace = getIntent().getStringExtra("workPlace");
    }

    @Override
    public void onClick(View view) {
        // Dispatches every registered view through one switch on the view id.
        switch (view.getId()) {
            //返回
            case R.id.btn_back:
                finish();
                break;
            //删除
            case R.id.img_delete_three:
                // Clearing the drawable matters because the submit check reads getDrawable() on
                // the slot views, not the file fields.
                img_zhiye_one.setImageDrawable(null);
                img_delete_three.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_delete_four:
                img_zhiye_two.setImageDrawable(null);
                img_delete_four.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_delete_five:
                img_zhiye_three.setImageDrawable(null);
                img_delete_five.setVisibility(View.INVISIBLE);
                // With photoThreeFile null, uploadPicThree takes its else branch and records an
                // empty path for this slot.
                photoThreeFile = null;
                break;
            case R.id.img_delete_other:
                iv_other_certify.setImageDrawable(null);
                img_delete_other.setVisibility(View.INVISIBLE);
                // With otherCertifyFile null, uploadPicFour records an empty path[3], so
                // uploadPathes omits img_prove_material.
                otherCertifyFile = null;
                break;
            case R.id.btn_next:
                //判断
                if (EmptyUtils.isEmpty(img_zhiye_one.getDrawable())) {
                    ToastUtil.show(DocExpertPhotosActivity.this, "请上传执业证首页");
                } else if (EmptyUtils.isEmpty(img_zhiye_two.getDrawable())) {
                    ToastUtil.show(DocExpertPhotosActivity.this, "请上传执业证姓名与注册地址页");
                } else if (TextUtils.isEmpty(et_number.getText())) {
                    ToastUtil.show(DocExpertPhotosActivity.this, "请输入15位证件编号");
                } else if (TextUtils.isEmpty(tv_stop_time.getText())){
                    ToastUtil.show(DocExpertPhotosActivity.this, "请选择有效截止日期");
                } else if (et_number.getText().length() < 15) {
                    ToastUtil.show(DocExpertPhotosActivity.this, "请输入正确的证件编号");
                } else {
                    // Shows the spinner, dims the window to 0.6 and sets FLAG_NOT_TOUCHABLE so
                    // that no further taps reach the activity during the uploads. Each failure
                    // callback and the final response undo all three steps.
                    headProgressBar.setVisibility(View.VISIBLE);
                    backgroundAlpha(0.6f);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // Starts the chain with the first-page photo; each later step is started only
                    // from the previous step's success callback.
                    uploadPic(photoOneFile);
                }
                break;
            //图片
            case R.id.img_zhiye_one:
                // fromCode is set before the permission check, so the slot is already known when
                // the camera result returns, whichever permission path is taken.
                fromCode = 1;
                checkPermisions(getResources().getString(R.string.permission_takephototosave_alert));
                break;
            case R.id.img_zhiye_two:
                fromCode = 2;
                checkPermisions(getResources().getString(R.string.permission_takephototosave_alert));
                break;
            case R.id.img_zhiye_three:
                fromCode = 3;
                checkPermisions(getResources().getString(R.string.permission_takephototosave_alert));

                break;
            case R.id.iv_other_certify:
                fromCode = 4;
                checkPermisions(getResources().getString(R.string.permission_takephototosave_alert));
                break;
            case R.id.tv_stop_time:
                // Shows the bottom-sheet date picker configured in initTimePicker; its select
                // callback fills tv_stop_time.
                timePickerView.show();
                break;
            default:
                break;
        }

    }
    /**
     * Uploads the first-page photo. The request runs only when the file is present on disk. A
     * reply with error -1 and a non-empty filepath stores path[0] and moves on to uploadPicTwo.
     */
    private void uploadPic(File file) {
        if (file != null && file.exists()) {
            // The multipart request carries cp=img, the file length as a decimal string, the
            // source tag "doctor" and the file itself.
            HttpParams params = new HttpParams("cp", "img");
            params.put("fileCommon.fileLimitSize", String.valueOf(file.length()));
            params.put("fileCommon.fileSource", "doctor");
            params.put("files.files", file, null);
            HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                    .params(params)
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            // A network or HTTP failure restores the spinner, alpha and
                            // touchability and shows the upload-error toast.
                            headProgressBar.setVisibility(View.GONE);
                            backgroundAlpha(1.0f);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Toast.makeText(DocExpertPhotosActivity.this, R.string.picture_upload_error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String s) {
                            try {
                                JSONObject object = new JSONObject(s);
                                // optInt returns 0 when "error" is missing or not numeric, so such
                                // a reply is treated as a failure; only -1 counts as success.
                                int error = object.optInt("error");
                                if (error == -1) {
                                    String filePath = object.optString("filepath");
                                    if (EmptyUtils.isNotEmpty(filePath)) {
                                        path[0] = filePath;
                                        uploadPicTwo(photoTwoFile);
                                        // Returning here skips the restore-and-toast block below,
                                        // which leaves the window blocked while the next upload
                                        // runs.
                                        return;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Reached when error is not -1, when filepath is empty, or when the
                            // body is not valid JSON.
                            headProgressBar.setVisibility(View.GONE);
                            backgroundAlpha(1.0f);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Toast.makeText(DocExpertPhotosActivity.this, R.string.picture_upload_error, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
    /**
     * Same request and reply handling as uploadPic, for the name-and-registration page. It stores
     * path[1] and continues with uploadPicThree.
     */
    private void uploadPicTwo(File file) {
        if (file != null && file.exists()) {
            HttpParams params = new HttpParams("cp", "img");
            params.put("fileCommon.fileLimitSize", String.valueOf(file.length()));
            params.put("fileCommon.fileSource", "doctor");
            params.put("files.files", file, null);
            HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                    .params(params)
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            headProgressBar.setVisibility(View.GONE);
                            backgroundAlpha(1.0f);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Toast.makeText(DocExpertPhotosActivity.this, R.string.picture_upload_error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String s) {
                            try {
                                JSONObject object = new JSONObject(s);
                                int error = object.optInt("error");
                                if (error == -1) {
                                    String filePath = object.optString("filepath");
                                    if (EmptyUtils.isNotEmpty(filePath)) {
                                        path[1] = filePath;
                                        uploadPicThree(photoThreeFile);
                                        return;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            headProgressBar.setVisibility(View.GONE);
                            backgroundAlpha(1.0f);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Toast.makeText(DocExpertPhotosActivity.this, R.string.picture_upload_error, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
    /**
     * Optional third photo. On success it stores path[2] and continues with uploadPicFour. When
     * there is no file, the else branch keeps the chain going instead of stopping it.
     */
    private void uploadPicThree(File file) {
        if (file != null && file.exists()) {
            HttpParams params = new HttpParams("cp", "img");
            params.put("fileCommon.fileLimitSize", String.valueOf(file.length()));
            params.put("fileCommon.fileSource", "doctor");
            params.put("files.files", file, null);
            HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                    .params(params)
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            headProgressBar.setVisibility(View.GONE);
                            backgroundAlpha(1.0f);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Toast.makeText(DocExpertPhotosActivity.this, R.string.picture_upload_error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String s) {
                            try {
                                JSONObject object = new JSONObject(s);
                                int error = object.optInt("error");
                                if (error == -1) {
                                    String filePath = object.optString("filepath");
                                    if (EmptyUtils.isNotEmpty(filePath)) {
                                        path[2] = filePath;
                                        uploadPicFour(otherCertifyFile);
                                        return;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            headProgressBar.setVisibility(View.GONE);
                            backgroundAlpha(1.0f);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Toast.makeText(DocExpertPhotosActivity.this, R.string.picture_upload_error, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // An empty string rather than null lets uploadPathes skip this slot when it builds the
            // joined list.
            path[2] = "";
            uploadPicFour(otherCertifyFile);
        }
    }
    /**
     * Optional "other certificate" photo. It stores path[3] and then calls uploadPathes, the final
     * step. With no file, path[3] is set to empty and the form is submitted anyway.
     */
    private void uploadPicFour(File file) {
        if (file != null && file.exists()) {
            HttpParams params = new HttpParams("cp", "img");
            params.put("fileCommon.fileLimitSize", String.valueOf(file.length()));
            params.put("fileCommon.fileSource", "doctor");
            params.put("files.files", file, null);
            HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                    .params(params)
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            headProgressBar.setVisibility(View.GONE);
                            backgroundAlpha(1.0f);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Toast.makeText(DocExpertPhotosActivity.this, R.string.picture_upload_error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String s) {
                            try {
                                JSONObject object = new JSONObject(s);
                                int error = object.optInt("error");
                                if (error == -1) {
                                    String filePath = object.optString("filepath");
                                    if (EmptyUtils.isNotEmpty(filePath)) {
                                        path[3] = filePath;
                                        uploadPathes();
                                        return;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            headProgressBar.setVisibility(View.GONE);
                            backgroundAlpha(1.0f);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Toast.makeText(DocExpertPhotosActivity.this, R.string.picture_upload_error, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            path[3] = "";
            uploadPathes();
        }
    }

    /**
     * Builds and posts the form that ties the uploaded images to the user's token, together with
     * the certificate number, expiry, places and work time.
     */
    private void uploadPathes() {
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        String img_application = "";
        // The bound path.length-1 is 4, so indexes 0 to 3 are visited. Each non-empty path is
        // followed by a comma. Example: {"a","b","","c",null} gives "a,b,c," with the trailing
        // comma kept; with no paths at all the value is an empty string.
        for (int i = 0; i < path.length-1; i++) {
            if (path[i] != null && !"".equals(path[i])) {
                img_application += path[i] + ",";
            }
        }
        params.put("img_application", img_application);
        // path[3] is sent separately as img_prove_material, but only when it is non-empty. It is
        // also part of img_application above.
        if (path[3] != null && !"".equals(path[3])) {
            params.put("img_prove_material", path[3]);
        }
        // The number is sent as typed. Validation only enforced a minimum length of 15, so a
        // longer value passes through unchanged.
        params.put("certificate_no", et_number.getText().toString());
        params.put("certificate_time", tv_stop_time.getText().toString()); // 证书截止期限

        params.put("practice_place", workPlace); // 执业所在地
        params.put("register_place", rePlace); // 注册地
        params.put("work_time", timeFrom);

        HttpManager.post(AppNetConfig.gzkjBaseUrl + "editExpert.php")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        headProgressBar.setVisibility(View.GONE);
                        backgroundAlpha(1.0f);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // The toast appends the ApiException's string form to the message.
                        Toast.makeText(DocExpertPhotosActivity.this, "提交信息时发生错误：" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String o) {
                        // Logs the raw reply before parsing.
                        KLog.e("test", o);
                        Gson gson = new Gson();
                        // The reply is mapped onto GeneralBean, and its error field uses the same
                        // -1 success convention as the image uploads.
                        GeneralBean generalBean = gson.fromJson(o, GeneralBean.class);
                        //跳转到指定界面
                        if (generalBean.getError() == -1) {
                            // On success it opens DoctorCertificateActivity, finishes this screen,
                            // and then calls CacheActivity.finishActivity().
                            Intent intent = new Intent(DocExpertPhotosActivity.this, DoctorCertificateActivity.class);
                            startActivity(intent);
                            finish();
                            CacheActivity.finishActivity();
                        } else {
                            ToastUtil.show(generalBean.getMsg());
                        }
                        // The spinner, alpha and touch flag are restored on both branches, so a
                        // rejected submission leaves the form usable for another attempt.
                        headProgressBar.setVisibility(View.GONE);
                        backgroundAlpha(1.0f);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                });
    }


    /**
     * If the camera or storage permission group is missing, it explains why in a yes/no dialog and
     * defers to getPic when the user confirms. Otherwise it starts the camera directly.
     */
    private void checkPermisions(String msg) {
        // 检查权限
        if (!AndPermission.hasPermissions(this, Permission.Group.CAMERA, Permission.Group.STORAGE)) {
            // isFinishing() is checked so that no dialog is shown on an activity that is closing.
            if (!isFinishing()) {
                Dialog yesOrNoDialog = DialogManager.generalYesOrNoDialogContentLeft(DocExpertPhotosActivity.this,
                        new DialogManager.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                getPic();
                            }
                        }, "温馨提示",msg,  "马上开启", "暂不开启"
                );
                if (!yesOrNoDialog.isShowing()) {
                    yesOrNoDialog.show();
                }
            }
        } else {
            // The file name passed here must match the name that onActivityResult reads from
            // external storage.
            TakePhotoUtil.takePhoto(this, CAMERA_REQUEST, "morePic.jpg");
        }
    }

    /**
     * On API 23 and above it requests the camera and storage groups at runtime. Below that,
     * permissions are granted at install, so the camera starts directly.
     */
    private void getPic() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                            if (AndPermission.hasAlwaysDeniedPermission(DocExpertPhotosActivity.this, data)) {
                                PermissionManager.getInstance().showSettingDialog(DocExpertPhotosActivity.this, data);
                            } else {
                                ToastUtil.show("不开启权限无法拍照");
                            }

                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            TakePhotoUtil.takePhoto(DocExpertPhotosActivity.this, CAMERA_REQUEST, "morePic.jpg");
                        }
                    }).start();
        } else {
            TakePhotoUtil.takePhoto(this, CAMERA_REQUEST, "morePic.jpg");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing is read when the user backs out, for example, of the camera.
        if (resultCode == RESULT_CANCELED) {
        } else {
            // Only CAMERA_REQUEST is handled. The camera output is always read from "morePic.jpg"
            // in the external storage root, not from the returned Intent.
            switch (requestCode) {
                case CAMERA_REQUEST:
                    File file = new File(Environment.getExternalStorageDirectory(), "morePic.jpg");
                    // On API 24 and above the file is addressed through a FileProvider content uri
                    // under this app's authority; below that, a plain file uri is used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uriForFile = FileProvider.getUriForFile(this, "com.alterex.eye.aayanhushijigouban.fileprovider", file);
                    } else {
                        uriForFile = Uri.fromFile(file);
                    }
                    if (uriForFile != null) {
                        try {
                            // Each slot branch decodes the shot, writes it at JPEG quality 60 to a
                            // new file named from the current millisecond count plus ".jpg", and
                            // assigns that file to the slot's field. The upload chain sends this
                            // re-encoded copy.
                            if (fromCode == 1) {
                                // openInputStream can throw FileNotFoundException before the field
                                // is reassigned; in that case the slot keeps the file from its
                                // previous shot.
                                Bitmap mPhoto = BitmapFactory
                                        .decodeStream(getContentResolver().openInputStream(uriForFile));
                                // A fresh timestamped name per shot means a retake writes a
                                // separate file instead of overwriting, and the field always
                                // points at the newest one.
                                photoOneFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
                                if (!photoOneFile.exists()) {
                                    try {
                                        photoOneFile.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                BufferedOutputStream bos;
                                try {
                                    bos = new BufferedOutputStream(new FileOutputStream(photoOneFile));
                                    mPhoto.compress(Bitmap.CompressFormat.JPEG, 60, bos);
                                    Bitmap mImage = Bitmap.createScaledBitmap(mPhoto, 800, 800, true);
                                    bos.flush();
                                    bos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else if (fromCode == 2) {
                                Bitmap mPhoto = BitmapFactory
                                        .decodeStream(getContentResolver().openInputStream(uriForFile));
                                photoTwoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
                                if (!photoTwoFile.exists()) {
                                    try {
                                        photoTwoFile.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                BufferedOutputStream bos;
                                try {
                                    bos = new BufferedOutputStream(new FileOutputStream(photoTwoFile));
                                    mPhoto.compress(Bitmap.CompressFormat.JPEG, 60, bos);
                                    Bitmap mImage = Bitmap.createScaledBitmap(mPhoto, 800, 800, true);
                                    bos.flush();
                                    bos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else if (fromCode == 3) {
                                Bitmap mPhoto = BitmapFactory
                                        .decodeStream(getContentResolver().openInputStream(uriForFile));
                                photoThreeFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
                                if (!photoThreeFile.exists()) {
                                    try {
                                        photoThreeFile.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                BufferedOutputStream bos;
                                try {
                                    bos = new BufferedOutputStream(new FileOutputStream(photoThreeFile));
                                    mPhoto.compress(Bitmap.CompressFormat.JPEG, 60, bos);
                                    Bitmap mImage = Bitmap.createScaledBitmap(mPhoto, 800, 800, true);
                                    bos.flush();
                                    bos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else if (fromCode == 4) {
                                Bitmap mPhoto = BitmapFactory
                                        .decodeStream(getContentResolver().openInputStream(uriForFile));
                                otherCertifyFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
                                if (!otherCertifyFile.exists()) {
                                    try {
                                        otherCertifyFile.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                BufferedOutputStream bos;
                                try {
                                    bos = new BufferedOutputStream(new FileOutputStream(otherCertifyFile));
                                    mPhoto.compress(Bitmap.CompressFormat.JPEG, 60, bos);
                                    Bitmap mImage = Bitmap.createScaledBitmap(mPhoto, 800, 800, true);
                                    bos.flush();
                                    bos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A fromCode other than 1 to 4 writes to unknownSlotFile. No upload step
                                // reads unknownSlotFile.
                                Bitmap mPhoto = BitmapFactory
                                        .decodeStream(getContentResolver().openInputStream(uriForFile));
                                unknownSlotFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
                                if (!unknownSlotFile.exists()) {
                                    try {
                                        unknownSlotFile.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                BufferedOutputStream bos;
                                try {
                                    bos = new BufferedOutputStream(new FileOutputStream(unknownSlotFile));
                                    mPhoto.compress(Bitmap.CompressFormat.JPEG, 60, bos);
                                    Bitmap mImage = Bitmap.createScaledBitmap(mPhoto, 800, 800, true);
                                    bos.flush();
                                    bos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    // The preview loads the shared camera uri, not the compressed copy, into the
                    // view that fromCode selects, and then reveals that slot's delete icon.
                    if (EmptyUtils.isNotEmpty(uriForFile)) {
                        if (fromCode == 1) {
                            Glide.with(this).load(uriForFile).into(img_zhiye_one);
                            img_delete_three.setVisibility(View.VISIBLE);
                        } else if (fromCode == 2) {
                            Glide.with(this).load(uriForFile).into(img_zhiye_two);
                            img_delete_four.setVisibility(View.VISIBLE);
                        } else if (fromCode == 3) {
                            Glide.with(this).load(uriForFile).into(img_zhiye_three);
                            img_delete_five.setVisibility(View.VISIBLE);
                        }else if (fromCode == 4) {
                            Glide.with(this).load(uriForFile).into(iv_other_certify);
                            img_delete_other.setVisibility(View.VISIBLE);
                        }

                    }
                    break;
                default:
                    break;
            }
        }
        // super is called after local handling for every request and result code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a year-month-day picker whose range runs from now to the same moment 30 years later,
     * so past dates cannot be chosen. Picking a date writes the formatted text into tv_stop_time,
     * which the submit check requires. Because isDialog(true) is set, getDialog() returns a dialog
     * that can be pinned to the bottom.
     */
    private void initTimePicker() {//Dialog 模式下，在底部弹出范围设置
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Example: if the current year is Y, the end date becomes the same month and day in year
        // Y+30.
        endDate.set(Calendar.YEAR,Calendar.getInstance().get(Calendar.YEAR)+30);
        //时间选择器
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                    String dataTime = dateFormat.format(date);
                    tv_stop_time.setText(dataTime);
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            // The change listener does nothing; only the final selection updates the text.
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        }).setRangDate(selectedDate, endDate).setDate(Calendar.getInstance())
                .setType(new boolean[]{true, true,true, false, false, false})
                .isDialog(true).build();

        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {
            // The container is stretched to the full width and anchored to the bottom, with zero
            // side margins, so it sits flush like a sheet.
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
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // Writes the alpha attribute of this activity's own window. The upload flow sets 0.6 to
        // dim the screen and 1.0 to restore it; values run from 0.0 to 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }
}
