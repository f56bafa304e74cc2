/*
 * Lists server regions for a picker, each row showing the name LocationHelper gives for its
 * region. The constructor starts from every ServerRegion constant. Both the constructor and
 * setRegions strip USA and ASIA_DEV when the contact store's advanced-connection flag was off at
 * construction. getView inflates a fresh control_text row on each call without reusing
 * convertView.
 */
package com.zenvitor.pb.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.LocationHelper;
import com.zenvitor.pb.android.help_classes.ServerRegion;
import com.zenvitor.pb.android.help_classes.url.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdapterCurrentLocation extends BaseAdapter {

	private List<ServerRegion> regions;
    /**
     * Read once in the constructor, so later changes to the config flag do not change which
     * regions are filtered.
     */
    private final boolean regionsEnabled;
	private final LayoutInflater inflater;
	
	public AdapterCurrentLocation(Context context) {
		inflater = LayoutInflater.from(context);
        regionsEnabled = AppConfig.DEFAULT.getContactStore().isAdvancedConnection();
        regions = new ArrayList<>(Arrays.asList(ServerRegion.values()));
        removeRestrictedRegions(regions);
	}

    /**
     * Walks backwards so that removing index i does not shift entries still to be checked; if the
     * last two entries are USA and ASIA_DEV, index 2 and then index 1 are removed and earlier
     * entries keep their places. The list is edited in place, so a list handed to setRegions must
     * support remove when filtering applies.
     */
    private void removeRestrictedRegions(List<ServerRegion> regions) {
        if (!regionsEnabled) {
            for(int i = regions.size() - 1; i >= 0; i--) {
                if (regions.get(i) == ServerRegion.USA || regions.get(i) == ServerRegion.ASIA_DEV) {
                    regions.remove(i);
                }
            }
        }
    }

	@Override
	public Object getItem(int position) {
		return getRegion(position);
	}
	
	public void setRegions(List<ServerRegion> regions) {
		this.regions = regions;
        removeRestrictedRegions(this.regions);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return regions.size();
	}
	
	public ServerRegion getRegion(int position) {
		 return regions.size() > position ? regions.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServerRegion region = getRegion(position);
		View view = inflater.inflate(R.layout.control_text, null);
		TextView txtValue = (TextView) view.findViewById(R.id.txtValue);
		String name = LocationHelper.getLocationName(region);
		txtValue.setText(name);
		return view;
	}
}
