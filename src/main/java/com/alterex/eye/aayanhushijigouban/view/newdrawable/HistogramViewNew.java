/*
 * Draws a seven-row bar chart on a custom View, with the X axis labelled by the dates of the last
 * seven days in MM.dd form, ending with today. upData or upIntData store the values and Y labels
 * and ask for a redraw. onDraw then lays out the grid, the labels and one rounded bar per value,
 * with value k under label k + 1. Bar heights are counted in units of mText_Y[5], one grid row
 * each. When isThisWeek is true, the last slot reads 今日 in a highlight colour.
 */
package com.alterex.eye.aayanhushijigouban.view.newdrawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.DensityUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class HistogramViewNew extends View {
    /**
     * Filled while the view is constructed: a blank first slot, then the dates from six days ago
     * through today, so each bar stands under its date.
     */
    private String mText_X[] = {"",getDate(-6), getDate(-5), getDate(-4), getDate(-3), getDate(-2), getDate(-1),  getDate(0)};
    /**
     * Seven Y labels, top to bottom. Index 5 doubles as the value of one grid row.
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
    private int weekToday = -1;
    private boolean isThisWeek = false;

    public HistogramViewNew(Context context) {
        super(context);
        mContext = context;
        init(context, null);
    }

    public HistogramViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, attrs);
    }

    /**
     * 获取相对今天偏移 day 天的日期,格式 MM.dd
     */
    public String getDate(int day) {
        // roll changes only the day-of-year field and leaves the year as it is. Formatting uses
        // the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
        Calendar calendar = Calendar.getInstance();
        calendar.roll(Calendar.DAY_OF_YEAR, day);
        return sdf.format(calendar.getTime());
    }

    /**
     * 用于对调整x轴数据
     */
    public void upDateTextForX(String[] text_x) {
        // A new length changes dayWidth and how many labels are drawn on the next pass.
        mText_X = text_x;
        postInvalidate();
    }

    /**
     * @param data        数据源
     * @param weekToday   当前周几
     * @param isThisWeek  是否是这周
     */
    public void upData(float[] data, int weekToday,boolean isThisWeek) {
        this.weekToday = weekToday;
        this.isThisWeek = isThisWeek;
        this.data = data;
        // getText_Y derives a rounded scale from the largest value.
        mText_Y = getText_Y(data);
        postInvalidate();
    }

    public void upIntData(float[] data, int weekToday,boolean isThisWeek) {
        this.weekToday = weekToday;
        this.isThisWeek = isThisWeek;
        this.data = data;
        // The labels are the raw values in reverse, so data needs at least seven entries, and the
        // row unit mText_Y[5] becomes data[1].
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
     * attrs is not read. The Y-label, grid, X-label and bar paints are set up once here; onDraw
     * later changes the colours of the text and bar paints.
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
        // The actual laid-out size replaces the values onMeasure stored.
        width = getWidth();
        height = getHeight();
        int offsetHeight = getResources().getDimensionPixelOffset(R.dimen.d_30);
        // For example, height 400 with a 60-pixel margin gives hi = (340) / 7 = 48, leaving 4
        // spare pixels at the top.
        int hi = (height - offsetHeight) / 7;
        //每天的间隔
        int dayWidth = (width - 50) / mText_X.length;
        //1.画纵线
        canvas.drawLine(DensityUtils.dp2px(mContext, 35), height - offsetHeight,
                DensityUtils.dp2px(mContext, 35), height - offsetHeight - 7 * hi, mPaint_InsideLine);
//        2.画横线
        for (int i = 0; i < 7; i++) {
            // Horizontal lines at rows 0 to 6 above the bottom axis.
            canvas.drawLine(DensityUtils.dp2px(mContext, 35), height - offsetHeight - i
                            * hi,
                    width - DensityUtils.dp2px(mContext, 17), height - offsetHeight - i
                            * hi, mPaint_InsideLine);
        }
//        3.写字符串
        mPaint_Text.setColor(getResources().getColor(
                R.color.standar_text_color));
        // Labels are centred at 50 + dayWidth * (i - 1). For example, width 850 with eight slots
        // gives dayWidth 100 and centres at 50, 150 … 750.
        for (int i = 1; i < mText_X.length + 1; i++) {
            if (isThisWeek) {
                // The labels end with today's date, so 今日 goes in the last slot whatever
                // weekToday is.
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
                    if (i == mText_X.length) {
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
        // Without data, only the grid and the X labels are drawn.
        if (data != null && data.length > 0) {
            for (int i = 1; i < mText_Y.length + 1; i++) {
                // Label k's baseline sits k + 1 rows below the top edge.
                canvas.drawText(mText_Y[i - 1], DensityUtils.dp2px(mContext, 15), i * hi, mPaint_X);
            }

            for (int i = 1; i < data.length + 1; i++) {
                // For example, x = 4 gives labels 2.4 down to 0.4 and 0, so a value of 1.2 gives
                // re = 3 and a bar three rows tall.
                double re = (double) data[i - 1] / Float.parseFloat(mText_Y[5]);
                RectF recf = new RectF();
                // A zero value is shown as a grey bar one row tall rather than nothing.
                if (data[i - 1] == 0) {
                    mPaint_Rec.setColor(getResources().getColor(
                            R.color.default_gray_color));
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
                // Rounds the corners with a 40-pixel radius.
                canvas.drawRoundRect(recf, 40, 40, mPaint_Rec);
            }
        }
    }

    /**
     * arr must hold at least one element, since arr[0] seeds the maximum.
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

    public static String[] getText_Y(float[] data) {
        String[] text;
        int o[] = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            o[i] = (int) Math.ceil(data[i] * 10);
        }
        // data must hold at least one value here, because getMax reads o[0].
        int i = getMax(o);

        // One digit, that is a maximum of 0.9 or less, leads to the fixed labels. Two or more
        // digits derive a step from the first two.
        char[] itArr = (i + "").toCharArray();
        if (itArr.length >= 2) {
            String tempString = "";
            String getString = "";
            for (int j = 0; j < 2; j++) {
                tempString += itArr[j];
            }
            getString = tempString;
            // The division is floating-point, so 19 / 5 gives 3.8, which rounds up to 4.
            double temp = Integer.parseInt(getString) / 5.0;
            int x = (int) Math.ceil(temp);
            // Restores the magnitude. For example, 56.1 becomes 561, then 56 / 5 rounded up to 12,
            // and one dropped digit makes x = 120.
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
            // Labels are step multiples divided by ten, so x = 120 gives 72.0, 60.0 … 12.0 and 0.
            text[0] = floatFormat((float) (x * 0.6));
            text[1] = floatFormat((float) (x * 0.5));
            text[2] = floatFormat((float) (x * 0.4));
            text[3] = floatFormat((float) (x * 0.3));
            text[4] = floatFormat((float) (x * 0.2));
            text[5] = floatFormat((float) (x * 0.1));
            text[6] = "0";
        } else {
            // A fixed scale from 0 to 3 in half steps.
            text = new String[7];
            text[0] = "3";
            text[1] = "2.5";
            text[2] = "2";
            text[3] = "1.5";
            text[4] = "1";
            text[5] = "0.5";
            text[6] = "0";
        }

        // Logs all seven labels under tag zxl each time labels are built.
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
        // EXACTLY and AT_MOST take the spec width. UNSPECIFIED gets 0.
        if (widthSpecMode == MeasureSpec.EXACTLY
                || widthSpecMode == MeasureSpec.AT_MOST) {
            width = widthSpecSize;
        } else {
            width = 0;
        }
        // Any spec other than EXACTLY falls back to the d_200 dimension.
        if (heightSpecMode == MeasureSpec.AT_MOST
                || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            height = getResources().getDimensionPixelOffset(R.dimen.d_200);
        } else {
            height = heightSpecSize;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Scales by density and rounds half away from zero. For example, 2 at density 3 gives 6.5,
     * truncated to 6.
     */
    private int dipToPx(int dip) {
        final float SCALE = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * SCALE + 0.5f * (dip >= 0 ? 1 : -1));
    }

    /**
     * Rounds the float's exact binary value half-up to one decimal place, so 7.2f prints "7.2".
     */
    private static String floatFormat(float num) {
        BigDecimal bd = new BigDecimal(num);
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        return bd.toString();
    }
}
