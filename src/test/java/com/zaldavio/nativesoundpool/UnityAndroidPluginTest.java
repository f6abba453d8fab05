package com.zaldavio.nativesoundpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Each job as Unity calls it, read back from the calls that the BASS stand-in logs. */
@RunWith(RobolectricTestRunner.class)
public class UnityAndroidPluginTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@After
	public void free() {
		UnityAndroidPlugin.freeAllMidiPlayer();
	}

	private static List<String> calls() {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BASS")) {
			lines.add(item.msg);
		}
		return lines;
	}

	/** The result of the last call logged that starts with this. */
	private static int result(String start) {
		int found = 0;
		for (String line : calls()) {
			if (line.startsWith(start)) {
				found = Integer.parseInt(line.substring(line.lastIndexOf(" = ") + 3));
			}
		}
		return found;
	}

	private static void assertCalled(String line) {
		assertTrue(line + " in " + calls(), calls().contains(line));
	}

	private static String event(int stream, int channel, int event, int param) {
		return "BASS_MIDI_StreamEvent(" + stream + ", " + channel + ", " + event + ", " + param + ") = true";
	}

	private static String fonts(int stream, String... fonts) {
		return "BASS_MIDI_StreamSetFonts(" + stream + ", [" + String.join(" ", fonts) + "], 10) = true";
	}

	@Test
	public void initMidiPlayerOpensStreamAndLoadsChannelFont() {
		UnityAndroidPlugin.initMidiPlayer(activity, 0, 0, 0);
		UnityAndroidPlugin.playNote(0, 60, 100);

		int stream = result("BASS_MIDI_StreamCreate(10, ");
		int font = result("BASS_MIDI_FontInit(");
		assertNotEquals(0, stream);
		assertNotEquals(0, font);
		assertCalled("BASS_Init(-1, 44100, 0) = true");
		assertCalled(event(stream, 0, 61, 4));
		assertCalled("BASS_ChannelPlay(" + stream + ", false) = true");
		assertCalled(fonts(stream, Collections.nCopies(10, font + "/0/0").toArray(new String[0])));
		assertCalled(event(stream, 0, 2, 0));
		assertCalled(event(stream, 0, 12, 127));
		assertCalled(event(stream, 0, 1, 60 | 100 << 8));
	}

	@Test
	public void systemResetReachesStream() {
		UnityAndroidPlugin.initMidiPlayer(activity, 0, 0, 0);
		UnityAndroidPlugin.systemReset();

		String reset = event(result("BASS_MIDI_StreamCreate(10, "), 0, 61, 4);
		assertEquals(2, Collections.frequency(calls(), reset));
	}
}
