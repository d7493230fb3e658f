package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.V100AddParams;
import com.alterex.eye.aayanhushijigouban.model.V100AddSuccess;
import com.alterex.eye.aayanhushijigouban.model.V100GetParams;
import com.alterex.eye.aayanhushijigouban.model.V100GetResultBean;
import com.alterex.eye.aayanhushijigouban.model.V100RunOrGetParams;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.CSVFile;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.NumUtils;
import com.alterex.eye.aayanhushijigouban.utils.PdfToImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import jcifs.smb.SmbFile;

import okhttp3.Call;
import okhttp3.MediaType;

public class JiaoMoNeiPiXiBaoYiActivity extends BaseActivity implements View.OnClickListener {

    private String checkId;



    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;

    private List<String> list = new ArrayList<>();
    boolean isFirstIn = true;
    private String mHostIP = "";
    private String mLastIP = "";
    private Long lastModified = 0L;
    Handler myhandler = new Handler();
    private long SCAN_PERIOD = 2000;
    private EditText et_you_yan_jiao_mo_qu_lv;
    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_yan_zhou_chang_du;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_you_yan_qian_fang_shen_du;
    private EditText et_zuo_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_qian_fang_shen_du;


    private Runnable getPatientRunnable = new Runnable() {

        @Override
        public void run() {
            getPatient();
        }
    };

    /**
     * Rounds to two places, half up, and prefixes "+" only when the rounded value is above zero.
     * For example, "0.456" becomes "+0.46", and "-0.004" becomes "0.00". Text that is not a number
     * comes back unchanged, because the exception is swallowed.
     */
    private String zhuanHuan(String content) {
        try {
            BigDecimal bigDecimal = new BigDecimal(content);
            BigDecimal scaled = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            if (scaled.floatValue() > 0) {
                return "+" + scaled.toString();
            }
            content = scaled.toString();
        } catch (Exception e) {
        }
        return content;
    }

    private boolean analyze(File file) {
        return new PdfToImageUtil().pdf2bitmapWeiQin(file, EApplication.getInstance());
    }

    /**
     * Parsing through Integer drops leading zeros, and the replaces remove any sign, so "-007"
     * becomes "7". Input that is not an integer throws NumberFormatException.
     */
    private String zhuanHuanInteger(String content) {
        return ("" + Integer.valueOf(content)).replace("+", "").replace("-", "");
    }

    private void addPatient() {

        mHostIP = GetLocalIp.getHostIP192Dot168();
        if ("".equals(mHostIP)) {
            ToastUtil.showLong("连接失败，请检查热点是否开启并连接");
            return;
        } else {
            int splitIndex = mHostIP.lastIndexOf(".");

            mLastIP = mHostIP.substring(0, splitIndex + 1);

            mLastIP = "http://" + mLastIP + "48:8080/";
Log.e("test",mLastIP);
        }




        String gsonString;
        // The current time in milliseconds is used as the pid, so each call registers a new
        // patient record on the device.
        String moth = "" + System.currentTimeMillis();
        V100AddParams v100AddParams = new V100AddParams();
        v100AddParams.setPid(moth);
        v100AddParams.setBirthday(getBirthDayByIdCard("E30688199001011234"));
        String idcard = "E30688199001011234";
        // Everything from index 12 onward, the last six characters, is sent as the first name.
        v100AddParams.setFirstname(idcard.substring(12));
        v100AddParams.setDiagnosed("0");
        v100AddParams.setTested("none");

        gsonString = GsonTools.createGsonString(v100AddParams);

        String url = mLastIP + "addPatient";




        OkHttpUtils
                .postString()
                .url(url)
                .content(gsonString)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000L)
                .readTimeOut(5000L)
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
                                // The returned id is kept in checkId. startTest and every later
                                // getPatient poll search by it, so it must be set before those
                                // run.
                                checkId = v100AddSuccess.getObj().getPatient().get_id();
                                if (checkId != null && !"".equals(checkId)) {
                                    startTest();
                                } else {
                                    ToastUtil.show(s);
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
        V100RunOrGetParams runOrGetParams = new V100RunOrGetParams();
        V100RunOrGetParams.SearchBean searchBean = new V100RunOrGetParams.SearchBean();
        searchBean.set_id(checkId);
        runOrGetParams.setSearch(searchBean);
        String gsonString;
        gsonString = GsonTools.createGsonString(runOrGetParams);

        String url = mLastIP + "runPatientTest";

        OkHttpUtils
                .postString()
                .url(url)
                .content(gsonString)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000L)
                .readTimeOut(5000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {


                        ToastUtil.showLong("启动失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String s, int i) {

                        // Polling starts SCAN_PERIOD ms after the run request is answered,
                        // whatever the response body says.
                        myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);

                    }
                });
    }

    /**
     * Reads the eight digits that sit just before the last four characters as yyyy, MM and dd. For
     * example, "...199001011234" gives "1990-01-01". An input shorter than 12 characters throws
     * StringIndexOutOfBoundsException.
     */
    private String getBirthDayByIdCard(String idcard) {
        String birth = idcard.substring(idcard.length() - 12, idcard.length() - 8) + "-"
                + idcard.substring(idcard.length() - 8, idcard.length() - 6) + "-"
                + idcard.substring(idcard.length() - 6, idcard.length() - 4);
        return birth;
    }

    private void getPatient() {
        String gsonString;
        V100GetParams v100GetParams = new V100GetParams();
        V100GetParams.SearchBean searchBean = new V100GetParams.SearchBean();
        searchBean.set_id(checkId);
        v100GetParams.setSearch(searchBean);
        // Only the first page is requested, and only patients.get(0) is read below, so the search
        // by _id is relied on to put the wanted patient first.
        v100GetParams.setPage("1");
        v100GetParams.setPagelength("10");
        gsonString = GsonTools.createGsonString(v100GetParams);
        String url = mLastIP + "getPatients";
        OkHttpUtils
                .postString()
                .url(url)
                .content(gsonString)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000L)
                .readTimeOut(5000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                        ToastUtil.show("获取验光仪失败，请检查或重新连接验光仪");

                    }

                    @Override
                    public void onResponse(String s, int i) {

                        V100GetResultBean v100GetResultBean = GsonTools.changeGsonToBean(s, V100GetResultBean.class);
                        // getObj() is not null-checked here, unlike in addPatient, so a response
                        // without obj throws inside this callback.
                        List<V100GetResultBean.ObjBean.PatientsBean> patients = v100GetResultBean.getObj().getPatients();
                        if (patients != null && patients.size() > 0) {
                            V100GetResultBean.ObjBean.PatientsBean patientsBean = patients.get(0);
                            String tested = patientsBean.getTested();
                            // "success" fills the fields, "failed" registers a new patient and
                            // starts again, and any other state, including a missing one, polls
                            // again after SCAN_PERIOD. An empty patient list stops polling.
                            if ("success".equals(tested)) {

                                V100GetResultBean.ObjBean.PatientsBean.ReportODBean reportOD = patientsBean.getReportOD();
                                V100GetResultBean.ObjBean.PatientsBean.ReportOSBean reportOS = patientsBean.getReportOS();
                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                                r_tv_qiu.setText(transferData(reportOD.getMSPHERE()));
                                r_tv_zhu.setText(transferData(reportOD.getCYLINDER()));
                                r_tv_zhou.setText(reportOD.getAXIS());
                                l_tv_qiu.setText(transferData(reportOS.getMSPHERE()));
                                l_tv_zhu.setText(transferData(reportOS.getCYLINDER()));
                                l_tv_zhou.setText(reportOS.getAXIS());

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

    // Rounds the raw value to the nearest step of 25, divides by 100 and adds a sign
    private String transferData(String content) {
        if (content == null || "".equals(content)) {
            return "";
        }
        // A non-numeric, non-empty string throws NumberFormatException here. The only guard above
        // covers null and empty input.
        Double i = Double.valueOf(content);
        double abs = Math.abs(i);

        // Only the distance from the magnitude to the next lower multiple of 25 decides the
        // rounding. Under 12.5 rounds down and 12.5 or more rounds up. For example, 137 leaves 12
        // and becomes 125, then 1.25, while 138 leaves 13 and becomes 150, then 1.50.
        double abs1 = abs % 25;
        if (abs1 < 12.5) {
            abs = abs - abs1;

        } else {
            abs = abs - abs1 + 25;
        }
        abs = abs / 100;

        // Any magnitude that rounds to zero prints as "0.00" with no sign, so a raw -10 never
        // shows as "-0.00".
        if (Math.abs(abs) < 0.0001) {
            content = "0.00";
        } else {
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
            content = df.format(abs);//返回的是String类型的
            // The sign comes from the raw value, not the rounded one, so -137 gives "-1.25" and
            // 137 gives "+1.25".
            content = i > 0.0 ? "+" + content : "-" + content;
        }

        return content;
    }


    private void findMaster500NewFileTest() {


        String maryouFilePath = "smb://" + mLastIP + "/share/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            maryouFilePath = "smb://" + AppNetConfig.eyenurseBoxIp + ConstantValue.SMB_FILE_NAME_CANBEUSE;
        }
        try {

            ArrayList<SmbFile> fileslist = new ArrayList<>();
            // The first pass only collects files to delete, so exports already on the share are
            // not read in. Later passes read the first export.csv they find.
            if (isFirstIn) {
                isFirstIn = false;
                getFilesToDelete(fileslist, maryouFilePath);
            } else {
                getFilesCsv(fileslist, maryouFilePath);
                if (fileslist.size() > 0) {
                    SmbFile file = fileslist.get(0);
                    if (file.exists()) {
                        Log.e("brady", "files = " + file.getPath());
                        smbmaster500refliteGet(file);
                    }

                } else {
                    // lastModified is set to 1L only when no export.csv was found.
                    lastModified = 1L;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int aLIndexR = 0;//眼轴长度
    private int aLIndexL = 0;
    private int k1IndexR = 0;
    private int k1IndexL = 0;
    private int k2IndexR = 0;
    private int k2IndexL = 0;
    private int aCDepthIndexR = 0;//前房深度Index
    private int aCDepthIndexL = 0;
    private int wtwIndexR = 0;
    private int wtwIndexL = 0;

    String resultItem = "";

    private void smbmaster500refliteGet(SmbFile file) {
        try {
            InputStream inputSt = null;

            inputSt = file.getInputStream();
            CSVFile c = new CSVFile(inputSt);
            List allInfo = c.read();

            String str1 = clearEnAndFenHaoData(((String[]) allInfo.get(1))[0]);
            // A leading ";" shifts every header index up by one. This is meant to line up with the
            // data row in allInfo.get(2), which is split without that prefix.
            str1 = ";" + str1;

            Log.e("testbda", str1);
            // Each column index is found by matching substrings in its header. If a later header
            // also matches, it overwrites the earlier index. If no header matches, the index stays
            // at 0, or keeps its value from the previous file.
            String[] split = str1.split(";");

            for (int i = 0; i < split.length; i++) {
                if (split[i].contains("AL") && split[i].contains("OD")) {
                    aLIndexR = i;
                }

                if (split[i].contains("AL") && split[i].contains("OS")) {
                    aLIndexL = i;
                }

                if (split[i].contains("KER") && split[i].contains("OD")) {
                    k1IndexR = i;
                    // The second keratometry value is taken to be the column right after the
                    // matching KER header.
                    k2IndexR = i + 1;
                }
                if (split[i].contains("KER") && split[i].contains("OS")) {
                    k1IndexL = i;
                    k2IndexL = i + 1;
                }

                if (split[i].contains("ACD") && split[i].contains("OD")) {
                    aCDepthIndexR = i;
                }

                if (split[i].contains("ACD") && split[i].contains("OS")) {
                    aCDepthIndexL = i;
                }

                if (split[i].contains("WTW_1") && split[i].contains("OD")) {
                    wtwIndexR = i;
                }

                if (split[i].contains("WTW_1") && split[i].contains("OS")) {
                    wtwIndexL = i;
                }
            }


            // allInfo.get(1) has already been read above, so a file with fewer than two rows fails
            // before this check. Reading index 2 still needs a third row.
            if (allInfo.size() > 1) {
                resultItem = ((String[]) allInfo.get(2))[0];
            }
            Log.e("testbd", resultItem);


            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each index comes from the header row, so a data row with fewer fields than
                    // the largest index throws ArrayIndexOutOfBoundsException on the UI thread.
                    // The catch below does not reach it.
                    String[] split = resultItem.split(";");
                    String k1R = clearDoubleData(split[k1IndexR]);
                    String k2R = clearDoubleData(split[k2IndexR]);
                    float KRR = 0;
                    if (!TextUtils.isEmpty(k1R) && !TextUtils.isEmpty(k2R)) {
                        // The averaged K value is rounded to two places, but it is only stored in
                        // unused locals. The fields show k1 and k2 separately as "k1/k2".
                        KRR = (Float.valueOf(k1R) + Float.valueOf(k2R)) / 2;
                    BigDecimal bigDecimal4 = new BigDecimal(KRR);
                    KRR = bigDecimal4.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                }


                if (KRR != 0) {
                    String averageR = "" + KRR;
                }
                et_you_yan_yan_zhou_chang_du.setText(clearDoubleData(split[aLIndexR]));
                et_you_yan_jiao_mo_qu_lv.setText(k1R + "/" + k2R);

                et_you_yan_jiao_mo_zhi_jing.setText(clearDoubleData(split[wtwIndexR]));
                et_you_yan_qian_fang_shen_du.setText(clearDoubleData(split[aCDepthIndexR]));
                String k1L = clearDoubleData(split[k1IndexL]);
                String k2L = clearDoubleData(split[k2IndexL]);


                float KRL = 0;
                if (!TextUtils.isEmpty(k1L) && !TextUtils.isEmpty(k2L)) {
                    KRL = (Float.valueOf(k1L) + Float.valueOf(k2L)) / 2;
                    BigDecimal bigDecimal3 = new BigDecimal(KRL);
                    KRL = bigDecimal3.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                }

                if (KRL != 0) {
                    String averageL = "" + KRL;
                }

                et_zuo_yan_yan_zhou_chang_du.setText(clearDoubleData(split[aLIndexL]));
                et_zuo_yan_jiao_mo_qu_lv.setText(k1L + "/" + k2L);
                et_zuo_yan_jiao_mo_zhi_jing.setText(clearDoubleData(split[wtwIndexL]));
                et_zuo_yan_qian_fang_shen_du.setText(clearDoubleData(split[aCDepthIndexL]));
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }
        });

        // The file is deleted right after the UI work is posted, not after it runs. It is kept
        // only if reading it threw first.
        file.delete();

    } catch(
    Exception e1)

    {
        KLog.i("smb", "读一行出错," + e1.getMessage());
        e1.printStackTrace();
    }
}

    /**
     * Keeps only ".", ";" and the characters NumUtils.isNumeric accepts, so units and signs are
     * dropped. For example, "-23.45mm" becomes "23.45".
     */
    private String clearDoubleData(String content) {

        String newData = "";
        for (int i = 0; i < content.length(); i++) {
            String target = String.valueOf(content.charAt(i));

            if (target.equals(".") || target.equals(";") || NumUtils.isNumeric(target)) {
                newData += target;
            }
        }

        return newData;
    }

    /**
     * Keeps ASCII letters, digits, ";", "_", "(" and ")", so header tokens like "AL_OD" keep their
     * letters for the substring matches.
     */
    private String clearEnAndFenHaoData(String content) {

        String newData = "";
        for (int i = 0; i < content.length(); i++) {
            char chartarger = content.charAt(i);

            if (chartarger >= 'a' && chartarger <= 'z' || chartarger >= 'A' && chartarger <= 'Z'
                    || String.valueOf(chartarger).equals(";")
                    || String.valueOf(chartarger).equals("_")
                    || NumUtils.isNumeric(String.valueOf(chartarger))
                    || String.valueOf(chartarger).equals("(")
                    || String.valueOf(chartarger).equals(")")

                    ) {
                newData += String.valueOf(chartarger);
            }
        }

        return newData;
    }

    /**
     * Walks folders recursively and collects every file whose name contains "export.csv". Paths
     * containing ".thumnail" are skipped. Any SMB error ends the walk silently, leaving what was
     * collected so far.
     */
    private void getFilesCsv(ArrayList<SmbFile> beans, String path) {
        SmbFile remoteFolder = null;
        try {
            remoteFolder = new SmbFile(path);
            KLog.d("smb", path);

            KLog.d("smb", "beforeFileExists");

            if (remoteFolder.exists()) {
                SmbFile[] files = remoteFolder.listFiles();
                for (int i = 0; i < files.length; i++) {
                    SmbFile file = files[i];
                    if (file.isFile()) {
                        if (file.getName().contains("export.csv")) {
                                beans.add(file);
                                Log.e("brady", "files =add ");
                            }
                    } else if (!file.getPath().contains(".thumnail")) {
                        getFilesCsv(beans, file.getPath());

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getHostIp() {
        // A saved value under "DEFAUTL_IP" is used as the whole address. Otherwise the last octet
        // of the local 192.168 address is replaced with 47, with no scheme or port added.
        String string = SPUtil.getString("DEFAUTL_IP", "");
        if (TextUtils.isEmpty(string)) {
            mHostIP = GetLocalIp.getHostIP192Dot168();
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("连接失败，请检查是否连接同一路由器");
                return;
            } else {
                int splitIndex = mHostIP.lastIndexOf(".");

                mLastIP = mHostIP.substring(0, splitIndex + 1);

                mLastIP = mLastIP + "47";
            }
        } else {
            mLastIP = string;
        }
    }



}
