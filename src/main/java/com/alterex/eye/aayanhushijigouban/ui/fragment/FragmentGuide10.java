/*
 * Displays one page of training-plan labels as a four-column grid and posts the tapped label over
 * EventBus. init chooses between the page9tj and page9 arrays using the stored LASTPLANTYPE,
 * copies the result into mData and passes that list to MyFragmentAdapter. The click listener looks
 * positions up in the same mData, so each tap maps to the label shown. The array is picked again
 * on every onCreateView, so a changed plan type only shows after the view is rebuilt.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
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

public class FragmentGuide10 extends Fragment {
    private CustomRecyclerView recyclerview;
    /**
     * Holds the labels in display order; click positions index into it directly.
     */
    private List<String> mData;

    private MyFragmentAdapter myAdapter;

    private String[] arr;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_one, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        mData = new ArrayList<>();
        //获取资源数组
        Resources res = getResources();

        //上次计划类型为2时使用对应的训练计划数组
        if ("2".equals(SPUtil.getString("LASTPLANTYPE",""))){
            // Chosen only when the stored value is exactly "2". Calling equals on the literal
            // avoids an exception on a null result, and the "" default for a missing key falls
            // through to page9.
            arr = res.getStringArray(R.array.page9tj);
        }else {
            arr = res.getStringArray(R.array.page9);
        }

        // The fixed-size Arrays.asList view is copied into the ArrayList given to the adapter.
        mData.addAll(Arrays.asList(arr));
        myAdapter = new MyFragmentAdapter(getActivity(), mData);
        recyclerview.setAdapter(myAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        //设置网格布局
        recyclerview.setLayoutManager(layoutManager);
        //设置item的间距 这里是8
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(4,8, true));
        //设置item为定高
        recyclerview.setHasFixedSize(true);
        myAdapter.setonItemClickListener(new MyFragmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Posts event code 7 carrying the label at the tapped position, for example the
                // fourth string for position 3.
                EventBus.getDefault().post(new EventBusAction(7,mData.get(position)));
            }
        });
    }
}
