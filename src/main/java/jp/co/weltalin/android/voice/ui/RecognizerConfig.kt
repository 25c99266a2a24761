/*
 * Holds the speech recognizer choices as enums, two flags and a result limit, and moves them
 * across a Parcel. writeToParcel stores enums as ordinals and flags as bytes, and CREATOR rebuilds
 * a default instance and overwrites each field by reading the same values in the same order, so
 * the two methods must change together.
 */
package jp.co.weltalin.android.voice.ui

import android.os.Parcel
import android.os.Parcelable
import haas.FilterMode
import haas.GrammarType
import haas.RecognizerTheme
import haas.Scenario
import haas.UtteranceType

class RecognizerConfig : Parcelable {
    /**
     * Left at 0 by the constructor; only a parcel or a caller sets it.
     */
    var maxResults: Int = 0
    lateinit var utteranceType: UtteranceType
    lateinit var grammarType: GrammarType
    lateinit var scenario: Scenario
    lateinit var filterMode: FilterMode
    var showPartialResults: Boolean = false
    var playSounds: Boolean = false
    lateinit var theme: RecognizerTheme

    /**
     * Gives every lateinit field a value so reading one never throws; maxResults and
     * showPartialResults keep 0 and false, while playSounds becomes true.
     */
    constructor() {
        this.utteranceType = UtteranceType.SENTENCE
        this.grammarType = GrammarType.PHRASE
        this.scenario = Scenario.SEARCH
        this.filterMode = FilterMode.NONE
        this.playSounds = true
        this.theme = RecognizerTheme.DEFAULT
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Enums travel as ordinals that the reader uses to index values(); reordering or removing
        // constants makes a parcel decode to a different constant or throw
        // ArrayIndexOutOfBoundsException.
        dest.writeInt(this.utteranceType.ordinal)
        dest.writeInt(this.grammarType.ordinal)
        dest.writeInt(this.scenario.ordinal)
        dest.writeInt(this.filterMode.ordinal)
        dest.writeByte((if (this.showPartialResults) 1 else 0).toByte())
        dest.writeByte((if (this.playSounds) 1 else 0).toByte())
        // maxResults comes after the two flags, not in declaration order, and createFromParcel
        // reads it in the same position.
        dest.writeInt(this.maxResults)
        dest.writeInt(this.theme.ordinal)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RecognizerConfig?> = object : Parcelable.Creator<RecognizerConfig?> {
            override fun createFromParcel(source: Parcel): RecognizerConfig {
                // Starting from the no-arg constructor means the lateinit fields are already set
                // before each one is replaced by the parcel value.
                val config = RecognizerConfig()
                config.utteranceType = UtteranceType.values()[source.readInt()]
                config.grammarType = GrammarType.values()[source.readInt()]
                config.scenario = Scenario.values()[source.readInt()]
                config.filterMode = FilterMode.values()[source.readInt()]
                config.showPartialResults = source.readByte() != 0.toByte()
                config.playSounds = source.readByte() != 0.toByte()
                config.maxResults = source.readInt()
                config.theme = RecognizerTheme.values()[source.readInt()]
                return config
            }

            override fun newArray(size: Int): Array<RecognizerConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
