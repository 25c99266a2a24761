/*
 * Represents a geohash cell whose code is 1 to 7 lowercase base32 characters. The code is either
 * given directly or encoded from a point and a level by getCode. The init block rejects codes with
 * other characters or lengths, so level and center can rely on a valid code. center decodes the
 * code back to a point using the same bisection getCode uses: it halves the longitude and latitude
 * ranges in turn, one bit per step and five bits per character.
 */
package jp.co.weltalin.storevisit.mesh

import jp.co.weltalin.storevisit.mesh.entity.SvPoint

class SvGeohashMesh(override val code : String) : SvMesh() {

    constructor(location: SvPoint, level: Int) : this(getCode(location, level))

    /**
     * Runs after the secondary constructor's getCode as well, so encoded codes are checked the
     * same way. An empty code passes the character check but fails the level check.
     */
    init {
        if (!isWithinBase32String()) throw IllegalArgumentException("不正なメッシュコード: 小文字のBASE32で構成されていません。")
        if (!isWithinSupportedLevel()) throw IllegalArgumentException("不正なメッシュコード: サポート外のメッシュレベルです。")
    }

    override val level: Int
        get() {
            // The level is the code length. Lengths outside 1..7 map to INVALID_LEVEL, which the
            // init block rejects.
            return when (code.length) {
                1 -> LEVEL_ONE
                2 -> LEVEL_TWO
                3 -> LEVEL_THREE
                4 -> LEVEL_FOUR
                5 -> LEVEL_FIVE
                6 -> LEVEL_SIX
                7 -> LEVEL_SEVEN
                else -> INVALID_LEVEL
            }
        }

    override val center: SvPoint
        get() {
            // Row 0 holds the latitude bounds and row 1 the longitude bounds, each stored as
            // [upper, lower], so index 1 is the lower bound.
            val coordinates = listOf(
                mutableListOf(MAX_LATITUDE_WORLD, MIN_LATITUDE_WORLD),
                mutableListOf(MAX_LONGITUDE_WORLD, MIN_LONGITUDE_WORLD)
            )
            // 経度から始めて、1ビットごとに緯度・経度の範囲を交互に半分へ絞り込む
            var flag = 1
            for (c in code) {
                // indexOf cannot return -1 here because init has already rejected characters
                // outside BASE32_STRING.
                val idx = BASE32_STRING.indexOf(c)
                for (i in 4 downTo 0) {
                    // A 1 bit raises the lower bound to the midpoint, meaning the point lies in
                    // the upper half; a 0 bit lowers the upper bound. Counting i from 4 down to 0
                    // reads the character's bits from the most significant.
                    coordinates[flag][idx shr i and 1] =
                        (coordinates[flag][0] + coordinates[flag][1]) / 2
                    flag =
                        flag xor 1
                }
            }
            // Returns the midpoint of the final box, so a 7-character code yields the center of a
            // cell after 35 halvings.
            return SvPoint(
                (coordinates[0][0] + coordinates[0][1]) / 2,
                (coordinates[1][0] + coordinates[1][1]) / 2
            )
        }

    /**
     * 文字列codeが有効なBASE32メッシュコードかどうか
     *
     * @return メッシュコードが有効であればtrue
     */
    private fun isWithinBase32String(): Boolean {
        for (c in code) {
            if (!BASE32_STRING.contains(c)) return false
        }
        return true
    }

    /**
     * サポートされたメッシュレベルかどうか
     *
     * @return サポートされたメッシュレベルの場合true
     */
    private fun isWithinSupportedLevel(): Boolean {
        return level != INVALID_LEVEL
    }

    companion object {
        // ジオハッシュメッシュコードを構成するBASE32の文字から成る文字列
        private const val BASE32_STRING = "0123456789bcdefghjkmnpqrstuvwxyz"

        // サポートされるメッシュレベルの範囲
        private const val MIN_SUPPORTED_LEVEL = 1
        private const val MAX_SUPPORTED_LEVEL = 7

        // レベルなし
        private const val INVALID_LEVEL = -1
        private const val LEVEL_ONE = 1
        private const val LEVEL_TWO = 2
        private const val LEVEL_THREE = 3
        private const val LEVEL_FOUR = 4
        private const val LEVEL_FIVE = 5
        private const val LEVEL_SIX = 6
        private const val LEVEL_SEVEN = 7

        // 地球上の経緯度範囲
        private const val MAX_LATITUDE_WORLD = 90.0
        private const val MIN_LATITUDE_WORLD = -90.0
        private const val MAX_LONGITUDE_WORLD = 180.0
        private const val MIN_LONGITUDE_WORLD = -180.0

        /**
         * Encodes by bisection: each of the level characters takes five bits, drawn alternately
         * from longitude and latitude, starting with longitude because flag starts at 1. Example
         * for lat 35.7, lon 139.7, level 1: lon 139.7 > 0 gives 1, lat 35.7 > 0 gives 1, lon > 90
         * gives 1, lat < 45 gives 0, lon > 135 gives 1, so bits 11101 = 29 select 'x'.
         */
        private fun getCode(location: SvPoint, level: Int): String {
            require(isValidLatitude(location.lat)) { "緯度が不正: actual=$location.lat" }
            require(isValidLongitude(location.lon)) { "経度が不正: actual=$location.lon" }
            require(level in MIN_SUPPORTED_LEVEL..MAX_SUPPORTED_LEVEL) { "メッシュレベルは" + MIN_SUPPORTED_LEVEL + "以上, " + MAX_SUPPORTED_LEVEL + "以下である必要があります。実際のレベルは実際のレベルは" + level + "です。" }

            val result = StringBuilder()
            val point = listOf(location.lat, location.lon)
            val coordinates = listOf(
                mutableListOf(MAX_LATITUDE_WORLD, MIN_LATITUDE_WORLD),
                mutableListOf(MAX_LONGITUDE_WORLD, MIN_LONGITUDE_WORLD)
            )

            var flag = 1
            for (i in 0..<level) {
                var char = 0
                for (j in 0..4) {
                    val mid = (coordinates[flag][0] + coordinates[flag][1]) / 2
                    // A value exactly on the midpoint falls into the lower half (bit 0).
                    val bit = if (point[flag] > mid) 1 else 0
                    // Moves the bound on the far side of the point to the midpoint, which mirrors
                    // how center applies each decoded bit.
                    coordinates[flag][bit] = mid
                    char = char shl 1 or bit
                    flag = flag xor 1
                }
                result.append(BASE32_STRING[char])
            }
            return result.toString()
        }

        private fun isValidLatitude(lat: Double): Boolean {
            return lat in MIN_LATITUDE_WORLD..MAX_LATITUDE_WORLD
        }

        private fun isValidLongitude(lon: Double): Boolean {
            return lon in MIN_LONGITUDE_WORLD..MAX_LONGITUDE_WORLD
        }
    }
}
