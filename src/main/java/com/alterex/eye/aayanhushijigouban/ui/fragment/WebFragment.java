/*
 * Supplies BaseWebFragment with three things: the page address (WebConstant.achievement), the
 * inflated web_fragment layout, and the id of the web view inside it.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;

/**
 *
 *
 *学生成就
 *
 */
public class WebFragment extends BaseWebFragment {


    private static final String TAG = WebFragment.class.getSimpleName();
    private View mView;

    /**
     *
     * 成就路径
     */
    @Override
    protected String getUrl() {
        return WebConstant.achievement ;
    }
    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the XML root are not resolved against
        // any container. The view is kept in mView as well as returned.
        mView = inflater.inflate(R.layout.web_fragment, null);
        return mView;
    }

    @Override
    protected int getWebViewResid() {
        // The id must exist inside the layout returned by getFragmentView, since this fragment
        // names no other view.
        return R.id.swipe_target;
    }
}
