package com.zenvitor.android.common.installation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * Fixed 60-byte little-endian header: seven ints plus a 32-byte file token at offsets 8 to 39.
 */
public class Header {
    public final int magic;
    public final int version;
    public final String fileToken;
    public final int dataSize;
    public final int dataOffset;
    public final int entryCount;
    public final int schemeOffset;
    public final int schemeLength;

    /**
     * The array must hold at least 60 bytes or the absolute reads throw IndexOutOfBoundsException.
     */
    public Header(byte[] data) {
        ByteBuffer bf = ByteBuffer.wrap(data);
        bf.order(ByteOrder.LITTLE_ENDIAN);
        magic = bf.getInt(0);
        version = bf.getInt(4);
        byte[] tokenRawBytes = new byte[32];
        int iRawToken = 0;
        for (int i = 8; i < 40; i++) {
            tokenRawBytes[iRawToken] = bf.get(i);
            iRawToken += 1;
        }
        // All 32 bytes are decoded, so a shorter token keeps its trailing padding characters.
        fileToken = Charset.forName("utf-8").decode(ByteBuffer.wrap(tokenRawBytes)).toString();
        dataSize = bf.getInt(40);
        dataOffset = bf.getInt(44);
        entryCount = bf.getInt(48);
        schemeOffset = bf.getInt(52);
        schemeLength = bf.getInt(56);
    }

    /**
     * Versions 0 and 1, and any negative value, count as legacy.
     */
    public boolean isLegacyVersion() {
        return version <= 1;
    }
}
