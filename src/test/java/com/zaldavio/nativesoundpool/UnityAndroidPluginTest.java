package com.zaldavio.nativesoundpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zaldavio.nativesoundpool.bass.MidiBassOutputPort;
import com.zaldavio.nativesoundpool.bass.MidiBassReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Each job as Unity calls it, read back from the calls that the BASS stand-in logs. */
@RunWith(RobolectricTestRunner.class)
public class UnityAndroidPluginTest {
	/**
	 * JUnit builds a new instance for each test method, so each test gets its own Activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@After
	public void free() {
		// The plugin is reached only through static methods, so its player would outlive a test
		// without this. freeAllMidiPlayer also ends in BASS_Free, as freeThenInitOpensFreshStream
		// checks.
		UnityAndroidPlugin.freeAllMidiPlayer();
	}

	private static List<String> calls() {
		// The list is read fresh on every call, so a size taken before a step and one taken after
		// it measure exactly what that step logged.
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BASS")) {
			lines.add(item.msg);
		}
		return lines;
	}

	/** The result of the last call logged that starts with this. */
	private static int result(String start) {
		// The result stays 0 when nothing matches, and a later match overwrites an earlier one, so
		// after a second stream or font the newest handle wins. The number is whatever follows the
		// last " = ", e.g. a line ending "= 7" gives 7. A true or false result would throw here,
		// so start must pick a call that returns a handle.
		int found = 0;
		for (String line : calls()) {
			if (line.startsWith(start)) {
				found = Integer.parseInt(line.substring(line.lastIndexOf(" = ") + 3));
			}
		}
		return found;
	}

	private static void assertCalled(String line) {
		// The failure message carries the whole call list, to show what was logged instead.
		assertTrue(line + " in " + calls(), calls().contains(line));
	}

	private static String event(int stream, int channel, int event, int param) {
		return "BASS_MIDI_StreamEvent(" + stream + ", " + channel + ", " + event + ", " + param + ") = true";
	}

	private static String fonts(int stream, String... fonts) {
		// The count is always 10, one entry per channel of the stream, each written as
		// font/preset/bank and joined by spaces.
		return "BASS_MIDI_StreamSetFonts(" + stream + ", [" + String.join(" ", fonts) + "], 10) = true";
	}

	@Test
	public void initMidiPlayerOpensStreamAndLoadsChannelFont() {
		// Channel 0, bank 0, program 0.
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
		// The key sits in the low byte and the velocity above it: 60 | 100 << 8 = 60 + 25600 =
		// 25660.
		assertCalled(event(stream, 0, 1, 60 | 100 << 8));
	}

	@Test
	public void systemResetReachesStream() {
		UnityAndroidPlugin.initMidiPlayer(activity, 0, 0, 0);
		UnityAndroidPlugin.systemReset();

		String reset = event(result("BASS_MIDI_StreamCreate(10, "), 0, 61, 4);
		// The reset is sent once by initMidiPlayer and once by systemReset.
		assertEquals(2, Collections.frequency(calls(), reset));
	}

	@Test
	public void stopNoteSendsKeyWithVelocityZero() {
		UnityAndroidPlugin.initMidiPlayer(activity, 0, 0, 0);
		UnityAndroidPlugin.playNote(1, 64, 90);
		UnityAndroidPlugin.stopNote(1, 64);

		int stream = result("BASS_MIDI_StreamCreate(10, ");
		assertCalled(event(stream, 1, 1, 64 | 90 << 8));
		// 64 alone is key 64 with velocity 0, while the note-on above was 64 | 90 << 8 = 23104.
		assertCalled(event(stream, 1, 1, 64));
	}

	@Test
	public void pitchBendReachesStream() {
		UnityAndroidPlugin.initMidiPlayer(activity, 0, 0, 0);
		UnityAndroidPlugin.pitchBend(0, 12000);

		// The bend value passes unchanged as MIDI_EVENT_PITCH.
		assertCalled(event(result("BASS_MIDI_StreamCreate(10, "), 0, 4, 12000));
	}

	@Test
	public void controlChangeSendsHandledControllersOnly() {
		UnityAndroidPlugin.initMidiPlayer(activity, 0, 0, 0);
		int stream = result("BASS_MIDI_StreamCreate(10, ");
		// Controller number to event: 7 gives volume 12, 64 gives sustain 15, 72 gives release 27,
		// 75 gives decay 29, 91 gives reverb 23 and 93 gives chorus 24.
		int[][] controllerToEvent = {{7, 12}, {64, 15}, {72, 27}, {75, 29}, {91, 23}, {93, 24}};
		for (int[] pair : controllerToEvent) {
			UnityAndroidPlugin.controlChange(2, pair[0], 50);
			assertCalled(event(stream, 2, pair[1], 50));
		}

		int before = calls().size();
		// Controller 10 has no mapping and logs nothing at all, not even a failed call.
		UnityAndroidPlugin.controlChange(2, 10, 50);
		assertEquals(before, calls().size());
	}

	@Test
	public void programChangeSwitchesBetweenDrumsAndBanks() {
		UnityAndroidPlugin.initMidiPlayer(activity, 0, 0, 0);
		int stream = result("BASS_MIDI_StreamCreate(10, ");
		int piano = result("BASS_MIDI_FontInit(");
		assertCalled(event(stream, 0, 6, 0));
		assertCalled(event(stream, 0, 10, 0));

		UnityAndroidPlugin.programChange(0, 128, 0);

		int drums = result("BASS_MIDI_FontInit(");
		// Channels 1 to 9 were never given a program, so they follow channel 0 onto the drum font.
		assertCalled(fonts(stream, Collections.nCopies(10, drums + "/0/128").toArray(new String[0])));
		// No channel is left on the piano font, so it is freed.
		assertCalled("BASS_MIDI_FontFree(" + piano + ") = true");
		assertCalled(event(stream, 0, 6, 1));
		// The switch to drums sends MIDI_EVENT_DRUMS 1 but no new bank event; the single bank
		// event is the one from init.
		assertEquals(1, Collections.frequency(calls(), event(stream, 0, 10, 0)));
		assertEquals(2, Collections.frequency(calls(), event(stream, 0, 2, 0)));
		// This pair pins where isLocalPatch turns false for bank 128: program 64 passes and 65
		// does not.
		assertTrue(MidiBassReceiver.isLocalPatch(128, 64));
		assertFalse(MidiBassReceiver.isLocalPatch(128, 65));
	}

	@Test
	public void programChangeLoadsSoundbankFolderPatchAndKeepsBank() throws Exception {
		String dir = Utils.getSoundbankDir(activity);
		for (String patch : new String[] {"instrument-1-5.sf2", "instrument-1-6.sf2"}) {
			Files.copy(Paths.get("src/main/assets/Soundbank/instrument-0-0.sf2"), Paths.get(dir + patch));
		}
		UnityAndroidPlugin.initMidiPlayer(activity, 0, 1, 5);
		// The two-argument form keeps the channel's bank, 1, so it loads instrument-1-6.sf2.
		UnityAndroidPlugin.programChange(0, 6);

		int stream = result("BASS_MIDI_StreamCreate(10, ");
		assertNotEquals(0, result("BASS_MIDI_FontInit(" + dir + "instrument-1-5.sf2, "));
		assertNotEquals(0, result("BASS_MIDI_FontInit(" + dir + "instrument-1-6.sf2, "));
		// Bank 1 is sent once per load: at init and at the program change.
		assertEquals(2, Collections.frequency(calls(), event(stream, 0, 10, 1)));
		assertCalled(event(stream, 0, 2, 6));
	}

	@Test
	public void programChangeThatCannotLoadLeavesChannelAsItWas() {
		UnityAndroidPlugin.initMidiPlayer(activity, 0, 0, 0);
		int before = calls().size();

		UnityAndroidPlugin.programChange(0, 2, 7);

		List<String> after = calls().subList(before, calls().size());
		// The first call after the change must be a FontInit that returned 0. After it, no fonts
		// and no events may reach the stream.
		assertTrue(after.get(0), after.get(0).startsWith("BASS_MIDI_FontInit(") && after.get(0).endsWith(" = 0"));
		for (String line : after) {
			assertFalse(line, line.startsWith("BASS_MIDI_StreamSetFonts") || line.startsWith("BASS_MIDI_StreamEvent"));
		}
	}

	@Test
	public void channelsWithoutProgramShareNewFont() {
		UnityAndroidPlugin.initMidiPlayer(activity, 0, 0, 0);
		int piano = result("BASS_MIDI_FontInit(");
		// Channel 9 with bank 128 loads a second font.
		UnityAndroidPlugin.initMidiPlayer(activity, 9, 128, 0);
		int drums = result("BASS_MIDI_FontInit(");

		// Channel 0 keeps piano because it has a program; the other nine take the drum font.
		String[] expected = Collections.nCopies(10, drums + "/0/128").toArray(new String[0]);
		expected[0] = piano + "/0/0";
		assertCalled(fonts(result("BASS_MIDI_StreamCreate(10, "), expected));
		// Channel 0 still uses piano, so nothing is freed.
		assertFalse(calls().toString(), calls().toString().contains("BASS_MIDI_FontFree"));
	}

	@Test
	public void allNotesOffReachesEveryChannel() {
		UnityAndroidPlugin.initMidiPlayer(activity, 0, 0, 0);
		UnityAndroidPlugin.allNotesOff();

		int stream = result("BASS_MIDI_StreamCreate(10, ");
		for (int channel = 0; channel < 10; channel++) {
			// MIDI_EVENT_NOTESOFF with param 0 goes to each of the ten channels.
			assertCalled(event(stream, channel, 18, 0));
		}
	}

	@Test
	public void effectsAreSetTunedAndRemoved() {
		UnityAndroidPlugin.initMidiPlayer(activity, 0, 0, 0);
		UnityAndroidPlugin.setFxDistortionState(true);
		UnityAndroidPlugin.setFxDistortionParams(1, 2, 3, 4, 5);
		UnityAndroidPlugin.setFxReverbState(true);
		UnityAndroidPlugin.setFxReverbParams(1, 2, 3, 4);
		UnityAndroidPlugin.setFxEchoState(true);
		UnityAndroidPlugin.setFxEchoParams(1, 2, 3, 4, true);
		UnityAndroidPlugin.setFxEQState(true);
		UnityAndroidPlugin.setFxEQParams(1, 2, 3);
		UnityAndroidPlugin.setFxDistortionState(false);
		UnityAndroidPlugin.setFxReverbState(false);
		UnityAndroidPlugin.setFxEchoState(false);
		UnityAndroidPlugin.setFxEQState(false);

		int stream = result("BASS_MIDI_StreamCreate(10, ");
		// The type codes are BASS's DX8 constants. The EQ row shows setFxEQParams(1, 2, 3) landing
		// as fCenter 3, fBandwidth 2 and fGain 1, so its arguments run gain, bandwidth, center.
		String[][] typeAndParams = {
				{"2", "BASS_DX8_DISTORTION fGain=1.0 fEdge=2.0 fPostEQCenterFrequency=3.0 fPostEQBandwidth=4.0 fPreLowpassCutoff=5.0"},
				{"8", "BASS_DX8_REVERB fInGain=1.0 fReverbMix=2.0 fReverbTime=3.0 fHighFreqRTRatio=4.0"},
				{"3", "BASS_DX8_ECHO fWetDryMix=1.0 fFeedback=2.0 fLeftDelay=3.0 fRightDelay=4.0 lPanDelay=true"},
				{"7", "BASS_DX8_PARAMEQ fCenter=3.0 fBandwidth=2.0 fGain=1.0"}};
		for (String[] effect : typeAndParams) {
			// The effect handle read here must appear in both the parameters call and the removal.
			int fx = result("BASS_ChannelSetFX(" + stream + ", " + effect[0] + ", 0)");
			assertNotEquals(0, fx);
			assertCalled("BASS_FXSetParameters(" + fx + ", " + effect[1] + ") = true");
			assertCalled("BASS_ChannelRemoveFX(" + stream + ", " + fx + ") = true");
		}
	}

	@Test
	public void effectParamsNeedEffectOnAndStateNeedsOpenStream() {
		UnityAndroidPlugin.initMidiPlayer(activity, 0, 0, 0);
		// Echo is still off, so these parameters are dropped.
		UnityAndroidPlugin.setFxEchoParams(1, 2, 3, 4, false);
		UnityAndroidPlugin.setFxEchoState(true);
		UnityAndroidPlugin.setFxEchoState(false);
		// Echo is off again, so these are dropped again.
		UnityAndroidPlugin.setFxEchoParams(1, 2, 3, 4, false);
		MidiChannelPlayer.getMidiPlayer(null).bindNewReceiver(new MidiBassOutputPort(activity, 44100, 256).getReceiver());
		// The newly bound receiver's port was never opened, so it logs the libbass line below and
		// sets no effect. The one BASS_ChannelSetFX counted is the earlier one.
		UnityAndroidPlugin.setFxEchoState(true);

		assertEquals(1, calls().stream().filter(line -> line.startsWith("BASS_ChannelSetFX(")).count());
		assertFalse(calls().stream().anyMatch(line -> line.startsWith("BASS_FXSetParameters(")));
		assertTrue(ShadowLog.getLogsForTag("libbass").stream().anyMatch(item -> item.msg.equals("BASS not Initialize!")));
	}

	@Test
	public void freeThenInitOpensFreshStream() {
		UnityAndroidPlugin.initMidiPlayer(activity, 0, 0, 0);
		int first = result("BASS_MIDI_StreamCreate(10, ");
		UnityAndroidPlugin.freeAllMidiPlayer();
		assertCalled("BASS_Free() = true");

		UnityAndroidPlugin.initMidiPlayer(activity, 0, 0, 0);
		UnityAndroidPlugin.playNote(0, 60, 100);

		int second = result("BASS_MIDI_StreamCreate(10, ");
		assertNotEquals(first, second);
		assertCalled(event(second, 0, 1, 60 | 100 << 8));
	}

	@Test
	public void callsGoToBoundReceiverAndDropWhileUnbound() {
		UnityAndroidPlugin.initMidiPlayer(activity, 0, 0, 0);
		MidiChannelPlayer player = MidiChannelPlayer.getMidiPlayer(null);
		// With no receiver bound, the call is dropped before it reaches BASS, so nothing is
		// logged.
		player.unbindMidiReceiver();
		int before = calls().size();
		UnityAndroidPlugin.playNote(0, 60, 100);
		assertEquals(before, calls().size());

		MidiBassOutputPort other = new MidiBassOutputPort(activity, 44100, 256);
		other.open();
		player.bindNewReceiver(other.getReceiver());
		UnityAndroidPlugin.playNote(0, 62, 100);

		// result picks the newest stream, the one the other port opened.
		assertCalled(event(result("BASS_MIDI_StreamCreate(10, "), 0, 1, 62 | 100 << 8));
	}
}
