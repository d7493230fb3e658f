/*
 * Loads a doctor's profile from the server into editable fields and posts the edited profile back
 * as JSON when the save button passes validation. Title and major are picked from a single-column
 * wheel picker; the title list is fetched from the server, and the major list comes from eleven
 * string resources. Typing in the hospital field searches hospitals by keyword, and tapping a
 * result fills the field. The isChoose flag keeps text set by code from starting a search. A new
 * avatar comes from a camera or gallery pick, goes through a crop step in onActivityResult, and is
 * uploaded. The resulting URL is kept in headImg and is only sent to the profile endpoint by the
 * next save.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.HospitalSearchedAdapter;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.DocTitlesModel;
import com.alterex.eye.aayanhushijigouban.model.DoctorModifyModel;
import com.alterex.eye.aayanhushijigouban.model.DoctorPointHosBean;
import com.alterex.eye.aayanhushijigouban.model.HospitalsModel;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.DoctorSubmitParams;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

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
 * 页面功能：编辑个人信息，点击提交保存修改
 */
public class DoctorModifyInfoActivity extends BaseActivity implements View.OnClickListener, SelectItemDialog.OnSelectListener {
    /**
     * These request codes are matched in onActivityResult. RESULT_REQUEST_CODE is the code handed
     * to the crop step, so every finished crop arrives in that branch whatever started it.
     */
    private static final int IMAGE_REQUEST_CODE = 0;//相册选图标记
    private static final int CAMERA_REQUEST_CODE = 1;//相机拍照标记
    private static final int RESULT_REQUEST_CODE = 2;//结果处理标记

    private TextView tv_position;
    private TextView tvSkillNumber;
    private TextView tvBriefNumber;
    private EditText etName;
    private EditText etHospital;
    private TextView tv_major;
    private EditText et_phone;
    private EditText etSkill;
    private EditText etBrief;
    private ImageView imgHead;
    private ImageView ivBack;
    private TextView saveChange;
    private ScrollView scrollView;
    private ScrollView scrollViewHos;
    private LinearLayout llHead;
    private ProgressBar progressBar;
    private ListView lv_hos_searched;
    private TextView tv_nodata;
    private RecyclerView rv_points_hospital;
    /**
     * Sent as doctor_id in the save request and forwarded as docid when the add-hospital screen is
     * opened.
     */
    private String doctorId;//医生编号，更改信息是必须要有
    /**
     * Read from the uid extra and sent as doctor_id by checkPointsHos.
     */
    private String docUid;//医生账户uid
    /**
     * Holds the absolute avatar URL. resetDatas and uploadPic set it, adding domainName in front
     * of relative paths, and updateNewData sends it, or an empty string when it is empty.
     */
    private String headImg;
    /**
     * Built in initView over the hospitals list; searchByText and the item click handler call
     * notifyDataSetChanged on it after each change to that list.
     */
    private HospitalSearchedAdapter adapter;

    /**
     * Filled by checkPointsHos with pages of hospitals bound to the doctor, and cleared on every
     * onResume.
     */
    private List<DoctorPointHosBean.DataBean.PageDataBean> list = new ArrayList<>();

    /**
     * Filled asynchronously by getDoctorTitles. If the picker is opened before that response
     * arrives, the list is empty and choosing yields an empty title.
     */
    private ArrayList<String> duties = new ArrayList<>();//职称
    /**
     * Fixed list of eleven entries added in initData from string resources, in resource order.
     */
    private ArrayList<String> majors = new ArrayList<>();//专业
    /**
     * Backing data of the search result list, refilled by searchByText and emptied when a result
     * is chosen or a search returns nothing.
     */
    private ArrayList<HospitalsModel.DataBean> hospitals = new ArrayList<>();

    /**
     * Starts true so the hospital name set by resetDatas does not start a search. The watcher
     * clears it after swallowing exactly one text change, and the item click handler sets it again
     * before writing the chosen name.
     */
    private boolean isChoose = true;//是否由用户从hospitals的list中选择了医院
    /**
     * URI returned by TakePhotoUtil.startPhotoZoom for the cropped image, which is written to
     * mImagePath. The RESULT_REQUEST_CODE branch decodes it and skips decoding while it is null.
     */
    private Uri mUritempFile;
    /**
     * 裁剪图片保存路径
     */
    private String mImagePath = Environment.getExternalStorageDirectory().getPath() + "/doctor.jpg";

    private static final int REQUEST_ID_PHOTO = 2;
    /**
     * Set by onClick before the photo flow starts and read when the crop result arrives. Only
     * CAMERA_REQUEST_CODE leads to an upload. Being static, it is shared by every instance of this
     * activity.
     */
    private static int fromCode;
    private static int len;
    private static final int SELECT_PIC_KITKAT = 3;
    private SelectItemDialog selectItemDialog;

    /**
     * initView must run before initData, because the profile callback in resetDatas writes into
     * the views and the adapter that initView creates. The item listener is attached last because
     * lv_hos_searched is only assigned inside initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_modify_info);

        // ADJUST_PAN pans the window so the focused field stays above the soft keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        selectItemDialog = new SelectItemDialog(this);
        initView();
        initData();
        lv_hos_searched.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before setText so the hospital watcher swallows the change this causes,
                // instead of searching again for the name just picked.
                isChoose = true;
                etHospital.setText(hospitals.get(position).getHospital());
                // Emptying the results and hiding the list closes the dropdown once a hospital is
                // chosen.
                hospitals.clear();
                adapter.notifyDataSetChanged();
                lv_hos_searched.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads the id and uid extras, binds every view, and installs the two character counters and
     * the hospital search watcher. Clicks on the title and major rows, the avatar row, the back
     * arrow and save all go to onClick.
     */
    private void initView() {
        Intent intent = getIntent();
        doctorId = intent.getStringExtra("id");
        docUid = intent.getStringExtra("uid");

        ivBack = findViewById(R.id.iv_back);
        scrollView = findViewById(R.id.scroll_view);
        llHead = findViewById(R.id.ll_head);
        imgHead = findViewById(R.id.img_head);
        tv_nodata = findViewById(R.id.tv_nodata);

        etName = findViewById(R.id.et_name);
        etHospital = findViewById(R.id.et_hospital);
        tv_position = findViewById(R.id.tv_position);
        tv_major = findViewById(R.id.tv_major);
        et_phone = findViewById(R.id.et_phone);

        tv_position.setOnClickListener(this);
        tv_major.setOnClickListener(this);

        tvSkillNumber = findViewById(R.id.tv_skill_number);
        etSkill = findViewById(R.id.et_skill);

        tvBriefNumber = findViewById(R.id.tv_brief_number);
        etBrief = findViewById(R.id.et_brief);

        saveChange = findViewById(R.id.save_change);
        progressBar = findViewById(R.id.head_progressBar);
        lv_hos_searched = findViewById(R.id.lv_hos_searched);

        ivBack.setOnClickListener(this);
        llHead.setOnClickListener(this);
        etBrief.setOnClickListener(this);
        saveChange.setOnClickListener(this);

        etSkill.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole field, so 37 characters show as 37/100. This watcher only
                // updates the counter text and does not shorten the input.
                String text = etSkill.getText().toString();
                int len = text.length();
                tvSkillNumber.setText(len + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etBrief.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same counter as for the skill field, driving tvBriefNumber from the brief's full
                // length.
                String text = etBrief.getText().toString();
                int len = text.length();
                tvBriefNumber.setText(len + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The adapter shares the hospitals list, so searchByText and the item click handler edit
        // that list in place and then notify the adapter.
        adapter = new HospitalSearchedAdapter(DoctorModifyInfoActivity.this, hospitals);
        lv_hos_searched.setAdapter(adapter);
        etHospital.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The first change after isChoose was set comes from code, so it only resets the
                // flag; every later change, including deleting text, triggers a search with the
                // current text.
                if (isChoose) {
                    isChoose = false;
                    return;
                }
                searchByText();
            }
        });
    }

    /**
     * 根据输入内容匹配
     */
    private void searchByText() {
        // Posts the user token and the current hospital text as keyword. Nothing happens on a
        // network error, and any reply whose error field is not the string -1 is ignored.
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("keyword", etHospital.getText().toString());

        PostRequest post = HttpManager.post(AppNetConfig.gzkjBaseUrl + "retrievalHospital.php").params(params);
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                LogUtil.e("test", s);
                // Success is signalled by the string -1 in the error field.
                HospitalsModel model = new Gson().fromJson(s, HospitalsModel.class);
                if ("-1".equals(model.getError())) {
                    List<HospitalsModel.DataBean> data = model.getData();
                    if (data != null && data.size() > 0) {
                        // Results are appended to hospitals, and the list is shown when at least
                        // one hospital came back.
                        for (int i = 0; i < data.size(); i++) {
                            hospitals.add(data.get(i));
                        }
                        lv_hos_searched.setVisibility(View.VISIBLE);
                    } else {
                        // An empty or missing data array hides the dropdown and empties the list.
                        lv_hos_searched.setVisibility(View.GONE);
                        hospitals.clear();
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Starts the title request, fills the fixed majors, then loads the current profile.
     */
    private void initData() {
        getDoctorTitles();

        majors.add(getResources().getString(R.string.major1));
        majors.add(getResources().getString(R.string.major2));
        majors.add(getResources().getString(R.string.major3));
        majors.add(getResources().getString(R.string.major4));
        majors.add(getResources().getString(R.string.major5));
        majors.add(getResources().getString(R.string.major6));
        majors.add(getResources().getString(R.string.major7));
        majors.add(getResources().getString(R.string.major8));
        majors.add(getResources().getString(R.string.major9));
        majors.add(getResources().getString(R.string.major10));
        majors.add(getResources().getString(R.string.major11));
        resetDatas();
    }

    /**
     * Posts the token and collects each returned title into duties. Here the error field is
     * compared as the number -1; failures leave duties as it was.
     */
    private void getDoctorTitles() {
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        PostRequest post = HttpManager.post(AppNetConfig.gzkjBaseUrl + "getDoctorTitleList.php").params(params);
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                DocTitlesModel model = new Gson().fromJson(s, DocTitlesModel.class);
                if (model.getError() == -1) {
                    List<DocTitlesModel.DataBean> data = model.getData();
                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            duties.add(data.get(i).getTitle());
                        }
                    }
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * GETs the current profile without parameters and copies each field into its view. A failed
     * request leaves the form as laid out.
     */
    private void resetDatas() {
        HttpManager.get(AppNetConfig.getDoctorInfo)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        DoctorModifyModel model = new Gson().fromJson(s, DoctorModifyModel.class);
                        if ("-1".equals(model.getError())) {
                            etName.setText(model.getData().getName());
                            // This setText fires the hospital watcher; because isChoose is still
                            // true from its declaration, that change is swallowed and no search
                            // starts.
                            etHospital.setText(model.getData().getHospital());
                            tv_position.setText(model.getData().getTitle());
                            tv_major.setText(model.getData().getProfessional());
                            et_phone.setText(model.getData().getPhone());
                            headImg = model.getData().getHeadimg();
                            // A relative path such as img/a.jpg becomes domainName + "/img/a.jpg".
                            // A value already starting with http, or null, is left as it is before
                            // Glide loads it into the avatar view.
                            if (headImg != null && !headImg.startsWith("http")) {
                                headImg = AppNetConfig.domainName + "/" + headImg;
                            }
                            Glide.with(EApplication.getContext())
                                    .load(headImg)
                                    .into(imgHead);
                            // Specialty and introduction are only written when the server value is
                            // not empty, so empty values leave the fields and their counters
                            // untouched.
                            if (EmptyUtils.isNotEmpty(model.getData().getSpecialty())) {
                                etSkill.setText(model.getData().getSpecialty());
                            }
                            if (EmptyUtils.isNotEmpty(model.getData().getMain())) {
                                etBrief.setText(model.getData().getMain());
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    /**
     * Shows a one-column picker over array. Only the first selected index is used: tag 1 writes
     * the choice to the title view, and tag 2 to the major view.
     */
    private void showPickerView(final ArrayList<String> array, String title, final int tag) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(DoctorModifyInfoActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                // An empty array, for example titles that have not arrived yet, selects an empty
                // string, and that blanks the target view.
                if (array.size() > 0) {
                    tx = array.get(options1);
                } else {
                    tx = "";
                }

                if (tag == 1) {
                    tv_position.setText(tx);
                }

                if (tag == 2) {
                    tv_major.setText(tx);
                }
            }
        }).setTitleText(title)
                .setDividerColor(EApplication.getColorRes(R.color.standar_text_color))
                .setTextColorCenter(EApplication.getColorRes(R.color.standar_text_color))
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(array);
        pvOptions.show();
    }

    /**
     * Routes taps by view id. The save branch checks the fields in order and stops at the first
     * empty or invalid one, showing its toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_points_hospital:
                Intent intent1 = new Intent(DoctorModifyInfoActivity.this, DoctorAddHospitalActivity.class);
                intent1.putExtra("docid", doctorId);
                startActivity(intent1);
                break;

            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_position:
                showPickerView(duties, getResources().getString(R.string.str_choose_duty), 1);
                break;

            case R.id.tv_major:
                showPickerView(majors, getResources().getString(R.string.str_profesional), 2);
                break;

            case R.id.ll_head:
                // Marks the avatar flow so the crop result gets uploaded, whichever source is
                // picked in the dialog that follows.
                fromCode = CAMERA_REQUEST_CODE;
                initPic();
                break;
            case R.id.img_add_photo:
                // With fromCode set to 2, a later crop result is decoded but not uploaded, because
                // only CAMERA_REQUEST_CODE triggers uploadPic.
                fromCode = REQUEST_ID_PHOTO;
                checkPermisions(getResources().getString(R.string.permission_takephototosave_alert));
                break;

            case R.id.save_change://将数据整合成一个modifyModal，调接口更改，需要检查各个部分是否为null，给出提示
                if (EmptyUtils.isEmpty(etName.getText().toString())) {
                    ToastUtil.show(getResources().getString(R.string.str_name_cant_empty));
                    return;
                }

                if (EmptyUtils.isEmpty(etHospital.getText().toString())) {
                    ToastUtil.show(getResources().getString(R.string.str_hospital_cant_empty));
                    return;
                }

                if (EmptyUtils.isEmpty(tv_position.getText().toString())) {
                    ToastUtil.show(getResources().getString(R.string.str_position_cant_empty));
                    return;
                }

                if (EmptyUtils.isEmpty(tv_major.getText().toString())) {
                    ToastUtil.show(getResources().getString(R.string.str_major_cant_empty));
                    return;
                }

                if (EmptyUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtil.show(getResources().getString(R.string.first_cin_phone));
                    return;
                }

                // Only the length is checked: exactly 11 characters pass, so 10 or 12 characters
                // are rejected, and the content is not checked.
                if (et_phone.getText().toString().length() != 11) {
                    ToastUtil.show(getResources().getString(R.string.cin_phone_right));
                    return;
                }

                if (EmptyUtils.isEmpty(etSkill.getText().toString())) {
                    ToastUtil.show(getResources().getString(R.string.str_goodat_cant_empty));
                    return;
                }

                if (EmptyUtils.isEmpty(etBrief.getText().toString())) {
                    ToastUtil.show(getResources().getString(R.string.str_myintroduce_cant_empty));
                    return;
                }
                // Reached only when all eight checks pass; the save request reads the fields again
                // from the views.
                updateNewData("");
                break;
            default:
                break;
        }
    }

    private void initPic() {
        // The dialog reports the user's choice through onSelect, with clickId 1 for the camera
        // option and 2 for the phone gallery option.
        selectItemDialog.show(EApplication.getStringRes(R.string.take_picture), EApplication.getStringRes(R.string.select_from_phone), this, REQUEST_ID_PHOTO);
    }

    /**
     * 检查拍照权限
     */
    private void checkPermisions(String toastTip) {
        // Both the camera and storage groups must already be granted to take the photo at once.
        // Otherwise, if the activity is not finishing, a yes/no dialog shows toastTip, and
        // confirming runs the runtime request in checkPermissionAndrTakePhoto.
        boolean permissionsGranted1 = AndPermission.hasPermissions(this, Permission.Group.CAMERA,
                Permission.Group.STORAGE);
        if (!permissionsGranted1) {
            if (!isFinishing()) {
                //检查是否具有权限，没有
                Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        checkPermissionAndrTakePhoto();
                    }
                }, "温馨提示", toastTip, "马上开启", "暂不开启");

                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } else {
            // The 1 passed here equals CAMERA_REQUEST_CODE. onActivityResult handles that case by
            // cropping a file named doctor in external storage.
            TakePhotoUtil.takePhoto(this, 1, "doctor");
        }
    }

    //从用户手机选择照片权限
    private void checkPermisions2(String toastTip) {
        // Same pattern as checkPermisions, but only the storage group is needed, and confirming
        // the dialog leads to checkStoragePermissionAndChoose.
        boolean permissionsGranted1 = AndPermission.hasPermissions(this,
                Permission.Group.STORAGE);
        if (!permissionsGranted1) {
            if (!isFinishing()) {
                //检查是否具有权限，没有
                Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        checkStoragePermissionAndChoose();
                    }
                }, "温馨提示", toastTip, "马上开启", "暂不开启");

                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } else {
            // Passing SELECT_PIC_KITKAT routes the picked image to that branch of
            // onActivityResult, which starts a 350 by 350 crop.
            TakePhotoUtil.selectImage(this, SELECT_PIC_KITKAT, 0);
        }
    }


    /**
     * 拍照上传头像权限检查
     */
    private void checkPermissionAndrTakePhoto() {
        // Runtime permission requests only exist from API 23 (M); below that, permissions are
        // granted at install and the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // A permission denied with "don't ask again" can only be granted in
                            // system settings, so a settings dialog is shown; a plain denial only
                            // shows a toast.
                            if (AndPermission.hasAlwaysDeniedPermission(DoctorModifyInfoActivity.this, permissions)) {
                                PermissionManager.getInstance().showSettingDialog(DoctorModifyInfoActivity.this, permissions);
                            } else {
                                ToastUtil.show(getResources().getString(R.string.str_cant_take_photos_without_permision));
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {

                            TakePhotoUtil.takePhoto(DoctorModifyInfoActivity.this, 1, "doctor");
                        }
                    })
                    .start();

        } else {
            TakePhotoUtil.takePhoto(this, 1, "doctor");
        }
    }

    /**
     * Same request as checkPermissionAndrTakePhoto, differing only in the toast shown after a
     * plain denial.
     */
    private void initPicAnother() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (AndPermission.hasAlwaysDeniedPermission(DoctorModifyInfoActivity.this, permissions)) {
                                PermissionManager.getInstance().showSettingDialog(DoctorModifyInfoActivity.this, permissions);
                            } else {
                                ToastUtil.show(getResources().getString(R.string.str_cant_take_choose_photos_without_permision));
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {

                            TakePhotoUtil.takePhoto(DoctorModifyInfoActivity.this, 1, "doctor");


                        }
                    })
                    .start();
        } else {
            TakePhotoUtil.takePhoto(this, 1, "doctor");
        }
    }

    private void updateNewData(String url) {
        // Copies the doctor id, avatar URL and every form field into DoctorSubmitParams and posts
        // it as a JSON body with Gson to editDoctor. A null or empty headImg is sent as an empty
        // string.
        DoctorSubmitParams params = new DoctorSubmitParams();
        params.setDoctor_id(doctorId);
        if (EmptyUtils.isEmpty(headImg)) {
            params.setHeadimg("");
        } else {
            params.setHeadimg(headImg);
        }

        params.setName(etName.getText().toString());
        params.setHospital(etHospital.getText().toString());
        params.setTitle(tv_position.getText().toString());
        params.setProfessional(tv_major.getText().toString());
        params.setPhone(et_phone.getText().toString());
        params.setSpecialty(etSkill.getText().toString());
        params.setMain(etBrief.getText().toString());
        String json = new Gson().toJson(params);
        PostRequest request = HttpManager.post(AppNetConfig.editDoctor).upJson(json);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Network or server failures only show a toast; the page stays open, so the user
                // can press save again.
                ToastUtil.show(getResources().getString(R.string.change_fail));
            }

            @Override
            public void onSuccess(String s) {
                try {
                    //{"error":"-1","msg":"修改成功！"}
                    JSONObject jsonObject = new JSONObject(s);
                    // Only the string -1 counts as success. The steps then store updateDocInfo as
                    // false, hide the progress bar, restore full window opacity and touch input,
                    // and close the page. Other values leave the page open with no message.
                    if ("-1".equals(jsonObject.getString("error"))) {
                        SharedPreferenceUtil.putBoolean(DoctorModifyInfoActivity.this, "updateDocInfo", false);
                        progressBar.setVisibility(View.GONE);
                        backgroundAlpha(1f);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onSelect(int clickId, int pos) {
        if (clickId == 1) {
            checkPermisions(getResources().getString(R.string.permission_takephototosave_alert));
        } else if (clickId == 2) {
            checkPermisions2(getResources().getString(R.string.permission_choosephoto_alert));
        }
    }

    /**
     * Asks for the read and write external storage permissions by name rather than as a group. A
     * grant or an older API level both open the picker with SELECT_PIC_KITKAT.
     */
    private void checkStoragePermissionAndChoose() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()

                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            if (AndPermission.hasAlwaysDeniedPermission(DoctorModifyInfoActivity.this, permissions)) {
                                PermissionManager.getInstance().showSettingDialog(DoctorModifyInfoActivity.this, permissions);
                            } else {
                                ToastUtil.show(getResources().getString(R.string.str_cant_choose_photos_without_permision));
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {

                            TakePhotoUtil.selectImage(DoctorModifyInfoActivity.this, SELECT_PIC_KITKAT, 0);

                        }
                    })
                    .start();
        } else {
            TakePhotoUtil.selectImage(this, SELECT_PIC_KITKAT, 0);
        }

    }

    /**
     * 拍照、选图及裁剪后的回调
     *
     * @param requestCode 请求标记
     * @param resultCode  返回码
     * @param data        返回所传递的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result skips every branch, and super still receives it below.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case RESULT_REQUEST_CODE:
                    // Decodes the cropped image from mUritempFile. A missing file is caught and
                    // only logged, and the upload happens only when the flow began from the avatar
                    // row.
                    if (mUritempFile != null) {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(mUritempFile));
                            if (fromCode == CAMERA_REQUEST_CODE) {
                                uploadPic(bitmap);
                                //上传头像
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    break;

                case CAMERA_REQUEST_CODE:
                    File file = new File(Environment.getExternalStorageDirectory(), "doctor");
                    Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ?
                            FileProvider.getUriForFile(this, "com.alterex.eye.aayanhushijigouban.fileprovider", file) : Uri.fromFile(file);
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, uri, mImagePath, RESULT_REQUEST_CODE);
                    break;

                case IMAGE_REQUEST_CODE:
                    // Gallery results from either code are cropped to 350 by 350 from the returned
                    // URI, and data is expected to be non-null.
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, 350, 350, data.getData(), mImagePath, RESULT_REQUEST_CODE);
                    break;
                case SELECT_PIC_KITKAT:
                    Uri data1 = data.getData();
                    mUritempFile = TakePhotoUtil.startPhotoZoom(this, 350, 350, data1, mImagePath, RESULT_REQUEST_CODE);
                    break;

                default:
                    break;
            }
        }

        // Called after handling so any result not matched above still reaches the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Writes the bitmap as a JPEG at quality 95 to a file named after the current milliseconds,
     * such as 123.jpg, in external storage. It then posts that file as a multipart upload, with
     * its size in bytes and source doctor.
     */
    private void uploadPic(Bitmap bitmap) {
        // 获取内置SD卡路径
        String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // 图片文件路径
        String picPath = sdCardPath + File.separator + String.valueOf(System.currentTimeMillis() + ".jpg");
        File file = new File(picPath);
        // Creation failures are only logged; the file.exists() check further down decides whether
        // the upload is attempted.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileOutputStream fos = null;
        //压缩图片
        try {
            fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, bos);
            Bitmap rBitmap = Bitmap.createScaledBitmap(bitmap, 800, 800, true);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The upload only changes the local headImg and the avatar view. The profile keeps its old
        // avatar until save sends headImg through updateNewData.
        if (file.exists()) {
            PostRequest post = HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                    .params("cp", "img")
                    .params("fileCommon.fileLimitSize", String.valueOf(file.length()))
                    .params("fileCommon.fileSource", "doctor")
                    .params("files.files", file, null);

            post.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    Toast.makeText(DoctorModifyInfoActivity.this, R.string.picture_upload_error, Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // optInt returns 0 when error is missing, so only an explicit -1 updates
                        // the avatar. A relative filepath gets the domainName prefix, as in
                        // resetDatas.
                        int error = jsonObject.optInt("error");
                        if (error == -1) {
                            String filepath = jsonObject.optString("filepath");
                            headImg = filepath;
                            if (headImg != null && !headImg.startsWith("http")) {
                                headImg = AppNetConfig.domainName + "/" + headImg;
                            }
                            Glide.with(EApplication.getContext())
                                    .load(headImg)
                                    .into(imgHead);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // Window alpha ranges from 0.0, fully transparent, to 1.0, fully opaque; setAttributes
        // must be called for the new value to apply.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Empties the hospital-binding list each time the page comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        list.clear();
    }

    private void checkPointsHos() {
        // Asks for the first page of up to 100 hospitals linked to docUid and appends each entry
        // to list. A non-success reply shows the server's msg, and network errors are ignored.
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("doctor_id", docUid);
        params.put("curPage", "1");
        params.put("pageSize", "100");

        PostRequest post = HttpManager.post(AppNetConfig.gzkjBaseUrl + "getDoctorHospitalList.php").params(params);
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("testhos", s);
                DoctorPointHosBean bean = new Gson().fromJson(s, DoctorPointHosBean.class);
                // Here error is read as the number -1, and pageData is expected to be present
                // whenever the reply succeeds.
                if (bean.getError() == -1) {//获取数据成功
                    List<DoctorPointHosBean.DataBean.PageDataBean> pageData = bean.getData().getPageData();
                    if (pageData.size() > 0) {
                        for (int i = 0; i < pageData.size(); i++) {
                            list.add(pageData.get(i));
                        }
                    }
                } else {
                    ToastUtil.show(bean.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Releases the select dialog and drops the reference, so nothing can reach it after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (selectItemDialog != null) {
            selectItemDialog.destory();
            selectItemDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
