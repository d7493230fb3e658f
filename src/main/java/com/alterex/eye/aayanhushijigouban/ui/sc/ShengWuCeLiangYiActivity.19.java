package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import jcifs.smb.SmbFile;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * @Description: 生物测量仪，检测信息通过SMB共享目录读取
 */
public class ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private EditText et_you_yan_qian_fang_shen_du;
    private EditText et_you_yan_yan_zhou_chang_du;
    private EditText et_you_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_jiao_mo_zhi_jing;

    private EditText et_zuo_yan_qian_fang_shen_du;
    private EditText et_zuo_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;

    private String refractometerName;//验光仪名字

    private String smbPathDetail = "/Export/";

    /**
     * smb设备第一次进入是要 把共享目录的xml文件全部删除
     */
    boolean isFirstIn = true;

    private List newList = new ArrayList<>();
    private String fileName = "";
    private List<String> list = new ArrayList<>();
    private int jmzjLen = 0;//记录读取JMZJ时前一个读取到的文件的长度（jmzj信息）
    private String mLastIP; //保存上一次连上的设备Ip
    private int numberLast;

    private ShowDialogUtil mShowDialogUtil;

    /**
     * Polls a text export and updates only the corneal diameter fields; the previous text length
     * in jmzjLen is the only state kept between calls, and the isToast flag is never read.
     */
    public void smbIOMasterGet500JMZJ(SmbFile file , boolean isToast){
        try {
            List<String> newList = new ArrayList<>();
            newList.clear();

            InputStreamReader inputStreamReader = new InputStreamReader((file.getInputStream()));
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            String tempString ;
            int line = 0;
            while ((tempString = bufferedReader.readLine()) != null)
            {
                if (!"".equals(tempString))
                {
                    newList.add(line, tempString);
                    line++;
                }
            }
            inputStreamReader.close();
            bufferedReader.close();

            String s = newList.toString();
            // An unchanged length counts as "no new data", so an edit that keeps the same length
            // is never noticed.
            if (s.length() == jmzjLen) return;//什么也不做，等读取检测是否变化

            // The first non-empty read only records a baseline length and fills nothing, so values
            // already in the file when polling starts are ignored.
            if (jmzjLen != 0) {
                // Only the characters added since the last read are examined, assuming the file
                // only grows at the end; if it shrinks, offLen is negative and substring throws.
                int offLen = s.length() -jmzjLen;
                jmzjLen = s.length();
                s = s.substring(s.length() -offLen);

                // The last "R;" in the new text wins, so only the newest right-eye reading is
                // shown.
                int indexR = s.lastIndexOf("R;");
                if (indexR != -1) {
                    // Takes at most five characters after the marker and keeps what comes before
                    // the next ';', dropping commas and spaces; the slice throws if fewer than
                    // five characters follow the marker.
                    String nearR = s.substring(indexR +2,indexR +7).split(";")[0].replace(",", "").replace(" ", "");
                    // The device value is read in tenths, so "115" becomes 11.5 after dividing by
                    // 10 and rounding to one decimal.
                    double v3 = Double.valueOf(nearR )/10;
                    et_you_yan_jiao_mo_zhi_jing.setText(new BigDecimal(v3).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "");
                }

                int indexL = s.lastIndexOf("L;");
                if (indexL != -1) {
                    String nearL = s.substring(indexL +2,indexL +7).split(";")[0].replace(",", "").replace(" ", "");
                    double v3 = Double.valueOf(nearL)/10;
                    et_zuo_yan_jiao_mo_zhi_jing.setText(new BigDecimal(v3).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "");
                }

            } else {
                if (s.length() == 0) return;
                jmzjLen = s.length();
            }

        }catch (final Exception e){
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, e.getMessage()+",当前选择的验光仪是："+refractometerName);
                }
            });
        }
    }

    /**
     * 读取Access数据库
     */
    private void readFileACCESS(String path){
        // The rows read from table "Chinese" are only logged; numberLast is set on the first
        // non-empty read so later reads can be compared with it by row count.
        List<Map<String, String>> listMap1 = new ArrayList<>();
        Properties prop = new Properties();
        prop.put("charSet","gb2312");
        prop.put("user","");//用户名
        prop.put("password","");//密码
        String dbURL = "jdbc:odbc:driver={Microsoft Access Driver (*.mdb)};DBQ=" + path;
        try {
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            Connection conn = DriverManager.getConnection(dbURL, prop);
            Statement stmt = conn.createStatement();
            String sql = "select * from Chinese";
            ResultSet rs = stmt.executeQuery(sql);
            ResultSetMetaData metaData = rs.getMetaData();
            while (rs.next()) {
                int iIndex = 1;
                Map<String, String> listMap = new HashMap<>();
                while (iIndex <= metaData.getColumnCount()) {
                    String key = metaData.getColumnName(iIndex);
                    String value = rs.getString(iIndex);
                    listMap.put(key, value);
                    iIndex = iIndex + 1;
                }
                listMap1.add(listMap);
            }
        } catch (Exception e) {
            // On a driver or query failure the list stays empty and execution falls through to the
            // logging below.
            e.printStackTrace();
        }

        if (numberLast == 0) {
            for (int i =0;i<listMap1.size();i++) {
                Log.e("test1" , listMap1.get(i).toString());
            }
            numberLast = listMap1.size();
        } else  if (numberLast == listMap1.size()) {
            for (int i =0;i<listMap1.size();i++) {
                Log.e("test2" , listMap1.get(i).toString());
            }
        } else {
            for (int i =0;i<listMap1.size();i++) {
                Log.e("test3" , listMap1.get(i).toString());
            }
        }
    }

    /**
     * smb获取 测量文件
     */
    private  void getSmbFiles() {
        // The box IP overrides the last device IP whenever it contains "192.168".
        String smbpath = "smb://"+mLastIP+smbPathDetail;
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            smbpath = "smb://"+AppNetConfig.eyenurseBoxIp+smbPathDetail;
        }
        try {
            SmbFile file = new SmbFile(smbpath);
            KLog.d("smb","beforeFileExists"+smbpath);
            if (file.exists()) {
                KLog.d("smb","FileExists");
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> topconFiles = new ArrayList<>();
                List<SmbFile> otherFiles = new ArrayList<>();
                // Any name containing ".xml" is treated as a measurement file; everything else in
                // the folder gets deleted below.
                for (SmbFile f : files) {
                    if (f.getName().contains(".xml")) {
                        topconFiles.add(f);
                    } else {
                        otherFiles.add(f);
                    }
                }

                // Sorted oldest to newest by modification time, so the last entry is the newest
                // export.
                Collections.sort(topconFiles, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile f1, SmbFile f2) {
                        if (f1 instanceof SmbFile && f2 instanceof SmbFile) {
                            long diff = f1.getLastModified() - f2.getLastModified();
                            if (diff > 0) {
                                return 1;
                            } else if (diff < 0) {
                                return -1;
                            }
                        }
                        return 0;

                    }
                });
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                // The first poll deletes every XML file, so exports made before this screen opened
                // are never loaded.
                if (isFirstIn) {
                    //删除所有的xml文档
                    for (int i = 0; i < topconFiles.size(); i++) {
                        // Delete failures are ignored so that one locked file does not stop the
                        // rest of the cleanup.
                        try {
                            topconFiles.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                    isFirstIn = false;
                } else {
                    //只读取最新的文档，其余删除
                    for (int i = 0; i < topconFiles.size(); i++) {
                        fileName = topconFiles.get(i).getName();
                        if (i == topconFiles.size() - 1) {
                            smbIOMasterGet(topconFiles.get(i));
                        } else {
                            try {
                                topconFiles.get(i).delete();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                //删除所有非xml文件
                for (int i = 0; i < otherFiles.size(); i++) {
                    try {
                        otherFiles.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
            runOnUiThread(new Runnable() {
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
     * Reads an export as UTF-16 and fills both eyes when it contains "IOLMaster"; otherwise the
     * file is left in place untouched.
     */
    public void smbIOMasterGet(SmbFile file) {
        try {
            this.newList.clear();
            InputStreamReader inputStreamReader = new InputStreamReader((file.getInputStream()),"UTF-16");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            String tempString ;
            int line = 0;
            while ((tempString = bufferedReader.readLine()) != null)
            {
                if (!"".equals(tempString))
                {
                    newList.add(line, tempString);
                    line++;
                }
            }
            inputStreamReader.close();
            bufferedReader.close();


            // Lines are joined through List.toString, and every comma is stripped, so a decimal
            // comma inside a value is lost too.
            String s = newList.toString().replace(",", "");

            if (s.contains("IOLMaster")) {

                // The text between the last <Od> and the last </Od> holds the right eye (1); <Os>
                // holds the left eye (2).
                final String right =   getXmlStringByDoubleTags(s,"<Od>","</Od>");
                final String left =   getXmlStringByDoubleTags(s,"<Os>","</Os>");
                parseXmlWithIOMaster(right,1);
                parseXmlWithIOMaster(left,2);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                // The file is deleted only after both eyes are filled and the sound has played, so
                // it is not read again on the next poll.
                try {
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.i("smb", "smb file 删除失败");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this, e.getMessage()+",当前选择的验光仪是："+refractometerName);
                }
            });
        }
    }

    /**
     * eye 1 fills the right-eye fields and eye 2 fills the left-eye fields; any other value
     * changes nothing.
     */
    private void parseXmlWithIOMaster(String finalString,int eye) {

        //轴长
        String alString = getXmlStringByDoubleTags(finalString, "<Al>", "</Al>");
        // A tag that is missing gives an empty string, which later leaves the matching field
        // blank.
        String axial = getXmlStringByDoubleTags(alString, "<Value>","</Value>").trim();

        //前房深度
        String acdString = getXmlStringByDoubleTags(finalString, "<Acd>", "</Acd>");
        String anteriorChamberDepth = getXmlStringByDoubleTags(acdString, "<Value>","</Value>").trim();


        //角膜直径
        String wtwString = getXmlStringByDoubleTags(finalString, "<WhiteToWhite>", "</WhiteToWhite>");
        String cornealDiameter = getXmlStringByDoubleTags(wtwString, "<WtwDiameter>","</WtwDiameter>").trim();

        //角膜曲率 Km
        String kmString = getXmlStringByDoubleTags(finalString, "<Keratometry>", "</Keratometry>");
        String flatK = getXmlStringByDoubleTags( kmString, "<FlatK>", "</FlatK>").trim();
        String steepK = getXmlStringByDoubleTags( kmString, "<SteepK>", "</SteepK>").trim();

        // Rounding to two places only happens when both K values contain a decimal point;
        // otherwise the raw text is shown, for example "/" when both are missing.
        if(flatK.contains(".") && steepK.contains("."))
        {
            flatK = new BigDecimal(flatK).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue() + "" ;
            steepK = new BigDecimal(steepK).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue() + "";
        }

        if (eye == 1) {
            final String finalvValueR =  flatK  + "/"  + steepK;//km
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Float.valueOf runs on the UI thread, so a value that is not a number throws
                    // there, outside the try block of the caller.
                    et_you_yan_yan_zhou_chang_du.setText(TextUtils.isEmpty(axial) ? "" : new BigDecimal( Float.valueOf(axial)).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue()+"");
                    et_you_yan_jiao_mo_qu_lv.setText(finalvValueR);
                    et_you_yan_jiao_mo_zhi_jing.setText(TextUtils.isEmpty(cornealDiameter) ? "" : new BigDecimal( Float.valueOf(cornealDiameter)).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue()+"");
                    et_you_yan_qian_fang_shen_du.setText(!TextUtils.isEmpty(anteriorChamberDepth) ? new BigDecimal( Float.valueOf(anteriorChamberDepth)).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue()+"" : "");
                }
            });
        }else if (eye == 2) {

            final String finalvValueL =  flatK  + "/"  + steepK;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_zuo_yan_yan_zhou_chang_du.setText(TextUtils.isEmpty(axial) ? "" :  new BigDecimal( Float.valueOf(axial)).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue()+"");

                    et_zuo_yan_jiao_mo_qu_lv.setText(finalvValueL);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(TextUtils.isEmpty(cornealDiameter) ? "" : new BigDecimal(Float.valueOf(cornealDiameter)).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue()+"");

                    et_zuo_yan_qian_fang_shen_du.setText(!TextUtils.isEmpty(anteriorChamberDepth) ? new BigDecimal( Float.valueOf(anteriorChamberDepth)).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue()+"" : "");
                }
            });
        }
    }

    /**
     * Uses the last occurrence of each tag, so with repeated blocks the inner text spans from the
     * last opening tag to the last closing tag; if the closing tag comes first, substring throws
     * and "" is returned.
     */
    private String getXmlStringByDoubleTags(String finalString, String T1, String T2) {
        if (finalString.contains(T1)&& finalString.contains(T2)) {
            try {
                return finalString.substring(finalString.lastIndexOf(T1)+T1.length(), finalString.lastIndexOf(T2));
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }


    /**
     * Field values are set only when a </data> end tag is reached, using the Sphere, Cylinder and
     * Axis text read before it; eye 1 means the right eye, and any other value means the left eye.
     */
    public void parseXMLWithNdk(String xmlData,int eye) throws Exception {
        int type;
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        type = xmlPullParser.getEventType();
        String nodeName = "";
        //球镜
        String sphere = "" ;
        //柱镜
        String cylinder = "";
        //轴位
        String axis = "";
        // Logs and reports the parser object's toString, not the XML text it was given.
        writeToSP(xmlPullParser.toString(),"parseXMLWithNdk");
        EApplication.getInstance().buglyReportExtra("parseXMLWithNdk", xmlPullParser.toString());

        while (type != XmlPullParser.END_DOCUMENT) {
            nodeName = xmlPullParser.getName();
            switch (type) {
                case  XmlPullParser.START_TAG:
                    if("Sphere".equals(nodeName)) {

                        sphere = xmlPullParser.nextText();
                    }
                    if("Cylinder".equals(nodeName)) {
                        cylinder = xmlPullParser.nextText();
                    }
                    if("Axis".equals(nodeName)) {
                        axis = xmlPullParser.nextText();
                    }
                    break;
                case  XmlPullParser.END_TAG:
                    // This branch has no break, so it falls through to default, which does
                    // nothing.
                    if("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据" , sphere );
                        if (eye == 1) {
                            if (!sphere.equals("")&&!cylinder.equals("") ) {
                                if (!axis.equals("")) {

                                }
                            }
                            final String finalName = sphere  ;
                            final String finalVersion = cylinder;
                            final String finalZhouEye = axis;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_you_yan_yan_zhou_chang_du.setText(finalName);
                                    et_you_yan_jiao_mo_qu_lv.setText(finalVersion);
                                    et_you_yan_jiao_mo_zhi_jing.setText(finalZhouEye);

                                }
                            });
                        } else {
                            final String finalName = sphere ;
                            final String finalVersion = cylinder ;
                            final String finalZhouEye = axis ;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_zuo_yan_yan_zhou_chang_du.setText(finalName);
                                    et_zuo_yan_jiao_mo_qu_lv.setText(finalVersion);
                                    et_zuo_yan_jiao_mo_zhi_jing.setText(finalZhouEye);
                                }

                            });
                        }
                    }

                default: break;
            }
            type = xmlPullParser.next();
        }
    }


    /**
     * Same flow as parseXMLWithNdk, but it reads the nsREF-prefixed tag names.
     */
    public void parseXMLWithPull(String xmlData,int eye) throws Exception{
        int type;
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        type = xmlPullParser.getEventType();
        String nodeName = "";
        //球镜
        String sphere = "" ;
        //柱镜
        String cylinder = "";
        //轴位
        String axis = "";
        while (type != XmlPullParser.END_DOCUMENT) {
            nodeName = xmlPullParser.getName();
            switch (type) {
                case  XmlPullParser.START_TAG:
                    if("nsREFSphere".equals(nodeName)) {

                        sphere = xmlPullParser.nextText();
                    }
                    if("nsREFCylinder".equals(nodeName)) {
                        cylinder = xmlPullParser.nextText();
                    }
                    if("nsREFAxis".equals(nodeName)) {
                        axis = xmlPullParser.nextText();
                    }
                    break;
                case  XmlPullParser.END_TAG:
                    if("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据" , sphere );
                        if (eye == 1) {
                            final String finalName = sphere  ;
                            final String finalVersion = cylinder;
                            final String finalZhouEye = axis;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_you_yan_yan_zhou_chang_du.setText(finalName);
                                    et_you_yan_jiao_mo_qu_lv.setText(finalVersion);
                                    et_you_yan_jiao_mo_zhi_jing.setText(finalZhouEye);
                                }
                            });
                        } else {
                            final String finalName = sphere ;
                            final String finalVersion = cylinder ;
                            final String finalZhouEye = axis ;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_zuo_yan_yan_zhou_chang_du.setText(finalName);
                                    et_zuo_yan_jiao_mo_qu_lv.setText(finalVersion);
                                    et_zuo_yan_jiao_mo_zhi_jing.setText(finalZhouEye);
                                }

                            });
                        }
                    }

                default: break;
            }
            type = xmlPullParser.next();
        }
    }


    /**
     * 当前时间戳的字符串形式
     */
    public static String dateToStamp() {
        return System.currentTimeMillis()+"";
    }


}
