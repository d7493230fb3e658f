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
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.MyBlueToothUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import jxl.Sheet;
import jxl.Workbook;

import okhttp3.Call;
import okhttp3.MediaType;

public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private String refractometerName = "";
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private List<String> list;

    /**
     * Reads the refractometer result from the FTP share. Only "/Eye/out.xls" is downloaded and
     * parsed. Every other file in that folder is deleted, and out.xls is deleted after reading, so
     * the next measurement never picks up an old file.
     */
    private void readExcelFile() {
        try {
            /**
             * 连接ftp,打开指定目录,删除指定文件夹中除了out.xls以外的所有文件并读取文件数据填入检测结果中
             */
            easyFTP instanceEasyFtp = EasyFtpUtil.getInstance().geteasyFtpInstance();
            // setWorkingDirectory's result is the only connection check. If it returns false,
            // nothing is read or deleted and only the log line below runs.
            boolean isEasyFTPConnected = instanceEasyFtp.setWorkingDirectory("/Eye/");
            if (isEasyFTPConnected) {
                for (String fileName : instanceEasyFtp.listName()) {
                    if (fileName.equals("out.xls")) {
                        Log.i("isEasyFTPConnected", fileName);
                        // The file is stored in the app's private "download" directory and
                        // overwritten on each sync.
                        File downFile = new File(getDir("download", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + fileName);
                        try {
                            if (!downFile.exists()) {
                                String parent = downFile.getParent();
                                File parentDir = new File(parent);
                                parentDir.mkdirs();
                                downFile.createNewFile();
                            }
                        } catch (Exception createException) {
                        }
                        // The download happens after the local file is prepared, so the workbook
                        // is always read from this fixed path.
                        instanceEasyFtp.downloadFile("/Eye/" + fileName, downFile.getAbsolutePath());
                        try {
                            Workbook book = Workbook.getWorkbook(new File(downFile.getAbsolutePath()));
                            KLog.i("result", ">>>>>>number of sheet " + book.getNumberOfSheets());
                            //获得第一个工作表对象
                            Sheet sheet = null;
                            sheet = book.getSheet(0);
                            int Rows = sheet.getRows();
                            int Cols = sheet.getColumns();
                            KLog.i("result", "当前工作表的名字:" + sheet.getName());
                            KLog.i("result", "总行数：" + Rows);
                            KLog.i("result", "总列数：" + Cols);
                            // Column indices of the header cells in row 2, in left-to-right order.
                            // The first three found are taken as right-eye DS, DC and AXIS, and
                            // the next three as left-eye DS, DC and AXIS. This mapping depends on
                            // the sheet listing the right eye before the left.
                            List<Integer> colsList = new ArrayList<Integer>();
                            for (int i = 0; i < Rows; i++) {
                                for (int j = 0; j < Cols; j++) {
                                    //getCell(Col,Row)获得单元格的值
                                    KLog.i("result", "第" + i + "行," + "第" + j + "列，" + sheet.getCell(j, i).getContents() + "\t");
                                    // Row index 2 (the third row) holds the headers. A cell whose
                                    // text contains several of the keys is added once per key,
                                    // which shifts every later mapping.
                                    if (i == 2) {
                                        String contents = sheet.getCell(j, i).getContents();
                                        if (contents.contains("DS")) {
                                            colsList.add(j);
                                        }
                                        if (contents.contains("DC")) {
                                            colsList.add(j);
                                        }
                                        if (contents.contains("AXIS")) {
                                            colsList.add(j);
                                        }
                                    }
                                    // Row index 3 holds the values. Row 2 is always scanned first,
                                    // so colsList is complete before any value cell is matched.
                                    if (i == 3) {
                                        // With fewer than six header columns, the toast is shown.
                                        // A later colsList.get(n) past the end then throws
                                        // IndexOutOfBoundsException, which the catch below turns
                                        // into the error dialog.
                                        if (colsList.size() < 6) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    ToastUtil.show("该视力值异常，建议重测或手动填写");
                                                }
                                            });
                                        }
                                        // Each matched value is copied into a final local so the
                                        // Runnable can set it on the UI thread.
                                        if (j == colsList.get(0)) {
                                            KLog.i("result", "右眼DS：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    r_tv_qiu.setText(temp);
                                                }
                                            });
                                        } else if (j == colsList.get(1)) {
                                            KLog.i("result", "右眼DC：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    r_tv_zhu.setText(temp);
                                                }
                                            });
                                        } else if (j == colsList.get(2)) {
                                            KLog.i("result", "右眼AXIS：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    r_tv_zhou.setText(temp);
                                                }
                                            });
                                        } else if (j == colsList.get(3)) {
                                            KLog.i("result", "左眼DS：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    l_tv_qiu.setText(temp);
                                                }
                                            });
                                        } else if (j == colsList.get(4)) {
                                            KLog.i("result", "左眼DC：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    l_tv_zhu.setText(temp);
                                                }
                                            });
                                        } else if (j == colsList.get(5)) {
                                            KLog.i("result", "左眼AXIS：" + sheet.getCell(j, i).getContents());
                                            final String temp = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    l_tv_zhou.setText(temp);
                                                }
                                            });
                                        }

                                        // This sits inside the column loop, so it runs once for
                                        // every column of row 3.
                                        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                        scroll2QuGuang();

                                    }
                                }
                                System.out.print("\n");
                            }
                            // The workbook is closed only on the success path.
                            book.close();
                        } catch (Exception e) {
                            KLog.i("result", "error is :" + e.getMessage());
                            mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");
                        }

                        // The remote out.xls is deleted whether or not parsing succeeded.
                        boolean result = instanceEasyFtp.getFtpClient().deleteFile("/Eye/" + fileName);
                        KLog.i("isEasyFTPConnected", "delete result " + result);

                        KLog.i("isEasyFTPConnected", "download complete");
                    } else {
                        instanceEasyFtp.getFtpClient().deleteFile("/Eye/" + fileName);
                    }
                }
            }

            KLog.i("isEasyFTPConnected", "ftp is " + isEasyFTPConnected);
        } catch (Exception e) {
            e.printStackTrace();
            // Any FTP failure outside the per-file handling ends the whole scan and shows the
            // selected refractometer's name with the exception message.
            mShowDialogUtil.showErrorMsg(FuCeItemTiJianV3Activity.this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");
        }
    }


    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    Handler myhandler;
    private long SCAN_PERIOD;
    private StudentMessageBean studentInfo;

    /**
     * 向验光仪添加学生信息，成功后启动测试
     */
    private void addPatient() {
        mHostIP = GetLocalIp.getHostIP192Dot168();
        if ("".equals(mHostIP)) {
            ToastUtil.showLong("连接失败，请检查热点是否开启并连接");
            return;
        }
        int index = mHostIP.lastIndexOf(".");
        //截取所有的ip字段
        mLastIP = mHostIP.substring(0, index + 1);
        //重新拼接
        mLastIP = "http://" + mLastIP + "48:8080/";
        Log.e("test", mLastIP);
        // The patient id is the current time in milliseconds, so each call registers a new patient
        // on the device.
        String id = System.currentTimeMillis() + "";
        // The card id must be at least 12 characters long. Otherwise the substring calls here and
        // in getBirthDayByIdCard throw StringIndexOutOfBoundsException.
        String cardId = studentInfo.getCardId();
        V100AddParams v100AddParams = new V100AddParams();
        v100AddParams.setPid(id);
        String birthDayByIdCard = getBirthDayByIdCard(cardId);
        v100AddParams.setBirthday(birthDayByIdCard);
        // The device gets the last six characters of the card id as the first name.
        v100AddParams.setFirstname(cardId.substring(cardId.length() - 6));
        v100AddParams.setDiagnosed("0");
        v100AddParams.setTested("none");
        String json = GsonTools.createGsonString(v100AddParams);
        OkHttpUtils
                .postString()
                .url(mLastIP + "addPatient")
                .content(json)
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
                        // The test starts only when the reply carries a non-empty patient _id. Any
                        // other reply is shown raw as a toast.
                        V100AddSuccess v100AddSuccess = GsonTools.changeGsonToBean(response, V100AddSuccess.class);
                        if (v100AddSuccess.getObj() != null) {
                            if (v100AddSuccess.getObj().getPatient() != null) {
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

    private String checkId;
    private String mHostIP;
    private String mLastIP;


    /**
     * Asks the device to run a test for checkId. Any response, whatever its content, starts
     * polling after SCAN_PERIOD milliseconds.
     */
    private void startTest() {
        V100RunOrGetParams v100RunOrGetParams = new V100RunOrGetParams();
        V100RunOrGetParams.SearchBean searchBean = new V100RunOrGetParams.SearchBean();
        searchBean.set_id(checkId);
        v100RunOrGetParams.setSearch(searchBean);
        String json = GsonTools.createGsonString(v100RunOrGetParams);
        OkHttpUtils
                .postString()
                .url(mLastIP + "runPatientTest")
                .content(json)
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
                        // The first poll is delayed. getPatientRunnable and myhandler must already
                        // be set when this runs.
                        myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);

                    }
                });
    }

    private Runnable getPatientRunnable;

    /**
     * Polls the device for the patient with checkId, looking only at the first result. "success"
     * fills all six fields. "failed" registers a new patient and starts over. Any other state
     * polls again after SCAN_PERIOD. An empty or null patient list ends polling silently.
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
                        List<V100GetResultBean.ObjBean.PatientsBean> patients = v100GetResultBean.getObj().getPatients();
                        if (patients != null && patients.size() > 0) {
                            V100GetResultBean.ObjBean.PatientsBean patientsBean = patients.get(0);
                            String tested = patientsBean.getTested();
                            if ("success".equals(tested)) {
                                V100GetResultBean.ObjBean.PatientsBean.ReportODBean reportOD = patientsBean.getReportOD();
                                V100GetResultBean.ObjBean.PatientsBean.ReportOSBean reportOS = patientsBean.getReportOS();
                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                r_tv_qiu.setText(transferData(reportOD.getMSPHERE()));
                                r_tv_zhu.setText(transferData(reportOD.getCYLINDER()));
                                // Axis values are shown as received. Only sphere and cylinder pass
                                // through transferData.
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


    /**
     * Converts a device value in hundredths of a dioptre to a signed string rounded to the nearest
     * 0.25 D. A remainder of 12.5 or more rounds up. Examples: "-137" -> 137 % 25 = 12 -> 125 ->
     * "-1.25", and "140" -> 15 -> 150 -> "+1.50". Null or empty input gives "", and a result of
     * zero gives "0.00" with no sign. Non-numeric input throws NumberFormatException.
     */
    private String transferData(String number) {
        if (number == null || "".equals(number)) {
            return "";
        }
        Double numberValue = Double.valueOf(number);
        double i = Math.abs(numberValue);
        // Rounding is done on the absolute value, so negative numbers round the same way as
        // positive ones, and the sign is added back at the end.
        double v = i % 25;
        if (v < 12.5) {
            i -= v;
        } else {
            i -= v;
            i += 25;
        }
        double val = i / 100;
        // The tolerance catches floating-point near-zero results so zero never gets a sign.
        if (Math.abs(val) < 0.0001) {
            return "0.00";
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        String p = decimalFormat.format(val);//format 返回的是字符串
        // 根据验光出的实际数值，设置正负值
        if (numberValue > 0) {
            return "+" + p;
        } else {
            return "-" + p;
        }
    }

    /**
     * 根据身份证号，获取生日
     */
    private String getBirthDayByIdCard(String idcard) {
        return idcard.substring(idcard.length() - 12, idcard.length() - 8) + "-" + idcard.substring(idcard.length() - 8, idcard.length() - 6) + "-" + idcard.substring(idcard.length() - 6, idcard.length() - 4);
    }

    // VS666验光仪通过蓝牙通知获取检测结果
    private void waitForVS666Datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            if (MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress) == 2) {
                Log.e("testvs", "等待接收");
                MyBlueToothUtil.getInstance().notify(ConstantValue.bluetoothAddress, ConstantValue.HUIMOU_SERVICE_UUID, ConstantValue.HUIMOU_READ_UUID, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        // Each notification is decoded with the platform default charset. It is
                        // routed by the first key it contains, checked in the order shown. "END"
                        // marks the end of a result and triggers the sound and the scroll.
                        String s = new String(value);
                        Log.e("testvs", s);
                        if (s.contains("R_Sphere")) {
                            r_tv_qiu.setText(formatResult(s));
                        } else if (s.contains("R_Cylinder")) {
                            r_tv_zhu.setText(formatResult(s));
                        } else if (s.contains("R_Axis")) {
                            r_tv_zhou.setText(formatResult(s));
                        } else if (s.contains("L_Sphere")) {
                            l_tv_qiu.setText(formatResult(s));
                        } else if (s.contains("L_Cylinder")) {
                            l_tv_zhu.setText(formatResult(s));
                        } else if (s.contains("L_Axis")) {
                            l_tv_zhou.setText(formatResult(s));
                        } else if (s.contains("END")) {
                            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                            scroll2QuGuang();
                        }
                        Log.e("testvs", "收到数据：" + s);
                    }

                    @Override
                    public void onResponse(int code) {

                    }
                });
            } else {
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

}
