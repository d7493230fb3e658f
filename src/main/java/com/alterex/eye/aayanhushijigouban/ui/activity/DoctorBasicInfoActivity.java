/*
 * Collects a doctor's basic registration details (name, 18-character ID number, hospital, title,
 * specialty and practice area) and passes them as Intent extras to UpdatePictureActivity. The
 * hospital field drives a live server search whose results fill a dropdown list. Picking a result
 * records its id and writes its name back without starting another search. Titles come from a
 * server request started in onCreate and specialties from string resources. The
 * province/city/district tables come from a bundled JSON asset parsed on a background thread,
 * which marks the area picker ready when done, and the Next button validates the text each picker
 * writes.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.HospitalSearchedAdapter;
import com.alterex.eye.aayanhushijigouban.model.DocTitlesModel;
import com.alterex.eye.aayanhushijigouban.model.HospitalsModel;
import com.alterex.eye.aayanhushijigouban.model.JsonBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.AssetsUtil;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.KeyBoardUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class DoctorBasicInfoActivity extends BaseActivity implements View.OnClickListener {
    public static DoctorBasicInfoActivity instance;
    private ImageView ivBack;
    private EditText etName, etNumber;
    private EditText etHospital;
    private Button btnNext;
    private TextView tvPosition, tv_major, tv_area;
    /**
     * Title names offered by the title picker; starts empty and is filled by getDoctorTitles when
     * its response arrives.
     */
    private ArrayList<String> duties = new ArrayList<>();
    /**
     * Specialty names, filled from eleven string resources in onCreate.
     */
    private ArrayList<String> majors = new ArrayList<>();
    /**
     * The same list object is handed to HospitalSearchedAdapter, and each change made here is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<HospitalsModel.DataBean> hospitals = new ArrayList<>();
    /**
     * Set just before a picked hospital's name is written into etHospital, so the afterTextChanged
     * fired by that setText skips the search; the callback resets it.
     */
    private boolean isChoose = false;
    private HospitalSearchedAdapter adapter;
    private ListView lv_hos_searched;
    /**
     * Id of the hospital last picked from the search list; stays null when no result was ever
     * picked, and is passed on as-is.
     */
    private String hospital_id = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_info);
        // Registers with CacheActivity; DoctorCertificateActivity calls
        // CacheActivity.finishActivity from its onResume.
        CacheActivity.addActivity(this);
        ivBack = findViewById(R.id.iv_back);
        etName = findViewById(R.id.et_name);
        etNumber = findViewById(R.id.et_number);
        etHospital = findViewById(R.id.et_hospital);
        tvPosition = findViewById(R.id.tv_position);
        tv_major = findViewById(R.id.tv_major);
        btnNext = findViewById(R.id.btn_next);
        lv_hos_searched = findViewById(R.id.lv_hos_searched);
        tv_area = findViewById(R.id.tv_area);

        ivBack.setOnClickListener(this);
        tvPosition.setOnClickListener(this);
        tv_major.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        etHospital.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: tapping a result sets isChoose, setText fires this callback once, the
                // flag is cleared and no request is sent; the next keystroke searches again.
                if (isChoose) {
                    isChoose = false;
                    return;
                }
                // Every other edit, including clearing the field, sends the current text as the
                // search keyword.
                searchByText();
            }
        });

        adapter = new HospitalSearchedAdapter(this, hospitals);
        lv_hos_searched.setAdapter(adapter);

        // Asynchronous; until the response arrives the title list is empty and the title picker
        // has nothing to choose.
        getDoctorTitles();
        majors.add(getResources().getString(R.string.major1));
        majors.add(getResources().getString(R.string.major2));
        majors.add(getResources().getString(R.string.major3));
        majors.add(getResources().getString(R.string.major4));
        majors.add(getResources().getString(R.string.major5));
        majors.add(getResources().getString(R.string.major6));
        majors.add(getResources().getString(R.string.major7));
        majors.add(getResources().getString(R.string.major8));
        majors.add(getResources().getString(R.string.major9));
        majors.add(getResources().getString(R.string.major10));
        majors.add(getResources().getString(R.string.major11));

        lv_hos_searched.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isChoose = true;
                // Id and name are read before clear(), since position indexes into the list that
                // is emptied next.
                hospital_id = hospitals.get(position).getHospital_id();
                etHospital.setText(hospitals.get(position).getHospital());
                hospitals.clear();
                adapter.notifyDataSetChanged();
                lv_hos_searched.setVisibility(View.GONE);
            }
        });
        // The area asset is parsed off the main thread; isAreaLoading becomes true only after
        // every area list is filled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initJsonData();
            }
        }).start();
    }

    /**
     * Posts the user's token and the current hospital text to retrievalHospital.php and shows the
     * matches under the field.
     */
    private void searchByText() {
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("keyword", etHospital.getText().toString());
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "retrievalHospital.php")
                .params(params)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onSuccess(String res) {
                        LogUtil.e("test", res);
                        HospitalsModel hospitalsModel = new Gson().fromJson(res, HospitalsModel.class);
                        // A response counts as successful only when its error field is the string
                        // -1; anything else leaves the list and its visibility as they were.
                        if ("-1".equals(hospitalsModel.getError())) {
                            List<HospitalsModel.DataBean> data = hospitalsModel.getData();
                            // Matches are appended and the list shown; a missing or empty data
                            // array hides the list and empties it.
                            if (data != null && data.size() > 0) {
                                for (int i = 0; i < data.size(); i++) {
                                    hospitals.add(data.get(i));
                                }
                                lv_hos_searched.setVisibility(View.VISIBLE);
                            } else {
                                lv_hos_searched.setVisibility(View.GONE);
                                hospitals.clear();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    /**
     * Requests the title list with the user's token and appends each entry's title text to the
     * duties field.
     */
    private void getDoctorTitles() {
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getDoctorTitleList.php")
                .params(params)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onSuccess(String res) {
                        DocTitlesModel model = new Gson().fromJson(res, DocTitlesModel.class);
                        // Here the error code is compared as an int; only -1 adds titles.
                        if (model.getError() == -1) {
                            List<DocTitlesModel.DataBean> duties = model.getData();
                            if (duties != null && duties.size() > 0) {
                                for (int i = 0; i < duties.size(); i++) {
                                    // The local duties shadows the field, so the outer-class
                                    // qualifier is needed to reach the field.
                                    DoctorBasicInfoActivity.this.duties.add(duties.get(i).getTitle());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    /**
     * 省市县三级联动的数据源
     */
    private ArrayList<String> options1Items = new ArrayList<>();    //选项1的文本
    /**
     * The three area lists are index-aligned: options2Items.get(i) holds the cities of province i
     * and options3Items.get(i).get(j) the districts of city j in province i.
     */
    private List<ArrayList<String>> options2Items = new ArrayList<>();  //选项2的文本
    /**
     * 每个选项3的具体文本
     * 第一个ArrayList代表选项1的种类；第二个ArrayList代表选项2的种类；第三个代表选项3的名字
     */
    private List<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();  //选项3的文本

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Both pickers first hide the hospital field's keyboard; tag 1 routes the pick into
            // the title field and tag 2 into the specialty field.
            case R.id.tv_position:
                KeyBoardUtil.hideKeyBoard(etHospital, this);
                showPickerView(duties, "选择职务", 1);
                break;
            case R.id.tv_major:
                KeyBoardUtil.hideKeyBoard(etHospital, this);
                showPickerView(majors, "选择专业方向", 2);
                break;
            case R.id.btn_next:
                // Checks run in order and stop at the first failure, each with its own toast:
                // name, ID number, hospital, title, specialty, then area.
                if (EmptyUtils.isEmpty(etName.getText().toString().trim())) {
                    Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (EmptyUtils.isEmpty(etNumber.getText().toString().trim())) {
                    Toast.makeText(this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (EmptyUtils.isEmpty(etHospital.getText().toString().trim())) {
                    Toast.makeText(this, "所在医院不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (EmptyUtils.isEmpty(tvPosition.getText().toString().trim())) {
                    Toast.makeText(this, "请选择担任职务", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (EmptyUtils.isEmpty(tv_major.getText().toString().trim())) {
                    Toast.makeText(this, "请选择专业方向", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (EmptyUtils.isEmpty(tv_area.getText().toString().trim())) {
                    Toast.makeText(this, "请选择职业地点", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The length rule follows the emptiness checks, so a blank ID gets the empty-field
                // toast; a 15-character number is rejected here, while any 18 characters pass,
                // digits or not.
                if (etNumber.getText().toString().trim().length() != 18) {
                    Toast.makeText(this, "请输入正确的18位身份证号", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(this, UpdatePictureActivity.class);
                // Extras carry the untrimmed texts even though validation trimmed them; province,
                // city and district come from the last area pick.
                intent.putExtra("name", etName.getText().toString());
                intent.putExtra("idcard", etNumber.getText().toString());
                intent.putExtra("hospital_id", hospital_id);
                intent.putExtra("hospital", etHospital.getText().toString());
                intent.putExtra("title", tvPosition.getText().toString());
                intent.putExtra("major", tv_major.getText().toString());
                intent.putExtra("province", sheng);
                intent.putExtra("city", shi);
                intent.putExtra("district", xian);
                startActivity(intent);
                break;
            case R.id.ll_areas:
                KeyBoardUtil.hideKeyBoard(etHospital, this);
                // isAreaLoading is true only after initJsonData has filled the area lists; before
                // that a toast asks the user to wait.
                if (isAreaLoading) {
                    showAreaPickerView();
                } else {
                    ToastUtil.show("请稍后选择地区，正在为您生成地区列表");
                }
                break;
        }
    }

    /**
     * Province, city and district names from the last confirmed area pick; null until the area
     * picker has been confirmed.
     */
    private String sheng, shi, xian;

    /**
     * Builds a single-column picker over array; on confirm, options1 indexes array and the text
     * goes to the view chosen by tag. With an empty array, such as titles not yet loaded, the view
     * is set to an empty string.
     */
    private void showPickerView(final ArrayList<String> array, String title, final int tag) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String pickerContent = "";
                if (array.size() > 0) {
                    pickerContent = array.get(options1);
                }
                if (tag == 1) {
                    tvPosition.setText(pickerContent);
                }
                if (tag == 2) {
                    tv_major.setText(pickerContent);
                }
            }
        }).
                setTitleText(title).
                setDividerColor(EApplication.getColorRes(R.color.standar_text_color)).//设置选中线的颜色
                setTextColorCenter(EApplication.getColorRes(R.color.standar_text_color)).
                setContentTextSize(20).//界面内容文本的大小度
                build();
        pvOptions.setPicker(array);
        pvOptions.show();
    }

    /**
     * Set to true by initJsonData once the area lists are complete; onClick reads it before
     * opening the area picker.
     */
    private boolean isAreaLoading = false;

    /**
     * Shows a three-level linked picker over the province, city and district lists.
     */
    private void showAreaPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Example: options1 2, options2 0, options3 1 gives sheng = options1Items[2], shi
                // = options2Items[2][0], xian = options3Items[2][0][1], and tv_area shows the
                // three names joined with no separator; each level falls back to an empty string
                // when its list is empty.
                sheng = options1Items.size() > 0 ? options1Items.get(options1) : "";

                shi = options2Items.size() > 0 && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "";

                xian = (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0) ?
                        options3Items.get(options1).get(options2).get(options3) : "";

                String area = sheng + shi + xian;
                tv_area.setText(area);
            }
        }).setTitleText("城市选择")
                .setDividerColor(EApplication.getColorRes(R.color.standar_text_color)).//设置选中线的颜色
                setTextColorCenter(EApplication.getColorRes(R.color.standar_text_color)).
                setContentTextSize(20).//界面内容文本的大小度
                build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Reads province_hospital.json from assets and turns it into the three aligned picker lists.
     */
    private void initJsonData() {
        //获取assets目录下的json文件数据
        String JsonData = AssetsUtil.getJson("province_hospital.json", this);
        LogUtil.e(JsonData);
        ArrayList<JsonBean> jsonBean = AssetsUtil.parseData(JsonData);
        ArrayList<String> provinceList = new ArrayList<>();
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();
            provinceList.add(jsonBean.get(i).getName());    //添加省份
            // For each city, its name joins cityList and a copy of its district list joins
            // province_AreaList at the same index.
            for (int j = 0; j < jsonBean.get(i).getCityList().size(); j++) {
                cityList.add(jsonBean.get(i).getCityList().get(j).getName());//添加城市
                ArrayList<String> cityAreaList = new ArrayList<>();     //该城市的所有地区列表
                cityAreaList.addAll(jsonBean.get(i).getCityList().get(j).getArea());
                province_AreaList.add(cityAreaList);//添加该省所有地区数据
            }
            options2Items.add(cityList);
            options3Items.add(province_AreaList);
        }
        // Provinces are added only after options2Items and options3Items hold every entry, and the
        // loaded flag is set last.
        options1Items.addAll(provinceList);
        isAreaLoading = true;
    }
}
