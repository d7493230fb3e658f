package com.alterex.eye.aayanhushijigouban.ui.sc;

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

public class FuCeItemActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private String mWorkOn;
    private String refractometerName = "";

    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private EditText r_tv_zhou;
    private TextView r_tv_zhu, r_tv_qiu;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu, l_tv_qiu;
    private StringBuffer stringBuffer = new StringBuffer("");
    String rS = "", rC = "", rA = "";
    String lS = "", lC = "", lA = "";
    int bytes;

    /**
     * Parses the FA-6100K stream, which may arrive in several chunks. A chunk starting with "R"
     * begins a new record, and parsing waits until "PD" is in the buffer. Each eye is parsed in
     * its own try block, so a bad right eye still lets the left eye fill in.
     */
    private void analysisFA_6100KCommonData(byte[] data, String requestID) {
        //拼接发来的数据，以R开头时重新开始，收到PD后再解析
        String msg = new String(data);
        // The chunk is trimmed before the check, so leading whitespace does not stop a new record
        // from resetting the buffer.
        if (msg.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(msg);
        } else {
            stringBuffer.append(msg);
        }


        // Until "PD" shows up, the chunk is only buffered and nothing is shown or uploaded.
        if (stringBuffer.toString().trim().contains("PD")) {
            String oldStr = stringBuffer.toString();
            try {
                //立即上传到服务器
                String refractometerNames = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                if (refractometerNames == null) {
                    refractometerNames = "unknown";
                } else {
                    refractometerNames = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                }
                // The whole raw record is uploaded before any parsing, so it is kept even if a
                // later step throws.
                showDataFromTLAndUpload(refractometerNames, new String(oldStr.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                //第一个A与L之间的是右眼数据
                Matcher m1 = Pattern.compile("A").matcher(oldStr);
                m1.find();
                String youYan = oldStr.substring(m1.start() + 1, oldStr.indexOf("L"));
                KLog.i("justice", "youYan:" + youYan);
                // The split is on single spaces, so repeated spaces give empty strings. These
                // fixed indexes therefore assume single spacing, while the loop below skips the
                // empty entries.
                String[] split = youYan.trim().split(" ");
                try {
                    String refractometerNames = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    if (refractometerNames == null) {
                        refractometerNames = "unknown";
                    } else {
                        refractometerNames = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }

                    showDataFromTLAndUpload(refractometerNames, new String(("youYan:" + youYan + "右眼球：" + split[0]
                            + "右眼柱：" + split[1] + "右眼轴：" + split[2]
                            + "右眼分隔出来的有" + split.length + "右眼每个分别是:" + Arrays.toString(split)).getBytes()
                            , "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(this, "youYan:" + youYan.trim() + "右眼球：" + split[0]
                        + "右眼柱：" + split[1] + "右眼轴：" + split[2]
                        + "右眼分隔出来的有" + split.length + "右眼每个分别是:" + Arrays.toString(split)
                );
                //给右眼赋值
                int m = 0;
                for (int i = 0; i < split.length; i++) {
                    if (!split[i].equals("")) {
                        if (m == 0) {
                            r_tv_qiu.setText(split[i].trim());
                        } else if (m == 1) {
                            r_tv_zhu.setText(split[i].trim());
                        } else if (m == 2) {
                            r_tv_zhou.setText(split[i].trim());
                        }
                        m++;
                    }
                }
            } catch (Exception exception) {
                mShowDialogUtil.showErrorMsg(this, exception.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                //最后一个A与最后一个V之间的是左眼数据
                String str_AJiao = oldStr.substring(oldStr.lastIndexOf("A") + 1, oldStr.lastIndexOf("V"));
                KLog.i("justice", "zuoYan:" + str_AJiao);
                String[] split = str_AJiao.trim().split(" ");
                try {
                    String refractometerNames = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    if (refractometerNames == null) {
                        refractometerNames = "unknown";
                    } else {
                        refractometerNames = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }

                    showDataFromTLAndUpload(refractometerNames, new String(("zuoYan:" + str_AJiao + "左眼球：" + split[0]
                            + "左眼柱：" + split[1] + "左眼轴：" + split[2]
                            + "左眼分隔出来的有" + split.length + "左眼每个分别是:" + Arrays.toString(split)).getBytes()
                            , "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(this, "zuoYan:" + str_AJiao.trim() + "左眼球：" + split[0]
                        + "左眼柱：" + split[1] + "左眼轴：" + split[2]
                        + "左眼分隔出来的有" + split.length + "左眼每个分别是:" + Arrays.toString(split)
                );

                //给左眼赋值
                int m = 0;
                for (int i = 0; i < split.length; i++) {
                    if (!split[i].equals("")) {
                        if (m == 0) {
                            l_tv_qiu.setText(split[i].trim());
                        } else if (m == 1) {
                            l_tv_zhu.setText(split[i].trim());
                        } else if (m == 2) {
                            l_tv_zhou.setText(split[i].trim());
                        }
                        m++;
                    }
                }
            } catch (Exception exception) {
                mShowDialogUtil.showErrorMsg(this, exception.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            //语音提示
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }


    /**
     * Rounds to two decimals and adds "+" for positive values. For example, "1.25" becomes
     * "+1.25", "-0.5" becomes "-0.50", and "0" becomes "0.00" with no sign because the test is
     * strictly greater than zero. Empty or unparsable input is returned unchanged, and unparsable
     * input also shows an error dialog.
     */
    private String zhuanHuan(String zhuanHuan) {
        if (!"".equals(zhuanHuan)) {
            try {
                BigDecimal aa = new BigDecimal(zhuanHuan);//传入要转换的数值

                BigDecimal aaa = aa.setScale(2, BigDecimal.ROUND_HALF_UP);//保留两位小数
                if (aa.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() > 0) {
                    return "+" + aaa.toString();
                }
                return aaa.toString();
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, "数据错误：" + e.getMessage());
                return zhuanHuan;
            }
        } else {
            return zhuanHuan;
        }
    }


    /**
     * Normalises the axis to a plain integer with no sign. For example, "+090" becomes "90" and
     * "-5" becomes "5". Input that is not an integer is returned as it is and shows an error
     * dialog.
     */
    private String zhuanHuanInteger(String zhuanHuan) {
        try {
            return (Integer.valueOf(zhuanHuan) + "").replace("+", "").replace("-", "");
        } catch (Exception e) {
            mShowDialogUtil.showErrorMsg(this, "数据错误：" + e.getMessage());
            return zhuanHuan;
        }
    }


    /***********************************天乐代码区********************************************************/


    private void analysisTianleCommonData(byte[] data, String requestID) {

        //解析发来的数据，最终得出发送ES-R-R那个字符串是右眼，反之就是左眼
        String msg = new String(data);
        if (msg.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(msg);
        } else {
            stringBuffer.append(msg);
        }

        if (stringBuffer.toString().endsWith("E")) {
            String oldStr = stringBuffer.toString();
            try {
                //解析发来的数据，最终得出发送ES-R-R那个字符串是右眼，反之就是左眼
                int i = oldStr.indexOf(" ES-R-L ");


                // This layout is accepted only when the full record is exactly 74 characters. Any
                // other length drops to the ES-K-R layout, or leaves the fields unchanged if that
                // marker is absent too.
                if (i != -1 && oldStr.length() == 74) {
                    String right_eye = oldStr.substring(0, i).split("ES-R-R ")[1];

                    // These are fixed-width columns: sphere in 0–5, cylinder in 7–12 and axis in
                    // 15–17. A shorter segment throws and shows the right-eye error.
                    rS = right_eye.substring(0, 6).trim();
                    rC = right_eye.substring(7, 13).trim();
                    rA = right_eye.substring(15, 18).trim();
                    //赋值
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                } else if (oldStr.contains("ES-K-R")) {
                    //数据中含有ES-K-R时的格式
                    String right_eye = oldStr.substring(0, i).split("ES-R-R ")[1];

                    rS = right_eye.substring(0, 6).trim();
                    rC = right_eye.substring(7, 13).trim();
                    rA = right_eye.substring(15, 18).trim();
                    //赋值
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                //解析发来的数据，最终得出发送ES-R-L那个字符串是左眼，反之就是右眼
                int i = oldStr.indexOf("ES-R-L");

                if (i != -1 && oldStr.length() == 74) {
                    String ZYtemp = oldStr.substring(i);
                    // The left-eye segment ends at the next " E" after ES-R-L, which in the
                    // 74-character layout is the record's closing marker.
                    String left_eye = ZYtemp.substring(0, ZYtemp.indexOf(" E")).split("ES-R-L ")[1];
                    lS = left_eye.substring(0, 6).trim();
                    lC = left_eye.substring(7, 13).trim();
                    lA = left_eye.substring(15, 18).trim();
                    //赋值
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                } else if (oldStr.contains("ES-K-R")) {
                    String ZYtemp = oldStr.substring(i);
                    // In the ES-K-R layout, the left eye ends where " ES-K-R" starts. This assumes
                    // the keratometry block follows ES-R-L.
                    String left_eye = ZYtemp.substring(0, ZYtemp.indexOf(" ES-K-R")).split("ES-R-L ")[1];
                    lS = left_eye.substring(0, 6).trim();
                    lC = left_eye.substring(7, 13).trim();
                    lA = left_eye.substring(15, 18).trim();
                    //赋值
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                }

            } catch (Exception exception) {
                mShowDialogUtil.showErrorMsg(this, exception.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }


            //语音提示
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }
}
