package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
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

public class PicAndVideoLeftRightGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private EditText et_qu_explain;
    private List<String> list = new ArrayList<>();
    private String studentId;
    private boolean mShiFouYiJingYouLe;
    private String eyeImgPath = "";
    private String right_jinshi;
    private String right_yuanshi;
    private String right_sanguang;
    private String left_jinshi;
    private String left_jyuanshi;
    private String left_sanguang;
    int suoZaiYeMian = 1;

    StudentMessageBean mStudentMessageBean;
    private ErrorTooBigDialog mErrorTooBigDialog;


    /**
     * 即时上传方法
     * @param studentMessageBean1  封装了需要保存或上传的字段
     */
    private void instantUpload(final StudentMessageBean studentMessageBean1) {
        ToastUtil.show(studentMessageBean1.getName()+"的数据正在上传");
        File file=new File(mStudentMessageBean.getQuGuangPicsUrl());
        try {
                KLog.i("upload", "file lenth is " + new File(list.get(0)).length() / 1024);
                // The server answers "error" = "-1" on success, so every other code counts as a
                // failure. On any failure the data stays in the local database and a "saved
                // locally" sound plays.
                OkHttpUtils.post().addFile("file", file.getName(), file).url(AppNetConfig.kaiPingUrl + "uploadFile")
                        .build().connTimeOut(5000)
                        .readTimeOut(20000)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);

                                KLog.i("upload", "图片上传失败");
                                KLog.i("upload", AppNetConfig.kaiPingUrl+"uploadFile");
                                ToastUtil.show("图片上传失败");
                                KLog.e("upload", e.getMessage());
                                ToastUtil.show("上传失败，已保存本地，请在有网时统一上传");
                            }


                            @Override
                            public void onResponse(String response, int id) {
                                KLog.e("看看", "" + response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String code = jsonObject.getString("error");
                                    if (code.equals("-1")) {
                                        // On success "data" holds the server path of the picture.
                                        // It is kept in eyeImgPath so it can be sent as sight_img
                                        // and then written back over the local file path.
                                        eyeImgPath = jsonObject.getString("data");

                                        // The record id comes from Utils.checkTimeGap with
                                        // RECORED_ID and 10. After a successful save, the id the
                                        // server returns is passed back with 11, so both calls
                                        // must stay paired around the request.
                                        String recordId = Utils.checkTimeGap(Utils.RECORED_ID, 10);
                                        QuGuangShiShiShangChuanBean bean = new QuGuangShiShiShangChuanBean();
                                        bean.setRecord_id(recordId);
                                        bean.setId(studentId);
                                        bean.setItem("3");
                                        bean.setQj_l(mStudentMessageBean.getQiuLeft());
                                        bean.setQj_r(mStudentMessageBean.getQiuRight());
                                        bean.setZj_l(mStudentMessageBean.getZhuLeft());
                                        bean.setZj_r(mStudentMessageBean.getZhuRight());
                                        bean.setZw_l(mStudentMessageBean.getZhouLeft());
                                        bean.setZw_r(mStudentMessageBean.getZhouRight());
                                        // Half-width commas become full-width "，" and newlines are
                                        // removed from the remark. For example "a,b\nc" is sent as
                                        // "a，bc".
                                        bean.setRefraction_remark(mStudentMessageBean.getQuNote().replace(",", "，").replace("\n", ""));
                                        bean.setQj_l2(mStudentMessageBean.getQj_l2());
                                        bean.setQj_r2(mStudentMessageBean.getQj_r2());
                                        bean.setZj_l2(mStudentMessageBean.getZj_l2());
                                        bean.setZj_r2(mStudentMessageBean.getZj_r2());
                                        bean.setZw_l2(mStudentMessageBean.getZw_l2());
                                        bean.setZw_r2(mStudentMessageBean.getZw_r2());
                                        bean.setRefraction_remark2(mStudentMessageBean.getRemark2().replace(",", "，").replace("\n", ""));
                                        bean.setSight_img(eyeImgPath);
                                        String json = new Gson().toJson(bean);
                                        KLog.i("upload", json);
                                        OkHttpUtils
                                                .postString()
                                                .url(AppNetConfig.kaiPingUrl + "doctorUpdateArchive")
                                                .addHeader("Authentication", GetTokenUtil.getToken())
                                                .content(json)
                                                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                                .build()
                                                .connTimeOut(5000)
                                                .readTimeOut(5000)
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);

                                                        KLog.e("upload", "error");
                                                        ToastUtil.show("保存成功");
                                                    }

                                                    @Override
                                                    public void onResponse(String response, int id) {
                                                        KLog.e("upload", response);
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(response);
                                                            String code = jsonObject.getString("error");
                                                            if (code.equals("-1")) {
                                                                Gson gson = new Gson();
                                                                ShiLiReturnRecordIdBean result = gson.fromJson(response, ShiLiReturnRecordIdBean.class);
                                                                String returnRecordId = result.getData().getRecord_id();
                                                                Utils.checkTimeGap(returnRecordId, 11);

                                                                MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_upload_success);

                                                                // The row is marked uploaded, and its picture URL is
                                                                // changed from the local file to the server path,
                                                                // only after the archive update also succeeds.
                                                                studentMessageBean1.setIsUploaded("1");
                                                                studentMessageBean1.setQuGuangPicsUrl(eyeImgPath);
                                                                EApplication.getmDaoSession().update(studentMessageBean1);
                                                                ToastUtil.show("上传成功");
                                                                // The flag was read before this save generated a
                                                                // StudentCheckBean. If the student had no entry
                                                                // before, the entry just generated is deleted here,
                                                                // because the data is already on the server. An
                                                                // entry that existed earlier is kept.
                                                                if (!mShiFouYiJingYouLe){
                                                                    EApplication.getmDaoSession().getStudentCheckBeanDao()
                                                                            .queryBuilder()
                                                                            .where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean1.getStudentId()))
                                                                            .buildDelete()
                                                                            .executeDeleteWithoutDetachingEntities();
                                                                }
                                                            } else {
                                                                MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);

                                                                KLog.e("upload", "error");
                                                                ToastUtil.show("保存成功");
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);

                                                            KLog.e("upload", "error");
                                                            ToastUtil.show("保存成功");
                                                        }
                                                    }
                                                });
                                    } else {
                                        MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);

                                        KLog.i("upload", "图片上传失败");
                                        ToastUtil.show("图片上传失败");
                                        KLog.e("upload", "error");
                                        ToastUtil.show("保存成功");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);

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
        // This runs right after the request is queued, not after it ends. The callbacks therefore
        // run on a finishing activity and report through toasts and sounds only.
        finish();

    }



    /**
     * 即时上传生物测量仪参数（无图片）
     * @param studentMessageBean 学生的bean
     */
    private void postOnce(final StudentMessageBean studentMessageBean) {
        KLog.i("upload", "postOnece,实时上传无图片");
        KLog.i("upload","url:"+AppNetConfig.gxBaseUrl+"doctorUpdateArchive.php ,item:3 ,id:"+studentId+" ,qj_l:"+left_jinshi
                +" ,qj_r:"+right_jinshi+" ,zj_l:"+left_jyuanshi+" ,zj_r:"+right_yuanshi+" ,zw_l:"+left_sanguang
                +", zw_r:"+right_sanguang+" ,refraction_remark:"+et_qu_explain.getText().toString().trim());
        ToastUtil.show(studentMessageBean.getName()+"的数据正在上传");
           {
            String recordId = Utils.checkTimeGap(Utils.RECORED_ID, 10);
            ShengWuCeLiangYiShangChuanBean bean = new ShengWuCeLiangYiShangChuanBean();

            bean.setRecord_id(recordId);
            bean.setArchive_id(studentId);
            bean.setItem("2");
            bean.setYzcd_r(mStudentMessageBean.getYanzhouRight());
            bean.setYzcd_l(mStudentMessageBean.getYanzhouLeft());
            String leftJiaoMoKA1 = mStudentMessageBean.getYou_yan_k1();
            String leftJiaoMoKA2 = mStudentMessageBean.getYou_yan_k2();
            String ShilLiRightJiaoMoQiuLu;
            // jmql_r is built from the you_yan K1/K2 pair, so the local variable names are not a
            // guide here. It is "K1/K2", for example "43.25" and "44.00" give "43.25/44.00". If
            // either value is empty the result is empty; a null value is not caught and is joined
            // as "null".
            if ("".equals(leftJiaoMoKA1)||"".equals(leftJiaoMoKA2)){
                ShilLiRightJiaoMoQiuLu ="";
            }else {
                ShilLiRightJiaoMoQiuLu = leftJiaoMoKA1 + "/" + leftJiaoMoKA2;
            }

            String rightJiaoMoKA1 = mStudentMessageBean.getZuo_yan_k1();
            String rightJiaoMoKA2 = mStudentMessageBean.getZuo_yan_k2();
            String ShilLiLeftJiaoMoQiuLu;
            // jmql_l is built the same way from the zuo_yan K1/K2 pair.
            if ("".equals(rightJiaoMoKA1)||"".equals(rightJiaoMoKA2)){
                ShilLiLeftJiaoMoQiuLu ="";
            }else {
                ShilLiLeftJiaoMoQiuLu = rightJiaoMoKA1 + "/" + rightJiaoMoKA2;
            }

            bean.setJmql_l(ShilLiLeftJiaoMoQiuLu);
            bean.setJmql_r(ShilLiRightJiaoMoQiuLu);
            bean.setYou_yan_k1(mStudentMessageBean.getYou_yan_k1());
            bean.setYou_yan_k2(mStudentMessageBean.getYou_yan_k2());
            // The K axis values come from getJiaomoRight and getJiaomeLeft, spelled as shown.
            bean.setYou_yan_ka(mStudentMessageBean.getJiaomoRight());
            bean.setZuo_yan_k1(mStudentMessageBean.getZuo_yan_k1());
            bean.setZuo_yan_k2(mStudentMessageBean.getZuo_yan_k2());
            bean.setZuo_yan_ka(mStudentMessageBean.getJiaomeLeft());
            bean.setJmzj_r(mStudentMessageBean.getJmzj_r());
            bean.setJmzj_l(mStudentMessageBean.getJmzj_l());
            bean.setQfsd_l(mStudentMessageBean.getQfsd_l());
            bean.setQfsd_r(mStudentMessageBean.getQfsd_r());
            bean.setSheng_wu_master_500_file_txt(mStudentMessageBean.getSheng_wu_master_500_file_txt());

            String json = new Gson().toJson(bean);
            KLog.i("upload", json);
            OkHttpUtils
                    .postString()
                    .url(AppNetConfig.kaiPingUrl + "editArchiveBiometerById")
                    .addHeader("Authentication", GetTokenUtil.getToken())
                    .content(json)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            KLog.i("upload", "error while upload without pic" + " e is " + e.getMessage());
                            MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);

                            finish();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            KLog.i("upload", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.getString("error");
                                if (code.equals("-1")) {
                                    Gson gson = new Gson();
                                    ShiLiReturnRecordIdBean result = gson.fromJson(response, ShiLiReturnRecordIdBean.class);
                                    String returnRecordId = result.getData().getRecord_id();
                                    Utils.checkTimeGap(returnRecordId, 11);
                                    Toast.makeText(PicAndVideoLeftRightGetUploadActivity.this, "上传成功", Toast.LENGTH_SHORT).show();

                                    MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_upload_success);

                                    studentMessageBean.setIsUploaded("1");
                                    EApplication.getmDaoSession().update(studentMessageBean);
                                    // Tells listeners to refresh the upload state in their class
                                    // table.
                                    EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
                                    if (!mShiFouYiJingYouLe){
                                        EApplication.getmDaoSession().getStudentCheckBeanDao()
                                                .queryBuilder()
                                                .where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId()))
                                                .buildDelete()
                                                .executeDeleteWithoutDetachingEntities();
                                    }
                                    finish();
                                } else {
                                    // On a non-success code the activity is not finished here. It
                                    // is finished anyway by the call after the request is queued.
                                    MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);

                                    Toast.makeText(PicAndVideoLeftRightGetUploadActivity.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                KLog.i("upload", "upload data without pic" + " exception");
                                MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this).play(R.raw.data_has_been_saved_to_local);

                                finish();

                            }
                        }
                    });
            // This runs as soon as the request is queued, so the finish calls inside the callbacks
            // are repeats.
            finish();
        }
    }

    /**
     * 判断数据库StudentCheckBean表中是否已有这个学生
     * @param studentMessageBean 数据库中的bean
     * @return 是否已有该学生的检查记录
     */
    private boolean panDuanCheckBeanZhongShiFouYouGaiXueSheng(StudentMessageBean studentMessageBean){
        List<StudentCheckBean> list = EApplication.getmDaoSession().queryBuilder(StudentCheckBean.class)
                .where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId()))
                .list();
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Must run before showErrorTooBigDialog, which reads mErrorTooBigDialog without a null check.
     * The yes button only closes the dialog so checking can go on; the no button saves and leaves.
     */
    private void createErrorTooBigDialog() {
        mErrorTooBigDialog = new ErrorTooBigDialog(this, R.style.eye_change_dialog);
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
     * 点击保存，所有的数据全部保存到本地，并退出验光；
     * 学生id已换成正式id时即时上传
     */
    private void baoCunTuiChuQuGuang() {
        // suoZaiYeMian 1 is the first check; any other value saves as a recheck.
        if (suoZaiYeMian == 1) {
            saveOriginCheckData();
        } else {
            saveReCheckData();
        }
        mStudentMessageBean.setIsShengWuCeLiangYiCheck("0");
        mStudentMessageBean.setNewIsScreened("1");
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);
        mShiFouYiJingYouLe = panDuanCheckBeanZhongShiFouYouGaiXueSheng(mStudentMessageBean);
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
        // The student id still equals the card id while no formal id has been assigned, and the
        // server cannot take such a record yet. In that case the data is only kept locally for a
        // later batch upload.
        if (mStudentMessageBean.getStudentId().equals(mStudentMessageBean.getCardId())) {
            ToastUtil.show("保存成功");
            MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);

            KLog.e("upload", "error is 新增的，id未换，先存本地");
            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
            finish();
        } else {
            postOnce(mStudentMessageBean);
        }


    }

    private void showErrorTooBigDialog() {
        // show() has to come first. The width is set on the window afterwards, and the dialog's
        // own layout settings would replace it if it were set before.
        mErrorTooBigDialog.show();
        Window window = mErrorTooBigDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is fixed by the d_280 dimension and the height follows the content.
        params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

}
