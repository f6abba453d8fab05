/*
 * Checks the audio settings DevicePropertyCalculator derives under Robolectric: sample rate,
 * recommended and maximum buffer sizes, the SRC value and two platform checks. A custom
 * AudioManager shadow reports fixed properties. The package manager's features, AudioTrack's
 * minimum buffer and Build.VERSION are changed to steer each case.
 */
package com.zaldavio.nativesoundpool.bass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DevicePropertyCalculatorTest {
	private final Application context = RuntimeEnvironment.getApplication();

	/** A device that reports its output sample rate and frames per buffer. */
	@Implements(AudioManager.class)
	public static class ReportingAudioManager extends ShadowAudioManager {
		@Implementation
		protected String getProperty(String key) {
			// Every key other than the sample rate, frames per buffer included, reads as 1920.
			return AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE.equals(key) ? "48000" : "1920";
		}
	}

	@Test
	public void defaultsWhenDeviceReportsNothing() {
		assertEquals(44100, DevicePropertyCalculator.getRecommendedSampleRate(context));
		assertEquals(256, DevicePropertyCalculator.getRecommendedBufferSize(context));
		assertEquals(2048, DevicePropertyCalculator.getMaximumBufferSize(context));
		assertEquals(1, DevicePropertyCalculator.getSRCValue());
		assertTrue(DevicePropertyCalculator.supportUseOpenSL());
		assertTrue(DevicePropertyCalculator.isAboveAndroid7Device());
	}

	@Test
	@Config(shadows = ReportingAudioManager.class)
	public void reportedRateNeedsLowLatencyAndMaximumIsHalvedUnder10000() {
		// The reported 48000 is ignored until the device claims the low-latency audio feature.
		assertEquals(44100, DevicePropertyCalculator.getRecommendedSampleRate(context));
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_AUDIO_LOW_LATENCY, true);
		assertEquals(48000, DevicePropertyCalculator.getRecommendedSampleRate(context));

		assertEquals(1920, DevicePropertyCalculator.getRecommendedBufferSize(context));
		// 1920 frames give a maximum of 7680, four times as much, while the default 256 gave 2048,
		// eight times as much.
		assertEquals(7680, DevicePropertyCalculator.getMaximumBufferSize(context));
	}

	@Test
	public void smallMinimumBufferIsDoubledUpTo96() {
		ShadowAudioTrack.setMinBufferSize(40);
		// A minimum of 40 comes back as 160, four times over.
		assertEquals(160, DevicePropertyCalculator.getRecommendedBufferSize(context));
	}

	@Test
	public void srcValueIsZeroUpToAndroid7() {
		// SDK 24 gives an SRC value of 0 yet still counts as above Android 7.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
		assertEquals(0, DevicePropertyCalculator.getSRCValue());
		assertTrue(DevicePropertyCalculator.isAboveAndroid7Device());
	}
}
