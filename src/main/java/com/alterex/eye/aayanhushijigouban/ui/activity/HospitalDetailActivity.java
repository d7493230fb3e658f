/*
 * Shows one hospital's detail page for the hospital_id extra and lets the user follow it, share
 * it, open its introduction or start a chat with it. onCreate binds the views and attaches
 * adapters to the list fields first. It then fires six independent POST requests, and their
 * callbacks fill the header, the in-hospital doctor list, the two package lists, the chat account
 * id and the follow label in whatever order the responses arrive. Each callback acts only when the
 * response's error field is -1 and leaves the screen unchanged from onError. Click handlers later
 * read the values those callbacks store (phone, hosName, introduce, hosJpushId, isFollow), so a
 * tap before a response arrives sees the initial value.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jmessage.android.uikit.chatting.CircleImageView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.DocOnlineAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.HospitaPackageListAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.HospitaPackageListOtherAdapter;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.HospitalInfosBean;
import com.alterex.eye.aayanhushijigouban.model.HospitalProductBean;
import com.alterex.eye.aayanhushijigouban.model.HospitalProductOtherBean;
import com.alterex.eye.aayanhushijigouban.model.IconUserInfoModel;
import com.alterex.eye.aayanhushijigouban.model.InquiryListBean;
import com.alterex.eye.aayanhushijigouban.model.JPushIdBean;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.ExpertListParams;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 医院详情
 */

public class HospitalDetailActivity extends BaseActivityBlueHeader implements View.OnClickListener {

    private RelativeLayout rlHospital;
    private ImageView ivBack;
    private TextView tvTitle;
    private CircleImageView ivIcon;
    private TextView tvAddress;
    private TextView tvHospitalName;
    private ImageView imgStarNumber;
    private ImageView imgRenzhengIcon;
    private TextView tvDiscussNumber;
    private TextView tvServiceContent;
    private TextView btnAsk;
    private RecyclerView rv_hos_doctors;
    /**
     * Holds the DocOnlineAdapter built over the list field, so appending to list and calling
     * notifyDataSetChanged is enough to refresh the doctor rows.
     */
    private RecyclerView.Adapter adapter;
    private String hospitalId;
    private String itemId;
    /**
     * Doctor rows shared by reference with adapter; only initHosDoctors appends to it.
     */
    private List<InquiryListBean.DataBean.PageDataBean> list = new ArrayList<>();
    private LinearLayout ll_doc_inhos;
    private LinearLayout ll_products_inhos;//医院内套餐容器
    private LinearLayout ll_products_outhos;//医院外套餐容器
    private String hosName;//医院名字
    private String introduce;//分享时用到这个字段,字段为医院的简介
    private RecyclerView hospitalRV;
    private HospitaPackageListAdapter mAdapter;
    /**
     * Handed to mAdapter at setup; initPackage clears it and then gives the adapter the response's
     * own list instead.
     */
    private List<HospitalProductBean.DataBean.PageDataBean> mDataList = new ArrayList<>();
    private RecyclerView hospital_service_list_other;
    private HospitaPackageListOtherAdapter mOtherAdapter;
    private List<HospitalProductOtherBean.DataBean.PageDataBean> mOtherDataList = new ArrayList<>();
    private Dialog alertDialog;
    private TextView tv_care;
    /**
     * Mirrors the last follow-status response and chooses the state value sent when tv_care is
     * tapped; false until checkFollowStatus returns.
     */
    private boolean isFollow = false;
    private ShareDialog shareDialog;
    /**
     * Null until initHospitalContact succeeds; it gates the consult button and is appended to the
     * share link.
     */
    private String hosJpushId;
    /**
     * Set in initAll from the detail response and read by the call paths; null before that.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_detail);
        // getStringExtra returns null when the extra is absent, and the value is sent as-is in
        // every request below.
        hospitalId = getIntent().getStringExtra("hospital_id");
        itemId = getIntent().getStringExtra("item_id");
        // Must run before the requests, because their callbacks write into these views and
        // adapters.
        initView();

        initData();
        initHosDoctors();
        initHospitalContact();
        initPackage();
        initOtherPackage();

        // Sets the follow label; until it returns, isFollow stays false.
        checkFollowStatus();
    }

    /**
     * 获取医院内部的医生信息
     */
    private void initHosDoctors() {
        // Requests the first page of up to 50 doctors for this hospital with sort "0", sent as a
        // JSON body through ExpertListParams rather than as form params with a token like the
        // other calls.
        ExpertListParams params = new ExpertListParams();
        params.setCurPage("1");
        params.setPageSize("50");
        params.setSort("0");
        params.setHospital_id(hospitalId);
        PostRequest post = HttpManager.post(AppNetConfig.EXPERONLINELIST).upJson(new Gson().toJson(params));
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                InquiryListBean inquiryListBean = new Gson().fromJson(s, InquiryListBean.class);
                // Compares the error as a string here, where the other callbacks compare an int.
                if ("-1".equals(inquiryListBean.getError())) {
                    List<InquiryListBean.DataBean.PageDataBean> pageData = inquiryListBean.getData().getPageData();
                    if (pageData != null && pageData.size() > 0) {
                        // Appends rather than replaces; list starts empty because this runs once
                        // from onCreate. For example, 3 returned doctors give 3 rows and a visible
                        // section.
                        for (int i = 0; i < pageData.size(); i++) {
                            list.add(pageData.get(i));
                        }
                        ll_doc_inhos.setVisibility(View.VISIBLE);
                    } else {
                        ll_doc_inhos.setVisibility(View.GONE);
                    }
                    // Runs on the empty branch too, so the adapter always matches list.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("医院详情");
        ivIcon = (CircleImageView) findViewById(R.id.iv_icon);
        tv_care = (TextView) findViewById(R.id.tv_care);
        tv_care.setOnClickListener(this);

        hospitalRV = (RecyclerView) findViewById(R.id.hospital_service_list);
        hospital_service_list_other = (RecyclerView) findViewById(R.id.hospital_service_list_other);

        rlHospital = (RelativeLayout) findViewById(R.id.rl_hospital);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvHospitalName = (TextView) findViewById(R.id.tv_hospital_name);
        imgStarNumber = (ImageView) findViewById(R.id.img_star_number);
        imgRenzhengIcon = (ImageView) findViewById(R.id.img_renzheng_icon);
        tvDiscussNumber = (TextView) findViewById(R.id.tv_discuss_number);
        tvServiceContent = (TextView) findViewById(R.id.tv_service_content);
        btnAsk = (TextView) findViewById(R.id.btn_ask);
        ll_doc_inhos = (LinearLayout) findViewById(R.id.ll_doc_inhos);
        ll_products_inhos = (LinearLayout) findViewById(R.id.ll_products_inhos);
        ll_products_outhos = (LinearLayout) findViewById(R.id.ll_products_outhos);

        ivBack.setOnClickListener(this);

        rlHospital.setOnClickListener(this);
        btnAsk.setOnClickListener(this);
        // True on first creation; the adapter then shows mDataList until initPackage supplies a
        // response list.
        if (hospitalRV.getAdapter() == null) {
            mAdapter = new HospitaPackageListAdapter(this);
            hospitalRV.setLayoutManager(new LinearLayoutManager(this));
            hospitalRV.setAdapter(mAdapter);
            mAdapter.setList(mDataList);
        }
        hospitalRV.setHasFixedSize(true);
        // With nested scrolling off, the list does not scroll on its own inside its scrolling
        // parent.
        hospitalRV.setNestedScrollingEnabled(false);

        // Same setup as above, for the referral package list backed by mOtherDataList.
        if (hospital_service_list_other.getAdapter() == null) {
            mOtherAdapter = new HospitaPackageListOtherAdapter(this);
            hospital_service_list_other.setLayoutManager(new LinearLayoutManager(this));
            hospital_service_list_other.setAdapter(mOtherAdapter);
            mOtherAdapter.setList(mOtherDataList);
        }
        hospital_service_list_other.setHasFixedSize(true);
        hospital_service_list_other.setNestedScrollingEnabled(false);


        rv_hos_doctors = (RecyclerView) findViewById(R.id.rv_hos_doctors);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv_hos_doctors.setLayoutManager(llm);
        // The adapter is built on the same list instance that initHosDoctors appends to.
        adapter = new DocOnlineAdapter(this, list);
        rv_hos_doctors.setAdapter(adapter);
        rv_hos_doctors.setNestedScrollingEnabled(false);
    }

    private void initData() {
        HttpParams params = new HttpParams();
        params.put("hospital_id", hospitalId);
        // The current user's token authenticates this call, as it does every form request here.
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        PostRequest post = HttpManager.post(AppNetConfig.gzkjBaseUrl + "getEyeHospitalDetail.php").params(params);
        post.execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                HospitalInfosBean model = new Gson().fromJson(s, HospitalInfosBean.class);
                // The header is filled only when error is "-1"; otherwise the layout defaults
                // stay.
                if ("-1".equals(model.getError())) {
                    initAll(model);

                }
            }
        });
    }

    private void initAll(HospitalInfosBean model) {
        //电话
        phone = model.getData().getTelephone();
        // Loads the hospital's head image into the circular icon.
        GlideUtils.getInstance().glideLoad(EApplication.getContext(), model.getData().getHospital_headimg(), ivIcon);
        hosName = model.getData().getHospital();
        tvHospitalName.setText(hosName);
        tvAddress.setText(model.getData().getAddress());
        // Appends the review suffix to the count, e.g. prizes "12" becomes "12条评论".
        tvDiscussNumber.setText(model.getData().getPrizes() + "条评论");
        // Kept in a field because onShare uses it as the share description.
        introduce = model.getData().getHospital_introduction();
        tvServiceContent.setText(introduce);
        // The certification icon is shown whenever detail data arrives, with no field deciding it.
        imgRenzhengIcon.setVisibility(View.VISIBLE);
        // Maps star "1" to "5" onto fivestar_1 to fivestar_5, e.g. "3" selects fivestar_3; any
        // other value leaves the layout's image.
        if (model.getData().getStar().equals("1")) {
            imgStarNumber.setImageResource(R.drawable.fivestar_1);
        } else if (model.getData().getStar().equals("2")) {
            imgStarNumber.setImageResource(R.drawable.fivestar_2);
        } else if (model.getData().getStar().equals("3")) {
            imgStarNumber.setImageResource(R.drawable.fivestar_3);
        } else if (model.getData().getStar().equals("4")) {
            imgStarNumber.setImageResource(R.drawable.fivestar_4);
        } else if (model.getData().getStar().equals("5")) {
            imgStarNumber.setImageResource(R.drawable.fivestar_5);
        }
    }


    /**
     * 获取医院的极光id，发起询单时使用
     */
    private void initHospitalContact() {
        HttpParams params = new HttpParams();
        params.put("hospital_id", hospitalId);
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        PostRequest post = HttpManager.post(AppNetConfig.gzkjBaseUrl + "inquiryHospital.php").params(params);
        post.execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                // Logs the raw response under the "test" tag.
                KLog.e("test", s);
                JPushIdBean model = new Gson().fromJson(s, JPushIdBean.class);
                // The error is read as an int here, and -1 is the only value that stores the id.
                if (model.getError() == -1) {
                    // Stores the chat username used by btn_ask and embedded in the share link.
                    hosJpushId = model.getData().getJg_username();
                }
            }
        });
    }

    private void initPackage() {
        // Clears the initial list before the request; the response list later replaces it in the
        // adapter.
        mDataList.clear();
        HttpParams params = new HttpParams();
        params.put("hospital_id", hospitalId);
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("curPage", "1");
        // One page of up to 100 packages; anything past that is not fetched.
        params.put("pageSize", "100");
        PostRequest post = HttpManager.post(AppNetConfig.gzkjBaseUrl + "getPackagesAndProducts.php").params(params);
        post.execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                KLog.e("test", s);
                HospitalProductBean model = new Gson().fromJson(s, HospitalProductBean.class);
                if (model.getError() == -1) {
                    // This local list shadows the doctor list field of the same name.
                    List<HospitalProductBean.DataBean.PageDataBean> list = model.getData().getPageData();
                    if (list != null && list.size() > 0) {
                        ll_products_inhos.setVisibility(View.VISIBLE);
                        // Passes getPageData again, which is the same list just checked.
                        mAdapter.setList(model.getData().getPageData());
                    } else {
                        // An empty or null page hides the whole in-hospital package container.
                        ll_products_inhos.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void initOtherPackage() {
        // Same flow as initPackage, but against the referral endpoint and the outside-package
        // container.
        mOtherDataList.clear();
        HttpParams params = new HttpParams();
        params.put("hospital_id", hospitalId);
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("curPage", "1");
        params.put("pageSize", "100");
        PostRequest post = HttpManager.post(AppNetConfig.gzkjBaseUrl + "getReferralPackages.php").params(params);
        post.execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                KLog.e("test", s);
                HospitalProductOtherBean model = new Gson().fromJson(s, HospitalProductOtherBean.class);
                if (model.getError() == -1) {
                    List<HospitalProductOtherBean.DataBean.PageDataBean> list = model.getData().getPageData();
                    if (list != null && list.size() > 0) {
                        ll_products_outhos.setVisibility(View.VISIBLE);
                        mOtherAdapter.setList(list);
                    } else {
                        ll_products_outhos.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the same listener serves every registered view.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_call:
                // Passes phone, which stays null until initAll has run.
                appCallTel(phone);
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.rl_hospital:
                // Forwards both incoming extras so the introduction page gets the same hospital
                // and item.
                Intent intent = new Intent(HospitalDetailActivity.this, HospitalIntroduceActivity.class);
                intent.putExtra("hospital_id", hospitalId);
                intent.putExtra("item_id", itemId);
                startActivity(intent);
                break;
            case R.id.btn_ask://发起询单
                // A null or empty id, e.g. a tap before initHospitalContact returns, shows the
                // notice and greys the button; nothing in this class restores its style.
                if (hosJpushId != null && !"".equals(hosJpushId)) {
                    ChatTimActivity.launch(this, hosJpushId, hosName);
                } else {
                    showNotSurposeDialog();
                    btnAsk.setBackgroundResource(R.drawable.btn_gray_gray_roundmore);
                    btnAsk.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            // Builds the same type "1" / gid pair that checkFollowStatus uses, adding the
            // requested change.
            case R.id.tv_care://关注
                HttpParams params = new HttpParams();
                params.put("gid", hospitalId);
                params.put("type", "1");
                params.put("token", EApplication.getInstance().getUser_2().getToken());
                // State "1" is sent while following, which unfollows; state "0" follows.
                if (isFollow) {
                    //取消关注
                    params.put("state", "1");
                } else {
                    //关注
                    params.put("state", "0");
                }
                // isFollow is not flipped here; follow re-queries the status on success so the
                // label matches the server.
                follow(params);
                break;
        }
    }

    private void showNotSurposeDialog() {
        // The confirm listener is empty, so the dialog only informs and closes.
        alertDialog = DialogManager.generalISeeDialog(this, new DialogManager.ConfirmListener() {
            @Override
            public void onConfirm() {
            }
        }, "提示", "该医院暂不支持在线咨询", "我知道了");
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    private void showShareDialog() {
        // Without a network the method shows a toast and returns before any dialog is created.
        boolean networkAvailable = NetConnectTools.isNetworkAvailable(this);
        if (!networkAvailable) {
            ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
            return;
        }
        // The dialog is created once and reused, but its share callback is set again on each call.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        shareDialog.setShareImpl(new ShareDialog.ShareImpl() {
            @Override
            public void onShareListener(int shareType) {
                onShare(shareType);
            }
        });
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }

    }

    private void onShare(int shareType) {
        // Appends the chat id and hospital id to the share base URL; string concatenation writes
        // "null" if hosJpushId has not arrived yet.
        String shareUrl = WebConstant.SHAREHOSPITAL + "&jim_id=" + hosJpushId + "&id=" + hospitalId;
        // Shares with the hospital name as the title and the introduction as the description,
        // passing null for the third argument.
        share2WX(hosName, introduce, null, shareUrl, shareType);
    }

    /**
     * 关注或取消关注
     */
    private void follow(HttpParams params) {
        PostRequest post = HttpManager.post(AppNetConfig.FOLLOW_ME_NEW).params(params);
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                // Skips empty bodies before parsing the response as a JsonObject.
                if (!TextUtils.isEmpty(s)) {
                    JsonParser parser = new JsonParser();
                    JsonObject object = (JsonObject) parser.parse(s);
                    if (object != null) {
                        JsonElement error = object.get("error");
                        // Only error -1 triggers the status re-query; any other code leaves the
                        // label unchanged.
                        if (error.getAsInt() == -1) {
                            checkFollowStatus();
                        }
                    }
                }
            }
        });
    }

    private void checkFollowStatus() {
        HttpParams params = new HttpParams();
        params.put("type", "1");
        params.put("gid", hospitalId);
        params.put("token", EApplication.getInstance().getUser_2().getToken());

        PostRequest post = HttpManager.post(AppNetConfig.ISFOLLOW).params(params);
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                IconUserInfoModel model = new Gson().fromJson(s, IconUserInfoModel.class);
                // Here error -1 means not followed and any other code means followed; e.g. error 0
                // shows "已关注" and makes the next tap send state "1".
                if (model.getError() == -1) {
                    isFollow = false;
                    tv_care.setText("关注");

                } else {
                    isFollow = true;
                    tv_care.setText("已关注");
                }
            }
        });
    }

    /**
     * Shows a custom dialog with the stored phone number; cancel closes it, and confirm starts
     * ACTION_CALL on a tel: URI and then closes it.
     */
    private void makePhone() {

        View dialog = LayoutInflater.from(this).inflate(R.layout.dialog_phone, null, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialog);
        // Final so the two click listeners below can dismiss this dialog.
        final AlertDialog dg = builder.create();

        TextView tv_phone_number = (TextView) dialog.findViewById(R.id.tv_phone_number);
        TextView tv_cancle = (TextView) dialog.findViewById(R.id.tv_cancle);
        TextView tv_confirm = (TextView) dialog.findViewById(R.id.tv_confirm);

        tv_phone_number.setText(phone);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dg.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // ACTION_CALL dials directly instead of opening the dialer, which on Android needs
                // the CALL_PHONE permission.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
                dg.dismiss();
            }
        });

        dg.show();
    }
}
