/*
 * Each test has "admin" send the doctor a custom C2C message whose JSON carries eyeType, noticeId
 * and message, then opens the doctor's chat with admin and takes the body of the newest row.
 * tapSystemLink then checks that the first ClickableSpan covers the expected words and clicks it.
 * The tests check the intent that starts next and, for two of them, the screen it opens. Order
 * matters in openSystemMessage: the app is started, admin logs in and sends, admin logs out, and
 * the doctor logs in before the chat is built. Tests that read server data call Jobs.server() and
 * a login first; the refused and short notices call neither.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.Jobs;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.model.trtc.ProfileManager;
import com.alterex.eye.aayanhushijigouban.utils.trtc.ChatInfo;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfoUtil;
import com.alterex.eye.aayanhushijigouban.view.trtc.ChatLayout;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The platform's system messages in the doctor's chat open the screens their links name. */
@RunWith(RobolectricTestRunner.class)
public class ChatTimActivityTest {
    @BeforeClass
    public static void onServer() {
        // the app's server address, set before the app loads AppNetConfig (see Jobs)
        Jobs.address();
    }

    /**
     * The IM user id the system messages are sent to and the doctor logs in as.
     */
    private static final String DOCTOR = "doctor_b";

    /** The platform's system message tells the doctor of a paid image-text inquiry; its "查看详情" link opens the
     *  doctor's inquiry list on the image-text tab, which lists the institution's image-text inquiries (the seed's ended
     *  one, of 何大姐). */
    @Test
    public void paidInquiryNoticeOpensTheDoctorsInquiryList() {
        Jobs.server();
        Jobs.login("13800000001", 0);
        ChatTimActivity chat = tapSystemLink("inquiryPaySuccess", "7", "患者已支付图文问诊，查看详情", "查看详情");
        Intent next = Jobs.next(chat);
        assertEquals(DoctorPatientAskListActivity.class.getName(), next.getComponent().getClassName());
        // Type 1 is the tab the list must open on. The default of 0 in getIntExtra makes a missing
        // extra fail.
        assertEquals(1, next.getIntExtra("type", 0));
        View tabs = Robolectric.buildActivity(DoctorPatientAskListActivity.class, next).setup().get().findViewById(R.id.viewpager);
        // The name is searched for across the whole view pager and waited for, so the list may
        // fill after setup.
        Jobs.until(() -> Jobs.hasText(tabs, "何大姐"));
    }

    /** The platform tells the doctor that the seed's live show 601 has started; the notice's "直播间" link asks the
     *  server for the live and opens the audience screen with its anchor, audience count and the gifts the server lists.
     *  The screen registers on the live long connection, which the home opened. Its 关注 follows the doctor: the room
     *  shows 关注了医生 and the button goes, also on entering the room again. */
    @Test
    public void liveStartNoticeOpensTheAudienceScreen() {
        Jobs.server();
        // The home is built from the intent Jobs.login returns, before the chat, and no reference
        // to it is kept.
        Robolectric.buildActivity(MainActivity.class, Jobs.login("13800000001", 0)).setup();
        ChatTimActivity chat = tapSystemLink("live_start_notification", "601", "林医生的直播开始了，点击进入直播间观看", "直播间");
        Intent next = Jobs.next(chat);
        assertEquals(TCAudienceActivity.class.getName(), next.getComponent().getClassName());
        TCAudienceActivity live = Robolectric.buildActivity(TCAudienceActivity.class, next).setup().get();
        // The anchor name is read from the view with id anchor_tv_broadcasting_time and must match
        // the live that the server gives for notice 601.
        assertEquals("黄教授", ((TextView) live.findViewById(R.id.anchor_tv_broadcasting_time)).getText().toString());
        assertEquals("13人正在观看", ((TextView) live.findViewById(R.id.anchor_tv_member_counts)).getText().toString());
        Jobs.until(() -> Jobs.hasText(live.findViewById(R.id.rv_gifts), "医术精湛"));

        live.findViewById(R.id.tv_follow).performClick();
        Jobs.until(() -> Jobs.hasText(live.findViewById(R.id.im_msg_listview), "关注了医生")
                && live.findViewById(R.id.tv_follow).getVisibility() == View.GONE);
        // A new screen built from the same intent must also hide the follow button, so the
        // followed state has to outlast the first screen instance.
        TCAudienceActivity again = Robolectric.buildActivity(TCAudienceActivity.class, next).setup().get();
        Jobs.until(() -> again.findViewById(R.id.tv_follow).getVisibility() == View.GONE);
    }

    /** A refused application has no live to ask for: the "直播申请" link opens the application page with its reason. */
    @Test
    public void refusedLiveShowNoticeOpensTheApplicationPage() {
        // The only result checked is the url extra: doctorLiveshowApply plus "&id=" and the
        // noticeId, so "7" gives a URL ending in "&id=7".
        ChatTimActivity chat = tapSystemLink("live_apply_not_passed", "7", "您的直播申请未通过审核", "直播申请");
        Intent next = Jobs.next(chat);
        assertEquals(WebPageShell.class.getName(), next.getComponent().getClassName());
        assertEquals(WebConstant.doctorLiveshowApply + "&id=7", next.getStringExtra("url"));
    }

    /** An appointment notice too short to hold its "请尽快前往" marker shows as plain text, with no link; the chat opens. */
    @Test
    public void shortAppointmentNoticeShowsWithoutLink() {
        TextView body = newestBody(openSystemMessage("appoint_notice", "7", "预约成功"));
        assertEquals("预约成功", body.getText().toString());
        // The body's text must be a Spanned and carry no ClickableSpan anywhere over its length.
        assertEquals(0, ((Spanned) body.getText()).getSpans(0, body.length(), ClickableSpan.class).length);
    }

    /** The platform's account ("admin") sent the doctor a system message of that notice; the doctor opens that chat
     *  and taps the message's link, which must be these words. */
    private static ChatTimActivity tapSystemLink(String eyeType, String noticeId, String message, String link) {
        ChatTimActivity activity = openSystemMessage(eyeType, noticeId, message);
        TextView body = newestBody(activity);
        Spanned text = (Spanned) body.getText();
        // Only the first span is checked and clicked. A body with no link throws on links[0]
        // rather than failing an assertion.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Compares the text between the span's start and end with link, so the span must cover
        // exactly those words and nothing around them.
        assertEquals(link, text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // Clicking with the body view as the widget starts the next screen from the chat, which
        // callers then read with Jobs.next.
        links[0].onClick(body);
        return activity;
    }

    private static ChatTimActivity openSystemMessage(String eyeType, String noticeId, String message) {
        // the launcher sets up the IM SDK and goes on to the login screen
        Jobs.startApp();
        // Admin must be logged in to send, because the chat opened later is the conversation with
        // "admin".
        imLogin("admin");
        // The JSON is built by joining strings, so eyeType, noticeId and message must hold no
        // quotes or backslashes or the payload breaks.
        MessageInfoUtil.sendC2CCustomMessage(DOCTOR, "{\"eyeType\":\"" + eyeType + "\",\"noticeId\":\"" + noticeId + "\",\"message\":\""
                + message + "\"}", new NoOpSend(), false);
        // Admin is logged out so that the doctor's login that follows is the IM session the chat
        // runs under.
        V2TIMManager.getInstance().logout(null);
        // The doctor logs in through ProfileManager. onFailed throws an AssertionError, so a
        // failed login shows up as a failing test.
        ProfileManager.getInstance().login(DOCTOR, "sig", new ProfileManager.ActionCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int code, String msg) {
                throw new AssertionError(msg);
            }
        });

        // From the doctor's side, the chat is the C2C conversation with "admin", the one the
        // message was sent in.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId("admin");
        chatInfo.setChatName("admin");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatTimActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        ChatTimActivity activity = Robolectric.buildActivity(ChatTimActivity.class, intent).setup().get();
        // Runs the work posted on the main looper, so that the list holds the sent message before
        // newestBody reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static TextView newestBody(ChatTimActivity activity) {
        RecyclerView list = ((ChatLayout) activity.findViewById(R.id.chat_layout)).getMessageLayout();
        // A RecyclerView binds no view holders until it is measured and laid out. Without this
        // 1080x1920 pass, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // the newest row, the message just sent
        return list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.msg_body_tv);
    }

    /**
     * Logs userId in to the IM SDK with the fixed signature "sig". An error throws an
     * AssertionError.
     */
    private static void imLogin(String userId) {
        V2TIMManager.getInstance().login(userId, "sig", new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
    }

    /**
     * Send callback that ignores progress and success and turns an error into an AssertionError,
     * so a failed send of the system message fails the test.
     */
    static class NoOpSend implements V2TIMSendCallback<V2TIMMessage> {
        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onSuccess(V2TIMMessage message) {
        }

        @Override
        public void onError(int code, String desc) {
            throw new AssertionError(desc);
        }
    }
}
