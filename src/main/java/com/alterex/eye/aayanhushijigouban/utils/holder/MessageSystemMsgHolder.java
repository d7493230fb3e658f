/*
 * Shows a chat system notice as text in which one marker phrase, picked by the notice's type,
 * becomes a tappable link. layoutVariableViews reads the message's custom bean and colours the
 * text by sender. It then passes the message text, type and notice id to getClickableSpan. That
 * method builds one click listener and wraps it in a Clickable span laid over the first occurrence
 * of the marker for that type. Tapping the link posts a string of the form type, colon, id on the
 * default EventBus. initVariableViews has to run before layoutVariableViews, because the latter
 * writes to the TextView that the former looks up.
 */
package com.alterex.eye.aayanhushijigouban.utils.holder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.EventBusJMessageBean;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfo;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfoUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.TUIKit;

import org.greenrobot.eventbus.EventBus;

/**
 * Holder for system notices. It uses the inherited rootView and sendingProgress and fills only the
 * variable content area.
 */
public class MessageSystemMsgHolder extends MessageContentHolder {

    /**
     * Body text view. It stays null until initVariableViews assigns it, so binding before that
     * would dereference null.
     */
    private TextView msgBodyText;

    /**
     * Passes the row view straight to the base holder. The body view is looked up later, in
     * initVariableViews.
     */
    public MessageSystemMsgHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initVariableViews() {
        // Looks up the body text under the inherited rootView of this row.
        msgBodyText = rootView.findViewById(R.id.msg_body_tv);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, final int position) {
        // System notices have no send state, so the progress indicator is hidden unconditionally
        // on each bind.
        sendingProgress.setVisibility(View.GONE);

        // The bean supplies the displayed text, the type key and the notice id. The type decides
        // both which phrase is linked and which string a tap posts.
        EventBusJMessageBean bean = MessageInfoUtil.getCustomMsgBean(msg);
        // Both branches set a colour, so a rebound holder never keeps the previous message's
        // colour: white for the user's own messages, black otherwise.
        if (msg.isSelf()) {
            msgBodyText.setTextColor(TUIKit.getAppContext().getResources().getColor(R.color.white));
        } else {
            msgBodyText.setTextColor(TUIKit.getAppContext().getResources().getColor(R.color.black));
        }
        // This text is displayed and also searched for marker phrases. For inquiryPaySuccess its
        // wording also picks which event string is posted.
        String s = bean.getMessage();
        String type = bean.getEyeType();
        // The notice id is appended after the colon in the posted event string.
        String mId = bean.getNoticeId();
        // Even with an unknown or null type the full text is set; it simply carries no link.
        msgBodyText.setText(getClickableSpan(s, type, mId));
        // LinkMovementMethod routes touches on the TextView to the ClickableSpan. Without it the
        // link would be drawn underlined, but taps would never reach Clickable.onClick.
        msgBodyText.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * A span that forwards taps to a wrapped listener. Because ClickableSpan.onClick and
     * View.OnClickListener.onClick share the same signature, the single method below serves both.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        /**
         * The listener built in getClickableSpan for one message. It carries that message's type,
         * text and id.
         */
        private final View.OnClickListener mListener;


        /**
         * The listener must be non-null, since onClick calls it without a check.
         */
        public Clickable(View.OnClickListener listener) {
            this.mListener = listener;
        }

        @Override
        public void onClick(View v) {
            // The view passed in is the widget hosting the span, here the body TextView; it is
            // handed on unchanged.
            mListener.onClick(v);
        }

        //            设置一些文字状态的东西，例如颜色，是否有下划线
        @Override
        public void updateDrawState(TextPaint ds) {
            // Uses the paint's link colour instead of the white or black body colour set in
            // layoutVariableViews, so the linked phrase stands apart from the rest of the notice.
            ds.setColor(ds.linkColor);
            // The underline is forced on whatever the theme does.
            ds.setUnderlineText(true);
        }
    }

    /**
     * Returns str as a SpannableString with at most one link. Each block below tests a distinct
     * type literal, so at most one block can match, and it links only the first occurrence of its
     * marker. A null or unrecognised type, or a text without the marker, comes back with no span.
     */
    private SpannableString getClickableSpan(String str, String type, String mId) {
        // Created before the null-type check and shared by whichever span is attached. It captures
        // type, mId and str from this call and works out the posted string only when tapped.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no branch below matches, result keeps this initial value, and that value is
                // what gets posted.
                String result = "";
                // Most branches post the type itself, then a colon, then mId. For example, type
                // topicReplyNew with mId 42 posts topicReplyNew:42. A null mId is concatenated as
                // the four letters null.
                if ("live_apply_passed".equals(type)) {
                    //发EventBus
                    result = "live_apply_passed:" + mId;
                } else if ("live_apply_not_passed".equals(type)) {
                    result = "live_apply_not_passed:" + mId;
                } else if ("live_start_notification".equals(type)) {
                    result = "live_start_notification:" + mId;
                } else if ("appoint_notice".equals(type)) {
                    result = "appoint_notice:" + mId;
                } else if ("illhistory_notice".equals(type)) {
                    result = "illhistory_notice:" + mId;
                } else if ("consultTransfer".equals(type)) {
                    result = "consultTransfer:" + mId;
                } else if ("inquiryPaySuccess".equals(type)) {
                    // inquiryPaySuccess is the one type whose posted string depends on the message
                    // text. The four substring tests run in this order and the first hit wins, so
                    // a text containing the first phrase posts inquiryPaySuccessPatient even if a
                    // later phrase also appears. If none of the four phrases appear, result keeps
                    // its initial value.
                    if (str.contains("等待医生接单")) {//发给患者
                        result = "inquiryPaySuccessPatient:" + mId;
                    } else if (str.contains("图文问诊")) {
                        // The three doctor variants put the matched phrase itself between
                        // inquiryPaySuccessDoctor and the colon. The posted prefix therefore
                        // contains that phrase verbatim.
                        result = "inquiryPaySuccessDoctor图文问诊:" + mId;
                    } else if (str.contains("电话问诊")) {
                        result = "inquiryPaySuccessDoctor电话问诊:" + mId;
                    } else if (str.contains("视频问诊")) {
                        result = "inquiryPaySuccessDoctor视频问诊:" + mId;
                    }
                } else if ("inquiryConfirmSendUser".equals(type)) {
                    result = "inquiryConfirmSendUser:" + mId;
                } else if ("PhysicalGoodsPaySuccessUser".equals(type)) {
                    result = "PhysicalGoodsPaySuccessUser:" + mId;
                } else if ("PhysicalGoodsOrderClosed".equals(type)) {
                    result = "PhysicalGoodsOrderClosed:" + mId;
                } else if ("PhysicalGoodsForShipment".equals(type)) {
                    result = "PhysicalGoodsForShipment:" + mId;
                } else if ("ServiceGoodsPaySuccessUser".equals(type)) {
                    result = "ServiceGoodsPaySuccessUser:" + mId;
                } else if ("ServiceGoodsOrderClosed".equals(type)) {
                    result = "ServiceGoodsOrderClosed:" + mId;
                } else if ("TheHospitalFillsInTheDateOfVisit".equals(type)) {
                    result = "TheHospitalFillsInTheDateOfVisit:" + mId;
                } else if ("ServiceGoodsIsComplete".equals(type)) {
                    result = "ServiceGoodsIsComplete:" + mId;
                } else if ("AtSevenClockTheDayBeforeVisit".equals(type)) {
                    result = "AtSevenClockTheDayBeforeVisit:" + mId;
                } else if ("GetReferralCardGoods".equals(type)) {
                    result = "GetReferralCardGoods:" + mId;
                } else if ("ReferralCardBindingPatient".equals(type)) {
                    result = "ReferralCardBindingPatient:" + mId;

                } else if ("ReferralCardServiceComplete".equals(type)) {
                    result = "ReferralCardServiceComplete:" + mId;
                } else if ("TheHospitalApprovedTheReturnRequest".equals(type)) {
                    result = "TheHospitalApprovedTheReturnRequest:" + mId;
                } else if ("TheHospitalRefusedTheReturnRequest".equals(type)) {
                    result = "TheHospitalRefusedTheReturnRequest:" + mId;
                } else if ("TheHospitalReceivesTheGoodsAndRefundsThem".equals(type)) {
                    result = "TheHospitalReceivesTheGoodsAndRefundsThem:" + mId;
                } else if ("TheHospitalAgreedToTheRequestForReplacement".equals(type)) {
                    result = "TheHospitalAgreedToTheRequestForReplacement:" + mId;
                } else if ("TheHospitalRefusedTheRequestForReplacement".equals(type)) {
                    result = "TheHospitalRefusedTheRequestForReplacement:" + mId;
                } else if ("ThePatientRegistrationWasSuccessful".equals(type)) {
                    result = "ThePatientRegistrationWasSuccessful:" + mId;
                } else if ("TheHospitalReceivesTheGoodsByExchange".equals(type)) {
                    result = "TheHospitalReceivesTheGoodsByExchange:" + mId;
                } else if (type.equals("USER_REG_CONFIRM")) {
                    result = "USER_REG_CONFIRM:" + mId;

                } else if (type.equals("publicInquiryConfirmReceptionToUser")) {
                    result = "publicInquiryConfirmReceptionToUser:" + mId;
                } else if (type.equals("topicReplyNew")) {
                    result = "topicReplyNew:" + mId;
                } else if (type.equals("publicInquirySuccessToDoctor")) {
                    result = "publicInquirySuccessToDoctor:" + mId;
                } else if (type.equals("publicInquirySuccessToUser")) {
                    result = "publicInquirySuccessToUser:" + mId;
                } else if (type.equals("videoInquirySuccessToDoctor")) {
                    result = "videoInquirySuccessToDoctor:" + mId;
                } else if (type.equals("videoInquirySuccessToUser")) {
                    result = "videoInquirySuccessToUser:" + mId;

                } else if (type.equals("videoInquiryConfirmReceptionToUser")) {
                    result = "videoInquiryConfirmReceptionToUser:" + mId;
                } else if (type.equals("publicInquiryIsOverToDoctor")) {
                    result = "publicInquiryIsOverToDoctor:" + mId;
                } else if (type.equals("publicInquiryIsOverToUser")) {
                    result = "publicInquiryIsOverToUser:" + mId;


                } else if (type.equals("vipOpenSuccess")) {
                    result = "vipOpenSuccess:" + mId;
                } else if (type.equals("userCreateOKGlassesOrder")) {
                    result = "userCreateOKGlassesOrder:" + mId;
                } else if (type.equals("tryDocCreateOKGlassesOrder")) {
                    result = "tryDocCreateOKGlassesOrder:" + mId;

                } else if (type.equals("insureCertificateToUser")) {
                    result = "insureCertificateToUser:" + mId;
                } else if (type.equals("familyDoctorOpenSuccess")) {
                    result = "familyDoctorOpenSuccess:" + mId;
                } else if (type.equals("unusedMembershipRights")) {
                    result = "unusedMembershipRights:" + mId;
                } else if (type.equals("remindAppointmentForVisualInspection")) {
                    result = "remindAppointmentForVisualInspection:" + mId;
                } else if (type.equals("remindUsersToSettleClaims")) {
                    result = "remindUsersToSettleClaims:" + mId;


                } else if (type.equals("VideoInquiryMsg")) {
                    result = "VideoInquiryMsg:" + mId;
                } else if (type.equals("imgInquiryOrderedToUser")) {
                    result = "imgInquiryOrderedToUser:" + mId;
                } else if (type.equals("imgInquiryOrderedToDoc")) {//图文问诊推送医生
                    result = "imgInquiryOrderedToDoc:" + mId;
                } else if (type.equals("PhoneOrderNotice")) {//电话问诊预约成功消息
                    result = "PhoneOrderNotice:" + mId;
                } else if (type.equals("VideoOrderNotice")) {//视频问诊预约成功消息
                    result = "VideoOrderNotice:" + mId;
                } else if (type.equals("ImgFastInquiryOrderToUser")) {//图文快速问诊推送用户
                    result = "ImgFastInquiryOrderToUser:" + mId;
                } else if (type.equals("ImgFastInquiryOrderToDoc")) {//图文快速问诊推送医生
                    result = "ImgFastInquiryOrderToDoc:" + mId;
                } else if (type.equals("PhoneFastInquiryOrderToDoc")) {//电话快速问诊推送医生
                    result = "PhoneFastInquiryOrderToDoc:" + mId;
                } else if (type.equals("VideoFastInquiryOrderToDoc")) {//视频快速问诊推送医生
                    result = "VideoFastInquiryOrderToDoc:" + mId;
                } else if (type.equals("ReceiveDocAdvice")) {//接受医生嘱托
                    result = "ReceiveDocAdvice:" + mId;
                } else if (type.equals("CreateMedicalRecordWasSuccessful")) {//创建病历成功
                    result = "CreateMedicalRecordWasSuccessful:" + mId;
                } else if (type.equals("freeVisualCheckMsg")) {
                    result = "freeVisualCheckMsg:" + mId;
                } else if (type.equals("userRegCheckMsg")) {
                    result = "userRegCheckMsg:" + mId;
                } else if (type.equals("hospitalCertificationReminder")) {//医院到期认证提醒
                    result = "hospitalCertificationReminder:" + mId;
                } else if (type.equals("hospitalVipRenew")) {//医院vip到期续费提醒
                    result = "hospitalVipRenew:" + mId;
                }
                // Posts a plain String. EventBus delivers by event class, so subscribers declared
                // for String receive it and can tell notices apart only by the text before the
                // colon.
                EventBus.getDefault().post(result);
            }
        };
        // Wraps the full text. It is returned whether or not a span gets added, so the notice text
        // is always shown.
        SpannableString spannableString = new SpannableString(str);
        // A null type gets plain text. This early return also protects the type.equals calls
        // further down, which would throw on null.
        if (type == null) {
            return spannableString;
        }
        // Each block finds the first occurrence of its marker with indexOf and spans exactly the
        // marker's length. Later occurrences stay plain, and a missing marker, where indexOf gives
        // -1, leaves the text unlinked.
        if ("live_start_notification".equals(type)) {
            int index = str.indexOf("直播间");
            if (index != -1) {
                // index + 3 matches the three-character marker. For example, a marker at 6 gives
                // the span 6 to 9 with an exclusive end. The inclusive/exclusive flag would only
                // matter for text inserted at the span's edges, and a SpannableString's characters
                // cannot be edited.
                spannableString.setSpan(new Clickable(clickListener), index, index + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

        }
        if ("live_apply_passed".equals(type)) {
            int index = str.indexOf("进行直播");
            if (index != -1) {
                // A four-character marker, so the span runs from index to index + 4.
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

        }
        if ("live_apply_not_passed".equals(type)) {
            int index = str.indexOf("直播申请");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

        }
        // appoint_notice is the one type that links a variable stretch instead of a fixed phrase.
        // It covers the text after a five-character marker, up to but not including the last two
        // characters.
        if ("appoint_notice".equals(type)) {
            // Adding 5 skips past the marker itself. When the marker is missing, indexOf gives -1,
            // so startIndex becomes 4, and the check below treats 4 as not found.
            int startIndex = str.indexOf("请尽快前往") + 5;
            int endIndex = str.length() - 2;
            // startIndex < endIndex also rejects empty or reversed ranges, as in short texts.
            // Example: a marker at 10 in a 30-character text gives startIndex 15 and endIndex 28,
            // linking characters 15 to 27.
            if (startIndex != 4 && startIndex < endIndex) {
                spannableString.setSpan(new Clickable(clickListener), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if ("illhistory_notice".equals(type)) {
            // This marker is seven characters, so the span runs from index to index + 7.
            int index = str.indexOf("我的-患者档案");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

        }
        if ("consultTransfer".equals(type)) {
            int index = str.indexOf("进入会话");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // All four inquiryPaySuccess variants link the same marker. Which variant is posted is
        // decided inside the listener, not here.
        if ("inquiryPaySuccess".equals(type)) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // From here most types share the same four-character marker and span length, so the blocks
        // differ only in the type they test.
        if ("inquiryConfirmSendUser".equals(type)) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if ("PhysicalGoodsPaySuccessUser".equals(type)) {//发给用户
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if ("PhysicalGoodsOrderClosed".equals(type)) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if ("PhysicalGoodsForShipment".equals(type)) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if ("ServiceGoodsPaySuccessUser".equals(type)) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if ("ServiceGoodsOrderClosed".equals(type)) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if ("TheHospitalFillsInTheDateOfVisit".equals(type)) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if ("ServiceGoodsIsComplete".equals(type)) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if ("AtSevenClockTheDayBeforeVisit".equals(type)) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if ("GetReferralCardGoods".equals(type)) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if ("ReferralCardBindingPatient".equals(type)) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if ("ReferralCardServiceComplete".equals(type)) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if ("TheHospitalApprovedTheReturnRequest".equals(type)) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if ("TheHospitalRefusedTheReturnRequest".equals(type)) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if ("TheHospitalReceivesTheGoodsAndRefundsThem".equals(type)) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if ("TheHospitalAgreedToTheRequestForReplacement".equals(type)) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if ("TheHospitalRefusedTheRequestForReplacement".equals(type)) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if ("ThePatientRegistrationWasSuccessful".equals(type)) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // CreateMedicalRecordWasSuccessful sits in a different position than in the listener
        // chain. Block order has no effect, because at most one type matches.
        if ("CreateMedicalRecordWasSuccessful".equals(type)) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if ("TheHospitalReceivesTheGoodsByExchange".equals(type)) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // From here the type test uses type.equals, which is safe because the null check above has
        // already returned for a null type.
        if (type.equals("USER_REG_CONFIRM")) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (type.equals("publicInquiryConfirmReceptionToUser")) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (type.equals("topicReplyNew")) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (type.equals("publicInquirySuccessToDoctor")) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (type.equals("publicInquirySuccessToUser")) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (type.equals("videoInquirySuccessToDoctor")) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // Four types share one block because they use the same marker and span length. Any type
        // added here also needs a branch in the listener; otherwise a tap posts the listener's
        // initial value.
        if (type.equals("videoInquirySuccessToUser") || type.equals("videoInquiryConfirmReceptionToUser") || type.equals("publicInquiryIsOverToDoctor") || type.equals("publicInquiryIsOverToUser")) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (type.equals("vipOpenSuccess")) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (type.equals("userCreateOKGlassesOrder")) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (type.equals("tryDocCreateOKGlassesOrder")) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (type.equals("insureCertificateToUser")) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (type.equals("familyDoctorOpenSuccess")) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // The marker is four characters including its trailing full stop, but the span covers only
        // index to index + 3. The full stop therefore stays outside the link.
        if (type.equals("unusedMembershipRights")) {
            int index = str.indexOf("去预约。");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // Same marker and three-character span as the block above, so the full stop is again left
        // unlinked.
        if (type.equals("remindAppointmentForVisualInspection")) {
            int index = str.indexOf("去预约。");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (type.equals("remindUsersToSettleClaims")) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (type.equals("VideoInquiryMsg")) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (type.equals("imgInquiryOrderedToUser")) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (type.equals("imgInquiryOrderedToDoc")) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // Phone and video order notices use a different four-character marker from the common one,
        // with the same span length.
        if (type.equals("PhoneOrderNotice")) {
            int index = str.indexOf("立即查看");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (type.equals("VideoOrderNotice")) {
            int index = str.indexOf("立即查看");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (type.equals("ImgFastInquiryOrderToUser")) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (type.equals("ImgFastInquiryOrderToDoc")) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (type.equals("PhoneFastInquiryOrderToDoc")) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (type.equals("VideoFastInquiryOrderToDoc")) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (type.equals("ReceiveDocAdvice")) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (type.equals("freeVisualCheckMsg")) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if (type.equals("userRegCheckMsg")) {
            int index = str.indexOf("查看详情");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // The marker is five characters, including a space and the > sign. The span covers all
        // five, so the arrow is part of the link.
        if (type.equals("hospitalCertificationReminder")) {
            int index = str.indexOf("去认证 >");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // Same five-character marker shape and span as the certification reminder, for renewal
        // notices.
        if (type.equals("hospitalVipRenew")) {
            int index = str.indexOf("去续费 >");
            if (index != -1) {
                spannableString.setSpan(new Clickable(clickListener), index, index + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        // At most one span has been set on this text; types without a block here come back
        // unchanged.
        return spannableString;
    }

    @Override
    public int getVariableLayout() {
        // Supplies the layout resource for this holder's variable area. initVariableViews expects
        // to find msg_body_tv under rootView once this layout is in place.
        return R.layout.message_adapter_content_system_msg;
    }
}
