package com.selvorix.kolkata;

import android.content.Intent;
import android.view.View;

/** The More screen of the slide-out menu; its button opens the terms of use. */
public class More extends MenuScreen {

	public More() {
		super("More", "More", R.layout.more);
	}

	@Override
	public void addListener() {
		// Called first so the menu button keeps its listener.
		super.addListener();
		findViewById(R.id.btnTermsOfUse).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(More.this, TermsOfUse.class));
			}
		});
	}
}
