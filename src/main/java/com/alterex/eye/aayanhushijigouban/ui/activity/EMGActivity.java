/*
 * Shows an EMG score screen in one of two modes, chosen by the boolean extra "hasCheck". When the
 * extra is true, the launching intent supplies chart entries, a report text and a bracketed comma
 * list of values. The values draw the line chart, the last chart entry fills the score and text
 * views, and tapping a chart point refills them through a static listener. When the extra is
 * false, tabs 1 to 4 are greyed and disabled, the empty-state layout and default image show, and
 * the fifth tab opens a web page. onDestroy clears the static views and chart list.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.EyeData;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.EMGLineChartView;

import java.util.List;

public class EMGActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvEmg1;
    private TextView tvEmg2;
    private TextView tvEmg3;
    private TextView tvEmg4;
    private TextView tvEmg5;
    /**
     * The five tabs in order; check() indexes into this array, and index 4 is tvEmg5.
     */
    private TextView[] textViews;
    private LinearLayout emgBack;
    private EMGLineChartView emgView;
    private LinearLayout hasInspected;
    private LinearLayout noInspection;
    private ImageView default_emg;
    private float[] eDatas;
    /**
     * Static so the static showEmgTips and MyPointClickListener can write to them; they hold the
     * views of the most recently created instance until onDestroy sets them back to null.
     */
    private static TextView emgScore;
    private static TextView inspectionReport;
    private static TextView inspectionTip;
    /**
     * Chart entries from the "emgChart" extra; showEmgTips is fed entries from this list by
     * position.
     */
    private static List<EyeData.FinalReportBean.EmgChartBean> emgChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emg);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        emgBack = (LinearLayout) findViewById(R.id.back_emg_activity);
        emgView = (EMGLineChartView) findViewById(R.id.emg_linechart_view);
        noInspection = (LinearLayout) findViewById(R.id.no_inspection);
        hasInspected = (LinearLayout) findViewById(R.id.has_inspected);
        emgScore = (TextView) findViewById(R.id.tv_emg_score);
        inspectionReport = (TextView) findViewById(R.id.inspection_report);
        inspectionTip = (TextView) findViewById(R.id.inspection_tip);
        default_emg = (ImageView) findViewById(R.id.default_emg_linechart);
        tvEmg5 = (TextView) findViewById(R.id.tv_emg5);
        tvEmg1 = (TextView) findViewById(R.id.tv_emg1);
        tvEmg2 = (TextView) findViewById(R.id.tv_emg2);
        tvEmg3 = (TextView) findViewById(R.id.tv_emg3);
        tvEmg4 = (TextView) findViewById(R.id.tv_emg4);

        textViews = new TextView[]{tvEmg1,tvEmg2,tvEmg3,tvEmg4,tvEmg5};
        for (int i=0;i<textViews.length;i++){
            textViews[i].setOnClickListener(this);  // 给顶部条目设置监听事件
        }
        if (getIntent().getBooleanExtra("hasCheck",false)){    // 已检测
            tvEmg2.setTextColor(Color.parseColor("#b4b4b4"));
            tvEmg3.setTextColor(Color.parseColor("#b4b4b4"));
            tvEmg4.setTextColor(Color.parseColor("#b4b4b4"));
            String emgData = getIntent().getStringExtra("emgData");  // 获取记录数据
            String emgTips = getIntent().getStringExtra("emgTips");  // 获取检测报告
            String emgDetail = getIntent().getStringExtra("emgDetail");  // 获取检测文字提示
            // A non-empty list is required here: get(size-1) throws on an empty list, and a
            // missing extra leaves the list null.
            emgChart = (List<EyeData.FinalReportBean.EmgChartBean>) getIntent().getSerializableExtra("emgChart");  // 获取检测图表
            showEmgTips(emgChart.get(emgChart.size()-1));  // 默认为最后一条
            // Highlights the first tab as selected.
            check(0);
            hasInspected.setVisibility(View.VISIBLE);
            noInspection.setVisibility(View.GONE);
            default_emg.setVisibility(View.GONE);
            // Runs after showEmgTips, so the report text ends up as the "emgTips" extra rather
            // than the last chart entry's tips.
            inspectionReport.setText(emgTips);
            tvEmg5.setVisibility(View.INVISIBLE);
            emgBack.setBackgroundColor(Color.parseColor("#00bea5"));

            // 去掉中括号
            emgData = emgData.replace("[","");
            emgData = emgData.replace("]","");
            // For example "[1.5,2,3]" becomes "1.5,2,3" and then the floats 1.5, 2.0 and 3.0; an
            // empty string or any non-numeric item makes parseFloat throw.
            String[] data = emgData.split(",");   // 数据进行切割
            eDatas = new float[data.length];
            for (int i=0;i<data.length;i++){
                float v = Float.parseFloat(data[i]);
                eDatas[i] = v;
            }
            emgView.setEmgData(eDatas,false);
            // eDatas.length+4-3 equals length+1, so 7 values pass an index of 8.
            emgView.setClickIndex(eDatas.length+4-3);  // 点击最后一个点
            MyPointClickListener listener = new MyPointClickListener();
            emgView.setOnPointClickListener(listener);
        }else {                 // 未检测
            // The tab listeners were attached above, and setOnClickListener makes a view
            // clickable, so this later setClickable(false) is what leaves tabs 1 to 4 disabled.
            setUnClickable();   // 设置文字按钮不可点击
            noInspection.setVisibility(View.VISIBLE);
            hasInspected.setVisibility(View.GONE);
            tvEmg5.setVisibility(View.VISIBLE);
            emgBack.setBackgroundColor(Color.parseColor("#c8c8c8"));
            emgView.setEmgData(null,true);
            default_emg.setVisibility(View.VISIBLE);
        }
        ivBack.setOnClickListener(this);
    }

    // 点击时配置信息
    public static class MyPointClickListener implements EMGLineChartView.OnPointClickListener {  // 点击后配置
        @Override
        public void onPointClick(int index) {
            try {
                // Maps a point index to chart entry index-2, so point 8 gives entry 6; an
                // out-of-range index or a null list throws, and the empty catch leaves the shown
                // tips unchanged.
                showEmgTips(emgChart.get(index-2));
            }catch (Exception e){

            }

        }
    }

    /**
     * Fills the score, report and tip views from one chart entry. The score string must parse as a
     * number. A positive score gets a plus sign, so "3" shows as "+3分", while "0" and "-2" show as
     * "0分" and "-2分".
     */
    private static void showEmgTips(EyeData.FinalReportBean.EmgChartBean b){
        String score = b.getEmgScore();
        String emgDetail = b.getEmgDetail();
        String hour = b.getEmgHour();
        String tips = b.getEmgTips();
        if (Double.parseDouble(score)>0) {
            emgScore.setText("+"+score+"分");
        }else {
            emgScore.setText(score+"分");
        }
        inspectionReport.setText(tips);
        // The eight leading spaces indent the first line of the tip text.
        inspectionTip.setText("        "+emgDetail);
    }

    /**
     * Only tabs 1 to 4 are disabled; tvEmg5 stays clickable so it can open the web page.
     */
    private void setUnClickable() {     // 设置文字按钮失效
        tvEmg1.setClickable(false);
        tvEmg1.setTextColor(Color.parseColor("#b4b4b4"));
        tvEmg2.setClickable(false);
        tvEmg2.setTextColor(Color.parseColor("#b4b4b4"));
        tvEmg3.setClickable(false);
        tvEmg3.setTextColor(Color.parseColor("#b4b4b4"));
        tvEmg4.setClickable(false);
        tvEmg4.setTextColor(Color.parseColor("#b4b4b4"));
    }

    /**
     * Starts the screen with no extras, so hasCheck reads false and the not-inspected layout is
     * shown.
     */
    public static void launch(Context context){
        context.startActivity(new Intent(context,EMGActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_emg1:
                check(0);
                break;
            case R.id.tv_emg2:
                ToastUtil.show(this,"该功能暂不支持,敬请期待");
                break;
            case R.id.tv_emg3:
                ToastUtil.show(this,"该功能暂不支持,敬请期待");
                break;
            case R.id.tv_emg4:
                ToastUtil.show(this,"该功能暂不支持,敬请期待");
                break;
            case R.id.tv_emg5:
                // Opens the web page shell, passing the page address and its title as the "url"
                // and "title" extras.
                Intent intent = new Intent().setClass(this, WebPageShell.class);
                intent.putExtra("url", "https://m.vendor.example/wxaward/eye/index.php?r=shop/goodsone");
                intent.putExtra("title", "获取设备");
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Resets the background of the first four tabs only, then gives tab i the selected background
     * and white text; i must be 0 to 4.
     */
    public void check(int i) {
        for (int j=0;j<textViews.length-1;j++){
            textViews[j].setBackgroundResource(R.drawable.back_btn_emg_normal);
        }
        textViews[i].setBackgroundResource(R.drawable.device_guide_button);
        textViews[i].setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static references stops them from keeping this destroyed activity's views
        // and data reachable.
        inspectionReport = null;
        inspectionTip = null;
        emgScore = null;
        emgChart = null;
    }
}
