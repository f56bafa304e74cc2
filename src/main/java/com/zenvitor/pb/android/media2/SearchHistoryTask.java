/*
 * Saves a submitted query into the search history off the main thread, then starts a reload of
 * results. The history list is rebuilt from the presenter's current results with the new query
 * first, duplicates removed and at most ten entries kept. The stored entries are replaced by this
 * list before onPostExecute runs on the main thread and calls loadFromServer.
 */
package com.zenvitor.pb.android.media2;

import android.os.AsyncTask;

import com.zenvitor.android.common.entities.ISearchItem;
import com.zenvitor.android.common.entities.SearchItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SearchHistoryTask extends AsyncTask<Void, Void, Void>    
{    
	final SearchPresenter owner;    
	final String query;    
    
	SearchHistoryTask(SearchPresenter searchpresenter, String s) {    
        owner = searchpresenter;    
        query = s;    
    }    
    
    @Override
    protected Void doInBackground(Void... params)
    {    
        saveQuery(params);    
        return null;    
    }
    
    @Override
    protected void onPostExecute(Void result)    
    {    
        finishSearch(result);    
    }    
    
    protected void saveQuery(Void... params)
    {    
        // This is the presenter's own results list, so the remove and add below change it in
        // place.
        List<ISearchItem> list = owner.getResults();
        // The old entries are deleted from storage first because the full list is written again
        // below.
        if(list.size() > 0)    
            owner.searchHistory.removeEntries(list);    
        SearchItem searchitem = new SearchItem(query, owner.getLimit());    
        // Relies on SearchItem equality, so a repeated query moves to the front instead of
        // appearing twice.
        if(list.contains(searchitem))    
            list.remove(searchitem);    
        list.add(0, searchitem);    
        // Example: ten stored entries plus a new query gives eleven, and the oldest one is cut
        // off.
        if(list.size() > 10)    
            list = new ArrayList<ISearchItem>(list.subList(0, 10));    
        // Copying here keeps the reverse from also reordering the presenter's list when no trim
        // happened.
        list = new ArrayList<ISearchItem>(list);
        Collections.reverse(list);    
        // Oldest first, so the newest query gets the highest id and is read back first.
        owner.searchHistory.saveSearches(list);    
    }    
    
    protected void finishSearch(Void result) {    
        super.onPostExecute(result);    
        owner.loadFromServer();    
    }    
        
}
