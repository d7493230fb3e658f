/*
 * Shows one fixed membership benefit page by inflating its layout and filling the name, picture
 * and two text views with constant strings and a drawable.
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

public class FragmentSixth extends Fragment {
    private View mView;
    private TextView vipRightName;//权益名称
    private ImageView imgBigPic;//权益图片提示
    private TextView tvIntroduce;//权益描述
    private TextView tvContent;//权益描述

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's layout_ attributes are not applied here.
        mView = inflater.inflate(R.layout.layout_fragment_six, null);
        vipRightName = (TextView)mView.findViewById(R.id.vip_right_name);
        imgBigPic = (ImageView)mView.findViewById(R.id.img_big_pic);
        tvIntroduce = (TextView)mView.findViewById(R.id.tv_introduce);
        tvContent = (TextView)mView.findViewById(R.id.tv_content);
        initData();
        return mView;
    }

    /**
     * Must run after the four views are found, since it calls setText and setImageResource on each
     * of them.
     */
    private void initData() {
        vipRightName.setText("尊贵黑晶卡专属标识");
        imgBigPic.setImageResource(R.drawable.self_vip_bg);
        tvIntroduce.setText("权益说明");
        tvContent.setText("权益介绍：开通黑晶卡后立即获得“尊贵黑晶卡会员”专属标识。");
    }


}
