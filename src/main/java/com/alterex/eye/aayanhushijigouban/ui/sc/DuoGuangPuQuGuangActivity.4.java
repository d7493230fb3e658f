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
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.TakePhotoUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.List;

public class DuoGuangPuQuGuangActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener,
        SelectItemDialog.OnSelectListener {

    private RecyclerView rc_zuo_yan;
    private RecyclerView rc_you_yan;
    private GridViewAdapter gridViewAdapter;
    private TextView tv_title;
    private TextView tv_upload_optometry_sheet;

    StudentMessageBean mStudentMessageBean;
    private EditText l_tv_zhou;
    private EditText r_tv_zhou;
    private EditText et_qu_explain;
    private TextView r_tv_qiu;
    private TextView l_tv_qiu;
    private TextView r_tv_zhu;
    private TextView l_tv_zhu;
    private ImageView tv_check;
    private View v_check_line_origin_check;
    private View v_check_line_recheck;
    private LinearLayout ll_origin_check;
    private LinearLayout ll_recheck;

    /**
     * The two pages share the same input views, so this flag decides which half of the bean the
     * fields are read from and written to.
     */
    int suoZaiYeMian = 1;//1，代表当前在初验页面，2，代表当前在复测页面

    private ShowDialogUtil mShowDialogUtil;
    /**
     * Accumulates chunks of one device reading across several broadcasts. It is replaced, not
     * cleared, when a new frame starts.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    private String refractometerName;

    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";
    private String mWorkOn;

    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<>();
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<>();


    private void initEvent() {
        ll_recheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to recheck is allowed only from the initial-check page. The initial
                // data is saved first, and the switch happens only if panDuanZhiShiFouQuanMian
                // passes.
                if (suoZaiYeMian == 1) {
                    saveOriginCheckData();
                    boolean flg = panDuanZhiShiFouQuanMian();
                    if (flg) {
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
                // This is already the initial-check page, so there is nothing to do.
                if (suoZaiYeMian == 1) {
                    return;
                } else {
                    saveReCheckData();
                }
                boolean flg = panDuanZhiShiFouQuanMian();
                if (flg) {
                    saveReCheckData();
                    v_check_line_recheck.setBackgroundResource(R.color.white_30);
                    v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                    fillWithOriginCheckData();
                    suoZaiYeMian = 1;
                } else {
                    boolean fanDuiHouShunXu = CompareUtil.quGuangFuCeShiFouQuanKong(mStudentMessageBean);
                    if (fanDuiHouShunXu) {
                        v_check_line_recheck.setBackgroundResource(R.color.white_30);
                        v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                        fillWithOriginCheckData();
                        suoZaiYeMian = 1;
                    }
                }
            }
        });
    }

    private void initView() {

        rc_zuo_yan = findViewById(R.id.rc_zuo_yan);
        rc_you_yan = findViewById(R.id.rc_you_yan);
        tv_title = findViewById(R.id.tv_title);
        tv_check = findViewById(R.id.tv_check);
        v_check_line_origin_check = findViewById(R.id.v_check_line_origin_check);
        v_check_line_recheck = findViewById(R.id.v_check_line_recheck);
        ll_origin_check = findViewById(R.id.ll_origin_check);
        ll_recheck = findViewById(R.id.ll_recheck);
        tv_upload_optometry_sheet = findViewById(R.id.tv_see_details);

        tv_upload_optometry_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(DuoGuangPuQuGuangActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .forResult(188);
            }
        });
    }

    @Override
    public void onSelect(int num, int type) {
        // Only type 2 is handled here. Choice 1 takes a photo into "face.jpg", and choice 2 opens
        // image selection.
        if (type == 2) {
            if (num == 1) {
                TakePhotoUtil.takePhoto(this, 1, "face.jpg");
            } else if (num == 2) {
                TakePhotoUtil.selectImage(this, 3, 0);
            }
        }
    }

    private void getData() {
        gridViewAdapter.notifyDataSetChanged();
    }

    /**
     * 显示复测信息
     */
    private void fillWithRecheckData() {
        r_tv_qiu.setText(mStudentMessageBean.getQj_r2());
        l_tv_qiu.setText(mStudentMessageBean.getQj_l2());
        r_tv_zhu.setText(mStudentMessageBean.getZj_r2());
        l_tv_zhu.setText(mStudentMessageBean.getZj_l2());
        r_tv_zhou.setText(mStudentMessageBean.getZw_r2());
        l_tv_zhou.setText(mStudentMessageBean.getZw_l2());
        et_qu_explain.setText(mStudentMessageBean.getRefraction_remark2());
    }


    /**
     * 显示初验信息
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


    /**
     * Stores each eye's list as one "，"-joined string on the student bean. Both sides always get a
     * value, which is "" when the list is empty.
     */
    final void saveOriginCheckData() {
        String str = "";
        for (DiXingTuBean diXingTuBean : mDiXingTuZuoYanBeans) {
            String dengJi = diXingTuBean.getDengJi();
            String tuPianUrl = diXingTuBean.getTuPianUrl();
            str = str + dengJi + tuPianUrl + "，";

        }
        // The loop adds a trailing "，" after each entry, and cutting the last character removes
        // it. For an empty list the string is "", startIndex is 0 and the result stays "". Entries
        // are dengJi and the image URL joined with no separator.
        int startIndex = str.length() - 1 > 0 ? str.length() - 1 : 0;
        str = str.substring(0, startIndex);
        mStudentMessageBean.setZuoYanDiXingTuUrl(str);

        String str2 = "";
        for (DiXingTuBean diXingTuBean : mDiXingTuYouYanBeans) {
            String dengJi = diXingTuBean.getDengJi();
            String tuPianUrl = diXingTuBean.getTuPianUrl();
            str2 = str2 + dengJi + tuPianUrl + "，";

        }
        int startIndex2 = str2.length() - 1 > 0 ? str2.length() - 1 : 0;
        str2 = str2.substring(0, startIndex2);
        mStudentMessageBean.setYouYanDiXingTuUrl(str2);


    }


    /**
     * These are the BLE proxy broadcasts whose payload displayRxData reads from
     * ".LeProxy.EXTRA_DATA".
     */
    private IntentFilter makeFilter() {
        IntentFilter intentfilter;
        intentfilter = new IntentFilter();
        intentfilter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        intentfilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentfilter;
    }

    private void displayRxData(Intent intent) {
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        byte[] rxBytes = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
        try {
            // Every reading is first passed on with the device name from the refractometer map, or
            // "unknown" if mWorkOn has no entry, before the device-specific parsing below.
            // Failures here are only printed, so parsing still runs.
            showDataFromTLAndUpload((String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn), new String(rxBytes, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // mWorkOn selects the parser. "1" and "weizhenwz981" use the "<...>" text frames, "2" to
        // "5" share one parser, "9" and "10" use fixed columns, and the listed model uses "S...E"
        // frames.
        if (mWorkOn.equals("1") || mWorkOn.equals("weizhenwz981")) {
            String s1 = null;
            try {
                s1 = new String(rxBytes, "utf-8");
                KLog.e("看看这个收到了什么", s1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 数据可能分多次到达，以"<"开头、以">"结尾
            if (s1.startsWith("<")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(s1);
            } else {
                stringBuffer.append(s1);
            }
            writeToSP(s1, mWorkOn);
            KLog.e("看看这个收到了什么", s1);
            EApplication.getInstance().buglyReportExtra(mWorkOn, s1);
            // The reading is parsed only once the buffer ends with ">". A chunk that starts with
            // "<" resets the buffer first, so a half-received earlier reading is dropped rather
            // than merged into the next one.
            if (stringBuffer.toString().endsWith(">")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                String data = stringBuffer.toString();
                // Index [1] is the right eye's first ",C=" and ",A=" occurrence, and index [2] is
                // the left eye's. This relies on the right eye block coming before the left in the
                // message, and on each block ending with ",SE=". A missing marker makes the split
                // throw an out-of-bounds exception.
                rS = data.split(",R,S=")[1].split(",C=")[0];

                rC = data.split(",C=")[1].split(",A=")[0];
                rA = data.split(",A=")[1].split(",SE=")[0];
                lS = data.split(",L,S=")[1].split(",C=")[0];
                lC = data.split(",C=")[2].split(",A=")[0];
                lA = data.split(",A=")[2].split(",SE=")[0];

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
            analysisTianleCommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals("3")) {
            analysisTianleCommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals("4")) {
            analysisTianleCommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals("5")) {
            analysisTianleCommonData(rxBytes, mWorkOn);
        } else if (mWorkOn.equals("10")) {
            // 按固定位置截取左右眼的球镜、柱镜、轴位
            String info = new String(rxBytes);
            writeToSP(info, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn, info);
            Log.e("看看拓普康收到了什么", "" + info);
            // Fixed-column layout: right sphere is at 3..10, cylinder at 11..16 and axis at
            // 17..21; left sphere is at 24..31, cylinder at 32..37 and axis at 38..41. A message
            // shorter than 42 characters throws. Spaces padding each field are stripped before
            // display.
            String r_tv_qiu_value = info.substring(3, 10);
            String r_tv_zhu_value = info.substring(11, 16);
            String r_tv_zhou_value = info.substring(17, 21);
            String l_tv_qiu_value = info.substring(24, 31);
            String l_tv_zhu_value = info.substring(32, 37);
            String l_tv_zhou_value = info.substring(38, 42);
            r_tv_zhou_value = r_tv_zhou_value.replaceAll(" ", "");
            l_tv_zhou_value = l_tv_zhou_value.replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + r_tv_zhou_value);
            r_tv_qiu.setText(r_tv_qiu_value.replaceAll(" ", ""));
            l_tv_qiu.setText(l_tv_qiu_value.replaceAll(" ", ""));
            r_tv_zhu.setText(r_tv_zhu_value.replaceAll(" ", ""));
            l_tv_zhu.setText(l_tv_zhu_value.replaceAll(" ", ""));
            r_tv_zhou.setText(r_tv_zhou_value);
            l_tv_zhou.setText(l_tv_zhou_value);
            MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_synchronized);
        } else if (mWorkOn.equals("9")) {
            // 按固定位置截取左右眼的球镜、柱镜、轴位
            String info = new String(rxBytes);
            writeToSP(info, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn, info);
            Log.e("看看拓普康收到了什么", "" + info);
            String r_tv_qiu_value = info.substring(3, 10);
            String r_tv_zhu_value = info.substring(11, 16);
            String r_tv_zhou_value = info.substring(17, 21);
            String l_tv_qiu_value = info.substring(24, 31);
            String l_tv_zhu_value = info.substring(32, 37);
            String l_tv_zhou_value = info.substring(38, 42);
            r_tv_zhou_value = r_tv_zhou_value.replaceAll(" ", "");
            l_tv_zhou_value = l_tv_zhou_value.replaceAll(" ", "");
            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + r_tv_zhou_value);
            r_tv_qiu.setText(r_tv_qiu_value.replaceAll(" ", ""));
            l_tv_qiu.setText(l_tv_qiu_value.replaceAll(" ", ""));
            r_tv_zhu.setText(r_tv_zhu_value.replaceAll(" ", ""));
            l_tv_zhu.setText(l_tv_zhu_value.replaceAll(" ", ""));
            r_tv_zhou.setText(r_tv_zhou_value);
            l_tv_zhou.setText(l_tv_zhou_value);
            MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_synchronized);

        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
            String info = null;
            try {
                info = new String(rxBytes, "utf-8");

                KLog.e("看看这个收到了什么", info);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 数据可能分多次到达，以"S"开头、以"E"结尾
            if (info.startsWith("S")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(info);
            } else {
                stringBuffer.append(info);
            }
            writeToSP(info, mWorkOn);
            KLog.e("看看这个收到了什么", info);
            EApplication.getInstance().buglyReportExtra(mWorkOn, info);
            if (stringBuffer.toString().endsWith("E")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                String data = stringBuffer.toString();
                // An assembled frame longer than 74 characters is rejected with a dialog and a
                // toast instead of being parsed. That length is treated as more than one person's
                // data or extra fields.
                if (data.length() > 74) {
                    mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this, "当前选择的验光仪是：" + refractometerName + ",但都到的数据长度超过了74。请核对：\n1,传输的数据是否是且仅是一个人的数据\n2,是否传输的数据包含且只包含左右眼的球镜，柱镜，轴位数据");
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                } else {
                    // The fields are space-separated. Tokens 5 to 7 are the right eye's sphere,
                    // cylinder and axis, and tokens 10 to 12 are the left eye's. Fewer than 13
                    // tokens throws an out-of-bounds exception.
                    String[] ls = data.split(" ");
                    rS = ls[5];
                    rC = ls[6];
                    rA = ls[7];
                    lS = ls[10];
                    lC = ls[11];
                    lA = ls[12];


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
    }


}
