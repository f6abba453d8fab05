/*
 * Three unrelated helpers that share no state. One finds or creates a Soundbank folder under the
 * app's external files directory, one copies a bundled asset to a file path, and one offers an
 * existing image file to other apps through the system share chooser.
 */
package com.zaldavio.nativesoundpool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {
	
	/** app文件夹名 */
	private static final String DIR_APP = "XDrum";
	/** 共用音色文件夹名 */
	private static final String DIR_PATCH_PLUGIN = "Soundbank";
	
	/** 得到插件音色库文件夹 */
	public static String getSoundbankDir(Context context) {
		// This is null when shared storage is unavailable, and the caller then gets null instead
		// of a path.
		File dir = context.getExternalFilesDir(null);
		if(dir == null) {
			return null;
		}
		String tempDir = dir.toString() + File.separator + DIR_PATCH_PLUGIN;
	
		File file = new File(tempDir);
		if(!file.exists()) {
			file.mkdir();
		}
		// The path ends with a separator so that a file name can be appended directly.
		return (tempDir + File.separator);
	}
	
	/** 得到插件音色库文件夹 */
	public static String getPatchPluginFolder(Context context) {
		return getSoundbankDir(context);
	}

	/**
	 * Streams the asset to path in 5120-byte chunks, replacing any existing file. It returns true
	 * only after every byte has been written and flushed. An IOException, for example from a
	 * missing asset, is logged and gives false, and it can leave a partial file at path.
	 */
	public static boolean copyFile(String assetlSoundFileName,
                                   String path, Context context) {
		InputStream in = null;
		BufferedInputStream inBuf = null;
		int len = 5 * 1024;
		byte[] buf = new byte[len];
		int temp = 0;
		BufferedOutputStream outBuf = null;
		boolean copysuccess = false;
		FileOutputStream os = null;
		try {
			in = context.getResources().getAssets()
					.open(assetlSoundFileName);
			inBuf = new BufferedInputStream(in);
			os = new FileOutputStream(path);
			outBuf = new BufferedOutputStream(os);
			while ((temp = inBuf.read(buf)) != -1) {
				outBuf.write(buf, 0, temp);
			}
			outBuf.flush();
			copysuccess = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing the buffered wrappers also closes the asset stream and the file stream
			// beneath them.
			try {
				if (inBuf != null) {
					inBuf.close();
				}
				if (outBuf != null) {
					outBuf.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return copysuccess;
	}

	public static boolean share(Context context, String pathIcon) {
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
		File file = new File(pathIcon);
		Log.e("share", "pathIcon === " + pathIcon);
		if (!file.exists()) {
			Log.e("share", "图片不存在");
			return false;
		}
		Uri uri = Uri.fromFile(file);
		Intent intentShare = new Intent(Intent.ACTION_SEND);
		intentShare.setType("image/*");
		intentShare.putExtra(Intent.EXTRA_STREAM, uri);
		context.startActivity(Intent.createChooser(intentShare, ""));
		return true;
	}
}
