/*
 * Builds its form in code: URL and identifier fields filled from SGActivityAbstract's statics, and
 * a checkbox that starts checked. OK writes three default-preferences keys with commit, applies
 * the values through the static setters, and calls onVersionRequested on the activity, which must
 * implement SGAppInterface. Both setters ignore empty input. An emptied field is therefore stored
 * as an empty preference, while the value in force stays unchanged.
 */
package com.telbero.android.lib.view.custom.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telbero.android.app.SGAppInterface;
import com.telbero.android.lib.view.SGActivityAbstract;

/**
 * Debug-only dialog for the API server URL and the app identifier. OK stores them, with whether to
 * show the dialog at the next start, applies them and reports the app version.
 */
public class SGServerConfigDialog extends DialogFragment {

  /**
   * Package-private so that DebugModeTest, in this package, can fill the fields before pressing
   * OK.
   */
  EditText serverUrlField;
  EditText appIdentifierField;
  CheckBox showAgainBox;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final Activity activity = getActivity();
    serverUrlField = new EditText(activity);
    serverUrlField.setHint("API server URL");
    // A null static shows as an empty field with its hint.
    serverUrlField.setText(SGActivityAbstract.apiServerUrl);
    appIdentifierField = new EditText(activity);
    appIdentifierField.setHint("App identifier");
    appIdentifierField.setText(SGActivityAbstract.appIdentifier);
    showAgainBox = new CheckBox(activity);
    showAgainBox.setText("Show at next start");
    // Checked by default, so pressing OK alone keeps the dialog showing at later starts.
    showAgainBox.setChecked(true);

    LinearLayout layout = new LinearLayout(activity);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.addView(serverUrlField);
    layout.addView(appIdentifierField);
    layout.addView(showAgainBox);

    return new AlertDialog.Builder(activity)
        .setTitle("Server settings")
        .setView(layout)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            String serverUrl = serverUrlField.getText().toString();
            String appIdentifier = appIdentifierField.getText().toString();
            // commit writes before it returns, so an activity started right after, as in
            // DebugModeTest, sees the new values. The checkbox is stored as the int 1 or 0.
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("sg_api_server_url", serverUrl)
                .putString("sg_app_identifier", appIdentifier)
                .putInt("show_server_config_dialog", showAgainBox.isChecked() ? 1 : 0)
                .commit();
            setApiServerUrl(activity, serverUrl);
            setAppIdentifier(appIdentifier);
            ((SGAppInterface) activity).onVersionRequested();
          }
        })
        .create();
  }

  /** Sets the API server URL in force; a null or empty value keeps it, as does setAppIdentifier. */
  public static void setApiServerUrl(Context context, String serverUrl) {
    // TextUtils.isEmpty checks only for null or length zero, so whitespace-only text does replace
    // the URL.
    if (!TextUtils.isEmpty(serverUrl)) {
      SGActivityAbstract.apiServerUrl = serverUrl;
    }
  }

  public static void setAppIdentifier(String appIdentifier) {
    if (!TextUtils.isEmpty(appIdentifier)) {
      SGActivityAbstract.appIdentifier = appIdentifier;
    }
  }

}
