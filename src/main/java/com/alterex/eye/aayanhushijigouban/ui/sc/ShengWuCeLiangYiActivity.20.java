package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.CSVFile;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.NumUtils;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jcifs.smb.SmbFile;

public class ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {


    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_you_yan_qian_fang_shen_du;
    private EditText et_you_yan_qulvavg;
    private EditText et_you_yan_qulvk1;
    private EditText et_you_yan_qulvk2;
    private EditText et_you_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_qian_fang_shen_du;
    private EditText et_zuo_yan_qulvavg;
    private EditText et_zuo_yan_qulvk1;
    private EditText et_zuo_yan_qulvk2;
    private EditText et_zuo_yan_yan_zhou_chang_du;


    private ServerSocket serverSocket; //声明一个ServerSocket对象
    private InputStream inputStream;
    private BufferedReader in;
    private PrintWriter out;
    int bytes;
    byte[] buffer = new byte[1024]; // 缓冲区

    private List<String> list = new ArrayList<>();
    private Long lastModified = 0L;
    private String mHostIP;
    private String mLastIP;
    private Boolean getWl = true;

    // CSV 表头中各项数据所在列的下标（R 为右眼 OD，L 为左眼 OS）
    private int aLIndexR;
    private int aLIndexL;
    private int k1IndexR;
    private int k1IndexL;
    private int k2IndexR;
    private int k2IndexL;
    private int aCDepthIndexR;
    private int aCDepthIndexL;
    private int wtwIndexR;
    private int wtwIndexL;


    public static File compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中

        int options = 100;
        // The loop lowers JPEG quality by 10 each time until the output is 500 KB or less. If
        // quality reaches 0 and the image is still too big, the next pass uses -10, which
        // Bitmap.compress rejects with an exception.
        while (baos.toByteArray().length / 1024 > 500) { // 循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset();// 重置baos即清空baos

            options -= 10;// 每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中


            int a = baos.toByteArray().length;
        }

        String filename = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        // The bytes written are JPEG even though the file name ends in ".png". The name is the
        // time to the second, so two calls within one second write to the same file.
        File file = new File(Environment.getExternalStorageDirectory(), filename + ".png");

        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }



    private ShowDialogUtil mShowDialogUtil;



    //保留两位小数，正数前加“+”号
    private String zhuanHuan(String resultItem) {
        try {
            BigDecimal numData = new BigDecimal(resultItem);
            BigDecimal numData1 = numData.setScale(2, BigDecimal.ROUND_HALF_UP);//四舍五入，取两位小数

            // The sign is decided from the rounded value, so 0.004 becomes "0.00" with no "+",
            // while 0.005 becomes "+0.01".
            Float num = new BigDecimal(resultItem).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            if (num > 0)
                return "+" + numData1.toString();
            else
                return numData1.toString();

        } catch (Exception e) {
            mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, "\u6570\u636e\u9519\u8bef\uff1a" + e.getMessage());
        }
        // On a parse error the error dialog is shown and the input comes back unchanged.
        return resultItem;
    }


    boolean isFirstIn = true;
    /**
     * smb协议
     */
    private void findMaster500NewFileTest() {

        // The default share is at the ".47" host chosen in getHostIp. A box IP that contains
        // "192.168" replaces that address and uses a different share path.
        String url = "smb://" + mLastIP + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }


        try {
            ArrayList<SmbFile> filesCsv = new ArrayList<>();

            // On the first call the files found are handed to getFilesToDelete, not read. Readings
            // start from the second call on.
            if (isFirstIn) {
                isFirstIn = false;
                getFilesToDelete(filesCsv, url);
            } else {
                getFilesCsv(filesCsv, url);

                // Only the first export.csv found is read on each call. lastModified is set to 1
                // when none is found.
                if (filesCsv.size() > 0) {
                    SmbFile smbFile = filesCsv.get(0);
                    if (smbFile.exists()) {
                        Log.e("devlog", "files = " + smbFile.getPath());
                        smbmaster500refliteGet(smbFile);
                    }
                } else {
                    lastModified = 1L;//继续轮询
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取文件夹下 export.csv
     *
     * @param csvList
     * @param path
     */
    private void getFilesCsv(ArrayList<SmbFile> csvList, String path) {
        try {
            SmbFile smb = new SmbFile(path);
            KLog.d("smb", path);
            KLog.d("smb", "beforeFileExists");

            if (smb.exists()) {
                SmbFile[] files = smb.listFiles();
                for (int i = 0; i < files.length; i++) {

                    SmbFile file = files[i];
                    if (file.isFile()) {
                        if (file.getName().contains("export.csv")) {
                            csvList.add(file);
                            Log.e("devlog", "files =" + "add ");
                        }
                    } else {
                        // The search goes into every subfolder except paths that contain
                        // ".thumnail". Errors are printed and swallowed, so an unreachable share
                        // simply gives an empty list.
                        if (!file.getPath().contains(".thumnail"))
                            getFilesCsv(csvList, file.getPath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void smbmaster500refliteGet(final SmbFile smbFile) {
        InputStream is = null;
        try {
            is = smbFile.getInputStream();

            CSVFile csvFile = new CSVFile(is);
            List<String[]> data = csvFile.read();

            int index = 0;
            String tempStr = "";
            // Row 0 is treated as the header only when its first cell has an "A". Otherwise row 1
            // is the header, and a ";" is put in front so its column indexes move right by one,
            // lining up with the data rows. index then points one row below whichever header was
            // used.
            if (!data.get(0)[0].contains("A")) {
                tempStr = ";" + clearEnAndFenHaoData(data.get(1)[0]);
                index = 1;
            } else {
                tempStr = clearEnAndFenHaoData(data.get(0)[0]);
            }
            // For example, if row 0 has no "A", the header is row 1 and the data is read from row
            // 2. If row 0 has an "A", the data is read from row 1.
            index++;
            Log.e("testbda", tempStr);

            // The header is split on ";" only, so a column index i holds only if each data row
            // splits into the same cells. Columns that are not found keep their earlier values,
            // which start at 0.
            String[] s = tempStr.split(";");
            for (int i = 0; i < s.length; i++) {//按表头查找各项数据所在列
                if (s[i].contains("AL") && s[i].contains("OD")) {
                    aLIndexR = i;
                }
                if (s[i].contains("AL") && s[i].contains("OS")) {
                    aLIndexL = i;
                }
                // The KER header marks K1. K2 is assumed to be the very next column.
                if (s[i].contains("KER") && s[i].contains("OD")) {
                    k1IndexR = i;
                    k2IndexR = i + 1;
                }
                if (s[i].contains("KER") && s[i].contains("OS")) {
                    k1IndexL = i;
                    k2IndexL = i + 1;
                }
                if (s[i].contains("ACD") && s[i].contains("OD")) {
                    aCDepthIndexR = i;
                }
                if (s[i].contains("ACD") && s[i].contains("OS")) {
                    aCDepthIndexL = i;
                }
                // Only the "WTW_1" column is used for the corneal diameter fields.
                if (s[i].contains("WTW_1") && s[i].contains("OD")) {
                    wtwIndexR = i;
                }
                if (s[i].contains("WTW_1") && s[i].contains("OS")) {
                    wtwIndexL = i;
                }
            }
            // With a single row in the file, resultItem is not set here and keeps its value from
            // the last sync. It is null if no sync has run yet, and then the log call below throws
            // into the outer catch.
            if (data.size() > 1) {
                resultItem = data.get(index)[0];
            }
            Log.e("testbd",resultItem);

            // The text fields can only be changed on the UI thread. The Runnable reads resultItem
            // and the index fields when it runs, not now, so a later sync that changes them first
            // would change what it shows.
            runOnUiThread(new Runnable() {
                public void run() {

                    try {
                        String[] data = resultItem.split(";");
                        String k1Str = clearDoubleData(data[k1IndexR]);
                        String k2Str = clearDoubleData(data[k2IndexR]);

                        Float qulvAvgFloat = 0.0f;
                        if (!TextUtils.isEmpty(k1Str) && !TextUtils.isEmpty(k2Str)) {
                            // The average is taken only when both K values parse, e.g. (43.25 +
                            // 44.00) / 2 = 43.625, which rounds half up to 43.63. new
                            // BigDecimal(float) keeps the binary error of the float, so a value
                            // sitting near .xx5 may round the other way.
                            float qulvAvg = (Float.valueOf(k1Str) + Float.valueOf(k2Str)) / 2;
                            qulvAvgFloat = new BigDecimal(qulvAvg).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();//四舍五入
                        }
                        String qulvAvgStr = "";
                        // An average of exactly 0 is shown as an empty field rather than "0.0".
                        if (qulvAvgFloat != 0) {
                            qulvAvgStr = qulvAvgFloat + "";
                        }


                        // clearDoubleData removes the "-" sign along with any other character that
                        // is not a digit, a "." or a ";", so a negative reading is shown as a
                        // positive one.
                        String st = clearDoubleData(data[aLIndexR]);// 轴长只要正数
                        et_you_yan_yan_zhou_chang_du.setText(st);
                        et_you_yan_qulvk1.setText(k1Str);
                        et_you_yan_qulvk2.setText(k2Str);
                        et_you_yan_qulvavg.setText(qulvAvgStr);
                        et_you_yan_jiao_mo_zhi_jing.setText(clearDoubleData(data[wtwIndexR]));
                        et_you_yan_qian_fang_shen_du.setText(clearDoubleData(data[aCDepthIndexR]));

                        String k1StrLeft = clearDoubleData(data[k1IndexL]);
                        String k2StrLeft = clearDoubleData(data[k2IndexL]);


                        Float qulvAvgFloatLeft = 0.0f;
                        if (!TextUtils.isEmpty(k1StrLeft) && !TextUtils.isEmpty(k2StrLeft)) {
                            float qulvAvgLeft = (Float.valueOf(k1StrLeft) + Float.valueOf(k2StrLeft)) / 2;
                            qulvAvgFloatLeft = new BigDecimal(qulvAvgLeft).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        }
                        String qulvAvgStrLeft = "";
                        if (qulvAvgFloatLeft != 0) {
                            qulvAvgStrLeft = qulvAvgFloatLeft + "";
                        }

                        String zhouchangLeftStr = clearDoubleData(data[aLIndexL]);// 轴长只要正数
                        et_zuo_yan_yan_zhou_chang_du.setText(zhouchangLeftStr);
                        et_zuo_yan_qulvk1.setText(k1StrLeft);
                        et_zuo_yan_qulvk2.setText(k2StrLeft);
                        et_zuo_yan_qulvavg.setText(qulvAvgStrLeft);
                        et_zuo_yan_jiao_mo_zhi_jing.setText(clearDoubleData(data[wtwIndexL]));
                        et_zuo_yan_qian_fang_shen_du.setText(clearDoubleData(data[aCDepthIndexL]));
                        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                    } catch (Exception e) {
                        ToastUtil.show("\u90e8\u5206\u6570\u636e\u53ef\u80fd\u5b58\u5728\u5f02\u5e38");
                        e.printStackTrace();
                    }
                }
            });
            // The CSV is deleted right after the UI update is posted, not after it runs. If the
            // file cannot be parsed, the exception skips this line and the file stays on the
            // share.
            smbFile.delete();
        } catch (Exception e) {
            KLog.i("smb", "\u8bfb\u4e00\u884c\u51fa\u9519," + e.getMessage());
            e.printStackTrace();
        }
    }

    String resultItem;


    /**
     * 只保留英文字母、数字及 ; _ ( ) 字符
     */
    private String clearEnAndFenHaoData(String result) {

        String formartData = "";
        for (int i = 0; i < result.length(); i++) {
            char c = result.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (String.valueOf(c).equals(";")) || (String.valueOf(c).equals("_"))
                    || (NumUtils.isNumeric(String.valueOf(c))) || (String.valueOf(c).equals("(")) || (String.valueOf(c).equals(")")))
                formartData = formartData + String.valueOf(c);
        }
        return formartData;


    }

    /**
     * 清理小数点、分号、数字以外字符
     */
    private String clearDoubleData(String result) {

        String formartData = "";
        for (int i = 0; i < result.length(); i++) {
            String s = String.valueOf(result.charAt(i));
            if (s.equals(".") || s.equals(";") || NumUtils.isNumeric(s))
                formartData = formartData + s;
        }
        return formartData;


    }


    /**
     * 字符转BigDecimal
     */
    private String string2BigDecimal(String resultItem) {
        // Any value that contains "-" is dropped as an empty string before it is parsed.
        if (resultItem.contains("-")) {
            return "";
        }
        if (!"".equals(resultItem)) {
            try {
                BigDecimal numData = new BigDecimal(resultItem);
                BigDecimal numData1 = numData.setScale(2, BigDecimal.ROUND_HALF_UP);//四舍五入，取两位小数
                if (numData.doubleValue() >= 0)
                    return numData1.toString();
                else
                    return numData1.toString();

            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, "\u6570\u636e\u9519\u8bef\uff1a" + e.getMessage());
            }
        }
        return resultItem;
    }



    /**
     * 字符转int 去数值前正负号
     */
    private String zhuanHuanInteger(String resultItem) {
        if (resultItem.contains("-")) {
            return "";
        }
        try {
            // Only whole numbers parse. "+5" becomes "5", and a decimal such as "5.0" fails and
            // comes back unchanged after the error dialog.
            String result = Integer.valueOf(resultItem) + "";//去数值前正负号
            return result.replace("+", "").replace("-", "");
        } catch (Exception e) {
            mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, "\u6570\u636e\u9519\u8bef\uff1a" + e.getMessage());
        }
        return resultItem;
    }


    private void getHostIp() {

        String realIP = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(realIP)) {
            mHostIP = GetLocalIp.getHostIP192Dot168();
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u8fde\u63a5\u540c\u4e00\u8def\u7531\u5668");
                return;
            }
            int i = mHostIP.lastIndexOf(".");
            mLastIP = mHostIP.substring(0, i + 1);
            mLastIP = mLastIP + "47";

        } else {
            mLastIP = realIP;
        }
    }

    private void getHostIp(String ip) {

        String realIP = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(realIP)) {
            mHostIP = GetLocalIp.getHostIP192Dot168();
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u8fde\u63a5\u540c\u4e00\u8def\u7531\u5668");
                return;
            }
            int i = mHostIP.lastIndexOf(".");
            mLastIP = mHostIP.substring(0, i + 1);
            // Same as getHostIp(), but the last octet comes from the argument.
            mLastIP = mLastIP + ip;

        } else {
            mLastIP = realIP;
        }
    }

    private class ServerThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                // Each accepted connection gets one read of up to 1024 bytes. Whatever is read
                // goes to the handler as message 6, under the key "MSG", decoded with the default
                // charset, and then the streams are closed.
                serverSocket = new ServerSocket(9100);  //创建一个serversocket对象，并让这个Socket在9100端口监听
                // getWl is checked only between connections, so setting it to false does not stop
                // a thread that is blocked in accept().
                while (getWl) {
                    Socket clientSocket = serverSocket.accept();  //接收客户端请求，与客户端建立通信
                    String clientIP = clientSocket.getInetAddress().getHostAddress();  //获取客户端IP地址
                    int clientPort = clientSocket.getLocalPort();  //获取本地端口信息
                    System.out.println("A client connected. IP:" + clientIP + ", Port: " + clientPort);
                    System.out.println("server: receiving.............");

                    in = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
                    out = new PrintWriter(clientSocket.getOutputStream(), false);

                    inputStream = clientSocket.getInputStream();

                    bytes = inputStream.read(buffer);// 读取来自客户端的数据
                    if (bytes > 0) {
                        byte[] socketData = new byte[bytes];// 创建一个缓冲区来存储从客户端读取的数据
                        System.arraycopy(buffer, 0, socketData, 0, bytes);// 复制实际读取的字节数到缓冲区

                        Message msg = Message.obtain();
                        msg.what = 6;
                        Bundle bundle = new Bundle();
                        bundle.putString("MSG", new String(socketData));
                        msg.setData(bundle);
                        getMessageHandler.sendMessage(msg);

                        Log.i("\u770b\u770bConnectThread", "\u8bfb\u53d6\u5230\u6570\u636e:" + new String(socketData));
                    }


                    out.close();
                    in.close();
                    inputStream.close();
                    try {
                        Thread.sleep(100);
                    } catch (Exception ts) {
                        ts.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Handler getMessageHandler;

}
