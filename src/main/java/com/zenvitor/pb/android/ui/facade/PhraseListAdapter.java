/*
 * Shows a list of ServerRegion items as single-line rows, using the location name from
 * LocationHelper. Rows are recycled: a ViewHolder kept in the row's tag holds the TextView, so
 * findViewById runs only when a row is first inflated.
 */
package com.zenvitor.pb.android.ui.facade;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvitor.pb.android.help_classes.LocationHelper;
import com.zenvitor.pb.android.help_classes.ServerRegion;

import java.util.List;

class PhraseListAdapter extends BaseAdapter {
    
    private List<ServerRegion> items;
    
    public PhraseListAdapter(List<ServerRegion> items) {
        // Keeps the caller's list itself rather than a copy, so getCount and getView read whatever
        // it holds at that moment.
        this.items = items;
    }
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because the list view adds the row itself.
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ServerRegion item = items.get(position);
        holder.label.setText(LocationHelper.getLocationName(item));

        return convertView;
    }
}
