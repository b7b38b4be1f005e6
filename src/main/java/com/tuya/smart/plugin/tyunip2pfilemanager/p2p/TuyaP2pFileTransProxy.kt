/*
 * Wraps the SDK's P2P file-transfer object for one device and session, and turns its listener
 * events into Kotlin callbacks. The init block registers a listener and then applies the session
 * id. At most one album-query callback and one download callback are held at a time, and starting
 * a new operation replaces the previous one. Each callback is cleared on its final event, on
 * cancel, or when the SDK call returns a negative code. Connect, upload, delete and destroy just
 * return the SDK's result code.
 */
package com.tuya.smart.plugin.tyunip2pfilemanager.p2p

import com.alibaba.fastjson.JSON
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.p2pfiletrans.TuyaP2pFileTransSDKManager
import com.tuya.smart.p2pfiletrans.api.TuyaP2pFileTransInterface
import com.tuya.smart.p2pfiletrans.callback.TuyaP2pFileTransListener
import com.tuya.smart.plugin.tyunip2pfilemanager.bean.TuyaP2PAlbumFileIndexs

/**
 * sessionId is handed to the SDK object through setSessionId at the end of init.
 */
class TuyaP2pFileTransProxy(devId: String?, private val sessionId: Int) {

    /**
     * Set by startDownloadFiles. It is cleared on a file event with index -1, by
     * cancelUpDownloadFile, or when starting the download fails.
     */
    private var downloadCallback:DownloadCallback? = null
    /**
     * Set by queryAlbumFile and cleared after the first album-query response, or when the query
     * call fails.
     */
    private var queryAlbumFileCallback:QueryAlbumFileCallback? = null

    companion object {
        private const val TAG = "TuyaP2pFileTransProxy"

        /**
         * These are matched against the listener's event argument. Only download start and album
         * query are routed to callbacks, and the other events are only logged.
         */
        const val kTuyaEvent_Download_Start = 0
        const val kTuyaEvent_Download_Cancel = 1
        const val kTuyaEvent_Upload_Start = 2
        const val kTuyaEvent_Upload_Cancel = 3
        const val TY_CMD_IO_CTRL_ALBUM_QUERY = 12
    }

    /**
     * The object is built lazily, the first time init uses it.
     */
    private val p2pFileTransfer: TuyaP2pFileTransInterface by lazy {
        TuyaP2pFileTransSDKManager.getBuilder().build()
    }

    init {
        TuyaP2pFileTransSDKManager.getBuilder().build()
        p2pFileTransfer.createP2pFileTransfer(devId, object :TuyaP2pFileTransListener{
            val TAG = "TuyaP2pFileTransProxy"

            override fun onSessionStatusChanged(sessionId: Int, sessionStatus: Int) {
                L.i(TAG, "onSessionStatusChanged: $sessionId:$sessionStatus")
                // The listener property starts out null, so events that arrive before a caller
                // assigns it are only logged.
                onSessionStatusChangedListener?.onSessionStatusChanged(sessionId, sessionStatus)
            }

            override fun onFileFinished(event: Int, filename: String?, index: Int, errCode: Int) {
                L.i(TAG, "onFileFinished: $event $filename $index $errCode")
                when (event) {
                    kTuyaEvent_Download_Start -> {
                        // singleFileSuccess is also called for index -1, before the callback is
                        // dropped. A nonzero errCode goes to fail instead.
                        if (errCode != 0) {
                            downloadCallback?.fail?.invoke(errCode, "download fail: ${filename ?: ""}")
                        } else {
                            downloadCallback?.singleFileSuccess?.invoke(filename ?: "", index)
                        }
                        // Once the callback is dropped, any later events for this download find no
                        // callback and are ignored.
                        if (index == -1) {
                            downloadCallback = null
                        }
                    }
                }
            }

            override fun onProgress(event: Int, progress: Int) {
                L.i(TAG, "onProgress: $event $progress")
                when (event) {
                    kTuyaEvent_Download_Start -> {
                        // The SDK's integer progress is passed on as a Float without scaling.
                        downloadCallback?.onDownloadTotalProgressUpdate?.invoke(progress.toFloat())
                    }
                }
            }

            override fun onFileProgress(event: Int, progress: Int, filename: String?) {
                L.i(TAG, "onFileProgress: $event $progress $filename")
                when (event) {
                    kTuyaEvent_Download_Start -> {
                        downloadCallback?.onDownloadProgressUpdate?.invoke(progress.toFloat(), filename ?: "")
                    }
                }
            }

            override fun onP2pResponse(event: Int, errCode: Int, data: String?) {
                L.i(TAG, "onP2pResponse: $event $data")
                when (event) {
                    TY_CMD_IO_CTRL_ALBUM_QUERY -> {
                        // On error the raw response data becomes the message. Otherwise the data
                        // is parsed as JSON into TuyaP2PAlbumFileIndexs.
                        if (errCode != 0) {
                            queryAlbumFileCallback?.fail?.invoke(errCode, data)
                        } else {
                            val album = JSON.parseObject(data, TuyaP2PAlbumFileIndexs::class.java)
                            queryAlbumFileCallback?.success?.invoke(album)
                        }
                        // The callback is cleared in both branches, so only one response reaches a
                        // given query.
                        queryAlbumFileCallback = null
                    }
                }
            }
        })
        p2pFileTransfer.setSessionId(sessionId)
    }

    var onSessionStatusChangedListener: OnSessionStatusChangedListener? = null

    interface OnSessionStatusChangedListener {
        fun onSessionStatusChanged(sessionId: Int, sessionStatus: Int)
    }

    fun connect(username: String?, password: String?, token: String?, skills: String?, forceLANMode: Boolean, traceId: String?): Int {
        return p2pFileTransfer.connect(username, password, token, skills, forceLANMode, traceId)
    }

    fun disconnect(): Int {
        return p2pFileTransfer.disconnect()
    }

    /**
     * The callback is stored before the SDK call so that a response arriving at any point finds
     * it. A negative result clears it and reports that result as the error code.
     */
    fun queryAlbumFile(albumName:String?, success: (TuyaP2PAlbumFileIndexs) -> Unit, fail: (errorCode:Int,errorMsg:String?) -> Unit) {
        queryAlbumFileCallback = QueryAlbumFileCallback(success, fail)
        val result = p2pFileTransfer.queryAlbumFile(albumName)
        if (result < 0) {
            queryAlbumFileCallback = null
            fail.invoke(result,"invoke fail")
        }
    }

    fun startDownloadFiles(
        albumName: String?,
        folder:String?,
        fileJson: String?,
        onDownloadProgressUpdate: (progress: Float,file:String) -> Unit,
        onDownloadTotalProgressUpdate: (totalProgress: Float) -> Unit,
        singleFileSuccess: ((file:String,index:Int) -> Unit)?,
        success: (() -> Unit)? = null,
        fail: ((errorCode:Int,errorMsg:String) -> Unit)? = null) {

        L.i(TAG, "startDownloadFiles: ")
        // success is not stored in DownloadCallback. It only runs right here, after the start call
        // returns.
        downloadCallback = DownloadCallback(onDownloadProgressUpdate, onDownloadTotalProgressUpdate, singleFileSuccess, fail)
        val result = p2pFileTransfer.startDownloadFiles(albumName, folder, fileJson)
        if (result < 0) {
            downloadCallback = null
            fail?.invoke(result,"invoke fail")
        } else {
            // success only means the download started. Progress and per-file results (a failed
            // file through fail) arrive later through the listener.
            success?.invoke()
        }
    }

    fun cancelUpDownloadFile(success: () -> Unit, fail: (errorCode:Int,errorMsg:String) -> Unit) {
        // The callback is cleared before cancelling, so no further progress or file events reach
        // the old callbacks, whatever the cancel result.
        downloadCallback = null
        val result = p2pFileTransfer.cancelUpDownloadFile()
        if (result >= 0) {
            success.invoke()
        } else {
            fail.invoke(result,"cancel download fail")
        }
        L.i(TAG, "cancelUpDownloadFile: $result")
    }

    /**
     * Upload events are not dispatched by the listener, so the caller only gets this return code.
     */
    fun startUploadFiles(albumName: String?, folder: String?, filename: String?, extra_data: String?): Int {
        return p2pFileTransfer.startUploadFiles(albumName, folder, filename, extra_data)
    }

    fun deleteAlbumFile(albumName: String?, jsonFile: String?): Int {
        return p2pFileTransfer.deleteAlbumFile(albumName, jsonFile)
    }

    fun destroyP2pFileTransfer(): Int {
        return p2pFileTransfer.destroyP2pFileTransfer()
    }

    /**
     * Holds the pending album-query callbacks between queryAlbumFile and the SDK response.
     */
    class QueryAlbumFileCallback(
        val success:(TuyaP2PAlbumFileIndexs) -> Unit,
        val fail:(errorCode:Int,errorMsg:String?) -> Unit,
    )
    /**
     * Holds the pending download callbacks that the listener invokes for download events.
     */
    class DownloadCallback(
        val onDownloadProgressUpdate:(progress: Float,file:String)->Unit,
        val onDownloadTotalProgressUpdate:(totalProgress: Float)->Unit,
        val singleFileSuccess:((file:String,index:Int) -> Unit)?,
        val fail:((errorCode:Int,errorMsg:String) -> Unit)?
    )
}
