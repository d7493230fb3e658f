/*
 * Shows hospital search results in a RecyclerView as a list of tappable hospital names. Each bound
 * row gets a click handler that reads the saved coordinates under "askLong" and "askLati" from
 * SharedPreferenceUtil. It then opens WebPageShell on one of two pages: the hospital home page
 * when the result's is_add flag is "0", and the hospital detail page otherwise. Both page
 * addresses get the hospital id and the coordinates appended as query parameters.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.model.SearchFindHosBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;

import java.util.List;

public class SearchRecommedHospitalsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SearchFindHosBean.DataBean> list;


    public SearchRecommedHospitalsAdapter(Context context, List<SearchFindHosBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.search_recommend_hospitals_item, null);
        GeneralViewHolder generalViewHolder = new GeneralViewHolder(itemView);
        return generalViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever creates GeneralViewHolder, so this check passes for every
        // row.
        if (holder instanceof GeneralViewHolder) {
            final GeneralViewHolder generalViewHolder = (GeneralViewHolder) holder;
            generalViewHolder.tv_hos_name.setText(list.get(position).getHospital());
            generalViewHolder.tv_hos_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Coordinates default to empty strings when none are stored, so the page
                    // address then ends with "&longitude=&latitude=".
                    String longitude = SharedPreferenceUtil.getString(context,"askLong","");;
                    String latitude = SharedPreferenceUtil.getString(context,"askLati","");;
                    // A null is_add, or any value other than "0", goes to hospitalDetail; e.g.
                    // is_add "1" with id 42 opens hospitalDetail +
                    // "&id=42&longitude=...&latitude=...".
                    if (list.get(position).getIs_add() != null && "0".equals(list.get(position).getIs_add())) {
                        WebPageShell.launch(context, WebConstant.hospitalHome + "&id=" + list.get(position).getId() + "&longitude=" + longitude + "&latitude=" + latitude, null, null);
                    } else {
                        WebPageShell.launch(context, WebConstant.hospitalDetail + "&id=" + list.get(position).getId() + "&longitude=" + longitude + "&latitude=" + latitude, null, null);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds only the hospital-name TextView, looked up once when the row view is created.
     */
    private class GeneralViewHolder extends RecyclerView.ViewHolder {
        TextView tv_hos_name;

        public GeneralViewHolder(View view) {
            super(view);
            tv_hos_name = (TextView) view.findViewById(R.id.tv_hos_name);

        }
    }

}
