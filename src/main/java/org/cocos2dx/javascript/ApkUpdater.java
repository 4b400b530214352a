/*
 * Downloads an APK through the system DownloadManager into a ".tmp" file, reports progress to the
 * script layer, and installs the finished file. update sets the target path and enqueues the
 * download, queryProgress reads that download by its id, and installApk renames the temporary file
 * to the final name before passing it to AppActivity.installApk. One shared instance keeps the
 * path and download id between these calls.
 */
package org.cocos2dx.javascript;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;

 public class ApkUpdater {
	private String 	        m_remoteUrl = null;
	private String	        m_localPath = null;
	/**
	 * Id returned by enqueue. 0 means nothing has been enqueued yet, so update removes an earlier
	 * download only when this is positive.
	 */
	private long 	        m_downloadID = 0;
	private static ApkUpdater s_instance = null;
		
	private ApkUpdater() {
	}
	
	public static ApkUpdater getInstance() {
		if (s_instance == null) {
			s_instance = new ApkUpdater();
		}
		return s_instance;
	}

	public void installApk(long downloadId) {
		// -1 marks the direct call from update for a file that is already present. Any other id
		// must equal the one this object enqueued, so completions of other downloads are ignored.
		if (downloadId != -1 && downloadId != m_downloadID)
			return;
		
		AppActivity.onQueryDownload(0, 100);
		
		if (m_localPath != null) {
			File tmp_file = new File(m_localPath + ".tmp");
			File apk_file = new File(m_localPath);		
			if (tmp_file.exists()) {
				tmp_file.renameTo(apk_file);
			}
				
			if (apk_file.exists()) {
				AppActivity.installApk(m_localPath);
			}
		}
	}
	
	public void queryProgress() {
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(m_downloadID);
		
		DownloadManager manager = (DownloadManager)Cocos2dxHelper.getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor cursor = manager.query(query);
		
		int progress = -1;
		if (cursor != null && cursor.moveToFirst()) {
			int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
			if (status == DownloadManager.STATUS_RUNNING) {    
				long size = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				long currSize = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				// Example: 2,500,000 of 10,000,000 bytes gives 25. A total that is not yet
				// positive reports 0, and any state other than running leaves -1.
				progress = size > 0 ? (int)(currSize * 100 / size) : 0;
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		
		AppActivity.onQueryDownload(0, progress);
	}
	
	public void update(String url, String fname, String title, String desc) {		
		m_remoteUrl = url;
		m_localPath = AppActivity.getDownloadPath() + File.separator + fname;
		
		File apk_file = new File(m_localPath);		
		// Downloads land in the ".tmp" file and are renamed only in installApk, so a file at the
		// final name is complete and is installed without downloading again.
		if (apk_file.exists()) {
			installApk(-1);
			return;
		}
		
		DownloadManager manager = (DownloadManager)Cocos2dxHelper.getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
		if (m_downloadID > 0) {
			manager.remove(m_downloadID);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
		}

		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(title);
		request.setDescription(desc);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			request.setRequiresDeviceIdle(false);
			request.setRequiresCharging(false);
		}
		
		request.setMimeType("application/vnd.android.package-archive");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setAllowedOverRoaming(true);
		request.setDestinationUri(Uri.fromFile(new File(m_localPath + ".tmp")));
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			request.allowScanningByMediaScanner();
		}

		m_downloadID = manager.enqueue(request);
	}
}
