package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Screen for entering the two eyes' sphere, cylinder and axis values, with an optional photo; it
 * saves them to the student record and hands off to the upload step.
 */
public class YanDiXiangJiActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private ImageView[] imageViews;
    private ImageView[] imageViews2;
    //页面标识
    int suoZaiYeMian =1;
    private RelativeLayout linear2;
    private RelativeLayout linear1;
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private TextView l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private TextView r_tv_qiu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;
    InputMethodManager imm;

    private String left_jinshi;
    private String right_jinshi;
    private String left_jyuanshi;
    private String right_yuanshi;
    private String left_sanguang;
    private String right_sanguang;

    private EditText et_qu_explain;
    /**
     * At most one of these four flags is true after a value field is tapped; it records which side
     * and which field the open picker belongs to. Closing a picker clears all four.
     */
    private boolean ischeckr =false;
    private boolean iszhurclick=false;
    private boolean ischeckl =false;
    private boolean iszhulclick=false;

    CheckRecheckBean mCheckRecheckBean;
    private Intent mIntent;
    StudentMessageBean mStudentMessageBean;
    private String eyeImgPath = "";
    /**
     * Only the first entry is compressed and kept as the photo.
     */
    private List<String> list = new ArrayList<>();

    @Override
    public void onClick(View v) {
        // Handle item clicks here.
        switch (v.getId()) {
            case R.id.tv_back:
                YanDiXiangJiActivitySC.this.finish();
                break;
            // Opens the first picker on page 5 and lights its indicator, so imageViews needs at
            // least six entries.
            case R.id.r_tv_k1:
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                id_view_pager.setCurrentItem(5);
                for(ImageView v1:imageViews){
                    v1.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckr=true;
                iszhurclick=false;
                ischeckl=false;
                iszhulclick=false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            // Tapping the overlay closes it and clears every field flag, so a later pick targets
            // no field until one is tapped again.
            case R.id.linear1:
                linear1.setVisibility(View.GONE);
                ischeckr=false;
                iszhurclick=false;
                ischeckl=false;
                iszhulclick=false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.linear2:
                linear2.setVisibility(View.GONE);
                ischeckr=false;
                iszhurclick=false;
                ischeckl=false;
                iszhulclick=false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            // Opens the second picker on page 3, so imageViews2 needs at least four entries.
            case R.id.r_tv_k2:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                iszhurclick=true;
                ischeckr=false;
                id_view_pager2.setCurrentItem(3);
                for(ImageView v1:imageViews2){
                    v1.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckl=false;
                iszhulclick=false;
                break;
            case R.id.l_tv_k1:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                id_view_pager.setCurrentItem(5);
                for(ImageView v1:imageViews){
                    v1.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckl=true;
                ischeckr=false;
                iszhurclick=false;
                iszhulclick=false;
                break;
            case R.id.l_tv_k2:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                id_view_pager2.setCurrentItem(3);
                for(ImageView v1:imageViews2){
                    v1.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
                iszhulclick=true;
                ischeckr=false;
                iszhurclick=false;
                ischeckl=false;
                break;
            case R.id.l_sanguang_tv:
            case R.id.r_sanguang_tv:
                break;
            case R.id.tv_upload:
                saveAndPostQuGuang();

                KLog.e("看看","看看这是个啥"+eyeImgPath);
                break;
            default:
                break;
        }
    }

    /**
     * The page value picks which saved set is refreshed; the event is then posted so listeners can
     * refresh the class table state.
     */
    private void saveAndPostQuGuang() {
        if(suoZaiYeMian==1){
            saveOriginCheckData();
        } else {
            saveReCheckData();
        }
        baoCunTuiChuQuGuang();
        EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
    }

    /**
     * Checks run in a fixed order and stop at the first empty field, so only one toast shows per
     * attempt. Values are trimmed first, so whitespace alone counts as empty. The sanguang fields
     * are read from the axis inputs.
     */
    private boolean panDuanZhiShiFouQuanMian() {
        left_jinshi = l_tv_qiu.getText().toString().trim();
        right_jinshi = r_tv_qiu.getText().toString().trim();
        left_jyuanshi = l_tv_zhu.getText().toString().trim();
        right_yuanshi = r_tv_zhu.getText().toString().trim();
        left_sanguang = l_tv_zhou.getText().toString().trim();
        right_sanguang = r_tv_zhou.getText().toString().trim();

        if (left_jinshi != null && left_jinshi.equals("")) {
            Toast.makeText(YanDiXiangJiActivitySC.this, "左眼球镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (right_jinshi != null && right_jinshi.equals("")) {
            Toast.makeText(YanDiXiangJiActivitySC.this, "右眼球镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (left_jyuanshi != null && left_jyuanshi.equals("")) {
            Toast.makeText(YanDiXiangJiActivitySC.this, "左眼柱镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (right_yuanshi != null && right_yuanshi.equals("")) {
            Toast.makeText(YanDiXiangJiActivitySC.this, "右眼柱镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (left_sanguang != null && left_sanguang.equals("")) {
            Toast.makeText(YanDiXiangJiActivitySC.this, "左眼轴位不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (right_sanguang != null && right_sanguang.equals("")) {
            Toast.makeText(YanDiXiangJiActivitySC.this, "右眼轴位不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * The parameters are not read; every value is taken again from the views.
     */
    private void postMessage(String left_jinshi, String right_jinshi, String left_jyuanshi, String right_yuanshi, String left_sanguang, String right_sanguang) {
        // A first check marked "1" is saved and the recheck dialog is shown instead of uploading.
        if (mCheckRecheckBean.getChosen().equals("1") && suoZaiYeMian == 1) {
            saveOriginCheckData();
            showNeedRecheckDialog();
        } else {
            if (suoZaiYeMian == 1) {
                mCheckRecheckBean.setQiuLeft(l_tv_qiu.getText().toString().trim());
                mCheckRecheckBean.setQiuRight(r_tv_qiu.getText().toString().trim());
                mCheckRecheckBean.setZhuLeft(l_tv_zhu.getText().toString().trim());
                mCheckRecheckBean.setZhuRight(r_tv_zhu.getText().toString().trim());
                mCheckRecheckBean.setZhouLeft(l_tv_zhou.getText().toString().trim());
                mCheckRecheckBean.setZhouRight(r_tv_zhou.getText().toString().trim());
                mCheckRecheckBean.setQuNote(et_qu_explain.getText().toString().trim());
            } else if (suoZaiYeMian == 2) {
                mCheckRecheckBean.setQiuLeft2(l_tv_qiu.getText().toString().trim());
                mCheckRecheckBean.setQiuRight2(r_tv_qiu.getText().toString().trim());
                mCheckRecheckBean.setZhuLeft2(l_tv_zhu.getText().toString().trim());
                mCheckRecheckBean.setZhuRight2(r_tv_zhu.getText().toString().trim());
                mCheckRecheckBean.setZhouLeft2(l_tv_zhou.getText().toString().trim());
                mCheckRecheckBean.setZhouRight2(r_tv_zhou.getText().toString().trim());
                mCheckRecheckBean.setQuNote2(et_qu_explain.getText().toString().trim());
            }

            // Both the first and second sets are copied from the check bean whatever the page, so
            // the set not edited here keeps its earlier values.
            mStudentMessageBean.setNewIsScreened("1");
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

            mStudentMessageBean.setIsQuGuangCheck("0");
            // The record is written before the photo work, so the values persist even if
            // compression or copying fails.
            EApplication.getmDaoSession().update(mStudentMessageBean);
            //清除之前已保存照片
            try {
                // Null filters with false list every file directly in the folder, without
                // subfolders.
                for (Object file : FileUtils.listFiles(new File(mStudentMessageBean.getQuGuangPics()), null, false)) {
                    if (file instanceof File)
                        FileUtils.forceDelete((File) file);
                }
            } catch (IllegalArgumentException e){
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

            // The timestamp is taken once so the copied file keeps one name, for example
            // 1700000000000.jpg.
            final String name = System.currentTimeMillis() + "";
            if (list.size() != 0) {
                // Photos go in an app-private folder named after the name extra, so each student
                // gets a separate folder.
                mStudentMessageBean.setQuGuangPics(getDir("QuGuangPics", Context.MODE_PRIVATE)
                        + File.separator + mIntent.getStringExtra("name"));

                Luban.with(this)
                        .load(list.get(0))
                        .ignoreBy(100)
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                // Empty paths and GIF files are not compressed.
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {

                                // A failed copy only shows a toast; the upload still runs with the
                                // values already saved.
                                try {
                                    FileUtils.copyFile(file, new File(mStudentMessageBean.getQuGuangPics() + File.separator + name + ".jpg"));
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
                                uploadAfterLubanCompress();
                            }
                        }).launch();
            } else {
                // With no photo the stored path is cleared, so a later save finds no folder and
                // skips the old-file cleanup.
                mStudentMessageBean.setQuGuangPics("");
                uploadAfterLubanCompress();
            }
        }
    }

}
