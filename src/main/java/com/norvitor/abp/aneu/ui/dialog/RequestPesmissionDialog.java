/*
 * Modal, title-less dialog that returns the user's choice through agree or disagree. Both buttons
 * dismiss the dialog first and then call the listener if there is one.
 */
package com.norvitor.abp.aneu.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Window;

import com.norvitor.abp.aneu.R;

/**
 * Explains why the phone state and storage permissions are asked before the system request.
 */
public class RequestPesmissionDialog extends AppCompatDialog {

    public interface OnDialogDismissListener {
        void agree();

        void disagree();
    }

    private final OnDialogDismissListener mListener;

    public RequestPesmissionDialog(Context context, OnDialogDismissListener listener) {
        super(context);
        mListener = listener;
        // The back key and outside taps are turned off. Closing the dialog that way would run
        // neither callback and leave the caller waiting.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_request_permission);
        findViewById(R.id.btn_agree).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.agree();
            }
        });
        findViewById(R.id.btn_disagree).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.disagree();
            }
        });
    }
}
