/*
 * Lists the suxing3 string array in a four-column grid and turns taps into EventBus posts.
 * onCreateView inflates fragmentsu1 and calls init, which hooks up the two fixed buttons and the
 * grid's item listener. All three post an EventBusAction with code 8. Only the carried string
 * varies: "999", "0" or the tapped cell's text.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.MyFragment3Adapter;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.utils.GridSpacingItemDecoration;
import com.alterex.eye.aayanhushijigouban.view.CustomRecyclerView2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragmentSu3 extends Fragment {

    private CustomRecyclerView2 recyclerview;
    private TextView tv_press9,tv_press0;

    private List<String> mData;
    private MyFragment3Adapter myAdapter;
    private String[] arr ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is not attached here, because the fragment manager adds it to
        // container. init runs on it before the return.
        View view = inflater.inflate(R.layout.fragmentsu1, container,false);
        init(view);
        return view;
    }

    private void init(View view) {
        tv_press9=view.findViewById(R.id.tv_press9);
        tv_press0=view.findViewById(R.id.tv_press0);
        tv_press9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new EventBusAction(8,"999"));
            }
        });
        tv_press0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new EventBusAction(8,"0"));
            }
        });

        recyclerview=view.findViewById(R.id.recyclerview);

        mData = new ArrayList<>();
        // A fresh copy of suxing3 is made for each new view. With no entries, the grid is empty
        // and no item tap can post.
        arr = getResources().getStringArray(R.array.suxing3);
        mData.addAll(Arrays.asList(arr));
        myAdapter=new MyFragment3Adapter(getActivity(),mData);
        recyclerview.setAdapter(myAdapter);
        // Four cells per row, so 9 strings give rows of 4, 4 and 1. The decoration is built with
        // the same 4.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        recyclerview.setLayoutManager(manager);
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(4,8,true));
        // mData is never changed after this setup, so the item count stays fixed.
        recyclerview.setHasFixedSize(true);

        myAdapter.setonItemClickListener2(new MyFragment3Adapter.OnItemClickListener() {
            @Override
            public void onItemClick2(View view, int position) {
                Log.d("AAA","点击的"+mData.get(position));
                // position indexes mData, the list handed to the adapter. Position 2, for example,
                // posts the array's third string as is.
                EventBus.getDefault().post(new EventBusAction(8,mData.get(position)));
            }
        });

    }
}
