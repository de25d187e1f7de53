/*
 * Shows one store's details: name, levels, description, opening hours, gift card note, categories,
 * contacts and offer tiles, along with call, map, directions and car park buttons. The store is
 * read as a Serializable under "STORE" from the arguments, and onCreate, onCreateView and
 * onActivityCreated each fall back to saved state while it is still null. Images load through the
 * activity's spice manager, with small listener classes writing the bitmaps back into this
 * fragment's views. The host must implement ViewStoreMapListener, and toggling the favourite also
 * updates the matching store in the application's centre list.
 */
package au.com.selnozo.fragment;

import util.logging.Logger;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.selnozo.activity.BaseActivity;
import au.com.selnozo.activity.StoreActivity;
import au.com.selnozo.android.CentreApplication;
import au.com.selnozo.android.ContactsLayout;
import au.com.selnozo.android.OpenHoursExpander;
import au.com.selnozo.model.Offer;
import au.com.selnozo.model.Store;
import au.com.selnozo.network.ImageRequest;
import au.com.selnozo.util.CategoryType;
import au.com.selnozo.util.ImageType;
import au.com.selnozo.util.OpeningHoursUtil;
import au.com.selnozo.util.Util;

import com.colonial.cfsgam.myerbrisbane.R;
import com.octo.android.robospice.persistence.DurationInMillis;

import org.apache.commons.lang3.StringUtils;

import java.util.List;
import java.util.Map;

public class StoreFragment extends TrackedFragment {

	/**
	 * Package-visible so the click and image listeners can read the shown store; null until
	 * restored from arguments or saved state.
	 */
	Store store;

	/**
	 * The host activity, cast in onAttach and cleared in onDetach; StoreMapClickListener calls
	 * through it.
	 */
	ViewStoreMapListener mapListener;

	/**
	 * Read by StoreLogoImageListener when the logo download finishes, so it must be assigned
	 * before that request is started.
	 */
	ImageView logoView;

	private LinearLayout offerTiles;

	/**
	 * Kept from onCreateOptionsMenu so the favourite toggle and onActivityCreated can change its
	 * icon; null until the menu is created.
	 */
	private MenuItem favouriteItem;

	private OpenHoursExpander openHoursExpander;

	/**
	 * True only when the value is not empty and equals "y" or "yes" in any letter case. Anything
	 * else, such as "no" or "Y es", gives false.
	 */
	private boolean hasGiftCards() {
		String cardsAccepted = store.getGiftCards();
		if (StringUtils.isNotEmpty(cardsAccepted) && cardsAccepted.equalsIgnoreCase("y")) {
			return true;
		}
		if (StringUtils.isNotEmpty(cardsAccepted) && cardsAccepted.equalsIgnoreCase("yes")) {
			return true;
		}
		return false;
	}

	/**
	 * Builds the level label from the location's list of levels. One level gives "Level G". Two
	 * give "Levels 1 and 2". Three give "Levels 1, 2 and 3": with numLevels 3, i=0 is below 1 and
	 * adds ", ", i=1 is below 2 and adds " and ", and i=2 adds nothing. An empty list gives an
	 * empty string.
	 */
	private String formatLevels() {
		List<String> levels = store.getLocation().getLevels();
		int numLevels = levels.size();
		String label = "";
		if (numLevels == 1) {
			label = "Level " + store.getLocation().getLevels().get(0);
		} else if (numLevels > 1) {
			label = "Levels ";
			for (int i = 0; i < numLevels; i++) {
				label += store.getLocation().getLevels().get(i);
				if (i < numLevels - 2) {
					label += ", ";
				} else if (i < numLevels - 1) {
					label += " and ";
				}
			}
		}
		return label;
	}

	/**
	 * Adds a tappable icon for each category name that CategoryType recognises, and unknown names
	 * are skipped. When the store has no categories, only the heading is hidden.
	 */
	private void addCategoryTiles(View target) {
		if (store.getCategories() != null && store.getCategories().size() > 0) {
			Context context = getActivity().getApplicationContext();
			LinearLayout catOuter = (LinearLayout) target.findViewById(R.id.categories);
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.setMargins(0, 0, 30, 0);
			for (String category : store.getCategories()) {
				CategoryType catType = CategoryType.getCategoryType(category);
				if (catType != null) {
					Util.addImageTile(context, catOuter, catType.getIcon(), new CategoryClickListener(this, catType));
				}
			}
		} else {
			target.findViewById(R.id.categories_head).setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the store screen. The store comes from the arguments in onCreate, or from saved
	 * state here, so the restore must run before the null check below.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getAnalytics().trackScreenView(getString(R.string.ga_screen_store));

		View rootView = inflater.inflate(R.layout.fragment_store, container, false);

		if (store == null) {
			if (savedInstanceState != null) {
				store = (Store) savedInstanceState.getSerializable("STORE");
			}
		}

		if (store != null) {

			logoView = (ImageView) rootView.findViewById(R.id.store_logo);
			StoreLogoImageListener imageRequestListener = new StoreLogoImageListener(this, store.getImages().getLogo(), ImageType.RETAILER, getActivity().getApplicationContext());
			// The logo URL serves both as the image to fetch and as the cache key. ALWAYS_EXPIRED
			// makes any cached copy count as stale, so the logo is requested again each time the
			// view is built.
			ImageRequest imageRequest = new ImageRequest(store.getImages().getLogo(), ((CentreApplication) getActivity().getApplicationContext()).getDataStore(), getActivity().getApplicationContext(), ImageType.RETAILER);
			((BaseActivity) getActivity()).getImageSpiceManager().execute(imageRequest, store.getImages().getLogo(), DurationInMillis.ALWAYS_EXPIRED, imageRequestListener);

			Util.setTextViewValue(rootView, R.id.store_name, store.getName());
			Util.setTextViewValue(rootView, R.id.store_level, formatLevels());
			Util.setWebViewValue(rootView, R.id.store_description, store.getDescription());

			// The call button appears only when a contact exists and its phone is not empty.
			// Otherwise the button is removed from the layout.
			if (store.getContact() != null && StringUtils.isNotEmpty(store.getContact().getPhone())) {
				rootView.findViewById(R.id.store_call_btn).setOnClickListener(new CallClickListener(this, store.getContact().getPhone()));
			} else {
				rootView.findViewById(R.id.store_call_btn).setVisibility(View.GONE);
			}

			rootView.findViewById(R.id.store_map_btn).setOnClickListener(new StoreMapClickListener(this, store));

			rootView.findViewById(R.id.store_nav_btn).setOnClickListener(new StoreDirectionsClickListener(this));

			// getLocation() must be non-null here. The car park button is hidden unless a nearest
			// car park name is not empty.
			if (StringUtils.isNotEmpty(store.getLocation().getNearestCarPark())) {
				rootView.findViewById(R.id.store_carpark_btn).setOnClickListener(new StoreCarParkClickListener(this));
			} else {
				rootView.findViewById(R.id.store_carpark_btn).setVisibility(View.GONE);
			}

			// One map from OpeningHoursUtil fills the expander's content under the keys
			// "today_name", "today_times", "week_days_name" and "week_times"; the header gets the
			// current day's times separately further down.
			openHoursExpander = (OpenHoursExpander) rootView.findViewById(R.id.open_hours_expander);
			OpeningHoursUtil openingHoursUtil = new OpeningHoursUtil(store.getOpeningHours());
			Map<String, String> formattedOpenHours = openingHoursUtil.getFormattedOpenHours();
			Util.setTextViewValue(openHoursExpander.getContentLayout(), R.id.open_hours_day_today, formattedOpenHours.get("today_name"));
			Util.setTextViewValue(openHoursExpander.getContentLayout(), R.id.open_hours_today, formattedOpenHours.get("today_times"));
			Util.setTextViewValue(openHoursExpander.getContentLayout(), R.id.open_hours_days, formattedOpenHours.get("week_days_name"));
			Util.setTextViewValue(openHoursExpander.getContentLayout(), R.id.open_hours_times, formattedOpenHours.get("week_times"));

			// When gift cards are not accepted, the text view keeps whatever the layout gives it.
			if (hasGiftCards()) {
				Util.setTextViewValue(rootView, R.id.giftcard_text, getString(R.string.centre_name) + " " + getString(R.string.giftcards_accepted));
			}

			String todaysOpenHours = openingHoursUtil.getCurrentDayOpenTimes();
			Util.setTextViewValue(openHoursExpander.getHeaderLayout(), R.id.header_text, todaysOpenHours);

			addCategoryTiles(rootView);

			// With no contact, the contact heading is hidden, matching the call button hidden
			// above.
			if (store.getContact() != null) {
				ContactsLayout contacts = (ContactsLayout) rootView.findViewById(R.id.contact_info);
				contacts.setContact(store.getContact());
			} else {
				rootView.findViewById(R.id.contact_head).setVisibility(View.GONE);
			}

			// The offers text and section are shown only for a non-empty offer list and otherwise
			// stay as the layout defines them.
			if (store.getOffers() != null && store.getOffers().size() > 0) {

				rootView.findViewById(R.id.store_offers_text).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.store_offers).setVisibility(View.VISIBLE);
				offerTiles = (LinearLayout) rootView.findViewById(R.id.offer_tiles);

				for (Offer offer : store.getOffers()) {
					LayoutInflater tileInflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// Inflating with a null parent skips the card's XML layout params, so addView
					// later gives the card the default params of the tile row.
					CardView card = (CardView) tileInflater.inflate(R.layout.hometile_layout, null);
					TextView text = (TextView) card.findViewById(R.id.tile_text);
					ImageView icon = (ImageView) card.findViewById(R.id.tile_icon);

					OfferImageListener offerImageListener = new OfferImageListener(this, offer.getImages().getLogo(), ImageType.OFFER, getActivity().getApplicationContext(), icon);
					// Here the host must be a StoreActivity, a narrower cast than the BaseActivity
					// used for the logo request.
					ImageRequest offerImageRequest = new ImageRequest(offer.getImages().getLogo(), ((CentreApplication) getActivity().getApplicationContext()).getDataStore(), getActivity().getApplicationContext(), ImageType.OFFER);
					((StoreActivity) getActivity()).getImageSpiceManager().execute(offerImageRequest, offer.getImages().getLogo(), DurationInMillis.ALWAYS_EXPIRED, offerImageListener);

					text.setText(offer.getHeadline());
					// The card carries its offer as a tag so that the shared OfferClickListener
					// can find it on tap.
					card.setTag(offer);
					card.setOnClickListener(new OfferClickListener(this));
					offerTiles.addView(card);
				}
			}

		}

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Fails at attach time with a clear message when the host does not implement
		// ViewStoreMapListener, instead of failing later on a map click.
		try {
			mapListener = (ViewStoreMapListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement ViewStoreMapListener.");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed for onCreateOptionsMenu to run, which adds the favourite item.
		setHasOptionsMenu(true);

		// Saved state is checked only when arguments exist; with no arguments the store stays null
		// here, and onCreateView tries saved state again.
		if (getArguments() != null) {
			store = (Store) getArguments().getSerializable("STORE");

			if (store == null) {
				if (savedInstanceState != null) {
					store = (Store) savedInstanceState.getSerializable("STORE");
				}
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		Logger.debug("onCreateOptionsMenu()");
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.store, menu);

		Logger.debug("Setting favourite menu item");
		this.favouriteItem = menu.findItem(R.id.action_favourite);
		// Without a store the icon stays as inflated from the menu resource.
		if (store != null) {
			// Update the favourites icon
			updateFavouriteIcon(store.isFavourited(), this.favouriteItem);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		int id = item.getItemId();
		if (id == R.id.action_favourite) {

			// The new flag is the inverse of the current one. It is applied to this store and its
			// menu icon, then copied to every store in the centre list with an equal ID so that
			// screens reading that list see the change.
			boolean storeFavourited = !store.isFavourited();
			toggleFavourite(store, storeFavourited, favouriteItem);

			// at this point we need to update the underlying managed list of stores
			List<Store> storeList = ((CentreApplication) getActivity().getApplicationContext()).getCentre().getStores();
			for (Store element : storeList) {
				if (element.getStoreID().equals(store.getStoreID())) {
					element.setFavourited(storeFavourited);
				}
			}
		} else {
			// Items other than the favourite go to the superclass, whose result is returned.
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	/**
	 * Drops the host reference taken in onAttach.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		mapListener = null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This is the last fallback to saved state. The store must be non-null by now, since
		// isFavourited is called on it directly.
		if (store == null) {
			if (savedInstanceState != null) {
				store = (Store) savedInstanceState.getSerializable("STORE");
			}
		}
		updateFavouriteIcon(store.isFavourited(), this.favouriteItem);
	}

	/**
	 * Saved under "STORE", the same key read back in onCreate and in the view method.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("STORE", store);
	}

}
