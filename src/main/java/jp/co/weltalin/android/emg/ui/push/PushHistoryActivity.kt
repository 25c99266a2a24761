/*
 * Shows the push-notification history list for the area code passed in the launching intent, and
 * closes at once when truncateAreaCode yields null. onCreate wires the binding, bottom navigation,
 * toolbar, slide transitions and pull-to-refresh, asks PushHistoryViewModel to load the area's
 * events, and passes every UiStateViewModel events update to loadEventCells. The view model's
 * reloading flag is set in onDestroy and cleared in onResume. onResume also reloads the list once
 * whenever the "start" preferences flag is_level_change is set. sendPageLog builds the page-view
 * log and creates the Beaconer that getLogDelegate returns afterwards.
 */
package jp.co.weltalin.android.emg.ui.push

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.MenuItem
import android.view.Window
import androidx.activity.viewModels
import haas.ActivityPushHistoryBinding
import haas.AnalyticsLogger
import haas.BottomNavigationListener
import haas.AreaStore
import haas.Beaconer
import haas.BottomNavigationFragment
import haas.CommonUtils
import haas.CommonUtils2
import haas.AnalyticsScreen
import haas.NavigationId
import haas.ProviderHolder2
import haas.UiStateViewModel
import jp.co.weltalin.android.customlog.CustomLogLinkModuleCreator
import jp.co.weltalin.android.customlog.CustomLogList
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.emg.model.AreaInfo
import jp.co.weltalin.android.emg.view.BaseActivity
import kotlinx.coroutines.launch

/** プッシュ通知履歴画面 */
class PushHistoryActivity : BaseActivity(), BottomNavigationListener, ProviderHolder2<Beaconer?> {
    val historyViewModel: PushHistoryViewModel by viewModels()

    private val uiStateViewModel: UiStateViewModel by viewModels()

    /**
     * Assigned only after the null check in onCreate, so every later reader depends on onCreate
     * having passed that check.
     */
    lateinit var jis5Digit: String //JIS5桁コード

    /**
     * Read from the intent extra "position", default 0, and used both for getAreaInfo and for each
     * list reload.
     */
    var position = DEFAULT_POSITION // 表示地域のポジション

    lateinit var binding: ActivityPushHistoryBinding

    /**
     * sendPageLog emits one "event" link per item from 1 to itemCount, so 0 emits none.
     */
    var itemCount = 0
    /**
     * Stays null until sendPageLog runs, so getLogDelegate returns null before the first page log.
     */
    private var beaconer: Beaconer? = null
    private val topicSubscriber = AnalyticsScreen(6, "history-%s", "2080498429")
    /**
     * Looks up the stored area at the current position, so it reflects the intent value only after
     * onCreate has read it.
     */
    override fun getAreaInfo(): AreaInfo = AreaStore.getAreaAt(this, position)
    override fun getLogDelegate(): Beaconer? = beaconer
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before the content view is set, so this precedes
        // super.onCreate and setContentView.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        super.onCreate(savedInstanceState)
        // DataBindingの設定
        binding = ActivityPushHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // BottomNav BEGIN
        BottomNavigationFragment.Navigator.show(this, NavigationId.OTHER)
        // BottomNav END

        postponeEnterTransition()
        // インテントから取得内容を取得
        // Without an area code there is nothing to show, so the screen closes at once.
        val truncateAreaCode = CommonUtils2.truncateAreaCode(intent.getStringExtra("jis_5")) ?: run {
            // Returning here skips all remaining setup, leaving jis5Digit unassigned.
            finish()
            return
        }
        jis5Digit = truncateAreaCode
        position = intent.getIntExtra("position", 0)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.cancel_white)
        }

        // 「閉じる」ボタンクリック時のリスナーを追加
        binding.closeText.setOnClickListener { onBackPressed() }

        setupTransitionEffect()

        // ListViewの準備
        binding.recyclerView.setHasFixedSize(true)
        // セル読み込み時のアニメーションを機能させないfor Native
        binding.recyclerView.itemAnimator = null
        // 初期化処理
        CommonUtils.getLifecycleScope(this).launch { initListView(this@PushHistoryActivity) }

        // 配信エリアイベントMapに設定エリアデータを読み込む
        historyViewModel.loadAreaEvents(jis5Digit)

        // スワイプによる更新処理 BEGIN
        val colorSchemeResources = intArrayOf(R.color.emg_orange)
        binding.swipeRefresh.setColorSchemeResources(*colorSchemeResources)
        // Trigger distance is 20% of screen height capped at 140dp, e.g. 1920px at density 3 gives
        // min(384, 420) = 384px, while 2400px at density 2.625 gives min(480, 367.5) = 367px.
        val animationEndPosition = (resources.displayMetrics.heightPixels * 0.2f).coerceAtMost(
                140 * resources.displayMetrics.density
        ).toInt()
        binding.swipeRefresh.setDistanceToTriggerSync(animationEndPosition)
        binding.swipeRefresh.setOnRefreshListener { historyViewModel.updateEventCellList(jis5Digit, position) }
        // スワイプによる更新処理 END
        initLogging()
        // 地域未設定または全地域の場合は"noarea"で購読する
        topicSubscriber.setTags(if (jis5Digit != "" && "ALL" != jis5Digit) jis5Digit else "noarea")
        // Tied to this activity's lifecycle, so events arrive only while it is started, and each
        // emission rebuilds the cells for jis5Digit.
        uiStateViewModel.eventsLiveData.observe(this) { eventInfo ->
            historyViewModel.loadEventCells(jis5Digit, eventInfo)
        }
    }

    /**
     * Separate Slide instances from the end edge serve enter and return, each excluding the system
     * bars, ad container and toolbar so those stay still.
     */
    private fun setupTransitionEffect() {
        // SlideアニメーションTransition設定
        // Transitionアニメーションを設定
        val enterSlide = Slide().apply {
            slideEdge = Gravity.END
        }
        val popSlide = Slide().apply {
            slideEdge = Gravity.END
        }
        //  無視するViewの設定
        enterSlide.excludeTarget(android.R.id.statusBarBackground, true)
            .excludeTarget(android.R.id.navigationBarBackground, true).excludeTarget(R.id.ad_view_container, true)
            .excludeTarget(R.id.toolbar, true)
        popSlide.excludeTarget(android.R.id.statusBarBackground, true)
            .excludeTarget(android.R.id.navigationBarBackground, true).excludeTarget(R.id.ad_view_container, true)
            .excludeTarget(R.id.toolbar, true)
        // アニメーション設定
        window.enterTransition = enterSlide
        window.returnTransition = popSlide
    }

    override fun onDestroy() {
        // Marks the view model as reloading before teardown; onResume clears the flag again.
        historyViewModel.setReloading(true)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // finishAfterTransition plays the return slide, whereas the close text goes through
        // onBackPressed.
        return if (id == android.R.id.home) {
            // ActionBarの"戻る"ボタンを処理する
            finishAfterTransition()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun sendPageLog() {
        val mustData = logParams
        mustData.put("pagetype", "history")
        val customLogH =
            CustomLogLinkModuleCreator("h_nav").addLinks("reload", "0")
        val customLogList =
            CustomLogLinkModuleCreator("list").addLinks("reload", "0")
        // For itemCount 3 this adds event links "1", "2" and "3" after the reload link.
        for (i in 1..itemCount) {
            customLogList.addLinks("event", i.toString())
        }
        //BEACONIZATION BEGIN
        beaconer = Beaconer(customLogSender)
        //BEACONIZATION END
        val customLogs = CustomLogList<Any?>()
        customLogs.add(customLogH.get())
        customLogs.add(customLogList.get())
        //BEACONIZATION BEGIN
        customLogs.add(beaconer?.linkModule?.get())
        //BEACONIZATION END
        AnalyticsLogger.logView(customLogSender, customLogs, mustData)
    }

    override fun onPause() {
        // Releases the enter transition that onCreate postponed.
        startPostponedEnterTransition()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Cleared before the reload below is launched: cleared after it, it could drop the reload's
        // own result (isReload) when the reload finishes first.
        historyViewModel.setReloading(false)
        val preferences: SharedPreferences = getSharedPreferences("start", Context.MODE_MULTI_PROCESS)
        if (preferences.getBoolean("is_level_change", false)) {
            // commit writes synchronously, so the flag is already false before the reload starts
            // and the next resume does not repeat it.
            preferences.edit().putBoolean("is_level_change", false).commit()
            //一度配信エリアイベントMapからデータをクリアする
            historyViewModel.updateAppealEvents(jis5Digit)
            // ローディング処理→動作を実行する
            historyViewModel.updateEventCellList(jis5Digit, position)
        }
    }

    fun subscribeToArea() {
        // An empty code or "ALL" maps to "noarea", any other code such as "13101" is used as is,
        // matching the tag set in onCreate.
        val area = if (jis5Digit != "" && "ALL" != jis5Digit) jis5Digit else "noarea"
        topicSubscriber.setTags(area)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
