/*
 * Drives a filter bar whose two dropdowns, area and specialty, share one full-screen popup list. A
 * tap first refills the shared list with six city names or eleven specialty strings. It then
 * styles the tapped header as active and shows the popup below a divider line. The popup restores
 * that filter's remembered row and installs a click listener bound to the filter type. Only an
 * area choice is stored and written into its header. Every choice closes the popup and calls
 * initDatas.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.AreaAdapter;
import com.alterex.eye.aayanhushijigouban.ui.dialog.MyPopupWindow;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 找医生在线诊疗，使用的一级探索
 */
public class PatientDocOnlinedeprecatedActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_area;
    private TextView tv_major;
    private TextView tv_others;
    private TextView tv_picker;
    private ImageView iv_area;
    private ImageView iv_major;
    private ImageView iv_others;
    private ImageView iv_picker;
    /**
     * The fixed rows offered by the area filter, shown in this order.
     */
    private String[] cityName = new String[]{"北京", "天津", "上海", "广州", "深圳", "重庆"};
    /**
     * Shared backing list for areaAdapter. prepareListData replaces its content before each popup
     * opens.
     */
    private List<String> areaList = new ArrayList<>();
    private ListView lvRiskArea;
    private AreaAdapter areaAdapter;
    /**
     * One popup instance, sized to the full parent, is reused for every filter.
     */
    private MyPopupWindow mPopWindow = new MyPopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    private String areaName = null;
    private View view_line;
    /**
     * The selected row for each filter. -1 means none, and the value is handed to the adapter when
     * that filter opens.
     */
    private int positionArea = -1;
    private int positionMajor = -1;
    private int positionOthers = -1;
    private int positionPickers = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_doc_online);
        BarTextColorUtils.StatusBarLightMode(this);
        initViews();

        initPopupWidow();
    }

    //初始化popupwindow中的元素（地域，专业，其他）
    private void initPopupWidow() {
        // Inflated without a parent, because the popup window hosts this view.
        View popView = LayoutInflater.from(this).inflate(R.layout.areas_pop, null);
        mPopWindow.setContentView(popView);
        RelativeLayout rl_container = popView.findViewById(R.id.rl_container);
        lvRiskArea = popView.findViewById(R.id.lv_area);
        areaAdapter = new AreaAdapter(this, areaList, R.layout.areas_pop_item, R.id.area);
        lvRiskArea.setAdapter(areaAdapter);
        //销毁弹出框
        rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }

    private void initViews() {
        tv_area = findViewById(R.id.tv_area);
        tv_major = findViewById(R.id.tv_major);
        tv_others = findViewById(R.id.tv_others);
        tv_picker = findViewById(R.id.tv_picker);
        iv_area = findViewById(R.id.iv_area);
        iv_major = findViewById(R.id.iv_major);
        iv_others = findViewById(R.id.iv_others);
        iv_picker = findViewById(R.id.iv_picker);
        view_line = findViewById(R.id.view_line);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_area:
                prepareListData(1);//区域
                showCustomPopupWindow(1);
                break;
            case R.id.ll_major:
                prepareListData(2);//专业
                showCustomPopupWindow(2);
                break;
        }
    }

    /**
     * 区域，专业
     */
    private void prepareListData(int i)//准备地域的数据
    {
        // Empties the rows and notifies the adapter before refilling, so the old filter's rows are
        // not drawn during the switch.
        areaList.clear();
        areaAdapter.notifyDataSetChanged();

        // Any value other than 1 or 2 leaves the list empty.
        if (i == 1) {
            for (int m = 0; m < cityName.length; m++) {
                areaList.add(cityName[m]);
            }
        } else if (i == 2) {
            // The eleven specialty rows come from string resources major1 to major11.
            areaList.add(getString(R.string.major1));
            areaList.add(getString(R.string.major2));
            areaList.add(getString(R.string.major3));
            areaList.add(getString(R.string.major4));
            areaList.add(getString(R.string.major5));
            areaList.add(getString(R.string.major6));
            areaList.add(getString(R.string.major7));
            areaList.add(getString(R.string.major8));
            areaList.add(getString(R.string.major9));
            areaList.add(getString(R.string.major10));
            areaList.add(getString(R.string.major11));
        }


    }

    /**
     * 显示popupwindow   1 区域   2  专业
     */
    private void showCustomPopupWindow(final int type) {
        switch (type) {
            case 1:
                tv_area.setTextColor(getResources().getColor(R.color.cyan));
                iv_area.setImageResource(R.drawable.up);
                // Passes the remembered row for this filter so that its previous choice is
                // highlighted again.
                areaAdapter.setSelectedPosition(positionArea);
                break;
            case 2:
                tv_major.setTextColor(getResources().getColor(R.color.cyan));
                iv_major.setImageResource(R.drawable.up);
                areaAdapter.setSelectedPosition(positionMajor);
                break;
        }

        // This notification draws the rows that prepareListData just added, so prepareListData has
        // to run before this method.
        areaAdapter.notifyDataSetChanged();
        //地域区域的的点击监听
        lvRiskArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the area choice is saved. For example, tapping position 2 stores 2, sets
                // areaName to 上海 and shows 上海 in the area header.
                if (type == 1) {
                    positionArea = position;
                    areaName = areaList.get(position);
                    tv_area.setText(areaName);//选中后，更改tv的文字
                }
                mPopWindow.dismiss();
                initDatas();//重新查询

            }
        });
        //显示选择区域框
        mPopWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable and focusable so that
        // touches outside the popup close it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setFocusable(true);
        // The popup drops down from the divider line, below the filter bar.
        mPopWindow.showAsDropDown(view_line);
    }

    /**
     * 恢复默认的文字和图标样式
     */
    public void setDefaltTextStyle() {
        tv_area.setTextColor(getResources().getColor(R.color.black));
        tv_major.setTextColor(getResources().getColor(R.color.black));
        tv_others.setTextColor(getResources().getColor(R.color.black));
        tv_picker.setTextColor(getResources().getColor(R.color.black));
        iv_area.setImageResource(R.drawable.ic_down);
        iv_major.setImageResource(R.drawable.ic_down);
        iv_others.setImageResource(R.drawable.ic_down);
        iv_picker.setImageResource(R.drawable.ic_down);


    }

    private void initDatas() {

    }

}
