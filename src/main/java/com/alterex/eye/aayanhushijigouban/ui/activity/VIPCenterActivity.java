/*
 * Builds a membership center screen by binding its views, filling a fixed list of eight benefit
 * entries and sending four separate network requests, each carrying the current user's token from
 * EApplication. The requests fetch membership info, a recommended video, a product page and a
 * training list. Each success callback writes straight into the views, and two of them also set
 * the id and url fields. A single onClick switch opens other screens, and the video, consult and
 * training cases read id or url, which stay null until their responses arrive. Request failures
 * are ignored, so the views keep whatever the layout shows by default.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.VIPProductAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.VIPRightsAdapter;
import com.alterex.eye.aayanhushijigouban.model.ClassificationModel;
import com.alterex.eye.aayanhushijigouban.model.NewTrainInfoModel;
import com.alterex.eye.aayanhushijigouban.model.VIPProductModel;
import com.alterex.eye.aayanhushijigouban.model.VIPRightsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.PromptDialog;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for every clickable view wired in initView, so each new
 * clickable view needs both a setOnClickListener call and a case in onClick.
 */
public class VIPCenterActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout llEyeTrainMore;
    private TextView tvEyeTrainTitle;
    private RecyclerView rvVipRights, rvProductList;
    private VIPRightsAdapter vipAdapter;
    private VIPProductAdapter productAdapter;
    /**
     * Passed to vipAdapter in initView while still empty, then filled in place by initRights,
     * which calls notifyDataSetChanged afterwards.
     */
    private List<VIPRightsBean> rightsList = new ArrayList<>();
    private RelativeLayout rlDoctor, rlEyeTrain, rlVideo;
    private ImageView ivBack, imgVipKnow, ivIcon, imgPicture;
    private LinearLayout llMore, llChooseDoctor, llPrivate, llZixun;
    private TextView tvTime, tvNumber, tvDoctorName, tvDoctorPosition, tvHospitalName, tvPeopleNumber, tvName, tvContent, tvTag;
    /**
     * Video entry id, taken from the first pageData item in initVideo's response and read by the
     * rl_video and ll_zixun clicks.
     */
    private String id;
    private LinearLayout llMoreVideo;
    /**
     * Training page link, taken from the first trainlist item in getData's response and passed on
     * by the rl_eye_train click.
     */
    private String url;
    private List<NewTrainInfoModel.RtnDataBean.TrainlistBean> list = new ArrayList<>();

    /**
     * Replaced with a new dialog each time showResult runs.
     */
    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipcenter);
        BarTextColorUtils.StatusBarDarkMode(this);
        // initView must run before initRights, because initRights calls notifyDataSetChanged on
        // vipAdapter, which only initView creates. It must also run before the requests, since
        // their callbacks write into the bound views.
        initView();
        initInfo();
        initRights();
        initVideo();
        initProduct();
        getData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        imgVipKnow = (ImageView) findViewById(R.id.img_vip_know);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        llMore = (LinearLayout) findViewById(R.id.ll_more);
        rvVipRights = (RecyclerView) findViewById(R.id.rv_vip_rights);
        rlDoctor = (RelativeLayout) findViewById(R.id.rl_doctor);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        tvDoctorName = (TextView) findViewById(R.id.tv_doctor_name);
        tvDoctorPosition = (TextView) findViewById(R.id.tv_doctor_position);
        tvHospitalName = (TextView) findViewById(R.id.tv_hospital_name);
        llZixun = (LinearLayout) findViewById(R.id.ll_zixun);
        llPrivate = (LinearLayout) findViewById(R.id.ll_private);
        llChooseDoctor = (LinearLayout) findViewById(R.id.ll_choose_doctor);

        llEyeTrainMore = (LinearLayout) findViewById(R.id.ll_eye_train_more);
        tvEyeTrainTitle = (TextView) findViewById(R.id.tv_eye_train_title);
        tvPeopleNumber = (TextView) findViewById(R.id.tv_people_number);

        rlEyeTrain = (RelativeLayout) findViewById(R.id.rl_eye_train);
        rvProductList = (RecyclerView) findViewById(R.id.rv_product_list);
        llMoreVideo = (LinearLayout) findViewById(R.id.ll_more_video);
        rlVideo = (RelativeLayout) findViewById(R.id.rl_video);
        imgPicture = (ImageView) findViewById(R.id.img_picture);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvTag = (TextView) findViewById(R.id.tv_tag);

        ivBack.setOnClickListener(this);
        imgVipKnow.setOnClickListener(this);
        llMore.setOnClickListener(this);
        llZixun.setOnClickListener(this);
        llChooseDoctor.setOnClickListener(this);

        rlEyeTrain.setOnClickListener(this);
        llEyeTrainMore.setOnClickListener(this);
        llMoreVideo.setOnClickListener(this);
        rlVideo.setOnClickListener(this);

        // On a fresh activity neither RecyclerView has an adapter yet, so both branches run; the
        // checks stop an existing adapter from being replaced if initView runs again.
        if (rvVipRights.getAdapter() == null) {
            vipAdapter = new VIPRightsAdapter(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvVipRights.setLayoutManager(layoutManager);
            rvVipRights.setAdapter(vipAdapter);
            // Hands over the list before it has entries; initRights fills it afterwards.
            vipAdapter.setList(rightsList);
        }
        // productAdapter gets its data later, from initProduct's success callback.
        if (rvProductList.getAdapter() == null) {
            productAdapter = new VIPProductAdapter(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvProductList.setLayoutManager(layoutManager);
            rvProductList.setAdapter(productAdapter);
        }
    }

    private void initInfo() {

        // Membership details come from a POST to the base service with only the token as a
        // parameter.
        PostRequest post = HttpManager.post(AppNetConfig.gzkjBaseUrl + "getMembershipInformation.php")
                .params("token", EApplication.getInstance().getUser_2().getToken());
        post.execute(new SimpleCallBack<String>() {
            // Errors are dropped, leaving the expiry, card number and doctor views unchanged.
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The raw value is compared with the string "-1", so this matches only when
                    // the server sends error as a JSON string; a numeric -1 is parsed as an
                    // Integer and does not match.
                    Object error = jsonObject.get("error");
                    if ("-1".equals(error)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        LogUtil.e("zxl", "看看是啥格式"+jsonObject.getJSONObject("data"));
                        // Shows the vip_term value followed by the expiry suffix, so a term value
                        // T displays as T then the suffix.
                        tvTime.setText(data.getString("vip_term") + "到期");
                        tvNumber.setText(data.getString("cardNumber"));
                        // getJSONObject throws JSONException when doctorData is missing or is not
                        // an object, which skips the doctor card and jumps to the catch; otherwise
                        // the doctor card is shown and the private-doctor block is hidden.
                        if (EmptyUtils.isNotEmpty(data.getJSONObject("doctorData"))) {
                            rlDoctor.setVisibility(View.VISIBLE);
                            llPrivate.setVisibility(View.GONE);
                            GlideUtils.getInstance().glideLoad(EApplication.getContext(), data.getJSONObject("doctorData").getString("headimg"), ivIcon);
                            tvDoctorName.setText(data.getJSONObject("doctorData").getString("name"));
                            tvDoctorPosition.setText(data.getJSONObject("doctorData").getString("title"));
                            tvHospitalName.setText(data.getJSONObject("doctorData").getString("hospital"));
                        }
                    }
                } catch (JSONException e) {
                    // Parse failures are only printed, and any views already set before the
                    // failing key keep their new values.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Inserts eight local entries at indices 0 to 7, all using the same drawable. The explicit
     * indices work only because the list starts empty; on a filled list these adds would insert
     * ahead of existing items.
     */
    private void initRights() {
        VIPRightsBean vipRightsBean = new VIPRightsBean();
        vipRightsBean.setPic(R.drawable.add);
        vipRightsBean.setTvTitle("私人眼科医生");
        rightsList.add(0, vipRightsBean);

        vipRightsBean = new VIPRightsBean();
        vipRightsBean.setPic(R.drawable.add);
        vipRightsBean.setTvTitle("专家号VIP专享");
        rightsList.add(1, vipRightsBean);

        vipRightsBean = new VIPRightsBean();
        vipRightsBean.setPic(R.drawable.add);
        vipRightsBean.setTvTitle("视频免费观看");
        rightsList.add(2, vipRightsBean);

        vipRightsBean = new VIPRightsBean();
        vipRightsBean.setPic(R.drawable.add);
        vipRightsBean.setTvTitle("会员商品八折");
        rightsList.add(3, vipRightsBean);

        vipRightsBean = new VIPRightsBean();
        vipRightsBean.setPic(R.drawable.add);
        vipRightsBean.setTvTitle("免费护眼训练");
        rightsList.add(4, vipRightsBean);

        vipRightsBean = new VIPRightsBean();
        vipRightsBean.setPic(R.drawable.add);
        vipRightsBean.setTvTitle("会员专属标识");
        rightsList.add(5, vipRightsBean);

        vipRightsBean = new VIPRightsBean();
        vipRightsBean.setPic(R.drawable.add);
        vipRightsBean.setTvTitle("享受极速退款");
        rightsList.add(6, vipRightsBean);

        vipRightsBean = new VIPRightsBean();
        vipRightsBean.setPic(R.drawable.add);
        vipRightsBean.setTvTitle("视力健康预警");
        rightsList.add(7, vipRightsBean);

        // Refreshes the horizontal benefits row after the in-place inserts.
        vipAdapter.notifyDataSetChanged();
    }

    private void initVideo() {
        // Requests the recommended list with ctype 3, and the first result becomes the video card.
        PostRequest post = HttpManager.post(AppNetConfig.getNewCommendList)
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .params("ctype", "3");
        post.execute(new SimpleCallBack<String>() {
            // Failures leave the video card as laid out and id null.
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                Log.e("zxl", "" + s);
                Gson gson = new Gson();
                ClassificationModel classificationModel = gson.fromJson(s, ClassificationModel.class);
                // Only the first page entry is used; an empty pageData list leaves the video card
                // as it is.
                if ("-1".equals(classificationModel.getError()) && EmptyUtils.isNotEmpty(classificationModel.getData().getPageData())) {
                    // Stored so that both rl_video and the ll_zixun consult link use this entry's
                    // id.
                    id = classificationModel.getData().getPageData().get(0).getId();
                    Glide.with(EApplication.getContext()).load(classificationModel.getData().getPageData().get(0).getMinimg()).into(imgPicture);
                    tvName.setText(classificationModel.getData().getPageData().get(0).getTitle());
                    tvContent.setText(classificationModel.getData().getPageData().get(0).getDescribe());
                }
            }
        });
    }

    private void initProduct() {
        // Asks for the first page of up to 10 products with type_list 1.
        PostRequest post = HttpManager.post("https://m.service-host.example/wxaward/eye/index.php?r=shop/goodsListApi")
                .params("limit", "10")
                .params("page", "1")
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .params("type_list", "1");
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                LogUtil.e("zxl", "看看拿到数据没"+s);
                VIPProductModel productModel = gson.fromJson(s, VIPProductModel.class);
                // This service signals success with rtnCode "2000", unlike the "-1" error value
                // checked by the other two base-service calls.
                if ("2000".equals(productModel.getRtnCode())) {
                    // Replaces the adapter's data with the returned product list, and nothing else
                    // on the screen changes.
                    productAdapter.setList(productModel.getRtnData().getList());
                }
            }
        });
    }
    private void getData() {
        // Uses a GET through eyeGet rather than the POST helper used by the other requests.
        GetRequest doctorFine = HttpManager.eyeGet("https://m.service-host.example/wxaward/eye/index.php?r=eye/TrainList")
                .params("token", EApplication.getInstance().getUser_2().getToken());
        doctorFine.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                NewTrainInfoModel trainInfoModel = gson.fromJson(s, NewTrainInfoModel.class);
                if ("2000".equals(trainInfoModel.getRtnCode()) && EmptyUtils.isNotEmpty(trainInfoModel.getRtnData().getTrainlist())) {
                    // Shows the participant count of the first training entry, e.g. a number of
                    // 120 displays as the prefix, 120, then the suffix; an empty trainlist leaves
                    // the training card as it is.
                    tvPeopleNumber.setText("累计" + trainInfoModel.getRtnData().getTrainlist().get(0).getNumber() + "人参加");
                    // Until this runs, url stays null and the training click opens the web shell
                    // with no url extra value.
                    url = trainInfoModel.getRtnData().getTrainlist().get(0).getLink();
                }
            }
        });
    }

    /**
     * Every case starts a new screen except iv_back, which closes this one; the training, video
     * and consult cases depend on values filled in by the network callbacks.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Finishing returns to whatever screen opened the membership center.
            case R.id.iv_back:
                finish();
                break;
            case R.id.img_vip_know:
                startActivity(new Intent(this, VIPKnowActivity.class));
                break;
            case R.id.ll_more:
                startActivity(new Intent(this, VIPRightsActivity.class));
                break;
            case R.id.ll_choose_doctor:
                startActivity(new Intent(this, VIPChooseDoctorActivity.class));
                break;
            case R.id.ll_eye_train_more:
                startActivity(new Intent(this, EyeSlightTrainActivity.class));
                break;
            case R.id.ll_more_video:
                startActivity(new Intent(this, VIPVideoActivity.class));
                break;
            case R.id.rl_video:
                // Passes the id stored by initVideo, which is null if the video response has not
                // arrived or had no entries.
                intent = new Intent(this, VideoClassActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.ll_zixun:
                Intent intent1 = new Intent(this, WebNewPageShell.class);
                // Appends the id stored by initVideo, which is the recommended video entry's id,
                // to the consult page address and opens it in WebNewPageShell.
                intent1.putExtra("url", "https://m.service-host.example/wxaward/eye/index.php?r=inquiry/docteronlinemain&id=" + id);
                startActivity(intent1);
                break;
            case R.id.rl_eye_train:
                // Opens the training link from getData with a fixed page title.
                intent = new Intent();
                intent.setClass(VIPCenterActivity.this, WebPageShell.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "看屏幕眼睛累");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Nothing is reloaded on resume, so the data shown is whatever the onCreate requests
        // returned.
        super.onResume();
    }

    /**
     * Builds a two-button dialog from dialog_vip_result, with tv_cancel and tv_confirm as its
     * clickable ids. Tapping outside the dialog also closes it.
     */
    private void showResult() {
        promptDialog = new PromptDialog(this, R.layout.dialog_vip_result, new int[]{R.id.tv_cancel, R.id.tv_confirm});
        promptDialog.show();
        promptDialog.setCanceledOnTouchOutside(true);
        // The listener is attached after show, and only if the dialog reports that it is showing.
        if (promptDialog.isShowing()) {
            promptDialog.setOnCenterItemClickListener(new PromptDialog.OnCenterItemClickListener() {
                @SuppressLint("NonConstantResourceId")
                @Override
                public void OnCenterItemClick(PromptDialog dialog, View view) {
                    switch (view.getId()) {
                        case R.id.tv_cancel:
                            // Closes the dialog without starting anything.
                            promptDialog.dismiss();
                            break;
                        case R.id.tv_confirm:
                            // Opens the doctor selection screen first and then closes the dialog.
                            startActivity(new Intent(VIPCenterActivity.this, VIPChooseDoctorActivity.class));
                            promptDialog.dismiss();
                            break;
                    }
                }
            });
        }
    }
}
