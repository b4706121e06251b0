/*
 * Shows the app's terms of use under a custom title bar, filling a text view with a fixed HTML
 * string rendered through Html.fromHtml. It sets up its views through the BaseActivity hooks
 * initComponents and addListener, and the back key closes the screen.
 */
package com.selvorix.kolkata;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import customactivity.BaseActivity;

public class TermsOfUse extends BaseActivity {
	TextView txtTerms;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and its layout can
		// be set with setFeatureInt only after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_termsofuse);
		getWindow()
		.setFeatureInt(
				Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_layout);
		// Must run before the title text is set, because it assigns txt_title_bar, which setText
		// dereferences.
		initComponents();
		addListener();
		txt_title_bar.setText("Terms of Use");

		String data = "<HTML>This is a City Guide App for Kolkata. Information given in the App are provided through official sources.<BR/><BR/> Though all efforts have been made to ensure the accuracy of the content in this App, the same should not be construed as a statement of law or used for any legal purposes. Content uploaded in this App is as on publish date and you have to verify it before using it in any means. Further there are third party links given in this App which have been placed for your convenience. We are not responsible for the contents and reliability of the linked websites and does not necessarily endorse the views expressed in them. Mere presence of the link or its listing in this App should not be assumed as endorsement of any kind. We cannot guarantee that these links will work all the time and we have no control over availability of such links.<BR/><BR/> In no event will Example Apps Co., will be liable for any expense, loss or damage including, without limitation, indirect or consequential whatsoever arising from use, or loss of use, of data, arising out of or in connection with the use of this App.<BR/><BR/></HTML>";
		// Html.fromHtml turns each BR tag into a line break, so the text shows blank lines between
		// paragraphs.
		txtTerms.setText(Html.fromHtml(data));

	}

	/* Initialize all instance variables */
	@Override
	public void initComponents() {

		txt_title_bar = (TextView) findViewById(R.id.txt_title_bar);

		txtTerms = (TextView) findViewById(R.id.txtTermsOfUse);

	}

	/**
	 * Left empty because this screen has no views that take input.
	 */
	@Override
	public void addListener() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Calls finish on back, then still passes the key to the superclass, which handles the
		// back key as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
