/*
 * Puts one map marker per gas station from the serialized list passed in the "List" extra, using
 * each station's logo as its marker image. loadImageTask downloads and scales the logos in list
 * order into Station_image_bmp, then clears the map's overlays and starts MapMarker. Each
 * MapMarker places the station at index cnt and, from its onPostExecute, starts the next one until
 * cnt reaches stationcnt; the map then zooms, centres and hides the progress bar. The ad view
 * falls back to rotating built-in banners on a timer, shared through adposition.
 */
package com.selvorix.gasstation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvorix.kolkata.HelloItemizedOverlay;
import com.selvorix.kolkata.MyApplication;
import com.selvorix.kolkata.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import constantcodes.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*
 * This class shows the gas stations as markers on the map
 */

public class GasStation_StationOnMapViewActivity extends MapActivity implements
		View.OnClickListener {

	// UI components

	private TextView txt_title_bar;
	private MapView map;
	private List<Overlay> mapOverlays;
	private MapController mc;
	private GeoPoint position;
	/**
	 * Coordinates in microdegrees, as GeoPoint takes them; position keeps the last station that
	 * parsed.
	 */
	private double lat, longt;
	private ArrayList<GasStation_Pojo_StationDetail> infolist;
	/**
	 * Marker images read by station index: MapMarker takes the one at cnt for the station at cnt
	 * in infolist.
	 */
	private ArrayList<Drawable> Station_image_bmp;
	private AdView adView;
	private boolean isAdLoaded = false;
	private Timer mTimer;
	private MyTimerTask myTask;
	private ProgressBar mProgressBar;
	/**
	 * cnt is the next station to place and is shared across the whole chain of MapMarker tasks;
	 * stationcnt is the list size fixed in onCreate.
	 */
	int cnt = 0, stationcnt = 0;
	
	int adposition = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.gas_station_mapview);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_layout);
		Station_image_bmp = new ArrayList<Drawable>();
		initComponent();
		addlistner();
		txt_title_bar.setText(MyApplication.TYPE);

		// Without a usable "List" extra no task starts, and the progress bar made visible in
		// initComponent stays on screen.
		if (getIntent().hasExtra("List")
				&& getIntent().getExtras().get("List") != null) {

			infolist = (ArrayList<GasStation_Pojo_StationDetail>) getIntent()
					.getSerializableExtra("List");
			stationcnt = infolist.size();
			new loadImageTask().execute();

		}

	}

	// initializing component
	public void initComponent() {
		txt_title_bar = (TextView) findViewById(R.id.txt_title_bar);
		map = (MapView) findViewById(R.id.mapview);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
		mProgressBar.setVisibility(View.VISIBLE);
		adView = (AdView) findViewById(R.id.MyAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);

				isAdLoaded = false;
				Log.e("Error", errorCode + "");
				// Only the first failure starts the timer; it shows a banner immediately and
				// another every 10 seconds.
				if (mTimer == null) {
					myTask = new MyTimerTask();
					mTimer = new Timer();
					mTimer.scheduleAtFixedRate(myTask, 0, 10000);
				}
			}

			@Override
			public void onAdLoaded() {
				isAdLoaded = true;
					Log.e("loaded", "loaded");
					if (mTimer != null) {
						mTimer.cancel();
						mTimer = null;
						myTask = null;
					}
			}

			public void onAdOpened() {
				Log.e("opened", "opened");
				super.onAdOpened();
			};

		});
		adView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!isAdLoaded) {

					Log.e("onclick_addview", "onclick_addview");
					// MyTimerTask advances adposition right after drawing a banner, so e.g. once
					// admob_2 (index 1) is shown the value is 2 and a click opens the adposition 2
					// link.
					if (adposition == 1) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://www.vendor.example/selvorix"));
						startActivity(intent);
					} else if (adposition == 2) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://www.vendor.example/otherapp"));
						startActivity(intent);
					} else if (adposition == 0 || adposition == 3) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://www.vendor.example/"));
						startActivity(intent);
					}
				}
			}
		});

	}

	public void addlistner() {

	}

	@Override
	public void onClick(View v) {
		int result = 0;
		int id = v.getId();
		// without network every click is treated as the no-internet case
		if (!((MyApplication) getApplicationContext())
				.checkNetworkRechability()) {
			id = 0;
		}
		switch (id) {
		case 0:
			result = 0;
			break;

		default:
			result = 1;
			break;
		}
		// Only result 0, reached through the id forced to 0 above, shows the alert; every other id
		// gives result 1 and no action.
		if (result == 0) {
			EnableAlert(android.provider.Settings.ACTION_WIRELESS_SETTINGS,
					R.string.NoInternet);
		}
	}

	/**
	 * The dialog cannot be cancelled by back or outside taps; its positive button starts the given
	 * settings action in a new task and its negative button just dismisses it.
	 */
	private void EnableAlert(final String action, int msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.alertDialogTitle);
		builder.setCancelable(false);
		builder.setMessage(msg);

		builder.setPositiveButton(getString(R.string.msg_btnsetting),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						Intent i = new Intent(action);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
					}
				});

		builder.setNegativeButton(getString(R.string.msg_btncancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Takes height before width; the bitmap comes from createScaledBitmap without filtering, so
	 * e.g. (bm, 300, 300) yields a 300 x 300 image whatever bm's aspect ratio.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, newWidth,
				newHeight, false);
		return resizedBitmap;
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	class MapMarker extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before each marker and refreshes mapOverlays from the map.
			map.setBuiltInZoomControls(true);
			mapOverlays = map.getOverlays();

			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {

			if (cnt < stationcnt) {
				GasStation_Pojo_StationDetail pdl = infolist.get(cnt);

				try {
					// GeoPoint takes integer microdegrees, e.g. latitude "22.5726" becomes about
					// 22572600.0 and is cast to 22572600.
					lat = Double.parseDouble(pdl.getLatitude()) * 1E6;
					longt = Double.parseDouble(pdl.getLongitude()) * 1E6;

					position = new GeoPoint((int) lat, (int) longt);

					OverlayItem overlayitem = new OverlayItem(position, pdl
							.getStation_name().toString(), pdl.getAddress()
							.toString());
					final HelloItemizedOverlay itemizedoverlay = new HelloItemizedOverlay(
							Station_image_bmp.get(cnt),
							GasStation_StationOnMapViewActivity.this);
					itemizedoverlay.addOverlay(overlayitem);
					// The map reads its overlays on the UI thread, so the marker is added there.
					runOnUiThread(new Runnable() {
						public void run() {
							mapOverlays.add(itemizedoverlay);
						}
					});
					Log.e("Marker", "Marker" + cnt);
				} catch (Exception e) {
					Log.e("Exception", e.getMessage() + "");
				}

				// cnt advances even when parsing or adding fails, so one bad station is skipped
				// and the chain still reaches stationcnt.
				cnt++;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Each task places one station, so a list of 3 runs three tasks, with cnt going 0 to
			// 1, 1 to 2 and 2 to 3; the third task's onPostExecute finds 3 == 3 and finishes. With
			// an empty list, the first task finishes at once.
			if (cnt < stationcnt) {
				new MapMarker().execute();
			} else {
				// After the last marker, the map centres on the position set by the last station
				// that parsed successfully; with none, the centre stays as it is.
				if (cnt == stationcnt) {

					map.getController().setZoom(13);
					if (position != null) {
						map.getController().setCenter(position);
					}
					mc = map.getController();
					map.invalidate();
					mProgressBar.setVisibility(View.GONE);
				}
			}

			super.onPostExecute(result);
		}

	}

	protected void onResume() {
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
	}

	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	public void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops banner updates from being posted after the activity is
		// destroyed.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
			myTask = null;
		}
		if (adView != null) {
			adView.destroy();
		}
	}

	class MyTimerTask extends TimerTask {
		final int[] baner = new int[] { R.drawable.admob_1,
				R.drawable.admob_2, R.drawable.admob_3, };

		@Override
		public void run() {
			final int banner_id = baner[adposition];

			if (adView != null) {
				runOnUiThread(new Runnable() {
					public void run() {
						adView.setBackgroundResource(banner_id);

					}
				});
			}
			adposition++;
			if (adposition > baner.length - 1) {
				adposition = 0;
			}
		}
	}

	public class loadImageTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			// The bar stays visible from here until MapMarker has placed the last station.
			mProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Logos are fetched one after another, in list order.
			for (GasStation_Pojo_StationDetail s : infolist) {
				try {

					URL url = new URL(s.getLogo());

					if (url != null) {
						if (s.getLogo().length() > 0) {
							HttpURLConnection conn = (HttpURLConnection) url
									.openConnection();
							try {
								conn.setDoInput(true);
								conn.connect();
								InputStream is = conn.getInputStream();

								Bitmap bmImg = BitmapFactory.decodeStream(is);
								// Content that is not an image decodes to null and gets the default icon.
								if (bmImg == null) {
									throw new IOException("Logo is not an image: " + url);
								}

								// Marker size follows Constants.DeviceVersion: 4 gives 300, 3
								// gives 200, 2 gives 100, and 1 or any other value gives 75 pixels
								// square.
								if (Constants.DeviceVersion == 4) {
									bmImg = getResizedBitmap(bmImg, 300, 300);
								} else if(Constants.DeviceVersion== 3){
									bmImg = getResizedBitmap(bmImg, 200, 200);
								}else if(Constants.DeviceVersion == 2){
									bmImg = getResizedBitmap(bmImg, 100, 100);
								} else if(Constants.DeviceVersion == 1){
									bmImg = getResizedBitmap(bmImg, 75, 75);
								} else {
									bmImg = getResizedBitmap(bmImg, 75, 75);
								}
								Drawable d = new BitmapDrawable(bmImg);
								// The decoded logo, the empty-logo default and the IOException
								// default each add one drawable for this station, since MapMarker
								// looks images up by station index.
								Station_image_bmp.add(d);

								is.close();
							} finally {
								// The connection is closed in finally, whether decoding succeeded
								// or threw.
								conn.disconnect();
							}
						} else {
							Station_image_bmp.add(getResources().getDrawable(
									R.drawable.app_icon_default_kolkata));
						}

					}

				} catch (IOException e) {
					e.printStackTrace();
					Station_image_bmp.add(getResources().getDrawable(
							R.drawable.app_icon_default_kolkata));
				}

			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Clearing before placement leaves only this list's markers on the map; MapMarker
			// fetches mapOverlays again in its own onPreExecute.
			if (mapOverlays != null) {
				if (mapOverlays.size() > 0) {
					mapOverlays.clear();
				}
			}
			mapOverlays = map.getOverlays();
			mapOverlays.clear();

			// Marker placement starts only after every logo has been handled, because MapMarker
			// reads the images by index.
			new MapMarker().execute();
		}

	}

}
