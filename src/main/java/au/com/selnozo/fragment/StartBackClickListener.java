/*
 * Back button on the start field: returns it to read-only mode and recomputes whether confirm is
 * enabled.
 */
package au.com.selnozo.fragment;

import android.view.View;

class StartBackClickListener implements View.OnClickListener
{
    final NavigationFragment fragment;

    StartBackClickListener(NavigationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.setStartEditing(false);
    }
}
