/*
 * Builds a three-column grid of value buttons for a manual entry keypad and posts every pressed
 * value on the default EventBus as an EventBusAction with code 1. The values come from string
 * resources chosen by two saved settings: the plan type under SPUtil key LASTPLANTYPE and the
 * screen format in the data preferences. Each grid item pairs a value string with the entry at the
 * same index of a parallel meter array. Two fixed buttons send "9.0" and "0" through the same
 * event path.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.MyFragmentAAdapter;
import com.alterex.eye.aayanhushijigouban.model.ShiliAndMeterBean;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.utils.GridSpacingItemDecoration;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.view.CustomRecyclerView2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 非散瞳时的A字表格
 */
public class FragNoglassA extends Fragment {


    private CustomRecyclerView2 recyclerview;
    private List<ShiliAndMeterBean> mData;
    private MyFragmentAAdapter myAdapter;
    private TextView tv_press9;
    private TextView tv_press0;
    /**
     * Value strings shown in the grid, chosen in init.
     */
    private String[] arr;
    /**
     * Parallel to arr: index i of each array describes the same item, so this array must have at
     * least arr.length entries.
     */
    private String[] arrMeter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment1, container, false);
        init(view);
        return view;
    }

    private void init(View view) {

        tv_press9 = view.findViewById(R.id.tv_press9);
        tv_press0 = view.findViewById(R.id.tv_press0);
        //按键点9.0
        tv_press9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same event code 1 as grid taps, so receivers handle this value like any
                // other.
                EventBus.getDefault().post(new EventBusAction(1, "9.0"));
            }
        });
        //按键点0
        tv_press0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new EventBusAction(1, "0"));
            }
        });

        recyclerview = view.findViewById(R.id.recyclerview);
        mData = new ArrayList<>();
        Resources res = getResources();

//        选择的屏幕格式
        String stringFormat= getNumberFormat();

//        计划类型
        String planType = SPUtil.getString("LASTPLANTYPE", "");

        // Plan type "2" selects the tj arrays. Example: plan "2" with format "2" gives
        // noglass_nums_a_bigtj and noglass_nums_a_metertj, while any other plan with format "1"
        // gives noglass_nums_a and noglass_nums_a_meter.
        if("2".equals(planType)){
            // Only formats "1" and "2" assign arr. The meter array depends on the plan type alone.
            if("1".equals(stringFormat)){
                arr = res.getStringArray(R.array.noglass_nums_atj);
            }else if("2".equals(stringFormat)){
                arr = res.getStringArray(R.array.noglass_nums_a_bigtj);
            }
            arrMeter = res.getStringArray(R.array.noglass_nums_a_metertj);
        }else{
            if ("1".equals(stringFormat)){
                arr = res.getStringArray(R.array.noglass_nums_a);
            }else if("2".equals(stringFormat)){
                arr = res.getStringArray(R.array.noglass_nums_a_big);
            }
            arrMeter = res.getStringArray(R.array.noglass_nums_a_meter);
        }

        // The loop length comes from arr, so arrMeter is read at the same indexes.
        for (int i = 0; i < arr.length; i++) {

            ShiliAndMeterBean shiliAndMeterBean = new ShiliAndMeterBean();
            shiliAndMeterBean.setShili(arr[i]);
            shiliAndMeterBean.setMeter(arrMeter[i]);

            mData.add(shiliAndMeterBean);

        }

        myAdapter = new MyFragmentAAdapter(getActivity(), mData);
        recyclerview.setAdapter(myAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerview.setLayoutManager(gridLayoutManager);
        // The column count of 3 matches the GridLayoutManager span set just above.
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(3, 8, true));

        recyclerview.setHasFixedSize(true);
        myAdapter.setonItemClickListener2(new MyFragmentAAdapter.OnItemClickListener() {
            @Override
            public void onItemClick2(View view, int position) {
                // 手动键盘的A字板  每个Item的点击事件
                EventBus.getDefault().post(new EventBusAction(1,mData.get(position).getShili()));
            }
        });

    }


    //获取屏幕格式
    private String getNumberFormat() {
        // Reads from the private "data" preferences, where an absent "format" key gives "1".
        SharedPreferences preferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);

        return preferences.getString("format","1");
    }
}
