/*
 * Extends the JMessage UI kit's chat list adapter to show a merged list of system and notice
 * messages. It builds layouts for custom message kinds and fills product, order, inquiry, news,
 * patient-record and notice cards from the key/value fields of custom content. It also replaces
 * avatars and names for the account "220108" and for other senders. The base adapter drives the
 * flow by calling createViewByType, the set*ViewHolder methods and the handle*Msg methods, which
 * are overridden here and hand back to super. Click listeners are fields that read their targets
 * from view tags set during binding, and addOtherCovMessage and insertMessageToList keep the
 * shared mMsgList newest-first by creation time.
 */
package com.alterex.eye.aayanhushijigouban.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jmessage.android.uikit.chatting.ChatActivity;
import cn.jmessage.android.uikit.chatting.MsgListAdapter;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.ChatAskStatusBean;
import com.alterex.eye.aayanhushijigouban.model.FakePokeMsg;
import com.alterex.eye.aayanhushijigouban.model.PatientInfoJsonBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.ChatCheckPatientInfoActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.NewsDetailActivity;
import com.alterex.eye.aayanhushijigouban.utils.CornerTransform;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.loadingdrawable.DensityUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SystemMsgListAdapter extends MsgListAdapter {
    private static final String TAG = "SystemMsgListAdapter";


    /**
     * Opens a chat with the sender whose user name handleTextMsg or handleVoiceMsg stored as the
     * view's plain tag. The nickname extra is always the generic near_people string, not the
     * sender's real nickname.
     */
    protected View.OnClickListener onNearByClick=view -> {
        String urlOrPicPath = (String) view.getTag();
        Intent intent1 = new Intent();
        intent1.putExtra("targetId", urlOrPicPath);
        intent1.putExtra("nickname", EApplication.getStringRes(R.string.near_people));
        intent1.setClass(mContext, ChatActivity.class);
        mContext.startActivity(intent1);
    };

    /**
     * Opens the detail page for the URL held under the rl_newmsg tag key. Before attaching this
     * listener, handleCustomMsg sets that tag to a news link, a goods detail URL or an order
     * detail URL.
     */
    private View.OnClickListener onNewsClickListener = view -> {
        String urlOrPicPath = (String) view.getTag(R.id.rl_newmsg);
        NewsDetailActivity.launch(mContext,urlOrPicPath);
    };


    /**
     * The tag read here is the custom-content "id" value set in the patient_info branch of
     * handleCustomMsg, and it is sent to the server as the orderId parameter.
     */
    private View.OnClickListener onPatientInfoClickListener = view -> {
        String patientID = (String) view.getTag(R.id.jmui_btn_pinfo_more);

        HttpParams params = new HttpParams();
        params.put("orderId", patientID);
        HttpManager.get(AppNetConfig.getOrderInformation)
                .params(params)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String t) {
                        // The body is parsed with Gson into ChatAskStatusBean. An error code of -1
                        // is the success case here, and any other value shows the server's message
                        // as a toast instead of opening the screen.
                        Gson gson = new Gson();
                        ChatAskStatusBean dataObject = gson.fromJson(t, ChatAskStatusBean.class);
                        if (dataObject.getError() == -1) {
                            // Copies patient_name into the name field of the data object, so the
                            // object posted below carries the patient's name under name as well.
                            dataObject.getData().setName(dataObject.getData().getPatient_name());
                            // Posted as a sticky event so that ChatCheckPatientInfoActivity,
                            // started on the next line, still receives the data even though it can
                            // only register with EventBus after this post.
                            EventBus.getDefault().postSticky(dataObject.getData());
                            mContext.startActivity(new Intent(mContext, ChatCheckPatientInfoActivity.class));
                        } else
                            ToastUtil.show(dataObject.getMsg());
                    }
                });
    };

    /**
     * Rebuilds the PatientInfoJsonBean that the doctor_suggestion branch of handleCustomMsg
     * serialized into the button's tag, then shows it in a dialog with fixed title and section
     * labels. show is skipped if the returned dialog is already showing.
     */
    private View.OnClickListener onDocSuggestionClickListener = view -> {
        String msg = (String) view.getTag(R.id.jmui_btn_pinfo_more);
        Gson gson = new Gson();
        PatientInfoJsonBean bean = gson.fromJson(msg, PatientInfoJsonBean.class);
        Dialog dialog = DialogManager.generalShowWithCloseDialog(mContext, "医嘱详情", "病情描述：", "病情建议及指导：", bean);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    };


    /**
     * Opens the sender's home page through the hosting ChatActivity, so the adapter's context must
     * be a ChatActivity or the cast throws ClassCastException. The user name comes from the
     * jmui_avatar_iv tag set at the end of setAvatar.
     */
    private View.OnClickListener onUserHeadClickListener = view -> {
        String urlOrPicPath = (String) view.getTag(R.id.jmui_avatar_iv);
        ((ChatActivity) mContext).gotoDoctorHome(urlOrPicPath);
    };

    /**
     * Passes everything to the base adapter, then calls the inherited reverse on mMsgList, which
     * is only usable once the base constructor has filled in the inherited fields.
     */
    public SystemMsgListAdapter(Context context, String targetID, String appKey, MsgListAdapter.ContentLongClickListener longClickListener) {
        super(context, targetID, appKey, longClickListener);
        reverse(mMsgList);


    }

    /**
     * Leaves at most one message per sender, walking mMsgList from its last index down to 0 so
     * that removing at i never shifts an index still to be visited. For each sender, the first
     * message met (the highest index) is kept and any lower-index message is removed. Messages
     * from "220108" or from the current user's IM id are only logged and never removed. Example:
     * senders [a, b, a] at indexes 0 to 2 keep a at 2 and b at 1, then drop a at 0, leaving [b,
     * a].
     */
    private void reserveSingle() {
        int size = mMsgList.size();
        List<String> temp = new ArrayList<>();


        for (int i = size - 1; i >= 0; i--) {

            // getFromID is the receiver of equals, so a message with a null sender ID throws a
            // NullPointerException here.
            String key = mMsgList.get(i).getFromID();
            if (key.equals("220108")||key.equals(EApplication.getInstance().getImid())) {
                LogUtil.e("客服消息", key);
            } else if (temp.contains(key)) {

                mMsgList.remove(i);
                LogUtil.e("重复的用户消息", key);
            }
            // Keys are recorded even when already present or exempt, so temp can hold repeats;
            // only contains is ever asked of it, so repeats change nothing.
            temp.add(key);
        }
    }

    /**
     * Keeps mMsgList newest-first by creation time by inserting the message in front of the first
     * entry whose createTime is strictly smaller. Example: for times [50, 30, 10], a new message
     * at 40 stops at index 1 and gives [50, 40, 30, 10]. A new 30 goes in at index 2, after the
     * existing 30, so equal times keep their arrival order.
     */
    private void insertMessageToList(Message msg) {
        int size = mMsgList.size();
        for (int i = 0; i < size; i++) {
            if (mMsgList.get(i).getCreateTime() < msg.getCreateTime()) {
                mMsgList.add(i, msg);
                return;
            }
        }
        // Reached when the list is empty or every entry is at least as new as msg. Both cases end
        // up appending, since add(0, msg) on an empty list is the same as add(msg).
        if (size == 0) {
            mMsgList.add(0, msg);
        } else {
            mMsgList.add(msg);
        }
    }

    /**
     * Only custom content gets its own layouts here, chosen by the inherited view type: 10 and 11
     * are the sent and received product cards, 9 the news card, and 16 and 17 the sent and
     * received order cards. Other custom view types break out of the switch, and they and all
     * other content types use the base implementation.
     */
    @Override
    protected View createViewByType(Message msg, int position) {
        switch (msg.getContentType()) {
            case custom:

                if (getItemViewType(position) == 10) {
                    return mInflater.inflate(R.layout.jmui_chat_item_send_productv2, null);
                } else if (getItemViewType(position) == 11) {
                    return mInflater.inflate(R.layout.jmui_chat_item_receive_productv2, null);
                } else if (getItemViewType(position) == 9) {
                    return mInflater.inflate(R.layout.im_item_news, null);
                } else if (getItemViewType(position) == 16) {
                    return mInflater.inflate(R.layout.jmui_chat_item_send_order, null);
                } else if (getItemViewType(position) == 17) {
                    return mInflater.inflate(R.layout.jmui_chat_item_receive_order, null);
                }
                break;
        }
        return super.createViewByType(msg, position);
    }

    /**
     * Sets the avatar, name and avatar click for a row. The first branch needs headIcon, user,
     * displayName and recommed all present and splits "220108" from other senders. The second
     * branch runs only when that check fails and the sender is the current user's IM id. The final
     * block attaches the avatar click for every sender other than the current user.
     */
    @Override
    protected void setAvatar(Message msg, MsgListAdapter.ViewHolder holder, cn.jpush.im.android.api.model.UserInfo user) {

        if (holder.headIcon != null && user != null && holder.displayName != null && holder.recommed != null) {

            holder.displayName.setVisibility(View.VISIBLE);

            String userId = user.getUserName();
            if (user.getUserName().equals("220108")) {
                // Relative avatar paths stored in region become full URLs by prepending the fixed
                // site prefix. Values already starting with "http" pass through unchanged, and a
                // null region is passed to showPicWithUrl as it is, together with
                // R.mipmap.ic_avatar_kf.
                String region = user.getRegion();
                if (region != null && !region.startsWith("http")) {

                    region = "https://m.visioncare.example" + region;

                }
                TCUtils.showPicWithUrl(mContext, holder.headIcon, region, R.mipmap.ic_avatar_kf);
                holder.displayName.setText(R.string.service_people);
                // recommed is hidden only in this branch; rows for other senders do not change its
                // visibility here.
                holder.recommed.setVisibility(View.GONE);
            } else {
                // A null or empty nickname falls back to the near_people string.
                holder.displayName.setText(TextUtils.isEmpty(user.getNickname()) ?
                        EApplication.getStringRes(R.string.near_people) : user.getNickname());
                String headUrl = user.getRegion();
                // A non-empty region is loaded straight away. Only a null or empty region starts
                // the asynchronous user lookup below, which loads whatever region the freshly
                // fetched UserInfo carries.
                if (headUrl != null && !"".equals(headUrl)) {
                    if (headUrl != null && !headUrl.startsWith("http")) {

                        headUrl = "https://m.visioncare.example" + headUrl;

                    }
                    TCUtils.showPicWithUrl(mContext, holder.headIcon, headUrl, R.drawable.ic_head_empty);
                } else {
                    // The result arrives later through the callback, which writes into the same
                    // holder captured at this point.
                    JMessageClient.getUserInfo(userId, new GetUserInfoCallback() {
                        @Override
                        public void gotResult(int i, String s, UserInfo userInfo) {
                            // A failed lookup gives no user info, and the avatar is left as it is.
                            if (userInfo == null) {
                                return;
                            }
                            String headUrl = userInfo.getRegion();
                            if (headUrl != null && !headUrl.startsWith("http")) {

                                headUrl = "https://m.visioncare.example" + headUrl;

                            }

                            TCUtils.showPicWithUrl(mContext, holder.headIcon, headUrl, R.drawable.ic_head_empty);

                        }

                    });
                }

            }
        } else if (holder.headIcon != null && msg != null && msg.getFromUser()
                .getUserName().equals(EApplication.getInstance().getImid())) {


            // Reached for the current user's own messages when one of the first branch's holder
            // fields or the user is missing. The sender's region is expanded to a full URL the
            // same way as above before loading.
            String headUrl = msg.getFromUser().getRegion();
            if (headUrl != null && !headUrl.startsWith("http")) {

                headUrl = "https://m.visioncare.example" + headUrl;

            }
            String avatar = "https://m.visioncare.example" + msg.getFromUser().getRegion();
            String userAvatar = EApplication.getInstance().getUser_2().getAvatar();
            if (userAvatar != null && !userAvatar.startsWith("http")) {

                userAvatar = "https://m.visioncare.example" + userAvatar;

            }
            TCUtils.showPicWithUrl(mContext, holder.headIcon, headUrl, R.drawable.ic_head_empty);

        }

        // For anyone but the current user, the sender's user name is stored under the
        // jmui_avatar_iv key so onUserHeadClickListener knows whose page to open; the current
        // user's own avatar gets no click handler here. msg.getFromUser() must be non-null at this
        // point.
        if (null != holder.headIcon && msg != null && !msg.getFromUser().getUserName()
                .equals(EApplication.getInstance().getImid())) {
            holder.headIcon.setTag(R.id.jmui_avatar_iv, msg.getFromUser().getUserName());
            holder.headIcon.setOnClickListener(onUserHeadClickListener);

        }

    }

    /**
     * The voice, text and image holder setups each add a lookup of the recommend view on top of
     * the base fields. A layout without that id leaves recommed null, and the nearby-chat tagging
     * in handleTextMsg and handleVoiceMsg checks for that.
     */
    @Override
    protected void setVoiceViewHolder(View convertView, MsgListAdapter.ViewHolder holder) {
        super.setVoiceViewHolder(convertView, holder);
        holder.recommed = convertView.findViewById(R.id.recommend);

    }

    /**
     * Same extra recommend lookup as for voice rows, so text rows can carry the nearby-chat click.
     */
    @Override
    protected void setTextViewHolder(View convertView, MsgListAdapter.ViewHolder holder) {
        super.setTextViewHolder(convertView, holder);
        holder.recommed = convertView.findViewById(R.id.recommend);

    }

    @Override
    protected void setImgViewHolder(View convertView, MsgListAdapter.ViewHolder holder) {
        super.setImgViewHolder(convertView, holder);
        holder.recommed = convertView.findViewById(R.id.recommend);
    }

    /**
     * One holder setup serves every custom layout, so it looks up the fields of all card kinds at
     * once. findViewById returns null for ids absent from the inflated layout, and handleCustomMsg
     * only touches the fields that belong to the current view type. The whole row is kept as
     * newsView so that tags and click listeners cover the entire card.
     */
    @Override
    protected void setCustomViewHolder(View convertView, MsgListAdapter.ViewHolder holder) {
        super.setCustomViewHolder(convertView, holder);
        holder.newsView = convertView;
        holder.recommed = convertView.findViewById(R.id.recommend);
        holder.newsBigImg = (ImageView) convertView.findViewById(R.id.iv_news_bigimg);
        holder.newsTitle = (TextView) convertView.findViewById(R.id.tv_news_title);
        holder.newsDesc = (TextView) convertView.findViewById(R.id.tv_news_desc);

        // Product card fields, filled for view types 10 and 11.
        holder.jmui_iv_proimg = (ImageView) convertView.findViewById(R.id.jmui_iv_proimg);
        holder.jmui_pro_name = (TextView) convertView.findViewById(R.id.jmui_pro_name);
        holder.jmui_pro_price = (TextView) convertView.findViewById(R.id.jmui_pro_price);
        holder.jmui_pro_hos = (TextView) convertView.findViewById(R.id.jmui_pro_hos);
        holder.jmui_payed_num = (TextView) convertView.findViewById(R.id.jmui_payed_num);

        holder.jmui_pro_price_fake = (TextView) convertView.findViewById(R.id.jmui_pro_price_fake);

        holder.jmui_tv_ptype = (TextView) convertView.findViewById(R.id.jmui_tv_ptype);


        // Inquiry-type icon, set for view types 12 and 13.
        holder.jmui_inquiry_type_iv = (ImageView) convertView.findViewById(R.id.jmui_inquiry_type_iv);

        // Patient record and doctor advice card fields, filled for view type 15.
        holder.jmui_pinfo_tv_title = (TextView) convertView.findViewById(R.id.jmui_pinfo_tv_title);
        holder.jmui_pinfo_updatetime = (TextView) convertView.findViewById(R.id.jmui_pinfo_updatetime);
        holder.jmui_pinfo_tag_one = (TextView) convertView.findViewById(R.id.jmui_pinfo_tag_one);
        holder.jmui_pinfo_detail_one = (TextView) convertView.findViewById(R.id.jmui_pinfo_detail_one);
        holder.jmui_pinfo_tag_two = (TextView) convertView.findViewById(R.id.jmui_pinfo_tag_two);
        holder.jmui_pinfo_detail_two = (TextView) convertView.findViewById(R.id.jmui_pinfo_detail_two);
        holder.jmui_btn_pinfo_more = (TextView) convertView.findViewById(R.id.jmui_btn_pinfo_more);


        // Order card fields, filled for view types 16 and 17.
        holder.jmui_iv_orderpic = (ImageView) convertView.findViewById(R.id.jmui_iv_orderpic);
        holder.jmui_order_pro_name = (TextView) convertView.findViewById(R.id.jmui_order_pro_name);
        holder.jmui_order_ptype = (TextView) convertView.findViewById(R.id.jmui_order_ptype);
        holder.jmui_order_goods_num_price = (TextView) convertView.findViewById(R.id.jmui_order_goods_num_price);
        holder.jmui_order_number = (TextView) convertView.findViewById(R.id.jmui_order_number);
        holder.jmui_order_createtime = (TextView) convertView.findViewById(R.id.jmui_order_createtime);

    }

    /**
     * Plain text rows (view type 0) from "220108" whose text starts with "poke" are drawn as a
     * card built from embedded JSON instead of the raw text. They return before the base binding
     * so it cannot overwrite the name, avatar and text set here.
     */
    @Override
    protected void handleTextMsg(Message msg, MsgListAdapter.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == 0 && msg.getFromUser()
                .getUserName().equals("220108")) {

            TextContent textContent = (TextContent) msg.getContent();
            String content = textContent.getText();
            if (content != null && content.startsWith("poke")) {
                // the payload after "poke=" is a JSON FakePokeMsg
                FakePokeMsg pokeMsg = JSON.parseObject(content.replaceFirst("poke=", ""), FakePokeMsg.class);
                String nickname = pokeMsg.getNickname();
                // Unlike setAvatar, this joins the head image path to the site prefix without
                // checking for an "http" start, and the image is loaded through Glide with the
                // application context.
                String headimage = "https://m.visioncare.example" + pokeMsg.getHeadimgurl();
                String text = pokeMsg.getText();
                String username = pokeMsg.getUsername();
                Glide
                        .with(EApplication.getContext())
                        .load(headimage)
                        .apply(new RequestOptions().error(R.drawable.ic_head_empty))
                        .into(viewHolder.headIcon);

                // Empty nickname or text fall back to string resources, but length() is called
                // directly, so a null nickname or text from the JSON throws a
                // NullPointerException.
                viewHolder.displayName.setText(nickname.length() > 0 ? nickname : EApplication.getStringRes(R.string.near_people));
                viewHolder.txtContent.setText(text.length() > 0 ? text : EApplication.getStringRes(R.string.remind_protext_eye));
                // The recommend view is hidden but still receives the poked user's name as its
                // plain tag and onFakePokeClick as its listener.
                viewHolder.recommed.setVisibility(View.GONE);
                viewHolder.recommed.setTag(username);
                viewHolder.recommed.setOnClickListener(onFakePokeClick);
                return;
            }

        }
        // Text rows from anyone other than "220108" get the sender's user name as the plain tag
        // read by onNearByClick. The null check covers layouts without a recommend view.
        if (getItemViewType(position) == 0 && !msg.getFromUser()
                .getUserName().equals("220108") && viewHolder.recommed != null) {
            viewHolder.recommed.setTag(msg.getFromUser()
                    .getUserName());
            viewHolder.recommed.setOnClickListener(onNearByClick);
        }

        super.handleTextMsg(msg, viewHolder, position);

    }

    /**
     * Voice rows (view type 7) get the same nearby-chat tag and click as text rows before the base
     * binding runs.
     */
    @Override
    protected void handleVoiceMsg(Message msg, MsgListAdapter.ViewHolder viewHolder, int position) {

        if (getItemViewType(position) == 7 && !msg.getFromUser()
                .getUserName().equals("220108") && viewHolder.recommed != null) {
            viewHolder.recommed.setTag(msg.getFromUser()
                    .getUserName());
            viewHolder.recommed.setOnClickListener(onNearByClick);
        }

        super.handleVoiceMsg(msg, viewHolder, position);

    }

    /**
     * Behaves like onNearByClick: it opens a chat with the user name stored as the view's plain
     * tag and always passes the generic nickname.
     */
    private View.OnClickListener onFakePokeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            String urlOrPicPath = (String) v.getTag();
            Intent intent1 = new Intent();
            intent1.putExtra("targetId", urlOrPicPath);
            intent1.putExtra("nickname", EApplication.getStringRes(R.string.near_people));
            intent1.setClass(mContext, ChatActivity.class);
            mContext.startActivity(intent1);

        }
    };


    /**
     * Binds custom-content cards by view type, reading string fields from the CustomContent.
     * content is null when the message carries another content type, and the branches dereference
     * it without a check. Whichever branch runs, or none, the base handleCustomMsg is called at
     * the end.
     */
    @Override
    protected void handleCustomMsg(Message msg, ViewHolder holder, int position) {

        CustomContent content = msg.getContent() instanceof CustomContent ? (CustomContent) msg.getContent() : null;


        if (getItemViewType(position) == 10 || getItemViewType(position) == 11) {

            setAvatar(msg, holder, msg.getFromUser());
            // goodsId is also used as the id parameter of the goods detail URL set at the end of
            // this branch.
            String inquiryId = content.getStringValue("goodsId");
            String goodsImgUrl = content.getStringValue("goodsImgUrl");
            String goodsName = content.getStringValue("goodsName");
            String goodsPrice = content.getStringValue("goodsPrice");
            String goodsHos = content.getStringValue("goodsHos");
            String goodsPriceFake = content.getStringValue("goodsPriceFake");
            String goodsPayedNum = content.getStringValue("goodsPayedNum");
            String goodsPtype = content.getStringValue("goodsPtype");
            // Each field is written only when non-empty, so an empty value leaves whatever text
            // the view already had.
            if (!TextUtils.isEmpty(goodsPayedNum) && null != holder.jmui_payed_num) {
                holder.jmui_payed_num.setText(goodsPayedNum);
            }
            // An empty goodsPriceFake falls back to goodsPrice, so the struck-through price shows
            // the real price when no separate one was sent.
            if (!TextUtils.isEmpty(goodsPriceFake)) {

            } else {
                goodsPriceFake = goodsPrice;
            }
            if (!TextUtils.isEmpty(goodsPriceFake) && null != holder.jmui_pro_price_fake) {
                // "0", an empty string and the literal "免费" all display as "免费", and any other
                // value gets a "￥" prefix; for example "99" shows "￥99".
                if (goodsPriceFake != null && !"0".equals(goodsPriceFake) && !"".equals(goodsPriceFake)
                        && !"免费".equals(goodsPriceFake)) {
                    holder.jmui_pro_price_fake.setText("￥" + goodsPriceFake);

                } else {
                    holder.jmui_pro_price_fake.setText("免费");
                }

                // setFlags replaces the paint's whole flag set with the strike-through flag
                // instead of adding it to the existing flags.
                holder.jmui_pro_price_fake.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // Product type codes "0", "1" and "2" each get their own background and label. Any
            // other non-empty code uses the third background with "其它", and an empty code leaves
            // the view as it was.
            if (!TextUtils.isEmpty(goodsPtype) && null != holder.jmui_tv_ptype) {
                if ("0".equals(goodsPtype)) {
                    holder.jmui_tv_ptype.setBackgroundResource(R.drawable.bg_ptype1);
                    holder.jmui_tv_ptype.setText("实物商品");
                } else if ("1".equals(goodsPtype)) {
                    holder.jmui_tv_ptype.setBackgroundResource(R.drawable.bg_ptype2);
                    holder.jmui_tv_ptype.setText("服务商品");
                } else if ("2".equals(goodsPtype)) {
                    holder.jmui_tv_ptype.setBackgroundResource(R.drawable.bg_ptype3);
                    holder.jmui_tv_ptype.setText("转诊卡");
                } else {
                    holder.jmui_tv_ptype.setBackgroundResource(R.drawable.bg_ptype3);
                    holder.jmui_tv_ptype.setText("其它");
                }
            }
            // The goods image gets 5 dp corners on all four sides, with dip2px converting the dp
            // value to pixels for this context. The default image is both the placeholder and the
            // error image.
            if (!TextUtils.isEmpty(goodsImgUrl)) {

                CornerTransform transformation = new CornerTransform(mContext, DensityUtil.dip2px(mContext, 5));
                transformation.setNeedCorner(true, true, true, true);
                RequestOptions options = new RequestOptions()
                        .error(R.mipmap.image_default)
                        .placeholder(R.mipmap.image_default)
                        .transform(transformation);
                Glide.with(mContext)
                        .load(goodsImgUrl)
                        .apply(options).into(holder.jmui_iv_proimg);
            }

            if (!TextUtils.isEmpty(goodsName)) {
                holder.jmui_pro_name.setText(goodsName);
            }
            if (!TextUtils.isEmpty(goodsPrice)) {
                holder.jmui_pro_price.setText(goodsPrice);
            }
            // An empty hospital field shows "免费" in its place.
            if (!TextUtils.isEmpty(goodsHos)) {
                holder.jmui_pro_hos.setText(goodsHos);
            } else {
                holder.jmui_pro_hos.setText("免费");
            }
            // Card rows hide the sender name; the other card branches below do the same.
            if (null != holder.displayName) {
                holder.displayName.setVisibility(View.GONE);
            }
            // Clicking the card opens the goods detail page built from the site prefix and goodsId
            // through onNewsClickListener.
            holder.newsView.setTag(R.id.rl_newmsg, "https://m.visioncare.example/malltest/goods/detail?v=1&id=" + inquiryId);
            holder.newsView.setOnClickListener(onNewsClickListener);
        } else if (getItemViewType(position) == 12 || getItemViewType(position) == 13) {
            setAvatar(msg, holder, msg.getFromUser());
            String inquiry_type = content.getStringValue("inquiryType");
            if (getItemViewType(position) == 12) {
                if ("1".equals(inquiry_type)) {
                    holder.jmui_inquiry_type_iv.setImageResource(R.drawable.jmui_white_phone);
                } else if ("2".equals(inquiry_type)) {
                    holder.jmui_inquiry_type_iv.setImageResource(R.drawable.jmui_white_video);
                }
            } else {
                if ("1".equals(inquiry_type)) {
                    holder.jmui_inquiry_type_iv.setImageResource(R.drawable.jmui_black_phone);
                } else if ("2".equals(inquiry_type)) {
                    holder.jmui_inquiry_type_iv.setImageResource(R.drawable.jmui_black_video);
                }

            }
            if (null != holder.displayName) {
                holder.displayName.setVisibility(View.GONE);
            }
            String inquiryMessage = content.getStringValue("inquiryMessage");
            holder.txtContent.setText(inquiryMessage);
        } else if (getItemViewType(position) == 14) {
            // View type 14 is a single notice line written into groupChange.
            String eyeType = content.getStringValue("eyeType");
            String message = content.getStringValue("message");
            // patients see the "sent" notice phrased from their own side
            if ("3".equals(eyeType) && message.contains("发")
                    && !SharedPreferenceUtil.getBoolean(mContext, "isDoc", false)) {
                // Example: "X发Y发Z" splits into [X, Y, Z] and becomes "您向医生发Y". Only parts[1] is
                // kept, so any text after a second "发" is dropped.
                String[] parts = message.split("发");
                if (parts != null && parts.length > 1) {
                    message = "您向医生发" + parts[1];
                }
            }
            // The consultation eyeTypes override the message, including any rewrite made above,
            // and the archive type blanks the line. eyeType is the receiver of equals here, so it
            // must be non-null.
            if (eyeType.equals("consultationVideoMessageBegin")) {
                message = "视频问诊开始";
            }
            if (eyeType.equals("consultationVideoMessageEnd")) {
                message = "视频问诊结束";
            }
            if (eyeType.equals("consultationVideoMessageReject")) {
                message = "忙线中";
            }
            if (eyeType.equals("consultationVideoMessageArchive")) {
                message = "";
            }
            if (null != holder.displayName) {
                holder.displayName.setVisibility(View.GONE);
            }
            holder.groupChange.setText(message);
        } else if (getItemViewType(position) == 9) {
            // View type 9 is a news card whose title, description, image and link come straight
            // from the custom fields.
            String imgUrl = content.getStringValue("imgurl");
            String link = content.getStringValue("link");
            String title = content.getStringValue("title");
            String desc = content.getStringValue("desc");

            if (!TextUtils.isEmpty(imgUrl)) {


                // dontAnimate shows the loaded image without a fade, and the default image serves
                // as both placeholder and error image.
                Glide.with(mContext)
                        .load(imgUrl)
                        .apply(new RequestOptions().dontAnimate()
                                .error(R.mipmap.image_default)
                                .placeholder(R.mipmap.image_default))
                        .into(holder.newsBigImg);
            }
            // Empty fields are hidden, and a non-empty value makes the view visible again.
            if (TextUtils.isEmpty(desc)) {
                holder.newsDesc.setVisibility(View.GONE);
            } else {
                holder.newsDesc.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(title)) {
                holder.newsTitle.setVisibility(View.GONE);
            } else {
                holder.newsTitle.setVisibility(View.VISIBLE);
            }
            holder.newsTitle.setText(title);
            holder.newsDesc.setText(desc);
            // The raw link field becomes the URL opened by onNewsClickListener.
            holder.newsView.setTag(R.id.rl_newmsg, link);
            holder.newsView.setOnClickListener(onNewsClickListener);
        } else if (getItemViewType(position) == 0) {


            // Plain-layout custom messages from "EyeSystem" become text with a clickable span.
            // Custom messages from other senders in this view type get no binding from this class.
            if (msg.getFromID().equals("EyeSystem")) {
                String message = content.getStringValue("message");
                String eyeType = content.getStringValue("eyeType");
                String mId = content.getStringValue("noticeId");

                holder.txtContent.setText(getClickableSpan(message, eyeType, mId));
                // LinkMovementMethod makes the TextView pass touches on to the span's onClick;
                // without it the span would only be drawn.
                holder.txtContent.setMovementMethod(LinkMovementMethod.getInstance());

            }

        } else if (getItemViewType(position) == 15) {

            // View type 15 shows either a patient record or a doctor advice card, chosen by
            // eyeType. Any other eyeType fills only the shared fields below, leaving labels and
            // button as they were.
            if (null != holder.displayName) {
                holder.displayName.setVisibility(View.GONE);
            }
            String type = content.getStringValue("eyeType");
            String desc = content.getStringValue("infoSummary");
            String suggestion = content.getStringValue("infoDetail");
            if ("patient_info".equals(type)) {
                holder.jmui_pinfo_tv_title.setText("患者资料");
                holder.jmui_pinfo_tag_one.setText("患者信息");
                holder.jmui_pinfo_tag_two.setText("病情描述");
                holder.jmui_btn_pinfo_more.setText("查看资料");
                // The custom "id" travels on the button's tag and is read by
                // onPatientInfoClickListener to fetch the record.
                holder.jmui_btn_pinfo_more.setTag(R.id.jmui_btn_pinfo_more, content.getStringValue("id"));
                holder.jmui_btn_pinfo_more.setOnClickListener(onPatientInfoClickListener);
            } else if ("doctor_suggestion".equals(type)) {
                holder.jmui_pinfo_tv_title.setText("医嘱详情");
                holder.jmui_pinfo_tag_one.setText("病情描述  ");
                holder.jmui_pinfo_tag_two.setText("建议及指导");
                holder.jmui_btn_pinfo_more.setText("查看医嘱");

                // The summary and detail are packed into JSON on the button tag and unpacked by
                // onDocSuggestionClickListener, so the dialog shows the values this row was bound
                // with.
                PatientInfoJsonBean bean = new PatientInfoJsonBean();
                bean.setInfoDetail(suggestion);
                bean.setInfoSummary(desc);
                holder.jmui_btn_pinfo_more.setTag(R.id.jmui_btn_pinfo_more, new Gson().toJson(bean));
                holder.jmui_btn_pinfo_more.setOnClickListener(onDocSuggestionClickListener);
            }
            // Both card kinds share the update time and the two detail lines. String concatenation
            // turns a null infoUpdateTime into the text "null" after the prefix.
            holder.jmui_pinfo_updatetime.setText("更新于" + content.getStringValue("infoUpdateTime"));
            holder.jmui_pinfo_detail_one.setText(desc);
            holder.jmui_pinfo_detail_two.setText(suggestion);

        } else if (getItemViewType(position) == 16 || getItemViewType(position) == 17) {

            // Order cards (view types 16 and 17) read the order fields and open the order detail
            // page on click.
            setAvatar(msg, holder, msg.getFromUser());

            String orderId = content.getStringValue("orderId");
            String orderNum = content.getStringValue("orderNum");
            String orderGoodsPic = content.getStringValue("orderGoodsPic");
            String orderGoodsPtype = content.getStringValue("orderGoodsPtype");
            String orderGoodsName = content.getStringValue("orderGoodsName");
            String orderGoodsNum = content.getStringValue("orderGoodsNum");
            String orderGoodsPrice = content.getStringValue("orderGoodsPrice");
            String orderGoodsCtime = content.getStringValue("orderGoodsCtime");

            if (!TextUtils.isEmpty(orderGoodsPic)) {
                CornerTransform transformation = new CornerTransform(mContext, DensityUtil.dip2px(mContext, 5));
                transformation.setNeedCorner(true, true, true, true);
                RequestOptions options = new RequestOptions()
                        .error(R.mipmap.image_default)
                        .placeholder(R.mipmap.image_default)
                        .transform(transformation);
                Glide.with(mContext)
                        .load(orderGoodsPic)
                        .apply(options).into(holder.jmui_iv_orderpic);
            }

            // Order fields follow the same rule as product fields: an empty value skips the write.
            if (!TextUtils.isEmpty(orderNum)) {
                holder.jmui_order_number.setText("订单编号：" + orderNum);
            }
            if (!TextUtils.isEmpty(orderGoodsPtype)) {
                if ("0".equals(orderGoodsPtype)) {
                    holder.jmui_order_ptype.setBackgroundResource(R.drawable.bg_ptype1);
                    holder.jmui_order_ptype.setText("实物商品");
                } else if ("1".equals(orderGoodsPtype)) {
                    holder.jmui_order_ptype.setBackgroundResource(R.drawable.bg_ptype2);
                    holder.jmui_order_ptype.setText("服务商品");
                } else if ("2".equals(orderGoodsPtype)) {
                    holder.jmui_order_ptype.setBackgroundResource(R.drawable.bg_ptype3);
                    holder.jmui_order_ptype.setText("转诊卡");
                } else {
                    holder.jmui_order_ptype.setBackgroundResource(R.drawable.bg_ptype3);
                    holder.jmui_order_ptype.setText("其它");
                }
            }
            if (!TextUtils.isEmpty(orderGoodsName)) {
                holder.jmui_order_pro_name.setText(orderGoodsName);
            }

            // With count "2" and price "30" the line reads "共2件商品:合计￥30". An empty price shows
            // "￥免费" after the count, and an empty count skips the line entirely.
            if (!TextUtils.isEmpty(orderGoodsNum)) {

                if (!TextUtils.isEmpty(orderGoodsPrice)) {
                    holder.jmui_order_goods_num_price
                            .setText("共" + orderGoodsNum + "件商品:合计￥" + orderGoodsPrice);
                } else {
                    holder.jmui_order_goods_num_price
                            .setText("共" + orderGoodsNum + "件商品:合计￥免费");
                }
            }
            if (!TextUtils.isEmpty(orderGoodsCtime)) {
                holder.jmui_order_createtime.setText("下单时间：" + orderGoodsCtime);
            }

            if (null != holder.displayName) {
                holder.displayName.setVisibility(View.GONE);
            }
            // The order detail URL passes orderId as the id parameter.
            holder.newsView.setTag(R.id.rl_newmsg, "https://m.visioncare.example/malltest/goods/orderDetail?v=1&id=" + orderId);
            holder.newsView.setOnClickListener(onNewsClickListener);


        } else if (getItemViewType(position) == 19 || getItemViewType(position) == 18) {

            // View types 18 and 19 show a fixed unsupported-message text and hide the sending
            // indicator when the layout has one.
            holder.txtContent.setText("暂不支持的消息类型");

            if (holder.sendingIv != null) {
                holder.sendingIv.setVisibility(View.GONE);
            }
        }

        super.handleCustomMsg(msg, holder, position);
    }

    /**
     * Builds the notice text with a clickable span over a keyword picked by eyeType. The shared
     * listener posts an "eyeType:mId" string on EventBus for whatever subscriber handles it. The
     * span position comes from indexOf on the server's wording, so it follows where the keyword
     * appears in the message.
     */
    private SpannableString getClickableSpan(String message, String eyeType, String mId) {

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Maps eyeType to the posted string, which is eyeType, a colon and the notice id;
                // for example, "topicReplyNew" with id "42" posts "topicReplyNew:42". An eyeType
                // not listed leaves type empty, and the empty string is still posted.
                String type = "";
                if ("live_apply_passed".equals(eyeType))           type = "live_apply_passed:" + mId;
                else if ("live_apply_not_passed".equals(eyeType))  type = "live_apply_not_passed:" + mId;
                else if ("live_start_notification".equals(eyeType))type = "live_start_notification:" + mId;
                else if ("appoint_notice".equals(eyeType))         type = "appoint_notice:" + mId;
                else if ("illhistory_notice".equals(eyeType))      type = "illhistory_notice:" + mId;
                else if ("consultTransfer".equals(eyeType))        type = "consultTransfer:" + mId;
                else if ("inquiryPaySuccess".equals(eyeType))  {
                    // inquiryPaySuccess is split by wording. Text containing "等待医生接单" posts the
                    // patient event. Otherwise the inquiry kind found in the text is appended to
                    // the doctor event name, and a message matching none of the four leaves type
                    // empty.
                    if(message.contains("等待医生接单")) {
                        type = "inquiryPaySuccessPatient:" + mId;
                    } else if(message.contains("图文问诊")) {
                        type = "inquiryPaySuccessDoctor图文问诊:" + mId;
                    } else if(message.contains("电话问诊")) {
                        type = "inquiryPaySuccessDoctor电话问诊:" + mId;
                    } else if(message.contains("视频问诊")) {
                        type = "inquiryPaySuccessDoctor视频问诊:" + mId;
                    }

                }
                else if ("inquiryConfirmSendUser".equals(eyeType))        type = "inquiryConfirmSendUser:" + mId;
                else if ("PhysicalGoodsPaySuccessUser".equals(eyeType))        type = "PhysicalGoodsPaySuccessUser:" + mId;
                else if ("PhysicalGoodsOrderClosed".equals(eyeType))        type = "PhysicalGoodsOrderClosed:" + mId;
                else if ("PhysicalGoodsForShipment".equals(eyeType))        type = "PhysicalGoodsForShipment:" + mId;
                else if ("ServiceGoodsPaySuccessUser".equals(eyeType))        type = "ServiceGoodsPaySuccessUser:" + mId;
                else if ("ServiceGoodsOrderClosed".equals(eyeType))        type = "ServiceGoodsOrderClosed:" + mId;
                else if ("TheHospitalFillsInTheDateOfVisit".equals(eyeType))        type = "TheHospitalFillsInTheDateOfVisit:" + mId;
                else if ("ServiceGoodsIsComplete".equals(eyeType))        type = "ServiceGoodsIsComplete:" + mId;
                else if ("AtSevenClockTheDayBeforeVisit".equals(eyeType))        type = "AtSevenClockTheDayBeforeVisit:" + mId;
                else if ("GetReferralCardGoods".equals(eyeType))        type = "GetReferralCardGoods:" + mId;
                else if ("ReferralCardBindingPatient".equals(eyeType))        type = "ReferralCardBindingPatient:" + mId;
                else if ("ReferralCardServiceComplete".equals(eyeType))        type = "ReferralCardServiceComplete:" + mId;
                else if ("TheHospitalApprovedTheReturnRequest".equals(eyeType))        type = "TheHospitalApprovedTheReturnRequest:" + mId;
                else if ("TheHospitalRefusedTheReturnRequest".equals(eyeType))        type = "TheHospitalRefusedTheReturnRequest:" + mId;
                else if ("TheHospitalReceivesTheGoodsAndRefundsThem".equals(eyeType))        type = "TheHospitalReceivesTheGoodsAndRefundsThem:" + mId;
                else if ("TheHospitalAgreedToTheRequestForReplacement".equals(eyeType))        type = "TheHospitalAgreedToTheRequestForReplacement:" + mId;
                else if ("TheHospitalRefusedTheRequestForReplacement".equals(eyeType))        type = "TheHospitalRefusedTheRequestForReplacement:" + mId;
                else if ("ThePatientRegistrationWasSuccessful".equals(eyeType))        type = "ThePatientRegistrationWasSuccessful:" + mId;
                else if ("TheHospitalReceivesTheGoodsByExchange".equals(eyeType))        type = "TheHospitalReceivesTheGoodsByExchange:" + mId;
                else if (eyeType.equals("USER_REG_CONFIRM"))        type = "USER_REG_CONFIRM:" + mId;
                else if (eyeType.equals("publicInquiryConfirmReceptionToUser"))        type = "publicInquiryConfirmReceptionToUser:" + mId;
                else if (eyeType.equals("topicReplyNew"))        type = "topicReplyNew:" + mId;
                else if (eyeType.equals("publicInquirySuccessToDoctor"))        type = "publicInquirySuccessToDoctor:" + mId;
                else if (eyeType.equals("publicInquirySuccessToUser"))        type = "publicInquirySuccessToUser:" + mId;
                else if (eyeType.equals("videoInquirySuccessToDoctor"))        type = "videoInquirySuccessToDoctor:" + mId;
                else if (eyeType.equals("videoInquirySuccessToUser"))        type = "videoInquirySuccessToUser:" + mId;
                else if (eyeType.equals("videoInquiryConfirmReceptionToUser"))        type = "videoInquiryConfirmReceptionToUser:" + mId;
                else if (eyeType.equals("publicInquiryIsOverToDoctor"))        type = "publicInquiryIsOverToDoctor:" + mId;
                else if (eyeType.equals("publicInquiryIsOverToUser"))        type = "publicInquiryIsOverToUser:" + mId;
                else if (eyeType.equals("vipOpenSuccess"))        type = "vipOpenSuccess:" + mId;
                else if (eyeType.equals("userCreateOKGlassesOrder"))        type = "userCreateOKGlassesOrder:" + mId;
                else if (eyeType.equals("tryDocCreateOKGlassesOrder"))        type = "tryDocCreateOKGlassesOrder:" + mId;
                else if (eyeType.equals("insureCertificateToUser"))        type = "insureCertificateToUser:" + mId;
                else if (eyeType.equals("familyDoctorOpenSuccess"))        type = "familyDoctorOpenSuccess:" + mId;
                else if (eyeType.equals("unusedMembershipRights"))        type = "unusedMembershipRights:" + mId;
                else if (eyeType.equals("remindAppointmentForVisualInspection"))        type = "remindAppointmentForVisualInspection:" + mId;

                else if (eyeType.equals("remindUsersToSettleClaims"))        type = "remindUsersToSettleClaims:" + mId;

                // Posted as a plain event rather than a sticky one, so only subscribers registered
                // at click time receive it.
                EventBus.getDefault().post(type);
            }
        };

        // Each check below tests a distinct eyeType string, so at most one of them adds a span to
        // this message.
        SpannableString spanStr = new SpannableString(message);
        // Example: if "直播间" starts at index 6, the span covers 6 to 9, the three characters of
        // that keyword.
        if ("live_start_notification".equals(eyeType)) {
            int start = message.indexOf("直播间");
            spanStr.setSpan(new Clickable(listener), start, start + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if ("live_apply_passed".equals(eyeType)) {
            int start = message.indexOf("进行直播");
            spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if ("live_apply_not_passed".equals(eyeType)) {
            int start = message.indexOf("直播申请");
            spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if ("appoint_notice".equals(eyeType)) {
            // appoint_notice links from just after "请尽快前往" to two characters before the end.
            // Example: in a 20-character message with the phrase at index 8, the span runs from 13
            // to 18.
            int start = message.indexOf("请尽快前往") + 5;
            int end = message.length() - 2;
            spanStr.setSpan(new Clickable(listener), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        if ("illhistory_notice".equals(eyeType)) {
            // "我的-患者档案" is seven characters long, which matches the start + 7 end.
            int start = message.indexOf("我的-患者档案");
            spanStr.setSpan(new Clickable(listener), start, start + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // From here on, each check skips the span when its keyword is absent, leaving that notice
        // as plain text.
        if ("consultTransfer".equals(eyeType)) {
            int start = message.indexOf("进入会话");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if ("inquiryPaySuccess".equals(eyeType)) {
            // Most of the remaining types link the four characters of "查看详情".
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if ("inquiryConfirmSendUser".equals(eyeType)) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if ("PhysicalGoodsPaySuccessUser".equals(eyeType)) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if ("PhysicalGoodsOrderClosed".equals(eyeType)) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if ("PhysicalGoodsForShipment".equals(eyeType)) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if ("ServiceGoodsPaySuccessUser".equals(eyeType)) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if ("ServiceGoodsOrderClosed".equals(eyeType)) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if ("TheHospitalFillsInTheDateOfVisit".equals(eyeType)) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if ("ServiceGoodsIsComplete".equals(eyeType)) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if ("AtSevenClockTheDayBeforeVisit".equals(eyeType)) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if ("GetReferralCardGoods".equals(eyeType)) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if ("ReferralCardBindingPatient".equals(eyeType)) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if ("ReferralCardServiceComplete".equals(eyeType)) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if ("TheHospitalApprovedTheReturnRequest".equals(eyeType)) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if ("TheHospitalRefusedTheReturnRequest".equals(eyeType)) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if ("TheHospitalReceivesTheGoodsAndRefundsThem".equals(eyeType)) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if ("TheHospitalAgreedToTheRequestForReplacement".equals(eyeType)) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if ("TheHospitalRefusedTheRequestForReplacement".equals(eyeType)) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if ("ThePatientRegistrationWasSuccessful".equals(eyeType)) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if ("TheHospitalReceivesTheGoodsByExchange".equals(eyeType)) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // From here eyeType is the receiver of equals, so a null eyeType throws a
        // NullPointerException once these checks are reached. The earlier checks call equals on
        // the literal and accept null.
        if (eyeType.equals("USER_REG_CONFIRM")) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (eyeType.equals("publicInquiryConfirmReceptionToUser")) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (eyeType.equals("topicReplyNew")) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (eyeType.equals("publicInquirySuccessToDoctor")) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (eyeType.equals("publicInquirySuccessToUser")) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (eyeType.equals("videoInquirySuccessToDoctor")) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (eyeType.equals("videoInquirySuccessToUser")) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (eyeType.equals("videoInquiryConfirmReceptionToUser")) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (eyeType.equals("publicInquiryIsOverToDoctor")) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (eyeType.equals("publicInquiryIsOverToUser")) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (eyeType.equals("vipOpenSuccess")) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (eyeType.equals("userCreateOKGlassesOrder")) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (eyeType.equals("tryDocCreateOKGlassesOrder")) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (eyeType.equals("insureCertificateToUser")) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (eyeType.equals("familyDoctorOpenSuccess")) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (eyeType.equals("unusedMembershipRights")) {
            // The length 3 covers "去预约" and leaves the trailing "。" outside the link.
            int start = message.indexOf("去预约。");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (eyeType.equals("remindAppointmentForVisualInspection")) {
            int start = message.indexOf("去预约。");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (eyeType.equals("remindUsersToSettleClaims")) {
            int start = message.indexOf("查看详情");
            if (start != -1)
                spanStr.setSpan(new Clickable(listener), start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // When no check matched, the message comes back without a span and shows as plain text.
        return spanStr;
    }


    /**
     * Image rows get the avatar, name and avatar click from setAvatar before the base image
     * binding runs.
     */
    @Override
    protected void handleImgMsg(Message msg, ViewHolder holder, final int position) {


        setAvatar(msg, holder, msg.getFromUser());


        super.handleImgMsg(msg, holder, position);
    }

    /**
     * Merges messages from other conversations into mMsgList. For each conversation except the one
     * with target "220108", it reads up to getOffset() newest messages and inserts them in
     * creation-time order through insertMessageToList. A null conversation list from the SDK
     * leaves mMsgList unchanged.
     */
    public void addOtherCovMessage() {

        List<Conversation> conversationList = JMessageClient.getConversationList();
        if (conversationList == null) {
            return;
        }
        for (Conversation conversation : conversationList) {
            if (!conversation.getTargetId().equals("220108")) {

                // Example: if getOffset() returns 20, each conversation contributes at most its 20
                // newest messages, starting at offset 0. Nothing here checks whether a message is
                // already in mMsgList.
                List<Message> list = conversation.getMessagesFromNewest(0, getOffset());
                for (Message msg : list) {

                    // Received messages are always kept, while sent messages are kept only when
                    // their content is custom.
                    if (msg.getDirect() != MessageDirect.send || msg.getContentType() == ContentType.custom) {
                        insertMessageToList(msg);
                    }
                }
            }
        }
    }

    /**
     * A span that forwards clicks to a View.OnClickListener and draws its text in the link colour
     * with an underline.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            // ClickableSpan calls this with the TextView that hosts the span, and that view is
            // passed on to the wrapped listener.
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Uses the paint's linkColor, which the TextView fills in from its link text colour
            // before drawing.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(true);
        }
    }
}
