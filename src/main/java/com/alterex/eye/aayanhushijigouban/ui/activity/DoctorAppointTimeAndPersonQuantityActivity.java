/*
 * Shows a department's weekly appointment slots as a three-column grid and lets the user step from
 * week to week. onCreate reads the hospital name, department name and price from the Intent, works
 * out the current week's Monday and Sunday, wires up the views, then calls myQueryData.
 * myQueryData fetches one week's slots for the department at the current week offset and appends
 * them to the list behind the grid adapter. The week arrows change the offset, empty the list and
 * query again, and a generation counter lets only the newest response fill the grid. changeFlag
 * stops the back button from closing the screen, and postUploadData clears it after a successful
 * save.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.DoctorAppointTimeAdapter;
import com.alterex.eye.aayanhushijigouban.model.ConsultRoom;
import com.alterex.eye.aayanhushijigouban.model.OneWeekPersonQuantityData;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.TimeUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.DoctorSetQuantity;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.DoctorSetQuantityWithTimestamp;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.socks.library.KLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 医生设置号源Activity
 */
public class DoctorAppointTimeAndPersonQuantityActivity extends BaseActivity {
    private HashMap<String, List<DoctorSetQuantity>> map = new HashMap<>();
    private HashMap<String, String> mapPrice = new HashMap<>();
    private DoctorSetQuantityWithTimestamp dataWithTime;
    private TextView tv_consulting_room, tv_patient_price;
    /**
     * Read by the back-button listener, which refuses to finish while it is true; only
     * postUploadData's success callback sets it back to false.
     */
    private boolean changeFlag = false;//flag to judge if the data is changed
    /**
     * Holds the room name last picked in showPickerView or present when a save succeeded.
     */
    private String consultingRoomOld = "";
    /**
     * The same list object is handed to ConsultingRoomAdapter, so refilling it in place and
     * notifying the adapter updates the picker rows without building a new adapter.
     */
    private ArrayList<String> consultingRoomList = new ArrayList<String>();
    private ConsultingRoomAdapter consultingRoomAdapter;
    private Button btn_doctor_set_person_save;

    private ImageView iv_back;
    private RecyclerView lv_doctor_set_quantity;
    private TextView tv_title;
    /**
     * Week offset from the current week, sent as the "weekdays" request parameter; 0 is this week,
     * -1 last week, 1 next week.
     */
    private int weekday = 0;
    private String weekMonday;
    private String weekSunday;
    private TextView tv_week;
    private ImageView iv_week_previous, iv_week_next;
    private ConsultRoom consultRoom;
    /**
     * Backing list of DoctorAppointTimeAdapter; myQueryData only appends to it, so callers must
     * clear it first if the grid should show just one week.
     */
    private List<OneWeekPersonQuantityData.DataBean.RegistrationModelListBean> list = new ArrayList<OneWeekPersonQuantityData.DataBean.RegistrationModelListBean>();
    private RecyclerView.Adapter adapter;
    private String departmentId;
    /**
     * Raised once per myQueryData call; each request keeps its own copy so a late reply can tell
     * it is no longer the newest.
     */
    private int queryGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_appoint_time_and_person_amount);
        consultingRoomList.clear();
        // Built before any room data exists; queryConsultRoomAndPrice later fills
        // consultingRoomList in place.
        consultingRoomAdapter = new ConsultingRoomAdapter(this, consultingRoomList);
        departmentId = getIntent().getStringExtra("departmentId");
        // Must run before myQueryData, which calls replace on weekMonday and weekSunday and would
        // fail on null.
        initWeekday();
        initView();
        tv_title.setText(getIntent().getStringExtra("hospitalName"));
        tv_consulting_room.setText(getIntent().getStringExtra("departmentName"));
        //医院设置的挂号费
        String price = getIntent().getStringExtra("price");
        // A missing, empty or "0.00" price is shown as free ("免费"); any other value gets the yuan
        // suffix, e.g. "15" shows as "15元". The server reply in myQueryData later overwrites this
        // with the same rule.
        if (price == null || "".equals(price)) {
            tv_patient_price.setText("免费");
        } else {
            tv_patient_price.setText("0.00".equals(price) ? "免费" : price + "元");
        }

        myInitData();
        myQueryData();
    }

    /**
     * 查询数据
     */
    private void myQueryData() {
        // Captures this request's number so a reply arriving after newer week clicks can be
        // recognised as stale.
        final int generation = ++queryGeneration;
        HttpParams httpParams = new HttpParams();
        httpParams.put("weekdays", weekday + "");
        // 请求参数配置
        String startDate = weekMonday.replace("/", "-");
        String endDate = weekSunday.replace("/", "-");
        httpParams.put("departmentId", departmentId);
        HttpManager.get(AppNetConfig.getDoctorOutpatientScheduling)
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        KLog.e("test", e.toString());
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // An "error" value of "-1" marks success; any other value shows the
                            // server's "msg" text as a toast instead.
                            String error = jsonObject.getString("error");
                            if (error.equalsIgnoreCase("-1")) {
                                // Drops stale replies: after clicks that start requests 1, 2 and
                                // 3, only the reply carrying generation 3 reaches the grid, so
                                // earlier weeks are never appended on top of it.
                                if (generation != queryGeneration) {
                                    return;
                                }
                                Gson gson = new Gson();
                                OneWeekPersonQuantityData oneWeekPersonQuantityData = gson.fromJson(s, OneWeekPersonQuantityData.class);
                                String price = oneWeekPersonQuantityData.getData().getPrice();
                                if (price == null || "".equals(price)) {
                                    tv_patient_price.setText("免费");
                                } else {
                                    tv_patient_price.setText("0.00".equals(price) ? "免费" : price + "元");
                                }
                                List<String> dataList = oneWeekPersonQuantityData.getData().getDataList();
                                // The first two entries are the week's start and end labels,
                                // joined with a dash; with fewer than two entries the previous
                                // label stays.
                                if (dataList != null && dataList.size() > 1) {
                                    String startTime = dataList.get(0);
                                    String endTime = dataList.get(1);
                                    tv_week.setText(startTime + "-" + endTime);
                                }
                                List<OneWeekPersonQuantityData.DataBean.RegistrationModelListBean> registrationModelList = oneWeekPersonQuantityData.getData().getRegistrationModelList();
                                // Appends rather than replaces, relying on the week buttons having
                                // cleared the list before the request.
                                if (registrationModelList != null && registrationModelList.size() > 0) {
                                    for (int i = 0; i < registrationModelList.size(); i++) {
                                        list.add(registrationModelList.get(i));
                                    }
                                } else {
                                    // 没有排班数据时填充21个空格子（一周七天，每天三个时段）
                                    for (int i = 0; i < 21; i++) {
                                        // Placeholder with a null total so the adapter can draw an
                                        // empty cell; 21 cells in the three-column grid make seven
                                        // rows of three.
                                        OneWeekPersonQuantityData.DataBean.RegistrationModelListBean bean = new OneWeekPersonQuantityData.DataBean.RegistrationModelListBean();
                                        bean.setRegistrationTotal(null);
                                        list.add(bean);
                                    }
                                }
                                // Notified only after all appends, so the grid redraws once per
                                // reply.
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.show(jsonObject.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /***
     * query consulting room and price
     */
    private void queryConsultRoomAndPrice() {
        // Fetches the hospital's department list with the user's token and fills the room picker's
        // data from the reply's names.
        HttpParams httpParams = new HttpParams();
        httpParams.put("hospital_id", "");// TODO: 此处需要填写医院的id
        // 请求参数配置
        String startDate = weekMonday.replace("/", "-");
        String endDate = weekSunday.replace("/", "-");
        httpParams.put("token", EApplication.getInstance().getUser_2().getToken());
        String url = AppNetConfig.gzkjBaseUrl + "getDepartmentByApp.php";
        HttpManager.post(url)
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String error = jsonObject.getString("error");
                            if (error.equalsIgnoreCase("-1")) {
                                Gson gson = new Gson();
                                consultRoom = gson.fromJson(s, ConsultRoom.class);
                                // Cleared before refilling so repeated calls do not duplicate room
                                // names.
                                consultingRoomList.clear();
                                for (ConsultRoom.DataBean.ListBean bean : consultRoom.getData().getList()) {
                                    consultingRoomList.add(bean.getName());
                                }
                                consultingRoomAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.show(jsonObject.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * On API 19 and later, makes the status bar translucent and tints it with the given colour
     * resource; older versions are left unchanged.
     */
    private void applyKitKatTranslucency(int ColorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(ColorId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initWeekday() {
        // Both bounds come from today's date with "/" as separator; myQueryData and
        // queryConsultRoomAndPrice turn them into dash-separated dates.
        weekMonday = TimeUtil.getWeekMonday(new Date(), "/");
        Log.i("dateTest", "monday is " + weekMonday);
        weekSunday = TimeUtil.getWeekSunday(new Date(), "/");
        Log.i("dateTest", "sunday is " + weekSunday);
    }

    /*** 设置ListView的高度
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // Sums each row's natural height so the ListView can be sized to show every row without
        // scrolling inside a parent.
        int totalHeight = 0;
        int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) { // listAdapter.getCount()返回数据项的数目
            // Each row view is created fresh with no recycled view, then measured with unspecified
            // width and height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);  // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度
        }
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows: three rows of 40px with a 2px divider give
        // 120 + 2 × 2 = 124px.
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * @param upload 改动发生之后的数据
     */
    private void postUploadData(String upload) {
        // Sends the changed data under the "upload" key; a success toast follows the server's
        // reply and a failure toast follows an error.
        HttpParams httpParams = new HttpParams();
        httpParams.put("upload", upload);
        String url = "aip.baidubce.com";
        HttpManager.post(url)
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtil.show("保存失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.i("TAG", s);
                        ToastUtil.show("保存成功");
                        // Marks the screen as saved so the back button works again, and records
                        // the current room text as the saved one.
                        changeFlag = false;
                        consultingRoomOld = tv_consulting_room.getText().toString();
                    }
                });
    }

    /**
     * @param editText 显示在编辑框
     */
    public void limit(final EditText editText) {
        // Attaches a watcher that cleans the text after each edit toward something
        // Double.parseDouble accepts.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (needListen) {
                    // Pattern.matches needs the whole text to match, so only a two-character entry
                    // such as "05" loses its leading zero and becomes "5".
                    String regex = "^0[0-9]";
                    boolean isrule = Pattern.matches(regex, s.toString());
                    if (isrule) {
                        s.delete(0, 1);
                    }
                    // A leading dot is dropped, so ".5" becomes "5".
                    if (s.toString().startsWith(".")) {
                        s.delete(0, 1);
                    }
                    String temp = s.toString();
                    // Text that already parses as a double, such as "12.5" or "-3", is left as it
                    // is.
                    try {
                        Double.parseDouble(temp);
                    } catch (Exception e) {
                        try {
                            // Cleared before setText because setText fires this watcher again; the
                            // nested call skips the cleanup block and ends by setting the flag
                            // back to true.
                            needListen = false;
                            // Keeps only digits, dots and minus signs, so "1a2" becomes "12".
                            temp = temp.replaceAll("[^0-9.-]", "");
                            if (temp.indexOf(".") != -1) {
                                // A trailing dot is cut only when an earlier dot exists, e.g.
                                // "1.2." becomes "1.2", while "12." is kept for further typing.
                                if (temp.indexOf(".") != temp.length() - 1) {
                                    if (temp.charAt(temp.length() - 1) == '.')
                                        temp = temp.substring(0, temp.length() - 1);
                                }
                            }
                            // Same rule for minus signs: "-5-" becomes "-5", while a lone "-" is
                            // kept.
                            if (temp.indexOf("-") != -1) {
                                if (temp.indexOf("-") != temp.length() - 1) {
                                    if (temp.charAt(temp.length() - 1) == '-')
                                        temp = temp.substring(0, temp.length() - 1);
                                }
                            }
                            editText.setText(temp);
                            editText.setSelection(editText.length());
                            needListen = true;
                            // Parsed again only so that a still-invalid result ends in the empty
                            // catch, leaving the cleaned text in the field.
                            Double.parseDouble(temp);
                        } catch (Exception ee) {
                        }

                    }
                }
                needListen = true;
            }
        });

    }

    /**
     * Static, so one flag is shared by every watcher that limit has attached in this class.
     */
    private static boolean needListen = true;


    /***
     * 初始化组件
     */
    private void initView() {
        tv_consulting_room = (TextView) this.findViewById(R.id.tv_consulting_room);
        btn_doctor_set_person_save = (Button) this.findViewById(R.id.btn_doctor_set_person_save);
        iv_back = (ImageView) this.findViewById(R.id.iv_back);
        iv_back.setFocusable(true);
        iv_back.setClickable(true);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While changes are unsaved, a toast is shown and the screen stays open.
                if (changeFlag) {
                    ToastUtil.show("未保存结束，不能操作");
                } else {
                    finish();
                }
            }
        });
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        lv_doctor_set_quantity = (RecyclerView) findViewById(R.id.lv_doctor_set_quantity);
        // Three columns, so the slot list is laid out as rows of three cells.
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        lv_doctor_set_quantity.setLayoutManager(manager);
        adapter = new DoctorAppointTimeAdapter(this, list);
        lv_doctor_set_quantity.setAdapter(adapter);
        lv_doctor_set_quantity.setNestedScrollingEnabled(false);
        tv_patient_price = (TextView) this.findViewById(R.id.tv_patient_price);

        iv_week_previous = (ImageView) this.findViewById(R.id.iv_week_previous);
        iv_week_next = (ImageView) this.findViewById(R.id.iv_week_next);
        iv_week_previous.setClickable(true);
        iv_week_previous.setFocusable(true);
        iv_week_next.setClickable(true);
        iv_week_next.setFocusable(true);
        tv_week = (TextView) this.findViewById(R.id.tv_week);
        iv_week_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back one week; clearing the list and notifying first removes the old cells
                // before the new reply is appended.
                weekday--;
                list.clear();
                adapter.notifyDataSetChanged();
                myQueryData();
            }
        });
        iv_week_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the previous-week button, one week forward.
                weekday++;
                list.clear();
                adapter.notifyDataSetChanged();
                myQueryData();
            }
        });
    }

    /***
     * @param tempList list of consulting room
     */
    private void showPickerView(final ArrayList<String> tempList, String contentText) {// 弹出选择器
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                // options1 is the chosen index in tempList; an empty list leaves the room text
                // blank instead of indexing into nothing.
                if (tempList.size() > 0) {
                    tx = tempList.get(options1);
                }
                tv_consulting_room.setText(tx);
                consultingRoomOld = tx;
                // Choosing a room reloads the data through myInitData and myQueryData.
                myInitData();
                myQueryData();
            }
        }).setTitleText(contentText)
                .setDividerColor(EApplication.getColorRes(R.color.standar_text_color))
                .setTextColorCenter(EApplication.getColorRes(R.color.standar_text_color)) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        pickerView.setPicker(tempList);
        pickerView.show();
    }

    /**
     * Plain adapter that shows one room name per row from the list it was given, read each time a
     * row is drawn.
     */
    class ConsultingRoomAdapter extends BaseAdapter {
        private List<String> consultingRoomList;
        private Context context;

        public ConsultingRoomAdapter(Context context, List<String> consultingRoomList) {
            this.consultingRoomList = consultingRoomList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return consultingRoomList.size();
        }

        @Override
        public Object getItem(int i) {
            return consultingRoomList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            View view = convertView;
            // Reuses a recycled row when offered and inflates a new one only when none is passed
            // in.
            if (view == null) {
                view = View.inflate(context, R.layout.consulting_room_item, null);
            }
            TextView tv_bottom_consulting_room_name = (TextView) view.findViewById(R.id.tv_bottom_consulting_room_name);
            tv_bottom_consulting_room_name.setText(consultingRoomList.get(i));
            return view;
        }
    }

    /***
     * get one week person quantity
     *
     * @return the comma separated values split into 21 entries
     */
    private String[] solveOneWeekPersonQuantity(String oneWeekPersonQuantityString) {
        // Splits a comma-separated string into a fixed 21-slot array; k advances once per comma,
        // so the text may hold at most 20 commas. A null input returns 21 nulls.
        String[] temp = new String[21];
        if (oneWeekPersonQuantityString == null) {
            return temp;
        }
        int k = 0;
        for (int i = 0; i < oneWeekPersonQuantityString.length(); i++) {
            if (oneWeekPersonQuantityString.charAt(i) != ',') {
                // Appending to an empty slot turns null into the text "null" followed by the
                // character, so "3,,5" first gives "null3", null, "null5".
                temp[k] += oneWeekPersonQuantityString.charAt(i);
            } else {
                k++;
            }
        }
        // 去掉拼接到空元素上产生的 "null"
        for (int i = 0; i < temp.length; i++) {
            // Turns untouched slots into "" and strips the "null" prefix, so "3,,5" ends as "3",
            // "", "5" followed by 18 empty strings.
            if (temp[i] == null) {
                temp[i] = "";
            }
            temp[i] = temp[i].replace("null", "");
        }
        return temp;
    }

    /***
     * @param position day of week
     * @return the day corresponding to the number
     */
    private String getDayToWeek(int position) {
        // Maps 1 to 7 onto the labels Monday to Sunday ("周一" to "周日"); any other number yields an
        // empty string.
        String s = "";
        switch (position) {
            case 1:
                s = "周一";
                break;
            case 2:
                s = "周二";
                break;
            case 3:
                s = "周三";
                break;
            case 4:
                s = "周四";
                break;
            case 5:
                s = "周五";
                break;
            case 6:
                s = "周六";
                break;
            case 7:
                s = "周日";
                break;
            default:
                break;
        }
        return s;
    }

    /***
     * init data
     */
    private void myInitData() {
    }
}
