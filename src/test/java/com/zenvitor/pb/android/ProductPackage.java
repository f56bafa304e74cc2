package com.zenvitor.pb.android;

import android.database.sqlite.SQLiteDatabase;

import com.zenvitor.standin.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Builds the audio pack the stand-in serves, from the text sources in stubs/server/product: the
 * product (pb_es.json), the entries of the package (scheme.json) and the product database
 * (item.sql, one statement per line, run into item.db). Media entries are silent MP3 frames. The
 * package is in the format ProductInstallTask reads: a 60-byte little-endian header (magic, version,
 * a 32-byte title that is the file token, three unused ints, scheme offset, scheme length), the
 * scheme JSON, then the entries' bodies in scheme order.
 */
public final class ProductPackage {
	public static final File SOURCES = new File("stubs/server/product");
	/** The title of the header: a 32-character token, so it has no padding. */
	public static final String TOKEN = "5f0c1b7e9a2d4c68b3e1f07a9d2c4b61";

	/** Writes the product's JSON (its Size that of the package) and the package into the stand-in's files; returns the package. */
	public static File publish(File files) throws Exception {
		// Size is set only after the package is built, so it holds the package's byte length.
		JSONObject product = new JSONObject(read("pb_es.json"));
		byte[] pack = build(TOKEN, new JSONArray(read("scheme.json")), itemDb());
		File packFile = new File(files, product.getString("RelativeFileUrl"));
		write(packFile, pack);
		write(new File(files, "api/product/" + product.getString("ProductId") + ".json"), product.put("Size", pack.length).toString().getBytes(StandardCharsets.UTF_8));
		return packFile;
	}

	/** A package of the entries (each "nm", "tp"); item.db gets the given body, other files silent MP3. */
	public static byte[] build(String title, JSONArray entries, byte[] itemDb) throws Exception {
		ByteArrayOutputStream bodies = new ByteArrayOutputStream();
		for (int i = 0; i < entries.length(); i++) {
			JSONObject e = entries.getJSONObject(i);
			// Entries with tp above 0 get an empty body; silentMp3 is given the entry's index plus
			// one.
			byte[] body = e.optInt("tp") > 0 ? new byte[0] : e.getString("nm").equals("item.db") ? itemDb : StandInServer.silentMp3(i + 1);
			// ost counts from the start of the bodies, not of the file.
			e.put("ost", bodies.size()).put("sz", body.length);
			bodies.write(body);
		}
		// Serialized after the loop, since the loop adds ost and sz to each entry.
		byte[] scheme = entries.toString().getBytes(StandardCharsets.UTF_8);
		ByteBuffer header = ByteBuffer.allocate(60).order(ByteOrder.LITTLE_ENDIAN);
		header.putInt(0x4b434150).putInt(1).put(title.getBytes(StandardCharsets.UTF_8), 0, Math.min(32, title.length()));
		// Bytes after a shorter title stay zero, as allocated.
		header.position(40);
		// At 40: total body length, where the bodies start, entry count, scheme offset, scheme
		// length; 40 + 5 × 4 = 60. A 200-byte scheme puts the bodies at 260.
		header.putInt(bodies.size()).putInt(60 + scheme.length).putInt(entries.length()).putInt(60).putInt(scheme.length);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(header.array());
		out.write(scheme);
		bodies.writeTo(out);
		return out.toByteArray();
	}

	/** item.db made from item.sql. */
	public static byte[] itemDb() throws IOException {
		// Only the name is kept; the file is removed so openOrCreateDatabase creates the database
		// there.
		File file = File.createTempFile("item", ".db");
		file.delete();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		// Blank lines are skipped; each other line must be one complete statement.
		for (String line : read("item.sql").split("\n"))
			if (!line.trim().isEmpty())
				db.execSQL(line);
		// Closed before reading, so every write is in the file.
		db.close();
		byte[] bytes = Files.readAllBytes(file.toPath());
		file.delete();
		return bytes;
	}

	private static String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(SOURCES, name).toPath()), StandardCharsets.UTF_8);
	}

	private static void write(File file, byte[] bytes) throws IOException {
		// Creates the folders a product path such as api/product/ names.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
	}
}
