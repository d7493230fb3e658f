/*
 * Presents the suxing5 string array as a four-column grid and sends taps over the default
 * EventBus. onCreateView inflates fragmentsu1 and passes it to init, which wires the two fixed
 * buttons and the grid listener. Every post is an EventBusAction with code 8, carrying "999", "0"
 * or the tapped cell's text. Subscribers get the same code from all three sources.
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

public class FragmentSu5 extends Fragment {

    private CustomRecyclerView2 recyclerview;
    private TextView tv_press9,tv_press0;

    private List<String> mData;
    private MyFragment3Adapter myAdapter;
    private String[] arr ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated unattached because the fragment manager adds it to container. init
        // must see it first to find the buttons and the list.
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
        // Reloaded into a new list on each view creation. If suxing5 is empty, the grid shows
        // nothing and the item listener never fires.
        arr = getResources().getStringArray(R.array.suxing5);
        mData.addAll(Arrays.asList(arr));
        myAdapter=new MyFragment3Adapter(getActivity(),mData);
        recyclerview.setAdapter(myAdapter);
        // A span count of 4 lays 11 strings out as rows of 4, 4 and 3.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        recyclerview.setLayoutManager(manager);
        // Each inflated view brings its own RecyclerView, so this decoration is added only once to
        // each one.
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(4,8,true));
        recyclerview.setHasFixedSize(true);

        myAdapter.setonItemClickListener2(new MyFragment3Adapter.OnItemClickListener() {
            @Override
            public void onItemClick2(View view, int position) {
                Log.d("AAA","点击的"+mData.get(position));
                // position indexes mData, the list the adapter was built on. Position 4 posts the
                // fifth string of suxing5.
                EventBus.getDefault().post(new EventBusAction(8,mData.get(position)));
            }
        });

    }
}
