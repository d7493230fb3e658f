package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.socks.library.KLog;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import jcifs.smb.SmbFile;

// Parses refractometer and biometer readings received from devices, fills the result fields,
// and passes the raw text on for display and upload.
public class JiaoMoNeiPiXiBaoYiActivity extends BaseActivity implements View.OnClickListener {

    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    private EditText et_you_yan_yan_zhou_chang_du, et_you_yan_jiao_mo_qu_lv, et_you_yan_jiao_mo_zhi_jing, et_you_yan_qian_fang_shen_du, et_zuo_yan_yan_zhou_chang_du, et_zuo_yan_jiao_mo_qu_lv, et_zuo_yan_jiao_mo_zhi_jing, et_zuo_yan_qian_fang_shen_du;
    private String mWorkOn;
    private List<String> list = new ArrayList<>();
    private String smbPathDetail = "/Export/";
    int bytes;
    boolean isFirstIn = true;
    private String mLastIP = "";
    private StringBuffer stringBuffer = new StringBuffer("");
    private String fileName = "";
    private List newList = new ArrayList();

    /**
     * Handles one chunk of a JUSTICE AR-800A transmission. A chunk whose trimmed text starts with
     * "J" begins a new record and clears the buffer. Any other chunk is appended. Parsing runs
     * only once the buffered text ends with "AR-800A".
     */
    private void analysisJusticeAR800ACommonData(byte[] bytes, String mWorkOn) {
        String mapValue = "unknown";
        String s = new String(bytes);
        // The buffer is a field shared with the other device parsers. Chunks from different
        // devices must not interleave, or one record would be appended to another.
        if (s.trim().startsWith("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(s);
        } else {
            stringBuffer.append(s);
        }
        if (stringBuffer.toString().trim().endsWith("AR-800A")) {

            String ss = stringBuffer.toString();
            try {
                // The raw record is forwarded unchanged before any parsing, so it is shown even
                // when the eye values below cannot be extracted.
                final String finalMapValue = RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn);
                byte[] bytes2 = ss.getBytes();
                String s1 = new String(bytes2, "utf-8");
                showDataFromTLAndUpload(finalMapValue, s1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The right eye is read from the first "AVG " up to the first " S.E. ". The left
                // eye uses the last pair of these markers. If the record has only one AVG block,
                // both eyes get the same values. If a marker is missing, substring throws and this
                // eye is skipped silently.
                String youYan = ss.substring(ss.indexOf("AVG ") + 4, ss.indexOf(" S.E. "));
                KLog.i("justice", "youYan:" + youYan);
                // Several spaces in a row give empty tokens, so sphere, cylinder and axis are not
                // always at indexes 0, 1 and 2.
                String[] youyanSplit = youYan.trim().split(" ");
                try {
                    final String finalMapValue = RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn);
                    // This diagnostic line reads indexes 0 to 2 directly. With fewer than three
                    // tokens it throws, but its own catch keeps the field filling below running.
                    byte[] bytes2 = ("youYan:" + youYan + "右眼球：" + youyanSplit[0] + "右眼柱：" + youyanSplit[1] + "右眼轴：" + youyanSplit[2] + "右眼分隔出来的有" + youyanSplit.length + "右眼每个分别是:" + Arrays.toString(youyanSplit)).getBytes();
                    String s1 = new String(bytes2, "utf-8");
                    showDataFromTLAndUpload(finalMapValue, s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // j counts only the non-empty tokens. For example, "-1.25  -0.50 180" splits into
                // ["-1.25", "", "-0.50", "180"] and still fills sphere, cylinder and axis in that
                // order. Tokens after the third are ignored.
                int j = 0;
                for (int i = 0; i < youyanSplit.length; i++) {
                    if (!youyanSplit[i].equals("")) {
                        if (j == 0) {
                            r_tv_qiu.setText(youyanSplit[i].trim());
                        } else if (j == 1) {
                            r_tv_zhu.setText(youyanSplit[i].trim());
                        } else if (j == 2) {
                            r_tv_zhou.setText(youyanSplit[i].trim());
                        }
                        j++;
                    }
                }
            } catch (Exception e) {
            }
            try {
                // lastIndexOf picks the final AVG and S.E. block as the left eye.
                String zuoYan = ss.substring(ss.lastIndexOf("AVG ") + 4, ss.lastIndexOf(" S.E. "));
                KLog.i("justice", "zuoYan:" + zuoYan);
                String[] zuoyanSplit = zuoYan.trim().split(" ");
                try {
                    final String finalMapValue = RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn) == null ? mapValue : RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn);
                    byte[] bytes2 = ("zuoYan:" + zuoYan + "左眼球：" + zuoyanSplit[0] + "左眼柱：" + zuoyanSplit[1] + "左眼轴：" + zuoyanSplit[2] + "左眼分隔出来的有" + zuoyanSplit.length + "左眼每个分别是:" + Arrays.toString(zuoyanSplit)).getBytes();
                    String s1 = new String(bytes2, "utf-8");
                    showDataFromTLAndUpload(finalMapValue, s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int j = 0;
                for (int i = 0; i < zuoyanSplit.length; i++) {
                    if (!zuoyanSplit[i].equals("")) {
                        if (j == 0) {
                            l_tv_qiu.setText(zuoyanSplit[i].trim());
                        } else if (j == 1) {
                            l_tv_zhu.setText(zuoyanSplit[i].trim());
                        } else if (j == 2) {
                            l_tv_zhou.setText(zuoyanSplit[i].trim());
                        }
                        j++;
                    }
                }
            } catch (Exception e) {
            }
            // The sound plays once per completed record, even if one or both eyes failed to parse.
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * Handles one chunk of an FA-6500 transmission. A chunk starting with "F" starts a new record.
     * Parsing runs as soon as the buffered text contains "PD" anywhere, so "PD" must arrive last.
     */
    private void analysisFA_6500CommonData(byte[] bytes, String mWorkOn) {
        String mapValue = "unknown";
        String s = new String(bytes);
        if (s.trim().startsWith("F")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(s);
        } else {
            stringBuffer.append(s);
        }
        if (stringBuffer.toString().trim().contains("PD")) {

            String ss = stringBuffer.toString();
            try {
                final String finalMapValue = RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn);
                byte[] bytes2 = ss.getBytes();
                String s1 = new String(bytes2, "utf-8");
                showDataFromTLAndUpload(finalMapValue, s1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Pattern p = Pattern.compile("A");//我们要查找的字符
                Matcher findMatcher = p.matcher(ss);
                int count = 0;
                // Right eye values start after the second "A"
                while (findMatcher.find()) {
                    count++;
                    if (count == 2) {
                        break;
                    }
                }
                // The right-eye values run from just after the second "A" up to the first "L" in
                // the whole record. That "L" must come after the second "A", or substring throws.
                String youYan = ss.substring(findMatcher.start() + 1, ss.indexOf("L"));
                KLog.i("justice", "youYan:" + youYan);
                String[] youyanSplit = youYan.trim().split(" ");
                try {
                    final String finalMapValue = RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn);
                    byte[] bytes2 = ("youYan:" + youYan + "右眼球：" + youyanSplit[0] + "右眼柱：" + youyanSplit[1] + "右眼轴：" + youyanSplit[2] + "右眼分隔出来的有" + youyanSplit.length + "右眼每个分别是:" + Arrays.toString(youyanSplit)).getBytes();
                    String s1 = new String(bytes2, "utf-8");
                    showDataFromTLAndUpload(finalMapValue, s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int j = 0;
                for (int i = 0; i < youyanSplit.length; i++) {
                    if (!youyanSplit[i].equals("")) {
                        if (j == 0) {
                            r_tv_qiu.setText(youyanSplit[i].trim());
                        } else if (j == 1) {
                            r_tv_zhu.setText(youyanSplit[i].trim());
                        } else if (j == 2) {
                            r_tv_zhou.setText(youyanSplit[i].trim());
                        }
                        j++;
                    }
                }
            } catch (Exception e) {
            }
            try {
                // The left-eye values lie between the last "A" and the last "V". Any later "A",
                // for example in trailing text, would move the start point.
                String zuoYan = ss.substring(ss.lastIndexOf("A") + 1, ss.lastIndexOf("V"));
                KLog.i("justice", "zuoYan:" + zuoYan);
                String[] zuoyanSplit = zuoYan.trim().split(" ");
                try {
                    final String finalMapValue = RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn) == null ? mapValue : RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn);
                    byte[] bytes2 = ("zuoYan:" + zuoYan + "左眼球：" + zuoyanSplit[0] + "左眼柱：" + zuoyanSplit[1] + "左眼轴：" + zuoyanSplit[2] + "左眼分隔出来的有" + zuoyanSplit.length + "左眼每个分别是:" + Arrays.toString(zuoyanSplit)).getBytes();
                    String s1 = new String(bytes2, "utf-8");
                    showDataFromTLAndUpload(finalMapValue, s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int j = 0;
                for (int i = 0; i < zuoyanSplit.length; i++) {
                    if (!zuoyanSplit[i].equals("")) {
                        if (j == 0) {
                            l_tv_qiu.setText(zuoyanSplit[i].trim());
                        } else if (j == 1) {
                            l_tv_zhu.setText(zuoyanSplit[i].trim());
                        } else if (j == 2) {
                            l_tv_zhou.setText(zuoyanSplit[i].trim());
                        }
                        j++;
                    }
                }
            } catch (Exception e) {
            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * Handles one chunk of an FA-6100K transmission. A chunk starting with "R" starts a new
     * record. Parsing is triggered by "PD", as for FA-6500.
     */
    private void analysisFA_6100KCommonData(byte[] bytes, String mWorkOn) {
        String mapValue = "unknown";
        String s = new String(bytes);
        if (s.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(s);
        } else {
            stringBuffer.append(s);
        }
        if (stringBuffer.toString().trim().contains("PD")) {

            String ss = stringBuffer.toString();
            try {
                final String finalMapValue = RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn);
                byte[] bytes2 = ss.getBytes();
                String s1 = new String(bytes2, "utf-8");
                showDataFromTLAndUpload(finalMapValue, s1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Pattern p = Pattern.compile("A");//我们要查找的字符
                Matcher findMatcher = p.matcher(ss);
                // This device format uses the first "A" rather than the second. If there is no
                // "A", start() throws and the right eye is skipped.
                findMatcher.find();
                String youYan = ss.substring(findMatcher.start() + 1, ss.indexOf("L"));
                KLog.i("justice", "youYan:" + youYan);
                String[] youyanSplit = youYan.trim().split(" ");
                try {
                    final String finalMapValue = RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn);
                    byte[] bytes2 = ("youYan:" + youYan + "右眼球：" + youyanSplit[0] + "右眼柱：" + youyanSplit[1] + "右眼轴：" + youyanSplit[2] + "右眼分隔出来的有" + youyanSplit.length + "右眼每个分别是:" + Arrays.toString(youyanSplit)).getBytes();
                    String s1 = new String(bytes2, "utf-8");
                    showDataFromTLAndUpload(finalMapValue, s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int j = 0;
                for (int i = 0; i < youyanSplit.length; i++) {
                    if (!youyanSplit[i].equals("")) {
                        if (j == 0) {
                            r_tv_qiu.setText(youyanSplit[i].trim());
                        } else if (j == 1) {
                            r_tv_zhu.setText(youyanSplit[i].trim());
                        } else if (j == 2) {
                            r_tv_zhou.setText(youyanSplit[i].trim());
                        }
                        j++;
                    }
                }
            } catch (Exception e) {
            }
            try {
                String zuoYan = ss.substring(ss.lastIndexOf("A") + 1, ss.lastIndexOf("V"));
                KLog.i("justice", "zuoYan:" + zuoYan);
                String[] zuoyanSplit = zuoYan.trim().split(" ");
                try {
                    final String finalMapValue = RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn) == null ? mapValue : RefractometerMapUtil.getRefractometerMap().get(this.mWorkOn);
                    byte[] bytes2 = ("zuoYan:" + zuoYan + "左眼球：" + zuoyanSplit[0] + "左眼柱：" + zuoyanSplit[1] + "左眼轴：" + zuoyanSplit[2] + "左眼分隔出来的有" + zuoyanSplit.length + "左眼每个分别是:" + Arrays.toString(zuoyanSplit)).getBytes();
                    String s1 = new String(bytes2, "utf-8");
                    showDataFromTLAndUpload(finalMapValue, s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int j = 0;
                for (int i = 0; i < zuoyanSplit.length; i++) {
                    if (!zuoyanSplit[i].equals("")) {
                        if (j == 0) {
                            l_tv_qiu.setText(zuoyanSplit[i].trim());
                        } else if (j == 1) {
                            l_tv_zhu.setText(zuoyanSplit[i].trim());
                        } else if (j == 2) {
                            l_tv_zhou.setText(zuoyanSplit[i].trim());
                        }
                        j++;
                    }
                }
            } catch (Exception e) {
            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * Polls the export share for IOLMaster XML files. The host is mLastIP unless
     * AppNetConfig.eyenurseBoxIp contains "192.168", in which case that address takes priority.
     */
    private void getSmbFiles() {
        String beginIp = mLastIP;
        String ip = "smb://" + beginIp + smbPathDetail;
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            ip = "smb://" + AppNetConfig.eyenurseBoxIp + smbPathDetail;
        }
        try {
            SmbFile smbFile = new SmbFile(ip);
            KLog.d("smb", "beforeFileExists");
            if (smbFile.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] smbFiles = smbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                List<SmbFile> topconFiles = new ArrayList<>();
                List<SmbFile> topconElse = new ArrayList<>();

                for (SmbFile smbFile1 : smbFiles) {
                    Log.e("看看这个文件名称", smbFile1.getName());
                    // Any name containing ".xml" counts as an export. Every other entry is deleted
                    // at the end of each pass.
                    if (smbFile1.getName().contains(".xml")) {
                        topconFiles.add(smbFile1);
                    } else {
                        topconElse.add(smbFile1);
                    }
                }
                // Files are sorted oldest first by last-modified time, so the last element is the
                // newest.
                Collections.sort(topconFiles, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile s1, SmbFile s2) {
                        if (s1 instanceof SmbFile && s2 instanceof SmbFile) {
                            if ((s1.getLastModified() - s2.getLastModified()) > 0) {
                                return 1;  //这里是升序序列
                            } else if ((s1.getLastModified() - s2.getLastModified()) < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                // The first poll after the screen opens deletes existing exports without reading
                // them. This prevents a stale measurement from filling the form.
                if (isFirstIn) {
                    // On the first pass, old exports are cleared without being read
                    for (int i = 0; i < topconFiles.size(); i++) {
                        try {
                            topconFiles.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                    isFirstIn = false;
                } else {
                    // Only the newest export is read; older ones are deleted
                    for (int i = 0; i < topconFiles.size(); i++) {
                        // fileName ends up holding the name of the newest export.
                        fileName = topconFiles.get(i).getName();
                        if (i == topconFiles.size() - 1) {
                            // The newest file is deleted inside smbIOMasterGet, and only if it was
                            // recognised as IOLMaster data. Otherwise it stays on the share and is
                            // considered again on the next poll.
                            smbIOMasterGet(topconFiles.get(i));
                        } else {
                            try {
                                topconFiles.get(i).delete();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                for (int i = 0; i < topconElse.size(); i++) {
                    try {
                        topconElse.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
        }
    }

    /**
     * Reads an IOLMaster export as UTF-16 and fills both eyes. Blank lines are dropped.
     */
    public void smbIOMasterGet(SmbFile smbFile) {
        try {
            newList.clear();
            InputStreamReader inputStreamReader = new InputStreamReader(smbFile.getInputStream(), "UTF-16");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            int j = 0;
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (!"".equals(line)) {
                    newList.add(j, line);
                    j++;
                }
            }
            inputStreamReader.close();
            bufferedReader.close();
            KLog.e("看看这个拿到的内容", newList.toString());
            // List.toString joins the lines with ", ", and every comma is then removed. Commas
            // that are part of the file content are stripped as well.
            String newString = newList.toString().replace(",", "");
            if (newString.contains("IOLMaster")) {
                // Od is mapped to the right-eye fields (eyeType 1) and Os to the left-eye fields
                // (eyeType 2).
                String odString = getXmlStringByDoubleTags(newString, "<Od>", "</Od>");
                String osString = getXmlStringByDoubleTags(newString, "<Os>", "</Os>");
                parseXmlWithIOMaster(odString, 1);
                parseXmlWithIOMaster(osString, 2);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                try {
                    smbFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.i("smb", "smb file 删除失败");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
        }
    }


    /**
     * Extracts axial length, anterior chamber depth, white-to-white and the K readings for one
     * eye. The three single values must parse as floats.
     */
    private void parseXmlWithIOMaster(String content, int eyeType) {
        String alString = getXmlStringByDoubleTags(content, "<Al>", "</Al>");
        final String alValue = getXmlStringByDoubleTags(alString, "<Value>", "</Value>").trim();
        String acdString = getXmlStringByDoubleTags(content, "<Acd>", "</Acd>");
        final String acdValue = getXmlStringByDoubleTags(acdString, "<Value>", "</Value>").trim();
        String wtwString = getXmlStringByDoubleTags(content, "<WhiteToWhite>", "</WhiteToWhite>");
        final String wtwValue = getXmlStringByDoubleTags(wtwString, "<WtwDiameter>", "</WtwDiameter>").trim();
        String keratometryString = getXmlStringByDoubleTags(content, "<Keratometry>", "</Keratometry>");
        String flatkString = getXmlStringByDoubleTags(keratometryString, "<FlatK>", "</FlatK>").trim();
        String steepkString = getXmlStringByDoubleTags(keratometryString, "<SteepK>", "</SteepK>").trim();
        Float k1 = 0f, k2 = 0f;
        // K values are rounded only when both contain a decimal point. Otherwise the raw strings
        // are joined unchanged. For example, 43.126 and 44.004 become "43.13/44.0", because
        // floatValue()+"" drops trailing zeros.
        if (flatkString.contains(".") && steepkString.contains(".")) {
            flatkString = flatkString + "";
            flatkString = new BigDecimal(flatkString).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "";
            steepkString = steepkString + "";
            steepkString = new BigDecimal(steepkString).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "";
        }
        if (eyeType == 1) {
            final String finalKerValue = flatkString + "/" + steepkString;
            // The EditTexts are written on the UI thread because this method runs during the SMB
            // read.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // new BigDecimal(float) rounds the binary value of the float, not its decimal
                    // text. A value whose float is just below a .xx5 boundary can round down. For
                    // example, 23.455 may display as 23.45.
                    et_you_yan_yan_zhou_chang_du.setText(new BigDecimal(Float.valueOf(alValue)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "");
                    et_you_yan_jiao_mo_qu_lv.setText(finalKerValue);
                    et_you_yan_jiao_mo_zhi_jing.setText(new BigDecimal(Float.valueOf(wtwValue)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "");
                    et_you_yan_qian_fang_shen_du.setText(new BigDecimal(Float.valueOf(acdValue)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "");
                }
            });
        } else if (eyeType == 2) {
            final String finalKerValue = flatkString + "/" + steepkString;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_zuo_yan_yan_zhou_chang_du.setText(new BigDecimal(Float.valueOf(alValue)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "");
                    et_zuo_yan_jiao_mo_qu_lv.setText(finalKerValue);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(new BigDecimal(Float.valueOf(wtwValue)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "");
                    et_zuo_yan_qian_fang_shen_du.setText(new BigDecimal(Float.valueOf(acdValue)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "");
                }
            });
        }
    }

    /**
     * Returns the text between the last stTag and the last endTag. It returns "" when content is
     * null or endTag is absent, or when the resulting start position is past the end position.
     * With a missing stTag but a present endTag, the start becomes stTag.length() - 1, so
     * unrelated leading text can be returned. Using the last occurrences means nested repeats of a
     * tag resolve to the innermost or final one.
     */
    private String getXmlStringByDoubleTags(String content, String stTag, String endTag) {
        String value = "";
        try {
            value = content.substring(content.lastIndexOf(stTag) + stTag.length(), content.lastIndexOf(endTag));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


}
