package com.selvorix.kolkata;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Waiting on the app's threads and timers, and the stand-in server, for tests and the start. */
public final class TestSupport {

	/** Runs the main looper, moving its clock on, until the condition holds (15 s at most). */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	/** Waits for the app to start a screen and gives its intent. */
	public static Intent nextStartedActivity() throws InterruptedException {
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	public static StandInServer server() throws IOException {
		return StandInServer.start(new File("stubs/data"));
	}
}
