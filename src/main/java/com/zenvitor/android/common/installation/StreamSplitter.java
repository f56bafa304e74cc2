/*
 * Unpacks one concatenated stream into separate files, using FileEntry records that give each
 * file's name, size and type in stream order. split walks the entries in order, and copyEntry
 * writes exactly each entry's byte count. Bytes read past one entry's end are carried over to the
 * next entry through a shared Buffer. The first entry goes to targetDir, and later ones go under
 * sourceDir, where an entry of type above 0 opens a directory for the entries that follow it. Each
 * path is checked to stay inside its base directory, and progress is reported after each entry.
 */
package com.zenvitor.android.common.installation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;

public class StreamSplitter {
    private final File sourceDir;
    private final File targetDir;
    private final ByteBuffer writeBuffer;
    private IProgressListener progressListener;

    public StreamSplitter(File source, File target) {
        sourceDir = source;
        targetDir = target;
        writeBuffer = ByteBuffer.allocate(65536);
    }

    public void setProgressListener(IProgressListener listener) {
        progressListener = listener;
    }

    /**
     * A nonzero iFrom resumes at that index, and the stream is read as if it starts at that
     * entry's data. The directory in effect is recovered by searching back for the nearest entry
     * of type above 0. The Buffer is new for each call, so leftover bytes never carry across
     * calls.
     */
    public void split(InputStream sourceStream, List<FileEntry> lstEntries, int iFrom) throws IOException {
        Buffer buffer = new Buffer(65536);
        File dirTarget = null;
        if (iFrom == 0) {
            copyEntry(sourceStream, lstEntries.get(iFrom), targetDir, buffer);
            dirTarget = sourceDir;
            iFrom ++;
        } else {
            FileEntry directoryEntry = findLastNonEmptyEntry(lstEntries, iFrom);
            // The check runs before resolveEntryDir, so mkdirs never runs for a name that escapes
            // sourceDir.
            if (directoryEntry != null) {
                ensureInside(sourceDir, new File(sourceDir, directoryEntry.getName()));
            }
            dirTarget = resolveEntryDir(directoryEntry, sourceDir);
        }
        for (int i = iFrom; i < lstEntries.size(); i++) {
            FileEntry entry = lstEntries.get(i);
            if (entry.getType() > 0) {
                ensureInside(sourceDir, new File(sourceDir, entry.getName()));
                dirTarget = resolveEntryDir(entry, sourceDir);
            }
            copyEntry(sourceStream, entry, dirTarget, buffer);
            notifyProgress(i, lstEntries.size(), entry);
        }
    }

    /**
     * count is at most the 65536-byte read buffer, so it fits in writeBuffer. The loop repeats
     * because a channel write may accept only part of the bytes.
     */
    private void writeBytes(FileChannel targetChannel, Buffer buffer, int position, int count) throws IOException {
        writeBuffer.clear();
        writeBuffer.put(buffer.data, position, count);
        writeBuffer.flip();
        while (writeBuffer.hasRemaining()) {
            targetChannel.write(writeBuffer);
        }
    }

    /**
     * Writes exactly getSize() bytes. Example with 65536-byte reads: a 100-byte entry reads 65536
     * bytes, writes 100 and leaves pending 100 and remaining 65436. A following 300-byte entry is
     * then served from offset 100 without a read, which leaves pending 400 and remaining 65136.
     */
    private void copyEntry(InputStream sourceStream, FileEntry targetEntry, File targetDir, Buffer buffer) throws IOException {
        File targetFile = new File(targetDir, targetEntry.getName());
        ensureInside(targetDir, targetFile);
        FileChannel foutChannel = new FileOutputStream(targetFile, false).getChannel();
        int bytesCopied = 0;
        // bytes left over from the previous read belong to this entry first
        if (buffer.remaining > 0) {
            int bytesToWrite;
            if (buffer.remaining >= targetEntry.getSize()) {
                bytesToWrite = targetEntry.getSize();
                writeBytes(foutChannel, buffer, buffer.pending, bytesToWrite);
                buffer.advance(bytesToWrite);
                foutChannel.close();
                return;
            }
            // The leftovers are fewer than the entry needs, so all of them go to this entry and
            // the buffer is emptied before the next read.
            bytesToWrite = buffer.remaining;
            writeBytes(foutChannel, buffer, buffer.pending, bytesToWrite);
            bytesCopied = buffer.remaining;
            buffer.reset();
        }
        while (true) {
            int bytesRead = sourceStream.read(buffer.data, 0, buffer.data.length);
            if (bytesRead > 0) {
                if (bytesCopied + bytesRead >= targetEntry.getSize()) {
                    // pending becomes the number of bytes from this read that belong to the entry,
                    // which is also the offset where the next entry's leftovers begin.
                    buffer.pending = targetEntry.getSize() - bytesCopied;
                    int bytesWritten = buffer.pending;
                    writeBytes(foutChannel, buffer, 0, bytesWritten);
                    foutChannel.close();
                    buffer.remaining = bytesRead - buffer.pending;
                    break;
                }
                writeBytes(foutChannel, buffer, 0, bytesRead);
                bytesCopied += bytesRead;
            } else {
                // At end of stream the loop stops; an entry cut short is reported as a bad format.
                foutChannel.close();
                if (bytesCopied < targetEntry.getSize()) {
                    throw new InstallationException(EErrorCause.BAD_FILE_FORMAT);
                }
                break;
            }
		}
	}

    /**
     * Canonical paths resolve ".." and links before the comparison. The trailing separator stops a
     * sibling such as /data/app2 from passing as if it were inside /data/app.
     */
    private static void ensureInside(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
            throw new InstallationException(EErrorCause.BAD_FILE_FORMAT);
        }
    }

    private static File resolveEntryDir(FileEntry sourceEntry, File parentDir) {
        if (sourceEntry != null) {
            File targetDir = new File(parentDir, sourceEntry.getName());
            targetDir.mkdirs();
            return targetDir;
        }
        return parentDir;
    }

    /**
     * Walks from iAroundIndex down to index 1 and returns the first entry of type above 0, or
     * null. Index 0 is never chosen.
     */
    private FileEntry findLastNonEmptyEntry(List<FileEntry> lstEntries, int iAroundIndex) {
        FileEntry directoryEntry = null;
        if (iAroundIndex >= 1) {
            for (int i = iAroundIndex; i > 0; i--) {
                directoryEntry = lstEntries.get(i);
                if (directoryEntry.getType() > 0) {
                    break;
                }
                directoryEntry = null;
            }
        }
        return directoryEntry;
    }

    private void notifyProgress(int index, int count, FileEntry entry) throws InstallationException {
        if (progressListener != null) {
            progressListener.onProgress(index, count, entry);
        }
    }

    /**
     * A listener may throw InstallationException to stop split, because the exception propagates
     * out of it.
     */
    public static interface IProgressListener {
        void onProgress(int index, int count, FileEntry entry) throws InstallationException;
    }

    /**
     * remaining counts bytes read but not yet written, and pending is the offset in data where
     * those bytes start.
     */
    private static class Buffer {
        public byte[] data;
        public int remaining;
        public int pending;

        Buffer(int size) {
            data = new byte[size];
        }

        public void reset() {
            remaining = 0;
            pending = 0;
        }

        public void advance(int iCount) {
            pending += iCount;
            remaining -= iCount;
        }
    }
}
