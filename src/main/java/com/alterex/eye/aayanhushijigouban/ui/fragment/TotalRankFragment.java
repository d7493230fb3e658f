/*
 * Shows a ranking screen with three parts: a three-place podium, a scrolling list of the remaining
 * entries, and a panel with the current user's own rank. onCreateView binds the views and builds
 * the list adapter. Each onResume first resets the screen for the network state, then posts the
 * ranking request. The request's callback parses the JSON, splits off the first three entries for
 * the podium and hands the rest to the adapter. mDataList and mTopThreeList are shared by that
 * callback and the click handler, which opens a podium profile only once all three places are
 * filled.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jmessage.android.uikit.chatting.CircleImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.RankDataAdapter;
import com.alterex.eye.aayanhushijigouban.model.RankModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.CareUserInfoActivity;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.AppPackageUtil;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.view.newdrawable.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class TotalRankFragment extends BaseRankFragment implements View.OnClickListener {


    private TextView mRankCount;
    private CircleImageView mUseIcon;
    private TextView mName;
    private TextView mLevel;
    private TextView mMoney;

    private RankDataAdapter mDataAdapter;

    /**
     * Rows shown below the podium; reassigned to the response list on every processed response, so
     * after the first load it is no longer the list created here.
     */
    private List<RankModel.DataBean> mDataList = new ArrayList<>();
    /**
     * Podium entries in response order: index 0 is drawn in the middle, 1 on the left, 2 on the
     * right; emptied before each refill.
     */
    private List<RankModel.DataBean> mTopThreeList = new ArrayList<>();

    private NestedScrollView mScrollView;
    private RelativeLayout mTopRl;
    private CircleImageView mLeftHeadIcon;
    private ImageView mLeftHeadBgIcon;
    private TextView mLeftNameTv;
    private TextView mLeftMoneyTv;
    private TextView mLeftLvTv;
    private CircleImageView mMidHeadIcon;
    private ImageView mMidHeadBgIcon;
    private TextView mMidNameTv;
    private TextView mMidMoneyTv;
    private TextView mMidLvTv;
    private CircleImageView mRightHeadIcon;
    private ImageView mRightHeadBgIcon;
    private TextView mRightNameTv;
    private TextView mRightMoneyTv;
    private TextView mRightLvTv;
    private RecyclerView mRankRv;
    private LinearLayout mNoNetLL;
    private View mJianGe;
    /**
     * The current user's own-rank panel; hidden while offline and made visible only by a
     * successful response.
     */
    private View mMyRankLayout;
    private TextView mRankBottomTip;
    /**
     * Wraps mDataAdapter and is the adapter actually attached to mRankRv, so change notifications
     * go through it.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.rank_layout, null);

        mScrollView = view.findViewById(R.id.rank_scrollView);
        mTopRl = view.findViewById(R.id.top_rl);
        mLeftHeadIcon =  view.findViewById(R.id.left_head_icon);
        mLeftHeadBgIcon =  view.findViewById(R.id.left_head_bg_icon);
        mLeftNameTv =  view.findViewById(R.id.left_name_tv);
        mLeftMoneyTv =  view.findViewById(R.id.left_money_tv);
        mLeftLvTv =  view.findViewById(R.id.left_lv_tv);
        mMidHeadIcon =  view.findViewById(R.id.mid_head_icon);
        mMidHeadBgIcon =  view.findViewById(R.id.mid_head_bg_icon);
        mMidNameTv =  view.findViewById(R.id.mid_name_tv);
        mMidMoneyTv =  view.findViewById(R.id.mid_money_tv);
        mMidLvTv =  view.findViewById(R.id.mid_lv_tv);
        mRightHeadIcon =  view.findViewById(R.id.right_head_icon);
        mRightHeadBgIcon =  view.findViewById(R.id.right_head_bg_icon);
        mRightNameTv =  view.findViewById(R.id.right_name_tv);
        mRightMoneyTv =  view.findViewById(R.id.right_money_tv);
        mRightLvTv =  view.findViewById(R.id.right_lv_tv);
        mRankRv =  view.findViewById(R.id.rank_rv);

        mNoNetLL =  view.findViewById(R.id.no_net_ll);

        mJianGe =  view.findViewById(R.id.jian_ge);
        mMyRankLayout =  view.findViewById(R.id.my_rank);

        mRankBottomTip =  view.findViewById(R.id.rank_bottom_tip);

        // The own-rank views are looked up inside the my_rank layout, not across the whole
        // fragment view.
        mRankCount = mMyRankLayout.findViewById(R.id.rank_count);
        mUseIcon = mMyRankLayout.findViewById(R.id.user_icon);
        mName = mMyRankLayout.findViewById(R.id.name);
        mLevel = mMyRankLayout.findViewById(R.id.level);
        mMoney = mMyRankLayout.findViewById(R.id.money);

        // Only the own avatar and the three podium background images are clickable; onClick tells
        // them apart by view id.
        mUseIcon.setOnClickListener(this);
        mMidHeadBgIcon.setOnClickListener(this);
        mLeftHeadBgIcon.setOnClickListener(this);
        mRightHeadBgIcon.setOnClickListener(this);

        initRectcleView();



        return view;
    }



    /**
     * Offline, everything except the no-network panel is hidden. Online, the list and podium are
     * shown and the rows are emptied, but the own-rank panel, divider and bottom tip keep their
     * current visibility until the success callback shows them.
     */
    private void noNetView(){
        if (!NetConnectTools.isNetworkAvailable(getActivity())) {//没有网络
            mNoNetLL.setVisibility(View.VISIBLE);

            mRankRv.setVisibility(View.GONE);
            mTopRl.setVisibility(View.GONE);
            mRankBottomTip.setVisibility(View.GONE);
            mJianGe.setVisibility(View.GONE);
            mMyRankLayout.setVisibility(View.GONE);
        }else {
            mNoNetLL.setVisibility(View.GONE);
            mRankRv.setVisibility(View.VISIBLE);
            mTopRl.setVisibility(View.VISIBLE);
            //先将旧的数据清除，然后再加载新的数据
            mDataList.clear();
            // The adapter's own list is cleared as well as mDataList, then the refresh goes
            // through the wrapper adapter that the RecyclerView holds.
            mDataAdapter.getList().clear();
            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();

        }

    }


    /**
     * Builds the list once per view: the data adapter starts on the empty mDataList and is wrapped
     * in the header/footer adapter before being attached.
     */
    private void initRectcleView() {
        mRankRv.setHasFixedSize(true);
        mRankRv.setFocusableInTouchMode(false);
        // With nested scrolling off, the list does not dispatch nested scroll events of its own.
        mRankRv.setNestedScrollingEnabled(false);
        mDataAdapter = new RankDataAdapter(getActivity());
        mDataAdapter.setList(mDataList);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);


        mRankRv.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mRankRv.setLayoutManager(new LinearLayoutManager(getActivity()));


    }

    @Override
    public void onResume() {
        super.onResume();
        // noNetView runs before the request so stale rows are cleared first; the request is sent
        // in either network state, so every return to the screen reloads the ranking.
        noNetView();
        getRankInfo();
    }

    private void getRankInfo() {

        // v takes the form "Android:<model>;<release>;<versionName>", built from the device model,
        // the OS release and the app version name.
        String systemVersion = Build.MODEL + ";" + Build.VERSION.RELEASE;
        String appVersion = AppPackageUtil.getVersionName();
        String v = "Android:" + systemVersion + ";" + appVersion;
        // Posts type "0" together with the client string v; the callback receives the raw response
        // text.
        HttpManager.post(AppNetConfig.AWARD_RANK)
                .params("type", 0 + "")
                .params("v", v)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {

                        // These three views become visible on any successful response, even when
                        // the body is empty or is not processed further.
                        mMyRankLayout.setVisibility(View.VISIBLE);
                        mJianGe.setVisibility(View.VISIBLE);
                        mRankBottomTip.setVisibility(View.VISIBLE);


                        if (!TextUtils.isEmpty(s)) {
                            LogUtil.e("rank", s);

                            JsonReader reader = new JsonReader(new StringReader(s));
                            // Lenient mode lets Gson accept JSON that strict parsing rejects, such
                            // as unquoted names or single-quoted strings.
                            reader.setLenient(true);
                            RankModel mRankModel = new Gson().fromJson(reader, RankModel.class);
                            if (mRankModel != null ) {

                             // Only a response whose error field is the string "-1" updates the
                             // podium, list and own-rank panel; with any other value the screen
                             // stays as noNetView left it.
                             if ("-1".equals(mRankModel.getError())  ){

                                 mTopThreeList.clear();
                                    // The response list becomes the backing list and loses its
                                    // first three entries, so the adapter only ever holds ranks
                                    // four and up. With fewer than three entries the podium is not
                                    // filled and all entries stay in the list.
                                    mDataList = mRankModel.getData() != null ? mRankModel.getData() : new ArrayList<RankModel.DataBean>();
                                    // Example: with five entries, entries 0, 1 and 2 move to
                                    // mTopThreeList in that order and mDataList keeps the former
                                    // entries 3 and 4. Removing index 0 three times works because
                                    // each removal shifts the next entry down to index 0.
                                    if (mDataList.size() >= 3) {
                                        mTopThreeList.add(mDataList.get(0));
                                        mDataList.remove(0);
                                        mTopThreeList.add(mDataList.get(0));
                                        mDataList.remove(0);
                                        mTopThreeList.add(mDataList.get(0));
                                        mDataList.remove(0);
                                        // Called only when three entries exist, since it reads
                                        // indexes 0 to 2 unchecked; otherwise the podium views
                                        // keep what they showed before.
                                        updateTopView(mTopThreeList);
                                    }
                                    mDataAdapter.setList(mDataList);

                                // Runs for every "-1" response, whether or not the podium was
                                // filled.
                                updateMyRankInfo(mRankModel);
                            }

                            }

                        }

                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });

    }

    @Override
    public void onClick(View v) {
        // Each podium image opens the profile of the entry drawn at that spot: middle is index 0,
        // left 1, right 2. The size check makes these taps do nothing until a response with at
        // least three entries has been processed.
        switch (v.getId()) {
            case R.id.user_icon:
                Intent intent = new Intent(getActivity(), CareUserInfoActivity.class);
                // The own avatar opens the profile for the logged-in uid, independent of the
                // ranking data.
                intent.putExtra("eyeId", EApplication.getInstance().getUid());
                startActivity(intent);
                break;
            case R.id.left_head_bg_icon:
                if (mTopThreeList != null && mTopThreeList.size() == 3) {
                    Intent intent1 = new Intent(getActivity(), CareUserInfoActivity.class);
                    intent1.putExtra("eyeId", mTopThreeList.get(1).getId());
                    startActivity(intent1);
                }
                break;
            case R.id.mid_head_bg_icon:
                if (mTopThreeList != null && mTopThreeList.size() == 3) {
                    Intent intent2 = new Intent(getActivity(), CareUserInfoActivity.class);
                    intent2.putExtra("eyeId", mTopThreeList.get(0).getId());
                    startActivity(intent2);
                }
                break;
            case R.id.right_head_bg_icon:
                if (mTopThreeList != null && mTopThreeList.size() == 3) {
                    Intent intent3 = new Intent(getActivity(), CareUserInfoActivity.class);
                    intent3.putExtra("eyeId", mTopThreeList.get(2).getId());
                    startActivity(intent3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the podium with rank 1 in the middle and ranks 2 and 3 on the left and right. Each
     * image load is checked separately so none starts after the host activity is destroyed. Glide
     * is given the application context, so the loads are not tied to the fragment's lifecycle.
     */
    private void updateTopView(List<RankModel.DataBean> topThreeList) {
        if(!APPUtil.isDestroy(getActivity())){//Activity已销毁时不再加载图片
            Glide.with(EApplication.getInstance()).load(topThreeList.get(0).getHeadimgurl()).into(mMidHeadIcon);
        }

        if(!APPUtil.isDestroy(getActivity())){
            Glide.with(EApplication.getInstance()).load(topThreeList.get(1).getHeadimgurl()).into(mLeftHeadIcon);
        }


        if(!APPUtil.isDestroy(getActivity())){
            Glide.with(EApplication.getInstance()).load(topThreeList.get(2).getHeadimgurl()).into(mRightHeadIcon);
        }


        String nickname = topThreeList.get(0).getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            // Spaces are stripped before measuring, and names longer than four characters are cut
            // to four plus "...". For example, "ab cdef" becomes "abcdef" and shows as "abcd...".
            // An empty or null name leaves the view's previous text.
            nickname = nickname.replace(" ", "");
            if (nickname.length() > 4) {
                mMidNameTv.setText(nickname.substring(0, 4) + "...");
            } else {
                mMidNameTv.setText(nickname);
            }
        }

        nickname = topThreeList.get(1).getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            nickname = nickname.replace(" ", "");
            if (nickname.length() > 4) {
                mLeftNameTv.setText(nickname.substring(0, 4) + "...");
            } else {
                mLeftNameTv.setText(nickname);
            }
        }


        nickname = topThreeList.get(2).getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            nickname = nickname.replace(" ", "");
            if (nickname.length() > 4) {
                mRightNameTv.setText(nickname.substring(0, 4) + "...");
            } else {
                mRightNameTv.setText(nickname);
            }
        }

        mMidMoneyTv.setText(topThreeList.get(0).getMoneys());
        mLeftMoneyTv.setText(topThreeList.get(1).getMoneys());
        mRightMoneyTv.setText(topThreeList.get(2).getMoneys());

        // The level is shown as "Lv : " followed by the honour value; for example, honour 5 shows
        // "Lv : 5".
        mMidLvTv.setText("Lv : " + topThreeList.get(0).getHonour());
        mLeftLvTv.setText("Lv : " + topThreeList.get(1).getHonour());
        mRightLvTv.setText("Lv : " + topThreeList.get(2).getHonour());
    }


    /**
     * Fills the own-rank panel from the response's me-data block. That block is read without a
     * null check, so it must be present in every "-1" response.
     */
    private void updateMyRankInfo(RankModel mRankModel) {

        mRankCount.setText(mRankModel.getMeData().getRank());
        // The points text is the moneys value followed by the suffix "积分".
        mMoney.setText(mRankModel.getMeData().getMoneys() + "积分");

        mLevel.setText("Lv : " + mRankModel.getMeData().getHonour());

        String nickname = mRankModel.getMeData().getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            nickname = nickname.replace(" ", "");
            // Same space stripping as on the podium but with a seven-character limit; for example,
            // a ten-character name keeps its first seven characters followed by "...".
            if (nickname.length() > 7) {
                mName.setText(nickname.substring(0, 7) + "...");
            } else {
                mName.setText(nickname);
            }
        }

        // The same destroyed-activity check as on the podium keeps the avatar load from starting
        // after the host is gone.
        if(!APPUtil.isDestroy(getActivity())){
            Glide.with(EApplication.getInstance()).load(mRankModel.getMeData().getHeadimgurl()).into(mUseIcon);
        }


    }

}
