package app.assetpack;

import java.util.concurrent.ThreadFactory;

/** Factory for instantiating new threads to execute update listener operations. */
final class UpdateListenerThreadFactory implements ThreadFactory {

  static final ThreadFactory instance = new UpdateListenerThreadFactory();

  private UpdateListenerThreadFactory() {}

  @Override
  public final Thread newThread(Runnable runnable) {
    // Every thread gets this same fixed name, which identifies update listener work in thread
    // dumps.
    return new Thread(runnable, "UpdateListenerExecutor");
  }
}
