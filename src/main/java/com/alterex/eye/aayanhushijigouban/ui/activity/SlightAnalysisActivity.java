/*
 * Runs a camera preview and checks whether the user's eyes sit inside a fixed on-screen window,
 * then captures and uploads one photo. Preview frames are throttled to about one every 200 ms and
 * processed on a background HandlerThread by FaceThread, which uses the platform FaceDetector to
 * find the eye midpoint. A frame with both eyes in the window arms the capture, and a later
 * matching frame takes the picture. onPictureTaken hands the image to UploadImageTask, whose
 * onSuccess/onError either post the returned file path to a second endpoint and open WebPageShell,
 * or reset everything through error(). The flags isFinish, hasFindEye, goTakePic and isSpeak are
 * shared between the background worker, the UI thread and the AudioUtils speech callbacks.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.task.UploadImageTask;
import com.alterex.eye.aayanhushijigouban.ui.camera.AutoFitTextureView;
import com.alterex.eye.aayanhushijigouban.ui.camera.CameraView;
import com.alterex.eye.aayanhushijigouban.utils.AudioUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.ScanAnimatorUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SlightAnalysisActivity extends BaseActivity implements UploadImageTask.UploadPicListener, AudioUtils.SpeakComplateHasStepListener{

    private CameraView mCameraView;
    private Handler mBackgroundHandler;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private AutoFitTextureView mCameraDraw;
    /**
     * Screen size in pixels, read once in initView; used both for the eye-window bounds and for
     * the frame-to-screen scale in FaceThread.
     */
    private int widthPixels;
    private int heightPixels;
    private TranslateAnimation scanAnim;
    private LinearLayout mQuestion;
    private RelativeLayout mEyeRl; //检测眼睛标准框
    private View mScanIv; //扫描边框
    private TextView mAnTv;
    /**
     * Time of the last frame handed to the background thread; onPreviewFrame compares against it
     * to throttle processing.
     */
    private long lastModirTime;
    // 左左左左 >左右左右> 右左右左> 右右右右  具体的依次大小
    private int standLL,standLR,standRL,standRR,standT,standB;
    /**
     * Two-step capture latch: the first in-window frame sets it and announces calibration, and a
     * later in-window frame takes the picture; error() clears it.
     */
    private boolean goTakePic;
    /**
     * initView reads only the last entry (d_70) as the centre offset.
     */
    private int[] standDistanceDp = new int[]{R.dimen.d_50,R.dimen.d_55,R.dimen.d_60,R.dimen.d_65,R.dimen.d_70};
    /**
     * True while the most recent checked face was inside the window; while true, FaceThread stops
     * repeating the calibration prompt.
     */
    private boolean hasFindEye = false;
    private int mSelect;
    /**
     * Set once a picture is being taken or uploaded; FaceThread skips the prompt and the window
     * test while it holds, and error() clears it after a failure.
     */
    private boolean isFinish;
    /**
     * Mirrors AudioUtils speech state through speakBegin/speakComplate; the UI runnable in
     * FaceThread does nothing while speech is playing.
     */
    private boolean isSpeak;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slight_analysis);
        initView();

    }

    /**
     * Binds the views, starts the scan animation helper and computes the pixel bounds that
     * FaceThread tests eye positions against.
     */
    private void initView() {

        mCameraView = (CameraView) findViewById(R.id.camera);
        mCameraDraw = (AutoFitTextureView) findViewById(R.id.camera_draw);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mQuestion = (LinearLayout) findViewById(R.id.question);
        mEyeRl = (RelativeLayout) findViewById(R.id.eye_rl);
        mScanIv = findViewById(R.id.scan_iv);
        mAnTv = (TextView) findViewById(R.id.show_an_tv);
        mIvBack.setImageResource(R.drawable.rank_back);
        mTvTitle.setText("请将眼睛放置绿色眼部检测区域");
        mTvTitle.setTextColor(EApplication.getColorRes(R.color.circl_path_color));
        scanAnim = ScanAnimatorUtil.scanAnim(mScanIv);

        mCameraDraw.setAlpha(0.9f);
        mCameraDraw.setSurfaceTextureListener(new MySurfaceTextureListener());

        DisplayMetrics dm = getResources().getDisplayMetrics();
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
        // 离屏幕中心的距离 d_50, d_55, d_60, d_65, d_70;
        float standoutDistance = getResources().getDimensionPixelOffset(standDistanceDp[4])/2;
        float screenDistance = getResources().getDimensionPixelOffset(R.dimen.d_55);
        // 设置识别界面判定指标
        standLL = (int)(widthPixels/2-standoutDistance-screenDistance);
        standLR = (int)(widthPixels/2-standoutDistance);
        standRL = (int)(widthPixels/2+standoutDistance);
        standRR = (int)(widthPixels/2+standoutDistance+screenDistance);
        // Vertical band bounds before FaceThread shifts them to account for the letterboxed frame
        // height.
        standT = getResources().getDimensionPixelOffset(R.dimen.d_250);
        standB = getResources().getDimensionPixelOffset(R.dimen.d_280);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Lazily creates one HandlerThread so every FaceThread runs serially on the same background
     * looper; onDestroy quits it.
     */
    private Handler getBackgroundHandler() {
        if (mBackgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            mBackgroundHandler = new Handler(thread.getLooper());
        }
        return mBackgroundHandler;
    }

    /**
     * Upload result handler: only an "error" value of -1 counts as success, and a missing field
     * reads as 0 through optInt and so goes to error(). On success the returned file path is
     * posted with type "2"; a failed request, any other code or unparsable JSON all end in
     * error().
     */
    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int error = jsonObject.optInt("error");
            if (error == -1) {
                isFinish = true;
                String filepath = jsonObject.optString("filepath");
                PostRequest request = HttpManager.post(AppNetConfig.FACEDETECT);
                request.params("face", filepath).params("type","2")
                        .execute(new SimpleCallBack<String>() {
                            @Override
                            public void onError(ApiException e) {
                                SlightAnalysisActivity.this.error();
                            }

                            @Override
                            public void onSuccess(String s) {
                                // Waits 3 seconds before opening the fixed result page in
                                // WebPageShell and closing this screen.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(SlightAnalysisActivity.this,WebPageShell.class);
                                        intent.putExtra("url","https://m.vision-service.example/wxaward/eye/index.php?r=eye/eyecheckresult");
                                        startActivity(intent);
                                        finish();
                                    }
                                },3*1000);
                            }
                        });
            } else {
                error();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            error();
        }
    }

    @Override
    public void onError(String errorMsg) {
        error();
    }

    /**
     * Resets the capture state after a 3-second delay: clearing isFinish, hasFindEye and goTakePic
     * lets the next in-window frames restart the two-step arm-and-capture sequence, and the scan
     * overlay is hidden.
     */
    public void error() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show("分析眼部失败，请重新检测");
                isFinish = false;
                AudioUtils.getInstance().speakText("分析失败，请重新校准眼部位置", SlightAnalysisActivity.this, 4);
                hasFindEye = false;
                goTakePic =false;
                mScanIv.setAnimation(null);
                mScanIv.clearAnimation();
                mScanIv.setVisibility(View.GONE);
                mAnTv.setVisibility(View.GONE);
            }
        },3*1000);
    }

    /**
     * AudioUtils listener callbacks; the step numbers passed to speakText (1 to 4) are ignored
     * here, since only the speaking flag is tracked.
     */
    @Override
    public void speakBegin() {
        isSpeak = true;
    }

    @Override
    public void speakComplate(int hasStep) {
        isSpeak = false;
    }

    /**
     * On availability, locks and immediately posts the overlay canvas from a separate thread,
     * pushing one empty frame to the drawing texture; the other callbacks do no work.
     */
    private class MySurfaceTextureListener implements TextureView.SurfaceTextureListener {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Canvas canvas = mCameraDraw.lockCanvas();
                    mCameraDraw.unlockCanvasAndPost(canvas);
                }
            }).start();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    }

    /**
     * Requests camera and storage permissions on every resume; the camera is started and the frame
     * callback attached only when they are granted, and a denial closes the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.CAMERA,Permission.Group.STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        mCameraView.start();
                        if(mCameraView != null){
                            mCameraView.addCallback(mCallback);
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        ToastUtil.show("没有权限，无法使用验光功能");
                        finish();
                    }
                }).start();

    }

    /**
     * Stops the camera and scan animation; the background handler survives until onDestroy, so
     * queued frames may still run.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mCameraView.stop();
        scanAnim.cancel();
        mScanIv.clearAnimation();
    }

    /**
     * On API 18+ quitSafely lets already-due FaceThread tasks finish before the looper stops,
     * while quit drops all pending ones.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBackgroundHandler != null) {
            if (Build.VERSION.SDK_INT >= 18) {
                mBackgroundHandler.getLooper().quitSafely();
            } else {
                mBackgroundHandler.getLooper().quit();
            }
            mBackgroundHandler = null;
        }
    }

    private CameraView.Callback mCallback = new CameraView.Callback() {

        @Override
        public void onCameraOpened(CameraView cameraView) {
            // Sizes the overlay texture to the camera view so drawn content lines up with the
            // preview.
            mCameraDraw.setAspectRatio(cameraView.getWidth(),mCameraView.getHeight());
            LogUtil.e("onCameraOpened");
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
            LogUtil.e("onCameraClosed");
        }

        // Without network the screen closes instead of uploading. Otherwise isFinish stops the
        // frame checks, and inSampleSize 2 halves each dimension before upload, e.g. 4000x3000
        // becomes 2000x1500.
        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            if (NetConnectTools.isNetworkAvailable(SlightAnalysisActivity.this)) {
                isFinish = true;
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inSampleSize = 2;
                Bitmap carBitap = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
                UploadImageTask.uploadFaceImg(SlightAnalysisActivity.this, carBitap, SlightAnalysisActivity.this, "face");
            } else {
                ToastUtil.show("请您保证网络畅通，才能进行测试");
                finish();
            }
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Frames arriving within 200 ms of the last dispatched one are dropped. With frames at
            // 0, 33, 66 … ms, the ones at 0 and 233 ms are processed. Empty data returns without
            // updating the timestamp.
            if (System.currentTimeMillis() - lastModirTime > 200){
                if (data == null || data.length == 0) {
                    return;
                }
                LogUtil.e("onPreviewFrame "+data.length);
                getBackgroundHandler().post(new FaceThread(data,camera));
                lastModirTime = System.currentTimeMillis();
            }
        }

    };

    /**
     * One-shot worker for a single preview frame: converts it to a bitmap, finds at most one face,
     * maps its eyes to screen coordinates and tests them against the window.
     */
    private class FaceThread implements Runnable {

        private byte[] mData;
        private ByteArrayOutputStream mBitmapOutput;
        private Matrix mMatrix;
        private Camera mCamera;

        public FaceThread(byte[] data, Camera mCamera) {
            mData = data;
            mBitmapOutput = new ByteArrayOutputStream();
            mMatrix = new Matrix();
            int mOrientation = mCameraView.getCameraDisplayOrientation();
            Log.e("ImageSource", "0:mOrienta:" + mOrientation);
            // Rotates by the negative display orientation and then mirrors horizontally, so
            // detected coordinates match the preview as shown. With orientation 90, a 640x480
            // frame becomes 480x640.
            mMatrix.postRotate(-1 * mOrientation);
            mMatrix.postScale(-1,1);
            this.mCamera = mCamera;
        }

        @Override
        public void run() {
            LogUtil.e("thread is run");
            // The calibration prompt is spoken only when nothing is playing, no capture is in
            // progress and the eyes are not yet placed.
            if (!isSpeak && !isFinish && !hasFindEye) {
                AudioUtils.getInstance().speakText("请校准眼部位置", SlightAnalysisActivity.this, 1);
            }
            Bitmap maskBitap = null;
            Bitmap mRoteMask = null;
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                int width = parameters.getPreviewSize().width;
                int height = parameters.getPreviewSize().height;
                LogUtil.e("ImageSource", "1:width:" + width + "\n" + "height" + height);

                // The YUV frame is re-encoded as JPEG at quality 100 and decoded as RGB_565, the
                // only bitmap format FaceDetector.findFaces accepts.
                YuvImage yuvimage = new YuvImage(mData, parameters.getPreviewFormat(), width, height, null);
                mData = null;
                yuvimage.compressToJpeg(new Rect(0, 0, width, height), 100, mBitmapOutput);
                LogUtil.e("ImageSource", "2:width:" + width + "\n" + "height" + height);
                byte[] tmpData = mBitmapOutput.toByteArray();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                maskBitap = BitmapFactory.decodeByteArray(tmpData, 0, tmpData.length, options);
                mBitmapOutput.reset();
                LogUtil.e("ImageSource", "3:width:" + maskBitap.getWidth() + "\n" + "height" + maskBitap.getHeight());
                mRoteMask = Bitmap.createBitmap(maskBitap, 0, 0, maskBitap.getWidth(), maskBitap.getHeight(), mMatrix, false);
                LogUtil.e("ImageSource", "4:width:" + mRoteMask.getWidth() + "\n" + "height" + mRoteMask.getHeight());
                // maxFaces is 1, so the array holds one slot and the loop below runs at most once
                // with a real face.
                FaceDetector faceDetector = new FaceDetector(mRoteMask.getWidth(), mRoteMask.getHeight(), 1);
                FaceDetector.Face[] faceList = new FaceDetector.Face[1];
                int numberFound = faceDetector.findFaces(mRoteMask, faceList);
                LogUtil.e("找到脸部数量:" + numberFound);
                if (numberFound == 0) {
                    return;
                }
                FaceDetector.Face face;
                PointF pf = new PointF();
                // The rotated frame's width lies along the screen height, hence the swapped
                // ratios. E.g. a 1280x720 preview on a 1080x1920 screen gives min(1920/1280,
                // 1080/720) = 1.5.
                float scale = Math.min(heightPixels * 1.0f / width, widthPixels * 1.0f / height);
                for (FaceDetector.Face face1 : faceList) {
                    face = face1;
                    LogUtil.i("face 位null吗 ："+(face == null));

                    if (face == null) {
                        continue;
                    }
                    face.getMidPoint(pf);
                    Log.i("eyecheck", "confidence:" + face.confidence());
                     // Detections with confidence below 0.3 are ignored.
                     if (face.confidence() < 0.3) {
                         continue;
                     }
                    // Both eye points are placed symmetrically about the scaled midpoint at its
                    // height, so they always share one y value.
                    float eyesDistance = face.eyesDistance() * scale;
                    Point firstPoint = new Point();
                    firstPoint.x = (int) (pf.x * scale - eyesDistance / 2);
                    firstPoint.y = (int) (pf.y * scale);
                    Point secondPoint = new Point();
                    secondPoint.x = (int) (pf.x * scale + eyesDistance / 2);
                    secondPoint.y = (int) (pf.y * scale);
                    LogUtil.e("两眼的距离: (" + eyesDistance + ",)\n");
                    LogUtil.e("左眼坐标: (" + firstPoint.x + "," + pf.y + ")\n");
                    LogUtil.e("右眼坐标: (" + secondPoint.x + "," + pf.y + ")\n");
                    LogUtil.e("zuobiao", "pf.y = " + pf.y + ";pf.x=" + pf.x + ";scale = " + scale + "\n");
                    LogUtil.e("zuobiao", "eyesDistance1 = " + eyesDistance + "\n");
                    LogUtil.e("zuobiao", "width = " + width + ";height = " + height + "\n");
                    LogUtil.e("zuobiao", "roteBitmap.getWidth() = " + mRoteMask.getWidth() + ";roteBitmap.getHeight() = " + mRoteMask.getHeight() + "\n");
                    // Shifts the band by half the gap between screen height and scaled frame
                    // height, plus d_25. When the frame fills the screen (1280 × 1.5 = 1920 on a
                    // 1920 px screen) the gap is 0 and t is standT + d_25.
                    int t = (int) (standT - (getResources().getDisplayMetrics().heightPixels - width * scale) / 2 + getResources().getDimensionPixelOffset(R.dimen.d_25));
                    int b = (int) (standB - (getResources().getDisplayMetrics().heightPixels - width * scale) / 2 + getResources().getDimensionPixelOffset(R.dimen.d_25));

                    if (!isFinish) {
                        // 判断双眼是否位于检测区域内
                        if (firstPoint.x >= standLL && firstPoint.x <= standLR && secondPoint.x >= standRL && secondPoint.x <= standRR && firstPoint.y >= t && firstPoint.y <= b) {
                            // State changes run on the UI thread. The first match speaks step 2
                            // and arms goTakePic. A later match, once speech has ended, shows the
                            // scan overlay and takes the picture, or restarts the camera if it has
                            // closed.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hasFindEye = true;
                                    if (isSpeak) return;
                                    if (! goTakePic) {
                                        goTakePic = true;
                                        AudioUtils.getInstance().speakText("校准成功", SlightAnalysisActivity.this, 2);
                                    } else {
                                        if (!isSpeak) {
                                            AudioUtils.getInstance().speakText("开始分析", SlightAnalysisActivity.this, 3);
                                        }
                                        mEyeRl.setBackgroundResource(R.drawable.btn_green_green_roundmore);
                                        mScanIv.setVisibility(View.VISIBLE);
                                        mAnTv.setVisibility(View.VISIBLE);
                                        mScanIv.startAnimation(scanAnim);
                                        if(mCameraView.isCameraOpened()){
                                            mCameraView.takePicture();
                                        }else{
                                            mCameraView.start();
                                        }
                                    }
                                }
                            });
                        } else {
                            // A miss re-enables the calibration prompt but leaves goTakePic armed,
                            // so the next in-window frame goes straight to capture.
                            hasFindEye = false;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mMatrix = null;
                if (maskBitap != null)maskBitap.recycle();
                if (mRoteMask != null)mRoteMask.recycle();
                if (mBitmapOutput != null) {
                    try {
                        mBitmapOutput.close();
                        mBitmapOutput = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
