/*
 * Shows the result screen after a home link attempt. It reads the link state from the timeline
 * repository and closes at once when there is none. Otherwise it shows either the linked or the
 * unlinked views, message and action-button styling. A controller, created first, collects the
 * button and navigation types registered during setup and is run with action() only after all of
 * them are added.
 */
package jp.co.weltalin.android.emg.timeline.setting.home

import android.os.Bundle
import androidx.core.view.isVisible
import haas.HomeLinkFooterClickListener
import haas.CoroutineScopeHelper
import haas.ButtonClickListener
import androidx.core.content.ContextCompat
import haas.HomeLinkDoneBinding
import haas.LinkedClickListener
import haas.Repositories
import haas.TimelineRepository
import haas.ToolbarClickListener
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.emg.view.BaseActivity

class HomeLinkDoneActivity : BaseActivity() {

  companion object {
    @JvmField
    val INITIAL_STATE = 0
  }

  lateinit var binding: HomeLinkDoneBinding

  lateinit var homeLinkDoneUlt: HomeLinkDoneController

  /**
   * Left empty, so this screen sends no page log.
   */
  override fun sendPageLog() {
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Created before any other setup step because the addLink calls below need it.
    homeLinkDoneUlt = HomeLinkDoneController(this)

    binding = HomeLinkDoneBinding.inflate(layoutInflater)
    setContentView(binding.root)

    val linkState = (Repositories.timelineRepository as CoroutineScopeHelper).homeLinkState()
    // With no state there is nothing to show, so the activity finishes and skips the rest of
    // setup.
    if (linkState == null) {
      finish()
      return
    }

    // ツールバーのセットアップ
    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_chevron_left)

    // タイトルを設定
    setTitle(R.string.linked_done)

    // 戻るボタンを設定
    binding.toolbar.setNavigationOnClickListener(ToolbarClickListener(this, 5))

    // 連携状態に基づいてUI要素を更新
    val isLinked = linkState.isLinked()
    // Each view is shown for exactly one of the two states, so the linked and unlinked parts never
    // appear together.
    binding.linkedGroup.isVisible = isLinked
    binding.firstText.isVisible = isLinked
    binding.unlinkedGroup.isVisible = !isLinked
    binding.button.isVisible = !isLinked
    binding.unlinkedText.isVisible = !isLinked

    // 連携完了メッセージをセットする
    binding.messageText.text = if (isLinked) {
      getString(R.string.linked_done_first_text)
    } else {
      getString(R.string.linked_done_unlinked_first_text)
    }

    // ボタンを変更する
    homeLinkDoneUlt.buttonAction.addLink(0, HomeLinkDoneController.ButtonAction.ButtonType.CHKBTN)
    if (isLinked) {
      binding.actionView.setText(R.string.test_tyelinefrom_delivery)
      binding.actionView.setBackgroundResource(R.drawable.selector_long_on_border_radius)
      binding.actionView.setTextColor(ContextCompat.getColor(this, R.color.white))
      homeLinkDoneUlt.buttonAction.addLink(0, HomeLinkDoneController.ButtonAction.ButtonType.TESTPUSH)
    } else {
      binding.actionView.setText(R.string.linked_ok)
      binding.actionView.setBackgroundResource(R.drawable.selector_long_off_border_radius)
      binding.actionView.setTextColor(ContextCompat.getColor(this, R.color.home_active_bg_color))
      homeLinkDoneUlt.buttonAction.addLink(0, HomeLinkDoneController.ButtonAction.ButtonType.TLEDBTN)
    }

    // 各ボタンのクリックリスナーを設定
    binding.linkedButton.setOnClickListener(LinkedClickListener(this, 4))
    binding.button.setOnClickListener(ButtonClickListener(this, 5))
    binding.actionView.setOnClickListener(HomeLinkFooterClickListener(this))

    homeLinkDoneUlt.navigationAction.addLink(0, HomeLinkDoneController.NavigationAction.NavigationType.BACK)

    // Called last so the controller sees every button and navigation type added above.
    homeLinkDoneUlt.action()
  }
}
