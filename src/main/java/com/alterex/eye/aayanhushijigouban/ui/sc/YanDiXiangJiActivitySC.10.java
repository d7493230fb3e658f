package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.DuoGuangPuDiXingTuAdapter;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToolUtil;
import com.alterex.eye.aayanhushijigouban.wl.INotice;
import com.alterex.eye.aayanhushijigouban.wl.WLBean;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.socks.library.KLog;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;
import org.greenrobot.eventbus.EventBus;

public class YanDiXiangJiActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private TextView ip_address_text;
    private TextView l_tv_qiu;

    private TextView l_tv_zhu;
    private EditText l_tv_zhou;
    private TextView r_tv_qiu;

    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    Handler handler=new Handler();

    private DuoGuangPuDiXingTuAdapter adapterYouYan;
    private DuoGuangPuDiXingTuAdapter adapterZuoYan;


    private String SambaIp = "192.168.30.1";

    private String mHostIP = "";
    private String mLastIP = "";

    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<DiXingTuBean>();
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<DiXingTuBean>();

    Runnable MLCSVXRunnable;
    Runnable CFCXYanDiXiangJiRunnable;
    Runnable runnableSyseyeKestrel3100m;
    boolean isFirstIn;


    HashSet<String> fileNameHashSet;
    private ShowDialogUtil mShowDialogUtil;
    Runnable ydxjByRunnable;

    private void getSmbFilesSys() {
        String remoteUrl = "smb://" + SambaIp + "/share/";
        // The configured box address replaces the default share host only when it looks like a
        // 192.168 LAN address.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168"))
            remoteUrl = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        try {
            SmbFile shareFile = new SmbFile(remoteUrl);
            KLog.d("smb", "beforeFileExists");
            if (shareFile.exists()) {
                KLog.d("smb", "FileExists");
                final SmbFile listFile[] = shareFile.listFiles();
                KLog.d("smb", "file.listFiles():" + listFile.length);
                List<SmbFile> topconFiles = new ArrayList<SmbFile>();
                List<SmbFile> otherFiles = new ArrayList<SmbFile>();
                for (int j = 0; j < listFile.length; j++) {
                    final SmbFile theSmbFile = listFile[j];
                    Log.e("看看这个文件名称", theSmbFile.getName());
                // The extension check uses contains rather than endsWith, so any name holding
                // ".jpg", ".jpeg" or ".png" anywhere counts as an image.
                if (theSmbFile.getName().contains(".jpg") || theSmbFile.getName().contains(".jpeg") || theSmbFile.getName().contains(".png")) {
                    topconFiles.add(theSmbFile);
                } else {
                    otherFiles.add(theSmbFile);
                }
                }
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                // The first poll after entering only clears out images left on the share by
                // earlier sessions, without downloading them, so old pictures never show up in the
                // lists.
                if (isFirstIn) {
                    // 第一次进来把之前的文件全删除
                    for (int i = 0; i < topconFiles.size(); i++) {
                        try {
                            topconFiles.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                    isFirstIn = false;
                } else {
                    for (int i = 0; i < topconFiles.size(); i++) {
                        // HashSet.add returns false for a name already seen, so each image is
                        // downloaded at most once per session. A failed download can remove its
                        // name again to allow a retry.
                        if (fileNameHashSet.add(topconFiles.get(i).getName())) {
                            // The loop index is copied into a final local so that the anonymous
                            // Runnable can capture it.
                            final int finalI = i;
                            // Each new image is copied on its own thread, so the polling caller is
                            // not blocked by SMB reads. Several copies may run at once and append
                            // to the shared bean lists.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    smbSysEyeGet(topconFiles.get(finalI));
                                }
                            }).start();
                        }
                    }
                }
                // Files that are not .jpg, .jpeg or .png are deleted from the share on every poll,
                // including the first one.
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

    /**
     * Copies one remote SMB file into the app-private "download" directory, then adds it to the
     * left-eye list if the name contains "OS" or to the right-eye list if it contains "OD". Names
     * with neither are copied but not listed.
     */
    public void smbSysEyeGet(SmbFile sf) {
        String shareName = sf.getName();
        String localFile = getDir("download", MODE_PRIVATE).getAbsolutePath() + File.separator + sf.getName();
        Log.e("test", "new thread to" + localFile);
        SmbFileInputStream in = null;
        FileOutputStream out = null;
        try {
            // 创建新文件
            File file = new File(localFile);
            try {
                if (!file.exists()) {
                    File file1 = new File(file.getParent());
                    file1.mkdirs();
                    file.createNewFile();
                }
            } catch (Exception e) {
                Log.e("test", "创建新文件异常了");
            }
            in = new SmbFileInputStream(sf);
            out = new FileOutputStream(localFile);
            int len;//每次读取的字节长度
            // The buffer holds 1,024,000 bytes (1024 * 1000), so one read can hold about a
            // megabyte of image data.
            int offset = 1024 * 1000;
            byte[] buffer = new byte[offset];
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);//每次读取之后，写进本地文件
            }
            out.flush();
            Log.e("test", "数据写完了");
            // 刷新 page 中的 list 如果已经再 list 中则不再添加
            if (shareName.contains("OS")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setTuPianUrl(localFile);
                // Returning when the path is already listed keeps duplicates out of the list. The
                // finally block still runs and closes both streams.
                for (DiXingTuBean diXingTuBean1 : mDiXingTuZuoYanBeans) {
                    if (diXingTuBean1.getTuPianUrl().equals(localFile)) {
                        return;
                    }
                }
                mDiXingTuZuoYanBeans.add(diXingTuBean);
                // The adapter is refreshed on the UI thread because this method runs on a worker
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                    }
                });
            } else if (shareName.contains("OD")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setTuPianUrl(localFile);
                for (DiXingTuBean diXingTuBean1 : mDiXingTuYouYanBeans) {
                    if (diXingTuBean1.getTuPianUrl().equals(localFile)) {
                        return;
                    }
                }
                mDiXingTuYouYanBeans.add(diXingTuBean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                    }
                });
            }
        } catch (Exception e) {
            // Only a "cannot access" failure frees the name in the set, so a later poll retries
            // that file. Any other failure leaves the name marked and the file is never fetched
            // again.
            if (e.toString().contains("cannot access")) {
                fileNameHashSet.remove(sf.getName());
            }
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

    /**
     * Starts data collection for the device type stored in SPUtil under "JIAOMODIXINGTU_TYPE".
     * SYSEYE_KESTREL3100M and MULE_CFCX return early. KANGHUA_APS_AER and all other types fall
     * through to the refractometer choice stored in the "data" preferences under "pcType".
     */
    public void getcounnt() {
        String type = SPUtil.getString("JIAOMODIXINGTU_TYPE", "");
        if (type.equals("SYSEYE_KESTREL3100M")) {
            handler.postDelayed(runnableSyseyeKestrel3100m,1000);
            return;
        } else if (type.equals("MULE_CFCX")) {
            EasyFtpUtil.getInstance();
            // When already connected, the retry thread is skipped and polling starts after 1
            // second.
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i("result", "还未连接便携式智能眼底相机-CFCX");
                        // Up to three connection attempts are made, stopping early once the FTP
                        // client reports it is connected. Each attempt uses port 2121 and a 3000
                        // ms connect timeout.
                        for (int i = 0; i < 3; i++) {
                            KLog.i("result", "第" + i + "次进行尝试连接便携式智能眼底相机-CFCX");
                            EasyFtpUtil.getInstance();
                            if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                                KLog.i("result", "第" + i + "次进行连接便携式智能眼底相机-CFCX成功");
                                break;
                            }
                            EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                            EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                            try {
                                mHostIP = GetLocalIp.getHostIP192Dot168();
                                int iii = mHostIP.lastIndexOf(".");
                                mLastIP = mHostIP.substring(0, iii + 1);
                                mLastIP += "47";
                                EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // After three failed attempts a dialog lists the expected static IP,
                        // gateway and FTP URL. Polling starts only after a connection succeeds.
                        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, "当前选择的验光仪是：眼底相机CFCX。\n" +
                                            "三次连接眼底相机CFCX都失败了，请检查手机热点是否已开启，眼底相机CFCX是否连接了手机热点，是否设置眼底相机CFCX的静态IP为："
                                            + mLastIP + "，网关为："
                                            + mHostIP + "，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://" + mLastIP + ":2121", "重要信息");
                                }
                            });
                        } else {
                            handler.postDelayed(CFCXYanDiXiangJiRunnable, 1000);
                        }
                    }
                }).start();
            } else {
                handler.postDelayed(CFCXYanDiXiangJiRunnable, 1000);
            }
            return;
        } else if (type.equals("KANGHUA_APS_AER")) {
            // getHostIp is called before scheduling ydxjByRunnable, so mLastIP is filled in before
            // the runnable runs.
            getHostIp();
            Log.e("master500IOLRunnable", mLastIP);
            handler.postDelayed(ydxjByRunnable, 1000);
        }
        SharedPreferences perpreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        String pcType = perpreferences.getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么", pcType);
        if (pcType.equals("7")) {
            EApplication.getInstance().startWlThread();
        } else if (pcType.equals("8")) {
            EApplication.getInstance().startWlThread();
            // Type "8" also shows the phone's own IP, so the device can be pointed at it.
            ip_address_text.setText(ToolUtil.getHostIP());
        } else if (pcType.equals("20")) {
            // Type "20" only posts an event here; the handling happens wherever that event is
            // subscribed.
            EventBus.getDefault().post(new CommonEvent("WEI_LUN_2", "WEI_LUN_2"));
        } else if (pcType.equals("ML_CVSX")) {
            EasyFtpUtil.getInstance();
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i("result", "还未连接目乐CSVX");
                        for (int i = 0; i < 3; i++) {
                            KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                            EasyFtpUtil.getInstance();
                            if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                                KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                                break;
                            }
                            EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                            EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                            try {
                                // Unlike the CFCX branch, this uses GetLocalIp.getHostIP rather
                                // than getHostIP192Dot168 to find the base address.
                                mHostIP = GetLocalIp.getHostIP();
                                int iii = mHostIP.lastIndexOf(".");
                                mLastIP = mHostIP.substring(0, iii + 1);
                                mLastIP += "47";
                                EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        EasyFtpUtil.getInstance();
                        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, "当前选择的验光仪是：眼底相机CFCX。\n" +
                                            "三次连接眼底相机CFCX都失败了，请检查手机热点是否已开启，眼底相机CFCX是否连接了手机热点，是否设置眼底相机CFCX的静态IP为："
                                            + mLastIP + "，网关为："
                                            + mHostIP + "，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://" + mLastIP + ":2121", "重要信息");
                                }
                            });
                        } else {
                            handler.postDelayed(MLCSVXRunnable, 1000);
                        }
                    }
                }).start();
            } else {
                handler.postDelayed(MLCSVXRunnable, 1000);
            }
        } else if (pcType.equals("WL_SL_100")) {
            // A new listener is registered on the shared server thread each time this branch runs,
            // before start is called.
            WL_SL_100_ServerThread wl_SL_100_ServerThread = WL_SL_100_ServerThread.getInstance();
            wl_SL_100_ServerThread.register(new INotice() {
                @Override
                public void notice(WLBean wl_SL_100, Exception e) {
                    // When the callback carries an exception, only an error dialog is shown and no
                    // fields are changed.
                    if (e != null) {
                        mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, "收到的数据异常，请重新测量或传输或手动输入", "收到异常数据");
                        return;
                    }
                    KLog.d("WL_SL_100", "回调：" + new Gson().toJson(wl_SL_100));
                    // The callback may arrive off the main thread, so the text views are updated
                    // through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the first item of the received data is used. R values fill the
                            // right-eye fields and L values fill the left-eye fields.
                            r_tv_qiu.setText(wl_SL_100.getData().getItems().get(0).getRDS());
                            l_tv_qiu.setText(wl_SL_100.getData().getItems().get(0).getLDS());
                            r_tv_zhu.setText(wl_SL_100.getData().getItems().get(0).getRDC());
                            l_tv_zhu.setText(wl_SL_100.getData().getItems().get(0).getLDC());
                            r_tv_zhou.setText(wl_SL_100.getData().getItems().get(0).getRAxis());
                            l_tv_zhou.setText(wl_SL_100.getData().getItems().get(0).getLAxis());
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                        }
                    });
                }
            });
            wl_SL_100_ServerThread.start();
        }
    }
}
