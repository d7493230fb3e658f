/*
 * The one-argument constructor searches the window's decor view, while the two-argument one takes
 * any root that contains R.id.rc_content. findRequiredViewAsType throws if that view is missing or
 * is not a RecyclerView.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * Binds rc_content on the activity; unbind() clears it.
 */
public class ExternalScreenListActivity_ViewBinding implements Unbinder {
    private ExternalScreenListActivity target;

    public ExternalScreenListActivity_ViewBinding(ExternalScreenListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExternalScreenListActivity_ViewBinding(ExternalScreenListActivity target, View source) {
        this.target = target;

        target.rc_content = Utils.findRequiredViewAsType(source, R.id.rc_content, "field 'rc_content'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ExternalScreenListActivity target = this.target;
        // Setting target to null first makes a second unbind throw instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rc_content = null;
    }
}
