package com.lannotec.arsc.chunk;

import java.nio.ByteBuffer;

/**
 * The header of a chunk of a binary resource table: its type, the size of the header and the
 * size of the whole chunk, read at the buffer's position (which is kept as the chunk's start).
 */
public class ChunkHeader {
    public final int start;
    public final int type;
    public final int headerSize;
    public final int size;

    public ChunkHeader(ByteBuffer buffer) {
        this.start = buffer.position();
        this.type = buffer.getShort() & 0xffff;
        this.headerSize = buffer.getShort() & 0xffff;
        this.size = buffer.getInt();
    }
}
