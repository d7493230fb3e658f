/*
 * Shows a grid of picture cells in which row 0 is always the placeholder with its delete label
 * hidden. Every later row is a photo with a delete label, loaded from a local path or an http URL.
 * Tapping delete removes that entry straight from the list passed in, which the caller shares, and
 * redraws the grid at once, so no callback is needed. Cells are recycled through a ViewHolder
 * stored in the view tag.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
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
 * 眼疾上传的图片显示gridview view adapter
 */

public class GridViewAdapterShengWuCeliangYi extends BaseAdapter {
	/**
	 * This is the caller's list object itself, so the removals below change it for the caller too.
	 */
	private List<String> list;
	private Context context;



	public GridViewAdapterShengWuCeliangYi(List<String> list, Context context) {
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
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_grid_view, parent, false);
			viewHolder.textview = (TextView) convertView.findViewById(R.id.eye_title);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.eye_post_img);
			viewHolder.deleteText = (TextView) convertView.findViewById(R.id.eye_delete_text);
			viewHolder.img_eye = (ImageView) convertView.findViewById(R.id.img_eye);

			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The choice rests on position alone, not on content, so whatever string sits at index 0
		// is drawn as the placeholder and cannot be deleted from the grid.
		if (position == 0) {
			viewHolder.textview.setVisibility(View.GONE);
			viewHolder.imageView.setVisibility(View.GONE);
			viewHolder.deleteText.setVisibility(View.GONE);
			viewHolder.img_eye.setVisibility(View.VISIBLE);
			RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(context, 10)))
					.override(300,300);
			// The mo_ren_zeng_jia_jianchadan drawable is shown if the index-0 entry fails to load.
			Glide.with(context).load(list.get(position)).apply(requestOptions.error(R.drawable.mo_ren_zeng_jia_jianchadan)).into(viewHolder.img_eye);

		} else {
			viewHolder.textview.setVisibility(View.GONE);
			viewHolder.imageView.setVisibility(View.GONE);
			viewHolder.deleteText.setVisibility(View.VISIBLE);
			viewHolder.img_eye.setVisibility(View.VISIBLE);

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



		// Rebinding sets a fresh listener, so each captured position matches the current row.
		viewHolder.deleteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: with ["", "/a.jpg", "/b.jpg"], a tap on row 1 leaves ["", "/b.jpg"],
				// and the redraw rebinds the later rows with their new positions.
				list.remove(position);
				notifyDataSetChanged();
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





}
