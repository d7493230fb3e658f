/*
 * Renders the suxing7 string array as a four-column grid and posts taps to the default EventBus.
 * onCreateView inflates the fragmentsu1 layout and hands it to init, which wires two fixed buttons
 * and the grid listener. Each tap posts an EventBusAction with code 8, and only the carried string
 * varies. The string is "999", "0" or the cell's text.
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

public class FragmentSu7 extends Fragment {

    private CustomRecyclerView2 recyclerview;
    private TextView tv_press9,tv_press0;

    private List<String> mData;
    private MyFragment3Adapter myAdapter;
    private String[] arr ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is returned unattached, since the fragment manager places it in container. init
        // runs first because it needs the view's children.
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
        // A fresh list is built from suxing7 on every view creation. With no entries there are no
        // cells, so only the two buttons can post.
        arr = getResources().getStringArray(R.array.suxing7);
        mData.addAll(Arrays.asList(arr));
        myAdapter=new MyFragment3Adapter(getActivity(),mData);
        recyclerview.setAdapter(myAdapter);
        // A span of 4 puts 8 strings in exactly two full rows.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        recyclerview.setLayoutManager(manager);
        // Every inflated view has its own RecyclerView, so decorations never pile up on one list.
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(4,8,true));
        recyclerview.setHasFixedSize(true);

        myAdapter.setonItemClickListener2(new MyFragment3Adapter.OnItemClickListener() {
            @Override
            public void onItemClick2(View view, int position) {
                Log.d("AAA","点击的"+mData.get(position));
                // position indexes mData, the list the adapter shows. Position 7 posts the eighth
                // string of suxing7.
                EventBus.getDefault().post(new EventBusAction(8,mData.get(position)));
            }
        });

    }
}
