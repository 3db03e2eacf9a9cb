package async;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Stand-in helper: kotlinx's launch with default arguments as the rebuilt Java calls it; the mask
 * 3 leaves the context empty and starts the coroutine at once.
 */
public final class CoroutineLauncher {
  private CoroutineLauncher() {
  }

  public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
    return BuildersKt.launch(scope, (defaults & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, CoroutineStart.DEFAULT, block);
  }
}
