/*
 * Adapts one target object to many callback interfaces at once: each override casts target to the
 * type that callback expects and forwards to it, so a call through an interface that does not
 * match the target fails with ClassCastException. The kind field matters only in
 * registerComponents. There, kind 2 assembles a Crashlytics crash reporter from components looked
 * up in the container, and any other kind hands the container to the messaging registrar. That
 * assembly follows a fixed order: the core objects, then app details from resources and the
 * package manager, then a settings manager seeded from cache or a deferred fetch. After those come
 * the file markers, the report controller and the default uncaught-exception handler, and finally
 * a startup task is queued.
 */
package haas

import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.text.TextUtils
import android.util.Log

import androidx.activity.result.ActivityResult

import com.google.firebase.messaging.FirebaseMessagingRegistrar

import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import jp.co.weltalin.android.emg.data.ThreeStateStatus
import jp.co.weltalin.android.emg.view.BaseActivity
import jp.co.weltalin.android.emg.view.GetLocationSettingsActivity
import jp.co.weltalin.android.emg.view.disaster_map.LifelinePostActivity
import jp.co.weltalin.android.haas.storevisit.common.data.sensor.ActRecognitionModelImpl
import jp.co.weltalin.yconnect.sso.AccountManagementActivity
import jp.co.weltalin.yconnect.sso.fido.FidoRegisterActivity

/**
 * target is held as Any and cast again in every callback; kind selects the branch in
 * registerComponents and is not read anywhere else.
 */
class ClickHandler3(
    val target: Any,
    val kind: Int
) : ValueConsumer, ResultConsumer, RecognitionListener, BaseActivity.CancelCallback, StatusSelector.Listener,
    ComponentCreator, MapSource, RequestListener {

    /**
     * Refreshes the location views of the settings activity when its cancel callback fires.
     */
    override fun onCancelled() {
        (target as GetLocationSettingsActivity).updateLocationViews()
    }

    override fun onActivityResult(value: Any?) {
        val result = value as ActivityResult
        val activity = target as AccountManagementActivity
        // Only a RESULT_OK result (-1) continues to FIDO registration; any other result code does
        // nothing.
        if (result.resultCode == -1) {
            val applicationContext = activity.applicationContext
            val intent = FidoRegisterActivity.createIntent(applicationContext, null)
            // The intent is launched through the activity's own launcher, so the registration
            // result is delivered back to that activity.
            activity.fidoLauncher.launch(intent)
        }
    }

    /**
     * Index and status are ignored; any status change just refreshes the post screen's status
     * controller.
     */
    override fun onStatusChanged(index: Int, status: ThreeStateStatus?) {
        (target as LifelinePostActivity).statusController.refresh()
    }

    override fun onRecognitionResult(value: Any?) {
        // The raw recognition value is passed through uninspected, with target acting as the sink.
        ActRecognitionModelImpl.deliverResult(target as RecognitionSink, value)
    }

    /**
     * Returns the built reporter for kind 2, null if the app's own package info cannot be read, or
     * the messaging registrar's result for other kinds.
     */
    override fun registerComponents(container: ComponentLookup): Any? {
        // Only kind 2 is built here; every other value goes to the messaging registrar with target
        // cast to its dependency type.
        return when (kind) {
            2 -> {
                // The app and installations are fetched directly, while the native, analytics and
                // config dependencies come as providers, so they can be resolved later.
                val app = container.get(AppInstance::class.java)
                val nativeProvider = container.getProvider(NativeComponent::class.java)
                val analyticsProvider = container.getProvider(AnalyticsLink::class.java)
                val installations = container.get(InstallationIdProvider::class.java)
                val configProvider = container.getProvider(ConfigInterop::class.java)
                app.ensureAlive()
                val context = app.applicationContext
                val packageName = context.packageName
                val fileStore = FileStore(context)
                val arbiter = CollectionArbiter(app)
                val identity = InstallIdentity(context, packageName, installations, arbiter)
                val nativeHandle = NativeHandle(nativeProvider)
                val analyticsProxy = AnalyticsProxy(analyticsProvider)
                val crashExecutor = ExecutorFactory.singleThread("Crashlytics Exception Handler")
                val sessionTracker = CrashlyticsSessionTracker(arbiter, fileStore)
                val subscriberKind = SessionListener.Kind.CRASHLYTICS
                val dependency = SessionDependencies.dependencyFor(subscriberKind)
                // The crash reporter's session dependency takes this tracker only if it has no
                // subscriber yet, and only in that case is its mutex unlocked so a waiter blocked
                // on it can proceed; an existing subscriber is kept and the mutex left as it is.
                if (dependency.subscriber != null) {
                    Objects.toString(subscriberKind)
                } else {
                    dependency.subscriber = sessionTracker
                    Objects.toString(subscriberKind)
                    dependency.mutex.unlock()
                }
                val configBridge = ConfigBridge(configProvider)
                val breadcrumbs = BreadcrumbSource(analyticsProxy, 1)
                val eventLogger = EventLogger(analyticsProxy, 0)
                // The core gathers the shared collaborators, and later steps read them back from
                // its fields (worker, fileStore, context, identity, configBridge) rather than from
                // the locals.
                val core = CrashReporterCore(
                    app, identity, nativeHandle, arbiter, breadcrumbs, eventLogger, fileStore,
                    crashExecutor, sessionTracker, configBridge
                )

                app.ensureAlive()
                val appId = app.options.applicationId
                // The build id is looked up under the mapping-file resource name first, then under
                // the older build-id name; a resource id of 0 means not found, and buildId stays
                // null when both are missing.
                var mappingId = ResUtil.resourceId(context, "com.google.firebase.crashlytics.mapping_file_id", "string")
                if (mappingId == 0) {
                    mappingId = ResUtil.resourceId(context, "com.crashlytics.android.build_id", "string")
                }
                val buildId: String? = if (mappingId != 0) context.resources.getString(mappingId) else null
                val buildIdEntries = ArrayList<BuildIdEntry>()
                // The three string arrays are parallel: index i in each describes the same native
                // library. Entries are built only when all three resources exist and have equal
                // lengths, otherwise the list stays empty; sizes 2, 2, 2 give two entries, while
                // 2, 2, 3 give none.
                val libsId = ResUtil.resourceId(context, "com.google.firebase.crashlytics.build_ids_lib", "array")
                val archsId = ResUtil.resourceId(context, "com.google.firebase.crashlytics.build_ids_arch", "array")
                val buildIdsId = ResUtil.resourceId(context, "com.google.firebase.crashlytics.build_ids_build_id", "array")
                if (libsId != 0 && archsId != 0 && buildIdsId != 0) {
                    val libs = context.resources.getStringArray(libsId)
                    val archs = context.resources.getStringArray(archsId)
                    val buildIds = context.resources.getStringArray(buildIdsId)
                    if (libs.size == buildIds.size && archs.size == buildIds.size) {
                        for (index in buildIds.indices) {
                            list@ buildIdEntries.add(BuildIdEntry(libs[index], archs[index], buildIds[index]))
                        }
                    } else {
                        String.format("Lengths did not match: %d %d %d", libs.size, archs.size, buildIds.size)
                        Log.isLoggable("FirebaseCrashlytics", 3)
                    }
                } else {
                    String.format("Could not find resources: %d %d %d", libsId, archsId, buildIdsId)
                    Log.isLoggable("FirebaseCrashlytics", 3)
                }
                Log.isLoggable("FirebaseCrashlytics", 3)
                for (entry in buildIdEntries) {
                    val libraryName = entry.libraryName
                    Log.isLoggable("FirebaseCrashlytics", 3)
                }
                val platformInfo = PlatformInfo(context)
                val versionCode: String
                val versionName: String
                val appDetails: AppDetails
                // The version code comes from longVersionCode from API 28 on and from versionCode
                // before that; a null versionName becomes "0.0". A NameNotFoundException makes the
                // whole registration return null, and nothing after this point is created.
                try {
                    val appPackageName = context.packageName
                    val installer = identity.getInstallerPackage()
                    val packageInfo = context.packageManager.getPackageInfo(appPackageName, 0)
                    versionCode = if (Build.VERSION.SDK_INT >= 28) {
                        java.lang.Long.toString(packageInfo.longVersionCode)
                    } else {
                        Integer.toString(packageInfo.versionCode)
                    }
                    versionName = packageInfo.versionName ?: "0.0"
                    appDetails = AppDetails(
                        appId, buildId, buildIdEntries, installer, appPackageName, versionCode, versionName, platformInfo
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    return null
                }

                Log.isLoggable("FirebaseCrashlytics", 2)

                // Settings work runs on its own single-thread startup executor, which also
                // receives the StartupTask at the end.
                val startupExecutor = ExecutorFactory.singleThread("com.google.firebase.crashlytics.startup")
                val installerPackage = identity.getInstallerPackage()
                val timeSource = TimeSource(28)
                val settingsParser = SettingsComponent(timeSource)
                val settingsCache = SettingsCache()
                // Cached settings are kept as a JSON file under the file store's root directory.
                settingsCache.file = File(fileStore.rootDir, "com.crashlytics.settings.json")
                // The settings endpoint is a fixed prefix, the app id and a settings suffix joined
                // together; a null join result is rejected before the url is assigned.
                val settingsUrl = Joiner.join3(
                    "https://firebase-settings.crashlytics.com/spi/v2/platforms/android/gmp/", appId, "/settings"
                )
                val settingsCall = SettingsComponent()
                if (settingsUrl == null) {
                    throw IllegalArgumentException("url must not be null.")
                }
                settingsCall.url = settingsUrl
                // Manufacturer, model, incremental build and release each have every match of the
                // identity's invalid-character pattern removed, and the device model is
                // manufacturer and model separated by a slash.
                val invalidChars = InstallIdentity.INVALID_CHARS_REGEX.toRegex()
                val deviceModel = TextJoin.join3(
                    Build.MANUFACTURER.replace(invalidChars, ""), "/", Build.MODEL.replace(invalidChars, "")
                )
                val osBuild = Build.VERSION.INCREMENTAL.replace(invalidChars, "")
                val osVersion = Build.VERSION.RELEASE.replace(invalidChars, "")

                // The build id is resolved again with the same fallback as above, this time as an
                // input to the instance id.
                var mappingId2 = ResUtil.resourceId(context, "com.google.firebase.crashlytics.mapping_file_id", "string")
                if (mappingId2 == 0) {
                    mappingId2 = ResUtil.resourceId(context, "com.crashlytics.android.build_id", "string")
                }
                val buildId2: String? = if (mappingId2 != 0) context.resources.getString(mappingId2) else null

                // 各 ID を正規化して並べ替え、連結したもののハッシュをインスタンス ID とする
                val idParts = arrayOf(buildId2, appId, versionName, versionCode)
                // Null parts are skipped, and each remaining part loses its hyphens and is
                // lower-cased with Locale.US, so the result depends on neither input order nor
                // case. For example, "AB-1", null, "1.0" and "5" sort to "1.0", "5", "ab1" and are
                // hashed as "1.05ab1"; if every part is null, instanceId is null.
                val normalizedParts = ArrayList<String>()
                for (part in idParts) {
                    if (part != null) {
                        normalizedParts.add(part.replace("-", "").lowercase(Locale.US))
                    }
                }
                Collections.sort(normalizedParts)
                val builder = StringBuilder()
                for (part in normalizedParts) {
                    builder.append(part)
                }
                val joined = builder.toString()
                val instanceId = if (joined.length > 0) ResUtil.hash(joined) else null
                // Passes 1 when no installer package is known and 4 otherwise.
                val mechanism = CrashlyticsHooks.deliveryMechanism(if (installerPackage == null) 1 else 4)
                val request = SettingsRequest(
                    appId, deviceModel, osBuild, osVersion, identity, instanceId, versionName, versionCode, mechanism
                )
                val settings = SettingsManager(context, request, timeSource, settingsParser, settingsCache, settingsCall, arbiter)
                val cacheBehavior = CacheBehavior.USE_CACHE
                // Cached settings are read with normal expiry only when the instance identifier
                // stored in shared preferences equals the freshly computed instanceId, so a change
                // in build id, app id or version sends loading down the other branch.
                val instanceMatches = settings.context.getSharedPreferences("com.google.firebase.crashlytics", 0)
                    .getString("existing_instance_identifier", "") == settings.request.instanceId
                val settingsTaskRef = settings.settingsTaskRef
                val settingsRef = settings.settingsRef
                val cached = if (instanceMatches) settings.readCached(cacheBehavior) else null
                // With usable cached settings, the settings reference and pending settings task
                // are completed at once and no fetch is scheduled; the resulting task is already
                // complete.
                val settingsTask = if (cached != null) {
                    settingsRef.set(cached)
                    settingsTaskRef.get().complete(cached)
                    TaskUtil.completed(null)
                } else {
                    // Otherwise any cached settings, even expired ones, are published at once as a
                    // fallback, and a fetch is still chained so newer settings can replace them.
                    val fallback = settings.readCached(CacheBehavior.IGNORE_CACHE_EXPIRATION)
                    if (fallback != null) {
                        settingsRef.set(fallback)
                        settingsTaskRef.get().complete(fallback)
                    }
                    val settingsArbiter = settings.arbiter
                    val collectionTask = settingsArbiter.dataCollectionSource.task
                    // The explicit source's task is read under the arbiter's lock, while the
                    // data-collection task above is read without it.
                    val explicitTask = synchronized(settingsArbiter.lock) {
                        settingsArbiter.explicitSource.task
                    }
                    // どちらかのタスクが完了した時点で設定の取得を始める
                    val source = CompletionSource<Any?>()
                    // One callback object is attached to both tasks and completes the shared
                    // source; the fetch continuation is chained on that source's success, and all
                    // of this runs on the startup executor.
                    val callback = TaskCallback(source, 8)
                    collectionTask.addContinuation(startupExecutor, callback)
                    explicitTask.addContinuation(startupExecutor, callback)
                    val fetchContinuation = SettingsFetchContinuation(settings)
                    source.task.thenOnSuccess(startupExecutor, fetchContinuation)
                }
                // The logging continuation is attached in both branches, either to the already
                // complete task or to the pending fetch chain.
                settingsTask.addContinuation(startupExecutor, LogContinuation())

                val worker = core.worker
                val coreFileStore = core.fileStore
                val coreContext = core.context
                // RequireBuildId is read as a bool resource first, then as a string parsed with
                // Boolean.parseBoolean, so "no" yields false. It defaults to true when the
                // context, its resources or both resource entries are missing, and only a false
                // value lets an empty buildId through without the IllegalStateException.
                val requireBuildId: Boolean
                if (coreContext != null) {
                    val resources = coreContext.resources
                    if (resources != null) {
                        val boolId = ResUtil.resourceId(coreContext, "com.crashlytics.RequireBuildId", "bool")
                        if (boolId > 0) {
                            requireBuildId = resources.getBoolean(boolId)
                        } else {
                            val stringId = ResUtil.resourceId(coreContext, "com.crashlytics.RequireBuildId", "string")
                            requireBuildId = if (stringId > 0) {
                                java.lang.Boolean.parseBoolean(coreContext.getString(stringId))
                            } else {
                                true
                            }
                        }
                    } else {
                        requireBuildId = true
                    }
                } else {
                    requireBuildId = true
                }
                if (!requireBuildId) {
                    Log.isLoggable("FirebaseCrashlytics", 2)
                } else if (TextUtils.isEmpty(appDetails.buildId)) {
                    throw IllegalStateException("The Crashlytics build ID is missing. This occurs when the Crashlytics Gradle plugin is missing from your app's build configuration. Please review the Firebase Crashlytics onboarding instructions at https://firebase.google.com/docs/crashlytics/get-started?platform=android#add-plugin")
                }
                // The generator is constructed before currentId is read; the same sessionId then
                // goes to the user data and to the session opener.
                SessionIdGen(core.identity)
                val sessionId = SessionIdGen.currentId
                var asyncInit: Boolean
                // An exception anywhere in this block clears the core's controller and sets
                // asyncInit to false, but the startup task below is still queued.
                try {
                    core.crashMarker = FileMarker("crash_marker", coreFileStore)
                    core.initMarker = FileMarker("initialization_marker", coreFileStore)
                    val userData = UserData(sessionId, coreFileStore, worker)
                    val logFiles = LogFiles(coreFileStore)
                    // Stack traces pass through a chain holding a single DepthTrimmer constructed
                    // with 25.
                    val depthTrimmer = DepthTrimmer(25)
                    val trimmers = arrayOf<TraceTrimmer>(depthTrimmer)
                    val trimmerChain = TrimmerChain(trimmers)
                    val coreConfigBridge = core.configBridge
                    DeferredCallback(8)
                    val hooks = CrashlyticsHooks()
                    (coreConfigBridge.provider as DeferredHandle).whenAvailable(hooks)
                    val coordinator = ReportCoordinator.create(
                        core.context, core.identity, core.fileStore, appDetails, logFiles, userData,
                        trimmerChain, settings, core.counter, core.sessionTracker
                    )
                    core.controller = ReportController(
                        core.context, core.worker, core.identity, core.collection, core.fileStore, core.crashMarker,
                        appDetails, userData, logFiles, coordinator, core.nativeHandle, core.eventLogger,
                        core.sessionTracker
                    )
                    val initMarker = core.initMarker
                    val markerName = initMarker.name as String
                    val markerStore = initMarker.store as FileStore
                    // Whether the initialization marker file exists is sampled here, before the
                    // crash-marker check and the session opener are submitted, and it decides
                    // below whether initialization is waited for.
                    val markerExists = File(markerStore.rootDir, markerName).exists()
                    // The crash-marker check runs on the core worker and is awaited; an exception
                    // from the wait is caught and registration continues.
                    val markerCheck = worker.submit(CrashMarkerCheck(core))
                    try {
                        val present = TaskWaiter.await(markerCheck) as Boolean?
                        true == present
                    } catch (e: Exception) {
                    }
                    val controller = core.controller
                    // The previous default handler is captured before the new one is installed and
                    // is passed into it, so the new handler can hand exceptions on to it.
                    val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
                    val sessionOpener = SessionOpener(controller, sessionId)
                    // Opening the session is queued on the controller's background worker rather
                    // than run on this thread.
                    controller.backgroundWorker.submit(sessionOpener)
                    val crashListener = ControllerCrashListener(controller)
                    val controllerNativeHandle = controller.nativeHandle
                    val crashHandler = UncaughtHandler(crashListener, settings, previousHandler, controllerNativeHandle)
                    controller.crashHandler = crashHandler
                    Thread.setDefaultUncaughtExceptionHandler(crashHandler)
                    // 前回クラッシュしていて通信できそうなら、同期的に初期化を終える
                    val finishSynchronously = markerExists &&
                        (coreContext.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") != 0 ||
                            (coreContext.getSystemService("connectivity") as ConnectivityManager)
                                .activeNetworkInfo?.isConnectedOrConnecting == true)
                    // finishSynchronously is true only when the marker existed and either
                    // checkCallingOrSelfPermission returns non-zero (network-state permission not
                    // granted) or an active network is connected or connecting; a null active
                    // network counts as not connected.
                    if (finishSynchronously) {
                        Log.isLoggable("FirebaseCrashlytics", 3)
                        asyncInit = false
                        // In the synchronous case the init task runs on the core executor, and
                        // this thread waits at most 3 seconds; interruption, failure and timeout
                        // all just end the wait, and the task may keep running.
                        val future = core.executor.submit(InitTask(0, core, settings))
                        Log.isLoggable("FirebaseCrashlytics", 3)
                        try {
                            future.get(3L, TimeUnit.SECONDS)
                        } catch (e: InterruptedException) {
                        } catch (e: ExecutionException) {
                        } catch (e: TimeoutException) {
                        }
                    } else {
                        Log.isLoggable("FirebaseCrashlytics", 3)
                        asyncInit = true
                    }
                } catch (e: Exception) {
                    asyncInit = false
                    core.controller = null
                }
                // The startup task receives asyncInit, which is true only on the path that did not
                // wait, and runs on the startup executor.
                TaskUtil.runOn(startupExecutor, StartupTask(asyncInit, core, settings))
                // The reporter wrapping the core is the value returned for kind 2.
                CrashReporter(core)
            }
            else -> FirebaseMessagingRegistrar.a(target as MessagingDependency, container)
        }
    }

    /**
     * The target itself is returned, so callers read and modify the same entries.
     */
    override fun getMap(): HashMap<*, *> {
        return target as ParamSet.Entries
    }

    /**
     * Piecewise transfer: values at or above threshold become (scale·d + offset) raised to gamma,
     * and smaller values are scaled linearly. With threshold 0.04, scale 1, offset 0, gamma 2 and
     * linearScale 0.5, d = 0.5 gives 0.25, while d = 0.02 gives 0.01.
     */
    override fun transform(d: Double): Double {
        val curve = target as TransferCurve
        return if (d >= curve.threshold) {
            Math.pow(curve.scale * d + curve.offset, curve.gamma)
        } else {
            d * curve.linearScale
        }
    }

    /**
     * The task is not inspected; any completion completes the holder's source with null.
     */
    override fun onComplete(task: PendingTask<*>) {
        (target as TaskBridge.Holder).source.complete(null)
    }
}
