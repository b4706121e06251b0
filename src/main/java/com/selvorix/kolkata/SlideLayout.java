/*
 * Builds the app's main menu as a fragment of ten image buttons that each open another screen.
 * onCreateView inflates the layout and looks up the buttons, then onActivityCreated attaches this
 * fragment as their shared click listener. A click logs an analytics event, resets every button to
 * its normal background, marks the tapped one with its hover image and starts the matching
 * activity with a slide-in animation. The weather, hotel and gas station buttons first check the
 * network and show a dialog offering wireless settings when it is down. onResume restores the
 * hover mark from the static Constants.CurrentClass.
 */
package com.selvorix.kolkata;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.selvorix.gasstation.GasStation_MainActivity;
import com.selvorix.hotel.HotelBookingActivity;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.analytics.HitBuilders;

import constantcodes.Constants;

import java.util.ArrayList;

public class SlideLayout extends Fragment implements View.OnClickListener{

	ImageButton img_btn_weather, img_btn_metro, img_btn_must_visit, img_btn_hotel, img_btn_night_life, img_btn_emergency;
	ImageButton img_btn_lingo_help,img_btn_share,img_btn_feedback,img_btn_gas_station, img_btn_tell_a_friend;
	ListView lst;

	/**
	 * The static flag is set before the dialog call, so later onStart calls within the same launch
	 * skip the rate prompt, while an app-view hit is still sent on every start.
	 */
	@Override
	public void onStart() {
		super.onStart();

		if (!MyApplication.isRateDialogShown) {
			MyApplication.isRateDialogShown = true;
			RateThisApp.showRateDialogIfNeeded(getActivity());
		}

		MyApplication.getGaTracker().send(MapBuilder.createAppView().build());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Relies on the button fields that initComponent filled in onCreateView, which the
		// fragment lifecycle runs before onActivityCreated; calling this earlier would dereference
		// null fields.
		addlistner();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// Binds the button fields from this view right away, so later lifecycle callbacks and
		// clicks can use them.
		View v = inflater.inflate(R.layout.activity_slidelayout, null);
		initComponent(v);
		return v;
	}

	private void addlistner() {

		img_btn_weather.setOnClickListener(this);
		img_btn_metro.setOnClickListener(this);
		img_btn_must_visit.setOnClickListener(this);
		img_btn_hotel.setOnClickListener(this);
		img_btn_night_life.setOnClickListener(this);
		img_btn_emergency.setOnClickListener(this);
		img_btn_lingo_help.setOnClickListener(this);
		img_btn_share.setOnClickListener(this);
		img_btn_feedback.setOnClickListener(this);
		img_btn_gas_station.setOnClickListener(this);

	}

	private void initComponent(View v) {

		img_btn_weather = (ImageButton) v.findViewById(R.id.imgweatherbtn);
		img_btn_metro = (ImageButton) v.findViewById(R.id.btnMetro);
		img_btn_must_visit = (ImageButton) v.findViewById(R.id.btnMustVisit);
		img_btn_hotel = (ImageButton) v.findViewById(R.id.btnHotels);
		img_btn_night_life = (ImageButton) v.findViewById(R.id.btnNightLife);
		img_btn_emergency = (ImageButton) v.findViewById(R.id.btnEmergency);
		img_btn_lingo_help = (ImageButton) v.findViewById(R.id.btnHelp);
		img_btn_share = (ImageButton)  v.findViewById(R.id.btnShare);
		img_btn_feedback = (ImageButton) v.findViewById(R.id.btnFeedback);
		img_btn_tell_a_friend = (ImageButton) v.findViewById(R.id.btnTell_A_Friend);
		img_btn_gas_station = (ImageButton) v.findViewById(R.id.btnGasStation);

	}

	/**
	 * Builds a new local list of nine strings, "0" through "8", from the loop index; the local
	 * variable hides the lst field, which stays untouched.
	 */
	public ArrayList<String> getList()
	{
		ArrayList<String> lst = new ArrayList<String>();

		for (int i = 0; i < 9; i++) {
			lst.add(""+i);
		}
		return lst;
	}

	@Override
	public void onClick(View v) {

		int id =  v.getId();
		// Clears any hover mark left from an earlier tap, so only the button handled below ends up
		// highlighted.
		setDefault();
		switch (id) {

		case R.id.imgweatherbtn:

			/*
			 * To track Weather Button Clicks
			 */
			setupGAEvent("Menu Screen", getResources().getString(R.string.ga_weather_btn_action), getResources().getString(R.string.ga_weather_btn_lable));

			// The tracked event is sent before the network check, so a tap is logged even when the
			// alert is shown instead of the screen.
			setDefault();
			img_btn_weather.setBackgroundResource(R.drawable.weather_hover);
			Intent intent = new Intent(getActivity(), com.selvorix.kolkata.Weather.class);
			// Without a network the weather screen is not opened; the user gets a dialog whose
			// Settings button leads to the wireless settings.
			if (((MyApplication)getActivity().getApplicationContext()).checkNetworkRechability()) {
				startActivity(intent);
				// overridePendingTransition must come right after startActivity to apply to that
				// transition; 0 means no exit animation for this screen.
				getActivity().overridePendingTransition(R.anim.pull_in_from_right, 0);
			}else{
				showNetworkAlert(R.string.alertDialogTitle, R.string.NoInternet);
			}
			break;

		case R.id.btnMetro:
			/*
			 * To track Metro Button Clicks
			 */
			setupGAEvent("Menu Screen", getResources().getString(R.string.ga_metro_btn_action), getResources().getString(R.string.ga_metro_btn_lable));

			setDefault();
			img_btn_metro.setBackgroundResource(R.drawable.metro_hover);
			Intent metroIntent = new Intent(getActivity(), com.selvorix.kolkata.CityInfo.class);
			startActivity(metroIntent);
			// Unlike the other buttons, this one also plays an exit animation for the menu screen.
			getActivity().overridePendingTransition(R.anim.pull_in_from_right, R.anim.pull_out_to_right);



			break;

		case R.id.btnMustVisit:

			/*
			 * To track Must Visit Button Clicks
			 */
			setupGAEvent("Menu Screen", getResources().getString(R.string.ga_mustvisit_btn_action), getResources().getString(R.string.ga_mustvisit_btn_lable));
			setDefault();
			img_btn_must_visit.setBackgroundResource(R.drawable.mustvisit_hover);
			Intent mustVisitIntent = new Intent(getActivity(), com.selvorix.kolkata.MustVisitInfo.class);
			startActivity(mustVisitIntent);
			getActivity().overridePendingTransition(R.anim.pull_in_from_right, 0);
			break;

		case R.id.btnHotels:

			/*
			 * To track Hotels Button Clicks
			 */
			setupGAEvent("Menu Screen", getResources().getString(R.string.ga_hotel_btn_action), getResources().getString(R.string.ga_hotel_btn_lable));

			setDefault();
			img_btn_hotel.setBackgroundResource(R.drawable.hotels_hover);
			Intent hotelIntent = new Intent(getActivity(), HotelBookingActivity.class);
			if (((MyApplication)getActivity().getApplicationContext()).checkNetworkRechability()) {
				startActivity(hotelIntent);
				getActivity().overridePendingTransition(R.anim.pull_in_from_right, 0);
			}else{
				showNetworkAlert(R.string.alertDialogTitle, R.string.NoInternet);
			}

			break;

		case R.id.btnEmergency:

			/*
			 * To track Emergency Button Clicks
			 */
			setupGAEvent("Menu Screen", getResources().getString(R.string.ga_emergency_btn_action), getResources().getString(R.string.ga_emergency_btn_lable));

			setDefault();
			img_btn_emergency.setBackgroundResource(R.drawable.emergency_hover);
			Intent emergencyIntent = new Intent(getActivity(), com.selvorix.kolkata.EmergencyInfo.class);
			startActivity(emergencyIntent);
			getActivity().overridePendingTransition(R.anim.pull_in_from_right, 0);
			break;

		case R.id.btnNightLife:

			/*
			 * To track Night Life Button Clicks
			 */
			setupGAEvent("Menu Screen", getResources().getString(R.string.ga_nightlife_btn_action), getResources().getString(R.string.ga_nightlife_btn_lable));

			setDefault();
			img_btn_night_life.setBackgroundResource(R.drawable.nightlife_hover);
			Intent nightLifeIntent = new Intent(getActivity(), com.selvorix.kolkata.NightLifeInfo.class);
			startActivity(nightLifeIntent);
			getActivity().overridePendingTransition(R.anim.pull_in_from_right, 0);
			break;

		case R.id.btnGasStation:

			/*
			 * To track Gas Station Button Clicks
			 */
			setupGAEvent("Menu Screen", getResources().getString(R.string.ga_autogas_btn_action), getResources().getString(R.string.ga_autogas_btn_lable));

			// This case has no second setDefault call and depends on the reset at the start of
			// onClick to clear the other buttons.
			img_btn_gas_station.setBackgroundResource(R.drawable.gas_stations_hover);
			Intent gas_stationIntent = new Intent(getActivity(), GasStation_MainActivity.class);
			if (((MyApplication)getActivity().getApplicationContext()).checkNetworkRechability()) {

				// Resets the shared gas station search state before each launch: the fuel type
				// goes back to CNG, both search queries are emptied, both result lists are dropped
				// and both location flags are cleared, so the screen starts a fresh search. This
				// happens only when the network check passes.
				MyApplication.TYPE="CNG";
				MyApplication.AG_Search_Query_CNG="";
				MyApplication.AG_Search_Query_LPG="";
				MyApplication.DetailList_CNG=null;
				MyApplication.DetailList_LPG=null;
				MyApplication.CurrentLocation=false;
				MyApplication.CurrentLocationbtn_pressed=false;
				startActivity(gas_stationIntent);
				getActivity().overridePendingTransition(R.anim.pull_in_from_right, 0);
			}else{
				showNetworkAlert(R.string.alertDialogTitle, R.string.NoInternet);
			}

			break;

		case R.id.btnHelp:

			/*
			 * To track Help/Lingo Button Clicks
			 */
			setupGAEvent("Menu Screen", getResources().getString(R.string.ga_help_btn_action), getResources().getString(R.string.ga_help_btn_lable));
			setDefault();
			img_btn_lingo_help.setBackgroundResource(R.drawable.help_hover);
			Intent helpIntent = new Intent(getActivity(), com.selvorix.kolkata.Help.class);
			startActivity(helpIntent);
			getActivity().overridePendingTransition(R.anim.pull_in_from_right, 0);
			break;

		case R.id.btnShare:

			/*
			 * To track Share Button Clicks
			 */
			setupGAEvent("Menu Screen", getResources().getString(R.string.ga_share_btn_action), getResources().getString(R.string.ga_share_btn_lable));
			setDefault();
			img_btn_share.setBackgroundResource(R.drawable.share_hover);
			Intent shareIntent = new Intent(getActivity(), com.selvorix.kolkata.Share.class);
			startActivity(shareIntent);
			getActivity().overridePendingTransition(R.anim.pull_in_from_right, 0);
			break;

		case R.id.btnFeedback:

			/*
			 * To track More Button Clicks
			 */
			setupGAEvent("Menu Screen", getResources().getString(R.string.ga_more_btn_action), getResources().getString(R.string.ga_more_btn_lable));
			setDefault();
			img_btn_feedback.setBackgroundResource(R.drawable.more_hover);
			Intent moreIntent = new Intent(getActivity(), com.selvorix.kolkata.More.class);
			startActivity(moreIntent);
			getActivity().overridePendingTransition(R.anim.pull_in_from_right, 0);
			break;

		// Any other id, such as a view that shares this listener without a case, leaves every
		// button in its normal state and opens nothing.
		default:
			break;
		}
	}


	/**
	 * Sets the normal background on each of the ten buttons that have listeners, so one hover
	 * image can then be applied on top.
	 */
	public void setDefault(){

		img_btn_weather.setBackgroundResource(R.drawable.weather);
		img_btn_metro.setBackgroundResource(R.drawable.metro);
		img_btn_must_visit.setBackgroundResource(R.drawable.mustvisit);
		img_btn_hotel.setBackgroundResource(R.drawable.hotels);
		img_btn_night_life.setBackgroundResource(R.drawable.nightlife);
		img_btn_emergency.setBackgroundResource(R.drawable.emergency);
		img_btn_lingo_help.setBackgroundResource(R.drawable.help);
		img_btn_share.setBackgroundResource(R.drawable.share);
		img_btn_feedback.setBackgroundResource(R.drawable.more);
		img_btn_gas_station.setBackgroundResource(R.drawable.gas_stations);

	}

	/**
	 * Reapplies the hover mark for the screen named in Constants.CurrentClass when the menu comes
	 * back into view; for example "Hotels" highlights the hotel button. A value that matches none
	 * of the names leaves all buttons normal. CurrentClass must not be null, since equals is
	 * called on it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setDefault();
		if (Constants.CurrentClass.equals("Weather")) {
			img_btn_weather.setBackgroundResource(R.drawable.weather_hover);
		}
		else if (Constants.CurrentClass.equals("Metro")) {
			img_btn_metro.setBackgroundResource(R.drawable.metro_hover);
		}
		else if (Constants.CurrentClass.equals("Must")) {
			img_btn_must_visit.setBackgroundResource(R.drawable.mustvisit_hover);
		}
		else if (Constants.CurrentClass.equals("Hotels")) {
			img_btn_hotel.setBackgroundResource(R.drawable.hotels_hover);
		}
		else if (Constants.CurrentClass.equals("Emergency")) {
			img_btn_emergency.setBackgroundResource(R.drawable.emergency_hover);
		}
		else if (Constants.CurrentClass.equals("NightLife")) {
			img_btn_night_life.setBackgroundResource(R.drawable.nightlife_hover);
		}
		else if (Constants.CurrentClass.equals("Help")) {
			img_btn_lingo_help.setBackgroundResource(R.drawable.help_hover);
		}
		else if (Constants.CurrentClass.equals("Share")) {
			img_btn_share.setBackgroundResource(R.drawable.share_hover);
		}
		else if (Constants.CurrentClass.equals("More")) {
			img_btn_feedback.setBackgroundResource(R.drawable.more_hover);
		}
		else if (Constants.CurrentClass.equals("GasStationActivity")) {
			img_btn_gas_station.setBackgroundResource(R.drawable.gas_stations_hover);
		}

	}

	/**
	 * Takes string resource ids, not text, for the title and message.
	 */
	public void showNetworkAlert(int title,int message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setIcon(android.R.drawable.ic_dialog_alert);

		builder.setPositiveButton("Settings",
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				// Opens the system wireless settings; FLAG_ACTIVITY_NEW_TASK starts it as its own
				// task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Sets the Category of GA event and also sets the Label of event
	 *
	 * @param categoryId
	 *            - This is the Category ID of the event.
	 * @param actionId
	 *            - Action name of Event
	 * @param labelId
	 *            - label of Event
	 */
	public void setupGAEvent(String categoryId, String actionId, String labelId){

		// Sends one event hit per call; every caller in this class passes "Menu Screen" as the
		// category.
		MyApplication.getGaTracker().send(
				new HitBuilders.EventBuilder().setCategory(categoryId)
				.setAction(actionId).setLabel(labelId).build());

	}
}
