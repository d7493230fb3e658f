/*
 * Renders a custom shared-goods chat message as a product card showing an image, name, price,
 * struck-through original price, sold count and a type badge. Every value comes from the bean that
 * MessageInfoUtil.getCustomMsgBean builds from the message. Each value prefers the goods-prefixed
 * getter and falls back to an alternate getter only when the first returns null. initVariableViews
 * must run before layoutVariableViews, because binding uses the views it caches from rootView.
 */
package com.alterex.eye.aayanhushijigouban.utils.holder;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.EventBusJMessageBean;
import com.alterex.eye.aayanhushijigouban.utils.trtc.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfo;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfoUtil;

public class MessageShareProducttHolder extends MessageContentHolder {

    private ImageView jmui_iv_proimg ;
    /**
     * Looked up once in initVariableViews and reused on every bind; a view whose id is absent from
     * the layout stays null, which is why some steps check for null before use.
     */
    private TextView jmui_tv_ptype,jmui_pro_name,jmui_pro_price,jmui_pro_hos,jmui_pro_price_fake,jmui_payed_num;
    private LinearLayout ll_share_product;
    public MessageShareProducttHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initVariableViews() {
        ll_share_product = rootView.findViewById(R.id.ll_share_product);
        jmui_iv_proimg = rootView.findViewById(R.id.jmui_iv_proimg);
        jmui_tv_ptype = rootView.findViewById(R.id.jmui_tv_ptype);
        jmui_pro_name = rootView.findViewById(R.id.jmui_pro_name);
        jmui_pro_price = rootView.findViewById(R.id.jmui_pro_price);
        jmui_pro_hos = rootView.findViewById(R.id.jmui_pro_hos);
        jmui_pro_price_fake = rootView.findViewById(R.id.jmui_pro_price_fake);
        jmui_payed_num= rootView.findViewById(R.id.jmui_payed_num);

    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, int position) {
        // The card draws its own look, so the bubble background is cleared and the sending spinner
        // hidden on every bind.
        msgContentFrame.setBackground(null);
        resetParentLayout();
        sendingProgress.setVisibility(View.GONE);
        EventBusJMessageBean myBean = MessageInfoUtil.getCustomMsgBean(msg);
        // The fallback triggers on null only, not on empty: a goodsName of "" stays "" and is then
        // skipped by the isEmpty check below rather than replaced by getName().
        String goodsId = myBean.getGoodsId() != null ? myBean.getGoodsId() : myBean.getId();
        String goodsImgUrl = myBean.getGoodsImgUrl() != null ? myBean.getGoodsImgUrl() : myBean.getHeadimg();
        String goodsName = myBean.getGoodsName() != null ? myBean.getGoodsName() : myBean.getName();
        String goodsPrice = myBean.getGoodsPrice() != null ? myBean.getGoodsPrice() : myBean.getPrice();
        String goodsHos = myBean.getGoodsHos() != null ? myBean.getGoodsHos() : myBean.getShop_name();
        String goodsPriceFake = myBean.getGoodsPriceFake() != null ? myBean.getGoodsPriceFake() : myBean.getPirceFake();
        String goodsPayedNum = myBean.getGoodsPayedNum() != null ? myBean.getGoodsPayedNum() : myBean.getPayedNum();
        String goodsPtype = myBean.getGoodsPtype();
        //已售
        if(!TextUtils.isEmpty(goodsPayedNum)){
            if(jmui_payed_num != null){
                jmui_payed_num.setText("已售"+goodsPayedNum);
            }
        }

        //原价
        if(TextUtils.isEmpty(goodsPriceFake))
            goodsPriceFake = goodsPrice;
        // An empty original price is first replaced by the current price, so the struck-through
        // label repeats the price when no original price is given.
        if(TextUtils.isEmpty(goodsPriceFake) || jmui_pro_price_fake == null){
            jmui_pro_price_fake.setText("免费");
        }else{
            // "0", "" and "免费" all render as "免费"; any other value gets the currency prefix, e.g.
            // "99" becomes "￥99". The strike-through flag is set only in this branch.
            if(goodsPriceFake == null|| "0".equals(goodsPriceFake)||"".equals(goodsPriceFake)||"免费".equals(goodsPriceFake)){
                jmui_pro_price_fake.setText("免费");

            }else{
                jmui_pro_price_fake.setText("￥"+goodsPriceFake);

            }
            jmui_pro_price_fake.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        //类型
        if(!TextUtils.isEmpty(goodsPtype)&&jmui_tv_ptype!= null){
            if("0".equals(goodsPtype)){
                jmui_tv_ptype.setBackgroundResource(R.drawable.bg_ptype1);
                jmui_tv_ptype.setText("实物商品");
            }else if("1".equals(goodsPtype)){
                jmui_tv_ptype.setBackgroundResource(R.drawable.bg_ptype2);
                jmui_tv_ptype.setText("服务商品");
            }else if("2".equals(goodsPtype)){
                jmui_tv_ptype.setBackgroundResource(R.drawable.bg_ptype3);
                jmui_tv_ptype.setText("转诊卡");
            }else{
                jmui_tv_ptype.setBackgroundResource(R.drawable.bg_ptype3);
                jmui_tv_ptype.setText("其它");
            }
        }
        if(!TextUtils.isEmpty(goodsImgUrl)){
            // Loads the image through GlideEngine, passing 2.0F as the corner value; an empty URL
            // leaves the previous image in place.
            GlideEngine.loadCornerImage(jmui_iv_proimg, goodsImgUrl, null, 2.0F);
        }
        if(!TextUtils.isEmpty(goodsName)){
            jmui_pro_name.setText(goodsName);
        }
        // A missing price shows "0" rather than leaving the field blank.
        if(!TextUtils.isEmpty(goodsPrice)){
            jmui_pro_price.setText(goodsPrice);
        }else{
            jmui_pro_price.setText("0");
        }

        ll_share_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    private void resetParentLayout() {
        // Assumes the card sits exactly two levels below a FrameLayout; any other parent type
        // makes this cast throw ClassCastException.
        FrameLayout parent = (FrameLayout) ll_share_product.getParent().getParent();
        // The padding values are raw pixels, 17 on the left and 13 on the right, since setPadding
        // does not scale by density.
        parent.setPadding(17, 0, 13, 0);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_share_product;
    }
}
