/*
 * Shows an agreement screen from the activity_vipagreement layout with a light status bar, and
 * closes it when the back image is tapped. No text is set in code here.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;

public class VIPAgreementActivity extends AppCompatActivity {
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipagreement);
        BarTextColorUtils.StatusBarLightMode(this);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        // Tapping back only finishes this activity, with no result set for the screen that opened
        // it.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
