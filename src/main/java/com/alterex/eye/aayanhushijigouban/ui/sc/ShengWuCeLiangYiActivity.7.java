package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapter;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;

public class ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener,EApplication.onListener,SelectItemDialog.OnSelectListener {
    private EditText et_you_yan_jiao_mo_houdu;
    private EditText et_you_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_you_yan_jingti_houdu;
    private EditText et_you_yan_qian_fang_shen_du;
    private EditText et_you_yan_qulvavg;
    private EditText et_you_yan_qulvk1;
    private EditText et_you_yan_qulvk2;
    private EditText et_you_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_jiao_mo_houdu;
    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_jingti_houdu;
    private EditText et_zuo_yan_qian_fang_shen_du;
    private EditText et_zuo_yan_qulvavg;
    private EditText et_zuo_yan_qulvk1;
    private EditText et_zuo_yan_qulvk2;
    private EditText et_zuo_yan_yan_zhou_chang_du;
    private String mWorkOn;//当前工作
    private String refractometerName;
    private GridViewAdapter gridViewAdapter;
    private ShowDialogUtil mShowDialogUtil;

    @Override
    public void onSelect(int mianClassIndex, int requestCode) {
        if (requestCode == 2) {
            if (mianClassIndex == 1) {
                TakePhotoUtil.takePhoto(ShengWuCeLiangYiActivity.this, 1,"face.jpg");
            } else if (mianClassIndex == 2) {
                TakePhotoUtil.selectImage(ShengWuCeLiangYiActivity.this,3, 0);
            }
        }
    }


    private void getData() {
        gridViewAdapter.notifyDataSetChanged();
    }


    private IntentFilter makeFilter() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        iFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");

        return iFilter;
    }

    private StringBuffer stringBuffer = new StringBuffer("");
    // Right and left eye readings parsed from the device data
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";
    /**
     * 在收到动态广播时，显示到界面上。
     */
    private void displayRxData(Intent intent) {
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        final byte[] value = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        // mWorkOn selects the parser for the connected device; every branch below writes into the
        // same shared stringBuffer and eye fields.
        if (mWorkOn.equals("1")) {
            String lastString = null;
            try {
                lastString = new String(value, "utf-8");
                KLog.e("看看这个收到了什么",lastString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A packet starting with "<" begins a new frame and discards any partial data;
            // anything else is appended, so a frame split across several broadcasts is rebuilt
            // before the ">" check.
            if (lastString.startsWith("<")) {//速度太快容易接受到半包数据，所以不能只处理收到 ">" 结尾的。
                stringBuffer = new StringBuffer("");
                stringBuffer.append(lastString);
            } else {
                stringBuffer.append(lastString);
            }
//                有时是多次发包
            writeToSP(lastString, mWorkOn);
            KLog.e("看看这个收到了什么",lastString);
            EApplication.getInstance().buglyReportExtra(mWorkOn,lastString);
            String result = stringBuffer.toString();
            if (stringBuffer.toString().endsWith(">")) {
                Log.e("看看这个接收数据",stringBuffer.toString());
                // The right and left eye share the ",C=" and ",A=" markers, so index 1 of each
                // split is the right eye and index 2 is the left. This depends on the right eye
                // appearing first in the frame.
                rS = result.split(",R,S=")[1].split(",C=")[0];
                rC = result.split(",C=")[1].split(",A=")[0];
                rA = result.split(",A=")[1].split(",SE=")[0];
                lS = result.split(",L,S=")[1].split(",C=")[0];
                lC = result.split(",C=")[2].split(",A=")[0];
                lA = result.split(",A=")[2].split(",SE=")[0];


                et_you_yan_yan_zhou_chang_du.setText(zhuanHuan(rS));
                et_zuo_yan_yan_zhou_chang_du.setText(zhuanHuan(lS));
                et_you_yan_jiao_mo_qu_lv.setText(zhuanHuan(rC));
                et_zuo_yan_jiao_mo_qu_lv.setText(zhuanHuan(lC));
                // Axis values go in unchanged, while sphere and cylinder pass through zhuanHuan.
                et_you_yan_jiao_mo_zhi_jing.setText(rA);
                et_zuo_yan_jiao_mo_zhi_jing.setText(lA);

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }
        } else if (mWorkOn.equals("2")) {//天尔统一解析。
            analysisTianleCommonData(value, mWorkOn);
        } else if (mWorkOn.equals("3")) {//天尔统一解析。
            analysisTianleCommonData(value, mWorkOn);
        } else if (mWorkOn.equals("4")) {//天尔统一解析。
            analysisTianleCommonData(value, mWorkOn);

        } else if (mWorkOn.equals("5")) {//天尔统一解析。
            analysisTianleCommonData(value, mWorkOn);
        } else if (mWorkOn.equals("9")) {//拓普康数据解析。
            final String dataReceivedString = new String(value);
            writeToSP(dataReceivedString, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn,dataReceivedString);
            Log.e("看看拓普康收到了什么", "" + dataReceivedString);
            String refText = dataReceivedString;

            // Fixed-column layout: the right eye's sphere, cylinder and axis sit at 3-10, 11-16
            // and 17-21, and the left eye's at 24-31, 32-37 and 38-42. Any packet shorter than 42
            // characters throws StringIndexOutOfBoundsException, because no length check is done
            // first.
            String r_tv_qiu = refText.substring(3, 10);
            String r_tv_zhu = refText.substring(11, 16);
            // Axis fields can be space-padded, so spaces are removed before display, just as they
            // are for sphere and cylinder below.
            String r_tv_zhou = refText.substring(17, 21).replaceAll(" ", "");
            String l_tv_qiu = refText.substring(24, 31);
            String l_tv_zhu = refText.substring(32, 37);
            String l_tv_zhou = refText.substring(38, 42).replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + r_tv_zhou);

            et_you_yan_yan_zhou_chang_du.setText(r_tv_qiu.replaceAll(" ", ""));
            et_zuo_yan_yan_zhou_chang_du.setText(l_tv_qiu.replaceAll(" ", ""));
            et_you_yan_jiao_mo_qu_lv.setText(r_tv_zhu.replaceAll(" ", ""));
            et_zuo_yan_jiao_mo_qu_lv.setText(l_tv_zhu.replaceAll(" ", ""));
            et_you_yan_jiao_mo_zhi_jing.setText(r_tv_zhou);
            et_zuo_yan_jiao_mo_zhi_jing.setText(l_tv_zhou);


            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            //end 解析数据。
        }else if (mWorkOn.equals("10")) {//拓普康数据解析。
            final String dataReceivedString = new String(value);
            writeToSP(dataReceivedString, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn,dataReceivedString);
            Log.e("看看拓普康收到了什么", "" + dataReceivedString);
            String refText = dataReceivedString;

            // Same fixed-column layout as workOn "9"; both branches must be changed together if
            // the layout changes.
            String r_tv_qiu = refText.substring(3, 10);
            String r_tv_zhu = refText.substring(11, 16);
            String r_tv_zhou = refText.substring(17, 21).replaceAll(" ", "");
            String l_tv_qiu = refText.substring(24, 31);
            String l_tv_zhu = refText.substring(32, 37);
            String l_tv_zhou = refText.substring(38, 42).replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + r_tv_zhou);

            et_you_yan_yan_zhou_chang_du.setText(r_tv_qiu.replaceAll(" ", ""));
            et_zuo_yan_yan_zhou_chang_du.setText(l_tv_qiu.replaceAll(" ", ""));
            et_you_yan_jiao_mo_qu_lv.setText(r_tv_zhu.replaceAll(" ", ""));
            et_zuo_yan_jiao_mo_qu_lv.setText(l_tv_zhu.replaceAll(" ", ""));
            et_you_yan_jiao_mo_zhi_jing.setText(r_tv_zhou);
            et_zuo_yan_jiao_mo_zhi_jing.setText(l_tv_zhou);

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            //end 解析数据。
        } else if(mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")){//海威驰屈光打印机。
            String lastString = null;
            try {
                lastString = new String(value, "utf-8");
                KLog.e("看看这个收到了什么",lastString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // "S" starts a new frame and "E" ends it, as in analysisTianleCommonData. A fragment
            // that happens to start with "S" also resets the buffer.
            if (lastString.startsWith("S")) {//速度太快容易接受到半包数据，所以不能只处理收到 "E" 结尾的。
                stringBuffer = new StringBuffer("");
                stringBuffer.append(lastString);
            } else {
                stringBuffer.append(lastString);
            }
//                有时是多次发包
            writeToSP(lastString, mWorkOn);
            KLog.e("看看这个收到了什么",lastString);
            EApplication.getInstance().buglyReportExtra(mWorkOn,lastString);
            if (stringBuffer.toString().endsWith("E")) {
                Log.e("看看这个接收数据",stringBuffer.toString());
                String resultD74 = stringBuffer.toString();
                // A finished frame longer than 74 characters is rejected with a dialog, and
                // nothing is written to the fields.
                if(resultD74.length() > 74){
                    mShowDialogUtil.showErrorMsg(this,"当前选择的验光仪是：" + refractometerName + ",但都到的数据长度超过了74。请核对：\n1,传输的数据是否是且仅是一个人的数据\n2,是否传输的数据包含且只包含左右眼的球镜，柱镜，轴位数据");
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                    return;
                }
                String spiltStr = " ";
                // Fields are space-separated by position: tokens 5 to 7 are the right eye and
                // tokens 10 to 12 are the left. Consecutive spaces produce empty tokens, which
                // shift these positions.
                String[] resul = resultD74.split(spiltStr);
                rS = resul[5];
                rC = resul[6];
                rA = resul[7];
                lS = resul[10];
                lC = resul[11];
                lA = resul[12];

                et_you_yan_yan_zhou_chang_du.setText(rS);
                et_zuo_yan_yan_zhou_chang_du.setText(lS);
                et_you_yan_jiao_mo_qu_lv.setText(rC);
                et_zuo_yan_jiao_mo_qu_lv.setText(lC);
                et_you_yan_jiao_mo_zhi_jing.setText(rA);
                et_zuo_yan_jiao_mo_zhi_jing.setText(lA);

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

            }
        }else if (mWorkOn.equals("LUS_1000")) {//路斯达屈光仪解析。
            String lastString = null;
            try {
                lastString = new String(value, "utf-8");
                KLog.e("看看这个收到了什么",lastString);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // "AScan" starts a new frame and "EF" ends it. A frame that contains "AK" is refused
            // after assembly.
            if (lastString.startsWith("AScan")) {//速度太快容易接受到半包数据，所以不能只处理收到 "EF" 结尾的。
                stringBuffer = new StringBuffer("");
                stringBuffer.append(lastString);
            } else {
                stringBuffer.append(lastString);
            }
//                有时是多次发包
            mShowDialogUtil.showErrorMsg(this,"当前选择的验光仪是：" + refractometerName + stringBuffer.toString());
            KLog.e("看看这个收到了什么",lastString);
            if (stringBuffer.toString().endsWith("EF")) {
                Log.e("看看这个接收数据",stringBuffer.toString());
                String resultD74 = stringBuffer.toString();
                if(resultD74.contains("AK")){
                    ToastUtil.show("数据异常，请使用AScan模式检查");
                    return;
                }
                syncLus1000Datas(resultD74);
            }
        }
    }

    /**
     * The LUS_1000 frame is read at fixed character offsets. Each eye block spans 66 characters,
     * from 5 to 71 for the right and from 71 to 137 for the left. Data shorter than 137 characters
     * throws StringIndexOutOfBoundsException, which nothing here catches.
     */
    private void syncLus1000Datas(String data){
        String r_sphere_cylinder_axis = data.substring(5, 10);
        String zhuMing = data.substring(20, 25);
        String xuMing = data.substring(25, 30);
        String suangguang = data.substring(36, 41);
        String r_pd = data.substring(46, 51);

        // Three-character fields go through zhuanHuanInteger; every other field goes through
        // string2BigDecimal.
        String r_guaRan = data.substring(60,63);
        String r_heiJingMin = data.substring(63,67);
        String r_heiJingMid = data.substring(67,71);

        String l_sphere_cylinder_axis = data.substring(71, 76);
        String l_zhuMing = data.substring(86, 91);
        String l_xuMing = data.substring(91, 96);
        String l_suangguang = data.substring(102, 107);
        String l_pd = data.substring(112, 117);

        String l_guaRan = data.substring(126,129);
        String l_heiJingMin = data.substring(129,133);
        String l_heiJingMid = data.substring(133,137);

        et_you_yan_yan_zhou_chang_du.setText(string2BigDecimal(r_sphere_cylinder_axis));
        et_you_yan_qulvk1.setText(string2BigDecimal(zhuMing));
        et_you_yan_qulvk2.setText(string2BigDecimal(xuMing));
        et_you_yan_qulvavg.setText(string2BigDecimal(suangguang));
        et_you_yan_jiao_mo_zhi_jing.setText(string2BigDecimal(r_pd));


        et_you_yan_jiao_mo_houdu.setText(zhuanHuanInteger(r_guaRan));
        et_you_yan_qian_fang_shen_du.setText(string2BigDecimal(r_heiJingMin));
        et_you_yan_jingti_houdu.setText(string2BigDecimal(r_heiJingMid));

        et_zuo_yan_yan_zhou_chang_du.setText(string2BigDecimal(l_sphere_cylinder_axis));
        et_zuo_yan_qulvk1.setText(string2BigDecimal(l_zhuMing));
        et_zuo_yan_qulvk2.setText(string2BigDecimal(l_xuMing));
        et_zuo_yan_qulvavg.setText(string2BigDecimal(l_suangguang));
        et_zuo_yan_jiao_mo_zhi_jing.setText(string2BigDecimal(l_pd));


        et_zuo_yan_jiao_mo_houdu.setText(zhuanHuanInteger(l_guaRan));
        et_zuo_yan_qian_fang_shen_du.setText(string2BigDecimal(l_heiJingMin));
        et_zuo_yan_jingti_houdu.setText(string2BigDecimal(l_heiJingMid));

        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
    }

    /**
     * Fragments are accumulated from "S" to "E". Only a completed frame is recorded and parsed.
     * The raw bytes are decoded with the platform default charset.
     */
    private void analysisTianleCommonData(byte[] value, String mWorkOn) {
        final String dataReceivedString = new String(value);
        if (dataReceivedString.startsWith("S")) {// a new packet starts
            stringBuffer = new StringBuffer("");
            stringBuffer.append(dataReceivedString);
        } else {
            stringBuffer.append(dataReceivedString);
        }

        if (stringBuffer.toString().endsWith("E")) {
            String finalResult = stringBuffer.toString();
            writeToSP(finalResult, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn,finalResult);
            try {
                // The leading space in " ES-R-L " makes the right eye's substring end just before
                // the left eye block.
                int rightEyeValid = finalResult.indexOf(" ES-R-L ");
                // Only frames of exactly 74 characters are parsed. Any other length skips this eye
                // silently, with no dialog shown.
                if (rightEyeValid != -1 && finalResult.length() == 74 ) {
                    // Within each eye block, sphere is at 0-6, cylinder at 7-13 and axis at 15-18.
                    // The axis column skips character 13 and character 14.
                    String rightEyeStr = finalResult.substring(0, rightEyeValid).split("ES-R-R ")[1];
                    rS = rightEyeStr.substring(0, 6).trim();
                    rC = rightEyeStr.substring(7, 13).trim();
                    rA = rightEyeStr.substring(15, 18).trim();
                    et_you_yan_yan_zhou_chang_du.setText(zhuanHuan(rS));
                    et_you_yan_jiao_mo_qu_lv.setText(zhuanHuan(rC));
                    et_you_yan_jiao_mo_zhi_jing.setText(zhuanHuanInteger(rA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this,e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                int leftEyeValid = finalResult.indexOf("ES-R-L");
                if (leftEyeValid != -1 && finalResult.length() == 74) {
                    String leftEyeStr = finalResult.substring(leftEyeValid);
                    // The frame's closing " E" marks where the left eye block ends. If it is
                    // missing, endLIndex is -1 and substring throws, which the catch below reports
                    // as a left eye format error.
                    int endLIndex = leftEyeStr.indexOf(" E");
                    String[] lefts = leftEyeStr.substring(0, endLIndex).split("ES-R-L ");
                    String leftEyeStrD74 = lefts[1];
                    lS = leftEyeStrD74.substring(0, 6).trim();
                    lC = leftEyeStrD74.substring(7, 13).trim();
                    lA = leftEyeStrD74.substring(15, 18).trim();
                    et_zuo_yan_yan_zhou_chang_du.setText(zhuanHuan(lS));
                    et_zuo_yan_jiao_mo_qu_lv.setText(zhuanHuan(lC));
                    et_zuo_yan_jiao_mo_zhi_jing.setText(zhuanHuanInteger(lA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this,e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            // The sync sound plays for every completed frame, even when both eyes were skipped or
            // failed to parse.
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }
    private void showDataFromTLAndUpload(String rightEye,String leftEye) {
        // Only the read of serialId is synchronized. The increment that follows happens outside
        // the lock.
        synchronized (StaticValue.class) {
            int serialId = StaticValue.serialId;
        }
        StaticValue.serialId++;
        NetConnectTools.isNetworkAvailable(this);
    }
}
