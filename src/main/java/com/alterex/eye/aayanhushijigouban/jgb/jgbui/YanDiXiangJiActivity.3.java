package com.alterex.eye.aayanhushijigouban.jgb.jgbui;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.DuoGuangPuDiXingTuAdapter;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import jcifs.smb.SmbFile;

public class YanDiXiangJiActivity extends BaseActivity implements View.OnClickListener {
    private String studentId;//学生ID
    private RecyclerView rc_zuo_yan, rc_you_yan;//图片列表

    private DuoGuangPuDiXingTuAdapter adapterZuoYan;//图片列表
    private DuoGuangPuDiXingTuAdapter adapterYouYan;//图片列表


    private LinearLayout linear_view_pager;
    private LinearLayout linearLayout;

    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;


    Handler handler = new Handler();

    private String mHostIP = "";
    private String mLastIP = "";


    private LinearLayout ll_status;//状态

    private TextView tv_pc_connect_status;//状态
    private TextView tv_save, tv_check_detail;
    private TextView r_tv_qiu, r_tv_zhu, l_tv_qiu, l_tv_zhu;
    private EditText r_tv_zhou, l_tv_zhou;
    private RelativeLayout linear2;
    private RelativeLayout linear1;

    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<>();
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<>();

    /**
     * Starts polling for the fundus camera type saved in preferences.
     */
    public void getcounnt() {
        // The stored camera type picks the polling path, and each path starts its runnable after 1
        // second. An unknown or empty type starts no polling at all.
        String string = SPUtil.getString("YAN_DI_XIANG_TYPE", "");
        if (string.equals("SYSEYE_KESTREL3100M")) {
            //SYSEYE_KESTREL3100M
            handler.postDelayed(runnableSyseyeKestrel3100m, 1000);
        } else if (string.equals("MULE_CFCX")) {
            //视见眼底相机-MULE-CFCX
            EasyFtpUtil.getInstance();
            boolean connected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
            if (!connected) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i("result", "还未连接便携式智能眼底相机-CFCX");
                        // Up to three attempts are made, each with a 3 second timeout on port
                        // 2121, so the wait is about 9 seconds at most. This runs on a worker
                        // thread so the UI thread is not blocked while connecting.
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
                                mHostIP = GetLocalIp.getHostIP();
                                int i1 = mHostIP.lastIndexOf(".");
                                mLastIP = mHostIP.substring(0, i1 + 1);
                                mLastIP = mLastIP + "47";
                                EasyFtpUtil.geteasyFtpInstance().connect(mLastIP,
                                        "anonymous",
                                        "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // After the loop the connection is checked once more, because the connect
                        // in the last attempt is not re-checked inside the loop. Polling is
                        // scheduled only on success; otherwise the user is shown the setup details
                        // to check.
                        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show("当前选择的验光仪是：眼底相机CFCX。" + "\n" +
                                            "三次连接眼底相机CFCX都失败了，请检查手机热点是否已开启，眼底相机CFCX是否连接了手机热点，是否设置眼底相机CFCX的静态IP为：" + mLastIP + "，网关为：" + mHostIP + "，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://" + mLastIP + ":2121");
                                }
                            });
                        } else {
                            // handler was created on the UI thread, so the polling runnable runs
                            // there even when it is scheduled from this worker thread.
                            handler.postDelayed(CFCXYanDiXiangJiRunnable, 1000);
                        }

                    }
                }).start();

            } else {
                handler.postDelayed(CFCXYanDiXiangJiRunnable, 1000);
            }
        } else if (string.equals("KANGHUA_APS_AER")) {
            getHostIp();
            Log.e("master500IOLRunnable", mLastIP);
            handler.postDelayed(ydxjByRunnable, 1000);
        }
    }

    private String fileName = "";

    //实时查找共享目录中的新文件
    private void findMaster500NewFileTest() {
        String url = "smb://" + mLastIP + "/share/";
        // A box address in the 192.168 range replaces the default share on the camera host.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }
        try {
            ArrayList<SmbFile> filelist = new ArrayList<>();
            //当是第一次进来
            if (isFirstIn) {
                isFirstIn = false;
                getFilesToDelete(filelist, url);
                return;
            } else {
                getFilesCsv(filelist, url);

            }
            if (filelist.size() <= 0) {
                return;
            }
            if (filelist.size() > 0) {
                for (int j = 0; j < filelist.size(); j++) {
                    // fileName collects every processed name joined together into one string. A
                    // new name that happens to be a substring of that text, for example "a.csv"
                    // when "aa.csv" was seen, is treated as already handled.
                    if (!fileName.contains(filelist.get(j).getName())) {
                        fileName = fileName + filelist.get(j).getName();
                        smbmaster500refliteGet(filelist.get(j));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean isFirstIn = true;


    //****************视见眼底相机-MULE-CFCX----------开始*************************************

    //视见眼底相机-MULE-CFCX
    private void getCFCXYanDiXiangJiFiles() {
        EasyFtpUtil.getInstance();
        boolean connected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        if (connected) {
            readCFCXYanDiXiangJiFile();
        } else if (!connected) {
            KLog.i("result", "还未连接便携式智能眼底相机-CFCX");
            for (int i = 0; i < 3; i++) {
                KLog.i("result", "第" + i + "次进行尝试连接便携式智能眼底相机-CFCX");
                EasyFtpUtil.getInstance();
                connected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
                if (connected) {
                    KLog.i("result", "第" + i + "次进行连接便携式智能眼底相机-CFCX成功");
                    break;
                }
                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                try {
                    mHostIP = GetLocalIp.getHostIP();
                    int i1 = mHostIP.lastIndexOf(".");
                    mLastIP = mHostIP.substring(0, i1 + 1);
                    mLastIP = mLastIP + "47";
                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP,
                            "anonymous",
                            "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This repeats the three-try connect from getcounnt, but synchronously on the caller's
            // thread. When connecting succeeds here, the files are not read in this call; they are
            // read on the next call.
            EasyFtpUtil.getInstance();
            connected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
            if (!connected) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("当前选择的验光仪是：眼底相机CFCX。" + "\n" +
                                "三次连接眼底相机CFCX都失败了，请检查手机热点是否已开启，眼底相机CFCX是否连接了手机热点，是否设置眼底相机CFCX的静态IP为：" + mLastIP + "，网关为：" + mHostIP + "，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://" + mLastIP + ":2121");
                    }
                });
            }
        }
    }

    //视见眼底相机-MULE-CFCX读取文件列表
    public void readCFCXYanDiXiangJiFile() {
        try {
            //ftp类
            EasyFtpUtil.getInstance();
            easyFTP easyFtp = EasyFtpUtil.geteasyFtpInstance();
            boolean ftp = easyFtp.setWorkingDirectory(
                    "/Eye/1/");
            if (ftp) {
                String[] list = easyFtp.listName();
                for (final String s : list) {
                    // Anything in the camera folder that is not a ".jpg" is deleted from the
                    // camera unread, so only pictures are kept for processing.
                    if (!s.contains(".jpg")) {
                        easyFtp.getFtpClient().deleteFile("/Eye/1/" + s);
                        continue;
                    }
                    KLog.i("isEasyFTPConnected", s);

                    // The download folder is per student, so pictures from different students
                    // never share a path. For example, student 15 and picture "a_OS.jpg" give
                    // ".../app_download/15/a_OS.jpg".
                    String studentFolder = getDir("download", 0).getAbsolutePath()
                            + File.separator + studentId;
                    String imagesPath1 = studentFolder + "/" + s;
                    File file = new File(imagesPath1);
                    // The FTP listing supplies the file name, so a name with ".." segments could
                    // resolve outside the student's folder. Such names are skipped before any
                    // local file is created or written.
                    if (!isInsideFolder(new File(studentFolder), file)) {
                        continue;
                    }
                    try {
                        if (!file.exists()) {
                            new File(file.getParent()).mkdirs();
                            file.createNewFile();
                        }
                    } catch (Exception ex) {
                    }

                    easyFtp.downloadFile(
                            "/Eye/1/" + s, imagesPath1);
                    // The name suffix decides the eye. "OS.jpg" goes to the left list and "OD.jpg"
                    // to the right one. Other jpg names are downloaded and then deleted without
                    // being shown or uploaded.
                    if (s.endsWith("OS.jpg")) {
                        DiXingTuBean item = new DiXingTuBean();
                        item.setTuPianUrl(imagesPath1);
                        for (DiXingTuBean diXingTuYouYanBean : mDiXingTuZuoYanBeans) {
                            if (diXingTuYouYanBean.getTuPianUrl().equals(imagesPath1)) {
                                // A picture already in the list ends the whole listing pass, not
                                // just this entry. The remaining names stay on the camera until
                                // the next poll, and this file is not deleted from the FTP folder.
                                return;
                            }
                        }
                        mDiXingTuZuoYanBeans.add(item);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                            }
                        });
                        //上传左侧眼底图片
                        uploadImageYanDiTuLeft(imagesPath1);

                    } else if (s.endsWith("OD.jpg")) {
                        DiXingTuBean item = new DiXingTuBean();
                        item.setTuPianUrl(imagesPath1);
                        for (DiXingTuBean diXingTuYouYanBean : mDiXingTuYouYanBeans) {
                            if (diXingTuYouYanBean.getTuPianUrl().equals(imagesPath1)) {
                                // Same early exit as the left-eye list. A repeated OD picture
                                // stops the pass and leaves this and later files on the camera.
                                return;
                            }
                        }
                        mDiXingTuYouYanBeans.add(item);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                            }
                        });

                        //上传右侧眼底图片
                        uploadImageYanDiTuRight(imagesPath1);
                    }
                    // The remote copy is removed only after it has been downloaded and added or
                    // uploaded. The next listing then holds only new pictures.
                    boolean b = easyFtp.getFtpClient().deleteFile("/Eye/1/" + s);
                    KLog.i("isEasyFTPConnected", "delete result " + b);
                }
            }

            KLog.i("isEasyFTPConnected", "ftp is " + ftp);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Returns true only when the file's canonical path lies under the folder's canonical path. The
     * separator is appended so that a sibling folder whose name merely starts with the same text,
     * such as "12" beside "123", does not count as inside. Any IOException while resolving either
     * path counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }

    //****************视见眼底相机-MULE-CFCX----------结束*************************************


    private void initViews() {
        findViewById(R.id.linear1_back).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("检查情况");
        tv_pc_connect_status = findViewById(R.id.tv_pc_connect_status);
        ll_status = findViewById(R.id.ll_status);
        ll_status.setOnClickListener(this);
        tv_check_detail = findViewById(R.id.tv_check_detail);
        tv_check_detail.setOnClickListener(this);
        tv_save = findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);

        r_tv_qiu = findViewById(R.id.r_tv_k1);
        l_tv_qiu = findViewById(R.id.l_tv_k1);
        r_tv_zhu = findViewById(R.id.r_tv_k2);
        l_tv_zhu = findViewById(R.id.l_tv_k2);
        // The right axis field is bound to the view id named for the left, and the left field to
        // the one named for the right. Keep this pairing in mind when reading or writing these
        // fields.
        r_tv_zhou = findViewById(R.id.et_l_zhou_wei);
        l_tv_zhou = findViewById(R.id.et_r_zhou_wei);

        id_view_pager = findViewById(R.id.view_pager);
        id_view_pager2 = findViewById(R.id.view_pager2);

        linearLayout = findViewById(R.id.id_linear_view_pager);
        linear_view_pager = findViewById(R.id.linear_view_pager);

        linear2 = findViewById(R.id.linear2);
        linear1 = findViewById(R.id.linear1);
        r_tv_qiu.setOnClickListener(this);
        l_tv_qiu.setOnClickListener(this);
        r_tv_zhu.setOnClickListener(this);
        l_tv_zhu.setOnClickListener(this);
        r_tv_zhou.setOnClickListener(this);
        l_tv_zhou.setOnClickListener(this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
        rc_zuo_yan = findViewById(R.id.rc_zuo_yan);
        rc_you_yan = findViewById(R.id.rc_you_yan);
    }


}
