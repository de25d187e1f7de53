/*
 * Back button on the end field: returns it to read-only mode and recomputes whether confirm is
 * enabled, without changing the chosen destination.
 */
package au.com.selnozo.fragment;

import android.view.View;

class EndBackClickListener implements View.OnClickListener
{
    final NavigationFragment fragment;

    EndBackClickListener(NavigationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.setEndEditing(false);
    }
}
