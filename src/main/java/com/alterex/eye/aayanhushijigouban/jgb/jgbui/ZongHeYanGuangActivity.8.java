package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinUtil;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import com.socks.library.KLog;
import java.util.Arrays;

/**
 * 文件描述: 综合验光
 */
public class ZongHeYanGuangActivity extends BaseActivity implements View.OnClickListener {


    private EditText et_you_yan_qj;
    private EditText et_you_yan_zj;
    private EditText et_you_yan_zw;
    private EditText et_you_yan_slj;
    private EditText et_you_yan_jzsl;
    private EditText et_you_yan_jd;
    private EditText et_zuo_yan_qj;
    private EditText et_zuo_yan_zj;
    private EditText et_zuo_yan_zw;
    private EditText et_zuo_yan_slj;
    private EditText et_zuo_yan_jzsl;
    private EditText et_zuo_yan_jd;
    private EditText et_yytj;
    private EditText et_jytj;
    String rS="";
    String rC="";
    String rA="";
    String lS="";
    String lC="";
    String lA="";
    private String rJZSL="";
    private String lJZSL="";
    private String rSLJ="";
    private String rJD="";
    private String lSLJ="";
    private String lJD="";
    private String yytj="";
    private String jytj="";
    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText l_tv_zhou;
    private EditText r_tv_zhou;

    private StringBuffer stringBuffer = new StringBuffer("");


    int bytes;


    private String mWorkOn;




    private void analysisNDK3100OrOthersDatas(String result) {
        // Lower-case markers (Nr/Nl, Vr/Vl, PrO/PlO, Pd) select this layout. Upper-case markers
        // (FR/FL, VR/VL, PRO/PLO, PD) select the else-if branch. A result with both kinds is read
        // only as this layout.
        if (result.contains("Nr")|| result.contains("Nl")){  //Nr/Nl 格式的数据
            if (result.contains("Nr")) {
                // split takes a regex, but these markers are plain letters, so it splits on the
                // literal text. Index 1 is the text after the first marker, up to the next
                // occurrence if there is one.
                String[] nr = result.split("Nr");
                if(nr.length>1){
                    String rnr = nr[1];
                    // Fixed-width record after the marker: columns 0-5 are sphere, 6-11 are
                    // cylinder and 12-14 are axis, with spaces removed. For example, "  -1.25
                    // -0.50180" gives "-1.25", "-0.50" and "180". The tail must hold at least 15
                    // characters, or substring throws, and nothing here catches it.
                    rS = rnr.substring(0,6).replace(" ","");
                    rC = rnr.substring(6,12).replace(" ","");
                    rA = rnr.substring(12,15).replace(" ","");
                }

            }
            if (result.contains("Nl")) {
                String[] nl = result.split("Nl");
                if(nl.length>1){
                    String lnl = nl[1];
                    lS = lnl.substring(0,6).replace(" ","");
                    lC = lnl.substring(6,12).replace(" ","");
                    lA = lnl.substring(12,15).replace(" ","");
                }
            }
            if (result.contains("Vr")) {
                String[] vr = result.split("Vr");
                if(vr.length>1){
                    String rvr = vr[1];
                    // The first 5 characters after the marker hold the value. A shorter tail
                    // throws.
                    rJZSL = rvr.substring(0,5).replace(" ","");
                }

            }
            if (result.contains("Vl")) {
                String[] vl = result.split("Vl");
                if(vl.length>1){
                    String lvl = vl[1];
                    lJZSL = lvl.substring(0,5).replace(" ","");
                }

            }
            if (result.contains("PrO")) {
                String[] rpro = result.split("PrO");
                if(rpro.length>1){
                    // Takes a 12-character window. Columns 0-4 and 6-11 are read, and column 5 is
                    // skipped as a separator.
                    String rpr = rpro[1].substring(0,12);
                    rSLJ = rpr.substring(0,5).replace(" ","");
                    rJD = rpr.substring(6,12).replace(" ","");
                }

            }
            if (result.contains("PlO")) {
                String[] lpro = result.split("PlO");
                if(lpro.length>1){
                    String lpl = lpro[1].substring(0,12);
                    lSLJ = lpl.substring(0,5).replace(" ","");
                    lJD = lpl.substring(6,12).replace(" ","");
                }

            }
            if (result.contains("Pd")) {
                String[] pd = result.split("Pd");
                if(pd.length>1){
                    // In this layout the Pd value goes to jytj. In the upper-case layout PD goes
                    // to yytj instead.
                    jytj = pd[1].substring(0,4).replace(" ","");
                }
            }
            et_you_yan_qj.setText(rS);
            et_you_yan_zj.setText(rC);
            et_you_yan_zw.setText(rA);
            et_you_yan_jzsl.setText(rJZSL);
            et_you_yan_slj.setText(rSLJ);
            et_you_yan_jd.setText(rJD);
            et_zuo_yan_qj.setText(lS);
            et_zuo_yan_zj.setText(lC);
            et_zuo_yan_zw.setText(lA);
            et_zuo_yan_jzsl.setText(lJZSL);
            et_zuo_yan_slj.setText(lSLJ);
            et_zuo_yan_jd.setText(lJD);
            et_yytj.setText(yytj);
            et_jytj.setText(jytj);
            KLog.i("scanBt","r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA) ;
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }else if (result.contains("FR")|| result.contains("FL")){  //有的仪器的数据是FR开头的
            if (result.contains("FR")) {
                String[] nr = result.split("FR");
                if(nr.length>1){
                    String rnr = nr[1];
                    rS = rnr.substring(0,6).replace(" ","");
                    rC = rnr.substring(6,12).replace(" ","");
                    rA = rnr.substring(12,15).replace(" ","");
                }

            }
            if (result.contains("FL")) {
                String[] nl = result.split("FL");
                if(nl.length>1){
                    String lnl = nl[1];
                    lS = lnl.substring(0,6).replace(" ","");
                    lC = lnl.substring(6,12).replace(" ","");
                    lA = lnl.substring(12,15).replace(" ","");
                }
            }
            if (result.contains("VR")) {
                String[] vr = result.split("VR");
                if(vr.length>1){
                    String rvr = vr[1];
                    rJZSL = rvr.substring(0,5).replace(" ","");
                }

            }
            if (result.contains("VL")) {
                String[] vl = result.split("VL");
                if(vl.length>1){
                    String lvl = vl[1];
                    lJZSL = lvl.substring(0,5).replace(" ","");
                }

            }
            if (result.contains("PRO")) {
                String[] rpro = result.split("PRO");
                if(rpro.length>1){
                    String rpr = rpro[1].substring(0,12);
                    rSLJ = rpr.substring(0,5).replace(" ","");
                    rJD = rpr.substring(6,12).replace(" ","");
                }

            }
            if (result.contains("PLO")) {
                String[] lpro = result.split("PLO");
                if(lpro.length>1){
                    String lpl = lpro[1].substring(0,12);
                    lSLJ = lpl.substring(0,5).replace(" ","");
                    lJD = lpl.substring(6,12).replace(" ","");
                }

            }
            if (result.contains("PD")) {
                String[] pd = result.split("PD");
                if(pd.length>1){
                    // The upper-case layout puts its PD value into yytj, unlike the lower-case
                    // branch.
                    yytj = pd[1].substring(0,4).replace(" ","");
                }
            }


            et_you_yan_qj.setText(rS);
            et_you_yan_zj.setText(rC);
            et_you_yan_zw.setText(rA);
            et_you_yan_jzsl.setText(rJZSL);
            et_you_yan_slj.setText(rSLJ);
            et_you_yan_jd.setText(rJD);
            et_zuo_yan_qj.setText(lS);
            et_zuo_yan_zj.setText(lC);
            et_zuo_yan_zw.setText(lA);
            et_zuo_yan_jzsl.setText(lJZSL);
            et_zuo_yan_slj.setText(lSLJ);
            et_zuo_yan_jd.setText(lJD);
            et_yytj.setText(yytj);
            et_jytj.setText(jytj);
            KLog.i("scanBt","r_tv_qiu:" + rS + ",l_tv_qiu:" + lS + ",r_tv_zhu:" + rC + ",l_tv_zhu:" + lC + ",r_tv_zhou:" + rA + ",l_tv_zhou:" + lA) ;
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }




    /**
     * The manufactor and result arguments are not read here. The call advances the shared serial
     * counter and runs the network check.
     */
    private void showDataFromTLAndUpload(String manufactor,String result){
        // Only the read of serialId is inside the lock. The increment below happens after the lock
        // is released.
        synchronized (StaticValue.class){
            int serial = StaticValue.serialId;
        }
        StaticValue.serialId++;


        NetConnectTools.isNetworkAvailableNew(this);

    }




    //分析VISINIX_VX120数据
    private void analysisVISINIX_VX120CommonData(byte[] mybytes,String buffer) {
        // Chunks are decoded with the platform default charset and appended. This parser never
        // resets stringBuffer, so the buffer keeps every earlier chunk.
        String received = new String(mybytes);
        stringBuffer.append(received);
        // Parsing starts as soon as the buffer contains the right-eye sphere key "RS_3=". Later
        // chunks trigger parsing again each time.
        if (stringBuffer.toString().trim().contains("RS_3=")) {
            String result = stringBuffer.toString();

            try {
                // A device with no name in the map for mWorkOn is reported as "unknown".
                showDataFromTLAndUpload((String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ?
                        "unknown" :(String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn),new String(result.getBytes(),"utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Right eye uses the first occurrence of each key: the value runs from after
                // "RS_3=" (5 characters skipped) to ";C_3". If an end key has not arrived yet,
                // indexOf returns -1, substring throws, and the catch leaves the earlier fields as
                // they were.
                String youQiu = result.substring(result.indexOf("RS_3=")+5,result.indexOf(";C_3")).replace(" ","");
                KLog.i("justice","youYan:"+youQiu);
                r_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youQiu.trim()));
                String youZhu = result.substring(result.indexOf("C_3=")+4,result.indexOf(";A_3=")).replace(" ","");
                KLog.i("justice","youYan:"+youZhu);
                r_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youZhu.trim()));
                String youZhou = result.substring(result.indexOf("A_3=")+4,result.indexOf(";ZP3=")).replace(" ","");
                KLog.i("justice","youYan:"+youZhou);
                r_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(youZhou.trim()));
            } catch (Exception e) {

            }

            try {
                // Left eye uses the last occurrence of each key, so it reads the final block in
                // the buffer. After spaces are removed, only the first 6 characters of the sphere
                // are kept. A shorter value throws and skips the rest of the left eye.
                String zuoQiu = result.substring(result.lastIndexOf("LS_3=")+5,result.lastIndexOf(";C_3=")).replace(" ","").substring(0,6);
                KLog.i("justice","zuoYan:"+zuoQiu);
                l_tv_qiu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoQiu.trim()));
                String zuoZhu = result.substring(result.lastIndexOf("C_3=")+4,result.lastIndexOf(";A_3=")).replace(" ","");
                KLog.i("justice","zuoYan:"+zuoZhu);
                l_tv_zhu.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoZhu.trim()));
                String zuoZhou = result.substring(result.lastIndexOf("A_3=")+4,result.lastIndexOf(";ZP3")).replace(" ","");
                KLog.i("justice","zuoYan:"+zuoZhou);
                l_tv_zhou.setText(KotlinUtil.DeleteHeadZero.INSTANCE.deleteHeadZero(zuoZhou.trim()));
            } catch (Exception e) {

            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }




    //分析SUPER_VISION_RM_160数据
    private void analysisSUPER_VISION_RM_160CommonData(byte[] mybytes,String buffer) {
        String received = new String(mybytes);
        // A chunk starting with "R" (after trim) begins a new record and discards the buffered
        // text. Any other chunk continues the current record.
        if (received.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(received);
        }else {
            stringBuffer.append(received);
        }
        // "PD" marks a complete record. The right eye reads the first S=/C=/A= up to "L:", and the
        // left eye reads the last S=/C=/A= up to the last "PD".
        if (stringBuffer.toString().trim().contains("PD")) {
            String result = stringBuffer.toString();
            try {
                showDataFromTLAndUpload((String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ?
                        "unknown" :(String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn),new String(result.getBytes(),"utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String youQiu = result.substring(result.indexOf("S=")+2,result.indexOf("C=")).replace(" ","");
                KLog.i("justice","youYan:"+youQiu);
                r_tv_qiu.setText(youQiu.trim());
                String youZhu = result.substring(result.indexOf("C=")+2,result.indexOf("A=")).replace(" ","");
                KLog.i("justice","youYan:"+youZhu);
                r_tv_zhu.setText(youZhu.trim());
                // The right axis ends at "L:". Without that marker indexOf gives -1, substring
                // throws, and the right-eye fields already set stay.
                String youZhou = result.substring(result.indexOf("A=")+2,result.indexOf("L:")).replace(" ","");
                KLog.i("justice","youYan:"+youZhou);
                r_tv_zhou.setText(youZhou.trim());
            } catch (Exception e) {

            }

            try {
                String zuoQiu = result.substring(result.lastIndexOf("S=")+2,result.lastIndexOf("C=")).replace(" ","");
                KLog.i("justice","zuoYan:"+zuoQiu);
                l_tv_qiu.setText(zuoQiu.trim());
                String zuoZhu = result.substring(result.lastIndexOf("C=")+2,result.lastIndexOf("A=")).replace(" ","");
                KLog.i("justice","zuoYan:"+zuoZhu);
                l_tv_zhu.setText(zuoZhu.trim());
                String zuoZhou = result.substring(result.lastIndexOf("A=")+2,result.lastIndexOf("PD")).replace(" ","");
                KLog.i("justice","zuoYan:"+zuoZhou);
                l_tv_zhou.setText(zuoZhou.trim());
            } catch (Exception e) {

            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }




    //分析JusticeAR810A数据
    private void analysisJusticeAR810ACommonData(byte[] mybytes,String buffer) {
        String received = new String(mybytes);
        // A chunk starting with "J" begins a new printout. The record counts as complete only when
        // the trimmed buffer ends with the model text "AR-810A".
        if (received.trim().startsWith("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(received);
        }else {
            stringBuffer.append(received);
        }
        if (stringBuffer.toString().trim().endsWith("AR-810A")) {
            String result = stringBuffer.toString();
            try {
                showDataFromTLAndUpload((String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ?
                        "unknown" :(String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn),new String(result.getBytes(),"utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The right eye is the text between the first "AVG " and the following " S.E. ".
                // The left eye uses the last pair, so with a single AVG line both eyes get the
                // same values.
                String youYan = result.substring(result.indexOf("AVG ")+4,result.indexOf(" S.E. "));
                KLog.i("justice","youYan:"+youYan);
                // Splitting on one space leaves empty tokens where the device pads with several
                // spaces. For example, "-1.25  -0.50 180" gives ["-1.25", "", "-0.50", "180"].
                String[] split = youYan.trim().split(" ");
                try {
                    // This only reports the parsed text. If fewer than three tokens exist,
                    // split[2] throws and the inner catch absorbs it, so the fields below are
                    // still filled.
                    showDataFromTLAndUpload((String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ?
                            "unknown" :(String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn),new String(("youYan:" + youYan
                            +"右眼球：" + split[0] +
                            "右眼柱：" + split[1] +
                            "右眼轴：" + split[2] +
                            "右眼分隔出来的有" +
                            split.length +
                            "右眼每个分别是:" +
                            Arrays.toString(split)
                    ).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // idx counts non-empty tokens only. The 1st, 2nd and 3rd go to sphere, cylinder
                // and axis, and any further tokens are ignored. In the example above this gives
                // -1.25, -0.50 and 180.
                int[] idx = {0};
                for (int i = 0; i < split.length; i++) {
                    if (!split[i].equals("")){
                        if (idx[0] == 0){
                            r_tv_qiu.setText(split[i].trim());
                        }else if (idx[0] == 1){
                            r_tv_zhu.setText(split[i].trim());
                        }else if (idx[0] == 2){
                            r_tv_zhou.setText(split[i].trim());
                        }
                        idx[0]++;
                    }
                }
            } catch (Exception e) {

            }

            try {
                String zuoYan = result.substring(result.lastIndexOf("AVG ")+4,result.lastIndexOf(" S.E. "));
                KLog.i("justice","zuoYan:"+zuoYan);
                String[] split = zuoYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload((String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ?
                            "unknown" :(String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn),new String(("zuoYan:" + zuoYan
                            +"左眼球：" + split[0] +
                            "左眼柱：" + split[1] +
                            "左眼轴：" + split[2] +
                            "左眼分隔出来的有" +
                            split.length +
                            "左眼每个分别是:" +
                            Arrays.toString(split)
                    ).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int[] idx = {0};
                for (int i = 0; i < split.length; i++) {
                    if (!split[i].equals("")){
                        if (idx[0] == 0){
                            l_tv_qiu.setText(split[i].trim());
                        }else if (idx[0] == 1){
                            l_tv_zhu.setText(split[i].trim());
                        }else if (idx[0] == 2){
                            l_tv_zhou.setText(split[i].trim());
                        }
                        idx[0]++;
                    }
                }
            } catch (Exception e) {

            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }




    //分析JusticeAR800A数据
    private void analysisJusticeAR800ACommonData(byte[] mybytes,String buffer) {
        String received = new String(mybytes);
        // Same framing as the AR-810A parser, except the record ends when the trimmed buffer ends
        // with "AR-800A".
        if (received.trim().startsWith("J")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(received);
        }else {
            stringBuffer.append(received);
        }
        if (stringBuffer.toString().trim().endsWith("AR-800A")) {
            String result = stringBuffer.toString();
            try {
                showDataFromTLAndUpload((String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ?
                        "unknown" :(String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn),new String(result.getBytes(),"utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // First "AVG " to " S.E. " is the right eye, and the last such pair is the left
                // eye.
                String youYan = result.substring(result.indexOf("AVG ")+4,result.indexOf(" S.E. "));
                KLog.i("justice","youYan:"+youYan);
                String[] split = youYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload((String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ?
                            "unknown" :(String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn),new String(("youYan:" + youYan
                            +"右眼球：" + split[0] +
                            "右眼柱：" + split[1] +
                            "右眼轴：" + split[2] +
                            "右眼分隔出来的有" +
                            split.length +
                            "右眼每个分别是:" +
                            Arrays.toString(split)
                    ).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Empty tokens from repeated spaces are skipped, so the count maps only real
                // values to sphere, cylinder and axis in that order.
                int[] idx = {0};
                for (int i = 0; i < split.length; i++) {
                    if (!split[i].equals("")){
                        if (idx[0] == 0){
                            r_tv_qiu.setText(split[i].trim());
                        }else if (idx[0] == 1){
                            r_tv_zhu.setText(split[i].trim());
                        }else if (idx[0] == 2){
                            r_tv_zhou.setText(split[i].trim());
                        }
                        idx[0]++;
                    }
                }
            } catch (Exception e) {

            }

            try {
                // lastIndexOf picks the final AVG line. If there is only one, the left fields
                // repeat the right eye's values.
                String zuoYan = result.substring(result.lastIndexOf("AVG ")+4,result.lastIndexOf(" S.E. "));
                KLog.i("justice","zuoYan:"+zuoYan);
                String[] split = zuoYan.trim().split(" ");
                try {
                    showDataFromTLAndUpload((String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null ?
                            "unknown" :(String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn),new String(("zuoYan:" + zuoYan
                            +"左眼球：" + split[0] +
                            "左眼柱：" + split[1] +
                            "左眼轴：" + split[2] +
                            "左眼分隔出来的有" +
                            split.length +
                            "左眼每个分别是:" +
                            Arrays.toString(split)
                    ).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The positions of non-empty tokens decide the field, so the device must print
                // sphere, cylinder and axis in this order.
                int[] idx = {0};
                for (int i = 0; i < split.length; i++) {
                    if (!split[i].equals("")){
                        if (idx[0] == 0){
                            l_tv_qiu.setText(split[i].trim());
                        }else if (idx[0] == 1){
                            l_tv_zhu.setText(split[i].trim());
                        }else if (idx[0] == 2){
                            l_tv_zhou.setText(split[i].trim());
                        }
                        idx[0]++;
                    }
                }
            } catch (Exception e) {

            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

}
