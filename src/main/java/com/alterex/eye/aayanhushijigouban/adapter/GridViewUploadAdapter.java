/*
 * Shows a grid of pictures from a list of strings, seeding an empty list with one picture taken
 * from the student record. The constructor adds that picture only when the list is empty, the
 * record is present, and getQuGuangPicsUrl returns a non-empty value; otherwise the grid stays as
 * given. getView recycles cells through a ViewHolder in the view tag and hides the delete label in
 * every row. As a result, each cell shows one rounded picture.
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
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;


/**
 * 所有上传的图片显示gridview view adapter
 */

public class GridViewUploadAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this initial empty list with its argument, so the adapter always
	 * works on the caller's list.
	 */
	private List<String> list = new ArrayList<>();
	private Context context;
	private StudentMessageBean mStudentMessageBean;

	// 列表为空时,添加学生的屈光图片
	public GridViewUploadAdapter(List<String> list, Context context, StudentMessageBean studentMessageBean) {
		this.list = list;
		this.context = context;
		this.mStudentMessageBean = studentMessageBean;

		// Seeding writes into the caller's list, so the caller also sees the added picture.
		// Example: an empty list and a record whose picture value is set gives a one-entry grid,
		// while an empty list with a null record returns early and the grid shows nothing.
		if (list.size() == 0) {
			if (mStudentMessageBean == null) {
				return;
			}
			String quGuangPicsUrl = mStudentMessageBean.getQuGuangPicsUrl();
			if (quGuangPicsUrl != null && !quGuangPicsUrl.equals("")) {
				list.add(quGuangPicsUrl);

			}
		}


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

		// Both branches set the same visibilities and the same load, so row 0 is drawn like any
		// other row.
		if (position == 0) {
			viewHolder.textview.setVisibility(View.GONE);
			viewHolder.imageView.setVisibility(View.GONE);
			viewHolder.deleteText.setVisibility(View.GONE);
			viewHolder.img_eye.setVisibility(View.VISIBLE);
			RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(context, 10)))
						.override(300,300);
			// Entries are handed to Glide as string models with no local-file branch, and
			// pic_loading shows if a load fails.
			Glide.with(context).load(list.get(position)).apply(requestOptions
					.error(R.drawable.pic_loading))
					.into(viewHolder.img_eye);

		} else {
			viewHolder.textview.setVisibility(View.GONE);
			viewHolder.imageView.setVisibility(View.GONE);
			viewHolder.deleteText.setVisibility(View.GONE);
			viewHolder.img_eye.setVisibility(View.VISIBLE);

			RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(context, 10)))
					.override(300,300);
			Glide.with(context).load(list.get(position))
					.apply(requestOptions.error(R.drawable.pic_loading))
					.into(viewHolder.img_eye);

		}

		// Removes the tapped row from the caller's list and redraws the grid with the shortened
		// list.
		viewHolder.deleteText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
