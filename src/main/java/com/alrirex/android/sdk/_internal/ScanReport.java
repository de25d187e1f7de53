package com.alrirex.android.sdk._internal;

import java.io.IOException;

/**
 * A timestamp plus two optional sample lists in fields 2 and 3.
 */
public final class ScanReport extends BaseMessage
{
    public long        timestamp;

    /**
     * Null means absent. A null list is neither counted nor written.
     */
    public ScanSampleList first;
    public ScanSampleList second;

    public ScanReport()
    {
        timestamp = 0L;
        first = null;
        second = null;
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize()
    {
        int i = super.computeSerializedSize();
        // A zero timestamp is omitted, just as in writeTo.
        if (timestamp != 0L)
            i += CodedOutputStream.computeInt64Size(1, timestamp);
        if (first != null)
            i += CodedOutputStream.computeMessageSize(2, first);
        if (second != null)
            i += CodedOutputStream.computeMessageSize(3, second);
        return i;
    }

    @Override
    public final BaseMessage mergeFrom(CodedInputStream input)
    {
        for (;;)
        {
            int i = input.readTag();
            switch (i)
            {
                default:
                    if (UnknownFieldUtil.mergeUnknownField(input, i))
                        break;
                case 0:
                    return this;
                case 8:
                    timestamp = input.readInt64();
                    break;
                // A repeated field 2 merges into the existing list, so its entries accumulate
                // instead of being replaced.
                case 18:
                    if (first == null)
                        first = new ScanSampleList();
                    input.readMessage(first);
                    break;
                case 26:
                    if (second == null)
                        second = new ScanSampleList();
                    input.readMessage(second);
                    break;
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException
    {
        if (timestamp != 0L)
            output.writeInt64(1, timestamp);
        if (first != null)
            output.writeMessage(2, first);
        if (second != null)
            output.writeMessage(3, second);
        super.writeTo(output);
    }
}
