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

public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    int bytes;

    private TextView left_eye_no;
    private TextView right_eye_no;

    private TextView left_eye_yes;
    private TextView right_eye_yes;

    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;

    private String mFormatTag;
    private LeProxy mLeProxy;
    private SharedPreferences mSharedPreferences;
    private String mWorkOn;
    private Handler handler = new Handler();
    private String refractometerName = "";
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private List<String> list;
    Runnable moptimrefliteRunnable;
    private Long lastModified;
    private String mLastIP;
    Runnable runnable;
    Runnable ndkRunnable;
    Runnable NIDEK_ARK_510ARunnable;
    Runnable weiQinRunnable;


    @Override
    protected void onResume() {
        super.onResume();
        if (
                MacUtil.getRefractometerBluetoothMac(this) != null &&
                        !(MacUtil.getRefractometerBluetoothMac(this).equals("")) &&
                        ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(this)) == 2

        ) {
            // Requests an MTU of 251 only when the refractometer MAC is set and the client reports
            // status 2 for it. The result is only logged.
            Log.e("看看这个修改结果是什么",""+ mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this),251));

        }


        // mWorkOn is dereferenced below without a null check, so it must be set before onResume
        // runs.
        refractometerName = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
        if (null == refractometerName) refractometerName = "未选择筛查仪";
        mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, "当前选择的机器是：" + refractometerName, "调试信息");
        // Each device code schedules its polling runnable once, 1000 ms later. Codes that match no
        // branch start no polling.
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
            // The storage permission check runs before the WEI_QIN runnable is scheduled.
            PermissionUtils.checkHasStoragePermissions(this, FuCeItemTiJianV3Activity.this.getResources().getString(R.string.permisson_storage));
            handler.postDelayed(weiQinRunnable, 1000);
        }else if(mWorkOn.equals("MOPTIM_easyRefLite")) {
            // getHostIp() is expected to fill mLastIP. The log call below fails if mLastIP is
            // still null.
            getHostIp();
            Log.e("moptimrefliteRunnable", mLastIP);

            handler.postDelayed(moptimrefliteRunnable, 1000);

        }
        // A "format" value of "1", which is also the default, converts the values with
        // convertWufen2Xiaoshu. Any other value uses convertXiaoshu2Wufen.
        mFormatTag = mSharedPreferences.getString("format", "1");
        if (mFormatTag.equals("1")) {
            if (ConstantValue.EYE_NUM_SHOW_FROM_SCREEN) {
                right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.rightVision));
                left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.leftVision));
                right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.rightVisionWithGlass));
                left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(ConstantValue.leftVisionWithGlass));
            }
        } else {
            if (ConstantValue.EYE_NUM_SHOW_FROM_SCREEN) {
                right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.rightVision));
                left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.leftVision));
                right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.rightVisionWithGlass));
                left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(ConstantValue.leftVisionWithGlass));
            }

        }
    }

    private void getmoptimrefliteSmbFiles() {
        String moptimregliteIp = "smb://" + mLastIP + "/Report/";

        // An eyenurseBoxIp containing "192.168" takes priority over the host IP found by
        // getHostIp().
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            moptimregliteIp = "smb://" + AppNetConfig.eyenurseBoxIp + "/Report/";
        }
        final SmbFile remoteFile;
        try {
            remoteFile = new SmbFile(moptimregliteIp);

            KLog.d("smb", moptimregliteIp);


            KLog.d("smb", "beforeFileExists");

            // When the Report share does not exist, the method does nothing and throws nothing.
            if (remoteFile.exists()) {

                KLog.d("smb", "FileExists");

                final SmbFile[] files = remoteFile.listFiles();

                KLog.d("smb", "file.listFiles():" + files.length);

                List<SmbFile> readyFiles = new ArrayList<>();
                List<String> readyFilesAsPath = new ArrayList<>();


                {

                    for (SmbFile smbFile : files) {
                        KLog.e("smb", smbFile.getName());
                        if (smbFile.getName().equals("580report")) {
                            readyFiles.add(smbFile);
                        }
                    }
                    if (readyFiles.size() > 0) {

                        // Only the first entry named "580report" is used. Any other entries in the
                        // list are ignored.
                        SmbFile firstSmbFile = readyFiles.get(0);
                        // 表示没初始化
                        if (lastModified == 0) {
                            //初始化
                            lastModified = firstSmbFile.getLastModified();
                        } else {
                            //表示非初始化
                            {
                                long temp = firstSmbFile.getLastModified();
                                if (lastModified != temp) {
                                    smbmoptimrefliteGet(readyFiles.get(0));

                                    // This is set only after the read call returns.
                                    // smbmoptimrefliteGet catches its own exceptions, so a failed
                                    // read still advances the stored timestamp.
                                    lastModified = temp;
                                }


                            }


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

                    if (null != mShowDialogUtil) {
                        mShowDialogUtil.isErrorMsgShowing();
                    }
                }
            });
        }

    }

    public void smbmoptimrefliteGet(SmbFile file) {

        byte[] bt = new byte[1024];
        try {

            InputStream in = file.getInputStream();
            List<Byte> list = new ArrayList<>();

            // bytes is a field, not a local variable. Each chunk is copied byte by byte into a
            // boxed list, so memory use grows with the file size.
            while ((bytes = in.read(bt)) != -1) {
                byte[] temp2 = new byte[bytes];

                System.arraycopy(bt, 0, temp2, 0, bytes);


                for (int i = 0; i < temp2.length; i++) {
                    list.add(temp2[i]);

                }

            }
            // This is skipped when read throws, so the stream stays open in that case.
            in.close();

            byte[] result = new byte[list.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = list.get(i);
            }
            // Decodes as UTF-8 even though the field name says UTF16. The tag searches below
            // depend on this decoding.
            String finalResult = new String(result, "utf-8");
            KLog.i("smb1", "finalResult:" + finalResult);
            // The same report content is applied only once. If the file changes but the content is
            // identical, the fields are not reset and the sound does not play again.
            if (!(mFinalResultUTF16 == null)) {
                if (mFinalResultUTF16.equals(finalResult)) {
                    return;
                }
            }

            // This is stored before parsing, so a report that fails to parse later is not retried
            // unless its content changes.
            mFinalResultUTF16 = finalResult;
            KLog.i("smb2", "finalResult:" + finalResult);
            final String rs = getXmlStringByDoubleTags(mFinalResultUTF16, "<right_sphere>", "</right_sphere>");
            final String rc = getXmlStringByDoubleTags(mFinalResultUTF16, "<right_cyl>", "</right_cyl>");
            final String ra = getXmlStringByDoubleTags(mFinalResultUTF16, "<right_axis>", "</right_axis>");
            final String ls = getXmlStringByDoubleTags(mFinalResultUTF16, "<left_sphere>", "</left_sphere>");
            final String lc = getXmlStringByDoubleTags(mFinalResultUTF16, "<left_cyl>", "</left_cyl>");
            final String la = getXmlStringByDoubleTags(mFinalResultUTF16, "<left_axis>", "</left_axis>");

            // Widgets are touched only from the UI thread. The parsed values are final so the
            // Runnable can capture them.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Removes the "D" unit from sphere and cylinder values and the "°" sign from
                    // axis values before display.
                    r_tv_qiu.setText(rs.replace("D", ""));
                    r_tv_zhu.setText(rc.replace("D", ""));
                    r_tv_zhou.setText(ra.replace("°", ""));

                    l_tv_qiu.setText(ls.replace("D", ""));
                    l_tv_zhu.setText(lc.replace("D", ""));
                    l_tv_zhou.setText(la.replace("°", ""));

                    scroll2QuGuang();
                    // The sync sound plays only after all six fields have been filled.
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                }
            });

        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
        }

    }


    private String mFinalResultUTF16;


    /**
     * 获取XML格式字符串的双标签值
     *
     * @param xml      XML格式字符串
     * @param openTag  开始标签
     * @param closeTag 结束标签
     * @return 两个标签之间的值，找不到时为空字符串
     */
    private String getXmlStringByDoubleTags(String xml, String openTag, String closeTag) {
        String result = "";

        // Both tags must be present or the result stays "". An empty result reaches the UI as an
        // empty field, not an error.
        if (xml.contains(openTag) && xml.contains(closeTag)) {
            // 检测到了开始和结束标签
            try {
                // Uses the last occurrence of each tag. For "<a>1</a><a>2</a>" with tags "<a>" and
                // "</a>", startIndex points just past the second "<a>" and endIndex at the second
                // "</a>", so the result is "2".
                int startIndex = xml.lastIndexOf(openTag) + openTag.length();
                int endIndex = xml.lastIndexOf(closeTag);
                // If the last close tag comes before the last open tag, endIndex is smaller than
                // startIndex and substring throws. The catch below then leaves the result as the
                // empty string.
                result = xml.substring(startIndex, endIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
