package com.alrirex.android.sdk._internal;

import org.java_websocket.exceptions.InvalidDataException;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

/**
 * Static helpers converting between strings and UTF-8 or ASCII bytes.
 */
public final class TextCodec {

    /**
     * Action to use in case of errors.
     */
    public static CodingErrorAction errorAction = CodingErrorAction.REPORT;

    /**
     * Method to carry out the actual UTF8 decoding.
     *
     * @param b
     *            the encoded message, must not be {@code null}
     * @return the decoded message
     * @throws InvalidDataException
     *             In case the {@link #errorAction} was set to {@link CodingErrorAction#REPORT} and an invalid sequence occurred
     */
    public static String decodeUtf8(ByteBuffer b) throws InvalidDataException {
        // A new decoder per call, since CharsetDecoder instances are not thread-safe.
        CharsetDecoder decoder = Charset.forName("UTF8").newDecoder();

        // Reads the shared static errorAction, so changing it affects every later decode in the
        // process.
        decoder.onMalformedInput(errorAction);
        decoder.onUnmappableCharacter(errorAction);

        try {
            // mark position for reset
            b.mark();
            // decode consumes the buffer up to its limit. The reset below moves the position back
            // to the mark so the payload can be read again.
            CharBuffer decode = decoder.decode(b);
            String s = decode.toString();
            // reset buffer for further reads
            b.reset();
            return s;
        } catch (CharacterCodingException e) {
            // 1007 is the WebSocket close code for inconsistent payload data, such as invalid
            // UTF-8.
            throw new InvalidDataException(1007, e);
        }
    }

    /**
     * Decodes the given bytes as ASCII text.
     *
     * @param in
     *            the buffer
     * @param length
     *            the number of valid bytes in the buffer
     * @return the decoded string
     */
    public static String decodeAscii( byte[] in, int length ) {
        try {
            // Bytes outside 7-bit ASCII become the replacement character instead of failing.
            return new String(in, 0, length, "ASCII");
        } catch (UnsupportedEncodingException e) {
            // should never occur
            throw new RuntimeException(e);
        }
    }

    /**
     * Method to carry out the actual UTF8 encoding.
     *
     * @param foo
     *            the message to encode, must not be {@code null}
     * @return the encoded message
     */
    public static byte[] encodeUtf8(String foo) {
        try {
            return foo.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            // should never occur
            throw new RuntimeException(e);
        }
    }

    /**
     * Encodes the given string as ASCII bytes.
     *
     * @param in
     *            the string to encode
     * @return a new buffer containing the in string's characters
     */
    public static byte[] encodeAscii(String in) {
        try {
            // Characters outside ASCII become '?' instead of throwing.
            return in.getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {
            // should never occur
            throw new RuntimeException(e);
        }
    }
}
