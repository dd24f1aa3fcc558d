/*
 * Reads a ZIP archive sequentially by its local file headers. getNextEntry first drains the rest
 * of the current entry, then reads the 30-byte fixed header and its variable-length tail into a
 * ZipHeaderBuffer, and returns the parsed entry. The read methods then deliver only that entry's
 * data, capped by entryBytesRemaining. endReached marks a short or empty read of the underlying
 * stream, and finished marks the end-of-archive record; once either is set, no further headers are
 * read.
 */
package oblanex;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class ZipEntryInputStream extends FilterInputStream {
    public final ZipHeaderBuffer headerBuffer;
    public long entryBytesRemaining;
    public byte[] buffer;
    public boolean endReached;
    public boolean finished;

    public ZipEntryInputStream(InputStream stream) {
        super(stream);
        this.headerBuffer = new ZipHeaderBuffer();
        this.buffer = new byte[4096];
        this.endReached = false;
        this.finished = false;
    }

    @Override
    public final int read(byte[] bytes) throws IOException {
        return this.read(bytes, 0, bytes.length);
    }

    public final ZipEntry getNextEntry() throws IOException {
        int r;
        // Skip whatever is left of the current entry's data.
        if (this.entryBytesRemaining > 0L) {
            do {
                r = this.read(this.buffer, 0, this.buffer.length);
            } while (r != -1);
        }

        // Once either flag is set, callers get a placeholder entry with a null name and size -1.
        boolean b = this.endReached || this.finished;
        if (!b) {
            // 30 bytes: fixed part of a local file header.
            if (!this.fillHeader(30)) {
                this.endReached = true;
                return this.headerBuffer.parseEntry();
            }

            ZipEntry entry = this.headerBuffer.parseEntry();
            if (entry.endOfArchive) {
                this.finished = true;

                return entry;
            }

            // In the ZIP format, 0xFFFFFFFF in the size field is the ZIP64 marker, meaning the
            // real size is stored elsewhere, so such entries are rejected.
            if (entry.size == 0xFFFFFFFFL) {
                throw new ZipFormatException("Files bigger than 4GiB are not supported.");
            }

            // Variable part of the header (file name and extra field).
            int varLength = this.headerBuffer.headerLength - 30;
            if (varLength > this.buffer.length) {
                int bigSize;
                // Doubles from the current length until the tail fits; for example, a 5000-byte
                // tail grows the buffer from 4096 to 8192.
                for (bigSize = this.buffer.length; bigSize < varLength; bigSize <<= 1) {
                }
                this.buffer = Arrays.copyOf(this.buffer, bigSize);
            }

            if (!this.fillHeader(varLength)) {
                this.endReached = true;
                return this.headerBuffer.parseEntry();
            }

            ZipEntry entry2 = this.headerBuffer.parseEntry();
            this.entryBytesRemaining = entry2.size;
            return entry2;
        }

        return new ZipEntry(null, -1L, -1, false, false, null);
    }

    public final boolean fillHeader(int expected) throws IOException {
        // A -1 result counts as zero bytes. One retry asks for the remainder, and if that is still
        // short, only the bytes from the first read reach the header buffer.
        int r = Math.max(0, super.read(this.buffer, 0, expected));
        if (r != expected) {
            int rest = expected - r;
            if (Math.max(0, super.read(this.buffer, r, rest)) != rest) {
                this.headerBuffer.append(this.buffer, 0, r);
                return false;
            }
        }

        this.headerBuffer.append(this.buffer, 0, expected);
        return true;
    }

    @Override
    public final int read(byte[] bytes, int off, int len) throws IOException {
        long entrySize = this.entryBytesRemaining;
        if (entrySize > 0L) {
            if (!this.endReached) {
                // Never reads past the entry, which leaves the next header in place; with 100
                // bytes left and len 4096, at most 100 are read.
                int r = Math.max(0, super.read(bytes, off, (int) Math.min(entrySize, len)));
                long l = this.entryBytesRemaining - r;
                this.entryBytesRemaining = l;

                // A zero count, which includes end of stream after the max with 0, sets endReached
                // and stops all further reads and entries.
                if (r == 0) {
                    this.endReached = true;
                }
                return r;
            }
        }

        return -1;
    }
}
