package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.adeel.library.easyFTP;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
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
import java.util.List;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

import jxl.Sheet;
import jxl.Workbook;

public class YanYaJiActivity extends BaseActivity implements View.OnClickListener {

    int bytes = 0;
    private TextView l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private String mFinalResultUTF16;
    private TextView r_tv_qiu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;
    private String mHostIP = "";
    private String mLastIP = "";
    private List newList = new ArrayList();

    public void smbNIDEK_ARK_510AGet(SmbFile file) {
        try {
            InputStream inputStream = file.getInputStream();
            List my = new ArrayList();
            byte[] bytesTemp = new byte[1024];
            // Each chunk is copied out and boxed into a List<Byte>, so the whole file is held as
            // boxed bytes; a large file costs roughly one object reference per byte.
            while ((bytes = inputStream.read(bytesTemp)) != -1) {
                byte[] temp = new byte[bytes];
                System.arraycopy(bytesTemp, 0, temp, 0, bytes);
                for (byte b : temp) {
                    my.add(b);
                }
            }
            inputStream.close();
            byte[] finalResult = new byte[my.size()];
            for (int i = 0; i < finalResult.length; i++) {
                finalResult[i] = (byte) my.get(i);
            }
            // The file is decoded as UTF-16, so a byte order mark or the platform default
            // big-endian order decides how pairs are read; an odd byte count leaves a replacement
            // character at the end.
            mFinalResultUTF16 = new String(finalResult, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            // Every "No." becomes "No" before conversion, so JSON keys derived from it match the
            // field names of NDK510AXml2JsonBean.
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");
            String mobData = new XmlToJson.Builder(mFinalResultUTF16).build().toString();
            KLog.i("jsonString", "result is " + mobData);
            NDK510AXml2JsonBean ndK510AXml2JsonBean = new Gson().fromJson(mobData, NDK510AXml2JsonBean.class);
            // This log dereferences the right-eye chain directly; if any level is missing it
            // throws, and control goes to the fallback parser before parseNdk510A runs.
            KLog.i("jsonString", "qiu jing " + ndK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
            parseNdk510A(ndK510AXml2JsonBean);
            MediaUtil.getInstance(YanYaJiActivity.this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
            try {
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            } catch (Exception e1) {
                KLog.i("xml2json", "only once data error :," + e.getMessage());
            }
        } finally {
            try {
                file.delete();
            } catch (Exception e1) {
                e1.printStackTrace();
                KLog.i("smb", "delete error," + e1.getMessage());
            }
        }
    }

    /**
     * Right and left eyes sit in separate try blocks, so a missing right-eye branch does not stop
     * the left-eye values from being shown. Null fields become empty strings, which clear the
     * views rather than keep old values.
     */
    private void parseNdk510A(NDK510AXml2JsonBean ndK510AXml2JsonBean) {
        try {
            String sphereR = ndK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
            String cylinderR = ndK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
            String axisR = ndK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndK510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
            // The views are only touched through runOnUiThread because this method is reached from
            // the reading thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r_tv_qiu.setText(sphereR);
                    r_tv_zhu.setText(cylinderR);
                    r_tv_zhou.setText(axisR);
                }
            });
        } catch (Exception e) {

        }
        try {
            String sphereL = ndK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
            String cylinderL = ndK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
            String axisL = ndK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndK510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l_tv_qiu.setText(sphereL);
                    l_tv_zhu.setText(cylinderL);
                    l_tv_zhou.setText(axisL);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Only the first listed file in bluetooth/ is analysed, but when analyze accepts it every file
     * in the folder is deleted, including ones never read.
     */
    private void getWeiQin() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        KLog.i("weiQin", "url is " + path);
        String filePath = path + File.separator + "bluetooth" + File.separator;
        File mFile = new File(filePath);
        if (mFile.exists()) {
            File file = null;
            File[] tempList = mFile.listFiles();
            // listFiles returns null if the path is not a readable directory, which would throw
            // here.
            if (tempList.length > 0) {
                file = tempList[0];
            }
            if (file != null) {
                if (analyze(file)) {
                    int len = tempList.length;
                    for (int k = 0; k < len; k++) {
                        FileUtil.deleteFile(tempList[k]);
                    }
                }
            }
        }
    }


    /**
     * 目乐CSVX
     */
    private void getMLCSVXFiles() {
        EasyFtpUtil.getInstance();
        // If the client is already connected, the sheet is read at once; otherwise this call only
        // tries to connect and does not read, so a later call is needed to fetch data.
        boolean mLogin = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (mLogin) {
            readExcelFile();
        } else {
            if (!mLogin) {
                KLog.i("result", "还未连接目乐CSVX");
                // Up to three attempts are made, each checking the connection before connecting
                // again, and the loop stops at the first success.
                for (int i = 0; i < 3; i++) {
                    KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                    EasyFtpUtil.getInstance();
                    if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                        KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                        break;
                    } else {
                        EasyFtpUtil.getInstance();
                        // Port 2121 and a 3000 ms timeout are set before every attempt, so each
                        // try waits at most about three seconds to connect.
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                        EasyFtpUtil.getInstance();
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                        try {
                            mHostIP = GetLocalIp.getHostIP();
                            int k = mHostIP.lastIndexOf(".");
                            mLastIP = mHostIP.substring(0, k + 1);
                            mLastIP = mLastIP + "47";
                            EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                EasyFtpUtil.getInstance();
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

    /**
     * 从FTP的/Eye/目录下载out.xls并解析其中的验光数据
     */
    public void readExcelFile() {
        try {
            EasyFtpUtil.getInstance();
            easyFTP easyFTP_client = EasyFtpUtil.geteasyFtpInstance();
            //先进入/Eye/文件夹
            boolean ftp = easyFTP_client.setWorkingDirectory("/Eye/");
            if (ftp) {
                // Every other entry in /Eye/ is deleted from the server, so only out.xls is ever
                // kept and read.
                String[] value = easyFTP_client.listName();
                for (String lj : value) {
                    if (!lj.equals("out.xls")) {
                        easyFTP_client.getFtpClient().deleteFile("/Eye/" + lj);
                    } else {
                        Log.i("isEasyFTPConnected", lj);
                        String downloadPath = getDir("download", MODE_PRIVATE).getAbsolutePath() + File.separator + lj;
                        File file = new File(downloadPath);
                        try {
                            // The private download folder and an empty file are created first, so
                            // downloadFile has a target path; a failure here is ignored and the
                            // download is tried anyway.
                            if (!file.exists()) {
                                File dir = new File(file.getParent());
                                dir.mkdirs();
                                file.createNewFile();
                            }
                        } catch (Exception e) {

                        }
                        easyFTP_client.downloadFile("/Eye/" + lj, downloadPath);
                        try {
                            Workbook book = Workbook.getWorkbook(new File(downloadPath));
                            KLog.i("result", ">>>>>>number of sheet " + book.getNumberOfSheets());
                            //获得第一个工作表对象
                            Sheet sheet = book.getSheet(0);
                            int rows = sheet.getRows();
                            int cols = sheet.getColumns();
                            KLog.i("result", "当前工作表的名字:" + sheet.getName());
                            KLog.i("result", "总行数：" + rows);
                            KLog.i("result", "总列数：" + cols);
                            List columnIndexInt = new ArrayList();
                            for (int k = 0; k < rows; k++) {
                                for (int y = 0; y < cols; y++) {
                                    KLog.i("result", "第" + k + "行,第" + y + "列，" + sheet.getCell(y, k).getContents() + "\t");
                                    //第三行中找出DS、DC、AXIS所在的列
                                    if (k == 2) {
                                        String findString = sheet.getCell(y, k).getContents();
                                        if (findString.contains("DS")) {
                                            columnIndexInt.add(y);
                                        }
                                        if (findString.contains("DC")) {
                                            columnIndexInt.add(y);
                                        }
                                        if (findString.contains("AXIS")) {
                                            columnIndexInt.add(y);
                                        }
                                    }
                                    // Row index 3 holds the values. With fewer than six header
                                    // columns a warning is shown, and reading any index that is
                                    // not there throws, which ends parsing of the sheet.
                                    if (k == 3) {
                                        if (columnIndexInt.size() < 6) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.show("该视力值异常，建议重测或手动填写");
                                                }
                                            });
                                        }
                                        // Each cell is matched against the six columns in order,
                                        // so their position in the list, not the header text,
                                        // decides which view gets the value.
                                        if (y == (int) columnIndexInt.get(0)) {
                                            KLog.i("result", "右眼DS：" + sheet.getCell(y, k).getContents());
                                            final String temp = sheet.getCell(y, k).getContents() == null ? "" : sheet.getCell(y, k).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_qiu.setText(temp);
                                                }
                                            });
                                        } else if (y == (int) columnIndexInt.get(1)) {
                                            KLog.i("result", "右眼DC：" + sheet.getCell(y, k).getContents());
                                            final String temp = sheet.getCell(y, k).getContents() == null ? "" : sheet.getCell(y, k).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhu.setText(temp);
                                                }
                                            });
                                        } else if (y == (int) columnIndexInt.get(2)) {
                                            KLog.i("result", "右眼AXIS：" + sheet.getCell(y, k).getContents());
                                            final String temp = sheet.getCell(y, k).getContents() == null ? "" : sheet.getCell(y, k).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhou.setText(temp);
                                                }
                                            });
                                        } else if (y == (int) columnIndexInt.get(3)) {
                                            KLog.i("result", "左眼DS：" + sheet.getCell(y, k).getContents());
                                            final String temp = sheet.getCell(y, k).getContents() == null ? "" : sheet.getCell(y, k).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_qiu.setText(temp);
                                                }
                                            });
                                        } else if (y == (int) columnIndexInt.get(4)) {
                                            KLog.i("result", "左眼DC：" + sheet.getCell(y, k).getContents());
                                            final String temp = sheet.getCell(y, k).getContents() == null ? "" : sheet.getCell(y, k).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhu.setText(temp);
                                                }
                                            });
                                        } else if (y == (int) columnIndexInt.get(5)) {
                                            KLog.i("result", "左眼AXIS：" + sheet.getCell(y, k).getContents());
                                            final String temp = sheet.getCell(y, k).getContents() == null ? "" : sheet.getCell(y, k).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhou.setText(temp);
                                                }
                                            });
                                        }
                                        // The sound plays once for every cell in the value row,
                                        // not once per sheet.
                                        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                    }
                                }
                                System.out.print("\n");
                            }
                            book.close();
                        } catch (Exception e) {
                            KLog.i("result", "error is :" + e.getMessage());
                        }
                        // out.xls is deleted from the server after the attempt even if parsing
                        // failed, so that reading cannot be repeated.
                        boolean delResult = easyFTP_client.getFtpClient().deleteFile("/Eye/" + lj);
                        KLog.i("isEasyFTPConnected", "delete result " + delResult);
                        KLog.i("isEasyFTPConnected", "download complete");
                    }
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + ftp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void smbTOPCONGet(SmbFile file) {
        try {
            // The shared list is cleared first so lines from a previous file do not mix into this
            // one; blank lines are skipped.
            newList.clear();
            InputStreamReader isr = new InputStreamReader(file.getInputStream());
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            int i = 0;
            while ((line = br.readLine()) != null) {
                if (!"".equals(line)) {
                    newList.add(i, line);
                    i++;
                }
            }
            isr.close();
            br.close();
            KLog.e("看看这个拿到的内容", newList.toString());


            String qian = "nsREF:Median>";
            // The text of the list is split on the median marker. Index 1 is taken as the first
            // reading and index 3 as the second, so at least four parts are needed or this throws
            // and the error toast is shown.
            String[] quXingJing = newList.toString().split(qian);
            String qu = quXingJing[1];
            // The last three characters are dropped, and commas and colons removed, before the
            // text is wrapped in a data element so parseXMLWithPull can read it as XML.
            String temp = "<data>" + qu.substring(0, qu.length() - 3).replaceAll(",", "").replaceAll(":", "") + "</data>";
            KLog.e("看看这个拼接的字符串1", temp);
            parseXMLWithPull(temp, 1);
            String jing = quXingJing[3];
            String temp1 = "<data>" + jing.substring(0, jing.length() - 3).replaceAll(",", "").replaceAll(":", "") + "</data>";
            KLog.e("看看这个拼接的字符串2", temp1);
            parseXMLWithPull(temp1, 2);
            // The shared watchdog counter is set to 10 only after both readings have parsed.
            ConstantValue.WifiDataWatchDog = 10;
            MediaUtil.getInstance(YanYaJiActivity.this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb","SmbDeleteException");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("接收到的数据有误，请核对屈光数据");
                    }
                });
        } finally {
            try {
                KLog.d("smb","beforeSmbDelete");
                // The file is removed from the share in every case, including after a parse error.
                file.delete();
                KLog.d("smb","SmbDeleteOVer");
            }catch(SmbException e){
                e.printStackTrace();
            }
        }
    }
}
