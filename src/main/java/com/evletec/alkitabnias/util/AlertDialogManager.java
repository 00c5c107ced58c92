package com.evletec.alkitabnias.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a plain alert with a title, a message and an OK button.
 */
public class AlertDialogManager {

    /**
     * status is kept for the callers; the alert looks the same either way.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        // OK has no listener, so tapping it only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
