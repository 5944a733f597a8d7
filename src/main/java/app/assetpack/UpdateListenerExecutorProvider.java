/*
 * Creates executors that run update-listener tasks one at a time on a single thread named
 * UpdateListenerExecutor. get() returns a new executor on every call, so callers that each call it
 * do not share a thread.
 */
package app.assetpack;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import playcore.Checks;
import playcore.ValueProvider;

/** Supplies a new single-thread executor for update listeners. */
public final class UpdateListenerExecutorProvider implements ValueProvider {

  public static Executor createUpdateListenerExecutor() {
    ExecutorService executor = Executors.newSingleThreadExecutor(UpdateListenerThreadFactory.instance);
    Checks.checkNotNull(executor);
    return executor;
  }

  @Override
  public final Object get() {
    return createUpdateListenerExecutor();
  }
}
