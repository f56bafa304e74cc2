/*
 * Loads a vocab list by its ref name in an AsyncTask and hands the decorated result to an optional
 * listener in onPostExecute, which AsyncTask runs on the main thread. The decorator turns the
 * loaded IVocabList into the caller's type V.
 */
package com.zenvitor.pb.android.storage;

import android.os.AsyncTask;

import com.zenvitor.android.common.entities.ILoadListener;
import com.zenvitor.android.common.entities.vocabs.IVocabList;
import com.zenvitor.android.common.log.LogWriter;
import com.zenvitor.android.common.models.IModelDecorator;

class VocabListLoader<V> extends AsyncTask<String, Void, V> {

    final VocabRepository owner;
    final IModelDecorator<IVocabList, V> decorator;
    final ILoadListener<V> listener;

    VocabListLoader(VocabRepository owner, IModelDecorator<IVocabList, V> decorator, ILoadListener<V> listener) {
        this.owner = owner;
        this.decorator = decorator;
        this.listener = listener;
    }

    @Override
    protected V doInBackground(String... params) {
        return loadInBackground(params);
    }

    protected V loadInBackground(String... params) {
        // Only the first argument is used, and it goes to loadVocabList as the list's ref name;
        // calling execute with no arguments throws here.
        String filePath = params[0];
        IVocabList model = null;
        try {
            model = owner.loadVocabList(filePath);
        } catch (Exception e) {
            LogWriter.logException(e);
        }
        // decorate also runs when loading threw; the exception is logged and it receives a null
        // model.
        return decorator.decorate(model);
    }

    @Override
    protected void onPostExecute(V result) {
        super.onPostExecute(result);
        if (null != listener)
            listener.onLoaded(result);
    }

}
