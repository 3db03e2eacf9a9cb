/*
 * Wraps Android service binding. bind refuses to connect when the target package is in the stopped
 * state, and otherwise binds with a fixed flag value, using the executor-based overload when it
 * can. unbind releases a connection and ignores the exceptions thrown when it is no longer bound.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

public final class ConnectionTracker {
  public static final Object lock = new Object();
  public static volatile ConnectionTracker instance;

  public final void unbind(Context context, ServiceConnection connection) {
    try {
      context.unbindService(connection);
    } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
      // Service may already be unbound.
    }
  }

  /**
   * Returns the result of bindService, or false when the target package is stopped; an intent
   * without an explicit component skips the package check entirely.
   */
  public final boolean bind(Context context, String callerName, Intent intent, ServiceConnection connection, Executor executor) {
    ComponentName component = intent.getComponent();

    if (component != null) {
      String packageName = component.getPackageName();

      try {
        PackageManager packageManager = context.getApplicationContext().getPackageManager();

        ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
        if ((info.flags & ApplicationInfo.FLAG_STOPPED) != 0) {
          Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
          return false;
        }
      } catch (PackageManager.NameNotFoundException ignored) {
        // Package not found; try to bind anyway.
      }
    }

    // The executor overload exists only from API level 29, so older devices or a null executor
    // fall back to the plain overload.
    boolean canUseExecutorBind = Build.VERSION.SDK_INT >= 29 && executor != null;

    return canUseExecutorBind
        ? context.bindService(intent, 4225, executor, connection)
        : context.bindService(intent, connection, 4225);
  }
}
