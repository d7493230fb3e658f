/*
 * Connects the activity's tv_tian_jia field to its view and routes that view's clicks to
 * ontv_tian_jia through ButterKnife's debouncing listener. unbind reverses both so the view no
 * longer refers to the activity.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alterex.eye.aayanhushijigouban.R;

public class DuoGuangPuQuGuangScreenGradeLevelActivity_ViewBinding implements Unbinder {
    private DuoGuangPuQuGuangScreenGradeLevelActivity target;

    private View tvTianJiaView;

    public DuoGuangPuQuGuangScreenGradeLevelActivity_ViewBinding(DuoGuangPuQuGuangScreenGradeLevelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView throws if the layout lacks tv_tian_jia, so a missing view fails at bind
     * time rather than on click.
     */
    public DuoGuangPuQuGuangScreenGradeLevelActivity_ViewBinding(final DuoGuangPuQuGuangScreenGradeLevelActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_tian_jia, "field 'tv_tian_jia' and method 'ontv_tian_jia'");
        target.tv_tian_jia = Utils.castView(view, R.id.tv_tian_jia, "field 'tv_tian_jia'", TextView.class);
        tvTianJiaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ontv_tian_jia();
            }
        });
    }

    @Override
    public void unbind() {
        DuoGuangPuQuGuangScreenGradeLevelActivity target = this.target;
        // Unbinding works only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_tian_jia = null;

        tvTianJiaView.setOnClickListener(null);
        tvTianJiaView = null;
    }
}
