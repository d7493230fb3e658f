/*
 * Shows a document image and straightens it with the HMS ML Kit document skew correction analyzer.
 * On start a remote sample image is loaded into iv_show. A tap on tv_pai, or a photo returned for
 * CAMERA_REQUEST_CODE, is handed to jiaozhengShow. That method first detects the document's four
 * corners, and then, from inside the detection callback, asks for a corrected image built from
 * those corners and shows it in the same view. Picked images go to TakePhotoUtil.startPhotoZoom,
 * and the URI it returns is kept in mUritempFile until the RESULT_REQUEST_CODE result arrives.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzer;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzerFactory;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzerSetting;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionCoordinateInput;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionResult;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewDetectResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TestTuXiangJiaoZhengActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tv_pai;
    private ImageView iv_show;
    private static final int SELECT_PIC_KITKAT = 3;
    /**
     * Path under the external storage root that is passed to startPhotoZoom with each picked
     * image.
     */
    private String mImagePath = Environment.getExternalStorageDirectory().getPath() + "/eyenurse.jpg";
    /**
     * Request codes dispatched in onActivityResult, together with SELECT_PIC_KITKAT above.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    /**
     * Name of the camera photo read from the external storage root in the CAMERA_REQUEST_CODE
     * branch.
     */
    private String IMAGE_FILE_NAME = "face.jpg";
    /**
     * Set from the value startPhotoZoom returns when an image is picked, and read back when the
     * RESULT_REQUEST_CODE result arrives; it stays null until a pick has happened.
     */
    private Uri mUritempFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_tu_xiang_jiao_zheng);
        tv_pai = findViewById(R.id.tv_pai);
        iv_show = findViewById(R.id.iv_show);
        tv_pai.setOnClickListener(TestTuXiangJiaoZhengActivity.this);
        // The image may load asynchronously, so iv_show can hold no bitmap for a while after
        // onCreate returns, which is why onClick checks the drawable first.
        GlideUtils.getInstance().glideLoad(this, "https://file.screening.example/app/20241102/sample.jpg", iv_show);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pai) {
            // Only a BitmapDrawable with a bitmap is passed on; until the remote image has loaded,
            // or if some other drawable is set, the tap does nothing.
            if (iv_show.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) iv_show.getDrawable()).getBitmap() != null) {
                jiaozhengShow(((BitmapDrawable)iv_show.getDrawable()).getBitmap());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled pick or photo leaves every
        // field and the view unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    // The picked URI is passed with 350 and 350 and the path mImagePath; the last
                    // argument, 2, equals RESULT_REQUEST_CODE.
                    mUritempFile = TakePhotoUtil.startPhotoZoom(TestTuXiangJiaoZhengActivity.this, 350, 350, data.getData(), mImagePath, 2);
                    break;
                case CAMERA_REQUEST_CODE:
                    File picture = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);

                    Uri imageUri = null;
                    // From API 24 a content URI is built through the app's FileProvider authority;
                    // below that a plain file URI is used for the same file.
                    if (Build.VERSION.SDK_INT >= 24) {
                        imageUri = FileProvider.getUriForFile(this, "com.alterex.eye.aayanhushijigouban.fileprovider", picture);
                    } else {
                        imageUri = Uri.fromFile(picture);
                    }
                    try {
                        // 通过uri获取Bitmap
                        Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                        iv_show.setImageBitmap(bitmap);
                        jiaozhengShow(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case RESULT_REQUEST_CODE:
                    // A decode is only attempted when an earlier pick stored a URI.
                    if (mUritempFile != null) {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(mUritempFile));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case SELECT_PIC_KITKAT:
                    // Handled the same way as IMAGE_REQUEST_CODE.
                    mUritempFile = TakePhotoUtil.startPhotoZoom(TestTuXiangJiaoZhengActivity.this, 350, 350, data.getData(), mImagePath, 2);
                    break;
            }
        }

    }

    /**
     * Each call builds its own analyzer with default settings. The same MLFrame feeds both
     * detection and correction, so the corner points refer to the pixels of the passed bitmap.
     */
    private void jiaozhengShow(Bitmap bitmap) {
        MLDocumentSkewCorrectionAnalyzerSetting setting = new MLDocumentSkewCorrectionAnalyzerSetting.Factory().create();
        MLDocumentSkewCorrectionAnalyzer analyzer = MLDocumentSkewCorrectionAnalyzerFactory.getInstance().getDocumentSkewCorrectionAnalyzer(setting);
        MLFrame frame = MLFrame.fromBitmap(bitmap);
        // Detection runs asynchronously, and correction is started only from its success callback,
        // so the two steps always run in that order.
        Task<MLDocumentSkewDetectResult> detectTask = analyzer.asyncDocumentSkewDetect(frame);
        detectTask.addOnSuccessListener(new OnSuccessListener<MLDocumentSkewDetectResult>() {
            @Override
            public void onSuccess(MLDocumentSkewDetectResult result) {
                Log.e("testaaa","检测成功");
                // Obtain the coordinates of four points for slant correction.
                Point p1 = result.getLeftTopPosition();
                Point p2 = result.getRightTopPosition();
                Point p3 = result.getLeftBottomPosition();
                Point p4 = result.getRightBottomPosition();

                // Points are listed top-left, top-right, bottom-right, bottom-left, going round
                // the shape clockwise rather than in the order they were read.
                List<Point> detectPoints = new ArrayList<>();
                detectPoints.add(p1);
                detectPoints.add(p2);
                detectPoints.add(p4);
                detectPoints.add(p3);
                MLDocumentSkewCorrectionCoordinateInput input = new MLDocumentSkewCorrectionCoordinateInput(detectPoints);
                // Call the image correction API.
                Task<MLDocumentSkewCorrectionResult> correctTask = analyzer.asyncDocumentSkewCorrect(frame, input);
                correctTask.addOnSuccessListener(new OnSuccessListener<MLDocumentSkewCorrectionResult>() {
                    @Override
                    public void onSuccess(MLDocumentSkewCorrectionResult result) {
                        // Obtain the corrected image.
                        Bitmap correctedImage = result.getCorrected();
                        // The corrected bitmap replaces the shown one, so a later tap on tv_pai
                        // corrects the already corrected image.
                        iv_show.setImageBitmap(correctedImage);
                        Log.e("testaaa","校正成功");

                        // The analyzer is stopped once correction ends, here on success and below
                        // on failure.
                        if (analyzer != null) {
                            try {
                                analyzer.stop();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e("testaaa","校正失败");
                        if (analyzer != null) {
                            try {
                                analyzer.stop();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // A failed detection is only logged, and the displayed image stays as it was.
                Log.e("testaaa","检测失败");
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
