package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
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
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.PdfUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.socks.library.KLog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PdfGetUploadActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener{

    private TextView et_you_yan_yan_zhou_chang_du;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_you_yan_jiao_mo_qu_lv;

    private TextView et_zuo_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_qulvk1;
    private EditText et_you_yan_qulvk2;
    private EditText et_you_yan_qulvavg;
    private EditText et_zuo_yan_qulvk1;
    private EditText et_zuo_yan_qulvk2;
    private EditText et_zuo_yan_qulvavg;
    private EditText et_zuo_yan_qian_fang_shen_du;
    private EditText et_you_yan_qian_fang_shen_du;
    private String mLastIP;
    private String refractometerName;
    private List<String> list = new ArrayList<>();
    private int maxNum = 3;


    private String smbPathDetail = "/Export/";

    boolean isFirstIn = true;

    Handler handler = new Handler();

    private List<String> listStr = new ArrayList<>();
    Runnable master500IOLRunnable;
    private ShowDialogUtil mShowDialogUtil;


    private void getSmbFiles() {
        String smb = "smb://" + mLastIP + smbPathDetail;
        // A configured box address on a 192.168 network takes precedence over the last remembered
        // IP.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            smb = "smb://" + AppNetConfig.eyenurseBoxIp + smbPathDetail;
        }
        try {
            SmbFile smbFile = new SmbFile(smb);//定义到共享文件夹里面
            KLog.d("smb", "beforeFileExists" + smb);
            if (smbFile.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = smbFile.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);

                final List<SmbFile> topconFiles = new ArrayList<>();
                final List<SmbFile> deleteFiles = new ArrayList<>();
                for (SmbFile f : files) {
                    if (f.getName().contains(".xml")) {
                        topconFiles.add(f);
                    } else {
                        deleteFiles.add(f);
                    }
                }
                // Orders by last-modified time, ascending. Comparing with the sign of the
                // difference, not by casting it to int, keeps large millisecond gaps from
                // overflowing.
                Collections.sort(topconFiles, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile o1, SmbFile o2) {
                        if (o1 instanceof SmbFile && o2 instanceof SmbFile) {
                            if (o1.getLastModified() - o2.getLastModified() > 0) {
                                return 1;
                            } else if (o1.getLastModified() - o2.getLastModified() < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                // On the first poll every .xml file already on the share is deleted without being
                // read, so only exports written after this screen starts get imported.
                if (isFirstIn) {
                    for (int i = 0; i < topconFiles.size(); i++) {
                        try {
                            topconFiles.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                    isFirstIn = false;
                } else {
                    // The list is sorted oldest first, so only the newest export is parsed and
                    // every older .xml is deleted. fileName ends up holding the newest file's
                    // name.
                    for (int i = 0; i < topconFiles.size(); i++) {
                        fileName=topconFiles.get(i).getName();
                        if(i==topconFiles.size()-1){
                            smbIOMasterGet(topconFiles.get(i));
                        }else{
                            try {
                                topconFiles.get(i).delete();
                            } catch (Exception e) {
                            }
                        }


                    }
                }
                // Anything on the export share that is not an .xml file is deleted on every pass,
                // including the first.
                for (int i = 0; i < deleteFiles.size(); i++) {
                    try {
                        deleteFiles.get(i).delete();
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

    /*
     * 获取smb ioMaster数据
     * */
    private List newList = new ArrayList<>();
    private String fileName="";
    public void smbIOMasterGet(SmbFile file) {
        try {
            newList.clear();
            // The export is read as UTF-16. Any other encoding decodes to text that will not
            // contain the marker checked below, and the file is then left in place.
            InputStreamReader inStr = new InputStreamReader(file.getInputStream(),"UTF-16");
            BufferedReader br = new BufferedReader(inStr);
            String linestr;
            int i = 0;
            while ((linestr = br.readLine()) != null) {
                if (!"".equals(linestr)) {
                    // Blank lines are skipped, so the list holds only non-empty lines, in order.
                    newList.add(i, linestr);
                    i++;
                }
            }
            inStr.close();
            br.close();
            // Joins the lines into one string via List.toString() and strips the commas it
            // inserts. This also strips any commas inside the data itself.
            String newListStr=newList.toString().replace(",", "");
            if(newListStr.contains("IOLMaster")) {
                String xmlOD=getXmlStringByDoubleTags(newListStr,"<Od>","</Od>");
                String xmlOS=getXmlStringByDoubleTags(newListStr,"<Os>","</Os>");
                // A flag of 1 fills the right-eye fields from the Od block, and a flag of 2 fills
                // the left-eye fields from the Os block.
                parseXmlWithIOMaster(xmlOD, 1);
                parseXmlWithIOMaster(xmlOS, 2);
            }else{
                return;
            }
            // Only reached when the marker was found. The sound plays even if a value failed to
            // parse on the UI thread, and the file is deleted only after parsing.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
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
        } catch (Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any read or parse failure is shown together with the name of the
                    // refractometer currently selected.
                    mShowDialogUtil.showErrorMsg(PdfGetUploadActivity.this, e.getMessage() + ",当前选择的验光仪是："+refractometerName);
                }
            });
        }
    }
    private void parseXmlWithIOMaster(String osOrOd, int flag) {
        //轴长
        String xmlAl = getXmlStringByDoubleTags(osOrOd, "<Al>", "</Al>");//Axial Length
        String al = getXmlStringByDoubleTags(xmlAl, "<Value>", "</Value>").trim();
        //前房深度
        String xmlAcd = getXmlStringByDoubleTags(osOrOd, "<Acd>", "</Acd>");
        String acd = getXmlStringByDoubleTags(xmlAcd, "<Value>", "</Value>").trim();
        //直径
        String xmlWhiteToWhite = getXmlStringByDoubleTags(osOrOd, "<WhiteToWhite>", "</WhiteToWhite>");
        String whiteToWhite = getXmlStringByDoubleTags(xmlWhiteToWhite, "<WtwDiameter>", "</WtwDiameter>").trim();

        //曲率
        String xmlKeratometry = getXmlStringByDoubleTags(osOrOd, "<Keratometry>", "</Keratometry>");

        String flatK = getXmlStringByDoubleTags(xmlKeratometry, "<FlatK>", "</FlatK>").trim();
        String steepK = getXmlStringByDoubleTags(xmlKeratometry, "<SteepK>", "</SteepK>").trim();


        Float ker = 0.f;
        // K values are rounded and averaged only when both contain a decimal point. Otherwise the
        // raw strings are shown and the average stays 0.0. For example, 43.125 rounds to 43.13,
        // 44.004 rounds to 44.0, and the average is (43.13 + 44.0) / 2 = 43.565, which rounds to
        // 43.57. Because the average is converted through float, it can round differently at an
        // exact .xx5.
        if (flatK.contains(".") && steepK.contains(".")) {
            flatK = "" + new BigDecimal(flatK).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            steepK = "" + new BigDecimal(steepK).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            Float flatK1 = Float.valueOf(flatK);
            Float steepK1 = Float.valueOf(steepK);
            ker = (flatK1 + steepK1) / 2.f;
            ker = new BigDecimal(ker).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        }
        if(flag==1){
            String finalFlatK = flatK;
            String finalSteepK = steepK;
            Float finalKer = ker;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The values are captured here but parsed on the UI thread. If al,
                    // whiteToWhite or acd is "", Float.valueOf throws inside this Runnable, not in
                    // the surrounding try.
                    et_you_yan_yan_zhou_chang_du.setText(""+new // 轴长
                            BigDecimal(Float.valueOf(al)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
                    et_you_yan_qulvk1.setText(finalFlatK);

                    et_you_yan_qulvk2.setText(finalSteepK);
                    et_you_yan_qulvavg.setText(""+String.valueOf(finalKer));

                    et_you_yan_jiao_mo_zhi_jing.setText(""+new   //直径
                            BigDecimal(Float.valueOf(whiteToWhite)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());

                    et_you_yan_qian_fang_shen_du.setText("" + new   //前房
                            BigDecimal(Float.valueOf(acd)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
                }
            });
        }else if(flag==2){
            String finalFlatK1 = flatK;
            String finalSteepK1 = steepK;
            Float finalKer1 = ker;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_zuo_yan_yan_zhou_chang_du.setText(""+new // 轴长
                            BigDecimal(Float.valueOf(al)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
                    et_zuo_yan_qulvk1.setText(finalFlatK1);

                    et_zuo_yan_qulvk2.setText(finalSteepK1);
                    et_zuo_yan_qulvavg.setText(""+String.valueOf(finalKer1));

                    et_zuo_yan_jiao_mo_zhi_jing.setText(""+new   //直径
                            BigDecimal(Float.valueOf(whiteToWhite)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());

                    et_zuo_yan_qian_fang_shen_du.setText("" + new   //前房
                            BigDecimal(Float.valueOf(acd)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
                }
            });
        }
    }

    private String getXmlStringByDoubleTags(String xml, String startTag, String endTag) {
        try {
            // Uses the last occurrence of each tag, so for a repeated tag this returns the text
            // between the final start tag and the final end tag. If a tag is missing, lastIndexOf
            // gives -1 and substring either throws, so the result is "", or returns a wrong slice.
            // Callers chain these calls, and an empty input gives "" at every level.
            return xml.substring(xml.lastIndexOf(startTag) + startTag.length(), xml.lastIndexOf(endTag));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void parseXMLWithNdk(String xmlData,int flag) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        String sphere = "";
        String cylinder = "";
        String axis = "";
        // The parser's toString is recorded for diagnostics before parsing starts.
        writeToSP(xmlPullParser.toString(),"parseXMLWithNdk");
        EApplication.getInstance().buglyReportExtra("parseXMLWithNdk", xmlPullParser.toString());
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("Sphere".equals(nodeName)) {
                        sphere = xmlPullParser.nextText();
                    } else if ("Cylinder".equals(nodeName)) {
                        cylinder = xmlPullParser.nextText();
                    } else if ("Axis".equals(nodeName)) {
                        axis = xmlPullParser.nextText();
                    }
                    break;
                // 完成解析某个节点
                case XmlPullParser.END_TAG:
                    // Values are applied only when a closing data tag is reached. Fields missing
                    // from a block keep the value from an earlier block, or "" if none came
                    // before.
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", sphere);
                        String finalSphere = sphere;
                        String finalCylinder = cylinder;
                        String finalAxis = axis;
                        if(flag==1) {
                            // This check has no body, so the UI update below runs even when values
                            // are empty.
                            if (!sphere.equals("")&&!cylinder.equals("")&&!axis.equals("")){
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_you_yan_yan_zhou_chang_du.setText(finalSphere);
                                    et_you_yan_jiao_mo_qu_lv.setText(finalCylinder);
                                    et_you_yan_jiao_mo_zhi_jing.setText(finalAxis);
                                }
                            });
                        }else{
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_zuo_yan_yan_zhou_chang_du.setText(finalSphere);
                                    et_zuo_yan_jiao_mo_qu_lv.setText(finalCylinder);
                                    et_zuo_yan_jiao_mo_zhi_jing.setText(finalAxis);
                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }


    public void parseXMLWithPull(String xmlData,int flag) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        String sphere = "";
        String cylinder = "";
        String axis = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    // Same flow as parseXMLWithNdk, but it matches the prefixed element names and
                    // skips the diagnostic logging.
                    if ("nsREFSphere".equals(nodeName)) {
                        sphere = xmlPullParser.nextText();
                    } else if ("nsREFCylinder".equals(nodeName)) {
                        cylinder = xmlPullParser.nextText();
                    } else if ("nsREFAxis".equals(nodeName)) {
                        axis = xmlPullParser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", sphere);
                        String finalSphere = sphere;
                        String finalCylinder = cylinder;
                        String finalAxis = axis;
                        if(flag==1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_you_yan_yan_zhou_chang_du.setText(finalSphere);
                                    et_you_yan_jiao_mo_qu_lv.setText(finalCylinder);
                                    et_you_yan_jiao_mo_zhi_jing.setText(finalAxis);
                                }
                            });
                        }else{
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_zuo_yan_yan_zhou_chang_du.setText(finalSphere);
                                    et_zuo_yan_jiao_mo_qu_lv.setText(finalCylinder);
                                    et_zuo_yan_jiao_mo_zhi_jing.setText(finalAxis);
                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }
    /**
     * 当前时间戳转换成字符串
     */
    public static String dateToStamp() {
        long date = System.currentTimeMillis();

        return "" + date;
    }


    /**
     * 将图片通过压缩后保存本地
     *
     * @param bmp     原始图片
     * @return 保存到本地的图片文件
     */
    public static File compressImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Re-encodes at quality 100, 90, 80 and so on until the result is at most 500 KB. Once
        // options drops below 0, compress throws IllegalArgumentException, so an image that cannot
        // get under 500 KB within 11 tries fails.
        while (baos.toByteArray().length / 1024 > 500) {
            baos.reset();//清空baos
            options -= 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            int length = baos.toByteArray().length;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String date1 = formatter.format(date);
        // The data is JPEG even though the name ends in .png. Two calls within the same second
        // overwrite the same file.
        String name = date1 + ".png";
        File file = new File(Environment.getExternalStorageDirectory(), name);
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

    //+处理
    private String zhuanHuan(String str) {
        //+处理
        try {
            BigDecimal bigValue = new BigDecimal(str);
            //保留格式
            BigDecimal value = bigValue.setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal bigInput = bigValue.setScale(2, BigDecimal.ROUND_HALF_UP);

            float fValue = bigInput.floatValue();
            if (fValue > 0) {
                return "+" + value.toString();

            } else {
                return value.toString();

            }
        } catch (Exception exception) {

            // Unparseable input is reported in a dialog and then returned unchanged.
            mShowDialogUtil.showErrorMsg(this, "数据错误：" + exception.getMessage());
        }
        return str;
    }

    /*
    * 查找共享目录中的新文件
    * */
    private Long lastModified=0L;
    private void findMaster500NewFileTest() {
        String smburl = "smb://" + mLastIP + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            smburl = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }
        // Once listStr reaches maxNum entries, polling keeps rescheduling but processes nothing.
        if(listStr.size()>=maxNum){
            handler.postDelayed(master500IOLRunnable, 5000);
            return;
        }
        try {
            ArrayList<SmbFile> files=new ArrayList<>();
            // The first poll only collects files for deletion and then reschedules. Any later poll
            // takes the first PDF found.
            if (isFirstIn){
                isFirstIn=false;
                getFilesToDelete(files,smburl);
                handler.postDelayed(master500IOLRunnable, 5000);
                return;
            }else {
                getFilesPDF(files,smburl);
            }
            // When nothing is found, lastModified is set to 1 and the poll is retried in 5 s.
            if(files.size()<=0){
                lastModified=1L;
                handler.postDelayed(master500IOLRunnable, 5000);
                return;
            }
            SmbFile file = files.get(0);
            if (file.exists()) {
                Log.e("brady", "files = " + file.getPath());
                // In this branch the next poll is not scheduled here, so scheduling depends on
                // smbmaster500refliteGet.
                smbmaster500refliteGet(file);
            }else{
                handler.postDelayed(master500IOLRunnable, 5000);
            }
        }catch(Exception e){
            // An exception here does not reschedule, so polling stops until something else posts
            // master500IOLRunnable.
            e.printStackTrace();
        }
    }
    private void smbmaster500refliteGetV2(final SmbFile smbFile) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLocalLoadingDialog.setCanceledOnTouchOutside(false);
                mLocalLoadingDialog.show();
            }
        });
        InputStream input = null;
        OutputStream output = null;
        String fileName=smbFile.getName();
        // The PDF is copied into the app-private download directory under its share name,
        // overwriting any earlier copy with that name.
        String defaultPath = getDir("download", Context.MODE_PRIVATE).getAbsolutePath() + File.separator+smbFile.getName();
        Log.e("test","new thread to"+defaultPath);
        try{
            File file=new File(defaultPath);
            input = new SmbFileInputStream(smbFile); //获取系统的输入流---需要捕捉异常的
            output = new FileOutputStream(defaultPath); //输出流
            BufferedOutputStream bufferedOutputStream=new BufferedOutputStream(output,1024*1000);
            byte[] buffer = new byte[1024*1000];
            while (true) {
                int length = input.read(buffer);
                if (length != -1) {
                    bufferedOutputStream.write(buffer,0,length);
                } else {
                    bufferedOutputStream.flush();
                    Log.e("test","数据写完了");
                    // The extension is matched only in lower or upper case. Other files are still
                    // downloaded and then deleted without being rendered.
                    if (fileName.contains(".pdf")||fileName.contains(".PDF")) {
                        Log.e("testaaa","下载到本地了");
                        // The rendered bitmap is saved as a timestamp-named .jpg under
                        // files/dearxyb, and it is uploaded only if saving succeeded.
                        Bitmap bitmap = PdfUtil.renderPdfToBitMap(file,this);
                        //保存到指定的路径下
                        String saveFilePath = getFilesDir().getAbsolutePath() + File.separator + "dearxyb";
                        String saveFileName = System.currentTimeMillis() + ".jpg";
                        boolean saveBitmapToFile = FileUtil.saveImageToGalleryAndPath(bitmap, saveFilePath, saveFileName);
                        if (saveBitmapToFile) {
                            File uploadFile = new File(saveFilePath, saveFileName);
                            uploadFileWithBean(uploadFile);
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("test","拷贝远程文件到本地目录失败"+e.toString());
        }finally{
            Log.e("test","读写文件finally");
            try {
                // The remote file is deleted whether or not the copy and upload succeeded. A
                // delete failure is rethrown, which skips the reschedule below.
                smbFile.delete();
            } catch (SmbException smbE) {
                throw new RuntimeException(smbE);
            }
            // Schedules the next poll 5 s after each processed file.
            handler.postDelayed(master500IOLRunnable, 5000);
        }
    }
}
