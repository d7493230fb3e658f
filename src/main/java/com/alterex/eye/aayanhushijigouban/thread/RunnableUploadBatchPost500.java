/*
 * Uploads locally stored screening records to the server in two phases, driven by an AsyncTask
 * that run() starts. The first phase sends each record's local pictures one file per request on a
 * shared executor: refraction, second refraction, fundus and slit-lamp images. The returned URLs
 * are written back into the local database, and QueueUtil queues limit how many uploads are in
 * flight. After every record's refraction step has reported, the records are reloaded and mapped
 * into Post500Bean objects according to stored switches, then posted as JSON in batches of 200.
 * Progress runs 0–60 for pictures and 60–100 for batches, and is broadcast through EventBus.
 */
package com.alterex.eye.aayanhushijigouban.thread;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentCheckBeanDao;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.model.AsuperExternalItemsBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
import com.alterex.eye.aayanhushijigouban.model.Post500Bean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.queue.QueueUtil;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.sc.UploadShowSchoolActivity;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilExecutorService;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the upload state that the background task and the network callbacks share. mStepPic and
 * mSumPic track the picture phase, and mCount holds the overall percentage. The callbacks run on
 * executor and network threads and write these fields. Every picture-phase update takes a lock on
 * UploadShowSchoolActivity.class, so that the increment of mStepPic and the percentage derived
 * from it change together.
 */
public class RunnableUploadBatchPost500 implements Runnable {
    /**
     * A new task is created on each run() call, because an AsyncTask instance can be executed only
     * once.
     */
    private UploadAsyncTask mUploadAsyncTask;
    /**
     * School id read from the "data" preferences in the constructor. It is written into every
     * Post500Bean and into the batch header, and is an empty string when nothing was stored.
     */
    private String school_id = "";
    private String text = "";
    /**
     * Overall progress percentage, posted as UPLOAD_PROGRESS_VALUE. The picture phase sets it to
     * mStepPic/mSumPic*60. The batch phase sets it to 60 plus up to 40, so 100 is reached only
     * when the last batch has answered.
     */
    int mCount = 0;
    /**
     * Number of records whose refraction-picture step in instantUpload has finished, on any path,
     * success or failure. doInBackground polls it until it reaches mSumPic, so each instantUpload
     * call must add exactly one, or the wait loop never ends.
     */
    int mStepPic = 0;
    /**
     * Number of records loaded for this run, and the divisor of the picture-phase percentage. It
     * is set only when the list is non-empty, so this run never divides by zero through it.
     */
    int mSumPic;
    /**
     * Application-wide "data" preferences. Field initializers run from top to bottom, so this must
     * stay above userId, which reads from it.
     */
    private SharedPreferences mSharedPreferences = EApplication.getInstance().getSharedPreferences("data", Context.MODE_PRIVATE);
    /**
     * Value stored under "area_id". It is sent as plan_id in every Post500Bean and in each batch
     * header.
     */
    String userId = mSharedPreferences.getString("area_id","");
    /**
     * Token read from the "Token" preferences. The requests in this class take their
     * Authentication header from GetTokenUtil.getToken().
     */
    String mToken;
    @Override
    public void run() {
        // AsyncTask requires creation and execute on the main thread, so run() should be called
        // there. It returns at once, and the work continues in onPreExecute and then
        // doInBackground. The "hello" argument is passed but never read by doInBackground.
        mUploadAsyncTask = new UploadAsyncTask();
        mUploadAsyncTask.execute("hello");
    }
    public RunnableUploadBatchPost500() {
        // The constructor body runs after the field initializers, so mSharedPreferences is already
        // set when school_id is read here.
        school_id = mSharedPreferences.getString("school_id","");
        mToken = EApplication.getContext().getSharedPreferences("Token", Context.MODE_PRIVATE).getString("token", "");

    }

    /**
     * Runs the whole upload. onPreExecute announces it on the main thread. doInBackground does
     * both phases on a worker thread and blocks until the picture phase is fully counted. The
     * batch requests finish later in their own callbacks, possibly after doInBackground has
     * already returned.
     */
    class UploadAsyncTask extends AsyncTask<String, Integer, String> {
        final RunnableUploadBatchPost500 uploader = RunnableUploadBatchPost500.this;
        /**
         * Number of batch requests answered so far, counting both errors and responses. It drives
         * the 60–100 part of mCount.
         */
        int myWhich = 0;
        /**
         * Number of batches built so far. The next batch covers indexes from whichTurn*200 up to
         * the next multiple of 200, or up to the record count.
         */
        int whichTurn = 0;
        @Override
        protected void onPreExecute() {
            text = "";
            // Global flag that other code can read while an upload is under way. Only onCancelled
            // clears it.
            ConstantValue.IS_UPLOADING_SHOW_SCHOOL = true;
            // Both events are posted on the main thread before doInBackground starts. The second
            // sends the current mCount: 0 on a fresh instance, or the value left by a previous run
            // if this object is reused.
            EventBus.getDefault().post(new CommonEvent("UPLOAD_BACK_SERVICE","数据正在上传"));
            EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE",mCount));
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(String s) {

        }

        @Override
        protected void onCancelled() {
            // Runs only when the task is cancelled, and lowers the flag raised in onPreExecute.
            ConstantValue.IS_UPLOADING_SHOW_SCHOOL = false;
        }

        /**
         * Returns the stored second refraction picture path as is. The caller has already checked
         * it for null and empty.
         */
        private String getQuPic2(StudentCheckBean bean) {



            return bean.getSight_img2();

        }

        /**
         * Force-deletes the file or directory and only prints the stack trace on failure, so the
         * caller continues whether or not the deletion worked.
         */
        final void deleteUploadItemTemp(File file) {
            try {
                FileUtils.forceDelete(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The picture phase runs first, then the batch phase, with the progress split described
         * for the class. Returns null, and onPostExecute ignores the result.
         */
        @Override
        protected String doInBackground(String... params) {
            KLog.i("asynThread",""+Thread.currentThread().getId());
            // Collects the student ids of every stored record and broadcasts them as BAO_GAO_LIST
            // before any upload changes the table. Duplicate ids collapse in the set.
            HashSet<String> baoGaoSet = new HashSet<>();
            List<StudentCheckBean> list1 = EApplication.getmDaoSession().loadAll(StudentCheckBean.class);
            for(StudentCheckBean studentCheckBean:list1) {
                baoGaoSet.add(studentCheckBean.getStudentId());
            }
            EventBus.getDefault().post(new CommonEvent("BAO_GAO_LIST", baoGaoSet));
            // The counters are reset before the reload, so the progress of this run starts from
            // zero.
            mCount = 0;
            mStepPic = 0;
            // Clearing the DAO session drops cached entities, so loadAll returns rows as they are
            // now stored in the database.
            EApplication.getmDaoSession().clear();
            List<StudentCheckBean> list = EApplication.getmDaoSession().loadAll(StudentCheckBean.class);
            // With no stored record, there is nothing to send. Completion and 100 percent are
            // reported at once, and both phases are skipped.
            if(list.size()==0) {
                EventBus.getDefault().post(new CommonEvent("UPLOAD_COMPLETE","UPLOAD_COMPLETE"));
                mCount = 100;
                EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE",mCount));
                KLog.i("UPLOAD_PROGRESS_VALUE",mCount+" stepPic:"+mStepPic);
            } else{
                // Exactly one refraction step is counted per record, so the wait loop below ends
                // when mStepPic reaches this number.
                mSumPic=list.size();
                KLog.i("UPLOAD_PROGRESS_VALUE","mSumPic is "+mSumPic);
                for (StudentCheckBean bean : list) {
                    try {
                        // Takes a slot in studentCheckBeanQueue, and instantUpload releases one
                        // with poll on each of its exit paths. If the queue is bounded, put waits
                        // here until earlier uploads free a slot, which limits how many records
                        // are in flight. poll removes whatever is at the head, so the queue only
                        // counts slots and does not track which bean is running. A failed put is
                        // printed and the upload goes on.
                        QueueUtil.studentCheckBeanQueue.put(bean);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The local paths are stored as one string joined by the full-width comma '，'.
                    // split runs once, before any callback rewrites the field, so the loop sees
                    // the original list. Empty pieces are skipped, including the single "" that an
                    // empty field produces.
                    for(String quPic : bean.getZuoYanYanDiTuUrl().split("，")) {
                        if(!quPic.equals("")) {
                            instantUploadZuoYanYanDiTu(bean, quPic);
                        }
                    }
                    // The right-eye fundus paths are handled the same way. These uploads are not
                    // counted in mStepPic, so the wait loop below does not wait for them.
                    for(String quPic : bean.getYouYanYanDiTuUrl().split("，")) {
                        if(!quPic.equals("")) {
                            instantUploadYouYanYanDiTu(bean, quPic);
                        }
                    }
                    // The second refraction picture is a single path rather than a list, so it is
                    // uploaded once, and only when present.
                    if(bean.getSight_img2()!=null&&(!bean.getSight_img2().equals(""))) {

                        instantUploadQuGuangPic2(bean, getQuPic2(bean));
                    }
                    // Slit-lamp pictures, left eye then right eye, share yanDiXiangJiQueue with
                    // the fundus pictures.
                    for(String lieXiDengTu:bean.getZuoYanLieXiDengTuUrl().split("，")) {
                        if(!lieXiDengTu.equals("")) {
                            instantUploadZuoYanLieXiDeng(bean,lieXiDengTu);
                        }
                    }

                    for(String lieXiDengTu:bean.getYouYanLieXiDengTuUrl().split("，")) {
                        if(!lieXiDengTu.equals("")) {
                            instantUploadYouYanLieXiDeng(bean, lieXiDengTu);
                        }
                    }
                    // Called for every record, even when the path is empty, because this is the
                    // step that raises mStepPic. Skipping it for any record would leave the wait
                    // loop below running forever.
                    instantUpload(bean, bean.getQuGuangPicsUrl());
                }
                try {
                    // A placeholder is put and then polled. If the queue is bounded and full, put
                    // waits until a running second-refraction upload polls, which holds the main
                    // flow back. poll then removes one element to restore the count. The pair does
                    // not wait for the queue to empty.
                    QueueUtil.quGuangPic2.put(new StudentCheckBean());
                }catch (Exception e){
                    e.printStackTrace();
                }
                QueueUtil.quGuangPic2.poll();
                try{
                    // The same put-then-poll pattern for the queue shared by fundus and slit-lamp
                    // uploads.
                    QueueUtil.yanDiXiangJiQueue.put(new StudentCheckBean());
                }catch (Exception e){
                    e.printStackTrace();
                }
                QueueUtil.yanDiXiangJiQueue.poll();

                // Checks once a second until every record's refraction step has reported,
                // rebroadcasting progress meanwhile. Fundus, slit-lamp and second-refraction
                // uploads still running at this point are not waited for, so their URLs may be
                // missing from the records read next.
                while (mStepPic<mSumPic) {
                    SystemClock.sleep(1000);
                    EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE",mCount));
                    KLog.i("UPLOAD_PROGRESS_VALUE",mCount+" stepPic:"+mStepPic);
                }
                // The cache is cleared again so that the reload picks up the network URLs and
                // cleared paths that the upload callbacks saved with insertOrReplace.
                EApplication.getmDaoSession().clear();
                List<StudentCheckBean> list0 = EApplication.getmDaoSession().loadAll(StudentCheckBean.class);
                for (StudentCheckBean bean : list0) {
                    KLog.i("upload",bean.getName()+",右眼眼底网络图:"+bean.getZuoYanYanDiTuUrlWangLuo()+",右眼眼底网络图："+bean.getYouYanYanDiTuUrlWangLuo());
                }
                // Keeps only records whose card id is exactly 18 characters long. After a removal,
                // i is stepped back so that the element shifted into slot i is checked too.
                // Example: card ids of lengths 18, 10, 10, 18 leave the first and the last record.
                for(int i=0;i<list0.size();i++) {
                    if(list0.get(i).getCardId().length() != 18){
                        list0.remove(i--);
                    }
                }
                // length is taken after filtering. Every batch window and every batch-phase
                // percentage below is based on it.
                int length = list0.size();
                // The beans are kept in the same order as list0, so index k of a batch window
                // refers to the same record in both lists.
                ArrayList<Post500Bean> post500Beans = new ArrayList<>();
                //通用初筛
                post500Beans.clear();
                // Screening switches. A section is copied only when its switch is stored as "1".
                // Any other value, including the default "0", leaves those Post500Bean fields at
                // their defaults.
                String shili_show = SPUtil.getString("SCREEN_SHILI","0");
                String quguang_show = SPUtil.getString("SCREEN_QUGUANG","0");
                String quguang_sth_show = SPUtil.getString("SCREEN_QUGUANG_STH","0");
                String shengao_show = SPUtil.getString("SCREEN_SHENGAO","0");
                String waist_show = SPUtil.getString("SCREEN_WAIST","0");
                String tizhong_show = SPUtil.getString("SCREEN_TIZHONG","0");
                String jizhuwanqu_show = SPUtil.getString("SCREEN_JIZHUWANQU","0");
                String xueya_show = SPUtil.getString("SCREEN_XUEYA","0");
                String quchi_show = SPUtil.getString("SCREEN_QUCHI","0");
                String jibingshi_show = SPUtil.getString("SCREEN_JIBINGSHI","0");
                String xingzheng_show = SPUtil.getString("SCREEN_XINGZHENG","0");
                String yanwei_show = SPUtil.getString("SCREEN_YANWEI","0");
                String yanqiuyundong_show = SPUtil.getString("SCREEN_YANQIUYUNDONG","0");
                String litishijue_show = SPUtil.getString("SCREEN_LITISHIJUE","0");
                String seruosemang_show = SPUtil.getString("SCREEN_SERUOSEMANG","0");




                // Builds one Post500Bean per remaining record, always reading list0 at index i.
                for(int i = 0 ;i<length;i++) {
                    String superExternalJsonItems = list0.get(i).getSuperExternalJsonItems();

                    AsuperExternalItemsBean superExternalItemsBean = new AsuperExternalItemsBean();
                    // The extra items are stored as JSON text. When that text is null or empty, a
                    // fresh empty bean is kept, so the getters below can still be called without a
                    // null check.
                    if(superExternalJsonItems!=null && !"".equals(superExternalJsonItems)){
                         superExternalItemsBean = GsonTools.changeGsonToBean(superExternalJsonItems,AsuperExternalItemsBean.class);

                    }

                    Post500Bean post500Bean = new Post500Bean();
                    // The parent phone number is sent regardless of any switch.
                    post500Bean.setParent_tel(list0.get(i).getMoblie());
                    // Vision fields for both sets, unsuffixed and "2". When the plan type is "2",
                    // the SL, JZSL and JMSXJDS switches further down can overwrite several of
                    // them.
                    if ("1".equals(shili_show)){
                        post500Bean.setMir_r(list0.get(i).getMir_r());
                        post500Bean.setMir_l(list0.get(i).getMir_l());
                        post500Bean.setMir_r2(list0.get(i).getMir_r2());
                        post500Bean.setMir_l2(list0.get(i).getMir_l2());
                        post500Bean.setLy_right(list0.get(i).getEyeRight());
                        post500Bean.setLy_left(list0.get(i).getEyeLeft());
                        post500Bean.setDj_right(list0.get(i).getEyeRightYes());
                        post500Bean.setDj_left(list0.get(i).getEyeLeftYes());
                        post500Bean.setRemark(list0.get(i).getDaijingNote());
                        post500Bean.setOk_right(list0.get(i).getOkRight());
                        post500Bean.setOk_left(list0.get(i).getOkLeft());
                        post500Bean.setLy_right2(list0.get(i).getLy_right2());
                        post500Bean.setLy_left2(list0.get(i).getLy_left2());
                        post500Bean.setDj_right2(list0.get(i).getDj_right2());
                        post500Bean.setDj_left2(list0.get(i).getDj_left2());
                        post500Bean.setRemark2(list0.get(i).getRemark2());
                        post500Bean.setOk_right2(list0.get(i).getOk_right2());
                        post500Bean.setOk_left2(list0.get(i).getOk_left2());
                        post500Bean.setGlass_type(list0.get(i).getGlassType());
                        post500Bean.setGlass_type2(list0.get(i).getGlass_type2());
                    }
                    // Refraction is copied when either of the two refraction switches is "1".
                    // Later, the QG switch in the plan-type "2" branch can replace the qj, zj and
                    // zw values with those from the health-check items.
                    if ("1".equals(quguang_show)||"1".equals(quguang_sth_show)){

                        post500Bean.setQj_r(list0.get(i).getQiuRight());
                        post500Bean.setZj_r(list0.get(i).getZhuRight());
                        post500Bean.setZw_r(list0.get(i).getZhouRight());
                        post500Bean.setQj_l(list0.get(i).getQiuLeft());
                        post500Bean.setZj_l(list0.get(i).getZhuLeft());
                        post500Bean.setZw_l(list0.get(i).getZhouLeft());
                        post500Bean.setCrook_r(list0.get(i).getCrook_r());
                        post500Bean.setCrook_l(list0.get(i).getCrook_l());

                        post500Bean.setCrook_r2(list0.get(i).getCrook_r2());
                        post500Bean.setCrook_l2(list0.get(i).getCrook_l2());
                        post500Bean.setCrook_l2(list0.get(i).getCrook_l2());

                        post500Bean.setCrook_l_mydriasis(list0.get(i).getCrook_l_mydriasis());
                        post500Bean.setCrook_r_mydriasis(list0.get(i).getCrook_r_mydriasis());
                        post500Bean.setQj_r_mydriasis(list0.get(i).getQj_r_mydriasis());
                        post500Bean.setQj_l_mydriasis(list0.get(i).getQj_l_mydriasis());
                        post500Bean.setZj_r_mydriasis(list0.get(i).getZj_r_mydriasis());
                        post500Bean.setZj_l_mydriasis(list0.get(i).getZj_l_mydriasis());
                        post500Bean.setZw_r_mydriasis(list0.get(i).getZw_r_mydriasis());
                        post500Bean.setZw_l_mydriasis(list0.get(i).getZw_l_mydriasis());
                        post500Bean.setQu_guang_san_tong_hou_bei_zhu(list0.get(i).getQu_guang_san_tong_hou_bei_zhu());
                        // sight_img takes quGuangPicsUrl. The records were reloaded after the
                        // picture phase, so this holds the network URL that instantUpload saved,
                        // or the old value if that upload failed.
                        post500Bean.setSight_img(list0.get(i).getQuGuangPicsUrl());
                        post500Bean.setRefraction_remark(list0.get(i).getQuNote());
                        post500Bean.setQj_r2(list0.get(i).getQj_r2());
                        post500Bean.setZj_r2(list0.get(i).getZj_r2());
                        post500Bean.setZw_r2(list0.get(i).getZw_r2());
                        post500Bean.setQj_l2(list0.get(i).getQj_l2());
                        post500Bean.setZj_l2(list0.get(i).getZj_l2());
                        post500Bean.setZw_l2(list0.get(i).getZw_l2());
                        post500Bean.setSight_img2(list0.get(i).getSight_img2());
                        post500Bean.setRefraction_remark2(list0.get(i).getRefraction_remark2());


                    }
                    // The first height value comes from the record column. The second value and
                    // confirm1 come from the extra items JSON.
                    if ("1".equals(shengao_show)){
                        post500Bean.setHeightl(list0.get(i).getHeightl());
                        post500Bean.setHeightl2(superExternalItemsBean.getShengao_re());
                        post500Bean.setConfirm1(superExternalItemsBean.getConfirm1());
                    }
                    if ("1".equals(waist_show)){
                        post500Bean.setWaistl(list0.get(i).getWaist());
                    }
                    if ("1".equals(tizhong_show)){
                        post500Bean.setWeightl(list0.get(i).getWeightl());
                        post500Bean.setWeightl2(superExternalItemsBean.getTizhong_re());
                        post500Bean.setConfirm2(superExternalItemsBean.getConfirm2());
                    }

                    // Every field in this section comes from the extra items JSON, not from the
                    // record columns.
                    if ("1".equals(jizhuwanqu_show)){
                       post500Bean.setJz_ybjc(superExternalItemsBean.getJz_ybjc());
                       post500Bean.setJz_xd(superExternalItemsBean.getJz_xd());
                       post500Bean.setJz_xyd(superExternalItemsBean.getJz_xyd());
                       post500Bean.setJz_yd(superExternalItemsBean.getJz_yd());
                       post500Bean.setJz_xd_atr(superExternalItemsBean.getJz_xd_atr());
                       post500Bean.setJz_xyd_atr(superExternalItemsBean.getJz_xyd_atr());
                       post500Bean.setJz_yd_atr(superExternalItemsBean.getJz_yd_atr());
                       post500Bean.setJz_ydsy(superExternalItemsBean.getJz_ydsy());
                       post500Bean.setJz_yq_xd_atr(superExternalItemsBean.getJz_yq_xd_atr());
                       post500Bean.setJz_yq_xyd_atr(superExternalItemsBean.getJz_yq_xyd_atr());
                       post500Bean.setJz_yq_yd_atr(superExternalItemsBean.getJz_yq_yd_atr());
                       post500Bean.setJz_qh_ybjc(superExternalItemsBean.getJz_qh_ybjc());
                       post500Bean.setJz_fwcs(superExternalItemsBean.getJz_fwcs());
                       post500Bean.setJz_jzbs(superExternalItemsBean.getJz_jzbs());
                       post500Bean.setJz_csjg(superExternalItemsBean.getJz_csjg());


                    }
                    // The first pair comes from the record columns. Three further pairs and
                    // confirm3 come from the extra items JSON.
                    if ("1".equals(xueya_show)){
                        post500Bean.setSystolicpressurel(list0.get(i).getSystolicpressurel());
                        post500Bean.setDiastolicpressurel(list0.get(i).getDiastolicpressurel());
                        post500Bean.setSystolicpressurel1(superExternalItemsBean.getShousuoya1());
                        post500Bean.setDiastolicpressurel1(superExternalItemsBean.getShuzhangya1());
                        post500Bean.setSystolicpressurel2(superExternalItemsBean.getShousuoya2());
                        post500Bean.setDiastolicpressurel2(superExternalItemsBean.getShuzhangya2());
                        post500Bean.setSystolicpressurel3(superExternalItemsBean.getShousuoya3());
                        post500Bean.setDiastolicpressurel3(superExternalItemsBean.getShuzhangya3());
                        post500Bean.setConfirm3(superExternalItemsBean.getConfirm3());

                    }
                    // The decayed_tooth value set here is replaced in the plan-type "2" branch
                    // below, either by the QC switch or by its else branch.
                    if ("1".equals(quchi_show)){

                        post500Bean.setDeciduous_d(list0.get(i).getDeciduous_d()) ;
                        post500Bean.setDeciduous_m(list0.get(i).getDeciduous_m()) ;
                        post500Bean.setDeciduous_f(list0.get(i).getDeciduous_f()) ;
                        post500Bean.setD_d_count(list0.get(i).getD_d_count());
                        post500Bean.setD_m_count(list0.get(i).getD_m_count());
                        post500Bean.setD_f_count(list0.get(i).getD_f_count());

                        post500Bean.setPermanent_d(list0.get(i).getPermanent_D()) ;
                        post500Bean.setPermanent_m(list0.get(i).getPermanent_M()) ;
                        post500Bean.setPermanent_f(list0.get(i).getPermanent_F()) ;
                        post500Bean.setP_d_count(list0.get(i).getP_D_count());
                        post500Bean.setP_m_count(list0.get(i).getP_M_count());
                        post500Bean.setP_f_count(list0.get(i).getP_F_count());
                        post500Bean.setDecayed_tooth(list0.get(i).getDecayedTooth());


                    }
                    if ("1".equals(jibingshi_show)){
                        post500Bean.setHepatitis(list0.get(i).getHepatitis());
                        post500Bean.setNephritis(list0.get(i).getNephritis());
                        post500Bean.setHeartdisease(list0.get(i).getHeartdisease());
                        post500Bean.setHypertension(list0.get(i).getHypertension());
                        post500Bean.setAnemia(list0.get(i).getAnemia());
                        post500Bean.setDiabetes(list0.get(i).getDiabetes());
                        post500Bean.setAllergicasthma(list0.get(i).getAllergicasthma());
                        post500Bean.setDisabled(list0.get(i).getDisabled());

                    }
                    if("1".equals(xingzheng_show)){
                        post500Bean.setEmission(list0.get(i).getEmission());
                        post500Bean.setAgeoffirstemission(list0.get(i).getAgeoffirstemission());
                    }
                    if("1".equals(yanwei_show)){
                        post500Bean.setYw(superExternalItemsBean.getYw());
                    }
                     if("1".equals(yanqiuyundong_show)){
                        post500Bean.setYqyd(superExternalItemsBean.getYqyd());
                    }
                    if("1".equals(litishijue_show)){
                        post500Bean.setLtsj(superExternalItemsBean.getLtsj());
                    }
                      if("1".equals(seruosemang_show)){
                        post500Bean.setSrsm(superExternalItemsBean.getSrsm());
                    }
                    // The fields from here down to the plan-type check are copied whatever the
                    // switches say.
                    post500Bean.setEye_ill(list0.get(i).getEyeIll());
                    post500Bean.setEye_ill_ext(list0.get(i).getEyeIllExt());

                    post500Bean.setEye_ill2(list0.get(i).getEye_ill2());
                    post500Bean.setEye_ill_ext2(list0.get(i).getEye_ill_ext2());
                    post500Bean.setLearn(list0.get(i).getLearn());
                    post500Bean.setWay(list0.get(i).getWay());
                    post500Bean.setArchive_nation(list0.get(i).getArchive_nation());
                    post500Bean.setVisinix_vx120string(list0.get(i).getVisinix_vx120string());
                    post500Bean.setZhuanyuanjiancha(list0.get(i).getZhuanyuanjiancha());
                    post500Bean.setYanbie(list0.get(i).getYanbie());
                    post500Bean.setYanyajileixing(list0.get(i).getYanyajileixing());
                    post500Bean.setZhimang_l(list0.get(i).getZhimang_l());
                    post500Bean.setZhimang_r(list0.get(i).getZhimang_r());
                    post500Bean.setVillage(list0.get(i).getVillage());
                    post500Bean.setBuildingnumber(list0.get(i).getBuildingnumber());


                    post500Bean.setBaineizhang_r(list0.get(i).getBaineizhang_r());
                    post500Bean.setShoushu_r(list0.get(i).getShoushu_r());
                    post500Bean.setRengongjingti_r(list0.get(i).getRengongjingti_r());
                    post500Bean.setJiaomomang_r(list0.get(i).getJiaomomang_r());
                    post500Bean.setShiyequesun_r(list0.get(i).getShiyequesun_r());

                    post500Bean.setBaineizhang_l(list0.get(i).getBaineizhang_l());
                    post500Bean.setShoushu_l(list0.get(i).getShoushu_l());
                    post500Bean.setRengongjingti_l(list0.get(i).getRengongjingti_l());
                    post500Bean.setJiaomomang_l(list0.get(i).getJiaomomang_l());
                    post500Bean.setShiyequesun_l(list0.get(i).getShiyequesun_l());

                    post500Bean.setShiyequesun10_r(list0.get(i).getShiyequesun10_r());
                    post500Bean.setShiyequesun10_l(list0.get(i).getShiyequesun10_l());


                    post500Bean.setEducation(list0.get(i).getEducation());
                    post500Bean.setIsmarry(list0.get(i).getIsmarry());
                    post500Bean.setNation(list0.get(i).getNation());
                    post500Bean.setProfession(list0.get(i).getProfession());
                    post500Bean.setEarning(list0.get(i).getEarning());

                    post500Bean.setGaoxueya(list0.get(i).getGaoxueya());
                    post500Bean.setTangniaobing(list0.get(i).getTangniaobing());
                    post500Bean.setGaoxuezhi(list0.get(i).getGaoxuezhi());
                    post500Bean.setGuanxinbing(list0.get(i).getGuanxinbing());
                    post500Bean.setNaozuzhong(list0.get(i).getNaozuzhong());
                    post500Bean.setQingguangyan(list0.get(i).getQingguangyan());
                    post500Bean.setBaineizhang(list0.get(i).getBaineizhang());
                    post500Bean.setHuangbanbianxing(list0.get(i).getHuangbanbianxing());
                    post500Bean.setShiwangmobingbian(list0.get(i).getShiwangmobingbian());
                    post500Bean.setShengao(list0.get(i).getShengao());
                    post500Bean.setTizhong(list0.get(i).getTizhong());
                    post500Bean.setShiyequesun(list0.get(i).getShiyequesun());

                    post500Bean.setFamily_qingguangyan(list0.get(i).getFamily_qingguangyan());
                    post500Bean.setFamily_huangbanbianxing(list0.get(i).getFamily_huangbanbianxing());
                    post500Bean.setFamily_shiwangmobingbian(list0.get(i).getFamily_shiwangmobingbian());



                    post500Bean.setJiaozhengshoushu_r(list0.get(i).getJiaozhengshoushu_r());
                    post500Bean.setJiaozhengshoushu_l(list0.get(i).getJiaozhengshoushu_l());
                    post500Bean.setShoushuleixing_r(list0.get(i).getShoushuleixing_r());
                    post500Bean.setShoushuleixing_l(list0.get(i).getShoushuleixing_l());


                    post500Bean.setSheng_wu_master_500_file_txt(list0.get(i).getSheng_wu_master_500_file_txt());
                    post500Bean.setSheng_wu_9000_file_txt(list0.get(i).getSheng_wu_9000_file_txt());
                    post500Bean.setZuo_yan_k1(list0.get(i).getZuo_yan_k1());
                    post500Bean.setZuo_yan_k2(list0.get(i).getZuo_yan_k2());
                    post500Bean.setYou_yan_k1(list0.get(i).getYou_yan_k1());
                    post500Bean.setYou_yan_k2(list0.get(i).getYou_yan_k2());



                    // The topography fields are full-width-comma lists. Each entry may carry a
                    // prefix before its first 'h'. That prefix is stored as DengJi, and the rest
                    // as the picture URL. Left-eye entries are tagged "OS" and right-eye entries
                    // "OD".
                    String zuoYanDiXingTuUrl = list0.get(i).getZuoYanDiXingTuUrl();
                    String youYanDiXingTuUrl = list0.get(i).getYouYanDiXingTuUrl();
                    String[] zuo_urls = zuoYanDiXingTuUrl.split("，");
                    String[] you_urls = youYanDiXingTuUrl.split("，");
                    for(String url:zuo_urls) {
                        if(!url.equals("")) {
                            DiXingTuBean diXingTuBean = new DiXingTuBean();
                            diXingTuBean.setYanJingLeiXing("OS");
                            int lastIndex = url.indexOf("h");

                            KLog.i("diXingTu","左眼h的下标是:"+lastIndex);
                            diXingTuBean.setDengJi(lastIndex>0?url.substring(0,lastIndex):"");
                            if(lastIndex>0) {
                                diXingTuBean.setTuPianUrl(url.substring(lastIndex));
                            } else {
                                diXingTuBean.setTuPianUrl(url);
                            }
                            post500Bean.getDiXingTuZuoYanBeans().add(diXingTuBean);
                        }
                    }
                    // The right eye uses the same split. The "OD" tag is set after the URL, which
                    // does not change the result.
                    for(String url:you_urls) {
                        if(!url.equals("")) {
                            DiXingTuBean diXingTuBean = new DiXingTuBean();
                            int lastIndex = url.indexOf("h");
                            KLog.i("diXingTu","右眼h的下标是:"+lastIndex);
                            diXingTuBean.setDengJi(lastIndex>0?url.substring(0,lastIndex):"");
                            if(lastIndex>0) {
                                diXingTuBean.setTuPianUrl(url.substring(lastIndex));
                            } else {
                                diXingTuBean.setTuPianUrl(url);
                            }
                            diXingTuBean.setYanJingLeiXing("OD");
                            post500Bean.getDiXingTuYouYanBeans().add(diXingTuBean);
                        }
                    }

                    // The fundus network URLs saved by the fundus upload methods all go into
                    // funduslist, left-eye entries first, using the same prefix split.
                    String zuoYanDiXingTuUrl1 = list0.get(i).getZuoYanYanDiTuUrlWangLuo();
                    String youYanDiXingTuUrl1 = list0.get(i).getYouYanYanDiTuUrlWangLuo();
                    String[] zuo_urls1 = zuoYanDiXingTuUrl1.split("，");
                    String[] you_urls1 = youYanDiXingTuUrl1.split("，");
                    for(String url:zuo_urls1) {
                        if(!url.equals("")) {
                            DiXingTuBean diXingTuBean = new DiXingTuBean();
                            diXingTuBean.setYanJingLeiXing("OS");
                            int lastIndex = url.indexOf("h");
                            KLog.i("diXingTu","左眼h的下标是:"+lastIndex);
                            diXingTuBean.setDengJi(lastIndex>0?url.substring(0,lastIndex):"");
                            if(lastIndex>0) {
                                diXingTuBean.setTuPianUrl(url.substring(lastIndex));
                            } else {
                                diXingTuBean.setTuPianUrl(url);
                            }


                            post500Bean.getFunduslist().add(diXingTuBean);
                        }
                    }
                    for(String url:you_urls1) {
                        if(!url.equals("")) {
                            DiXingTuBean diXingTuBean = new DiXingTuBean();
                            int lastIndex = url.indexOf("h");
                            KLog.i("diXingTu","右眼h的下标是:"+lastIndex);
                            diXingTuBean.setDengJi(lastIndex>0?url.substring(0,lastIndex):"");
                            if(lastIndex>0) {
                                diXingTuBean.setTuPianUrl(url.substring(lastIndex));
                            } else {
                                diXingTuBean.setTuPianUrl(url);
                            }


                            diXingTuBean.setYanJingLeiXing("OD");

                            post500Bean.getFunduslist().add(diXingTuBean);
                        }
                    }

                    // The slit-lamp network URLs saved by the slit-lamp upload methods go into
                    // lieXiDengList, left then right, with the same prefix split and tags.
                    String zuoLieXiDengTu = list0.get(i).getZuoYanLieXiDengTuUrlWangLuo();
                    String youLieXiDengTu = list0.get(i).getYouYanLieXiDengTuUrlWangLuo();
                    String[] zuo_urls2 = zuoLieXiDengTu.split("，");
                    String[] you_urls2 = youLieXiDengTu.split("，");
                    for(String url:zuo_urls2) {
                        if(!url.equals("")) {
                            DiXingTuBean diXingTuBean = new DiXingTuBean();
                            diXingTuBean.setYanJingLeiXing("OS");
                            int lastIndex = url.indexOf("h");
                            KLog.i("diXingTu","左眼h的下标是:"+lastIndex);
                            diXingTuBean.setDengJi(lastIndex>0?url.substring(0,lastIndex):"");
                            if(lastIndex>0) {
                                diXingTuBean.setTuPianUrl(url.substring(lastIndex));
                            } else {
                                diXingTuBean.setTuPianUrl(url);
                            }
                            post500Bean.getLieXiDengList().add(diXingTuBean);
                        }
                    }
                    for(String url:you_urls2) {
                        if(!url.equals("")) {
                            DiXingTuBean diXingTuBean = new DiXingTuBean();
                            int lastIndex = url.indexOf("h");
                            KLog.i("diXingTu","右眼h的下标是:"+lastIndex);
                            diXingTuBean.setDengJi(lastIndex>0?url.substring(0,lastIndex):"");
                            if(lastIndex>0) {
                                diXingTuBean.setTuPianUrl(url.substring(lastIndex));
                            } else {
                                diXingTuBean.setTuPianUrl(url);
                            }
                            diXingTuBean.setYanJingLeiXing("OD");
                            post500Bean.getLieXiDengList().add(diXingTuBean);
                        }
                    }

                    // dixingtulist receives the left entries and then the right ones. The same
                    // DiXingTuBean objects therefore sit in both the per-eye lists and the
                    // combined list.
                    post500Bean.getDixingtulist().addAll(post500Bean.getDiXingTuZuoYanBeans());
                    post500Bean.getDixingtulist().addAll(post500Bean.getDiXingTuYouYanBeans());
                    //眼压
                    post500Bean.setYy_l(list0.get(i).getYanyaLeft());
                    post500Bean.setYy_r(list0.get(i).getYanyaRight());
                    //眼轴长度
                    post500Bean.setYzcd_l(list0.get(i).getYanzhouLeft());
                    post500Bean.setYzcd_r(list0.get(i).getYanzhouRight());


                    // For each eye, jmql is k1 and k2 joined by '/' when neither is an empty
                    // string, and empty otherwise. Example: "42.50" and "43.25" give
                    // "42.50/43.25", while "42.50" with "" gives "".
                    String mYouYanK1 = list0.get(i).getYou_yan_k1();

                    String mYouYanK2 = list0.get(i).getYou_yan_k2();
                    String mjmqlRight = mYouYanK1;
                    if( !"".equals(mYouYanK1)&& !"".equals(mYouYanK2)){
                        mjmqlRight = mjmqlRight +"/"+ mYouYanK2;
                    }else {
                        mjmqlRight = "";
                    }


                    String mZuoYanK1 = list0.get(i).getZuo_yan_k1();


                    String mZuoYanK2 = list0.get(i).getZuo_yan_k2();
                    String mjmqlLeft =  mZuoYanK1;

                    // The left eye follows the same rule as the right eye above.
                    if( !"".equals(mZuoYanK1)&& !"".equals(mZuoYanK2)){
                        mjmqlLeft = mjmqlLeft +"/"+ mZuoYanK2;
                    }else {
                         mjmqlLeft = "";
                    }


                    post500Bean.setJmql_r(mjmqlRight);
                    post500Bean.setJmql_l(mjmqlLeft);


                    post500Bean.setYou_yan_ka(list0.get(i).getJiaomoRight());
                    post500Bean.setZuo_yan_ka(list0.get(i).getJiaomeLeft());

                    post500Bean.setJmzj_l(list0.get(i).getJmzj_l());
                    post500Bean.setJmzj_r(list0.get(i).getJmzj_r());

                    post500Bean.setQfsd_l(list0.get(i).getQfsd_l());
                    post500Bean.setQfsd_r(list0.get(i).getQfsd_r());

                    //角膜厚度
                    post500Bean.setJmhd_r(list0.get(i).getHouduRight());
                    post500Bean.setJmhd_l(list0.get(i).getHouduLeft());

                    //晶体厚度
                    post500Bean.setJthd_r(superExternalItemsBean.getJingtihouduRight());
                    post500Bean.setJthd_l(superExternalItemsBean.getJingtihouduLeft()); 
                    post500Bean.setYzcd_sd_r(superExternalItemsBean.getYanzhouSdRight());
                    post500Bean.setYzcd_sd_l(superExternalItemsBean.getYanzhouSdLeft());
                    //轴长比率
                    post500Bean.setZlb_r(superExternalItemsBean.getZhoulvbiRight());
                    post500Bean.setZlb_l(superExternalItemsBean.getZhoulvbiLeft());
                    //瞳孔直径
                    post500Bean.setTkzj_r(superExternalItemsBean.getTongkongzhijingRight());
                    post500Bean.setTkzj_l(superExternalItemsBean.getTongkongzhijingLeft());



                    // The local fundus path strings are sent as they stood at reload time.
                    // Successful fundus uploads have already removed their own paths from these
                    // strings.
                    post500Bean.setYouYanYanDiTuUrl(list0.get(i).getYouYanYanDiTuUrl());
                    post500Bean.setZuoYanYanDiTuUrl(list0.get(i).getZuoYanYanDiTuUrl());

                    // sno is the card id, which the filter above guarantees to be 18 characters
                    // long.
                    post500Bean.setSno(list0.get(i).getCardId());
                    post500Bean.setName(list0.get(i).getName());
                    KLog.i("showName", list0.get(i).getName()+" "+i);
                    // archive_id is the student id, except that an id of 15 or 18 characters
                    // becomes an empty string. The batch builder skips beans with an empty
                    // archive_id, so such records are never sent.
                    post500Bean.setArchive_id(list0.get(i).getStudentId());
                    if(list0.get(i).getStudentId()!=null&&(list0.get(i).getStudentId().length()==15 || list0.get(i).getStudentId().length()==18))
                        post500Bean.setArchive_id("");
                    post500Bean.setSchool(list0.get(i).getSchoolName());
                    // plan_id is the "area_id" preference value read when this object was created.
                    post500Bean.setPlan_id(userId);
                    post500Bean.setSchool_id(school_id);
                    post500Bean.setGrade_code(list0.get(i).getStudentYear());
                    post500Bean.setClazz(list0.get(i).getStudentClass());

                    //糖尿病
                    post500Bean.setDiabetes_time(superExternalItemsBean.getDiabetes_time());
                    post500Bean.setDiabetes_eye(superExternalItemsBean.getDiabetes_eye());
                    post500Bean.setDiabetes_eye_examine(superExternalItemsBean.getDiabetes_eye_examine());
                    post500Bean.setDiabetes_eye_normal(superExternalItemsBean.getDiabetes_eye_normal());
                    post500Bean.setDiabetes_drug(superExternalItemsBean.getDiabetes_drug());
                    post500Bean.setDiabetes_control(superExternalItemsBean.getDiabetes_control());

                    post500Bean.setPterygium_r(superExternalItemsBean.getPterygium_r());
                    post500Bean.setAskance_r(superExternalItemsBean.getAskance_r());
                    post500Bean.setPterygium_l(superExternalItemsBean.getPterygium_l());
                    post500Bean.setAskance_l(superExternalItemsBean.getAskance_l());
                    post500Bean.setIs_fundus(superExternalItemsBean.getIs_fundus());
                    post500Bean.setDepartment(superExternalItemsBean.getDepartment());

                    // Plan type "2" adds the health-check items. The superTiJianItems JSON is
                    // parsed, and each group is copied only when its boolean switch is true
                    // (default false). Some groups overwrite values set above: SL, JZSL, JMSXJDS
                    // and QG replace vision and refraction fields, and the QC branch always
                    // rewrites decayed_tooth.
                    if("2".equals(SPUtil.getString("LASTPLANTYPE",""))){

                    String superTiJianItems = list0.get(i).getSuperTiJianItems();

                    AsuperTiJianItemsBean superTiJianItemsBean = new AsuperTiJianItemsBean();
                    // As with the extra items, null or empty JSON leaves an empty bean, so the
                    // getters below can still be called safely.
                    if(superTiJianItems!=null && !"".equals(superTiJianItems)){
                        superTiJianItemsBean = GsonTools.changeGsonToBean(superTiJianItems,AsuperTiJianItemsBean.class);

                    }

                    if (SPUtil.getBoolean("SG",false)) {
                        post500Bean.setHeight2(superTiJianItemsBean.getShengao());
                        post500Bean.setFayuzhuangkuang(superTiJianItemsBean.getFayu());
                        post500Bean.setHeight2_fc(superTiJianItemsBean.getShengao2());
                    }
                    if (SPUtil.getBoolean("GL",false)) {
                        post500Bean.setBone_age2(superTiJianItemsBean.getGuling());
                    }
                    if (SPUtil.getBoolean("TZ",false)) {
                        post500Bean.setWeight2(superTiJianItemsBean.getTizhong());
                        post500Bean.setYingyangzhuangkuang(superTiJianItemsBean.getYingyang());
                        post500Bean.setWeight2_fc(superTiJianItemsBean.getTizhong2());
                    }

                    if (SPUtil.getBoolean("YAOWEI",false)) {
                        post500Bean.setYaowei2(superTiJianItemsBean.getYaowei());
                    }
                    if (SPUtil.getBoolean("TUNWEI",false)) {
                        post500Bean.setTunwei2(superTiJianItemsBean.getTunwei());
                    }
                    if (SPUtil.getBoolean("XIONGWEI",false)) {
                        post500Bean.setChest_circumference(superTiJianItemsBean.getXiongWei());
                    }
                    if (SPUtil.getBoolean("JBS",false)) {
                        post500Bean.setHepatitis2(superTiJianItemsBean.getHepatitis2());
                        post500Bean.setHepatitis2_checkdate(superTiJianItemsBean.getHepatitis2_checkdate());
                        post500Bean.setNephritis2(superTiJianItemsBean.getNephritis2());
                        post500Bean.setNephritis2_checkdate(superTiJianItemsBean.getNephritis2_checkdate());
                        post500Bean.setHeartdisease2(superTiJianItemsBean.getHeartdisease2());
                        post500Bean.setHeartdisease2_checkdate(superTiJianItemsBean.getHeartdisease2_checkdate());
                        post500Bean.setHypertension2(superTiJianItemsBean.getHypertension2());
                        post500Bean.setHypertension2_checkdate(superTiJianItemsBean.getHypertension2_checkdate());
                        post500Bean.setAnemia2(superTiJianItemsBean.getAnemia2());
                        post500Bean.setAnemia2_checkdate(superTiJianItemsBean.getAnemia2_checkdate());
                        post500Bean.setDiabetes2(superTiJianItemsBean.getDiabetes2());
                        post500Bean.setDiabetes2_checkdate(superTiJianItemsBean.getDiabetes2_checkdate());
                        post500Bean.setAllergicasthma2(superTiJianItemsBean.getAllergicasthma2());
                        post500Bean.setAllergicasthma2_checkdate(superTiJianItemsBean.getAllergicasthma2_checkdate());
                        post500Bean.setDisabled2(superTiJianItemsBean.getDisabled2());
                        post500Bean.setDisabled2_checkdate(superTiJianItemsBean.getDisabled2_checkdate());
                        post500Bean.setCovid192(superTiJianItemsBean.getCovid192());
                        post500Bean.setCovid192_checkdate(superTiJianItemsBean.getCovid192_checkdate());
                        post500Bean.setPhthisic2(superTiJianItemsBean.getPhthisic2());
                        post500Bean.setPhthisic2_checkdate(superTiJianItemsBean.getPhthisic2_checkdate());
                        post500Bean.setPhthisic2_clo(superTiJianItemsBean.getPhthisic2_clo());
                        post500Bean.setRheumatism2(superTiJianItemsBean.getRheumatism2());
                        post500Bean.setRheumatism2_checkdate(superTiJianItemsBean.getRheumatism2_checkdate());
                        post500Bean.setAsthma2(superTiJianItemsBean.getAsthma2());
                        post500Bean.setAsthma2_checkdate(superTiJianItemsBean.getAsthma2_checkdate());

                    }
                    if (SPUtil.getBoolean("QTBS",false)) {
                        post500Bean.setQitabingshi(superTiJianItemsBean.getQitabingshi());
                    }
                    if (SPUtil.getBoolean("CJ",false)) {
                        post500Bean.setCanji(superTiJianItemsBean.getCanji());
                        post500Bean.setCanji_ext(superTiJianItemsBean.getCanji_ext());
                    }
                    if (SPUtil.getBoolean("XIN",false)) {
                        post500Bean.setHeart2(superTiJianItemsBean.getXin());
                        post500Bean.setXin_ext(superTiJianItemsBean.getXin_ext());
                    }
                    if (SPUtil.getBoolean("XLCOUNT",false)) {
                        post500Bean.setHeart_rate(superTiJianItemsBean.getHeart_rate());
                    }
                    if (SPUtil.getBoolean("XZZY",false)) {
                        post500Bean.setHeart_souffle(superTiJianItemsBean.getHeart_souffle());
                    }
                    if (SPUtil.getBoolean("XLCHOOSE",false)) {
                        post500Bean.setHeart(superTiJianItemsBean.getHeart());
                    }
                    if (SPUtil.getBoolean("FEI",false)) {
                        post500Bean.setLung2(superTiJianItemsBean.getFei());
                        post500Bean.setFei_ext(superTiJianItemsBean.getFei_ext());
                    }
                    if (SPUtil.getBoolean("FBLY",false)) {
                        post500Bean.setIs_gongyin(superTiJianItemsBean.getIs_gongyin());
                    }
                    if (SPUtil.getBoolean("GAN",false)) {
                        post500Bean.setLiver2(superTiJianItemsBean.getGan());
                    }
                    if (SPUtil.getBoolean("PI",false)) {
                        post500Bean.setSpleen2(superTiJianItemsBean.getPi());
                        post500Bean.setPi_ext(superTiJianItemsBean.getPi_ext());
                    }
                    if (SPUtil.getBoolean("XY",false)) {


                        post500Bean.setDiastolic_pressure2(superTiJianItemsBean.getShuzhangya());
                        post500Bean.setSystolic_pressure2(superTiJianItemsBean.getShousuoya());
                        post500Bean.setDiastolic_pressure2_one(superTiJianItemsBean.getShuzhangya1());
                        post500Bean.setSystolic_pressure2_one(superTiJianItemsBean.getShousuoya1());
                        post500Bean.setDiastolic_pressure2_two(superTiJianItemsBean.getShuzhangya2());
                        post500Bean.setSystolic_pressure2_two(superTiJianItemsBean.getShousuoya2());
                        post500Bean.setDiastolic_pressure2_three(superTiJianItemsBean.getShuzhangya3());
                        post500Bean.setSystolic_pressure2_three(superTiJianItemsBean.getShousuoya3());
                    }
                    if (SPUtil.getBoolean("FHL",false)) {
                        post500Bean.setVital_capacity2(superTiJianItemsBean.getFeihuoliang());
                    }
                    if (SPUtil.getBoolean("MB",false)) {
                        post500Bean.setHeart_rate2(superTiJianItemsBean.getMaibo());
                    }
                    if (SPUtil.getBoolean("XDT",false)) {
                        post500Bean.setXindiantu2(superTiJianItemsBean.getXindiantu());
                        post500Bean.setXindiantu_ext(superTiJianItemsBean.getXindiantu_ext());
                    }
                    if (SPUtil.getBoolean("JQBSZZ",false)) {
                        post500Bean.setFever2(superTiJianItemsBean.getJinqifarekesoushi());
                        post500Bean.setDiscomfort2(superTiJianItemsBean.getQitabushizhengzhuang());
                    }
                    if (SPUtil.getBoolean("QTNKJL",false)) {
                        post500Bean.setQtnkjl(superTiJianItemsBean.getQtnkjl());
                    }
                    if (SPUtil.getBoolean("XBXXJC",false)) {
                        post500Bean.setXray(superTiJianItemsBean.getXray());
                        post500Bean.setXray_ext(superTiJianItemsBean.getXray_ext());
                    }
                    if (SPUtil.getBoolean("TB",false)) {
                        post500Bean.setHead2(superTiJianItemsBean.getToubu());
                        post500Bean.setTou_ext(superTiJianItemsBean.getToubu_ext());
                    }
                    if (SPUtil.getBoolean("JB",false)) {
                        post500Bean.setNeck2(superTiJianItemsBean.getJingbu());
                        post500Bean.setJing_ext(superTiJianItemsBean.getJingbu_ext());
                    }
                    if (SPUtil.getBoolean("XB",false)) {
                        post500Bean.setChest2(superTiJianItemsBean.getXiongbu());
                        post500Bean.setXiong_ext(superTiJianItemsBean.getXiongbu_ext());
                    }
                    if (SPUtil.getBoolean("FUBU",false)) {
                        post500Bean.setFubu2(superTiJianItemsBean.getFubu());
                        post500Bean.setFubu_ext(superTiJianItemsBean.getFubu_ext());
                    }
                    if (SPUtil.getBoolean("JZOLD",false)) {
                        post500Bean.setVertebra2(superTiJianItemsBean.getJizhui());
                    }
                    if (SPUtil.getBoolean("JZ",false)) {
                        post500Bean.setJz_ybjc2(superTiJianItemsBean.getJz_ybjc2());
                        post500Bean.setJz_xd2(superTiJianItemsBean.getJz_xd2());
                        post500Bean.setJz_xyd2(superTiJianItemsBean.getJz_xyd2());
                        post500Bean.setJz_yd2(superTiJianItemsBean.getJz_yd2());
                        post500Bean.setJz_xd_atr2(superTiJianItemsBean.getJz_xd_atr2());
                        post500Bean.setJz_xyd_atr2(superTiJianItemsBean.getJz_xyd_atr2());
                        post500Bean.setJz_yd_atr2(superTiJianItemsBean.getJz_yd_atr2());
                        post500Bean.setJz_ydsy2(superTiJianItemsBean.getJz_ydsy2());
                        post500Bean.setJz_yq_xd_atr2(superTiJianItemsBean.getJz_yq_xd_atr2());
                        post500Bean.setJz_yq_xyd_atr2(superTiJianItemsBean.getJz_yq_xyd_atr2());
                        post500Bean.setJz_yq_yd_atr2(superTiJianItemsBean.getJz_yq_yd_atr2());
                        post500Bean.setJz_qh_ybjc2(superTiJianItemsBean.getJz_qh_ybjc2());
                        post500Bean.setJz_fwcs2(superTiJianItemsBean.getJz_fwcs2());
                        post500Bean.setJz_jzbs2(superTiJianItemsBean.getJz_jzbs2());
                        post500Bean.setJz_csjg2(superTiJianItemsBean.getJz_csjg2());

                    }
                    if (SPUtil.getBoolean("ZUBU",false)) {
                        post500Bean.setFoot(superTiJianItemsBean.getZubu());
                    }
                    if (SPUtil.getBoolean("SZ",false)) {
                        post500Bean.setFour_limbs2(superTiJianItemsBean.getSizhi());
                        post500Bean.setSizhi_ext(superTiJianItemsBean.getSizhi_ext());
                    }
                    if (SPUtil.getBoolean("PF",false)) {
                        post500Bean.setSkin2(superTiJianItemsBean.getPifu());
                        post500Bean.setPifu_ext(superTiJianItemsBean.getPifu_ext());
                    }
                    if (SPUtil.getBoolean("LB",false)) {
                        post500Bean.setLymph_gland2(superTiJianItemsBean.getLinba());
                        post500Bean.setLinba_ext(superTiJianItemsBean.getLinba_ext());
                    }
                    if (SPUtil.getBoolean("QTWKJL",false)) {
                        post500Bean.setQtwkjl(superTiJianItemsBean.getQtwkjl());
                    }
                    // Either of the two switches copies all four fields.
                    if (SPUtil.getBoolean("WSZQ",false)||SPUtil.getBoolean("WSZQM",false)) {
                        post500Bean.setWaishengzhiqi2(superTiJianItemsBean.getWaishengzhiqi());
                        post500Bean.setWaishengzhiqi_ext(superTiJianItemsBean.getWaishengzhiqi_ext());
                        post500Bean.setWaishengzhiqi_m2(superTiJianItemsBean.getWaishengzhiqi_m());
                        post500Bean.setWaishengzhiqi_m_ext(superTiJianItemsBean.getWaishengzhiqi_m_ext());
                    }
                    if (SPUtil.getBoolean("TL",false)) {
                        post500Bean.setTingli2(superTiJianItemsBean.getTingli());
                    }
                    if (SPUtil.getBoolean("EB",false)) {
                        post500Bean.setEar2(superTiJianItemsBean.getErbu());
                        post500Bean.setErbu_ext(superTiJianItemsBean.getErbu_ext());
                    }
                    if (SPUtil.getBoolean("BB",false)) {
                        post500Bean.setNose2(superTiJianItemsBean.getBibu());
                        post500Bean.setBibu_ext(superTiJianItemsBean.getBibu_ext());
                    }
                    if (SPUtil.getBoolean("XJ",false)) {
                        post500Bean.setXiujue2(superTiJianItemsBean.getXiujue());
                    }
                    if (SPUtil.getBoolean("HB",false)) {
                        post500Bean.setHoubu2(superTiJianItemsBean.getHoubu2());
                        post500Bean.setHoubu_ext(superTiJianItemsBean.getHoubu_ext());
                    }
                    if (SPUtil.getBoolean("BTT",false)) {
                        post500Bean.setTonsil2(superTiJianItemsBean.getBiantaoti());
                        post500Bean.setBiantaoti_ext(superTiJianItemsBean.getBiantaoti_ext());
                    }
                    if (SPUtil.getBoolean("YWG",false)) {
                        post500Bean.setYanwaiguan2(superTiJianItemsBean.getYwg2());
                        post500Bean.setYanwaiguan_ext(superTiJianItemsBean.getYwg_ext());
                    }
                    // Replaces whatever the SCREEN_SHILI section set for glass type and the ly
                    // fields.
                    if (SPUtil.getBoolean("SL",false)) {
                        post500Bean.setGlass_type(superTiJianItemsBean.getGlassType());
                        post500Bean.setGlass_type2(superTiJianItemsBean.getGlassType2());
                        post500Bean.setLy_right(superTiJianItemsBean.getLyyou());
                        post500Bean.setLy_left(superTiJianItemsBean.getLyzuo());
                        post500Bean.setLy_right2(superTiJianItemsBean.getLyyou2());
                        post500Bean.setLy_left2(superTiJianItemsBean.getLyzuo2());
                    }
                    if (SPUtil.getBoolean("JZSL",false)) {
                        // Replaces the dj fields set in the SCREEN_SHILI section.
                        post500Bean.setDj_right(superTiJianItemsBean.getDjyou());
                        post500Bean.setDj_left(superTiJianItemsBean.getDjzuo());
                        post500Bean.setDj_right2(superTiJianItemsBean.getDjyou2());
                        post500Bean.setDj_left2(superTiJianItemsBean.getDjzuo2());
                    }
                    if (SPUtil.getBoolean("JMSXJDS",false)) {
                        // Replaces the ok fields set in the SCREEN_SHILI section.
                        post500Bean.setOk_left(superTiJianItemsBean.getOkLeft());
                        post500Bean.setOk_right(superTiJianItemsBean.getOkRight());
                        post500Bean.setOk_left2(superTiJianItemsBean.getOkLeft2());
                        post500Bean.setOk_right2(superTiJianItemsBean.getOkRight2());
                    }
                    // Replaces the refraction values with the health-check ones. The two picture
                    // URLs are still taken from the record, with the same values the refraction
                    // section used.
                    if (SPUtil.getBoolean("QG",false)) {
                        post500Bean.setQj_r(superTiJianItemsBean.getSyou());
                        post500Bean.setZj_r(superTiJianItemsBean.getCyou());
                        post500Bean.setZw_r(superTiJianItemsBean.getAyou());
                        post500Bean.setQj_l(superTiJianItemsBean.getSzuo());
                        post500Bean.setZj_l(superTiJianItemsBean.getCzuo());
                        post500Bean.setZw_l(superTiJianItemsBean.getAzuo());
                        post500Bean.setQj_r2(superTiJianItemsBean.getSyou2());
                        post500Bean.setZj_r2(superTiJianItemsBean.getCyou2());
                        post500Bean.setZw_r2(superTiJianItemsBean.getAyou2());
                        post500Bean.setQj_l2(superTiJianItemsBean.getSzuo2());
                        post500Bean.setZj_l2(superTiJianItemsBean.getCzuo2());
                        post500Bean.setZw_l2(superTiJianItemsBean.getAzuo2());
                        post500Bean.setSight_img(list0.get(i).getQuGuangPicsUrl());
                        post500Bean.setSight_img2(list0.get(i).getSight_img2());

                    }
                    if (SPUtil.getBoolean("YANWEI",false)) {
                        post500Bean.setYanwei2(superTiJianItemsBean.getYanwei());
                    }
                    if (SPUtil.getBoolean("SJ",false)) {
                        post500Bean.setColoursense2(superTiJianItemsBean.getSejue());
                        post500Bean.setSejue_ext(superTiJianItemsBean.getSejue_ext());
                    }
                    if (SPUtil.getBoolean("JM",false)) {
                        post500Bean.setConjunctiva(superTiJianItemsBean.getConjunctiva());
                    }
                    if (SPUtil.getBoolean("JIAOMO",false)) {
                        post500Bean.setCorneal(superTiJianItemsBean.getCorneal());
                    }
                    if (SPUtil.getBoolean("JT",false)) {
                        post500Bean.setCrystal(superTiJianItemsBean.getCrystal());
                    }
                    if (SPUtil.getBoolean("TK",false)) {
                        post500Bean.setPupil(superTiJianItemsBean.getPupil());
                    }
                    if (SPUtil.getBoolean("YQYD",false)) {
                        post500Bean.setEyeball(superTiJianItemsBean.getEyeball());
                    }
                    if (SPUtil.getBoolean("YCSJXW",false)) {
                        post500Bean.setAbnormal_visual_behavior(superTiJianItemsBean.getAbnormal_visual_behavior());
                    }
                    if (SPUtil.getBoolean("JMQLBJ",false)) {
                        post500Bean.setRadius_curvature_cornea(superTiJianItemsBean.getRadius_curvature_cornea());
                    }
                    if (SPUtil.getBoolean("YZCD",false)) {
                        post500Bean.setAxial_length(superTiJianItemsBean.getAxial_length());
                    }
                    if (SPUtil.getBoolean("LCYX",false)) {
                        post500Bean.setClinical_impression(superTiJianItemsBean.getClinical_impression());
                        post500Bean.setClinical_impression_ext(superTiJianItemsBean.getClinical_impression_ext());
                    }
                    if (SPUtil.getBoolean("CL",false)) {
                        post500Bean.setDentition(superTiJianItemsBean.getDentition());
                    }
                    if (SPUtil.getBoolean("QC",false)) {
                        // decayed_tooth becomes "1" when the quchi text is non-empty, and "0" when
                        // it is null or empty. With the switch off, the else branch forces "0".
                        // Either way, the value set from SCREEN_QUCHI is lost.
                        post500Bean.setDecayed_tooth(TextUtils.isEmpty(superTiJianItemsBean.getQuchi())?"0":"1");
                        post500Bean.setPermanent_d2(superTiJianItemsBean.getHengYaQu());
                        post500Bean.setPermanent_m2(superTiJianItemsBean.getHengYaShi());
                        post500Bean.setPermanent_f2(superTiJianItemsBean.getHengYaBu());
                        post500Bean.setDeciduous_d2(superTiJianItemsBean.getRuYaQu());
                        post500Bean.setDeciduous_m2(superTiJianItemsBean.getRuYaShi());
                        post500Bean.setDeciduous_f2(superTiJianItemsBean.getRuYaBu());
                        post500Bean.setSfyry2(superTiJianItemsBean.getSfyry2());

                    }else {
                        post500Bean.setDecayed_tooth("0");

                    }
                    if (SPUtil.getBoolean("YZ",false)) {
                        post500Bean.setPeriodontology2(superTiJianItemsBean.getYazhou());
                        post500Bean.setYazhou_ext(superTiJianItemsBean.getYazhou_ext());
                    }
                    if (SPUtil.getBoolean("QTKQKJL",false)) {
                        post500Bean.setQtkqjl(superTiJianItemsBean.getQtkqjl());
                    }
                    if (SPUtil.getBoolean("XCG",false)) {
                        post500Bean.setCh_xcg2(superTiJianItemsBean.getCh_xcg2());
                        post500Bean.setPic_xcg2(superTiJianItemsBean.getPic_xcg2());
                        post500Bean.setRoutine_blood_test2(superTiJianItemsBean.getXuechanggui());
                    }
                    if (SPUtil.getBoolean("XHDB",false)) {
                        post500Bean.setCh_xhdb2(superTiJianItemsBean.getCh_xhdb2());
                        post500Bean.setPic_xhdb2(superTiJianItemsBean.getPic_xhdb2());
                        post500Bean.setXhdb2(superTiJianItemsBean.getXuehongdanbai2());
                    }
                    if (SPUtil.getBoolean("NCG",false)) {
                        post500Bean.setCh_ncg2(superTiJianItemsBean.getCh_ncg2());
                        post500Bean.setPic_ncg2(superTiJianItemsBean.getPic_ncg2());
                        post500Bean.setNiaochanggui2(superTiJianItemsBean.getNiaochanggui());
                    }
                    if (SPUtil.getBoolean("DHS",false)) {
                        post500Bean.setCh_dhs2(superTiJianItemsBean.getCh_dhs2());
                        post500Bean.setPic_dhs2(superTiJianItemsBean.getPic_dhs2());
                        post500Bean.setDhs2(superTiJianItemsBean.getDanhongsu());
                    }
                    if (SPUtil.getBoolean("BJ",false)) {
                        post500Bean.setCh_bj2(superTiJianItemsBean.getCh_bj2());
                        post500Bean.setPic_bj2(superTiJianItemsBean.getPic_bj2());
                        post500Bean.setFeces_examination2(superTiJianItemsBean.getBianjian());
                    }
                    if (SPUtil.getBoolean("HCL",false)) {
                        post500Bean.setCh_hcl2(superTiJianItemsBean.getCh_hcl2());
                        post500Bean.setPic_hcl2(superTiJianItemsBean.getPic_hcl2());
                        post500Bean.setHuichongluan2(superTiJianItemsBean.getHuichongluan2());
                    }
                    if (SPUtil.getBoolean("FBHBBC",false)) {
                        post500Bean.setCh_bchao2(superTiJianItemsBean.getCh_bchao2());
                        post500Bean.setPic_bchao2(superTiJianItemsBean.getPic_bchao2());
                        post500Bean.setBchao2(superTiJianItemsBean.getBchao2());
                    }
                    if (SPUtil.getBoolean("GGN",false)) {
                        post500Bean.setCh_ggn2(superTiJianItemsBean.getCh_ggn2());
                        post500Bean.setPic_ggn2(superTiJianItemsBean.getPic_ggn2());
                        post500Bean.setBilirubin2(superTiJianItemsBean.getGangongneng());
                    }
                    if (SPUtil.getBoolean("BAS",false)) {
                        post500Bean.setCh_bas2(superTiJianItemsBean.getCh_bas2());
                        post500Bean.setPic_bas2(superTiJianItemsBean.getPic_bas2());
                        post500Bean.setBasajzym2(superTiJianItemsBean.getBasajzym2());
                    }
                    // Either switch copies all three ppd fields.
                    if (SPUtil.getBoolean("JHFZ",false) || SPUtil.getBoolean("PPDSY",false)) {
                        post500Bean.setPpd_hj2(superTiJianItemsBean.getPpd_hj2());
                        post500Bean.setPpd_zj2(superTiJianItemsBean.getPpd_zj2());
                        post500Bean.setPpd_lczz2(superTiJianItemsBean.getPpd_lczz2());
                    }
                    if (SPUtil.getBoolean("QTHY",false)) {
                        post500Bean.setPic_qt2(superTiJianItemsBean.getPic_qt2());
                        post500Bean.setQita2(superTiJianItemsBean.getQita2());
                    }


                    }

                    // Every remaining record gets a bean, including those that will be skipped for
                    // an empty archive_id, so indexes keep matching list0.
                    post500Beans.add(post500Bean);
                }



                // Batch phase: records are sent in windows of 200 indexes. Example with length
                // 450: the windows are [0,200), [200,400) and [400,450). j takes 0, 200, 400 and
                // then 450, which ends the loop.
                Gson gson = new Gson();
                // The loop header does not advance j. It is moved to deleteEnd at the end of each
                // pass.
                for(int j =0 ;j < length ;j=j+0) {
                    try {
                        // One slot is taken per request in flight, and each callback polls it
                        // back. If the queue is bounded, this waits until an earlier batch has
                        // answered.
                        QueueUtil.controlFileAmount.put(1);
                        KLog.i("amount",QueueUtil.controlFileAmount.size()+"个任务正在排队");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    StringBuilder sb=new StringBuilder();
                    // The envelope is built by hand: a record object holding plan_id and
                    // school_id, then an infolist array filled with Gson-serialised beans.
                    sb.append("{\"record\":{\"plan_id\":\""+userId+"\",\"school_id\":\""+school_id+"\"},\"infolist\":[");
                    // deleteStart and deleteEnd bound the window this request covers. The response
                    // callback captures them to mark these records as uploaded.
                    int deleteStart = whichTurn*200;
                    int turnStart = whichTurn*200;
                    // k starts at j, which always equals turnStart here, because j only ever lands
                    // on a multiple of 200 or on length.
                    for(int k=j;k<turnStart+200&&k<length;k++){
                        // Beans with an empty archive_id are left out of the payload, but their
                        // indexes still belong to this window.
                        if(!"".equals(post500Beans.get(k).getArchive_id())) {
                        sb.append(gson.toJson(post500Beans.get(k)));
                        KLog.i("douHao",post500Beans.get(k).getName()+post500Beans.get(k).getArchive_id());
                        sb.append(",");
                        }
                    }
                    whichTurn++;
                    int deleteEnd = Math.min(whichTurn*200,length);
                    // Removes the comma left after the last appended bean, before the array is
                    // closed.
                    sb.deleteCharAt(sb.length()-1);
                    sb.append("]}");
                    // The next window starts where this one ended.
                    j = deleteEnd;
                    KLog.e("upload",sb.toString());
                    KLog.i("urlIS",AppNetConfig.gxBaseUrl + "saveArchiveRecordInformation");
                    // The request is sent asynchronously. The loop builds the next batch while
                    // this one is in flight, limited only by controlFileAmount. The connect
                    // timeout is 5 s and the read timeout 30 s.
                    OkHttpUtils.postString()
                            .url(AppNetConfig.gxBaseUrl+"/saveArchiveRecordInformation")
                            .addHeader("Authentication", GetTokenUtil.getToken())
                            .content(sb.toString())
                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                            .build().connTimeOut(5000).readTimeOut(30000)
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    KLog.e("showNameUp",e.getMessage());
                                    myWhich = myWhich+1;
                                    KLog.i("amountOver",QueueUtil.controlFileAmount.size()+"个任务正在排队");
                                    // 60 plus the answered share of 40. Example with length 450:
                                    // after one answer, 200/450*40+60 = 77.8, cast to 77; after
                                    // two, 95. After three, min(600,450)/450 is exactly 1.0,
                                    // giving 100.
                                    mCount = (int)(1.0F*Math.min(myWhich*200,length)/length*40+60);
                                    KLog.i("showProgressMy","进度是:"+mCount);
                                    // At 100 percent, rows are deleted from student_check_bean
                                    // when they are already marked with upload_state '1', have a
                                    // student_id different from their card_id, and have an empty
                                    // qu_guang_pics.
                                    if(mCount==100){
                                        EApplication.getmDaoSession().getDatabase().execSQL("delete from student_check_bean where student_id != card_id and qu_guang_pics = ''" +
                                                " and upload_state = '1'");
                                    }
                                    EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE",mCount));
                                    // Releases the slot taken before the request, letting a
                                    // waiting batch proceed.
                                    QueueUtil.controlFileAmount.poll();
                                }

                                @Override
                                public void onResponse(final String response, int id) {
                                    // The response is handled as a task on the shared executor, so
                                    // the database lookups and updates for the window run there,
                                    // not on the callback's thread.
                                    Runnable runnableUp = new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                KLog.e("showNameUp",response);
                                                JSONObject jsonObject = new JSONObject(response);
                                                // An error value of "-1" is treated as success, as
                                                // in the picture uploads. getString throws when the
                                                // key is missing, which lands in the catch and skips
                                                // the marking.
                                                String error = jsonObject.getString("error");
                                                /**
                                                 上传完成后 修改上传状态
                                                 */
                                                if (error.equals("-1")) {
                                                    // Marks every record of the window by student id,
                                                    // including those left out of the payload. An id
                                                    // with no stored row is only logged. When several
                                                    // rows share the id, only the first one is changed.
                                                    for(int ik=deleteStart;ik < deleteEnd;ik++) {
                                                        String studentId = list0.get(ik).getStudentId();
                                                        List<StudentCheckBean> list = EApplication.getmDaoSession().getStudentCheckBeanDao().queryBuilder().where(StudentCheckBeanDao.Properties.StudentId.eq(studentId)).list();
                                                        StudentCheckBean studentCheckBean;
                                                        if (list.size() == 0) {
                                                            KLog.i("showNameUp", "找不到该学生");
                                                        } else {
                                                            studentCheckBean = new StudentCheckBean();
                                                            studentCheckBean = list.get(0);
                                                            // upload_state "1" is the value the cleanup delete
                                                            // at 100 percent looks for.
                                                            studentCheckBean.setUploadState("1");
                                                            EApplication.getmDaoSession().update(studentCheckBean);
                                                            KLog.i("showNameUp", "更新" + studentCheckBean.getStudentId()+studentCheckBean.getName() + "studentCheckBean为1成功");
                                                          
                                                            // acceptable is stamped with the current time in
                                                            // milliseconds after update() has run, on the same
                                                            // object that is then passed to
                                                            // UtilUpdateStudentCheckBean.
                                                            studentCheckBean.setAcceptable(""+System.currentTimeMillis());
                                                            UtilUpdateStudentCheckBean.studentCheckBeanBFMethod(studentCheckBean);

                                                        }

                                                    }
                                                    KLog.i("showProgressMy","进度是:"+mCount);
                                                    KLog.i("showProgress", Thread.currentThread().getId() + "");

                                                }
                                            } catch (Exception e) {
                                                // progress is reported in finally
                                            } finally{
                                                // The finally block runs on success, on an error
                                                // code and on a parse failure. Each response
                                                // therefore advances myWhich and frees its
                                                // controlFileAmount slot exactly once.
                                                myWhich = myWhich+1;
                                                KLog.i("amountOver",QueueUtil.controlFileAmount.size()+"个任务正在排队");
                                                mCount = (int)(1.0F*Math.min(myWhich*200,length)/length*40+60);
                                                KLog.i("showProgressMy","myWhich is "+myWhich+" 进度人次是:"+Math.min(myWhich*200,length));
                                                KLog.i("showProgressMy","进度是:"+mCount);
                                                if(mCount==100){
                                                    EApplication.getmDaoSession().getDatabase().execSQL("delete from student_check_bean where student_id != card_id and qu_guang_pics = ''" +
                                                            " and upload_state = '1'");
                                                }
                                                EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE",mCount));
                                                // The raw response is posted as SYS_ERROR after
                                                // every answer, including successful ones, so
                                                // listeners have to inspect its content.
                                                EventBus.getDefault().post(new CommonEvent("SYS_ERROR",response));
                                                QueueUtil.controlFileAmount.poll();
                                            }
                                        }
                                    };
                                    UtilExecutorService.getInstance().getExecutor().execute(runnableUp);
                                }
                            });
                }
            }
            // Can return before the last batches have answered. Their callbacks keep updating
            // mCount, the database and the queue afterwards.
            return null;
        }
    }


    /**
     * Uploads one record's refraction picture. This is the only step counted in mStepPic. On each
     * exit path, failures included, it adds one to mStepPic, recomputes mCount as
     * mStepPic/mSumPic*60, posts it, and polls studentCheckBeanQueue once to release the slot
     * taken in doInBackground. Example: with mSumPic 3, the second finished record gives 2/3*60 =
     * 40.
     */
    private void instantUpload(final StudentCheckBean studentMessageBean, final String path) {
        // An empty path means nothing to send, but the record is still counted as done so the wait
        // loop can finish.
        if(path.equals("")) {
            // Locks a shared class object so the increment and the percentage derived from it are
            // not interleaved with other callbacks doing the same.
            synchronized (UploadShowSchoolActivity.class) {
                mStepPic = mStepPic + 1;
                mCount = (int)(1.0F*mStepPic/(0.0+mSumPic)*60);
                EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE",mCount));
                KLog.i("UPLOAD_PROGRESS_VALUE",mCount+" stepPic:"+mStepPic);
            }
            QueueUtil.studentCheckBeanQueue.poll();
            return;
        }
        final List<String> list = new ArrayList<>();

        try {
            File f = new File(path);
            // Lists the files in the folder that holds the picture, without recursion and without
            // an extension filter. Any exception from building or reading that folder ends up in
            // the catch below.
            Collection collection = FileUtils.listFiles(f.getParentFile(), null, false);
            // An empty folder is taken to mean the picture is gone. The local path field is
            // cleared and saved, and the step counts as done.
            if(collection.size()==0) {
                KLog.i("quGuangPics","collection.size is 0");
                studentMessageBean.setQuGuangPics("");
                EApplication.getmDaoSession().getStudentCheckBeanDao().insertOrReplace(studentMessageBean);
                synchronized (UploadShowSchoolActivity.class) {
                    mStepPic = mStepPic + 1;
                    mCount = (int)(1.0F*mStepPic/(0.0+mSumPic)*60);
                    EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE",mCount));
                    KLog.i("UPLOAD_PROGRESS_VALUE",mCount+" stepPic:"+mStepPic);
                }
                QueueUtil.studentCheckBeanQueue.poll();
                return;
            }
            // Keeps the absolute paths of the listed files. Only the first of them is sent below.
            for(Object obj:collection) {
                if(obj instanceof File){
                    File file = (File)obj;
                    list.add(file.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            // A failed listing has the same outcome as an empty folder: the field is cleared, the
            // record is saved, and the step is counted.
            KLog.i("quGuangPics","IllegalArgumentException");
            studentMessageBean.setQuGuangPics("");
            EApplication.getmDaoSession().getStudentCheckBeanDao().insertOrReplace(studentMessageBean);
            synchronized (UploadShowSchoolActivity.class) {
                mStepPic = mStepPic + 1;
                mCount = (int)(1.0F*mStepPic/(0.0+mSumPic)*60);
                EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE",mCount));
                KLog.i("UPLOAD_PROGRESS_VALUE",mCount+" stepPic:"+mStepPic);
            }
            QueueUtil.studentCheckBeanQueue.poll();
            return;
        }

        try {
            // The request is issued from the shared executor rather than from the background
            // task's thread.
            Runnable runnableUpload = new Runnable() {
                @Override
                public void run() {
                    KLog.i("asynThread","图片上传线程第一次步上传图片："+Thread.currentThread().getId());
                    // Sends list.get(0), the first file the listing returned from the picture's
                    // folder. This is not necessarily the file named by path.
                    OkHttpUtils.post()
                            .addFile("file", new File(list.get(0)).getName(), new File(list.get(0)))
                            .url(AppNetConfig.UPLOAD_IMAGE)
                            .build().connTimeOut(5000).readTimeOut(20000)
                            .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            KLog.e("upload",e.getMessage());

                            ToastUtil.show("图片上传失败");
                            KLog.i("asynThread","图片上传第一步上传图片返回错误，线程："+Thread.currentThread().getId()+" 错误返回内容："+e.toString());

                            KLog.i("upload",AppNetConfig.kaiPingUrl + "uploadFile");
                            synchronized (UploadShowSchoolActivity.class) {
                                mStepPic = mStepPic + 1;
                                mCount = (int)(1.0F*mStepPic/(0.0+mSumPic)*60);
                                EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE",mCount));
                                KLog.i("UPLOAD_PROGRESS_VALUE",mCount+" stepPic:"+mStepPic);
                            }
                            QueueUtil.studentCheckBeanQueue.poll();

                            KLog.i("upload","图片上传失败");
                            KLog.e("upload", e.getMessage());
                        }

                        @Override
                        public void onResponse(String str, int id) {

                            // A null body is turned into "" so that parsing fails with a
                            // JSONException, which the catch below handles like any other bad
                            // reply.
                            if(str==null){
                                str = "";
                            }
                            KLog.e("upload",str);
                            try {
                                JSONObject jsonObject = new JSONObject(str);
                                String error = jsonObject.getString("error");
                                if (error.equals("-1")) {

                                    // On success, the local path field is cleared and
                                    // quGuangPicsUrl takes the returned URL. The batch phase later
                                    // sends that URL as sight_img.
                                    studentMessageBean.setQuGuangPics("");
                                    String url = jsonObject.getString("data");
                                    studentMessageBean.setQuGuangPicsUrl(url);

                                    EApplication.getmDaoSession().getStudentCheckBeanDao().insertOrReplace(studentMessageBean);
                                    synchronized (UploadShowSchoolActivity.class) {
                                        mStepPic = mStepPic + 1;
                                        mCount = (int)(1.0F*mStepPic/(0.0+mSumPic)*60);
                                        EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE",mCount));
                                        KLog.i("UPLOAD_PROGRESS_VALUE",mCount+" stepPic:"+mStepPic);
                                    }
                                    QueueUtil.studentCheckBeanQueue.poll();

                                    KLog.i("upload","图片上传success");

                                } else {
                                    // Any other error code counts the step as done and leaves the
                                    // record unchanged.
                                    synchronized (UploadShowSchoolActivity.class) {
                                        mStepPic = mStepPic + 1;
                                        mCount = (int)(1.0F*mStepPic/(0.0+mSumPic)*60);
                                        EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE",mCount));
                                        KLog.i("UPLOAD_PROGRESS_VALUE",mCount+" stepPic:"+mStepPic);
                                    }
                                    QueueUtil.studentCheckBeanQueue.poll();

                                    KLog.i("upload","图片上传失败");
                                    KLog.e("upload","error");
                                    ToastUtil.show("服务器返回值异常，请稍后重试");
                                    return;
                                }
                            } catch (JSONException e) {
                                // A reply that is not JSON, or has no error field, is also counted
                                // as done, and the record is left unchanged.
                                e.printStackTrace();
                                synchronized (UploadShowSchoolActivity.class) {
                                    mStepPic = mStepPic + 1;
                                    mCount = (int)(1.0F*mStepPic/(0.0+mSumPic)*60);
                                    EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE",mCount));
                                    KLog.i("UPLOAD_PROGRESS_VALUE",mCount+" stepPic:"+mStepPic);
                                }
                                QueueUtil.studentCheckBeanQueue.poll();

                                KLog.i("upload","图片上传失败");
                                KLog.e("upload","error");
                                ToastUtil.show("服务器返回值异常，请稍后重试");
                                return;
                            }
                            final String responseText = str;
                            // Second upload step; this runnable is built but never scheduled.
                            Runnable r = new Runnable() {
                                @Override
                                public void run() {
                                    KLog.i("asynThread","图片上传第一步上传图片返回成功，线程："+Thread.currentThread().getId());
                                    KLog.e("看看",""+responseText);
                                    try {
                                        JSONObject jsonObject = new JSONObject(responseText);

                                        String error = jsonObject.getString("error");

                                        if (error.equals("-1")) {
                                            final String eyePicUrl = jsonObject.getString("data");
                                            OkHttpUtils.post()
                                                    .url(AppNetConfig.kaiPingUrl + "doctorUpdateArchive")
                                                    .addParams("id", studentMessageBean.getStudentId())
                                                    .addParams("item", "1")
                                                    .addHeader("Authentication",GetTokenUtil.getToken())
                                                    .addParams("item", "3")
                                                    .addParams("sight_img", eyePicUrl)
                                                    .addParams("token", GetTokenUtil.getToken())
                                                    .build().connTimeOut(5000).readTimeOut(10000)
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onError(Call call, Exception e, int id) {
                                                            KLog.i("asynThread","图片上传第二步上传图片返回错误，线程："+Thread.currentThread().getId()+" 错误返回内容："+e.toString());
                                                            synchronized (UploadShowSchoolActivity.class) {
                                                                mStepPic = mStepPic + 1;
                                                                mCount = (int)(1.0F*mStepPic/(0.0+mSumPic)*60);
                                                                EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE",mCount));
                                                                KLog.i("UPLOAD_PROGRESS_VALUE",mCount+" stepPic:"+mStepPic);
                                                            }
                                                            KLog.e("upload","error");
                                                            QueueUtil.studentCheckBeanQueue.poll();
                                                        }

                                                        @Override
                                                        public void onResponse(final String response, int id) {

                                                            Runnable handleResponse = new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    KLog.i("asynThread","图片上传第二步上传图片返回成功，线程："+Thread.currentThread().getId());
                                                            KLog.e("upload",response);
                                                            try {
                                                                JSONObject jsonObject = new JSONObject(response);

                                                                String error = jsonObject.getString("error");
                                                                if (error.equals("-1")) {
                                                                    studentMessageBean.setIsUploaded("1");
                                                                    studentMessageBean.setQuGuangPics("");
                                                                    studentMessageBean.setQuGuangPicsUrl(eyePicUrl);
                                                                    EApplication.getmDaoSession().getStudentCheckBeanDao().insertOrReplace(studentMessageBean);
                                                                    synchronized (UploadShowSchoolActivity.class) {
                                                                        mStepPic = mStepPic + 1;
                                                                        mCount = (int)(1.0F*mStepPic/(0.0+mSumPic)*60);
                                                                        EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE",mCount));
                                                                        KLog.i("UPLOAD_PROGRESS_VALUE",mCount+" stepPic:"+mStepPic);
                                                                    }
                                                                    QueueUtil.studentCheckBeanQueue.poll();
                                                                } else {
                                                                    synchronized (UploadShowSchoolActivity.class) {
                                                                        mStepPic = mStepPic + 1;
                                                                        mCount = (int)(1.0F*mStepPic/(0.0+mSumPic)*60);
                                                                        EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE",mCount));
                                                                        KLog.i("UPLOAD_PROGRESS_VALUE",mCount+" stepPic:"+mStepPic);
                                                                    }
                                                                    KLog.e("upload","error");
                                                                    QueueUtil.studentCheckBeanQueue.poll();
                                                                }
                                                            } catch (Exception e) {
                                                                synchronized (UploadShowSchoolActivity.class) {
                                                                    mStepPic = mStepPic + 1;
                                                                    mCount = (int)(1.0F*mStepPic/(0.0+mSumPic)*60);
                                                                    EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE",mCount));
                                                                    KLog.i("UPLOAD_PROGRESS_VALUE",mCount+" stepPic:"+mStepPic);
                                                                }
                                                                e.printStackTrace();
                                                                KLog.e("upload","error");
                                                                QueueUtil.studentCheckBeanQueue.poll();
                                                            }
                                                                }
                                                            };
                                                            UtilExecutorService.getInstance().getExecutor().execute(handleResponse);
                                                        }
                                                    });
                                        }
                                    } catch (Exception e){
                                        synchronized (UploadShowSchoolActivity.class) {
                                            mStepPic = mStepPic + 1;
                                            mCount = (int)(1.0F*mStepPic/(0.0+mSumPic)*60);
                                            EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE",mCount));
                                            KLog.i("UPLOAD_PROGRESS_VALUE",mCount+" stepPic:"+mStepPic);
                                        }
                                        e.printStackTrace();
                                        KLog.i("upload","图片上传失败");
                                        KLog.e("upload","error");
                                        QueueUtil.studentCheckBeanQueue.poll();
                                    }
                                }
                            };
                        }
                    });
                }
            };
            // If submitting the task throws, the catch below still counts the step, so the wait
            // loop can end.
            UtilExecutorService.getInstance().getExecutor().execute(runnableUpload);
        } catch (Exception e) {
            synchronized (UploadShowSchoolActivity.class) {
                mStepPic = mStepPic + 1;
                mCount = (int)(1.0F*mStepPic/(0.0+mSumPic)*60);
                EventBus.getDefault().post(new CommonEvent("UPLOAD_PROGRESS_VALUE",mCount));
                KLog.i("UPLOAD_PROGRESS_VALUE",mCount+" stepPic:"+mStepPic);
            }
            e.printStackTrace();
            KLog.i("upload","图片上传失败");
            KLog.e("upload","error");
            QueueUtil.studentCheckBeanQueue.poll();
        }
    }


    /**
     * Uploads one right-eye slit-lamp picture. It takes a slot in yanDiXiangJiQueue first and
     * releases it with a single poll on each exit path. None of its paths touches mStepPic. On
     * success, the returned URL is appended to the network list, this path is removed from the
     * local list, both record types are saved, and the local file may be deleted.
     */
    private void instantUploadYouYanLieXiDeng(final StudentCheckBean studentMessageBean, final String path) {
        try{
            // The slot is taken before the empty-path check, so the poll in that branch balances
            // it.
            QueueUtil.yanDiXiangJiQueue.put(studentMessageBean);
        }catch (Exception e){
            e.printStackTrace();
        }
        if(path.equals("")) {
            QueueUtil.yanDiXiangJiQueue.poll();
            return;
        }
        final List<String> list = new ArrayList<>();

        try {
            File f = new File(path);
            Collection collection = FileUtils.listFiles(f.getParentFile(), null, false);
            // An empty folder clears the local slit-lamp lists of both eyes, not only the right
            // one, and saves the record.
            if(collection.size()==0) {
                KLog.i("quGuangPics","collection.size is 0");
                {
                    studentMessageBean.setYouYanLieXiDengTuUrl("");
                    studentMessageBean.setZuoYanLieXiDengTuUrl("");
                    EApplication.getmDaoSession().getStudentCheckBeanDao().insertOrReplace(studentMessageBean);
                }

                QueueUtil.yanDiXiangJiQueue.poll();
                return;
            }
            for(Object obj:collection) {
                if(obj instanceof File){
                    File file = (File)obj;
                    list.add(file.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            // If the listing fails, the slot is released and the record is left unchanged. The
            // listed paths are used only to check that the folder has files.
            KLog.i("quGuangPics","IllegalArgumentException");

            QueueUtil.yanDiXiangJiQueue.poll();
            return;
        }

        try {
            Runnable runnableUpload = new Runnable() {
                @Override
                public void run() {
                    KLog.i("asynThread","图片上传线程第一次步上传图片："+Thread.currentThread().getId());
                    // The file sent is path itself, and the full path is also used as the
                    // multipart file name. This method posts to AppNetConfig.UPLOAD_IMAGE, while
                    // the left-eye and fundus methods post to kaiPingUrl + "uploadFile".
                    OkHttpUtils.post()
                            .addFile("file", path, new File(path))
                            .url(AppNetConfig.UPLOAD_IMAGE)
                            .build().connTimeOut(5000).readTimeOut(20000)
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    KLog.e("upload",e.getMessage());

                                    ToastUtil.show("图片上传失败");
                                    KLog.i("asynThread","图片上传第一步上传图片返回错误，线程："+Thread.currentThread().getId()+" 错误返回内容："+e.toString());

                                    KLog.i("upload",AppNetConfig.kaiPingUrl + "uploadFile");

                                    KLog.i("upload","图片上传失败");
                                    KLog.e("upload", e.getMessage());
                                    QueueUtil.yanDiXiangJiQueue.poll();
                                }

                                @Override
                                public void onResponse(String str, int id) {
                                    if(str==null){
                                        str = "";
                                    }
                                    KLog.e("upload",str);
                                    try {
                                        JSONObject jsonObject = new JSONObject(str);
                                        String error = jsonObject.getString("error");
                                        if (error.equals("-1")) {

                                            String url = jsonObject.getString("data");
                                            // Network URLs accumulate as a full-width-comma list.
                                            // The first one is stored alone, and each later one is
                                            // appended after '，'.
                                            if(studentMessageBean.getYouYanLieXiDengTuUrlWangLuo().equals("")) {
                                                studentMessageBean.setYouYanLieXiDengTuUrlWangLuo(url);
                                            } else {
                                                studentMessageBean.setYouYanLieXiDengTuUrlWangLuo(studentMessageBean.getYouYanLieXiDengTuUrlWangLuo()+"，"+url);
                                            }
                                            // Removes this path from the local list and repairs
                                            // the separators. Example: "a，b，c" without b becomes
                                            // "a，，c" and then "a，c". Without a, it becomes "，b，c",
                                            // and the leading '，' is cut to give "b，c". A lone "a"
                                            // becomes "".
                                            String newYouYanLieXiPath = studentMessageBean.getYouYanLieXiDengTuUrl().replace(path,"").replace("，，","，");
                                            // A string that is only '，' becomes empty, instead of
                                            // being cut to nothing by substring.
                                            newYouYanLieXiPath = newYouYanLieXiPath.startsWith("，")?(newYouYanLieXiPath.length()>1?newYouYanLieXiPath.substring(1):""):newYouYanLieXiPath;
                                            newYouYanLieXiPath = newYouYanLieXiPath.endsWith("，")?(newYouYanLieXiPath.length()>1?newYouYanLieXiPath.substring(0,newYouYanLieXiPath.length()-1):""):newYouYanLieXiPath;
                                            studentMessageBean.setYouYanLieXiDengTuUrl(newYouYanLieXiPath);



                                            EApplication.getmDaoSession().getStudentCheckBeanDao().insertOrReplace(studentMessageBean);

                                            KLog.i("upload","双传图片时初次得到的:"+studentMessageBean.getName()+",右眼眼底网络图:"+studentMessageBean.getZuoYanLieXiDengTuUrlWangLuo()+",右眼眼底网络图："+studentMessageBean.getYouYanLieXiDengTuUrlWangLuo());
                                            // The StudentMessageBean with the same student id, if
                                            // there is one, receives the same two fields. The
                                            // local file is deleted only in that case, so without
                                            // a match the file stays on disk.
                                            List<StudentMessageBean> list = EApplication.getmDaoSession().getStudentMessageBeanDao().queryBuilder().where(StudentMessageBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId())).list();
                                            if(list.size()>0) {
                                                list.get(0).setYouYanLieXiDengTuUrlWangLuo(studentMessageBean.getYouYanLieXiDengTuUrlWangLuo());
                                                list.get(0).setYouYanLieXiDengTuUrl(newYouYanLieXiPath);
                                                try {
                                                    FileUtils.forceDelete(new File(path));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(list.get(0));
                                            }

                                            // The slot is released only after both saves.
                                            QueueUtil.yanDiXiangJiQueue.poll();

                                        } else {

                                            // Any other error code leaves the local path and the
                                            // network list unchanged, shows a toast and releases
                                            // the slot.
                                            KLog.i("upload","图片上传失败");
                                            KLog.e("upload","error");
                                            ToastUtil.show("服务器返回值异常，请稍后重试");
                                            QueueUtil.yanDiXiangJiQueue.poll();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();

                                        KLog.i("upload","图片上传失败");
                                        KLog.e("upload","error");
                                        ToastUtil.show("服务器返回值异常，请稍后重试");
                                        QueueUtil.yanDiXiangJiQueue.poll();
                                        return;
                                    }
                                }
                            });
                }
            };
            UtilExecutorService.getInstance().getExecutor().execute(runnableUpload);
        } catch (Exception e) {
            e.printStackTrace();

            KLog.i("upload","图片上传失败");
            KLog.e("upload","error");
            QueueUtil.yanDiXiangJiQueue.poll();
        }
    }

    /**
     * Left-eye counterpart of the right-eye slit-lamp method, with the same slot handling,
     * empty-path and empty-folder behaviour, and list editing. It posts to kaiPingUrl +
     * "uploadFile" and updates the left-eye fields.
     */
    private void instantUploadZuoYanLieXiDeng(final StudentCheckBean studentMessageBean, final String path) {
        try{
            QueueUtil.yanDiXiangJiQueue.put(studentMessageBean);
        }catch (Exception e){
            e.printStackTrace();
        }
        if(path.equals("")) {
            QueueUtil.yanDiXiangJiQueue.poll();
            return;
        }
        final List<String> list = new ArrayList<>();

        try {
            File f = new File(path);
            Collection collection = FileUtils.listFiles(f.getParentFile(), null, false);
            if(collection.size()==0) {
                KLog.i("quGuangPics","collection.size is 0");
                {
                    // As on the right-eye side, an empty folder clears the local slit-lamp lists
                    // of both eyes.
                    studentMessageBean.setYouYanLieXiDengTuUrl("");
                    studentMessageBean.setZuoYanLieXiDengTuUrl("");
                    EApplication.getmDaoSession().getStudentCheckBeanDao().insertOrReplace(studentMessageBean);
                }

                QueueUtil.yanDiXiangJiQueue.poll();
                return;
            }
            for(Object obj:collection) {
                if(obj instanceof File){
                    File file = (File)obj;
                    list.add(file.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            KLog.i("quGuangPics","IllegalArgumentException");

            QueueUtil.yanDiXiangJiQueue.poll();
            return;
        }

        try {
            Runnable runnableUpload = new Runnable() {
                @Override
                public void run() {
                    KLog.i("asynThread","图片上传线程第一次步上传图片："+Thread.currentThread().getId());
                    // The file sent is path itself. The folder listing above only confirmed that
                    // the folder is not empty.
                    OkHttpUtils.post()
                            .addFile("file", path, new File(path))
                            .url(AppNetConfig.kaiPingUrl + "uploadFile")
                            .build().connTimeOut(5000).readTimeOut(20000)
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    KLog.e("upload",e.getMessage());

                                    ToastUtil.show("图片上传失败");
                                    KLog.i("asynThread","图片上传第一步上传图片返回错误，线程："+Thread.currentThread().getId()+" 错误返回内容："+e.toString());

                                    KLog.i("upload",AppNetConfig.kaiPingUrl + "uploadFile");

                                    KLog.i("upload","图片上传失败");
                                    KLog.e("upload", e.getMessage());
                                    QueueUtil.yanDiXiangJiQueue.poll();
                                }

                                @Override
                                public void onResponse(String str, int id) {
                                    if(str==null){
                                        str = "";
                                    }
                                    KLog.e("upload",str);
                                    try {
                                        JSONObject jsonObject = new JSONObject(str);
                                        String error = jsonObject.getString("error");
                                        if (error.equals("-1")) {
                                            String url = jsonObject.getString("data");
                                            // The first URL is stored alone, and later ones are
                                            // appended after '，'.
                                            if (studentMessageBean.getZuoYanLieXiDengTuUrlWangLuo().equals("")) {
                                                studentMessageBean.setZuoYanLieXiDengTuUrlWangLuo(url);
                                            } else {
                                                studentMessageBean.setZuoYanLieXiDengTuUrlWangLuo(studentMessageBean.getZuoYanLieXiDengTuUrlWangLuo() + "，" + url);
                                            }
                                            // Example: "p1，p2" without p2 becomes "p1，", and the
                                            // trailing '，' is cut to give "p1". Without p1 it
                                            // becomes "，p2", and the leading '，' is cut to give
                                            // "p2".
                                            String newZuoYanLieXiPath = studentMessageBean.getZuoYanLieXiDengTuUrl().replace(path, "").replace("，，", "，");
                                            newZuoYanLieXiPath = newZuoYanLieXiPath.startsWith("，") ? (newZuoYanLieXiPath.length() > 1 ? newZuoYanLieXiPath.substring(1) : "") : newZuoYanLieXiPath;
                                            newZuoYanLieXiPath = newZuoYanLieXiPath.endsWith("，") ? (newZuoYanLieXiPath.length() > 1 ? newZuoYanLieXiPath.substring(0, newZuoYanLieXiPath.length() - 1) : "") : newZuoYanLieXiPath;
                                            studentMessageBean.setZuoYanLieXiDengTuUrl(newZuoYanLieXiPath);
                                            EApplication.getmDaoSession().getStudentCheckBeanDao().insertOrReplace(studentMessageBean);

                                            KLog.i("upload", "双传图片时初次得到的:" + studentMessageBean.getName() + ",右眼眼底网络图:" + studentMessageBean.getZuoYanLieXiDengTuUrlWangLuo() + ",右眼眼底网络图：" + studentMessageBean.getYouYanLieXiDengTuUrlWangLuo());
                                            // The matching StudentMessageBean gets both left-eye
                                            // fields. The file is deleted only when such a record
                                            // exists.
                                            List<StudentMessageBean> list = EApplication.getmDaoSession().getStudentMessageBeanDao().queryBuilder().where(StudentMessageBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId())).list();
                                            if (list.size() > 0) {
                                                list.get(0).setZuoYanLieXiDengTuUrlWangLuo(studentMessageBean.getZuoYanLieXiDengTuUrlWangLuo());
                                                list.get(0).setZuoYanLieXiDengTuUrl(newZuoYanLieXiPath);
                                                try {
                                                    FileUtils.forceDelete(new File(path));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(list.get(0));
                                            }

                                            QueueUtil.yanDiXiangJiQueue.poll();

                                        } else {

                                            KLog.i("upload","图片上传失败");
                                            KLog.e("upload","error");
                                            ToastUtil.show("服务器返回值异常，请稍后重试");
                                            QueueUtil.yanDiXiangJiQueue.poll();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();

                                        KLog.i("upload","图片上传失败");
                                        KLog.e("upload","error");
                                        ToastUtil.show("服务器返回值异常，请稍后重试");
                                        QueueUtil.yanDiXiangJiQueue.poll();
                                        return;
                                    }
                                }
                            });
                }
            };
            UtilExecutorService.getInstance().getExecutor().execute(runnableUpload);
        } catch (Exception e) {
            e.printStackTrace();

            KLog.i("upload","图片上传失败");
            KLog.e("upload","error");
            QueueUtil.yanDiXiangJiQueue.poll();
        }
    }

    /**
     * Uploads one left-eye fundus picture through yanDiXiangJiQueue, with one poll per exit path.
     * On success, the returned URL is appended to the left-eye network list and this path is
     * removed from the local list. These are the fields the batch phase turns into funduslist
     * entries.
     */
    private void instantUploadZuoYanYanDiTu(final StudentCheckBean studentMessageBean, final String path) {
        try{
            QueueUtil.yanDiXiangJiQueue.put(studentMessageBean);
        }catch (Exception e){
            e.printStackTrace();
        }
        if(path.equals("")) {
            QueueUtil.yanDiXiangJiQueue.poll();
            return;
        }
        final List<String> list = new ArrayList<>();

        try {
            File f = new File(path);
            Collection collection = FileUtils.listFiles(f.getParentFile(), null, false);
            if(collection.size()==0) {
                KLog.i("quGuangPics","collection.size is 0");
                {
                    // An empty folder clears the local fundus lists of both eyes and saves the
                    // record.
                    studentMessageBean.setYouYanYanDiTuUrl("");
                    studentMessageBean.setZuoYanYanDiTuUrl("");
                    EApplication.getmDaoSession().getStudentCheckBeanDao().insertOrReplace(studentMessageBean);
                }

                QueueUtil.yanDiXiangJiQueue.poll();
                return;
            }
            for(Object obj:collection) {
                if(obj instanceof File){
                    File file = (File)obj;
                    list.add(file.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            KLog.i("quGuangPics","IllegalArgumentException");

            QueueUtil.yanDiXiangJiQueue.poll();
            return;
        }

        try {
            Runnable runnableUpload = new Runnable() {
                @Override
                public void run() {
                    KLog.i("asynThread","图片上传线程第一次步上传图片："+Thread.currentThread().getId());
                    OkHttpUtils.post()
                            .addFile("file", path, new File(path))
                            .url(AppNetConfig.kaiPingUrl + "uploadFile")
                            .build().connTimeOut(5000).readTimeOut(20000)
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    KLog.e("upload",e.getMessage());

                                    ToastUtil.show("图片上传失败");
                                    KLog.i("asynThread","图片上传第一步上传图片返回错误，线程："+Thread.currentThread().getId()+" 错误返回内容："+e.toString());

                                    KLog.i("upload",AppNetConfig.kaiPingUrl + "uploadFile");

                                    KLog.i("upload","图片上传失败");
                                    KLog.e("upload", e.getMessage());
                                    QueueUtil.yanDiXiangJiQueue.poll();
                                }

                                @Override
                                public void onResponse(String str, int id) {
                                    if(str==null){
                                        str = "";
                                    }
                                    KLog.e("upload",str);
                                    try {
                                        JSONObject jsonObject = new JSONObject(str);
                                        String error = jsonObject.getString("error");
                                        if (error.equals("-1")) {
                                            String url = jsonObject.getString("data");
                                            // The network list grows by one '，'-separated URL per
                                            // successful upload of this eye.
                                            if (studentMessageBean.getZuoYanYanDiTuUrlWangLuo().equals("")) {
                                                studentMessageBean.setZuoYanYanDiTuUrlWangLuo(url);
                                            } else {
                                                studentMessageBean.setZuoYanYanDiTuUrlWangLuo(studentMessageBean.getZuoYanYanDiTuUrlWangLuo() + "，" + url);
                                            }
                                            // Example: "x，y，z" without z becomes "x，y，", and the
                                            // trailing '，' is cut to give "x，y". If the removed
                                            // path occurs more than once, replace removes every
                                            // occurrence.
                                            String newZuoYanDiTuPath = studentMessageBean.getZuoYanYanDiTuUrl().replace(path, "").replace("，，", "，");
                                            newZuoYanDiTuPath = newZuoYanDiTuPath.startsWith("，") ? (newZuoYanDiTuPath.length() > 1 ? newZuoYanDiTuPath.substring(1) : "") : newZuoYanDiTuPath;
                                            newZuoYanDiTuPath = newZuoYanDiTuPath.endsWith("，") ? (newZuoYanDiTuPath.length() > 1 ? newZuoYanDiTuPath.substring(0, newZuoYanDiTuPath.length() - 1) : "") : newZuoYanDiTuPath;
                                            studentMessageBean.setZuoYanYanDiTuUrl(newZuoYanDiTuPath);
                                            EApplication.getmDaoSession().getStudentCheckBeanDao().insertOrReplace(studentMessageBean);

                                            KLog.i("upload", "双传图片时初次得到的:" + studentMessageBean.getName() + ",右眼眼底网络图:" + studentMessageBean.getZuoYanYanDiTuUrlWangLuo() + ",右眼眼底网络图：" + studentMessageBean.getYouYanYanDiTuUrlWangLuo());
                                            // The same fields are copied to a matching
                                            // StudentMessageBean. The local file is deleted only
                                            // when one exists.
                                            List<StudentMessageBean> list = EApplication.getmDaoSession().getStudentMessageBeanDao().queryBuilder().where(StudentMessageBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId())).list();
                                            if (list.size() > 0) {
                                                list.get(0).setZuoYanYanDiTuUrlWangLuo(studentMessageBean.getZuoYanYanDiTuUrlWangLuo());
                                                list.get(0).setZuoYanYanDiTuUrl(newZuoYanDiTuPath);
                                                try {
                                                    FileUtils.forceDelete(new File(path));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(list.get(0));
                                            }

                                            QueueUtil.yanDiXiangJiQueue.poll();

                                        } else {

                                            KLog.i("upload","图片上传失败");
                                            KLog.e("upload","error");
                                            ToastUtil.show("服务器返回值异常，请稍后重试");
                                            QueueUtil.yanDiXiangJiQueue.poll();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();

                                        KLog.i("upload","图片上传失败");
                                        KLog.e("upload","error");
                                        ToastUtil.show("服务器返回值异常，请稍后重试");
                                        QueueUtil.yanDiXiangJiQueue.poll();
                                        return;
                                    }
                                }
                            });
                }
            };
            UtilExecutorService.getInstance().getExecutor().execute(runnableUpload);
        } catch (Exception e) {
            e.printStackTrace();

            KLog.i("upload","图片上传失败");
            KLog.e("upload","error");
            QueueUtil.yanDiXiangJiQueue.poll();
        }
    }

    /**
     * Uploads the second refraction picture through its own quGuangPic2 queue, with one poll on
     * each exit path. It keeps a single value: on success sight_img2 is replaced by the returned
     * URL, and on an empty folder it is set to "". In both cases the local path no longer drives a
     * later upload.
     */
    private void instantUploadQuGuangPic2(final StudentCheckBean studentMessageBean, final String path) {
        try{
            QueueUtil.quGuangPic2.put(studentMessageBean);
        }catch (Exception e){
            e.printStackTrace();
        }
        if(path.equals("")) {
            QueueUtil.quGuangPic2.poll();
            return;
        }
        final List<String> list = new ArrayList<>();

        try {
            File f = new File(path);
            Collection collection = FileUtils.listFiles(f.getParentFile(), null, false);
            if(collection.size()==0) {
                KLog.i("quGuangPics","collection.size is 0");
                {
                    // Clears only sight_img2. No other picture field is touched.
                    studentMessageBean.setSight_img2("");
                    EApplication.getmDaoSession().getStudentCheckBeanDao().insertOrReplace(studentMessageBean);
                }

                QueueUtil.quGuangPic2.poll();
                return;
            }
            for(Object obj:collection) {
                if(obj instanceof File){
                    File file = (File)obj;
                    list.add(file.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            KLog.i("quGuangPics","IllegalArgumentException");

            QueueUtil.quGuangPic2.poll();
            return;
        }

        try {
            Runnable runnableUpload = new Runnable() {
                @Override
                public void run() {
                    KLog.i("asynThread","图片上传线程第一次步上传图片："+Thread.currentThread().getId());
                    OkHttpUtils.post()
                            .addFile("file", path, new File(path))
                            .url(AppNetConfig.kaiPingUrl + "uploadFile")
                            .build().connTimeOut(5000).readTimeOut(20000)
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    KLog.e("upload",e.getMessage());

                                    ToastUtil.show("图片上传失败");
                                    KLog.i("asynThread","图片上传第一步上传图片返回错误，线程："+Thread.currentThread().getId()+" 错误返回内容："+e.toString());

                                    KLog.i("upload",AppNetConfig.kaiPingUrl + "uploadFile");

                                    KLog.i("upload","图片上传失败");
                                    KLog.e("upload", e.getMessage());
                                    QueueUtil.quGuangPic2.poll();
                                }

                                @Override
                                public void onResponse(String str, int id) {
                                    if(str==null){
                                        str = "";
                                    }
                                    KLog.e("upload",str);
                                    try {
                                        JSONObject jsonObject = new JSONObject(str);
                                        String error = jsonObject.getString("error");
                                        if (error.equals("-1")) {
                                            String url = jsonObject.getString("data");
                                            // The local path is replaced outright by the network
                                            // URL, since there is no list to edit.
                                            studentMessageBean.setSight_img2(url);

                                            EApplication.getmDaoSession().getStudentCheckBeanDao().insertOrReplace(studentMessageBean);

                                            KLog.i("upload","双传图片时初次得到的:"+studentMessageBean.getName()+",右眼眼底网络图:"+studentMessageBean.getZuoYanYanDiTuUrlWangLuo()+",右眼眼底网络图："+studentMessageBean.getYouYanYanDiTuUrlWangLuo());
                                            List<StudentMessageBean> list = EApplication.getmDaoSession().getStudentMessageBeanDao().queryBuilder().where(StudentMessageBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId())).list();
                                            // The URL is copied to a matching StudentMessageBean,
                                            // and the local file is deleted only when such a
                                            // record exists.
                                            if(list.size()>0) {
                                                list.get(0).setSight_img2(studentMessageBean.getSight_img2());
                                                try {
                                                    FileUtils.forceDelete(new File(path));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(list.get(0));
                                            }

                                            QueueUtil.quGuangPic2.poll();

                                        } else {

                                            KLog.i("upload","图片上传失败");
                                            KLog.e("upload","error");
                                            ToastUtil.show("服务器返回值异常，请稍后重试");
                                            QueueUtil.quGuangPic2.poll();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();

                                        KLog.i("upload","图片上传失败");
                                        KLog.e("upload","error");
                                        ToastUtil.show("服务器返回值异常，请稍后重试");
                                        QueueUtil.quGuangPic2.poll();
                                        return;
                                    }
                                }
                            });
                }
            };
            UtilExecutorService.getInstance().getExecutor().execute(runnableUpload);
        } catch (Exception e) {
            e.printStackTrace();

            KLog.i("upload","图片上传失败");
            KLog.e("upload","error");
            QueueUtil.quGuangPic2.poll();
        }
    }

    /**
     * Uploads one right-eye fundus picture. It mirrors the left-eye fundus method and edits the
     * right-eye network and local lists. It takes and releases one yanDiXiangJiQueue slot, and
     * does not count toward mStepPic.
     */
    private void instantUploadYouYanYanDiTu(final StudentCheckBean studentMessageBean, final String path) {
        try{
            QueueUtil.yanDiXiangJiQueue.put(studentMessageBean);
        }catch (Exception e){
            e.printStackTrace();
        }
        if(path.equals("")) {
            QueueUtil.yanDiXiangJiQueue.poll();
            return;
        }
        final List<String> list = new ArrayList<>();

        try {
            File f = new File(path);
            Collection collection = FileUtils.listFiles(f.getParentFile(), null, false);
            if(collection.size()==0) {
                KLog.i("quGuangPics","collection.size is 0");
                {
                    // An empty folder clears the local fundus lists of both eyes, the same as on
                    // the left-eye side.
                    studentMessageBean.setYouYanYanDiTuUrl("");
                    studentMessageBean.setZuoYanYanDiTuUrl("");
                    EApplication.getmDaoSession().getStudentCheckBeanDao().insertOrReplace(studentMessageBean);
                }

                QueueUtil.yanDiXiangJiQueue.poll();
                return;
            }
            for(Object obj:collection) {
                if(obj instanceof File){
                    File file = (File)obj;
                    list.add(file.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            KLog.i("quGuangPics","IllegalArgumentException");

            QueueUtil.yanDiXiangJiQueue.poll();
            return;
        }

        try {
            Runnable runnableUpload = new Runnable() {
                @Override
                public void run() {
                    KLog.i("asynThread","图片上传线程第一次步上传图片："+Thread.currentThread().getId());
                    OkHttpUtils.post()
                            .addFile("file", path, new File(path))
                            .url(AppNetConfig.kaiPingUrl + "uploadFile")
                            .build().connTimeOut(5000).readTimeOut(20000)
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    KLog.e("upload",e.getMessage());

                                    ToastUtil.show("图片上传失败");
                                    KLog.i("asynThread","图片上传第一步上传图片返回错误，线程："+Thread.currentThread().getId()+" 错误返回内容："+e.toString());

                                    KLog.i("upload",AppNetConfig.kaiPingUrl + "uploadFile");

                                    KLog.i("upload","图片上传失败");
                                    KLog.e("upload", e.getMessage());
                                    QueueUtil.yanDiXiangJiQueue.poll();
                                }

                                @Override
                                public void onResponse(String str, int id) {
                                    if(str==null){
                                        str = "";
                                    }
                                    KLog.e("upload",str);
                                    try {
                                        JSONObject jsonObject = new JSONObject(str);
                                        String error = jsonObject.getString("error");
                                        if (error.equals("-1")) {
                                            String url = jsonObject.getString("data");
                                            // The first URL is stored alone, and later ones are
                                            // appended after '，'.
                                            if (studentMessageBean.getYouYanYanDiTuUrlWangLuo().equals("")) {
                                                studentMessageBean.setYouYanYanDiTuUrlWangLuo(url);
                                            } else {
                                                studentMessageBean.setYouYanYanDiTuUrlWangLuo(studentMessageBean.getYouYanYanDiTuUrlWangLuo() + "，" + url);
                                            }
                                            // Example: "r1，r2，r3" without r1 becomes "，r2，r3", and
                                            // the leading '，' is cut to give "r2，r3". When the
                                            // path is not in the string, the list is unchanged
                                            // apart from the separator repair.
                                            String newYouYanDiTuPath = studentMessageBean.getYouYanYanDiTuUrl().replace(path, "").replace("，，", "，");
                                            newYouYanDiTuPath = newYouYanDiTuPath.startsWith("，") ? (newYouYanDiTuPath.length() > 1 ? newYouYanDiTuPath.substring(1) : "") : newYouYanDiTuPath;
                                            newYouYanDiTuPath = newYouYanDiTuPath.endsWith("，") ? (newYouYanDiTuPath.length() > 1 ? newYouYanDiTuPath.substring(0, newYouYanDiTuPath.length() - 1) : "") : newYouYanDiTuPath;
                                            studentMessageBean.setYouYanYanDiTuUrl(newYouYanDiTuPath);
                                            EApplication.getmDaoSession().getStudentCheckBeanDao().insertOrReplace(studentMessageBean);

                                            KLog.i("upload", "双传图片时初次得到的:" + studentMessageBean.getName() + ",右眼眼底网络图:" + studentMessageBean.getZuoYanYanDiTuUrlWangLuo() + ",右眼眼底网络图：" + studentMessageBean.getYouYanYanDiTuUrlWangLuo());
                                            // Both right-eye fields are copied to a matching
                                            // StudentMessageBean, and only then is the local file
                                            // deleted.
                                            List<StudentMessageBean> list = EApplication.getmDaoSession().getStudentMessageBeanDao().queryBuilder().where(StudentMessageBeanDao.Properties.StudentId.eq(studentMessageBean.getStudentId())).list();
                                            if (list.size() > 0) {
                                                list.get(0).setYouYanYanDiTuUrlWangLuo(studentMessageBean.getYouYanYanDiTuUrlWangLuo());
                                                list.get(0).setYouYanYanDiTuUrl(newYouYanDiTuPath);
                                                try {
                                                    FileUtils.forceDelete(new File(path));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(list.get(0));
                                            }

                                            QueueUtil.yanDiXiangJiQueue.poll();

                                        } else {

                                            KLog.i("upload","图片上传失败");
                                            KLog.e("upload","error");
                                            ToastUtil.show("服务器返回值异常，请稍后重试");
                                            QueueUtil.yanDiXiangJiQueue.poll();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();

                                        KLog.i("upload","图片上传失败");
                                        KLog.e("upload","error");
                                        ToastUtil.show("服务器返回值异常，请稍后重试");
                                        QueueUtil.yanDiXiangJiQueue.poll();
                                        return;
                                    }
                                }
                            });
                }
            };
            UtilExecutorService.getInstance().getExecutor().execute(runnableUpload);
        } catch (Exception e) {
            e.printStackTrace();

            KLog.i("upload","图片上传失败");
            KLog.e("upload","error");
            QueueUtil.yanDiXiangJiQueue.poll();
        }
    }

    /**
     * Writes one record as a single comma-separated line to a "<name><studentId>.txt" file in the
     * private batchUploadTemp folder and returns that file, or null on failure. Free-text fields
     * have ASCII commas turned into '，' and newlines removed, so they cannot add columns or lines.
     * Other values are appended as returned, and a null is written as "null" by StringBuilder.
     */
    private File generateFile(StudentCheckBean bean) {
        StringBuilder sb = new StringBuilder();
        // sb is still empty here, so appending it to itself adds nothing.
        sb.append(sb);
        sb.append(bean.getStudentId());
        sb.append(",");
        sb.append(bean.getEyeLeft());
        sb.append(",");
        sb.append(bean.getEyeRight());
        sb.append(",");
        sb.append(bean.getEyeLeftYes());
        sb.append(",");
        sb.append(bean.getEyeRightYes());
        sb.append(",");
        sb.append(bean.getQiuLeft());
        sb.append(",");
        sb.append(bean.getQiuRight());
        sb.append(",");
        sb.append(bean.getZhuLeft());
        sb.append(",");
        sb.append(bean.getZhuRight());
        sb.append(",");
        sb.append(bean.getZhouLeft());
        sb.append(",");
        sb.append(bean.getZhouRight());
        sb.append(",");
        sb.append(bean.getJiaomeLeft());
        sb.append(",");
        sb.append(bean.getJiaomoRight());
        sb.append(",");
        sb.append(bean.getHouduLeft());
        sb.append(",");
        sb.append(bean.getHouduRight());
        sb.append(",");
        sb.append(bean.getYanzhouLeft());
        sb.append(",");
        sb.append(bean.getYanzhouRight());
        sb.append(",");
        sb.append(bean.getYanyaLeft());
        sb.append(",");
        sb.append(bean.getYanyaRight());
        sb.append(",");
        sb.append(bean.getXiLie());
        sb.append(",");
        sb.append(bean.getYanDi());
        sb.append(",");
        sb.append(bean.getShaYan());
        sb.append(",");
        sb.append(bean.getJieMoYan());
        sb.append(",");
        sb.append(bean.getSejueLeft());
        sb.append(",");
        sb.append(bean.getSejueRight());
        sb.append(",");
        sb.append(bean.getDanyanLeft());
        sb.append(",");
        sb.append(bean.getDanyanRight());
        sb.append(",");
        sb.append(bean.getYanweiLeft());
        sb.append(",");
        sb.append(bean.getYanweiRight());
        sb.append(",");
        // In free text, ',' becomes '，' and '\n' is dropped, which keeps the column count fixed.
        // This call throws if the note is null.
        sb.append(bean.getDaijingNote().replace(",","，").replace("\n",""));
        sb.append(",");
        sb.append(bean.getQuNote().replace(",","，").replace("\n",""));
        sb.append(",");
        sb.append(bean.getGlassType());
        sb.append(",");
        sb.append(bean.getOkRight());
        sb.append(",");
        sb.append(bean.getOkLeft());

        // The order of appends is the column order of the line. Inserting a field shifts every
        // later column, and generate500String must then change the same way.
        sb.append(",");
        sb.append(bean.getHeightl());//身高
        sb.append(",");
        sb.append(bean.getWeight());//体重
        sb.append(",");
        sb.append(bean.getBust());//胸围
        sb.append(",");
        sb.append(bean.getVc());   //肺活量
        sb.append(",");
        sb.append(bean.getShousuo());//收缩压
        sb.append(",");
        sb.append(bean.getShuzhang());  //舒张压
        sb.append(",");

        sb.append(bean.getHeart());   //心
        sb.append(",");
        sb.append(bean.getBloodType());   //血型
        sb.append(",");
        sb.append(bean.getHeartRate());   //脉率
        sb.append(",");
        sb.append(bean.getLung());   //肺
        sb.append(",");
        sb.append(bean.getLiver());   //肝
        sb.append(",");
        sb.append(bean.getSpleen());   //脾
        sb.append(",");
        sb.append(bean.getBloodSugar());//血糖
        sb.append(",");
        sb.append(bean.getEarLeft());  //耳部
        sb.append(",");
        sb.append(bean.getEarRight());
        sb.append(",");
        sb.append(bean.getNoseLeft());//鼻部
        sb.append(",");
        sb.append(bean.getNoseRight());
        sb.append(",");
        sb.append(bean.getTonsil());    //扁桃体
        sb.append(",");
        sb.append(bean.getDecayedTooth()); //龋齿数
        sb.append(",");
        sb.append(bean.getPeriodontal());   //牙周
        sb.append(",");
        sb.append(bean.getHead());   //头部
        sb.append(",");
        sb.append(bean.getNeck());   //颈部
        sb.append(",");
        sb.append(bean.getChest());  //胸部
        sb.append(",");
        sb.append(bean.getSpine());   //脊柱
        sb.append(",");
        sb.append(bean.getLimbs());  //四肢
        sb.append(",");
        sb.append(bean.getSkin());   //皮肤
        sb.append(",");
        sb.append(bean.getLinba());                //淋巴结
        sb.append(",");
        // The four long text fields get the same comma and newline cleanup.
        sb.append(bean.getTuberculin().replace(",","，").replace("\n",""));     //结核菌素
        sb.append(",");
        sb.append(bean.getLiverFunction().replace(",","，").replace("\n",""));    //肝功能
        sb.append(",");
        sb.append(bean.getMedicalHistory().replace(",","，").replace("\n",""));    //既往病史
        sb.append(",");
        sb.append(bean.getGeneticHistory().replace(",","，").replace("\n",""));   //遗传史
        sb.append(",");

        sb.append(bean.getJieMo());//结膜
        sb.append(",");
        sb.append(bean.getJiaoMo());//角膜
        sb.append(",");
        sb.append(bean.getJingTi());//晶体
        sb.append(",");
        sb.append(bean.getTongKong());//瞳孔
        sb.append(",");
        sb.append(bean.getYanQiuYunDong());//    眼球运动
        sb.append(",");
        sb.append(bean.getYiChangShiJueXingWei());//    异常视觉行为
        sb.append(",");
        sb.append(bean.getLinChuangYinXiang());//临床印象
        sb.append(",");
        sb.append(bean.getQuGuangjiezhiCanshu());//屈光介质参数

        sb.append(",");
        sb.append(bean.getHeart_souffle());
        sb.append(",");
        sb.append(bean.getBreathsound());
        sb.append(",");
        sb.append(bean.getIs_gongyin());
        sb.append(",");
        sb.append(bean.getThoracic());
        sb.append(",");
        sb.append(bean.getThoracicwaist());
        sb.append(",");
        sb.append(bean.getWaist());
        sb.append(",");
        sb.append(bean.getSpinebends());
        sb.append(",");

        sb.append(bean.getEyeIll());
        sb.append(",");
        // The eye illness extension text and the three "2" text fields below are cleaned the same
        // way as the other notes.
        sb.append(bean.getEyeIllExt().replace(",","，").replace("\n",""));
        sb.append(",");
        sb.append(bean.getLy_left2());
        sb.append(",");
        sb.append(bean.getLy_right2());
        sb.append(",");
        sb.append(bean.getDj_left2());
        sb.append(",");
        sb.append(bean.getDj_right2());
        sb.append(",");
        sb.append(bean.getQj_l2());
        sb.append(",");
        sb.append(bean.getQj_r2());
        sb.append(",");
        sb.append(bean.getZj_l2());
        sb.append(",");
        sb.append(bean.getZj_r2());
        sb.append(",");
        sb.append(bean.getZw_l2());
        sb.append(",");
        sb.append(bean.getZw_r2());
        sb.append(",");
        sb.append(bean.getRemark2().replace(",","，").replace("\n",""));
        sb.append(",");
        sb.append(bean.getRefraction_remark2().replace(",","，").replace("\n",""));
        sb.append(",");
        sb.append(bean.getGlass_type2());
        sb.append(",");
        sb.append(bean.getOk_right2());
        sb.append(",");
        sb.append(bean.getOk_left2());
        sb.append(",");
        sb.append(bean.getEye_ill2());
        sb.append(",");
        sb.append(bean.getEye_ill_ext2().replace(",","，").replace("\n",""));

        sb.append(",");
        sb.append(bean.getDeciduous_d());
        sb.append(",");
        sb.append(bean.getDeciduous_m());
        sb.append(",");
        sb.append(bean.getDeciduous_f());
        sb.append(",");
        sb.append(bean.getPermanent_D());
        sb.append(",");
        sb.append(bean.getPermanent_M());
        sb.append(",");
        sb.append(bean.getPermanent_F());
        sb.append(",");
        sb.append(bean.getHepatitis());
        sb.append(",");
        sb.append(bean.getNephritis());
        sb.append(",");
        sb.append(bean.getHeartdisease());
        sb.append(",");
        sb.append(bean.getHypertension());
        sb.append(",");
        sb.append(bean.getAnemia());
        sb.append(",");
        sb.append(bean.getDiabetes());
        sb.append(",");
        sb.append(bean.getAllergicasthma());
        sb.append(",");
        sb.append(bean.getDisabled());


        sb.append(",");
        // getHeightl is appended a second time here, so the height value fills two columns.
        sb.append(bean.getHeightl());
        sb.append(",");
        sb.append(bean.getWeightl());
        sb.append(",");
        sb.append(bean.getThoracicl());
        sb.append(",");
        sb.append(bean.getThoracicwaistl());
        sb.append(",");
        sb.append(bean.getWaistl());
        sb.append(",");
        sb.append(bean.getSpinebendsl());
        sb.append(",");
        sb.append(bean.getSystolicpressurel());
        sb.append(",");
        sb.append(bean.getDiastolicpressurel());

        sb.append(",");
        sb.append(bean.getEmission());
        sb.append(",");
        sb.append(bean.getAgeoffirstemission());

        // Each record line ends with "\n\r".
        sb.append("\n\r");
        KLog.e("upload",sb.toString());
        KLog.i("UPLOAD_PROGRESS_VALUE",mCount+" stepPic:"+mStepPic);
        // replaceAll with an empty pattern and an empty replacement returns the text unchanged.
        StringBuilder builderTemp = new StringBuilder(sb.toString().replaceAll("",""));
        KLog.i("showProgress", Thread.currentThread().getId() + "");
        KLog.e("upload","走到这了吗"+builderTemp.toString());
        // getDir creates the private folder if needed. The name and the student id are joined
        // without a separator.
        File myFile = new File(EApplication.getInstance().
                getDir("batchUploadTemp", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + bean.getName() + bean.getStudentId() + ".txt");

        try {
            // mkdirs covers a missing parent. The stream below overwrites any earlier content of
            // the file.
            if (!myFile.exists()) {
                myFile.getParentFile().mkdirs();
                myFile.createNewFile();
            }
            FileOutputStream fOut = new FileOutputStream(myFile);
            // getBytes() without an argument uses the platform default charset, which is UTF-8 on
            // Android.
            fOut.write(builderTemp.toString().getBytes());
            fOut.flush();
            fOut.close();
            KLog.i("UPLOAD_PROGRESS_VALUE", mCount + " stepPic:" + mStepPic);
            KLog.i("showProgress", Thread.currentThread().getId() + "");
            return myFile;

        } catch (Exception e) {
            // Any failure, including an I/O error while writing, returns null, so callers must
            // check the result.
            return null;
        }
    }

    /**
     * Builds the same comma-separated line as generateFile, with the same columns, cleanup and
     * "\n\r" ending, and returns the builder without writing a file. Changing the columns of one
     * method without the other makes their lines disagree.
     */
    private StringBuilder generate500String(StudentCheckBean bean) {
        StringBuilder sb = new StringBuilder();
        // sb is empty at this point, so appending it to itself adds nothing.
        sb.append(sb);
        sb.append(bean.getStudentId());
        sb.append(",");
        sb.append(bean.getEyeLeft());
        sb.append(",");
        sb.append(bean.getEyeRight());
        sb.append(",");
        sb.append(bean.getEyeLeftYes());
        sb.append(",");
        sb.append(bean.getEyeRightYes());
        sb.append(",");
        sb.append(bean.getQiuLeft());
        sb.append(",");
        sb.append(bean.getQiuRight());
        sb.append(",");
        sb.append(bean.getZhuLeft());
        sb.append(",");
        sb.append(bean.getZhuRight());
        sb.append(",");
        sb.append(bean.getZhouLeft());
        sb.append(",");
        sb.append(bean.getZhouRight());
        sb.append(",");
        sb.append(bean.getJiaomeLeft());
        sb.append(",");
        sb.append(bean.getJiaomoRight());
        sb.append(",");
        sb.append(bean.getHouduLeft());
        sb.append(",");
        sb.append(bean.getHouduRight());
        sb.append(",");
        sb.append(bean.getYanzhouLeft());
        sb.append(",");
        sb.append(bean.getYanzhouRight());
        sb.append(",");
        sb.append(bean.getYanyaLeft());
        sb.append(",");
        sb.append(bean.getYanyaRight());
        sb.append(",");
        sb.append(bean.getXiLie());
        sb.append(",");
        sb.append(bean.getYanDi());
        sb.append(",");
        sb.append(bean.getShaYan());
        sb.append(",");
        sb.append(bean.getJieMoYan());
        sb.append(",");
        sb.append(bean.getSejueLeft());
        sb.append(",");
        sb.append(bean.getSejueRight());
        sb.append(",");
        sb.append(bean.getDanyanLeft());
        sb.append(",");
        sb.append(bean.getDanyanRight());
        sb.append(",");
        sb.append(bean.getYanweiLeft());
        sb.append(",");
        sb.append(bean.getYanweiRight());
        sb.append(",");
        // The same comma and newline cleanup as in generateFile, for the same free-text fields.
        sb.append(bean.getDaijingNote().replace(",","，").replace("\n",""));
        sb.append(",");
        sb.append(bean.getQuNote().replace(",","，").replace("\n",""));
        sb.append(",");
        sb.append(bean.getGlassType());
        sb.append(",");
        sb.append(bean.getOkRight());
        sb.append(",");
        sb.append(bean.getOkLeft());

        sb.append(",");
        sb.append(bean.getHeightl());//身高
        sb.append(",");
        sb.append(bean.getWeight());//体重
        sb.append(",");
        sb.append(bean.getBust());//胸围
        sb.append(",");
        sb.append(bean.getVc());   //肺活量
        sb.append(",");
        sb.append(bean.getShousuo());//收缩压
        sb.append(",");
        sb.append(bean.getShuzhang());  //舒张压
        sb.append(",");

        sb.append(bean.getHeart());   //心
        sb.append(",");
        sb.append(bean.getBloodType());   //血型
        sb.append(",");
        sb.append(bean.getHeartRate());   //脉率
        sb.append(",");
        sb.append(bean.getLung());   //肺
        sb.append(",");
        sb.append(bean.getLiver());   //肝
        sb.append(",");
        sb.append(bean.getSpleen());   //脾
        sb.append(",");
        sb.append(bean.getBloodSugar());//血糖
        sb.append(",");
        sb.append(bean.getEarLeft());  //耳部
        sb.append(",");
        sb.append(bean.getEarRight());
        sb.append(",");
        sb.append(bean.getNoseLeft());//鼻部
        sb.append(",");
        sb.append(bean.getNoseRight());
        sb.append(",");
        sb.append(bean.getTonsil());    //扁桃体
        sb.append(",");
        sb.append(bean.getDecayedTooth()); //龋齿数
        sb.append(",");
        sb.append(bean.getPeriodontal());   //牙周
        sb.append(",");
        sb.append(bean.getHead());   //头部
        sb.append(",");
        sb.append(bean.getNeck());   //颈部
        sb.append(",");
        sb.append(bean.getChest());  //胸部
        sb.append(",");
        sb.append(bean.getSpine());   //脊柱
        sb.append(",");
        sb.append(bean.getLimbs());  //四肢
        sb.append(",");
        sb.append(bean.getSkin());   //皮肤
        sb.append(",");
        sb.append(bean.getLinba());                //淋巴结
        sb.append(",");
        sb.append(bean.getTuberculin().replace(",","，").replace("\n",""));     //结核菌素
        sb.append(",");
        sb.append(bean.getLiverFunction().replace(",","，").replace("\n",""));    //肝功能
        sb.append(",");
        sb.append(bean.getMedicalHistory().replace(",","，").replace("\n",""));    //既往病史
        sb.append(",");
        sb.append(bean.getGeneticHistory().replace(",","，").replace("\n",""));   //遗传史
        sb.append(",");

        sb.append(bean.getJieMo());//结膜
        sb.append(",");
        sb.append(bean.getJiaoMo());//角膜
        sb.append(",");
        sb.append(bean.getJingTi());//晶体
        sb.append(",");
        sb.append(bean.getTongKong());//瞳孔
        sb.append(",");
        sb.append(bean.getYanQiuYunDong());//    眼球运动
        sb.append(",");
        sb.append(bean.getYiChangShiJueXingWei());//    异常视觉行为
        sb.append(",");
        sb.append(bean.getLinChuangYinXiang());//临床印象
        sb.append(",");
        sb.append(bean.getQuGuangjiezhiCanshu());//屈光介质参数

        sb.append(",");
        sb.append(bean.getHeart_souffle());
        sb.append(",");
        sb.append(bean.getBreathsound());
        sb.append(",");
        sb.append(bean.getIs_gongyin());
        sb.append(",");
        sb.append(bean.getThoracic());
        sb.append(",");
        sb.append(bean.getThoracicwaist());
        sb.append(",");
        sb.append(bean.getWaist());
        sb.append(",");
        sb.append(bean.getSpinebends());
        sb.append(",");

        sb.append(bean.getEyeIll());
        sb.append(",");
        sb.append(bean.getEyeIllExt().replace(",","，").replace("\n",""));
        sb.append(",");
        sb.append(bean.getLy_left2());
        sb.append(",");
        sb.append(bean.getLy_right2());
        sb.append(",");
        sb.append(bean.getDj_left2());
        sb.append(",");
        sb.append(bean.getDj_right2());
        sb.append(",");
        sb.append(bean.getQj_l2());
        sb.append(",");
        sb.append(bean.getQj_r2());
        sb.append(",");
        sb.append(bean.getZj_l2());
        sb.append(",");
        sb.append(bean.getZj_r2());
        sb.append(",");
        sb.append(bean.getZw_l2());
        sb.append(",");
        sb.append(bean.getZw_r2());
        sb.append(",");
        sb.append(bean.getRemark2().replace(",","，").replace("\n",""));
        sb.append(",");
        sb.append(bean.getRefraction_remark2().replace(",","，").replace("\n",""));
        sb.append(",");
        sb.append(bean.getGlass_type2());
        sb.append(",");
        sb.append(bean.getOk_right2());
        sb.append(",");
        sb.append(bean.getOk_left2());
        sb.append(",");
        sb.append(bean.getEye_ill2());
        sb.append(",");
        sb.append(bean.getEye_ill_ext2().replace(",","，").replace("\n",""));

        sb.append(",");
        sb.append(bean.getDeciduous_d());
        sb.append(",");
        sb.append(bean.getDeciduous_m());
        sb.append(",");
        sb.append(bean.getDeciduous_f());
        sb.append(",");
        sb.append(bean.getPermanent_D());
        sb.append(",");
        sb.append(bean.getPermanent_M());
        sb.append(",");
        sb.append(bean.getPermanent_F());
        sb.append(",");
        sb.append(bean.getHepatitis());
        sb.append(",");
        sb.append(bean.getNephritis());
        sb.append(",");
        sb.append(bean.getHeartdisease());
        sb.append(",");
        sb.append(bean.getHypertension());
        sb.append(",");
        sb.append(bean.getAnemia());
        sb.append(",");
        sb.append(bean.getDiabetes());
        sb.append(",");
        sb.append(bean.getAllergicasthma());
        sb.append(",");
        sb.append(bean.getDisabled());


        sb.append(",");
        // Height appears a second time in this line, as it does in generateFile.
        sb.append(bean.getHeightl());
        sb.append(",");
        sb.append(bean.getWeightl());
        sb.append(",");
        sb.append(bean.getThoracicl());
        sb.append(",");
        sb.append(bean.getThoracicwaistl());
        sb.append(",");
        sb.append(bean.getWaistl());
        sb.append(",");
        sb.append(bean.getSpinebendsl());
        sb.append(",");
        sb.append(bean.getSystolicpressurel());
        sb.append(",");
        sb.append(bean.getDiastolicpressurel());

        sb.append(",");
        sb.append(bean.getEmission());
        sb.append(",");
        sb.append(bean.getAgeoffirstemission());

        // The builder is logged in full and returned, still ending with "\n\r".
        sb.append("\n\r");
        KLog.e("upload",sb.toString());
        return sb;
    }

}
