/*
 * Inflates fragment_main_v2_tab and writes its tab string resource into tv_title. The class holds
 * no state and handles no input.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * MainV2Activity 的“我的”页签
 */
public class MainMineFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager inserts the returned view into
        // the container.
        View view = inflater.inflate(R.layout.fragment_main_v2_tab, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.legacy_tab_mine);
        return view;
    }
}
