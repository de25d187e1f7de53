/*
 * Holds one scan report as a protobuf nano message: a 64-bit timestamp in field 1, plus two
 * optional ScanSampleList messages, band24GHz in field 2 and band5GHz in field 3.
 * computeSerializedSize and writeTo skip the same unset fields, so the size the base class caches
 * matches the bytes written. mergeFrom reads the wire tags back into the same fields.
 */
package com.alrirex.android.sdk._internal;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ScanReport extends MessageNano
{
    public long        timestamp;

    public ScanSampleList band24GHz;
    public ScanSampleList band5GHz;

    public ScanReport()
    {
        timestamp = 0L;
        band24GHz = null;
        band5GHz = null;
        // -1 marks the serialized size as not yet computed, so the base class computes it on first
        // use.
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        // A zero timestamp counts as unset and is neither sized nor written, so it reads back as
        // the default 0.
        if (timestamp != 0L)
            size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
        if (band24GHz != null)
            size += CodedOutputByteBufferNano.computeMessageSize(2, band24GHz);
        if (band5GHz != null)
            size += CodedOutputByteBufferNano.computeMessageSize(3, band5GHz);
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        for (;;)
        {
            int tag = input.readTag();
            // Each tag is the field number shifted left three bits plus the wire type: 8 is field
            // 1 as a varint, while 18 and 26 are fields 2 and 3 as length-delimited messages.
            switch (tag)
            {
                // Unknown fields are skipped. When parseUnknownField returns false, control falls
                // through to case 0 and parsing stops, just as it does at tag 0, the end of input.
                default:
                    if (WireFormatNano.parseUnknownField(input, tag))
                        break;
                case 0:
                    return this;
                case 8:
                    timestamp = input.readInt64();
                    break;
                case 18:
                    // An existing band message is reused, so a second occurrence of field 2 merges
                    // into it instead of replacing it.
                    if (band24GHz == null)
                        band24GHz = new ScanSampleList();
                    input.readMessage(band24GHz);
                    break;
                case 26:
                    if (band5GHz == null)
                        band5GHz = new ScanSampleList();
                    input.readMessage(band5GHz);
                    break;
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException
    {
        if (timestamp != 0L)
            output.writeInt64(1, timestamp);
        if (band24GHz != null)
            output.writeMessage(2, band24GHz);
        if (band5GHz != null)
            output.writeMessage(3, band5GHz);
        super.writeTo(output);
    }
}
