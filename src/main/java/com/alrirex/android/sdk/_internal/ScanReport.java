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
        memoizedSize = -1;
    }

    @Override
    protected final int computeSerializedSize()
    {
        int i = super.computeSerializedSize();
        // A zero timestamp is omitted, just as in writeTo.
        if (timestamp != 0L)
            i += b_2.b(1, timestamp);
        if (first != null)
            i += b_2.b(2, first);
        if (second != null)
            i += b_2.b(3, second);
        return i;
    }

    @Override
    public final BaseMessage mergeFrom(a_2 input)
    {
        for (;;)
        {
            int i = input.a();
            switch (i)
            {
                default:
                    if (UnknownFieldUtil.skipUnknownField(input, i))
                        break;
                case 0:
                    return this;
                case 8:
                    timestamp = input.g();
                    break;
                // A repeated field 2 merges into the existing list, so its entries accumulate
                // instead of being replaced.
                case 18:
                    if (first == null)
                        first = new ScanSampleList();
                    input.a(first);
                    break;
                case 26:
                    if (second == null)
                        second = new ScanSampleList();
                    input.a(second);
                    break;
            }
        }
    }

    @Override
    public final void writeTo(b_2 output) throws IOException
    {
        if (timestamp != 0L)
            output.a(1, timestamp);
        if (first != null)
            output.a(2, first);
        if (second != null)
            output.a(3, second);
        super.writeTo(output);
    }
}
