package com.norvitor.abp.aneu.ad.base.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates the layout that getContentId names; subclasses look their views up in the result.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getContentId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentId(), container, false);
    }
}
