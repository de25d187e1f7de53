/*
 * Expandable layout for opening hours. The constructors that take attributes attach a
 * HeaderClickListener to the header layout, but the context-only constructor attaches none.
 */
package au.com.selnozo.android;

import android.content.Context;
import android.util.AttributeSet;

import com.andexert.expandablelayout.library.ExpandableLayout;

/**
 * Expandable layout for opening hours
 */
public class OpenHoursExpander extends ExpandableLayout {
    public OpenHoursExpander(Context context) {
        super(context);
    }

    public OpenHoursExpander(Context context, AttributeSet attrs) {
        super(context, attrs);

        setUpHeaderClick();
    }

    public OpenHoursExpander(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setUpHeaderClick();
    }

    /**
     * The listener is given this expander, so header clicks can act on it.
     */
    private void setUpHeaderClick() {
        // Handle clicks on the header layout directly
        getHeaderLayout().setOnClickListener(new HeaderClickListener(this));
    }
}
