/*
 * Finds two image views under the activity's window decor view and stores them in its fields,
 * failing if either id is missing or has the wrong type; unbind clears both fields.
 */
package com.norvitor.abp.aneu.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvitor.abp.aneu.R;

public class VcoolingActivity_ViewBinding implements Unbinder {
  private VcoolingActivity target;

  @UiThread
  public VcoolingActivity_ViewBinding(VcoolingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VcoolingActivity_ViewBinding(VcoolingActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivFunTop = Utils.findRequiredViewAsType(source, R.id.iv_fun_top, "field 'ivFunTop'", ImageView.class);
  }

  @Override
  public void unbind() {
    VcoolingActivity target = this.target;
    // A second call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivFunTop = null;
  }
}
