package com.tuya.smart.tydpcore.datasource

import java.util.concurrent.ConcurrentHashMap

/**
 * 描述：
 * 用于管理、存放所有的数据源
 **/
class DataSourceCache {

    /**
     * Proxies are keyed by a caller key or the source's class name (canonical where it has one).
     * The first proxy stored under a key is kept, and later calls with that key get it back.
     */
    private val iShareDataSourceMap = ConcurrentHashMap<String, ShareDataSourceProxy<*, *>>()

    private val whiteList = arrayListOf<AbstractShareDataSource<*, *>>()

    /**
     * 创建share数据源
     * key为想要自定义的数据源key，相同的key获取的数据源一致
     * */
    @Synchronized
    fun <S, F> createShareDataSource(key: String, iShareDataSource: AbstractShareDataSource<S, F>): AbstractCleanShareDataSource<S, F> {
        // An existing entry is returned even when a different source is passed. The cast is
        // unchecked, so reusing a key with other type arguments is not caught here.
        if (iShareDataSourceMap.containsKey(key)) {
            return iShareDataSourceMap[key] as AbstractCleanShareDataSource<S, F>
        }
        var proxy = ShareDataSourceProxy(iShareDataSource)
        iShareDataSourceMap[key] = proxy
        return proxy
    }

    /**
     * 没有想要指定自定的key
     * */
    @Synchronized
    fun <S, F> createShareDataSource(iShareDataSource: AbstractShareDataSource<S, F>): AbstractCleanShareDataSource<S, F> {
        // Anonymous and local classes have no canonical name. Each falls back to its own binary
        // name (such as Outer$1), so they do not share a key.
        val key = iShareDataSource.javaClass.canonicalName ?: iShareDataSource.javaClass.name
        if (iShareDataSourceMap.containsKey(key)) {
            return iShareDataSourceMap[key] as AbstractCleanShareDataSource<S, F>
        }
        var proxy = ShareDataSourceProxy(iShareDataSource)
        iShareDataSourceMap[key] = proxy
        return proxy
    }

    /**
     * 没有想要指定自定的key，且不清空数据
     * */
    @Synchronized
    fun <S, F> createShareDataSourceToWhiteList(iShareDataSource: AbstractShareDataSource<S, F>): AbstractCleanShareDataSource<S, F> {
        val key = iShareDataSource.javaClass.canonicalName ?: iShareDataSource.javaClass.name
        if (iShareDataSourceMap.containsKey(key)) {
            return iShareDataSourceMap[key] as AbstractCleanShareDataSource<S, F>
        }
        var proxy = ShareDataSourceProxy(iShareDataSource)
        iShareDataSourceMap[key] = proxy
        // A proxy is exempt from cleanData only if it was created here. One already stored under
        // this key is returned without being added.
        whiteList.add(proxy)
        return proxy
    }

    /**
     * 指定自定key，且不清空数据
     * */
    @Synchronized
    fun <S, F> createShareDataSourceToWhiteList(key: String, iShareDataSource: AbstractShareDataSource<S, F>): AbstractCleanShareDataSource<S, F> {
        if (iShareDataSourceMap.containsKey(key)) {
            return iShareDataSourceMap[key] as AbstractCleanShareDataSource<S, F>
        }
        var proxy = ShareDataSourceProxy(iShareDataSource)
        iShareDataSourceMap[key] = proxy
        whiteList.add(proxy)
        return proxy
    }

    /**
     * 执行所有不在白名单中的数据源的clean方法
     * */
    @Synchronized
    fun cleanData() {
        iShareDataSourceMap.forEach { (_: String, o: ShareDataSourceProxy<*, *>) ->
            if (!whiteList.contains(o)) {
                o.clean()
            }
        }
    }

    /**
     * Drops every proxy from the map without calling clean() on any of them.
     */
    fun clean() {
        iShareDataSourceMap.clear()
    }

}
