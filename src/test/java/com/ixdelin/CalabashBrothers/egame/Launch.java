package com.ixdelin.CalabashBrothers.egame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start: Robolectric, the host here, launches AppActivity and prints the log. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(AppActivity.class).create().start().resume();
	}
}
