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
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbFile;
import org.greenrobot.eventbus.EventBus;

public class ShengWuCeLiangYiActivity extends BaseActivity
        implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private TextView ip_address_text;
    private EditText et_you_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_yan_zhou_chang_du;
    private EditText et_you_yan_jiao_mo_qu_lv;
    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private String refractometerName;
    private String SambaIp = "192.168.1.100";
    private List newList = new ArrayList<>();
    private String fileName = "";
    Runnable MLCSVXRunnable;
    private String mHostIP;
    private String mLastIP;
    private ShowDialogUtil mShowDialogUtil;

    public void getcounnt() {
        SharedPreferences sp = getSharedPreferences("data", Context
                .MODE_PRIVATE);
        // 验光仪标识，默认为"1"
        String pcType = sp.getString("pcType", "1");
        Log.e("看看这个验光仪标识是什么", pcType);
        // Types 7 and 8 both start the same thread. Type 8 also shows the phone's host IP so it
        // can be entered on the device.
        if (pcType.equals("7")) {
            EApplication.getInstance().startWlThread();

        } else if (pcType.equals("8")) {
            EApplication.getInstance().startWlThread();
            ip_address_text.setText(ToolUtil.getHostIP());

        } else if (pcType.equals("12")) {
            // 该类型无需启动任何服务
        } else if (pcType.equals("20")) {

            // Type 20 is handed off as an event for another component to act on.
            EventBus.getDefault().post(new CommonEvent("WEI_LUN_2", "WEI_LUN_2"));

        } else if (pcType.equals("ML_CVSX")) { //目乐C-VSX
            final EasyFtpUtil easyFtp = EasyFtpUtil.getInstance();
            if (!easyFtp.geteasyFtpInstance().getFtpClient().isConnected()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        KLog.i("result", "还未连接目乐CSVX");
                        // The loop makes at most 3 attempts and stops early once the client
                        // reports it is connected. A failed connect is only logged, and the state
                        // is checked again after the loop.
                        for (int i = 0; i < 3; i++) {
                            KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                            EasyFtpUtil easyFtp = EasyFtpUtil.getInstance();
                            if (easyFtp.geteasyFtpInstance().getFtpClient().isConnected()) {
                                KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                                break;
                            } else {
                                easyFtp = EasyFtpUtil.getInstance();
                                //ftp://192.168.43.47:2121 目乐的ftp服务，的地址和端口
                                easyFtp.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                                easyFtp = EasyFtpUtil.getInstance();
                                //并配超时了为3秒
                                easyFtp.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                                try {
                                    mHostIP = GetLocalIp.getHostIP();
                                    // The device address is the phone's own subnet with the last
                                    // part replaced by 47. For example, for a.b.c.d it uses
                                    // a.b.c.47. This assumes the host IP contains a dot.
                                    int lastIndex = mHostIP.lastIndexOf(".");
                                    //干掉最后一位ip地址，
                                    mLastIP = mHostIP.substring(0, lastIndex + 1);
                                    // 目乐固定47的设备IP
                                    mLastIP = mLastIP + "47";
                                    //匿名登录
                                    easyFtp.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }
                        }
                        EasyFtpUtil easyFtp = EasyFtpUtil.getInstance();
                        // The error dialog is shown on the UI thread because this check runs on
                        // the worker thread.
                        if (!easyFtp.geteasyFtpInstance().getFtpClient().isConnected()) {

                            // 如果经过三次尝试连接，还是没有连接ftp成功，就说明，没有打开热点或者目乐没有连接
                            // 热点，此目乐没有开启ftp服务等问题
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this,
                                            "当前选择的验光仪是：" + refractometerName + "。\n三次连接目乐CSVX都失败了，请检查手机热点是否已开启，目乐CSVX是否连接了手机热点，是否设置目乐CSVX的静态IP为：192.168.43.47，网关为：192.168.43.1，是否打开了PC同步设置中的远程管理，核对远程管理界面中显示是否是：ftp://192.168.43.47:2121",
                                            "重要信息");

                                }
                            });

                        } else {
                            // Polling starts 1 second later through the main-thread handler, and
                            // only after a connection exists.
                            handler.postDelayed(MLCSVXRunnable, 1000);
                        }

                    }
                }).start();
            } else {
                // The client is already connected, so polling is scheduled directly.
                handler.postDelayed(MLCSVXRunnable, 1000);
            }

        } else if (pcType.equals("WL_SL_100")) {
            //开启服务
            WL_SL_100_ServerThread instance = WL_SL_100_ServerThread.getInstance();
            // The callback may arrive off the UI thread, so the field updates below go through
            // runOnUiThread.
            instance.register(new INotice() {
                @Override
                public void notice(final WLBean bean, Exception e) {

                    if (e != null) {
                        mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, "收到的数据异常，请重新测量或传输或手动输入", "收到异常数据");
                    } else {
                        KLog.d("WL_SL_100", "回调：" + new Gson().toJson(bean));

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Only the first item of the received data is used to fill the six
                                // fields.
                                et_you_yan_yan_zhou_chang_du.setText(bean.getData().getItems().get(0).getRDS());
                                et_zuo_yan_yan_zhou_chang_du.setText(bean.getData().getItems().get(0).getLDS());

                                et_you_yan_jiao_mo_qu_lv.setText(bean.getData().getItems().get(0).getRDC());
                                et_zuo_yan_jiao_mo_qu_lv.setText(bean.getData().getItems().get(0).getLDC());

                                et_you_yan_jiao_mo_zhi_jing.setText(bean.getData().getItems().get(0).getRAxis());
                                et_zuo_yan_jiao_mo_zhi_jing.setText(bean.getData().getItems().get(0).getLAxis());
                                //语音提示用户：数据同步成功
                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                            }
                        });


                    }
                }

            });
            // The listener is registered before start, so no early notice is missed.
            instance.start();
        }

    }

    // 接收到验光仪平台发送过来的数据
    @Override
    public void OnListener(String str) {
        //<OD(?):|<Median:0.00 00.0 000 SE:-915
        //<OS(?):|<Median:0.00 00.0 000 SE:-667
        //截取球.轴位.
        writeToSP(str, "wifiHandler-GET_MSG");
        EApplication.getInstance().buglyReportExtra("wifiHandler-GET_MSG", str);

        // The input looks like "<OD(?):|<Median:...SE:..." for both eyes. Removing "<" and "|"
        // leaves "OD(?):" and "OS(?):" as split markers.
        str = str.replaceAll("<", "").replaceAll("\\|", "");
        String[] arr1 = str.split("OD\\(\\?\\):");
        Log.e("看看这个是什么", arr1[1]);
        // arr2[0] holds the right-eye text and arr2[1] the left-eye text. The left part is cut at
        // "SE" so the spherical equivalent is not included.
        String[] arr2 = arr1[1].split("OS\\(\\?\\):");
        String[] leftArr2 = arr2[1].split("SE");
        String once = arr2[0];
        //该数据切割后为右眼的数据
        String[] onceArrayData = once.split("DS");
        String degreeRightEye = onceArrayData[0];

        //截取圆柱
        String al = onceArrayData[1].split("DC")[0];
        String dc = onceArrayData[1].split("DC")[1].split("SE")[0];
        //600@42右眼轴位
        String AXISRightEye = "";
        // Without "@" there is no axis, and the field is set to an empty string.
        if (dc.contains("@")) {
            // The axis text ends at the first U+FFFD character, if there is one.
            AXISRightEye = dc.split("@")[1].split("\uFFFD")[0].trim();

        }
        //该数据切割后为左眼的数据
        String once2 = leftArr2[0];
        String[] leftDegreeArrayData = once2.split("DS");
        //左眼屈光度
        String degreeLeftEye = leftDegreeArrayData[0];
        //左眼圆柱
        String cylindricalLeftEye = leftDegreeArrayData[1].split("DC")[0];
        //600@42左眼轴位
        String AXISLeftEye = "";
        // The left eye uses the same "@" rule as the right eye.
        if (leftDegreeArrayData[1].split("DC")[1].contains("@")) {
            AXISLeftEye = leftDegreeArrayData[1].split("DC")[1].split("@")[1].split("\uFFFD")[0].trim();
        }

        //右屈光度
        et_you_yan_yan_zhou_chang_du.setText(degreeRightEye.trim());
        //左屈光度
        et_zuo_yan_yan_zhou_chang_du.setText(degreeLeftEye.trim());
        //右屈光度圆柱
        et_you_yan_jiao_mo_qu_lv.setText(al.trim());
        //左屈光度圆柱
        et_zuo_yan_jiao_mo_qu_lv.setText(cylindricalLeftEye.trim());
        //右眼轴位
        et_you_yan_jiao_mo_zhi_jing.setText(AXISRightEye.trim());
        //左眼轴位
        et_zuo_yan_jiao_mo_zhi_jing.setText(AXISLeftEye.trim());

        Log.e("看看每次都走到这了吗", "还真走到了" + et_you_yan_yan_zhou_chang_du.getText().toString());

    }

    public void smbNdkGet(SmbFile smbf) {

        InputStream in;
        InputStreamReader inStrReader;
        BufferedReader myreadstr;
        try {

            in = smbf.getInputStream();
            inStrReader = new InputStreamReader(in);
            myreadstr = new BufferedReader(inStrReader);

            String line;
            int newIndex = 0;
            while ((line = myreadstr.readLine()) != null) {
                if (!"".equals(line)) {
                    // Blank lines are skipped. The rest are appended in read order to the shared
                    // newList field.
                    newList.add(newIndex, line);
                    newIndex++;
                }
            }
            myreadstr.close();
            inStrReader.close();
            // List.toString gives "[line1, line2]". The brackets stay in the text, and the ", "
            // separators are removed later together with the commas in the data.
            String base64 = newList.toString();

            String dataStrFirst1 = "";
            String dataStrLast2 = "";

            // The joined text is re-encoded with the platform default charset and then decoded as
            // UTF-16, so the tag search below runs on the decoded text, not on the raw lines.
            base64 = new String(base64.getBytes(),"utf-16");

            KLog.i("smb",base64);

            writeToSP(base64, "NDK");
            EApplication.getInstance().buglyReportExtra("NDK", base64);
            String[] base64dataArr = null;
            try {
                // Splitting on the tag name puts the right-eye value in segment 1 and the left-eye
                // value in segment 3. Segments 0 and 2 are the text before the opening tags.
                base64dataArr = base64.split("ARMedian>");
                // The last 2 characters of the segment are the start of the closing tag, so they
                // are dropped. Commas and colons are then removed, and the value is wrapped in a
                // single <data> root so it can be parsed as XML.
                dataStrFirst1 = base64dataArr[1].substring(0, base64dataArr[1].length() - 2);
                dataStrFirst1 = dataStrFirst1.replaceAll(",", "").replaceAll(":", "");
                dataStrFirst1 = "<data>" + dataStrFirst1 + "</data>";
                KLog.e("smb", base64dataArr[3]);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this,
                        "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");

                    }

                });

            }

            // This runs even if the first block failed. If base64dataArr is still null or too
            // short, the exception is caught here and the left-eye dialog is shown.
            try {
                dataStrLast2 = base64dataArr[3].substring(0, base64dataArr[3].length() -2);
                dataStrLast2 = dataStrLast2.replaceAll(",", "").replaceAll(":", "");
                dataStrLast2 = "<data>" + dataStrLast2 + "</data>";
                KLog.e("smb", dataStrLast2);
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this,
                        "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");

                    }

                });

            }

            // Each eye is parsed in its own try, so a bad right eye does not stop the left eye
            // from being filled.
            try {
                parseXMLWithNdk(dataStrFirst1, 1);
            }catch (Exception e){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this,
                                "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                    }
                });
            }



            try {
                parseXMLWithNdk(dataStrLast2, 2);
            }catch (Exception e){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this,
                                "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                    }
                });
            }

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

            // The file is deleted only after parsing, so the same measurement is not picked up
            // again. The catch block below still tries to delete it after a failure.
            smbf.delete();

        }catch (Exception e){
            e.printStackTrace();
            // If the delete also fails, the box may still hold the file. The dialog asks the user
            // to check the wifi link to the box.
            try{
                smbf.delete();
            }catch (Exception ex){
                ex.printStackTrace();
                KLog.i("smb","smb file 删除失败");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(
                                ShengWuCeLiangYiActivity.this,
                                ex.getMessage() + ",当前选择的验光仪是："
                                        + refractometerName
                                        + ",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!" + "\n" + "如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子"
                        );
                    }
                });
            }
        }

    }

    public void smbGet() {
        try {
            // The file path is built from SambaIp and fileName. fileName must be set before this
            // call, or the path points at the share folder itself.
            SmbFile smbf = new SmbFile("smb://" + SambaIp + "/share/" + fileName);
            InputStream in;
            InputStreamReader inStrReader;
            BufferedReader myreadstr;
            in = smbf.getInputStream();
            inStrReader = new InputStreamReader(in);
            myreadstr = new BufferedReader(inStrReader);

            String line;
            int newIndex = 0;
            while ((line = myreadstr.readLine()) != null) {
                if (!"".equals(line)) {
                    newList.add(newIndex, line);
                    newIndex++;
                }
            }
            // The readers are closed before parsing, so only the file delete needs the connection
            // afterwards.
            inStrReader.close();
            myreadstr.close();
            String base64 = newList.toString();
            writeToSP(base64, "smbGet");
            EApplication.getInstance().buglyReportExtra("smbGet", base64);
            String[] base64dataArr = base64.split("nsREF:Median>");
            // This format cuts 3 trailing characters instead of 2, because the text before the
            // next "nsREF:Median>" delimiter is one character longer.
            String dataStrFirst1 = base64dataArr[1].substring(0, base64dataArr[1].length() - 3);
            dataStrFirst1 = dataStrFirst1.replaceAll(",", "").replaceAll(":", "");
            dataStrFirst1 = "<data>" + dataStrFirst1 + "</data>";
            Log.e("看看这个拼接的字符串1", dataStrFirst1);


            String dataStrLast2 = base64dataArr[3].substring(0, base64dataArr[3].length() - 3);
            dataStrLast2 = dataStrLast2.replaceAll(",", "").replaceAll(":", "");
            dataStrLast2 = "<data>" + dataStrLast2 + "</data>";
            Log.e("看看这个拼接的字符串2", dataStrLast2);

            // Index 1 fills the right-eye fields and index 2 fills the left-eye fields.
            parseXMLWithPull(dataStrFirst1, 1);
            parseXMLWithPull(dataStrLast2, 2);

            KLog.d("smb", "beforeSmbDelete");
            smbf.delete();
            KLog.d("smb", "SmbDeleteOVer");
            // The watchdog counter is reset to 10 only after a full successful read, parse and
            // delete.
            ConstantValue.WifiDataWatchDog = 10;
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);


        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            ToastUtil.show("接收到的数据有误，请核对屈光数据");
        }

    }

    /**
     * The Handler is created when the activity is constructed, so it is bound to that thread's
     * looper. Runnables posted to it run there.
     */
    Handler handler = new Handler();

}
