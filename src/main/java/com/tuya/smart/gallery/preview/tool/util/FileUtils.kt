package com.tuya.smart.gallery.preview.tool.util

import android.content.Context
import android.os.Environment
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/** Files for saved pictures: downloads in the app's download folder, originals for showing in its cache. */
object FileUtils {

    /** A new empty file named name in the app's download folder, or null when it cannot be made. */
    fun createNewFile(context: Context, name: String): File? =
        create(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name)

    /** A new empty file named name in the app's cache folder, or null when it cannot be made. */
    fun createCacheFile(context: Context, name: String): File? = create(context.cacheDir, name)

    @Throws(IOException::class)
    fun readFromStream(input: InputStream): ByteArray {
        val out = ByteArrayOutputStream()
        input.use { it.copyTo(out) }
        return out.toByteArray()
    }

    @Throws(IOException::class)
    fun writeToStream(path: String, bytes: ByteArray) {
        FileOutputStream(path).use { it.write(bytes) }
    }

    private fun create(dir: File?, name: String): File? {
        if (dir == null || name.isEmpty() || !(dir.isDirectory || dir.mkdirs())) return null
        val file = File(dir, name)
        return try {
            if (file.exists()) file.delete()
            if (file.createNewFile()) file else null
        } catch (e: IOException) {
            null
        }
    }
}
