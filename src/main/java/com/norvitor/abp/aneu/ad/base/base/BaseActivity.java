package com.norvitor.abp.aneu.ad.base.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Sets the window up (initStatusBar) before the content view, binds the views, then runs the
 * hooks in order: initData, initWidget, initClick, processLogic.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getContentId();

    protected abstract void initStatusBar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setContentView(getContentId());
        ButterKnife.bind(this);
        initData(savedInstanceState);
        initWidget();
        initClick();
        processLogic();
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget() {
    }

    protected void initClick() {
    }

    protected void processLogic() {
    }
}
