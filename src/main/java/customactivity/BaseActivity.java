package customactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Base of the screens with the custom title bar. Subclasses look up their views in
 * initComponents and attach their listeners in addListener.
 */
public abstract class BaseActivity extends Activity {

	protected TextView txt_title_bar;

	public abstract void initComponents();

	public abstract void addListener();

	public void showNetworkAlert(int title, int message) {
		// By default Cancel keeps the screen open.
		showNetworkAlert(title, message, "Non finish");
	}

	/**
	 * "Settings" opens the wireless settings screen. "Cancel" dismisses the dialog and, unless
	 * finish is "Non finish", also closes this screen.
	 */
	public void showNetworkAlert(int title, int message, final String finish) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				// The settings screen opens in its own task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Any value other than "Non finish" closes the screen.
				if (!"Non finish".equals(finish)) {
					finish();
				}
			}
		});
		builder.create().show();
	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
}
