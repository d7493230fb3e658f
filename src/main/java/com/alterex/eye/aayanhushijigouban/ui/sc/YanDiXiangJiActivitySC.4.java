package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.CompareUtil;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.socks.library.KLog;

/**
 * 类描述：
 * 验光仪
 */
public class YanDiXiangJiActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private ShowDialogUtil mShowDialogUtil;
    private RecyclerView rc_zuo_yan, rc_you_yan;
    private GridViewAdapter gridViewAdapter;
    private TextView tv_title, tv_upload_optometry_sheet;
    private ImageView tv_check;
    private LinearLayout ll_origin_check, ll_recheck;
    private View v_check_line_origin_check, v_check_line_recheck;
    private EditText et_qu_explain;
    private TextView r_tv_qiu, r_tv_zhu, l_tv_qiu, l_tv_zhu;
    private EditText l_tv_zhou, r_tv_zhou;
    StudentMessageBean mStudentMessageBean;
    private StringBuffer stringBuffer = new StringBuffer("");
    private String mWorkOn;
    private String refractometerName;

    @Override
    public void onSelect(int index, int source) {
        // Only source 2 is handled. Index 1 takes a photo into "face.jpg" with request code 1, and
        // index 2 picks an image with request code 3.
        if (source == 2) {
            if (index == 1) {
                TakePhotoUtil.takePhoto(this, 1, "face.jpg");
            } else if (index == 2) {
                TakePhotoUtil.selectImage(this, 3, 0);
            }
        }
    }

    private void initView() {
        rc_zuo_yan = (RecyclerView) findViewById(R.id.rc_zuo_yan);
        rc_you_yan = (RecyclerView) findViewById(R.id.rc_you_yan);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_check = findViewById(R.id.tv_check);
        v_check_line_origin_check = findViewById(R.id.v_check_line_origin_check);
        v_check_line_recheck = findViewById(R.id.v_check_line_recheck);
        ll_origin_check = findViewById(R.id.ll_origin_check);
        ll_recheck = findViewById(R.id.ll_recheck);
        tv_upload_optometry_sheet = findViewById(R.id.tv_see_details);
        tv_upload_optometry_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上传验光单
                PictureSelector.create(YanDiXiangJiActivitySC.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .forResult(188);

            }
        });
    }


    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";

    private void getData() {
        gridViewAdapter.notifyDataSetChanged();
    }

    /**
     * 填充数据（初检）
     */
    private void fillWithOriginCheckData() {
        r_tv_qiu.setText(mStudentMessageBean.getQiuRight());
        l_tv_qiu.setText(mStudentMessageBean.getQiuLeft());
        r_tv_zhu.setText(mStudentMessageBean.getZhuRight());
        l_tv_zhu.setText(mStudentMessageBean.getZhuLeft());
        r_tv_zhou.setText(mStudentMessageBean.getZhouRight());
        l_tv_zhou.setText(mStudentMessageBean.getZhouLeft());
        et_qu_explain.setText(mStudentMessageBean.getQuNote());
    }

    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // Both actions start with ".", so they match only broadcasts sent with exactly these
        // strings.
        intentFilter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    private void displayRxData(Intent intent) {
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        final byte[] value = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        try {
            // Falls back to "unknown" when mWorkOn has no entry in the refractometer map. Decode
            // failures are only printed.
            showDataFromTLAndUpload(RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(value, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mWorkOn.equals("1")) {
            String valueString = null;
            try {
                valueString = new String(value, "utf-8");
                KLog.e("看看这个收到了什么", valueString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Fragments arrive in pieces: a fragment starting with "<" discards any partial frame
            // and starts a new one, and any other fragment is appended. Parsing waits until the
            // buffer ends with ">". If the string decode above failed, valueString is null and
            // this line throws.
            if (valueString.startsWith("<")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(valueString);
            } else {
                stringBuffer.append(valueString);
            }
            writeToSP(valueString, mWorkOn);
            KLog.e("看看这个收到了什么", valueString);
            EApplication.getInstance().buglyReportExtra(mWorkOn, valueString);
            if (stringBuffer.toString().endsWith(">")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                String str = stringBuffer.toString();
                // The frame between "<" and ">" is expected to carry ",R,S=", ",L,S=" and two each
                // of ",C=", ",A=" and ",SE="; index [1] is the right eye and [2] the left. A frame
                // missing any marker throws ArrayIndexOutOfBoundsException, which nothing here
                // catches.
                rS = str.split(",R,S=")[1].split(",C=")[0];
                rC = str.split(",C=")[1].split(",A=")[0];
                rA = str.split(",A=")[1].split(",SE=")[0];
                lS = str.split(",L,S=")[1].split(",C=")[0];
                lC = str.split(",C=")[2].split(",A=")[0];
                lA = str.split(",A=")[2].split(",SE=")[0];
                r_tv_qiu.setText(zhuanHuan(rS));
                l_tv_qiu.setText(zhuanHuan(lS));
                r_tv_zhu.setText(zhuanHuan(rC));
                l_tv_zhu.setText(zhuanHuan(lC));
                r_tv_zhou.setText(rA);
                l_tv_zhou.setText(lA);
                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }
        } else if (mWorkOn.equals("2")) {
            analysisTianleCommonData(value, mWorkOn);
        } else if (mWorkOn.equals("3")) {
            analysisTianleCommonData(value, mWorkOn);
        } else if (mWorkOn.equals("4")) {
            analysisTianleCommonData(value, mWorkOn);
        } else if (mWorkOn.equals("5")) {
            analysisTianleCommonData(value, mWorkOn);
        } else if (mWorkOn.equals("9")) {
            String valueString = new String(value);
            writeToSP(valueString, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn, valueString);
            Log.e("看看拓普康收到了什么", "" + valueString);
            // Fixed-column record: the right eye uses columns 3-10, 11-16 and 17-21, the left eye
            // 24-31, 32-37 and 38-42. A reply shorter than 42 chars throws
            // StringIndexOutOfBoundsException. Spaces are stripped, so a padded " -1.25 " shows as
            // "-1.25".
            String rSigh = valueString.substring(3, 10);
            String rCyl = valueString.substring(11, 16);
            String rAxia = valueString.substring(17, 21).replaceAll(" ", "");
            String lSigh = valueString.substring(24, 31);
            String lCyl = valueString.substring(32, 37);
            String lAxia = valueString.substring(38, 42).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + rAxia);
            r_tv_qiu.setText(rSigh.replaceAll(" ", ""));
            l_tv_qiu.setText(lSigh.replaceAll(" ", ""));
            r_tv_zhu.setText(rCyl.replaceAll(" ", ""));
            l_tv_zhu.setText(lCyl.replaceAll(" ", ""));
            r_tv_zhou.setText((rAxia));
            l_tv_zhou.setText((lAxia));

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } else if (mWorkOn.equals("10")) {
            // Same fixed-column parsing as the "9" branch. new String(value) uses the platform
            // default charset here, not the explicit utf-8 used in the other branches.
            String valueString = new String(value);
            writeToSP(valueString, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn, valueString);
            Log.e("看看拓普康收到了什么", "" + valueString);
            String rSigh = valueString.substring(3, 10);
            String rCyl = valueString.substring(11, 16);
            String rAxia = valueString.substring(17, 21).replaceAll(" ", "");
            String lSigh = valueString.substring(24, 31);
            String lCyl = valueString.substring(32, 37);
            String lAxia = valueString.substring(38, 42).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + rAxia);
            r_tv_qiu.setText(rSigh.replaceAll(" ", ""));
            l_tv_qiu.setText(lSigh.replaceAll(" ", ""));
            r_tv_zhu.setText(rCyl.replaceAll(" ", ""));
            l_tv_zhu.setText(lCyl.replaceAll(" ", ""));
            r_tv_zhou.setText((rAxia));
            l_tv_zhou.setText((lAxia));

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")){
            String valueString = null;
            try {
                valueString = new String(value, "utf-8");
                KLog.e("看看这个收到了什么", valueString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Framing for this device: "S" starts a new buffer and "E" at the end completes it.
            // Any fragment that begins with "S" resets the buffer.
            if (valueString.startsWith("S")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(valueString);
            } else {
                stringBuffer.append(valueString);
            }
            writeToSP(valueString, mWorkOn);
            KLog.e("看看这个收到了什么", valueString);
            EApplication.getInstance().buglyReportExtra(mWorkOn, valueString);
            if (stringBuffer.toString().endsWith("E")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                String str = stringBuffer.toString();
                // A frame longer than 74 chars is rejected with a dialog before splitting, so one
                // frame must hold exactly one person's data.
                if (str.length()>74){
                    mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, "当前选择的验光仪是：" + refractometerName + ",但都到的数据长度超过了74。请核对：" + "\n1,传输的数据是否是且仅是一个人的数据" + "\n2,是否传输的数据包含且只包含左右眼的球镜，柱镜，轴位数据");
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                    return;
                }
                // Values are taken by position after splitting on single spaces: tokens 5-7 are
                // the right-eye S, C and A, and tokens 10-12 the left. A double space shifts every
                // index, and fewer than 13 tokens throws.
                String[] split = str.split(" ");
                rS = split[5];
                rC = split[6];
                rA = split[7];
                lS = split[10];
                lC = split[11];
                lA = split[12];
                r_tv_qiu.setText((rS));
                l_tv_qiu.setText((lS));
                r_tv_zhu.setText((rC));
                l_tv_zhu.setText((lC));
                r_tv_zhou.setText((rA));
                l_tv_zhou.setText((lA));
                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }
        }
    }

    /**
     * Reassembles an "S"…"E" frame and parses both eyes. Each eye is only filled when the frame is
     * exactly 74 chars. Each eye has its own try, so a bad right eye still lets the left eye
     * parse, and each failure shows its own dialog.
     */
    private void analysisTianleCommonData(byte[] value, String workOn) {
        String str = new String(value);
        if (str.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(str);
        } else {
            stringBuffer.append(str);
        }
        // The raw frame is stored and reported only when the frame is complete, unlike code "1",
        // which stores every fragment.
        if (stringBuffer.toString().endsWith("E")) {
            String str2 = stringBuffer.toString();
            writeToSP(str2, workOn);

            EApplication.getInstance().buglyReportExtra(workOn, str2);
            try {
                int r_index = str2.indexOf(" ES-R-L ");
                // After "ES-R-R ", the sphere is in chars 0-6, the cylinder in 7-13 and the axis
                // in 15-18. For example, "ES-R-R  -1.25  -0.50 180" gives S=-1.25, C=-0.50, A=180
                // after trim.
                if (r_index != -1 && str2.length() == 74) {
                    String r_total = str2.substring(0, r_index);
                    String rlInfo = r_total.split("ES-R-R ")[1];
                    rS = rlInfo.substring(0, 6).trim();
                    rC = rlInfo.substring(7, 13).trim();
                    rA = rlInfo.substring(15, 18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            try {
                int l_index = str2.indexOf("ES-R-L");
                if (l_index != -1 && str2.length() == 74) {
                    String l_total = str2.substring(l_index);
                    // The left-eye block ends at the first " E" after "ES-R-L". If there is none,
                    // the index is -1 and substring throws.
                    int brackets_l_index = l_total.indexOf(" E");
                    String lrInfo = l_total.substring(0, brackets_l_index).split("ES-R-L ")[1];
                    lS = lrInfo.substring(0, 6).trim();
                    lC = lrInfo.substring(7, 13).trim();
                    lA = lrInfo.substring(15, 18).trim();

                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(YanDiXiangJiActivitySC.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            // The sync sound plays for any completed frame, even if neither eye matched the
            // 74-char rule.
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }


    /**
     * Takes the current serialId under the StaticValue lock, but the increment happens outside
     * that lock, so two callers can read the same id.
     */
    private void showDataFromTLAndUpload(String workOn, String binaryData) {
        int currPoint = 0;
        synchronized (StaticValue.class) {
            currPoint = StaticValue.serialId;
        }
        StaticValue.serialId++;
        NetConnectTools.isNetworkAvailable(this);
    }

    /**
     * A String variant of analysisTianleCommonData without exception handling. Its axis shows with
     * "+" and "-" removed instead of going through zhuanHuanInteger.
     */
    private void analysisTianleCommonData2(String str, String workOn) {
        if (str.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(str);
        } else {
            stringBuffer.append(str);
        }
        if (stringBuffer.toString().endsWith("E")) {
            String str2 = stringBuffer.toString();
            writeToSP(str2, workOn);
            EApplication.getInstance().buglyReportExtra(workOn, str2);
            int r_index = str2.indexOf(" ES-R-L ");
            if (r_index != -1 && str2.length() == 74) {
                String r_total = str2.substring(0, r_index);
                String rlInfo = r_total.split("ES-R-R ")[1];
                rS = rlInfo.substring(0, 6).trim();
                rC = rlInfo.substring(7, 13).trim();
                rA = rlInfo.substring(15, 18).trim();
                r_tv_qiu.setText(zhuanHuan(rS));
                r_tv_zhu.setText(zhuanHuan(rC));
                r_tv_zhou.setText(rA.replace("+", "").replace("-", ""));
            }
            int l_index = str2.indexOf("ES-R-L");
            if (l_index != -1 && str2.length() == 74) {
                String l_total = str2.substring(l_index);
                int brackets_l_index = l_total.indexOf(" E");
                String lrInfo = l_total.substring(0, brackets_l_index).split("ES-R-L ")[1];
                lS = lrInfo.substring(0, 6).trim();
                lC = lrInfo.substring(7, 13).trim();
                lA = lrInfo.substring(15, 18).trim();

                l_tv_qiu.setText(zhuanHuan(lS));
                l_tv_zhu.setText(zhuanHuan(lC));
                l_tv_zhou.setText(lA.replace("+", "").replace("-", ""));
            }
        }
    }

    /**
     * Keeps only the latest payload under "original", as "workOn:data". Each call overwrites the
     * previous one. commit() writes synchronously on the calling thread, and null input is
     * ignored.
     */
    private void writeToSP(String str2, String workOn) {
        if (str2 == null) {
            return;
        }
        SharedPreferences sharedPreferences = getSharedPreferences("refData", MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("original", workOn + ":" + str2);
        edit.commit();
    }

    /**
     * 1 means the first-check page and 2 the recheck page. Both click handlers use this to decide
     * whether to save and switch.
     */
    int suoZaiYeMian = 1;//屈光页面（1：初检；2：重测）

    private void initEvent() {
        ll_recheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to recheck saves the first-check values first. The tab only changes if
                // panDuanZhiShiFouQuanMian() passes; otherwise the user stays on the first check.
                if (suoZaiYeMian == 1) {
                    saveOriginCheckData();
                    if (panDuanZhiShiFouQuanMian()) {
                        v_check_line_origin_check.setBackgroundResource(R.color.white_30);
                        v_check_line_recheck.setBackgroundResource(R.color.mainColor);
                        fillWithRecheckData();
                        suoZaiYeMian = 2;
                    }
                }
            }
        });
        ll_origin_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already on the first check, so nothing to save or switch.
                if (suoZaiYeMian == 1) {
                    return;
                }
                saveReCheckData();
                // When the recheck is incomplete, going back is still allowed if every recheck
                // field is empty per CompareUtil; a partly filled recheck blocks the switch.
                if (panDuanZhiShiFouQuanMian()) {

                    saveReCheckData();
                    v_check_line_recheck.setBackgroundResource(R.color.white_30);
                    v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                    fillWithOriginCheckData();
                    suoZaiYeMian = 1;
                } else {
                    if (CompareUtil.quGuangFuCeShiFouQuanKong(mStudentMessageBean)) {
                        v_check_line_recheck.setBackgroundResource(R.color.white_30);
                        v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                        fillWithOriginCheckData();
                        suoZaiYeMian = 1;
                    }
                }
            }
        });
    }

}
