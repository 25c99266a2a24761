/*
 * Collects the timing, color, hint, layout, icon, sound and recognizer settings for the voice UI
 * and carries them across a Parcel. The Context-and-ColorTheme constructor fills a usable set:
 * fixed delays and flags, colors copied from the theme with some fields mirroring others, hint
 * string resource ids, and jingle ids looked up by raw resource name. The empty constructor serves
 * CREATOR, which fills every field back in exactly the order writeToParcel wrote them. setHint
 * applies one hint pair to a TextView, preferring literal text over a resource id.
 */
package jp.co.weltalin.android.voice.ui

import android.content.Context
import android.graphics.PixelFormat
import android.os.Parcel
import android.os.Parcelable
import android.view.WindowManager
import android.widget.TextView
import haas.ColorTheme

class VoiceConfig : Parcelable {
    var startDelay: Long = 0

    var listeningTimeout: Long = 0

    var successDelay: Long = 0

    var errorDelay: Long = 0

    var cancelDelay: Long = 0

    /**
     * Color ints; BeatingView splits this one into red, green and blue to build its ripple color.
     */
    var backgroundColor: Int = 0

    var micTint: Int = 0

    /**
     * The context constructor sets it equal to micTint as a copy, so later changes to micTint do
     * not reach it.
     */
    var micTintAlt: Int = 0

    var waveColor: Int = 0

    var buttonColor: Int = 0

    var buttonTint: Int = 0

    var dotColor: Int = 0

    var panelColor: Int = 0

    /**
     * Holds theme.nameColor and also seeds subtitleColor in the context constructor.
     */
    var names: Int = 0

    var subtitleColor: Int = 0

    var highlightColor: Int = 0

    var errorColor: Int = 0

    var successColor: Int = 0

    var strokeColor: Int = 0

    var shadowColor: Int = 0

    var linkColor: Int = 0

    /**
     * Each hint is a resource id plus an optional literal string; setHint uses the string when it
     * is non-null and the id otherwise, so 0 together with null leaves the TextView hint
     * untouched.
     */
    var defaultHintRes: Int = 0
    var defaultHint: String? = null
    var listeningHintRes: Int = 0
    var listeningHint: String? = null
    var notRecognizedHintRes: Int = 0
    var notRecognizedHint: String? = null
    var errorHintRes: Int = 0
    var errorHint: String? = null
    var suggestionHintRes: Int = 0
    var suggestionHint: String? = null

    var iconSize: Float = 0.toFloat()

    var gravity: Int = 0

    /**
     * Parcelled as a nested Parcelable and read back with the LayoutParams class loader.
     */
    var layoutParams: WindowManager.LayoutParams? = null

    var useVibration: Boolean = false

    var keepScreenOn: Boolean = false

    var showMicIcon: Boolean = false

    var showCheckIcon: Boolean = false

    var showWave: Boolean = false

    var cancelOnTouchOutside: Boolean = false
    var playJingles: Boolean = false

    var animationStyle: Int = 0

    var errorStyle: Int = 0

    var idleStyle: Int = 0

    /**
     * Raw resource ids found by name; Resources.getIdentifier returns 0 when the app package has
     * no such resource, so 0 here means no jingle was found.
     */
    var startJingleId: Int = 0

    var successJingleId: Int = 0

    var errorJingleId: Int = 0

    var cancelJingleId: Int = 0

    /**
     * The context constructor gives it RecognizerConfig's defaults; it is the last value written
     * to the parcel.
     */
    var recognizerConfig: RecognizerConfig? = null

    /**
     * Sets fixed delays and styles first, then theme colors, then resource ids. Flags not set here
     * (useVibration, keepScreenOn, cancelOnTouchOutside) stay false and the literal hint strings
     * stay null.
     */
    constructor(context: Context, theme: ColorTheme) {
        this.startDelay = 2000
        this.listeningTimeout = 4000
        this.successDelay = 200
        this.errorDelay = 300
        this.cancelDelay = 400
        this.iconSize = 30.toFloat()
        // The flags are ORed, so a view placed with this gravity anchors at the start-top corner.
        this.gravity = android.view.Gravity.START or android.view.Gravity.TOP
        // A TYPE_APPLICATION window with no extra flags and a translucent pixel format.
        this.layoutParams =
            WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION, 0, PixelFormat.TRANSLUCENT)
        this.showMicIcon = true
        this.showCheckIcon = true
        this.showWave = true
        this.playJingles = true
        this.animationStyle = 3
        this.errorStyle = 5
        this.idleStyle = 1
        this.recognizerConfig = RecognizerConfig()

        backgroundColor = theme.backgroundColor
        strokeColor = theme.strokeColor
        micTint = theme.micTint
        // Each derived field is assigned after its source and reads the value just set:
        // micTintAlt, buttonTint and subtitleColor copy micTint, buttonColor and names.
        micTintAlt = micTint
        waveColor = theme.waveColor
        dotColor = theme.dotColor
        buttonColor = theme.buttonColor
        buttonTint = buttonColor
        names = theme.nameColor
        panelColor = theme.panelColor
        subtitleColor = names
        highlightColor = theme.highlightColor
        errorColor = theme.errorColor
        successColor = theme.successColor
        shadowColor = theme.shadowColor
        linkColor = theme.linkColor

        // Only resource ids are stored; the strings are resolved when setHint calls
        // TextView.setHint.
        defaultHintRes = R.string.voice_ui_title_hint_default
        listeningHintRes = R.string.voice_ui_title_hint_listening
        notRecognizedHintRes = R.string.voice_ui_title_hint_not_recognized
        errorHintRes = R.string.voice_ui_title_hint_error
        suggestionHintRes = R.string.voice_ui_title_hint_suggestion
        // The lookup is by name in the caller's package at run time rather than through R, so a
        // missing file yields 0 instead of failing the build.
        startJingleId = context.resources.getIdentifier(
            "voice_ui_jingle_start", "raw", context.packageName
        )
        successJingleId = context.resources.getIdentifier(
            "voice_ui_jingle_success", "raw", context.packageName
        )
        errorJingleId = context.resources.getIdentifier(
            "voice_ui_jingle_error", "raw", context.packageName
        )
        cancelJingleId = context.resources.getIdentifier(
            "voice_ui_jingle_cancel", "raw", context.packageName
        )
    }

    /**
     * Leaves every field at its zero, false or null default; CREATOR relies on this and then
     * assigns each field from the parcel.
     */
    constructor() {}

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order is the parcel format: createFromParcel must read the same types in the same
     * sequence, or every later field shifts. idleStyle is written before errorStyle, unlike their
     * declaration order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(startDelay)
        dest.writeLong(listeningTimeout)
        dest.writeLong(successDelay)
        dest.writeLong(errorDelay)
        dest.writeLong(cancelDelay)
        dest.writeInt(backgroundColor)
        dest.writeInt(strokeColor)
        dest.writeInt(micTint)
        dest.writeInt(micTintAlt)
        dest.writeInt(waveColor)
        dest.writeInt(dotColor)
        dest.writeInt(buttonColor)
        dest.writeInt(buttonTint)
        dest.writeInt(names)
        dest.writeInt(panelColor)
        dest.writeInt(subtitleColor)
        dest.writeInt(highlightColor)
        dest.writeInt(errorColor)
        dest.writeInt(successColor)
        dest.writeInt(shadowColor)
        dest.writeInt(linkColor)
        dest.writeInt(defaultHintRes)
        dest.writeString(defaultHint)
        dest.writeInt(listeningHintRes)
        dest.writeString(listeningHint)
        dest.writeInt(notRecognizedHintRes)
        dest.writeString(notRecognizedHint)
        dest.writeInt(errorHintRes)
        dest.writeString(errorHint)
        dest.writeInt(suggestionHintRes)
        dest.writeString(suggestionHint)
        dest.writeFloat(iconSize)
        dest.writeInt(gravity)
        dest.writeParcelable(layoutParams, flags)
        // Each boolean takes one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte((if (useVibration) 1 else 0).toByte())
        dest.writeByte((if (keepScreenOn) 1 else 0).toByte())
        dest.writeByte((if (showMicIcon) 1 else 0).toByte())
        dest.writeByte((if (showCheckIcon) 1 else 0).toByte())
        dest.writeByte((if (showWave) 1 else 0).toByte())
        dest.writeByte((if (cancelOnTouchOutside) 1 else 0).toByte())
        dest.writeByte((if (playJingles) 1 else 0).toByte())
        dest.writeInt(animationStyle)
        dest.writeInt(idleStyle)
        dest.writeInt(errorStyle)
        dest.writeInt(startJingleId)
        dest.writeInt(successJingleId)
        dest.writeInt(errorJingleId)
        dest.writeInt(cancelJingleId)
        dest.writeParcelable(recognizerConfig, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoiceConfig?> = object : Parcelable.Creator<VoiceConfig?> {
            // apply runs every read on the new instance and then returns that instance.
            override fun createFromParcel(source: Parcel): VoiceConfig = VoiceConfig().apply {
                startDelay = source.readLong()
                listeningTimeout = source.readLong()
                successDelay = source.readLong()
                errorDelay = source.readLong()
                cancelDelay = source.readLong()
                backgroundColor = source.readInt()
                strokeColor = source.readInt()
                micTint = source.readInt()
                micTintAlt = source.readInt()
                waveColor = source.readInt()
                dotColor = source.readInt()
                buttonColor = source.readInt()
                buttonTint = source.readInt()
                names = source.readInt()
                panelColor = source.readInt()
                subtitleColor = source.readInt()
                highlightColor = source.readInt()
                errorColor = source.readInt()
                successColor = source.readInt()
                shadowColor = source.readInt()
                linkColor = source.readInt()
                defaultHintRes = source.readInt()
                defaultHint = source.readString()
                listeningHintRes = source.readInt()
                listeningHint = source.readString()
                notRecognizedHintRes = source.readInt()
                notRecognizedHint = source.readString()
                errorHintRes = source.readInt()
                errorHint = source.readString()
                suggestionHintRes = source.readInt()
                suggestionHint = source.readString()
                iconSize = source.readFloat()
                gravity = source.readInt()
                // The class loader lets the framework find the LayoutParams class that
                // writeParcelable recorded.
                layoutParams = source.readParcelable<WindowManager.LayoutParams>(
                    WindowManager.LayoutParams::class.java.classLoader
                )!!
                useVibration = source.readByte().toInt() != 0
                keepScreenOn = source.readByte().toInt() != 0
                showMicIcon = source.readByte().toInt() != 0
                showCheckIcon = source.readByte().toInt() != 0
                showWave = source.readByte().toInt() != 0
                cancelOnTouchOutside = source.readByte().toInt() != 0
                playJingles = source.readByte().toInt() != 0
                animationStyle = source.readInt()
                idleStyle = source.readInt()
                errorStyle = source.readInt()
                startJingleId = source.readInt()
                successJingleId = source.readInt()
                errorJingleId = source.readInt()
                cancelJingleId = source.readInt()
                recognizerConfig = source.readParcelable<RecognizerConfig>(
                    RecognizerConfig::class.java.classLoader
                )!!
            }

            override fun newArray(size: Int): Array<VoiceConfig?> = arrayOfNulls(size)
        }

        /**
         * Static for Java callers. Example: text "Speak now" with resId 0 sets that text; null
         * text with a non-zero resId sets the resource hint; null with 0 changes nothing and keeps
         * the hint the view already had.
         */
        @JvmStatic
        fun setHint(title: TextView, resId: Int, text: String?) {
            when {
                text != null -> title.hint = text
                resId != 0 -> title.setHint(resId)
            }
        }
    }
}
