/*
 * Shows one fixed benefit card for the layout_fragment_one layout. onCreateView inflates the
 * layout and caches its four child views in fields, then initData sets the title, picture, heading
 * and body. No arguments or saved state are used, so every instance shows identical content.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * describe: vip权益之1V1医生咨询
 */
public class FragmentFirst extends Fragment {

    private TextView vipRightName;
    private ImageView imgBigPic;
    private TextView tvIntroduce;
    private TextView tvContent;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_fragment_one,null);
        vipRightName = mView.findViewById(R.id.vip_right_name);
        imgBigPic = mView.findViewById(R.id.img_big_pic);
        tvIntroduce = mView.findViewById(R.id.tv_introduce);
        tvContent = mView.findViewById(R.id.tv_content);
        // This call depends on the four fields assigned just above; moving it before them would
        // leave the views unset.
        initData();
        return mView;
    }


    private void initData() {
        vipRightName.setText("眼科专家1v1专属服务");
        imgBigPic.setImageResource(R.drawable.empty_icon);
        tvIntroduce.setText("权益说明");
        // The body is three pieces joined by newline characters, so the TextView shows them as
        // three separate lines.
        tvContent.setText("权益介绍：开通黑晶卡后可挑选一名专家作为私人医生，私人医生提供1v1会员服务，及时为您解答相关眼科问题，并且定制专属解决方案。\n" +
                "有效时间：自购买尊贵黑晶卡起的365日内有效\n" +
                "使用指南：进入眼护士APP“会员中心”，在“我的私人医生”栏目中点击“咨询”即可与私人医生沟通与交流。");
    }


}
