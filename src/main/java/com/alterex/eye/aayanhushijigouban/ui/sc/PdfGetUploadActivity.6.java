package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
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

public class PdfGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {


    private TextView line_name,tv_title;
    private TextView tv_choosen_device;
    private ImageView tv_check;
    private View v_check_line_origin_check,v_check_line_recheck;
    private LinearLayout ll_origin_check,ll_recheck;
    private TextView tv_get_data_500;
    private TextView tv_upload_optometry_sheet;

    private EditText et_qu_explain;
    private TextView et_you_yan_yan_zhou_chang_du;
    private TextView et_zuo_yan_yan_zhou_chang_du;
    private EditText et_you_yan_jiao_mo_qu_lv;
    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;

    private String refractometerName;
    private ShowDialogUtil mShowDialogUtil;

    StudentMessageBean mStudentMessageBean;
    private StringBuffer stringBuffer=new StringBuffer("");

    String rS="";
    String rC="";
    String rA="";
    String lS="";
    String lC="";
    String lA="";

    /**
     * Page state: 1 means first check, 2 means recheck. The two tab listeners decide which set of
     * values the shared input fields show.
     */
    int suoZaiYeMian=1;//1初查 2复查

    /**
     * 初始化事件绑定
     */
    private void initEvent() {
        ll_recheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recheck tab opens only from the first-check tab, and only after the
                // first-check values are saved and panDuanZhiShiFouQuanMian passes; otherwise the
                // page stays on the first check.
                if(suoZaiYeMian==1) {
                    //保存放复查会用到的变量
                    saveOriginCheckData();
                    if(panDuanZhiShiFouQuanMian()){
                        v_check_line_origin_check.setBackgroundResource(R.color.white_30);
                        v_check_line_recheck.setBackgroundResource(R.color.mainColor);
                        //把修改好的值填入到UI
                        fillWithRecheckData();
                        suoZaiYeMian=2;
                    }
                }

            }
        });

        ll_origin_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(suoZaiYeMian==1){

                }else{//是复查才需要去check必填项
                    //保存原来的变量
                    saveReCheckData();
                    // Returning to the first check needs the recheck fields to pass the check, or
                    // else to be all empty according to CompareUtil; otherwise the page stays on
                    // the recheck.
                    if(panDuanZhiShiFouQuanMian()) {
                        //保存原来的变量
                        saveReCheckData();
                        v_check_line_recheck.setBackgroundResource(R.color.white_30);
                        v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                        //把原值放回UI
                        fillWithOriginCheckData();
                        suoZaiYeMian=1;
                    }else{
                        if(CompareUtil.quGuangFuCeShiFouQuanKong(mStudentMessageBean)){
                            v_check_line_recheck.setBackgroundResource(R.color.white_30);
                            v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                            //把原值放回UI
                            fillWithOriginCheckData();
                            suoZaiYeMian=1;
                        }
                    }
                }

            }
        });
    }

    /**
     * 初始化view
     */
    private void initView() {
        line_name = (TextView) findViewById(R.id.line_name);
        tv_title=findViewById(R.id.tv_title);

        tv_choosen_device=findViewById(R.id.tv_choosen_device);
        tv_choosen_device.setOnClickListener(this);

        tv_check=findViewById(R.id.tv_check);
        v_check_line_origin_check=findViewById(R.id.v_check_line_origin_check);
        v_check_line_recheck=findViewById(R.id.v_check_line_recheck);


        ll_origin_check=findViewById(R.id.ll_origin_check);

        ll_recheck=findViewById(R.id.ll_recheck);


        tv_get_data_500=findViewById(R.id.tv_get_data_500);
        tv_get_data_500.setOnClickListener(this);

        tv_upload_optometry_sheet=findViewById(R.id.tv_see_details);
        tv_upload_optometry_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single image is picked from the gallery, and the result comes back with
                // request code 188.
                PictureSelector.create(PdfGetUploadActivity.this )
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .forResult(188);
            }
        });
    }

    @Override
    public void onSelect(int which, int requestCode) {
        if(requestCode==2){
            if (which == 1) {
                TakePhotoUtil.takePhoto(this, 1, "face.jpg");
            } else if (which == 2) {
                TakePhotoUtil.selectImage(this, 3, 0);
            }
        }
    }


    /**
     * The shared fields are filled from the bean's first-check getters for sphere, cylinder, axis
     * and the note, restoring values saved before switching tabs.
     */
    private void fillWithOriginCheckData(){
        et_you_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getQiuRight());
        et_zuo_yan_yan_zhou_chang_du.setText(mStudentMessageBean.getQiuLeft());
        et_you_yan_jiao_mo_qu_lv.setText(mStudentMessageBean.getZhuRight());
        et_zuo_yan_jiao_mo_qu_lv.setText(mStudentMessageBean.getZhuLeft());
        et_you_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZhouRight());
        et_zuo_yan_jiao_mo_zhi_jing.setText(mStudentMessageBean.getZhouLeft());
        et_qu_explain.setText(mStudentMessageBean.getQuNote());
    }

    /**
     * Only the MTU-change and data-available Bluetooth actions are accepted.
     */
    private IntentFilter makeFilter() {
        final IntentFilter fi = new IntentFilter();
        fi.addAction(".LeProxy.ACTION_MTU_CHANGED");
        fi.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return fi;
    }



    //判断是否选择了设备
    private String mWorkOn;


    /**
     * 解析蓝牙接收的数据并填入界面
     */
    private void displayRxData(Intent intent) {
        intent.getStringExtra(".LeProxy.EXTRA_UUID");
        byte[] rx_data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");

        String s = "";
        try {
            // The selected device code is looked up in the refractometer map, falling back to
            // "unknown" when it has no entry; the lookup runs twice.
            s = (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);

            String rxData = new String(rx_data, "utf-8");

            //从蓝牙接受的原始数据
            showDataFromTLAndUpload(s, rxData);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // mWorkOn has to be set before any data arrives, otherwise equals throws here. An unknown
        // code matches no branch and the data is only passed to showDataFromTLAndUpload.
        if (mWorkOn.equals("1")) {
            String rxData = null;
            try {
                rxData = new String(rx_data, "utf-8");
                KLog.e("看看这个收到了什么", rxData);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // A chunk starting with "<" begins a new frame and discards any unfinished one; other
            // chunks are appended, so the fields are parsed only once the joined text ends with
            // ">". If rxData stayed null after a decoding failure, startsWith throws here.
            if (rxData.startsWith("<")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(rxData);
            } else {
                stringBuffer.append(rxData);
            }
            writeToSP(rxData, mWorkOn);
            KLog.e("看看这个收到了什么", rxData);
            EApplication.getInstance().buglyReportExtra(mWorkOn, rxData);
            if (stringBuffer.toString().endsWith(">")) {
                Log.e("看看这个接收数据", stringBuffer.toString());

                String s1 = stringBuffer.toString();

                // The buffered frame must contain ",R,S=" before ",L,S=" with each eye carrying
                // ",C=", ",A=" and ",SE=" in that order; ",C=" and ",A=" are indexed [1] for the
                // right eye and [2] for the left, so any extra ",C=" or ",A=" earlier in the frame
                // shifts both eyes, and a missing marker throws an index exception that this
                // method does not catch.
                rS = s1.split(",R,S=")[1].split(",C=")[0];
                rC = s1.split(",C=")[1].split(",A=")[0];
                rA = s1.split(",A=")[1].split(",SE=")[0];
                lS = s1.split(",L,S=")[1].split(",C=")[0];
                lC = s1.split(",C=")[2].split(",A=")[0];
                lA = s1.split(",A=")[2].split(",SE=")[0];

                et_you_yan_yan_zhou_chang_du.setText(zhuanHuan(rS));
                et_zuo_yan_yan_zhou_chang_du.setText(zhuanHuan(lS));
                et_you_yan_jiao_mo_qu_lv.setText(zhuanHuan(rC));
                et_zuo_yan_jiao_mo_qu_lv.setText(zhuanHuan(lC));
                et_you_yan_jiao_mo_zhi_jing.setText(rA);
                et_zuo_yan_jiao_mo_zhi_jing.setText(lA);

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);
                //播放成功提示音
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }
        } else if (mWorkOn.equals("2")) {

            analysisTianleCommonData(rx_data,mWorkOn);

        } else if (mWorkOn.equals("3")) {

            analysisTianleCommonData(rx_data,mWorkOn);

        } else if (mWorkOn.equals("4")) {

            analysisTianleCommonData(rx_data,mWorkOn);

        } else if (mWorkOn.equals("5")) {

            analysisTianleCommonData(rx_data,mWorkOn);

        } else if (mWorkOn.equals("9")) {
            //拓普康数据
            String rxData = null;
            rxData = new String(rx_data);
            writeToSP(rxData, mWorkOn);

            EApplication.getInstance().buglyReportExtra(mWorkOn, rxData);

            Log.e("看看拓普康收到了什么", "" + rxData);

            // These two branches read fixed character columns from a single packet with no
            // buffering: 3-10 and 11-16 fill the right-eye fields, 17-21 the right axis, 24-31 and
            // 32-37 the left, and 38-42 the left axis. A packet shorter than 42 characters throws
            // from substring.
            String ruoLvLInSP = rxData.substring(3, 10);
            String woLvLInSP = rxData.substring(11, 16);

            String huoWaiJingInSP = rxData.substring(17, 21).replaceAll(" ", "");

            String leftSP = rxData.substring(24, 31);
            String rightSP = rxData.substring(32, 37);
            String gExStringSP = rxData.substring(38, 42).replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + huoWaiJingInSP);

            et_you_yan_yan_zhou_chang_du.setText(ruoLvLInSP.replaceAll(" ", ""));
            et_zuo_yan_yan_zhou_chang_du.setText(leftSP.replaceAll(" ", ""));

            et_you_yan_jiao_mo_qu_lv.setText(woLvLInSP.replaceAll(" ", ""));
            et_zuo_yan_jiao_mo_qu_lv.setText(rightSP.replaceAll(" ", ""));

            et_you_yan_jiao_mo_zhi_jing.setText(huoWaiJingInSP);
            et_zuo_yan_jiao_mo_zhi_jing.setText(gExStringSP);
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } else if (mWorkOn.equals("10")) {
            //拓普康数据
            String rxData = new String(rx_data);
            writeToSP(rxData, mWorkOn);

            EApplication.getInstance().buglyReportExtra(mWorkOn, rxData);

            Log.e("看看拓普康收到了什么", "" + rxData);

            String ruoLvLInSP = rxData.substring(3, 10);
            String woLvLInSP = rxData.substring(11, 16);

            String huoWaiJingInSP = rxData.substring(17, 21).replaceAll(" ", "");

            String leftSP = rxData.substring(24, 31);
            String rightSP = rxData.substring(32, 37);
            String gExStringSP = rxData.substring(38, 42).replaceAll(" ", "");

            Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + huoWaiJingInSP);

            et_you_yan_yan_zhou_chang_du.setText(ruoLvLInSP.replaceAll(" ", ""));
            et_zuo_yan_yan_zhou_chang_du.setText(leftSP.replaceAll(" ", ""));

            et_you_yan_jiao_mo_qu_lv.setText(woLvLInSP.replaceAll(" ", ""));
            et_zuo_yan_jiao_mo_qu_lv.setText(rightSP.replaceAll(" ", ""));

            et_you_yan_jiao_mo_zhi_jing.setText(huoWaiJingInSP);
            et_zuo_yan_jiao_mo_zhi_jing.setText(gExStringSP);
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {

            String rxData = null;
            try {
                rxData = new String(rx_data, "utf-8");
                KLog.e("看看这个收到了什么", rxData);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same chunk joining as the "<...>" branch, but frames run from "S" to "E"; a later
            // chunk that happens to begin with "S" restarts the buffer.
            if (rxData.startsWith("S")) {
                stringBuffer = new StringBuffer("");
                stringBuffer.append(rxData);
            } else {
                stringBuffer.append(rxData);
            }
            writeToSP(rxData, mWorkOn);
            KLog.e("看看这个收到了什么", rxData);
            EApplication.getInstance().buglyReportExtra(mWorkOn, rxData);
            if (stringBuffer.toString().endsWith("E")) {
                Log.e("看看这个接收数据", stringBuffer.toString());
                String s1 = stringBuffer.toString();

                // Frames longer than 74 characters are rejected before splitting, so the fixed
                // token positions below are only read from frames of at most 74 characters.
                if(s1.length()>74){
                    mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this,"当前选择的验光仪是："+refractometerName+",但都到的数据长度超过了74。请核对：\n1,传输的数据是否是且仅是一个人的数据\n2,是否传输的数据包含且只包含左右眼的球镜，柱镜，轴位数据");
                    ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                    return;
                }

                // Fields are taken by position after splitting on single spaces: tokens 5, 6 and 7
                // are the right eye and 10, 11 and 12 the left. A shorter frame or doubled spaces
                // move or drop tokens and can throw an index exception.
                String[] as = s1.split(" ");

                rS = as[5];
                rC = as[6];
                rA = as[7];
                lS = as[10];
                lC = as[11];
                lA = as[12];

                et_you_yan_yan_zhou_chang_du.setText(rS);
                et_zuo_yan_yan_zhou_chang_du.setText(lS);
                et_you_yan_jiao_mo_qu_lv.setText(rC);
                et_zuo_yan_jiao_mo_qu_lv.setText(lC);
                et_you_yan_jiao_mo_zhi_jing.setText(rA);
                et_zuo_yan_jiao_mo_zhi_jing.setText(lA);

                KLog.i("scanBt", "r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA);
                //播放成功提示音
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }
        }
    }


    /**
     * 解析通用格式的验光数据
     */
    private void analysisTianleCommonData(byte[] rx_data,String mWorkOn) {

        String rxData = new String(rx_data);
        if (rxData.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(rxData);
        } else {
            stringBuffer.append(rxData);
        }

        if (stringBuffer.toString().endsWith("E")) {

            String s1 = stringBuffer.toString();
            writeToSP(s1, mWorkOn);
            EApplication.getInstance().buglyReportExtra(mWorkOn, s1);
            try {
                int rightIndex = s1.indexOf(" ES-R-L ");
                // A frame is parsed only when it is exactly 74 characters long and contains "
                // ES-R-L "; otherwise both eyes are skipped silently, although the sound is still
                // played.
                if (rightIndex != -1 && s1.length()==74) {
                    String[] as01 = s1.substring(0, rightIndex).split("ES-R-R ");
                    String s = as01[1];

                    // Inside the right-eye text sphere is at columns 0-6, cylinder at 7-13 and
                    // axis at 15-18, each trimmed; a shorter segment throws and falls through to
                    // the error dialog.
                    rS = s.substring(0, 6).trim();
                    rC = s.substring(7, 13).trim();
                    rA = s.substring(15, 18).trim();

                    et_you_yan_yan_zhou_chang_du.setText(zhuanHuan(rS));
                    et_you_yan_jiao_mo_qu_lv.setText(zhuanHuan(rC));
                    et_you_yan_jiao_mo_zhi_jing.setText(zhuanHuanInteger(rA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                // The left-eye block has its own try, so a bad right-eye segment still lets the
                // left eye be filled.
                int leftIndex = s1.indexOf("ES-R-L");
                if (leftIndex != -1 && s1.length()==74) {
                    String s2 = s1.substring(leftIndex);
                    // The left segment ends at the first " E" after "ES-R-L", which is the space
                    // before the frame's closing "E" marker.
                    String[] as01 = s2.substring(0, s2.indexOf(" E")).split("ES-R-L ");
                    String s = as01[1];

                    lS = s.substring(0, 6).trim();
                    lC = s.substring(7, 13).trim();
                    lA = s.substring(15, 18).trim();

                    et_zuo_yan_yan_zhou_chang_du.setText(zhuanHuan(lS));
                    et_zuo_yan_jiao_mo_qu_lv.setText(zhuanHuan(lC));
                    et_zuo_yan_jiao_mo_zhi_jing.setText(zhuanHuanInteger(lA));
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            //播放成功提示音
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

    private void showDataFromTLAndUpload(String SolverName,String dataFromTL) {


        // Only the read of serialId is inside the lock; the increment below is outside it.
        synchronized (StaticValue.class) {
            int serialId = StaticValue.serialId;
        }

        StaticValue.serialId++;
        NetConnectTools.isNetworkAvailable(this);
    }

}
