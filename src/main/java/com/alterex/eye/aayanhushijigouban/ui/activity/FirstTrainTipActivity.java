/*
 * Shows a three-page GIF guide before training and then opens TrainVideoActivity with the same
 * "type" extra. A preference keyed by "Train" plus type is written as soon as the screen is
 * created. Each button tap advances one page, and on the last page the tap checks the network
 * before leaving. count follows the visible page, whether it changed by a tap or by a swipe
 * through onPageSelected.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 第一次进入时指导界面
 */
public class FirstTrainTipActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {
    private ViewPager mVp;
    private TextView mKnowTv;

    private ImageView mIntip;

    /**
     * Index of the page the button treats as current, from 0 to 2.
     */
    private int count;
    private RequestOptions options;
    private String type;

    /**
     * Its length sets the page count returned by the adapter, while onClick assumes exactly three
     * pages.
     */
    private int[] imageResource = new int[]{R.drawable.add,R.drawable.add,R.drawable.add};//图片id
    /**
     * One ImageView per page, built once in initImages and reused by the adapter.
     */
    private ArrayList<ImageView> imageViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_train_tip);
        options = new RequestOptions().dontAnimate();
        mVp = (ViewPager) findViewById(R.id.guide_viewpager);
        mKnowTv = (TextView) findViewById(R.id.know_tv);

        count = 0;

        initImages();

        mKnowTv.setOnClickListener(this);
        mVp.setAdapter(new MyGuideAdapter());

        type = getIntent().getStringExtra("type");

        SharedPreferenceUtil.putString(EApplication.getInstance(),"Train"+type,type);//存入sp，作为是否第一次进入判断

        mVp.setOnPageChangeListener(this);

    }

    private void initImages() {
        for (int i = 0; i < imageResource.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(EApplication.getInstance()).asGif().load(imageResource[i]).into(imageView);
            imageViews.add(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.know_tv:

                // Example: a tap on page 0 sets count to 1 and scrolls to page 1, and a second tap
                // goes to page 2. A third tap, with count at 2, opens the video screen if the
                // network is available, and otherwise shows the error and stays.
                if (count<2) {
                    count++;
                    if (count == 1) {
                        mVp.setCurrentItem(1,true);
                    }
                    if (count==2) {
                        mVp.setCurrentItem(2,true);
                    }
                }else{
                    if (!NetConnectTools.isNetworkAvailable(this)) {
                        ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
                        return;
                    }
                    Intent intent = new Intent(FirstTrainTipActivity.this,TrainVideoActivity.class);
                    intent.putExtra("type",type);
                    startActivity(intent);
                    finish();
                }

                break;
        }
    }

    private class MyGuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageResource.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in imageViews, so the same view is added again when
            // the page is instantiated later.
            container.removeView(imageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = imageViews.get(position);
            container.addView(iv);
            return iv;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so comparing identity is enough.
            return view == object;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Keeps count in step with swipes, so the next tap advances from the page that is showing.
        count = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
