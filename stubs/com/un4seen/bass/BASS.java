/*
 * Stand-in for the BASS audio library's Java class, which ships from its maker with a native
 * library that no registry serves. It plays nothing: it keeps the library's state (started or
 * not, live streams and effects, config values, the last error code) and writes each call it
 * takes, with its arguments and its result, to android.util.Log under the tag "BASS". Only the
 * members that the plug-in calls are here. The plug-in's jar leaves this folder out, so that an
 * app's own BASS is the one that loads.
 */
package com.un4seen.bass;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BASS {
	public static final int BASSVERSION = 0x204;
	public static final int BASS_SAMPLE_FLOAT = 256;
	public static final int BASS_CONFIG_FLOAT = 54;
	public static final int BASS_ATTRIB_BUFFER = 13;
	public static final int BASS_FX_DX8_DISTORTION = 2;
	public static final int BASS_FX_DX8_ECHO = 3;
	public static final int BASS_FX_DX8_PARAMEQ = 7;
	public static final int BASS_FX_DX8_REVERB = 8;

	static final int BASS_OK = 0;
	static final int BASS_ERROR_FILEOPEN = 2;
	static final int BASS_ERROR_HANDLE = 5;
	static final int BASS_ERROR_INIT = 8;
	static final int BASS_ERROR_ALREADY = 14;
	static final int BASS_ERROR_FILEFORM = 41;

	static boolean started;
	private static int lastHandle;
	private static int error;
	static final Set<Integer> streams = new HashSet<Integer>();
	/** Each live effect handle, with the stream it is set on. */
	private static final Map<Integer, Integer> effects = new HashMap<Integer, Integer>();
	private static final Map<Integer, Integer> config = new HashMap<Integer, Integer>();

	public static class Utils {
		public static int MAKEWORD(int lo, int hi) {
			return (lo & 0xff) | (hi & 0xff) << 8;
		}

		public static int HIWORD(int n) {
			return (n >> 16) & 0xffff;
		}
	}

	public static class BASS_DX8_DISTORTION {
		public float fGain, fEdge, fPostEQCenterFrequency, fPostEQBandwidth, fPreLowpassCutoff;
	}

	public static class BASS_DX8_ECHO {
		public float fWetDryMix, fFeedback, fLeftDelay, fRightDelay;
		public boolean lPanDelay;
	}

	public static class BASS_DX8_PARAMEQ {
		public float fCenter, fBandwidth, fGain;
	}

	public static class BASS_DX8_REVERB {
		public float fInGain, fReverbMix, fReverbTime, fHighFreqRTRatio;
	}

	/** Writes "call(args) = result" under the tag "BASS" and returns the result. */
	static <T> T log(T result, String call, Object... args) {
		StringBuilder line = new StringBuilder(call).append('(');
		for (int i = 0; i < args.length; i++) {
			line.append(i > 0 ? ", " : "").append(args[i]);
		}
		Log.i("BASS", line.append(") = ").append(result).toString());
		return result;
	}

	/** Keeps BASS_OK as the last error when ok, else the code given. */
	static boolean check(boolean ok, int code) {
		error = ok ? BASS_OK : code;
		return ok;
	}

	static boolean live(int stream) {
		return check(streams.contains(stream), BASS_ERROR_HANDLE);
	}

	static int newHandle() {
		return ++lastHandle;
	}

	public static int BASS_GetVersion() {
		// Returns a fixed number built from BASSVERSION, unlike the real call, which reports the
		// version of the loaded library.
		return log(BASSVERSION << 16 | 0x1100, "BASS_GetVersion");
	}

	public static boolean BASS_Init(int device, int freq, int flags) {
		boolean ok = check(!started, BASS_ERROR_ALREADY);
		started = true;
		return log(ok, "BASS_Init", device, freq, flags);
	}

	/** Ends the library: every stream and effect goes with it. */
	public static boolean BASS_Free() {
		boolean ok = check(started, BASS_ERROR_INIT);
		started = false;
		streams.clear();
		effects.clear();
		return log(ok, "BASS_Free");
	}

	public static int BASS_ErrorGetCode() {
		return log(error, "BASS_ErrorGetCode");
	}

	public static boolean BASS_SetVolume(float volume) {
		// Only checks that BASS was started; the volume is logged but not applied, unlike the real
		// call.
		return log(check(started, BASS_ERROR_INIT), "BASS_SetVolume", volume);
	}

	public static boolean BASS_SetConfig(int option, int value) {
		// Any option is stored and accepted, unlike the real library, which rejects options it
		// does not know.
		config.put(option, value);
		return log(check(true, BASS_OK), "BASS_SetConfig", option, value);
	}

	public static int BASS_GetConfig(int option) {
		Integer value = config.get(option);
		check(true, BASS_OK);
		// An option never set gives 0 here, where the real library gives its own default.
		return log(value == null ? 0 : value, "BASS_GetConfig", option);
	}

	public static boolean BASS_ChannelSetAttribute(int handle, int attrib, float value) {
		return log(live(handle), "BASS_ChannelSetAttribute", handle, attrib, value);
	}

	public static boolean BASS_ChannelPlay(int handle, boolean restart) {
		// Checks only that the handle is a live stream; nothing plays.
		return log(live(handle), "BASS_ChannelPlay", handle, restart);
	}

	public static int BASS_ChannelSetFX(int handle, int type, int priority) {
		int fx = live(handle) ? newHandle() : 0;
		if (fx != 0) {
			effects.put(fx, handle);
		}
		return log(fx, "BASS_ChannelSetFX", handle, type, priority);
	}

	public static boolean BASS_ChannelRemoveFX(int handle, int fx) {
		Integer stream = effects.get(fx);
		boolean ok = check(stream != null && stream == handle, BASS_ERROR_HANDLE);
		if (ok) {
			effects.remove(fx);
		}
		return log(ok, "BASS_ChannelRemoveFX", handle, fx);
	}

	/** Logs the struct as its class name and each field's name=value. */
	public static boolean BASS_FXSetParameters(int fx, Object params) {
		StringBuilder fields = new StringBuilder(params.getClass().getSimpleName());
		for (Field field : params.getClass().getFields()) {
			try {
				fields.append(' ').append(field.getName()).append('=').append(field.get(params));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return log(check(effects.containsKey(fx), BASS_ERROR_HANDLE), "BASS_FXSetParameters", fx, fields);
	}
}
