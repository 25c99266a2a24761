/*
 * Represents a Japanese standard regional mesh with levels 1 to 6, identified by a numeric code of
 * 4, 6, 8, 9, 10 or 11 digits. A code is either given directly or built from a point by getCode.
 * init then checks the digits, the length and the range of the first four digits, in that order.
 * center rebuilds the cell's south-west corner by summing per-level offsets in arc seconds from
 * getSouthWestCoordinate, adds half a side and converts the result to degrees. children appends
 * digits to the code, and getParent re-encodes centerPoint at a lower level.
 */
package jp.co.weltalin.storevisit.mesh

import jp.co.weltalin.storevisit.mesh.entity.SvPoint
import jp.co.weltalin.storevisit.mesh.exceptions.IllegalMeshLevelException

class SvJapanMesh(override val code : String) : SvHierarchicalMesh() {

    constructor(location: SvPoint, level: Int) : this(getCode(location, level)) {
    }
    /**
     * Returns only the offset contributed by one level's digits, in arc seconds, not an absolute
     * corner; center adds the levels up. Level 1 gives the absolute corner: for example, "5339"
     * gives 53 * 2400 = 127200 s of latitude and 139 * 3600 = 500400 s of longitude. meshCode must
     * be long enough to hold the requested level's digits.
     */
    private fun getSouthWestCoordinate(level: Int, meshCode: String): SvPoint {
        var latitude = 0.0
        var longitude = 0.0
        when (level) {
            1 -> {
                /**
                 * 1次メッシュコードから緯度・経度を計算する計算式
                 * 1次メッシュの南西座標を、1次メッシュコードから計算する
                 * 1次メッシュの1辺の長さは1度(3600秒)
                 */
                latitude = meshCode.substring(0, 2).toDouble() * SIDE_LENGTH_LAT_LEVEL_ONE
                longitude = (meshCode.substring(2, 4).toDouble() + 100) * SIDE_LENGTH_LON_LEVEL_ONE
            }

            2 -> {
                /**
                 * 1次メッシュからの差分を計算する
                 * 2, 3次メッシュコードから緯度経度を計算する
                 * 2次メッシュ南西の座標を、2次メッシュコードから計算する
                 * 2次メッシュの1辺の長さは1/8度(450秒)
                 */
                latitude = meshCode.substring(4, 5).toDouble() * SIDE_LENGTH_LAT_LEVEL_TWO
                longitude = meshCode.substring(5, 6).toDouble() * SIDE_LENGTH_LON_LEVEL_TWO
            }

            3 -> {
                /**
                 * 3次メッシュ南西の座標を、3次メッシュコードから計算する
                 * 3次メッシュの1辺の長さは1/80度(45秒)
                 */
                latitude = meshCode.substring(6, 7).toDouble() * SIDE_LENGTH_LAT_LEVEL_THREE
                longitude = meshCode.substring(7, 8).toDouble() * SIDE_LENGTH_LON_LEVEL_THREE
            }

            // From level 4 on, each level is a single quadrant digit, so the offset is either zero
            // or one full side of that level's cell.
            4 -> {
                /**
                 * 4, 5, 6次メッシュ南西の座標を、4, 5, 6次メッシュコードから計算する
                 * 1次メッシュからの差分を計算し"標準地域メッシュコード"を緯度経度に変換する
                 * 4次メッシュの1辺の長さは1/160度(22.5秒)
                 */
                latitude =
                    if (isSouth(meshCode[8])) 0.0 else SIDE_LENGTH_LAT_LEVEL_FOUR
                longitude = if (isWest(meshCode[8])) 0.0 else SIDE_LENGTH_LON_LEVEL_FOUR
            }

            5 -> {
                /**
                 * 1次メッシュからの差分を計算し"標準地域メッシュコード"を緯度経度に変換する
                 * 5次メッシュ南西の座標を、5次メッシュコードから計算する
                 * 5次メッシュの1辺の長さは1/320度(11.25秒)
                 */
                latitude =
                    if (isSouth(meshCode[9])) 0.0 else SIDE_LENGTH_LAT_LEVEL_FIVE
                longitude = if (isWest(meshCode[9])) 0.0 else SIDE_LENGTH_LON_LEVEL_FIVE
            }

            6 -> {
                /**
                 * 1次メッシュからの差分を計算し"標準地域メッシュコード"を緯度経度に変換する
                 * 6次メッシュ南西の座標を、6次メッシュコードから計算する
                 * 6次メッシュの1辺の長さは1/640度(5.625秒)
                 */
                latitude =
                    if (isSouth(meshCode[10])) 0.0 else SIDE_LENGTH_LAT_LEVEL_SIX
                longitude = if (isWest(meshCode[10])) 0.0 else SIDE_LENGTH_LON_LEVEL_SIX
            }

            else -> throw IllegalMeshLevelException("メッシュレベルは" + MIN_SUPPORTED_LEVEL + "以上, " + MAX_SUPPORTED_LEVEL + "以下である必要があります。実際のレベルは" + level + "です。")
        }
        return SvPoint(latitude, longitude)
    }

    /**
     * Order matters: isNumeric must pass before isWithinJapanMeshRange calls toInt, and the length
     * check must pass before it takes substring(0, 4).
     */
    init {
        if (!isNumeric()) throw IllegalArgumentException("不正なメッシュコード: 数字ではない文字が含まれています。")
        if (!isWithinSupportedLevel()) throw IllegalArgumentException("不正なメッシュコード: サポート外のメッシュレベルです。")
        if (!isWithinJapanMeshRange()) throw IllegalArgumentException("不正なメッシュコード: 日本地域メッシュコードの範囲外です。")
    }

    /**
     * Levels 1 to 3 add two digits each and levels 4 to 6 add one digit each, which gives the
     * lengths 4, 6, 8, 9, 10 and 11.
     */
    override val level: Int
        get() = when (code.length) {
            4 -> LEVEL_ONE
            6 -> LEVEL_TWO
            8 -> LEVEL_THREE
            9 -> LEVEL_FOUR
            10 -> LEVEL_FIVE
            11 -> LEVEL_SIX
            else -> INVALID_LEVEL
        }
    /**
     * 日本地域メッシュコードの中心点(緯度経度)を返す
     */
    override val center: SvPoint
        get() {
            // Half of this level's cell side in arc seconds, added to the south-west corner to
            // reach the middle of the cell.
            val (latitude, longitude) = when (this.level) {
                LEVEL_ONE -> Pair(SIDE_LENGTH_LAT_LEVEL_ONE / 2, SIDE_LENGTH_LON_LEVEL_ONE / 2)
                LEVEL_TWO -> Pair(SIDE_LENGTH_LAT_LEVEL_TWO / 2, SIDE_LENGTH_LON_LEVEL_TWO / 2)
                LEVEL_THREE -> Pair(SIDE_LENGTH_LAT_LEVEL_THREE / 2, SIDE_LENGTH_LON_LEVEL_THREE / 2)
                LEVEL_FOUR -> Pair(SIDE_LENGTH_LAT_LEVEL_FOUR / 2, SIDE_LENGTH_LON_LEVEL_FOUR / 2)
                LEVEL_FIVE -> Pair(SIDE_LENGTH_LAT_LEVEL_FIVE / 2, SIDE_LENGTH_LON_LEVEL_FIVE / 2)
                LEVEL_SIX -> Pair(SIDE_LENGTH_LAT_LEVEL_SIX / 2, SIDE_LENGTH_LON_LEVEL_SIX / 2)
                else -> throw IllegalMeshLevelException(
                    "メッシュレベルは" + MIN_SUPPORTED_LEVEL + "以上, " + MAX_SUPPORTED_LEVEL + "以下である必要があります。" +
                            "実際のレベルは" + this.level + "です。"
                )
            }
            var sumLatitude = 0.0
            var sumLongitude = 0.0
            // Loops through levels 1 to 6 and returns at this mesh's own level, so only digits up
            // to that level are summed. Example "5339": (127200 + 1200) / 3600 ≈ 35.667 and
            // (500400 + 1800) / 3600 = 139.5.
            for (levelInner in 1..<MAX_SUPPORTED_LEVEL+1) {
                val southWest = getSouthWestCoordinate(levelInner, code)
                sumLatitude += southWest.lat
                sumLongitude += southWest.lon
                if (levelInner == this.level) {
                    return SvPoint((sumLatitude + latitude) / SECONDS_PER_DEGREE, (sumLongitude + longitude) / SECONDS_PER_DEGREE)
                }
            }
            throw IllegalStateException("メッシュの中心点を取得出来ません")
        }

    override val children: List<SvMesh>
        get() {
            return when (this.level) {
                // Level 1 splits into 8 x 8 cells: i / 8 is the row digit and i % 8 the column
                // digit, so i = 19 appends "23". Each child passes through init again.
                LEVEL_ONE -> ArrayList<SvMesh>(SEGMENT_COUNT_LEVEL_ONE * SEGMENT_COUNT_LEVEL_ONE).apply {
                    for (i in 0..<SEGMENT_COUNT_LEVEL_ONE * SEGMENT_COUNT_LEVEL_ONE) {
                        add(
                            SvJapanMesh(
                                code + (i / SEGMENT_COUNT_LEVEL_ONE).toString() + (i % SEGMENT_COUNT_LEVEL_ONE).toString()
                            )
                        )
                    }
                }

                // Level 2 splits into 10 x 10 cells in the same way, using digits 0 to 9.
                LEVEL_TWO -> ArrayList<SvMesh>(SEGMENT_COUNT_LEVEL_TWO * SEGMENT_COUNT_LEVEL_TWO).apply {
                    for (i in 0..<SEGMENT_COUNT_LEVEL_TWO * SEGMENT_COUNT_LEVEL_TWO) {
                        add(
                            SvJapanMesh(
                                code + (i / SEGMENT_COUNT_LEVEL_TWO).toString() + (i % SEGMENT_COUNT_LEVEL_TWO).toString()
                            )
                        )
                    }
                }

                // Levels 3 to 5 each split into four quadrants numbered 1 to 4, matching isSouth
                // and isWest.
                LEVEL_THREE -> ArrayList<SvMesh>(SEGMENT_COUNT_LEVEL_THREE).apply {
                    for (i in 0..<SEGMENT_COUNT_LEVEL_THREE) {
                        add(SvJapanMesh(code + (i + 1).toString()))
                    }
                }

                LEVEL_FOUR -> ArrayList<SvMesh>(SEGMENT_COUNT_LEVEL_FOUR).apply {
                    for (i in 0..<SEGMENT_COUNT_LEVEL_FOUR) {
                        add(SvJapanMesh(code + (i + 1).toString()))
                    }
                }

                LEVEL_FIVE -> ArrayList<SvMesh>(SEGMENT_COUNT_LEVEL_FIVE).apply {
                    for (i in 0..<SEGMENT_COUNT_LEVEL_FIVE) {
                        add(SvJapanMesh(code + (i + 1).toString()))
                    }
                }

                // Level 6 is the deepest supported level, so it has no children.
                LEVEL_SIX -> throw IllegalMeshLevelException(
                    "メッシュレベル" + LEVEL_SIX +
                            "でのgetChildren()はサポートされていません。"
                )

                else -> throw IllegalMeshLevelException("メッシュレベルは" + MIN_SUPPORTED_LEVEL + "以上, " + MAX_SUPPORTED_LEVEL + "以下である必要があります。実際のレベルは" + this.level + "です。")
            }
        }
    /**
     * codeが有効な数字のみで構成されているかどうか
     *
     * @return 有効な数字であればtrue
     */
    private fun isNumeric(): Boolean {
        for (i in code.indices) {
            if (!Character.isDigit(code[i])) return false
        }
        return true
    }

    /**
     * 現段階のメッシュコードが日本地域メッシュコードの範囲内かどうか
     *
     * @return 範囲内の場合true
     */
    private fun isWithinJapanMeshRange(): Boolean {
        // Parsing is possible because init has already checked the digits and a length of at least
        // 4. The accepted ranges 30..68 and 22..53 correspond to latitudes from 20 up to below 46
        // and longitudes from 122 up to below 154.
        val latFirstTwoDigits = code.substring(0, 2).toInt()
        val lonFirstTwoDigits = code.substring(2, 4).toInt()
        // 上2桁は緯度×1.5、続く2桁は経度−100
        return 30 <= latFirstTwoDigits
                && latFirstTwoDigits < 69 && 22 <= lonFirstTwoDigits && lonFirstTwoDigits < 54
    }

    /**
     * サポートされたメッシュレベルかどうか
     *
     * @return サポートされたメッシュレベルの場合true
     */
    private fun isWithinSupportedLevel(): Boolean {
        return level != INVALID_LEVEL
    }

    /**
     * 親のメッシュを返す
     *
     * @param targetLevel 親メッシュのレベル
     * @return 親のメッシュ
     */
    override fun getParent(targetLevel: Int): SvMesh {
        // targetLevel must be a supported level strictly below the current one; for example, a
        // level 3 mesh accepts 1 or 2.
        require(targetLevel in MIN_SUPPORTED_LEVEL..MAX_SUPPORTED_LEVEL) { "メッシュレベルは" + MIN_SUPPORTED_LEVEL + "以上, " + MAX_SUPPORTED_LEVEL + "以下である必要があります。実際のレベルは" + targetLevel + "です。" }
        require(targetLevel < level) { "メッシュレベルは、現在のレベル" + level + "未満である必要があります。実際のレベルは" + targetLevel + "です。" }
        // Builds the parent by re-encoding centerPoint at targetLevel through getCode rather than
        // by truncating the code.
        return SvJapanMesh(centerPoint, targetLevel)
    }

    // 分割番号1, 2は南側
    private fun isSouth(code: Char): Boolean {
        return code == '1' || code == '2'
    }

    // 分割番号1, 3は西側
    private fun isWest(code: Char): Boolean {
        return code == '1' || code == '3'
    }

    companion object {
        /**
         * These bounds apply only to points given to getCode; codes given directly are checked by
         * isWithinJapanMeshRange instead.
         */
        private const val MAX_LATITUDE_JAPAN = 46.0
        private const val MIN_LATITUDE_JAPAN = 20.0
        private const val MAX_LONGITUDE_JAPAN = 154.0
        private const val MIN_LONGITUDE_JAPAN = 122.0

        // サポートされるメッシュレベルの範囲
        private const val MIN_SUPPORTED_LEVEL = 1
        private const val MAX_SUPPORTED_LEVEL = 6

        // レベルなし
        private const val INVALID_LEVEL = -1
        private const val LEVEL_ONE = 1
        private const val LEVEL_TWO = 2
        private const val LEVEL_THREE = 3
        private const val LEVEL_FOUR = 4
        private const val LEVEL_FIVE = 5
        private const val LEVEL_SIX = 6

        private const val MINUTES_PER_DEGREE = 60 // 1度に含まれる分数 ex. 1度 = 60分
        private const val SECONDS_PER_MINUTE = 60 // 1分に含まれる秒数 ex. 1分 = 60秒
        private const val SECONDS_PER_DEGREE = MINUTES_PER_DEGREE * SECONDS_PER_MINUTE // 1度に含まれる秒数ex. 1度 = 60 * 60秒

        // レベル1セグメント辺
        private const val SIDE_LENGTH_LAT_LEVEL_ONE =
            2 * 3600 / 3.0 // 2/3度は40分 ex. 40 * 60秒 (SIDE_LENGTH_LAT) 緯度側の辺
        private const val SIDE_LENGTH_LON_LEVEL_ONE = 60 * 60.0 // 1度 ex. 60 * 60秒 (SIDE_LENGTH_LON) 経度側の辺
        private const val SEGMENT_COUNT_LEVEL_ONE = 8 // レベル1メッシュの1辺の分割数

        // レベル2セグメント辺
        private const val SIDE_LENGTH_LAT_LEVEL_TWO = SIDE_LENGTH_LAT_LEVEL_ONE / 8.0
        private const val SIDE_LENGTH_LON_LEVEL_TWO = SIDE_LENGTH_LON_LEVEL_ONE / 8.0
        private const val SEGMENT_COUNT_LEVEL_TWO = 10
        /**
         * Side lengths are in arc seconds. For levels 1 to 6, latitude sides are 2400, 300, 30,
         * 15, 7.5 and 3.75, and longitude sides are 3600, 450, 45, 22.5, 11.25 and 5.625.
         */
        private const val SIDE_LENGTH_LAT_LEVEL_THREE = SIDE_LENGTH_LAT_LEVEL_TWO / 10.0
        private const val SIDE_LENGTH_LON_LEVEL_THREE = SIDE_LENGTH_LON_LEVEL_TWO / 10.0
        private const val SEGMENT_COUNT_LEVEL_THREE = 4
        private const val SIDE_LENGTH_LAT_LEVEL_FOUR = SIDE_LENGTH_LAT_LEVEL_THREE / 2.0
        private const val SIDE_LENGTH_LON_LEVEL_FOUR = SIDE_LENGTH_LON_LEVEL_THREE / 2.0
        private const val SEGMENT_COUNT_LEVEL_FOUR = 4
        private const val SIDE_LENGTH_LAT_LEVEL_FIVE = SIDE_LENGTH_LAT_LEVEL_FOUR / 2.0
        private const val SIDE_LENGTH_LON_LEVEL_FIVE = SIDE_LENGTH_LON_LEVEL_FOUR / 2.0
        private const val SEGMENT_COUNT_LEVEL_FIVE = 4
        private const val SIDE_LENGTH_LAT_LEVEL_SIX = SIDE_LENGTH_LAT_LEVEL_FIVE / 2.0
        private const val SIDE_LENGTH_LON_LEVEL_SIX = SIDE_LENGTH_LON_LEVEL_FIVE / 2.0

        /**
         * 座標(経度緯度)とメッシュレベルから日本地域メッシュコードを取得する
         */
        private fun getCode(location: SvPoint, level: Int): String {
            // Works top down, keeping the remainder inside the current cell and converting it to
            // the next unit. Latitude starts in minutes and longitude in degrees; both are in
            // minutes for the level 2 digits and in seconds from level 3 onward.
            require(isValidLatitude(location.lat)) { "緯度が不正: actual=$location.lat" }
            require(isValidLongitude(location.lon)) { "経度が不正: actual=$location.lon" }
            require(level in MIN_SUPPORTED_LEVEL..<MAX_SUPPORTED_LEVEL + 1) { "メッシュレベルは" + MIN_SUPPORTED_LEVEL + "以上, " + MAX_SUPPORTED_LEVEL + "以下である必要があります。実際のレベルは" + level + "です。" }

            // Example lat 35.5625, lon 139.75: 2133.75 min / 40 gives 53 and 39.75 gives 39. Next,
            // 13.75 / 5 gives 2 and 45 / 7.5 gives 6. Then 225 s / 30 gives 7 and 0 / 45 gives 0.
            // Finally 15 / 15 gives 1 and 0 / 22.5 gives 0, so the code is "533926703".
            var latitudeRemainder = location.lat * MINUTES_PER_DEGREE
            var longitudeRemainder = location.lon - 100

            // レベルごとの計算
            val result: StringBuilder =
                StringBuilder((latitudeRemainder / 40.0).toInt().toString() + longitudeRemainder.toInt())
            if (level == LEVEL_ONE) {
                return result.toString()
            }

            latitudeRemainder %= 40.0
            longitudeRemainder %= 1.0
            longitudeRemainder *= MINUTES_PER_DEGREE.toDouble()
            result.append((latitudeRemainder / 5.0).toInt()).append((longitudeRemainder / 7.5).toInt())

            if (level == LEVEL_TWO) {
                return result.toString()
            }

            latitudeRemainder %= 5.0
            latitudeRemainder *= MINUTES_PER_DEGREE.toDouble()
            longitudeRemainder %= 7.5
            longitudeRemainder *= MINUTES_PER_DEGREE.toDouble()
            result.append((latitudeRemainder / 30.0).toInt()).append((longitudeRemainder / 45.0).toInt())

            if (level == LEVEL_THREE) {
                return result.toString()
            }

            latitudeRemainder %= 30.0
            longitudeRemainder %= 45.0

            // Level 4
            val fourth = ((latitudeRemainder / 15.0).toInt() * 2) + (longitudeRemainder / 22.5).toInt() + 1
            result.append(fourth)

            if (level == LEVEL_FOUR) {
                return result.toString()
            }

            latitudeRemainder %= 15.0
            longitudeRemainder %= 22.5

            // Level 5
            val fifth = ((latitudeRemainder / 7.5).toInt() * 2) +
                    (longitudeRemainder / 11.25).toInt() + 1
            result.append(fifth)

            if (level == LEVEL_FIVE) {
                return result.toString()
            }

            latitudeRemainder %= 7.5
            longitudeRemainder %= 11.25

            // Level 6
            val sixth = ((latitudeRemainder / 3.75).toInt() * 2) +
                    (longitudeRemainder / 5.625).toInt() + 1
            result.append(sixth)

            return result.toString()
        }

        private fun isValidLatitude(lat: Double): Boolean {
            return lat in MIN_LATITUDE_JAPAN..MAX_LATITUDE_JAPAN
        }

        private fun isValidLongitude(lon: Double): Boolean {
            return lon in MIN_LONGITUDE_JAPAN..MAX_LONGITUDE_JAPAN
        }
    }
}
