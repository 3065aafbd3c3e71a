package com.dalvenor.lockscreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app as a user would, with {@link Host} doing the host's
 * part. It starts the manifest's launcher activity, prints each screen's name and texts and writes
 * its screenshot to target/screens/. The optional -Dtaps=a,b,... are the user's taps in turn: a
 * view id name, or else a text shown. Not a test of the ordinary run (its name matches none of
 * surefire's test patterns); started with -Dtest=AppLauncher. -Dstart=ClassName[,extra=value...] starts that
 * screen instead, by an explicit intent with those extras (see {@link Host#open(String)}); a tap @start:ClassName[,extra=value...]
 * starts one later (a comma before extra=value stays in its tap).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

	@Test
	public void start() throws Exception {
		Host host = new Host();
		host.printing = true;
		String screen = System.getProperty("start", "");
		if (screen.isEmpty()) {
			host.start();
		} else {
			host.open(screen);
		}
		for (String tap : System.getProperty("taps", "").split(",(?!\\w+=)")) {
			if (!tap.trim().isEmpty()) {
				host.tap(tap.trim());
			}
		}
	}
}
