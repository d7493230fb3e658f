/*
 * Shows each uploaded-history page entry as a row with its school, creation time and number,
 * relying on BaseQuickAdapter for inflation and recycling.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.HistorySearchBean;

import java.util.List;

public class AdapterUpload extends BaseQuickAdapter<HistorySearchBean.DataBean.PageDataBean, BaseViewHolder> {

    public AdapterUpload(int layoutResId, @Nullable List<HistorySearchBean.DataBean.PageDataBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, HistorySearchBean.DataBean.PageDataBean item) {
        helper.setText(R.id.tv_xue_xiao_ming_chen, item.getSchool());
        helper.setText(R.id.tv_shang_chuan_shi_jian, item.getCreatetime());
        helper.setText(R.id.tv_yi_shang_chuan, item.getNumber());
    }

}
