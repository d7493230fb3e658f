/*
 * Shows a read-only summary of a patient's consultation request: type with price, name, sex and
 * age, symptom, description, allergy and medical history, plus a three-column grid of photos. The
 * data arrives as a sticky EventBus event, not through the intent. Registering in onCreate
 * delivers the last posted bean at once, so model is set before initViews and initData read it.
 * The photo list is shared with the adapter, which is notified after the list is filled.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.PhysicalPicsAdapter;
import com.alterex.eye.aayanhushijigouban.model.ChatAskStatusBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatCheckPatientInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only by the sticky event handler, and read by both initViews and initData.
     */
    private ChatAskStatusBean.DataBean model;
    private TextView tv_ask_type_price;
    private TextView tv_name_sex_age;
    private TextView tv_trouble;
    private TextView tv_trouble_detail;
    private TextView tv_allergy;
    private TextView tv_history;
    private RecyclerView rv_physical_pics;
    private List<String> list = new ArrayList<>();
    private RecyclerView.Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_check_patient_info);
        // Registration must come before initViews and initData, because that is when the sticky
        // bean is delivered and model is set.
        EventBus.getDefault().register(this);

        initViews();

        initData();
    }

    private void initData() {
        if (model.getType() != null) {
            String askTye = "";
            // Types 1 to 8 map to a label; an unlisted type keeps the empty label.
            switch (model.getType()) {
                case 1:
                    askTye = "图文问诊";
                    break;
                case 2:
                    askTye = "电话问诊";
                    break;
                case 3:
                    askTye = "视频问诊";
                    break;
                case 4:
                    askTye = "快速问诊-图文问诊";
                    break;
                case 5:
                    askTye = "快速问诊-电话问诊";
                    break;
                case 6:
                    askTye = "快速问诊-视频问诊";
                    break;
                case 7:
                    askTye = "公益问诊";
                    break;
                case 8:
                    askTye = "视频问诊（免费）";
                    break;
            }

            // Types 7 and 8 get no price, and all others get the total appended. For example, type
            // 2 with total 30 shows 电话问诊(30元).
            if (model.getType() != 7 && model.getType() != 8) {
                askTye = askTye + "(" + model.getTotal() + "元)";
            }
            tv_ask_type_price.setText(askTye);
        }

        String sex = model.getSex();
        String sex_type = "女";
        // Only the exact string "1" means male; null or any other value falls back to female.
        if (sex != null && "1".equals(sex)) {
            sex_type = "男";
        }
        tv_name_sex_age.setText(model.getName() + " " + sex_type + " " + model.getAge() + "岁");

        tv_trouble.setText(model.getSymptom());
        tv_trouble_detail.setText(model.getDescribe());

        String allergy = model.getAllergy();
        // Only "0" and "1" are translated to none or yes. Any other value, null included, goes to
        // the view unchanged.
        if ("0".equals(allergy)) {
            allergy = "无";
        } else if ("1".equals(allergy)) {
            allergy = "有";
        }
        tv_allergy.setText(allergy);


        String anamnesis = model.getAnamnesis();
        // Same mapping as the allergy field.
        if ("0".equals(anamnesis)) {
            anamnesis = "无";
        } else if ("1".equals(anamnesis)) {
            anamnesis = "有";
        }
        tv_history.setText(anamnesis);


        // If the list already holds photos it is left as it is, so entries are not added a second
        // time.
        if (list != null && list.size() > 0) {
            return;
        }

        // Photos are a comma-separated list; empty pieces from ",," or a trailing comma are
        // dropped. A null photos field is treated as no photos.
        String photos = model.getPhotos();
        String[] split = photos == null ? new String[0] : photos.split(",");
        for (int i = 0; i < split.length; i++) {
            if (!"".equals(split[i])) {
                list.add(split[i]);
            }
        }
        // The adapter holds this same list, so it only needs telling that the contents changed.
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(model.getName());//设置标题
        tv_ask_type_price = (TextView) findViewById(R.id.tv_ask_type_price);//问诊类型、价格
        tv_name_sex_age = (TextView) findViewById(R.id.tv_name_sex_age);//姓名 性别 年龄
        tv_trouble = (TextView) findViewById(R.id.tv_trouble);//症状
        tv_trouble_detail = (TextView) findViewById(R.id.tv_trouble_detail);//症状描述
        tv_allergy = (TextView) findViewById(R.id.tv_allergy);//过敏史
        tv_history = (TextView) findViewById(R.id.tv_history);// 病史
        rv_physical_pics = (RecyclerView) findViewById(R.id.rv_physical_pics);
        // Photos are laid out three per row. Nested scrolling is turned off so the grid does not
        // take part in nested scrolling with its parent.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rv_physical_pics.setLayoutManager(manager);
        adapter = new PhysicalPicsAdapter(this, list);
        rv_physical_pics.setAdapter(adapter);
        rv_physical_pics.setNestedScrollingEnabled(false);
    }

    /**
     * Because the subscription is sticky, EventBus keeps the last posted bean and hands it over on
     * register, even if it was posted before this activity started. A null is ignored, so an
     * earlier model stays.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void getEventBusData(ChatAskStatusBean.DataBean model) {

        if (model != null) {
            this.model = model;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering lets EventBus drop its reference to this activity. The sticky bean itself
        // stays stored for the next subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
