package app.assetpack;

import java.util.concurrent.ThreadFactory;

/** Factory for instantiating new threads to execute background operations. */
final class AssetPackBackgroundThreadFactory implements ThreadFactory {

  static final ThreadFactory instance = new AssetPackBackgroundThreadFactory();

  private AssetPackBackgroundThreadFactory() {}

  @Override
  public final Thread newThread(Runnable runnable) {
    // Every thread gets this same fixed name, which identifies background asset pack work in
    // thread dumps.
    return new Thread(runnable, "AssetPackBackgroundExecutor");
  }
}
