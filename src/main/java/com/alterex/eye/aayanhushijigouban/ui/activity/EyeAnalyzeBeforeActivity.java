/*
 * Lets the user take or pick a face photo, crops it, uploads it and asks a server to analyze it,
 * then opens the result page in WebPageShell. Control passes from the selection dialog through
 * permission checks to the camera or gallery, then to a crop step whose output Uri is kept in
 * mUritempFile. onActivityResult decodes that crop, uploadPic writes it to a JPEG, uploadImageNet
 * sends it, and analyzePic sends the server-side path for analysis. Both outcomes reach mHandler
 * with a 5 s delay, and mHandler always stops the scanning animation and restores the buttons.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.FaceAnalyzeModel;
import com.alterex.eye.aayanhushijigouban.model.GetFaceTokenModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.RoundScanningImageView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开始分析的界面
 */
public class EyeAnalyzeBeforeActivity extends BaseActivity implements View.OnClickListener, SelectItemDialog.OnSelectListener {
    private static final String TAG = EyeAnalyzeBeforeActivity.class.getSimpleName();
    private LinearLayout mStartAnalyze;
    private LinearLayout mSeeResult;
    private RoundScanningImageView mFaceImage;
    /**
     * Decorative layers over the face image; changeAnimation rotates, counter-rotates or scales
     * them while an analysis is running.
     */
    private ImageView mFaceGray, mFaceWai, mFaceGuangYun, mFaceAnIv;
    private Animation mRightAnimation;
    private Animation mFaceAnIvAnimation;
    private Animation mLeftAnimation;
    private Animation mScaleAnimation;
    private ImageView mIvBack;
    private LinearLayout mAnalyzeText;// 分析中
    private ProgressBar mProgressbar;
    /**
     * Drives the progress bar during an analysis; it is null when no analysis is running.
     */
    private Timer mTimer;

    /**
     * The only two message codes mHandler receives, both sent from the network callbacks.
     */
    private static final int MESSAGE_ERROR = 10;
    private static final int MESSAGE_OK = 11;
    /**
     * Request code for the selection dialog only, checked in onSelect. It is not an activity
     * result code, so sharing the value 2 with RESULT_REQUEST_CODE does not clash.
     */
    private static final int REQUEST_ID_PHOTO = 2;
    /**
     * Built during construction, so it handles messages on the main thread; the network callbacks
     * post here instead of touching the analysis UI themselves.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_ERROR:
                    ToastUtil.show("分析出错了");
                    break;
                case MESSAGE_OK:
                    // The analysis response that analyzePic attached to the message.
                    FaceAnalyzeModel faceAnalyzeModel = (FaceAnalyzeModel) msg.obj;
                    LogUtil.e(TAG, "分析成功了 : " + faceAnalyzeModel.getFace_token() + "**** :" + faceAnalyzeModel.getImage_url());
                    Intent intent = new Intent(EyeAnalyzeBeforeActivity.this, WebPageShell.class);
                    // The face token from the analysis response is appended to the query string,
                    // so the result page shows this analysis.
                    intent.putExtra("url", "https://m.app.example/wxaward/eye/index.php?r=eye/facecheck&face_token=" + faceAnalyzeModel.getFace_token());
                    intent.putExtra("title", EApplication.getStringRes(R.string.analysis_result_text));
                    startActivity(intent);
                    break;
                default:
                    break;
            }
            // Runs for every message, including unknown codes, so any outcome ends the scanning
            // state and shows both buttons again.
            changeAnimation(false);
            mAnalyzeText.setVisibility(View.GONE);
            mStartAnalyze.setVisibility(View.VISIBLE);
            mSeeResult.setVisibility(View.VISIBLE);
            return true;
        }
    });
    /**
     * Output path handed to TakePhotoUtil.startPhotoZoom for each crop request.
     */
    private String mImagePath = Environment.getExternalStorageDirectory().getPath() + "/eyenurseface.jpg";
    /*
     * 拍照图片名称
     */
    private static final String IMAGE_FILE_NAME = "Analyzeface.jpg";
    /*
     * 请求识别码
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Result code for the gallery picker; it leads to the same crop step as IMAGE_REQUEST_CODE.
     */
    private static final int SELECT_PIC_KITKAT = 3;
    private static final int IMAGE_REQUEST_CODE = 0;
    /**
     * Result code of the crop step; only this result starts an upload.
     */
    private static final int RESULT_REQUEST_CODE = 2;
    /*
     * 保存裁剪之后的图片数据
     */
    private Uri mUritempFile;
    private Bitmap mUploadBitmap;
    private SelectItemDialog selectItemDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analyze_before);
        // When this activity is hosted inside a parent activity, the parent's status bar is styled
        // instead of this one's.
        if (getParent()!=null){
            BarTextColorUtils.StatusBarLightMode(this.getParent());
        }else{
            BarTextColorUtils.StatusBarLightMode(this);
        }
        initView();
    }

    private void initView() {
        mStartAnalyze = (LinearLayout) findViewById(R.id.start_analyze);
        mSeeResult = (LinearLayout) findViewById(R.id.see_result);
        mStartAnalyze.setOnClickListener(this);
        mSeeResult.setOnClickListener(this);
        mFaceImage = (RoundScanningImageView) findViewById(R.id.face_image);
        mFaceGray = (ImageView) findViewById(R.id.face_gray);
        mFaceWai = (ImageView) findViewById(R.id.face_wai);
        mFaceGuangYun = (ImageView) findViewById(R.id.face_guangyun);
        mFaceAnIv = (ImageView) findViewById(R.id.face_an_iv);
        // The two rotating layers load the same animation resource separately, so each one can be
        // cancelled on its own.
        mRightAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_long);
        mFaceAnIvAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_long);
        mLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_fan_long);
        mScaleAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_scale);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mAnalyzeText = (LinearLayout) findViewById(R.id.analyze_text);
        mProgressbar = (ProgressBar) findViewById(R.id.progressbar);
        // The dialog reports its choice back through onSelect, because this activity is passed as
        // the listener in onClick.
        selectItemDialog = new SelectItemDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.see_result:
                // 查看结果
                seeResultRequest();
                break;
            case R.id.start_analyze:
                // 选择图片
                selectItemDialog.show(EApplication.getStringRes(R.string.take_picture), EApplication.getStringRes(R.string.select_from_phone),
                        this, REQUEST_ID_PHOTO);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera, gallery or crop leaves mUritempFile and the UI as they were and goes
        // straight to the superclass.
        if (resultCode == RESULT_CANCELED) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                // The gallery result is not used directly; it is first sent to the crop step,
                // which answers with RESULT_REQUEST_CODE.
                mUritempFile = TakePhotoUtil.startPhotoZoom(this, data.getData(), mImagePath, RESULT_REQUEST_CODE);
                break;
            case CAMERA_REQUEST_CODE:
                // TakePhotoUtil.takePhoto was given IMAGE_FILE_NAME, so the photo is read back
                // from external storage under that name.
                File tempFile = new File(Environment.getExternalStorageDirectory(),
                        IMAGE_FILE_NAME);
                Uri mRawUri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, "com.alterex.eye.aayanhushijigouban.fileprovider", tempFile) : Uri.fromFile(tempFile);

                mUritempFile = TakePhotoUtil.startPhotoZoom(this, mRawUri, mImagePath, RESULT_REQUEST_CODE);
                break;
            case RESULT_REQUEST_CODE:
                // Skipped when no crop was started in this activity instance, for example if
                // mUritempFile was never set.
                if (mUritempFile != null) {
                    try {
                        // 从剪切图片返回的数据
                        mUploadBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(
                                mUritempFile));
                        mFaceImage.setImageBitmap(mUploadBitmap);
                        // Both buttons are hidden while an upload runs so a second analysis cannot
                        // start; the handler or the network check shows them again.
                        mStartAnalyze.setVisibility(View.GONE);
                        mSeeResult.setVisibility(View.GONE);
                        uploadAndAnalyze();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case SELECT_PIC_KITKAT:
                Uri imageUri = data.getData();
                mUritempFile = TakePhotoUtil.startPhotoZoom(this, imageUri, mImagePath, RESULT_REQUEST_CODE);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * 上传分析
     */
    private void uploadAndAnalyze() {
        // Without a network connection the buttons come back right away, because no message will
        // ever reach mHandler.
        if (!NetConnectTools.isNetworkAvailable(this)) {
            ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
            mStartAnalyze.setVisibility(View.VISIBLE);
            mSeeResult.setVisibility(View.VISIBLE);
            return;
        }
        // A new Timer is made for this run so changeAnimation schedules the progress ticks on it;
        // the handler cancels it and sets it to null afterwards.
        mTimer = new Timer();
        changeAnimation(true);
        mAnalyzeText.setVisibility(View.VISIBLE);
        uploadPic(mUploadBitmap);
    }


    /**
     * Writes the bitmap as a JPEG named after the current millisecond time, such as
     * 1234567890123.jpg, in external storage root, then uploads it. Quality 95 keeps most detail
     * while shrinking the file.
     */
    private void uploadPic(Bitmap bitmap) {
        // 保存为文件后上传至服务器
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System
                .currentTimeMillis() + ".jpg"));
        // A name made from the millisecond clock rarely exists already, so normally a new empty
        // file is created here and then filled.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, bos);
            Bitmap.createScaledBitmap(bitmap, 800, 800, true);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only uploads when the file is present after the write attempt.
        if (file.exists()) {
            uploadImageNet(file);
        }
    }

    private void uploadImageNet(File file) {
        // Multipart upload: fileLimitSize is sent as the file's length in bytes, e.g. "48213" for
        // a 48,213-byte JPEG, and the file itself goes in files.files.
        PostRequest postRequest = HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                .params("cp", "img")
                .params("fileCommon.fileLimitSize", String.valueOf(file.length()))
                .params("fileCommon.fileSource", "face")
                .params("files.files", file, null);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // The user sees this upload toast and then the generic error toast from
                // MESSAGE_ERROR.
                Toast.makeText(EyeAnalyzeBeforeActivity.this, R.string.picture_upload_error, Toast.LENGTH_SHORT).show();
                mHandler.sendEmptyMessage(MESSAGE_ERROR);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The upload endpoint reports success as error == -1. Any other value, or
                    // unparsable JSON, is logged and ends the scanning state.
                    if (jsonObject.optInt("error") == -1) {
                        LogUtil.e(TAG, "上传成功了  ");
                        // The server-side path of the stored image; analyzePic sends this path,
                        // not the image bytes.
                        String filepath = jsonObject.optString("filepath");
                        analyzePic(filepath);
                    } else {
                        LogUtil.e(TAG, "上传失败了  ");
                        mHandler.sendEmptyMessage(MESSAGE_ERROR);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "上传失败了  ");
                    mHandler.sendEmptyMessage(MESSAGE_ERROR);
                }
            }
        });
    }

    /**
     * Shows the last analysis without uploading again: the server returns the stored face token,
     * and the same result page as MESSAGE_OK is opened. It does not touch the scanning UI.
     */
    private void seeResultRequest() {
        if (!NetConnectTools.isNetworkAvailable(this)) {
            ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
            return;
        }
        GetRequest getRequest = HttpManager.get(AppNetConfig.GETFACETOKENURL);
        getRequest.execute(new SimpleCallBack<GetFaceTokenModel>() {
            @Override
            public void onError(ApiException e) {
                // Any request failure is shown as "no previous analysis", whatever the real cause.
                ToastUtil.show("没有分析过");

            }

            @Override
            public void onSuccess(GetFaceTokenModel getFaceTokenModel) {
                Intent intent = new Intent(EyeAnalyzeBeforeActivity.this, WebPageShell.class);
                intent.putExtra("url", "https://m.app.example/wxaward/eye/index.php?r=eye/facecheck&face_token=" + getFaceTokenModel.getFace_token());
                // Uses a literal title, while the MESSAGE_OK path uses the string resource.
                intent.putExtra("title", "分析结果");
                startActivity(intent);
            }
        });
    }

    /**
     * Second step of an analysis: asks the server to analyze the image it already holds at
     * filePath and passes the outcome to mHandler.
     */
    private void analyzePic(String filePath) {
        HttpParams params = new HttpParams();
        //上传一张图片
        params.put("face", filePath);   //传入文件
        // Sent as a fixed "1" on every analysis request.
        params.put("k", "1");
        PostRequest postRequest = HttpManager.post(AppNetConfig.FaceAnalyzeURL)
                .params(params);
        postRequest.execute(new SimpleCallBack<FaceAnalyzeModel>() {
            @Override
            public void onError(ApiException e) {

                // Both outcomes are held back 5000 ms, so scanning goes on for at least five
                // seconds after the response. At one progress tick per 50 ms that adds 100 ticks.
                mHandler.sendEmptyMessageDelayed(MESSAGE_ERROR, 5000);
            }

            @Override
            public void onSuccess(FaceAnalyzeModel faceAnalyzeModel) {
                // The parsed model goes in obj for the MESSAGE_OK branch of mHandler to read.
                Message message = new Message();
                message.what = MESSAGE_OK;
                message.obj = faceAnalyzeModel;
                mHandler.sendMessageDelayed(message, 5000);
            }
        });
    }

    /**
     * true starts all four layer animations, the scan effect on the face image and a progress
     * counter; false stops them and releases the timer.
     */
    private void changeAnimation(boolean start) {
        if (start) {
            mFaceGray.startAnimation(mRightAnimation);
            mFaceWai.startAnimation(mLeftAnimation);
            mFaceAnIv.startAnimation(mFaceAnIvAnimation);
            mFaceGuangYun.startAnimation(mScaleAnimation);
            // A one-element array so the TimerTask can change the counter; a captured local
            // variable in Java must stay effectively final.
            final int[] pro = {0};
            mProgressbar.setProgress(pro[0]);
            // Normally uploadAndAnalyze has just made the timer; this keeps a start call from
            // failing on a null timer.
            if (mTimer == null) {
                mTimer = new Timer();
            }
            // Runs on the Timer's background thread and adds one step every 50 ms from time 0,
            // i.e. 20 steps per second; after 5 s the bar is at 100.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    pro[0]++;
                    mProgressbar.setProgress(pro[0]);
                }
            }, 0, 50);
        } else {
            // Cancelling the Animation objects and clearing them from the views both happen, so
            // the layers stop and go back to their untransformed state.
            mRightAnimation.cancel();
            mLeftAnimation.cancel();
            mFaceAnIvAnimation.cancel();
            mScaleAnimation.cancel();
            mFaceGray.clearAnimation();
            mFaceWai.clearAnimation();
            mFaceAnIv.clearAnimation();
            mFaceGuangYun.clearAnimation();
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        }
        // Turns the face image's scan effect on or off with the same flag as the other animations.
        mFaceImage.setEnableScan(start);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the delayed MESSAGE_OK or MESSAGE_ERROR, so a result that arrives up to 5 s
        // later does not open a page or change views after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mRightAnimation.cancel();
        mLeftAnimation.cancel();
    }

    @Override
    public void onSelect(int witchOne, int requestCode) {
        if (requestCode == REQUEST_ID_PHOTO) {
            if (witchOne == 1) {
                // 拍照
                checkPermissionAndrTakePhoto();
            } else if (witchOne == 2) {
                // 相册
                checkStoragePermissionAndChoose();
            }
        }
    }

    /**
     * 动态申请权限，打开相册
     */
    private void checkStoragePermissionAndChoose() {
        // Runtime permissions exist only from API 23; on older versions the install-time grant is
        // enough, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(EyeAnalyzeBeforeActivity.this)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(@NonNull List<String> permissions) {
                            // Storage permission are not allowed.
                            if (AndPermission.hasAlwaysDeniedPermission(EyeAnalyzeBeforeActivity.this, permissions)) {
                                // 引导用户到设置中去进行设置
                                PermissionManager.getInstance().showSettingDialog(EyeAnalyzeBeforeActivity.this, permissions);
                            } else {
                                ToastUtil.show("不开启权限无法选择照片");
                            }
                        }

                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(@NonNull List<String> permissions) {
                            // Storage permission are allowed.
                            TakePhotoUtil.selectImage(EyeAnalyzeBeforeActivity.this, SELECT_PIC_KITKAT, IMAGE_REQUEST_CODE);
                        }
                    }).start();
        } else {
            TakePhotoUtil.selectImage(EyeAnalyzeBeforeActivity.this, SELECT_PIC_KITKAT, IMAGE_REQUEST_CODE);
        }
    }

    /**
     * 拍照
     */
    private void checkPermissionAndrTakePhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // Camera or storage permission are not allowed.
                            if (AndPermission.hasAlwaysDeniedPermission(EyeAnalyzeBeforeActivity.this, permissions)) {
                                // 引导用户到设置中去进行设置
                                PermissionManager.getInstance().showSettingDialog(EyeAnalyzeBeforeActivity.this, permissions);
                            } else {
                                ToastUtil.show("不开启权限无法拍照");
                            }
                        }

                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // Camera and storage permission are allowed.
                            TakePhotoUtil.takePhoto(EyeAnalyzeBeforeActivity.this, CAMERA_REQUEST_CODE,
                                    IMAGE_FILE_NAME);
                        }
                    }).start();
        } else {
            TakePhotoUtil.takePhoto(this, CAMERA_REQUEST_CODE,
                    IMAGE_FILE_NAME);
        }
    }
}
