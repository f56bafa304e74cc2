/*
 * Keeps products in the local TProducts table and fetches single product descriptions from the
 * server. Reads go through the shared ProductEntryBuilder, which hands each row to readProduct.
 * Inserts use ProductBinder and updates use ProductUpdateBinder, all on connection handle -1,
 * which getConnection resolves to a registered connection. Each single-item method wraps its
 * product in a one-element list and calls the matching list method.
 */
package com.zenvitor.pb.android.storage;

import android.database.Cursor;

import com.zenvitor.android.common.data_access_layer.connection.IRepositoryConnection;
import com.zenvitor.android.common.data_access_layer.providers.AbstractProvider;
import com.zenvitor.android.common.data_access_layer.providers.Table;
import com.zenvitor.android.common.entities.products.IProduct;
import com.zenvitor.android.common.exceptions.DBaseException;
import com.zenvitor.android.common.help_classes.DeviceType;
import com.zenvitor.android.common.help_classes.My;
import com.zenvitor.pb.android.api.request.ProductRequest;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.connection.ConnectionRegistry;
import com.zenvitor.pb.android.connection.MasterConnectionFactory;
import com.zenvitor.pb.android.providers.tables.ProductTable;
import com.zenvitor.pb.android.entities.products.Product;
import com.zenvitor.pb.android.help_classes.AppLanguageHelper;
import com.zenvitor.pb.android.logging.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class ProductProvider extends AbstractProvider{

	/**
	 * Shared with ProductBinder, which takes its insert SQL from here, and with readProduct, which
	 * takes its column positions from here, so a column change here affects both.
	 */
	static final ProductTable productTable = ProductTable.create("TProducts", "tprod");
	private static final ProductEntryBuilder entryBuilder =  new ProductEntryBuilder();

	@Override
	protected IRepositoryConnection getConnection(int connectionHandle) {
		// Reuses the connection already registered under this handle; only when none exists is one
		// acquired through MasterConnectionFactory, so repeated calls with the same handle share a
		// connection.
		IRepositoryConnection con = ConnectionRegistry.getConnection(connectionHandle);
		if (con == null)
			con = ConnectionRegistry.acquireConnection(connectionHandle, new MasterConnectionFactory());
		return con;
	}

	@Override
	protected Table getTable() { return productTable; }

	public Product getProductById(int pid) {
		// The int id is written into the SQL text as digits, so no parameters are bound; -1 is the
		// connection handle.
		String sql = String.format("SELECT %s FROM %s WHERE %s=%s LIMIT 1"
			, productTable.getColumnList()
			, productTable.getTableName()
			, productTable.id
			, String.valueOf(pid)
		);
		// Returns whatever selectOne yields when no row matches the id.
		return selectOne(sql, -1, entryBuilder, null);
	}
	
	public Product getProductByKey(String key) {
		// The key is bound as a parameter. If several rows share it, LIMIT 1 returns just one of
		// them, and with no ORDER BY which one is not fixed.
		String sql = String.format("SELECT %s FROM %s WHERE %s=? LIMIT 1"
			, productTable.getColumnList()
			, productTable.getTableName()
			, productTable.productId);
		
		return selectOne(sql, new String[] { key }, -1, entryBuilder, null);
	}
	
	
	/**
	 * Largest first, ordered by the size column descending.
	 */
	public List<Product> getAllProducts() {
		String sql = String.format("SELECT %s FROM %s ORDER BY %s DESC"
			, productTable.getColumnList()
			, productTable.getTableName()
			, productTable.size);

		return selectList(sql, -1, entryBuilder);
	}
	
	public IProduct loadProduct(String productKey) {
		// The request asks for type 1 in the app's current language and for the current device
		// kind.
		try {
			ProductRequest req = new ProductRequest(AppSession.getClient());
			req.setLanguage(AppLanguageHelper.getLanguageCode());
			req.setDevice(DeviceType.toDeviceFlag(My.Device.getKind()));
			req.setType(1);
			req.setProductId(productKey);
			// The cast is inside the try, so a result that is not an IProduct is handled like any
			// other failure.
			IProduct cat = (IProduct) req.execute();
			return cat;
		} catch (Exception e) {
			// Every exception is logged and turned into null, so callers cannot tell a network
			// error from a bad response.
			AppLogger.logException(e);
			return null;
		}
	}

	public void saveProduct(IProduct product) throws DBaseException {
		List<IProduct> list = new ArrayList<IProduct>(1);
		list.add(product);
		saveProducts(list);
	}
	
	/**
	 * Rewrites the rows of products that have a row id, by that id.
	 */
	public void saveProducts(List<IProduct> products) throws DBaseException {
		// Runs ProductUpdateBinder once per product on connection handle -1.
		updateAll(products, new ProductUpdateBinder<IProduct>(), -1);
	}

	/**
	 * Column indices come from productTable, so this must stay in step with its column order, the
	 * same one ProductBinder writes. The installed code is the row id, as ProductBinder.onInserted
	 * sets it: a product with a row is installed.
	 */
	static Product readProduct(Cursor c) {
		Product product = new Product();
		product.setId(c.getInt(productTable.id.index));
		product.setProductId(c.getString(productTable.productId.index));
		product.setTitle(c.getString(productTable.title.index));
		product.setDescription(c.getString(productTable.description.index));
		product.setRelativeIconUrl(c.getString(productTable.image.index));
		product.setRelativeFileUrl(c.getString(productTable.location.index));

		product.setVersion(c.getInt(productTable.version.index));
		product.setState(c.getInt(productTable.id.index));
		product.setType(c.getInt(productTable.type.index));
		product.setSize(c.getLong(productTable.size.index));
		product.setData(c.getString(productTable.data.index));
		return product;
	}
	
	/**
	 * Removes the product's row, so it no longer reads as installed.
	 */
	public void deleteProduct(IProduct product) throws DBaseException {
		List<IProduct> list = new ArrayList<IProduct>(1);
		list.add(product);
		// Unlike insertAll and updateAll, deleteEntries takes the connection handle first and the
		// list second.
		deleteEntries(-1, list);
	}

	public void insertProduct(IProduct product) throws DBaseException {
		List<IProduct> list = new ArrayList<IProduct>(1);
		list.add(product);
		insertProducts(list);
	}
	
	public void insertProducts(List<IProduct> products) throws DBaseException {
		// ProductBinder.onInserted writes each new row id back into its product, so the objects
		// passed in change after this call.
		insertAll(products, new ProductBinder<IProduct>(), -1);
	}
}
