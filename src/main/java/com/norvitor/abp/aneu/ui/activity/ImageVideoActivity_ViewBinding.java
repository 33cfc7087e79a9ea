/*
 * Butter Knife binding for ImageVideoActivity. The constructor looks up each required view by id
 * in source, casts it into the activity's field and wires click handlers for btn_stop and iv_back;
 * unbind reverses all of this. Binding must happen before the activity touches those fields, and
 * unbind is allowed only once.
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

public class ImageVideoActivity_ViewBinding implements Unbinder {
  private ImageVideoActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View view2131230806;

  private View view2131230911;

  /**
   * Uses the window's decor view as the root that the ids are looked up in.
   */
  public ImageVideoActivity_ViewBinding(ImageVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageVideoActivity_ViewBinding(final ImageVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", MusicProgressBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.exlist_video, "field 'mListView'", ExpandableListView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.llChangeBg = Utils.findRequiredViewAsType(source, R.id.ll_changeBg, "field 'llChangeBg'", LinearLayout.class);
    target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_stop, "field 'btnStop' and method 'onViewClicked'");
    target.btnStop = Utils.castView(view, R.id.btn_stop, "field 'btnStop'", Button.class);
    view2131230806 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked' and method 'onViewClicked'");
    view2131230911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both overloads run for the back icon. The View version reaches its iv_back case and
        // calls finish(), and then the no-argument version calls finish() again.
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ImageVideoActivity target = this.target;
    // A second unbind throws, because target is cleared just below.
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

    view2131230806.setOnClickListener(null);
    view2131230806 = null;
    view2131230911.setOnClickListener(null);
    view2131230911 = null;
  }
}
