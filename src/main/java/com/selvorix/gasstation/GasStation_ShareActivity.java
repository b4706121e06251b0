/*
 * Builds a plain-text summary of one gas station from the launching intent's extras and lets the
 * user post it to their Facebook feed or pass it to an e-mail app. onCreate assembles the shared
 * msg field once. The Facebook button runs authorize and, when that completes, fbMessageSubmit
 * posts msg; the e-mail button puts msg into a mailto intent. The ad view shares state with a
 * timer: after a failed ad load, MyTimerTask cycles three built-in banners from a background
 * thread, and adposition decides where a click on the ad area leads, until an ad loads or the
 * activity is destroyed.
 */
package com.selvorix.gasstation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvorix.kolkata.MyApplication;
import com.selvorix.kolkata.R;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import customactivity.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/*
 * Shares the details of a gas station via Facebook or e-mail
 */
@SuppressLint("HandlerLeak")
public class GasStation_ShareActivity extends BaseActivity implements
		View.OnClickListener {

	// UI component variable declaration
	private Button btFacebook, btTellAFriend;
	private Facebook mFacebook;
	private Context mContext;
	private ProgressBar mProgressBar;
	/**
	 * Each station field holds its label plus the raw extra, e.g. extra "Main Road" gives
	 * "Address: Main Road"; a missing extra concatenates as "null". msg is the finished text used
	 * by both share paths.
	 */
	String Company, StationName, address, City, Contact, Type,msg;
	
	private Timer mTimer;
	private boolean isAdLoaded = false;
	private MyTimerTask myTask;
	private AdView adView;
	/**
	 * Index into MyTimerTask's banners, advanced on the timer thread and read by the ad click
	 * handler; it runs 0, 1, 2 and then wraps back to 0.
	 */
	int adposition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.gasstation_share);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_layout);
		mContext = this;
		// initComponents has to run before the title text is set and before addListener, because
		// it is what looks up txt_title_bar and both buttons.
		initComponents();
		addListener();
		txt_title_bar.setText("Share");
		StationName="Station Name: "+getIntent().getStringExtra("StationName");
		Company="Company: "+getIntent().getStringExtra("Company");
		address="Address: "+getIntent().getStringExtra("address");
		City="City: "+getIntent().getStringExtra("City");
		Contact="Contact: "+getIntent().getStringExtra("Contact");
		Type="Type: "+getIntent().getStringExtra("Type");
		// Contact already carries the "Contact: " prefix here, so it is compared with the prefixed
		// Empty_Value; when the station has no contact, the contact line is left out of the message.
		if(Contact.equalsIgnoreCase("Contact: "+getString(R.string.Empty_Value)))
		{
		 msg = "Message sent from " + getResources().getString(R.string.app_name) + ":"
					+"\n\n"+Type+"\n\n"+ StationName+"\n\n" + Company+"\n\n" +address+"\n\n"+City+"\n\n";
		}else
		{
			 msg = "Message sent from  " + getResources().getString(R.string.app_name) + ":"
						+"\n\n"+Type+"\n\n"+ StationName+"\n\n" + Company+"\n\n" +address+"\n\n"+City+"\n\n"+Contact+"\n\n";
		}
		
		mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	}

	/**
	 * initialize variables which are declared earlier
	 */
	@Override
	public void initComponents() {

		btFacebook = (Button) findViewById(R.id.btnFacebook);
		btTellAFriend = (Button) findViewById(R.id.btnTell_A_Friend);
		txt_title_bar = (TextView) findViewById(R.id.txt_title_bar);

		// initilization of progress bar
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
				// Checking for an existing timer keeps repeated load failures from starting a
				// second rotation; the first banner is shown at once and the next one every 10
				// seconds.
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
					// MyTimerTask advances adposition right after drawing a banner, so a click
					// lands one step ahead of the banner on screen: while admob_1 (drawn at
					// position 0) shows, the value is 1 and the first link opens.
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

	/**
	 * adding listener to objects
	 */
	@Override
	public void addListener() {

		btFacebook.setOnClickListener(this);
		btTellAFriend.setOnClickListener(this);
	}

	/**
	 * callback for facebook intent
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Passes the activity result to the Facebook SDK so a login started by authorize can
		// finish and reach the dialog listener.
		mFacebook.authorizeCallback(requestCode, resultCode, data);
	}

	/**
	 * Calling on respective button click event
	 */
	@Override
	public void onClick(View v) {

		if (v == btFacebook) {

			if (((MyApplication) getApplicationContext())
					.checkNetworkRechability()) {
				mFacebook.authorize(
						this,
						new String[] { "publish_stream", "read_stream",
								"offline_access" }, -1,
						new Facebook.DialogListener() {
							// Only a completed authorization acts, by posting msg; the error and
							// cancel callbacks do nothing.
							@Override
							public void onComplete(Bundle values) {
								fbMessageSubmit();
							}

							@Override
							public void onFacebookError(FacebookError e) {
							}

							@Override
							public void onError(DialogError e) {
							}

							@Override
							public void onCancel() {
							}
						});

			} else {
				showNetworkAlert(R.string.alertDialogTitle,
						R.string.NoInternet, "Non finish");

			}

		} else if (v == btTellAFriend) {
			// Subject and body both go through Uri.encode, so spaces, newlines and characters such
			// as & in msg stay inside the body parameter instead of splitting the query; the
			// recipient is left empty.
			Intent i = new Intent(
					android.content.Intent.ACTION_SENDTO,
					Uri.parse("mailto:?subject="
							+ Uri.encode(getResources().getString(
									R.string.app_name)) + "&body="
							+ Uri.encode(msg)));
			startActivity(i);
		}
	}

	/**
	 * Purpose : posts the share message to the user's Facebook feed
	 * 
	 * @return : void
	 */
	private void fbMessageSubmit() {
		// Posting needs a valid session; without one the method does nothing and shows no toast.
		// The success toast appears whenever request returns without throwing, and the response
		// text is not examined.
		if (mFacebook != null && mFacebook.isSessionValid()) {
			try {
				Bundle parameters = new Bundle();
				parameters.putString("message", msg);
				mFacebook.request("/me/feed", parameters, "POST");

				showToast("Message Uploaded Successfully");

			} catch (Exception e) {
				showToast("Message Not Uploaded Successfully");
				e.printStackTrace();
			}
		}
	}


	public void ShowProgressBar() {

		// Only rebinds mProgressBar from the layout when it is null or not shown; it does not
		// change the bar's visibility.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (null == mProgressBar || !mProgressBar.isShown()) {
					mProgressBar = null;
					mProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
				}
			}
		});
	}

	
	public Handler progressHandler = new Handler() {
		// Any message hides the bar and the Message itself is ignored; its parameter name msg
		// hides the share text field inside this method.
		public void handleMessage(Message msg) {

			runOnUiThread(new Runnable() {
				public void run() {
					try {
						if (mProgressBar != null && mProgressBar.isShown()) {
							mProgressBar.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();

					}
				}
			});

		};
	};
	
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
		// Cancelling the timer stops the banner task from posting work to the activity after it is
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
			// Copied into a final local because the UI-thread runnable runs later, after
			// adposition has already moved on.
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


}
