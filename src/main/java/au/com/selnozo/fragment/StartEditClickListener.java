/*
 * Edit button on the start field: switches it to edit mode, which empties the input, disables
 * confirm and opens the keyboard.
 */
package au.com.selnozo.fragment;

import android.view.View;

class StartEditClickListener implements View.OnClickListener
{
    final NavigationFragment fragment;

    StartEditClickListener(NavigationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.setStartEditing(true);
    }
}
