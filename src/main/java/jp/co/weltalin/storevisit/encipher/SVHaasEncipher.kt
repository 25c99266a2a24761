/*
 * Turns tracking data into transportable strings and back. encipher validates the entity,
 * serializes it to JSON, gzips it, Base64-encodes it and splits it into 300-character pieces.
 * decrypt reverses those steps and validates the result. Every public path catches any Throwable
 * and rethrows it as SVEncipherError.
 */
package jp.co.weltalin.storevisit.encipher

import jp.co.weltalin.storevisit.encipher.entity.TrackingDataEntity
import jp.co.weltalin.storevisit.encipher.entity.Validator
import jp.co.weltalin.storevisit.encipher.extension.concat
import jp.co.weltalin.storevisit.encipher.extension.decodeBase64
import jp.co.weltalin.storevisit.encipher.extension.encodeToBase64
import jp.co.weltalin.storevisit.encipher.extension.gzipCompress
import jp.co.weltalin.storevisit.encipher.extension.gzipUncompress
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * ハースサービス用として提供する暗号化処理
 */
internal object SVHaasEncipher {

    /**
     * 入力データを検証し、文字列にシリアライズ(Json変換)します。
     *
     * @throws SVEncipherError 暗号化処理内でエラーが発生した場合
     *
     * @return 渡されたエンティティをシリアライズした文字列
     */
    private fun getJsonString(input: TrackingDataEntity): String {
        // Validator.validate runs first; anything it throws is wrapped before encoding starts.
        return runCatching {
            input.also {
                Validator.validate(it)
            }.let {
                Json.encodeToString(it)
            }
        }.getOrElse {
            throw SVEncipherError(it)
        }
    }

    /**
     * 指定したトラッキング用文字列を 300文字毎に分割して配列として返します。
     * 渡された文字列が300文字に満たない場合は要素数1の配列になります
     *
     * @param encodedJson 指定するトラッキング用文字列
     *
     * @throws SVEncipherError 暗号化処理内でエラーが発生した場合
     *
     * @return 分割した文字列の配列
     */
    private fun split(encodedJson: String): List<String> {
        return runCatching {
            // 要素を300文字以下に分割する
            (0..(encodedJson.length / 300)).map {
                val end = 300 * (it + 1)
                val endIndex = if (end >= encodedJson.length) encodedJson.length else end
                encodedJson.substring(300 * it, endIndex)
            }
        }.getOrElse {
            throw SVEncipherError(it)
        }
    }

    /**
     * 復号化処理を行います
     *
     * @throws SVEncipherError 暗号化処理内でエラーが発生した場合
     *
     * @param input 配列で渡されたトラッキングデータ
     *
     * @return [TrackingDataEntity] インスタンス
     */
    fun decrypt(input: List<String>): TrackingDataEntity {
        return runCatching {
             // Pieces are joined before Base64 decoding, so the list must keep the order that
             // split produced.
             gzipUncompress(decodeBase64(concat(input))).let {
                 Json.decodeFromString<TrackingDataEntity>(it)
            }.also {
                Validator.validate(it)
            }
        }.getOrElse {
            throw SVEncipherError(it)
        }
    }

    /**
     * 暗号化処理を行います
     *
     * @throws SVEncipherError 暗号化処理内でエラーが発生した場合
     *
     * @param input 平文トラッキングデータ
     *
     * @return 暗号化後のトラッキングデータ([List] で返却)
     */
    fun encipher(input: TrackingDataEntity): List<String> {
        return runCatching {
            // Because getJsonString already wraps its failures, an error from it arrives as an
            // SVEncipherError whose cause is another SVEncipherError.
            encodeToBase64(gzipCompress(getJsonString(input))).let {
                split(it)
            }
        }.getOrElse {
            throw SVEncipherError(it)
        }
    }
}
