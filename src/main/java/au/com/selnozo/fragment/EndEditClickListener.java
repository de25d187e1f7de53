/*
 * Edit button on the end field: switches it to edit mode, which empties the text, disables confirm
 * and opens the keyboard.
 */
package au.com.selnozo.fragment;

import android.view.View;

class EndEditClickListener implements View.OnClickListener
{
    final NavigationFragment fragment;

    EndEditClickListener(NavigationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.setEndEditing(true);
    }
}
