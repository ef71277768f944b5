// Stand-in for Glide's ArrayPool under the name soltaRel uses: carries a
// com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool.
package pool;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class ByteArrayPool {
    public final ArrayPool arrayPool;

    public ByteArrayPool(ArrayPool arrayPool) {
        this.arrayPool = arrayPool;
    }
}
