/*
 * Records heartbeats on a background executor and later drains them into a compressed text
 * payload. recordHeartbeat stores the current time together with the version provider's string,
 * and getPayloadTask takes every stored entry, clears them and returns them as Base64 of gzipped
 * JSON. getHeartbeatState reports GLOBAL when the store says a global heartbeat is due. The two
 * background tasks and getHeartbeatState all lock this instance, so a drain can't interleave with
 * a store. getComponent tells the dependency container how to build the registrar that serves both
 * interfaces.
 */
package heartbeat;

import inject.Provider;

import android.content.Context;
import android.util.Base64OutputStream;

import app.dispatch.Request;
import app.dispatch.Tasks;

import compat.UserManagerCompat;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import options.AppOptions;

import org.json.JSONArray;
import org.json.JSONObject;

import annotations.BackgroundExecutor;

import components.Component;
import components.Dependency;
import components.Qualifier;

import app.version.VersionProvider;

public class HeartbeatRegistrar implements HeartbeatPublisher, HeartbeatStatus {
  /**
   * Through the provider built by the private constructor, each get() makes a new OrderItem from
   * the context and persistence key, so each task works through its own OrderItem object over the
   * same persistence key.
   */
  private final Provider<OrderItem> store;
  private final Set<UserAgent> userAgents;
  private final Executor executor;
  private final Provider<VersionProvider> clock;
  private final Context context;

  private HeartbeatRegistrar(
      Context context, String persistenceKey, Set<UserAgent> userAgents, Provider<VersionProvider> clock, Executor executor) {
    this(
        new Provider() {
          @Override
          public final Object get() {
            Context context2 = context;
            return new OrderItem(context2, persistenceKey);
          }
        },
        userAgents,
        executor,
        clock,
        context);
  }

  /**
   * Registers the class under both HeartbeatPublisher and HeartbeatStatus. The factory reads the
   * persistence key from AppOptions and takes the executor bound under the BackgroundExecutor
   * qualifier.
   */
  public static Component getComponent() {
    Qualifier qualifier = Qualifier.qualified(BackgroundExecutor.class, Executor.class);
    return Component.builder(HeartbeatRegistrar.class, new Class[]{HeartbeatPublisher.class, HeartbeatStatus.class})
        .add(Dependency.required(Context.class))
        .add(Dependency.required(AppOptions.class))
        .add(Dependency.setOf(UserAgent.class))
        .add(Dependency.providerOf(VersionProvider.class))
        .add(Dependency.requiredQualified(qualifier))
        .factory(resolver -> new HeartbeatRegistrar((Context) resolver.get(Context.class), ((AppOptions) resolver.get(AppOptions.class)).getPersistenceKey(), resolver.getSet(UserAgent.class), resolver.getProvider(VersionProvider.class), (Executor) resolver.getQualified(qualifier)))
        .build();
  }

  @Override
  public Request getPayloadTask() {
    // While the user is locked, the task completes at once with an empty string, and no entries
    // are read or cleared.
    if (!UserManagerCompat.isUserUnlocked2(this.context)) {
      return Tasks.forResult("");
    }
    final HeartbeatRegistrar heartbeatRegistrar = this;
    return Tasks.call(this.executor, new Callable<String>() {
      @Override
      public String call() throws Exception {
        // Locks the same monitor as the synchronized getHeartbeatState and recordHeartbeat's task,
        // so reading and clearing the entries happen as one step.
        synchronized (heartbeatRegistrar) {
          OrderItem orderItem = (OrderItem) heartbeatRegistrar.store.get();
          List<HeartbeatEntry> heartbeatsToSendToPlatform = orderItem.getHeartbeats();
          orderItem.clearHeartbeats();
          JSONArray jSONArray = new JSONArray();
          for (int i = 0; i < heartbeatsToSendToPlatform.size(); i++) {
            HeartbeatEntry result = heartbeatsToSendToPlatform.get(i);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("agent", result.getUserAgent());
            jSONObject.put("dates", new JSONArray(result.getDates()));
            jSONArray.put(jSONObject);
          }
          // The result has this shape for two agents:
          // {"heartbeats":[{"agent":"a","dates":[...]},{"agent":"b","dates":[...]}],"version":"2"}.
          // With no entries, heartbeats is an empty array.
          JSONObject jSONObject2 = new JSONObject();
          jSONObject2.put("heartbeats", jSONArray);
          jSONObject2.put("version", "2");
          ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
          // Gzipped JSON, Base64-encoded URL-safe without padding or line wraps (flags 11)
          try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11);
              GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(base64OutputStream)) {
            // Gzip wraps Base64, so the compressed bytes are encoded as they are written. Closing
            // at the end of the try writes the gzip trailer and the last Base64 block, which is
            // why the buffer is read only after the try.
            gZIPOutputStream.write(jSONObject2.toString().getBytes("UTF-8"));
          }
          String finalPayload = byteArrayOutputStream.toString("UTF-8");
          return finalPayload;
        }
      }
    });
  }

  /**
   * Asks the store whether a global heartbeat is due at the current wall-clock time. If it is, the
   * heartbeat is marked through updateGlobalHeartbeat and GLOBAL is returned; otherwise NONE.
   */
  @Override
  public synchronized Scope getHeartbeatState(String heartbeatTag) {
    long time = System.currentTimeMillis();
    OrderItem orderItem = this.store.get();
    if (orderItem.shouldSendGlobal(time)) {
      orderItem.updateGlobalHeartbeat();
      return Scope.GLOBAL;
    }
    return Scope.NONE;
  }

  public Request recordHeartbeat() {
    // With no registered user agents, nothing is stored and the task completes with null at once;
    // the same happens while the user is locked.
    if (this.userAgents.size() <= 0) {
      return Tasks.forResult(null);
    }
    if (!UserManagerCompat.isUserUnlocked2(this.context)) {
      return Tasks.forResult(null);
    }
    final HeartbeatRegistrar heartbeatRegistrar = this;
    return Tasks.call(this.executor, new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        synchronized (heartbeatRegistrar) {
          OrderItem state = (OrderItem) heartbeatRegistrar.store.get();
          long now = System.currentTimeMillis();
          // The version provider is fetched through its Provider on every call, and its version
          // string is stored with the current time.
          String globalHeartbeat = heartbeatRegistrar.clock.get().getVersion();
          state.storeHeartbeat(now, globalHeartbeat);
          return null;
        }
      }
    });
  }

  HeartbeatRegistrar(Provider<OrderItem> store, Set<UserAgent> userAgents, Executor executor, Provider<VersionProvider> clock, Context context) {
    this.store = store;
    this.userAgents = userAgents;
    this.executor = executor;
    this.clock = clock;
    this.context = context;
  }
}
