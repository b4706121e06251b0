package com.selvorix.kolkata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import parsers.WeatherHandler;
import pojo.POJO_Weather_Forecast_Conditions;
import pojo.POJO_Weather_Info;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String image(View view) {
		Object drawable = view instanceof ImageView && ((ImageView) view).getDrawable() != null
				? ((ImageView) view).getDrawable() : view.getBackground();
		return view.getResources().getResourceEntryName(shadowOf((android.graphics.drawable.Drawable) drawable).getCreatedFromResId());
	}

	@Test
	public void showsCurrentConditionsAndForecastRows() throws Exception {
		TestSupport.server();
		Weather weather = Robolectric.buildActivity(Weather.class).setup().get();
		ListView rows = (ListView) weather.findViewById(R.id.lst_forecast);
		TestSupport.waitUntil(() -> rows.getAdapter() != null);
		View screen = weather.getWindow().getDecorView();
		assertEquals("Weather", text(screen, R.id.txt_title_bar));
		assertEquals("27\u00B0C", text(screen, R.id.txt_temperature));
		assertEquals("Partly Cloudy", text(screen, R.id.txt_condition));
		assertEquals("Humidity : 65%", text(screen, R.id.txt_humidity));
		assertEquals("Wind: W at 8 km/h", text(screen, R.id.txt_wind));
		assertEquals("weather_cloud", image(screen.findViewById(R.id.img_weather_current)));
		assertEquals(4, rows.getAdapter().getCount());
		String[][] expected = { { "Sunday", "Sunny", "27", "17", "weather_sun_small" },
				{ "Monday", "Mostly Cloudy", "28", "18", "weather_cloud_small" },
				{ "Tuesday", "Light Rain", "26", "19", "weather_rain_small" },
				{ "Wednesday", "Haze", "25", "16", "weather_haze_small" } };
		for (int i = 0; i < expected.length; i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			assertEquals(expected[i][0], text(row, R.id.txt_weather_day));
			assertEquals("Condition: " + expected[i][1], text(row, R.id.txt_weather_day_condition));
			assertEquals(expected[i][2], text(row, R.id.txt_weather_max));
			assertEquals(expected[i][3], text(row, R.id.txt_weather_min));
			assertEquals(expected[i][4], image(row.findViewById(R.id.img_weather_max)));
		}
	}

	@Test
	public void unreadableFeedShowsTheAlert() throws Exception {
		StandInServer.start(Files.createTempDirectory("nofeed").toFile());
		try {
			Robolectric.buildActivity(Weather.class).setup();
			TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertEquals("The server could not be reached. Please try again later.",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		} finally {
			TestSupport.server();
		}
	}

	@Test
	public void handlerReadsCurrentTextsAndForecastsInOrder() throws Exception {
		String xml = "<weatherdata xmlns:x=\"urn:x\"><weather><current temperature=\"30\" skytext=\"Clear\" humidity=\"40\""
				+ " winddisplay=\"5 km/h\" date=\"2026-01-01\"/><forecast day=\"Friday\" skytextday=\"Fog\" low=\"10\" high=\"20\"/>"
				+ "<forecast day=\"Saturday\" skytextday=\"T-Storms\" low=\"11\" high=\"21\"/></weather></weatherdata>";
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		WeatherHandler handler = new WeatherHandler();
		factory.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);
		POJO_Weather_Info info = handler.getWeather();
		assertEquals("30", info.getCurrent_conditions().getTemprature());
		assertEquals("Humidity : 40%", info.getCurrent_conditions().getHumidity());
		assertEquals("Wind: W at 5 km/h", info.getCurrent_conditions().getWind_condition());
		assertEquals("Date:2026-01-01", info.getCurrent_conditions().getDate());
		ArrayList<POJO_Weather_Forecast_Conditions> days = info.getForecast_conditions();
		assertEquals("Friday", days.get(0).getDay_of_week());
		assertEquals("21", days.get(1).getMax());
		assertEquals(2, days.size());
	}

	@Test
	public void conditionImagesFollowTheFirstMatchingWord() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		assertEquals(R.drawable.weather_storm, app.getWeatherImageResorceID("Rain and T-Storms", true));
		assertEquals(R.drawable.weather_rain_small, app.getWeatherImageResorceID("Rain Showers", false));
		assertEquals(R.drawable.weather_haze, app.getWeatherImageResorceID("Fog", true));
		assertEquals(R.drawable.weather_cloud, app.getWeatherImageResorceID("Partly Cloudy", true));
		assertEquals(R.drawable.weather_sun_small, app.getWeatherImageResorceID("Clear", false));
		assertEquals(R.drawable.weather_default, app.getWeatherImageResorceID("Windy", true));
		assertEquals(R.drawable.weather_default_small, app.getWeatherImageResorceID(null, false));
	}
}
