/*
 * Relays indoor positioning region events to the map fragment: entering a region lets the fragment
 * pick the matching level, while leaving one is only logged.
 */
package au.com.selnozo.fragment.map;

import com.alrirex.android.sdk.IARegion;

import util.logging.Logger;

class IndoorRegionListener implements IARegion.Listener {

    final BaseCentreMapFragment fragment;

    IndoorRegionListener(BaseCentreMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEnterRegion(IARegion region) {
        fragment.selectLevelForRegion(region);
    }

    @Override
    public void onExitRegion(IARegion region) {
        // We don't need to do anything
        Logger.debug("Leaving region");
    }
}
