/*
 * Debug screen that shows its state-confirmation fragments in a single container. onCreate adds
 * the main fragment once. showConfirmWorkerFragment places the worker fragment on top and records
 * it on the back stack, so Back returns to the fragment shown before.
 */
package jp.co.weltalin.android.haas.debug.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import jp.co.weltalin.android.haas.R
import jp.co.weltalin.android.haas.debug.util.setMargin

/**
 * SDKのdebug中にstateを確認するためのActivity
 */
@SuppressLint("CommitTransaction")
class ConfirmHaasActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_haas)

        val root = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        setMargin(root)

        // After a configuration change, the fragment manager restores the tagged fragment by
        // itself, so this check stops a second copy from being added.
        if (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_CONFIRM_HAAS) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, ConfirmHaasFragment(), FRAGMENT_TAG_CONFIRM_HAAS)
                .commit()
        }
    }

    fun showConfirmWorkerFragment() {
        // Repeated calls while the worker fragment is already present add nothing.
        if (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG_CONFIRM_WORK) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, ConfirmWorkerFragment(), FRAGMENT_TAG_CONFIRM_WORK)
                .addToBackStack(FRAGMENT_TAG_CONFIRM_WORK)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit()
        }
    }

    companion object {
        private const val FRAGMENT_TAG_CONFIRM_HAAS = "confirm_haas"
        private const val FRAGMENT_TAG_CONFIRM_WORK = "confirm_work"
    }
}
