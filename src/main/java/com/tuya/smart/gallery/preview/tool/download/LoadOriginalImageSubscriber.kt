/*
 * A Fresco subscriber that writes a finished image result into a file from
 * FileUtils.createCacheFile. The file is named after the URL's last path segment, and the outcome
 * goes to IDownloadResult. It reports a percentage while loading, then the file path on success or
 * a failure. Apart from the cache-file call, it behaves exactly like DownloadPictureSubscriber.
 */
package com.tuya.smart.gallery.preview.tool.download

import android.content.Context
import com.facebook.common.memory.PooledByteBuffer
import com.facebook.common.memory.PooledByteBufferInputStream
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.tuya.smart.gallery.preview.tool.util.FileUtils
import java.io.File
import java.io.IOException

class LoadOriginalImageSubscriber(
    private val mResult: IDownloadResult,
    private val url: String,
    private val context: Context
) : BaseDataSubscriber<CloseableReference<PooledByteBuffer?>>() {
    override fun onNewResultImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer?>>) {
        // If Fresco delivers a result before the source finishes, that result is reported as a
        // failure rather than saved.
        if (!dataSource.isFinished) {
            mResult.onDownloadFailed()
            return
        }
        val closeImageReference: CloseableReference<PooledByteBuffer?>? = dataSource.result
        // A null result produces no callback.
        if (closeImageReference != null) {
            // The cloned reference keeps the pooled bytes valid during the copy. The finally block
            // releases both it and the original.
            val imageReference = closeImageReference.clone()
            try {
                val imageByteBuffer = imageReference.get()
                val inputStream = PooledByteBufferInputStream(imageByteBuffer)
                val fileName =
                    url.substring(url.lastIndexOf(File.separator) + 1)
                val imageFile: File? = FileUtils.createCacheFile(context, fileName)
                if (imageFile == null) {
                    mResult.onDownloadFailed()
                } else {
                    val buffer = FileUtils.readFromStream(inputStream)
                    FileUtils.writeToStream(imageFile.toString(), buffer)
                    mResult.onDownloadSuccess(imageFile.toString())
                }
            } catch (e: IOException) {
                mResult.onDownloadFailed()
                e.printStackTrace()
            } finally {
                closeImageReference.close()
                imageReference.close()
            }
        }
    }

    override fun onProgressUpdate(dataSource: DataSource<CloseableReference<PooledByteBuffer?>>) {
        // A progress of 0.999 truncates to 99, and 100 is reported only when progress reaches
        // exactly 1.
        val progress = (dataSource.progress * 100).toInt()
        mResult.onDownloadProgress(progress)
    }

    override fun onFailureImpl(dataSource: DataSource<CloseableReference<PooledByteBuffer?>>) {
        mResult.onDownloadFailed()
    }
}
