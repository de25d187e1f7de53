/*
 * Holds a list of ScanSample messages as a protobuf nano message, each stored as one occurrence of
 * the repeated length-delimited field 1. ScanReport uses this type for both of its band fields.
 * mergeFrom appends decoded samples to the existing array. computeSerializedSize and writeTo walk
 * the array in order and skip null slots, so nulls disappear on a round trip.
 */
package com.alrirex.android.sdk._internal;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ScanSampleList extends MessageNano
{
    /**
     * Starts as the shared zero-length array from ScanSample.emptyArray, so an untouched list
     * serializes to nothing.
     */
    public ScanSample[] entries ;

    public ScanSampleList()
    {
        entries = ScanSample.emptyArray();
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if (entries != null && entries.length > 0)
            for ( int j = 0; j < entries.length; ++j )
            {
                ScanSample sample = entries[j];
                if (sample != null)
                    size += CodedOutputByteBufferNano.computeMessageSize(1, sample);
            }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        int tag;
        for(;;)
        {
            tag = input.readTag();
            switch (tag)
            {
                default:
                    // If parseUnknownField returns false, control falls through to case 0 and the
                    // list ends there.
                    if (WireFormatNano.parseUnknownField(input, tag))
                        break;
                case 0:
                    return this;
                case 10:
                {
                    // Counts the run of consecutive tag-10 entries. With 2 existing entries and a
                    // run of 3, merged holds 5, and new samples fill indices 2 to 4.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int length;
                    if (entries == null)
                        length = 0;
                    else
                        length = entries.length;
                    ScanSample[] merged = new ScanSample[count + length];
                    if (length != 0)
                        System.arraycopy(entries, 0, merged, 0, length);
                    // Every sample but the last consumes the following tag 10 after its body. The
                    // last sample leaves the tag after the run for the outer loop.
                    while (length < merged.length - 1)
                    {
                        // Each entry gets a fresh ScanSample, which readMessage fills within that
                        // entry's length prefix.
                        merged[length] = new ScanSample();
                        input.readMessage(merged[length]);
                        input.readTag();
                        ++length;
                    }
                    merged[length] = new ScanSample();
                    input.readMessage(merged[length]);
                    entries = merged;
                    break;
                }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output)
    throws IOException
            {
                if (entries != null && entries.length > 0)
                    for ( int i = 0; i < entries.length; ++i )
                    {
                        ScanSample sample = entries[i];
                        // Null slots are skipped here just as in computeSerializedSize, which
                        // keeps the written bytes equal to the computed size.
                        if (sample != null)
                            output.writeMessage(1, sample);
                    }
                super.writeTo(output);
            }
}
