/*
 * Drives the institution's messaging path from start to end in one test. The patient's IM account
 * logs in, sends a text addressed to the user "jg1" and logs out, so the message is already
 * waiting when MainActivity logs the institution in. The message tab's intent is taken from the
 * TabHost shadow, and its activity is built by hand with the home as parent. Waits then chain the
 * conversation list, a row tap and the next started intent into ChatTimActivity. There the
 * incoming text must show, a typed reply must appear after send, and the input must be emptied.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.view.trtc.ChatLayout;
import com.alterex.eye.aayanhushijigouban.view.trtc.ConversationLayout;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/** A patient wrote to the institution; the message tab of its home lists the talk, its row opens the chat, which
 *  shows the patient's message and the reply typed there. */
@RunWith(RobolectricTestRunner.class)
public class MessageListTimActivityTest {
    @BeforeClass
    public static void onServer() {
        Jobs.server();
    }

    @Test
    public void firstTalkOfTheMessageTabOpensTheChat() {
        Jobs.server();
        Jobs.startApp();
        // the patient of the seed's open talk (IM user 9002) writes to the hospital's IM user (jg + its account id)
        V2TIMManager.getInstance().login("9002", "sig", new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                // Turns a failed patient login into an AssertionError thrown from the callback.
                throw new AssertionError(desc);
            }
        });
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("孩子看黑板有点模糊"),
                "jg1", null, 0, false, null, new ChatTimActivityTest.NoOpSend());
        // The patient is logged out before the home is built, so the institution's own login can
        // take the IM manager; the wait below sees that login by its login user.
        V2TIMManager.getInstance().logout(null);

        MainActivity home = Robolectric.buildActivity(MainActivity.class, Jobs.login("13800000001", 0)).setup().get();
        // The institution's IM login finishes after setup, so the tab is opened only once the
        // manager reports jg1 as its user.
        Jobs.until(() -> "jg1".equals(V2TIMManager.getInstance().getLoginUser()));
        home.findViewById(R.id.ll_msg).performClick();
        // the tab runs its activity as a child of the home, as LocalActivityManager does
        ShadowTabHost tabs = Shadow.extract(home.getTabHost());
        Intent tab = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(tabs.getCurrentTabSpec())).getContentAsIntent();
        // Guards that the message button selected MessageListTimActivity's tab before that
        // activity is built from the same intent.
        assertEquals(MessageListTimActivity.class.getName(), tab.getComponent().getClassName());
        ActivityController<MessageListTimActivity> controller = Robolectric.buildActivity(MessageListTimActivity.class, tab);
        // The parent is set before setup because the controller runs the activity's create steps
        // in setup().
        shadowOf(controller.get()).setParent(home);
        MessageListTimActivity messages = controller.setup().get();
        View talks = ((ConversationLayout) messages.findViewById(R.id.conversation_layout)).getConversationList();
        // The talk is found by the patient's IM id 9002, the sender above; the row is then tapped
        // by the message text, which starts the chat.
        Jobs.until(() -> Jobs.hasText(talks, "9002"));
        Jobs.tapRow(talks, "孩子看黑板有点模糊");

        // Jobs.next returns the intent the list started, so the chat gets exactly the extras the
        // tapped row put in.
        ChatTimActivity chat = Robolectric.buildActivity(ChatTimActivity.class, Jobs.next(messages)).setup().get();
        ChatLayout chatLayout = chat.findViewById(R.id.chat_layout);
        View list = chatLayout.getMessageLayout();
        Jobs.until(() -> Jobs.hasText(list, "孩子看黑板有点模糊"));
        EditText input = chatLayout.findViewById(R.id.chat_message_input);
        input.setText("请带孩子来院复查视力");
        chatLayout.findViewById(R.id.chat_send_btn).performClick();
        Jobs.until(() -> Jobs.hasText(list, "请带孩子来院复查视力"));
        // An empty input after the reply shows that sending both delivered the text and cleared
        // the field.
        assertEquals("", input.getText().toString());
    }
}
