/*
 * Inflates the sign-in layout and keeps its root, both text inputs, the button and the progress
 * bar as final fields. inflate finds the views by id, while the public constructor takes views
 * that were already found.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.obvoro.renlano.R;

/**
 * Views of the sign-in screen.
 */
public final class LoginBinding {
  public final LinearLayout root;
  public final TextInputEditText usernameInput;
  public final TextInputEditText passwordInput;
  public final MaterialButton button;
  public final ProgressBar progress;

  public LoginBinding(LinearLayout root, TextInputEditText usernameInput, TextInputEditText passwordInput, MaterialButton button, ProgressBar progress) {
    this.root = root;
    this.usernameInput = usernameInput;
    this.passwordInput = passwordInput;
    this.button = button;
    this.progress = progress;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must put root on screen itself,
   * such as through setContentView. The cast throws ClassCastException unless the layout's root is
   * a LinearLayout, and an id missing from the layout leaves its field null.
   */
  public static LoginBinding inflate(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.activity_login, null, false);
    return new LoginBinding((LinearLayout) view, view.findViewById(R.id.username_input), view.findViewById(R.id.password_input), view.findViewById(R.id.sign_in_button), view.findViewById(R.id.progress));
  }
}
