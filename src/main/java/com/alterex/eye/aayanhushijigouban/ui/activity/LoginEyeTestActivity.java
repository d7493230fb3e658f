/*
 * Activity whose onCreate only calls the superclass; it sets no layout, so it shows an empty
 * window.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class LoginEyeTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
