/*
 * Reports Android audio properties for native audio setup, drawing on the OS version, the
 * low-latency feature flag and AudioManager output properties. The buffer helpers chain together:
 * getMaximumBufferSize scales getRecommendedBufferSize, which falls back to getMinimumBufferSize,
 * which sizes from getRecommendedSampleRate.
 */
package com.zaldavio.nativesoundpool.bass;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

public final class DevicePropertyCalculator {
	
	public static boolean bUseOpenSlSL;
	
	public static boolean supportUseOpenSL() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	/**
	 * Returns 0 on Android 7.0 (API 24) and below and 1 on later releases;
	 * MidiBassReceiver.initBass passes it as the stream's MIDI SRC attribute.
	 */
	public static int getSRCValue() {
		int src = 1; 
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
			src = 0;
		}
		return src;
	}
	
    public static boolean detectLowLatency(final Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_LOW_LATENCY);
    }
    
    public static boolean isAboveAndroid7Device() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static int getRecommendedSampleRate(final Context context) {
        // The output-rate property is queried only on API 17+ devices that also report the
        // low-latency feature; otherwise 44100 is returned.
        final AudioManager audioManager = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && detectLowLatency(context))
            ? (AudioManager) context.getSystemService(Context.AUDIO_SERVICE) : null;
        final String sampleRateString = (audioManager != null) ? audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE) : null;
        return (sampleRateString == null) ? 44100 : Integer.parseInt(sampleRateString); // Use a default value if property is not found
    }

    public static int getRecommendedBufferSize(final Context context) {
        // Unlike the sample-rate lookup, this needs only API 17+, not the low-latency feature.
        final AudioManager audioManager = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            ? (AudioManager) context.getSystemService(Context.AUDIO_SERVICE) : null;
        final String bufferSizeString = (audioManager != null) ? audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER) : null;
        return (bufferSizeString == null) ? getMinimumBufferSize(context) : Integer.parseInt(bufferSizeString); // Use a default value if property is not found
    }

    private static int getMinimumBufferSize(final Context context) {
        
        int minBufferSize = AudioTrack.getMinBufferSize(getRecommendedSampleRate(context), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // Brings the value into 96..256 by halving or doubling: a minimum of 3528 goes 1764, 882,
        // 441, 220 and stops at 220, while 64 is doubled once to 128.
        while (minBufferSize > 256) {
        	minBufferSize /= 2;
        }
        while (minBufferSize < 96) {
        	minBufferSize *= 2;
        }
        return minBufferSize;
    }

    public static int getMaximumBufferSize(final Context context) {
    	// Eight recommended buffers, halved until at most 10000: 192 gives 1536 unchanged, while
    	// 2048 gives 16384 and then 8192.
    	int fixedMaxBufferSize = getRecommendedBufferSize(context) * 8;
    	while (fixedMaxBufferSize > 10000) {
    		fixedMaxBufferSize /= 2;
        }
    	return fixedMaxBufferSize;
    }
    
}
