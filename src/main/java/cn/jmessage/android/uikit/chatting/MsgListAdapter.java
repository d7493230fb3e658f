/*
 * Holds one JMessage conversation's messages oldest-first and binds them to chat rows. Paging uses
 * mStart, the number of messages already taken from the newest end. The constructor loads one
 * page, dropDownToRefresh prepends the next older page, and refreshStartPosition then moves mStart
 * past it. Adding or removing a message shifts mStart by one so the next fetch neither skips nor
 * repeats. getItemViewType picks a row type, createViewByType a layout, and getView caches views
 * in a ViewHolder and fills them by content type; voice playback state also lives here.
 */
package cn.jmessage.android.uikit.chatting;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

/**
 * 聊天界面的消息列表（极光 IM 的会话），旧的在上。每页 18 条，下拉加载更早的一页。
 * 行类型：0/1 收发文字，2/3 发收图片，6/7 发收语音，8 群变化，9 资讯，10/11 发收商品，12/13 发收通话状态，
 * 14 居中提示，15 患者信息与医嘱，16/17 发收订单，18/19 发收暂不支持的自定义消息
 */
public class MsgListAdapter extends BaseAdapter {
    private static final int PAGE_MESSAGE_COUNT = 18;
    /**
     * Must stay above the largest value getItemViewType returns, 19, because ListView uses each
     * type as an index into its recycle bins.
     */
    private static final int TYPE_COUNT = 20;

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    protected final Conversation mConv;
    protected List<Message> mMsgList = new ArrayList<>();
    private final ContentLongClickListener mLongClickListener;
    /**
     * Starts at a full page. After each drop-down it holds the size of that page, and it becomes 0
     * once nothing older was found.
     */
    private int mOffset = PAGE_MESSAGE_COUNT;
    /**
     * The number of messages, counted from the newest, that are already in mMsgList. It is the
     * from-index for the next older page.
     */
    private int mStart;
    private boolean mHasLastPage;
    private MediaPlayer mMediaPlayer;
    private boolean mPlayByEarPhone;

    /**
     * Single-chat entry point taking a user id and app key. The two public constructors differ
     * only in how the conversation is looked up, and a null conversation leaves the list empty.
     */
    public MsgListAdapter(Context context, String targetId, String appKey, ContentLongClickListener longClickListener) {
        this(context, JMessageClient.getSingleConversation(targetId, appKey), longClickListener);
    }

    public MsgListAdapter(Context context, long groupId, ContentLongClickListener longClickListener) {
        this(context, JMessageClient.getGroupConversation(groupId), longClickListener);
    }

    private MsgListAdapter(Context context, Conversation conversation, ContentLongClickListener longClickListener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mConv = conversation;
        mLongClickListener = longClickListener;
        if (mConv != null) {
            // The page is copied into a list the adapter owns before it is reversed and later
            // inserted into. The SDK call gives newest first, so reversing puts the oldest on top;
            // 10 stored messages give a 10-row list and mStart 10.
            mMsgList = new ArrayList<>(mConv.getMessagesFromNewest(0, mOffset));
            reverse(mMsgList);
            mStart = mMsgList.size();
        }
    }

    protected void reverse(List<Message> list) {
        Collections.reverse(list);
    }

    /**
     * 下拉时加载当前最早一条之前的一页
     */
    public void dropDownToRefresh() {
        if (mConv == null) {
            return;
        }
        // Example: with 40 stored messages and mStart 18, this takes messages 18 to 35 from the
        // newest. A later call with mStart 36 gets 4, and the one after that gets none, setting
        // mHasLastPage false and mOffset 0.
        List<Message> older = new ArrayList<>(mConv.getMessagesFromNewest(mStart, PAGE_MESSAGE_COUNT));
        mHasLastPage = !older.isEmpty();
        mOffset = older.size();
        reverse(older);
        // Inserting at index 0 puts the reversed older page above the existing rows and keeps the
        // whole list oldest-first.
        mMsgList.addAll(0, older);
        notifyDataSetChanged();
    }

    public boolean isHasLastPage() {
        return mHasLastPage;
    }

    /**
     * 最近一次加载的条数，下拉后列表停在原来的第一条
     */
    public int getOffset() {
        return mOffset;
    }

    /**
     * Must follow each dropDownToRefresh. It adds the size of the page just loaded, so calling it
     * twice, or not at all, makes the next page skip or repeat messages.
     */
    public void refreshStartPosition() {
        mStart += mOffset;
    }

    /**
     * A new message becomes index 0 counted from the newest, which pushes every listed message one
     * further from that end. Hence mStart grows by one.
     */
    public void addMsgToList(Message msg) {
        mMsgList.add(msg);
        mStart++;
        notifyDataSetChanged();
    }

    /**
     * 相册选完图片后，发送这些已创建好的图片消息
     */
    public void setSendImg(int[] msgIDs) {
        if (msgIDs == null || mConv == null) {
            return;
        }
        // Ids that no longer resolve to a message in this conversation are skipped. Each one found
        // is listed and then sent, in the given order.
        for (int id : msgIDs) {
            Message msg = mConv.getMessage(id);
            if (msg != null) {
                addMsgToList(msg);
                JMessageClient.sendMessage(msg);
            }
        }
    }

    public Message getMessage(int position) {
        return mMsgList.get(position);
    }

    /**
     * Decrements mStart to mirror addMsgToList. position is an index into mMsgList, and an
     * out-of-range one throws from List.remove.
     */
    public void removeMessage(int position) {
        mMsgList.remove(position);
        mStart--;
        notifyDataSetChanged();
    }

    public Message getLastMsg() {
        return mMsgList.isEmpty() ? null : mMsgList.get(mMsgList.size() - 1);
    }

    /**
     * Resets mStart to 0, so a later drop-down starts again from the newest stored message.
     */
    public void clearMsgList() {
        mMsgList.clear();
        mStart = 0;
        notifyDataSetChanged();
    }

    // ---------------- 语音播放 ----------------

    public void initMediaPlayer() {
        // Any previous player is released first, so only one is held at a time. The stream type
        // comes from the last setAudioPlayByEarPhone call, so routing must be set before this to
        // affect the new player.
        releaseMediaPlayer();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(mPlayByEarPhone ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
    }

    public void stopMediaPlayer() {
        // Only a playing player is stopped. The player stays allocated until releaseMediaPlayer.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }

    public void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * 耳机插拔：state 为 1 时从听筒/耳机播放
     */
    public void setAudioPlayByEarPhone(int state) {
        // Any state other than 1 selects the speaker: normal mode with speakerphone on. State 1
        // puts the AudioManager into communication mode with the speaker off.
        mPlayByEarPhone = state == 1;
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(mPlayByEarPhone ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(!mPlayByEarPhone);
    }

    // ---------------- 列表 ----------------

    @Override
    public int getCount() {
        return mMsgList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever an older page is prepended.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is fixed for a given message. That is what lets getView reuse a recycled row,
        // since ListView only hands back views of the same type.
        Message msg = mMsgList.get(position);
        boolean send = msg.getDirect() == MessageDirect.send;
        switch (msg.getContentType()) {
            case text:
                return send ? 1 : 0;
            case image:
                return send ? 2 : 3;
            case voice:
                return send ? 6 : 7;
            case eventNotification:
                return 8;
            case custom:
                return getCustomViewType((CustomContent) msg.getContent(), msg, send);
            default:
                return send ? 18 : 19;
        }
    }

    /**
     * The rules are tested in order and the first match wins: a message with link, title and
     * eyeType "1" is type 9, not 10. A null value is handled, because TextUtils.isEmpty and the
     * constant-first equals accept null and startsWith is guarded.
     */
    private int getCustomViewType(CustomContent content, Message msg, boolean send) {
        String eyeType = content.getStringValue("eyeType");
        if (!TextUtils.isEmpty(content.getStringValue("link")) && !TextUtils.isEmpty(content.getStringValue("title"))) {
            return 9;
        }
        if ("1".equals(eyeType)) {
            return send ? 10 : 11;
        }
        if ("2".equals(eyeType) || "callState".equals(eyeType)) {
            return send ? 12 : 13;
        }
        if ("3".equals(eyeType) || "5".equals(eyeType) || (eyeType != null && eyeType.startsWith("consultation"))) {
            return 14;
        }
        if ("patient_info".equals(eyeType) || "doctor_suggestion".equals(eyeType)) {
            return 15;
        }
        if (!TextUtils.isEmpty(content.getStringValue("orderId"))) {
            return send ? 16 : 17;
        }
        // A message from the EyeSystem sender whose eyeType matched none of the rules above is
        // drawn as a received text row, type 0.
        if ("EyeSystem".equals(msg.getFromID()) && eyeType != null) {
            return 0;
        }
        return send ? 18 : 19;
    }

    /**
     * 按行类型加载布局；自己发的在右边
     */
    protected View createViewByType(Message msg, int position) {
        // Types 8 and 14 share the centred tips layout, and 15 has its own. Every other type uses
        // the send or receive layout by direction, so several types share one layout file.
        int type = getItemViewType(position);
        if (type == 8 || type == 14) {
            // Inflated without a parent, so layout_* attributes on the layout's root are not
            // applied.
            return mInflater.inflate(R.layout.chat_kit_item_tips, null);
        }
        if (type == 15) {
            return mInflater.inflate(R.layout.chat_kit_item_patient_info, null);
        }
        return mInflater.inflate(msg.getDirect() == MessageDirect.send ? R.layout.chat_kit_item_send : R.layout.chat_kit_item_receive, null);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Message msg = mMsgList.get(position);
        ViewHolder holder;
        // A view is built only when none is recycled. The holder fields are chosen by the content
        // type of the message that built the view.
        if (convertView == null) {
            convertView = createViewByType(msg, position);
            holder = new ViewHolder();
            holder.headIcon = convertView.findViewById(R.id.chat_kit_avatar);
            holder.displayName = convertView.findViewById(R.id.chat_kit_display_name);
            // findViewById returns null when a layout lacks that view, so holder fields can be
            // null. That is why sendingIv, txtContent and headIcon are null-checked before use.
            holder.sendingIv = convertView.findViewById(R.id.chat_kit_sending);
            switch (msg.getContentType()) {
                case text:
                    setTextViewHolder(convertView, holder);
                    break;
                case image:
                    setImgViewHolder(convertView, holder);
                    break;
                case voice:
                    setVoiceViewHolder(convertView, holder);
                    break;
                case eventNotification:
                    holder.groupChange = convertView.findViewById(R.id.chat_kit_content);
                    break;
                // Custom messages, and any content type not listed above, land here.
                default:
                    setCustomViewHolder(convertView, holder);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind, because the view may have shown another message before.
        if (holder.sendingIv != null) {
            holder.sendingIv.setVisibility(View.GONE);
        }
        switch (msg.getContentType()) {
            case text:
                handleTextMsg(msg, holder, position);
                break;
            case image:
                handleImgMsg(msg, holder, position);
                break;
            case voice:
                handleVoiceMsg(msg, holder, position);
                break;
            case eventNotification:
                handleGroupChangeMsg(msg, holder);
                break;
            default:
                // The text is filled first so an overriding handleCustomMsg can draw its card over
                // it.
                fillCustomText(msg, holder);
                handleCustomMsg(msg, holder, position);
                break;
        }
        // Set on every bind so the callback gets this row's adapter position, not the one the
        // recycled view was built for.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mLongClickListener != null) {
                    mLongClickListener.onContentLongClick(position, v);
                }
                // Returning true consumes the long press, even when no listener is set.
                return true;
            }
        });
        return convertView;
    }

    protected void setTextViewHolder(View convertView, ViewHolder holder) {
        holder.txtContent = convertView.findViewById(R.id.chat_kit_content);
    }

    protected void setImgViewHolder(View convertView, ViewHolder holder) {
        holder.picture = convertView.findViewById(R.id.chat_kit_picture);
        holder.txtContent = convertView.findViewById(R.id.chat_kit_content);
    }

    protected void setVoiceViewHolder(View convertView, ViewHolder holder) {
        holder.txtContent = convertView.findViewById(R.id.chat_kit_content);
    }

    protected void setCustomViewHolder(View convertView, ViewHolder holder) {
        holder.txtContent = convertView.findViewById(R.id.chat_kit_content);
        // The custom layouts reuse chat_kit_picture as the inquiry type icon. The patient-info
        // fields stay null on layouts that lack them.
        holder.jmui_inquiry_type_iv = convertView.findViewById(R.id.chat_kit_picture);
        holder.jmui_pinfo_tv_title = convertView.findViewById(R.id.jmui_pinfo_tv_title);
        holder.jmui_pinfo_updatetime = convertView.findViewById(R.id.jmui_pinfo_updatetime);
        holder.jmui_pinfo_tag_one = convertView.findViewById(R.id.jmui_pinfo_tag_one);
        holder.jmui_pinfo_detail_one = convertView.findViewById(R.id.jmui_pinfo_detail_one);
        holder.jmui_pinfo_tag_two = convertView.findViewById(R.id.jmui_pinfo_tag_two);
        holder.jmui_pinfo_detail_two = convertView.findViewById(R.id.jmui_pinfo_detail_two);
        holder.jmui_btn_pinfo_more = convertView.findViewById(R.id.jmui_btn_pinfo_more);
    }

    /**
     * 名字与头像；自己的消息不显示名字
     */
    protected void setAvatar(Message msg, ViewHolder holder, UserInfo user) {
        if (holder.displayName != null) {
            // Takes the nickname and falls back to the user name when the nickname is empty. A
            // receive row with no known sender hides the name.
            boolean show = msg.getDirect() == MessageDirect.receive && user != null;
            holder.displayName.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                holder.displayName.setText(TextUtils.isEmpty(user.getNickname()) ? user.getUserName() : user.getNickname());
            }
        }
    }

    protected void handleTextMsg(Message msg, ViewHolder holder, int position) {
        setAvatar(msg, holder, msg.getFromUser());
        holder.txtContent.setText(((TextContent) msg.getContent()).getText());
    }

    protected void handleImgMsg(Message msg, ViewHolder holder, int position) {
        setAvatar(msg, holder, msg.getFromUser());
        ImageContent content = (ImageContent) msg.getContent();
        // A local path is used when one is present; otherwise the image link is loaded.
        String path = !TextUtils.isEmpty(content.getLocalPath()) ? content.getLocalPath() : content.getImg_link();
        // The text view is hidden so text left over from a recycled row does not show under the
        // picture.
        holder.txtContent.setVisibility(View.GONE);
        holder.picture.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(path).into(holder.picture);
    }

    protected void handleVoiceMsg(Message msg, ViewHolder holder, int position) {
        setAvatar(msg, holder, msg.getFromUser());
        holder.txtContent.setText(R.string.voice_msg);
    }

    private void handleGroupChangeMsg(Message msg, ViewHolder holder) {
        EventNotificationContent content = (EventNotificationContent) msg.getContent();
        int action;
        // Member added and member removed have their own strings. Every other event type uses the
        // exit string.
        switch (content.getEventNotificationType()) {
            case group_member_added:
                action = R.string.chat_kit_group_added;
                break;
            case group_member_removed:
                action = R.string.chat_kit_group_removed;
                break;
            default:
                action = R.string.chat_kit_group_exit;
                break;
        }
        // The user names are joined with 、 and passed as the single format argument of the chosen
        // string.
        holder.groupChange.setText(mContext.getString(action, TextUtils.join("、", content.getUserNames())));
    }

    /**
     * 自定义消息先显示其中的文字（message / inquiryMessage / goodsName），没有时显示“暂不支持”
     */
    private void fillCustomText(Message msg, ViewHolder holder) {
        // Returns early when the inflated layout has no chat_kit_content view.
        if (holder.txtContent == null) {
            return;
        }
        // Non-custom content types that reach the default branch of getView show the unsupported
        // text.
        if (!(msg.getContent() instanceof CustomContent)) {
            holder.txtContent.setText(R.string.chat_kit_unsupported);
            return;
        }
        CustomContent content = (CustomContent) msg.getContent();
        String text = content.getStringValue("message");
        if (TextUtils.isEmpty(text)) {
            text = content.getStringValue("inquiryMessage");
        }
        if (TextUtils.isEmpty(text)) {
            text = content.getStringValue("goodsName");
        }
        holder.txtContent.setText(TextUtils.isEmpty(text) ? mContext.getString(R.string.chat_kit_unsupported) : text);
    }

    /**
     * 有专门卡片的自定义消息由子类画
     */
    protected void handleCustomMsg(Message msg, ViewHolder holder, int position) {
        // Rows whose layout has no avatar view also skip the name.
        if (holder.headIcon != null) {
            setAvatar(msg, holder, msg.getFromUser());
        }
    }

    public interface ContentLongClickListener {
        void onContentLongClick(int position, View view);
    }

    /**
     * One field bag shared by every row type. Each layout fills only the views it has, and the
     * rest stay null.
     */
    public static class ViewHolder {
        public ImageView headIcon;
        public TextView displayName;
        public TextView txtContent;
        public ImageView picture;
        public ImageView sendingIv;
        public TextView groupChange;
        public View recommed;
        public View newsView;
        public ImageView newsBigImg;
        public TextView newsTitle;
        public TextView newsDesc;
        public ImageView jmui_iv_proimg;
        public TextView jmui_pro_name;
        public TextView jmui_pro_price;
        public TextView jmui_pro_hos;
        public TextView jmui_payed_num;
        public TextView jmui_pro_price_fake;
        public TextView jmui_tv_ptype;
        public ImageView jmui_inquiry_type_iv;
        public TextView jmui_pinfo_tv_title;
        public TextView jmui_pinfo_updatetime;
        public TextView jmui_pinfo_tag_one;
        public TextView jmui_pinfo_detail_one;
        public TextView jmui_pinfo_tag_two;
        public TextView jmui_pinfo_detail_two;
        public TextView jmui_btn_pinfo_more;
        public ImageView jmui_iv_orderpic;
        public TextView jmui_order_pro_name;
        public TextView jmui_order_ptype;
        public TextView jmui_order_goods_num_price;
        public TextView jmui_order_number;
        public TextView jmui_order_createtime;
    }
}
