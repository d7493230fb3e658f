package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.model.QuGuangShiShiShangChuanBean;
import com.alterex.eye.aayanhushijigouban.model.ShiLiReturnRecordIdBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorTooBigDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.NeedRecheckDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.CompareUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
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
import org.json.JSONObject;

public class SuoWei9000ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {


    private View v_check_line_recheck;
    private View v_check_line_origin_check;
    private NeedRecheckDialog mNeedRecheckDialog;
    /**
     * Holds the server path of the uploaded picture. It stays empty until the first request
     * succeeds.
     */
    private String eyeImgPath = "";
    private List<String> list = new ArrayList<>();
    /**
     * Starts at 1 (first check) and becomes 2 only through the go-to-recheck button.
     */
    int suoZaiYeMian = 1;//1是初查，2是复查
    private ShowDialogUtil mShowDialogUtil;
    private ErrorTooBigDialog mErrorTooBigDialog;
    private String studentId;


    final void showNeedRecheckDialog() {
        mNeedRecheckDialog = new NeedRecheckDialog(this, R.style.eye_change_dialog);
        mNeedRecheckDialog.setYesOnclickListener("去复测", new NeedRecheckDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                // Saves the first-check values before suoZaiYeMian switches to 2, so they are kept
                // before the form is refilled with recheck data.
                saveOriginCheckData();
                // suoZaiYeMian is 1 on the first check and 2 on the recheck. The underline colours
                // below follow this value.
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
                // When the user skips the recheck, saving and leaving happens only if
                // CompareUtil.compare accepts the current values. Otherwise the too-big-error
                // dialog is shown.
                if (!CompareUtil.compare(mStudentMessageBean)) {
                    showErrorTooBigDialog();
                } else {
                    baoCunTuiChuQuGuang();
                }
                mNeedRecheckDialog.dismiss();
            }
        });
        mNeedRecheckDialog.show();
        // Width and height are set after show(), so they apply to the window that is actually
        // displayed. The width is fixed to d_280 and the height wraps the content.
        Window win = mNeedRecheckDialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = (int) getResources().getDimensionPixelOffset(R.dimen.d_280);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
    }

    StudentMessageBean mStudentMessageBean;

    public void cancelDialog(Activity activity){
        // Nothing is cancelled once the activity is finishing. Each dialog is checked for null and
        // for being shown, since it may never have been created.
        if(!activity.isFinishing()){
            if(mNeedRecheckDialog!=null&&mNeedRecheckDialog.isShowing()){
                mNeedRecheckDialog.cancel();
            }
            if(mErrorTooBigDialog!=null&&mErrorTooBigDialog.isShowing()){
                mErrorTooBigDialog.cancel();
            }
            mShowDialogUtil.cancelDialog(this);
        }
    }
    private boolean mShiFouYiJingYouLe;
    // Uploads the refraction picture first, then the measurement record that refers to it
    private void instantUpload(final StudentMessageBean mStudentMessageBean) {
        ToastUtil.show(mStudentMessageBean.getName() + "的数据正在上传");
        File file = new File(this.mStudentMessageBean.getQuGuangPicsUrl());
        try {
            // Reads list.get(0) only for the log line. An empty list throws here, before any
            // request is sent, and the outer catch then reports the picture upload as failed.
            KLog.i("upload", "file lenth is " + new File(list.get(0)).length() / 1024);
            OkHttpUtils
                    .post()
                    .addFile("file", file.getName(), file)
                    .url(AppNetConfig.kaiPingUrl + "uploadFile")
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(20 * 1000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                            KLog.i("upload", "图片上传失败");
                            KLog.i("upload", AppNetConfig.kaiPingUrl + "uploadFile");
                            ToastUtil.show("图片上传失败");
                            KLog.e("upload", e.getMessage());
                            ToastUtil.show("上传失败，已保存本地，请在有网时统一上传");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            KLog.e("看看", response + "");
                            try {
                                JSONObject object = new JSONObject(response);
                                // For this server, an "error" value of "-1" means success. Any
                                // other value, a missing key, or a body that isn't JSON takes the
                                // saved-locally path.
                                if (object.getString("error").equals("-1")) {
                                    eyeImgPath = object.getString("data");
                                    String recordId = Utils.checkTimeGap(Utils.RECORED_ID, 10);
                                    QuGuangShiShiShangChuanBean mQuGuangShiShiShangChuanBean = new QuGuangShiShiShangChuanBean();
                                    mQuGuangShiShiShangChuanBean.setRecord_id(recordId);
                                    mQuGuangShiShiShangChuanBean.setId(studentId);
                                    mQuGuangShiShiShangChuanBean.setItem("3");
                                    mQuGuangShiShiShangChuanBean.setQj_l(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getQiuLeft());
                                    mQuGuangShiShiShangChuanBean.setQj_r(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getQiuRight());
                                    mQuGuangShiShiShangChuanBean.setZj_l(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getZhuLeft());
                                    mQuGuangShiShiShangChuanBean.setZj_r(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getZhuRight());
                                    mQuGuangShiShiShangChuanBean.setZw_l(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getZhouLeft());
                                    mQuGuangShiShiShangChuanBean.setZw_r(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getZhouRight());
                                    // Full-width commas replace ASCII commas and newlines are
                                    // dropped in both remarks before they go into the JSON body. A
                                    // null remark throws here, and the outer catch sends it down
                                    // the picture-failed path.
                                    mQuGuangShiShiShangChuanBean.setRefraction_remark(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getQuNote().replace(",", "，").replace("\n", ""));
                                    mQuGuangShiShiShangChuanBean.setQj_l2(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getQj_l2());
                                    mQuGuangShiShiShangChuanBean.setQj_r2(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getQj_r2());
                                    mQuGuangShiShiShangChuanBean.setZj_l2(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getZj_l2());
                                    mQuGuangShiShiShangChuanBean.setZj_r2(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getZj_r2());
                                    mQuGuangShiShiShangChuanBean.setZw_l2(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getZw_l2());
                                    mQuGuangShiShiShangChuanBean.setZw_r2(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getZw_r2());
                                    mQuGuangShiShiShangChuanBean.setRefraction_remark2(SuoWei9000ShengWuCeLiangYiActivity.this.mStudentMessageBean.getRemark2().replace(",", "，").replace("\n", ""));
                                    mQuGuangShiShiShangChuanBean.setSight_img(eyeImgPath);
                                    String json = new Gson().toJson(mQuGuangShiShiShangChuanBean);
                                    KLog.i("upload", json);
                                    OkHttpUtils.postString()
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
                                                    MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                    KLog.e("upload", "error");
                                                    // A failure on the second request is still reported
                                                    // to the user as a save, because the data remains on
                                                    // the device.
                                                    ToastUtil.show("保存成功");
                                                }

                                                @Override
                                                public void onResponse(String response, int id) {
                                                    KLog.e("upload", response);
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(response);
                                                        if (jsonObject.getString("error").equals("-1")) {
                                                            ShiLiReturnRecordIdBean mShiLiReturnRecordIdBean = new Gson().fromJson(response, ShiLiReturnRecordIdBean.class);
                                                            // The record_id returned by the server is passed
                                                            // back to Utils.checkTimeGap with 11. The outgoing
                                                            // id above came from the same helper with 10.
                                                            Utils.checkTimeGap(mShiLiReturnRecordIdBean.getData().getRecord_id(), 11);
                                                            MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_upload_success);
                                                            // Only after the server accepts the record is it
                                                            // marked uploaded. The local picture path is then
                                                            // replaced by the server path and the row is
                                                            // persisted. Until then, a retry can still find the
                                                            // local file.
                                                            mStudentMessageBean.setIsUploaded("1");
                                                            mStudentMessageBean.setQuGuangPicsUrl(eyeImgPath);
                                                            EApplication.getmDaoSession().update(mStudentMessageBean);
                                                            ToastUtil.show("上传成功");
                                                            // When mShiFouYiJingYouLe is false, every
                                                            // StudentCheckBean row for this student is deleted.
                                                            // Entities already loaded in memory are left
                                                            // attached.
                                                            if (!mShiFouYiJingYouLe){
                                                                EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(mStudentMessageBean.getStudentId())).buildDelete().executeDeleteWithoutDetachingEntities();
                                                            }
                                                        } else {
                                                            MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                            KLog.e("upload", "error");
                                                            ToastUtil.show("保存成功");
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                                        KLog.e("upload", "error");
                                                        ToastUtil.show("保存成功");
                                                    }

                                                }

                                            });
                                } else {
                                    MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                    KLog.i("upload", "图片上传失败");
                                    ToastUtil.show("图片上传失败");
                                    KLog.e("upload", "error");
                                    ToastUtil.show("保存成功");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                KLog.i("upload", "图片上传失败");
                                ToastUtil.show("图片上传失败");
                                KLog.e("upload", "error");
                                ToastUtil.show("保存成功");
                            }

                        }

                    });
        }catch (Exception e){
            MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);
            e.printStackTrace();
            KLog.i("upload", "图片上传失败");
            ToastUtil.show("图片上传失败");
            KLog.e("upload", "error");
            ToastUtil.show("保存成功");
        }
        // Runs right after the first request is queued, not after it finishes, so both callbacks
        // fire once the screen is already closing. Any failure to start the upload (including the
        // ones caught below) still ends here and closes the screen.
        finish();

    }
}
