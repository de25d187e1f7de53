/*
 * Delayed task from the drawer fragment's selectItem; when it runs it forwards the chosen item id
 * and back-stack flag to the activity's callbacks.
 */
package au.com.selnozo.fragment;

class SelectItemRunnable implements Runnable {
    final NavigationDrawerFragment fragment;
    final int position;
    final boolean addToBackStack;

    SelectItemRunnable(NavigationDrawerFragment navigationDrawerFragment, int position, boolean addToBackStack) {
        fragment = navigationDrawerFragment;
        this.position = position;
        this.addToBackStack = addToBackStack;
    }

    @Override
    public void run() {
        // callbacks is read when the task runs, not when it is posted.
        fragment.callbacks.selectItem(position, addToBackStack);
    }
}
