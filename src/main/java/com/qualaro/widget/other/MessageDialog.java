/*
 * Shows an OK/Cancel alert whose buttons call the Listener field. Every show builds a fresh
 * dialog, and all of them report to that one listener.
 */
package com.qualaro.widget.other;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class MessageDialog {

    public interface Listener {
        void onPositiveClick();

        void onNegativeClick();
    }

    // Set after show: a button calls the listener set at the time of the click.
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show(Context context, String title, String message) {
        // The builder leaves the dialog cancelable, so Back dismisses it without calling either
        // listener method.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onPositiveClick())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onNegativeClick())
                .show();
    }
}
