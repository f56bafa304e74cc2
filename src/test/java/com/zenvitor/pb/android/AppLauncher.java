package com.zenvitor.pb.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvitor.pb.android.ui.activities.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app the way the device's launcher does, under Robolectric: the manifest's Application,
 * then ActivitySplash, with the main looper run until the splash opens the next screen, which is
 * then shown. Prints the texts on that screen and writes a picture of its window to
 * target/screen.png. Run by `mvn -B -q -Prun test` (see the README). The app's server setting points
 * at an in-process stand-in server (StandIn, stubs/server), so no run reaches the hosts the code
 * names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

	/** Runs the splash until it starts the next activity, and returns that activity's intent. */
	public static Intent runSplash() throws InterruptedException, IOException {
		StandIn.shared();
		// Services are answered before setup, because the splash binds them while it is created.
		StandIn.bindServices();
		ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
		// 400 rounds of 50 ms looper time and 25 ms real sleep: up to 20 s on the looper clock and
		// at least 10 s of real time.
		for (int i = 0; i < 400; i++) {
			// Background tasks run on real threads and post their results to the main looper.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// This takes the intent off the queue, so a later call no longer returns it.
			Intent next = shadowOf(splash).getNextStartedActivity();
			if (next != null)
				return next;
			Thread.sleep(25);
		}
		throw new AssertionError("the splash screen did not open the next screen");
	}

	@Test
	public void launch() throws Exception {
		// Published before the splash runs, so the product files exist for any request made at
		// start.
		ProductPackage.publish(StandIn.FILES);
		Intent next = runSplash();
		System.out.println("Stand-in server: " + StandIn.shared());
		// The next screen is whatever the splash chose, so its class comes from the intent.
		Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, next).setup().get();
		// Runs what setup posted, so the window shows its settled state.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		System.out.println("Screen: " + type.getSimpleName());
		printTexts(root);
		// The qualifiers give 360×640 dp at xhdpi (2 px per dp), so the picture is 720×1280 px.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream fails if target does not exist.
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the window: target/screen.png");
	}

	/**
	 * A view that is not VISIBLE is skipped with all views inside it.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
