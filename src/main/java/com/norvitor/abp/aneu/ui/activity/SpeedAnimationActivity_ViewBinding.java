/*
 * Binds SpeedAnimationActivity's two RelativeLayout fields and routes the back click to
 * onViewClicked, which finishes the screen. unbind clears the fields and the listener, and may run
 * only once.
 */
package com.norvitor.abp.aneu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvitor.abp.aneu.R;

public class SpeedAnimationActivity_ViewBinding implements Unbinder {
  private SpeedAnimationActivity target;

  private View ivBackView;

  @UiThread
  public SpeedAnimationActivity_ViewBinding(SpeedAnimationActivity target) {
    // Uses the decor view as root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeedAnimationActivity_ViewBinding(final SpeedAnimationActivity target, View source) {
    this.target = target;

    View view;
    target.changeBg = Utils.findRequiredViewAsType(source, R.id.changeBg, "field 'changeBg'", RelativeLayout.class);
    target.ivYun = Utils.findRequiredViewAsType(source, R.id.iv_yun, "field 'ivYun'", RelativeLayout.class);
    // The back view gets only a listener, with no field, so the reference is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedAnimationActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeBg = null;
    target.ivYun = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
