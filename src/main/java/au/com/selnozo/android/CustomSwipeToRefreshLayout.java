package au.com.selnozo.android;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A swipe to refresh layout that does not intercept horizontal swipes, so that they can still be
 * used by swipeable tabs.
 */
public class CustomSwipeToRefreshLayout extends SwipeRefreshLayout {
    private int touchSlop;
    private float downX;

    public CustomSwipeToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Minimum horizontal travel, in pixels, before a drag counts as a sideways swipe.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only down and move are examined. Every other action goes straight to the parent class.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Remember where the touch started
                downX = ev.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                // If the user has moved beyond the TouchSlop value horizontally, then don't let the parent class handle the event. Otherwise continue as usual.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    // Returning false leaves the gesture to the children. For example, with a slop
                    // of 16, a move 20 pixels sideways is not intercepted.
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
