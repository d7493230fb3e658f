/*
 * Shows a single membership-benefit card. onCreateView inflates layout_fragment_five, finds the
 * title, picture, heading and body views, and initData then fills them with constant text and an
 * image resource. Nothing is read from arguments or saved state, so every instance shows the same
 * content.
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
 * describe: vip权益介绍出来
 */
public class FragmentFifth extends Fragment {

    private TextView vipRightName;
    private ImageView imgBigPic;
    private TextView tvIntroduce;
    private TextView tvContent;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_fragment_five,null);
        vipRightName = mView.findViewById(R.id.vip_right_name);
        imgBigPic = mView.findViewById(R.id.img_big_pic);
        tvIntroduce = mView.findViewById(R.id.tv_introduce);
        tvContent = mView.findViewById(R.id.tv_content);
        // initData writes into the four view fields, so it has to run after the findViewById calls
        // above; if it ran earlier those fields would still be null.
        initData();
        return mView;
    }


    private void initData() {
        vipRightName.setText("护眼训练任意做");
        imgBigPic.setImageResource(R.color.main_color);
        tvIntroduce.setText("权益说明");
        tvContent.setText("权益介绍：尊贵黑晶卡会员可免费享受所有护眼训练，为您的眼睛保护提供保障。\n使用须知：进入眼护士APP首页的“视力训练”中，加入训练进行护眼训练。");
    }


}
