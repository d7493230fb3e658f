/*
 * Shows the strings of one string-array resource as a four-column grid and reports taps through
 * the default EventBus. onCreateView inflates the fragmentsu1 layout and passes it to init, which
 * wires two fixed buttons and the grid adapter. Every post is an EventBusAction with code 8. The
 * buttons send "999" and "0", and a grid tap sends that cell's text, so only the string differs
 * between the three.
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

public class FragmentSu1 extends Fragment {

    private CustomRecyclerView2 recyclerview;
    private TextView tv_press9,tv_press0;

    private List<String> mData;
    private MyFragment3Adapter myAdapter;
    private String[] arr ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself. init must run before the return, since it looks up children of this view.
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
        // Each new view reloads suxing1 into a fresh list. An empty array gives an empty grid in
        // which the item listener never fires.
        arr = getResources().getStringArray(R.array.suxing1);
        mData.addAll(Arrays.asList(arr));
        myAdapter=new MyFragment3Adapter(getActivity(),mData);
        recyclerview.setAdapter(myAdapter);
        // Four columns, so 10 strings fill rows of 4, 4 and 2. The decoration below is built with
        // the same 4.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        recyclerview.setLayoutManager(manager);
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(4,8,true));
        // Nothing in this class adds to or removes from mData after setup, so the item count stays
        // as loaded.
        recyclerview.setHasFixedSize(true);

        myAdapter.setonItemClickListener2(new MyFragment3Adapter.OnItemClickListener() {
            @Override
            public void onItemClick2(View view, int position) {
                Log.d("AAA","点击的"+mData.get(position));
                // position indexes mData, the same list given to the adapter, so position 0 posts
                // the array's first string unchanged.
                EventBus.getDefault().post(new EventBusAction(8,mData.get(position)));
            }
        });

    }
}
