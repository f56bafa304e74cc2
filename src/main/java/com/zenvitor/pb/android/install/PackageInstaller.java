package com.zenvitor.pb.android.install;

import com.zenvitor.android.common.exceptions.DBaseException;
import com.zenvitor.android.common.installation.EntitiesInstaller;
import com.zenvitor.android.common.installation.HandlersConnector;
import com.zenvitor.pb.android.storage.SetProvider;
import com.zenvitor.pb.android.model.WordItem;

import java.util.List;

/**
 * The product's package: its sets, which stay in the product database where SetProvider reads
 * them, so nothing is copied. Reading them opens that database under the product id.
 */
public class PackageInstaller extends EntitiesInstaller{
	private List<WordItem> sets;
	
	public PackageInstaller(final int productId, final HandlersConnector<EntitiesInstaller> handlersConnector) {
		super(productId, handlersConnector);
	}

	public void prepare() {
		// The sets are read from the product database under installId.
		sets = new SetProvider().getWordSets(installId);
	}

	public void process() {}

	/**
	 * Nothing to write: the sets stay in the product database.
	 */
	public void save() throws DBaseException {}
	
	public void rollback() {
		// Drops the sets read in prepare; nothing was written, so nothing else is undone.
		sets = null;
	}
}
