package runtime;

/**
 * Stand-in helper: the second set of name-first null checks that the rebuilt Java calls, handed
 * on to Kotlin's own kotlin.jvm.internal.Intrinsics.
 */
public final class Checks {
  private Checks() {
  }

  public static boolean areEqual(Object first, Object second) {
    return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
  }

  public static void checkNotNull(Object value) {
    kotlin.jvm.internal.Intrinsics.checkNotNull(value);
  }

  public static void checkParameter(String name, Object value) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
  }

  public static void throwUninitialized(String property) {
    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(property);
  }
}
