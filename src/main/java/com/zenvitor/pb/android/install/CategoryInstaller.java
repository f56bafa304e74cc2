package com.zenvitor.pb.android.install;

import com.zenvitor.android.common.exceptions.DBaseException;
import com.zenvitor.android.common.installation.EntitiesInstaller;
import com.zenvitor.android.common.installation.HandlersConnector;

/**
 * The product's categories. The product database holds none that the app reads (SetProvider reads
 * only its word sets, and the category list comes from the bundled content), so each step has
 * nothing to do.
 */
public class CategoryInstaller extends EntitiesInstaller{
	
	public CategoryInstaller(final int productId, final HandlersConnector<EntitiesInstaller> handlersConnector) {
		super(productId, handlersConnector);
	}

	/**
	 * Nothing is read here, so rollback has nothing to undo.
	 */
	public void prepare() {}

	public void process() {}

	/**
	 * Declares DBaseException to match the installer steps but never throws it.
	 */
	public void save() throws DBaseException {}
	
	public void rollback() {}
}
