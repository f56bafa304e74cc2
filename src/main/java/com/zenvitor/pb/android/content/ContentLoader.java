package com.zenvitor.pb.android.content;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenvitor.android.common.help_classes.UnZipper;
import com.zenvitor.android.common.help_classes.Version;
import com.zenvitor.android.common.log.LogWriter;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.application.ProgramController;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.help_classes.AppDirectories;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.servers.ThreadPools;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;

/*

content_meta.json

	version 
	keys
		full_pb_id
		lite_pb_id
	product 	text
	strings
	assets
 */

public abstract class ContentLoader {

	/**
	 * Paths are resolved lazily on first use and then cached for the lifetime of the loader.
	 */
	private File databaseFile;
	private File contentMetaFile;
	private File lngsFile;

	/**
	 * Файл базы данных
	 */
	protected File getDatabaseFile() {
		if (databaseFile == null)
			databaseFile = AppHelper.getProgramController().getDatabasePath("content.db");
		return databaseFile;
	}
	/**
	 * Список языков
	 */
	public File getLngsFile() {
		if (lngsFile == null)
			lngsFile = new File(AppSession.getContentDir(), "lngs.json");
		return lngsFile;
	}

	/**
	 * Файл с информацией о базе данных (мета)
	 */
	protected File getContentMetaFile() {
		if (contentMetaFile == null)
			contentMetaFile = new File(AppSession.getContentDir(), "content_meta.json");
		return contentMetaFile;
	}

	/**
	 * Загрузка файла базы данных из архива
	 */
	public void load(LoadCallback listener) {
		// Any of the three files missing means extraction; otherwise a full re-check only runs
		// when the stored app version is newer than the running one.
		if (!isContentReady())
			startExtraction(listener, false);
		else  {
			if (isStoredVersionNewer())
				startVersionCheck(listener);
			else
				notifyResult(true, listener);	
		}
	}

	/**
	 * Проверяем что сохраненная версия базы новее чем установленная версия приложения
	 */
	private boolean isStoredVersionNewer() {
		// An empty stored version is treated as a first run: the current version is recorded and
		// no check is triggered.
		boolean bRes = false;
		String sStoredVersion = AppConfig.DEFAULT.getDeviceStore().getAppVersion();
		if (!TextUtils.isEmpty(sStoredVersion)) {
			Version programVersion = Version.parse(ProgramController.getVersionName());
			Version storedVersion = Version.parse(sStoredVersion);
			if (storedVersion.compareWith(programVersion) > 0)
				bRes = true;
		} else {
			AppConfig.DEFAULT.getDeviceStore().setAppVersion(ProgramController.getVersionName());
		}
		return bRes;
	}

	/**
	 * Подготавливаем файл для чтения версии баз данных
	 */
	private File prepareMetaFile() {
		// The package meta is unpacked into the data dir rather than the content dir so it never
		// overwrites the installed meta before versions are compared.
		File tmpFile = new File(AppDirectories.getTempPath(), "content_meta.json");
		if (tmpFile.exists())
			tmpFile.delete();
		return tmpFile;
	}

	/**
	 * Запускаем в фоне проверку версии файла базы данных
	 */
	private void startVersionCheck(LoadCallback listener) {
		new VersionCheckTask(this, listener).executeOnExecutor(ThreadPools.workerPool);
	}
	
	/**
	 * Запускаем в фоне извлечение файла базы данных
	 */
	private void startExtraction(LoadCallback listener, boolean bForced) {
		new ContentExtractTask(this, bForced, listener).executeOnExecutor(ThreadPools.workerPool);
	}
	
	/**
	 * Файл базы данных найден полностью готов к чтению
	 */
	public boolean isContentReady() {
		// Ready only when the database, meta and language list all exist; existence is checked,
		// not content.
		return getDatabaseFile().exists() && getContentMetaFile().exists() && getLngsFile().exists();
	}

	/**
	 * Оповещаем о готовности файла базы данных для чтения
	 */
	private void notifyResult(boolean bSuccess, LoadCallback listener) {
		// A meta file that fails to read or parse turns a successful load into a failure for the
		// listener.
		boolean b = bSuccess;
		try {
			if (bSuccess)
				onMetaLoaded(readContentMeta());
		}
		catch (Exception ignored){
			b = false;
		}
		// A null listener is allowed; the meta is still loaded.
		if (listener != null)
			listener.onLoadComplete(b);
	}

	/**
	 * Считываем информацию о базе данной
	 *
	 * @throws IOException
	 * @throws JSONException
	 */
	private ContentMeta readContentMeta() throws IOException, JSONException {
		return new ContentMeta(FileUtils.readFileToString(getContentMetaFile()));
	}
	
	/**
	 * Обработчик успешной загрузки мета информации
	 */
	protected abstract void onMetaLoaded(ContentMeta contentMeta);
	
	/**
	 * Задача по извлечению метаинформации и базы данных
	 */
	static class ContentExtractTask extends AsyncTask<Void, Integer, Boolean> {
		final ContentLoader loader;
		final boolean force;
		final LoadCallback listener;
		
		ContentExtractTask(ContentLoader loader, boolean bForced, LoadCallback listener) {
			this.loader = loader;
			this.force = bForced;
			this.listener = listener;
		}

		@Override
		protected Boolean doInBackground(Void... arg) {
			boolean bForced = force;
			// A newer stored version forces a clean re-extraction even when the caller did not ask
			// for one.
			if (!bForced && loader.isStoredVersionNewer())
				 bForced = true;
			
			File databaseFile = loader.getDatabaseFile();
			if (bForced) {
				databaseFile.delete();
				// File.delete does not remove a non-empty directory, so this only clears the
				// content dir when it is already empty.
				AppSession.getContentDir().delete();
			}
			
			Map<String, String> map = new HashMap<>();
			// Maps the archive entry content.db to the database path, which lies outside the
			// content dir.
			map.put("content.db", databaseFile.getAbsolutePath());
			boolean bSuccess = UnZipper.unzipRawResource(R.raw.content, AppSession.getContentDir().getAbsolutePath(),
					map, bForced);
			// Unpacking can report success while a required file is still absent, so readiness is
			// re-checked.
			if (bSuccess)
				bSuccess = loader.isContentReady();
			return bSuccess;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The current app version is recorded only after a successful extraction, so a failed
			// one is retried on the next load.
			if (result)
				AppConfig.DEFAULT.getDeviceStore().setAppVersion(ProgramController.getVersionName());
			loader.notifyResult(result, listener);
		}
	}
	
	/**
	 * Задача по проверке версии базы данных
	 */
	static class VersionCheckTask extends AsyncTask<Void, Integer, Boolean> {
		final ContentLoader loader;
		final LoadCallback listener;
		
		VersionCheckTask(ContentLoader loader, LoadCallback listener) {
			this.loader = loader;
			this.listener = listener;
		}

		@Override
		protected Boolean doInBackground(Void... arg) {
			boolean bRes = false;
			File tmpMeta = loader.prepareMetaFile();
			try {
				ContentMeta currentContentMeta = loader.readContentMeta();
				UnZipper.unzipRawEntry(R.raw.content, tmpMeta.getAbsolutePath(), "content_meta.json", true);
				ContentMeta packageContentMeta = new ContentMeta(FileUtils.readFileToString(tmpMeta));
				
				// True only when the packaged meta version is strictly higher, e.g. installed 3
				// against packaged 4; equal versions keep the installed content.
				bRes = !(currentContentMeta.getVersion() >= packageContentMeta.getVersion());
			} catch (Exception e) {
				LogWriter.logException(e);
			}
			finally {
				if (tmpMeta.exists())
					tmpMeta.delete();
			}
			return bRes;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Not newer, or the check failed: record the app version so the check is skipped next
			// time, then report the installed content; an unreadable installed meta still reports false.
			if (!result) { // версия установленной базы новее версии приложения
				AppConfig.DEFAULT.getDeviceStore().setAppVersion(ProgramController.getVersionName());
				loader.notifyResult(true, listener);
			} else
				loader.startExtraction(listener, true);
		}
	}
}
