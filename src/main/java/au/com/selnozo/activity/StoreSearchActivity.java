/*
 * Hosts the store search screen: a ViewPager with tabs filled by StoreTabsAdapter, and a filter
 * text field placed in the action bar as a custom view. Text typed in the field goes to a
 * StoreFilterWatcher, and the field is shown only while the first tab is selected. A store
 * reported through onStoreSelected logs an analytics event and opens StoreActivity with the store
 * under "STORE". Back and the up button both finish with a slide-right transition.
 */
package au.com.selnozo.activity;

import util.logging.Logger;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import au.com.selnozo.fragment.StoreSearchFragment;
import au.com.selnozo.fragment.StoreSelectedListener;
import au.com.selnozo.fragment.tile.TileGridFragment;
import au.com.selnozo.model.Store;

import com.colonial.cfsgam.myerbrisbane.R;

/**
 * Activity containing the store search tabs: the store list with its filter bar, and the category grid.
 */
public class StoreSearchActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, StoreSelectedListener {

  /*friendly*/ ViewPager viewPager;
  private StoreTabsAdapter pagerAdapter;

  /*friendly*/ TileGridFragment tileFragment;
  /*friendly*/ StoreSearchFragment storeListFragment;
  /**
   * Null until setupToolbar runs, hence the check in onTabSelected.
   */
  private EditText filterField;

  @Override
  public void onBackPressed() {
    finish();
    // Must follow finish so the slide animation replaces the default exit transition.
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.debug("Doing StoreSearchActivity create");
    setContentView(R.layout.activity_store_search);

    // Must come after setContentView, because it looks up the toolbar in the inflated layout.
    setupToolbar();

    pagerAdapter = new StoreTabsAdapter(this, getSupportFragmentManager());

    viewPager = (ViewPager) findViewById(R.id.pager);
    viewPager.setAdapter(pagerAdapter);

    TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
    tabLayout.setupWithViewPager(viewPager);
    // Set after setupWithViewPager; onTabSelected moves the pager itself, so page changes do not
    // depend on the listener the setup call installed.
    tabLayout.setOnTabSelectedListener(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    boolean ret;
    switch (item.getItemId()) {
      case android.R.id.home:
        Logger.debug("Home pressed from StoreSearchActivity");
        this.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        ret = true;
        break;
      default:
        ret = super.onOptionsItemSelected(item);
    }
    return ret;
  }

  @Override
  public void onStoreSelected(Store store) {
    Logger.debug(store.getName() + " clicked");
    // Event category and action come from string resources; the label is the store name.
    this.getAnalytics().trackEvent(R.string.ga_category_view, R.string.ga_action_open, store.getName());

    Intent i = new Intent(this.getApplicationContext(), StoreActivity.class);
    i.putExtra("STORE", store);
    startActivity(i);
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    viewPager.setCurrentItem(tab.getPosition());
    if (filterField != null) {

      // Position 0 is the store list, the only tab the filter applies to; GONE on other tabs frees
      // the field's space too.
      if (tab.getPosition() == 0) {
        Logger.debug("Seleted tab for store list, showing filter bar and map action item");
        filterField.setVisibility(View.VISIBLE);
      } else {
        Logger.debug("Seleted tab for category grid, hiding filter bar and map action item");
        filterField.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {

  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }

  @Override
  public void setupToolbar() {
    super.setupToolbar();
    android.support.v7.app.ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayShowHomeEnabled(true);
    actionBar.setDisplayHomeAsUpEnabled(true);
    // Logo off and a blank icon replace the brand logo the base setupToolbar set.
    actionBar.setDisplayUseLogoEnabled(false);
    actionBar.setIcon(R.drawable.blank);

    actionBar.setDisplayShowTitleEnabled(false);
    actionBar.setDisplayShowCustomEnabled(true);
    // actionbar_filter must contain the filter_field EditText that the lookup below needs.
    actionBar.setCustomView(R.layout.actionbar_filter);

    filterField = (EditText) getSupportActionBar().getCustomView().
        findViewById(R.id.filter_field);

    Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // Full width and wrap height with a right margin of 50; setMargins takes pixels, not dp.
    params.setMargins(0, 0, 50, 0);
    filterField.setLayoutParams(params);
    // Each text change is passed to a StoreFilterWatcher holding this activity.
    filterField.addTextChangedListener(new StoreFilterWatcher(this));
  }

}
