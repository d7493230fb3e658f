package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinUtil;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.socks.library.KLog;
import java.util.Arrays;

/**
 * Screen that takes refractometer readings over a serial or Bluetooth stream, parses the per-eye
 * sphere, cylinder and axis, and fills the six fields. Each analysis method matches one device's
 * text format.
 */
public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {
    private TextView l_tv_qiu, l_tv_zhu, r_tv_qiu, r_tv_zhu;
    private EditText  l_tv_zhou, r_tv_zhou;
    private String refractometerName = "";

    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

    //查找验光仪名称用的键
    private String mWorkOn;

    /**
     * Parses the VX120 format. The right eye is read between the first "RS_3=" and ";C_3", and the
     * left eye uses the last occurrences of the tags. The buffer is not cleared here, so a later
     * call can still match "RS_3=" from an earlier reading.
     */
    private void analysisVISINIX_VX120CommonData(byte[] data, String resourceFrom) {
        String receiveValue = new String(data);
        stringBuffer.append(receiveValue);
        // "RS_3=" is the completion marker. Parsing waits until that tag has been received in some
        // chunk.
        if (stringBuffer.toString().trim().contains("RS_3=")) {
            String yaoValue = stringBuffer.toString();
            try {
                // A mWorkOn key with no entry in the map is sent as "unknown", so the raw upload
                // still happens.
                String yaoGuang = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                showDataFromTLAndUpload(yaoGuang, new String(yaoValue.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The +5 skips the five characters of "RS_3=". The first C_3 block belongs to the
                // right eye, and each field is cut up to the next tag's leading semicolon.
                String youYan = yaoValue.substring(yaoValue.indexOf("RS_3=") + 5, yaoValue.indexOf(";C_3")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYan.trim()));
                String youYanCylinder = yaoValue.substring(yaoValue.indexOf("C_3=") + 4, yaoValue.indexOf(";A_3=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYanCylinder);
                r_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYanCylinder.trim()));

                String youYanAxiujust = yaoValue.substring(yaoValue.indexOf("A_3=") + 4, yaoValue.indexOf(";ZP3=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYanAxiujust);
                r_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYanAxiujust.trim()));
            } catch (Exception e) {
                // Each eye has its own try, so a malformed right eye still lets the left eye be
                // parsed.
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                // The left eye relies on lastIndexOf, because the same C_3, A_3 and ZP3 tags
                // appear again after the right-eye block. Only the first six characters of the
                // sphere are kept, and a shorter value throws into the left-eye error dialog.
                String zuoYan = yaoValue.substring(yaoValue.lastIndexOf("LS_3=") + 5, yaoValue.lastIndexOf(";C_3=")).replace(" ", "").substring(0, 6);
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYan.trim()));
                String zuoYanCylinder = yaoValue.substring(yaoValue.lastIndexOf("C_3=") + 4, yaoValue.lastIndexOf(";A_3=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYanCylinder);
                l_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYanCylinder.trim()));

                String zuoYanAxiujust = yaoValue.substring(yaoValue.lastIndexOf("A_3=") + 4, yaoValue.lastIndexOf(";ZP3")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYanAxiujust);
                l_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYanAxiujust.trim()));
            } catch (Exception e1) {
                mShowDialogUtil.showErrorMsg(this, e1.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            // The sound and scroll run whenever the marker arrived, even if one or both eyes
            // failed to parse.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    /**
     * Shared accumulator for every device parser. Incoming chunks are appended until a
     * device-specific marker shows a full reading has arrived. The VX120 parser never creates it,
     * so another path must set it up first.
     */
    private StringBuffer stringBuffer;

    /**
     * Parses the RM-160 format. A chunk whose trimmed text starts with "R" begins a fresh buffer,
     * and any other chunk is appended. "PD" marks a complete reading.
     */
    private void analysisSUPER_VISION_RM_160CommonData(byte[] data, String resourceFrom) {
        String receiveValue = new String(data);
        if (receiveValue.trim().startsWith("R")) {//开头
            stringBuffer = new StringBuffer("");
            stringBuffer.append(receiveValue);
        } else {
            stringBuffer.append(receiveValue);
        }
        if (stringBuffer.toString().trim().contains("PD")) {
            String yaoValue = stringBuffer.toString();
            try {
                String yaoGuang = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                showDataFromTLAndUpload(yaoGuang, new String(yaoValue.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The first "S=", "C=" and "A=" belong to the right eye, and its axis runs up to
                // "L:". The left eye uses the last occurrences, and its axis ends at "PD".
                String youYan = yaoValue.substring(yaoValue.indexOf("S=") + 2, yaoValue.indexOf("C=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_qiu.setText(youYan.trim());
                String youYanCylinder = yaoValue.substring(yaoValue.indexOf("C=") + 2, yaoValue.indexOf("A=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYanCylinder);
                r_tv_zhu.setText(youYanCylinder.trim());

                String youYanAxiujust = yaoValue.substring(yaoValue.indexOf("A=") + 2, yaoValue.indexOf("L:")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYanAxiujust);
                r_tv_zhou.setText(youYanAxiujust.trim());
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                String zuoYan = yaoValue.substring(yaoValue.lastIndexOf("S=") + 2, yaoValue.lastIndexOf("C=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_qiu.setText(zuoYan.trim());
                String zuoYanCylinder = yaoValue.substring(yaoValue.lastIndexOf("C=") + 2, yaoValue.lastIndexOf("A=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYanCylinder);
                l_tv_zhu.setText(zuoYanCylinder.trim());

                String zuoYanAxiujust = yaoValue.substring(yaoValue.lastIndexOf("A=") + 2, yaoValue.lastIndexOf("PD")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYanAxiujust);
                l_tv_zhou.setText(zuoYanAxiujust.trim());
            } catch (Exception e1) {
                mShowDialogUtil.showErrorMsg(this, e1.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    /**
     * Parses the AR-810A format. The message must end with the model name, which acts as the
     * terminator.
     */
    private void analysisJusticeAR810ACommonData(byte[] data, String resourceFrom) {
        String receiveValue = new String(data);

        // A chunk starting with "J" only restarts the buffer when no "J" has been buffered yet, so
        // a later chunk that happens to begin with "J" is appended instead of discarding the
        // reading.
        if (receiveValue.trim().startsWith("J") && !stringBuffer.toString().contains("J")) {//开头
            stringBuffer = new StringBuffer("");
            stringBuffer.append(receiveValue);
        } else {
            stringBuffer.append(receiveValue);
        }

        if (stringBuffer.toString().trim().endsWith("AR-810A")) {//结尾
            String yaoValue = stringBuffer.toString();
            // The buffer is reset before parsing, so the next reading starts empty even if parsing
            // below throws.
            stringBuffer = new StringBuffer("");
            try {
                String yaoGuang = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                showDataFromTLAndUpload(yaoGuang, new String(yaoValue.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The right eye's values lie between the first "AVG " and the first " S.E. ". The
                // left eye uses the last pair, so a message with only one AVG block gives both
                // eyes the same values.
                String youYan = yaoValue.substring(yaoValue.indexOf("AVG ") + 4, yaoValue.indexOf(" S.E. "));
                KLog.i("justice", "youYan:" + youYan);
                // Runs of spaces give empty tokens after split(" "). For example, "-1.25  -0.50
                // 180" becomes ["-1.25", "", "-0.50", "180"].
                String youYan1[] = youYan.trim().split(" ");
                try {
                    // The diagnostic text reads tokens 0 to 2 directly. Fewer than three tokens
                    // throws an ArrayIndexOutOfBoundsException, which the outer catch turns into
                    // the format-error dialog before any field is filled.
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("youYan:" + youYan + "右眼球：" + youYan1[0] + "右眼柱：" + youYan1[1] + "右眼轴：" + youYan1[2] + "右眼分隔出来的有" + youYan1.length + "右眼每个分别是:" + Arrays.toString(youYan1)).getBytes(), "utf-8"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(this, "youYan:" + youYan.trim() + "右眼球：" + youYan1[0] + "右眼柱：" + youYan1[1] + "右眼轴：" + youYan1[2] + "右眼分隔出来的有" + youYan1.length + "右眼每个分别是:" + Arrays.toString(youYan1));
                // n counts only non-empty tokens, giving sphere, then cylinder, then axis. In the
                // example above, n maps -1.25, -0.50 and 180 in that order. Tokens after the third
                // are ignored.
                int n = 0;
                for (int yan = 0; yan < youYan1.length; yan++) {
                    if (youYan1[yan].equals("")) {
                    } else {
                        if (n == 0) {
                            r_tv_qiu.setText(youYan1[yan].trim());//球镜
                        } else if (n == 1) {
                            r_tv_zhu.setText(youYan1[yan].trim());//柱镜
                        } else if (n == 2) {
                            r_tv_zhou.setText(youYan1[yan].trim());//轴位
                        }
                        n++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }


            try {
                String zuoYan = yaoValue.substring(yaoValue.lastIndexOf("AVG ") + 4, yaoValue.lastIndexOf(" S.E. "));
                KLog.i("justice", "zuoYan:" + zuoYan);
                String zuoYan1[] = zuoYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("zuoYan:" + zuoYan + "左眼球：" + zuoYan1[0] + "左眼柱：" + zuoYan1[1] + "左眼轴：" + zuoYan1[2] + "左眼分隔出来的有" + zuoYan1.length + "左眼每个分别是:" + Arrays.toString(zuoYan1)).getBytes(), "utf-8"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(this, "zuoYan:" + zuoYan.trim() + "左眼球：" + zuoYan1[0] + "左眼柱：" + zuoYan1[1] + "左眼轴：" + zuoYan1[2] + "左眼分隔出来的有" + zuoYan1.length + "左眼每个分别是:" + Arrays.toString(zuoYan1));
                // The left-eye pass works like the right eye, taken from the last AVG block.
                int m = 0;
                for (int zuo = 0; zuo < zuoYan1.length; zuo++) {
                    if (zuoYan1[zuo].equals("")) {

                    } else {
                        if (m == 0) {
                            l_tv_qiu.setText(zuoYan1[zuo].trim());
                        } else if (m == 1) {
                            l_tv_zhu.setText(zuoYan1[zuo].trim());
                        } else if (m == 2) {
                            l_tv_zhou.setText(zuoYan1[zuo].trim());
                        }
                        m++;
                    }
                }

            } catch (Exception e1) {
                mShowDialogUtil.showErrorMsg(this, e1.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    /**
     * The AR-800A parser is the same as the AR-810A one, except that the terminator is the model
     * name "AR-800A".
     */
    private void analysisJusticeAR800ACommonData(byte[] data, String resourceFrom) {
        String receiveValue = new String(data);
        // The buffer restarts only on a "J" chunk when no "J" is already buffered.
        if (receiveValue.trim().startsWith("J") && !stringBuffer.toString().contains("J")) {//开头
            stringBuffer = new StringBuffer("");
            stringBuffer.append(receiveValue);
        } else {
            stringBuffer.append(receiveValue);
        }
        if (stringBuffer.toString().trim().endsWith("AR-800A")) {//结尾
            String yaoValue = stringBuffer.toString();
            // The buffer is cleared before parsing, so a failure does not carry text into the next
            // reading.
            stringBuffer = new StringBuffer("");
            try {
                String yaoGuang = RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                showDataFromTLAndUpload(yaoGuang, new String(yaoValue.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String youYan = yaoValue.substring(yaoValue.indexOf("AVG ") + 4, yaoValue.indexOf(" S.E. "));
                KLog.i("justice", "youYan:" + youYan);
                // The trimmed segment is split on single spaces. Empty tokens are skipped by the
                // loop below.
                String youYan1[] = youYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("youYan:" + youYan + "右眼球：" + youYan1[0] + "右眼柱：" + youYan1[1] + "右眼轴：" + youYan1[2] + "右眼分隔出来的有" + youYan1.length + "右眼每个分别是:" + Arrays.toString(youYan1)).getBytes(), "utf-8"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // This dialog shows the split tokens on every successful split. Fewer than three
                // tokens fails here and falls to the catch.
                mShowDialogUtil.showErrorMsg(this, "youYan:" + youYan.trim() + "右眼球：" + youYan1[0] + "右眼柱：" + youYan1[1] + "右眼轴：" + youYan1[2] + "右眼分隔出来的有" + youYan1.length + "右眼每个分别是:" + Arrays.toString(youYan1));
                // Non-empty tokens are assigned in order to sphere, cylinder and axis, and any
                // extra tokens are dropped.
                int n = 0;
                for (int yan = 0; yan < youYan1.length; yan++) {
                    if (youYan1[yan].equals("")) {
                    } else {
                        if (n == 0) {
                            r_tv_qiu.setText(youYan1[yan].trim());
                        } else if (n == 1) {
                            r_tv_zhu.setText(youYan1[yan].trim());
                        } else if (n == 2) {
                            r_tv_zhou.setText(youYan1[yan].trim());
                        }
                        n++;
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }


            try {
                // The left eye is taken from the last "AVG " and " S.E. " pair.
                String zuoYan = yaoValue.substring(yaoValue.lastIndexOf("AVG ") + 4, yaoValue.lastIndexOf(" S.E. "));
                KLog.i("justice", "zuoYan:" + zuoYan);
                String zuoYan1[] = zuoYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("zuoYan:" + zuoYan + "左眼球：" + zuoYan1[0] + "左眼柱：" + zuoYan1[1] + "左眼轴：" + zuoYan1[2] + "左眼分隔出来的有" + zuoYan1.length + "左眼每个分别是:" + Arrays.toString(zuoYan1)).getBytes(), "utf-8"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(this, "zuoYan:" + zuoYan.trim() + "左眼球：" + zuoYan1[0] + "左眼柱：" + zuoYan1[1] + "左眼轴：" + zuoYan1[2] + "左眼分隔出来的有" + zuoYan1.length + "左眼每个分别是:" + Arrays.toString(zuoYan1));
                int m = 0;
                for (int zuo = 0; zuo < zuoYan1.length; zuo++) {
                    if (zuoYan1[zuo].equals("")) {

                    } else {
                        if (m == 0) {
                            l_tv_qiu.setText(zuoYan1[zuo].trim());
                        } else if (m == 1) {
                            l_tv_zhu.setText(zuoYan1[zuo].trim());
                        } else if (m == 2) {
                            l_tv_zhou.setText(zuoYan1[zuo].trim());
                        }
                        m++;
                    }
                }

            } catch (Exception e1) {
                mShowDialogUtil.showErrorMsg(this, e1.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }
}
