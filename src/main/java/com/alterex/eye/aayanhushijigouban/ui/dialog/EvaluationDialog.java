/*
 * The content view is set in the constructor, so the submit handler can capture the rating bar and
 * the text field directly. setSaveCallBack can be called at any time before submit.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

/**
 * 问诊结束后的星级评价框。提交时把星数和评价内容交给 SavaStars（由页面上传），然后关闭；
 * 没有选星时提示并保持打开。
 */
public class EvaluationDialog extends Dialog {

    private SavaStars saveCallBack;

    /**
     * @param orderId 评价的订单号，由回调方自己保存，这里不使用
     */
    public EvaluationDialog(Context context, String orderId) {
        super(context, R.style.radius_dialog);
        setContentView(R.layout.dialog_evaluation);
        final RatingBar rb_evaluation = (RatingBar) findViewById(R.id.rb_evaluation);
        final EditText et_evaluation = (EditText) findViewById(R.id.et_evaluation);
        findViewById(R.id.tv_evaluation_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero rating shows the prompt string and keeps the dialog open.
                if (rb_evaluation.getRating() <= 0) {
                    ToastUtil.show(getContext().getString(R.string.dialog_evaluation_title));
                    return;
                }
                if (saveCallBack != null) {
                    // The comment is trimmed, so input made only of spaces arrives as an empty
                    // string; the rating is boxed to Float.
                    saveCallBack.saveStar(rb_evaluation.getRating(), et_evaluation.getText().toString().trim());
                }
                // Dismisses even when no callback is set, in which case the rating is dropped.
                dismiss();
            }
        });
    }

    public void setSaveCallBack(SavaStars saveCallBack) {
        this.saveCallBack = saveCallBack;
    }

    public interface SavaStars {
        void saveStar(Float stars, String eval);
    }
}
