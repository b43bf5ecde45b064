package heartbeat;

import app.dispatch.Request;

/**
 * An interface for publishing and retrieving heartbeats.
 */
public interface HeartbeatPublisher {
  /**
   * Returns a task that resolves to the encoded heartbeat payload string.
   */
  Request getPayloadTask();
}
