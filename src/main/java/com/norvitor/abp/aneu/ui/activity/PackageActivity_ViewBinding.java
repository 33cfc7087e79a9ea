/*
 * Binds PackageActivity's annotated fields to views found by id under a source view, casting each
 * view to its field type. Clicks on four views go to onViewClicked through debouncing listeners.
 * The clickable views are kept in fields so unbind can detach their listeners. unbind then nulls
 * every bound field and the target, and a second call throws.
 */
package com.norvitor.abp.aneu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ui.dialog.MusicProgressBar;

public class PackageActivity_ViewBinding implements Unbinder {
  private PackageActivity target;

  private View tvQuanView;
  private View checkboxAllChooseView;
  private View btnCleanAllView;
  private View ivBackView;

  /**
   * The one-argument form searches the activity's window decor view, so the layout must already be
   * set before binding.
   */
  @UiThread
  public PackageActivity_ViewBinding(PackageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageActivity_ViewBinding(final PackageActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted field or method in its message, if the id is
    // absent from the layout.
    target.mTvChooseHint = Utils.findRequiredViewAsType(source, R.id.tv_choose_hint, "field 'mTvChooseHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_quan, "field 'mTvQuan' and method 'onViewClicked'");
    target.mTvQuan = Utils.castView(view, R.id.tv_quan, "field 'mTvQuan'", TextView.class);
    tvQuanView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_all_choose, "field 'mCheckboxAllChoose' and method 'onViewClicked'");
    target.mCheckboxAllChoose = Utils.castView(view, R.id.checkbox_all_choose, "field 'mCheckboxAllChoose'", CheckBox.class);
    checkboxAllChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cleanAll, "field 'mBtnCleanAll' and method 'onViewClicked'");
    target.mBtnCleanAll = Utils.castView(view, R.id.btn_cleanAll, "field 'mBtnCleanAll'", Button.class);
    btnCleanAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", MusicProgressBar.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.llChangeBg = Utils.findRequiredViewAsType(source, R.id.ll_changeBg, "field 'llChangeBg'", LinearLayout.class);
    target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    // iv_back has no field in the activity; only its view is kept here so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageActivity target = this.target;
    // Clearing target first makes a repeated call throw instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvChooseHint = null;
    target.mTvQuan = null;
    target.mCheckboxAllChoose = null;
    target.mRecyclerView = null;
    target.mTvHint = null;
    target.mBtnCleanAll = null;
    target.progress = null;
    target.tvPercent = null;
    target.llChangeBg = null;
    target.tvSpace = null;
    target.tvSize = null;

    tvQuanView.setOnClickListener(null);
    tvQuanView = null;
    checkboxAllChooseView.setOnClickListener(null);
    checkboxAllChooseView = null;
    btnCleanAllView.setOnClickListener(null);
    btnCleanAllView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
