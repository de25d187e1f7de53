package au.com.selnozo.fragment.map;

import android.content.DialogInterface;

class BackDialogListener implements DialogInterface.OnClickListener {
    final NavigationFragment fragment;

    BackDialogListener(NavigationFragment navigationFragment) {
        this.fragment = navigationFragment;
    }

    /**
     * The button pressed does not matter; every click calls onBackPressed on the fragment's activity.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.getActivity().onBackPressed();
    }
}
