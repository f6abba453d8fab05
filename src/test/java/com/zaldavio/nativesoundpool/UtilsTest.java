/*
 * Checks three Utils jobs under Robolectric: sharing an image through a send chooser, where the
 * soundbank folder lives, and copying an asset to a file. Each test has its own Activity and reads
 * results back through Robolectric shadows and the real file system.
 */
package com.zaldavio.nativesoundpool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void shareSendsTheImageFileToChooser() throws Exception {
		File image = new File(activity.getFilesDir(), "shot.png");
		byte[] bytes = {1, 2, 3, 4};
		Files.write(image.toPath(), bytes);

		assertTrue(Utils.share(activity, image.getPath()));

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The URI must open through the content resolver to the same four bytes, not merely name
		// the file.
		try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
			assertArrayEquals(bytes, in.readAllBytes());
		}
	}

	@Test
	public void shareRefusesMissingFile() {
		assertFalse(Utils.share(activity, new File(activity.getFilesDir(), "none.png").getPath()));
		// A missing file gives false and starts no activity at all.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void soundbankDirIsCreatedUnderExternalFiles() {
		String dir = Utils.getPatchPluginFolder(activity);

		// The path ends with a separator, so callers append a file name directly, as the plugin
		// test does with dir + patch.
		assertEquals(activity.getExternalFilesDir(null) + File.separator + "Soundbank" + File.separator, dir);
		assertTrue(new File(dir).isDirectory());
		// With no external storage, getExternalFilesDir gives null, and so does getSoundbankDir.
		assertNull(Utils.getSoundbankDir(new ContextWrapper(activity) {
			@Override
			public File getExternalFilesDir(String type) {
				return null;
			}
		}));
	}

	@Test
	public void copyFileWritesAssetBytes() throws Exception {
		File copy = new File(activity.getFilesDir(), "piano.sf2");

		// The source is a path inside the app's assets, while the target is a file path.
		assertTrue(Utils.copyFile("Soundbank/instrument-0-0.sf2", copy.getPath(), activity));
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/Soundbank/instrument-0-0.sf2")),
				Files.readAllBytes(copy.toPath()));
		// A missing asset gives false rather than throwing.
		assertFalse(Utils.copyFile("Soundbank/none.sf2", copy.getPath(), activity));
	}
}
