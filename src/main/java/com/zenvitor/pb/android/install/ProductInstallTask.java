/*
 * Installs one product from its package stream. run marks the entry as installing, makes sure the
 * database and product directories exist, and asks the manager for a file request whose readStream
 * calls back read with the stream. read checks free space, reads or reuses the 60-byte header and
 * the scheme JSON, then lets StreamSplitter extract the files while onProgress advances the
 * entry's offset and last file index. After extraction the product is inserted and its package,
 * item, category and word data are installed in that order, and the entry moves from state 1 to
 * state 2.
 */
package com.zenvitor.pb.android.install;

import android.os.StatFs;

import com.zenvitor.android.common.entities.products.IProduct;
import com.zenvitor.android.common.exceptions.DBaseException;
import com.zenvitor.android.common.installation.EErrorCause;
import com.zenvitor.android.common.installation.EntitiesInstaller;
import com.zenvitor.android.common.installation.FileEntry;
import com.zenvitor.android.common.installation.HandlersConnector;
import com.zenvitor.android.common.installation.Header;
import com.zenvitor.android.common.installation.IFileRequest;
import com.zenvitor.android.common.installation.InstallationException;
import com.zenvitor.android.common.installation.StreamSplitter;
import com.zenvitor.android.common.installation.StreamSplitter.IProgressListener;
import com.zenvitor.android.common.rest.response.IStreamReader;
import com.zenvitor.pb.android.storage.ProductProvider;
import com.zenvitor.pb.android.download.queue.DownloadQueue;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.web.installation.ProductInstallManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedByInterruptException;
import java.nio.charset.Charset;

public class ProductInstallTask implements IProgressListener, IStreamReader, Runnable {
	private final ProductDownloadEntry entry;
	private DownloadQueue productStore;
	/**
	 * Counts the package bytes consumed so far through readRange; reads can only move forward from
	 * this point.
	 */
	private int bytesRead;
	/**
	 * Set by fail so that run can rethrow it once readStream returns, even if that call returned
	 * normally.
	 */
	private InstallationException error;
	private final ProductInstallManager server;
	public ProductInstallTask(final ProductDownloadEntry entry, final ProductInstallManager pserver) {
		this.bytesRead = 0;
		this.productStore = new DownloadQueue();
		this.entry = entry;
		this.server = pserver;
	}
	 
	@Override
	public void run() {
		AppLogger.logMessage("New Installation");
		try {
			// The state and queue record are updated before any file work, so the entry shows as
			// installing even if setup fails.
			entry.setState(1);
			new DownloadQueue().updateEntry(entry);
			// This must run before the directories are created; otherwise the folder check would
			// always find the folder present.
			entry.resetIfFilesMissing();
			ensureDirectory(entry.getDatabaseFile());
			ensureDirectory(entry.getProductFolder());

			IFileRequest request = server.createFileRequest(entry);
			request.readStream(this);
			if (error != null)
				throw error;
			
			AppLogger.logMessage("files extracted");
			IProduct product = entry.getProduct();
			installProduct(product);
			entry.setState(2);
		} catch(Exception e) {
			AppLogger.logException(e);
			// Installation errors return the entry to state 1 unless it was paused (state 3); any
			// other exception ends it in state 2.
			if (e instanceof InstallationException) {
				InstallationException inst = (InstallationException)e;
				if (entry.getState() != 3){
					entry.setState(1);
					AppLogger.logException(inst.getCause());
				}
			}else {
				entry.setState(2);
			}
		}
	}
	
	@Override
	public void onProgress(final int index, final int count, final FileEntry fileEntry) throws InstallationException{
		// An interrupt of the worker thread cancels the install between files.
		checkCancelled();
		// Index 0 adds nothing; each later file adds its size, so an offset of 260 plus a 300-byte
		// file becomes 560.
		if (index > 0)
			entry.setOffset(entry.getOffset() + fileEntry.getSize());
		entry.setLastFileIndex(index);
	}

	private void ensureDirectory(final File folder) throws InstallationException {
		if (!folder.exists() && !folder.mkdirs())
			throw new InstallationException(EErrorCause.PAUSE);
	}
	
	private void checkCancelled() throws InstallationException {
		if (Thread.currentThread().isInterrupted())
			throw new InstallationException(EErrorCause.CANCELLED);
	}
	
	private void fail(final EErrorCause ec) throws InstallationException	{
		error = new InstallationException(ec);
		throw error;
	}
	
	@Override
	public void read(final InputStream stream, final int serverFileSize) throws IOException {
		if (stream == null)
			fail(EErrorCause.FILE_NOT_FOUND);
		
		// at least 100 MB have to stay free besides the file
		StatFs stat = new StatFs(entry.getProductFolder().getAbsolutePath());
		long freeBlocks = stat.getAvailableBlocks();
		long freeSpace = ((long)stat.getBlockSize()) * freeBlocks;
		// For a 50,000,000-byte file, more than 154,857,600 free bytes are needed.
		if (freeSpace <= 104857600 + serverFileSize)
			fail(EErrorCause.NOT_ENOUGH_SPACE);

		Header header = entry.getHeader();
		boolean headerExist = header != null;
		// A fresh start reads the header from the start of the stream; on resume the stream
		// already begins past it, so the saved bytes are reused.
		if (!headerExist){
			byte[] headerBytes = readBytes(stream, 60);
			header = new Header(headerBytes);
			entry.setHeaderBytes(headerBytes);
		}
		if (header.isLegacyVersion() == false)
			fail(EErrorCause.BAD_FILE_FORMAT);

		if (headerExist == false){                    
			// The scheme bounds must be non-negative and, when the size is known, must end within
			// the file; the sum is done in long so it cannot overflow int.
			if (header.schemeOffset < 0 || header.schemeLength < 0
					|| (serverFileSize > 0 && (long)header.schemeOffset + header.schemeLength > serverFileSize))
				fail(EErrorCause.BAD_FILE_FORMAT);
			// Read the file scheme (scheme file)
			String schemeJson = readString(stream, header.schemeOffset, header.schemeLength);
			// set properties for the entry
			entry.setFileToken(header.fileToken);
			entry.setSchemeJson(schemeJson);
			// The offset now points just past the scheme, where the first file starts.
			entry.setOffset(header.schemeOffset + header.schemeLength);
			entry.setLastFileIndex(0);
			entry.setLastUpdated(System.currentTimeMillis());
			// update entry
			try {
				// The header and scheme are persisted before extraction, so an interrupted install
				// can resume without reading them again.
				productStore.updateEntry(entry);
			} catch (DBaseException e) {
				fail(EErrorCause.BAD_DATABASE);
			}
			AppLogger.logMessage("header and scheme extracted");
		}
		try {
			// split the stream into files
			StreamSplitter streamSplitter = new StreamSplitter(entry.getProductFolder(), entry.getDatabaseFile());
			streamSplitter.setProgressListener(this);
			int startIndex = entry.getLastFileIndex();
			// A saved index names the last file already handled, so the next run starts at the
			// following one; 0 starts at the first file.
			if (startIndex > 0)
				startIndex++;
			streamSplitter.split(stream, entry.getFileEntries(), startIndex);
		} catch (ClosedByInterruptException | InterruptedIOException ex) {
			fail(EErrorCause.CANCELLED);
		}
	}

	private byte[] readBytes(final InputStream stream, final int length) throws IOException {
		return readRange(stream, bytesRead, length);
	}
	
	private byte[] readRange(final InputStream stream, final int start, final int length) throws IOException {
		// Reads cannot go backwards: a start before bytesRead or a negative length fails as a bad
		// file format.
		if (length < 0 || start < bytesRead)
			fail(EErrorCause.BAD_FILE_FORMAT);
		byte[] buf = new byte[length];
		int read = 0, got = 0;
		if (start != bytesRead)
			stream.skip(start - bytesRead);
		// The loop stops early at end of stream and leaves the rest of the buffer zeroed;
		// bytesRead grows only by the bytes actually read.
		while (got < length && (read = stream.read(buf, got, length - got)) > 0) {
			got += read;
			bytesRead += read;
		}
		return buf;
	}
	
	private String readString(final InputStream stream, final int start, final int length) throws IOException {
		return readText(stream, start, length, Charset.forName("utf-8"));
	}
	
	private String readText(final InputStream stream, final int start, final int length, final Charset charset) throws IOException {
		byte[] buffer = readRange(stream, start, length);
		return charset.decode(ByteBuffer.wrap(buffer)).toString();
	}

	/**
	 * Every installer is registered with the same connector before any of them runs, then each
	 * runs prepare, process and save in turn. Any failure saves the product record, rolls back all
	 * four installers and raises BAD_DATABASE.
	 */
	private static void installProduct(final IProduct product) throws DBaseException, InstallationException {
		ProductProvider pstore = new ProductProvider();
		
		// add product in database
		pstore.insertProduct(product);
		
		// apply for each database its own entries and provider 
		HandlersConnector<EntitiesInstaller> dbdata = new HandlersConnector<EntitiesInstaller>();

		// register the installers
		int productId = product.getId();
		PackageInstaller packageInstaller = new PackageInstaller(productId, dbdata);
		dbdata.register(packageInstaller);
		
		PackageItemInstaller packageItemInstaller = new PackageItemInstaller(productId, dbdata);
		dbdata.register(packageItemInstaller);
				
		CategoryInstaller categoryInstaller = new CategoryInstaller(productId, dbdata);
		dbdata.register(categoryInstaller);

		WordsInstaller wordsInstaller = new WordsInstaller(productId, dbdata);
		dbdata.register(wordsInstaller);
		
		try {
			packageInstaller.prepare();
			packageInstaller.process();
			packageInstaller.save();
			packageItemInstaller.prepare();
			packageItemInstaller.process();
			packageItemInstaller.save();
			categoryInstaller.prepare();
			categoryInstaller.process();
			categoryInstaller.save();
			wordsInstaller.prepare();
			wordsInstaller.process();
			wordsInstaller.save();
		} catch (Exception e) {
			pstore.saveProduct(product);
			packageInstaller.rollback();
			packageItemInstaller.rollback();
			categoryInstaller.rollback();
			wordsInstaller.rollback();
			
			throw new InstallationException(EErrorCause.BAD_DATABASE);
		}
	}
}
