package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.content.IntentFilter;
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
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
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
import java.util.ArrayList;
import java.util.List;

// Activity for slit-lamp and refraction readings: it saves and restores the origin-check
// and recheck screens, wires up their click listeners and photo upload, and parses data
// received from the refractometer devices.
public class LieXiDengActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {


    private GridViewAdapter gridViewAdapter;

    private RecyclerView rc_zuo_yan;
    private RecyclerView rc_you_yan;
    private TextView tv_title;
    private TextView tv_upload_optometry_sheet;

    StudentMessageBean mStudentMessageBean;
    private LinearLayout ll_recheck;
    private LinearLayout ll_origin_check;
    private ImageView tv_check;
    private View v_check_line_origin_check;
    private View v_check_line_recheck;

    TextView r_tv_qiu;
    TextView l_tv_qiu;
    TextView r_tv_zhu;
    TextView l_tv_zhu;
    EditText r_tv_zhou;
    EditText l_tv_zhou;
    private EditText et_qu_explain;
    private String mWorkOn;
    String refractometerName;
    ShowDialogUtil mShowDialogUtil;

    private void fillWithRecheckData() {
        r_tv_qiu.setText(mStudentMessageBean.getQj_r2());
        l_tv_qiu.setText(mStudentMessageBean.getQj_l2());
        r_tv_zhu.setText(mStudentMessageBean.getZj_r2());
        l_tv_zhu.setText(mStudentMessageBean.getZj_l2());
        r_tv_zhou.setText(mStudentMessageBean.getZw_r2());
        l_tv_zhou.setText(mStudentMessageBean.getZw_l2());
        et_qu_explain.setText(mStudentMessageBean.getRefraction_remark2());
    }

    private void fillWithOriginCheckData() {
        r_tv_qiu.setText(mStudentMessageBean.getQiuRight());
        l_tv_qiu.setText(mStudentMessageBean.getQiuLeft());
        r_tv_zhu.setText(mStudentMessageBean.getZhuRight());
        l_tv_zhu.setText(mStudentMessageBean.getZhuLeft());
        r_tv_zhou.setText(mStudentMessageBean.getZhouRight());
        l_tv_zhou.setText(mStudentMessageBean.getZhouLeft());
        et_qu_explain.setText(mStudentMessageBean.getQuNote());
    }

    /**
     * Stores only locally picked images; paths that start with "http" are skipped. Paths are
     * joined with a full-width comma "，" and the trailing one is cut off. For example, the paths a
     * and b give "a，b". With no local images the result is "".
     */
    final void saveOriginCheckData() {

        // 左眼的裂隙灯图（只保存本地图片）
        String liuXiDengTu = "";
        for (DiXingTuBean diXingTuBean : mDiXingTuZuoYanBeans) {
            if (!diXingTuBean.getTuPianUrl().startsWith("http")) {
                liuXiDengTu = liuXiDengTu + diXingTuBean.getTuPianUrl() + "，";
            }
        }
        // The guard keeps substring from getting -1 when nothing was appended.
        liuXiDengTu = liuXiDengTu.substring(0, liuXiDengTu.length() - 1 > 0 ? liuXiDengTu.length() - 1 : 0);
        mStudentMessageBean.setZuoYanLieXiDengTuUrl(liuXiDengTu);

        // 右眼的裂隙灯图（只保存本地图片）
        liuXiDengTu = "";
        for (DiXingTuBean diXingTuBean : mDiXingTuYouYanBeans) {
            if (!diXingTuBean.getTuPianUrl().startsWith("http")) {
                liuXiDengTu = liuXiDengTu + diXingTuBean.getTuPianUrl() + "，";
            }
        }
        liuXiDengTu = liuXiDengTu.substring(0, liuXiDengTu.length() - 1 > 0 ? liuXiDengTu.length() - 1 : 0);
        mStudentMessageBean.setYouYanLieXiDengTuUrl(liuXiDengTu);

    }

    private void initEvent() {
        ll_recheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The recheck tab responds only while the origin screen is shown. It switches only
                // if panDuanZhiShiFouQuanMian() accepts the saved origin data, and otherwise stays
                // on the origin screen.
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
            public void onClick(View view) {
                if (suoZaiYeMian == 1) {// 等于1说明当前正在原检界面
                    return;
                }
                // Recheck input is saved before validation, so the check reads the values
                // currently on screen.
                saveReCheckData();
                if (panDuanZhiShiFouQuanMian()) {
                    saveReCheckData();
                    v_check_line_recheck.setBackgroundResource(R.color.white_30);
                    v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                    fillWithOriginCheckData();
                    suoZaiYeMian = 1;
                } else {
                    // 返回原检也要进行空值判断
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

    /**
     * 代表屈光，复测现在处于哪个界面，默认值是1
     */
    int suoZaiYeMian = 1;

    private void initView() {
        rc_zuo_yan = (RecyclerView) findViewById(R.id.rc_zuo_yan);
        rc_you_yan = (RecyclerView) findViewById(R.id.rc_you_yan);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_check = (ImageView) findViewById(R.id.tv_check);

        v_check_line_origin_check = (View) findViewById(R.id.v_check_line_origin_check);
        v_check_line_recheck = (View) findViewById(R.id.v_check_line_recheck);
        ll_origin_check = (LinearLayout) findViewById(R.id.ll_origin_check);
        ll_recheck = (LinearLayout) findViewById(R.id.ll_recheck);


        tv_upload_optometry_sheet = (TextView) findViewById(R.id.tv_see_details);
        tv_upload_optometry_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 188 opens a single-image gallery pick. The result is delivered to
                // onActivityResult under that code.
                PictureSelector.create(LieXiDengActivitySC.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .forResult(188);
            }
        });


    }


    @Override
    public void onSelect(int id, int parentId) {
        // Only selections from dialog 2 act here. Item 1 takes a photo into "face.jpg" and item 2
        // opens image selection. Other ids are ignored.
        if (parentId == 2) {
            if (id == 1) {//拍照

                TakePhotoUtil.takePhoto(this, 1, "face.jpg");
            } else if (id == 2) {

                TakePhotoUtil.selectImage(this, 3, 0);
            }
        }
    }

    private void getData() {

        gridViewAdapter.notifyDataSetChanged();
    }

    /**
     * These are the two actions of the reader service that this screen listens for: MTU change and
     * incoming data.
     */
    private IntentFilter makeFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }



    /**
     * This buffer is shared by every device parser. It is reset only when a packet marks the start
     * of a new record.
     */
    private StringBuffer stringBuffer = new StringBuffer("");


    /**
     * These hold the last parsed sphere, cylinder and axis for the right (r) and left (l) eye.
     * They are overwritten on each complete record.
     */
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";


    /**
     * 左眼的裂隙灯图片
     */
    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<>();
    /**
     * 右眼的裂隙灯图片
     */
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<>();

    /**
     * Handles one notification from the reader service. Which parser runs depends on mWorkOn, so a
     * device's data is read only in the format of the refractometer currently selected. Partial
     * packets are kept in stringBuffer between calls.
     */
    private void displayRxData(Intent intent) {
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        final byte[] data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        String deviceName = null;
        try {
            // The device name falls back to "unknown" when mWorkOn has no entry in the
            // refractometer map. Any exception here is only printed, so the device-specific
            // parsing below still runs.
            deviceName = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
            String deviceData = new String(data, "utf-8");
            showDataFromTLAndUpload(deviceName, deviceData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mWorkOn.equals("1")) {
            String registeredData = null;
            try {
                registeredData = new String(data, "utf-8");
                KLog.e("看看这个收到了什么", registeredData);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // A packet that starts with "<" begins a new record and drops whatever was buffered.
            // Any other packet is appended, so a record may arrive split over several
            // notifications.
            if (registeredData.startsWith("<")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(registeredData);
            } else {
                stringBuffer.append(registeredData);
            }
            writeToSP(registeredData, mWorkOn);
            KLog.e("看看这个收到了什么", registeredData);
            EApplication.getInstance().buglyReportExtra(mWorkOn,registeredData);
            // Parsing waits until the buffered text ends with ">". Until then each packet is only
            // stored and reported.
            if (stringBuffer.toString().endsWith(">")) {// 判断是否以“>”结束。
                Log.e("看看这个接收数据", stringBuffer.toString());
                String temp = stringBuffer.toString();
                // Both eyes use the same ",C=" and ",A=" markers. Index [1] picks the first
                // occurrence, taken as the right eye, and index [2] below picks the second, taken
                // as the left eye. The right block must therefore come first in the record.
                rS = temp.split(",R,S=")[1].split(",C=")[0];
                rC = temp.split(",C=")[1].split(",A=")[0];
                rA = temp.split(",A=")[1].split(",SE=")[0];

                lS = temp.split(",L,S=")[1].split(",C=")[0];
                // This needs at least two ",C=" and two ",A=" markers. With fewer, the split
                // throws ArrayIndexOutOfBoundsException, and nothing in this branch catches it.
                lC = temp.split(",C=")[2].split(",A=")[0];
                lA = temp.split(",A=")[2].split(",SE=")[0];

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
            analysisTianleCommonData(data, mWorkOn);
        } else if (mWorkOn.equals("3")) {
            analysisTianleCommonData(data, mWorkOn);
        } else if (mWorkOn.equals("4")) {
            analysisTianleCommonData(data, mWorkOn);
        } else if (mWorkOn.equals("5")) {
            analysisTianleCommonData(data, mWorkOn);
        } else if (mWorkOn.equals("9")) {
            // 常规的数据可以直接显示
            String registeredData = new String(data);

            writeToSP(registeredData, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn,registeredData);
            Log.e("看看拓普康收到了什么", registeredData + "");
            // Formats "9" and "10" are read by fixed character columns from a single packet, with
            // no buffering. Fields are 3–10 and 11–16 for the right eye and 24–31 and 32–37 for
            // the left eye, with axes at 17–21 and 38–42. The text must be at least 42 characters
            // long, or substring throws.
            String qiu_right = registeredData.substring(3, 10);
            String qi_right = registeredData.substring(11, 16);
            // The axis columns may be padded with spaces. These are removed so that an axis such
            // as " 90" shows as "90".
            String zhou_right = registeredData.substring(17, 21).replaceAll(" ", "");

            String qiu_left = registeredData.substring(24, 31);
            String qi_left = registeredData.substring(32, 37);
            String zhou_left = registeredData.substring(38, 42).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + zhou_right);
            r_tv_qiu.setText(qiu_right.replaceAll(" ", ""));
            l_tv_qiu.setText(qiu_left.replaceAll(" ", ""));
            r_tv_zhu.setText(qi_right.replaceAll(" ", ""));
            l_tv_zhu.setText(qi_left.replaceAll(" ", ""));
            r_tv_zhou.setText(zhou_right);
            l_tv_zhou.setText(zhou_left);
            // 播放一个成功警告
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } else if (mWorkOn.equals("10")) {
            // 常规的数据可以直接显示
            String registeredData = new String(data);
            writeToSP(registeredData, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn,registeredData);
            Log.e("看看拓普康收到了什么", registeredData + "");
            String qiu_right = registeredData.substring(3, 10);
            String qi_right = registeredData.substring(11, 16);
            String zhou_right = registeredData.substring(17, 21).replaceAll(" ", "");

            String qiu_left = registeredData.substring(24, 31);
            String qi_left = registeredData.substring(32, 37);
            String zhou_left = registeredData.substring(38, 42).replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + zhou_right);
            r_tv_qiu.setText(qiu_right.replaceAll(" ", ""));
            l_tv_qiu.setText(qiu_left.replaceAll(" ", ""));
            r_tv_zhu.setText(qi_right.replaceAll(" ", ""));
            l_tv_zhu.setText(qi_left.replaceAll(" ", ""));
            r_tv_zhou.setText(zhou_right);
            l_tv_zhou.setText(zhou_left);
            // 播放一个成功警告
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            String registeredData = null;
            try {
                registeredData = new String(data, "utf-8");
                KLog.e("看看这个收到了什么", registeredData);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // For this device a packet starting with "S" begins a new record, and the record is
            // complete when the buffer ends with "E".
            if (registeredData.startsWith("S")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(registeredData);
            } else {
                stringBuffer.append(registeredData);
            }
            writeToSP(registeredData, mWorkOn);
            KLog.e("看看这个收到了什么", registeredData);
            EApplication.getInstance().buglyReportExtra(mWorkOn,registeredData);
            if (stringBuffer.toString().endsWith("E")) {// 判断是否以“E”结束。
                Log.e("看看这个接收数据", stringBuffer.toString());
                String temp = stringBuffer.toString();
                // Any record longer than 74 characters is rejected with a dialog and a toast. In
                // that case no fields are updated and no sound plays.
                if (temp.length() > 74) {
                    mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + ",但都到的数据长度超过了74。请核对：\n1,传输的数据是否是且仅是一个人的数据\n2,是否传输的数据包含且只包含左右眼的球镜，柱镜，轴位数据");
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                    return;
                }
                // Fields are split on single spaces. Token 5–7 is read as right sphere, cylinder
                // and axis, and token 10–12 as the left. Repeated spaces would create empty tokens
                // and move these positions.
                String[] dataList = temp.split(" ");

                rS = dataList[5];
                rC = dataList[6];
                rA = dataList[7];

                lS = dataList[10];
                lC = dataList[11];
                lA = dataList[12];

                r_tv_qiu.setText(rS);
                l_tv_qiu.setText(lS);
                r_tv_zhu.setText(rC);
                l_tv_zhu.setText(lC);
                r_tv_zhou.setText(rA);
                l_tv_zhou.setText(lA);

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }
        }
    }

    /**
     * 解析以“S”开头、以“E”结尾、长度为74的验光仪数据，取出左右眼的球镜，柱镜，轴位
     *
     * @param data
     * @param mWorkOn
     */
    private void analysisTianleCommonData(byte[] data, String mWorkOn) {
        String registeredData = new String(data);
        if (registeredData.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(registeredData);
        } else {
            stringBuffer.append(registeredData);
        }
        if (stringBuffer.toString().endsWith("E")) {
            String temp = stringBuffer.toString();
            writeToSP(temp, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn,temp);
            try {
                int indexOR = temp.indexOf(" ES-R-L ");
                // Only a record of exactly 74 characters that contains " ES-R-L " is parsed.
                // Otherwise the right-eye views keep their previous values, but the success sound
                // below still plays.
                if (indexOR != -1 && temp.length() == 74) {
                    // The right-eye text is whatever follows "ES-R-R " up to the left-eye marker.
                    // Inside it, sphere is columns 0–6, cylinder 7–13 and axis 15–18, each
                    // trimmed.
                    String rightPart = temp.substring(0, indexOR);
                    String[] dataList = rightPart.split("ES-R-R ");
                    String rightTemp = dataList[1];

                    rS = rightTemp.substring(0, 6).trim();
                    rC = rightTemp.substring(7, 13).trim();
                    rA = rightTemp.substring(15, 18).trim();

                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                }

            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                int indexStartOfLeftEyeData = temp.indexOf("ES-R-L");
                if (indexStartOfLeftEyeData != -1 && temp.length() == 74) {
                    String leftPart = temp.substring(indexStartOfLeftEyeData);
                    // The left-eye text is cut at the first " E" after "ES-R-L", then read with
                    // the same column layout as the right eye.
                    String[] dataListLeft = leftPart.substring(0, leftPart.indexOf(" E")).split("ES-R-L ");
                    String leftTemp = dataListLeft[1];

                    lS = leftTemp.substring(0, 6).trim();
                    lC = leftTemp.substring(7, 13).trim();
                    lA = leftTemp.substring(15, 18).trim();

                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));

                }

            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            // 播放一个成功警告
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        }
    }

    private void showDataFromTLAndUpload(String deviceName, String deviceData) {
        synchronized (StaticValue.class) {
            int serialId = StaticValue.serialId;
        }
        // Each call advances StaticValue.serialId by one.
        StaticValue.serialId++;

        NetConnectTools.isNetworkAvailable(this);
    }

}
