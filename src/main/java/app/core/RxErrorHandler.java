package app.core;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.net.SocketException;

import timber.log.Timber;

/**
 * Handler for errors RxJava could not deliver. Network and interruption errors are only logged.
 * NullPointer, IllegalArgument, IllegalState and RxJava's other unwrapped bug errors are logged
 * and then passed to the current thread's uncaught-exception handler.
 */
public final class RxErrorHandler<T>
  implements Consumer {
  public static final RxErrorHandler INSTANCE = new RxErrorHandler();

  @Override
  public void accept(Object e) {
    final Throwable error = (Throwable)e;
    Intrinsics.checkNotNullParameter(error, "e");
    Object[] args;
    if (!(error instanceof IOException || error instanceof SocketException)) {
      if (error instanceof InterruptedException) {
        args = new Object[0];
        Timber.w("[RxJavaPlugins] fine, some blocking code was interrupted by a dispose call", args);
      } else {
        if (!(error instanceof NullPointerException) && !(error instanceof IllegalArgumentException)) {
          if (!(error instanceof IllegalStateException)) {
            // An UndeliverableException gets a log line of its cause. Other errors are the bug
            // types RxJava passes unwrapped (such as a missing onError) and go on as below.
            if (error instanceof UndeliverableException) {
              args = new Object[0];
              Timber.w(error.getCause(), "[RxJavaPlugins] Undeliverable exception received, not sure what to do", args);
              return;
            }
          }

          args = new Object[0];
          Timber.w("[RxJavaPlugins] that's a bug in RxJava or in a custom operator", args);
        } else {
          args = new Object[0];
          Timber.w("[RxJavaPlugins] that's likely a bug in the application", args);
        }

        final Thread currentThread = Thread.currentThread();
        Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
        currentThread
                .getUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), error);
      }
    } else {
      args = new Object[0];
      Timber.w("[RxJavaPlugins] fine, irrelevant network problem or API that throws on cancellation", args);
    }
  }
}
