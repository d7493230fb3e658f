package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.adapter.DuoGuangPuDiXingTuAdapter;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * @Description: 扫查 裂隙灯
 */
public class LieXiDengActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private int maxNum = 3;
    Handler handler = new Handler();
    private ServerSocket serverSocket;
    private Boolean getWl = true;

    public void parseXMLWithNdk(String xmmString, int IO) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmmString));
        int eventType = xmlPullParser.getEventType();
        writeToSP(xmlPullParser.toString(), "parseXMLWithNdk");
        EApplication.getInstance().buglyReportExtra("parseXMLWithNdk", xmlPullParser.toString());
        String name = "";
        String version = "";
        String zhouEye = "";


        // Values persist across records: a data element missing Sphere, Cylinder or Axis reuses
        // the previous record's value rather than an empty string.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("Sphere".equals(nodeName)) {
                        name = xmlPullParser.nextText();
                    } else if ("Cylinder".equals(nodeName)) {
                        version = xmlPullParser.nextText();
                    } else if ("Axis".equals(nodeName)) {
                        zhouEye = xmlPullParser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Each closing data tag pushes the three current values to one eye's views, so
                    // with several data elements the last one wins on screen.
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", name);

                        // IO == 1 fills the right-eye views; any other value fills the left-eye
                        // views.
                        if (IO == 1) {
                            if (name.equals("")) {

                            } else {
                                if (version.equals("")) {

                                } else {
                                    if (zhouEye.equals("")) {

                                    } else {

                                    }

                                }
                            }
                            // Copied into locals so the Runnable captures fixed values; the loop
                            // variables keep changing after it is posted.
                            String finalName = name;
                            String finalVersion = version;
                            String finalZhouEye = zhouEye;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    r_tv_qiu.setText(finalName);
                                    r_tv_zhu.setText(finalVersion);
                                    r_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        } else {

                            String finalName = name;
                            String finalVersion = version;
                            String finalZhouEye = zhouEye;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(finalName);
                                    l_tv_zhu.setText(finalVersion);
                                    l_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }

    /**
     * Same flow as parseXMLWithNdk, but matches the nsREF-prefixed tag names.
     */
    public void parseXMLWithPull(String xmmString, int IO) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmmString));
        int eventType = xmlPullParser.getEventType();
        writeToSP(xmlPullParser.toString(), "parseXMLWithPull");
        EApplication.getInstance().buglyReportExtra("parseXMLWithPull", xmlPullParser.toString());
        String name = "";
        String version = "";
        String zhouEye = "";

        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("nsREFSphere".equals(nodeName)) {
                        name = xmlPullParser.nextText();
                    } else if ("nsREFCylinder".equals(nodeName)) {
                        version = xmlPullParser.nextText();
                    } else if ("nsREFAxis".equals(nodeName)) {
                        zhouEye = xmlPullParser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", name);

                        if (IO == 1) {
                            String finalName = name;
                            String finalVersion = version;
                            String finalZhouEye = zhouEye;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    r_tv_qiu.setText(finalName);
                                    r_tv_zhu.setText(finalVersion);
                                    r_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        } else {
                            String finalName = name;
                            String finalVersion = version;
                            String finalZhouEye = zhouEye;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(finalName);
                                    l_tv_zhu.setText(finalVersion);
                                    l_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }

    private DuoGuangPuDiXingTuAdapter adapterZuoYan;
    private DuoGuangPuDiXingTuAdapter adapterYouYan;
    boolean isFirstIn;
    HashSet<String> fileNameHashSet;
    ShowDialogUtil mShowDialogUtil;

    /**
     * 当前时间戳（毫秒）转字符串
     */
    public static String dateToStamp() {
        long time = System.currentTimeMillis();
        String st = String.valueOf(time);
        return st;
    }

    private class ServerThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                // Binding fails with an exception if port 9100 is already taken, for example by a
                // second ServerThread; the catch below then ends the thread.
                serverSocket = new ServerSocket(9100);
                // The loop re-checks getWl only after a client has connected, because accept()
                // blocks; clearing getWl alone does not stop a thread waiting in accept().
                while (getWl) {
                    Socket socket = serverSocket.accept();
                    String clientAddress = socket.getInetAddress().getHostAddress();
                    // The port logged is the server's own local port (9100), not the client's.
                    int clientPort = socket.getLocalPort();
                    System.out.println("A client connected. IP:" + clientAddress + ", Port: " + clientPort);
                    System.out.println("server: receiving.............");
                    in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    out = new PrintWriter(socket.getOutputStream(), false);

                    inputStream = socket.getInputStream();
                    // Only one read per connection: a payload longer than the 1024-byte buffer, or
                    // split across packets, is seen only up to what this single read returns; the
                    // rest is dropped when the socket streams are closed.
                    bytes = inputStream.read(buffer);
                    // A read of 0 or -1 (client closed without sending) posts nothing; the loop
                    // simply waits for the next client.
                    if (bytes > 0) {
                        byte[] data = new byte[bytes];
                        System.arraycopy(buffer, 0, data, 0, bytes);
                        Message msg = Message.obtain();
                        msg.what = 6;
                        Bundle bundle = new Bundle();
                        // Bytes are decoded with the platform default charset before being handed
                        // to getMessageHandler as what=6 under key "MSG".
                        bundle.putString("MSG", new String(data));
                        msg.setData(bundle);
                        getMessageHandler.sendMessage(msg);
                        Log.i("看看ConnectThread", "读取到数据:" + new String(data));
                    }
                    out.close();
                    in.close();
                    inputStream.close();
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 压缩图片到500kb
     *
     * @param image 需要压缩的图片
     * @return 保存到外部存储的图片文件
     */
    public static File compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Lowers JPEG quality by 10 per pass until the result is at most 500 KB, measured in whole
        // KB by integer division (512,999 bytes is 500 KB and stops). Quality can go below zero if
        // the image never gets small enough, which Bitmap.compress rejects.
        while (baos.toByteArray().length / 1024 > 500) {
            baos.reset();
            options -= 10;//每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            int length = baos.toByteArray().length;
        }
        //设置图片路径
        String imageName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        // The bytes are JPEG even though the file name ends in ".png". Names have one-second
        // resolution, so two calls in the same second write to the same file.
        File file = new File(Environment.getExternalStorageDirectory(), imageName + ".png");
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

    private String zhuanHuan(String str) {
        try {
            // Rounds to two decimals, half up, and prefixes "+" for positive values: "1.255" gives
            // "+1.26", "-0.5" gives "-0.50", "0" gives "0.00". Unparsable input shows an error
            // dialog and is returned unchanged.
            BigDecimal bigDecimal = new BigDecimal(str);
            BigDecimal bd = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            if (bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() > 0) {
                return "+" + bd.toString();
            } else {
                return bd.toString();
            }
        } catch (Exception e) {
            mShowDialogUtil.showErrorMsg(this, "数据错误：" + e.getMessage());
            return str;
        }

    }

    byte[] buffer = new byte[1024];
    private List<String> list = new ArrayList<>();
    private BufferedReader in;
    private PrintWriter out;
    private InputStream inputStream;
    int bytes;
    String mHostIP = "";
    TextView l_tv_qiu;
    TextView l_tv_zhu;
    EditText l_tv_zhou;
    TextView r_tv_qiu;
    TextView r_tv_zhu;
    EditText r_tv_zhou;

    private void findMeidiWorksNewFileTest() {
        // Defaults to the share on the host found by getHostIp; a configured box address on a
        // 192.168 network takes precedence.
        String paths = "smb://" + mLastIP + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            paths = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }

        try {
            ArrayList<SmbFile> files = new ArrayList<>();
            //首次进入时删除共享目录中已有的文件
            if (isFirstIn) {
                isFirstIn = false;
                getFilesToDelete(files, paths);

                handler.postDelayed(mediworkss390hRunnable, 5000);
            } else {
                getFilesJPG(files, paths);


                // When new files are found, the next poll is scheduled by smbmeidiworksrefliteGet
                // for each file it attempts; when none are found it is scheduled here.
                if (files.size() > 0) {
                    for (int i = 0; i < files.size(); i++) {
                        String fileName = files.get(i).getName();
                        // The set holds names already handled, so a file is fetched at most once
                        // per name even if deleting it from the share fails.
                        boolean isAdd = fileNameHashSet.add(fileName);
                        //如果文件没有下载过
                        if (isAdd) {
                            smbmeidiworksrefliteGet(files.get(i));
                        }
                    }
                } else {
                    handler.postDelayed(mediworkss390hRunnable, 5000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Runnable mediworkss390hRunnable;

    /**
     * Files named with "OS" go to the left-eye list and "OD" to the right-eye list, each capped at
     * maxNum (3). A full list returns early without downloading, deleting the remote file or
     * rescheduling the poll.
     */
    private void smbmeidiworksrefliteGet(SmbFile file1) {
        Integer b;
        // "OS" is tested first, so a name containing both tags counts as left eye.
        if (file1.getName().contains("OS")) {
            if (mDiXingTuZuoYanBeans.size() >= maxNum) {
                return;
            }
            b = 2;
        } else if (file1.getName().contains("OD")) {
            if (mDiXingTuYouYanBeans.size() >= maxNum) {
                return;
            }
            b = 1;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLocalLoadingDialog.setCanceledOnTouchOutside(false);
                mLocalLoadingDialog.show();
            }
        });

        // Downloads go to the app-private "download" directory; an existing file with the same
        // name is overwritten.
        File fDir = getDir("download", Context.MODE_PRIVATE);

        String downPath = fDir.getAbsolutePath() + File.separator + file1.getName();

        Log.e("test", "new thread to" + downPath);

        InputStream in_put = null;
        OutputStream out_put = null;

        try {
            File file = new File(downPath);

            try {
                if (!file.exists()) {
                    File init = new File(file.getParent());
                    init.mkdirs();
                    file.createNewFile();

                }
            } catch (Exception e) {
                Log.e("test", "创建新文件异常了");
                mLocalLoadingDialog.dismiss();
                return;
            }
            in_put = new SmbFileInputStream(file1);
            out_put = new FileOutputStream(downPath);

            byte[] buffer = new byte[1000 * 1024];
            int len = 0;
            while ((len = in_put.read(buffer)) != -1) {
                out_put.write(buffer, 0, len);
            }
            out_put.flush();
            Log.e("test", "数据写完了");
            Log.e("testaaa", "下载到本地了去上传了");

            // The bean is added only after the full copy succeeds; a failed copy leaves no entry
            // but the remote file is still deleted in finally.
            if (file1.getName().contains("OS")) {

                DiXingTuBean bean = new DiXingTuBean();
                bean.setTuPianUrl(downPath);
                mDiXingTuZuoYanBeans.add(bean);

            } else if (file1.getName().contains("OD")) {

                DiXingTuBean bean = new DiXingTuBean();
                bean.setTuPianUrl(downPath);
                mDiXingTuYouYanBeans.add(bean);
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                    adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                }
            });


        } catch (Exception e1) {
            Log.e("test", "拷贝远程文件到本地目录失败" + e1.toString());
        } finally {
            Log.e("test", "读写文件finally");
            if (out_put != null) {
                try {
                    out_put.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in_put != null) {
                try {
                    in_put.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                // The remote file is deleted whether or not the copy worked; a delete failure is
                // rethrown unchecked, which skips rescheduling the poll below.
                file1.delete();
            } catch (SmbException e) {
                throw new RuntimeException(e);
            }
            handler.postDelayed(mediworkss390hRunnable, 5000);
        }


    }

    private void getFilesJPG(ArrayList<SmbFile> files, String paths) {
        try {
            SmbFile[] files_arr = null;
            SmbFile file = new SmbFile(paths);
            KLog.d("smb", paths);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                files_arr = file.listFiles();
                for (int i = 0; i < files_arr.length; i++) {
                    SmbFile fileWeb = files_arr[i];
                    if (fileWeb.isFile()) {
                        // Matches ".JPG" or ".jpg" anywhere in the name, not only as the
                        // extension; other casings such as ".Jpg" are skipped.
                        if (fileWeb.getName().contains(".JPG") || fileWeb.getName().contains(".jpg")) {
                            files.add(fileWeb);
                            Log.e("brady", "files =add ");
                        }
                    } else {
                        // Recurses into every subdirectory except paths containing ".thumnail", so
                        // thumbnail folders are not collected.
                        if (!fileWeb.getPath().contains(".thumnail")) {
                            getFilesJPG(files, fileWeb.getPath());
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes only the direct entries of the directory; the files list argument is never filled.
     */
    private void getFilesToDelete(ArrayList<SmbFile> files, String paths) {
        try {
            SmbFile[] files_arr = null;
            SmbFile file = new SmbFile(paths);
            KLog.d("smb", paths);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                files_arr = file.listFiles();
                for (int i = 0; i < files_arr.length; i++) {
                    SmbFile fileWeb = files_arr[i];
                    fileWeb.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String mLastIP = "";

    /**
     * 获取IP
     */
    private void getHostIp() {

        String savedIp = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(savedIp)) {
            mHostIP = GetLocalIp.getHostIP192Dot168();
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
                return;
            }
            int index = mHostIP.lastIndexOf(".");
            mLastIP = mHostIP.substring(0, index + 1);
            mLastIP = mLastIP + "47";
        } else {
            mLastIP = savedIp;
        }

    }

    /**
     * 地形图左眼
     */
    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<>();
    /**
     * 地形图右眼
     */
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<>();
    private Handler getMessageHandler;

    private String zhuanHuanInteger(String str) {
        // Parses as an int and drops any sign, so "-3" and "+3" both give "3"; non-integer text
        // such as "1.5" throws NumberFormatException.
        return ("" + Integer.valueOf(str)).replace("+", "").replace("-", "");
    }


}
