package com.alterex.eye.aayanhushijigouban.jgb.jgbui;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapterShangChuanPics;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.V100AddParams;
import com.alterex.eye.aayanhushijigouban.model.V100AddSuccess;
import com.alterex.eye.aayanhushijigouban.model.V100GetParams;
import com.alterex.eye.aayanhushijigouban.model.V100GetResultBean;
import com.alterex.eye.aayanhushijigouban.model.V100RunOrGetParams;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import java.io.File;
import java.io.StringReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Description: 综合验光界面
 */
public class ZongHeYanGuangActivity extends BaseActivity implements View.OnClickListener {

    private TextView r_tv_qiu;//右眼求
    private TextView r_tv_zhu;//右眼柱
    private EditText r_tv_zhou;//右眼轴
    private TextView l_tv_qiu;//左眼求
    private TextView l_tv_zhu;//左眼柱
    private EditText l_tv_zhou;//左眼轴

    private GridViewAdapterShangChuanPics gridViewAdapter;
    private List<LocalMedia> selectList;
    private List<String> list = new ArrayList<>();

    private String mHostIP = "";
    private String mLastIP = "";

    private String checkId;//客户检测ID
    //外链通讯
    Handler myhandler = new Handler();
    private long SCAN_PERIOD = 2000;
    private Runnable getPatientRunnable = new Runnable() {
        @Override
        public void run() {
            getPatient();
        }
    };

    /**
     * 解析 使用 Pull 解析数据
     *
     * @throws Exception
     */
    public void parseXMLWithNdk(String xmlData, final int numReft) throws Exception {
        String nodeName;
        String name = "";
        String version = "";
        String id = "";
        //创建XMLPullParserFactory
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // getName() is null for text and document events. Comparing with the literal first
            // keeps those events from throwing.
            nodeName = xmlPullParser.getName();
            switch (eventType) {
                //开始解析某个节点
                case XmlPullParser.START_TAG: {
                    if ("Sphere".equals(nodeName)) {
                        // nextText() leaves the parser on this element's END_TAG, so the next() at
                        // the bottom of the loop moves past it.
                        id = xmlPullParser.nextText();
                    } else if ("Cylinder".equals(nodeName)) {
                        name = xmlPullParser.nextText();
                    } else if ("Axis".equals(nodeName)) {
                        version = xmlPullParser.nextText();
                    }
                    break;
                }
                //完成解析某个节点
                case XmlPullParser.END_TAG: {
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", id);
                        if (numReft == 1) {
                            if (!id.equals("") && !name.equals("") && !version.equals("")) {
                                // 数据完整时不做额外处理
                            }
                            String finalId = id;
                            String finalName = name;
                            String finalVersion = version;
                            // Copies into locals so the Runnable can capture them, and posts the
                            // view updates to the UI thread because this method may run off it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(finalId);
                                    r_tv_zhu.setText(finalName);
                                    r_tv_zhou.setText(finalVersion);
                                }
                            });
                        } else {
                            String finalId1 = id;
                            String finalName1 = name;
                            String finalVersion1 = version;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(finalId1);
                                    l_tv_zhu.setText(finalName1);
                                    l_tv_zhou.setText(finalVersion1);
                                }
                            });
                        }
                        break;
                    }
                }
            }
            eventType = xmlPullParser.next();
        }
    }

    /**
     * Converts the device XML to JSON and maps it onto the bean. Every getter chain down to
     * getTrialLens() must be present, or the log line and parseNdk510A throw. The sync sound plays
     * only after both eyes were handed to the UI thread.
     */
    private void tryAnotherXml2JsonBean(String jsondata) {//使用json转换类
        String result = new XmlToJson.Builder(jsondata).build().toString();
        KLog.i("jsonString", "result is " + result);
        Gson mGson = new Gson();
        NDK510AOnlyOneTimeXml2JsonBean ndk510AOnlyOneTimeXml2JsonBean = mGson.fromJson(result, NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString", "qiu jing " + ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
        parseNdk510A(ndk510AOnlyOneTimeXml2JsonBean);
        MediaUtil.getInstance(ZongHeYanGuangActivity.this).play(R.raw.data_has_been_synchronized);
    }

    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean ndk510AOnlyOneTimeXml2JsonBean) {
        // A null field becomes "", so the view is cleared rather than keeping an older value.
        String rFSphere = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
        String rFCylinder = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
        String rFAxis = ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                r_tv_qiu.setText(rFSphere);
                r_tv_zhu.setText(rFCylinder);
                r_tv_zhou.setText(rFAxis);
            }
        });

        String lFSphere = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
        String lFCylinder = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
        String lFAxis = ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndk510AOnlyOneTimeXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l_tv_qiu.setText(lFSphere);
                l_tv_zhu.setText(lFCylinder);
                l_tv_zhou.setText(lFAxis);
            }
        });


    }

    /**
     * 解析 使用 Pull 解析数据
     *
     * @throws Exception
     */
    public void parseXMLWithPull(String xmlData, final int numReft) throws Exception {
        String nodeName;
        String name = "";
        String version = "";
        String id = "";
        //创建XMLPullParserFactory
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            nodeName = xmlPullParser.getName();
            switch (eventType) {
                //开始解析某个节点
                case XmlPullParser.START_TAG: {
                    if ("nsREFSphere".equals(nodeName)) {
                        id = xmlPullParser.nextText();
                    } else if ("nsREFCylinder".equals(nodeName)) {
                        name = xmlPullParser.nextText();
                    } else if ("nsREFAxis".equals(nodeName)) {
                        version = xmlPullParser.nextText();
                    }
                    break;
                }
                //完成解析某个节点
                case XmlPullParser.END_TAG: {
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", id);
                        if (numReft == 1) {
                            String finalId2 = id;
                            String finalName2 = name;
                            String finalVersion2 = version;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(finalId2);
                                    r_tv_zhu.setText(finalName2);
                                    r_tv_zhou.setText(finalVersion2);
                                }
                            });
                        } else {
                            String finalId1 = id;
                            String finalName1 = name;
                            String finalVersion1 = version;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(finalId1);
                                    l_tv_zhu.setText(finalName1);
                                    l_tv_zhou.setText(finalVersion1);
                                }
                            });
                        }
                        break;
                    }
                }
            }
            eventType = xmlPullParser.next();
        }
    }

    /**
     * Formats a number to two decimals with HALF_UP rounding and a "+" prefix for positive values.
     * For example, "1.5" becomes "+1.50", "-0.125" becomes "-0.13", and "0" becomes "0.00" with no
     * sign. Text that BigDecimal cannot parse is returned unchanged.
     */
    private String zhuanHuan(String aa) {
        String ss = aa;
        try {
            BigDecimal bL = new BigDecimal(aa);
            BigDecimal bs = bL.setScale(2, BigDecimal.ROUND_HALF_UP);
            float flotsx = bL.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            if (flotsx > 0) {
                ss = "+" + bs.toString();
            } else {
                ss = bs.toString();
            }
        } catch (Exception e) {

        }
        return ss;
    }

    private boolean analyze(File file) {
        PdfToImageUtil pdfToImageUtil = new PdfToImageUtil();
        return pdfToImageUtil.pdf2bitmapWeiQin(file, EApplication.getInstance());
    }

    // 只能转换整数，并去掉正负号
    private String zhuanHuanInteger(String string) {
        // Integer.valueOf throws NumberFormatException for decimals, empty or null input, so only
        // whole numbers are accepted. Both "+5" and "-5" return "5".
        String ss = "" + Integer.valueOf(string);
        ss = ss.replace("+", "");
        ss = ss.replace("-", "");
        return ss;
    }

    private void addPatient() {
        mHostIP = GetLocalIp.getHostIP192Dot168();
        if ("".equals(mHostIP)) {
            ToastUtil.showLong("连接失败，请检查热点是否开启并连接");
            return;
        }

        int lastSpot = mHostIP.lastIndexOf(".");
        mLastIP = mHostIP.substring(0, lastSpot + 1);
        mLastIP = "http://" + mLastIP + "48:8080/";
        Log.e("test", mLastIP);

        // The case id is the current time in milliseconds, so each call registers a new case.
        String pid = System.currentTimeMillis() + "";
        V100AddParams params = new V100AddParams();

        // 病人（病例）id
        params.setPid(pid);
        // 病人生日，yyyy-MM-dd格式
        params.setBirthday(getBirthDayByIdCard("E30688199001011234"));
        // 姓名字段
        String name = "E30688199001011234";
        // substring(12) keeps only the characters from index 12 on, so the string must be at least
        // 12 characters long.
        params.setFirstname(name.substring(12));
        // 病人诊断结果
        params.setDiagnosed("0");
        // 病人测试结果
        params.setTested("none");

        String content = GsonTools.createGsonString(params);

        OkHttpUtils.postString()
                .url(mLastIP + "addPatient")
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLong("验光仪连接失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        V100AddSuccess bean = GsonTools.changeGsonToBean(response, V100AddSuccess.class);

                        // Only a non-empty patient _id starts the test. Any other reply is shown
                        // raw as a toast.
                        if (bean.getObj() != null) {
                            if (bean.getObj().getPatient() != null) {
                                // 病人id，用于后面的获取数据
                                checkId = bean.getObj().getPatient().get_id();

                                if (checkId != null && !"".equals(checkId)) {
                                    // 开始测试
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

    /**
     * 开始测试
     */
    private void startTest() {
        V100RunOrGetParams params = new V100RunOrGetParams();

        V100RunOrGetParams.SearchBean searchBean = new V100RunOrGetParams.SearchBean();
        // 检测病人时填写这个id
        searchBean.set_id(checkId);

        params.setSearch(searchBean);

        String content = GsonTools.createGsonString(params);

        OkHttpUtils.postString()
                .url(mLastIP + "runPatientTest")
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLong("启动失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The first poll is delayed by SCAN_PERIOD (2000 ms), whatever the
                        // response body says.
                        myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);
                    }
                });
    }

    /**
     * Takes the year, month and day from fixed offsets counted from the end of the string. For an
     * 18-character input, characters 7–10 become the year, 11–12 the month and 13–14 the day,
     * giving yyyy-MM-dd. The input needs at least 12 characters, or substring throws.
     */
    private String getBirthDayByIdCard(String idCard) {
        // 生日
        return idCard.substring(idCard.length() - 12, idCard.length() - 8) + "-" + idCard.substring(idCard.length() - 8, idCard.length() - 6) + "-" + idCard.substring(idCard.length() - 6, idCard.length() - 4);
    }


    /**
     * 循环两秒获取 外链
     */
    private void getPatient() {
        V100GetParams params = new V100GetParams();

        V100GetParams.SearchBean searchBean = new V100GetParams.SearchBean();
        // 检测病人时填写这个id
        searchBean.set_id(checkId);

        params.setSearch(searchBean);

        // 页码
        params.setPage("1");
        // 页面长度
        params.setPagelength("10");

        String content = GsonTools.createGsonString(params);

        OkHttpUtils.postString()
                .url(mLastIP + "getPatients")
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("获取验光仪失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        V100GetResultBean bean = GsonTools.changeGsonToBean(response, V100GetResultBean.class);

                        List<V100GetResultBean.ObjBean.PatientsBean> patients = bean.getObj().getPatients();

                        if (patients != null && patients.size() > 0) {
                            V100GetResultBean.ObjBean.PatientsBean patientsBean = patients.get(0);

                            // 病人的测试结果
                            String tested = patientsBean.getTested();
                            if ("success".equals(tested)) {
                                // 测试成功，获取报告信息
                                V100GetResultBean.ObjBean.PatientsBean.ReportODBean reportOD = patientsBean.getReportOD();
                                V100GetResultBean.ObjBean.PatientsBean.ReportOSBean reportOS = patientsBean.getReportOS();

                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                                // Sphere and cylinder go through transferData. Axis is shown as
                                // the device sends it.
                                r_tv_qiu.setText(transferData(reportOD.getMSPHERE()));
                                r_tv_zhu.setText(transferData(reportOD.getCYLINDER()));

                                r_tv_zhou.setText(reportOD.getAXIS());

                                l_tv_qiu.setText(transferData(reportOS.getMSPHERE()));
                                l_tv_zhu.setText(transferData(reportOS.getCYLINDER()));

                                l_tv_zhou.setText(reportOS.getAXIS());
                            } else if ("failed".equals(tested)) {
                                // 测试失败，重新开始测试
                                ToastUtil.show("测试失败，请重新开始测试");
                                addPatient();
                            } else {
                                // 没有收到结果，稍后重新获取
                                myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);
                            }
                        }
                    }
                });
    }

    /**
     * 转换结果，按0.25取整并保留两位小数
     *
     * @param code
     * @return
     */
    private String transferData(String code) {
        if (code == null || "".equals(code)) {
            return "";
        }

        Double v2 = Double.valueOf(code);
        double abs = Math.abs(v2);
        double yushu = abs % 25;
        double last;

        if (yushu < 12.5) {
            last = abs - yushu;
        } else {
            last = abs - yushu + 25;
        }
        last = last / 100;

        // Compares with a tolerance instead of == 0 because of double arithmetic.
        if (Math.abs(last) < 0.0001) {
            // 如果是0.00不用加正负号
            return "0.00";
        } else {
            String dataFormat = new DecimalFormat("0.00").format(last);

            if (v2 > 0) {
                return "+" + dataFormat;
            } else {
                return "-" + dataFormat;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainSelectorList(data);
                    // An empty selection returns before super.onActivityResult is called.
                    if (selectList.size() == 0) {
                        return;
                    }
                    // 拍照返回的url转URI
                    boolean filePath = PictureMimeType.isContent(selectList.get(0).getPath());
                    // Content-scheme paths are parsed as URIs as they are, while plain paths are
                    // wrapped as file URIs, so that getRealPathFromURI gets a resolvable URI.
                    Uri url = filePath ? Uri.parse(selectList.get(0).getPath()) : Uri.fromFile(new File(selectList.get(0).getPath()));
                    // 根据返回的url获取返回的图片的真实路径
                    String realPath = APPUtil.getRealPathFromURI(ZongHeYanGuangActivity.this, url);
                    uploadImageNet(new File(realPath));
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void uploadImageNet(File file) {
        // The loading dialog is dismissed on every callback path, including a JSON parse failure.
        mLocalLoadingDialog.show();
        HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                .params("file", file, file.getName(),
                        new ProgressResponseCallBack() {
                            @Override
                            public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                            }
                        })
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.e("upload", e.toString() + "");
                        mLocalLoadingDialog.dismiss();
                        ToastUtil.show("图片上传失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.e("testaaa", s);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(s);
                            int code = jsonObject.optInt("error");
                            // The server reports success with error == -1. Only then is the
                            // returned image address appended and the grid refreshed. Any other
                            // code closes the dialog without a message.
                            if (code == -1) {
                                String data = jsonObject.optString("data");
                                list.add(data);
                                listAddItemPicStr();
                                gridViewAdapter.notifyDataSetChanged();
                                ToastUtil.show("上传成功");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mLocalLoadingDialog.dismiss();
                    }
                });
    }
}
