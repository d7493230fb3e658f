/*
 * Lets a doctor create or edit one recurring consultation slot: a start and end time of day, a
 * weekday to repeat on and a maximum patient count. onCreate runs initViews, which reads the edit
 * extras and prefills the fields, and then initData, which reads uid and type and fills the picker
 * lists. Taps open hour-and-minute pickers or single-list pickers, and their callbacks write into
 * the TextViews and the startDate and resetWeekInt fields. Save runs checkVerify and then
 * addAskTime or updateAskTime. Both build a JSON request from those TextViews and fields, and the
 * screen closes when the server answers with error -1.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.AskTimesBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.TimeUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DoctorAddEditAskTimeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "uid" intent extra in initData and sent unchanged as the request's uid.
     */
    private String uid;

    /**
     * Intent extra "type", 0 when absent, sent as its decimal string in both requests.
     */
    private int type;

    /*
     *一个问诊预约时间()包含多个时间段
     */
    private long recommenTimeEveryOne = 15 * 60 * 1000;//15分钟
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_resetday_week;
    private TextView tv_max_count;
    /**
     * Rebuilt by initTimePicker on every start or end tap, so its callback always carries the tag
     * of the field that opened it.
     */
    private TimePickerView timePickerView;
    /**
     * Set from the "isEdit" extra in initViews; it picks the title and decides whether save calls
     * updateAskTime or addAskTime.
     */
    private boolean isEdit = false;
    private TextView tv_alert;
    /**
     * Seven labels from Monday to Sunday; picker position p becomes week value p + 1, so Monday is
     * 1 and Sunday is 7.
     */
    private ArrayList<String> weekdays = new ArrayList<>();
    /**
     * The strings "0" through "49" offered by the count picker.
     */
    private ArrayList<String> maxCounts = new ArrayList<>();
    /**
     * Record id, read only in edit mode; save sends no update while it is null.
     */
    private String id = null;
    /**
     * Formats picked times as 24-hour hour and minute, for example 14:30; this text is what gets
     * sent as the start and end time.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
    /**
     * Set only by the start-time picker. While it is null the end-time callback refuses the pick,
     * even in edit mode where the start text comes from the extras.
     */
    private Date startDate = null;
    /**
     * Weekday number from 1 to 7, sent as the week field; null until the repeat picker or the edit
     * extra "week" sets it.
     */
    private Integer resetWeekInt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_add_edit_ask_time);
        initViews();
        initData();
    }

    private void initData() {
        uid = getIntent().getStringExtra("uid");
        type = getIntent().getIntExtra("type", 0);
        weekdays.add(getResources().getString(R.string.e_monday));
        weekdays.add(getResources().getString(R.string.e_tuesday));
        weekdays.add(getResources().getString(R.string.e_wednesday));
        weekdays.add(getResources().getString(R.string.e_thursday));
        weekdays.add(getResources().getString(R.string.e_friday));
        weekdays.add(getResources().getString(R.string.e_saturday));
        weekdays.add(getResources().getString(R.string.e_sunday));
        // Adds 50 entries, 0 to 49; the end-time picker can still write a larger suggested count
        // straight into tv_max_count.
        for (int i = 0; i < 50; i++) {
            maxCounts.add(i + "");
        }
    }

    private void initViews() {
        findViewById(R.id.btn_stand_left).setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_resetday_week = (TextView) findViewById(R.id.tv_resetday_week);//重复设置
        tv_max_count = (TextView) findViewById(R.id.tv_max_count);
        tv_alert = (TextView) findViewById(R.id.tv_alert);

        // In edit mode the extras prefill every field, so checkVerify can pass without any picker
        // being reopened; a missing week extra becomes 0.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit) {
            id = getIntent().getStringExtra("id");
            tv_start_time.setText(getIntent().getStringExtra("startTime"));
            tv_end_time.setText(getIntent().getStringExtra("endTime"));
            resetWeekInt = getIntent().getIntExtra("week", 0);
            // Shows the label TimeUtil returns for the stored week number.
            tv_resetday_week.setText(TimeUtil.getStrWeekNameEvery(resetWeekInt));
            tv_max_count.setText(getIntent().getStringExtra("maxAskCount"));
            tv_title.setText("编辑问诊时间");
        } else {
            tv_title.setText("新增问诊时间");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_stand_left:
                finish();
                break;
            case R.id.ll_start_time:
                initTimePicker(1);
                timePickerView.show();
                break;
            case R.id.ll_end_time:
                // The end picker opens only once start text exists; its callback then also needs
                // startDate.
                if (TextUtils.isEmpty(tv_start_time.getText().toString())) {
                    ToastUtil.show("请先选择开始时间");
                } else {
                    initTimePicker(2);
                    timePickerView.show();
                }
                break;
            case R.id.ll_resetday_week:
                showPickerView(weekdays, "选择重复设置", 1);
                break;
            case R.id.ll_max_count:
                showPickerView(maxCounts, "选择最多问诊人数", 2);
                break;
            case R.id.tv_save:
                if (checkVerify()) {
                    // In edit mode with a null id, save does nothing and shows no message.
                    if (isEdit) {
                        if (id != null) {
                            updateAskTime();
                        }
                    } else {
                        addAskTime();
                    }
                }
                break;
        }
    }

    /**
     * Checks the four fields in display order and stops at the first empty one with a toast naming
     * it; it returns true only when all four have text.
     */
    private boolean checkVerify() {
        if (TextUtils.isEmpty(tv_start_time.getText())) {
            ToastUtil.show("请选择问诊开始时间");
            return false;
        }
        if (TextUtils.isEmpty(tv_end_time.getText())) {
            ToastUtil.show("请选择问诊结束时间");
            return false;
        }
        if (TextUtils.isEmpty(tv_resetday_week.getText())) {
            ToastUtil.show("请选择重复设置");
            return false;
        }
        if (TextUtils.isEmpty(tv_max_count.getText())) {
            ToastUtil.show("请选择最多问诊人数");
            return false;
        }
        return true;
    }

    /**
     * 新增电话预约
     */
    private void addAskTime() {
        // Fixes duration at "15" and state at "0". The times and count come from the visible text,
        // and the week comes from resetWeekInt.
        AskTimesBean bean = new AskTimesBean();
        bean.setUid(uid);
        bean.setDuration("15");
        bean.setState("0");
        bean.setType(type + "");
        bean.setWeek(resetWeekInt.toString());
        bean.setMaxPatientsNumber(tv_max_count.getText().toString());
        bean.setStartTime(tv_start_time.getText().toString());
        bean.setEndTime(tv_end_time.getText().toString());
        String json = new Gson().toJson(bean);
        // Posts the JSON body. A reply with error -1 shows a toast and closes the screen; any
        // other reply or a network error leaves the screen open with no message.
        HttpManager.post(AppNetConfig.createPhoneInquiry).upJson(json).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                GeneralBean bean = new Gson().fromJson(s, GeneralBean.class);
                if (bean.getError() == -1) {
                    ToastUtil.show("添加成功");
                    finish();
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    private void updateAskTime() {
        // Same payload as addAskTime plus the record id, sent to the update endpoint.
        AskTimesBean bean = new AskTimesBean();
        bean.setId(id);
        bean.setUid(uid);
        bean.setDuration("15");
        bean.setState("0");
        bean.setType(type + "");
        bean.setWeek(resetWeekInt.toString());
        bean.setMaxPatientsNumber(tv_max_count.getText().toString());
        bean.setStartTime(tv_start_time.getText().toString());
        bean.setEndTime(tv_end_time.getText().toString());
        String json = new Gson().toJson(bean);
        HttpManager.post(AppNetConfig.updatePhoneInquiry).upJson(json).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                GeneralBean bean = new Gson().fromJson(s, GeneralBean.class);
                // Same outcome rule as in addAskTime: only error -1 shows a toast and closes the
                // screen.
                if (bean.getError() == -1) {
                    ToastUtil.show("修改成功");
                    finish();
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Builds the hour/minute picker. tag 1 is start, tag 2 is end. Both are bounded from the start
     * of today to one year ahead, so the compared Dates carry today's date and the current seconds.
     */
    private void initTimePicker(final int tag) {//tag=1表示选择开始时间，tag=2表示选择结束时间
        // Today at 00:00 is the picker's lower bound; the seconds are kept from the current time.
        Calendar selectedDate = Calendar.getInstance();//今天零点
        selectedDate.set(Calendar.HOUR_OF_DAY, 0);
        selectedDate.set(Calendar.MINUTE, 0);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 1);//明年
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Picking a start clears the end text, so an end from an earlier choice cannot
                // stay next to a later start.
                if (tag == 1) {
                    startDate = date;
                    tv_start_time.setText(formatter.format(date));
                    tv_end_time.setText("");//重置
                } else if (tag == 2) {
                    if (startDate == null) {
                        ToastUtil.show("请先选择开始时间");
                    } else {
                        // Equal start and end are accepted. The suggestion counts whole 15-minute
                        // blocks, rounded down, with a minimum of 1. Example: 09:00 to 10:40 is
                        // 6000000 ms, and 6000000 / 900000 gives 6; 09:00 to 09:10 gives 0, which
                        // is raised to 1.
                        if (startDate.getTime() <= date.getTime()) {
                            tv_end_time.setText(formatter.format(date));
                            long personCount = (date.getTime() - startDate.getTime()) / recommenTimeEveryOne;
                            if (personCount < 1) {
                                personCount = 1;
                            }
                            // Replaces any count chosen earlier with the suggestion, which can
                            // exceed the 0–49 picker range; a span of 13 hours suggests 52.
                            tv_max_count.setText(personCount + "");
                            tv_alert.setText("注：15分钟接诊一位患者，建议最多接诊" + personCount + "人");
                        } else {
                            ToastUtil.show("结束时间不能早于开始时间");
                        }
                    }
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        })
                .setRangDate(selectedDate, endDate)//设置时间限定：从今天零点至明年
                .setDate(Calendar.getInstance())//设置默认为当前时间
                .setType(new boolean[]{false, false, false, true, true, false})//选中的时间单位：时分，true表示选中
                .isDialog(true)//是否弹框展示，false表示底部展示
                .build();
        // Restyles the dialog to span the full width at the bottom of the screen with a slide
        // animation; this is skipped when the picker has no dialog.
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//添加动画
                dialogWindow.setGravity(Gravity.BOTTOM);//底部展示
            }
        }
    }

    private void showPickerView(final ArrayList<String> array, String title, final int tag) {
        OptionsPickerView pVOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // An empty list yields an empty string instead of an index error.
                String str = "";
                if (array.size() > 0) {
                    str = array.get(options1);
                }
                if (tag == 1) {
                    // Stores the 1-based weekday; position 0, Monday, becomes 1.
                    resetWeekInt = options1 + 1;
                    tv_resetday_week.setText(str);//重置星期

                }
                if (tag == 2) {
                    tv_max_count.setText(str);
                }
            }
        })
                .setTitleText(title)
                .setDividerColor(EApplication.getColorRes(R.color.standar_text_color))
                .setTextColorCenter(EApplication.getColorRes(R.color.standar_text_color)) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // One-level picker over the given list; the selection index maps straight back into it.
        pVOptions.setPicker(array);//一级选择器
        pVOptions.show();
    }
}
