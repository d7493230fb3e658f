/*
 * Turns a custom push broadcast into a system notification. For the MESSAGE_RECEIVED action, it
 * parses the "message" extra into a PushMessage and shows a notification that opens
 * NewsDetailActivity with the message link. It then posts MessageEvent.GET_NEW_MESSAGE on the
 * default EventBus. The class is a singleton exposed through the static instance field.
 */
package com.alterex.eye.aayanhushijigouban.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alterex.eye.aayanhushijigouban.manager.PushManager;
import com.alterex.eye.aayanhushijigouban.model.PushMessage;
import com.alterex.eye.aayanhushijigouban.model.event.MessageEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.NewsDetailActivity;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class JMessageReceiver extends BroadcastReceiver {

    /**
     * The single shared instance; the private constructor stops other classes from creating more
     * with new.
     */
    public static final JMessageReceiver instance = new JMessageReceiver();

    private JMessageReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts with any other action are ignored.
        if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
            String message = intent.getStringExtra("message");
            String extras = intent.getStringExtra("extras");
            // The builder collects the message and extras text, but it is only read by the log
            // call, which runs before anything is appended.
            StringBuilder showMsg = new StringBuilder();
            LogUtil.e("JMessageReceiver", showMsg + instance.toString());
            if (!TextUtils.isEmpty(message)) {
                showMsg.append("message" + " : " + message + "\n");
            }
            if (!TextUtils.isEmpty(extras)) {
                showMsg.append("extras" + " : " + extras + "\n");
            }
            try {
                if (!TextUtils.isEmpty(message)) {
                    // A null result from createMessage skips both the notification and the event.
                    // A JSONException thrown while parsing or building the notification is printed
                    // and swallowed.
                    PushMessage pushMessage = PushMessage.createMessage(message);
                    if (pushMessage != null) {
                        showNotification(pushMessage, context);
                        EventBus.getDefault().post(MessageEvent.GET_NEW_MESSAGE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showNotification(PushMessage pushMessage, Context context) throws JSONException {
        Intent result = new Intent(context, NewsDetailActivity.class);
        result.putExtra("isFromNotification", true);
        result.putExtra("url", pushMessage.getLink());
        PushManager manager = new PushManager(context);
        // Request code 1 with FLAG_UPDATE_CURRENT makes every such notification share one
        // PendingIntent. Each new message replaces its extras, so an older notification opens the
        // newest link.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, result, PendingIntent.FLAG_UPDATE_CURRENT);

        manager.showImMessage(pushMessage.getTitle(), pushMessage.getDesc(), pendingIntent, true, "");
    }


    private void getUserInfo() {

    }
}
