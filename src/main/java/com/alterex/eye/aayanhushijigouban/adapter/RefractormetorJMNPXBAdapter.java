/*
 * Renders type labels in a RecyclerView and highlights the row equal to the label for the value
 * saved under JIAOMONEIPIXIBAO_TYPE in the preferences file named data. RefractometerMapUtilJMNPXB
 * resolves that value to a label. Every bind reads the value again, compares it with the row's
 * text and sets the bar and text color. Clicks and long clicks are forwarded to the
 * OnItemClickListener set through setOnItemClickListener.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtilJMNPXB;

import java.util.List;

public class RefractormetorJMNPXBAdapter extends RecyclerView.Adapter<RefractormetorJMNPXBAdapter.VH> {
    private List<String> mDatas;
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    /**
     * Opened in private mode; only read here, once per bound row.
     */
    private SharedPreferences mPreferences;

    private String mWorkOn;
    SharedPreferences.Editor editor;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RefractormetorJMNPXBAdapter(Context context, List<String> datas) {
        mDatas = datas;
        mContext = context;
        mPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        editor = mPreferences.edit();

    }

    @Override
    public void onBindViewHolder(VH holder, int i) {
        holder.title.setText(mDatas.get(i));
        final String temp = mDatas.get(i);

        // Read for every bound row, so rebinding after a save moves the mark; an absent entry
        // gives the default key.
        mWorkOn = mPreferences.getString("JIAOMONEIPIXIBAO_TYPE", "SUOWEI7000");
        String refractometorType = RefractometerMapUtilJMNPXB.getRefractometerMap().get(mWorkOn);
        // Unmapped keys fall back to a built-in label, so equals below always has a non-null
        // receiver.
        if (refractometorType == null) {
            refractometorType = "索维7000";
        }

        // A row is marked only when its text equals the label exactly; all other rows are shown
        // unmarked.
        if (!refractometorType.equals(mDatas.get(i))) {
            // INVISIBLE keeps the bar's space, so marked and unmarked rows have equal height.
            holder.v_refractometer_type_bottom.setVisibility(View.INVISIBLE);
            holder.title.setTextColor(0xff999999);
        } else {
            holder.v_refractometer_type_bottom.setVisibility(View.VISIBLE);
            holder.title.setTextColor(0xff000000);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is taken when the tap happens, not when the row was bound, so
                    // it is current even after items move.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos, temp);
                }
            }

        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView, pos);
                }
                // The long press is consumed, preventing an ordinary click from firing as well.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with the parent's layout params but left unattached, as RecyclerView adds the
        // row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.layout_refractormetor_type, viewGroup, false);
        VH vh = new VH(v);
        return vh;
    }

    //自定义ViewHolder
    public static class VH extends RecyclerView.ViewHolder {
        public final TextView title;
        public final View v_refractometer_type_bottom;

        public VH(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_refractormeter_type);
            v_refractometer_type_bottom = itemView.findViewById(R.id.v_refractometer_type_bottom);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos, String item);

        void onItemLongClick(View view, int pos);
    }
}
