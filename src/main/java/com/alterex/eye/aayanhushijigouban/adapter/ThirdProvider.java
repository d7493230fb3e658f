/*
 * Renders and handles the third, deepest level of a tree list, where each row is a ThirdNode
 * showing a student's name. A tap logs the position and name, then opens
 * OtherSchoolCheckEyeInfoActivity and passes all five student fields as extras. The next screen
 * gets only those strings, so it can bind and show that student's screening data.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.sc.OtherSchoolCheckEyeInfoActivity;
import com.socks.library.KLog;

import org.jetbrains.annotations.NotNull;

/**
 * 树adapter三级node
 */

public class ThirdProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Registers this provider under view type 3. Both convert and onClick cast the item to
        // ThirdNode, so only ThirdNode items may be given this type.
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_node_third;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
        ThirdNode entity = (ThirdNode) baseNode;
        baseViewHolder.setText(R.id.title, entity.getSTUDENT_NAME());
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        super.onClick(helper, view, data, position);
        KLog.i("brcClick", "click " + position);
        KLog.i("brcClick", "click " + ((ThirdNode) data).getSTUDENT_NAME());
        //为用户点击的学生选择对孩子筛查数据做绑定展示
        Intent intent = new Intent(EApplication.getContext(), OtherSchoolCheckEyeInfoActivity.class);
        // The activity is started from the application context rather than from an activity, and
        // Android only allows that with the new-task flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The extra keys match the field names, and the receiving screen must read the same keys.
        // Null fields arrive as empty strings because the getters replace them.
        intent.putExtra("STUDENT_ID", ((ThirdNode) data).getSTUDENT_ID());
        intent.putExtra("STUDENT_NAME", ((ThirdNode) data).getSTUDENT_NAME());
        intent.putExtra("SCHOOL_NAME", ((ThirdNode) data).getSCHOOL_NAME());
        intent.putExtra("GRADE", ((ThirdNode) data).getGRADE());
        intent.putExtra("CLASS_NAME", ((ThirdNode) data).getCLASS_NAME());
        EApplication.getContext().startActivity(intent);
    }


}
