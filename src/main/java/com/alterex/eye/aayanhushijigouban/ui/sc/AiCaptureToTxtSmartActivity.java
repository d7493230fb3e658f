/*
 * Scans a document with the rear camera, recognises its text on-device and, once the text looks
 * like the expected form, captures the frame, uploads it and hands the server's extracted values
 * to other screens. The integer extra "type" (1 to 4) selects the keyword test run on each frame,
 * the server type parameter, the result bean and the event tag. Each analysed frame goes through
 * ML Kit Chinese text recognition and a per-type scorer; a match unbinds the camera. Type 1 first
 * goes through two-stage skew correction, then createFile saves a JPEG, uploadImageNet posts it
 * and requestResult fetches the parsed values, posts a CommonEvent and finishes. A one-second
 * Handler ticker cycles the progress text and blinks the hint until onDestroy removes it.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.Image;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.AiQgResultBean;
import com.alterex.eye.aayanhushijigouban.bean.AiSgtzResultBean;
import com.alterex.eye.aayanhushijigouban.bean.AiXyResultBean;
import com.alterex.eye.aayanhushijigouban.bean.AiyyResultBean;
import com.alterex.eye.aayanhushijigouban.bean.IdContentBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzer;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzerFactory;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzerSetting;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionCoordinateInput;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionResult;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewDetectResult;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Only back-button clicks are acted on; all camera, recognition and network callbacks feed back
 * into the shared fields below.
 */
public class AiCaptureToTxtSmartActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_back;
    private PreviewView pv_capture;

    private AVLoadingIndicatorView av1;
    private AVLoadingIndicatorView av_loading;

    // 图文信号分析...\n特征提取中...\n语言模型评估...\n字词识别中...\n文本分类语义分析...\n
    private String alertText = "没有发现验光单";
    /**
     * Rotated in place by one element on every tick, so the order shown on screen keeps shifting;
     * the array is never reset.
     */
    private String[] strArray = new String[]{"图文信号分析...\n", "特征提取中...\n", "语言模型评估...\n", "字词识别中...\n", "文本分类语义分析...\n"};
    private TextView countTextView;

    /**
     * Set in bindPreview and cleared by stopAllCamera; a later setupCamera obtains the provider
     * again through a new future.
     */
    private ProcessCameraProvider cameraProvider = null;
    private Runnable updateTextViewRunnable;
    /**
     * Tick counter for the ticker; its parity decides whether the hint text is shown.
     */
    private int count = 0;
    private Handler handler = new Handler();
    /**
     * Holds the captured preview frame, replaced for type 1 by the skew-corrected image;
     * createFile compresses whatever it holds and onDestroy recycles it.
     */
    private Bitmap bitmap = null;
    private LinearLayout ll_chong_zhi;
    private RelativeLayout ll_result;
    private ImageView iv_result;
    private TextView tv_process;

    /**
     * 1 selects the refraction-sheet path with skew correction; 2, 3 and 4 select the
     * direct-capture paths; any other value only changes the hint.
     */
    private Integer type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 以下几行代码使该页面支持沉浸式状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_ai_capture_to_txt_smart);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        pv_capture = findViewById(R.id.pv_capture);
        ll_chong_zhi = findViewById(R.id.ll_chong_zhi);
        ll_chong_zhi.setOnClickListener(this);
        av1 = findViewById(R.id.av1);
        ll_result = findViewById(R.id.ll_result);
        iv_result = findViewById(R.id.iv_result);
        av_loading = findViewById(R.id.av_loading);
        countTextView = findViewById(R.id.count_text_view);
        tv_process = findViewById(R.id.tv_process);

        Intent intent = getIntent();
        // A missing extra falls back to type 1.
        type = intent.getIntExtra("type", 1);
        if (type == 1){
            alertText = "没有发现验光单";
        }else if (type == 2){
            alertText = "没有发现血压数据";
        }else if (type == 3){
            alertText = "没有发现身高体重数据";
        }else if (type == 4){
            alertText = "没有发现眼压检查数据";
        }else {
            // For any type outside 1 to 4, analyzeImage dispatches to no scorer, so frames are
            // recognised but a capture is never triggered.
            alertText = "没有发现可识别内容";
        }

        // The camera is requested first (showing the loading indicator) and the ticker started
        // second; both only schedule work and return at once.
        setupCamera();
        startCountShowInfo();
    }

    /**
     * Each tick increments count, shows the hint on even counts only while the result panel is
     * hidden (blank on odd counts), rotates strArray left by one and shows the joined lines.
     * Example: count goes 1 to 2, so the hint appears; order A,B,C,D,E becomes B,C,D,E,A.
     */
    private void startCountShowInfo() {
        updateTextViewRunnable = new Runnable() {
            @Override
            public void run() {
                count++;
                if (count % 2 == 0 && ll_result.getVisibility() != View.VISIBLE) {
                    countTextView.setText(alertText);
                } else {
                    countTextView.setText("");
                }
                String tempQ = strArray[0];
                for (int i = 0; i < strArray.length - 1; i++) {
                    strArray[i] = strArray[i + 1];
                }
                strArray[strArray.length - 1] = tempQ;
                StringBuilder combinedString = new StringBuilder();
                for (String str : strArray) {
                    combinedString.append(str);
                }
                tv_process.setText(combinedString);
                // Reschedules itself every 1000 ms; the loop ends only when onDestroy removes this
                // runnable from the handler.
                handler.postDelayed(this, 1000);
            }
        };
        handler.post(updateTextViewRunnable);
    }

    /**
     * Called at start and again after a failed skew detection or correction, so a failed capture
     * resumes scanning with a fresh binding; the listener runs on the main executor once the
     * provider future resolves.
     */
    private void setupCamera() {
        showLoading();
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                    bindPreview(cameraProvider);
                } catch (InterruptedException | ExecutionException e) {
                    // If the provider cannot be obtained, nothing is bound and the loading
                    // indicator stays visible.
                    e.printStackTrace();
                }
            }
        }, ContextCompat.getMainExecutor(this));
    }

    /**
     * Keeps the provider in the field so stopAllCamera can unbind it after a match.
     */
    private void bindPreview(@NonNull ProcessCameraProvider cameraProvider) {
        this.cameraProvider = cameraProvider;
        Preview preview = new Preview.Builder().build();

        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();

        preview.setSurfaceProvider(pv_capture.getSurfaceProvider());

        // YUV_420_888 is the format InputImage.fromMediaImage takes; KEEP_ONLY_LATEST drops frames
        // that arrive while one is still being analysed, so recognition never queues a backlog.
        ImageAnalysis imageAnalysis =
                new ImageAnalysis.Builder()
                        .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build();

        // Each binding creates its own single-thread executor, so analyze runs off the main
        // thread; the Task listeners added in analyzeImage take no executor and so run on the main
        // thread, where the scorers touch views.
        imageAnalysis.setAnalyzer(Executors.newSingleThreadExecutor(), new ImageAnalysis.Analyzer() {
            @Override
            public void analyze(@NonNull ImageProxy imageProxy) {
                analyzeImage(imageProxy);
            }
        });

        // Binding to this activity's lifecycle stops the camera when the activity is destroyed; a
        // later unbindAll releases both use cases at once.
        cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis);
    }

    /**
     * A new Chinese-script recognizer is created per frame and closed in the completion listener,
     * together with the frame, so each frame is released whatever the result.
     */
    private void analyzeImage(ImageProxy imageProxy) {
        @SuppressLint("UnsafeExperimentalUsageError")
        Image mediaImage = imageProxy.getImage();
        if (mediaImage != null) {
            InputImage image = InputImage.fromMediaImage(mediaImage, imageProxy.getImageInfo().getRotationDegrees());
            // When using Chinese script library
            TextRecognizer recognizer = TextRecognition.getClient(new ChineseTextRecognizerOptions.Builder().build());
            Task<Text> result =
                    recognizer.process(image)
                            .addOnSuccessListener(new OnSuccessListener<Text>() {
                                @Override
                                public void onSuccess(Text visionText) {
                                    // Success routes the full recognised text to the scorer for
                                    // the current type; types outside 1 to 4 have no branch.
                                    if (type == 1){
                                        analysisResult(visionText.getText());
                                    }else if (type == 2){
                                        analysisResultXy(visionText.getText());
                                    }else if (type == 3){
                                        analysisResultSgtz(visionText.getText());
                                    }else if (type == 4){
                                        analysisResultyy(visionText.getText());
                                    }
                                }
                            })
                            .addOnCompleteListener(new OnCompleteListener<Text>() {
                                @Override
                                public void onComplete(@NonNull Task<Text> task) {
                                    // The complete listener runs after both success and failure,
                                    // so the frame and the recognizer are released whatever the outcome.
                                    imageProxy.close();
                                    recognizer.close();
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    e.printStackTrace();
                                    imageProxy.close();
                                }
                            });
        }
    }

    /**
     * Scores the upper-cased text: the three letters S, C and A must all appear to start, then PD,
     * VD, either R or L, and either minus or plus each add one; more than 3 points triggers
     * capture. Example: "R S -2.00 C -0.50 A 180 PD 62" scores 1+PD+R+minus = 4 and triggers;
     * without PD it scores 3 and does not.
     */
    private void analysisResult(String month) {
        int count = 0;
        month = month.toUpperCase();
        if (month.contains("S") && month.contains("C") && month.contains("A")) {
            count++;
            if (month.contains("PD")) {
                count++;
            }
            if (month.contains("VD")) {
                count++;
            }
            if (month.contains("R") || month.contains("L")) {
                count++;
            }
            if (month.contains("-") || month.contains("+")) {
                count++;
            }
        }
        if (count > 3) {
            // The camera is unbound before capture so further frames stop arriving while the image
            // is corrected and uploaded.
            stopAllCamera();
            // Type 1 takes the preview snapshot here, before correction; createFile will use the
            // corrected image that jiaozhengShow puts into the bitmap field.
            bitmap = pv_capture.getBitmap();
            jiaozhengShow();
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.beep);
        }
    }

    /**
     * Blood-pressure test: the text must contain the character 压 or SYS, and at least one of pulse
     * (脉搏 or PUL) or MMHG, giving a score above 1. Example: "SYS 120 DIA 80 PUL 72 mmHg"
     * upper-cases to include MMHG and scores 3.
     */
    private void analysisResultXy(String month) {
        int count = 0;
        month = month.toUpperCase();
        if (month.contains("压") || month.contains("SYS")) {
            count++;
            if (month.contains("脉搏") || month.contains("PUL")) {
                count++;
            }
            if (month.contains("MMHG")) {
                count++;
            }
        }
        if (count > 1) {
            // 正则表达式，用于匹配连续出现2次或2次及以上数字的字符串
            Pattern pattern = Pattern.compile("\\d{2}|\\d{3}");
            // 进行匹配
            Matcher matcher = pattern.matcher(month);
            // Because the two-digit alternative is tried first, find succeeds as soon as any two
            // adjacent digits appear, such as the 12 of 120.
            if (matcher.find()) {
                stopAllCamera();
                createFile();
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.beep);
            }
        }
    }

    /**
     * Height and weight test: 身高 or HEIGHT opens the check, and weight (体重 or WEIGHT) or a KG or
     * CM unit must add a point. Example: "身高 170CM 体重 65KG" scores 3 and the digits 17 satisfy the
     * regex.
     */
    private void analysisResultSgtz(String month) {
        int count = 0;
        month = month.toUpperCase();
        if (month.contains("身高") || month.contains("HEIGHT")) {
            count++;
            if (month.contains("体重") || month.contains("WEIGHT")) {
                count++;
            }
            if (month.contains("KG") || month.contains("CM")) {
                count++;
            }
        }

        if (count > 1) {
            // 正则表达式，用于匹配连续出现2次或2次及以上数字的字符串
            Pattern pattern = Pattern.compile("\\d{2}|\\d{3}");
            // 进行匹配
            Matcher matcher = pattern.matcher(month);
            if (matcher.find()) {
                stopAllCamera();
                createFile();
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.beep);
            }
        }
    }

    /**
     * Eye-pressure test: any R or L opens the check, so almost any Latin text passes the gate;
     * MMHG or AVG must then add a point. Example: "R 15 mmHg L 16 mmHg" scores 2 and triggers.
     * Unlike types 2 and 3, no digit check follows.
     */
    private void analysisResultyy(String month) {
        int count = 0;
        month = month.toUpperCase();
        if (month.contains("R") || month.contains("L")) {
            count++;
            if (month.contains("MMHG")) {
                count++;
            }
            if (month.contains("AVG")) {
                count++;
            }
        }

        if (count > 1) {
            stopAllCamera();
            createFile();
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.beep);
        }
    }

    /**
     * Hides the startup indicator and unbinds every use case; the provider is nulled, so
     * setupCamera must run again before scanning can resume.
     */
    private void stopAllCamera() {
        hideLoading();
        cameraProvider.unbindAll();
        cameraProvider = null;
    }

    /**
     * Removing the ticker here stops it from touching views after destruction; the bitmap is
     * recycled only if one was captured.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (bitmap != null) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.removeCallbacks(updateTextViewRunnable);
    }

    /**
     * Only the back button finishes the screen; other registered views reach this method without
     * an effect.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Types 2 to 4 snapshot the preview here, while type 1 arrives with the corrected image
     * already in the bitmap field. The image is shown in the result panel, compressed as a
     * quality-100 JPEG into a file in app-private storage and uploaded.
     */
    private void createFile() {
        if (type == 2||type==3||type==4){
            bitmap = pv_capture.getBitmap();
        }
        iv_result.setImageBitmap(bitmap);
        showResultLoading();
        // The name is the current time in milliseconds, so each capture gets its own file.
        File file = new File(getFilesDir().getAbsolutePath(), (System.currentTimeMillis()) + ".jpg");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // 将 Bitmap 转换为字节数组
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] eyeBytes = baos.toByteArray();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(eyeBytes);
            }
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Upload is attempted only when the file exists; creation and write errors are only
        // printed.
        if (file.exists()) {
            uploadImageNet(file);
        }
    }

    /**
     * Showing the panel also suppresses the blinking hint in the ticker; the animation slides it
     * from one own height below its place (Y from 1 to 0) over 500 ms.
     */
    private void showResultLoading() {
        ll_result.setVisibility(View.VISIBLE);
        av_loading.smoothToShow();
        TranslateAnimation traslate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        traslate.setDuration(500);
        ll_result.startAnimation(traslate);
    }

    /**
     * Used on network errors so the captured image and loader are removed.
     */
    private void hideResultLoading() {
        ll_result.setVisibility(View.GONE);
        av_loading.smoothToHide();
    }

    /**
     * Posts the JPEG as the multipart field "file" under its own name, with an empty progress
     * callback. A response whose "error" equals "-1" carries in "data" the reference that
     * requestResult sends as imgurl; any other value shows a toast.
     */
    private void uploadImageNet(File file) {
        PostRequest postRequest = HttpManager.post(AppNetConfig.kaiPingUrl + "uploadFile");
        postRequest.params(
                "file",
                file,
                file.getName(),
                new ProgressResponseCallBack() {
                    @Override
                    public void onResponseProgress(long widthIndex, long totalSize, boolean done) {
                    }
                });

        // 5-second connect and 20-second read timeouts; requestResult allows 20 seconds for both.
        postRequest.connectTimeout(5 * 1000).readTimeOut(20 * 1000);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideResultLoading();
                ToastUtil.show("网络异常，请稍后再试" + e.toString());
            }

            @Override
            public void onSuccess(String response) {
                Log.e("testest上传结果", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String data = null;
                    if (jsonObject.getString("error").equals("-1")) {
                        data = jsonObject.getString("data");
                        // The second argument is passed as an empty string, so every result bean
                        // receives an empty imgurl alongside the encrypted reference.
                        requestResult(data,"");
                    } else {
                        ToastUtil.show("网络异常，请稍后再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the uploaded image reference plus a type code for types 2 to 4 (type 1 sends none),
     * then parses the reply into the bean for the current type and posts it on EventBus with a
     * type-specific tag, for screens subscribed to that tag.
     */
    private void requestResult(String imgurlEncrypt,String imgurl) {
        HttpParams params = new HttpParams();
        params.put("imgurl", imgurlEncrypt);
        if (type == 2){
            params.put("type","xyj");
        }
        if (type == 3){
            params.put("type","bmi");
        }
        if (type == 4){
            params.put("type","yy");
        }
        GetRequest getRequest = HttpManager.get(AppNetConfig.onServer("https://m.service.example/node/ocr/json/"));
        getRequest.params(params);
        getRequest.connectTimeout(20 * 1000).readTimeOut(20 * 1000);
        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideResultLoading();
                ToastUtil.show(e.toString());
            }

            @Override
            public void onSuccess(String response) {
                Log.e("testest获取结果", response);
                // For type 1 the right-eye and left-eye S, C and A values are copied into
                // IdContentBean, keeping R and L in separate fields.
                if (type == 1){
                    AiQgResultBean aiQgResultBean = GsonTools.changeGsonToBean(response, AiQgResultBean.class);
                    // An error of "-1" marks success here as in the upload reply; otherwise the
                    // server message is shown as a toast.
                    if (aiQgResultBean.getError().equals("-1")) {
                        AiQgResultBean.DataDTO data_dto = aiQgResultBean.getData();
                        if (data_dto!=null){
                            IdContentBean idContentBean = new IdContentBean();
                            idContentBean.setQj_r(data_dto.getR().getS());
                            idContentBean.setZj_r(data_dto.getR().getC());
                            idContentBean.setZw_r(data_dto.getR().getA());
                            idContentBean.setQj_l(data_dto.getL().getS());
                            idContentBean.setZj_l(data_dto.getL().getC());
                            idContentBean.setZw_l(data_dto.getL().getA());
                            idContentBean.setImgurl(imgurl);
                            idContentBean.setImgurlEncrypt(imgurlEncrypt);
                            EventBus.getDefault().post(new CommonEvent("WEBSOCKET_RESULT", idContentBean));
                            ToastUtil.show("数据提取成功");
                        }else {
                            ToastUtil.show("网络异常，请稍后再试");
                        }
                    }else {
                        ToastUtil.show(aiQgResultBean.getMsg());
                    }
                }else if (type == 2) {
                    AiXyResultBean aiXyResultBean = GsonTools.changeGsonToBean(response, AiXyResultBean.class);
                    if (aiXyResultBean.getError().equals("-1")) {
                        AiXyResultBean.DataDTO data_dto = aiXyResultBean.getData();
                        if (data_dto!=null){
                            data_dto.setImgurl(imgurl);
                            data_dto.setImgurlEncrypt(imgurlEncrypt);
                            EventBus.getDefault().post(new CommonEvent("WEBSOCKET_RESULT_XY", data_dto));
                            ToastUtil.show("数据提取成功");
                        }else {
                            ToastUtil.show("网络异常，请稍后再试");
                        }
                    }else {
                        ToastUtil.show(aiXyResultBean.getMsg());
                    }
                }else if (type == 3){
                    AiSgtzResultBean aiSgtzResultBean = GsonTools.changeGsonToBean(response, AiSgtzResultBean.class);
                    if (aiSgtzResultBean.getError().equals("-1")) {
                        AiSgtzResultBean.DataDTO data_dto = aiSgtzResultBean.getData();
                        if (data_dto!=null){
                            data_dto.setImgurl(imgurl);
                            data_dto.setImgurlEncrypt(imgurlEncrypt);
                            EventBus.getDefault().post(new CommonEvent("WEBSOCKET_RESULT_SGTZ", data_dto));
                            ToastUtil.show("数据提取成功");
                        }else {
                            ToastUtil.show("网络异常，请稍后再试");
                        }
                    }else {
                        ToastUtil.show(aiSgtzResultBean.getMsg());
                    }
                }else if (type == 4){
                    AiyyResultBean aiyyResultBean = GsonTools.changeGsonToBean(response, AiyyResultBean.class);
                    if (aiyyResultBean.getError().equals("-1")) {
                        AiyyResultBean.DataDTO data_dto = aiyyResultBean.getData();
                        if (data_dto!=null){
                            data_dto.setImgurl(imgurl);
                            data_dto.setImgurlEncrypt(imgurlEncrypt);
                            EventBus.getDefault().post(new CommonEvent("WEBSOCKET_RESULT_YY", data_dto));
                            ToastUtil.show("数据提取成功");
                        }else {
                            ToastUtil.show("网络异常，请稍后再试");
                        }
                    }else {
                        ToastUtil.show(aiyyResultBean.getMsg());
                    }
                }
                // Any response that reaches onSuccess closes the screen, whether or not values
                // were extracted; only onError keeps it open.
                finish();
            }
        });
    }

    private void showLoading() {
        av1.smoothToShow();
    }

    private void hideLoading() {
        av1.smoothToHide();
    }

    /**
     * Two-stage correction of the captured frame: detection returns the document's four corners,
     * then correction warps the frame to them. On success the corrected image replaces the bitmap
     * and createFile uploads it; if detection or correction fails, the hint changes to a centring
     * prompt and setupCamera rebinds the camera so scanning restarts.
     */
    private void jiaozhengShow() {
        // 设置文档倾斜校正分析器
        MLDocumentSkewCorrectionAnalyzerSetting setting = new MLDocumentSkewCorrectionAnalyzerSetting.Factory().create();
        MLDocumentSkewCorrectionAnalyzer analyzer = MLDocumentSkewCorrectionAnalyzerFactory.getInstance().
                getDocumentSkewCorrectionAnalyzer(setting);
        MLFrame latestFrame = MLFrame.fromBitmap(bitmap);
        // 创建异步调用来检测图像中的文档倾斜
        com.huawei.hmf.tasks.Task<MLDocumentSkewDetectResult> detectTask = analyzer.asyncDocumentSkewDetect(latestFrame);
        detectTask.addOnSuccessListener(new com.huawei.hmf.tasks.OnSuccessListener<MLDocumentSkewDetectResult>() {
                    @Override
                    public void onSuccess(MLDocumentSkewDetectResult result) {
                        //获取倾斜图像的四个顶点
                        Point leftTop = result.getLeftTopPosition();
                        Point rightTop = result.getRightTopPosition();
                        Point leftBottom = result.getLeftBottomPosition();
                        Point rightBottom = result.getRightBottomPosition();
                        //顶点按顺时针顺序存储在列表中
                        List<Point> coordinateData = new ArrayList<>();
                        coordinateData.add(leftTop);
                        coordinateData.add(rightTop);
                        coordinateData.add(rightBottom);
                        coordinateData.add(leftBottom);
                        //在输入数据中使用四个顶点，然后调用asyncDocumentSkewCorrect方法
                        MLDocumentSkewCorrectionCoordinateInput coordinateInput =
                                new MLDocumentSkewCorrectionCoordinateInput(coordinateData);
                        // Stays null when asyncDocumentSkewCorrect throws; the catch has then
                        // already restarted scanning, so the early return skips adding listeners.
                        com.huawei.hmf.tasks.Task<MLDocumentSkewCorrectionResult> correctTask = null;
                        // 创建异步调用来纠正图像中的文档
                        try {
                            correctTask = analyzer.asyncDocumentSkewCorrect(latestFrame,coordinateInput);
                        }catch(Exception e){
                            e.printStackTrace();
                            alertText = "将验光单至于拍摄中心";
                            setupCamera();
                        }
                        if(correctTask == null){
                            return;
                        }
                        correctTask.addOnSuccessListener(new com.huawei.hmf.tasks.OnSuccessListener<MLDocumentSkewCorrectionResult>() {
                            @Override
                            public void onSuccess(MLDocumentSkewCorrectionResult result) {
                                //获取校正后的图片，将其设置为imageview
                                bitmap = result.getCorrected();
                                createFile();
                                if (analyzer != null) {
                                    try {
                                        // The analyzer is stopped once the correction task
                                        // settles, on both its success and failure paths.
                                        analyzer.stop();
                                    } catch (IOException remoteException) {
                                        remoteException.printStackTrace();
                                    }
                                }
                            }}
                        ).addOnFailureListener(new com.huawei.hmf.tasks.OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                // A failed correction changes the hint text and rebinds the camera
                                // so scanning can resume.
                                alertText = "将验光单至于拍摄中心";
                                setupCamera();
                                if (analyzer != null) {
                                    try {
                                        analyzer.stop();
                                    } catch (IOException remoteException) {
                                        remoteException.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                })
                .addOnFailureListener(new com.huawei.hmf.tasks.OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // A failed detection changes the hint. No upload happens and the camera is
                        // rebound so scanning can resume.
                        alertText = "将验光单至于拍摄中心";
                        // Rebinding here relies on stopAllCamera having nulled the provider;
                        // bindPreview stores the new one, and frames are scored again with the
                        // updated hint.
                        setupCamera();
                    }
                });
    }
}
