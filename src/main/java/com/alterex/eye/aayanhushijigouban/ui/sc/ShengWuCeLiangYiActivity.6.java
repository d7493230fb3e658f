package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.NDKALBean;
import com.alterex.eye.aayanhushijigouban.bean.NDKAcdBean;
import com.alterex.eye.aayanhushijigouban.bean.NDKKmBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperExternalItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.CompareUtil;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import java.math.BigDecimal;

// This file is an excerpt of a larger class. It covers the screen's data loading,
// value conversion, saving of the two check passes, and click handling.
// Members used here but declared elsewhere in the class:
//   private boolean panDuanZhiShiFouQuanMian()
public class ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private AsuperExternalItemsBean superBean;
    private String mWorkOn;
    private int                          suoZaiYeMian = 1;
    private ShowDialogUtil               mShowDialogUtil;
    private StudentMessageBean           mStudentMessageBean;
    private TextView                     tv_upload_optometry_sheet, tv_get_data_500;

    private String fileString = "";
    private LinearLayout                 ll_origin_check;
    private LinearLayout                 ll_recheck;
    private TextView                     tv_title;
    private View                         v_check_line_origin_check;
    private View v_check_line_recheck;
    private ImageView tv_check;

    private EditText et_you_yan_yan_zhou_chang_du, et_you_yan_yan_zhou_chang_dusd, et_you_yan_jiao_mo_qu_lv, et_you_yan_qulvk1, et_you_yan_qulvk2, et_you_yan_qulvavg, et_you_yan_jiao_mo_zhi_jing, et_you_yan_qian_fang_shen_du, et_you_yan_jiao_mo_houdu, et_you_yan_jingti_houdu, et_you_yan_zhoulvbi, et_you_yan_tongkongzhijing;
    private EditText et_zuo_yan_yan_zhou_chang_du, et_zuo_yan_yan_zhou_chang_dusd, et_zuo_yan_jiao_mo_qu_lv, et_zuo_yan_qulvk1, et_zuo_yan_qulvk2, et_zuo_yan_qulvavg, et_zuo_yan_jiao_mo_zhi_jing, et_zuo_yan_qian_fang_shen_du, et_zuo_yan_jiao_mo_houdu, et_zuo_yan_jingti_houdu, et_zuo_yan_zhoulvbi, et_zuo_yan_tongkongzhijing;
    private EditText et_qu_explain;
    private SharedPreferences mPreferences;

    /**
     * 设置前房深度
     *
     * @param acdBean
     */
    private void setACDDatas(NDKAcdBean acdBean) {
        // Device results can arrive off the main thread, so the views are updated inside
        // runOnUiThread. A field is overwritten only when the device sent non-empty content, so
        // blank readings keep what the user typed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKAcdBean.ACDBean.RBean.TypicalBean.MACDBean macdr = null;
                NDKAcdBean.ACDBean.LBean.TypicalBean.MACDBean macdl = null;

                // A side missing from the result is skipped, but a present side is expected to
                // carry Typical and MACD.
                if (acdBean.getACD().getR() != null) {
                    macdr = acdBean.getACD().getR().getTypical().getMACD();
                }
                if (acdBean.getACD().getL() != null) {
                    macdl = acdBean.getACD().getL().getTypical().getMACD();
                }
                if (macdr != null && !TextUtils.isEmpty(macdr.getContent())) {
                    et_you_yan_qian_fang_shen_du.setText(macdr.getContent());
                }
                if (macdl != null && !TextUtils.isEmpty(macdl.getContent())) {
                    et_zuo_yan_qian_fang_shen_du.setText(macdl.getContent());
                }
            }
        });
    }

    /**
     * 设置角膜曲率
     *
     * @param kmBean
     */
    private void setKmDatas(NDKKmBean kmBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKKmBean.MeasureBean.KMBean.RBean.TypicalBean.R1Bean.PowerBean     powerBeanR1   = null;
                NDKKmBean.MeasureBean.KMBean.RBean.TypicalBean.R2Bean.PowerBean     powerBeanR2   = null;
                NDKKmBean.MeasureBean.KMBean.RBean.TypicalBean.AverageBean.PowerBean powerBeanAlgR = null;
                NDKKmBean.MeasureBean.KMBean.LBean.TypicalBean.R1Bean.PowerBean     powerBeanL1   = null;
                NDKKmBean.MeasureBean.KMBean.LBean.TypicalBean.R2Bean.PowerBean     powerBeanL2   = null;
                NDKKmBean.MeasureBean.KMBean.LBean.TypicalBean.AverageBean.PowerBean powerBeanAlgL = null;

                // Only the first KM entry is read. A missing R or L side leaves that side's fields
                // untouched, but an empty KM list, or a missing Typical, R1, R2 or Average object,
                // throws instead of being skipped.
                if (kmBean.getMeasure().getKM().get(0).getR() != null) {
                    powerBeanR1 = kmBean.getMeasure().getKM().get(0).getR().getTypical().getR1().getPower();
                }
                if (kmBean.getMeasure().getKM().get(0).getR() != null) {
                    powerBeanR2 = kmBean.getMeasure().getKM().get(0).getR().getTypical().getR2().getPower();
                }
                if (kmBean.getMeasure().getKM().get(0).getL() != null) {
                    powerBeanL1 = kmBean.getMeasure().getKM().get(0).getL().getTypical().getR1().getPower();
                }
                if (kmBean.getMeasure().getKM().get(0).getL() != null) {
                    powerBeanL2 = kmBean.getMeasure().getKM().get(0).getL().getTypical().getR2().getPower();
                }
                if (kmBean.getMeasure().getKM().get(0).getR() != null) {
                    powerBeanAlgR = kmBean.getMeasure().getKM().get(0).getR().getTypical().getAverage().getPower();
                }
                if (kmBean.getMeasure().getKM().get(0).getL() != null) {
                    powerBeanAlgL = kmBean.getMeasure().getKM().get(0).getL().getTypical().getAverage().getPower();
                }
                //右眼
                if (powerBeanR1 != null && !TextUtils.isEmpty(powerBeanR1.getContent())) {
                    et_you_yan_qulvk1.setText(powerBeanR1.getContent());
                }
                if (powerBeanR2 != null && !TextUtils.isEmpty(powerBeanR2.getContent())) {
                    et_you_yan_qulvk2.setText(powerBeanR2.getContent());
                }
                //左眼
                if (powerBeanL1 != null && !TextUtils.isEmpty(powerBeanL1.getContent())) {
                    et_zuo_yan_qulvk1.setText(powerBeanL1.getContent());
                }
                if (powerBeanL2 != null && !TextUtils.isEmpty(powerBeanL2.getContent())) {
                    et_zuo_yan_qulvk2.setText(powerBeanL2.getContent());
                }
                if (powerBeanAlgR != null && !TextUtils.isEmpty(powerBeanAlgR.getContent())) {
                    et_you_yan_qulvavg.setText(powerBeanAlgR.getContent());
                }
                if (powerBeanAlgL != null && !TextUtils.isEmpty(powerBeanAlgL.getContent())) {
                    et_zuo_yan_qulvavg.setText(powerBeanAlgL.getContent());
                }
            }
        });
    }

    /**
     * 设置眼轴
     *
     * @param alBean
     */
    private void setALDatas(NDKALBean alBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NDKALBean.ALBean.RBean.TypicalBean.AxialLengthBean axialLengthBeanR1 = null;
                NDKALBean.ALBean.LBean.TypicalBean.AxialLengthBean axialLengthBeanL1 = null;
                // As with the other device readers, only a missing R or L side is tolerated.
                // Typical must be present for any side that is returned.
                if (alBean.getAL().getR() != null) {
                    axialLengthBeanR1 = alBean.getAL().getR().getTypical().getAxialLength();
                }
                if (alBean.getAL().getL() != null) {
                    axialLengthBeanL1 = alBean.getAL().getL().getTypical().getAxialLength();
                }
                if (axialLengthBeanR1 != null && !TextUtils.isEmpty(axialLengthBeanR1.getContent())) {
                    et_you_yan_yan_zhou_chang_du.setText(axialLengthBeanR1.getContent());
                }
                if (axialLengthBeanL1 != null && !TextUtils.isEmpty(axialLengthBeanL1.getContent())) {
                    et_zuo_yan_yan_zhou_chang_du.setText(axialLengthBeanL1.getContent());
                }
            }
        });
    }

    private void initDeviceChoose() {
        mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        // The selected biometer type persists in the "data" preferences file and defaults to
        // "IOLMASTER500" when nothing has been stored.
        mWorkOn = mPreferences.getString("SHENGWUCELIANGYI_TYPE", "IOLMASTER500");
        Log.e("testest", mWorkOn);
    }

    private void fillViewWithGlide() {
        Glide.with(this).load(R.drawable.check).into(tv_check);
    }


    /**
     * 保存第二次检测
     */
    private void saveReCheckData() {
        mStudentMessageBean.setQj_r2(et_you_yan_yan_zhou_chang_du.getText().toString().trim());
        mStudentMessageBean.setQj_l2(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim());
        mStudentMessageBean.setZj_r2(et_you_yan_jiao_mo_qu_lv.getText().toString().trim());
        mStudentMessageBean.setZj_l2(et_zuo_yan_jiao_mo_qu_lv.getText().toString().trim());
        mStudentMessageBean.setZw_r2(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());
        mStudentMessageBean.setZw_l2(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());
        mStudentMessageBean.setRefraction_remark2(et_qu_explain.getText().toString().trim());
    }

    /**
     * 保存原检测数据
     */
    private void saveOriginCheckData() {
        // Writing the origin pass also stores "0" in this check flag and the current fileString,
        // even when no file was chosen; in that case fileString is still its initial empty value.
        mStudentMessageBean.setIsShengWuCeLiangYiCheck("0");
        mStudentMessageBean.setSheng_wu_master_500_file_txt(fileString);

        // Eye-axis, K1, K2, average curvature and anterior chamber depth are normalised to two
        // decimals. Corneal diameter and corneal thickness are stored exactly as typed.
        mStudentMessageBean.setYanzhouRight(zhuanHuan(et_you_yan_yan_zhou_chang_du.getText().toString().trim(), 2));//右眼眼轴长度
        mStudentMessageBean.setYanzhouLeft(zhuanHuan(et_zuo_yan_yan_zhou_chang_du.getText().toString().trim(), 2));//左眼眼轴长度
        mStudentMessageBean.setYou_yan_k1(zhuanHuan(et_you_yan_qulvk1.getText().toString().trim(), 2));//右眼曲率k1
        mStudentMessageBean.setZuo_yan_k1(zhuanHuan(et_zuo_yan_qulvk1.getText().toString().trim(), 2));//左眼曲率k1
        mStudentMessageBean.setYou_yan_k2(zhuanHuan(et_you_yan_qulvk2.getText().toString().trim(), 2));//右眼曲率k2
        mStudentMessageBean.setZuo_yan_k2(zhuanHuan(et_zuo_yan_qulvk2.getText().toString().trim(), 2));//左眼曲率k2

        mStudentMessageBean.setJiaomoRight(zhuanHuan(et_you_yan_qulvavg.getText().toString().trim(), 2));//右眼曲率平均
        mStudentMessageBean.setJiaomeLeft(zhuanHuan(et_zuo_yan_qulvavg.getText().toString().trim(), 2));//左眼曲率平均

        mStudentMessageBean.setJmzj_r(et_you_yan_jiao_mo_zhi_jing.getText().toString().trim());//右眼角膜直径
        mStudentMessageBean.setJmzj_l(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().trim());//左眼角膜直径
        mStudentMessageBean.setQfsd_l(zhuanHuan(et_zuo_yan_qian_fang_shen_du.getText().toString().trim(), 2));
        mStudentMessageBean.setQfsd_r(zhuanHuan(et_you_yan_qian_fang_shen_du.getText().toString().trim(), 2));
        mStudentMessageBean.setHouduRight(et_you_yan_jiao_mo_houdu.getText().toString().trim());//右眼角膜厚度
        mStudentMessageBean.setHouduLeft(et_zuo_yan_jiao_mo_houdu.getText().toString().trim());

        // These lens-thickness, axis-SD, axis-ratio and pupil values go into superBean rather than
        // the student bean. They only reach the student bean through the JSON string built at the
        // end of this method, so that serialisation must stay after every superBean setter.
        superBean.setJingtihouduRight(zhuanHuan(et_you_yan_jingti_houdu.getText().toString().trim(), 2));//右眼晶体厚度
        superBean.setJingtihouduLeft(zhuanHuan(et_zuo_yan_jingti_houdu.getText().toString().trim(), 2));//左眼晶体厚度
        superBean.setYanzhouSdRight(zhuanHuan(et_you_yan_yan_zhou_chang_dusd.getText().toString().trim(), 2));
        superBean.setYanzhouSdLeft(zhuanHuan(et_zuo_yan_yan_zhou_chang_dusd.getText().toString().trim(), 2));
        superBean.setZhoulvbiRight(zhuanHuan(et_you_yan_zhoulvbi.getText().toString().trim(), 2));//右眼轴率比
        superBean.setZhoulvbiLeft(zhuanHuan(et_zuo_yan_zhoulvbi.getText().toString().trim(), 2));//左眼轴率比
        superBean.setTongkongzhijingRight(zhuanHuan(et_you_yan_tongkongzhijing.getText().toString().trim(), 2));//右眼瞳孔直径
        superBean.setTongkongzhijingLeft(zhuanHuan(et_zuo_yan_tongkongzhijing.getText().toString().trim(), 2));//左眼瞳孔直径
        mStudentMessageBean.setSuperExternalJsonItems(GsonTools.createGsonString(superBean));
    }

    /**
     * Rounds a numeric entry to the given number of decimal places, rounding half up: "23.456"
     * with bit 2 gives "23.46", and "23" gives "23.00". An empty string and "999" are returned
     * unchanged, so neither gains trailing zeros. Text that BigDecimal cannot parse raises an
     * error dialog and is then returned unchanged, so a bad entry is still stored as typed.
     */
    private String zhuanHuan(String countStr, int bit) {
        if ("".equals(countStr) || "999".equals(countStr)) {
            return countStr;
        }
        try {
            BigDecimal countBigDecimal = new BigDecimal(countStr);
            BigDecimal v_tvBigDecimal = countBigDecimal.setScale(bit, BigDecimal.ROUND_HALF_UP);
            return v_tvBigDecimal.toString();
        } catch (Exception e) {
            mShowDialogUtil.showErrorMsg(this, "数据错误：" + e.getMessage());
        }
        return countStr;
    }

    /**
     * 使用复检数据填充界面
     */
    private void fillWithRecheckData() {
        // The recheck pass reuses the same eye-axis, curvature and diameter inputs as the origin
        // pass, but reads the recheck getters. The other EditTexts keep whatever they were
        // showing.
        et_you_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getQj_r2());
        et_zuo_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getQj_l2());
        et_you_yan_jiao_mo_qu_lv.setText(mStudentMessageBean.getZj_r2());
        et_zuo_yan_jiao_mo_qu_lv.setText(mStudentMessageBean.getZj_l2());
        et_you_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZw_r2());
        et_zuo_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZw_l2());
        et_qu_explain.setText(mStudentMessageBean.getRefraction_remark2());
    }

    /**
     * 使用原始数据填充界面
     */

    private void fillWithOriginCheckData() {
        // The origin pass is refilled from the QiuRight/ZhuRight/ZhouRight getters, not from the
        // Yanzhou/Jiaomo setters used in saveOriginCheckData, so these values do not necessarily
        // match what was just saved.
        et_you_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getQiuRight());
        et_zuo_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getQiuLeft());
        et_you_yan_jiao_mo_qu_lv.setText(mStudentMessageBean.getZhuRight());
        et_zuo_yan_jiao_mo_qu_lv.setText(mStudentMessageBean.getZhuLeft());
        et_you_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZhouRight());
        et_zuo_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZhouLeft());
        et_qu_explain.setText(mStudentMessageBean.getQuNote());
    }

    /**
     * 初始化控件事件
     */
    private void initEvent() {
        ll_recheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to the recheck tab only works from the origin tab. The origin values
                // are saved first, so they are kept even when the check below refuses the switch
                // and the screen stays on the origin tab.
                if (suoZaiYeMian == 1) {
                    saveOriginCheckData();
                    if (panDuanZhiShiFouQuanMian()) {
                        v_check_line_origin_check.setBackgroundResource(R.color.white_30);
                        v_check_line_recheck.setBackgroundResource(R.color.mainColor);
                        fillWithRecheckData();
                        suoZaiYeMian = 2;
                    }
                }
            }
        });
        ll_origin_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recheck values are saved before the check, because panDuanZhiShiFouQuanMian
                // may read them from the bean.
                if (suoZaiYeMian == 1) {//原始界面点击没反应
                    return;
                }
                saveReCheckData();
                if (panDuanZhiShiFouQuanMian()) {
                    saveReCheckData();
                    v_check_line_recheck.setBackgroundResource(R.color.white_30);
                    v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                    fillWithOriginCheckData();
                    // suoZaiYeMian is 1 for the origin tab and 2 for the recheck tab. Each
                    // listener sets it only after the underline colours and field contents have
                    // been switched.
                    suoZaiYeMian = 1;
                } else {
                    // When the completeness check fails, the origin tab is still allowed if
                    // CompareUtil reports the recheck fields of the bean as all empty. Otherwise
                    // the screen stays on the recheck tab.
                    boolean isquanKong = CompareUtil.quGuangFuCeShiFouQuanKong(mStudentMessageBean);
                    if (isquanKong) {
                        v_check_line_recheck.setBackgroundResource(R.color.white_30);
                        v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                        fillWithOriginCheckData();
                        suoZaiYeMian = 1;
                    }
                }
            }
        });
    }

    /**
     * 初始化布局
     */
    private void initView() {

        tv_title = findViewById(R.id.tv_title);
        tv_check = findViewById(R.id.tv_check);
        v_check_line_origin_check = findViewById(R.id.v_check_line_origin_check);
        v_check_line_recheck = findViewById(R.id.v_check_line_recheck);
        ll_origin_check = findViewById(R.id.ll_origin_check);
        ll_recheck = findViewById(R.id.ll_recheck);
        tv_get_data_500 = findViewById(R.id.tv_get_data_500);
        // The data-fetch button goes to this activity's own onClick, while the upload button below
        // uses its own listener.
        tv_get_data_500.setOnClickListener(this);
        tv_upload_optometry_sheet = (TextView) findViewById(R.id.tv_see_details);
        tv_upload_optometry_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result of this single-image gallery pick comes back under request code 188,
                // which the result handler must match.
                PictureSelector.create(ShengWuCeLiangYiActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .forResult(188);
            }
        });
    }

}
