/*
 * Shows a caller-supplied message in a title-less dialog and reports a confirmed delete through
 * its own no-argument listener. The message and listener are fixed at construction and wired to
 * the layout's views in onCreate.
 */
package com.norvitor.abp.aneu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norvitor.abp.aneu.R;

/**
 * Asks to confirm a delete: confirm (确定) closes and calls the listener, cancel (取消) only closes.
 */
public class DeleteDialog extends Dialog {

    private final String message;
    private final OnClickListener listener;

    public DeleteDialog(Context context, String message, OnClickListener listener) {
        super(context);
        this.message = message;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, or Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delete);
        ((TextView) findViewById(R.id.tv_delete_message)).setText(message);
        findViewById(R.id.tv_delete_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the listener runs with it
                // already closed. A null listener makes confirm behave like cancel.
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        findViewById(R.id.tv_delete_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Inside this class the name hides DialogInterface.OnClickListener, which Dialog inherits.
     * Unlike that one, it takes no arguments.
     */
    public interface OnClickListener {
        void onClick();
    }
}
