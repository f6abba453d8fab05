/*
 * Stand-in for the BASSMIDI add-on's Java class, which ships from its maker with a native library
 * that no registry serves. It renders nothing: streams live in BASS's stand-in, fonts are checked
 * to start as a soundfont (RIFF, size, sfbk) and kept as handles, and each call is logged under
 * the tag "BASS" as BASS's are. Only the members that the plug-in calls are here.
 */
package com.un4seen.bass;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public class BASSMIDI {
	public static final int MIDI_EVENT_NOTE = 1;
	public static final int MIDI_EVENT_PROGRAM = 2;
	public static final int MIDI_EVENT_PITCH = 4;
	public static final int MIDI_EVENT_DRUMS = 6;
	public static final int MIDI_EVENT_BANK = 10;
	public static final int MIDI_EVENT_VOLUME = 12;
	public static final int MIDI_EVENT_SUSTAIN = 15;
	public static final int MIDI_EVENT_NOTESOFF = 18;
	public static final int MIDI_EVENT_REVERB = 23;
	public static final int MIDI_EVENT_CHORUS = 24;
	public static final int MIDI_EVENT_RELEASE = 27;
	public static final int MIDI_EVENT_DECAY = 29;
	public static final int MIDI_EVENT_SYSTEM = 61;
	public static final int MIDI_SYSTEM_GS = 4;
	public static final int BASS_MIDI_SINCINTER = 0x800000;
	public static final int BASS_CONFIG_MIDI_VOICES = 0x10401;
	public static final int BASS_ATTRIB_MIDI_CPU = 0x12001;
	public static final int BASS_ATTRIB_MIDI_VOICES = 0x12003;
	public static final int BASS_ATTRIB_MIDI_SRC = 0x12006;

	private static final Set<Integer> fonts = new HashSet<Integer>();

	public static class BASS_MIDI_FONT {
		public int font;
		public int preset;
		public int bank;
	}

	public static int BASS_MIDI_StreamCreate(int channels, int flags, int freq) {
		// Channels, flags and rate are only logged. A stream is made whenever BASS was started,
		// with none of the real call's checks on them.
		int stream = BASS.check(BASS.started, BASS.BASS_ERROR_INIT) ? BASS.newHandle() : 0;
		if (stream != 0) {
			BASS.streams.add(stream);
		}
		return BASS.log(stream, "BASS_MIDI_StreamCreate", channels, flags, freq);
	}

	public static boolean BASS_MIDI_StreamEvent(int handle, int chan, int event, int param) {
		// Only the handle is checked; the event is logged, not applied.
		return BASS.log(BASS.live(handle), "BASS_MIDI_StreamEvent", handle, chan, event, param);
	}

	/** Takes a file's path or the soundfont's bytes in memory. */
	public static int BASS_MIDI_FontInit(Object file, int flags) {
		byte[] head = new byte[12];
		int code = BASS.BASS_ERROR_FILEFORM;
		if (file instanceof ByteBuffer) {
			ByteBuffer data = ((ByteBuffer) file).duplicate();
			data.get(head, 0, Math.min(head.length, data.remaining()));
		} else {
			try (InputStream in = new FileInputStream((String) file)) {
				in.read(head);
			} catch (IOException e) {
				code = BASS.BASS_ERROR_FILEOPEN;
			}
		}
		String riff = new String(head, StandardCharsets.ISO_8859_1);
		int font = BASS.check(riff.startsWith("RIFF") && riff.endsWith("sfbk"), code) ? BASS.newHandle() : 0;
		if (font != 0) {
			fonts.add(font);
		}
		return BASS.log(font, "BASS_MIDI_FontInit", file, flags);
	}

	public static boolean BASS_MIDI_FontFree(int handle) {
		return BASS.log(BASS.check(fonts.remove(handle), BASS.BASS_ERROR_HANDLE), "BASS_MIDI_FontFree", handle);
	}

	/** Handle 0 sets the default fonts; the log lists each as font/preset/bank. */
	public static boolean BASS_MIDI_StreamSetFonts(int handle, BASS_MIDI_FONT[] fonts, int count) {
		StringBuilder list = new StringBuilder("[");
		for (int i = 0; i < count; i++) {
			list.append(i > 0 ? " " : "").append(fonts[i].font).append('/').append(fonts[i].preset)
					.append('/').append(fonts[i].bank);
		}
		boolean ok = handle == 0 ? BASS.check(true, BASS.BASS_OK) : BASS.live(handle);
		return BASS.log(ok, "BASS_MIDI_StreamSetFonts", handle, list.append(']'), count);
	}

	/** Font 0 compacts all fonts. */
	public static boolean BASS_MIDI_FontCompact(int font) {
		boolean ok = BASS.check(font == 0 || fonts.contains(font), BASS.BASS_ERROR_HANDLE);
		return BASS.log(ok, "BASS_MIDI_FontCompact", font);
	}

	public static boolean BASS_MIDI_StreamLoadSamples(int handle) {
		// Loads nothing and checks the handle alone, where the real call loads the samples the
		// stream's fonts need.
		return BASS.log(BASS.live(handle), "BASS_MIDI_StreamLoadSamples", handle);
	}
}
