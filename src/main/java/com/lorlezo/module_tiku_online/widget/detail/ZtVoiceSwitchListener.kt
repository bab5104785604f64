/*
 * Saves the voice switch as TiKuOnLineHelper's inverted flag: checked passes false and unchecked
 * passes true.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.suke.widget.SwitchButton

internal object ZtVoiceSwitchListener : SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
        TiKuOnLineHelper.changeZTVoice(isChecked.not())
    }
}
