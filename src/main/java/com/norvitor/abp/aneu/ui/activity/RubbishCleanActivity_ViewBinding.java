/*
 * Wires RubbishCleanActivity to its layout. It finds each required view under a root view, casts
 * it, and stores it in the matching activity field. It also routes clicks from the four
 * checkboxes, the stop button, the back icon and the deep-clean icon to onViewClicked. unbind
 * reverses this once, clearing the fields and removing the listeners.
 */
package com.norvitor.abp.aneu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvitor.abp.aneu.R;

/**
 * Held from construction until unbind. A null target marks the binding as already cleared.
 */
public class RubbishCleanActivity_ViewBinding implements Unbinder {
  private RubbishCleanActivity target;

  /**
   * This field and the six like it keep each view that got a click listener, so unbind can detach
   * it.
   */
  private View view2131230815;

  private View view2131230817;

  private View view2131230814;

  private View view2131230816;

  private View view2131230806;

  private View view2131230911;

  private View view2131230931;

  public RubbishCleanActivity_ViewBinding(RubbishCleanActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public RubbishCleanActivity_ViewBinding(final RubbishCleanActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is absent. The description names the field and method so
    // the error points to them.
    view = Utils.findRequiredView(source, R.id.cb_cache, "field 'cbCache' and method 'onViewClicked'");
    target.cbCache = Utils.castView(view, R.id.cb_cache, "field 'cbCache'", CheckBox.class);
    view2131230815 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The row layouts are only assigned, with no listener. They are hidden by animation from the
    // activity.
    target.rlCacheLayout = Utils.findRequiredViewAsType(source, R.id.rl_cache_layout, "field 'rlCacheLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_uninstall, "field 'cbUninstall' and method 'onViewClicked'");
    target.cbUninstall = Utils.castView(view, R.id.cb_uninstall, "field 'cbUninstall'", CheckBox.class);
    view2131230817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlUninstallLayout = Utils.findRequiredViewAsType(source, R.id.rl_uninstall_layout, "field 'rlUninstallLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_ad, "field 'cbAd' and method 'onViewClicked'");
    target.cbAd = Utils.castView(view, R.id.cb_ad, "field 'cbAd'", CheckBox.class);
    view2131230814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAdLayout = Utils.findRequiredViewAsType(source, R.id.rl_ad_layout, "field 'rlAdLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_package, "field 'cbPackage' and method 'onViewClicked'");
    target.cbPackage = Utils.castView(view, R.id.cb_package, "field 'cbPackage'", CheckBox.class);
    view2131230816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPackageLayout = Utils.findRequiredViewAsType(source, R.id.rl_package_layout, "field 'rlPackageLayout'", RelativeLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.mLChangeBg = Utils.findRequiredViewAsType(source, R.id.ll_changeBg, "field 'mLChangeBg'", LinearLayout.class);
    target.tvFormat = Utils.findRequiredViewAsType(source, R.id.tv_format, "field 'tvFormat'", TextView.class);
    target.llClean = Utils.findRequiredViewAsType(source, R.id.ll_clean, "field 'llClean'", LinearLayout.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_stop, "field 'btnStop' and method 'onViewClicked'");
    target.btnStop = Utils.castView(view, R.id.btn_stop, "field 'btnStop'", Button.class);
    view2131230806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon and the deep-clean icon are bound for clicks only, so they have no activity
    // field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131230911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shenduClear, "method 'onViewClicked'");
    view2131230931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RubbishCleanActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners are removed. Both steps stop the binding and views from
    // holding references into the finished activity.
    target.cbCache = null;
    target.rlCacheLayout = null;
    target.cbUninstall = null;
    target.rlUninstallLayout = null;
    target.cbAd = null;
    target.rlAdLayout = null;
    target.cbPackage = null;
    target.rlPackageLayout = null;
    target.tvNumber = null;
    target.mLChangeBg = null;
    target.tvFormat = null;
    target.llClean = null;
    target.tvClear = null;
    target.btnStop = null;

    // Each kept view drops its listener so later clicks no longer reach onViewClicked.
    view2131230815.setOnClickListener(null);
    view2131230815 = null;
    view2131230817.setOnClickListener(null);
    view2131230817 = null;
    view2131230814.setOnClickListener(null);
    view2131230814 = null;
    view2131230816.setOnClickListener(null);
    view2131230816 = null;
    view2131230806.setOnClickListener(null);
    view2131230806 = null;
    view2131230911.setOnClickListener(null);
    view2131230911 = null;
    view2131230931.setOnClickListener(null);
    view2131230931 = null;
  }
}
