/*
 * Queues events in memory and posts them in batches to a server from a dedicated background
 * thread. Callers add events through logEvent, and flush posts message 1 to the background
 * handler, which runs upload. A main-thread runnable also triggers a flush every 60 seconds.
 * Before any batch is sent, initSession must succeed: it fetches the server's sequence id and sets
 * initialized. sendItems numbers unnumbered items above maxSequenceId and sends one JSON request,
 * then handleUploadResult raises maxSequenceId from the reply and requeues rejected items.
 * pendingItems is shared by callers and the background thread, and it is locked on itself.
 */
package PriveTo;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import codec.StringDecoder;
import app.core.AppContext;
import app.core.LifecycleListener;
import app.core.PrefReader;
import app.core.SystemUtils;
import event.EventBase;
import app.Logger;
import app.device.DeviceInfo;
import app.device.EventTracker;
import app.analytics2.HttpClient;

public class BatchUploader implements LifecycleListener {
    private static String TAG = "";

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    private final Context context;
    /**
     * Events waiting to be sent, oldest first. Failed or rejected items are reinserted at the
     * front so they go out before newer ones. Access is guarded by synchronizing on the list
     * itself.
     */
    private final List<UploadItem> pendingItems;
    public long lastFlushTime;
    public int retryCount;
    private boolean inForeground = true;
    /**
     * Highest sequence id known, whether it came from the server or was assigned locally. New
     * items are numbered upward from here, and updateMaxSequenceId only lets it grow.
     */
    private long maxSequenceId;
    private Handler handler;
    private final Map<String, List<UploadItem>> itemsByEvent;
    private final Runnable flushRunnable;
    /**
     * Held across a whole upload cycle, including the network request.
     */
    private final Object uploadLock;
    private HandlerThread handlerThread;
    /**
     * Counts events added since the last size-triggered flush and is reset once it reaches 10.
     */
    private int pendingCount;
    /**
     * Becomes true only after initSession gets a zero code. Until then, upload calls initSession
     * instead of sending.
     */
    private boolean initialized;
    private boolean debuggable;
    /**
     * Sent with each request and kept strictly increasing by sendItems.
     */
    private long requestTimestamp;

    /**
     * The handler thread is started before initSession because a successful initSession calls
     * flush, which needs the handler. When the stored long is non-negative and the stored string
     * is non-empty, initSession runs on the constructing thread, so construction can wait on a
     * network request.
     */
    public BatchUploader() {
        this.pendingItems = new LinkedList<>();
        this.itemsByEvent = new HashMap<>();
        this.pendingCount = 0;
        this.uploadLock = new Object();
        this.initialized = false;
        // Runs on the main handler. It queues an upload on the background thread and then reposts
        // itself through scheduleFlush, which repeats the flush every 60 seconds.
        this.flushRunnable = new Runnable() {
            @Override
            public void run() {
                BatchUploader.this.flush();
                BatchUploader.accessScheduleFlush(BatchUploader.this);
            }
        };
        this.debuggable = false;
        this.lastFlushTime = 0;
        this.retryCount = 0;
        this.requestTimestamp = System.currentTimeMillis();
        this.maxSequenceId = 0;
        this.context = AppContext.getContext();
        this.debuggable = AppInfo.isDebuggable(this.context);
        startHandlerThread();
        scheduleFlush();
        long storedLongValue = PrefReader.getStoredLongValue();
        String storedValue = PrefReader.getStoredValue();
        if (storedLongValue >= 0 && !TextUtils.isEmpty(storedValue)) {
            initSession();
        }
    }

    public static void accessScheduleFlush(BatchUploader batchUploader) {
        batchUploader.scheduleFlush();
    }

    // Drops items whose sequence id has been acknowledged up to the given id.
    private void removeAcknowledged(List<UploadItem> list, int ackId) {
        Iterator<UploadItem> it = list.iterator();
        while (it.hasNext()) {
            UploadItem uploadItem = it.next();
            if (uploadItem.getSequenceId() == 0 || ackId < uploadItem.getSequenceId()) {
                continue;
            }
            new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(uploadItem.getSequenceId());
            it.remove();
        }
    }

    private void pruneAcknowledged(Map<Long, List<UploadItem>> map, int ackId) {
        if (map == null) {
            return;
        }
        Iterator<Map.Entry<Long, List<UploadItem>>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            List<UploadItem> items = it.next().getValue();
            removeAcknowledged(items, ackId);
            if (items.isEmpty()) {
                it.remove();
            }
        }
    }

    /**
     * Reads the nested result object of a successful upload. If any field read here is missing,
     * the exception goes to the catch, and both the max-id update and any requeue are skipped. A
     * -1 status rejects the item with the matching id. Such an item is requeued only when its
     * attempts equal 1. Any other rejected item is lost, because upload discards the batch once
     * sendItems returns true.
     */
    private void handleUploadResult(JSONObject jsonObject, List<UploadItem> list) {
        try {
            long sequenceId = jsonObject.getLong(StringDecoder.decode(new byte[]{}, ""));
            jsonObject.getString(StringDecoder.decode(new byte[]{}, ""));
            JSONArray jsonArray = jsonObject.getJSONArray(StringDecoder.decode(new byte[]{}, ""));
            List<UploadItem> requeued = new LinkedList<>();
            if (jsonArray != null && jsonArray.length() > 0 && list != null && list.size() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject entry = jsonArray.getJSONObject(i);
                    long entryId = entry.getLong(StringDecoder.decode(new byte[]{}, ""));
                    if (entry.getInt(StringDecoder.decode(new byte[]{}, "")) == -1) {
                        new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(entryId);
                        for (UploadItem uploadItem : list) {
                            if (uploadItem.getSequenceId() == entryId) {
                                new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(entryId).append(StringDecoder.decode(new byte[]{}, "")).append(uploadItem.getAttempts());
                                // Rejected on the first attempt: queue again with a fresh id.
                                if (uploadItem.getAttempts() == 1) {
                                    uploadItem.setSequenceId(0);
                                    uploadItem.setAttempts(0);
                                    requeued.add(uploadItem);
                                }
                            }
                        }
                    }
                }
            }
            // The server's id raises maxSequenceId. For example, a local max of 8 and a reply of
            // 12 gives 12, so the next new item gets 13. A reply of 5 leaves 8.
            updateMaxSequenceId(sequenceId);
            if (!requeued.isEmpty()) {
                synchronized (this.pendingItems) {
                    this.pendingItems.addAll(0, requeued);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A single looper thread runs every upload, so uploads triggered by flush execute one at a
     * time, away from the caller's thread.
     */
    private void startHandlerThread() {
        this.handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, ""));
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // Only message 1 is acted on, and it runs upload.
                if (message.what == 1) {
                    BatchUploader.accessUpload(BatchUploader.this);
                }
            }
        };
    }

    /**
     * Asks the server for its current sequence id, passing the stored long, the stored string and
     * the current millis in the query. With code 0 it records the id, marks the session
     * initialized and flushes what has queued. A non-zero code or a null response is reported
     * through EventTracker, initialized stays false, and the next upload tries again. Exceptions
     * are printed and swallowed.
     */
    private void initSession() {
        if (!this.initialized) {
            try {
                String url = buildInitUrl(
                        StringDecoder.decode(new byte[]{}, "") +
                                PrefReader.getStoredLongValue() +
                                StringDecoder.decode(new byte[]{}, "")
                                + PrefReader.getStoredValue()
                                + StringDecoder.decode(new byte[]{}, "")
                                + System.currentTimeMillis());
                String response = HttpClient.fetchText(url);
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    long code = jsonObject.getLong(StringDecoder.decode(new byte[]{}, ""));
                    if (code == 0) {
                        long sequenceId = jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, "")).getLong(StringDecoder.decode(new byte[]{}, ""));
                        updateMaxSequenceId(sequenceId);
                        this.initialized = true;
                        flush();
                        new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(sequenceId);
                        return;
                    }
                    try {
                        EventTracker.trackEvent(AppContext.getContext(), StringDecoder.decode(new byte[]{}, "") + code);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        EventTracker.trackEvent(AppContext.getContext(), StringDecoder.decode(new byte[]{}, "") + url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends only when the network is connected, the stored string is non-empty and the stored long
     * is positive. Otherwise it just logs.
     */
    private void upload() {
        if (DeviceInfo.isNetworkConnected(this.context) && !TextUtils.isEmpty(PrefReader.getStoredValue()) && PrefReader.getStoredLongValue() > 0) {
            // Items stay queued while initSession runs, and its own flush sends them on success.
            if (!this.initialized) {
                initSession();
                return;
            }
            synchronized (this.uploadLock) {
                // In the background nothing is sent and items keep accumulating until
                // setInForeground(true) flushes.
                if (this.inForeground) {
                    List<UploadItem> batch;
                    synchronized (this.pendingItems) {
                        if (this.pendingItems.size() == 0) {
                            return;
                        }
                        // The whole queue is moved out under the list lock, so logEvent can keep
                        // adding while the network request runs without holding that lock.
                        batch = new LinkedList<>();
                        Iterator<UploadItem> it = this.pendingItems.iterator();
                        while (it.hasNext()) {
                            batch.add(it.next());
                            it.remove();
                        }
                    }
                    if (!batch.isEmpty()) {
                        List<UploadItem> list = new LinkedList<>(batch);
                        if (!sendItems(batch)) {
                            // On failure, each item loses its id and attempt count and goes back
                            // to the front of the queue. maxSequenceId was already raised, so ids
                            // skip ahead: with max 5, three items numbered 6 to 8 that fail are
                            // renumbered 9 to 11 next time.
                            for (UploadItem uploadItem : list) {
                                uploadItem.setSequenceId(0);
                                uploadItem.setAttempts(0);
                            }
                            synchronized (this.pendingItems) {
                                this.pendingItems.addAll(0, list);
                            }
                            batch.clear();
                        }
                    }
                    return;
                }
                StringDecoder.decode(new byte[]{}, "");
            }
            return;
        }
        Logger.log(TAG, StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * An empty extra query keeps the base URL's query unchanged.
     */
    private String buildUploadUrl(String str) {
        return buildUrl(StringDecoder.decode(new byte[]{}, ""), str);
    }

    private long getMaxSequenceId() {
        return this.maxSequenceId;
    }

    private String buildInitUrl(String str) {
        return buildUrl(StringDecoder.decode(new byte[]{}, ""), str);
    }

    private void cancelFlush() {
        try {
            AppContext.getMainHandler().removeCallbacks(this.flushRunnable);
        } catch (Exception e) {
        }
    }

    /**
     * Removing before posting keeps at most one pending runnable, so each call restarts the
     * 60-second countdown instead of stacking timers. Errors from the main handler are ignored.
     */
    private void scheduleFlush() {
        try {
            AppContext.getMainHandler().removeCallbacks(this.flushRunnable);
        } catch (Exception e) {
        }
        try {
            AppContext.getMainHandler().postDelayed(this.flushRunnable, 60000);
        } catch (Exception e2) {
        }
    }

    /**
     * Only raises the value. A smaller or equal id leaves it as is.
     */
    private void updateMaxSequenceId(long sequenceId) {
        if (this.maxSequenceId < sequenceId) {
            this.maxSequenceId = sequenceId;
        } else {
            StringDecoder.decode(new byte[]{}, "");
        }
    }

    public static void accessUpload(BatchUploader batchUploader) {
        batchUploader.upload();
    }

    /**
     * Numbers and serializes the batch, posts it, and returns true only when the reply parses with
     * code 0 and handleUploadResult has run. Each call adds one to every item's attempts. A
     * JSONException while building, a null response (reported to EventTracker with the URL), a
     * non-zero code or an unparsable reply all return false, and upload then requeues the batch.
     */
    private boolean sendItems(List<UploadItem> list) {
        long storedValue = PrefReader.getStoredLongValue();
        String versionName = AppInfo.getVersionName(AppContext.getContext());
        int versionCode = AppInfo.getVersionCode(AppContext.getContext());
        int timestamp = SystemUtils.currentTimeSeconds();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        String uploadUrl;
        String response;
        try {
            Iterator<UploadItem> it = list.iterator();
            long nextId = getMaxSequenceId();
            long lastId = nextId;
            while (it.hasNext()) {
                UploadItem uploadItem = it.next();
                uploadItem.setAttempts(uploadItem.getAttempts() + 1);
                // With max 5, three fresh items get 6, 7 and 8. Items that already hold an id keep
                // it. lastId ends as the id of the last item in list order, 8 here.
                if (uploadItem.getSequenceId() == 0) {
                    nextId++;
                    updateMaxSequenceId(nextId);
                    uploadItem.setSequenceId(nextId);
                }
                lastId = uploadItem.getSequenceId();
                JSONObject itemJson = new JSONObject();
                itemJson.put(StringDecoder.decode(new byte[]{}, ""), uploadItem.getSequenceId());
                itemJson.put(StringDecoder.decode(new byte[]{}, ""), uploadItem.getTimestamp());
                itemJson.put(StringDecoder.decode(new byte[]{}, ""), uploadItem.getEvent());
                itemJson.put(StringDecoder.decode(new byte[]{}, ""), uploadItem.getCallback().getCallbackId());
                jsonArray.put(itemJson);
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), storedValue);
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), PrefReader.getStoredValue());
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), lastId);
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), timestamp);
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), versionName);
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), versionCode);
            // The item array is embedded as a JSON string rather than as a nested array.
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), jsonArray.toString());
            // Request timestamp never goes backwards.
            this.requestTimestamp++;
            long currentTimeMillis = System.currentTimeMillis();
            // Two sends within the same millisecond T get T and then T+1, because the increment
            // runs before the comparison.
            if (this.requestTimestamp < currentTimeMillis) {
                this.requestTimestamp = currentTimeMillis;
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), this.requestTimestamp);
            String tag = TAG;
            new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(lastId).append(StringDecoder.decode(new byte[]{}, "")).append(this.requestTimestamp);
            String payload = jsonObject.toString();
            if (Logger.isEnabled()) {
                Logger.log(tag, StringDecoder.decode(new byte[]{}, "") + payload);
            }
            // The upload URL is rebuilt on each send, so a changed base-URL preference takes
            // effect on the next batch.
            uploadUrl = buildUploadUrl("");
            response = HttpClient.postForm(uploadUrl, payload);
            if (Logger.isEnabled()) {
                Logger.log(tag, StringDecoder.decode(new byte[]{}, "") + response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        if (response == null) {
            try {
                EventTracker.trackEvent(AppContext.getContext(), StringDecoder.decode(new byte[]{}, "") + uploadUrl);
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        try {
            JSONObject result = new JSONObject(response);
            if (result.getLong(StringDecoder.decode(new byte[]{}, "")) != 0) {
                return false;
            }
            handleUploadResult(result.getJSONObject(StringDecoder.decode(new byte[]{}, "")), list);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Rebuilds the base URL stored in a preference, using only its scheme, host, path and query,
     * so any port, user info or fragment is not carried over. str is appended to the path and str2
     * is merged into the query. Any exception yields an empty string.
     */
    private String buildUrl(String str, String str2) {
        String url = "";
        try {
            String baseUrl = SystemUtils.getStringPref(AppContext.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
            if (Logger.isEnabled()) {
                new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(baseUrl);
            }
            Uri parse = Uri.parse(baseUrl);
            String scheme = parse.getScheme();
            String host = parse.getHost();
            String path = parse.getPath();
            String query = parse.getQuery();
            if (!TextUtils.isEmpty(str2)) {
                // The extra query replaces an empty query or one equal to a fixed constant.
                // Otherwise it is joined after the existing query with a separator.
                if (TextUtils.isEmpty(query) || TextUtils.equals(query, StringDecoder.decode(new byte[]{}, ""))) {
                    query = str2;
                } else {
                    query = query + StringDecoder.decode(new byte[]{}, "") + str2;
                }
            }
            if (Logger.isEnabled()) {
                new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(scheme).append(StringDecoder.decode(new byte[]{}, "")).append(host).append(StringDecoder.decode(new byte[]{}, "")).append(path).append(StringDecoder.decode(new byte[]{}, "")).append(query);
            }
            // A trailing slash is dropped before str is appended. For example, a path of "/a/"
            // becomes "/a".
            String trimmedPath = !TextUtils.isEmpty(path) && path.length() > 0 && path.charAt(path.length() - 1) == '/'
                    ? path.substring(0, path.length() - 1) : path;
            url = new StringBuilder().append(scheme).append(StringDecoder.decode(new byte[]{}, "")).append(host).append(trimmedPath).append(str)
                    .append(TextUtils.isEmpty(query) ? "" : StringDecoder.decode(new byte[]{}, "") + query).toString();
            if (Logger.isEnabled()) {
                new StringBuilder().append(StringDecoder.decode(new byte[]{}, "")).append(str).append(StringDecoder.decode(new byte[]{}, "")).append(url);
            }
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * Each call queues one item stamped with the current time in seconds. The tenth call since the
     * last size-triggered flush, or any call with flushNow, queues an upload and resets the
     * counter to 0.
     */
    @Override
    public void logEvent(final String event, final EventBase callback, boolean flushNow) {
        this.pendingCount++;
        synchronized (this.pendingItems) {
            this.pendingItems.add(new UploadItem(event, callback));
        }
        Logger.log(TAG, StringDecoder.decode(new byte[]{}, "") + event);
        if (this.pendingCount >= 10 || flushNow) {
            this.pendingCount = 0;
            flush();
        }
    }

    @Override
    public void setInForeground(boolean inForeground) {
        this.inForeground = inForeground;
        if (inForeground) {
            flush();
        }
    }

    @Override
    public void onStart() {
        this.retryCount = 0;
        flush();
    }

    @Override
    public void onDestroy() {
        scheduleFlush();
    }

    @Override
    public void onStop() {
        flush();
    }

    @Override
    public void onPause() {
        flush();
    }

    /**
     * Removing queued messages with the same code first makes several flush calls before the
     * handler runs collapse into one upload.
     */
    public void postMessage(int i) {
        this.handler.removeMessages(i);
        this.handler.sendEmptyMessage(i);
    }

    /**
     * Returns at once. The actual upload happens later on the handler thread.
     */
    public void flush() {
        postMessage(1);
    }

    @Override
    public void onResume() {
    }
}
