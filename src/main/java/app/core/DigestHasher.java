/*
 * Hashes a string's UTF-8 bytes with a MessageDigest and keeps only the first bitCount bits. The
 * constructor rounds bitCount up to whole bytes. hashToBytes truncates the digest to that many
 * bytes under a lock on HashAlgorithm, and shifts the kept bits when bitCount is not a multiple of
 * 8.
 */
package app.core;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class DigestHasher extends HashAlgorithm {
    public final int bitCount;
    public final int byteCount;
    public MessageDigest digest;

    public DigestHasher(int bitCount) {
        this.bitCount = bitCount;
        int wholeBytes = bitCount >> 3;
        // Rounds up to whole bytes. For bitCount 12, 12 >> 3 = 1, and the 4 leftover bits add one
        // more byte, giving 2.
        this.byteCount = (bitCount & 7) > 0 ? wholeBytes + 1 : wholeBytes;
    }

    @Override
    public final byte[] hashToBytes(String str) {
        byte[] empty = new byte[0];
        // The lock is a static on HashAlgorithm, so calls on all DigestHasher instances run one at
        // a time.
        synchronized (HashAlgorithm.lock) {
            MessageDigest messageDigest = getDigest();
            this.digest = messageDigest;
            if (messageDigest == null) {
                // With no digest available, the caller gets an empty array rather than an
                // exception.
                return empty;
            }
            messageDigest.reset();
            this.digest.update(str.getBytes(Charset.forName("UTF-8")));
            byte[] hash = this.digest.digest();
            byte[] truncated = new byte[hash.length > this.byteCount ? this.byteCount : hash.length];
            System.arraycopy(hash, 0, truncated, 0, truncated.length);
            // Keep only the requested number of bits, right-aligned in the output bytes.
            if ((this.bitCount & 7) > 0) {
                long value = 0;
                for (int i = 0; i < truncated.length; i++) {
                    if (i > 0) {
                        value <<= 8;
                    }
                    value += (long) (truncated[i] & 255);
                }
                // For bitCount 12, bytes 0xAB 0xCD pack into 0xABCD. Shifting by 8 - 4 = 4 gives
                // 0x0ABC, which is written back as 0x0A 0xBC.
                long shifted = value >>> (8 - (this.bitCount & 7));
                int index = this.byteCount;
                // Writes from the last byte backwards, taking the low 8 bits of shifted each time.
                while (--index >= 0) {
                    truncated[index] = (byte) ((int) (255L & shifted));
                    shifted >>>= 8;
                }
            }
            return truncated;
        }
    }
}
