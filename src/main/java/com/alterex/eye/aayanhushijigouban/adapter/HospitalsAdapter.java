/*
 * Backs a ListView of hospital names with an ArrayAdapter over the given entries, showing each
 * entry's hospital text in hospital_item. getItem comes from ArrayAdapter and reads the list
 * handed to the constructor. Recycled rows reuse the TextView cached in a ViewHolder tag.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.HospitalsModel;

import java.util.ArrayList;

public class HospitalsAdapter extends ArrayAdapter<HospitalsModel.DataBean> {
    /**
     * Same layout as the one passed to super, used by getView to inflate new rows.
     */
    private int resourceId = R.layout.hospital_item;
    private Activity mActivity;

    public HospitalsAdapter(@NonNull Activity activity, ArrayList<HospitalsModel.DataBean> objects) {
        // ArrayAdapter keeps this list as its backing data, so getCount and getItem follow it.
        super(activity, R.layout.hospital_item, objects);
        this.mActivity = activity;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder mViewHolder = null;

        // A recycled view already carries its ViewHolder tag, so no lookup is needed.
        if (convertView != null) {
            mViewHolder = (ViewHolder) convertView.getTag();
        } else {
            // A null root means the row root's layout_ attributes are not applied.
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, null);
            mViewHolder = new ViewHolder();
            mViewHolder.tv_hos_name = convertView.findViewById(R.id.tv_hos_name);
            convertView.setTag(mViewHolder);
        }

        // The entry at this position in the list handed to the constructor. Its hospital text
        // overwrites whatever a recycled row showed.
        HospitalsModel.DataBean mEntity = getItem(position);
        mViewHolder.tv_hos_name.setText(mEntity.getHospital());
        return convertView;
    }

    private class ViewHolder {
        TextView tv_hos_name;
    }

}
