/*
 * Shows a mixed feed of articles, videos and question topics, choosing the row layout from each
 * item's ctype so that every item is bound by the holder for its kind. setList appends a page,
 * setRefreshList swaps in a full list, and both reduce the change to range notifications. Tapping
 * a row opens NewsDetailActivity on a topic page built from the item's ctype and id plus the
 * current user's token; tapping the avatar on a topic row opens CareUserInfoActivity for that
 * item's uid.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.WenZhenModel;
import com.alterex.eye.aayanhushijigouban.ui.activity.CareUserInfoActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.NewsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class AskListOldAdapter extends RecyclerView.Adapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;

	/**
	 * The empty list is replaced by the constructor argument, so the adapter then works on the
	 * caller's own list; getList hands out that same object.
	 */
	private List<WenZhenModel.PageDataBean> mList = new ArrayList<>();

	public AskListOldAdapter(Context context, List<WenZhenModel.PageDataBean> list) {
		mContext = context;
		mList = list;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Returns the live backing list, not a copy; changes made through it bypass the adapter's
	 * notifications.
	 */
	public List<WenZhenModel.PageDataBean> getList() {
		return mList;
	}

	public void setList(List<WenZhenModel.PageDataBean> list) {
		int oldSize = mList.size();
		// Appends rather than replaces, so this suits loading further pages: with 10 rows and 5
		// new ones, rows 10 to 14 are reported as inserted.
		mList.addAll(list);
		if (oldSize == 0) {
			notifyDataSetChanged();
		} else {
			notifyItemRangeInserted(oldSize, list.size());
		}
	}

	/**
	 * Replaces everything. Only the first fill from empty uses a full refresh. Otherwise a shrink
	 * reports a removal past the new size, a growth reports an insert past the old size, then a
	 * change is reported over the range both sizes share.
	 */
	public void setRefreshList(List<WenZhenModel.PageDataBean> list) {
		// The list is copied in before the sizes are compared. From 5 rows to 3 this sends
		// removed(3, 2) then changed(0, 3); from 3 to 5 it sends inserted(3, 2) then changed(0,
		// 3); from empty it falls back to a full refresh.
		int oldSize = mList.size();
		mList.clear();
		mList.addAll(list);
		int newSize = mList.size();
		if (oldSize == 0) {
			notifyDataSetChanged();
		} else {
			if (oldSize > newSize) {
				notifyItemRangeRemoved(newSize, oldSize - newSize);
			} else if (newSize > oldSize) {
				notifyItemRangeInserted(oldSize, newSize - oldSize);
			}
			notifyItemRangeChanged(0, Math.min(oldSize, newSize));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// View type 1 gets the article layout, 3 the video layout, and every other value the topic
		// layout.
		if (viewType == 1) {
			return new ViewHolder(mLayoutInflater.inflate(R.layout.item_hot_article, parent, false));
		} else if (viewType == 3) {
			return new VideoViewHolder(mLayoutInflater.inflate(R.layout.item_hot_video, parent, false));
		} else {
			return new WenZhenViewHolder(mLayoutInflater.inflate(R.layout.item_hot_speak_topic, parent, false));
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The view type is the item's ctype parsed as an integer after trimming, so " 3" counts as
		// 3; a null or non-numeric ctype throws while the list is being laid out.
		return Integer.parseInt(mList.get(position).getCtype().trim());
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The branch follows the holder's own view type, which was taken from getItemViewType, so
		// each cast matches the holder built for that position.
		int itemViewType = holder.getItemViewType();
		if (itemViewType == 1) {
			final ViewHolder articleHolder = (ViewHolder) holder;
			articleHolder.title.setText(mList.get(position).getTitle());
			articleHolder.userName.setText(mList.get(position).getNickname());
			articleHolder.content.setText(mList.get(position).getDescribe());
			articleHolder.readCount.setText(mList.get(position).getPv());
			Glide.with(mContext).load(mList.get(position).getMiniheadimgurl())
					.apply(new RequestOptions().error(R.drawable.ic_head_empty)).into(articleHolder.userIcon);

			// getTop is compared with equals on its own value, so a null top throws here; any
			// value other than "1" hides the pin label.
			if (mList.get(position).getTop().equals("1")) {
				articleHolder.zhiDingTv.setVisibility(View.VISIBLE);
				articleHolder.zhiDingTv.setText(R.string.top_text);
			} else {
				// INVISIBLE rather than GONE keeps the label's space, so pinned and unpinned rows
				// keep the same layout.
				articleHolder.zhiDingTv.setVisibility(View.INVISIBLE);
			}

			//设置图片
			Glide.with(mContext).load(mList.get(position).getFpic()).into(articleHolder.articleIv);

			// An empty mark hides the category label but keeps its space; a non-empty mark is
			// shown as the label's text.
			if (TextUtils.isEmpty(mList.get(position).getMark())) {
				articleHolder.fenlei.setVisibility(View.INVISIBLE);
			} else {
				articleHolder.fenlei.setVisibility(View.VISIBLE);
				articleHolder.fenlei.setText(mList.get(position).getMark());
			}
			articleHolder.mView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The page address carries the item's ctype and id, with the token of the user
					// logged in at tap time appended last, which is what lets the log line cut
					// everything from "&token=" on.
					String detailurl = "https://m.clinic-portal.example/wxaward/eye/index.php?r=eye/topic&type=" +
							mList.get(position).getCtype() + "&id=" +
							mList.get(position).getId() + "&token=" + EApplication.getInstance().getUser_2().getToken();
					// log without the token
					Log.e("lianjie", detailurl.substring(0, detailurl.indexOf("&token=")));
					Intent intent = new Intent(mContext, NewsDetailActivity.class);
					intent.putExtra("url", detailurl);
					String title_detail = mList.get(position).getTitle();
					if (TextUtils.isEmpty(title_detail)) {
						title_detail = EApplication.getStringRes(R.string.detail_text);
					}
					intent.putExtra("title", title_detail);
					mContext.startActivity(intent);
				}
			});

		} else if (itemViewType == 3) {
			final VideoViewHolder videoHolder = (VideoViewHolder) holder;

			videoHolder.title.setText(mList.get(position).getTitle());
			videoHolder.userName.setText(mList.get(position).getNickname());
			videoHolder.readCount.setText(mList.get(position).getPv());
			Glide.with(mContext).load(mList.get(position).getMiniheadimgurl())
					.apply(new RequestOptions().error(R.drawable.ic_head_empty)).into(videoHolder.userIcon);

			if (mList.get(position).getTop().equals("1")) {
				videoHolder.zhiDingTv.setVisibility(View.VISIBLE);
				videoHolder.zhiDingTv.setText(R.string.top_text);
			} else {
				videoHolder.zhiDingTv.setVisibility(View.INVISIBLE);
			}

			// The duration is shown only when present; GONE lets the other views take its space.
			if (!TextUtils.isEmpty(mList.get(position).getVideo_time())) {
				videoHolder.video_time.setVisibility(View.VISIBLE);
				videoHolder.video_time.setText(mList.get(position).getVideo_time());
			} else {
				videoHolder.video_time.setVisibility(View.GONE);
			}

			//设置图片
			Glide.with(mContext).load(mList.get(position).getFpic()).into(videoHolder.video_iv);

			if (TextUtils.isEmpty(mList.get(position).getMark())) {
				videoHolder.fenlei.setVisibility(View.INVISIBLE);
			} else {
				videoHolder.fenlei.setVisibility(View.VISIBLE);
				videoHolder.fenlei.setText(mList.get(position).getMark());
			}

			videoHolder.mView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String detailurl = "https://m.clinic-portal.example/wxaward/eye/index.php?r=eye/topic&type=" +
							mList.get(position).getCtype() + "&id=" +
							mList.get(position).getId() + "&token=" + EApplication.getInstance().getUser_2().getToken();
					// log without the token
					Log.e("lianjie", detailurl.substring(0, detailurl.indexOf("&token=")));
					Intent intent = new Intent(mContext, NewsDetailActivity.class);
					intent.putExtra("url", detailurl);
					String title_detail = mList.get(position).getTitle();
					if (TextUtils.isEmpty(title_detail)) {
						title_detail = EApplication.getStringRes(R.string.detail_text);
					}
					intent.putExtra("title", title_detail);
					mContext.startActivity(intent);
				}
			});

		} else {
			final WenZhenViewHolder wenZhenHolder = (WenZhenViewHolder) holder;

			// A topic without a title collapses the title view entirely instead of keeping an
			// empty line.
			if (!TextUtils.isEmpty(mList.get(position).getTitle())) {
				wenZhenHolder.title.setVisibility(View.VISIBLE);
				wenZhenHolder.title.setText(mList.get(position).getTitle());
			} else {
				wenZhenHolder.title.setVisibility(View.GONE);
			}

			wenZhenHolder.content.setText(mList.get(position).getDescribe());
			wenZhenHolder.readCount.setText(mList.get(position).getPv());

			// Both placeholder and error use the empty head image, so a missing or failed avatar
			// never leaves a previous row's picture in a recycled holder.
			RequestOptions requestOptions = new RequestOptions()
					.placeholder(R.drawable.ic_head_empty)
					.error(R.drawable.ic_head_empty)
					.priority(Priority.HIGH);

			Glide.with(mContext)
					.load(mList.get(position).getMiniheadimgurl())
					.apply(requestOptions)
					.into(wenZhenHolder.userIcon);

			if (mList.get(position).getCtype().equals("1") && !TextUtils.isEmpty(mList.get(position).getFpic())) {
				wenZhenHolder.articleIv.setVisibility(View.VISIBLE);
				wenZhenHolder.fenlei.setVisibility(View.INVISIBLE);
				//设置图片
				Glide.with(mContext).load(mList.get(position).getFpic()).into(wenZhenHolder.articleIv);
			} else {
				// With the image hidden, the mark label and the answer tag take its place.
				wenZhenHolder.articleIv.setVisibility(View.GONE);
				if (TextUtils.isEmpty(mList.get(position).getMark())) {
					wenZhenHolder.fenlei.setVisibility(View.INVISIBLE);
				} else {
					wenZhenHolder.fenlei.setVisibility(View.VISIBLE);
					wenZhenHolder.fenlei.setText(mList.get(position).getMark());
				}

				// Only answer "0" and "1" set the tag drawable and text; any other non-empty
				// value, or an empty one, leaves whatever a recycled holder showed before.
				if (!TextUtils.isEmpty(mList.get(position).getAnswer())) {
					if (mList.get(position).getAnswer().equals("0")) {
						wenZhenHolder.tagIv.setImageResource(R.drawable.btn_gray_msg_left);
						wenZhenHolder.toutouSeeTv.setText("即将回复");
					} else if (mList.get(position).getAnswer().equals("1")) {
						wenZhenHolder.tagIv.setImageResource(R.drawable.btn_green_msg_left);
						wenZhenHolder.toutouSeeTv.setText("查看回复");
					}
				}

			}

			// The avatar gets its own listener, so tapping it opens the user's profile instead of
			// the topic page set on the whole row.
			wenZhenHolder.userIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, CareUserInfoActivity.class);
					intent.putExtra("eyeId", mList.get(position).getUid());
					mContext.startActivity(intent);
				}
			});

			wenZhenHolder.mView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String detailurl = "https://m.clinic-portal.example/wxaward/eye/index.php?r=eye/topic&type=" + mList.get(position).getCtype() + "&id=" + mList.get(position).getId() + "&token=" + EApplication.getInstance().getUser_2().getToken();
					// log without the token
					Log.e("lianjie", detailurl.substring(0, detailurl.indexOf("&token=")));
					Intent intent = new Intent(mContext, NewsDetailActivity.class);
					intent.putExtra("url", detailurl);
					String title_detail = mList.get(position).getTitle();
					if (TextUtils.isEmpty(title_detail)) {
						title_detail = EApplication.getStringRes(R.string.detail_text);
					}
					intent.putExtra("title", title_detail);
					mContext.startActivity(intent);
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	/**
	 * Holds the article row's views; its ids match item_hot_article.
	 */
	private class ViewHolder extends RecyclerView.ViewHolder {

		private View mView;
		private TextView userName, title, content, fenlei, readCount, zhiDingTv;
		private ImageView userIcon, articleIv;

		public ViewHolder(View itemView) {
			super(itemView);
			mView = itemView;

			userName = (TextView) mView.findViewById(R.id.name_tv);
			title = (TextView) mView.findViewById(R.id.title_tv);
			content = (TextView) mView.findViewById(R.id.content_tv);
			fenlei = (TextView) mView.findViewById(R.id.fenlei_tv);
			zhiDingTv = (TextView) mView.findViewById(R.id.zhiding_tv);
			readCount = (TextView) mView.findViewById(R.id.read_count);
			articleIv = (ImageView) mView.findViewById(R.id.article_iv);
			userIcon = (ImageView) mView.findViewById(R.id.user_icon_iv);
		}
	}

	/**
	 * Holds the topic row's views from item_hot_speak_topic, including the answer tag image and
	 * its text.
	 */
	private class WenZhenViewHolder extends RecyclerView.ViewHolder {

		private View mView;
		private TextView title, content, fenlei, readCount, toutouSeeTv, timeTv;
		private ImageView userIcon, articleIv, readIcon, tagIv;

		public WenZhenViewHolder(View itemView) {
			super(itemView);
			mView = itemView;

			title = (TextView) mView.findViewById(R.id.title_tv);
			content = (TextView) mView.findViewById(R.id.content_tv);
			fenlei = (TextView) mView.findViewById(R.id.fenlei_tv);
			readCount = (TextView) mView.findViewById(R.id.read_count);
			articleIv = (ImageView) mView.findViewById(R.id.article_iv);
			userIcon = (ImageView) mView.findViewById(R.id.user_icon_iv);
			readIcon = (ImageView) mView.findViewById(R.id.has_read_icon);
			toutouSeeTv = (TextView) mView.findViewById(R.id.toutou_see_tv);
			timeTv = (TextView) mView.findViewById(R.id.time_tv);
			tagIv = (ImageView) mView.findViewById(R.id.tag_iv);
		}
	}

	/**
	 * Holds the video row's views from item_hot_video; its title comes from the id title, not
	 * title_tv as in the other two holders.
	 */
	private class VideoViewHolder extends RecyclerView.ViewHolder {

		private View mView;
		private TextView userName, title, fenlei, readCount, zhiDingTv, video_time;
		private ImageView userIcon, video_iv;

		public VideoViewHolder(View itemView) {
			super(itemView);
			mView = itemView;

			userName = (TextView) mView.findViewById(R.id.name_tv);
			title = (TextView) mView.findViewById(R.id.title);
			fenlei = (TextView) mView.findViewById(R.id.fenlei_tv);
			video_time = (TextView) mView.findViewById(R.id.video_time);
			zhiDingTv = (TextView) mView.findViewById(R.id.zhiding_tv);
			readCount = (TextView) mView.findViewById(R.id.read_count);
			userIcon = (ImageView) mView.findViewById(R.id.user_icon_iv);
			video_iv = (ImageView) mView.findViewById(R.id.video_iv);
		}
	}
}
