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
import com.alterex.eye.aayanhushijigouban.model.V100RunOrGetParams;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

import okhttp3.Call;
import okhttp3.MediaType;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class YanDiXiangJiActivity extends BaseActivity implements View.OnClickListener {

    private TextView r_tv_qiu, r_tv_zhu;
    private EditText r_tv_zhou;

    private TextView l_tv_qiu, l_tv_zhu;
    private EditText l_tv_zhou;
    String rS = "", rC = "", rA = "";
    String lS = "", lC = "", lA = "";
    private String mHostIP = "";
    private String mLastIP = "";

    private StringBuffer stringBuffer = new StringBuffer("");


    private List newList = new ArrayList();

    Handler myhandler = new Handler();
    /*扫描时间*/
    private long SCAN_PERIOD = 2000;

    //获取验光仪数据
    private Runnable getPatientRunnable = new Runnable() {
        @Override
        public void run() {
            getPatient();
        }
    };


    /*smb协议*/
    public void smbTOPCONGet(SmbFile smbFile) {
        try {
            // The list is cleared first so lines from an earlier file are not mixed into this one.
            // Blank lines are skipped, so the joined text only holds non-empty lines in file
            // order.
            newList.clear();
            /*根据smbFile读取文本文档*/
            InputStreamReader input = new InputStreamReader(smbFile.getInputStream());
            BufferedReader bff = new BufferedReader(input);
            /*读取到的字符串*/
            String line = "";
            int qianshu = 0;
            while ((line = bff.readLine()) != null) {
                if (!"".equals(line)) {
                    qianshu++;
                    newList.add(qianshu - 1, line);
                }
            }

            input.close();
            bff.close();

            KLog.e("看看这个拿到的内容", newList.toString());

            String[] r = newList.toString().split("nsREF:Median>");
            // newList.toString() joins the lines as "[a, b, c]", so the ", " separators and the
            // closing "]" end up inside the fragments. Splitting on "nsREF:Median>" makes r[1] the
            // text after the first such tag. Cutting the last 3 characters drops the "</" that
            // begins the closing tag, plus the separator left before it. Removing every ":" turns
            // "nsREF:Sphere" into "nsREFSphere", the tag name parseXMLWithPull looks for. Removing
            // every "," drops the list separators, so the fragment parses as XML inside a <data>
            // root.
            String resultr = "<data>" + r[1].substring(0, r[1].length() - 3).replaceAll(",", "").replaceAll(":", "") + "</data>";
            KLog.e("看看这个拼接的字符串1", resultr);

            parseXMLWithPull(resultr, 1);

            String[] l = newList.toString().split("nsREF:Median>");
            // Index 3 is the text after the third "nsREF:Median>", which this code treats as the
            // left eye. Index 2 is only the span between the first block's closing tag and the
            // second block's opening one. Fewer than four pieces throws, and the catch below shows
            // the data-error toast.
            String resultl = "<data>" + l[3].substring(0, l[3].length() - 3).replaceAll(",", "").replaceAll(":", "") + "</data>";
            KLog.e("看看这个拼接的字符串2", resultl);

            parseXMLWithPull(resultl, 2);

            // This sets the shared watchdog counter to 10 after both eyes were parsed. The read
            // and parse path is the only place it is set.
            ConstantValue.WifiDataWatchDog = 10;
            MediaUtil.getInstance(YanDiXiangJiActivity.this).play(R.raw.data_has_been_synchronized);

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
                //运行完后删除文件
                smbFile.delete();
                KLog.d("smb", "SmbDeleteOVer");
            } catch (SmbException e) {
                e.printStackTrace();
            }
        }
    }

    /*天乐通用接口*/
    private void analysisTianleCommonData(byte[] bytes, String mMessage) {
        //S代表开始,E代表结束
        String s = new String(bytes);
        // A chunk starting with "S" begins a new message and drops any partial buffer. Other
        // chunks are appended. Parsing waits until the buffered text ends with "E", so a message
        // split across several reads is only handled once it is complete.
        if (s.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(s);
        } else {
            stringBuffer.append(s);
        }
        if (stringBuffer.toString().endsWith("E")) {
            String mAllMessage = stringBuffer.toString();

            //可能有的仪器的E在最后面，也可能很多不是在最后面，所以分不同内容判断

            try {
                int num= mAllMessage.indexOf(" ES-R-L ");
                // A message of exactly 74 characters is taken to carry both eyes, with " ES-R-L "
                // after the right-eye block. Only the text before that marker is cut at "ES-R-R ".
                if(num!=-1&&mAllMessage.length()==74 ){
                    String s1 = mAllMessage.substring(0,num).split("ES-R-R ")[1];
                    // These are fixed-width columns after "ES-R-R ": sphere in 0-5, cylinder in
                    // 7-12 and axis in 15-17. Each is trimmed because values are space padded. A
                    // shorter block throws and leaves the earlier right-eye values on screen.
                    rS = s1.substring(0, 6).trim();
                    rC = s1.substring(7, 13).trim();
                    rA = s1.substring( 15,18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                }else {
                    if(mAllMessage.contains("ES-K-R")){
                        String s1 = mAllMessage.substring(0,num).split("ES-R-R ")[1];
                        rS = s1.substring(0, 6).trim();
                        rC = s1.substring(7, 13).trim();
                        rA = s1.substring( 15,18).trim();
                        r_tv_qiu.setText(zhuanHuan(rS));
                        r_tv_zhu.setText(zhuanHuan(rC));
                        r_tv_zhou.setText(zhuanHuanInteger(rA));
                    }
                }
            } catch (Exception e) {
            }

            try {
                int num = mAllMessage.indexOf("ES-R-L");
                if (num != -1&&mAllMessage.length()==74) {
                    String rest = mAllMessage.substring(num);
                    // In the 74-character layout the left-eye block runs from "ES-R-L" to the next
                    // " E". The same column offsets as the right eye apply.
                    String s1 = rest.substring(0,rest.indexOf(" E")).split("ES-R-L ")[1];
                    lS = s1.substring(0, 6).trim();
                    lC = s1.substring(7, 13).trim();
                    lA = s1.substring(15, 18).trim();

                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                } else {
                    //有的仪器ES-R-L 和ES-K---R是反着的，所以两个解析的String。indexOf不同
                    if(mAllMessage.contains("ES-K-R")){
                        String rest = mAllMessage.substring(num);
                        // When "ES-K-R" follows the left-eye block, that marker ends the block
                        // instead of " E".
                        String s1 = rest.substring(0,rest.indexOf(" ES-K-R")).split("ES-R-L ")[1];
                        lS = s1.substring(0, 6).trim();
                        lC = s1.substring(7, 13).trim();
                        lA = s1.substring(15, 18).trim();

                        l_tv_qiu.setText(zhuanHuan(lS));
                        l_tv_zhu.setText(zhuanHuan(lC));
                        l_tv_zhou.setText(zhuanHuanInteger(lA));
                    }
                }
            } catch (Exception e) {
            }
            // The sync sound plays for every message ending in "E", even if neither eye parsed.
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        }
    }

    /**
     * 原生的屈光度模式
     *
     * @param xmlData  xml字符串
     * @param dataType 左右眼数据，1为右眼，2为左眼
     */
    public void parseXMLWithNdk(String xmlData, int dataType) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        /*获取事件类型*/
        int eventType = xmlPullParser.getEventType();
        /*球镜*/
        String code = "";
        /*柱镜*/
        String name = "";
        /*轴位*/
        String version = "";

        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("Sphere".equals(nodeName)) {
                        code = xmlPullParser.nextText();
                    } else if ("Cylinder".equals(nodeName)) {
                        name = xmlPullParser.nextText();
                    } else if ("Axis".equals(nodeName)) {
                        version = xmlPullParser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Results are pushed only when </data> closes, after every tag has been seen.
                    // A tag that is missing leaves its field as "".
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", code);
                        final String finalName = code;
                        final String finalVersion = name;
                        final String finalZhouEye = version;
                        if (dataType == 1) {
                            //右眼
                            if (code.equals("") || name.equals("") || version.equals("")) {
                            }
                            // XmlPullParser events may arrive off the UI thread, so the views are
                            // only updated through runOnUiThread. The values are copied into
                            // finals first so the Runnable can capture them.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(finalName);
                                    r_tv_zhu.setText(finalVersion);
                                    r_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        } else {
                            //左眼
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
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }

    /**
     * 使用另一种jarbean直接将xml转成json，然后解析
     *
     */
    private void tryAnotherXml2JsonBean(String xml) {
        XmlToJson xmlToJson = new XmlToJson.Builder(xml).build();
        String jsonString = xmlToJson.toString();
        KLog.i("jsonString", "result is " + jsonString);
        Gson gson = new Gson();

        NDK510AOnlyOneTimeXml2JsonBean ndk510ALowJsonBean = gson.fromJson(jsonString, NDK510AOnlyOneTimeXml2JsonBean.class);
        // This logs the right-eye sphere through the full getter chain before parsing, so a
        // missing level fails here first.
        KLog.i("jsonString","qiu jing "+ ndk510ALowJsonBean.getData().getR().getAR().getTrialLens().getSphere());
        parseNdk510A(ndk510ALowJsonBean);
        MediaUtil.getInstance(YanDiXiangJiActivity.this).play(R.raw.data_has_been_synchronized);

    }

    /**
     * 解析ndk510A发到服务器的数据处理
     */
    private void parseNdk510A(final NDK510AOnlyOneTimeXml2JsonBean xmlAbnormalXmlToJsonBean) {
        //先获取右眼数据
        final String qiuJingR;
        final String zhuJingR;
        final String zhouLingR;
        // A null field shows as an empty string. The chain itself expects data, R, AR and
        // TrialLens to be present.
        qiuJingR = (xmlAbnormalXmlToJsonBean.getData().getR().getAR().getTrialLens().getSphere()) == null ? "" : (xmlAbnormalXmlToJsonBean.getData().getR().getAR().getTrialLens().getSphere());
        zhuJingR = (xmlAbnormalXmlToJsonBean.getData().getR().getAR().getTrialLens().getCylinder()) == null ? "" : (xmlAbnormalXmlToJsonBean.getData().getR().getAR().getTrialLens().getCylinder());
        zhouLingR = (xmlAbnormalXmlToJsonBean.getData().getR().getAR().getTrialLens().getAxis()) == null ? "" : (xmlAbnormalXmlToJsonBean.getData().getR().getAR().getTrialLens().getAxis());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                r_tv_qiu.setText(qiuJingR);
                r_tv_zhu.setText(zhuJingR);
                r_tv_zhou.setText(zhouLingR);
            }
        });
        //再获取左眼数据
        final String qiuJingL;
        final String zhuJingL;
        final String zhouLingL;
        qiuJingL = (xmlAbnormalXmlToJsonBean.getData().getL().getAR().getTrialLens().getSphere()) == null ? "" : (xmlAbnormalXmlToJsonBean.getData().getL().getAR().getTrialLens().getSphere());
        zhuJingL = (xmlAbnormalXmlToJsonBean.getData().getL().getAR().getTrialLens().getCylinder()) == null ? "" : (xmlAbnormalXmlToJsonBean.getData().getL().getAR().getTrialLens().getCylinder());
        zhouLingL = (xmlAbnormalXmlToJsonBean.getData().getL().getAR().getTrialLens().getAxis()) == null ? "" : (xmlAbnormalXmlToJsonBean.getData().getL().getAR().getTrialLens().getAxis());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l_tv_qiu.setText(qiuJingL);
                l_tv_zhu.setText(zhuJingL);
                l_tv_zhou.setText(zhouLingL);
            }
        });
    }


    /**
     * 原生的屈光度模式
     *
     * @param xmlData  xml字符串
     * @param dataType 左右眼数据，1为右眼，2为左眼
     */
    public void parseXMLWithPull(String xmlData, int dataType) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        /*获取事件类型*/
        int eventType = xmlPullParser.getEventType();
        /*球镜*/
        String code = "";
        /*柱镜*/
        String name = "";
        /*轴位*/
        String version = "";

        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("nsREFSphere".equals(nodeName)) {
                        code = xmlPullParser.nextText();
                    } else if ("nsREFCylinder".equals(nodeName)) {
                        name = xmlPullParser.nextText();
                    } else if ("nsREFAxis".equals(nodeName)) {
                        version = xmlPullParser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", code);
                        final String finalName = code;
                        final String finalVersion = name;
                        final String finalZhouEye = version;
                        if (dataType == 1) {
                            //右眼
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    r_tv_qiu.setText(finalName);
                                    r_tv_zhu.setText(finalVersion);
                                    r_tv_zhou.setText(finalZhouEye);
                                }
                            });
                        } else {
                            //左眼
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
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }

    //保留两位小数，正数前加“+”
    private String zhuanHuan(String input) {
        String result;
        try {
            BigDecimal b = new BigDecimal(input);
            // Example: "-1.255" becomes "-1.26" and "0.5" becomes "+0.50". Input that is not a
            // number, including "", is returned unchanged from the catch.
            BigDecimal overNum = b.setScale(2, BigDecimal.ROUND_HALF_UP);//取小数点后2位四舍五入
            // The sign is tested on the rounded value, so 0.001 rounds to 0.00 and gets no "+". A
            // zero result is shown as "0.00".
            int i = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() > 0 ? 1 : -1;//判断正负
            if (i > 0) {
                result = "+" + overNum.toString();
            } else {
                result = overNum.toString();
            }

        } catch (Exception e) {
            result = input;
        }
        return result;
    }

    private boolean analyze(File pdf) {
        PdfToImageUtil pdfToImageUtil = new PdfToImageUtil();
        boolean b = pdfToImageUtil.pdf2bitmapWeiQin(pdf, EApplication.getInstance());
        return b;
    }

    //只转换整数
    private String zhuanHuanInteger(String input) {
        String i2 = input;
        String result;
        // The axis is parsed as a whole number, so "090" becomes "90" and any sign is stripped. A
        // non-integer such as "" or "90.0" throws NumberFormatException to the caller.
        int i = Integer.valueOf(i2);
        result = "" + i;
        return result.replace("+", "").replace("-", "");
    }

    private String checkId;

    //添加患者
    private void addPatient() {
        mHostIP = GetLocalIp.getHostIP192Dot168();
        if ("".equals(mHostIP)) {
            ToastUtil.showLong("连接失败，请检查热点是否开启并连接");
            return;
        }
        int i = mHostIP.lastIndexOf(".");
        mLastIP = mHostIP.substring(0, i + 1);
        mLastIP = "http://" + mLastIP + "48:8080/";
        Log.e("test", mLastIP);
        // The current time in milliseconds is used as the pid, so each call registers a new
        // patient.
        String pid = System.currentTimeMillis() + "";
        V100AddParams v100AddParams = new V100AddParams();
        v100AddParams.setPid(pid);
        v100AddParams.setBirthday(getBirthDayByIdCard("E30688199001011234"));
        v100AddParams.setFirstname("E30688199001011234".substring(12));
        v100AddParams.setDiagnosed("0");
        v100AddParams.setTested("none");
        String s = GsonTools.createGsonString(v100AddParams);

        OkHttpUtils
                .postString()
                .url(mLastIP + "addPatient")
                .content(s)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLong("验光仪连接失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        V100AddSuccess item = GsonTools.changeGsonToBean(response, V100AddSuccess.class);
                        // A test is only started when the response carries a non-empty patient
                        // _id. Otherwise the raw response is shown as a toast.
                        if (item.getObj() != null) {
                            if (item.getObj().getPatient() != null) {
                                checkId = item.getObj().getPatient().get_id();
                                if (checkId != null && !"".equals(checkId)) {
                                    startTest();
                                } else {
                                    ToastUtil.show(response);
                                }
                            } else {
                                ToastUtil.show(response);
                            }
                        } else {
                            ToastUtil.show(response);
                        }
                    }
                });
    }

    //根据身份证号码获取出生年月
    private String getBirthDayByIdCard(String idCard) {
        // The birthday is taken counting back from the end of the string: 4 digits of year, then
        // month, then day, with the last 4 characters skipped. Example: "...19851203xxxx" gives
        // "1985-12-03". Strings shorter than 12 characters throw.
        return idCard.substring(idCard.length() - 12, idCard.length() - 8) + "-" + idCard.substring(idCard.length() - 8, idCard.length() - 6) + "-" + idCard.substring(idCard.length() - 6, idCard.length() - 4);
    }

    private void startTest() {
        V100RunOrGetParams v100RunOrGetParams = new V100RunOrGetParams();
        V100RunOrGetParams.SearchBean searchBean = new V100RunOrGetParams.SearchBean();
        searchBean.set_id(checkId);
        v100RunOrGetParams.setSearch(searchBean);
        String s = GsonTools.createGsonString(v100RunOrGetParams);
        OkHttpUtils
                .postString()
                .url(mLastIP + "runPatientTest")
                .content(s)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLong("启动失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // After the test starts, getPatient is polled once after SCAN_PERIOD
                        // milliseconds.
                        myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);
                    }
                });
    }

}
