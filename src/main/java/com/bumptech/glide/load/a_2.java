/*
 * Asks a list of image header parsers, in list order, for an image's orientation or type and
 * returns the first answer that is not the "unknown" value (-1 or UNKNOWN). The stream versions
 * first wrap any stream that cannot mark in a RecyclableBufferedInputStream backed by the pooled
 * buffers. They then mark the stream once and reset it after each parser. The ByteBuffer version
 * passes the same buffer, as given, to each parser.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class a_2 {
    /**
     * Returns -1 for a null stream, for an empty parser list, or when every parser answers -1.
     */
    public static int getOrientation(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool bufferPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, bufferPool);
        }
        // A parser may read up to 5242880 bytes past the mark and still be rewound by reset.
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            int result = -1;
            // Because reset sits in finally, a parser that throws still leaves the stream rewound
            // before the exception propagates to the caller.
            try {
                result = imageHeaderParser.getOrientation(inputStream, bufferPool);
            } finally {
                // Rewind so the next parser reads from the start.
                inputStream.reset();
            }
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    /**
     * Works like getOrientation, but stops at the first type other than UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool bufferPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, bufferPool);
        }
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType imageType = ImageHeaderParser.ImageType.UNKNOWN;
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                imageType = imageHeaderParser.getType(inputStream);
            } finally {
                inputStream.reset();
            }
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Checks no stream support because none is needed; a null buffer or an empty list yields
     * UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = list.get(i).getType(byteBuffer);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
