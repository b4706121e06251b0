package com.selvorix.kolkata;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.korovyansk.android.slideout.SlideoutActivity;

/**
 * The slide-out menu: SlideLayout, with the picture of the screen it was opened from kept at the
 * right-hand edge. A tap on that picture, or Back, closes the menu.
 */
public class MyFragment extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_fragment);
		ImageView picture = (ImageView) findViewById(R.id.slideout_picture);
		// The picture is the one MenuScreen.openMenu kept with prepare, so this screen works only
		// when opened that way.
		picture.setImageBitmap(SlideoutActivity.getPicture());
		// The width kept by prepare, which is 40 dp.
		picture.getLayoutParams().width = SlideoutActivity.getPictureWidth();
		picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing shows the screen underneath, which is the one pictured.
				finish();
			}
		});
		// On recreation the fragment manager restores SlideLayout; adding it again would stack a
		// second menu.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.menu_container, new SlideLayout()).commit();
		}
	}
}
