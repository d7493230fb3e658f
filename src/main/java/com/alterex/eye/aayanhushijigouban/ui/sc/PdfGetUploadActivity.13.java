package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToolUtil;
import com.alterex.eye.aayanhushijigouban.wl.INotice;
import com.alterex.eye.aayanhushijigouban.wl.WLBean;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.socks.library.KLog;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import jcifs.smb.SmbFile;
import org.greenrobot.eventbus.EventBus;

public class PdfGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {


    private EditText et_you_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_jiao_mo_zhi_jing;

    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;



    public void getcounnt() {
        SharedPreferences pre = getSharedPreferences("data", MODE_PRIVATE);
        // The "pcType" preference picks the device-specific receive path, with "1" as the default;
        // values that are not listed do nothing.
        String pcTypeInt = pre.getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么", pcTypeInt);
        switch (pcTypeInt) {

            case "7":
                EApplication.getInstance().startWlThread();
                break;
            case "8":
                EApplication.getInstance().startWlThread();
                // Shows this phone's IP, presumably for the user to enter on the device side.
                ip_address_text.setText(ToolUtil.getHostIP());
                break;
            case "12":
                break;
            case "20":
                EventBus.getDefault().post(new CommonEvent("WEI_LUN_2", "WEI_LUN_2"));
                break;
            case "ML_CVSX":
                EasyFtpUtil.getInstance();
                // For the ML_CVSX device the FTP connection is tried up to three times on a
                // background thread, and MLCSVXRunnable is scheduled one second later only once
                // the connection is up.
                if (! EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            KLog.i("result","还未连接目乐CSVX");
                            for (int i = 0; i < 3; i++) {
                                KLog.i("result","第" + i + "次进行尝试连接目乐CSVX");
                                EasyFtpUtil.getInstance();
                                if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()){
                                    KLog.i("result","第" + i + "次进行连接目乐CSVX成功");
                                    break;
                                }else {
                                    EasyFtpUtil.getInstance();
                                    // Port 2121 and a 3000 ms timeout are set again before every
                                    // attempt.
                                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                                    EasyFtpUtil.getInstance();
                                    EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                                    try {
                                        mHostIP = GetLocalIp.getHostIP();
                                        int dotPos2 = mHostIP.lastIndexOf(".");
                                        mLastIP = mHostIP.substring(0,dotPos2 + 1);
                                        mLastIP = mLastIP + "47";
                                        EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            EasyFtpUtil.getInstance();
                            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                                // UI work from the worker thread is sent to the main thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this,"当前选择的验光仪是：" + refractometerName +
                                                "。\n三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121","重要信息");
                                    }
                                });
                            }else {
                                handler.postDelayed(MLCSVXRunnable,1000);
                            }
                        }
                    }).start();
                }else{
                    handler.postDelayed(MLCSVXRunnable,1000);
                }

                break;
            case "WL_SL_100":
                WL_SL_100_ServerThread server = WL_SL_100_ServerThread.getInstance();
                server.register(new INotice() {
                    @Override
                    public void notice(WLBean val, Exception e) {
                        // When an error is reported, val is not used and no fields are filled.
                        if (e != null) {
                            mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, "收到的数据异常，请重新测量或传输或手动输入", "收到异常数据");
                            return;
                        }
                        KLog.d("WL_SL_100", "回调：" + new Gson().toJson(val));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Only the first item in the list is used; an empty item list
                                // throws on the UI thread.
                                et_you_yan_yan_zhou_chang_du.setText(val.getData().getItems().get(0).getRDS());
                                et_zuo_yan_yan_zhou_chang_du.setText(val.getData().getItems().get(0).getLDS());
                                et_you_yan_jiao_mo_qu_lv.setText(val.getData().getItems().get(0).getRDC());
                                et_zuo_yan_jiao_mo_qu_lv.setText(val.getData().getItems().get(0).getLDC());
                                et_you_yan_jiao_mo_zhi_jing.setText(val.getData().getItems().get(0).getRAxis());
                                et_zuo_yan_jiao_mo_zhi_jing.setText(val.getData().getItems().get(0).getLAxis());
                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            }
                        });
                    }
                });
                server.start();
                break;
            default:
                break;
        }
    }
    Runnable MLCSVXRunnable ;
    private TextView et_you_yan_yan_zhou_chang_du;
    private TextView et_zuo_yan_yan_zhou_chang_du;
    private ShowDialogUtil mShowDialogUtil;
    private String refractometerName;
    private String mHostIP;
    private String mLastIP;
    private TextView ip_address_text;



    @Override
    public void OnListener(String msg) {
        // The raw message is saved to SharedPreferences and attached to the crash report before
        // parsing, so it is kept even when parsing throws.
        String content = msg;//供保存到sp
        writeToSP(content,"wifiHandler-GET_MSG");
        EApplication.getInstance().buglyReportExtra("wifiHandler-GET_MSG",content);
        //解析字符串
        String temp = msg.replaceAll("<", "").replaceAll("\\|", "");
        // The message must contain "OD(?):" and then "OS(?):", each split yielding at least two
        // parts; otherwise the index [1] throws ArrayIndexOutOfBoundsException, which nothing here
        // catches.
        String[] temp2=temp.split("OD\\(\\?\\):");
        Log.e("看看这个是什么",temp2[1]);
        String[] temp3=temp2[1].split("OS\\(\\?\\):");
        String[] temp4=temp3[1].split("SE");
        // Each eye segment is read as "<DS value>DS<DC value>DC<rest>", so the first "DS" and "DC"
        // markers decide the field boundaries.
        String you_ds=temp3[0].split("DS")[0];
        String you_dc=temp3[0].split("DS")[1].split("DC")[0];
        // Right-eye axis is taken only when an "@" follows the DC value; the text after "@" is cut
        // at the first U+FFFD replacement character and trimmed, otherwise the axis is left empty.
        String you_axis= temp3[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")?
            temp3[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\uFFFD")[0].trim():"";
        String zuo_ds=temp4[0].split("DS")[0];
        String zuo_dc=temp4[0].split("DS")[1].split("DC")[0];
        // Same axis rule as the right eye, but applied to the part before the first "SE" after
        // "OS(?):".
        String zuo_axis=temp4[0].split("DS")[1].split("DC")[1].contains("@")? temp4[0].split("DS")[1].split("DC")[1].split("@")[1].split("\uFFFD")[0].trim():"";
        et_you_yan_yan_zhou_chang_du.setText(you_ds.trim());
        et_zuo_yan_yan_zhou_chang_du.setText(zuo_ds.trim());
        et_you_yan_jiao_mo_qu_lv.setText(you_dc.trim());
        et_zuo_yan_jiao_mo_qu_lv.setText(zuo_dc.trim());
        et_you_yan_jiao_mo_zhi_jing.setText(you_axis.trim());
        et_zuo_yan_jiao_mo_zhi_jing.setText(zuo_axis.trim());
        Log.e("看看每次都走到这了吗","还就真走到了"+et_you_yan_yan_zhou_chang_du.getText().toString());

    }

    private String fileName= "";
    Handler handler = new Handler();
    private String SambaIp = "192.168.1.100";
    private List newList = new ArrayList<>();

    public void smbGet(){

        try {
            // The file path is built from SambaIp and fileName; when fileName is empty this points
            // at the share folder itself.
            SmbFile sFile = new SmbFile("smb://" + SambaIp + "/share/" + fileName);
            InputStreamReader ir;
            // The stream is read with the platform default encoding.
            ir = new InputStreamReader(sFile.getInputStream());// 读取采用默认编码格式读取
            BufferedReader in = new BufferedReader(ir);
            int index = 0;
            while (true) {
                String content = in.readLine();
                if (content == null) {
                    break;
                }
                if (!"".equals(content)) {
                    // newList is never cleared here either, so a second call in the same activity
                    // also splits old content.
                    newList.add(index, content);
                    index++;
                }
            }
            ir.close();
            in.close();
            String result = newList.toString();
            writeToSP(result,"smbGet");
            EApplication.getInstance().buglyReportExtra("smbGet",result);
            // After splitting on "nsREF:Median>", part 1 is the right eye and part 3 the left eye.
            // The last three characters of each part are dropped, then "," and ":" are removed,
            // and the rest is wrapped in <data> so the pull parser has a single root.
            String[] result_2 = result.split("nsREF:Median>");
            String result_od = result_2[1].substring(0, result_2[1].length() -3).replaceAll(",", "").replaceAll(":", "");//截取字符串
            String result_od2 = "<data>" + result_od + "</data>";//处理后的字符串
            Log.e("看看这个拼接的字符串1", result_od2);
            String result_os = result_2[3].substring(0, result_2[3].length() -3).replaceAll(",", "").replaceAll(":", "");//截取字符串
            String result_os2 = "<data>" + result_os + "</data>";//处理后的字符串
            Log.e("看看这个拼接的字符串2", result_os2);
            parseXMLWithPull(result_od2, 1);
            parseXMLWithPull(result_os2, 2);

            KLog.d("smb", "beforeSmbDelete");
            // The remote file is deleted only after both eyes have been parsed, so a parse failure
            // leaves the file on the share.
            sFile.delete();
            KLog.d("smb", "SmbDeleteOVer");
            // WifiDataWatchDog is set to 10 only after a successful read.
            ConstantValue.WifiDataWatchDog = 10;
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            ToastUtil.show("接收到的数据有误，请核对屈光数据");
        }
    }
    public void smbNdkGet(final SmbFile file){

        try {
            InputStreamReader ir;
            ir = new InputStreamReader(file.getInputStream());// 读取采用默认编码格式读取
            BufferedReader in = new BufferedReader(ir);
            int index = 0;
            while (true) {
                String content = in.readLine();
                if (content == null) {
                    break;
                }
                if (!"".equals(content)) {
                    // newList is a field and is never cleared, so lines from earlier reads stay in
                    // front of the new ones and move the split indexes.
                    newList.add(index, content);
                    index++;
                }
            }
            in.close();
            ir.close();
            String result = newList.toString();
            // The joined list text is turned into bytes with the platform default charset and then
            // decoded as UTF-16, so the result depends on the device's default encoding.
            String result1 = new String(result.getBytes(), "utf-16");//转码
            KLog.i("smb", result1);
            writeToSP(result1,"NDK");
            EApplication.getInstance().buglyReportExtra("NDK",result1);
            String[] result_2 = null;
            String result_od2 = "";
            String result_os2 = "";
            try {
                // Splitting on "ARMedian>" must give at least four parts: index 1 is the right eye
                // and index 3 the left eye. The last two characters of each part are dropped as
                // the closing "</".
                result_2 = result1.split("ARMedian>");
                String result_od = result_2[1].substring(0, result_2[1].length() -2).replaceAll(",", "").replaceAll(":", "");//截取字符串
                result_od2 = "<data>" + result_od + "</data>";//处理后的字符串
                KLog.e("smb", result_2[3]);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this,"当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                    }
                });

            }
            // If the first try failed before the split, result_2 is still null; this block then
            // throws a NullPointerException, which is caught and shown as a left-eye error.
            try {
                String result_os = result_2[3].substring(0, result_2[3].length() -2).replaceAll(",", "").replaceAll(":", "");//截取字符串
                result_os2 = "<data>" + result_os + "</data>";//处理后的字符串
                KLog.e("smb", result_os2);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this,"当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                    }
                });
            }

            // Each eye is parsed in its own try, so one bad eye still lets the other fill in and
            // the sound still plays.
            try {
                parseXMLWithNdk(result_od2, 1);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this,"当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                    }
                });
            }
            try {
                parseXMLWithNdk(result_os2, 2);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this,"当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                    }
                });
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            // The file is deleted only after a full pass; if reading throws, the outer catch tries
            // the delete again, and a dialog is shown only when that delete fails too.
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                file.delete();
            } catch (Exception ex) {
                ex.printStackTrace();
                KLog.i("smb", "smb file 删除失败");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this,ex.getMessage() + ",当前选择的验光仪是：" + refractometerName + ",小盒子文件删除失败，请检查当前连接的wifi是否是" +
                                "小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }
        }
    }
}
