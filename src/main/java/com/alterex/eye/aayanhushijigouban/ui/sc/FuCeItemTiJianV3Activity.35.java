package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.socks.library.KLog;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jcifs.smb.SmbFile;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView r_tv_qiu, r_tv_zhu, l_tv_qiu, l_tv_zhu;
    private EditText r_tv_zhou, l_tv_zhou;
    private String SambaIp;
    private String refractometerName = "";
    private List<String> list;
    private String fileName;

    private StudentMessageBean bean = new StudentMessageBean();

    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();//dialog

    private String mFinalResultUTF16;
    private List newList;

    /**
     * smb共享文件夹是否存在
     */
    private boolean isFileExist;

    /**
     * 获取ndk数据的方法
     */
    private void getNdkSmbFiles() {
        String path = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        // A box IP in the 192.168 range replaces SambaIp as the share host.
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            path = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        }
        try {
            SmbFile file = new SmbFile(path);
            KLog.d("smb", path);
            KLog.e("看看这个获取文件夹", "是否存在判断前");
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            // When the folder is missing, nothing is read and isFileExist stays false. A network
            // failure goes to the catch below instead.
            boolean exists = file.exists();
            if (exists) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] files = file.listFiles();

                KLog.d("smb", "file.listFiles():" + files.length);

                List<SmbFile> hasArFile = new ArrayList<>();

                List<SmbFile> nameNotStratsWithArFile = new ArrayList<>();

                for (int i = 0; i < files.length; i++) {
                    KLog.e("smb", files[i].getName());
                    if (files[i].getName().startsWith("AR _")) {
                        hasArFile.add(files[i]);
                    } else {
                        nameNotStratsWithArFile.add(files[i]);
                    }

                }

                //按照文件日期排序
                Collections.sort(hasArFile, new Comparator<SmbFile>() {

                    @Override
                    public int compare(SmbFile smbFile, SmbFile smbFile2) {
                        if(smbFile instanceof SmbFile && smbFile2 instanceof SmbFile){
                            if (smbFile.getLastModified() - smbFile2.getLastModified() > 0){
                                return 1;
                            }else if(smbFile.getLastModified() - smbFile2.getLastModified() < 0){
                                return -1;
                            }
                        }
                        return 0;
                    }
                });


                // Only the newest "AR _" file is read, and every older one is deleted, with delete
                // errors ignored. Once the loop ends, fileName holds the name of the newest file.
                for (int i = 0; i < hasArFile.size(); i++) {
                    fileName = hasArFile.get(i).getName();

                    //拿到最新的一份，其余的删除
                    if (i == hasArFile.size() - 1) {
                        smbNdkGet(hasArFile.get(i));
                    }else {
                        try {
                            hasArFile.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }


                // Every file not named with the "AR _" prefix is also deleted, so the share only
                // ever keeps this device's newest result.
                for (int j = 0; j < nameNotStratsWithArFile.size(); j++){
                    //删除非AR开头的文件
                    try {
                        nameNotStratsWithArFile.get(j).delete();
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

    private void smbNdkGet(SmbFile file) {
        try {
            newList.clear();
            InputStreamReader newInputStreamReader = new InputStreamReader(file.getInputStream());
            BufferedReader newBufferedReader = new BufferedReader(newInputStreamReader);
            String resultLinew;
            int j = 0;
            while ((resultLinew = newBufferedReader.readLine()) != null) {
                // Blank lines are skipped, so j counts only non-empty lines and each one is
                // appended in order.
                if (!"".equals(resultLinew)) {
                    newList.add(j, resultLinew);
                    j++;
                }
            }
            newBufferedReader.close();
            newInputStreamReader.close();

            // The kept lines are joined by List.toString, for example "[a, b]", whose bytes are
            // then decoded again as UTF-16. The ", " separators this adds are among the commas
            // stripped in the next step.
            String result = new String(newList.toString().getBytes(), "utf-16");
            KLog.i("smb", result);
            EApplication.getInstance().buglyReportExtra("NDK",result);

            String[] split = result.split("ARMedian>");

            // The text is split on the tag name "ARMedian>", so piece 1 is the body of the first
            // ARMedian element and piece 3 the body of the second. The last two characters, the
            // "</" of the closing tag, are cut off before it is wrapped in a data root. Piece 1
            // fills the right eye and piece 3 the left. If there are fewer than four pieces, this
            // throws and the outer catch shows the error dialog.
            String s3 = "<data>" + split[1].substring(0, split[1].length() - 2).replaceAll(",", "").replaceAll(":", "") + "</data>";


            KLog.e("smb", s3);

            parseXMLWithNdk(s3, 1);

            // Index 3 assumes at least two ARMedian blocks. Piece 2 lies between the first block's
            // closing tag and the second block's opening tag and is never parsed.
            String s4 = "<data>" + split[3].substring(0, split[3].length() - 2).replaceAll(",", "").replaceAll(":", "") + "</data>";


            KLog.e("smb", s4);

            parseXMLWithNdk(s4, 2);

            // This is reached only when both eyes parsed without throwing. Any earlier failure
            // goes to the catch below, and then the sync sound never plays and the file is not
            // deleted.
            scroll2QuGuang();

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

            //读取完毕删除文件
            try {
                // The file is deleted only after a successful parse. A failed read leaves it on
                // the share, so the next call picks it up again.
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

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, e.getMessage()+",当前选择的验光仪是："+ refractometerName);
                }
            });

        }
    }

    /**
     * The parser reads Sphere, Cylinder and Axis text until the closing data tag, then writes all
     * three to one eye: ii == 1 is the right eye, any other value the left. Spaces are removed,
     * and an empty value is shown as "0.00", or "0" for the axis. Views are updated only on the UI
     * thread.
     */
    public void parseXMLWithNdk(String xmlData, int ii) throws Exception {
        int eventType;
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        eventType = xmlPullParser.getEventType();
        EApplication.getInstance().buglyReportExtra("parseXMLWithNdk",""+xmlPullParser.toString());
        String nodeName;
        String s = "";
        String s1 = "";
        String id = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("Sphere".equals(nodeName)) {
                        // nextText moves the parser to the matching end tag, so the next() call at
                        // the bottom of the loop continues after this element.
                        s = xmlPullParser.nextText();
                    } else if ("Cylinder".equals(nodeName)) {
                        s1 = xmlPullParser.nextText();
                    } else if ("Axis".equals(nodeName)) {
                        id = xmlPullParser.nextText();
                    }
                    break;

                case XmlPullParser.END_TAG:
                    // Values are written only at the end of the root, so a tag missing from the
                    // data leaves its field as "" and shows the default.
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", s + "");
                        if (ii == 1) {
                            String finalName = s.replace(" ","");
                            String finalEyes = s1.replace(" ","");
                            String finalS = id.replace(" ","");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(TextUtils.isEmpty(finalName) ? "0.00" : finalName);
                                    r_tv_zhu.setText(TextUtils.isEmpty(finalEyes) ? "0.00" : finalEyes);
                                    r_tv_zhou.setText(TextUtils.isEmpty(finalS) ? "0" : finalS);
                                }
                            });
                        } else {
                            String finalName = s.replace(" ","");
                            String finalEyes = s1.replace(" ","");
                            String finalS = id.replace(" ","");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(TextUtils.isEmpty(finalName) ? "0.00" : finalName);
                                    l_tv_zhu.setText(TextUtils.isEmpty(finalEyes) ? "0.00" : finalEyes);
                                    l_tv_zhou.setText(TextUtils.isEmpty(finalS) ? "0" : finalS);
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
     * 读取NIDEK ARK-510A验光仪写入smb共享文件夹的数据
     */
    private void getNIDEK_ARK_510ASmbFiles() {
        String path = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            path = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        }
        try {
            SmbFile file = new SmbFile(path);
            KLog.d("smb", path);
            KLog.d("smb", "beforeFileExists");
            boolean exists = file.exists();
            if (exists) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = file.listFiles();

                KLog.d("smb", "file.listFiles():" + files.length);

                List<SmbFile> hasArFile = new ArrayList<>();

                List<SmbFile> nameNotStratsWithArFile = new ArrayList<>();

                for (int i = 0; i < files.length; i++) {
                    KLog.e("smb", files[i].getName());
                    // This device's files start with "ARK". All other files in the folder are
                    // deleted below, exactly as in the "AR _" path.
                    if (files[i].getName().startsWith("ARK")) {
                        hasArFile.add(files[i]);
                    } else {
                        nameNotStratsWithArFile.add(files[i]);
                    }

                }

                //按照文件日期排序
                Collections.sort(hasArFile, new Comparator<SmbFile>() {

                    @Override
                    public int compare(SmbFile smbFile, SmbFile smbFile2) {
                        if(smbFile instanceof SmbFile && smbFile2 instanceof SmbFile){
                            if (smbFile.getLastModified() - smbFile2.getLastModified() > 0){
                                return 1;
                            }else if(smbFile.getLastModified() - smbFile2.getLastModified() < 0){
                                return -1;
                            }
                        }
                        return 0;
                    }
                });


                for (int i = 0; i < hasArFile.size(); i++) {
                    fileName = hasArFile.get(i).getName();

                    //拿到最新的一份，其余的删除
                    if (i == hasArFile.size() - 1) {
                        smbNIDEK_ARK_510AGet(hasArFile.get(i));
                    }else {
                        try {
                            hasArFile.get(i).delete();
                        } catch (Exception e) {

                        }
                    }
                }


                for (int j = 0; j < nameNotStratsWithArFile.size(); j++){
                    //删除非ARK开头的文件
                    try {
                        nameNotStratsWithArFile.get(j).delete();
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

    int bytes;
    private void smbNIDEK_ARK_510AGet(SmbFile file) {
        try {
            InputStream is = null;
            try {
                is = file.getInputStream();
                List list = new ArrayList<>();
                byte[] buffer = new byte[1024];
                // The stream is read in 1024-byte chunks, and only the bytes actually returned are
                // kept, into a list of boxed bytes. The whole file is then rebuilt as one array so
                // that UTF-16 decoding never splits a character across chunk boundaries.
                while ((bytes = is.read(buffer)) != -1) {
                    byte[] realData = new byte[bytes];
                    System.arraycopy(buffer, 0, realData, 0, bytes);
                    for (byte byData : realData) {
                        list.add(byData);
                    }
                }
                is.close();
                final byte[] finalResultInByte = new byte[list.size()];
                for (int i = 0; i < finalResultInByte.length; i++) {
                    finalResultInByte[i] = (Byte) list.get(i);
                }
                // Java's "UTF-16" charset uses a leading byte order mark when there is one and
                // reads big-endian when there is not.
                mFinalResultUTF16 = new String(finalResultInByte, "utf-16");
                KLog.i("smb", "finalResult:" + mFinalResultUTF16);

                //改变no,无法转换bean
                mFinalResultUTF16 = mFinalResultUTF16.replace("No.","No");

                // The XML is turned into JSON and then bound to the bean for the three-reading
                // format. If that structure is absent, a getter in the chain returns null and the
                // call throws, which sends control to the single-reading fallback below.
                String jsonString = new XmlToJson.Builder(mFinalResultUTF16).build().toString();
                KLog.i("jsonString", "result is " + jsonString);

                Gson gson = new Gson();
                NDK510AXml2JsonBean ndk510AXml2JsonBean = gson.fromJson(jsonString, NDK510AXml2JsonBean.class);
                KLog.i("jsonString", "qiu jing " + ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());

                parseNdk510A(ndk510AXml2JsonBean);

                scroll2QuGuang();

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                //读取完毕删除文件
                try {
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.i("smb", "delete error," + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            } catch (Exception e) {
                KLog.i("smb", "读一行出错," + e.getMessage());
                e.printStackTrace();
                try {
                    // On any failure, the same decoded text is parsed again in the single-reading
                    // format. The dialog appears only when that also fails.
                    tryAnotherXml2JsonBean(mFinalResultUTF16);
                } catch (Exception e1) {
                    KLog.i("xml2json", "only once data error :," + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, "当前选择的验光仪是：" + refractometerName + ",接收到的数据格式有误,请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！", "数据异常");
                        }
                    });
                }
            }
        } catch (Throwable throwable) {
            // The Throwable is rethrown unchanged, so this outer try does not change which errors
            // escape.
            throw throwable;
        }
    }

    /**
     * This is the single-reading variant. It has no try of its own, so a missing eye makes it
     * throw back into tryAnotherXml2JsonBean and on to the generic format dialog. A null field is
     * shown as an empty text, not as "0.00".
     */
    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean ndk510AXml2JsonBean) {
        String sphere = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
        String cylinder = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
        String axis = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
        String qiu = sphere;
        String zhu = cylinder;
        String zhou = axis;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                r_tv_qiu.setText(qiu);
                r_tv_zhu.setText(zhu);
                r_tv_zhou.setText(zhou);
            }
        });

        String sphere1 = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
        String cylinder1 = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
        String axis1 = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
        String qiu1 = sphere1;
        String zhu1 = cylinder1;
        String zhou1 = axis1;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l_tv_qiu.setText(qiu1);
                l_tv_zhu.setText(zhu1);
                l_tv_zhou.setText(zhou1);
            }
        });
    }

    /**
     * Each eye is in its own try. A missing right-eye branch shows the right-eye dialog but still
     * lets the left eye fill, and the other way round. A null field is shown as an empty text.
     */
    private void parseNdk510A(NDK510AXml2JsonBean ndk510AXml2JsonBean) {
        String empty = "";
        try {
            String sphere = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
            String cylinder = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
            String axis = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
            String qiu = sphere;
            String zhu = cylinder;
            String zhou = axis;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r_tv_qiu.setText(qiu);
                    r_tv_zhu.setText(zhu);
                    r_tv_zhou.setText(zhou);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "右眼数据异常");
                }
            });
        }

        try {
            String sphere1 = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
            String cylinder1 = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
            String axis1 = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() != null ? ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() : empty;
            String qiu1 = sphere1;
            String zhu1 = cylinder1;
            String zhou1 = axis1;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l_tv_qiu.setText(qiu1);
                    l_tv_zhu.setText(zhu1);
                    l_tv_zhou.setText(zhou1);
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, "当前选择的验光仪是：" + refractometerName + ",请手动输入或重新筛查屈光视力！", "左眼数据异常");
                }
            });
        }
    }

    /**
     * 按只验光一次的数据格式重新解析
     */
    private void tryAnotherXml2JsonBean(String jsonResult) {
        String jsonString = new XmlToJson.Builder(jsonResult).build().toString();
        KLog.i("jsonString", "result is " + jsonString);

        Gson gson = new Gson();
        NDK510AOnlyOneTimeXml2JsonBean ndk510AAnotherXml2JsonBean = gson.fromJson(jsonString, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + ndk510AAnotherXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());

        parseNdk510A(ndk510AAnotherXml2JsonBean);

        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

        scroll2QuGuang();
    }

    /**
     * 解析蓝牙目录下的威亲数据文件，解析成功后删除目录下的文件
     */
    private void getWeiQin() {
        String applicationPath = getFilesDir().getAbsolutePath();
        KLog.i("weiQin", "url is " + applicationPath);
        String filePath = applicationPath + File.separator + "bluetooth" + File.separator;
        File file = new File(filePath);
        // Only the first file listed in the bluetooth folder is analyzed. Every file there is
        // deleted, and only when that analysis returns true, so a failed file stays for the next
        // try.
        if (file.exists()) {
            File[] files = file.listFiles();
            File fileName = null;
            // An empty folder leaves fileName null, and nothing is analyzed or deleted.
            if (files.length > 0) {
                fileName = files[0];
            }
            if (fileName != null) {
                boolean analyze = analyze(fileName);

                if (analyze) {
                    //删除缓存文件
                    for (File deleteFile : files
                    ) {
                        FileUtil.deleteFile(deleteFile);
                    }
                }
            }
        }
    }

    /**
     * This returns whatever the PDF conversion reports. That value alone decides whether the
     * cached files are deleted.
     */
    private boolean analyze(File pdfFile) {
        PdfToImageUtil pdfToImageUtil = new PdfToImageUtil();
        return pdfToImageUtil.pdf2bitmapWeiQin(pdfFile, EApplication.getInstance());
    }

    /**
     * 蓝牙广播的过滤器
     */
    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".LeProxy.ACTION_MTU_CHANGED");
        intentFilter.addAction(".LeProxy.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }
}
