/*
 * Plays piano on channel 0 and drums on channel 9, then turns on reverb and frees everything. It
 * asserts nothing; the console output is the result.
 */
package com.zaldavio.nativesoundpool;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part, which these machines lack: an Activity as Unity's current activity, then
 * the calls a game makes, each call that reaches the BASS stand-in echoed to the console. The
 * plain test run leaves it out; run it with: mvn -q test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

	@Test
	public void playPianoAndDrums() {
		ShadowLog.stream = System.out;
		Activity unityActivity = Robolectric.buildActivity(Activity.class).setup().get();

		UnityAndroidPlugin.initMidiPlayer(unityActivity, 0, 0, 0);
		// Bank 128 on channel 9 loads the drum font.
		UnityAndroidPlugin.initMidiPlayer(unityActivity, 9, 128, 0);
		for (int key : new int[] {60, 64, 67}) {
			UnityAndroidPlugin.playNote(0, key, 100);
			UnityAndroidPlugin.playNote(9, 36, 120);
			UnityAndroidPlugin.stopNote(0, key);
			UnityAndroidPlugin.stopNote(9, 36);
		}
		UnityAndroidPlugin.setFxReverbState(true);
		// The arguments are in the order fInGain, fReverbMix, fReverbTime, fHighFreqRTRatio, as
		// the plugin test's logged struct shows.
		UnityAndroidPlugin.setFxReverbParams(0f, -6f, 1500f, 0.5f);
		UnityAndroidPlugin.freeAllMidiPlayer();
	}
}
