/*
 * Lists type labels and marks the one matching the type saved in the private preferences file
 * named data. Each bind reads the saved key, turns it into a label through RefractometerMapUtil
 * and compares that label with the row text. The matching row gets a visible bottom bar and black
 * text; the rest get grey text and a hidden bar. Taps and long taps go to the listener given to
 * setOnItemClickListener, if one is set.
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
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;

import java.util.List;

public class RefractormetorAdapter extends RecyclerView.Adapter<RefractormetorAdapter.VH> {
    private List<String> mDatas;
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    private SharedPreferences mPreferences;

    private String mWorkOn;
    SharedPreferences.Editor editor;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RefractormetorAdapter(Context context, List<String> datas) {
        mDatas = datas;
        mContext = context;
        mPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        editor = mPreferences.edit();

    }

    @Override
    public void onBindViewHolder(VH holder, int i) {
        holder.title.setText(mDatas.get(i));
        final String temp = mDatas.get(i);

        // Read on every bind rather than once, so notifyDataSetChanged after a new key is saved
        // moves the highlight. With no stored key, "1" is looked up.
        mWorkOn = mPreferences.getString("pcType", "1");
        String refractometorType = RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
        // A key with no map entry falls back to a built-in default label, so the comparison below
        // never runs on null.
        if (refractometorType == null) {
            refractometorType = "法里奥";
        }

        if (!refractometorType.equals(mDatas.get(i))) {
            // INVISIBLE keeps the bar's space, so rows keep the same height when the highlight
            // moves.
            holder.v_refractometer_type_bottom.setVisibility(View.INVISIBLE);
            // Colors are ARGB with full alpha: grey for unmarked rows, black for the marked one.
            holder.title.setTextColor(0xff999999);
        } else {
            holder.v_refractometer_type_bottom.setVisibility(View.VISIBLE);
            holder.title.setTextColor(0xff000000);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time, while the item text was captured at bind
                    // time.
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
                // Returning true consumes the long press, so a plain click is not fired for the
                // same touch.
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
