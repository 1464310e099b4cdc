/**
 * Stand-in for com.rae.swift's SessionManager (not served): keeps the signed-in user and token in
 * memory and stores each as JSON (with its class name) in the application's SharedPreferences, so
 * a new process reads them back. Call SessionManager.init(context) once from Application.onCreate;
 * until then the session lives in memory only.
 *
 * Java callers read the values back either with a cast or by plain assignment
 * (`TokenInfo t = SessionManager.getDefault().getUserToken();`), so getUser()/getUserToken() are
 * generic. Kotlin callers also use the property form (`SessionManager.getDefault().userToken`),
 * which Kotlin does not offer for a generic getter; the `userToken` property serves them, its getter
 * renamed on the JVM so that it does not clash with getUserToken().
 */
package com.rae.swift.session

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class SessionManager private constructor() {

    private val lock = Any()
    private var prefs: SharedPreferences? = null
    private var mUser: Any? = null
    private var mUserToken: Any? = null

    /** The token as any type, for Kotlin callers that cast it; the setter also serves Java. */
    var userToken: Any?
        @JvmSynthetic @JvmName("userTokenValue") get() = synchronized(lock) { mUserToken }
        set(value) {
            synchronized(lock) {
                mUserToken = value
                store(KEY_USER_TOKEN, value)
            }
        }

    @Suppress("UNCHECKED_CAST")
    fun <T> getUserToken(): T = synchronized(lock) { mUserToken as T }

    @Suppress("UNCHECKED_CAST")
    fun <T> getUser(): T = synchronized(lock) { mUser as T }

    fun setUser(user: Any?) {
        synchronized(lock) {
            mUser = user
            store(KEY_USER, user)
        }
    }

    /** Forgets the user and the token, in memory and in storage. */
    fun clear() {
        synchronized(lock) {
            mUser = null
            mUserToken = null
            prefs?.edit()?.remove(KEY_USER)?.remove(KEY_USER_TOKEN)?.apply()
        }
    }

    private fun attach(context: Context) {
        synchronized(lock) {
            val p = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            prefs = p
            mUser = load(p, KEY_USER)
            mUserToken = load(p, KEY_USER_TOKEN)
        }
    }

    private fun store(key: String, value: Any?) {
        val p = prefs ?: return
        if (value == null) {
            p.edit().remove(key).apply()
            return
        }
        val entry = JsonObject()
        entry.addProperty("type", value.javaClass.name)
        entry.add("value", GSON.toJsonTree(value))
        p.edit().putString(key, entry.toString()).apply()
    }

    private fun load(p: SharedPreferences, key: String): Any? {
        val stored = p.getString(key, null) ?: return null
        return try {
            val entry = JsonParser.parseString(stored).asJsonObject
            val type = Class.forName(entry.get("type").asString, true, SessionManager::class.java.classLoader)
            GSON.fromJson(entry.get("value"), type)
        } catch (e: Exception) {
            // unreadable (e.g. the class changed): treated as signed out
            p.edit().remove(key).apply()
            null
        }
    }

    companion object {
        private const val PREFS_NAME = "rae_swift_session"
        private const val KEY_USER = "user"
        private const val KEY_USER_TOKEN = "user_token"
        private val GSON = Gson()
        private val DEFAULT = SessionManager()

        @JvmStatic
        fun getDefault(): SessionManager = DEFAULT

        /** Binds the session to the application's storage and reads back the stored session. */
        @JvmStatic
        fun init(context: Context) {
            DEFAULT.attach(context)
        }
    }
}
