/*
 * Sets up process-wide services once, when the application starts: the MapLibre instance, the
 * session store, the Room database named renlano.db, and an API client. It also configures the
 * osmdroid map cache. The lateinit fields throw if they are read before onCreate has run.
 */
package com.obvoro.renlano

import android.app.Application
import androidx.room.Room
import app.session.SecureSessionStore
import com.obvoro.renlano.data.AppDatabase
import com.obvoro.renlano.network.ApiClient
import org.osmdroid.config.Configuration as Config
import org.maplibre.android.MapLibre

class RenlaNoApp : Application() {
    lateinit var session: SecureSessionStore
    lateinit var database: AppDatabase
    lateinit var api: ApiClient

    override fun onCreate() {
        super.onCreate()
        MapLibre.getInstance(this)
        session = SecureSessionStore(this)
        database = Room.databaseBuilder(this, AppDatabase::class.java, "renlano.db")
            .build()
        // The session must exist before this line, because the client is built with it.
        api = ApiClient(session)
        // osmdroid identifies itself by the package name and keeps tiles under the app's cache
        // directory.
        Config.getInstance().apply {
            userAgentValue = packageName
            osmdroidBasePath = cacheDir
            osmdroidTileCache = cacheDir.resolve("map-tiles")
        }
    }
}
