/*
 * Connects ImageActivity to its layout. Each view id is looked up in the source view and stored in
 * the matching field, and the stop and back views get debounced click listeners that call
 * onViewClicked. unbind undoes this once by setting the fields and listeners to null, and it
 * throws if called again.
 */
package com.norvitor.abp.aneu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ui.dialog.MusicProgressBar;

public class ImageActivity_ViewBinding implements Unbinder {
  private ImageActivity target;

  private View btnStopView;
  private View ivBackView;

  public ImageActivity_ViewBinding(ImageActivity target) {
    // With no source given, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ImageActivity_ViewBinding(final ImageActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if an id is missing from the layout or the view has the
    // wrong type.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", MusicProgressBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.exlist_video, "field 'mListView'", ExpandableListView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.llChangeBg = Utils.findRequiredViewAsType(source, R.id.ll_changeBg, "field 'llChangeBg'", LinearLayout.class);
    target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_stop, "field 'btnStop' and method 'onViewClicked'");
    target.btnStop = Utils.castView(view, R.id.btn_stop, "field 'btnStop'", Button.class);
    // The raw view is kept so that unbind can remove its listener.
    btnStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    // The back view has no field and keeps only its listener, which runs both onViewClicked
    // overloads, each of them calling finish.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked' and method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ImageActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws instead of
    // touching views that were set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.mListView = null;
    target.tvPercent = null;
    target.llChangeBg = null;
    target.tvSpace = null;
    target.tvHint = null;
    target.tvTitle = null;
    target.btnStop = null;
    target.tvSize = null;

    btnStopView.setOnClickListener(null);
    btnStopView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
