/*
 * Inflates activity_viprights_detail and does nothing else; all content comes from that layout.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alterex.eye.aayanhushijigouban.R;

public class VIPRightsDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viprights_detail);

    }

}
