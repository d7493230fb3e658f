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
 * Receives refractometer text from several device models, rebuilds it from chunks in stringBuffer,
 * and fills the qiu, zhu and zhou fields for the right (r_) and left (l_) eye.
 */
public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;

    private String refractometerName="";
    private ShowDialogUtil mShowDialogUtil=new ShowDialogUtil();
    private String mWorkOn;
    /**
     * Shared by all four parsers and kept between calls. It is replaced rather than cleared, so a
     * pdfBase64 copy already taken is unaffected.
     */
    private StringBuffer stringBuffer;
    /**
     * Parsing starts once "RS_3=" is in the buffer. The buffer is never reset in this method, so
     * later chunks append to earlier text. Right-eye values come from first occurrences and
     * left-eye values from last occurrences of each label.
     */
    private void analysisVISINIX_VX120CommonData(byte[] data, String dohaName) {
        String youYan;
        String zuoYan;
        String trim = new String(data);
        // 数据分段到达，先拼接，收到 "RS_3=" 后再解析
        stringBuffer.append(trim);
        if (stringBuffer.toString().trim().contains("RS_3=")) {
            String pdfBase64 = stringBuffer.toString();
            try {
                // The raw text is uploaded before parsing, so it is sent even when parsing fails.
                // The device name falls back to "unknown" when mWorkOn has no entry in the map.
                showDataFromTLAndUpload((String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(pdfBase64.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The +5 skips the "RS_3=" label. The value runs up to ";C_3" and has its spaces
                // removed, so "RS_3= -01.25;C_3" yields "-01.25" before deleteHeadZero.
                youYan = pdfBase64.substring(pdfBase64.indexOf("RS_3=") + 5, pdfBase64.indexOf(";C_3")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYan.trim()));
                youYan = pdfBase64.substring(pdfBase64.indexOf("C_3=") + 4, pdfBase64.indexOf(";A_3=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYan.trim()));
                youYan = pdfBase64.substring(pdfBase64.indexOf("A_3=") + 4, pdfBase64.indexOf(";ZP3=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youYan.trim()));
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this,e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                // lastIndexOf picks the left-eye block, which comes after the right. After spaces
                // are removed, substring(0, 6) keeps six characters, e.g. "-01.25" from "-01.25X".
                // A shorter value throws and shows the left-eye error dialog.
                zuoYan = pdfBase64.substring(pdfBase64.lastIndexOf("LS_3=") + 5, pdfBase64.lastIndexOf(";C_3=")).replace(" ", "").substring(0, 6);
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYan.trim()));
                zuoYan = pdfBase64.substring(pdfBase64.lastIndexOf("C_3=") + 4, pdfBase64.lastIndexOf(";A_3=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYan.trim()));
                zuoYan = pdfBase64.substring(pdfBase64.lastIndexOf("A_3=") + 4, pdfBase64.lastIndexOf(";ZP3")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoYan.trim()));
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this,e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            // The sound plays and the view scrolls even if one or both eyes failed to parse.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }
    private void analysisSUPER_VISION_RM_160CommonData(byte[] readBuffer, String dohaName) {
        String youYan;
        String zuoYan;
        String trimNeory = new String(readBuffer);
        // 以 "R" 开头的数据是新一次测量，清空之前拼接的内容
        if (trimNeory.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(trimNeory);
        } else {
            stringBuffer.append(trimNeory);
        }
        // A reading counts as complete once "PD" appears. The buffer is not cleared here; the next
        // chunk starting with "R" starts it over.
        if (stringBuffer.toString().trim().contains("PD")) {
            String pdfBase64 = stringBuffer.toString();
            try {
                showDataFromTLAndUpload((String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(pdfBase64.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Unlike the VX120 parser, values are shown without deleteHeadZero. Each value
                // ends at the next label, e.g. "S=-1.25C=" gives "-1.25".
                youYan = pdfBase64.substring(pdfBase64.indexOf("S=") + 2, pdfBase64.indexOf("C=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_qiu.setText(youYan.trim());
                youYan = pdfBase64.substring(pdfBase64.indexOf("C=") + 2, pdfBase64.indexOf("A=")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_zhu.setText(youYan.trim());
                youYan = pdfBase64.substring(pdfBase64.indexOf("A=") + 2, pdfBase64.indexOf("L:")).replace(" ", "");
                KLog.i("justice", "youYan:" + youYan);
                r_tv_zhou.setText(youYan.trim());
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this,e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                // Last occurrences give the left eye. Its axis ends at the final "PD" instead of
                // "L:".
                zuoYan = pdfBase64.substring(pdfBase64.lastIndexOf("S=") + 2, pdfBase64.lastIndexOf("C=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_qiu.setText(zuoYan.trim());
                zuoYan = pdfBase64.substring(pdfBase64.lastIndexOf("C=") + 2, pdfBase64.lastIndexOf("A=")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_zhu.setText(zuoYan.trim());
                zuoYan = pdfBase64.substring(pdfBase64.lastIndexOf("A=") + 2, pdfBase64.lastIndexOf("PD")).replace(" ", "");
                KLog.i("justice", "zuoYan:" + zuoYan);
                l_tv_zhou.setText(zuoYan.trim());
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this,e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }
    private void analysisJusticeAR810ACommonData(byte[] buffer, String dohaName) {
        String youYan;
        String zuoYan;
        String trimJustice = new String(buffer);
        // 以 "J" 开头且缓冲中还没有 "J" 时，视为新一次测量
        if (trimJustice.trim().startsWith("J") && !stringBuffer.toString().contains("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(trimJustice);
        } else {
            stringBuffer.append(trimJustice);
        }
        // A reading is complete when the trimmed buffer ends with the model text "AR-810A".
        if (stringBuffer.toString().trim().endsWith("AR-810A")) {
            String pdfBase64 = stringBuffer.toString();
            // The buffer is replaced before parsing, so the next reading starts empty even if a
            // parse step throws.
            stringBuffer = new StringBuffer("");
            try {
                showDataFromTLAndUpload((String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(pdfBase64.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The right eye is the first "AVG " … " S.E. " span and the left eye is the last.
                // For "AVG  -1.25 -0.50  180 S.E. ", trim plus split(" ") gives
                // ["-1.25","-0.50","","180"]. The loop below skips the empty entry, but split[2]
                // here is "".
                youYan = pdfBase64.substring(pdfBase64.indexOf("AVG ") + 4, pdfBase64.indexOf(" S.E. "));
                KLog.i("justice", "youYan:" + youYan);
                // With fewer than three tokens, split[2] below throws
                // ArrayIndexOutOfBoundsException before any field is set. The outer catch then
                // shows the right-eye format error.
                String[] split = youYan.trim().split(" ");
                try {
                    // Each eye's token breakdown is uploaded as a separate record after the raw
                    // text. A failure there is only printed and does not stop filling the fields.
                    showDataFromTLAndUpload((String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("youYan:" + youYan + "右眼球：" + split[0] + "右眼柱：" + split[1] + "右眼轴：" + split[2] + "右眼分隔出来的有" + split.length + "右眼每个分别是:" + Arrays.toString(split)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This dialog opens on every complete reading, not only on failure, and it opens
                // before the fields are filled.
                mShowDialogUtil.showErrorMsg(this,"youYan:" + youYan.trim()
                        + "右眼球：" + split[0]
                        + "右眼柱：" + split[1]
                        + "右眼轴：" + split[2]
                        + "右眼分隔出来的有" + split.length
                        + "右眼每个分别是:" + Arrays.toString(split));
                // 跳过空项，依次为球、柱、轴
                int j = 0;
                // Only the first three non-empty tokens are used, in the order qiu, zhu, zhou. Any
                // further tokens are ignored.
                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals("")) {
                        continue;
                    }
                    if (j == 0) {
                        r_tv_qiu.setText(split[i].trim());
                    } else if (j == 1) {
                        r_tv_zhu.setText(split[i].trim());
                    } else if (j == 2) {
                        r_tv_zhou.setText(split[i].trim());
                    }
                    j++;
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this,e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                zuoYan = pdfBase64.substring(pdfBase64.lastIndexOf("AVG ") + 4, pdfBase64.lastIndexOf(" S.E. "));
                KLog.i("justice", "zuoYan:" + zuoYan);
                String[] split = zuoYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload((String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("zuoYan:" + zuoYan + "左眼球：" + split[0] + "左眼柱：" + split[1] + "左眼轴：" + split[2] + "左眼分隔出来的有" + split.length + "左眼每个分别是:" + Arrays.toString(split)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(this,"zuoYan:" + zuoYan.trim()
                        + "左眼球：" + split[0]
                        + "左眼柱：" + split[1]
                        + "左眼轴：" + split[2]
                        + "左眼分隔出来的有" + split.length
                        + "左眼每个分别是:" + Arrays.toString(split));
                int zuoCount = 0;
                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals("")) {
                        continue;
                    }
                    if (zuoCount == 0) {
                        l_tv_qiu.setText(split[i].trim());
                    } else if (zuoCount == 1) {
                        l_tv_zhu.setText(split[i].trim());
                    } else if (zuoCount == 2) {
                        l_tv_zhou.setText(split[i].trim());
                    }
                    zuoCount++;
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this,e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }

    }
    /**
     * Same flow as the AR-810A parser; only the terminator "AR-800A" differs.
     */
    private void analysisJusticeAR800ACommonData(byte[] buffer, String dohaName) {
        String youYan;
        String zuoYan;
        String trimJustice = new String(buffer);
        // 以 "J" 开头且缓冲中还没有 "J" 时，视为新一次测量
        if (trimJustice.trim().startsWith("J") && !stringBuffer.toString().contains("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(trimJustice);
        } else {
            stringBuffer.append(trimJustice);
        }
        // The buffer counts as complete only when its trimmed text ends with "AR-800A". A
        // terminator followed by more data is not detected.
        if (stringBuffer.toString().trim().endsWith("AR-800A")) {
            String pdfBase64 = stringBuffer.toString();
            stringBuffer = new StringBuffer("");
            try {
                showDataFromTLAndUpload((String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(pdfBase64.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                youYan = pdfBase64.substring(pdfBase64.indexOf("AVG ") + 4, pdfBase64.indexOf(" S.E. "));
                KLog.i("justice", "youYan:" + youYan);
                String[] split = youYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload((String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("youYan:" + youYan + "右眼球：" + split[0] + "右眼柱：" + split[1] + "右眼轴：" + split[2] + "右眼分隔出来的有" + split.length + "右眼每个分别是:" + Arrays.toString(split)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(this,"youYan:" + youYan.trim()
                        + "右眼球：" + split[0]
                        + "右眼柱：" + split[1]
                        + "右眼轴：" + split[2]
                        + "右眼分隔出来的有" + split.length
                        + "右眼每个分别是:" + Arrays.toString(split));
                // 跳过空项，依次为球、柱、轴
                int j = 0;
                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals("")) {
                        continue;
                    }
                    if (j == 0) {
                        r_tv_qiu.setText(split[i].trim());
                    } else if (j == 1) {
                        r_tv_zhu.setText(split[i].trim());
                    } else if (j == 2) {
                        r_tv_zhou.setText(split[i].trim());
                    }
                    j++;
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this,e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                zuoYan = pdfBase64.substring(pdfBase64.lastIndexOf("AVG ") + 4, pdfBase64.lastIndexOf(" S.E. "));
                KLog.i("justice", "zuoYan:" + zuoYan);
                String[] split = zuoYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload((String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("zuoYan:" + zuoYan + "左眼球：" + split[0] + "左眼柱：" + split[1] + "左眼轴：" + split[2] + "左眼分隔出来的有" + split.length + "左眼每个分别是:" + Arrays.toString(split)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mShowDialogUtil.showErrorMsg(this,"zuoYan:" + zuoYan.trim()
                        + "左眼球：" + split[0]
                        + "左眼柱：" + split[1]
                        + "左眼轴：" + split[2]
                        + "左眼分隔出来的有" + split.length
                        + "左眼每个分别是:" + Arrays.toString(split));
                int zuoCount = 0;
                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals("")) {
                        continue;
                    }
                    if (zuoCount == 0) {
                        l_tv_qiu.setText(split[i].trim());
                    } else if (zuoCount == 1) {
                        l_tv_zhu.setText(split[i].trim());
                    } else if (zuoCount == 2) {
                        l_tv_zhou.setText(split[i].trim());
                    }
                    zuoCount++;
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this,e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }

    }
}
