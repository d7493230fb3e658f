/*
 * Lets the user choose an area from a three-level list, then a hospital in that area, and posts
 * the chosen hospital id. initData starts a background thread that parses an asset JSON into three
 * index-aligned lists and then sets isAreaLoaded. Choosing an area clears the previous hospital
 * choice and requests up to 200 hospitals for the new area. The response fills hospitalList, which
 * the hospital picker shows. The add button posts the picked hospital id with the current user's
 * token and closes the screen when the server reports error "-1".
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.HospitalModel;
import com.alterex.eye.aayanhushijigouban.model.JsonBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.AssetsUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class DoctorAddHospitalActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_areas;
    private LinearLayout ll_hospital_name;

    private TextView tv_area;
    private TextView tv_hospital_name;

    private TextView tv_add_hospital;


    /**
     * First-level names; position i matches entry i of options2Items and options3Items.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * For each first-level entry, the list of its second-level names.
     */
    private List<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * For each first-level entry and each of its second-level entries, the list of third-level
     * names.
     */
    private List<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * True once the area data is fully loaded. It is set at the end of initJsonData on a
     * background thread. The area picker is refused until then.
     */
    private boolean isAreaLoaded = false;//是否加载完地区信息
    /**
     * Names set by the area picker callback, "" for a level with no entries; a non-empty sheng is
     * what opens the hospital picker.
     */
    private String sheng;
    private String shi;
    private String xian;
    /**
     * Null until a lookup for the current area succeeds, and reset to null on every area change;
     * when it is null or empty, the hospital picker does not open.
     */
    private List<HospitalModel.DataBean.PageDataBean> hospitalList;
    /**
     * Id of the picked hospital; it is null until a pick is made and again after an area change,
     * and the add button checks it.
     */
    private String hosId;
    private String hosName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_hospital);
        initViews();
        initData();
    }

    private void initViews() {
        findViewById(R.id.btn_stand_left).setOnClickListener(this);
        ll_areas = (LinearLayout) findViewById(R.id.ll_areas);
        ll_areas.setOnClickListener(this);
        tv_area = (TextView) findViewById(R.id.tv_area);
        ll_hospital_name = (LinearLayout) findViewById(R.id.ll_hospital_name);
        ll_hospital_name.setOnClickListener(this);
        tv_hospital_name = (TextView) findViewById(R.id.tv_hospital_name);
        tv_add_hospital = (TextView) findViewById(R.id.tv_add_hospital);
        tv_add_hospital.setOnClickListener(this);
    }

    private void initData() {
        // Parses off the main thread; onClick checks isAreaLoaded before the area picker reads the
        // lists.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initJsonData();//加载地区信息
            }
        }).start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_stand_left:
                finish();
                break;
            case R.id.ll_areas:
                if (isAreaLoaded) {
                    showAreaPickerView();
                } else {
                    ToastUtil.show("请稍后选择地区，正在为您生成地区列表");
                }
                break;
            case R.id.ll_hospital_name:
                if (TextUtils.isEmpty(sheng)) {
                    ToastUtil.show("请先选择地区");
                } else {
                    // A lookup that has not answered yet gives the same "no hospitals" toast as an
                    // area with none, because both leave hospitalList null or empty.
                    if (hospitalList != null && hospitalList.size() > 0) {
                        showHospitalPickerView();
                    } else {
                        ToastUtil.show("该地区暂无可选医院");
                    }
                }
            break;
            case R.id.tv_add_hospital:
                // hosId is set only from the hospital picker. It is cleared when the area
                // changes, so a new hospital must be chosen for the new area.
                if (hosId != null) {
                    addHospital();
                } else {
                    ToastUtil.show("请选择要添加的医院");
                }
                break;
        }
    }

    /**
     * 添加医院
     */
    private void addHospital() {
        HttpParams param = new HttpParams();
        param.put("hospital_id", hosId);
        // Sends the hospital id together with the token of the user held by EApplication.
        param.put("token", EApplication.getInstance().getUser_2().getToken());
        HttpManager.post(AppNetConfig.ADDHOSPITAL).params(param).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                KLog.e("test",s);
                JsonParser parser = new JsonParser();
                JsonObject object = (JsonObject) parser.parse(s);
                // Reads error as a string, so both a numeric -1 and the string "-1" count as
                // success; the server's msg is shown whether or not the screen closes.
                if ("-1".equals(object.get("error").getAsString())) {
                    finish();
                }
                ToastUtil.show(object.get("msg").getAsString());
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /* * 医院选择器*/
    private void showHospitalPickerView() {
        // Builds the labels in list order, so a picker position indexes hospitalList directly.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < hospitalList.size(); i++) {
            list.add(hospitalList.get(i).getHospital());
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // Sets both name and id from the same entry, so the label shown and the id sent
                // always match.
                hosName = hospitalList.size() > 0 ? hospitalList.get(options1).getHospital() : "";
                hosId = hospitalList.size() > 0 ? hospitalList.get(options1).getId() : "";
                String opt = hosName;
                tv_hospital_name.setText(opt);
            }
        })
                .setTitleText("选择医院")
                .setDividerColor(EApplication.getColorRes(R.color.standar_text_color))
                .setTextColorCenter(EApplication.getColorRes(R.color.standar_text_color)) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(list);
        pvOptions.show();

    }

    /* * 地区选择器*/
    private void showAreaPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                sheng = options1Items.size() > 0 ? options1Items.get(options1) : "";
                // Each level falls back to "" when its list is empty, so a first-level entry with
                // no sub-entries still gives an area to search.
                shi = options2Items.size() > 0 && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "";
                xian = options2Items.size() > 0 && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0 ?
                        options3Items.get(options1).get(options2).get(options3) : "";

                // The three names are joined with no separator for display only;
                // getHospitalsByAreas sends them as separate parameters.
                String opt = sheng +
                        shi + xian;
                // Starts the hospital lookup for the new area. The previous area's hospital choice
                // and list are cleared until the response fills the list again.
                hosId = null;
                hosName = null;
                hospitalList = null;
                // The reply arrives later; until then hospitalList stays null.
                getHospitalsByAreas();
                tv_area.setText(opt);
                tv_hospital_name.setText("请选择医院");

            }
        })
                .setTitleText("城市选择")
                .setDividerColor(EApplication.getColorRes(R.color.standar_text_color))
                .setTextColorCenter(EApplication.getColorRes(R.color.standar_text_color)) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();

    }

    /**
     * Asks only for page 1 with a page size of 200, so later pages are never requested.
     */
    private void getHospitalsByAreas() {
        HttpParams param = new HttpParams();
        param.put("city",shi);
        param.put("province",sheng);
        param.put("district",xian);
        param.put("curPage","1");
        param.put("pageSize","200");
        HttpManager.post(AppNetConfig.FIDHOSPITAS).params(param).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("testhos",s);
                HospitalModel hospitalModel = new Gson().fromJson(s, HospitalModel.class);
                // Only an error of "-1" replaces hospitalList; any other reply or a network
                // failure leaves it null.
                if ("-1".equals(hospitalModel.getError())) {
                    hospitalList = hospitalModel.getData().getPageData();
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }


    private void initJsonData() {//解析数据
        // Reads the bundled asset as text and converts it into a list of JsonBean entries through
        // AssetsUtil.
        String JsonData = AssetsUtil.getJson("province_hospital.json",this);
        LogUtil.e(JsonData);
        ArrayList<JsonBean> jsonBean = AssetsUtil.parseData(JsonData);//用Gson 转成实体
        /**
         * 添加省份数据
         */
        ArrayList<String> provinceNames = new ArrayList<>();
        // Each province step appends one city list to options2Items and one district list to
        // options3Items, which keeps the three lists aligned by index.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            provinceNames.add(jsonBean.get(i).getName());
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                // Copies the districts into a new list owned by this activity.
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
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
        // Province names are added only after all nested lists are built, just before the flag is
        // set.
        options1Items.addAll(provinceNames);
        isAreaLoaded = true;//标志地区数据加载完毕
    }
}
