/*
 * Posted to the drawer layout by setUp, so the toggle's icon is synced only after the current
 * queued work has run.
 */
package au.com.selnozo.fragment;

class SyncDrawerStateRunnable implements Runnable {
    final NavigationDrawerFragment fragment;

    SyncDrawerStateRunnable(NavigationDrawerFragment navigationDrawerFragment) {
        fragment = navigationDrawerFragment;
    }

    @Override
    public void run() {
        fragment.drawerToggle.syncState();
    }
}
