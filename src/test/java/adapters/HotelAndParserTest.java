/*
 * Tests the hotel-room code and the country XML handler against fixed data. MyGsonParser fetches
 * from a local HttpServer. RoomAvailAdapter and RoomTypeAdapter build rows from Gson-parsed
 * objects. XmlHandler turns a SAX parse into a list of Country. ROOMS is the shared five-room
 * JSON; it is written with single quotes, which Gson.fromJson reads leniently and which serve()
 * swaps for double quotes before sending.
 */
package adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvorix.kolkata.R;
import com.selvorix.kolkata.TestSupport;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import parsers.Country;
import parsers.MyGsonParser;
import pojo.POJO_HotelRoomAvailability;
import pojo.POJO_RoomType;
import pojo.XmlHandler;

@RunWith(RobolectricTestRunner.class)
public class HotelAndParserTest {

	/**
	 * The placeholders, in order, are: the description suffix, supplierType, nonrefundable,
	 * currentAllotment, and an optional extra field. That extra field carries its own trailing
	 * comma and is "" when a room has no promo. The two rates are the same in every room.
	 */
	private static final String ROOM = "{'rateDescription':'Room %s','supplierType':'%s','rateInfos':[{'nonrefundable':'%s',"
			+ "'currentAllotment':'%s',%s'chargeablerateinfo':[{'maxNightlyRate':'2499.6','averageBaseRate':'1200.4'}]}]}";
	/**
	 * The rooms are S, W, V, E and X. Only S has a promo, W has a lower-case supplier "w", and
	 * only X is nonrefundable, written "TRUE" in upper case with two rooms left. The row test
	 * expects Rs.2500.0 for S, W and V and Rs.1200.0 for E and X.
	 */
	private static final String ROOMS = "{'hotelRoomResponse':[" + String.format(ROOM, "S", "S", "false", "3", "'promoDescription':'Save 20%',")
			+ "," + String.format(ROOM, "W", "w", "false", "1", "") + "," + String.format(ROOM, "V", "V", "false", "1", "")
			+ "," + String.format(ROOM, "E", "E", "false", "1", "") + "," + String.format(ROOM, "X", "X", "TRUE", "2", "") + "]}";

	/**
	 * JUnit creates a new test instance for each test method, so each test gets its own Activity
	 * as the context for adapters and the parser's alerts.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Serves the rooms at /rooms and answers /slow after 2 s, on a free port of this machine. */
	private static String serve() throws Exception {
		// Port 0 asks the system for any free port. The port actually bound is read back for the
		// returned base URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/rooms", exchange -> {
			// The length sent in the headers is the byte length of the UTF-8 body written just
			// after.
			byte[] body = ROOMS.replace('\'', '"').getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		// /slow sleeps 2000 ms and closes without sending headers, so a client with a shorter
		// timeout gives up first. The interrupt flag is restored if the sleep is cut short. Paths
		// with no context, such as /missing, get the server's default 404.
		server.createContext("/slow", exchange -> {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			exchange.close();
		});
		server.start();
		return "http://localhost:" + server.getAddress().getPort();
	}

	private static String alertMessage() throws InterruptedException {
		// The dialog may not exist yet when the call returns, so this waits for one before reading
		// its message.
		TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void fetcherMapsJsonAndAlertsOnOtherStatusOrTimeout() throws Exception {
		String base = serve();
		POJO_HotelRoomAvailability empty = new POJO_HotelRoomAvailability();
		// getData takes the URL, an object to fall back on, a timeout in milliseconds and the
		// activity used for alerts. The 200 answer from /rooms maps into all five rooms.
		POJO_HotelRoomAvailability rooms = (POJO_HotelRoomAvailability) new MyGsonParser().getData(base + "/rooms", empty, 5000, activity);
		assertEquals(5, rooms.getHotelRoomResponse().size());
		// A 404 returns the very object passed in, checked by identity, and shows the
		// unreachable-server alert.
		assertSame(empty, new MyGsonParser().getData(base + "/missing", empty, 5000, activity));
		assertEquals("The server could not be reached. Please try again later.", alertMessage());
		// Reset clears the latest dialog, so the next alertMessage waits for the timeout's own
		// dialog instead of returning the old one.
		ShadowAlertDialog.reset();
		// A 300 ms timeout against a 2000 ms sleep makes getData return null, not the fallback
		// object, with a different message.
		assertNull(new MyGsonParser().getData(base + "/slow", empty, 300, activity));
		assertEquals("The server took too long to answer. Please try again.", alertMessage());
	}

	@Test
	public void roomRowsShowRateRoomsLeftCancellationAndPromo() {
		POJO_HotelRoomAvailability rooms = new Gson().fromJson(ROOMS, POJO_HotelRoomAvailability.class);
		RoomAvailAdapter adapter = new RoomAvailAdapter(activity, rooms.getHotelRoomResponse());
		String[][] expected = { { "Rs.2500.0", "3 Rooms left", "Free Cancellation", "Save 20%" },
				{ "Rs.2500.0", "1 Rooms left", "Free Cancellation", "" }, { "Rs.2500.0", "1 Rooms left", "Free Cancellation", "" },
				{ "Rs.1200.0", "1 Rooms left", "Free Cancellation", "" }, { "Rs.1200.0", "2 Rooms left", "Non Refundable", "" } };
		for (int i = 0; i < expected.length; i++) {
			View row = adapter.getView(i, null, new FrameLayout(activity));
			// "SWVEX".charAt(i) follows the order of the rooms in ROOMS, so row i must show "Room"
			// plus that letter.
			assertEquals("Room " + "SWVEX".charAt(i), text(row, R.id.txtRoomType));
			assertEquals("Per Nights", text(row, R.id.txtRateCondition));
			assertEquals(expected[i][0], text(row, R.id.txtRate));
			assertEquals(expected[i][1], text(row, R.id.txtDesc));
			assertEquals(expected[i][2], text(row, R.id.btnCancelation));
			assertEquals(expected[i][3], text(row, R.id.txtDes));
		}
	}

	@Test
	public void cancellationLabelOpensReservationPageOnlyForTheRefundableRowShown() {
		POJO_HotelRoomAvailability rooms = new Gson().fromJson(ROOMS, POJO_HotelRoomAvailability.class);
		RoomAvailAdapter adapter = new RoomAvailAdapter(activity, rooms.getHotelRoomResponse());
		// Row 4 is room X, the nonrefundable one, built with no convertView and no parent. Its
		// cancellation click starts nothing. getNextStartedActivity removes the intent it returns,
		// so each check sees only the intents started since the last one.
		View row = adapter.getView(4, null, null);
		row.findViewById(R.id.btnCancelation).performClick();
		assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
		// The same view is rebound to room S and comes back as the same object. Clicking it now
		// opens the reservation page.
		assertSame(row, adapter.getView(0, row, null));
		row.findViewById(R.id.btnCancelation).performClick();
		assertEquals("http://travel.ian.com/index.jsp?pageName=viewOrCancelReservation&currencyCode=INR&locale=en_US&cid=YOUR_CID",
				shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
		// Binding that view back to X clears S's promo text and stops the click again, so both
		// follow the row currently bound to the view.
		adapter.getView(4, row, null);
		assertEquals("", text(row, R.id.txtDes));
		row.findViewById(R.id.btnCancelation).performClick();
		assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
	}

	@Test
	public void roomTypeRowsAndNullData() {
		// The TypeToken keeps the generic list type that erasure would otherwise drop.
		List<POJO_RoomType> types = new Gson().fromJson("[{'description':'Deluxe','descriptionLong':'A large room'}]",
				new TypeToken<ArrayList<POJO_RoomType>>() {}.getType());
		RoomTypeAdapter adapter = new RoomTypeAdapter(activity);
		adapter.setData(types);
		View row = adapter.getView(0, null, new FrameLayout(activity));
		// The short description is shown with a trailing colon; the long one is shown unchanged.
		assertEquals("Deluxe:", text(row, R.id.descriptiontxt));
		assertEquals("A large room", text(row, R.id.descriptionlongtxt));
		// Setting null data leaves a count of 0 instead of a failure.
		adapter.setData(null);
		assertEquals(0, adapter.getCount());
	}

	@Test
	public void countryListStartsWithThePlaceholderThenDocumentOrder() throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlHandler handler = new XmlHandler();
		String xml = "<countries><country code=\"NP\" name=\"Nepal\"/><country code=\"IN\" name=\"India\"/></countries>";
		factory.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);
		List<Country> countries = handler.getClist();
		// Three entries: the "Select Country Code" / "CC" placeholder first, then the document's
		// two countries in order.
		assertEquals(3, countries.size());
		assertEquals("Select Country Code", countries.get(0).getCountryName());
		assertEquals("CC", countries.get(0).getCountryCode());
		assertEquals("NP", countries.get(1).getCountryCode());
		assertEquals("India", countries.get(2).getCountryName());
	}
}
