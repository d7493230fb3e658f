/*
 * Shows a fixed dialog layout in which the user picks one of two options in each of three row
 * pairs, types a text value and taps post_message to save. Title and button texts are stored by
 * setters and only copied into the views during onCreate, so they must be set before the first
 * show. Tapping a row calls its registered callback with an empty string and marks that row's
 * check box while clearing its partner's. The save tap reads the lin_qi/lin_buqi check state and
 * the trimmed text and passes them to OnSaveListner, asking for text first when img_qi is checked.
 * onCreate also makes the window translucent, transparent-backed and hides the navigation bar.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

public class CommonPeriodDialog extends Dialog {

    /**
     * Read only by initData, which runs once during onCreate; later changes do not reach the title
     * view.
     */
    private String titleStr;
    private String messageStr;
    private OnSaveListner mOnSaveListner;
    private TextView post_message;
    private EditText et_first_blood;
    private TextView title_xinlv;
    private TextView tv_yes;
    private TextView tv_no;
    private CheckBox img_qi;
    private CheckBox img_buqi;
    private CheckBox img_you;
    private CheckBox img_meiyou;
    private CheckBox img_ganluoyin;
    private CheckBox img_shiluoyin;
    private LinearLayout lin_qi;
    private LinearLayout lin_buqi;
    private LinearLayout lin_zayin;
    private LinearLayout lin_meiyou;
    private LinearLayout lin_ganluoyin;
    private LinearLayout lin_shiluoyin;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;
    private onZaYinOnclickListener onZaYinOnclickListener;
    private onMeiYouOnclickListener onMeiYouOnclickListener;
    private onGanLuoYinOnclickListener onGanLuoYinOnclickListener;
    private onShiLuoYinOnclickListener onShiLuoYinOnclickListener;

    private String yesString;


    private String noString;

    /**
     * Takes effect only if called before the first show; initData falls back to placeholder text
     * when it is null or empty.
     */
    public void setYesString(String yesString) {
        this.yesString = yesString;
    }

    public void setNoString(String noString) {
        this.noString = noString;
    }


    public CommonPeriodDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The callback runs when lin_qi is tapped and always receives an empty string.
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {

        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * Without this listener, tapping post_message does nothing at all, not even dismiss.
     */
    public void setOnSaveListner(String str, OnSaveListner mOnSaveListner) {

        this.mOnSaveListner = mOnSaveListner;
    }

    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setOnGanLuoYinOnclickListener(String str, onGanLuoYinOnclickListener onGanLuoYinOnclickListener) {
        this.onGanLuoYinOnclickListener = onGanLuoYinOnclickListener;
    }

    public void setOnShiLuoYinOnclickListener(String str, onShiLuoYinOnclickListener onShiLuoYinOnclickListener) {
        this.onShiLuoYinOnclickListener = onShiLuoYinOnclickListener;
    }

    /**
     * Without this listener, tapping lin_zayin neither calls back nor changes img_you or
     * img_meiyou; the same holds for the other three row setters below.
     */
    public void setOnZaYinOnclickListener(String str, onZaYinOnclickListener onZaYinOnclickListener) {
        this.onZaYinOnclickListener = onZaYinOnclickListener;
    }

    public void setOnMeiYouOnclickListener(String str, onMeiYouOnclickListener onMeiYouOnclickListener) {
        this.onMeiYouOnclickListener = onMeiYouOnclickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag is only added on KitKat and later, where it is defined.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Replaces any existing systemUiVisibility with these two flags, so the navigation bar is
        // hidden for this window in immersive mode.
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;

        window.setAttributes(layoutParams);

        // Clears the window background so only what the layout itself draws is visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.layout_common_period_dialog);

        //返回 true 或 false 表示是否允许在dialog以外的地方点击取消dialog
        setCanceledOnTouchOutside(true);

        // initView must come first because initData and initEvent use the views it finds; all
        // three run only on the first show.
        initView();
        initData();
        initEvent();

    }

    private void initView() {
        post_message = (TextView) findViewById(R.id.post_message);
        et_first_blood = (EditText) findViewById(R.id.et_first_blood);
        tv_yes = (TextView) findViewById(R.id.tv_yes);
        tv_no = (TextView) findViewById(R.id.tv_no);
        title_xinlv = (TextView) findViewById(R.id.title_xinlv);

        lin_qi = (LinearLayout) findViewById(R.id.lin_qi);
        lin_buqi = (LinearLayout) findViewById(R.id.lin_buqi);
        lin_zayin = (LinearLayout) findViewById(R.id.lin_zayin);
        lin_meiyou = (LinearLayout) findViewById(R.id.lin_meiyou);
        lin_ganluoyin = (LinearLayout) findViewById(R.id.lin_ganluoyin);
        lin_shiluoyin = (LinearLayout) findViewById(R.id.lin_shiluoyin);

        img_qi = (CheckBox) findViewById(R.id.img_qi);
        img_buqi = (CheckBox) findViewById(R.id.img_buqi);
        img_you = (CheckBox) findViewById(R.id.img_you);
        img_meiyou = (CheckBox) findViewById(R.id.img_meiyou);
        img_ganluoyin = (CheckBox) findViewById(R.id.img_ganluoyin);
        img_shiluoyin = (CheckBox) findViewById(R.id.img_shiluoyin);

    }

    private void initData() {
        // A null or empty value falls back to fixed placeholder text; the same rule applies to the
        // yes and no labels below.
        if (titleStr != null && !titleStr.equals("")) {
            title_xinlv.setText(titleStr);
        } else {
            title_xinlv.setText("未设置标题");
        }

        if (yesString != null && !yesString.equals("")) {
            tv_yes.setText(yesString);
        } else {
            tv_yes.setText("未设置是");
        }

        if (noString != null && !noString.equals("")) {
            tv_no.setText(noString);
        } else {
            tv_no.setText("未设置否");
        }

    }


    private void initEvent() {

        // lin_qi and lin_buqi act as a pair: either tap checks its own box and clears the other,
        // with or without a listener, and any callback runs before the boxes change.
        lin_qi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick("");
                    img_qi.setChecked(true);
                    img_buqi.setChecked(false);
                } else {
                    img_qi.setChecked(true);
                    img_buqi.setChecked(false);
                }
            }
        });

        lin_buqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick("");
                    img_qi.setChecked(false);
                    img_buqi.setChecked(true);
                } else {
                    img_qi.setChecked(false);
                    img_buqi.setChecked(true);
                }
            }
        });
        // lin_zayin and lin_meiyou toggle img_you and img_meiyou as a pair, but only when their
        // listener is set; with none the tap is ignored.
        lin_zayin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onZaYinOnclickListener != null) {
                    onZaYinOnclickListener.onZaYinclick("");
                    img_you.setChecked(true);
                    img_meiyou.setChecked(false);
                }
            }
        });
        lin_meiyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMeiYouOnclickListener != null) {
                    onMeiYouOnclickListener.onMeiYouclick("");
                    img_you.setChecked(false);
                    img_meiyou.setChecked(true);
                }
            }
        });

        // lin_ganluoyin and lin_shiluoyin toggle their two boxes the same way, again only when the
        // matching listener is set.
        lin_ganluoyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGanLuoYinOnclickListener != null) {
                    onGanLuoYinOnclickListener.onGanLuoYin("");
                    img_ganluoyin.setChecked(true);
                    img_shiluoyin.setChecked(false);
                }

            }
        });

        lin_shiluoyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShiLuoYinOnclickListener != null) {
                    onShiLuoYinOnclickListener.onShiluoYin("");
                    img_ganluoyin.setChecked(false);
                    img_shiluoyin.setChecked(true);
                }

            }
        });

        post_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSaveListner != null) {
                    // Only the img_qi/img_buqi pair decides the outcome: qi checked with empty
                    // text shows a toast and stays open; qi checked with text, e.g. "5", calls
                    // onSave(true, false, "5") and dismisses; buqi alone saves whatever text there
                    // is, even empty; neither checked just dismisses.
                    boolean qiChecked = img_qi.isChecked();
                    boolean buqiChecked = img_buqi.isChecked();
                    String ageText = et_first_blood.getText().toString().trim();
                    if (qiChecked) {
                        if (ageText.equals("")) {
                            ToastUtil.show("请输入年龄!");
                        } else {
                            mOnSaveListner.onSave(qiChecked, buqiChecked, ageText);
                             /*点击发布 Dismiss消失*/
                            dismiss();
                        }
                    } else {
                        // Text is not required on this branch, so ageText may be an empty string.
                        if (buqiChecked) {
                            mOnSaveListner.onSave(qiChecked, buqiChecked, ageText);
                             /*点击发布 Dismiss消失*/
                            dismiss();
                        } else {
                            // With neither box checked nothing is saved; the dialog just closes.
                            dismiss();
                        }
                    }

                }

            }
        });
    }

    /**
     * This String overload only stores the value and does not call Dialog's own setTitle, so it
     * must be called before the first show to reach title_xinlv.
     */
    public void setTitle(String title) {
        this.titleStr = title;
    }

    public void setMessage(String message) {
        this.messageStr = message;
    }


    /**
     * Receives the two check states and the trimmed text; it is called only from the post_message
     * tap, just before dismiss.
     */
    public interface OnSaveListner {
        void onSave(boolean qiChecked, boolean buqiChecked, String ageText);
    }

    /**
     * This and the row interfaces below are each called with an empty string, so implementations
     * cannot tell taps apart by the argument.
     */
    public interface onYesOnclickListener {
        void onYesOnclick(String str);
    }

    public interface onNoOnclickListener {
        void onNoClick(String str);
    }

    public interface onZaYinOnclickListener {
        void onZaYinclick(String str);
    }

    public interface onMeiYouOnclickListener {
        void onMeiYouclick(String str);
    }

    public interface onGanLuoYinOnclickListener {
        void onGanLuoYin(String str);
    }

    public interface onShiLuoYinOnclickListener {
        void onShiluoYin(String str);
    }
}
