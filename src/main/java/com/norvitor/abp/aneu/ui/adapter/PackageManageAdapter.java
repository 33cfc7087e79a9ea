package com.norvitor.abp.aneu.ui.adapter;

import android.content.Context;

import com.norvitor.abp.aneu.ui.entity.Package;

import java.util.List;

/**
 * .apk files (name, size, check box) with the inserted ad rows (type 1, 2) in between; a check
 * box reports through IClickListener.
 */
public class PackageManageAdapter extends MusicManageAdapter {

    private IClickListener listener;

    public PackageManageAdapter(Context context, List<Package> list) {
        super(context, list);
    }

    public void setListener(IClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCheck(int position, boolean isCheck) {
        if (listener != null) {
            listener.checkBox(position, isCheck);
        }
    }

    public interface IClickListener {
        void checkBox(int position, boolean isCheck);
    }
}
