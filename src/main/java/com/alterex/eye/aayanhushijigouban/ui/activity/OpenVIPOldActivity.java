/*
 * Older membership-upgrade screen that shows two horizontal lists built from fixed local data:
 * five packages tagged as cancelled and six rights. Both upgrade popups are built once in onCreate
 * and only shown later. Tapping package position 0 shows the free popup when status is "3" and the
 * cost popup otherwise; status is filled by getStatus from the server. Showing a popup dims the
 * window to 0.6 through backgroundAlpha, and its dismiss listener restores it to 1. Agreement to
 * the service terms exists only as the visibility of two images, which the open button checks.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.VIPPackageAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.VIPRightsOldAdapter;
import com.alterex.eye.aayanhushijigouban.model.VIPPackageBean;
import com.alterex.eye.aayanhushijigouban.model.VIPRightsOldBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开通VIP页面
 */
public class OpenVIPOldActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBack;
    private RecyclerView rvVipPackage;
    private RecyclerView rvVipRights;
    private LinearLayout llChoose;
    private ImageView imgChoose;
    private ImageView imgNotChoose;
    private TextView tvAgreement;
    private LinearLayout llOpen;
    private TextView tvResult;
    /**
     * Root layout used as the parent when the popups are shown centred.
     */
    private RelativeLayout rlHome;
    //初始化权益数据
    private List<VIPRightsOldBean> rightsList = new ArrayList<>();
    //初始化套餐数据
    private List<VIPPackageBean> packageList = new ArrayList<>();
    //适配器
    private VIPRightsOldAdapter rightsAdapter;
    /**
     * Assigned in initView; initPackage and onCreate's click listener use it afterwards.
     */
    private VIPPackageAdapter packageAdapter;
    //弹出框
    private PopupWindow popupWindow;
    /**
     * Popup for the free upgrade, built by showFree and shown when status is "3".
     */
    private PopupWindow popupWindowFree;
    //升级需要费用
    private String cost;
    //当前权限等级
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: initView creates the adapters that initPackage and initRights
        // notify. The two popups must exist before the package click listener can show them.
        setContentView(R.layout.activity_open_vipold);
        //开通vip界面的顶部title修改字体颜色为黑色
        BarTextColorUtils.StatusBarDarkMode(this);
        //初始化控件
        initView();
        //初始化套餐数据
        initPackage();
        //初始化权益数据
        initRights();
        //显示费用
        showCost();
        //显示免费
        showFree();

        packageAdapter.setOnItemClickListener(new VIPPackageAdapter.OnRecycleViewClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the first package reacts. While status is still null, "3".equals(status) is
                // false, so the cost popup is shown.
                if (position == 0) {
                    if ("3".equals(status)) {
                        popupWindowFree.showAtLocation(rlHome, Gravity.CENTER, 0, 0);
                        backgroundAlpha(0.6f);
                    } else {
                        popupWindow.showAtLocation(rlHome, Gravity.CENTER, 0, 0);
                        backgroundAlpha(0.6f);
                    }
                }
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        rvVipPackage = findViewById(R.id.rv_vip_package);
        rvVipRights = findViewById(R.id.rv_vip_rights);
        llChoose = findViewById(R.id.ll_choose);
        imgChoose = findViewById(R.id.img_choose);
        imgNotChoose = findViewById(R.id.img_not_choose);
        tvAgreement = findViewById(R.id.tv_agreement);
        llOpen = findViewById(R.id.ll_open);
        tvResult = findViewById(R.id.tv_result);
        rlHome = findViewById(R.id.rl_home);

        ivBack.setOnClickListener(this);
        llChoose.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        llOpen.setOnClickListener(this);

        // These blocks are where rightsAdapter and packageAdapter get assigned; on a freshly
        // inflated layout the RecyclerViews have no adapter yet.
        if (rvVipRights.getAdapter() == null){
            rightsAdapter = new VIPRightsOldAdapter(this);
            LinearLayoutManager ll = new LinearLayoutManager(this);
            ll.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvVipRights.setLayoutManager(ll);
            rvVipRights.setAdapter(rightsAdapter);
            // The lists are handed over while still empty; initPackage and initRights fill them
            // afterwards and then call notifyDataSetChanged.
            rightsAdapter.setList(rightsList);
        }
        if(rvVipPackage.getAdapter() == null){
            packageAdapter = new VIPPackageAdapter(this);
            LinearLayoutManager ll2 = new LinearLayoutManager(this);
            ll2.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvVipPackage.setLayoutManager(ll2);
            rvVipPackage.setAdapter(packageAdapter);
            packageAdapter.setList(packageList);
        }
    }

    /**
     * 初始化套餐
     */
    private void initPackage() {
        // The indices 0 to 4 are added in order, so each add appends; position 0, the black
        // crystal card, is the one the click listener handles.
        VIPPackageBean vipCardBean = new VIPPackageBean();
        vipCardBean.setName("尊贵黑晶卡");
        vipCardBean.setTag("暂已取消");
        packageList.add(0,vipCardBean);

        VIPPackageBean monthCardBean = new VIPPackageBean();
        monthCardBean.setName("月卡会员");
        monthCardBean.setTag("暂已取消");
        packageList.add(1,monthCardBean);

        VIPPackageBean quarterCardBean = new VIPPackageBean();
        quarterCardBean.setName("季卡会员");
        quarterCardBean.setTag("暂已取消");
        packageList.add(2,quarterCardBean);

        VIPPackageBean yearCardBean = new VIPPackageBean();
        yearCardBean.setName("年卡会员");
        yearCardBean.setTag("暂已取消");
        packageList.add(3,yearCardBean);

        VIPPackageBean continuousBean = new VIPPackageBean();
        continuousBean.setName("连续包月");
        continuousBean.setTag("暂已取消");
        packageList.add(4,continuousBean);

        // Refreshes the package list after all five items have been added.
        packageAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化权益
     */
    private void initRights() {
        // Each of the six rights uses the same R.drawable.add image; only the name differs.
        VIPRightsOldBean vipRightsBean1 = new VIPRightsOldBean();
        vipRightsBean1.setName("免费问诊");
        vipRightsBean1.setPic(R.drawable.add);
        rightsList.add(0,vipRightsBean1);

        VIPRightsOldBean vipRightsBean2 = new VIPRightsOldBean();
        vipRightsBean2.setName("免费挂号");
        vipRightsBean2.setPic(R.drawable.add);
        rightsList.add(1,vipRightsBean2);

        VIPRightsOldBean vipRightsBean3 = new VIPRightsOldBean();
        vipRightsBean3.setName("部分商品八折");
        vipRightsBean3.setPic(R.drawable.add);
        rightsList.add(2,vipRightsBean3);

        VIPRightsOldBean vipRightsBean4 = new VIPRightsOldBean();
        vipRightsBean4.setName("护眼训练");
        vipRightsBean4.setPic(R.drawable.add);
        rightsList.add(3,vipRightsBean4);

        VIPRightsOldBean vipRightsBean5 = new VIPRightsOldBean();
        vipRightsBean5.setName("课程免费看");
        vipRightsBean5.setPic(R.drawable.add);
        rightsList.add(4,vipRightsBean5);

        VIPRightsOldBean vipRightsBean6 = new VIPRightsOldBean();
        vipRightsBean6.setName("专属标识");
        vipRightsBean6.setPic(R.drawable.add);
        rightsList.add(5,vipRightsBean6);

        // Refreshes the rights list after all six items have been added.
        rightsAdapter.notifyDataSetChanged();
    }

    /**
     * 获得升级需要的费用
     */
    private void getStatus(){
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getUpgradedMembershipFees.php")
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            // get returns an Object, so the check matches only when the server
                            // sends error as the string "-1"; a numeric -1 parses to a number and
                            // does not match.
                            Object error = json.get("error");
                            if ("-1".equals(error)){
                                //获取data字段数据,cost表示需要花费多少费用，status为会员类型
                                JSONObject data = json.getJSONObject("data");
                                // money goes into cost and vip_type into status; vip_type "3" also
                                // chooses which popup the package click shows.
                                cost = data.getString("money");
                                status = data.getString("vip_type");
                                // Example: vip_type "3" sets the text to the free-upgrade wording;
                                // any other value gets the paid wording.
                                if ("3".equals(data.get("vip_type"))){
                                    tvResult.setText("免费升级为尊贵黑晶卡会员");
                                }else {
                                    tvResult.setText("升级为尊贵黑晶卡会员");
                                }
                            }
                        } catch (JSONException e) {
                            // On malformed JSON or missing keys, the stack trace is printed.
                            // Fields assigned before the failing key keep their new values, and
                            // the rest stay as they were.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 点击免费升级"尊贵黑晶卡会员"显示弹框(不需要钱)
     */
    private void showFree(){
        // The layout is inflated without a parent, since the PopupWindow hosts it.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_vip_upgrade_free,null,false);
        ImageView imgCancle = contentView.findViewById(R.id.img_cancle);
        ImageView imgBackground = contentView.findViewById(R.id.img_background);
        RelativeLayout rlConfim = contentView.findViewById(R.id.rl_confirm);
        popupWindowFree = new PopupWindow(this);
        popupWindowFree.setContentView(contentView);
        // A background drawable is set together with outside touchability, so a tap outside the
        // popup closes it.
        popupWindowFree.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindowFree.setOutsideTouchable(true);
        // Loads the vip_gold colour resource into the background image through Glide, using the
        // application context.
        Glide.with(EApplication.getContext()).load(R.color.vip_gold).into(imgBackground);

        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowFree.dismiss();
            }
        });

        rlConfim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only closes the popup, the same as the cancel image.
                popupWindowFree.dismiss();
            }
        });

        // Restores full window opacity on every close: cancel, confirm or an outside tap.
        popupWindowFree.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 点击"开通尊贵黑晶会员"显示弹框(需要钱)
     */
    private void showCost(){
        // Same structure as showFree, but uses the cost layout, which also contains tv_cost_money.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_vip_upgrade_cost,null,false);
        ImageView imgCancle = contentView.findViewById(R.id.img_cancle);
        ImageView imgBackground = contentView.findViewById(R.id.img_background);
        RelativeLayout rlConfim = contentView.findViewById(R.id.rl_confirm);
        TextView tvCostMoney = contentView.findViewById(R.id.tv_cost_money);
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps dismiss this popup as well, which triggers the opacity reset below.
        popupWindow.setOutsideTouchable(true);
        Glide.with(EApplication.getContext()).load(R.color.vip_gold).into(imgBackground);

        imgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        rlConfim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only closes the popup here too; both buttons end in the dismiss
                // listener.
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.6 dimming applied when the popup was shown.
                backgroundAlpha(1f);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_choose:
                //选择按钮点击事件
                if (imgNotChoose.getVisibility() == View.VISIBLE){
                    imgNotChoose.setVisibility(View.GONE);
                    imgChoose.setVisibility(View.VISIBLE);
                }else {
                    imgNotChoose.setVisibility(View.VISIBLE);
                    imgChoose.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_agreement:
                //跳转到VIP协议界面
                startActivity(new Intent(this, VIPAgreementOldActivity.class));
                break;
            case R.id.ll_open:
                //判断有没有选择会员协议
                if (imgChoose.getVisibility() == View.VISIBLE){
                    break;
                }else {
                    Toast.makeText(this, "请点击同意会员服务协议", Toast.LENGTH_SHORT).show();
                    break;
                }
        }
    }

    /**
     * Changes the opacity of the whole activity window: 0.6 while a popup is open, 1 after it
     * closes.
     */
    private void backgroundAlpha(float value) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = value;
        getWindow().setAttributes(params);
    }
}
