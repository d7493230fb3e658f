/*
 * Binds plain text chat messages. For messages from "EyeSystem", the text is scanned for a set of
 * phrases; a match turns the text into a SpannableString with clickable phrases and returns early,
 * and anything else falls through to the standard path. The standard path sets the text colour by
 * sender side, the text itself, the font size, and any colour overrides from properties. Tapping a
 * clickable phrase runs one shared listener, which picks a String from the full message text and
 * posts it on the default EventBus. Clickable adapts that listener into a ClickableSpan.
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
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfo;
import com.alterex.eye.aayanhushijigouban.utils.trtc.TUIKit;

import org.greenrobot.eventbus.EventBus;

public class MessageTextHolder extends MessageContentHolder {

    private TextView msgBodyText;

    public MessageTextHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initVariableViews() {
        msgBodyText = rootView.findViewById(R.id.msg_body_tv);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, final int position) {
        // Reset to visible on every bind, since the holder can be reused for another message.
        msgBodyText.setVisibility(View.VISIBLE);

        if((msg.getFromUser().equals("EyeSystem")|| msg.getFromUser().equals("EyeSystem")||msg.getFromUser().equals("EyeSystem"))){
            // The system text comes from the message extra. Each matched phrase returns early,
            // so the default colour and font size are applied here first.
            String content = msg.getExtra().toString();
            msgBodyText.setTextColor(TUIKit.getAppContext().getResources().getColor(msg.isSelf() ? R.color.white : R.color.black));
            if (properties.getChatContextFontSize() != 0) {
                msgBodyText.setTextSize(properties.getChatContextFontSize());
            }
            // LinkMovementMethod is what routes taps to the ClickableSpans; without it the phrases
            // render as links but clicks do nothing. The phrases are checked in order and the
            // first match wins.
            if(content.contains("有患者")){
                msgBodyText.setText(getClickableSpan(content));
                msgBodyText.setMovementMethod(LinkMovementMethod.getInstance());
                return;
            }else if(content.contains("邀您多点执业")){
                msgBodyText.setText(getClickableSpan(content));
                msgBodyText.setMovementMethod(LinkMovementMethod.getInstance());
                return;
            }else if(content.contains("请等待医生接单")){
                msgBodyText.setText(getClickableSpan(content));
                msgBodyText.setMovementMethod(LinkMovementMethod.getInstance());
                return;
            }else if(content.contains("医生已接诊")){
                msgBodyText.setText(getClickableSpan(content));
                msgBodyText.setMovementMethod(LinkMovementMethod.getInstance());
                return;
            }else if(content.contains("问诊下单成功")){
                msgBodyText.setText(getClickableSpan(content));
                msgBodyText.setMovementMethod(LinkMovementMethod.getInstance());
                return;
            }else if(content.contains("noticeId=")){
                msgBodyText.setText(getClickableSpan(content));
                msgBodyText.setMovementMethod(LinkMovementMethod.getInstance());
                return;
            }else if(content.contains("给出医嘱")){
                msgBodyText.setText(getClickableSpan(content));
                msgBodyText.setMovementMethod(LinkMovementMethod.getInstance());
                return;
            }else{
                // Unmatched system text is set here and then falls through, so the general path
                // below sets the same text again and also applies the properties colour overrides.
                msgBodyText.setText( content);
            }
        }

        // The base colour depends on which side sent the message; a non-zero colour from
        // properties then replaces it further down.
        if (msg.isSelf()) {
            msgBodyText.setTextColor(TUIKit.getAppContext().getResources().getColor(R.color.white));
        }else{
            msgBodyText.setTextColor(TUIKit.getAppContext().getResources().getColor(R.color.black));
        }
        msgBodyText.setText( msg.getExtra().toString() );

        if (properties.getChatContextFontSize() != 0) {
            msgBodyText.setTextSize(properties.getChatContextFontSize());
        }

        if (msg.isSelf()) {
            if (properties.getRightChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getRightChatContentFontColor());
            }
        } else {
            if (properties.getLeftChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getLeftChatContentFontColor());
            }

        }

    }

    /**
     * Builds the displayed, possibly shortened text and attaches the shared click listener to up
     * to three phrases. Both the listener's choice and the span positions are based on the full
     * text mday, not the shortened one.
     */
    private SpannableString getClickableSpan(final String mday) {
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                // The branches are checked in order and the first match wins. Text containing
                // "400" but not "orderid" always posts "4005550100", even if it also contains
                // "立即查看". Most other matches post the whole text so the subscriber can parse it,
                // the "挂号" case posts just "挂号", and no match posts "".
                String content = "请等待医生接单";
                if(mday.contains("400")&&!mday.contains("orderid")){
                    content = "4005550100";
                }else if(mday.contains("立即查看")&&mday.contains("图文问诊")){
                    content = mday;
                }else if(mday.contains("立即查看")&&mday.contains("电话问诊")){
                    content = mday;
                }else if(mday.contains("立即查看")&&mday.contains("视频问诊")){
                    content = mday;
                }else if(mday.contains("查看详情")&&mday.contains("图文问诊")){
                    content = mday;
                }else if(mday.contains("查看详情")&&mday.contains("电话问诊")){
                    content = mday;
                }else if(mday.contains("查看详情")&&mday.contains("视频问诊")){
                    content = mday;
                }else if(mday.contains("立即查看")&&mday.contains("挂号")){
                    content = "挂号";
                }else if(mday.contains("立即查看")&&mday.contains("邀您多点执业")){
                    content = mday;
                }else if(mday.contains("查看详情")&&mday.contains("请等待医生接单")){
                    content = "请等待医生接单";
                }else if(mday.contains("查看详情")&&mday.contains("问诊下单成功")){
                    content = mday;
                }else if(mday.contains("查看详情")&&mday.contains("医生已接诊")){
                    content = mday;
                }else if(mday.contains("查看详情")&&mday.contains("给出医嘱")){
                    content = mday;
                }else if(mday.contains("live_start_notification")){
                    content = mday;
                }else{
                    content = "";
                }
                EventBus.getDefault().post(content);
            }
        };
        SpannableString ss ;
        // Shortens the displayed text to what comes before the first "orderid", or else before the
        // first "id". For example, "…查看详情orderid=5" shows only "…查看详情".
        if(mday.contains("id")){
            if(mday.contains("orderid")){
                String maybeNotice = mday.substring(0,mday.indexOf("orderid"));
                ss = new SpannableString(maybeNotice);
            }else{
                String maybeNotice = mday.substring(0,mday.indexOf("id"));
                ss = new SpannableString(maybeNotice);
            }
        }else{
            ss = new SpannableString(mday);
        }

        // The span covers the 12 characters of "400-555-0100" (3+1+3+1+4). It starts at the number
        // itself and is only set when the number lies within the displayed text.
        if(mday.contains("400-555-0100")){
            // Only a suffix is removed, so indices taken from mday stay valid in ss, and any span
            // reaching past the cut is skipped by the bounds check.
            int start =  mday.indexOf("400-555-0100");
            if(start+12 <= ss.length()){
                ss.setSpan(new Clickable(l), start, start+12,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        if(mday.contains("立即查看")){
            int mstart =  mday.indexOf("立即查看");
            // For example, "立即查看" at index 10 in a shortened text of length 14 gets a span from 10
            // to 14; if the text were 12 long, the span would be skipped. Only the first
            // occurrence of each phrase is linked.
            if(mstart+4 <= ss.length()){
                ss.setSpan(new Clickable(l),  mstart, mstart+4,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // "立即查看" and "查看详情" are checked independently, so a text can carry both links, and both
        // run the same listener.
        if(mday.contains("查看详情")){
            int  mstart =  mday.indexOf("查看详情");
            if(mstart+4 <= ss.length()){
                ss.setSpan(new Clickable(l), mstart,mstart+4,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }


    /**
     * One onClick method satisfies both ClickableSpan and View.OnClickListener and forwards the
     * tap to the shared listener. The link is drawn in the paint's link colour with an underline.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;
        public Clickable(View.OnClickListener l) {
            mListener = l;
        }
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(true); // 设置下划线
        }
    }


    @Override
    public int getVariableLayout() {
        // Inflated by the base holder; it must contain msg_body_tv, or initVariableViews leaves
        // msgBodyText null.
        return R.layout.message_adapter_content_text;
    }
}
