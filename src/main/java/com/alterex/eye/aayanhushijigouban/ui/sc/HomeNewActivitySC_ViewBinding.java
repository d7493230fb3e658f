/*
 * Generated ButterKnife binder that finds the RecyclerView with id rc_content under the activity's
 * decor view, or under a given root view, and stores it in the activity's rc_content field; unbind
 * clears that field again.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alterex.eye.aayanhushijigouban.R;

public class HomeNewActivitySC_ViewBinding implements Unbinder {
    private HomeNewActivitySC target;

    public HomeNewActivitySC_ViewBinding(HomeNewActivitySC target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomeNewActivitySC_ViewBinding(HomeNewActivitySC target, View source) {
        this.target = target;

        target.rc_content = Utils.findRequiredViewAsType(source, R.id.rc_content, "field 'rc_content'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeNewActivitySC target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rc_content = null;
    }
}
