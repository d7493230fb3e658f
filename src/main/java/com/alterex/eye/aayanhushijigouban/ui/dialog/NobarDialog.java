/*
 * Dialog opened with a level number and a matching message, offering to join or create. The
 * constructor inflates the layout and wires the buttons, so the views exist before show(int) fills
 * them. Every button dismisses the dialog; join and create first start XfplActivity with a page
 * extra.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.XfplActivity;

public class NobarDialog extends Dialog implements View.OnClickListener {
    private TextView message;
    private TextView userLevel;

    public NobarDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_no_bar);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.join).setOnClickListener(this);
        findViewById(R.id.create).setOnClickListener(this);
        userLevel = findViewById(R.id.user_level);
        message = findViewById(R.id.message);
    }

    @Override
    public void onClick(View v) {
        // The intent is built on every click but started only for join (page 1) and create (page
        // 0). Close falls through to dismiss.
        Intent intent = new Intent(getContext(), XfplActivity.class);
        switch (v.getId()) {
            case R.id.close:
                break;
            case R.id.join:
                intent.putExtra("page", 1);
                getContext().startActivity(intent);
                break;
            case R.id.create:
                intent.putExtra("page", 0);
                getContext().startActivity(intent);
                break;
        }
        dismiss();
    }

    public void show(int level) {
        userLevel.setText(String.valueOf(level));
        // Only levels 0, 1 and 2 pick a message. Any other level shows its number but leaves the
        // message as it was, e.g. the layout default on the first show.
        switch (level) {
            case 0:
                message.setText(R.string.eye_grade_welfare_1);
                break;
            case 1:
                message.setText(R.string.eye_grade_welfare_2);
                break;
            case 2:
                message.setText(R.string.eye_grade_welfare_3);
                break;
        }
        super.show();
    }
}
