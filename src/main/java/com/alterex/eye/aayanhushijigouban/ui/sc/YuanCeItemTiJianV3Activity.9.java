package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.AnShiKangResultBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.bean.WanLingSl100ResultData;
import com.alterex.eye.aayanhushijigouban.model.EyeRoboBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.wl.SUOWEIBean;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private StudentMessageBean studentInfo;
    private SharedPreferences mSharedPreferences;
    private String mWorkOn;

    private TextView l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private TextView r_tv_qiu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;
    private TextView tv_daijing;
    private TextView tv_real_top_name;
    private TextView tv_title;

    private LinearLayout ll_jiaozhengshili;
    private TextView left_eye_yes, left_eye_no, right_eye_no, right_eye_yes;
    private String mShiFouTiaoFuCeReal = "";
    private boolean hasLeft = false;
    private boolean hasRight = false;
    private boolean isScaningScreen = false;
    //大学生
    private boolean isUniversity = false;
    private boolean isBabyGarden = false;
    private String mFormatTag;

    private LinearLayout ll_okjing;

    /**
     * Configures the eye-test controls for glass_type_str: "1" frame, "2" contact, "3" overnight
     * orthokeratology, "4" no glasses. Any other value leaves the views unchanged.
     */
    private void setGlassTypeViews(){

        if ("1".equals(glass_type_str)) {
            right_eye_yes.setOnClickListener(this);
            left_eye_yes.setOnClickListener(this);
            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);
            ll_okjing.setVisibility(View.GONE);
            tv_daijing.setText("框架眼镜");
            //是否开启校正视力
            if (SPUtil.getBoolean("JZSL", false)) {
                ll_jiaozhengshili.setVisibility(View.VISIBLE);
            } else {
                ll_jiaozhengshili.setVisibility(View.GONE);
            }

        } else if ("2".equals(glass_type_str)) {
            right_eye_yes.setOnClickListener(this);
            left_eye_yes.setOnClickListener(this);
            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);
            tv_daijing.setText("隐形眼镜");
            if (SPUtil.getBoolean("JZSL", false)) {
                ll_jiaozhengshili.setVisibility(View.VISIBLE);
            } else {
                ll_jiaozhengshili.setVisibility(View.GONE);
            }
            ll_okjing.setVisibility(View.GONE);
        } else if ("3".equals(glass_type_str)) {
            right_eye_yes.setOnClickListener(this);
            left_eye_yes.setOnClickListener(this);
            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);
            tv_daijing.setText("夜戴角膜塑形镜");
            ll_jiaozhengshili.setVisibility(View.GONE);
            // The orthokeratology section needs both the SL and JMSXJDS preferences enabled.
            if (SPUtil.getBoolean("SL", false) && SPUtil.getBoolean("JMSXJDS", false)) {
                ll_okjing.setVisibility(View.VISIBLE);

            } else {
                ll_okjing.setVisibility(View.GONE);
            }

        } else if ("4".equals(glass_type_str)) {
            // Without glasses there is no corrected reading, so the "yes" fields are cleared and
            // made unclickable. Only the uncorrected fields stay active.
            right_eye_yes.setOnClickListener(null);
            left_eye_yes.setOnClickListener(null);

            right_eye_yes.setText("");
            left_eye_yes.setText("");

            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);
            tv_daijing.setText("不戴镜");
            ll_okjing.setVisibility(View.GONE);
            ll_jiaozhengshili.setVisibility(View.GONE);
        }
    }

    /*******
     * 眼镜类型
     */
    private String glass_type_str = "";

    /**
     * Maps "1" to normal and "2" to abnormal, and returns "3" unchanged. Any other tag, including
     * null, gives "".
     */
    private String normalTextByTag(String tag) {
        String str = "";
        if ("1".equals(tag)) {
            str = "正常";
        } else if ("2".equals(tag)) {
            str = "异常";
        } else if ("3".equals(tag)) {
            str = tag;
        }
        return str;
    }

    /**
     * 疾病史保存
     */
    private void jiBingShiSave() {
        // When "no underlying disease" is selected, every disease field is stored as "" rather
        // than "0". This keeps "none declared" distinct from "each answered no".
        if (tv_has_not_under_disease_state) {
            studentInfo.setHepatitis("");
            studentInfo.setNephritis("");
            studentInfo.setHeartdisease("");
            studentInfo.setHypertension("");
            studentInfo.setAnemia("");
            studentInfo.setDiabetes("");
            studentInfo.setAllergicasthma("");
            studentInfo.setDisabled("");
        } else {
            studentInfo.setHepatitis(tv_gan_yan_a_state ? "1" : "0");
            studentInfo.setNephritis(tv_shen_yan_a_state ? "1" : "0");
            studentInfo.setHeartdisease(tv_xin_zang_bing_a_state ? "1" : "0");
            studentInfo.setHypertension(tv_gao_xue_ya_a_state ? "1" : "0");
            studentInfo.setAnemia(tv_pin_xue_a_state ? "1" : "0");
            studentInfo.setDiabetes(tv_tang_niao_bing_a_state ? "1" : "0");
            studentInfo.setAllergicasthma(tv_guo_min_xing_xiao_chuan_a_state ? "1" : "0");
            studentInfo.setDisabled(tv_shen_ti_can_ji_a_state ? "1" : "0");
        }
    }

    private StudentMessageBean bean = new StudentMessageBean();
    private boolean tv_has_not_under_disease_state = false;
    private boolean tv_gan_yan_a_state = false;
    private boolean tv_shen_yan_a_state = false;
    private boolean tv_xin_zang_bing_a_state = false;
    private boolean tv_gao_xue_ya_a_state = false;
    private boolean tv_pin_xue_a_state = false;
    private boolean tv_tang_niao_bing_a_state = false;
    private boolean tv_guo_min_xing_xiao_chuan_a_state = false;
    private boolean tv_shen_ti_can_ji_a_state = false;

    /***
     * 填充界面
     */

    private void fillView() {
        // studentYear is read as a plain number, and an empty value counts as 0. A non-numeric
        // value throws NumberFormatException. Values from 41 to 49 mark a university student and
        // 51 to 59 a kindergarten child; 40, 50 and 60 set neither. The flags are only ever set to
        // true here, never cleared.
        int age = Integer.valueOf(TextUtils.isEmpty(studentInfo.getStudentYear())? "0":studentInfo.getStudentYear()).intValue();
        //大学生
        if(age > 40 && age < 50){
            isUniversity = true;
        }
        // 幼儿园
        if(age > 50 && age < 60){
            isBabyGarden = true;
        }

        tv_title.setText("数据采集（原测）");
        tv_real_top_name.setText(studentInfo.getName() + "  " + Utils.JiaMiShenFenZhengHao22(studentInfo.getCardId()));

        Log.e("test",studentInfo.getCardId());
        jiChuJianChaStateSet();
        neikeValueSet();
        waikeSetValue();
        shengzhikeSetValue();
        initWuGuanKeState();
        initYanKeState();
        initKouQiangKeState();
        jianyashiyanSetValue();
        // SPUtil.get may return null, so the value is normalized to "" and later string checks
        // always see a non-null value.
        mShiFouTiaoFuCeReal = (String) SPUtil.get("SHI_FOU_TIAO_FU_CE", "");
        if (mShiFouTiaoFuCeReal == null) {
            mShiFouTiaoFuCeReal = "";
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        new Gson();
        mSharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        // isScaningScreen is true only when the launching intent passes SCAN_QRCODE_SCREEN as
        // true.
        isScaningScreen = getIntent().getBooleanExtra("SCAN_QRCODE_SCREEN", false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent event) {
        // Events with no name or value are ignored. The value is cast to List<String>, so a
        // publisher of these names must send that type.
        if (event != null && event.getName() != null && event.getValue() != null) {
            if (event.getName().equals("WEI_LUN2_RESULT")) {
                List<String> value = (List<String>) event.getValue();
                // Indices 0, 1, 3 and 4 (right and left sphere and cylinder) are required, but 2
                // and 5 (axes) may be empty and fall back to "0". The list must hold at least six
                // entries or get() throws.
                if (TextUtils.isEmpty(value.get(0)) || TextUtils.isEmpty(value.get(1)) || TextUtils.isEmpty(value.get(3)) || TextUtils.isEmpty(value.get(4))) {
                    ToastUtil.show("数据异常，请重新测量或者手动输入");
                    return;
                }
                r_tv_qiu.setText(value.get(0).replace(" ", ""));
                r_tv_zhu.setText(value.get(1).replace(" ", ""));
                if (!TextUtils.isEmpty(value.get(2))) {
                    r_tv_zhou.setText(value.get(2).replace(" ", ""));
                } else {
                    r_tv_zhou.setText("0");
                }

                l_tv_qiu.setText(value.get(3).replace(" ", ""));
                l_tv_zhu.setText(value.get(4).replace(" ", ""));
                if (!TextUtils.isEmpty(value.get(5))) {
                    l_tv_zhou.setText(value.get(5).replace(" ", ""));
                } else {
                    l_tv_zhou.setText("0");
                }

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }

            // Unlike WEI_LUN2_RESULT, this branch has no emptiness check. It needs a list of at
            // least six non-null strings.
            if (event.getName().equals("WEI_QIN_RESULT")) {
                List<String> value = (List<String>) event.getValue();
                r_tv_qiu.setText(value.get(0).trim());
                r_tv_zhu.setText(value.get(1).trim());
                r_tv_zhou.setText(value.get(2).trim());

                l_tv_qiu.setText(value.get(3).trim());
                l_tv_zhu.setText(value.get(4).trim());
                l_tv_zhou.setText(value.get(5).trim());
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }

            if (event.getName().equals("LIANG_DIAN")) {
                ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
            }
        }
    }

    /******************
     * 接收设备测量数据
     *
     * @param message
     */


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String message) {

        /********
         * suowei800
         ***********/
        if (message.contains("suowei800data")) {

            // The marker is removed from the message, leaving the JSON body for Gson.
            String json = message.replace("suowei800data", "");
            SUOWEIBean st = GsonTools.changeGsonToBean(json, SUOWEIBean.class);

            // Each suowei800 message carries one eye. Readings are taken until both eyes have
            // arrived; a repeat of the same eye before the other overwrites its fields, because
            // the flag only blocks once both are set.
            if (!hasLeft || !hasRight) {
                String zhou = "";
                // An axis containing "999" is shown as 0 rather than as the raw value.
                if (st.getAx().contains("999")) {
                    zhou = "0";
                } else {
                    zhou = st.getAx();
                }

                //左眼
                if ("1".equals(st.getIsLeft())) {
                    hasLeft = true;

                    // The "<" and ">" markers are stripped so only the numeric part reaches the
                    // field.
                    l_tv_qiu.setText(st.getDs().replace(">", "").replace("<", ""));
                    l_tv_zhu.setText(st.getDc().replace(">", "").replace("<", ""));
                    l_tv_zhou.setText(zhou);
                } else if ("0".equals(st.getIsLeft())) {
                    hasRight = true;
                    r_tv_qiu.setText(st.getDs().replace(">", "").replace("<", ""));
                    r_tv_zhu.setText(st.getDc().replace(">", "").replace("<", ""));
                    r_tv_zhou.setText(zhou);
                }
            }
            // Once both eyes are in, the sound plays, the view scrolls, and both flags are cleared
            // so the next pair starts fresh. Without the reset, later readings would be ignored.
            if (hasLeft && hasRight) {
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                scroll2QuGuang();
                hasLeft = false;
                hasRight = false;
            }
        }
        /******
         * eyerobo
         *********/
        else if (message.contains("eyerobodata")) {
            // A null parse result shows a toast instead of filling the fields.
            EyeRoboBean.ReportVOListBean s = GsonTools.changeGsonToBean(message.replace("eyerobodata", ""), EyeRoboBean.ReportVOListBean.class);

            if (s != null) {

                String Ds_R = s.getRightSph();
                String Dc_R = s.getRightCyl();
                String Ax_R = s.getRightAxis();

                String Ds_L = s.getLeftSph();
                String Dc_L = s.getLeftCyl();
                String Ax_L = s.getLeftAxis();

                r_tv_qiu.setText(Ds_R);
                l_tv_qiu.setText(Ds_L);

                r_tv_zhu.setText(Dc_R);
                l_tv_zhu.setText(Dc_L);

                r_tv_zhou.setText(Ax_R);
                l_tv_zhou.setText(Ax_L);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

            } else {
                Toast.makeText(YuanCeItemTiJianV3Activity.this, "无可解析数据", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * 安视康
         */
        else if (message.contains("SOCKET_GENERAL_RESULT")) {

            String json = message.replace("SOCKET_GENERAL_RESULT", "");

            // The AN_SHI_KANG branch applies only when mWorkOn equals "AN_SHI_KANG"; any other
            // value drops the message without feedback. mWorkOn must be set before such a message
            // arrives, or equals() throws on null.
            if (mWorkOn.equals("AN_SHI_KANG")) {
                AnShiKangResultBean anShiKangResultBean = GsonTools.changeGsonToBean(json, AnShiKangResultBean.class);

                String Ds_R = anShiKangResultBean.getRightSph();
                String Dc_R = anShiKangResultBean.getRightCyl();
                String Ax_R = anShiKangResultBean.getRightAx();

                String Ds_L = anShiKangResultBean.getLeftSph();
                String Dc_L = anShiKangResultBean.getLeftCyl();
                String Ax_L = anShiKangResultBean.getLeftAx();

                r_tv_qiu.setText(Ds_R);
                l_tv_qiu.setText(Ds_L);
                r_tv_zhu.setText(Dc_R);
                l_tv_zhu.setText(Dc_L);
                r_tv_zhou.setText(Ax_R);
                l_tv_zhou.setText(Ax_L);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }

        }

        /**
         * 万灵sl100
         */

        else if (message.contains("wanlingsl100")) {

            String json = message.replace("wanlingsl100", "");
            WanLingSl100ResultData wanLingSl100ResultData = GsonTools.changeGsonToBean(json, WanLingSl100ResultData.class);
            // Only the first item is used. An empty or missing items list throws here.
            WanLingSl100ResultData.ItemsDTO itemsDTO = wanLingSl100ResultData.getItems().get(0);

            String Ds_R = itemsDTO.getRDS();
            String Dc_R = itemsDTO.getRDC();
            String Ax_R = itemsDTO.getRAxis();

            String Ds_L = itemsDTO.getLDS();
            String Dc_L = itemsDTO.getLDC();
            String Ax_L = itemsDTO.getLAxis();

            r_tv_qiu.setText(Ds_R);
            l_tv_qiu.setText(Ds_L);
            r_tv_zhu.setText(Dc_R);
            l_tv_zhu.setText(Dc_L);
            r_tv_zhou.setText(Ax_R);
            l_tv_zhou.setText(Ax_L);

            // Both branches currently fill the uncorrected vision fields in the same way,
            // stripping ">" and using "" when empty. mFormatTag must be non-null here.
            if (mFormatTag.equals("1")){
                right_eye_no.setText(!TextUtils.isEmpty(itemsDTO.getRVision()) ? itemsDTO.getRVision().replace(">","") :"");
                left_eye_no.setText(!TextUtils.isEmpty(itemsDTO.getLVision()) ? itemsDTO.getLVision().replace(">","") : "");
            }else {
                right_eye_no.setText(!TextUtils.isEmpty(itemsDTO.getRVision()) ? itemsDTO.getRVision().replace(">","") :"");
                left_eye_no.setText(!TextUtils.isEmpty(itemsDTO.getLVision()) ? itemsDTO.getLVision().replace(">","") :"");
            }


            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        }
    }


}
