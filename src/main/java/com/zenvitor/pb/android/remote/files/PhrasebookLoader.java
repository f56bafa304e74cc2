package com.zenvitor.pb.android.remote.files;

import android.os.AsyncTask;

import com.zenvitor.android.common.authorize.EnvironmentException;
import com.zenvitor.android.common.help_classes.config.IUrlCached;
import com.zenvitor.android.common.servers.phrasebook.PhrasebookArgs;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.providers.tables.UserPhraseTable;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.ThreadPools;
import com.zenvitor.pb.android.servers.sync.SyncListener;
import com.zenvitor.pb.android.servers.sync.SyncResult;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * Загружает фразы фразбука.
 */
public class PhrasebookLoader {

	/**
	 * The debug and release paths are the same; injectUrls adds the base URL in front of the
	 * chosen one.
	 */
	@IUrlCached(debugValue = "/v1/phrasebook", releaseValue = "/v1/phrasebook")
	static volatile String phrasebookUrl;

    private static volatile Integer cacheTimeout;
	private static final UserPhraseTable recentPhrasesTable = UserPhraseTable.create("TRecentPhrases", "rph");

	/**
	 * Возвращает базовый урл, сформированный на основе текущих настроек кофигурации.
	 * @param serverMode значение режима работы
	 * @return возвращает базовый адрес URL
     * @throws EnvironmentException возникает при неверных настройках приложения
     */
    private static String getBaseUrl(boolean serverMode) throws EnvironmentException {
        return AppSession.getConfig().selectUrl(serverMode);
    }

	/**
	 * Устанавливает нужные значения в зависимости от режима работы приложения
     */
    public static synchronized void applyServerMode(boolean serverMode) {
	    // The timeout is stored here but never read in this class; requests use
	    // getDefaultCacheTimeout instead.
	    cacheTimeout = serverMode ? 86400000 : -1;
	    try {
			//Инжект урлов в перемнные помеченные аннотацией
		    injectUrls(serverMode, getBaseUrl(serverMode));
	    } catch (EnvironmentException ex) {
		    AppLogger.logException(ex);
	    }
    }

	/**
	 * Возвращает таймаут кеширования по умолчанию
	 * @return таймаут кеширования
     */
	static synchronized int getDefaultCacheTimeout() {
		// Always -1, whatever mode applyServerMode has set.
		return -1;
	}

	/**
	 * Устанавливает полученный URL в поля объекта помеченные аннотацией {@link IUrlCached}
	 * @param servermode значение режима работы
	 * @param baseUrl базовый адрес
     */
	private static void injectUrls(boolean servermode, String baseUrl) {
		// Every annotation on every declared field is cast to IUrlCached, so a field with any
		// other annotation throws, and the catch below stops the remaining fields from being set.
		Field[] fields = PhrasebookLoader.class.getDeclaredFields();
		try {
			for (Field field : fields) {
				field.setAccessible(true);
				for (Annotation annotation : field.getDeclaredAnnotations()) {
					// Fields with no annotations are skipped, since this inner loop does not run
					// for them.
					IUrlCached urlAnnot = (IUrlCached) annotation;
					field.set(null, baseUrl + (servermode ? urlAnnot.releaseValue() : urlAnnot.debugValue()));
				}
			}
		} catch (Exception ex) {
			AppLogger.logException(ex);
		}
	}

    /**
     * Загружает фразы фразбука
	 * @param arguments параметры загрузки фраз
     * @param listener получатель результата {@link SyncResult}
     */
	public void loadPhrases(PhrasebookArgs arguments, SyncListener listener) {
		AsyncTask<PhrasebookArgs, Integer, SyncResult> loader = createLoadTask(listener);
		loader.executeOnExecutor(ThreadPools.workerPool, arguments);
	}

    /**
     * Создает {@link AsyncTask} для загрузки фраз
     * @param listener the listener
     * @return возвращает {@link AsyncTask}
     */
	public AsyncTask<PhrasebookArgs, Integer, SyncResult> createLoadTask(final SyncListener listener) {
        return new PhrasebookLoadTask(this, listener);
    }
}
