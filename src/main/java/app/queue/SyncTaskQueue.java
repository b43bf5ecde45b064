package app.queue;

/**
 * Looked up by TicketsModule to build app.scheduler.SyncScheduler.Factory; no caller uses a member
 * of it.
 */
public class SyncTaskQueue {
}
