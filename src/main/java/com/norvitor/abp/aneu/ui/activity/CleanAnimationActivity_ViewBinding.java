/*
 * Fills the activity's two text-view fields from a view tree and clears them again on unbind.
 */
package com.norvitor.abp.aneu.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvitor.abp.aneu.R;

/**
 * Filled in by ButterKnife.bind. Both views must exist in the layout or binding throws.
 */
public class CleanAnimationActivity_ViewBinding implements Unbinder {
  private CleanAnimationActivity target;

  @UiThread
  public CleanAnimationActivity_ViewBinding(CleanAnimationActivity target) {
    // With no source given, the views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanAnimationActivity_ViewBinding(CleanAnimationActivity target, View source) {
    this.target = target;

    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvFormat = Utils.findRequiredViewAsType(source, R.id.tv_format, "field 'tvFormat'", TextView.class);
  }

  @Override
  public void unbind() {
    CleanAnimationActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.tvFormat = null;
  }
}
