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
import com.alterex.eye.aayanhushijigouban.model.ShiLiReturnRecordIdBean;
import com.alterex.eye.aayanhushijigouban.model.YiShengJianYi;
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

 public class QuGuangActivityYuanDing extends BaseActivity
        implements View.OnClickListener,EApplication.onListener, SelectItemDialog.OnSelectListener
{
        private String left_jinshi;
        private String right_jinshi;
        private String left_jyuanshi;
        private String right_yuanshi;
        private String left_sanguang ;
        private String right_sanguang;
        private String studentId;
        private List<String> list = new ArrayList<String>();
        StudentMessageBean mStudentMessageBean;
        /**
         * Selects the save routine in baoCunTuiChuQuGuang: 1 original test, 2 retest, 3 original
         * test after dilation.
         */
        int suoZaiYeMian = 1;// 1 原测  2 复测  3 原测散瞳后

        /**
         * Uploads the local refraction picture, then posts the archive with the returned picture
         * path as sight_img. Every failure branch plays the saved-locally sound, because the
         * record was already written by baoCunTuiChuQuGuang.
         */
        private void instantUpload(final StudentMessageBean studentMessageBean) {
                ToastUtil.show(studentMessageBean.getName() + "的数据正在上传");
                // The file comes from mStudentMessageBean, not from the parameter. The two are the
                // same object when called from baoCunTuiChuQuGuang.
                File file = new File(mStudentMessageBean.getQuGuangPicsUrl());
                try {
                        KLog.i("upload", "file lenth is " + new File(list.get(0)).length() / 1024);
                        // The connect timeout is 5 s and the read timeout 20 s, longer than the 5
                        // s the JSON posts allow, because this request carries the image body.
                        OkHttpUtils
                                .post()
                                .addFile("file",file.getName(),file)
                                .addHeader("Authentication", GetTokenUtil.getToken())
                                .url(AppNetConfig.kaiPingUrl + "uploadFile")
                                .build().connTimeOut(5000)
                                .readTimeOut(20000).execute(new com.zhy.http.okhttp.callback.StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int i) {
                                        MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                                        KLog.i("upload", "图片上传失败");
                                        KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
                                        ToastUtil.show("图片上传失败");
                                        KLog.e("upload", e.getMessage());
                                        ToastUtil.show("上传失败，已保存本地，请在有网时统一上传");
                                }

                                @Override
                                public void onResponse(String s, int i) {
                                        KLog.e("看看", "" + s);
                                        try {
                                                JSONObject jsonObject = new JSONObject(s);
                                                String error = jsonObject.getString("error");
                                                // The server reports success with error equal to
                                                // "-1". Any other value, or a body without that key,
                                                // goes to a failure branch.
                                                if (error.equals("-1")) {
                                                        // eyeImgPath is a field, so the nested callback
                                                        // below can read the uploaded path once the archive
                                                        // post succeeds.
                                                        eyeImgPath = jsonObject.getString("data");
                                                        String recored_id = Utils.checkTimeGap(Utils.RECORED_ID, 10);
                                                        QuGuangShiShiShangChuanBean quGuangShiShiShangChuanBean = new QuGuangShiShiShangChuanBean();
                                                        quGuangShiShiShangChuanBean.setRecord_id(recored_id);
                                                        quGuangShiShiShangChuanBean.setId(studentId);
                                                        quGuangShiShiShangChuanBean.setItem("3");
                                                        quGuangShiShiShangChuanBean.setQj_l(mStudentMessageBean.getQiuLeft());
                                                        quGuangShiShiShangChuanBean.setQj_r(mStudentMessageBean.getQiuRight());
                                                        quGuangShiShiShangChuanBean.setZj_l(mStudentMessageBean.getZhuLeft());
                                                        quGuangShiShiShangChuanBean.setZj_r(mStudentMessageBean.getZhuRight());
                                                        quGuangShiShiShangChuanBean.setZw_l(mStudentMessageBean.getZhouLeft());
                                                        quGuangShiShiShangChuanBean.setZw_r(mStudentMessageBean.getZhouRight());
                                                        // ASCII commas become full-width commas and line
                                                        // breaks are dropped, so "a,b\nc" is sent as "a，bc".
                                                        // The same is done for the second remark.
                                                        quGuangShiShiShangChuanBean.setRefraction_remark(mStudentMessageBean.getQuNote().replace(",", "，").replace("\n", ""));

                                                        // The fields ending in 2 hold the retest values.
                                                        // Both sets are sent in one request.
                                                        quGuangShiShiShangChuanBean.setQj_l2(mStudentMessageBean.getQj_l2());
                                                        quGuangShiShiShangChuanBean.setQj_r2(mStudentMessageBean.getQj_r2());
                                                        quGuangShiShiShangChuanBean.setZj_l2(mStudentMessageBean.getZj_l2());
                                                        quGuangShiShiShangChuanBean.setZj_r2(mStudentMessageBean.getZj_r2());
                                                        quGuangShiShiShangChuanBean.setZw_l2(mStudentMessageBean.getZw_l2());
                                                        quGuangShiShiShangChuanBean.setZw_r2(mStudentMessageBean.getZw_r2());
                                                        quGuangShiShiShangChuanBean.setRefraction_remark2(mStudentMessageBean.getRemark2().replace(",", "，").replace("\n", ""));
                                                        // The dilation fields are not set here, unlike in
                                                        // postOnce.
                                                        quGuangShiShiShangChuanBean.setSight_img(eyeImgPath);
                                                        String json = new Gson().toJson(quGuangShiShiShangChuanBean);
                                                        KLog.i("upload", json);
                                                        OkHttpUtils.postString().url(AppNetConfig.kaiPingUrl + "doctorUpdateArchive\n")
                                                                .addHeader("Authentication", GetTokenUtil.getToken())
                                                                .content(json)
                                                                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                                                .build().connTimeOut(5000)
                                                                .readTimeOut(5000).execute(new com.zhy.http.okhttp.callback.StringCallback() {
                                                                @Override
                                                                public void onError(Call call, Exception e, int i) {
                                                                        MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                                                                        KLog.e("upload", "error");
                                                                        ToastUtil.show("保存成功");
                                                                }

                                                                @Override
                                                                public void onResponse(String s, int i) {
                                                                        KLog.e("upload", s);
                                                                        try {
                                                                                JSONObject jsonObject = new JSONObject(s);
                                                                                String error = jsonObject.getString("error");
                                                                                if (error.equals("-1")) {
                                                                                        ShiLiReturnRecordIdBean shiLiReturnRecordIdBean = new Gson().fromJson(s, ShiLiReturnRecordIdBean.class);
                                                                                        // The record id returned by the server is passed to
                                                                                        // checkTimeGap with 11, while the request was built
                                                                                        // from checkTimeGap with 10.
                                                                                        Utils.checkTimeGap(shiLiReturnRecordIdBean.getData().getRecord_id(), 11);
                                                                                        MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_upload_success);
                                                                                        studentMessageBean.setIsUploaded("1");
                                                                                        // The local picture path is replaced by the server's
                                                                                        // path, so a later save sends it as it stands
                                                                                        // instead of uploading the file again.
                                                                                        studentMessageBean.setQuGuangPicsUrl(eyeImgPath);
                                                                                        EApplication.getmDaoSession().update(studentMessageBean);
                                                                                        ToastUtil.show("上传成功");
                                                                                        // The batch-upload row is removed only when none
                                                                                        // existed before this save, because that row was
                                                                                        // created just for this save and the data is now on
                                                                                        // the server.
                                                                                        if (mShiFouYiJingYouLe == false) {
                                                                                                EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();

                                                                                        }

                                                                                } else {
                                                                                        MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                                                                                        KLog.e("upload", "error");
                                                                                        ToastUtil.show("保存成功");
                                                                                }
                                                                        } catch (Exception e) {
                                                                                e.printStackTrace();
                                                                                MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                                                                                KLog.e("upload", "error");
                                                                                ToastUtil.show("保存成功");
                                                                        }
                                                                }
                                                        });
                                                } else {
                                                        MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                                                        KLog.i("upload", "图片上传失败");
                                                        ToastUtil.show("图片上传失败");
                                                        KLog.e("upload", "error");
                                                        ToastUtil.show("保存成功");
                                                }
                                        } catch (Exception e) {
                                                e.printStackTrace();
                                                MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                                                KLog.i("upload", "图片上传失败");
                                                ToastUtil.show("图片上传失败");
                                                KLog.e("upload", "error");
                                                ToastUtil.show("保存成功");
                                        }
                                }
                        });
                }catch (Exception e){
                        MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                        e.printStackTrace();
                        KLog.i("upload", "图片上传失败");
                        ToastUtil.show("图片上传失败");
                        KLog.e("upload", "error");
                        ToastUtil.show("保存成功");
                }
                // The activity closes right after the request is queued, without waiting for
                // either callback. The callbacks therefore run after finish().
                finish();
        }

        /**
         * Posts the archive without a picture, as item "2", including the dilation values. It is
         * used when there is no local picture to upload.
         */
        private void postOnce(final StudentMessageBean studentMessageBean) {
                KLog.i("upload", "postOnece,实时上传无图片" );
                // This log line reports the field values and the remark from the edit box. The
                // request body is built from mStudentMessageBean instead.
                KLog.i("upload", "url:" + AppNetConfig.gxBaseUrl + "doctorUpdateArchive.php ,item:3 ,id:" + studentId + " ,qj_l:" + left_jinshi + " ,qj_r:" + right_jinshi + " ,zj_l:" + left_jyuanshi + " ,zj_r:" + right_yuanshi + " ,zw_l:" + left_sanguang + ", zw_r:" + right_sanguang + " ,refraction_remark:" + et_qu_explain.getText().toString().trim());
                ToastUtil.show(studentMessageBean.getName() + "的数据正在上传");
                // Each post gets its record id from checkTimeGap with 10. The id the server
                // returns is handed back with 11 on success.
                String recored_id = Utils.checkTimeGap(Utils.RECORED_ID, 10);
                QuGuangShiShiShangChuanBean quGuangShiShiShangChuanBean = new QuGuangShiShiShangChuanBean();
                quGuangShiShiShangChuanBean.setQj_l_mydriasis(mStudentMessageBean.getQj_l_mydriasis());
                quGuangShiShiShangChuanBean.setQj_r_mydriasis(mStudentMessageBean.getQj_r_mydriasis());
                quGuangShiShiShangChuanBean.setZj_l_mydriasis(mStudentMessageBean.getZj_l_mydriasis());
                quGuangShiShiShangChuanBean.setZj_r_mydriasis(mStudentMessageBean.getZj_r_mydriasis());
                quGuangShiShiShangChuanBean.setZw_l_mydriasis(mStudentMessageBean.getZw_l_mydriasis());
                quGuangShiShiShangChuanBean.setZw_r_mydriasis(mStudentMessageBean.getZw_r_mydriasis());
                quGuangShiShiShangChuanBean.setQu_guang_san_tong_hou_bei_zhu(mStudentMessageBean.getQu_guang_san_tong_hou_bei_zhu());
                quGuangShiShiShangChuanBean.setRecord_id(recored_id);
                quGuangShiShiShangChuanBean.setId(studentId);
                quGuangShiShiShangChuanBean.setItem("2");
                quGuangShiShiShangChuanBean.setQj_l(mStudentMessageBean.getQiuLeft());
                quGuangShiShiShangChuanBean.setQj_r(mStudentMessageBean.getQiuRight());
                quGuangShiShiShangChuanBean.setZj_l(mStudentMessageBean.getZhuLeft());
                quGuangShiShiShangChuanBean.setZj_r(mStudentMessageBean.getZhuRight());
                quGuangShiShiShangChuanBean.setZw_l(mStudentMessageBean.getZhouLeft());
                quGuangShiShiShangChuanBean.setZw_r(mStudentMessageBean.getZhouRight());
                quGuangShiShiShangChuanBean.setRefraction_remark(mStudentMessageBean.getQuNote().replace(",", "，").replace("\n", ""));

                quGuangShiShiShangChuanBean.setQj_l2(mStudentMessageBean.getQj_l2());
                quGuangShiShiShangChuanBean.setQj_r2(mStudentMessageBean.getQj_r2());
                quGuangShiShiShangChuanBean.setZj_l2(mStudentMessageBean.getZj_l2());
                quGuangShiShiShangChuanBean.setZj_r2(mStudentMessageBean.getZj_r2());
                quGuangShiShiShangChuanBean.setZw_l2(mStudentMessageBean.getZw_l2());
                quGuangShiShiShangChuanBean.setZw_r2(mStudentMessageBean.getZw_r2());
                quGuangShiShiShangChuanBean.setRefraction_remark2(mStudentMessageBean.getRemark2().replace(",", "，").replace("\n", ""));
                String json = new Gson().toJson(quGuangShiShiShangChuanBean);
                KLog.i("upload", json);
                OkHttpUtils.postString().url(AppNetConfig.kaiPingUrl + "doctorUpdateArchive\n")
                        .addHeader("Authentication", GetTokenUtil.getToken())
                        .content(json)
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .build().connTimeOut(5000)
                        .readTimeOut(5000).execute(new com.zhy.http.okhttp.callback.StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                                KLog.i("upload", "error while upload without pic e is " + e.getMessage());
                                MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                                finish();
                        }

                        @Override
                        public void onResponse(String s, int i) {
                                KLog.i("upload", s);
                                try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        String error = jsonObject.getString("error");
                                        if (error.equals("-1")) {
                                                ShiLiReturnRecordIdBean shiLiReturnRecordIdBean = new Gson().fromJson(s, ShiLiReturnRecordIdBean.class);
                                                Utils.checkTimeGap(shiLiReturnRecordIdBean.getData().getRecord_id(), 11);
                                                Toast.makeText(QuGuangActivityYuanDing.this, "上传成功", Toast.LENGTH_SHORT).show();

                                                MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_upload_success);
                                                // The record is marked uploaded only after a "-1"
                                                // reply. Any other outcome leaves it pending for
                                                // batch upload.
                                                studentMessageBean.setIsUploaded("1");
                                                EApplication.getmDaoSession().update(studentMessageBean);
                                                // This notifies subscribers that a class table state
                                                // changed, so lists showing upload status can
                                                // refresh.
                                                EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
                                                if (mShiFouYiJingYouLe == false) {
                                                        EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();
                                                }

                                                finish();
                                        } else {
                                                MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                                                Toast.makeText(QuGuangActivityYuanDing.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                                        }
                                } catch (Exception e) {
                                        e.printStackTrace();
                                        KLog.i("upload", "upload data without pic exception");
                                        MediaUtil.getInstance(QuGuangActivityYuanDing.this).play(R.raw.data_has_been_saved_to_local);
                                        finish();
                                }
                        }
                });
                finish();

        }
        private String eyeImgPath = "";

        /**
         * Returns true when at least one StudentCheckBean row, which is a pending batch-upload
         * entry, exists for this student id.
         */
        private boolean panDuanCheckBeanZhongShiFouYouGaiXueSheng(StudentMessageBean mStudentMessageBeanLocal) {
                List<StudentCheckBean> list = EApplication.getmDaoSession().queryBuilder(StudentCheckBean.class).where(StudentCheckBeanDao.Properties.StudentId.eq(mStudentMessageBeanLocal.getStudentId())).list();
                if (list.size() > 0) {
                        return true;
                } else {
                        return false;
                }
        }

        /**
         * The dialog offers two choices. "立即检查" only dismisses it, so the user can re-measure.
         * "保存数据" saves anyway through baoCunTuiChuQuGuang.
         */
        private void createErrorTooBigDialog() {
                mErrorTooBigDialog = new ErrorTooBigDialog(this, R.style.eye_change_dialog);
                mErrorTooBigDialog.setYesOnclickListener("立即检查", new ErrorTooBigDialog.onYesOnclickListener()
                {
                        public void onYesOnclick() {
                                mErrorTooBigDialog.dismiss();
                        }
                });
                mErrorTooBigDialog.setNoOnclickListener("保存数据", new ErrorTooBigDialog.onNoOnclickListener()
                {
                        public void onNoClick() {
                                KLog.i("click", "on error clicked");
                                mErrorTooBigDialog.dismiss();
                                baoCunTuiChuQuGuang();
                        }
                });
        }

        private ErrorTooBigDialog mErrorTooBigDialog;

        /**
         * Saves the refraction form and then either keeps it local or sends it. Which save runs
         * depends on suoZaiYeMian: 1 is the original test, 2 the retest, 3 the original test after
         * pupil dilation. Any other value skips the page-specific save, but the flags and the
         * local write below still happen.
         */
        private void baoCunTuiChuQuGuang() {
                if (suoZaiYeMian == 1) {
                        saveOriginCheckData();
                } else if (suoZaiYeMian == 2) {
                        saveReCheckData();
                } else if (suoZaiYeMian == 3) {
                        saveYuanCeSanTongHouShuJu();
                }
                // The refraction-check flag is set to "0" and the screened flag to "1" before
                // insertOrReplace, so the stored row always carries the finished state, whether or
                // not any upload follows.
                mStudentMessageBean.setIsQuGuangCheck("0");
                mStudentMessageBean.setNewIsScreened("1");
                EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);
                // This must run before generateBatUploadStudentCheckBean. It records whether a
                // pending batch-upload row already existed for this student before this save. The
                // upload callbacks delete that row on success only when this is false, so a
                // pending row created by an earlier save is kept.
                mShiFouYiJingYouLe = panDuanCheckBeanZhongShiFouYouGaiXueSheng(mStudentMessageBean);
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                // A student id equal to the card id marks a record that has not yet received a
                // server id. Such a record is only kept locally and left for batch upload. The
                // early return also skips the doctor-advice upload.
                if (mStudentMessageBean.getStudentId().equals(mStudentMessageBean.getCardId())) {
                        ToastUtil.show("保存成功");
                        MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
                        KLog.e("upload", "error is 新增的，id未换，先存本地");
                        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                        finish();
                        return;
                } else {
                        // An empty picture path or one starting with "http" needs no file upload,
                        // so only the archive is posted. Any other value is treated as a local
                        // file path, and that file is uploaded first.
                        if (mStudentMessageBean.getQuGuangPicsUrl().equals("")) {
                                postOnce(mStudentMessageBean);
                        } else if (mStudentMessageBean.getQuGuangPicsUrl().startsWith("http")) {
                                postOnce(mStudentMessageBean);
                        } else {
                                instantUpload(mStudentMessageBean);
                        }
                }
                // The doctor advice is sent after the archive request has started, not after it
                // finishes. Its result does not affect the archive upload.
                uploadYiShengJianYi();
        }

        /**
         * Sends the doctor advice keyed by archive id. The reply is only parsed and logged, and a
         * failure has no effect on the local data or on the upload flags.
         */
        private void uploadYiShengJianYi() {
                YiShengJianYi yiShengJianYi = new YiShengJianYi();
                yiShengJianYi.setArchive_id(studentId);
                yiShengJianYi.setYi_sheng_jian_yi(mStudentMessageBean.getYi_sheng_jian_yi());
                String json = new Gson().toJson(yiShengJianYi);
                KLog.i("upload", "医生建议:" + json);
                OkHttpUtils.postString().url(AppNetConfig.kaiPingUrl + "updateEyeSightArchiveDoctorAdvice")
                        .addHeader("Authentication", GetTokenUtil.getToken())
                        .content(json)
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .build()
                        .connTimeOut(5000)
                        .readTimeOut(5000)
                        .execute(new StringCallback() {
                                @Override
                                public void onError(okhttp3.Call call, Exception e, int i) {
                                        KLog.i("upload", "error while upload without pic e is " + e.getMessage());
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                        KLog.i("upload", response);
                                        try {
                                                // 只解析返回结果，格式不对时记录异常
                                                new JSONObject(response).getString("error").equals("-1");
                                        } catch (Exception e) {
                                                e.printStackTrace();
                                                KLog.i("upload", "upload data without pic exception");
                                        }
                                }
                        });
        }

        /**
         * The window attributes are read and set after show(), so the width of d_280 and the
         * wrap-content height apply to the window now on screen.
         */
        private void showErrorTooBigDialog() {
                mErrorTooBigDialog.show();
                Window dialogWindow = mErrorTooBigDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280); // 宽度
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
                dialogWindow.setAttributes(lp);
        }

        private EditText et_qu_explain;
        /**
         * Set in baoCunTuiChuQuGuang before any upload starts, and read later inside the upload
         * callbacks to decide whether the batch-upload row is deleted.
         */
        private boolean mShiFouYiJingYouLe;
  }
