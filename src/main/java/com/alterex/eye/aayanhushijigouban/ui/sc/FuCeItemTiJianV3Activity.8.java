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

public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener
{


    private TextView tv_title;


    private TextView tv_real_top_name;


    private TextView r_tv_qiu;


    private TextView l_tv_qiu;


    private TextView r_tv_zhu;


    private EditText r_tv_zhou;


    private TextView l_tv_zhu;


    private EditText l_tv_zhou;


    private TextView tv_daijing;


    private TextView right_eye_yes;


    private TextView right_eye_no;


    private TextView left_eye_yes;


    private TextView left_eye_no;


    private LinearLayout ll_okjing;


    private LinearLayout ll_jiaozhengshili;


    private SharedPreferences mSharedPreferences;


    private boolean hasLeft = false, hasRight = false;


    private boolean isScaningScreen = false;


    private boolean isUniversity = false;


    private StudentMessageBean studentInfo;

    private String mWorkOn;
    private String mFormatTag;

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

    private String glass_type_str = "";

    /**
     * Each glasses type decides which result views accept taps and which sections show. Type "4"
     * (no glasses) clears and disables the corrected-vision cells, because there is no corrected
     * value to enter. Any value outside "1"-"4" leaves the views as they were.
     */
    private void setGlassTypeViews() {
        if ("1".equals(glass_type_str)) {
            right_eye_yes.setOnClickListener(this);
            left_eye_yes.setOnClickListener(this);
            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);
            ll_okjing.setVisibility(View.GONE);
            tv_daijing.setText("框架眼镜");
            // The corrected-vision section is shown only when the "JZSL" preference is on, and
            // only for frame or contact lenses.
            if (SPUtil.getBoolean("JZSL",false)){
                ll_jiaozhengshili.setVisibility(View.VISIBLE);
            }else {
                ll_jiaozhengshili.setVisibility(View.GONE);
            }
        } else if ("2".equals(glass_type_str)) {
            right_eye_yes.setOnClickListener(this);
            left_eye_yes.setOnClickListener(this);
            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);
            tv_daijing.setText("隐形眼镜");
            if (SPUtil.getBoolean("JZSL",false)){
                ll_jiaozhengshili.setVisibility(View.VISIBLE);
            }else {
                ll_jiaozhengshili.setVisibility(View.GONE);
            }
            ll_okjing.setVisibility(View.GONE);
        }else if("3".equals(glass_type_str)){
            right_eye_yes.setOnClickListener(this);
            left_eye_yes.setOnClickListener(this);
            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);

            tv_daijing.setText("夜戴角膜塑形镜");
            ll_jiaozhengshili.setVisibility(View.GONE);
            // The orthokeratology section needs both the "SL" and "JMSXJDS" preferences to be on.
            if (SPUtil.getBoolean("SL",false) && SPUtil.getBoolean("JMSXJDS",false)){
                ll_okjing.setVisibility(View.VISIBLE);
            }else{
                ll_okjing.setVisibility(View.GONE);
            }

        } else if ("4".equals(glass_type_str)) {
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

    /**
     * Tag "1" maps to 正常 and "2" to 异常. Tag "3" is returned unchanged, and anything else,
     * including null, becomes an empty string.
     */
    private String normalTextByTag(String tag) {
        if ("1".equals(tag))
            return "正常";
        if ("2".equals(tag))
            return "异常";
        if ("3".equals(tag))
            return tag;
        return "";
    }

    /**
     * When "no underlying disease" is selected, every disease field is cleared to "" instead of
     * "0". This keeps "not asked" distinct from "answered no"; each field is otherwise "1" or "0".
     */
    private void jiBingShiSave() {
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

    private void fillView() {
        // An empty study year is read as 0, which is never in the university range; a non-numeric
        // value throws NumberFormatException.
        int studentYear = Integer.valueOf(TextUtils.isEmpty(studentInfo.getStudentYear()) ? "0" : studentInfo.getStudentYear());
        // Only years 41 to 49 mark the student as university. The flag is only ever set to true
        // here, never cleared.
        if (studentYear > 40 && studentYear < 50) {
            isUniversity = true;
        }
        tv_title.setText("数据采集（复测）");
        tv_real_top_name.setText(studentInfo.getName()+"  "+ Utils.JiaMiShenFenZhengHao22(studentInfo.getCardId()));
        // getCardId() must be non-null here, since Log.e rejects a null message.
        Log.e("test",studentInfo.getCardId());

        jiChuJianChaStateSet();
        initYanKeState();
    }


    private void initData() {
        Gson gson = new Gson();
        mSharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);

        isScaningScreen = getIntent().getBooleanExtra("SCAN_QRCODE_SCREEN", false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent event) {
        // Events without a name or value are ignored, so the casts below only see populated
        // events.
        if (event == null) return;
        if (event.getName() == null) return;
        if (event.getValue() == null) return;

        // The list is read by fixed position: 0-2 are right-eye sphere, cylinder and axis, 3-5 the
        // same for the left eye, so it must hold at least six entries or get() throws. Only the
        // sphere and cylinder slots are required; an empty axis is written as "0" below.
        if (event.getName().equals("WEI_LUN2_RESULT")) {
            List<String> list = (List<String>) event.getValue();
            if (TextUtils.isEmpty(list.get(0))||TextUtils.isEmpty(list.get(1))
                    ||TextUtils.isEmpty(list.get(3))||TextUtils.isEmpty(list.get(4))){
                ToastUtil.show("数据异常，请重新测量或者手动输入");
                return;
            }
            // Spaces are removed from the sphere and cylinder values before they are shown, so
            // padded device output does not reach the fields.
            String rightQuguang = list.get(0).replace(" ", "");
            String rightSphriical = list.get(1).replace(" ", "");
            String rightAxis = list.get(2);
            String leftQuguang = list.get(3).replace(" ", "");
            String leftSphriical = list.get(4).replace(" ", "");
            String leftAxis = list.get(5);

            r_tv_qiu.setText(rightQuguang);
            r_tv_zhu.setText(rightSphriical);
            if (!TextUtils.isEmpty(list.get(2))) {
                r_tv_zhou.setText(rightAxis.replace(" ", ""));
            }else{
                r_tv_zhou.setText("0");
            }
            l_tv_qiu.setText(leftQuguang);
            l_tv_zhu.setText(leftSphriical);
            if (!TextUtils.isEmpty(list.get(5))) {
                l_tv_zhou.setText(leftAxis.replace(" ", ""));
            }else{
                l_tv_zhou.setText("0");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        }
        // Unlike the list above, nothing here is checked for emptiness, and each entry must be
        // non-null because trim() is called on all six before any view is touched.
        if (event.getName().equals("WEI_QIN_RESULT")) {
            List<String> list = (List<String>) event.getValue();
            String rightQuguang = list.get(0).trim();
            String rightSphriical = list.get(1).trim();
            String rightAxis = list.get(2).trim();
            String leftQuguang = list.get(3).trim();
            String leftSphriical = list.get(4).trim();
            String leftAxis = list.get(5).trim();

            r_tv_qiu.setText(rightQuguang);
            r_tv_zhu.setText(rightSphriical);
            r_tv_zhou.setText(rightAxis);

            l_tv_qiu.setText(leftQuguang);
            l_tv_zhu.setText(leftSphriical);
            l_tv_zhou.setText(leftAxis);
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

        }

        if (event.getName().equals("LIANG_DIAN")) {
            ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
        }

    }

    @Subscribe
    public void onEventMainThread(String data) {
        if (data.contains("suowei800data")) {
            SUOWEIBean suoweiBean = GsonTools.changeGsonToBean(data.replace("suowei800data", ""), SUOWEIBean.class);
            //获取到球镜、柱镜、轴位的数值
            if (!hasLeft || !hasRight) {
                String ax;
                // An axis containing "999" is shown as "0"; the check is a substring match, so any
                // value containing those digits is replaced.
                if (suoweiBean.getAx().contains("999")) {
                    ax = "0";
                } else {
                    ax = suoweiBean.getAx();
                }
                if ("1".equals(suoweiBean.getIsLeft())) {
                    //l左眼
                    hasLeft = true;
                    // The "<" and ">" markers around the reading are stripped so that only the
                    // number reaches the field.
                    l_tv_qiu.setText(suoweiBean.getDs().replace(">", "").replace("<", ""));
                    l_tv_zhu.setText(suoweiBean.getDc().replace(">", "").replace("<", ""));
                    l_tv_zhou.setText(ax);
                } else if ("0".equals(suoweiBean.getIsLeft())) {
                    //r右眼
                    hasRight = true;
                    r_tv_qiu.setText(suoweiBean.getDs().replace(">", "").replace("<", ""));
                    r_tv_zhu.setText(suoweiBean.getDc().replace(">", "").replace("<", ""));
                    r_tv_zhou.setText(ax);
                }
            }
            if (hasLeft && hasRight) {
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                //数据获取完毕
                //开始去光...
                scroll2QuGuang();

                // Resetting both flags after the pair is handled lets the next left/right pair be
                // accepted; without it, later readings would never be shown.
                hasLeft = false;
                hasRight = false;
            }

        } else if (data.contains("eyerobodata")) {
            //检测完毕后,返回报告数据，进行解析
            EyeRoboBean.ReportVOListBean mResult = GsonTools.changeGsonToBean(data.replace("eyerobodata", ""), EyeRoboBean.ReportVOListBean.class);
            // A payload that cannot be parsed into a report shows a toast instead of leaving stale
            // values without notice.
            if (mResult != null) {
                String r_qiujing = mResult.getRightSph();
                String r_zhujing = mResult.getRightCyl();
                String r_zhouwei = mResult.getRightAxis();

                String l_qiujing = mResult.getLeftSph();
                String l_zhujing = mResult.getLeftCyl();
                String l_zhouwei = mResult.getLeftAxis();

                r_tv_qiu.setText(r_qiujing);
                l_tv_qiu.setText(l_qiujing);
                r_tv_zhu.setText(r_zhujing);
                l_tv_zhu.setText(l_zhujing);
                r_tv_zhou.setText(r_zhouwei);
                l_tv_zhou.setText(l_zhouwei);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

            } else {
                Toast.makeText(this, "无可解析数据", Toast.LENGTH_LONG).show();
            }


        } else if (data.contains("SOCKET_GENERAL_RESULT")) {
            String generalJson = data.replace("SOCKET_GENERAL_RESULT", "");
            // mWorkOn must be set before a socket result arrives, otherwise equals() is called on
            // null. Results for any other device value are dropped without feedback.
            if (mWorkOn.equals("AN_SHI_KANG")) {
                //安视康验光仪
                AnShiKangResultBean anShiKangResultBean = GsonTools.changeGsonToBean(generalJson, AnShiKangResultBean.class);

                String r_qiujing = anShiKangResultBean.getRightSph();
                String r_zhujing = anShiKangResultBean.getRightCyl();
                String r_zhouwei = anShiKangResultBean.getRightAx();

                String l_qiujing = anShiKangResultBean.getLeftSph();
                String l_zhujing = anShiKangResultBean.getLeftCyl();
                String l_zhouwei = anShiKangResultBean.getLeftAx();
                r_tv_qiu.setText(r_qiujing);
                l_tv_qiu.setText(l_qiujing);
                r_tv_zhu.setText(r_zhujing);
                l_tv_zhu.setText(l_zhujing);
                r_tv_zhou.setText(r_zhouwei);
                l_tv_zhou.setText(l_zhouwei);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }
        } else if (data.contains("wanlingsl100")) {
            String generalJson = data.replace("wanlingsl100", "");
            WanLingSl100ResultData wanLingSl100ResultData = GsonTools.changeGsonToBean(generalJson, WanLingSl100ResultData.class);
            List<WanLingSl100ResultData.ItemsDTO> items = wanLingSl100ResultData.getItems();
            // Only the first item is used, so the list must be non-empty or get(0) throws.
            WanLingSl100ResultData.ItemsDTO itemsDTO = items.get(0);
            String r_qiujing = itemsDTO.getRDS();
            String r_zhujing = itemsDTO.getRDC();
            String r_zhouwei = itemsDTO.getRAxis();

            String l_qiujing = itemsDTO.getLDS();
            String l_zhujing = itemsDTO.getLDC();
            String l_zhouwei = itemsDTO.getLAxis();
            r_tv_qiu.setText(r_qiujing);
            l_tv_qiu.setText(l_qiujing);
            r_tv_zhu.setText(r_zhujing);
            l_tv_zhu.setText(l_zhujing);
            r_tv_zhou.setText(r_zhouwei);
            l_tv_zhou.setText(l_zhouwei);

            // Both branches currently write the same vision values, so mFormatTag only has to be
            // non-null here; the ">" prefix is removed and an empty reading clears the field.
            if (mFormatTag.equals("1")) {
                right_eye_no.setText(!TextUtils.isEmpty(itemsDTO.getRVision()) ? itemsDTO.getRVision().replace(">", "") : "");
                left_eye_no.setText(!TextUtils.isEmpty(itemsDTO.getLVision()) ? itemsDTO.getLVision().replace(">", "") : "");

            } else {
                right_eye_no.setText(!TextUtils.isEmpty(itemsDTO.getRVision()) ? itemsDTO.getRVision().replace(">", "") : "");
                left_eye_no.setText(!TextUtils.isEmpty(itemsDTO.getLVision()) ? itemsDTO.getLVision().replace(">", "") : "");

            }

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

        }
    }



}
