/*
 * Drives a 10-channel BASSMIDI stream: initBass starts BASS and creates and plays the stream, and
 * the send methods turn MIDI messages into stream events on that handle. A program change first
 * loads an SF2 font for the requested bank and program, either from app assets or from the patch
 * plugin folder. It then records the patch per channel and rebuilds the per-channel font table
 * handed to the stream. The effect setters attach or remove DX8 effects on the stream and keep
 * their handles so that later parameter calls can reach them. freeBass releases BASS and zeroes
 * the stream handle, which isOpen reports.
 */
package com.zaldavio.nativesoundpool.bass;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.zaldavio.nativesoundpool.Utils;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASSMIDI;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class MidiBassReceiver {
	private static final int MIDICHANNELS = 10;
	private static final String TAG = "libbass";
	private static final String SOUNDBANK_RESOUCE_PREFIX = "Soundbank/instrument";
	
    /**
     * Bank and program last loaded on a channel; -1 in both means no program change has succeeded
     * there yet.
     */
    private class MidiPatch {
        private int _bank = -1;
        private int _program = -1;
    }
	private Context _context;
	/**
	 * Keyed by MIDI channel 0..9, filled in the constructor, so get never returns null for those
	 * channels.
	 */
	private SparseArray<MidiPatch> mChannelPatchMap;
	private int _stream;
    /**
     * One font entry per channel, indexed by MIDI channel and passed whole to
     * BASS_MIDI_StreamSetFonts; font -1 marks an entry with no loaded font.
     */
    BASSMIDI.BASS_MIDI_FONT[] mSf2Array;
	
	/**
	 * Effect handles returned by BASS_ChannelSetFX; 0 means the effect is not attached, and the
	 * matching parameter setter then does nothing.
	 */
	private int _distortionHFX = 0;
	private int _reverbHFX = 0;
	private int _echoHFX = 0;
	private int _eqHFX = 0;
			
    MidiBassReceiver(Context context) {
        _context = context;
        _stream = 0;
        mChannelPatchMap = new SparseArray<MidiPatch>(MIDICHANNELS);
        for(int i = 0; i < MIDICHANNELS; i++) {
        	MidiPatch patch = new MidiPatch();
        	patch._program = -1;
        	patch._bank = -1;
            mChannelPatchMap.put(i, patch);
        }

        mSf2Array = new BASSMIDI.BASS_MIDI_FONT[MIDICHANNELS];
        for(int i = 0; i < MIDICHANNELS; i++) {
        	BASSMIDI.BASS_MIDI_FONT font = new BASSMIDI.BASS_MIDI_FONT();
            font.bank = -1;
            font.preset = -1;
            font.font = -1;
        	mSf2Array[i] = font;
        }
    }

	public void sendNoteOn(int midiChannel, int note, int velocity) {
		BASSMIDI.BASS_MIDI_StreamEvent(_stream, midiChannel, BASSMIDI.MIDI_EVENT_NOTE, 
				BASS.Utils.MAKEWORD(note, velocity));
    }

	/**
	 * A note-off is sent as a note event with velocity 0, whatever velocity is passed in.
	 */
	public void sendNoteOff(int midiChannel, int note, int velocity) {
		BASSMIDI.BASS_MIDI_StreamEvent(_stream, midiChannel, BASSMIDI.MIDI_EVENT_NOTE, 
				BASS.Utils.MAKEWORD(note, 0));
	}

	public void sendControlChange(int midiChannel, int controller, int value) {
        // Maps MIDI controller numbers to BASSMIDI events: 7 volume, 64 sustain, 72 release, 75
        // decay, 91 reverb and 93 chorus. Every other controller is only logged.
        switch(controller) {
          case 7:
               BASSMIDI.BASS_MIDI_StreamEvent(_stream, midiChannel, BASSMIDI.MIDI_EVENT_VOLUME, value);
        	   break;
           case 64:
              BASSMIDI.BASS_MIDI_StreamEvent(_stream, midiChannel, BASSMIDI.MIDI_EVENT_SUSTAIN, value);
        	   break;
           case 72:
        	   BASSMIDI.BASS_MIDI_StreamEvent(_stream, midiChannel, BASSMIDI.MIDI_EVENT_RELEASE, value);
            break;
           case 75:
        	   BASSMIDI.BASS_MIDI_StreamEvent(_stream, midiChannel, BASSMIDI.MIDI_EVENT_DECAY, value);
           break;
           case 91:
               Log.e(TAG, "cc: reverb: " + value);
               BASSMIDI.BASS_MIDI_StreamEvent(_stream, midiChannel, BASSMIDI.MIDI_EVENT_REVERB, value);
               break;
           case 93:
               Log.e(TAG, "cc: chorus: " + value);
               BASSMIDI.BASS_MIDI_StreamEvent(_stream, midiChannel, BASSMIDI.MIDI_EVENT_CHORUS, value);
               break;
           default:
               Log.e(TAG, "NOTICE: not handling cc:" + controller);
               break;
        }
    }

	public void sendProgramChange(int midiChannel, int program) {
		// Reuses the channel's current bank, or bank 0 until a patch has loaded.
		sendProgramChange(midiChannel, Math.max(mChannelPatchMap.get(midiChannel)._bank, 0), program);
    }

	public void sendProgramChange(int midiChannel, int bank, int program) {
		try {
            // Stream events are sent only when the font loaded; on failure the channel keeps its
            // previous patch and nothing is sent. Because the patch record is updated after
            // loadPatch, repeating the same bank and program hits loadPatch's early return and
            // simply resends the events.
            if(loadPatch(midiChannel, bank, program)) {
            	MidiPatch patch = mChannelPatchMap.get(midiChannel);
            	patch._program = program;
            	patch._bank = bank;
            	
                // Bank 128 switches the channel to drum mode without a bank event; any other bank
                // turns drum mode off and then selects that bank.
                if(patch._bank == 128) {
                	BASSMIDI.BASS_MIDI_StreamEvent(_stream, midiChannel, BASSMIDI.MIDI_EVENT_DRUMS, 1);
                } else {
                	BASSMIDI.BASS_MIDI_StreamEvent(_stream, midiChannel, BASSMIDI.MIDI_EVENT_DRUMS, 0);
                	BASSMIDI.BASS_MIDI_StreamEvent(_stream, midiChannel, BASSMIDI.MIDI_EVENT_BANK, patch._bank);
                }

                BASSMIDI.BASS_MIDI_StreamEvent(_stream, midiChannel, BASSMIDI.MIDI_EVENT_PROGRAM, patch._program);
                BASSMIDI.BASS_MIDI_FontCompact(0);
	        } 
        } catch(OutOfMemoryError oom)  {
        	Toast.makeText(_context, "Memory Full!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        	Toast.makeText(_context, "Program change failed: " + e, Toast.LENGTH_SHORT).show();
        }       
    }

	public void sendPitchBend(int midiChannel, int value) {
		BASSMIDI.BASS_MIDI_StreamEvent(_stream, midiChannel, BASSMIDI.MIDI_EVENT_PITCH, value);
    }

	public void sendSystemReset() {
		// A GS system reset, sent on channel 0, the same event initBass sends after creating the
		// stream.
		BASSMIDI.BASS_MIDI_StreamEvent(_stream, 0, BASSMIDI.MIDI_EVENT_SYSTEM, BASSMIDI.MIDI_SYSTEM_GS);
	}
	
	public void sendAllNotesOff() {
		for(int midiChannel = 0; midiChannel < MIDICHANNELS; midiChannel++) {
			BASSMIDI.BASS_MIDI_StreamEvent(_stream, midiChannel, BASSMIDI.MIDI_EVENT_NOTESOFF, 0); 
		}
	}
	
	public void initBass(int sampleRate, int bufferSize) {
		// Stops before BASS_Init if the loaded library's major version differs from the one the
		// bindings expect, which leaves _stream at 0.
		if (BASS.Utils.HIWORD(BASS.BASS_GetVersion()) != BASS.BASSVERSION) {
			Log.e(TAG, "An incorrect version of BASS was loaded");
			return;
		}
		
		// Device -1 is the default output. A failed init is only logged, and stream creation is
		// still attempted.
		if (!BASS.BASS_Init(-1, sampleRate, 0))	{
			Log.e(TAG, "Bass Can't initialize output device: " + BASS.BASS_ErrorGetCode());
		}
		
		// set device volume (Set the amplification level of the ouput device)
		if(!BASS.BASS_SetVolume(1.0f))
			Log.e(TAG, "Bass set volume error:  " + BASS.BASS_ErrorGetCode());
		
		// Tries a float stream when the device supports floating-point. If that returns 0, it falls
		// back to a stream with sinc interpolation.
		if(BASS.BASS_GetConfig(BASS.BASS_CONFIG_FLOAT) != 0) {
			Log.e(TAG, "Bass create float stream");
			// A stream handle of 0 means creation failed, and the sinc-interpolated stream is then
			// tried instead.
			_stream = BASSMIDI.BASS_MIDI_StreamCreate(MIDICHANNELS, BASS.BASS_SAMPLE_FLOAT, 0);
			if(_stream == 0) {
				Log.e(TAG, "Bass create float stream failed");
				_stream = BASSMIDI.BASS_MIDI_StreamCreate(MIDICHANNELS, BASSMIDI.BASS_MIDI_SINCINTER, 0);
			}
		} else {
			Log.e(TAG, "Bass create normal stream");
			_stream = BASSMIDI.BASS_MIDI_StreamCreate(MIDICHANNELS, BASSMIDI.BASS_MIDI_SINCINTER, 0);
		}
		 
		 BASS.BASS_ChannelSetAttribute(_stream,
				 BASS.BASS_ATTRIB_BUFFER, 0.0f);

		 BASS.BASS_ChannelSetAttribute(_stream,
				 BASSMIDI.BASS_ATTRIB_MIDI_CPU, 95.0f);
		 
		 // The 500-voice limit is set both as the global config default and directly on this
		 // stream.
		 BASS.BASS_SetConfig(BASSMIDI.BASS_CONFIG_MIDI_VOICES, 500);
		 
		 BASS.BASS_ChannelSetAttribute(_stream,
				 BASSMIDI.BASS_ATTRIB_MIDI_VOICES, 500.0f);
		 
		 BASS.BASS_ChannelSetAttribute(_stream,
				 BASSMIDI.BASS_ATTRIB_MIDI_SRC, DevicePropertyCalculator.getSRCValue());
		 
		 BASSMIDI.BASS_MIDI_StreamEvent(_stream, 0, 
		    		BASSMIDI.MIDI_EVENT_SYSTEM, BASSMIDI.MIDI_SYSTEM_GS);
		 
		 // Playback starts at once, so later note events sound without a separate start call.
		 BASS.BASS_ChannelPlay(_stream, false);
		 Log.e(TAG, "Bass init Complete, stream is: " + _stream);
	}
		
	public void freeBass() {
		Log.e(TAG, "freeBass");
		 // After this _stream is 0, so isOpen returns false and the effect state setters only log.
		 BASS.BASS_Free();
		 _stream = 0;
	}
		
	public boolean isOpen() {
		return (_stream != 0);
	}
	
	/**
	 * Loads the SF2 for a bank and program and installs it for this channel and for every channel
	 * that has no program yet. Returns true when it is already loaded; returns false when there is
	 * no path, the asset fails to read or FontInit returns 0.
	 */
	private boolean loadPatch(int midiChannel, int bank, int preset) {
		MidiPatch patch = mChannelPatchMap.get(midiChannel);
		if(patch._bank == bank && patch._program == preset)
			return true;
		
		String sound_font_path = getSoundfontPathByPatch(_context, bank, preset);
		if(sound_font_path == null)
			return false;

		Log.e(TAG, "sound font path is: " + sound_font_path);
        int sf = 0;
        
        // Bundled patches are read fully into memory and initialised from a ByteBuffer, while
        // plugin patches are opened by file path.
        if (isLocalPatch(bank, preset)) {
            try {
                InputStream inputStream = _context.getAssets().open(sound_font_path);

                // The array is sized by available() and filled with a single read call.
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                ByteBuffer buff = ByteBuffer.wrap(buffer);
 
                sf = BASSMIDI.BASS_MIDI_FontInit(buff, 0);
            } catch (IOException e) {
                e.printStackTrace();
                sf = 0;
            }
        }
        else {
        	sf = BASSMIDI.BASS_MIDI_FontInit(sound_font_path, 0);
        }

		if(sf == 0) {
			Log.e(TAG, "Bass Load Patch Failed: " + BASS.BASS_ErrorGetCode());
			return false;
		}

		// The font being replaced is kept so it can be freed below once nothing refers to it.
		int oldFont = mSf2Array[midiChannel].font;
		mSf2Array[midiChannel].font = sf;
	    mSf2Array[midiChannel].preset = preset;
	    mSf2Array[midiChannel].bank = bank;
	    
	    // channels without a program of their own share the newly loaded font
	    for(int i = 0; i < MIDICHANNELS; i++) {
	    	  if(i == midiChannel)
	    		continue;
	    	  
	    	  if(mChannelPatchMap.get(i)._program == -1) {
	    		  mSf2Array[i].font = sf;
	    		  mSf2Array[i].preset = preset;
	    		  mSf2Array[i].bank = bank;
	    	  }
	    }
	    // The table is set both on handle 0 and on the stream, and StreamLoadSamples then loads
	    // the sample data of the new mapping.
	    BASSMIDI.BASS_MIDI_StreamSetFonts(0, mSf2Array, MIDICHANNELS);
	    BASSMIDI.BASS_MIDI_StreamSetFonts(_stream, mSf2Array, MIDICHANNELS);
	    BASSMIDI.BASS_MIDI_StreamLoadSamples(_stream);
	    // The replaced font is freed once no channel uses it any more.
	    boolean oldFontInUse = false;
	    // For example, if channel 2 moves from font A to B while channel 5 still uses A, A stays
	    // loaded; it is freed only if no entry still holds A. The initial -1 is never freed.
	    for(int i = 0; i < MIDICHANNELS; i++) {
	    	oldFontInUse |= mSf2Array[i].font == oldFont;
	    }
	    if(oldFont != -1 && !oldFontInUse)
	    	BASSMIDI.BASS_MIDI_FontFree(oldFont);
	    return true;
	}

    /**
     * Bank 0 with any program and bank 128 with programs below 65 are bundled assets: (128, 64) is
     * local, while (128, 65) and (1, 0) come from the plugin folder.
     */
    public static boolean isLocalPatch(int bank, int program) {
        if (bank == 0) {
            return true;
        }
        if (bank == 128 && program < 65){
            return true;
        }
        return false;
    }
	
	private static String getSoundfontNameByPatch(int bank, int program) {
		return "instrument-" + bank + "-" + program + ".sf2";
	}
	
	/**
	 * Bank 0, program 5 maps to the asset "Soundbank/instrument-0-5.sf2". Bank 1, program 5 maps
	 * to the plugin folder with "instrument-1-5.sf2" appended directly, or to null when Utils
	 * returns no folder.
	 */
	private static String getSoundfontPathByPatch(Context context, int bank, int program) {
        if (isLocalPatch(bank, program)) {
            return MidiBassReceiver.SOUNDBANK_RESOUCE_PREFIX + "-" + bank + "-" + program + ".sf2";
        }

        String soundFontPath = Utils.getPatchPluginFolder(context);
		if(soundFontPath == null)
			return null;
		return soundFontPath + getSoundfontNameByPatch(bank, program);
	}
	
	public void setFxDistortionState(boolean bEnable) {
		// Enabling calls BASS_ChannelSetFX every time and stores the new handle. Disabling removes
		// the stored effect only if one is recorded, then clears it to 0.
		if(_stream != 0) {
			if(bEnable) {
				_distortionHFX = BASS.BASS_ChannelSetFX (_stream, BASS.BASS_FX_DX8_DISTORTION, 0);
				if(_distortionHFX == 0) {
					Log.e(TAG, "open distortion effect error  " + BASS.BASS_ErrorGetCode());
				}
			} else {
				if(_distortionHFX != 0) {
					BASS.BASS_ChannelRemoveFX(_stream, _distortionHFX);			
					_distortionHFX = 0;
				}
			}
		} else {
			Log.e(TAG, "BASS not Initialize!");
		}
	}
	
	public void setFxDistortionParams(float fGain, float fEdge, float fPostEQCenterFrequency,
			float fPostEQBandwidth, float fPreLowpassCutoff) {
		// Parameters apply only to an attached effect, so setFxDistortionState(true) must come
		// first; before that the call does nothing.
		if(_distortionHFX != 0) {
			BASS.BASS_DX8_DISTORTION distex = new BASS.BASS_DX8_DISTORTION();
			distex.fGain = fGain;
			distex.fEdge = fEdge;
			distex.fPostEQCenterFrequency = fPostEQCenterFrequency;
			distex.fPostEQBandwidth = fPostEQBandwidth;
			distex.fPreLowpassCutoff = fPreLowpassCutoff;
			if(!BASS.BASS_FXSetParameters(_distortionHFX, distex)) {
				Log.e(TAG, "set distortion params error  " + BASS.BASS_ErrorGetCode());
			}
		}
	}
	
	/**
	 * Same enable and disable pattern as the distortion effect, using the reverb handle.
	 */
	public void setFxReverbState(boolean bEnable) {
		if(_stream != 0) {
			if(bEnable) {
				_reverbHFX = BASS.BASS_ChannelSetFX (_stream, BASS.BASS_FX_DX8_REVERB, 0);
				if(_reverbHFX == 0) {
					Log.e(TAG, "open reverb effect error  " + BASS.BASS_ErrorGetCode());
				}
			} else {
				if(_reverbHFX != 0) {
					BASS.BASS_ChannelRemoveFX(_stream, _reverbHFX);				
					_reverbHFX = 0;
				}
			}
		} else {
			Log.e(TAG, "BASS not Initialize!");
		}
	}
	
	public void setFxReverbParams(float fInGain, float fReverbMix, float fReverbTime,
			float fHighFreqRTRatio) {
		// Applies only while the reverb effect is attached.
		if(_reverbHFX != 0) {
			BASS.BASS_DX8_REVERB reverbex = new BASS.BASS_DX8_REVERB();
			reverbex.fInGain = fInGain;
			reverbex.fReverbMix = fReverbMix;
			reverbex.fReverbTime = fReverbTime;
			reverbex.fHighFreqRTRatio = fHighFreqRTRatio;
			if(!BASS.BASS_FXSetParameters(_reverbHFX, reverbex)) {
				Log.e(TAG, "set reverb params error  " + BASS.BASS_ErrorGetCode());
			}
		}
	}
	
	/**
	 * Same enable and disable pattern as the other effects, using the echo handle.
	 */
	public void setFxEchoState(boolean bEnable) {
		if(_stream != 0) {
			if(bEnable) {
				_echoHFX = BASS.BASS_ChannelSetFX (_stream, BASS.BASS_FX_DX8_ECHO, 0);
				if(_echoHFX == 0) {
					Log.e(TAG, "open echo effect error  " + BASS.BASS_ErrorGetCode());
				}
			} else {
				if(_echoHFX != 0) {
					BASS.BASS_ChannelRemoveFX(_stream, _echoHFX);				
					_echoHFX = 0;
				}
			}
		} else {
			Log.e(TAG, "BASS not Initialize!");
		}
	}
	
	public void setFxEchoParams(float fWetDryMix , float fFeedback, float fLeftDelay, float fRightDelay, boolean lPanDelay) {
		// Applies only while the echo effect is attached.
		if(_echoHFX != 0) {
			BASS.BASS_DX8_ECHO echoex = new BASS.BASS_DX8_ECHO();
			echoex.fWetDryMix = fWetDryMix;
			echoex.fFeedback = fFeedback;
			echoex.fLeftDelay = fLeftDelay;
			echoex.fRightDelay = fRightDelay;
			echoex.lPanDelay = lPanDelay;
			
			if(!BASS.BASS_FXSetParameters(_echoHFX, echoex)) {
				Log.e(TAG, "set echo params error  " + BASS.BASS_ErrorGetCode());
			}
		}
	}

	/**
	 * Same enable and disable pattern as the other effects, using the parametric EQ handle.
	 */
	public void setFxEQState(boolean bEnable) {
		if(_stream != 0) {
			if(bEnable) {
				_eqHFX = BASS.BASS_ChannelSetFX (_stream, BASS.BASS_FX_DX8_PARAMEQ, 0);
				if(_eqHFX == 0) {
					Log.e(TAG, "open EQ effect error  " + BASS.BASS_ErrorGetCode());
				}
			} else {
				if(_eqHFX != 0) {
					BASS.BASS_ChannelRemoveFX(_stream, _eqHFX);				
					_eqHFX = 0;
				}
			}
		} else {
			Log.e(TAG, "BASS not Initialize!");
		}
	}

	public void setFxEQParams(int fGain , int fBand, int fCenter) {
		// The int arguments are widened into the float fields of the parametric EQ structure and
		// apply only while the EQ is attached.
		if(_eqHFX != 0) {
			BASS.BASS_DX8_PARAMEQ paramq = new BASS.BASS_DX8_PARAMEQ();
			paramq.fGain = fGain;
			paramq.fBandwidth = fBand;
			paramq.fCenter = fCenter;
			if(!BASS.BASS_FXSetParameters(_eqHFX, paramq)) {
				Log.e(TAG, "set echo params error  " + BASS.BASS_ErrorGetCode());
			}
		}
	}
}
