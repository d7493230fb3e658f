package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

import jxl.Sheet;
import jxl.Workbook;

public class ZongHeYanGuangActivity extends BaseActivity implements View.OnClickListener {
    private List<String> list = new ArrayList<>();
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;

    /**
     * 读取本地 bluetooth 目录下的数据文件，解析成功后删除该目录下的文件
     */

    private void getWeiQin() {
        String rootDir = Environment.getExternalStorageDirectory()
                .getAbsolutePath();

        KLog.i("weiQin", "url is " + rootDir);

        rootDir = rootDir + File.separator + "bluetooth"
                + File.separator;

        File dir = new File(rootDir);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            File file = null;
            // listFiles() returns null if the directory cannot be listed, which would throw here.
            // Only the first file is parsed, but all files are deleted once it parses.
            if (files.length > 0) {
                file = files[0];
            }
            if (file != null) {

                if (analyze(file)) {
                    // Files are deleted only when analyze succeeds, so a failed file stays and is
                    // read again next time.
                    for (File f : files) {//删除文件夹下所有文件，但是保留文件夹余下次写入
                        FileUtil.deleteFile(f);
                    }
                }
            }
        }
    }


    /**
     * 目乐CSVX：通过FTP获取数据，未连接时尝试连接
     */
    private void getMLCSVXFiles() {
        EasyFtpUtil.getInstance();
        // EasyFtpUtil.getInstance() is called before each geteasyFtpInstance() use; the loop below
        // keeps that order.
        boolean isConnected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (isConnected) {
            readExcelFile();
        } else if (!isConnected) {
            KLog.i("result", "还未连接目乐CSVX");
            // Up to three attempts. Each attempt that finds no connection sets port 2121 and a
            // 3000 ms timeout, then connects anonymously with an empty password.
            for (int i = 0; i < 3; i++) {
                KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                EasyFtpUtil.getInstance();
                if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                    KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                    break;
                } else {
                    EasyFtpUtil.getInstance();
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                    EasyFtpUtil.getInstance();
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                    try {
                        // 设备地址为本机所在网段的 .47
                        mHostIP = GetLocalIp.getHostIP();
                        int lastDot = mHostIP.lastIndexOf(".");
                        mLastIP = mHostIP.substring(0, lastDot + 1);
                        mLastIP = mLastIP + "47";
                        EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            EasyFtpUtil.getInstance();
            // The hint toast is shown only if all three attempts fail. A connection made here does
            // not trigger a read; the data is read on the next call.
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

    private String mHostIP = "";
    private String mLastIP = "";
    private List newList = new ArrayList<>();

    public void readExcelFile() {

        try {
            EasyFtpUtil.getInstance();
            easyFTP geteasyFtpInstance = EasyFtpUtil.geteasyFtpInstance();
            boolean result = geteasyFtpInstance.setWorkingDirectory("/Eye/");
            if (result) {
                String[] names = geteasyFtpInstance.listName();
                for (String name : names) {
                    // Only out.xls is kept. Every other file in /Eye/ is deleted from the device
                    // without being read.
                    if (!name.equals("out.xls")) {
                        geteasyFtpInstance.getFtpClient().deleteFile("/Eye/" + name);
                        continue;
                    }
                    Log.i("isEasyFTPConnected", name);
                    // The local copy goes to the app-private "download" directory under the same
                    // name and is overwritten on each download.
                    String destinaltionPath = getDir("download", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + name;
                    File f = new File(destinaltionPath);
                    try {
                        if (!f.exists()) {
                            new File(f.getParent()).mkdirs();
                            f.createNewFile();
                        }
                    } catch (Exception e) {
                    }
                    geteasyFtpInstance.downloadFile("/Eye/" + name, destinaltionPath);
                    Workbook rwb = null;
                    try {
                        rwb = Workbook.getWorkbook(new File(destinaltionPath));
                        KLog.i("result", ">>>>>>number of sheet " + rwb.getNumberOfSheets());
                        // 1 获取第一张Sheet表
                        Sheet rs = rwb.getSheet(0);
                        // 2 获取行数:和最大列数
                        int rowCount = rs.getRows();
                        int columnCount = rs.getColumns();

                        KLog.i("result", "当前工作表的名字:" + rs.getName());
                        KLog.i("result", "总行数：" + rowCount);
                        KLog.i("result", "总列数：" + columnCount);
                        ArrayList<Integer> indexs = new ArrayList<>();
                        for (int i = 0; i < rowCount; i++) {
                            for (int j = 0; j < columnCount; j++) {
                                KLog.i("result", "第" + i + "行,第" + j + "列，" + rs.getCell(j, i).getContents() + "\t");
                                // 第3行为表头，记录 DS、DC、AXIS 所在的列
                                if (i == 2) {
                                    String contents = rs.getCell(j, i).getContents();
                                    if (contents.contains("DS")) {
                                        indexs.add(j);
                                    }
                                    if (contents.contains("DC")) {
                                        indexs.add(j);
                                    }
                                    if (contents.contains("AXIS")) {
                                        indexs.add(j);
                                    }
                                }

                                // 第4行为数据，依次为右眼、左眼
                                if (i == 3) {
                                    // Fewer than six matched columns only shows a warning; the
                                    // indexs.get(k) calls below then throw, and the catch logs the
                                    // error, so that row is not filled in.
                                    if (indexs.size() < 6) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.show("该视力值异常，建议重测或手动填写");
                                            }
                                        });
                                    }
                                    // The first three matched columns are treated as the right eye
                                    // (DS, DC, AXIS) and the next three as the left eye, following
                                    // the order of the header columns.
                                    if (j == indexs.get(0)) {
                                        KLog.i("result", "右眼DS：" + rs.getCell(j, i).getContents());
                                        final String temp = rs.getCell(j, i).getContents() == null ? "" : rs.getCell(j, i).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                r_tv_qiu.setText(temp);
                                            }
                                        });
                                    } else if (j == indexs.get(1)) {
                                        KLog.i("result", "右眼DC：" + rs.getCell(j, i).getContents());
                                        final String temp = rs.getCell(j, i).getContents() == null ? "" : rs.getCell(j, i).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                r_tv_zhu.setText(temp);
                                            }
                                        });

                                    } else if (j == indexs.get(2)) {
                                        KLog.i("result", "右眼AXIS：" + rs.getCell(j, i).getContents());
                                        final String temp = rs.getCell(j, i).getContents() == null ? "" : rs.getCell(j, i).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                r_tv_zhou.setText(temp);
                                            }
                                        });

                                    } else if (j == indexs.get(3)) {
                                        KLog.i("result", "左眼DS：" + rs.getCell(j, i).getContents());
                                        final String temp = rs.getCell(j, i).getContents() == null ? "" : rs.getCell(j, i).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                l_tv_qiu.setText(temp);

                                            }
                                        });

                                    } else if (j == indexs.get(4)) {
                                        KLog.i("result", "左眼DC：" + rs.getCell(j, i).getContents());
                                        final String temp = rs.getCell(j, i).getContents() == null ? "" : rs.getCell(j, i).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                l_tv_zhu.setText(temp);

                                            }
                                        });

                                    } else if (j == indexs.get(5)) {
                                        KLog.i("result", "左眼AXIS：" + rs.getCell(j, i).getContents());
                                        final String temp = rs.getCell(j, i).getContents() == null ? "" : rs.getCell(j, i).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                l_tv_zhou.setText(temp);
                                            }
                                        });

                                    }

                                    // This runs once per column of the data row, so the sound
                                    // plays columnCount times.
                                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                }
                            }
                            System.out.print( "\n");
                        }

                        rwb.close();
                    } catch (Exception e2) {
                        KLog.i("result", "error is :" + e2.getMessage());
                    }

                    // The remote out.xls is deleted even if parsing failed, so a bad file is not
                    // retried.
                    KLog.i("isEasyFTPConnected", "delete result " + geteasyFtpInstance.getFtpClient().deleteFile("/Eye/" + name));
                    KLog.i("isEasyFTPConnected", "download complete");
                }

            }

            KLog.i("isEasyFTPConnected", "ftp is " + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void smbTOPCONGet(SmbFile susfile) {
        try {
            //susfile是远程连接的路径

            //集合清空,为了每次都刷新获取
            newList.clear();

            //开始读取远程路径 建立IO流
            InputStreamReader isr = new InputStreamReader(susfile.getInputStream());
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            int row = 0;
            //一行一行读取
            while ((line = br.readLine()) != null) {
                if(!line.equals("")) {
                    //将读取的非空行添加到集合中
                    newList.add(row,line);
                    row++;
                }

            }
            isr.close();
            br.close();
            KLog.e("看看这个拿到的内容",newList.toString());

            //转换成普通的字符串
            String s = newList.toString();
            //按照字符串 nsREF:Median> 进行切割
            String[] split = s.split("nsREF:Median>");

            //去掉末尾的三个字符，删除逗号和冒号 第一段数据
            split[1] = split[1].substring(0, split[1].length() - 3);
            split[1] = split[1].replaceAll(",", "");
            split[1] = split[1].replaceAll(":", "");
            String pasreOEData1 = "<data>" + split[1] + "</data>";
            KLog.e("看看这个拼接的字符串1",pasreOEData1);

            //解析数据
            parseXMLWithPull(pasreOEData1, 1);

            //按照上个切割的替换样式进行处理 第二段数据
            split[3] = split[3].substring(0, split[3].length() - 3);
            split[3] = split[3].replaceAll(",", "");
            split[3] = split[3].replaceAll(":", "");
            String pasreOEData2 = "<data>" + split[3] + "</data>";
            KLog.e("看看这个拼接的字符串2",pasreOEData2);

            //解析数据
            parseXMLWithPull(pasreOEData2, 2);
            //数据同步
            ConstantValue.WifiDataWatchDog = 10;
            MediaUtil.getInstance(ZongHeYanGuangActivity.this).play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("接收到的数据有误，请核对屈光数据");
                }
            });
        } finally {
            try {
                KLog.d("smb", "beforeSmbDelete");
                // In finally, so the remote file is deleted whether parsing succeeded or failed.
                susfile.delete();
                KLog.d("smb", "SmbDeleteOVer");
            } catch (SmbException e) {
                e.printStackTrace();
            }
        }


    }

    private StringBuffer stringBuffer = new StringBuffer("");

    /**
     * 拼接蓝牙验光仪分段发来的数据（以S开头、以E结尾），收全后解析左右眼的球镜、柱镜、轴位并回显
     *
     * @param bytes 收到的一段byte数组
     */
    private void analysisTianleCommonData(byte[] bytes, String s) {
        // Chunks arrive in pieces. A chunk starting with "S" begins a new message and discards any
        // partial one; other chunks are appended. Parsing waits until the buffer ends with "E".
        String st = new String(bytes);
        if (st.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(st);
        } else {
            stringBuffer.append(st);
        }
        // The buffer is not cleared after a complete message, so a later chunk not starting with
        // "S" is appended to old data and the result no longer ends in "E" until a new "S"
        // arrives.
        if (stringBuffer.toString().endsWith("E")) {
            String mString = stringBuffer.toString();
            try {
                int i = mString.indexOf(" ES-R-L ");// 右眼数据在 ES-R-L 之前
                // Both the right-eye and left-eye branches parse only a message of exactly 74
                // characters; any other length falls through to the ES-K-R branch or is dropped
                // without an update.
                if (i != -1 && mString.length() == 74) {
                    String[] split_r = mString.substring(0, i).split("ES-R-R ");
                    // Fixed offsets in the text after "ES-R-R ": sphere at 0–5, cylinder at 7–12,
                    // axis at 15–17. A shorter segment throws and the eye is left unchanged.
                    rS = split_r[1].substring(0, 6).trim();
                    rC = split_r[1].substring(7, 13).trim();
                    rA = split_r[1].substring(15, 18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                } else if (mString.contains("ES-K-R")) {
                    // If ES-R-L is absent, i is -1 here and substring(0, -1) throws; the empty
                    // catch below then silently skips the right-eye update.
                    String[] split_r = mString.substring(0, i).split("ES-R-R ");
                    rS = split_r[1].substring(0, 6).trim();
                    rC = split_r[1].substring(7, 13).trim();
                    rA = split_r[1].substring(15, 18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                }
            } catch (Exception e) {
            }
            try {
                int index_l = mString.indexOf("ES-R-L");// 左眼数据从 ES-R-L 开始
                if (index_l != -1 && mString.length() == 74) {
                    String substring = mString.substring(index_l);
                    // The left-eye text ends at the first " E" after ES-R-L; if none exists,
                    // indexOf gives -1 and substring throws, which the empty catch swallows.
                    String substring1 = substring.substring(0, substring.indexOf(" E"));
                    String[] split_l = substring1.split("ES-R-L ");
                    lS = split_l[1].substring(0, 6).trim();
                    lC = split_l[1].substring(7, 13).trim();
                    lA = split_l[1].substring(15, 18).trim();
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                } else if (mString.contains("ES-K-R")) {
                    String substring = mString.substring(index_l);
                    String substring1 = substring.substring(0, substring.indexOf(" ES-K-R"));
                    String[] split_l = substring1.split("ES-R-L ");
                    lS = split_l[1].substring(0, 6).trim();
                    lC = split_l[1].substring(7, 13).trim();
                    lA = split_l[1].substring(15, 18).trim();
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                }
            } catch (Exception e) {
            }

            // The sound plays for every message ending in "E", even when neither eye was parsed.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        }
    }
}
