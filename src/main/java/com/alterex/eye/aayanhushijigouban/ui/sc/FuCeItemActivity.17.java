package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinUtil;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilAge;
import com.alterex.eye.aayanhushijigouban.view.My21ScrollView;
import com.socks.library.KLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 说明：屈光
 */
public class FuCeItemActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private My21ScrollView container;
    private LinearLayout ll_shen_gao_all;
    private EditText et_shengao;
    private EditText et_tizhong;
    private TextView l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private String mWorkOn;
    private TextView r_tv_qiu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;
    private String studentId;
    private StudentMessageBean studentInfo;
    @BindView(R.id.tv_bmi)
    TextView tv_bmi;
    int y = 0;
    private String refractometerName = "";
    private StudentMessageBean bean = new StudentMessageBean();
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

    private StringBuffer stringBuffer=new StringBuffer("");
    /**
     * Vx120 refraction parser. Chunks are appended to the shared buffer, and the frame is treated
     * as complete once "RS_3=" appears. This buffer is never cleared here, so later chunks keep
     * adding to the same text.
     */
    private void analysisVISINIX_VX120CommonData(byte[] value,String address){
        //  视联 vx120分屈光
        String s=new String(value);
        stringBuffer.append(s);
        if(stringBuffer.toString().trim().contains("RS_3=")){
            String sreceive=stringBuffer.toString();
            try {
                // This local name shadows the field refractometerName. An unmapped mWorkOn shows
                // as "unknown" in the uploaded record, but the error dialogs below read the field,
                // not this local.
                String refractometerName=(String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                // The raw frame is shown and uploaded before parsing. Its exceptions are only
                // logged, so the per-eye parsing below still runs.
                showDataFromTLAndUpload(refractometerName,new String(sreceive.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each eye is parsed in its own try block. A malformed right eye shows a dialog but
            // does not stop the left eye from filling in.
            try{
                //右眼
                int right_sBegin=sreceive.indexOf("RS_3=");
                int right_sEnd=sreceive.indexOf(";C_3");
                // Here +5 is the length of "RS_3=" and +4 is the length of "C_3=" or "A_3=". A
                // missing end tag gives -1, substring throws, and the dialog is shown.
                String right_SYouYan=sreceive.substring(right_sBegin+5,right_sEnd).replace(" ","");
                KLog.i("justice","youYan:"+right_SYouYan);
                r_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(right_SYouYan.trim()));

                int right_cBegin=sreceive.indexOf("C_3=");
                int right_cEnd=sreceive.indexOf(";A_3=");
                String right_CYouYan=sreceive.substring(right_cBegin+4,right_cEnd).replace(" ","");
                KLog.i("justice","youYan:"+right_CYouYan);
                r_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(right_CYouYan.trim()));

                int right_aBegin=sreceive.indexOf("A_3=");
                int right_aEnd=sreceive.indexOf(";ZP3=");
                String right_AYouYan=sreceive.substring(right_aBegin+4,right_aEnd).replace(" ","");
                KLog.i("justice","youYan:"+right_AYouYan);
                r_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(right_AYouYan.trim()));
            }catch (Exception e){
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this,e.getMessage()+"，当前选择的验光仪是："+refractometerName+",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                //左眼
                int left_sBegin=sreceive.lastIndexOf("LS_3=");
                int left_sEnd=sreceive.lastIndexOf(";C_3=");
                String left_SZuoYan=sreceive.substring(left_sBegin+5,left_sEnd).replace(" ","");
                // The left sphere is cut to its first 6 characters. A value shorter than 6 throws
                // here and goes to the left-eye dialog.
                left_SZuoYan=left_SZuoYan.substring(0,6);
                KLog.i("justice","zuoYan:"+left_SZuoYan);
                l_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(left_SZuoYan.trim()));

                int left_cBegin=sreceive.lastIndexOf("C_3=");
                int left_cEnd=sreceive.lastIndexOf(";A_3=");
                String left_CZuoYan=sreceive.substring(left_cBegin+4,left_cEnd).replace(" ","");
                KLog.i("justice","zuoYan:"+left_CZuoYan);
                l_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(left_CZuoYan.trim()));

                int left_aBegin=sreceive.lastIndexOf("A_3=");
                int left_aEnd=sreceive.lastIndexOf(";ZP3");
                String left_AZuoYan=sreceive.substring(left_aBegin+4,left_aEnd).replace(" ","");
                KLog.i("justice","zuoYan:"+left_AZuoYan);
                l_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(left_AZuoYan.trim()));
            }catch (Exception e){
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this,e.getMessage()+"，当前选择的验光仪是："+refractometerName+",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            // The sound and the scroll happen once per completed frame, even when one or both eyes
            // failed to parse.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            scroll2QuGuang();
        }
    }

    /**
     * Requests a nutrition rating for the entered height and weight. The request is skipped when
     * the card id, student id, birthday, gender, height or weight is empty.
     */
    private void bmiValueCal() {
        if(TextUtils.isEmpty(studentInfo.getCardId())==false&&TextUtils.isEmpty(studentInfo.getStudentId())==false){
            String birthday = APPUtil.extractYearMonthDayOfIdCard(studentInfo.getCardId());
            String gender = "";
            gender = APPUtil.gender(studentInfo.getCardId());
            String archive_id = studentInfo.getStudentId();
            String weight = et_tizhong.getText().toString();
            String height = et_shengao.getText().toString();
            if(TextUtils.isEmpty(archive_id)||TextUtils.isEmpty(birthday)||TextUtils.isEmpty(gender)||TextUtils.isEmpty(height)||TextUtils.isEmpty(weight)){
                return;
            }
            HttpParams params = new HttpParams();
            // When the archive id equals the card id, the server gets birthday and sex instead of
            // archive_id.
            if(archive_id.equals(studentInfo.getCardId())){
                params.put("birthday", birthday);
                params.put("sex", gender);
            }else{
                params.put("archive_id", archive_id);
            }

            params.put("height2", height);
            params.put("weight2", weight);

            // Height and weight are captured now, so later edits to the fields do not change the
            // text shown for this response.
            final String finalHeight = height;
            final String finalWeight = weight;
            HttpManager.get(AppNetConfig.kaiPingUrl + "getYingYangZhuangKuang")
                    .params(params)
                    .headers("Authentication", GetTokenUtil.getToken())
                    .connectTimeout(5000)
                    .readTimeOut(10 * 1000)
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {

                            tv_bmi.setVisibility(View.GONE);
                        }

                        @Override
                        public void onSuccess(String response) {
                            KLog.e("getYingYangZhuangKuang", response);
                            GeneralBean generalBean = GsonTools.changeGsonToBean(response, GeneralBean.class);
                            // An error of -1 is the success case here. Any other code, or a
                            // network error, hides the BMI line.
                            if(generalBean.getError()==-1){
                                tv_bmi.setVisibility(View.VISIBLE);
                                tv_bmi.setTextColor(getResources().getColor(R.color.red));
                                int value = Integer.valueOf(generalBean.getData());
                                float bmi = (float)UtilAge.getBMI(finalHeight,finalWeight);
                                // The BMI is rounded half-up to one decimal, so 18.46 shows as
                                // 18.5.
                                float f = new BigDecimal(bmi).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                                // Ratings 1 to 5 map to the texts below, and only 3 turns the
                                // colour back from red. Any other value hides the line.
                                if(value==1){
                                    tv_bmi.setText("体重为"+finalWeight+"千克，BMI为"+f+"，判定为中重度消瘦");
                                }else if(value==2){
                                    tv_bmi.setText("体重为"+finalWeight+"千克，BMI为"+f+"，判定为轻度消瘦");
                                }else if(value==3){
                                    tv_bmi.setTextColor(getResources().getColor(R.color.mainColor));
                                    tv_bmi.setText("体重为"+finalWeight+"千克，BMI为"+f+"，营养状况良好");
                                }else if(value==4){
                                    tv_bmi.setText("体重为"+finalWeight+"千克，BMI为"+f+"，判定为超重");
                                }else if(value==5){
                                    tv_bmi.setText("体重为"+finalWeight+"千克，BMI为"+f+"，判定为肥胖");
                                }else{
                                    tv_bmi.setVisibility(View.GONE);
                                }
                            }else{
                                tv_bmi.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }
    /**
     * Height and weight scale parser. A chunk starting with "W" begins a new frame and drops
     * earlier buffered text. Other chunks are appended.
     */
    private void analysisSHE10ShenGapTiZhongData(byte[] value, String address) {
        String msg=new String(value);
        KLog.i("蓝牙收到",msg);

        if(msg.trim().startsWith("W")){
            stringBuffer=new StringBuffer("");
            stringBuffer.append(msg);
        }else{
            stringBuffer.append(msg);
        }

        // The pattern needs exactly three digits, one decimal, whitespace and then the same for H,
        // for example "W:045.5 H:152.0". Nothing happens until that much has arrived.
        Pattern pattern = Pattern.compile("W:\\d{3}\\.\\d{1}\\sH:\\d{3}\\.\\d{1}");
        Matcher matcher = pattern.matcher(stringBuffer.toString());
        if(matcher.find()){
            String result = matcher.group();
            Pattern p2=Pattern.compile("\\d{3}\\.\\d{1}");
            Matcher m=p2.matcher(result);
            // 第一个数值为体重 (W)，第二个为身高 (H)
            String tiZhong="";
            String shengGao="";
            if(m.find()){
                tiZhong=m.group();
            }
            if(m.find()){
                shengGao=m.group();
            }

            KLog.i("蓝牙收到","shengGao:"+shengGao+",tiZhong:"+tiZhong+",原始："+stringBuffer.toString());

            // Parsing through float strips leading zeros. "045.5" becomes "45.5" and "152.0" stays
            // "152.0".
            float f2 = Float.parseFloat(shengGao);
            shengGao = f2+"";

            float f1 = Float.parseFloat(tiZhong);
            tiZhong = f1+"";

            et_shengao.setText(shengGao);
            et_tizhong.setText(tiZhong);
            // 播放已成功
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

            scroll2ShenGao();
        }
    }
    /**
     * The scroll is posted to the UI thread and only happens when the height section is visible.
     * The offset is kept in y.
     */
    private void scroll2ShenGao(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(ll_shen_gao_all.getVisibility()==View.VISIBLE){
                    y=ll_shen_gao_all.getTop();
                    // 自动滑动
                    container.smoothScrollTo(0,y);
                }
            }
        });
    }



    /**
     * RM_160 refraction parser. A chunk starting with "R" begins a new frame. The frame is parsed
     * once "PD" appears, which marks its end.
     */
    private void analysisSUPER_VISION_RM_160CommonData(byte[] value, String address) {
        // 华视 RM_160分屈光
        String msg=new String(value);
        if(msg.trim().startsWith("R")){
            stringBuffer=new StringBuffer("");
            stringBuffer.append(msg);
        }else{
            stringBuffer.append(msg);
        }
        if(stringBuffer.toString().trim().contains("PD")){
            String sreceive=stringBuffer.toString();
            try {
                String refractometerName=(String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ? "unknown" : (String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                // As above, upload failures are only logged and parsing continues.
                showDataFromTLAndUpload(refractometerName,new String(sreceive.getBytes(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try{

                //右眼
                int right_sBegin=sreceive.indexOf("S=");
                int right_sEnd=sreceive.indexOf("C=");
                String right_SYouYan=sreceive.substring(right_sBegin+2,right_sEnd).replace(" ","");
                KLog.i("justice","youYan:"+right_SYouYan);
                // Unlike the Vx120 path, the values are shown without removing leading zeros.
                r_tv_qiu.setText(right_SYouYan.trim());

                int right_cBegin=sreceive.indexOf("C=");
                int right_cEnd=sreceive.indexOf("A=");
                String right_CYouYan=sreceive.substring(right_cBegin+2,right_cEnd).replace(" ","");
                KLog.i("justice","youYan:"+right_CYouYan);
                r_tv_zhu.setText(right_CYouYan.trim());

                int right_aBegin=sreceive.indexOf("A=");
                int right_aEnd=sreceive.indexOf("L:");
                String right_AYouYan=sreceive.substring(right_aBegin+2,right_aEnd).replace(" ","");
                KLog.i("justice","youYan:"+right_AYouYan);
                r_tv_zhou.setText(right_AYouYan.trim());
            }catch (Exception e){
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this,e.getMessage()+"，当前选择的验光仪是："+refractometerName+",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                //左眼
                int left_sBegin=sreceive.lastIndexOf("S=");
                int left_sEnd=sreceive.lastIndexOf("C=");
                String left_SZuoYan=sreceive.substring(left_sBegin+2,left_sEnd).replace(" ","");
                KLog.i("justice","zuoYan:"+left_SZuoYan);
                l_tv_qiu.setText(left_SZuoYan.trim());

                int left_cBegin=sreceive.lastIndexOf("C=");
                int left_cEnd=sreceive.lastIndexOf("A=");
                String left_CZuoYan=sreceive.substring(left_cBegin+2,left_cEnd).replace(" ","");
                KLog.i("justice","zuoYan:"+left_CZuoYan);
                l_tv_zhu.setText(left_CZuoYan.trim());

                int left_aBegin=sreceive.lastIndexOf("A=");
                int left_aEnd=sreceive.lastIndexOf("PD");
                String left_AZuoYan=sreceive.substring(left_aBegin+2,left_aEnd).replace(" ","");
                KLog.i("justice","zuoYan:"+left_AZuoYan);
                l_tv_zhou.setText(left_AZuoYan.trim());
            }catch (Exception e){
                mShowDialogUtil.showErrorMsg(FuCeItemActivity.this,e.getMessage()+"，当前选择的验光仪是："+refractometerName+",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

            scroll2QuGuang();
        }
    }


}
