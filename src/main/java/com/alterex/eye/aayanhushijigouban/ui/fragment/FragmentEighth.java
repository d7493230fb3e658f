/*
 * Shows a static card. onCreateView inflates the layout and looks up a title, a picture and two
 * text views, then initData fills them with hard-coded strings and a drawable.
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

public class FragmentEighth extends Fragment {

    private View mView;
    private TextView vipRightName;
    private ImageView imgBigPic;
    private TextView tvIntroduce;
    private TextView tvContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_fragment_eight,null);
        vipRightName = (TextView) mView.findViewById(R.id.vip_right_name);
        imgBigPic = (ImageView) mView.findViewById(R.id.img_big_pic);
        tvIntroduce = (TextView) mView.findViewById(R.id.tv_introduce);
        tvContent = (TextView) mView.findViewById(R.id.tv_content);
        // initData runs after all four lookups, since it writes to each of those fields.
        initData();
        return mView;
    }

    /**
     * Writes only constant values, so the card looks the same on every view creation.
     */
    private void initData() {
        vipRightName.setText("免费视力健康预警");
        imgBigPic.setImageResource(R.drawable.btn_white_white_normal_round);
        tvIntroduce.setText("权益说明");
        tvContent.setText("权益介绍：打开提醒服务，黑晶卡会员尊享免费用眼健康提醒");
    }
}
