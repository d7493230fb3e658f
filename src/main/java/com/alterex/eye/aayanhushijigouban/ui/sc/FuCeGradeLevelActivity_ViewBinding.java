/*
 * Binds FuCeGradeLevelActivity's tv_tian_jia view and sends its clicks to the activity's
 * ontv_tian_jia method; unbind undoes both. The one-argument constructor searches from the
 * window's decor view, and findRequiredView fails with a message naming the field when the id is
 * absent.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alterex.eye.aayanhushijigouban.R;

public class FuCeGradeLevelActivity_ViewBinding implements Unbinder {
    private FuCeGradeLevelActivity target;

    private View tvTianJiaView;

    public FuCeGradeLevelActivity_ViewBinding(FuCeGradeLevelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FuCeGradeLevelActivity_ViewBinding(final FuCeGradeLevelActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_tian_jia, "field 'tv_tian_jia' and method 'ontv_tian_jia'");
        target.tv_tian_jia = Utils.castView(view, R.id.tv_tian_jia, "field 'tv_tian_jia'", TextView.class);
        tvTianJiaView = view;
        // The debouncing listener drops a click that follows right after another, so a quick
        // double tap calls ontv_tian_jia once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ontv_tian_jia();
            }
        });
    }

    @Override
    public void unbind() {
        FuCeGradeLevelActivity target = this.target;
        // Nulling target makes a second unbind throw instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_tian_jia = null;

        tvTianJiaView.setOnClickListener(null);
        tvTianJiaView = null;
    }
}
