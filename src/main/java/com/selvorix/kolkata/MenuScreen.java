package com.selvorix.kolkata;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.korovyansk.android.slideout.SlideoutActivity;

import constantcodes.Constants;
import customactivity.BaseActivity;

/**
 * A screen of the slide-out menu: the custom title with the screen's name, and the menu button and
 * Back opening the menu. currentClass is the name the menu highlights on return.
 */
public class MenuScreen extends BaseActivity {

	private final String title, currentClass;
	private final int layout;
	Button btnMenu;

	protected MenuScreen(String title, String currentClass, int layout) {
		this.title = title;
		this.currentClass = currentClass;
		this.layout = layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(layout);
		// Only valid after setContentView.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_layout);
		// Views are found before listeners are attached, because addListener uses them.
		initComponents();
		addListener();
		// Set on every creation, so the menu highlights the screen it was opened from.
		Constants.CurrentClass = currentClass;
		// Subclasses that set their own title do it after super.onCreate.
		txt_title_bar.setText(title);
	}

	@Override
	public void initComponents() {
		txt_title_bar = (TextView) findViewById(R.id.txt_title_bar);
		btnMenu = (Button) findViewById(R.id.sample_button);
		// The shared title layout's button is shown on menu screens.
		btnMenu.setVisibility(View.VISIBLE);
	}

	@Override
	public void addListener() {
		btnMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openMenu();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the menu and the key is still passed on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			openMenu();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Opens the slide-out menu over this screen, as Share does: a picture of the content is kept
	 * and 40 dp of it stay visible at the right-hand edge.
	 */
	protected void openMenu() {
		// 40 dp in pixels; at density 2.0 this is 80 px.
		int slideoutWidthPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
				getResources().getDisplayMetrics());
		// Must run before MyFragment starts, because it reads the picture kept here.
		SlideoutActivity.prepare(this, R.id.inner_content, slideoutWidthPixels);
		startActivity(new Intent(this, MyFragment.class));
		// No animation, so the menu appears over the picture at once.
		overridePendingTransition(0, 0);
	}
}
