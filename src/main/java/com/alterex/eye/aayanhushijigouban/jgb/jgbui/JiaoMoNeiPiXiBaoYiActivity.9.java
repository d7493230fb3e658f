package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.Sw7000ResultBean;
import com.alterex.eye.aayanhushijigouban.bean.WanLinStarEyesResultBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen that fills corneal measurement fields for both eyes from device results that arrive as
 * EventBus string events. "you_yan" fields hold the right eye and "zuo_yan" fields the left eye,
 * as the in-code comments 右眼 and 左眼 mark.
 */
public class JiaoMoNeiPiXiBaoYiActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_you_yan_num;
    private EditText et_you_yan_cd;
    private EditText et_you_yan_avg;
    private EditText et_you_yan_sd;
    private EditText et_you_yan_sem;
    private EditText et_you_yan_cv;
    private EditText et_you_yan_max;
    private EditText et_you_yan_min;
    private EditText et_you_yan_6a;
    private EditText et_you_yan_cct;
    private EditText et_zuo_yan_num;
    private EditText et_zuo_yan_cd;
    private EditText et_zuo_yan_avg;
    private EditText et_zuo_yan_sd;
    private EditText et_zuo_yan_sem;
    private EditText et_zuo_yan_cv;
    private EditText et_zuo_yan_max;
    private EditText et_zuo_yan_min;
    private EditText et_zuo_yan_6a;
    private EditText et_zuo_yan_cct;
    private EditText et_you_yan_0_100;
    private EditText et_you_yan_100_175;
    private EditText et_you_yan_175_250;
    private EditText et_you_yan_250_325;
    private EditText et_you_yan_325_400;
    private EditText et_you_yan_400_475;
    private EditText et_you_yan_475_550;
    private EditText et_you_yan_550_625;
    private EditText et_you_yan_625_700;
    private EditText et_you_yan_700;
    private EditText et_zuo_yan_0_100;
    private EditText et_zuo_yan_100_175;
    private EditText et_zuo_yan_175_250;
    private EditText et_zuo_yan_250_325;
    private EditText et_zuo_yan_325_400;
    private EditText et_zuo_yan_400_475;
    private EditText et_zuo_yan_475_550;
    private EditText et_zuo_yan_550_625;
    private EditText et_zuo_yan_625_700;
    private EditText et_zuo_yan_700;
    private EditText et_you_yan_4;
    private EditText et_you_yan_5;
    private EditText et_you_yan_6;
    private EditText et_you_yan_7;
    private EditText et_you_yan_8;
    private EditText et_you_yan_9;
    private EditText et_zuo_yan_4;
    private EditText et_zuo_yan_5;
    private EditText et_zuo_yan_6;
    private EditText et_zuo_yan_7;
    private EditText et_zuo_yan_8;
    private EditText et_zuo_yan_9;
    private EditText et_you_yan_yan_zhou_chang_du;
    private EditText et_you_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_you_yan_qian_fang_shen_du;
    private EditText et_zuo_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_qian_fang_shen_du;
    private List<String> list = new ArrayList<>();

    @Subscribe
    public void onEventMainThread(String event) {
        // The text marker picks the parser. It is checked first, so an event that carries both
        // markers is handled only as this kind.
        if (event.contains("essilorsw9000ark")) {
            // replace removes every occurrence of the marker, not just a leading one. Whatever
            // remains must be the bare JSON for the bean.
            event = event.replace("essilorsw9000ark", "");
            // A null bean leads to the toast in the else branch. In that case no field is changed
            // and no sound plays.
            Sw7000ResultBean sw7000ResultBean = GsonTools.changeGsonToBean(event, Sw7000ResultBean.class);
            if (sw7000ResultBean != null) {
                // Every value starts as "". A missing or empty reading therefore clears its field
                // rather than leaving a value from an earlier sync on screen.
                String you_yan_num = "";
                String you_yan_cd = "";
                String you_yan_avg = "";
                String you_yan_sd = "";
                String you_yan_sem = "";
                String you_yan_cv = "";
                String you_yan_max = "";
                String you_yan_min = "";
                String you_yan_6a = "";
                String you_yan_cct = "";
                String zuo_yan_num = "";
                String zuo_yan_cd = "";
                String zuo_yan_avg = "";
                String zuo_yan_sd = "";
                String zuo_yan_sem = "";
                String zuo_yan_cv = "";
                String zuo_yan_max = "";
                String zuo_yan_min = "";
                String zuo_yan_6a = "";
                String zuo_yan_cct = "";
                String you_yan_0_100 = "";
                String you_yan_100_175 = "";
                String you_yan_175_250 = "";
                String you_yan_250_325 = "";
                String you_yan_325_400 = "";
                String you_yan_400_475 = "";
                String you_yan_475_550 = "";
                String you_yan_550_625 = "";
                String you_yan_625_700 = "";
                String you_yan_700 = "";
                String zuo_yan_0_100 = "";
                String zuo_yan_100_175 = "";
                String zuo_yan_175_250 = "";
                String zuo_yan_250_325 = "";
                String zuo_yan_325_400 = "";
                String zuo_yan_400_475 = "";
                String zuo_yan_475_550 = "";
                String zuo_yan_550_625 = "";
                String zuo_yan_625_700 = "";
                String zuo_yan_700 = "";

                //右眼
                if (!TextUtils.isEmpty(sw7000ResultBean.getRCells())) {
                    you_yan_num = sw7000ResultBean.getRCells();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRDensity())) {
                    you_yan_cd = sw7000ResultBean.getRDensity();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRAreaAvg())) {
                    you_yan_avg = sw7000ResultBean.getRAreaAvg();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRAreaSD())) {
                    you_yan_sd = sw7000ResultBean.getRAreaSD();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRSEM())) {
                    you_yan_sem = sw7000ResultBean.getRSEM();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRCV())) {

                    you_yan_cv = sw7000ResultBean.getRCV();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRMax())) {

                    you_yan_max = sw7000ResultBean.getRMax();

                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRMin())) {

                    you_yan_min = sw7000ResultBean.getRMin();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getREx())) {

                    // Double.valueOf throws NumberFormatException on text that is not a number.
                    // Nothing here catches it, so the handler stops before any setText runs and
                    // the screen keeps its old values.
                    you_yan_6a = getPersentByDouble(Double.valueOf(sw7000ResultBean.getREx()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRCCT())) {

                    you_yan_cct = sw7000ResultBean.getRCCT();
                }

                //左眼
                if (!TextUtils.isEmpty(sw7000ResultBean.getLCells())) {
                    zuo_yan_num = sw7000ResultBean.getLCells();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLDensity())) {
                    zuo_yan_cd = sw7000ResultBean.getLDensity();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLAreaAvg())) {
                    zuo_yan_avg = sw7000ResultBean.getLAreaAvg();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLAreaSD())) {
                    zuo_yan_sd = sw7000ResultBean.getLAreaSD();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLSEM())) {
                    zuo_yan_sem = sw7000ResultBean.getLSEM();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLCV())) {
                    zuo_yan_cv = sw7000ResultBean.getLCV();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLMax())) {
                    zuo_yan_max = sw7000ResultBean.getLMax();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLMin())) {
                    zuo_yan_min = sw7000ResultBean.getLMin();
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLEx())) {
                    zuo_yan_6a = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLEx()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLCCT())) {
                    zuo_yan_cct = sw7000ResultBean.getLCCT();
                }

//非6a数据
                //右眼
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPoly1())) {
                    you_yan_0_100 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPoly1()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPoly2())) {
                    you_yan_100_175 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPoly2()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPoly3())) {
                    you_yan_175_250 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPoly3()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPoly4())) {
                    you_yan_250_325 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPoly4()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPoly5())) {
                    you_yan_325_400 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPoly5()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPoly6())) {
                    you_yan_400_475 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPoly6()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPoly7())) {
                    you_yan_475_550 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPoly7()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPoly8())) {
                    you_yan_550_625 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPoly8()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPoly9())) {
                    you_yan_625_700 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPoly9()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPoly10())) {
                    you_yan_700 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPoly10()));
                }


                //左眼
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPoly1())) {
                    zuo_yan_0_100 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPoly1()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPoly2())) {
                    zuo_yan_100_175 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPoly2()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPoly3())) {
                    zuo_yan_175_250 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPoly3()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPoly4())) {
                    zuo_yan_250_325 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPoly4()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPoly5())) {
                    zuo_yan_325_400 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPoly5()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPoly6())) {
                    zuo_yan_400_475 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPoly6()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPoly7())) {
                    zuo_yan_475_550 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPoly7()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPoly8())) {
                    zuo_yan_550_625 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPoly8()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPoly9())) {
                    zuo_yan_625_700 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPoly9()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPoly10())) {
                    zuo_yan_700 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPoly10()));
                }
//    多边形
                String lleo4 = "";
                String lleo5 = "";
                String lleo6 = "";
                String lleo7 = "";
                String lleo8 = "";
                String lleo9 = "";
                String rleo4 = "";
                String rleo5 = "";
                String rleo6 = "";
                String rleo7 = "";
                String rleo8 = "";
                String rleo9 = "";
                //左眼多边形
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPleo4())) {
                    lleo4 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPleo4()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPleo5())) {
                    lleo5 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPleo5()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPleo6())) {
                    lleo6 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPleo6()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPleo7())) {
                    lleo7 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPleo7()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPleo8())) {
                    lleo8 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPleo8()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getLPleo9())) {
                    lleo9 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getLPleo9()));
                }

                //右眼多边形
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPleo4())) {
                    rleo4 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPleo4()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPleo5())) {
                    rleo5 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPleo5()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPleo6())) {
                    rleo6 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPleo6()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPleo7())) {
                    rleo7 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPleo7()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPleo8())) {
                    rleo8 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPleo8()));
                }
                if (!TextUtils.isEmpty(sw7000ResultBean.getRPleo9())) {
                    rleo9 = getPersentByDouble(Double.valueOf(sw7000ResultBean.getRPleo9()));
                }

                // All fields are written only after every value has been parsed. One bad number
                // therefore leaves the whole screen unchanged instead of half updated.
                et_you_yan_num.setText(you_yan_num);
                et_you_yan_cd.setText(you_yan_cd);
                et_you_yan_avg.setText(you_yan_avg);
                et_you_yan_sd.setText(you_yan_sd);
                et_you_yan_sem.setText(you_yan_sem);
                et_you_yan_cv.setText(you_yan_cv);
                et_you_yan_max.setText(you_yan_max);
                et_you_yan_min.setText(you_yan_min);
                et_you_yan_6a.setText(you_yan_6a);
                et_you_yan_cct.setText(you_yan_cct);

                et_zuo_yan_num.setText(zuo_yan_num);
                et_zuo_yan_cd.setText(zuo_yan_cd);
                et_zuo_yan_avg.setText(zuo_yan_avg);
                et_zuo_yan_sd.setText(zuo_yan_sd);
                et_zuo_yan_sem.setText(zuo_yan_sem);
                et_zuo_yan_cv.setText(zuo_yan_cv);
                et_zuo_yan_max.setText(zuo_yan_max);
                et_zuo_yan_min.setText(zuo_yan_min);
                et_zuo_yan_6a.setText(zuo_yan_6a);
                et_zuo_yan_cct.setText(zuo_yan_cct);

                et_you_yan_0_100.setText(you_yan_0_100);
                et_you_yan_100_175.setText(you_yan_100_175);
                et_you_yan_175_250.setText(you_yan_175_250);
                et_you_yan_250_325.setText(you_yan_250_325);
                et_you_yan_325_400.setText(you_yan_325_400);
                et_you_yan_400_475.setText(you_yan_400_475);
                et_you_yan_475_550.setText(you_yan_475_550);
                et_you_yan_550_625.setText(you_yan_550_625);
                et_you_yan_625_700.setText(you_yan_625_700);
                et_you_yan_700.setText(you_yan_700);


                et_zuo_yan_0_100.setText(zuo_yan_0_100);
                et_zuo_yan_100_175.setText(zuo_yan_100_175);
                et_zuo_yan_175_250.setText(zuo_yan_175_250);
                et_zuo_yan_250_325.setText(zuo_yan_250_325);
                et_zuo_yan_325_400.setText(zuo_yan_325_400);
                et_zuo_yan_400_475.setText(zuo_yan_400_475);
                et_zuo_yan_475_550.setText(zuo_yan_475_550);
                et_zuo_yan_550_625.setText(zuo_yan_550_625);
                et_zuo_yan_625_700.setText(zuo_yan_625_700);
                et_zuo_yan_700.setText(zuo_yan_700);

//多边形
                et_you_yan_4.setText(rleo4);
                et_you_yan_5.setText(rleo5);
                et_you_yan_6.setText(rleo6);
                et_you_yan_7.setText(rleo7);
                et_you_yan_8.setText(rleo8);
                et_you_yan_9.setText(rleo9);

                et_zuo_yan_4.setText(lleo4);
                et_zuo_yan_5.setText(lleo5);
                et_zuo_yan_6.setText(lleo6);
                et_zuo_yan_7.setText(lleo7);
                et_zuo_yan_8.setText(lleo8);
                et_zuo_yan_9.setText(lleo9);
                // The confirmation sound plays only when the bean was parsed and all fields were
                // written.
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

            } else {
                Toast.makeText(JiaoMoNeiPiXiBaoYiActivity.this, "无可解析数据", Toast.LENGTH_LONG).show();
            }
        }

        else if (event.contains("stareyes900")) {
            event = event.replace("stareyes900", "");
            // Index 0 of the list is shown as the right eye and index 1 as the left eye. Any
            // entries after the second are ignored.
            ArrayList<WanLinStarEyesResultBean> wanLinStarEyesResultBeans = GsonTools.changeGsonToList(event, WanLinStarEyesResultBean.class);

            // A null or empty list shows the toast. No fields change and no sound plays.
            if (wanLinStarEyesResultBeans != null && wanLinStarEyesResultBeans.size() > 0) {
                if (wanLinStarEyesResultBeans.get(0) != null) {
                    WanLinStarEyesResultBean you_bean = wanLinStarEyesResultBeans.get(0);
                    String you_s = "";
                    String you_cyl = "";
                    String you_axis = "";
                    String you_pd = "";
                    String you_wtw = "";
                    String you_acd = "";
                    String you_cct = "";
                    String you_lt = "";
                    // A value of exactly "0" is treated as no reading, so the field is left blank.
                    // A value such as "0.0" does not equal "0" and is kept.
                    if (!"0".equals(you_bean.getAl())) {
                        you_s = you_bean.getAl();
                    }
                    if (!"0".equals(you_bean.getHorDio())) {
                        you_cyl = you_bean.getHorDio();
                    }
                    if (!"0".equals(you_bean.getVerDio())) {
                        you_axis = you_bean.getVerDio();
                    }
                    if (!TextUtils.isEmpty(you_cyl) && !TextUtils.isEmpty(you_axis)) {
                        // This is the mean of the two values, rounded up to two decimals. For
                        // example, 43.5 and 44.25 give 43.875, which becomes 43.88.
                        Double pd_d = (Double.valueOf(you_cyl) + Double.valueOf(you_axis)) / 2;
                        you_pd = pd_d + "";
                        // new BigDecimal(double) keeps the exact binary value of the double.
                        // Rounding therefore starts from that value and not from the decimal text.
                        BigDecimal bigDecimal = new BigDecimal(pd_d.doubleValue());
                        Double aDouble = bigDecimal.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                        you_pd = aDouble + "";
                    }
                    if (!"0".equals(you_bean.getWtw())) {
                        you_wtw = you_bean.getWtw();
                    }
                    if (!"0".equals(you_bean.getAcd())) {
                        you_acd = you_bean.getAcd();
                    }
                    if (!"0".equals(you_bean.getCct())) {
                        you_cct = you_bean.getCct();
                    }
                    if (!"0".equals(you_bean.getLt())) {
                        you_lt = you_bean.getLt();
                    }

                    if (!TextUtils.isEmpty(you_s)) {
                        // The text goes through Float first, so about seven significant digits
                        // survive. new BigDecimal(float) then works on the exact binary value of
                        // that float.
                        Float you_f = Float.valueOf(you_s);
                        BigDecimal you_b = new BigDecimal(you_f);
                        // HALF_UP rounds to the nearest hundredth. A tie that sits just below .xx5
                        // in binary rounds down.
                        double you_d = you_b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        you_s = you_d + "";
                    }
                    if (!TextUtils.isEmpty(you_cyl)) {
                        Float you_f = Float.valueOf(you_cyl);
                        BigDecimal you_b = new BigDecimal(you_f);
                        // ROUND_UP moves away from zero whenever any fraction remains past two
                        // decimals. For example, "7.8" becomes the float 7.80000019..., which
                        // rounds to 7.81.
                        double you_d = you_b.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                        you_cyl = you_d + "";
                    } else {
                        you_cyl = "";
                    }
                    if (!TextUtils.isEmpty(you_axis)) {
                        Float you_f = Float.valueOf(you_axis);
                        BigDecimal you_b = new BigDecimal(you_f);
                        double you_d = you_b.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                        you_axis = you_d + "";
                    } else {
                        you_axis = "";
                    }
                    if (!TextUtils.isEmpty(you_wtw)) {
                        Float you_f = Float.valueOf(you_wtw);
                        BigDecimal you_b = new BigDecimal(you_f);
                        double you_d = you_b.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                        you_wtw = you_d + "";
                    }
                    if (!TextUtils.isEmpty(you_acd)) {
                        Float you_f = Float.valueOf(you_acd);
                        BigDecimal you_b = new BigDecimal(you_f);
                        double you_d = you_b.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                        you_acd = you_d + "";
                    }

                    et_you_yan_yan_zhou_chang_du.setText(you_s);
                    // Both values share one field, written as "a/b". If either is missing, the
                    // field shows something like "43.5/" or "/44.25".
                    et_you_yan_jiao_mo_qu_lv.setText(you_cyl + "/" + you_axis);
                    et_you_yan_jiao_mo_zhi_jing.setText(you_wtw);
                    et_you_yan_qian_fang_shen_du.setText(you_acd);

                }
                // The second entry is optional. With only one entry, the left-eye fields keep
                // whatever they showed before.
                if (wanLinStarEyesResultBeans.size() > 1) {
                    if (wanLinStarEyesResultBeans.get(1) != null) {
                        // The left eye uses the same "0" rule, rounding modes and float path as
                        // the right eye, so the two eyes format alike.
                        WanLinStarEyesResultBean zuo_bean = wanLinStarEyesResultBeans.get(1);
                        String zuo_s = "";
                        String zuo_cyl = "";
                        String zuo_axis = "";
                        String zuo_pd = "";
                        String zuo_wtw = "";
                        String zuo_acd = "";
                        String zuo_cct = "";
                        String zuo_lt = "";

                        if (!"0".equals(zuo_bean.getAl())) {
                            zuo_s = zuo_bean.getAl();
                        }
                        if (!"0".equals(zuo_bean.getHorDio())) {
                            zuo_cyl = zuo_bean.getHorDio();
                        }
                        if (!"0".equals(zuo_bean.getVerDio())) {
                            zuo_axis = zuo_bean.getVerDio();
                        }
                        if (!TextUtils.isEmpty(zuo_cyl) && !TextUtils.isEmpty(zuo_axis)) {
                            // Same mean as for the right eye, rounded up to two decimals.
                            Double pd_d = (Double.valueOf(zuo_cyl) + Double.valueOf(zuo_axis)) / 2;
                            zuo_pd = pd_d + "";
                            BigDecimal bigDecimal = new BigDecimal(pd_d.doubleValue());
                            Double aDouble = bigDecimal.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                            zuo_pd = aDouble + "";
                        }
                        if (!"0".equals(zuo_bean.getWtw())) {
                            zuo_wtw = zuo_bean.getWtw();
                        }
                        if (!"0".equals(zuo_bean.getAcd())) {
                            zuo_acd = zuo_bean.getAcd();
                        }
                        if (!"0".equals(zuo_bean.getCct())) {
                            zuo_cct = zuo_bean.getCct();
                        }
                        if (!"0".equals(zuo_bean.getLt())) {
                            zuo_lt = zuo_bean.getLt();
                        }

                        if (!TextUtils.isEmpty(zuo_s)) {
                            Float zuo_f = Float.valueOf(zuo_s);
                            BigDecimal zuo_b = new BigDecimal(zuo_f);
                            // HALF_UP is used here as well, on the exact value of the float.
                            double zuo_d = zuo_b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            zuo_s = zuo_d + "";
                        }
                        if (!TextUtils.isEmpty(zuo_cyl)) {
                            Float zuo_f = Float.valueOf(zuo_cyl);
                            BigDecimal zuo_b = new BigDecimal(zuo_f);
                            // ROUND_UP here too, so a float just above the typed decimal gains one
                            // hundredth.
                            double zuo_d = zuo_b.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                            zuo_cyl = zuo_d + "";
                        } else {
                            zuo_cyl = "";
                        }
                        if (!TextUtils.isEmpty(zuo_axis)) {
                            Float zuo_f = Float.valueOf(zuo_axis);
                            BigDecimal zuo_b = new BigDecimal(zuo_f);
                            double zuo_d = zuo_b.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                            zuo_axis = zuo_d + "";
                        } else {
                            zuo_axis = "";
                        }
                        if (!TextUtils.isEmpty(zuo_wtw)) {
                            Float zuo_f = Float.valueOf(zuo_wtw);
                            BigDecimal zuo_b = new BigDecimal(zuo_f);
                            double zuo_d = zuo_b.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                            zuo_wtw = zuo_d + "";
                        }
                        if (!TextUtils.isEmpty(zuo_acd)) {
                            Float zuo_f = Float.valueOf(zuo_acd);
                            BigDecimal zuo_b = new BigDecimal(zuo_f);
                            double zuo_d = zuo_b.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                            zuo_acd = zuo_d + "";
                        }

                        et_zuo_yan_yan_zhou_chang_du.setText(zuo_s);
                        et_you_yan_jiao_mo_qu_lv.setText(zuo_cyl + "/" + zuo_axis);
                        et_zuo_yan_jiao_mo_zhi_jing.setText(zuo_wtw);
                        et_zuo_yan_qian_fang_shen_du.setText(zuo_acd);
                    }
                }


                // The sound plays whenever the list is non-empty. That holds even if entry 0 was
                // null and no field was written.
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

            } else {
                // This toast covers both a list that failed to parse and an empty list.
                Toast.makeText(JiaoMoNeiPiXiBaoYiActivity.this, "无可解析数据", Toast.LENGTH_LONG).show();
            }
        }
    }
}
