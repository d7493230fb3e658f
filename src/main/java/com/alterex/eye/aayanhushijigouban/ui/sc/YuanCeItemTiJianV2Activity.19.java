package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilConvert;
import com.socks.library.KLog;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbFile;

/**
 * Screening item screen that fills in vision values and pulls refraction results from the selected
 * refractometer.
 */
public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private LinearLayout ll_quguang;
    private SharedPreferences mSharedPreferences;
    private String mWorkOn;
    private String mFormatTag;
    private String refractometerName = "";
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private LeProxy mLeProxy;
    private List<String> list;
    private String mHostIP;
    private String mLastIP;

    private TextView right_eye_no;
    private TextView right_eye_yes;
    private TextView left_eye_no;
    private TextView left_eye_yes;

    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;

    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;

    @Override
    protected void onResume() {
        super.onResume();
        // The MTU request of 251 is made only when a refractometer address is saved and the client
        // reports status 2 for it; the result is only logged.
        if (MacUtil.getRefractometerBluetoothMac(this) != null && !MacUtil.getRefractometerBluetoothMac(this).equals("")&&
                ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(this)) == 2) {
            Log.e("看看这个修改结果是什么", "" + mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this), 251));
        }
        // Polling is started only while the refraction section is visible; each device key posts
        // its own runnable after a one-second delay.
        if (ll_quguang.getVisibility()==View.VISIBLE) {
            refractometerName = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
            if (refractometerName == null) {
                refractometerName = "未选择筛查仪";
            }
            mShowDialogUtil.showErrorMsg(this, "当前选择的机器是：" + refractometerName, "调试信息");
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
                PermissionUtils.checkHasStoragePermissions(this, getResources().getString(R.string.permisson_storage));
                handler.postDelayed(weiQinRunnable, 1000);
            } else if (mWorkOn.equals("MOPTIM_easyRefLite")) {
                mHostIP = GetLocalIp.getHostIP192Dot168();
                // Returning here also skips the vision-format refresh further down in onResume.
                if ("".equals(mHostIP)) {
                    ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
                    return;
                }

                int lastpointindex = mHostIP.lastIndexOf(".");
                mLastIP = mHostIP.substring(0, lastpointindex + 1);
                mLastIP += "47";
                Log.e("moptimrefliteRunnable", mLastIP);
                handler.postDelayed(moptimrefliteRunnable, 1000);
            }

        }



        // The format defaults to "1" when unset. The stored visions are shown only when
        // EYE_NUM_SHOW_FROM_SCREEN is set: converted with convertWufen2Xiaoshu for "1" and with
        // convertXiaoshu2Wufen for any other value.
        mFormatTag = mSharedPreferences.getString("format", "1");
        if (mFormatTag.equals("1")) {
            if (ConstantValue.EYE_NUM_SHOW_FROM_SCREEN == true) {
                right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.rightVision));
                left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.leftVision));
                right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.rightVisionWithGlass));
                left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.leftVisionWithGlass));
            }
        } else {
            if (ConstantValue.EYE_NUM_SHOW_FROM_SCREEN == true) {
                right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.rightVision));
                left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.leftVision));
                right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.rightVisionWithGlass));
                left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.leftVisionWithGlass));
            }
        }

    }

    Runnable runnable;
    Runnable ndkRunnable;
    Runnable NIDEK_ARK_510ARunnable;
    Runnable weiQinRunnable;
    Runnable moptimrefliteRunnable;

    private Handler handler = new Handler();
    private Long lastModified;

    /**
     * Polls the Report share for the 580report file and reads it only when its last-modified time
     * has changed.
     */
    private void getmoptimrefliteSmbFiles() {
        String smbUrl = "smb://" + mLastIP + "/Report/";
        // A configured box address on a 192.168 network takes precedence over the derived .47
        // address.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            smbUrl = "smb://" + AppNetConfig.eyenurseBoxIp + "/Report/";
        }
        try {
            SmbFile smbFile = new SmbFile(smbUrl);
            KLog.d("smb", smbUrl);
            KLog.d("smb", "beforeFileExists");

            if (smbFile.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = smbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                //存放名为580report的报告文件的集合
                List<SmbFile> xmlFiles = new ArrayList<>();
                List<SmbFile> jpgFiles = new ArrayList<>();
                //遍历files[]数组
                for (SmbFile f : files) {
                    KLog.e("smb", f.getName());
                    //判断 文件名 是否为580report
                    if (f.getName().equals("580report")) {
                        xmlFiles.add(f);
                    }
                }
                if (xmlFiles.size() > 0) {
                    SmbFile smbFile1 = xmlFiles.get(0);
                    // The first timestamp seen only sets the baseline, so a report already there
                    // is not read; only a later change in its last-modified time triggers a read.
                    if (lastModified == 0) {
                        lastModified = smbFile1.getLastModified();
                    } else {
                        long lm = smbFile1.getLastModified();
                        if (lastModified != lm) {
                            smbmoptimrefliteGet(xmlFiles.get(0));
                            lastModified = lm;
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mShowDialogUtil != null) {
                        mShowDialogUtil.isErrorMsgShowing();
                    }
                }
            });
        }
    }

    private String mFinalResultUTF16;

    int bytes;

    /**
     * 读取报告文件的全部内容，并解析出左右眼的屈光数据
     */
    public void smbmoptimrefliteGet(SmbFile smbFile) {
        InputStream input = null;
        try {
            input = smbFile.getInputStream();
            byte[] buffer = new byte[1024];
            // Bytes from every chunk are collected before decoding, so a multi-byte UTF-8
            // character split across two 1024-byte reads still decodes whole.
            List<Byte> byteList = new ArrayList<>();
            while ((bytes = input.read(buffer)) != -1) {
                byte[] temp = new byte[bytes];
                System.arraycopy(buffer, 0, temp, 0, bytes);
                for (byte b : temp) {
                    byteList.add(b);
                }
            }
            input.close();
            byte[] data = new byte[byteList.size()];
            for (int j = 0; j < data.length; j++) {
                data[j] = byteList.get(j);
            }
            String finalResult = new String(data, "utf-8");
            KLog.i("smb1", "finalResult:" + finalResult);
            // Content equal to the last parsed report is ignored, so the fields and the sync sound
            // only update when the report text changes.
            if (mFinalResultUTF16 != null && mFinalResultUTF16.equals(finalResult))
                return;
            mFinalResultUTF16 = finalResult;
            KLog.i("smb2", "finalResult:" + finalResult);
            String right_sphere = getXmlStringByDoubleTags(mFinalResultUTF16, "<right_sphere>", "</right_sphere>");
            String right_cyl = getXmlStringByDoubleTags(mFinalResultUTF16, "<right_cyl>", "</right_cyl>");
            String right_axis = getXmlStringByDoubleTags(mFinalResultUTF16, "<right_axis>", "</right_axis>");

            String left_sphere = getXmlStringByDoubleTags(mFinalResultUTF16, "<left_sphere>", "</left_sphere>");
            String left_cyl = getXmlStringByDoubleTags(mFinalResultUTF16, "<left_cyl>", "</left_cyl>");
            String left_axis = getXmlStringByDoubleTags(mFinalResultUTF16, "<left_axis>", "</left_axis>");

            // View updates go through runOnUiThread so this method can be called off the main
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The "D" and "°" unit suffixes are stripped so the fields hold bare numbers.
                    r_tv_qiu.setText(right_sphere.replace("D", ""));
                    r_tv_zhu.setText(right_cyl.replace("D", ""));
                    r_tv_zhou.setText(right_axis.replace("°", ""));

                    l_tv_qiu.setText(left_sphere.replace("D", ""));
                    l_tv_zhu.setText(left_cyl.replace("D", ""));
                    l_tv_zhou.setText(left_axis.replace("°", ""));

                    scroll2QuGuang();

                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                }
            });

        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns the text between the last occurrence of format1 and the last occurrence of format2,
     * or "" when either tag is missing or the close tag comes before the open tag ends. For
     * example, "<a>1.25D</a>" with "<a>" and "</a>" gives start 3 and end 8, so "1.25D".
     */
    private String getXmlStringByDoubleTags(String result, String format1, String format2) {

        if (result.contains(format1) && result.contains(format2)) {
            try {
                int start = result.lastIndexOf(format1);
                int end = result.lastIndexOf(format2);
                start += format1.length();
                return result.substring(start, end);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

}
