/*
 * Stand-in for the expandable layout library's ExpandableLayout (not served): a RelativeLayout
 * holding a header and a content frame, filled from the layouts named by its XML attributes
 * el_headerLayout and el_contentLayout, whose content is shown and hidden. Only the members the
 * app calls.
 */
package com.andexert.expandablelayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ExpandableLayout extends RelativeLayout {

    private FrameLayout headerLayout;
    private FrameLayout contentLayout;

    public ExpandableLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Stacks the header over the content, which starts hidden, and inflates the layouts that the
     * attributes name into them.
     */
    private void init(Context context, AttributeSet attrs) {
        LinearLayout stack = new LinearLayout(context);
        stack.setOrientation(LinearLayout.VERTICAL);
        headerLayout = new FrameLayout(context);
        contentLayout = new FrameLayout(context);
        contentLayout.setVisibility(View.GONE);
        stack.addView(headerLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        stack.addView(contentLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(stack, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LayoutInflater inflater = LayoutInflater.from(context);
        int headerId = layoutAttribute(attrs, "el_headerLayout");
        if (headerId != 0) {
            inflater.inflate(headerId, headerLayout, true);
        }
        int contentId = layoutAttribute(attrs, "el_contentLayout");
        if (contentId != 0) {
            inflater.inflate(contentId, contentLayout, true);
        }
    }

    /**
     * The layout resource given in the XML attribute of that name, or 0.
     */
    private static int layoutAttribute(AttributeSet attrs, String name) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (name.equals(attrs.getAttributeName(i))) {
                    return attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        return 0;
    }

    public void show() {
        contentLayout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        contentLayout.setVisibility(View.GONE);
    }

    public boolean isOpened() {
        return contentLayout.getVisibility() == View.VISIBLE;
    }

    public FrameLayout getHeaderLayout() {
        return headerLayout;
    }

    public FrameLayout getContentLayout() {
        return contentLayout;
    }
}
