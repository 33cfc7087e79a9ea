/*
 * Connects IssueHelpActivity to its layout. The constructor looks up three views into the
 * activity's fields and attaches click listeners to the back and submit buttons that forward to
 * onViewClicked, and unbind reverses all of it. The constructor must run after the content view is
 * set, and unbind may run only once.
 */
package com.norvitor.abp.aneu.ad.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvitor.abp.aneu.R;

public class IssueHelpActivity_ViewBinding implements Unbinder {
  private IssueHelpActivity target;

  private View view2131230911;

  private View view2131230803;

  @UiThread
  public IssueHelpActivity_ViewBinding(IssueHelpActivity target) {
    // With no source given, views are searched for in the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssueHelpActivity_ViewBinding(final IssueHelpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a layout change shows up at bind time.
    target.mEtInputSuggestion = Utils.findRequiredViewAsType(source, R.id.et_input_suggestion, "field 'mEtInputSuggestion'", EditText.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mEtInputContact = Utils.findRequiredViewAsType(source, R.id.et_input_contact, "field 'mEtInputContact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131230911 = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a fast double tap
    // on submit runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    view2131230803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueHelpActivity target = this.target;
    // A second unbind throws. Clearing the fields and listeners drops the references that this
    // binding and the button listeners hold to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInputSuggestion = null;
    target.mTvCount = null;
    target.mEtInputContact = null;

    view2131230911.setOnClickListener(null);
    view2131230911 = null;
    view2131230803.setOnClickListener(null);
    view2131230803 = null;
  }
}
