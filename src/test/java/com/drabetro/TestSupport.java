package com.drabetro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import server.NewsServer;

/** Starts the stand-in server and waits for work that other threads hand to the main looper. */
public final class TestSupport {
	private TestSupport() {
	}

	/** Once per JVM: each Robolectric sandbox loads its own NewsServer class. */
	public static synchronized void startServer() {
		// A system property is shared by the whole JVM, whereas a static field would be fresh in
		// each sandbox. Port 18088 is the one the tests' URLs use.
		if (System.getProperty("newsserver") == null) {
			NewsServer.start(18088);
			System.setProperty("newsserver", "started");
		}
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs main-thread work posted by worker threads before each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				// Gives worker threads time between checks.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
