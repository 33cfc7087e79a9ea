/*
 * Finds each view the music screen needs by id under a root view and stores it in the matching
 * MusicActivity field, failing when an id is missing or has the wrong type. The back icon and the
 * clean layout also get debouncing click listeners that forward to onViewClicked. Their views are
 * kept so unbind can detach those listeners. unbind nulls every field it set, and calling it a
 * second time throws IllegalStateException.
 */
package com.norvitor.abp.aneu.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvitor.abp.aneu.R;

public class MusicActivity_ViewBinding implements Unbinder {
    private MusicActivity target;

    /**
     * Held only so unbind can remove the click listeners set in the constructor.
     */
    private View toolBackView;
    private View llCleanView;

    public MusicActivity_ViewBinding(MusicActivity target) {
        // Uses the decor view as the root, so the activity's layout must be inflated before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public MusicActivity_ViewBinding(final MusicActivity target, View source) {
        this.target = target;

        View view;
        // Fetched as a plain view first, because the same view receives both the field assignment
        // and the click listener.
        view = Utils.findRequiredView(source, R.id.tool_back, "field 'mBarBack' and method 'onViewClicked'");
        target.mBarBack = Utils.castView(view, R.id.tool_back, "field 'mBarBack'", ImageView.class);
        toolBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_title_left, "field 'mBarTitle'", TextView.class);
        target.mTvTotalChoose = Utils.findRequiredViewAsType(source, R.id.tv_total_choose, "field 'mTvTotalChoose'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        target.mTvChooseHint = Utils.findRequiredViewAsType(source, R.id.tv_choose_hint, "field 'mTvChooseHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_clean, "field 'mClearLayout' and method 'onViewClicked'");
        target.mClearLayout = Utils.castView(view, R.id.ll_clean, "field 'mClearLayout'", LinearLayout.class);
        llCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlToolLayout = Utils.findRequiredViewAsType(source, R.id.tool_layout, "field 'rlToolLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MusicActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a repeated unbind fail the null check above.
        this.target = null;

        target.mBarBack = null;
        target.mBarTitle = null;
        target.mTvTotalChoose = null;
        target.mRecyclerView = null;
        target.mTvHint = null;
        target.mTvChooseHint = null;
        target.mClearLayout = null;
        target.rlToolLayout = null;

        // Detaching the listeners stops a later click from calling onViewClicked on an unbound
        // activity.
        toolBackView.setOnClickListener(null);
        toolBackView = null;
        llCleanView.setOnClickListener(null);
        llCleanView = null;
    }
}
