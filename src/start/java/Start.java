/*
 * Runs the app from its first screen and prints what it shows, with no assertions. After
 * TestSupport.server() it builds Splash, takes the Intent Splash started from
 * TestSupport.nextStartedActivity(), and builds that activity from the same intent. It then waits
 * three seconds and prints the screen's visible view tree through print. Any latest AlertDialog is
 * printed last.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvorix.kolkata.Splash;
import com.selvorix.kolkata.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (not a test of the suite): runs Splash in Robolectric with the stand-in server, lets it
 * open its next screen, and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		TestSupport.server();
		Robolectric.buildActivity(Splash.class).setup();
		Intent next = TestSupport.nextStartedActivity();
		// The next screen's class is loaded by name from the intent's component, so whatever
		// screen Splash chose gets built with that intent and its extras. This unchecked cast is
		// why the method suppresses the warning.
		Activity screen = Robolectric.buildActivity(
				(Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
		// The deadline is fixed before the wait, so the condition turns true about 3000 ms after
		// this line and the screen has that long to settle before its views are read.
		long end = System.currentTimeMillis() + 3000;
		TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
		System.out.println("== Splash opened " + screen.getClass().getSimpleName() + "; it shows:");
		print(screen.getWindow().getDecorView(), "  ");
		// The instanceof check also covers the case of no dialog at all, since null fails it, so
		// in that case nothing is printed.
		if (ShadowDialog.getLatestDialog() instanceof AlertDialog) {
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			System.out.println("  dialog: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage());
		}
	}

	/**
	 * Walks the tree depth first. The visibility check comes before the child walk, so an
	 * invisible or gone view hides its whole subtree.
	 */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty text views print nothing. Line breaks become " / " so each view stays on one line,
		// for example "Rain\nHumid" prints as "Rain / Humid".
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText().toString().replace("\n", " / "));
		} else if (view instanceof ImageView) {
			// When the ImageView has no drawable, its background is used instead.
			Drawable image = ((ImageView) view).getDrawable() != null ? ((ImageView) view).getDrawable() : view.getBackground();
			// Robolectric's shadow records the resource a drawable was made from. 0 means no image
			// or not made from a resource, and then no line is printed.
			int id = image == null ? 0 : shadowOf(image).getCreatedFromResId();
			if (id > 0) {
				System.out.println(indent + "[image " + view.getResources().getResourceEntryName(id) + "]");
			}
		}
		// Adapter views are printed through their adapter instead of their children. Each row,
		// including off-screen ones, is built fresh with getView(i, null, list) and printed one
		// level deeper under "row n:", counted from 1. An AdapterView with no adapter falls
		// through to the ViewGroup branch.
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				System.out.println(indent + "row " + (i + 1) + ":");
				print(list.getAdapter().getView(i, null, list), indent + "  ");
			}
		} else if (view instanceof ViewGroup) {
			// Children of ordinary groups keep the parent's indent, so only list rows add
			// indentation.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
