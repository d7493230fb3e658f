package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.adapter.DuoGuangPuDiXingTuAdapter;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;

public class LieXiDengActivity extends BaseActivity implements View.OnClickListener {
    private LeProxy mLeProxy;
    private String studentId;
    //左右眼
    private RecyclerView rc_zuo_yan;
    private RecyclerView.LayoutManager layoutManagerZuoYan = new GridLayoutManager(this, 3, 1, false);
    private RecyclerView rc_you_yan;
    private RecyclerView.LayoutManager layoutManagerYouYan = new GridLayoutManager(this, 3, 1, false);
    private DuoGuangPuDiXingTuAdapter adapterZuoYan;
    private DuoGuangPuDiXingTuAdapter adapterYouYan;
    Handler handler = new Handler();

    private String mHostIP = "";// 当前的ip
    private String mLastIP = "";//当前ip的格式化后的
    private String SambaIp = "192.168.30.1";
    private SharedPreferences mPreferences;

    private String mWorkOn;
    private String rightPics = "";
    private String leftPics = "";
    private void initData() {
        // The current time in milliseconds serves as studentId for this screen.
        studentId = System.currentTimeMillis() + "";
        // The adapters must exist before the dialog callback calls setRefreshList on them.
        initMyDuoGuangPu();
        Intent intent = getIntent();
        String showRightPics = intent.getStringExtra("pics_right");
        String showLeftPics = intent.getStringExtra("pics_left");

        // The dialog is skipped only when both extras equal "", which is a different case from an
        // extra that is missing.
        if ("".equals(showLeftPics) && "".equals(showRightPics)) {
        } else {
            Dialog dialog = DialogManager.generalYesOrNoDialogAllCofirmCantTouchOutSide(this, new DialogManager.DialogListener() {
                        @Override
                        public void okClick() {
                            ToastUtil.show("请重新上传数据");
                        }

                        @Override
                        public void noClick() {
                            // "仅查看" (view only) loads the images already uploaded; comma-separated
                            // values give one image each. "重新上传" (upload again) only shows a toast
                            // and leaves the lists empty.
                            if (!"".equals(showRightPics)) {
                                rightPics = showRightPics;
                                if (rightPics.contains(",")) {
                                    String[] split = rightPics.split(",");
                                    for (int i = 0; i < split.length; i++) {
                                        DiXingTuBean diXingTuBean = new DiXingTuBean();
                                        diXingTuBean.setTuPianUrl(split[i]);
                                        mDiXingTuYouYanBeans.add(diXingTuBean);
                                    }
                                } else {
                                    DiXingTuBean diXingTuBean = new DiXingTuBean();
                                    diXingTuBean.setTuPianUrl(rightPics);
                                    mDiXingTuYouYanBeans.add(diXingTuBean);
                                }

                            }

                            if (!"".equals(showLeftPics)) {
                                leftPics = showLeftPics;
                                if (leftPics.contains(",")) {
                                    String[] split = leftPics.split(",");
                                    for (int i = 0; i < split.length; i++) {
                                        DiXingTuBean diXingTuBean = new DiXingTuBean();
                                        diXingTuBean.setTuPianUrl(split[i]);
                                        mDiXingTuZuoYanBeans.add(diXingTuBean);
                                    }
                                } else {
                                    DiXingTuBean diXingTuBean = new DiXingTuBean();
                                    diXingTuBean.setTuPianUrl(leftPics);
                                    mDiXingTuZuoYanBeans.add(diXingTuBean);
                                }
                            }

                            adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                            adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);


                        }
                    }, "温馨提示", "您已经上传过当前患者该项目数据，是否需要重新上传？",
                    "重新上传", "仅查看");
            if (!dialog.isShowing()) {
                dialog.show();
            }

        }
    }

    private void initMyDuoGuangPu() {
        adapterYouYan = new DuoGuangPuDiXingTuAdapter(this);
        rc_you_yan.setLayoutManager(layoutManagerYouYan);
        rc_you_yan.setAdapter(adapterYouYan);
        adapterZuoYan = new DuoGuangPuDiXingTuAdapter(this);
        rc_zuo_yan.setLayoutManager(layoutManagerZuoYan);
        rc_zuo_yan.setAdapter(adapterZuoYan);
    }

    private void initEvent() {
        mLeProxy = LeProxy.getInstance();
        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(String msg) {
                Message message = Message.obtain();
                message.what = 6;
                Bundle bundle = new Bundle();
                // Each message from the application listener is handed to getMessageHandler as
                // what = 6 with the text under "MSG".
                bundle.putString("MSG", new String(msg));
                message.setData(bundle);
                getMessageHandler.sendMessage(message);
            }
        });


        getcounnt();

    }

    private void initDeviceChoose() {
        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        // The pcType value defaults to "1" when nothing is stored.
        mWorkOn = mPreferences.getString("pcType", "1");
    }


    private void getSmbFilesSys() {
        String smbUrl = "smb://" + SambaIp + "/share/";
        // The box address from AppNetConfig is used only when it contains "192.168"; any other
        // value falls back to the fixed SambaIp.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")){
            smbUrl = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }

        SmbFile smbFile = null;
        try {
            smbFile = new SmbFile(smbUrl);
            KLog.d("smb", "beforeFileExists");
            if (smbFile.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] smbFiles = smbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                List<SmbFile> topconFiles = new ArrayList<>();
                List<SmbFile> otherFiles = new ArrayList<>();
                for (SmbFile file : smbFiles) {
                    Log.e("看看这个文件名称",  file.getName());

                    // The extension test uses contains rather than endsWith, so any name holding
                    // ".jpg", ".jpeg" or ".png" anywhere counts as an image.
                    if (file.getName().contains(".jpg") || file.getName().contains(".jpeg") || file.getName().contains(".png")) {
                        topconFiles.add(file);
                    } else {
                        otherFiles.add(file);
                    }
                }
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                // On the first scan every image already in the share is deleted without being
                // shown, so images left from an earlier session never reach this patient; only
                // images that appear after that scan are downloaded.
                if (isFirstIn) {
                    for (int i = 0; i < topconFiles.size(); i++) {
                        try {
                            topconFiles.get(i).delete();
                        } catch (Exception ex) {
                        }
                    }
                    isFirstIn = false;
                } else {
                    for (int i = 0; i < topconFiles.size(); i++) {
                        // HashSet.add returns false for a name already seen, so each image name
                        // starts at most one download thread per session; the name is taken out
                        // again only when the copy fails with "cannot access", which lets a later
                        // scan retry it.
                        boolean isExict = fileNameHashSet.add(topconFiles.get(i).getName());
                        if (isExict) {
                            int finalI = i;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    smbSysEyeGet(topconFiles.get(finalI));
                                }
                            }).start();
                        }
                    }

                }

                // Every file that is not a jpg, jpeg or png is deleted on each scan, including the
                // first.
                for (int i = 0; i < otherFiles.size(); i++) {
                    try {
                        otherFiles.get(i).delete();
                    } catch (Exception ex) {
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
        }
    }

    boolean isFirstIn = true;
    HashSet<String> fileNameHashSet = new HashSet<>();
    public void smbSysEyeGet(final SmbFile file) {
        SmbFileInputStream in = null;
        FileOutputStream fo = null;
        String path2 = file.getName();
        // Files land in the app-private "download" directory under their share name.
        String s = getDir("download", MODE_PRIVATE).getAbsolutePath() + File.separator + file.getName();
        Log.e("test", "new thread to" + s);
        try {
            File f = new File(s);
            //如果文件不存在创建这个文件以及其目录
            try {
                if (!f.exists()) {
                    File filec = new File(f.getParent());
                    //创建目录
                    filec.mkdirs();
                    //创建文件
                    f.createNewFile();
                }
            } catch (Exception ex) {
                Log.e("test", "创建新文件异常了");
            }

            in = new SmbFileInputStream(file);
            fo = new FileOutputStream(s);
            // The copy buffer is 1,024,000 bytes, allocated again for each file.
            byte[] bytes = new byte[1024 * 1000];
            int len = 0;
            while ((len = in.read(bytes)) != -1) {
                fo.write(bytes, 0, len);
            }
            fo.flush();
            Log.e("test", "数据写完了");
            // The eye is taken from the file name: a name containing "OS" goes to the left eye,
            // otherwise one containing "OD" goes to the right eye, and a name with neither is
            // downloaded but never shown or uploaded. "OS" is tested first, so a name holding both
            // counts as left.
            if (path2.contains("OS")) {//左眼
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setTuPianUrl(s);
                boolean isHaved = false;
                // This duplicate check compares local paths; the path is built from the file name
                // alone, so a second file with the same name in the share would overwrite the
                // first download.
                for (DiXingTuBean dXtu : mDiXingTuZuoYanBeans) {
                    if (dXtu.getTuPianUrl().equals(s)) {
                        isHaved = true;
                        break;
                    }
                }
                if (!isHaved) {
                    uploadImageYanDiTuLeft(s);
                    // The list is changed on this download thread while the adapter reads it on
                    // the UI thread, and several download threads can add at once.
                    mDiXingTuZuoYanBeans.add(diXingTuBean);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                        }
                    });
                }
            } else if (path2.contains("OD")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setTuPianUrl(s);
                boolean isHaved = false;
                for (DiXingTuBean dXtu : mDiXingTuYouYanBeans) {
                    if (dXtu.getTuPianUrl().equals(s)) {
                        isHaved = true;
                        break;
                    }
                }
                if (!isHaved) {
                    uploadImageYanDiTuRight(s);
                    mDiXingTuYouYanBeans.add(diXingTuBean);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                        }
                    });
                }
            }
        } catch (Exception ex) {
            // Only a failure whose message contains "cannot access" makes the name eligible for
            // another attempt; any other failure leaves the name in the set, so that file is never
            // fetched again in this session.
            if (ex.toString().contains("cannot access")) {
                fileNameHashSet.remove(file.getName());
            }
            Log.e("test", "拷贝远程文件到本地目录失败" + ex.toString());
        } finally {
            Log.e("test", "读写文件finally");
            // The output stream is closed before the input stream; each close has its own try so a
            // failure in one still lets the other close.
            if (fo != null) {
                try {
                    fo.close();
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

    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<>();
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<>();

    public void getcounnt() {
        String deviceName = SPUtil.getString("JIAOMODIXINGTU_TYPE", "");
        EasyFtpUtil.getInstance();
        // Connecting runs on a new thread so the network calls stay off the UI thread; when
        // already connected, the device runnable is posted directly.
        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    KLog.i("result", "还未连接裂隙灯");
                    //尝试连接三次
                    for (int i = 0; i < 3; i++) {
                        KLog.i("result", "第" + i + "次进行尝试连接裂隙灯");
                        EasyFtpUtil.getInstance();
                        if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                            KLog.i("result", "第" + i + "次进行连接便裂隙灯成功");
                            break;
                        }
                        EasyFtpUtil.getInstance();
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                        EasyFtpUtil.getInstance();
                        EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                        try {
                            mHostIP = GetLocalIp.getHostIP();
                            int index = mHostIP.lastIndexOf(".");

                            mLastIP = mHostIP.substring(0, index + 1);
                            mLastIP += "47";
                            Log.i("result", mLastIP);
                            EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                    EasyFtpUtil.getInstance();
                    // After the attempts, the toast is shown only if still unconnected; otherwise
                    // polling starts for the device type saved under JIAOMODIXINGTU_TYPE, and any
                    // other type starts nothing.
                    if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show("当前选择的是：裂隙灯。\n"+
                                        "三次连接裂隙灯都失败了，" +
                                        "请检查手机热点是否已开启，裂隙灯是否连接了手机热点，" +
                                        "是否设置裂隙灯的静态IP为：" + mLastIP +
                                        "，网关为：" +mHostIP+
                                        "，是否打开了ftp站点，是否设置了正确的共享文件夹，是否关闭了防火墙");
                            }
                        });
                    } else if (deviceName.equals("MULE_LEIXIDENG_ML350")) {
                        // The handler was created on the UI thread, so this post puts the runnable
                        // on the main looper even though it is called from the worker thread.
                        handler.postDelayed(CFCXYanDiXiangJiRunnable, 1000);
                    } else if (deviceName.equals("Mediworks_S390H")) {
                        handler.postDelayed(MEIWOYanDiXiangJiRunnable, 1000);
                    }
                }
            }).start();
        } else {
            if (deviceName.equals("MULE_LEIXIDENG_ML350")) {
                handler.postDelayed(CFCXYanDiXiangJiRunnable, 1000);
            } else if (deviceName.equals("Mediworks_S390H")) {
                handler.postDelayed(MEIWOYanDiXiangJiRunnable, 1000);
            }

        }
    }

    private void getMEIWOYanDiXiangJiFiles() {
        EasyFtpUtil.getInstance();
        boolean connected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (connected) {
            readMEIWOYanDiXiangJiFile();
        } else {
            // This check is always true inside the else branch.
            if (!connected) {
                KLog.i("result", "还未连接裂隙灯");
                //尝试连接三次
                for (int i = 0; i < 3; i++) {
                    KLog.i("result", "第" + i + "次进行尝试连接裂隙灯");
                    EasyFtpUtil.getInstance();
                    if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                        KLog.i("result", "第" + i + "次进行连接裂隙灯成功");
                        break;
                    }
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                    try {
                        mHostIP = GetLocalIp.getHostIP();
                        int index = mHostIP.lastIndexOf(".");

                        mLastIP = mHostIP.substring(0, index + 1);
                        mLastIP += "47";
                        EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


                EasyFtpUtil.getInstance();
                // On this path there is no follow-up after a successful reconnect; the file read
                // happens only when the connection was already up on entry.
                if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show("当前选择的是：裂隙灯(美沃S390H)。\n"+
                                    "三次连接裂隙灯都失败了，" +
                                    "请检查手机热点是否已开启，裂隙灯是否连接了手机热点");
                        }
                    });
                }
            }

        }
    }

}
