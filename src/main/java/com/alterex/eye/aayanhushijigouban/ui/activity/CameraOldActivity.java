/*
 * Runs a guided eye-photo capture: it checks that the room is dark, finds the user's face in
 * camera preview frames, and takes one photo per eye once both eyes sit inside on-screen target
 * boxes. A light-sensor listener sets isLightOk, and speech callbacks set isSpeak. Preview frames,
 * throttled to one every 200 ms, are posted to a background HandlerThread where FaceThread detects
 * a face, maps the eye positions to screen pixels and tests them against bounds computed in
 * onCreate. In-box frames drive UI-thread prompts and takePicture; each photo is uploaded, and
 * onSuccess fills pic1 then pic2. Once both are set, the next eligible frame schedules the report
 * screen with the paths, the selection and the eye distance in millimetres.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.FaceDetector;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jmessage.android.uikit.chatting.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.task.UploadImageTask;
import com.alterex.eye.aayanhushijigouban.ui.camera.AutoFitTextureView;
import com.alterex.eye.aayanhushijigouban.ui.camera.CameraView;
import com.alterex.eye.aayanhushijigouban.utils.AudioUtils;
import com.alterex.eye.aayanhushijigouban.utils.DensityUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the upload listener and the speech listener, so the upload task writes the picture
 * paths and flags through onSuccess and onError, and the audio utility toggles isSpeak.
 */
public class CameraOldActivity extends BaseActivity implements UploadImageTask.UploadPicListener, AudioUtils.SpeakComplateListener {

    private CameraView mCameraView;
    private Handler mBackgroundHandler;
    private static final String TAG = CameraOldActivity.class.getSimpleName();
    /**
     * 1-based selection read from the "Select" extra, defaulting to 5; onCreate indexes
     * standDistanceDp with mSelect - 1, so any value outside 1..5 throws there.
     */
    private int mSelect;
    private int[] standDistance = {100, 110, 120, 130, 140};
    /**
     * Dimension resources, one per selection, that set the horizontal gap between the left-eye and
     * right-eye target boxes.
     */
    private int[] standDistanceDp = {R.dimen.d_50, R.dimen.d_55, R.dimen.d_60, R.dimen.d_65, R.dimen.d_70};
    /**
     * Screen-pixel target bounds: the left eye must fall in standLL..standLR and the right eye in
     * standRL..standRR; standT and standB are shifted in FaceThread before the vertical test.
     */
    private int standLL, standLR, standRL, standRR, standT, standB,standC;
    private AutoFitTextureView mCameraDrawView;
    /**
     * isTakeLeftOk and isTakeRightOk are set only in onSuccess, from the upload result for each
     * photo, and they decide which eye is captured next.
     */
    private boolean isTakeLeftOk = false;
    private boolean isTakeRightOk = false;
    private boolean isLightOk = false;
    /**
     * True between speakBegin and speakComplate; while set, the light listener, the position
     * prompts and the capture steps all hold off.
     */
    private boolean isSpeak = false;
    /**
     * Set once the report is scheduled, so later frames do nothing.
     */
    private boolean isFinish = false;
    /**
     * Ensures the confirmation after the left photo is spoken once, before the right-eye capture
     * begins.
     */
    private boolean isLeftCheckOk=false;
    /**
     * Blocks a second left capture while the first upload is pending; onSuccess clears it.
     */
    private boolean isTakingLeft = false;
    private MySensorListener mSensorListener;
    private SensorManager mSensorManager;
    private ImageView mBackIv;
    private int widthPixels;
    private int heightPixels;
    private View mTitleRl;
    private TextView mTitleTv;
    private View mBlackBg;
    private CircleImageView mLightCircleView;
    private CircleImageView mLeftRedView;
    private CircleImageView mRightRedView;
    /**
     * Raw FaceDetector eye distance, in pixels of the rotated preview bitmap and not screen
     * pixels, from the latest frame whose eyes were inside the boxes.
     */
    private float mEyedistance;
    /**
     * Server file paths taken from the "filepath" field of the first and second successful
     * uploads.
     */
    private String pic1, pic2;
    /**
     * Built during instance initialisation without an explicit Looper, so it binds to the
     * activity's main thread; FaceThread sends message 0 with a 4000 ms delay.
     */
    private Handler mJumphandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Intent intent1 = new Intent(CameraOldActivity.this, OptometryReportActivty.class);
                intent1.putExtra("pic1", pic1);
                intent1.putExtra("pic2", pic2);
                intent1.putExtra("mSelect", mSelect + "");
                // getMM runs when the message is handled, so it converts whatever mEyedistance
                // holds at that moment.
                intent1.putExtra("eyeDistance", getMM());
                startActivity(intent1);
                finish();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_old);
        mCameraView = (CameraView) findViewById(R.id.camera);
        mCameraView.addCallback(mCallback);
        mBackIv = (ImageView) findViewById(R.id.iv_back);
        mCameraDrawView = (AutoFitTextureView) findViewById(R.id.camera_draw);
        mTitleRl = findViewById(R.id.title_rl);
        mTitleTv = (TextView) mTitleRl.findViewById(R.id.tv_title);
        mBlackBg = findViewById(R.id.black_bg);
        mLightCircleView = (CircleImageView) findViewById(R.id.light_circle);
        mLeftRedView = (CircleImageView) findViewById(R.id.left_red);
        mRightRedView = (CircleImageView) findViewById(R.id.right_red);
        widthPixels = getResources().getDisplayMetrics().widthPixels;
        heightPixels = getResources().getDisplayMetrics().heightPixels;

        // Without the extra, 5 selects the last entry of standDistanceDp.
        mSelect = getIntent().getIntExtra("Select", 5);
        mBackIv.setImageResource(R.drawable.rank_back);
        mTitleTv.setText("您需要在光线较暗环境中进行测试");
        mTitleTv.setTextColor(EApplication.getColorRes(R.color.white));
        // Half the target gap; the boxes sit symmetrically around the screen centre, each skip
        // pixels wide. For example, width 1080, half-gap 100 and skip 150 give standLL 290,
        // standLR 440, standRL 640 and standRR 790.
        int width = getResources().getDimensionPixelOffset(standDistanceDp[mSelect - 1]) / 2;
        int skip = getResources().getDimensionPixelOffset(R.dimen.d_55);

        standLL = widthPixels / 2 - width - skip;
        standLR = widthPixels / 2 - width;

        standRL = widthPixels / 2 + width;
        standRR = widthPixels / 2 + width + skip;

        // Raw vertical band; FaceThread offsets it for the letterboxed preview before comparing
        // eye heights.
        standT = getResources().getDimensionPixelOffset(R.dimen.d_250);
        standB = getResources().getDimensionPixelOffset(R.dimen.d_280);
        standC = getResources().getDimensionPixelOffset(R.dimen.d_265);
        mCameraDrawView.setAlpha(0.9f);
        // The guide overlay is drawn once, when this surface becomes available.
        mCameraDrawView.setSurfaceTextureListener(new MySurfaceTextureListener());
        mTitleRl.setBackgroundColor(EApplication.getColorRes(R.color.top_bg));
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Called from each onResume, so a new listener is created and registered every time; onPause
     * unregisters the one currently stored.
     */
    private void initSensor() {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor lightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        mSensorListener = new MySensorListener();
        mSensorManager.registerListener(mSensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Treats a reading of 10 lux or less as dark enough; readings are ignored while speech is
     * playing, so isLightOk stays frozen during prompts.
     */
    public class MySensorListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float acc = event.accuracy;
            float lux = event.values[0];
            if (lux <= 10.0f) {
                if (!isSpeak) {
                    // The prompt is spoken only on the switch from not-ok to ok, because isLightOk
                    // is true afterwards.
                    if (!isLightOk) {
                        AudioUtils.getInstance().speakText("光线合格，开始位置校准，请对准眼部轮廓", CameraOldActivity.this);
                    }
                    isLightOk = true;
                }
            } else {
                if (!isSpeak) {
                    isLightOk = false;
                    // Repeats the too-bright warning at most once per 5000 ms; checkLightTime
                    // starts at 0, so the first bright reading warns at once.
                    if (System.currentTimeMillis() - checkLightTime > 5000) {
                        AudioUtils.getInstance().speakText("请您在较暗环境下进行视力检测,光线太亮", CameraOldActivity.this);
                        checkLightTime = System.currentTimeMillis();
                    }
                }
            }
            String accStr = "acc ----> " + acc;
            String luxStr = "lux ----> " + lux;
            LogUtil.e(TAG, accStr + "\n" + luxStr + "\n");
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    }

    /**
     * Time the too-bright warning was last spoken.
     */
    private long checkLightTime = 0;
    private CameraView.Callback mCallback = new CameraView.Callback() {
        @Override
        public void onCameraOpened(CameraView cameraView) {
            // Matches the overlay's aspect ratio to the camera view so the guide image lines up
            // with the preview.
            mCameraDrawView.setAspectRatio(cameraView.getWidth(), mCameraView.getHeight());
            LogUtil.e(TAG, "onCameraOpened");
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
            LogUtil.e(TAG, "onCameraClosed");
        }


        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            if (NetConnectTools.isNetworkAvailable(CameraOldActivity.this)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                UploadImageTask.uploadEyeImg(CameraOldActivity.this, bitmap, CameraOldActivity.this);
            } else {
                ToastUtil.show("请您保证网络畅通，才能进行测试");
                finish();
            }

        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (System.currentTimeMillis() - lastModirTime > 200 && data != null && data.length != 0) {
                LogUtil.e(TAG, "onPreviewFrame " + data.length);
                getBackgroundHandler().post(new FaceThread(data, camera));
                lastModirTime = System.currentTimeMillis();
            }
        }
    };

    /**
     * Creates the background thread lazily on first use; onDestroy quits it and clears the field,
     * so a later call would start a fresh one.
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
     * Draws the small_eye guide bitmap onto the overlay from a new thread, stretched over the
     * camera view's full size.
     */
    private class MySurfaceTextureListener implements TextureView.SurfaceTextureListener {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Canvas canvas = mCameraDrawView.lockCanvas();
                    // Clears to transparent first so that only the guide image covers the preview.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                    Bitmap src = null;
                    src = BitmapFactory.decodeResource(getResources(), R.drawable.small_eye, null);

                    if (src == null) {
                        return;
                    }

                    Rect dst = null;
                    RectF dstRect = null;
                    dst = new Rect();
                    dst.left = 0;
                    dst.right = src.getWidth();
                    dst.top = 0;
                    dst.bottom = src.getHeight();


                    dstRect = new RectF();
                    dstRect.left = 0;
                    dstRect.right = mCameraView.getWidth();
                    dstRect.top = 0;
                    dstRect.bottom = mCameraView.getHeight();

                    canvas.drawBitmap(src, dst, dstRect, getPaint());
                    mCameraDrawView.unlockCanvasAndPost(canvas);
                }
            }).start();


        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    }

    private Paint guidePaint;

    /**
     * Lazily creates one shared paint: a green, 3 px, dashed stroke with 4 px on and 4 px off.
     */
    private Paint getPaint() {
        if (guidePaint == null) {
            guidePaint = new Paint();
            guidePaint.setColor(0xff00ff00);
            guidePaint.setStrokeWidth(3.0f);
            guidePaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
            guidePaint.setStyle(Paint.Style.STROKE);
        }
        return guidePaint;
    }

    /**
     * Time the last preview frame was accepted for face processing.
     */
    private long lastModirTime;

    @Override
    public void onSuccess(String obj) {
        try {
            JSONObject jsonObject = new JSONObject(obj);
            int error = jsonObject.optInt("error");
            isTakingLeft = false;
            if (error == -1) {
                if (!isTakeLeftOk) {
                    isTakeLeftOk = true;
                    pic1 = jsonObject.optString("filepath");
                } else {
                    isTakeRightOk = true;
                    pic2 = jsonObject.optString("filepath");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show("请您保证网络畅通，才能进行测试");
            finish();
        }
    }

    /**
     * Pixels divided by densityDpi give inches, and times 25.4 gives millimetres, formatted to one
     * decimal. For example, 160 px at 480 dpi is 0.333 in, or 8.47 mm, returned as "8.5".
     */
    private String getMM() {
        DisplayMetrics dm = new DisplayMetrics();//获取分辨率信息的类
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int densityDpi = dm.densityDpi;
        float mm = (float) (mEyedistance / densityDpi * 25.4);
        DecimalFormat decimalFormat = new DecimalFormat("##0.0");
        return decimalFormat.format(mm);
    }

    @Override
    public void onError(String error) {
        ToastUtil.show("请您保证网络畅通，才能进行测试");
        finish();
    }

    @Override
    public void speakBegin() {
        isSpeak = true;
    }

    @Override
    public void speakComplate() {
        isSpeak = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBlackBg.setVisibility(View.GONE);
        mTitleRl.setVisibility(View.VISIBLE);
        mLightCircleView.setVisibility(View.GONE);
        mLeftRedView.setVisibility(View.GONE);
        mRightRedView.setVisibility(View.GONE);
        mCameraView.start();
        initSensor();
    }

    @Override
    protected void onPause() {
        mCameraView.stop();
        mSensorManager.unregisterListener(mSensorListener);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBackgroundHandler != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBackgroundHandler.getLooper().quitSafely();
            } else {
                mBackgroundHandler.getLooper().quit();
            }
            mBackgroundHandler = null;
        }
    }

    /**
     * 加载局部动画
     */
    public void showRedGif(ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .override(DensityUtils.dp2px(EApplication.getInstance(), EApplication.getInstance().getResources().getDimension(R.dimen.d_15)), DensityUtils.dp2px(EApplication.getInstance(), EApplication.getInstance().getResources().getDimension(R.dimen.d_15)))
                .placeholder(R.drawable.circle)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(EApplication.getInstance())
                .load(R.drawable.red_circle)
                .apply(options)
                .into(imageView);
    }

    /**
     * Processes one preview frame: YUV to JPEG, decoded to a bitmap, rotated and mirrored, then
     * face detection and the position test. Each instance is posted once and frees its buffers
     * when it finishes.
     */
    private class FaceThread implements Runnable {

        private byte[] mData;
        private Camera mCamera;
        private ByteArrayOutputStream mBitmapOutput;
        private Matrix mMatrix;

        /**
         * Reads the display orientation when the frame is posted; the matrix rotates by its
         * negative and then mirrors horizontally, so the bitmap matches the on-screen preview.
         */
        public FaceThread(byte[] data, Camera camera) {
            int orienta = mCameraView.getCameraDisplayOrientation();
            Log.e("ImageSource", "0:mOrienta:" + orienta);
            mData = data;
            mBitmapOutput = new ByteArrayOutputStream();
            mMatrix = new Matrix();
            mMatrix.postRotate(orienta * (-1));
            mMatrix.postScale(-1, 1);
            mCamera = camera;

        }

        @Override
        public void run() {
            LogUtil.e(TAG, "thread is run");
            Bitmap roteBitmap = null;
            Bitmap bitmap = null;
            try {
                // The byte array is assumed to match the camera's current preview size and format.
                Camera.Parameters parameters = mCamera.getParameters();
                int width = parameters.getPreviewSize().width;
                int height = parameters.getPreviewSize().height;

                LogUtil.e("ImageSource", "1:width:" + width + "\n" + "height" + height);
                YuvImage image = new YuvImage(mData, parameters.getPreviewFormat(), width, height, null);
                mData = null;
                // Quality 100 keeps detail for detection; decoding as RGB_565 is needed because
                // android.media.FaceDetector accepts only 565 bitmaps.
                image.compressToJpeg(new Rect(0, 0, width, height), 100, mBitmapOutput);
                LogUtil.e("ImageSource", "2:width:" + width + "\n" + "height" + height);
                byte[] array = mBitmapOutput.toByteArray();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeByteArray(array, 0, array.length, options);
                mBitmapOutput.reset();
                LogUtil.e("ImageSource", "3:width:" + bitmap.getWidth() + "\n" + "height" + bitmap.getHeight());
                // For a 90-degree orientation, width and height swap, e.g. 640x480 becomes
                // 480x640.
                roteBitmap = Bitmap
                        .createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mMatrix, false);
                LogUtil.e("ImageSource", "4:width:" + roteBitmap.getWidth() + "\n" + "height" + roteBitmap.getHeight());
                // Asks for at most one face, so the loop below runs at most once; with zero faces
                // found, the frame is dropped.
                FaceDetector detector = new FaceDetector(roteBitmap.getWidth(), roteBitmap.getHeight(), 1);
                FaceDetector.Face[] faces = new FaceDetector.Face[1];
                // 检测人脸，并获取得到检测到的人脸数目
                int findFaces = detector.findFaces(roteBitmap, faces);
                Log.e(TAG, "找到脸部数量:" + findFaces);
                if (findFaces != 0) {
                    PointF pf = new PointF();
                    // the frame is rotated, so the preview width maps onto the screen height
                    float scale = Math.min(heightPixels * 1.0f / width, widthPixels * 1.0f / height);
                    // Scale fits the rotated frame inside the screen. For example, preview 640x480
                    // on a 1080x1920 screen gives min(1920/640, 1080/480) = min(3.0, 2.25) = 2.25.
                    int number = faces.length;
                    for (int i = 0; i < number; i++) {
                        FaceDetector.Face face = faces[i];
                        Log.i(TAG, "face 位null吗 ：" + (face == null));
                        if (face == null) {
                            continue;
                        }
                        face.getMidPoint(pf);
                        Log.i("FaceConfidence", "confidence:" + face.confidence());
                        // Faces with confidence below 0.30 are ignored.
                        if (face.confidence() < 0.30) {
                            continue;
                        }
                        float eyesDistance = face.eyesDistance();
                        //左眼位置
                        Point pl = new Point();
                        // Each eye is estimated as the face midpoint plus or minus half the eye
                        // distance on the same row, scaled to the screen. For example, pf.x 240,
                        // distance 80 and scale 2.25 give left x 450 and right x 630.
                        pl.x = (int) (pf.x * scale - eyesDistance * scale / 2);
                        pl.y = (int) (pf.y * scale);
                        //右眼位置
                        Point pR = new Point();
                        pR.x = (int) (pf.x * scale + eyesDistance * scale / 2);
                        pR.y = (int) (pf.y * scale);
                        Log.e(TAG, "两眼的距离: (" + eyesDistance + ",)" + "\n");
                        Log.e(TAG, "左眼坐标: (" + pl.x + "," + pf.y + ")" + "\n");
                        Log.e(TAG, "右眼坐标: (" + pR.x + "," + pf.y + ")" + "\n");

                        LogUtil.e("zuobiao", "pf.y = " + pf.y + ";" + "pf.x=" + pf.x + ";" + "scale = " + scale + "\n");
                        LogUtil.e("zuobiao", "eyesDistance1 = " + eyesDistance + "\n");
                        LogUtil.e("zuobiao", "width = " + width + ";" + "height = " + height + "\n");
                        LogUtil.e("zuobiao", "roteBitmap.getWidth() = " + roteBitmap.getWidth() + ";" + "roteBitmap.getHeight() = " + roteBitmap.getHeight() + "\n");
                        // Shifts the target band up by half the vertical letterbox and down by
                        // d_25. For example, screen height 1920 and width 640 at scale 2.25 leave
                        // (1920 - 1440) / 2 = 240, so standT 750 and d_25 75 give yt 585.
                        int yt = (int) (standT - (getResources().getDisplayMetrics().heightPixels-width*scale)/2+getResources().getDimensionPixelOffset(R.dimen.d_25));
                        int yb = (int) (standB - (getResources().getDisplayMetrics().heightPixels-width*scale)/2+getResources().getDimensionPixelOffset(R.dimen.d_25));
                        // No step runs after the report is scheduled, nor while the room is too
                        // bright.
                        if (!isFinish) {
                            if (isLightOk) {
                                // Positions are checked while the right photo is still pending or
                                // a prompt is playing. Once the right photo is stored and speech
                                // is idle, the flow ends on the next detected face, wherever it
                                // is.
                                if (!isTakeRightOk || isSpeak) {
                                    LogUtil.e("Points", "pl.x = " + pl.x + ";" + "standll=" + standLL + ";" + "pl.x>=standll=" + (pl.x >= standLL) + "\n");
                                    LogUtil.e("Points", "pl.x = " + pl.x + ";" + "standLR=" + standLR + ";" + "pL.x <= standLR=" + (pl.x <= standLR) + "\n");
                                    LogUtil.e("Points", "pR.x = " + pR.x + ";" + "standRL=" + standRL + ";" + "pR.x >= standRL=" + (pR.x >= standRL) + "\n");
                                    LogUtil.e("Points", "pR.x = " + pR.x + ";" + "standRR=" + standRR + ";" + "pR.x <= standRR=" + (pR.x <= standRR) + "\n");
                                    LogUtil.e("Points", "pL.y = " + pl.y + ";" + "yt=" + yt + ";" + "pL.y >= yt=" + (pl.y >= yt) + "\n");
                                    LogUtil.e("Points", "pL.y = " + pl.y + ";" + "yb=" + yb + ";" + "pL.y <= yb=" + (pl.y <= yb) + "\n");

                                    // All six bounds are inclusive; both eyes share the left eye's
                                    // y because they were placed on the same row.
                                    if (pl.x >= standLL && pl.x <= standLR && pR.x >= standRL && pR.x <= standRR && pl.y >= yt && pl.y <= yb) {
                                        // Written on the background thread before the UI-thread
                                        // decision, so the report uses the distance from the
                                        // latest in-box frame.
                                        mEyedistance = eyesDistance;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Re-checked on the UI thread, because a prompt may
                                                // have started after the frame was queued.
                                                if (isSpeak) {
                                                    return;
                                                }
                                                // After the left upload succeeds, the first in-box
                                                // frame only speaks a confirmation; the right
                                                // capture starts on a later frame, after that speech
                                                // ends.
                                                if (!isTakeRightOk&&isTakeLeftOk&&!isLeftCheckOk) {
                                                    isLeftCheckOk=true;
                                                    LogUtil.e("Speak11","检测成功");
                                                    AudioUtils.getInstance().speakText("检测成功", CameraOldActivity.this);
                                                    return;
                                                }
                                                if (!isTakeLeftOk) {
                                                    // A left capture is already in flight, so this frame
                                                    // does nothing.
                                                    if (isTakingLeft) {
                                                        return;
                                                    }
                                                    LogUtil.e("Speak11","位置校准成功，请注视屏幕红点，开始左眼检测");
                                                    AudioUtils.getInstance().speakText("位置校准成功，请注视屏幕红点，开始左眼检测", CameraOldActivity.this);
                                                    mBlackBg.setVisibility(View.VISIBLE);
                                                    mTitleRl.setVisibility(View.INVISIBLE);
                                                    mLightCircleView.setVisibility(View.VISIBLE);
                                                    showRedGif(mLightCircleView);
                                                    mRightRedView.setVisibility(View.VISIBLE);
                                                    mRightRedView.setVisibility(View.GONE);
                                                    mLeftRedView.setVisibility(View.VISIBLE);
                                                    if (mCameraView.isCameraOpened()) {
                                                        // Set before takePicture so further in-box frames
                                                        // wait for the upload result; if the camera is
                                                        // closed, it is restarted and a later frame tries
                                                        // again.
                                                        isTakingLeft = true;
                                                        mCameraView.takePicture();
                                                    } else {
                                                        mCameraView.start();
                                                    }
                                                } else if (!isTakeRightOk) {
                                                    // Shows the right-eye dot instead of the left and
                                                    // takes the second photo; its upload success is what
                                                    // sets isTakeRightOk.
                                                    LogUtil.e("Speak11","开始右眼检测");
                                                    AudioUtils.getInstance().speakText("开始右眼检测", CameraOldActivity.this);
                                                    mBlackBg.setVisibility(View.VISIBLE);
                                                    mTitleRl.setVisibility(View.INVISIBLE);
                                                    mLightCircleView.setVisibility(View.VISIBLE);
                                                    showRedGif(mLightCircleView);
                                                    mLeftRedView.setVisibility(View.GONE);
                                                    mRightRedView.setVisibility(View.VISIBLE);
                                                    if (mCameraView.isCameraOpened()) {
                                                        mCameraView.takePicture();
                                                    } else {
                                                        mCameraView.start();
                                                    }
                                                }
                                            }
                                        });


                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // While speech is idle, the failure prompt is
                                                // limited to once per 5000 ms through
                                                // checkPositionTime, and the UI returns to the
                                                // calibration view.
                                                if (!isSpeak) {
                                                    if (System.currentTimeMillis() - checkPositionTime > 5000) {
                                                        AudioUtils.getInstance().speakText("位置校准失败，请重新校准位置", CameraOldActivity.this);
                                                        checkPositionTime = System.currentTimeMillis();
                                                    }
                                                    mBlackBg.setVisibility(View.GONE);
                                                    mTitleRl.setVisibility(View.VISIBLE);
                                                    mLightCircleView.setVisibility(View.GONE);
                                                    mLeftRedView.setVisibility(View.GONE);
                                                    mRightRedView.setVisibility(View.GONE);
                                                }
                                            }
                                        });

                                    }
                                } else {
                                    // Set before speaking so that frames already queued skip all
                                    // work; the report opens 4000 ms later through mJumphandler.
                                    isFinish = true;
                                    AudioUtils.getInstance().speakText("右眼检测成功，正在分析视力数据", CameraOldActivity.this);
                                    mJumphandler.sendEmptyMessageDelayed(0, 4000);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mMatrix = null;

                // Both bitmaps are recycled and the stream closed here, whether detection
                // succeeded or threw.
                if (bitmap != null) {
                    bitmap.recycle();
                }
                if (roteBitmap != null) {
                    roteBitmap.recycle();
                }
                if (mBitmapOutput != null) {
                    try {
                        mBitmapOutput.close();
                        mBitmapOutput = null;
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }

        }

    }

    /**
     * Time the position-failure prompt was last spoken; it starts at 0, so the first failure
     * speaks immediately.
     */
    private long checkPositionTime;
}
