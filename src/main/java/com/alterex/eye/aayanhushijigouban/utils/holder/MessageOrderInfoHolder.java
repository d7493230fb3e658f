/*
 * Shows a chat message that carries order data as an order card in a recycled list row.
 * getVariableLayout names the card layout, initVariableViews looks up its widgets into the fields,
 * and layoutVariableViews fills them from the bean that MessageInfoUtil builds from the message.
 * initVariableViews must run before layoutVariableViews, which uses those fields without null
 * checks. Tapping the card posts a plain string event carrying the order id on the default
 * EventBus.
 */
package com.alterex.eye.aayanhushijigouban.utils.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.EventBusJMessageBean;
import com.alterex.eye.aayanhushijigouban.utils.trtc.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfo;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfoUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单消息
 */
public class MessageOrderInfoHolder extends MessageContentHolder {

    /**
     * Filled by initVariableViews and null until it runs.
     */
    private LinearLayout ll_order;
    private ImageView jmui_iv_orderpic;
    private TextView jmui_order_ptype, jmui_order_pro_name, jmui_order_goods_num_price, jmui_order_number, jmui_order_createtime;

    public MessageOrderInfoHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initVariableViews() {
        ll_order = rootView.findViewById(R.id.ll_order);
        jmui_iv_orderpic = rootView.findViewById(R.id.jmui_iv_orderpic);
        jmui_order_ptype = rootView.findViewById(R.id.jmui_order_ptype);
        jmui_order_pro_name = rootView.findViewById(R.id.jmui_order_pro_name);
        jmui_order_goods_num_price = rootView.findViewById(R.id.jmui_order_goods_num_price);
        jmui_order_number = rootView.findViewById(R.id.jmui_order_number);
        jmui_order_createtime = rootView.findViewById(R.id.jmui_order_createtime);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, int position) {
        // The order card is shown without the bubble background and without the sending progress
        // indicator.
        msgContentFrame.setBackground(null);
        sendingProgress.setVisibility(View.GONE);

        resetParentLayout();
        EventBusJMessageBean msgBean = MessageInfoUtil.getCustomMsgBean(msg);
        // Final so that the click listener set below keeps the id of the message bound in this
        // call. Each rebind installs a new listener with the new id.
        final String id = msgBean.getOrderId();
        String orderNum = msgBean.getOrderNum();
        String pic = msgBean.getOrderGoodsPic();//图片
        String ptype = msgBean.getOrderGoodsPtype();//0实物商品 1服务商品 2转诊卡
        String pname = msgBean.getOrderGoodsName();//名称
        String pnum = msgBean.getOrderGoodsNum();//商品数量
        String pprice = msgBean.getOrderGoodsPrice();//合计价格
        String ctime = msgBean.getOrderGoodsCtime();//创建时间

        jmui_iv_orderpic.setImageDrawable(null);
        jmui_order_number.setText("");
        jmui_order_ptype.setBackground(null);
        jmui_order_ptype.setText("");
        jmui_order_pro_name.setText("");
        jmui_order_goods_num_price.setText("");
        jmui_order_createtime.setText("");
        //图片
        if (!TextUtils.isEmpty(pic)) {
            GlideEngine.loadCornerImage(jmui_iv_orderpic, pic, null, 5.0F);
        }
        //单号
        if (!TextUtils.isEmpty(orderNum)) {
            jmui_order_number.setText("订单编号：" + orderNum);
        }
        //类型
        if (!TextUtils.isEmpty(ptype)) {
            // Maps the type code to a label and badge. Any other non-empty code, such as "5",
            // shows "其它" with bg_ptype3, the same badge as code "2".
            if ("0".equals(ptype)) {
                jmui_order_ptype.setBackgroundResource(R.drawable.bg_ptype1);
                jmui_order_ptype.setText("实物商品");
            } else if ("1".equals(ptype)) {
                jmui_order_ptype.setBackgroundResource(R.drawable.bg_ptype2);
                jmui_order_ptype.setText("服务商品");
            } else if ("2".equals(ptype)) {
                jmui_order_ptype.setBackgroundResource(R.drawable.bg_ptype3);
                jmui_order_ptype.setText("转诊卡");
            } else {
                jmui_order_ptype.setBackgroundResource(R.drawable.bg_ptype3);
                jmui_order_ptype.setText("其它");
            }
        }
        //名称
        if (!TextUtils.isEmpty(pname)) {
            jmui_order_pro_name.setText(pname);
        }
        //个数 + 价格
        if (!TextUtils.isEmpty(pnum)) {
            // For count "3" and price "29.9" the text is "共3件商品:合计￥29.9". An empty price shows 免费
            // instead. An empty count leaves the line blank even when a price is present.
            if (!TextUtils.isEmpty(pprice)) {
                jmui_order_goods_num_price.setText("共" + pnum + "件商品:合计￥" + pprice);
            } else {
                jmui_order_goods_num_price.setText("共" + pnum + "件商品:合计￥免费");
            }
        }
        //创建时间
        if (!TextUtils.isEmpty(ctime)) {
            jmui_order_createtime.setText("下单时间：" + ctime);
        }
        // Views are recycled, so every field is cleared first and then set only when its value is
        // non-empty; an empty field stays blank.
        ll_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payload is a bare string, so subscribers must match the "orderAskToShow:"
                // prefix and parse the rest. Id "42" gives "orderAskToShow:42", and a null id
                // gives "orderAskToShow:null".
                String msg = "orderAskToShow:" + id;
                EventBus.getDefault().post(msg);
            }
        });
    }

    private void resetParentLayout() {
    }

    @Override
    public int getVariableLayout() {
        // Resource id of the card layout that provides the views looked up in initVariableViews.
        return R.layout.message_adapter_content_order_info;
    }

}
