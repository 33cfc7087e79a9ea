/*
 * Binds a list of Music entries to a RecyclerView. Each entry's type chooses the row kind: file
 * rows show name, size and check box, and every other row is an ad slot. A check-box tap goes
 * through the overridable onCheck hook to a listener, which is how PackageManageAdapter reuses
 * this class with its own callback.
 */
package com.norvitor.abp.aneu.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.ADHelper;
import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ui.entity.Music;
import com.norvitor.abp.aneu.ui.util.Tool;

import java.util.List;

/**
 * Audio files (name, size, check box) with the inserted ad rows (type 1, 2) in between.
 * PackageManageAdapter shows .apk files the same way.
 */
public class MusicManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * A wildcard list lets subclasses pass lists of Music subtypes such as Package.
     */
    private final List<? extends Music> list;
    private OnClickListener listener;

    public MusicManageAdapter(Context context, List<? extends Music> list) {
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
        // Only type 0 makes a file row; any other value, such as 1 or 2, gets an ad row.
        if (viewType == 0) {
            return new FileHolder(inflater.inflate(R.layout.item_file, parent, false));
        }
        return new AdHolder(inflater.inflate(R.layout.item_ad, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Music music = list.get(position);
        if (holder instanceof FileHolder) {
            FileHolder fileHolder = (FileHolder) holder;
            fileHolder.name.setText(music.getFile().getName());
            fileHolder.size.setText(Tool.getFormatSize(music.getFile().length()));
            // Setting the state from the entry on every bind keeps recycled rows from showing a
            // previous row's check.
            fileHolder.check.setChecked(music.isCheck());
        } else {
            AdHolder adHolder = (AdHolder) holder;
            // A recycled ad row may still hold an earlier ad's views, so the frame is emptied
            // before it is filled again.
            adHolder.frame.removeAllViews();
            // The context must be an AppCompatActivity, or this cast throws.
            ADHelper.getInstance().showInfoAD((AppCompatActivity) context, adHolder.frame, 0);
        }
    }

    /**
     * It is an inner class so the click handler can call the adapter's onCheck.
     */
    class FileHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView size;
        final CheckBox check;

        FileHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_file_name);
            size = itemView.findViewById(R.id.tv_file_size);
            check = itemView.findViewById(R.id.cb_file);
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row is not bound to an item at the moment, for example
                    // while it is being removed, so the tap is ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        onCheck(position, check.isChecked());
                    }
                }
            });
        }
    }

    /**
     * Reports the tapped position and the new box state; this method does not write that state
     * back into the list entry.
     */
    protected void onCheck(int position, boolean isCheck) {
        if (listener != null) {
            listener.onClick(position, isCheck);
        }
    }

    /**
     * The class is static and package-visible so SoftManageAdapter can build its ad rows with it.
     */
    static class AdHolder extends RecyclerView.ViewHolder {
        final FrameLayout frame;

        AdHolder(View itemView) {
            super(itemView);
            frame = itemView.findViewById(R.id.fl_ad);
        }
    }

    public interface OnClickListener {
        void onClick(int position, boolean isCheck);
    }
}
