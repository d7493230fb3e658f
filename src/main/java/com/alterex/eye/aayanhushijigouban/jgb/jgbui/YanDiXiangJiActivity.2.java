package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.DuoGuangPuDiXingTuAdapter;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;
import org.greenrobot.eventbus.EventBus;

/**
 * Screen for left-eye (OS) and right-eye (OD) images. Images are pulled from an SMB share into
 * private storage and listed in two 3-column grids.
 */
public class YanDiXiangJiActivity extends BaseActivity implements View.OnClickListener {

    InputMethodManager imm;
    private SharedPreferences mPreferences;
    private String mWorkOn;
    private String SambaIp = "192.168.30.1";              //samba搭建的ip
    private LeProxy mLeProxy;
    private String studentId;

    private RecyclerView rc_you_yan;
    private DuoGuangPuDiXingTuAdapter adapterYouYan;
    private RecyclerView.LayoutManager layoutManagerYouYan = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<>();

    private RecyclerView rc_zuo_yan;
    private DuoGuangPuDiXingTuAdapter adapterZuoYan;
    private RecyclerView.LayoutManager layoutManagerZuoYan = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<>();

    private String rightPics = "";
    private String leftPics = "";

    Runnable meiwoRunnable = new Runnable() {
        @Override
        public void run() {
            addPatient();
        }
    };
    Handler myhandler = new Handler();
    private long SCAN_PERIOD = 2000L;
    private Runnable getPatientRunnable = new Runnable() {
        @Override
        public void run() {
            getPatient();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yan_di_xiang_ji);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EventBus.getDefault().register(this);
        initViews();
        initData();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initData1();
        initData2();
    }


    private void initData() {
        studentId = System.currentTimeMillis() + "";

        initMyDuoGuangPu();

        Intent intent = getIntent();
        String showRightPics = intent.getStringExtra("pics_right");
        String showLeftPics = intent.getStringExtra("pics_left");
        // A dialog appears when either extra is not an empty string. That includes a missing
        // extra, because a null extra is also not equal to "".
        if (!"".equals(showLeftPics) || !"".equals(showRightPics)) {
            // "重新上传" (okClick) only shows a toast and leaves both lists empty. "仅查看" (noClick)
            // fills the grids from the passed-in paths.
            Dialog dialog = DialogManager.generalYesOrNoDialogAllCofirmCantTouchOutSide(this, new DialogManager.DialogListener() {
                @Override
                public void okClick() {
                    ToastUtil.show("请重新上传数据");

                }

                @Override
                public void noClick() {
                    if (!"".equals(showRightPics)) {
                        rightPics = showRightPics;
                        // The value is a comma-separated list of paths, e.g. "a.jpg,b.jpg" becomes
                        // two items. A value with no comma becomes one item. String.split drops
                        // trailing empty entries, so "a.jpg," also yields one item.
                        if (rightPics.contains(",")) {
                            String[] split = rightPics.split(",");
                            for (int i = 0; i < split.length; i++) {
                                DiXingTuBean diXingTuBean = new DiXingTuBean();
                                String s = split[i];
                                diXingTuBean.setTuPianUrl(s);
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
                                String s = split[i];
                                diXingTuBean.setTuPianUrl(s);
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
            }, "温馨提示", "您已经上传过当前患者该项目数据，是否需要重新上传？", "重新上传", "仅查看");
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

    }

    /**
     * This must run before the dialog's noClick can call setRefreshList, since both adapters are
     * created here.
     */
    private void initMyDuoGuangPu() {
        adapterYouYan = new DuoGuangPuDiXingTuAdapter(this);
        rc_you_yan.setLayoutManager(layoutManagerYouYan);
        rc_you_yan.setAdapter(adapterYouYan);

        adapterZuoYan = new DuoGuangPuDiXingTuAdapter(this);
        rc_zuo_yan.setLayoutManager(layoutManagerZuoYan);
        rc_zuo_yan.setAdapter(adapterZuoYan);

    }

    /**
     * Messages from the application listener are forwarded to getMessageHandler with what = 6 and
     * the text under the key "MSG".
     */
    private void initEvent() {
        mLeProxy = LeProxy.getInstance();
        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(String msg) {
                Message message = Message.obtain();
                message.what = 6;
                Bundle bundle = new Bundle();
                bundle.putString("MSG", new String(msg));
                message.setData(bundle);
                getMessageHandler.sendMessage(message);
            }
        });
        getcounnt();
    }

    /***判断是哪个设备**/
    private void initDeviceChoose() {
        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        mWorkOn = mPreferences.getString("pcType", "1");
    }


    // On the first scan the images already on the share are deleted instead of copied
    boolean isFirstIn = true;
    /**
     * Names of images already handed to a copy thread. add() returns false for a duplicate, so
     * each name is copied at most once unless it is removed again after a "cannot access" failure.
     */
    HashSet<String> fileNameHashSet = new HashSet<>();

    /**
     * Picks the share address. The box address from AppNetConfig wins only when it contains
     * "192.168"; otherwise SambaIp is used.
     */
    private void getSmbFilesSys() {
        String mfile = "smb://" + SambaIp + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            mfile = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }
        try {
            SmbFile smbPath = new SmbFile(mfile);
            KLog.d("smb", "beforeFileExists");
            if (smbPath.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = smbPath.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                final List<SmbFile> topconFiles = new ArrayList<>();
                List<SmbFile> unUsedFiles = new ArrayList<>();
                for (SmbFile file : files) {
                    Log.e("看看这个文件名称", file.getName());
                    // The test is a substring match, not a suffix match, so a name such as
                    // "x.jpg.tmp" also counts as an image. Everything else is deleted below on
                    // every scan.
                    if (file.getName().contains(".jpg") || file.getName().contains(".jpeg") || file.getName().contains(".png")) {
                        topconFiles.add(file);
                    } else {
                        unUsedFiles.add(file);
                    }
                }
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                // The first scan deletes leftover images from earlier sessions, so only images
                // that appear afterwards are copied. After that one scan the flag stays false.
                if (isFirstIn) {
                    for (int i = 0; i < topconFiles.size(); i++) {
                        try {
                            // A failed delete is ignored, so the file may still be listed on the
                            // next scan. It is then copied, because its name was never added to
                            // the set.
                            topconFiles.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                    isFirstIn = false;
                } else {
                    for (int i = 0; i < topconFiles.size(); i++) {
                        //去除掉已经存在的文件，一遍不重复拷贝
                        if (fileNameHashSet.add(topconFiles.get(i).getName())) {
                            final int finalI = i;
                            // Each new image is copied on its own thread. Several threads can
                            // therefore append to the same bean lists at the same time as the UI
                            // thread reads them.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    smbSysEyeGet(topconFiles.get(finalI));
                                }
                            }).start();
                        }
                    }
                }
                for (int i = 0; i < unUsedFiles.size(); i++) {
                    try {
                        unUsedFiles.get(i).delete();
                    } catch (Exception e) {

                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
        }

    }

    public void smbSysEyeGet(final SmbFile item) {
        String fileName = item.getName();
        // The local copy keeps the remote file name inside the app's private "download" directory.
        // A file with the same name is overwritten.
        String filePath = getDir("download", MODE_PRIVATE).getAbsolutePath() + File.separator + item.getName();
        Log.e("test", "new thread to" + filePath);
        SmbFileInputStream is = null;
        FileOutputStream fos = null;

        try {
            File file = null;
            file = new File(filePath);
            try {
                if (!file.exists()) {
                    File filexx = new File(file.getParent());
                    filexx.mkdirs();
                    file.createNewFile();
                }
            } catch (Exception e) {
                Log.e("test", "创建新文件异常了");
            }

            is = new SmbFileInputStream(item);
            fos = new FileOutputStream(filePath);
            // The read buffer is 1,024,000 bytes, about 1 MB.
            byte[] buffer = new byte[1024 * 1000];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            Log.e("test", "数据写完了");

            // The side is taken from the file name. A name containing "OS" goes to the left eye
            // and is checked first, so a name containing both "OS" and "OD" is treated as left. A
            // name with neither is copied but never shown or uploaded.
            if (fileName.contains("OS")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setTuPianUrl(filePath);
                // If the path is already listed, the method returns before the upload. The finally
                // block still closes both streams.
                for (DiXingTuBean mDiXingTuZuoYanBean : mDiXingTuZuoYanBeans) {
                    if (mDiXingTuZuoYanBean.getTuPianUrl().equals(filePath)) {
                        return;
                    }
                }
                // The upload is started before the item is added to the list and before the grid
                // is refreshed on the UI thread.
                uploadImageYanDiTuLeft(filePath);
                mDiXingTuZuoYanBeans.add(diXingTuBean);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                    }
                });
            } else if (fileName.contains("OD")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setTuPianUrl(filePath);
                for (DiXingTuBean mDiXingTuYouYanBean : mDiXingTuYouYanBeans) {
                    if (mDiXingTuYouYanBean.getTuPianUrl().equals(filePath)) {
                        return;
                    }
                }
                uploadImageYanDiTuRight(filePath);
                mDiXingTuYouYanBeans.add(diXingTuBean);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                    }
                });
            }

        } catch (Exception e) {
            // Only an error whose text contains "cannot access" frees the name so a later scan
            // retries the copy. Any other failure leaves the name in the set, and that file is not
            // retried.
            if (e.toString().contains("cannot access")) {
                fileNameHashSet.remove(item.getName());
            }
            Log.e("test", "拷贝远程文件到本地目录失败" + e.toString());
        } finally {
            Log.e("test", "读写文件finally");
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }



}
