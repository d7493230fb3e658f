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
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;//轴

    private String mWorkOn;
    private String refractometerName = "";
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private StringBuffer stringBuffer;


    String rS;
    String rC;

    String rA;

    String lS;
    String lC;

    String lA;

    String aaa;
    int times;



    private void analysisTopcon8900CommonData(byte[] line, String name) {
        String item = new String(line);

        aaa += item;

        try {
            times++;
            // The Topcon record is treated as complete after every second chunk. times is reset
            // here so the next record again takes two chunks.
            if (times > 1) {
                String tmp = aaa.trim();
                //清除。
                aaa = "";
                times = 0;
                // All offsets below are measured from the first ':' of the joined record, not from
                // its start. For example, the right sphere is characters 4–9 after the colon and
                // the left sphere is 169–174. A record shorter than 184 characters after ':'
                // throws StringIndexOutOfBoundsException, which the catch turns into a dialog.
                String substring = tmp.substring(tmp.indexOf(":"));
                KLog.e("看看这个收到了什么2", substring);

                //右眼球
                String yuShuWuERRER = substring.substring(4, 10);
                yuShuWuERRER = yuShuWuERRER.replace(" ", "");
                //右眼柱
                String yuShuWuERLRL = substring.substring(10, 16);
                yuShuWuERLRL = yuShuWuERLRL.replace(" ", "");
                //右眼轴
                String yuShuWuERLLL = substring.substring(16, 19);
                yuShuWuERLLL = yuShuWuERLLL.replace(" ", "");

                //左眼球
                String zuoYanERRER = substring.substring(169, 175);
                zuoYanERRER = zuoYanERRER.replace(" ", "");
                //左眼柱
                String zuoYanERRRL = substring.substring(175, 181);
                zuoYanERRRL = zuoYanERRRL.replace(" ", "");
                //左眼轴
                String zuoYanERRLL = substring.substring(181, 184);
                zuoYanERRLL = zuoYanERRLL.replace(" ", "");

                KLog.e("看看这个收到了什么2", yuShuWuERRER + "&" + yuShuWuERLRL + "&" + yuShuWuERLLL);
                KLog.e("看看这个收到了什么2", zuoYanERRER + "&" + zuoYanERRRL + "&" + zuoYanERRLL);

                // Blank fields fall back to "0.00" for sphere and cylinder and to "0" for axis, so
                // the views are never left empty.
                r_tv_qiu.setText(TextUtils.isEmpty(yuShuWuERRER) ? "0.00" : yuShuWuERRER);
                r_tv_zhu.setText(TextUtils.isEmpty(yuShuWuERLRL) ? "0.00" : yuShuWuERLRL);
                r_tv_zhou.setText(TextUtils.isEmpty(yuShuWuERLLL) ? "0" : yuShuWuERLLL);
                l_tv_qiu.setText(TextUtils.isEmpty(zuoYanERRER) ? "0.00" : zuoYanERRER);
                l_tv_zhu.setText(TextUtils.isEmpty(zuoYanERRRL) ? "0.00" : zuoYanERRRL);
                l_tv_zhou.setText(TextUtils.isEmpty(zuoYanERRLL) ? "0" : zuoYanERRLL);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                scroll2QuGuang();
            }
        } catch (Exception ex) {
            // aaa has already been cleared when parsing fails, so this message shows only the
            // refractometer name.
            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + aaa);
        }
    }

    int bytes;

    private void analysisFA_6100KCommonData(byte[] line, String name) {
        String item = new String(line);
        // A trimmed chunk starting with "R" discards any partial FA-6100K frame and starts a new
        // one. Parsing waits until the accumulated text contains "PD".
        if (item.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(item);
        } else {
            stringBuffer.append(item);
        }
        KLog.e("看看这个收到了什么", item);
        if (stringBuffer.toString().trim().contains("PD")) {
            String infoBuffer = stringBuffer.toString();

            try {
                // The whole raw frame is passed on before any parsing, so it is still sent even
                // when both eye blocks fail to parse. The name falls back to "unknown" when
                // mWorkOn has no entry in the refractometer map.
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(infoBuffer.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                //右眼：从第一个 "A" 之后取到 "L"
                Pattern compile = Pattern.compile("A");
                Matcher matcher = compile.matcher(infoBuffer);
                matcher.find();
                // The right eye is the text after the first "A", up to the first "L" anywhere in
                // the frame. If there is no "A", matcher.start() throws IllegalStateException,
                // which the catch reports as a right-eye format error.
                String youYan = infoBuffer.substring(matcher.start() + 1, infoBuffer.indexOf("L"));
                KLog.i("justice", "youYan:" + youYan);//这是右眼

                // split(" ") leaves empty strings wherever the device pads with several spaces.
                // The loop below skips them and assigns the first three non-empty tokens to
                // sphere, cylinder and axis in that order. Any extra tokens are ignored.
                String[] youYanSplit = youYan.trim().split(" ");

                try {
                    // Failures in this upload call are only printed. They do not stop the views
                    // from being filled below.
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("youYan:" + youYan + "右眼球：" + youYanSplit[0] + "右眼柱：" + youYanSplit[1] + "右眼轴：" + youYanSplit[2] + "右眼分隔出来的有" + youYanSplit.length + "右眼每个分别是:" + Arrays.toString(youYanSplit)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This dialog indexes [0]..[2] before the loop runs. With fewer than three split
                // pieces it throws, and none of the right-eye views are updated.
                mShowDialogUtil.showErrorMsg(this, "youYan:" + youYan.trim() + "右眼球：" + youYanSplit[0] + "右眼柱：" + youYanSplit[1] + "右眼轴：" + youYanSplit[2] + "右眼分隔出来的有" + youYanSplit.length + "右眼每个分别是:" + Arrays.toString(youYanSplit));

                int end = 0;

                for (int i = 0; i < youYanSplit.length; i++) {
                    if (!youYanSplit[i].equals("")) {
                        if (end == 0) {
                            //右眼球
                            r_tv_qiu.setText(youYanSplit[i].trim());
                        } else if (end == 1) {
                            //右眼柱
                            r_tv_zhu.setText(youYanSplit[i].trim());
                        } else if (end == 2) {
                            //右眼轴
                            r_tv_zhou.setText(youYanSplit[i].trim());
                        }
                        end++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            //左眼
            try {
                // The left eye is the text between the last "A" and the last "V" of the frame. If
                // "V" comes before that "A", or is missing, substring throws and the left-eye
                // error dialog is shown instead.
                String substring1 = infoBuffer.substring(infoBuffer.lastIndexOf("A") + 1, infoBuffer.lastIndexOf("V"));
                KLog.i("justice", "zuoYan:" + substring1);

                String[] s = substring1.trim().split(" ");

                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("zuoYan:" + substring1 + "左眼球：" + s[0] + "左眼柱：" + s[1] + "左眼轴：" + s[2] + "左眼分隔出来的有" + s.length + "左眼每个分别是:" + Arrays.toString(s)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //左眼
                mShowDialogUtil.showErrorMsg(this, "zuoYan:" + substring1.trim() + "左眼球：" + s[0] + "左眼柱：" + s[1] + "左眼轴：" + s[2] + "左眼分隔出来的有" + s.length + "左眼每个分别是:" + Arrays.toString(s));

                int end = 0;

                for (int i = 0; i < s.length; i++) {
                    if (!s[i].equals("")) {
                        if (end == 0) {
                            //左眼球
                            l_tv_qiu.setText(s[i].trim());
                        } else if (end == 1) {
                            //左眼柱
                            l_tv_zhu.setText(s[i].trim());
                        } else if (end == 2) {
                            //左眼轴
                            l_tv_zhou.setText(s[i].trim());
                        }
                        end++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            // The sync sound and page scroll run once per complete frame, even if one or both eye
            // blocks failed to parse.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    private void analysisFA_6500CommonData(byte[] line, String name) {
        String item = new String(line);
        // FA-6500 frames start on a trimmed chunk beginning with "F" instead of "R". Otherwise
        // framing is the same as for the FA-6100K, with completion on "PD".
        if (item.trim().startsWith("F")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(item);
        } else {
            stringBuffer.append(item);
        }
        if (stringBuffer.toString().trim().contains("PD")) {
            String infoBuffer = stringBuffer.toString();

            try {
                showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(infoBuffer.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                //右眼：从第二个 "A" 之后取到 "L"
                Pattern compile = Pattern.compile("A");
                Matcher matcher = compile.matcher(infoBuffer);
                int yuShuWuLength = 0;
                // The FA-6500 right-eye values follow the second "A", not the first. If the frame
                // holds only one "A", the loop ends with find() having failed, and matcher.start()
                // then throws IllegalStateException into the right-eye catch.
                while (matcher.find()) {
                    yuShuWuLength++;
                    if (yuShuWuLength == 2) {
                        break;
                    }
                }
                String youYan = infoBuffer.substring(matcher.start() + 1, infoBuffer.indexOf("L"));
                KLog.i("justice", "youYan:" + youYan);//这是右眼

                String[] youYanSplit = youYan.trim().split(" ");

                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("youYan:" + youYan + "右眼球：" + youYanSplit[0] + "右眼柱：" + youYanSplit[1] + "右眼轴：" + youYanSplit[2] + "右眼分隔出来的有" + youYanSplit.length + "右眼每个分别是:" + Arrays.toString(youYanSplit)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mShowDialogUtil.showErrorMsg(this, "youYan:" + youYan.trim() + "右眼球：" + youYanSplit[0] + "右眼柱：" + youYanSplit[1] + "右眼轴：" + youYanSplit[2] + "右眼分隔出来的有" + youYanSplit.length + "右眼每个分别是:" + Arrays.toString(youYanSplit));

                int end = 0;

                for (int i = 0; i < youYanSplit.length; i++) {

                    if (!youYanSplit[i].equals("")) {

                        if (end == 0) {
                            //右眼球
                            r_tv_qiu.setText(youYanSplit[i].trim());
                        } else if (end == 1) {
                            //右眼柱
                            r_tv_zhu.setText(youYanSplit[i].trim());
                        } else if (end == 2) {
                            //右眼轴
                            r_tv_zhou.setText(youYanSplit[i].trim());
                        }
                        end++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            //左眼
            try {
                // The left eye is read the same way as for the FA-6100K: from the last "A" to the
                // last "V".
                String substring1 = infoBuffer.substring(infoBuffer.lastIndexOf("A") + 1, infoBuffer.lastIndexOf("V"));
                KLog.i("justice", "zuoYan:" + substring1);

                String[] s = substring1.trim().split(" ");

                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("zuoYan:" + substring1 + "左眼球：" + s[0] + "左眼柱：" + s[1] + "左眼轴：" + s[2] + "左眼分隔出来的有" + s.length + "左眼每个分别是:" + Arrays.toString(s)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //左眼
                mShowDialogUtil.showErrorMsg(this, "zuoYan:" + substring1.trim() + "左眼球：" + s[0] + "左眼柱：" + s[1] + "左眼轴：" + s[2] + "左眼分隔出来的有" + s.length + "左眼每个分别是:" + Arrays.toString(s));

                int end = 0;

                for (int i = 0; i < s.length; i++) {
                    if (!s[i].equals("")) {
                        if (end == 0) {
                            //左眼球
                            l_tv_qiu.setText(s[i].trim());
                        } else if (end == 1) {
                            //左眼柱
                            l_tv_zhu.setText(s[i].trim());
                        } else if (end == 2) {
                            //左眼轴
                            l_tv_zhou.setText(s[i].trim());
                        }
                        end++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }


    private void analysisTianleCommonData(byte[] line, String name) {
        String item = new String(line);

        // A chunk beginning with "S" (untrimmed) starts a new Tianle frame. A frame counts as
        // complete only once the accumulated text ends with "E".
        if (item.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(item);
        } else {
            stringBuffer.append(item);
        }

        if (stringBuffer.toString().endsWith("E")) {
            String infoBuffer = stringBuffer.toString();

            // The complete raw frame is reported together with the device name before parsing, so
            // malformed frames stay visible.
            EApplication.getInstance().buglyReportExtra(name, infoBuffer);
            //右眼


            try {

                int indexOfER = infoBuffer.indexOf(" ES-R-L ");

                if (indexOfER != -1 && infoBuffer.length() == 74) {
                    // A Tianle frame is complete only at exactly 74 characters. The right-eye
                    // block is the text between "ES-R-R " and " ES-R-L ". Inside it the sphere,
                    // cylinder and axis sit in fixed columns 0–6, 7–13 and 15–18, so the slices
                    // below depend on the device padding each value with spaces.
                    String substring = infoBuffer.substring(0, indexOfER);
                    String s = substring.split("ES-R-R ")[1];
                    rS = s.substring(0, 6).trim();
                    rC = s.substring(7, 13).trim();
                    rA = s.substring(15, 18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                } else if (infoBuffer.contains("ES-K-R")) {
                    // A frame that also contains "ES-K-R" may have any length, so it is sliced
                    // with the same columns. If " ES-R-L " is absent, indexOfER is -1 and
                    // substring throws. The catch then shows the right-eye format error.
                    String substring = infoBuffer.substring(0, indexOfER);
                    String s = substring.split("ES-R-R ")[1];
                    rS = s.substring(0, 6).trim();
                    rC = s.substring(7, 13).trim();
                    rA = s.substring(15, 18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            //左眼
            try {

                int indexOfEL = infoBuffer.indexOf("ES-R-L");
                if (indexOfEL != -1 && infoBuffer.length() == 74) {
                    String substring1 = infoBuffer.substring(indexOfEL);
                    // In a plain 74-character frame the left-eye block runs from "ES-R-L" to the
                    // first " E" after it. That is the trailing terminator, since "ES-R-L" itself
                    // has no leading space inside substring1.
                    String substring2 = substring1.substring(0, substring1.indexOf(" E"));
                    String substring = substring2.split("ES-R-L ")[1];
                    lS = substring.substring(0, 6).trim();
                    lC = substring.substring(7, 13).trim();
                    lA = substring.substring(15, 18).trim();
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                } else if (infoBuffer.contains("ES-K-R")) {
                    String substring1 = infoBuffer.substring(indexOfEL);
                    // When keratometry data follows, the left-eye block ends at " ES-K-R" rather
                    // than at the frame's final " E".
                    String substring2 = substring1.substring(0, substring1.indexOf(" ES-K-R"));
                    String substring = substring2.split("ES-R-L ")[1];
                    lS = substring.substring(0, 6).trim();
                    lC = substring.substring(7, 13).trim();
                    lA = substring.substring(15, 18).trim();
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





}
