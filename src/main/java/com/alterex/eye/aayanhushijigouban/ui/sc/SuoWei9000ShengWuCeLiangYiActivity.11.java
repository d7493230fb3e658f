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

public class SuoWei9000ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private TextView et_you_yan_k1;
    private TextView et_you_yan_yan_zhou_chang_du;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private TextView et_zuo_yan_k1;
    private TextView et_zuo_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    Handler handler = new Handler();
    private String SambaIp = "192.168.30.1";
    private List newList = new ArrayList<>();
    private String fileName = "";
    private List<String> list = new ArrayList<>();
    private String mHostIP = "";
    private String mLastIP = "";
    private TextView ip_address_text;
    private ShowDialogUtil mShowDialogUtil;
    private String refractometerName;
    /**
     * 目乐CSVX FTP任务
     */
    Runnable MLCSVXRunnable;

    private void getNIDEK_ARK_510ASmbFiles() {
        String folderPath = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        // 获得共享文件夹
        try {
            SmbFile file1 = new SmbFile(folderPath);
            KLog.d("smb", folderPath);
            KLog.d("smb", "beforeFileExists");
            // If the folder does not exist, nothing is read or deleted and no error dialog is
            // shown.
            if (file1.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] allChildrenNames = file1.listFiles();
                KLog.d("smb", "file.listFiles():" + allChildrenNames.length);
                List<SmbFile> arkList = new ArrayList<SmbFile>();
                List<SmbFile> otherList = new ArrayList<SmbFile>();
                for (SmbFile strings : allChildrenNames) {
                    KLog.e("smb", strings.getName());
                    // The match is case-sensitive. Files not starting with "ARK" are all deleted
                    // below.
                    if (strings.getName().startsWith("ARK")) {
                        arkList.add(strings);
                    } else {
                        otherList.add(strings);
                    }
                }
                // Only the last ARK file in listing order is read. fileName ends up holding its
                // name, and every earlier ARK file is deleted unread.
                for (int i = 0; i < arkList.size(); i++) {
                    fileName = arkList.get(i).getName();
                    if (i == (arkList.size() - 1)) {
                        //最后一个ARK文件
                        smbNIDEK_ARK_510AGet(arkList.get(i));
                    } else {
                        //其余的ARK文件，删除失败时忽略
                        try {
                            arkList.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }
                //删除ARK以外的文件，删除失败时忽略
                for (int i = 0; i < otherList.size(); i++) {
                    try {
                        otherList.get(i).delete();
                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
            // The dialog must be shown on the UI thread because this method can throw from a
            // background caller.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // This check keeps repeated SMB failures from stacking several error dialogs.
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this,
                                "当前选择的验光仪是：" + refractometerName +
                                        ",请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n" + e.getMessage()
                                        + "\n如果可以正常传输数据，请忽略并关闭该提示！"
                        );
                    }
                }
            });
        }
    }


    public void getcounnt() {
        // "1" is the default type, and it matches no branch, so nothing is started.
        String pcType = getSharedPreferences("data", MODE_PRIVATE).getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么", pcType);
        if (pcType.equals("7")) {
            EApplication.getInstance().startWlThread();
        } else if (pcType.equals("8")) {
            EApplication.getInstance().startWlThread();
            ip_address_text.setText(ToolUtil.getHostIP());
        } else if (pcType.equals("12")) {
            //此类型无需处理
        } else if (pcType.equals("20")) {

            EventBus.getDefault().post(new CommonEvent("WEI_LUN_2", "WEI_LUN_2"));

        } else if (pcType.equals("ML_CVSX")) {//目乐CSVX

            EasyFtpUtil.getInstance();
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i("result", "还未连接目乐CSVX");
                        // At most three connect attempts are made. The loop stops early once the
                        // client reports it is connected.
                        for (int i = 0; i < 3; i++) {
                            KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                            EasyFtpUtil.getInstance();
                            if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                                KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                                break;
                            } else {
                                EasyFtpUtil.getInstance();
                                // Port 2121 and a 3000 ms timeout are set before each attempt, so
                                // one attempt blocks for about 3 s at most.
                                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                                EasyFtpUtil.getInstance();
                                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                                try {
                                    mHostIP = GetLocalIp.getHostIP();
                                    // The FTP host reuses the phone's subnet with the last octet
                                    // replaced: a.b.c.5 becomes a.b.c.47.
                                    int index = mHostIP.lastIndexOf(".");
                                    mLastIP = mHostIP.substring(0, index + 1);
                                    mLastIP = mLastIP + "47";
                                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Connection state is checked again after the loop. Polling starts one
                        // second later only when connected; otherwise the error dialog is shown
                        // instead.
                        EasyFtpUtil.getInstance();
                        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {

                            // The error dialog is posted to the UI thread because this code runs
                            // on the worker thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this,
                                            "当前选择的验光仪是：" + refractometerName + "。\n"
                                                    + "三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，" +
                                                    "是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121",
                                            "重要信息");

                                }
                            });

                        } else {
                            //回调获取数据
                            handler.postDelayed(MLCSVXRunnable, 1000);
                        }

                    }
                }).start();
            } else {
                //回调获取数据
                handler.postDelayed(MLCSVXRunnable, 1000);
            }

        } else if (pcType.equals("WL_SL_100")) {
            WL_SL_100_ServerThread wl_sl_100_serverThread = WL_SL_100_ServerThread.getInstance();
            wl_sl_100_serverThread.register(new INotice() {
                @Override
                public void notice(WLBean val, Exception e) {
                    // On a receive error, the error is shown and the fields are left unchanged.
                    if (e != null) {
                        mShowDialogUtil.showErrorMsg(SuoWei9000ShengWuCeLiangYiActivity.this,
                                "收到的数据异常，请重新测量或传输或手动输入",
                                "收到异常数据");
                        return;
                    }
                    KLog.d("WL_SL_100", "回调：" + new Gson().toJson(val));
                    // The text fields are updated on the UI thread. Only the first item of the
                    // received data is used.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //将收到的数据赋值
                            //右眼眼轴长度
                            et_you_yan_yan_zhou_chang_du.setText(val.getData().getItems().get(0).getRDS());
                            //左眼眼轴长度
                            et_zuo_yan_yan_zhou_chang_du.setText(val.getData().getItems().get(0).getLDS());

                            //右眼K1
                            et_you_yan_k1.setText(val.getData().getItems().get(0).getRDC());
                            //左眼K1
                            et_zuo_yan_k1.setText(val.getData().getItems().get(0).getLDC());

                            //右眼角膜直径
                            et_you_yan_jiao_mo_zhi_jing.setText(val.getData().getItems().get(0).getRAxis());
                            //左眼角膜直径
                            et_zuo_yan_jiao_mo_zhi_jing.setText(val.getData().getItems().get(0).getLAxis());

                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                        }
                    });
                }
            });
            wl_sl_100_serverThread.start();
        }
    }

    @Override
    public void OnListener(String val) {
        writeToSP(val, "wifiHandler-GET_MSG");
        EApplication.getInstance().buglyReportExtra("wifiHandler-GET_MSG",val);
        // The '<' and '|' characters are stripped first so they cannot end up inside the split
        // tokens or the numeric texts.
        String temp = val.replaceAll("<", "").replaceAll("\\|", "");
        // The message must contain "OD(?):" and then "OS(?):". Otherwise indexing split[1] or
        // odos[1] throws ArrayIndexOutOfBoundsException, and no field is updated.
        String[] split = temp.split("OD\\(\\?\\):");
        Log.e("看看这个是什么", split[1]);

        String[] odos = split[1].split("OS\\(\\?\\):");
        String[] s1 = odos[1].split("SE");
        // Each eye block is read as "<axial>DS<K1>DC<rest>". The text before DS fills the axial
        // length field, and the text between DS and DC fills the K1 field.
        String one = odos[0].split("DS")[0];
        String two = odos[0].split("DS")[1].split("DC")[0];
        String three = odos[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@") ? odos[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\ufffd")[0].trim() : "";
        String four = s1[0].split("DS")[0];
        String five = s1[0].split("DS")[1].split("DC")[0];
        // This mirrors the right-eye rule for the left eye, reading from the OS half. A missing
        // "@" gives an empty left corneal diameter.
        String six = s1[0].split("DS")[1].split("DC")[1].contains("@") ? s1[0].split("DS")[1].split("DC")[1].split("@")[1].split("\ufffd")[0].trim() : "";
        et_you_yan_yan_zhou_chang_du.setText(one.trim());//右眼眼轴长度
        et_zuo_yan_yan_zhou_chang_du.setText(four.trim());//左眼眼轴长度

        et_you_yan_k1.setText(two.trim());//右眼K1
        et_zuo_yan_k1.setText(five.trim());//左眼K1
        et_you_yan_jiao_mo_zhi_jing.setText(three.trim());//右眼角膜直径
        et_zuo_yan_jiao_mo_zhi_jing.setText(six.trim());//左眼角膜直径
        Log.e("看看每次都走到这了吗", "还就真走到了" + et_you_yan_yan_zhou_chang_du.getText().toString());
    }

    public void smbGet() {
        try {
            //联机登陆共享目录
            SmbFile file1 = new SmbFile("smb://" + SambaIp + "/share/" + fileName);
            //以读方式打开共享文件
            InputStreamReader isr = new InputStreamReader(file1.getInputStream());
            //通过内存流读文件到内存流缓冲区
            BufferedReader br = new BufferedReader(isr);
            String s;
            //逐行读内存流，列出所有非空内容
            int i = 0;
            // Empty lines are skipped. The counter advances only on kept lines, so insertions stay
            // contiguous.
            while ((s = br.readLine()) != null) {
                if (!"".equals(s)) {
                    newList.add(i, s);
                    i++;
                }
            }
            //关闭内存流
            isr.close();
            br.close();
            Log.e("看看这个拿到的内容", newList.toString());
            // The joined list text, not the raw file, is what gets split. The "[" and "]" and ", "
            // that List.toString adds are part of the parsed input.
            String messageA = newList.toString();
            writeToSP(messageA, "smbGet");
            EApplication.getInstance().buglyReportExtra("smbGet",messageA);

            //——————————————————————————————————————————————————————
            //右眼
            String[] oldA2 = messageA.split("nsREF:Median>");
            // After splitting on "nsREF:Median>", segment 1 holds the right eye and segment 3 the
            // left. The last 3 characters of the segment are dropped, and commas and colons are
            // removed, so the remainder can be wrapped in <data> tags and pull-parsed. A file with
            // fewer than four segments throws and ends in the toast.
            String rightMessage = "<data>" + oldA2[1].substring(0, oldA2[1].length() - 3).replaceAll(",", "").replaceAll(":", "") + "</data>";

            Log.e("看看这个拼接的字符串1", rightMessage);

            //——————————————————————————————————————————————————————
            //左眼
            String[] oldA3 = messageA.split("nsREF:Median>");
            String leftMessage = "<data>" + oldA3[3].substring(0, oldA3[3].length() - 3).replaceAll(",", "").replaceAll(":", "") + "</data>";
            Log.e("看看这个拼接的字符串2", leftMessage);


            //右眼的参数
            parseXMLWithPull(rightMessage, 1);
            //左眼的参数
            parseXMLWithPull(leftMessage, 2);
            //删除该文件

            KLog.d("smb", "beforeSmbDelete");
            // The file is deleted only after both eyes have parsed. If any step above throws, the
            // file stays on the share.
            file1.delete();
            KLog.d("smb", "SmbDeleteOVer");

            //重置WiFi数据看门狗
            ConstantValue.WifiDataWatchDog = 10;
            //数据已同步
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            //读取或解析数据异常
            ToastUtil.show("接收到的数据有误，请核对屈光数据");
        }
    }

}
