package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.socks.library.KLog;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbFile;

public class YanYaJiActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener,
        SelectItemDialog.OnSelectListener {
    int bytes;
    private String SambaIp = "192.168.30.1";
    private TextView et_you_yan_ya,

            et_zuo_yan_ya;
    private InputStream inputStream;
    private String mFinalResultUTF16;
    private String fileName = "";
    private ShowDialogUtil mShowDialogUtil;
    private String mHostIP;
    private String mLastIP;
    private String refractometerName;
    private List<String> list = new ArrayList<>();
    private String youYanYanYa = "";
    private String zuoYanYanYa = "";

    private boolean isFileExist;



    /**
     * Reads the newest NIDEK NT-530P file from the box's SMB share and deletes the other files there.
     */

    private void getNIDEKE_NT530P_SmbFiles() {
        String smbUrl = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";

        // The box address replaces the default share host only when it contains "192.168";
        // otherwise the fixed SambaIp is used.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            smbUrl = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        }
        SmbFile file;
        try {
            file = new SmbFile(smbUrl);
            KLog.d("smb", smbUrl);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            // isFileExist is reset on every call, so it reports only whether the folder was
            // reachable this time.
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] child = file.listFiles();
                KLog.d("smb", "file.listFiles():" + child.length);
                List<SmbFile> list = new ArrayList<>();
                List<SmbFile> delete_list = new ArrayList<>();
                for (SmbFile smbFile : child) {
                    KLog.e("smb", smbFile.getName());
                    // Only names containing "NT" count as results. Every other file in the folder
                    // is queued for deletion, so the share is emptied on each pass.
                    if (smbFile.getName().contains("NT")) {
                        list.add(smbFile);
                    } else {
                        delete_list.add(smbFile);
                    }
                }

                // Only the last "NT" file in listing order is read; all earlier ones are deleted
                // without being read. fileName ends up holding that last name.
                for (int i = 0; i < list.size(); i++) {
                    fileName = list.get(i).getName();
                    if (i == list.size() - 1) {
                        smb_NIDEKE_NT530P_Get(list.get(i));
                    } else {
                        try {
                            list.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }

                for (int i = 0; i < delete_list.size(); i++) {
                    try {
                        delete_list.get(i).delete();
                    } catch (Exception e) {

                    }
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is skipped while one is already open, so repeated polling
                    // failures do not stack error windows.
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(
                                YanYaJiActivitySC.this,
                                "当前选择的是：眼压计,请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n" + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
                    }
                }
            });
        }
    }

    /**
     * Reads the newest NIDEK NT510 file from the box's SMB share and deletes the other files there.
     */

    private void getNIDEKE_NT510_SmbFiles() {
        // This is the same lookup as the NT-530P variant, except that the chosen file goes to the
        // NT510 parser.
        String smbUrl = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            smbUrl = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        }
        SmbFile file;
        try {
            file = new SmbFile(smbUrl);
            KLog.d("smb", smbUrl);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] child = file.listFiles();
                KLog.d("smb", "file.listFiles():" + child.length);
                List<SmbFile> list = new ArrayList<>();
                List<SmbFile> delete_list = new ArrayList<>();
                for (SmbFile smbFile : child) {
                    KLog.e("smb", smbFile.getName());
                    if (smbFile.getName().contains("NT")) {
                        list.add(smbFile);
                    } else {
                        delete_list.add(smbFile);
                    }
                }

                for (int i = 0; i < list.size(); i++) {
                    fileName = list.get(i).getName();
                    if (i == list.size() - 1) {
                        smb_NIDEKE_NT510_Get(list.get(i));
                    } else {
                        try {
                            list.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }
                for (int i = 0; i < delete_list.size(); i++) {
                    try {
                        delete_list.get(i).delete();
                    } catch (Exception e) {

                    }
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(
                                YanYaJiActivitySC.this,
                                "当前选择的是：眼压计,请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n" + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
                    }
                }
            });
        }
    }



    /**
     * Reads an NIDEK NT510 result file, shows the eye pressures and deletes the file afterwards.
     *
     * @param file
     */
    public void smb_NIDEKE_NT510_Get(SmbFile file) {
        try {
            InputStream inputStream = file.getInputStream();
            List<Byte> byte_list = new ArrayList<Byte>();
            byte[] buffer = new byte[1024];
            // The count goes into the bytes field, not a local. The loop ends when read returns
            // -1.
            while ((bytes = inputStream.read(buffer)) != -1) {
                byte[] new_bytes = new byte[bytes];
                System.arraycopy(buffer, 0, new_bytes, 0, bytes);
                for (byte new_byte : new_bytes) {
                    byte_list.add(new_byte);
                }
            }
            inputStream.close();
            buffer = new byte[byte_list.size()];
            int i = 0;
            for (Byte b : byte_list) {
                buffer[i] = b;
                i++;
            }

            // Java's "utf-16" charset honours a byte-order mark and assumes big-endian when there
            // is none.
            mFinalResultUTF16 = new String(buffer, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            // Line breaks, spaces, tabs and quotes are stripped so the tag pair below matches as
            // one contiguous marker. For example, "<NTAverage>\r\n <mmHg>15" becomes
            // "<NTAverage><mmHg>15".
            mFinalResultUTF16 = mFinalResultUTF16.replace("\r\n", "").replace("\n", "").replace(" ", "").replace("\t", "").replace("\"", "");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);

            try {
                // The first <NTAverage><mmHg> value is the right eye, the second the left eye
                String[] splitStr = mFinalResultUTF16.split("<NTAverage><mmHg>");

                // A value runs up to the next "<". For "<NTAverage><mmHg>15</mmHg>", splitStr[1]
                // starts with "15</mmHg>", which yields "15". If fewer than two markers exist, the
                // index error is caught here. The eye fields then keep whatever they held before.
                int end = splitStr[1].indexOf("<");
                youYanYanYa = splitStr[1].substring(0, end);

                end = splitStr[2].indexOf("<");
                zuoYanYanYa = splitStr[2].substring(0, end);
            } catch (Exception e) {
                // This runs on the calling thread, not through runOnUiThread.
                mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, e.getMessage(), "眼压计数据异常！");
            }
            KLog.i("yanYa", "右眼眼压：" + youYanYanYa + ",左眼眼压:" + zuoYanYanYa);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_you_yan_ya.setText(youYanYanYa);
                    et_zuo_yan_ya.setText(zuoYanYanYa);
                }
            });

            // The sound plays even when the parse failed inside the inner try, because that error
            // is caught before this line.
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
            mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",异常是：" + e.getMessage(), "数据异常");
        } finally {

            // The file is deleted whether or not reading succeeded, so a bad file is not parsed
            // again on the next poll.
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
                // A failed delete is reported on the UI thread. It means the same file may be
                // found again next time.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName + ",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }
        }
    }

    /**
     * Looks for Weiqin PDF files in the bluetooth folder and deletes them once the first one is analyzed.
     */
    private void getWeiQin() {
        String url = Environment.getExternalStorageDirectory().getAbsolutePath();
        KLog.i("weiQin", "url is " + url);
        String path = url + File.separator + "bluetooth" + File.separator;
        File pdfFileDir = new File(path);
        if (pdfFileDir.exists()) {
            File[] pdfFiles = pdfFileDir.listFiles();
            File pdfFile = null;
            // Only the first entry returned by listFiles is analyzed. The whole folder is cleared
            // only when that analysis returns true; otherwise every file stays for another try.
            if (pdfFiles.length > 0) {
                pdfFile = pdfFiles[0];
            }
            if (pdfFile != null) {
                if (analyze(pdfFile)) {
                    for (File file : pdfFiles) {
                        FileUtil.deleteFile(file);
                    }
                }
            }


        }
    }

    private boolean analyze(File weiQinFile) {
        return new PdfToImageUtil().pdf2bitmapWeiQin(weiQinFile, EApplication.getInstance());
    }



    private void getMLCSVXFiles() {
        EasyFtpUtil.getInstance();
        // When a connection already exists, the file is read at once and no retry happens.
        boolean isConnect = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (isConnect) {
            readExcelFile();
        } else if (!isConnect) {
            KLog.i("result", "还未连接目乐CSVX");
            // Up to three connect attempts are made. Each attempt first checks whether the
            // previous one has already connected, and stops if so.
            for (int i = 0; i < 3; i++) {
                KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                EasyFtpUtil.getInstance();
                boolean isHuShi = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
                if (isHuShi) {
                    KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                    break;
                }
                EasyFtpUtil.getInstance();
                // Port 2121 and a 3000 ms timeout are set before each attempt, so they apply to
                // the connect call below.
                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                EasyFtpUtil.getInstance();
                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);

                try {
                    // The device is expected at address .47 in the local subnet
                    mHostIP = GetLocalIp.getHostIP();
                    int end = mHostIP.lastIndexOf(".");
                    mLastIP = mHostIP.substring(0, end + 1);
                    mLastIP = mLastIP + "47";
                    // Login is anonymous with an empty password. A thrown error only ends that
                    // attempt.
                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            EasyFtpUtil.getInstance();
            // Connection state is checked once more after the loop. Only a failure leads to
            // anything visible; a late success shows nothing here.
            boolean isHuShi = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
            if (!isHuShi) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this
                                , "当前选择的验光仪是：" + refractometerName + "。\n三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121"
                                , "重要信息");
                    }
                });

            }
        }

    }


}
