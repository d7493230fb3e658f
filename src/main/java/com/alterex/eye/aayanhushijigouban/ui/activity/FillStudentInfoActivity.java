/*
 * Collects a student's name, ID number, area, grade and class, and school, then posts them to
 * create an archive and opens ScanSlightActivity with the returned id. Sex is never typed: it is
 * derived from the ID number, both while the number is typed and when the field loses focus. The
 * area and grade lists are built on a worker thread at start. The school list is fetched from the
 * server whenever area or grade is picked while the other is already set, so the school picker can
 * only be used after both. Confirm checks the fields in screen order and stops at the first one
 * that is missing.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.JsonBean;
import com.alterex.eye.aayanhushijigouban.model.SchoolModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.AssetsUtil;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NumUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 填写学生基本信息
 */
public class FillStudentInfoActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private LinearLayout mQuestion;
    private View mFengeLine;
    private RelativeLayout mNameRl;
    private EditText mNameEt;
    private RelativeLayout mIdCardRl;
    private EditText mIdCardEt;
    private RelativeLayout mSexRl;
    private TextView mSexEt;
    private RelativeLayout mAreaRl;
    private RelativeLayout mClassRl;
    private RelativeLayout mSchoolRl;
    private TextView mAreaTv;
    private TextView mClassTv;
    private TextView mSchoolTv;
    private TextView mConfirmTv;

    /**
     * Optional extra from the launching intent, forwarded to ScanSlightActivity only when it is
     * non-empty.
     */
    private String from;
    /**
     * Area picker data filled by initJsonData: the provinces are here, and at the same index
     * options2Items holds that province's city names while options3Items holds one list of area
     * names per city.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private List<ArrayList<String>> options2Items = new ArrayList<>();
    private List<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Index i lists the classes of the grade classList.get(i), so the class picker's second
     * selection indexes gradeList.get(options1).
     */
    private ArrayList<ArrayList<String>> gradeList = new ArrayList<>();//班级 -二维数组 （年级 、班级）
    private ArrayList<String> classList = new ArrayList<>();//年级
    /**
     * Set only by the area picker; an empty sheng is what confirm and the school row read as "no
     * area chosen".
     */
    private String sheng;//省
    private String shi;//市
    private String xian;//县
    /**
     * Grade is "1" to "12" and class is "1" to "30", both as text; nianji is parsed to an int to
     * choose the school level.
     */
    private String nianji;
    private String banji;
    /**
     * Set back to null whenever area or grade changes, so a school picked earlier cannot be
     * submitted with a new area or grade.
     */
    private String school;
    private String schoolId;

    /**
     * Written on the worker thread after the lists are complete, and read by onClick to decide
     * whether a picker may open.
     */
    private boolean isAreaLoaded = false;
    private boolean isClassLoaded = false;

    /**
     * A null list means no accepted reply yet (never requested, still pending, failed, or error
     * not "-1"); an empty list means the server returned no schools for this area and level.
     */
    private List<SchoolModel.DataBean> schoolList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_student_info);
        BarTextColorUtils.StatusBarLightMode(this);
        from = getIntent().getStringExtra("from");
        initView();

    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mQuestion = (LinearLayout) findViewById(R.id.question);
        mFengeLine = findViewById(R.id.fenge_line);
        mNameRl = (RelativeLayout) findViewById(R.id.name_rl);
        mNameEt = (EditText) findViewById(R.id.name_et);
        mIdCardRl = (RelativeLayout) findViewById(R.id.id_card_rl);
        mIdCardEt = (EditText) findViewById(R.id.id_card_et);
        mSexRl = (RelativeLayout) findViewById(R.id.sex_rl);
        mSexEt = (TextView) findViewById(R.id.sex_et);
        mAreaRl = (RelativeLayout) findViewById(R.id.area_rl);
        mClassRl = (RelativeLayout) findViewById(R.id.class_rl);
        mSchoolRl = (RelativeLayout) findViewById(R.id.school_rl);
        mAreaTv = (TextView) findViewById(R.id.area_tv);
        mClassTv = (TextView) findViewById(R.id.class_tv);
        mSchoolTv = (TextView) findViewById(R.id.school_tv);
        mConfirmTv = (TextView) findViewById(R.id.confirm);

        mTvTitle.setText("输入学生基本信息");

        mIvBack.setOnClickListener(this);
        mAreaRl.setOnClickListener(this);
        mClassRl.setOnClickListener(this);
        // The click listener for schools is on the text view, which matches the R.id.school_tv
        // case in onClick.
        mSchoolTv.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);

        // Both picker data sets are built off the main thread. The area and class pickers check
        // isAreaLoaded and isClassLoaded, which are set only after their lists are filled, and
        // refuse to open until then.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initJsonData();
                initClassData();
            }
        }).start();

        // Both fields hide the keyboard in onFocusChange when they lose focus; the ID field also
        // derives sex again there.
        mIdCardEt.setOnFocusChangeListener(this);
        mNameEt.setOnFocusChangeListener(this);
        mIdCardEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an 18-character entry is examined, using the second-to-last character
                // (substring(16, 17)); any other length clears the sex label, and an empty label
                // then blocks confirm.
                String sex = "" + s.toString();
                if (sex.length() == 18) {
                    String num = sex.substring(sex.length() - 2, sex.length() - 1);
                    // A non-digit in that position shows the error toast and leaves the sex label
                    // as it was.
                    if (NumUtil.isInteger(num)) {
                        // NumUtil.isJiShu returning true gives 男, and false gives 女.
                        if (NumUtil.isJiShu(Integer.parseInt(num))) {
                            mSexEt.setText("男");
                        } else {
                            mSexEt.setText("女");
                        }
                    }else{
                        ToastUtil.show("请输入正确的身份证号码");
                    }
                } else {
                    mSexEt.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.area_rl://选择城市
                // isAreaLoaded is true only once initJsonData has finished.
                if (isAreaLoaded) {
                    showAreaPickerView();
                }else{
                    ToastUtil.show("请稍后选择地区，正在为您生成地区列表");
                }
                break;
            case R.id.class_rl://年级班级
                if (isClassLoaded) {
                    showClassPickerView();
                } else {
                    ToastUtil.show("请稍后年级班级，正在为您生成年级班级列表");
                }
                break;
            case R.id.confirm://下一步
                // The sex check after the ID check catches an ID of the wrong length or with a
                // non-digit in that position, which is why it shows the ID-format message.
                if (TextUtils.isEmpty(mNameEt.getText().toString())) {
                    ToastUtil.show("请先填写姓名");
                    return;
                }
                if (TextUtils.isEmpty(mIdCardEt.getText().toString())) {
                    ToastUtil.show("请先填写身份证号");
                    return;
                }
                if (TextUtils.isEmpty(mSexEt.getText().toString())) {
                    ToastUtil.show("请输入正确的身份证号码");
                    return;
                }
                if (TextUtils.isEmpty(sheng)) {
                    ToastUtil.show("请先选择地区");
                    return;
                }
                if (TextUtils.isEmpty(nianji)) {
                    ToastUtil.show("请先选择班级年级");
                    return;
                }
                if (TextUtils.isEmpty(school)) {
                    ToastUtil.show("请先选择学校");
                    return;
                }
                updateVisionArchive();
                break;
            case R.id.school_tv://学校
                // Schools are requested only after both area and grade are set, so both are
                // required here; schoolList being null means no accepted reply has arrived yet.
                if (TextUtils.isEmpty(sheng)) {
                    ToastUtil.show("请先选择地区");
                    return;
                }
                if (TextUtils.isEmpty(nianji)) {
                    ToastUtil.show("请先选择班级年级");
                    return;
                }
                if (schoolList==null) {
                    ToastUtil.show("请稍后选择学校，正在为您生成年级班级列表");
                    return;
                }
                if (schoolList.size()==0) {
                    ToastUtil.show("您选择的地区班级年级没有学校，请选择正确的");
                    return;
                }

                showSchoolPickerView();


                break;
        }
    }

    /**
     * The key "class" carries the grade number nianji and the key "grade" carries the class number
     * banji; nianji is non-empty here because confirm checked it, and it comes from classList, so
     * parseInt always gets "1" to "12".
     */
    private void updateVisionArchive() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", "0");
        httpParams.put("isnew", "1");
        httpParams.put("class", nianji);
        httpParams.put("grade", banji);
        httpParams.put("level", nianji);
        // Level follows the grade: 1–6 gives "1", 7–9 gives "2", 10–12 gives "3"; for example,
        // grade 8 sends level "2".
        int grade = Integer.parseInt(nianji);
        if (grade>0 && grade<7) {
            httpParams.put("level", "1");
        }else if (grade<10) {
            httpParams.put("level", "2");
        }else{
            httpParams.put("level", "3");
        }
        httpParams.put("name", mNameEt.getText().toString());
        httpParams.put("sno", mIdCardEt.getText().toString());
        httpParams.put("school_id", schoolId);
        httpParams.put("school_name", school);
        HttpManager.post(AppNetConfig.UPDATEVISIONARCHIVE)
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String response) {
                        // The reply is parsed leniently, and an "error" value of "-1" is treated
                        // as success, with "data" holding the archive id passed on as danganId.
                        JsonReader reader = new JsonReader(new StringReader(response));
                        reader.setLenient(true);
                        JsonParser parser = new JsonParser();
                        JsonElement element = parser.parse(reader);
                        JsonObject obj = element.getAsJsonObject();
                        if ("-1".equals(obj.get("error").getAsString())) {
                            String danganId = obj.get("data").getAsString();
                            Intent intent = new Intent(FillStudentInfoActivity.this, ScanSlightActivity.class);
                            intent.putExtra("danganId",danganId);
                            if (!TextUtils.isEmpty(from)) {
                                intent.putExtra("from",from);
                            }
                            startActivity(intent);
                            // Finishing removes this form from the back stack once the archive has
                            // been created.
                            finish();

                        } else {
                            ToastUtil.show("生成档案失败，请重新操作");

                        }
                    }
                });
    }

    /**
     * 展示学校选择器
     */
    private void showSchoolPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                school = schoolList.size() > 0 ? schoolList.get(options1).getPickerViewText() : "";
                schoolId = schoolList.size() > 0 ? schoolList.get(options1).getId() : "";
                String tx = school;
                mSchoolTv.setText(tx);
            }
        }).setTitleText("选择学校")
                .setDividerColor(EApplication.getColorRes(R.color.standar_text_color))
                .setTextColorCenter(EApplication.getColorRes(R.color.standar_text_color)) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // schoolList is non-null and non-empty here because onClick checks both before calling.
        pvOptions.setPicker(schoolList);
        pvOptions.show();
    }

    /**
     * 展示地区选择器
     */
    private void showAreaPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                sheng = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                shi = options2Items.size() > 0 &&options2Items.get(options1).size()>0? options2Items.get(options1).get(options2) : "";
                xian = options2Items.size() > 0 &&options3Items.get(options1).size()>0 &&options3Items.get(options1).get(options2).size()>0
                        ? options3Items.get(options1).get(options2).get(options3) : "";
                String tx = sheng
                        + shi + xian;
                // Schools are refetched only when a grade is already chosen; otherwise the class
                // picker starts the fetch later.
                if (!TextUtils.isEmpty(nianji)) {
                    getSchoolInfo();
                }
                // An earlier school choice is dropped because it may not belong to the new area.
                school = null;
                schoolId = null;
                mAreaTv.setText(tx);
                mClassTv.setText("选择年级班级");
                mSchoolTv.setText("选择学校");
            }
        }).setTitleText("城市选择")
                .setDividerColor(EApplication.getColorRes(R.color.standar_text_color))
                .setTextColorCenter(EApplication.getColorRes(R.color.standar_text_color)) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // The three lists are index-aligned, so selection (i, j, k) maps to province i, its city
        // j, and that city's area k.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * 获取学校列表
     */
    private void getSchoolInfo() {
        // Cleared first so the school row shows the wait message instead of a list for the
        // previous area or grade until the new reply is accepted.
        schoolList = null;
        HttpParams httpParams = new HttpParams();
        httpParams.put("province", sheng);
        httpParams.put("city", shi);
        httpParams.put("district", xian);
        // Same grade-to-level mapping as updateVisionArchive, for example grade 5 gives "1" and
        // grade 12 gives "3"; level is left out when no grade is set.
        if (!TextUtils.isEmpty(nianji)) {
            int grade = Integer.parseInt(nianji);
            if (grade>0 && grade<7) {
                httpParams.put("level", "1");
            }else if (grade<10) {
                httpParams.put("level", "2");
            }else{
                httpParams.put("level", "3");
            }
        }

        HttpManager.post(AppNetConfig.GETSCHOOLLIST)
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {
                        Gson gson = new Gson();
                        SchoolModel schoolModel = gson.fromJson(response, SchoolModel.class);
                        if ("-1".equals(schoolModel.getError())) {
                            schoolList = schoolModel.getData();
                        }
                    }
                });
    }

    /**
     * 弹出年级班级
     */
    private void showClassPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                nianji = classList.size() > 0 ? classList.get(options1) : "";
                banji = gradeList.size() > 0 && gradeList.get(options1).size() > 0 ? gradeList.get(options1).get(options2) : "";

                String tx = nianji + "年级"
                        + banji + "班";
                // A new grade may belong to a different school level, so the school list is
                // fetched again and the school label and the earlier school choice are reset.
                if (!TextUtils.isEmpty(sheng)) {
                    getSchoolInfo();
                }
                school = null;
                schoolId = null;
                mClassTv.setText(tx);
                mSchoolTv.setText("选择学校");
            }
        }).setTitleText("年级班级")
                .setDividerColor(EApplication.getColorRes(R.color.standar_text_color))
                .setTextColorCenter(EApplication.getColorRes(R.color.standar_text_color)) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // classList supplies the first column and gradeList.get(i) supplies the classes for grade
        // i.
        pvOptions.setPicker(classList, gradeList);//二级选择器
        pvOptions.show();
    }

    /**
     * 初始化年级班级
     */
    private void initClassData() {
        // Builds grades "1" to "12", each with classes "1" to "30"; isClassLoaded is set last, so
        // the picker only opens on complete data.
        for (int i = 0; i < 12; i++) {
            classList.add((i + 1) + "");
            ArrayList<String> childList = new ArrayList<>();
            for (int j = 0; j < 30; j++) {
                childList.add((j + 1) + "");
            }
            gradeList.add(childList);
        }
        isClassLoaded = true;
    }

    /**
     * 初始化省市县
     */
    private void initJsonData() {
        // Reads province.json from assets; each parsed JsonBean's city list supplies the second
        // and third picker levels.
        String cityJson = AssetsUtil.getJson("province.json", this);
        LogUtil.e(cityJson);
        ArrayList<JsonBean> jsonBean = AssetsUtil.parseData(cityJson);

        // options1Items is replaced by the parsed list, while options2Items and options3Items are
        // appended to with one entry per province, in the same order.
        this.options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {// 遍历省份
            ArrayList<String> cityList = new ArrayList<>();// 该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();// 该省的所有地区列表（第三级）

            for (int j = 0; j < jsonBean.get(i).getCityList().size(); j++) {// 遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(j).getName();
                cityList.add(cityName);// 添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();// 该城市的所有地区列表

                city_AreaList.addAll(jsonBean.get(i).getCityList().get(j).getArea());
                province_AreaList.add(city_AreaList);// 添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);
            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }
        // Set only after every province has been processed, so the area picker never sees partial
        // lists.
        isAreaLoaded = true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.id_card_et://身份证号

                // On leaving the ID field the sex derivation runs again, and unlike onTextChanged
                // a wrong length also shows the error toast; the keyboard is hidden whenever this
                // field loses focus.
                if (!hasFocus) {
                    String sex = "" + mIdCardEt.getText().toString();
                    if (sex.length() == 18) {
                        String num = sex.substring(sex.length() - 2, sex.length() - 1);
                        if (NumUtil.isInteger(num)) {
                            if (NumUtil.isJiShu(Integer.parseInt(num))) {
                                mSexEt.setText("男");
                            } else {
                                mSexEt.setText("女");
                            }
                        }else{
                            ToastUtil.show("请输入正确的身份证号");
                        }
                    } else {
                        ToastUtil.show("请输入正确的身份证号");
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                }
                break;
            case R.id.name_et://姓名

                // The keyboard is kept when the ID field now holds focus, that is, when moving
                // from name to ID; otherwise it is hidden.
                if (!hasFocus && !mIdCardEt.hasFocus()) {
                    InputMethodManager inm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                }

                break;
        }

    }
}
