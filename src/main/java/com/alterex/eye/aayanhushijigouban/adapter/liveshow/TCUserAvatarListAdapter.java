/*
 * Keeps the avatar row of a live-show room. A LinkedList of viewer infos is the adapter's only
 * data. addItem pushes a viewer to the front and removeItem deletes one by user id, and each
 * change is followed by the matching notify call so RecyclerView updates just that row.
 * onBindViewHolder loads each avatar URL into the row's ImageView through TCUtils. Because
 * getItemCount and every position come from the same list, the list and the notify calls must
 * change together on the main thread.
 */
package com.alterex.eye.aayanhushijigouban.adapter.liveshow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCSimpleUserInfo;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;

import java.util.LinkedList;

/**
 * 直播间观众头像列表：新进来的观众排在最前，主播自己不显示
 */
public class TCUserAvatarListAdapter extends RecyclerView.Adapter<TCUserAvatarListAdapter.AvatarViewHolder> {

    private Context mContext;
    /**
     * Any viewer whose userid equals this id is refused by addItem. If it is null, equals never
     * matches it, so nobody is refused on that ground.
     */
    private String mPusherId;
    /**
     * Index 0 is always the newest viewer, and positions in this list are the adapter positions.
     */
    private LinkedList<TCSimpleUserInfo> mUserAvatarList = new LinkedList<>();

    public TCUserAvatarListAdapter(Context context, String pusherId) {
        this.mContext = context;
        this.mPusherId = pusherId;
    }

    /**
     * 添加观众，是主播本人或已在列表中时返回false
     */
    public boolean addItem(TCSimpleUserInfo userInfo) {
        // A null userid is refused before the loop, so every stored entry has a non-null userid
        // and the equals calls on stored entries here and in removeItem cannot throw.
        if (userInfo.userid == null || userInfo.userid.equals(mPusherId)) {
            return false;
        }
        // A linear scan for the same id. Adding "u1" twice returns true and then false, and the
        // list keeps one entry.
        for (TCSimpleUserInfo info : mUserAvatarList) {
            if (info.userid.equals(userInfo.userid)) {
                return false;
            }
        }
        // New viewers go to index 0 and every older row shifts down by one. After adding A and
        // then B, the order is B, A.
        mUserAvatarList.addFirst(userInfo);
        // Reporting only position 0 lets the view animate that one row instead of rebinding all of
        // them.
        notifyItemInserted(0);
        return true;
    }

    /**
     * 观众退出，移除其头像
     */
    public void removeItem(String userId) {
        // The stored id is the receiver of equals, so a null userId simply matches nothing. An
        // unknown id leaves the list unchanged and sends no notification.
        for (int i = 0; i < mUserAvatarList.size(); i++) {
            if (mUserAvatarList.get(i).userid.equals(userId)) {
                // The entry is removed before notifyItemRemoved(i), so the count is already
                // smaller when the view asks for it. The early return is enough because addItem
                // never stores two entries with the same id.
                mUserAvatarList.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_avatar, parent, false);
        return new AvatarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AvatarViewHolder holder, int position) {
        // ic_head_empty is shown while the avatar loads or when the URL gives no image.
        TCUtils.showPicWithUrl(mContext, holder.ivAvatar, mUserAvatarList.get(position).avatar, R.drawable.ic_head_empty);
    }

    @Override
    public int getItemCount() {
        return mUserAvatarList.size();
    }

    /**
     * Holds the single ImageView found once in the inflated item_user_avatar layout, so binding
     * does not search the view tree again.
     */
    static class AvatarViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;

        AvatarViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
        }
    }
}
