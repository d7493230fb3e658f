/*
 * Connects clicks on the xi_tong_xiao_xi view to onXiTongXiaoXiClick in MessageListTimActivity.
 * DebouncingOnClickListener makes clicks in quick succession trigger once. unbind detaches the
 * listener and clears both references.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alterex.eye.aayanhushijigouban.R;

public class MessageListTimActivity_ViewBinding implements Unbinder {
  private MessageListTimActivity target;

  private View xiTongXiaoXiView;

  public MessageListTimActivity_ViewBinding(MessageListTimActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public MessageListTimActivity_ViewBinding(final MessageListTimActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.xi_tong_xiao_xi, "method 'onXiTongXiaoXiClick'");
    xiTongXiaoXiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onXiTongXiaoXiClick();
      }
    });
  }

  @Override
  public void unbind() {
    MessageListTimActivity target = this.target;
    // A second unbind throws, because the first unbind set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    xiTongXiaoXiView.setOnClickListener(null);
    xiTongXiaoXiView = null;
  }
}
