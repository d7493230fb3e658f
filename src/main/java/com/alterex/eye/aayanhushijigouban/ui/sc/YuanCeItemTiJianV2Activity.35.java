package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.My21ScrollView;
import com.socks.library.KLog;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private String refractometerName = "";//当前选择的验光仪
    private String mWorkOn;
    private EditText et_shengao, et_tizhong;
    private TextView r_tv_qiu, r_tv_zhu;
    private TextView l_tv_qiu, l_tv_zhu;
    private LinearLayout ll_jichujiancha_all;
    private My21ScrollView container;
    int y = 0;
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

    String rS, rC, rA, lS, lC, lA;

    private StringBuffer stringBuffer;
    private EditText l_tv_zhou, r_tv_zhou;
    String aaa;

    /**
     * Decodes one received packet and routes it by mWorkOn, which must be non-null because equals
     * is called on it; the first matching device key wins.
     */
    private void displayRxData(Intent intent) {
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        byte[] rxBuf = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        String newReceiveData="";
        try {
            newReceiveData = new String(rxBuf,  "utf-8");
            KLog.i("蓝牙收到", new String(rxBuf,  "utf-8"));
        } catch (Exception e) {
        } finally {
            // Runs in finally, so the dialog appears even when decoding fails, and then shows an
            // empty payload.
            mShowDialogUtil.showErrorMsg(this, "当前选择的机器是：" + refractometerName + "，蓝牙收到" +newReceiveData, "调试信息");
        }
        try {
            // Devices missing from the refractometer map are passed on as "unknown".
            showDataFromTLAndUpload(null == RefractometerMapUtil.getRefractometerMap().get(mWorkOn) ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn),  new String(rxBuf,  "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        KLog.i("蓝牙收到", mWorkOn);
        if (mWorkOn.equals(ConstantValue.SH_E10)) {
            try {
                analysisSHE10ShenGapTiZhongData(rxBuf, mWorkOn);
            } catch (Exception e) {
                KLog.i("shenGao", e.getMessage());
            }
        } else if (mWorkOn.equals(ConstantValue.VISINIX_VX120)) {
            analysisVISINIX_VX120CommonData(rxBuf, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.SUPER_VISION_RM_160)) {
            analysisSUPER_VISION_RM_160CommonData(rxBuf, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_810A)) {
            analysisJusticeAR810ACommonData(rxBuf, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.Justice_AR_800A)) {
            analysisJusticeAR800ACommonData(rxBuf, mWorkOn);
        } else if (mWorkOn.equals(ConstantValue.FA_6500)) {
            analysisFA_6500CommonData(rxBuf, mWorkOn);
        } else if (mWorkOn.equals("新缘FA-6100K")) {
            analysisFA_6100KCommonData(rxBuf, mWorkOn);
        } else if (mWorkOn.equals("1") || mWorkOn.equals("weizhenwz981")) {
            String string = null;
            try {
                string = new String(rxBuf,  "utf-8");
                KLog.e("看看这个收到了什么", string);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // stringBuffer is shared by every parser and is only created by a start-marker chunk,
            // so a device's first chunk must carry its marker. Here "<" opens a frame and ">"
            // closes it.
            if (string.startsWith("<")) {//已“<”来决定，是否开始接收数据
                stringBuffer = new StringBuffer("");
                stringBuffer.append(string);
            } else {
                stringBuffer.append(string);
            }
            KLog.e("看看这个收到了什么", string);
            EApplication.getInstance().buglyReportExtra(mWorkOn, string);
            if (stringBuffer.toString().endsWith(">")) {//已“>”来决定，数据是否接收完毕
                Log.e("看看这个接收数据", stringBuffer.toString());
                String scanBT = stringBuffer.toString();
                //开始按关键字拆分数据
                if (scanBT.contains(",R,S=")) {
                    // Both eyes use the same ",C=" and ",A=" keys, so index [1] is the right eye
                    // and [2] the left. The R block must come before the L block, e.g.
                    // ",R,S=-1.25,C=-0.50,A=180,SE=...,L,S=-1.00,C=-0.25,A=005,SE=...".
                    rS = scanBT.split(",R,S=")[1].split(",C=")[0];
                    rC = scanBT.split(",C=")[1].split(",A=")[0];
                    rA = scanBT.split(",A=")[1].split(",SE=")[0];
                }
                if (scanBT.contains(",L,S=")) {
                    lS = scanBT.split(",L,S=")[1].split(",C=")[0];
                    lC = scanBT.split(",C=")[2].split(",A=")[0];
                    lA = scanBT.split(",A=")[2].split(",SE=")[0];
                }
                //赋值
                r_tv_qiu.setText(zhuanHuan(rS));
                l_tv_qiu.setText(zhuanHuan(lS));
                r_tv_zhu.setText(zhuanHuan(rC));
                l_tv_zhu.setText(zhuanHuan(lC));
                // Axis must be an integer string; Integer.valueOf drops leading zeros, so "005" is
                // shown as "5".
                r_tv_zhou.setText(Integer.valueOf(rA).toString());
                l_tv_zhou.setText(Integer.valueOf(lA).toString());
                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:"
                        + rA + ",l_tv_zhou:" + lA);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                //滚动到检查区域
                scroll2QuGuang();
            }
        } else if (mWorkOn.equals("2") || mWorkOn.equals("3") || mWorkOn.equals("4") || mWorkOn.equals("5")) {
            analysisTianleCommonData(rxBuf, mWorkOn);
        } else if (mWorkOn.equals("9")) {
            String string = new String(rxBuf);
            EApplication.getInstance().buglyReportExtra(mWorkOn, string);
            Log.e("看看拓普康收到了什么", "" + string);
            //开始解析
            String _rightSphere = string.substring(3, 3 + 7).replaceAll(" ", "");
            String _rightCylinder = string.substring(3 + 8, 3 + 8 + 5).replaceAll(" ", "");
            String _rightAxis = string.substring(3 + 14, 3 + 14 + 4).replaceAll(" ", "");
            String _leftSphere = string.substring(3 + 17 + 4, 3 + 17 + 4 + 7).replaceAll(" ", "");
            String _leftCylinder = string.substring(3 + 25 + 4, 3 + 25 + 4 + 5).replaceAll(" ", "");
            String _leftAxis = string.substring(3 + 31 + 4, 3 + 31 + 4 + 4).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + _rightAxis);
            r_tv_qiu.setText(TextUtils.isEmpty(_rightSphere) ? "0.00" : _rightSphere);
            l_tv_qiu.setText(TextUtils.isEmpty(_leftSphere) ? "0.00" : _leftSphere);
            r_tv_zhu.setText(TextUtils.isEmpty(_rightCylinder) ? "0.00" : _rightCylinder);
            l_tv_zhu.setText(TextUtils.isEmpty(_leftCylinder) ? "0.00" : _leftCylinder);
            r_tv_zhou.setText(TextUtils.isEmpty(_rightAxis) ? "0" : _rightAxis);
            l_tv_zhou.setText(TextUtils.isEmpty(_leftAxis) ? "0" : _leftAxis);
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            //滚动到检查区域
            scroll2QuGuang();
        } else if (mWorkOn.equals("10")) {
            String string = new String(rxBuf);
            EApplication.getInstance().buglyReportExtra(mWorkOn, string);
            Log.e("看看拓普康收到了什么", "" + string);
            //开始解析
            String _rightSphere = string.substring(3, 3 + 7);
            String _rightCylinder = string.substring(3 + 8, 3 + 8 + 5);
            String _rightAxis = string.substring(3 + 14, 3 + 14 + 4).replaceAll(" ", "");
            String _leftSphere = string.substring(3 + 17 + 4, 3 + 17 + 4 + 7);
            String _leftCylinder = string.substring(3 + 25 + 4, 3 + 25 + 4 + 5);
            String _leftAxis = string.substring(3 + 31 + 4, 3 + 31 + 4 + 4).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + _rightAxis);
            r_tv_qiu.setText(_rightSphere.replaceAll(" ", ""));
            l_tv_qiu.setText(_leftSphere.replaceAll(" ", ""));
            r_tv_zhu.setText(_rightCylinder.replaceAll(" ", ""));
            l_tv_zhu.setText(_leftCylinder.replaceAll(" ", ""));
            r_tv_zhou.setText(_rightAxis);
            l_tv_zhou.setText(_leftAxis);
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            //滚动到检查区域
            scroll2QuGuang();
        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            String string = null;
            try {
                string = new String(rxBuf,  "utf-8");
                KLog.e("看看这个收到了什么", string);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A frame starts with "S" and is complete once the buffer ends with "E".
            if (string.startsWith("S")) {//已“S”来决定，是否开始接收数据
                stringBuffer = new StringBuffer("");
                stringBuffer.append(string);
            } else {
                stringBuffer.append(string);
            }
            KLog.e("看看这个收到了什么", string);
            EApplication.getInstance().buglyReportExtra(mWorkOn, string);
            if (stringBuffer.toString().endsWith("E")) {//已“E”来决定，数据是否接收完毕
                Log.e("看看这个接收数据", stringBuffer.toString());
                String scanBT = stringBuffer.toString();
                // A frame longer than 74 chars is rejected before splitting, per the dialog text
                // because it may hold more than one person or extra fields.
                if(scanBT.length()>74){
                    mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是："+refractometerName+",但都到的数据长度超过了74。请核对：\n" +
                            "1,传输的数据是否是且仅是一个人的数据\n" +
                            "2,是否传输的数据包含且只包含左右眼的球镜，柱镜，轴位数据");
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                    return;
                }
                //开始按空格拆分数据
                String[] splits = scanBT.split(" ");
                rS = splits[5];
                rC = splits[6];
                rA = splits[7];
                lS = splits[10];
                lC = splits[11];
                lA = splits[12];
                //赋值
                r_tv_qiu.setText(rS);
                l_tv_qiu.setText(lS);
                r_tv_zhu.setText(rC);
                l_tv_zhu.setText(lC);
                r_tv_zhou.setText(rA);
                l_tv_zhou.setText(lA);
                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:"
                        + rA + ",l_tv_zhou:" + lA);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                //滚动到检查区域
                scroll2QuGuang();
            }

        }else if(mWorkOn.equals("TOPCON-8900")){
            analysisTopconkr800CommonData(rxBuf,mWorkOn);
        }else if(mWorkOn.equals("TPK_KR_800")){
            analysisTopconkr800CommonData(rxBuf,mWorkOn);
        }
    }

    /**
     * 解析拓普康验光仪数据
     */
    private void  analysisTopconkr800CommonData(byte[] rxBuf,String mWorkOn){
            // A chunk starting with "AR" opens a new frame; other chunks are appended.
            String _line = new String(rxBuf);
            Log.e("testkr800",_line);
            if(_line.startsWith("AR")){
                stringBuffer = new StringBuffer("");
                stringBuffer.append(_line);
            }else {
                stringBuffer.append(_line);
            }
           // Column offsets below count from the text with "\r" removed.
           String result =  stringBuffer.toString().replace("\r","");
            Log.e("testkr800result",result);
            // Parsing needs 32 chars (axis ends at 29+3). The check waits for more than 33, so a
            // partial frame just keeps accumulating.
            if(result.length()>33&&result.contains("AR")){
                Log.e("testkr800in","result");
                try {
                    // Right eye: sphere 2–7, cylinder 8–12, axis 13–15. Left eye: sphere 18–23,
                    // cylinder 24–28, axis 29–31.
                    String _rightSphere = result.substring(2, 2 + 6).replaceAll(" ", "");
                    String _rightCylinder = result.substring(8, 8 + 5).replaceAll(" ", "");
                    String _rightAxis = result.substring(13, 13 + 3).replaceAll(" ", "");
                    String _leftSphere = result.substring(18, 18 + 6).replaceAll(" ", "");
                    String _leftCylinder = result.substring(24, 24 + 5).replaceAll(" ", "");
                    String _leftAxis = result.substring(29, 29 + 3).replaceAll(" ", "");
                    Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + _rightAxis);
                    r_tv_qiu.setText(TextUtils.isEmpty(_rightSphere) ? "0.00" : _rightSphere);
                    l_tv_qiu.setText(TextUtils.isEmpty(_leftSphere) ? "0.00" : _leftSphere);
                    r_tv_zhu.setText(TextUtils.isEmpty(_rightCylinder) ? "0.00" : _rightCylinder);
                    l_tv_zhu.setText(TextUtils.isEmpty(_leftCylinder) ? "0.00" : _leftCylinder);
                    r_tv_zhou.setText(TextUtils.isEmpty(_rightAxis) ? "0" : _rightAxis);
                    l_tv_zhou.setText(TextUtils.isEmpty(_leftAxis) ? "0" : _leftAxis);
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                    scroll2QuGuang();
                    // Cleared only after a successful parse; on failure the buffer stays until the
                    // next "AR" chunk.
                    stringBuffer = new StringBuffer("");
                }catch(Exception e){
                    mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName +aaa);
                }
            }

    }

    /**
     * Each call advances the shared StaticValue.serialId by exactly one.
     */
    private void showDataFromTLAndUpload(String refractometerName, String dataFromTL){
        int currentId = 0;
        synchronized (StaticValue.class) {
            currentId = StaticValue.serialId;
        }
        currentId++;
        StaticValue.serialId = currentId;
        NetConnectTools.isNetworkAvailable(this);
    }

    /**
     * Reads weight and height from a scale frame.
     */
    private void analysisSHE10ShenGapTiZhongData(byte[] rxBuf, String mWorkOn) {
        String string = new String(rxBuf);
        KLog.i("蓝牙收到", string);
        //先来个缓存判断
        if (string.trim().startsWith("W")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(string);
        } else {
            stringBuffer.append(string);
        }
        // Requires exactly three digits, a dot and one digit for each value, e.g. "W:065.5
        // H:172.0". Until such text is in the buffer nothing is shown.
        Matcher m = Pattern.compile("W:\\d{3}\\.\\d{1}\\sH:\\d{3}\\.\\d{1}").matcher(stringBuffer.toString());

        if (m.find()) {
            String result = m.group();
            Matcher m1 = Pattern.compile("\\d{3}\\.\\d{1}").matcher(result);
            // The first number in the match is weight and the second is height.
            String tiZhong = m1.find() ? m1.group() : "";
            String shengGao = m1.find() ? m1.group() : "";
            KLog.i("蓝牙收到", "shengGao:" + shengGao + ",tiZhong:" + tiZhong + ",原始：" + stringBuffer.toString());
            // parseFloat removes leading zeros, so "065.5" becomes "65.5".
            shengGao = "" + Float.parseFloat(shengGao);
            tiZhong = "" + Float.parseFloat(tiZhong);
            et_tizhong.setText(tiZhong);
            et_shengao.setText(shengGao);
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            //滚动一下
            scroll2ShenGao();
        }
    }

    /**
     * Scrolls to the basic-check section only when it is visible; runOnUiThread keeps the view
     * calls on the UI thread.
     */
    private void scroll2ShenGao() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //开始滚动
                if (ll_jichujiancha_all.getVisibility() == View.VISIBLE) {
                    y = ll_jichujiancha_all.getTop();
                    container.smoothScrollTo(0, y);
                }
            }
        });
    }
}
