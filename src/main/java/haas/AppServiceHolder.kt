/*
 * Holds one untyped `target` that each method casts to the type it needs: a Context for building
 * the runtime component, a preference store, a SecretKey for AES/CBC encryption, a report load
 * task, a coroutine dispatcher, a value provider, an analytics tracker or a measurement manager.
 * Callers must build the holder around the object that the method they call expects, or the cast
 * throws ClassCastException. `buildComponent` wires shared cached providers into a
 * `RuntimeComponent`. It also wraps another holder around the context provider, so that holder's
 * `get` serves the package name.
 */
package haas

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import com.google.gson.GsonBuilder
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import jp.co.weltalin.android.emg.data.DisasterMapFragmentState
import jp.co.weltalin.android.emg.data.LifelineReports
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// target は呼び出されるメソッドごとに異なる型として扱われる
class AppServiceHolder : ServiceHelper, TypedSource, CodecBase,
    MapCallback, ReportLoader {

    /**
     * The only state; every method reads it through a cast, and nothing here checks that the type
     * matches.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?) {
        this.target = target
    }

    /**
     * Kind 6 stores `Dispatchers.IO` for `runOnDispatcher`; any other kind stores a fresh
     * `AtomicBoolean(false)`, which `FileDataStore` uses as its closed flag.
     */
    constructor(kind: Int) {
        target = when (kind) {
            6 -> {
                val dispatcher = Dispatchers.IO
                dispatcher
            }
            else -> AtomicBoolean(false)
        }
    }

    /**
     * Leaves `target` null, so any method that casts it fails until it is assigned.
     */
    constructor()

    // 各プロバイダを組み立ててコンポーネントを生成する
    fun buildComponent(): RuntimeComponent {
        // A null target gives an IllegalStateException naming the Context class; a non-Context
        // target gives ClassCastException.
        val context = target as Context?
            ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        val component = RuntimeComponent()
        component.executorProvider = CachedProvider.wrap(ExecutorFactory.Holder.instance)
        val contextFactory = ValueProvider(context)
        component.contextFactory = contextFactory
        val creationContext = CreationContextProvider(contextFactory)
        component.registryProvider = CachedProvider.wrap(BackendRegistryProvider(contextFactory, creationContext))
        component.storeConfigProvider = StoreConfigProvider(component.contextFactory)
        // A holder around the context provider acts as the package-name provider, through `get`
        // below.
        val packageNameProvider = CachedProvider.wrap(AppServiceHolder(component.contextFactory))
        // Cached so that every consumer below receives the same event store instance.
        val eventStore = CachedProvider.wrap(IndexedProvider(7, component.storeConfigProvider, packageNameProvider))
        component.eventStoreProvider = eventStore
        val schedulingConfig = SchedulingConfigProvider()
        val contextFactory2 = component.contextFactory
        val workScheduler = WorkSchedulerProvider(contextFactory2, eventStore, schedulingConfig)
        val executor = component.executorProvider
        val registry = component.registryProvider
        // The one event store fills two separate parameters here, as it does again in the uploader
        // and initializer.
        val scheduler = DefaultSchedulerProvider(executor, registry, workScheduler, eventStore, eventStore)
        val uploader = UploaderProvider(contextFactory2, registry, eventStore, workScheduler, executor, eventStore, eventStore)
        val initializer = WorkInitializerProvider(executor, eventStore, workScheduler, eventStore)
        val runtime = RuntimeProvider()
        runtime.scheduler = scheduler
        runtime.uploader = uploader
        runtime.initializer = initializer
        // All three providers are assigned before the runtime is wrapped, so the cached instance
        // is complete when first requested.
        component.runtimeProvider = CachedProvider.wrap(runtime)
        return component
    }

    /**
     * Returns an empty string when no geohash has been saved.
     */
    fun getLastGeoHash(): String? {
        return (target as PreferenceStore).preferences
            .getString("last_get_geo_hash", "")
    }

    fun saveCurrentJis(currentJis: String) {
        (target as PreferenceStore)
            .putString("current_jis", currentJis)
    }

    fun encrypt(base: ByteArray?): ByteArray? {

        return try {
            //AES/CBCモードで暗号化
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

            // No IV is passed, so the cipher generates one; it is read back below and must travel
            // with the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, target as SecretKey)

            val baos = ByteArrayOutputStream()
            val cos = CipherOutputStream(baos, cipher)
            // Closing the stream writes the final padded block; reading `baos` before the close
            // would lose it.
            cos.use { it.write(base) }

            //AES/CBC で暗号化した場合はIVが必要
            //暗号の先頭に付与して渡すことにする
            val headerSp = cipher.iv
            val bodySp = baos.toByteArray()
            // Output is IV followed by ciphertext; for example, 20 plaintext bytes pad to 32,
            // giving 16 + 32 = 48 bytes.
            headerSp + bodySp
        } catch (e: Exception) {
            // Any failure, including a target that is not a SecretKey, yields null instead of
            // throwing.
            null
        }
    }

    override fun encryptToBase64(base: ByteArray?): String? {

        // Flag 0 is Base64.DEFAULT; a null from `encrypt` passes through as null.
        return encrypt(base)?.let { Base64.encodeToString(it, 0) }

    }

    override fun logAppEvent(params: Bundle?) {

        (target as AnalyticsTracker).logEvent("clx", "_ae", params)

    }

    /**
     * Records a failure on the owning task's `error` and returns null; success returns the parsed
     * reports. The checks run in order: -1 gives NOT_CONNECT, 4xx gives BAD_REQUEST_HTTP if the
     * body contains "40002" and FAILED_HTTP otherwise, and any other non-200 gives FAILED_HTTP.
     * For example, a 404 whose body lacks "40002" gives FAILED_HTTP.
     */
    override fun parseReportResponse(response: ByteArray?, status: Int): Any? {
        val lifelineReports: LifelineReports?

        val owner = target as ReportLoadTask

        if (status == -1) {
            owner.error = ErrorCode.NOT_CONNECT
            return null
        }

        if (status >= 400 && status < 500) {
            if (String(response!!).contains("40002")) {
                owner.error = ErrorCode.BAD_REQUEST_HTTP
            } else {
                owner.error = ErrorCode.FAILED_HTTP
            }
            return null
        }

        if (status != 200) {
            owner.error = ErrorCode.FAILED_HTTP
            return null
        }

        try {
            // Dates in the JSON must use the given pattern, or parsing fails with FAILED_PARSE.
            lifelineReports = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(String(response!!), LifelineReports::class.java)
        } catch (e: Exception) {
            owner.error = ErrorCode.FAILED_PARSE
            return null
        }

        // A body that parses but has a null `result` also counts as a parse failure.
        if (lifelineReports != null && lifelineReports.result != null) {
            return lifelineReports
        } else {
            owner.error = ErrorCode.FAILED_PARSE
            return null
        }
    }

    fun getRegisteredJis(): String? {
        return (target as PreferenceStore).preferences
            .getString("PREFERENCE_LOCATION_REGISTER_SUCCESS_JIS", "")
    }

    /**
     * Expects the layout produced by `encrypt`: for a 48-byte input, bytes 0–16 are the IV and
     * bytes 16–48 are the ciphertext. A null input, or one shorter than a block, throws inside the
     * try and yields null.
     */
    override fun decrypt(base: ByteArray?): ByteArray? {

        return try {
            //AES/CBCモードで復号
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

            //cipherブロックサイズ取得
            val blockSize = cipher.blockSize

            //暗号の先頭から cipher のブロックサイズ分までをIVと解釈する
            val iv = base!!.copyOfRange(0, blockSize)

            //IV以降が暗号本文として処理する
            val encrypted = base.copyOfRange(blockSize, base.size)

            cipher.init(Cipher.DECRYPT_MODE, target as SecretKey, IvParameterSpec(iv))

            val baos = ByteArrayOutputStream()

            val cis = CipherInputStream(ByteArrayInputStream(encrypted), cipher)

            // Both streams are closed after the copy, which uses a 256-byte buffer.
            cis.use { input ->
                baos.use { input.copyTo(it, 256) }
            }

            baos.toByteArray()
        } catch (e: Exception) {
            null
        }

    }

    override fun decryptFromString(base: String?): ByteArray? {

        return CodecBase.Holder.decryptFromString(this, base)

    }

    fun refresh() {
        (target as Screen).refresh()
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun runOnDispatcher(): Any? {
        // Only works on a holder built with kind 6, or one whose target is otherwise a
        // CoroutineDispatcher.
        return withContext(target as CoroutineDispatcher, DispatcherBlock(2, null) as suspend CoroutineScope.() -> Any?)
    }

    /**
     * A null result means `parseReportResponse` already stored the reason in the task's `error`,
     * so it is shown instead.
     */
    override fun onReportLoaded(o: Any?) {
        val di = (target as ReportLoadTask)
        val editFragment = di.presenter
        if (o == null) {
            editFragment.showError(di.error)
            return
        }

        val data = o as LifelineReports

        val activity = editFragment.activity
        activity.progressDialog2.dismiss()
        activity.finish()

        // Takes the first returned report but keeps the current report's uuid and situation type.
        if (data.count > 0) {
            val uuid = editFragment.report.uuid
            val appId = editFragment.report.situationType
            editFragment.report = data.result[0] as LifelineReports.Report
            editFragment.report.uuid = uuid
            editFragment.report.situationType = appId
        }

        activity.openWeatherMap(editFragment.report, DisasterMapFragmentState.USER_REPORT)

    }

    /**
     * Returns the package name of the provided Context, throwing if it is null.
     */
    override fun get(): Any {
        return ((target as ValueProvider).value as Context).packageName
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }


    override fun logEventWithAppId(appId: String?, event: String?, params: Bundle?) {
        // With a null or empty app id, the event is not logged; only a warning is written, and
        // only if the measurement service exists.
        if (TextUtils.isEmpty(appId)) {
            val service = (target as MeasurementManager2).measurementService
            if (service != null) {
                val logger = service.logger
                MeasurementService.checkInitialized(logger)
                logger.warning.log("AppId not known when logging event",
                    event)
            }
        } else {

            (target as MeasurementManager2).worker().runOnWorker(LogEventTask(this, appId, event, params))

        }
    }
}
