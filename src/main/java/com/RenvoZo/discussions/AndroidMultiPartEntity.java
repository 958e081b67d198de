/*
 * Wraps the multipart body's output stream in a counter, so that every write reports the running
 * total of bytes sent. writeTo creates a fresh CountingOutputStream on each call, so the count
 * restarts at zero for each attempt. The listener is called on whichever thread writes the body.
 */
package com.RenvoZo.discussions;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * A multipart entity that tells its listener how many bytes have been written so far, so an
 * upload can show its progress.
 */
public class AndroidMultiPartEntity extends MultipartEntity {

    private final ProgressListener listener;

    public AndroidMultiPartEntity(ProgressListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        super.writeTo(new CountingOutputStream(outstream, listener));
    }

    public interface ProgressListener {
        void transferred(long num);
    }

    public static class CountingOutputStream extends FilterOutputStream {

        private final ProgressListener listener;
        /**
         * Running total for this stream only, starting at 0.
         */
        private long transferred;

        public CountingOutputStream(OutputStream out, ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.transferred = 0;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // The whole array is written to the wrapped stream in one call, which avoids
            // FilterOutputStream's default of writing byte by byte.
            out.write(b, off, len);
            transferred += len;
            // The total is cumulative: two writes of 4096 bytes report 4096 and then 8192.
            listener.transferred(transferred);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            transferred++;
            listener.transferred(transferred);
        }
    }
}
