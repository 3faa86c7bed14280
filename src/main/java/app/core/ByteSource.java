/*
 * Declares a buffered reader of bytes that is both an okio Source and an NIO ReadableByteChannel.
 * It exposes its underlying Buffer and offers reads of fixed-size numbers, byte arrays,
 * ByteStrings, lines and charset strings, plus lookahead checks such as exhausted, require and
 * rangeEquals. Implementations supply all behaviour; this contract only fixes signatures and
 * declared exceptions.
 */
package app.core;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import okio.Buffer;
import okio.ByteString;
import okio.Sink;
import okio.Source;

public interface ByteSource extends Source, ReadableByteChannel {
    Buffer buffer();

    boolean exhausted();

    /**
     * require, the fixed-size number reads, readByteArray, readByteString and readFully declare
     * EOFException, while skip, readAll, the line reads, readString and indexOf declare no checked
     * exception.
     */
    void require(long byteCount) throws EOFException;

    boolean rangeEquals(
            long offset,
            ByteString bytes
    );

    byte readByte() throws EOFException;

    short readShort() throws EOFException;

    int readInt() throws EOFException;

    long readLong() throws EOFException;

    short readShortLe() throws EOFException;

    int readIntLe() throws EOFException;

    long readDecimalLong() throws EOFException;

    void skip(long byteCount);


    byte[] readByteArray(long byteCount) throws EOFException;

    long readAll(Sink sink);

    String readUtf8Line();

    String readUtf8LineStrict(long limit);

    ByteString readByteString(long byteCount) throws EOFException;

    void readFully(byte[] sink) throws EOFException;

    InputStream inputStream();

    String readString(Charset charset);

    long indexOf(byte bytes);
}
