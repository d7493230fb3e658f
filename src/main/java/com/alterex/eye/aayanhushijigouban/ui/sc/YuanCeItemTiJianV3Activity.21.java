package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;

public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private EditText et_shengao;

    private EditText et_guling;

    private EditText et_tizhong;

    private EditText et_yaowei;

    private EditText et_tunwei;

    private EditText et_xiongwei;

    private EditText et_shu_zhang_ya_3;

    private EditText et_shou_suo_ya_3;

    private TextView et_shou_suo_ya;

    private TextView et_shu_zhang_ya;

    private TextView tv_chganyan;

    private TextView tv_chshenyan;

    private TextView tv_chxinzangbing;

    private TextView tv_chgaoxueya;

    private TextView tv_chpinxue;

    private TextView tv_chtangniaobing;

    private TextView tv_chguominxingjibing;

    private TextView tv_chshenticanji;

    private TextView tv_chxinguan;

    private TextView tv_chfeijiehe;

    private TextView tv_chfeijiehe_time;

    private TextView tv_chfeijiehe_jiechushi;

    private TextView tv_chfengshibing;

    private TextView tv_chxiaochuan;

    private EditText et_qitabingshi;

    private LinearLayout ll_qitacanji;

    private EditText et_qitacanji;

    private TextView tv_canji;

    private LinearLayout ll_xueya_avg;

    private TextView tv_chganyan_time;

    private TextView tv_chshenyan_time;

    private TextView tv_chxinzangbing_time;

    private TextView tv_chgaoxueya_time;

    private TextView tv_chpinxue_time;

    private TextView tv_chtangniaobing_time;

    private TextView tv_chguominxingjibing_time;

    private TextView tv_chshenticanji_time;

    private TextView tv_chxinguan_time;

    private TextView tv_chfengshibing_time;

    private TextView tv_chxiaochuan_time;

    private String fayu_str = "";
    private String yingyang_str = "";
    private StudentMessageBean studentInfo;
    private AsuperTiJianItemsBean superTijianItemsBean;

    private String ganyan_str;
    private String shenyan_str;
    private String feijiehe_str;
    private String xinzangbing_str;
    private String gaoxueya_str;
    private String pinxue_str;
    private String tangniaobing_str;
    private String guominxingjibing_str;
    private String shenticanji_str;
    private String xinguan_str;
    private String feijiehejiechushi_str;
    private String fengshibing_str;
    private String xiaochuan_str;
    private String canji_str;

    /**
     * 基础检查状态设置
     */
    private void jiChuJianChaStateSet() {

        // 身高
        et_shengao.setText(superTijianItemsBean.getShengao());

        // 骨龄
        String guling = superTijianItemsBean.getGuling();
        // A stored bone age of "999" is shown as a "缺失" hint only when the screen was opened with
        // the "readonly" extra. In an editable screen the raw "999" goes into the field so it can
        // be edited or saved back unchanged.
        if ("999".equals(guling)) {
            boolean readonly = getIntent().getBooleanExtra("readonly", false);
            if (readonly) {
                et_guling.setHint("缺失");
            } else {
                et_guling.setText(guling);
            }
        } else {
            et_guling.setText(guling);
        }
        // 体重
        et_tizhong.setText(superTijianItemsBean.getTizhong());

        // 腰围
        et_yaowei.setText(superTijianItemsBean.getYaowei());
        // The listener is added after setText, so filling in the stored waist value does not run
        // this check.
        et_yaowei.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // This watcher only trims extra decimals. Unlike height and weight, it never
                // checks that the text is numeric.
                if (TextUtils.isEmpty(et_yaowei.getText())) {
                    return;
                }
                String trim = et_yaowei.getText().toString().trim();
                // This keeps at most one digit after the dot by dropping the last character. For
                // example, typing "72.55" becomes "72.5". "72." splits into one part, so a
                // trailing dot is allowed while typing. setText re-enters this watcher with the
                // shorter text. A pasted "72.555" is therefore cut one character per pass until it
                // reaches "72.5".
                if (trim.contains(".")) {
                    final String[] split = trim.split("\\.");
                    if (split.length > 1) {
                        if (split[1].length() > 1) {
                            String substring = trim.substring(0, trim.length() - 1);
                            et_yaowei.setText(substring);
                            et_yaowei.setSelection(substring.length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // 臀围
        et_tunwei.setText(superTijianItemsBean.getTunwei());
        et_tunwei.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (TextUtils.isEmpty(et_tunwei.getText())) {
                    return;
                }
                String trim = et_tunwei.getText().toString().trim();
                if (trim.contains(".")) {
                    final String[] split = trim.split("\\.");
                    if (split.length > 1) {
                        if (split[1].length() > 1) {
                            String substring = trim.substring(0, trim.length() - 1);
                            et_tunwei.setText(substring);
                            et_tunwei.setSelection(substring.length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // 胸围
        et_xiongwei.setText(superTijianItemsBean.getXiongWei());
        et_xiongwei.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (TextUtils.isEmpty(et_xiongwei.getText())) {
                    return;
                }
                String trim = et_xiongwei.getText().toString().trim();
                if (trim.contains(".")) {
                    final String[] split = trim.split("\\.");
                    if (split.length > 1) {
                        if (split[1].length() > 1) {
                            String substring = trim.substring(0, trim.length() - 1);
                            et_xiongwei.setText(substring);
                            et_xiongwei.setSelection(substring.length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // 是否患有肝炎
        ganyan_str = TextUtils.isEmpty(superTijianItemsBean.getHepatitis2()) ? "" : superTijianItemsBean.getHepatitis2();
        // Each history flag follows the same three states. "1" shows "是" and fills in the visit
        // date. "2" shows "否". Anything else, including empty, leaves the label and date as they
        // are in the layout. The *_str fields are never null after this, because empty values
        // become "".
        if ("1".equals(ganyan_str)) {
            tv_chganyan.setText("      是");
            //判断是患过,则增加就诊日期
            tv_chganyan_time.setText(superTijianItemsBean.getHepatitis2_checkdate());
        } else if ("2".equals(ganyan_str)) {
            tv_chganyan.setText("      否");
        }

        // 是否患有肾炎
        shenyan_str = TextUtils.isEmpty(superTijianItemsBean.getNephritis2()) ? "" : superTijianItemsBean.getNephritis2();
        if ("1".equals(shenyan_str)) {
            tv_chshenyan.setText("      是");
            //判断是患过,则增加就诊日期
            tv_chshenyan_time.setText(superTijianItemsBean.getNephritis2_checkdate());
        } else if ("2".equals(shenyan_str)) {
            tv_chshenyan.setText("      否");
        }

        // 是否患有心脏病
        xinzangbing_str = TextUtils.isEmpty(superTijianItemsBean.getHeartdisease2()) ? "" : superTijianItemsBean.getHeartdisease2();
        if ("1".equals(xinzangbing_str)) {
            tv_chxinzangbing.setText("      是");
            //判断是患过,则增加就诊日期
            tv_chxinzangbing_time.setText(superTijianItemsBean.getHeartdisease2_checkdate());
        } else if ("2".equals(xinzangbing_str)) {
            tv_chxinzangbing.setText("      否");
        }

        // 是否患有高血压
        gaoxueya_str = TextUtils.isEmpty(superTijianItemsBean.getHypertension2()) ? "" : superTijianItemsBean.getHypertension2();
        if ("1".equals(gaoxueya_str)) {
            tv_chgaoxueya.setText("      是");
            //判断是患过,则增加就诊日期
            tv_chgaoxueya_time.setText(superTijianItemsBean.getHypertension2_checkdate());
        } else if ("2".equals(gaoxueya_str)) {
            tv_chgaoxueya.setText("      否");
        }

        // 是否患有贫血
        pinxue_str = TextUtils.isEmpty(superTijianItemsBean.getAnemia2()) ? "" : superTijianItemsBean.getAnemia2();
        if ("1".equals(pinxue_str)) {
            tv_chpinxue.setText("      是");
            //判断是患过,则增加就诊日期
            tv_chpinxue_time.setText(superTijianItemsBean.getAnemia2_checkdate());
        } else if ("2".equals(pinxue_str)) {
            tv_chpinxue.setText("      否");
        }

        // 是否患有糖尿病
        tangniaobing_str = TextUtils.isEmpty(superTijianItemsBean.getDiabetes2()) ? "" : superTijianItemsBean.getDiabetes2();
        if ("1".equals(tangniaobing_str)) {
            tv_chtangniaobing.setText("      是");
            //判断是患过,则增加就诊日期
            tv_chtangniaobing_time.setText(superTijianItemsBean.getDiabetes2_checkdate());
        } else if ("2".equals(tangniaobing_str)) {
            tv_chtangniaobing.setText("      否");
        }

        // 是否患有过敏性疾病
        guominxingjibing_str = TextUtils.isEmpty(superTijianItemsBean.getAllergicasthma2()) ? "" : superTijianItemsBean.getAllergicasthma2();
        if ("1".equals(guominxingjibing_str)) {
            tv_chguominxingjibing.setText("      是");
            //判断是患过,则增加就诊日期
            tv_chguominxingjibing_time.setText(superTijianItemsBean.getAllergicasthma2_checkdate());
        } else if ("2".equals(guominxingjibing_str)) {
            tv_chguominxingjibing.setText("      否");
        }

        // 是否身体残疾
        shenticanji_str = TextUtils.isEmpty(superTijianItemsBean.getDisabled2()) ? "" : superTijianItemsBean.getDisabled2();
        if ("1".equals(shenticanji_str)) {
            tv_chshenticanji.setText("      是");
            //判断是患过,则增加就诊日期
            tv_chshenticanji_time.setText(superTijianItemsBean.getDisabled2_checkdate());
        } else if ("2".equals(shenticanji_str)) {
            tv_chshenticanji.setText("      否");
        }

        // 是否患有新冠
        xinguan_str = TextUtils.isEmpty(superTijianItemsBean.getCovid192()) ? "" : superTijianItemsBean.getCovid192();
        if ("1".equals(xinguan_str)) {
            tv_chxinguan.setText("      是");
            //判断是患过,则增加就诊日期
            tv_chxinguan_time.setText(superTijianItemsBean.getCovid192_checkdate());
        } else if ("2".equals(xinguan_str)) {
            tv_chxinguan.setText("      否");
        }


        // 是否患有肺结核
        feijiehe_str = TextUtils.isEmpty(superTijianItemsBean.getPhthisic2()) ? "" : superTijianItemsBean.getPhthisic2();
        if ("1".equals(feijiehe_str)) {
            tv_chfeijiehe.setText("      是");
            //判断是患过,则增加就诊日期
            tv_chfeijiehe_time.setText(superTijianItemsBean.getPhthisic2_checkdate());
        } else if ("2".equals(feijiehe_str)) {
            tv_chfeijiehe.setText("      否");
        }

        // 肺结核接触史
        feijiehejiechushi_str = TextUtils.isEmpty(superTijianItemsBean.getPhthisic2_clo()) ? "" : superTijianItemsBean.getPhthisic2_clo();
        // The contact history uses "有"/"无" instead of "是"/"否" and has no date.
        if ("1".equals(feijiehejiechushi_str)) {
            tv_chfeijiehe_jiechushi.setText("      有");
        } else if ("2".equals(feijiehejiechushi_str)) {
            tv_chfeijiehe_jiechushi.setText("      无");
        }

        // 是否患有风湿病
        fengshibing_str = TextUtils.isEmpty(superTijianItemsBean.getRheumatism2()) ? "" : superTijianItemsBean.getRheumatism2();
        if ("1".equals(fengshibing_str)) {
            tv_chfengshibing.setText("      是");
            //判断是患过,则增加就诊日期
            tv_chfengshibing_time.setText(superTijianItemsBean.getRheumatism2_checkdate());
        } else if ("2".equals(fengshibing_str)) {
            tv_chfengshibing.setText("      否");
        }

        // 是否患有哮喘
        xiaochuan_str = TextUtils.isEmpty(superTijianItemsBean.getAsthma2()) ? "" : superTijianItemsBean.getAsthma2();
        if ("1".equals(xiaochuan_str)) {
            tv_chxiaochuan.setText("      是");
            //判断是患过,则增加就诊日期
            tv_chxiaochuan_time.setText(superTijianItemsBean.getAsthma2_checkdate());
        } else if ("2".equals(xiaochuan_str)) {
            tv_chxiaochuan.setText("      否");
        }

        // 其他病史
        et_qitabingshi.setText(superTijianItemsBean.getQitabingshi());

        // 残疾
        canji_str = TextUtils.isEmpty(superTijianItemsBean.getCanji()) ? "" : superTijianItemsBean.getCanji();
        // A canji value of "8" shows "无" and hides the extra field. Otherwise the value is checked
        // with contains, so it can list several codes. When one of them is "7", the free-text
        // canji_ext field is shown and filled. Otherwise that field is cleared so a stale entry is
        // not kept.
        if ("8".equals(canji_str)) {
            tv_canji.setText("      无");
            et_qitacanji.setText("");
            ll_qitacanji.setVisibility(View.GONE);
        } else {
            tv_canji.setText(getTextByCanJiStr());
            if (canji_str.contains("7")) {
                et_qitacanji.setText(superTijianItemsBean.getCanji_ext());
                ll_qitacanji.setVisibility(View.VISIBLE);
            } else {
                et_qitacanji.setText("");
                ll_qitacanji.setVisibility(View.GONE);
            }

        }

        // 发育状态
        fayu_str = superTijianItemsBean.getFayu();
        // 营养状态
        yingyang_str = superTijianItemsBean.getYingyang();

        // Both statuses are computed once here because the height and weight watchers are attached
        // afterwards and do not fire for the initial setText. Nutrition status needs both height
        // and weight, so it is only computed when height is present.
        if (!TextUtils.isEmpty(et_shengao.getText())) {
            Integer shengao = APPUtil.getFaYuStatusByShenGaoAndIdCard(et_shengao.getText().toString(), studentInfo.getCardId());
            // A null result from APPUtil becomes "" instead of "null", so the display treats it as
            // no status.
            fayu_str = shengao == null ? "" : "" + shengao;
            showFayuText();
            if (!TextUtils.isEmpty(et_tizhong.getText())) {
                Integer tizhong = APPUtil.getYingYangStatusByShenGaoAndTiZhong(et_tizhong.getText().toString(), et_shengao.getText().toString(), studentInfo.getCardId());
                yingyang_str = tizhong == null ? "" : "" + tizhong;
                showYingYangText();
            }
        }


        et_shengao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the height also clears the growth status. The nutrition status is left
                // unchanged in that case.
                String trim = et_shengao.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    fayu_str = "";
                    showFayuText();
                    return;
                }
                // A lone "." is wiped so that the Double check below never sees it.
                if (".".equals(trim)) {
                    et_shengao.setText("");
                    return;
                }
                // A non-numeric entry loses its last character instead of the whole field. The
                // setText call re-enters this watcher, so the shortened text is checked again.
                // Note that Double.valueOf also accepts forms such as "1e2".
                try {
                    // 仅用于校验输入是否为数字
                    Double.valueOf(trim);
                } catch (Exception e) {
                    String substring = trim.substring(0, trim.length() - 1);
                    et_shengao.setText(substring);
                    et_shengao.setSelection(substring.length());
                    return;
                }
                // The same one-decimal limit as the girth fields applies here. For example,
                // "150.25" is cut to "150.2" by a re-entrant call.
                if (trim.contains(".")) {
                    final String[] split = trim.split("\\.");
                    if (split.length > 1) {
                        if (split[1].length() > 1) {
                            String substring = trim.substring(0, trim.length() - 1);
                            et_shengao.setText(substring);
                            et_shengao.setSelection(substring.length());
                        }
                    }
                }
                if (trim.length() > 0) {
                    final Integer faYuStatusByShenGaoAndIdCard = APPUtil.getFaYuStatusByShenGaoAndIdCard(trim, studentInfo.getCardId());
                    fayu_str = faYuStatusByShenGaoAndIdCard == null ? "" : "" + faYuStatusByShenGaoAndIdCard;
                } else {
                    fayu_str = "";
                }
                showFayuText();
                // Nutrition status is refreshed on height changes only when a weight is already
                // entered. The current field text is passed as the height, not the local trim.
                if (!TextUtils.isEmpty(et_tizhong.getText()) && trim.length() > 0) {
                    String trim1 = et_tizhong.getText().toString().trim();
                    if (trim1.length() > 0) {
                        Integer yingYangStatusByShenGaoAndTiZhong = APPUtil.getYingYangStatusByShenGaoAndTiZhong(trim1, et_shengao.getText().toString(), studentInfo.getCardId());
                        yingyang_str = yingYangStatusByShenGaoAndTiZhong == null ? "" : "" + yingYangStatusByShenGaoAndTiZhong;
                    } else {
                        yingyang_str = "";
                    }
                    showYingYangText();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_tizhong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Without a height, weight edits are ignored entirely. That means no numeric
                // check, no decimal limit, and no status update.
                if (TextUtils.isEmpty(et_shengao.getText())) {
                    return;
                }
                String trim = et_tizhong.getText().toString().trim();
                // Clearing the weight also clears the nutrition status.
                if (TextUtils.isEmpty(trim)) {
                    yingyang_str = "";
                    showYingYangText();
                    return;
                }
                // Weight input follows the same rules as height: a lone "." is cleared,
                // non-numeric text is cut back one character, and the value is limited to one
                // decimal place.
                if (".".equals(trim)) {
                    et_tizhong.setText("");
                    return;
                }
                try {
                    // 仅用于校验输入是否为数字
                    Double.valueOf(trim);
                } catch (Exception e) {
                    String substring = trim.substring(0, trim.length() - 1);
                    et_tizhong.setText(substring);
                    et_tizhong.setSelection(substring.length());
                    return;
                }
                if (trim.contains(".")) {
                    final String[] split = trim.split("\\.");
                    if (split.length > 1) {
                        if (split[1].length() > 1) {
                            String substring = trim.substring(0, trim.length() - 1);
                            et_tizhong.setText(substring);
                            et_tizhong.setSelection(substring.length());
                        }
                    }
                }
                if (trim.length() > 0) {
                    Integer yingYangStatusByShenGaoAndTiZhong = APPUtil.getYingYangStatusByShenGaoAndTiZhong(trim, et_shengao.getText().toString(), studentInfo.getCardId());
                    yingyang_str = yingYangStatusByShenGaoAndTiZhong == null ? "" : "" + yingYangStatusByShenGaoAndTiZhong;
                } else {
                    yingyang_str = "";
                }
                showYingYangText();

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Updates the third blood pressure entry. Both result views are cleared first so old values do
     * not stay after an input is emptied. The average row is shown, and setAvgXueYaData(3) called,
     * only when both the diastolic and systolic inputs are non-empty after trimming. Otherwise the
     * row is hidden.
     */
    private void xueYaCheckData3() {

        String shuzhangyaStr = et_shu_zhang_ya_3.getText().toString().trim();
        String shousuoyaStr = et_shou_suo_ya_3.getText().toString().trim();

        et_shou_suo_ya.setText("");
        et_shu_zhang_ya.setText("");

        if (TextUtils.isEmpty(shuzhangyaStr) || TextUtils.isEmpty(shousuoyaStr)) {
            ll_xueya_avg.setVisibility(View.GONE);
        } else {
            ll_xueya_avg.setVisibility(View.VISIBLE);
            setAvgXueYaData(3);
        }
    }


}
