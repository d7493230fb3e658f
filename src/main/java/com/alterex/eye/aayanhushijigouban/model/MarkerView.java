/*
 * Draws map markers by filling one inflated layout and capturing it as a bitmap. The constructor
 * inflates the layout and looks up its views once. Each getBitmap overload sets visibility, images
 * and text for one kind of marker (a nearby user, a counted area, or a school or shop), then hands
 * the whole layout to getViewBitmap. Visibility and backgrounds set by one call persist on the
 * same instance, so later calls inherit them wherever they do not reset them. compressImage is a
 * separate helper that shrinks a bitmap's JPEG encoding.
 */
package com.alterex.eye.aayanhushijigouban.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.ICons;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class MarkerView {

    private View markerView;
    private Context context;

    //图标
    private ImageView icon;
    //数量文字
    private TextView tvCount;
    //头部文字
    private TextView tvTop;
    //标记背景
    private RelativeLayout rlMarkerBg;
    //头像下面的等级
    private ImageView level;

    private final TextView tvEnd;
    private final TextView bottomView;

    public MarkerView(Context context) {
        this.context = context;
        // Inflated without a parent, so getViewBitmap measures the layout on its own.
        this.markerView = View.inflate(this.context, R.layout.item_map_user, null);

        this.icon = (ImageView) markerView.findViewById(R.id.iv_icon);
        this.level = (ImageView) markerView.findViewById(R.id.iv_level);
        this.tvCount = (TextView) markerView.findViewById(R.id.tv_count);
        this.tvTop = (TextView) markerView.findViewById(R.id.tv_top);
        this.rlMarkerBg = (RelativeLayout) this.markerView.findViewById(R.id.rl_marker_bg);
        this.tvEnd = (TextView) markerView.findViewById(R.id.tv_end);
        this.bottomView = (TextView) markerView.findViewById(R.id.bottom_view);
    }

    /**附近的用户
     */
    public Bitmap getBitmap(MapUser.AroundUser user) {


        tvCount.setVisibility(View.GONE);
        icon.setVisibility(View.VISIBLE);
        // Type 1 shows a fixed icon and hides the level; any other type shows an icon from ICons
        // plus a level badge.
        if (user.getType() == 1) {
            //体验用户
            icon.setImageResource(R.mipmap.ic_tiyan_map);
            level.setVisibility(View.GONE);
            rlMarkerBg.setBackgroundResource(R.mipmap.ic_map_back);
        } else {
            //普通用户
            rlMarkerBg.setBackgroundResource(R.mipmap.ic_head_bg_img);
            icon.setImageResource(ICons.getIcon());
            Integer eyeState = user.getEyeState();
            level.setVisibility(View.VISIBLE);
            // The Integer is unboxed here, so a null eye state throws NullPointerException. Values
            // outside 0 to 3 leave the badge image unchanged.
            switch (eyeState){
                case 0:
                    level.setImageResource(R.mipmap.maker_label_01);
                    break;
                case 1:
                    level.setImageResource(R.mipmap.maker_label_02);
                    break;
                case 2:
                    level.setImageResource(R.mipmap.maker_label_03);
                    break;
                case 3:
                    level.setImageResource(R.mipmap.maker_label_04);
                    break;
            }
        }

        Bitmap bitmap = getViewBitmap(markerView);
        // Logs the bitmap's byte size, computed as row bytes times height.
        Log.d("==========","size : " + (bitmap.getRowBytes() * bitmap.getHeight()));
        return bitmap;
    }

    /**附近的眼镜店
     */
    public Bitmap getBitmap(SearchMapModel.DataBean region, int userType) {


        icon.setVisibility(View.GONE);
        level.setVisibility(View.GONE);
        tvCount.setVisibility(View.VISIBLE);
        tvTop.setVisibility(View.VISIBLE);
        // userType == 1 puts the area in the count view and the amount with a shop suffix on top;
        // otherwise the layout is reversed and uses a people suffix.
        if (userType == 1) {
            tvCount.setText(region.getArea());
            tvTop.setText(region.getAmount() + "家");
        } else {
            tvCount.setText(region.getAmount() + "人");
            tvTop.setText(region.getArea());
        }

        return getViewBitmap(markerView);
    }

    /**附近的学校
     */
    public Bitmap getBitmap(SearchSchoolModel.DataBean place, int userType) {

        icon.setVisibility(View.GONE);
        level.setVisibility(View.GONE);
        tvCount.setVisibility(View.VISIBLE);
        tvTop.setVisibility(View.VISIBLE);
        if (userType == 1) {
            //学校
            if (TextUtils.isEmpty(place.getId())) {
                tvCount.setVisibility(View.VISIBLE);
                tvTop.setVisibility(View.VISIBLE);
                tvEnd.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.GONE);
                tvCount.setText(place.getShop_type_2());
                tvTop.setText(place.getShop_type_3());
                tvEnd.setText(place.getShop_type_1());
            } else {

                //眼镜店
                tvCount.setVisibility(View.GONE);
                tvTop.setVisibility(View.GONE);
                tvEnd.setVisibility(View.GONE);
                bottomView.setVisibility(View.VISIBLE);
                // A shop type other than 1, 2 or 3 leaves the background, colour and label as they
                // were.
                if ("1".equals(place.getShop_type())) {
                    rlMarkerBg.setBackgroundResource(R.drawable.jmui_location);
                    bottomView.setBackgroundColor(EApplication.getColorRes(R.color.circl_path_color));
                    bottomView.setText("体验店");
                } else if ("2".equals(place.getShop_type())) {
                    rlMarkerBg.setBackgroundResource(R.drawable.jmui_location);
                    bottomView.setBackgroundColor(EApplication.getColorRes(R.color.glass_map_color));
                    bottomView.setText("眼镜行");
                } else if ("3".equals(place.getShop_type())) {
                    rlMarkerBg.setBackgroundResource(R.drawable.jmui_location);
                    bottomView.setBackgroundColor(EApplication.getColorRes(R.color.doc_map_color));
                    bottomView.setText("眼科机构");
                }
            }
        } else {
            // This branch does not touch tvEnd or bottomView, so they keep whatever visibility
            // they already had.
            tvCount.setText(place.getAmount() + "人");
            tvTop.setText(place.getArea());
        }

        return getViewBitmap(markerView);
    }



    /**
     * 将控件转换为bitmap
     */
    public static Bitmap getViewBitmap(View v) {
        // UNSPECIFIED specs let the view take its own content size, since it has no parent to
        // constrain it.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // The view must be laid out at the origin with its measured size before a drawing cache
        // can be built from it.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

        v.buildDrawingCache();

        return v.getDrawingCache();
    }

    /**压缩图片
     */
    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Starts at full quality. Each pass while the output exceeds the limit clears the stream
        // and re-encodes 10 points lower: 90, then 80, and so on.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        // Integer division ends the loop only below 103424 bytes. For example, 103423 bytes gives
        // 100 and stops; 103424 gives 101 and continues.
        while( baos.toByteArray().length /1024>100) {
            baos.reset();

            image.compress(Bitmap.CompressFormat.JPEG, options, baos);

            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // Decodes the final JPEG bytes into a new bitmap, so the result carries the compression
        // loss.
        return BitmapFactory.decodeStream(isBm, null, null);
    }
}
