/*
 * Runs the app once outside the normal test run. main puts the storage folder and screen path into
 * system properties and has JUnitCore run Device.run, whose Robolectric runner gives it an Android
 * environment. Device starts the commander in fresh process state over that folder, writes the
 * screen to the PNG and prints each panel's path and entries.
 */
package cz.almeto.MKC_lib;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.junit.Test;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as a user would, with Robolectric standing in for the device: the folder given
 * first stands for the device's storage; the screen goes to the PNG file given second (default
 * target/screen.png) and both panels' listings to standard output.
 * Usage: Launcher folder [screen.png]
 */
public class Launcher
{
	public static void main(String[] args)
	{
		// Exit status 2 means bad usage, 1 a failed run with each failure's trace on standard
		// error, and 0 success.
		if (args.length < 1)
		{
			System.err.println("usage: Launcher folder [screen.png]");
			System.exit(2);
		}
		// System properties carry the paths from main into Device, which JUnit constructs itself
		// and which takes no arguments.
		System.setProperty("mkc.storage", new File(args[0]).getAbsolutePath());
		System.setProperty("mkc.screen", new File(args.length > 1 ? args[1] : "target/screen.png").getAbsolutePath());
		Result result = new JUnitCore().run(Request.method(Device.class, "run"));
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@Config(qualifiers = "w800dp-h480dp-land")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Device
	{
		@Test
		public void run() throws Exception
		{
			MKCommander commander = Host.startInNewProcess(new File(System.getProperty("mkc.storage")));
			File screen = new File(System.getProperty("mkc.screen"));
			Host.writeScreen(commander, screen);
			for (int panel = 0; panel < 2; panel++)
			{
				System.out.println("panel " + panel + ": " + MKCommander.currentPaths[panel]);
				for (int i = 0; i < MKCommander.panelAdapters[panel].getCount(); i++)
					System.out.println("  " + MKCommander.panelAdapters[panel].getItem(i).getName());
			}
			System.out.println("screen: " + screen);
		}
	}
}
