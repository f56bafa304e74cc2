package com.zenvitor.android.common.installation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * Fixed 60-byte little-endian header: seven ints plus a 32-byte title at offsets 8 to 39.
 */
public class Header {
    public final int magic;
    public final int version;
    public final String title;
    public final int dataSize;
    public final int dataOffset;
    public final int entryCount;
    public final int entrySize;
    public final int checksum;

    /**
     * The array must hold at least 60 bytes or the absolute reads throw IndexOutOfBoundsException.
     */
    public Header(byte[] data) {
        ByteBuffer bf = ByteBuffer.wrap(data);
        bf.order(ByteOrder.LITTLE_ENDIAN);
        magic = bf.getInt(0);
        version = bf.getInt(4);
        byte[] titleRawBytes = new byte[32];
        int iRawTitle = 0;
        for (int i = 8; i < 40; i++) {
            titleRawBytes[iRawTitle] = bf.get(i);
            iRawTitle += 1;
        }
        // All 32 bytes are decoded, so a shorter title keeps its trailing padding characters.
        title = Charset.forName("utf-8").decode(ByteBuffer.wrap(titleRawBytes)).toString();
        dataSize = bf.getInt(40);
        dataOffset = bf.getInt(44);
        entryCount = bf.getInt(48);
        entrySize = bf.getInt(52);
        checksum = bf.getInt(56);
    }

    /**
     * Versions 0 and 1, and any negative value, count as legacy.
     */
    public boolean isLegacyVersion() {
        return version <= 1;
    }
}
