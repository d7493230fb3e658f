/*
 * Turns on a Wi-Fi hotspot with a fixed name and password through ApManager and returns whether it
 * is on. On API 23 and above it first needs write-settings permission; without it, the method
 * opens the system grant screen and returns false, so the caller must call again after the user
 * agrees. Below API 23 it goes straight to the hotspot check.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.alterex.eye.aayanhushijigouban.EApplication;

public class OpenHotspotUtil {
	public static boolean openWifiHotSpotCompat6() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			// 意图授权 android Api 需要23以上
			if (!Settings.System.canWrite(EApplication.getInstance())) {
				Intent intent = new Intent(
						Settings.ACTION_MANAGE_WRITE_SETTINGS);
				intent.setData(Uri.parse("package:"
						+ EApplication.getInstance()
								.getPackageName()));
				// Starting an activity from the application context, not an Activity, needs
				// FLAG_ACTIVITY_NEW_TASK.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				EApplication.getInstance().startActivity(intent);
				return false;

			} else {

				if (ApManager.isApOn(
						EApplication.getInstance())) {
					return true;

				} else {
					return ApManager.openHotspot(EApplication.getInstance(),
							"eyenurse", "123456789");
				}

			}
		}

		// Below API 23 the permission check is skipped; an already-running hotspot counts as
		// success without reopening.
		if (ApManager.isApOn(
				EApplication.getInstance())) {
			return true;

		} else {
			return ApManager.openHotspot(EApplication.getInstance(),
					"eyenurse", "123456789");
		}
	}
}
