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
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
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

/**
 * Screen for receiving refraction results (sphere, cylinder, axis for each eye) from the device
 * type chosen in the "data" preferences, filling the right-eye and left-eye fields.
 */
public class YanYaJiActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener{

    private EditText l_tv_zhou;
    private EditText r_tv_zhou;
    private TextView l_tv_zhu;
    private TextView r_tv_zhu;
    private TextView et_zuo_yan_ya;
    private TextView et_you_yan_ya;
    private String refractometerName;
    private TextView ip_address_text;

    Handler handler = new Handler();
    private String SambaIp = "192.168.30.1";
    private List newList = new ArrayList();
    Runnable MLCSVXRunnable;



    /**
     *获取WIFI接口消息
     */
    @Override
    public void OnListener(String stringExtra) {
        // The raw message is stored and reported before parsing, so it is still kept when parsing
        // throws.
        writeToSP(stringExtra,"wifiHandler-GET_MSG");
        EApplication.getInstance().buglyReportExtra("wifiHandler-GET_MSG",stringExtra);
        String withoutBrackets = stringExtra.replaceAll("<", "");
        String replace = withoutBrackets.replaceAll("\\|", "");
        // Text between "OD(?):" and "OS(?):" is the right eye and text after "OS(?):" is the left
        // eye. If either marker or a DS/DC marker is missing, an index access below throws
        // ArrayIndexOutOfBoundsException and no field is updated.
        String[] split = replace.split("OD\\(\\?\\):");
        Log.e("看看这个是什么",split[1]);
        String[] eyeParts = split[1].split("OS\\(\\?\\):");
        String[] leftParts = eyeParts[1].split("SE");
        String[] rightDsParts = eyeParts[0].split("DS");
        // For each eye, the text before "DS" is the sphere and the text between "DS" and "DC" is
        // the cylinder. The old_* values go to the right-eye fields and the new_* values to the
        // left-eye fields.
        String old_dingliang = rightDsParts[0];
        String[] rightDcParts = rightDsParts[1].split("DC");
        String old_zhuju = rightDcParts[0];
        // The axis is the text after '@', cut at the first U+FFFD replacement character. Without
        // '@' the axis field is set empty.
        String old_zhouwei = rightDcParts[1].split("SE")[0].contains("@") ? rightDcParts[1].split("SE")[0].split("@")[1].split("\ufffd")[0].trim() : "";
        String[] leftDsParts = leftParts[0].split("DS");
        String new_dingliang = leftDsParts[0];
        String[] leftDcParts = leftDsParts[1].split("DC");
        String new_zhuju = leftDcParts[0];
        String new_zhouwei = leftDcParts[1].contains("@") ? leftDcParts[1].split("@")[1].split("\ufffd")[0].trim() : "";
        et_you_yan_ya.setText(old_dingliang.trim());
        et_zuo_yan_ya.setText(new_dingliang.trim());
        r_tv_zhu.setText(old_zhuju.trim());
        l_tv_zhu.setText(new_zhuju.trim());
        r_tv_zhou.setText(old_zhouwei.trim());
        l_tv_zhou.setText(new_zhouwei.trim());
        Log.e("看看每次都走到这了吗","还就真走到了"+et_you_yan_ya.getText().toString());
    }


    private String mHostIP;
    private String mLastIP;
    private ShowDialogUtil mShowDialogUtil;


    /**
     * 获取当前使用的屈光仪
     */
    public void getcounnt() {
        SharedPreferences data = getSharedPreferences("data", Context.MODE_PRIVATE);
        // The default of "1" matches none of the branches below, so an unset type does nothing.
        String pcType = data.getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么", pcType);

        if (pcType.equals("7")) {
            EApplication.getInstance().startWlThread();
        } else if (pcType.equals("8")) {
            EApplication.getInstance().startWlThread();
            // Type 8 also shows this phone's IP, the address the device has to send to.
            ip_address_text.setText(ToolUtil.getHostIP());
        } else if (pcType.equals("12")) {
            //该类型无需处理
        } else if (pcType.equals("20")) {
            EventBus.getDefault().post(new CommonEvent("WEI_LUN_2","WEI_LUN_2"));
        } else if (pcType.equals("ML_CVSX")) {
            //进行目乐CVAX的连接

            //判断目前是不是连接上了目乐的WiFi模拟的FTP

            EasyFtpUtil.getInstance();
            // Connecting runs on a worker thread because FTP network calls cannot run on the main
            // thread.
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                //线程连接目乐CSVX
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i("result", "还未连接目乐CSVX");
                        //连接失败，尝试连接三次目乐的WiFi模拟的FTP
                        for (int i = 0; i < 3; i++) {
                            KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                            EasyFtpUtil.getInstance();
                            if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                                KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                                break;
                            } else {
                                EasyFtpUtil.getInstance();
                                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                                EasyFtpUtil.getInstance();
                                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                                try {
                                    mHostIP = GetLocalIp.getHostIP();
                                    int lastIndexOf = mHostIP.lastIndexOf(".");
                                    mLastIP = mHostIP.substring(0, lastIndexOf + 1);
                                    mLastIP = mLastIP + "47";
                                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        EasyFtpUtil.getInstance();
                        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                            // The error dialog has to be shown on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + "。\n三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121", "重要信息");
                                }
                            });


                        } else {//登录成功
                            // Once connected, the polling runnable starts one second later on the
                            // main-thread handler.
                            handler.postDelayed(MLCSVXRunnable, 1000);
                        }
                    }
                }).start();
            } else {
                handler.postDelayed(MLCSVXRunnable, 1000);
            }
        } else if (pcType.equals("WL_SL_100")) {

            WL_SL_100_ServerThread instance = WL_SL_100_ServerThread.getInstance();
            instance.register(new INotice() {
                @Override
                public void notice(WLBean data, Exception exception) {
                    if (exception != null) {
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, "收到的数据异常，请重新测量或传输或手动输入", "收到异常数据");
                    } else {
                        //测量成功
                        KLog.d("WL_SL_100", "回调：" + new Gson().toJson(data));

                        // The callback may arrive off the UI thread, so the views are updated
                        // through runOnUiThread. Only the first item of the result is used.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                et_you_yan_ya.setText(data.getData().getItems().get(0).getRDS());
                                et_zuo_yan_ya.setText(data.getData().getItems().get(0).getLDS());
                                r_tv_zhu.setText(data.getData().getItems().get(0).getRDC());
                                l_tv_zhu.setText(data.getData().getItems().get(0).getLDC());
                                r_tv_zhou.setText(data.getData().getItems().get(0).getRAxis());
                                l_tv_zhou.setText(data.getData().getItems().get(0).getLAxis());
                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            }
                        });

                    }
                }
            });
            instance.start();


        }
    }

    /**
     * 获取smb上数据
     */
    public void smbGet(){
        try {
            String smb_url = "smb://"+SambaIp+"/EYESHARE/RKT/TXT/";
            // The box address from AppNetConfig replaces the default Samba host only when it
            // contains "192.168".
            if(AppNetConfig.eyenurseBoxIp.contains("192.168")){
                smb_url = "smb://"+AppNetConfig.eyenurseBoxIp+"/EYESHARE/RKT/TXT/";
            }
            SmbFile file = new SmbFile(smb_url);
            InputStreamReader ir = new InputStreamReader(file.getInputStream());
            BufferedReader br = new BufferedReader(ir);
            String line = null;
            int index = 0;
            // Blank lines are skipped.
            while((line = br.readLine()) != null) {
                if(!"".equals(line)){
                    newList.add(index,line);
                    index++;
                }
            }
            ir.close();
            br.close();
            Log.e("看看这个拿到的内容", newList.toString());
            // The text is the List.toString() form, "[a, b, ...]". The ", " separators it adds are
            // removed again below together with the device's own commas and colons.
            String resultContent = newList.toString();
           writeToSP(resultContent,"smbGet");
            EApplication.getInstance().buglyReportExtra("smbGet",resultContent);
            // Segments 1 and 3 after the "nsREF:Median>" marker hold one eye each. The last 3
            // characters of each are dropped before wrapping the rest in <data> tags for the pull
            // parser. Fewer than four segments throw and end in the toast.
            String[] split = resultContent.split("nsREF:Median>");

            String ZuoYou = "<data>" + split[1].substring(0,split[1].length() - 3).  //去掉nsREF:Median（f,f,f)  之后和里面的，:
                    replaceAll(",","").
                    replaceAll(":","")
                    + "</data>";
            Log.e("看看这个拼接的字符串1", ZuoYou);

            String YouZuo =  "<data>" + split[3].substring(0,split[3].length() - 3).
                    replaceAll(",","").
                    replaceAll(":","")
                    + "</data>";
            Log.e("看看这个拼接的字符串2", YouZuo);


            // 1 selects one eye and 2 the other in parseXMLWithPull.
            parseXMLWithPull(ZuoYou,1);
            parseXMLWithPull(YouZuo,2);

            KLog.d("smb","beforeSmbDelete");
            // The file is deleted only after both eyes parse, so the same result is not read
            // again. On any exception it stays on the share.
            file.delete();

            KLog.d("smb","SmbDeleteOVer");
            ConstantValue.WifiDataWatchDog = 10;
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb","SmbDeleteException");
            ToastUtil.show("接收到的数据有误，请核对屈光数据");
        }
    }

    /**
     * 公元ndk数据获取
     */
    public void smbNdkGet(SmbFile smbFile){
        try {
            String content = "";

            // Lines collect into the same newList field that smbGet uses.
            InputStreamReader ir = new InputStreamReader(smbFile.getInputStream());
            BufferedReader br = new BufferedReader(ir);
            String line = null;
            int index = 0;
            while((line = br.readLine()) != null) {
                if(!"".equals(line)){
                    newList.add(index,line);
                    index++;
                }
            }
            br.close();
            ir.close();
            String s = newList.toString();
            // The string's bytes, in the platform default charset, are decoded again as UTF-16
            // before the markers are searched.
            byte[] bytes = s.getBytes();
             content = new String(bytes, "utf-16");
            KLog.i("smb",content);
            writeToSP(content,"NDK");
            EApplication.getInstance().buglyReportExtra("NDK",content);

            String data_ = "";
            String LR = "";
            String[] split = null;
            try {
                //右边
                    split = content.split("ARMedian>");
                    data_ = "<data>" + split[1].substring(0,split[1].length() - 2).  //去掉nsREF:Median（f,f,f)  之后和里面的，:
                            replaceAll(",","").
                            replaceAll(":","")
                            + "</data>";
                    KLog.e("smb",split[3]);
            } catch (Exception e){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this,
                                "当前选择的验光仪是：" + refractometerName+",请手动输入或重新筛查屈光视力！","右眼数据异常");
                    }
                });
            }
            // When the first split failed, split is still null and this block also fails, so both
            // eye dialogs are shown.
            try {
                //左
                LR = "<data>" + split[3].substring(0,split[3].length() - 2).
                        replaceAll(",","").
                        replaceAll(":","")
                        + "</data>";
                KLog.e("smb",LR);
            } catch (Exception e){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this,
                                "当前选择的验光仪是：" + refractometerName+",请手动输入或重新筛查屈光视力！","左眼数据异常");
                    }
                });
            }
            // Each eye is parsed in its own try block, so a failure in one eye still lets the
            // other eye be filled.
            try{
                parseXMLWithNdk(data_,1);
            }catch (Exception e){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this,
                                "当前选择的验光仪是：" + refractometerName+",请手动输入或重新筛查屈光视力！","右眼数据异常");
                    }
                });
            }try {
                parseXMLWithNdk(LR,2);
            }catch (Exception e){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this,
                                "当前选择的验光仪是：" + refractometerName+",请手动输入或重新筛查屈光视力！","左眼数据异常");
                    }
                });
            }
            // The sound and the delete run even if one or both eyes failed above.
            MediaUtil.getInstance(EApplication.getInstance()).
                    play(R.raw.data_has_been_synchronized);
            smbFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
            // When reading fails, the file is still deleted so the next measurement is not blocked
            // by it. Only a failed delete reaches the user, with a prompt to check that the phone
            // is on the box's Wi-Fi.
            try {
                smbFile.delete();
            } catch (Exception e2){
                e2.printStackTrace();
                KLog.i("smb","smb file 删除失败");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this,
                                e2.getMessage()+"," + "当前选择的验光仪是：" + refractometerName+",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n" +
                                        "如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }


        }

    }
}
