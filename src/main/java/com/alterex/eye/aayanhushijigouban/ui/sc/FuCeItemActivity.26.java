package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.socks.library.KLog;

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

public class FuCeItemActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private TextView r_tv_qiu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;
    private String refractometerName = "";
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private List<String> list = new ArrayList<>();

    private String fileName = "";
    private List newList = new ArrayList();
    private boolean isFileExist = false;
    private Long lastModified=0l;

    private String SambaIp="192.168.30.1";

    /**
     * 同步TOPCON验光仪的结果数据
     */
    private void getSmbFiles() {
        String sSharePath = "smb://" + SambaIp + "/share/";
        // The box address is used only when it contains "192.168"; otherwise the fixed share
        // address applies.
        String sSharePath2 = AppNetConfig.eyenurseBoxIp.contains("192.168")
                ? "smb://" + AppNetConfig.eyenurseBoxIp + "/share/"
                : sSharePath;

        SmbFile file2;
        try {
            file2 = new SmbFile(sSharePath2);
            KLog.d("smb", "beforeFileExists");
            if (file2.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] smbFiles = file2.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);

                List<SmbFile> topconFiles = new ArrayList();
                List<SmbFile> otherFiles = new ArrayList();

                for (SmbFile f : smbFiles) {
                    Log.e("看看这个文件名称", f.getName());
                    // Names starting with "." are treated as other files and deleted even if they
                    // contain TOPCON.
                    if (f.getName().contains("TOPCON") && !f.getName().startsWith("."))
                        topconFiles.add(f);
                    else
                        otherFiles.add(f);
                }

                // Sorts oldest first by last-modified time, so the last element is the newest.
                // Comparing the sign of the difference avoids the overflow that returning a cast
                // long difference could cause.
                Collections.sort(topconFiles, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile file1, SmbFile file2) {
                        if (file1 instanceof SmbFile && file2 instanceof SmbFile) {
                            if (file1.getLastModified() - file2.getLastModified() > 0) {
                                return 1;
                            } else if (file1.getLastModified() - file2.getLastModified() < 0) {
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

                // 只读取最新的文件，其余的删除
                for (int i = 0; i < topconFiles.size(); i++) {
                    fileName = topconFiles.get(i).getName();
                    if (i == topconFiles.size() - 1) {
                        smbTOPCONGet(topconFiles.get(i));
                    } else {
                        try {
                            topconFiles.get(i).delete();
                        } catch (Exception e) {
                        }
                    }
                }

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
            // Runs the dialog check on the UI thread, since this method does network work off it.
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
     * 同步ndk的结果数据
     */
    private void getNdkSmbFiles() {
        String sSharePath2 = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";

        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            sSharePath2 = "smb://" + AppNetConfig.eyenurseBoxIp + "/EYESHARE/RKT/TXT/";
        }

        SmbFile file2;
        try {
            file2 = new SmbFile(sSharePath2);
            KLog.d("smb", sSharePath2);
            KLog.e("看看这个获取文件夹","是否存在判断前");
            // Reset before the check so an unreachable share or an exception leaves this false.
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (file2.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] smbFiles = file2.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);

                //定义2个集合，存储不同的统计仪
                List<SmbFile> ndkFiles = new ArrayList();
                List<SmbFile> ndkFiles2 = new ArrayList();

                for (SmbFile f : smbFiles) {
                    KLog.e("smb", f.getName());
                    // The prefix "AR _" includes a space; files not matching it are deleted below
                    // without being read.
                    if (f.getName().startsWith("AR _"))
                        ndkFiles.add(f);
                    else
                        ndkFiles2.add(f);
                }

                // With no matching file nothing is read, but the other files are still deleted.
                if (!ndkFiles.isEmpty()) {
                    Collections.sort(ndkFiles, new Comparator<SmbFile>() {
                        @Override
                        public int compare(SmbFile file1, SmbFile file2) {
                            if (file1 instanceof SmbFile && file2 instanceof SmbFile) {
                                if (file1.getLastModified() - file2.getLastModified() > 0) {
                                    return 1;
                                } else if (file1.getLastModified() - file2.getLastModified() < 0) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            } else {
                                return 0;
                            }
                        }
                    });

                    for (int i = 0; i < ndkFiles.size(); i++) {
                        fileName = ndkFiles.get(i).getName();
                        if (i == ndkFiles.size() - 1) {
                            smbNdkGet(ndkFiles.get(i));
                        } else {
                            try {
                                ndkFiles.get(i).delete();
                            } catch (Exception e) {
                            }
                        }
                    }
                }


                // 删除其余文件
                for (int i = 0; i < ndkFiles2.size(); i++) {
                    try {
                        ndkFiles2.get(i).delete();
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
     * 读取验光仪数据并显示
     */
    public void smbNdkGet(SmbFile smbFile) {
        InputStreamReader ir = null;
        BufferedReader br = null;
        int count = 0;

        try {
            newList.clear();
            ir = new InputStreamReader(smbFile.getInputStream());
            br = new BufferedReader(ir);
            String line = null;
            while ((line = br.readLine()) != null) {
                if (!"".equals(line)) {
                    // Blank lines are skipped, so count stays equal to the list size and each line
                    // is appended in order.
                    newList.add(count, line);
                    count++;
                }
            }
            br.close();
            ir.close();

            // List.toString wraps the lines in brackets and joins them with ", "; those commas are
            // later removed along with the device's own commas.
            String newString = newList.toString();

            byte[] bytes= newString.getBytes();

            // The joined lines are re-encoded with the platform default charset and then decoded
            // as UTF-16, so the result is only readable when those default-charset bytes are the
            // UTF-16 form of the file; this depends on how the reader above decoded them.
            String str_utf16 = new String(bytes, "utf-16");
            KLog.i("smb", str_utf16);

            // Index 1 is taken as the right-eye block and index 3 as the left-eye block; fewer
            // than four pieces throws ArrayIndexOutOfBoundsException, which the outer catch turns
            // into an error dialog naming the selected refractometer.
            String[] temp1 = str_utf16.split("ARMedian>");

            // The last two characters of each block are dropped before it is wrapped, so a block
            // that ends differently loses real content or leaves stray text inside the data
            // element.
            String s = temp1[1].substring(0, temp1[1].length() - 2);
            // Commas and colons are stripped so the wrapped text can be read by the pull parser as
            // elements such as Sphere, Cylinder and Axis under one data root.
            s = s.replaceAll(",", "");
            String s2=s.replaceAll(":", "");
            String finalResult = "<data>" + s2 + "</data>";
            KLog.e("smb", finalResult);
            parseXMLWithNdk(finalResult, 1);


            String s_l = temp1[3].substring(0, temp1[3].length() - 2);
            s_l = s_l.replaceAll(",", "");
            String s_l2=s_l.replaceAll(":", "");
            String finalResult_l = "<data>" + s_l2 + "</data>";
            KLog.e("smb", finalResult_l);
            parseXMLWithNdk(finalResult_l, 2);

            scroll2QuGuang();
            MediaUtil.getInstance(EApplication.getInstance())
                    .play(R.raw.data_has_been_synchronized);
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
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(
                            FuCeItemActivity.this,
                            (e.getMessage() + ","
                                    + "当前选择的验光仪是：" + refractometerName));
                }
            });
        }
    }

    /**
     * eye 1 writes the right-eye fields and any other value writes the left-eye fields. Values are
     * collected until the closing data tag, and a missing or blank value shows as "0.00" for
     * sphere and cylinder and "0" for axis. Parse errors are thrown to the caller.
     */
    public void parseXMLWithNdk(String xmlData, final int eye) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        String sphere = "";
        String version = "";
        String zhouEye = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // getName is null for text events; the string-first equals calls keep that from
            // throwing.
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("Sphere".equals(nodeName)) {
                        sphere = xmlPullParser.nextText();
                    } else if ("Cylinder".equals(nodeName)) {
                        version = xmlPullParser.nextText();
                    } else if ("Axis".equals(nodeName)) {
                        zhouEye = xmlPullParser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据",sphere);
                        if (eye == 1) {
                            // Spaces are removed so a padded device value such as " -1.25" shows
                            // as "-1.25".
                            final String finalSphere = sphere.replace(" ", "");
                            final String finalShi = version.replace(" ", "");
                            final String finalZhouEye = zhouEye.replace(" ", "");

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(TextUtils.isEmpty(finalSphere) ? "0.00" : finalSphere);
                                    r_tv_zhu.setText(TextUtils.isEmpty(finalShi) ? "0.00" : finalShi);
                                    r_tv_zhou.setText(TextUtils.isEmpty(finalZhouEye) ? "0" : finalZhouEye);
                                }
                            });
                        } else {
                            final String finalSphere = sphere.replace(" ", "");
                            final String finalShi = version.replace(" ", "");
                            final String finalZhouEye = zhouEye.replace(" ", "");

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(TextUtils.isEmpty(finalSphere) ? "0.00" : finalSphere);
                                    l_tv_zhu.setText(TextUtils.isEmpty(finalShi) ? "0.00" : finalShi);
                                    l_tv_zhou.setText(TextUtils.isEmpty(finalZhouEye) ? "0" : finalZhouEye);
                                }
                            });
                        }

                    }
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }


    private String mLastIP="";
    /**
     * 获取验光仪的报告文件
     */
    private void getmoptimrefliteSmbFiles() {
        String sSharePath2 = "smb://" + mLastIP + "/Report/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            sSharePath2 = "smb://" + AppNetConfig.eyenurseBoxIp + "/Report/";
        }

        SmbFile file2;
        try {
            file2 = new SmbFile(sSharePath2);
            KLog.d("smb", sSharePath2);
            KLog.d("smb", "beforeFileExists");
            if (file2.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] smbFiles = file2.listFiles();
                KLog.d("smb", "file.listFiles():" + smbFiles.length);

                List<SmbFile> ndkFiles = new ArrayList();
                List<SmbFile> ndkFiles2 = new ArrayList();

                for (SmbFile f : smbFiles) {
                    KLog.e("smb", f.getName());
                    // Only an entry named exactly "580report" is considered, and nothing in this
                    // folder is deleted.
                    if(f.getName().equals("580report")){
                        ndkFiles.add(f);
                    }
                }

                if(ndkFiles.size() > 0){
                    long lastModified = ndkFiles.get(0).getLastModified();
                    // The first poll only records the timestamp and does not read the report, so a
                    // report present before polling starts is not shown until it changes.
                    if( this.lastModified == 0){
                        this.lastModified=lastModified;
                    }else {
                        // 报告文件有更新时才重新读取
                        if(this.lastModified != lastModified){
                            smbmoptimrefliteGet(ndkFiles.get(0));
                            this.lastModified=lastModified;
                        }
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


    private String mFinalResultUTF16;

    int bytes;
    private InputStream inputStream;
    /**
     * 读取验光仪报告数据并显示
     */
    public void smbmoptimrefliteGet(SmbFile smbFile) {
        try {
            InputStream inputStream = smbFile.getInputStream();
            List<Byte> list1 = new ArrayList<>();
            byte[] bytes = new byte[1024];
            byte[] temp1;

            // The count of bytes read is kept in the field, not a local, and only that many bytes
            // are copied from the buffer each pass.
            while ((FuCeItemActivity.this.bytes = inputStream.read(bytes)) != -1) {
                byte temp[] = new byte[FuCeItemActivity.this.bytes];
                System.arraycopy(bytes, 0, temp, 0, FuCeItemActivity.this.bytes);

                for (byte aTemp : temp) {
                    list1.add(aTemp);
                }
            }
            inputStream.close();


            temp1 = new byte[list1.size()];

            for (int i = 0; i < temp1.length; i++) {
                temp1[i] = list1.get(i);
            }

            String finalResult = new String(temp1, "utf-8");
            KLog.i("smb1", "finalResult:" + finalResult);

            // Identical content to the last shown report is skipped, so a timestamp change without
            // new data does not replay the sound.
            if (mFinalResultUTF16 != null && mFinalResultUTF16.equals(finalResult)) {
                return;
            }

            mFinalResultUTF16 = finalResult;
            KLog.i("smb2", "finalResult:" + finalResult);

            // Values are taken between the last start and last end tags; a missing tag gives an
            // empty string.
            final String rightSphere = getXmlStringByDoubleTags(mFinalResultUTF16, "<right_sphere>", "</right_sphere>");
            final String rightCyl = getXmlStringByDoubleTags(mFinalResultUTF16, "<right_cyl>", "</right_cyl>");
            final String rightAxis = getXmlStringByDoubleTags(mFinalResultUTF16, "<right_axis>", "</right_axis>");

            final String leftSphere = getXmlStringByDoubleTags(mFinalResultUTF16, "<left_sphere>", "</left_sphere>");
            final String leftCyl = getXmlStringByDoubleTags(mFinalResultUTF16, "<left_cyl>", "</left_cyl>");
            final String leftAxis = getXmlStringByDoubleTags(mFinalResultUTF16, "<left_axis>", "</left_axis>");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unit marks "D" and "°" are removed so only the numbers fill the fields.
                    r_tv_qiu.setText(rightSphere.replace("D", ""));
                    r_tv_zhu.setText(rightCyl.replace("D", ""));
                    r_tv_zhou.setText(rightAxis.replace("°", ""));
                    l_tv_qiu.setText(leftSphere.replace("D", ""));
                    l_tv_zhu.setText(leftCyl.replace("D", ""));
                    l_tv_zhou.setText(leftAxis.replace("°", ""));
                    scroll2QuGuang();
                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                }
            });
        } catch (Exception e) {
            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();
        }
    }
    private String getXmlStringByDoubleTags(String xmlString, String startTag, String endTag) {
        String result = "";
        if (xmlString.contains(startTag) && xmlString.contains(endTag)) {
            try {
                // If the last end tag comes before the last start tag, substring throws; the
                // exception is logged and the empty result is returned.
                result = xmlString.substring(xmlString.lastIndexOf(startTag) + startTag.length(), xmlString.lastIndexOf(endTag));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }



    private void getWeiQin(){
        String mBluetoothDownFileUrl = getFilesDir().getAbsolutePath()+ File.separator+ "bluetooth" + File.separator;
        KLog.i("weiQin","url is "+getFilesDir().getAbsolutePath());
        File fileDir = new File(mBluetoothDownFileUrl);
        // listFiles can return null if the path is not a readable directory; the length check
        // assumes it is a directory.
        if (fileDir.exists()) {
            File file = null;
            File[]files=fileDir.listFiles();
            // Only the first listed file is parsed, but on success every file in the folder is
            // deleted. On failure all files stay for the next call.
            if (files.length>0){
                file = files[0];
            }
            if (file != null) {
                // 解析成功后删除目录下的全部文件
                if (analyze(file)) {
                    for (File file1 : files) {
                        FileUtil.deleteFile(file1);
                    }
                }
            }
        }
    }

    private boolean analyze(File file) {
        PdfToImageUtil mPdfToImageUtil = new PdfToImageUtil();
        return mPdfToImageUtil.pdf2bitmapWeiQin(file, EApplication.getInstance());
    }



}
