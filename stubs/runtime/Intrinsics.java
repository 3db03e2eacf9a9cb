package runtime;

/**
 * Stand-in helper: the name-first null checks that the rebuilt Java calls, handed on to Kotlin's
 * own kotlin.jvm.internal.Intrinsics.
 */
public final class Intrinsics {
  private Intrinsics() {
  }

  public static boolean areEqual(Object first, Object second) {
    return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
  }

  public static void checkNotNull(Object value) {
    kotlin.jvm.internal.Intrinsics.checkNotNull(value);
  }

  public static void checkParameterNotNull(String name, Object value) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
  }

  public static void checkNotNullParameter(String name, Object value) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
  }

  public static void checkExpressionNotNull(String expression, Object value) {
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
  }

  public static void checkNotNullExpressionValue(String expression, Object value) {
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
  }

  public static void throwUninitializedPropertyAccessException(String property) {
    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(property);
  }
}
