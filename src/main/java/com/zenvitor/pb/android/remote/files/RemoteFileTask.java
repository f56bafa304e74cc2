package com.zenvitor.pb.android.remote.files;

import android.os.AsyncTask;

import com.zenvitor.android.common.servers.central.FileListener;
import com.zenvitor.android.common.servers.central.remote_files.RemoteFileArgs;

/**
 * Задача для загрузки файлов
 * При получении файла вызывается метод onResult, который информирует обработчика результата слушателя {@link #listener}
 * которому передаются аргументы используемые для загрузки файла
*/
final class RemoteFileTask extends AsyncTask<RemoteFileArgs, Integer, RemoteFileArgs> {
    /**
     * Обработчик результатов работы задачи
     */
    final FileListener listener;

    RemoteFileTask(FileListener listener) {
        this.listener = listener;
    }

    /**
     * Hands the result to onResult on the main thread, once the background work is done.
     */
    protected void onPostExecute(RemoteFileArgs file) {
        onResult(file);
    }

    @Override
    protected RemoteFileArgs doInBackground(RemoteFileArgs... args) {
        return downloadFile(args);
    }

    /**
     * Always returns the same arguments, whether the download worked or not; failures are only
     * logged by loadFile.
     */
    protected RemoteFileArgs downloadFile(RemoteFileArgs... args) {
        AudioFiles.loadFile(args[0]);
        return args[0];
    }

    /**
     * Вызывается по окончанию загрузки файла
     * @param file the file
     */
    protected void onResult(RemoteFileArgs file) {
        super.onPostExecute(file);
        if (listener != null)
            listener.onFile(file);
    }
}
