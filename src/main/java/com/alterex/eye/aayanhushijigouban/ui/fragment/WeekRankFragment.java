/*
 * Shows a weekly leaderboard fetched from the server. The first three entries fill a podium with
 * avatars, names, money and level. The remaining entries go to a RecyclerView wrapped in a
 * header/footer adapter, and the current user's own rank fills a separate block. On each onResume,
 * noNetView toggles the no-network layout and clears the old rows, then getRankInfo posts a
 * request with type "1". Its success callback parses the JSON with Gson, splits off the podium and
 * fills both parts. Tapping a podium background or the user's own icon opens CareUserInfoActivity
 * with an "eyeId" extra.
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

/**
 * Acts as its own click listener, so one switch in onClick serves the three podium backgrounds and
 * the user's icon.
 */
public class WeekRankFragment extends BaseRankFragment implements View.OnClickListener {

    private TextView mRankBottomTip;
    private RecyclerView mRankRv;
    private ImageView mLeftHeadBgIcon;
    private ImageView mMidHeadBgIcon;
    private ImageView mRightHeadBgIcon;
    private LinearLayout mNoNetLL;
    private View mJianGe;
    private NestedScrollView mScrollView;
    private View mTopJianGe;

    private RelativeLayout mTopRl;

    private TextView mLeftLvTv;
    private TextView mMidLvTv;
    private TextView mRightLvTv;
    private TextView mRightMoneyTv;
    private TextView mMidMoneyTv;
    private TextView mLeftMoneyTv;
    private TextView mRightNameTv;
    private TextView mMidNameTv;
    private TextView mLeftNameTv;
    private CircleImageView mRightHeadIcon;
    private CircleImageView mMidHeadIcon;
    private CircleImageView mLeftHeadIcon;

    private RankDataAdapter mDataAdapter;

    /**
     * Starts as the list handed to the adapter in initRectcleView. Each accepted response replaces
     * this reference with the response's own list, minus the podium entries.
     */
    private List<RankModel.DataBean> mDataList = new ArrayList<>();
    /**
     * Podium in response order: index 0 is first place (middle slot), 1 is second (left) and 2 is
     * third (right). It is cleared on every accepted response, and podium clicks are ignored
     * unless it holds exactly three entries.
     */
    private List<RankModel.DataBean> mTopThreeList = new ArrayList<>();
    private CircleImageView mUseIcon;
    private TextView mName;
    private TextView mLevel;
    private TextView mMoney;
    private TextView mRankCount;
    /**
     * Wraps mDataAdapter and is the adapter set on the RecyclerView, so notifyDataSetChanged is
     * called on this wrapper.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private View mMyRankLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.rank_layout, null);
        mScrollView = view.findViewById(R.id.rank_scrollView);
        mTopRl = view.findViewById(R.id.top_rl);
        mLeftHeadIcon = view.findViewById(R.id.left_head_icon);
        mLeftHeadBgIcon = view.findViewById(R.id.left_head_bg_icon);
        mLeftNameTv = view.findViewById(R.id.left_name_tv);
        mLeftMoneyTv = view.findViewById(R.id.left_money_tv);
        mLeftLvTv = view.findViewById(R.id.left_lv_tv);
        mMidHeadIcon = view.findViewById(R.id.mid_head_icon);
        mMidHeadBgIcon = view.findViewById(R.id.mid_head_bg_icon);
        mMidNameTv = view.findViewById(R.id.mid_name_tv);
        mMidMoneyTv = view.findViewById(R.id.mid_money_tv);
        mMidLvTv = view.findViewById(R.id.mid_lv_tv);
        mRightHeadIcon = view.findViewById(R.id.right_head_icon);
        mRightHeadBgIcon = view.findViewById(R.id.right_head_bg_icon);
        mRightNameTv = view.findViewById(R.id.right_name_tv);
        mRightMoneyTv = view.findViewById(R.id.right_money_tv);
        mRightLvTv = view.findViewById(R.id.right_lv_tv);
        mRankRv = view.findViewById(R.id.rank_rv);
        mNoNetLL = view.findViewById(R.id.no_net_ll);
        mJianGe = view.findViewById(R.id.jian_ge);
        mTopJianGe = view.findViewById(R.id.top_jiange);
        mMyRankLayout = view.findViewById(R.id.my_rank);
        mRankBottomTip = view.findViewById(R.id.rank_bottom_tip);
        // The my-rank children are looked up inside mMyRankLayout rather than in the whole view.
        mRankCount = mMyRankLayout.findViewById(R.id.rank_count);
        mUseIcon = mMyRankLayout.findViewById(R.id.user_icon);
        mName = mMyRankLayout.findViewById(R.id.name);
        mLevel = mMyRankLayout.findViewById(R.id.level);
        mMoney = mMyRankLayout.findViewById(R.id.money);
        // The user's avatar stays hidden until updateMyRankInfo starts loading an image into it.
        mUseIcon.setVisibility(View.GONE);

        // Clicks are set on the podium background ImageViews, not on the CircleImageViews.
        mUseIcon.setOnClickListener(this);
        mMidHeadBgIcon.setOnClickListener(this);
        mLeftHeadBgIcon.setOnClickListener(this);
        mRightHeadBgIcon.setOnClickListener(this);

        initRectcleView();
        return view;

    }


    /**
     * Without a network, hides the podium, list, separators, bottom tip and my-rank block, and
     * shows the no-network layout. With a network, shows the list and podium again and empties
     * both the fragment's list and the adapter's list, so old rows disappear before the new
     * request. The separators, tip and my-rank block are left for onSuccess to show.
     */
    private void noNetView() {
        if (!NetConnectTools.isNetworkAvailable(getActivity())) {
            mNoNetLL.setVisibility(View.VISIBLE);
            mRankRv.setVisibility(View.GONE);
            mTopRl.setVisibility(View.GONE);
            mRankBottomTip.setVisibility(View.GONE);
            mJianGe.setVisibility(View.GONE);
            mTopJianGe.setVisibility(View.GONE);
            mMyRankLayout.setVisibility(View.GONE);
        }else {
            mNoNetLL.setVisibility(View.GONE);
            mRankRv.setVisibility(View.VISIBLE);
            mTopRl.setVisibility(View.VISIBLE);
            mDataList.clear();
            mDataAdapter.getList().clear();
            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Nested scrolling is turned off so the list moves with the enclosing NestedScrollView rather
     * than scrolling on its own. setHasFixedSize tells RecyclerView that item changes do not
     * change its own size.
     */
    private void initRectcleView() {
        mRankRv.setHasFixedSize(true);
        mRankRv.setFocusableInTouchMode(false);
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
        // noNetView must run first because it clears the old rows. The request below is sent even
        // when no network was found.
        noNetView();

        getRankInfo();
    }


    /**
     * 获取周排行榜 *
     */
    private void getRankInfo() {
        // Client descriptor sent as parameter v, made of "Android:", the device model, ";", the OS
        // release, ";" and the app version name.
        String appInfo = "Android:" + Build.MODEL + ";" + Build.VERSION.RELEASE + ";" + AppPackageUtil.getVersionName();

        HttpManager.post(AppNetConfig.AWARD_RANK)
                .params("v", appInfo)
                .params("type", "1")// 1：周榜
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // These parts are shown on any success callback, even when the body is
                        // empty or the error code is not "-1".
                        mMyRankLayout.setVisibility(View.VISIBLE);
                        mJianGe.setVisibility(View.VISIBLE);
                        mTopJianGe.setVisibility(View.VISIBLE);
                        mRankBottomTip.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(s)) {
                            LogUtil.e("rank", s);
                            JsonReader reader = new JsonReader(new StringReader(s));
                            // Lenient mode lets Gson accept JSON that strict parsing would reject.
                            reader.setLenient(true);
                            Gson gson = new Gson();
                            RankModel rankModel = gson.fromJson(reader, RankModel.class);
                            // Only an error field of "-1" counts as a usable response here. Any
                            // other value leaves the list empty from noNetView and leaves the
                            // podium views as they were.
                            if (rankModel != null && "-1".equals(rankModel.getError())) {
                                mTopThreeList.clear();
                                mDataList = rankModel.getData();
                                // A missing data array becomes an empty list, so the size check
                                // and setList below still work.
                                if (mDataList == null) {
                                    mDataList = new ArrayList<>();
                                }
                                // The first three entries of the response list become the podium
                                // and are removed, so the list below starts at fourth place. With
                                // fewer than three entries the podium is not filled and all
                                // entries stay in the list.
                                if (mDataList.size() >= 3) {
                                    // Each get(0) follows a remove(0), so the three adds take
                                    // original indices 0, 1 and 2. For example, a list of five
                                    // leaves two rows, ranks four and five.
                                    mTopThreeList.add(mDataList.get(0));
                                    mDataList.remove(0);
                                    mTopThreeList.add(mDataList.get(0));
                                    mDataList.remove(0);
                                    mTopThreeList.add(mDataList.get(0));
                                    mDataList.remove(0);
                                }
                                // The new list object is passed to the adapter again, because
                                // mDataList no longer refers to the list given in initRectcleView.
                                mDataAdapter.setList(mDataList);
                                // With fewer than three entries the podium views keep whatever
                                // they showed before.
                                if (mTopThreeList.size() == 3) {
                                    updateTopView(mTopThreeList);
                                }
                                // Runs for every accepted response, even when the podium was not
                                // filled.
                                updateMyRankInfo(rankModel);
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Podium slots map to list indices as middle 0, left 1 and right 2, so the left avatar
            // opens second place.
            case R.id.left_head_bg_icon: //点击左侧的头像
                if (mTopThreeList == null || mTopThreeList.size() != 3) {
                    return;
                }
                intent = new Intent(getActivity(), CareUserInfoActivity.class);
                intent.putExtra("eyeId", mTopThreeList.get(1).getId());
                startActivity(intent);
                break;

            case R.id.mid_head_bg_icon: //点击了中间的头像
                if (mTopThreeList == null || mTopThreeList.size() != 3) {
                    return;
                }
                intent = new Intent(getActivity(), CareUserInfoActivity.class);
                intent.putExtra("eyeId", mTopThreeList.get(0).getId());
                startActivity(intent);
                break;

            case R.id.right_head_bg_icon:
                if (mTopThreeList == null || mTopThreeList.size() != 3) {
                    return;
                }
                intent = new Intent(getActivity(), CareUserInfoActivity.class);
                intent.putExtra("eyeId", mTopThreeList.get(2).getId());
                startActivity(intent);
                break;

            // Not guarded by the podium check; it opens the profile for the uid held by
            // EApplication.
            case R.id.user_icon:
                intent = new Intent(getActivity(), CareUserInfoActivity.class);
                intent.putExtra("eyeId", EApplication.getInstance().getUid());
                startActivity(intent);
                break;

        }
    }

    /**
     * Expects three entries in rank order and fills the middle, left and right slots from indices
     * 0, 1 and 2. Glide is bound to the application instance, and each load is skipped if APPUtil
     * reports the activity destroyed.
     */
    private void updateTopView(List<RankModel.DataBean> data) {
        if (!APPUtil.isDestroy(getActivity()))
            Glide.with(EApplication.getInstance()).load(data.get(0).getHeadimgurl()).into(mMidHeadIcon);

        if (!APPUtil.isDestroy(getActivity()))
            Glide.with(EApplication.getInstance()).load(data.get(1).getHeadimgurl()).into(mLeftHeadIcon);

        if (!APPUtil.isDestroy(getActivity()))
            Glide.with(EApplication.getInstance()).load(data.get(2).getHeadimgurl()).into(mRightHeadIcon);

        String nickName = data.get(0).getNickname();
        // Spaces are removed, and names longer than four characters are cut to four plus "...".
        // For example, "ab cdef" becomes "abcdef" and then "abcd...". An empty name leaves the
        // previous text in place.
        if (!TextUtils.isEmpty(nickName)) {
            String newNick = nickName.replace(" ", "");
            if (newNick.length() > 4) {
                mMidNameTv.setText(newNick.substring(0, 4) + "...");
            }else {
                mMidNameTv.setText(newNick);
            }
        }

        String nickName1 = data.get(1).getNickname();
        if (!TextUtils.isEmpty(nickName1)) {
            String newNick = nickName1.replace(" ", "");
            if (newNick.length() > 4) {
                mLeftNameTv.setText(newNick.substring(0, 4) + "...");
            }else {
                mLeftNameTv.setText(newNick);
            }
        }

        String nickName2 = data.get(2).getNickname();
        if (!TextUtils.isEmpty(nickName2)) {
            String newNick = nickName2.replace(" ", "");
            if (newNick.length() > 4) {
                mRightNameTv.setText(newNick.substring(0, 4) + "...");
            }else {
                mRightNameTv.setText(newNick);
            }
        }

        // Concatenating with "" gives setText a string whatever type getMoneys returns.
        mMidMoneyTv.setText("" + data.get(0).getMoneys());
        mLeftMoneyTv.setText("" + data.get(1).getMoneys());
        mRightMoneyTv.setText("" + data.get(2).getMoneys());

        // Level is shown as "Lv : " followed by the honour value for each podium slot.
        mMidLvTv.setText("Lv : " + data.get(0).getHonour());
        mLeftLvTv.setText("Lv : " + data.get(1).getHonour());
        mRightLvTv.setText("Lv : " + data.get(2).getHonour());
    }

    private void updateMyRankInfo(RankModel model) {
        // Rank, money with the 积分 suffix, and level all come from the response's getMeData entry.
        mRankCount.setText(model.getMeData().getRank());
        mMoney.setText(model.getMeData().getMoneys() + "积分");
        mLevel.setText("Lv : " + model.getMeData().getHonour());

        String nickName = model.getMeData().getNickname();
        if (!TextUtils.isEmpty(nickName)) {
            String newNick = nickName.replace(" ", "");
            // Same trimming as the podium but with a limit of seven characters, so "abcdefghij"
            // becomes "abcdefg...".
            if (newNick.length() > 7) {
                mName.setText(newNick.substring(0, 7) + "...");
            }else {
                mName.setText(newNick);
            }
        }

        // The avatar is made visible only when a load is started, so it stays hidden if the
        // activity is destroyed.
        if (!APPUtil.isDestroy(getActivity())){
            Glide.with(EApplication.getInstance()).load(model.getMeData().getHeadimgurl()).into(mUseIcon);
            mUseIcon.setVisibility(View.VISIBLE);
        }
    }
}
