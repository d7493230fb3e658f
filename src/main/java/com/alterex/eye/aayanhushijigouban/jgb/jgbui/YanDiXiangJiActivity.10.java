package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.DuoGuangPuDiXingTuAdapter;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
import com.alterex.eye.aayanhushijigouban.model.V100GetParams;
import com.alterex.eye.aayanhushijigouban.model.V100GetResultBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;

import okhttp3.Call;
import okhttp3.MediaType;
import org.json.JSONObject;

public class YanDiXiangJiActivity extends BaseActivity implements View.OnClickListener {

    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;

    private DuoGuangPuDiXingTuAdapter adapterZuoYan;
    private DuoGuangPuDiXingTuAdapter adapterYouYan;



    private String mHostIP = ""; // 当前IP地址
    private String mLastIP = "";

    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<>();
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<>();

    private String rightPics = "";
    private String leftPics = "";


    //通过检查id查询到监测的数据，checkid
    private String checkId;
    /**
     * Runs the repeated getPatient() polls on the thread that created the activity.
     */
    Handler myhandler = new Handler();

    /**
     * Polls the device for the record matching checkId and fills both eyes' sphere, cylinder and
     * axis when the test reports "success".
     */
    private void getPatient() {
        V100GetParams paramsUser = new V100GetParams();
        V100GetParams.SearchBean searchBean = new V100GetParams.SearchBean();
        searchBean.set_id(checkId);
        paramsUser.setSearch(searchBean);
        paramsUser.setPage("1");
        paramsUser.setPagelength("10");
        String content = GsonTools.createGsonString(paramsUser);
        OkHttpUtils.postString()
                .url(mLastIP + "getPatients")
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5_000)
                .readTimeOut(5_000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("获取验光仪失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        V100GetResultBean v100GetResultBean = GsonTools.changeGsonToBean(response, V100GetResultBean.class);
                        List<V100GetResultBean.ObjBean.PatientsBean> patientsBeens = v100GetResultBean.getObj().getPatients();
                        if (patientsBeens != null && patientsBeens.size() > 0) {
                            V100GetResultBean.ObjBean.PatientsBean patientsBean = patientsBeens.get(0);
                            String tested = patientsBean.getTested();
                            // "success" fills the fields and stops polling; "failed" restarts
                            // through addPatient(); any other state polls again after SCAN_PERIOD.
                            // An empty patient list stops polling with no message.
                            if ("success".equals(tested)) {
                                V100GetResultBean.ObjBean.PatientsBean.ReportODBean reportODBean = patientsBean.getReportOD();
                                V100GetResultBean.ObjBean.PatientsBean.ReportOSBean reportOSBean = patientsBean.getReportOS();
                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                // OD is the right eye, so reportOD fills the r_ views and reportOS
                                // fills the l_ views.
                                r_tv_qiu.setText(transferData(reportODBean.getMSPHERE()));
                                r_tv_zhu.setText(transferData(reportODBean.getCYLINDER()));
                                // The axis is shown as received, without transferData rounding.
                                r_tv_zhou.setText(reportODBean.getAXIS());
                                l_tv_qiu.setText(transferData(reportOSBean.getMSPHERE()));
                                l_tv_zhu.setText(transferData(reportOSBean.getCYLINDER()));
                                l_tv_zhou.setText(reportOSBean.getAXIS());
                            } else if ("failed".equals(tested)) {
                                ToastUtil.show("测试失败，请重新开始测试");
                                addPatient();
                            } else {
                                myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);
                            }

                        }
                    }
                });
    }

    /**
     * Delay in milliseconds between polls while the test is still running.
     */
    private long SCAN_PERIOD = 2 * 1000;
    private Runnable getPatientRunnable = new Runnable() {
        @Override
        public void run() {
            getPatient();
        }
    };

    /**
     * Turns a raw device refraction value into a signed two-decimal diopter string for display.
     */
    private String transferData(String data) {
        // Null or empty input gives an empty string and is never parsed; any other non-numeric
        // text makes Double.valueOf throw.
        if (data == null || "".equals(data)) {
            return "";
        }
        double fdata = 0;
        double fdh = 0;
        double fdv = 0.25;
        Double da = Double.valueOf(data);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        fdh = Math.abs(da);
        // Value is in hundredths of a diopter; round its magnitude to the nearest 25 (0.25 D
        // step). Example: "-137" gives 137 % 25 = 12 < 12.5, so 125, which is -1.25; "138" gives
        // 13, rounded up to 150, which is +1.50.
        fdv = fdh % 25;
        if (fdv < 12.5) {
            fdh -= fdv;
        } else {
            fdh = fdh - fdv + 25;
        }
        // Converts hundredths to diopters only after rounding, so the modulo works on whole
        // hundredths.
        fdh = fdh / 100;
        fdata = fdh;

        fdh = Math.abs(fdh);
        String ret = "0.00";

        // A result that rounds to zero is returned as "0.00" with no sign, so "-10" shows "0.00"
        // and not "-0.00".
        if (fdh < 0.0001)
            return ret;
        ret = decimalFormat.format(fdata);
        // The sign is taken from the original input because rounding worked on the absolute value;
        // format() gets a positive number, so the prefix is never doubled.
        if (da > 0)
            ret = "+" + ret;
        else
            ret = "-" + ret;
        return ret;
    }

    //上传右眼眼底图
    private void uploadImageYanDiTuRight(String uri) {
        File file = new File(uri);

        OkHttpUtils.post()
                .addFile("file", file.getName(), file)
                .url(AppNetConfig.uploadFileNew)
                .build()
                .connTimeOut(5_000)
                .readTimeOut(20_000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("当前网络不通畅，可能无法保存当前数据");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("test", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.getString("error");
                            // The server reports success with error "-1"; any other value is
                            // ignored without a message.
                            if (result.equals("-1")) {
                                String imgPath = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(imgPath)) {
                                    // The first path is stored without a leading comma; later
                                    // paths are joined with ",", so the split count equals the
                                    // number of uploads that have succeeded so far.
                                    if ("".equals(rightPics)) {
                                        rightPics = rightPics + imgPath;
                                    } else {
                                        rightPics = rightPics + "," + imgPath;
                                    }
                                    int pics = 1;
                                    if (rightPics.contains(",")) {
                                        pics = rightPics.split(",").length;
                                    }
                                    ToastUtil.show("右眼上传成功" + pics + "张");
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //上传左眼眼底图
    private void uploadImageYanDiTuLeft(String uri) {
        File file = new File(uri);

        OkHttpUtils.post()
                .addFile("file", file.getName(), file)
                .url(AppNetConfig.uploadFileNew)
                .build()
                .connTimeOut(5_000)
                .readTimeOut(20_000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("当前网络不通畅，可能无法保存当前数据");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("test", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.getString("error");
                            if (result.equals("-1")) {
                                String imgPath = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(imgPath)) {
                                    // Same joining rule as the right eye: comma-separated, no
                                    // leading comma.
                                    if ("".equals(leftPics)) {
                                        leftPics = leftPics + imgPath;
                                    } else {
                                        leftPics = leftPics + "," + imgPath;
                                    }
                                    int pics = 1;
                                    if (leftPics.contains(",")) {
                                        pics = leftPics.split(",").length;
                                    }
                                    ToastUtil.show("左眼上传成功" + pics + "张");
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Deletes every entry directly under rootPath on the share. It does not recurse, and the files
     * list is not used. All errors are only logged.
     */
    private void getFilesToDelete(ArrayList<jcifs.smb.SmbFile> files, String rootPath) {
        try {
            jcifs.smb.SmbFile[] smbFiles = null;
            jcifs.smb.SmbFile rootFile = new jcifs.smb.SmbFile(rootPath);
            KLog.d("smb", rootPath);
            KLog.d("smb", "beforeFileExists");
            if (rootFile.exists()) {
                smbFiles = rootFile.listFiles();
                KLog.d("smb", "文件数：" + smbFiles.length);
                for (int i = 0; i < smbFiles.length; i++) {
                    smbFiles[i].delete();
                }
            }
        } catch (Exception e) {
            KLog.d("smb", "删失败" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 递归收集网络文件夹中的jpg文件（跳过缩略图目录）
     */
    private void getFilesCsv(ArrayList<jcifs.smb.SmbFile> files, String rootPath) {
        try {
            jcifs.smb.SmbFile[] smbFiles = null;
            jcifs.smb.SmbFile rootFile = new jcifs.smb.SmbFile(rootPath);
            KLog.d("smb", rootPath);
            KLog.d("smb", "beforeFileExists");
            if (rootFile.exists()) {
                smbFiles = rootFile.listFiles();
                for (int i = 0; i < smbFiles.length; i++) {
                    if (smbFiles[i].isFile()) {
                        // This is a substring test, so any name containing ".jpg" qualifies, not
                        // only names that end with it.
                        if (smbFiles[i].getName().contains(".jpg")) {
                            files.add(smbFiles[i]);
                            Log.e("brady", "files =add ");
                        }
                    } else if (!smbFiles[i].getPath().contains(".thumnail")) {
                        getFilesCsv(files, smbFiles[i].getPath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies one SMB file into the app's private "download" directory, then adds it to the
     * left-eye or right-eye list by file name. This runs blocking I/O, so it is called off the UI
     * thread; list updates are posted to the UI thread.
     */
    private void smbmaster500refliteGet(final SmbFile file) {
        this.runOnUiThread(new Runnable() {
            public void run() {
                ToastUtil.showLong("请稍后...");
            }
        });
        String fileName = file.getName();
        String path = this.getDir("download", 0).getAbsolutePath();
        // The local name equals the remote name, so a file with the same name overwrites the
        // earlier copy, and the duplicate check below keeps one list entry per path.
        final String newFilePath = path + File.separator + file.getName();
        Log.e("test", "new thread to" + newFilePath);
        FileOutputStream fileOutputStream = null;
        SmbFileInputStream smbFileInputStream = null;

        try {
            try {
                File localFile = new File(newFilePath);

                try {
                    // Creating the file here only makes sure the parent directory exists;
                    // FileOutputStream truncates it anyway.
                    if (!localFile.exists()) {
                        File parentDir = new File(localFile.getParent());
                        parentDir.mkdirs();
                        localFile.createNewFile();
                    }
                } catch (Exception e) {
                    Log.e("test", "创建新文件异常了");
                }
                smbFileInputStream = new SmbFileInputStream(file);
                fileOutputStream = new FileOutputStream(newFilePath);
                byte[] buffer = new byte[1024000];

                int len;
                while ((len = smbFileInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                }
                fileOutputStream.flush();
                Log.e("test", "数据写完了");
                // "L.jpg" is tested before "R.jpg"; a name matching neither is still copied but is
                // not shown in either list.
                if (fileName.contains("L.jpg")) {
                    // 先判断是否存在
                    boolean same = false;
                    DiXingTuBean diXingTuBean = new DiXingTuBean();
                    diXingTuBean.setTuPianUrl(newFilePath);
                    // Skips a path already in the list, so downloading the same file again does
                    // not add a second thumbnail.
                    for (DiXingTuBean diXingTuBean1 : mDiXingTuZuoYanBeans) {
                        if (diXingTuBean1.getTuPianUrl().equals(newFilePath)) {
                            same = true;
                            break;
                        }
                    }
                    if (!same) {
                        mDiXingTuZuoYanBeans.add(diXingTuBean);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapterZuoYan.setRefreshList(mDiXingTuZuoYanBeans);
                            }
                        });
                    }

                } else if (fileName.contains("R.jpg")) {
                    boolean same = false;
                    DiXingTuBean diXingTuBean = new DiXingTuBean();
                    diXingTuBean.setTuPianUrl(newFilePath);
                    for (DiXingTuBean diXingTuBean1 : mDiXingTuYouYanBeans) {
                        if (diXingTuBean1.getTuPianUrl().equals(newFilePath)) {
                            same = true;
                            break;
                        }
                    }
                    if (!same) {
                        mDiXingTuYouYanBeans.add(diXingTuBean);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapterYouYan.setRefreshList(mDiXingTuYouYanBeans);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                Log.e("test", "拷贝远程文件到本地目录失败" + e.toString());
            }

        } finally {
            Log.e("test", "读写文件finally");
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (smbFileInputStream != null) {
                try {
                    smbFileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 确定设备地址：优先使用保存的IP，否则取本机所在网段的.47地址
     */
    private void getHostIp() {
        String defaultIP = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(defaultIP)) {
            mHostIP = GetLocalIp.getHostIP192Dot168();
            // If no 192.168 address is found, mLastIP is left unchanged and later requests use
            // whatever it held before.
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
                return;
            }
            int last = mHostIP.lastIndexOf(".");
            mLastIP = mHostIP.substring(0, last + 1);
            mLastIP = mLastIP + 47;
        } else {
            mLastIP = defaultIP;
        }

    }
}
