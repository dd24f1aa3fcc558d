/*
 * Holds stream helpers. closeQuietly closes any Closeable and swallows its IOException. copy moves
 * bytes through a 1024-byte buffer and returns the total count.
 */
package app.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nullable;

@Deprecated
public final class StreamUtils {
    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (IOException e) {
            // ignore error
        }
    }

    @Deprecated
    public static long copy(InputStream input, OutputStream output,
                            boolean terminate) throws IOException {
        long count = 0;
        final byte[] buffer = new byte[1024];
        int read;
        try {
            while ((read = input.read(buffer, 0, buffer.length)) != -1) {
                count += read;
                output.write(buffer, 0, read);
            }
        }
        finally {
            // With terminate set, both streams are closed even when a read or write throws;
            // otherwise the caller still owns them.
            if (terminate) {
                closeQuietly(input);
                closeQuietly(output);
            }
        }

        return count;
    }
}
