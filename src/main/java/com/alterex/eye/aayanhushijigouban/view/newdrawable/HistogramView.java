/*
 * Draws a seven-row bar chart of weekly values on a custom View. upData or upIntData store the
 * values and Y labels and ask for a redraw. onDraw then lays out the grid, the X labels along the
 * bottom, the Y labels down the left and one rounded bar per value, with value k under label k +
 * 1. Bar heights are measured in units of mText_Y[5], one grid row each. onMeasure uses a fixed
 * height from a dimension resource unless the layout gives an exact one.
 */
package com.alterex.eye.aayanhushijigouban.view.newdrawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.DensityUtils;

import java.math.BigDecimal;

public class HistogramView extends View {
    /**
     * Eight slots with the first left blank, so the seven bars line up under the weekday names.
     * upDateTextForX can replace the array, and its length sets the slot width in onDraw.
     */
    private String mText_X[] = {"", EApplication.getStringRes(R.string.monday),
            EApplication.getStringRes(R.string.tuesday),
            EApplication.getStringRes(R.string.wednesday),
            EApplication.getStringRes(R.string.thursday),
            EApplication.getStringRes(R.string.friday),
            EApplication.getStringRes(R.string.saturday),
            EApplication.getStringRes(R.string.sunday)};
    /**
     * Seven Y labels, top to bottom. mText_Y[5] is also the value one grid row stands for when bar
     * heights are computed.
     */
    private String mText_Y[];
    private float data[];
    private Context mContext;
    private int width;
    private int height;
    private Paint mPaint_X;
    private Paint mPaint_InsideLine;
    private Paint mPaint_Text;
    private Paint mPaint_Rec;
    private int newData[];
    /**
     * Read only when isThisWeek is true. A value of 1 highlights the last slot. Any other value
     * highlights the label at index weekToday - 1, so 2 highlights the Monday slot.
     */
    private int weekToday = -1;
    private boolean isThisWeek = false;

    public HistogramView(Context context) {
        super(context);
        mContext = context;
        init(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, attrs);
    }

    /**
     * 用于对调整x轴数据
     */
    public void upDateTextForX(String[] text_x) {
        // A new length changes dayWidth and how many labels the next onDraw draws.
        mText_X = text_x;
        postInvalidate();
    }

    /**
     * @param data        数据源
     * @param weekToday   当前周几
     * @param isThisWeek  是否是这周
     */
    public void upData(float[] data, int weekToday,boolean isThisWeek) {
        // All three fields are set before postInvalidate, so the next onDraw sees the values and
        // their labels together.
        this.weekToday = weekToday;
        this.isThisWeek = isThisWeek;
        this.data = data;
        // getText_Y picks a rounded scale from the largest value.
        mText_Y = getText_Y(data);
        postInvalidate();
    }

    public void upIntData(float[] data, int weekToday,boolean isThisWeek) {
        this.weekToday = weekToday;
        this.isThisWeek = isThisWeek;
        this.data = data;
        // Here the labels are the values themselves in reverse order, so data needs at least seven
        // entries. mText_Y[0] is data[6], and mText_Y[5], the row unit for bar heights, is
        // data[1].
        mText_Y = new String[7];
        mText_Y[0] = data[6]+"";
        mText_Y[1] = data[5]+"";
        mText_Y[2] = data[4]+"";
        mText_Y[3] = data[3]+"";
        mText_Y[4] = data[2]+"";
        mText_Y[5] = data[1]+"";
        mText_Y[6] = data[0]+"";
        postInvalidate();
    }

    /**
     * attrs is not read. mPaint_X draws the Y labels, mPaint_InsideLine the grid, mPaint_Text the
     * X labels and mPaint_Rec the bars; onDraw resets the bar colour for each bar.
     */
    private void init(Context ct, AttributeSet attrs) {
        mPaint_X = new Paint();
        mPaint_InsideLine = new Paint();
        mPaint_Text = new Paint();
        mPaint_Rec = new Paint();
        mPaint_X.setColor(getResources().getColor(
                R.color.histog_x));
        mPaint_X.setTextSize(getResources().getDimension(R.dimen.s_10));
        mPaint_X.setTextAlign(Paint.Align.CENTER);
        mPaint_InsideLine.setColor(getResources().getColor(
                R.color.histog_x));
        mPaint_InsideLine.setAntiAlias(true);
        mPaint_Text.setTextSize(getResources().getDimension(R.dimen.s_10));
        mPaint_Text.setTextAlign(Paint.Align.CENTER);
        mPaint_Rec.setColor(getResources().getColor(
                R.color.pie_chart_color_blue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The size is read from the laid-out view on each draw, overwriting what onMeasure stored.
        width = getWidth();
        height = getHeight();
        int offsetHeight = getResources().getDimensionPixelOffset(R.dimen.d_30);
        // The area above the bottom margin is cut into seven rows of hi pixels. For example,
        // height 600 with offset 90 gives hi = 72 and leaves 6 pixels unused at the top.
        int hi = (height - offsetHeight) / 7;
        //每天的间隔
        int dayWidth = (width - 50) / mText_X.length;
        //1.画纵线
        canvas.drawLine(DensityUtils.dp2px(mContext, 35), height - offsetHeight,
                DensityUtils.dp2px(mContext, 35), height - offsetHeight - 7 * hi, mPaint_InsideLine);
//        2.画横线
        for (int i = 0; i < 7; i++) {
            // Draws seven horizontal lines, from the bottom axis (i = 0) up to six rows high,
            // while the vertical axis above reaches seven rows.
            canvas.drawLine(DensityUtils.dp2px(mContext, 35), height - offsetHeight - i
                            * hi,
                    width - DensityUtils.dp2px(mContext, 17), height - offsetHeight - i
                            * hi, mPaint_InsideLine);
        }
//        3.写字符串
        mPaint_Text.setColor(getResources().getColor(
                R.color.standar_text_color));
        // Label i - 1 is centred at 50 + dayWidth * (i - 1), so the blank first slot sits at x =
        // 50.
        for (int i = 1; i < mText_X.length + 1; i++) {
            // Outside this week every label keeps the colour set before the loop. Inside it the
            // colour is reset per label, so the highlight does not spill onto later labels.
            if (isThisWeek) {
                // 1 puts 今日 in the last slot, after the sixth weekday name.
                if (weekToday == 1) {
                    if (i == mText_X.length) {
                        mPaint_Text.setColor(getResources().getColor(
                                R.color.circl_path_color));
                        canvas.drawText("今日", 50 + dayWidth * (i - 1), height - getResources().getDimension(R.dimen.d_10), mPaint_Text);
                    } else {
                        mPaint_Text.setColor(getResources().getColor(
                                R.color.standar_text_color));
                        canvas.drawText(mText_X[i - 1], 50 + dayWidth * (i - 1), height - getResources().getDimension(R.dimen.d_10), mPaint_Text);
                    }
                } else {
                    if (i == weekToday) {
                        mPaint_Text.setColor(getResources().getColor(
                                R.color.circl_path_color));
                        canvas.drawText("今日", 50 + dayWidth * (i - 1), height - getResources().getDimension(R.dimen.d_10), mPaint_Text);
                    } else {
                        mPaint_Text.setColor(getResources().getColor(
                                R.color.standar_text_color));
                        canvas.drawText(mText_X[i - 1], 50 + dayWidth * (i - 1), height - getResources().getDimension(R.dimen.d_10), mPaint_Text);
                    }
                }
            } else {
                canvas.drawText(mText_X[i - 1], 50 + dayWidth * (i - 1), height - getResources().getDimension(R.dimen.d_10), mPaint_Text);
            }
        }
        // Y labels and bars appear only after data has been supplied. Before that only the grid
        // and the X labels are drawn.
        if (data != null && data.length > 0) {
            for (int i = 1; i < mText_Y.length + 1; i++) {
                // Label k has its baseline k + 1 rows below the top edge, so the final "0" lands
                // near the bottom axis.
                canvas.drawText(mText_Y[i - 1], DensityUtils.dp2px(mContext, 15), i * hi, mPaint_X);
            }

            for (int i = 1; i < data.length + 1; i++) {
                // With labels 9.0 down to 1.5 and 0, a value of 4.5 gives re = 4.5 / 1.5 = 3, so
                // the bar rises three rows.
                double re = (double) data[i - 1] / Float.parseFloat(mText_Y[5]);
                RectF recf = new RectF();
                // A zero value still gets a mark: a grey bar one row tall.
                if (data[i - 1] == 0) {
                    mPaint_Rec.setColor(getResources().getColor(
                            R.color.default_gray_color));
                    // Bar i is centred at 50 + dayWidth * i, one column right of label i - 1, so it
                    // lines up under label slot i.
                    recf.left = 50 + dayWidth * i - dipToPx(getResources().getDimensionPixelOffset(R.dimen.d_3));
                    recf.right = 50 + dayWidth * i + dipToPx(getResources().getDimensionPixelOffset(R.dimen.d_3));
                    recf.top = height - offsetHeight - 1 * hi;
                    recf.bottom = height - offsetHeight;
                } else {
                    mPaint_Rec.setColor(getResources().getColor(
                            R.color.pie_chart_color_blue));
                    recf.left = 50 + dayWidth * i - dipToPx(getResources().getDimensionPixelOffset(R.dimen.d_3));
                    recf.right = 50 + dayWidth * i + dipToPx(getResources().getDimensionPixelOffset(R.dimen.d_3));
                    recf.top = height - offsetHeight - (int) (re * hi);
                    recf.bottom = height - offsetHeight;
                }
                // Uses a 40-pixel corner radius on both axes.
                canvas.drawRoundRect(recf, 40, 40, mPaint_Rec);
            }
        }
    }

    /**
     * Returns the largest element. arr must hold at least one element, since arr[0] is read first.
     */
    public static int getMax(int[] arr) {
        int max = arr[0];
        for (int i = 1; i < arr.length; i++) {
            if (arr[i] > max) {
                max = arr[i];
            }
        }
        return max;
    }

    /**
     * Builds seven Y labels from top to bottom, with a step derived from the two leading digits of
     * the largest value times ten. Example: a max of 7.3 gives 73, 73 / 5 = 14.6 rounded up to
     * 15, and the labels run 9.0, 7.5, 6.0, 4.5, 3.0, 1.5, 0.
     */
    public static String[] getText_Y(float[] data) {
        String[] text;
        int o[] = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            o[i] = (int) Math.ceil(data[i] * 10);
        }
        // An empty array gives 0, which leads to the fixed labels below.
        int i = o.length > 0 ? getMax(o) : 0;

        // The digit count of the scaled maximum picks the branch. A single digit means a maximum
        // of 0.9 or less.
        char[] itArr = (i + "").toCharArray();
        if (itArr.length >= 2) {
            String tempString = "";
            String getString = "";
            for (int j = 0; j < 2; j++) {
                tempString += itArr[j];
            }
            getString = tempString;
            // The division is done in double, so the ceiling on the next line rounds the step up.
            double temp = Integer.parseInt(getString) / 5.0;
            int x = (int) Math.ceil(temp);
            // Scales the step back to the magnitude of the maximum. For example, 123.4 gives 1234,
            // then 12 / 5 rounded up to 3, and the two dropped digits make x = 300.
            if (itArr.length - 2 == 1) {
                x = x * 10;
            } else if (itArr.length - 2 == 2) {
                x = x * 100;
            } else if (itArr.length - 2 == 3) {
                x = x * 1000;
            } else if (itArr.length - 2 == 4) {
                x = x * 10000;
            } else if (itArr.length - 2 == 5) {
                x = x * 100000;
            }
            text = new String[7];
            // Each label is a multiple of the step divided by ten, which undoes the earlier ×10.
            // With x = 300 the labels run 180.0, 150.0 … 30.0 and 0.
            text[0] = floatFormat((float) (x * 0.6));
            text[1] = floatFormat((float) (x * 0.5));
            text[2] = floatFormat((float) (x * 0.4));
            text[3] = floatFormat((float) (x * 0.3));
            text[4] = floatFormat((float) (x * 0.2));
            text[5] = floatFormat((float) (x * 0.1));
            text[6] = "0";
        } else {
            // A maximum of 0.9 or less gets a fixed 0–3 scale in steps of 0.5.
            text = new String[7];
            text[0] = "3";
            text[1] = "2.5";
            text[2] = "2";
            text[3] = "1.5";
            text[4] = "1";
            text[5] = "0.5";
            text[6] = "0";
        }

        // Writes all seven labels to the error log under tag zxl on every call.
        Log.e("zxl", "看看是个什么" + text[0] + "~" + text[1] + "~" + text[2]
                + "~" + text[3] + "~" + text[4] + "~" + text[5] + "~"
                + text[6]);
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Width takes the spec size for EXACTLY and AT_MOST, and 0 when unspecified.
        if (widthSpecMode == MeasureSpec.EXACTLY
                || widthSpecMode == MeasureSpec.AT_MOST) {
            width = widthSpecSize;
        } else {
            width = 0;
        }
        // Only an EXACTLY height spec is honoured. wrap_content and unspecified both get the d_200
        // dimension.
        if (heightSpecMode == MeasureSpec.AT_MOST
                || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            height = getResources().getDimensionPixelOffset(R.dimen.d_200);
        } else {
            height = heightSpecSize;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Multiplies by the display density and rounds half away from zero. For example, 3 at density
     * 2.75 gives 8.25 + 0.5 = 8.75, truncated to 8.
     */
    private int dipToPx(int dip) {
        final float SCALE = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * SCALE + 0.5f * (dip >= 0 ? 1 : -1));
    }

    /**
     * BigDecimal(float) holds the float's exact binary value, and setScale rounds it to one
     * decimal place. So 2.4f prints "2.4" and 9f prints "9.0".
     */
    private static String floatFormat(float num) {
        BigDecimal bd = new BigDecimal(num);
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        return bd.toString();
    }
}
