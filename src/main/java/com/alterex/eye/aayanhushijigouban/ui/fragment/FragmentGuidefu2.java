/*
 * Shows a four-column grid of text items taken from one of two string-array resources, chosen by a
 * saved plan type, and posts the tapped item as an event. onCreateView inflates the layout and
 * passes the view to init. init builds the list, attaches the adapter, grid layout and spacing,
 * then registers a click listener. That listener posts the item text with code 7 on the default
 * EventBus.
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
import com.alterex.eye.aayanhushijigouban.adapter.MyFragmentAdapter;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.utils.GridSpacingItemDecoration;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragmentGuidefu2 extends Fragment {
    private MyFragmentAdapter myAdapter;
    private List<String> mData;
    private CustomRecyclerView recyclerview;
    private String[] arr;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_guide_one, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        recyclerview = (CustomRecyclerView) view.findViewById(R.id.recyclerview);
        mData = new ArrayList<>();
        Resources res = getResources();
        // Plan type "2" uses its own item list
        if ("2".equals(SPUtil.getString("LASTPLANTYPE", ""))) {
            arr = res.getStringArray(R.array.page_ffu2tj);
        } else {
            arr = res.getStringArray(R.array.page_ffu2);
        }
        // Arrays.asList is a fixed-size view of arr, so its elements are copied into the ArrayList
        // mData that the adapter gets.
        List<String> asList = Arrays.asList(arr);
        mData.addAll(asList);
        myAdapter = new MyFragmentAdapter(getActivity(), mData);
        recyclerview.setAdapter(myAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerview.setLayoutManager(gridLayoutManager);
        // The decoration is given the same column count of 4 as the GridLayoutManager.
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(4, 8, true));
        recyclerview.setHasFixedSize(true);
        myAdapter.setonItemClickListener(new MyFragmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("AAA", "点击的" + mData.get(position));
                // position indexes mData, the same list the adapter displays, so the posted text
                // is the tapped cell's text.
                EventBus.getDefault().post(new EventBusAction(7, mData.get(position)));

            }
        });
    }
}
