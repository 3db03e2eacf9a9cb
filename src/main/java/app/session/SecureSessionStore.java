package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvoro.renlano.RenlaNoApp;

/**
 * Keeps small session values in the private "secure_session" preferences file.
 */
public final class SecureSessionStore {
  public final SharedPreferences prefs;

  public SecureSessionStore(RenlaNoApp appContext) {
    this.prefs = appContext.getSharedPreferences("secure_session", Context.MODE_PRIVATE);
  }

  /**
   * apply writes asynchronously, so a read right after may race with the disk write but sees the
   * new value in memory.
   */
  public final void setActiveTrip(long tripId) {
    this.prefs.edit().putLong("active_trip", tripId).apply();
  }

  // Forgets the token, role, name and active trip when the user signs out.
  public final void clear() {
    this.prefs.edit().clear().apply();
  }
}
