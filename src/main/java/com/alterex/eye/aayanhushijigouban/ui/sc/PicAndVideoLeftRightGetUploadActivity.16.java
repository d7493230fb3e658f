package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import jcifs.smb.SmbFile;

// Reads measurement files from a network share and shows the values in the left and right eye fields.
public class PicAndVideoLeftRightGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private String refractometerName;

    ShowDialogUtil mShowDialogUtil;
    private String SambaIp="192.168.1.100";    //smb验光仪IP

    private String smbPathDetail500 = "/IOLMaster/";
    //下面是文件名
    private String fileName="";
    private int                 yzcdLen=0;      //眼轴长度 长度
    private String              yzcdName="ALMdata";
    private String              jmqlName="KERdata";
    private String              qfsdName="VKTdata";
    private String              jmzjName="WZWdata";
    private int                 jmqlLen=0;      //角膜曲率  长度
    private int                 qfsdLen=0;      //前房深度  长度
    private int                 jmzjLen=0;      //白到白距离  长度

    private TextView                et_you_yan_yan_zhou_chang_du;
    private TextView                et_zuo_yan_yan_zhou_chang_du;
    private EditText                et_you_yan_jiao_mo_qu_lv;
    private EditText                et_zuo_yan_jiao_mo_qu_lv;
    private EditText                et_you_yan_qian_fang_shen_du;
    private EditText                et_zuo_yan_qian_fang_shen_du;
    private EditText                et_you_yan_jiao_mo_zhi_jing;
    private EditText                et_zuo_yan_jiao_mo_zhi_jing;


private void getSmbFiles500() {
    // 获取所要列出的共享设备上一级共享路径下的共享文件目录
    SmbFile file = null;
    String url = "smb://" + SambaIp + smbPathDetail500;
    // A box address containing "192.168" replaces the fixed default share host; any other value
    // leaves the default in place.
    if (AppNetConfig.eyenurseBoxIp.contains("192.168")){  //说明发的是IP
        url="smb://"+AppNetConfig.eyenurseBoxIp + smbPathDetail500;
    }

    try {
        file = new SmbFile(url);
        KLog.d("smb", "beforeFileExists");
        // A missing share folder ends quietly with no message; only exceptions reach the error
        // branch.
        if (file.exists()) {

            KLog.d("smb", "FileExists");

            SmbFile[] files = file.listFiles();

            KLog.d("smb", "file.listFiles():" + files.length);

            List<SmbFile> topconFiles = new ArrayList<>();
            for (SmbFile ff : files) {
                Log.e("看看这个文件名称",ff.getName());
                // yzcdName jmqlName qfsdName jmzjName  这里四个都添加上
                if (ff.getName().startsWith(yzcdName)||ff.getName().startsWith(jmqlName)||ff.getName().startsWith(qfsdName)||ff.getName().startsWith(jmzjName)) {
                    topconFiles.add(ff);
                }
            }

            KLog.d("smb", "topconFiles.size():" + topconFiles.size());

            // Each kept file goes to the reader for its prefix; each reader keeps its own stored
            // length, so files of different kinds do not affect one another.
            for (int i = 0; i < topconFiles.size(); i++) {
                // fileName is a field and is overwritten on each pass, so after the loop it holds
                // only the last file handled.
                fileName = topconFiles.get(i).getName();

                if(fileName.startsWith(yzcdName)){//眼轴长度
                    smbIOMasterGet500YZCD(topconFiles.get(i), false);
                } else if(fileName.startsWith(jmqlName)){//角膜曲率
                    smbIOMasterGet500JMQL(topconFiles.get(i), false);
                } else if(fileName.startsWith(qfsdName)){//前房深度
                    smbIOMasterGet500QFSD(topconFiles.get(i), false);
                } else if(fileName.startsWith(jmzjName)){//白到白距离
                    smbIOMasterGet500JMZJ(topconFiles.get(i), false);
                }
            }
        }
    } catch (Exception e) {
        e.printStackTrace();
        KLog.e("smb",""+e);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mShowDialogUtil) {
                    mShowDialogUtil.isErrorMsgShowing();
                }
            }
        });
    }
}


    /**
     * 获取眼轴长度
     */
    public void smbIOMasterGet500YZCD(SmbFile smbFile, boolean hasCreateNewVersionsFile) {
        try {

            String line = null;
            List<String> list = new ArrayList<String>();
            list.clear();

            // The stream is read with the platform default charset; lines that are empty are
            // dropped before the list is joined into one string.
            InputStreamReader inputStreamReader = new InputStreamReader(smbFile.getInputStream());
            BufferedReader bufferReader = new BufferedReader(inputStreamReader);
            int num = 0;

            //                  采集每一行数据
            while ((line = bufferReader.readLine()) != null) {
                if (!"".equals(line)) {
                    list.add(num, line);
                    num++;
                }
            }

            inputStreamReader.close();
            bufferReader.close();
            // list.toString() wraps the lines in brackets and joins them with ", ", which is why
            // each field has commas and spaces stripped before parsing.
            String shili=list.toString();
            // The stored length is of the whole list text, not of the file, so a file that grows
            // by new lines yields a longer string and only the tail beyond the old length is
            // parsed below.
            if(shili.length()==yzcdLen){
                mLocalLoadingDialog.dismiss();
                return;
            }

            //为0说明第一次点击
            if(yzcdLen!=0){
                int newLength = shili.length()-yzcdLen;
                yzcdLen=shili.length();

                // Only the newly added characters are searched, so "R;" and "L;" found here belong
                // to the latest measurement; a shrunk file gives a negative newLength and
                // substring throws, which the outer catch reports.
                String newEditLength = shili.substring(shili.length() - newLength);

                //公式是除以1000
                int lastIndexR = newEditLength.lastIndexOf("R;");//R代表右侧眼睛
                if (lastIndexR != -1) {
                    String  find_R_Value= newEditLength.substring(lastIndexR+2);//获取R后面的值
                    String allData[]=find_R_Value.split(";");

                    List<Integer> mInts = new ArrayList<>();
                    // Only every second field after "R;" is taken as a length reading; parsing
                    // stops at the first field that is not a plain integer, and zeros are skipped
                    // as empty readings.
                    for (int i=0;i<allData.length-1;i=i+2){  //右侧眼轴长度
                        String s = allData[i].replace(",","").replace("","");
                        Integer anInt;
                        try {
                            anInt = Integer.valueOf(s);
                        } catch (Exception e) {
                            break;
                        }
                        if (anInt!=0) {
                            mInts.add(anInt);
                        }
                    }

                    int allDataRight=0;
                    for (int i=0;i< mInts.size();i++){  //右侧眼轴长度
                        allDataRight+=mInts.get(i);
                    }
                    // If no nonzero readings were found, mInts is empty and this divides by zero,
                    // giving NaN, which makes the BigDecimal constructor throw into the outer
                    // catch.
                    double aFloat1 = ((double) allDataRight / mInts.size()/1000);
                    // Rounding mode 4 is half-up, so 23.455 shows as 23.46; the pattern "0.00#"
                    // then keeps the two decimals.
                    BigDecimal d4 = new BigDecimal(aFloat1).setScale(2,4);
                    DecimalFormat decimalFormat = new DecimalFormat("0.00#");
                    String format4 = decimalFormat.format(d4);
                    et_you_yan_yan_zhou_chang_du.setText(format4);
                }

                //公式是除以1000
                int lastIndexL = newEditLength.lastIndexOf("L;");//获取L的值
                if (lastIndexL != -1) {
                    String  find_R_Value= newEditLength.substring(lastIndexL+2);//获取L后面的值
                    String allData[]=find_R_Value.split(";");

                    List<Integer> mInts = new ArrayList<>();
                    for (int i=0;i<allData.length-1;i=i+2){   //左侧眼轴长度
                        String s = allData[i].replace(",","").replace("","");
                        Integer anInt;
                        try {
                            anInt = Integer.valueOf(s);
                        } catch (Exception e) {
                            break;
                        }
                         if (anInt!=0) {
                            mInts.add(anInt);
                        }
                    }

                    int allDataLeft=0;
                    for (int i=0;i< mInts.size();i++){     //左侧眼轴长度
                        allDataLeft+=mInts.get(i);
                    }
                    double aFloat1 = ((double) allDataLeft / mInts.size()/1000);
                    BigDecimal d5 = new BigDecimal(aFloat1).setScale(2,4);
                    DecimalFormat decimalFormat = new DecimalFormat("0.00#");

                    String format5 = decimalFormat.format(d5);
                    et_zuo_yan_yan_zhou_chang_du.setText(format5);
                }
            }else{
                if(shili.length()!=0){
                    int newLength1 = shili.length();
                    yzcdLen=newLength1;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();

            KLog.d("smb","SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        }finally {
            // Runs on every exit, so the loading dialog is dismissed even after the early return
            // above or an error.
            mLocalLoadingDialog.dismiss();
        }
    }

    /**
     * 角膜曲率
     */
    public void smbIOMasterGet500JMQL(SmbFile smbFile, boolean hasCreateNewVersionsFile) {
        try {

            String line = null;
            List<String> list = new ArrayList<String>();
            list.clear();

            InputStreamReader inputStreamReader = new InputStreamReader(smbFile.getInputStream());
            BufferedReader bufferReader = new BufferedReader(inputStreamReader);
            int num = 0;

            //                  采集每一行数据
            while ((line = bufferReader.readLine()) != null) {
                if (!"".equals(line)) {
                    list.add(num, line);
                    num++;
                }
            }

            inputStreamReader.close();
            bufferReader.close();
            String shili=list.toString();

            // Unlike the eye length reader, these three readers never dismiss the loading dialog
            // themselves.
            if(shili.length()==jmqlLen){
                return;
            }
            //为0说明第一次点击
            if(jmqlLen!=0){
                int newLength= shili.length()-jmqlLen;
                // Ignores a file that got shorter, so substring below never gets a negative
                // length.
                if (newLength<=0){
                    return;
                }
                jmqlLen=shili.length();
                String newEditLength = shili.substring(shili.length() - newLength);

                int lastIndexR = newEditLength.lastIndexOf("R;");//R代表右侧眼睛
                if(lastIndexR != -1){
                    // Takes a fixed window of 16 characters after "R;"; a line shorter than that
                    // throws and aborts both eyes for this file.
                    String  find_R_Value= newEditLength.substring(lastIndexR+2,lastIndexR+18);//获取R后面的值

                    String strings[]=find_R_Value.split(";");
                    String da=strings[0].replace(",","");
                    String ab=strings[1].replace(",","");

                    try {
                        // Converts each radius to keratometric power with 337.5 / radius; radii
                        // are in thousandths of a millimetre, so a radius of 7800 gives 337.5 /
                        // 7800 * 1000 = 43.27.
                        Double f= (double) 337.5/Double.valueOf(da)*1000;
                        Double S= (double) 337.5/Double.valueOf(ab)*1000;
                        Double allSum=(f+S)/2;

                        // Shows the two meridians as "flat/steep" rounded half-up to two decimals;
                        // the average in allSum is computed but not shown.
                        et_you_yan_jiao_mo_qu_lv.setText(
                                (new BigDecimal(f).setScale(2,4)).floatValue()
                                        +"/"+(new BigDecimal(S).setScale(2,4)).floatValue());

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                int lastIndexL = newEditLength.lastIndexOf("L;");//获取L的值
                if (lastIndexL != -1) {
                    String  find_L_Value= newEditLength.substring(lastIndexL+2,lastIndexL+18);//获取L后面的16个值

                    String strings[]=find_L_Value.split(";");
                    String da=strings[0].replace(",","");
                    String ab=strings[1].replace(",","");
                    try {
                        Double f= (double) 337.5/Double.valueOf(da)*1000;
                        Double S= (double) 337.5/Double.valueOf(ab)*1000;
                        Double allSum=(f+S)/2;
                        et_zuo_yan_jiao_mo_qu_lv.setText((new BigDecimal(f).setScale(2,4)).floatValue()+"/"+(new BigDecimal(S).setScale(2,4)).floatValue());

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // This second computation sits outside the inner try, so an unparsable left
                    // radius here escapes to the outer catch and shows the error dialog.
                    Double f= (double) 337.5/Double.valueOf(da)*1000;
                    Double S= (double) 337.5/Double.valueOf(ab)*1000;
                    Double allSum=(f+S)/2;

                    et_zuo_yan_jiao_mo_qu_lv.setText((new BigDecimal(f).setScale(2,4)).floatValue()+"/"+(new BigDecimal(S).setScale(2,4)).floatValue());


                }


            }else{
                if(shili.length()!=0){
                    int newLength1 = shili.length();
                    jmqlLen=newLength1;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();

            KLog.d("smb","SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        }
    }

    /**
     * 前房深度
     */
    public void smbIOMasterGet500QFSD(SmbFile smbFile, boolean hasCreateNewVersionsFile) {
        try {

            String line = null;
            List<String> list = new ArrayList<String>();
            list.clear();

            InputStreamReader inputStreamReader = new InputStreamReader(smbFile.getInputStream());
            BufferedReader bufferReader = new BufferedReader(inputStreamReader);
            int num = 0;

            //                  采集每一行数据
            while ((line = bufferReader.readLine()) != null) {
                if (!"".equals(line)) {
                    list.add(num, line);
                    num++;
                }
            }

            inputStreamReader.close();
            bufferReader.close();
            String shili=list.toString();
            if(shili.length()==qfsdLen){
                return;
            }

            if(qfsdLen!=0){
                int newLength = shili.length()-qfsdLen;
                qfsdLen=shili.length();

                String newEditLength = shili.substring(shili.length() - newLength);

                int lastIndexR = newEditLength.lastIndexOf("R;");//R代表右侧眼睛
                if (lastIndexR != -1) {
                    // Takes a fixed 39-character window after the marker and expects at least six
                    // ";" fields; the first field is skipped and the next five are the readings.
                    String  find_R_Value= newEditLength.substring(lastIndexR+2,lastIndexR+41);//获取R后面的值
                    String allData[]=find_R_Value.split(";");

                    String a1=allData[1].replace(",","").replace(" ","");
                    String a2=allData[2].replace(",","").replace(" ","");
                    String a3=allData[3].replace(",","").replace(" ","");
                    String a4=allData[4].replace(",","").replace(" ","");
                    String a5=allData[5].replace(",","").replace(" ","");
                    List<Integer> mInts = new ArrayList<>();

                    // Any of the five fields that is not a plain integer throws and aborts the
                    // whole file, unlike the eye length loop, which stops quietly.
                    Integer integer_a1=Integer.valueOf(a1);
                    Integer integer_a2=Integer.valueOf(a2);
                    Integer integer_a3=Integer.valueOf(a3);
                    Integer integer_a4=Integer.valueOf(a4);
                    Integer integer_a5=Integer.valueOf(a5);

                    if (integer_a1!=0){
                        mInts.add(integer_a1);
                    }
                    if (integer_a2!=0){
                        mInts.add(integer_a2);
                    }
                    if (integer_a3!=0){
                        mInts.add(integer_a3);
                    }
                    if (integer_a4!=0){
                        mInts.add(integer_a4);
                    }
                    if (integer_a5!=0){
                        mInts.add(integer_a5);
                    }

                    int allDataRight=0;
                    for (int i=0;i< mInts.size();i++){  //右侧前房深度
                        allDataRight+=mInts.get(i);
                    }
                    // Depth readings are in hundredths, so readings 312 and 318 give 315 / 100 =
                    // 3.15.
                    double aFloat1 = ((double) allDataRight / mInts.size()/100);
                    BigDecimal d6 = new BigDecimal(aFloat1).setScale(2,4);
                    DecimalFormat decimalFormat = new DecimalFormat("0.00#");
                    String format6 = decimalFormat.format(d6);
                    et_you_yan_qian_fang_shen_du.setText(format6);
                }

                int lastIndexL = newEditLength.lastIndexOf("L;");//获取L的值
                if (lastIndexL != -1) {
                    String  find_R_Value= newEditLength.substring(lastIndexL+2,lastIndexL+41);//获取L后面的值
                    String allData[]=find_R_Value.split(";");

                    String a1=allData[1].replace(",","").replace(" ","");
                    String a2=allData[2].replace(",","").replace(" ","");
                    String a3=allData[3].replace(",","").replace(" ","");
                    String a4=allData[4].replace(",","").replace(" ","");
                    String a5=allData[5].replace(",","").replace(" ","");
                    List<Integer> mInts = new ArrayList<>();

                    Integer integer_a1=Integer.valueOf(a1);
                    Integer integer_a2=Integer.valueOf(a2);
                    Integer integer_a3=Integer.valueOf(a3);
                    Integer integer_a4=Integer.valueOf(a4);
                    Integer integer_a5=Integer.valueOf(a5);

                    if (integer_a1!=0){
                        mInts.add(integer_a1);
                    }
                    if (integer_a2!=0){
                        mInts.add(integer_a2);
                    }
                    if (integer_a3!=0){
                        mInts.add(integer_a3);
                    }
                    if (integer_a4!=0){
                        mInts.add(integer_a4);
                    }
                    if (integer_a5!=0){
                        mInts.add(integer_a5);
                    }

                    int allDataLeft=0;
                    for (int i=0;i< mInts.size();i++){     //左侧前房深度
                        allDataLeft+=mInts.get(i);
                    }
                    double aFloat1 = ((double) allDataLeft / mInts.size()/100);
                    BigDecimal d7 = new BigDecimal(aFloat1).setScale(2,4);
                    DecimalFormat decimalFormat = new DecimalFormat("0.00#");
                    String format7 = decimalFormat.format(d7);
                    et_zuo_yan_qian_fang_shen_du.setText(format7);
                }
            }else{
                if(shili.length()!=0){
                    int newLength1 = shili.length();
                    qfsdLen=newLength1;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();

            KLog.d("smb","SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        }
    }


    //采集白到白距离
    public void  smbIOMasterGet500JMZJ(SmbFile smbFile, boolean hasCreateNewVersionsFile) {
        try {

            String line = null;
            List<String> list = new ArrayList<String>();
            list.clear();

            InputStreamReader inputStreamReader = new InputStreamReader(smbFile.getInputStream());
            BufferedReader bufferReader = new BufferedReader(inputStreamReader);
            int num = 0;

            //                  采集每一行数据
            while ((line = bufferReader.readLine()) != null) {
                if (!"".equals(line)) {
                    list.add(num, line);
                    num++;
                }
            }

            inputStreamReader.close();
            bufferReader.close();
            String shili=list.toString();
            if(shili.length()==jmzjLen){
                return;
            }

            if(jmzjLen!=0){
                int newLength = shili.length()-jmzjLen;
                jmzjLen=shili.length();
                String newEditLength = shili.substring(shili.length() - newLength);

                int lastIndexR = newEditLength.lastIndexOf("R;");//R代表右侧眼睛
                if (lastIndexR != -1) {
                    // Reads only the five characters after the marker; the first field is the
                    // white-to-white value in tenths of a millimetre, so 118 gives 11.8.
                    String find_R_Value = newEditLength.substring(lastIndexR + 2, lastIndexR + 7);//获取R后面的值
                    String allData[] = find_R_Value.split(";");
                    allData[0] = allData[0].replace(",", "").replace(" ", "");

                    double bb = Double.valueOf(allData[0]);
                    double mm = bb / 10;
                    // Rounded half-up to one decimal before display.
                    et_you_yan_jiao_mo_zhi_jing.setText("" + (new BigDecimal(mm).setScale(1, 4)).floatValue());

                }

                int lastIndexL = newEditLength.lastIndexOf("L;");//获取L的值
                if (lastIndexL != -1) {
                    String  find_R_Value= newEditLength.substring(lastIndexL+2,lastIndexL+7);//获取L后面的值
                    String allData[]=find_R_Value.split(";");

                    allData[0]=allData[0].replace(",","").replace(" ","");
                    double bb=Double.valueOf(allData[0]);
                    double mm=bb/10;
                    et_zuo_yan_jiao_mo_zhi_jing.setText(""+(new BigDecimal(mm).setScale(1,4)).floatValue());
                }
            }else{
                if(shili.length()!=0){
                    int newLength1 = shili.length();
                    jmzjLen=newLength1;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();

            KLog.d("smb","SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        }
    }
    
     private List<String> list = new ArrayList<>();

   private int numberLast=0;

   
/**
 * Loads every row of the "Chinese" table from an Access file over the JDBC-ODBC bridge into a list
 * of column-to-value maps, then logs them.
 */
private void readFileACCESS(String file) {
    Connection con;
        List<Map> list = new ArrayList<Map>();
        Properties prop = new Properties();
        prop.put("charSet", "gb2312");
        prop.put("user", "");
        prop.put("password", "");
        String dialect = "jdbc:odbc:";
        String connStr = dialect + "driver={Microsoft Access Driver (*.mdb)};DBQ=" + file;
        try {
            // The JDBC-ODBC bridge class is loaded by name; if it cannot be loaded, the exception
            // is only printed and the list stays empty.
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            con = DriverManager.getConnection(connStr, prop);
            Statement stmt = con.createStatement();
            String sql = "select * from Chinese";
            ResultSet rs = stmt.executeQuery(sql);

            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map rowData = new HashMap();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    rowData.put(md.getColumnName(i), rs.getString(i));
                }
                list.add(rowData);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // numberLast holds the row count from the previous call; zero marks the first call, and
        // also any call after an empty or failed read, since an empty list stores zero again.
        if(numberLast==0){   //第一次运行
            for (int i=0;i<list.size();i++){
                Log.e("test1",list.get(i).toString());
            }
            numberLast=list.size();
        }else if (numberLast==list.size()){  //不是第一次运行,并且个数相同
            for (int i=0;i<list.size();i++){
                Log.e("test2",list.get(i).toString());
            }
        }else {  //不是第一次运行,并且个数不同
            for (int i=0;i<list.size();i++){
                Log.e("test3",list.get(i).toString());
            }
        }

    }
    
}
