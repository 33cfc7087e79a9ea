/*
 * Binds RubbishScanActivity's views by resource id into its package-level fields and sends clicks
 * on the stop button and the back icon to onViewClicked. The one-argument constructor searches the
 * activity window's decor view. unbind clears the fields and listeners and works once; a second
 * call throws IllegalStateException.
 */
package com.norvitor.abp.aneu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvitor.abp.aneu.R;

public class RubbishScanActivity_ViewBinding implements Unbinder {
  private RubbishScanActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View view7f080056;

  private View view7f0800bf;

  public RubbishScanActivity_ViewBinding(RubbishScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RubbishScanActivity_ViewBinding(final RubbishScanActivity target, View source) {
    this.target = target;

    View view;
    // The Required lookups throw IllegalStateException when the id is missing from the layout,
    // naming the field in the message.
    target.ivCircleScan = Utils.findRequiredViewAsType(source, R.id.iv_circle_scan, "field 'ivCircleScan'", ImageView.class);
    target.ivCacheRubbish = Utils.findRequiredViewAsType(source, R.id.iv_cache_rubbish, "field 'ivCacheRubbish'", ImageView.class);
    target.ivUninstallResidual = Utils.findRequiredViewAsType(source, R.id.iv_uninstall_residual, "field 'ivUninstallResidual'", ImageView.class);
    target.ivAdRubbish = Utils.findRequiredViewAsType(source, R.id.iv_ad_rubbish, "field 'ivAdRubbish'", ImageView.class);
    target.ivInstallPackage = Utils.findRequiredViewAsType(source, R.id.iv_install_package, "field 'ivInstallPackage'", ImageView.class);
    target.tvTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tvTotalSize'", TextView.class);
    target.tvFormat = Utils.findRequiredViewAsType(source, R.id.tv_format, "field 'tvFormat'", TextView.class);
    target.tvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'tvScan'", TextView.class);
    // One lookup serves both the btnStop field and its click listener.
    view = Utils.findRequiredView(source, R.id.btn_stop, "field 'btnStop' and method 'onViewClicked'");
    target.btnStop = Utils.castView(view, R.id.btn_stop, "field 'btnStop'", Button.class);
    view7f080056 = view;
    // A debouncing listener ignores a second click posted before the first is handled, so
    // onViewClicked is not run twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon has no field; it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0800bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RubbishScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind hits the exception above instead of nulling twice.
    this.target = null;

    target.ivCircleScan = null;
    target.ivCacheRubbish = null;
    target.ivUninstallResidual = null;
    target.ivAdRubbish = null;
    target.ivInstallPackage = null;
    target.tvTotalSize = null;
    target.tvFormat = null;
    target.tvScan = null;
    target.btnStop = null;

    view7f080056.setOnClickListener(null);
    view7f080056 = null;
    view7f0800bf.setOnClickListener(null);
    view7f0800bf = null;
  }
}
