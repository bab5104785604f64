package com.lorlezo.aliyunplayer.view.control

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorlezo.aliyunplayer.R

/**
 * Bar over a live picture: play/pause, the title and the customer-service button.
 */
class LiveControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnServiceClickListener {
        fun onServiceClick()
    }

    private var onServiceClickListener: OnServiceClickListener? = null
    internal var onPlayClick: (() -> Unit)? = null
    private val ivPlay: ImageView
    private val tvTitle: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.alivc_live_control_view, this, true)
        ivPlay = findViewById(R.id.iv_live_play)
        tvTitle = findViewById(R.id.tv_live_title)
        ivPlay.setOnClickListener { onPlayClick?.invoke() }
        findViewById<TextView>(R.id.tv_live_service).setOnClickListener { onServiceClickListener?.onServiceClick() }
    }

    fun setOnServiceClickListener(listener: OnServiceClickListener?) {
        onServiceClickListener = listener
    }

    fun setTitle(title: String?) {
        tvTitle.text = title
    }

    fun setPlaying(playing: Boolean) {
        ivPlay.setImageResource(if (playing) R.drawable.icon_video_pause else R.drawable.icon_video_play)
    }
}
