package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.model.YanYaParams;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.ConnectYanYaJiActivity;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.MyBlueToothUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.socks.library.KLog;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import jcifs.smb.SmbFile;

/**
 * 眼压界面
 */
public class YanYaJiActivity extends BaseActivity implements View.OnClickListener {

    private ImageView[] imageViews2;
    private TextView tv_save, r_tv_zhu, l_tv_zhu;
    private EditText r_tv_zhou, l_tv_zhou;
    private EditText et_you_yan_ya, et_zuo_yan_ya;
    private RelativeLayout linear1, linear2;
    private TextView tv_check_detail, tv_pc_connect_status;


    private LinearLayout ll_status;
    Handler handler = new Handler();
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private LinearLayout linearLayout;
    private LinearLayout linear_view_pager;
    private String mWorkOn;
    private boolean ischeckl;
    private boolean ischeckr;
    private boolean iszhulclick;
    private boolean iszhurclick = false;
    private LeProxy mLeProxy;
    private String SambaIp = "192.168.30.1";

    /**
     * 等待索威5000蓝牙设备推送眼压数据，按"R"/"L"填入右眼或左眼
     */
    private void waitForSuoWei5000BleDatas() {
        // An empty address means no device is chosen, so nothing is registered and no toast is
        // shown.
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            // Status 2 is the only state in which the notification is registered; any other status
            // clears the stored address.
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance()
                        .notify(ConstantValue.bluetoothAddress, ConstantValue.SW800_SERVICE_UUID,
                                ConstantValue.SW800_READ_UUID, new BleNotifyResponse() {
                            @Override
                            public void onNotify(UUID service, UUID character, byte[] value) {
                                String data = new String(value);
                                Log.e("testvs", data);
                                // 以"ST"开头表示新的一组数据
                                if (data.startsWith("ST")) {
                                    // A chunk starting with "ST" opens a new reading, so leftover
                                    // text from the previous reading is dropped instead of
                                    // shifting the fixed offsets.
                                    stringBuffer = new StringBuffer("");
                                }
                                stringBuffer.append(data);
                                String result = stringBuffer.toString().trim();
                                // Bluetooth chunks are accumulated across notifications until at
                                // least 20 characters have arrived. Only then is the reading
                                // parsed, so partial packets never reach the fields. Characters 16
                                // to 19 (four characters) are taken as the pressure value, and the
                                // character at index 3 selects the eye.
                                if (result.length() >= 20) {
                                    String yanYa = result.substring(16, 20);
                                    String eye = String.valueOf(result.charAt(3));
                                    // Any eye character other than "R" or "L" leaves both fields
                                    // unchanged.
                                    if (eye.equals("R")) {
                                        et_you_yan_ya.setText(yanYa);
                                    } else if (eye.equals("L")) {
                                        et_zuo_yan_ya.setText(yanYa);
                                    }
                                }
                            }

                            @Override
                            public void onResponse(int code) {
                            }
                        });
            } else {
                // Clearing the address makes later calls skip the device until it is chosen again.
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }


    /**
     * 初始化控件
     */
    private void initViews() {
        //返回
        findViewById(R.id.ll_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("检查情况");

        tv_pc_connect_status = (TextView) findViewById(R.id.tv_pc_connect_status);
        ll_status = (LinearLayout) findViewById(R.id.ll_status);
        ll_status.setOnClickListener(this);


        tv_check_detail = (TextView) findViewById(R.id.tv_check_detail);
        tv_check_detail.setOnClickListener(this);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        //眼压
        et_you_yan_ya = findViewById(R.id.r_tv_k1);
        et_zuo_yan_ya = findViewById(R.id.l_tv_k1);

        r_tv_zhu = (TextView) findViewById(R.id.r_tv_k2);
        l_tv_zhu = (TextView) findViewById(R.id.l_tv_k2);
        r_tv_zhou = (EditText) findViewById(R.id.et_l_zhou_wei);
        l_tv_zhou = (EditText) findViewById(R.id.et_r_zhou_wei);
        //viewpager
        id_view_pager = (CustomViewPager) findViewById(R.id.view_pager);
        id_view_pager2 = (CustomViewPager2) findViewById(R.id.view_pager2);

        linearLayout = (LinearLayout) findViewById(R.id.id_linear_view_pager);
        linear_view_pager = (LinearLayout) findViewById(R.id.linear_view_pager);

        linear2 = (RelativeLayout) findViewById(R.id.linear2);
        linear1 = (RelativeLayout) findViewById(R.id.linear1);
    }

    private StringBuffer stringBuffer = new StringBuffer("");

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_save:
                // Clicks within 1000 ms of the previous one are ignored and only logged.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                } else {
                    // Save proceeds when at least one eye has a value.
                    if (checkNotEmpty()) {
                        YanYaParams yanYaParams = new YanYaParams();
                        // An empty eye is saved as an empty string, not omitted.
                        yanYaParams.setYanya_r(TextUtils.isEmpty(et_you_yan_ya.getText()) ? "" : et_you_yan_ya.getText().toString().trim());
                        yanYaParams.setYanya_l(TextUtils.isEmpty(et_zuo_yan_ya.getText()) ? "" : et_zuo_yan_ya.getText().toString().trim());
                        // The JSON overwrites whatever was stored under "refractionData" before.
                        SPUtil.put("refractionData", GsonTools.createGsonString(yanYaParams));

                        finish();
                    }
                }
                break;
            case R.id.tv_check_detail:
            case R.id.ll_status:

                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                } else {
                    // This screen finishes after opening the connection screen, so returning does
                    // not land here.
                    startActivity(new Intent(this, ConnectYanYaJiActivity.class));
                    finish();
                }
                break;

            default:
                break;
        }

        // Closing either overlay resets all four selection flags and hides the keyboard.
        if (v.getId() == R.id.linear1) {
            linear1.setVisibility(View.GONE);
            ischeckr = false;
            iszhurclick = false;
            ischeckl = false;
            iszhulclick = false;
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } else if (v.getId() == R.id.linear2) {
            linear2.setVisibility(View.GONE);
            ischeckr = false;
            iszhurclick = false;
            ischeckl = false;
            iszhulclick = false;
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } else if (v.getId() == R.id.r_tv_k2) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            linear2.setVisibility(View.VISIBLE);
            linear1.setVisibility(View.GONE);
            iszhurclick = true;
            ischeckr = false;

            // Page 3 is selected and its indicator marked, so imageViews2 must hold at least four
            // views.
            id_view_pager2.setCurrentItem(3);

            for (ImageView imageView : imageViews2) {
                imageView.setImageResource(R.drawable.viewpager_indicator_gray);
            }
            imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
            ischeckl = false;
            iszhulclick = false;
        } else if (v.getId() == R.id.l_tv_k2) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            linear2.setVisibility(View.VISIBLE);
            linear1.setVisibility(View.GONE);
            id_view_pager2.setCurrentItem(3);

            for (ImageView imageView : imageViews2) {
                imageView.setImageResource(R.drawable.viewpager_indicator_gray);
            }
            imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
            iszhulclick = true;
            ischeckr = false;
            iszhurclick = false;
            ischeckl = false;
        }
    }

    private boolean checkNotEmpty() {
        // Both fields empty is the only case that blocks saving.
        if (TextUtils.isEmpty(et_zuo_yan_ya.getText()) && TextUtils.isEmpty(et_you_yan_ya.getText())) {
            ToastUtil.show("暂无可保存的数据");
            return false;
        }
        return true;
    }

    InputMethodManager imm;

    @Override
    protected void onResume() {
        super.onResume();

        initDeviceChoose();
        initEvent();
        String mBluetoothName = MacUtil.getRefractometerBluetoothName(this);
        String sparameter = MacUtil.getRefractometerBluetoothMac(this);


        if (mBluetoothName != null) {
            "".equals(mBluetoothName);
        }
        ServiceStartUtil.startBackService(YanYaJiActivity.this);

        // The local Bluetooth receiver is registered only for the listed device types.
        if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160) ||
                mWorkOn.equals(ConstantValue.Justice_AR_810A) || mWorkOn.equals("1") || mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4")
                || mWorkOn.equals("5") || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A") || mWorkOn.equals(ConstantValue.Justice_AR_800A) || mWorkOn.equals(ConstantValue.FA_6500) || mWorkOn.equals(ConstantValue.VISINIX_VX120)
                || mWorkOn.equals("新缘FA-6100K")) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt", "注册了蓝牙广播");

            if (sparameter != null && !sparameter.equals("") && (ClientManager.getClient().getConnectStatus(sparameter)
                    == 2)) {
                // An MTU of 251 is requested only when a MAC is stored and the client reports
                // status 2.
                boolean b = mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this), 251);
                Log.e("看看这个修改结果是什么", b + "");
            }
        }

        judgeWifi();
        // This flag is set on every resume.
        ConstantValue.is_qu_guang_live = true;


        // Polling starts after a 1000 ms delay. "CFCX_YAN_YA_JI" is checked separately from the
        // chain below, so it can schedule alongside one branch.
        if (mWorkOn.equals("CFCX_YAN_YA_JI")) {
            handler.postDelayed(yanYaJiCFCXRunnable, 1000);
        }
        if (mWorkOn.equals("6") || mWorkOn.equals("9")) {
            handler.postDelayed(runnable, 1000);
        } else if (mWorkOn.equals("12") || mWorkOn.equals("14")) {
            handler.postDelayed(ndkRunnable, 1000);
        } else if (mWorkOn.equals("NIDEK_ARK_510A")) {
            handler.postDelayed(NIDEK_ARK_510ARunnable, 1000);
        } else if (mWorkOn.equals("尼德克310A")) {
            handler.postDelayed(ndkRunnable, 1000);
        } else if (mWorkOn.equals("WEI_QIN_VS_PLUS")) {
            handler.postDelayed(weiQinRunnable, 1000);
        } else if (mWorkOn.equals("TOPCON_CT800")) {
            handler.postDelayed(yanYaJiCFCXRunnable, 1000);
        } else if (mWorkOn.equals("TOPCON_CT1P")) {
            handler.postDelayed(yanYaJiCFCXRunnable, 1000);
        } else if (mWorkOn.equals("NIDEKE_NT510")) {
            handler.postDelayed(NIDEKE_NT510Runnable, 1000);
        } else if (mWorkOn.equals("NIDEKE_NT530P")) {
            handler.postDelayed(NIDEKE_NT530PRunnable, 1000);
        } else if (mWorkOn.equals("SUOER_SW_5000")) {
            // "SUOER_SW_5000" is pushed by the device over Bluetooth instead of being polled.
            waitForSuoWei5000BleDatas();
        }
    }
    private boolean isFileExist = false;
    private String fileName = "";

    /**
     * Reads the newest "NT" result from the share and clears the folder. Failures are logged and
     * leave the fields unchanged.
     */
    private void getNIDEKE_NT530P_SmbFiles() {
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        // The box address replaces the default share host only when it contains "192.168";
        // otherwise SambaIp is used.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        }

        try {
            SmbFile smbFile = new SmbFile(url);
            KLog.d("smb", url);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            // isFileExist is reset before each check, so it reflects only the latest attempt.
            isFileExist = false;

            KLog.d("smb", "beforeFileExists");
            if (smbFile.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                // 获取共享目录下的所有文件

                SmbFile[] smbFiles = smbFile.listFiles();
                // listFiles is called only after exists() returned true.
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                List<SmbFile> jpegs = new ArrayList<>(); // 存储文件名含"NT"的结果文件
                List<SmbFile> others = new ArrayList<>(); // 存储其他文件

                // 遍历所有文件
                for (SmbFile f : smbFiles) {
                    KLog.e("smb", f.getName());
                    // 判断是否为NT结果文件
                    if (f.getName().contains("NT")) {
                        jpegs.add(f);
                    } else {
                        others.add(f);
                    }
                }
                // 只读取最后一个结果文件，其余结果文件和其他文件都删除掉
                for (int i = 0; i < jpegs.size(); i++) {

                    fileName = jpegs.get(i).getName();
                    // Only the last "NT" file in listing order is read. Earlier "NT" files are
                    // deleted unread, so with several results only one is imported.
                    if (i == jpegs.size() - 1) {
                        smb_NIDEKE_NT530P_Get(jpegs.get(i));
                    } else {
                        try {
                            jpegs.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                // Every file whose name lacks "NT" is deleted. Delete failures are ignored so one
                // locked file does not stop the rest.
                for (int i = 0; i < others.size(); i++) {
                    // 删除文件
                    try {

                        others.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
        }
    }
    int bytes;
    private String mFinalResultUTF16;
    private String youYanYanYa="";
    private String zuoYanYanYa="";
    public void smb_NIDEKE_NT530P_Get(SmbFile sourceFile) {

        try {
            InputStream inputStream = sourceFile.getInputStream();
            //定义字节数组存储每次读取的字节
            List<Byte> finalResult = new ArrayList<Byte>();
            byte[] buffer = new byte[1024];
            // bytes holds the count actually read, which may be less than 1024. Only that many
            // bytes are copied.
            while ((bytes = inputStream.read(buffer)) != -1) {
                //把读到的实际字节放入一个新的字节数组中
                byte[] temp = new byte[bytes];
                System.arraycopy(buffer, 0, temp, 0, bytes);
                //把读到的字节添加到finalResult中
                for (byte b : temp) {
                    finalResult.add(b);
                }
            }
            inputStream.close();

            //finalResult转换为字节数组
            byte[] finalResultArray = new byte[finalResult.size()];
            for (int i = 0; i < finalResultArray.length; i++) {
                finalResultArray[i] = finalResult.get(i);
            }
            //按UTF-16解码
            mFinalResultUTF16 = new String(finalResultArray, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            // Line breaks, spaces, tabs and quotes are removed so the tag match does not depend on
            // how the file is formatted.
            mFinalResultUTF16 = mFinalResultUTF16.replace("\r\n", "").replace("\n", "").replace(" ", "").replace("\t", "").replace("\"", "");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            // If a tag is missing, the exception is swallowed and the field not yet reached keeps
            // its previous value, so the right eye may update while the left eye does not.
            try {
                // After whitespace and quotes are stripped, the first value after
                // "<NTAverage><mmHg>" is taken as the right eye and the second as the left eye.
                // Each value runs up to the next '<'. For example, "<NTAverage><mmHg>15<" gives
                // "15".
                String[] split = mFinalResultUTF16.split("<NTAverage><mmHg>");
                int q = split[1].indexOf("<");
                youYanYanYa = split[1].substring(0, q);
                int z = split[2].indexOf("<");
                zuoYanYanYa = split[2].substring(0, z);
            } catch (Exception e) {
            }
            KLog.i("yanYa", "右眼眼压：" + youYanYanYa + ",左眼眼压:" + zuoYanYanYa);


            // The text fields are updated through runOnUiThread, so this method can be called off
            // the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_you_yan_ya.setText(youYanYanYa);
                    et_zuo_yan_ya.setText(zuoYanYanYa);
                }
            });

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                // The file that was read is always deleted in the finally block, even if reading
                // or parsing failed. The same reading is never imported twice.
                sourceFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
            }
        }
    }
    /**
     * Follows the same listing and clearing rules as the NT530P reader, but passes the last "NT"
     * file to smb_NIDEKE_NT510_Get.
     */
    private void getNIDEKE_NT510_SmbFiles() {
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        }

        try {
            SmbFile smbFile = new SmbFile(url);
            KLog.d("smb", url);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            isFileExist = false;

            KLog.d("smb", "beforeFileExists");
            if (smbFile.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                // 获取共享目录下的所有文件

                SmbFile[] smbFiles = smbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                List<SmbFile> jpegs = new ArrayList<>(); // 存储文件名含"NT"的结果文件
                List<SmbFile> others = new ArrayList<>(); // 存储其他文件

                // 遍历所有文件
                for (SmbFile f : smbFiles) {
                    KLog.e("smb", f.getName());
                    // 判断是否为NT结果文件
                    if (f.getName().contains("NT")) {
                        jpegs.add(f);
                    } else {
                        others.add(f);
                    }
                }
                // 只读取最后一个结果文件，其余结果文件和其他文件都删除掉
                for (int i = 0; i < jpegs.size(); i++) {

                    fileName = jpegs.get(i).getName();
                    if (i == jpegs.size() - 1) {
                        smb_NIDEKE_NT510_Get(jpegs.get(i));
                    } else {
                        try {
                            jpegs.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                for (int i = 0; i < others.size(); i++) {
                    // 删除文件
                    try {

                        others.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
        }
    }
}
