package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.app.Activity;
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
import com.alterex.eye.aayanhushijigouban.model.YanYaJiShangChuanBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorTooBigDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.NeedRecheckDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.CompareUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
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
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class YanYaJiActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private EditText et_qu_explain;
    private String left_jinshi;
    private String left_jyuanshi;
    private String left_sanguang;
    private String right_jinshi;
    private String right_sanguang;
    private String right_yuanshi;
    private boolean mShiFouYiJingYouLe;
    private View v_check_line_origin_check, v_check_line_recheck;
    /**
     * 文件路径集合
     */
    private List<String> list = new ArrayList<>();
    StudentMessageBean mStudentMessageBean;
    private String eyeImgPath = "";

    /**
     * 当前所在页面 ,1是初检,2是复检
     */
    int suoZaiYeMian = 1;
    private String studentId;

    private NeedRecheckDialog mNeedRecheckDialog;
    private ErrorTooBigDialog mErrorTooBigDialog;
    private ShowDialogUtil mShowDialogUtil;


    /**
     * 关闭正在显示的dialog
     */
    public void cancelDialog(Activity activity) {
        // Nothing is cancelled once the activity is finishing, so dialogs are not touched while
        // the window is being torn down.
        if (!activity.isFinishing()) {
            if (mNeedRecheckDialog != null && mNeedRecheckDialog.isShowing()) {
                mNeedRecheckDialog.cancel();
            }
            if (mErrorTooBigDialog != null && mErrorTooBigDialog.isShowing()) {
                mErrorTooBigDialog.cancel();
            }
            mShowDialogUtil.cancelDialog(this);
        }
    }


    /**
     * 显示是否需要复测的dialog
     */
    final void showNeedRecheckDialog() {
        // A new dialog replaces the field on every call, so cancelDialog only reaches the most
        // recently shown one.
        mNeedRecheckDialog = new NeedRecheckDialog(this, R.style.eye_change_dialog);
        mNeedRecheckDialog.setYesOnclickListener("去复测", new NeedRecheckDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                // The initial-check values are saved before the page index switches to 2.
                // fillWithRecheckData then fills the fields for the recheck page.
                saveOriginCheckData();
                suoZaiYeMian = 2;
                v_check_line_origin_check.setBackgroundResource(R.color.white_30);
                v_check_line_recheck.setBackgroundResource(R.color.mainColor);
                fillWithRecheckData();
                mNeedRecheckDialog.dismiss();
            }
        });
        mNeedRecheckDialog.setNoOnclickListener("暂不复测", new NeedRecheckDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                // When the results differ too much, as judged by CompareUtil, skipping the recheck
                // shows the error dialog instead of saving and exiting.
                if (!CompareUtil.compare(mStudentMessageBean )){
                    showErrorTooBigDialog();
                }else {
                    baoCunTuiChuQuGuang();
                }
                mNeedRecheckDialog.dismiss();
            }

        });
        // The width is applied after show(), because the dialog's window layout is set up when it
        // is shown. It is fixed to d_280, while the height wraps its content.
        mNeedRecheckDialog.show();
        Window dialogWindow = mNeedRecheckDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280);                  //宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }


    /**
     * 实时上传
     */
    private void instantUpload(final StudentMessageBean mStudentMessageBean) {
        ToastUtil.show(mStudentMessageBean.getName() + "的数据正在上传");
        // The picture path comes from the activity's own mStudentMessageBean field, not from the
        // parameter. The parameter is used only for the name in the toast above.
        File file = new File(this.mStudentMessageBean.getQuGuangPicsUrl());
        try {
            // This only logs the first path's size in KB. If list is empty, get(0) throws before
            // any request is sent. The catch at the bottom then plays the saved-locally sound and
            // the activity still finishes.
            KLog.i("upload", "file lenth is " + new File(list.get(0)).length() / 1024);
            // This is step one of a two-step upload: first the picture file, then the archive JSON
            // that refers to the returned picture address. The read timeout is 20 s here but 5 s
            // for the JSON step, because the file body is larger.
            OkHttpUtils.post().addFile("file", file.getName(), file).url(AppNetConfig.kaiPingUrl + "uploadFile").build().connTimeOut(5000).readTimeOut(20000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    //提示文件上传失败
                    MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                    KLog.i("upload", "图片上传失败");
                    KLog.i("upload",  AppNetConfig.kaiPingUrl + "uploadFile");
                    ToastUtil.show("图片上传失败");
                    KLog.e("upload", e.getMessage());
                    ToastUtil.show("上传失败，已保存本地，请在有网时统一上传");
                }

                @Override
                public void onResponse(String response, int id) {
                    KLog.e("看看", "" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // The server reports success with an "error" value of "-1". Any other
                        // value, or a body without "error", is treated as a failed picture upload.
                        if (jsonObject.getString("error").equals("-1")) {
                            //图片上传成功，上传其他数据
                            //1.获得图片的网络地址
                            eyeImgPath = jsonObject.getString("data");

                            //2.拼接json
                            //得到recorded_id
                            String recorded_id = Utils.checkTimeGap(Utils.RECORED_ID, 10);

                            QuGuangShiShiShangChuanBean quGuangShangChuanBean = new QuGuangShiShiShangChuanBean();
                            quGuangShangChuanBean.setRecord_id(recorded_id);
                            quGuangShangChuanBean.setId(studentId);

                            // Item "3" marks this archive update as refraction data. postOnce
                            // sends item "2" for the tonometer values.
                            quGuangShangChuanBean.setItem("3");
                            quGuangShangChuanBean.setQj_l(YanYaJiActivitySC.this.mStudentMessageBean.getQiuLeft());
                            quGuangShangChuanBean.setQj_r(YanYaJiActivitySC.this.mStudentMessageBean.getQiuRight());
                            quGuangShangChuanBean.setZj_l(YanYaJiActivitySC.this.mStudentMessageBean.getZhuLeft());
                            quGuangShangChuanBean.setZj_r(YanYaJiActivitySC.this.mStudentMessageBean.getZhuRight());
                            quGuangShangChuanBean.setZw_l(YanYaJiActivitySC.this.mStudentMessageBean.getZhouLeft());
                            quGuangShangChuanBean.setZw_r(YanYaJiActivitySC.this.mStudentMessageBean.getZhouRight());
                            // Commas become full-width commas and line breaks are removed from the
                            // remark. This keeps the remark to a single line with no ASCII commas.
                            // getQuNote() and getRemark2() must not be null, or the whole second
                            // step is skipped through the catch.
                            quGuangShangChuanBean.setRefraction_remark(YanYaJiActivitySC.this.mStudentMessageBean.getQuNote().replace(",", "，").replace("\n", ""));
                            quGuangShangChuanBean.setQj_l2(YanYaJiActivitySC.this.mStudentMessageBean.getQj_l2());
                            quGuangShangChuanBean.setQj_r2(YanYaJiActivitySC.this.mStudentMessageBean.getQj_r2());
                            quGuangShangChuanBean.setZj_l2(YanYaJiActivitySC.this.mStudentMessageBean.getZj_l2());
                            quGuangShangChuanBean.setZj_r2(YanYaJiActivitySC.this.mStudentMessageBean.getZj_r2());
                            quGuangShangChuanBean.setZw_l2(YanYaJiActivitySC.this.mStudentMessageBean.getZw_l2());
                            quGuangShangChuanBean.setZw_r2(YanYaJiActivitySC.this.mStudentMessageBean.getZw_r2());
                            quGuangShangChuanBean.setRefraction_remark2(YanYaJiActivitySC.this.mStudentMessageBean.getRemark2().replace(",", "，").replace("\n", ""));
                            quGuangShangChuanBean.setSight_img(eyeImgPath);
                            String s = new Gson().toJson(quGuangShangChuanBean);
                            KLog.i("upload", s);
                            // The second request carries the token in an "Authentication" header,
                            // unlike the guangxi form post in postOnce, which sends it as a
                            // "token" parameter.
                            OkHttpUtils.postString().url(AppNetConfig.kaiPingUrl + "doctorUpdateArchive").addHeader("Authentication", GetTokenUtil.getToken()).content(s).mediaType(MediaType.parse("application/json; charset=utf-8")).build().connTimeOut(5000).readTimeOut(5000).execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                    KLog.e("upload", "error");
                                    // On a network error the user still sees "保存成功" with the
                                    // saved-locally sound. The record keeps isUploaded unset, so
                                    // it can be uploaded later.
                                    ToastUtil.show("保存成功");

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    KLog.e("upload", response);
                                    try {
                                        JSONObject jsonObject1 = new JSONObject(response);
                                        if (jsonObject1.getString("error").equals("-1")) {
                                            //保存record_id
                                            ShiLiReturnRecordIdBean returnRecordIdBean = new Gson().fromJson(response, ShiLiReturnRecordIdBean.class);
                                            Utils.checkTimeGap(returnRecordIdBean.getData().getRecord_id(), 11);
                                            MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_upload_success);
                                            // isUploaded is set only here, after both requests
                                            // succeed. The stored picture path is also switched
                                            // from the local file to the server address, so the
                                            // local path is no longer kept on the bean.
                                            mStudentMessageBean.setIsUploaded("1");
                                            mStudentMessageBean.setQuGuangPicsUrl(eyeImgPath);
                                            EApplication.getmDaoSession().update(mStudentMessageBean);
                                            ToastUtil.show("上传成功");
                                            // The check records for this student are deleted only
                                            // when mShiFouYiJingYouLe is false.
                                            // executeDeleteWithoutDetachingEntities leaves any
                                            // cached StudentCheckBean instances in the session.
                                            if (!mShiFouYiJingYouLe) {
                                                EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(mStudentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();//删除对应眼睛初检和复检数据
                                            }
                                        } else {

                                            //数据上传失败，直接保存本地，不提示网络不顺畅
                                            MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                            KLog.e("upload", "error");
                                            ToastUtil.show("保存成功");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                        KLog.e("upload", "error");
                                        ToastUtil.show("保存成功");
                                    }
                                }
                            });
                        } else {
                            //图片上传失败
                            MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                            KLog.i("upload", "图片上传失败");
                            ToastUtil.show("图片上传失败");
                            KLog.e("upload", "error");
                            ToastUtil.show("保存成功");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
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
        // finish() runs as soon as the request is queued, not after it completes. The callbacks
        // still run afterwards and only touch the database, sounds and toasts.
        finish();

    }




    /**
     * 不带图片提交数据
     */
    private void postOnce(final StudentMessageBean studentMessageBean) {
        KLog.i("upload", "postOnece,实时上传无图片");
        KLog.i("upload", "url:" + AppNetConfig.gxBaseUrl + "doctorUpdateArchive.php " + ",item:" + "3" + " ,id:" + studentId + " ,qj_l:" + left_jinshi + " ,qj_r:" + right_jinshi + " ,zj_l:" + left_jyuanshi + " ,zj_r:" + right_yuanshi + " ,zw_l:" + left_sanguang + ", zw_r:" + right_sanguang + " ,refraction_remark:" + et_qu_explain.getText().toString().trim());
        // The region defaults to "nation" when nothing is stored. Matching uses contains, so any
        // stored value containing "nation" or "HE_BEI_LANG_FANG" takes the JSON branch, and the
        // guangxi check is reached only otherwise. A region matching neither branch uploads
        // nothing and does not finish.
        if (SPUtil.getString("region", "nation").contains("nation") || SPUtil.getString("region", "nation").contains("HE_BEI_LANG_FANG")) {
            //上传数据
            ToastUtil.show(studentMessageBean.getName() + "的数据正在上传");
            String record_id = Utils.checkTimeGap(Utils.RECORED_ID, 10);
            YanYaJiShangChuanBean yanYaJiShangChuanBean = new YanYaJiShangChuanBean();
            yanYaJiShangChuanBean.setRecord_id(record_id);
            yanYaJiShangChuanBean.setArchive_id(studentId);
            yanYaJiShangChuanBean.setItem("2");
            // The tonometer values are read from the mStudentMessageBean field, while the success
            // path updates the studentMessageBean parameter.
            yanYaJiShangChuanBean.setYy_l(mStudentMessageBean.getYanyaLeft());
            yanYaJiShangChuanBean.setYy_r(mStudentMessageBean.getYanyaRight());
            String s = new Gson().toJson(yanYaJiShangChuanBean);
            KLog.i("upload", s);
            OkHttpUtils.postString().url(AppNetConfig.kaiPingUrl + "editArchiveBiometerById").addHeader("Authentication", GetTokenUtil.getToken()).content(s).mediaType(MediaType.parse("application/json; charset=utf-8")).build().connTimeOut(5000).readTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    KLog.i("upload", "error while upload without pic e is " + e.getMessage());
                    MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                    finish();
                }

                @Override
                public void onResponse(String response, int id) {
                    KLog.i("upload", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("error").equals("-1")) {
                            //保存record_id
                            ShiLiReturnRecordIdBean returnRecordIdBean = new Gson().fromJson(response, ShiLiReturnRecordIdBean.class);
                            Utils.checkTimeGap(returnRecordIdBean.getData().getRecord_id(), 11);
                            Toast.makeText(YanYaJiActivitySC.this, "上传成功", Toast.LENGTH_SHORT).show();
                            MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_upload_success);
                            studentMessageBean.setIsUploaded("1");
                            EApplication.getmDaoSession().update(studentMessageBean);
                            // Other screens listening on EventBus are told to refresh the class
                            // table state after a successful upload.
                            EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
                            if (!mShiFouYiJingYouLe) {
                                EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();//删除对应眼睛初检和复检数据
                            }
                            finish();
                        } else {
                            // When the server rejects the data, the activity is not finished by
                            // this callback. In this branch it has already been finished at the
                            // end of the method.
                            MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                            Toast.makeText(YanYaJiActivitySC.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        KLog.i("upload", "upload data without pic exception");
                        MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                        finish();
                    }
                }
            });
            // In this branch the activity closes immediately after queuing the request. The
            // guangxi branch below closes only from its callbacks. On an "error" other than "-1"
            // it stays open.
            finish();
        } else if (SPUtil.getString("region", "nation").contains("guangxi")) {
            ToastUtil.show(studentMessageBean.getName() + "的数据正在上传");
            final YanYaJiShangChuanBean yanYaJiShangChuanBean = new YanYaJiShangChuanBean();
            // The guangxi request sends form parameters, not this bean. The bean is built only to
            // log the values, and no record_id is attached or saved afterwards.
            yanYaJiShangChuanBean.setArchive_id(studentId);
            yanYaJiShangChuanBean.setItem("2");
            yanYaJiShangChuanBean.setYy_l(mStudentMessageBean.getYanyaLeft());
            yanYaJiShangChuanBean.setYy_r(mStudentMessageBean.getYanyaRight());
            KLog.i("upload", new Gson().toJson(yanYaJiShangChuanBean));
            OkHttpUtils.post().url(AppNetConfig.gxBaseUrl + "editArchiveBiometerById.php").addParams("id", studentId).addParams("item", "2").addParams("yy_l", yanYaJiShangChuanBean.getYy_l()).addParams("yy_r", yanYaJiShangChuanBean.getYy_r()).addParams("token", GetTokenUtil.getToken()).build().connTimeOut(5000).readTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    KLog.i("upload", "error while upload without pic e is " + e.getMessage());
                    MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                    finish();
                }

                @Override
                public void onResponse(String response, int id) {
                    KLog.i("upload", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Success in this branch also depends on "error" being "-1". No record id
                        // is read from the response here.
                        if (jsonObject.getString("error").equals("-1")) {
                            MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_upload_success);
                            studentMessageBean.setIsUploaded("1");
                            EApplication.getmDaoSession().update(studentMessageBean);
                            EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
                            if (!mShiFouYiJingYouLe) {
                                EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();//删除对应眼睛初检和复检数据
                            }
                            finish();//返回
                        } else {

                            MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                            Toast.makeText(YanYaJiActivitySC.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        KLog.i("upload", "upload data without pic exception");
                        MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                        finish();
                    }
                }
            });
        }

    }


    /**
     * Returns true when at least one StudentCheckBean is stored for this student's id, and false
     * when none is.
     */
    private boolean panDuanCheckBeanZhongShiFouYouGaiXueSheng(StudentMessageBean studentMessageBean) {
        List<StudentCheckBean> studentCheckBeanList = EApplication.getmDaoSession().queryBuilder(StudentCheckBean.class).where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId())).list();
        if (studentCheckBeanList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }
}
