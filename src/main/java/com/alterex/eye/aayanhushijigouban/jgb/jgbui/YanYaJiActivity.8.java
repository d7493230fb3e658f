package com.alterex.eye.aayanhushijigouban.jgb.jgbui;
import android.os.Handler;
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
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 验光筛查仪
 */
public class YanYaJiActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds one frame from the Tianle refractometer across several packets; a packet starting with
     * "S" discards whatever was collected before.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    //实时刷新左右眼数据
    private TextView r_tv_qiu, r_tv_zhu, l_tv_qiu, l_tv_zhu;
    private EditText r_tv_zhou, l_tv_zhou;
    //球镜、柱镜、轴位
    String rS = "", rC = "", rA = "", lS = "", lC = "", lA = "";

    Handler myhandler = new Handler();
    private long SCAN_PERIOD = 2000;//2s获取测试结果
    private Runnable getPatientRunnable = new Runnable() {
        @Override
        public void run() {
            getPatient();
        }
    };

    private String checkId;//测试ID

    //本机IP与验光仪地址
    private String mHostIP = "";
    private String mLastIP = "";


    /**
     * 解析添乐验光仪数据
     */
    private void analysisTianleCommonData(byte[] packetBuffer, String ESNumber) {
        String msg = new String(packetBuffer);
        // A leading "S" marks the start of a new frame, so a partial frame left over from an
        // earlier read never gets mixed into the next one.
        if (msg.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(msg);
        } else {
            stringBuffer.append(msg);
        }
        // Parsing waits until the buffer ends with "E", so a frame split across packets is only
        // read once it is complete.
        if (stringBuffer.toString().endsWith("E")) {//最后一串字符结束 可以显示
            String readNumber = stringBuffer.toString();

            //右眼数据：球镜、柱镜、轴位按固定位置截取
            try {
                int rightEnd = readNumber.indexOf(" ES-R-L ");
                // Only a frame of exactly 74 characters is read at fixed offsets; any other length
                // falls through to the "ES-K-R" layout or is ignored.
                if (rightEnd != -1 && readNumber.length() == 74) {
                    String[] strings = readNumber.substring(0, rightEnd).split("ES-R-R ");
                    String rightStrings = strings[1];
                    // Each eye block is cut by position: sphere is characters 0-5, cylinder 7-12
                    // and axis 15-17, each trimmed of padding. Any change to the device's column
                    // layout breaks all three.
                    rS = rightStrings.substring(0, 6).trim();// 球镜数值
                    rC = rightStrings.substring(7, 13).trim();// 柱镜数值
                    rA = rightStrings.substring(15, 18).trim();// 轴位数值
                    r_tv_qiu.setText(zhuanHuan(rS)); //球镜
                    r_tv_zhu.setText(zhuanHuan(rC)); //柱镜
                    // zhuanHuanInteger throws on a non-integer axis. The surrounding catch then
                    // skips the rest of this eye, so fields set above it keep their new values.
                    r_tv_zhou.setText(zhuanHuanInteger(rA)); //轴向

                } else if (readNumber.contains("ES-K-R")) {

                    String[] RL = readNumber.substring(0, rightEnd).split("ES-R-R ");
                    String rightStrings = RL[1];
                    rS = rightStrings.substring(0, 6).trim();// 球镜数值
                    rC = rightStrings.substring(7, 13).trim();// 柱镜数值
                    rA = rightStrings.substring(15, 18).trim();// 轴位数值
                    r_tv_qiu.setText(zhuanHuan(rS)); //球镜
                    r_tv_zhu.setText(zhuanHuan(rC)); //柱镜
                    r_tv_zhou.setText(zhuanHuanInteger(rA)); //轴向
                }
            } catch (Exception e) {
                // 数据格式不符时忽略
            }

            //左眼数据
            try {
                // The left-eye block runs from "ES-R-L" to the first " E" after it. In the
                // "ES-K-R" layout it ends at " ES-K-R" instead.
                int leftStart = readNumber.indexOf("ES-R-L");
                if (leftStart != -1 && readNumber.length() == 74) {
                    String leftStrings = readNumber.substring(leftStart);
                    leftStrings = leftStrings.substring(0, leftStrings.indexOf(" E"));
                    String[] leftEyes = leftStrings.split("ES-R-L ");
                    leftStrings = leftEyes[1];

                    lS = leftStrings.substring(0, 6).trim();// 球镜数值
                    lC = leftStrings.substring(7, 13).trim();// 柱镜数值
                    lA = leftStrings.substring(15, 18).trim();// 轴位数值
                    l_tv_qiu.setText(zhuanHuan(lS)); //球镜
                    l_tv_zhu.setText(zhuanHuan(lC)); //柱镜
                    l_tv_zhou.setText(zhuanHuanInteger(lA)); //轴向
                } else if (readNumber.contains("ES-K-R")) {

                    String leftStrings = readNumber.substring(leftStart);
                    leftStrings = leftStrings.substring(0, leftStrings.indexOf(" ES-K-R"));
                    String[] leftEyes = leftStrings.split("ES-R-L ");
                    leftStrings = leftEyes[1];

                    lS = leftStrings.substring(0, 6).trim();// 球镜数值
                    lC = leftStrings.substring(7, 13).trim();// 柱镜数值
                    lA = leftStrings.substring(15, 18).trim();// 轴位数值
                    l_tv_qiu.setText(zhuanHuan(lS)); //球镜
                    l_tv_zhu.setText(zhuanHuan(lC)); //柱镜
                    l_tv_zhou.setText(zhuanHuanInteger(lA)); //轴向
                }
            } catch (Exception e) {
                // 数据格式不符时忽略
            }

            // The sync sound plays for every completed frame, even when neither eye block could be
            // parsed.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        }

    }

    /**
     * xml获取数据
     *
     * @param xmlData
     * @param isCheckR 1为右眼，否则为左眼
     * @throws Exception
     */
    public void parseXMLWithNdk(String xmlData, final int isCheckR) throws Exception {
        // Tags are matched by local name only. Each value stays set until the same tag appears
        // again, so a later data element without a tag reuses the earlier value.
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();

        String name = "";
        String version = "";
        String zhouEye = "";

        while (eventType != XmlPullParser.END_DOCUMENT) {
            // The name is read before the event is handled. nextText() leaves the parser on the
            // matching END_TAG, and next() then continues after it.
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                // 开始解析某个结点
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
                    // A closing data element pushes the three collected values to one eye's views.
                    // It may run on a worker thread, so the views are updated through
                    // runOnUiThread.
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", name);
                        final String finalName = name;
                        final String finalVersion = version;
                        final String finalZhouEye = zhouEye;
                        if (isCheckR == 1) {//右眼
                            if (!name.equals("") && !version.equals("")) {
                                zhouEye.equals("");
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(finalName);
                                    r_tv_zhu.setText(finalVersion);
                                    r_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        } else {//左眼
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(finalName);
                                    l_tv_zhu.setText(finalVersion);
                                    l_tv_zhou.setText(finalZhouEye);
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

    private void tryAnotherXml2JsonBean(String result) {
        XmlToJson xmlToJson = new XmlToJson.Builder(result).build();
        String jsonString = xmlToJson.toString();
        KLog.i("jsonString", "result is " + jsonString);
        Gson gson = new Gson();
        // The XML is converted to JSON and mapped to the bean. parseNdk510A then walks
        // data→R/L→AR→TrialLens without null checks, so a missing eye or section throws instead of
        // clearing the views.
        NDK510AOnlyOneTimeXml2JsonBean xml2JsonBean = gson.fromJson(jsonString, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + xml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
        parseNdk510A(xml2JsonBean);

        MediaUtil.getInstance(YanYaJiActivity.this).play(R.raw.data_has_been_synchronized);
    }

    private void parseNdk510A(final NDK510AOnlyOneTimeXml2JsonBean xml2JsonBean) {
        // Only the leaf values are null-checked; a null leaf is shown as an empty string.
        String rq = xml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : xml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
        final String finalRq = rq;
        String rz = xml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : xml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
        final String finalRz = rz;
        String rzz = xml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : xml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
        final String finalRzz = rzz;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                r_tv_qiu.setText(finalRq);
                r_tv_zhu.setText(finalRz);
                r_tv_zhou.setText(finalRzz);
            }
        });

        String lq = xml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : xml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
        final String finalLq = lq;
        String lz = xml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : xml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
        final String finalLz = lz;
        String lzz = xml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : xml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
        final String finalLzz = lzz;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l_tv_qiu.setText(finalLq);
                l_tv_zhu.setText(finalLz);
                l_tv_zhou.setText(finalLzz);
            }
        });

    }

    /**
     * xml获取数据
     *
     * @param xmlData
     * @param isCheckR 1为右眼，否则为左眼
     * @throws Exception
     */
    public void parseXMLWithPull(String xmlData, final int isCheckR) throws Exception {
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
                // 开始解析某个结点
                case XmlPullParser.START_TAG: {
                    // This has the same flow as parseXMLWithNdk, but reads the nsREF-prefixed
                    // tags.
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
                        final String finalName = name;
                        final String finalVersion = version;
                        final String finalZhouEye = zhouEye;
                        if (isCheckR == 1) {//右眼
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(finalName);
                                    r_tv_zhu.setText(finalVersion);
                                    r_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        } else {//左眼
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(finalName);
                                    l_tv_zhu.setText(finalVersion);
                                    l_tv_zhou.setText(finalZhouEye);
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

    private String zhuanHuan(String a) {
        String b = a;
        try {
            BigDecimal wz = new BigDecimal(a);
            // Rounds half-up to two places and adds "+" only for positive values. For example,
            // "1.125" becomes "+1.13", "-0.5" becomes "-0.50", and zero gets no sign. Text that is
            // not a number is returned unchanged.
            BigDecimal wz1 = wz.setScale(2, BigDecimal.ROUND_HALF_UP);//四舍五入保留2位小数
            if (wz.setScale(2, wz.ROUND_HALF_UP).floatValue() > 0) {
                b = "+" + wz1.toString();
            } else {
                b = wz1.toString();
            }
        } catch (Exception ex) {

        }
        return b;
    }

    //将pdf文件转为图片

    private boolean analyze(File fileFatePdf) {
        PdfToImageUtil pdfToImageUtil = new PdfToImageUtil();
        return pdfToImageUtil.pdf2bitmapWeiQin(fileFatePdf, EApplication.getInstance());
    }

    private String zhuanHuanInteger(String a) {
        // Throws NumberFormatException on blank or non-integer text. Any sign is dropped, so "-90"
        // and "90" both show as "90".
        Integer b = Integer.valueOf(a);
        return (b + "").replace("+", "").replace("-", "");
    }

    /**
     * 向验光仪添加一个患者检测信息
     */
    private void addPatient() {
        // An empty host IP means there is no 192.168 address, so no request is sent.
        mHostIP = GetLocalIp.getHostIP192Dot168();
        if ("".equals(mHostIP)) {
            ToastUtil.showLong("连接失败，请检查热点是否开启并连接");
            return;
        }
        int i = mHostIP.lastIndexOf(".");
        mLastIP = mHostIP.substring(0, i + 1);
        mLastIP = "http://" + mLastIP + "48:8080/";
        Log.e("test", mLastIP);
        //使用时间戳作为患者编号
        String MjzdCode = System.currentTimeMillis()+"";
        //测试参数
        V100AddParams v100AddParams = new V100AddParams();
        v100AddParams.setPid(MjzdCode);
        v100AddParams.setBirthday(getBirthDayByIdCard("E30688199001011234"));//从证件号中取出生日期
        v100AddParams.setFirstname("E30688199001011234".substring(12));//证件号后六位作名字
        v100AddParams.setDiagnosed("0");
        v100AddParams.setTested("none");
        String jsonString = GsonTools.createGsonString(v100AddParams);
        //POST请求
        OkHttpUtils.postString()
                .url(mLastIP + "addPatient")
                .content(jsonString)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showLong("验光仪连接失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String result, int i) {
                        V100AddSuccess v100GetResultBean = GsonTools.changeGsonToBean(result, V100AddSuccess.class);
                        // A test starts only when the reply carries a non-empty patient _id. Any
                        // other reply is shown raw as a toast.
                        if (v100GetResultBean.getObj() != null) {
                            if (v100GetResultBean.getObj().getPatient() != null) {
                                checkId = v100GetResultBean.getObj().getPatient().get_id();
                                if (checkId != null && !"".equals(checkId)) {
                                    startTest();
                                } else {
                                    ToastUtil.show(result);
                                }
                            } else {
                                ToastUtil.show(result);
                            }
                        } else {
                            ToastUtil.show(result);
                        }
                    }
                });
    }

    /**
     * 启动测试
     */
    private void startTest() {
        V100RunOrGetParams v100RunOrGetParams = new V100RunOrGetParams();
        V100RunOrGetParams.SearchBean searchBean = new V100RunOrGetParams.SearchBean();
        searchBean.set_id(checkId);
        v100RunOrGetParams.setSearch(searchBean);
        String jsonString = GsonTools.createGsonString(v100RunOrGetParams);
        //POST请求
        OkHttpUtils.postString()
                .url(mLastIP + "runPatientTest")
                .content(jsonString)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showLong("启动失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String result, int i) {
                        // Polling starts only after the run request succeeds. getPatient then
                        // reschedules itself every SCAN_PERIOD until the status is success or
                        // failed.
                        myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);
                    }
                });
    }

    /**
     * 通过身份证号获取出生年月日 yyyy-MM-dd
     *
     * @return
     */
    private String getBirthDayByIdCard(String id) {
        // Positions are counted from the end, so for an 18-character number the year is characters
        // 6-9, the month 10-11 and the day 12-13, giving "yyyy-MM-dd".
        String year = id.substring(id.length() - 12, id.length() - 8);
        String month = id.substring(id.length() - 8, id.length() - 6);
        String day = id.substring(id.length() - 6, id.length() - 4);
        return year + "-" + month + "-" + day;
    }

    /**
     * 获取测试结果
     */
    private void getPatient() {
        V100GetParams v100GetParams = new V100GetParams();
        V100GetParams.SearchBean searchBean = new V100GetParams.SearchBean();
        searchBean.set_id(checkId);
        v100GetParams.setSearch(searchBean);
        v100GetParams.setPage("1");
        v100GetParams.setPagelength("10");
        String jsonString = GsonTools.createGsonString(v100GetParams);
        //POST请求
        OkHttpUtils.postString()
                .url(mLastIP + "getPatients")
                .content(jsonString)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.show("获取验光仪失败，请检查或重新连接验光仪");

                    }

                    @Override
                    public void onResponse(String result, int i) {
                        V100GetResultBean v100GetResultBean = GsonTools.changeGsonToBean(result, V100GetResultBean.class);
                        // If the device returns an empty patient list, polling stops without any
                        // message.
                        List<V100GetResultBean.ObjBean.PatientsBean> patients = v100GetResultBean.getObj().getPatients();
                        if (patients != null && patients.size() > 0) {
                            V100GetResultBean.ObjBean.PatientsBean objBean = patients.get(0);
                            String tested1 = objBean.getTested();
                            if ("success".equals(tested1)) {//测试成功
                                V100GetResultBean.ObjBean.PatientsBean.ReportODBean reportODBean = objBean.getReportOD();
                                V100GetResultBean.ObjBean.PatientsBean.ReportOSBean reportOSBean = objBean.getReportOS();
                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                //设置右眼验光数据
                                r_tv_qiu.setText(transferData(reportODBean.getMSPHERE()));
                                r_tv_zhu.setText(transferData(reportODBean.getCYLINDER()));
                                r_tv_zhou.setText(reportODBean.getAXIS());
                                //设置左眼验光数据
                                l_tv_qiu.setText(transferData(reportOSBean.getMSPHERE()));
                                l_tv_zhu.setText(transferData(reportOSBean.getCYLINDER()));
                                l_tv_zhou.setText(reportOSBean.getAXIS());
                            } else if ("failed".equals(tested1)) {//测试失败就重新开始测试，不停的发送添加 启动 获取
                                ToastUtil.show("测试失败，请重新开始测试");
                                addPatient();
                            } else {//未测，测试中继续请求

                                // Any status other than success or failed counts as still testing,
                                // and another request follows after 2 s.
                                myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);
                            }
                        }

                    }
                });
    }

    //验光仪结果转换，按0.25取整并保留两位小数
    private String transferData(String data) {
        if (data == null || "".equals(data)) {
            return "";
        }
        double rq = Double.parseDouble(data);
        //由于是取绝对值，需要取余数再比较加减
        double abs = Math.abs(rq);
        // For example, "-137" gives abs 137 and remainder 12, which is below 12.5, so it becomes
        // 125 → "-1.25". "12.5" rounds up to 25 → "+0.25", and "10" rounds to 0 → "0.00" with no
        // sign.
        double dd = abs % 25;
        double rq1;
        if (dd < 12.5) {
            rq1 = abs - dd;
        } else {
            rq1 = abs - dd + 25;
        }
        double v = rq1 / 100;
        // A result of zero is returned without a sign, so values near zero never show "+0.00" or
        // "-0.00".
        if (Math.abs(v) < 0.0001) {
            return "0.00";
        } else {
            String result = new DecimalFormat("0.00").format(v);
            if (rq > 0) {
                result = "+" + result;
            } else {
                result = "-" + result;
            }
            return result;
        }
    }
}
