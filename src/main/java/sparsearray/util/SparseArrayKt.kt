/*
 * Adds forEach to Android's SparseArray, SparseBooleanArray and SparseIntArray, visiting entries
 * by index in ascending key order and passing each key with its value. Each loop records the size
 * once and throws ConcurrentModificationException if the size differs before a later step. Adding
 * or removing entries inside the action is therefore caught, but a change that keeps the size
 * equal is not.
 */
package sparsearray.util

import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import java.util.ConcurrentModificationException

@Deprecated(
    message = "Use the Android KTX version",
    replaceWith = ReplaceWith("forEach(action)", "androidx.core.util.forEach")
)
/**
 * Because the function is inline, the action may return from the enclosing function. An empty
 * array never calls the action.
 */
inline fun <E> SparseArray<E>.forEach(action: (key: Int, value: E) -> Unit) {
    val size = size()
    for (index in 0 until size) {
        // Fail fast if the array changed size during iteration
        if (size != size()) throw ConcurrentModificationException()
        action(keyAt(index), valueAt(index))
    }
}

@Deprecated(
    message = "Use the Android KTX version",
    replaceWith = ReplaceWith("forEach(action)", "androidx.core.util.forEach")
)
inline fun SparseBooleanArray.forEach(action: (key: Int, value: Boolean) -> Unit) {
    val size = size()
    for (index in 0 until size) {
        // Fail fast if the array changed size during iteration
        if (size != size()) throw ConcurrentModificationException()
        action(keyAt(index), valueAt(index))
    }
}

@Deprecated(
    message = "Use the Android KTX version",
    replaceWith = ReplaceWith("forEach(action)", "androidx.core.util.forEach")
)
inline fun SparseIntArray.forEach(action: (key: Int, value: Int) -> Unit) {
    val size = size()
    for (index in 0 until size) {
        // Fail fast if the array changed size during iteration
        if (size != size()) throw ConcurrentModificationException()
        action(keyAt(index), valueAt(index))
    }
}
