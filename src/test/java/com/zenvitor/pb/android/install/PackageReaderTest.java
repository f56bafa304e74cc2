/*
 * Tests ProductInstallTask.read against packages built by ProductPackage.build, with little-endian
 * ints in the header patched afterwards: the version at byte 4 and, at byte 56, the length of the
 * scheme JSON that starts right after the 60 header bytes. newEntry gives each test an empty
 * product folder with a database folder inside it. Reads take a stream of the bytes sent plus the
 * full package length, so a shorter stream counts as a cut download.
 */
package com.zenvitor.pb.android.install;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zenvitor.android.common.installation.InstallationException;
import com.zenvitor.pb.android.ProductPackage;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.entities.products.Product;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The package reader's rules (ProductInstallTask.read, Header, StreamSplitter) on packages built
 * here: the header's version and scheme bounds, where each entry goes, and the offset a paused
 * download resumes from.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageReaderTest {
	/**
	 * Four entries, indices 0 to 3: tp 0 marks a file and tp 1 a directory. item.db goes to the
	 * database folder, and the two mp3 files after the "snd" entry land under snd.
	 */
	private static final String SCHEME = "[{\"nm\":\"item.db\",\"tp\":0},{\"nm\":\"snd\",\"tp\":1},{\"nm\":\"a.mp3\",\"tp\":0},{\"nm\":\"b.mp3\",\"tp\":0}]";
	private ProductDownloadEntry entry;

	@Before
	public void newEntry() throws Exception {
		// Reports the root file system with 1<<20 total, free and available blocks, so any
		// free-space query the reader makes finds room.
		ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
		entry = new ProductDownloadEntry(new Product(new JSONObject().put("ProductId", "pk_test").put("RelativeFileUrl", "/f/pk_test.pkg")), 6, AppSession.getMediaDir());
		// Deletes what an earlier read left behind, so the existence checks see only files written
		// by the current read.
		FileUtils.deleteQuietly(entry.getProductFolder());
		entry.getProductFolder().mkdirs();
		// The database "file" is a directory here; item.db is written inside it.
		entry.getDatabaseFile().mkdirs();
	}

	@Test
	public void entriesGoToTheDatabaseFolderThenUnderTheMediaFolderOfTheirDirectoryEntry() throws Exception {
		byte[] pack = pack(SCHEME, 1);
		read(pack, pack.length);
		assertArrayEquals("db".getBytes(), Files.readAllBytes(new File(entry.getDatabaseFile(), "item.db").toPath()));
		assertTrue(new File(entry.getProductFolder(), "snd/a.mp3").isFile());
		assertTrue(new File(entry.getProductFolder(), "snd/b.mp3").isFile());
		assertEquals(ProductPackage.TOKEN, entry.getFileToken());
		// Index 3 is b.mp3, the fourth and last scheme entry.
		assertEquals(3, entry.getLastFileIndex());
	}

	@Test
	public void aNewerVersionASchemeBeyondTheFileAnEscapingNameAndACutShortFileAreRefused() throws Exception {
		assertRefused(pack(SCHEME, 2));
		byte[] pack = pack(SCHEME, 1);
		// Declaring a scheme as long as the whole package puts its end 60 bytes past the end of
		// the data.
		ByteBuffer.wrap(pack).order(ByteOrder.LITTLE_ENDIAN).putInt(56, pack.length);
		assertRefused(pack);
		assertRefused(pack("[{\"nm\":\"item.db\",\"tp\":0},{\"nm\":\"../../x.mp3\",\"tp\":0}]", 1));
		// The escaping name would point two levels above the product folder; nothing may be
		// written there.
		assertFalse(new File(entry.getProductFolder().getParentFile().getParentFile(), "x.mp3").exists());
		// A download whose stream ends five bytes early, in b.mp3.
		newEntry();
		pack = pack(SCHEME, 1);
		assertRefused(pack, pack.length - 5);
	}

	@Test
	public void aPausedDownloadResumesAfterTheLastEntryWritten() throws Exception {
		byte[] pack = pack(SCHEME, 1);
		// bodies is where entry data starts: 60 header bytes plus the scheme length stored at byte
		// 56.
		int bodies = 60 + ByteBuffer.wrap(pack).order(ByteOrder.LITTLE_ENDIAN).getInt(56);
		entry.setHeaderBytes(Arrays.copyOf(pack, 60));
		entry.setSchemeJson(new String(pack, 60, bodies - 60, "utf-8"));
		// Entries 0 to 2 (item.db, snd, a.mp3) count as written.
		entry.setLastFileIndex(2);
		int offset = entry.getResumeOffset();
		int sizeA = entry.getFileEntries().get(2).getSize();
		// item.db's body is the 2 bytes of "db" and the snd directory has none, so the offset
		// lands right after a.mp3, at the first byte of b.mp3.
		assertEquals(bodies + 2 + 0 + sizeA, offset);
		// The rest of the file, from that offset: only b.mp3 is written, into snd.
		new ProductInstallTask(entry, null).read(new ByteArrayInputStream(pack, offset, pack.length - offset), pack.length - offset);
		assertTrue(new File(entry.getProductFolder(), "snd/b.mp3").isFile());
		assertFalse(new File(entry.getProductFolder(), "snd/a.mp3").exists());
		// Earlier entries are not written again, because the read starts after them.
		assertFalse(new File(entry.getDatabaseFile(), "item.db").exists());
	}

	private byte[] pack(String scheme, int version) throws Exception {
		byte[] pack = ProductPackage.build(ProductPackage.TOKEN, new JSONArray(scheme), "db".getBytes());
		// Overwrites the version int at byte 4 in little-endian order, the same order used for the
		// length read at byte 56.
		ByteBuffer.wrap(pack).order(ByteOrder.LITTLE_ENDIAN).putInt(4, version);
		return pack;
	}

	/** Reads a download of the whole package whose stream ends after its first sent bytes. */
	private void read(byte[] pack, int sent) throws Exception {
		// The expected size is always the full package, so when sent is smaller the stream ends
		// before the reader has the bytes it expects.
		new ProductInstallTask(entry, null).read(new ByteArrayInputStream(pack, 0, sent), pack.length);
	}

	private void assertRefused(byte[] pack) throws Exception {
		assertRefused(pack, pack.length);
	}

	private void assertRefused(byte[] pack, int sent) throws Exception {
		try {
			read(pack, sent);
			// fail throws an AssertionError, which the InstallationException catch does not
			// swallow.
			fail("read a package not in the format");
		} catch (InstallationException expected) {
		}
	}
}
