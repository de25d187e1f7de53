package au.com.selnozo.fragment.map;

import com.google.android.m4b.maps.m_2;

/**
 * Marks bounds as ready and applies the last stored update. Later level changes then move the
 * camera directly.
 */
class CameraFitCallback implements m_2 {

    final SearchResultsMapFragment fragment;

    CameraFitCallback(SearchResultsMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.boundsPending = true;
        if (fragment.cameraUpdate != null) {
            fragment.map.b(fragment.cameraUpdate);
        }
    }
}
