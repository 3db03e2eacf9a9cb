/*
 * Sign-in screen that skips straight to MainActivity when a token is already stored. Otherwise it
 * inflates the form. setLoading and showMessage are public hooks for updating the form while
 * sign-in runs.
 */
package com.obvoro.renlano.ui

import bindings.LoginBinding

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import app.renlano.coroutines.ClickActionDispatcher

import com.google.android.material.snackbar.Snackbar
import com.obvoro.renlano.RenlaNoApp

class LoginActivity : AppCompatActivity() {
    /**
     * Set only when no token exists, and both helpers below depend on it.
     */
    lateinit var binding: LoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish drops this screen so Back from MainActivity does not come here. The early return
        // skips inflating the layout.
        if ((application as RenlaNoApp).session.prefs.getString("token", null) != null) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            return
        }
        binding = LoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Checks the fields, shows the loading state and runs the sign-in.
        binding.button.setOnClickListener(ClickActionDispatcher(0, this))
    }

    fun setLoading(loading: Boolean) {
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        // Kept disabled while loading so the form cannot be submitted again meanwhile.
        binding.button.isEnabled = !loading
    }

    fun showMessage(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
    }
}
