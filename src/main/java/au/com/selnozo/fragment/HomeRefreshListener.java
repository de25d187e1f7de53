package au.com.selnozo.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import au.com.selnozo.activity.BaseActivity;
import au.com.selnozo.database.PreferencesDao;
import au.com.selnozo.network.CentreRequest;

import com.octo.android.robospice.persistence.DurationInMillis;

class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomeFragment homeFragment;

    HomeRefreshListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onRefresh() {
        PreferencesDao preferencesDao = new PreferencesDao(homeFragment.getActivity().getApplicationContext());

        // The request asks for the centre with the last update time from preferences, under the
        // "centre" key; the result goes to CentreRequestListener. It needs the fragment's centre,
        // which is null after the view is destroyed.
        CentreRequest cr = new CentreRequest(homeFragment.centre.getId(), homeFragment.getActivity().getApplicationContext(), preferencesDao.loadPreferences().getLastUpdated());
        ((BaseActivity)homeFragment.getActivity()).getCentreDataSpiceManager().execute(cr,"centre", DurationInMillis.ALWAYS_EXPIRED, new CentreRequestListener(homeFragment));
    }
}
