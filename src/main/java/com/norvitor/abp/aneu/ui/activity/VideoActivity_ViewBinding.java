/*
 * Finds eight views by id under the activity's window decor view and stores them in its fields,
 * checking each type. It then attaches debounced click listeners: the stop button calls
 * onViewClicked(View), and the back image calls onViewClicked(View) and then onViewClicked(). The
 * two clickable views are kept so unbind can detach their listeners after clearing the fields.
 */
package com.norvitor.abp.aneu.ui.activity;

import android.support.annotation.UiThread;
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

public class VideoActivity_ViewBinding implements Unbinder {
    private VideoActivity target;

    /**
     * Held only so unbind can remove the listeners from these views.
     */
    private View view2131230806;
    private View view2131230911;

    @UiThread
    public VideoActivity_ViewBinding(VideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoActivity_ViewBinding(final VideoActivity target, View source) {
        this.target = target;

        View view;
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", MusicProgressBar.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.exlist_video, "field 'mListView'", ExpandableListView.class);
        target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
        target.llChangeBg = Utils.findRequiredViewAsType(source, R.id.ll_changeBg, "field 'llChangeBg'", LinearLayout.class);
        target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        // btn_stop is looked up once and serves both as the field, through a checked cast, and as
        // the view given the click listener.
        view = Utils.findRequiredView(source, R.id.btn_stop, "field 'btnStop' and method 'onViewClicked'");
        target.btnStop = Utils.castView(view, R.id.btn_stop, "field 'btnStop'", Button.class);
        view2131230806 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // iv_back is not stored in any activity field; only its listener is attached.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked' and method 'onViewClicked'");
        view2131230911 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        VideoActivity target = this.target;
        // A second call throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progress = null;
        target.mListView = null;
        target.tvPercent = null;
        target.llChangeBg = null;
        target.tvSpace = null;
        target.tvHint = null;
        target.tvSize = null;
        target.btnStop = null;

        // Detaching the listeners stops these views from calling back into the activity after
        // unbinding.
        view2131230806.setOnClickListener(null);
        view2131230806 = null;
        view2131230911.setOnClickListener(null);
        view2131230911 = null;
    }
}
