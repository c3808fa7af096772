package com.pellador.modi.hillclimb.racing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command. Launches the app from its launcher activity under
 * Robolectric and prints the screen a user reaches after the splash, with its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		Activity screen = UserFlow.launch();
		System.out.println("Screen after the splash: " + screen.getClass().getSimpleName());
		printButtons(screen.getWindow().getDecorView());
	}

	private static void printButtons(View view) {
		if (view instanceof Button) {
			System.out.println("  [" + ((Button) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printButtons(group.getChildAt(i));
			}
		}
	}
}
