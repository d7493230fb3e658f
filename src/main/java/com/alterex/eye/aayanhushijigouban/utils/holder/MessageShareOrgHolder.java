/*
 * Renders a chat message that shares an organization as a card with an avatar, name, registration
 * count and organization type. Tapping the card opens the organization's home page in
 * WebPageShell. Each bind clears the bubble background and resets the padding of the surrounding
 * container. Missing fields fall back to "" for the id and avatar URL, and to "--" for displayed
 * text.
 */
package com.alterex.eye.aayanhushijigouban.utils.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.jgb.JGBUtilKt;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinConstantFileKt;
import com.alterex.eye.aayanhushijigouban.model.EventBusJMessageBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfo;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfoUtil;

public class MessageShareOrgHolder extends MessageContentHolder {
    private LinearLayout ll_share_gen;
    private LinearLayout ll_header;
    private ImageView jmui_headimg;
    private TextView tv_name;
    private TextView tv_register_count;
    private TextView tv_org_type;

    public MessageShareOrgHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initVariableViews() {
        ll_share_gen = rootView.findViewById(R.id.ll_share_gen);
        ll_header = rootView.findViewById(R.id.ll_header);
        jmui_headimg = rootView.findViewById(R.id.jmui_headimg);
        tv_name = rootView.findViewById(R.id.tv_name);
        tv_register_count = rootView.findViewById(R.id.tv_register_count);
        tv_org_type = rootView.findViewById(R.id.tv_org_type);
    }


    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        // With the bubble background removed, the header drawable forms the visible card, and
        // resetParentLayout sets the container padding to suit.
        msgContentFrame.setBackground(null);
        resetParentLayout();

        sendingProgress.setVisibility(View.GONE);
        EventBusJMessageBean eventBusJMessageBean = MessageInfoUtil.getCustomMsgBean(msg);
        // The id defaults to "", so the URL built on click never contains the text "null".
        String generalId = eventBusJMessageBean.getGeneralId() != null ? eventBusJMessageBean.getGeneralId() : "";
        String headImg = eventBusJMessageBean.getHeadimg() != null ? eventBusJMessageBean.getHeadimg() : "";
        String name = eventBusJMessageBean.getName() != null ? eventBusJMessageBean.getName() : "--";
        String orgType = eventBusJMessageBean.getOrgType() != null ? eventBusJMessageBean.getOrgType() : "--";
        String registerCount = eventBusJMessageBean.getRegisterCount() != null ? eventBusJMessageBean.getRegisterCount() : "--";

        // Own messages use the right-leaning header shape and others the left-leaning one.
        if (msg.isSelf()) {
            ll_header.setBackgroundResource(R.drawable.btn_green_green_rec_toright);
        } else {
            ll_header.setBackgroundResource(R.drawable.btn_green_green_rec_toleft);
        }
        // Loads the avatar through Glide with the application context, falling back to empty_icon
        // if the load fails.
        Glide.with(EApplication.getContext())
                .load(headImg)
                .apply(new RequestOptions()
                        .error(R.drawable.empty_icon))
                .into(jmui_headimg);
        tv_name.setText(name);
        tv_register_count.setText("挂号量：" + registerCount);
        tv_org_type.setText(orgType);
        ll_share_gen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built at tap time from the org home prefix, the id, and "&token=" followed by
                // the current token; for id "7" this gives the prefix followed by "7&token=" and
                // the token.
                String url = KotlinConstantFileKt.getOrgHome() + generalId + "&token=" + JGBUtilKt.getToken();
                WebPageShell.launch(EApplication.runningActivity, url, null, null);
            }
        });
    }

    /**
     * 泡泡是透明背景，所以父层容器的padding重新设置
     */
    private void resetParentLayout() {
        // Casts the card's grandparent to FrameLayout; this throws ClassCastException if the
        // layout nesting changes.
        FrameLayout semiParent = (FrameLayout) ll_share_gen.getParent().getParent();
        // These values are raw pixels, not dp: 17 on the left and 13 on the right become about
        // 5.7dp and 4.3dp on a 3x screen, and vertical padding is 0.
        int left = 17;
        int top = 0;
        int right = 13;
        int bottom = 0;
        semiParent.setPadding(left, top, right, bottom);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_share_org;
    }
}
