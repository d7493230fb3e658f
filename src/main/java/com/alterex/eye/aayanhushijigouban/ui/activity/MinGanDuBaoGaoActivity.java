/*
 * Displays a graded test report for one person whose record arrives as JSON. The record is parsed
 * into a bean, and its ten left/right values are written into text views. Each value is colored
 * red or black by per-letter thresholds, and each red cell raises a shared counter. That count
 * selects one of four summary messages with highlighted key phrases. The person's ID number is
 * then sent to the server to fetch a report picture, and a separate row opens a web page.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.MinGanDuReportPicResultBean;
import com.alterex.eye.aayanhushijigouban.model.MinGanItemSpBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

public class MinGanDuBaoGaoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_report_picture;
    private ImageView iv_about_bg;
    private ImageView iv_about_avatar;
    private TextView tv_ra;
    private TextView tv_rb;
    private TextView tv_rc;
    private TextView tv_rd;
    private TextView tv_re;
    private TextView tv_la;
    private TextView tv_lb;
    private TextView tv_lc;
    private TextView tv_ld;
    private TextView tv_le;
    private TextView tv_result;
    private RelativeLayout tv_more_about;
    private String minganItemJson;
    private MinGanItemSpBean minGanItemBean;

    /**
     * Number of cells outside their normal range. getTextColor increments it as a side effect, so
     * it only holds a final value after initDatas has colored all ten cells once.
     */
    private int redColorCount = 0;
    /**
     * Remote image shown with rounded corners in the header area; it is loaded in initViews.
     */
    private String urlBg = "https://files.sightcare.example/app/20210127/MAN_44040835173318671MAN_44040835173318670.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initViews binds the views that initDatas fills, and initDatas parses
        // minGanItemBean, whose ID number findReportPicture sends.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_min_gan_du_bao_gao);
        initViews();
        initDatas();
        findReportPicture();
    }

    //从服务器查询对比敏感分析报告图片
    private void findReportPicture() {
        // Both onError and onSuccess dismiss this dialog, so every request outcome closes it.
        mLocalLoadingDialog.show();
        HttpParams params = new HttpParams();
        // The server looks up the report by the person's ID card number under the "sno" key.
        params.put("sno", minGanItemBean.getIdCardNo());
        HttpManager.get(AppNetConfig.getVisualContrastData)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                        mLocalLoadingDialog.dismiss();
                        Log.e("testu", e.toString());
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.e("appGetArchiveTotal", response);
                        MinGanDuReportPicResultBean resultBean = new Gson().fromJson(response, MinGanDuReportPicResultBean.class);
                        // An error code of -1 counts as success. Any other code skips both the
                        // image and the toast, so the picture stays empty.
                        if (resultBean.getError() == -1) {
                            // A success without data or with an empty image URL means the report
                            // is not ready yet. The user is told to check later, and nothing is
                            // loaded.
                            if (resultBean.getData() != null && !TextUtils.isEmpty(resultBean.getData().getImage())) {
                                GlideUtils.getInstance().glideLoad(MinGanDuBaoGaoActivity.this, resultBean.getData().getImage(), iv_report_picture);
                            } else {
                                ToastUtil.showLong("报告数据生成中，建议稍后查看！");
                            }
                        }

                        mLocalLoadingDialog.dismiss();
                    }
                });
    }

    private void initDatas() {
        // The list screen builds this JSON with GsonTools.createGsonString and passes it under
        // "minganitem".
        minganItemJson = getIntent().getStringExtra("minganitem");
        minGanItemBean = GsonTools.changeGsonToBean(minganItemJson, MinGanItemSpBean.class);
        // Null values become empty strings, so getTextColor always gets text. An empty cell
        // matches no letter and stays black without being counted.
        tv_ra.setText(minGanItemBean.getaRight() != null ? minGanItemBean.getaRight() : "");
        tv_rb.setText(minGanItemBean.getbRight() != null ? minGanItemBean.getbRight() : "");
        tv_rc.setText(minGanItemBean.getcRight() != null ? minGanItemBean.getcRight() : "");
        tv_rd.setText(minGanItemBean.getdRight() != null ? minGanItemBean.getdRight() : "");
        tv_re.setText(minGanItemBean.geteRight() != null ? minGanItemBean.geteRight() : "");
        tv_la.setText(minGanItemBean.getaLeft() != null ? minGanItemBean.getaLeft() : "");
        tv_lb.setText(minGanItemBean.getbLeft() != null ? minGanItemBean.getbLeft() : "");
        tv_lc.setText(minGanItemBean.getcLeft() != null ? minGanItemBean.getcLeft() : "");
        tv_ld.setText(minGanItemBean.getdLeft() != null ? minGanItemBean.getdLeft() : "");
        tv_le.setText(minGanItemBean.geteLeft() != null ? minGanItemBean.geteLeft() : "");
        // Coloring must follow all the setText calls because getTextColor reads back the displayed
        // text. Each red result also increments redColorCount, which the branches below test.
        tv_ra.setTextColor(getTextColor(tv_ra.getText().toString()));
        tv_rb.setTextColor(getTextColor(tv_rb.getText().toString()));
        tv_rc.setTextColor(getTextColor(tv_rc.getText().toString()));
        tv_rd.setTextColor(getTextColor(tv_rd.getText().toString()));
        tv_re.setTextColor(getTextColor(tv_re.getText().toString()));
        tv_la.setTextColor(getTextColor(tv_la.getText().toString()));
        tv_lb.setTextColor(getTextColor(tv_lb.getText().toString()));
        tv_lc.setTextColor(getTextColor(tv_lc.getText().toString()));
        tv_ld.setTextColor(getTextColor(tv_ld.getText().toString()));
        tv_le.setTextColor(getTextColor(tv_le.getText().toString()));
        // Only one of the four branches runs: for 0, 1, 2, or more than 2 red cells. A transparent
        // highlight plus LinkMovementMethod let the ClickableSpans from getSpanStr take touches
        // without a colored press flash.
        if (redColorCount == 0) {
            tv_result.setHighlightColor(Color.TRANSPARENT);
            tv_result.setMovementMethod(LinkMovementMethod.getInstance());
            tv_result.setText(getSpanStr(getResources().getString(R.string.mingandu_result0), "暂未发现", "白内障风险"));
        }
        if (redColorCount == 1) {
            tv_result.setHighlightColor(Color.TRANSPARENT);
            tv_result.setMovementMethod(LinkMovementMethod.getInstance());
            // With one red cell the text begins with the fixed prefix, so "1项" is found at index
            // 8. It is highlighted together with the risk phrase from the string resource.
            tv_result.setText(getSpanStr("根据检查结果，有" + redColorCount + "项" +
                    getResources().getString(R.string.mingandu_result1), redColorCount + "项", "可能存在白内障隐患"));
        }
        if (redColorCount == 2) {
            tv_result.setHighlightColor(Color.TRANSPARENT);
            tv_result.setMovementMethod(LinkMovementMethod.getInstance());
            tv_result.setText(getSpanStr("根据检查结果，有" + redColorCount + "项" +
                    getResources().getString(R.string.mingandu_result2), redColorCount + "项", "可能存在白内障隐患"));
        }
        if (redColorCount > 2) {
            tv_result.setHighlightColor(Color.TRANSPARENT);
            tv_result.setMovementMethod(LinkMovementMethod.getInstance());
            tv_result.setText(getSpanStr("根据检查结果，有" + redColorCount + "项" +
                    getResources().getString(R.string.mingandu_result3), redColorCount + "项", "极大可能存在白内障风险"));
        }
    }

    /**
     * Highlights the first occurrence of stkey and of ednkey with the main color, bold style and
     * an underline-free clickable span. Both keys must occur in str to give a valid span start.
     * Example: for "根据检查结果，有2项..." with stkey "2项", start is 8 and the styled range is 8 to 10.
     */
    private SpannableString getSpanStr(String str, String stkey, String ednkey) {
        int start = str.indexOf(stkey);
        int end = str.indexOf(ednkey);
        SpannableString sb = new SpannableString(str);
        ForegroundColorSpan spanST = new ForegroundColorSpan(getResources().getColor(R.color.main_color));
        ForegroundColorSpan spanED = new ForegroundColorSpan(getResources().getColor(R.color.main_color));
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the end of a key grows the span, but
        // text inserted at its start does not.
        sb.setSpan(spanST, start, start + stkey.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        sb.setSpan(spanED, end, end + ednkey.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        StyleSpan spanBoldST = new StyleSpan(Typeface.BOLD);//**设置文字样式，加粗
        StyleSpan spanBoldED = new StyleSpan(Typeface.BOLD);

        sb.setSpan(spanBoldST, start, start + stkey.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        sb.setSpan(spanBoldED, end, end + ednkey.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The click handlers are empty. The spans let LinkMovementMethod treat the keys as links,
        // and updateDrawState drops the underline so they read as emphasized text.
        ClickableSpan clickableSpanST = new ClickableSpan() {// **设置点击事件
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);//** 去除超链接的下划线
            }
        };
        ClickableSpan clickableSpanED = new ClickableSpan() {// **设置点击事件
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);//** 去除超链接的下划线
            }
        };
        sb.setSpan(clickableSpanST, start, start + stkey.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        sb.setSpan(clickableSpanED, end, end + ednkey.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return sb;
    }

    /**
     * Grades one cell such as "A7". The first letter found, checked in order A to E, is stripped,
     * and the rest must parse as an integer. A, B and C are black at 6–9, D at 4–9 and E at 2–9.
     * Any other number is red and increments redColorCount. Example: "D3" gives 3, misses 4–9,
     * returns red and the count goes from 0 to 1. Text with no letter, including an empty cell, is
     * black and not counted.
     */
    private int getTextColor(String s) {
        if (s.contains("A")) {
            switch (Integer.valueOf(s.replace("A", ""))) {
                case 6:
                case 7:
                case 8:
                case 9:
                    return getResources().getColor(R.color.black);
                default:
                    redColorCount++;
                    return getResources().getColor(R.color.red);
            }
        }
        if (s.contains("B")) {
            switch (Integer.valueOf(s.replace("B", ""))) {
                case 6:
                case 7:
                case 8:
                case 9:
                    return getResources().getColor(R.color.black);
                default:
                    redColorCount++;
                    return getResources().getColor(R.color.red);
            }
        }
        if (s.contains("C")) {
            switch (Integer.valueOf(s.replace("C", ""))) {
                case 6:
                case 7:
                case 8:
                case 9:
                    return getResources().getColor(R.color.black);
                default:
                    redColorCount++;
                    return getResources().getColor(R.color.red);
            }
        }
        if (s.contains("D")) {
            switch (Integer.valueOf(s.replace("D", ""))) {
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    return getResources().getColor(R.color.black);
                default:
                    redColorCount++;
                    return getResources().getColor(R.color.red);
            }
        }
        if (s.contains("E")) {
            switch (Integer.valueOf(s.replace("E", ""))) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    return getResources().getColor(R.color.black);
                default:
                    redColorCount++;
                    return getResources().getColor(R.color.red);
            }
        }
        return getResources().getColor(R.color.black);
    }

    private void initViews() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("对比敏感度测试结果报告");
        iv_report_picture = findViewById(R.id.iv_report_picture);
        iv_about_bg = findViewById(R.id.iv_about_bg);
        iv_about_avatar = findViewById(R.id.iv_about_avatar);
        // The background comes from urlBg and the avatar from a bundled mipmap; both go through
        // the rounded-corner loader.
        GlideUtils.getInstance().glideLoadRoundCorner(this, urlBg, iv_about_bg);
        GlideUtils.getInstance().glideLoadRoundCorner(this, R.mipmap.mingandu_about_head, iv_about_avatar);
        tv_ra = findViewById(R.id.tv_ra);
        tv_rb = findViewById(R.id.tv_rb);
        tv_rc = findViewById(R.id.tv_rc);
        tv_rd = findViewById(R.id.tv_rd);
        tv_re = findViewById(R.id.tv_re);
        tv_la = findViewById(R.id.tv_la);
        tv_lb = findViewById(R.id.tv_lb);
        tv_lc = findViewById(R.id.tv_lc);
        tv_ld = findViewById(R.id.tv_ld);
        tv_le = findViewById(R.id.tv_le);
        tv_result = findViewById(R.id.tv_result);
        tv_more_about = findViewById(R.id.tv_more_about);
        tv_more_about.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_more_about:
                // Opens the in-app web page shell with a fixed service URL passed as the "url"
                // extra.
                Intent intent = new Intent(this, WebPageShell.class);
                intent.putExtra("url", "https://m.sightcare.example/mall/h5/service/category?sight=1&id=100001");
                startActivity(intent);
                break;
        }
    }
}
