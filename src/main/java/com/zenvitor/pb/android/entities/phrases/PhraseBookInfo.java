/*
 * JSON-backed phrasebook description whose content orders, products and available languages are
 * read from its JSON on first access and then cached in fields.
 */
package com.zenvitor.pb.android.entities.phrases;

import com.zenvitor.android.common.entities.phrasebook.EPhraseBookContentOrder;
import com.zenvitor.android.common.log.LogWriter;
import com.zenvitor.android.common.serialization.JsonEntry;
import com.zenvitor.android.common.serialization.JsonHelper;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class PhraseBookInfo extends JsonEntry {
	private List<EPhraseBookContentOrder> contentOrders;
	private List<String> products;
	private List<String> availableLangs;
	
	public List<EPhraseBookContentOrder> getContentOrders() {
		// Parsing happens once. After the list is created it is returned as is, even if parsing
		// stopped early.
		if(contentOrders == null) {
			contentOrders = new LinkedList<EPhraseBookContentOrder>();
			try {
				JSONArray tmp = getJsonArray("content_order");
				for(int i=0; i < tmp.length(); ++i) {
					// unknown codes are left out, since the text builders switch on each order
					EPhraseBookContentOrder order = EPhraseBookContentOrder.fromValue((Integer)tmp.get(i));
					if (order != null)
						contentOrders.add(order);
				}
			} catch(Exception e) {
				// A missing array or an element that is not an Integer ends the loop. Orders read
				// before it stay in the list and are not read again.
				LogWriter.logException(e);
			}
		}
		return contentOrders;
	}

	public List<String> getProducts() {
		// Cached after the first non-null result, so later changes to the JSON do not show here.
		if (products == null)
			products = JsonHelper.toStringList(getJsonArray("products"));
		return products;
	}

	public List<String> getAvailableLangs() {
		if (availableLangs == null)
			availableLangs = JsonHelper.toStringList(getJsonArray("available_langs"));
		return availableLangs;
	}	
	
	
	public PhraseBookInfo() {
		super();
	}
	
	public PhraseBookInfo(String sJson) throws JSONException {
		super(sJson);
	} 
	
}
