/*
 * Lists a fixed set of 34 province names in a RecyclerView. Tapping one returns that name to the
 * caller as the "chengshi" extra with result code 2 and closes the screen. The back arrow closes
 * the screen without setting a result. Whenever the screen stops, it records "isFirstTime" as
 * false in shared preferences.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.ProvinceListAdapter;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class ProActivity extends BaseActivity {
    private ImageView imageView;
    private RecyclerView mRView;
    private ProvinceListAdapter mAdapter;
    private List<String> mDataList = new ArrayList<String>();
    /**
     * Order matters: it sets the row order in mDataList, which initData fills.
     */
    private String Proname[] ={"北京","天津","上海","重庆","河北","山东","江苏","浙江","福建","广东","陕西","山西","河南","湖北","湖南","江西","安徽","海南","四川","贵州","云南","吉林","辽宁","黑龙江","甘肃","青海","台湾","内蒙古","新疆","宁夏","广西","西藏","香港","澳门"};

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro);
        BarTextColorUtils.StatusBarLightMode(this);
        mRView=findViewById(R.id.pro_list_recyclerview);
        imageView = findViewById(R.id.iv_back);
        // A freshly inflated view has no adapter, so this branch runs on every create. mAdapter is
        // used without a null check further down.
        if (mRView.getAdapter()==null){
            mAdapter = new ProvinceListAdapter(this);
            mRView.setLayoutManager(new LinearLayoutManager(this));
            mRView.setAdapter(mAdapter);
            mAdapter.setList(mDataList);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initData();



        mAdapter.setOnItemClickListener(new ProvinceListAdapter.OnRecycleViewClickListener(){


            @Override
            public void onItemClick(View view, int positon,String left) {

                Intent intent=new Intent(getApplicationContext(), HomeNewActivity.class);
                intent.putExtra("chengshi",left);
                LogUtil.e("dev","省份页的数据"+left);
                ProActivity.this.setResult(2,intent);
                ProActivity.this.finish();

            }
        });

    }

    private void initData() {
        // Copies the names into mDataList in array order.
        for (int i = 0; i <Proname.length; i++) {
            mDataList.add(Proname[i]);
        }
    }


    protected void onStop() {
        super.onStop();
        // Written on every stop, including when the app is only sent to the background.
        SharedPreferenceUtil.putBoolean(this, "isFirstTime", false);
    }
}
