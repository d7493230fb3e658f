package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.adapter.DuoGuangPuDiXingTuAdapter;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;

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

import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;

public class YanDiXiangJiActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {


    private void smbmaster500refliteGet(final SmbFile remoteFile) {


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showLong("请稍后...");
            }
        });


        String remoteName = remoteFile.getName();

        File localDir = getDir("download", 0);
        // The local name is the remote name alone, so remote files with the same name from
        // different folders end up at the same local path.
        String localPath = localDir.getAbsolutePath() + File.separator + remoteFile.getName();

        Log.e("test", "new thread to" + localPath);

        InputStream in = null;
        FileOutputStream out = null;
        try {
            File localFile = new File(localPath);
            // create local file in local dir if it's not existing
            try {
                if (!localFile.exists()) {
                    // The parent directory is created before the file; a failure here is only
                    // logged, and the FileOutputStream below still creates or truncates the file.
                    File parentFile = new File(localFile.getParent());
                    parentFile.mkdirs();
                    localFile.createNewFile();
                }
            } catch (Exception e) {
                Log.e("test", "创建新文件异常了");
            }

            in = new SmbFileInputStream(remoteFile);
            out = new FileOutputStream(localPath);
            // use buffer to store the bytes read
            byte[] buffer = new byte[1024000];
            int bits = 0;
            while ((bits = in.read(buffer)) != -1) {
                out.write(buffer, 0, bits);
            }
            out.flush();
            Log.e("test", "数据写完了");

            // Images are sorted by name: a name containing "L.jpg" goes to the left-eye list,
            // "R.jpg" to the right-eye list, anything else is downloaded but not listed.
            // Containment is tested, so a name holding both only lands in the left list.
            if (remoteName.contains("L.jpg")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setTuPianUrl(localPath);

                // A path already listed makes the method return without adding or refreshing; the
                // file on disk has still been overwritten and the finally block still closes both
                // streams.
                for (DiXingTuBean diXingTuBean1 : mDiXingTuZuoYanBeans) {
                    if (diXingTuBean1.getTuPianUrl().equals(localPath)) {
                        return;
                    }
                }

                mDiXingTuZuoYanBeans.add(diXingTuBean);
                // The list is changed on the calling thread, while the adapter is refreshed on the
                // UI thread.
                YanDiXiangJiActivitySC.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                    }
                });
            } else if (remoteName.contains("R.jpg")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setTuPianUrl(localPath);

                for (DiXingTuBean diXingTuBean1 : mDiXingTuYouYanBeans) {
                    if (diXingTuBean1.getTuPianUrl().equals(localPath)) {
                        return;
                    }
                }

                mDiXingTuYouYanBeans.add(diXingTuBean);
                YanDiXiangJiActivitySC.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                    }
                });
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
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }


    private void getFilesCsv(ArrayList<SmbFile> files, String url) {
        try {
            SmbFile smbFile1 = new SmbFile(url);
            KLog.d("smb", url);
            KLog.d("smb", "beforeFileExists");
            if (smbFile1.exists()) {

                SmbFile[] smbFiles = smbFile1.listFiles();

                // Walks the share depth-first, collecting every file whose name contains ".jpg"
                // into the caller's list; folders whose path contains ".thumnail" are skipped. Any
                // exception stops the walk where it is and keeps what was already collected.
                for (int i = 0; i < smbFiles.length; i++) {
                    SmbFile file = smbFiles[i];
                    if (file.isFile()) {
                        if (file.getName().contains(".jpg")) {
                            files.add(file);
                            Log.e("brady", "files =add ");

                        }
                    } else {
                        if (!file.getPath().contains(".thumnail")) {
                            getFilesCsv(files, file.getPath());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<String> list = new ArrayList<>();


    private String mHostIP = "";
    private String mLastIP = "";

    /**
     * 获取本机ip
     */
    private void getHostIp() {
        String srt = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(srt)) {
            mHostIP = GetLocalIp.getHostIP192Dot168();
            // On an empty host address mLastIP keeps its previous value.
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
                return;
            }

            int end = mHostIP.lastIndexOf(".");
            String newStr = mHostIP.substring(0, end + 1);
            mLastIP = newStr;
            mLastIP = mLastIP + "47";
        } else {
            mLastIP = srt;

        }
    }


    private InputStream inputStream;
    private BufferedReader in;
    private PrintWriter out;
    private ServerSocket serverSocket;
    private Boolean getWl = true;


    private class ServerThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                // Listens on port 9100 and serves one connection at a time until getWl becomes
                // false; any exception, including a port already in use, ends the thread.
                serverSocket = new ServerSocket(9100);
                while (getWl) {
                    Socket socket = serverSocket.accept();
                    String ip = socket.getInetAddress().getHostAddress();
                    int port = socket.getLocalPort();
                    System.out.println("A client connected." + " IP:" + ip + ", Port: " + port);
                    System.out.println("server: receiving.............");
                    in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    out = new PrintWriter(socket.getOutputStream(), false);
                    inputStream = socket.getInputStream();
                    // Only one read of up to 1024 bytes is made per connection, so a longer
                    // message is cut off and the rest is dropped when the connection closes. The
                    // shared buffer and bytes fields are reused each time.
                    bytes = inputStream.read(buffer);
                    byte[] b;
                    if (bytes > 0) {//当读取到有效数据时进一步操作
                        b = new byte[bytes];
                        System.arraycopy(buffer, 0, b, 0, bytes);
                        // The text is decoded with the platform default charset and handed to
                        // getMessageHandler as what = 6 under key "MSG".
                        Message msg = Message.obtain();
                        msg.what = 6;
                        Bundle bundle = new Bundle();
                        bundle.putString("MSG", new String(b));
                        msg.setData(bundle);
                        getMessageHandler.sendMessage(msg);
                        Log.i("看看ConnectThread", "读取到数据:" + new String(b));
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


    private void getFilesToDelete(ArrayList<SmbFile> files, String url) {
        try {
            SmbFile smbFile1 = new SmbFile(url);
            KLog.d("smb", url);
            KLog.d("smb", "beforeFileExists");
            if (smbFile1.exists()) {

                SmbFile[] smbFiles = smbFile1.listFiles();
                KLog.d("smb", "文件数：" + smbFiles.length);
                // Deletes every entry directly under the url, not only images; a failure stops the
                // loop and leaves the remaining entries in place.
                for (int i = 0; i < smbFiles.length; i++) {
                    smbFiles[i].delete();
                }

            }
        } catch (Exception e) {
            KLog.d("smb", "删失败" + e.toString());
            e.printStackTrace();
        }
    }

    byte[] buffer = new byte[1024];
    int bytes;
    private Handler getMessageHandler;
    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<>();
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<>();

    private DuoGuangPuDiXingTuAdapter adapterZuoYan;
    private DuoGuangPuDiXingTuAdapter adapterYouYan;

}
