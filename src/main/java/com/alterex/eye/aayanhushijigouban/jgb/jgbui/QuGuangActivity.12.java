package com.alterex.eye.aayanhushijigouban.jgb.jgbui;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapterShangChuanPics;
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
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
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

public class QuGuangActivity extends BaseActivity implements View.OnClickListener {

    private String checkId;

    /**
     * state selects the eye, with 1 meaning right and any other value meaning left. The views are
     * only written when a "data" end tag is reached, so a document without one changes nothing.
     */
    public void parseXMLWithPull(String xmlData, final int state) throws Exception {//0左眼 1右眼

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));

        int eventType = xmlPullParser.getEventType();
        String sphere = "";
        String cylinder = "";
        String axis = "";//轴位
        EApplication.getInstance().buglyReportExtra("parseXMLWithPull", xmlPullParser.toString());
        // Tag values persist across elements. If a later "data" block lacks a tag, it reuses the
        // value from the previous block.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = xmlPullParser.getName();

            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("nsREFSphere".equals(nodeName)) {//球镜
                        sphere = xmlPullParser.nextText();
                    } else if ("nsREFCylinder".equals(nodeName)) {//柱镜
                        cylinder = xmlPullParser.nextText();
                    } else if ("nsREFAxis".equals(nodeName)) {//轴位
                        axis = xmlPullParser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("data".equals(nodeName)) {
                        Log.e("看看这个右眼数据", sphere);
                        if (state == 1) {
                            final String final_sphere = sphere.replace(" ", "");//右眼球镜
                            final String final_cylinder = cylinder.replace(" ", "");
                            final String final_axis = axis.replace(" ", "");
                            // The views are updated on the UI thread, so this method can be called
                            // from a worker thread. Missing values are shown as "0.00" for sphere
                            // and cylinder and "0" for axis.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(!TextUtils.isEmpty(final_sphere) ? final_sphere : "0.00");
                                    r_tv_zhu.setText(!TextUtils.isEmpty(final_cylinder) ? final_cylinder : "0.00");
                                    r_tv_zhou.setText(!TextUtils.isEmpty(final_axis) ? final_axis : "0");
                                }
                            });
                        } else {
                            final String final_sphere = sphere.replace(" ", "");//左眼球镜
                            final String final_cylinder = cylinder.replace(" ", "");
                            final String final_axis = axis.replace(" ", "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(!TextUtils.isEmpty(final_sphere) ? final_sphere : "0.00");
                                    l_tv_zhu.setText(!TextUtils.isEmpty(final_cylinder) ? final_cylinder : "0.00");
                                    l_tv_zhou.setText(!TextUtils.isEmpty(final_axis) ? final_axis : "0");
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

    private String zhuanHuan(String shuju) {
        try {
            if (!"".equals(shuju)) {
                BigDecimal shuju1 = new BigDecimal(shuju);
                BigDecimal shuju2 = shuju1.setScale(2, BigDecimal.ROUND_HALF_UP);
                // Returns a positive value with an explicit "+". Zero and negative values are
                // returned as BigDecimal prints them. Example: "1.255" gives "+1.26", "0" gives
                // "0.00", and "-0.5" gives "-0.50". Empty or unparsable input is returned
                // unchanged.
                if (shuju1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() > 0) {
                    return "+" + shuju2.toString();
                } else {
                    return shuju2.toString();
                }
            } else {
                return shuju;
            }
        } catch (Exception e) {
            return shuju;
        }
    }

    private boolean analyze(File file) {
        PdfToImageUtil pdfToImages = new PdfToImageUtil();
        return pdfToImages.pdf2bitmapWeiQin(file, EApplication.getInstance());
    }

    private String zhuanHuanInteger(String shuju) {
        try {

            // The value parses as a signed integer and is then stripped of any sign, so the result
            // is a magnitude. Example: "-90" gives "90". Input that is not an integer, such as
            // "90.0", comes back unchanged.
            Integer quguang = Integer.valueOf(shuju);
            shuju = quguang.toString().replace("+", "").replace("-", "");
            return shuju;

        } catch (Exception e) {
            return shuju;
        }
    }

    // 设备逻辑
    private String mHostIP = "";//当前wifi+点的ip地址
    private String mLastIP = "";//设备地址
    Handler myhandler = new Handler();

    private long SCAN_PERIOD = 2000;

    // 扫描验光仪，并开启测试
    private void addPatient() {
        String ip = GetLocalIp.getHostIP192Dot168();
        this.mHostIP = ip;
        if ("".equals(ip)) {
            ToastUtil.showLong("连接失败，请检查热点是否开启并连接");
        } else {
            int i = ip.lastIndexOf(".");
            ip = ip.substring(0, i + 1);

            // mLastIP is shared with startTest and getPatient. It must be set before either runs,
            // because both build their URLs from it.
            mLastIP = "http://" + ip + "48" + ":" + "8080/";
            Log.e("test", mLastIP);

            // The current time in milliseconds is used as the patient id, so two calls within the
            // same millisecond would send the same pid.
            long l1 = System.currentTimeMillis();
            String id = l1 + "";

            V100AddParams v100AddBeanParams = new V100AddParams();
            v100AddBeanParams.setPid(id);
            // The birthday and first name come from a fixed ID string, not from user input.
            v100AddBeanParams.setBirthday(getBirthDayByIdCard("E30688199001011234"));
            v100AddBeanParams.setFirstname("E30688199001011234".substring(12));
            v100AddBeanParams.setDiagnosed("0");
            v100AddBeanParams.setTested("none");

            String add_body = GsonTools.createGsonString(v100AddBeanParams);

            OkHttpUtils
                    .postString()
                    .url(mLastIP + "addPatient")
                    .content(add_body)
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
                            V100AddSuccess v100AddSuccess = GsonTools.changeGsonToBean(response, V100AddSuccess.class);
                            // The test is started only when the response carries a non-empty
                            // patient _id. Every other shape of response is shown raw as a toast.
                            if (v100AddSuccess.getObj() != null) {
                                if (v100AddSuccess.getObj().getPatient() != null) {
                                    // checkId is stored before startTest is called because
                                    // startTest and getPatient both read it.
                                    checkId = v100AddSuccess.getObj().getPatient().get_id();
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
    }

    //开始测试
    private void startTest() {
        V100RunOrGetParams v100RunOrGetParams = new V100RunOrGetParams();
        V100RunOrGetParams.SearchBean searchBean = new V100RunOrGetParams.SearchBean();
        searchBean.set_id(checkId);
        v100RunOrGetParams.setSearch(searchBean);
        String body = GsonTools.createGsonString(v100RunOrGetParams);
        OkHttpUtils
                .postString()
                .url(mLastIP + "runPatientTest")
                .content(body)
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
                        // Any reply, whatever its content, starts polling after SCAN_PERIOD, which
                        // is 2000 ms.
                        myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);
                    }
                });
    }

    //根据身份证号取生日
    private String getBirthDayByIdCard(String identitycordnum) {
        // The date is read by counting back from the end of the string. For an 18-character ID
        // this takes characters 6 to 13 as yyyy, mm and dd. Example: "...19900101xxxx" gives
        // "1990-01-01". Strings shorter than 12 characters throw.
        return identitycordnum.substring(identitycordnum.length() - 12, identitycordnum.length() - 8) + "-" +
                identitycordnum.substring(identitycordnum.length() - 8, identitycordnum.length() - 6) + "-" +
                identitycordnum.substring(identitycordnum.length() - 6, identitycordnum.length() - 4);
    }

    // 操作Runnable对象，在run方法内实现每隔两秒钟查询一次任务的状态
    private Runnable getPatientRunnable = new Runnable() {
        @Override
        public void run() {
            // 开始执行
            getPatient();
        }
    };

    //查询任务
    private void getPatient() {

        V100GetParams v100GetBeanParams = new V100GetParams();
        V100GetParams.SearchBean searchBean = new V100GetParams.SearchBean();
        searchBean.set_id(checkId);
        v100GetBeanParams.setSearch(searchBean);
        v100GetBeanParams.setPage("1");
        v100GetBeanParams.setPagelength("10");

        String body = GsonTools.createGsonString(v100GetBeanParams);

        OkHttpUtils
                .postString()
                .url(mLastIP + "getPatients")
                .content(body)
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
                        V100GetResultBean v100GetResultBean = GsonTools.changeGsonToBean(response, V100GetResultBean.class);
                        // Only the first patient in the result is checked. On "success" polling
                        // stops. On "failed" the whole add-and-run sequence starts again. Any
                        // other status schedules another poll in 2 s. An empty list stops polling
                        // and shows nothing.
                        List<V100GetResultBean.ObjBean.PatientsBean> patients = v100GetResultBean.getObj().getPatients();
                        if (patients != null && patients.size() > 0) {
                            V100GetResultBean.ObjBean.PatientsBean patientsBean = patients.get(0);
                            String tested = patientsBean.getTested();
                            if ("success".equals(tested)) {
                                V100GetResultBean.ObjBean.PatientsBean.ReportODBean odBean = patientsBean.getReportOD();
                                V100GetResultBean.ObjBean.PatientsBean.ReportOSBean osBean = patientsBean.getReportOS();
                                MediaUtil instance = MediaUtil.getInstance(EApplication.getInstance());
                                // On success the sphere and cylinder are rounded through
                                // transferData, while the axis is shown as the device returned it.
                                instance.play(R.raw.data_has_been_synchronized);

                                r_tv_qiu.setText(transferData(odBean.getMSPHERE()));
                                r_tv_zhu.setText(transferData(odBean.getCYLINDER()));
                                r_tv_zhou.setText(odBean.getAXIS());

                                l_tv_qiu.setText(transferData(osBean.getMSPHERE()));
                                l_tv_zhu.setText(transferData(osBean.getCYLINDER()));
                                l_tv_zhou.setText(osBean.getAXIS());

                            } else if ("failed".equals(tested)) {
                                ToastUtil.show("测试失败，请重新开始测试");
                                // A failed test restarts from addPatient with a new pid, and this
                                // repeats for as long as the device keeps reporting failure.
                                addPatient();
                            } else {
                                myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);
                            }

                        }

                    }
                });
    }

    //球镜、柱镜数据转化
    private String transferData(String openShuju) {
        // Null or empty input returns "" rather than throwing. Any other text that is not a number
        // makes Double.valueOf throw NumberFormatException to the caller.
        if (openShuju == null || "".equals(openShuju)) {
            return "";
        }
        //按25取整后除以100
        Double shuju = Double.valueOf(openShuju);

        // Rounds the magnitude to the nearest multiple of 25, with ties going up, then divides by
        // 100. The device value seems to be in hundredths of a dioptre, but the code only shows
        // the division. Example: 137 gives remainder 12, so 125 and then "1.25". 138 gives
        // remainder 13, so 150 and then "1.50".
        double longf = (Math.abs(shuju));
        double yushu = longf % 25;
        double strength;
        if (yushu < 12.5) {
            strength = longf - yushu;
        } else { // >=12.5
            strength = longf - yushu + 25;
        }
        double v1 = strength / 100;

        // A value that rounds to zero returns an unsigned "0.00", so zero never comes out as
        // "+0.00" or "-0.00".
        if (Math.abs(v1) < 0.0001) {
            return "0.00";
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            String format = df.format(v1);

            // The sign comes from the original input, not the rounded value, and the magnitude was
            // formatted without a sign. A negative input therefore gets "-" added here. It can
            // never get a double minus.
            if (shuju > 0) {
                return "+" + format;
            } else {
                return "-" + format;
            }
        }

    }

    //探测设备地址
    private void getHostIp() {
        // A saved "DEFAUTL_IP" value takes priority. Otherwise host 47 on the local subnet is
        // used, with no scheme and no port, which is a different form from the one addPatient
        // builds.
        String defaultIp = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(defaultIp)) {
            String ip = GetLocalIp.getHostIP192Dot168();
            this.mHostIP = ip;
            if ("".equals(ip)) {
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
            } else {
                int i = ip.lastIndexOf(".");
                ip = ip.substring(0, i + 1);
                mLastIP = ip + "47";
            }
        } else {
            mLastIP = defaultIp;
        }
    }

    private List<String> list = new ArrayList<>();

    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;

    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;

    private List<LocalMedia> selectList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 188 is the request code the picture selector result arrives under. An empty
                // selection does nothing.
                case 188: // 选择图片
                    selectList = PictureSelector.obtainSelectorList(data);
                    if (selectList.size() == 0) return;
                    String localPath = selectList.get(0).getPath();
                    Uri uri;
                    // A content URI is parsed as it is, and a plain path is wrapped as a file URI,
                    // before being resolved to a real file path for upload.
                    if (PictureMimeType.isContent(localPath)) {
                        uri = Uri.parse(localPath);
                    } else {
                        uri = Uri.fromFile(new File(localPath));
                    }
                    String filePath = APPUtil.getRealPathFromURI(this, uri);
                    File imgFile = new File(filePath);
                    uploadImageNet(imgFile);
                    break;
                default:
                    break;
            }
        }
        // super is always called, including for request codes this method does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //上传图片
    private void uploadImageNet(File file) {

        mLocalLoadingDialog.show();
        PostRequest request = HttpManager.post(AppNetConfig.UPLOAD_IMAGE)
                .params("file", file, file.getName(), new ProgressResponseCallBack() {
                    @Override
                    public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                    }
                });
        request.execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                Log.e("upload", e.toString());
                mLocalLoadingDialog.dismiss();
                ToastUtil.show("图片上传失败");
            }

            @Override
            public void onSuccess(String t) {
                Log.e("testaaa", t);
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    int error = jsonObject.optInt("error");
                    // Here an error value of -1 means success. The uploaded URL in "data" is added
                    // to list, and the grid is then refreshed.
                    if (error == -1) {
                        String data = jsonObject.optString("data");
                        list.add(data);
                        listAddItemPicStr();
                        gridViewAdapter.notifyDataSetChanged();
                        ToastUtil.show("上传成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed on every success path, including a non-success error
                // code and a JSON parse failure, so it never stays open after a reply.
                mLocalLoadingDialog.dismiss();
            }
        });
    }

    private GridViewAdapterShangChuanPics gridViewAdapter;

}
