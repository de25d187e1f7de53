/*
 * Receives true when the system UI becomes visible and false when it is hidden.
 */
package au.com.selnozo.activity.helpers;

public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
