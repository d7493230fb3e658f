/*
 * Collects a patient's consultation form (symptom, description, allergy and history flags, and up
 * to six uploaded photos), prefills it from the last submitted record, and turns it into an order.
 * onCreate builds the views, reads the intent extras, starts loading the previous record and, for
 * a non-"0" price, fetches a VIP price. The confirm button runs a chain: an overlay-permission
 * prompt on the first tap for types 7, 8 and 9, then field checks in verifyAndSubmit, then camera
 * and microphone checks by type, then submitInfoAndOrder. That method creates the order through
 * the hospital consultation endpoint or through submitOrder, and the result leads to payment, an
 * order screen, or a call via checkOrderDetailAndCall. Photo state is shared between list
 * (uploaded URLs) and pics (grid rows), and resetPatientPhotos rebuilds pics from list after every
 * change.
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
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.TrablePhotosAdapter;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.CreateConsultResultBean;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.LatestIllnessBean;
import com.alterex.eye.aayanhushijigouban.model.PatientOrderBean;
import com.alterex.eye.aayanhushijigouban.model.WeChatPayInfoBean;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.CreateConsultParams;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.PayInfoParams;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.SubmitAskOrderBean;
import com.alterex.eye.aayanhushijigouban.model.trtc.UserModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LoadingDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.PatientPhotoUrlBean;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives three kinds of callback: view clicks, SelectItemDialog choices told apart by requestId,
 * and photo-grid taps and removals from TrablePhotosAdapter.
 */
public class PatientTxtPicEditActivity extends BaseActivity implements View.OnClickListener, SelectItemDialog.OnSelectListener, TrablePhotosAdapter.updateCallback {

    private TextView tv_confirm;
    private TextView tv_trouble_count;
    private EditText et_trouble;
    private TextView tv_troubledesc_count;
    private EditText et_troubledesc;
    private SelectItemDialog selectItemDialog;
    private TextView tv_allergy;
    private TextView tv_history;
    private RecyclerView rv_trouble_photos;
    private RecyclerView.Adapter adapter;
    /**
     * Uploaded photo URLs in the order they were added. This list is the source for the
     * comma-joined photos field and for rebuilding pics.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Backing list handed to the adapter. It holds one row per URL in list, then an add slot with
     * a null url while list has fewer than six entries, plus a temporary not-uploaded row while an
     * upload runs.
     */
    private List<PatientPhotoUrlBean> pics = new ArrayList<>();
    private String docUid;
    private String patientId;
    private String patientName;
    /**
     * Index in pics of the placeholder that addUnloadedPic inserts just before the add slot. The
     * progress runnable in updateUnloadPic reads this index.
     */
    private int uploadingPosition;
    /**
     * Request codes passed to TakePhotoUtil and matched in onActivityResult. They are a separate
     * numbering from the REQUEST_ID values used by the selection dialog.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int SELECT_PIC_KITKAT = 3;
    /**
     * Price string from the intent. In submitOrder, "0" or "" takes the free path, and onCreate
     * skips the VIP lookup only for "0".
     */
    private String price;
    /**
     * Consultation type from the "type" extra, 0 when absent. It chooses the title, the
     * permissions checked, the free-order branch and the payment report type.
     */
    private int type;
    private boolean isFastAsk;
    private Uri mUritempFile;
    /**
     * Header text, also sent as the order and payment title. submitOrder may rewrite it for fast
     * asks.
     */
    private String title = "";
    /**
     * Allergy and history flags: 1 means present ("有") and 0 means none ("无"). They are sent as
     * "1" or "0".
     */
    private int int_allergy = 0;
    private int int_history = 0;
    /**
     * Request ids handed to selectItemDialog.show and returned in onSelect. onClick and
     * initTakeOrChoosePhoto pass the literals 1, 2 and 3, which must keep matching these values.
     */
    private static final int REQUEST_ID_ALLERGY = 0x01;
    private static final int REQUEST_ID_HISTORY = 0x02;
    private static final int REQUEST_ID_PHOTO = 0x03;
    private TextView tv_alert;
    /**
     * Stays null until getVipPrice succeeds. submitOrder and getPayInfos then fall back to price.
     */
    private String vip_price;
    /**
     * Optional appointment slot and date. submitOrder sends each one only when it is non-null.
     */
    private String timeId = null;
    private String appointDate = null;
    /**
     * Order number set once an order is created. A non-null value for types 7 and 8 makes
     * verifyAndSubmit open the existing order instead of creating another.
     */
    private String orderNum = null;
    /**
     * When true, submitInfoAndOrder uses the hospital consultation endpoint instead of the regular
     * order endpoint.
     */
    private boolean isHospitalInquiry;
    /**
     * Consultation id from the hospital path. When it is non-empty, checkOrderDetailAndCall starts
     * the web call activity with it.
     */
    private String roomId = "";

    /**
     * Set on the first confirm tap for types 7, 8 and 9, so the overlay check is done at most once
     * and later taps go straight to verifyAndSubmit.
     */
    private boolean isAlertedOverlayPermission = false;

    /**
     * initViews must run before initData, because initData calls resetPatientPhotos, which
     * notifies the adapter that initViews creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_txt_pic_edit);
        initViews();
        CacheActivity.addActivity(this);
        initData();
        // Only the literal "0" skips the lookup, so a null or empty price still triggers a
        // getVipPrice request.
        if (!"0".equals(price)) {
            checkVipPrice();
        }
    }

    /**
     * Asks the server for a member price for this amount, sending type "3" for a fast ask and "1"
     * otherwise. Errors are ignored, leaving vip_price null so later steps use price.
     */
    private void checkVipPrice() {
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("price", price);
        if (isFastAsk) {
            params.put("type", "3");
        } else {
            params.put("type", "1");
        }
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getVipPrice.php")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        GeneralBean generalBean = new Gson().fromJson(s, GeneralBean.class);
                        // An error field of -1 is the success marker checked on every response in
                        // this file.
                        if (generalBean.getError() == -1) {
                            vip_price = generalBean.getData();
                        }
                    }

                });
    }

    /**
     * Reads the intent extras. resetPatientPhotos first shows only the add slot, and
     * findLastTxtPicInfos later refills the form asynchronously.
     */
    private void initData() {
        docUid = getIntent().getStringExtra("docuid");
        patientId = getIntent().getStringExtra("patientid");
        patientName = getIntent().getStringExtra("patientName");
        price = getIntent().getStringExtra("price");
        timeId = getIntent().getStringExtra("timeId");
        appointDate = getIntent().getStringExtra("appointDate");
        isFastAsk = getIntent().getBooleanExtra("isFastAsk", false);
        isHospitalInquiry = getIntent().getBooleanExtra("isHospitalInquiry", false);
        // Builds the initial grid of one add slot, because list is still empty at this point.
        resetPatientPhotos();
        findLastTxtPicInfos();
    }

    /**
     * Hospital-inquiry path. It creates a video consultation with docUid as the hospital id, then
     * pays or calls depending on the response.
     */
    private void getRoomIdByHosIdAndSubmit() {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        CreateConsultParams params = new CreateConsultParams();
        // Channel "1" and the form values mirror what submitOrder sends. Allergy and history go as
        // "0" or "1".
        params.setHospitalId(docUid);
        params.setPatientId(patientId);
        params.setPatientName(patientName);
        params.setChannel("1");
        params.setSymptom(et_trouble.getText().toString());
        params.setDescribe(et_troubledesc.getText().toString());
        params.setAllergy("" + int_allergy);
        params.setAnamnesis("" + int_history);
        String photosStr = "";
        // Joins photos with a trailing comma each, e.g. [a, b] becomes "a,b,". An empty list gives
        // "".
        for (int i = 0; i < list.size(); i++) {
            photosStr = photosStr + list.get(i) + ",";
        }
        params.setPhotos(photosStr);
        HttpManager.post(AppNetConfig.createVideoConsultation)
                .upJson(new Gson().toJson(params))
                .execute(new SimpleCallBack<String>() {
                    // Re-enables confirm, which submitInfoAndOrder disabled, so the user can retry
                    // after a network error.
                    @Override
                    public void onError(ApiException e) {
                        tv_confirm.setEnabled(true);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        CreateConsultResultBean resultBean = new Gson().fromJson(s, CreateConsultResultBean.class);
                        if (resultBean.getError() == -1) {
                            // The consultation id becomes roomId. An empty id is treated as the
                            // other side being busy, and confirm is re-enabled.
                            roomId = resultBean.getData().getConsultationsId();
                            if (roomId != null && !"".equals(roomId)) {
                                orderNum = resultBean.getData().getOrderId();
                                if (orderNum != null && !"".equals(orderNum)) {
                                    // Stores the order number under a key equal to itself, plus
                                    // docUid and type, in shared preferences.
                                    SharedPreferenceUtil.putString(PatientTxtPicEditActivity.this, orderNum, orderNum);
                                    SharedPreferenceUtil.putString(PatientTxtPicEditActivity.this, "docUid", docUid);
                                    SharedPreferenceUtil.putInt(PatientTxtPicEditActivity.this, "type", type);
                                }
                                // When payment is needed, the prepayment fields go to
                                // wechatNativePay and the screen closes. Otherwise the call starts
                                // directly, using the roomId just stored.
                                if (resultBean.getData().isNeedPay()) {
                                    CreateConsultResultBean.DataBean.PrepaymentInformationBean orderVO = resultBean.getData().getPrepaymentInformation();
                                    wechatNativePay(orderVO.getAppid(), orderVO.getPartnerid(), orderVO.getPrepayid(), orderVO.getPackageX(),
                                            orderVO.getNoncestr(), orderVO.getTimestamp(), orderVO.getSign());
                                    finish();
                                } else {
                                    checkOrderDetailAndCall();
                                }

                            } else {
                                tv_confirm.setEnabled(true);
                                ToastUtil.show("对方忙线中，请稍后再试");
                            }
                        } else {
                            tv_confirm.setEnabled(true);
                            ToastUtil.show(resultBean.getMsg());
                        }
                        // Dismisses the loading dialog after every branch of the response,
                        // including the one that already called finish.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Loads the patient's most recent record and prefills the form. A failed request leaves the
     * form empty with its initial flags.
     */
    private void findLastTxtPicInfos() {
        HttpManager.get(AppNetConfig.getLastIllness)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        LatestIllnessBean latestIllnessBean = new Gson().fromJson(s, LatestIllnessBean.class);
                        if (latestIllnessBean.getError() == -1) {
                            LatestIllnessBean.DataBean dataBean = latestIllnessBean.getData();
                            // Null symptom or description becomes empty text, and null allergy or
                            // history becomes 0, shown as "无".
                            et_trouble.setText(dataBean.getSymptom() != null ? dataBean.getSymptom() : "");
                            et_troubledesc.setText(dataBean.getDescribe() != null ? dataBean.getDescribe() : "");
                            int_allergy = dataBean.getAllergy() != null ? dataBean.getAllergy() : 0;
                            int_history = dataBean.getAnamnesis() != null ? dataBean.getAnamnesis() : 0;
                            tv_allergy.setText(int_allergy == 0 ? "无" : "有");
                            tv_history.setText(int_history == 0 ? "无" : "有");
                            tv_alert.setText("以下是您在" + dataBean.getCreateTime() + "提交过的病历，如果病情没有变化，可继续使用；如果有变化可修改后使用");
                            String photosStr = dataBean.getPhotos() != null ? dataBean.getPhotos() : "";
                            // Splits the stored photo string and skips empty and literal "null"
                            // items, e.g. "a,,null,b," adds a and b. The URLs are appended to
                            // list, then the grid is rebuilt.
                            String[] photos = photosStr.split(",");
                            if (photos.length > 0) {
                                for (int i = 0; i < photos.length; i++) {
                                    if (!"".equals(photos[i]) && !"null".equals(photos[i])) {
                                        list.add(photos[i]);
                                    }
                                }
                                // Rebuilds pics so the prefilled URLs appear as uploaded rows,
                                // with the add slot kept only while fewer than six remain.
                                resetPatientPhotos();
                            }
                        }
                    }

                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * On API 23 and above without overlay permission, shows the prompt and does not submit, so the
     * user must tap confirm again. On older versions it submits at once.
     */
    private void checkDrawOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                showOpenDrawOverlayPermissionDialog();
            } else {
                verifyAndSubmit();
            }
        } else {
            verifyAndSubmit();
        }
    }

    /**
     * Returns early when the activity is finishing, so no dialog is shown on a closing window.
     * Confirm opens the overlay settings through PermissionUtils.
     */
    private void showOpenDrawOverlayPermissionDialog() {
        if (isFinishing()) {
            return;
        }
        Dialog dialogYN = DialogManager.generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        PermissionUtils.toOpenFloatViewPermission(PatientTxtPicEditActivity.this);
                    }
                }, "温馨提示",
                "尊敬的医生您好，为提升您使用语音、视频问诊通话功能体验，建议您手动打开眼护士悬浮窗权限！",
                "去打开", "暂不开启");
        // Shows the new dialog only if it is not already displayed.
        if (!dialogYN.isShowing()) {
            dialogYN.show();
        }
    }

    /**
     * Rebuilds grid rows from list. Two URLs give three rows (two uploaded at 100 percent plus an
     * add slot), and six URLs give six rows with no add slot. Any placeholder row from an upload
     * is discarded.
     */
    private void resetPatientPhotos() {
        pics.clear();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                PatientPhotoUrlBean patientPhotoUrlBean = new PatientPhotoUrlBean();
                patientPhotoUrlBean.setUploaded(true);
                patientPhotoUrlBean.setPersont(100);
                patientPhotoUrlBean.setUrl(list.get(i));
                pics.add(patientPhotoUrlBean);
            }
        }
        // The add slot exists only below six photos, which caps the grid at six uploads.
        if (list.size() < 6) {
            PatientPhotoUrlBean patientPhotoUrlBean = new PatientPhotoUrlBean();
            patientPhotoUrlBean.setUploaded(true);
            patientPhotoUrlBean.setPersont(100);
            patientPhotoUrlBean.setUrl(null);
            pics.add(patientPhotoUrlBean);
        }
        // Refreshes the grid, because the adapter holds pics by reference.
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds the views, reads type from the intent and sets the title. The text watchers, dialog
     * and photo grid are created here and must exist before any data is loaded.
     */
    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        type = getIntent().getIntExtra("type", 0);
        // Types 1 and 4 are image-text, 3 and 6 video, and 2 and 5 phone. 7 and 8 come from string
        // resources. Any other type, such as 0 or 9, leaves the title empty.
        switch (type) {
            case 1://图文问诊
            case 4:
                title = "图文问诊";
                break;
            case 3://视频问诊
            case 6:
                title = "视频问诊";
                break;
            case 2://电话问诊
            case 5:
                title = "电话问诊";
                break;
            case 7://公益问诊
                title = getResources().getString(R.string.free_ask);
                break;
            case 8://视频问诊
                title = getResources().getString(R.string.video_inquiry);
                break;
        }
        tv_title.setText(title);
        tv_alert = (TextView) findViewById(R.id.tv_alert);
        tv_allergy = (TextView) findViewById(R.id.tv_allergy);
        tv_history = (TextView) findViewById(R.id.tv_history);
        tv_allergy.setOnClickListener(this);
        tv_history.setOnClickListener(this);
        tv_trouble_count = (TextView) findViewById(R.id.tv_trouble_count);
        et_trouble = (EditText) findViewById(R.id.et_trouble);
        tv_troubledesc_count = (TextView) findViewById(R.id.tv_troubledesc_count);
        et_troubledesc = (EditText) findViewById(R.id.et_troubledesc);
        // Shows the symptom length against 30, e.g. "12/30". The description watcher below does
        // the same against 500. Both only update the counters.
        et_trouble.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(et_trouble.getText())) {
                    tv_trouble_count.setText(et_trouble.getText().length() + "/30");
                } else {
                    tv_trouble_count.setText("0/30");
                }
            }
        });
        et_troubledesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(et_troubledesc.getText())) {
                    tv_troubledesc_count.setText(et_troubledesc.getText().length() + "/500");
                } else {
                    tv_troubledesc_count.setText("0/500");
                }
            }
        });
        selectItemDialog = new SelectItemDialog(this);
        rv_trouble_photos = (RecyclerView) findViewById(R.id.trouble_photos);
        // Lays the photos out in three columns, so six photos fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv_trouble_photos.setLayoutManager(gridLayoutManager);
        // The adapter reports add and remove taps back through updatePosition.
        adapter = new TrablePhotosAdapter(this, pics);
        rv_trouble_photos.setAdapter(adapter);
        rv_trouble_photos.setNestedScrollingEnabled(false);
        ((TrablePhotosAdapter) adapter).setUpdateCallback(this);
    }

    /**
     * Routes clicks: back closes the screen, the allergy and history labels open a yes/no choice,
     * and confirm starts submission.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_allergy:
                // Passes "有" as the first option, which onSelect maps to value 1, and request id 1
                // for allergy. History uses id 2.
                selectItemDialog.show("有", "无", this, 1);
                break;
            case R.id.tv_history:
                selectItemDialog.show("有", "无", this, 2);
                break;
            case R.id.tv_confirm:
                // Types 7, 8 and 9 go through the overlay check on the first tap only. The flag is
                // set even when the prompt is shown, so the next tap submits without checking
                // again.
                if (isAlertedOverlayPermission) {
                    verifyAndSubmit();
                } else {
                    if (type == 7 || type == 8 || type == 9) {
                        checkDrawOverlayPermission();
                        isAlertedOverlayPermission = true;
                    } else {
                        verifyAndSubmit();
                    }
                }
                break;
        }
    }

    /**
     * Stops at the first missing field with a toast, then routes by type to the right permission
     * check or straight to submission.
     */
    private void verifyAndSubmit() {
        if (TextUtils.isEmpty(et_trouble.getText())) {
            ToastUtil.show("请输入疾病或症状");
            return;
        }
        if (TextUtils.isEmpty(et_troubledesc.getText())) {
            ToastUtil.show("请输入病情描述");
            return;
        }
        // Checks the label text rather than the int flags, since the labels are filled either by
        // onSelect or by the prefill.
        if (TextUtils.isEmpty(tv_allergy.getText())) {
            ToastUtil.show("请选择过敏史");
            return;
        }
        if (TextUtils.isEmpty(tv_history.getText())) {
            ToastUtil.show("请选择既往史");
            return;
        }
        // For types 7 and 8, an order number from an earlier attempt on this screen opens that
        // order instead of creating a second one.
        if ((type == 7 || type == 8) && orderNum != null) {
            Intent intent = new Intent(this, PatientOrderActivity.class);
            intent.putExtra("orderNum", orderNum);
            startActivity(intent);
            finish();
            return;
        }
        // Types 3, 6 and 8 need camera and microphone, types 2 and 5 need only the microphone, and
        // every other type submits directly.
        if (type == 3 || type == 6 || type == 8) {
            //检查摄像头和麦克风权限
            checkPermisions(getResources().getString(R.string.str_no_calling_permisions));
        } else if (type == 2 || type == 5) {
            checkPermisions2(getResources().getString(R.string.str_no_calling_permisions_only_voice));
        } else {
            submitInfoAndOrder();
        }
    }

    /**
     * Submits when camera and microphone are already granted. Otherwise it explains why in a
     * dialog, and confirming that dialog starts the runtime request.
     */
    private void checkPermisions(String message) {

        if (!AndPermission.hasPermissions(this, Permission.CAMERA, Permission.RECORD_AUDIO)) {
            if (!isFinishing()) {
                Dialog dialogYN = DialogManager.generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                checkPermissionAndVideoInquiry(Permission.CAMERA, Permission.RECORD_AUDIO);
                            }
                        }, "温馨提示", message,
                        "马上开启", "暂不开启");
                if (!dialogYN.isShowing()) {
                    dialogYN.show();
                }
            }
        } else {
            submitInfoAndOrder();
        }
    }

    /**
     * Voice-only version of checkPermisions that requires just the microphone.
     */
    private void checkPermisions2(String message) {

        if (!AndPermission.hasPermissions(this, Permission.RECORD_AUDIO)) {
            if (!isFinishing()) {
                Dialog dialogYN = DialogManager.generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                checkPermissionAndVideoInquiry(Permission.RECORD_AUDIO);
                            }
                        }, "温馨提示", message,
                        "马上开启", "暂不开启");
                if (!dialogYN.isShowing()) {
                    dialogYN.show();
                }
            }
        } else {
            submitInfoAndOrder();
        }
    }

    /**
     * Requests the given permissions at runtime on API 23 and above, and submits only when they
     * are granted. On older versions they are granted at install, so it submits immediately.
     */
    private void checkPermissionAndVideoInquiry(String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(permissions)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // Permanently denied permissions open the settings dialog. A plain
                            // denial only shows a toast, and nothing is submitted.
                            if (AndPermission.hasAlwaysDeniedPermission(PatientTxtPicEditActivity.this, permissions)) {
                                // 这些权限被用户总是拒绝。
                                PermissionManager.getInstance().showSettingDialog(PatientTxtPicEditActivity.this, permissions);
                            } else {
                                ToastUtil.show("不开启权限无法开始问诊");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            submitInfoAndOrder();
                        }
                    })
                    .start();
        } else {
            submitInfoAndOrder();
        }
    }

    /**
     * Confirm is disabled here to block repeated taps while a request is in flight. The error
     * callbacks re-enable it.
     */
    private void submitInfoAndOrder() {
        tv_confirm.setEnabled(false);
        // Records "start" under startInquiry for type 7 and clears the value for type 8.
        if (type == 7) {
            //进入公益问诊
            SharedPreferenceUtil.putString(this, "startInquiry", "start");
        }
        if (type == 8) {
            //进入视频问诊
            SharedPreferenceUtil.putString(this, "startInquiry", "");
        }
        // Hospital inquiries use the consultation endpoint. All others use the regular order
        // endpoint.
        if (isHospitalInquiry) {
            getRoomIdByHosIdAndSubmit();
        } else {
            submitOrder();
        }

    }

    /**
     * Creates a regular consultation order and then handles the free, call or payment follow-up.
     */
    private void submitOrder() {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        SubmitAskOrderBean bean = new SubmitAskOrderBean();
        // Adds the liveId only when shared preferences hold a non-empty value.
        String liveId = SharedPreferenceUtil.getString(this, "liveIdLS", "");
        if (!"".equals(liveId)) {
            bean.setLiveId(liveId);
        }
        bean.setVersion("2");
        bean.setId(patientId);
        bean.setDoctor_uid(docUid);
        if (timeId != null) {
            bean.setInquiryTimeId(timeId);
        }
        if (appointDate != null) {
            bean.setAppointmentDate(appointDate);
        }
        // For fast asks, types 7 and 8 get fixed titles and other types get a "快速问诊-" prefix, e.g.
        // "视频问诊" becomes "快速问诊-视频问诊". The contains check stops a retry from adding the prefix
        // twice.
        if (isFastAsk) {
            if (type == 7) {
                title = "公益问诊";
            } else if (type == 8) {
                title = "视频问诊";
            } else if (!title.contains("快速问诊")) {
                title = "快速问诊-" + title;
            }
        }
        bean.setType(type + "");
        bean.setTitle(title);
        bean.setPrice(price);
        // The VIP price is sent only for non-fast asks, falling back to price when the lookup did
        // not succeed.
        if (!isFastAsk) {
            bean.setVip_price(vip_price != null ? vip_price : price);
        }

        bean.setSymptom(et_trouble.getText().toString());
        bean.setDescribe(et_troubledesc.getText().toString());
        bean.setAllergy("" + int_allergy);
        bean.setAnamnesis("" + int_history);
        // Joins photos the same way as the hospital path, with a trailing comma after each URL.
        String photosStr = "";
        for (int i = 0; i < list.size(); i++) {
            photosStr = photosStr + list.get(i) + ",";
        }
        bean.setPhotos(photosStr);
        HttpManager.post(AppNetConfig.confirmInterrogation)
                .upJson(new Gson().toJson(bean))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        tv_confirm.setEnabled(true);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    // Dismisses the loading dialog before acting on the result. The data field of
                    // the response is the new order number.
                    @Override
                    public void onSuccess(String s) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        GeneralBean submitOrderResult = new Gson().fromJson(s, GeneralBean.class);
                        if (submitOrderResult.getError() == -1) {
                            orderNum = submitOrderResult.getData();
                            // Saves the order under its own number as key, together with docUid
                            // and type, before choosing the follow-up.
                            if (orderNum != null && !"".equals(orderNum)) {
                                SharedPreferenceUtil.putString(PatientTxtPicEditActivity.this, orderNum, orderNum);
                                SharedPreferenceUtil.putString(PatientTxtPicEditActivity.this, "docUid", docUid);
                                SharedPreferenceUtil.putInt(PatientTxtPicEditActivity.this, "type", type);
                            } else {
                                ToastUtil.show("未能生成订单，请稍后再试");
                                return;
                            }
                            // Free orders (price "0" or "") skip payment, and the type decides
                            // what happens next.
                            if ("0".equals(price) || "".equals(price)) {
                                // For type 7 nothing more happens here, and the screen stays open.
                                if (type == 7) {
                                    return;
                                }
                                // Type 8 starts the video call at once, using the order just
                                // created.
                                if (type == 8) {
                                    checkOrderDetailAndCall();
                                    return;
                                }
                                // Other free types show a success dialog. Its confirm opens
                                // PatientOrderActivity for this order and closes the screen.
                                Dialog dialogConfirm = DialogManager.payOrderSuccessDialog(PatientTxtPicEditActivity.this,
                                        new DialogManager.ConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                Intent intent = new Intent(PatientTxtPicEditActivity.this, PatientOrderActivity.class);
                                                intent.putExtra("orderNum", orderNum);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }, 0);
                                if (dialogConfirm != null && !dialogConfirm.isShowing()) {
                                    dialogConfirm.show();
                                }
                            } else {
                                //发起支付
                                getPayInfos(orderNum);
                            }
                        } else {
                            tv_confirm.setEnabled(true);
                            ToastUtil.show(submitOrderResult.getMsg());
                        }
                    }
                });
    }

    //获取订单相关咨询信息并发起呼叫
    private void checkOrderDetailAndCall() {

        // Fetches the order's details and starts a call to the consulted party. It relies on
        // orderNum, and on roomId for the hospital path, having been set by an earlier creation
        // step.
        HttpParams params = new HttpParams();
        params.put("orderId", orderNum);
        HttpManager.get(AppNetConfig.getOrderInformation)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        tv_confirm.setEnabled(true);
                        ToastUtil.show("网络异常，请稍后再试");
                    }

                    @Override
                    public void onSuccess(String s) {
                        PatientOrderBean orderBean = new Gson().fromJson(s, PatientOrderBean.class);
                        if (orderBean.getError() == -1) {
                            PatientOrderBean.DataBean beanData = orderBean.getData();
                            List<UserModel> selectedViewModels = new ArrayList<>();
                            String doctorId = beanData.getUsername_doc();
                            UserModel userModel = new UserModel();
                            userModel.userId = doctorId;
                            userModel.phone = beanData.getPhone() + "";
                            String url = beanData.getConsultationsHosHeadImg();
                            // Null or absolute http URLs are kept, and a relative path is prefixed
                            // with a fixed host, e.g. "/img/a.png" becomes that host plus
                            // "/img/a.png".
                            userModel.userAvatar = (url == null || url.startsWith("http")) ? url : "https://m.clinic.example" + url;
                            userModel.userName = beanData.getConsultationsHospital();
                            selectedViewModels.add(userModel);
                            // A non-empty roomId, set only by the hospital path, selects the web
                            // call activity with that room. Otherwise the regular call activity is
                            // started with just the order.
                            if (roomId != null && !"".equals(roomId)) {
                                TRTCVideoCallForWebActivity.startCallSomeone(PatientTxtPicEditActivity.this, selectedViewModels, orderNum, roomId);
                            } else {
                                TRTCVideoCallActivity.startCallSomeone(PatientTxtPicEditActivity.this, selectedViewModels, orderNum);
                            }
                            finish();
                        } else {
                            ToastUtil.show(orderBean.getMsg());
                        }
                    }

                });
    }

    /**
     * Requests payment parameters for the order and hands them to wechatNativePay, then closes the
     * screen.
     */
    private void getPayInfos(String orderNo) {
        // Stores payment type 1 and the trade number in shared preferences before the payment
        // request is sent.
        SharedPreferenceUtil.putInt(this, "paytype", 1);
        SharedPreferenceUtil.putString(this, "out_trade_no", orderNo);
        PayInfoParams params = new PayInfoParams();
        params.setOut_trade_no(orderNo);
        // The payment request uses vip_price, falling back to price if getVipPrice never
        // returned success.
        params.setPrice(vip_price != null ? vip_price : price);
        params.setResume(title + "付款");
        params.setTitle(title);
        // Fast asks map their report type: 4 to 11, 5 to 12, 6 to 13 and 8 to 15. Other fast types
        // and all non-fast types keep their own number, e.g. a fast type 7 reports 7.
        int reportType = type;
        if (isFastAsk) {
            if (type == 4) {
                reportType = 11;
            }
            if (type == 5) {
                reportType = 12;
            }
            if (type == 6) {
                reportType = 13;
            }
            if (type == 8) {
                reportType = 15;
            }
        }
        params.setType(reportType + "");
        params.setChannel("1");

        HttpManager.post(AppNetConfig.createInterrogationOrder)
                .upJson(new Gson().toJson(params))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        tv_confirm.setEnabled(true);
                        ToastUtil.show("网络异常，请稍后再试");
                    }

                    @Override
                    public void onSuccess(String s) {
                        WeChatPayInfoBean payInfoBean = new Gson().fromJson(s, WeChatPayInfoBean.class);
                        if (payInfoBean.getError() == -1) {
                            WeChatPayInfoBean.DataBean bean = payInfoBean.getData();
                            wechatNativePay(bean.getAppid(), bean.getPartnerid(), bean.getPrepayid(), bean.getPackageX(),
                                    bean.getNoncestr(), bean.getTimestamp(), bean.getSign());
                            finish();
                        } else {
                            ToastUtil.show(payInfoBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Handles the dialog result by request id. For the yes/no choices, value 1 means "有" and any
     * other value means "无".
     */
    @Override
    public void onSelect(int value, int requestId) {
        if (requestId == REQUEST_ID_ALLERGY) {
            // Any value other than 1 resets the flag to 0, so only 0 and 1 are ever stored.
            String showString = value == 1 ? "有" : "无";
            if (value == 1) {
                int_allergy = value;
            } else {
                int_allergy = 0;
            }
            tv_allergy.setText(showString);
        }
        if (requestId == REQUEST_ID_HISTORY) {
            String showString = value == 1 ? "有" : "无";
            if (value == 1) {
                int_history = value;
            } else {
                int_history = 0;
            }
            tv_history.setText(showString);
        }
        // For photos, value 1 is take picture (the first option) and value 2 is choose from the
        // phone.
        if (requestId == REQUEST_ID_PHOTO) {
            if (value == 1) {
                checkPermisions3(getResources().getString(R.string.permission_takephototosave_alert));
            } else if (value == 2) {
                checkPermisions4(getResources().getString(R.string.permission_choosephoto_alert));

            }
        }
    }

    /**
     * Opens the gallery when storage access is held. Otherwise it explains why first, and
     * confirming that dialog starts the runtime request.
     */
    private void checkPermisions4(String message) {
        if (!AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
            if (!isFinishing()) {
                Dialog dialogYN = DialogManager.generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                checkStoragePermissionAndChoose();
                            }
                        }, "温馨提示", message,
                        "马上开启", "暂不开启");
                if (!dialogYN.isShowing()) {
                    dialogYN.show();
                }
            }
        } else {
            // Both codes passed to selectImage are handled the same way in onActivityResult.
            TakePhotoUtil.selectImage(this, SELECT_PIC_KITKAT, IMAGE_REQUEST_CODE);
        }
    }

    /**
     * Opens the camera when camera and storage access are held. Otherwise it explains why first.
     */
    private void checkPermisions3(String message) {

        if (!AndPermission.hasPermissions(this, Permission.Group.CAMERA, Permission.Group.STORAGE)) {
            if (!isFinishing()) {
                Dialog dialogYN = DialogManager.generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                checkPermissionAndrTakePhoto();
                            }
                        }, "温馨提示", message,
                        "马上开启", "暂不开启");
                if (!dialogYN.isShowing()) {
                    dialogYN.show();
                }
            }
        } else {
            // Passes "doctor" as the output name. onActivityResult reads the file "doctor" in
            // external storage for CAMERA_REQUEST_CODE, so the two must match.
            TakePhotoUtil.takePhoto(this, CAMERA_REQUEST_CODE, "doctor");
        }
    }


    /**
     * Requests read and write storage at runtime on API 23 and above and opens the gallery on
     * grant. Older versions open it directly.
     */
    private void checkStoragePermissionAndChoose() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (AndPermission.hasAlwaysDeniedPermission(PatientTxtPicEditActivity.this, permissions)) {
                                // 这些权限被用户总是拒绝。
                                PermissionManager.getInstance().showSettingDialog(PatientTxtPicEditActivity.this, permissions);
                            } else {
                                ToastUtil.show("不开启权限无法选择照片");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            TakePhotoUtil.selectImage(PatientTxtPicEditActivity.this, SELECT_PIC_KITKAT, IMAGE_REQUEST_CODE);
                        }
                    })
                    .start();
        } else {
            TakePhotoUtil.selectImage(this, SELECT_PIC_KITKAT, IMAGE_REQUEST_CODE);
        }
    }

    /**
     * Called from the photo grid. Removal deletes the same index from list and pics, which works
     * because rows 0 to n-1 mirror list. Any other tap opens the take-or-choose dialog.
     */
    @Override
    public void updatePosition(int position, boolean remove) {
        // The position must be an uploaded photo's row, below list.size(). The add slot and the
        // placeholder row have no entry in list.
        if (remove) {
            list.remove(position);
            pics.remove(position);
            resetPatientPhotos();
        } else {
            initTakeOrChoosePhoto();
        }
    }

    /**
     * The literal 3 matches REQUEST_ID_PHOTO, which routes the result to the camera or gallery
     * branch in onSelect.
     */
    private void initTakeOrChoosePhoto() {
        selectItemDialog.show(EApplication.getStringRes(R.string.take_picture),
                EApplication.getStringRes(R.string.select_from_phone), this, 3);
    }

    /**
     * Requests the camera and storage groups at runtime on API 23 and above and takes the photo on
     * grant. Older versions take it directly.
     */
    private void checkPermissionAndrTakePhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (AndPermission.hasAlwaysDeniedPermission(PatientTxtPicEditActivity.this, permissions)) {
                                // 这些权限被用户总是拒绝。
                                PermissionManager.getInstance().showSettingDialog(PatientTxtPicEditActivity.this, permissions);
                            } else {
                                ToastUtil.show("不开启权限无法拍照");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            TakePhotoUtil.takePhoto(PatientTxtPicEditActivity.this, CAMERA_REQUEST_CODE, "doctor");
                        }
                    })
                    .start();
        } else {
            TakePhotoUtil.takePhoto(this, CAMERA_REQUEST_CODE, "doctor");
        }
    }

    /**
     * Cancelled results are ignored. Gallery results carry their URI in data, and camera results
     * are read back from the fixed "doctor" file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果码不等于取消时候
        if (resultCode != RESULT_CANCELED) {
            // IMAGE_REQUEST_CODE and SELECT_PIC_KITKAT both take the picked URI from data and
            // upload it.
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    mUritempFile = data.getData();
                    uploadPic(mUritempFile);
                    break;
                case CAMERA_REQUEST_CODE:
                    // Rebuilds the path the camera wrote to. On API 24 and above it is wrapped in
                    // a content URI through the FileProvider authority, and below that a file URI
                    // is used.
                    File path = new File(Environment.getExternalStorageDirectory(), "doctor");
                    if (Build.VERSION.SDK_INT >= 24) {
                        mUritempFile = FileProvider.getUriForFile(this, "com.alterex.eye.aayanhushijigouban.fileprovider", path);
                    } else {
                        mUritempFile = Uri.fromFile(path);
                    }
                    uploadPic(mUritempFile);
                    break;
                case RESULT_REQUEST_CODE:
                    if (mUritempFile != null) {
                    }
                    break;
                case SELECT_PIC_KITKAT:
                    mUritempFile = data.getData();
                    uploadPic(mUritempFile);
                    break;
            }
        }
    }

    /**
     * Shows a placeholder row, decodes the image, writes it to a temporary JPEG, uploads it, and
     * on success adds the returned URL to list. Every failure branch rebuilds the grid, which
     * removes the placeholder.
     */
    private void uploadPic(Uri uri) {
        // The placeholder row and its simulated progress are added before decoding, so the grid
        // reacts at once.
        addUnloadedPic();
        Bitmap bitTooBig = null;
        try {
            bitTooBig = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // A missing file or an undecodable image gives null here. The placeholder is then removed
        // and an error toast shown.
        if (bitTooBig == null) {
            resetPatientPhotos();
            Toast.makeText(this, R.string.picture_upload_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // The temporary file is named after the current time in milliseconds plus ".jpg" in the
        // external storage root, so successive uploads use different names.
        File tempPicFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis() + ".jpg"));
        if (!tempPicFile.exists()) {
            try {
                tempPicFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        BufferedOutputStream bos;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(tempPicFile));
            // Re-encodes the decoded image as JPEG at quality 95 before upload.
            bitTooBig.compress(Bitmap.CompressFormat.JPEG, 95, bos);
            Bitmap.createScaledBitmap(bitTooBig, 800, 800, true);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Uploads only when the file exists, sending its byte length as the size limit and
        // "doctor" as the source.
        if (tempPicFile.exists()) {
            HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                    .params("cp", "img")
                    .params("fileCommon.fileLimitSize", String.valueOf(tempPicFile.length()))
                    .params("fileCommon.fileSource", "doctor")
                    .params("files.files", tempPicFile, null)
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            resetPatientPhotos();
                            Toast.makeText(PatientTxtPicEditActivity.this, R.string.picture_upload_error,
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String s) {

                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // The response's filepath is relative, so it is joined to
                                // domainName with a slash before being stored in list.
                                if (jsonObject.optInt("error") == -1) {
                                    String path = jsonObject.optString("filepath");
                                    // Appending to list and rebuilding replaces the placeholder
                                    // with the uploaded photo.
                                    list.add(AppNetConfig.domainName + "/" + path);
                                    resetPatientPhotos();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    });
        }

    }

    private void updateProgress(String progress) {
        pics.get(uploadingPosition).setPersont(0);
        adapter.notifyDataSetChanged();
    }

    /**
     * Inserts a not-uploaded row just before the last row, the add slot. For example, [u1, add]
     * gets index 1 and becomes [u1, placeholder, add]. It then starts the progress animation.
     */
    private void addUnloadedPic() {
        if (pics.size() > 0) {
            PatientPhotoUrlBean unloadedPhoto = new PatientPhotoUrlBean();
            unloadedPhoto.setUrl("");
            unloadedPhoto.setPersont(0);
            unloadedPhoto.setUploaded(false);
            // The last index is the add slot whenever list has fewer than six photos, so the
            // placeholder lands directly in front of it.
            uploadingPosition = pics.size() - 1;
            pics.add(uploadingPosition, unloadedPhoto);
        }
        adapter.notifyDataSetChanged();
        updateUnloadPic();
    }

    /**
     * 每250毫秒将上传中图片的进度加20，直到100
     */
    private void updateUnloadPic() {
        // Progress is simulated and does not follow the real upload. Each tick posts a new
        // runnable, so 0 reaches 100 in five ticks, about 1.25 seconds.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int percent = 0;
                percent = pics.get(uploadingPosition).getPersont();
                // Rows rebuilt by resetPatientPhotos carry 100, so once the upload finishes or
                // fails the row at uploadingPosition reads 100 and the loop stops.
                if (percent < 100) {
                    percent = percent + 20;
                    pics.get(uploadingPosition).setPersont(percent);
                    adapter.notifyDataSetChanged();
                    updateUnloadPic();
                }
            }
        };
        // A new Handler on the calling thread's looper runs each tick after 250 milliseconds.
        handler.postDelayed(runnable, 250);
    }

}
