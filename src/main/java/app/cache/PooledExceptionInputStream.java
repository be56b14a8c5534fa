/*
 * Wraps an InputStream so that any IOException thrown by read or skip is stored before it is
 * rethrown, and a caller can ask getException about it after the call. Instances come from a
 * static pool through obtain, which reuses a pooled object or makes a new one and then attaches
 * the stream. release clears the stream and the stored exception and puts the object back. After
 * release the instance must not be used until obtain hands it out again, since wrapped is then
 * null.
 */
package app.cache;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * An {@link InputStream} that wraps another {@link InputStream} and remembers the last
 * {@link IOException} thrown while reading or skipping. Instances are taken from and returned
 * to a shared pool.
 */
public final class PooledExceptionInputStream extends InputStream {

  /**
   * The queue is shared by all instances and threads, so every poll and offer is done while
   * holding a lock on it.
   */
  @GuardedBy("POOL")
  private static final Queue<PooledExceptionInputStream> POOL = Util.createQueue(0);

  private InputStream wrapped;
  private IOException exception;

  PooledExceptionInputStream() {}

  @NonNull
  public static PooledExceptionInputStream obtain(@NonNull InputStream toWrap) {
    PooledExceptionInputStream result;
    synchronized (POOL) {
      result = POOL.poll();
    }
    // poll returns null when the pool is empty, so a fresh instance is made in that case.
    if (result == null) {
      result = new PooledExceptionInputStream();
    }
    result.setInputStream(toWrap);
    return result;
  }

  @Nullable
  public IOException getException() {
    return exception;
  }

  @Override
  public int available() throws IOException {
    return wrapped.available();
  }

  @Override
  public void close() throws IOException {
    // close only closes the wrapped stream and does not return this object to the pool; that needs
    // release.
    wrapped.close();
  }

  void setInputStream(@NonNull InputStream toWrap) {
    wrapped = toWrap;
  }

  @Override
  public void mark(int readLimit) {
    wrapped.mark(readLimit);
  }

  @Override
  public boolean markSupported() {
    return wrapped.markSupported();
  }

  @Override
  public int read() throws IOException {
    try {
      return wrapped.read();
    } catch (IOException exp) {
      exception = exp;
      throw exp;
    }
  }

  public void release() {
    exception = null;
    wrapped = null;
    synchronized (POOL) {
      POOL.offer(this);
    }
  }

  @Override
  public synchronized void reset() throws IOException {
    wrapped.reset();
  }

  @Override
  public long skip(long byteCount) throws IOException {
    try {
      return wrapped.skip(byteCount);
    } catch (IOException e) {
      exception = e;
      throw e;
    }
  }

  @Override
  public int read(byte[] buffer) throws IOException {
    try {
      return wrapped.read(buffer);
    } catch (IOException e) {
      exception = e;
      throw e;
    }
  }

  @Override
  public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
    try {
      return wrapped.read(buffer, byteOffset, byteCount);
    } catch (IOException e) {
      exception = e;
      throw e;
    }
  }
}
