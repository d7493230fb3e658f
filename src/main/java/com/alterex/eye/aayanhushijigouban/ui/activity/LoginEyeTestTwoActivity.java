/*
 * Activity that only inflates the activity_login_eye_test_two layout in onCreate, attaching no
 * listeners, data or other behaviour to it.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alterex.eye.aayanhushijigouban.R;

public class LoginEyeTestTwoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_eye_test_two);
    }
}
