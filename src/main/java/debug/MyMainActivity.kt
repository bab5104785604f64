/*
 * Minimal activity whose only work is inflating the my module's home layout as its content.
 */
package debug

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.lorlezo.module_my.R

class MyMainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_my_home)
    }
}
