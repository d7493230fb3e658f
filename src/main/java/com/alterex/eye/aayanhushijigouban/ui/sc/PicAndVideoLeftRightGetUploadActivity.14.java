package com.alterex.eye.aayanhushijigouban.ui.sc;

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

// Receives left and right eye refraction data over WiFi, SMB and FTP and fills the form fields.
public class PicAndVideoLeftRightGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    //================================================ref data
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private EditText et_you_yan_jiao_mo_qu_lv;
    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private TextView et_you_yan_yan_zhou_chang_du;
    private TextView et_zuo_yan_yan_zhou_chang_du;
    private TextView ip_address_text;

    Runnable MLCSVXRunnable;

    private String refractometerName;//验光仪名称

    //samba
    private String SambaIp="192.168.1.100";
    Handler handler=new Handler();

    private List newList=new ArrayList();
    private String fileName="";

    ShowDialogUtil mShowDialogUtil;
    String mLastIP;
    String mHostIP;


    public void getcounnt(){
        //获取当前的验光仪类型
        String pcType = getSharedPreferences("data", MODE_PRIVATE).getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么",pcType);
        if (pcType.equals("7")){
            EApplication.getInstance().startWlThread();
        }else
        if (pcType.equals("8")){
            EApplication.getInstance().startWlThread();
            ip_address_text.setText(ToolUtil.getHostIP());

        }else

        if (pcType.equals("12")){
            //类型 12 不需要处理
        }else if (pcType.equals("20")) {
            //通知开始wifi连接
            EventBus.getDefault().post(new CommonEvent("WEI_LUN_2", "WEI_LUN_2"));
        } else if (pcType.equals("ML_CVSX")) {
            EasyFtpUtil.getInstance();
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        KLog.i("result", "还未连接目乐CSVX");
                        //最多尝试连接三次
                        for (int j = 0; j < 3; j++) {
                            KLog.i("result", "第" + j + "次进行尝试连接目乐CSVX");
                            EasyFtpUtil.getInstance();
                            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                                EasyFtpUtil.getInstance();
                                // Port and timeout are set again before every try. 2121 matches
                                // the address shown in the error text below, and the timeout is
                                // 3000 ms.
                                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                                EasyFtpUtil.getInstance();
                                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                                try {
                                    mHostIP = GetLocalIp.getHostIP();

                                    int lastIndexOf = mHostIP.lastIndexOf(".");

                                    mLastIP = mHostIP.substring(0, lastIndexOf + 1);

                                    //同网段的 .47 地址
                                    mLastIP += "47";
                                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                KLog.i("result", "第" + j + "次进行连接目乐CSVX成功");
                                break;
                            }
                        }
                        EasyFtpUtil.getInstance();
                        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName
                                            + "。\n三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121", "重要信息");
                                }
                            });
                        } else {
                            // Reading only starts once the FTP client reports connected. It is
                            // posted on the main handler 1000 ms later.
                            handler.postDelayed(MLCSVXRunnable, 1000);
                        }
                    }
                }).start();
            } else {
                handler.postDelayed(MLCSVXRunnable, 1000);
            }

        }else if (pcType.equals("WL_SL_100")){

            WL_SL_100_ServerThread wl_sl_100_serverThread = WL_SL_100_ServerThread.getInstance();
            wl_sl_100_serverThread.register(new INotice() {
                @Override
                public void notice(final WLBean val, Exception e) {
                    // On a receive error the form keeps its old values, and only the dialog is
                    // shown.
                    if (e != null) {
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "收到的数据异常，请重新测量或传输或手动输入", "收到异常数据");
                        return;
                    }
                    KLog.d("WL_SL_100", "回调：" + new Gson().toJson(val));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the first item of the received data fills the form. Any further
                            // items are ignored.
                            et_you_yan_yan_zhou_chang_du.setText(val.getData().getItems().get(0).getRDS());
                            et_zuo_yan_yan_zhou_chang_du.setText(val.getData().getItems().get(0).getLDS());
                            et_you_yan_jiao_mo_qu_lv.setText(val.getData().getItems().get(0).getRDC());
                            et_zuo_yan_jiao_mo_qu_lv.setText(val.getData().getItems().get(0).getLDC());
                            et_you_yan_jiao_mo_zhi_jing.setText(val.getData().getItems().get(0).getRAxis());
                            et_zuo_yan_jiao_mo_zhi_jing.setText(val.getData().getItems().get(0).getLAxis());

                            //播放数据已同步提示音
                            MediaUtil instance = MediaUtil.getInstance(EApplication.getInstance());
                            instance.play(R.raw.data_has_been_synchronized);
                        }
                    });
                }
            });
            // The listener is registered before the server thread starts, so the first result
            // already has a receiver.
            wl_sl_100_serverThread.start();

        }
    }

    @Override
    public void OnListener(String msg) {

        //记录收到的数据
        writeToSP(msg , "wifiHandler-GET_MSG");
        //上报收到的数据
        EApplication.getInstance().buglyReportExtra("wifiHandler-GET_MSG" , msg);

        // The message must contain "OD(?):" and then "OS(?):". If either marker is missing,
        // split[1] or split2[1] throws and none of the fields below are set. Angle brackets and
        // pipes are stripped first so they cannot end up inside a value.
        String str=msg.replaceAll("<","");
        String str2=str.replaceAll("\\|","");
        String[] split=str2.split("OD\\(\\?\\):");
        Log.e("看看这个是什么",split[1]);
        String[] split2=split[1].split("OS\\(\\?\\):");

        // The left eye part is cut at "SE" here. The right eye part is cut at "SE" further down,
        // only when its axis is read.
        String[] split3=split2[1].split("SE");
        //右眼
        String you_pin_guang___you_sph=split2[0].split("DS")[0];
        String you_you_jiao_mo_qu_lv=split2[0].split("DS")[1].split("DC")[0];
        String you_yan_jiao_mo_zhi_jing="";
        // The axis is taken only when an "@" follows "DC". Otherwise the field is left empty
        // rather than failing.
        if(split2[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")){
             // The axis text ends at the first U+FFFD replacement character, which marks bytes
             // that did not decode.
             you_yan_jiao_mo_zhi_jing=split2[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\ufffd")[0].trim();
        }


        //左眼
        String zuo_pin_guang___you_sph=split3[0].split("DS")[0];
        String zuo_you_jiao_mo_qu_lv=split3[0].split("DS")[1].split("DC")[0];
        String zuo_you_yan_jiao_mo_zhi_jing="";
        // No "SE" cut is needed here, because split3[0] already ends before "SE".
        if(split3[0].split("DS")[1].split("DC")[1].contains("@")){
            zuo_you_yan_jiao_mo_zhi_jing=split3[0].split("DS")[1].split("DC")[1].split("@")[1].split("\ufffd")[0].trim();
        }

        //右眼
        et_you_yan_yan_zhou_chang_du.setText(you_pin_guang___you_sph.trim());
        //左眼
        et_zuo_yan_yan_zhou_chang_du.setText(zuo_pin_guang___you_sph.trim());
        //右眼
        et_you_yan_jiao_mo_qu_lv.setText(you_you_jiao_mo_qu_lv.trim());
        //左眼
        et_zuo_yan_jiao_mo_qu_lv.setText(zuo_you_jiao_mo_qu_lv.trim());
        //右眼
        et_you_yan_jiao_mo_zhi_jing.setText(you_yan_jiao_mo_zhi_jing.trim());
        //左眼
        et_zuo_yan_jiao_mo_zhi_jing.setText(zuo_you_yan_jiao_mo_zhi_jing.trim());
        //查看是否赋值成功
        Log.e("看看每次都走到这了吗","还就真走到了"+et_you_yan_yan_zhou_chang_du.getText().toString());
    }

    //samba进行文件读取
    public void smbGet() {

        try {
            SmbFile file = new SmbFile("smb://" + SambaIp + "/share/" + fileName);
            InputStreamReader isr = new InputStreamReader(file.getInputStream());
            BufferedReader reader = new BufferedReader(isr);
            String tmps;
            int i=0;
            while ((tmps = reader.readLine()) != null) {
                if (!"".equals(tmps)) {
                    // Inserting at i, which starts at 0 on each call, places this read's lines
                    // ahead of anything already in newList. Lines kept from earlier calls move to
                    // the end. Blank lines are skipped.
                    newList.add(i,tmps);
                    i++;
                }
            }
            isr.close();
            reader.close();

            //记录samba
            String smbGet = newList.toString();
            writeToSP(smbGet , "smbGet");
            //上传samba
            EApplication.getInstance().buglyReportExtra("smbGet" , smbGet);

            //截取第 1 段和第 3 段 nsREF:Median 内容拼成 XML 解析
            String result="";
            // The text between "nsREF:Median>" markers is split into pieces. Piece 1 goes to parse
            // type 1 and piece 3 to type 2. Fewer than four pieces throws, and only the toast is
            // shown.
            String[] split = smbGet.split("nsREF:Median>");

            // The last 3 characters of a piece are the start of its closing tag and are dropped.
            // Commas and colons are removed so the text parses as XML inside <data>.
            String yanzhou_xiaoshuodian =split[1].substring(0,split[1].length()-3).replaceAll(",","").replaceAll(":","");
            result = "<data>"+yanzhou_xiaoshuodian+"</data>";
            Log.e("看看这个拼接的字符串1",result);
            String jiaomo = split[3].substring(0,split[3].length()-3).replaceAll(",","").replaceAll(":","");
            String result2="<data>"+jiaomo+"</data>";
            Log.e("看看这个拼接的字符串2",result2);
            parseXMLWithPull(result,1);
            parseXMLWithPull(result2,2);
            KLog.d("smb","beforeSmbDelete");
            // The share file is deleted only after both parses succeed. On any exception above, it
            // stays on the share.
            file.delete();
            KLog.d("smb","SmbDeleteOVer");
            //设置限制
            ConstantValue.WifiDataWatchDog=10;

            //播放数据已同步提示音
            MediaUtil instance = MediaUtil.getInstance(PicAndVideoLeftRightGetUploadActivity.this);
            instance.play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb","SmbDeleteException");
            ToastUtil.show("接收到的数据有误，请核对屈光数据");
        }

    }
    public void smbNdkGet(SmbFile file) {

        try {
            InputStreamReader isr = new InputStreamReader(file.getInputStream());
            BufferedReader reader = new BufferedReader(isr);
            String tmps;
            int i=0;
            while ((tmps = reader.readLine()) != null) {
                if (!"".equals(tmps)) {
                    newList.add(i,tmps);
                    i++;
                }
            }
            reader.close();
            isr.close();

            //记录samba
            String smbGet = newList.toString();
            // The joined text is re-read as UTF-16 from the platform default bytes of the list
            // string.
            String ndk = new String(smbGet.getBytes(), "utf-16");
            KLog.i("smb",ndk);
            writeToSP(ndk , "NDK");
            //上传samba
            EApplication.getInstance().buglyReportExtra("NDK" , ndk);

            //第 1 段为右眼数据，第 3 段为左眼数据
            String result="",result2="";
            String[] split=null;
            try {
                split = ndk.split("ARMedian>");
                // NDK pieces end 2 characters before the next marker, one fewer than the nsREF
                // pieces above. Piece 1 feeds the type 1 parse.
                String jiaomo = split[1].substring(0,split[1].length()-2).replaceAll(",","").replaceAll(":","");
                result2="<data>"+jiaomo+"</data>";
                // Logging split[3] here makes a missing piece 3 fail in this block too, so the
                // right eye dialog also appears.
                KLog.e("smb",split[3]);
            }catch (Exception e){
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                    }
                });
            }

            try {
                // If the first block failed, split may still be null. The exception is caught and
                // shown as a left eye error.
                String yanzhou_xiaoshuodian =split[3].substring(0,split[3].length()-2).replaceAll(",","").replaceAll(":","");
                result = "<data>"+yanzhou_xiaoshuodian+"</data>";
                KLog.e("smb",result);
            }catch (Exception e){
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                    }
                });
            }



            // Each eye is parsed on its own, so one bad eye does not stop the other. An empty
            // result string from a failed split is still passed in.
            try {
                parseXMLWithNdk(result2,1);
            }catch (Exception e){
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                    }
                });
            }
            try {
                parseXMLWithNdk(result,2);
            }catch (Exception e){
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                    }
                });
            }



            // The sound plays even when one of the parses above failed.
            MediaUtil instance = MediaUtil.getInstance(EApplication.getInstance());
            instance.play(R.raw.data_has_been_synchronized);

            // Deletion is tried on both the success path and the failure path. A dialog appears
            // only when the second attempt also throws.
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                file.delete();
            } catch (Exception ex) {
                ex.printStackTrace();
                KLog.i("smb","smb file 删除失败");
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, ex.getMessage() + ",当前选择的验光仪是：" + refractometerName + "," + "小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!" + "\n" + "如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }
        }

    }

}
