package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import java.io.File;

public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private TextView r_tv_qiu, r_tv_zhu, l_tv_qiu, l_tv_zhu;
    private EditText r_tv_zhou, l_tv_zhou;
    private String refractometerName = "";
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private String mWorkOn;
    String lA;
    String rS;
    String rC;
    String rA;
    String lS;
    String lC;
    private StringBuffer stringBuffer;
    /**
     * Each eye is parsed in its own try block, so a missing right-eye node still lets the left eye
     * fill in, and each failure shows its own dialog. Null leaf values become empty text.
     */
    private void parseNdk510A(NDK510AXml2JsonBean bean) {
        try {
            final String sphereR = bean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : bean.getData().getR().getAR().getTrialLens().getSphere();
            final String cylinderR = bean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : bean.getData().getR().getAR().getTrialLens().getCylinder();
            final String axisR = bean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : bean.getData().getR().getAR().getTrialLens().getAxis();

            // Views are updated through runOnUiThread, so this method may be called from a
            // background thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r_tv_qiu.setText(sphereR);
                    r_tv_zhu.setText(cylinderR);
                    r_tv_zhou.setText(axisR);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                }
            });
        }
        try {
            final String sphereL = bean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : bean.getData().getL().getAR().getTrialLens().getSphere();
            final String cylinderL = bean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : bean.getData().getL().getAR().getTrialLens().getCylinder();
            final String axisL = bean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : bean.getData().getL().getAR().getTrialLens().getAxis();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l_tv_qiu.setText(sphereL);
                    l_tv_zhu.setText(cylinderL);
                    l_tv_zhou.setText(axisL);

                }
            });


        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                }
            });
        }
    }
    private void tryAnotherXml2JsonBean(String result) {
        XmlToJson xmlToJson = new XmlToJson.Builder(result).build();
        String jsonString = xmlToJson.toString();

        KLog.i("jsonString", "result is " + jsonString);
        // The bean is accessed without a null check; a payload missing data, R or AR throws out of
        // this method before the sound plays.
        NDK510AOnlyOneTimeXml2JsonBean resultBean = new Gson().fromJson(jsonString, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + resultBean.getData().getR().getAR().getTrialLens().getSphere());
        parseNdk510A(resultBean);
        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        scroll2QuGuang();


    }
    private void getWeiQin() {
        String filePath = getFilesDir().getAbsolutePath();
        KLog.i("weiQin", "url is " + filePath);
        String url = filePath + File.separator + "bluetooth" + File.separator;

        File file = new File(url);
        // Only the first file that listFiles returns is parsed, but all files are deleted once it
        // parses successfully. listFiles returns null if the path is not a readable directory, and
        // .length would then throw.
        if (file.exists()) {
            //获取到bluetooth文件夹，然后要解析这个文件夹中的文件。
            File destFile = null;
            File childes[] = file.listFiles();
            if (childes.length > 0) {
                destFile = childes[0];
            }
            if (destFile != null) {
                if (analyze(destFile)) {
                    for (File file2 : childes) {
                        FileUtil.deleteFile(file2);
                    }
                }
            }

        }

    }
    private boolean analyze(File destFile) {
        PdfToImageUtil pdfToImageUtil = new PdfToImageUtil();
        return pdfToImageUtil.pdf2bitmapWeiQin(destFile, EApplication.getInstance());
    }
    private IntentFilter makeFilter() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        // Only MTU-change and data-available broadcasts are registered.
        mIntentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return mIntentFilter;
    }

    String aaa;
    private void displayRxData(Intent intent) {
        //获取发来的蓝牙设备的Uuid。
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        //获取发来这个uuid的数据。
        final byte[] arr = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        String s2 = "";

        try {
            // If the charset conversion fails, s2 stays empty and the debug dialog in finally
            // still shows it. Every received packet opens that dialog.
            s2 = new String(arr, "utf-8");
            KLog.i("蓝牙收到", new String(arr, "utf-8"));
        } catch (Exception e) {

        } finally {
            mShowDialogUtil.showErrorMsg(this, "当前选择的机器是：" + refractometerName + "，蓝牙收到" + s2, "调试信息");
        }
        try {
            // A device ID with no entry in the map is passed as "unknown".
            showDataFromTLAndUpload((String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(arr, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        KLog.i("蓝牙收到", mWorkOn);
        // Dispatch is by exact device ID string. An ID with no matching branch is ignored after
        // the upload call. mWorkOn must be non-null, or equals throws.
        if (mWorkOn.equals(ConstantValue.SH_E10)) {
            try{
                analysisSHE10ShenGapTiZhongData(arr, mWorkOn);
            }catch (Exception e){
                KLog.i("shenGao",e.getMessage());
            }

        } else if (mWorkOn.equals(ConstantValue.VISINIX_VX120)) {
            analysisVISINIX_VX120CommonData(arr, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)) {
            analysisSUPER_VISION_RM_160CommonData(arr, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_810A)) {
            analysisJusticeAR810ACommonData(arr, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_800A)) {
            analysisJusticeAR800ACommonData(arr, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.FA_6500)) {
            analysisFA_6500CommonData(arr, mWorkOn);
        } else if (mWorkOn.equals("新缘FA-6100K")) {
            analysisFA_6100KCommonData(arr, mWorkOn);
        } else if (mWorkOn.equals("2")) {
            analysisTianleCommonData(arr, mWorkOn);
        } else if (mWorkOn.equals("3")) {
            analysisTianleCommonData(arr, mWorkOn);
        } else if (mWorkOn.equals("4")) {
            analysisTianleCommonData(arr, mWorkOn);
        } else if (mWorkOn.equals("5")) {
            analysisTianleCommonData(arr, mWorkOn);
        }
        else if (mWorkOn.equals("9")) {
            String result = new String(arr);
            EApplication.getInstance().buglyReportExtra(mWorkOn, result);
            Log.e("看看拓普康收到了什么", "" + result);
            // Fixed columns: right sphere is characters 3 to 9, cylinder 11 to 15, axis 17 to 20;
            // the left eye repeats the layout starting at 24. Spaces are stripped, so " -1.25 "
            // becomes "-1.25".
            String righteyesphere = result.substring(3, 10).replaceAll(" ", "");
            String righteyecylinder = result.substring(11, 16).replaceAll(" ", "");
            String right_axis = result.substring(17, 21).replaceAll(" ", "");
            String lefteyesphere = result.substring(24, 31).replaceAll(" ", "");
            String lefteyecylinder = result.substring(32, 37).replaceAll(" ", "");
            String left_axis = result.substring(38, 42).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + right_axis);
            // An empty field after stripping is shown as "0.00" (or "0" for axis), unlike the "10"
            // branch, which shows the stripped text even when empty.
            r_tv_qiu.setText(TextUtils.isEmpty(righteyesphere) ? "0.00" : righteyesphere);
            l_tv_qiu.setText(TextUtils.isEmpty(lefteyesphere) ? "0.00" : lefteyesphere);

            r_tv_zhu.setText(TextUtils.isEmpty(righteyecylinder) ? "0.00" : righteyecylinder);
            l_tv_zhu.setText(TextUtils.isEmpty(lefteyecylinder) ? "0.00" : lefteyecylinder);

            r_tv_zhou.setText(TextUtils.isEmpty(right_axis) ? "0" : right_axis);
            l_tv_zhou.setText(TextUtils.isEmpty(left_axis) ? "0" : left_axis);

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        } else if (mWorkOn.equals("10")) {

            String result = new String(arr);
            EApplication.getInstance().buglyReportExtra(mWorkOn, result);
            // The "9" and "10" branches read fixed character positions, so a frame shorter than 42
            // characters throws StringIndexOutOfBoundsException here and nothing in this method
            // catches it.
            Log.e("看看拓普康收到了什么", "" + result);
            String righteyesphere = result.substring(3, 10);
            String righteyecylinder = result.substring(11, 16);
            String right_axis = result.substring(17, 21).replaceAll(" ", "");
            String lefteyesphere = result.substring(24, 31);
            String lefteyecylinder = result.substring(32, 37);
            String left_axis = result.substring(38, 42).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + right_axis);
            r_tv_qiu.setText(righteyesphere.replaceAll(" ", ""));
            l_tv_qiu.setText(lefteyesphere.replaceAll(" ", ""));

            r_tv_zhu.setText(righteyecylinder.replaceAll(" ", ""));
            l_tv_zhu.setText(lefteyecylinder.replaceAll(" ", ""));

            r_tv_zhou.setText(right_axis);
            l_tv_zhou.setText(left_axis);

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            String gbkStr = null;
            try {
                gbkStr = new String(arr, "utf-8");
                KLog.e("看看这个收到了什么", gbkStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //数据可能分几包到达，以S开头时重新开始拼接
            if (gbkStr.startsWith("S")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(gbkStr);
            } else {
                stringBuffer.append(gbkStr);
            }

            KLog.e("看看这个收到了什么", gbkStr);
            EApplication.getInstance().buglyReportExtra(mWorkOn, gbkStr);
            // Parsing waits until the accumulated text ends with "E", which marks a complete
            // record.
            if (stringBuffer.toString().endsWith("E")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                String result = stringBuffer.toString();
                // A complete record longer than 74 characters is rejected with a dialog and
                // nothing is filled in, since the split positions below assume one person's
                // single-line record.
                if (result.length() > 74) {
                    mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "当前选择的验光仪是：" + refractometerName + ",但都到的数据长度超过了74。请核对：\n" +
                            "1,传输的数据是否是且仅是一个人的数据\n" +
                            "2,是否传输的数据包含且只包含左右眼的球镜，柱镜，轴位数据");
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                    return;
                }

                // Fields are taken by position after splitting on single spaces: indexes 5 to 7
                // are right sphere, cylinder and axis, and 10 to 12 the left ones. Any extra or
                // missing space shifts every field.
                String[] c = result.split(" ");
                rS = c[5];
                rC = c[6];
                rA = c[7];

                lS = c[10];
                lC = c[11];
                lA = c[12];

                r_tv_qiu.setText(rS);
                l_tv_qiu.setText(lS);

                r_tv_zhu.setText(rC);
                l_tv_zhu.setText(lC);

                r_tv_zhou.setText(rA);
                l_tv_zhou.setText(lA);

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                scroll2QuGuang();
            }
        } else if (mWorkOn.equals("TOPCON-8900")) {
            analysisTopconkr800CommonData(arr, mWorkOn);
        } else if (mWorkOn.equals("TPK_KR_800")) {
            analysisTopconkr800CommonData(arr, mWorkOn);
        } else if (mWorkOn.equals("NIDEK_ALL_BLE")) {
            analysisNidekAR1Data(arr, mWorkOn);
        } else if (mWorkOn.equals("1") || mWorkOn.equals("weizhenwz981")) {
            String gbkStr = null;
            try {
                gbkStr = new String(arr, "utf-8");
                KLog.e("看看这个收到了什么", gbkStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //数据可能分几包到达，以<开头时重新开始拼接
            if (gbkStr.startsWith("<")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(gbkStr);
            } else {
                stringBuffer.append(gbkStr);
            }

            KLog.e("看看这个收到了什么", gbkStr);
            EApplication.getInstance().buglyReportExtra(mWorkOn, gbkStr);
            if (stringBuffer.toString().endsWith(">")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                String result = stringBuffer.toString();
                // The right eye block comes first, so ",C=" and ",A=" piece 1 belong to the right
                // eye and piece 2 to the left. This only holds when the right block precedes the
                // left block.
                if (result.contains(",R,S=")) {
                    rS = result.split(",R,S=")[1].split(",C=")[0];
                    rC = result.split(",C=")[1].split(",A=")[0];
                    rA = result.split(",A=")[1].split(",SE=")[0];
                }


                // If an eye block is missing, the fields keep the values from the previous record
                // rather than being cleared.
                if (result.contains(",L,S=")) {
                    lS = result.split(",L,S=")[1].split(",C=")[0];
                    lC = result.split(",C=")[2].split(",A=")[0];
                    lA = result.split(",A=")[2].split(",SE=")[0];
                }

                r_tv_qiu.setText(zhuanHuan(rS));
                l_tv_qiu.setText(zhuanHuan(lS));

                r_tv_zhu.setText(zhuanHuan(rC));
                l_tv_zhu.setText(zhuanHuan(lC));

                // Integer.valueOf drops leading zeros, so "005" becomes "5". A null or non-numeric
                // axis throws, and that exception is not caught here.
                r_tv_zhou.setText(Integer.valueOf(rA).toString());
                l_tv_zhou.setText(Integer.valueOf(lA).toString());

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                scroll2QuGuang();
            }
        }
    }
    private void analysisNidekAR1Data(byte[] arr, String mWorkOnID) {
        String s1 = new String(arr);
        Log.e("testvs", s1);
        // A frame whose trimmed text starts with "Drm" starts a new record; other packets are
        // appended, so stringBuffer must already exist from an earlier "Drm" packet.
        if (s1.trim().startsWith("Drm")) {

            stringBuffer = new StringBuffer("");
            stringBuffer.append(s1);
        } else {
            stringBuffer.append(s1);
        }

        try {
            // Parsing waits until "PD" has arrived, which is taken to mean the record is complete.
            // Until then each packet only accumulates.
            boolean containKeratometry = stringBuffer.toString().trim().contains("PD");

            if (containKeratometry) {
                String[] allData = stringBuffer.toString().trim().split("NIDEK");

                // The eye data is in the third "NIDEK"-separated section; with fewer sections
                // nothing is filled in, but the sound and scroll still happen.
                if (allData.length > 2) {
                    String attachData = allData[2];
                    String[] arts = attachData.split("OL");
                    if (arts.length > 1) {
                        String left_data = arts[1];
                        // Each eye needs at least 16 characters after its "OL"/"OR" marker: sphere
                        // is characters 0 to 5, cylinder 6 to 11, axis 12 to 14.
                        if (left_data.length() > 15) {
                            String _left_qiu = string2BigDecimal(left_data.substring(0, 6));
                            String _left_zhu = string2BigDecimal(left_data.substring(6, 12));
                            String _left_zhou = Integer.valueOf(left_data.substring(12, 15)).toString();
                            l_tv_qiu.setText(_left_qiu);
                            l_tv_zhu.setText(_left_zhu);
                            l_tv_zhou.setText(_left_zhou);
                        }
                    }

                    String[] arts2 = attachData.split("OR");
                    if (arts2.length > 1) {
                        String right_data = arts2[1];
                        if (right_data.length() > 15) {
                            String _right_qiu = string2BigDecimal(right_data.substring(0, 6));
                            String _right_zhu = string2BigDecimal(right_data.substring(6, 12));
                            String _right_zhou = Integer.valueOf(right_data.substring(12, 15)).toString();
                            r_tv_qiu.setText(_right_qiu);
                            r_tv_zhu.setText(_right_zhu);
                            r_tv_zhou.setText(_right_zhou);
                        }
                    }
                }

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                scroll2QuGuang();


            }

        } catch (Exception e) {
            // Any parse failure here, including a non-numeric axis, only shows the device name
            // followed by aaa. aaa is never assigned in this class, so the dialog may read "null".
            mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "当前选择的验光仪是：" + refractometerName + aaa);
        }

    }

}
