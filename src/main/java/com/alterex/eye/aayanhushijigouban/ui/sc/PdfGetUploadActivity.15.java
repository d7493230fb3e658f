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

/**
 * Reads biometry export files from an SMB share and fills the per-eye fields. Each file kind keeps
 * its own last-seen length, so only text appended since the previous poll is parsed.
 */
public class PdfGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {




    private TextView et_zuo_yan_yan_zhou_chang_du;//左眼眼轴长度
    private TextView et_you_yan_yan_zhou_chang_du;//右眼眼轴长度
    private EditText et_zuo_yan_jiao_mo_qu_lv;//左眼角膜曲率
    private EditText et_you_yan_jiao_mo_qu_lv;//右眼角膜曲率
    private EditText et_zuo_yan_qian_fang_shen_du;//左眼前房深度
    private EditText et_you_yan_qian_fang_shen_du;//右眼前房深度
    private EditText et_zuo_yan_jiao_mo_zhi_jing;//左眼角膜直径
    private EditText et_you_yan_jiao_mo_zhi_jing;//右眼角膜直径

    private List<String> list = new ArrayList<>();

    private String SambaIp = "192.168.1.100";
    private String smbPathDetail500 = "/IOLMaster/";

    private String fileName = "";
    private int yzcdLen = 0;
    private String yzcdName = "ALMdata";
    private String jmqlName = "KERdata";
    private String qfsdName = "VKTdata";
    private String jmzjName = "WZWdata";
    private int jmqlLen = 0;
    private int qfsdLen = 0;
    private int jmzjLen = 0;

    private String refractometerName;//当前选择的验光仪名称

    private int numberLast = 0;

    private ShowDialogUtil mShowDialogUtil;

    /**
     * The share path defaults to the fixed host. It switches to the box address only when that
     * address contains "192.168".
     */
    private void getSmbFiles500() {
        String smb_path = "smb://" + SambaIp + smbPathDetail500;

        String eyenurseBoxIp = AppNetConfig.eyenurseBoxIp;
        //盒子ip为局域网地址时改用盒子ip
        if (eyenurseBoxIp.contains("192.168")) {
            smb_path = "smb://" + AppNetConfig.eyenurseBoxIp + smbPathDetail500;
        }

        try {
            SmbFile smbFile = new SmbFile(smb_path);
            KLog.d("smb", "beforeFileExists");
            //如果文件存在
            if (smbFile.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = smbFile.listFiles();//遍历文件或者文件夹
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> topconFiles = new ArrayList<>();
                for (SmbFile f : files) {
                    Log.e("看看这个文件名称", f.getName());
                    // Only files whose names start with one of the four prefixes are kept. Every
                    // other file in the folder is ignored.
                    if (f.getName().startsWith(yzcdName) || f.getName().startsWith(jmqlName) || f.getName().startsWith(qfsdName) || f.getName().startsWith(jmzjName)) {
                        topconFiles.add(f);
                    }
                }
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());

                // Files are handled in listing order. Several files of one kind all update the
                // same stored length, so they interfere with each other's change detection.
                for (int i = 0; i < topconFiles.size(); i++) {
                    // fileName is a field and keeps the name of the last file handled after the
                    // loop.
                    fileName = topconFiles.get(i).getName();
                    if (fileName.startsWith(yzcdName)) {
                        smbIOMasterGet500YZCD(topconFiles.get(i), false);//眼轴长度
                    } else if (fileName.startsWith(jmqlName)) {
                        smbIOMasterGet500JMQL(topconFiles.get(i), false);//角膜曲率
                    } else if (fileName.startsWith(qfsdName)) {
                        smbIOMasterGet500QFSD(topconFiles.get(i), false);//前房深度
                    } else if (fileName.startsWith(jmzjName)) {
                        smbIOMasterGet500JMZJ(topconFiles.get(i), false); //角膜直径

                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (mShowDialogUtil != null) {
                        mShowDialogUtil.isErrorMsgShowing();
                    }
                }
            });
        }
    }

    /**
     * 眼轴长度
     */
    public void smbIOMasterGet500YZCD(final SmbFile fileT, boolean startManage) {
        try {
            final List<String> list = new ArrayList<>();
            list.clear();
            InputStreamReader inputStreamReader = new InputStreamReader(fileT.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line = null;
            int i = 0;
            while ((line = bufferedReader.readLine()) != null) {
                // Blank lines are dropped before joining, so they never change the length marker.
                if (!"".equals(line)) {
                    list.add(i, line);
                    i++;
                }
            }
            inputStreamReader.close();
            bufferedReader.close();

            String string = list.toString();
            // Each file is rebuilt as the list's toString, e.g. "[a, b]", and its length is the
            // change marker. An unchanged length means nothing new was written, so the method
            // returns without touching the fields.
            if (string.length() == yzcdLen) {
                mLocalLoadingDialog.dismiss();
                return;
            }
            // The first successful read only records a baseline length and shows nothing. Values
            // appear only once the file has grown after that.
            if (yzcdLen != 0) {
                // The new part is the tail of the joined text, taken by the length difference. For
                // example, 120 chars before and 180 now gives len 60, so the last 60 chars are
                // parsed. If the file got shorter, len is negative and substring throws into the
                // outer catch.
                int len = string.length() - yzcdLen;
                yzcdLen = string.length();
                String slice = string.substring(string.length() - len);
                // lastIndexOf picks the most recent right-eye record in the new tail when several
                // were appended. The fields start two chars after "R;".
                int rIndex = slice.lastIndexOf("R;");
                if (rIndex != -1) {
                    String sliceYanZhouR = slice.substring(rIndex + 2);
                    String[] split = sliceYanZhouR.split(";");
                    List<Integer> yanzhouRlist = new ArrayList<>();
                    // Only every other field is read (indexes 0, 2, 4, ...), and the last split
                    // element is never read. The first field that is not an integer ends the loop,
                    // keeping what was parsed so far.
                    for (int j = 0; j <split.length - 1;j+=2){
                        String YZCD = split[j].replace(",", "").replace("", "");
                        Integer yanzhouR=null;
                        try {
                            yanzhouR = Integer.valueOf(YZCD);
                        } catch (Exception e) {
                            break;
                        }

                        // Zero readings are left out of the average. If every reading is zero, or
                        // none parse, the list is empty and the average is NaN. new BigDecimal
                        // then throws NumberFormatException, which reaches the outer catch.
                        if (yanzhouR != 0) {
                            yanzhouRlist.add(yanzhouR);
                        }
                    }
                    int yzcdIf = 0;
                    for (int j = 0; j < yanzhouRlist.size(); j++) {
                        yzcdIf += yanzhouRlist.get(j);
                    }
                    // Mean of the readings divided by 1000, then rounded half-up to two places.
                    // Example: 23450 and 23470 sum to 46920, giving 46920 / 2 / 1000 = 23.46.
                    BigDecimal bigDecimal1 = new BigDecimal((double) yzcdIf / yanzhouRlist.size() / 1000);
                    BigDecimal bigDecimal = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP);
                    // The pattern keeps at least two decimals. Since the scale is already 2, the
                    // output always has exactly two, e.g. "23.40".
                    DecimalFormat decimalFormat = new DecimalFormat("0.00#");
                    String yanzhouRString = decimalFormat.format(bigDecimal);
                    et_you_yan_yan_zhou_chang_du.setText(yanzhouRString);
                }

                int lIndex = slice.lastIndexOf("L;");
                if (lIndex != -1) {
                    String sliceYanZhouL = slice.substring(lIndex + 2);
                    String[] splitL = sliceYanZhouL.split(";");
                    List<Integer> yanzhouLlist = new ArrayList<>();
                    for (int j = 0; j < splitL.length-1;j+=2) {
                        String YZCD = splitL[j].replace(",", "").replace("", "");
                        Integer yanzhouL=null;
                        try {
                            yanzhouL = Integer.valueOf(YZCD);
                        } catch (Exception e) {
                            break;
                        }

                        if (yanzhouL != 0) {
                            yanzhouLlist.add(yanzhouL);
                        }
                    }
                    int yzcdIf = 0;
                    for (int j = 0; j < yanzhouLlist.size(); j++) {
                        yzcdIf += yanzhouLlist.get(j);
                    }
                    BigDecimal bigDecimal1 = new BigDecimal((double) yzcdIf / yanzhouLlist.size() / 1000);
                    BigDecimal bigDecimal = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP);
                    DecimalFormat decimalFormat = new DecimalFormat("0.00#");
                    String yanzhouLString = decimalFormat.format(bigDecimal);
                    et_zuo_yan_yan_zhou_chang_du.setText(yanzhouLString);
                }
            } else {
                if (string.length() != 0) {
                    yzcdLen = string.length();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The message shows the exception text together with the selected
                    // refractometer name. The lambda runs on the UI thread because the read may
                    // happen off it.
                    mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        } finally {
            mLocalLoadingDialog.dismiss();
        }
    }

    /**
     * 角膜曲率
     *
     * @param fileT
     * @param startManage
     */
    public void smbIOMasterGet500JMQL(final SmbFile fileT, boolean startManage) {
        try {
            List<String> list = new ArrayList<>();
            list.clear();
            InputStreamReader isr = new InputStreamReader(fileT.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(isr);
            String line = null;
            int i = 0;
            while ((line = bufferedReader.readLine()) != null) {
                if (!"".equals(line)) {
                    list.add(i, line);
                    i++;
                }
            }

            isr.close();
            bufferedReader.close();
            String string = list.toString();

            // Same length marker as the axial-length reader, but the loading dialog is not
            // dismissed here.
            if (string.length() == jmqlLen) {
                return;
            }

            if (jmqlLen != 0) {
                int len = string.length() - jmqlLen;
                // This guard stops a shrunken file from producing a negative slice length. The
                // stored length is kept in that case.
                if (len <= 0) {
                    return;
                }
                jmqlLen = string.length();
                String slice = string.substring(string.length() - len);

                int rIndex = slice.lastIndexOf("R;");
                if (rIndex != -1) {
                    // A fixed 16-char window after "R;" is expected to hold two ";"-separated
                    // values. A shorter tail throws StringIndexOutOfBoundsException, which the
                    // outer catch handles, not the inner one.
                    String sliceJiaoMoQuLvR = slice.substring(rIndex + 2, rIndex + 18);
                    String[] split = sliceJiaoMoQuLvR.split(";");
                    String a1 = split[0].replace(",", "");
                    String a2 = split[1].replace(",", "");
                    try {
                        // Each reading r becomes 337.5 / r * 1000. Example: 7800 gives about
                        // 43.269, shown as 43.27. The field shows both values as "first/second".
                        // jmzjavg is computed but never shown.
                        Double a1Index = 337.5 / Double.valueOf(a1) * 1000;
                        Double a2Index = 337.5 / Double.valueOf(a2) * 1000;

                        Double jmzjavg = (a1Index + a2Index) / 2;

                        BigDecimal bigDecimaljmzjavg = new BigDecimal(a1Index);
                        BigDecimal setScalejmzjavg = bigDecimaljmzjavg.setScale(2, BigDecimal.ROUND_HALF_UP);
                        float jmzjavgvalue = setScalejmzjavg.floatValue();
                        BigDecimal bigDecimal1 = new BigDecimal(a2Index);
                        BigDecimal setScale = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP);
                        float formatJIAO_MO_QUVALUE = setScale.floatValue();
                        et_you_yan_jiao_mo_qu_lv.setText(jmzjavgvalue + "/" + formatJIAO_MO_QUVALUE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                int lIndex = slice.lastIndexOf("L;");
                if (lIndex != -1) {
                    String sliceJiaoMoQuLvL = slice.substring(lIndex + 2, lIndex + 18);
                    String[] splitL = sliceJiaoMoQuLvL.split(";");
                    String a1 = splitL[0].replace(",", "");
                    String a2 = splitL[1].replace(",", "");
                    try {
                        Double a1Index = 337.5 / Double.valueOf(a1) * 1000;
                        Double a2Index = 337.5 / Double.valueOf(a2) * 1000;

                        Double jmzjavg = (a1Index + a2Index) / 2;
                        BigDecimal bigDecimaljmzjavg = new BigDecimal(a1Index);
                        BigDecimal setScalejmzjavg = bigDecimaljmzjavg.setScale(2, BigDecimal.ROUND_HALF_UP);
                        float jmzjavgvalue = setScalejmzjavg.floatValue();
                        BigDecimal bigDecimal1 = new BigDecimal(a2Index);
                        BigDecimal setScale = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP);
                        float formatJIAO_MO_QUVALUE = setScale.floatValue();
                        et_zuo_yan_jiao_mo_qu_lv.setText(jmzjavgvalue + "/" + formatJIAO_MO_QUVALUE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Double a1Index = 337.5 / Double.valueOf(a1) * 1000;
                    Double a2Index = 337.5 / Double.valueOf(a2) * 1000;

                    Double jmzjavg = (a1Index + a2Index) / 2;
                    BigDecimal bigDecimaljmzjavg = new BigDecimal(a1Index);
                    BigDecimal setScalejmzjavg = bigDecimaljmzjavg.setScale(2, BigDecimal.ROUND_HALF_UP);
                    float jmzjavgvalue = setScalejmzjavg.floatValue();
                    BigDecimal bigDecimal1 = new BigDecimal(a2Index);
                    BigDecimal setScale = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP);
                    float formatJIAO_MO_QUVALUE = setScale.floatValue();
                    et_zuo_yan_jiao_mo_qu_lv.setText(jmzjavgvalue + "/" + formatJIAO_MO_QUVALUE);
                }
            } else {
                if (string.length() != 0) {
                    jmqlLen = string.length();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        }
    }

    /**
     * 前房深度
     *
     * @param fileT
     * @param startManage
     */
    public void smbIOMasterGet500QFSD(final SmbFile fileT, boolean startManage) {
        try {
            List<String> list = new ArrayList<>();
            list.clear();
            InputStreamReader isr = new InputStreamReader(fileT.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(isr);
            String line = null;
            int i = 0;
            while ((line = bufferedReader.readLine()) != null) {
                if (!"".equals(line)) {
                    list.add(i, line);
                    i++;
                }
            }
            isr.close();
            bufferedReader.close();
            String string = list.toString();


            if (string.length() == qfsdLen) {
                return;
            }

            if (qfsdLen != 0) {
                int len = string.length() - qfsdLen;
                qfsdLen = string.length();
                // Unlike the other readers, string itself is replaced by the new tail. Later
                // indexes therefore refer to the appended text only.
                string = string.substring(string.length() - len);

                int rIndex = string.lastIndexOf("R;");
                if (rIndex != -1) {
                    // A fixed 39-char window after "R;" is expected. Fields 1 to 5 of the split
                    // are read, and split[0] is skipped. A shorter tail, fewer fields, or a
                    // non-integer field throws into the outer catch, and the left eye is then not
                    // processed either.
                    String rZFront = string.substring(rIndex + 2, rIndex + 41);
                    String[] split = rZFront.split(";");
                    String j1 = split[1].replace(",", "").replace(" ", "");
                    String j2 = split[2].replace(",", "").replace(" ", "");
                    String j3 = split[3].replace(",", "").replace(" ", "");
                    String j4 = split[4].replace(",", "").replace(" ", "");
                    String j5 = split[5].replace(",", "").replace(" ", "");

                    List<Integer> alist = new ArrayList<>();
                    Integer intj1 = Integer.valueOf(j1);
                    Integer intj2 = Integer.valueOf(j2);
                    Integer intj3 = Integer.valueOf(j3);
                    Integer intj4 = Integer.valueOf(j4);
                    Integer intj5 = Integer.valueOf(j5);
                    //   跳过为0的测量值
                    if (intj1 != 0) {
                        alist.add(intj1);
                    }

                    if (intj2 != 0) {
                        alist.add(intj2);
                    }

                    if (intj3 != 0) {
                        alist.add(intj3);
                    }

                    if (intj4 != 0) {
                        alist.add(intj4);
                    }

                    if (intj5 != 0) {
                        alist.add(intj5);
                    }

                    int js = 0;
                    for (int j = 0; j < alist.size(); j++) {
                        js += alist.get(j);
                    }

                    // Mean of the non-zero readings divided by 100, rounded to two places.
                    // Example: 312 and 318 give 630 / 2 / 100 = 3.15. If all five readings are
                    // zero, the division yields NaN and BigDecimal throws into the outer catch.
                    BigDecimal bigDecimal1 = new BigDecimal((double) js / alist.size() / 100);
                    BigDecimal bigDecimal = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP);
                    DecimalFormat decimalFormat = new DecimalFormat("0.00#");
                    String yanzhouRString = decimalFormat.format(bigDecimal);


                    et_you_yan_qian_fang_shen_du.setText(yanzhouRString);
                }
                int lIndex = string.lastIndexOf("L;");
                if (lIndex != -1) {
                    String rZFront = string.substring(lIndex + 2, lIndex + 41);
                    String[] split = rZFront.split(";");
                    String j1 = split[1].replace(",", "").replace(" ", "");
                    String j2 = split[2].replace(",", "").replace(" ", "");
                    String j3 = split[3].replace(",", "").replace(" ", "");
                    String j4 = split[4].replace(",", "").replace(" ", "");
                    String j5 = split[5].replace(",", "").replace(" ", "");

                    List<Integer> alist = new ArrayList<>();
                    Integer intj1 = Integer.valueOf(j1);
                    Integer intj2 = Integer.valueOf(j2);
                    Integer intj3 = Integer.valueOf(j3);
                    Integer intj4 = Integer.valueOf(j4);
                    Integer intj5 = Integer.valueOf(j5);
                    //   跳过为0的测量值
                    if (intj1 != 0) {
                        alist.add(intj1);
                    }

                    if (intj2 != 0) {
                        alist.add(intj2);
                    }

                    if (intj3 != 0) {
                        alist.add(intj3);
                    }

                    if (intj4 != 0) {
                        alist.add(intj4);
                    }

                    if (intj5 != 0) {
                        alist.add(intj5);
                    }

                    int js = 0;
                    for (int j = 0; j < alist.size(); j++) {
                        js += alist.get(j);
                    }

                    BigDecimal bigDecimal1 = new BigDecimal((double) js / alist.size() / 100);
                    BigDecimal bigDecimal = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP);
                    DecimalFormat decimalFormat = new DecimalFormat("0.00#");
                    String yanzhouRString = decimalFormat.format(bigDecimal);

                    et_zuo_yan_qian_fang_shen_du.setText(yanzhouRString);
                }
            } else {
                if (string.length() != 0) {
                    qfsdLen = string.length();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        }

    }

    /**
     * 角膜直径
     *
     * @param fileT
     * @param startManage
     */
    public void smbIOMasterGet500JMZJ(final SmbFile fileT, boolean startManage) {
        try {
            List<String> list = new ArrayList<>();
            list.clear();
            InputStreamReader isr = new InputStreamReader(fileT.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(isr);
            String line = null;
            int i = 0;
            while ((line = bufferedReader.readLine()) != null) {
                if (!"".equals(line)) {
                    list.add(i, line);
                    i++;
                }
            }
            isr.close();
            bufferedReader.close();
            String string = list.toString();
            if (string.length() == jmzjLen) {
                return;
            }
            if (jmzjLen != 0) {
                int len = string.length() - jmzjLen;
                jmzjLen = string.length();
                String slice = string.substring(string.length() - len);


                int rIndex = slice.lastIndexOf("R;");
                if (rIndex != -1) {
                    // Only the 5 chars after "R;" are taken, and the first ";"-field is the value.
                    // Example: "118;" gives 118 / 10 = 11.8, rounded half-up to one decimal.
                    String a1 = slice.substring(rIndex + 2, rIndex + 7);
                    String[] splita1 = a1.split(";");
                    String ajmzj = splita1[0].replace(",", "").replace(" ", "");
                    Double a1Index = (Double.valueOf(ajmzj)) / 10;
                    BigDecimal bigDecimalajmzj = new BigDecimal(a1Index);
                    BigDecimal setScaleajmzj = bigDecimalajmzj.setScale(1, BigDecimal.ROUND_HALF_UP);
                    float jmzjavgvalue = setScaleajmzj.floatValue();
                    // The float is appended as text, so whole results display with one decimal,
                    // e.g. "12.0".
                    et_you_yan_jiao_mo_zhi_jing.setText(jmzjavgvalue + "");
                }

                int lIndex = slice.lastIndexOf("L;");
                if (lIndex != -1) {
                    String a2 = slice.substring(lIndex + 2, lIndex + 7);
                    String[] splita2 = a2.split(";");
                    String bjmzj = splita2[0].replace(",", "").replace(" ", "");
                    Double b1Index = Double.valueOf(bjmzj) / 10;
                    BigDecimal bigDecimalbjmzj = new BigDecimal(b1Index);
                    BigDecimal setScalebjmzj = bigDecimalbjmzj.setScale(1, BigDecimal.ROUND_HALF_UP);
                    float jmzjavgvalue = setScalebjmzj.floatValue();
                    et_zuo_yan_jiao_mo_zhi_jing.setText(jmzjavgvalue + "");
                }
            } else {
                if (string.length() != 0) {
                    jmzjLen = string.length();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        }
    }

    /**
     * Loads every row of the table Chinese from an Access file through the JDBC-ODBC bridge into a
     * list of column-name to text maps.
     */
    private void readFileACCESS(String fileName) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Connection conn = null;
        String dburl = "jdbc:odbc:driver={Microsoft Access Driver (*.mdb)}"
                + ";DBQ=" + fileName;
        Properties prop = new Properties();
        // The gb2312 charset is passed to the driver so that Chinese text columns decode
        // correctly. The user name and password are empty.
        prop.put("charSet", "gb2312");
        prop.put("user", "");
        prop.put("password", "");

        try {
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            conn = DriverManager.getConnection(dburl, prop); //创建数据库连接
            Statement stmt = conn.createStatement();//创建Statement
            String mysql = "select * from Chinese";
            ResultSet rs = stmt.executeQuery(mysql);//执行查询操作
            ResultSetMetaData rsmd = rs.getMetaData();
            while (rs.next()) {//循环取出记录
                Map<String, String> _record = new HashMap<String, String>();
                for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                    _record.put(rsmd.getColumnName(i), rs.getString(i));
                }
                list.add(_record);//将记录保存在list中
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The first call records the row count as the baseline. Later calls only log, using a
        // different tag for an unchanged count ("test2") and a changed count ("test3"). numberLast
        // is not updated after the first call.
        if (numberLast == 0) {
            for (int i = 0; i < list.size(); i++) {
                Log.e("test1", list.get(i).toString());//输出每一条记录
            }
            // An empty first result leaves numberLast at 0, so the next call is treated as the
            // first again.
            numberLast = list.size();
        } else if (numberLast == list.size()) {
            for (int i = 0; i < list.size(); i++) {
                Log.e("test2", list.get(i).toString());//输出每一条记录
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                Log.e("test3", list.get(i).toString());//输出每一条记录
            }
        }
    }//end readFileACCESS()


}
