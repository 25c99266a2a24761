package jp.co.weltalin.android.haas.storevisit.polygon.geometry

import java.io.Reader
import java.io.StreamTokenizer
import java.io.StringReader
import java.text.ParseException
import java.util.Locale

/**
 * Wkt データを読み込むクラス
 */
object SvWktReader {
    // Wkt表記「POLYGON」
    private const val POLYGON = "POLYGON"

    // Wkt表記「MULTIPOLYGON」
    private const val MULTIPOLYGON = "MULTIPOLYGON"

    // Wkt表記「EMPTY」
    private const val EMPTY = "EMPTY"

    // Wkt表記「(」
    private const val L_PAREN = "("

    // Wkt表記「)」
    private const val R_PAREN = ")"

    // Wkt表記「,」
    private const val COMMA = ","

    fun read(wellKnownText: String): SvGeometry {
        return StringReader(wellKnownText).use { sr: StringReader ->
            val st = createTokenizer(sr)
            // Only the type keyword is matched case-insensitively, because EMPTY is compared
            // as-is. Any text after the geometry is never read.
            when (nextWord(st).uppercase(Locale.ROOT)) {
                POLYGON -> readPolygonText(st)
                MULTIPOLYGON -> readMultiPolygonText(st)
                else -> throw ParseException("Unknown Geometry type.", 0)
            }
        }
    }

    private fun createTokenizer(reader: Reader): StreamTokenizer {
        val tokenizer = StreamTokenizer(reader)
        with(tokenizer) {
            // After resetSyntax every character is ordinary, so only the space counts as
            // whitespace. A tab or newline therefore reaches nextWord as an ordinary character and
            // throws. A '#' skips the rest of the line.
            resetSyntax()
            wordChars('a'.code, 'z'.code)
            wordChars('A'.code, 'Z'.code)
            wordChars('0'.code, '9'.code)
            wordChars('-'.code, '-'.code)
            wordChars('+'.code, '+'.code)
            wordChars('.'.code, '.'.code)
            whitespaceChars(' '.code, ' '.code)
            commentChar('#'.code)
        }
        return tokenizer
    }

    private fun nextCloserOrComma(tokenizer: StreamTokenizer): String {
        return when (val next = nextWord(tokenizer)) {
            COMMA, R_PAREN -> next
            else -> throw ParseException("Expected CloserOrComma.", 0)
        }
    }

    private fun nextEmptyOrOpener(tokenizer: StreamTokenizer): String {
        return when (val next = nextWord(tokenizer)) {
            EMPTY, L_PAREN -> next
            else -> throw ParseException("Expected EmptyOrOpener.", 0)
        }
    }

    private fun nextNumber(tokenizer: StreamTokenizer): Double {
        return when (tokenizer.nextToken()) {
            StreamTokenizer.TT_WORD -> tokenizer.sval.toDouble()
            else -> throw ParseException("Expected Number.", 0)
        }
    }

    private fun nextWord(tokenizer: StreamTokenizer): String {
        return when (val type: Int = tokenizer.nextToken()) {
            StreamTokenizer.TT_WORD -> tokenizer.sval
            '('.code -> L_PAREN
            ')'.code -> R_PAREN
            ','.code -> COMMA
            else -> throw ParseException("Unknown word.", 0)
        }
    }

    private fun readLineStringText(tokenizer: StreamTokenizer): SvLineString {
        val next = nextEmptyOrOpener(tokenizer)
        if (next == EMPTY) return SvLineString()
        val list = ArrayList<SvPoint>()
        do {
            // Arguments are evaluated left to right, so the first number of each pair becomes the
            // first coordinate. The do-while needs at least one point, so "()" fails.
            list.add(SvPoint(nextNumber(tokenizer), nextNumber(tokenizer)))
        } while (nextCloserOrComma(tokenizer) == COMMA)
        return SvLineString(list)
    }

    private fun readMultiPolygonText(tokenizer: StreamTokenizer): SvMultiPolygon {
        val next = nextEmptyOrOpener(tokenizer)
        if (next == EMPTY) return SvMultiPolygon()
        val list = ArrayList<SvPolygon>()
        do {
            list.add(readPolygonText(tokenizer))
        } while (nextCloserOrComma(tokenizer) == COMMA)
        return SvMultiPolygon(list)
    }

    private fun readPolygonText(tokenizer: StreamTokenizer): SvPolygon {
        val next = nextEmptyOrOpener(tokenizer)
        if (next == EMPTY) return SvPolygon()
        val list = ArrayList<SvLineString>()
        // The first ring is the exterior and any later rings are holes. For ((0 0, 4 0, 4 4, 0 0),
        // (1 1, 2 1, 1 1)), the hole list gets one entry, and the loop stops at the polygon's
        // closing parenthesis.
        val exteriorRing = readLineStringText(tokenizer)
        while (nextCloserOrComma(tokenizer) == COMMA) {
            list.add(readLineStringText(tokenizer))
        }
        return SvPolygon(exteriorRing, list)
    }
}
