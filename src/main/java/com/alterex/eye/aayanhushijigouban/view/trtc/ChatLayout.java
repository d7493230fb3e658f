/*
 * Adds to the shared chat screen a top line about the consultation order, a bar offering a product
 * to send, and an expandable list of the other side's patient records, all looked up in
 * chat_layout after the parent has inflated it. setTopVisible stores the order info that
 * getPatientInfo returns, and the product bar sends through the ChatManagerKit created by
 * setChatInfo, so setChatInfo must run before the send button is tapped.
 */
package com.alterex.eye.aayanhushijigouban.view.trtc;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.MyExtendableListViewAdapterPateintsInChat;
import com.alterex.eye.aayanhushijigouban.model.ChatAskStatusBean;
import com.alterex.eye.aayanhushijigouban.model.EventBusJMessageBean;
import com.alterex.eye.aayanhushijigouban.model.GoodsDetailBean;
import com.alterex.eye.aayanhushijigouban.model.PatientListInChatBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.ChatCheckPatientInfoActivity;
import com.alterex.eye.aayanhushijigouban.utils.trtc.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfoUtil;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 问诊聊天界面：在公共聊天界面上加了订单信息栏、待发送的商品、对方的患者档案
 */
public class ChatLayout extends AbsChatLayout {
    private final TextView mTopInfo;
    private final View mGoodsLine;
    private final ImageView mGoodsPic;
    private final TextView mGoodsName;
    private final TextView mGoodsPrice;
    private final ExpandableListView mPatientsList;
    private ChatAskStatusBean.DataBean mPatientInfo;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTopInfo = findViewById(R.id.chat_top_info);
        mGoodsLine = findViewById(R.id.chat_goods_line);
        mGoodsPic = findViewById(R.id.chat_goods_pic);
        mGoodsName = findViewById(R.id.chat_goods_name);
        mGoodsPrice = findViewById(R.id.chat_goods_price);
        mPatientsList = findViewById(R.id.chat_patients_list);
    }

    /**
     * 订单的问诊信息，setTopVisible 之前为 null
     */
    public ChatAskStatusBean.DataBean getPatientInfo() {
        return mPatientInfo;
    }

    /**
     * 顶部显示问诊订单：医生看到患者的姓名、性别、年龄和主诉，点击查看患者资料
     */
    public void setTopVisible(final ChatAskStatusBean.DataBean info, boolean isDoc) {
        // Stored even when null, so getPatientInfo then returns null too.
        mPatientInfo = info;
        if (info == null) {
            mTopInfo.setVisibility(GONE);
            return;
        }
        if (isDoc) {
            // String.valueOf turns a missing field into the text "null" instead of failing.
            mTopInfo.setText(getContext().getString(R.string.chat_top_patient_info, String.valueOf(info.getName()),
                    String.valueOf(info.getSex()), String.valueOf(info.getAge()), String.valueOf(info.getSymptom())));
            mTopInfo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posted sticky before the activity starts, so the patient info screen can
                    // still receive it when it registers later.
                    EventBus.getDefault().postSticky(info);
                    getContext().startActivity(new Intent(getContext(), ChatCheckPatientInfoActivity.class));
                }
            });
        } else {
            mTopInfo.setText(getContext().getString(R.string.chat_top_order_info, String.valueOf(info.getOrder_id())));
            // Cleared so a listener set by an earlier doctor call does not stay on the order line.
            mTopInfo.setOnClickListener(null);
        }
        mTopInfo.setVisibility(VISIBLE);
    }

    /**
     * 对方的患者档案（第一位患者为组，其余为组内成员）
     */
    public void showPatientsExListView(List<PatientListInChatBean.DataBean.GradecodelistBean> data) {
        // A new adapter is made on every call, replacing the previous data.
        mPatientsList.setAdapter(new MyExtendableListViewAdapterPateintsInChat(getContext(), data));
        mPatientsList.setVisibility(VISIBLE);
    }

    /**
     * 从商品详情进入聊天时，顶部显示该商品，点“发送”把商品卡片发给对方
     */
    public void showSendGoodsViewsByGoodsDetail(GoodsDetailBean goodsDetailBean) {
        final var goods = goodsDetailBean.getData();
        // Without product data the bar keeps its current visibility.
        if (goods == null) {
            return;
        }
        mGoodsName.setText(String.valueOf(goods.getName()));
        mGoodsPrice.setText(getContext().getString(R.string.chat_goods_price, String.valueOf(goods.getPrice())));
        GlideEngine.loadCornerImage(mGoodsPic, String.valueOf(goods.getHeadimg()), null, 4);
        findViewById(R.id.chat_goods_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusJMessageBean bean = new EventBusJMessageBean();
                // The product card is sent as a custom message whose body is this bean serialised
                // to JSON by Gson.
                bean.setEyeType("1");
                bean.setGoodsId(String.valueOf(goods.getId()));
                bean.setGoodsImgUrl(String.valueOf(goods.getHeadimg()));
                bean.setGoodsName(String.valueOf(goods.getName()));
                bean.setGoodsPrice(String.valueOf(goods.getPrice()));
                bean.setGoodsPriceFake(String.valueOf(goods.getMktprice()));
                bean.setGoodsHos(String.valueOf(goods.getShopName()));
                bean.setGoodsPayedNum(String.valueOf(goods.getBuyCount()));
                bean.setGoodsPtype(String.valueOf(goods.getGoodsType()));
                getChatManager().sendMessage(MessageInfoUtil.buildCustomMessage(new Gson().toJson(bean)), false, null);
                // Hidden after sending, so the product is offered once per call of this method.
                mGoodsLine.setVisibility(GONE);
            }
        });
        mGoodsLine.setVisibility(VISIBLE);
    }
}
