package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.util.Log;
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
import com.alterex.eye.aayanhushijigouban.model.AsuperExternalItemsBean;
import com.alterex.eye.aayanhushijigouban.model.Post500BeanWithRecordId;
import com.alterex.eye.aayanhushijigouban.model.QuGuangShiShiShangChuanBean;
import com.alterex.eye.aayanhushijigouban.model.ShiLiReturnRecordIdBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.NeedRecheckDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.CompareUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import org.json.JSONObject;

public class ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    //所在页面 1代表原检 2代表复测
    private int suoZaiYeMian = 1;
    private NeedRecheckDialog mNeedRecheckDialog;
    private View v_check_line_origin_check;
    private View v_check_line_recheck;
    private String studentId;
    private String right_jinshi;
    private String left_jinshi;
    private String left_jyuanshi;
    private String right_yuanshi;
    private String left_sanguang;
    private String right_sanguang;
    private StudentMessageBean mStudentMessageBean;
    private AsuperExternalItemsBean superBean;
    private boolean mShiFouYiJingYouLe;
    private List<String> list = new ArrayList<>();
    // 图片上传后服务器返回的地址
    private String eyeImgPath = "";
    private EditText et_qu_explain;

    /**
     * 是否复测的对话框
     */
    private void showNeedRecheckDialog() {
        mNeedRecheckDialog = new NeedRecheckDialog(this, R.style.eye_change_dialog);
        mNeedRecheckDialog.setYesOnclickListener("去复测", new NeedRecheckDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                //保存原检数据
                saveOriginCheckData();
                // Page state 2 means recheck; the original-check data is saved before the switch
                // so that fillWithRecheckData does not overwrite the first readings.
                suoZaiYeMian = 2;
                //更改线的背景
                v_check_line_origin_check.setBackgroundResource(R.color.white_30);
                v_check_line_recheck.setBackgroundResource(R.color.mainColor);
                //填充复测数据
                fillWithRecheckData();
                mNeedRecheckDialog.dismiss();
            }
        });
        mNeedRecheckDialog.setNoOnclickListener("暂不复测", new NeedRecheckDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                // 先判断误差是否过大，过大时提示
                if (!CompareUtil.compare(mStudentMessageBean)) {
                    showErrorTooBigDialog();
                } else {
                    baoCunTuiChuQuGuang();
                }
                mNeedRecheckDialog.dismiss();
            }
        });
        mNeedRecheckDialog.show();
        // The window size is set after show(), because the dialog window is sized from its layout
        // until it is shown; width is d_280 and height wraps the content.
        Window dialogWindow = mNeedRecheckDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 实时上传数据(有图片)
     *
     * @param studentMessageBean
     */
    private void instantUpload(final StudentMessageBean studentMessageBean) {
        ToastUtil.show(studentMessageBean.getName() + "的数据正在上传");
        // The file path comes from mStudentMessageBean, not from the studentMessageBean argument,
        // so the two must refer to the same student for the right picture to be sent.
        final File file = new File(mStudentMessageBean.getQuGuangPicsUrl());
        try {
            // Only a log line, but list.get(0) throws IndexOutOfBoundsException when list is
            // empty; the catch below then treats it as a failed picture upload and nothing is
            // sent.
            KLog.i("upload", "file lenth is " + new File(list.get(0)).length() / 1024);
            OkHttpUtils.post()
                    .addFile("file", file.getName(), file)
                    .url(AppNetConfig.kaiPingUrl + "uploadFile")
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(20000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                            KLog.i("upload", "图片上传失败");
                            KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
                            ToastUtil.show("图片上传失败");
                            KLog.e("upload", e.getMessage());
                            ToastUtil.show("上传失败，已保存本地，请在有网时统一上传");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            KLog.e("看看", "" + response);
                            try {
                                JSONObject object = new JSONObject(response);
                                // The server marks success with error equal to "-1"; any other
                                // value, a missing key or a body that is not JSON is handled as a
                                // failed picture upload.
                                if (object.getString("error").equals("-1")) {
                                    //获取图片在服务器上的地址
                                    eyeImgPath = object.getString("data");
                                    // The record id is taken from Utils.checkTimeGap with mode 10
                                    // before the data upload, and the id the server returns is
                                    // passed back with mode 11 after success, so both calls belong
                                    // to the same record flow.
                                    String checkRecordId = Utils.checkTimeGap(Utils.RECORED_ID, 10);
                                    QuGuangShiShiShangChuanBean bean = new QuGuangShiShiShangChuanBean();
                                    bean.setRecord_id(checkRecordId);
                                    bean.setId(studentId);
                                    bean.setItem("3");
                                    bean.setQj_l(mStudentMessageBean.getQiuLeft());
                                    bean.setQj_r(mStudentMessageBean.getQiuRight());
                                    bean.setZj_l(mStudentMessageBean.getZhuLeft());
                                    bean.setZj_r(mStudentMessageBean.getZhuRight());
                                    bean.setZw_l(mStudentMessageBean.getZhouLeft());
                                    bean.setZw_r(mStudentMessageBean.getZhouRight());
                                    // Commas are turned into full-width commas and line breaks are
                                    // removed so the remark cannot break comma-separated handling
                                    // of the value; this throws if getQuNote() returns null.
                                    bean.setRefraction_remark(mStudentMessageBean.getQuNote().replace(",", "，").replace("\n",""));
                                    bean.setQj_l2(mStudentMessageBean.getQj_l2());
                                    bean.setQj_r2(mStudentMessageBean.getQj_r2());
                                    bean.setZj_l2(mStudentMessageBean.getZj_l2());
                                    bean.setZj_r2(mStudentMessageBean.getZj_r2());
                                    bean.setZw_l2(mStudentMessageBean.getZw_l2());
                                    bean.setZw_r2(mStudentMessageBean.getZw_r2());
                                    // The same cleaning applies to the recheck remark; a null
                                    // getRemark2() throws here, and the outer catch reports it as
                                    // a picture upload failure even though the picture has already
                                    // been uploaded.
                                    bean.setRefraction_remark2(mStudentMessageBean.getRemark2().replace(",", "，").replace("\n",""));
                                    //提交图片在服务器上的地址
                                    bean.setSight_img(eyeImgPath);
                                    String checkUpLoadJson = new Gson().toJson(bean);
                                    KLog.i("upload", checkUpLoadJson);
                                    //图片上传成功后上传检查数据
                                    OkHttpUtils.postString()
                                            .url(AppNetConfig.kaiPingUrl + "doctorUpdateArchive")
                                            .addHeader("Authentication", GetTokenUtil.getToken())
                                            .content(checkUpLoadJson)
                                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                            .build().connTimeOut(5000)
                                            .readTimeOut(5000)
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int id) {
                                                    MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                    KLog.e("upload", "error");
                                                    // On a network error the data stays in the local
                                                    // database with its upload flag unset, so "saved"
                                                    // here means saved locally, not uploaded.
                                                    ToastUtil.show("保存成功");
                                                }

                                                @Override
                                                public void onResponse(String response, int id) {
                                                    KLog.e("upload", response);
                                                    try {
                                                        JSONObject object = new JSONObject(response);
                                                        if (object.getString("error").equals("-1")) {
                                                            //获取服务器返回的record_id
                                                            Gson gson = new Gson();
                                                            ShiLiReturnRecordIdBean bean = gson.fromJson(response, ShiLiReturnRecordIdBean.class);
                                                            String recoded_id = bean.getData().getRecord_id();
                                                            Utils.checkTimeGap(recoded_id, 11);
                                                            MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_upload_success);
                                                            //标记为已上传，并保存图片在服务器上的地址
                                                            studentMessageBean.setIsUploaded("1");
                                                            // After success the local picture path is replaced
                                                            // by the server address, so later reads of
                                                            // getQuGuangPicsUrl() no longer point to a local
                                                            // file.
                                                            studentMessageBean.setQuGuangPicsUrl(eyeImgPath);
                                                            EApplication.getmDaoSession().update(studentMessageBean);
                                                            ToastUtil.show("上传成功");
                                                            //上传成功后,删除该学生的检查标记
                                                            if (mShiFouYiJingYouLe) {
                                                                //什么都不做
                                                            } else {
                                                                // This bulk delete by StudentId does not detach
                                                                // entities already loaded in the session, so cached
                                                                // StudentCheckBean objects can still be found after
                                                                // their rows are gone.
                                                                EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();
                                                            }
                                                        } else {
                                                            MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                            KLog.e("upload", "error");
                                                            ToastUtil.show("保存成功");
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                        KLog.e("upload", "error");
                                                        ToastUtil.show("保存成功");
                                                    }
                                                }
                                            });
                                } else {
                                    MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                    KLog.i("upload", "图片上传失败");
                                    ToastUtil.show("图片上传失败");
                                    KLog.e("upload", "error");
                                    ToastUtil.show("保存成功");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                KLog.i("upload", "图片上传失败");
                                ToastUtil.show("图片上传失败");
                                KLog.e("upload", "error");
                                ToastUtil.show("保存成功");
                            }
                        }
                    });
        } catch (Exception e) {
            MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
            e.printStackTrace();
            KLog.i("upload", "图片上传失败");
            ToastUtil.show("图片上传失败");
            KLog.e("upload", "error");
            ToastUtil.show("保存成功");
        }
        // finish() runs right after the upload is queued, before any callback arrives, so the
        // callbacks report to the user through toasts and sounds on a closing activity and never
        // return to this screen.
        finish();
    }

    private void postOnce(final StudentMessageBean studentMessageBean) {
        KLog.i("upload", "postOnece,实时上传无图片");
        //打印请求参数
        KLog.i("upload", "url:" + AppNetConfig.gxBaseUrl + "saveFirstSurvey ,item:3 ,id:" + studentId + " ,qj_l:" + left_jinshi + " ,qj_r:" + right_jinshi + " ,zj_l:" + left_jyuanshi + " ,zj_r:" + right_yuanshi + " ,zw_l:" + left_sanguang + ", zw_r:" + right_sanguang + " ,refraction_remark:" + et_qu_explain.getText().toString().trim()
        );
        ToastUtil.show(studentMessageBean.getName() + "的数据正在上传");
        String checkRecordId = Utils.checkTimeGap(Utils.RECORED_ID, 10);
        Post500BeanWithRecordId post500Bean = new Post500BeanWithRecordId();
        post500Bean.setRecord_id(checkRecordId);
        post500Bean.setArchive_id(studentId);
        post500Bean.setYzcd_r(mStudentMessageBean.getYanzhouRight());
        post500Bean.setYzcd_l(mStudentMessageBean.getYanzhouLeft());
        String jmql_right_k1 = mStudentMessageBean.getYou_yan_k1();
        String jmql_right_k2 = mStudentMessageBean.getYou_yan_k2();
        String jmql_r = "";
        // The two keratometry readings are joined as "k1/k2" only when neither is empty, for
        // example "43.25" and "44.00" give "43.25/44.00"; if either one is empty the field is sent
        // as an empty string, and a null value still passes this test and is joined as "null".
        if (!"".equals(jmql_right_k1) && !"".equals(jmql_right_k2)) {
            jmql_r = jmql_right_k1 + "/" + jmql_right_k2;
        }
        String jmql_left_k1 = mStudentMessageBean.getZuo_yan_k1();
        String jmql_left_k2 = mStudentMessageBean.getZuo_yan_k2();
        String jmql_l = "";
        if (!"".equals(jmql_left_k1) && !"".equals(jmql_left_k2)) {
            jmql_l = jmql_left_k1 + "/" + jmql_left_k2;
        }
        post500Bean.setJmql_l(jmql_l);
        post500Bean.setJmql_r(jmql_r);
        post500Bean.setYou_yan_k1(mStudentMessageBean.getYou_yan_k1());
        post500Bean.setYou_yan_k2(mStudentMessageBean.getYou_yan_k2());
        post500Bean.setYou_yan_ka(mStudentMessageBean.getJiaomoRight());
        post500Bean.setZuo_yan_k1(mStudentMessageBean.getZuo_yan_k1());
        post500Bean.setZuo_yan_k2(mStudentMessageBean.getZuo_yan_k2());
        post500Bean.setZuo_yan_ka(mStudentMessageBean.getJiaomeLeft());
        post500Bean.setJmzj_r(mStudentMessageBean.getJmzj_r());
        post500Bean.setJmzj_l(mStudentMessageBean.getJmzj_l());
        post500Bean.setQfsd_l(mStudentMessageBean.getQfsd_l());
        post500Bean.setQfsd_r(mStudentMessageBean.getQfsd_r());
        post500Bean.setJmhd_r(mStudentMessageBean.getHouduRight());
        post500Bean.setJmhd_l(mStudentMessageBean.getHouduLeft());
        // Lens thickness, axial-length SD, axial ratio and pupil diameter come from superBean, so
        // it must be set before this is called, or a NullPointerException is thrown before any
        // request is sent.
        post500Bean.setJthd_r(superBean.getJingtihouduRight());
        post500Bean.setJthd_l(superBean.getJingtihouduLeft());
        post500Bean.setSheng_wu_master_500_file_txt(mStudentMessageBean.getSheng_wu_master_500_file_txt());
        post500Bean.setYzcd_sd_r(superBean.getYanzhouSdRight());
        post500Bean.setYzcd_sd_l(superBean.getYanzhouSdLeft());
        post500Bean.setZlb_r(superBean.getZhoulvbiRight());
        post500Bean.setZlb_l(superBean.getZhoulvbiLeft());
        post500Bean.setTkzj_r(superBean.getTongkongzhijingRight());
        post500Bean.setTkzj_l(superBean.getTongkongzhijingLeft());
        String checkUpLoadJson = new Gson().toJson(post500Bean);
        KLog.i("upload", checkUpLoadJson);
        Log.e("testest", GsonTools.createGsonString(superBean));
        OkHttpUtils.postString()
                .url(AppNetConfig.kaiPingUrl + "saveFirstSurvey")
                .addHeader("Authentication", GetTokenUtil.getToken())
                .content(checkUpLoadJson)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.i("upload", "error while upload without pic e is " + e.getMessage());
                        MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        KLog.i("upload", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("error").equals("-1")) {
                                Gson gson = new Gson();
                                ShiLiReturnRecordIdBean bean = gson.fromJson(response, ShiLiReturnRecordIdBean.class);
                                String recoded_id = bean.getData().getRecord_id();
                                Utils.checkTimeGap(recoded_id, 11);
                                Toast.makeText(ShengWuCeLiangYiActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_upload_success);
                                //标记为已上传
                                studentMessageBean.setIsUploaded("1");
                                EApplication.getmDaoSession().update(studentMessageBean);
                                //上传成功后,删除该学生的检查标记
                                EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();
                                finish();
                            } else {
                                MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                Toast.makeText(ShengWuCeLiangYiActivity.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            KLog.i("upload", "upload data without pic exception");
                            MediaUtil.getInstance(ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                            finish();
                        }
                    }
                });
        // This finish() runs as soon as the request is queued, so the screen closes before the
        // response; the finish() calls inside the callbacks come after it, and on a server error
        // the "saved locally" toast appears after the screen has closed.
        finish();

    }

    /**
     * 判断当前的数据在checkBean中是否存在
     *
     * @param studentMessageBean 当前的studentMessageBean
     * @return true：存在，false：不存在
     */
    private boolean panDuanCheckBeanZhongShiFouYouGaiXueSheng(StudentMessageBean studentMessageBean) {
        // True when at least one StudentCheckBean row has this student's id; duplicate rows still
        // count as a single true.
        return EApplication.getmDaoSession().queryBuilder(StudentCheckBean.class)
                .where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId()))
                .list().size() > 0;
    }

}
