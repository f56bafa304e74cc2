/*
 * Extracts ZIP archives, from raw resources or from any input stream, into files on disk.
 * unzipRawResource opens the resource, passes it to unzipStream, and turns any failure into a
 * logged false return; unzipRawEntry copies one named entry to an exact file path.
 * resolveEntryPath lets a map send chosen entries to their own paths. writeEntry streams the
 * current entry out, skipping or overwriting an existing file according to the replace flag.
 */
package com.zenvitor.android.common.help_classes;

import com.zenvitor.android.common.log.LogWriter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnZipper {

	public static boolean unzipRawResource(int idResource, String dest, Map<String, String> files, boolean replace) {
		boolean success = false;
		InputStream is = null;
		try {
			is = ContextHelper.getResources().openRawResource(idResource);
			UnZipper.unzipStream(is, dest, files, replace);
			// Reached only when unzipStream finishes without throwing.
			success = true;
		} catch (Exception e) {
			LogWriter.logException(e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					LogWriter.logException(e);
				}
			}
		}
		return success;
	}

	/**
	 * Stops at the first entry whose name equals file exactly. dest is the full output file path,
	 * not a folder. If no entry matches, nothing is written and no error is raised.
	 */
	public static void unzipRawEntry(int idResource, String dest, String file, boolean replace) throws IOException {
		InputStream resStream = ContextHelper.getResources().openRawResource(idResource);
		ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(resStream));
		ZipEntry zipEntry = zipInputStream.getNextEntry();
		while (zipEntry != null) {
			if(zipEntry.getName().equals(file)) {
				writeEntry(zipInputStream, dest, replace);
				zipInputStream.closeEntry();
				break;
			}
			zipInputStream.closeEntry();
			zipEntry = zipInputStream.getNextEntry();
		}
		zipInputStream.close();
		resStream.close();
	}

	public static void unzipStream(InputStream is, String dest, Map<String, String> files, boolean replace) throws IOException {
		ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(is));
		File fOutput = new File(dest);
		// Creates only the top folder, because mkdir does not make missing parents.
		if (!fOutput.exists())
			fOutput.mkdir();

		ZipEntry zipEntry = zipInputStream.getNextEntry();
		while (zipEntry != null) {
			String entryName = resolveEntryPath(zipEntry.getName(), dest, files);
			// Unmapped files get no parent folders created here, so their directory entries must
			// appear earlier in the archive.
			if (!zipEntry.isDirectory()) {
				writeEntry(zipInputStream, entryName, replace);
			} else {
				new File(entryName).mkdir();
			}
			zipInputStream.closeEntry();
			zipEntry = zipInputStream.getNextEntry();
		}
		zipInputStream.close();
	}

	private static String resolveEntryPath(String entryName, String dest, Map<String, String> files) {
		String result;
		// A mapped entry goes to its mapped path as given, not joined with dest, and its parent
		// folders are created. An unmapped "a/b.txt" with dest "/out" resolves to "/out/a/b.txt".
		if (files != null && files.containsKey(entryName)) {
			result = files.get(entryName);
			File f = new File(result);
			File p = f.getParentFile();
			if (p != null && !p.exists())
				p.mkdirs();
		} else {
			result = new File(dest, entryName).getAbsolutePath();
		}
		return result;
	}

	private static void writeEntry(ZipInputStream zipInputStream, String fileName, boolean replace) throws IOException {
		File file = new File(fileName);
		// With replace false, an existing file is kept and the entry's bytes are left unread; the
		// caller's closeEntry then skips past them.
		if (file.exists()) {
			if (replace)
				file.delete();
			else
				return;
		}
		BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(fileName));
		int count;
		byte[] buffer = new byte[4096];
		// read returns -1 at the end of the current entry, not the end of the archive, so the loop
		// copies exactly one entry.
		while ((count = zipInputStream.read(buffer)) != -1)
			bufferedOutputStream.write(buffer, 0, count);
		bufferedOutputStream.close();
	}

}
