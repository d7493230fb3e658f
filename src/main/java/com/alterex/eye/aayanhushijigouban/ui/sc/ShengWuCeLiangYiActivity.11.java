package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

/**
 * Activity holding paired right-eye (you) and left-eye (zuo) measurement inputs. Each quantity has
 * one EditText per eye, and the validation below treats each pair as a unit.
 */
public class ShengWuCeLiangYiActivity extends BaseActivity implements
        View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {


    private EditText et_you_yan_yan_zhou_chang_du;
    private EditText et_you_yan_yan_zhou_chang_dusd;
    private EditText et_you_yan_qulvk1;
    private EditText et_you_yan_qulvk2;
    private EditText et_you_yan_qulvavg;
    private EditText et_you_yan_qian_fang_shen_du;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_you_yan_jiao_mo_houdu;
    private EditText et_you_yan_jingti_houdu;
    private EditText et_you_yan_zhoulvbi;
    private EditText et_you_yan_tongkongzhijing;
    private EditText et_zuo_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_yan_zhou_chang_dusd;
    private EditText et_zuo_yan_qulvk1;
    private EditText et_zuo_yan_qulvk2;
    private EditText et_zuo_yan_qulvavg;
    private EditText et_zuo_yan_qian_fang_shen_du;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_jiao_mo_houdu;
    private EditText et_zuo_yan_jingti_houdu;
    private EditText et_zuo_yan_zhoulvbi;
    private EditText et_zuo_yan_tongkongzhijing;

    /**
     * 判断值是否全面：检查各项取值范围，并要求左右眼成对填写（999 表示无法测量）
     */
    private boolean panDuanZhiShiFouQuanMian(){
        // Only spaces are stripped before parsing, so "2 3.5" is read as 23.5. Bounds are
        // inclusive: 15 and 30 both pass, while 14.99 and 30.01 fail.
        if (!TextUtils.isEmpty(et_you_yan_yan_zhou_chang_du.getText())) {
            // A value equal to 999 in any spelling, such as "999.0" or "999.00", is rewritten to
            // exactly "999". This matters because the next check compares raw text. Without the
            // rewrite, "999.00" would reach the range test and be rejected as longer than 30 mm.
            if (strToDouble(et_you_yan_yan_zhou_chang_du.getText().toString().replace(" ", "")) == 999.0) {
                et_you_yan_yan_zhou_chang_du.setText("999");
            }
            // The raw text is compared rather than the parsed number. This only works because the
            // line above has already normalised every 999 form to this exact string.
            if(!"999".equals(et_you_yan_yan_zhou_chang_du.getText().toString())){
                Double vQulevl = strToDouble(et_you_yan_yan_zhou_chang_du.getText().toString().replace(" ", ""));
                if (vQulevl < 15 || vQulevl > 30) {
                    ToastUtil.show("右眼眼轴长度范围需15.00mm~30.00mm之间");
                    return false;
                }
            }
        }

        if (!TextUtils.isEmpty(et_zuo_yan_yan_zhou_chang_du.getText())) {
            if (strToDouble(et_zuo_yan_yan_zhou_chang_du.getText().toString().replace(" ", "")) == 999.0) {
                et_zuo_yan_yan_zhou_chang_du.setText("999");
            }
            if(!"999".equals(et_zuo_yan_yan_zhou_chang_du.getText().toString())) {
                Double vQulevl = strToDouble(et_zuo_yan_yan_zhou_chang_du.getText().toString().replace(" ", ""));
                if (vQulevl < 15 || vQulevl > 30) {
                    ToastUtil.show("左眼眼轴长度范围需15.00mm~30.00mm之间");
                    return false;
                }
            }
        }

        if (!TextUtils.isEmpty(et_you_yan_qulvk1.getText())) {
            if (strToDouble(et_you_yan_qulvk1.getText().toString().replace(" ", "")) == 999.0) {
                et_you_yan_qulvk1.setText("999");
            }
            if(!"999".equals(et_you_yan_qulvk1.getText().toString())) {
                Double vQulevl = strToDouble(et_you_yan_qulvk1.getText().toString().replace(" ", ""));
                if (vQulevl < 35 || vQulevl > 50) {
                    ToastUtil.show("右眼角膜曲率K1范围需35.00~50.00之间");
                    return false;
                }
            }
        }
        if (!TextUtils.isEmpty(et_zuo_yan_qulvk1.getText())) {
            if (strToDouble(et_zuo_yan_qulvk1.getText().toString().replace(" ", "")) == 999.0) {
                et_zuo_yan_qulvk1.setText("999");
            }
            if(!"999".equals(et_zuo_yan_qulvk1.getText().toString())) {
                Double vQulevl = strToDouble(et_zuo_yan_qulvk1.getText().toString().replace(" ", ""));
                if (vQulevl < 35 || vQulevl > 50) {
                    ToastUtil.show("左眼角膜曲率K1范围需35.00~50.00之间");
                    return false;
                }
            }
        }
        if (!TextUtils.isEmpty(et_you_yan_qulvk2.getText())) {
            if (strToDouble(et_you_yan_qulvk2.getText().toString().replace(" ", "")) == 999.0) {
                et_you_yan_qulvk2.setText("999");
            }
            if(!"999".equals(et_you_yan_qulvk2.getText().toString())) {
                Double vQulevl = strToDouble(et_you_yan_qulvk2.getText().toString().replace(" ", ""));
                if (vQulevl < 35 || vQulevl > 50) {
                    ToastUtil.show("右眼角膜曲率K2范围需35.00~50.00之间");
                    return false;
                }
            }
        }
        if (!TextUtils.isEmpty(et_zuo_yan_qulvk2.getText())) {
            if (strToDouble(et_zuo_yan_qulvk2.getText().toString().replace(" ", "")) == 999.0) {
                et_zuo_yan_qulvk2.setText("999");
            }
            if(!"999".equals(et_zuo_yan_qulvk2.getText().toString())) {
                Double vQulevl = strToDouble(et_zuo_yan_qulvk2.getText().toString().replace(" ", ""));
                if (vQulevl < 35 || vQulevl > 50) {
                    ToastUtil.show("左眼角膜曲率K2范围需35.00~50.00之间");
                    return false;
                }
            }
        }

        // The curvature average has no 999 step. Entering 999 here is range-checked like any other
        // number and rejected, unlike K1 and K2.
        if (!TextUtils.isEmpty(et_you_yan_qulvavg.getText())) {
            Double vQulevl = strToDouble(et_you_yan_qulvavg.getText().toString().replace(" ", ""));
            if (vQulevl < 35 || vQulevl > 50) {
                ToastUtil.show("右眼角膜曲率平均值范围需35.00~50.00之间");
                return false;
            }
        }

        if (!TextUtils.isEmpty(et_zuo_yan_qulvavg.getText())) {
            Double vQulevl = strToDouble(et_zuo_yan_qulvavg.getText().toString().replace(" ", ""));
            if (vQulevl < 35 || vQulevl > 50) {
                ToastUtil.show("左眼角膜曲率平均值范围需35.00~50.00之间");
                return false;
            }
        }
        if (!TextUtils.isEmpty(et_you_yan_qian_fang_shen_du.getText())) {
            if (strToDouble(et_you_yan_qian_fang_shen_du.getText().toString().replace(" ", "")) == 999.0) {
                et_you_yan_qian_fang_shen_du.setText("999");
            }
            if(!"999".equals(et_you_yan_qian_fang_shen_du.getText().toString())) {
                Double vQulevl = strToDouble(et_you_yan_qian_fang_shen_du.getText().toString().replace(" ", ""));
                if (vQulevl < 2 || vQulevl > 4) {
                    ToastUtil.show("右眼前房深度范围需2.00mm~4.00mm之间");
                    return false;
                }
            }
        }
        if (!TextUtils.isEmpty(et_zuo_yan_qian_fang_shen_du.getText())) {
            if (strToDouble(et_zuo_yan_qian_fang_shen_du.getText().toString().replace(" ", "")) == 999.0) {
                et_zuo_yan_qian_fang_shen_du.setText("999");
            }
            if(!"999".equals(et_zuo_yan_qian_fang_shen_du.getText().toString())) {
                Double vQulevl = strToDouble(et_zuo_yan_qian_fang_shen_du.getText().toString().replace(" ", ""));
                if (vQulevl < 2 || vQulevl > 4) {
                    ToastUtil.show("左眼前房深度范围需2.00mm~4.00mm之间");
                    return false;
                }
            }
        }
        if (!TextUtils.isEmpty(et_you_yan_jiao_mo_zhi_jing.getText())) {
            if (strToDouble(et_you_yan_jiao_mo_zhi_jing.getText().toString().replace(" ", "")) == 999.0) {
                et_you_yan_jiao_mo_zhi_jing.setText("999");
            }
            if(!"999".equals(et_you_yan_jiao_mo_zhi_jing.getText().toString())) {
                Double vQulevl = strToDouble(et_you_yan_jiao_mo_zhi_jing.getText().toString().replace(" ", ""));
                // The upper bound 99.99 is well below the 999 marker, so the marker must take the
                // string path above to be accepted.
                if (vQulevl < 0 || vQulevl > 99.99) {
                    ToastUtil.show("右眼角膜直径范围需0.00mm~99.99mm之间");
                    return false;
                }
            }
        }
        if (!TextUtils.isEmpty(et_zuo_yan_jiao_mo_zhi_jing.getText())) {
            if (strToDouble(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().replace(" ", "")) == 999.0) {
                et_zuo_yan_jiao_mo_zhi_jing.setText("999");
            }
            if(!"999".equals(et_zuo_yan_jiao_mo_zhi_jing.getText().toString())) {
                Double vQulevl = strToDouble(et_zuo_yan_jiao_mo_zhi_jing.getText().toString().replace(" ", ""));
                if (vQulevl < 0 || vQulevl > 99.99) {
                    ToastUtil.show("左眼角膜直径范围需0.00mm~99.99mm之间");
                    return false;
                }
            }
        }
        // The axial-length SD fields have no 999 step. Any value, including 999, must fall within
        // 0 to 99.99.
        if (!TextUtils.isEmpty(et_you_yan_yan_zhou_chang_dusd.getText())) {
            Double vQulevl = strToDouble(et_you_yan_yan_zhou_chang_dusd.getText().toString().replace(" ", ""));
            if (vQulevl < 0 || vQulevl > 99.99) {
                ToastUtil.show("右眼眼轴SD范围需0.00~99.99之间");
                return false;
            }
        }
        if (!TextUtils.isEmpty(et_zuo_yan_yan_zhou_chang_dusd.getText())) {
            Double vQulevl = strToDouble(et_zuo_yan_yan_zhou_chang_dusd.getText().toString().replace(" ", ""));
            if (vQulevl < 0 || vQulevl > 99.99) {
                ToastUtil.show("左眼眼轴SD范围需0.00~99.99之间");
                return false;
            }
        }
        if (!TextUtils.isEmpty(et_you_yan_jiao_mo_houdu.getText())) {
            if (strToDouble(et_you_yan_jiao_mo_houdu.getText().toString().replace(" ", "")) == 999.0) {
                et_you_yan_jiao_mo_houdu.setText("999");
            }
            if(!"999".equals(et_you_yan_jiao_mo_houdu.getText().toString())) {
                Double vQulevl = strToDouble(et_you_yan_jiao_mo_houdu.getText().toString().replace(" ", ""));
                // Accepted range is 0 to 2 inclusive. A marker such as "999.0" passes only because
                // it was first normalised to "999" and skipped here.
                if (vQulevl < 0 || vQulevl > 2) {
                    ToastUtil.show("右眼角膜厚度范围需0.00~2.00之间");
                    return false;
                }
            }
        }
        if (!TextUtils.isEmpty(et_zuo_yan_jiao_mo_houdu.getText())) {
            if (strToDouble(et_zuo_yan_jiao_mo_houdu.getText().toString().replace(" ", "")) == 999.0) {
                et_zuo_yan_jiao_mo_houdu.setText("999");
            }
            if(!"999".equals(et_zuo_yan_jiao_mo_houdu.getText().toString())) {
                Double vQulevl = strToDouble(et_zuo_yan_jiao_mo_houdu.getText().toString().replace(" ", ""));
                if (vQulevl < 0 || vQulevl > 2) {
                    ToastUtil.show("左眼角膜厚度范围需0.00~2.00之间");
                    return false;
                }
            }
        }
        // Lens thickness is only normalised to "999". It gets no range check, so any parsable
        // value is accepted at this stage.
        if (!TextUtils.isEmpty(et_you_yan_jingti_houdu.getText())) {
            if (strToDouble(et_you_yan_jingti_houdu.getText().toString().replace(" ", "")) == 999.0) {
                et_you_yan_jingti_houdu.setText("999");
            }
        }
        if (!TextUtils.isEmpty(et_zuo_yan_jingti_houdu.getText())) {
            if (strToDouble(et_zuo_yan_jingti_houdu.getText().toString().replace(" ", "")) == 999.0) {
                et_zuo_yan_jingti_houdu.setText("999");
            }
        }
        if (!TextUtils.isEmpty(et_you_yan_zhoulvbi.getText())) {
            // This compares against the int 999, which widens to 999.0. The effect is the same as
            // the 999.0 comparisons above.
            if (strToDouble(et_you_yan_zhoulvbi.getText().toString().replace(" ", "")) == 999) {
                et_you_yan_zhoulvbi.setText("999");
            }
            if(!"999".equals(et_you_yan_zhoulvbi.getText().toString())) {
                Double vQulevl = strToDouble(et_you_yan_zhoulvbi.getText().toString().replace(" ", ""));
                // The axial ratio accepts 0 to 5 inclusive, or the 999 marker.
                if (vQulevl < 0 || vQulevl > 5) {
                    ToastUtil.show("右眼轴率比范围需0.00~5.00之间");
                    return false;
                }
            }
        }
        if (!TextUtils.isEmpty(et_zuo_yan_zhoulvbi.getText())) {
            if (strToDouble(et_zuo_yan_zhoulvbi.getText().toString().replace(" ", "")) == 999) {
                et_zuo_yan_zhoulvbi.setText("999");
            }
            if(!"999".equals(et_zuo_yan_zhoulvbi.getText().toString())) {
                Double vQulevl = strToDouble(et_zuo_yan_zhoulvbi.getText().toString().replace(" ", ""));
                if (vQulevl < 0 || vQulevl > 5) {
                    ToastUtil.show("左眼轴率比范围需0.00~5.00之间");
                    return false;
                }
            }
        }
        if (!TextUtils.isEmpty(et_you_yan_tongkongzhijing.getText())) {
            if (strToDouble(et_you_yan_tongkongzhijing.getText().toString().replace(" ", "")) == 999) {
                et_you_yan_tongkongzhijing.setText("999");
            }
            if(!"999".equals(et_you_yan_tongkongzhijing.getText().toString())) {
                Double vQulevl = strToDouble(et_you_yan_tongkongzhijing.getText().toString().replace(" ", ""));
                // Pupil diameter accepts 0 to 10 inclusive, or the 999 marker.
                if (vQulevl < 0 || vQulevl > 10) {
                    ToastUtil.show("右眼瞳孔直径范围需0.00~10.00之间");
                    return false;
                }
            }
        }
        if (!TextUtils.isEmpty(et_zuo_yan_tongkongzhijing.getText())) {
            if (strToDouble(et_zuo_yan_tongkongzhijing.getText().toString().replace(" ", "")) == 999) {
                et_zuo_yan_tongkongzhijing.setText("999");
            }
            if(!"999".equals(et_zuo_yan_tongkongzhijing.getText().toString())) {
                Double vQulevl = strToDouble(et_zuo_yan_tongkongzhijing.getText().toString().replace(" ", ""));
                if (vQulevl < 0 || vQulevl > 10) {
                    ToastUtil.show("左眼瞳孔直径范围需0.00~10.00之间");
                    return false;
                }
            }
        }
        // This runs after the range checks, so every field tested here has either passed its range
        // or is empty. The axial-length SD pair is not part of this test. A form with only SD
        // values filled is therefore reported as having nothing to save.
        if (TextUtils.isEmpty(et_you_yan_yan_zhou_chang_du.getText())
                && TextUtils.isEmpty(et_zuo_yan_yan_zhou_chang_du.getText())
                && TextUtils.isEmpty(et_you_yan_qulvk1.getText())
                && TextUtils.isEmpty(et_zuo_yan_qulvk1.getText())
                && TextUtils.isEmpty(et_you_yan_qulvk2.getText())
                && TextUtils.isEmpty(et_zuo_yan_qulvk2.getText())
                && TextUtils.isEmpty(et_you_yan_qulvavg.getText())
                && TextUtils.isEmpty(et_zuo_yan_qulvavg.getText())
                && TextUtils.isEmpty(et_you_yan_qian_fang_shen_du.getText())
                && TextUtils.isEmpty(et_zuo_yan_qian_fang_shen_du.getText())
                && TextUtils.isEmpty(et_you_yan_jiao_mo_zhi_jing.getText())
                && TextUtils.isEmpty(et_zuo_yan_jiao_mo_zhi_jing.getText())
                && TextUtils.isEmpty(et_you_yan_jiao_mo_houdu.getText())
                && TextUtils.isEmpty(et_zuo_yan_jiao_mo_houdu.getText())
                && TextUtils.isEmpty(et_you_yan_jingti_houdu.getText())
                && TextUtils.isEmpty(et_zuo_yan_jingti_houdu.getText())
                && TextUtils.isEmpty(et_you_yan_zhoulvbi.getText())
                && TextUtils.isEmpty(et_zuo_yan_zhoulvbi.getText())
                && TextUtils.isEmpty(et_you_yan_tongkongzhijing.getText())
                && TextUtils.isEmpty(et_zuo_yan_tongkongzhijing.getText())
                ) {
            ToastUtil.show("当前无可保存的数据");
            return false;
        }

        // 左右眼只填了一只时提示信息不完整
        if (!TextUtils.isEmpty(et_you_yan_yan_zhou_chang_du.getText()) == TextUtils.isEmpty(et_zuo_yan_yan_zhou_chang_du.getText())) {
            ToastUtil.show("眼轴长度-信息不完整");
            return false;
        }
        // The same exactly-one-filled rule applies to each pair below. A "999" marker counts as
        // filled, so it satisfies its partner.
        if (!TextUtils.isEmpty(et_you_yan_qulvk1.getText()) == TextUtils.isEmpty(et_zuo_yan_qulvk1.getText())) {
            ToastUtil.show("角膜曲率K1-信息不完整");
            return false;
        }
        if (!TextUtils.isEmpty(et_you_yan_qulvk2.getText()) == TextUtils.isEmpty(et_zuo_yan_qulvk2.getText())) {
            ToastUtil.show("角膜曲率K2-信息不完整");
            return false;
        }
        if (!TextUtils.isEmpty(et_you_yan_qulvavg.getText()) == TextUtils.isEmpty(et_zuo_yan_qulvavg.getText())) {
            ToastUtil.show("角膜曲率平均值-信息不完整");
            return false;
        }
        if (!TextUtils.isEmpty(et_you_yan_qian_fang_shen_du.getText()) == TextUtils.isEmpty(et_zuo_yan_qian_fang_shen_du.getText())) {
            ToastUtil.show("前房深度-信息不完整");
            return false;
        }
        if (!TextUtils.isEmpty(et_you_yan_jiao_mo_zhi_jing.getText()) == TextUtils.isEmpty(et_zuo_yan_jiao_mo_zhi_jing.getText())) {
            ToastUtil.show("角膜直径-信息不完整");
            return false;
        }
        if (!TextUtils.isEmpty(et_you_yan_jiao_mo_houdu.getText()) == TextUtils.isEmpty(et_zuo_yan_jiao_mo_houdu.getText())) {
            ToastUtil.show("角膜厚度-信息不完整");
            return false;
        }
        // Lens thickness is checked for pairing even though it skipped the range check. A right
        // value with an empty left still fails.
        if (!TextUtils.isEmpty(et_you_yan_jingti_houdu.getText()) == TextUtils.isEmpty(et_zuo_yan_jingti_houdu.getText())) {
            ToastUtil.show("晶体厚度-信息不完整");
            return false;
        }
        if (!TextUtils.isEmpty(et_you_yan_zhoulvbi.getText()) == TextUtils.isEmpty(et_zuo_yan_zhoulvbi.getText())) {
            ToastUtil.show("轴率比-信息不完整");
            return false;
        }
        if (!TextUtils.isEmpty(et_you_yan_tongkongzhijing.getText()) == TextUtils.isEmpty(et_zuo_yan_tongkongzhijing.getText())) {
            ToastUtil.show("瞳孔直径-信息不完整");
            return false;
        }


        // Reached only when every non-empty field is in range or "999", at least one listed field
        // is filled, and every listed pair is either both filled or both empty. The SD pair is not
        // tested for pairing, so one eye may carry an SD while the other does not.
        return true;
    }



}
