package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.socks.library.KLog;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    int bytes;
    private TextView r_tv_qiu, r_tv_zhu, l_tv_qiu, l_tv_zhu;
    private EditText r_tv_zhou, l_tv_zhou;
    private String mWorkOn;
    private boolean isScaningScreen = false;
    private String refractometerName = "";

    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

    String rS, rC, rA, lS, lC, lA;
    private StringBuffer stringBuffer;

    /**
     * An FA-6100K frame begins with a chunk whose trimmed text starts with "R". Chunks are
     * appended until the buffer contains "PD", and then both eyes are parsed.
     */
    private void analysisFA_6100KCommonData(byte[] bytes, String str) {
        String s = new String(bytes);
        if (s.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(s);
        } else {
            stringBuffer.append(s);
        }
        KLog.e("看看这个收到了什么", s);
        if (stringBuffer.toString().trim().contains("PD")) {
            String dataStr = stringBuffer.toString();
            byte[] bytes1;
            try {
                String refractometerName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                bytes1 = dataStr.getBytes();
                showDataFromTLAndUpload(refractometerName, new String(bytes1, "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            //右眼
            //查找A和L的索引，将这俩个数之间的数给截取出来
            try {
                // The right eye is the text between the first 'A' and the first 'L'. If 'L' comes
                // before that 'A' or is missing, substring throws and the right-eye error dialog
                // is shown.
                Pattern compile = Pattern.compile("A");
                Matcher matcher = compile.matcher(dataStr);
                matcher.find();
                String youYan = dataStr.substring(matcher.start() + 1, dataStr.indexOf("L"));
                KLog.i("justice", "youYan:" + youYan);
                String[] split1 = youYan.trim().split(" ");
                try {
                    String refractometerName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    bytes1 =
                            ("youYan:" + youYan +
                                    "右眼球：" + split1[0] + "右眼柱：" + split1[1] +
                                    "右眼轴：" + split1[2] +
                                    "右眼分隔出来的有" + split1.length + "右眼每个分别是:" + Arrays.toString(split1))
                                    .getBytes();
                    showDataFromTLAndUpload(refractometerName, new String(bytes1, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This diagnostic dialog reads split1[0..2] directly. With fewer than three tokens
                // it throws before the fields are filled, and the catch shows the format error
                // instead.
                mShowDialogUtil.showErrorMsg(this, "youYan:" + youYan.trim() +
                        "右眼球：" + split1[0] + "右眼柱：" + split1[1] +
                        "右眼轴：" + split1[2] +
                        "右眼分隔出来的有" + split1.length + "右眼每个分别是:" + Arrays.toString(split1));
                // Repeated spaces produce empty tokens. Only the first three non-empty tokens are
                // used, in order: sphere, cylinder, axis. Any further tokens are ignored.
                int index = 0;
                for (int xx = 0; xx < split1.length; xx++) {
                    if (!split1[xx].equals("")) {
                        if (index == 0) {
                            r_tv_qiu.setText(split1[xx].trim());
                        } else if (index == 1) {
                            r_tv_zhu.setText(split1[xx].trim());
                        } else if (index == 2) {
                            r_tv_zhou.setText(split1[xx].trim());
                        }
                        index++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            //左眼
            try {
                //查找最后的A和V的索引，将这俩个数之间的数给截取出来
                int indexA = dataStr.lastIndexOf("A");
                int indexL = dataStr.lastIndexOf("V");
                String zuoYan = dataStr.substring(indexA + 1, indexL);
                KLog.i("justice", "zuoYan:" + zuoYan);
                String[] split2 = zuoYan.trim().split(" ");
                try {
                    String refractometerName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    bytes1 = ("zuoYan:" + zuoYan +
                            "左眼球：" + split2[0] + "左眼柱：" + split2[1] +
                            "左眼轴：" + split2[2] +
                            "左眼分隔出来的有" + split2.length + "左眼每个分别是:" + Arrays.toString(split2))
                            .getBytes();
                    showDataFromTLAndUpload(refractometerName, new String(bytes1, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(this, "zuoYan:" + zuoYan.trim() +
                        "左眼球：" + split2[0] + "左眼柱：" + split2[1] +
                        "左眼轴：" + split2[2] +
                        "左眼分隔出来的有" + split2.length + "左眼每个分别是:" + Arrays.toString(split2));
                int index = 0;
                for (int xx = 0; xx < split2.length; xx++) {
                    if (!split2[xx].equals("")) {
                        if (index == 0) {
                            l_tv_qiu.setText(split2[xx].trim());
                        } else if (index == 1) {
                            l_tv_zhu.setText(split2[xx].trim());
                        } else if (index == 2) {
                            l_tv_zhou.setText(split2[xx].trim());
                        }
                        index++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            // The sync sound and scroll run even when one or both eyes failed to parse. Each eye's
            // failure only shows its own dialog.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    /**
     * A Tianle frame starts with "S" and is complete only when the buffer ends with "E". Chunks in
     * between are appended to the buffer.
     */
    private void analysisTianleCommonData(byte[] bytearray, String str) {
        String s = new String(bytearray);
        if (s.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(s);
        } else {
            stringBuffer.append(s);
        }
        if (stringBuffer.toString().endsWith("E")) {
            String dataStr = stringBuffer.toString();
            EApplication.getInstance().buglyReportExtra(str, dataStr);
            //右眼
            try {
                int indexA = dataStr.indexOf(" ES-R-L ");
                // A frame of exactly 74 characters with " ES-R-L " is cut before that marker.
                // Otherwise a frame containing "ES-K-R" uses the same cut, which fails and shows
                // the dialog when " ES-R-L " is absent.
                if (indexA != -1 && dataStr.length() == 74) {
                    String dataStr2 = dataStr.substring(0, indexA).split("ES-R-R ")[1];
                    // These are fixed columns after "ES-R-R ": sphere 0–6, cylinder 7–13, axis
                    // 15–18. For example, "-01.25 -00.50  090" gives S "-01.25", C "-00.50" and A
                    // "090".
                    rS = dataStr2.substring(0, 6).trim();
                    rC = dataStr2.substring(7, 13).trim();
                    rA = dataStr2.substring(15, 18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                } else if (dataStr.contains("ES-K-R")) {
                    String dataStr2 = dataStr.substring(0, indexA).split("ES-R-R ")[1];
                    rS = dataStr2.substring(0, 6).trim();
                    rC = dataStr2.substring(7, 13).trim();
                    rA = dataStr2.substring(15, 18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            //左眼
            try {
                int indexA = dataStr.indexOf("ES-R-L");
                if (indexA != -1 && dataStr.length() == 74) {
                    // The left-eye slice ends at the first " E" after "ES-R-L" for the
                    // 74-character form. The column layout matches the right eye.
                    String dataStr2 = dataStr.substring(indexA).substring(0, dataStr.substring(indexA).indexOf(" E")).split("ES-R-L ")[1];
                    lS = dataStr2.substring(0, 6).trim();
                    lC = dataStr2.substring(7, 13).trim();
                    lA = dataStr2.substring(15, 18).trim();
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                } else if (dataStr.contains("ES-K-R")) {
                    // In the "ES-K-R" form the left-eye slice ends before " ES-K-R" instead of "
                    // E".
                    String dataStr2 = dataStr.substring(indexA).substring(0, dataStr.substring(indexA).indexOf(" ES-K-R")).split("ES-R-L ")[1];
                    lS = dataStr2.substring(0, 6).trim();
                    lC = dataStr2.substring(7, 13).trim();
                    lA = dataStr2.substring(15, 18).trim();
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    String aaa;
    int times;

    // 数据分两次到达，收到第二段后再一起解析
    private void analysisTopcon8900CommonData(byte[] bytearray, String str) {
        // The Topcon reading arrives in two chunks. The first call only appends to aaa, and the
        // second call parses the joined text and resets the counter and buffer for the next
        // reading.
        String dataStr = new String(bytearray);
        aaa = aaa + dataStr;
        try {
            times++;
            if (times > 1) {
                String trim = aaa.trim();
                aaa = "";
                times = 0;
                // All offsets below are counted from the first ':' of the joined text. The right
                // eye is read at 4–10 (sphere), 10–16 (cylinder) and 16–19 (axis), and the left
                // eye at 169–175, 175–181 and 181–184. A shorter text throws and falls through to
                // the error dialog.
                dataStr = trim.substring(trim.indexOf(":"));
                KLog.e("看看这个收到了什么2", dataStr);
                String rightSphere = dataStr.substring(4, 10).replace(" ", "");
                String rightCylinder = dataStr.substring(10, 16).replace(" ", "");
                String rightAxis = dataStr.substring(16, 19).replace(" ", "");
                String leftSphere = dataStr.substring(169, 175).replace(" ", "");
                String leftCylinder = dataStr.substring(175, 181).replace(" ", "");
                String leftAxis = dataStr.substring(181, 184).replace(" ", "");
                KLog.e("看看这个收到了什么2", rightSphere + "&" + rightCylinder + "&" + rightAxis);
                KLog.e("看看这个收到了什么2", leftSphere + "&" + leftCylinder + "&" + leftAxis);
                // Blank fields after space removal are shown as "0.00" for sphere and cylinder and
                // "0" for axis, so no box is left empty.
                r_tv_qiu.setText(TextUtils.isEmpty(rightSphere) ? "0.00" : rightSphere);
                r_tv_zhu.setText(TextUtils.isEmpty(rightCylinder) ? "0.00" : rightCylinder);
                r_tv_zhou.setText(TextUtils.isEmpty(rightAxis) ? "0" : rightAxis);
                l_tv_qiu.setText(TextUtils.isEmpty(leftSphere) ? "0.00" : leftSphere);
                l_tv_zhu.setText(TextUtils.isEmpty(leftCylinder) ? "0.00" : leftCylinder);
                l_tv_zhou.setText(TextUtils.isEmpty(leftAxis) ? "0" : leftAxis);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                scroll2QuGuang();
            }
        } catch (Exception e) {
            // The dialog shows whatever is left in aaa. After a successful split aaa has already
            // been cleared, so the dialog text depends on where the exception happened.
            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + aaa);
        }
    }

    /**
     * This rounds to two decimals with HALF_UP, which rounds away from zero, and prefixes "+" when
     * the result is positive. For example, "0.5" gives "+0.50", "-1.255" gives "-1.26" and "0"
     * gives "0.00". An empty input is returned unchanged. Unparseable input shows a dialog and is
     * returned unchanged.
     */
    private String zhuanHuan(String str) {
        if (!"".equals(str)) {
            try {
                BigDecimal num2 = new BigDecimal(str);
                BigDecimal bd1 = num2.setScale(2, BigDecimal.ROUND_HALF_UP);
                if (num2.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() > 0) {
                    return "+" + bd1.toString();
                } else {
                    return bd1.toString();
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "数据错误：" + e.getMessage());
            }
        }
        return str;
    }

    /**
     * This drops the sign and leading zeros, so "-090" gives "90". Unparseable input, including an
     * empty string, shows a dialog and is returned unchanged.
     */
    private String zhuanHuanInteger(String str) {
        try {
            int i = Integer.valueOf(str);
            return (i + "").replace("+", "").replace("-", "");
        } catch (Exception e) {
            mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "数据错误：" + e.getMessage());
        }
        return str;
    }

    /**
     * Result code 9 is set only while in screening mode. Otherwise no result is set here.
     */
    private void setResultToLastPage() {
        if (isScaningScreen) {
            setResult(9);
        }
    }

    @Override
    public void onBackPressed() {
        // This must run before super.onBackPressed(), which finishes the activity, so the result
        // is set before the activity closes.
        setResultToLastPage();
        super.onBackPressed();
    }

    /**
     * A deleteTag of 1 clears the with-glasses acuity fields (the *_yes views). A tag of 2 clears
     * the naked-eye fields (the *_no views). Any other tag gives an empty title, and confirming it
     * clears nothing.
     */
    private void showDialogIfClearLuoOrGlassDatas(final int deleteTag) {
        String title = "";
        if (deleteTag == 1) {
            title = "当前戴镜类型为“不戴镜”，需要清除" + "戴镜" + "视力后保存。";
        } else if (deleteTag == 2) {
            title = "当前戴镜类型为“夜戴角膜塑形镜”，需要清除" + "裸眼" + "视力后保存。";
        }
        DialogManager.generalYesOrNoNoPicOnlyTitleDialog(YuanCeItemTiJianV3Activity.this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (deleteTag == 1) {
                            right_eye_yes.setText("");
                            left_eye_yes.setText("");
                        } else if (deleteTag == 2) {
                            right_eye_no.setText("");
                            left_eye_no.setText("");
                        }
                    }
                }, title,
                "", "清除", "取消").show();

    }

    private void showDialogIfHasSamePositionToothDatas() {
        DialogManager.generalISeeDialogNotice(YuanCeItemTiJianV3Activity.this, new DialogManager.ConfirmListener() {
            @Override
            public void onConfirm() {
            }
        }, "录入失败提示", "当前牙位已有记录，请仔细检查！", "我知道了").show();
    }

    /*机主运动*/
    private TextView tv_jizhui_qh_ybjc, tv_jizhui_fwsy, tv_jizhui_csjg;
    private LinearLayout ll_jizhui_fwsy;
    private LinearLayout ll_quganxuanzhuan_xd, ll_quganxuanzhuan_yxd, ll_quganxuanzhuan_yd;
    private EditText et_quganxuanzhuan_xd, et_quganxuanzhuan_yxd, et_quganxuanzhuan_yd;
    private String ybjc_str, qh_ybjc_str,fwsy_str,csjg_str,qqsy_xd_str,qqsy_yxd_str,qqsy_yd_str,ydsy_str;

    private CheckBox cb_jizhuyundong_yes, cb_jizhuyundong_no;

    /**
     * The fore/aft result fields are always reset first. The checkboxes are decided only when all
     * four inputs are non-empty. If every one of them contains "1", "no" stays checked, the three
     * rotation rows stay hidden and ydsy_str stays "2". Otherwise "yes" is checked, the rows are
     * shown and ydsy_str becomes "1".
     */
    private void checkIfNeedJiZhuYunDong() {
        setQianHouAndResultEmpty();
        if (!TextUtils.isEmpty(ybjc_str) && !TextUtils.isEmpty(qqsy_xd_str) && !TextUtils.isEmpty(qqsy_yxd_str) && !TextUtils.isEmpty(qqsy_yd_str)) {
            cb_jizhuyundong_yes.setChecked(false);
            cb_jizhuyundong_no.setChecked(true);
            ll_quganxuanzhuan_xd.setVisibility(View.GONE);
            ll_quganxuanzhuan_yxd.setVisibility(View.GONE);
            ll_quganxuanzhuan_yd.setVisibility(View.GONE);
            ydsy_str = "2";
            // The rotation inputs are cleared before the all-"1" check, so they start empty even
            // when the rows are then shown again.
            et_quganxuanzhuan_xd.setText("");
            et_quganxuanzhuan_yxd.setText("");
            et_quganxuanzhuan_yd.setText("");
            if (ybjc_str.contains("1") && qqsy_xd_str.contains("1") && qqsy_yxd_str.contains("1") && qqsy_yd_str.contains("1")) {
                return;
            } else {
                cb_jizhuyundong_yes.setChecked(true);
                cb_jizhuyundong_no.setChecked(false);
                ll_quganxuanzhuan_xd.setVisibility(View.VISIBLE);
                ll_quganxuanzhuan_yxd.setVisibility(View.VISIBLE);
                ll_quganxuanzhuan_yd.setVisibility(View.VISIBLE);
                ydsy_str = "1";
            }
        } else {
            // If any input is empty, both checkboxes are left unchecked, and ydsy_str and the row
            // visibility keep their previous state.
            cb_jizhuyundong_yes.setChecked(false);
            cb_jizhuyundong_no.setChecked(false);
        }
    }

    /**
     * This resets both the stored strings and their views so they stay in step. It also hides the
     * fwsy row.
     */
    private void setQianHouAndResultEmpty() {
        qh_ybjc_str = "";
        csjg_str = "";
        fwsy_str = "";
        tv_jizhui_qh_ybjc.setText("");
        ll_jizhui_fwsy.setVisibility(View.GONE);
        tv_jizhui_fwsy.setText("");
        tv_jizhui_csjg.setText("");
    }

    /*界面信息*/
    private TextView right_eye_yes, left_eye_yes, right_eye_no, left_eye_no;

}
