package com.telbero.android.lib.view.custom.dialog;

/**
 * Marks an activity that shows the app's dialogs.
 */
public interface SGDialogListener {
}
