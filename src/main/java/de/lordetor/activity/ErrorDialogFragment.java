/*
 * Shows the Google Play services error dialog for the code that BaseActivity.onConnectionFailed
 * stored in the arguments. On dismissal it clears that activity's resolving flag so later failures
 * are handled again.
 */
package de.lordetor.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.common.GoogleApiAvailability;

public class ErrorDialogFragment extends DialogFragment {

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle bundle = this.getArguments();
    // With no arguments, error code 0 is used.
    return GoogleApiAvailability.getInstance().getErrorDialog(this.getActivity(), bundle != null ? bundle.getInt("dialog_google_api_client_error") : 0, BaseActivity.REQUEST_RESOLVE_ERROR, null);
  }

  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
    super.onDismiss(dialogInterface);
    // The host is absent once the fragment is detached; otherwise it is cast to BaseActivity.
    if (this.getActivity() != null) {
      ((BaseActivity) this.getActivity()).mResolvingGoogleApiClientError = false;
    }
  }

}
