package app.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import codec.StringDecoder;

import java.util.Collection;
import java.util.Objects;

/**
 * 前置条件校验工具类。
 * 与 Guava 的 Preconditions 功能类似，但禁止实例化。
 */
public final class Preconditions {
    private Preconditions() {
        // 工具类不可实例化
    }

    /**
     * 检查布尔表达式，若为 false 则抛出 IllegalArgumentException。
     * @param expression  待校验的表达式
     * @param errorMessage 异常信息
     */
    public static void checkArgument(boolean expression, @NonNull String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * 校验字符串非空非 null。
     * @param str 输入字符串
     * @return 原字符串
     */
    @NonNull
    public static String checkStringNotEmpty(@Nullable String str) {
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, ""));
        }
        return str;
    }

    /**
     * 校验对象非 null。
     * @param obj 输入对象
     * @return 原对象
     */
    @NonNull
    public static <T> T checkNotNull(@Nullable T obj) {
        return checkNotNullWithMessage(obj, StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * 带自定义消息的非空校验。
     * @param obj 输入对象
     * @param message 自定义错误信息
     * @return 原对象
     */
    @NonNull
    public static <T> T checkNotNullWithMessage(@Nullable T obj, @NonNull String message) {
        Objects.requireNonNull(obj, message);
        return obj;
    }

    /**
     * 校验集合非空。
     * @param collection 输入集合
     * @return 原集合
     */
    @NonNull
    public static <T extends Collection<Y>, Y> T checkCollectionNotEmpty(@NonNull T collection) {
        if (collection.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, ""));
        }
        return collection;
    }
}
