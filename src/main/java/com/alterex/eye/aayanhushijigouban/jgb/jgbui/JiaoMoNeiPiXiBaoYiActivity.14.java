package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.content.Context;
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

/**
 * 角膜内皮细胞镜 页面
 */
public class JiaoMoNeiPiXiBaoYiActivity extends BaseActivity implements View.OnClickListener {
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;
    private List<String> list = new ArrayList<>();
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";
    private StringBuffer stringBuffer = new StringBuffer("");

    private List newList = new ArrayList<>();

    /**
     * Fetches "out.xls" from the FTP "/Eye/" directory, fills both eyes' sphere, cylinder and axis
     * fields from it, then deletes it remotely. Every other file found in "/Eye/" is deleted
     * without being read.
     */
    public void readExcelFile() {
        try {
            // Called before geteasyFtpInstance(), which reads the connection it sets up.
            EasyFtpUtil.getInstance();
            easyFTP easyFtpInstance = EasyFtpUtil.geteasyFtpInstance();
            // A false return is read as "not connected"; the listing and all downloads are then
            // skipped.
            boolean isEasyFTPConnected = easyFtpInstance.setWorkingDirectory("/Eye/");
            if (isEasyFTPConnected) {
                for (String file : easyFtpInstance.listName()) {
                    if (file.equals("out.xls")) {
                        Log.i("isEasyFTPConnected", file);
                        // The download target sits in the app-private "download" directory and
                        // keeps the remote file name.
                        String localPath = getDir("download", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + file;  // 获取本机 download 目录下
                        File downLoadFile = new File(localPath);           // 拷贝 download 的路径行程file对象
                        try {
                            // 如果下载目录不存在呢？
                            if (!downLoadFile.exists()) {
                                File dirDownFile = new File(downLoadFile.getParent());
                                dirDownFile.mkdirs();                 // 创建目录 dir
                                downLoadFile.createNewFile();         // 创建文件 file
                            }


                        } catch (Exception e) {
                        }
                        // 下载文件
                        easyFtpInstance.downloadFile("/Eye/" + file, localPath);

                        // Any error while reading the sheet is only logged, so the remote file is
                        // still deleted below.
                        try {
                            //  解析表格
                            Workbook wb = Workbook.getWorkbook(new File(localPath));
                            KLog.i("result", ">>>>>>number of sheet " + wb.getNumberOfSheets());
                            Sheet sheet = wb.getSheet(0);   // 起始表单index 为0
                            int rows = sheet.getRows();     // 总行数
                            int columns = sheet.getColumns();//总列数
                            KLog.i("result", "当前工作表的名字:" + sheet.getName());
                            KLog.i("result", "总行数：" + rows);
                            KLog.i("result", "总列数：" + columns);
                            // Column indexes of the header cells, in left-to-right order. Rows 2
                            // and 3 are read as a pair, so the header must be on row 2 and the
                            // values on row 3.
                            ArrayList<Integer> columns_name = new ArrayList<>();
                            // 打印一行中的所有列
                            for (int row = 0; row < rows; row++) {
                                for (int col = 0; col < columns; col++) {
                                    KLog.i("result", "第" + row + "行," +
                                            "第" + col + "列，" +
                                            sheet.getCell(col, row).getContents() + "\t");
                                    if (row == 2) {
                                        // 取出表头中各列的名字
                                        String columns_name_sub = sheet.getCell(col, row).getContents();
                                        // The three checks are independent. A header that contains
                                        // more than one of the keywords adds its column more than
                                        // once and shifts every later slot.
                                        if (columns_name_sub.contains("DS")) {
                                            columns_name.add(col);
                                        }
                                        if (columns_name_sub.contains("DC")) {
                                            columns_name.add(col);
                                        }
                                        if (columns_name_sub.contains("AXIS")) {
                                            columns_name.add(col);
                                        }
                                    }

                                    // Values are mapped by position in columns_name: slots 0 to 2
                                    // are right DS, DC and AXIS, and slots 3 to 5 are the same for
                                    // the left eye. The header must therefore list the right eye
                                    // before the left.
                                    if (row == 3) {
                                        // With fewer than six matched headers the toast is shown,
                                        // but get() on a missing slot throws. The catch below then
                                        // ends parsing of the sheet.
                                        if (columns_name.size() < 6) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.show("该视力值异常，建议重测或手动填写");
                                                }
                                            });
                                        }
                                        // 读取特定的列
                                        if (col == columns_name.get(0)) {

                                            KLog.i("result", "右眼DS：" + sheet.getCell(col, row).getContents());
                                            final String temp;
                                            if (sheet.getCell(col, row).getContents() == null) {
                                                temp = "";
                                            } else {
                                                temp = sheet.getCell(col, row).getContents();
                                            }
                                            // View writes are posted to the UI thread, so this
                                            // method can run on a worker thread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_qiu.setText(temp);
                                                }
                                            });

                                        } else if (col == columns_name.get(1)) {
                                            KLog.i("result", "右眼DC：" + sheet.getCell(col, row).getContents());
                                            final String temp;
                                            if (sheet.getCell(col, row).getContents() == null) {
                                                temp = "";
                                            } else {
                                                temp = sheet.getCell(col, row).getContents();
                                            }
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhu.setText(temp);
                                                }
                                            });

                                        } else if (col == columns_name.get(2)) {
                                            KLog.i("result", "右眼AXIS：" + sheet.getCell(col, row).getContents());
                                            final String temp;
                                            if (sheet.getCell(col, row).getContents() == null) {
                                                temp = "";
                                            } else {
                                                temp = sheet.getCell(col, row).getContents();
                                            }
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhou.setText(temp);
                                                }
                                            });
                                        } else if (col == columns_name.get(3)) {
                                            KLog.i("result", "左眼DS：" + sheet.getCell(col, row).getContents());
                                            final String temp;
                                            if (sheet.getCell(col, row).getContents() == null) {
                                                temp = "";
                                            } else {
                                                temp = sheet.getCell(col, row).getContents();
                                            }
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_qiu.setText(temp);
                                                }
                                            });

                                        } else if (col == columns_name.get(4)) {
                                            KLog.i("result", "左眼DC：" + sheet.getCell(col, row).getContents());
                                            final String temp;
                                            if (sheet.getCell(col, row).getContents() == null) {
                                                temp = "";
                                            } else {
                                                temp = sheet.getCell(col, row).getContents();
                                            }
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhu.setText(temp);
                                                }
                                            });
                                        } else if (col == columns_name.get(5)) {
                                            KLog.i("result", "左眼AXIS：" + sheet.getCell(col, row).getContents());
                                            final String temp;
                                            if (sheet.getCell(col, row).getContents() == null) {
                                                temp = "";
                                            } else {
                                                temp = sheet.getCell(col, row).getContents();
                                            }
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhou.setText(temp);
                                                }
                                            });
                                        }
                                        // This sits inside the column loop, so it runs once for
                                        // each column of row 3.
                                        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                    }

                                }
                                System.out.print("\n");
                            }
                            wb.close();
                        } catch (Exception e) {
                            KLog.i("result", "error is :" + e.getMessage());
                        }

                        // delete remote excel file
                        boolean delete = easyFtpInstance.getFtpClient().deleteFile("/Eye/" + file);
                        KLog.i("isEasyFTPConnected", "delete result " + delete);
                        KLog.i("isEasyFTPConnected", "download complete");

                    } else {
                        easyFtpInstance.getFtpClient().deleteFile("/Eye/" + file);
                    }
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + isEasyFTPConnected);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a result file over SMB, shows the two "nsREF:Median" blocks as right and left eye
     * values, and always deletes the remote file in finally.
     */
    public void smbTOPCONGet(SmbFile remoteFile) {

        try {
            // newList is shared by calls, so it is cleared first. Blank lines are dropped.
            newList.clear();
            InputStreamReader isr = new InputStreamReader(remoteFile.getInputStream());
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            int i = 0;
            while ((line = br.readLine()) != null) {
                if (!"".equals(line)) {
                    newList.add(i, line);
                    i++;
                }
            }
            isr.close();
            br.close();

            KLog.e("看看这个拿到的内容", newList.toString());
            // List.toString joins the lines as "[a, b, c]". The commas it adds are stripped
            // further down.
            String temp0 = newList.toString();
            // Splitting on the tag name leaves the content of the first Median element in piece 1
            // and the second in piece 3. Piece 2 is the text between them. A file with fewer than
            // two such elements throws here or below, which leads to the error toast.
            String[] temp1 = temp0.split("nsREF:Median>");
            // Dropping the last three characters removes the "</" of the closing tag plus one more
            // character. Removing ":" turns "nsREF:Sphere" into "nsREFSphere", the name
            // parseXMLWithPull matches. Removing "," clears the list separators.
            String temp2 = temp1[1].substring(0, temp1[1].length() - 3).replaceAll(",", "").replaceAll(":", "");
            // Wrapped in a "data" root so the pull parser gets one well-formed document. Its end
            // tag triggers the display.
            String tmp3 = "<data>" + temp2 + "</data>";
            KLog.e("看看这个拼接的字符串1", tmp3);

            // 1 sends the values to the right-eye fields. Any other value goes to the left-eye
            // fields.
            parseXMLWithPull(tmp3, 1);

            String temp4 = temp1[3].substring(0, temp1[3].length() - 3).replaceAll(",", "").replaceAll(":", "");
            String tmp5 = "<data>" + temp4 + "</data>";
            KLog.e("看看这个拼接的字符串2", tmp5);

            parseXMLWithPull(tmp5, 2);

            // Set to 10 after a successful parse.
            ConstantValue.WifiDataWatchDog = 10;
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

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
            try {
                KLog.d("smb", "beforeSmbDelete");
                // Runs on success and on failure alike, so a bad file is not read a second time.
                remoteFile.delete();
                KLog.d("smb", "SmbDeleteOVer");
            } catch (SmbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param bytes 接受到的所有数据 Ascii码数组
     */

    private void analysisTianleCommonData(byte[] bytes, String type) {
        String s = new String(bytes);
        // A chunk not starting with "S" is appended to whatever the buffer holds, including
        // leftovers from an earlier frame.
        if (s.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(s);
        } else {
            stringBuffer.append(s);
        }
        if (stringBuffer.toString().endsWith("E")) {
            String s1 = stringBuffer.toString();
            try {
                // The left-eye marker must be present for the right eye to be parsed, because the
                // right block is cut at that marker.
                int index = s1.indexOf(" ES-R-L ");
                if (index != -1) {
                    //全部数据的长度
                    if (s1.length() == 74) {
                        String substring = s1.substring(0, index);
                        //截取右眼数据
                        String[] strings = substring.split("ES-R-R ");
                        String right = strings[1];
                        //右眼结果
                        rS = right.substring(0, 6).trim();
                        rC = right.substring(7, 13).trim();
                        rA = right.substring(15, 18).trim();

                        r_tv_qiu.setText(zhuanHuan(rS));
                        r_tv_zhu.setText(zhuanHuan(rC));
                        r_tv_zhou.setText(zhuanHuanInteger(rA));
                    } else if (s1.contains("ES-K-R")) {
                        String substring = s1.substring(0, index);
                        //截取右眼数据
                        String[] strings = substring.split("ES-R-R ");
                        String right = strings[1];
                        //右眼结果
                        rS = right.substring(0, 6).trim();
                        rC = right.substring(7, 13).trim();
                        rA = right.substring(15, 18).trim();

                        r_tv_qiu.setText(zhuanHuan(rS));
                        r_tv_zhu.setText(zhuanHuan(rC));
                        r_tv_zhou.setText(zhuanHuanInteger(rA));
                    }
                }
            } catch (Exception e) {
            }
            try {
                int index2 = s1.indexOf("ES-R-L");
                if (index2 != -1) {
                    if (s1.length() == 74) {
                        String substring1 = s1.substring(index2);
                        // In the 74-character form the left block ends at " E", the frame
                        // terminator.
                        String substring = substring1.substring(0, substring1.indexOf(" E"));
                        String substring2 = substring.split("ES-R-L ")[1];
                        lS = substring2.substring(0, 6).trim();
                        lC = substring2.substring(7, 13).trim();
                        lA = substring2.substring(15, 18).trim();

                        l_tv_qiu.setText(zhuanHuan(lS));
                        l_tv_zhu.setText(zhuanHuan(lC));
                        l_tv_zhou.setText(zhuanHuanInteger(lA));
                    } else if (s1.contains("ES-K-R")) {
                        String substring1 = s1.substring(index2);
                        // When a keratometry block follows, the left block ends where " ES-K-R"
                        // begins instead.
                        String substring = substring1.substring(0, substring1.indexOf(" ES-K-R"));
                        String substring2 = substring.split("ES-R-L ")[1];
                        lS = substring2.substring(0, 6).trim();
                        lC = substring2.substring(7, 13).trim();
                        lA = substring2.substring(15, 18).trim();

                        l_tv_qiu.setText(zhuanHuan(lS));
                        l_tv_zhu.setText(zhuanHuan(lC));
                        l_tv_zhou.setText(zhuanHuanInteger(lA));
                    }
                }
            } catch (Exception e) {
            }

            // Played for every complete frame, even one that yielded no values.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

        }

    }


    /**
     * Same flow as parseXMLWithPull, but it matches the plain tags Sphere, Cylinder and Axis. The
     * values persist across elements, and the fields are filled with the latest of each when the
     * "data" element ends. A tag that never appears leaves "".
     */
    public void parseXMLWithNdk(String xmlData, int isRightEyeData) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        String id = "";
        String name = "";
        String version = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // getName() is null for text and document events. The constant-first equals() keeps
            // those events harmless.
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    if ("Sphere".equals(nodeName)) {
                        // nextText() moves the parser to the matching end tag, so the next() below
                        // moves past it.
                        id = xmlPullParser.nextText();
                    } else if ("Cylinder".equals(nodeName)) {
                        name = xmlPullParser.nextText();
                    } else if ("Axis".equals(nodeName)) {
                        version = xmlPullParser.nextText();
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", id);
                        if (isRightEyeData == 1) {
                            if (!id.equals("") && !name.equals("")) {
                                version.equals("");
                            }
                            final String final_id = id;
                            final String final_name = name;
                            final String zhou_eye = version;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(final_id);
                                    r_tv_zhu.setText(final_name);
                                    r_tv_zhou.setText(zhou_eye);
                                }
                            });

                        } else {
                            final String final_id = id;
                            final String final_name = name;
                            final String zhou_eye = version;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(final_id);
                                    l_tv_zhu.setText(final_name);
                                    l_tv_zhou.setText(zhou_eye);

                                }
                            });
                        }

                    }
                    break;
                }
            }
            eventType = xmlPullParser.next();
        }

    }

    /**
     * Converts the XML to JSON and maps it onto NDK510AOnlyOneTimeXml2JsonBean with Gson. The
     * logging call dereferences data, R, AR and TrialLens, so a missing level throws a
     * NullPointerException before anything is shown.
     */
    private void tryAnotherXml2JsonBean(String xmlData) {
        XmlToJson xmlToJson = new XmlToJson.Builder(xmlData).build();
        String jsonString = xmlToJson.toString();
        KLog.i("jsonString", "result is " + jsonString);
        Gson gson = new Gson();
        NDK510AOnlyOneTimeXml2JsonBean ndk510AOnlyOneTimeXml2JsonBean = gson.fromJson(jsonString, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
        // 调用方法 进行数据展示
        parseNdk510A(ndk510AOnlyOneTimeXml2JsonBean);
        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
    }

    /**
     * Right eye first, then left. A null sphere, cylinder or axis is shown as "". A missing
     * intermediate object throws, and the right-eye post may already be queued when that happens.
     */
    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean ndk510AOnlyOneTimeXml2JsonBean) {
        // 右眼数据解析
        String final_r_qiu;
        // A null getter result is turned into "" before the value is displayed.
        if (ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null) {
            final_r_qiu = "";
        } else {
            final_r_qiu = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
        }
        String final_r_zhu;
        if (ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null) {
            final_r_zhu = "";
        } else {
            final_r_zhu = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
        }
        String final_r_zhou;
        if (ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null) {
            final_r_zhou = "";
        } else {
            final_r_zhou = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
        }
        // The values are captured before posting so the Runnable reads fixed strings.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                r_tv_qiu.setText(final_r_qiu);
                r_tv_zhu.setText(final_r_zhu);
                r_tv_zhou.setText(final_r_zhou);
            }
        });
        // 左眼数据解析
        String final_l_qiu;
        if (ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null) {
            final_l_qiu = "";
        } else {
            final_l_qiu = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
        }
        String final_l_zhu;
        if (ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null) {
            final_l_zhu = "";
        } else {
            final_l_zhu = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
        }
        String final_l_zhou;
        if (ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null) {
            final_l_zhou = "";
        } else {
            final_l_zhou = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l_tv_qiu.setText(final_l_qiu);
                l_tv_zhu.setText(final_l_zhu);
                l_tv_zhou.setText(final_l_zhou);
            }
        });
    }


    /**
     * Expects the flattened tag names built in smbTOPCONGet, with the colons removed. It fills one
     * eye's three fields when the wrapping "data" element closes: 1 means the right eye, and
     * anything else the left. A value absent from the block is shown as "".
     */
    public void parseXMLWithPull(String xmlData, int isRightEyeData) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        String id = "";
        String name = "";
        String version = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // getName() is null for text and document events. The constant-first equals() keeps
            // those events harmless.
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    if ("nsREFSphere".equals(nodeName)) {
                        // nextText() moves the parser to the matching end tag, so the next() below
                        // moves past it.
                        id = xmlPullParser.nextText();
                    } else if ("nsREFCylinder".equals(nodeName)) {
                        name = xmlPullParser.nextText();
                    } else if ("nsREFAxis".equals(nodeName)) {
                        version = xmlPullParser.nextText();
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", id);
                        if (isRightEyeData == 1) {
                            final String final_id = id;
                            final String final_name = name;
                            final String zhou_eye = version;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(final_id);
                                    r_tv_zhu.setText(final_name);
                                    r_tv_zhou.setText(zhou_eye);
                                }
                            });
                        } else {
                            final String final_id = id;
                            final String final_name = name;
                            final String zhou_eye = version;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(final_id);
                                    l_tv_zhu.setText(final_name);
                                    l_tv_zhou.setText(zhou_eye);
                                }
                            });
                        }

                    }
                    break;
                }
            }
            eventType = xmlPullParser.next();
        }

    }


}
