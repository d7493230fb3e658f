package com.alterex.eye.aayanhushijigouban.jgb.jgbui;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinUtil;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import com.socks.library.KLog;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screen that receives refraction readings from several autorefractor models as raw byte chunks
 * and shows sphere (qiu), cylinder (zhu) and axis (zhou) for the right (r_) and left (l_) eye.
 */
public class QuGuangActivity extends BaseActivity implements View.OnClickListener {
    int bytes;
    private TextView l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private TextView r_tv_qiu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;
    /**
     * Shared accumulation buffer for the chunked parsers below; a parser that sees the start
     * marker of its model replaces it with a new buffer.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    private String mWorkOn;

    /**
     * Takes the current serial id under a lock on StaticValue.class, then advances the shared
     * counter by one.
     */
    private void showDataFromTLAndUpload(String typeName,String yiQiData){
        int mSerialId;
        synchronized(StaticValue.class){
            mSerialId=StaticValue.serialId;
        }
        StaticValue.serialId++;
        boolean networkAvailable = NetConnectTools.isNetworkAvailableNew(this);
    }

    String aaa = "";
    int times = 0;

    /**
     * Readings arrive in two chunks, so only every second call parses; the first call just stores
     * its chunk in aaa.
     */
    private void analysisTopcon8900CommonData(byte[] data, String workOn) {


        String trim = "";
        String dataStr = new String(data);

        aaa = aaa + dataStr;

        try {
            times += 1;
            // Once times passes 1 it returns to 0, so parsing happens on calls 2, 4, 6 and so on.
            if (times > 1) {
                trim = aaa.trim();
                // The buffer is emptied before parsing, so if the offsets below throw, that pair
                // of chunks is dropped and the next pair starts fresh.
                aaa = "";
                times = 0;


                // Offsets are counted from the first ":" in the record. With no ":" indexOf gives
                // -1, substring(-1) throws, and the catch skips the whole reading.
                int i = trim.indexOf(":");
                trim = trim.substring(i);
                KLog.e("看看这个收到了什么2", trim);

                // values sit at fixed positions of the record
                String r_qiu = trim.substring(4, 10).replace(" ", "");
                String r_zhu = trim.substring(10, 16).replace(" ", "");
                String r_zhou = trim.substring(16, 19).replace(" ", "");
                String l_qiu = trim.substring(169, 175).replace(" ", "");
                String l_zhu = trim.substring(175, 181).replace(" ", "");
                String l_zhou = trim.substring(181, 184).replace(" ", "");


                KLog.e("看看这个收到了什么2", r_qiu + "&" + r_zhu + "&" + r_zhou);
                KLog.e("看看这个收到了什么2", l_qiu + "&" + l_zhu + "&" + l_zhou);

                // A blank field shows as "0.00" for sphere and cylinder and "0" for axis, so the
                // views are never left empty.
                r_tv_qiu.setText(TextUtils.isEmpty(r_qiu)?"0.00":r_qiu);
                r_tv_zhu.setText(TextUtils.isEmpty(r_zhu)?"0.00":r_zhu);
                r_tv_zhou.setText(TextUtils.isEmpty(r_zhou)?"0":r_zhou);
                l_tv_qiu.setText(TextUtils.isEmpty(l_qiu)?"0.00":l_qiu);
                l_tv_zhu.setText(TextUtils.isEmpty(l_zhu)?"0.00":l_zhu);
                l_tv_zhou.setText(TextUtils.isEmpty(l_zhou)?"0":l_zhou);


                // The sound plays only after all six fields were read and shown.
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Chunks are added to stringBuffer until the text contains "RS_3=". This method never resets
     * the buffer.
     */
    private void analysisVISINIX_VX120CommonData(byte[] data, String workOn) {
        String dataStr = new String(data);
        stringBuffer.append(dataStr);
        String s = stringBuffer.toString().trim();
        if (s.contains("RS_3=")) {

            String substring = stringBuffer.toString();
            try {
                // A model with no entry in the refractometer map is reported as "unknown".
                String typeNam = null== RefractometerMapUtil.getRefractometerMap().get(mWorkOn) ?"unknown": RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                byte[] bytes = substring.getBytes();
                // The text is encoded with the platform charset and decoded again as UTF-8 before
                // it is handed on.
                String s1 = new String(bytes,"utf-8");

                showDataFromTLAndUpload(typeNam,s1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Right and left eye each have their own try block, so a malformed right block does
            // not stop the left eye from being shown.
            try {
                // The right eye uses the first occurrence of each key and the left eye the last,
                // so the left block must follow the right block in the record. The + 5 skips
                // "RS_3=".
                int i = substring.indexOf("RS_3=");
                String substring1 = substring.substring(i + 5, substring.indexOf(";C_3"));
                String replace = substring1.replace(" ", "");
                KLog.i("justice", "youYan:" + replace);

                r_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(replace.trim()));

                // Cylinder is the text between "C_3=" (4 characters) and ";A_3=". Axis is the text
                // between "A_3=" and ";ZP3=".
                String r_C_3 = substring.substring(substring.indexOf("C_3=") + 4, substring.indexOf(";A_3="));
                String _C_3_replace = r_C_3.replace(" ", "");
                KLog.i("justice", "youYan:" + _C_3_replace);
                r_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero( _C_3_replace.trim()));

                String r_zhou = substring.substring(substring.indexOf("A_3=") + 4, substring.indexOf(";ZP3="));
                String zhou_replace = r_zhou.replace(" ", "");
                KLog.i("justice", "youYan:" + zhou_replace);
                r_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zhou_replace.trim()));
            } catch (Exception e) {

            }

            try {
                int i_2 = substring.lastIndexOf("LS_3=");
                String substring2 = substring.substring(i_2 + 5, substring.lastIndexOf(";C_3="));
                String replace2 = substring2.replace(" ", "");


                // Left sphere is the first 6 characters once spaces are removed. A shorter value
                // throws and skips the rest of the left eye.
                String l_qiu = replace2.substring(0, 6);
                KLog.i("justice", "zuoYan:" + l_qiu);
                l_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(l_qiu.trim()));


                String l_C_3 = substring.substring(substring.lastIndexOf("C_3=") + 4, substring.lastIndexOf(";A_3="));
                String l_C_3_replace = l_C_3.replace(" ", "");
                KLog.i("justice", "zuoYan:" + l_C_3_replace);
                l_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(l_C_3_replace.trim()));

                String l_zhou = substring.substring(substring.lastIndexOf("A_3=") + 4, substring.lastIndexOf(";ZP3"));
                String zuo_zhou_replace = l_zhou.replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuo_zhou_replace);
                l_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuo_zhou_replace.trim()));
            } catch (Exception e) {

            }

            // The sound plays once the marker is seen, even if both eye blocks failed to parse.
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);


        }
    }

    /**
     * A chunk whose trimmed text starts with "R" begins a new record. The record is complete once
     * "PD" appears.
     */
    private void analysisSUPER_VISION_RM_160CommonData(byte[] data, String workOn) {

        String dataStr = new String(data);
        if (dataStr.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(dataStr);
        } else {
            stringBuffer.append(dataStr);
        }

        String s = stringBuffer.toString().trim();
        if (s.contains("PD")) {

            String substring = stringBuffer.toString();

            try {
                String typeNam = null== RefractometerMapUtil.getRefractometerMap().get(mWorkOn) ?"unknown": RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                byte[] bytes = substring.getBytes();
                String s1 = new String(bytes,"utf-8");

                showDataFromTLAndUpload(typeNam,s1);
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // Right eye: sphere between the first "S=" and "C=", cylinder between "C=" and
                // "A=", axis between "A=" and "L:". Each + 2 skips a two-character key.
                int i = substring.indexOf("S=");
                String substring1 = substring.substring(i + 2, substring.indexOf("C="));
                String replace = substring1.replace(" ", "");
                KLog.i("justice", "youYan:" + replace);

                r_tv_qiu.setText(replace.trim());

                String r_C_ = substring.substring(substring.indexOf("C=") + 2, substring.indexOf("A="));
                String _C_replace = r_C_.replace(" ", "");
                KLog.i("justice", "youYan:" + _C_replace);
                r_tv_zhu.setText(_C_replace.trim());

                String r_zhou = substring.substring(substring.indexOf("A=") + 2, substring.indexOf("L:"));
                String zhou_replace = r_zhou.replace(" ", "");
                KLog.i("justice", "youYan:" + zhou_replace);
                r_tv_zhou.setText(zhou_replace.trim());
            } catch (Exception e) {

            }

            try {
                // Left eye uses the last "S=", "C=" and "A=". Its axis ends at the last "PD", so
                // "PD" must come after the left block.
                int i_2 = substring.lastIndexOf("S=");
                String substring2 = substring.substring(i_2 + 2, substring.lastIndexOf("C="));
                String replace2 = substring2.replace(" ", "");


                String l_qiu = replace2;
                KLog.i("justice", "zuoYan:" + l_qiu);
                l_tv_qiu.setText(l_qiu.trim());


                String l_C_ = substring.substring(substring.lastIndexOf("C=") + 2, substring.lastIndexOf("A="));
                String l_C_replace = l_C_.replace(" ", "");
                KLog.i("justice", "zuoYan:" + l_C_replace);
                l_tv_zhu.setText(l_C_replace.trim());

                String l_zhou = substring.substring(substring.lastIndexOf("A=") + 2, substring.lastIndexOf("PD"));
                String zuo_zhou_replace = l_zhou.replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuo_zhou_replace);
                l_tv_zhou.setText(zuo_zhou_replace.trim());


            } catch (Exception e) {

            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);


        }
    }



    /**
     * A chunk starting with "J" begins a new record. The record is complete when the trimmed text
     * ends with the model name "AR-810A".
     */
    private void analysisJusticeAR810ACommonData(byte[] data, String workOn) {
        String dataStr = new String(data);

        String typeNam = "unknown";

        if (dataStr.trim().startsWith("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(dataStr);
        } else {
            stringBuffer.append(dataStr);
        }
        String s = stringBuffer.toString().trim();

        if (s.endsWith("AR-810A")) {
            String substring = stringBuffer.toString();
            try {
                typeNam  = null== RefractometerMapUtil.getRefractometerMap().get(mWorkOn) ?"unknown": RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                byte[] bytes = substring.getBytes();
                String s1 = new String(bytes,"utf-8");

                showDataFromTLAndUpload(typeNam,s1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Values lie between "AVG " (+ 4 skips it) and " S.E. ". The right eye uses the
                // first pair of markers and the left eye the last pair.
                int i = substring.indexOf("AVG ");
                String substring1 = substring.substring(i + 4, substring.indexOf(" S.E. "));
                String replace = substring1;
                KLog.i("justice", "youYan:" + replace);
                // Splitting on a single space leaves empty tokens wherever spaces repeat. For
                // example, "-1.25  -0.50 180" gives ["-1.25", "", "-0.50", "180"].
                String[] split = replace.trim().split(" ");

                // The diagnostic upload reads split[0..2] as they are, so it may show empty
                // tokens. With fewer than 3 tokens it throws, and only this inner catch handles
                // it, so the views below are still filled.
                try {
                    typeNam  = null== RefractometerMapUtil.getRefractometerMap().get(mWorkOn) ?"unknown": RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    byte[] bytes = ("youYan:" + replace + "右眼球：" + split[0] + "右眼柱：" + split[1] + "右眼轴：" + split[2] + "右眼分隔出来的有" + split.length + "右眼每个分别是:" + Arrays.toString(split)).getBytes();
                    String s1 = new String(bytes,"utf-8");

                    showDataFromTLAndUpload(typeNam,s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int index = 0;

                // The first three non-empty tokens are taken in order as sphere, cylinder and
                // axis. Any extra tokens are ignored. With fewer than three, the remaining views
                // keep their old text.
                for (int i1 = 0; i1 < split.length; i1++) {
                    String s1 = split[i1];
                    if (s1.equals("")) {
                        continue;
                    } else {
                        if (index == 0) {
                            r_tv_qiu.setText(s1.trim());
                        } else if (index == 1) {
                            r_tv_zhu.setText(s1.trim());
                        } else if (index == 2) {
                            r_tv_zhou.setText(s1.trim());
                        }
                        index++;
                    }
                }
            } catch (Exception e) {

            }

            try {
                int i_2 = substring.lastIndexOf("AVG ");
                String substring2 = substring.substring(i_2 + 4, substring.lastIndexOf(" S.E. "));
                String replace2 = substring2;


                String l_qiu = replace2;
                KLog.i("justice", "zuoYan:" + l_qiu);
                String[] split = l_qiu.trim().split(" ");
                int index = 0;
                try {
                    typeNam  = null== RefractometerMapUtil.getRefractometerMap().get(mWorkOn) ?"unknown": RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    byte[] bytes = ("zuoYan:" + l_qiu + "左眼球：" + split[0] + "左眼柱：" + split[1] + "左眼轴：" + split[2] + "左眼分隔出来的有" + split.length + "左眼每个分别是:" + Arrays.toString(split)).getBytes();
                    String s1 = new String(bytes,"utf-8");

                    showDataFromTLAndUpload(typeNam,s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int i1 = 0; i1 < split.length; i1++) {
                    String s1 = split[i1];
                    if (s1.equals("")) {
                        continue;
                    } else {
                        if (index == 0) {
                            l_tv_qiu.setText(s1.trim());
                        } else if (index == 1) {
                            l_tv_zhu.setText(s1.trim());
                        } else if (index == 2) {
                            l_tv_zhou.setText(s1.trim());
                        }
                        index++;
                    }
                }
            } catch (Exception e) {

            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        }
    }




    /**
     * Same layout as the AR-810A parser, but the record ends with "AR-800A".
     */
    private void analysisJusticeAR800ACommonData(byte[] data, String workOn) {
        String dataStr = new String(data);

        String typeNam = "unknown";

        if (dataStr.trim().startsWith("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(dataStr);
        } else {
            stringBuffer.append(dataStr);
        }
        String s = stringBuffer.toString().trim();

        if (s.endsWith("AR-800A")) {
            String substring = stringBuffer.toString();
            try {
                typeNam  = null== RefractometerMapUtil.getRefractometerMap().get(mWorkOn) ?"unknown": RefractometerMapUtil.getRefractometerMap().get(mWorkOn);

                byte[] bytes = substring.getBytes();
                String s1 = new String(bytes,"utf-8");

                showDataFromTLAndUpload(typeNam,s1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                int i = substring.indexOf("AVG ");
                String substring1 = substring.substring(i + 4, substring.indexOf(" S.E. "));
                String replace = substring1;
                KLog.i("justice", "youYan:" + replace);
                String[] split = replace.trim().split(" ");

                try {
                    typeNam  = null== RefractometerMapUtil.getRefractometerMap().get(mWorkOn) ?"unknown": RefractometerMapUtil.getRefractometerMap().get(mWorkOn);

                    byte[] bytes = ("youYan:" + replace + "右眼球：" + split[0] + "右眼柱：" + split[1] + "右眼轴：" + split[2] + "右眼分隔出来的有" + split.length + "右眼每个分别是:" + Arrays.toString(split)).getBytes();
                    String s1 = new String(bytes,"utf-8");

                    showDataFromTLAndUpload(typeNam,s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int index = 0;

                for (int i1 = 0; i1 < split.length; i1++) {
                    String s1 = split[i1];
                    if (s1.equals("")) {
                        continue;
                    } else {
                        if (index == 0) {
                            r_tv_qiu.setText(s1.trim());
                        } else if (index == 1) {
                            r_tv_zhu.setText(s1.trim());
                        } else if (index == 2) {
                            r_tv_zhou.setText(s1.trim());
                        }
                        index++;
                    }
                }

            } catch (Exception e) {

            }

            try {
                int i_2 = substring.lastIndexOf("AVG ");
                String substring2 = substring.substring(i_2 + 4, substring.lastIndexOf(" S.E. "));
                String replace2 = substring2;
                KLog.i("justice", "zuoYan:" + replace2);
                String[] split = replace2.trim().split(" ");

                int index = 0;

                try {
                    typeNam  = null== RefractometerMapUtil.getRefractometerMap().get(mWorkOn) ?"unknown": RefractometerMapUtil.getRefractometerMap().get(mWorkOn);

                    byte[] bytes = ("zuoYan:" + replace2 + "左眼球：" + split[0] + "左眼柱：" + split[1] + "左眼轴：" + split[2] + "左眼分隔出来的有" + split.length + "左眼每个分别是:" + Arrays.toString(split)).getBytes();
                    String s1 = new String(bytes,"utf-8");

                    showDataFromTLAndUpload(typeNam,s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                for (int i1 = 0; i1 < split.length; i1++) {
                    String s1 = split[i1];
                    if (s1.equals("")) {
                        continue;
                    } else {
                        if (index == 0) {
                            l_tv_qiu.setText(s1.trim());
                        } else if (index == 1) {
                            l_tv_zhu.setText(s1.trim());
                        } else if (index == 2) {
                            l_tv_zhou.setText(s1.trim());
                        }
                        index++;
                    }
                }

            } catch (Exception e) {

            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        }
    }


    /**
     * A chunk starting with "F" begins a new record. The record is complete once "PD" appears.
     */
    private void analysisFA_6500CommonData(byte[] data, String workOn) {
        String dataStr = new String(data);
        String typeNam = "unknown";

        if (dataStr.trim().startsWith("F")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(dataStr);
        } else {
            stringBuffer.append(dataStr);
        }
        String s = stringBuffer.toString().trim();
        if (s.contains("PD")) {
            String substring = stringBuffer.toString();
            try {
                String fullTypeNam  = null== RefractometerMapUtil.getRefractometerMap().get(mWorkOn) ?"unknown": RefractometerMapUtil.getRefractometerMap().get(mWorkOn);

                byte[] bytes = substring.getBytes();
                String s1 = new String(bytes,"utf-8");

                showDataFromTLAndUpload(fullTypeNam,s1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                // the right-eye values follow the second "A"
                Pattern pattern = Pattern.compile("A");
                Matcher matcher = pattern.matcher(substring);
                int count = 0;
                while (matcher.find()) {
                    count++;
                    if (count == 2) {
                        break;
                    }
                }

                // The right eye runs from just after that "A" to the first "L" anywhere in the
                // record, so no "L" may come between them.
                String substring1 = substring.substring(matcher.start() + 1, substring.indexOf("L"));
                String replace = substring1;
                KLog.i("justice", "youYan:" + replace);
                String[] split = replace.trim().split(" ");

                try {
                    byte[] bytes = ("youYan:" + replace + "右眼球：" + split[0] + "右眼柱：" + split[1] + "右眼轴：" + split[2] + "右眼分隔出来的有" + split.length + "右眼每个分别是:" + Arrays.toString(split)).getBytes();
                    String s1 = new String(bytes,"utf-8");
                    showDataFromTLAndUpload( null== RefractometerMapUtil.getRefractometerMap().get(mWorkOn) ?"unknown": RefractometerMapUtil.getRefractometerMap().get(mWorkOn),s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                int index = 0;

                // Empty tokens from repeated spaces are skipped. The first three remaining tokens
                // fill sphere, cylinder and axis.
                for (int i1 = 0; i1 < split.length; i1++) {
                    String s1 = split[i1];
                    if (s1.equals("")) {
                        continue;
                    } else {
                        if (index == 0) {
                            r_tv_qiu.setText(s1.trim());
                        } else if (index == 1) {
                            r_tv_zhu.setText(s1.trim());
                        } else if (index == 2) {
                            r_tv_zhou.setText(s1.trim());
                        }
                        index++;
                    }
                }

            } catch (Exception e) {

            }

            try {
                // The left eye lies between the last "A" and the last "V". If "V" does not follow
                // that "A", substring throws and the left eye is skipped.
                int i_2 = substring.lastIndexOf("A");
                String substring2 = substring.substring(i_2 + 1, substring.lastIndexOf("V"));
                String replace2 = substring2;
                KLog.i("justice", "zuoYan:" + replace2);
                String[] split = replace2.trim().split(" ");
                int index = 0;

                try {

                    byte[] bytes = ("zuoYan:" + replace2 + "左眼球：" + split[0] + "左眼柱：" + split[1] + "左眼轴：" + split[2] + "左眼分隔出来的有" + split.length + "左眼每个分别是:" + Arrays.toString(split)).getBytes();
                    String s1 = new String(bytes,"utf-8");
                    // typeNam is still "unknown" here, so the fallback name matches the right
                    // eye's.
                    showDataFromTLAndUpload( null== RefractometerMapUtil.getRefractometerMap().get(mWorkOn) ?typeNam: RefractometerMapUtil.getRefractometerMap().get(mWorkOn),s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int i1 = 0; i1 < split.length; i1++) {
                    String s1 = split[i1];
                    if (s1.equals("")) {
                        continue;
                    } else {
                        if (index == 0) {
                            l_tv_qiu.setText(s1.trim());
                        } else if (index == 1) {
                            l_tv_zhu.setText(s1.trim());
                        } else if (index == 2) {
                            l_tv_zhou.setText(s1.trim());
                        }
                        index++;
                    }
                }

            } catch (Exception e) {

            }
            // The sound plays once "PD" is seen, whether or not either eye parsed.
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }


}
