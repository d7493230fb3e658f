package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.AnShiKangResultBean;
import com.alterex.eye.aayanhushijigouban.bean.MuLeV2ResultData;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.bean.WanLingSl100ResultData;
import com.alterex.eye.aayanhushijigouban.model.EyeRoboBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.wl.SUOWEIBean;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/*
 * Handles the glass-type selection buttons and the intake of measurement
 * results from several devices.
 */
public class FuCeItemActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private LinearLayout ll_su_degree;

    private TextView l_tv_qiu, l_tv_zhu;
    private EditText l_tv_zhou;
    private TextView r_tv_qiu, r_tv_zhu;
    private EditText r_tv_zhou;

    private String mFormatTag;

    private SharedPreferences mSharedPreferences;

    private TextView tv_check_yes, tv_check_no, tv_check_yin, tv_check_su;
    private TextView right_eye_yes, left_eye_yes;
    private TextView right_eye_no, left_eye_no;

    private String finalGlassType;//矫正方式，大学生固定为5
    /**
     * Checked only for SOCKET_GENERAL_RESULT messages, where it decides which bean the payload is
     * parsed into.
     */
    private String mWorkOn;//WorkOn 标识当前检测的设备是哪一台
    /**
     * These flags are set per eye as suowei800 readings arrive and are both cleared once a full
     * pair has been applied.
     */
    private boolean hasLeft = false;
    private boolean hasRight = false;


    @BindView(R.id.ll_chuan_jin_jian_cha)
    LinearLayout ll_chuan_jin_jian_cha;


    @BindView(R.id.tv_shili_notice)
    TextView tv_shili_notice;

    @BindView(R.id.new_grid_lin2)
    RelativeLayout new_grid_lin2;



    @BindView(R.id.tv_shili_notice_university)
    TextView tv_shili_notice_university;

    private boolean isUniversity = false;//是否是大学生

    private StudentMessageBean bean = new StudentMessageBean();

    //传校正方式参数过来
    private void setCurrentGlassType(String type) {
        // In university mode the with-glasses buttons are greyed out and made unclickable. The
        // uncorrected buttons stay active.
        if (isUniversity){  //大学生验光，固定类型为5
            new_grid_lin2.setVisibility(View.GONE); //隐藏切镜

            tv_shili_notice.setVisibility(View.GONE);
            ll_chuan_jin_jian_cha.setVisibility(View.GONE);
            tv_shili_notice_university.setVisibility(View.VISIBLE);


            right_eye_yes.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            left_eye_yes.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            //设置rightEyeYes和leftEyeYes点击事件为不生效
            right_eye_yes.setOnClickListener(null);
            left_eye_yes.setOnClickListener(null);

            right_eye_no.setBackgroundColor(getResources().getColor(R.color.white));
            left_eye_no.setBackgroundColor(getResources().getColor(R.color.white));

            //设置rightEyeNo和leftEyeNo点击事件为生效
            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);

            finalGlassType = "5";
            // This return skips the final assignment, so type is never stored in university mode.
            return;

        }else if ("1".equals(type)) {
            right_eye_yes.setBackgroundColor(getResources().getColor(R.color.white));
            left_eye_yes.setBackgroundColor(getResources().getColor(R.color.white));
            //设置rightEyeYes和leftEyeYes点击事件为生效
            right_eye_yes.setOnClickListener(this);
            left_eye_yes.setOnClickListener(this);

            right_eye_no.setBackgroundColor(getResources().getColor(R.color.white));
            left_eye_no.setBackgroundColor(getResources().getColor(R.color.white));

            //设置rightEyeNo和leftEyeNo点击事件为生效
            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);

            tv_check_yes.setBackgroundResource(R.drawable.bg_jiancha_green);  //选中的背景色
            tv_check_yes.setTextColor(getResources().getColor(R.color.white));

        } else if ("2".equals(type)) {
            right_eye_yes.setBackgroundColor(getResources().getColor(R.color.white));
            left_eye_yes.setBackgroundColor(getResources().getColor(R.color.white));

            //设置rightEyeYes和leftEyeYes点击事件为生效
            right_eye_yes.setOnClickListener(this);
            left_eye_yes.setOnClickListener(this);

            right_eye_no.setBackgroundColor(getResources().getColor(R.color.white));
            left_eye_no.setBackgroundColor(getResources().getColor(R.color.white));

            //设置rightEyeNo和leftEyeNo点击事件为生效
            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);

            tv_check_yin.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_check_yin.setTextColor(getResources().getColor(R.color.white));

        } else if ("3".equals(type)) {
            right_eye_yes.setBackgroundColor(getResources().getColor(R.color.white));
            left_eye_yes.setBackgroundColor(getResources().getColor(R.color.white));
            //设置rightEyeYes和leftEyeYes点击事件为生效
            right_eye_yes.setOnClickListener(this);
            left_eye_yes.setOnClickListener(this);

            // Type "3" is the only case that disables the uncorrected buttons, and it is also the
            // only case that shows ll_su_degree.
            right_eye_no.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            left_eye_no.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            //设置rightEyeNo和leftEyeNo点击事件为不生效
            right_eye_no.setOnClickListener(null);
            left_eye_no.setOnClickListener(null);

            tv_check_su.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_check_su.setTextColor(getResources().getColor(R.color.white));

            ll_su_degree.setVisibility(View.VISIBLE);

        } else {
            //设置rightEyeYes和leftEyeYes背景颜色
            right_eye_yes.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            left_eye_yes.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            //设置rightEyeYes和leftEyeYes点击事件为不生效
            right_eye_yes.setOnClickListener(null);
            left_eye_yes.setOnClickListener(null);

            right_eye_no.setBackgroundColor(getResources().getColor(R.color.white));
            left_eye_no.setBackgroundColor(getResources().getColor(R.color.white));

            //设置rightEyeNo和leftEyeNo点击事件为生效
            right_eye_no.setOnClickListener(this);
            left_eye_no.setOnClickListener(this);

            // Any type other than "1", "2" or "3" highlights the no-correction option.
            tv_check_no.setBackgroundResource(R.drawable.bg_jiancha_green);
            tv_check_no.setTextColor(getResources().getColor(R.color.white));

            // 其他类型统一记为4
            finalGlassType = "4";
            // This return keeps an unrecognised type from being stored.
            return;
        }

        // This point is reached only for "1", "2" and "3".
        finalGlassType = type;
    }

    //设置所有的校正方式为默认
    private void setAllDefaultGlassType() {
        tv_check_yes.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_check_no.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_check_yin.setBackgroundResource(R.drawable.bg_jiancha_light_gray);
        tv_check_su.setBackgroundResource(R.drawable.bg_jiancha_light_gray);

        tv_check_yes.setTextColor(getResources().getColor(R.color.black));
        tv_check_no.setTextColor(getResources().getColor(R.color.black));
        tv_check_yin.setTextColor(getResources().getColor(R.color.black));
        tv_check_su.setTextColor(getResources().getColor(R.color.black));

        ll_su_degree.setVisibility(View.GONE);

    }

    private void initData() {
        new Gson();
        // Uses a private preferences file named "data".
        mSharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
    }

    /**
     * Each message is routed by the first tag it contains, checked in this order, and the tag is
     * stripped before the rest is parsed as JSON. A message carrying none of the tags is ignored.
     */
    @Subscribe
    public void onEventMainThread(String msg) {
        // The suowei800 device reports one eye per message. The isLeft value "1" fills the left
        // fields and "0" fills the right fields; any other value fills neither eye.
        if (msg.contains("suowei800data")) {
            SUOWEIBean suoWeiModel = GsonTools.changeGsonToBean(msg.replace("suowei800data", ""), SUOWEIBean.class);
            // New readings are taken only while at least one eye is still missing. A repeated
            // reading for the same eye overwrites that eye's fields.
            if (!hasLeft || !hasRight) {
                String las = "";
                // Any axis containing "999" is shown as "0" instead of the raw value.
                if (suoWeiModel.getAx().contains("999")) {
                    las = "0";
                } else {
                    las = suoWeiModel.getAx();
                }
                if ("1".equals(suoWeiModel.getIsLeft())) {
                    hasLeft = true;
                    // Sphere and cylinder come with "<" and ">" markers, which are removed so that
                    // only the number is shown.
                    l_tv_qiu.setText(suoWeiModel.getDs().replace(">", "").replace("<", ""));
                    l_tv_zhu.setText(suoWeiModel.getDc().replace(">", "").replace("<", ""));
                    l_tv_zhou.setText(las);
                } else if ("0".equals(suoWeiModel.getIsLeft())) {
                    hasRight = true;
                    r_tv_qiu.setText(suoWeiModel.getDs().replace(">", "").replace("<", ""));
                    r_tv_zhu.setText(suoWeiModel.getDc().replace(">", "").replace("<", ""));
                    r_tv_zhou.setText(las);
                }
            }

            // Once both eyes have arrived, the sync sound plays and the view scrolls. Both flags
            // are then cleared, so the next pair starts fresh.
            if (hasLeft && hasRight) {
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                scroll2QuGuang();
                hasLeft = false;
                hasRight = false;
            }
        } else if (msg.contains("eyerobodata")) {
            // A single message fills both eyes at once. The sync sound plays only when the parse
            // result is not null.
            EyeRoboBean.ReportVOListBean eyeRoboBean = GsonTools.changeGsonToBean(msg.replace("eyerobodata", ""), EyeRoboBean.ReportVOListBean.class);
            if (eyeRoboBean != null) {
                String rightSph = eyeRoboBean.getRightSph();
                String rightCyl = eyeRoboBean.getRightCyl();
                String rightAxis = eyeRoboBean.getRightAxis();
                String leftSph = eyeRoboBean.getLeftSph();
                String leftCyl = eyeRoboBean.getLeftCyl();
                String leftAxis = eyeRoboBean.getLeftAxis();
                r_tv_qiu.setText(rightSph);
                l_tv_qiu.setText(leftSph);
                r_tv_zhu.setText(rightCyl);
                l_tv_zhu.setText(leftCyl);
                r_tv_zhou.setText(rightAxis);
                l_tv_zhou.setText(leftAxis);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            } else {
                Toast.makeText(this, "无可解析数据", Toast.LENGTH_LONG).show();
            }
        } else if (msg.contains("SOCKET_GENERAL_RESULT")) {
            String strInfo = msg.replace("SOCKET_GENERAL_RESULT", "");
            // General socket results are applied only when the active device is AN_SHI_KANG.
            // Otherwise the message is dropped without any notice.
            if (mWorkOn.equals("AN_SHI_KANG")) {
                AnShiKangResultBean anShiKangResultBean = GsonTools.changeGsonToBean(strInfo, AnShiKangResultBean.class);
                String rightSph = anShiKangResultBean.getRightSph();
                String rightCyl = anShiKangResultBean.getRightCyl();
                String rightAx = anShiKangResultBean.getRightAx();
                String leftSph = anShiKangResultBean.getLeftSph();
                String leftCyl = anShiKangResultBean.getLeftCyl();
                String leftAx = anShiKangResultBean.getLeftAx();
                r_tv_qiu.setText(rightSph);
                l_tv_qiu.setText(leftSph);
                r_tv_zhu.setText(rightCyl);
                l_tv_zhu.setText(leftCyl);
                r_tv_zhou.setText(rightAx);
                l_tv_zhou.setText(leftAx);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }
        }else if (msg.contains("wanlingsl100")){
            // Only the first entry in items is read. Any further entries are ignored.
            WanLingSl100ResultData wanLingSl100ResultData = GsonTools.changeGsonToBean(msg.replace("wanlingsl100", ""), WanLingSl100ResultData.class);
            List<WanLingSl100ResultData.ItemsDTO> items = wanLingSl100ResultData.getItems();
            WanLingSl100ResultData.ItemsDTO s = items.get(0);
            String rightSph = s.getRDS();
            String rightCyl = s.getRDC();
            String rightAx = s.getRAxis();

            String leftSph = s.getLDS();
            String leftCyl = s.getLDC();
            String leftAx = s.getLAxis();

            r_tv_qiu.setText(rightSph);
            l_tv_qiu.setText(leftSph);
            r_tv_zhu.setText(rightCyl);
            l_tv_zhu.setText(leftCyl);
            r_tv_zhou.setText(rightAx);
            l_tv_zhou.setText(leftAx);

            if (mFormatTag.equals("1")) {
                // Uncorrected vision has ">" removed. An empty or null value clears the field
                // instead of leaving the old text in place.
                right_eye_no.setText(!TextUtils.isEmpty(s.getRVision()) ? s.getRVision().replace(">", "") : "");
                left_eye_no.setText(!TextUtils.isEmpty(s.getLVision()) ? s.getLVision().replace(">", "") : "");
            }else{
                right_eye_no.setText(!TextUtils.isEmpty(s.getRVision()) ? s.getRVision().replace(">", "") : "");
                left_eye_no.setText(!TextUtils.isEmpty(s.getLVision()) ? s.getLVision().replace(">", "") : "");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        } else if (msg.contains("MULE_DINGZHI_A")) {
            // Only the first report in reportVOList is read. Its vision values also fill the
            // uncorrected-vision fields.
            MuLeV2ResultData muLeV2ResultData = GsonTools.changeGsonToBean(msg.replace("MULE_DINGZHI_A", ""), MuLeV2ResultData.class);
            List<MuLeV2ResultData.ReportVOListDTO> reportVOList = muLeV2ResultData.getReportVOList();
            MuLeV2ResultData.ReportVOListDTO s = reportVOList.get(0);
            String rightSph = s.getRightSph();
            String rightCyl = s.getRightCyl();
            String rightAx = s.getRightAxis();
            String leftSph = s.getLeftSph();
            String leftCyl = s.getLeftCyl();
            String leftAx = s.getLeftAxis();

            r_tv_qiu.setText(rightSph);
            l_tv_qiu.setText(leftSph);
            r_tv_zhu.setText(rightCyl);
            l_tv_zhu.setText(leftCyl);
            r_tv_zhou.setText(rightAx);
            l_tv_zhou.setText(leftAx);
            //牧乐的裸眼视力
            right_eye_no.setText(!TextUtils.isEmpty(s.getRightVision()) ? s.getRightVision().replace(">", ""):"");
            left_eye_no.setText(!TextUtils.isEmpty(s.getLeftVision()) ? s.getLeftVision().replace(">", ""):"");

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        }
    }
}
