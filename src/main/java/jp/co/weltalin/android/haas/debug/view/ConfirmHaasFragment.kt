/*
 * Builds the debug screen from the SDK's status log. onViewCreated binds the view, wires the
 * buttons to the companion handlers, loads the GUID off the main thread and calls updateLogs.
 * updateLogs reads HaasLogManager to fill the latest save and send lines and the filtered list.
 * selectedFilters is the state that the filter dialog (a child fragment) and the preset chooser
 * change; both call updateLogs afterwards. The view binding lives from onViewCreated to
 * onDestroyView, and the coroutine scope lives until onDestroy.
 */
package jp.co.weltalin.android.haas.debug.view

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import jp.co.weltalin.android.haas.HaasNetworkLogging
import jp.co.weltalin.android.haas.R
import jp.co.weltalin.android.haas.databinding.FragmentConfirmHaasBinding
import jp.co.weltalin.android.haas.debug.util.HaasLogFilterType
import jp.co.weltalin.android.haas.debug.util.HaasLogManager
import jp.co.weltalin.android.haas.util.getGuid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The SDK's debug screen: the user's GUID, the state of network logging, the most recent save and
 * send, and the SDK's status log (newest first), which can be narrowed to the kinds of
 * [HaasLogFilterType]. Its menu clears or counts the log and opens the force-stop, job and work
 * screens.
 */
class ConfirmHaasFragment : Fragment(R.layout.fragment_confirm_haas) {

    private var _binding: FragmentConfirmHaasBinding? = null
    /**
     * This getter throws outside the view's lifetime. Callbacks that may run after onDestroyView
     * use _binding and do nothing when it is null.
     */
    private val binding get() = _binding!!

    /**
     * SupervisorJob keeps one failing coroutine from cancelling the others. The scope is cancelled
     * only in onDestroy, so a coroutine can finish after the view is gone.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The kinds of log shown; none chosen shows every line. */
    internal val selectedFilters = BooleanArray(HaasLogFilterType.values().size)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentConfirmHaasBinding.bind(view)
        binding.filterButton.setOnClickListener { onViewClick(this, it) }
        binding.presetButton.setOnClickListener { onViewClick(this, it) }
        binding.recentSendLogText.setOnClickListener { onSendCountClick(this, it) }
        // The network logging state is read once, when the view is created, and is not refreshed
        // afterwards.
        binding.textView.text = getString(R.string.haas_sdk_log) + " / " + HaasNetworkLogging.getStateForDebug()
        scope.launch {
            // The GUID is read on the IO dispatcher. Any failure gives null, which is shown as
            // "-".
            val guid = withContext(Dispatchers.IO) { runCatching { getGuid(requireContext()) }.getOrNull() }
            // The view may have been destroyed while the GUID loaded, so this writes through
            // _binding.
            _binding?.guidText?.text = getString(R.string.haas_sdk_guid, guid ?: "-")
        }
        updateLogs()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.debug, menu)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Clearing asks for confirmation first. Only OK clears the log and reloads the screen.
            R.id.action_clear_logs -> AlertDialog.Builder(requireActivity())
                .setTitle(R.string.haas_sdk_delete_log)
                .setMessage(R.string.haas_sdk_delete_log_msg)
                .setPositiveButton(R.string.haas_sdk_ok) { _, _ ->
                    HaasLogManager.clearData()
                    updateLogs()
                }
                .setNegativeButton(R.string.haas_sdk_cancel, null)
                .show()
            R.id.action_count_logs -> onSendCountClick(this, null)
            R.id.action_pending_jobs -> ConfirmJobSchedulerDialog().show(childFragmentManager, TAG_DIALOG)
            // The work screen opens only when the host is ConfirmHaasActivity. Otherwise nothing
            // happens, but the item is still reported as handled.
            R.id.action_pending_work -> (activity as? ConfirmHaasActivity)?.showConfirmWorkerFragment()
            R.id.force_stop -> ConfirmForceStopDialog().show(childFragmentManager, TAG_DIALOG)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /** Lines of the status log that pass the chosen filters, newest first. */
    internal fun filteredLogs(): List<String> {
        // Each chosen type contributes all of its patterns, and a line passes when it contains any
        // one of them. With no type chosen the pattern list is empty and every line passes.
        val patterns = HaasLogFilterType.values().filterIndexed { i, _ -> selectedFilters[i] }
            .flatMap { it.pattern }
        return HaasLogManager.loadData()
            .filter { line -> patterns.isEmpty() || patterns.any { line.contains(it) } }
            .reversed()
    }

    internal fun updateLogs() {
        // If the view is gone, nothing is updated.
        val binding = _binding ?: return
        val all = HaasLogManager.loadData()
        // These are case-sensitive substring matches over the whole log, ignoring the filters; "-"
        // means no such line exists.
        binding.recentSaveLogText.text = all.lastOrNull { it.contains("Saved") } ?: "-"
        binding.recentSendLogText.text = all.lastOrNull { it.contains("onSent") } ?: "-"
        // A new adapter is built on every refresh, so the list always shows the current log.
        binding.listView.adapter = HaasLogAdapter(filteredLogs().map { HaasLogAdapter.HaasLogData(it) })
    }

    /** The dialog that chooses the kinds of log to show; OK applies the choice to the screen. */
    class FilterCategoryDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // The dialog is shown on the screen's childFragmentManager, which makes the screen its
            // parentFragment.
            val owner = parentFragment as? ConfirmHaasFragment
            // The dialog edits a copy, so Cancel or dismissal leaves the screen's choice
            // unchanged. Without an owner, it starts with every box unchecked.
            val checked = owner?.selectedFilters?.copyOf() ?: BooleanArray(HaasLogFilterType.values().size)
            return AlertDialog.Builder(requireActivity())
                .setTitle(R.string.haas_sdk_log_filter)
                .setMultiChoiceItems(HaasLogFilterType.values().map { it.value }.toTypedArray(), checked) { _, which, isChecked ->
                    checked[which] = isChecked
                }
                .setPositiveButton(R.string.haas_sdk_ok) { dialog, which -> onFilterSelected(checked, this, dialog, which) }
                .setNegativeButton(R.string.haas_sdk_cancel, null)
                .create()
        }

        companion object {
            @JvmStatic
            fun onFilterSelected(checked: BooleanArray, dialog: FilterCategoryDialog, dialogInterface: DialogInterface?, which: Int) {
                // If the owner is no longer attached, OK changes nothing.
                val owner = dialog.parentFragment as? ConfirmHaasFragment ?: return
                // The copy writes into the owner's existing array; both arrays have one slot per
                // HaasLogFilterType.
                checked.copyInto(owner.selectedFilters)
                owner.updateLogs()
            }
        }
    }

    companion object {
        private const val TAG_DIALOG = "confirm_haas_dialog"
        private const val TAG_FILTER = "confirm_haas_filter"

        /** The filter and preset buttons. */
        @JvmStatic
        fun onViewClick(fragment: ConfirmHaasFragment, view: View) {
            // Clicks from any other view id are ignored.
            when (view.id) {
                R.id.filterButton -> FilterCategoryDialog().show(fragment.childFragmentManager, TAG_FILTER)
                R.id.presetButton -> AlertDialog.Builder(fragment.requireActivity())
                    .setTitle(R.string.haas_sdk_log_preset)
                    .setItems(HaasLogFilterType.values().map { it.value }.toTypedArray()) { dialog, which ->
                        selectPreset(fragment, dialog, which)
                    }
                    .show()
            }
        }

        /** A preset chosen: show only that kind of log. */
        @JvmStatic
        fun selectPreset(fragment: ConfirmHaasFragment, dialog: DialogInterface?, which: Int) {
            // A preset replaces the whole choice. An index outside the array leaves nothing
            // chosen, which shows every line.
            fragment.selectedFilters.fill(false)
            if (which in fragment.selectedFilters.indices) {
                fragment.selectedFilters[which] = true
            }
            fragment.updateLogs()
            dialog?.dismiss()
        }

        /** Shows how many saves and sends the status log holds. */
        @JvmStatic
        fun onSendCountClick(fragment: ConfirmHaasFragment, view: View?) {
            val logs = HaasLogManager.loadData()
            // Counts cover the whole log, not the filtered list. A line containing both words is
            // counted in both totals.
            val saved = logs.count { it.contains("Saved") }
            val sent = logs.count { it.contains("onSent") }
            AlertDialog.Builder(fragment.requireActivity())
                .setTitle(R.string.haas_sdk_count_logs)
                .setMessage(
                    fragment.getString(R.string.haas_sdk_saved_num_is, saved) + "\n" +
                        fragment.getString(R.string.haas_sdk_sent_num_is, sent)
                )
                .setPositiveButton(R.string.haas_sdk_close, null)
                .show()
        }
    }
}
