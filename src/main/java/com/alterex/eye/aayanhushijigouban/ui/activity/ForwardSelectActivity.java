/*
 * Lets the user tick one or more chat conversations and returns them to the caller. onCreate asks
 * the IM SDK for the conversation list and fills two parallel lists on the UI thread:
 * mConversations holds the SDK objects and mNames holds the names the ListView shows. sendResult
 * reads the ticked rows and maps each one back to its conversation by position. It returns a list
 * of ConversationBean with result code 101.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.trtc.ConversationBean;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 转发消息时选择会话：列出当前账号的会话，可多选；点“发送”以结果码 101 返回所选会话
 * （"forward_select_conversation_key"）
 */
public class ForwardSelectActivity extends BaseActivity {

    /**
     * Kept index-aligned with mNames: row i in the ListView is conversation i here.
     */
    private final List<V2TIMConversation> mConversations = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ListView list_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_select);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_sure).setOnClickListener(v -> sendResult());
        list_view = findViewById(R.id.list_view);
        // Multiple-choice mode makes getCheckedItemPositions track each ticked row.
        list_view.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mNames);
        list_view.setAdapter(mAdapter);
        // Starts at offset 0 and asks for up to 100, so only the first page of conversations can
        // be picked.
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                // Both lists change and the adapter is notified together inside runOnUiThread, so
                // the ListView never sees the two lists out of step.
                runOnUiThread(() -> {
                    for (V2TIMConversation conversation : result.getConversationList()) {
                        mConversations.add(conversation);
                        mNames.add(conversation.getShowName());
                    }
                    mAdapter.notifyDataSetChanged();
                });
            }

            @Override
            public void onError(int code, String desc) {
                KLog.e("forward", "获取会话列表失败 " + code + " " + desc);
                runOnUiThread(() -> ToastUtil.show("获取会话列表失败"));
            }
        });
    }

    private void sendResult() {
        ArrayList<ConversationBean> selectList = new ArrayList<>();
        SparseBooleanArray checked = list_view.getCheckedItemPositions();
        // Rows that were never ticked return false from checked.get, so only ticked rows are
        // added. Ticking rows 0 and 2 gives two beans in that order.
        for (int i = 0; i < mConversations.size(); i++) {
            if (checked.get(i)) {
                V2TIMConversation conversation = mConversations.get(i);
                // Each bean carries the conversation id and whether it is a group conversation.
                selectList.add(new ConversationBean(conversation.getConversationID(), conversation.getType() == V2TIMConversation.V2TIM_GROUP));
            }
        }
        // With nothing ticked, the page stays open and no result is set.
        if (selectList.isEmpty()) {
            ToastUtil.show("请选择会话");
            return;
        }
        setResult(101, new Intent().putParcelableArrayListExtra("forward_select_conversation_key", selectList));
        finish();
    }
}
