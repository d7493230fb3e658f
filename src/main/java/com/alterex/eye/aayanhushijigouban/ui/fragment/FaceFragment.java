/*
 * Fragment built on BaseInputFragment that inflates R.layout.testitem. It declares
 * OnEmojiClickListener, an interface with a single delete callback for a host to implement.
 * Instance creates it with an empty argument Bundle, and its lifecycle and click methods add no
 * work beyond the base calls.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alterex.eye.aayanhushijigouban.R;

import java.util.ArrayList;

public class FaceFragment extends BaseInputFragment implements View.OnClickListener {


    /**
     * Factory that attaches an empty Bundle, so getArguments returns a non-null value for code
     * that reads it later.
     */
    public static FaceFragment Instance() {
        FaceFragment fragment = new FaceFragment();
        Bundle b = new Bundle();

        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        if (activity instanceof OnEmojiClickListener) {

        }
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews runs before the view is returned and receives no view reference.
        View defaultView = inflater.inflate(R.layout.testitem, container, false);
        initViews();
        return defaultView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 初始化view
     */
    private void initViews() {


    }

    /**
     * 初始化显示表情的viewpager
     */
    private void initViewPager(ArrayList<String> staticFacesList, int size, int length) {

    }

    @Override
    public void onClick(View v) {

    }

    public interface OnEmojiClickListener {
        void onEmojiDelete();
    }
}
