/*
 * Shows the city's weather on each creation: a background task reads the XML feed, parses it with
 * WeatherHandler through SAX and fills the views on the main thread. MenuScreen.onCreate runs
 * initComponents before the task starts, so every view is found before onPostExecute uses it. Any
 * failure shows the alert from MyApplication in the background and returns null, which leaves the
 * views as laid out.
 */
package com.selvorix.kolkata;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URLConnection;
import java.net.URL;

import javax.xml.parsers.SAXParserFactory;

import adapters.WeatherAdapter;
import parsers.WeatherHandler;
import pojo.POJO_Weather_Current_Conditions;
import pojo.POJO_Weather_Info;

/**
 * The city's weather: the current conditions with their image, and a row for each forecast day.
 * Splash opens it first.
 */
public class Weather extends MenuScreen {

	/**
	 * Asks for degrees Celsius, matching the "°C" appended to the temperature.
	 */
	static final String WEATHER_URL = "http://weather.service.msn.com/data.aspx?weadegreetype=C&culture=en-IN&weasearchstr=Kolkata";

	ImageView imgCurrent;
	TextView txtTemperature, txtCondition, txtHumidity, txtWind, txtDate;
	ListView lstForecast;

	public Weather() {
		super("Weather", "Weather", R.layout.activity_weather);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new WeatherTask().execute(WEATHER_URL);
	}

	@Override
	public void initComponents() {
		super.initComponents();
		imgCurrent = (ImageView) findViewById(R.id.img_weather_current);
		txtTemperature = (TextView) findViewById(R.id.txt_temperature);
		txtCondition = (TextView) findViewById(R.id.txt_condition);
		txtHumidity = (TextView) findViewById(R.id.txt_humidity);
		txtWind = (TextView) findViewById(R.id.txt_wind);
		txtDate = (TextView) findViewById(R.id.txt_date);
		lstForecast = (ListView) findViewById(R.id.lst_forecast);
	}

	/** Reads and parses the feed; a failed read shows the timeout alert and gives null. */
	class WeatherTask extends AsyncTask<String, Void, POJO_Weather_Info> {

		@Override
		protected POJO_Weather_Info doInBackground(String... urls) {
			try {
				URLConnection connection = new URL(urls[0]).openConnection();
				// 30-second limits; running out of either gives a SocketTimeoutException and so
				// the "Timeout" alert.
				connection.setConnectTimeout(30000);
				connection.setReadTimeout(30000);
				InputStream in = connection.getInputStream();
				SAXParserFactory factory = SAXParserFactory.newInstance();
				factory.setNamespaceAware(true);
				WeatherHandler handler = new WeatherHandler();
				factory.newSAXParser().parse(in, handler);
				in.close();
				// A feed that parses but has no current conditions counts as a failure: the
				// "NonTimeout" alert is shown and null returned.
				if (handler.getWeather().getCurrent_conditions() != null) {
					return handler.getWeather();
				}
				MyApplication.EnableTimeoutAlert("NonTimeout", Weather.this);
			} catch (SocketTimeoutException e) {
				MyApplication.EnableTimeoutAlert("Timeout", Weather.this);
			} catch (Exception e) {
				e.printStackTrace();
				MyApplication.EnableTimeoutAlert("NonTimeout", Weather.this);
			}
			return null;
		}

		@Override
		protected void onPostExecute(POJO_Weather_Info weather) {
			// The alert was already shown by doInBackground, so nothing more is done.
			if (weather == null) {
				return;
			}
			POJO_Weather_Current_Conditions current = weather.getCurrent_conditions();
			txtTemperature.setText(current.getTemprature() + "\u00B0C");
			txtCondition.setText(current.getCurr_Condition());
			txtHumidity.setText(current.getHumidity());
			txtWind.setText(current.getWind_condition());
			txtDate.setText(current.getDate());
			// The large image is chosen from the condition text, e.g. "Partly Cloudy" contains
			// "cloud" and gives weather_cloud.
			imgCurrent.setImageResource(((MyApplication) getApplicationContext())
					.getWeatherImageResorceID(current.getCurr_Condition(), true));
			lstForecast.setAdapter(new WeatherAdapter(Weather.this, weather.getForecast_conditions()));
		}
	}
}
