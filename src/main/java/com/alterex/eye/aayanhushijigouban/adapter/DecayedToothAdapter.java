/*
 * Lists tooth-state items. Each item's type picks one of three layouts, and the same two text
 * views are filled in every layout.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.DecayedToothState;

import java.util.List;

public class DecayedToothAdapter extends BaseDelegateMultiAdapter<DecayedToothState, BaseViewHolder> {

    public DecayedToothAdapter(List<DecayedToothState> data) {
        super(data);
        setMultiTypeDelegate(new BaseMultiTypeDelegate<DecayedToothState>() {
                                 @Override
                                 public int getItemType(List<? extends DecayedToothState> data, int position) {
                                     // Types 0, 1 and 2 map to the three layouts registered below.
                                     return data.get(position).getType();
                                 }
                             }
        );
        getMultiTypeDelegate()
                .addItemType(0, R.layout.custom_view_tooth_state)
                .addItemType(1, R.layout.custom_view_tooth_state_second)
                .addItemType(2, R.layout.custom_view_tooth_state_third);
    }

    @Override
    protected void convert(BaseViewHolder helper, DecayedToothState item) {
        // All three layouts must contain tv_teeth_order and tv_teeth_content, because convert sets
        // both whatever the type. The order number becomes text by concatenation with an empty
        // string.
        helper.setText(R.id.tv_teeth_order,item.getOrder()+"")
                .setText(R.id.tv_teeth_content,item.getState());
    }
}
