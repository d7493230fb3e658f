/*
 * Binds MinGanItemSpBean search results into item_student_searched rows through BaseQuickAdapter,
 * and takes part in that library's load-more paging through LoadMoreModule. Each row shows the
 * name and ID card number and clears the class-name text. Tapping a row serializes the whole item
 * to JSON and opens MinGanDuScreenActivity with it under "minganitem".
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.MinGanItemSpBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.MinGanDuScreenActivity;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.socks.library.KLog;

public class MinGanDuEmptyViewAdapterSearchFenYe extends BaseQuickAdapter<MinGanItemSpBean, BaseViewHolder> implements LoadMoreModule {

    private int type = 0;
    private String type1 = "";
    private Context mContext;

    public MinGanDuEmptyViewAdapterSearchFenYe(@NonNull Context mainActivity, int mStates) {
        super(R.layout.item_student_searched);
        // The region is read once from SPUtil at construction, with "nation" as the default, so a
        // later change to the stored region does not affect an existing adapter.
        type1 = (String) SPUtil.get("region", "nation");
        mContext = mainActivity;
        type = mStates;
    }

    @Override
    protected void convert(BaseViewHolder helper, MinGanItemSpBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getRealName());
        // Both region branches clear the class name, so no row shows class text whatever the
        // region.
        if (type1.equals("SHI_WU_SHENG_YAN_KANG")) {
            TextView tv_class_name = helper.getView(R.id.tv_class_name);
            tv_class_name.setText("");
        } else {
            TextView tv_class_name = helper.getView(R.id.tv_class_name);
            tv_class_name.setText("");
        }


        TextView tv_card = helper.getView(R.id.tv_idcard);
        tv_card.setText(item.getIdCardNo());

        LinearLayout ll_container = helper.getView(R.id.ll_container);
        ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AntiShake discards a tap that comes too soon after the previous one, so rapid
                // taps cannot open the screen twice.
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                Intent mapintent = null;

                mapintent = new Intent(mContext, MinGanDuScreenActivity.class);
                // The item is passed as a JSON string rather than a Parcelable, so the receiving
                // screen must parse it back with a matching model.
                String JsonString = GsonTools.createGsonString(item);
                mapintent.putExtra("minganitem", JsonString);
                mContext.startActivity(mapintent);

            }
        });

    }
}
