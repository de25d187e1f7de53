/*
 * Shows the centre information screen, built from the centre that CentreApplication holds. The
 * screen has a grid of navigation tiles, call, navigate and address actions, opening hours in an
 * expander, and contact details. onCreateView loads the centre first, because buildTiles and the
 * click listeners read it; onDestroyView drops it along with the view references. Each tile
 * carries a navigation drawer item id, and TileItemClickListener passes the tapped item's id to
 * the drawer, so tiles switch screens inside the host activity.
 */
package au.com.selnozo.fragment.tradinghours;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.android.ContactsLayout;
import au.com.selnozo.android.ExpandableHeightGridView;
import au.com.selnozo.android.OpenHoursExpander;
import au.com.selnozo.android.TileAdapter;
import au.com.selnozo.fragment.TrackedFragment;
import au.com.selnozo.model.Centre;
import au.com.selnozo.model.TileObject;
import au.com.selnozo.util.OpeningHoursUtil;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.myerbrisbane.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.logging.Logger;

public class CentreInfoFragment extends TrackedFragment {

    private OpenHoursExpander openHoursExpander;
    /**
     * Package-private so the address and navigate listeners can read the address when clicked;
     * null once the view is destroyed.
     */
    Centre centre;
    private ExpandableHeightGridView tileGrid;
    private TileAdapter tileAdapter;

    public static CentreInfoFragment newInstance() {
        CentreInfoFragment fragment = new CentreInfoFragment();
        return fragment;
    }

    /**
     * Creates and loads the navigation tiles shown on the centre info screen
     *
     * @param view The root view containing the tile grid
     */
    private void setupTiles(final View view) {
        Logger.debug("Setting up centre info content tiles");
        tileGrid = (ExpandableHeightGridView) view.findViewById(R.id.tile_grid);
        tileGrid.setExpanded(true);
        // Relies on centre already being set, because buildTiles checks it to decide which tiles
        // to include.
        tileAdapter = new TileAdapter(getActivity().getApplicationContext(), buildTiles(getResources()));
        tileGrid.setOnItemClickListener(new TileItemClickListener(this));
        tileGrid.setAdapter(tileAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug("Create view");
        // Must run first, since setupTiles and the listeners below all read centre.
        centre = ((CentreApplication) getActivity().getApplicationContext()).getCentre();
        getAnalytics().trackScreenView(getString(R.string.ga_screen_centre_info));
        View rootView = inflater.inflate(R.layout.fragment_centreinfo, container, false);
        setupTiles(rootView);

        // The phone number is captured now, so a change to the centre's contact only reaches this
        // button when the view is rebuilt.
        rootView.findViewById(R.id.centre_call_btn).setOnClickListener(new PhoneClickListener(this, centre.getContact().getPhone()));
        rootView.findViewById(R.id.centre_nav).setOnClickListener(new NavigateClickListener(this));
        Util.setTextViewValue(rootView, R.id.centre_info_address, centre.getLocation().getAddress());
        rootView.findViewById(R.id.centre_info_address).setOnClickListener(new AddressClickListener(this));

        openHoursExpander = (OpenHoursExpander) rootView.findViewById(R.id.open_hours_expander);
        // One OpeningHoursUtil fills both the expander's content and its header; a key missing
        // from the formatted map yields null for its text view.
        OpeningHoursUtil openingHoursUtil = new OpeningHoursUtil(centre.getOpeningHours());
        Map<String, String> openHours = openingHoursUtil.getFormattedOpenHours();
        Util.setTextViewValue(openHoursExpander.getContentLayout(), R.id.open_hours_day_today, openHours.get("today_name"));
        Util.setTextViewValue(openHoursExpander.getContentLayout(), R.id.open_hours_today, openHours.get("today_times"));
        Util.setTextViewValue(openHoursExpander.getContentLayout(), R.id.open_hours_days, openHours.get("week_days_name"));
        Util.setTextViewValue(openHoursExpander.getContentLayout(), R.id.open_hours_times, openHours.get("week_times"));
        String todayOpenHours = openingHoursUtil.getCurrentDayOpenTimes();
        Util.setTextViewValue(openHoursExpander.getHeaderLayout(), R.id.header_text, todayOpenHours);

        ContactsLayout cl = (ContactsLayout) rootView.findViewById(R.id.contact_info);
        cl.setContact(centre.getContact());

        return rootView;
    }

    /**
     * Always puts the trading hours tile first, then adds contact, social, gift cards, VIP and
     * terms in that order, each only when its Util hide check on centre is false. For example,
     * with only social and VIP hidden, the list holds four tiles: trading hours, contact, gift
     * cards and terms. Each icon is a newly decoded bitmap.
     */
    public List<TileObject> buildTiles(final Resources res) {
        Logger.debug("Building centre info tile object list");
        final List<TileObject> tiles = new ArrayList<>();

        TileObject nav = new TileObject();
        nav.setId(R.id.nav_trading_hours);
        nav.setText(res.getString(R.string.nav_item_tradinghours));
        nav.setIcon(Util.decodeSampledBitmapFromResource(res, R.drawable.app_tile_trading_hours, 406, 280));
        tiles.add(nav);

        if (!Util.hideContact(centre)) {
            // A fresh TileObject is assigned before each add, so reusing the variable leaves
            // earlier entries unchanged.
            nav = new TileObject();
            nav.setId(R.id.nav_contact);
            nav.setText(res.getString(R.string.nav_item_contact));
            nav.setIcon(Util.decodeSampledBitmapFromResource(res, R.drawable.app_tile_contact, 406, 280));
            tiles.add(nav);
        }

        if (!Util.hideSocial(centre)) {
            nav = new TileObject();
            nav.setId(R.id.nav_social);
            nav.setText(res.getString(R.string.nav_item_social));
            nav.setIcon(Util.decodeSampledBitmapFromResource(res, R.drawable.app_tile_social, 406, 280));
            tiles.add(nav);
        }

        if (!Util.hideGiftcards(centre)) {
            nav = new TileObject();
            nav.setId(R.id.nav_giftcards);
            nav.setText(res.getString(R.string.nav_item_giftcards));
            nav.setIcon(Util.decodeSampledBitmapFromResource(res, R.drawable.app_tile_giftcard, 406, 280));
            tiles.add(nav);
        }

        if (!Util.hideVIP(centre)) {
            nav = new TileObject();
            nav.setId(R.id.nav_vip);
            nav.setText(res.getString(R.string.nav_item_vip));
            nav.setIcon(Util.decodeSampledBitmapFromResource(res, R.drawable.app_tile_vip, 406, 280));
            tiles.add(nav);
        }

        if (!Util.hideTermsAndConditions(centre)) {
            nav = new TileObject();
            nav.setId(R.id.nav_tandc);
            nav.setText(res.getString(R.string.nav_item_tandc));
            nav.setIcon(Util.decodeSampledBitmapFromResource(res, R.drawable.app_tile_tscs, 406, 280));
            tiles.add(nav);
        }

        Logger.debug("Built " + tiles.size() + " tiles");
        return tiles;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.debug("Doing create");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Clears the centre and view references while the fragment instance outlives its view; the
        // next onCreateView restores all four.
        super.onDestroyView();
        Logger.debug("Destroying view");
        centre = null;
        openHoursExpander = null;
        tileAdapter = null;
        tileGrid = null;
    }
}
