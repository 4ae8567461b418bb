/*
 * Preallocates a fixed number of equal-size heap byte buffers and lends them out. acquire hands
 * over the first free one, cleared and marked used, and release on that buffer clears it and frees
 * it again. An atomic counter shared by the pool and its inner buffers tracks how many are free,
 * apart from each buffer's own flag.
 */
package com.qiniu.droid.shortvideo.draft;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class BufferPool
{
    private final ArrayList<PooledBuffer> buffers = new ArrayList<>();
    private final int capacity;
    /**
     * Starts at num. markUsed decrements it and release increments it, each under the buffer's own
     * lock rather than the pool's.
     */
    private final AtomicInteger available;

    public BufferPool(int maxBufSize, int num)
    {
        capacity = num;
        for (int i = 0; i < num; i++)
        {
            buffers.add(new PooledBuffer(maxBufSize));
        }
        available = new AtomicInteger(num);
    }

    /**
     * Checks buffers in list order and returns null when none is free, so callers must handle null
     * even after hasAvailable, which takes the lock in a separate call.
     */
    public synchronized PooledBuffer acquire()
    {
        for (PooledBuffer buffer : buffers)
        {
            if (buffer.isFree())
            {
                ((Buffer) buffer.buffer).clear();
                buffer.markUsed();
                return buffer;
            }
        }
        return null;
    }

    public synchronized int getAvailable()
    {
        return available.get();
    }

    public boolean hasAvailable()
    {
        return getAvailable() > 0;
    }

    public synchronized void releaseAll()
    {
        for (PooledBuffer buffer : buffers)
        {
            buffer.reset();
        }
        System.gc();
    }

    public int getCapacity()
    {
        return capacity;
    }

    public class PooledBuffer
    {
        private final ByteBuffer buffer;
        private boolean free = true;

        PooledBuffer(int maxBufSize)
        {
            buffer = ByteBuffer.allocate(maxBufSize);
        }

        private void reset()
        {
            ((Buffer) buffer).clear();
        }

        synchronized void markUsed()
        {
            free = false;
            available.decrementAndGet();
        }

        public ByteBuffer getBuffer()
        {
            return buffer;
        }

        synchronized boolean isFree()
        {
            return free;
        }

        public synchronized void release()
        {
            ((Buffer) buffer).clear();
            free = true;
            available.addAndGet(1);
        }
    }

}
