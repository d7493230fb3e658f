package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import butterknife.ButterKnife;

import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.MyBlueToothUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.socks.library.KLog;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import jxl.Sheet;
import jxl.Workbook;
import org.greenrobot.eventbus.EventBus;

public class FuCeItemActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    SharedPreferences.Editor editor;
    private String fno;
    private Intent mIntent;
    private LeProxy mLeProxy;
    private CommonDialog mLoadDialog;
    private SharedPreferences mPreferences;
    private SharedPreferences mSharedPreferences;
    private StudentMessageBean studentInfo;
    private String userId;
    private String shiFouTiShiWuCha = "";
    private String mLastIP = "";
    private String refractometerName = "";
    private StudentMessageBean bean = new StudentMessageBean();
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    private String school_id = "";

    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;
    private TextView tv_shi_li_chao_biao;
    private RecyclerView rc_refractormeter;
    /**
     * 显示错误的弹出提示框工具类
     */
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

    private List<String> mListName;
    private int mItemValue = 0;


    private List<String> list = new ArrayList<>();

    /**
     * 验光仪测量结果自动显示
     */
    private void waitForVS666Datas(){
        // An empty address means no device is bound, so no subscription is made and the user is
        // asked to rebind.
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            Log.e("testvs","等待接收");
            MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.HUIMOU_SERVICE_UUID, ConstantValue.HUIMOU_READ_UUID, new BleNotifyResponse() {
                @Override
                public void onNotify(UUID service, UUID character, byte[] datas) {
                    // The bytes are decoded with the platform default charset and handled one
                    // packet at a time.
                    String data = new String(datas);
                    // The checks run in a fixed order and the first matching label wins, so a
                    // packet is written to at most one field.
                    if (data.contains("R_Sphere")){
                        r_tv_qiu.setText(formatResult(data));
                    }else if (data.contains("R_Cylinder")){
                        r_tv_zhu.setText(formatResult(data));
                    }else if (data.contains("R_Axis")){
                        r_tv_zhou.setText(formatResult(data));
                    }else if (data.contains("L_Sphere")){
                        l_tv_qiu.setText(formatResult(data));
                    }else if (data.contains("L_Cylinder")){
                        l_tv_zhu.setText(formatResult(data));
                    }else if (data.contains("L_Axis")){
                        l_tv_zhou.setText(formatResult(data));
                    }else if (data.contains("END")){
                        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                        scroll2QuGuang();
                    }
                    Log.e("testvs","收到数据："+data);
                }

                @Override
                public void onResponse(int code) {

                }
            });
        }else {
            ToastUtil.show("访问出错，建议您解绑后重新绑定");
        }
    }

    /**
     * 取等号后的数值，去掉单位和右括号
     */
    private String formatResult(String data){
        // Only the text after the first '=' is used; without '=' the result is an empty string.
        String[] strTmp = data.split("=");
        String result = "";
              if (strTmp.length > 1)
              {
                // Example: "R_Sphere=-1.25D]" becomes "-1.25", and "R_Axis=180deg]" becomes "180".
                result = strTmp[1].replace("D", "").replace("deg", "").replace("]", "");
          }
          result = result.trim();
         return result;
    }

    /**
     * 目乐CSVX联动数据显示
     */
    public void readExcelFile() {
        try {
            easyFTP mClient = EasyFtpUtil.getInstance().geteasyFtpInstance();
            // Nothing is read when the /Eye/ directory cannot be entered; only the result is
            // logged.
            boolean reamote = mClient.setWorkingDirectory("/Eye/");
            if (reamote) {
                String[] filelist = mClient.listName();
                for (String filename : filelist) {
                    if (filename.equals("out.xls")) {
                        Log.i("isEasyFTPConnected", filename);
                        // The file is stored in the app-private "download" directory under its
                        // server name, so each run overwrites the previous copy.
                        String destFile = this.getDir("download", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + filename;
                        File localFile = new File(destFile);
                        try {
                            // Any failure to create the local file is ignored; the download below
                            // is still attempted and reports its own error.
                            if (!localFile.exists()) {
                                String dir = localFile.getParent();
                                new File(dir).mkdirs();
                                localFile.createNewFile();
                            }
                        } catch (Exception e) {
                            // 创建本地文件失败时仍尝试下载
                        }
                        try {
                            mClient.downloadFile("/Eye/" + filename, destFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是："+e.getMessage()+"。\n请手动输入或重新测量");
                            // After a failed download the error dialog is shown and no further
                            // server files are handled or deleted.
                            return;
                        }
                        try {
                            Workbook workbook;
                            workbook = Workbook.getWorkbook(new File(destFile));

                            KLog.i("result", ">>>>>>number of sheet " + workbook.getNumberOfSheets());
                            // Sheet为Excel中的一个工作表，这里获取第一张工作表
                            Sheet sheet = workbook.getSheet(0);
                            // 获取总行数
                            int rows = sheet.getRows();
                            // 获取总列数
                            int columns = sheet.getColumns();
                            KLog.i("result", "当前工作表的名字:" + sheet.getName());
                            KLog.i("result", "总行数：" + rows);
                            KLog.i("result", "总列数：" + columns);
                            // 遍历Excel中的所有数据
                            List<Integer> list = new ArrayList<Integer>();
                            for (int i = 0; i < rows; i++) {
                                for (int j = 0; j < columns; j++) {
                                    // getCell[列][行]
                                    KLog.i("result", "第" + i + "行" + ",第" + j + "列，" + sheet.getCell(j, i).getContents() + "\t");
                                    // Row 2 is treated as the header row; a column is added once
                                    // for each of DS, DC and AXIS its text contains, so the six
                                    // positions depend on that header layout.
                                    if (i == 2) {
                                        // 表头行：记录DS、DC、AXIS所在的列
                                        String days = sheet.getCell(j, i).getContents();
                                        if (days.contains("DS")) {
                                            list.add(j);
                                        }
                                        if (days.contains("DC")) {
                                            list.add(j);
                                        }
                                        if (days.contains("AXIS")) {
                                            list.add(j);
                                        }
                                    }
                                    if (i == 3) {

                                        // Six columns are expected (DS, DC, AXIS for each eye);
                                        // fewer only raises a notice, and the lookups below still
                                        // run.
                                        if (list.size() < 6) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.show("该视力值异常，建议重测或手动填写");
                                                }
                                            });
                                        }
                                        // Row 3 holds the values; each cell is matched against the
                                        // header columns in the order they were found in row 2, so
                                        // the first three positions fill the right eye and the
                                        // next three the left eye.
                                        if (j == list.get(0)) {
                                            KLog.i("result", "右眼DS：" + sheet.getCell(j, i).getContents());
                                            // The cell text is copied into a local variable so
                                            // that the Runnable can capture it.
                                            String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            // Views are updated through runOnUiThread so that this
                                            // method can run off the main thread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_qiu.setText(temp);
                                                }
                                            });
                                        } else if (j == list.get(1)) {
                                            KLog.i("result", "右眼DC：" + sheet.getCell(j, i).getContents());
                                            String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhu.setText(temp);
                                                }
                                            });
                                        } else if (j == list.get(2)) {
                                            KLog.i("result", "右眼AXIS：" + sheet.getCell(j, i).getContents());
                                            String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhou.setText(temp);
                                                }
                                            });
                                        } else if (j == list.get(3)) {
                                            KLog.i("result", "左眼DS：" + sheet.getCell(j, i).getContents());
                                            String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_qiu.setText(temp);
                                                }
                                            });
                                        } else if (j == list.get(4)) {
                                            KLog.i("result", "左眼DC：" + sheet.getCell(j, i).getContents());
                                            String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhu.setText(temp);
                                                }
                                            });
                                        } else if (j == list.get(5)) {
                                            KLog.i("result", "左眼AXIS：" + sheet.getCell(j, i).getContents());
                                            String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhou.setText(temp);
                                                }
                                            });
                                        }
                                        // This runs for every cell of row 3, not once per file, so
                                        // the sound and the page scroll repeat once per column.
                                        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                        scroll2QuGuang();
                                    }
                                }
                                System.out.print("\n");
                            }
                            workbook.close();
                        } catch (Exception e) {
                            KLog.i("result", "error is :" + e.getMessage());
                            mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是："+e.getMessage()+"。\n请手动输入或重新测量");
                        }
                        // The downloaded file is removed from the server whether or not parsing
                        // succeeded, so the next measurement does not read stale values.
                        boolean result = mClient.getFtpClient().deleteFile("/Eye/" + filename);
                        KLog.i("isEasyFTPConnected", "delete result " + result);
                        KLog.i("isEasyFTPConnected", "download complete");
                    } else {
                        // Every other file in the directory is deleted, leaving only the next
                        // out.xls to be picked up.
                        mClient.getFtpClient().deleteFile("/Eye/" + filename);
                    }
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + reamote);
        } catch (Exception e) {
            e.printStackTrace();
            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是："+e.getMessage()+"。\n请手动输入或重新测量");
        }
    }

    private void getMLCSVXFiles(){
        // When already connected, the file is read straight away; otherwise up to three connect
        // attempts are made first.
        boolean isEasyFTPConnected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
        if (isEasyFTPConnected) {
            readExcelFile();
        } else if (!isEasyFTPConnected) {
            KLog.i("result","还未连接目乐CSVX");
            // Each pass checks the connection before trying, so a connection made on the previous
            // pass ends the loop early.
            for (int i = 0; i < 3; i++) {
                KLog.i("result","第" + i + "次进行尝试连接目乐CSVX");
                isEasyFTPConnected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
                if (isEasyFTPConnected) {
                    KLog.i("result","第" + i + "次进行连接目乐CSVX成功");
                    break;
                }
                // Port 2121 and a 3000 ms timeout are set before every attempt, so three failed
                // attempts can take around nine seconds.
                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                try {
                    // An anonymous login to the last saved IP is used; connect errors are only
                    // printed, so the loop moves on to the next attempt.
                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Even after a successful reconnect, this method does not call readExcelFile.
            isEasyFTPConnected = EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().isConnected();
            if (!isEasyFTPConnected) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_ce_item);
        ButterKnife.bind(this);
        mLeProxy = LeProxy.getInstance();
        initDeviceChoose();
        EventBus.getDefault().register(this);
        // Strings from the application listener are passed to the handler as message 6 under the
        // key "MSG".
        EApplication.getInstance().setListener(new EApplication.onListener() {
            @Override
            public void OnListener(String str) {
                Message msg = Message.obtain();
                msg.what = 6;
                Bundle bundle = new Bundle();
                bundle.putString("MSG", new String(str));
                msg.setData(bundle);
                getMessageHandler.sendMessage(msg);
            }
        });

        getcounnt();
        mIntent = getIntent();

        Utils.initCommonDiseasesHashMap();

        // The loading dialog is shown before the data setup and cannot be closed by touching
        // outside it.
        mLoadDialog = new CommonDialog(this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initData();

        initViews();

        initQuGuangData();
        initPagerNumbers();
        initData2();
        initData3();
        initEvent();

        initNewEvent();

        mPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        editor = mPreferences.edit();
        // FNO is the QR code used to look up the student, and DanDUTiaoItem chooses which
        // single-item list is shown; it defaults to 0.
        fno = getIntent().getStringExtra("FNO");
        mItemValue = getIntent().getIntExtra("DanDUTiaoItem",0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database query runs on a worker thread; all view work afterwards is posted
                // back to the UI thread.
                allStudent = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class).where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
                // When there is no match, the method returns early, so studentInfo stays unset and
                // the view setup below never runs.
                if (allStudent.size() == 0) {
                    ToastUtil.show("查无此学生");
                    return;
                } else {
                    // If several students share the QR code, the first result is used.
                    bean = allStudent.get(0);
                }
                studentInfo = bean;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initDatas();
                        fillView();
                        // Unknown item values fall back to the general list.
                        if (mItemValue == ConstantValue.ID_SHILI){
                            initRecyclerViewShiLi();
                        }else if (mItemValue == ConstantValue.ID_QUGUANG){
                            initRecyclerViewQuGuang();
                        }else if (mItemValue == ConstantValue.ID_SHENGAO){
                            initRecyclerViewShenGao();
                        }else if (mItemValue == ConstantValue.ID_TIZHONG){
                            initRecyclerViewTiZhong();
                        }else {
                            initRecyclerView();
                        }
                        // The device selector is shown only when there are two or more names; a
                        // null list keeps it visible.
                        if (mListName != null && mListName.size() < 2) {
                            rc_refractormeter.setVisibility(View.GONE);
                        } else {
                            rc_refractormeter.setVisibility(View.VISIBLE);
                        }
                        tv_shi_li_chao_biao.setVisibility(View.GONE);
                        initNewDiseaseState();
                    }
                });

            }
        }).start();

        initNewView();
        fillNewView();
        initJiBinShiEvent();

        // mSharedPreferences must be set by one of the init calls above, since it is never
        // assigned in this method.
        userId = mSharedPreferences.getString("area_id", "");
        school_id = mSharedPreferences.getString("school_id", "");

        LocalBroadcastManager.getInstance(EApplication.getInstance()).registerReceiver(mLocalReceiver, makeFilter());
        // A missing setting is stored as an empty string so that later comparisons never see null.
        shiFouTiShiWuCha = (String)SPUtil.get("SHI_FOU_TIAO_FU_CE","");
        if (shiFouTiShiWuCha == null){
            shiFouTiShiWuCha = "";
        }
    }

}
