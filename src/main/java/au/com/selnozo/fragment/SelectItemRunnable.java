package au.com.selnozo.fragment;

class SelectItemRunnable implements Runnable {
    final NavigationDrawerFragment fragment;
    final int position;
    final boolean openBackStack;

    SelectItemRunnable(NavigationDrawerFragment navigationDrawerFragment, int position, boolean addToBackStack) {
        fragment = navigationDrawerFragment;
        this.position = position;
        openBackStack = addToBackStack;
    }

    @Override
    public void run() {
        // callbacks is read when this runs, 300 ms after posting, not when the runnable was
        // created.
        fragment.callbacks.selectItem(position, openBackStack);
    }
}
