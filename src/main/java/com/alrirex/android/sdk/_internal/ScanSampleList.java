package com.alrirex.android.sdk._internal;

import java.io.IOException;

/**
 * A repeated ScanSample field. Null slots are allowed and are left out of both the size and the
 * output.
 */
public final class ScanSampleList extends BaseMessage
{
    public ScanSample[] entries ;

    public ScanSampleList()
    {
        // Starts as the shared empty array. mergeFrom replaces it rather than writing into it.
        entries = ScanSample.emptyArray();
        cachedSize = -1;
    }

    @Override
    protected final int computeSerializedSize()
    {
        int i = super.computeSerializedSize();
        if (entries != null && entries.length > 0)
            for ( int j = 0; j < entries.length; ++j )
            {
                ScanSample sample = entries[j];
                // Skips null entries the same way writeTo does, so the computed size matches the
                // bytes written.
                if (sample != null)
                    i += CodedOutputStream.computeMessageSize(1, sample);
            }
        return i;
    }

    @Override
    public final BaseMessage mergeFrom(CodedInputStream input)
    {
        int j;
        for(;;)
        {
            j = input.readTag();
            switch (j)
            {
                default:
                    if (UnknownFieldUtil.mergeUnknownField(input, j))
                        break;
                case 0:
                    return this;
                // Tag 10 is field 1, and each occurrence holds one whole ScanSample. A new sample
                // is created per occurrence and appended after existing entries; existing samples
                // are never merged into.
                case 10:
                {
                    int k = UnknownFieldUtil.repeatedFieldLength(input, 10);
                    int n;
                    if (entries == null)
                        n = 0;
                    else
                        n = entries.length;
                    ScanSample[] merged = new ScanSample[k + n];
                    if (n != 0)
                        System.arraycopy(entries, 0, merged, 0, n);
                    while (n < merged.length - 1)
                    {
                        merged[n] = new ScanSample();
                        input.readMessage(merged[n]);
                        input.readTag();
                        ++n;
                    }
                    merged[n] = new ScanSample();
                    input.readMessage(merged[n]);
                    entries = merged;
                    break;
                }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputStream output)
    throws IOException
            {
                if (entries != null && entries.length > 0)
                    for ( int i = 0; i < entries.length; ++i )
                    {
                        ScanSample sample = entries[i];
                        if (sample != null)
                            output.writeMessage(1, sample);
                    }
                super.writeTo(output);
            }
}
