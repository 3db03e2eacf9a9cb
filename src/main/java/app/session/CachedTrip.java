/*
 * Immutable value record for one cached trip row, with equality, hashing and a readable string
 * covering all eight fields. tripNo, pickup, destination and status must be non-null, while
 * scheduledStart and vehicle may be null, and each null contributes 0 to the hash.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class CachedTrip {
  public final long id;
  public final String tripNo;
  public final String pickup;
  public final String destination;
  public final String scheduledStart;
  public final String status;
  public final String vehicle;
  public final long updatedAt;

  /**
   * Rejects a null tripNo, pickup, destination or status with an exception before any field is
   * set, so rows read with NULL in those columns never become trips.
   */
  public CachedTrip(long id, String tripNo, String pickup, String destination, String scheduledStart, String status, String vehicle, long updatedAt) {
    Intrinsics.checkNotNullParameter(tripNo, "tripNo");
    Intrinsics.checkNotNullParameter(pickup, "pickup");
    Intrinsics.checkNotNullParameter(destination, "destination");
    Intrinsics.checkNotNullParameter(status, "status");
    this.id = id;
    this.tripNo = tripNo;
    this.pickup = pickup;
    this.destination = destination;
    this.scheduledStart = scheduledStart;
    this.status = status;
    this.vehicle = vehicle;
    this.updatedAt = updatedAt;
  }

  /**
   * Compares every field, including updatedAt, so two records of the same trip id taken at
   * different times are not equal.
   */
  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof CachedTrip)) {
      return false;
    } else {
      CachedTrip that = (CachedTrip)other;
      if (this.id != that.id) {
        return false;
      } else if (!Intrinsics.areEqual(this.tripNo, that.tripNo)) {
        return false;
      } else if (!Intrinsics.areEqual(this.pickup, that.pickup)) {
        return false;
      } else if (!Intrinsics.areEqual(this.destination, that.destination)) {
        return false;
      } else if (!Intrinsics.areEqual(this.scheduledStart, that.scheduledStart)) {
        return false;
      } else if (!Intrinsics.areEqual(this.status, that.status)) {
        return false;
      } else if (!Intrinsics.areEqual(this.vehicle, that.vehicle)) {
        return false;
      } else {
        return this.updatedAt == that.updatedAt;
      }
    }
  }

  /**
   * Folds the fields in declaration order with the usual multiply-by-31 scheme, and the trailing *
   * 31 on each line prepares the next term; for example, id 1 with every other field hash 0 gives
   * 31^7, with the updatedAt hash added last.
   */
  @Override
  public final int hashCode() {
    int result = Long.hashCode(this.id);
    result = (result * 31 + this.tripNo.hashCode()) * 31;
    result = (result + this.pickup.hashCode()) * 31;
    result = (result + this.destination.hashCode()) * 31;
    String optional = this.scheduledStart;
    int vehicleHash = 0;
    int startHash;
    if (optional == null) {
      startHash = 0;
    } else {
      startHash = optional.hashCode();
    }

    result = ((result + startHash) * 31 + this.status.hashCode()) * 31;
    optional = this.vehicle;
    if (optional != null) {
      vehicleHash = optional.hashCode();
    }

    return (Long.hashCode(this.updatedAt) + (result + vehicleHash) * 31);
  }

  @Override
  public final String toString() {
    return "CachedTrip(id=" + this.id + ", tripNo=" + this.tripNo + ", pickup=" + this.pickup + ", destination=" + this.destination + ", scheduledStart=" + this.scheduledStart + ", status=" + this.status + ", vehicle=" + this.vehicle + ", updatedAt=" + this.updatedAt + ')';
  }
}
