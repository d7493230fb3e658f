package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.V100AddParams;
import com.alterex.eye.aayanhushijigouban.model.V100AddSuccess;
import com.alterex.eye.aayanhushijigouban.model.V100GetParams;
import com.alterex.eye.aayanhushijigouban.model.V100GetResultBean;
import com.alterex.eye.aayanhushijigouban.model.V100RunOrGetParams;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorGeneralNoticeDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorTooBigDialog;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.text.DecimalFormat;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class FuCeItemActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;

    private ErrorTooBigDialog mErrorTooBigDialog;

    private StudentMessageBean studentInfo;
    private String mHostIP = "";
    private String mLastIP = "";
    private String checkId;
    /**
     * Runnables posted here run on the thread that created the activity. The poll loop depends on
     * this handler.
     */
    Handler myhandler = new Handler();//下面用到了myhandler变量，不能删除
    private long SCAN_PERIOD = 2000;//每隔2秒验光仪请求一次状态


    /**
     * 生成病例，
     * 其中pid=当前时间戳,birthday取自身份证号中的出生日期,
     * firstname=身份证号后6位,
     * diagnosed="0",tested="none"
     * 接口：http://<本机网段>.48:8080/addPatient
     */
    private void addPatient() {

        mHostIP = GetLocalIp.getHostIP192Dot168();
        // An empty address means no matching local network was found. No request is sent, and
        // mLastIP keeps its previous value.
        if ("".equals(mHostIP)) {
            ToastUtil.show("连接失败，请检查热点是否开启并连接");
            return;
        }
        int index = mHostIP.lastIndexOf(".");

        mLastIP = mHostIP.substring(0, index + 1);

        mLastIP = "http://" + mLastIP + "48:8080/";

        // The current time in milliseconds serves as pid, so each call creates a new patient
        // record rather than reusing one.
        String pid = System.currentTimeMillis() + "";
        String cardId = studentInfo.getCardId();
        V100AddParams v100AddParams = new V100AddParams();
        v100AddParams.setPid(pid);
        v100AddParams.setBirthday(getBirthDayByIdCard(cardId));
        // The last 6 characters of the card number become the first name. A card number shorter
        // than 6 characters throws.
        v100AddParams.setFirstname(cardId.substring(cardId.length() - 6));
        v100AddParams.setDiagnosed("0");
        v100AddParams.setTested("none");


        String content = GsonTools.createGsonString(v100AddParams);

        OkHttpUtils
                .postString()
                .url(mLastIP + "addPatient")
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))

                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("验光仪连接失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        V100AddSuccess v100AddSuccess = GsonTools.changeGsonToBean(response, V100AddSuccess.class);
                        // Only a non-empty _id starts the test. Any other reply is shown raw to
                        // the user, and polling does not begin.
                        if (v100AddSuccess.getObj() != null) {
                            if (v100AddSuccess.getObj().getPatient() != null) {
                                // checkId must be set here before startTest, because the run, poll
                                // and retry requests all search by this id.
                                checkId = v100AddSuccess.getObj().getPatient().get_id();

                                if ((checkId == null || "".equals(checkId))) {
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
     * 启动验光仪测试，成功后定时查询结果
     */
    private void startTest() {

        V100RunOrGetParams v100RunOrGetParams = new V100RunOrGetParams();
        V100RunOrGetParams.SearchBean searchBean = new V100RunOrGetParams.SearchBean();

        searchBean.set_id(checkId);
        v100RunOrGetParams.setSearch(searchBean);

        String content = GsonTools.createGsonString(v100RunOrGetParams);

        OkHttpUtils
                .postString()
                .url(mLastIP + "runPatientTest")
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("启动失败，请检查或重新连接验光仪");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Polling starts whenever the run request gets any reply, whatever the
                        // reply says. The first status query waits SCAN_PERIOD milliseconds.
                        myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);
                    }
                });
    }

    /**
     * 根据身份证获取生日日期 生成格式为yyyy-mm-dd
     *
     * @param cardId 输入
     * @return 输出
     */
    private String getBirthDayByIdCard(String cardId) {

        // Positions are counted from the end of the card number. For an 18-character number the
        // year is characters 6 to 9, the month is 10 and 11, and the day is 12 and 13. Any input
        // shorter than 12 characters throws.
        String year = cardId.substring(cardId.length() - 12, cardId.length() - 8);
        String month = cardId.substring(cardId.length() - 8, cardId.length() - 6);
        String day = cardId.substring(cardId.length() - 6, cardId.length() - 4);

        return year + "-" + month + "-" + day;
    }

    /**
     * 读取数据
     */
    private Runnable getPatientRunnable = new Runnable() {
        @Override
        public void run() {
            getPatient();
        }
    };

    private void getPatient() {
        V100GetParams v100GetParams = new V100GetParams();

        V100GetParams.SearchBean searchBean = new V100GetParams.SearchBean();
        searchBean.set_id(checkId);
        v100GetParams.setSearch(searchBean);
        // Only the first page is requested. Because the search is by _id, only the first matching
        // patient is read below.
        v100GetParams.setPage("1");
        v100GetParams.setPagelength("10");

        String content = GsonTools.createGsonString(v100GetParams);

        OkHttpUtils
                .postString()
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
                        V100GetResultBean v100GetResultBean = GsonTools.changeGsonToBean(response, V100GetResultBean.class);
                        List<V100GetResultBean.ObjBean.PatientsBean> patients = v100GetResultBean.getObj().getPatients();
                        if (patients != null && patients.size() > 0) {

                            V100GetResultBean.ObjBean.PatientsBean patientsBean = patients.get(0);
                            String tested = patientsBean.getTested();
                            // Only "success" and "failed" end the polling. Any other status queues
                            // another query after SCAN_PERIOD, so polling continues until one of
                            // those two arrives or a request fails.
                            if ("success".equals(tested)) {
                                //测试成功;
                                V100GetResultBean.ObjBean.PatientsBean.ReportODBean reportOD = patientsBean.getReportOD();
                                V100GetResultBean.ObjBean.PatientsBean.ReportOSBean reportOS = patientsBean.getReportOS();

                                // A sound plays before the fields are filled, and it plays once
                                // per successful result.
                                MediaUtil.getInstance(EApplication.getInstance()).play(com.alterex.eye.aayanhushijigouban.R.raw.data_has_been_synchronized);
                                r_tv_qiu.setText(transferData(reportOD.getMSPHERE()));
                                r_tv_zhu.setText(transferData(reportOD.getCYLINDER()));
                                // The axis is shown as the device returns it, without the rounding
                                // used for sphere and cylinder.
                                r_tv_zhou.setText(reportOD.getAXIS());

                                l_tv_qiu.setText(transferData(reportOS.getMSPHERE()));
                                l_tv_zhu.setText(transferData(reportOS.getCYLINDER()));
                                l_tv_zhou.setText(reportOS.getAXIS());


                            } else if ("failed".equals(tested)) {
                                //测试失败
                                ToastUtil.show("测试失败，请重新开始测试");
                                // On failure a whole new patient is created and the test restarts.
                                // The old record is not retried.
                                addPatient();

                            } else {
                                // Each query schedules at most one follow-up, so only one poll
                                // chain runs at a time per started test. A network error in
                                // onError stops the chain.
                                myhandler.postDelayed(getPatientRunnable, SCAN_PERIOD);
                            }


                        }

                    }
                });
    }


    /**
     * 转化球镜、柱镜数据：按25取整后除以100，并加上正负号
     * 测试数据为16.25 转化为+0.25
     * 测试数据为11.25 转化为0.00
     * 测试数据为-23.75 转化为-0.25
     *
     * @param load 输入
     * @return 出
     */
    private String transferData(String load) {
        if (load == null || "".equals(load)) {
            return "";
        }

        Double db = Double.valueOf(load);
        double absValue = Math.abs(db);

        // The raw value is in hundredths of a dioptre. It is rounded to the nearest multiple of 25
        // on its absolute value, so 16.25 has remainder 16.25, rounds up to 25 and prints as
        // +0.25, while 11.25 rounds down to 0.
        double mod = absValue % 25;//取余
        double newDb = 0.00;
        // A remainder of exactly 12.5 rounds up, away from zero, because rounding works on the
        // absolute value.
        if (mod < 12.5) {
            newDb = (absValue - mod);
        } else {
            newDb = (absValue - mod + 25);
        }

        newDb = newDb / 100;

        String newDbStr = "0.00";
        // A result that rounds to zero prints as "0.00" with no sign. This is why 11.25 and -11.25
        // give the same text.
        if (Math.abs(newDb) < 0.0001) {
            newDbStr = "0.00";
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            newDbStr = df.format(newDb);

            // The sign comes from the original value, not from the rounded one, so -23.75 becomes
            // 0.25 and then "-0.25".
            if (db > 0L) {
                newDbStr = "+" + newDbStr;
            } else {
                newDbStr = "-" + newDbStr;
            }
        }


        return newDbStr;

    }


    /**
     * 确认不保存一般错误通知弹框
     */
    private void showGengeralNoticeMissYuanCeDialog(String title, String content) {
        final ErrorGeneralNoticeDialog mErrorGeneralNoticeDialog = new ErrorGeneralNoticeDialog(this, R.style.eye_change_dialog, title, content);
        mErrorGeneralNoticeDialog.setYesOnclickListener("确定", new ErrorGeneralNoticeDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                // Confirming closes the dialog and also finishes the activity. Any values that
                // have not been saved are left behind.
                mErrorGeneralNoticeDialog.dismiss();
                finish();
            }
        });
        // The "保存数据" button has an empty handler, so pressing it does nothing.
        mErrorGeneralNoticeDialog.setNoOnclickListener("保存数据", new ErrorGeneralNoticeDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
            }
        });
        mErrorGeneralNoticeDialog.show();
        // The window size can only be set after show(), because the width of 280 is applied to the
        // window's attributes.
        Window window_T1 = mErrorGeneralNoticeDialog.getWindow();
        WindowManager.LayoutParams lp_T1 = window_T1.getAttributes();
        int width_T1 = getResources().getDimensionPixelOffset(R.dimen.d_280);
        lp_T1.width = width_T1;
        lp_T1.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window_T1.setAttributes(lp_T1);

    }

    private void showErrorTooBigDialog(String errorType) {
        mErrorTooBigDialog = new ErrorTooBigDialog(this, R.style.eye_change_dialog);

        mErrorTooBigDialog.setYesOnclickListener("立即检查", new ErrorTooBigDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                // "立即检查" only closes the dialog and returns the user to the screen without saving.
                mErrorTooBigDialog.dismiss();

            }
        });
        mErrorTooBigDialog.setNoOnclickListener("保存数据", new ErrorTooBigDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                // The dialog is dismissed first, and then all visible savable data is saved.
                mErrorTooBigDialog.dismiss();
                saveAllVisibleCanBeSavedDatas();
            }
        });
        mErrorTooBigDialog.show();
        Window window_T1 = mErrorTooBigDialog.getWindow();
        WindowManager.LayoutParams lp_T1 = window_T1.getAttributes();
        int width_T1 = getResources().getDimensionPixelOffset(R.dimen.d_280);
        lp_T1.width = width_T1;
        lp_T1.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window_T1.setAttributes(lp_T1);
    }


}
