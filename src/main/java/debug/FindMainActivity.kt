/*
 * Minimal activity whose only work is inflating the find module's home layout as its content.
 */
package debug

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.lorlezo.module_find.R

class FindMainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_find_home)
    }
}
