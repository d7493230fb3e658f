package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.CheckRecheckBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.CompareUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Screen for entering one student's biometer readings. suoZaiYeMian selects which set of fields
 * the inputs feed: 1 is the first check and 2 is the recheck.
 */
public class SuoWei9000ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    //启动配置
    private Intent mIntent;

    //全局实例对象
    InputMethodManager imm;
    private EditText et_zuo_yan_jiao_mo_zhi_jing, et_you_yan_jiao_mo_zhi_jing, et_qu_explain;
    private TextView et_zuo_yan_yan_zhou_chang_du, et_you_yan_yan_zhou_chang_du, et_zuo_yan_k1, et_you_yan_k1;
    StudentMessageBean mStudentMessageBean;
    CheckRecheckBean mCheckRecheckBean;

    //布局挂件
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private ImageView[] imageViews;
    private ImageView[] imageViews2;
    private RelativeLayout linear1;
    private RelativeLayout linear2;

    //记录左右弹窗的开关状态
    private boolean ischeckl, ischeckr, iszhulclick, iszhurclick = false;

    //全局变量及常量
    private String eyeImgPath = "";
    private List<String> list = new ArrayList<>();

    //学生编号
    private String studentId;

    /**
     * 是否从复测提示框保存
     */
    private boolean RECHECK_SAVE_FROM_DIAGLOG = false;

    /**
     * 1 means the first-check page and 2 means the recheck page. Any other value saves to neither
     * set in postMessage.
     */
    int suoZaiYeMian = 1;

    //初测数据不通过时是否仍然强制上传
    private boolean fuCeRenShiFouQiangZhiShangChuan;

    @Override
    public void onClick(View v) {
        // The K1/K2 buttons for either eye open the same two shared pagers. Only the eye flag
        // differs, so whichever eye opened the pager receives the selection.
        if (v.getId() == R.id.iv_x) {
            finish();
        } else if (v.getId() == R.id.r_tv_k1) {
            linear1.setVisibility(View.VISIBLE);
            linear2.setVisibility(View.GONE);
            // The pager page and the indicator index must stay equal. This needs imageViews to
            // hold at least 6 entries.
            id_view_pager.setCurrentItem(5);
            for (ImageView imageView : imageViews) {
                imageView.setImageResource(R.drawable.viewpager_indicator_gray);
            }
            imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
            ischeckr = true;
            iszhurclick = false;//多弹窗同时加载时弹一个关闭另一个
            ischeckl = false;
            iszhulclick = false;

            // The soft keyboard is hidden so it does not cover the pager popup just shown.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } else if (v.getId() == R.id.linear1) {
            linear1.setVisibility(View.GONE);
            ischeckr = false;
            iszhurclick = false;
            ischeckl = false;
            iszhulclick = false;

            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } else if (v.getId() == R.id.linear2) {
            linear2.setVisibility(View.GONE);
            ischeckr = false;
            iszhurclick = false;
            ischeckl = false;
            iszhulclick = false;

            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } else if (v.getId() == R.id.r_tv_k2) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

            linear2.setVisibility(View.VISIBLE);
            linear1.setVisibility(View.GONE);
            iszhurclick = true;
            ischeckr = false;
            // Page 3 and indicator 3 must match. This needs imageViews2 to hold at least 4
            // entries.
            id_view_pager2.setCurrentItem(3);
            for (ImageView imageView : imageViews2) {
                imageView.setImageResource(R.drawable.viewpager_indicator_gray);
            }
            imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
            ischeckl = false;
            iszhulclick = false;
        } else if (v.getId() == R.id.l_tv_k1) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

            linear1.setVisibility(View.VISIBLE);
            linear2.setVisibility(View.GONE);
            id_view_pager.setCurrentItem(5);
            for (ImageView imageView : imageViews) {
                imageView.setImageResource(R.drawable.viewpager_indicator_gray);
            }
            imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
            ischeckl = true;
            ischeckr = false;
            iszhurclick = false;
            iszhulclick = false;
        } else if (v.getId() == R.id.l_tv_k2) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

            linear2.setVisibility(View.VISIBLE);
            linear1.setVisibility(View.GONE);
            id_view_pager2.setCurrentItem(3);
            for (ImageView imageView : imageViews2) {
                imageView.setImageResource(R.drawable.viewpager_indicator_gray);
            }
            imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
            iszhulclick = true;
            ischeckr = false;
            iszhurclick = false;
            ischeckl = false;
        } else if (v.getId() == R.id.l_sanguang_tv) {
        } else if (v.getId() == R.id.r_sanguang_tv) {
        } else if (v.getId() == R.id.tv_upload) {
            saveAndPostQuGuang();
            Log.e("看看", "看看这是个啥" + eyeImgPath);
        }
    }

    /**
     * Saves the inputs for the current page and checks that the data is complete. Only complete
     * data is compared, saved, and closed. The posted event lets the class table refresh this
     * student's state. Incomplete data only shows a toast and leaves the screen open.
     */
    private void saveAndPostQuGuang() {
        if (suoZaiYeMian == 1) {
            saveOriginCheckData();
        } else {
            saveReCheckData();
        }
        mStudentMessageBean.getChosen().equals("1");
        if (panDuanZhiShiFouQuanMian()) {
            CompareUtil.quGuangFuCeShiFouYouZhi(mStudentMessageBean);
            baoCunTuiChuQuGuang();
            EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
            return;
        }
        ToastUtil.show("请补全信息");
    }

    /**
     * 验光，提交或继续录入
     */
    private void postMessage(String name, String right_qu,
                             String right_zhu, String right_zhou,
                             String left_qu, String left_zhu
    ) {
        // When a recheck is chosen and the first page is showing, the first-check values are
        // stored and the recheck dialog is shown. The method returns before anything is written to
        // the student entity or the database.
        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            //弹出复测提示框
            showNeedRecheckDialog();
            return;
        }
        if (suoZaiYeMian == 1) {
            // The mapping is fixed. The yan_zhou_chang_du views go to Qiu, the k1 views go to Zhu,
            // and the jiao_mo_zhi_jing inputs go to Zhou. The upload parameters qj/zj/zw read
            // these fields back in the same order.
            mCheckRecheckBean.setQiuLeft(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
            mCheckRecheckBean.setQiuRight(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
            mCheckRecheckBean.setZhuLeft(et_zuo_yan_k1.getText().toString().trim());
            mCheckRecheckBean.setZhuRight(et_you_yan_k1.getText().toString().trim());
            mCheckRecheckBean.setZhouLeft(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());
            mCheckRecheckBean.setZhouRight(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());
            mCheckRecheckBean.setQuNote(et_qu_explain.getText().toString().trim());
        } else if (suoZaiYeMian == 2) {
            mCheckRecheckBean.setQiuLeft2(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
            mCheckRecheckBean.setQiuRight2(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
            mCheckRecheckBean.setZhuLeft2(et_zuo_yan_k1.getText().toString().trim());
            mCheckRecheckBean.setZhuRight2(et_you_yan_k1.getText().toString().trim());
            mCheckRecheckBean.setZhouLeft2(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());
            mCheckRecheckBean.setZhouRight2(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());
            mCheckRecheckBean.setQuNote2(et_qu_explain.getText().toString().trim());
        }


        //把录入数据写入学生实体并更新数据库
        mStudentMessageBean.setNewIsScreened("1");
        // Both rounds are copied on every save, whichever page is active. The round not edited
        // here keeps whatever mCheckRecheckBean already held.
        mStudentMessageBean.setQiuLeft(mCheckRecheckBean.getQiuLeft());
        mStudentMessageBean.setQiuRight(mCheckRecheckBean.getQiuRight());
        mStudentMessageBean.setZhuLeft(mCheckRecheckBean.getZhuLeft());
        mStudentMessageBean.setZhuRight(mCheckRecheckBean.getZhuRight());
        mStudentMessageBean.setZhouLeft(mCheckRecheckBean.getZhouLeft());
        mStudentMessageBean.setZhouRight(mCheckRecheckBean.getZhouRight());
        mStudentMessageBean.setQuNote(mCheckRecheckBean.getQuNote());

        mStudentMessageBean.setQj_r2(mCheckRecheckBean.getQiuRight2());
        mStudentMessageBean.setQj_l2(mCheckRecheckBean.getQiuLeft2());
        mStudentMessageBean.setZj_r2(mCheckRecheckBean.getZhuRight2());
        mStudentMessageBean.setZj_l2(mCheckRecheckBean.getZhuLeft2());
        mStudentMessageBean.setZw_r2(mCheckRecheckBean.getZhouRight2());
        mStudentMessageBean.setZw_l2(mCheckRecheckBean.getZhouLeft2());
        mStudentMessageBean.setRefraction_remark2(mCheckRecheckBean.getQuNote2());
        // The entity is updated here, before any picture work, so the typed values persist even if
        // compression or copying fails later.
        mStudentMessageBean.setIsQuGuangCheck("0");
        EApplication.getmDaoSession().update(mStudentMessageBean);


        //清空该学生旧的屈光照片
        try {
            // This clears the folder recorded by the previous save. If that path is not a
            // directory, for example an empty string, commons-io throws IllegalArgumentException,
            // which is caught below and ignored.
            for (Object obj : FileUtils.listFiles(new File(mStudentMessageBean.getQuGuangPics()), null, false)) {
                if (obj instanceof File) {
                    FileUtils.forceDelete((File) obj);
                }
            }
        } catch (IllegalArgumentException e) {
            KLog.i("quGuangPics", "IllegalArgumentException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("quGuangPics", "IllegalArgumentException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        // The timestamp is taken before the asynchronous compression starts, so the callback
        // writes the file under the name chosen at click time.
        String imgPath = System.currentTimeMillis() + "";
        if (list.size() != 0) {
            //每个人单独一个根文件夹
            mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics", Context.MODE_PRIVATE) + File.separator + mIntent.getStringExtra("name"));
            // Only the first picture in list is compressed and kept. ignoreBy(100) leaves files
            // under 100 KB uncompressed, and the filter skips empty paths and GIFs.
            Luban.with(this)
                    .load(list.get(0))
                    .ignoreBy(100)
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            try {
                                // The compressed file is copied into the student's folder as
                                // <timestamp>.jpg, for example 1700000000000.jpg.
                                FileUtils.copyFile(file, new File(mStudentMessageBean.getQuGuangPics() + File.separator + imgPath + ".jpg"));
                            } catch (Exception e) {
                                e.printStackTrace();
                                KLog.i("quGuangPics", "IllegalArgumentException");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show(mStudentMessageBean.getName() + ":保存照片发生错误，请重新拍照或选择图片");
                                    }
                                });
                            }
                            // The upload step runs even when the copy failed, so the measurement
                            // data is never held back by a picture error.
                            uploadAfterLubanCompress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(mStudentMessageBean.getName() + ":图片压缩出错，请重新拍照或选择图片");
                                }
                            });
                            // A compression failure shows a message but still continues to save
                            // and upload the data.
                            uploadAfterLubanCompress();
                        }
                    }).launch();
        } else {
            // With no picture, the stored path is cleared. The next save's listFiles on "" then
            // lands in the IllegalArgumentException branch.
            mStudentMessageBean.setQuGuangPics("");
            uploadAfterLubanCompress();
        }
    }

    /**
     * Writes the student with insertOrReplace and then picks one path: the recheck dialog, an
     * offline save, a single post, or an upload with the picture. Every path that finishes the
     * screen either uploads or queues the student for batch upload.
     */
    private void uploadAfterLubanCompress() {
        //保存数据库，上传。
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);


        //若有后续复测且当前在初测页面，保存初测数据并弹复测框
        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            //弹出复测提示框
            showNeedRecheckDialog();
            return;
        }


        // Offline: every accepted result is queued with the RealNetNoNet batch generator and the
        // screen closes. A rejected result shows the error dialog and stays open, so the user can
        // correct the values.
        if (!NetConnectTools.isNetworkAvailable(this)) {
            // A recheck started normally must pass CompareUtil.compare. A recheck saved from the
            // dialog skips that comparison.
            if (suoZaiYeMian == 2 && !RECHECK_SAVE_FROM_DIAGLOG) {
                if (CompareUtil.compare(mStudentMessageBean)) {
                    MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                } else {
                    showErrorTooBigDialog();
                }
            } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG) {
                MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);
                ToastUtil.show("保存成功");
                UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                finish();
            } else if (suoZaiYeMian == 1) {
                // The first check is accepted when the vision comparison passes, or when
                // fuCeRenShiFouQiangZhiShangChuan forces the upload anyway.
                if (CompareUtil.compareVisionShiFouTongGuo(mStudentMessageBean) || fuCeRenShiFouQiangZhiShangChuan) {
                    MediaUtil.getInstance(this).play(R.raw.data_has_been_saved_to_local);
                    ToastUtil.show("保存成功");
                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBeanRealNetNoNet(mStudentMessageBean);
                    finish();
                } else {
                    showErrorTooBigDialog();
                }
            }
            return;
        }
        if (list.size() == 0) {
            //没有照片时单次上传
            postOnce(mStudentMessageBean);
            return;
        }
        // The first-check page always uploads immediately, without a comparison at this point.
        if (suoZaiYeMian == 1) {
            instantUpload(mStudentMessageBean);
        } else if (suoZaiYeMian == 2 && !RECHECK_SAVE_FROM_DIAGLOG) {
            // Logs the first and second left Qiu values so the two rounds can be matched in the
            // log.
            KLog.i("upload", "upload data is qj_l:" + mCheckRecheckBean.getQiuLeft() + ",qj_l2:" + mCheckRecheckBean.getQiuLeft2());
            // The recheck data must pass CompareUtil.compare before it is sent. Otherwise the
            // error dialog is shown and nothing is uploaded.
            if (CompareUtil.compare(mStudentMessageBean)) {
                ToastUtil.show(mStudentMessageBean.getName() + "的数据正在上传");
                if (list.size() == 0) {
                    //上传一个学生的参数
                    OkHttpUtils
                            .post()
                            .url(AppNetConfig.gxBaseUrl + "doctorUpdateArchive.php")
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
                                public void onError(Call call, Exception e, int id) {
                                    KLog.i("upload", "error while upload without pic");
                                    UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                    MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                    finish();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    KLog.i("upload", response);
                                    //解析返回的json，成功则更新本地数据库并结束本界面
                                    try {
                                        JSONObject json = new JSONObject(response);
                                        // The server reports success with error equal to "-1". Any
                                        // other value counts as a failed upload: the student is
                                        // queued locally and the screen stays open.
                                        if (json.getString("error").equals("-1")) {//上传成功，标记并更新本地数据库
                                            Toast.makeText(SuoWei9000ShengWuCeLiangYiActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                            MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_upload_success);
                                            // isUploaded is set to "1" only after the server
                                            // confirms the upload, so batch upload can skip this
                                            // student.
                                            mStudentMessageBean.setIsUploaded("1");
                                            EApplication.getmDaoSession().update(mStudentMessageBean);
                                            if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
                                                saveOriginCheckData();
                                                //弹出复测提示框
                                                showNeedRecheckDialog();
                                                return;
                                            }
                                            //上传成功则结束界面
                                            finish();
                                        } else {//上传不成功
                                            MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                            Toast.makeText(SuoWei9000ShengWuCeLiangYiActivity.this, "网络不通畅，已在本地保存，请稍后再试或批量上传", Toast.LENGTH_SHORT).show();
                                            UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                        }
                                    } catch (Exception e) {//返回内容不能解析为json，视为上传失败，存入批量上传队列
                                        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
                                        e.printStackTrace();
                                        KLog.i("upload", "upload data without pic exception");
                                        MediaUtil.getInstance(SuoWei9000ShengWuCeLiangYiActivity.this).play(R.raw.data_has_been_saved_to_local);
                                        finish();
                                    }
                                }
                            });

                    finish();
                } else {
                    instantUpload(mStudentMessageBean);
                }
            } else {
                //复测数据比对不合格，弹窗警告
                showErrorTooBigDialog();
            }
        } else if (suoZaiYeMian == 2 && RECHECK_SAVE_FROM_DIAGLOG) {
            //从复测提示框保存时立刻上传
            instantUpload(mStudentMessageBean);
        }


    }


}
