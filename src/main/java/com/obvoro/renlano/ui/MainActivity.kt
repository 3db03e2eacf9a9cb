/*
 * Signed-in screen that sends users without a token back to login. It builds the bottom navigation
 * from the stored role and opens a role-specific home fragment. Navigation and toolbar clicks both
 * go to one ActivityHolder. showFragment swaps the content container. setFullscreen hides the
 * toolbar, bottom bar and system bars.
 */
package com.obvoro.renlano.ui

import bindings.MainBinding

import app.renlano.coroutines.ActivityHolder
import app.renlano.coroutines.DriverHomeFragment
import app.renlano.coroutines.HomeFragment

import android.os.Bundle
import android.content.Intent
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

import com.obvoro.renlano.RenlaNoApp
import com.obvoro.renlano.R

class MainActivity : AppCompatActivity() {
    lateinit var binding: MainBinding
    val app get() = application as RenlaNoApp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This mirrors LoginActivity's check. With no token, signOut opens login, and the return
        // leaves binding unset.
        if (app.session.prefs.getString("token", null) == null) {
            signOut()
            return
        }
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.subtitle = "PRIVATE FLEET"
        // A missing role becomes empty, so anything but exactly DRIVER gets the requester menu.
        val role = app.session.prefs.getString("role", null).orEmpty()
        binding.bottomNav.menu.apply {
            add(0, 1, 0, "Home").setIcon(R.drawable.ic_nav_home)
            if (role == "DRIVER") {
                // Item ids tell the listener which tab was picked. Live GPS and Current Trip share
                // id 3, id 2 is driver-only and id 4 requester-only.
                add(0, 2, 1, "Trips").setIcon(R.drawable.ic_nav_trips)
                add(0, 3, 2, "Live GPS").setIcon(R.drawable.ic_nav_map)
            } else {
                add(0, 4, 1, "Request").setIcon(R.drawable.ic_nav_add)
                add(0, 3, 2, "Current Trip").setIcon(R.drawable.ic_nav_map)
            }
        }
        // ActivityHolder shows the fragment of each item and signs out from the toolbar.
        val holder = ActivityHolder(this)
        binding.bottomNav.setOnItemSelectedListener(holder)
        // Id 99 marks sign-out, apart from the navigation ids 1 to 4.
        binding.toolbar.menu.add(0, 99, 0, "Sign out")
            .setIcon(R.drawable.ic_nav_logout)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        binding.toolbar.setOnMenuItemClickListener(holder)
        // After recreation the fragment manager restores the earlier fragment, so replacing only
        // on first creation keeps it.
        if (savedInstanceState == null) showFragment(createInitialFragment())
    }

    fun createInitialFragment(): Fragment {
        return if (app.session.prefs.getString("role", null) == "DRIVER") {
            DriverHomeFragment()
        } else {
            HomeFragment()
        }
    }

    fun signOut() {
        // The session is cleared before login starts, because LoginActivity's token check would
        // otherwise send the user straight back here.
        app.session.clear()
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    fun setFullscreen(fullscreen: Boolean) {
        binding.toolbar.visibility = if (fullscreen) View.GONE else View.VISIBLE
        binding.bottomNav.visibility = if (fullscreen) View.GONE else View.VISIBLE
        // Passing false lets content draw under the system bars. A swipe shows hidden bars only
        // for a while.
        WindowCompat.setDecorFitsSystemWindows(window, !fullscreen)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        if (fullscreen) {
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    fun showFragment(fragment: Fragment) {
        // This replaces whatever fragment is in the container. commit schedules the change rather
        // than running it at once.
        supportFragmentManager.beginTransaction().replace(binding.container.id, fragment).commit()
    }
}
