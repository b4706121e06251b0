/*
 * Runs a screen for sharing the app in three ways: a Facebook feed post after authorization, a
 * tweet sent on a worker thread (with a login activity first when the stored Twitter credentials
 * fail the check), and an email composed through a mailto intent. A banner ad sits on the screen.
 * When the ad fails to load, a timer task shows three local drawables in turn every ten seconds,
 * and the shared index decides which web page a tap on the banner opens. The Twitter path shows a
 * progress dialog, and the worker thread's finally block posts a message to a handler that closes
 * it. The back button and the back key both prepare a slide-out menu and switch to another
 * activity.
 */
package com.selvorix.kolkata;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selvorix.twitter.TweetListner;
import com.selvorix.twitter.TwitterShareActivity;
import com.selvorix.twitter.TwitterUtils;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.korovyansk.android.slideout.SlideoutActivity;

import constantcodes.Constants;

import customactivity.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The inner Handler keeps a reference to the activity; this annotation only silences the lint
 * warning about that.
 */
@SuppressLint("HandlerLeak")
public class Share extends BaseActivity implements View.OnClickListener
{
	private AdView adView;
	/**
	 * Written by the ad callbacks and read by the banner click listener; while false, a tap opens
	 * a web page.
	 */
	private boolean isAdLoaded = false;
	/**
	 * Index into MyTimerTask's banner array. The timer thread advances it and the click listener
	 * reads it; the task keeps it between 0 and 2 by wrapping.
	 */
	int adposition = 0;

	Button btFacebook, btTwitter, btTellAFriend;
	Button btnBack;
	private Facebook mFacebook;
	/**
	 * Non-null only while fallback banners are rotating: created when the ad fails and cleared
	 * when it loads or the activity is destroyed.
	 */
	private Timer mTimer;
	private MyTimerTask myTask;
	SharedPreferences prefs;

	Context mContext;
	Handler mHandler;
	ProgressDialog mDialog;
	SlideoutActivity sa;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if ("YOUR_FACEBOOK_APP_ID" == null)
		{
			Util.showAlert(this, "Warning",
					"Facebook Applicaton ID must be " + "specified before running this example: see Example.java");
		}

		mContext = this;
		// The custom title must be requested before setContentView, and its layout can only be set
		// after it, which fixes the order of these three calls.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.share);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_layout);

		sa = new SlideoutActivity();
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		initComponents();
		addListener();
		Constants.CurrentClass = "Share";

		txt_title_bar.setText("Share");

		// ShowProgressBar replaces this dialog the first time the Twitter path needs one, because
		// this instance is never shown.
		mDialog = new ProgressDialog(mContext);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setCancelable(false);

		mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");

		((MyApplication) this.getApplicationContext()).addActivity(this);

	}

	@Override
	public void initComponents()
	{
		btnBack = (Button) findViewById(R.id.sample_button);
		btnBack.setVisibility(View.VISIBLE);
		txt_title_bar = (TextView) findViewById(R.id.txt_title_bar);
		btFacebook = (Button) findViewById(R.id.btnFacebook);
		btTwitter = (Button) findViewById(R.id.btnTwitter);
		btTellAFriend = (Button) findViewById(R.id.btnTell_A_Friend);
		adView = (AdView) this.findViewById(R.id.MyAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener()
		{
			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				super.onAdFailedToLoad(errorCode);
				isAdLoaded = false;
				// Rotate the fallback banners while no ad is available
				if (mTimer == null)
				{
					// The null check keeps repeated failures from starting a second timer. With
					// delay 0 the first banner appears at once, then a new one every 10000 ms.
					myTask = new MyTimerTask();
					mTimer = new Timer();
					mTimer.scheduleAtFixedRate(myTask, 0, 10000);
				}
			}

			@Override
			public void onAdLoaded()
			{
				isAdLoaded = true;
				Log.e("loaded", "loaded");
				// Clearing both fields lets a later failure start a fresh timer, because a
				// cancelled Timer cannot be scheduled again.
				if (mTimer != null)
				{
					mTimer.cancel();
					mTimer = null;
					myTask = null;
				}
			}

			@Override
			public void onAdOpened()
			{
				Log.e("opened", "opened");
				super.onAdOpened();
			}

		});
		
		adView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// When an ad has loaded, this listener does nothing with the tap.
				if (!isAdLoaded)
				{
					Log.e("onclick_addview", "onclick_addview");
					// While no ad is loaded, the banner index chooses the link. The task advances
					// the index right after showing a banner, and the links are numbered from 1 like
					// the banners, so the link opened matches the banner on screen.
					if (adposition == 1)
					{
						// Example: the task showed admob_1 at index 0 and then moved the index to
						// 1, so a tap now opens this link.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/selvorix"));
						startActivity(intent);
						
					}
					else if (adposition == 2)
					{
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/mynino"));
						startActivity(intent);
						
					}
					else if (adposition == 0 || adposition == 3)
					{
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/"));
						startActivity(intent);
					}
					
				}
			}
		});
	}

	@Override
	public void addListener()
	{
		btFacebook.setOnClickListener(this);
		btTwitter.setOnClickListener(this);
		btTellAFriend.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Every activity result goes to the Facebook object, so an authorization that passed
		// through another activity can finish and reach the dialog listener.
		mFacebook.authorizeCallback(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v)
	{
	
		if (v == btFacebook) 
		{
			// Without a network an alert is shown, and nothing is tracked or sent.
			if (((MyApplication) getApplicationContext()).checkNetworkRechability())
			{
				setupGAEvent("Share Screen", getResources().getString(R.string.ga_facebook_btn_action), getResources()
						.getString(R.string.ga_facebook_btn_lable));

				// Only completion leads to a post. Errors and cancel have empty handlers, so the
				// user sees no message for them.
				mFacebook.authorize(this, new String[] { "publish_stream", "read_stream", "offline_access" }, -1,
						new Facebook.DialogListener()
						{

							@Override
							public void onFacebookError(FacebookError e)
							{
							}

							@Override
							public void onError(DialogError e)
							{
							}

							@Override
							public void onComplete(Bundle values)
							{
								fbMessageSubmit();
							}

							@Override
							public void onCancel()
							{
							}
						});
			}
			else
			{
				showNetworkAlert(R.string.alertDialogTitle, R.string.NoInternet);
			}

		}
		else if (v == btTwitter)
		{
			if (((MyApplication) getApplicationContext()).checkNetworkRechability())
			{
				setupGAEvent("Share Screen", getResources().getString(R.string.ga_twitter_btn_action), getResources()
						.getString(R.string.ga_twitter_btn_lable));
				twitter();
			}
			else
			{
				showNetworkAlert(R.string.alertDialogTitle, R.string.NoInternet);
			}
		}
		else if (v == btTellAFriend)
		{
			setupGAEvent("Share Screen", getResources().getString(R.string.ga_email_btn_action), getResources()
					.getString(R.string.ga_email_btn_lable));
			// Uri.encode escapes the spaces, newlines and punctuation, so the subject and body
			// stay intact as query parameters of the mailto URI. ACTION_SENDTO with a mailto URI
			// is handled by email apps. Unlike the other two buttons, this one needs no network
			// check.
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"
					+ "?subject="
					+ Uri.encode(getResources().getString(R.string.app_name))
					+ "&body="
					+ Uri.encode("I am using this great application "
							+ getResources().getString(R.string.app_name)
							+ " and would like you to try it !!\n\nDownload from: http://short.example/kol\n\nMore information: http://short.example/12m5d")));

			startActivity(intent);

		}
		else if(v==btnBack){
			// The width is converted to pixels using screen density. For example, 40 dip at
			// density 2.0 gives 80 px, which is passed to prepare before the next activity starts.
			int slideoutWidthDip = 40;
			// Get rid of this if don't need custom width
			final int slideoutWidthPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					slideoutWidthDip, getResources().getDisplayMetrics());
			// Arguments: context, custom_container_id, custom_width
			SlideoutActivity.prepare(Share.this, R.id.inner_content, slideoutWidthPixels);
			
			Intent a = new Intent(this,MyFragment.class);
			startActivity(a);
			// Passing 0, 0 turns off the transition animation.
			overridePendingTransition(0, 0);
		}
	}

	/**
	 * fbMessageSubmit builds the same text separately, so a change to the wording has to be made
	 * in both places.
	 */
	private String getTweetMsg()
	{
		return "Try " + getResources().getString(R.string.app_name) + " on your Android today !" + " \n" + "http://short.example/kol";
	}

	private void fbMessageSubmit()
	{
		// The post is made only when the session is valid; otherwise the method returns with no
		// message. Any exception from the request shows the failure toast in place of the success
		// toast.
		if (mFacebook != null && mFacebook.isSessionValid())
		{
			try
			{
				Bundle bundle = new Bundle();
				bundle.putString("message","Try " + getResources().getString(R.string.app_name) + " on your Android today !" + " \n" + "http://short.example/kol");
				mFacebook.request("/me/feed", bundle, "POST");
				Toast.makeText(getApplicationContext(), "Message Uploaded Successfully", Toast.LENGTH_LONG).show();
			}
			catch (Exception e)
			{
				Toast.makeText(getApplicationContext(), "Message Not Uploaded Successfully", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Same steps as the back button. The event still goes to the superclass afterwards, so the
		// default back-key handling also runs.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			int slideoutWidthDip = 40;
			// Get rid of this if don't need custom width
			final int slideoutWidthPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					slideoutWidthDip, getResources().getDisplayMetrics());
			// Arguments: context, custom_container_id, custom_width
			SlideoutActivity.prepare(Share.this, R.id.inner_content, slideoutWidthPixels);
			
			Intent a = new Intent(this,MyFragment.class);
			startActivity(a);
			overridePendingTransition(0, 0);
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The dialog is shown on the UI thread and the network work runs on a new thread. Its finally
	 * block always sends the message that closes the dialog, whether the tweet succeeded, failed
	 * or led to the login activity.
	 */
	protected void twitter()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				ShowProgressBar();
				Thread t = new Thread()
				{
					@SuppressWarnings("unused")
					@Override
					public void run()
					{

						try
						{
							SharedPreferences pref = getApplicationContext().getSharedPreferences(
									TwitterUtils.PREFERENCE_NAME, MODE_PRIVATE);
							if (TwitterUtils.isAuthenticated(pref))
							{
								try
								{

									TwitterUtils.sendTweet(pref, getTweetMsg());
									runOnUiThread(new Runnable()
									{
										@Override
										public void run()
										{
											Toast.makeText(getApplicationContext(), "Message Successfully Posted",
													Toast.LENGTH_LONG).show();
										}
									});
								}
								catch (Exception e)
								{
									if (e != null)
									{
										// Only the duplicate-status error gets its own toast; any
										// other error is only printed.
										if (e.getMessage().toString().contains("Status is a duplicate"))
										{
											runOnUiThread(new Runnable()
											{
												@Override
												public void run()
												{
													Toast.makeText(getApplicationContext(), "You have already posted.",
															Toast.LENGTH_LONG).show();
												}
											});
										}

										e.printStackTrace();
									}
								}

							}
							else
							{
								// When the user is not authenticated, the login activity is
								// started and the tweet is sent later from its listener. The
								// dialog still closes as soon as this thread ends.
								twitterLogin();
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						finally
						{
							// arg1 is set, but progressHandler never reads it, so any message
							// closes the dialog.
							Message msg = new Message();
							msg.arg1 = 1;
							progressHandler.sendMessage(msg);
						}

					}
				};
				t.start();
			}
		});
	}

	private void twitterLogin()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// This instance is used only to register the listener and to supply its class for
				// the intent. The true flag passed with the listener is not read anywhere in this
				// file.
				TwitterShareActivity objTwitterActivity = new TwitterShareActivity();
				objTwitterActivity.setTweetListner(new TweetListner()
				{
					@Override
					public void isLoginSuccussfull(boolean isSuccessfull)
					{
						try
						{
							SharedPreferences pref = getApplicationContext().getSharedPreferences(
									TwitterUtils.PREFERENCE_NAME, MODE_PRIVATE);
							TwitterUtils.sendTweet(pref, getTweetMsg());
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									Toast.makeText(getApplicationContext(), "Message Successfully Posted",
											Toast.LENGTH_LONG).show();
								}
							});
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}, true);
				/*
				 * tweetListener,toast message should show if login is
				 * successfull
				 */
				Intent in_Twitter_login_activity = new Intent(getApplicationContext(), objTwitterActivity.getClass());
				startActivity(in_Twitter_login_activity);
			}
		});
	}

	@SuppressLint("HandlerLeak")
	public Handler progressHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						if (mDialog != null && mDialog.isShowing())
						{
							mDialog.cancel();
						}

					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
		}
	};

	public void ShowProgressBar()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// A new dialog is created only when none is showing, so quick repeated taps do not
				// stack dialogs.
				if (mDialog == null || !mDialog.isShowing())
				{
					mDialog = null;
					mDialog = ProgressDialog.show(mContext, "", "Loading...");
				}
			}
		});

	}

	@Override
	protected void onResume()
	{

		// The ad view is paused and resumed together with the activity.
		adView.resume();
		super.onResume();
	}
	public void setupGAEvent(String cateId, String actionId, String labelId)
	{
		// Each share button sends one event hit, with category, action and label, to the app's
		// Google Analytics tracker.
		MyApplication.getGaTracker().send(new HitBuilders.EventBuilder().setCategory(cateId).setAction(actionId).setLabel(labelId).build());
	}
	@Override
	protected void onPause()
	{
		adView.pause();
		super.onPause();
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Cancelling the timer stops the task from posting background changes to a destroyed
		// activity.
		if (mTimer != null)
		{
			mTimer.cancel();
			mTimer = null;
			myTask = null;
		}
		if (adView != null)
			adView.destroy();
	}

	class MyTimerTask extends TimerTask
	{

		final int baner[] = { R.drawable.admob_1, R.drawable.admob_2, R.drawable.admob_3 };

		@Override
		public void run()
		{
			// Runs on the Timer thread. It reads the banner for the current index, posts the
			// background change to the UI thread, and then advances the index. Example: at index 2
			// it shows admob_3, the index becomes 3, which is past length minus 1 (2), so it
			// resets to 0.
			final int banner_id = baner[adposition];

			if (adView != null)
			{
				runOnUiThread(new Runnable()
				{
					@SuppressWarnings("deprecation")
					@Override
					public void run()
					{
						adView.setBackgroundResource(banner_id);
					}
				});

			}

			adposition = adposition + 1;
			if (adposition > baner.length - 1)
			{
				adposition = 0;
			}
		}
	
	}
}
