package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.socks.library.KLog;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    int bytes;
    private TextView l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private String mWorkOn;
    private TextView r_tv_qiu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;
    private boolean isScaningScreen = false;
    private String refractometerName = "";
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    /**
     * Raw trimmed sphere, cylinder and axis strings from the last Tianle frame, before formatting.
     */
    String rS, rC, rA, lS, lC, lA;
    /**
     * Holds the partial frame shared by the FA-6500 and FA-6100K parsers between chunks.
     */
    private StringBuffer stringBuffer;

    /**
     * Data arrives in chunks; a chunk starting with "F" (after trim) begins a new frame, and every
     * other chunk is appended to the current one.
     */
    private void analysisFA_6500CommonData(byte[] readBuf, String bugLyTag) {
        String fa6500Data = new String(readBuf);
        if (fa6500Data.trim().startsWith("F")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(fa6500Data);
        } else {
            stringBuffer.append(fa6500Data);
        }
        // Parsing waits until the buffered frame contains "PD"; earlier chunks only accumulate.
        if (stringBuffer.toString().trim().contains("PD")) {
            String money = stringBuffer.toString();
            String youYan;
            String[] youYanValues;
            String zuoYan;
            String[] zuoYanValues;
            try {
                try {
                    // The whole raw frame is reported before parsing; a reporting failure is only
                    // printed and does not stop parsing.
                    showDataFromTLAndUpload(
                            (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown"
                                    : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(money.getBytes(), "utf-8")
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //  从第二个"A"之后到"L"之间为右眼数据
                Pattern p = Pattern.compile("A");
                Matcher m = p.matcher(money);
                int count = 0;
                //  找出第二个A所在的位置
                while (m.find()) {
                    count++;
                    if (count == 2) {
                        break;
                    }
                }
                // If fewer than two "A" are found, find() has failed last, so m.start() throws
                // IllegalStateException and the outer catch reports a right-eye format error.
                youYan = money.substring(m.start() + 1, money.indexOf("L"));
                KLog.i("justice", "youYan:" + youYan);
                // Splitting on a single space keeps empty strings between runs of spaces, e.g.
                // "-1.25  -0.50  180" gives ["-1.25", "", "-0.50", "", "180"]; the loop below
                // skips the empties.
                youYanValues = youYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload(
                            (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown"
                                    : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("youYan:" + youYan + "右眼球：" + youYanValues[0] + "右眼柱：" + youYanValues[1] + "右眼轴：" + youYanValues[2] + "右眼分隔出来的有" + youYanValues.length + "右眼每个分别是:" + Arrays.toString(youYanValues)).getBytes(), "utf-8")
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This message indexes [0] to [2], so fewer than three split pieces throws before
                // any field is written, and the catch below shows the right-eye error instead.
                mShowDialogUtil.showErrorMsg(this, "youYan:" + youYan.trim() + "右眼球：" + youYanValues[0] + "右眼柱：" + youYanValues[1] + "右眼轴：" + youYanValues[2] + "右眼分隔出来的有" + youYanValues.length + "右眼每个分别是:" + Arrays.toString(youYanValues));

                // 3个值，每个值之间有2个间隔
                int length = youYanValues.length;
                int index = 0;
                for (int i = 0; i < length; i++) {
                    if (!youYanValues[i].equals("")) {

                        if (index == 0) {
                            r_tv_qiu.setText(youYanValues[i].trim());
                        } else if (index == 1) {
                            r_tv_zhu.setText(youYanValues[i].trim());
                        } else if (index == 2) {
                            r_tv_zhou.setText(youYanValues[i].trim());
                        }
                        index++;
                    }

                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage()
                        + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            // The left eye is parsed in its own try, so a malformed right eye still lets the left
            // eye be filled.
            try {
                //  取字符串中的最后一个A和最后一个V之间的数据
                zuoYan = money.substring(money.lastIndexOf("A") + 1, money.lastIndexOf("V"));
                KLog.i("justice", "zuoYan:" + zuoYan);
                zuoYanValues = zuoYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload(
                            (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown"
                                    : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("zuoYan:" + zuoYan + "左眼球：" + zuoYanValues[0] + "左眼柱：" + zuoYanValues[1] + "左眼轴：" + zuoYanValues[2] + "左眼分隔出来的有" + zuoYanValues.length + "左眼每个分别是:" + Arrays.toString(zuoYanValues)).getBytes(), "utf-8")
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mShowDialogUtil.showErrorMsg(this, "zuoYan:" + zuoYan.trim() + "左眼球：" + zuoYanValues[0] + "左眼柱：" + zuoYanValues[1] + "左眼轴：" + zuoYanValues[2] + "左眼分隔出来的有" + zuoYanValues.length + "左眼每个分别是:" + Arrays.toString(zuoYanValues));
                // 3个值，每个值之间有2个间隔
                int length = zuoYanValues.length;
                int index = 0;
                for (int i = 0; i < length; i++) {
                    if (!zuoYanValues[i].equals("")) {
                        if (index == 0) {
                            l_tv_qiu.setText(zuoYanValues[i].trim());
                        } else if (index == 1) {
                            l_tv_zhu.setText(zuoYanValues[i].trim());
                        } else if (index == 2) {
                            l_tv_zhou.setText(zuoYanValues[i].trim());
                        }
                        index++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage()
                        + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            // The sound and the scroll run whenever "PD" is seen, even if both eyes failed to
            // parse.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    /**
     * Same flow as the FA-6500 parser, but a frame starts with "R" and the right eye follows the
     * first "A" instead of the second.
     */
    private void analysisFA_6100KCommonData(byte[] readBuf, String bugLyTag) {
        String fa6500Data = new String(readBuf);
        if (fa6500Data.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(fa6500Data);
        } else {
            stringBuffer.append(fa6500Data);
        }
        KLog.e("看看这个收到了什么", fa6500Data);
        if (stringBuffer.toString().trim().contains("PD")) {
            String money = stringBuffer.toString();
            String youYan;
            String[] youYanValues;
            String zuoYan;
            String[] zuoYanValues;
            try {
                try {
                    showDataFromTLAndUpload(
                            (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown"
                                    : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(money.getBytes(), "utf-8")
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //  从第一个"A"之后到"L"之间为右眼数据
                Pattern p = Pattern.compile("A");
                Matcher m = p.matcher(money);
                //  找出第一个A所在的位置
                m.find();
                youYan = money.substring(m.start() + 1, money.indexOf("L"));
                KLog.i("justice", "youYan:" + youYan);
                youYanValues = youYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload(
                            (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown"
                                    : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("youYan:" + youYan + "右眼球：" + youYanValues[0] + "右眼柱：" + youYanValues[1] + "右眼轴：" + youYanValues[2] + "右眼分隔出来的有" + youYanValues.length + "右眼每个分别是:" + Arrays.toString(youYanValues)).getBytes(), "utf-8")
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(this, "youYan:" + youYan.trim() + "右眼球：" + youYanValues[0] + "右眼柱：" + youYanValues[1] + "右眼轴：" + youYanValues[2] + "右眼分隔出来的有" + youYanValues.length + "右眼每个分别是:" + Arrays.toString(youYanValues));

                // 3个值，每个值之间有2个间隔
                int length = youYanValues.length;
                int index = 0;
                for (int i = 0; i < length; i++) {
                    if (!youYanValues[i].equals("")) {

                        if (index == 0) {
                            r_tv_qiu.setText(youYanValues[i].trim());
                        } else if (index == 1) {
                            r_tv_zhu.setText(youYanValues[i].trim());
                        } else if (index == 2) {
                            r_tv_zhou.setText(youYanValues[i].trim());
                        }
                        index++;
                    }

                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage()
                        + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                // 取字符串中的最后一个A和最后一个V之间的数据
                zuoYan = money.substring(money.lastIndexOf("A") + 1, money.lastIndexOf("V"));
                KLog.i("justice", "zuoYan:" + zuoYan);
                zuoYanValues = zuoYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload(
                            (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown"
                                    : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("zuoYan:" + zuoYan + "左眼球：" + zuoYanValues[0] + "左眼柱：" + zuoYanValues[1] + "左眼轴：" + zuoYanValues[2] + "左眼分隔出来的有" + zuoYanValues.length + "左眼每个分别是:" + Arrays.toString(zuoYanValues)).getBytes(), "utf-8")
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mShowDialogUtil.showErrorMsg(this, "zuoYan:" + zuoYan.trim() + "左眼球：" + zuoYanValues[0] + "左眼柱：" + zuoYanValues[1] + "左眼轴：" + zuoYanValues[2] + "左眼分隔出来的有" + zuoYanValues.length + "左眼每个分别是:" + Arrays.toString(zuoYanValues));
                // 3个值，每个值之间有2个间隔
                int length = zuoYanValues.length;
                int index = 0;
                for (int i = 0; i < length; i++) {
                    if (!zuoYanValues[i].equals("")) {
                        if (index == 0) {
                            l_tv_qiu.setText(zuoYanValues[i].trim());
                        } else if (index == 1) {
                            l_tv_zhu.setText(zuoYanValues[i].trim());
                        } else if (index == 2) {
                            l_tv_zhou.setText(zuoYanValues[i].trim());
                        }
                        index++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage()
                        + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    /**
     * A chunk starting with "S" (not trimmed) starts a frame; the frame is complete once the
     * buffer ends with "E".
     */
    private void analysisTianleCommonData(byte[] readBuf, String bugLyTag) {
        String fa6500Data = new String(readBuf);
        if (fa6500Data.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(fa6500Data);
        } else {
            stringBuffer.append(fa6500Data);
        }
        if (stringBuffer.toString().endsWith("E")) {
            String zuoYan = stringBuffer.toString();
            EApplication.getInstance().buglyReportExtra(bugLyTag, zuoYan);
            try {
                int i = zuoYan.indexOf(" ES-R-L ");//右眼数据截止到左眼标记处
                // The fixed-column path needs the whole frame to be exactly 74 characters.
                if (i != -1 && zuoYan.length() == 74) {
                    String leftYanStr = zuoYan.substring(0, i);
                    String youYan = leftYanStr.split("ES-R-R ")[1];
                    // Fixed columns after the eye marker: sphere 0-6, cylinder 7-13, axis 15-18;
                    // column 6 and 13-14 are skipped.
                    rS = youYan.substring(0, 6).trim();
                    rC = youYan.substring(7, 13).trim();
                    rA = youYan.substring(15, 18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                } else if (zuoYan.contains("ES-K-R")) {
                    String leftYanStr = zuoYan.substring(0, i);
                    String youYan = leftYanStr.split("ES-R-R ")[1];
                    rS = youYan.substring(0, 6).trim();
                    rC = youYan.substring(7, 13).trim();
                    rA = youYan.substring(15, 18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage()
                        + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                // Searched without the surrounding spaces, unlike the right-eye marker above.
                int i = zuoYan.indexOf("ES-R-L");//左眼数据从左眼标记处开始
                if (i != -1 && zuoYan.length() == 74) {
                    String rightEyeStr = zuoYan.substring(i);
                    // The left-eye field ends before the first " E" after its marker.
                    String zuoYan1 = rightEyeStr.substring(0, rightEyeStr.indexOf(" E"));
                    String zuoYan2 = zuoYan1.split("ES-R-L ")[1];


                    lS = zuoYan2.substring(0, 6).trim();
                    lC = zuoYan2.substring(7, 13).trim();
                    lA = zuoYan2.substring(15, 18).trim();
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                } else if (zuoYan.contains("ES-K-R")) {
                    String rightEyeStr = zuoYan.substring(i);
                    // In this frame form the left-eye field ends before " ES-K-R".
                    String zuoYan1 = rightEyeStr.substring(0, rightEyeStr.indexOf(" ES-K-R"));
                    String zuoYan2 = zuoYan1.split("ES-R-L ")[1];


                    lS = zuoYan2.substring(0, 6).trim();
                    lC = zuoYan2.substring(7, 13).trim();
                    lA = zuoYan2.substring(15, 18).trim();
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage()
                        + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    String aaa;
    int times;

    private void analysisTopcon8900CommonData(byte[] readBuf, String bugLyTag) {
        String fa6500Data = new String(readBuf);
        // aaa starts as null, so the first chunk is prefixed with "null"; cutting at the first ":"
        // below discards that prefix.
        aaa += fa6500Data;
        try {
            // Counts chunks; parsing starts on the second chunk.
            times++;
            // 数据分两次到达，收到第二段后再解析
            if (times > 1) {
                String trim = aaa.trim();
                // Buffer and counter are reset before parsing, so a failed parse still starts the
                // next frame fresh, and the error dialog then shows no raw data.
                aaa = "";
                times = 0;
                // Offsets below are relative to the first ":", which sits at index 0. The text
                // after it must be at least 184 characters, or substring throws and the error
                // dialog is shown.
                String substring = trim.substring(trim.indexOf(":"));
                KLog.e("看看这个收到了什么2", substring);
                String rightSphere = substring.substring(4, 10).replace(" ", "");
                String rightCylinder = substring.substring(10, 16).replace(" ", "");
                String rightAxis = substring.substring(16, 19).replace(" ", "");
                String leftSphere = substring.substring(169, 175).replace(" ", "");
                String leftCylinder = substring.substring(175, 181).replace(" ", "");
                String leftAxis = substring.substring(181, 184).replace(" ", "");
                KLog.e("看看这个收到了什么2", rightSphere + "&" + rightCylinder + "&" + rightAxis);
                KLog.e("看看这个收到了什么2", leftSphere + "&" + leftCylinder + "&" + leftAxis);
                // A blank field after removing spaces is shown as zero: "0.00" for sphere and
                // cylinder, "0" for axis.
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
            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + aaa);
        }

    }


    /**
     * 转换
     *
     * @param d 源数据
     * @return 四舍五入后数据
     */
    private String zhuanHuan(String d) {
        // An empty string is returned unchanged; text that BigDecimal cannot parse shows an error
        // and is also returned unchanged.
        if (!"".equals(d)) {
            try {
                BigDecimal bigDecimal = new BigDecimal(d);
                // Rounds half up to two places, e.g. "-0.125" becomes "-0.13" and "0.5" becomes
                // "+0.50".
                BigDecimal setScale = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                // The sign test uses the rounded value, so "0.004" gives "0.00" with no plus sign.
                if (bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() > 0) {
                    return "+" + setScale.toString();
                }
                return setScale.toString();
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, "数据错误：" + e.getMessage());
            }
        }
        return d;
    }


    /**
     * 转换 去掉 + -
     * +00   -00
     */
    private String zhuanHuanInteger(String d) {
        // Integer.valueOf accepts a leading sign and leading zeros: "+05" gives "5", "-00" gives
        // "0", and "-90" gives "90". Empty or non-numeric text throws NumberFormatException to the
        // caller's catch.
        return ("" + Integer.valueOf(d)).replace("+", "").replace("-", "");
    }

    /**
     * 扫描屏幕数据时设置返回结果
     */
    private void setResultToLastPage() {
        // Result code 9 is set only in screen-scanning mode; otherwise no result is set.
        if (isScaningScreen) {
            setResult(9);
        }
    }
}
