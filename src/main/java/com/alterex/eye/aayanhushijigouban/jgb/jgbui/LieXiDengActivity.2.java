package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.alterex.eye.aayanhushijigouban.model.PicsDataParams;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.LianJieSheBeiActivity;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class LieXiDengActivity extends BaseActivity implements View.OnClickListener {
    private DuoGuangPuDiXingTuAdapter adapterYouYan;
    private DuoGuangPuDiXingTuAdapter adapterZuoYan;
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private ImageView[] imageViews;
    private ImageView[] imageViews2;
    InputMethodManager imm;
    private boolean ischeckl;
    private boolean ischeckr;
    private boolean iszhulclick;
    private TextView l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private RelativeLayout linear1;
    private RelativeLayout linear2;
    private LinearLayout linearLayout;
    private LinearLayout linear_view_pager;
    private LinearLayout ll_status;
    private easyFTP mMFtp;
    private TextView r_tv_qiu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;
    private RecyclerView rc_you_yan;
    private RecyclerView rc_zuo_yan;
    private String studentId;
    private TextView tv_check_detail;
    private TextView tv_pc_connect_status;
    private TextView tv_save;
    int fileNameAmount = 0;
    String value = "";
    private String mHostIP = "";
    private String mLastIP = "";
    private boolean iszhurclick = false;
    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<>();
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<>();
    private String rightPics = "";
    private String leftPics = "";

    boolean isFirstIn = true;
    HashSet<String> fileNameHashSet = new HashSet<>();

    public void readMEIWOYanDiXiangJiFile() {
        try {
            KLog.i("result", "开始读取");
            mMFtp = EasyFtpUtil.geteasyFtpInstance();
            boolean setWorkingDirectory = mMFtp.setWorkingDirectory("/");
            KLog.i("result", "setWorkingDirectory结果是:" + setWorkingDirectory);
            if (!setWorkingDirectory) {
                KLog.i("isEasyFTPConnected", "ftp is " + setWorkingDirectory);
                return;
            }

            KLog.i("result", "开始list文件");
            mMFtp.getFtpClient().enterLocalPassiveMode();
            String[] fileNames = mMFtp.listName();
            KLog.i("result", "文件名是:" + Arrays.toString(fileNames));
            KLog.i("result", "文件数量：" + fileNames.length);

            // The first listing only records a baseline. Files already on the server when polling
            // starts are put into the set and never downloaded, so only files added later are
            // picked up.
            if (isFirstIn) {
                //定义初始值，用于后续判断是否有新文件
                fileNameAmount = fileNames.length;
                for (String e:fileNames){
                    fileNameHashSet.add(e);
                }
                isFirstIn=false;
            }

            //记录的文件数大于或等于当前ftp服务的文件数时，没有新文件
            if(fileNameAmount>=fileNames.length){
                //重置fileNameAmount
                fileNameAmount = fileNames.length;
                return;
            }

            for (String s:fileNames){
                // HashSet.add returns true only for a name not seen before, so each name is
                // handled at most once. It is marked as seen before any download, so a failed
                // download is not retried on a later poll.
                if(fileNameHashSet.add(s)){
                    //本地保存路径：应用目录下按学生id建文件夹
                    String studentDir = getDir("swDownload", Context.MODE_PRIVATE).getAbsolutePath() +File.separator + studentId;
                    String storepath = studentDir + "/" + s;
                    // Names come straight from the FTP listing. Any name that would resolve
                    // outside this student's folder is skipped and never downloaded.
                    if (!isInsideDir(new File(studentDir), new File(storepath))) {
                        continue;
                    }
                    //左眼图片
                    if (s.endsWith("OS.jpg")) {
                        //创建图片实体类便于RVADAPTER处理
                        DiXingTuBean diXingTuBean = new DiXingTuBean();
                        //图片路径下载的本地路径
                        diXingTuBean.setTuPianUrl(storepath);
                        //如果已经有了同样的图片文件，不应重复添加
                        boolean b = false;
                        //判断列表里是否已有这张图片地址
                        for(DiXingTuBean updataDiXing:mDiXingTuZuoYanBeans){
                            if(updataDiXing.getTuPianUrl().equals(storepath)){
                                b=true;
                                break;
                            }
                        }
                        if(b){
                            continue;
                        }
                        File file = new File(storepath);
                        // Creates the parent folders and an empty file before the download.
                        // Failures are swallowed, so a missing file only shows up later as an
                        // empty or broken image.
                        try {
                            if (!file.exists()) {
                                File dir = new File(file.getParent());
                                dir.mkdirs();
                                file.createNewFile();
                            }
                        } catch (Exception e) {
                        }
                        //下载左眼图片
                        mMFtp.downloadFile("/" + s, storepath);
                        mDiXingTuZuoYanBeans.add(diXingTuBean);
                        uploadImageYanDiTuLeft(storepath);
                        //右眼图片
                    } else if (s.endsWith("OD.jpg")) {
                        DiXingTuBean diXingTuBean = new DiXingTuBean();
                        diXingTuBean.setTuPianUrl(storepath);
                        boolean b = false;
                        for(DiXingTuBean updataDiXing:mDiXingTuYouYanBeans){
                            if(updataDiXing.getTuPianUrl().equals(storepath)){
                                b=true;
                                break;
                            }
                        }
                        if(b){
                            continue;
                        }
                        File file = new File(storepath);
                        //建立对应的本地路径
                        try {
                            if (!file.exists()) {
                                File dir = new File(file.getParent());
                                dir.mkdirs();
                                file.createNewFile();
                            }
                        } catch (Exception e) {
                        }
                        //下载右眼图片
                        mMFtp.downloadFile("/" + s, storepath);
                        mDiXingTuYouYanBeans.add(diXingTuBean);
                        uploadImageYanDiTuRight(storepath);
                    }
                    //读完一次后需要进行更新
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //刷新左右眼图片列表
                            adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                            adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                        }
                    });
                    // Only one new file is handled per call. Other new files stay out of the set
                    // and are picked up on later calls, as long as the count check still sees
                    // growth.
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i("result", "有错：" + e.getMessage());
            // Any exception in listing, downloading or uploading ends this poll with a toast. No
            // state is rolled back, so names already added to the set stay marked as seen.
            ToastUtil.show("连接遇到了异常，请将本APP程序杀死重新进入");
        }
    }

    /**
     * Reads only when the shared FTP client is connected. Otherwise it makes up to three attempts
     * to reach the device, then tells the user if the client still is not connected.
     */
    private void getCFCXYanDiXiangJiFiles() {
        //判断FTP客户端是否连接,没连接尝试别的ip
        boolean mIsEasyFTPConnected = (EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected());
        if (mIsEasyFTPConnected) {
            readCFCXYanDiXiangJiFile();
            //如果没有连上，尝试连接，总共尝试三次
        } else if (!mIsEasyFTPConnected) {
            KLog.i("result", "还未连接便携式智能眼底相机-CFCX");
            // Each pass checks first and breaks once connected, so a successful connect on one
            // pass is noticed at the start of the next. A connect on the third pass is picked up
            // by the check after the loop. This method never reads files after reconnecting; only
            // a later call does.
            for (int i = 0; i < 3; i++) {
                KLog.i("result", "第" + i + "次进行尝试连接便携式智能眼底相机-CFCX");
                boolean mTempIsEasyFTPConnected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
                if (mTempIsEasyFTPConnected) {
                    KLog.i("result", "第" + i + "次进行连接便携式智能眼底相机-CFCX成功");
                    break;
                } else {
                    //设置端口为2121
                    EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                    //设置连接超时为3秒
                    EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                    //获取ip地址
                    try {
                        mHostIP = GetLocalIp.getHostIP();
                        //取到IP的网段前缀，末位换成47
                        int j = mHostIP.lastIndexOf(".");
                        mLastIP = mHostIP.substring(0, j + 1);
                        mLastIP = mLastIP + "47";
                        //连接FTP服务器
                        EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            //三次都未连接成功则提示
            boolean isConnect = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
            if (!isConnect) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("当前选择的是：裂隙灯（目乐）。\n三次连接都失败了，请检查手机热点是否已开启，裂隙灯是否连接了手机热点");
                    }
                });
            }
        }
    }

    public void readCFCXYanDiXiangJiFile() {
        try {

            KLog.i("result", "开始读取");
            mMFtp = EasyFtpUtil.geteasyFtpInstance();
            boolean setWorkingDirectory = mMFtp.setWorkingDirectory("/");
            KLog.i("result", "setWorkingDirectory结果是:" + setWorkingDirectory);
            //判断是否有setWorkingDirectory，有就进行读取，没有就返回
            if (!setWorkingDirectory) {
                KLog.i("isEasyFTPConnected", "ftp is " + setWorkingDirectory);
                return;
            }

            KLog.i("result", "开始list文件");
            mMFtp.getFtpClient().enterLocalPassiveMode();
            String[] fileNames = mMFtp.listName();
            KLog.i("result", "文件名是:" + Arrays.toString(fileNames));
            KLog.i("result", "文件数量：" + fileNames.length);


            //定义初始值，用于后续判断是否有新文件
            if (isFirstIn) {
                fileNameAmount = fileNames.length;
                for (String e:fileNames){
                    fileNameHashSet.add(e);
                }
                isFirstIn=false;
            }

            //记录的文件数大于或等于当前ftp服务的文件数时，没有新文件
            if(fileNameAmount>=fileNames.length){
                //重置fileNameAmount
                fileNameAmount = fileNames.length;
                return;
            }

            for (String s:fileNames){
                // Only the first unseen name is taken as the folder to read. If the count grew but
                // every name is already in the set, value keeps the folder from the previous call
                // and that folder is listed again.
                if(fileNameHashSet.add(s)){
                    value = s;
                    break;
                }
            }

            //裂隙灯的图片在文件夹里，所以先进入文件夹
            boolean setWorkingDirectory1 = mMFtp.setWorkingDirectory("/" + value + "/");
            if (!setWorkingDirectory1) {
                return;
            }
            String[] innerfiles = mMFtp.listName();

            for (String s : innerfiles) {
                //本地保存路径：应用目录下按学生id建文件夹
                String studentDir = getDir("downloadLieXiDeng", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + studentId;
                String storepath = studentDir + "/" + s;
                // Same containment check as for the top-level listing. Inner file names are joined
                // onto the local path without other filtering.
                if (!isInsideDir(new File(studentDir), new File(storepath))) {
                    continue;
                }
                //左眼图片
                if (s.endsWith("OS.jpg")) {
                    //创建图片实体类便于RVADAPTER处理
                    DiXingTuBean diXingTuBean = new DiXingTuBean();
                    //图片路径下载的本地路径
                    diXingTuBean.setTuPianUrl(storepath);
                    //如果已经有了同样的图片文件，不应重复添加
                    boolean b = false;
                    //判断列表里是否已有这张图片地址
                    for (DiXingTuBean updataDiXing : mDiXingTuZuoYanBeans) {
                        if (updataDiXing.getTuPianUrl().equals(storepath)) {
                            b = true;
                            break;
                        }
                    }
                    if (b) {
                        continue;
                    }
                    //建立对应的本地路径
                    File file = new File(storepath);
                    try {
                        if (!file.exists()) {
                            File dir = new File(file.getParent());
                            dir.mkdirs();
                            file.createNewFile();
                        }
                    } catch (Exception e) {
                    }
                    //下载左眼图片
                    mMFtp.downloadFile("/" + value + "/" + s, storepath);
                    mDiXingTuZuoYanBeans.add(diXingTuBean);
                    // Each image refreshes only its own eye's list. Unlike the other reader, the
                    // refresh is queued before the upload call.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //刷新左眼图片列表
                            adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                        }
                    });
                    uploadImageYanDiTuLeft(storepath);
                    //右眼图片
                } else if (s.endsWith("OD.jpg")) {
                    //创建图片实体类便于RVADAPTER处理
                    DiXingTuBean diXingTuBean = new DiXingTuBean();
                    //图片路径下载的本地路径
                    diXingTuBean.setTuPianUrl(storepath);
                    //如果已经有了同样的图片文件，不应重复添加
                    boolean b = false;
                    //判断列表里是否已有这张图片地址
                    for (DiXingTuBean updataDiXing : mDiXingTuYouYanBeans) {
                        if (updataDiXing.getTuPianUrl().equals(storepath)) {
                            b = true;
                            break;
                        }
                    }
                    if (b) {
                        continue;
                    }
                    //建立对应的本地路径
                    File file = new File(storepath);
                    try {
                        if (!file.exists()) {
                            File dir = new File(file.getParent());
                            dir.mkdirs();
                            file.createNewFile();
                        }
                    } catch (Exception e) {
                    }
                    //下载右眼图片
                    mMFtp.downloadFile("/" + value + "/" + s, storepath);
                    mDiXingTuYouYanBeans.add(diXingTuBean);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //刷新右眼图片列表
                            adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                        }
                    });
                    uploadImageYanDiTuRight(storepath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("连接遇到了异常，请将本APP程序杀死重新进入");
        }
    }

    /**
     * Resolves both paths with getCanonicalPath so that "..", "." and symlinks in a listed FTP
     * file name are removed before the check. The separator is appended so that a sibling such as
     * ".../12345x" does not pass as inside ".../12345".
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    private void initViews() {
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("检查情况");
        tv_pc_connect_status = (TextView) findViewById(R.id.tv_pc_connect_status);
        ll_status = (LinearLayout) findViewById(R.id.ll_status);
        ll_status.setOnClickListener(this);
        tv_check_detail = (TextView) findViewById(R.id.tv_check_detail);
        tv_check_detail.setOnClickListener(this);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        r_tv_qiu = (TextView) findViewById(R.id.r_tv_k1);
        l_tv_qiu = (TextView) findViewById(R.id.l_tv_k1);
        r_tv_zhu = (TextView) findViewById(R.id.r_tv_k2);
        l_tv_zhu = (TextView) findViewById(R.id.l_tv_k2);
        r_tv_zhou = (EditText) findViewById(R.id.et_l_zhou_wei);
        l_tv_zhou = (EditText) findViewById(R.id.et_r_zhou_wei);
        id_view_pager = (CustomViewPager) findViewById(R.id.view_pager);
        id_view_pager2 = (CustomViewPager2) findViewById(R.id.view_pager2);
        linearLayout = (LinearLayout) findViewById(R.id.id_linear_view_pager);
        linear_view_pager = (LinearLayout) findViewById(R.id.linear_view_pager);
        linear2 = (RelativeLayout) findViewById(R.id.linear2);
        linear1 = (RelativeLayout) findViewById(R.id.linear1);
        r_tv_qiu.setOnClickListener(this);
        l_tv_qiu.setOnClickListener(this);
        r_tv_zhu.setOnClickListener(this);
        l_tv_zhu.setOnClickListener(this);
        r_tv_zhou.setOnClickListener(this);
        l_tv_zhou.setOnClickListener(this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
        rc_zuo_yan = (RecyclerView) findViewById(R.id.rc_zuo_yan);
        rc_you_yan = (RecyclerView) findViewById(R.id.rc_you_yan);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_status:
            case R.id.tv_check_detail:
                // Drops a repeat tap within 1000 ms so the connection screen is not opened twice.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                startActivity(new Intent(this, LianJieSheBeiActivity.class));
                // Listeners are stopped after the next activity is started.
                stopAllListenrs();
                break;
            case R.id.tv_save:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // Save happens only when every downloaded image has a matching uploaded entry in
                // rightPics and leftPics. Otherwise checkNotEmpty shows a toast and nothing is
                // stored.
                if (checkNotEmpty()) {
                    PicsDataParams picsDataParams = new PicsDataParams();
                    picsDataParams.setPics_right(rightPics);
                    picsDataParams.setPics_left(leftPics);
                    picsDataParams.setDescription("");
                    // The result is stored as JSON under "refractionData", holding only the
                    // picture strings. The description is always empty.
                    SPUtil.put("refractionData", GsonTools.createGsonString(picsDataParams));
                    ToastUtil.show("保存成功");
                    finish();
                }
                break;
        }

        if (v.getId() == R.id.r_tv_k1) {
            linear1.setVisibility(View.VISIBLE);
            linear2.setVisibility(View.GONE);
            id_view_pager.setCurrentItem(5);
            // The imageViews indicators are indexed directly, with item 5 marked blue. imageViews
            // and imm must already be set, and the array must hold at least 6 entries. The same
            // applies to imageViews2 with index 3, which needs at least 4 entries.
            for (ImageView imageView : imageViews) {
                imageView.setImageResource(R.drawable.viewpager_indicator_gray);
            }
            imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
            ischeckr = true;
            iszhurclick = false;
            iszhulclick = false;
            ischeckl = false;
            // The flag pairs ischeckl/ischeckr and iszhulclick/iszhurclick record which field
            // opened a picker. Each branch sets at most one of them to true, so picker input goes
            // to a single field.
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        } else if (v.getId() == R.id.linear1) {
            linear1.setVisibility(View.GONE);
            iszhurclick = false;
            iszhulclick = false;
            ischeckl = false;
            ischeckr = false;
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        } else if (v.getId() == R.id.linear2) {
            linear2.setVisibility(View.GONE);
            iszhurclick = false;
            ischeckl = false;
            ischeckr = false;
            iszhulclick = false;
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        } else if (v.getId() == R.id.r_tv_k2) {
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
            linear2.setVisibility(View.VISIBLE);
            linear1.setVisibility(View.GONE);
            iszhurclick = true;
            ischeckr = false;
            id_view_pager2.setCurrentItem(3);
            for (ImageView imageView : imageViews2) {
                imageView.setImageResource(R.drawable.viewpager_indicator_gray);
            }
            imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
            ischeckl = false;
            iszhulclick = false;  //左轴
        } else if (v.getId() == R.id.l_tv_k1) {
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
            linear1.setVisibility(View.VISIBLE);
            linear2.setVisibility(View.GONE);
            id_view_pager.setCurrentItem(5);
            for (ImageView imageView : imageViews) {
                imageView.setImageResource(R.drawable.viewpager_indicator_gray);
            }
            imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
            ischeckl = true;  //左球
            ischeckr = false;
            iszhurclick = false;  //右轴
            iszhulclick = false;
        } else if (v.getId() == R.id.l_tv_k2) {
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
            linear2.setVisibility(View.VISIBLE);
            linear1.setVisibility(View.GONE);
            id_view_pager2.setCurrentItem(3);
            for (ImageView imageView : imageViews2) {
                imageView.setImageResource(R.drawable.viewpager_indicator_gray);
            }
            imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
            iszhulclick = true;  //左轴
            ischeckr = false;
            iszhurclick = false;
            ischeckl = false;
        }
    }

    /**
     * Returns false with a toast when both eye lists are empty. A non-empty list on either side is
     * enough to go on to the upload check.
     */
    private boolean checkNotEmpty() {
        if (mDiXingTuYouYanBeans == null || mDiXingTuYouYanBeans.size() <= 0) {
            if (mDiXingTuZuoYanBeans == null || mDiXingTuZuoYanBeans.size() <= 0) {
                ToastUtil.show("暂无可保存的数据");
                return false;
            }
        }
        int imageUrlLR = mDiXingTuYouYanBeans.size();
        int imageUrlLL = mDiXingTuZuoYanBeans.size();

        int rightListSize = 0;

        // Counts uploaded entries as comma-separated items. For example, "a,b,c" counts 3 and "a"
        // counts 1. String.split drops trailing empty items, so "a,b," counts 2.
        if (!"".equals(rightPics)) {
            if (rightPics.contains(",")) {
                rightListSize = rightPics.split(",").length;
            } else {
                rightListSize = 1;
            }
        } else {
            rightListSize = 0;
        }

        int leftListSize = 0;

        if (!"".equals(leftPics)) {
            if (leftPics.contains(",")) {
                leftListSize = leftPics.split(",").length;
            } else {
                leftListSize = 1;
            }
        } else {
            leftListSize = 0;
        }

        // Upload is treated as finished only when the counts match exactly on both sides. For
        // example, 2 right images with rightPics "a" is still uploading.
        if (imageUrlLR == rightListSize && imageUrlLL == leftListSize) {
        } else {
            ToastUtil.show("图片上传中，请稍后");
            return false;
        }
        return true;
    }
}
