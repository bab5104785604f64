package com.lorlezo.aliyunplayer.view.function

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.lorlezo.aliyunplayer.R
import com.lorlezo.lib_common.utils.GlideApp

/**
 * The video's cover picture with a play button; a tap on the button asks the listener to start.
 */
class CoverPictureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnPlayListener {
        fun startPlay()
    }

    private var onPlayListener: OnPlayListener? = null
    private val ivCover: ImageView
    private val ivPlay: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.alivc_cover_picture_view, this, true)
        ivCover = findViewById(R.id.iv_cover_picture)
        ivPlay = findViewById(R.id.iv_cover_play)
        ivPlay.setOnClickListener { onPlayListener?.startPlay() }
    }

    fun setOnPlayListener(listener: OnPlayListener?) {
        onPlayListener = listener
    }

    fun setCoverImage(url: String?) {
        GlideApp.with(ivCover).load(url).into(ivCover)
    }
}
