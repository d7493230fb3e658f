package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import jcifs.smb.SmbFile;

public class PicAndVideoLeftRightGetUploadActivity extends BaseActivity implements
        View.OnClickListener,EApplication.onListener,SelectItemDialog.OnSelectListener{

    private String studentId;
    private String refractometerName;
    private List<String>list = new ArrayList<>();
    boolean  isFirstIn = true;

    /*
   * socket服务端接收循环的开关
   * */
    private Boolean getWl=true;

    private ServerSocket serverSocket;
    //socket服务端
    private InputStream inputStream;
    private PrintWriter out;
    private BufferedReader in;

    private Handler getMessageHandler;

    byte[] buffer = new byte[1024];
    int bytes;


    private String fileName ="";

    String mHostIP;
    String mLastIP;

    ShowDialogUtil mShowDialogUtil;

    //#########################cfcx#################################################################################

    //cfcx
    //获取眼底相机CFCX目录下的图片并上传，未连接时先尝试连接
    private void getCFCXYanDiXiangJiFiles2() {
        boolean connected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
        if (connected) {
            readCFCXYanDiXiangJiFile2();
        } else if (!connected) {
            KLog.i("result", "还未连接便携式智能眼底相机-CFCX");
            //最多连接三次眼底相机
            for (int i = 0; i < 3; i++) {
                KLog.i("result", "第" + i + "次进行尝试连接便携式智能眼底相机-CFCX");
                if (EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()){
                    KLog.i("result", "第" + i + "次进行连接便携式智能眼底相机-CFCX成功");
                    break;
                }else {
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);//ftp端口是2121
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                    String username = "anonymous";
                    String password = "";
                    try {
                        mHostIP = GetLocalIp.getHostIP192Dot168();//获取本机192.168开头的IP
                        int lastIndexOf = mHostIP.lastIndexOf(".");//获取当前IP的最后一个点位置
                        mLastIP = mHostIP.substring(0, lastIndexOf + 1);//最后一个点后面不要取
                        mLastIP += "47";//固定值
                        EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, username, password);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (!EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的验光仪是：眼底相机CFCX。\n三次连接眼底相机CFCX都失败了，请检查手机热点是否已开启，眼底相机CFCX是否连接了手机热点，是否设置眼底相机CFCX的静态IP为："+mLastIP+"，网关为："+mHostIP+"，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://"+mLastIP+":2121", "重要信息");
                    }
                });
            }
        }
    }

    public void readCFCXYanDiXiangJiFile2() {
        try {
            easyFTP ftp = EasyFtpUtil.getInstance().geteasyFtpInstance();
            boolean flag = ftp.setWorkingDirectory("/Eye/1/");
            String[] fileNames;
            File cacheDir;
            if (flag){
                fileNames = ftp.listName();
                for (String fileName : fileNames) {
                    if (!fileName.contains(".jpg")){
                        //删除当前文件夹下面的非图片文件
                        ftp.getFtpClient().deleteFile("/Eye/1/" + fileName);
                        continue;
                    }

                    KLog.i("isEasyFTPConnected", fileName);

                    //mode为0表示仅自身应用可访问
                    cacheDir = getDir("download", 0);

                    String fullPath = cacheDir.getAbsolutePath() + File.separator + studentId + "/" + fileName;
                    File f = new File(fullPath);
                    if (!isInsideDir(f, cacheDir)) {
                        KLog.i("isEasyFTPConnected", "skip " + fileName);
                        continue;
                    }
                    try {
                        if (!f.exists()) {
                            File dir = new File(f.getParent());
                            dir.mkdirs();
                            f.createNewFile();
                        }
                    } catch (Exception e) {
                    }
                    // 下载单个文件
                    ftp.downloadFile("/Eye/1/" + fileName, fullPath);

                    if (fileName.endsWith("OS.jpg")){
                        uploadFileWithBean(f,2);
                    }else if (fileName.endsWith("OD.jpg")){
                        uploadFileWithBean(f,1);
                    }

                    boolean b = ftp.getFtpClient().deleteFile("/Eye/1/" + fileName);
                    KLog.i("isEasyFTPConnected", "delete result "+b);
                    KLog.i("isEasyFTPConnected", "download complete");
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + flag);
        } catch (Exception e) {
            e.printStackTrace();
            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是："+refractometerName+"。\n异常信息是："+e.getMessage()+"。\n请手动输入或重新测量");
        }
    }

    private static boolean isInsideDir(File file, File dir) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    //#################################cfcx终###############################################

    private void findMaster500NewFileTest2(){
        String smbHost = mLastIP;
        String smbHost2 = "smb://" + smbHost + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")){
            smbHost = AppNetConfig.eyenurseBoxIp;
            smbHost2 = "smb://" + smbHost + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }

        try {
            ArrayList<SmbFile> files = new ArrayList();
            if (isFirstIn){
                isFirstIn = false;
                getFilesToDelete(files,smbHost2);
            }else {
                getFilesCsv(files, smbHost2);

                if (files.size() <=0) return;

                if (files.size() > 0) {
                    for (int i = 0; i < files.size(); i++) {

                        if (!fileName.contains(files.get(i).getName())) {
                            fileName = fileName + files.get(i).getName();
                            if (files.get(i).getName().contains("L.jpg")){
                                smbmaster500refliteGet(files.get(i), Integer.valueOf(2));
                            }else if (files.get(i).getName().contains("R.jpg")){
                                smbmaster500refliteGet(files.get(i), Integer.valueOf(1));
                            }
                        }
                    }
                }else {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 递归收集smb目录下的jpg文件
     * @param files2
     * @param path
     */
    private void getFilesCsv(ArrayList<SmbFile> files2, String path) {
        try {
            SmbFile files = new SmbFile(path);
            KLog.d("smb",path);
            KLog.d("smb","beforeFileExists");
            if (files.exists()) {
                SmbFile[] smbfiles = files.listFiles();
                for (int i = 0; i < smbfiles.length; i++) {
                    SmbFile file = smbfiles[i];


                    if (file.isFile()) {
                        if (file.getName().contains(".jpg")) {
                            files2.add(file);
                            Log.e("brady","files =add ");
                        }
                    } else {
                        if (file.getPath().contains(".thumnail")) {

                        } else {
                            getFilesCsv(files2, file.getPath());
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void getData() {

    }


    private class ServerThread extends Thread{
        @Override
        public void run() {
            super.run();
            try {
                // 1.创建ServerSocket对象，绑定监听端口
                serverSocket = new ServerSocket(9100);

                // 2.通过while循环不断接收来自客户端的Socket连接
                while (getWl) {
                    // 每当接收到客户端Socket的请求，服务器端也对应产生一个Socket
                    Socket socket = serverSocket.accept();

                    //客户端的IP和端口
                    String IP = socket.getInetAddress().getHostAddress();
                    int port = socket.getLocalPort();
                    System.out.println("A client connected. IP:" + IP
                            + ", Port: " + port);
                    System.out.println("server: receiving.............");

                    //读取客户端发送来的消息
                    in = new BufferedReader(new InputStreamReader(socket
                            .getInputStream()));
                    out = new PrintWriter(socket.getOutputStream(), false);

                    inputStream = socket.getInputStream();
                    //一次最多读取1024个字节
                    bytes = inputStream.read(buffer);
                    if (bytes > 0) {
                        final byte[] data = new byte[bytes];
                        System.arraycopy(buffer, 0, data, 0, bytes);
                        Message message= Message.obtain();
                        message.what = 6;
                        Bundle bundle=new Bundle();
                        bundle.putString("MSG",new String(data));
                        message.setData(bundle);
                        getMessageHandler.sendMessage(message);
                        Log.i("看看ConnectThread" , "读取到数据:" + new String(data));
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
}
