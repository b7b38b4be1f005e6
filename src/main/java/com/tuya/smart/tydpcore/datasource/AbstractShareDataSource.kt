package com.tuya.smart.tydpcore.datasource

/**
 * A source of data that several screens share: it loads once and answers each request with the data (S) or
 * the failure (F).
 */
abstract class AbstractShareDataSource<S, F> {

    abstract fun request(onSuccess: (S) -> Unit, onFailure: (F) -> Unit)
}
