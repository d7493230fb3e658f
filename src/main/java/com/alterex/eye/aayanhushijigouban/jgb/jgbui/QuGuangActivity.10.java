package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import jcifs.smb.SmbFile;

public class QuGuangActivity extends BaseActivity implements View.OnClickListener {

    private TextView l_tv_qiu, l_tv_zhu, r_tv_qiu, r_tv_zhu;

    private EditText l_tv_zhou, r_tv_zhou;
    private String mWorkOn;
    private List<String> list = new ArrayList<>();
    private String mLastIP = "";

    private String SambaIp = "192.168.30.1";
    private String fileName = "";
    private boolean isFileExist = false;
    int bytes;
    private StringBuffer stringBuffer = new StringBuffer("");

    private void analysisFA_6100KCommonData(byte[] buffer, String ip) {
        String youYanYuanBianHao = "unknown";

        // Bytes are decoded with the platform charset; a chunk may split a message, so pieces are
        // collected in stringBuffer.
        String info = new String(buffer);
        // A chunk starting with "R" begins a new record and drops any partial text left from
        // before.
        if (info.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(info);
        } else {
            stringBuffer.append(info);
        }

        // A record is handled only once "PD" has arrived; until then chunks keep being appended.
        if (stringBuffer.toString().trim().contains("PD")) {
            String show = stringBuffer.toString();
            try {

                // The operator number comes from the refractometer map for mWorkOn and falls back
                // to "unknown" when absent.
                showDataFromTLAndUpload((String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? youYanYuanBianHao : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(show.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String right = null;
                String youYanString = "A";
                // The right-eye values are taken from after the first "A" up to the first "L"; if
                // "L" comes first or is missing, substring throws and only the right eye is
                // skipped.
                Pattern youYanpattern = Pattern.compile(youYanString);
                Matcher youYanMatcher = youYanpattern.matcher(show);
                boolean youYanIsFind = youYanMatcher.find();
                if (youYanIsFind) {
                    //得到所需的字符串
                    int rightcomponentStartIndex = youYanMatcher.start() + youYanString.length();
                    int rightcomponentEndIndex = show.indexOf("L");
                    right = show.substring(rightcomponentStartIndex, rightcomponentEndIndex);
                    KLog.i("justice", "youYan:" + right);
                    // Splitting on single spaces leaves empty entries where values are padded; the
                    // loop below skips them, so index counts only real values.
                    final String[] RightList = right.trim().split(" ");
                    try {

                        // The debug upload reads entries 0 to 2 directly; with fewer than three
                        // entries it throws into its own catch, and the fields are still filled
                        // below.
                        showDataFromTLAndUpload((String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? youYanYuanBianHao : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("youYan:" + right + "右眼球：" + RightList[0] + "右眼柱：" + RightList[1] + "右眼轴：" + RightList[2] + "右眼分隔出来的有" + RightList.length + "右眼每个分别是:" + Arrays.toString(RightList)).getBytes(), "utf-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int index = 0;
                    // The first three non-empty values go to sphere, cylinder and axis in that
                    // order; any further values are ignored.
                    for (int i = 0; i < RightList.length; i++) {
                        if (!RightList[i].equals("")) {
                            if (index == 0) {
                                r_tv_qiu.setText(RightList[i].trim());
                            } else if (index == 1) {
                                r_tv_zhu.setText(RightList[i].trim());
                            } else if (index == 2) {
                                r_tv_zhou.setText(RightList[i].trim());
                            }
                            index++;
                        }
                    }
                }
            } catch (Exception e) {
            }

            try {
                String left = null;
                // The left-eye values lie between the last "A" and the last "V"; when the record
                // has a single "A", this re-reads the right-eye segment.
                int a = show.lastIndexOf("A");
                int v = show.lastIndexOf("V");
                left = show.substring(a + 1, v);
                KLog.i("justice", "zuoYan:" + left);
                final String[] LeftList = left.trim().split(" ");
                try {

                    showDataFromTLAndUpload((String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? youYanYuanBianHao : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(("zuoYan:" + left + "左眼球：" + LeftList[0] + "左眼柱：" + LeftList[1] + "左眼轴：" + LeftList[2] + "左眼分隔出来的有" + LeftList.length + "左眼每个分别是:" + Arrays.toString(LeftList)).getBytes(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                int index = 0;
                for (int i = 0; i < LeftList.length; i++) {
                    if (!LeftList[i].equals("")) {
                        if (index == 0) {
                            l_tv_qiu.setText(LeftList[i].trim());
                        } else if (index == 1) {
                            l_tv_zhu.setText(LeftList[i].trim());
                        } else if (index == 2) {
                            l_tv_zhou.setText(LeftList[i].trim());
                        }
                        index++;
                    }
                }
            } catch (Exception e) {
            }
            // The sync sound plays once per complete record, even if parsing of both eyes failed.
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * TOPCON 使用smb
     * 连接 192.168.30.1
     */
    private void getSmbFiles() {
        String url = "smb://" + SambaIp + "/share/";
        // Any box address containing "192.168" overrides the default share host; otherwise SambaIp
        // is used.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                //已经存在文件夹
                KLog.d("smb", "FileExists");
                final SmbFile[] smbFiles = file.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                final List<SmbFile> topconFiles = new ArrayList<>();
                final List<SmbFile> otherFiles = new ArrayList<>();
                for (SmbFile smbFile : smbFiles) {
                    Log.e("看看这个文件名称", "" + smbFile.getName());
                    // Only names containing "TOPCON" that do not start with "." count as results;
                    // hidden entries and all other names are deleted below.
                    if (smbFile.getName().contains("TOPCON")) {
                        if (!smbFile.getName().startsWith(".")) {
                            //可使用的文件目录
                            topconFiles.add(smbFile);
                        } else {
                            otherFiles.add(smbFile);
                        }
                    } else {
                        otherFiles.add(smbFile);
                    }

                }
                // Sorted oldest first by last-modified time, so the last entry is the newest file.
                Collections.sort(topconFiles, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile o1, SmbFile o2) {
                        if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                            SmbFile p1 = (SmbFile) o1;
                            SmbFile p2 = (SmbFile) o2;

                            // The time difference is compared to zero, not cast to int, so large
                            // gaps cannot overflow the sign.
                            if (p1.getLastModified() - p2.getLastModified() > 0) {
                                return 1;
                            }

                            if (p1.getLastModified() - p2.getLastModified() < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                // Only the newest file is read; all older ones are deleted without being parsed.
                // fileName ends as the newest name.
                for (int i = 0; i < topconFiles.size(); i++) {
                    fileName = topconFiles.get(i).getName();
                    if (i == topconFiles.size() - 1) {
                        //取最后一个去执行
                        smbTOPCONGet(topconFiles.get(i));
                    } else {
                        try {
                            // Delete errors are ignored so one locked file does not stop the
                            // sweep.
                            topconFiles.get(i).delete();
                        } catch (Exception e) {
                        }
                    }


                }
                for (int i = 0; i < otherFiles.size(); i++) {
                    try {
                        otherFiles.get(i).delete();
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
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        }
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", url);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            // isFileExist is reset on every poll and set only when the share folder is reachable.
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                isFileExist = true;
                //已经存在文件夹
                KLog.d("smb", "FileExists");
                final SmbFile[] smbFiles = file.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                final List<SmbFile> arFiles = new ArrayList<>();
                final List<SmbFile> otherFiles = new ArrayList<>();
                for (SmbFile smbFile : smbFiles) {
                    KLog.e("smb", smbFile.getName());
                    // Result files are matched by the "AR _" prefix with its space.
                    if (smbFile.getName().startsWith("AR _")) {
                        //可使用的文件目录
                        arFiles.add(smbFile);
                    } else {
                        otherFiles.add(smbFile);
                    }

                }
                // Same oldest-first ordering as for the TOPCON files, so the newest one is
                // handled.
                Collections.sort(arFiles, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile o1, SmbFile o2) {
                        if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                            SmbFile p1 = (SmbFile) o1;
                            SmbFile p2 = (SmbFile) o2;

                            if (p1.getLastModified() - p2.getLastModified() > 0) {
                                return 1;
                            }

                            if (p1.getLastModified() - p2.getLastModified() < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });
                for (int i = 0; i < arFiles.size(); i++) {
                    fileName = arFiles.get(i).getName();
                    if (i == arFiles.size() - 1) {
                        //取最后一个去执行
                        smbNdkGet(arFiles.get(i));
                    } else {
                        try {
                            arFiles.get(i).delete();
                        } catch (Exception e) {
                        }
                    }


                }
                for (int i = 0; i < otherFiles.size(); i++) {
                    try {
                        otherFiles.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
        }

    }

    // 临时存放数据的本地列表
    private List newList = new ArrayList<String>();

    /**
     * ndk
     *
     * @param file
     */
    public void smbNdkGet(SmbFile file) {
        try {
            newList.clear();
            InputStreamReader in = new InputStreamReader(file.getInputStream());
            BufferedReader bf = new BufferedReader(in);
            String str;
            // 按行读取字符串
            int i = 0;
            while ((str = bf.readLine()) != null) {
                if (!"".equals(str)) {
                    newList.add(i++, str);
                }
            }
            bf.close();
            in.close();
            // The joined list text, including its brackets and ", " separators, is re-read as
            // UTF-16 bytes; the split below depends on the markers surviving this step.
            String finalResult = new String(newList.toString().getBytes(), "utf-16");
            KLog.i("smb", finalResult);
            // Each ARMedian element yields an opening and a closing marker, so the expected pieces
            // are left median content at index 1 and right median content at index 3; fewer than
            // four pieces throws and nothing is shown or deleted.
            String[] split = finalResult.split("ARMedian>");

            // The last two characters of each piece are dropped before wrapping; a piece shorter
            // than two characters throws.
            String zuoArstronStr = split[1].substring(0, split[1].length() - 2);
            // Commas and colons are removed so the fragment can be parsed as XML inside a
            // synthetic data root.
            zuoArstronStr = zuoArstronStr.replaceAll(",", "").replaceAll(":", "");
            String zuoFinal = "<data>" + zuoArstronStr + "</data>";
            KLog.e("smb", zuoFinal);
            parseXMLWithNdk(zuoFinal, 1);

            String youArstronStr = split[3].substring(0, split[3].length() - 2);
            youArstronStr = youArstronStr.replaceAll(",", "").replaceAll(":", "");
            String youFinal = "<data>" + youArstronStr + "</data>";
            KLog.e("smb", youFinal);
            parseXMLWithNdk(youFinal, 2);


            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String mFinalResultUTF16;

    private void getNIDEK_ARK_510ASmbFiles() {
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        }
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", url);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                //已经存在文件夹
                KLog.d("smb", "FileExists");
                final SmbFile[] smbFiles = file.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                final List<SmbFile> arFiles = new ArrayList<>();
                final List<SmbFile> otherFiles = new ArrayList<>();
                for (SmbFile smbFile : smbFiles) {
                    KLog.e("smb", smbFile.getName());
                    if (smbFile.getName().startsWith("ARK")) {
                        //可使用的文件目录
                        arFiles.add(smbFile);
                    } else {
                        otherFiles.add(smbFile);
                    }

                }
                // This list is not sorted, so "last" is the last in the server's listing order
                // rather than the newest by time.
                for (int i = 0; i < arFiles.size(); i++) {
                    fileName = arFiles.get(i).getName();
                    if (i == arFiles.size() - 1) {
                        //取最后一个去执行
                        smbNIDEK_ARK_510AGet(arFiles.get(i));
                    } else {
                        try {
                            arFiles.get(i).delete();
                        } catch (Exception e) {
                        }
                    }


                }
                for (int i = 0; i < otherFiles.size(); i++) {
                    try {
                        otherFiles.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * NIDEK_ARK_510A
     *
     * @param file
     */
    public void smbNIDEK_ARK_510AGet(SmbFile file) {
        try {
            InputStream in;
            in = file.getInputStream();

            List<Byte> byte_temp = new ArrayList<>();

            byte[] b = new byte[1024];

            // bytes is a field, so it keeps the last read count after the loop; each chunk is
            // copied so only the filled part of the 1024-byte buffer is kept.
            while ((bytes = in.read(b)) != -1) {
                byte[] bBuff = new byte[bytes];
                System.arraycopy(b, 0, bBuff, 0, bytes);

                for (byte a : bBuff) {
                    byte_temp.add(a);
                }
            }
            in.close();

            final int size = byte_temp.size();
            byte[] finalbytes = new byte[size];

            for (int i = 0; i < size; i++) {
                finalbytes[i] = byte_temp.get(i);
            }

            // The whole file is decoded as UTF-16 in one go; decoding chunk by chunk could split a
            // two-byte unit across reads.
            mFinalResultUTF16 = new String(finalbytes, "utf-16");

            KLog.i("smb", "finalResult:" + mFinalResultUTF16);

            // "No." is rewritten to "No" before XML-to-JSON conversion so the key maps onto the
            // bean field; other dotted names are left as they are.
            mFinalResultUTF16= mFinalResultUTF16.replace("No.", "No");

            String onlyOnceJson = new XmlToJson.Builder(mFinalResultUTF16).build().toString();

            KLog.i("jsonString", "result is " + onlyOnceJson);

            Gson gson = new Gson();

            NDK510AXml2JsonBean ndk510AOnlyOneTimeXml2JsonBean = gson.fromJson(onlyOnceJson, NDK510AXml2JsonBean.class);

            KLog.i("jsonString", "qiu jing " + ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
            parseNdk510A(ndk510AOnlyOneTimeXml2JsonBean);
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);


        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();

            try {

                // On any failure the raw UTF-16 text is handed to the fallback parser; if the
                // failure came before decoding, this is the text from the previous file or null.
                tryAnotherXml2JsonBean(mFinalResultUTF16);

            } catch (Exception xiaoShenMeEr) {
                // This logs the first exception's message, not that of the fallback.
                KLog.i("xml2json", "only once data error :," + e.getMessage());
            }

        } finally {
            try {
                // The file is always deleted, parsed or not, so a bad file is not retried on the
                // next poll.
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
            }
        }

    }

    /**
     * ark 510a解析
     *
     * @param ndk510AOnlyOneTimeXml2JsonBean
     */
    private void parseNdk510A(final NDK510AXml2JsonBean ndk510AOnlyOneTimeXml2JsonBean) {

        // Each eye is read in its own try, so a missing right-eye branch does not stop the left
        // eye from being shown.
        try {
            // A null value becomes an empty string, so the field is cleared rather than keeping
            // the previous reading.
            String r_sphere = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
            String r_cylinder = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
            String r_axis = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
            // Views are updated on the UI thread because this runs from the SMB read.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r_tv_qiu.setText(r_sphere);
                    r_tv_zhu.setText(r_cylinder);
                    r_tv_zhou.setText(r_axis);
                }
            });
        } catch (Exception e) {

        }

        try {
            String l_sphere = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
            String l_cylinder = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
            String l_axis = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l_tv_qiu.setText(l_sphere);
                    l_tv_zhu.setText(l_cylinder);
                    l_tv_zhou.setText(l_axis);
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * 读取外部存储 bluetooth 目录中的文件，解析成功后删除全部文件
     */
    private void getWeiQin() {
        boolean isDeleteAllFiles = false;
        String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        KLog.i("weiQin", "url is " + sdCardPath);
        File deletefile = null;

        String filepath = sdCardPath + File.separator + "bluetooth" + File.separator;
        File file = new File(filepath);
        if (file.exists()) {//如果文件夹存在
            File[] files = file.listFiles();//获取bluetooth目录下的所有文件与文件夹
            // Only the first listed file is parsed; every file in the folder is deleted if that
            // one parses.
            if (files.length > 0) {
                deletefile = files[0];
            }
            if (deletefile != null) {
                isDeleteAllFiles = analyze(deletefile);
                if (isDeleteAllFiles) {
                    for (File file_already_read : files) {
                        FileUtil.deleteFile(file_already_read);
                    }
                }
            }


        }
    }

    /**
     * MLCSVX目镭 FTP文件
     */
    private void getMLCSVXFiles() {

        EasyFtpUtil.getInstance();
        // The FTP reader is used only when the client is already connected; otherwise up to three
        // connection attempts are made.
        boolean isConnect = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (isConnect) {
            readExcelFile();
        }
        else if (!isConnect) {
            KLog.i("result", "还未连接目乐CSVX");
            for (int i = 0; i < 3; i++) {
                KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                EasyFtpUtil.getInstance();
                // The connection state is checked before setting up each attempt, so success on
                // the previous attempt ends the loop.
                if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                    KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                    break;
                }
                EasyFtpUtil.getInstance();
                // Port and timeout are set before each connect; a 3-second timeout bounds each of
                // the three attempts.
                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121); // 设置FTP端口
                EasyFtpUtil.getInstance();
                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3 * 1000); // 设置超时时间
                try {
                    // mLastIP starts empty, so until it is set the connect has no host and fails
                    // into the catch.
                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            EasyFtpUtil.getInstance();
            // After all attempts, a still-missing connection shows a setup hint on the UI thread;
            // readExcelFile is not called in this path even on success.
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121");
                    }
                });
            }
        }
    }
}
