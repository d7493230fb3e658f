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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import org.greenrobot.eventbus.EventBus;

public class QuGuangActivityYuanDing extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {


    private List newList = new ArrayList<>();
    private String fileName = "";
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;
    private SmbFile sf;
    private TextView ip_address_text;
    private List<String> list = new ArrayList<>();
    Handler handler = new Handler();
    private String SambaIp = "192.168.30.1";
    Runnable MLCSVXRunnable;

    private boolean isFileExist;
    private ShowDialogUtil mShowDialogUtil;
    private String refractometerName;
    private String mHostIP;
    private String mLastIP;

    private void getNdkSmbFiles() {
        String url5 = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        try {
            SmbFile sf5 = new SmbFile(url5);
            KLog.d("smb", url5);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            // isFileExist is reset before the check, so it reports only this call. It is set to
            // true only when the folder was reached and exists.
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (sf5.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile smbFile[] = sf5.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFile.length);
                List<SmbFile> fileList = new ArrayList<>();
                List<SmbFile> deletefileList = new ArrayList<>();
                for (SmbFile tempFile : smbFile) {
                    KLog.e("smb", tempFile.getName());
                    if (tempFile.getName().startsWith("AR _")) {
                        fileList.add(tempFile);
                    } else {
                        deletefileList.add(tempFile);
                    }
                }
                // Files are sorted by last-modified time, oldest first, so the newest one ends up
                // last. The two differences are compared to zero instead of being cast to int, so
                // a large time gap cannot overflow the sign.
                Collections.sort(fileList, new Comparator<SmbFile>() {
                    public int compare(SmbFile file, SmbFile newFile) {
                        // 按最后修改时间升序排列
                        if (file instanceof SmbFile && newFile instanceof SmbFile) {
                            if ((file.getLastModified() - newFile.getLastModified()) > 0) {
                                return 1;
                            } else if ((file.getLastModified() - newFile.getLastModified()) < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });
                //选择最后一个下载删除其它
                for (int i = 0; i < fileList.size(); i++) {
                    fileName = fileList.get(i).getName();
                    if (i == fileList.size() - 1) {
                        smbNdkGet(fileList.get(i));
                    } else {
                        try {
                            fileList.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                for (int i = 0; i < deletefileList.size(); i++) {
                    //删除垃圾文件
                    try {
                        deletefileList.get(i).delete();
                    } catch (Exception e) {
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
            ToastUtil.show("当前选择的验光仪是：" + refractometerName + ",请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n" + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
            // The dialog must be shown on the UI thread. The isErrorMsgShowing check stops
            // repeated failures from stacking dialogs on top of each other.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, "当前选择的验光仪是：" + refractometerName + ",请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n" + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
                    }

                }
            });
        }

    }

    private void getNIDEK_ARK_510ASmbFiles() {
        String url5 = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        try {
            SmbFile sf5 = new SmbFile(url5);
            KLog.d("smb", url5);
            KLog.d("smb", "beforeFileExists");
            if (sf5.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile smbFile[] = sf5.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFile.length);
                List<SmbFile> fileList = new ArrayList<>();
                List<SmbFile> deletefileList = new ArrayList<>();
                for (SmbFile tempFile : smbFile) {
                    KLog.e("smb", tempFile.getName());
                    // Only names starting with "ARK" are kept as readings. Every other file in the
                    // folder is deleted below.
                    if (tempFile.getName().startsWith("ARK")) {
                        fileList.add(tempFile);
                    } else {
                        deletefileList.add(tempFile);
                    }

                }
                // No sort is done here, so "last" means the last file in the order listFiles
                // returned, not the newest file.
                for (int i = 0; i < fileList.size(); i++) {

                    fileName = fileList.get(i).getName();
                    if (i == fileList.size() - 1) {
                        smbNIDEK_ARK_510AGet(fileList.get(i));
                    } else {
                        try {
                            fileList.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                for (int i = 0; i < deletefileList.size(); i++) {
                    //删除垃圾文件
                    try {
                        deletefileList.get(i).delete();
                    } catch (Exception e) {
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
            ToastUtil.show("当前选择的验光仪是：" + refractometerName + ",请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n" + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, "当前选择的验光仪是：" + refractometerName + ",请检查连接的网络是否是小盒子！\n如果wifi连接正确，小盒子内部文件异常，可能需要重启小盒子。\n" + e.getMessage() + "\n如果可以正常传输数据，请忽略并关闭该提示！");
                    }

                }
            });
        }

    }


    /**
     * 根据保存的验光仪类型启动对应的数据接收方式
     */
    public void getcounnt() {
        SharedPreferences editor = getSharedPreferences("data", Context.MODE_PRIVATE);
        // The type defaults to "1" when nothing is saved, and "1" matches no branch, so nothing is
        // started. Type "12" is also deliberately left without any action.
        String refractometer_type = editor.getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么", refractometer_type);
        if (refractometer_type.equals("7")) {
            EApplication.getInstance().startWlThread();
        } else if (refractometer_type.equals("8")) {
            EApplication.getInstance().startWlThread();
            ip_address_text.setText(ToolUtil.getHostIP());
        } else if (refractometer_type.equals("12")) {
            // 此类型在这里不做处理
        } else if (refractometer_type.equals("20")) {
            EventBus.getDefault().post(new CommonEvent("WEI_LUN_2", "WEI_LUN_2"));

        } else if (refractometer_type.equals("ML_CVSX")) {//目乐CSVX
            EasyFtpUtil.getInstance();
            if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                handler.postDelayed(MLCSVXRunnable, 1000);
            } else {
                // 最多尝试连接三次
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i("result", "还未连接目乐CSVX");
                        for (int i = 0; i < 3; i++) {
                            KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                            EasyFtpUtil.getInstance();
                            if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                                KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                                break;
                            } else {
                                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setDefaultPort(2121);//连接端口
                                EasyFtpUtil.getInstance().geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                                try {
                                    mHostIP = GetLocalIp.getHostIP();
                                    int index = mHostIP.lastIndexOf(".");
                                    mLastIP = mHostIP.substring(0, index + 1);
                                    mLastIP = mLastIP + "47";
                                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        EasyFtpUtil.getInstance();
                        // The error dialog appears only if all three tries failed. Otherwise
                        // polling starts the same way as on the already-connected path.
                        if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, "当前选择的验光仪是：" + refractometerName + "。\n三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：" + "192.168.43.47" + "，网关为：" + "192.168.43.1" + "，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://" + "192.168.43.47:2121", "重要信息");
                                }
                            });
                        }else {
                            handler.postDelayed(MLCSVXRunnable, 1000);
                        }
                    }
                }).start();
            }

        } else if (refractometer_type.equals("WL_SL_100")) {
            WL_SL_100_ServerThread wl_sl_100_serverThread = WL_SL_100_ServerThread.getInstance();
            // The callback is registered before start() so the first reading is not missed. Only
            // item 0 of the reading is shown. Widgets are updated through runOnUiThread because
            // the notice may arrive on the server thread.
            wl_sl_100_serverThread.register(new INotice() {
                @Override
                public void notice(WLBean t, Exception e) {
                    if (e != null) {
                        //错误提示
                        mShowDialogUtil.showErrorMsg(QuGuangActivityYuanDing.this, "收到的数据异常，请重新测量或传输或手动输入", "收到异常数据");
                        return;
                    }
                    KLog.d("WL_SL_100", "回调：" + new Gson().toJson(t));
                    // LDC 是 左眼散光度，LDS 左眼球镜，RAxis 右眼轴位
                    // RDC 是  右眼散光度，RDS  右眼球镜 ，LAxis 左眼轴位
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            r_tv_qiu.setText(t.getData().getItems().get(0).getRDS());//右眼球镜
                            l_tv_qiu.setText(t.getData().getItems().get(0).getLDS());//左眼球镜
                            r_tv_zhu.setText(t.getData().getItems().get(0).getRDC());//右眼柱镜
                            l_tv_zhu.setText(t.getData().getItems().get(0).getLDC());//左眼柱镜
                            r_tv_zhou.setText(t.getData().getItems().get(0).getRAxis());//右眼轴位
                            l_tv_zhou.setText(t.getData().getItems().get(0).getLAxis());//左眼轴位
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                        }
                    });
                }
            });
            wl_sl_100_serverThread.start();

        }
    }

    @Override
    public void OnListener(String msg) {
        // The raw message is saved before parsing, so a reading that later fails to parse is still
        // kept.
        writeToSP(msg, "wifiHandler-GET_MSG");
        EApplication.getInstance().buglyReportExtra("wifiHandler-GET_MSG", msg);
        // "<" and "|" are removed before splitting so they never end up inside the sphere,
        // cylinder or axis text.
        String user = msg.replaceAll("<", "");
        String UserSpecials = user.replaceAll("\\|", "");
        // The message has to hold "OD(?):" followed later by "OS(?):". Everything before "OD(?):"
        // is dropped. The text after "OS(?):" is the left eye and the text between the two is the
        // right eye. If either marker is missing, the [1] index throws.
        String[] s = UserSpecials.split("OD\\(\\?\\):");
        Log.e("看看这个是什么", s[1]);
        String[] s1 = s[1].split("OS\\(\\?\\):");
        //左眼信息
        String[] s_SE1 = s1[1].split("SE");
        //右眼信息 s1[0];
        String R_qiu = s1[0].split("DS")[0];
        // The right-eye segment (s1[0]) must hold "DS" and then "DC", in that order. A reading
        // with no "DS" or "DC" makes split return one element, so the [1] index throws
        // ArrayIndexOutOfBoundsException and none of the six fields are filled in.
        String R_zhu = s1[0].split("DS")[1].split("DC")[0];
        String R_zhou = "";
        // The axis counts only when an "@" comes before "SE" in the text after "DC". Without it
        // the right axis stays empty instead of failing. The value is cut at the first U+FFFD, the
        // character a decoder puts in for bytes it cannot read, and then trimmed.
        if (s1[0].split("DS")[1].split("DC")[1].split("SE")[0].contains("@")) {
            R_zhou = s1[0].split("DS")[1].split("DC")[1].split("SE")[0].split("@")[1].split("\ufffd")[0].trim();
        } else {
            R_zhou = "";
        }
        //左眼信息
        String L_qiu = s_SE1[0].split("DS")[0];
        String L_zhu = s_SE1[0].split("DS")[1].split("DC")[0];
        String L_zhou = "";
        // Unlike the right eye, the left-eye "@" check does not stop at "SE", because s_SE1[0] was
        // already cut at the first "SE" above.
        if (s_SE1[0].split("DS")[1].split("DC")[1].contains("@")) {
            L_zhou = s_SE1[0].split("DS")[1].split("DC")[1].split("@")[1].split("\ufffd")[0].trim();
        } else {
            L_zhou = "";
        }

        r_tv_qiu.setText(R_qiu.trim());
        l_tv_qiu.setText(L_qiu.trim());
        r_tv_zhu.setText(R_zhu.trim());
        l_tv_zhu.setText(L_zhu.trim());
        r_tv_zhou.setText(R_zhou.trim());
        l_tv_zhou.setText(L_zhou.trim());
        Log.e("看看每次都走到这了吗", "还就真走到了" + r_tv_qiu.getText().toString());
    }


    public void smbGet() {
        try {
            newList.clear();
            sf = new SmbFile("smb://" + SambaIp + "/" + "share" + "/" + fileName);
            // 获取输入流
            InputStreamReader isr = new InputStreamReader(sf.getInputStream());
            BufferedReader br = new BufferedReader(isr);
            int i = 0;
            String str = null;
            while ((str = br.readLine()) != null) {
                // 只读取有效行
                if (!"".equals(str)) {
                    // Blank lines are skipped. Because i only grows on kept lines, every line is
                    // simply added at the end in order.
                    newList.add(i, str);
                    i++;
                }
            }
            isr.close();
            br.close();
            KLog.e("看看这个拿到的内容", newList.toString());

            String sb = newList.toString();
            writeToSP(sb, "smbGet");
            EApplication.getInstance().buglyReportExtra("smbGet", sb);
            // The joined line list is split on "nsREF:Median>". Index 1 holds the right-eye median
            // and index 3 the left-eye one, so the file must contain that marker at least three
            // times or L[3] throws and no result is shown.
            String[] L = sb.split("nsREF:Median>");

            // The last 3 characters of each piece are cut off, and commas and colons are removed,
            // before the piece is wrapped in <data> tags and given to the pull parser. For
            // example, "abc</x" becomes "abc".
            String YRD = "<data>" + L[1].substring(0, L[1].length() - 3)
                    .replaceAll(",", "")
                    .replaceAll(":", "") + "</data>";
            KLog.e("看看这个拼接的字符串1", YRD);
            parseXMLWithPull(YRD, 1);

            String YRS = "<data>" + L[3].substring(0, L[3].length() - 3)
                    .replaceAll(",", "")
                    .replaceAll(":", "") + "</data>";
            KLog.e("看看这个拼接的字符串2", YRS);
            parseXMLWithPull(YRS, 2);
            // The watchdog is set only after both eyes parse; the catch leaves it alone.
            ConstantValue.WifiDataWatchDog = 10;
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            ToastUtil.show("接收到的数据有误，请核对屈光数据");
        } finally {
            try {
                KLog.d("smb", "beforeSmbDelete");
                // The finally block deletes the remote file even when parsing failed, so the same
                // file is never read twice. If sf could not be created, sf keeps an earlier value
                // or is null.
                sf.delete();
                KLog.d("smb", "SmbDeleteOVer");
            } catch (SmbException e) {
                e.printStackTrace();
            }
        }
    }

}
