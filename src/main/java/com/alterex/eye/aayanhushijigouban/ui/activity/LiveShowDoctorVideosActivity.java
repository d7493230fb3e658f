/*
 * Lists the user's recorded live videos in a paged ListView, deletes one after a confirm dialog,
 * and starts a live broadcast. initData requests page `index` (50 rows) with the user token from
 * EApplication, stamps each row with the doctor name and title from the intent extras, and appends
 * the rows to `datas` on the UI thread. Reaching the last row when scrolling stops bumps `index`
 * and calls initData again. For deletion, the adapter callback stores `curPos`, the dialog's
 * confirm calls deleteVod, and that row is removed on success. The start button chains
 * checkNotice, findLiveDetail and startPublish.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.DoctorLiveListAdapter;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.liveshow.DocVideosBean;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCUserMgr;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TCHTTPMgr;
import com.socks.library.KLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生回放页面
 */

public class LiveShowDoctorVideosActivity extends AppCompatActivity implements DoctorLiveListAdapter.deleteCallback, AbsListView.OnScrollListener, DialogManager.ConfirmListener {
    private ListView live_list;
    /**
     * The adapter is built on this same list, so every add or remove must be followed by
     * notifyDataSetChanged. Row clicks and deletions also index into it by position.
     */
    private ArrayList<DocVideosBean.DataBean.ListBean> datas = new ArrayList<>();
    private DoctorLiveListAdapter mAdapter;
    /**
     * Page number sent to getMyLiveList. It starts at 1 and only grows, by one for each time the
     * list reaches bottom.
     */
    private int index = 1;
    private String docName, docPosition;
    private ImageView doc_start_live, ivBack;
    private LinearLayout llMeiyou;

    private Dialog authDialog;
    /**
     * Set by deletePosition before the dialog opens, because onConfirm receives no position. It is
     * read again when the delete request succeeds.
     */
    private int curPos;

    /**
     * Filled by findLiveDetail from the detail response and passed on as extras by startPublish.
     */
    private String liveId, title, resume, headimgurl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_show_doctor_videos);
        BarTextColorUtils.StatusBarLightMode(this);
        initViews();
        initData();
    }

    private void initViews() {
        ivBack = findViewById(R.id.iv_back);
        live_list = findViewById(R.id.live_list);
        llMeiyou = findViewById(R.id.ll_meiyou);
        //创建适配器对象
        mAdapter = new DoctorLiveListAdapter(this, datas);
        //填充视频列表
        live_list.setAdapter(mAdapter);
        mAdapter.setDeleteCallback(this);

        doc_start_live = findViewById(R.id.doc_start_live);
        doc_start_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查询开播条件
                checkNotice();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveShowDoctorVideosActivity.this.finish();
            }
        });
        live_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LiveShowDoctorVideosActivity.this, LiveShowDocRoomActivity.class);
                // Opens the room screen for the clicked row, passing that row's id under the "id"
                // key.
                intent.putExtra("id",datas.get(position).getId());
                startActivity(intent);
            }
        });

        live_list.setOnScrollListener(this);
    }

    private void initData() {
        docName = getIntent().getStringExtra("docName");
        docPosition = getIntent().getStringExtra("docPosition");

        // Page size and page number are sent as strings. The callbacks switch to runOnUiThread
        // before touching views or the adapter's list, so only that code changes the UI.
        TCUserMgr.getInstance().getMyLiveList("50", index + "", EApplication.getInstance().getUser_2().getToken(), new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(final JSONObject response) {
                KLog.e("test", response.toString());
                if (response.optInt("code") == 200) {
                    final DocVideosBean docVideosBean = new Gson().fromJson(response.toString(), DocVideosBean.class);
                    // A null or empty page returns here without touching the list or the UI.
                    // Scrolling to the bottom later still increments `index` and requests the next
                    // page.
                    if (docVideosBean.getData().getList() == null || docVideosBean.getData().getList().size() <= 0)
                        return;
                    // docName and docPosition come from the intent extras read above. They are
                    // copied onto every row, since the adapter shows them per item.
                    for (int i = 0; i < docVideosBean.getData().getList().size(); i++) {
                        docVideosBean.getData().getList().get(i).setDocter_name(docName);
                        docVideosBean.getData().getList().get(i).setDocter_title(docPosition);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Rows are appended, not replaced, so page 2 follows page 1 in the
                            // same list.
                            for (int i = 0; i < docVideosBean.getData().getList().size(); i++) {
                                datas.add(docVideosBean.getData().getList().get(i));
                            }
                            mAdapter.notifyDataSetChanged();
                            if (EmptyUtils.isEmpty(docVideosBean.getData().getList())) {
                                llMeiyou.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(final int code, final String msg) {
                Log.e("test", "失败" + msg);
            }
        });
    }

    @Override
    public void deletePosition(int position) {
        // Only remembers the row and asks for confirmation. The actual delete happens in
        // onConfirm.
        curPos = position;
        showAuthDialog();
    }

    private void showAuthDialog() {
        // Skips the dialog while the activity is finishing. Otherwise a fresh delete dialog is
        // built on each call and shown if it is not already showing.
        if (!this.isFinishing()) {
            authDialog = DialogManager.deleteDialog(this, this);
            if (!authDialog.isShowing())
                authDialog.show();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page loads only when scrolling has stopped and the last visible position equals
        // count - 1. For example, with 50 rows loaded, a last visible position of 49 loads page 2.
        if (scrollState == SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                //触底，加载下一页
                index++;
                initData();
                Log.e("test", "下一页数据" + index);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onConfirm() {
        // Guards the datas.get(curPos) call below against an empty list.
        if (datas != null && datas.size() > 0) {

            TCUserMgr.getInstance().deleteVod(datas.get(curPos).getId(), new TCHTTPMgr.Callback() {
                @Override
                public void onSuccess(JSONObject response) {
                    KLog.e("test", response.toString());
                    if (response.optInt("code") == 200) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Removes the row at the position stored when the dialog opened,
                                // then refreshes the adapter so the row disappears.
                                datas.remove(curPos);
                                mAdapter.notifyDataSetChanged();
                                ToastUtil.show("删除成功");
                            }
                        });
                    }
                }

                @Override
                public void onFailure(final int code, final String msg) {
                    Log.e("test", "失败" + msg);
                }
            });
        }
    }

    /*检查主播直播时间是否到了*/
    private void checkNotice() {
        TCUserMgr.getInstance().liveNoticeStatus(EApplication.getInstance().getUser_2().getToken(), new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(final JSONObject response) {
                // Any code other than 200 opens the prepare screen. With 200, data.status "1"
                // leads to fetching the live detail, and any other status opens the notice screen.
                // If status or id is missing, the JSONException leaves status as "", so the notice
                // screen opens.
                final int code = response.optInt("code");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code != 200) {
                            startActivity(new Intent(LiveShowDoctorVideosActivity.this, LiveShowPrepareActivity.class));
                        } else {
                            JSONObject data_obj = response.optJSONObject("data");
                            String status = "";
                            String id = "";
                            try {
                                status = data_obj.getString("status");
                                id = data_obj.getString("id");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if ("1".equals(status)) {
                                /*可以开始直播*/
                                findLiveDetail(id);
                            } else {
                                startActivity(new Intent(LiveShowDoctorVideosActivity.this, LiveShowNoticeActivity.class));
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(final int code, final String msg) {
                Log.e("test", "失败" + msg);
            }
        });
    }

    private void findLiveDetail(String id) {
        TCUserMgr.getInstance().liveListDetail(id, EApplication.getInstance().getUser_2().getToken(), new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                KLog.e("test", response.toString());
                try {
                    // The fields are read from the top level of the response. If any key is
                    // missing, publishing does not start.
                    liveId = response.getString("id");
                    title = response.getString("title");
                    resume = response.getString("resume");
                    // This overwrites the doctor name taken from the intent. startPublish then
                    // uses the server's value as the nickname.
                    docName = response.getString("docter_name");
                    headimgurl = response.getString("headimgurl");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // startPublish starts an activity, so it is posted to the UI thread, and only
                // after all five fields were read.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startPublish();
                    }
                });

            }

            @Override
            public void onFailure(final int code, final String msg) {
                Log.e("test", "刷新列表失败" + msg);
            }
        });
    }

    private void startPublish() {
        Intent intent;
        // The record type is read from shared preferences, with 991 as the default. Only a stored
        // 992 selects the screen activity; any other value, the default included, selects the
        // camera activity.
        int mRecordType = SharedPreferenceUtil.getInt(this, "mRecordType", 991);
        if (mRecordType == 992) {
            intent = new Intent(this, LiveShowScreeningActivity.class);
        } else {
            /*竖屏直播*/
            intent = new Intent(this, LiveShowCameraingActivity.class);
        }
        intent.putExtra("room_title", title);
        intent.putExtra("summary", resume);
        intent.putExtra("user_id", TCUserMgr.getInstance().getUserId());
        // Falls back to the TCUserMgr nickname when docName is null or empty.
        intent.putExtra("user_nick", TextUtils.isEmpty(docName) ? TCUserMgr.getInstance().getNickname() : docName);
        intent.putExtra("user_headpic", headimgurl);
        // The same head image URL serves as both the avatar and the room cover.
        intent.putExtra("cover_pic", headimgurl);
        intent.putExtra("user_location", "不显示地理位置");
        // liveId is the id returned by the detail request, not the notice id passed to
        // findLiveDetail.
        intent.putExtra("id",liveId);
        startActivity(intent);
        // finish removes this list screen, so going back from the broadcast screen does not return
        // here.
        finish();

    }
}
