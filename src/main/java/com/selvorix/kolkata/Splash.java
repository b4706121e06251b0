/*
 * Acts as the launch screen: it sorts the display width into a size bucket, stores that bucket in
 * two preference files and copies the screen size into the slide-out activity's static fields. If
 * no stored "GCM_REG_ID" value is found and the network is up, it registers with GCM; the
 * registration result comes back through a broadcast receiver and the token is then posted to the
 * backend in an AsyncTask. When that task finishes, the token is saved and Weather opens after a
 * one-second delay. In every other case Weather opens after a one-second sleep on a background
 * thread, with the extra "Activity" set to 1, and the splash finishes.
 */
package com.selvorix.kolkata;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.selvorix.gcm.GsonParser;
import com.selvorix.gcm.MessageResult;
import com.google.android.gcm.GCMRegistrar;
import com.korovyansk.android.slideout.SlideoutActivity;

import constantcodes.Constants;

public class Splash extends Activity{

	SharedPreferences shPrefrence;
	SharedPreferences.Editor shPrefEditor;
	/**
	 * Starts empty; register or the receiver fills it in, and the upload task and
	 * messageResultObtained read it later.
	 */
	String reg_id="";
	String device_check;

	private SharedPreferences myPrefs;
	private SharedPreferences.Editor prefsEditor;


	/**
	 * Only a registration message, from GCM or from the server, triggers the token upload; any
	 * other message, such as a registration error, is shown as a toast and Weather opens, as it
	 * does without a network. The intent must carry a "message" extra, or
	 * getExtras()/trim throws.
	 */
	private final BroadcastReceiver mHandleMessageReceiver =
			new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			Log.e("enter in on recive", "true");
			String newMessage = intent.getExtras().getString("message");
			Log.e("newMessage", newMessage);

			if ((newMessage.trim().equals(getString(R.string.gcm_registered)))||(newMessage.trim().equals(getString(R.string.server_registered))))
			{
				reg_id=GCMRegistrar.getRegistrationId(Splash.this);
				onRegistercompleted();
			}else{
				Toast.makeText(Splash.this, newMessage, Toast.LENGTH_LONG).show();
				startActivity(new Intent(Splash.this, Weather.class).putExtra("Activity", 1));
				finish();
			}

		}
	};

	/**
	 * Resets the rate dialog flag so that the menu shows it at most once
	 * per launch.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		MyApplication.isRateDialogShown = false;

		RateThisApp.onStart(this);

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splashcreen);
		WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();

		// Picks the first threshold the width meets; for example, a 768-pixel-wide display is
		// below 1080 but at least 720, so DeviceVersion becomes 3, and a 320-pixel display falls
		// through to 0.
		if(d.getWidth()>=1080){
			Constants.DeviceVersion=4;
		}else if(d.getWidth()>=720){
			Constants.DeviceVersion=3;
		}else if(d.getWidth()>=600){
			Constants.DeviceVersion=2;
		}
		else if(d.getWidth()>=480){
			Constants.DeviceVersion=1;
		}else{
			Constants.DeviceVersion=0;
		}

		// Stored in static fields so the slide-out menu can size itself without querying the
		// display again.
		SlideoutActivity.height=d.getHeight();
		SlideoutActivity.width=d.getWidth();



		System.out.println("Width Of Device "+d.getWidth());

		myPrefs = getSharedPreferences("DeviceDetail", MODE_PRIVATE);
		prefsEditor = myPrefs.edit();

		// The same bucket is written to the "DeviceDetail" file here and, under a resource key, to
		// the main preference file below, and commit writes each one synchronously.
		prefsEditor.putInt("DeviceVersion",Constants.DeviceVersion);
		prefsEditor.commit();

		/*City Guide Mobile Shared Prefrense*/
		shPrefrence=getSharedPreferences(getString(R.string.pref_name), MODE_PRIVATE);
		shPrefEditor=shPrefrence.edit();
		/*SelvoRix mobile pref*/
		shPrefEditor.putBoolean(getString(R.string.isFragment),false);
		shPrefEditor.putInt(getString(R.string.DeviceVersion),Constants.DeviceVersion);
		shPrefEditor.commit();

		// Null or empty means no registration id has been stored yet, which sends the launch down
		// the GCM registration path.
		device_check = shPrefrence.getString("GCM_REG_ID",null);  

		if (device_check == null || device_check.equals("")) 
		{  

			/*
			 * GCM registration condition
			 */


			if (((MyApplication) getApplicationContext()).checkNetworkRechability())
			{

				register();
			}else
			{
				// Without a network the registration is skipped; the thread sleeps one second so
				// the splash stays visible, then opens Weather.
				Thread t1 = new Thread( new Runnable() {
					@Override
					public void run()
					{
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Splash.this.startActivity(new Intent(Splash.this, Weather.class).putExtra("Activity", 1));
						Splash.this.finish();
					}
				});
				t1.start();

			}


		}  
		else  
		{
			Thread t1 = new Thread( new Runnable() {


				@Override
				public void run()
				{
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					Intent in = new Intent(Splash.this,Weather.class);
					in.putExtra("Activity",1);
					startActivity(in);
					finish();

				}
			});
			t1.start(); 

		}

	}

	/**
	 * Uploads the token only when the network is still up; otherwise it shows the connection
	 * message and does not navigate, so the splash stays open.
	 */
	private void onRegistercompleted() {

		if (((MyApplication) getApplicationContext()).checkNetworkRechability())
		{
			registerToken();
		}else
		{
			((MyApplication) getApplicationContext()).showConnectionMessage(this);
		}
	}
	private void registerToken() {
		registerTokenAsync registerTokenAsync=new registerTokenAsync();
		registerTokenAsync.execute();

	}
	/**
	 * The Handler is created on the thread that calls this, which is the UI thread when it comes
	 * from onPostExecute. The new thread only posts to it, so the one-second delay, the preference
	 * write and the switch to Weather all run on the UI thread.
	 */
	public void messageResultObtained()
	{



		/*
		 * GCM registration done
		 */
		final Handler handler = new Handler();

		Thread t = new Thread( new Runnable() {
			@Override
			public void run() {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							// Saves the token under the Devce_token resource key and commits it
							// before leaving the splash.
							shPrefEditor.putString(getString(R.string.Devce_token),reg_id);

							shPrefEditor.commit();

							Intent in = new Intent(Splash.this,Weather.class);
							in.putExtra("Activity",1);
							startActivity(in);
							finish();

						
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 1000);
			}
		});
		t.start();
	}



	@Override
	protected void onDestroy() {
		try
		{
			if (mHandleMessageReceiver != null)
			{

				// If register never ran, the receiver was not registered and unregisterReceiver
				// throws IllegalArgumentException; the catch absorbs it, but
				// GCMRegistrar.onDestroy is then skipped.
				unregisterReceiver(mHandleMessageReceiver);
				GCMRegistrar.onDestroy(this);

			}

		}catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}


	private void register()
	{

		checkNotNull("YOUR_GCM_SENDER_ID", "SENDER_ID");
		// The receiver must be registered before GCMRegistrar.register, because the registration
		// outcome arrives as a broadcast on this action.
		registerReceiver(mHandleMessageReceiver, new IntentFilter("com.google.android.gcm.demo.app.DISPLAY_MESSAGE"));
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		reg_id= GCMRegistrar.getRegistrationId(this);

		// An empty id means the device is not registered, so registration is requested and the
		// flow continues in the receiver; an existing id goes straight to the upload.
		if (reg_id .equals("")) 
		{
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		} 
		else 
		{
			onRegistercompleted();

		}
	}

	/**
	 * Throws a NullPointerException whose message is the error_config string formatted with the
	 * given name.
	 */
	private void checkNotNull(Object reference, String name) {
		if (reference == null) {
			throw new NullPointerException(getString(R.string.error_config,name));
		}
	}
	public class registerTokenAsync extends AsyncTask<Void, Void, MessageResult>{

		GsonParser gsonParser=new GsonParser();
		MessageResult messageresult=new MessageResult();

		@Override
		protected MessageResult doInBackground(Void... params)
		{
			// Sends the city name, the platform and the registration id as form parameters.
			String param = "city_name=Kolkata&device_type=android&device_token="+reg_id;
			messageresult = (MessageResult) gsonParser.PostRequest("http://apps.backend.example/backend.php/cgws/registercitydevice?", param, messageresult,60000);
			return messageresult;
		}
		@Override
		protected void onPostExecute(MessageResult result) 
		{

			super.onPostExecute(result);
			// The returned result is not inspected, so navigation to Weather proceeds whether or
			// not the upload succeeded.
			messageResultObtained();

		}
	}

}
