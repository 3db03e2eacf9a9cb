/*
 * Exposes Locale.US as a single shared constant.
 */
package app.locale;

import java.util.Locale;

public abstract class LocaleConstants {
  public static final Locale usLocale = Locale.US;
}
