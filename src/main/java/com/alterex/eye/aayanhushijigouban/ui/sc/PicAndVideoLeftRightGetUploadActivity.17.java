package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.TimeUtil;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import jcifs.smb.SmbFile;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PicAndVideoLeftRightGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private TextView et_you_yan_yan_zhou_chang_du;

    private EditText et_you_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_qulvk1;
    private EditText et_you_yan_qulvk2;
    private EditText et_you_yan_qulvavg;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_you_yan_qian_fang_shen_du;


    private TextView et_zuo_yan_yan_zhou_chang_du;


    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private EditText et_zuo_yan_qulvk1;
    private EditText et_zuo_yan_qulvk2;
    private EditText et_zuo_yan_qulvavg;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_qian_fang_shen_du;


    private List<String> list = new ArrayList<>();

    private int maxNum = 3;

    private String refractometerName;

    private TextView tv_yanbie;

    private String smbPathDetail = "/Export/";
    boolean isFirstIn = true;
    Handler handler = new Handler();

    ShowDialogUtil mShowDialogUtil;
    String mLastIP;

    private void getSmbFiles() {
        String path = "smb://" + mLastIP + smbPathDetail;
        // When the configured box IP contains "192.168" it replaces mLastIP as the host; otherwise
        // the last known IP is used.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            path = "smb://" + AppNetConfig.eyenurseBoxIp + smbPathDetail;
        }
        try {
            SmbFile smbfile = new SmbFile(path);
            KLog.d("smb", "beforeFileExists" + path);
            if (smbfile.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = smbfile.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> topconFiles = new ArrayList<>();
                List<SmbFile> elseDelteFiles = new ArrayList<>();
                for (SmbFile fileNames : files) {
                    if (fileNames.getName().contains(".xml")) {
                        topconFiles.add(fileNames);
                    } else {
                        elseDelteFiles.add(fileNames);
                    }
                }
                // Sorts by last-modified time ascending; comparing instead of returning the raw
                // long difference avoids overflow when cast to int.
                Collections.sort(topconFiles, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile o1, SmbFile o2) {
                        if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                            if ((o1.getLastModified() - o2.getLastModified()) > 0) {
                                return 1;
                            } else if ((o1.getLastModified() - o2.getLastModified()) < 0) {
                                return -1;
                            } else {
                                return 0;
                            }
                        } else {
                            return 0;
                        }

                    }
                });
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                // On the first poll every XML file already on the share is deleted unread, so only
                // files exported after the screen opened are ever loaded.
                if (isFirstIn) {
                    for (int i = 0; i < topconFiles.size(); i++) {
                        try {
                            topconFiles.get(i).delete();
                        } catch (Exception e) {

                        }

                    }
                    isFirstIn = false;
                } else {
                    //最新点
                    for (int i = 0; i < topconFiles.size(); i++) {
                        fileName = topconFiles.get(i).getName();
                        if (i == topconFiles.size() - 1) {
                            smbIOMasterGet(topconFiles.get(i));
                        } else {
                            try {
                                topconFiles.get(i).delete();
                            }catch (Exception e){

                            }

                        }
                    }


                }
                // Every non-XML entry in the export folder is deleted on every poll, including the
                // first.
                for (int i = 0; i < elseDelteFiles.size(); i++) {
                    try {
                        elseDelteFiles.get(i).delete();
                    }catch (Exception e){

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

    public void smbIOMasterGet(SmbFile smbFile) {
        String result = "";
        String line;
        InputStreamReader inNew;
        try {
            // newList is shared activity state, so it is cleared before each file to keep lines
            // from a previous read out of this result.
            newList.clear();
            // The export files are read as UTF-16 text; reading them with another charset would
            // garble the tag search.
            inNew = new InputStreamReader(smbFile.getInputStream(), "UTF-16");
            BufferedReader dataNew = new BufferedReader(inNew);
            int index = 0;
            while ((line = dataNew.readLine()) != null) {
                if (!"".equals(line)) {
                    // Blank lines are skipped; index always equals the list size, so each line is
                    // appended in order.
                    newList.add(index, line);
                    index++;
                }
            }
            inNew.close();
            dataNew.close();
            // The lines are joined through List.toString, which wraps them in brackets and
            // separates them with ", "; removing every comma also strips commas inside values, so
            // the tag search below sees one long string.
            result = newList.toString().replace(",", "");
            // Only a file whose joined text contains "IOLMaster" is parsed and deleted; any other
            // newest file is left on the share.
            if (result.contains("IOLMaster")) {
                String Od = getXmlStringByDoubleTags(result, "<Od>", "</Od>");
                String Os = getXmlStringByDoubleTags(result, "<Os>", "</Os>");
                parseXmlWithIOMaster(Od, 1);
                parseXmlWithIOMaster(Os, 2);
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                try {
                    smbFile.delete();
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


        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(PicAndVideoLeftRightGetUploadActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        }
    }

    //解析xml get数据
    private void parseXmlWithIOMaster(String xmlData, int LeftOrRight) {
        String newXmlData_Al = getXmlStringByDoubleTags(xmlData, "<Al>", "</Al>");
        String newXmlData_Acd = getXmlStringByDoubleTags(xmlData, "<Acd>", "</Acd>");
        String newXmlData_WhiteToWhite = getXmlStringByDoubleTags(xmlData, "<WhiteToWhite>", "</WhiteToWhite>");
        String newXmlData_Keratometry = getXmlStringByDoubleTags(xmlData, "<Keratometry>", "</Keratometry>");

        String xmlDataAl = getXmlStringByDoubleTags(newXmlData_Al, "<Value>", "</Value>");
        String XmlDataAcd = getXmlStringByDoubleTags(newXmlData_Acd, "<Value>", "</Value>");
        String XmlDataWhiteToWhite = getXmlStringByDoubleTags(newXmlData_WhiteToWhite, "<WtwDiameter>", "</WtwDiameter>");
        String XmlDataFlatK = getXmlStringByDoubleTags(newXmlData_Keratometry, "<FlatK>", "</FlatK>");
        String XmlDataSteepK = getXmlStringByDoubleTags(newXmlData_Keratometry, "<SteepK>", "</SteepK>");


        xmlDataAl = xmlDataAl.trim();
        XmlDataAcd = XmlDataAcd.trim();
        XmlDataWhiteToWhite = XmlDataWhiteToWhite.trim();
        XmlDataFlatK = XmlDataFlatK.trim();
        XmlDataSteepK = XmlDataSteepK.trim();

        Float AvgK = 0.0f;
        // Averaging happens only when both K values contain a decimal point; otherwise AvgK stays
        // 0.0 and the raw flat and steep strings are shown unchanged.
        if (XmlDataFlatK.contains(".") && XmlDataSteepK.contains(".")) {

            // Each K is rounded to two places before averaging, e.g. 43.456 and 44.123 become
            // 43.46 and 44.12, averaging to 43.79.
            XmlDataFlatK = new BigDecimal(XmlDataFlatK).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "";
            XmlDataSteepK = new BigDecimal(XmlDataSteepK).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "";

            Float avk = (Float.valueOf(XmlDataFlatK) + Float.valueOf(XmlDataSteepK)) / 2;
            // The average is rounded again to two places because the float division can leave more
            // digits, e.g. (43.46 + 44.12) / 2 = 43.79.
            AvgK = new BigDecimal(avk).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        }

        // Effectively final copies are needed because the reassigned locals cannot be captured by
        // the anonymous Runnable.
        String finalXmlDataAl = xmlDataAl;
        String finalXmlDataFlatK = XmlDataFlatK;
        String finalXmlDataSteepK = XmlDataSteepK;
        Float finalAvgK = AvgK;
        String finalXmlDataAcd = XmlDataAcd;
        String finalXmlDataWhiteToWhite = XmlDataWhiteToWhite;
        // 1 fills the right-eye fields from the Od block and 2 fills the left-eye fields from the
        // Os block; any other value changes nothing.
        if (LeftOrRight == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Float.valueOf throws NumberFormatException on an empty string, which happens
                    // when a tag was not found; this runs on the UI thread, outside the caller's
                    // try.
                    et_you_yan_yan_zhou_chang_du.setText(new BigDecimal(Float.valueOf(finalXmlDataAl)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "");
                    et_you_yan_qulvk1.setText(finalXmlDataFlatK);
                    et_you_yan_qulvk2.setText(finalXmlDataSteepK);
                    et_you_yan_qulvavg.setText(String.valueOf(finalAvgK));
                    et_you_yan_jiao_mo_zhi_jing.setText(new BigDecimal(Float.valueOf(finalXmlDataWhiteToWhite)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "");
                    et_you_yan_qian_fang_shen_du.setText(new BigDecimal(Float.valueOf(finalXmlDataAcd)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()+"");
                }
            });

        } else if (LeftOrRight == 2) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_zuo_yan_yan_zhou_chang_du.setText(new BigDecimal(Float.valueOf(finalXmlDataAl)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "");
                    et_zuo_yan_qulvk1.setText(finalXmlDataFlatK);
                    et_zuo_yan_qulvk2.setText(finalXmlDataSteepK);
                    et_zuo_yan_qulvavg.setText(String.valueOf(finalAvgK));
                    et_zuo_yan_jiao_mo_zhi_jing.setText(new BigDecimal(Float.valueOf(finalXmlDataWhiteToWhite)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "");
                    et_zuo_yan_qian_fang_shen_du.setText(new BigDecimal(Float.valueOf(finalXmlDataAcd)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()+"");
                }
            });

        }
    }

    private String getXmlStringByDoubleTags(String XmlString, String tagStart, String tagEnd) {
        String result = "";
        try {
            // Both ends use the last occurrence of each tag, so with repeated tags the text
            // between the final start tag and the final end tag is taken; if either tag is missing
            // or the end comes before the start, substring throws and the empty string is
            // returned.
            result = XmlString.substring(XmlString.lastIndexOf(tagStart) + tagStart.length(), XmlString.lastIndexOf(tagEnd));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    public void parseXMLWithNdk(String xmlData, int LeftOrRight) throws Exception {
        String sphere = "";
        String cylinder = "";
        String axis = "";

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        writeToSP(xmlPullParser.toString(), "parseXMLWithNdk");

        EApplication.getInstance().buglyReportExtra("parseXMLWithNdk", xmlPullParser.toString());
        // Values are collected from START_TAG events and only pushed to the UI when the closing
        // data tag is reached, so fields after that tag in the same document are not shown for
        // this eye.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("Sphere".equals(nodeName)) {
                        // nextText advances the parser to the matching end tag, so the following
                        // next() continues after this element.
                        sphere = xmlPullParser.nextText();
                    } else if ("Cylinder".equals(nodeName)) {
                        cylinder = xmlPullParser.nextText();
                    } else if ("Axis".equals(nodeName)) {
                        axis = xmlPullParser.nextText();
                    }

                    break;
                case XmlPullParser.END_TAG:
                    // LeftOrRight 1 fills the right-eye fields; any other value fills the left-eye
                    // fields.
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", sphere);
                        if (LeftOrRight == 1) {
                            if (!sphere.equals("") && !cylinder.equals("") && !axis.equals("")) {

                            }
                            String finalSphere = sphere;
                            String finalCylinder = cylinder;
                            String finalAxis = axis;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_you_yan_yan_zhou_chang_du.setText(finalSphere);
                                    et_you_yan_jiao_mo_qu_lv.setText(finalCylinder);
                                    et_you_yan_jiao_mo_zhi_jing.setText(finalAxis);
                                }
                            });


                        } else {
                            String finalSphere1 = sphere;
                            String finalCylinder1 = cylinder;
                            String finalAxis1 = axis;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_zuo_yan_yan_zhou_chang_du.setText(finalSphere1);
                                    et_zuo_yan_jiao_mo_qu_lv.setText(finalCylinder1);
                                    et_zuo_yan_jiao_mo_zhi_jing.setText(finalAxis1);
                                }
                            });
                        }

                    }
                    break;
            }


            eventType = xmlPullParser.next();
        }

    }

    public void parseXMLWithPull(String xmlData, int LeftOrRight) throws Exception {
        String sphere = "";
        String cylinder = "";
        String axis = "";

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("nsREFSphere".equals(nodeName)) {
                        sphere = xmlPullParser.nextText();
                    } else if ("nsREFCylinder".equals(nodeName)) {
                        cylinder = xmlPullParser.nextText();
                    } else if ("nsREFAxis".equals(nodeName)) {
                        axis = xmlPullParser.nextText();
                    }

                    break;
                case XmlPullParser.END_TAG:
                    // Same flow as parseXMLWithNdk but keyed on the nsREF-prefixed tag names.
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", sphere);

                        if (LeftOrRight == 1) {
                            String finalSphere = sphere;
                            String finalCylinder = cylinder;
                            String finalAxis = axis;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_you_yan_yan_zhou_chang_du.setText(finalSphere);
                                    et_you_yan_jiao_mo_qu_lv.setText(finalCylinder);
                                    et_you_yan_jiao_mo_zhi_jing.setText(finalAxis);
                                }
                            });


                        } else {
                            String finalSphere1 = sphere;
                            String finalCylinder1 = cylinder;
                            String finalAxis1 = axis;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_zuo_yan_yan_zhou_chang_du.setText(finalSphere1);
                                    et_zuo_yan_jiao_mo_qu_lv.setText(finalCylinder1);
                                    et_zuo_yan_jiao_mo_zhi_jing.setText(finalAxis1);
                                }
                            });
                        }

                    }
                    break;
            }


            eventType = xmlPullParser.next();
        }

    }

    public static String dateToStamp() {
        return System.currentTimeMillis() + "";
    }

    public static File compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Quality starts at 100 and drops by 10 while the JPEG exceeds 500 KB (integer KB, so up
        // to 500 KB plus 1023 bytes passes); at quality 0 a still-too-large image would make
        // options negative.
        while (baos.toByteArray().length / 1024 > 500) {  //循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            int length = baos.toByteArray().length;
        }

        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String filename = format.format(date);

        // The JPEG bytes are saved under a .png name; files made within the same second share a
        // timestamp name and overwrite each other.
        File file = new File(Environment.getExternalStorageDirectory(), filename + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    private String zhuanHuan(String str) {
        try {
            BigDecimal bigDecimal = new BigDecimal(str);
            BigDecimal b = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);//结果已经四舍五入了
            // Positive values get a leading "+", e.g. "1.255" becomes "+1.26", while zero and
            // negatives keep their own sign, e.g. "-0.5" becomes "-0.50".
            if (bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() > 0) {
                return "+" + b.toString();
            } else {
                return "" + b.toString();
            }
        } catch (Exception e) {
            mShowDialogUtil.showErrorMsg(this, "数据错误：" + e.getMessage());
        }
        return str;
    }

    private List newList = new ArrayList<>();
    private String fileName = "";
    private List<String> listStrR = new ArrayList<>();
    private List<String> listStrL = new ArrayList<>();
    private Long lastModified = 0l;

    private void findMaster500NewFileTest() {
        String date = TimeUtil.transferLongToDate("yyyy-MM-dd", System.currentTimeMillis());
        String path = "smb://" + mLastIP + "/share/" + date + "/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            path = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE + date + "/";
        }
        // Polling pauses while the selected eye already holds maxNum (3) readings; the runnable is
        // rescheduled every 5 seconds instead of listing files.
        if ("1".equals(tv_yanbie.getTag().toString())) {
            if (listStrR.size() >= maxNum) {
                handler.postDelayed(master500IOLRunnable, 5000);
                return;
            }
        } else if ("2".equals(tv_yanbie.getTag().toString())) {
            if (listStrL.size() >= maxNum) {
                handler.postDelayed(master500IOLRunnable, 5000);
                return;
            }
        }
        try {
            ArrayList listFile = new ArrayList();
            getFilesAVI(listFile, path);
            // The first poll only records the file count as a baseline, so files present before
            // the screen opened are never loaded.
            if (isFirstIn) {
                isFirstIn = false;
                lastModified = (long) listFile.size();
                handler.postDelayed(master500IOLRunnable, 5000);
                return;
            }
            // lastModified holds a file count, not a time; a new file is detected only when the
            // count of files in today's folder changes, so a replaced file with the same count is
            // missed.
            if (lastModified == listFile.size()) {
                handler.postDelayed(master500IOLRunnable, 5000);
                return;
            }
            lastModified = (long) listFile.size();
            Collections.sort(listFile, new Comparator<SmbFile>() {
                @Override
                public int compare(SmbFile o1, SmbFile o2) {
                    if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                        if ((o1.getLastModified() - o2.getLastModified()) > 0) {
                            return 1;
                        } else if ((o1.getLastModified() - o2.getLastModified()) < 0) {
                            return -1;
                        } else {
                            return 0;
                        }
                    } else {
                        return 0;
                    }

                }
            });
            //最新点
            for (int i = 0; i < listFile.size(); i++) {
                fileName = ((SmbFile) listFile.get(i)).getName();

                if (i == listFile.size() - 1) { //最新点
                    Log.e("brady", "files = " + ((SmbFile) listFile.get(i)).getPath());
                    smbmaster500refliteGet((SmbFile) listFile.get(i), null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    Runnable master500IOLRunnable;

}
