/*
 * Lets the user pick a lensmeter model and then opens the Bluetooth search page. Tapping a model
 * maps its display name to a type key and stores it in the "data" preferences as both
 * JIAODUJI_TYPE and pcType. The connect button writes pcType again from the saved model before it
 * opens SearchBleActivity, so the search always runs with a lensmeter type. This page then
 * finishes itself.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.RefractormetorJDJAdapter;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtilJDJ;

import java.util.ArrayList;
import java.util.List;

/**
 * 连接焦度计：选择型号（存到 "data" 的 JIAODUJI_TYPE，并作为当前传输设备 pcType，验光页按它解析数据），
 * 然后搜索蓝牙数传模块连接
 */
public class ConnectJiaoDuJiActivity extends MyBaseActivityAppCompat implements View.OnClickListener {

    private RefractormetorJDJAdapter mAdapter;
    private SharedPreferences mPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_jiao_du_ji);
        mPreferences = getSharedPreferences("data", MODE_PRIVATE);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.connect_eye_blue).setOnClickListener(this);

        // These display names are what the adapter shows and what the item click uses to look up
        // the type key, so each must match an entry in RefractometerMapUtilJDJ's map.
        List<String> list = new ArrayList<>();
        list.add("拓普康CL-200");
        list.add("拓普康CL-2500");
        list.add("拓普康CL-2800");
        RecyclerView rc_refractormeter = findViewById(R.id.rc_refractormeter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The models are shown in one horizontal row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_refractormeter.setLayoutManager(layoutManager);
        mAdapter = new RefractormetorJDJAdapter(this, list);
        rc_refractormeter.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RefractormetorJDJAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, String item) {
                // Finds the map key for the tapped display name.
                String type = RefractometerMapUtilJDJ.getKey(RefractometerMapUtilJDJ.getRefractometerMap(), item);
                mPreferences.edit().putString("JIAODUJI_TYPE", type).putString("pcType", type).apply();
                // Every item is redrawn after the choice is saved.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int pos) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.connect_eye_blue:
                // A second tap within 1000 ms is ignored, so the search page is not opened twice.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    return;
                }
                //未选过型号时按列表默认的拓普康CL-200
                String type = mPreferences.getString("JIAODUJI_TYPE", "TOPCON_CL200_TOUCH");
                // pcType is written here too, so it matches JIAODUJI_TYPE even when no model was
                // tapped on this visit.
                mPreferences.edit().putString("pcType", type).apply();
                startActivity(new Intent(this, SearchBleActivity.class).putExtra("title", "连接焦度计"));
                // The picker closes once the search page is opened, so going back from the search
                // page does not return here.
                finish();
                break;
        }
    }
}
