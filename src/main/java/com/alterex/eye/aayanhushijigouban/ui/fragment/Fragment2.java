/*
 * Displays the strings from zhu_page1 or zhu_page1tj in a four-column grid and turns each tap into
 * an EventBus post. onCreateView inflates fragmentquguang and calls init, which does all the
 * setup. init chooses the array from the saved LASTPLANTYPE value, fills mData, and attaches the
 * adapter, layout manager and spacing. It then registers the click callback.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class Fragment2 extends Fragment {
    private CustomRecyclerView2 recyclerview;
    private MyFragment2Adapter myAdapter;
    /**
     * Holds the labels shown in the grid; the click handler reads from it, so it must stay in step
     * with what the adapter displays.
     */
    private List<String> mData;
    private String[] arr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmentquguang,container,false);
        init(view);
        return view;
    }

    private void init(View view) {
        recyclerview = (CustomRecyclerView2) view.findViewById(R.id.recyclerview);
        mData = new ArrayList<>();
        // getResources needs an attached fragment, which is the case while onCreateView runs.
        Resources resources = getResources();
        if ("2".equals(SPUtil.getString("LASTPLANTYPE",""))) {
            arr = resources.getStringArray(R.array.zhu_page1tj);
        }else {
            arr = resources.getStringArray(R.array.zhu_page1);
        }
        mData.addAll(Arrays.asList(arr));
        myAdapter = new MyFragment2Adapter(getActivity(), mData);
        recyclerview.setAdapter(myAdapter);
        //表格布局，4列
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        // Without a layout manager the RecyclerView lays out no items.
        recyclerview.setLayoutManager(manager);

        recyclerview.addItemDecoration(new GridSpacingItemDecoration(4, 8, true));

        //设置固定大小
        recyclerview.setHasFixedSize(true);
        //1. 设置item点击事件
        myAdapter.setonItemClickListener2(new MyFragment2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick2(View view, int position) {
                Log.d("AAA","点击的" + mData.get(position));
                // The post goes to the default EventBus with code 7 and the label at the tapped
                // position.
                EventBus.getDefault().post(new EventBusAction(
                        7, mData.get(position)));
            }
        });
    }

}
