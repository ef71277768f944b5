package app.lifecycle;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import request.Request;

/** A class for tracking, canceling, and restarting in progress, completed, and failed requests. */
public class RequestTracker {
    private static final String TAG = "RequestTracker";

    // 以弱引用方式保存所有请求的集合
    private final Set<Request> requests = Collections.newSetFromMap(new WeakHashMap<Request, Boolean>());

    // 暂停期间等待重新启动的请求列表
    private final List<Request> pendingRequests = new ArrayList<>();

    private boolean paused;   // 是否处于暂停状态

    /**
     * Starts tracking the given request.
     *
     * @param request The request.
     */
    @VisibleForTesting
    public void addRequest(Request request) {
        requests.add(request);
    }

    /**
     * Stops tracking the given request, clears it, and returns {@code true} if the
     * request was removed or if the request was null.
     *
     * @param request The request.
     */
    public boolean removeRequest(@Nullable Request request) {
        // If the Request is null, the request is already gone, so we're ok to consider it cleared.
        if (request == null) {
            return true;
        }
        boolean isOwnedByUs = requests.remove(request);
        // Avoid short circuiting.
        isOwnedByUs = pendingRequests.remove(request) || isOwnedByUs;
        if (isOwnedByUs) {
            request.clear();
        }
        return isOwnedByUs;
    }

    /** 移除并清除所有请求 */
    public void clearRequests() {
        for (Request request : Util.getSnapshot(requests)) {
            removeRequest(request);
        }
        pendingRequests.clear();
    }

    public boolean isPaused() {
        return paused;
    }

    /** 进入暂停状态，清除所有正在运行或已完成的请求并放入待处理列表 */
    public void restartRequests() {
        paused = true;
        for (Request request : Util.getSnapshot(requests)) {
            if (request.isRunning() || request.isComplete()) {
                request.clear();
                pendingRequests.add(request);
            }
        }
    }

    /** 暂停所有正在运行的请求，需要手动 resume */
    public void pauseRequests() {
        paused = true;
        for (Request request : Util.getSnapshot(requests)) {
            if (request.isRunning()) {
                request.pause();
                pendingRequests.add(request);  // 暂停后放入待处理队列
            }
        }
    }

    /** 清除并重新开始未完成且未取消的请求 */
    public void retryFailedRequests() {
        for (Request request : Util.getSnapshot(requests)) {
            if (!request.isComplete() && !request.isCancelled()) {
                request.clear();
                if (!paused) {
                    request.begin();
                } else {
                    // 暂停状态下，先清除再留待后续处理
                    pendingRequests.add(request);
                }
            }
        }
    }

    /** 恢复所有未完成且未在运行的请求 */
    public void resumeRequests() {
        paused = false;
        for (Request request : Util.getSnapshot(requests)) {
            if (!request.isComplete() && !request.isRunning()) {
                request.begin();
            }
        }
        pendingRequests.clear();
    }

    /** Runs the given request immediately, or defers it for later execution if paused. */
    public void runRequest(@NonNull Request request) {
        requests.add(request);
        if (!paused) {
            request.begin();
        } else {
            request.clear();
            Log.isLoggable(TAG, Log.VERBOSE);
            pendingRequests.add(request);
        }
    }

    @Override
    public String toString() {
        return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + paused + "}";
    }
}
