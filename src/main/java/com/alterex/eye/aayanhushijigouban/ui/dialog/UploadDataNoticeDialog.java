/*
 * Shows a notice dialog listing the data items about to be uploaded, built from values read
 * through SPUtil, with two buttons whose labels and callbacks the caller supplies. Callers set
 * labels and listeners, then show the dialog. The first show runs onCreate, which styles the
 * window, inflates the layout, binds the views, fills the texts and wires the clicks, in that
 * order. Labels are copied into the views only once, in initData, so they must be set before the
 * first show. The listeners are read on each click, so they can be swapped at any time.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;

public class UploadDataNoticeDialog extends Dialog {

    /**
     * 几种文字控制
     */
    private TextView titleTV;

    /**
     * Button labels held until initData copies them into the views; while null, the layout's own
     * button text stays.
     */
    private String yesStr;
    private String noStr;
    private String titleStr;
    private String messageStr;

    /**
     * 左右两个监听事件
     */
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;
    private TextView yes, no;

    /**
     * thanDialog goes straight to Dialog(Context, int) as the theme resource id.
     */
    public UploadDataNoticeDialog(Context context, int thanDialog) {
        super(context, thanDialog);
    }

    /**
     * 设置左右文字及监听
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        // A null label leaves any earlier label in place instead of clearing it, so passing null
        // only changes the listener.
        if (str != null)
            yesStr = str;
        // The listener, unlike the label, is replaced even when null, which turns the button click
        // into a no-op.
        this.yesOnclickListener = onYesOnclickListener;
    }

    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null)
            noStr = str;
        this.noOnclickListener = onNoOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, hence the version check; the flag is
        // written into the window attributes before setAttributes is called below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明状态栏
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        }
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // HIDE_NAVIGATION hides the navigation bar, and IMMERSIVE keeps it hidden while the user
        // interacts until they swipe in from the edge; IMMERSIVE has no effect without
        // HIDE_NAVIGATION.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(params);

        // The layout must be set before initView, because findViewById searches only the inflated
        // content; in the other order yes, no and titleTV would be null.
        setContentView(R.layout.layout_upload_data_notice);

        //按空白处可以取消
        setCanceledOnTouchOutside(true);
        //初始化界面控件
        initView();
        //初始化界面控件的显示数据
        initData();
        //初始化界面控件的事件
        initEvent();
    }

    /**
     * The ids must exist in layout_upload_data_notice, or the later setText and setOnClickListener
     * calls throw a NullPointerException.
     */
    private void initView() {
        yes = findViewById(R.id.dialog_btn);
        no = findViewById(R.id.dialog_post);
        titleTV = findViewById(R.id.eye_title);
    }

    /**
     * Builds the text of item names from stored values, choosing the set of keys by the last plan
     * type, then shows it in the title and applies any button labels.
     */
    private void initData() {
        String toastString = "";
        // Plan type "2" selects the boolean keys below; any other value, including the empty
        // default when nothing is stored, falls to the string-flag branch.
        String PlanType = SPUtil.getString("LASTPLANTYPE", "");
        if ("2".equals(PlanType)) {
            if (SPUtil.getBoolean("SG",false)){
                // Only this first name has no leading space, so each later name is joined with
                // one; if SG is false the text starts with a space, e.g. only GL and TZ true gives
                // " 骨龄 体重".
                toastString += "身高";
            }
            if (SPUtil.getBoolean("GL",false)){
                toastString += " 骨龄";
            }
            if (SPUtil.getBoolean("TZ",false)){
                toastString += " 体重";
            }
            if (SPUtil.getBoolean("YAOWEI",false)){
                toastString += " 腰围";
            }
            if (SPUtil.getBoolean("TUNWEI",false)){
                toastString += " 臀围";
            }
            if (SPUtil.getBoolean("XIONGWEI",false)){
                toastString += " 胸围";
            }
            if (SPUtil.getBoolean("JBS",false)){
                toastString += " 既往病史";
            }
            if (SPUtil.getBoolean("QTBS",false)){
                toastString += " 其他病史";
            }
            if (SPUtil.getBoolean("CJ",false)){
                toastString += " 残疾";
            }
            if (SPUtil.getBoolean("XIN",false)){
                toastString += " 心";
            }
            if (SPUtil.getBoolean("FEI",false)){
                toastString += " 肺";
            }
            if (SPUtil.getBoolean("GAN",false)){
                toastString += " 肝";
            }
            if (SPUtil.getBoolean("PI",false)){
                toastString += " 脾";
            }
            if (SPUtil.getBoolean("XY",false)){
                toastString += " 血压";
            }
            if (SPUtil.getBoolean("FHL",false)){
                toastString += " 肺活量";
            }
            if (SPUtil.getBoolean("MB",false)){
                toastString += " 脉搏";
            }
            if (SPUtil.getBoolean("XDT",false)){
                toastString += " 心电图";
            }
            if (SPUtil.getBoolean("XLCOUNT",false)){
                toastString += " 心率";
            }
            if (SPUtil.getBoolean("XZZY",false)){
                toastString += " 心脏杂音";
            }
            if (SPUtil.getBoolean("XLCHOOSE",false)){
                toastString += " 心律";
            }
            if (SPUtil.getBoolean("FBLY",false)){
                toastString += " 肺部罗音";
            }
            if (SPUtil.getBoolean("JQBSZZ",false)){
                toastString += " 近期不适症状";
            }
            if (SPUtil.getBoolean("QTNKJL",false)){
                toastString += " 其他内科记录";
            }
            if (SPUtil.getBoolean("XBXXJC",false)){
                toastString += " 胸部X线检查";
            }
            if (SPUtil.getBoolean("TB",false)){
                toastString += " 头部";
            }
            if (SPUtil.getBoolean("JB",false)){
                toastString += " 颈部";
            }
            if (SPUtil.getBoolean("XB",false)){
                toastString += " 胸部";
            }
            if (SPUtil.getBoolean("FUBU",false)){
                toastString += " 腹部";
            }
            if (SPUtil.getBoolean("ZUBU",false)){
                toastString += " 足部";
            }
            if (SPUtil.getBoolean("JZ",false)){
                toastString += " 脊柱";
            }
            if (SPUtil.getBoolean("SZ",false)){
                toastString += " 四肢";
            }
            if (SPUtil.getBoolean("PF",false)){
                toastString += " 皮肤";
            }
            if (SPUtil.getBoolean("LB",false)){
                toastString += " 淋巴结";
            }
            if (SPUtil.getBoolean("QTWKJL",false)){
                toastString += " 其他外科记录";
            }
            if (SPUtil.getBoolean("WSZQM",false)){
                toastString += " 外生殖器(男性)";
            }
            if (SPUtil.getBoolean("WSZQ",false)){
                toastString += " 外生殖器(女性)";
            }
            if (SPUtil.getBoolean("TL",false)){
                toastString += " 听力";
            }
            if (SPUtil.getBoolean("EB",false)){
                toastString += " 外耳道与鼓膜";
            }
            if (SPUtil.getBoolean("BB",false)){
                toastString += " 外鼻";
            }
            if (SPUtil.getBoolean("XJ",false)){
                toastString += " 嗅觉";
            }
            if (SPUtil.getBoolean("HB",false)){
                toastString += " 喉部";
            }
            if (SPUtil.getBoolean("BTT",false)){
                toastString += " 扁桃体";
            }
            if (SPUtil.getBoolean("YWG",false)){
                toastString += " 眼外观";
            }
            if (SPUtil.getBoolean("SL",false)){
                toastString += " 远视力";
            }
            if (SPUtil.getBoolean("JZSL",false)){
                toastString += " 矫正视力";
            }
            if (SPUtil.getBoolean("JMSXJDS",false)){
                toastString += " 角膜塑形镜度数";
            }
            if (SPUtil.getBoolean("QG",false)){
                toastString += " 屈光";
            }
            if (SPUtil.getBoolean("YANWEI",false)){
                toastString += " 眼位";
            }
            if (SPUtil.getBoolean("SJ",false)){
                toastString += " 色觉";
            }
            if (SPUtil.getBoolean("JM",false)){
                toastString += " 结膜";
            }
            if (SPUtil.getBoolean("JIAOMO",false)){
                toastString += " 角膜";
            }
            if (SPUtil.getBoolean("JT",false)){
                toastString += " 晶体";
            }
            if (SPUtil.getBoolean("TK",false)){
                toastString += " 瞳孔";
            }
            if (SPUtil.getBoolean("YQYD",false)){
                toastString += " 眼球运动";
            }
            if (SPUtil.getBoolean("YCSJXW",false)){
                toastString += " 异常视觉行为";
            }
            if (SPUtil.getBoolean("LCYX",false)){
                toastString += " 临床印象";
            }
            if (SPUtil.getBoolean("JMQLBJ",false)){
                toastString += " 角膜曲率半径";
            }
            if (SPUtil.getBoolean("YZCD",false)){
                toastString += " 眼轴长度";
            }
            if (SPUtil.getBoolean("QC",false)){
                toastString += " 牙齿";
            }
            if (SPUtil.getBoolean("YZ",false)){
                toastString += " 牙周";
            }
            if (SPUtil.getBoolean("CL",false)){
                toastString += " 齿列";
            }
            if (SPUtil.getBoolean("QTKQKJL",false)){
                toastString += " 其他口腔科记录";
            }
            if (SPUtil.getBoolean("XCG",false)){
                toastString += " 血常规";
            }
            if (SPUtil.getBoolean("XHDB",false)){
                toastString += " 血红蛋白";
            }
            if (SPUtil.getBoolean("NCG",false)){
                toastString += " 尿常规";
            }
            if (SPUtil.getBoolean("DHS",false)){
                toastString += " 胆红素";
            }
            if (SPUtil.getBoolean("HCL",false)){
                toastString += " 蛔虫卵";
            }
            if (SPUtil.getBoolean("FBHBBC",false)){
                toastString += " 腹部黑白B超";
            }
            if (SPUtil.getBoolean("BAS",false)){
                toastString += " 丙氨酸氨基转移酶";
            }
            if (SPUtil.getBoolean("BJ",false)){
                toastString += " 便检";
            }
            if (SPUtil.getBoolean("PPDSY",false)){
                toastString += " 结核分枝杆菌感染检测(PPD试验)";
            }
            if (SPUtil.getBoolean("QTHY",false)){
                toastString += " 其他化验";
            }
        } else {
            // In this branch each item is a string flag that counts only when it equals "1"; a
            // missing key reads as "0" and is skipped.
            String schoolIsScreenShili = SPUtil.getString("SCREEN_SHILI", "0");
            String schoolIsScreenQuguang = SPUtil.getString("SCREEN_QUGUANG", "0");
            String schoolIsScreenQuGuangSph = SPUtil.getString("SCREEN_QUGUANG_STH", "0");
            String schoolIsScreenShengao = SPUtil.getString("SCREEN_SHENGAO", "0");
            String schoolIsScreenWaist = SPUtil.getString("SCREEN_WAIST", "0");
            String schoolIsScreenTizhong = SPUtil.getString("SCREEN_TIZHONG", "0");
            String schoolIsScreenJizhuwanqu = SPUtil.getString("SCREEN_JIZHUWANQU", "0");
            String schoolIsScreenXueya = SPUtil.getString("SCREEN_XUEYA", "0");
            String schoolIsScreenQuchi = SPUtil.getString("SCREEN_QUCHI", "0");
            String schoolIsScreenJibingshi = SPUtil.getString("SCREEN_JIBINGSHI", "0");
            String schoolIsScreenXingzheng = SPUtil.getString("SCREEN_XINGZHENG", "0");
            String schoolIsScreenYanwei = SPUtil.getString("SCREEN_YANWEI", "0");
            String schoolIsScreenYanqiuyundong = SPUtil.getString("SCREEN_YANQIUYUNDONG", "0");
            String schoolIsScreenLitishijue = SPUtil.getString("SCREEN_LITISHIJUE", "0");
            String schoolIsScreenSeruosemang = SPUtil.getString("SCREEN_SERUOSEMANG", "0");
            // Here too only the first name lacks a leading space, so with 视力 off the text starts
            // with a space.
            if ("1".equals(schoolIsScreenShili)) {
                toastString += "视力";
            }
            // If either of the two refraction keys is "1", 屈光 is added, and only once, even when
            // both are set.
            if ("1".equals(schoolIsScreenQuguang) || "1".equals(schoolIsScreenQuGuangSph)) {
                toastString += " 屈光";
            }
            if ("1".equals(schoolIsScreenShengao)) {
                toastString += " 身高";
            }
            if ("1".equals(schoolIsScreenWaist)) {
                toastString += " 腰围";
            }
            if ("1".equals(schoolIsScreenTizhong)) {
                toastString += " 体重";
            }
            if ("1".equals(schoolIsScreenJizhuwanqu)) {
                toastString += " 脊柱弯曲";
            }
            if ("1".equals(schoolIsScreenXueya)) {
                toastString += " 血压";
            }
            if ("1".equals(schoolIsScreenQuchi)) {
                toastString += " 龋齿";
            }
            if ("1".equals(schoolIsScreenJibingshi)) {
                toastString += " 疾病史";
            }
            if ("1".equals(schoolIsScreenXingzheng)) {
                toastString += " 性征";
            }
            if ("1".equals(schoolIsScreenYanwei)) {
                toastString += " 眼位";
            }
            if ("1".equals(schoolIsScreenYanqiuyundong)) {
                toastString += " 眼球运动";
            }
            if ("1".equals(schoolIsScreenLitishijue)) {
                toastString += " 立体视觉";
            }
            if ("1".equals(schoolIsScreenSeruosemang)) {
                toastString += " 色弱/色盲";
            }
        }

        // With no flag set, the title ends right after the colon and lists no items.
        titleTV.setText("当前上传数据为：" + toastString);
        // Labels are applied only here, during onCreate, so a setter called after the first show
        // changes the listener but not the visible text.
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
    }

    private void initEvent() {
        // The listener field is read at click time, so a listener set after show still takes
        // effect. The dialog is not dismissed here; the listener must call dismiss if it should
        // close.
        yes.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
        no.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * Callback for the dialog_btn view; it gets no arguments, so the implementer must keep its own
     * reference to the dialog.
     */
    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    /**
     * Callback for the dialog_post view, run from the click handler set in initEvent.
     */
    public interface onNoOnclickListener {
        void onNoClick();
    }

    public void setTitle(String title) {
        this.titleStr = title;
    }

    public void setMessage(String message) {
        this.messageStr = message;
    }


}
