/*
 * Fills a RecyclerView with appointment-registration orders, one row per element of the caller's
 * list. onBindViewHolder always sets the same registration icon and label. It then picks buttons
 * and status text from the order status and fills in the hospital image, name, registration date
 * and price. Tapping the row opens PatientAppointOrderActivity directly, while the four action
 * buttons report the row position and an action code to the updateCallback set through
 * setUpdateCallback. The list is held by reference, so the caller's later changes show once the
 * adapter is notified.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.PatientAppointOrdersBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.PatientAppointOrderActivity;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;

import java.util.List;

public class PatientAppointOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows, to give TCUtils the context for the head image, and to start the
     * detail activity when a row is tapped.
     */
    private Context context;
    /**
     * Shared with the caller, not copied: getItemCount and every bind read it live, and click
     * listeners index into it again at tap time.
     */
    private List<PatientAppointOrdersBean.DataBean.PageDataBean> list;

    public PatientAppointOrderAdapter(Context context, List<PatientAppointOrdersBean.DataBean.PageDataBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        // Each call inflates a fresh patient_order_item with no parent. The viewType argument is
        // ignored, so every row uses the same layout and holder.
        view = (LayoutInflater.from(context)).inflate(R.layout.patient_order_item, null);
        return new PatientAppointOrderAdapter.GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Only GeneralViewHolder instances are ever created, so this check passes for every row.
        if (viewHolder instanceof PatientAppointOrderAdapter.GeneralViewHolder) {
            // position must be a valid index into list; the bean read here is also captured by the
            // listeners below.
            final PatientAppointOrdersBean.DataBean.PageDataBean patientAppointOrderBean = list.get(position);

            ((GeneralViewHolder) viewHolder).iv_ask_type.setImageResource(R.mipmap.add_patient);
            ((GeneralViewHolder) viewHolder).tv_ask_type.setText("预约挂号");
            // Status -1 shows cancel and pay, 0 shows cancel and contact, 2 shows delete and
            // contact. Any other status shows no buttons and no status text.
            if (patientAppointOrderBean.getOrderStatus() == -1) {
                ((GeneralViewHolder) viewHolder).tv_cancel.setVisibility(View.VISIBLE);
                ((GeneralViewHolder) viewHolder).tv_pay.setVisibility(View.VISIBLE);
                ((GeneralViewHolder) viewHolder).tv_delete.setVisibility(View.GONE);
                ((GeneralViewHolder) viewHolder).tv_contact.setVisibility(View.GONE);
                ((GeneralViewHolder) viewHolder).tv_status.setText("待付款");
            } else if (patientAppointOrderBean.getOrderStatus() == 0) {
                ((GeneralViewHolder) viewHolder).tv_cancel.setVisibility(View.VISIBLE);
                ((GeneralViewHolder) viewHolder).tv_pay.setVisibility(View.GONE);
                ((GeneralViewHolder) viewHolder).tv_delete.setVisibility(View.GONE);
                ((GeneralViewHolder) viewHolder).tv_contact.setVisibility(View.VISIBLE);
                ((GeneralViewHolder) viewHolder).tv_status.setText("已付款");
            } else if (patientAppointOrderBean.getOrderStatus() == 2) {
                ((GeneralViewHolder) viewHolder).tv_cancel.setVisibility(View.GONE);
                ((GeneralViewHolder) viewHolder).tv_pay.setVisibility(View.GONE);
                ((GeneralViewHolder) viewHolder).tv_delete.setVisibility(View.VISIBLE);
                ((GeneralViewHolder) viewHolder).tv_contact.setVisibility(View.VISIBLE);
                ((GeneralViewHolder) viewHolder).tv_status.setText("已完成");
            } else {
                ((GeneralViewHolder) viewHolder).tv_cancel.setVisibility(View.GONE);
                ((GeneralViewHolder) viewHolder).tv_pay.setVisibility(View.GONE);
                ((GeneralViewHolder) viewHolder).tv_delete.setVisibility(View.GONE);
                ((GeneralViewHolder) viewHolder).tv_contact.setVisibility(View.GONE);
                ((GeneralViewHolder) viewHolder).tv_status.setText("");
            }
            // The head image comes from the hospital's image URL, and ic_head_empty is passed to
            // TCUtils along with it.
            TCUtils.showPicWithUrl(context, ((GeneralViewHolder) viewHolder).iv_head, patientAppointOrderBean.getHospitalHeadImg(), R.drawable.ic_head_empty);
            ((GeneralViewHolder) viewHolder).tv_name.setText(patientAppointOrderBean.getHospitalName());
            ((GeneralViewHolder) viewHolder).tv_title_major.setText(patientAppointOrderBean.getHospitalName());

            ((GeneralViewHolder) viewHolder).tv_hospital.setText(patientAppointOrderBean.getRegistrationDate() + " " + patientAppointOrderBean.getRegistrationDate());
            ((GeneralViewHolder) viewHolder).tv_price.setText("￥" + patientAppointOrderBean.getPrice());

            ((GeneralViewHolder) viewHolder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the row opens the order detail screen itself rather than
                    // going through the callback.
                    Intent intent = new Intent(context, PatientAppointOrderActivity.class);
                    // Both extras carry the order's id. The list is read again at click time with
                    // the position captured at bind, so the listener reads whichever element sits
                    // at that index when tapped.
                    intent.putExtra("orderNum", list.get(position).getId());
                    intent.putExtra("id", list.get(position).getId());
                    context.startActivity(intent);
                }
            });

            ((GeneralViewHolder) viewHolder).tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action codes sent to the callback are 2 for cancel, 1 for pay, 3 for delete
                    // and 4 for contact. The receiver alone decides what each code does.
                    callback.updatePosition(position, 2);
                }
            });

            ((GeneralViewHolder) viewHolder).tv_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.updatePosition(position, 1);
                }
            });

            ((GeneralViewHolder) viewHolder).tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.updatePosition(position, 3);
                }
            });

            ((GeneralViewHolder) viewHolder).tv_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.updatePosition(position, 4);
                }
            });
        }
    }



    @Override
    public int getItemCount() {
        // The row count follows the list's current size, and an empty list shows no rows.
        return list.size();
    }


    /**
     * Holds one row's views, looked up once when the row is created so that later binds reuse them
     * without searching the view tree.
     */
    private class GeneralViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;

        ImageView iv_head;
        ImageView iv_ask_type;
        TextView tv_ask_type;
        TextView tv_status;
        TextView tv_price;
        TextView tv_name;        //姓名
        TextView tv_title_major; //专业
        TextView tv_hospital;
        TextView tv_cancel;
        TextView tv_pay;
        TextView tv_delete;
        TextView tv_contact;


        /**
         * Every field is found by id in patient_order_item. An id absent from that layout leaves
         * its field null, and the first bind that touches it would throw.
         */
        public GeneralViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.container);
            iv_ask_type = (ImageView) itemView.findViewById(R.id.iv_ask_type);
            tv_ask_type= (TextView) itemView.findViewById(R.id.tv_ask_type);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_title_major = (TextView) itemView.findViewById(R.id.tv_title_major);
            tv_hospital = (TextView) itemView.findViewById(R.id.tv_hospital);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_cancel = (TextView) itemView.findViewById(R.id.tv_cancel);
            tv_pay = (TextView) itemView.findViewById(R.id.tv_pay);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
            tv_contact = (TextView) itemView.findViewById(R.id.tv_contact);


        }
    }

    /**
     * Null until setUpdateCallback runs, so any action button tapped before then throws
     * NullPointerException when its listener calls it.
     */
    private updateCallback callback;

    public interface updateCallback {
        /**
         * position is the adapter position the row was bound at, and type is the action code of
         * the tapped button.
         */
        public void updatePosition(int position, int type);
    }

    /**
     * Replaces any earlier receiver. Listeners read the field at click time, so rows that are
     * already bound also use the new receiver.
     */
    public void setUpdateCallback(updateCallback callback) {
        this.callback = callback;
    }
}
