package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.model.QuGuangShiShiShangChuanBean;
import com.alterex.eye.aayanhushijigouban.model.ShengWuCeLiangYiShangChuanBean;
import com.alterex.eye.aayanhushijigouban.model.ShiLiReturnRecordIdBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorTooBigDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Screening-data screen that saves a student's results locally and, when the student has a
 * server-side id, pushes them straight to the server. Local state is kept in the greenDAO session
 * from EApplication.
 */
public class PdfGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private List<String> list = new ArrayList<>();

    private String studentId;
    StudentMessageBean mStudentMessageBean;
    private EditText et_qu_explain;
    private String left_sanguang;
    private String left_jinshi;
    private String left_jyuanshi;
    private String right_jinshi;
    private String right_yuanshi;
    private String right_sanguang;

    private String eyeImgPath = "";

    private boolean mShiFouYiJingYouLe;
    private ErrorTooBigDialog mErrorTooBigDialog;

    /**
     * Uploads the refraction image first, then the refraction record that refers to it. The file
     * comes from the field mStudentMessageBean, not the parameter, so the field must hold the same
     * student.
     */
    private void instantUpload(final StudentMessageBean mStudentMessageBean) {
        ToastUtil.show(mStudentMessageBean.getName() + "的数据正在上传");

        File file = new File(this.mStudentMessageBean.getQuGuangPicsUrl());
        try {
            // This only logs a size, but it reads list.get(0). If list is empty this throws, and
            // the outer catch reports it as a failed image upload, so no request is sent.
            KLog.i("upload", "file lenth is " + (new File(list.get(0))).length() / 1024);
            OkHttpUtils.post()
                    .addFile("file", file.getName(), file)
                    .url(AppNetConfig.kaiPingUrl + "uploadFile")
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(20000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);
                            KLog.i("upload", "图片上传失败");
                            KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
                            ToastUtil.show("图片上传失败");
                            KLog.e("upload", e.getMessage());
                            ToastUtil.show("上传失败，已保存本地，请在有网时统一上传");
                        }

                        @Override
                        public void onResponse(String response, int i) {
                            KLog.e("看看", "" + response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // For this server, "error" equal to "-1" means success. Any other
                                // value, or a missing key, is handled as a failure.
                                if (jsonObject.getString("error").equals("-1")) {

                                    //图片上传成功之后
                                    eyeImgPath = jsonObject.getString("data");
                                    // Passing 10 makes checkTimeGap produce the record id for this
                                    // upload. The id the server returns is passed back with 11
                                    // once the record is accepted.
                                    String id = Utils.checkTimeGap(Utils.RECORED_ID, 10);
                                    QuGuangShiShiShangChuanBean mQuGuangShiShiShangChuanBean = new QuGuangShiShiShangChuanBean();

                                    mQuGuangShiShiShangChuanBean.setRecord_id(id);
                                    mQuGuangShiShiShangChuanBean.setId(studentId);
                                    // Item "3" marks a refraction record, and postOnce sends item
                                    // "2". The server tells the record types apart by this value.
                                    mQuGuangShiShiShangChuanBean.setItem("3");

                                    mQuGuangShiShiShangChuanBean.setQj_l(PdfGetUploadActivity.this.mStudentMessageBean.getQiuLeft());
                                    mQuGuangShiShiShangChuanBean.setQj_r(PdfGetUploadActivity.this.mStudentMessageBean.getQiuRight());
                                    mQuGuangShiShiShangChuanBean.setZj_l(PdfGetUploadActivity.this.mStudentMessageBean.getZhuLeft());
                                    mQuGuangShiShiShangChuanBean.setZj_r(PdfGetUploadActivity.this.mStudentMessageBean.getZhuRight());
                                    mQuGuangShiShiShangChuanBean.setZw_l(PdfGetUploadActivity.this.mStudentMessageBean.getZhouLeft());
                                    mQuGuangShiShiShangChuanBean.setZw_r(PdfGetUploadActivity.this.mStudentMessageBean.getZhouRight());


                                    //备注中的英文逗号换成中文逗号，并去掉换行
                                    mQuGuangShiShiShangChuanBean.setRefraction_remark(PdfGetUploadActivity.this.mStudentMessageBean.getQuNote().replace(",", "，").replace("\n", ""));
                                    mQuGuangShiShiShangChuanBean.setQj_l2(PdfGetUploadActivity.this.mStudentMessageBean.getQj_l2());
                                    mQuGuangShiShiShangChuanBean.setQj_r2(PdfGetUploadActivity.this.mStudentMessageBean.getQj_r2());
                                    mQuGuangShiShiShangChuanBean.setZj_l2(PdfGetUploadActivity.this.mStudentMessageBean.getZj_l2());
                                    mQuGuangShiShiShangChuanBean.setZj_r2(PdfGetUploadActivity.this.mStudentMessageBean.getZj_r2());
                                    mQuGuangShiShiShangChuanBean.setZw_l2(PdfGetUploadActivity.this.mStudentMessageBean.getZw_l2());
                                    mQuGuangShiShiShangChuanBean.setZw_r2(PdfGetUploadActivity.this.mStudentMessageBean.getZw_r2());
                                    mQuGuangShiShiShangChuanBean.setRefraction_remark2(PdfGetUploadActivity.this.mStudentMessageBean.getRemark2().replace(",", "，").replace("\n", ""));


                                    // The server path from the image upload links the record to
                                    // the picture. The record must not be sent before that upload
                                    // succeeds.
                                    mQuGuangShiShiShangChuanBean.setSight_img(eyeImgPath);


                                    String jstr = new Gson().toJson(mQuGuangShiShiShangChuanBean);
                                    KLog.i("upload", jstr);
                                    OkHttpUtils.postString()
                                            .url(AppNetConfig.kaiPingUrl + "doctorUpdateArchive")
                                            .addHeader("Authentication", GetTokenUtil.getToken())
                                            .content(jstr)
                                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                            .build()
                                            .connTimeOut(5000)
                                            .readTimeOut(5000)
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int i) {
                                                    MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                    KLog.e("upload", "error");
                                                    // A failed record upload still shows "保存成功" because
                                                    // the data was already kept locally. It is picked up
                                                    // later by batch upload.
                                                    ToastUtil.show("保存成功");
                                                }

                                                @Override
                                                public void onResponse(String response, int id) {
                                                    KLog.e("upload", response);
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(response);
                                                        if (jsonObject.getString("error").equals("-1")) {
                                                            Gson gson = new Gson();
                                                            ShiLiReturnRecordIdBean shiLiReturnRecordIdBean = gson.fromJson(response, ShiLiReturnRecordIdBean.class);
                                                            Utils.checkTimeGap(shiLiReturnRecordIdBean.getData().getRecord_id(), 11);
                                                            //上传成功后，播放上传成功的语音
                                                            MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_upload_success);
                                                            // Only after the server accepts the record is the
                                                            // student marked uploaded. The local picture path is
                                                            // then replaced with the server path.
                                                            mStudentMessageBean.setIsUploaded("1");
                                                            mStudentMessageBean.setQuGuangPicsUrl(eyeImgPath);
                                                            EApplication.getmDaoSession().update(mStudentMessageBean);
                                                            ToastUtil.show("上传成功");
                                                            // If the student was not on the check list before
                                                            // this save, the entry just created for batch upload
                                                            // is removed. An entry that already existed is left
                                                            // for the batch flow.
                                                            if (!mShiFouYiJingYouLe) {
                                                                EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(mStudentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();
                                                            }

                                                        } else {
                                                            MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                            KLog.e("upload", "error");
                                                            ToastUtil.show("保存成功");
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                        KLog.e("upload", "error");
                                                        ToastUtil.show("保存成功");
                                                    }
                                                }
                                            });
                                } else {
                                    MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);
                                    KLog.i("upload", "图片上传失败");
                                    ToastUtil.show("图片上传失败");
                                    KLog.e("upload", "error");
                                    ToastUtil.show("保存成功");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);
                                KLog.i("upload", "图片上传失败");
                                ToastUtil.show("图片上传失败");
                                KLog.e("upload", "error");
                                ToastUtil.show("保存成功");
                            }
                        }
                    });
        } catch (Exception e) {
            MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);
            e.printStackTrace();
            KLog.i("upload", "图片上传失败");
            ToastUtil.show("图片上传失败");
            KLog.e("upload", "error");
            ToastUtil.show("保存成功");
        }

        // This runs as soon as the requests are queued, before any callback. The callbacks still
        // use the activity for sounds and toasts after it has finished.
        finish();
    }

    /**
     * Sends the biometer record (axial length, keratometry, corneal diameter, anterior chamber
     * depth) without an image.
     */
    private void postOnce(final StudentMessageBean mStudentMessageBean) {
        KLog.i("upload", "postOnece,实时上传无图片");
        // This log reads the refraction fields and et_qu_explain, not the biometer values that are
        // sent. et_qu_explain must be initialised before this runs.
        KLog.i("upload", "url:" + AppNetConfig.gxBaseUrl + "doctorUpdateArchive.php"
                + " ,item:" + 3
                + " ,id:" + studentId
                + " ,qj_l:" + left_jinshi
                + " ,qj_r:" + right_jinshi + " ,zj_l:" + left_jyuanshi + " ,zj_r:" + right_yuanshi
                + " ,zw_l:" + left_sanguang + ", zw_r:" + right_sanguang
                + " ,refraction_remark:" + et_qu_explain.getText().toString().trim());

        ToastUtil.show(mStudentMessageBean.getName() + "的数据正在上传");

        // The same record-id handshake as the image path: 10 produces the id here, and 11 with the
        // returned id on success.
        String id = Utils.checkTimeGap(Utils.RECORED_ID, 10);
        ShengWuCeLiangYiShangChuanBean mShengWuCeLiangYiShangChuanBean = new ShengWuCeLiangYiShangChuanBean();
        mShengWuCeLiangYiShangChuanBean.setRecord_id(id);
        mShengWuCeLiangYiShangChuanBean.setArchive_id(studentId);
        mShengWuCeLiangYiShangChuanBean.setItem("2");
        mShengWuCeLiangYiShangChuanBean.setYzcd_r(mStudentMessageBean.getYanzhouRight());
        mShengWuCeLiangYiShangChuanBean.setYzcd_l(mStudentMessageBean.getYanzhouLeft());

        //设置角膜曲率，格式为 k1/k2，任一为空则为空
        String mainr = mStudentMessageBean.getYou_yan_k1();
        String minr = mStudentMessageBean.getYou_yan_k2();
        String finalmr;
        if (!"".equals(mainr) && !"".equals(minr)) {
            finalmr = mainr + "/" + minr;
        } else {
            finalmr = "";
        }
        String mainl = mStudentMessageBean.getZuo_yan_k1();
        String minl = mStudentMessageBean.getZuo_yan_k2();
        String finalml;
        if (!"".equals(mainl) && !"".equals(minl)) {
            finalml = mainl + "/" + minl;
        } else {
            finalml = "";
        }


        mShengWuCeLiangYiShangChuanBean.setJmql_l(finalml);//设置角膜曲率
        mShengWuCeLiangYiShangChuanBean.setJmql_r(finalmr);//设置角膜曲率

        mShengWuCeLiangYiShangChuanBean.setYou_yan_k1(mStudentMessageBean.getYou_yan_k1());
        mShengWuCeLiangYiShangChuanBean.setYou_yan_k2(mStudentMessageBean.getYou_yan_k2());
        // The "ka" fields are filled from the jiaomo getters, and each eye takes its own side.
        mShengWuCeLiangYiShangChuanBean.setYou_yan_ka(mStudentMessageBean.getJiaomoRight());

        mShengWuCeLiangYiShangChuanBean.setZuo_yan_k1(mStudentMessageBean.getZuo_yan_k1());
        mShengWuCeLiangYiShangChuanBean.setZuo_yan_k2(mStudentMessageBean.getZuo_yan_k2());
        mShengWuCeLiangYiShangChuanBean.setZuo_yan_ka(mStudentMessageBean.getJiaomeLeft());

        //设置点角膜轴径
        mShengWuCeLiangYiShangChuanBean.setJmzj_r(mStudentMessageBean.getJmzj_r());

        mShengWuCeLiangYiShangChuanBean.setJmzj_l(mStudentMessageBean.getJmzj_l());

        //设置前房深度
        mShengWuCeLiangYiShangChuanBean.setQfsd_l(mStudentMessageBean.getQfsd_l());
        mShengWuCeLiangYiShangChuanBean.setQfsd_r(mStudentMessageBean.getQfsd_r());

        // The raw instrument text file content is forwarded as it is.
        mShengWuCeLiangYiShangChuanBean.setSheng_wu_master_500_file_txt(mStudentMessageBean.getSheng_wu_master_500_file_txt());


        String jstr = new Gson().toJson(mShengWuCeLiangYiShangChuanBean);
        KLog.i("upload", jstr);
        OkHttpUtils.postString()
                .url(AppNetConfig.kaiPingUrl + "editArchiveBiometerById")
                .addHeader("Authentication", GetTokenUtil.getToken())
                .content(jstr)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        KLog.i("upload", "error while upload without pic e is " + e.getMessage());
                        MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);
                        // finish() runs in every outcome. The last finish() below has already
                        // closed the screen before any response arrives.
                        finish();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        KLog.i("upload", s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("error").equals("-1")) {
                                Gson gson = new Gson();
                                ShiLiReturnRecordIdBean shiLiReturnRecordIdBean = gson.fromJson(s, ShiLiReturnRecordIdBean.class);
                                Utils.checkTimeGap(shiLiReturnRecordIdBean.getData().getRecord_id(), 11);
                                Toast.makeText(PdfGetUploadActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                //上传成功后，播放上传成功的语音
                                MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_upload_success);
                                mStudentMessageBean.setIsUploaded("1");
                                EApplication.getmDaoSession().update(mStudentMessageBean);
                                // Other screens that listen for this event refresh the class table
                                // state after a successful upload.
                                EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
                                //上传成功后，从筛查老师已经记录的列表中删除
                                //上传成功，删除屈光名单列表里面相应的数据
                                if (!mShiFouYiJingYouLe) {
                                    EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(mStudentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();
                                }
                                finish();

                            } else {
                                // On a server-side rejection the data stays local with isUploaded
                                // unchanged, so batch upload can send it later.
                                MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);
                                Toast.makeText(PdfGetUploadActivity.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            KLog.i("upload", "upload data without pic exception");
                            MediaUtil.getInstance(PdfGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);
                            finish();
                        }
                    }
                });


        finish();


    }

    /**
     * 检查学生检查表中是否已经有该学生
     *
     * @param mStudentMessageBean
     */
    private boolean panDuanCheckBeanZhongShiFouYouGaiXueSheng(StudentMessageBean mStudentMessageBean) {
        List<StudentCheckBean> list = EApplication.getmDaoSession().queryBuilder(StudentCheckBean.class).where(StudentCheckBeanDao.Properties.StudentId.eq(mStudentMessageBean.getStudentId())).list();
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Must be called before showErrorTooBigDialog, which uses mErrorTooBigDialog without a null
     * check. "立即检查" only closes the dialog so the user can re-measure. "保存数据" saves and leaves.
     */
    private void createErrorTooBigDialog() {
        mErrorTooBigDialog = new ErrorTooBigDialog(PdfGetUploadActivity.this, R.style.eye_change_dialog);
        mErrorTooBigDialog.setYesOnclickListener("立即检查", new ErrorTooBigDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                mErrorTooBigDialog.dismiss();
            }
        });
        mErrorTooBigDialog.setNoOnclickListener("保存数据", new ErrorTooBigDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                KLog.i("click", "on error clicked");
                mErrorTooBigDialog.dismiss();
                baoCunTuiChuQuGuang();
            }
        });
    }

    /**
     * 1 means the original check page, and any other value means the re-check page. This picks
     * which data set baoCunTuiChuQuGuang saves.
     */
    int suoZaiYeMian = 1;

    /**
     * Saves the page, marks the student as screened, then either stays offline or uploads at once,
     * depending on whether the student has a server id.
     */
    private void baoCunTuiChuQuGuang() {
        if (suoZaiYeMian == 1) {
            saveOriginCheckData();
        } else {
            saveReCheckData();
        }

        //开始处理离线保存的时候，上传数据的时候，点击保存本页按钮，修改本地数据库的状态
        mStudentMessageBean.setIsShengWuCeLiangYiCheck("0");
        mStudentMessageBean.setNewIsScreened("1");
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);


        //保存本页后，判断当前是否在屈光名单里面
        mShiFouYiJingYouLe = panDuanCheckBeanZhongShiFouYouGaiXueSheng(mStudentMessageBean);


        //实时保存数据成功之后，保存封装需要上传到服务器的数据
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);


        //id如果没换的话，就要离线保存，
        if (mStudentMessageBean.getStudentId().equals(mStudentMessageBean.getCardId())) {
            ToastUtil.show("保存成功");
            MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
            KLog.e("upload", "error is " + "新增的，id未换，先存本地");
            //保存学生检测对象

            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
            finish();
        } else {//如果id改了，就要实时上传
            // A student whose id differs from cardId already exists on the server, so the record
            // is sent at once. postOnce always finishes the activity.
            postOnce(mStudentMessageBean);
        }


    }


    private void showErrorTooBigDialog() {
        // The window attributes are changed after show(), when the dialog window has its decor.
        // The width is fixed to d_280 and the height wraps its content.
        mErrorTooBigDialog.show();
        Window dialogWindow = mErrorTooBigDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //宽度
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        //高度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

}
