/*
 * Asks a remote update endpoint for the latest version. When the server reports a higher
 * versionCode with an https link, it starts an APK download through DownLoadUtils. Both entry
 * points send an asynchronous GET, parse CheckUpdateModel in onSuccess and store the description
 * and version name in static fields. They then either compare versions themselves, when a Context
 * is given, or post a VersionEvent on EventBus. hasNewVersion holds the result of the last
 * comparison. Each entry point also registers the shared content observer on the download provider
 * URI.
 */
package com.alterex.eye.aayanhushijigouban.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.alterex.eye.aayanhushijigouban.model.CheckUpdateModel;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.model.event.VersionEvent;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.DownLoadUtils;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.socks.library.KLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import org.greenrobot.eventbus.EventBus;

public class AppVersionManager {
	private static final String TAG = AppVersionManager.class.getSimpleName();
	/**
	 * The download provider URI is observed with notifyForDescendants set to true, so changes to
	 * individual download rows also reach the observer.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
	public static String mVersion;
	public static String mInfo;

	/**
	 * With a null context the request is still sent but the observer is not registered, and a
	 * usable response is posted on EventBus instead of being compared here.
	 */
	public static void checkVersionBackground(Context context){
		AppVersionManager.asyncCheckUpdate("", context);
		if (context != null){
			context.getContentResolver().registerContentObserver(
					CONTENT_URI, true, observer);
		}
	}

	/**
	 * Unlike checkVersionBackground, this path sends no appType parameter and requires a larger
	 * version gap before downloading.
	 */
	public static void checkVersionBackgroundInLaucher(Context context){
		AppVersionManager.asyncCheckUpdateInLaucher(AppNetConfig.onServer("https://m.update-host.example/newdeparture/open/app/checkUpdate"), context);
		if (context != null){
			context.getContentResolver().registerContentObserver(
					CONTENT_URI, true, observer);
		}
	}

	/**
	 * Built with a null Handler, so onChange is not posted through any Handler.
	 */
	public static DownLoadObserver observer = new DownLoadObserver(null);

	public static boolean hasNewVersion;
	public static void checkVersion(final VersionEvent param, Context context) {
		try {
			// 获取当前软件版本,对比是否需要更新
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			LogUtil.d(TAG, "checkVersion2:" + info.versionCode);
			if (info.versionCode < param.versionCode &&
					param.downloadUrl.regionMatches(true, 0, "https://", 0, 8))
			{
				LogUtil.d(TAG, "checkVersion3:" + info.versionCode +"," +
						param.versionCode);
				hasNewVersion = true;

				LogUtil.d("download-apk",param.downloadUrl);
				DownLoadUtils
						.build(context)
						.start(param.downloadUrl);
			}else{
				hasNewVersion = false;
			}

		} catch (Exception e) {
			LogUtil.d(TAG, "error:" + e.getMessage());
			e.printStackTrace();
		}
	}


	/**
	 * onChange only calls the base class, so a change in downloads triggers nothing more here.
	 */
	public static class DownLoadObserver extends ContentObserver {

		public DownLoadObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
		}
	}

	/**
	 * Requests the checkUpdate URL, passed through AppNetConfig.onServer, with appType=3. Request
	 * failures are only logged.
	 */
	private static void asyncCheckUpdate(String params, final Context ctx) {
		HttpParams params1 = new HttpParams();
		params1.put("appType","3");
		HttpManager.get(AppNetConfig.onServer("https://m.update-host.example/newdeparture/open/app/checkUpdate"))
				.params(params1)
				.execute(new SimpleCallBack<CheckUpdateModel>() {
					@Override
					public void onError(ApiException e) {
						Log.e("update","e.toString()");

					}

					@Override
					public void onSuccess(CheckUpdateModel checkUpdateModel) {

						String appvers = checkUpdateModel.getAppversion();
						String vers = checkUpdateModel.getVersion();
						String link = checkUpdateModel.getLink();
						String info = checkUpdateModel.getInfo();

						VersionEvent verParams = new VersionEvent();
						// bForceUpdate is set to true for every response, whatever it contains.
						verParams.bForceUpdate = true;
						verParams.downloadUrl = link;
						// Responses whose version is null, the literal text "null" or empty are
						// dropped with no event and no download.
						if (vers != null &&
								!"null".equals(vers) &&
								!"".equals(vers)){
							try {
								// A non-numeric version such as "1.2" throws NumberFormatException
								// here. The catch below swallows it, so mInfo and mVersion keep
								// their old values.
								verParams.versionCode = Integer.parseInt(vers);

								//解析更新日志
								verParams.versionDesc = info;
								mInfo = info;
								mVersion = appvers;
								if (ctx != null){
									//启动下载
									checkVersion(verParams,ctx);
								}else{
									EventBus.getDefault().post(verParams);
								}

						} catch (Exception e) {
						e.printStackTrace();
					}
						}

					}
				});
	}

	/**
	 * Same flow as asyncCheckUpdate, but with no request parameters and an extra gap rule before
	 * downloading.
	 */
	private static void asyncCheckUpdateInLaucher(String url, final Context ctx) {
		KLog.e("test", url);
		HttpManager.get(url)
				.execute(new SimpleCallBack<CheckUpdateModel>() {
					@Override
					public void onError(ApiException e) {
						Log.e("","");

					}

					@Override
					public void onSuccess(CheckUpdateModel checkUpdateModel) {
						String appvers = checkUpdateModel.getAppversion();
						String vers = checkUpdateModel.getVersion();
						String link = checkUpdateModel.getLink();
						String info = checkUpdateModel.getInfo();

						VersionEvent verParams = new VersionEvent();
						verParams.bForceUpdate = true;
						verParams.downloadUrl = link;
						if (vers != null &&
								!"null".equals(vers) &&
								!"".equals(vers)) {
							try {
								int version = Integer.parseInt(vers);

								verParams.versionCode = version;
								//解析更新日志
								verParams.versionDesc = info;
								mInfo = info;
								mVersion = appvers;
								if (ctx != null) {
									PackageManager manager = ctx.getPackageManager();
									PackageInfo pi = manager.getPackageInfo(ctx.getPackageName(), 0);
									//启动下载

									if (pi.versionCode < version &&
											version - pi.versionCode > 10 &&
											link.regionMatches(true, 0, "https://", 0, 8)) {
										hasNewVersion = true;

										DownLoadUtils.build(ctx).start(link);
									} else {
										hasNewVersion = false;
									}
								} else {
									EventBus.getDefault().post(verParams);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}
				});
	}





}
