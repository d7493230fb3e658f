package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.adeel.library.easyFTP;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuListBean;
import com.alterex.eye.aayanhushijigouban.model.QuGuangShiShiShangChuanBean;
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
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONObject;

/**
 * Screening page that saves one student's refraction data locally and can then upload it. Every
 * failure path plays the "saved to local" sound, because the record is already stored on the
 * device before any upload.
 */
public class LieXiDengActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    StudentMessageBean mStudentMessageBean;
    private EditText et_qu_explain;
    private InputStream inputStream;
    private String left_jinshi;
    private String left_jyuanshi;
    private String left_sanguang;
    private String right_jinshi;
    private String right_sanguang;
    private String right_yuanshi;
    private Thread mThread;
    private Thread mThreadJudgeSMBFileIsExisted;
    private Thread mThreadNDK_510a;
    private Thread mThreadWeiQin;
    private SelectItemDialog selectItemDialog;
    private String studentId;
    private Handler getMessageHandler;
    Handler handler = new Handler();
    private String eyeImgPath = "";
    private List<String> list = new ArrayList<>();
    private boolean mShiFouYiJingYouLe;

    private List<DiXingTuBean>mDiXingTuZuoYanBeans=new ArrayList<>();
    private List<DiXingTuBean>mDiXingTuYouYanBeans=new ArrayList<>();
    /**
     * A value of 1 makes a save go through saveOriginCheckData(); any other value goes through
     * saveReCheckData(). It starts at 1.
     */
    int suoZaiYeMian=1;

    /**
     * 实时上传
     */

    private void instantUpload(final StudentMessageBean studentMessageBean) {

        ToastUtil.show(studentMessageBean.getName() + "的数据正在上传");

        // The image comes from the field mStudentMessageBean, not from the parameter. Callers must
        // keep the two pointing at the same student.
        File eyeImg = new File(this.mStudentMessageBean.getQuGuangPicsUrl());
        try{
            // This throws if list is empty. The outer catch then skips the upload entirely,
            // reports a local save, and the finally block still finishes the activity.
            KLog.i("upload","file lenth is "+new File(list.get(0)).length()/1024);
            //上传图片

            OkHttpUtils
                    .post()
                    .addFile("file", eyeImg.getName(), eyeImg)
                    .url(AppNetConfig.kaiPingUrl+"uploadFile")
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(20 * 1000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {


                            MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                            KLog.i("upload", "图片上传失败");
                            KLog.i("upload", AppNetConfig.kaiPingUrl+"uploadFile");
                            ToastUtil.show("图片上传失败");
                            KLog.e("upload", e.getMessage());
                            ToastUtil.show("上传失败，已保存本地，请在有网时统一上传");
                            return;

                        }

                        @Override
                        public void onResponse(String s, int i) {

                            KLog.e("看看", s+"");

                            // An "error" value of "-1" is the success signal here. Any other
                            // value, or a body that does not parse, drops to the local-save
                            // branch.
                            try {
                                JSONObject object=new JSONObject(s);
                                if(object.getString("error").equals("-1")){

                                    // The archive record below must carry this server path, not
                                    // the local file path, so it is saved before the second
                                    // request.
                                    eyeImgPath= object.getString("data");

                                    String recodeId = Utils.checkTimeGap(Utils.RECORED_ID, 10);
                                    QuGuangShiShiShangChuanBean bean=new QuGuangShiShiShangChuanBean();
                                    bean.setRecord_id(recodeId);
                                    bean.setId(studentId);
                                    bean.setItem("3");
                                    bean.setQj_l(mStudentMessageBean.getQiuLeft());
                                    bean.setQj_r(mStudentMessageBean.getQiuRight());
                                    bean.setZj_l(mStudentMessageBean.getZhuLeft());
                                    bean.setZj_r(mStudentMessageBean.getZhuRight());
                                    bean.setZw_l(mStudentMessageBean.getZhouLeft());
                                    bean.setZw_r(mStudentMessageBean.getZhouRight());
                                    // ASCII commas become full-width commas and newlines are
                                    // removed, so the remark cannot break comma- or line-separated
                                    // handling of the record. The same is done for the second
                                    // remark below.
                                    bean.setRefraction_remark(mStudentMessageBean.getQuNote().replace(",", "，").replace("\n", ""));


                                    bean.setQj_l2(mStudentMessageBean.getQj_l2());
                                    bean.setQj_r2(mStudentMessageBean.getQj_r2());
                                    bean.setZj_l2(mStudentMessageBean.getZj_l2());
                                    bean.setZj_r2(mStudentMessageBean.getZj_r2());
                                    bean.setZw_l2(mStudentMessageBean.getZw_l2());
                                    bean.setZw_r2(mStudentMessageBean.getZw_r2());
                                    bean.setRefraction_remark2(mStudentMessageBean.getRemark2().replace(",", "，").replace("\n", ""));

                                    bean.setSight_img(eyeImgPath);

                                    String s1=new Gson().toJson(bean);

                                    KLog.i("upload",s1);
                                    OkHttpUtils
                                            .postString()
                                            .url(AppNetConfig.kaiPingUrl+"doctorUpdateArchive\n")
                                            .addHeader("Authentication",GetTokenUtil.getToken())
                                            .content(s1)
                                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                            .build()
                                            .connTimeOut(5000)
                                            .readTimeOut(5000)
                                            .execute(new StringCallback() {
                                                // A network failure here still reports "保存成功"
                                                // because the data already sits in the local
                                                // database for batch upload later.
                                                @Override
                                                public void onError(Call call, Exception e, int i) {
                                                    MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                                    KLog.e("upload", "error");
                                                    ToastUtil.show("保存成功");
                                                }

                                                @Override
                                                public void onResponse(String s, int i) {
                                                    KLog.e("upload", s);

                                                    try{

                                                        JSONObject jsonObject = new JSONObject(s);
                                                        // Only on success is the record marked uploaded. The
                                                        // local picture URL is replaced with the server
                                                        // path, so a later batch upload will not send the
                                                        // file again.
                                                        if (jsonObject.getString("error").equals("-1")) {
                                                            ShiLiReturnRecordIdBean bean = new Gson().fromJson(s, ShiLiReturnRecordIdBean.class);

                                                            String recodeId = Utils.checkTimeGap(bean.getData().getRecord_id(), 11);
                                                            MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_upload_success);

                                                            studentMessageBean.setIsUploaded("1");
                                                            studentMessageBean.setQuGuangPicsUrl(eyeImgPath);
                                                            EApplication.getmDaoSession().update(studentMessageBean);
                                                            ToastUtil.show("上传成功");

                                                            // The flag is read before baoCunTuiChuQuGuang()
                                                            // generates the batch-upload check row. When false,
                                                            // no row existed for this student beforehand. The
                                                            // row just generated for batch upload is then
                                                            // removed once the upload succeeds, and a row that
                                                            // was already there is kept.
                                                            if (!mShiFouYiJingYouLe) {
                                                                QueryBuilder<StudentCheckBean> studentCheckBeanQueryBuilder = EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId()));
                                                                DeleteQuery<StudentCheckBean> tableDeleteQuery = studentCheckBeanQueryBuilder.buildDelete();
                                                                tableDeleteQuery.executeDeleteWithoutDetachingEntities();
                                                            }
                                                        } else {
                                                            MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                                            KLog.e("upload", "error");
                                                            ToastUtil.show("保存成功");
                                                            return;
                                                        }
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                        MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                                        KLog.e("upload", "error");
                                                        ToastUtil.show("保存成功");
                                                        return;
                                                    }

                                                }
                                            });


                                }else {
                                    MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                    KLog.i("upload", "图片上传失败");
                                    ToastUtil.show("图片上传失败");
                                    KLog.e("upload", "error");
                                    ToastUtil.show("保存成功");
                                    return;
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                KLog.i("upload", "图片上传失败");
                                ToastUtil.show("图片上传失败");
                                KLog.e("upload", "error");
                                ToastUtil.show("保存成功");
                                return;
                            }
                        }
                    });

        }catch (Exception e){
            MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
            e.printStackTrace();
            KLog.i("upload", "图片上传失败");
            ToastUtil.show("图片上传失败");
            KLog.e("upload", "error");
            ToastUtil.show("保存成功");
            return;
        }finally {
            finish();
        }

    }

    /**
     * Sends the topography data for both eyes in one request, without an image. Left-eye entries
     * come first, then right-eye entries.
     */
    private void postOnce(final StudentMessageBean studentMessageBean) {
        List<DiXingTuBean>mDiXingTuBeans=new ArrayList<>();
        mDiXingTuBeans.addAll(mDiXingTuZuoYanBeans);
        mDiXingTuBeans.addAll(mDiXingTuYouYanBeans);

        DiXingTuListBean diXingTuListBean=new DiXingTuListBean();
        diXingTuListBean.setArchive_id(studentMessageBean.getStudentId());
        diXingTuListBean.setDixingtulist(mDiXingTuBeans);

        KLog.i("upload", "postOnece,实时上传无图片");
        // This log line only shows the refraction fields; they are not part of the request body
        // built above.
        KLog.i("upload",
                "url:" + AppNetConfig.gxBaseUrl + "doctorUpdateArchive.php " +
                        ",item:" + "3" +
                        " ,id:" + studentId +
                        " ,qj_l:" + left_jinshi +
                        " ,qj_r:" + right_jinshi +
                        " ,zj_l:" + left_jyuanshi +
                        " ,zj_r:" + right_yuanshi +
                        " ,zw_l:" + left_sanguang +
                        ", zw_r:" + right_sanguang +
                        " ,refraction_remark:" + et_qu_explain.getText().toString().trim());

        ToastUtil.show(studentMessageBean.getName() + "的数据正在上传");

        // The request carries a record id derived from Utils.RECORED_ID.
        String recodeId = Utils.checkTimeGap(Utils.RECORED_ID, 10);
        diXingTuListBean.setRecord_id(recodeId);
        String s =new Gson().toJson(diXingTuListBean);
        KLog.i("upload",s);
        OkHttpUtils
                .postString()
                .url(AppNetConfig.kaiPingUrl + "editArchiveBiometerById")
                .addHeader("Authentication",GetTokenUtil.getToken())
                .content(s)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5 * 1000)
                .execute(new StringCallback() {
                    // A network failure keeps the local copy and finishes the activity.
                    @Override
                    public void onError(Call call, Exception e, int i) {

                        KLog.i("upload", "error while upload without pic e is " + e.getMessage());

                        MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);

                        finish();

                    }

                    @Override
                    public void onResponse(String s, int i) {

                        KLog.i("upload", s);
                        try{
                            JSONObject jsonObject = new JSONObject(s);
                            // As with the image upload, "-1" in "error" means success.
                            if (jsonObject.getString("error").equals("-1")) {
                                ShiLiReturnRecordIdBean bean = new Gson().fromJson(s, ShiLiReturnRecordIdBean.class);

                                String setRecodeId = Utils.checkTimeGap(bean.getData().getRecord_id(), 11);
                                Toast.makeText(LieXiDengActivitySC.this, "上传成功", Toast.LENGTH_SHORT).show();
                                MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_upload_success);

                                studentMessageBean.setIsUploaded("1");
                                EApplication.getmDaoSession().update(studentMessageBean);
                                // Other screens listening for this event can refresh their
                                // uploaded state.
                                EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));

                                // Removes the batch-upload check row only if it did not exist
                                // before this save; see the matching step in instantUpload.
                                if (!mShiFouYiJingYouLe) {
                                    QueryBuilder<StudentCheckBean> studentCheckBeanQueryBuilder = EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId()));
                                    DeleteQuery<StudentCheckBean> tableDeleteQuery = studentCheckBeanQueryBuilder.buildDelete();
                                    tableDeleteQuery.executeDeleteWithoutDetachingEntities();
                                }
                                finish();
                            } else {
                                MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                                Toast.makeText(LieXiDengActivitySC.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            KLog.i("upload", "upload data without pic exception");
                            MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
                            finish();
                        }
                    }
                });
        // This runs right after the request is queued, so the callbacks above may call finish() a
        // second time on an activity that is already finishing.
        finish();

    }



    //判断是否有该学生
    private boolean panDuanCheckBeanZhongShiFouYouGaiXueSheng(StudentMessageBean studentMessageBean){
        List<StudentCheckBean> checkBeanList = EApplication.getmDaoSession().queryBuilder(StudentCheckBean.class)
                .where(StudentCheckBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId()))
                .list();
        if (checkBeanList.size()>0) {
            return true;

        }else {
            return false;

        }
    }




    /**
     * 屈光误差过大弹框
     */
    private ErrorTooBigDialog mErrorTooBigDialog;
    /**
     * Builds the "error too big" dialog. "立即检查" only closes it so the user can measure again.
     * "保存数据" closes it and saves the current values anyway.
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
     * Saves the current data and leaves. The page number picks the first-check or recheck save.
     * The record is then marked as screened and not slit-lamp checked.
     */
    private void baoCunTuiChuQuGuang() {
        if(suoZaiYeMian==1){
            saveOriginCheckData();
        }else {
            saveReCheckData();
        }
        mStudentMessageBean.setIsLieXiDengCheck("0");
        mStudentMessageBean.setNewIsScreened("1");

        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);
        // This must run before generateBatUploadStudentCheckBean(), so that it records whether a
        // check row existed before this save.
        mShiFouYiJingYouLe=panDuanCheckBeanZhongShiFouYouGaiXueSheng(mStudentMessageBean);
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);

        MediaUtil.getInstance(LieXiDengActivitySC.this).play(R.raw.data_has_been_saved_to_local);
        finish();
    }

    /**
     * 显示误差过大的弹框
     */
    private void showErrorTooBigDialog() {
        // The dialog is shown before its window size is set. The width is then forced to a fixed
        // dimension and the height wraps its content.
        mErrorTooBigDialog.show();
        Window dialogWindow = mErrorTooBigDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = getResources().getDimensionPixelOffset(R.dimen.d_280); //这里的value建议用dimens文件中来写，以适配不同尺寸的屏幕
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    private easyFTP mMFtp;

    Runnable runnable;
    Runnable ndkRunnable;
    Runnable weiQinRunnable;
    Runnable MLCSVXRunnable;
    Runnable NIDEK_ARK_510ARunnable;
    Runnable MEIWOYanDiXiangJiRunnable;
    Runnable CFCXYanDiXiangJiRunnable;

    Runnable mediworkss390hRunnable;

    @Override
    protected void onDestroy() {

        // mMFtp may never have been created. The resulting exception is caught so the rest of the
        // cleanup still runs.
        try{
            mMFtp.disconnect();
            mMFtp=null;
        }catch (Exception e){
            e.printStackTrace();
        }

        // The server thread is stopped and unregistered before its singleton is cleared, so a
        // later getInstance() starts from a fresh instance.
        WL_SL_100_ServerThread.getInstance().stopSocket();
        WL_SL_100_ServerThread.getInstance().unRegister();
        WL_SL_100_ServerThread.setWL_SL_100_ServerThreadNull();

        // Clearing the listener, cancelling requests tagged with this activity and unregistering
        // from EventBus stop callbacks into a destroyed activity.
        EApplication.getInstance().setListener(null);
        OkHttpUtils.getInstance().cancelTag(this);
        cancelDialog(this);
        EventBus.getDefault().unregister(this);
        getMessageHandler.removeCallbacksAndMessages(null);
        if (selectItemDialog != null) {
            selectItemDialog.destory();
            selectItemDialog = null;
        }
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removes every device-polling runnable posted to handler, so none of them runs after
        // destroy.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(ndkRunnable);
        handler.removeCallbacks(weiQinRunnable);
        handler.removeCallbacks(NIDEK_ARK_510ARunnable);
        handler.removeCallbacks(MLCSVXRunnable);
        handler.removeCallbacks(CFCXYanDiXiangJiRunnable);
        handler.removeCallbacks(MEIWOYanDiXiangJiRunnable);
        handler.removeCallbacks(mediworkss390hRunnable);

        // Only live threads are interrupted. A thread that was never started or has already ended
        // is left alone.
        if(mThreadWeiQin!=null&&mThreadWeiQin.isAlive()){
            mThreadWeiQin.interrupt();
        }

        if(mThread!=null&&mThread.isAlive()){
            mThread.interrupt();
        }

        if(mThreadNDK_510a!=null&&mThreadNDK_510a.isAlive()){
            mThreadNDK_510a.interrupt();
        }

        if(mThreadJudgeSMBFileIsExisted!=null&&mThreadJudgeSMBFileIsExisted.isAlive()){
            mThreadJudgeSMBFileIsExisted.interrupt();
        }

        // Deletes the private "weilun2" directory on every exit. forceDelete throws when the
        // directory is absent, which is caught and only logged.
        String weilunFilePath = EApplication.getInstance().getDir("weilun2", Context.MODE_PRIVATE).getAbsolutePath();
        try {
            KLog.i("weilun2","文件开删");
            FileUtils.forceDelete(new File(weilunFilePath));
            KLog.i("weilun2","文件已删");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("weilun2","文件删不掉异常");

        }
        // The parent cleanup runs last, after all of this activity's own resources are released.
        super.onDestroy();
    }
}
