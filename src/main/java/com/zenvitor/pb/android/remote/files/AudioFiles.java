package com.zenvitor.pb.android.remote.files;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenvitor.android.common.entities.phrasebook.AudioTag;
import com.zenvitor.android.common.help_classes.config.IUrlCached;
import com.zenvitor.android.common.help_classes.config.UrlsHolder;
import com.zenvitor.android.common.rest.response.Response;
import com.zenvitor.android.common.servers.central.FileListener;
import com.zenvitor.android.common.servers.central.remote_files.RemoteFileArgs;
import com.zenvitor.android.common.servers.central.remote_files.RemoteImageArgs;
import com.zenvitor.pb.android.api.request.AppDownloadRequest;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.ThreadPools;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Предоставляет различные методы загрузки медиа файлов (звуки, картинки, файлы)
 * с сервера и взаимодействия с кешем файлов
 */
public class AudioFiles {

	/**
	 * The debug and release patterns are the same; the five placeholders are dictionary, folder,
	 * audio name, tag and revision.
	 */
	@IUrlCached(debugValue = "/v1/Files/PB/%s/%s/%s.mp3?audioTag=%s&rev=%s", releaseValue = "/v1/Files/PB/%s/%s/%s.mp3?audioTag=%s&rev=%s")
	private static String audioUrlPattern;

	/**
	 * Таймаут кеширования аудио файлов
	 */
	private static volatile Integer cacheTimeout;

	/**
	 * Устанавливает нужные значения в зависимости от режима работы приложения
     */
	public static synchronized void applyServerMode(boolean servermode) {
		// In server mode the cache timeout is 86400000 ms, one day; otherwise it is -1, which
		// makes isCacheValid always return false.
		cacheTimeout = servermode ? 86400000 : -1;
		// A failure to get the base URL is only logged, so the URL fields keep their previous
		// values, or null if they were never set.
		try {
			//Получение базового урла
			String baseUrl = AppSession.getConfig().selectUrl(servermode);
			//Инжект урлов в перемнные помеченные аннотацией
			UrlsHolder.cacheUrls(AudioFiles.class, baseUrl, servermode);
		} catch (Exception ex) {
			AppLogger.logException(ex);
		}
	}

	/**
	 * Возвращает значение таймаута кеширования аудио файлов.
	 * @return значение таймаута кеширования аудио файлов
	 */
	private static synchronized int getCacheTimeout() {
		// Unboxing throws NullPointerException if applyServerMode has never been called.
		return cacheTimeout;
	}

	/**
	 * Создает {@link AsyncTask} с возможностью загрузки файлов по http по запросу
     *
	 * @param callback обработчик результата
	 * @return возвращает {@link AsyncTask}
     */
	public static AsyncTask<RemoteFileArgs, Integer, RemoteFileArgs> createFileTask(final FileListener callback) {
		return new RemoteFileTask(callback);
	}

	/**
	 * Загружает файл, если его еще нет
	 * @param arguments the arguments
     */
	public static void loadFile(final RemoteFileArgs arguments) {
		try {
			// An existing file is never downloaded again, and the response stays unset in that
			// case.
			if (!arguments.hasFile()) {
				AppDownloadRequest request = new AppDownloadRequest(arguments.getName(), new FileStreamReader(arguments), arguments.getCacheTimeout());
				arguments.setResponse((Response) request.execute());
			}
		} catch (Exception ex) {
			AppLogger.logException(ex);
		}
	}

	/**
	 * Загружает файл с изображением.
	 * Файлы с изображениями отличаются от остальных тем, что могут быть записаны в кеш
     */
	public static void loadImage(final RemoteImageArgs arguments) {
		try {
			ImageStreamReader reader = new ImageStreamReader(arguments);
			AppDownloadRequest request = new AppDownloadRequest(arguments.getName(), reader, arguments.getCacheTimeout());
			arguments.setResponse((Response) request.execute());
		} catch (FileNotFoundException ex) {
			//Nothing to do
		} catch (Exception ex) {
			AppLogger.logException(ex);
		}
	}

	/**
	 * Создает {@link AsyncTask} для загрузки файла с изображением, по запросу
     *
	 * @param callback обработчик результата
	 * @return возвращает {@link AsyncTask}
     */
	public static AsyncTask<RemoteImageArgs, Integer, RemoteImageArgs> createImageTask(final FileListener callback) {
		return new ImageLoadTask(callback);
	}

	/**
	 * Загружает файл, задавая аргументам текущий таймаут кеширования
     *
	 * @param arguments значение {@link RemoteFileArgs}
	 * @param callback обработчик результата
     */
	public static void requestFile(final RemoteFileArgs arguments, final FileListener callback) {
		// An empty name skips the download and calls the callback at once on the calling thread.
		if (TextUtils.isEmpty(arguments.getName())) {
			callback.onFile(arguments);
			return;
		}

		// The cache timeout is passed through the arguments, and from there
		// into the download request.
		arguments.setCacheTimeout(getCacheTimeout());
		AsyncTask<RemoteFileArgs, Integer, RemoteFileArgs> task = createFileTask(callback);
		task.executeOnExecutor(ThreadPools.workerPool, arguments);
	}

	/**
	 * Загружает файл с изображением.
     *
	 * @param arguments значение {@link RemoteImageArgs}
	 * @param callback обработчик результата
     */
	public static void requestImage(final RemoteImageArgs arguments, final FileListener callback) {
		if (TextUtils.isEmpty(arguments.getName())) {
			callback.onFile(arguments);
			return;
		}
		createImageTask(callback).executeOnExecutor(ThreadPools.workerPool, arguments);
	}

	/**
	 * Проверяет актуально ли состояние файла и возможно ли продолжать его обновление с учетом таймаута
     *
	 * @param file переданный файл, по которому проверяется актуальность
	 * @return возвращает результат проверки актуальности
     */
	public static boolean isCacheValid(File file) {
		// The file is valid only when caching is enabled and it was modified less than 86400000
		// ms, one day, ago. The age check uses the fixed day, not the configured timeout.
		return getCacheTimeout() > 0
				&& System.currentTimeMillis() - file.lastModified() < 86400000L
				&& file.exists();
	}

	/**
	 * Создает url, на который будет осуществлен GET запрос, на получения аудио сообщения в виде mp3 файла
	 * @param dictName название словаря
	 * @param audioName название файла аудио
	 * @param audioLang язык аудио
     * @param revision номер версии файла
	 * @return возвращает путь, по которому лежит аудио файл
     */
	public static String getAudioUrl(String dictName, String audioName, AudioTag audioLang, int revision) {
		// This call only reads the timeout, so it throws if applyServerMode has not run yet.
		getCacheTimeout();
		return String.format(audioUrlPattern, dictName, "pron", audioName, audioLang, revision);
	}
}
