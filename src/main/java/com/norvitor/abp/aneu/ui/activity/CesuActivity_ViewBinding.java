/*
 * Looks up each view field of CesuActivity by its layout id from the given root view. It also
 * wires the iv_back click to onViewClicked through a debouncing listener. unbind reverses this: it
 * nulls every bound field and detaches the click listener.
 */
package com.norvitor.abp.aneu.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ui.view.PanelView;

public class CesuActivity_ViewBinding implements Unbinder {
    private CesuActivity target;

    private View ivBackView;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole activity
     * layout.
     */
    public CesuActivity_ViewBinding(CesuActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CesuActivity_ViewBinding(final CesuActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // so a layout change fails at binding time.
        target.tvDelay = Utils.findRequiredViewAsType(source, R.id.tv_delay, "field 'tvDelay'", TextView.class);
        target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tvUpload'", TextView.class);
        target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
        target.semicircleView = Utils.findRequiredViewAsType(source, R.id.semicircleView, "field 'semicircleView'", PanelView.class);
        target.ivZhizhen = Utils.findRequiredViewAsType(source, R.id.iv_zhizhen, "field 'ivZhizhen'", ImageView.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
        target.ivUpload = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'ivUpload'", ImageView.class);
        target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
        target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.frame_ad, "field 'bannerContainer'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps on
        // back call onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CesuActivity target = this.target;
        // target is cleared before the fields are nulled, so a second unbind call fails here
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDelay = null;
        target.tvUpload = null;
        target.tvDownload = null;
        target.semicircleView = null;
        target.ivZhizhen = null;
        target.ivLoading = null;
        target.ivUpload = null;
        target.ivDownload = null;
        target.bannerContainer = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;

    }
}
