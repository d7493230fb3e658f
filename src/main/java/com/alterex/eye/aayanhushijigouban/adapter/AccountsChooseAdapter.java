/*
 * Binds a list of account page entries into rows of accounts_choose_item, one row per entry, and
 * hands the tapped row's position back through a single updateCallback. The list is held by
 * reference, so whoever changes it must notify the adapter afterwards. Each bind fills the
 * hospital name, an institution-type label, a contact name and a phone number. The name and phone
 * are passed through APPUtil helpers before display. setUpdateCallback has to be called before any
 * row's enter view is tapped, because the click handler calls the callback without a null check.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.AccountsLoginResultBean;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;

import java.util.List;

public class AccountsChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<AccountsLoginResultBean.DataDTO.PageDataDTO> list;
    private updateCallback callback;

    public AccountsChooseAdapter(Context context, List<AccountsLoginResultBean.DataDTO.PageDataDTO> list) {
        this.context = context;
        this.list = list;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        view = LayoutInflater.from(context).inflate(R.layout.accounts_choose_item, null);
        return new GeneralViewHolder(view);


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GeneralViewHolder) {
            AccountsLoginResultBean.DataDTO.PageDataDTO entity = list.get(position);

            ((GeneralViewHolder) holder).tv_hospital.setText(entity.getHospital());
            // An empty or null role becomes "-". Codes "1", "2" and "3" are swapped for fixed
            // Chinese labels below. Any other value is shown as received, e.g. "5" displays as
            // "机构类型：5".
            String role = TextUtils.isEmpty(entity.getHospitalRole()) ? "-" : entity.getHospitalRole();
            if (role.equals("1")) {
                role = "眼科医院/诊所";
            } else if (role.equals("2")) {
                role = "妇幼保健院";
            } else if (role.equals("3")) {
                role = "视光中心/视保店/眼镜行";
            }
            ((GeneralViewHolder) holder).tv_org_type.setText("机构类型：" + role);
            ((GeneralViewHolder) holder).tv_fuzeren.setText("负责人：" + (TextUtils.isEmpty(entity.getName()) ? "-" : APPUtil.getSecretName(entity.getName())));
            ((GeneralViewHolder) holder).tv_fuzeren_phone.setText("联系电话：" + (TextUtils.isEmpty(entity.getPhone()) ? "-" : APPUtil.getSecretPhone(entity.getPhone())));
            ((GeneralViewHolder) holder).tv_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position this holder was bound with; the adapter does nothing
                    // else on the tap.
                    callback.updatePosition(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class GeneralViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        TextView tv_hospital, tv_fuzeren, tv_fuzeren_phone, tv_enter, tv_org_type;

        public GeneralViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            tv_hospital = view.findViewById(R.id.tv_hospital);
            tv_fuzeren = view.findViewById(R.id.tv_fuzeren);
            tv_fuzeren_phone = view.findViewById(R.id.tv_fuzeren_phone);
            tv_enter = view.findViewById(R.id.tv_enter);
            tv_org_type = view.findViewById(R.id.tv_org_type);
        }
    }

    public void setUpdateCallback(updateCallback callback) {
        this.callback = callback;
    }

    /**
     * Single-method listener the owner registers to learn which row's enter view was tapped.
     */
    public interface updateCallback {
        void updatePosition(int position);
    }
}
