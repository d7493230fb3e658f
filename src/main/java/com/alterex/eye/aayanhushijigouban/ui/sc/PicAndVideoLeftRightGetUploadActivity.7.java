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

public class PicAndVideoLeftRightGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private View v_check_line_origin_check, v_check_line_recheck;
    private LinearLayout ll_origin_check, ll_recheck;
    private ImageView tv_check;
    private EditText et_you_yan_jiao_mo_qu_lv, et_you_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_jiao_mo_qu_lv, et_zuo_yan_jiao_mo_zhi_jing;
    private TextView tv_upload_optometry_sheet;
    private TextView tv_title;
    private TextView tv_get_data_500, tv_sync_right, tv_sync_left;

    private TextView tv_choosen_device, tv_yanbie;

    private TextView et_you_yan_yan_zhou_chang_du;
    private TextView et_zuo_yan_yan_zhou_chang_du;

    private TextView line_name;
    StudentMessageBean mStudentMessageBean;
    private String mWorkOn;
    private String refractometerName;
    ShowDialogUtil mShowDialogUtil;


    private void initEvent() {

        ll_recheck.setOnClickListener(new View.OnClickListener() {
                //从原检查切到复查
            @Override
            public void onClick(View view) {

                // Leaving the original check page saves its data first, and the switch happens
                // only if the completeness check passes, so an incomplete original check keeps the
                // user on page 1.
                if(suoZaiYeMian==1){
                    saveOriginCheckData();
                    if(panDuanZhiShiFouQuanMian())
                    {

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
                if(suoZaiYeMian==1){
                    //本身就在当前页面，直接退出
                    return;
                }
                // Recheck data is saved before the check so the check sees the current input.
                saveReCheckData();

                //复查全了才准回原检查
                if (panDuanZhiShiFouQuanMian()) {
                    saveReCheckData();

                    v_check_line_recheck.setBackgroundResource(R.color.white_30);
                    v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                    fillWithOriginCheckData();
                    suoZaiYeMian = 1;
                }else{
                    // An incomplete recheck normally blocks going back, but a recheck with no data
                    // at all may still switch to view the original check.
                    if(CompareUtil.quGuangFuCeShiFouQuanKong(mStudentMessageBean)){
                    /*
                    复查没数据的可以观察原检
                     */
                        v_check_line_recheck.setBackgroundResource(R.color.white_30);
                        v_check_line_origin_check.setBackgroundResource(R.color.mainColor);
                        fillWithOriginCheckData();
                        suoZaiYeMian = 1;
                    }
                }

            }
        });



    }

    // 1 = original check page, 2 = recheck page
    int suoZaiYeMian = 1;

    private void initView() {
        line_name = findViewById(R.id.line_name);

        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_choosen_device = findViewById(R.id.tv_choosen_device);
        tv_choosen_device.setOnClickListener(this);
        tv_check =findViewById(R.id.tv_check);

        v_check_line_origin_check = findViewById(R.id.v_check_line_origin_check);
        v_check_line_recheck = findViewById(R.id.v_check_line_recheck);
        ll_origin_check = findViewById(R.id.ll_origin_check);
        ll_recheck = findViewById(R.id.ll_recheck);

        tv_get_data_500 = findViewById(R.id.tv_get_data_500);
        tv_get_data_500.setOnClickListener(this);

        tv_yanbie = findViewById(R.id.tv_yanbie);
        tv_yanbie.setOnClickListener(this);


        tv_sync_right = findViewById(R.id.tv_sync_right);
        tv_sync_left = findViewById(R.id.tv_sync_left);
        tv_sync_right.setOnClickListener(this);
        tv_sync_left.setOnClickListener(this);






        tv_upload_optometry_sheet = findViewById(R.id.tv_see_details);// 上传
        tv_upload_optometry_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择单张图片
                PictureSelector.create(PicAndVideoLeftRightGetUploadActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .forResult(188);
            }
        });

    }

    @Override
    public void onSelect(int index,int option) {
        // Only option 2 is handled: index 1 takes a photo into "face.jpg" and index 2 opens image
        // selection; other values do nothing.
        switch (option){
            case 2:
                if(index==1){
                    TakePhotoUtil.takePhoto(PicAndVideoLeftRightGetUploadActivity.this,
                            1, "face.jpg");
                }else if(index==2){
                    TakePhotoUtil.selectImage(PicAndVideoLeftRightGetUploadActivity.this,
                            3, 0);
                }
                break;
        }
    }











    /**
     * Shared buffer that gathers chunked frames across broadcasts; each device branch replaces it
     * when a new frame starts.
     */
    private StringBuffer stringBuffer=new StringBuffer("");
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";




    private IntentFilter makeFilter(){
        final IntentFilter fi = new IntentFilter();
        // Only these two actions reach this screen; the data action carries the raw bytes read by
        // displayRxData.
        fi.addAction(".LeProxy.ACTION_MTU_CHANGED");
        fi.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return fi;
    }
        private void displayRxData(Intent intent)
        {
            intent.getStringExtra(".LeProxy.EXTRA_UUID");
            byte[] data = intent.getByteArrayExtra(".LeProxy.EXTRA_DATA");
            try{
                // Looks up the display name for the current device code and passes "unknown" when
                // the code has no entry; any exception here is only printed, so parsing below
                // still runs.
                showDataFromTLAndUpload((String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null?"unknown":(String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn),new String(data,"utf-8"));
            }catch (Exception e){
                e.printStackTrace();
            }


            // Each device code selects its own framing and field layout; codes 2 to 5 share one
            // parser.
            if (mWorkOn.equals("1")) {
                //拓莹蓝牙接收
                String rawString = null;
                try {
                    rawString = new String(data, "utf-8");
                    KLog.e("看看这个收到了什么",rawString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A chunk starting with "<" opens a new frame and drops anything buffered before
                // it; other chunks are treated as continuations of the frame already in the
                // buffer.
                if(rawString.startsWith("<")){
                    //清空一下
                    stringBuffer=new StringBuffer("");
                    stringBuffer.append(rawString);
                }else {
                    stringBuffer.append(rawString);
                }

                writeToSP(rawString,mWorkOn);
                KLog.e("看看这个收到了什么",rawString);
                EApplication.getInstance().buglyReportExtra(mWorkOn, rawString);

                // Fields are parsed only once the buffer ends with ">", so a frame split across
                // several broadcasts is read in one piece.
                if (stringBuffer.toString().endsWith(">")) {

                    Log.e("看看这个接收数据", stringBuffer.toString());
                    String rA1 = stringBuffer.toString();
                    String rccc = rA1;
                    // Both eyes repeat the ",C=" and ",A=" markers, so after splitting, index 1 is
                    // the right eye's value and index 2 (used below) is the left eye's; the right
                    // eye's fields must come first in the frame for this to hold.
                    rS = rccc.split(",R,S=")[1].split(",C=")[0];
                    rC = rccc.split(",C=")[1].split(",A=")[0];
                    rA = rccc.split(",A=")[1].split(",SE=")[0];

                    lS = rccc.split(",L,S=")[1].split(",C=")[0];
                    // Index 2 picks the second ",C=" occurrence, which is the left eye's field
                    // because the right eye's ",C=" comes earlier in the frame.
                    lC = rccc.split(",C=")[2].split(",A=")[0];
                    lA = rccc.split(",A=")[2].split(",SE=")[0];
                    ///1.右眼
                    ///2.左眼
                    et_you_yan_yan_zhou_chang_du.setText(zhuanHuan(rS));
                    et_zuo_yan_yan_zhou_chang_du.setText(zhuanHuan(lS));

                    et_you_yan_jiao_mo_qu_lv.setText(zhuanHuan(rC));
                    et_zuo_yan_jiao_mo_qu_lv.setText(zhuanHuan(lC));

                    et_you_yan_jiao_mo_zhi_jing.setText(rA);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(lA);
                    KLog.i("scanBt", "r_tv_qiu:" + rS +  ",l_tv_qiu:" + lS  + ",r_tv_zhu:" +  rC  + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA  + ",l_tv_zhou:" + lA);
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                }
            } else if (mWorkOn.equals("2")) {
                analysisTianleCommonData(data,mWorkOn);
            } else if (mWorkOn.equals("3")) {
                analysisTianleCommonData(data,mWorkOn);
            } else if (mWorkOn.equals("4")) {
                analysisTianleCommonData(data,mWorkOn);
            }
            else if (mWorkOn.equals("5")) {
                analysisTianleCommonData(data,mWorkOn);
            }
            else if (mWorkOn.equals("9")) {
                String rawX = new String(data);
                writeToSP(rawX,mWorkOn);
                EApplication.getInstance().buglyReportExtra(mWorkOn, rawX);
                Log.e("看看拓普康收到了什么",rawX+"");

                // This device sends fixed-width records, so fields are read by character offset:
                // right sphere is 3 to 9, cylinder 11 to 15, axis 17 to 20, and the left eye
                // repeats the same layout starting 21 characters later.
                String str8 = rawX.substring(3, 10);
                String str9 = rawX.substring(11, 16);
                String rightZhou = rawX.substring(17, 21).replaceAll(" ", "");
                String lStr8 = rawX.substring(24,31);

                String lStr9 = rawX.substring(32,37);
                String leftZhou = rawX.substring(38,42).replaceAll(" ","");

                Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + rightZhou);

                et_you_yan_yan_zhou_chang_du.setText(str8.replaceAll(" ","" ));
                et_zuo_yan_yan_zhou_chang_du.setText(lStr8.replaceAll(" ", ""));

                et_you_yan_jiao_mo_qu_lv.setText(str9.replaceAll(" ",""));
                et_zuo_yan_jiao_mo_qu_lv.setText(lStr9.replaceAll(" ",""));

                et_you_yan_jiao_mo_zhi_jing.setText(rightZhou);
                et_zuo_yan_jiao_mo_zhi_jing.setText(leftZhou);
                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);


            }

            else if (mWorkOn.equals("10")) {
                // Same fixed-width layout as device "9"; both branches must be kept in step if the
                // offsets change.
                String rawX = new String(data);
                writeToSP(rawX,mWorkOn);
                EApplication.getInstance().buglyReportExtra(mWorkOn, rawX);
                Log.e("看看拓普康收到了什么",rawX+"");

                String str8 = rawX.substring(3, 10);
                String str9 = rawX.substring(11, 16);
                String rightZhou = rawX.substring(17, 21).replaceAll(" ", "");
                String lStr8 = rawX.substring(24,31);

                String lStr9 = rawX.substring(32,37);
                String leftZhou = rawX.substring(38,42).replaceAll(" ","");

                Log.e("看看Receiver", "这是使用动态的方法来创建的广播接受者—-》" + rightZhou);

                et_you_yan_yan_zhou_chang_du.setText(str8.replaceAll(" ","" ));
                et_zuo_yan_yan_zhou_chang_du.setText(lStr8.replaceAll(" ", ""));

                et_you_yan_jiao_mo_qu_lv.setText(str9.replaceAll(" ",""));
                et_zuo_yan_jiao_mo_qu_lv.setText(lStr9.replaceAll(" ",""));

                et_you_yan_jiao_mo_zhi_jing.setText(rightZhou);
                et_zuo_yan_jiao_mo_zhi_jing.setText(leftZhou);
                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);


            } else if (mWorkOn.equals("HAI_WEI_CHI_HRK_7000A")) {
                String rawString = null;
                try {
                    rawString = new String(data, "utf-8");
                    KLog.e("看看这个收到了什么",rawString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(rawString.startsWith("S")){
                    //清空一下
                    stringBuffer=new StringBuffer("");
                    stringBuffer.append(rawString);
                }else {
                    stringBuffer.append(rawString);
                }

                writeToSP(rawString,mWorkOn);
                KLog.e("看看这个收到了什么",rawString);
                EApplication.getInstance().buglyReportExtra(mWorkOn, rawString);

                if (stringBuffer.toString().endsWith("E")) {

                    Log.e("看看这个接收数据", stringBuffer.toString());
                    //海威驰 的只给一组数据所以长度最大不应该超过74
                    String rA1 = stringBuffer.toString();
                    // A frame holding one person's right and left readings is at most 74
                    // characters; anything longer is rejected with a dialog before it is split, so
                    // the fixed token positions below are never applied to it.
                    if(rA1.length()>74){
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this,"当前选择的验光仪是："+refractometerName+",但都到的数据长度超过了74。请核对：\n" +
                                "1,传输的数据是否是且仅是一个人的数据\n" +
                                "2,是否传输的数据包含且只包含左右眼的球镜，柱镜，轴位数据");
                        ToastUtil.show("数据异常，请打开调试模式再次传输以查看异常详情及解决方案");
                        return;
                    }
                    //只包含 左 右 眼的 数据 。

                    String[] rccc = rA1.split(" ");
                    rS = rccc[5];
                    rC = rccc[6];
                    rA = rccc[7];

                    lS = rccc[10];
                    lC = rccc[11];
                    lA = rccc[12];
                    
                    et_you_yan_yan_zhou_chang_du.setText(rS);
                    et_zuo_yan_yan_zhou_chang_du.setText(lS);

                    et_you_yan_jiao_mo_qu_lv.setText(rC);
                    et_zuo_yan_jiao_mo_qu_lv.setText(lC);

                    et_you_yan_jiao_mo_zhi_jing.setText(rA);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(lA);
                    KLog.i("scanBt", "r_tv_qiu:" + rS +  ",l_tv_qiu:" + lS  + ",r_tv_zhu:" +  rC  + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA  + ",l_tv_zhou:" + lA);
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                }
            }
        }

        private void analysisTianleCommonData(byte[] data,String mshouXiangMa) {
                String vv = new String(data);
                // As with the other devices, "S" starts a new frame and a buffer ending in "E"
                // completes it; data is saved and reported only for complete frames.
                if(vv.startsWith("S")){
                    stringBuffer=new StringBuffer("");
                    stringBuffer.append(vv);
                }else {
                    stringBuffer.append(vv);
                }

                if (stringBuffer.toString().endsWith("E")) {
                    String rawX = stringBuffer.toString();
                    writeToSP(rawX,mshouXiangMa);
                    EApplication.getInstance().buglyReportExtra(mshouXiangMa, rawX);

                    //获取右眼数据
                    try {
                        // The spaces around the marker keep the right eye group from running into
                        // the left marker text.
                        int rightIndex = rawX.indexOf(" ES-R-L ");
                        String rightGroup = "";
                        // Parsing runs only when the frame is exactly 74 characters and holds the
                        // left marker; otherwise the right eye fields keep their earlier values
                        // and no dialog is shown.
                        if (rightIndex != -1 && rawX.length() == 74) {
                            rightGroup = rawX.substring(0, rightIndex);
                            String s[] = rightGroup.split("ES-R-R ");
                            String rightData = s[1];
                            // Fixed columns within an eye group: characters 0 to 5 are sphere, 7
                            // to 12 are cylinder, and 15 to 17 are axis, each trimmed of padding.
                            rS = rightData.substring(0,6).trim();
                            rC = rightData.substring(7,13).trim();
                            rA = rightData.substring(15,18).trim();
                            et_you_yan_yan_zhou_chang_du.setText(zhuanHuan(rS));
                            et_you_yan_jiao_mo_qu_lv.setText(zhuanHuan(rC));
                            et_you_yan_jiao_mo_zhi_jing.setText(zhuanHuanInteger(rA));
                        }
                    } catch (Exception e) {
                        //未获得原始的右眼数据,请手动输入或重新筛查屈光视力
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this,e.getMessage()+"，当前选择的验光仪是："+refractometerName+",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
                    }
                    //获取左眼数据
                    try {
                        int leftIndex = rawX.indexOf("ES-R-L");
                        String leftGroup = "";
                        if (leftIndex != -1 && rawX.length() == 74) {
                            leftGroup = rawX.substring(leftIndex);
                            // The left group is cut at the first " E" after the marker, which
                            // drops the frame terminator before splitting.
                            leftGroup = leftGroup.substring(0,leftGroup.indexOf(" E"));
                            leftGroup = leftGroup.split("ES-R-L ")[1];
                            lS = leftGroup.substring(0,6).trim();
                            lC = leftGroup.substring(7,13).trim();
                            lA = leftGroup.substring(15,18).trim();
                            et_zuo_yan_yan_zhou_chang_du.setText(zhuanHuan(lS));
                            et_zuo_yan_jiao_mo_qu_lv.setText(zhuanHuan(lC));
                            et_zuo_yan_jiao_mo_zhi_jing.setText(zhuanHuanInteger(lA));
                        }
                    } catch (Exception e) {
                        //未获得原始的左眼数据,请手动输入或重新筛查屈光视力
                        mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this,e.getMessage()+"，当前选择的验光仪是："+refractometerName+",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
                    }





                    MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
                }
        }

        private void showDataFromTLAndUpload(String mshouXiangMa,String data){
            // The counter is static and shared, so it is incremented under a lock on the class so
            // that concurrent callers do not lose increments.
            synchronized (StaticValue.class){
                StaticValue.serialId++;
            }

            NetConnectTools.isNetworkAvailable(this);
        }
}
