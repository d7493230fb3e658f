/* Stand-in for FlyBanner (com.recker.flybanner is not served): an image carousel. A ViewPager shows the
   images given (drawable ids, or URLs loaded with Glide), a row of points marks the page shown, a tap calls
   OnItemClickListener.onItemClick(position), and auto play turns the page every 3 seconds. */
package com.recker.flybanner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FlyBanner extends FrameLayout {

    private static final long AUTO_PLAY_DELAY = 3000;

    private final ViewPager mViewPager;
    private final LinearLayout mPointRealContainerLl;
    /** 每页的图片：Integer 为 drawable 资源 id，String 为网址 */
    private final List<Object> mImages = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private boolean isAutoPlay;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mImages.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImages.size());
            }
            postDelayed(this, AUTO_PLAY_DELAY);
        }
    };

    public FlyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPointRealContainerLl = new LinearLayout(context);
        int pad = dp(8);
        mPointRealContainerLl.setPadding(pad, pad, pad, pad);
        addView(mPointRealContainerLl, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }
        });
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public void setImages(List<Integer> images) {
        showImages(images);
    }

    public void setImagesUrl(List<String> urls) {
        showImages(urls);
    }

    private void showImages(List<?> images) {
        mImages.clear();
        mImages.addAll(images);
        mPointRealContainerLl.removeAllViews();
        for (int i = 0; i < mImages.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.setMargins(dp(3), 0, dp(3), 0);
            mPointRealContainerLl.addView(point, lp);
        }
        mViewPager.setAdapter(new FlyPageAdapter());
        selectPoint(0);
    }

    private void selectPoint(int position) {
        for (int i = 0; i < mPointRealContainerLl.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            mPointRealContainerLl.getChildAt(i).setBackground(dot);
        }
    }

    public void setPointsIsVisible(boolean visible) {
        mPointRealContainerLl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void startAutoPlay() {
        if (isAutoPlay) return;
        isAutoPlay = true;
        postDelayed(mAutoPlayTask, AUTO_PLAY_DELAY);
    }

    public void stopAutoPlay() {
        isAutoPlay = false;
        removeCallbacks(mAutoPlayTask);
    }

    private class FlyPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Object image = mImages.get(position);
            if (image instanceof Integer) {
                imageView.setImageResource((Integer) image);
            } else {
                Glide.with(getContext()).load((String) image).into(imageView);
            }
            imageView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(position);
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
