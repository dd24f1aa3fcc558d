/*
 * Runs a list of image header parsers in order against one image source and returns the first
 * conclusive answer. The buffer variant rewinds the ByteBuffer after each parser. The stream
 * variants mark the stream once, first wrapping it in a pool-backed MarkableInputStream if it
 * lacks mark support, and reset it after each parser so each one starts from the same position. A
 * null source or an empty parser list yields UNKNOWN or -1.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import buffers.BufferUtils;

import pool.BufferPool;

import streams.MarkableInputStream;

public final class a_2 {
  public static ImageHeaderParser.ImageType b(List<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
    if (byteBuffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    for (int i = 0; i < list.size(); i++) {
      ImageHeaderParser.ImageType type;
      try {
        type = list.get(i).a(byteBuffer);
      } finally {
        // Rewinding in finally means the next parser, or the caller, sees the buffer from its
        // start even when a parser throws.
        BufferUtils.rewind(byteBuffer);
      }
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  public static ImageHeaderParser.ImageType c(BufferPool pool, InputStream inputStream, List list) throws IOException {
    if (inputStream == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    // Without mark support the reset calls below would throw, so the stream is wrapped first.
    if (!inputStream.markSupported()) {
      inputStream = new MarkableInputStream(inputStream, pool);
    }
    // Allow up to 5 MiB to be read before each parser resets the stream.
    inputStream.mark(5242880);
    for (int i = 0; i < list.size(); i++) {
      ImageHeaderParser imageHeaderParser = (ImageHeaderParser) list.get(i);
      ImageHeaderParser.ImageType type;
      try {
        type = imageHeaderParser.d(inputStream);
      } finally {
        inputStream.reset();
      }
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  public static int a(BufferPool pool, InputStream inputStream, List list) throws IOException {
    if (inputStream == null) {
      return -1;
    }
    if (!inputStream.markSupported()) {
      inputStream = new MarkableInputStream(inputStream, pool);
    }
    // Allow up to 5 MiB to be read before each parser resets the stream.
    inputStream.mark(5242880);
    for (int i = 0; i < list.size(); i++) {
      ImageHeaderParser imageHeaderParser = (ImageHeaderParser) list.get(i);
      try {
        int orientation = imageHeaderParser.b(inputStream, pool);
        // -1 plays the same role as UNKNOWN, marking an inconclusive parser, so only the first
        // other value is returned.
        if (orientation != -1) {
          return orientation;
        }
      } finally {
        inputStream.reset();
      }
    }
    return -1;
  }
}
