package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.adapter.PDF2ImgShowAdapter;
import com.alterex.eye.aayanhushijigouban.bean.FileUploadBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.PdfUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;

import okhttp3.Call;
import org.json.JSONObject;

public class PdfGetUploadActivity extends BaseActivity implements View.OnClickListener,
        EApplication.onListener,
        SelectItemDialog.OnSelectListener {

    private Handler getMessageHandler;

    Handler handler = new Handler();
    Runnable master500IOLRunnable;
    private ServerSocket serverSocket;
    private Boolean getWl = true;
    private BufferedReader in;
    private PrintWriter out;
    private InputStream inputStream;
    byte[] buffer = new byte[1024];
    int bytes;

    private void smbmaster500refliteGet(final SmbFile smbFile) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLocalLoadingDialog.setCanceledOnTouchOutside(false);
                mLocalLoadingDialog.show();
            }
        });
        final String fileName = smbFile.getName();

        String path = getDir("download", android.content.Context.MODE_PRIVATE).getAbsolutePath() + File.separator + smbFile.getName();
        Log.e("test", "new thread to" + path);
        SmbFileInputStream inputs = null;
        FileOutputStream out = null;
        try {
            File file = new File(path);
            if (!file.exists()) {// 本地文件不存在
                try {
                    File dir = new File(file.getParent());
                    dir.mkdirs();//如果路径不存在，就创建
                    file.createNewFile();//按照指定的路径创建文件
                } catch (Exception e) {
                    Log.e("test", "创建新文件异常了");
                    return;
                }
            }
            inputs = new SmbFileInputStream(smbFile);
            out = new FileOutputStream(path);

            //将数据写到本地
            byte[] buffer = new byte[1024000];
            int len = -1;
            while ((len = inputs.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            Log.e("test", "数据写完了");
            if (fileName.contains(".pdf") || fileName.contains(".PDF")) {
                Log.e("testaaa", "下载到本地了");
                Bitmap bitmap6 = PdfUtil.renderPdfToBitMap(file, this);
                String dirPath = getFilesDir().getAbsolutePath() + File.separator + "dearxyb";
                String imageFileName = System.currentTimeMillis() + ".jpg";
                if (FileUtil.saveImageToGalleryAndPath(bitmap6, dirPath, imageFileName)) {
                    File file6 = new File(dirPath, imageFileName);
                    uploadFileWithBean(file6);
                }
            }
        } catch (Exception e) {
            Log.e("test", "拷贝远程文件到本地目录失败" + e.toString());
        } finally {
            Log.e("test", "读写文件finally");
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputs != null) {
                try {
                    inputs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                smbFile.delete();
            } catch (SmbException e) {
                throw new RuntimeException(e);
            }
            handler.postDelayed(master500IOLRunnable, 5 * 1000);
        }
    }

    private void uploadFileWithBean(File file) {
        OkHttpUtils.post()
                .addFile("file", file.getName(), file)
                .addHeader("Authentication", GetTokenUtil.getToken())
                .url(AppNetConfig.kaiPingUrl + "uploadFile")
                .build()
                .connTimeOut(5000L)
                .readTimeOut(20000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.i("testaaa", "图片上传失败");
                        KLog.i("testaaa", AppNetConfig.kaiPingUrl + "uploadFile");
                        KLog.e("testaaa", e.getMessage());
                        ToastUtil.show("报告上传失败" + e.getMessage());
                        isFirstIn = true;
                        file.delete();
                        mLocalLoadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String arg0, int id) {
                        KLog.e("testaaa", arg0 + "");
                        try {
                            JSONObject jsonObject = new JSONObject(arg0);
                            String error = jsonObject.getString("error");
                            if (error.equals("-1")) {
                                String data = jsonObject.getString("data");
                                FileUploadBean bean = new FileUploadBean();
                                bean.setFileUrl(data);
                                listStr.add(data);
                                listFile.add(bean);
                                adapterResults.setRefreshList(listFile);
                            }
                        } catch (Exception e) {
                            ToastUtil.show("报告上传失败" + e.getMessage());
                        }
                        file.delete();
                        mLocalLoadingDialog.dismiss();
                    }
                });
    }

    private void getFilesPDF(ArrayList<SmbFile> list, String url) {
        SmbFile smbFile = null;
        try {
            smbFile = new SmbFile(url);
            KLog.d("smb", url);


            KLog.d("smb", "beforeFileExists");
            if (smbFile.exists()) {
                SmbFile[] listFiles = smbFile.listFiles();
                for (int i = 0; i < listFiles.length; i++) {
                    SmbFile smbFile1 = listFiles[i];
                    if (smbFile1.isFile()) {
                        if (smbFile1.getName().contains(".pdf")) {
                            list.add(smbFile1);
                            Log.e("brady", "files =" + "add ");
                        }
                    } else {
                        String filePath1 = smbFile1.getPath();
                        if (filePath1.contains(".thumnail")) {
                            continue;
                        }
                        getFilesPDF(list, smbFile1.getPath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String zhuanHuanInteger(String b) {
        String s = "" + Integer.valueOf(b);

        return s.replace("+", "").replace("-", "");
    }

    private void getHostIp() {
        String defaultIp = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(defaultIp)) {
            mHostIP = GetLocalIp.getHostIP192Dot168();
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
                return;
            }
            // 同一网段下以 47 结尾的地址
            int lastIndexOf = mHostIP.lastIndexOf(".");
            mLastIP = mHostIP.substring(0, lastIndexOf + 1);
            mLastIP = mLastIP + "47";
        } else {
            mLastIP = defaultIp;
        }
    }

    private void getHostIp(String lastPart) {
        String defaultIp = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(defaultIp)) {
            mHostIP = GetLocalIp.getHostIP192Dot168();
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
                return;
            }
            // 同一网段下以给定数字结尾的地址
            int lastIndexOf = mHostIP.lastIndexOf(".");
            mLastIP = mHostIP.substring(0, lastIndexOf + 1);
            mLastIP = mLastIP + lastPart;
        } else {
            mLastIP = defaultIp;
        }
    }

    private class ServerThread extends Thread {

        @Override
        public void run() {
            super.run();

            try {
                //指定监听端口
                serverSocket = new ServerSocket(9100);

                while (getWl) {

                    //等待客户端连接(阻塞函数)
                    Socket socket = serverSocket.accept();

                    //打印客户端的IP地址及端口信息
                    String hostAddress = socket.getInetAddress().getHostAddress();
                    int localPort = socket.getLocalPort();
                    System.out.println("A client connected. IP:" + hostAddress + ", Port: " + localPort);

                    //使用缓存方式接收数据
                    System.out.println("server: receiving.............");
                    in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    out = new PrintWriter(socket.getOutputStream(), false);

                    inputStream = socket.getInputStream();
                    bytes = inputStream.read(buffer);
                    if (bytes > 0) {
                        final byte[] data = new byte[bytes];
                        System.arraycopy(buffer, 0, data, 0, bytes);
                        Message msg = Message.obtain();
                        msg.what = 6;
                        Bundle bundle = new Bundle();
                        bundle.putString("MSG", new String(data));
                        msg.setData(bundle);
                        getMessageHandler.sendMessage(msg);

                        //显示接收到的消息
                        Log.i("看看ConnectThread", "读取到数据:" + new String(data));
                    }

                    //关闭输出流和输入流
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


    private List<String> list = new ArrayList<>();

    boolean isFirstIn = true;
    private PDF2ImgShowAdapter adapterResults;

    private List<FileUploadBean> listFile = new ArrayList<>();
    private List<String> listStr = new ArrayList<>();
    private String mHostIP;
    private String mLastIP;

    private void getData() {
    }

}
