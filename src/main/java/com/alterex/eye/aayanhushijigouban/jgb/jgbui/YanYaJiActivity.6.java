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

public class YanYaJiActivity extends BaseActivity implements View.OnClickListener{

    private TextView l_tv_qiu;
    private TextView r_tv_qiu;
    private TextView l_tv_zhu;
    private TextView r_tv_zhu;
    private EditText l_tv_zhou;
    private EditText r_tv_zhou;
    private String mWorkOn;

    private StringBuffer stringBuffer = new StringBuffer("");
    int bytes;
    /**
     * Chunks arrive in pieces. A chunk whose trimmed text starts with "J" begins a new record and
     * discards the buffer. Any other chunk is appended. Parsing runs only once the trimmed buffer
     * ends with "AR-800A", so a record split over several reads is handled as one.
     */
    private void analysisJusticeAR800ACommonData(byte[] buf, String customerCode) {
        String data = new String(buf);
        if (data.trim().startsWith("J")){
            // The three analysis methods share this buffer. A partial record from one device
            // format is kept until a chunk with that format's start letter arrives.
            stringBuffer = new StringBuffer("");
            stringBuffer.append(data);
        }else {
            stringBuffer.append(data);
        }
        // Until the terminator arrives, nothing is uploaded or shown. Each later chunk re-checks
        // the whole buffer.
        if (stringBuffer.toString().trim().endsWith("AR-800A")){
            String s = stringBuffer.toString();
            try {
                String remarks = "unknown";
                if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) != null) {
                    remarks = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                }
                byte[] remarksBuf = s.getBytes();
                String xml = new String(remarksBuf, "utf-8");
                // The full raw record is uploaded first, before any field parsing, so it is kept
                // even when the parsing below fails.
                showDataFromTLAndUpload(remarks, xml);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String youYan = "";
            try {
                // The right eye is the text between the first "AVG " and the first " S.E. ". If
                // either marker is missing, indexOf gives -1 and substring throws. The empty outer
                // catch then leaves the right-eye fields unchanged.
                int index1 = s.indexOf("AVG ");
                int index2 = s.indexOf(" S.E. ");
                youYan = s.substring(index1+4, index2);
                KLog.i("justice","youYan:"+youYan);
                // Splitting on a single space leaves empty tokens where the device pads with
                // several spaces. For example, "-1.50  -0.75 180" gives ["-1.50", "", "-0.75",
                // "180"].
                String[] r_eye = youYan.trim().split(" ");
                try {
                    String remarks = "unknown";
                    if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) != null) {
                        remarks = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    // This diagnostic upload reads tokens 0..2 directly. With padding or fewer
                    // than three tokens it can show an empty value or throw ArrayIndexOutOfBounds.
                    // The inner catch keeps that from stopping the display loop below.
                    byte[] remarksBuf = ("youYan:" + youYan
                            + "右眼球："+ r_eye[0] +"右眼柱："+ r_eye[1]+"右眼轴："+ r_eye[2]
                            + "右眼分隔出来的有" + r_eye.length + "右眼每个分别是:"+ Arrays.toString(r_eye)).getBytes();
                    String xml = new String(remarksBuf, "utf-8");
                    showDataFromTLAndUpload(remarks, xml);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int index = 0;
                // Only non-empty tokens are counted, so the first three real values become sphere,
                // cylinder and axis, whatever the padding. Tokens after the third are ignored.
                for (int i = 0; i < r_eye.length; i++) {
                    if (!r_eye[i].equals("")) {
                        if (index == 0) {
                            r_tv_qiu.setText(r_eye[i].trim());//右球镜
                        } else if (index == 1) {
                            r_tv_zhu.setText(r_eye[i].trim());//右柱镜
                        } else if (index == 2) {
                            r_tv_zhou.setText(r_eye[i].trim());//右轴位
                        }
                        index++;//1,2,3
                    }
                }
            }catch (Exception e){
            }

            String zuoYan = "";
            try {
                // The left eye uses the last "AVG " / " S.E. " pair. If the record holds only one
                // pair, both eyes get the same values.
                int lastIndexOf1 = s.lastIndexOf("AVG ");
                int lastIndexOf2 = s.lastIndexOf(" S.E. ");
                zuoYan = s.substring(lastIndexOf1+4, lastIndexOf2);
                KLog.i("justice","zuoYan:"+zuoYan);
                String[] l_eye = zuoYan.trim().split(" ");//9.50 -1.25 174
                try {
                    String remarks = "unknown";
                    if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) != null) {
                        remarks = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    byte[] remarksBuf = ("zuoYan:" + zuoYan
                            + "左眼球："+ l_eye[0]+"左眼柱："+ l_eye[1]+"左眼轴："+ l_eye[2]
                            + "左眼分隔出来的有" + l_eye.length + "左眼每个分别是:"+ Arrays.toString(l_eye)).getBytes();
                    String xml = new String(remarksBuf, "utf-8");
                    showDataFromTLAndUpload(remarks, xml);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int index = 0;
                for (int i = 0; i < l_eye.length; i++) {
                    if (!l_eye[i].equals("")) {
                        if (index == 0) {
                            l_tv_qiu.setText(l_eye[i].trim());//左球镜
                        } else if (index == 1) {
                            l_tv_zhu.setText(l_eye[i].trim());//左柱镜
                        } else if (index == 2) {
                            l_tv_zhou.setText(l_eye[i].trim());//左轴位
                        }
                        index++;//1,2,3
                    }
                }
            }catch (Exception e){
            }
            // The sound plays once a complete record was seen, even if neither eye could be
            // parsed.
            MediaUtil.getInstance(YanYaJiActivity.this).play(R.raw.data_has_been_synchronized);
        }
    }

    private void analysisFA_6500CommonData(byte[] buf, String customerCode) {
        String data = new String(buf);
        // Same buffering as the AR-800A method, but the record starts with "F" and is complete as
        // soon as "PD" appears anywhere in it.
        if (data.trim().startsWith("F")){
            stringBuffer = new StringBuffer("");
            stringBuffer.append(data);
        }else {
            stringBuffer.append(data);
        }
        if (stringBuffer.toString().trim().contains("PD")){
            String s = stringBuffer.toString();
            try {
                String remarks = "unknown";
                if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) != null) {
                    remarks = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                }
                byte[] remarksBuf = s.getBytes();
                String xml = new String(remarksBuf, "utf-8");
                showDataFromTLAndUpload(remarks, xml);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String youYan = "";
            try {
                Pattern p = Pattern.compile("A");
                Matcher matcher = p.matcher(s);
                // the right eye values follow the second "A"
                int count = 0;
                // The loop stops at the second match of "A". With fewer than two matches the last
                // find() fails, start() throws IllegalStateException, and the right eye is
                // skipped.
                while(matcher.find()) {
                    count++;
                    if (count == 2)
                        break;
                }
                int index1 = matcher.start();
                // The end of the right-eye text is the first "L" in the whole record. If that "L"
                // comes before the chosen "A", substring throws.
                int index2 = s.indexOf("L");
                youYan = s.substring(index1+1, index2);
                KLog.i("justice","youYan:"+youYan);
                String[] r_eye = youYan.trim().split(" ");
                try {
                    String remarks = "unknown";
                    if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) != null) {
                        remarks = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    byte[] remarksBuf = ("youYan:" + youYan
                            + "右眼球："+ r_eye[0] +"右眼柱："+ r_eye[1]+"右眼轴："+ r_eye[2]
                            + "右眼分隔出来的有" + r_eye.length + "右眼每个分别是:"+ Arrays.toString(r_eye)).getBytes();
                    String xml = new String(remarksBuf, "utf-8");
                    showDataFromTLAndUpload(remarks, xml);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int index = 0;
                for (int i = 0; i < r_eye.length; i++) {
                    if (!r_eye[i].equals("")) {
                        if (index == 0) {
                            r_tv_qiu.setText(r_eye[i].trim());//右球镜
                        } else if (index == 1) {
                            r_tv_zhu.setText(r_eye[i].trim());//右柱镜
                        } else if (index == 2) {
                            r_tv_zhou.setText(r_eye[i].trim());//右轴位
                        }
                        index++;//1,2,3
                    }
                }
            }catch (Exception e){
            }

            String zuoYan = "";
            try {
                // The left eye runs from the last "A" to the last "V". Any "A" or "V" appearing
                // later in the record, such as in trailing text, moves these bounds.
                int lastIndexOf1 = s.lastIndexOf("A");
                int lastIndexOf2 = s.lastIndexOf("V");
                zuoYan = s.substring(lastIndexOf1+1, lastIndexOf2);
                KLog.i("justice","zuoYan:"+zuoYan);
                String[] l_eye = zuoYan.trim().split(" ");//9.50 -1.25 174
                try {
                    String remarks = "unknown";
                    if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) != null) {
                        remarks = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    byte[] remarksBuf = ("zuoYan:" + zuoYan
                            + "左眼球："+ l_eye[0]+"左眼柱："+ l_eye[1]+"左眼轴："+ l_eye[2]
                            + "左眼分隔出来的有" + l_eye.length + "左眼每个分别是:"+ Arrays.toString(l_eye)).getBytes();
                    String xml = new String(remarksBuf, "utf-8");
                    showDataFromTLAndUpload(remarks, xml);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int index = 0;
                for (int i = 0; i < l_eye.length; i++) {
                    if (!l_eye[i].equals("")) {
                        if (index == 0) {
                            l_tv_qiu.setText(l_eye[i].trim());//左球镜
                        } else if (index == 1) {
                            l_tv_zhu.setText(l_eye[i].trim());//左柱镜
                        } else if (index == 2) {
                            l_tv_zhou.setText(l_eye[i].trim());//左轴位
                        }
                        index++;//1,2,3
                    }
                }
            }catch (Exception e){
            }
            MediaUtil.getInstance(YanYaJiActivity.this).play(R.raw.data_has_been_synchronized);
        }
    }

    private void analysisFA_6100KCommonData(byte[] buf, String customerCode) {
        String data = new String(buf);
        // This format starts a record with "R" and ends it at "PD", like FA-6500.
        if (data.trim().startsWith("R")){
            stringBuffer = new StringBuffer("");
            stringBuffer.append(data);
        }else {
            stringBuffer.append(data);
        }
        if (stringBuffer.toString().trim().contains("PD")){
            String s = stringBuffer.toString();
            try {
                String remarks = "unknown";
                if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) != null) {
                    remarks = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                }
                byte[] remarksBuf = s.getBytes();
                String xml = new String(remarksBuf, "utf-8");
                showDataFromTLAndUpload(remarks, xml);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String youYan = "";
            try {
                Pattern p = Pattern.compile("A");
                Matcher matcher = p.matcher(s);
                // Unlike FA-6500, the right eye starts after the first "A". If no "A" exists,
                // start() throws and the right eye is skipped.
                matcher.find();

                int index1 = matcher.start();
                int index2 = s.indexOf("L");
                youYan = s.substring(index1+1, index2);
                KLog.i("justice","youYan:"+youYan);
                String[] r_eye = youYan.trim().split(" ");
                try {
                    String remarks = "unknown";
                    if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) != null) {
                        remarks = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    byte[] remarksBuf = ("youYan:" + youYan
                            + "右眼球："+ r_eye[0] +"右眼柱："+ r_eye[1]+"右眼轴："+ r_eye[2]
                            + "右眼分隔出来的有" + r_eye.length + "右眼每个分别是:"+ Arrays.toString(r_eye)).getBytes();
                    String xml = new String(remarksBuf, "utf-8");
                    showDataFromTLAndUpload(remarks, xml);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int index = 0;
                for (int i = 0; i < r_eye.length; i++) {
                    if (!r_eye[i].equals("")) {
                        if (index == 0) {
                            r_tv_qiu.setText(r_eye[i].trim());//右球镜
                        } else if (index == 1) {
                            r_tv_zhu.setText(r_eye[i].trim());//右柱镜
                        } else if (index == 2) {
                            r_tv_zhou.setText(r_eye[i].trim());//右轴位
                        }
                        index++;//1,2,3
                    }
                }
            }catch (Exception e){
            }

            String zuoYan = "";
            try {
                int lastIndexOf1 = s.lastIndexOf("A");
                int lastIndexOf2 = s.lastIndexOf("V");
                zuoYan = s.substring(lastIndexOf1+1, lastIndexOf2);
                KLog.i("justice","zuoYan:"+zuoYan);
                String[] l_eye = zuoYan.trim().split(" ");//9.50 -1.25 174
                try {
                    String remarks = "unknown";
                    if (RefractometerMapUtil.getRefractometerMap().get(mWorkOn) != null) {
                        remarks = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    byte[] remarksBuf = ("zuoYan:" + zuoYan
                            + "左眼球："+ l_eye[0]+"左眼柱："+ l_eye[1]+"左眼轴："+ l_eye[2]
                            + "左眼分隔出来的有" + l_eye.length + "左眼每个分别是:"+ Arrays.toString(l_eye)).getBytes();
                    String xml = new String(remarksBuf, "utf-8");
                    showDataFromTLAndUpload(remarks, xml);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int index = 0;
                for (int i = 0; i < l_eye.length; i++) {
                    if (!l_eye[i].equals("")) {
                        if (index == 0) {
                            l_tv_qiu.setText(l_eye[i].trim());//左球镜
                        } else if (index == 1) {
                            l_tv_zhu.setText(l_eye[i].trim());//左柱镜
                        } else if (index == 2) {
                            l_tv_zhou.setText(l_eye[i].trim());//左轴位
                        }
                        index++;//1,2,3
                    }
                }
            }catch (Exception e){
            }
            MediaUtil.getInstance(YanYaJiActivity.this).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * This is the default share host. It is used unless the configured box IP contains "192.168".
     */
    private String SambaIp = "192.168.30.1";

    private void getSmbFiles() {
        String url = "smb://" + SambaIp + "/share/";
        // If the box IP matches, it replaces both the host and the path.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168"))
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        try {
            SmbFile file = new SmbFile(url);

            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] fileList = file.listFiles();
                KLog.d("smb", "file.listFiles():" + fileList.length);
                List<SmbFile> topconFileList = new ArrayList<>();
                List<SmbFile> otherFileList = new ArrayList<>();
                for (SmbFile smbFile : fileList) {
                    Log.e("看看这个文件名称", smbFile.getName());
                    // TOPCON files whose name starts with "." are put with the other files and
                    // deleted below.
                    if (smbFile.getName().contains("TOPCON") && !smbFile.getName().startsWith(".")) {
                        topconFileList.add(smbFile);
                    } else {
                        otherFileList.add(smbFile);
                    }
                }

                // This sorts ascending by last-modified time, so the newest file is last.
                // Comparing the sign of the long difference avoids int overflow. Equal times keep
                // list order, since Collections.sort is stable.
                Collections.sort(topconFileList, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile o1, SmbFile o2) {
                        if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                            if ((o1.getLastModified() - o2.getLastModified()) > 0) {
                                return 1;
                            }
                            if ((o1.getLastModified() - o2.getLastModified()) < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });

                KLog.d("smb", "topconFiles.size():" + topconFileList.size());
                // Only the newest file is read. All older TOPCON files are deleted, and delete
                // failures are ignored. When the loop ends, fileName holds the newest file's name.
                for (int i = 0; i < topconFileList.size(); i++) {
                    fileName = topconFileList.get(i).getName();
                    if (i == topconFileList.size() - 1) {
                        smbTOPCONGet(topconFileList.get(i));
                    } else {
                        try {
                            topconFileList.get(i).delete();
                        } catch (Exception ex) {
                        }
                    }
                }

                // Every non-TOPCON entry in the share is deleted, whatever it is.
                for (int i = 0; i < otherFileList.size(); i++) {
                    try {
                        otherFileList.get(i).delete();
                    } catch (Exception ex) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
        }
    }

    private String fileName = "";
    private boolean isFileExist = false;

    // Reads the newest "AR _" file on the share and deletes all other files.
    private void getNdkSmbFiles() {
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168"))
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", url);

            KLog.e("看看这个获取文件夹","是否存在判断前");
            // This is reset before each check so that it reports whether the folder existed on the
            // latest call only. It stays false if exists() throws.
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] fileList = file.listFiles();
                KLog.d("smb", "file.listFiles():" + fileList.length);
                List<SmbFile> ndkFileList = new ArrayList<>();
                List<SmbFile> otherFileList = new ArrayList<>();
                for (SmbFile smbFile : fileList) {
                    KLog.e("smb", smbFile.getName());
                    // Only names starting with "AR _" are candidates, and every other entry is
                    // deleted.
                    if (smbFile.getName().startsWith("AR _")) {
                        ndkFileList.add(smbFile);
                    } else {
                        otherFileList.add(smbFile);
                    }
                }

                Collections.sort(ndkFileList, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile o1, SmbFile o2) {
                        if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                            if ((o1.getLastModified() - o2.getLastModified()) > 0) {
                                return 1;
                            }
                            if ((o1.getLastModified() - o2.getLastModified()) < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });

                for (int i = 0; i < ndkFileList.size(); i++) {
                    fileName = ndkFileList.get(i).getName();
                    if (i == ndkFileList.size() - 1) {
                        smbNdkGet(ndkFileList.get(i));
                    } else {
                        try {
                            ndkFileList.get(i).delete();
                        } catch (Exception ex) {
                        }
                    }
                }

                for (int i = 0; i < otherFileList.size(); i++) {
                    try {
                        otherFileList.get(i).delete();
                    } catch (Exception ex) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
        }
    }

    private List newList = new ArrayList();

    public void smbNdkGet(SmbFile smbFile) {
        try {
            // The list is a field, so it is cleared to drop the lines of the previous file. Blank
            // lines are skipped.
            newList.clear();
            InputStreamReader read = new InputStreamReader(smbFile.getInputStream());
            BufferedReader br = new BufferedReader(read);
            int index = 0;
            while (true) {
                String str1 = br.readLine();
                if (str1 == null) {
                    break;
                }
                if (!"".equals(str1)) {
                    newList.add(index, str1);
                    index++;
                }
            }
            br.close();
            read.close();

            // List.toString joins the lines as "[a, b, ...]". The ", " separators added here are
            // removed later, together with the device's own commas.
            String xml = newList.toString();
            xml = new String(xml.getBytes(), "utf-16");
            KLog.i("smb", xml);
            // Splitting "<ARMedian>x</ARMedian>" on "ARMedian>" gives "<", "x</", ... So an odd
            // index holds one element's body followed by "</". If the file has fewer than two
            // ARMedian elements, strings[3] throws and nothing is parsed or deleted.
            String[] strings = xml.split("ARMedian>");

            // content of the first and the second ARMedian element, without "," and ":"
            String substring = strings[1].substring(0, strings[1].length() - 2);
            String sb1 = substring.replaceAll(",", "");
            String sb2 = sb1.replaceAll(":", "");
            // The body is wrapped in one root element so it can be parsed as XML.
            sb2 = "<data>" + sb2 + "</data>";
            KLog.e("smb", sb2);
            parseXMLWithNdk(sb2, 1);

            substring = strings[3].substring(0, strings[3].length() - 2);
            sb1 = substring.replaceAll(",", "");
            sb2 = sb1.replaceAll(":", "");
            sb2 = "<data>" + sb2 + "</data>";
            KLog.e("smb", sb2);
            parseXMLWithNdk(sb2, 2);

            // The file is deleted only after both elements parsed. If parsing fails, it stays on
            // the share and getNdkSmbFiles reads it again as the newest file.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            try {
                smbFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getNIDEK_ARK_510ASmbFiles() {
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168"))
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", url);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] fileList = file.listFiles();
                KLog.d("smb", "file.listFiles():" + fileList.length);
                List<SmbFile> nidekFileList = new ArrayList<>();
                List<SmbFile> otherFileList = new ArrayList<>();
                for (SmbFile smbFile : fileList) {
                    KLog.e("smb", smbFile.getName());
                    // Any name starting with "ARK" is taken as a NIDEK file.
                    if (smbFile.getName().startsWith("ARK")) {
                        nidekFileList.add(smbFile);
                    } else {
                        otherFileList.add(smbFile);
                    }
                }

                // There is no sort here, so the file kept and read is the last one in listFiles
                // order, not necessarily the newest. The others are deleted.
                for (int i = 0; i < nidekFileList.size(); i++) {
                    fileName = nidekFileList.get(i).getName();
                    if (i == nidekFileList.size() - 1) {
                        smbNIDEK_ARK_510AGet(nidekFileList.get(i));
                    } else {
                        try {
                            nidekFileList.get(i).delete();
                        } catch (Exception ex) {
                        }
                    }
                }

                for (int i = 0; i < otherFileList.size(); i++) {
                    try {
                        otherFileList.get(i).delete();
                    } catch (Exception ex) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
