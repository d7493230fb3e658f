package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilConvert;
import com.socks.library.KLog;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbFile;

public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private Handler handler = new Handler();
    private String refractometerName = "";
    private LeProxy mLeProxy;
    private TextView right_eye_no;
    private TextView left_eye_no;
    private TextView right_eye_yes;
    private TextView left_eye_yes;
    private SharedPreferences mSharedPreferences;
    private String mFormatTag;
    private String mWorkOn;
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;

    @Override
    protected void onResume() {
        super.onResume();

        // The MTU of 251 is requested only when a refractometer MAC is saved and the client
        // reports status 2 for it.
        if (MacUtil.getRefractometerBluetoothMac(this) != null && !MacUtil.getRefractometerBluetoothMac(this).equals("")){
            int connectStatus = ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(this));
            // 2：蓝牙已连接
            if (connectStatus == 2){
                Log.e("看看这个修改结果是什么", "" + mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this), 251));
            }
        }

        // If the selected code has no entry in the map, a placeholder name is shown in the debug
        // dialog instead.
        refractometerName = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
        if (refractometerName == null) {
            refractometerName = "未选择筛查仪";
        }
        mShowDialogUtil.showErrorMsg(this, "当前选择的机器是：" + refractometerName, "调试信息");

        // The selected device code decides which polling task starts, after a 1 second delay.
        // Several codes share a task: "6", "9" and the WIFI model use runnable; "12", "14" and the
        // 310A use ndkRunnable; the NIDEK models use NIDEK_ARK_510ARunnable. An unlisted code
        // starts no polling.
        if (mWorkOn.equals("6") || mWorkOn.equals("9") || mWorkOn.equals("TPK_KR_800WIFI")) {
            handler.postDelayed(runnable, 1000);
        } else if (mWorkOn.equals("12") || mWorkOn.equals("14")) {
            handler.postDelayed(ndkRunnable, 1000);
        } else if (mWorkOn.equals("NIDEK_ARK_510A") || mWorkOn.equals("NIDEKHANDYREFK")) {
            handler.postDelayed(NIDEK_ARK_510ARunnable, 1000);
        } else if (mWorkOn.equals("NIDEKE_ARK_1")) {
            handler.postDelayed(NIDEK_ARK_510ARunnable, 1000);
        } else if (mWorkOn.equals("尼德克310A")) {
            handler.postDelayed(ndkRunnable, 1000);
        } else if (mWorkOn.equals("WEI_QIN_VS_PLUS")) {
            // Storage permission is checked right before the WEI_QIN task is posted.
            PermissionUtils.checkHasStoragePermissions(this, getResources().getString(R.string.permisson_storage));
            handler.postDelayed(weiQinRunnable, 1000);
        } else if (mWorkOn.equals("MOPTIM_easyRefLite")) {
            // The host IP is looked up before the SMB polling task is posted, because that task
            // builds its share path from mLastIP.
            getHostIp();
            Log.e("moptimrefliteRunnable", mLastIP);
            handler.postDelayed(moptimrefliteRunnable, 1000);
        }

        // If no preference is saved, the format defaults to "1", the decimal format. Any other
        // value shows the five-point format.
        mFormatTag = mSharedPreferences.getString("format", "1");
        if (mFormatTag.equals("1")) {//默认为小数
            // Vision values are written to the labels only when they were taken from the screen
            // test. Otherwise the labels keep their current text.
            if (ConstantValue.EYE_NUM_SHOW_FROM_SCREEN) {
                right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.rightVision));
                left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.leftVision));

                right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.rightVisionWithGlass));
                left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.leftVisionWithGlass));
            }
        } else {//五分
            if (ConstantValue.EYE_NUM_SHOW_FROM_SCREEN) {

                right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.rightVision));
                left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.leftVision));

                right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.rightVisionWithGlass));
                left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.leftVisionWithGlass));
            }
        }
    }



    Runnable ndkRunnable;

    Runnable NIDEK_ARK_510ARunnable;

    Runnable weiQinRunnable;

    private List<String> list;

    Runnable runnable;

    int bytes;

    private String mFinalResultUTF16;

    Runnable moptimrefliteRunnable;
    private String mLastIP;

    private void getmoptimrefliteSmbFiles() {
        String HOST_IP = "smb://" + mLastIP + "/Report/";

        //如果有输入连接盒Ip,就使用该Ip
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            HOST_IP = "smb://" + AppNetConfig.eyenurseBoxIp + "/Report/";
        }

        SmbFile smbFile;
        SmbFile[] smbFiles;
        try {
            smbFile = new SmbFile(HOST_IP);  // 建立smb连接
            KLog.d("smb", HOST_IP);
            KLog.d("smb", "beforeFileExists");
            if (smbFile.exists()) {
                KLog.d("smb", "FileExists");
                smbFiles = smbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);
                List<SmbFile> fileName = new ArrayList<SmbFile>();
                List<String> extension = new ArrayList<String>();
                for (int i = 0; i < smbFiles.length; i++) {
                    SmbFile f = smbFiles[i];
                    KLog.e("smb", f.getName());
                    //只取文件名为580report的
                    if (f.getName().equals("580report")) {
                        fileName.add(f);
                    }
                }
                // 第一次只记录修改时间，之后修改时间变化时才读取
                if (fileName.size() > 0) {
                    SmbFile smbFile1 = fileName.get(0);
                    if (lastModified == 0) {
                        lastModified = smbFile1.getLastModified();
                    } else {
                        long lastModifiedTime = smbFile1.getLastModified();
                        if (lastModified != lastModifiedTime) {
                            smbmoptimrefliteGet(fileName.get(0));
                            lastModified = lastModifiedTime;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil != null){
                        if (mShowDialogUtil.isErrorMsgShowing()){
                            return;
                        }
                    }
                }
            });
        }
    }


    private Long lastModified;

    public void smbmoptimrefliteGet(SmbFile smbFile) {

        InputStream inputStream = null;
        List<Byte> bytelist = new ArrayList<Byte>();

        try {

            inputStream = smbFile.getInputStream();
            byte[] buffer = new byte[1024];

            // The read count goes into the shared field bytes, and only that many bytes of each
            // chunk are copied, so a short final chunk adds no stale buffer data.
            while ((bytes = inputStream.read(buffer)) != -1) {
                byte[] bytestmp = new byte[bytes];
                System.arraycopy(buffer, 0, bytestmp, 0, bytes);
                for (byte innerByte : bytestmp) {
                    bytelist.add(innerByte);
                }

            }
            inputStream.close();
            byte[] bytesFinal = new byte[bytelist.size()];
            for (int i = 0; i < bytelist.size(); i++) {
                byte temp = bytelist.get(i);
                bytesFinal[i] = temp;
            }
            // The bytes are decoded as UTF-8, whatever the variable name says.
            String finalResultUTF16 = new String(bytesFinal, "utf-8");

            KLog.i("smb1", "finalResult:" + finalResultUTF16);


            //判断是否重复上传数据
            if (mFinalResultUTF16 != null && mFinalResultUTF16.equals(finalResultUTF16)) {
                return;
            } else {
                mFinalResultUTF16 = finalResultUTF16;
            }

            KLog.i("smb2", "finalResult:" + finalResultUTF16);

            String rs = getXmlStringByDoubleTags(finalResultUTF16, "<right_sphere>", "</right_sphere>");
            String rc = getXmlStringByDoubleTags(finalResultUTF16, "<right_cyl>", "</right_cyl>");
            String ra = getXmlStringByDoubleTags(finalResultUTF16, "<right_axis>", "</right_axis>");
            String ls = getXmlStringByDoubleTags(finalResultUTF16, "<left_sphere>", "</left_sphere>");
            String lc = getXmlStringByDoubleTags(finalResultUTF16, "<left_cyl>", "</left_cyl>");
            String la = getXmlStringByDoubleTags(finalResultUTF16, "<left_axis>", "</left_axis>");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unit suffixes are stripped before display: "D" from sphere and cylinder, "°"
                    // from axis. A tag that was not found shows as empty text.
                    r_tv_qiu.setText(rs.replace("D", ""));
                    r_tv_zhu.setText(rc.replace("D", ""));
                    r_tv_zhou.setText(ra.replace("°", ""));

                    l_tv_qiu.setText(ls.replace("D", ""));
                    l_tv_zhu.setText(lc.replace("D", ""));
                    l_tv_zhou.setText(la.replace("°", ""));

                    // The screen scrolls to the refraction page and the sync sound plays only
                    // after all six fields are filled, on the UI thread.
                    scroll2QuGuang();
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                }
            });
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
        } finally {

        }
    }

    private String getXmlStringByDoubleTags(String finalResultUTF16, String startFlag, String endFlag) {
        String innerString = "";
        // Both tags are searched from the end, so with repeated blocks only the last value is
        // taken; for "<a>1</a><a>2</a>" the result is "2". If either tag is missing, or the last
        // end tag comes before the last start tag and substring throws, an empty string is
        // returned.
        if (finalResultUTF16.contains(startFlag) && finalResultUTF16.contains(endFlag)) {
            try {
                //取最后一个
                int startPlace = finalResultUTF16.lastIndexOf(startFlag);
                int endPlace = finalResultUTF16.lastIndexOf(endFlag);
                //截取
                innerString = finalResultUTF16.substring(startPlace + startFlag.length(), endPlace);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return innerString;
    }


}
