/*
 * Shows a doctor's profile page where a patient can pick a consultation type (text-and-picture,
 * phone or video), follow the doctor, share the page, open the doctor's latest live broadcast and
 * browse the doctor's hospitals, articles, recommended packages and patient reviews. The doctor
 * record arrives as a sticky EventBus event during onCreate, before any view is filled, and its
 * uid is the key for every later request. The three consultation price and state requests run one
 * after another: each success callback starts the next, so the first open type becomes the default
 * selection. The live-broadcast lookup likewise runs before the article lookup, so the combined
 * section can decide its visibility. Each other section issues its own request and shows or hides
 * its container from the list it filled.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.ArticleInAskAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.EvaluationsOfAskAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.PointsHospitalToDetailAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.RecomendInAskAdapter;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.AskOpenStatusBean;
import com.alterex.eye.aayanhushijigouban.model.DocEvaluationsBean;
import com.alterex.eye.aayanhushijigouban.model.DocOnlineModel;
import com.alterex.eye.aayanhushijigouban.model.DoctorPointHosBean;
import com.alterex.eye.aayanhushijigouban.model.DoctorWenzhangModel;
import com.alterex.eye.aayanhushijigouban.model.HospitalProductBean;
import com.alterex.eye.aayanhushijigouban.model.IconUserInfoModel;
import com.alterex.eye.aayanhushijigouban.model.LiveInfoDetailBean;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCVideoInfoNew;
import com.alterex.eye.aayanhushijigouban.model.requestparamsbean.EvaluationsOfDocParam;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.task.BehaviorAmbushTask;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
import com.alterex.eye.aayanhushijigouban.utils.CornerTransform;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.view.loadingdrawable.DensityUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A single click handler serves every clickable view on the page; onClick dispatches on the view
 * id.
 */
public class PatientDocOnlineDetaiActivity extends BaseActivityBlueHeader implements View.OnClickListener{

    private ImageView iv_head;
    private TextView tv_name,tv_appoint;
    private TextView tv_title_major;
    private TextView tv_hospital;
    private TextView tv_follow;
    private TextView tv_order_num;
    private TextView tv_ask_num;
    private TextView tv_reply_time,tv_evaluation_txt;
    private TextView tv_good_at;
    private TextView tv_more;
    private TextView tv_confirm;
    /**
     * Doctor record delivered by getEventBusData; it stays null until a sticky event of this type
     * is posted, and receiveDocDatas, onShare and the appoint click dereference it directly.
     */
    private DocOnlineModel.DataBean.PageDataBean model;
    /**
     * docId is sent to the profile, article-list and appointment screens and to the share link,
     * while docUid keys every server query on this page.
     */
    private String docId;
    private String docUid;
    private TextView tv_more_viewpoint;
    private TextView tv_more_recommend;
    private RelativeLayout rl_txt_pic_ask;
    private ImageView iv_txt_pic_ask;
    private TextView tv_txt_pic_ask;
    private TextView tv_txt_pic_ask_price;
    private ImageView iv_txt_pic_ask_checked;
    private RelativeLayout rl_call_ask;
    private ImageView iv_call_ask;
    private TextView tv_call_ask;
    private TextView tv_call_ask_price;
    private ImageView iv_call_ask_checked;
    private RelativeLayout rl_video_ask;
    private ImageView iv_video_ask;
    private TextView tv_video_ask;
    private TextView tv_video_ask_price;
    private ImageView iv_video_ask_checked;
    private LinearLayout ll_intro_background;
    private TextView tv_introduce_title;
    private TextView tv_introduce_detail1;
    private LinearLayout ll_evaluation_lv;
    /**
     * Section lists start empty, are handed to their adapters in initViews and are only appended
     * to by the request callbacks, each append being followed by notifyDataSetChanged.
     */
    private List<DoctorPointHosBean.DataBean.PageDataBean> listPh = new ArrayList<>();
    private List<DoctorWenzhangModel.DataBean.PageDataBean> listVp = new ArrayList<>();
    private List<HospitalProductBean.DataBean.PageDataBean> listRc = new ArrayList<>();
    private RecyclerView rv_points_hospital;
    private RecyclerView rv_viewpoint;
    private RecyclerView rv_recommend;
    private RecyclerView rv_evaluation;
    private RecyclerView.Adapter adapterPh;
    private RecyclerView.Adapter adapterVp;
    private RecyclerView.Adapter adapterRc;
    private RecyclerView.Adapter adapterEva;
    private String city;
    private String province;
    private String lon;
    private String lat;
    /**
     * Selected consultation type: 0 means none, 1 text-and-picture, 2 phone, 3 video; it drives
     * the highlighted card in reSetAskState and the target screen in askPatientToEdit.
     */
    private int askType = 0;
    private RelativeLayout rl_liveshow;
    private ImageView iv_bg;
    private TextView anchor_tv_title;
    private TextView tv_introduce;
    private TextView tv_time_range;
    private TextView status;
    private ImageView avatar;
    private TextView live_members;
    /**
     * First live broadcast returned by findViewPorts, or null when there is none or the request
     * failed; it decides whether the live card is shown and whether its click does anything.
     */
    private TCVideoInfoNew.DataBean.PageDataBean liveShow;
    /**
     * Price and open state per consultation type, filled by the three price requests; a state of
     * "1" means open and "0" means not accepting, and the "0" defaults keep the confirm button
     * inert until a response arrives.
     */
    private String txtPrice = "";
    private String txtState ="0";
    private String callPrice = "";
    private String callState = "0";
    private String videoPrice = "";
    private String videoState = "0";
    /**
     * Whether the patient follows this doctor, as last reported by checkFollowStatus; the follow
     * click sends it back to the server as the "state" parameter.
     */
    private boolean isFollow = false;
    /**
     * When "1", the confirm button opens the pending-order dialog instead of starting a
     * consultation, and the phone and video cards show an in-progress label.
     */
    private String askStatus = "0";
    private Dialog authDialog;
    private String appointState = "0";
    private ShareDialog shareDialog;
    private LinearLayout ll_points_hospital;
    private LinearLayout ll_viewpoint;
    private LinearLayout ll_recommend;
    private LinearLayout ll_evaluation;
    private TextView tv_more_evaluation;
    private TextView tv_evalu_enum;
    /**
     * Holds at most one page of three reviews from findEvaluations, shown in rv_evaluation.
     */
    private List<DocEvaluationsBean.DataBean.PageDataBean> listEv = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_doc_online_detai);
        // Registration has to come before receiveDocDatas: the sticky doctor event is delivered to
        // getEventBusData during register, which is what sets model.
        EventBus.getDefault().register(this);
        initViews();
        // Runs after initViews because it writes into the header views, and before every request
        // because it sets docUid and docId, which the requests read.
        receiveDocDatas();
        // Starts the chain text price, then phone price, then video price, then the appointment
        // and ask-status checks; a failed request ends the chain, since every onError here is
        // empty.
        initTxtData();
        findPointsHospital();
        // Loads the live broadcast first and only then the articles, because reqArticles needs
        // liveShow to decide whether the combined section is shown.
        findViewPorts();
        findRecommend();
        findEvaluations();
        checkFollowStatus();
        // Reports a behavior record for this doctor; it runs last so docUid has already been set.
        BehaviorAmbushTask.uploadAmbushDetail(docUid, "4", null, "1", null);
    }

    // 查询患者评论
    private void findEvaluations() {
        // Requests the first page of three reviews for docUid, ordered by "star", as a JSON body.
        final EvaluationsOfDocParam param = new EvaluationsOfDocParam();
        param.setDoctorId(docUid);
        param.setOrderTpye("star");
        param.setPageNum(1);
        param.setPageSize(3);
        PostRequest request = HttpManager.post(AppNetConfig.getDoctorCommentList).upJson(new Gson().toJson(param));
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String res) {
                DocEvaluationsBean bean = new Gson().fromJson(res,DocEvaluationsBean.class);
                if (bean.getError()==-1){
                    List<DocEvaluationsBean.DataBean.PageDataBean> list = bean.getData().getPageData();
                    if (list.size()>0){
                        // The heading shows the server's total review count, not the number shown;
                        // for example 27 reviews on the server still show only 3 rows here with
                        // "（27）" in the title.
                        tv_evalu_enum.setText("患者评价（" + bean.getData().getTotalNum() + "）");
                        for (int i=0;i<list.size();i++){
                            listEv.add(list.get(i));
                        }
                    }
                }else {
                    ToastUtil.show(bean.getMsg());
                }
                // Visibility follows the list contents, so an error response or an empty page
                // hides the whole review section.
                if (listEv!=null&&listEv.size()>0){
                    ll_evaluation.setVisibility(View.VISIBLE);
                }else {
                    ll_evaluation.setVisibility(View.GONE);
                }
                adapterEva.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-checks the patient's consultation status whenever the user comes back to this page,
        // so the confirm button reflects orders made on other screens.
        checkPatientAskStatus();
    }

    /**
     * 获取到前一个页面传递过来的数据
     */
    private void receiveDocDatas() {
        // Requires model to be set by the sticky event already; with no event posted, model is
        // null here and the first call fails.
        docId = model.getId();
        docUid = model.getUid();
        TCUtils.showPicWithUrl(this,iv_head,model.getHeadimg(),R.drawable.ic_head_empty);
        tv_name.setText(model.getName());
        tv_title_major.setText(model.getTitle()+" | "+model.getProfessional());
        tv_hospital.setText(model.getHospital());
        // The confirmation rate comes from the server as a bare number and only gets a percent
        // sign appended.
        tv_order_num.setText(model.getConfirm_lv()+"%");
        tv_ask_num.setText(model.getInquiry_vol());
        if (model.getStar()!=null){
            // Star rating is scaled by 20 and truncated to an int, so "4.5" becomes 90.0 and shows
            // "90%"; a value that is not a number makes Float.valueOf throw NumberFormatException.
            float star = Float.valueOf(model.getStar())*20;
            tv_reply_time.setText((int)star+"%");
        }else{
            // With no rating, tv_reply_time keeps its layout text and only the label beside it
            // changes.
            tv_evaluation_txt.setText("暂无评价");
        }
        // A null specialty leaves the line empty instead of showing the prefix with "null".
        tv_good_at.setText(model.getSpecialty()!=null?"擅长："+model.getSpecialty():"");
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        findViewById(R.id.action_nav_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText("医生主页");
        ((TextView)findViewById(R.id.tv_alert)).setText(Html.fromHtml(getString(R.string.ask_alert)));
        tv_confirm = (TextView)findViewById(R.id.tv_confirm);
        iv_head = (ImageView)findViewById(R.id.iv_head);
        tv_name = (TextView)findViewById(R.id.tv_name);
        tv_title_major = (TextView)findViewById(R.id.tv_title_major);
        tv_hospital = (TextView)findViewById(R.id.tv_hospital);
        tv_follow = (TextView)findViewById(R.id.tv_follow);
        tv_order_num = (TextView)findViewById(R.id.tv_order_num);
        tv_ask_num = (TextView)findViewById(R.id.tv_ask_num);
        tv_reply_time = (TextView)findViewById(R.id.tv_reply_time);
        tv_good_at = (TextView)findViewById(R.id.tv_good_at);
        tv_more = (TextView)findViewById(R.id.tv_more);
        tv_appoint = (TextView)findViewById(R.id.tv_appoint);
        // 发起预约
        tv_appoint.setOnClickListener(this);
        rl_txt_pic_ask = (RelativeLayout)findViewById(R.id.rl_txt_pic_ask);
        rl_call_ask = (RelativeLayout)findViewById(R.id.rl_call_ask);
        rl_video_ask = (RelativeLayout)findViewById(R.id.rl_video_ask);
        tv_more_viewpoint = (TextView)findViewById(R.id.tv_more_viewpoint);
        tv_more_recommend = (TextView)findViewById(R.id.tv_more_recommend);
        iv_txt_pic_ask = (ImageView)findViewById(R.id.iv_txt_pic_ask);
        tv_txt_pic_ask = (TextView)findViewById(R.id.tv_txt_pic_ask);
        tv_txt_pic_ask_price = (TextView)findViewById(R.id.tv_txt_pic_ask_price);
        iv_txt_pic_ask_checked = (ImageView)findViewById(R.id.iv_txt_pic_ask_checked);
        iv_call_ask = (ImageView)findViewById(R.id.iv_call_ask);
        tv_call_ask = (TextView)findViewById(R.id.tv_call_ask);
        tv_call_ask_price = (TextView)findViewById(R.id.tv_call_ask_price);
        iv_call_ask_checked = (ImageView)findViewById(R.id.iv_call_ask_checked);
        iv_video_ask = (ImageView)findViewById(R.id.iv_video_ask);
        tv_video_ask = (TextView)findViewById(R.id.tv_video_ask);
        tv_video_ask_price = (TextView)findViewById(R.id.tv_video_ask_price);
        iv_video_ask_checked = (ImageView)findViewById(R.id.iv_video_ask_checked);
        ll_intro_background = (LinearLayout)findViewById(R.id.ll_intro_background);
        tv_introduce_title = (TextView)findViewById(R.id.tv_introduce_title);
        tv_introduce_detail1 = (TextView)findViewById(R.id.tv_introduce_detail1);
        ll_evaluation_lv = (LinearLayout)findViewById(R.id.ll_evaluation_lv);
        tv_evaluation_txt = (TextView)findViewById(R.id.tv_evaluation_txt);
        rv_points_hospital = (RecyclerView)findViewById(R.id.rv_points_hospital);
        rv_viewpoint = (RecyclerView)findViewById(R.id.rv_viewpoint);
        rv_recommend = (RecyclerView)findViewById(R.id.rv_recommend);
        rv_evaluation = (RecyclerView)findViewById(R.id.rv_evaluation);

        rl_liveshow = (RelativeLayout)findViewById(R.id.rl_liveshow);
        iv_bg = (ImageView)findViewById(R.id.iv_bg);
        anchor_tv_title = (TextView)findViewById(R.id.anchor_tv_title);
        tv_introduce = (TextView)findViewById(R.id.tv_introduce);
        tv_time_range = (TextView)findViewById(R.id.tv_time_range);
        status = (TextView)findViewById(R.id.status);
        avatar = (ImageView)findViewById(R.id.avatar);
        live_members = (TextView)findViewById(R.id.live_members);

        ll_points_hospital = (LinearLayout)findViewById(R.id.ll_points_hospital);
        ll_viewpoint = (LinearLayout)findViewById(R.id.ll_viewpoint);
        ll_recommend = (LinearLayout)findViewById(R.id.ll_recommend);
        ll_evaluation = (LinearLayout)findViewById(R.id.ll_evaluation);

        // Every listener points at this activity, so any new clickable view also needs a case in
        // onClick.
        tv_follow.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        rl_txt_pic_ask.setOnClickListener(this);
        rl_call_ask.setOnClickListener(this);
        rl_video_ask.setOnClickListener(this);
        tv_more_viewpoint.setOnClickListener(this);
        tv_more_recommend.setOnClickListener(this);
        tv_more_evaluation = (TextView)findViewById(R.id.tv_more_evaluation);
        tv_more_evaluation.setOnClickListener(this);
        tv_evalu_enum = (TextView)findViewById(R.id.tv_evalu_enum);

        rl_liveshow.setOnClickListener(this);
        // Each RecyclerView gets its own LayoutManager because one LayoutManager cannot be
        // attached to two RecyclerViews at once.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PatientDocOnlineDetaiActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(PatientDocOnlineDetaiActivity.this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        // Recommendations are laid out in two columns, so the four items requested by
        // findRecommend fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(PatientDocOnlineDetaiActivity.this,2);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(PatientDocOnlineDetaiActivity.this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);

        rv_points_hospital.setLayoutManager(linearLayoutManager);
        adapterPh = new PointsHospitalToDetailAdapter(PatientDocOnlineDetaiActivity.this,listPh);
        rv_points_hospital.setAdapter(adapterPh);
        // Turns off the list's own nested scrolling so it does not claim scroll gestures
        // separately from the page; the same is done for each list below.
        rv_points_hospital.setNestedScrollingEnabled(false);

        rv_viewpoint.setLayoutManager(linearLayoutManager1);
        adapterVp = new ArticleInAskAdapter(PatientDocOnlineDetaiActivity.this,listVp);
        rv_viewpoint.setAdapter(adapterVp);
        rv_viewpoint.setNestedScrollingEnabled(false);

        rv_recommend.setLayoutManager(gridLayoutManager);
        // Location values cached in shared preferences under the "ask" keys, with "" when absent;
        // onShare reads longitude and latitude again instead of using these fields.
        city = SharedPreferenceUtil.getString(PatientDocOnlineDetaiActivity.this,"askCity","");
        province = SharedPreferenceUtil.getString(PatientDocOnlineDetaiActivity.this,"askLoc","");
        lon = SharedPreferenceUtil.getString(PatientDocOnlineDetaiActivity.this,"askLong","");
        lat = SharedPreferenceUtil.getString(PatientDocOnlineDetaiActivity.this,"askLati","");
        adapterRc = new RecomendInAskAdapter(PatientDocOnlineDetaiActivity.this,listRc);
        rv_recommend.setAdapter(adapterRc);
        rv_recommend.setNestedScrollingEnabled(false);

        // 评论列表
        rv_evaluation.setLayoutManager(linearLayoutManager2);
        adapterEva = new EvaluationsOfAskAdapter(PatientDocOnlineDetaiActivity.this, listEv);
        rv_evaluation.setAdapter(adapterEva);
        rv_evaluation.setNestedScrollingEnabled(false);
    }

    // 查询推荐的联合方案
    private void findRecommend() {
        final HttpParams params = new HttpParams();
        // Calls the logged-in user's getToken, so this page expects getUser_2 to return a user;
        // the same holds for every other tokened request here.
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("curPage","1");
        params.put("pageSize","4");
        PostRequest ps = HttpManager.post(AppNetConfig.gzkjBaseUrl + "getPackagesAndProducts.php").params(params);
        ps.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Unlike the other sections, a failed request here explicitly hides the
                // recommendation block.
                ll_recommend.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String res) {
                HospitalProductBean bean = new Gson().fromJson(res,HospitalProductBean.class);
                if (bean.getError()==-1){
                    List<HospitalProductBean.DataBean.PageDataBean> pageData = bean.getData().getPageData();
                    // Appends every returned item; any error value other than -1 adds nothing, so
                    // the block ends up hidden below.
                    for (int i=0;i<pageData.size();i++){
                        listRc.add(pageData.get(i));
                    }
                }
                adapterRc.notifyDataSetChanged();
                // The block is shown only when at least one item was added.
                if (listRc!=null&&listRc.size()>0){
                    ll_recommend.setVisibility(View.VISIBLE);
                }else{
                    ll_recommend.setVisibility(View.GONE);
                }
            }
        });
    }

    // 查询常驻医院
    private void findPointsHospital(){
        final HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        // The server is queried with the doctor's uid, up to 20 hospitals on one page.
        params.put("doctor_id",docUid);
        params.put("pageSize","20");
        params.put("curPage","1");
        PostRequest ps = HttpManager.post(AppNetConfig.gzkjBaseUrl + "getDoctorHospitalList.php").params(params);
        ps.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String res) {
                DoctorPointHosBean bean = new Gson().fromJson(res,DoctorPointHosBean.class);
                if (bean.getError()==-1){
                    List<DoctorPointHosBean.DataBean.PageDataBean> list = bean.getData().getPageData();
                    if (list.size()>0){
                        for (int i=0;i<list.size();i++){
                            listPh.add(list.get(i));
                        }
                    }
                }else {
                    ToastUtil.show(bean.getMsg());
                }
                // Empty results and error responses both hide the hospital block; error responses
                // also show the server message as a toast.
                if (listPh!=null&&listPh.size()>0){
                    ll_points_hospital.setVisibility(View.VISIBLE);
                }else{
                    ll_points_hospital.setVisibility(View.GONE);
                }
                adapterPh.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    // 查询医生的直播,获取一条
    private void findViewPorts(){
        final HttpParams params = new HttpParams();
        // Queries one live broadcast for this doctor (page 1, size 1), filtered with a state value
        // of "0".
        params.put("state","0");
        //医生ID
        params.put("docId",docUid);
        //每页大小
        params.put("pageSize","1");
        //页码
        params.put("pageNum","1");
        GetRequest getRequest = HttpManager.get(AppNetConfig.getDocLiveListByPage).params(params);
        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String res) {
                TCVideoInfoNew tcvin = new Gson().fromJson(res,TCVideoInfoNew.class);
                if (tcvin.getError()==-1){
                    List<TCVideoInfoNew.DataBean.PageDataBean> list = tcvin.getData().getPageData();
                    if (list!=null&&list.size()>0) {
                        // Only the first entry is kept; an empty list or an error leaves liveShow
                        // null, which later hides the live card.
                        liveShow = list.get(0);
                    }
                }
                // The article request starts only after a successful live response; if the live
                // request fails, neither the articles nor the live card are ever set up.
                reqArticles();
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    // 查询文章，最多两篇
    private void reqArticles() {
        final HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("doctor_uid",docUid);
        params.put("curPage","1");
        params.put("pageSize","2");
        PostRequest ps = HttpManager.post(AppNetConfig.gzkjBaseUrl + "getDoctorArticle.php").params(params);
        ps.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String res) {
                // This local model is the article response and shadows the doctor field of the
                // same name inside this callback.
                DoctorWenzhangModel model = new Gson().fromJson(res,DoctorWenzhangModel.class);
                // The article response's error field is compared as the string "-1", unlike the
                // other responses, which compare an int.
                if ("-1".equals(model.getError())){
                    List<DoctorWenzhangModel.DataBean.PageDataBean> pageData = model.getData().getPageData();
                    for (int i=0;i<pageData.size();i++){
                        listVp.add(pageData.get(i));
                    }
                }
                // The section holding both the live card and the articles is hidden only when
                // there is neither a live broadcast nor any article.
                if (liveShow==null&&listVp.size()==0){
                    ll_viewpoint.setVisibility(View.GONE);
                }else{
                    ll_viewpoint.setVisibility(View.VISIBLE);
                }
                adapterVp.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiException e) {

            }
        });
        // The live card is filled right after the article request is sent, without waiting for it,
        // because liveShow was already set by findViewPorts.
        if (liveShow!=null){
            // Rounds all four corners of the card background by 5 dp, converted to pixels for this
            // screen; the cyan color stands in while loading and on error.
            CornerTransform transform = new CornerTransform(PatientDocOnlineDetaiActivity.this, DensityUtil.dip2px(PatientDocOnlineDetaiActivity.this, 5));
            transform.setNeedCorner(true, true, true, true);
            RequestOptions options = new RequestOptions().placeholder(R.color.cyan).transform(transform)
                    .error(R.color.cyan);
            Glide.with(PatientDocOnlineDetaiActivity.this).asBitmap().load(R.mipmap.bg_doctor_home_title).apply(options).into(iv_bg);
            anchor_tv_title.setText(liveShow.getTitle());
            tv_introduce.setText(liveShow.getResume());
            TCUtils.showPicWithUrl(PatientDocOnlineDetaiActivity.this,avatar,liveShow.getHeadImg(),R.drawable.ic_head_empty);
            live_members.setText(liveShow.getViewerCount()+"人次观看");
            // Drops the first five characters (a four-digit year and its dash) and turns the
            // remaining dashes into slashes, so a value shaped like year-month-day hour:minute
            // shows as month/day hour:minute; null or short values show an empty time.
            String st = liveShow.getStartTime();
            if (st!=null&&st.length()>5){
                st = st.substring(5,st.length());
                st = st.replace("-","/");
            }else{
                st = "";
            }
            tv_time_range.setText("直播时间："+st);
            // 状态为数值，转成字符串再比较
            String liveStatus = String.valueOf(liveShow.getStatus());
            if ("1".equals(liveStatus)){
                status.setText("【即将开播】");
            }else if ("0".equals(liveStatus)){
                status.setText("【正在直播】");
            }else{
                status.setText("【直播回放】");
            }
        }else{

            // Without a live broadcast only the card is hidden; the articles below it can still be
            // shown.
            rl_liveshow.setVisibility(View.GONE);
        }
    }

    /**
     * 监听点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The iv_share case only runs if a click listener for that view is set elsewhere, since
        // initViews never registers one.
        switch (v.getId()){
            case R.id.action_nav_back:
                this.finish();
                break;
            case R.id.iv_share:
                //分享
                showShareDialog();
                break;
            case R.id.tv_follow:
                // Sends the doctor uid, type "2" and the current follow flag ("1" when already
                // following, "0" otherwise) to the follow endpoint.
                HttpParams params = new HttpParams();
                params.put("gid",docUid);
                params.put("type","2");
                params.put("token", EApplication.getInstance().getUser_2().getToken());
                if (isFollow){
                    params.put("state","1");
                }else{
                    params.put("state","0");
                }
                follow(params);
                break;
            case R.id.tv_more:
                //更多
                Intent intent5 = new Intent();
                intent5.putExtra("id",docId);
                intent5.putExtra("uid",docUid);
                intent5.setClass(PatientDocOnlineDetaiActivity.this, PatientCheckDocInfoActivity.class);
                startActivity(intent5);
                break;
            case R.id.tv_confirm:
                //发起图文或其他问诊
                if ("1".equals(askStatus)){
                    showAuthDialog();
                }else {
                    // When all three types are closed the click is ignored without feedback; if at
                    // least one is open, askPatientToEdit still checks that a type was actually
                    // selected.
                    if (("0".equals(txtState))&&("0".equals(callState))&&("0".equals(videoState))){
                        return;
                    }else {
                        askPatientToEdit();
                    }
                }
                break;
            case R.id.tv_more_viewpoint:
                //更多----文章观点
                Intent intent = new Intent(PatientDocOnlineDetaiActivity.this,PatientCheckDocViewPortActivity.class);
                intent.putExtra("docId",docId);
                intent.putExtra("uid",docUid);
                // Doctor details are only added when model is set, and the live id only when a
                // broadcast was found.
                if (model!=null){
                    if (liveShow!=null){
                        intent.putExtra("liveId",liveShow.getId());
                    }
                    intent.putExtra("userId",model.getUid());
                    intent.putExtra("title",model.getTitle());
                    intent.putExtra("docName",model.getName());
                }
                startActivity(intent);
                break;
            case R.id.tv_more_recommend:
                //更多----推荐项目
                Intent intent2 = new Intent();
                intent2.setClass(PatientDocOnlineDetaiActivity.this, PatientRecomendListActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_txt_pic_ask:
                //图文问诊
                if ("1".equals(txtState)){
                    askType = 1;
                    reSetAskState(askType);
                }else {
                    ToastUtil.show("暂不接诊");
                }
                break;
            case R.id.rl_call_ask:
                //电话问诊
                if ("1".equals(callState)){
                    askType = 2;
                    reSetAskState(askType);
                }else {
                    ToastUtil.show("暂不接诊");
                }
                break;
            case R.id.rl_video_ask:
                //视频问诊
                if ("1".equals(videoState)){
                    askType = 3;
                    reSetAskState(askType);
                }else {
                    ToastUtil.show("暂不接诊");
                }
                break;
            case R.id.rl_liveshow:
                //直播
                if (liveShow!=null){
                    startPlay();

                }
                break;
            case R.id.tv_appoint:
                //预约
                Intent intent1 = new Intent(PatientDocOnlineDetaiActivity.this, PatientAppointDoctorActivity.class);
                intent1.putExtra("id",docId);
                intent1.putExtra("uid",docUid);
                // Uses model without a null check, so this click needs the sticky doctor event to
                // have arrived.
                intent1.putExtra("doc_name",model.getName());
                startActivity(intent1);
                break;
            case R.id.tv_more_evaluation:
                // 更多--患者评价
                Intent intent3 = new Intent();
                intent3.setClass(PatientDocOnlineDetaiActivity.this, WebPageShell.class);
                // The review page is keyed by docUid, the same id findEvaluations sends as the
                // doctor id.
                intent3.putExtra("url", WebConstant.DOCEVALUATIONS+"&id="+docUid);
                intent3.putExtra("title","患者评价");
                startActivity(intent3);
                break;
        }
    }

    private void showAuthDialog() {
        // Skips showing the dialog while the activity is finishing, when a dialog can no longer be
        // attached to its window.
        if(!isFinishing()){
            // A new dialog is built on every call; confirming opens the patient's order list, and
            // the last argument is the label for leaving the dialog.
            authDialog = DialogManager.generalYesOrNoDialog(PatientDocOnlineDetaiActivity.this,
                    new DialogManager.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(PatientDocOnlineDetaiActivity.this, PatientAskOrderActivity.class);
                            startActivity(intent);
                        }
                    },
                    "温馨提示",
                    "您目前有待支付或问诊中的订单,请处理当前订单后再进行问诊",
                    "查看订单",
                    "暂不进入");

            if (!authDialog.isShowing()) {
                authDialog.show();
            }
        }
    }

    private void showShareDialog(){
        // Sharing needs the network, so an offline check shows a toast and returns before any
        // dialog is created.
        if (!NetConnectTools.isNetworkAvailable(this)) {
            ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
            return ;
        }
        // The share dialog is created once and reused, while its share callback is set again on
        // every call.
        if (shareDialog==null){
            shareDialog = new ShareDialog(PatientDocOnlineDetaiActivity.this);
        }
        shareDialog.setShareImpl(new ShareDialog.ShareImpl() {
            @Override
            public void onShareListener(int shareTarget) {
                onShare(shareTarget);
            }
        });
        if (!shareDialog.isShowing()){
            shareDialog.show();
        }
    }

    // 分享
    private void onShare(int target) {
        // Reads the cached coordinates again; when they are absent they stay empty in the link.
        String lon = SharedPreferenceUtil.getString(PatientDocOnlineDetaiActivity.this, "askLong", "");
        String lat = SharedPreferenceUtil.getString(PatientDocOnlineDetaiActivity.this,"askLati","");
        // 分享地址
        String share_url = WebConstant.SHARENORMALASK+"&id="+docId+"&longitude="+lon+"&latitude="+lat;
        // Adds the specialty to the shared text only when it is present, giving
        // "hospital-department-擅长：…" or just "hospital-department".
        String good = (model.getSpecialty()!=null)?"-擅长："+model.getSpecialty():"";
        String share_title = model.getName()+"-"+model.getTitle();
        String share_content = model.getHospital()+"-"+model.getProfessional()+good;

        // Passes title, content, link and chosen target on to share2WX, with null in the remaining
        // slot.
        share2WX(share_title,share_content,null,share_url,target);
    }

    /**
     * 获取数据
     * @param data
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void getEventBusData(DocOnlineModel.DataBean.PageDataBean data){
        // A null event is ignored, so an earlier record is kept. Being sticky with POSTING
        // delivery, an event posted before this activity starts reaches this method during
        // register in onCreate.
        if (data!=null){
            model = data;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering doctor events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 对三种问诊方式进行控制
     * @param type
     */
    private void reSetAskState(int type) {
        // All three cards are first reset to the grey, unchecked look so that exactly one ends up
        // highlighted; a type outside 1 to 3 leaves them all reset and the confirm button
        // unchanged.
        iv_txt_pic_ask_checked.setVisibility(View.GONE);
        iv_call_ask_checked.setVisibility(View.GONE);
        iv_video_ask_checked.setVisibility(View.GONE);

        rl_txt_pic_ask.setBackgroundResource(R.drawable.btn_gray_lightgray_round);
        rl_call_ask.setBackgroundResource(R.drawable.btn_gray_lightgray_round);
        rl_video_ask.setBackgroundResource(R.drawable.btn_gray_lightgray_round);

        // Each branch sets the check mark, the green background, the description image, title and
        // text, and the confirm label with the price, e.g. price "30" gives "图文问诊 ￥30/次".
        if (type ==1){
            //图文
            iv_txt_pic_ask_checked.setVisibility(View.VISIBLE);
            rl_txt_pic_ask.setBackgroundResource(R.drawable.btn_green_lightgreen_round);
            ll_intro_background.setBackgroundResource(R.mipmap.txt_pic_desc);
            tv_introduce_title.setText("图文问诊");
            tv_confirm.setText("图文问诊 ￥"+txtPrice+"/次");
            tv_confirm.setVisibility(View.VISIBLE);
            tv_introduce_detail1.setText(getResources().getString(R.string.txt_onlinedetail_intro));

        }else if (type ==2){
            //电话
            iv_call_ask_checked.setVisibility(View.VISIBLE);
            rl_call_ask.setBackgroundResource(R.drawable.btn_green_lightgreen_round);
            ll_intro_background.setBackgroundResource(R.mipmap.call_desc);
            tv_introduce_title.setText("电话问诊");
            // Phone and video show an in-progress label instead of the price while askStatus is
            // "1"; the text branch does not make this check.
            if ("1".equals(askStatus)){
                //问诊中,不可以继续发起问诊
                tv_confirm.setText("问诊中");
            }else {
                tv_confirm.setText("电话问诊 ￥"+callPrice+"/次");
            }
            tv_confirm.setVisibility(View.VISIBLE);
            tv_introduce_detail1.setText(getResources().getString(R.string.call_onlinedetail_intro));
        }else if (type ==3){
            //视频
            iv_video_ask_checked.setVisibility(View.VISIBLE);
            rl_video_ask.setBackgroundResource(R.drawable.btn_green_lightgreen_round);
            ll_intro_background.setBackgroundResource(R.mipmap.video_desc);
            tv_introduce_title.setText("视频问诊");
            if ("1".equals(askStatus)){
                //问诊中,不可以继续发起问诊
                tv_confirm.setText("问诊中");
            }else {
                tv_confirm.setText("视频问诊 ￥"+videoPrice+"/次");
            }
            tv_confirm.setVisibility(View.VISIBLE);
            tv_introduce_detail1.setText(getResources().getString(R.string.video_onlinedetail_intro));
        }
    }

    // 问诊
    private void askPatientToEdit() {
        // With no selected type, which happens when no price response reported an open type, only
        // a toast is shown.
        if (askType!=0){
            Intent intent = new Intent();
            intent.putExtra("docuid",docUid);
            intent.putExtra("type",askType);
            // Text consultation goes to the patient-picker screen, while phone and video go to the
            // time-picker screen; all three carry the doctor uid, the type number and that type's
            // price.
            switch (askType){
                case 1:
                    //图文
                    intent.putExtra("price",txtPrice);
                    intent.setClass(PatientDocOnlineDetaiActivity.this, PatientAskChoosePatientActivity.class);
                    break;
                case 2:
                    //电话
                    intent.putExtra("price",callPrice);
                    intent.setClass(PatientDocOnlineDetaiActivity.this, PatientAskChooseTimeActivity.class);
                    break;
                case 3:
                    //视频
                    intent.putExtra("price",videoPrice);
                    intent.setClass(PatientDocOnlineDetaiActivity.this, PatientAskChooseTimeActivity.class);
                    break;
            }
            startActivity(intent);
        }else {
            ToastUtil.show("医生暂不接诊");
        }
    }

    /**
     * 获取图文问诊状态
     */
    private void initTxtData(){
        // Asks for the text-and-picture price and state (type "1") for this doctor; the phone and
        // video requests below differ only in type "2" and "3".
        HttpParams params = new HttpParams();
        params.put("token",EApplication.getInstance().getUser_2().getToken());
        params.put("doctor_uid",docUid);
        params.put("type","1");
        PostRequest ps = HttpManager.post(AppNetConfig.GETDOCTORINQPRICE).params(params);
        ps.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String res) {
                AskOpenStatusBean bean = new Gson().fromJson(res,AskOpenStatusBean.class);
                if (bean.getError()==-1){
                    txtPrice = bean.getData().getPrice();
                    // Price and state are saved even for a state other than "0" or "1", but only
                    // those two values change the card's look.
                    txtState = bean.getData().getState();
                    if ("0".equals(txtState)){
                        iv_txt_pic_ask.setImageResource(R.mipmap.txt_pic_ask_off);
                        tv_txt_pic_ask.setTextColor(getResources().getColor(R.color.histog_x));
                        tv_txt_pic_ask_price.setText("暂不接诊");
                        tv_txt_pic_ask_price.setTextColor(getResources().getColor(R.color.histog_x));
                    }else if ("1".equals(txtState)){
                        iv_txt_pic_ask.setImageResource(R.mipmap.txt_pic_ask);
                        tv_txt_pic_ask.setTextColor(getResources().getColor(R.color.black));
                        tv_txt_pic_ask_price.setText(txtPrice+"元/次");
                        tv_txt_pic_ask_price.setTextColor(getResources().getColor(R.color.red));

                        // An open text consultation always becomes the default selection, because
                        // this is the first response of the chain.
                        askType = 1;
                        reSetAskState(askType);
                    }
                }
                // Moves on to the phone request after any successful response, even an error
                // response, so the later cards still load.
                initCallData();
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    private void initCallData(){
        HttpParams params = new HttpParams();
        params.put("token",EApplication.getInstance().getUser_2().getToken());
        params.put("doctor_uid",docUid);
        params.put("type","2");
        PostRequest ps = HttpManager.post(AppNetConfig.GETDOCTORINQPRICE).params(params);
        ps.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String res) {
                AskOpenStatusBean bean = new Gson().fromJson(res,AskOpenStatusBean.class);
                if (bean.getError()==-1){
                    callPrice = bean.getData().getPrice();
                    callState = bean.getData().getState();
                    if ("0".equals(callState)){
                        iv_call_ask.setImageResource(R.mipmap.call_ask_off);
                        tv_call_ask.setTextColor(getResources().getColor(R.color.histog_x));
                        tv_call_ask_price.setText("暂不接诊");
                        tv_call_ask_price.setTextColor(getResources().getColor(R.color.histog_x));
                    }else if ("1".equals(callState)){
                        iv_call_ask.setImageResource(R.mipmap.call_ask_on);
                        tv_call_ask.setTextColor(getResources().getColor(R.color.black));
                        tv_call_ask_price.setText(callPrice+"元/次");
                        tv_call_ask_price.setTextColor(getResources().getColor(R.color.red));

                        // Phone becomes the default only if text did not already claim it; for
                        // example text closed, phone open and video open ends with askType 2.
                        if (askType ==0){
                            askType = 2;
                            reSetAskState(askType);
                        }
                    }
                }
                // Continues to the video request once the phone response has been handled.
                initVideoData();
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    private void initVideoData(){
        HttpParams params = new HttpParams();
        params.put("token",EApplication.getInstance().getUser_2().getToken());
        params.put("doctor_uid",docUid);
        params.put("type","3");
        PostRequest ps = HttpManager.post(AppNetConfig.GETDOCTORINQPRICE).params(params);
        ps.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String res) {
                AskOpenStatusBean bean = new Gson().fromJson(res,AskOpenStatusBean.class);
                if (bean.getError()==-1){
                    videoPrice = bean.getData().getPrice();
                    videoState = bean.getData().getState();
                    if ("0".equals(videoState)){
                        iv_video_ask.setImageResource(R.mipmap.video_ask_off);
                        tv_video_ask.setTextColor(getResources().getColor(R.color.histog_x));
                        tv_video_ask_price.setText("暂不接诊");
                        tv_video_ask_price.setTextColor(getResources().getColor(R.color.histog_x));
                    }else if ("1".equals(videoState)){
                        iv_video_ask.setImageResource(R.mipmap.video_ask_on);
                        tv_video_ask.setTextColor(getResources().getColor(R.color.black));
                        tv_video_ask_price.setText(videoPrice+"元/次");
                        tv_video_ask_price.setTextColor(getResources().getColor(R.color.red));

                        // Video is chosen only when neither text nor phone is open, making it the
                        // last choice of the three.
                        if (askType ==0){
                            askType = 3;
                            reSetAskState(askType);
                        }
                    }
                }
                // Runs after all three prices are known, the end of the chain started in onCreate.
                initAppointOpenStatus();
                checkPatientAskStatus();
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    private void checkFollowStatus(){
        HttpParams params = new HttpParams();
        // Checks whether the current user follows this doctor, with type "2" and the doctor uid as
        // gid.
        params.put("type","2");
        params.put("gid",docUid);
        params.put("token",EApplication.getInstance().getUser_2().getToken());
        PostRequest ps = HttpManager.post(AppNetConfig.ISFOLLOW).params(params);
        ps.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String res) {
                Gson gson = new Gson();
                IconUserInfoModel iconUserInfoModel = gson.fromJson(res,IconUserInfoModel.class);
                // An error value of -1 is treated as not following; any other value, including
                // other error codes, marks the doctor as followed.
                if (iconUserInfoModel.getError()==-1){
                    //未关注
                    isFollow = false;
                    tv_follow.setText("关注");
                }else{
                    //已经关注
                    isFollow = true;
                    tv_follow.setText("已关注");

                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Sends the follow or unfollow request built in onClick.
     */
    private void follow(HttpParams params){
        PostRequest ps = HttpManager.post(AppNetConfig.FOLLOW_ME_NEW).params(params);
        ps.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String res) {
                if (!TextUtils.isEmpty(res)) {
                    JsonObject resObj = (JsonObject) new JsonParser().parse(res);

                    if (resObj != null) {
                        // After a successful change the state is read back from the server instead
                        // of flipping isFollow locally, so the label matches the server.
                        if (resObj.get("error").getAsInt()==-1){
                            checkFollowStatus();
                        }
                    }
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * 开始看直播或回放
     */
    private void startPlay(){
        // Fetches the broadcast's current status before opening anything, since the cached
        // liveShow status may be out of date.
        HttpParams params = new HttpParams();
        params.put("id",liveShow.getId());
        GetRequest getRequest = HttpManager.get(AppNetConfig.getLive).params(params);
        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String res) {
                Gson gson = new Gson();
                final LiveInfoDetailBean bean = gson.fromJson(res,LiveInfoDetailBean.class);
                if (bean.getError()==-1){
                    LiveInfoDetailBean.DataBean dataBean = bean.getData();
                    if (dataBean!=null){
                        // Status codes: 0 live, 1 scheduled, 2 replay. The fresh status is
                        // compared with the cached one so a broadcast whose state changed is not
                        // opened with stale data.
                        int status = dataBean.getStatus();
                        int sq = liveShow.getStatus();
                        //直播状态：0，正在直播；1，预告；2，回放；
                        if (status==1){
                            //预告中的直播，进入详情页
                            Intent intentF = new Intent(PatientDocOnlineDetaiActivity.this,LiveShowApplyingDetailActivity.class);
                            intentF.putExtra("liveId",liveShow.getId());
                            startActivity(intentF);
                        }else if (status==sq){
                            Intent intent=new Intent();
                            switch (liveShow.getStatus()) {
                                case 0:
                                    //正在直播
                                    intent.setClass(PatientDocOnlineDetaiActivity.this, TCAudienceActivity.class);
                                    intent.putExtra("play_url", liveShow.getLivePlayUrl());
                                    intent.putExtra("summary",liveShow.getResume());
                                    intent.putExtra("id",liveShow.getId());
                                    intent.putExtra("noticeId",liveShow.getNoticeId());
                                    intent.putExtra("pusher_id", liveShow.getUserid()!=null?liveShow.getUserid():"");
                                    intent.putExtra("pusher_name",TextUtils.isEmpty(liveShow.getName())?liveShow.getUserid():liveShow.getName());
                                    intent.putExtra("pusher_avatar", liveShow.getHeadImg());
                                    intent.putExtra("heart_count", liveShow.getLikeCount()+"");
                                    intent.putExtra("member_count", liveShow.getViewerCount()+"");
                                    // The chat group id is "room_" followed by the broadcaster's
                                    // user id.
                                    intent.putExtra("group_id", "room_" +liveShow.getUserid());
                                    intent.putExtra("play_type","");
                                    intent.putExtra("file_id",liveShow.getFileId()!=null?liveShow.getFileId():"");
                                    intent.putExtra("cover_pic",liveShow.getBg());
                                    intent.putExtra("timestamp",liveShow.getCreateTime());
                                    intent.putExtra("room_title",liveShow.getTitle());
                                    intent.putExtra("doctorTitle",liveShow.getDoctorTitle());
                                    intent.putExtra("hospital",liveShow.getHospital());
                                    startActivity(intent);
                                    break;
                                case 1:
                                    //预告
                                    break;
                                case 2:
                                    //回播
                                    intent.setClass(PatientDocOnlineDetaiActivity.this,WebPageShell.class);
                                    // The replay page link is the constant with the broadcast id
                                    // appended directly, with no separator.
                                    intent.putExtra("url", WebConstant.PLAYBACKDETAIL+liveShow.getId());
                                    startActivity(intent);
                                    break;
                            }
                        }else{
                            //该直播已结束
                            ToastUtil.show("直播已经结束啦");
                        }
                    }else{
                        //该直播已结束
                        ToastUtil.show("直播已结束");
                    }

                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    private void checkPatientAskStatus(){

    }

    // 查询医生发起预约的开关状态
    private void initAppointOpenStatus(){

    }
}
