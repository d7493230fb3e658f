/*
 * Builds a three-column grid of value strings for a manual keypad. Each pressed value is posted on
 * the default EventBus as EventBusAction code 1, the same way as the two fixed "9.0" and "0"
 * buttons. The strings come from one of four resource arrays, picked by the saved screen format
 * and by whether the stored region contains "SHI_WU_SHENG_YAN_KANG". Unless the IS_SPECIAL_DIAL
 * setting is "1", the last two entries of the chosen array are left out of the grid.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.MyFragment2Adapter;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.utils.GridSpacingItemDecoration;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.view.CustomRecyclerView2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragNoglassB extends Fragment {


    private CustomRecyclerView2 recyclerview;
    /**
     * Items shown by the adapter. Click positions index into this list.
     */
    private List<String> mData;
    private MyFragment2Adapter myAdapter;
    private TextView tv_press9;
    private TextView tv_press0;
    private String[] arr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_b, container, false);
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


        String planType = SPUtil.getString("LASTPLANTYPE", "");


        recyclerview = (CustomRecyclerView2) view.findViewById(R.id.recyclerview);
        mData = new ArrayList<>();
        Resources res = getResources();

//        选择的屏幕格式
        String stringFormat = getNumberFormat();

        // The region defaults to "nation" when nothing is saved, which does not contain the
        // marker, so the plain arrays are picked.
        String stateString1 = (String) SPUtil.get("region", "nation");

        // Example: format "2" with a region containing the marker gives
        // noglass_nums_b_big_15_sheng, and format "1" without it gives noglass_nums_b. Only
        // formats "1" and "2" assign arr.
        if ("1".equals(stringFormat)) {
            if (stateString1.contains("SHI_WU_SHENG_YAN_KANG")) {
                arr = res.getStringArray(R.array.noglass_nums_b_15_sheng);
            } else {
                arr = res.getStringArray(R.array.noglass_nums_b);
            }
        } else if ("2".equals(stringFormat)) {
            if (stateString1.contains("SHI_WU_SHENG_YAN_KANG")) {
                arr = res.getStringArray(R.array.noglass_nums_b_big_15_sheng);
            } else {
                arr = res.getStringArray(R.array.noglass_nums_b_big);
            }
        }

        // Arrays.asList wraps arr as a fixed-size list view, which is only read here.
        List<String> strings = Arrays.asList(arr);


        int size = strings.size();

        // Only the exact stored value "1" counts; the default "0" or any other value trims the
        // list.
        boolean isCountry = "1".equals(SPUtil.getString("IS_SPECIAL_DIAL", "0"));

        // 非特殊表盘时去掉最后两项
        if (!isCountry) {
            // Example: a 12-entry array shows 10 items. With fewer than 2 entries, size goes
            // negative and the loop below adds nothing.
            size = size - 2;
        }

        //对数据进行控制
        for (int i = 0; i < size; i++) {
            mData.add(strings.get(i));
        }

        myAdapter = new MyFragment2Adapter(getActivity(), mData);
        recyclerview.setAdapter(myAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(3, 8, true));
        recyclerview.setHasFixedSize(true);
        myAdapter.setonItemClickListener2(new MyFragment2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick2(View view, int position) {

                // 手动键盘的E字板  每个Item的点击事件
                Log.d("AAA", "点击的" + mData.get(position));
                // Posts the tapped string itself as the value.
                EventBus.getDefault().post(new EventBusAction(1, mData.get(position)));
            }
        });

    }

    //获取屏幕格式 如果没有就是默认1
    private String getNumberFormat() {
        SharedPreferences preferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);

        // An absent "format" key in the private "data" preferences gives "1".
        return preferences.getString("format", "1");
    }
}
