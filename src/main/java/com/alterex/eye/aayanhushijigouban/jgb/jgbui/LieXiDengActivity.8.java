package com.alterex.eye.aayanhushijigouban.jgb.jgbui;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.V100AddParams;
import com.alterex.eye.aayanhushijigouban.model.V100AddSuccess;
import com.alterex.eye.aayanhushijigouban.model.V100GetParams;
import com.alterex.eye.aayanhushijigouban.model.V100GetResultBean;
import com.alterex.eye.aayanhushijigouban.model.V100RunOrGetParams;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import java.io.File;
import java.io.StringReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Screen that shows sphere, cylinder and axis for each eye. The readings can come from a serial
 * text frame, device XML, or polling a refractor over HTTP. Each source writes into the same six
 * views.
 */
public class LieXiDengActivity extends BaseActivity implements View.OnClickListener {

    private String checkId;

    private TextView l_tv_qiu, l_tv_zhu;
    private EditText l_tv_zhou;
    private TextView r_tv_qiu, r_tv_zhu;
    private EditText r_tv_zhou;
    String rS = ""; // 右眼数据
    String rC = ""; // 右眼数据
    String rA = ""; // 右眼数据
    String lS = ""; // 左眼数据
    String lC = ""; // 左眼数据
    String lA = ""; // 左眼数据


    /**
     * Rebuilds one text frame from chunks that arrive in pieces. A chunk starting with "S"
     * discards anything buffered before it. Any other chunk is appended. Parsing runs only once
     * the buffer ends with "E". The buffer is not cleared after a frame, so a later chunk that
     * does not start with "S" is appended to the old frame.
     */
    private void analysisTianleCommonData(byte[] data, String tag) {

        // Decodes with the platform default charset.
        String str = new String(data);

        // L 左眼数据
        // R 右眼数据
        if (str.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(str);
        } else {
            stringBuffer.append(str);
        }
        if (stringBuffer.toString().endsWith("E")) {

            String s = stringBuffer.toString();

            // The right and left eyes are parsed in separate try blocks, so a bad right-eye field
            // does not stop the left eye from being read. Any exception, including one from
            // zhuanHuanInteger, leaves that eye's views unchanged.
            try {
                int a1 = s.indexOf(" ES-R-L ");
                // Only a frame of exactly 74 characters is treated as the plain layout. Inside it
                // the fields sit at fixed columns: sphere in 0-5, cylinder in 7-12, axis in 15-17.
                // Each is trimmed of padding.
                if (a1 != -1 && s.length() == 74) {
                    String str1 = s.substring(0, a1);
                    String[] split1 = str1.split("ES-R-R ");
                    String data1 = split1[1];
                    rS = data1.substring(0, 6).trim(); //sphere
                    rC = data1.substring(7, 13).trim(); //cylinder
                    rA = data1.substring(15, 18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                } else if (s.contains("ES-K-R")) {
                    String str1 = s.substring(0, a1);//除去ES-R-L后面的字符串
                    String[] split1 = str1.split("ES-R-R ");
                    String data1 = split1[1];
                    rS = data1.substring(0, 6).trim(); //sphere
                    rC = data1.substring(7, 13).trim(); //cylinder
                    rA = data1.substring(15, 18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                }
            } catch (Exception e) {
            }
            // The left-eye data runs from "ES-R-L" up to the next " E", using the same column
            // offsets as the right eye.
            try {
                int a1 = s.indexOf("ES-R-L");
                if (a1 != -1 && s.length() == 74) {
                    String str1 = s.substring(a1);
                    String str2 = str1.substring(0, str1.indexOf(" E"));
                    String[] split1 = str2.split("ES-R-L ");
                    String data1 = split1[1];
                    lS = data1.substring(0, 6).trim(); //sphere
                    lC = data1.substring(7, 13).trim(); //cylinder
                    lA = data1.substring(15, 18).trim();
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                } else if (s.contains("ES-K-R")) {
                    String str1 = s.substring(a1);
                    // In this layout the left-eye block ends where " ES-K-R" starts instead of at
                    // " E".
                    String str2 = str1.substring(0, str1.indexOf(" ES-K-R"));
                    String[] split1 = str2.split("ES-R-L ");
                    String data1 = split1[1];
                    lS = data1.substring(0, 6).trim(); //sphere
                    lC = data1.substring(7, 13).trim(); //cylinder
                    lA = data1.substring(15, 18).trim();
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                }
            } catch (Exception e) {
            }
            // Played whenever a complete frame arrives, even if neither eye parsed.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        }
    }
    /**
     * Pull-parses device XML with Sphere, Cylinder and Axis tags. The three values are not reset
     * between elements, so a data element missing a tag shows the value last seen. The views are
     * only written when a data element closes, for the eye chosen by lefteye0OrRighteye1: 1 means
     * the right eye, anything else the left. Updates go through runOnUiThread so this may be
     * called off the main thread.
     */
    public void parseXMLWithNdk(String xmlData, final int lefteye0OrRighteye1) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        String name = "";
        String version = "";
        String zhouEye = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    if ("Sphere".equals(nodeName)) {
                        name = xmlPullParser.nextText();
                    } else if ("Cylinder".equals(nodeName)) {
                        version = xmlPullParser.nextText();
                    } else if ("Axis".equals(nodeName)) {
                        zhouEye = xmlPullParser.nextText();
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", name);
                        if (lefteye0OrRighteye1 == 1) {
                            if (!name.equals("") && !version.equals("") && !zhouEye.equals("")) {
                            }
                            String finalName = name;
                            String finalVersion = version;
                            String finalZhouEye = zhouEye;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(finalName);
                                    r_tv_zhu.setText(finalVersion);
                                    r_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        } else {
                            String finalName = name;
                            String finalVersion = version;
                            String finalZhouEye = zhouEye;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(finalName);
                                    l_tv_zhu.setText(finalVersion);
                                    l_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        }
                        break;
                    }
                }
                // An END_TAG other than data falls through to here and is ignored.
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }

    }
    /**
     * Converts the XML to JSON and maps it onto a bean. Any missing level in the
     * getData().getR()... chain throws, and then neither eye is filled in and no sound plays.
     */
    private void tryAnotherXml2JsonBean(String xmlData) { //ndk510a
        XmlToJson xmlToJson = new XmlToJson.Builder(xmlData).build();
        final String resultString = xmlToJson.toString();
        KLog.i("jsonString", "result is " + resultString);
        final NDK510AOnlyOneTimeXml2JsonBean bean = new Gson().fromJson(resultString, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + bean.getData().getR().getAR().getTrialLens().getSphere());
        parseNdk510A(bean);
        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
    }

    /**
     * Null fields become empty strings, so a missing value clears the view instead of leaving the
     * old reading.
     */
    private void parseNdk510A(final NDK510AOnlyOneTimeXml2JsonBean bean) {
        String RightSphere = bean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : bean.getData().getR().getAR().getTrialLens().getSphere();
        String RightCylinder = bean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : bean.getData().getR().getAR().getTrialLens().getCylinder();
        String RightAxis = bean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : bean.getData().getR().getAR().getTrialLens().getAxis();
        final String finalName = RightSphere;
        final String finalVersion = RightCylinder;
        final String finalZhouEye = RightAxis;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                r_tv_qiu.setText(finalName);
                r_tv_zhu.setText(finalVersion);
                r_tv_zhou.setText(finalZhouEye);
            }
        });
        //左眼
        String LeftSphere = bean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : bean.getData().getL().getAR().getTrialLens().getSphere();
        String LeftCylinder = bean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : bean.getData().getL().getAR().getTrialLens().getCylinder();
        String LeftAxis = bean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : bean.getData().getL().getAR().getTrialLens().getAxis();

        final String finalName1 = LeftSphere;
        final String finalVersion1 = LeftCylinder;
        final String finalZhouEye1 = LeftAxis;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                l_tv_qiu.setText(finalName1);
                l_tv_zhu.setText(finalVersion1);
                l_tv_zhou.setText(finalZhouEye1);
            }
        });
    }

    /**
     * Same flow as parseXMLWithNdk, but for the nsREF-prefixed tag names.
     */
    public void parseXMLWithPull(String xmlData, final int lefteye0OrRighteye1) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        String name = "";
        String version = "";
        String zhouEye = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    if ("nsREFSphere".equals(nodeName)) {
                        name = xmlPullParser.nextText();
                    } else if ("nsREFCylinder".equals(nodeName)) {
                        version = xmlPullParser.nextText();
                    } else if ("nsREFAxis".equals(nodeName)) {
                        zhouEye = xmlPullParser.nextText();
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", name);
                        if (lefteye0OrRighteye1 == 1) {
                            String finalName = name;
                            String finalVersion = version;
                            String finalZhouEye = zhouEye;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(finalName);
                                    r_tv_zhu.setText(finalVersion);
                                    r_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        } else {
                            String finalName = name;
                            String finalVersion = version;
                            String finalZhouEye = zhouEye;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(finalName);
                                    l_tv_zhu.setText(finalVersion);
                                    l_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        }
                        break;
                    }
                }
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }

    /**
     * Formats a dioptre string to two decimals, rounding half up, and adds "+" for positive
     * values. For example, "0.25" becomes "+0.25", "-1.5" becomes "-1.50", and "0" becomes "0.00"
     * with no sign. Input that is not a number is returned unchanged.
     */
    private String zhuanHuan(String s) {
        String rs = s;
        try {
            BigDecimal bigDecimal = new BigDecimal(s);
            BigDecimal scale = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            if (bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() > 0) {
                rs = "+" + scale.toString();
            } else {
                rs = scale.toString();
            }
        } catch (Exception e) {

        }

        return rs;
    }

    private boolean analyze(File file) {
        PdfToImageUtil pdfToImageUtil = new PdfToImageUtil();
        boolean b = pdfToImageUtil.pdf2bitmapWeiQin(file, EApplication.getInstance());
        return b;
    }

    /**
     * Drops leading zeros and any sign from the axis. For example, "090" becomes "90" and "-5"
     * becomes "5". Non-integer input, including an empty string, throws NumberFormatException.
     */
    private String zhuanHuanInteger(String s) {
        s = "" + Integer.valueOf(s);
        s = s.replace("+", "");
        s = s.replace("-", "");
        return s;
    }

    private String mHostIP = "";
    private String mLastIP = "";

    private void addPatient() {
        mHostIP = GetLocalIp.getHostIP192Dot168();
        if ("".equals(mHostIP)) {
            ToastUtil.showLong("连接失败，请检查热点是否开启并连接");
            return;
        }
        int lastIndexOf = mHostIP.lastIndexOf(".");
        mLastIP = mHostIP.substring(0, lastIndexOf + 1) + "48:8080/";
        mLastIP = "http://" + mLastIP;
        Log.e("test", mLastIP);
        // The current time in ms serves as the patient id, so each call registers a new patient.
        String pid = "" + System.currentTimeMillis();
        V100AddParams v100AddParams = new V100AddParams();
        v100AddParams.setPid(pid);
        String idCard = "";
        idCard = "E30688199001011234";
        v100AddParams.setBirthday(getBirthDayByIdCard(idCard));
        // The name and birthday are both derived from positions within idCard.
        v100AddParams.setFirstname(idCard.substring(12));
        v100AddParams.setDiagnosed("0");
        v100AddParams.setTested("none");
        String json = GsonTools.createGsonString(v100AddParams);
        OkHttpUtils
                .postString()
                .url(mLastIP + "addPatient")
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showLong("验光仪连接失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        V100AddSuccess v100AddSuccess = GsonTools.changeGsonToBean(s, V100AddSuccess.class);
                        if (v100AddSuccess.getObj() != null) {
                            if (v100AddSuccess.getObj().getPatient() != null) {
                                checkId = v100AddSuccess.getObj().getPatient().get_id();
                                // Only a non-empty _id starts the test. Every other reply is shown
                                // raw as a toast.
                                if (checkId == null || "".equals(checkId)) {
                                    ToastUtil.show(s);
                                } else {
                                    startTest();
                                }
                            } else {
                                ToastUtil.show(s);
                            }
                        } else {
                            ToastUtil.show(s);
                        }
                    }
                });
    }

    private void startTest() {
        V100RunOrGetParams v100RunOrGetParams = new V100RunOrGetParams();
        V100RunOrGetParams.SearchBean searchBean = new V100RunOrGetParams.SearchBean();
        searchBean.set_id(checkId);
        v100RunOrGetParams.setSearch(searchBean);
        String runjson = GsonTools.createGsonString(v100RunOrGetParams);
        OkHttpUtils
                .postString()
                .url(mLastIP + "runPatientTest")
                .content(runjson)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showLong("启动失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // Polling begins SCAN_PERIOD ms after the run request is answered,
                        // whatever the reply body says.
                        myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);
                    }
                });
    }

    Handler myhandler = new Handler();
    private long SCAN_PERIOD = 2000;
    private Runnable getPatientRunnable = new Runnable() {
        public void run() {
            getPatient();
        }
    };

    /**
     * Reads the date from positions counted back from the end of idCard. With an 18-character
     * input it takes characters 6-9, 10-11 and 12-13 and joins them as yyyy-MM-dd. Inputs shorter
     * than 12 characters throw.
     */
    private String getBirthDayByIdCard(String idCard) {
        String result = idCard.substring(idCard.length() - 12, idCard.length() - 8) + "-" + idCard.substring(idCard.length() - 8, idCard.length() - 6) + "-" + idCard.substring(idCard.length() - 6, idCard.length() - 4);
        return result;
    }

    /**
     * Only the first patient in the reply is checked. "success" fills both eyes and stops polling.
     * "failed" registers a new patient and starts over. Any other state polls again after
     * SCAN_PERIOD. An empty list or a network error ends polling with no retry.
     */
    private void getPatient() {
        V100GetParams v100GetParams = new V100GetParams();
        V100GetParams.SearchBean searchBean = new V100GetParams.SearchBean();
        searchBean.set_id(checkId);
        v100GetParams.setSearch(searchBean);
        v100GetParams.setPage("1");
        v100GetParams.setPagelength("10");
        String json = GsonTools.createGsonString(v100GetParams);
        OkHttpUtils
                .postString()
                .url(mLastIP + "getPatients")
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.show("获取验光仪失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        V100GetResultBean v100GetResultBean = GsonTools.changeGsonToBean(s, V100GetResultBean.class);
                        List<V100GetResultBean.ObjBean.PatientsBean> patients = v100GetResultBean.getObj().getPatients();
                        if (patients != null && patients.size() > 0) {
                            V100GetResultBean.ObjBean.PatientsBean result = patients.get(0);
                            String tested = result.getTested();
                            if ("success".equals(tested)) {
                                V100GetResultBean.ObjBean.PatientsBean.ReportODBean reportODBean = result.getReportOD();
                                V100GetResultBean.ObjBean.PatientsBean.ReportOSBean reportOSBean = result.getReportOS();
                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                r_tv_qiu.setText(transferData(reportODBean.getMSPHERE()));
                                r_tv_zhu.setText(transferData(reportODBean.getCYLINDER()));
                                // The axis is shown as the device sent it, without
                                // zhuanHuanInteger.
                                r_tv_zhou.setText(reportODBean.getAXIS());
                                l_tv_qiu.setText(transferData(reportOSBean.getMSPHERE()));
                                l_tv_zhu.setText(transferData(reportOSBean.getCYLINDER()));
                                l_tv_zhou.setText(reportOSBean.getAXIS());
                            } else if ("failed".equals(tested)) {
                                ToastUtil.show("测试失败，请重新开始测试");
                                addPatient();
                            } else {
                                myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);
                            }
                        }
                    }
                });
    }

    /**
     * The device sends dioptres multiplied by 100. This rounds the magnitude to the nearest 25
     * (that is, 0.25 D), with a remainder of exactly 12.5 rounding up, then divides by 100 and
     * restores the sign. For example, "-137" becomes "-1.25" and "212.5" becomes "+2.25". Any
     * result that rounds to zero is "0.00" with no sign. Null or empty input gives "".
     */
    private String transferData(String data) {
        if (data == null || "".equals(data)) {
            return "";
        }
        Double aDouble = Double.valueOf(data);
        double abs = Math.abs(aDouble);
        double v = abs % (25);
        double newValue = 0;
        if (v < 12.5) {
            newValue = abs - v;
        } else {
            newValue = abs - v + 25;
        }
        newValue = newValue / 100;
        newValue = Math.abs(newValue);
        if (newValue < 0.0001) {
            return "0.00";
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String format = decimalFormat.format(newValue);
            if (aDouble > 0) {
                format = "+" + format;
            } else {
                format = "-" + format;
            }
            return format;
        }
    }

    /**
     * Holds partial text frames between calls to analysisTianleCommonData.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    /**
     * Comma-separated ids returned by the upload endpoint, kept per eye in the order the replies
     * arrived.
     */
    private String rightPics = "";
    private String leftPics = "";

    private void uploadImageYanDiTuRight(String imagePath) {
        OkHttpUtils
                .post()
                .addFile("file", new File(imagePath).getName(), new File(imagePath))
                .url(AppNetConfig.uploadFileNew)
                .build().connTimeOut(5000).readTimeOut(20000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.show("当前网络不通畅，可能无法保存当前数据");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("test", s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String error = jsonObject.getString("error");
                            // The code treats an "error" value of "-1" as success. Any other
                            // value, or a reply without the key, is ignored. A missing key throws
                            // and is only logged.
                            if (error.equals("-1")) {
                                String data = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    if ("".equals(rightPics)) {
                                        rightPics += data;
                                    } else {
                                        rightPics = rightPics + "," + data;
                                    }
                                    // The count is the number of ids collected so far for this
                                    // eye, not just this upload.
                                    ToastUtil.show("右眼上传成功" + (rightPics.contains(",") ? rightPics.split(",").length : 1) + "张");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void uploadImageYanDiTuLeft(String imagePath) {
        OkHttpUtils
                .post()
                .addFile("file", new File(imagePath).getName(), new File(imagePath))
                .url(AppNetConfig.uploadFileNew)
                .build().connTimeOut(5000).readTimeOut(20000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.show("当前网络不通畅，可能无法保存当前数据");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("test", s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String error = jsonObject.getString("error");
                            if (error.equals("-1")) {
                                String data = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    if ("".equals(leftPics)) {
                                        leftPics += data;
                                    } else {
                                        leftPics = leftPics + "," + data;
                                    }
                                    // The count is the number of ids collected so far for this
                                    // eye, not just this upload.
                                    ToastUtil.show("左眼上传成功" + (leftPics.contains(",") ? leftPics.split(",").length : 1) + "张");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
