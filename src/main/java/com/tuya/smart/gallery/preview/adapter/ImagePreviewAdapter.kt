/*
 * A ViewPager adapter that builds one zoomable Fresco image page per PhotoInfo, loading its
 * originalUrl. Each page is inflated fresh in instantiateItem, and the page view itself is the
 * pager key. getItemPosition returns POSITION_NONE, so every notifyDataSetChanged, such as the one
 * after removeItemAtPosition, rebuilds all pages. The list, max zoom scale and click listener are
 * read when a page is built. setData and setMaxScale do not notify, so they only reach pages built
 * later unless the caller calls notifyDataSetChanged.
 */
package com.tuya.smart.gallery.preview.adapter

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.tuya.smart.gallery.preview.R
import com.tuya.smart.gallery.preview.widget.draweeview.AbstractAnimatedZoomableController
import com.tuya.smart.gallery.preview.widget.draweeview.DoubleTapGestureListener
import com.tuya.smart.gallery.preview.widget.draweeview.ZoomableDraweeViewSupport
import com.tuya.smart.gallerypick.bean.PhotoInfo
import java.io.File

class ImagePreviewAdapter(
    context: Context,
    photoList: MutableList<PhotoInfo>,
    maxScale: Float
) : PagerAdapter() {
    /**
     * The list is kept by reference, so removeItemAtPosition also shrinks the caller's list.
     */
    private var list: MutableList<PhotoInfo> = photoList
    private var mContext: Context? = context
    private var maxZoomScale: Float = maxScale
    private var galleryViewClickListener: OnGalleryViewClickListener? = null

    interface OnGalleryViewClickListener {
        fun onGalleryViewClick()
    }

    fun setGalleryViewClickListener(listener: OnGalleryViewClickListener) {
        galleryViewClickListener = listener
    }

    fun setData(list: ArrayList<PhotoInfo>) {
        this.list = list
    }

    fun getData(): List<PhotoInfo> {
        return list
    }

    fun setMaxScale(maxScale: Float) {
        maxZoomScale = maxScale
    }

    fun removeItemAtPosition(position: Int) {
        if (list.isNullOrEmpty() || position >= list.size) {
            return
        }
        list.removeAt(position)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return list.size
    }

    /**
     * This identity check works because instantiateItem returns the added view as its key.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view === any
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = getNormalPreview(mContext!!, position)
        container.addView(view)
        return view
    }

    /**
     * The drawee controller is detached only while the position is still inside the list. The view
     * is removed in every case.
     */
    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        if (!list.isNullOrEmpty() && position < list.size) {
            (any as? ZoomableDraweeViewSupport)?.controller = null
        }
        container.removeView(any as View)
    }

    /**
     * get the normal image preview
     */
    private fun getNormalPreview(context: Context, position: Int): View {
        val view = View.inflate(context, R.layout.layout_normal_view, null)
        val photoView: ZoomableDraweeViewSupport =
            view.findViewById<View>(R.id.zd_photo_view) as ZoomableDraweeViewSupport
        val controller = photoView.zoomableController as AbstractAnimatedZoomableController
        val photoInfo = list[position]
        controller.setMaxScaleFactor(maxZoomScale)
        var uri: Uri? = null
        // A null or empty originalUrl leaves uri null, and the page is built with no image.
        if (!TextUtils.isEmpty(photoInfo.getOriginalUrl())) {
            uri = if (photoInfo.originalUrl!!.contains("http")) {
                Uri.parse(photoInfo.originalUrl)
            } else {
                Uri.fromFile(File(photoInfo.originalUrl!!))
            }
        }
        val hierarchy: GenericDraweeHierarchy = photoView.getHierarchy()
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
        photoView.setAllowTouchInterceptionWhileZoomed(true)
        photoView.setIsLongpressEnabled(false)
        // A single tap first tells the gallery listener, then falls through to the double-tap
        // handler's own behaviour.
        photoView.setTapListener(object : DoubleTapGestureListener(photoView) {
            override fun onSingleTapConfirmed(event: MotionEvent?): Boolean {
                if (galleryViewClickListener != null) galleryViewClickListener!!.onGalleryViewClick()
                return super.onSingleTapConfirmed(event)
            }
        })
        val builder = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true)
        photoView.setController(builder.build())
        photoView.setOnClickListener { }
        return view
    }

    override fun getPageTitle(position: Int): CharSequence {
        return ""
    }

    /**
     * With POSITION_NONE, no existing page is kept after a data change; each one is destroyed and
     * recreated.
     */
    override fun getItemPosition(any: Any): Int {
        return POSITION_NONE
    }

    companion object {
        private const val TAG = "ImagePreviewAdapter"
    }
}
