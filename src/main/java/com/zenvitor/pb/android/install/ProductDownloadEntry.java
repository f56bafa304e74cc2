/*
 * Holds one product's download and install progress: a state code, byte offset, index of the last
 * extracted file, download length, the saved 60-byte header and the file scheme JSON. Each state
 * code maps to a product action, and setState and setProduct push that action into the product's
 * action object, which applyAction later uses to notify and report progress. The scheme JSON is
 * parsed lazily into file entries, and together with the header it gives the byte offset a resumed
 * download starts from. Product folder and database file paths are built on first use and then
 * cached.
 */
package com.zenvitor.pb.android.install;

import com.zenvitor.android.common.entities.products.IProduct;
import com.zenvitor.android.common.installation.EProductAction;
import com.zenvitor.android.common.installation.FileEntry;
import com.zenvitor.android.common.installation.Header;
import com.zenvitor.android.common.installation.IDownloadEntry;
import com.zenvitor.android.common.installation.ProductAction;
import com.zenvitor.android.common.serialization.JsonHelper;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.entities.products.Product;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.logging.AppLogger;

import java.io.File;
import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDownloadEntry implements IDownloadEntry {
	private int id;
	private int state;
	/**
	 * Offset, last file index and download length are volatile, so a reading thread sees the
	 * latest values written during installation.
	 */
	private volatile int offset;
	private volatile int lastFileIndex;
	private volatile int downloadLength;
	private long lastUpdated;
	private byte[] headerBytes;
	private String schemeJson;
	private  File rootFolder;
	private String fileToken;
	private IProduct product;
	private File productFolder;
	private File databaseFile;
	private Future<?> task;
	private List<FileEntry> fileEntries;

	/**
	 * Empty defaults keep getHeader null, since the length is not 60, and leave scheme and token
	 * non-null until real values are set.
	 */
	public ProductDownloadEntry(File rootFolder) {
		this.schemeJson = "";
		this.fileToken = "";
		this.headerBytes = new byte[0];
		this.rootFolder = rootFolder;
	}
	
	/**
	 * setProduct runs first, while the state is still 0, so the following setState pushes the real
	 * action.
	 */
	public ProductDownloadEntry(IProduct product, int state, File rootFolder) {
		this(rootFolder);
		setProduct(product);
		setState(state);
	}
	
	@Override
	public int getId() {
		return id;
	}
	
	@Override
	public void setId(final int value) {
		id = value;
	}
	
	@Override
	public int getState() {
		return state;
	}
	
	/**
	 * The action is only pushed when a product is set; before that the new state is just stored.
	 */
	public void setState(final int value) {
		state = value;
		if (product != null) {
			EProductAction action = getAction();
			getProduct().getAction().setAction(action);
		}
	}
	
	@Override
	public byte[] getHeaderBytes() {
		return headerBytes;
	}
	
	public void setHeaderBytes(final byte[] bytes) {
		this.headerBytes = bytes;
	}
	
	public EProductAction getAction() {
		return actionForState(getState());
	}
	
	// maps the state code of the entry to the action shown for its product
	private static EProductAction actionForState(int state) {
		EProductAction action;
		switch(state) {
		case 1:
			action = EProductAction.INSTALLATION;
			break;
		case 3:
			action = EProductAction.PAUSE;
			break;
		case 4:
			action = EProductAction.UNINSTALLING;
			break;
		case 5:
		case 6:
			action = EProductAction.WAIT;
			break;
		// Codes not listed, including 0 and 2, map to NONE.
		default:
			action = EProductAction.NONE;
			break;
		}
		return action;
	}
	
	@Override
	public int getOffset() {
		return offset;
	}

	public void setOffset(final int value) {
		offset = value;
	}
	
	@Override
	public int getLastFileIndex() {
		return lastFileIndex;
	}

	public void setLastFileIndex(final int value) {
		lastFileIndex = value;
	}	
	
	@Override
	public int getDownloadLength() {
		return downloadLength;
	}

	public void setDownloadLength(final int value) {
		downloadLength = value;
	}
	
	@Override
	public String getProductJson() {
		return product.toString();
	}

	public void setFileToken(String fileToken) {
		this.fileToken = fileToken;
	}

	/**
	 * Bad JSON is logged and leaves the current product unchanged.
	 */
	public void setProductFromJson(String json) {
		try {
			JSONObject jobj = new JSONObject(json);
			setProduct(new Product(jobj));
		} catch (JSONException e) {
			AppLogger.logException(e);
		}
	}
	
	public IProduct getProduct() {
		return product;
	}

	/**
	 * The product must not be null. The action object is synced with the current state and offset,
	 * and the download length is taken from the product's download size cast to int.
	 */
	public void setProduct(IProduct product) {
		this.product = product;
		ProductAction action = this.product.getAction();
		action.setAction(getAction());
		action.setProgress(getOffset());
		setDownloadLength((int)product.getDownloadSize());
	}

	@Override
	public String getSchemeJson() {
		return schemeJson;
	}

	public void setSchemeJson(String schemeJson) {
		this.schemeJson = schemeJson;
		// Dropping the cached entries makes the next getFileEntries parse the new scheme.
		fileEntries = null;
	}
	
	@Override
	public String getFileToken() {
		return fileToken;
	}
		
	public String getProductName(){
		return getProduct().getProductId();
	}
	
	@Override
	public long getLastUpdated() {
		return lastUpdated;
	}
	
	public void setLastUpdated(final long value) {
		lastUpdated = value;
	}
	
	/**
	 * Returns the progress to a fresh start; the state and the header bytes are kept.
	 */
	private void resetProgress() {
		setOffset(0);
		setLastFileIndex(0);
		setDownloadLength(0);
		setFileToken("");
		setSchemeJson("");
	}
	
	public File getProductFolder() {
		if (productFolder == null) 
			productFolder = new File(rootFolder, getProductName());
		return productFolder;
	}
	
	public File getDatabaseFile() {
		if (databaseFile == null) 
			databaseFile = new File(AppHelper.getProgramController().getDatabasePath(AppSession.getAccountKey()), getProductName());
		return databaseFile;
	}
	
	/**
	 * Restarts progress from zero only when some progress exists but the product folder is gone.
	 */
	public void resetIfFilesMissing() {
		if (getOffset() > 0) {
			File folder = getProductFolder();
			if (!folder.exists())
				resetProgress();
		}
	}

	public Future<?> getTask() {
		return task;
	}

	public void setTask(Future<?> task) {
		this.task = task;
	}
	
	public void applyAction() {
		ProductAction action = getProduct().getAction();
		// A null result means nothing to notify; progress is updated either way.
		EProductAction actionTaken = action.takeAction();
		if (actionTaken != null)
			action.notifyAction(actionTaken);
		action.updateProgress(progressForAction(), downloadLength);
	}
	
	/**
	 * State 2 reports -1 instead of the byte offset.
	 */
	private int progressForAction() {
		switch(getState()) {
		case 2:
			return -1;
		default:
			return getOffset();
		}
	}
	
	public List<FileEntry> getFileEntries() {
		// Parsed once per scheme; a parse failure returns null, and since the cache then stays
		// null, parsing is tried again on the next call.
		if (fileEntries == null)
			fileEntries = parseFileEntries(getSchemeJson());
		return fileEntries;
	}
	
	private static List<FileEntry> parseFileEntries(String jsonString) {
		JSONArray jarr;
		try {
			jarr = new JSONArray(jsonString);
			AppLogger.logMessage("scheme is parsed");
		} catch (JSONException e) {
			return null;
		}
		return JsonHelper.parseList(jarr, FileEntry.creator);
	}
	
	/**
	 * Sums the sizes of file entries lastFileIndex down to 0: for sizes 100, 300 and 500 with last
	 * index 2 it returns 900. With last index 0 or no parsed scheme it returns 0.
	 */
	public int getFilesSize() {
		int size = 0;
		int lastIndex = getLastFileIndex();
		if (lastIndex > 0) {
			List<FileEntry> fileEntries = getFileEntries();
			if (fileEntries != null && fileEntries.size() >= lastIndex) {
				size = 0;
				for(int i = lastIndex; i >= 0; i--)
					size += fileEntries.get(i).getSize();
			}
		}
		return size;
	}
	
	public Header getHeader() {
		Header header = null;
		byte[] headerBytes = getHeaderBytes();
		// Only exactly 60 bytes count as a saved header; any other length means none was read yet.
		if (headerBytes != null && headerBytes.length == 60)
			header = new Header(headerBytes);
		return header;
	}

	@Override
	public String getRelativeFileUrl() {
		return getProduct().getRelativeFileUrl();
	}

	/**
	 * The byte position in the package to continue from is the end of the scheme plus the
	 * extracted files. With schemeOffset 60, schemeLength 200 and 900 bytes of files it is 1160;
	 * with no saved header it is 0, a full restart.
	 */
	@Override
	public int getResumeOffset() {
		Header header = getHeader();
		int resumeOffset;
		if (header == null) {
			resumeOffset = 0;
		} else {
			resumeOffset = getFilesSize();
			resumeOffset += header.schemeOffset;
			resumeOffset += header.schemeLength;
		}
		return resumeOffset;
	}
}
