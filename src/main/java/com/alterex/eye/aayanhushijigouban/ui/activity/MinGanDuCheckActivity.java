/*
 * Lists locally saved person records and routes each one to a test screen. Records are stored in
 * SharedPreferences under consecutive keys "minganitem0", "minganitem1" and so on, and every
 * reader stops at the first empty key. screenItem picks the title and which activity a tap opens.
 * A long press deletes a record and rewrites the stored keys. The list reloads on restart, so
 * records added on the add-person screen appear.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.MinGanDuCheckListAdapter;
import com.alterex.eye.aayanhushijigouban.model.MinGanItemSpBean;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;

import java.util.ArrayList;

public class MinGanDuCheckActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout fl_add;
    private RecyclerView rv_mingandulist;
    private MinGanDuCheckListAdapter mAdapter;
    /**
     * Test type from the intent, 1 to 5, defaulting to 2. It sets the title, the adapter mode and
     * where a tap goes.
     */
    private int screenItem;
    private ImageView rl_back;
    /**
     * Next key index to read. getLocalSpDatas advances it, and initDatas resets it so each reload
     * starts at key 0.
     */
    private long countNo = 0;
    /**
     * Stored records in key order, so list position i matches key "minganitem" + i.
     */
    private ArrayList<MinGanItemSpBean> dangAnList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_min_gan_du_check);
        this.screenItem = getIntent().getIntExtra("screenItem", 2);
        initViews();
        initDatas();
        // mAdapter is created in initViews, so the listeners can only be attached after that call.
        mAdapter.setOnItemClickListener(new MinGanDuCheckListAdapter.OnRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each branch passes the tapped record as JSON under "minganitem". A screenItem
                // outside 1 to 5 does nothing.
                switch (screenItem) {
                    case 1:
                        //视力筛查
                        Intent intent1 = new Intent(MinGanDuCheckActivity.this, LuoEysActivityBD.class);
                        intent1.putExtra("minganitem", GsonTools.createGsonString(dangAnList.get(position)));
                        startActivity(intent1);
                        break;
                    case 2:
                        //对比敏感度 测试
                        Intent intent2 = new Intent(MinGanDuCheckActivity.this, MinGanDuScreenActivity.class);
                        intent2.putExtra("minganitem", GsonTools.createGsonString(dangAnList.get(position)));
                        startActivity(intent2);
                        break;
                    case 3:
                        //色觉检测
                        Intent intent3 = new Intent(MinGanDuCheckActivity.this, ScreenSeJueActivity.class);
                        intent3.putExtra("minganitem", GsonTools.createGsonString(dangAnList.get(position)));
                        startActivity(intent3);
                        break;
                    case 4:
                        //阿姆斯勒表检查
                        Intent intent4 = new Intent(MinGanDuCheckActivity.this, ScreenAMuSiLeActivity.class);
                        intent4.putExtra("minganitem", GsonTools.createGsonString(dangAnList.get(position)));
                        startActivity(intent4);
                        break;
                    case 5:
                        //主导眼检查
                        Intent intent5 = new Intent(MinGanDuCheckActivity.this, ScreenZhuDaoYanActivity.class);
                        intent5.putExtra("minganitem", GsonTools.createGsonString(dangAnList.get(position)));
                        startActivity(intent5);
                        break;

                }

            }
        });
        mAdapter.setOnItemLongClickListener(new MinGanDuCheckListAdapter.OnRecycleViewLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // 删除档案并重写本地存储
                dangAnList.remove(position);
                mAdapter.notifyDataSetChanged();
                ToastUtil.show("已删除本地当前档案");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with three records and index 1 removed, keys 0 to 2 are blanked
                        // and keys 0 and 1 rewritten. Key 2 stays empty, so readers stop there.
                        deleteAllLocalSp(0);
                        addAllDangAnList(dangAnList);
                    }
                }).start();
            }
        });
    }

    private void addAllDangAnList(ArrayList<MinGanItemSpBean> dangAnList) {
        for (int i = 0; i < dangAnList.size(); i++) {
            MinGanItemSpBean itemBean = dangAnList.get(i);
            SharedPreferenceUtil.putString(MinGanDuCheckActivity.this, "minganitem" + i, GsonTools.createGsonString(itemBean));
        }
    }

    private void initDatas() {
        countNo = 0;
        dangAnList.clear();
        mAdapter.notifyDataSetChanged();
        getLocalSpDatas();
    }


    /**
     * Blanks keys from index i upward, one recursive call per key, and stops at the first key
     * already empty.
     */
    private void deleteAllLocalSp(long i) {
        String bean = SharedPreferenceUtil.getString(MinGanDuCheckActivity.this, "minganitem" + i, "");
        if (bean == null || "".equals(bean)) {
            return;
        } else {
            SharedPreferenceUtil.putString(MinGanDuCheckActivity.this, "minganitem" + i, "");
            deleteAllLocalSp(i + 1);
        }
    }

    /**
     * Reads keys from countNo upward, one per recursive call, and hands the list to the adapter at
     * the first empty key. With keys 0 and 1 filled, countNo ends at 2 with two records.
     */
    private void getLocalSpDatas() {
        String bean = SharedPreferenceUtil.getString(MinGanDuCheckActivity.this, "minganitem" + countNo, "");
        if (bean == null || "".equals(bean)) {
            mAdapter.setList(dangAnList);
            return;
        } else {
            MinGanItemSpBean itemBean = GsonTools.changeGsonToBean(bean, MinGanItemSpBean.class);
            dangAnList.add(itemBean);
            countNo++;
            getLocalSpDatas();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads so records added on other screens show when the user returns.
        initDatas();
    }

    private void initViews() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // Values outside 1 to 5 leave the title as the layout sets it.
        switch (screenItem) {
            case 1:
                tv_title.setText("视力筛查");
                break;
            case 2:
                tv_title.setText("对比敏感度测试");
                break;
            case 3:
                tv_title.setText("色觉检查");
                break;
            case 4:
                tv_title.setText("阿姆斯勒表检查");
                break;
            case 5:
                tv_title.setText("主导眼检查");
                break;
        }
        fl_add = (FrameLayout) findViewById(R.id.fl_add);
        fl_add.setOnClickListener(this);
        rv_mingandulist = (RecyclerView) findViewById(R.id.rv_mingandulist);
        mAdapter = new MinGanDuCheckListAdapter(this, screenItem);
        rv_mingandulist.setLayoutManager(new LinearLayoutManager(this));
        rv_mingandulist.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.fl_add:
                // 添加人员
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                Intent intent = new Intent(this, MinGanDuCheckAddPersonActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_search_mgd_items:
                // 筛查清单
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                Intent intent1 = new Intent(this, MinGanDuSerchActivity.class);
                startActivity(intent1);
                break;
        }
    }
}
