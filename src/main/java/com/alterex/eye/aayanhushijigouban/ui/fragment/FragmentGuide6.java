/*
 * Fills a four-column grid from a string-array resource, and on a tap posts the entry's text to
 * the default EventBus. onCreateView inflates the layout and calls init. init picks the array from
 * the saved "LASTPLANTYPE" value, copies it into mData, and wires the adapter, grid, spacing and
 * click listener.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class FragmentGuide6 extends Fragment {
    private CustomRecyclerView recyclerview;
    private String[] arr;
    private MyFragmentAdapter myAdapter;
    private List<String> mData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_one, container, false);
        init(view);
        return view;
    }

    /**
     * Called once per inflated view, so each recreation rereads the preference and builds its own
     * list, adapter and decoration.
     */
    private void init(View view) {
        recyclerview = (CustomRecyclerView) view.findViewById(R.id.recyclerview);
        mData = new ArrayList<>();
        Resources res = getResources();
        // The constant-first comparison is null-tolerant. "2" selects page5tj, while any other
        // value, including the "" default, selects page5.
        if ("2".equals(SPUtil.getString("LASTPLANTYPE",""))){
            arr = res.getStringArray(R.array.page5tj);
        }else{
            arr = res.getStringArray(R.array.page5);
        }
        mData.addAll(Arrays.asList(arr));
        myAdapter = new MyFragmentAdapter(getActivity(), mData);
        recyclerview.setAdapter(myAdapter);
        // Four columns, so thirteen entries span rows of 4, 4, 4 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(4, 8, true));
        // Tells RecyclerView its own size does not change with adapter contents.
        recyclerview.setHasFixedSize(true);

        myAdapter.setonItemClickListener(new MyFragmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes mData in array order. The event carries the fixed code 7 with
                // the entry's text.
                EventBus.getDefault().post(new EventBusAction(7, mData.get(position)));
            }
        });
    }
}
