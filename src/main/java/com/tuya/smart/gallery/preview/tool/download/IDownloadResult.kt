package com.tuya.smart.gallery.preview.tool.download

/** What became of saving a picture: progress in percent, then the saved file's path or a failure. */
interface IDownloadResult {
    fun onDownloadProgress(progress: Int)

    fun onDownloadSuccess(path: String)

    fun onDownloadFailed()
}
