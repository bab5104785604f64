package com.lorlezo.module_tiku_online.widget.detail

import androidx.appcompat.app.AppCompatActivity

/**
 * 主观题解析的文字样式创建者，绑定到所在页面
 */
class ExplainSpanCreator(val activity: AppCompatActivity)
