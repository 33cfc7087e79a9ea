/*
 * Binds SpeedActivity's four view fields and sends clicks on both btn_speed and iv_back to one
 * onViewClicked(View), which switches on the view id. unbind clears the fields and both listeners
 * and may run only once.
 */
package com.norvitor.abp.aneu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvitor.abp.aneu.R;

public class SpeedActivity_ViewBinding implements Unbinder {
  private SpeedActivity target;

  private View btnSpeedView;

  private View ivBackView;

  @UiThread
  public SpeedActivity_ViewBinding(SpeedActivity target) {
    // The decor view is the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeedActivity_ViewBinding(final SpeedActivity target, View source) {
    this.target = target;

    View view;
    target.tvParent = Utils.findRequiredViewAsType(source, R.id.tv_parent, "field 'tvParent'", TextView.class);
    target.changeBg = Utils.findRequiredViewAsType(source, R.id.changeBg, "field 'changeBg'", RelativeLayout.class);
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", ImageView.class);
    // btn_speed is both a field and a click source, so one lookup serves both. castView throws if
    // that view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_speed, "field 'btnSpeed' and method 'onViewClicked'");
    target.btnSpeed = Utils.castView(view, R.id.btn_speed, "field 'btnSpeed'", Button.class);
    btnSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view along so the shared handler can tell the two buttons apart by
        // id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvParent = null;
    target.changeBg = null;
    target.ivCircle = null;
    target.btnSpeed = null;

    // Clearing the listeners drops the anonymous classes that hold target.
    btnSpeedView.setOnClickListener(null);
    btnSpeedView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
