package com.alterex.eye.aayanhushijigouban.ui.activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.FileProvider;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.jgb.JGBUtilKt;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinConstantFileKt;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.ChatAskStatusBean;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.JsMethodPicUrlParams;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.Base64Util;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.DocumentCorrectImageView;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzer;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzerFactory;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzerSetting;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewDetectResult;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WebPageShellHomePage extends BaseWebViewActivity implements View.OnClickListener, OnRefreshListener, Animation.AnimationListener, DialogManager.DialogListener {
    private TextView title;
    private Uri mUritempFile;
    private String data = "";
    private boolean base64mode = false;
    private View top;
    private DocumentCorrectImageView iv_documetscan;
    private RelativeLayout rl_jiaozhengviews;
    private MLDocumentSkewCorrectionAnalyzer analyzer;
    private MLFrame frame;

    private void jumpToNext() {
        LogUtil.e("跳转下一界面", "jumpToNext");
        boolean loginornot = getSharedPreferences("islogin_eyenurse", MODE_PRIVATE).getBoolean("login", false);
        if (loginornot) {
            LogUtil.e("跳转到主界面", "已经登录");
            //已经登录，前往主界面
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            //未登录，跳转登录界面
            getSharedPreferences("islogin_eyenurse", MODE_PRIVATE).edit().putBoolean("islogin_eyenurse", false).commit();
            LoginPhoneActivity.launch(this);
            finish();
        }
    }

    @JavascriptInterface
    public void hideTop() {
        top.setVisibility(View.GONE);
    }

    @JavascriptInterface
    public void callNativeDismiss() {
        finish();
    }

    @JavascriptInterface
    public void callPatientData(String orderId) {
        HttpParams params = new HttpParams();
        params.put("orderId", orderId);
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/app/order/getOrderInformation").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                ChatAskStatusBean dataBean = gson.fromJson(response, ChatAskStatusBean.class);
                if (dataBean.getError() == -1) {
                    dataBean.getData().setName(dataBean.getData().getPatient_name());
                    EventBus.getDefault().postSticky(dataBean.getData());
                    startActivity(new Intent(WebPageShellHomePage.this, ChatCheckPatientInfoActivity.class));
                } else {
                    ToastUtil.show(dataBean.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    @JavascriptInterface
    public void openAskList() {
        startActivity(new Intent(this, WenZhenActivity.class));
    }

    @JavascriptInterface
    public void openAskPage() {
        startActivity(new Intent(this, WenZhenRequestActivity.class));
    }

    @JavascriptInterface
    public void setWebPageTitle(final String web_title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                title.setText(web_title);
                Log.e("web_title", web_title);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 0:
                        String eyenurse = getFilesDir().getAbsolutePath() + "/eyenurse.jpg";
                        mUritempFile = TakePhotoUtil.startPhotoZoom(this, 350, 350, data.getData(), eyenurse, 2);
                        break;
                    case 1:
                        mLocalLoadingDialog.setCanceledOnTouchOutside(false);
                        mLocalLoadingDialog.show();
                        //调用相机获取到的原图
                        File file = new File(getFilesDir().getAbsolutePath(), IMAGE_FILE_NAME);
                        Uri photoURI;
                        if (Build.VERSION.SDK_INT >= 24) {
                            photoURI = FileProvider.getUriForFile(this, "com.alterex.eye.aayanhushijigouban.fileprovider", file);
                        } else {
                            photoURI = Uri.fromFile(file);
                        }
                        try {
                            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(photoURI));
                            if (needRegular) {
                                getRegularBitmapAndUpload(bitmap);
                            } else {
                                uploadPic(bitmap);
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        String imagePath = this.data;
                        if (mUritempFile != null) {
                            try {
                                uploadPic(BitmapFactory.decodeStream(getContentResolver().openInputStream(mUritempFile)));
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 3:
                        String eyenurse1 = getFilesDir().getAbsolutePath() + "/eyenurse.jpg";
                        mUritempFile = TakePhotoUtil.startPhotoZoom(this, 350, 350, data.getData(), eyenurse1, 2);
                        break;
                    case 49374: {
                        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                        if (scanResult != null) {
                            if (scanResult.getContents() != null) {
                                String resultStr = scanResult.getContents();
                                if (resultStr.startsWith("BT")) {
                                    //去掉BT标记
                                    String bluetoothInfo = resultStr.replace("BT", "");
                                } else if (!TextUtils.isEmpty(resultStr) && resultStr.contains("hospitalLoginWithQrCode")) {
                                    requestLoginPc(resultStr);
                                } else if (!TextUtils.isEmpty(resultStr) && (resultStr.contains("m.clinic-a.example") || resultStr.contains("m.clinic-b.example"))) {
                                    Intent intent = new Intent();
                                    intent.setClass(WebPageShellHomePage.this, WebPageShell.class);
                                    intent.putExtra("url", resultStr);
                                    startActivity(intent);
                                } else if (resultStr.startsWith("VC")) {
                                    //VC扫码
                                    hexiaoById(resultStr.replace("VC", ""), "VC");
                                } else if (resultStr.startsWith("RC")) {
                                    //RC扫码
                                    hexiaoById(resultStr.replace("RC", ""), "RC");
                                } else if (resultStr.startsWith("WC")) {
                                    //优惠券
                                    showWriteOffDialog(resultStr.replace("WC", ""), "WC");
                                } else if (resultStr.startsWith("WSG")) {
                                    //服务商品
                                    showWriteOffDialog(resultStr.replace("WSG", ""), "WSG");
                                } else if (resultStr.startsWith("OD")) {
                                    //订单核销
                                    hexiaoByIdOD(resultStr.replace("OD", ""));
                                } else if (resultStr.startsWith("WVT")) {
                                    //视觉训练核销
                                    showWriteOffDialog(resultStr.replace("WVT", ""), "WVT");
                                } else {
                                    ToastUtil.show("不能识别的二维码");
                                }
                            }
                        }
                        break;
                    }
                }
        }
    }

    private void hexiaoByIdOD(final String id) {
        HttpParams params = new HttpParams();
        params.put("orderId", id);
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/eye/hospital/order/rogConfirm").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String error = object.getString("error");
                    if ("-1".equals(error)) {
                        ToastUtil.showLong("核销成功");
                        Intent intent = new Intent();
                        intent.setClass(WebPageShellHomePage.this, WebPageShell.class);
                        String url = KotlinConstantFileKt.getOrderDetail() + id + "&token=" + JGBUtilKt.getToken();
                        intent.putExtra("url", url);
                        startActivity(intent);
                    } else {
                        String msg = object.getString("msg");
                        ToastUtil.showLong(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }


    private void showWriteOffDialog(final String resultStr, final String type) {
        DialogManager.generalYesOrNoNoPicDialog(this, new DialogManager.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (type.equals("WC")) {
                    hexiaoByIdWC(resultStr, "WC");
                } else if (type.equals("WSG")) {
                    hexiaoByIdWSG(resultStr, "WSG");
                } else if (type.equals("WVT")) {
                    hexiaoByIdWVT(resultStr, "WVT");
                }
            }
        }, "提示", "确认核销吗？", "确认核销", "取消").show();
    }

    private void hexiaoById(final String id, final String tag) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/eye/hospital/order/writeOffRegOrders").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String error = object.getString("error");
                    if ("-1".equals(error) || "12".equals(error) || "13".equals(error)) {
                        if ("VC".equals(tag)) {
                            Intent intent = new Intent();
                            intent.setClass(WebPageShellHomePage.this, WebPageShell.class);
                            String url = KotlinConstantFileKt.getMianfeiShiLiJianCha() + id + "&token=" + JGBUtilKt.getToken();
                            intent.putExtra("url", url);
                            startActivity(intent);
                        } else if ("RC".equals(tag)) {
                            Intent intent = new Intent();
                            intent.setClass(WebPageShellHomePage.this, WebPageShell.class);
                            String url = KotlinConstantFileKt.getYujianFenzhen() + JGBUtilKt.getToken();
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                        if ("-1".equals(error)) {
                            ToastUtil.showLong("凭证已核销");
                        }
                        if ("12".equals(error)) {
                            ToastUtil.showLong("订单已取消无法核销");
                        }
                        if ("13".equals(error)) {
                            ToastUtil.showLong("订单已作废无法核销");
                        }
                    } else if ("11".equals(error)) {
                        ToastUtil.showLong("非本机构订单无法核销");
                    } else {
                        ToastUtil.show("核销失败，请检查后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });

    }

    private void hexiaoByIdWVT(final String id, final String tag) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/eye/hospital/visual/training/writeOffVisualTrainReg").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String error = object.getString("error");
                    if ("-1".equals(error)) {
                        ToastUtil.showLong("核销成功");
                    } else {
                        String msg = object.getString("msg");
                        ToastUtil.showLong(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });

    }


    private void hexiaoByIdWSG(final String id, final String tag) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/eye/hospital/order/writeServiceGoods").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String error = object.getString("error");
                    if ("-1".equals(error)) {
                        ToastUtil.showLong("核销成功");
                    } else {
                        String msg = object.getString("msg");
                        ToastUtil.showLong(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });

    }


    private void hexiaoByIdWC(final String id, final String tag) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        HttpManager.get(AppNetConfig.domainName + "/newdeparture/eye/hospital/coupon/writeOffCoupon").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String error = object.getString("error");
                    if ("-1".equals(error)) {
                        ToastUtil.showLong("核销成功");
                    } else {
                        String msg = object.getString("msg");
                        ToastUtil.showLong(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });

    }

    private void requestLoginPc(final String url) {
        if (JGBUtilKt.getToken() == null || "".equals(JGBUtilKt.getToken())) {
            ToastUtil.showLong("二维码已过期或当前账号异常，请重新登录后再试");
            return;
        }
        if (!isApiHostUrl(url)) {
            ToastUtil.show("不能识别的二维码");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("token", JGBUtilKt.getToken());
        HttpManager.get(url).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String error = object.getString("error");
                    ToastUtil.show(object.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    private boolean isApiHostUrl(String url) {
        Uri target = Uri.parse(url);
        Uri api = Uri.parse(String.valueOf(AppNetConfig.domainName));
        String host = target.getHost();
        String scheme = target.getScheme();
        return host != null && scheme != null
                && host.equalsIgnoreCase(api.getHost())
                && scheme.equalsIgnoreCase(api.getScheme());
    }

    private Bitmap bitmap;
    private String IMAGE_FILE_NAME = "face.jpg";
    private boolean needRegular = false;

    private void getRegularBitmapAndUpload(Bitmap bitmap) {
        MLDocumentSkewCorrectionAnalyzerSetting setting = new MLDocumentSkewCorrectionAnalyzerSetting.Factory().create();
        analyzer = MLDocumentSkewCorrectionAnalyzerFactory.getInstance().getDocumentSkewCorrectionAnalyzer(setting);
        frame = MLFrame.fromBitmap(this.bitmap);
        Task<MLDocumentSkewDetectResult> task = analyzer.asyncDocumentSkewDetect(frame);
        task.addOnSuccessListener(new OnSuccessListener<MLDocumentSkewDetectResult>() {
            @Override
            public void onSuccess(MLDocumentSkewDetectResult documentSkewResult) {
                Log.e("testaaa", "检测成功");
                if (documentSkewResult.getResultCode() != 0) {//文档歪斜纠正失败
                    ToastUtil.show("未识别到可用于矫正的图片");
                } else {
                    Point pointLT = documentSkewResult.getLeftTopPosition();
                    Point pointRT = documentSkewResult.getRightTopPosition();
                    Point pointRB = documentSkewResult.getRightBottomPosition();
                    Point pointLB = documentSkewResult.getLeftBottomPosition();
                    Point[] correctionVertexes = {pointLT, pointRT, pointRB, pointLB};
                    rl_jiaozhengviews.setVisibility(View.VISIBLE);
                    iv_documetscan.setImageBitmap(WebPageShellHomePage.this.bitmap);
                    iv_documetscan.setPoints(correctionVertexes);
                }
                mLocalLoadingDialog.dismiss();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("testaaa", "检测失败");
                mLocalLoadingDialog.dismiss();
                ToastUtil.show("未识别到可用于矫正的图片");
            }
        });
    }

    private void uploadPicRegular(Bitmap bitmap) {
        File imageFile = new File(getFilesDir().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
        //文件不存在就创建一个文件
        if (!imageFile.exists()) {
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //将bitmap存储到imageFile中
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (imageFile.exists()) {
            uploadImageNet(imageFile);
        }
    }

    private void uploadPic(Bitmap bitmap) {
        File imageFile = new File(getFilesDir().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
        //文件不存在就创建一个文件
        if (!imageFile.exists()) {
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //将bitmap存储到imageFile中
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, (int) (800), (int) (800), true);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (imageFile.exists()) {
            if (base64mode) {
                String base64 = Base64Util.byte2String(FileUtil.reaFileFromSDcard(imageFile.getAbsolutePath()));
                JsMethodPicUrlParams jsMethodPicUrlParams = new JsMethodPicUrlParams();
                jsMethodPicUrlParams.setType("camera");
                jsMethodPicUrlParams.setBase64(base64);
                Gson gson = new Gson();
                String paramsScrop = gson.toJson(jsMethodPicUrlParams);
                mWebView.loadUrl("javascript:listenNativeMessage(" + paramsScrop + ")");
                mLocalLoadingDialog.dismiss();
            } else {
                uploadImageNet(imageFile);
            }
        }
    }

    private void uploadImageNet(File file) {
        PostRequest postRequest = (PostRequest) HttpManager.post(AppNetConfig.domainName + "/newdeparture/cloud/uploadFile")
                .params("file", file, file.getName(), new ProgressResponseCallBack() {
                    @Override
                    public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {

                    }
                });
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.e("upload", e.toString());
                mLocalLoadingDialog.dismiss();
                Toast.makeText(WebPageShellHomePage.this, R.string.picture_upload_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                Log.e("testaaa", response);
                rl_jiaozhengviews.setVisibility(View.GONE);
                try {
                    JSONObject responseJson = new JSONObject(response);
                    if (responseJson.optInt("error") == -1) {
                        String data = responseJson.optString("data");
                        if (data.startsWith("http")) {
                            JsMethodPicUrlParams jsMethodPicUrlParams = new JsMethodPicUrlParams();
                            jsMethodPicUrlParams.setType("camera");
                            jsMethodPicUrlParams.setUrl(data);
                            Gson gson = new Gson();
                            String paramsScrop = gson.toJson(jsMethodPicUrlParams);
                            mWebView.loadUrl("javascript:listenNativeMessage(" + paramsScrop + ")");
                        } else {
                            ToastUtil.show("未能获取到上传成功链接");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mLocalLoadingDialog.dismiss();
            }
        });
    }

}
