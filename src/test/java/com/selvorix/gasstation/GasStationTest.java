/*
 * Tests the gas-station screens through Robolectric. It covers type-based search on
 * GasStation_MainActivity, the share mail built for a tapped row, and the map activity's markers
 * and logo sizes. @Before calls TestSupport.server() for each test. The assertions read the type
 * and lists straight from MyApplication statics. Map tests reach marker drawables and taps through
 * HelloItemizedOverlayAccess, and the logo test sets the static Constants.DeviceVersion before
 * building each map.
 */
package com.selvorix.gasstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvorix.kolkata.HelloItemizedOverlayAccess;
import com.selvorix.kolkata.MyApplication;
import com.selvorix.kolkata.R;
import com.selvorix.kolkata.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import constantcodes.Constants;

@RunWith(RobolectricTestRunner.class)
public class GasStationTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void server() throws Exception {
		TestSupport.server();
	}

	/**
	 * Chooses the type, enters the query, remembers the list's current adapter, presses search,
	 * and waits until the adapter object is replaced. The comparison is by identity, so a new
	 * adapter with the same rows still ends the wait.
	 */
	private static void search(GasStation_MainActivity screen, int type, String query) throws InterruptedException {
		screen.findViewById(type).performClick();
		((EditText) screen.findViewById(R.id.edtSearch)).setText(query);
		ListView list = (ListView) screen.findViewById(R.id.lstStations);
		Object before = list.getAdapter();
		screen.findViewById(R.id.btnSearch).performClick();
		TestSupport.waitUntil(() -> list.getAdapter() != before);
	}

	/**
	 * Collects each adapter item's toString. The station rows read as name, a newline, then
	 * address.
	 */
	private static List<String> rows(GasStation_MainActivity screen) {
		ListView list = (ListView) screen.findViewById(R.id.lstStations);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(list.getAdapter().getItem(i).toString());
		}
		return rows;
	}

	@Test
	public void eachTypeSearchesAndKeepsItsOwnListAndQuery() throws Exception {
		GasStation_MainActivity screen = Robolectric.buildActivity(GasStation_MainActivity.class).setup().get();
		// A CNG search for "salt" gives exactly one station. An LPG search with an empty query
		// gives the single Howrah station.
		search(screen, R.id.btnCNG, "salt");
		assertEquals(List.of("Salt Lake CNG Station\nSector V, Salt Lake"), rows(screen));
		search(screen, R.id.btnLPG, "");
		assertEquals(List.of("Howrah Auto LPG\nGT Road, Howrah"), rows(screen));
		// Switching back to CNG, with no new search, brings back its query "salt", its one-row
		// list, and TYPE "CNG". This shows each type keeps its own state.
		screen.findViewById(R.id.btnCNG).performClick();
		assertEquals("salt", ((EditText) screen.findViewById(R.id.edtSearch)).getText().toString());
		assertEquals(1, rows(screen).size());
		assertEquals("CNG", MyApplication.TYPE);
		screen.findViewById(R.id.btnMap).performClick();
		Intent map = shadowOf(app).getNextStartedActivity();
		// The map intent carries the CNG list as the "List" extra, and assertEquals compares it by
		// equals.
		assertEquals(MyApplication.DetailList_CNG, map.getSerializableExtra("List"));
	}

	private String mailBody(GasStation_MainActivity screen, int row) {
		ListView list = (ListView) screen.findViewById(R.id.lstStations);
		// Clicking position row starts the share screen, which is then built from that started
		// intent. Its Tell a Friend button starts a mail intent whose data is decoded so the body
		// compares as plain text.
		list.performItemClick(null, row, row);
		GasStation_ShareActivity share = Robolectric.buildActivity(GasStation_ShareActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		share.findViewById(R.id.btnTell_A_Friend).performClick();
		return android.net.Uri.decode(shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void shareMessageHoldsTheDetailsAndContactOnlyWhenThereIsOne() throws Exception {
		GasStation_MainActivity screen = Robolectric.buildActivity(GasStation_MainActivity.class).setup().get();
		search(screen, R.id.btnCNG, "");
		String withContact = mailBody(screen, 0);
		// Row 0's details run from type to contact, each line separated by a blank line.
		assertTrue(withContact.contains("Type: CNG\n\nStation Name: Salt Lake CNG Station\n\nCompany: City Gas\n\n"
				+ "Address: Sector V, Salt Lake\n\nCity: Kolkata\n\nContact: 033 2357 0000"));
		String withoutContact = mailBody(screen, 1);
		assertTrue(withoutContact.contains("Station Name: Park Circus CNG Station"));
		// Row 1 has no contact, and the word "Contact" is missing from the whole mail, label
		// included.
		assertFalse(withoutContact.contains("Contact"));
	}

	private MapView mapOf(String json) throws InterruptedException {
		// The JSON becomes a station list, which is passed as the "List" extra. The build then
		// waits until the map reaches zoom 13.
		ArrayList<GasStation_Pojo_StationDetail> stations = new Gson().fromJson(json,
				new TypeToken<ArrayList<GasStation_Pojo_StationDetail>>() {}.getType());
		GasStation_StationOnMapViewActivity screen = Robolectric.buildActivity(GasStation_StationOnMapViewActivity.class,
				new Intent(app, GasStation_StationOnMapViewActivity.class).putExtra("List", stations)).setup().get();
		MapView map = (MapView) screen.findViewById(R.id.mapview);
		TestSupport.waitUntil(() -> map.getZoomLevel() == 13);
		return map;
	}

	/**
	 * The placeholders are station name, address, latitude and logo URL. Longitude is fixed at
	 * 88.4.
	 */
	private static final String STATION = "{'station_name':'%s','address':'%s','latitude':'%s','longitude':'88.4','logo':'%s'}";

	@Test
	public void mapShowsOneMarkerPerStationWithLogoOrDefaultIcon() throws Exception {
		// With invalid image data not allowed, Robolectric's bitmap decoding gives null for bytes
		// it cannot read, so a logo that fails to load falls back to the default icon.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		List<Overlay> markers = mapOf("[" + String.format(STATION, "A", "Road A", "22.5", "http://apps.backend.example/logos/citygas.png")
				+ "," + String.format(STATION, "B", "Road B", "22.6", "") + ","
				+ String.format(STATION, "C", "Road C", "22.7", "http://apps.backend.example/logos/missing.png") + ","
				+ String.format(STATION, "D", "Road D", "22.8", "http://apps.backend.example/backend.php/cgws/getgasstations") + "]").getOverlays();
		// Every station gets its own overlay, so four stations give four overlays. Only A's marker
		// is a loaded BitmapDrawable; B, C and D, with an empty logo and two other URLs, use
		// app_icon_default_kolkata.
		assertEquals(4, markers.size());
		assertTrue(HelloItemizedOverlayAccess.marker(markers.get(0)) instanceof BitmapDrawable);
		for (int i = 1; i < 4; i++) {
			assertEquals(R.drawable.app_icon_default_kolkata, shadowOf(HelloItemizedOverlayAccess.marker(markers.get(i))).getCreatedFromResId());
		}
		// Tapping B's marker shows a dialog titled with the station name, with its address as the
		// message.
		assertEquals(List.of("B", "Road B"), HelloItemizedOverlayAccess.tap(markers.get(1)));
	}

	@Test
	public void mapWithoutStationsOpensAndKeepsItsCentre() throws Exception {
		// A map opened with no "List" extra at all has no overlays, and neither does one given an
		// empty list. The empty map still has a centre.
		GasStation_StationOnMapViewActivity bare = Robolectric.buildActivity(GasStation_StationOnMapViewActivity.class).setup().get();
		assertTrue(((MapView) bare.findViewById(R.id.mapview)).getOverlays().isEmpty());
		MapView empty = mapOf("[]");
		assertTrue(empty.getOverlays().isEmpty());
		assertNotNull(empty.getMapCenter());
	}

	@Test
	public void logoSizeFollowsDeviceVersion() throws Exception {
		// Each pair is a DeviceVersion and the logo width it must give: 4 gives 300, 3 gives 200,
		// 2 gives 100, and both 1 and 0 give 75.
		int[][] sizes = { { 4, 300 }, { 3, 200 }, { 2, 100 }, { 1, 75 }, { 0, 75 } };
		for (int[] size : sizes) {
			Constants.DeviceVersion = size[0];
			List<Overlay> markers = mapOf("[" + String.format(STATION, "A", "Road A", "22.5", "http://apps.backend.example/logos/citygas.png") + "]").getOverlays();
			assertEquals(size[1], ((BitmapDrawable) HelloItemizedOverlayAccess.marker(markers.get(0))).getBitmap().getWidth());
		}
	}
}
