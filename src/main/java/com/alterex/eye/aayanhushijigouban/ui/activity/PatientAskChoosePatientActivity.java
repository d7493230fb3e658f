/*
 * Lets the user pick one patient from a paged, searchable list and then opens a video call for
 * that patient with the doctor passed in the Intent. onCreate reads the doctor's id, uid, name and
 * avatar from the launching Intent. If a patientId extra is present it skips the list and goes
 * straight to the room request. Otherwise initData loads pages into the shared list that the
 * adapter draws, and updatePosition records the tapped row in curPosition. The call path runs in a
 * fixed order: findRoomIdToCallVideo stores roomId, then camera and microphone permissions are
 * checked, then the overlay permission, and videoCallOtherHospitalOrDoctorToPcWeb starts the call
 * and closes the screen.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.PatientListAdapter;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.PatientsBean;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.GetRoomIdParams;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.PatientListParams;
import com.alterex.eye.aayanhushijigouban.model.trtc.UserModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class PatientAskChoosePatientActivity extends BaseActivity implements View.OnClickListener, PatientListAdapter.updateCallback {

    private EditText et_search;
    private TextView tv_nodata;
    private XRecyclerView rv_patients;
    private RecyclerView.Adapter adapter;
    private String docId;
    private String docUid;
    /**
     * Rows gathered page by page by initData and cleared on each new search; curPosition is an
     * index into this list.
     */
    private List<PatientsBean.DataBean.PageDataBean> list = new ArrayList<>();
    /**
     * Index of the selected row in list, or -1 when nothing is chosen; a new search resets it to
     * -1, and the next-step click checks it.
     */
    private int curPosition = -1;
    private String timeId = null;
    private String appointDate = null;
    /**
     * Page number sent as pageNum, starting at 1; onLoadMore increments it and a search resets it
     * to 1.
     */
    private int curPage = 1;
    private String docName = "医生";
    private String headImg = "";
    /**
     * Room id from the consultation request; the call starts only when it is non-empty.
     */
    private String roomId = "";
    /**
     * Current search text; while it is empty, no query parameter is sent.
     */
    private String keyword = "";
    /**
     * Patient for the consultation, taken either from the Intent extra or from the selected row.
     */
    private String patientId = "";
    /**
     * Built on first need and then reused, so repeated permission checks show the same dialog
     * instead of creating new ones.
     */
    private Dialog permisionDialog = null;

    private String price;
    private int type;
    private boolean isFastAsk;
    private boolean isHospitalInquiry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_txt_pic_ask);
        initViews();
        Intent intent = getIntent();
        docId = intent.getStringExtra("docid");
        docUid = intent.getStringExtra("docuid");
        docName = intent.getStringExtra("docname");
        headImg = intent.getStringExtra("headimg");
        patientId = intent.getStringExtra("patientId");
        // Null and empty are treated the same: without a patient the list is loaded, and with one
        // the room request starts at once and the list is never fetched.
        if (patientId == null || "".equals(patientId)) {
            initData();
        } else {
            findRoomIdToCallVideo();
        }

    }

    /**
     * Requests page curPage with a fixed size of 20 and the keyword if any, then appends the rows
     * to list, so pages build up. A caller that wants fresh results must clear list and reset
     * curPage first, as the search action does.
     */
    private void initData() {
        PatientListParams params = new PatientListParams();
        params.setPageSize("20");
        params.setPageNum(curPage + "");
        if (!"".equals(keyword)) {
            params.setQuery(keyword);
        }
        HttpManager.post(AppNetConfig.listHospitalPatientArchiveByPaging).upJson(new Gson().toJson(params)).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                PatientsBean bean = new Gson().fromJson(s, PatientsBean.class);
                // An error value of -1 means success here; on any other value nothing is added,
                // but the empty-state check below still runs.
                if (bean.getError() == -1) {
                    List<PatientsBean.DataBean.PageDataBean> pageData = bean.getData().getPageData();
                    if (pageData != null && pageData.size() > 0) {
                        for (int i = 0; i < pageData.size(); i++) {
                            list.add(pageData.get(i));
                        }
                    }
                }
                // Chooses between the empty text and the list from the total rows held, so an
                // empty later page keeps the earlier rows visible.
                if (list == null || list.size() <= 0) {
                    tv_nodata.setVisibility(View.VISIBLE);
                    rv_patients.setVisibility(View.GONE);
                } else {
                    tv_nodata.setVisibility(View.GONE);
                    rv_patients.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }


    /**
     * Wires the back button, the search box and the list with its paging listener; the response
     * callback in initData uses these views and the adapter.
     */
    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("发起会诊");
        tv_nodata = findViewById(R.id.tv_nodata);
        et_search = findViewById(R.id.et_search);
        et_search.setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; other actions return false so
                // the default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索操作
                    if (TextUtils.isEmpty(et_search.getText())) {
                        keyword = "";
                    } else {
                        keyword = et_search.getText().toString();
                    }
                    // A new search starts from page one with no rows and no selection, and the
                    // adapter's own highlight is reset too, so an old index can't point into the
                    // new results.
                    curPage = 1;
                    list.clear();
                    adapter.notifyDataSetChanged();
                    curPosition = -1;
                    ((PatientListAdapter) adapter).refreshPositionDefault();
                    initData();
                    return true;
                }
                return false;
            }
        });
        rv_patients = findViewById(R.id.rv_patients);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_patients.setNestedScrollingEnabled(false);
        rv_patients.setLayoutManager(layoutManager);
        // The adapter starts with selection -1 and reports taps back through updatePosition.
        adapter = new PatientListAdapter(this, list, curPosition);
        rv_patients.setAdapter(adapter);
        ((PatientListAdapter) adapter).setUpdateCallback(this);
        rv_patients.setPullRefreshEnabled(false);//不开启下拉刷新
        rv_patients.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Moves to the next page; initData appends its rows after those already shown.
                curPage++;
                initData();
                rv_patients.loadMoreComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                // Needs a loaded list and a selection; for example, with 3 rows and curPosition 1,
                // the second row's id becomes patientId before the room request.
                if (list != null && list.size() > 0) {
                    if (curPosition > -1) {
                        patientId = list.get(curPosition).getId();
                        findRoomIdToCallVideo();
                    } else {
                        ToastUtil.show("请先选择患者");
                    }
                } else {
                    ToastUtil.show("您还没有患者哦");
                }
                break;
        }
    }

    /**
     * Asks the server to create a consultation for docId and patientId while a loading dialog that
     * outside touches can't close is shown. A non-empty data field is taken as the room id and
     * starts the permission chain; an empty one or a non-success error code only dismisses the
     * dialog and shows a message.
     */
    private void findRoomIdToCallVideo() {
        mLocalLoadingDialog.setCanceledOnTouchOutside(false);
        mLocalLoadingDialog.show();
        GetRoomIdParams params = new GetRoomIdParams();
        params.setDoctor_id(docId);
        params.setPatient_id(patientId);
        HttpManager.post(AppNetConfig.createEyeHospitalConsultations).upJson(new Gson().toJson(params)).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                GeneralBean b = new Gson().fromJson(s, GeneralBean.class);
                if (b.getError() == -1) {
                    if (!TextUtils.isEmpty(b.getData())) {
                        roomId = b.getData();
                        // roomId must be set before the permission chain, because the last step
                        // reads it to start the call.
                        checkPermisions("尊敬的医生您好，为方便您正常使用语音、视频问诊通话功能，建议您根据提示开启相关权限！");
                        mLocalLoadingDialog.dismiss();
                    } else {
                        mLocalLoadingDialog.dismiss();
                        ToastUtil.show("当前服务繁忙，请稍后再试");
                    }
                } else {
                    mLocalLoadingDialog.dismiss();
                    ToastUtil.show(b.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {
                mLocalLoadingDialog.dismiss();
                // A network failure only closes the loading dialog and logs the error; the user
                // stays on this screen.
                Log.e("findRoomIdToCallVideo", e.toString());
            }
        });
    }

    /**
     * 检查权限
     */
    private void checkPermisions(String msg) {
        // If camera or microphone is missing, an explanation dialog is shown whose confirm button
        // requests both. msg is used only when the dialog is first built, since later calls reuse
        // it. With both granted, the flow goes straight to the overlay check.
        if (!AndPermission.hasPermissions(this, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO)) {
            // No dialog is shown while the activity is finishing.
            if (!isFinishing()) {
                if (permisionDialog == null) {
                    permisionDialog = DialogManager.generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    checkPermissionAndVideoInquiry(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
                                }
                            }, getResources().getString(R.string.str_attention), msg,
                            getResources().getString(R.string.str_open_rightnow), getResources().getString(R.string.str_open_later));
                }
                // Skips show when the reused dialog is already open.
                if (!permisionDialog.isShowing()) {
                    permisionDialog.show();
                }
            }
        } else {
            checkDrawOverlayPermission();
        }
    }

    //判断是否授权了使用摄像头和录音的权限
    private void checkPermissionAndVideoInquiry(String... permissions) {
        /*
         * 6.0以上需要动态申请权限
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime request: on grant the flow goes on to the overlay check. On denial, a
            // settings prompt appears if the user chose never to be asked again, otherwise only a
            // toast; in both denial cases the call is not started.
            AndPermission.with(this)
                    .runtime()
                    .permission(permissions)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(@NonNull List<String> data) {
                            // 这些权限被用户总是拒绝。
                            if (AndPermission.hasAlwaysDeniedPermission(PatientAskChoosePatientActivity.this, data)) {
                                // 显示一个设置对话框。
                                PermissionManager.getInstance().showSettingDialog(PatientAskChoosePatientActivity.this, data);
                            } else {
                                ToastUtil.show("不开启权限将影响语音/视频问诊用户体验");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(@NonNull List<String> data) {
                            checkDrawOverlayPermission();
                        }
                    })
                    .start();
        } else {
            // Below API 23 permissions are granted at install, so no runtime request is made.
            checkDrawOverlayPermission();
        }
    }

    /**
     * 检查悬浮窗权限
     */
    private void checkDrawOverlayPermission() {
        // The overlay check exists only from API 23; below it, or once granted, the call starts
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {//没有开启悬浮窗权限
                showOpenDrawOverlayPermissionDialog();//引导用户开启悬浮窗权限
            } else {//开启了悬浮窗权限
                videoCallOtherHospitalOrDoctorToPcWeb();//视频聊天
            }
        } else {
            videoCallOtherHospitalOrDoctorToPcWeb();//视频聊天
        }
    }


    /**
     * 显示开启悬浮窗权限弹框
     */
    private void showOpenDrawOverlayPermissionDialog() {
        if (!isFinishing()) {
            // A new dialog is built on each call. Choosing to open settings leaves this screen
            // open without starting the call, while declining starts the call anyway, without the
            // overlay.
            Dialog drawOverlayPermissionDialog = DialogManager.generalYesOrNoDialogAllCofirmCantTouchOutSideGantanhao(this, new DialogManager.DialogListener() {
                @Override
                public void okClick() {
                    //去打开悬浮窗权限
                    PermissionUtils.toOpenFloatViewPermission(PatientAskChoosePatientActivity.this);
                }

                @Override
                public void noClick() {
                    videoCallOtherHospitalOrDoctorToPcWeb();
                }
            }, "温馨提示", "尊敬的医生您好，为提升您使用语音、视频问诊通话功能体验，建议您手动打开眼护士悬浮窗权限！", "去打开", "暂不开启");

            if (!drawOverlayPermissionDialog.isShowing()) {
                drawOverlayPermissionDialog.show();
            }
        }
    }

    private void lauchAddPatientActivity() {
        String bundle = null;
        // Opens the add-patient web page with no bundle data.
        WebPageShell.launch(this, WebConstant.ADDPATIENTINFO, bundle, true);
    }

    @Override
    public void updatePosition(int position) {
        curPosition = position;
        adapter.notifyDataSetChanged();
    }

    private void videoCallOtherHospitalOrDoctorToPcWeb() {
        // Builds a one-entry callee list for the doctor; docUid fills both the user id and the
        // phone field.
        List<UserModel> users = new ArrayList<>();
        UserModel user = new UserModel();
        user.phone = user.userId = docUid;
        user.userAvatar = headImg;
        user.userName = docName;
        users.add(user);
        // With an empty roomId only a message is shown and no call is placed.
        if (roomId != null && !"".equals(roomId)) {
            TRTCVideoCallForWebActivity.startCallSomeone(PatientAskChoosePatientActivity.this, users, patientId, roomId);
        } else {
            ToastUtil.showLong("系统繁忙中，请稍后再试");
        }
        // The screen closes in both branches, so the selection is not kept.
        finish();
    }
}
