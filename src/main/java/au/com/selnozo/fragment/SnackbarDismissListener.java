/*
 * Action handler for the home screen's no-internet snackbar; when tapped, it dismisses the
 * snackbar it was built with.
 */
package au.com.selnozo.fragment;

import android.support.design.widget.Snackbar;
import android.view.View;

class SnackbarDismissListener implements View.OnClickListener {
    final HomeFragment fragment;
    final Snackbar snackbar;

    SnackbarDismissListener(HomeFragment fragment, Snackbar snackbar){

        this.fragment = fragment;
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(View v) {
        snackbar.dismiss();
    }
}
