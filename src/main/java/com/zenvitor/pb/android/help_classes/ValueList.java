/*
 * Mutable list of strings seeded with one value; LoadCentralTask reads its first entry as a user
 * id.
 */
package com.zenvitor.pb.android.help_classes;

import java.util.ArrayList;
import java.util.List;

public class ValueList {
	private List<String> values = new ArrayList<>();
	
	public ValueList(String val){
		values.add(val);
	}
	
	public List<String> getValues(){
		return values;
	}
}
