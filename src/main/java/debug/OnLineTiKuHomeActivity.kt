/*
 * Builds on the base fragment activity and supplies a new TiKuHomeOnlineFragment as the fragment
 * it hosts.
 */
package debug

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.TiKuHomeOnlineFragment

class OnLineTiKuHomeActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setHideDefaultayout is called after super.onCreate, once the base class setup has run.
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return TiKuHomeOnlineFragment()
    }
}
