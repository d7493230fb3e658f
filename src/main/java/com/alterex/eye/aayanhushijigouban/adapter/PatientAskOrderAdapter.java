/*
 * Fills a RecyclerView with consultation orders, reusing the patient_order_item row layout. Each
 * bind sets the consultation icon and label from the order type and the buttons and status text
 * from the order state. It then fills the doctor or hospital block, price, symptom, patient
 * summary and creation time, using defaults where the bean returns null for evaluate, total or
 * sex. Most taps go to the registered updateCallback as the row position plus an action code, but
 * the chat button opens ChatTimActivity directly with the doctor's username. setUpdateCallback
 * must run before any tap that reports through the callback.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.PatientAskOrderBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.ChatTimActivity;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;

import java.util.List;

public class PatientAskOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Shared with the caller rather than copied; binds, the item count and click listeners all
     * read it live.
     */
    private List<PatientAskOrderBean.DataBean.PageDataBean> list;

    public PatientAskOrderAdapter(Context context, List<PatientAskOrderBean.DataBean.PageDataBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        // Inflates the same row layout as the appointment adapter, with no parent. The viewType
        // argument is ignored.
        view = (LayoutInflater.from(context)).inflate(R.layout.patient_order_item, null);
        return new GeneralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof GeneralViewHolder) {
            final PatientAskOrderBean.DataBean.PageDataBean patientAskOrderBean = list.get(position);

            // Types 3, 8 and 9 all get the video icon and the same 视频问诊 label, and types 1, 4 and
            // 7 get text icons, with 7 using the free variant. A type outside 1 to 9 matches no
            // case, so the row keeps whatever icon and label it last showed, which on a recycled
            // row belong to an earlier order.
            switch (patientAskOrderBean.getType()) {    //类型
                // 图文问诊
                case 1:{
                    ((GeneralViewHolder) viewHolder).iv_ask_type.setImageResource(R.mipmap.txt_ask_small);
                    ((GeneralViewHolder) viewHolder).tv_ask_type.setText("图文问诊");
                }
                break;

                case 2:  // 电话问诊
                {
                    ((GeneralViewHolder) viewHolder).iv_ask_type.setImageResource(R.mipmap.call_ask_small);
                    ((GeneralViewHolder) viewHolder).tv_ask_type.setText("电话问诊");
                }
                break;

                case 3:   //视频问诊
                case 8: { // 视频会诊
                    ((GeneralViewHolder) viewHolder).iv_ask_type.setImageResource(R.mipmap.video_ask_small);
                    ((GeneralViewHolder) viewHolder).tv_ask_type.setText("视频问诊");
                }
                break;

                case 4:  //快速问诊-图文问诊
                {
                    ((GeneralViewHolder) viewHolder).iv_ask_type.setImageResource(R.mipmap.txt_ask_small);
                    ((GeneralViewHolder) viewHolder).tv_ask_type.setText("快速问诊-图文问诊");
                }
                break;
                case 5:  //快速问诊-电话问诊
                {
                    ((GeneralViewHolder) viewHolder).iv_ask_type.setImageResource(R.mipmap.call_ask_small);
                    ((GeneralViewHolder) viewHolder).tv_ask_type.setText("快速问诊-电话问诊");
                }
                break;
                case 6: //快速问诊-视频问诊
                {
                    ((GeneralViewHolder) viewHolder).iv_ask_type.setImageResource(R.mipmap.video_ask_small);
                    ((GeneralViewHolder) viewHolder).tv_ask_type.setText("快速问诊-视频问诊");
                }
                break;

                case 7: //公益问诊
                {
                    ((GeneralViewHolder) viewHolder).iv_ask_type.setImageResource(R.mipmap.txt_ask_small_free);
                    ((GeneralViewHolder) viewHolder).tv_ask_type.setText("公益问诊");
                }
                break;

                case 9: //视频会诊
                {
                    ((GeneralViewHolder) viewHolder).iv_ask_type.setImageResource(R.mipmap.video_ask_small);
                    ((GeneralViewHolder) viewHolder).tv_ask_type.setText("视频问诊");
                }
                break;
            }


            // Each of the four states sets its own mix of the detail, pay, evaluate and chat
            // buttons. tv_medical_advice is hidden in the first three states and not touched in
            // state 1. A state outside -2 to 1 changes neither the buttons nor the status text.
            if (patientAskOrderBean.getState() == -2) {   // 待付款
                ((GeneralViewHolder) viewHolder).tv_detail.setVisibility(View.VISIBLE);
                ((GeneralViewHolder) viewHolder).tv_pay.setVisibility(View.VISIBLE);
                ((GeneralViewHolder) viewHolder).tv_evaluate.setVisibility(View.GONE);
                ((GeneralViewHolder) viewHolder).tv_to_chat.setVisibility(View.GONE);
                ((GeneralViewHolder) viewHolder).tv_medical_advice.setVisibility(View.GONE);
                ((GeneralViewHolder) viewHolder).tv_status.setText("待付款");
            }
            else if (patientAskOrderBean.getState() == -1) {   // 待接诊
                    ((GeneralViewHolder) viewHolder).tv_detail.setVisibility(View.VISIBLE);
                ((GeneralViewHolder) viewHolder).tv_pay.setVisibility(View.GONE);
                ((GeneralViewHolder) viewHolder).tv_evaluate.setVisibility(View.GONE);
                ((GeneralViewHolder) viewHolder).tv_to_chat.setVisibility(View.GONE);
                ((GeneralViewHolder) viewHolder).tv_medical_advice.setVisibility(View.GONE);
                ((GeneralViewHolder) viewHolder).tv_status.setText("待接诊");
            } else if (patientAskOrderBean.getState() == 0) {   //接诊中
                ((GeneralViewHolder) viewHolder).tv_detail.setVisibility(View.GONE);
                ((GeneralViewHolder) viewHolder).tv_pay.setVisibility(View.GONE);
                ((GeneralViewHolder) viewHolder).tv_evaluate.setVisibility(View.GONE);
                ((GeneralViewHolder) viewHolder).tv_status.setText("接诊中");
                ((GeneralViewHolder) viewHolder).tv_to_chat.setVisibility(View.VISIBLE);
                ((GeneralViewHolder) viewHolder).tv_medical_advice.setVisibility(View.GONE);
            } else if (patientAskOrderBean.getState() == 1) {  //已完成
                ((GeneralViewHolder) viewHolder).tv_detail.setVisibility(View.VISIBLE);
                ((GeneralViewHolder) viewHolder).tv_pay.setVisibility(View.GONE);
                ((GeneralViewHolder) viewHolder).tv_status.setText("已完成");
                ((GeneralViewHolder) viewHolder).tv_evaluate.setVisibility(View.VISIBLE);
                ((GeneralViewHolder) viewHolder).tv_to_chat.setVisibility(View.GONE);
                // A null evaluate counts as 0, meaning not yet rated; unboxing the null directly
                // would throw.
                int evaluate = 0;
                if (patientAskOrderBean.getEvaluate() != null) {
                    evaluate = patientAskOrderBean.getEvaluate();
                }
                // 0 shows the green rounded 评价 button. Any other value, for example 1, shows 已评价
                // on white in hour_text_color, and that button's click listener then sends
                // nothing.
                if (evaluate == 0) {
                    ((GeneralViewHolder) viewHolder).tv_evaluate.setText("评价");
                    ((GeneralViewHolder) viewHolder).tv_evaluate.setBackgroundResource(R.drawable.btn_green_white_roundmore);
                    ((GeneralViewHolder) viewHolder).tv_evaluate.setTextColor(context.getResources().getColor(R.color.main_color));
                } else {
                    ((GeneralViewHolder) viewHolder).tv_evaluate.setText("已评价");
                    ((GeneralViewHolder) viewHolder).tv_evaluate.setBackgroundResource(R.color.white);
                    ((GeneralViewHolder) viewHolder).tv_evaluate.setTextColor(context.getResources().getColor(R.color.hour_text_color));
                }
            }

            // Type 9 rows show the consulting hospital's image and name and blank the three doctor
            // lines. Every other type shows the doctor's image, name, title and hospital and
            // blanks tv_hospital_name. Both branches set all four texts, so a recycled row keeps
            // none of them from an earlier order.
            if (patientAskOrderBean.getType() == 9) {   // 视频会诊
                TCUtils.showPicWithUrl(context, ((GeneralViewHolder) viewHolder).iv_head, patientAskOrderBean.getConsultationsHosHeadImg(), R.drawable.ic_head_empty);
                //医生名称
                ((GeneralViewHolder) viewHolder).tv_name.setText("");
                //医生职位或科室
                ((GeneralViewHolder) viewHolder).tv_title_major.setText("");
                //工作单位或疾病名称
                ((GeneralViewHolder) viewHolder).tv_hospital.setText("");
                ((GeneralViewHolder) viewHolder).tv_hospital_name.setText(patientAskOrderBean.getConsultationsHospital());
            } else {
                TCUtils.showPicWithUrl(context, ((GeneralViewHolder) viewHolder).iv_head, patientAskOrderBean.getHeadimg(), R.drawable.ic_head_empty);
                //医生名称
                ((GeneralViewHolder) viewHolder).tv_name.setText(patientAskOrderBean.getName());
                //医生职位或科室
                ((GeneralViewHolder) viewHolder).tv_title_major.setText(patientAskOrderBean.getProfessional());
                //工作单位或疾病名称
                ((GeneralViewHolder) viewHolder).tv_hospital.setText(patientAskOrderBean.getHospital());
                ((GeneralViewHolder) viewHolder).tv_hospital_name.setText("");
            }

            // A null total is treated as "0". The free check compares text, so only exactly "0" or
            // "0.00" gives 免费: "12.50" shows ￥12.50, while "0.0" shows ￥0.0.
            String total = "0";
            if (patientAskOrderBean.getTotal() != null) {
                total = patientAskOrderBean.getTotal();
            }
            if ("0".equals(total) || "0.00".equals(total) ) {
                ((GeneralViewHolder) viewHolder).tv_price.setText("免费");
            } else {
                ((GeneralViewHolder) viewHolder).tv_price.setText("￥" + total);
            }
            ((GeneralViewHolder) viewHolder).tv_symbol.setText(patientAskOrderBean.getSymptom());

            // A null sex defaults to 1, shown as 男, and 2 maps to 女. Any other value gives an
            // empty label, so name, age 30 and sex 3 produce "name  30岁  " with trailing spaces.
            int sex = 1;
            if (patientAskOrderBean.getSex() != null) {
                sex = patientAskOrderBean.getSex();
            }
            String sexStr = "";
            if (sex == 1) {
                sexStr = "男";
            } else if (sex == 2) {
                sexStr = "女";
            }
            ((GeneralViewHolder) viewHolder).tv_patient_info.setText(patientAskOrderBean.getPatientName()+"  "+patientAskOrderBean.getAge() + "岁  " + sexStr);

            ((GeneralViewHolder) viewHolder).tv_create_time.setText(patientAskOrderBean.getCreatetime());

            ((GeneralViewHolder) viewHolder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 6 is sent both for a tap on the row and for the detail button, so the
                    // receiver handles both the same way.
                    callback.updatePosition(position,6);

                }
            });

            ((GeneralViewHolder) viewHolder).tv_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.updatePosition(position, 6);

                }
            });

            ((GeneralViewHolder) viewHolder).tv_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Other codes are 1 for pay, 4 for evaluate and 5 for medical advice.
                    callback.updatePosition(position,1);
                }
            });

            ((GeneralViewHolder) viewHolder).tv_evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads evaluate again at click time from the bean captured at bind. An
                    // already rated order sends nothing, and only an unrated one sends code 4.
                    int evaluate = 0;
                    if (patientAskOrderBean.getEvaluate() != null) {
                        evaluate = patientAskOrderBean.getEvaluate();
                    }
                    if (evaluate == 0) {
                        callback.updatePosition(position,4);
                    }
                }
            });

            ((GeneralViewHolder) viewHolder).tv_to_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens chat straight from the adapter, without the callback, using the
                    // doctor's username from the bean bound to this row.
                    ChatTimActivity.launch(context, patientAskOrderBean.getUsername_doc());

                }
            });

            ((GeneralViewHolder) viewHolder).tv_medical_advice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.updatePosition(position,5);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, and an empty list shows no rows.
        return list.size();
    }


    private class GeneralViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;

        ImageView iv_head;
        ImageView iv_ask_type;
        TextView tv_ask_type;
        TextView tv_status;
        TextView tv_price;
        TextView tv_name;        //姓名
        TextView tv_title_major; //专业
        TextView tv_patient_info;
        TextView tv_symbol;
        TextView tv_create_time;
        TextView tv_hospital;
        TextView tv_detail;
        TextView tv_pay;
        TextView tv_evaluate;
        TextView tv_to_chat;
        TextView tv_medical_advice;
        TextView tv_hospital_name;


        /**
         * Every id must exist in patient_order_item, the layout shared with the appointment
         * adapter; a missing one leaves its field null and the next bind throws.
         */
        public GeneralViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.container);
            iv_ask_type = (ImageView) itemView.findViewById(R.id.iv_ask_type);
            tv_ask_type = (TextView) itemView.findViewById(R.id.tv_ask_type);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_title_major = (TextView) itemView.findViewById(R.id.tv_title_major);
            // The patient summary TextView is found under the id iv_patient_info.
            tv_patient_info = (TextView) itemView.findViewById(R.id.iv_patient_info);
            tv_create_time = (TextView) itemView.findViewById(R.id.tv_create_time);
            tv_hospital = (TextView) itemView.findViewById(R.id.tv_hospital);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            tv_pay = (TextView) itemView.findViewById(R.id.tv_pay);
            tv_symbol = (TextView) itemView.findViewById(R.id.tv_symbol);

            tv_evaluate = (TextView) itemView.findViewById(R.id.tv_evaluate);
            tv_to_chat = (TextView) itemView.findViewById(R.id.tv_to_chat);
            tv_medical_advice = (TextView) itemView.findViewById(R.id.tv_medical_advice);
            tv_hospital_name = (TextView) itemView.findViewById(R.id.tv_hospital_name);

        }
    }

    /**
     * Null until setUpdateCallback runs; every listener except chat calls it directly at tap time.
     */
    private updateCallback callback;

    public interface updateCallback {
        /**
         * The codes sent here are 1, 4, 5 and 6. position is the row's position at bind time.
         */
        void updatePosition(int position, int type);
    }

    /**
     * Replaces any earlier receiver. Rows already bound pick it up, since listeners read the field
     * when tapped.
     */
    public void setUpdateCallback(updateCallback callback) {
        this.callback = callback;
    }
}
