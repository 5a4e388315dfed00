/*
 * Stand-in for the step-wise file encryption of the app's native crypto library (FileEncrypt /
 * FileDecrypt). Plain Java.
 * File: "BCF1" | nonce prefix (8) | records. Record: length (4, big-endian) | AES-256-GCM ciphertext
 * with nonce = prefix | record number (4) and aad = record type: 1 = data (up to 64 KiB), 2 = the
 * last record, holding the file info: name length (4) | name | size (8) | file_meta.
 * file_meta is a protobuf message: 1 = file_generic_hash (string), 2 = file_name, 3 = file_size.
 * Key = HKDF(message key, prefix, "app-file"). A missing last record leaves fileInfo null; a
 * changed, reordered or extra record makes step throw IOException.
 */
package stubs.nativecrypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;

public final class FileCipher {
    private static final byte[] MAGIC = {'B', 'C', 'F', '1'};
    private static final int SEGMENT = 65536;

    private final byte[] messageKey;
    private byte[] key;
    private byte[] prefix;
    private int record;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private boolean finished;
    private boolean headerWritten;
    private HashMap<String, Object> info;
    // encryption only
    private byte[] lastRecord;

    private FileCipher(byte[] messageKey) {
        this.messageKey = messageKey.clone();
    }

    public static FileCipher encryptor(String name, byte[] messageKey, String genericHash, long size) {
        FileCipher c = new FileCipher(messageKey);
        c.prefix = Crypto.random(8);
        c.key = Crypto.hkdf(messageKey, c.prefix, "app-file", 32);
        byte[] n = Crypto.utf8(name);
        c.lastRecord = ByteBuffer.allocate(12 + n.length).putInt(n.length).put(n).putLong(size).array();
        c.lastRecord = Crypto.concat(c.lastRecord, meta(genericHash, name, size));
        return c;
    }

    public static FileCipher decryptor(byte[] messageKey) {
        return new FileCipher(messageKey);
    }

    /** Encrypts the next chunk; the output holds the header first and, with end, the last record. */
    public byte[] encryptStep(byte[] data, boolean end) {
        if (finished) throw new IllegalStateException("file already finished");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!headerWritten) out.writeBytes(Crypto.concat(MAGIC, prefix));
        headerWritten = true;
        pending.writeBytes(data);
        byte[] all = pending.toByteArray();
        int off = 0;
        while (all.length - off >= SEGMENT || (end && off < all.length)) {
            int n = Math.min(SEGMENT, all.length - off);
            out.writeBytes(seal(1, Arrays.copyOfRange(all, off, off + n)));
            off += n;
        }
        pending.reset();
        pending.write(all, off, all.length - off);
        if (end) {
            out.writeBytes(seal(2, lastRecord));
            finished = true;
        }
        return out.toByteArray();
    }

    /** Decrypts what the chunk completes; throws IOException on a record that does not authenticate. */
    public byte[] decryptStep(byte[] data) throws IOException {
        pending.writeBytes(data);
        byte[] all = pending.toByteArray();
        int off = 0;
        if (prefix == null) {
            if (all.length < 12) return new byte[0];
            if (!Arrays.equals(Arrays.copyOf(all, 4), MAGIC)) throw new IOException("not an encrypted file");
            prefix = Arrays.copyOfRange(all, 4, 12);
            key = Crypto.hkdf(messageKey, prefix, "app-file", 32);
            off = 12;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (all.length - off >= 4) {
            int len = ByteBuffer.wrap(all, off, 4).getInt();
            if (len < 16 || len > SEGMENT + 16 + 65536) throw new IOException("bad record length");
            if (all.length - off - 4 < len) break;
            if (finished) throw new IOException("data after the last record");
            byte[] sealed = Arrays.copyOfRange(all, off + 4, off + 4 + len);
            off += 4 + len;
            byte[] plain = open(1, sealed);
            if (plain != null) {
                out.writeBytes(plain);
                continue;
            }
            plain = open(2, sealed);
            if (plain == null) throw new IOException("file record does not authenticate");
            readInfo(plain);
            finished = true;
        }
        pending.reset();
        pending.write(all, off, all.length - off);
        return out.toByteArray();
    }

    public HashMap<String, Object> info() {
        return info;
    }

    private byte[] seal(int type, byte[] plain) {
        byte[] sealed = Crypto.seal(key, nonce(), new byte[]{(byte) type}, plain);
        record++;
        return Crypto.concat(ByteBuffer.allocate(4).putInt(sealed.length).array(), sealed);
    }

    private byte[] open(int type, byte[] sealed) {
        byte[] plain = Crypto.open(key, nonce(), new byte[]{(byte) type}, sealed);
        if (plain != null) record++;
        return plain;
    }

    private byte[] nonce() {
        return ByteBuffer.allocate(12).put(prefix).putInt(record).array();
    }

    private void readInfo(byte[] plain) throws IOException {
        try {
            ByteBuffer b = ByteBuffer.wrap(plain);
            byte[] name = new byte[b.getInt()];
            b.get(name);
            long size = b.getLong();
            HashMap<String, Object> m = new HashMap<>();
            m.put("file_name", new String(name, java.nio.charset.StandardCharsets.UTF_8));
            m.put("file_size", size);
            m.put("file_meta", Arrays.copyOfRange(plain, b.position(), plain.length));
            info = m;
        } catch (RuntimeException e) {
            throw new IOException("bad file info", e);
        }
    }

    private static byte[] meta(String hash, String name, long size) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        field(out, 1, Crypto.utf8(hash));
        field(out, 2, Crypto.utf8(name));
        out.write(3 << 3);
        varint(out, size);
        return out.toByteArray();
    }

    private static void field(ByteArrayOutputStream out, int tag, byte[] value) {
        if (value.length == 0) return;
        out.write(tag << 3 | 2);
        varint(out, value.length);
        out.writeBytes(value);
    }

    static void varint(ByteArrayOutputStream out, long v) {
        while ((v & ~0x7FL) != 0) {
            out.write((int) (v & 0x7F) | 0x80);
            v >>>= 7;
        }
        out.write((int) v);
    }
}
