package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.model.CheckRecheckBean;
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
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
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
import org.json.JSONObject;

/**
 * Saves and uploads one student's refraction check from two pages: the first check (suoZaiYeMian
 * 1) and the recheck (suoZaiYeMian 2). Each save path either queues a batch-upload record locally,
 * uploads now, or shows a dialog and keeps the activity open.
 */
public class YanDiXiangJiActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {




    /**
     * Set when the save was started from a dialog. On the recheck page it skips the
     * CompareUtil.compare check: offline it saves locally at once, and online it goes straight to
     * instantUpload.
     */
    private boolean RECHECK_SAVE_FROM_DIAGLOG = false;
    private String eyeImgPath = "";
    private List<String> list = new ArrayList<>();

    StudentMessageBean mStudentMessageBean;

    CheckRecheckBean mCheckRecheckBean;

    /*所在页面
    * 1：一测
    * 2：复测
    * */

    int suoZaiYeMian = 1;

    /*复测人是否强制上传
    * 默认false
    * */

    private boolean fuCeRenShiFouQiangZhiShangChuan;
    private NeedRecheckDialog mNeedRecheckDialog;
    private ErrorTooBigDialog mErrorTooBigDialog;
    private View v_check_line_origin_check;
    private View v_check_line_recheck;

    private ShowDialogUtil mShowDialogUtil;

    private String studentId;
    private boolean mShiFouYiJingYouLe;

    private void uploadAfterLubanCompress() {
        // The record is written locally before any branch runs, so the offline, failure and dialog
        // paths all start from stored data.
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);


        //有复测
        if (mCheckRecheckBean.getChosen().equals("1")) {
            //当前在一测页面
            if (suoZaiYeMian == 1) {
                //一测页面复测
                saveOriginCheckData();
                showNeedRecheckDialog();
                return;
            }
        }

        //无网络时本地保存
        boolean b = NetConnectTools.isNetworkAvailable(this);
        // The offline branch never uploads. A passing comparison, a dialog save or a forced upload
        // queues a batch record and finishes. A failing comparison shows the error dialog and
        // leaves the activity open for correction.
        if (!b) {

            //复测页面，非弹窗保存
            if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG == false) {

                // On the recheck page, a failing comparison blocks the save.
                if (CompareUtil.compare(mStudentMessageBean)) {
                    MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");

                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                } else {
                    showErrorTooBigDialog();
                }
            } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG == true) {
                //从弹窗保存时直接本地保存
                MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                ToastUtil.show("保存成功");

                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                finish();
            } else if (suoZaiYeMian == 1) {
                //一测：视力比对通过或强制上传时保存
                if (CompareUtil.compareVisionShiFouTongGuo(mStudentMessageBean) || fuCeRenShiFouQiangZhiShangChuan) {
                    MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");

                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                } else {
                    showErrorTooBigDialog();
                }
            }
            // Keeps the offline case from falling through to the network upload below.
            return;
        }

        //没有图片时只上传数据
        if (list.size() == 0) {

            // With no pictures, only the data is posted, through postOnce.
            postOnce(mStudentMessageBean);

            return;
        } else {

            //当前在一测页面
            if (suoZaiYeMian == 1) {
                instantUpload(mStudentMessageBean);
            } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG == false) {

                KLog.i("upload", "upload data is qj_l:" + mCheckRecheckBean.getQiuLeft() + ",qj_l2:" + mCheckRecheckBean.getQiuLeft2());

                // The recheck page uploads only when the comparison passes. Otherwise the error
                // dialog is shown and nothing is sent.
                if (CompareUtil.compare(mStudentMessageBean)) {
                    ToastUtil.show(mStudentMessageBean.getName() + "的数据正在上传");

                    if (list.size() == 0) {
                        OkHttpUtils.post().
                                url(AppNetConfig.gxBaseUrl + "doctorUpdateArchive.php")
                                .addParams("id", studentId)
                                .addParams("item", "2")
                                .addParams("qj_l", mCheckRecheckBean.getQiuLeft())
                                .addParams("qj_r", mCheckRecheckBean.getQiuRight())
                                .addParams("zj_l", mCheckRecheckBean.getZhuLeft())
                                .addParams("zj_r", mCheckRecheckBean.getZhuRight())
                                .addParams("zw_l", mCheckRecheckBean.getZhouLeft())
                                .addParams("zw_r", mCheckRecheckBean.getZhouRight())
                                .addParams("refraction_remark", mCheckRecheckBean.getQuNote().replace(",", "，").replace("\n", ""))
                                .addParams("qj_l2", mCheckRecheckBean.getQiuLeft2())
                                .addParams("qj_r2", mCheckRecheckBean.getQiuRight2())
                                .addParams("zj_l2", mCheckRecheckBean.getZhuLeft2())
                                .addParams("zj_r2", mCheckRecheckBean.getZhuRight2())
                                .addParams("zw_l2", mCheckRecheckBean.getZhouLeft2())
                                .addParams("zw_r2", mCheckRecheckBean.getZhouRight2())
                                .addParams("refraction_remark2", mCheckRecheckBean.getQuNote2().replace(",", "，").replace("\n", ""))
                                .addParams("token", GetTokenUtil.getToken())
                                .build()
                                .connTimeOut(5000)
                                .readTimeOut(10000)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int i) {
                                        // A network error queues the record for batch upload, so
                                        // the data stays stored locally before the activity
                                        // closes.
                                        KLog.i("upload", "error while upload without pic");
                                        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);

                                        MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                        finish();


                                    }

                                    @Override
                                    public void onResponse(String s, int i) {

                                        KLog.i("upload", s);
                                        try {
                                            JSONObject obj = new JSONObject(s);
                                            // The server reports success with an "error" value of
                                            // "-1". Any other value is treated as a failure and
                                            // the record is queued locally.
                                            if (obj.getString("error").equals("-1")) {
                                                Toast.makeText(YanDiXiangJiActivitySC.this, "上传成功", Toast.LENGTH_SHORT).show();
                                                MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_upload_success);
                                                // The uploaded flag is set before the update, so the
                                                // stored row matches the server.
                                                mStudentMessageBean.setIsUploaded("1");

                                                EApplication.getmDaoSession().update(mStudentMessageBean);
                                                //如果复测且当前在一测页面
                                                if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
                                                    saveOriginCheckData();
                                                    showNeedRecheckDialog();
                                                } else {
                                                    finish();
                                                }
                                            } else {
                                                MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                                Toast.makeText(YanDiXiangJiActivitySC.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                                                // On a server-side failure the record is queued, and
                                                // the activity is not finished here.
                                                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                            }
                                        } catch (Exception e) {
                                            // A response that cannot be parsed, or has no "error"
                                            // key, is handled like a failed upload: queued, then
                                            // finished.
                                            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);

                                            e.printStackTrace();
                                            KLog.i("upload", "upload data without pic exception");
                                            MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                            finish();
                                        }
                                    }
                                });
                        // Runs right after the request is queued, not after the reply. The
                        // callbacks still run later, using this activity as their context.
                        finish();
                    } else {
                        instantUpload(mStudentMessageBean);
                    }
                } else {
                    //误差过大
                    showErrorTooBigDialog();
                }

            }else if(suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG == true){
                instantUpload(mStudentMessageBean);

            }
        }
    }



    /**
     * Does nothing once the activity is finishing. Otherwise it cancels whichever of the two
     * dialogs is showing, then any dialog held by mShowDialogUtil.
     */
    public void cancelDialog(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        if (mNeedRecheckDialog != null && mNeedRecheckDialog.isShowing()) {
            mNeedRecheckDialog.cancel();
        }

        if (mErrorTooBigDialog != null && mErrorTooBigDialog.isShowing()) {
            mErrorTooBigDialog.cancel();
        }

        mShowDialogUtil.cancelDialog(this);
    }




    /**
     * 需要复测的dialog
     */
    final void showNeedRecheckDialog() {
        mNeedRecheckDialog = new NeedRecheckDialog(this, R.style.eye_change_dialog);
        mNeedRecheckDialog.setYesOnclickListener("去复测", new NeedRecheckDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                // The first-check values are saved before suoZaiYeMian changes, so they are not
                // lost when the fields are refilled with recheck data.
                saveOriginCheckData();
                suoZaiYeMian = 2;
                // Swaps the tab indicator colours so the recheck line is highlighted and the
                // first-check line is dimmed.
                v_check_line_origin_check.setBackgroundResource(R.color.white_30);
                v_check_line_recheck.setBackgroundResource(R.color.mainColor);
                fillWithRecheckData();

                mNeedRecheckDialog.dismiss();
            }
        });
        mNeedRecheckDialog.setNoOnclickListener("暂不复测", new NeedRecheckDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                if (CompareUtil.compare(mStudentMessageBean)) {
                    baoCunTuiChuQuGuang();
                } else {
                    //误差过大时弹出提示
                    showErrorTooBigDialog();
                }

                mNeedRecheckDialog.dismiss();
            }
        });
        // The window attributes are changed after show(). The width is the d_280 dimension and the
        // height wraps the content.
        mNeedRecheckDialog.show();

        Window dialogWindow = mNeedRecheckDialog.getWindow();

        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(p); // 设置生效
    }


    /**
     * Two chained requests. The picture file is uploaded first, then the JSON record carries the
     * server path of that picture. finish() at the end runs as soon as the first request is
     * queued, so all results are reported only by sound and toast.
     */
    private void instantUpload(StudentMessageBean studentMessageBean) {
        ToastUtil.show(studentMessageBean.getName() + "的数据正在上传");

        //	上传检影图片
        File file = new File(mStudentMessageBean.getQuGuangPicsUrl());
        try {
            // list.get(0) throws when the list is empty, and the outer catch then handles it like
            // a failed picture upload.
            KLog.i("upload", "file lenth is " + new File(list.get(0)).length() / 1024);
            OkHttpUtils.post()
                    .addFile("file", file.getName(), file)
                    .url(AppNetConfig.kaiPingUrl + "uploadFile")
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(20 * 1000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {

                            MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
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
                                JSONObject obj = new JSONObject(s);

                                //成功
                                if (obj.getString("error").equals("-1")) {
                                    eyeImgPath = obj.getString("data");

                                    // The record id comes from Utils.checkTimeGap with key
                                    // RECORED_ID and 10. After a successful save, the
                                    // server-returned id is passed back with 11 at the line marked
                                    // below.
                                    String genu = Utils.checkTimeGap(Utils.RECORED_ID, 10);

                                    QuGuangShiShiShangChuanBean mBean = new QuGuangShiShiShangChuanBean();
                                    mBean.setRecord_id(genu);
                                    mBean.setId(studentId);
                                    // Item "3" marks this record as the retinoscopy result,
                                    // matching the comment on the line.
                                    mBean.setItem("3");//检影
                                    mBean.setQj_l(mStudentMessageBean.getQiuLeft());
                                    mBean.setQj_r(mStudentMessageBean.getQiuRight());
                                    mBean.setZj_l(mStudentMessageBean.getZhuLeft());
                                    mBean.setZj_r(mStudentMessageBean.getZhuRight());
                                    mBean.setZw_l(mStudentMessageBean.getZhouLeft());
                                    mBean.setZw_r(mStudentMessageBean.getZhouRight());
                                    // As in the form upload, commas become full-width and newlines
                                    // are removed from both remarks.
                                    mBean.setRefraction_remark(mStudentMessageBean.getQuNote()
                                            .replace(",", "，").replace("\n", ""));
                                    mBean.setQj_l2(mStudentMessageBean.getQj_l2());
                                    mBean.setQj_r2(mStudentMessageBean.getQj_r2());
                                    mBean.setZj_l2(mStudentMessageBean.getZj_l2());
                                    mBean.setZj_r2(mStudentMessageBean.getZj_r2());
                                    mBean.setZw_l2(mStudentMessageBean.getZw_l2());
                                    mBean.setZw_r2(mStudentMessageBean.getZw_r2());
                                    mBean.setRefraction_remark2(mStudentMessageBean.getRemark2().replace(",", "，").replace("\n", ""));
                                    mBean.setSight_img(eyeImgPath);
                                    // The bean is sent as a JSON body with the token in the
                                    // "Authentication" header, not as form fields like the other
                                    // upload.
                                    String requestString = new Gson().toJson(mBean);
                                    KLog.i("upload", requestString);
                                    OkHttpUtils
                                            .postString()
                                            .url(AppNetConfig.kaiPingUrl + "doctorUpdateArchive\n")
                                            .addHeader("Authentication", GetTokenUtil.getToken())
                                            .content(requestString)
                                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                            .build()
                                            .connTimeOut(5000)
                                            .readTimeOut(5000)
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int i) {

                                                    MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                                    KLog.e("upload", "error");
                                                    ToastUtil.show("保存成功");
                                                }

                                                @Override
                                                public void onResponse(String s, int i) {
                                                    KLog.e("upload", s);
                                                    try {
                                                        JSONObject obj = new JSONObject(s);
                                                        if (obj.getString("error").equals("-1")) {

                                                            // The record id is read from the parsed reply and
                                                            // handed to Utils.checkTimeGap with 11.
                                                            ShiLiReturnRecordIdBean mLogSaveBean = new Gson().fromJson(s, ShiLiReturnRecordIdBean.class);

                                                            Utils.checkTimeGap(mLogSaveBean.getData().getRecord_id(), 11);

                                                            MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_upload_success);
                                                            studentMessageBean.setIsUploaded("1");
                                                            // The local picture path is replaced by the server
                                                            // path, so the stored record points at the uploaded
                                                            // copy.
                                                            studentMessageBean.setQuGuangPicsUrl(eyeImgPath);//存上传后的imgpath
                                                            EApplication.getmDaoSession().update(studentMessageBean);

                                                            ToastUtil.show("上传成功");
                                                            // Pending StudentCheckBean rows for this student are
                                                            // deleted only when mShiFouYiJingYouLe is false.
                                                            // executeDeleteWithoutDetachingEntities leaves any
                                                            // cached entity objects attached.
                                                            if (!mShiFouYiJingYouLe) {

                                                                EApplication.getmDaoSession().getStudentCheckBeanDao()
                                                                        .queryBuilder()
                                                                        .where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId()))
                                                                        .buildDelete()
                                                                        .executeDeleteWithoutDetachingEntities();
                                                            }
                                                        } else {
                                                            // On a non-success reply the user still hears and
                                                            // sees "saved". The record stays in the local
                                                            // database, and isUploaded stays unchanged.
                                                            MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                                            KLog.e("upload", "error");

                                                            ToastUtil.show("保存成功");
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                                        KLog.e("upload", "error");

                                                        ToastUtil.show("保存成功");
                                                    }
                                                }
                                            });
                                } else {
                                    MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                    KLog.i("upload", "图片上传失败");
                                    ToastUtil.show("图片上传失败");
                                    KLog.e("upload", "error");
                                    ToastUtil.show("保存成功");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                KLog.i("upload", "图片上传失败");
                                ToastUtil.show("图片上传失败");
                                KLog.e("upload", "error");
                                ToastUtil.show("保存成功");
                            }

                        }
                    });
        } catch (Exception e) {
            MediaUtil.getInstance(YanDiXiangJiActivitySC.this).play(R.raw.data_has_been_saved_to_local);
            e.printStackTrace();
            KLog.i("upload", "图片上传失败");
            ToastUtil.show("图片上传失败");
            KLog.e("upload", "error");
            ToastUtil.show("保存成功");
        }
        finish();
    }
}
