/*
 * Shows the disaster event cards for one registered area, picked by index from the AreaStore list,
 * in a RecyclerView with pull-to-refresh. onCreate reads the index and builds the presenter.
 * onCreateView then creates the DisasterCardAdapter, fills the header (error banner, notice view,
 * info banners, and for the "ALL" area a login-area placeholder) and loads the first event list
 * through EventUtil. Most other methods dereference adapter, eventResult, areaInfo and presenter
 * with !!, so they depend on onCreate and a full onCreateView having run. selectArea re-reads the
 * area and either reloads asynchronously or only shows an error banner. loadEvents starts a
 * background update only while this page is the visible menu page.
 */
package jp.co.weltalin.android.emg.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import haas.AddAreaClickListener
import haas.AnalyticsLogger
import haas.ApiClient
import haas.AreaCode
import haas.AreaEventPresenter
import haas.AreaNameFormatter
import haas.AreaStore
import haas.BannerCache
import haas.EventItem
import haas.BannerLoader
import haas.BaseClickListener
import haas.CommonUtils2
import haas.Consumer2
import haas.DisasterCardAdapter
import haas.EmgDataAccess
import haas.EventListResult
import haas.EventUtil
import haas.ReportTop
import jp.co.weltalin.android.haas.util.isLoggedIn
import haas.HeaderItem
import haas.ListEntry
import haas.HttpClient
import haas.ItemState
import haas.ActionHandler
import haas.LoadEventsBlock
import haas.Logger
import haas.EventTextUtil
import haas.OneAreaContract
import haas.PlaceholderButtonClickListener
import haas.PlaceholderClickListener
import haas.PrefsStore
import haas.ReportCardClickListener
import haas.TimeLineTab
import haas.UrlOpener

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

import jp.co.weltalin.android.customlog.CustomLogSender
import jp.co.weltalin.android.emg.R
import jp.co.weltalin.android.emg.custom_view.CurrentUserGroupReportCardLayout
import jp.co.weltalin.android.emg.custom_view.CustomImageView
import jp.co.weltalin.android.emg.model.AreaInfo
import jp.co.weltalin.android.emg.timeline.TimeLineWebViewActivity
import jp.co.weltalin.android.emg.utils.BousaiApplicationBase
import jp.co.weltalin.android.emg.view.BaseActivity
import jp.co.weltalin.android.emg.view.WebViewBaseActivity
import jp.co.weltalin.android.emg.view.WebViewDrillActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Also takes its presenter through Consumer2.accept, which replaces the one built in onCreate.
 */
class OneAreaEventFragment : Fragment(), Consumer2<Any?> {

	lateinit var rootView: View
	lateinit var recyclerView: RecyclerView
	/**
	 * Stays null when onCreateView returns early for a missing area; the public methods that check
	 * it then do nothing.
	 */
	@JvmField var adapter: DisasterCardAdapter? = null
	var swipeRefreshLayout: SwipeRefreshLayout? = null
	/**
	 * Rebuilt by each loadEventList call; setRefreshing, updateAdapter and removeLoadingItem use
	 * it with !!, so they assume a list has been built.
	 */
	var eventResult: EventListResult? = null
	@JvmField var areaInfo: AreaInfo? = null
	/**
	 * Index into AreaStore.getAreaList, taken from the "number" argument and 0 when that key is
	 * absent.
	 */
	@JvmField var areaIndex = 0
	@JvmField var logSender: CustomLogSender? = null
	/**
	 * Passed back into BannerLoader.loadHeaderInfo and replaced by its result on every banner
	 * refresh; its second value holds the banner EventItem list.
	 */
	var eventCache: BannerCache? = null
	/**
	 * Only set for the "ALL" area, from the login JIS stored in preferences, and null when logged
	 * out or not found.
	 */
	@JvmField var loginAreaInfo: AreaInfo? = null
	@JvmField var presenter: OneAreaContract? = null
	@JvmField var listener: OneAreaFragmentListener? = null
	/**
	 * Time in milliseconds of the last toast shown, used to keep toasts at least 5 seconds apart.
	 */
	var lastToastTime: Long = 0
	val viewHelper = lazyOf(this)
	/**
	 * Last status type given to selectArea; onCreateView passes it to showErrorBanner, where 0
	 * hides the banner.
	 */
	var pendingIndex = 0
	/**
	 * While true, the next updateAdapter with a non-empty page sends range notifications instead
	 * of a full data-set change; loadEventList sets it again when a page comes back empty.
	 */
	var needsRebind = true
	/**
	 * Mirrors the last setMenuVisibility value, and loadEvents runs only while it is true.
	 */
	var menuVisible = false

	/**
	 * OneAreaEventFragmentのリスナー.
	 */
	interface OneAreaFragmentListener {

		/**
		 * エリアを選択したことを通知する。
		 */
		fun onAreaSelected(areaInfo: AreaInfo)

		/**
		 * エリアを変更したことを通知する。
		 */
		fun onAreaChanged(areaInfo: AreaInfo)

		/**
		 * 閉じる操作を通知する。
		 */
		fun onClosed()

		/**
		 * ログインを要求する。
		 */
		fun onLoginRequested()

		/**
		 * イベントをタップした。
		 */
		fun onEventClicked(areaInfo: AreaInfo, url: String?, lifeline: ReportTop.Lifeline?)

		/**
		 * 項目を選択した。
		 */
		fun onSelected(selectId: String, title: String, url: String)

		/**
		 * 登録地域のライフライン投稿をタップした。
		 */
		fun onLifelineReportClicked(areaCode: String?, subAreaCode: String?, reportType: String?)

		/**
		 * イベント一覧の再読み込みを要求する。
		 */
		fun refresh()
	}

	/**
	 * A null argument clears the presenter; a non-null value of another type throws
	 * ClassCastException.
	 */
	override fun accept(o: Any?) {
		presenter = o as OneAreaContract?
	}

	/**
	 * Only acts for the area whose jis is "ALL". The placeholder holder is created once and stored
	 * on the adapter, so later calls reuse it and only refresh the login-area text.
	 */
	fun showAllHeader(appContext: Context) {
		// ヘッダー領域にプレースホルダーを表示
		if (areaInfo != null && areaInfo!!.jis == "ALL") {
			val cardAdapter = adapter!!
			if (cardAdapter.placeholderHolder == null) {
				// Inflated against the adapter's parent without attaching, so layout params
				// resolve and the holder decides where the view goes.
				val view = cardAdapter.inflater.inflate(2131493004, cardAdapter.parent, false)
				val holder = cardAdapter.PlaceholderHolder(view)
				val placeholderView = view.findViewById<View>(2131297402)
				holder.placeholderView = placeholderView
				holder.placeholderText = view.findViewById<View>(2131297403) as TextView
				val placeholderButton = view.findViewById<View>(2131296409) as Button
				val opener = cardAdapter.fragment
				placeholderView.setOnClickListener(PlaceholderClickListener(opener))
				placeholderButton.setOnClickListener(PlaceholderButtonClickListener(opener))
				cardAdapter.placeholderHolder = holder
			}
			updateLoginArea(appContext)
		}
	}

	/**
	 * Type 0 hides the error view. Any other type shows it with the status message for that type,
	 * and the message line is hidden when that message is empty. Both paths end by rebuilding the
	 * info banners.
	 */
	fun showErrorBanner(appContext: Context, type: Int) {
		// エラーヘッダー作成
		if (type == 0) {
			adapter!!.headerHolder!!.errorView.visibility = View.GONE
		} else {
			adapter!!.headerHolder!!.errorView.visibility = View.VISIBLE
			val message = CommonUtils2.getStatusMessage(appContext, type)
			val errorMessage = adapter!!.headerHolder!!.errorView.findViewById<View>(R.id.error_message) as TextView
			errorMessage.text = message
			if (CommonUtils2.isNullOrEmpty(message)) {
				errorMessage.visibility = View.GONE
			} else {
				errorMessage.visibility = View.VISIBLE
			}

			val continueButton = adapter!!.headerHolder!!.errorView.findViewById<View>(R.id.continue_button) as Button
			continueButton.text = resources.getString(R.string.text_signup_complete_close)
			// The close button gets a listener holding this fragment, set again on each call.
			continueButton.setOnClickListener(ErrorCloseClickListener(this))
		}
		updateEventItems(appContext)
	}

	/**
	 * Replaces eventResult with a fresh list for the current area and index. An empty first page
	 * re-arms needsRebind for the next updateAdapter. The header item, if any, gets the
	 * presenter's report parameters, and the presenter keyword is reset to the area's JIS code;
	 * presenter and areaInfo must be non-null.
	 */
	fun loadEventList(appContext: Context) {
		eventResult = EventUtil.buildEventList(appContext, areaInfo, areaIndex)
		if (eventResult!!.pageSize == 0) {
			needsRebind = true
		}

		// ReportTop のパラメータをセット
		val header: HeaderItem? = findHeaderItem(eventResult)
		if (header != null) {
			header.reportParams = presenter!!.reportParams
		}
		presenter!!.setKeyword(areaInfo!!.getJisCode())
	}

	fun selectArea(appContext: Context, type: Int, success: Boolean) {
		// Stored before the adapter check, so a call that arrives before the view exists still
		// reaches showErrorBanner in onCreateView.
		pendingIndex = type
		if (adapter == null) {
			// 未初期化の場合は何もしない
			return
		}

		// The area is re-read at the same index because the stored list may have changed; an index
		// past its end stops here with no change.
		val areaList = AreaStore.getAreaList(appContext)
		if (areaList.size <= areaIndex) {
			return
		}

		val newAreaInfo = areaList[areaIndex]
		// An empty jis never counts as the same area, so it always takes the reload path.
		val isSameJis = (!CommonUtils2.isNullOrEmpty(newAreaInfo.jis)
				&& newAreaInfo.jis == areaInfo!!.jis)
		areaInfo = newAreaInfo

		// pull to refreshを有効化する
		swipeRefreshLayout!!.isEnabled = true

		if (success) {
			recyclerView.scrollToPosition(0)
		}
		// Example: type 3 for the same JIS drops a stale loading row and shows the banner for type
		// 3 without reloading, while type 0 or a changed area always reloads.
		if (pendingIndex != 0 && isSameJis) {
			// 前回のローディングが残っていれば消す
			if (removeLoadingItem()) {
				updateAdapter()
			}
			showErrorBanner(appContext, type)
		} else {
			// onComplete rebuilds the list and, for a non-zero type, drops the loading row.
			// onError redraws only while the fragment is still attached to an activity, because
			// the redraw needs views and resources.
			CommonUtils2.executeAsync(object : CommonUtils2.ExtendedCallback {
				override fun onComplete() {
					loadEventList(appContext)
					if (pendingIndex != 0) {
						// ローディングを消す
						removeLoadingItem()
					}
				}

				override fun onError() {
					if (!isDetached && activity != null) {
						showAllHeader(appContext)
						updateAdapter()
						showErrorBanner(appContext, type)
					}
				}
			})
		}
	}

	fun loadEvents() {
		val ctx = context
		// Skipped while the page is hidden or the fragment has no context.
		if (menuVisible && ctx != null) {
			val callbackDispatcher = Dispatchers.Main
			val applicationScope: CoroutineScope = BousaiApplicationBase.instance.applicationScope
			val callback = ActionHandler(this, 4)
			// Launched on the application scope with the main dispatcher, so the block is not
			// cancelled with this fragment.
			applicationScope.launch(callbackDispatcher) {
				LoadEventsBlock(ctx, callback).execute()
			}
		}
	}

	fun updateEventItems(appContext: Context) {
		// Needs a built adapter whose header has a banner container; otherwise nothing is
		// refreshed.
		if (adapter == null || adapter!!.headerHolder!!.bannerContainer == null) {
			return
		}

		// ヘッダー情報を毎回読み込む
		eventCache = BannerLoader.loadHeaderInfo(appContext, areaInfo, eventCache)
		// The cache's second value is expected to be an ArrayList of EventItem; an empty list
		// hides the container and its divider.
		val items = eventCache!!.second as ArrayList<*>
		if (items.size == 0) {
			adapter!!.headerHolder!!.bannerContainer.visibility = View.GONE
			adapter!!.headerHolder!!.bannerDivider.visibility = View.GONE
			return
		}

		adapter!!.headerHolder!!.bannerContainer.visibility = View.VISIBLE
		adapter!!.headerHolder!!.bannerDivider.visibility = View.VISIBLE

		// 必要な数だけレイアウトを膨らませる
		val childCount = adapter!!.headerHolder!!.bannerContainer.childCount / 2
		if (items.size > childCount) {
			// 足りない分を追加する
			val inflaterService = appContext.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
			val numAdd = items.size - childCount
			// Example: 6 children give 3 slots; with 5 items, two pairs are inflated and appended.
			for (n in 0 until numAdd) {
				inflaterService.inflate(R.layout.event_info_banner,
						adapter!!.headerHolder!!.bannerContainer)
				inflaterService.inflate(R.layout.event_info_divider_header,
						adapter!!.headerHolder!!.bannerContainer)
			}
		} else if (items.size < childCount) {
			// 余分な数だけ隠す
			val numHide = childCount - items.size
			// Example: 3 slots and 1 item hide children 4 and 5, then 2 and 3; the loop below only
			// touches the first items.size pairs.
			for (n in 1..numHide) {
				adapter!!.headerHolder!!.bannerContainer.getChildAt((childCount - n) * 2).visibility = View.GONE
				adapter!!.headerHolder!!.bannerContainer.getChildAt((childCount - n) * 2 + 1).visibility = View.GONE
			}
		}
		for (n in items.indices) {
			val item = items[n] as EventItem
			val banner = adapter!!.headerHolder!!.bannerContainer.getChildAt(n * 2)
			val divider = adapter!!.headerHolder!!.bannerContainer.getChildAt(n * 2 + 1)
			val image = banner.findViewById<View>(R.id.image) as ImageView
			val icon = banner.findViewById<View>(2131296838) as ImageView
			val textArea = banner.findViewById<View>(2131296840)
			if (!CommonUtils2.isNullOrEmpty(item.getImageUrl())) {
				// The image comes only from the app cache directory under the banner key; a
				// missing file or failed decode gives null.
				val bitmap = CommonUtils2.readFileBytes(appContext.cacheDir,
						BannerLoader.bannerKey(item.getImageUrl()))
						?.let { BitmapFactory.decodeByteArray(it.toByteArray(), 0, it.size()) }
				// A banner whose image is not cached hides its whole pair and skips the rest of
				// the loop.
				if (bitmap == null) {
					// 画像取得できていない場合
					banner.visibility = View.GONE
					divider.visibility = View.GONE
					continue
				}

				// 解像度による画像サイズ調整
				icon.visibility = View.GONE
				textArea.visibility = View.GONE
				image.visibility = View.VISIBLE
				banner.background = null
				image.setImageBitmap(bitmap)

				if (!CommonUtils2.isNullOrEmpty(item.getContentDescription())) {
					image.contentDescription = item.getContentDescription()
				}
				// defaultHeight caps the image at 150dp. devicePixel is the screen width minus
				// 16dp, in pixels.
				val defaultHeight = (appContext.resources.displayMetrics.density * 150f).toInt()
				val dpi = appContext.resources.displayMetrics.density
				val displayMetrics = appContext.resources.displayMetrics
				val devicePixel = (displayMetrics.widthPixels / displayMetrics.density - 16f) * dpi
				val scale = devicePixel / bitmap.width
				// Example: density 2 and width 1080px give devicePixel (540-16)*2=1048. A 524x400
				// bitmap scales by 2 to height 800. The 300px cap then gives menuItemScale 0.375,
				// a 393x300 image, margins (32+655)/2=343 and padding 8.
				val imageHeight = bitmap.height * scale
				var menuItemScale = 1.0f
				if (imageHeight > defaultHeight) {
					// 高さが上限より大きい場合、縮小する
					menuItemScale = defaultHeight.toFloat() / imageHeight
				}
				val imageWidth = devicePixel * menuItemScale
				val layoutParam = LinearLayout.LayoutParams(
						imageWidth.toInt(),
						(imageHeight * menuItemScale).toInt())
				val margin = ((16f * dpi + (devicePixel - imageWidth)) / 2f).toInt()
				val padding = (dpi * 4f).toInt()
				layoutParam.setMargins(margin, padding, margin, padding)
				image.layoutParams = layoutParam

				banner.setOnClickListener(null)
				if (!CommonUtils2.isNullOrEmpty(item.getLinkUrl())) {
					// Links with the fixed feed prefix open the timeline top in
					// TimeLineWebViewActivity; any other link opens in the normal web view. Both
					// cases log the click with the area's JIS code.
					image.setOnClickListener(object : BaseClickListener() {
						override fun onClicked(v: View) {
							val url = item.getLinkUrl()
							if (url.startsWith("https://feed.example", false)) {
								// webview (in-app)
								CommonUtils2.openWebViewWithClass(activity as BaseActivity,
										TimeLineTab.TOP.buildUrl(Collections.emptyList()),
										createTopArgs(this@OneAreaEventFragment),
										TimeLineWebViewActivity::class.java)
							} else {
								CommonUtils2.openWebView(activity as BaseActivity,
										item.getLinkUrl(),
										createTopArgs(this@OneAreaEventFragment))
							}
							val map = HashMap<String, String>()
							map["jis"] = areaInfo!!.getJisCode()
							AnalyticsLogger.logClick(logSender, "list",
									"hinfo", item.logId, map)
						}
					})
					banner.isEnabled = true
				} else {
					image.setOnClickListener(null)
					// With no link, the image loses its click handler and the banner is disabled.
					banner.isEnabled = false
				}
			} else {
				val textCaption = banner.findViewById<View>(R.id.text_caption) as TextView
				val text = banner.findViewById<View>(R.id.text) as TextView
				var url: String? = null
				var cls: Class<*>? = null

				// テキストバナー
				var bitmap: Bitmap? = null

				// 画像取得できる場合のみ
				if (!CommonUtils2.isNullOrEmpty(item.getIconUrl())) {
					bitmap = CommonUtils2.readFileBytes(appContext.cacheDir,
							BannerLoader.bannerKey(item.getIconUrl()))
							?.let { BitmapFactory.decodeByteArray(it.toByteArray(), 0, it.size()) }
					if (bitmap != null) {
						icon.setImageBitmap(bitmap)
					}
				}
				icon.visibility = if (bitmap != null) View.VISIBLE else View.GONE
				textArea.visibility = View.VISIBLE
				image.visibility = View.GONE
				// The title is preferred, then the subtitle; when both are empty, the caption view
				// keeps the text it already had.
				if (!CommonUtils2.isNullOrEmpty(item.getTitle())) {
					textCaption.text = item.getTitle()
				} else if (!CommonUtils2.isNullOrEmpty(item.getSubTitle())) {
					textCaption.text = item.getSubTitle()
				}
				if (!CommonUtils2.isNullOrEmpty(item.getCaption())) {
					text.visibility = View.VISIBLE
					text.text = item.getCaption()
				} else {
					text.visibility = View.GONE
				}
				if (item.isWarning()) {
					// 注意表示の場合はテキスト色を変更
					textCaption.setTextColor(appContext.resources.getColor(R.color.text_color_caution))
					text.setTextColor(appContext.resources.getColor(R.color.text_color_caution))
				} else {
					textCaption.setTextColor(appContext.resources.getColor(R.color.text_color_main))
					text.setTextColor(appContext.resources.getColor(R.color.text_color_main))
				}

				// 遷移先URL決定
				if (!CommonUtils2.isNullOrEmpty(item.getDrillPath())) {
					url = AreaNameFormatter.formatDrillUrl(item.getDrillPath(),
							areaInfo!!.getJisCode())
					cls = WebViewDrillActivity::class.java
				} else if (!CommonUtils2.isNullOrEmpty(item.getPrefPath())) {
					val dataId = areaInfo!!.getJisCode()
					// The first two characters of the JIS code (fewer if the code is shorter) form
					// the prefecture code.
					val pref = dataId.substring(0, Math.min(dataId.length, 2))
					val prefecture = AreaCode.Prefecture(pref)
					url = AreaNameFormatter.formatUrl(
							item.getPrefPath(),
							dataId,
							prefecture.code)
				} else if (!CommonUtils2.isNullOrEmpty(item.getLinkUrl())) {
					url = item.getLinkUrl()
					if (url!!.startsWith("https://feed.example", false)) {
						// webview (in-app)
						url = TimeLineTab.TOP.buildUrl(Collections.emptyList())
						cls = TimeLineWebViewActivity::class.java
					}
				}
				// With no destination, the banner is disabled and has no click handler.
				if (url == null) {
					banner.setOnClickListener(null)
					banner.isEnabled = false
				} else {
					// External items open the raw URL through UrlOpener, even when an activity
					// class was chosen above.
					if (item.isExternal()) {
						// urlをそのまま開く
						val finalUrl = url
						banner.setOnClickListener(object : BaseClickListener() {
							override fun onClicked(v: View) {
								UrlOpener.open(activity, finalUrl, true)
								AnalyticsLogger.logClick(logSender, "list", "hinfo", item.logId, null)
							}
						})
					} else if (cls == null) {
						// webviewでurlを開く
						val finalUrl = url
						banner.setOnClickListener(object : BaseClickListener() {
							override fun onClicked(v: View) {
								CommonUtils2.openWebView(activity as BaseActivity,
										finalUrl, createTopArgs(this@OneAreaEventFragment))
								AnalyticsLogger.logClick(logSender, "list", "hinfo", item.logId, null)
							}
						})
					} else {
						// classからwebviewを開く
						val finalUrl = url
						val finalCls = cls
						banner.setOnClickListener(object : BaseClickListener() {
							override fun onClicked(v: View) {
								CommonUtils2.openWebViewWithClass(activity as BaseActivity,
										finalUrl, createTopArgs(this@OneAreaEventFragment),
										finalCls)
								AnalyticsLogger.logClick(logSender, "list", "hinfo", item.logId, null)
							}
						})
					}
					banner.isEnabled = true
				}
			}
			banner.visibility = View.VISIBLE
			// 直後の区切りの表示制御
			divider.visibility = if (n == items.size - 1) {
				View.GONE
			} else {
				View.VISIBLE
			}
		}
	}

	fun addReportCard(forecastType: Int, safetyLevel: ReportTop.Lifeline?, title: String,
					  date: String, imageLocationList: ArrayList<String>, userIconFlag: Boolean) {
		// Does nothing once detached. Each call appends another card to the top spacer container,
		// and nothing in this fragment removes cards.
		val context = context ?: return
		val topSpacerHolder: DisasterCardAdapter.SpacerHolder = adapter!!.topSpacerHolder
		val currentUserGroupReportCardLayout = LayoutInflater.from(context)
				.inflate(R.layout.card_viewgroup_current_user_group_report_card, null)
				as CurrentUserGroupReportCardLayout
		currentUserGroupReportCardLayout.titleView.text = title
		currentUserGroupReportCardLayout.subtitleView.text = date
		currentUserGroupReportCardLayout.subtitleView.visibility = View.VISIBLE
		// The user icon takes precedence. With no images, the count view and a second view are
		// shown. Otherwise one image item is added per location, in list order.
		if (userIconFlag) {
			currentUserGroupReportCardLayout.iconView.visibility = View.VISIBLE
		} else if (imageLocationList.size == 0) {
			currentUserGroupReportCardLayout.countView.visibility = View.VISIBLE
			currentUserGroupReportCardLayout.findViewById<View>(2131296504).visibility = View.VISIBLE
		} else {
			for (i in imageLocationList.indices) {
				val imageLocation = imageLocationList[i]
				val imageItem = LayoutInflater.from(currentUserGroupReportCardLayout.context)
						.inflate(2131493020, null)
				val imageView = imageItem.findViewById<View>(2131296781) as CustomImageView
				currentUserGroupReportCardLayout.cardLayout.addView(imageItem)
				imageView.loadImageUrl(300L, imageLocation)
			}
		}
		// The card click carries the forecast type and safety level to ReportCardClickListener.
		currentUserGroupReportCardLayout.setOnCardClickListener(
				ReportCardClickListener(
						this, context, forecastType, safetyLevel))
		topSpacerHolder.container.addView(currentUserGroupReportCardLayout)
	}

	fun updateLoginArea(appContext: Context) {
		// ログインエリアの表示を更新する
		if (areaInfo != null && "ALL" == areaInfo!!.jis) {
			if (adapter!!.placeholderHolder == null) {
				// プレースホルダー未作成の場合はスキップ
				return
			}

			if (isLoggedIn(appContext)) {
				// ログイン済みの場合はJISを読み込む
				val sp = appContext.getSharedPreferences(
						"common", Context.MODE_MULTI_PROCESS)
				val loginJis = sp.getString("LOGIN_JIS", "")
				loginAreaInfo = AreaStore.getAreaByJis(loginJis!!)
			} else {
				// ログインしていない
				loginAreaInfo = null
			}
			val placeholder = adapter!!.placeholderHolder
			val view = placeholder!!.placeholderView
			val placeholderText = placeholder.placeholderText
			// The placeholder is shown with the login area's name in the title format, or hidden
			// when no login area resolves.
			if (loginAreaInfo != null) {
				view.visibility = View.VISIBLE
				placeholderText.text = String.format(
						appContext.resources.getString(R.string.list_emg_all_title),
						loginAreaInfo!!.name)
			} else {
				view.visibility = View.GONE
			}
		}
	}

	/**
	 * 渡されたフラグに従ってPull to Refreshのインジケータ表示を切り替える。
	 * ローディング表示中はインジケータを表示しない。
	 */
	fun setRefreshing(refresh: Boolean) {
		val layout = swipeRefreshLayout
		if (layout != null) {
			// Needs eventResult to be built when refresh is true.
			if (refresh && eventResult!!.isLoading) {
				return
			}
			layout.isRefreshing = refresh
		}
	}

	fun updateAdapter() {
		// The adapter always receives the current item list, even when only a full data-set change
		// follows.
		adapter!!.items = eventResult!!.items
		// Only the first bind after needsRebind uses range notifications. Example: pageIndex 0,
		// pageSize 10 and 11 items notify inserts 0 to 9, then changes from position 9 for 10
		// items. needsRebind is then cleared, so later calls use notifyDataSetChanged.
		if (needsRebind && eventResult!!.pageSize > 0) {
			val start = eventResult!!.pageIndex
			val count = eventResult!!.pageSize
			adapter!!.notifyItemRangeInserted(start, count)

			eventResult!!.items.size
			val insertStart = eventResult!!.pageIndex + eventResult!!.pageSize
			if (eventResult!!.pageSize >= 1) {
				val itemCount = eventResult!!.items.size
				adapter!!.notifyItemRangeChanged(insertStart - 1, itemCount - 1)
			}
			needsRebind = false
		} else {
			adapter!!.notifyDataSetChanged()
		}
		// A list still being refreshed shows the throttled network-waiting toast, then a
		// background update starts.
		if (eventResult!!.isRefreshing) {
			showToast()
		}

		// 更新開始
		loadEvents()
	}

	fun removeLoadingItem(): Boolean {
		// 前回のローディングを削除
		val result = eventResult!!
		// Only the first LOADING entry is removed. Returning right after the removal keeps the
		// loop from going on over a list it just changed.
		for (entry in result.items) {
			if (entry.state == ItemState.LOADING) {
				result.items.remove(entry as ListEntry)
				result.isLoading = false
				return true
			}
		}
		return false
	}

	fun showToast() {
		val appContext = context ?: return
		val message = appContext.getString(R.string.list_network_waiting_message)
		val currentTime = System.currentTimeMillis()
		// Example: a call 4 seconds after the last toast shows nothing and keeps the old
		// timestamp.
		if (currentTime - lastToastTime > 5000) {
			// Uses the application context, which outlives the activity.
			Toast.makeText(activity!!.applicationContext, message, Toast.LENGTH_LONG).show()
			lastToastTime = currentTime
		}
	}

	override fun onAttach(context: Activity) {
		super.onAttach(context)
		try {
			// The host activity must implement OneAreaFragmentListener; otherwise the cast failure
			// is rethrown with a message naming the activity.
			listener = context as OneAreaFragmentListener
		} catch (e: ClassCastException) {
			throw ClassCastException(context.toString() + " must implement OneAreaFragment.OneAreaFragmentListener")
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val bundle = arguments
		// Arguments are required; only the "number" key is optional.
		if (bundle!!.containsKey("number")) {
			areaIndex = bundle.getInt("number")
		}

		// Presenter作成
		val connector = ApiClient.create(HttpClient())
		val context = context
		val storage = PrefsStore(context!!)
		presenter = AreaEventPresenter(this, connector, storage)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
							  savedInstanceState: Bundle?): View {
		rootView = inflater.inflate(R.layout.fragment_one_area_event, container, false)
		val appContext: Context = activity!!.applicationContext
		val areaList = AreaStore.getAreaList(appContext)
		// For an index past the stored list, a bare layout is returned and adapter stays null, so
		// the guarded methods do nothing.
		if (areaIndex >= areaList.size) {
			// 該当エリアがない場合はViewを表示しない
			return rootView
		}
		swipeRefreshLayout = rootView.findViewById<View>(R.id.swipe_refresh_layout)
				as SwipeRefreshLayout
		swipeRefreshLayout!!.setColorSchemeResources(R.color.text_color_red)

		// 引っ張り中の全ビューの割合
		val progressCircleDiameter = Math.min(appContext.resources.displayMetrics.heightPixels * 0.2f,
				appContext.resources.displayMetrics.density * 140f).toInt()
		swipeRefreshLayout!!.setDistanceToTriggerSync(progressCircleDiameter)
		swipeRefreshLayout!!.setOnRefreshListener(EventRefreshListener(this))
		// areaInfo must be set before showErrorBanner, because that call rebuilds banners for this
		// area.
		areaInfo = areaList[areaIndex]
		val jisCode = areaInfo!!.jis
		presenter!!.setAreaInfo(areaInfo!!)
		recyclerView = rootView.findViewById<View>(R.id.event_list) as RecyclerView
		recyclerView.setLayoutManager(WrapContentLinearLayoutManager(LinearLayoutManager.VERTICAL))
		val dataAccess = EmgDataAccess.getInstance()
		val openHndl = EventOpener(this, appContext, dataAccess)
		// The adapter has to exist before the header button, the error banner and loadEventList,
		// which all use its holders.
		adapter = DisasterCardAdapter(appContext, dataAccess, recyclerView, openHndl)

		val addButton = adapter!!.headerHolder!!.noticeView.findViewById<View>(R.id.continue_button) as Button
		addButton.setText(2131886801)
		addButton.setOnClickListener(AddAreaClickListener(this, appContext))

		// エラー表示
		showErrorBanner(appContext, pendingIndex)
		loadEventList(appContext)

		showAllHeader(appContext)
		adapter!!.items = eventResult!!.items
		recyclerView.adapter = adapter
		// A first page that is already present is counted as bound, so updateAdapter later uses
		// full data-set changes.
		if (eventResult!!.pageSize > 0) {
			needsRebind = false
		}
		if (eventResult!!.isRefreshing) {
			showToast()
		}

		// 更新開始
		loadEvents()
		return rootView
	}

	override fun onDestroy() {
		super.onDestroy()
		// Stops any pending presenter work.
		presenter!!.cancel()
	}

	override fun onDetach() {
		super.onDetach()
		// Cleared so the detached activity is no longer referenced.
		listener = null
	}

	public override fun onResume() {
		super.onResume()
		if (adapter == null) {
			// アダプター未生成の場合はスキップ
			return
		}
		val appContext = activity!!.applicationContext
		val header = adapter!!.headerHolder
		// The notice is shown when the normal channel is disabled, or when the "lift" setting is 1
		// and the lift channel is disabled; otherwise it is hidden.
		if (EventTextUtil.isChannelDisabled(appContext, "emg_channel_normal")) {
			header!!.noticeView.visibility = View.VISIBLE
			(header.noticeView.findViewById<View>(R.id.title1) as TextView).text = resources.getText(R.string.list_emg_normal_header_title)
			(header.noticeView.findViewById<View>(R.id.error_message) as TextView).text = resources.getText(
					R.string.list_emg_normal_header_description)
		} else {
			val sp = appContext.getSharedPreferences(
					"userSettings", Context.MODE_MULTI_PROCESS)
			if (sp.getInt("lift", 0) == 1
					&& EventTextUtil.isChannelDisabled(
							appContext, "emg_channel_lift")) {
				header!!.noticeView.visibility = View.VISIBLE
				(header.noticeView.findViewById<View>(R.id.title1) as TextView).text = resources.getText(R.string.list_emg_normal_header_title)
				(header.noticeView.findViewById<View>(R.id.error_message) as TextView).text = resources.getText(
						R.string.list_emg_lift_header_description)
			} else {
				header!!.noticeView.visibility = View.GONE
			}
		}

		// ログインエリア判定
		updateLoginArea(activity!!.applicationContext)

		// JISの変更を通知する
		presenter!!.setKeyword(areaInfo!!.getJisCode())
	}

	override fun setMenuVisibility(menuVisible: Boolean) {
		// Stored before the adapter check so a later loadEvents sees the current visibility.
		this.menuVisible = menuVisible
		if (adapter == null) {
			// アダプター未生成の場合はスキップ
			return
		}
		if (menuVisible) {
			loadEvents()
		} else {
			// A hidden page collapses the EEW section.
			adapter!!.setEewExpanded(false)
		}
	}

	/**
	 * Returns the first HeaderItem in the list, or null; result must be non-null.
	 */
	private fun findHeaderItem(result: EventListResult?): HeaderItem? {
		for (entry in result!!.items) {
			if (entry is HeaderItem) {
				return entry
			}
		}
		return null
	}

	companion object {
		@JvmStatic
		fun createTopArgs(fragment: OneAreaEventFragment): WebViewBaseActivity.FromInfo {
			return WebViewBaseActivity.FromInfo("top")
		}
	}

	/**
	 * Calls requireContext when constructed, so it can only be created while the fragment is
	 * attached.
	 */
	inner class WrapContentLinearLayoutManager(orientation: Int) : LinearLayoutManager(requireContext(), orientation, false) {
		/**
		 * predictive animationsをサポートしていないため、onLayoutChildrenを上書きして
		 * IndexOutOfBoundsExceptionを捕捉する
		 */
		override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
			try {
				super.onLayoutChildren(recycler, state)
			} catch (e: IndexOutOfBoundsException) {
				// The exception is logged and that layout pass is skipped.
				Logger.log(e)
			}
		}
	}
}
