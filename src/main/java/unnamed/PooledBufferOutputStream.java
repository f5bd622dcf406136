/*
 * Buffers writes to another OutputStream, using a byte array borrowed from Glide's ArrayPool.
 * Small writes are copied into the buffer, and the buffer is written out when it fills, on flush,
 * or on close. Large writes go straight through when the buffer is empty. Closing flushes, closes
 * the wrapped stream, and then returns the array to the pool.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.OutputStream;

public final class PooledBufferOutputStream extends OutputStream {
    @NonNull
    private final OutputStream out;
    private ArrayPool bytePool;
    private byte[] buffer;
    private int count;

    public PooledBufferOutputStream(@NonNull OutputStream out, @NonNull ArrayPool byteArrayPool) {
        // The default buffer size is 64 × 1024 = 65,536 bytes.
        this(out, byteArrayPool, 64 * 1024 /*64 KB*/);
    }

    @VisibleForTesting
    PooledBufferOutputStream(@NonNull OutputStream out, ArrayPool byteArrayPool,
            int bufferSize) {
        this.out = out;
        bytePool = byteArrayPool;
        // The pool may hand back an array longer than requested, so every later check uses
        // buffer.length rather than bufferSize.
        buffer = byteArrayPool.get(bufferSize, byte[].class);
    }

    @Override
    public void write(@NonNull byte[] b) throws IOException {
        this.write(b, 0, b.length);
    }

    @Override
    public void write(@NonNull byte[] b, int off, int len) throws IOException {
        int curr = 0;
        do {
            int subLen = len - curr;
            int subOff = off + curr;
            // Skipping the buffer only when it is empty keeps bytes in order, because nothing
            // buffered can be overtaken by the direct write.
            if (count == 0 && subLen >= buffer.length) {
                // 缓冲区为空且剩余数据不少于缓冲区长度时直接写出
                out.write(b, subOff, subLen);
                return;
            } else {
                int avail = buffer.length - count;
                // With a buffer of length 10 holding 6 bytes, a 7-byte write copies 4 bytes, fills
                // and flushes the buffer, then copies the last 3 bytes on the next loop.
                int bufferCopyLen = subLen < avail ? subLen : avail;
                System.arraycopy(b, subOff, buffer, count, bufferCopyLen);
                count += bufferCopyLen;
                curr += bufferCopyLen;
                // Flush only if we have filled the buffer
                flushIfFull();
            }
        } while (curr < len);
    }

    @Override
    public void write(int b) throws IOException {
        // flushIfFull after each write keeps count below buffer.length, so this index always has
        // room.
        buffer[count++] = (byte) b;
        flushIfFull();
    }

    private void flushIfFull() throws IOException {
        if (count == buffer.length) {
            flushBuffer();
        }
    }

    private void flushBuffer() throws IOException {
        if (count > 0) {
            out.write(buffer, 0, count);
            count = 0;
        }
    }

    private void release() {
        if (buffer != null) {
            bytePool.put(buffer);
            buffer = null;
        }
    }

    @Override
    public void close() throws IOException {
        try {
            // The finally block closes the wrapped stream even when flushing throws.
            flush();
        } finally {
            out.close();
        }
        // The array goes back to the pool and the field is nulled, so a second close cannot put
        // the same array back twice.
        release();
    }

    @Override
    public void flush() throws IOException {
        flushBuffer();
        out.flush();
    }
}
