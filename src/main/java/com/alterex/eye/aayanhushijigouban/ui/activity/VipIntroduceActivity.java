/*
 * Shows a fixed catalogue of eight membership benefits as a horizontal list, with a detail area
 * for the selected one. onCreate binds the views and adapter first, then initServiceDatas fills
 * the shared list, refreshes the adapter and paints the details for curPosition 0. When the
 * adapter reports a new position through updatePosition, the index is stored, the list is redrawn
 * and the detail texts are refilled from the same list. The question button turns iv_share into a
 * bitmap and offers it through a share dialog, but only when the network is available.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.VipServiceAdapter;
import com.alterex.eye.aayanhushijigouban.model.VipServiceBean;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.ImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class VipIntroduceActivity extends BaseActivity implements View.OnClickListener, VipServiceAdapter.updateCallback {

    private RecyclerView rv_sevices;
    private RecyclerView.Adapter adapter;
    /**
     * The adapter receives this list while it is still empty, so initServiceDatas must call
     * notifyDataSetChanged after adding the entries for them to appear.
     */
    private List<VipServiceBean> list = new ArrayList<>();
    private TextView tv_sevice_name;
    private TextView tv_content;
    private TextView tv_range;
    private TextView tv_rules;
    /**
     * Index into list of the entry whose details are shown; resetContents reads
     * list.get(curPosition), so it must stay within 0 to list.size() - 1.
     */
    private int curPosition = 0;

    private ImageView iv_share;
    /**
     * Created on the first tap of the question button and reused on every later tap.
     */
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initServiceDatas, because the latter calls the adapter and the
        // text views and would hit null fields otherwise.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_introduce);
        BarTextColorUtils.StatusBarLightMode(this);
        initViews();
        initServiceDatas();
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvToolbarTitle = (TextView) findViewById(R.id.tv_title);
        tvToolbarTitle.setText("会员权益");

        findViewById(R.id.question).setOnClickListener(this);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        rv_sevices = (RecyclerView) findViewById(R.id.rv_sevices);
        tv_sevice_name = (TextView) findViewById(R.id.tv_sevice_name);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_range = (TextView) findViewById(R.id.tv_range);
        tv_rules = (TextView) findViewById(R.id.tv_rules);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Items scroll sideways, so all eight benefits sit on one row.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rv_sevices.setLayoutManager(manager);
        // The adapter starts with curPosition 0, matching the details that initServiceDatas shows
        // first.
        adapter = new VipServiceAdapter(this, list, curPosition);
        rv_sevices.setAdapter(adapter);
        ((VipServiceAdapter)adapter).setUpdateCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.question:
                // Offline, a toast is shown and no bitmap or dialog is made.
                if (!NetConnectTools.isNetworkAvailable(this)){
                    ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
                }else{
                    // The bitmap is taken at tap time and captured by the listener below, so any
                    // share made from this dialog uses this snapshot.
                    final Bitmap bitmap = ImageUtil.createViewBitmap(iv_share);
                    if (null == shareDialog) {
                        shareDialog = new ShareDialog(this);
                    }
                    // The listener is replaced on each tap so that it holds the newest bitmap and
                    // not one from an earlier tap.
                    shareDialog.setShareImpl(new ShareDialog.ShareImpl() {
                        @Override
                        public void onShareListener(int i) {
                            onShare(i, bitmap);
                        }
                    });
                    // Guards against calling show on a dialog that is already visible.
                    if(!shareDialog.isShowing()){
                        shareDialog.show();
                    }
                }
                break;
            case R.id.bottom:
                startActivity(new Intent(this, OpenVIPNewActivity.class));
                break;
        }
    }

    /**
     * Passes the option index from the dialog unchanged, together with a fixed title and
     * description, to share2WXOnlyPic inherited from BaseActivity.
     */
    private void onShare(Integer integer, Bitmap bitmap) {
        share2WXOnlyPic("分享会员", "分享会员图片", bitmap, integer);
    }

    @Override
    public void updatePosition(int position) {
        this.curPosition = position;
        // Redraws every item, not just the old and new selection.
        adapter.notifyDataSetChanged();
        resetContents();
    }

    private void resetContents() {
        // Needs the list to be filled first; on an empty list even index 0 throws.
        VipServiceBean vipServiceBean = list.get(curPosition);
        // Name and discount are joined with no separator; for index 0 this gives "图文问诊7折", and for
        // index 3 "挂专家号优惠".
        tv_sevice_name.setText(vipServiceBean.getServiceName() + vipServiceBean.getDiscount());
        tv_content.setText(vipServiceBean.getContent());
        tv_range.setText(vipServiceBean.getRange());
        tv_rules.setText(vipServiceBean.getRules());
    }

    /**
     * Builds the entries in display order, so an entry's list index equals the order in which it
     * is added here, from 0 to 7.
     */
    private void initServiceDatas() {
        // One variable is reused, but each block makes a new bean, so the list holds eight
        // separate objects.
        VipServiceBean vipServiceBean = new VipServiceBean();
        vipServiceBean.setResId(R.mipmap.vip_txt_ask);
        vipServiceBean.setServiceName("图文问诊");
        vipServiceBean.setDiscount("7折");
        vipServiceBean.setContent("眼健康VIP会员可享受图文问诊7折优惠。");
        vipServiceBean.setRange("除义诊、活动等，常规图文问诊服务都可享受优惠。");
        vipServiceBean.setRules("1、试用版眼健康VIP会员，可享受1次图文问诊7折优惠。\n" +
                "2、正式版眼健康VIP会员，可全年享受图文问诊7折优惠。");
        list.add(vipServiceBean);

        vipServiceBean = new VipServiceBean();
        vipServiceBean.setResId(R.mipmap.vip_call_ask);
        vipServiceBean.setServiceName("电话问诊");
        vipServiceBean.setDiscount("8折");
        vipServiceBean.setContent("眼健康VIP会员可享受电话问诊8折优惠。");
        vipServiceBean.setRange("除义诊、活动等，常规电话问诊服务都可享受8折优惠。");
        vipServiceBean.setRules("1、试用版眼健康VIP会员，可享受1次电话问诊8折优惠。\n" +
                "2、正式版眼健康VIP会员，可全年享受电话问诊8折优惠。");
        list.add(vipServiceBean);

        vipServiceBean = new VipServiceBean();
        vipServiceBean.setResId(R.mipmap.vip_video_ask);
        vipServiceBean.setServiceName("视频问诊");
        vipServiceBean.setDiscount("9折");
        vipServiceBean.setContent("眼健康VIP会员可享受视频问诊9折优惠。");
        vipServiceBean.setRange("除义诊、活动等，常规视频问诊服务都可享受9折优惠。");
        vipServiceBean.setRules("1、试用版眼健康VIP会员，可享受1次视频问诊9折优惠。\n" +
                "2、正式版眼健康VIP会员，可全年享受视频问诊9折优惠。");
        list.add(vipServiceBean);

        vipServiceBean = new VipServiceBean();
        vipServiceBean.setResId(R.mipmap.vip_appoint);
        vipServiceBean.setServiceName("挂专家号");
        // Unlike the other entries, this discount text names no rate; the content and rules
        // describe a fixed deduction instead.
        vipServiceBean.setDiscount("优惠");
        vipServiceBean.setContent("眼健康VIP会员最高可享受50元抵扣优惠。");
        vipServiceBean.setRange("除义诊、活动等，常规挂号服务都可享抵扣优惠。");
        // Here the rules text also holds a tiered table of deductions by registration fee, with
        // the lines separated by newlines.
        vipServiceBean.setRules("1、试用版眼健康VIP会员，可享受1次挂号服务抵扣优惠。\n" +
                "2、正式版眼健康VIP会员，可全年享受挂号服务抵扣优惠。\n" +
                "3、抵扣优惠方案：\n" +
                "挂号费：5-50元(包含50元)可享受5元优惠\n" +
                "挂号费：50-100元(包含100元)可享受10元优惠\n" +
                "挂号费：100-200元(包含200元)可享受25元优惠\n" +
                "挂号费：200元以上可享受50元优惠");
        list.add(vipServiceBean);

        vipServiceBean = new VipServiceBean();
        vipServiceBean.setResId(R.mipmap.vip_fast_ask);
        vipServiceBean.setServiceName("极速问诊");
        vipServiceBean.setDiscount("6折");
        vipServiceBean.setContent("眼健康VIP会员可享受极速问诊6折优惠。");
        vipServiceBean.setRange("极速问诊通道内专家团队。");
        vipServiceBean.setRules("1、试用版眼健康VIP会员，可享受1次极速问诊6折优惠。\n" +
                "2、正式版眼健康VIP会员，可全年享受极速问诊6折优惠。");
        list.add(vipServiceBean);

        vipServiceBean = new VipServiceBean();
        vipServiceBean.setResId(R.mipmap.vip_shoping);
        vipServiceBean.setServiceName("会员商品");
        vipServiceBean.setDiscount("8折");
        vipServiceBean.setContent("眼健康VIP会员可享受会员商品8折优惠。");
        vipServiceBean.setRange("所有医院上架的会员产品。");
        vipServiceBean.setRules("1、试用版眼健康VIP会员，试用期内均可享受会员商品8折优惠。\n" +
                "2、正式版眼健康VIP会员，全年可享受会员商品8折优惠。");
        list.add(vipServiceBean);

        vipServiceBean = new VipServiceBean();
        vipServiceBean.setResId(R.mipmap.vip_home_doc);
        vipServiceBean.setServiceName("家庭医生");
        vipServiceBean.setDiscount("9折");
        vipServiceBean.setContent("眼健康VIP会员可享受家庭眼科医生9折优惠。");
        vipServiceBean.setRange("家庭所有成员，均可享受家庭眼科医生全部服务。");
        vipServiceBean.setRules("1、试用版眼健康VIP会员，升级为正式版可9折购买家庭眼科医生整年服务。\n" +
                "2、正式版眼健康VIP会员，9折可购买家庭眼科医生整年服务。");
        list.add(vipServiceBean);

        vipServiceBean = new VipServiceBean();
        vipServiceBean.setResId(R.mipmap.vip_sight_exer);
        vipServiceBean.setServiceName("视力训练");
        vipServiceBean.setDiscount("0元");
        vipServiceBean.setContent("眼健康VIP会员不限次数，0元训练护眼训练课程。");
        vipServiceBean.setRange("所有视力训练课程。");
        vipServiceBean.setRules("1、试用版眼健康VIP会员，试用期内所有视力训练课程可无限次数，0元训练。\n" +
                "2、正式版眼健康VIP会员，全年所有视力训练课程可无限次数，0元训练。");
        list.add(vipServiceBean);

        // Notifies the adapter and then shows the details for curPosition, which is still 0 at
        // this point, so the first entry appears on screen.
        adapter.notifyDataSetChanged();
        resetContents();
    }
}
