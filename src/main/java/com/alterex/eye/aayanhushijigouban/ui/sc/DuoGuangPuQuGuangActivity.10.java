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
import com.alterex.eye.aayanhushijigouban.wl.WLBean;
import com.alterex.eye.aayanhushijigouban.wl.WL_SL_100_ServerThread;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbFile;
import org.greenrobot.eventbus.EventBus;

// Activity that fetches refractometer measurement data over SMB shares, an FTP link
// or a WL device and shows the results.
public class DuoGuangPuQuGuangActivity extends BaseActivity implements
        View.OnClickListener, EApplication.onListener ,SelectItemDialog.OnSelectListener{
    private TextView ip_address_text;
    private TextView l_tv_qiu, l_tv_zhu, r_tv_qiu, r_tv_zhu;
    private EditText l_tv_zhou, r_tv_zhou;
    Handler handler = new Handler();
    private String SambaIp="192.168.30.1";

    private List newList = new ArrayList<>();
    private String fileName="";
    private List<String> list=new ArrayList<>();
    private boolean isFileExist;
    Runnable MLCSVXRunnable;
    private String mHostIP;
    private String mLastIP;
    private ShowDialogUtil mShowDialogUtil;
    private String refractometerName;

    /**
     * SMB协议获取ndk数据
     */
    private void getNdkSmbFiles() {
        // Defaults to the fixed SambaIp; the box address from AppNetConfig replaces it only when
        // it contains "192.168".
        String smbUrl="smb://"+SambaIp+"/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")){//如果当前是在小盒子自己的网络中
            smbUrl="smb://"+AppNetConfig.eyenurseBoxIp+"/EYESHARE/RKT/TXT/";
        }
        try {
            SmbFile smbFile = new SmbFile(smbUrl);
            KLog.d("smb",smbUrl);
            KLog.e("看看这个获取文件夹","是否存在判断前");
            // Cleared before the lookup so a missing folder or an exception leaves it false; it is
            // set true only once the folder is seen to exist.
            isFileExist = false;
            KLog.d("smb","beforeFileExists");
            if (smbFile.exists()) {
                isFileExist = true;
                KLog.d("smb","FileExists");
                SmbFile[] files = smbFile.listFiles();
                KLog.d("smb","file.listFiles():"+files.length);
                List<SmbFile> listARFile=new ArrayList<>();
                List<SmbFile> listElseFile=new ArrayList<>();
                for(SmbFile ff:files){
                    KLog.e("smb",ff.getName());
                    // Only names beginning with "AR _" count as measurement files; every other
                    // entry in the folder is deleted below.
                    if (ff.getName().startsWith("AR _")) {
                        listARFile.add(ff);
                    }else{
                        listElseFile.add(ff);
                    }
                }
                // The last AR file in listing order is parsed and all earlier ones are deleted, so
                // just one result is shown per scan. fileName ends up holding that last name.
                for (int i=0;i<listARFile.size();i++){
                    fileName=listARFile.get(i).getName();
                    if (i==listARFile.size()-1){
                        smbNdkGet(listARFile.get(i));
                    }else{
                        try {
                            // A failed delete is ignored so that one locked file does not stop the
                            // rest of the cleanup.
                            listARFile.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }
                // This runs after the parse above, so the share is cleared of non-AR files on
                // every successful scan.
                for (int i=0;i<listElseFile.size();i++){
                    try {
                        listElseFile.get(i).delete();
                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb",e+"");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil!=null&&!mShowDialogUtil.isErrorMsgShowing()){
                        mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,"当前选择的验光仪是："+refractometerName+",请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n"+e.getMessage()+"\n如果可以正常传输数据，请忽略并关闭该提示！");
                    }
                }
            });
        }
    }
    /**
     * Same scan as getNdkSmbFiles but for files whose names start with "ARK". It does not touch
     * isFileExist and hands the last file to smbNIDEK_ARK_510AGet.
     */
    private void getNIDEK_ARK_510ASmbFiles() {
        String smbUrl="smb://"+SambaIp+"/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")){//如果当前是在小盒子自己的网络中
            smbUrl="smb://"+AppNetConfig.eyenurseBoxIp+"/EYESHARE/RKT/TXT/";
        }
        try {
            SmbFile smbFile = new SmbFile(smbUrl);
            KLog.d("smb",smbUrl);
            KLog.d("smb","beforeFileExists");
            if (smbFile.exists()) {
                KLog.d("smb","FileExists");
                SmbFile[] files = smbFile.listFiles();
                KLog.d("smb","file.listFiles():"+files.length);
                List<SmbFile> listARFile=new ArrayList<>();
                List<SmbFile> listElseFile=new ArrayList<>();
                for(SmbFile ff:files){
                    KLog.e("smb",ff.getName());
                    if (ff.getName().startsWith("ARK")) {
                        listARFile.add(ff);
                    }else{
                        listElseFile.add(ff);
                    }
                }
                // Only the last matching file is parsed; earlier ARK files and all other files are
                // deleted.
                for (int i=0;i<listARFile.size();i++){
                    fileName=listARFile.get(i).getName();
                    if (i==listARFile.size()-1){
                        smbNIDEK_ARK_510AGet(listARFile.get(i));
                    }else{
                        try {
                            listARFile.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }
                for (int i=0;i<listElseFile.size();i++){
                    try {
                        listElseFile.get(i).delete();
                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb",e+"");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil!=null&&!mShowDialogUtil.isErrorMsgShowing()){
                        mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,"当前选择的验光仪是："+refractometerName+",请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n"+e.getMessage()+"\n如果可以正常传输数据，请忽略并关闭该提示！");
                    }
                }
            });
        }
    }

    /**
     * Starts the data source for the refractometer type saved under "pcType" in the "data"
     * preferences, which defaults to "1". Type "12" and any unlisted type start nothing here.
     */
    public void getcounnt() {
        SharedPreferences sharedPref = getSharedPreferences("data",Context.MODE_PRIVATE);
        String pcType = sharedPref.getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么", pcType);
        if (pcType.equals("7")) {
            EApplication.getInstance().startWlThread();
        } else if (pcType.equals("8")){
            EApplication.getInstance().startWlThread();
            ip_address_text.setText(ToolUtil.getHostIP());
        } else if (pcType.equals("12")){
            //不做处理
        } else if (pcType.equals("20")){//如果是卫伦2
            EventBus.getDefault().post(new CommonEvent("WEI_LUN_2", "WEI_LUN_2"));
        } else if (pcType.equals("ML_CVSX")) {//目乐 CVSX
            EasyFtpUtil easyFta= EasyFtpUtil.getInstance();
            // The FTP connection is tested first so an existing session is reused and polling
            // starts after 1 s without reconnecting.
            if (!easyFta.geteasyFtpInstance().getFtpClient().isConnected()) {//如果未连接FTP
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        KLog.i("result", "还未连接目乐CSVX");
                        // Up to three attempts run on a background thread, and the loop exits
                        // early once isConnected() reports true.
                        for (int i=0;i<3;i++){//最多连接三次，直至成功
                            KLog.i("result", "第"+i+"次进行尝试连接目乐CSVX");
                            EasyFtpUtil easyFta= EasyFtpUtil.getInstance();
                            if (easyFta.geteasyFtpInstance().getFtpClient().isConnected()) {//如果已经连接FTP
                                KLog.i("result", "第"+i+"次进行连接目乐CSVX成功");
                                break;
                            }
                            EasyFtpUtil easyFtp= EasyFtpUtil.getInstance();
                            // Port 2121 and a 3 s connect timeout are set again before each
                            // attempt.
                            easyFtp.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                            easyFtp.geteasyFtpInstance().getFtpClient().setConnectTimeout(3*1000);
                            try {
                                //目乐CSVX 与本机在同一网段
                                mHostIP = GetLocalIp.getHostIP();
                                int lastIndexOf = mHostIP.lastIndexOf(".");
                                mLastIP = mHostIP.substring(0,lastIndexOf+1);
                                mLastIP = mLastIP+"47";//目乐CSVX固定使用 .47
                                // A failed connect only logs; the isConnected() check after the
                                // loop decides whether the error dialog or polling follows.
                                easyFtp.geteasyFtpInstance().connect(mLastIP,"anonymous","");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        EasyFtpUtil easyFtp= EasyFtpUtil.getInstance();
                        // The dialog assumes mShowDialogUtil is non-null, unlike the SMB error
                        // paths, which check it first.
                        if (!easyFtp.geteasyFtpInstance().getFtpClient().isConnected()){//如果退出循环后还是不成功
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,"当前选择的验光仪是："+refractometerName+"。\n"+ "三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47"+
                                            "，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是："+
                                            "ftp://192.168.43.47:2121","重要信息");
                                }
                            });
                        }else{
                            // MLCSVXRunnable is posted on the main-thread Handler, so its first
                            // run comes 1 s after connecting.
                            handler.postDelayed(MLCSVXRunnable,1000);
                        }
                    }
                }).start();
            }else{
                handler.postDelayed(MLCSVXRunnable,1000);
            }
        }else if (pcType.equals("WL_SL_100")){
            WL_SL_100_ServerThread serverThread = WL_SL_100_ServerThread.getInstance();
            // The listener registered here receives both data and errors. On error it shows the
            // dialog and returns without touching the fields.
            serverThread.register(new com.alterex.eye.aayanhushijigouban.wl.INotice() {
                @Override
                public void notice(final WLBean val, Exception e) {
                    if (e!=null){
                        // This runs on the callback's own thread, not through runOnUiThread.
                        mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,
                                "收到的数据异常，请重新测量或传输或手动输入",
                                "收到异常数据");
                        return;
                    }
                    KLog.d("WL_SL_100","回调："+new Gson().toJson(val));
                    // Only the first item in the returned list is shown; the views are updated on
                    // the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            r_tv_qiu.setText(val.getData().getItems().get(0).getRDS());
                            l_tv_qiu.setText(val.getData().getItems().get(0).getLDS());

                            r_tv_zhu.setText(val.getData().getItems().get(0).getRDC());
                            l_tv_zhu.setText(val.getData().getItems().get(0).getLDC());

                            r_tv_zhou.setText(val.getData().getItems().get(0).getRAxis());
                            l_tv_zhou.setText(val.getData().getItems().get(0).getLAxis());
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                        }
                    });
                }
            });
            serverThread.start();
        }
    }
    @Override
    public void OnListener(String i) {
        // The raw message is saved and reported before parsing, so a message that breaks the
        // parser is still kept.
        writeToSP(i,"wifiHandler-GET_MSG");
        EApplication.getInstance().buglyReportExtra("wifiHandler-GET_MSG",i);
        // "<" and "|" are stripped first, then the text is split on the "OD(?):" marker. A message
        // without that marker makes split[1] throw ArrayIndexOutOfBoundsException.
        String[] split = i.replaceAll("<", "").replaceAll("\\|", "").split("OD\\(\\?\\):");
        Log.e("看看这个是什么", split[1]);
        // The text after "OS(?):" is the left eye; the text before it is the right eye, and
        // sphere/cylinder come from the "DS" and "DC" tokens.
        String[] split1 = split[1].split("OS\\(\\?\\):");
        String[] split3 = split1[1].split("SE");
        String r_qiu = split1[0].split("DS")[0];
        String r_zhu = split1[0].split("DS")[1].split("DC")[0];
        String r_zhou;
        // Axis is read only when the segment after "DC" contains "@". It is the text after "@" up
        // to the first U+FFFD replacement character; otherwise the field is left empty.
        if (split1[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")){
            r_zhou = split1[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\uFFFD")[0].trim();
        }else{
            r_zhou="";
        }

        String l_qiu = split3[0].split("DS")[0];
        String l_zhu = split3[0].split("DS")[1].split("DC")[0];
        String l_zhou;
        if (split3[0].split("DS")[1].split("DC")[1].contains("@")){
            l_zhou = split3[0].split("DS")[1].split("DC")[1].split("@")[1].split("\uFFFD")[0].trim();
        }else{
            l_zhou = "";
        }


        r_tv_qiu.setText(r_qiu.trim());
        l_tv_qiu.setText(l_qiu.trim());

        r_tv_zhu.setText(r_zhu.trim());
        l_tv_zhu.setText(l_zhu.trim());

        r_tv_zhou.setText(r_zhou.trim());
        l_tv_zhou.setText(l_zhou.trim());

        Log.e("看看每次都走到这了吗", "还就真走到了" + r_tv_qiu.getText().toString());
    }
    /**
     * SMB协议获取数据
     */
    public void smbGet() {
        // Reads fileName from the "share" folder on the same host choice as the scans above.
        String smbUrl="smb://"+SambaIp+"/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")){//如果当前是在小盒子自己的网络中
            smbUrl="smb://"+AppNetConfig.eyenurseBoxIp+"/share/";
        }
        try {
            SmbFile smbFile = new SmbFile(smbUrl+fileName);
            InputStreamReader isr = new InputStreamReader(smbFile.getInputStream());
            BufferedReader br = new BufferedReader(isr);
            int i = 0;
            String data = null;
            // Blank lines are skipped. newList is a field and is never cleared, so lines from
            // earlier calls stay ahead of the new ones.
            while ((data = br.readLine()) != null) {
                if (!"".equals(data)) {
                    newList.add(i, data);
                    i++;
                }
            }
            isr.close();
            br.close();
            Log.e("看看这个拿到的内容", newList.toString());
            String mSMBContent = newList.toString();
            writeToSP(mSMBContent,"smbGet");
            EApplication.getInstance().buglyReportExtra("smbGet",mSMBContent);
            // The joined list text is split on "nsREF:Median>". Index 1 is taken as the right eye
            // and index 3 as the left; fewer than four parts throws and ends in the toast.
            String[] split = mSMBContent.split("nsREF:Median>");
            // The last 3 characters are dropped, and commas and colons are removed, before the
            // fragment is wrapped in <data> for the pull parser.
            String split1 = split[1].substring(0, split[1].length() - 3).replaceAll(",", "").replaceAll(":", "");
            String rightData = "<data>" + split1 + "</data>";
            Log.e("看看这个拼接的字符串1", rightData);
            String split2 = split[3].substring(0, split[3].length() - 3).replaceAll(",", "").replaceAll(":", "");
            String leftData = "<data>" + split2 + "</data>";
            Log.e("看看这个拼接的字符串2", leftData);

            parseXMLWithPull(rightData, 1);
            parseXMLWithPull(leftData, 2);

            KLog.d("smb","beforeSmbDelete");
            // The file is deleted only after both eyes parse, so a failed parse leaves it on the
            // share.
            smbFile.delete();
            KLog.d("smb","SmbDeleteOVer");
            // WifiDataWatchDog is reset to 10 after a successful sync.
            ConstantValue.WifiDataWatchDog=10;
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb","SmbDeleteException");
            ToastUtil.show("接收到的数据有误，请核对屈光数据");
        }

    }

}
