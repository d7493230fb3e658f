/*
 * Lists hospitals with a picture, name, address and distance. Tapping a row reads the coordinates
 * saved under askLong and askLati in SharedPreferences at that moment. It then opens WebPageShell
 * on one of two hospital pages, chosen by is_add, with the id and the coordinates appended as
 * query parameters.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.model.HospitalsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;

import java.math.BigDecimal;
import java.util.List;

public class PatientSearchHosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<HospitalsBean.DataBean.PageDataBean> list;

    public PatientSearchHosAdapter(Context context, List<HospitalsBean.DataBean.PageDataBean> list) {
        this.context = context;
        this.list = list;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.hospitals_item,null);

        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof GeneralViewHolder){

            final HospitalsBean.DataBean.PageDataBean data = list.get(position);

            TCUtils.showPicWithUrl(context,((GeneralViewHolder) holder).iv_pic,data.getHospital_headimg(),R.drawable.ic_head_empty);

            ((GeneralViewHolder) holder).tv_hos_name.setText(data.getHospital());

            ((GeneralViewHolder) holder).tv_address.setText(data.getAddress());

            // Rounded half-up to one decimal before the km suffix, so 2.35 shows as 2.4 and 3
            // shows as 3.0.
            BigDecimal distance = data.getDistance();

            // A null distance clears the text.
            if(distance!=null) {
                ((GeneralViewHolder) holder).tv_distance.setText("距我" + distance.setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "km");
            } else {
                ((GeneralViewHolder) holder).tv_distance.setText("");
            }

            ((GeneralViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Missing coordinates default to empty strings, which leaves longitude= and
                    // latitude= with no value in the URL.
                    String  longitude = SharedPreferenceUtil.getString(context,"askLong","");
                    String  latitude = SharedPreferenceUtil.getString(context,"askLati","");

                    // is_add equal to "0" opens the hospitalHome page; null or any other value
                    // opens the hospitalDetail page.
                    if(data.getIs_add()!=null&&"0".equals(data.getIs_add())){
                        // The parameters start with &, so they are added to whatever query string
                        // the constant already holds.
                        WebPageShell.launch(context, WebConstant.hospitalHome+"&id="+data.getId()+"&longitude="+longitude+"&latitude="+latitude,null,null);
                    }else{
                        WebPageShell.launch(context, WebConstant.hospitalDetail+"&id="+data.getId()+"&longitude="+longitude+"&latitude="+latitude,null,null);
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
     * Caches the hospital row's views; the click listener is attached to the container view, not
     * to itemView.
     */
    private class GeneralViewHolder extends RecyclerView.ViewHolder{


        LinearLayout container;

        ImageView iv_pic;

        TextView tv_hos_name;

        TextView tv_address;

        TextView tv_distance;

        public GeneralViewHolder(@NonNull View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.container);

            iv_pic = itemView.findViewById(R.id.iv_pic);

            tv_hos_name = itemView.findViewById(R.id.tv_hos_name);

            tv_address = itemView.findViewById(R.id.tv_address);

            tv_distance = itemView.findViewById(R.id.tv_distance);

        }
    }
}
