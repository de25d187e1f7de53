/*
 * Ignores every visibility change; SystemUiHelper uses it as the default listener.
 */
package au.com.selnozo.activity.helpers;

final class NoOpVisibilityListener implements VisibilityListener {
    @Override
    public void onVisibilityChanged(boolean visible) {
    }
}
