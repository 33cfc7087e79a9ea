/*
 * Binds installed-app entries to a RecyclerView. Type 0 entries become icon-and-label rows that
 * report taps by position. Any other type becomes an ad row built with MusicManageAdapter's
 * AdHolder and filled by ADHelper.
 */
package com.norvitor.abp.aneu.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.zhangying.adhelper.ADHelper;
import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ui.entity.AppInfo;

import java.util.List;

/**
 * Installed apps (icon, label; a tap reports the position) with the inserted ad rows (type 1, 2).
 */
public class SoftManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<AppInfo> list;
    private OnClickListener listener;

    public SoftManageAdapter(Context context, List<AppInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any type other than 0, such as 1 or 2, gets the ad layout.
        if (viewType == 0) {
            return new AppHolder(inflater.inflate(R.layout.item_soft, parent, false));
        }
        return new MusicManageAdapter.AdHolder(inflater.inflate(R.layout.item_ad, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppInfo info = list.get(position);
        if (holder instanceof AppHolder) {
            AppHolder appHolder = (AppHolder) holder;
            appHolder.icon.setImageDrawable(info.getIcon());
            appHolder.label.setText(info.getLabel());
        } else {
            MusicManageAdapter.AdHolder adHolder = (MusicManageAdapter.AdHolder) holder;
            // A recycled ad row may still hold earlier ad views, so the frame is cleared before it
            // is filled.
            adHolder.frame.removeAllViews();
            // The context must be an AppCompatActivity, or this cast throws.
            ADHelper.getInstance().showInfoAD((AppCompatActivity) context, adHolder.frame, 0);
        }
    }

    class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;

        AppHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_soft_icon);
            label = itemView.findViewById(R.id.tv_soft_name);
            // The whole row is the tap target, not just the icon or the label.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // The tap is dropped when the row is not bound to an item or when no listener
                    // is set.
                    if (position != RecyclerView.NO_POSITION && listener != null) {
                        listener.onClick(position);
                    }
                }
            });
        }
    }

    public interface OnClickListener {
        void onClick(int position);
    }
}
