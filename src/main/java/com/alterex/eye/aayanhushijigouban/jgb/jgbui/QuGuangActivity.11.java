package com.alterex.eye.aayanhushijigouban.jgb.jgbui;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.adeel.library.easyFTP;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

import jxl.Sheet;
import jxl.Workbook;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class QuGuangActivity extends BaseActivity implements View.OnClickListener {
    private List<String> list = new ArrayList<>();
    String rS = "";            //球镜
    String rC = "";            //柱镜
    String rA = "";            //轴镜
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    private TextView r_tv_qiu;
    String lS = "";            //球镜
    String lC = "";            //柱镜
    String lA = "";            //轴镜
    private TextView l_tv_zhu;          //左眼柱
    private EditText l_tv_zhou;         //左眼轴
    private TextView l_tv_qiu;          //左眼球
    private StringBuffer stringBuffer = new StringBuffer("");
    private List newList=new ArrayList();


    public void readExcelFile() {
        try {
            EasyFtpUtil.getInstance();
            easyFTP ftp = EasyFtpUtil.geteasyFtpInstance();
            // Everything runs against the fixed "/Eye/" directory on the server. If it cannot be
            // entered, nothing is read and only the result is logged.
            boolean isWorkingDirectorySet = ftp.setWorkingDirectory("/Eye/");
            if (isWorkingDirectorySet) {//后台server中的路径
                String[] files = ftp.listName();
                for (String file : files) {
                    // Any file other than "out.xls" is deleted from the server and skipped.
                    if (!file.equals("out.xls")) {
                        ftp.getFtpClient().deleteFile("/Eye/" + file);
                        continue;
                    }
                    Log.i("isEasyFTPConnected", file);
                    // The file is saved under the app's private "download" directory with the same
                    // name. The file and its parent are created first if missing, and failures
                    // there are ignored.
                    String local = getDir("download", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + file;
                    File localFile = new File(local);
                    try {
                        if (!localFile.exists()) {
                            File parentDir = new File(localFile.getParent());
                            parentDir.mkdirs();
                            localFile.createNewFile();
                        }
                    } catch (Exception e) {
                    }
                    ftp.downloadFile("/Eye/" + file, local);
                    try {
                        // 获取Excel文件对象
                        Workbook rwb = Workbook.getWorkbook(new File(local));
                        // 获取文件的指定工作表 默认的第一个
                        //在Excel文档中，第一张工作表的缺省索引是0
                        KLog.i("result", ">>>>>>number of sheet " + rwb.getNumberOfSheets());
                        //整个文档分多个sheet
                        Sheet sheet = rwb.getSheet(0);
                        // 行数
                        int rows = sheet.getRows();
                        // 列数
                        int cols = sheet.getColumns();
                        KLog.i("result", "当前工作表的名字:" + sheet.getName());
                        KLog.i("result", "总行数：" + rows);
                        KLog.i("result", "总列数：" + cols);
                        // Collects column indexes from the header row, in the order found. Indexes
                        // 0–2 are taken as right-eye DS/DC/AXIS and 3–5 as left-eye, so the sheet
                        // must list the right eye's columns first. A header cell containing more
                        // than one keyword adds its index more than once.
                        ArrayList<Integer> arrayList = new ArrayList();
                        for (int i = 0; i < rows; i++) {
                            for (int j = 0; j < cols; j++) {
                                KLog.i("result", "第" + (i) + "行," + "第" + (j) + "列，"
                                        + sheet.getCell(j, i).getContents() + "\t");
                                // 第3行是表头，记录DS/DC/AXIS所在的列
                                if (i == 2) {
                                    String sss = sheet.getCell(j, i).getContents();
                                    if (sss.contains("DS")) {
                                        arrayList.add(j);
                                    }
                                    if (sss.contains("DC")) {
                                        arrayList.add(j);
                                    }
                                    if (sss.contains("AXIS")) {
                                        arrayList.add(j);
                                    }
                                }
                                // Row index 3 is the only data row read; later rows are only
                                // logged.
                                if (i == 3) {
                                    // With fewer than six header columns, a toast warns the user.
                                    // The get() calls below then throw for the missing positions,
                                    // and the catch at the end of the sheet logs the error.
                                    if (arrayList.size() < 6) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.show("该视力值异常，建议重测或手动填写");
                                            }
                                        });
                                    }
                                    if (j == arrayList.get(0)) {
                                        KLog.i("result", "右眼DS：" + sheet.getCell(j, i).getContents());
                                        String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                r_tv_qiu.setText(temp);
                                            }
                                        });
                                    } else if (j == arrayList.get(1)) {
                                        KLog.i("result", "右眼DC：" + sheet.getCell(j, i).getContents());
                                        String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                r_tv_zhu.setText(temp);
                                            }
                                        });
                                    } else if (j == arrayList.get(2)) {
                                        KLog.i("result", "右眼AXIS：" + sheet.getCell(j, i).getContents());
                                        String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                r_tv_zhou.setText(temp);
                                            }
                                        });
                                    } else if (j == arrayList.get(3)) {
                                        KLog.i("result", "左眼DS：" + sheet.getCell(j, i).getContents());
                                        String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                l_tv_qiu.setText(temp);
                                            }
                                        });
                                    } else if (j == arrayList.get(4)) {
                                        KLog.i("result", "左眼DC：" + sheet.getCell(j, i).getContents());
                                        String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                l_tv_zhu.setText(temp);
                                            }
                                        });
                                    } else if (j == arrayList.get(5)) {
                                        KLog.i("result", "左眼AXIS：" + sheet.getCell(j, i).getContents());
                                        String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                l_tv_zhou.setText(temp);
                                            }
                                        });
                                    }
                                    // This plays once per cell of the data row, not once per file.
                                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                }
                            }
                            System.out.print("\n");
                        }
                        //最后关闭资源，释放内存
                        rwb.close();
                    } catch (Exception e) {
                        KLog.i("result", "error is :" + e.getMessage());
                    }
                    // out.xls is deleted from the server after each attempt, parsed or not, so the
                    // next run only sees new data.
                    KLog.i("isEasyFTPConnected", "delete result " + ftp.getFtpClient().deleteFile("/Eye/" + file));
                    KLog.i("isEasyFTPConnected", "download complete");
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + isWorkingDirectorySet);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void smbTOPCONGet(SmbFile smbFile) {
        try {
            try {

                newList.clear();
                InputStreamReader inputStreamReader = new InputStreamReader(smbFile.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                int i = 0;
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    // Blank lines are skipped; the others are kept in file order.
                    if (!line.equals("")) {
                        newList.add(i, line);
                        i++;
                    }
                }
                inputStreamReader.close();
                bufferedReader.close();
                KLog.e("看看这个拿到的内容", newList.toString());
                // newList.toString() joins lines as "[a, b, ...]". Splitting on "nsREF:Median>"
                // puts the first Median block's content in strings[1] and the second's in
                // strings[3]; strings[2] is the text between them. With fewer than two Median
                // blocks the index throws, and the catch below shows the data-error toast.
                String[] strings = newList.toString().split("nsREF:Median>");
                // Dropping the last three characters removes the "</" left by the split plus the
                // character before it. Commas from the list join are then stripped, and the result
                // is wrapped in a single <data> root.
                String bbb1 = "<data>" + strings[1].substring(0, strings[1].length() - 3).replaceAll(",", "") + "</data>";
                // Colons are removed so that prefixed tag names such as "nsREF:Median" become
                // plain names ("nsREFMedian") that the parser can read without namespaces.
                KLog.e("看看这个拼接的字符串1",bbb1.replaceAll(":",""));
                // The second argument selects the eye: 1 is the first Median block, 2 the second.
                parseXMLWithPull(bbb1.replaceAll(":",""),1);



                String bbb2 = "<data>" + strings[3].substring(0, strings[3].length() - 3).replaceAll(",", "") + "</data>";
                KLog.e("看看这个拼接的字符串2",bbb2.replaceAll(":",""));
                parseXMLWithPull(bbb2.replaceAll(":",""),2);

                // This flag is set only after both blocks parsed without throwing.
                ConstantValue.WifiDataWatchDog = 10;
                MediaUtil.getInstance(QuGuangActivity.this).play(R.raw.data_has_been_synchronized);
            } catch (Exception e) {
                e.printStackTrace();
                KLog.d("smb", "SmbDeleteException");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("接收到的数据有误，请核对屈光数据");
                    }
                });
            } finally {
                // The remote file is deleted whether parsing succeeded or failed, so a bad file is
                // not read again. An SmbException from the delete is caught by the outer try.
                KLog.d("smb", "beforeSmbDelete");
                smbFile.delete();
                KLog.d("smb", "SmbDeleteOVer");
            }
        } catch (SmbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 收集以"S"开头、以"E"结尾的分段数据，收齐后拆分出右眼和左眼的球镜、柱镜、轴位
     *
     * @param receiverString 拿到的需要拆分的数据
     */
    private void analysisTianleCommonData(byte[] receiverString, String frompath) {
        String aboutMESResult = new String(receiverString);
        // A fragment starting with "S" begins a new frame and discards any partial one. Other
        // fragments are appended, so a frame split across several reads is rebuilt in arrival
        // order.
        if (aboutMESResult.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(aboutMESResult);
        } else {
            stringBuffer.append(aboutMESResult);
        }
        // Parsing runs only once the assembled text ends with "E". The buffer is not cleared
        // afterwards, so until the next "S" fragment arrives, later fragments are appended to the
        // finished frame.
        if (stringBuffer.toString().endsWith("E")) {
            String thisMSEData = stringBuffer.toString();
            try {
                int index = thisMSEData.indexOf(" ES-R-L ");
                // The frame is used only when it contains " ES-R-L " and is exactly 74 characters
                // long; any other length falls through to the ES-K-R branch.
                if (index != -1 && thisMSEData.length() == 74) {
                    // The right-eye block is the text between "ES-R-R " and " ES-R-L ". The
                    // offsets below are fixed: 0–6 is sphere, 7–13 is cylinder and 15–18 is axis,
                    // each trimmed of padding.
                    String rightData = thisMSEData.substring(0, index).split("ES-R-R ")[1];
                    rS = rightData.substring(0, 6).trim();
                    rC = rightData.substring(7, 13).trim();
                    rA = rightData.substring(15, 18).trim();
                    // Views are set directly rather than through runOnUiThread, so this method
                    // must be called on the UI thread.
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                } else if (thisMSEData.contains("ES-K-R")) {
                    String rightData = thisMSEData.substring(0, index).split("ES-R-R ")[1];
                    rS = rightData.substring(0, 6).trim();
                    rC = rightData.substring(7, 13).trim();
                    rA = rightData.substring(15, 18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                }
            } catch (Exception e) {
            }
            // The left eye is parsed in its own try block, so a failure on the right eye does not
            // stop it.
            try {
                int index = thisMSEData.indexOf("ES-R-L");
                if (index != -1 && thisMSEData.length() == 74) {
                    // From here on, thisMSEData is cut to start at "ES-R-L". The left values use
                    // the same 0–6, 7–13 and 15–18 offsets, ending before " E" in the 74-character
                    // form or before " ES-K-R" in the other.
                    thisMSEData = thisMSEData.substring(index);
                    lS = thisMSEData.substring(0, thisMSEData.indexOf(" E")).split("ES-R-L ")[1].substring(0, 6).trim();
                    lC = thisMSEData.substring(0, thisMSEData.indexOf(" E")).split("ES-R-L ")[1].substring(7, 13).trim();
                    lA = thisMSEData.substring(0, thisMSEData.indexOf(" E")).split("ES-R-L ")[1].substring(15, 18).trim();
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                } else if (thisMSEData.contains("ES-K-R")) {
                    thisMSEData = thisMSEData.substring(index);
                    lS = thisMSEData.substring(0, thisMSEData.indexOf(" ES-K-R")).split("ES-R-L ")[1].substring(0, 6).trim();
                    lC = thisMSEData.substring(0, thisMSEData.indexOf(" ES-K-R")).split("ES-R-L ")[1].substring(7, 13).trim();
                    lA = thisMSEData.substring(0, thisMSEData.indexOf(" ES-K-R")).split("ES-R-L ")[1].substring(15, 18).trim();
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                }
            } catch (Exception e) {

            }
            // The sync sound plays for every completed frame, even when both parse attempts failed
            // and nothing was shown.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

        }
    }

    /**
     * Pull-parses one <data> document. Sphere, Cylinder and Axis keep the last text seen for each
     * tag, and everything is applied when </data> closes. An eye value of 1 fills the right-eye
     * views; any other value fills the left.
     */
    public void parseXMLWithNdk(String bbb1, final int eye) throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(bbb1));
        int eventType = parser.getEventType();
        String sphere="";
        String cylinder="";
        String axis="";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = parser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("Sphere".equals(name)) {
                        sphere = parser.nextText();
                    } else if ("Cylinder".equals(name)) {
                        cylinder = parser.nextText();
                    } else if ("Axis".equals(name)) {
                        axis = parser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("data".equals(name)) {
                        Log.e("看看这个右眼数据", sphere);
                        // Spaces are removed from each value. An empty value is shown as "0.00"
                        // for sphere and cylinder and as "0" for axis.
                        final String finalSphere = sphere.replace(" ", "");
                        final String finalCylinder = cylinder.replace(" ", "");
                        final String finalAxis = axis.replace(" ", "");
                        if (eye == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(!TextUtils.isEmpty(finalSphere) ? finalSphere : "0.00");
                                    r_tv_zhu.setText(!TextUtils.isEmpty(finalCylinder) ? finalCylinder : "0.00");
                                    r_tv_zhou.setText(!TextUtils.isEmpty(finalAxis) ? finalAxis : "0");
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(!TextUtils.isEmpty(finalSphere) ? finalSphere : "0.00");
                                    l_tv_zhu.setText(!TextUtils.isEmpty(finalCylinder) ? finalCylinder : "0.00");
                                    l_tv_zhou.setText(!TextUtils.isEmpty(finalAxis) ? finalAxis : "0");
                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
            // nextText() has already moved the parser to the matching end tag, so next() continues
            // from there.
            eventType = parser.next();
        }
    }

    private void tryAnotherXml2JsonBean(String bbb1) {
        // The XML is converted to JSON and mapped onto the bean. A missing element anywhere in the
        // getData()…getTrialLens() chain throws here, uncaught, before any view is set or the
        // sound plays.
        String jsonString = new XmlToJson.Builder(bbb1).build().toString();
        KLog.i("jsonString", "result is " + jsonString);
        NDK510AOnlyOneTimeXml2JsonBean ndk510AOnlyOneTimeXml2JsonBean = new Gson().fromJson(jsonString, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
        parseNdk510A(ndk510AOnlyOneTimeXml2JsonBean);
        MediaUtil.getInstance(QuGuangActivity.this).play(R.raw.data_has_been_synchronized);
    }

    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean ndk510AOnlyOneTimeXml2JsonBean) {
        // A null sphere, cylinder or axis is shown as an empty string. The right eye is posted to
        // the UI before the left eye's values are read.
        final String qiuJingRight = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
        final String zhuJingRight = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
        final String zhouRight = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                r_tv_qiu.setText(qiuJingRight);
                r_tv_zhu.setText(zhuJingRight);
                r_tv_zhou.setText(zhouRight);
            }
        });
        final String qiuJingLeft = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
        final String zhuJingLeft = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
        final String zhouLeft = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l_tv_qiu.setText(qiuJingLeft);
                l_tv_zhu.setText(zhuJingLeft);
                l_tv_zhou.setText(zhouLeft);

            }
        });
    }
}
