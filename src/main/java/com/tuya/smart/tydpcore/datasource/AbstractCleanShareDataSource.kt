package com.tuya.smart.tydpcore.datasource

/**
 * A shared data source whose data can be dropped, so that the next request loads it again.
 */
abstract class AbstractCleanShareDataSource<S, F> : AbstractShareDataSource<S, F>() {

    abstract fun clean()
}
