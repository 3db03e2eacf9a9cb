/**
 * The app's tests. TLS stays the JDK's own, as the fleet backend stand-in's is, rather than the
 * Conscrypt provider that Robolectric would put first for each test.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
package com.obvoro.renlano;

import org.robolectric.annotation.ConscryptMode;
