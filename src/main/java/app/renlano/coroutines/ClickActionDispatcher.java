package app.renlano.coroutines;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.textfield.TextInputEditText;
import com.obvoro.renlano.ui.LoginActivity;

import async.CoroutineLauncher;
import bindings.LoginBinding;
import runtime.Intrinsics;
import strings.TextUtils;
import textfield.ClearTextEndIconDelegate;
import textfield.DropdownMenuEndIconDelegate;
import textfield.PasswordToggleEndIconDelegate;

/**
 * Click handler shared by several unrelated views; kind picks the handler and fixes the target's
 * type.
 */
public final class ClickActionDispatcher implements View.OnClickListener {
    public final int kind;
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
                // Reading this static field makes sure LoginActivity is initialized; the value
                // itself is unused.
                int state = LoginActivity.STATE;
                LoginActivity loginActivity = (LoginActivity) target;
                LoginBinding binding = loginActivity.binding;
                // A missing binding means the view was never set up, and throws as an
                // uninitialized property.
                if (binding != null) {
                    Editable text = ((TextInputEditText) binding.usernameInput).getText();
                    String password = null;
                    String usernameText;
                    // The username is trimmed; the password is used as typed, so its spaces count.
                    String username = (text == null || (usernameText = text.toString()) == null) ? null : TextUtils.trim(usernameText).toString();
                    if (username == null) {
                        username = "";
                    }
                    LoginBinding binding2 = loginActivity.binding;
                    if (binding2 != null) {
                        Editable text2 = ((TextInputEditText) binding2.passwordInput).getText();
                        if (text2 != null) {
                            password = text2.toString();
                        }
                        if (password == null) {
                            password = "";
                        }
                        // Either field blank shows an error, and no loading state or sign-in is
                        // started.
                        if (TextUtils.isBlank(username) || TextUtils.isBlank(password)) {
                            loginActivity.showError("Enter username and password.");
                            return;
                        } else {
                            // Loading is shown before the sign-in launches and runs on the
                            // activity's lifecycle scope.
                            loginActivity.setLoading(true);
                            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(loginActivity), null, new SignInCoroutine(loginActivity, username, password, null), 3);
                            return;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 1:
                ((com.google.android.material.datepicker.m_2) target).N();
                throw null;
            case 2:
                ClearTextEndIconDelegate clearDelegate = (ClearTextEndIconDelegate) target;
                // Clearing the text with no field attached does nothing, and the icon is not
                // refreshed.
                EditText editText = clearDelegate.editText;
                if (editText != null) {
                    Editable text3 = editText.getText();
                    if (text3 != null) {
                        text3.clear();
                    }
                    clearDelegate.refreshIconState();
                    return;
                }
                return;
            case 3:
                ((DropdownMenuEndIconDelegate) target).showHideDropdown();
                return;
            default:
                PasswordToggleEndIconDelegate passwordDelegate = (PasswordToggleEndIconDelegate) target;
                TextView textView = passwordDelegate.editText;
                if (textView != null) {
                    // Changing the transformation moves the cursor, so its position is saved here
                    // and restored afterwards.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordDelegate.editText;
                    // Masked text becomes visible; any other state becomes masked.
                    if (textView2 == null || !(textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordDelegate.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordDelegate.editText.setTransformationMethod(null);
                    }
                    // A negative selection end means there is no cursor, so none is restored.
                    if (selectionEnd >= 0) {
                        passwordDelegate.editText.setSelection(selectionEnd);
                    }
                    passwordDelegate.refreshIconState();
                    return;
                }
                return;
        }
    }
}
