/*
 * Chooses which apps to request location logging from so that two features, StoreVisit and HaaS,
 * are covered. getAppsByFeature narrows the apps through login, opt-in and permission filters,
 * then has each Selector sort its enabled apps into high, middle and low lists. selectApps turns
 * those lists into one FeatureRequest per feature, then tries ordered subsets of candidate apps
 * from smallest to largest. For each subset, getExecuteType decides BACKGROUND, FOREGROUND or NONE
 * per feature, and the subset is scored by how many requests it meets. select is the public entry
 * point and first normalizes apps whose sdkVersionCode is below 2.
 */
package jp.co.weltalin.android.haas.domain

import jp.co.weltalin.android.haas.model.AppStatus
import jp.co.weltalin.android.haas.model.FeatureAppsPriority
import jp.co.weltalin.android.haas.model.FeatureExecuteType
import jp.co.weltalin.android.haas.model.FeatureRequest
import jp.co.weltalin.android.haas.model.SelectedAppInfo

/**
 * ログを上げたいアプリを選択するクラス
 * ログ収集が有効になっているアプリを網羅できなかった時に、ログを上げたいアプリ 1 つ/1 feature をベースに選択する
 * (1) できるだけ全 feature を選択」 => (2) 1 feature あたり、バックグランド指定が1つ」 => (3) 指定の少ない方」 => (4) バックグラウンド指定の少ない方
 * の順に優先
 *
 * @param selector1 StoreVisit 用の selector
 * @param selector2 HaaS 用の selector
 * @param logEnabled ログ出力を有効にするか
 */
internal class JobAppSelector(
    selector1: StoreVisitSelector,
    selector2: HaasSelector,
    private val logEnabled: Boolean = true
) {
    /**
     * Implementations decide which apps count for one feature and rank them; getExecuteType looks
     * apps up with contains, so the AppStatus instances returned in the lists must be equal to
     * those passed in.
     */
    interface Selector {

        /**
         * 対象の feature に対して有効なアプリか
         */
        fun isEnabled(app: AppStatus): Boolean

        /**
         * ログを上げるアプリを選択する
         * FeatureAppsPriority に渡されたアプリを必ず high-middle-low のいずれかに分類する
         *
         * @param all 全ての有効なアプリ
         * @param anyTimeFine App is running background, has fine location permission, and IS useful for this feature
         * @param anyTimeCoarse App is running background, has coarse location permission, and IS useful for this feature
         * @param onlyInUse App only uses location when app is in use, and IS useful for this feature
         */
        fun select(
            all: List<AppStatus>,
            anyTimeFine: List<AppStatus>,
            anyTimeCoarse: List<AppStatus>,
            onlyInUse: List<AppStatus>
        ): FeatureAppsPriority
    }

    /**
     * A lower priority value places an app earlier in the candidate order used by selectApps.
     */
    enum class AppPriority(
        val packageName: String,
        val priority: Int
    ) {
        SAMPLE_APP("jp.co.weltalin.android.haas.sampleapp", 1),
        YJTOP("jp.co.weltalin.android.yjtop", 2),
        WEATHER("jp.co.weltalin.android.weather.type1", 3),
        TRANSIT("jp.co.weltalin.android.apps.transit", 4),
        MAP("jp.co.weltalin.android.apps.map", 5),
        EMG("jp.co.weltalin.android.emg", 6),
        CARNAVI("jp.co.weltalin.android.apps.navi", 7);

        companion object {
            const val DEFAULT_PRIORITY = Integer.MAX_VALUE
            /**
             * Returns the priority of the first entry, in declaration order, whose package name is
             * a prefix of the argument. For example "jp.co.weltalin.android.apps.map.beta" gives
             * 5, and an unmatched name gives DEFAULT_PRIORITY so it sorts last.
             */
            fun get(packageName: String): Int {
                values().forEach {
                    if (packageName.startsWith(it.packageName)) {
                        return it.priority
                    }
                }
                return DEFAULT_PRIORITY
            }
        }
    }

    /**
     * Element order fixes the order of getAppsByFeature's result, which indexStoreVisit and
     * indexHaas index into.
     */
    private val selectors: MutableList<Selector> = mutableListOf()

    private val indexStoreVisit: Int
    private val indexHaas: Int

    init {
        selectors.add(selector1)
        selectors.add(selector2)

        // Both selector types are added just above, so neither index is -1 here.
        indexStoreVisit = selectors.indexOfFirst { it is StoreVisitSelector }
        indexHaas = selectors.indexOfFirst { it is HaasSelector }
    }

    /**
     * ログ収集をするアプリを優先順位ごとに抽出する
     *@param apps 全アプリ
     *@return 配列の要素は selectors に与えられたものと対応している
     */
    private fun getAppsByFeature(apps: List<AppStatus>): List<FeatureAppsPriority> {
        // Each filter narrows the previous one. For example, a logged-in, opted-in app with coarse
        // permission only and background granted ends up in the coarse-always list and not the
        // fine one.
        val appsLoggedIn = apps.filter { it.isLoggedIn }
        val appsOptIn = appsLoggedIn.filter { !it.locationOptInNotGranted }
        val appsLocationPermissionGranted = appsOptIn.filter {
            it.fineLocationPermissionGranted || it.coarseLocationPermissionGranted
        }
        val appsAlwaysLocationPermissionGranted = appsLocationPermissionGranted.filter {
            it.backgroundLocationPermissionGranted
        }
        // Apps with fine or coarse permission but without background permission go here; fine apps
        // with background go only to the fine-always list.
        val appsInUseLocationPermissionGranted = appsLocationPermissionGranted.filter {
            !it.backgroundLocationPermissionGranted
        }
        val appsFineLocationAlwaysGranted = appsAlwaysLocationPermissionGranted.filter {
            it.fineLocationPermissionGranted
        }
        val appsCoarseLocationAlwaysGranted = appsAlwaysLocationPermissionGranted.filter {
            !it.fineLocationPermissionGranted && it.coarseLocationPermissionGranted
        }
        // The first argument is every opted-in app whatever its permissions, while the other three
        // are permission subsets; each is reduced to the apps this selector's isEnabled accepts.
        return selectors.map {
            it.select(
                appsOptIn.filter { app -> it.isEnabled(app) },
                appsFineLocationAlwaysGranted.filter { app -> it.isEnabled(app) },
                appsCoarseLocationAlwaysGranted.filter { app -> it.isEnabled(app) },
                appsInUseLocationPermissionGranted.filter { app -> it.isEnabled(app) }
            )
        }
    }

    /**
     * エントリーポイントApp を選択し、各アプリの指定/非指定を決定する
     * @param apps 全アプリ
     * @return 指定するアプリ
     */
    private fun getExecuteType(
        apps: List<AppStatus>,
        appsPriority: FeatureAppsPriority
    ): List<FeatureExecuteType> {
        // Only the first qualifying app in list order gets BACKGROUND. With high=[A], middle=[B]
        // and list [B, A], B becomes NONE because high is non-empty, and A becomes BACKGROUND. An
        // app found in more than one list is treated by its highest list, and every low app gets
        // FOREGROUND when high and middle are both empty.
        var background = false
        return apps.map {
            when {
                // first app with highest priority gets background
                appsPriority.high.contains(it) -> if (background) {
                    FeatureExecuteType.NONE
                } else {
                    background = true
                    FeatureExecuteType.BACKGROUND
                }
                // first app with middle priority gets background only if no high priority app
                appsPriority.middle.contains(it) -> if (appsPriority.high.isNotEmpty()) {
                    FeatureExecuteType.NONE
                } else if (background) {
                    FeatureExecuteType.NONE
                } else {
                    background = true
                    FeatureExecuteType.BACKGROUND
                }
                appsPriority.low.contains(it) -> if (appsPriority.high.isNotEmpty() || appsPriority.middle.isNotEmpty()) {
                    FeatureExecuteType.NONE
                } else {
                    FeatureExecuteType.FOREGROUND
                }
                else -> FeatureExecuteType.NONE
            }
        }
    }

    /**
     * 選択リクエストが満たされているか
     */
    private fun isRequestMet(
        request: FeatureRequest,
        enabled: List<FeatureExecuteType>
    ): Boolean {
        // The request is compared with == (FeatureRequest.equals), so a request of (false, 2) is
        // met only by a result with no BACKGROUND and exactly two FOREGROUND entries.
        val background = enabled.contains(FeatureExecuteType.BACKGROUND)
        val foreground = enabled.count { it == FeatureExecuteType.FOREGROUND }
        return request == FeatureRequest(background = background, foreground = foreground)
    }

    /**
     * アプリの選択を行うメインとなるロジック
     * @param apps 対象アプリ一覧
     * @return 指定結果
     */
    private fun selectApps(apps: List<AppStatus>): List<SelectedAppInfo> {
        val appsByFeature = getAppsByFeature(apps)
        // An app ranked by both features appears in both sets, and distinct then keeps one copy.
        val appsSets = appsByFeature.map { it.high + it.middle + it.low }
        // Shuffling before the stable sort leaves apps with equal priority in random order.
        // Because only strictly better candidates replace the best one, this order decides which
        // of several equally good subsets is returned.
        val testApps = appsSets.flatten().distinct().let { allApps ->
            // apps can appear in multiple sets. randomize its order for fairness
            allApps.shuffled().sortedBy {
                AppPriority.get(it.packageName)
            }
        }
        // Without high or middle apps, the request asks for every low app in the foreground. For
        // example, low=[X, Y] gives FeatureRequest(false, 2), and all three lists empty gives
        // (false, 0).
        val appSetRequests = appsByFeature.map {
            if (it.middle.isEmpty() && it.high.isEmpty()) {
                // low priority. just need any foreground apps
                FeatureRequest(false, it.low.size)
            } else {
                // MIDDLE/HIGH priority exists. require having a BACKGROUND location for this feature
                FeatureRequest(true, 0)
            }
        }

        // brute force to select best options
        val full = selectors.size
        // These track the best score so far; the MAX_VALUE starts let the first candidate, the
        // empty list at size 0, always replace them.
        var bestCount = 0
        var minFailApps = Int.MAX_VALUE
        var minBackgroundLocationRequestCount = Int.MAX_VALUE
        var bestCandidate = listOf<SelectedAppInfo>()

        // Ordered selections are needed because getExecuteType gives BACKGROUND to the first
        // qualifying app in list order. Their count grows fast: 5 apps at size 3 already gives 60
        // lists.
        for (size in 0..testApps.size) {
            permutation(list = testApps, size = size).forEach { testList ->
                val storeVisitExecuteTypes =
                    getExecuteType(testList, appsByFeature[indexStoreVisit])
                val haasExecuteTypes =
                    getExecuteType(testList, appsByFeature[indexHaas])
                val selectedAppsWithOptions = testList.mapIndexed { i, app ->
                    val storeVisitEnable = storeVisitExecuteTypes[i]
                    val haasEnable = haasExecuteTypes[i]
                    // BACKGROUND in either feature outranks FOREGROUND, which outranks NONE.
                    val executeType = when {
                        listOf(storeVisitEnable, haasEnable).contains(FeatureExecuteType.BACKGROUND) -> FeatureExecuteType.BACKGROUND
                        listOf(storeVisitEnable, haasEnable).contains(FeatureExecuteType.FOREGROUND) -> FeatureExecuteType.FOREGROUND
                        else -> FeatureExecuteType.NONE
                    }
                    // option values: 1 = enabled, 3 = disabled
                    SelectedAppInfo(
                        packageName = app.packageName,
                        options = app.options.copy(
                            storeVisitEnabled = if (storeVisitEnable == FeatureExecuteType.NONE) {
                                3
                            } else {
                                1
                            },
                            haasEnabled = if (haasEnable == FeatureExecuteType.NONE) {
                                3
                            } else {
                                1
                            }
                        ),
                        executeType = executeType
                    )
                }.filter { it.executeType != FeatureExecuteType.NONE }
                val featuresSatisfied = listOf(
                    isRequestMet(
                        request = appSetRequests[indexStoreVisit],
                        enabled = storeVisitExecuteTypes
                    ),
                    isRequestMet(
                        request = appSetRequests[indexHaas],
                        enabled = haasExecuteTypes
                    )
                )
                val constraintCount = featuresSatisfied.count { it }
                // Apps left with NONE for both features were filtered out above, so this counts
                // only apps that will actually be asked to log.
                val failApps = selectedAppsWithOptions.size
                val backgroundLocationRequestCount =
                    selectedAppsWithOptions.count { it.executeType == FeatureExecuteType.BACKGROUND }

                // rules for replacing bestCandidate
                if ((constraintCount > bestCount) ||
                    (constraintCount == bestCount && failApps < minFailApps) ||
                    (constraintCount == bestCount && failApps == minFailApps && backgroundLocationRequestCount < minBackgroundLocationRequestCount)
                ) {
                    // The score ranks more satisfied features first, then fewer selected apps,
                    // then fewer BACKGROUND apps; ties keep the earlier candidate.
                    bestCount = constraintCount
                    minFailApps = failApps
                    minBackgroundLocationRequestCount = backgroundLocationRequestCount
                    bestCandidate = selectedAppsWithOptions
                }
            }
            // skip larger set search if already meets all requests
            if (bestCount == full) {
                break
            }
        }
        // May be empty; it is never null.
        return bestCandidate
    }

    /**
     * Every ordered selection of [size] different elements of [list] (size 0 gives one empty
     * selection).
     */
    private fun <T> permutation(list: List<T>, size: Int): List<List<T>> {
        // Each index is taken in turn as the head and the function recurses on the remaining
        // elements. A size larger than the list yields an empty result.
        if (size == 0) return listOf(emptyList())
        return list.indices.flatMap { i ->
            val rest = list.filterIndexed { index, _ -> index != i }
            permutation(rest, size - 1).map { listOf(list[i]) + it }
        }
    }

    /**
     * Apps with sdkVersionCode below 2 take both fine and coarse permission from
     * locationPermissionGranted, and any option value other than 1 becomes 3; all other apps pass
     * through unchanged.
     */
    fun select(apps: List<AppStatus>): List<SelectedAppInfo> {
        val convertedApps = apps.map {
            if (it.sdkVersionCode < 2) {
                // older sdk: derive fine/coarse permission from the single location permission flag
                it.copy(
                    fineLocationPermissionGranted = it.locationPermissionGranted,
                    coarseLocationPermissionGranted = it.locationPermissionGranted,
                    options = it.options.copy(
                        storeVisitEnabled = if (it.options.storeVisitEnabled == 1) {
                            1
                        } else {
                            3
                        },
                        haasEnabled = if (it.options.haasEnabled == 1) {
                            1
                        } else {
                            3
                        }
                    )
                )
            } else {
                it
            }
        }
        val selected = selectApps(convertedApps)
        selected.forEach { }
        return selected
    }
}
