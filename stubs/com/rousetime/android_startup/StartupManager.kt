// Stand-in for android-startup's StartupManager: runs the added initializers once each, every one after the
// initializers that it names in dependenciesByName(), on the calling thread.
package com.rousetime.android_startup

import android.content.Context

class StartupManager private constructor(
    private val context: Context,
    private val startups: List<AndroidStartup<*>>
) {
    /** Class names of the initializers in the order they ran. */
    val finished = mutableListOf<String>()

    fun start(): StartupManager {
        val byName = startups.associateBy { it.javaClass.name }
        val running = mutableSetOf<String>()
        fun run(startup: AndroidStartup<*>) {
            val name = startup.javaClass.name
            if (name in finished) return
            check(running.add(name)) { "startup dependency cycle at $name" }
            startup.dependenciesByName().orEmpty().forEach { dep ->
                run(byName[dep] ?: error("$name depends on $dep, which was not added"))
            }
            startup.create(context)
            finished.add(name)
        }
        startups.forEach(::run)
        return this
    }

    /**
     * Returns at once, since start() has already run every initializer on the calling thread; the
     * library's await() blocks until those marked waitOnMainThread finish.
     */
    fun await() = Unit

    class Builder {
        private val startups = mutableListOf<AndroidStartup<*>>()

        fun addStartup(startup: AndroidStartup<*>) = apply { startups.add(startup) }

        fun addAllStartup(list: List<AndroidStartup<*>>) = apply { startups.addAll(list) }

        fun build(context: Context) = StartupManager(context, startups)
    }
}
