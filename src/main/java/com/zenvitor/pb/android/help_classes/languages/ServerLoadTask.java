/*
 * Background task that reads the languages file named by the app core and parses its JSON array
 * into LanguageEntry objects on a worker thread. It then hands the list to the listener on the
 * main thread through onPostExecute.
 */
package com.zenvitor.pb.android.help_classes.languages;

import android.os.AsyncTask;

import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.web.language.LanguageEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ServerLoadTask extends AsyncTask<Void, Void, List<LanguageEntry>> {
    final ServerLoader loader;
    final ServerListListener listener;

    ServerLoadTask(final ServerLoader loader, final ServerListListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    protected List<LanguageEntry> doInBackground(Void... params) {
        return fetchServers(params);
    }

    @Override
    protected void onPostExecute(List<LanguageEntry> objs) {
        deliver(objs);
    }

    protected List<LanguageEntry> fetchServers(Void... params) {
        List<LanguageEntry> result = new ArrayList<LanguageEntry>();
        try {
            // Any read or parse failure is logged, and the entries parsed before it are still
            // returned, so the listener gets an empty or partial list instead of an error.
            String jsonResult = org.apache.commons.io.FileUtils.readFileToString(AppSession.getAppCore().getLngsFile());
            JSONArray jArray = new JSONArray(jsonResult);
            int count = jArray.length();
            for (int i = 0; i < count; i++) {
                // Array elements that are not objects are skipped.
                JSONObject jobj = jArray.optJSONObject(i);
                if (jobj != null)
                    result.add(new LanguageEntry(jobj));
            }
        } catch (Exception ex) {
            AppLogger.logException(ex);
        }
        return result;

    }

    protected void deliver(List<LanguageEntry> objs) {
        // Calls the AsyncTask default first, then the listener.
        super.onPostExecute(objs);
        listener.onServersLoaded(objs);
    }
}
