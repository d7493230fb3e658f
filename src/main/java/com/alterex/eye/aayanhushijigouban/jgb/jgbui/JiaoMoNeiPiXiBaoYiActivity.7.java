package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.Sw7000ResultBean;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectJiaomoneipixibaoActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.DocumentCorrectImageView;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzer;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionCoordinateInput;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionResult;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JiaoMoNeiPiXiBaoYiActivity extends BaseActivity implements View.OnClickListener {

    private DocumentCorrectImageView iv_documetscan;
    private MLDocumentSkewCorrectionAnalyzer analyzer;
    private MLFrame frame;
    private RelativeLayout linear1, linear2,rl_jiaozhengviews;
    private boolean ischeckl, ischeckr;
    private boolean iszhulclick;
    InputMethodManager imm;
    private List<String> list = new ArrayList<>();
    private boolean iszhurclick = false;

    private EditText et_you_yan_0_100;
    private EditText et_you_yan_100_175;
    private EditText et_you_yan_175_250;
    private EditText et_you_yan_250_325;
    private EditText et_you_yan_325_400;
    private EditText et_you_yan_4;
    private EditText et_you_yan_400_475;
    private EditText et_you_yan_475_550;
    private EditText et_you_yan_5;
    private EditText et_you_yan_550_625;
    private EditText et_you_yan_6;
    private EditText et_you_yan_625_700;
    private EditText et_you_yan_6a;
    private EditText et_you_yan_7;
    private EditText et_you_yan_700;
    private EditText et_you_yan_8;
    private EditText et_you_yan_9;
    private EditText et_you_yan_avg;
    private EditText et_you_yan_cct;
    private EditText et_you_yan_cd;
    private EditText et_you_yan_cv;
    private EditText et_you_yan_max;
    private EditText et_you_yan_min;
    private EditText et_you_yan_num;
    private EditText et_you_yan_sd;
    private EditText et_you_yan_sem;
    private EditText et_zuo_yan_0_100;
    private EditText et_zuo_yan_100_175;
    private EditText et_zuo_yan_175_250;
    private EditText et_zuo_yan_250_325;
    private EditText et_zuo_yan_325_400;
    private EditText et_zuo_yan_4;
    private EditText et_zuo_yan_400_475;
    private EditText et_zuo_yan_475_550;
    private EditText et_zuo_yan_5;
    private EditText et_zuo_yan_550_625;
    private EditText et_zuo_yan_6;
    private EditText et_zuo_yan_625_700;
    private EditText et_zuo_yan_6a;
    private EditText et_zuo_yan_7;
    private EditText et_zuo_yan_700;
    private EditText et_zuo_yan_8;
    private EditText et_zuo_yan_9;
    private EditText et_zuo_yan_avg;
    private EditText et_zuo_yan_cct;
    private EditText et_zuo_yan_cd;
    private EditText et_zuo_yan_cv;
    private EditText et_zuo_yan_max;
    private EditText et_zuo_yan_min;
    private EditText et_zuo_yan_num;
    private EditText et_zuo_yan_sd;
    private EditText et_zuo_yan_sem;

    // 通过裁剪生成的文件保存的路径
    private String mImagePath = Environment.getExternalStorageDirectory().getPath() + "/eyenurse.jpg";

    // 裁剪图片后的临时文件 Uri
    private Uri mUritempFile;
    private int operateType = 0;
    private List<LocalMedia> selectList;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_confirm:
                // A second tap within 1000 ms is ignored, so one press starts only one correction.
                if (AntiShake.getInstance().checkDoubleClick(1000L)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                startJiaoZheng();
                break;
            case R.id.fl_cancel:
                rl_jiaozhengviews.setVisibility(View.GONE);
                break;
            case R.id.tv_save:
                // The same 1000 ms guard keeps a double tap from saving twice and finishing twice.
                if (AntiShake.getInstance().checkDoubleClick(1000L)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // Nothing is saved and the screen stays open unless checkNotEmpty passes.
                if (checkNotEmpty()) {
                    // Every field is stored as trimmed text, never parsed as a number. An empty
                    // box is stored as "". The "you_yan" boxes fill the R setters and the
                    // "zuo_yan" boxes fill the matching L setters.
                    Sw7000ResultBean sw7000ResultBean=new Sw7000ResultBean();
                    sw7000ResultBean.setRCells(TextUtils.isEmpty(et_you_yan_num.getText()) ? "" :et_you_yan_num.getText().toString().trim());
                    sw7000ResultBean.setRDensity(TextUtils.isEmpty(et_you_yan_cd.getText()) ? "" :et_you_yan_cd.getText().toString().trim());
                    sw7000ResultBean.setRAreaAvg(TextUtils.isEmpty(et_you_yan_avg.getText()) ? "" :et_you_yan_avg.getText().toString().trim());
                    sw7000ResultBean.setRAreaSD(TextUtils.isEmpty(et_you_yan_sd.getText()) ? "" :et_you_yan_sd.getText().toString().trim());

                    sw7000ResultBean.setRSEM(TextUtils.isEmpty(et_you_yan_sem.getText()) ? "" :et_you_yan_sem.getText().toString().trim());
                    sw7000ResultBean.setRCV(TextUtils.isEmpty(et_you_yan_cv.getText()) ? "" :et_you_yan_cv.getText().toString().trim());
                    sw7000ResultBean.setRMax(TextUtils.isEmpty(et_you_yan_max.getText()) ? "" :et_you_yan_max.getText().toString().trim());
                    sw7000ResultBean.setRMin(TextUtils.isEmpty(et_you_yan_min.getText()) ? "" :et_you_yan_min.getText().toString().trim());
                    sw7000ResultBean.setREx(TextUtils.isEmpty(et_you_yan_6a.getText()) ? "" :et_you_yan_6a.getText().toString().trim());
                    sw7000ResultBean.setRCCT(TextUtils.isEmpty(et_you_yan_cct.getText()) ? "" :et_you_yan_cct.getText().toString().trim());

                    sw7000ResultBean.setLCells(TextUtils.isEmpty(et_zuo_yan_num.getText()) ? "" :et_zuo_yan_num.getText().toString().trim());
                    sw7000ResultBean.setLDensity(TextUtils.isEmpty(et_zuo_yan_cd.getText()) ? "" :et_zuo_yan_cd.getText().toString().trim());
                    sw7000ResultBean.setLAreaAvg(TextUtils.isEmpty(et_zuo_yan_avg.getText()) ? "" :et_zuo_yan_avg.getText().toString().trim());
                    sw7000ResultBean.setLAreaSD(TextUtils.isEmpty(et_zuo_yan_sd.getText()) ? "" :et_zuo_yan_sd.getText().toString().trim());

                    sw7000ResultBean.setLSEM(TextUtils.isEmpty(et_zuo_yan_sem.getText()) ? "" :et_zuo_yan_sem.getText().toString().trim());
                    sw7000ResultBean.setLCV(TextUtils.isEmpty(et_zuo_yan_cv.getText()) ? "" :et_zuo_yan_cv.getText().toString().trim());
                    sw7000ResultBean.setLMax(TextUtils.isEmpty(et_zuo_yan_max.getText()) ? "" :et_zuo_yan_max.getText().toString().trim());
                    sw7000ResultBean.setLMin(TextUtils.isEmpty(et_zuo_yan_min.getText()) ? "" :et_zuo_yan_min.getText().toString().trim());
                    sw7000ResultBean.setLEx(TextUtils.isEmpty(et_zuo_yan_6a.getText()) ? "" :et_zuo_yan_6a.getText().toString().trim());
                    sw7000ResultBean.setLCCT(TextUtils.isEmpty(et_zuo_yan_cct.getText()) ? "" :et_zuo_yan_cct.getText().toString().trim());

                    // The ten ranged boxes map in ascending order to Poly1 through Poly10. For
                    // example, 0_100 goes to Poly1 and 700 goes to Poly10. Keep this order if a
                    // range is added.
                    sw7000ResultBean.setRPoly1(TextUtils.isEmpty(et_you_yan_0_100.getText()) ? "" :et_you_yan_0_100.getText().toString().trim());
                    sw7000ResultBean.setRPoly2(TextUtils.isEmpty(et_you_yan_100_175.getText()) ? "" :et_you_yan_100_175.getText().toString().trim());
                    sw7000ResultBean.setRPoly3(TextUtils.isEmpty(et_you_yan_175_250.getText()) ? "" :et_you_yan_175_250.getText().toString().trim());
                    sw7000ResultBean.setRPoly4(TextUtils.isEmpty(et_you_yan_250_325.getText()) ? "" :et_you_yan_250_325.getText().toString().trim());
                    sw7000ResultBean.setRPoly5(TextUtils.isEmpty(et_you_yan_325_400.getText()) ? "" :et_you_yan_325_400.getText().toString().trim());
                    sw7000ResultBean.setRPoly6(TextUtils.isEmpty(et_you_yan_400_475.getText()) ? "" :et_you_yan_400_475.getText().toString().trim());
                    sw7000ResultBean.setRPoly7(TextUtils.isEmpty(et_you_yan_475_550.getText()) ? "" :et_you_yan_475_550.getText().toString().trim());
                    sw7000ResultBean.setRPoly8(TextUtils.isEmpty(et_you_yan_550_625.getText()) ? "" :et_you_yan_550_625.getText().toString().trim());
                    sw7000ResultBean.setRPoly9(TextUtils.isEmpty(et_you_yan_625_700.getText()) ? "" :et_you_yan_625_700.getText().toString().trim());
                    sw7000ResultBean.setRPoly10(TextUtils.isEmpty(et_you_yan_700.getText()) ? "" :et_you_yan_700.getText().toString().trim());

                    sw7000ResultBean.setLPoly1(TextUtils.isEmpty(et_zuo_yan_0_100.getText()) ? "" :et_zuo_yan_0_100.getText().toString().trim());
                    sw7000ResultBean.setLPoly2(TextUtils.isEmpty(et_zuo_yan_100_175.getText()) ? "" :et_zuo_yan_100_175.getText().toString().trim());
                    sw7000ResultBean.setLPoly3(TextUtils.isEmpty(et_zuo_yan_175_250.getText()) ? "" :et_zuo_yan_175_250.getText().toString().trim());
                    sw7000ResultBean.setLPoly4(TextUtils.isEmpty(et_zuo_yan_250_325.getText()) ? "" :et_zuo_yan_250_325.getText().toString().trim());
                    sw7000ResultBean.setLPoly5(TextUtils.isEmpty(et_zuo_yan_325_400.getText()) ? "" :et_zuo_yan_325_400.getText().toString().trim());
                    sw7000ResultBean.setLPoly6(TextUtils.isEmpty(et_zuo_yan_400_475.getText()) ? "" :et_zuo_yan_400_475.getText().toString().trim());
                    sw7000ResultBean.setLPoly7(TextUtils.isEmpty(et_zuo_yan_475_550.getText()) ? "" :et_zuo_yan_475_550.getText().toString().trim());
                    sw7000ResultBean.setLPoly8(TextUtils.isEmpty(et_zuo_yan_550_625.getText()) ? "" :et_zuo_yan_550_625.getText().toString().trim());
                    sw7000ResultBean.setLPoly9(TextUtils.isEmpty(et_zuo_yan_625_700.getText()) ? "" :et_zuo_yan_625_700.getText().toString().trim());
                    sw7000ResultBean.setLPoly10(TextUtils.isEmpty(et_zuo_yan_700.getText()) ? "" :et_zuo_yan_700.getText().toString().trim());

                    // The boxes numbered 4 to 9 map to Pleo4 to Pleo9 by the same number. The box
                    // named 6a is stored in Ex above, not here.
                    sw7000ResultBean.setRPleo4(TextUtils.isEmpty(et_you_yan_4.getText()) ? "" :et_you_yan_4.getText().toString().trim());
                    sw7000ResultBean.setRPleo5(TextUtils.isEmpty(et_you_yan_5.getText()) ? "" :et_you_yan_5.getText().toString().trim());
                    sw7000ResultBean.setRPleo6(TextUtils.isEmpty(et_you_yan_6.getText()) ? "" :et_you_yan_6.getText().toString().trim());
                    sw7000ResultBean.setRPleo7(TextUtils.isEmpty(et_you_yan_7.getText()) ? "" :et_you_yan_7.getText().toString().trim());
                    sw7000ResultBean.setRPleo8(TextUtils.isEmpty(et_you_yan_8.getText()) ? "" :et_you_yan_8.getText().toString().trim());
                    sw7000ResultBean.setRPleo9(TextUtils.isEmpty(et_you_yan_9.getText()) ? "" :et_you_yan_9.getText().toString().trim());

                    sw7000ResultBean.setLPleo4(TextUtils.isEmpty(et_zuo_yan_4.getText()) ? "" :et_zuo_yan_4.getText().toString().trim());
                    sw7000ResultBean.setLPleo5(TextUtils.isEmpty(et_zuo_yan_5.getText()) ? "" :et_zuo_yan_5.getText().toString().trim());
                    sw7000ResultBean.setLPleo6(TextUtils.isEmpty(et_zuo_yan_6.getText()) ? "" :et_zuo_yan_6.getText().toString().trim());
                    sw7000ResultBean.setLPleo7(TextUtils.isEmpty(et_zuo_yan_7.getText()) ? "" :et_zuo_yan_7.getText().toString().trim());
                    sw7000ResultBean.setLPleo8(TextUtils.isEmpty(et_zuo_yan_8.getText()) ? "" :et_zuo_yan_8.getText().toString().trim());
                    sw7000ResultBean.setLPleo9(TextUtils.isEmpty(et_zuo_yan_9.getText()) ? "" :et_zuo_yan_9.getText().toString().trim());

                    // Empty entries in list are dropped, so PicsExt holds only non-empty strings.
                    // If list is empty, PicsExt is an empty list, not null.
                    List<String> list1=new ArrayList<>();
                    if (list.size()>0){
                        for (int i = 0; i <list.size() ; i++) {
                            if (!TextUtils.isEmpty(list.get(i))){
                                list1.add(list.get(i));
                            }
                        }
                    }
                    sw7000ResultBean.setPicsExt(list1);

                    // The saved result is stored as one JSON string under "refractionData". Each
                    // save replaces whatever an earlier save stored.
                    SPUtil.put("refractionData", GsonTools.createGsonString(sw7000ResultBean));
                    ToastUtil.show("保存成功");
                    finish();
                }
                break;
            // Both views lead to the connection screen, and this screen closes so it does not stay
            // in the back stack.
            case R.id.ll_status:
            case R.id.tv_check_detail:
                if (AntiShake.getInstance().checkDoubleClick(1000L)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                startActivity(new Intent(JiaoMoNeiPiXiBaoYiActivity.this, ConnectJiaomoneipixibaoActivity.class));
                finish();
                break;
            case R.id.tv_back:
                finish();
                break;

        }
        // This second switch runs after the first one for every click. The ids it handles must not
        // also return early above.
        switch (view.getId()) {
            case R.id.r_tv_k1:
                break;
            // Closing either panel clears all four selection flags and hides the keyboard, so no
            // check state carries over to the next time a panel opens.
            case R.id.linear1:
                linear1.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;

                ischeckl=false;
                iszhulclick=false;
                // imm must be set before these panels can be clicked, or this call throws.
                imm.hideSoftInputFromWindow(JiaoMoNeiPiXiBaoYiActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.linear2:
                linear2.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;

                ischeckl=false;
                iszhulclick=false;
                imm.hideSoftInputFromWindow(JiaoMoNeiPiXiBaoYiActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                break;
        }
    }

    private void startJiaoZheng() {
        // The dialog is dismissed on the failure path below, not on the success path. On success,
        // uploadReal receives the corrected bitmap and is left to end the loading state.
        mLocalLoadingDialog.show();
        Point[] cropPoints = iv_documetscan.getCropPoints();
        // Correction runs only when at least four crop points exist. With fewer, nothing is sent
        // to the analyzer, and the loading dialog shown above is never dismissed here.
        if (cropPoints.length > 3) {
            Point point0 = cropPoints[0];
            Point point1 = cropPoints[1];
            Point point2 = cropPoints[2];
            Point point3 = cropPoints[3];
            List<Point> pointsList = new ArrayList<Point>();
            pointsList.add(point0);
            pointsList.add(point1);
            // The order passed is 0, 1, 3, 2, not the order getCropPoints returns: the corner list
            // is handed to the analyzer with the third and fourth points swapped. Keep this swap
            // in step with the order DocumentCorrectImageView gives its points, or the corrected
            // image comes out twisted.
            pointsList.add(point3);
            pointsList.add(point2);
            MLDocumentSkewCorrectionCoordinateInput mlDocumentSkewCorrectionCoordinateInput
                    = new MLDocumentSkewCorrectionCoordinateInput(pointsList);
            // The analyzer works on the frame field, so that frame must already hold the image the
            // crop points were drawn on before the confirm button is pressed.
            analyzer.asyncDocumentSkewCorrect(frame, mlDocumentSkewCorrectionCoordinateInput)
                    .addOnSuccessListener(new OnSuccessListener<MLDocumentSkewCorrectionResult>() {
                        @Override
                        public void onSuccess(MLDocumentSkewCorrectionResult documentSkewCorrectionResult) {
                            uploadReal(documentSkewCorrectionResult.getCorrected());
                            Log.e("testaaa", "校正成功");
                            if (analyzer != null) {
                                try {
                                    // The analyzer is stopped after the first result, success or
                                    // failure. A second correction on this screen needs a fresh
                                    // analyzer.
                                    analyzer.stop();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            mLocalLoadingDialog.dismiss();
                            ToastUtil.show("矫正失败");
                            Log.e("testaaa", "校正失败");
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
    }

    //检测权限
    private void checkPermisions(String prompt) {
        // The picker opens only when the camera and storage check passes. The prompt argument is
        // not used.
        boolean hasPermission = PermissionUtils.checkHasCameraStoragePermissions(this, getResources().getString(R.string.permisson_camera_storage));
        if (hasPermission) {
            makeSureMethodByOperateType();
        }
    }

    /*
    按操作类型打开相册选择图片
     */
    private void makeSureMethodByOperateType() {
        // Types 1, 2 and 3 all open the same single-image gallery with the same request code. Any
        // other value, including the default 0, does nothing.
        switch (operateType) {
            case 1:
                PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case 2:
            case 3:
                PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
        }
    }


    private void checkPermissionAndrTakePhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The runtime request is made only on API level 23 and up. Older versions grant these
            // permissions at install time, so the picker opens directly.
            AndPermission.with(this).runtime().permission(Permission.Group.CAMERA, Permission.Group.STORAGE).onDenied(new Action<List<String>>() {

                @Override
                public void onAction(List<String> permissions) {
                    // If a permission was permanently denied, asking again cannot show a prompt,
                    // so the user is sent to the settings dialog instead.
                    if (AndPermission.hasAlwaysDeniedPermission(JiaoMoNeiPiXiBaoYiActivity.this, permissions)) {
                        //权限被拒绝
                        PermissionManager.getInstance().showSettingDialog(JiaoMoNeiPiXiBaoYiActivity.this, permissions);
                    } else {
                        ToastUtil.show("不开启权限无法拍照");
                    }
                }
                //权限允许
            }).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    makeSureMethodByOperateType();
                }
            }).start();
        } else {
            makeSureMethodByOperateType();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:// 当选择拍照时调用
                    // The picked image is cropped to 350 by 350. The crop result comes back under
                    // request code 2, which reads mUritempFile.
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, 350, 350, data.getData(), mImagePath, 2);
                    break;
                case 1:
                    break;
                case 2:
                    // mUritempFile is set only when a crop was started under request code 0 or 3.
                    // If it is null, the result is ignored.
                    if (mUritempFile != null) {
                        try {
                            // If the file cannot be opened, the exception is only logged and
                            // nothing is uploaded.
                            Bitmap bitmap = BitmapFactory.decodeStream(this.getContentResolver().openInputStream(mUritempFile));
                            uploadPic(bitmap);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case 3:
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, 350, 350, data.getData(), mImagePath, 2);
                    break;

                case PictureConfig.CHOOSE_REQUEST:
                    selectList = PictureSelector.obtainSelectorList(data);
                    // An empty selection returns without uploading anything.
                    if (selectList.size() == 0) {
                        return;
                    }
                    String filePath;
                    // Content-scheme paths are parsed as URIs, while plain paths are wrapped as
                    // file URIs first. Both are then resolved to a file system path for upload.
                    if (PictureMimeType.isContent(selectList.get(0).getPath())) {
                        filePath = APPUtil.getRealPathFromURI(this, Uri.parse(selectList.get(0).getPath()));
                    } else {
                        filePath = APPUtil.getRealPathFromURI(this, Uri.fromFile(new File(selectList.get(0).getPath())));
                    }

                    // If filePath is null, this constructor throws.
                    File file = new File(filePath);
                    uploadImageNetNew(file);
                    break;
            }
        }

    }

}
