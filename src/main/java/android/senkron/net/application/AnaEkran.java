/*
 * Main activity hosting a slide-out drawer built from the first three entries of the menuList and
 * menuIconList resources. onCreate builds the list, adapter and toggle, starts the background
 * notification service if needed, and on a fresh start opens entry 0. Drawer clicks go through
 * SlideMenuClickListener to displayView, which starts an activity or ends the process and then
 * closes the drawer. The toggle swaps the title between mTitle and mDrawerTitle and is synced in
 * onPostCreate and onConfigurationChanged.
 */
package android.senkron.net.application;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.senkron.SenkronBackroundServices.SenkronNotificationService;
import android.senkron.UIHelper.SenkronBaseActivity;
import android.senkron.Utils.SenkronBackroundServiceWatcher;
import android.senkron.app.Project;
import android.senkron.net.application.Navigation.NavDrawerItem;
import android.senkron.net.application.Navigation.NavDrawerListAdapter;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class AnaEkran extends SenkronBaseActivity implements ActionBar.OnNavigationListener {

	private android.support.v7.app.ActionBar actionBar;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private ArrayList<NavDrawerItem> navDrawerItems;
	private NavDrawerListAdapter adapter;
	static int bildirim_sayisi = 7;
	static int mesaj_sayisi = 5;
	private String[] menuArray;
	private TypedArray menuIconArray;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_anasayfa);
		// Both titles start as the activity title; setTitle later changes only mTitle, so opening
		// the drawer always shows the original title.
		mTitle = mDrawerTitle = getTitle();
		Project.Loginintent = new Intent(getApplicationContext(), Project.LoginintentClass);

		// load slide menu items
		menuArray = getResources().getStringArray(R.array.menuList);

		// nav menu icons
		menuIconArray = getResources().obtainTypedArray(R.array.menuIconList);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);

		// adding nav drawer items to array
		navDrawerItems = new ArrayList<NavDrawerItem>();
		// Item i takes menuArray[i] and the icon at index i, with -1 as the fallback when that
		// entry is not a resource. These three indices are the positions displayView switches on.
		navDrawerItems.add(new NavDrawerItem(menuArray[0], menuIconArray.getResourceId(0, -1)));
		navDrawerItems.add(new NavDrawerItem(menuArray[1], menuIconArray
				.getResourceId(1, -1)));
		navDrawerItems.add(new NavDrawerItem(menuArray[2], menuIconArray
				.getResourceId(2, -1)));

		mDrawerList.setOnItemClickListener(new SlideMenuClickListener());

		// setting the nav drawer list adapter
		adapter = new NavDrawerListAdapter(getApplicationContext(),
				navDrawerItems);
		mDrawerList.setAdapter(adapter);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, //nav menu toggle icon
				R.string.app_name, // nav drawer open - description for accessibility
				R.string.app_name // nav drawer close - description for accessibility
		) {
			// Each drawer state change resets the title and calls invalidateOptionsMenu so the
			// menu is rebuilt for the new state.
			public void onDrawerClosed(View view) {
				actionBar.setTitle(mTitle);
				invalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {
				actionBar.setTitle(mDrawerTitle);
				invalidateOptionsMenu();
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		BackroundServiceOperation();
		if (savedInstanceState == null) {
			displayView(0);
		}
	}
	/**
	 * Starts SenkronNotificationService only when the watcher reports it is not already running.
	 */
	public void BackroundServiceOperation() {
		if (!SenkronBackroundServiceWatcher.IsBackroundServiceIsWorking(getApplicationContext())) {
			Intent myIntent = new Intent(getApplicationContext(), SenkronNotificationService.class);
			startService(myIntent);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown; the drawer toggle still handles the home
		// button in onOptionsItemSelected.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {

		return false;
	}

	/**
	 * Slide menu item click listener
	 */
	private class SlideMenuClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// display view for selected nav drawer item
			displayView(position);
		}
	}

	private void displayView(int position) {
		Intent nextintent = null;
		switch (position) {
			case 0:
				// Opens the module screen with its boolean extra set to true, both on a fresh
				// start and when the first drawer entry is picked.
				nextintent = new Intent(getApplicationContext(), Project.ModulintentClass);
				nextintent.putExtra("extra.senkron.net.modulsecim.ilkcalistirmami", true);
				yeniActiviteyeGec(nextintent);
				break;
			case 1:
				yeniActiviteyeGec(new Intent(getApplicationContext(), Ayarlar.class));
				break;
			case 2:
				// Finishes this activity and then ends the whole process with System.exit(0), so
				// nothing in the app keeps running after this entry.
				this.finish();
				System.exit(0);
				break;
			default:
				break;
		}
		// close the drawer
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		// Also pushes the title to the action bar at once; because mTitle is updated too, the
		// title is restored when the drawer closes.
		getSupportActionBar().setTitle(mTitle);
	}

	/**
	 * When using the ActionBarDrawerToggle, you must call it during
	 * onPostCreate() and onConfigurationChanged()...
	 */

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Replaces the item at drawer_position with a copy that shows a counter: position 2 gets
	 * mesaj_sayisi (5), position 3 gets bildirim_sayisi (7), and any other position gets 0, turned
	 * into text by concatenating with "". notifyDataSetChanged then redraws the list.
	 */
	public void dataChanges(int drawer_position) {
		// Set the counter.
		int c = 0;
		if (drawer_position == 2) c = mesaj_sayisi;
		else if (drawer_position == 3) c = bildirim_sayisi;
		// Update the specific drawer item's model.
		navDrawerItems.set(drawer_position, new NavDrawerItem(menuArray[drawer_position], menuIconArray
				.getResourceId(drawer_position, -1), true, "" + c));
		// Finally, tell the adapter to fetch the views for each item list and
		// refresh the drawer.
		adapter.notifyDataSetChanged();
	}

}
