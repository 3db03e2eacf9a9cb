/*
 * Handles clicks on the login screen, choosing behaviour by an integer kind; only kind 0 acts. It
 * reads the username and password from the LoginActivity's binding. If either is blank it shows a
 * prompt; otherwise it switches the loading state on and launches a SignInCoroutine in the
 * activity's lifecycle scope with the trimmed username and the password exactly as typed.
 */
package app.renlano.coroutines;

import android.text.Editable;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.obvoro.renlano.ui.LoginActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import bindings.LoginBinding;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ClickActionDispatcher implements View.OnClickListener {
    public final int kind;
    /**
     * The target is cast according to kind; for kind 0 it must be a LoginActivity, or the cast
     * throws ClassCastException.
     */
    public final Object target;

    public ClickActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) target;
                LoginBinding binding = loginActivity.binding;
                if (binding != null) {
                    Editable usernameEditable = binding.usernameInput.getText();
                    String password = null;
                    String usernameText;
                    // The username is trimmed, so "  ab  " becomes "ab". A null Editable yields
                    // null, which is replaced by an empty string just below.
                    String username = (usernameEditable == null || (usernameText = usernameEditable.toString()) == null) ? null : StringsKt.trim((CharSequence) usernameText).toString();
                    if (username == null) {
                        username = "";
                    }
                    LoginBinding binding2 = loginActivity.binding;
                    if (binding2 != null) {
                        Editable passwordEditable = binding2.passwordInput.getText();
                        if (passwordEditable != null) {
                            // The password is not trimmed, so surrounding spaces are sent as
                            // typed.
                            password = passwordEditable.toString();
                        }
                        if (password == null) {
                            password = "";
                        }
                        // isBlank treats whitespace-only text as blank, so a password of three
                        // spaces shows the message and no sign-in starts.
                        if (StringsKt.isBlank(username) || StringsKt.isBlank(password)) {
                            loginActivity.showMessage("Enter username and password.");
                            return;
                        } else {
                            // Loading is switched on before the launch, so the screen shows
                            // progress from the moment the request is queued.
                            loginActivity.setLoading(true);
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(loginActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SignInCoroutine(loginActivity, username, password, null));
                            return;
                        }
                    } else {
                        // A null binding means the binding property was never initialised; this
                        // call throws UninitializedPropertyAccessException, so the throw null
                        // after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            // Any kind other than 0 ignores the click.
            default:
                return;
        }
    }
}
