/*
 * Displays the activity_new_xianxia layout on a plain AppCompatActivity instead of the
 * BaseActivity the other screens extend. Only the back icon is wired, and its click finishes the
 * activity.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alterex.eye.aayanhushijigouban.R;

import java.util.ArrayList;

public class XianxiaActivity extends AppCompatActivity {
    private ImageView iv_back;//返回按钮
    private String [] titles = {"发现","线下体验店"};
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_xianxia);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView() {
    }
}
