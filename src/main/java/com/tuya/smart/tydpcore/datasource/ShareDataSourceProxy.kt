package com.tuya.smart.tydpcore.datasource

/**
 * Shares one source among its requesters: the first request loads from the source, later ones get the kept
 * data until clean() drops it. A failure is not kept.
 */
class ShareDataSourceProxy<S, F>(private val source: AbstractShareDataSource<S, F>) : AbstractCleanShareDataSource<S, F>() {

    private var loaded = false
    private var data: S? = null

    @Synchronized
    override fun request(onSuccess: (S) -> Unit, onFailure: (F) -> Unit) {
        if (loaded) {
            @Suppress("UNCHECKED_CAST")
            onSuccess(data as S)
            return
        }
        source.request({
            synchronized(this) {
                data = it
                loaded = true
            }
            onSuccess(it)
        }, onFailure)
    }

    @Synchronized
    override fun clean() {
        loaded = false
        data = null
    }
}
