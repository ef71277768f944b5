/*
 * Mutable key built from two or three Class objects. equals and hashCode cover all three slots, so
 * a key can sit in a hash map. setAll and setPair let one instance be refilled. The fields stay
 * null until a setter or an argument constructor runs, so equals or hashCode on a bare no-arg
 * instance throws NullPointerException. Changing a key that is already stored in a hash map
 * changes its hash.
 */
package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import codec.StringDecoder;

import com.bumptech.glide.util.Util;

/**
 * 由两个或三个 java.lang.Class 组成的通用键类。
 */
public class ClassKey {

    private Class<?> first;
    private Class<?> second;
    private Class<?> third;

    public ClassKey() {
        // 默认构造，字段后续通过 setAll / setPair 赋值
    }

    /**
     * 设置全部三个类，third 可为 null
     */
    public void setAll(@NonNull Class<?> first, @NonNull Class<?> second, @Nullable Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public void setPair(@NonNull Class<?> first, @NonNull Class<?> second) {
        setAll(first, second, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        ClassKey classKey = (ClassKey) obj;
        // The third class is compared null-safely, so a pair key (third null) never equals a
        // triple key whose third is not null.
        return first.equals(classKey.first)
                && second.equals(classKey.second)
                && Util.bothNullOrEqual(third, classKey.third);
    }

    @Override
    public int hashCode() {
        // For a pair key the result is (h1*31+h2)*31 plus 0. With h1=1 and h2=2 that gives 33*31 =
        // 1023, and a third class adds its own hash.
        int result = (first.hashCode() * 31 + second.hashCode()) * 31;
        // 当 third 为 null 时加 0
        result += (third != null ? third.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the first two classes appear in the string, so two keys that differ only in the
        // third print the same.
        return StringDecoder.decode(new byte[]{},"") + first + StringDecoder.decode(new byte[]{},"") + second + "";
    }

    // 两参构造，用于快速创建长度为 2 的键
    public ClassKey(@NonNull Class<?> first, @NonNull Class<?> second) {
        setPair(first, second);
    }

    // 三参构造，用于快速创建长度为 3 的键
    public ClassKey(@NonNull Class<?> first, @NonNull Class<?> second, @Nullable Class<?> third) {
        setAll(first, second, third);
    }
}
