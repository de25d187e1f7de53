package au.com.selnozo.fragment;

import au.com.selnozo.model.NewsEvent;

/**
 * Host callback, used here to show the selected event on the map.
 */
public interface NewsEventSelectionListener {
    /**
     * This should be called when a news event is selected
     *
     * @param newsEvent the news event that was selected
     */
    public void onNewsEventSelected(NewsEvent newsEvent);
}
