/*
 * Creates executors that run one task at a time on a single thread named
 * AssetPackBackgroundExecutor, supplied by the shared thread factory. get() returns a new executor
 * on every call rather than a shared one.
 */
package app.assetpack;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import playcore.Checks;
import playcore.ValueProvider;

/** Supplies a new single-thread executor for asset pack background work. */
public final class AssetPackBackgroundExecutorProvider implements ValueProvider {

  public static Executor createBackgroundExecutor() {
    ExecutorService executor =
        Executors.newSingleThreadExecutor(AssetPackBackgroundThreadFactory.instance);
    Checks.checkNotNull(executor);
    return executor;
  }

  @Override
  public final Object get() {
    return createBackgroundExecutor();
  }
}
