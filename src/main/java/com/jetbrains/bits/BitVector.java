/*
 * Stores a bit string as a byte array plus a count of ignored low bits in the last byte, and gives
 * equality, hashing and hex formatting that all honour that mask. Numeric keys passed to or
 * derived in methods are XORed with constants and split into fields before being handed to
 * BitSlice, OffsetBits, ByteBits and toBytes. Message strings are kept as DES-encrypted text,
 * loaded in the static block and decrypted lazily by decryptString. The static field
 * initialCapacity must be set before that block runs, and its textual order ensures this.
 */
package com.jetbrains.bits;

import app.table.LongTable;

import com.jetbrains.internal.common.data.bits.util.ByteBits;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * A {@link BitSequence} backed by a byte array; in the last byte only the bits
 * selected by {@code 0xff << shift} count.
 */
public abstract class BitVector extends BitSequence implements BitSink {
    /**
     * Holds the result of ByteBits.copy on the constructor's input, never the caller's reference
     * directly.
     */
    protected final byte[] data;

    // number of low bits ignored in the last byte, 0..7
    protected final int shift;

    /**
     * Checks run in order: null array, then an empty array with a nonzero shift (no last byte to
     * mask), then shift outside 0..7; an empty array with shift 0 is accepted.
     */
    public BitVector(byte[] bytes, int shift, long key) {
        // The seed selects the decrypted messages, and copyKey is a second value derived from it
        // for ByteBits.copy.
        long seed = initialCapacity ^ key;
        long copyKey = seed ^ 0x2224f7ab50dL;
        if (bytes == null) {
            throw new NullPointerException(decryptString(28035, 0x5f915b2ac7227a6cL ^ seed));
        }

        if (bytes.length == 0 && shift != 0) {
            throw new IllegalArgumentException(decryptString(4007, 0x291220e0cb2f9849L ^ seed));
        }

        if (shift > 7 || shift < 0) {
            throw new IllegalArgumentException(decryptString(28653, 0x42385441ff617801L ^ seed));
        }

        this.data = ByteBits.copy(copyKey, bytes);
        this.shift = shift;
    }

    @Override
    BitSequence slice(long offset) {
        long key = offset ^ 0x230bb32f5908L;
        // The key is split into its high 32 bits, the 8 bits below them as a byte, and its low 24
        // bits.
        return new BitSlice((int) (key >>> 32), (byte) (key << 32 >>> 56), data, shift, (int) (key << 40 >>> 40));
    }

    @Override
    BitSequence offsetBy(long delta) {
        return new OffsetBits(data, delta ^ 0x1c2249ba13c0L, shift);
    }

    /**
     * The offset, length and prefixLength arguments are not read; only type, shift, array length
     * and masked content decide the result.
     */
    @Override
    boolean matchesBits(BitSequence other, int offset, char length, char prefixLength) {
        if (!(other instanceof BitVector)) {
            return false;
        }

        BitVector that = (BitVector)other;
        if (this.shift != that.shift) {
            return false;
        }

        byte[] left = this.data, right = that.data;
        int i = left.length;
        if (i != right.length) {
            return false;
        }

        // i now indexes the last byte; two empty arrays of equal shift match.
        i--;
        if (i < 0) {
            return true;
        }

        for (int j = 0; j < i; j++) {
            if (left[j] != right[j]) {
                return false;
            }
        }

        // only the masked bits of the last byte are compared
        byte lb = (byte) (left[i] & (0xff << shift));
        // For example with shift 3 the mask clears the low three bits, so last bytes 0x07 and 0x00
        // compare equal.
        byte rb = (byte) (right[i] & (0xff << shift));
        return lb == rb;
    }

    @Override
    public int hashCode() {
        // The key is split into a 16-bit char, a 16-bit short and a 32-bit int passed to
        // ByteBits.hash.
        long key = initialCapacity ^ 0x133f51b3e262L ^ 0x6a34aeaedd90L;
        int last = this.data.length - 1;
        if (last < 0) {
            return 1;
        }

        // Masks the last byte the same way matchesBits does, so vectors differing only in ignored
        // bits get the same last-byte term.
        int lb = (byte) (this.data[last] & (0xff << shift));

        return ByteBits.hash(data, (char) (key >>> 48), 0, (short) (key << 16 >>> 48), last, (int) (key << 32 >>> 32)) * 257 ^ lb ^ shift;
    }

    @Override
    abstract void write(BitBuffer buf, long index, boolean direct) throws IOException;

    @Override
    public String toString() {
        long key = initialCapacity ^ 0x6952266bd767L ^ 0x34edee737d68L;
        // The key's high and low 32 bits become the two ints that formatHex reassembles.
        return formatHex((int) (key >>> 32), (int) (key << 32 >>> 32));
    }

    public String formatHex(int originCode, int centerCode) {
        // The low word is masked to 32 unsigned bits so a negative centerCode cannot sign-extend
        // over the high word; centerCode -1 contributes 0xFFFFFFFF only.
        long key = (long) originCode << 32 | (long) centerCode << 32 >>> 32;
        long bytesKey = key ^ 0x2faa6169666L;
        StringBuffer sb = new StringBuffer("#");
        byte[] arr;
        try {
            arr = toBytes((char) (bytesKey >>> 48), (int) (bytesKey << 16 >>> 32), (int) (bytesKey << 48 >>> 48));
        }
        catch (IOException e) {
            // Wraps the IOException in DecodeException, prefixing its message with a decrypted
            // string.
            throw new DecodeException(decryptString(7795, 0x59c2dca749a25b19L ^ key) + e.getMessage(), e);
        }

        // Each byte becomes two uppercase digits after the '#'; the & 0xF keeps sign extension
        // out, so byte 0xA5 prints "A5".
        for (int i = 0; i != arr.length; i++) {
            sb.append(HEX_DIGITS[(arr[i] >>> 4) & 0xF]);
            sb.append(HEX_DIGITS[arr[i] & 0xF]);
        }
        return sb.toString();
    }

    private static final char[] HEX_DIGITS =
    {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    /**
     * Set and read only by reference through setStrings and getStrings.
     */
    private static String[] strings;

    public static void setStrings(String[] strings2) {
        strings = strings2;
    }

    public static String[] getStrings() {
        return strings;
    }

    /**
     * Declared before the static block, so it is computed first and is available there as the
     * cipher key source.
     */
    private static final long initialCapacity = LongTable.combine(-8984416071355427213L, 7254553752690477151L, null).advance(50140723580898L);

    /**
     * Map for storing thread-specific encryption cipher objects.
     */
    private static final Map threadCiphers = new HashMap(13);

    /**
     * keys receives the decrypted chunks from the static block; decoded is a same-sized cache
     * filled on demand by decryptString.
     */
    private static final String[] keys;
    private static final String[] decoded;

    static {
        String[] encrypted = new String[4];
        try {
            long key = initialCapacity ^ 0x6c6d8530231eL;
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            byte[] keyBytes = new byte[8];
            // The key's eight bytes are taken most significant first.
            keyBytes[0] = (byte) (key >>> 56);
            for (int rem = 1; rem < 8; rem++) {
                keyBytes[rem] = (byte) (key << rem * 8 >>> 56);
            }
            cipher.init(Cipher.DECRYPT_MODE, factory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));

            int count = 0;

            // chunks are each preceded by their length char; the first length is given
            String packed = "";
            int packedLength = packed.length();
            char chunkLength = 'X';
            int pos = -1;
            while (true) {
                pos++;
                // The loop starts pos at -1 and pre-increments it, so the first chunk starts at 0,
                // and every later chunk starts just past its length char.
                encrypted[count++] = decodeModifiedUtf8(cipher.doFinal(packed.substring(pos, pos + chunkLength).getBytes("ISO-8859-1"))).intern();
                if ((pos += chunkLength) >= packedLength) {
                    break;
                }
                chunkLength = packed.charAt(pos);
            }

            String packed2 = "";
            int packedLength2 = packed2.length();
            char chunkLength2 = '@';
            int pos2 = -1;
            while (true) {
                pos2++;
                encrypted[count++] = decodeModifiedUtf8(cipher.doFinal(packed2.substring(pos2, pos2 + chunkLength2).getBytes("ISO-8859-1"))).intern();
                if ((pos2 += chunkLength2) >= packedLength2) {
                    break;
                }
                chunkLength2 = packed2.charAt(pos2);
            }
        } catch (Throwable t) {
            // Any failure escapes unchecked and so fails class initialisation.
            throw sneakyThrow(t);
        }
        keys = encrypted;
        decoded = new String[4];
    }

/**
 * Returns its argument unchanged.
 */
private static Exception unwrapException(Exception e) {
return e;
}

/**
     * Decodes a modified UTF-8 string.
     */
    private static String decodeModifiedUtf8(final byte[] b) {
    // The output array is sized to the byte count because each char consumes at least one byte.
    int i = 0;
    int len = b.length;
    final char[] c = new char[len];

    for (int x = 0; x < len; x++)
    {
        int y = 0xFF & b[x];

        if (y < 0xC0)
        {
        c[i++] = (char)y;
        }
        else if (y < 0xE0)
        {
        c[i++] = (char)((char)(y&0x1F) << 6 | (char)(b[++x]&0x3F));
        }
        else if (x < len - 2)
        {
        // A three-byte form is decoded only when two more bytes remain; otherwise its lead byte is
        // dropped.
        c[i++] = (char)((char)(y&0xF) << 12 | (char)(b[++x]&0x3F) << 6 | (char)(b[++x]&0x3F));
        }
    }

    return new String(c, 0, i);
    }

/**
     * Decrypt encrypted strings in the bytecode.
     */
    private static String decryptString(int code, long seed)
    {
    // The slot index mixes code with the low 15 bits of seed and a constant.
    int i = code ^ (int)(seed & 0x7FFF) ^ 0x24BD;

    if (decoded[i] == null)
    {
        Object[] cipher;

        try
        {
        // Cipher, key factory and zero IV are cached per thread id, created on a thread's first
        // call.
        Long key = Thread.currentThread().getId();

        if ((cipher = (Object[])threadCiphers.get(key)) == null)
        {
            cipher = new Object[3];
            cipher[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher[1] = javax.crypto.SecretKeyFactory.getInstance("DES");
            cipher[2] = new javax.crypto.spec.IvParameterSpec(new byte[8]);
            threadCiphers.put(key, cipher);
        }
        }
        catch (Exception e)
        {
        throw new RuntimeException("", e);
        }

        byte b[] = new byte[8];
        // The DES key is the seed's eight bytes, most significant first.
        b[0] = (byte)(seed >>> 56);

        for (int rem = 1; rem < 8; rem++)
        {
        b[rem] = (byte)(seed << rem * 8 >>> 56);
        }

        try
        {
        // create the cipher
        javax.crypto.spec.DESKeySpec dks = new javax.crypto.spec.DESKeySpec(b);
        javax.crypto.SecretKey desKey = ((javax.crypto.SecretKeyFactory)cipher[1]).generateSecret(dks);
        ((Cipher)cipher[0]).init(Cipher.DECRYPT_MODE, desKey, (javax.crypto.spec.IvParameterSpec)cipher[2]);

        // do the decryption
        byte[] bytes = keys[i].getBytes("ISO-8859-1");
        // ISO-8859-1 maps each char of the stored text back to one byte before decryption; the
        // result is cached so later calls skip the cipher.
        decoded[i] = decodeModifiedUtf8(((Cipher)cipher[0]).doFinal(bytes));
        }
        catch (Throwable e)
        {
        throw sneakyThrow(e);
        }
    }

    return decoded[i];
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes the cast unchecked, so any Throwable is rethrown undeclared; the
        // RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

}
