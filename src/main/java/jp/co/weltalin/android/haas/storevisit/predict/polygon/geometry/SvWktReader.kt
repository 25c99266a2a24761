/*
 * Parses WKT text for POLYGON and MULTIPOLYGON into SvPolygon and SvMultiPolygon. A
 * StreamTokenizer turns numbers and keywords into word tokens and punctuation into
 * single-character tokens. read picks the geometry type from the first word, then
 * recursive-descent helpers read the nested parenthesised lists. Each helper consumes its own
 * closing parenthesis. Syntax errors throw ParseException with offset 0.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.geometry

import java.io.IOException
import java.io.Reader
import java.io.StreamTokenizer
import java.io.StringReader
import java.text.ParseException
import java.util.Locale

object SvWktReader {
    private const val POLYGON = "POLYGON"
    private const val MULTIPOLYGON = "MULTIPOLYGON"
    private const val EMPTY = "EMPTY"
    private const val L_PAREN = "("
    private const val R_PAREN = ")"
    private const val COMMA = ","

    /**
     * resetSyntax makes every character ordinary. Only the listed ranges become word, whitespace
     * or comment characters, so each parenthesis or comma comes back as its own token.
     */
    private fun createTokenizer(reader: Reader): StreamTokenizer =
        StreamTokenizer(reader).apply {
            resetSyntax()
            wordChars(97, 122)
            wordChars(65, 90)
            wordChars(48, 57)
            wordChars(45, 45)
            wordChars(43, 43)
            wordChars(46, 46)
            whitespaceChars(32, 32)
            commentChar(35)
        }

    private fun nextNumber(tokenizer: StreamTokenizer): Double =
        if (tokenizer.nextToken() == StreamTokenizer.TT_WORD) {
            tokenizer.sval.toDouble()
        } else {
            throw ParseException("Expected Number.", 0)
        }

    /**
     * Punctuation is mapped to the string constants so that callers compare strings. End of input
     * falls to else and throws.
     */
    private fun nextWord(tokenizer: StreamTokenizer): String =
        when (tokenizer.nextToken()) {
            StreamTokenizer.TT_WORD -> tokenizer.sval
            '('.code -> L_PAREN
            ')'.code -> R_PAREN
            ','.code -> COMMA
            else -> throw ParseException("Unknown word.", 0)
        }

    private fun nextEmptyOrOpener(tokenizer: StreamTokenizer): String =
        when (val nextToken = nextWord(tokenizer)) {
            EMPTY, L_PAREN -> nextToken
            else -> throw ParseException("Expected EmptyOrOpener.", 0)
        }

    private fun nextCloserOrComma(tokenizer: StreamTokenizer): String =
        when (val nextToken = nextWord(tokenizer)) {
            COMMA, R_PAREN -> nextToken
            else -> throw ParseException("Expected CloserOrComma.", 0)
        }

    /**
     * Reads "EMPTY" or "(x y, x y, …)". The do-while reads at least one point and stops after
     * consuming ")". A third coordinate would reach nextCloserOrComma and throw.
     */
    private fun readLineStringText(tokenizer: StreamTokenizer): SvLineString =
        if (nextEmptyOrOpener(tokenizer) == EMPTY) {
            SvLineString()
        } else {
            buildList {
                do {
                    add(SvPoint(nextNumber(tokenizer), nextNumber(tokenizer)))
                } while (nextCloserOrComma(tokenizer) == COMMA)
            }.let {
                SvLineString(it)
            }
        }

    /**
     * The first ring is the shell, and each further comma-separated ring is a hole. Non-closed
     * rings fail in SvPolygon's init with IllegalArgumentException, not ParseException.
     */
    private fun readPolygonText(tokenizer: StreamTokenizer): SvPolygon =
        if (nextEmptyOrOpener(tokenizer) == EMPTY) {
            SvPolygon()
        } else {
            readLineStringText(tokenizer).let { shell ->
                buildList {
                    var nextToken: String = nextCloserOrComma(tokenizer)
                    while (nextToken == COMMA) {
                        add(readLineStringText(tokenizer))
                        nextToken = nextCloserOrComma(tokenizer)
                    }
                }.let {
                    SvPolygon(shell, it)
                }
            }
        }

    /**
     * Each comma-separated member is a complete polygon text with its own parentheses.
     */
    private fun readMultiPolygonText(tokenizer: StreamTokenizer): SvMultiPolygon =
        if (nextEmptyOrOpener(tokenizer) == EMPTY) {
            SvMultiPolygon()
        } else {
            buildList {
                do {
                    add(readPolygonText(tokenizer))
                } while (nextCloserOrComma(tokenizer) == COMMA)
            }.let {
                SvMultiPolygon(it)
            }
        }

    @Throws(IOException::class, ParseException::class)
    fun read(wellKnownText: String): SvGeometry =
        StringReader(wellKnownText).use {
            val tokenizer = createTokenizer(it)
            val type = nextWord(tokenizer).uppercase(Locale.ROOT)
            when {
                // startsWith accepts any word that begins with the type name. "MULTIPOLYGON" does
                // not start with "POLYGON", so the first branch never captures it. For example,
                // "POLYGON ((0 0, 1 0, 1 1, 0 0))" goes to readPolygonText and yields one shell
                // with no holes.
                type.startsWith(POLYGON) -> readPolygonText(tokenizer)
                type.startsWith(MULTIPOLYGON) -> readMultiPolygonText(tokenizer)
                else -> throw ParseException("Unknown Geometry type.", 0)
            }
        }
}
