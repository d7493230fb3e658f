/*
 * Lets the user pick one background image from a list loaded from the server and hands the choice
 * back to the calling screen. initDatas loads the entries into datas. Clicking a row marks it and
 * stores its bg value in cover. The confirm button returns cover in the extra "cover" with result
 * code 102, or shows a toast when nothing has been picked.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CoverListAdapter;
import com.alterex.eye.aayanhushijigouban.model.liveshow.CoversModel;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCUserMgr;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TCHTTPMgr;
import com.socks.library.KLog;

import java.util.ArrayList;

import org.json.JSONObject;

public class LiveShowCoversActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_sure;
    private ListView lv_covers;
    private CoverListAdapter adapter;
    /**
     * The adapter holds this same list, so entries are added to it in place.
     */
    private ArrayList<CoversModel.DataBean.ListBean> datas = new ArrayList<>();
    /**
     * Stays null until a row is clicked, and the confirm handler refuses to return while it is
     * null.
     */
    private String cover=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_show_covers);
        BarTextColorUtils.StatusBarLightMode(this);
        initViews();
        initDatas();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("背景图");

        tv_sure = findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        lv_covers = findViewById(R.id.lv_covers);
        lv_covers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row is reset to "1" before the clicked row is set to "2", so exactly one
                // row holds "2" after any click.
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).setStatus("1");
                }
                datas.get(position).setStatus("2");
                cover=datas.get(position).getBg();
                adapter.notifyDataSetChanged();
            }
        });
        adapter = new CoverListAdapter(LiveShowCoversActivity.this, datas);
        lv_covers.setAdapter(adapter);

    }

    private void initDatas() {

        TCUserMgr.getInstance().coverList("20", "1", new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                KLog.e("test", data.toString());
                final CoversModel coversModel = new Gson().fromJson(data.toString(), CoversModel.class);
                // Only code 200 fills the list. Other codes, and failures, leave it empty.
                if (coversModel.getCode() == 200) {
                    // Adding to datas and notifying the adapter are posted to the UI thread,
                    // because a ListView's adapter data must change on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < coversModel.getData().getList().size(); i++) {
                                datas.add(coversModel.getData().getList().get(i));
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure is only logged, and the list stays empty.
                Log.e("test", "失败" + msg);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_sure:
                if (cover!=null){
                    Intent data=new Intent();
                    data.putExtra("cover", cover);
                    // The extra is read by the caller under the key "cover", together with result
                    // code 102.
                    setResult(102,data);
                    finish();
                }else {
                    ToastUtil.show("请选择一张背景图");
                }
                break;
        }
    }
}
