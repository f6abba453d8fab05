/*
 * Static entry points that let a Unity3D host drive the shared MidiChannelPlayer. initMidiPlayer
 * has to run first, because it creates the player from a real context, selects a bank and program
 * on one channel and sets that channel's volume. Every other method looks the player up with a
 * null context and passes its arguments straight through, except setFxEQParams, which reorders
 * them. freeAllMidiPlayer closes the player, so initMidiPlayer must be called again before any
 * further use.
 */
package com.zaldavio.nativesoundpool;

import android.content.Context;

/**
 * 兼容Unity3d调用
 *
 */
public class UnityAndroidPlugin {
	
	public static void initMidiPlayer(Context context, int channel, int bank, int program) {
		MidiChannelPlayer player = MidiChannelPlayer.getMidiPlayer(context);
		player.programChange(channel, bank, program);
		// Controller 7 is MIDI channel volume, and 127 is its highest value.
		player.controlChange(channel, 7, 127);
	}
	
	public static void freeAllMidiPlayer() {
		MidiChannelPlayer.closeMidiPlayer();
	}

    /**
     * The null context only works while a player exists; before initMidiPlayer or after
     * freeAllMidiPlayer, getMidiPlayer would try to build a player from null.
     */
    public static void playNote(int channel, int key, int vel) {
		MidiChannelPlayer.getMidiPlayer(null).playNote(channel, key, vel);
    }

    public static void stopNote(int channel, int key) {
		MidiChannelPlayer.getMidiPlayer(null).stopNote(channel, key);
    }

    public static void pitchBend(int channel, int bend) {
		MidiChannelPlayer.getMidiPlayer(null).pitchBend(channel, bend);
    }

    public static void controlChange(int channel, int cc, int value) {
		MidiChannelPlayer.getMidiPlayer(null).controlChange(channel, cc, value);
    }

    public static void programChange(int channel, int program) {
		MidiChannelPlayer.getMidiPlayer(null).programChange(channel, program);
    }

    public static void programChange(int channel, int bank, int program) {
		MidiChannelPlayer.getMidiPlayer(null).programChange(channel, bank, program);
    }

    public static void systemReset() {
		MidiChannelPlayer.getMidiPlayer(null).systemReset();
    }

    public static void allNotesOff() {
		MidiChannelPlayer.getMidiPlayer(null).allNotesOff();
    }

    public static void setFxDistortionState(boolean on) {
		MidiChannelPlayer.getMidiPlayer(null).setFxDistortionState(on);
    }

    public static void setFxDistortionParams(float fGain, float fEdge, float fPostEQCenterFrequency, float fPostEQBandwidth, float fPreLowpassCutoff) {
		MidiChannelPlayer.getMidiPlayer(null).setFxDistortionParams(fGain, fEdge, fPostEQCenterFrequency, fPostEQBandwidth, fPreLowpassCutoff);
    }

    public static void setFxReverbState(boolean on) {
		MidiChannelPlayer.getMidiPlayer(null).setFxReverbState(on);
    }

    public static void setFxReverbParams(float room, float damp, float wet, float dry) {
		MidiChannelPlayer.getMidiPlayer(null).setFxReverbParams(room, damp, wet, dry);
    }

    public static void setFxEchoState(boolean on) {
		MidiChannelPlayer.getMidiPlayer(null).setFxEchoState(on);
    }

    public static void setFxEchoParams(float delay, float feedback, float spread, float wetDryMix, boolean reverse) {
		MidiChannelPlayer.getMidiPlayer(null).setFxEchoParams(delay, feedback, spread, wetDryMix, reverse);
    }

    public static void setFxEQState(boolean on) {
		MidiChannelPlayer.getMidiPlayer(null).setFxEQState(on);
    }

    /**
     * The parameters are passed on in reverse, and MidiChannelPlayer reverses them again, so the
     * receiver gets gains, centers and channelOnOffMask in the order they are declared here.
     */
    public static void setFxEQParams(int gains, int centers, int channelOnOffMask) {
		MidiChannelPlayer.getMidiPlayer(null).setFxEQParams(channelOnOffMask, centers, gains);
    }
}
