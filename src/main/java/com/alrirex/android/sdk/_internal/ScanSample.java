/*
 * Holds one scan sample as a protobuf nano message: a 64-bit timestamp in field 1 and two repeated
 * int lists, ids as zigzag sint32 in field 2 and sizes as plain int32 in field 3. mergeFrom
 * accepts each list in two forms, unpacked with one tag per value and packed as one
 * length-delimited block, and appends the values to any array already present. writeTo always
 * emits the packed form. computeSerializedSize repeats the packed length arithmetic of writeTo, so
 * the two must change together.
 */
package com.alrirex.android.sdk._internal;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ScanSample extends MessageNano
{
    /**
     * A zero-length array, created once and returned to every caller of emptyArray; volatile lets
     * the unsynchronized first check see a fully built array.
     */
    private static volatile ScanSample[] cache;

    public long   timestamp;

    /**
     * ids and sizes start as the shared empty int array; size and write treat null the same as
     * empty and emit nothing for it.
     */
    public int[]  ids;

    public int[]  sizes;

    public static ScanSample[] emptyArray()
    {
        // Double-checked locking: the lock is taken only while cache is still null, and the second
        // check stops two threads from each creating an array.
        if (cache == null)
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (cache == null)
                    cache = new ScanSample[0];
            }
        return cache;
    }

    public ScanSample()
    {
        timestamp = 0L;
        ids = WireFormatNano.EMPTY_INT_ARRAY;
        sizes = WireFormatNano.EMPTY_INT_ARRAY;
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize()
    {
        int i = 0;
        int size = super.computeSerializedSize();
        if (timestamp != 0L)
            size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
        // Packed size is one tag byte, the varint length prefix and the data. For ids {-1, 64},
        // zigzag gives 1 and 128, which take 1 and 2 bytes, so dataSize is 3 and the field adds 3
        // + 1 + 1 = 5.
        if (ids != null && ids.length > 0)
        {
            int dataSize = 0;
            for (int n = 0; n < ids.length; ++n)
                dataSize += CodedOutputByteBufferNano.computeRawVarint32Size(CodedOutputByteBufferNano.encodeZigZag32(ids[n]));
            size += dataSize + 1 + CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
        }
        if (sizes != null && sizes.length > 0)
        {
            int dataSize = 0;
            for (; i < sizes.length; ++i)
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(sizes[i]);
            size += dataSize + 1 + CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
        }

        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        int tag;
        for (;;)
        {
            tag = input.readTag();
            // Tags 16 and 24 carry ids and sizes unpacked with the varint wire type; tags 18 and
            // 26 carry them packed as length-delimited blocks.
            switch (tag)
            {
                // If parseUnknownField returns false, control falls through to case 0 and the
                // message ends there.
                default:
                    if (WireFormatNano.parseUnknownField(input, tag))
                        break;
                case 0:
                    return this;
                case 8:
                    timestamp = input.readInt64();
                    break;
                case 16:
                {
                    // getRepeatedFieldArrayLength counts the run of consecutive tag-16 values
                    // starting with the current one and leaves the input at the first value; the
                    // new values go after any existing ids.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                    int length;
                    if (ids == null)
                        length = 0;
                    else
                        length = ids.length;
                    int[] merged = new int[count + length];
                    if (length != 0)
                        System.arraycopy(ids, 0, merged, 0, length);
                    // Inside the loop, readTag consumes the repeated tag 16 before the next value.
                    // The last value is read after the loop so that the tag following the run is
                    // left for the outer readTag.
                    while (length < merged.length - 1)
                    {
                        merged[length] = input.readSInt32();
                        input.readTag();
                        ++length;
                    }
                    merged[length] = input.readSInt32();
                    ids = merged;
                    break;
                }
                case 18:
                {
                    // packed values: count them first, then rewind and read them
                    int limit = input.pushLimit(input.readRawVarint32());
                    int start = input.getPosition();
                    int count = 0;
                    while (input.getBytesUntilLimit() > 0)
                    {
                        input.readSInt32();
                        ++count;
                    }
                    input.rewindToPosition(start);
                    int length;
                    if (ids == null)
                        length = 0;
                    else
                        length = ids.length;
                    // With 3 existing ids and a block of 2 values, merged has length 5, and the
                    // new values fill indices 3 and 4.
                    int[] merged = new int[count + length];
                    if (length != 0)
                        System.arraycopy(ids, 0, merged, 0, length);
                    while (length < merged.length)
                    {
                        merged[length] = input.readSInt32();
                        ++length;
                    }
                    ids = merged;
                    input.popLimit(limit);
                    break;
                }
                case 24:
                {
                    // Same unpacked scheme as tag 16, but the values are plain int32 read with
                    // readInt32.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                    int length;
                    if (sizes == null)
                        length = 0;
                    else
                        length = sizes.length;
                    int[] merged = new int[count + length];
                    if (length != 0)
                        System.arraycopy(sizes, 0, merged, 0, length);
                    while (length < merged.length - 1)
                    {
                        merged[length] = input.readInt32();
                        input.readTag();
                        ++length;
                    }
                    merged[length] = input.readInt32();
                    sizes = merged;
                    break;
                }
                case 26:
                {
                    // packed values: count them first, then rewind and read them
                    int limit = input.pushLimit(input.readRawVarint32());
                    int start = input.getPosition();
                    int count = 0;
                    while (input.getBytesUntilLimit() > 0)
                    {
                        input.readInt32();
                        ++count;
                    }
                    input.rewindToPosition(start);
                    int length;
                    if (sizes == null)
                        length = 0;
                    else
                        length = sizes.length;
                    int[] merged = new int[count + length];
                    if (length != 0)
                        System.arraycopy(sizes, 0, merged, 0, length);
                    while (length < merged.length)
                    {
                        merged[length] = input.readInt32();
                        ++length;
                    }
                    sizes = merged;
                    input.popLimit(limit);
                    break;
                }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output)
    throws IOException
    {
        // As in computeSerializedSize, a zero timestamp is omitted.
        if (timestamp != 0L)
            output.writeInt64(1, timestamp);
        if (ids != null && ids.length > 0)
        {
            int dataSize = 0;
            for (int i = 0; i < ids.length; ++i)
                dataSize += CodedOutputByteBufferNano.computeRawVarint32Size(CodedOutputByteBufferNano.encodeZigZag32(ids[i]));
            // 18 and 26 are the raw length-delimited tags for fields 2 and 3. The length prefix
            // must precede the values, which is why a first pass over the values computes
            // dataSize.
            output.writeRawVarint32(18);
            output.writeRawVarint32(dataSize);
            for (int i = 0; i < ids.length; ++i)
                output.writeSInt32NoTag(ids[i]);
        }
        if (sizes != null && sizes.length > 0)
        {
            int dataSize = 0;
            for (int i = 0; i < sizes.length; ++i)
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(sizes[i]);
            output.writeRawVarint32(26);
            output.writeRawVarint32(dataSize);
            for (int i = 0; i < sizes.length; ++i)
                output.writeInt32NoTag(sizes[i]);
        }
        super.writeTo(output);
    }
}
