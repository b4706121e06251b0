/*
 * Lets the user pick CNG or LPG, search the backend for stations of that type, and open one
 * station's details or all of them on the map. The chosen type and the last query and result list
 * of each type live in MyApplication's static fields. showType rebuilds the title, the search box
 * and the rows from those fields after creation, after a type switch and after each search.
 * SearchTask runs the request off the main thread and, on a usable reply, stores the query and
 * list under the type it was started with, then redraws.
 */
package com.selvorix.gasstation;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.selvorix.kolkata.MenuScreen;
import com.selvorix.kolkata.MyApplication;
import com.selvorix.kolkata.R;

import java.util.ArrayList;

import parsers.MyGsonParser;

/**
 * Searches the CNG or LPG stations of the city. The last query and list of each type are kept in
 * MyApplication and shown again when that type is chosen; a row opens the share screen and Map
 * shows the listed stations on the map.
 */
public class GasStation_MainActivity extends MenuScreen implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * SearchTask appends the type and the search text to this as two more query parameters, each
	 * URI-encoded.
	 */
	static final String SEARCH_URL = "http://apps.backend.example/backend.php/cgws/getgasstations?city_name=Kolkata";

	Button btnCNG, btnLPG, btnMap, btnSearch;
	EditText edtSearch;
	ListView lstStations;

	/** The backend's reply: the stations found. */
	static class StationList {
		ArrayList<GasStation_Pojo_StationDetail> stationDetail;
	}

	public GasStation_MainActivity() {
		super("Gas Stations", "GasStationActivity", R.layout.gasstation_main);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showType();
	}

	@Override
	public void initComponents() {
		super.initComponents();
		btnCNG = (Button) findViewById(R.id.btnCNG);
		btnLPG = (Button) findViewById(R.id.btnLPG);
		btnMap = (Button) findViewById(R.id.btnMap);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		edtSearch = (EditText) findViewById(R.id.edtSearch);
		lstStations = (ListView) findViewById(R.id.lstStations);
	}

	@Override
	public void addListener() {
		super.addListener();
		btnCNG.setOnClickListener(this);
		btnLPG.setOnClickListener(this);
		btnMap.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		lstStations.setOnItemClickListener(this);
	}

	/**
	 * Any TYPE other than "LPG", null included, counts as CNG.
	 */
	private static boolean isLPG() {
		return "LPG".equals(MyApplication.TYPE);
	}

	private static ArrayList<GasStation_Pojo_StationDetail> typeList() {
		return isLPG() ? MyApplication.DetailList_LPG : MyApplication.DetailList_CNG;
	}

	/** Shows the chosen type with its query and list. */
	private void showType() {
		txt_title_bar.setText(MyApplication.TYPE + " Stations");
		edtSearch.setText(isLPG() ? MyApplication.AG_Search_Query_LPG : MyApplication.AG_Search_Query_CNG);
		ArrayList<String> rows = new ArrayList<String>();
		// A type's list stays null until its first successful search, so the adapter then gets no
		// rows.
		if (typeList() != null) {
			for (GasStation_Pojo_StationDetail s : typeList()) {
				// Each row holds the name and the address on two lines, in list order, so row n of
				// the ListView is element n of typeList().
				rows.add(s.getStation_name() + "\n" + s.getAddress());
			}
		}
		lstStations.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public void onClick(View v) {
		if (v == btnCNG || v == btnLPG) {
			MyApplication.TYPE = v == btnLPG ? "LPG" : "CNG";
			showType();
		} else if (v == btnSearch) {
			// The type is passed at start so the reply is stored under the type searched, even if
			// the user switches type meanwhile; trim turns " Salt Lake " into "Salt Lake".
			new SearchTask().execute(MyApplication.TYPE, edtSearch.getText().toString().trim());
		} else if (v == btnMap && typeList() != null && !typeList().isEmpty()) {
			startActivity(new Intent(this, GasStation_StationOnMapViewActivity.class).putExtra("List", typeList()));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Relies on the adapter having been built from this same list, which holds because
		// showType runs after every change to TYPE or to either list.
		GasStation_Pojo_StationDetail s = typeList().get(position);
		startActivity(new Intent(this, GasStation_ShareActivity.class).putExtra("StationName", s.getStation_name())
				.putExtra("Company", s.getCompany()).putExtra("address", s.getAddress())
				.putExtra("City", s.getCity()).putExtra("Contact", s.getContact())
				.putExtra("Type", MyApplication.TYPE));
	}

	/** Fetches the stations of a type (first parameter) that match a query (second parameter). */
	class SearchTask extends AsyncTask<String, Void, StationList> {
		String type, query;

		@Override
		protected StationList doInBackground(String... params) {
			// Kept in fields so onPostExecute, on the main thread, knows which type's slot to
			// fill.
			type = params[0];
			query = params[1];
			// Example: type LPG and query "Salt Lake" append "&type=LPG&search=Salt%20Lake".
			return (StationList) new MyGsonParser().getData(SEARCH_URL + "&type=" + Uri.encode(type)
					+ "&search=" + Uri.encode(query), new StationList(), 60000, GasStation_MainActivity.this);
		}

		@Override
		protected void onPostExecute(StationList result) {
			// A null reply or one without stationDetail leaves the stored query and list
			// untouched, so the previous results stay on screen.
			if (result == null || result.stationDetail == null) {
				return;
			}
			// Any type other than "LPG" is stored as CNG, as isLPG decides.
			if ("LPG".equals(type)) {
				MyApplication.AG_Search_Query_LPG = query;
				MyApplication.DetailList_LPG = result.stationDetail;
			} else {
				MyApplication.AG_Search_Query_CNG = query;
				MyApplication.DetailList_CNG = result.stationDetail;
			}
			// Redraws the current TYPE; if the user switched type during the search, the new list
			// is stored but the other type stays shown.
			showType();
		}
	}
}
