package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.V100AddParams;
import com.alterex.eye.aayanhushijigouban.model.V100AddSuccess;
import com.alterex.eye.aayanhushijigouban.model.V100GetParams;
import com.alterex.eye.aayanhushijigouban.model.V100GetResultBean;
import com.alterex.eye.aayanhushijigouban.model.V100RunOrGetParams;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Screen for one student's refraction measurement. Readings reach the six eye fields in two ways:
 * by pulling an "out.xls" sheet from the FTP folder (readExcelFile), or over HTTP from a V100
 * device on the same hotspot (addPatient, startTest, then polling with getPatient).
 */
public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private StudentMessageBean studentInfo;
    private TextView r_tv_qiu, r_tv_zhu;
    // 左眼数据
    private TextView l_tv_qiu, l_tv_zhu;
    private EditText l_tv_zhou, r_tv_zhou;

    // 测试仪器
    private String refractometerName = "";
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private String mHostIP;
    private String mLastIP;
    private String checkId;
    private List<String> list;


    /**
     * Runs blocking FTP and file I/O, so it has to be called off the main thread. Every view
     * update inside goes through runOnUiThread. Only "/Eye/out.xls" is read. Every other file
     * listed in that folder is deleted, and out.xls itself is deleted after it is parsed, so each
     * export is used once.
     */
    private void readExcelFile() {
        try {
            EasyFtpUtil.getInstance();
            easyFTP mftpClient = EasyFtpUtil.geteasyFtpInstance();
            boolean ftp = mftpClient.setWorkingDirectory("/Eye/");

            if (ftp) {
                String[] fileNames = mftpClient.listName();
                for (String tempFileName : fileNames) {
                    if (tempFileName.equals("out.xls")) {
                        Log.i("isEasyFTPConnected", tempFileName);

                        // The file goes into app-private storage, and the same local path is
                        // overwritten on every sync.
                        String rootPath = getDir("download", Context.MODE_PRIVATE).getAbsolutePath();
                        String localPath = rootPath + File.separator + tempFileName;
                        File localFile = new File(localPath);

                        try {
                            if (!localFile.exists()) {
                                String pathStr = localFile.getParent();
                                File path = new File(pathStr);
                                path.mkdirs();
                                localFile.createNewFile();
                            }
                        } catch (Exception e) {

                        }

                        // The download happens whether or not the local file could be created,
                        // since the failure above is swallowed. If the download fails, the
                        // workbook read below throws and the error dialog is shown.
                        mftpClient.downloadFile("/Eye/" + tempFileName, localPath);


                        try {
                            Workbook book = null;
                            // 获取Excel文件对象
                            book = Workbook.getWorkbook(new File(localPath));

                            KLog.i("result", ">>>>>>number of sheet " + book.getNumberOfSheets());

                            // 得到第一个工作表对象
                            Sheet sheet = book.getSheet(0);
                            // 得到总行数
                            int rowCount = sheet.getRows();
                            // 得到总列数
                            int colCount = sheet.getColumns();
                            KLog.i("result", "当前工作表的名字:"
                                    + sheet.getName());
                            KLog.i("result", "总行数：" + rowCount);
                            KLog.i("result", "总列数：" + colCount);
                            // 第3行表头中 DS、DC、AXIS 所在的列号
                            ArrayList<Integer> list = new ArrayList<>();
                            for (int i = 0; i < rowCount; i++) {
                                for (int j = 0; j < colCount; j++) {
                                    KLog.i("result", "第" + i + "行," + "第"
                                            + j + "列，" + sheet.getCell(j, i).getContents() + "\t");
                                    // Only row indices 2 (header) and 3 (values) are used. The
                                    // other rows are just logged.
                                    if (i == 2) {
                                        String contents = sheet.getCell(j, i).getContents();
                                        if (contents.contains("DS")) {
                                            list.add(j);
                                        }
                                        if (contents.contains("DC")) {
                                            list.add(j);
                                        }
                                        if (contents.contains("AXIS")) {
                                            list.add(j);
                                        }
                                    }
                                    // Row index 3 holds the measured values, matched to the fields
                                    // by the positions gathered from the header.
                                    if (i == 3) {
                                        // The toast only warns. With fewer than six header
                                        // matches, the list.get calls below throw
                                        // IndexOutOfBoundsException. The catch block then shows
                                        // the error dialog, and fields already filled keep their
                                        // values.
                                        if (list.size()<6){
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.show("该视力值异常，建议重测或手动填写");
                                                }
                                            });
                                        }

                                        // The else-if chain assumes the six indices are distinct.
                                        // If two were equal, only the first branch would ever fire
                                        // for that column.
                                        if (j == list.get(0)) {
                                            KLog.i("result", "右眼DS：" + sheet.getCell(j, i).getContents());
                                            String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_qiu.setText(temp);
                                                }
                                            });
                                        } else if (j == list.get(1)) {
                                            KLog.i("result", "右眼DC：" + sheet.getCell(j, i).getContents());
                                            String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhu.setText(temp);
                                                }
                                            });
                                        } else if (j == list.get(2)) {
                                            KLog.i("result", "右眼AXIS：" + sheet.getCell(j, i).getContents());
                                            String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhou.setText(temp);                                        }
                                            });
                                        } else if (j == list.get(3)) {
                                            KLog.i("result", "左眼DS：" + sheet.getCell(j, i).getContents());
                                            String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_qiu.setText(temp);
                                                }
                                            });
                                        } else if (j == list.get(4)) {
                                            KLog.i("result", "左眼DC：" + sheet.getCell(j, i).getContents());
                                            String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhu.setText(temp);
                                                }
                                            });
                                        } else if (j == list.get(5)) {
                                            KLog.i("result", "左眼AXIS：" + sheet.getCell(j, i).getContents());
                                            String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    l_tv_zhou.setText(temp);
                                                }
                                            });
                                        }

                                        // This sits inside the column loop, so the sound and
                                        // scroll run once for every cell of row 3, not once per
                                        // sync.
                                        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                         scroll2QuGuang();

                                    }

                                }
                                System.out.print("\n");
                            }




                            book.close();

                        } catch (Exception e) {
                            KLog.i("result", "error is :" + e.getMessage());
                            mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this,
                                    "当前选择的验光仪是：" + refractometerName
                                            + "。\n异常信息是："
                                            + e.getMessage() + "。\n请手动输入或重新测量");

                        }

                        boolean delResult = mftpClient.getFtpClient()
                                .deleteFile("/Eye/" + tempFileName);
                        KLog.i("isEasyFTPConnected", "delete result " + delResult);
                        KLog.i("isEasyFTPConnected", "download complete");
                    } else {
                        mftpClient.getFtpClient().deleteFile("/Eye/" + tempFileName);
                    }
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + ftp);
        } catch (Exception e) {
            e.printStackTrace();
            mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV3Activity.this,
                    "当前选择的验光仪是：" + refractometerName
                            + "。\n异常信息是："
                            + e.getMessage() + "。\n请手动输入或重新测量");

        }


    }

    /**
     * First step of the V100 flow. It registers the student as a patient, and a non-empty returned
     * _id starts the test. Without a 192.168.x.x address there is nothing to connect to, so the
     * method stops early.
     */
    private void addPatient() {
            mHostIP = GetLocalIp.getHostIP192Dot168();
            if ("".equals(mHostIP)) {
                ToastUtil.showLong("连接失败，请检查热点是否开启并连接");
                return;
            }
            int probeIPTimesIndex = mHostIP.lastIndexOf(".");
            mLastIP = mHostIP.substring(0, probeIPTimesIndex + 1);

            mLastIP = "http://" + mLastIP + "48:8080/";
            Log.e("test",mLastIP);
            V100AddParams params = new V100AddParams();
            // The current time in milliseconds serves as the patient id, so each attempt registers
            // a new patient.
            String pid = System.currentTimeMillis()+"";
        String idcard = studentInfo.getCardId();
        String birthDay = getBirthDayByIdCard(idcard);
            params.setPid(pid);
            params.setBirthday(birthDay);
            // The id card must have at least 6 characters, or substring throws. Its last six
            // characters are sent as the first name.
            params.setFirstname(idcard.substring(idcard.length()-6));
            params.setDiagnosed("0");
            params.setTested("none");

            String content = GsonTools.createGsonString(params);
            OkHttpUtils.postString().url(mLastIP + "addPatient").content(content)
                    .mediaType(MediaType.parse("application/json; charset=utf-8")).build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtil.showLong("验光仪连接失败，请检查或重新连接验光仪");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Any reply without a usable patient _id is shown raw as a toast, and
                            // the flow stops there.
                            V100AddSuccess success = GsonTools.changeGsonToBean(response, V100AddSuccess.class);
                            if (success.getObj() != null) {
                                if (success.getObj().getPatient() != null) {
                                    checkId = success.getObj().getPatient().get_id();
                                    if (checkId == null || "".equals(checkId)) {
                                        ToastUtil.show(response);
                                    } else {
                                        startTest();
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
     * Asks the device to run the test for checkId. Any HTTP response, whatever its body says,
     * schedules the first poll after SCAN_PERIOD.
     */
    private void startTest() {
        V100RunOrGetParams params = new V100RunOrGetParams();
        V100RunOrGetParams.SearchBean bean = new V100RunOrGetParams.SearchBean();
        bean.set_id(checkId);
        params.setSearch(bean);
        String content = GsonTools.createGsonString(params);
        OkHttpUtils.postString().url(mLastIP + "runPatientTest").content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLong("启动失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);
                    }
                });
    }

    private long SCAN_PERIOD;
    Handler myhandler;
    private Runnable getPatientRunnable;

    /**
     * One poll of the test state for checkId. The first patient returned is used. "success" fills
     * the six fields, "failed" registers a new patient and restarts, and any other state polls
     * again after SCAN_PERIOD. If the list is null or empty, nothing is rescheduled and polling
     * ends. A network error also ends polling, after a toast.
     */
    private void getPatient() {
        V100GetParams params = new V100GetParams();
        V100GetParams.SearchBean bean = new V100GetParams.SearchBean();
        bean.set_id(checkId);
        params.setSearch(bean);
        params.setPage("1");
        params.setPagelength("10");
        String content = GsonTools.createGsonString(params);
        OkHttpUtils.postString().url(mLastIP + "getPatients").content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("获取验光仪失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        V100GetResultBean tempResult = GsonTools.changeGsonToBean(response, V100GetResultBean.class);
                        List<V100GetResultBean.ObjBean.PatientsBean> pbList = tempResult.getObj().getPatients();
                        if (pbList != null && pbList.size() > 0) {
                            V100GetResultBean.ObjBean.PatientsBean mPBBean = pbList.get(0);
                            String testedStatus = mPBBean.getTested();
                            if ("success".equals(testedStatus)) {
                                V100GetResultBean.ObjBean.PatientsBean.ReportODBean r = mPBBean.getReportOD();
                                V100GetResultBean.ObjBean.PatientsBean.ReportOSBean l = mPBBean.getReportOS();
                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);

                                // Sphere and cylinder arrive in hundredths and go through
                                // transferData. Axis is shown exactly as sent.
                                r_tv_qiu.setText(transferData(r.getMSPHERE()));
                                r_tv_zhu.setText(transferData(r.getCYLINDER()));
                                r_tv_zhou.setText(r.getAXIS());

                                l_tv_qiu.setText(transferData(l.getMSPHERE()));
                                l_tv_zhu.setText(transferData(l.getCYLINDER()));
                                l_tv_zhou.setText(l.getAXIS());
                            } else if ("failed".equals(testedStatus)) {
                                ToastUtil.show("测试失败，请重新开始测试");
                                // A failed test starts over from registration, with a new pid and
                                // checkId.
                                addPatient();
                            } else {
                                myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);
                            }
                        }
                    }
                });
    }

    // 将仪器数值按 0.25 步长取整并换算为带符号的屈光度字符串
    private String transferData(String data) {
        if (data == null || "".equals(data)) {
            return "";
        }
        Double sourcsInt = Double.valueOf(data);
        double absValue = Math.abs(sourcsInt);
        // The rounding works on the absolute value, so halves round away from zero. A remainder of
        // exactly 12.5 rounds up. For example, "-137" gives 137 % 25 = 12, which rounds to 125,
        // giving "-1.25". "13" gives remainder 13, which rounds to 25, giving "+0.25".
        double temp = absValue % 25;
        double target;
        if (temp < 12.5) {
            target = absValue - temp;
        } else {
            target = absValue - temp + 25;
        }
        target = target / 100;
        // Values that round to zero, such as "10" or "-12", return "0.00" with no sign, so a tiny
        // negative input never shows "-0.00".
        if (Math.abs(target) < 0.0001) {
            return "0.00";
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            // The sign comes from the original value, because target is always non-negative.
            return sourcsInt > 0 ? "+" + df.format(target) : "-" + df.format(target);
        }

    }

    /**
     * Assumes the birth date sits just before the last four characters as yyyyMMdd. For an
     * 18-character id: len = 10 and start = 6, so characters 6–9 give the year, 10–11 the month
     * and 12–13 the day, returned as "yyyy-MM-dd". An id shorter than 12 characters gives a
     * negative start index and throws StringIndexOutOfBoundsException.
     */
    private String getBirthDayByIdCard(String idCard) {
        int length = idCard.length();
        int len = length - 8;
        int start = len - 4;
        return idCard.substring(start, len) + "-" + idCard.substring(len, length - 6) + "-" + idCard.substring(length - 6, length - 4);

    }

}
