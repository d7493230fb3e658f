/*
 * Shows a fixed benefit card built from layout_fragment_four. onCreateView inflates the layout,
 * looks up the title, picture, heading and body views, and calls initData to fill them with
 * constant strings and an image. The content never changes between instances because no arguments
 * or saved state are read.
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
 * describe: 黑晶卡会员商城 商品享折扣
 */
public class FragmentFourth extends Fragment {

    private TextView vipRightName;
    private ImageView imgBigPic;
    private TextView tvIntroduce;
    private TextView tvContent;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_fragment_four,null);
        vipRightName = mView.findViewById(R.id.vip_right_name);
        imgBigPic = mView.findViewById(R.id.img_big_pic);
        tvIntroduce = mView.findViewById(R.id.tv_introduce);
        tvContent = mView.findViewById(R.id.tv_content);
        // Must stay after the lookups above, since initData uses the fields they assign.
        initData();
        return mView;
    }


    private void initData() {
        vipRightName.setText("会员商品享8折");
        imgBigPic.setImageResource(R.drawable.add);
        tvIntroduce.setText("权益说明");
        tvContent.setText("权益介绍：尊贵黑晶卡会员在商城的特定护眼商品享有会员价的权益。\n会员价商品范围：在商城中带有“会员价”标识的商品享有。");
    }


}
