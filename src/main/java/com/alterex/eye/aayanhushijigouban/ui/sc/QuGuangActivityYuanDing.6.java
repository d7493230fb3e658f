package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import com.socks.library.KLog;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuGuangActivityYuanDing extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private TextView l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private EditText r_tv_zhou;
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    int bytes;
    private StringBuffer stringBuffer = new StringBuffer("");
    private String mWorkOn;
    private ShowDialogUtil mShowDialogUtil;
    private String refractometerName;

    /**
     * Parses one chunk of AR-810A output. Chunks arrive piecemeal, so they accumulate in
     * stringBuffer across calls. Parsing runs only once the trimmed buffer ends with the "AR-810A"
     * trailer. The chunk is decoded with the platform default charset.
     */
    private void analysisJusticeAR810ACommonData(byte[] data,String name) {
        String rstr = new String(data);

        // A chunk whose trimmed text starts with "J" begins a new record and discards whatever was
        // buffered. Any other chunk is appended, so a stray chunk before the first "J" stays at
        // the front of the buffer.
        if (rstr.trim().startsWith("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(rstr);
        } else {
            stringBuffer.append(rstr);
        }
        String strSTR = stringBuffer.toString();
        // The buffer is not cleared after a parse. Another chunk that does not start with "J" is
        // appended, and the record is parsed again while the trimmed text still ends with the
        // trailer.
        if (stringBuffer.toString().trim().endsWith("AR-810A")) {
            //TL 4
            try {
                String deviceName = null;
                // A map miss falls back to "unknown", so deviceName is never null.
                if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null) {
                    deviceName = "unknown";
                } else {
                    deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                }
                showDataFromTLAndUpload(deviceName,new String(strSTR.getBytes(),"utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                //匹配右眼
                String nameSTR = "AVG ";
                // The right eye is taken from the first "AVG " up to the first " S.E. ", and the
                // left eye from the last pair. If the record holds only one such block, both eyes
                // read the same values.
                int i1 = strSTR.indexOf(nameSTR);

                String s = " S.E. ";
                int i2 = strSTR.indexOf(s);
                // The +4 skips the four characters of "AVG ". If " S.E. " is missing, or comes
                // before the start index, substring throws. The catch below then shows the format
                // error and leaves the fields unchanged.
                String str1 = strSTR.substring(i1 + 4, i2);
                KLog.i("justice", "youYan:" + str1);
                // Splitting on a single space keeps empty tokens where values are separated by
                // several spaces. For example, "-1.25  -0.50 180" becomes ["-1.25", "", "-0.50",
                // "180"].
                String[] youYan = str1.trim().split(" ");
                try {
                    String deviceName = null;
                    if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null) {
                        deviceName = "unknown";
                    } else {
                        deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    showDataFromTLAndUpload(deviceName,new String((("youYan:" + str1) + "右眼球：" + youYan[0] + "右眼柱：" + youYan[1] + "右眼轴："
                            + youYan[2] + "右眼分隔出来的有" + youYan.length + "右眼每个分别是:" + Arrays.toString(youYan)).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This call sits outside the inner try and indexes the raw tokens 0 to 2. With
                // fewer than three tokens it throws into the outer catch before any field is
                // filled. The indices count empty tokens, so the text can differ from what the
                // loop below writes.
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, ("youYan:" + str1.trim()) + "右眼球：" + youYan[0] + "右眼柱：" + youYan[1] + "右眼轴："
                        + youYan[2] + "右眼分隔出来的有" + youYan.length + "右眼每个分别是:" + Arrays.toString(youYan));

                // j counts only non-empty tokens. The first three become sphere, cylinder and
                // axis, and any later tokens are ignored. In the example above, the fields get
                // -1.25, -0.50 and 180.
                int j = 0;
                for (int i = 0; i < youYan.length; i++) {
                    if ((!youYan[i].equals(""))) {
                        if (j == 0) {
                            r_tv_qiu.setText(youYan[i].trim());
                        } else if (j == 1) {
                            r_tv_zhu.setText(youYan[i].trim());
                        } else if (j == 2) {
                            r_tv_zhou.setText(youYan[i].trim());
                        }
                        j++;
                    }
                }

            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                //匹配左眼
                String nameSTR = "AVG ";
                // lastIndexOf picks the final "AVG " and " S.E. " pair, which is taken as the left
                // eye.
                int i1 = strSTR.lastIndexOf(nameSTR);

                String s = " S.E. ";
                int i2 = strSTR.lastIndexOf(s);
                String str1 = strSTR.substring(i1 + 4, i2);
                KLog.i("justice", "zuoYan:" + str1);
                String[] zuoYan = str1.trim().split(" ");

                try {
                    String deviceName = null;
                    if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null) {
                        deviceName = "unknown";
                    } else {
                        deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    showDataFromTLAndUpload(deviceName,new String((("zuoYan:" + str1) + "左眼球：" + zuoYan[0] + "左眼柱：" + zuoYan[1] + "左眼轴："
                            + zuoYan[2] + "左眼分隔出来的有" + zuoYan.length + "左眼每个分别是:" + Arrays.toString(zuoYan)).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, ("zuoYan:" + str1.trim()) + "左眼球：" + zuoYan[0] + "左眼柱：" + zuoYan[1] + "左眼轴："
                        + zuoYan[2] + "左眼分隔出来的有" + zuoYan.length + "左眼每个分别是:" + Arrays.toString(zuoYan));

                int j = 0;
                for (int i = 0; i < zuoYan.length; i++) {
                    if ((!zuoYan[i].equals(""))) {
                        if (j == 0) {
                            l_tv_qiu.setText(zuoYan[i].trim());
                        } else if (j == 1) {
                            l_tv_zhu.setText(zuoYan[i].trim());
                        } else if (j == 2) {
                            l_tv_zhou.setText(zuoYan[i].trim());
                        }
                        j++;
                    }
                }

            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            // The sound plays once the trailer is seen, even when both eye parses failed.
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * Same buffering and parsing as the AR-810A handler. The only difference is that the record is
     * complete when the trimmed buffer ends with "AR-800A".
     */
    private void analysisJusticeAR800ACommonData(byte[] data,String name) {
        String rstr = new String(data);

        // A chunk starting with "J" resets the buffer. Any other chunk is appended to it.
        if (rstr.trim().startsWith("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(rstr);
        } else {
            stringBuffer.append(rstr);
        }

        String strSTR = stringBuffer.toString();

        if (stringBuffer.toString().trim().endsWith("AR-800A")) {
            //TL 4
            try {
                String deviceName = null;
                if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null) {
                    deviceName = "unknown";
                } else {
                    deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                }
                showDataFromTLAndUpload(deviceName,new String(strSTR.getBytes(),"utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                //匹配右眼
                String nameSTR = "AVG ";
                // The first "AVG " / " S.E. " pair is the right eye, and the last pair is the left
                // eye.
                int i1 = strSTR.indexOf(nameSTR);

                String s = " S.E. ";
                int i2 = strSTR.indexOf(s);
                String str1 = strSTR.substring(i1 + 4, i2);
                KLog.i("justice", "youYan:" + str1);
                String[] youYan = str1.trim().split(" ");
                try {
                    String deviceName = null;
                    if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null) {
                        deviceName = "unknown";
                    } else {
                        deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    showDataFromTLAndUpload(deviceName,new String((("youYan:" + str1) + "右眼球：" + youYan[0] + "右眼柱：" + youYan[1] + "右眼轴："
                            + youYan[2] + "右眼分隔出来的有" + youYan.length + "右眼每个分别是:" + Arrays.toString(youYan)).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, ("youYan:" + str1.trim()) + "右眼球：" + youYan[0] + "右眼柱：" + youYan[1] + "右眼轴："
                        + youYan[2] + "右眼分隔出来的有" + youYan.length + "右眼每个分别是:" + Arrays.toString(youYan));

                // Only non-empty tokens advance j. The first three fill sphere, cylinder and axis
                // in that order.
                int j = 0;
                for (int i = 0; i < youYan.length; i++) {
                    if ((!youYan[i].equals(""))) {
                        if (j == 0) {
                            r_tv_qiu.setText(youYan[i].trim());
                        } else if (j == 1) {
                            r_tv_zhu.setText(youYan[i].trim());
                        } else if (j == 2) {
                            r_tv_zhou.setText(youYan[i].trim());
                        }
                        j++;
                    }
                }

            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                //匹配左眼
                String nameSTR = "AVG ";
                int i1 = strSTR.lastIndexOf(nameSTR);

                String s = " S.E. ";
                int i2 = strSTR.lastIndexOf(s);
                String str1 = strSTR.substring(i1 + 4, i2);
                KLog.i("justice", "zuoYan:" + str1);
                String[] zuoYan = str1.trim().split(" ");

                try {
                    String deviceName = null;
                    if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null) {
                        deviceName = "unknown";
                    } else {
                        deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    showDataFromTLAndUpload(deviceName,new String((("zuoYan:" + str1) + "左眼球：" + zuoYan[0] + "左眼柱：" + zuoYan[1] + "左眼轴："
                            + zuoYan[2] + "左眼分隔出来的有" + zuoYan.length + "左眼每个分别是:" + Arrays.toString(zuoYan)).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, ("zuoYan:" + str1.trim()) + "左眼球：" + zuoYan[0] + "左眼柱：" + zuoYan[1] + "左眼轴："
                        + zuoYan[2] + "左眼分隔出来的有" + zuoYan.length + "左眼每个分别是:" + Arrays.toString(zuoYan));

                int j = 0;
                for (int i = 0; i < zuoYan.length; i++) {
                    if ((!zuoYan[i].equals(""))) {
                        if (j == 0) {
                            l_tv_qiu.setText(zuoYan[i].trim());
                        } else if (j == 1) {
                            l_tv_zhu.setText(zuoYan[i].trim());
                        } else if (j == 2) {
                            l_tv_zhou.setText(zuoYan[i].trim());
                        }
                        j++;
                    }
                }

            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * Buffers FA-6500 output. A chunk starting with "F" resets the buffer. Parsing runs as soon as
     * "PD" appears anywhere in the buffer, not only at its end.
     */
    private void analysisFA_6500CommonData(byte[] data,String name) {
        String rstr = new String(data);
        // Chunks that do not start with "F" are appended to the current record.
        if (rstr.trim().startsWith("F")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(rstr);
        } else {
            stringBuffer.append(rstr);
        }
        String strSTR = stringBuffer.toString();

        if (stringBuffer.toString().trim().contains("PD")) {
            //TL 4
            try {
                String deviceName = null;
                if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null) {
                    deviceName = "unknown";
                } else {
                    deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                }
                showDataFromTLAndUpload(deviceName,new String(strSTR.getBytes(),"utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                //匹配右眼
                String nameSTR = "A";
                // "A" is compiled as a regex, but it has no special characters, so it matches a
                // literal A. The loop stops on the second match, and the right-eye text starts
                // just after it.
                Matcher matcher = Pattern.compile(nameSTR).matcher(strSTR);
                int matchTimes = 0;
                while (matcher.find()) {
                    matchTimes++;
                    if (matchTimes == 2) {
                        break;
                    }
                }
                // throws when there is no second match, handled below
                int i1 = matcher.start();
                String s = "L";
                // The right-eye text ends at the first "L" in the whole buffer. If that "L" comes
                // before the second "A", substring throws and the right-eye error dialog is shown.
                int i2 = strSTR.indexOf(s);
                String str1 = strSTR.substring(i1 + 1, i2);
                KLog.i("justice", "youYan:" + str1);
                String[] youYan = str1.trim().split(" ");
                try {
                    String deviceName = null;
                    if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null) {
                        deviceName = "unknown";
                    } else {
                        deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    showDataFromTLAndUpload(deviceName,new String((("youYan:" + str1) + "右眼球：" + youYan[0] + "右眼柱：" + youYan[1] + "右眼轴："
                            + youYan[2] + "右眼分隔出来的有" + youYan.length + "右眼每个分别是:" + Arrays.toString(youYan)).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, ("youYan:" + str1.trim()) + "右眼球：" + youYan[0] + "右眼柱：" + youYan[1] + "右眼轴："
                        + youYan[2] + "右眼分隔出来的有" + youYan.length + "右眼每个分别是:" + Arrays.toString(youYan));

                // Only non-empty tokens fill the right-eye sphere, cylinder and axis fields, in
                // that order.
                int j = 0;
                for (int i = 0; i < youYan.length; i++) {
                    if ((!youYan[i].equals(""))) {
                        if (j == 0) {
                            r_tv_qiu.setText(youYan[i].trim());
                        } else if (j == 1) {
                            r_tv_zhu.setText(youYan[i].trim());
                        } else if (j == 2) {
                            r_tv_zhou.setText(youYan[i].trim());
                        }
                        j++;
                    }
                }

            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                //匹配左眼
                String nameSTR = "A";

                String s = "V";

                // The left-eye text runs from just after the last "A" to the last "V". If there is
                // no "A", lastIndexOf returns -1, so the slice starts at index 0.
                int i2 = strSTR.lastIndexOf(s);
                // If the last "V" is missing, or precedes the last "A", this throws and the
                // left-eye error dialog is shown.
                String str1 = strSTR.substring(strSTR.lastIndexOf(nameSTR) + 1, i2);
                KLog.i("justice", "zuoYan:" + str1);
                String[] zuoYan = str1.trim().split(" ");

                try {
                    String deviceName = null;
                    if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null) {
                        deviceName = "unknown";
                    } else {
                        deviceName = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    showDataFromTLAndUpload(deviceName,new String((("zuoYan:" + str1) + "左眼球：" + zuoYan[0] + "左眼柱：" + zuoYan[1] + "左眼轴："
                            + zuoYan[2] + "左眼分隔出来的有" + zuoYan.length + "左眼每个分别是:" + Arrays.toString(zuoYan)).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, ("zuoYan:" + str1.trim()) + "左眼球：" + zuoYan[0] + "左眼柱：" + zuoYan[1] + "左眼轴："
                        + zuoYan[2] + "左眼分隔出来的有" + zuoYan.length + "左眼每个分别是:" + Arrays.toString(zuoYan));

                // The first three non-empty tokens fill the left-eye fields, and extra tokens are
                // ignored.
                int j = 0;
                for (int i = 0; i < zuoYan.length; i++) {
                    if ((!zuoYan[i].equals(""))) {
                        if (j == 0) {
                            l_tv_qiu.setText(zuoYan[i].trim());
                        } else if (j == 1) {
                            l_tv_zhu.setText(zuoYan[i].trim());
                        } else if (j == 2) {
                            l_tv_zhou.setText(zuoYan[i].trim());
                        }
                        j++;
                    }
                }

            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            // Played whenever "PD" is present, whatever the outcome of the two eye parses.
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * Advances the serial id and checks the network.
     */
    private void showDataFromTLAndUpload(String deviceName, String result) {
        // Locking on StaticValue.class keeps the increment atomic only among callers that take the
        // same lock.
        synchronized (StaticValue.class){
            ++StaticValue.serialId;
        }
        NetConnectTools.isNetworkAvailable(this);
    }
}
