package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.WifiUtils;
import com.socks.library.KLog;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import jcifs.smb.SmbFile;
import org.greenrobot.eventbus.EventBus;

public class LieXiDengActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private InputStream inputStream;
    private String mWorkOn;
    int bytes;
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    private LeProxy mLeProxy;
    String refractometerName;
    TextView l_tv_qiu;
    EditText l_tv_zhou;
    TextView l_tv_zhu;
    TextView r_tv_qiu;
    EditText r_tv_zhou;
    TextView r_tv_zhu;
    private Intent mIntent;
    private TextView tv_title;
    private final BroadcastReceiver mLocalReceiver;
    ShowDialogUtil mShowDialogUtil;

    @Override
    protected void onResume() {
        super.onResume();
        //启动后台服务
        ServiceStartUtil.startBackService(this);
        // These mWorkOn values are the Bluetooth refractometers. onStop must use the same list,
        // because unregisterReceiver is only valid for a receiver that onResume registered.
        if (mWorkOn.equals("1")
                || mWorkOn.equals("2")
                || mWorkOn.equals("3")
                || mWorkOn.equals("4")
                || mWorkOn.equals("5")
                || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt", "注册了蓝牙广播");
            // The MTU request is sent only when a refractometer MAC is saved and the client
            // reports status 2 for it. The saved MAC is looked up again for each check.
            if (MacUtil.getRefractometerBluetoothMac(this) != null && !MacUtil.getRefractometerBluetoothMac(this).equals("") && ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(this)) == 2) {
                Log.e("看看这个修改结果是什么", "" + mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this), 251));
            }
        }
        // A null map entry covers both an unknown mWorkOn and no selection. The text set here
        // appears in every error dialog.
        refractometerName = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
        if (refractometerName == null) {
            refractometerName = "未选择筛查仪";
        }
        tv_title.setText("裂隙灯筛查");
        // judgeWifi reads refractometerName, so it must run after the name is set above.
        judgeWifi();
        ConstantValue.is_qu_guang_live = true;

        // The student id may arrive under either key, "STUDENT_ID" or "studentId". The first key
        // wins when it is non-empty.
        if (mIntent.getStringExtra("STUDENT_ID") != null && !mIntent.getStringExtra("STUDENT_ID").equals("")) {
            allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where student_id = ? ", mIntent.getStringExtra("STUDENT_ID"));
        } else {
            allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where student_id = ? ", mIntent.getStringExtra("studentId"));
        }

    }

    private void judgeWifi() {
        // These mWorkOn values read results over the Samba box's Wi-Fi, so the connected SSID is
        // checked only for them.
        if (mWorkOn.equals("12")
                || mWorkOn.equals("14")
                || mWorkOn.equals("6")
                || mWorkOn.equals("9")) {
            if (WifiUtils.isWifiConnected(this)) {
                //wifi已连接，检查wifi名字是否是小盒子的wifi，否则弹出提示当前wifi异常
                String wifiName = WifiUtils.getConnectWifiSsid(this);
                // A null SSID becomes the text "null". It then fails the prefix check and shows
                // the Wi-Fi error dialog.
                wifiName = wifiName == null ? "null" : wifiName;
                KLog.i("smb", "wifi is connected and wifi name:" + wifiName);
                // The SSID usually comes back wrapped in quotes, which is why the expected prefix
                // starts with a double quote.
                if (wifiName.startsWith("\"eyenurse-box")) {
                    KLog.i("smb", "wifi is connected and wifi name is right");
                } else {
                    // This is skipped when an error dialog is already showing, so repeated resumes
                    // do not stack dialogs.
                    if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                        mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",但连接的wifi异常，请核对当前连接的wifi是否是小盒子的wifi！");
                    }
                    KLog.i("smb", "wifi is connected and wifi name is error,wifi name:" + wifiName);
                }
            } else {
                if (mShowDialogUtil != null && !mShowDialogUtil.isErrorMsgShowing()) {
                    mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",但连接的wifi异常，请核对当前连接的wifi是否是小盒子的wifi！");
                }
                KLog.i("smb", "wifi is not connected");
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Must match the list in onResume exactly, so that every registration has one
        // unregistration.
        if (mWorkOn.equals("1")
                || mWorkOn.equals("2")
                || mWorkOn.equals("3")
                || mWorkOn.equals("4")
                || mWorkOn.equals("5")
                || mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalReceiver);
            KLog.i("scanBt", "注销了蓝牙广播");
        }
        // Clearing this flag and posting "kill" stops the Wi-Fi data watcher while the screen is
        // not visible. onResume sets the flag again.
        ConstantValue.is_qu_guang_live = false;
        EventBus.getDefault().post(new CommonEvent("wifiDataWatchDog", "kill"));

    }

    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    private String fileName = "";
    private List<String> list = new ArrayList<>();
    private String SambaIp = "192.168.30.1";

    /**
     * Lists the Samba share and takes the last entry whose name contains "TOPCON" and does not
     * start with a dot. This relies on the order listFiles returns. Nothing happens if the share
     * is missing or no such entry exists.
     */
    private void getSmbFiles() {
        //查询Samba共享文件夹，取最后一个TOPCON文件
        String path = "smb://" + SambaIp + "/share/";
        try {
            SmbFile domain = new SmbFile(path);
            KLog.d("smb", "beforeFileExists");
            if (domain.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = domain.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> topconFiles = new ArrayList<SmbFile>();

                for (SmbFile file : files) {
                    Log.e("看看这个文件名称", file.getName());
                    if (!file.getName().contains("TOPCON") || file.getName().startsWith(".")) {
                        continue;
                    }
                    topconFiles.add(file);
                }
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                if (topconFiles.size() >= 1) {
                    // Only the last matching entry is read. Any earlier matching files are left
                    // where they are.
                    fileName = topconFiles.get(topconFiles.size() - 1).getName();
                    KLog.d("smb", "beforeSmbGet");
                    smbGet();
                }
            }
        } catch (MalformedURLException e) {
            KLog.d("smb", "SmbMalformedURLException");
            e.printStackTrace();
            Log.e("看见这个是什么", "" + e);
        } catch (Exception e) {
            KLog.d("smb", "SmbException e");
            e.printStackTrace();
            Log.e("看见这个是什么", "" + e);

        }


    }

    private String mFinalResultUTF16;

    // 读取NIDEK ARK-510A的xml文件并解析，失败时改用单次数据格式解析，最后删除该文件
    public void smbNIDEK_ARK_510AGet(SmbFile testFile) {

        try {

            InputStream stream = testFile.getInputStream();
            List<Byte> bytesTotal = new ArrayList<>();
            byte[] bb = new byte[1024];
            // bytes is an instance field, not a local, so this loop must not run at the same time
            // as any other reader of that field.
            while ((bytes = stream.read(bb)) != -1) {
                byte[] newByte = new byte[bytes];
                System.arraycopy(bb, 0, newByte, 0, bytes);
                for (byte b : newByte) {
                    bytesTotal.add(b);
                }
            }
            stream.close();
            byte[] finalByte = new byte[bytesTotal.size()];
            for (int i = 0; i < finalByte.length; i++) {
                finalByte[i] = bytesTotal.get(i);
            }
            // The bytes are decoded as UTF-16, so the whole file must be in memory first; decoding
            // each 1024-byte chunk separately could split a two-byte unit across chunks.
            mFinalResultUTF16 = new String(finalByte, "utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            //"No."改成"No"后再转json
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");
            String jsonString = new XmlToJson.Builder(mFinalResultUTF16).build().toString();
            KLog.i("jsonString", "result is " + jsonString);
            NDK510AXml2JsonBean ndk510AXml2JsonBean = new Gson()
                    .fromJson(jsonString, NDK510AXml2JsonBean.class);
            KLog.i("jsonString", "qiu jing " + ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
            parseNdk510A(ndk510AXml2JsonBean);
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
            try {

                // Fallback for files holding a single measurement. It reuses mFinalResultUTF16,
                // which is still null if reading or decoding failed; that makes this call throw
                // and shows the format error dialog instead.
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            } catch (Exception e1) {
                // This logs the first exception's message, not e1's, so the fallback's own cause
                // is not recorded here.
                KLog.i("xml2json", "only once data error :," + e.getMessage());
                //代表解析出错
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",接收到的数据格式有误,请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！", "数据异常");
                    }
                });
            }
        } finally {
            // The file is deleted in every case, after success or after both parses fail, so the
            // same file is not read again on a later pass. A bad file is therefore lost and the
            // values must be entered by hand.
            try {
                testFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName + ",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");

                    }
                });
            }
        }

    }

    private void tryAnotherXml2JsonBean(String finalStringUTF16) {
        String jsonString = new XmlToJson.Builder(finalStringUTF16).build().toString();
        KLog.i("jsonString", "result is " + jsonString);
        NDK510AOnlyOneTimeXml2JsonBean ndk510AXml2JsonBean = new Gson()
                .fromJson(jsonString, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
        parseNdk510A(ndk510AXml2JsonBean);
        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
    }

    /**
     * The right eye and left eye are parsed in separate try blocks, so missing data for one eye
     * still fills the other and shows an error naming only the failed eye.
     */
    private void parseNdk510A(NDK510AXml2JsonBean ndk510AXml2JsonBean) {
        try {
            //读到右眼数据
            String rQiu = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
            String rZhu = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
            String rZhou = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    r_tv_qiu.setText(rQiu);
                    r_tv_zhu.setText(rZhu);
                    r_tv_zhou.setText(rZhou);
                }
            });

        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                }
            });
        }

        try {
            //读到左眼数据
            String lQiu = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
            String lZhu = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
            String lZhou = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    l_tv_qiu.setText(lQiu);
                    l_tv_zhu.setText(lZhu);
                    l_tv_zhou.setText(lZhou);
                }
            });

        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(LieXiDengActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                }
            });
        }

    }

    /**
     * Unlike the overload above, this one has no try blocks. Any missing field throws to the
     * caller, which shows the general format error dialog.
     */
    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean ndk510AXml2JsonBean) {

            //读到右眼数据
            String rQiu = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
            String rZhu = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
            String rZhou = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    r_tv_qiu.setText(rQiu);
                    r_tv_zhu.setText(rZhu);
                    r_tv_zhou.setText(rZhou);
                }
            });



            //读到左眼数据
            String lQiu = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
            String lZhu = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
            String lZhou = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    l_tv_qiu.setText(lQiu);
                    l_tv_zhu.setText(lZhu);
                    l_tv_zhou.setText(lZhou);
                }
            });


    }


}
