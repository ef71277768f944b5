package app.transport;

import scheduling.Clock;
import scheduling.JobInfo;

public interface SchedulerBackend {

   void scheduleJob(long delay, JobInfo.Builder jobInfo, String dbName);

   void flush();

   Clock getClock();

}
