package com.zenvitor.pb.android.install;

import com.zenvitor.android.common.exceptions.DBaseException;
import com.zenvitor.android.common.installation.EntitiesInstaller;
import com.zenvitor.android.common.installation.HandlersConnector;
import com.zenvitor.pb.android.storage.ElementsProvider;
import com.zenvitor.pb.android.storage.SetProvider;
import com.zenvitor.pb.android.model.ItemKind;
import com.zenvitor.pb.android.model.Reader;
import com.zenvitor.pb.android.model.WordItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of the product's package: the elements of every set, of any kind. They stay in the
 * product database, where ElementsProvider reads them, so nothing is copied.
 */
public class PackageItemInstaller extends EntitiesInstaller{
	private List<Reader> items;
	
	public PackageItemInstaller(final int productId, final HandlersConnector<EntitiesInstaller> handlersConnector) {
		super(productId, handlersConnector);
	}

	public void prepare() {
		// Items of every set, in set order, of every kind, so nothing is filtered by type.
		items = new ArrayList<Reader>();
		// One query per set; a product with no sets gives an empty list.
		for (WordItem set : new SetProvider().getWordSets(installId))
			items.addAll(new ElementsProvider().findByParentAndType(installId, set.getId(), ItemKind.values()));
	}

	public void process() {}

	public void save() throws DBaseException {}
	
	public void rollback() {
		// Only the list is dropped; the product database is never written.
		items = null;
	}
}
