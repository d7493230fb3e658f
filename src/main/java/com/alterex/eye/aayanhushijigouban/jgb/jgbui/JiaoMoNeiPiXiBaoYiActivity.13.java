package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.os.Environment;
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
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import jcifs.smb.SmbFile;

public class JiaoMoNeiPiXiBaoYiActivity extends BaseActivity implements View.OnClickListener {

    private TextView l_tv_qiu;

    private TextView l_tv_zhu;

    private EditText l_tv_zhou;

    private TextView r_tv_qiu;

    private TextView r_tv_zhu;


    private EditText r_tv_zhou;

    private List<String> list = new ArrayList<>();

    /**************************************斯莫巴(SMB)和FTP设备共有的变量start****************************************/


    /**
     * 斯莫巴(SMB)共享服务器的默认IP
     */
    private String SambaIp = "192.168.1.100";

    private String mHostIP = "";

    private String mLastIP = "";

    private String fileName = "";

    /**
     * SMB文件按UTF-16解码后的内容
     */
    private String mFinalResultUTF16;


    /**************************************斯莫巴(SMB)和FTP设备共有的变量end****************************************/

    /**************************************斯莫巴(SMB)数据start****************************************/


    private boolean isFileExist = false;

    private List newList = new ArrayList<>();

    /**
     * 从SMB共享目录获取NDK设备文件，解析最新的一个，删除其余文件
     */

    private void getNdkSmbFiles() {
        String path = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        // Any box IP containing "192.168" switches to that box's "share" folder instead of the
        // default Samba path.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            path = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }
        SmbFile smbFile = null;
        try {
            smbFile = new SmbFile(path);
            KLog.d("smb", path);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            // isFileExist is reset before each check, so it reflects only the latest attempt.
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (smbFile.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] files = smbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);

                List<SmbFile> fileList = new ArrayList<>();
                List<SmbFile> backupList = new ArrayList<>();
                for (SmbFile childSmbfile : files) {
                    KLog.e("smb", childSmbfile.getName());
                    if (childSmbfile.getName().startsWith("AR _")) {
                        fileList.add(childSmbfile);
                    } else {
                        backupList.add(childSmbfile);
                    }
                }

                // The sort runs oldest first by last-modified time, so the loop below parses only
                // the newest "AR _" file and deletes every older one. Comparing the two longs
                // avoids the overflow an int cast of the difference could cause. Equal times keep
                // their listing order because the sort is stable.
                Collections.sort(fileList, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile lhs, SmbFile rhs) {
                        if (lhs instanceof SmbFile && rhs instanceof SmbFile) {
                            if (lhs.getLastModified() - rhs.getLastModified() > 0L) {
                                return 1;
                            } else if (lhs.getLastModified() - rhs.getLastModified() < 0L) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                        return 0;
                    }
                });

                // fileName ends up holding the name of the last, newest file. If no file matches,
                // nothing is parsed, but the other files are still deleted.
                for (int j = 0; j < fileList.size(); j++) {
                    fileName = fileList.get(j).getName();
                    if (j == fileList.size() - 1) {
                        smbNdkGet(fileList.get(j));
                    } else {
                        try {
                            fileList.get(j).delete();
                        } catch (Exception ex) {

                        }
                    }
                }

                // Every file without the prefix is deleted whether or not parsing succeeded, so
                // the share only ever keeps the file being read.
                for (int x = 0; x < backupList.size(); x++) {
                    try {
                        backupList.get(x).delete();
                    } catch (Exception ex) {

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
        }
    }

    /**
     * 读取NDK设备文件中的数据并解析
     */
    public void smbNdkGet(SmbFile smbFile) {
        try {
            // The list is shared, so it is cleared first to avoid mixing lines from an earlier
            // file. Blank lines are skipped.
            newList.clear();
            String temp = null;
            int m = 0;
            InputStream inpos = smbFile.getInputStream();
            InputStreamReader isr = new InputStreamReader(inpos);
            BufferedReader reader = new BufferedReader(isr);
            while ((temp = reader.readLine()) != null) {
                if (!"".equals(temp)) {
                    newList.add(m, temp);
                    m++;
                }
            }
            reader.close();
            isr.close();

            String readStr = newList.toString();// 把得到的集合转化为字符串
            // Reading lines, joining them through List.toString ("[a, b]"), then re-decoding the
            // platform-default bytes as UTF-16 depends on the default charset. The list brackets
            // and ", " separators are carried into the text, and the comma stripping below removes
            // the commas.
            readStr = new String(readStr.getBytes(), "utf-16");

            KLog.i("smb", readStr);

            // The decoded text is split on the "ARMedian>" tag, so index 1 is the text after the
            // first tag and index 3 is the text after the third. A file with fewer tags throws
            // here, skips the sound and the delete, and the outer catch swallows the error.
            String r = readStr.split("ARMedian>")[1];

            // This drops the last two characters, the "</" that begins the closing tag, then
            // strips commas and colons before wrapping the rest in a single data root so it parses
            // as XML.
            r = r.substring(0, r.length() - 2).replaceAll(",", "").replaceAll(":", "");
            r = "<data>" + r + "</data>";
            KLog.e("smb", r);
            this.parseXMLWithNdk(r, 1);

            // The block after the third tag is passed as eye 2, and the one after the first tag as
            // eye 1.
            String f = readStr.split("ARMedian>")[3];
            f = f.substring(0, f.length() - 2).replaceAll(",", "").replaceAll(":", "");
            f = "<data>" + f + "</data>";
            KLog.e("smb", f);
            this.parseXMLWithNdk(f, 2);

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            try {
                smbFile.delete();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }


    /**
     * NIDEK_ARK_510A 每次读取的字节数
     */

    int bytes;

    private void getNIDEK_ARK_510ASmbFiles() {
        String path = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            path = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }
        SmbFile smbFile = null;
        try {
            smbFile = new SmbFile(path);
            KLog.d("smb", path);
            KLog.d("smb", "beforeFileExists");

            if (smbFile.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = smbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);

                List<SmbFile> fileList = new ArrayList<>();
                List<SmbFile> backupList = new ArrayList<>();

                for (SmbFile childSmbfile : files) {
                    KLog.e("smb", childSmbfile.getName());
                    if (childSmbfile.getName().startsWith("ARK")) {
                        fileList.add(childSmbfile);
                    } else {
                        backupList.add(childSmbfile);
                    }
                }


                // Unlike the NDK path, the files are not sorted here, so "the last one" is just
                // the last in listing order.
                for (int i = 0; i < fileList.size(); i++) {
                    fileName = fileList.get(i).getName();
                    if (i == fileList.size() - 1) {
                        smbNIDEK_ARK_510AGet(fileList.get(i));
                    } else {
                        try {
                            fileList.get(i).delete();
                        } catch (Exception ex) {

                        }
                    }
                }


                for (int j = 0; j < backupList.size(); j++) {
                    try {
                        backupList.get(j).delete();
                    } catch (Exception ex) {

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 获取NIDEK_ARK_510A文件内容，并解析数据，最后删除文件
     */
    public void smbNIDEK_ARK_510AGet(SmbFile smbFile) {
        try {

            InputStream in = smbFile.getInputStream();
            List lst = new ArrayList();
            byte[] buf = new byte[1024];
            // bytes is a field, so this read loop must not run on two threads at once. Each chunk
            // is copied byte by byte into a boxed list and then into one array before decoding, so
            // no multi-byte UTF-16 character is split across a 1024-byte chunk.
            while ((bytes = in.read(buf)) != -1) {
                byte[] temp = new byte[bytes];
                System.arraycopy(buf, 0, temp, 0, bytes);
                for (byte b : temp) {
                    lst.add(b);
                }
            }

            in.close();

            byte[] result = new byte[lst.size()];
            for (int i = 0, l = lst.size(); i < l; i++) {
                result[i] = (Byte) lst.get(i);
            }

            mFinalResultUTF16 = new String(result, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);


            // "No." is rewritten to "No" before XML-to-JSON conversion, presumably because the dot
            // would break the tag or key name the bean expects.
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");

            String jsonString = new XmlToJson.Builder(mFinalResultUTF16).build().toString();
            KLog.i("jsonString", "result is " + jsonString);
            NDK510AXml2JsonBean xmlToJsonBean = new Gson().fromJson(jsonString, NDK510AXml2JsonBean.class);


            // This logging call already dereferences the full getter chain, so a missing
            // R/AR/TrialLens node throws here and falls into the fallback parser.
            KLog.i("jsonString", "qiu jing " + xmlToJsonBean.getData().getR().getAR().getTrialLens().getSphere());

            parseNdk510A(xmlToJsonBean);

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);


        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
            try {
                // mFinalResultUTF16 can still hold the previous file's text, or be null, if the
                // failure happened before decoding. The fallback's own failure is only logged.
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            } catch (Exception ex) {
                KLog.i("xml2json", "only once data error :," + e.getMessage());
            }
        } finally {

            // The file is deleted in every case, even when both parsers failed, so bad data is
            // never retried.
            try {
                smbFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
            }

        }
    }

    /**
     * 解析NIDEK_ARK_510A的数据，显示左右眼的球镜、柱镜、轴位
     */
    private void parseNdk510A(NDK510AXml2JsonBean xmlToJsonBean) {
        try {

            // A null field shows as an empty string. A missing parent node throws instead, and the
            // catch leaves that eye's views unchanged.
            String qiu = xmlToJsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : xmlToJsonBean.getData().getR().getAR().getTrialLens().getSphere();

            String zhu = xmlToJsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : xmlToJsonBean.getData().getR().getAR().getTrialLens().getCylinder();

            String zhou = xmlToJsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : xmlToJsonBean.getData().getR().getAR().getTrialLens().getAxis();

            // The values are final locals captured for the UI thread. This method may run on a
            // worker thread doing network I/O.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r_tv_qiu.setText(qiu);
                    r_tv_zhu.setText(zhu);
                    r_tv_zhou.setText(zhou);
                }
            });
        } catch (Exception E) {

        }


        // The left eye is parsed in its own try, so a missing right-eye node does not stop the
        // left eye from showing.
        try {

            String qiu = xmlToJsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : xmlToJsonBean.getData().getL().getAR().getTrialLens().getSphere();

            String zhu = xmlToJsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : xmlToJsonBean.getData().getL().getAR().getTrialLens().getCylinder();

            String zhou = xmlToJsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : xmlToJsonBean.getData().getL().getAR().getTrialLens().getAxis();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l_tv_qiu.setText(qiu);
                    l_tv_zhu.setText(zhu);
                    l_tv_zhou.setText(zhou);
                }
            });
        } catch (Exception E) {

        }

    }


    /**
     * 读取外部存储bluetooth目录下的第一个文件并解析
     */


    private void getWeiQin() {
        //外部存储绝对路径
        File extSdCardFile = null;
        String current = Environment.getExternalStorageDirectory().getAbsolutePath();
        KLog.i("weiQin", "url is " + current);


        File file = new File(current + File.separator + "bluetooth" + File.separator);
        if (file.exists()) {


            File[] files = file.listFiles();
            // listFiles returns null on an I/O error. Only files[0] is analysed, and the order of
            // files is not defined.
            if (files != null && files.length > 0) {
                extSdCardFile = files[0];
            }
            //解析成功后删除该目录下的所有文件
            if (extSdCardFile != null) {

                //解析文件
                if (analyze(extSdCardFile)) {
                    // All files in the folder, not just the one analysed, are deleted, and only
                    // when analyze reports success.
                    for (File child : files) {
                        FileUtil.deleteFile(child);
                    }
                }


            }


        }


    }

    /**************************************FTP数据CSVX start****************************************/

    /**
     * 连接目乐CSVX(EasyFtp方式)(获取数据的入口)
     */
    private void getMLCSVXFiles() {
        // On an existing connection the data is read immediately. The retry branch below never
        // calls readExcelFile, even when a connect succeeds.
        boolean isConnected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
        if (isConnected) {
            readExcelFile();
        } else if (!isConnected) {//如果FTP没连接上,则进行连接
            KLog.i("result", "还未连接目乐CSVX");
            /**
             *  最多尝试连接3次，连接成功即停止
             */
            for (int i = 0; i < 3; i++) {
                KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                boolean isCon = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient()
                        .isConnected();
                if (isCon) {
                    KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                    break;
                }


                /**
                 *  设置FTPclient参数
                 */
                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);


                try {
                    mHostIP = GetLocalIp.getHostIP();
                    int lastPointPosition = mHostIP.lastIndexOf(".");
                    mLastIP = mHostIP.substring(0, lastPointPosition + 1);
                    mLastIP = mLastIP + "47";
                    EasyFtpUtil.geteasyFtpInstance().
                            connect(mLastIP, "anonymous", "");


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // The hint toast is only shown after all attempts have failed, and it is posted to the
            // UI thread.
            boolean isC = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
            if (!isC) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，" +
                                "网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121");

                    }
                });


            }
        }
    }

}
