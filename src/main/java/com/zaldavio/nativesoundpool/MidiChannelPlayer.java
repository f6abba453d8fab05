/*
 * Keeps one MIDI player for the whole process. It opens a BASS-backed output port sized from the
 * device's recommended sample rate and buffer size, then forwards note, controller, program, reset
 * and effect commands to a receiver. getMidiPlayer builds and opens the port on its first call and
 * returns the same instance until closeMidiPlayer closes the port and clears it. Commands go to
 * whichever receiver is bound at the time, which is the port's own at first, and while none is
 * bound every forwarding call does nothing.
 */
package com.zaldavio.nativesoundpool;

import android.content.Context;

import com.zaldavio.nativesoundpool.bass.DevicePropertyCalculator;
import com.zaldavio.nativesoundpool.bass.MidiBassOutputPort;
import com.zaldavio.nativesoundpool.bass.MidiBassReceiver;

public class MidiChannelPlayer {

    /**
     * Null before the first getMidiPlayer call and again after closeMidiPlayer.
     */
    private static MidiChannelPlayer mMidiChannelPlayer;

    /**
     * Kept apart from the receiver so closeMidiPlayer can close the port even after another
     * receiver has been bound.
     */
    private MidiBassOutputPort _outputPort;
    private MidiBassReceiver _receiver;

    /**
     * The context is used only when no instance exists, to query the rate and buffer size, so
     * later calls ignore it. A null context is therefore harmless only once the player has been
     * created. The port is opened before the instance is stored.
     */
    public static MidiChannelPlayer getMidiPlayer(Context context) {
        if (mMidiChannelPlayer == null) {
            int outputRate = DevicePropertyCalculator.getRecommendedSampleRate(context);
    		int bufferSize = DevicePropertyCalculator.getRecommendedBufferSize(context);

    		MidiBassOutputPort outputPort = new MidiBassOutputPort(context, outputRate, bufferSize);
    		outputPort.open();
            mMidiChannelPlayer = new MidiChannelPlayer(outputPort);
        }
        return mMidiChannelPlayer;
    }

    /**
     * After this the next getMidiPlayer call opens a new port with its own receiver; calling it
     * when nothing is open does nothing.
     */
    public static void closeMidiPlayer() {
        if (mMidiChannelPlayer != null) {
            mMidiChannelPlayer._outputPort.close();
            mMidiChannelPlayer = null;
        }
    }

    private MidiChannelPlayer(MidiBassOutputPort port) {
    	_receiver = port.getReceiver();
    	_outputPort = port;
    }

    public void bindNewReceiver(MidiBassReceiver receiver) {
    	_receiver = receiver;
    }
    
    /**
     * From here on every command is dropped until bindNewReceiver supplies a receiver.
     */
    public void unbindMidiReceiver() {
    	_receiver = null;
    }
    
    public void playNote(int channel, int key, int vel) {
    	if (_receiver != null) {
    		_receiver.sendNoteOn(channel, key, vel);
    	}
    }
	
    public void stopNote(int channel, int key) {
    	if (_receiver != null) {
    		// Sent as a note-off with release velocity 0.
    		_receiver.sendNoteOff(channel, key, 0);
    	}
    }
	
    public void pitchBend(int channel, int bend) {
    	if (_receiver != null) {
        	_receiver.sendPitchBend(channel, bend);
    	}
    }
	
    public void controlChange(int channel, int cc, int value) {
    	if (_receiver != null) {
        	_receiver.sendControlChange(channel, cc, value);
    	}
    }

    public void programChange(int channel, int program) {
    	if (_receiver != null) {
        	_receiver.sendProgramChange(channel, program);
    	}
    }

    public void programChange(int channel, int bank, int program) {
    	if (_receiver != null) {
        	_receiver.sendProgramChange(channel, bank, program);
    	}
    }

    public void systemReset() {
    	if (_receiver != null) {
        	_receiver.sendSystemReset();
    	}
    }

    public void allNotesOff() {
    	if (_receiver != null) {
    		_receiver.sendAllNotesOff();
    	}
    }
    
    public void setFxDistortionState(boolean on) {
    	if (_receiver != null) {
        	_receiver.setFxDistortionState(on);
    	}
    }

    public void setFxDistortionParams(float fGain, float fEdge, float fPostEQCenterFrequency, float fPostEQBandwidth, float fPreLowpassCutoff) {
    	if (_receiver != null) {
        	_receiver.setFxDistortionParams(fGain, fEdge, fPostEQCenterFrequency, fPostEQBandwidth, fPreLowpassCutoff);
    	}
    }

    public void setFxReverbState(boolean on) {
    	if (_receiver != null) {
        	_receiver.setFxReverbState(on);
    	}
    }
    
    public void setFxReverbParams(float room, float damp, float wet, float dry) {
    	if (_receiver != null) {
        	_receiver.setFxReverbParams(room, damp, wet, dry);
    	}
    }
    
    public void setFxEchoState(boolean on) {
    	if (_receiver != null) {
        	_receiver.setFxEchoState(on);
    	}
    }
    
    public void setFxEchoParams(float delay, float feedback, float spread, float wetDryMix, boolean reverse) {
    	if (_receiver != null) {
        	_receiver.setFxEchoParams(delay, feedback, spread, wetDryMix, reverse);
    	}
    }
    
    public void setFxEQState(boolean on) {
    	if (_receiver != null) {
        	_receiver.setFxEQState(on);
    	}
    }
    
    /**
     * The receiver gets these values in reverse order: gains, then centers, then the channel mask.
     */
    public void setFxEQParams(int channelOnOffMask, int centers, int gains) {
    	if (_receiver != null) {
        	_receiver.setFxEQParams(gains, centers, channelOnOffMask);
    	}
    }
}
