/*
 * Shows a fixed page: onCreateView inflates layout_fragment_three, looks up four views and calls
 * initData, which fills them with hard-coded Chinese text and the video_lock image, with nothing
 * loaded at run time.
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
 * A simple {@link Fragment} subclass.
 */
public class FragmentThird extends Fragment {


    public FragmentThird() {
        // Required empty public constructor
    }

    private View mView;
    private TextView vipRightName;
    private ImageView imgBigPic;
    private TextView tvIntroduce;
    private TextView tvContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With a null parent, the root's XML layout parameters are not resolved against container;
        // the framework attaches the returned view itself.
        mView = inflater.inflate(R.layout.layout_fragment_three, null);
        vipRightName = mView.findViewById(R.id.vip_right_name);
        imgBigPic = mView.findViewById(R.id.img_big_pic);
        tvIntroduce = mView.findViewById(R.id.tv_introduce);
        tvContent = mView.findViewById(R.id.tv_content);
        // Must follow the lookups above, since initData writes through those fields.
        initData();
        return mView;
    }

    private void initData() {
        vipRightName.setText("护眼视频免费看");
        imgBigPic.setImageResource(R.drawable.video_lock);
        tvIntroduce.setText("权益说明");
        tvContent.setText("权益介绍：尊贵黑晶卡会员免费观看所有护眼视频。");
    }
}
