/*
 * Turns the chat screen from the UI kit into a message center tied to one fixed target id, and
 * uses SystemMsgListAdapter for the list. On create it registers with EventBus and, when launched
 * with bShowMessage set, adds a local text message to the list after one second, with its fields
 * set by reflection so it shows as received. EventBus String events that contain "400" start a
 * phone call, and Message events are added to the list. onResume and onPause keep
 * EApplication.isMessageCenterShowing in step with visibility. onDestroy unregisters and resets
 * unread counts on all conversations.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.jmessage.android.uikit.chatting.ChatActivity;
import cn.jmessage.android.uikit.chatting.MsgListAdapter;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.SystemMsgListAdapter;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageCenterActivity extends ChatActivity {
    private Message pokeUserMessage;
    /**
     * Used only as a view on which to post the delayed message; the runnable runs on the UI
     * thread.
     */
    private View mapBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChatTitle(EApplication.getStringRes(R.string.msg));
        mapBtn = findViewById(R.id.ib_map);
        //注册eventbus
        EventBus.getDefault().register(this);
        //发送一条假消息
        if (getIntent().getBooleanExtra("bShowMessage", false)) {
            mapBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message message = null;
                    // Built with the same target id that launch passes, but it is never sent, only
                    // added to the local list below.
                    message = JMessageClient.createSingleTextMessage("220108", EApplication.getStringRes(R.string.huifu_msg));
                    try {
                        // getDeclaredField throws NoSuchFieldException rather than returning null,
                        // so a missing field sends control to the catch block and the message is
                        // not shown.
                        Field field = Message.class.getDeclaredField("direct");
                        if (field != null) {
                            field.setAccessible(true);
                            // Setting direct to receive makes the adapter draw the message as
                            // incoming; the sender's userName is then set to the same target id.
                            field.set(message, MessageDirect.receive);
                        }
                        Field field1 = UserInfo.class.getDeclaredField("userName");
                        if (field1 != null) {
                            field1.setAccessible(true);
                            field1.set(message.getFromUser(), "220108");
                        }
                        mChatAdapter.addMsgToList(message);
                    } catch (Exception es) {
                        es.printStackTrace();
                    }
                }
            }, 1000);
        }
    }

    /**
     * With EventBus's default thread mode this runs on the thread that posted the event, which is
     * why callTel switches to the UI thread.
     */
    @Subscribe
    public void onEventMainThread(String message) {
        // Any string containing the substring matches, for example "x400y".
        if (message.contains("400")) {
            callTel();
        }
    }

    protected void callTel() {
        // Without CALL_PHONE this only requests the permission and returns without dialing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // ACTION_CALL dials straight away rather than opening the dialer, and it needs
                    // the permission checked above.
                    Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:4000000000"));
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected boolean doReceive(String message) {
        return true;
    }

    @Override
    protected MsgListAdapter getMessageListAdapter(Context context, String targetId, String
            targetAppKey, MsgListAdapter.ContentLongClickListener longClickListener) {
        return new SystemMsgListAdapter(context, targetId, targetAppKey, longClickListener);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Subscribe
    public void onEventMainThread(Message message) {
        if (mChatAdapter != null) {
            mChatAdapter.addMsgToList(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消eventbus注册
        EventBus.getDefault().unregister(this);
        //重置所有会话的消息未读数
        List<Conversation> conversations = JMessageClient.getConversationList();
        if (null == conversations) return;
        for (Conversation conversation : conversations) {
            conversation.resetUnreadCount();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //标记消息中心正在显示
        EApplication.isMessageCenterShowing = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        EApplication.isMessageCenterShowing = false;
    }

    /**
     * The chat base screen reads targetId and nickname, and onCreate here reads bShowMessage.
     */
    public static void launch(final Context from, boolean showMessage) {
        Intent intent = new Intent(from, MessageCenterActivity.class);
        intent.putExtra("targetId", "220108");
        intent.putExtra("nickname", EApplication.getStringRes(R.string.discover_text));
        intent.putExtra("bShowMessage", showMessage);
        from.startActivity(intent);
    }

    /**
     * Opens the message center without adding the delayed local message.
     */
    public static void launch(final Context from) {
        launch(from, false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
