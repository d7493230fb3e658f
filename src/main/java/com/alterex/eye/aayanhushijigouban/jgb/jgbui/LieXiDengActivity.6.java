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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import jcifs.smb.SmbFile;

public class LieXiDengActivity extends BaseActivity implements View.OnClickListener {

    private TextView l_tv_qiu, l_tv_zhu, r_tv_qiu, r_tv_zhu;
    private EditText l_tv_zhou, r_tv_zhou;

    private StringBuffer stringBuffer = new StringBuffer("");

    private String SambaIp = "192.168.30.1";
    private String mWorkOn;


    /**
     * 解析JusticeAR800A的精机通用型数据
     */
    private void analysisJusticeAR800ACommonData(byte[] by, String TTYtype) {
        String str = new String(by);
        // A chunk starting with "J" begins a new record and drops any partial data. Every other
        // chunk is appended, so a record may arrive over several reads.
        if (str.trim().startsWith("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(str);
        } else {
            stringBuffer.append(str);
        }
        // The record is handled only once the buffer ends with the model trailer. The buffer is
        // not cleared here, so further chunks keep growing it until the next "J".
        if (stringBuffer.toString().trim().endsWith("AR-800A")) {
            String strbuff = stringBuffer.toString();

            try {
                // The device label comes from the map keyed by mWorkOn and falls back to "unknown"
                // when there is no entry. The full raw record is sent before any parsing.
                String s = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                String s1 = new String(strbuff.getBytes(), "utf-8");
                showDataFromTLAndUpload(s, s1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The right eye is taken as the first "AVG " … " S.E. " span and the left eye as
                // the last one. With a single span, both eyes get the same values. If either
                // marker is missing, substring throws and that eye is skipped.
                int youStart = strbuff.indexOf("AVG ");
                int youEnd = strbuff.indexOf(" S.E. ");
                String youYan = strbuff.substring(youStart + 4, youEnd);
                KLog.i("justice", "youYan:" + youYan);
                String[] rightStrs = youYan.trim().split(" ");
                try {
                    String s = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    // This log-and-upload step reads indexes 0–2 directly and throws on fewer than
                    // three tokens. Its own catch keeps that failure from stopping the field
                    // update below.
                    String s1 = new String(("youYan:" + youYan + "右眼球：" + rightStrs[0] + "右眼柱：" + rightStrs[1] + "右眼轴：" + rightStrs[2] + "右眼分隔出来的有" + rightStrs.length + "右眼每个分别是:" + Arrays.toString(rightStrs)).getBytes(), "utf-8");
                    showDataFromTLAndUpload(s, s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The text is split on single spaces, so runs of spaces give empty tokens. k
                // counts only the non-empty ones, filling sphere, cylinder and axis in order.
                // Tokens after the third are ignored.
                int k = 0;
                for (int i = 0; i < rightStrs.length; i++) {
                    if (!rightStrs[i].equals("")) {
                        if (k == 0) {
                            r_tv_qiu.setText(rightStrs[i].trim());
                        } else if (k == 1) {
                            r_tv_zhu.setText(rightStrs[i].trim());
                        } else if (k == 2) {
                            r_tv_zhou.setText(rightStrs[i].trim());
                        }
                        k++;
                    }

                }

            } catch (Exception e) {
            }
            try {
                int zuoStart = strbuff.lastIndexOf("AVG ");
                int zuoEnd = strbuff.lastIndexOf(" S.E. ");
                String zuoYan = strbuff.substring(zuoStart + 4, zuoEnd);
                KLog.i("justice", "zuoYan:" + zuoYan);
                String[] leftStrs = zuoYan.trim().split(" ");
                try {
                    String s = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    String s1 = new String(("zuoYan:" + zuoYan + "左眼球：" + leftStrs[0] + "左眼柱：" + leftStrs[1] + "左眼轴：" + leftStrs[2] + "左眼分隔出来的有" + leftStrs.length + "左眼每个分别是:" + Arrays.toString(leftStrs)).getBytes(), "utf-8");
                    showDataFromTLAndUpload(s, s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int k1 = 0;
                for (int j = 0; j < leftStrs.length; j++) {
                    if (!leftStrs[j].equals("")) {
                        if (k1 == 0) {
                            l_tv_qiu.setText(leftStrs[j].trim());
                        } else if (k1 == 1) {
                            l_tv_zhu.setText(leftStrs[j].trim());
                        } else if (k1 == 2) {
                            l_tv_zhou.setText(leftStrs[j].trim());
                        }
                        k1++;
                    }

                }
            } catch (Exception e) {
            }
            // The sync sound plays whenever a full record arrives, even if parsing of either eye
            // failed.
            MediaUtil.getInstance(LieXiDengActivity.this).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * 解析FA_6500的精机通用型数据
     */

    private void analysisFA_6500CommonData(byte[] by, String TTYtype) {
        String str = new String(by);

        // "F" starts a new record, and the record counts as complete once "PD" appears anywhere in
        // the buffer.
        if (str.trim().startsWith("F")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(str);
        } else {
            stringBuffer.append(str);
        }
        String strbuff = stringBuffer.toString();
        if (strbuff.trim().contains("PD")) {

            int zuoStart;
            int zuoEnd;
            int youStart;
            int youEnd;
            try {
                String s = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                String s1 = new String(strbuff.getBytes(), "utf-8");
                showDataFromTLAndUpload(s, s1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Pattern p = Pattern.compile("A");
                Matcher m = p.matcher(strbuff);
                int i = 0;
                // 定位到第二个"A"
                while (m.find()) {
                    if (++i == 2) {
                        break;
                    }
                }
                // With fewer than two "A" characters the loop runs out, no match is held, and
                // m.start() throws; the outer catch then skips the right-eye fields but leaves the
                // left eye and the sound unaffected.
                youStart = m.start();
                // The right-eye text runs from just after the second "A" to the first "L". If that
                // "L" comes before the "A", substring throws.
                youEnd = strbuff.indexOf("L");
                String youYan = strbuff.substring(youStart + 1, youEnd);
                KLog.i("justice", "youYan:" + youYan);
                String[] rightStrs = youYan.trim().split(" ");
                try {
                    String s = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    String s1 = new String(("youYan:" + youYan + "右眼球：" + rightStrs[0] + "右眼柱：" + rightStrs[1] + "右眼轴：" + rightStrs[2] + "右眼分隔出来的有" + rightStrs.length + "右眼每个分别是:" + Arrays.toString(rightStrs)).getBytes(), "utf-8");
                    showDataFromTLAndUpload(s, s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int k = 0;
                for (int i1 = 0; i1 < rightStrs.length; i1++) {
                    if (!rightStrs[i1].equals("")) {
                        if (k == 0) {
                            r_tv_qiu.setText(rightStrs[i1].trim());
                        } else if (k == 1) {
                            r_tv_zhu.setText(rightStrs[i1].trim());
                        } else if (k == 2) {
                            r_tv_zhou.setText(rightStrs[i1].trim());
                        }
                        k++;
                    }

                }

            } catch (Exception e) {
            }
            try {
                // The left-eye text lies between the last "A" and the last "V", so both must
                // follow the left-eye values in the record.
                zuoStart = strbuff.lastIndexOf("A");
                zuoEnd = strbuff.lastIndexOf("V");
                String zuoYan = strbuff.substring(zuoStart + 1, zuoEnd);
                KLog.i("justice", "zuoYan:" + zuoYan);

                String[] leftStrs = zuoYan.trim().split(" ");
                try {
                    String s = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    String s1 = new String(("zuoYan:" + zuoYan + "左眼球：" + leftStrs[0] + "左眼柱：" + leftStrs[1] + "左眼轴：" + leftStrs[2] + "左眼分隔出来的有" + leftStrs.length + "左眼每个分别是:" + Arrays.toString(leftStrs)).getBytes(), "utf-8");
                    showDataFromTLAndUpload(s, s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int k1 = 0;
                for (int j = 0; j < leftStrs.length; j++) {
                    if (!leftStrs[j].equals("")) {
                        if (k1 == 0) {
                            l_tv_qiu.setText(leftStrs[j].trim());
                        } else if (k1 == 1) {
                            l_tv_zhu.setText(leftStrs[j].trim());
                        } else if (k1 == 2) {
                            l_tv_zhou.setText(leftStrs[j].trim());
                        }
                        k1++;
                    }

                }
            } catch (Exception e) {
            }
            MediaUtil.getInstance(LieXiDengActivity.this).play(R.raw.data_has_been_synchronized);
        }

    }

    /**
     * 解析FA_6100K的精机通用型数据
     */
    private void analysisFA_6100KCommonData(byte[] by, String TTYtype) {
        String str = new String(by);
        // "R" starts a new record. Unlike FA_6500, the right eye here starts after the first "A".
        if (str.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(str);
        } else {
            stringBuffer.append(str);
        }
        String strbuff = stringBuffer.toString();
        if (strbuff.trim().contains("PD")) {
            int zuoStart;
            int zuoEnd;
            int youStart;
            int youEnd;
            try {
                String s = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                String s1 = new String(strbuff.getBytes(), "utf-8");
                showDataFromTLAndUpload(s, s1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Pattern p = Pattern.compile("A");
                Matcher m = p.matcher(strbuff);
                // 只定位第一个"A"
                while (m.find()) {
                    break;
                }

                // If the buffer holds no "A" at all, m.start() throws and the right-eye fields
                // keep their earlier values.
                youStart = m.start();
                youEnd = strbuff.indexOf("L");
                String youYan = strbuff.substring(youStart + 1, youEnd);
                KLog.i("justice", "youYan:" + youYan);

                String[] rightStrs = youYan.trim().split(" ");
                try {
                    String s = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    String s1 = new String(("youYan:" + youYan + "右眼球：" + rightStrs[0] + "右眼柱：" + rightStrs[1] + "右眼轴：" + rightStrs[2] + "右眼分隔出来的有" + rightStrs.length + "右眼每个分别是:" + Arrays.toString(rightStrs)).getBytes(), "utf-8");
                    showDataFromTLAndUpload(s, s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int k = 0;
                for (int i1 = 0; i1 < rightStrs.length; i1++) {
                    if (!rightStrs[i1].equals("")) {
                        if (k == 0) {
                            r_tv_qiu.setText(rightStrs[i1].trim());
                        } else if (k == 1) {
                            r_tv_zhu.setText(rightStrs[i1].trim());
                        } else if (k == 2) {
                            r_tv_zhou.setText(rightStrs[i1].trim());
                        }
                        k++;
                    }

                }

            } catch (Exception e) {
            }
            try {
                zuoStart = strbuff.lastIndexOf("A");
                zuoEnd = strbuff.lastIndexOf("V");
                String zuoYan = strbuff.substring(zuoStart + 1, zuoEnd);
                KLog.i("justice", "zuoYan:" + zuoYan);

                String[] leftStrs = zuoYan.trim().split(" ");
                try {
                    String s = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    String s1 = new String(("zuoYan:" + zuoYan + "左眼球：" + leftStrs[0] + "左眼柱：" + leftStrs[1] + "左眼轴：" + leftStrs[2] + "左眼分隔出来的有" + leftStrs.length + "左眼每个分别是:" + Arrays.toString(leftStrs)).getBytes(), "utf-8");
                    showDataFromTLAndUpload(s, s1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int k1 = 0;
                for (int j = 0; j < leftStrs.length; j++) {
                    if (!leftStrs[j].equals("")) {
                        if (k1 == 0) {
                            l_tv_qiu.setText(leftStrs[j].trim());
                        } else if (k1 == 1) {
                            l_tv_zhu.setText(leftStrs[j].trim());
                        } else if (k1 == 2) {
                            l_tv_zhou.setText(leftStrs[j].trim());
                        }
                        k1++;
                    }

                }
            } catch (Exception e) {
            }
            MediaUtil.getInstance(LieXiDengActivity.this).play(R.raw.data_has_been_synchronized);
        }

    }


    private String fileName = "";
    private List newList = new ArrayList();
    private boolean isFileExist = false;

    private void getSmbFiles() {
        // A box address containing "192.168" replaces the default host, otherwise SambaIp is used.
        // Only the "share" folder is scanned.
        String url = "smb://" + SambaIp + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }
        SmbFile file = null;
        try {
            file = new SmbFile(url);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] file1 = file.listFiles();
                KLog.d("smb", "file.listFiles():" + file1.length);
                //区分名称中包含TOPCON的文件和其他文件。
                List<SmbFile> topconList = new ArrayList<>();
                List<SmbFile> otherList = new ArrayList<>();
                for (SmbFile file2 : file1) {
                    Log.e("看看这个文件名称", file2.getName());
                    // Hidden files, those whose names start with ".", go to otherList even if they
                    // contain TOPCON, and so are deleted.
                    if (file2.getName().contains("TOPCON") && !file2.getName().startsWith(".")) {
                        topconList.add(file2);
                    } else {
                        otherList.add(file2);
                    }
                }
                //用文件的最近修改时间排序
                Collections.sort(topconList, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile lhs, SmbFile rhs) {
                        if (lhs instanceof SmbFile && rhs instanceof SmbFile) {
                            SmbFile file1 = (SmbFile) lhs;
                            SmbFile file2 = (SmbFile) rhs;
                            if (file1.getLastModified() - file2.getLastModified() > 0) {
                                return 1;
                            } else if (file1.getLastModified() - file2.getLastModified() < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });
                KLog.d("smb", "topconFiles.size():" + topconList.size());
                // Only the newest TOPCON file is parsed. All older ones are deleted, and fileName
                // ends up holding the newest name. Delete failures are ignored, so a file may be
                // seen again on a later scan.
                for (int i = 0; i < topconList.size(); i++) {
                    fileName = topconList.get(i).getName();

                    if (i == (topconList.size() - 1)) {
                        smbTOPCONGet(topconList.get(i));//只解析最后一个,最新的文件
                    } else {
                        try {
                            topconList.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                //删除其他文件
                for (int i = 0; i < otherList.size(); i++) {
                    try {
                        otherList.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
        }
    }

    private void getNdkSmbFiles() {
        // The default path is the device's TXT folder. The box address overrides it with the
        // generic "share" folder.
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }
        SmbFile file;
        try {
            file = new SmbFile(url);
            KLog.d("smb", url);

            KLog.e("看看这个获取文件夹", "是否存在判断前");
            // This is reset before every scan, so it stays false when the folder is missing or the
            // connection throws before exists() returns.
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] file1 = file.listFiles();
                KLog.d("smb", "file.listFiles():" + file1.length);
                List<SmbFile> topconList = new ArrayList<>();
                List<SmbFile> otherList = new ArrayList<>();
                for (SmbFile file2 : file1) {
                    KLog.e("smb", file2.getName());
                    // Only names with the exact "AR _" prefix, including the space, count as
                    // measurement files.
                    if (file2.getName().startsWith("AR _")) {
                        topconList.add(file2);
                    } else {
                        otherList.add(file2);
                    }
                }
                Collections.sort(topconList, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile lhs, SmbFile rhs) {
                        if (lhs instanceof SmbFile && rhs instanceof SmbFile) {
                            SmbFile file1 = (SmbFile) lhs;
                            SmbFile file2 = (SmbFile) rhs;
                            if (file1.getLastModified() - file2.getLastModified() > 0) {
                                return 1;
                            } else if (file1.getLastModified() - file2.getLastModified() < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });
                for (int i = 0; i < topconList.size(); i++) {
                    fileName = topconList.get(i).getName();
                    if (i == (topconList.size() - 1)) {
                        smbNdkGet(topconList.get(i));
                    } else {
                        try {
                            topconList.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                //删除其他文件
                for (int i = 0; i < otherList.size(); i++) {
                    try {
                        otherList.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
        }
    }

    public void smbNdkGet(SmbFile smbFile) {
        int i = 0;
        try {
            // newList is shared at field level and cleared on each call. Only non-empty lines are
            // stored.
            newList.clear();
            InputStreamReader reader = new InputStreamReader(smbFile.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(reader);
            // 按行读取字符串
            String str;
            while ((str = bufferedReader.readLine()) != null) {
                if (!"".equals(str)) {
                    newList.add(i++, str);
                }
            }
            //关闭资源
            bufferedReader.close();
            reader.close();
            String ndkTxt = newList.toString();
            // The file is read line by line with the platform charset, joined through
            // List.toString() (brackets and ", " added), then re-decoded as UTF-16. This only
            // works when that round trip keeps the bytes the device sent.
            ndkTxt = new String(ndkTxt.getBytes(), "utf-16");//传过来的是utf-16编码
            KLog.i("smb", ndkTxt);
            // Splitting on the closing part of the ARMedian tag puts the right-eye block at index
            // 1 and the left-eye block at index 3. Fewer than four parts throws, and nothing is
            // parsed or deleted.
            String[] strArr = ndkTxt.split("ARMedian>");
            // Dropping the last two characters cuts the leftover "</" before the next tag. Commas
            // and colons are removed before the text is wrapped as XML for parseXMLWithNdk.
            String str1 = "<data>" + strArr[1].substring(0, strArr[1].length() - 2).replaceAll(",", "").replaceAll(":", "") + "</data>";
            KLog.e("smb", str1);
            parseXMLWithNdk(str1, 1);
            String str2 = "<data>" + strArr[3].substring(0, strArr[3].length() - 2).replaceAll(",", "").replaceAll(":", "") + "</data>";
            KLog.e("smb", str2);
            parseXMLWithNdk(str2, 2);
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            try {
                // The file is deleted only after both eyes parse. Any earlier exception jumps to
                // the outer catch, so a bad file stays on the share and is read again next scan.
                smbFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int bytes;

    private void getNIDEK_ARK_510ASmbFiles() {
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }
        SmbFile file = null;
        try {
            file = new SmbFile(url);
            KLog.d("smb", url);

            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] file1 = file.listFiles();
                KLog.d("smb", "file.listFiles():" + file1.length);
                List<SmbFile> topconList = new ArrayList<>();
                List<SmbFile> otherList = new ArrayList<>();
                for (SmbFile file2 : file1) {
                    KLog.e("smb", file2.getName());
                    // This list is not sorted, so "newest" here means last in the server's listing
                    // order. Only that file is parsed and the rest are deleted.
                    if (file2.getName().startsWith("ARK")) {
                        topconList.add(file2);
                    } else {
                        otherList.add(file2);
                    }
                }
                for (int i = 0; i < topconList.size(); i++) {
                    fileName = topconList.get(i).getName();
                    if (i == (topconList.size() - 1)) {
                        smbNIDEK_ARK_510AGet(topconList.get(i));
                    } else {
                        try {
                            topconList.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                //删除其他文件
                for (int i = 0; i < otherList.size(); i++) {
                    try {
                        otherList.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }
}
