package com.alterex.eye.aayanhushijigouban.ui.sc;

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
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.socks.library.KLog;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.BufferedReader;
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

public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    int bytes;
    private String mFinalResultUTF16;

    /**
     * Reads nsREFSphere, nsREFCylinder and nsREFAxis values, and pushes them to one eye's fields
     * when the closing data tag is reached. Type 1 means the right eye, and any other value means
     * the left eye.
     */
    public void parseXMLWithPull(String N_XML_Result, int type) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(N_XML_Result));
        int eventType = xmlPullParser.getEventType();
        EApplication.getInstance().buglyReportExtra("parseXMLWithPull", xmlPullParser.toString());
        String nsRefSphere = "";
        String nsRefCylinder = "";
        String nsREFAxis = "";
        // Each value keeps the last occurrence seen before the closing data tag. A tag that is
        // missing leaves an empty string, which the UI step turns into a default.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                // 开始解析某个结点
                case XmlPullParser.START_TAG: {
                    // nextText moves the parser to the matching end tag, so the next loop step
                    // continues after the element.
                    if ("nsREFSphere".equals(nodeName)) {
                        nsRefSphere = xmlPullParser.nextText();
                    } else if ("nsREFCylinder".equals(nodeName)) {
                        nsRefCylinder = xmlPullParser.nextText();
                    } else if ("nsREFAxis".equals(nodeName)) {
                        nsREFAxis = xmlPullParser.nextText();
                    }
                    break;
                }
                // 完成解析某个结点
                case XmlPullParser.END_TAG: {
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", nsRefSphere);
                        if (type == 1) {
                            // Spaces are removed before display. An empty result shows 0.00 for
                            // sphere and cylinder, and 0 for axis.
                            String nsRefSphereV2 = nsRefSphere.replace(" ", "");
                            String nsRefCylinderV2 = nsRefCylinder.replace(" ", "");
                            String nsREFAxisV2 = nsREFAxis.replace(" ", "");
                            // Parsing may run off the UI thread, so view updates are posted
                            // through runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(((!TextUtils.isEmpty(nsRefSphereV2)) ? nsRefSphereV2 : "0.00"));
                                    r_tv_zhu.setText(((!TextUtils.isEmpty(nsRefCylinderV2)) ? nsRefCylinderV2 : "0.00"));
                                    r_tv_zhou.setText(((!TextUtils.isEmpty(nsREFAxisV2)) ? nsREFAxisV2 : "0"));
                                }
                            });
                        } else {
                            String nsRefSphereV3 = nsRefSphere.replace(" ", "");
                            String nsRefCylinderV3 = nsRefCylinder.replace(" ", "");
                            String nsREFAxisV3 = nsREFAxis.replace(" ", "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(((!TextUtils.isEmpty(nsRefSphereV3)) ? nsRefSphereV3 : "0.00"));
                                    l_tv_zhu.setText(((!TextUtils.isEmpty(nsRefCylinderV3)) ? nsRefCylinderV3 : "0.00"));
                                    l_tv_zhou.setText(((!TextUtils.isEmpty(nsREFAxisV3)) ? nsREFAxisV3 : "0"));
                                }
                            });
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }

    /**
     * ndk 获取文件的
     */
    private void getNdkSmbFiles() {
        // The share host defaults to SambaIp. A configured box address containing 192.168 takes
        // precedence.
        String url = "smb://"+SambaIp+"/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://"+AppNetConfig.eyenurseBoxIp +"/EYESHARE/RKT/TXT/";
        }

        try {
            SmbFile fileNDK = new SmbFile(url);
            KLog.d("smb", url);
            KLog.e("看看这个获取文件夹","是否存在判断前");
            // This is reset before the check, so it reports only whether the folder existed on
            // this call.
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (fileNDK.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] files = fileNDK.listFiles();
                // Throws if listFiles returns null; the outer catch handles it.
                KLog.d("smb", "file.listFiles():" + files.length);

                // 根据files[]的修改日期由小到大排序
                List<SmbFile> mSmbFiles = new ArrayList<>();
                List<SmbFile> mSmbFilesDelAll = new ArrayList<>();
                for (SmbFile one : files) {
                    KLog.e("smb", one.getName());
                    // Only names starting with this prefix are kept as candidate result files, and
                    // every other file in the folder gets deleted.
                    if (one.getName().startsWith("AR _")) {
                        mSmbFiles.add(one);
                    } else {
                        mSmbFilesDelAll.add(one);
                    }
                }
                // Sorts oldest first by last-modified time, so the last element is the newest
                // file. Equal times compare as 0.
                Collections.sort(mSmbFiles, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile s1, SmbFile s2) {
                        if (s1 instanceof SmbFile && s2 instanceof SmbFile) {
                            if (s1.getLastModified() - s2.getLastModified() > 0) {
                                return 1;
                            }
                            if (s1.getLastModified() - s2.getLastModified() < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });

                // Only the newest file is read. Older matching files are deleted, and delete
                // failures are ignored. fileName ends up holding the newest file's name.
                for (int i = 0; i < mSmbFiles.size(); i++) {
                    fileName = mSmbFiles.get(i).getName();
                    if (i == mSmbFiles.size() - 1) {
                        smbNdkGet(mSmbFiles.get(i));
                    } else {
                        try {
                            mSmbFiles.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                for (int i = 0; i < mSmbFilesDelAll.size(); i++) {
                    try {
                        mSmbFilesDelAll.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e+"");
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
     * Reads the non-empty lines of the file into newList, which is cleared first, then extracts
     * two measurement blocks and shows them.
     */
    private void smbNdkGet(SmbFile fileSmb) {
        //smbGet 功能
        try {
            newList.clear();
            InputStream in = fileSmb.getInputStream();
            InputStreamReader isr = new InputStreamReader(in);
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            int j = 0;
            while ((line = br.readLine()) != null) {
                if (!"".equals(line)) {
                    newList.add(j, line);
                    j++;
                }
            }
            br.close();
            isr.close();
            // The joined lines are re-encoded with the platform charset and then decoded as
            // UTF-16, so the split markers below must match the text as it comes out of that
            // decoding.
            String finalResult = new String(newList.toString().getBytes(), "utf-16");
            KLog.i("smb", finalResult);
            EApplication.getInstance().buglyReportExtra("NDK", finalResult);
            // The marker occurs both as an opening and as a closing tag, so index 1 is the first
            // block's content and index 3 the second's. Fewer than four pieces throws, and the
            // catch below reports it.
            String[] arrayLs = finalResult.split("ARMedian>");
            String arrayLsQ = arrayLs[1];
            // This drops the last two characters left before the closing tag marker, and it throws
            // if the piece is shorter than two characters.
            String data1 = arrayLsQ.substring(0, arrayLsQ.length() - 2);
            // Commas and colons are stripped before the text is wrapped in one root element, so
            // the pull parser sees a single document.
            data1 = data1.replaceAll(",", "");
            data1 = data1.replaceAll(":", "");
            String finalResultV2 = "<data>" + data1 + "</data>";
            KLog.e("smb", finalResultV2);
            // Type 1 fills the right-eye fields and type 2 the left-eye fields, so the first block
            // is the right eye.
            parseXMLWithNdk(finalResultV2, 1);
            String arrayLsZ = arrayLs[3];
            String data2 = arrayLsZ.substring(0, arrayLsZ.length() - 2);
            data2 = data2.replaceAll(",", "");
            data2 = data2.replaceAll(":", "");
            String finalResultV3 = "<data>" + data2 + "</data>";
            KLog.e("smb", finalResultV3);
            parseXMLWithNdk(finalResultV3, 2);
            // This runs only after both eyes have been parsed; any exception above skips the
            // scroll and the sound.
            scroll2QuGuang();
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            try {
                // The file is deleted only after a successful parse, so a file that fails to parse
                // stays on the share for the next run.
                fileSmb.delete();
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

                    // Shows the exception message together with the selected refractometer name.
                    mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        }
    }

    /**
     * Same flow as parseXMLWithPull, but it reads the Sphere, Cylinder and Axis tags. Type 1 means
     * the right eye, and otherwise the left eye.
     */
    public void parseXMLWithNdk(String N_XML_Result, int type) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(N_XML_Result));
        int eventType = xmlPullParser.getEventType();
        EApplication.getInstance().buglyReportExtra("parseXMLWithNdk", xmlPullParser.toString());
        String sphere = "";
        String cylinder = "";
        String axis = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                // 开始解析某个结点
                case XmlPullParser.START_TAG: {
                    if ("Sphere".equals(nodeName)) {
                        sphere = xmlPullParser.nextText();
                    } else if ("Cylinder".equals(nodeName)) {
                        cylinder = xmlPullParser.nextText();
                    } else if ("Axis".equals(nodeName)) {
                        axis = xmlPullParser.nextText();
                    }
                    break;
                }
                // 完成解析某个结点
                case XmlPullParser.END_TAG: {
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", sphere);
                        if (type == 1) {
                            String sphereR = sphere.replace(" ", "");
                            String cylinderR = cylinder.replace(" ", "");
                            String axisR = axis.replace(" ", "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(((!TextUtils.isEmpty(sphereR)) ? sphereR : "0.00"));
                                    r_tv_zhu.setText(((!TextUtils.isEmpty(cylinderR)) ? cylinderR : "0.00"));
                                    r_tv_zhou.setText(((!TextUtils.isEmpty(axisR)) ? axisR : "0"));
                                }
                            });
                        } else {
                            String sphereL = sphere.replace(" ", "");
                            String cylinderL = cylinder.replace(" ", "");
                            String axisL = axis.replace(" ", "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(((!TextUtils.isEmpty(sphereL)) ? sphereL : "0.00"));
                                    l_tv_zhu.setText(((!TextUtils.isEmpty(cylinderL)) ? cylinderL : "0.00"));
                                    l_tv_zhou.setText(((!TextUtils.isEmpty(axisL)) ? axisL : "0"));
                                }
                            });
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }

    /**
     * Same selection and cleanup as getNdkSmbFiles, but it keeps files whose names start with ARK
     * and passes the newest one to smbNIDEK_ARK_510AGet.
     */
    private void getNIDEK_ARK_510ASmbFiles() {
        String url = "smb://"+SambaIp+"/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://"+AppNetConfig.eyenurseBoxIp +"/EYESHARE/RKT/TXT/";
        }

        try {
            SmbFile fileNDK = new SmbFile(url);
            KLog.d("smb", url);
            KLog.d("smb", "beforeFileExists");
            if (fileNDK.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = fileNDK.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);

                // 根据files[]的修改日期由小到大排序
                List<SmbFile> mSmbFiles = new ArrayList<>();
                List<SmbFile> mSmbFilesDelAll = new ArrayList<>();
                for (SmbFile one : files) {
                    KLog.e("smb", one.getName());
                    if (one.getName().startsWith("ARK")) {
                        mSmbFiles.add(one);
                    } else {
                        mSmbFilesDelAll.add(one);
                    }
                }
                Collections.sort(mSmbFiles, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile s1, SmbFile s2) {
                        if (s1 instanceof SmbFile && s2 instanceof SmbFile) {
                            if (s1.getLastModified() - s2.getLastModified() > 0) {
                                return 1;
                            }
                            if (s1.getLastModified() - s2.getLastModified() < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });

                for (int i = 0; i < mSmbFiles.size(); i++) {
                    fileName = mSmbFiles.get(i).getName();
                    if (i == mSmbFiles.size() - 1) {
                        smbNIDEK_ARK_510AGet(mSmbFiles.get(i));
                    } else {
                        try {
                            mSmbFiles.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }
                for (int i = 0; i < mSmbFilesDelAll.size(); i++) {
                    try {
                        mSmbFilesDelAll.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e+"");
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

    private void smbNIDEK_ARK_510AGet(SmbFile fileSmb) {
        try {

            InputStream in = null;
            try {
                in = fileSmb.getInputStream();
                List<Byte> dataTotal = new ArrayList<>();
                byte[] buffer = new byte[1024];
                // The whole file is collected into memory as raw bytes, because it is decoded as
                // UTF-16 only after it has been read completely.
                while ((bytes = in.read(buffer)) != -1) {
                    byte[] byteVoice = new byte[bytes];
                    System.arraycopy(buffer, 0, byteVoice, 0, byteVoice.length);
                    for (byte aByteVoice : byteVoice) {
                        dataTotal.add(aByteVoice);
                    }
                }
                in.close();
                byte[] finalResult = new byte[dataTotal.size()];
                for (int i = 0; i < finalResult.length; i++) {
                    finalResult[i] = dataTotal.get(i);
                }
                // Stored in a field so the fallback parser in the catch block can reuse the
                // decoded text.
                mFinalResultUTF16 = new String(finalResult, "utf-16");
                KLog.i("smb", "finalResult:" + mFinalResultUTF16);

                // The dot in this token is removed before the XML is converted to JSON.
                mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");
                XmlToJson xmlToJson = new XmlToJson.Builder(mFinalResultUTF16).build();
                String result = xmlToJson.toString();
                KLog.i("jsonString", "result is " + result);

                // A missing nested element makes the getter chain throw. That sends control to the
                // catch block, which tries the other bean layout.
                NDK510AXml2JsonBean gsonBean = new Gson().fromJson(result, NDK510AXml2JsonBean.class);
                KLog.i("jsonString", "qiu jing " + gsonBean.getData().getR().getAR().getTrialLens().getSphere());

                parseNdk510A(gsonBean);

                scroll2QuGuang();

                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                try {
                    // As in smbNdkGet, deletion happens only after display. A delete failure is
                    // logged and does not stop the flow.
                    fileSmb.delete();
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
                    // If the first layout fails, the text is retried as the other format. Only
                    // when that also fails is the user shown the message about the data format and
                    // three readings per eye.
                    tryAnotherXml2JsonBean(mFinalResultUTF16);
                } catch (Exception e1) {
                    KLog.i("xml2json", "only once data error :," + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this, "当前选择的验光仪是：" + refractometerName + ",接收到的数据格式有误,请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！", "数据异常");
                        }
                    });
                }
            }
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Null values become empty strings, so missing readings clear the fields instead of showing a
     * default. Both eyes are posted as separate UI updates, right first.
     */
    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean gsonBean) {
        String sphereR = gsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "": gsonBean.getData().getR().getAR().getTrialLens().getSphere();
        String cylinderR = gsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "":  gsonBean.getData().getR().getAR().getTrialLens().getCylinder();
        String axisR = gsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "":  gsonBean.getData().getR().getAR().getTrialLens().getAxis();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                r_tv_qiu.setText(sphereR);
                r_tv_zhu.setText(cylinderR);
                r_tv_zhou.setText(axisR);
            }
        });
        String sphereL =  gsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "": gsonBean.getData().getL().getAR().getTrialLens().getSphere();
        String cylinderL = gsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "": gsonBean.getData().getL().getAR().getTrialLens().getCylinder();
        String axisL =  gsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "": gsonBean.getData().getL().getAR().getTrialLens().getAxis();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l_tv_qiu.setText(sphereL);
                l_tv_zhu.setText(cylinderL);
                l_tv_zhou.setText(axisL);
            }
        });
    }

    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    private String refractometerName = "";
    private StudentMessageBean bean = new StudentMessageBean();
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private List<String> list;
    private String SambaIp;

    private String fileName;

    private List newList;
    private boolean isFileExist;
}
