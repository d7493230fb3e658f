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
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

/**
 * Screen for a student's exam items. Blood pressure takes up to three readings, and each later row
 * is shown only once the rows before it are complete.
 */
public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private EditText et_shengao;
    private EditText et_tizhong;
    private EditText et_guling;
    private EditText et_yaowei;
    private EditText et_tunwei;
    private EditText et_feihuoliang;

    private EditText et_shu_zhang_ya_1;
    private EditText et_shou_suo_ya_1;
    private EditText et_shu_zhang_ya_2;
    private EditText et_shou_suo_ya_2;
    private EditText et_shu_zhang_ya_3;
    private EditText et_shou_suo_ya_3;

    private LinearLayout ll_xueya_2;
    private LinearLayout ll_xueya_3;

    /**
     * The average fields are TextViews, filled from the stored bean or computed from the readings,
     * never typed.
     */
    private TextView et_shu_zhang_ya;
    private TextView et_shou_suo_ya;
    private LinearLayout ll_xueya_avg;

    private EditText et_maibo;


    private EditText et_jinqifarekesoushi;
    private EditText et_qitabushizhengzhuang;
    private AsuperTiJianItemsBean superTijianItemsBean;
    private StudentMessageBean studentInfo;
    /**
     * Status codes from APPUtil kept as decimal strings, empty when no status can be derived.
     */
    private String fayu_str = "";
    private String yingyang_str = "";
    private String jiwangbingshi_str;
    private String jiwangbingshi_str_ext;


    /**
     * Loads superTijianItemsBean into the inputs, then attaches the watchers. Each value is set
     * before its watcher is attached so loading does not run the edit logic; if the reading 1
     * watcher already existed, setting it would wipe the stored readings 2, 3 and the average.
     */
    private void jiChuJianChaStateSet() {

        et_shengao.setText(superTijianItemsBean.getShengao());
        et_tizhong.setText(superTijianItemsBean.getTizhong());
        String str = superTijianItemsBean.getGuling();
        // "999" is never shown as text. The field stays empty, and the hint "无" is set only in
        // readonly mode.
        if (str.equals("999")) {
            if (getIntent().getBooleanExtra("readonly", false)) {
                et_guling.setHint("无");
            }
        } else {
            et_guling.setText(str);
        }
        et_yaowei.setText(superTijianItemsBean.getYaowei());
        et_yaowei.addTextChangedListener(new TextWatcher() {//腰围
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(et_yaowei.getText())) {
                    return;
                }
                String str = et_yaowei.getText().toString().trim();
                // Keeps at most one digit after the decimal point by dropping the last character,
                // e.g. "72.35" becomes "72.3". setText fires this watcher again, and that pass
                // sees one fraction digit and stops. setSelection keeps the cursor at the end
                // after setText.
                if (str.contains(".")) {
                    String[] split = str.split("\\.");
                    if (split.length > 1 && split[1].length() > 1) {
                        str = str.substring(0, str.length() - 1);
                        et_yaowei.setText(str);
                        et_yaowei.setSelection(str.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_tunwei.setText(superTijianItemsBean.getTunwei());
        et_tunwei.addTextChangedListener(new TextWatcher() {//臀围
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(et_tunwei.getText())) {
                    return;
                }
                String str = et_tunwei.getText().toString().trim();
                // Same one-decimal cap as waist.
                if (str.contains(".")) {
                    String[] split = str.split("\\.");
                    if (split.length > 1 && split[1].length() > 1) {
                        str = str.substring(0, str.length() - 1);
                        et_tunwei.setText(str);
                        et_tunwei.setSelection(str.length());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_feihuoliang.setText(superTijianItemsBean.getFeihuoliang());
        et_shu_zhang_ya_1.setText(TextUtils.isEmpty(superTijianItemsBean.getShuzhangya1()) ? "" : superTijianItemsBean.getShuzhangya1());
        et_shou_suo_ya_1.setText(TextUtils.isEmpty(superTijianItemsBean.getShousuoya1()) ? "" : superTijianItemsBean.getShousuoya1());

        String shuzhangya_2 = superTijianItemsBean.getShuzhangya2();
        String shousuoya_2 = superTijianItemsBean.getShousuoya2();
        // Row 2 is shown only when both stored values exist; otherwise its fields are emptied.
        if (!TextUtils.isEmpty(shuzhangya_2) && !TextUtils.isEmpty(shousuoya_2)) {

            ll_xueya_2.setVisibility(View.VISIBLE);
            et_shu_zhang_ya_2.setText(shuzhangya_2);
            et_shou_suo_ya_2.setText(shousuoya_2);

        } else {
            ll_xueya_2.setVisibility(View.GONE);
            et_shu_zhang_ya_2.setText("");
            et_shou_suo_ya_2.setText("");

        }

        String shuzhangya_3 = superTijianItemsBean.getShuzhangya3();
        String shousuoya_3 = superTijianItemsBean.getShousuoya3();
        if (!TextUtils.isEmpty(shuzhangya_3) && !TextUtils.isEmpty(shousuoya_3)) {

            ll_xueya_3.setVisibility(View.VISIBLE);
            et_shu_zhang_ya_3.setText(shuzhangya_3);
            et_shou_suo_ya_3.setText(shousuoya_3);

        } else {
            ll_xueya_3.setVisibility(View.GONE);
            et_shu_zhang_ya_3.setText("");
            et_shou_suo_ya_3.setText("");

        }

        String shuzhangya = superTijianItemsBean.getShuzhangya();
        String shousuoya = superTijianItemsBean.getShousuoya();

        // The stored average must be whole-number text, since both values go through
        // Integer.valueOf.
        if (!TextUtils.isEmpty(shuzhangya) && !TextUtils.isEmpty(shousuoya)) {
            ll_xueya_avg.setVisibility(View.VISIBLE);
            et_shu_zhang_ya.setText(shuzhangya);
            et_shou_suo_ya.setText(shousuoya);

            checkXueYaHasMistakeLevel(Integer.valueOf(shuzhangya), Integer.valueOf(shousuoya));


        } else {
            ll_xueya_avg.setVisibility(View.GONE);
            et_shu_zhang_ya.setText("");
            et_shou_suo_ya.setText("");

        }

        et_shu_zhang_ya_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                xueYaCheckData1();
            }
        });


        et_shou_suo_ya_1.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                xueYaCheckData1();

            }
        });


        et_shu_zhang_ya_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // contains means any text holding "999", e.g. "1999", is rejected. Clearing the
                // field fires this watcher again with empty text, which runs xueYaCheckData2 and
                // hides row 3 and the average. Reading 1 has no such check.
                if (s.toString().contains("999")) {
                    et_shu_zhang_ya_2.setText("");
                    ToastUtil.show("血压输入不规范，请确认后输入");
                } else {
                    xueYaCheckData2();
                }
            }
        });


        et_shou_suo_ya_2.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().contains("999")) {
                    et_shou_suo_ya_2.setText("");
                    ToastUtil.show("血压输入不规范，请确认后输入");
                } else {
                    xueYaCheckData2();
                }

            }
        });


        et_shu_zhang_ya_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rejection as reading 2; the cleared field reruns this watcher and
                // xueYaCheckData3 hides the average.
                if (s.toString().contains("999")) {
                    et_shu_zhang_ya_3.setText("");
                    ToastUtil.show("血压输入不规范，请确认后输入");
                } else {
                    xueYaCheckData3();

                }
            }
        });


        et_shou_suo_ya_3.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().contains("999")) {
                    et_shou_suo_ya_3.setText("");
                    ToastUtil.show("血压输入不规范，请确认后输入");
                } else {
                    xueYaCheckData3();
                }

            }
        });


        et_maibo.setText(superTijianItemsBean.getMaibo());


        jiwangbingshi_str = superTijianItemsBean.getJiwangbingshi2();
        jiwangbingshi_str_ext = superTijianItemsBean.getJibingshi();
        // A history value is kept only if it contains "1" or "2"; any other non-empty value
        // becomes "".
        if (!TextUtils.isEmpty(jiwangbingshi_str)) {
            if (jiwangbingshi_str.contains("1") || jiwangbingshi_str.contains("2")) {
                setTextJiwangbingshi();
            } else {
                jiwangbingshi_str = "";
            }


        }

        et_jinqifarekesoushi.setText(superTijianItemsBean.getJinqifarekesoushi());
        et_qitabushizhengzhuang.setText(superTijianItemsBean.getQitabushizhengzhuang());

        fayu_str = superTijianItemsBean.getFayu();
        yingyang_str = superTijianItemsBean.getYingyang();


        // Height and weight were set before their watchers existed, so the derived statuses are
        // computed once here. The stored fayu_str and yingyang_str are replaced only when height
        // is present.
        if (!TextUtils.isEmpty(et_shengao.getText())) {
            Integer shenGao = APPUtil.getFaYuStatusByShenGaoAndIdCard(et_shengao.getText().toString(), studentInfo.getCardId());
            fayu_str = shenGao != null ? shenGao + "" : "";
            showFayuText();
            if (!TextUtils.isEmpty(et_tizhong.getText())) {
                Integer aDouble = APPUtil.getYingYangStatusByShenGaoAndTiZhong(et_tizhong.getText().toString(), et_shengao.getText().toString(), studentInfo.getCardId());
                yingyang_str = aDouble != null ? aDouble + "" : "";
                showYingYangText();
            }
        }
        et_shengao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = et_shengao.getText().toString().trim();
                // Emptying height clears only the growth status; yingyang_str keeps its last
                // value.
                if (TextUtils.isEmpty(str)) {//清空数据
                    fayu_str = "";
                    showFayuText();
                    return;
                }
                // A lone "." cannot be parsed, so it is cleared.
                if (".".equals(str)) {
                    et_shengao.setText("");
                    return;
                } else {
                    try {
                        // Parsed only to validate. Text that Double.valueOf rejects loses its last
                        // character and the method returns; the re-fired watcher handles the
                        // shorter text.
                        Double aDouble = Double.valueOf(str);

                    } catch (Exception e) {
                        str = str.substring(0, str.length() - 1);
                        et_shengao.setText(str);
                        et_shengao.setSelection(str.length());
                        return;
                    }
                }
                // Same one-decimal cap as waist.
                if (str.contains(".")) {
                    String[] split = str.split("\\.");
                    if (split.length > 1 && split[1].length() > 1) {
                        String trimmed = str.substring(0, str.length() - 1);
                        et_shengao.setText(trimmed);
                        et_shengao.setSelection(trimmed.length());
                    }
                }
                if (str.length() > 0) {

                    Integer shenGao = APPUtil.getFaYuStatusByShenGaoAndIdCard(str, studentInfo.getCardId());
                    fayu_str = shenGao != null ? shenGao + "" : "";
                } else {
                    fayu_str = "";
                }
                showFayuText();

                // Nutrition status needs both values, so it is recomputed from the current weight
                // whenever height changes.
                if (!TextUtils.isEmpty(et_tizhong.getText())) {
                    if (str.length() > 0) {
                        String str2 = et_tizhong.getText().toString().trim();
                        if (str2.length() > 0) {
                            Integer aDouble = APPUtil.getYingYangStatusByShenGaoAndTiZhong(str2, et_shengao.getText().toString(), studentInfo.getCardId());
                            yingyang_str = aDouble != null ? aDouble + "" : "";
                        } else {
                            yingyang_str = "";
                        }

                        showYingYangText();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_tizhong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Weight edits are ignored while height is empty, so nutrition status is never
                // derived without height.
                if (TextUtils.isEmpty(et_shengao.getText())) {
                    return;
                }
                String str = et_tizhong.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {//清空数据
                    yingyang_str = "";
                    showYingYangText();
                    return;
                }
                if (".".equals(str)) {
                    et_tizhong.setText("");
                    return;
                } else {
                    try {
                        Double aDouble = Double.valueOf(str);

                    } catch (Exception e) {
                        str = str.substring(0, str.length() - 1);
                        et_tizhong.setText(str);
                        et_tizhong.setSelection(str.length());
                        return;
                    }
                }
                if (str.contains(".")) {
                    String[] split = str.split("\\.");
                    if (split.length > 1 && split[1].length() > 1) {
                        String trimmed = str.substring(0, str.length() - 1);
                        et_tizhong.setText(trimmed);
                        et_tizhong.setSelection(trimmed.length());
                    }
                }
                if (str.length() > 0) {
                    Integer aDouble = APPUtil.getYingYangStatusByShenGaoAndTiZhong(str, et_shengao.getText().toString(), studentInfo.getCardId());
                    yingyang_str = aDouble != null ? aDouble + "" : "";
                } else {
                    yingyang_str = "";
                }

                showYingYangText();


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }


    //第三次血压填完后计算平均值
    private void xueYaCheckData3() {
        String shuzhangya_3 = et_shu_zhang_ya_3.getText().toString().trim();
        String shousuoya_3 = et_shou_suo_ya_3.getText().toString().trim();
        // The average is cleared first so a stale value never remains when reading 3 is
        // incomplete.
        et_shou_suo_ya.setText("");
        et_shu_zhang_ya.setText("");
        if (!TextUtils.isEmpty(shuzhangya_3) && !TextUtils.isEmpty(shousuoya_3)) {

            ll_xueya_avg.setVisibility(View.VISIBLE);
            setAvgXueYaData(3);
        } else {
            ll_xueya_avg.setVisibility(View.GONE);
        }
    }


    //第一次血压变化时清空后续数据，填完后显示第二次
    private void xueYaCheckData1() {
        // Clearing rows 2 and 3 fires their watchers, which run xueYaCheckData2 and
        // xueYaCheckData3 on empty text. The visibility lines below run after that cascade and
        // decide the final state.
        String shuzhangya_1 = et_shu_zhang_ya_1.getText().toString().trim();
        String shousuoya_1 = et_shou_suo_ya_1.getText().toString().trim();

        et_shou_suo_ya_2.setText("");
        et_shu_zhang_ya_2.setText("");

        et_shou_suo_ya_3.setText("");
        et_shu_zhang_ya_3.setText("");

        et_shou_suo_ya.setText("");
        et_shu_zhang_ya.setText("");

        if (!TextUtils.isEmpty(shuzhangya_1) && !TextUtils.isEmpty(shousuoya_1)) {

            ll_xueya_2.setVisibility(View.VISIBLE);
        } else {
            ll_xueya_2.setVisibility(View.GONE);
        }
        // Row 3 and the average depend on reading 2, so any change to reading 1 hides them.
        ll_xueya_3.setVisibility(View.GONE);
        ll_xueya_avg.setVisibility(View.GONE);
    }


    //两次血压相差不超过5时取平均值，否则显示第三次
    private void xueYaCheckData2() {
        String shuzhangya_1 = et_shu_zhang_ya_1.getText().toString().trim();
        String shousuoya_1 = et_shou_suo_ya_1.getText().toString().trim();
        String shuzhangya_2 = et_shu_zhang_ya_2.getText().toString().trim();
        String shousuoya_2 = et_shou_suo_ya_2.getText().toString().trim();


        // Reading 3 is dropped whenever reading 1 or 2 changes, so a shown average always belongs
        // to the current readings.
        et_shou_suo_ya_3.setText("");
        et_shu_zhang_ya_3.setText("");

        et_shou_suo_ya.setText("");
        et_shu_zhang_ya.setText("");
        if (!TextUtils.isEmpty(shuzhangya_1) && !TextUtils.isEmpty(shousuoya_1) && !TextUtils.isEmpty(shuzhangya_2) && !TextUtils.isEmpty(shousuoya_2)) {
            // The fields must hold whole numbers for Integer.valueOf.
            int shuzhang = Integer.valueOf(shuzhangya_1) - Integer.valueOf(shuzhangya_2);
            int shousuo = Integer.valueOf(shousuoya_1) - Integer.valueOf(shousuoya_2);
            // A difference of exactly 5 still counts as agreeing. Example: 120/80 then 124/83
            // gives differences -4 and -3, so the two-reading average is shown; 120 then 127 gives
            // -7 and row 3 opens.
            if (shuzhang > 5 || shuzhang < -5 || shousuo > 5 || shousuo < -5) {
                ll_xueya_3.setVisibility(View.VISIBLE);
                ll_xueya_avg.setVisibility(View.GONE);
            } else {
                ll_xueya_3.setVisibility(View.GONE);
                ll_xueya_avg.setVisibility(View.VISIBLE);
                setAvgXueYaData(2);
            }


        } else {
            ll_xueya_3.setVisibility(View.GONE);
            ll_xueya_avg.setVisibility(View.GONE);
        }
    }


}
