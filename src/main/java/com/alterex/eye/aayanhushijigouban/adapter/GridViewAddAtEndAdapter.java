/*
 * Shows a grid of picture cells from a list of strings, using the layout_item_grid_view_addatend
 * cell. An empty or null entry is the add placeholder, and any other entry is a photo with a
 * delete label. Which cell is the placeholder depends only on the entry being empty, so the caller
 * decides where it appears by where it puts that entry in the list. Cells are recycled through a
 * ViewHolder in the view tag. A delete tap only reports the row position through updateCallback,
 * which the owner must register first; changing the list and refreshing are left to the owner.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.DensityUtils;

import java.io.File;
import java.util.List;

/**
 * 所有上传的图片显示gridview view adapter
 * 把addimg放到列表的最后一个位置
 */

public class GridViewAddAtEndAdapter extends BaseAdapter
{
	/**
	 * This is the caller's own list, and the adapter never changes it.
	 */
	private List<String> list;
	private Context context;


	public GridViewAddAtEndAdapter(List<String> list, Context context) {
		this.list = list;
		this.context = context;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}



	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		ViewHolder viewHolder = null;
		// A holder is built and tagged only for a fresh cell; reused cells return theirs from the
		// tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_grid_view_addatend, parent, false);
			viewHolder.textview = convertView.findViewById(R.id.eye_title);
			viewHolder.imageView = convertView.findViewById(R.id.eye_post_img);
			viewHolder.deleteText = convertView.findViewById(R.id.eye_delete_text);
			viewHolder.img_eye = convertView.findViewById(R.id.img_eye);

			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// TextUtils.isEmpty is true for null as well as "", so both become the add cell; every
		// branch resets all four visibilities for recycled cells.
		if (TextUtils.isEmpty(list.get(position))){
			viewHolder.textview.setVisibility(View.GONE);
			viewHolder.imageView.setVisibility(View.GONE);
			viewHolder.deleteText.setVisibility(View.GONE);
			viewHolder.img_eye.setVisibility(View.VISIBLE);
			RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(context, 10)))
					.override(300,300);
			// The fallback here is the mo_ren_zeng_jia drawable, which is what appears when the
			// placeholder's load fails.
			Glide.with(context).load(list.get(position)).apply(requestOptions.error(R.drawable.mo_ren_zeng_jia)).into(viewHolder.img_eye);

		} else {
			viewHolder.textview.setVisibility(View.GONE);
			viewHolder.imageView.setVisibility(View.GONE);
			viewHolder.deleteText.setVisibility(View.VISIBLE);
			viewHolder.img_eye.setVisibility(View.VISIBLE);

			// Every photo gets the same look: corners rounded by DensityUtils.dp2px(context, 10)
			// pixels and decoding at 300 by 300 pixels.
			RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(context, 10)))
					.override(300,300);
			// 如果不是网络路径,那就是本地文件路径

			if (!list.get(position).startsWith("http")) {
				File file = new File(list.get(position));

				Glide.with(context).load(file).apply(requestOptions.error(R.drawable.pic_loading)).into(viewHolder.img_eye);
			} else {
				Glide.with(context).load(list.get(position)).apply(requestOptions.error(R.drawable.pic_loading)).into(viewHolder.img_eye);
			}

		}

		viewHolder.deleteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The owner is expected to remove the entry and call notifyDataSetChanged; this
				// adapter does neither.
				callback.updatePosition(position);
			}
		});

		return convertView;
	}

	private static class ViewHolder {
		/**
		 * 标题
		 */
		public TextView textview;
		/**
		 * 选择照片
		 */
		public ImageView imageView;
		/**
		 * 删除按钮
		 */
		public TextView deleteText;

		/**
		 * 照片
		 */
		public ImageView img_eye;
	}




	//定义接口回调对象
	// 定义回调函数向外提供 数据变化
	public interface updateCallback{
		/**
		 * Gets the position of the row whose delete label was tapped.
		 */
		void updatePosition(int position);
	}
	//为接口对象赋值
	public  void setUpdateCallback(updateCallback callback){
		this.callback=callback;
	}
	//持有接口对象
	private updateCallback callback;



}
