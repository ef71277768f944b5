/*
 * Storage contract for transport events, annotated for worker threads and keyed by
 * TransportContext. It persists, lists, checks and deletes events, marks events as failed, and
 * stores a next call time for each context. cleanUp returns a count. persistEvent may return null,
 * and because the store is Closeable its holder has to close it.
 */
package app.transport;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

import java.io.Closeable;

@WorkerThread
public interface EventStore extends Closeable {
  Iterable<TransportContext> getContexts();
  int cleanUp();

  void markFailed(Iterable<PersistedEvent> events);

  void setNextCallTime(TransportContext t, long ms);

  long getNextCallTime(TransportContext context);

  @Nullable
  PersistedEvent persistEvent(TransportContext context, EventInternal event);

  boolean hasEvents(TransportContext context);

  Iterable<PersistedEvent> getEvents(TransportContext context);

  void deleteEvents(Iterable<PersistedEvent> events);

}
