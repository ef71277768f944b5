/*
 * Batches event payloads and uploads them from a background HandlerThread. enqueue appends an
 * UploadItem under the list's lock and posts message 1; the worker then runs flush, which waits
 * while offline or while the stored id is empty, and otherwise moves every pending item into a
 * snapshot and sends it. buildPayload numbers new items from a persisted sequence counter, first
 * asking the server for a starting value when the counter is 0, and send posts the batch. Failed
 * batches go back to the head of the queue for the next flush, and start must run before enqueue
 * because scheduleFlush uses workerHandler directly.
 */
package PriveTo;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import codec.StringDecoder;
import app.core.AppContext;
import app.core.PrefReader;
import app.core.SystemUtils;
import app.Logger;
import event.EventBase;
import app.device.DeviceInfo;

class EventQueue {
    /**
     * Shared by calling threads and the worker thread; every read and write below is synchronized
     * on this list.
     */
    private final List<UploadItem> pendingEvents = new LinkedList<>();

    private Handler workerHandler;
    private HandlerThread workerThread;
    private Context context;

    private static String logTag = StringDecoder.decode(new byte[]{}, "");

    public EventQueue() {
        context = AppContext.getContext();
    }

    /**
     * Prefixes a path with a base address read from preferences; with no stored value the prefix
     * is empty.
     */
    private String buildUrl(String s) {
        return SystemUtils.getStringPref(context, StringDecoder.decode(new byte[]{}, ""), "")+s;
    }

    private void flush() {
        // In both skip branches the items stay queued and are only retried on a later
        // scheduleFlush.
        if (!DeviceInfo.isNetworkConnected(context)) {
            Logger.i(logTag, StringDecoder.decode(new byte[]{}, ""));
        } else if (TextUtils.isEmpty(PrefReader.getStoredStringValue())) {
            Logger.i(logTag, StringDecoder.decode(new byte[]{}, ""));
        } else {
            LinkedList list;
            // Copying and clearing under the lock lets enqueue keep adding while the slow network
            // work runs outside it.
            synchronized (this.pendingEvents) {
                if (this.pendingEvents.size() != 0) {
                    list = new LinkedList(this.pendingEvents);
                    this.pendingEvents.clear();
                } else {
                    return;
                }
            }

            this.send(list);
        }

    }

    /**
     * Static entry point used by the worker handler to reach the private flush.
     */
    public static void flushFromHandler(EventQueue eventQueue) {
        eventQueue.flush();
    }

    private JSONObject buildPayload(List<UploadItem> itemList) {
        String devId = PrefReader.getStoredStringValue();
        int ts = SystemUtils.currentTimeSeconds();

        JSONObject payload = new JSONObject();
        JSONArray events = new JSONArray();

        try {
            // 0 is the stored default, meaning no counter has been saved yet or it was reset after
            // a -1 status.
            long currentSeq = readSequence();
            if (currentSeq == 0) {
                JSONObject requestSeq = new JSONObject();
                requestSeq.put(StringDecoder.decode(new byte[]{}, ""), devId);
                Logger.i(logTag, StringDecoder.decode(new byte[]{}, ""));
                String res = SystemUtils.postRequest(this.buildUrl(StringDecoder.decode(new byte[]{}, "")), requestSeq.toString());
                // A null response or a nonzero status returns null, and send then puts the whole
                // batch back.
                if (res == null) {
                    Logger.error(logTag, StringDecoder.decode(new byte[]{}, ""));
                    return null;
                }

                JSONObject reqSeqResp = new JSONObject(res);
                int status = reqSeqResp.optInt(StringDecoder.decode(new byte[]{}, ""));
                if (status != 0) {
                    Logger.error(logTag, StringDecoder.decode(new byte[]{}, "")+status);
                    return null;
                }

                // The server's value becomes the base; if the key is missing optLong gives 0.
                currentSeq = reqSeqResp.optLong(StringDecoder.decode(new byte[]{}, ""));
            }

            // With currentSeq 10 and three new items, the header carries 11, the items get 11, 12
            // and 13, and 13 is saved.
            long nextSeq = currentSeq + 1;
            payload.put(StringDecoder.decode(new byte[]{}, ""), nextSeq);
            Logger.i(logTag, StringDecoder.decode(new byte[]{}, "")+nextSeq+StringDecoder.decode(new byte[]{}, "")+itemList.size());

            for(UploadItem item : itemList) {
                // Items already numbered by an earlier failed upload keep their ids, and only
                // fresh items advance the counter.
                if (item.getSequenceId() == 0L) {
                    item.setSequenceId(++currentSeq);
                }

                JSONObject event = new JSONObject();
                event.put(StringDecoder.decode(new byte[]{}, ""), item.getSequenceId());
                event.put(StringDecoder.decode(new byte[]{}, ""), item.getTimestamp());
                event.put(StringDecoder.decode(new byte[]{}, ""), item.getEvent());
                // Each item must carry a callback, since its id is read unconditionally.
                event.put(StringDecoder.decode(new byte[]{}, ""), item.getCallback().getCallbackId());

                events.put(event);
            }

            // The counter is saved before the upload, so numbers stay used even if the post fails;
            // retried items keep them.
            this.saveSequence(currentSeq);
            payload.put(StringDecoder.decode(new byte[]{}, ""), ts);
            payload.put(StringDecoder.decode(new byte[]{}, ""), devId);
            payload.put(StringDecoder.decode(new byte[]{}, ""), events);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return payload;
    }

    private long readSequence() {
        return SystemUtils.getLongPref(this.context, StringDecoder.decode(new byte[]{}, ""), 0L);
    }

    private void saveSequence(long seq) {
        SystemUtils.putLongPref(this.context, StringDecoder.decode(new byte[]{}, ""), seq);
    }

    private void send(List<UploadItem> itemList) {
        // Remembers which items get numbered in this attempt, so a -1 status can return just those
        // for renumbering.
        List<UploadItem> nonSequenced = new LinkedList<>();
        for (UploadItem item : itemList){
            if (item.getSequenceId() == 0){
                nonSequenced.add(item);
            }
        }
        JSONObject payload = this.buildPayload(itemList);
        if (payload == null) {
            Logger.error(logTag, StringDecoder.decode(new byte[]{}, ""));
            synchronized(this.pendingEvents) {
                // Inserting at index 0 puts the batch back ahead of any events enqueued meanwhile,
                // keeping the original order.
                this.pendingEvents.addAll(0, itemList);
                return;
            }
        }

        String mPayload = payload.toString();
        Logger.i(logTag, StringDecoder.decode(new byte[]{}, "")+mPayload);
        String res = SystemUtils.postRequest(this.buildUrl(StringDecoder.decode(new byte[]{}, "")), mPayload);
        // A failed post requeues the whole batch with its assigned ids.
        if (res == null) {
            Logger.i(logTag, StringDecoder.decode(new byte[]{}, "")+mPayload);
            synchronized(this.pendingEvents) {
                this.pendingEvents.addAll(0, itemList);
            }
        } else {
            try {
                JSONObject ev = new JSONObject(res);
                // A missing status key throws JSONException, which requeues the whole batch below.
                int status = ev.getInt(StringDecoder.decode(new byte[]{}, ""));
                Logger.i(logTag, StringDecoder.decode(new byte[]{}, "")+res);
                // Any other nonzero status is only logged, and those items are not requeued.
                if (status != 0) {
                    Log.e(logTag, StringDecoder.decode(new byte[]{}, "")+res);
                }

                // status -1: reset the stored sequence and requeue the items that had no sequence id
                if (status == -1) {
                    // Zeroing the stored counter makes the next buildPayload fetch a new base from
                    // the server; items that already had ids before this attempt are not requeued.
                    this.saveSequence(0L);
                    Iterator iterator = nonSequenced.iterator();
                    while (iterator.hasNext()) {
                        UploadItem item = (UploadItem) iterator.next();
                        item.setSequenceId(0L);
                    }
                    synchronized (this.pendingEvents) {
                        pendingEvents.addAll(0, nonSequenced);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                synchronized(this.pendingEvents) {
                    this.pendingEvents.addAll(0, itemList);
                }
            }
        }
    }
    //添加事件到上报队列中
    public void enqueue(String payload, EventBase callback) {
        synchronized (this.pendingEvents) {
            pendingEvents.add(new UploadItem(payload, callback));
        }
        //触发上报
        Logger.i(logTag, StringDecoder.decode(new byte[]{}, ""));
        // Message 1 is the only code the worker handler treats as a flush.
        this.scheduleFlush(1);
    }
    public void stop(){
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(workerHandler);
        }
        if (workerThread != null) {
            // Quitting discards queued messages; items left in the list stay there until a new
            // worker thread flushes them.
            workerThread.quit();
        }
    }

    public void start() {
        this.workerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, ""));
        this.workerThread.start();
        // The handler is bound to the worker's looper, so flush and its network calls run off the
        // caller's thread.
        this.workerHandler = new Handler(this.workerThread.getLooper()){


            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    EventQueue.flushFromHandler(EventQueue.this);
                }

            }
        };
    }
    //开始执行上报处理
    public void scheduleFlush(int what) {
        // Removing an already pending message first merges bursts: ten quick enqueue calls leave
        // at most one flush waiting.
        this.workerHandler.removeMessages(what);
        this.workerHandler.sendEmptyMessage(what);
    }

}
