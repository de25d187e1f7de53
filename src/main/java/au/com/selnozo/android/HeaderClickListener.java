package au.com.selnozo.android;

import android.view.View;

/**
 * Opens the expander's content when it is closed and closes it when it is open.
 */
class HeaderClickListener implements View.OnClickListener {

    final OpenHoursExpander expander;

    HeaderClickListener(OpenHoursExpander expander) {
        this.expander = expander;
    }

    @Override
    public void onClick(View v) {
        if (expander.isOpened()) {
            expander.hide();
        } else {
            expander.show();
        }
    }
}
