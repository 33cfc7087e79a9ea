/*
 * Title-less confirmation dialog that hands the exit decision back to its creator through
 * OnExitListener. The dialog itself ends nothing.
 */
package com.norvitor.abp.aneu.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Window;

import com.norvitor.abp.aneu.R;

/**
 * Asks before leaving the app: confirm calls the listener, cancel only closes the dialog.
 */
public class ExitDialog extends AppCompatDialog {

    public interface OnExitListener {
        void onExit();
    }

    private final OnExitListener mListener;

    public ExitDialog(Context context, OnExitListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // AppCompat needs the no-title feature requested before any content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // The dialog is closed first. With a null listener, confirm only closes it, the same
            // as cancel.
            dismiss();
            if (mListener != null) {
                mListener.onExit();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
    }
}
