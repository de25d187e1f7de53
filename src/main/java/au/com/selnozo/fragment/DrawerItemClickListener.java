/*
 * Sends a click on a drawer menu row to the fragment's selectItem, with the row's view id as the
 * item.
 */
package au.com.selnozo.fragment;

import android.view.View;

class DrawerItemClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    DrawerItemClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectItem(v.getId(), true);
    }
}
