package com.obvoro.renlano.ui

import bindings.LoginBinding

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.google.android.material.snackbar.Snackbar
import com.obvoro.renlano.RenlaNoApp

import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {
    lateinit var binding: LoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A stored token skips the login screen entirely; finish removes this screen from the back
        // stack.
        if ((application as RenlaNoApp).session.prefs.getString("token", null) != null) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            return
        }
        binding = LoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.button.setOnClickListener {
            lifecycleScope.launch {
                setLoading(true)
                val app = application as RenlaNoApp
                // Any thrown error, including the explicit error calls below, ends in onFailure
                // and is shown as a snackbar.
                runCatching {
                    val response = app.api.login(
                        binding.usernameInput.text.toString().trim(),
                        binding.passwordInput.text.toString()
                    )
                    // A blank token counts as a failed login even when ok is true.
                    if (!response.ok || response.token.isNullOrBlank()) error(response.message ?: "Login failed")
                    // A missing user id aborts the save, so no partial session is stored.
                    app.session.saveLogin(
                        response.token,
                        response.user?.userId ?: error("Missing user id"),
                        response.user.role
                    )
                }.onSuccess {
                    startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                    finish()
                }.onFailure {
                    showMessage(it.message ?: "Login failed")
                }.also {
                    // Runs on both success and failure, so the button is always re-enabled.
                    setLoading(false)
                }
            }
        }
    }

    /**
     * Disabling the button while loading keeps repeated taps from starting parallel logins.
     */
    fun setLoading(loading: Boolean) {
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.button.isEnabled = !loading
    }

    fun showMessage(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
    }
}
