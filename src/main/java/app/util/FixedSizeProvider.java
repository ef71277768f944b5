/*
 * Preload size provider that returns one fixed width and height for every item, ignoring the
 * target and the dimensions it is given.
 */
package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.ListPreloader;

/**
 * 始终返回固定尺寸的预加载尺寸提供者。
 */
public class FixedSizeProvider<T> implements ListPreloader.PreloadSizeProvider<T> {
    private final int[] size;

    public FixedSizeProvider(int width, int height) {
        size = new int[] {width, height};
    }

    @Nullable
    @Override
    public int[] getPreloadSize(@NonNull T target, int width, int height) {
        // Returns the same array instance on each call, so a caller that writes into it changes
        // the size for every later call.
        return size;
    }
}
