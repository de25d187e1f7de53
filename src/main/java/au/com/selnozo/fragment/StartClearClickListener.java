/*
 * Empties the typed start text but keeps the start field in edit mode.
 */
package au.com.selnozo.fragment;

import android.view.View;
import android.view.WindowManager;

class StartClearClickListener implements View.OnClickListener
{
    final NavigationFragment fragment;

    StartClearClickListener(NavigationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.startInput.getText().clear();
        // The keyboard is forced visible only when the field actually gains focus; otherwise the
        // window's soft input mode is left alone.
        if (fragment.startInput.requestFocus())
        {
            fragment.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
