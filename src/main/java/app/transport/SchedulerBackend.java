/*
 * Contract for scheduling a delayed job from a JobInfo builder and a store name, for flushing, and
 * for exposing a Clock.
 */
package app.transport;

import com.google.android.datatransport.runtime.time.Clock;
import android.app.job.JobInfo;

public interface SchedulerBackend {

   void scheduleJob(long delay, JobInfo.Builder jobInfo, String dbName);

   void flush();

   Clock getClock();

}
