/*
 * Base for mesh cells with a center, level and code. Two meshes are equal only when they have the
 * same concrete class and code, and hashing uses just the code.
 */
package jp.co.weltalin.storevisit.mesh

import jp.co.weltalin.storevisit.mesh.entity.SvPoint

abstract class SvMesh {
    /**
     * 中心座標
     */
    abstract val center: SvPoint

    /**
     * 初回参照時に center を一度だけ取得して保持する
     */
    val centerPoint: SvPoint by lazy { center }

    /**
     * 地図の粒度
     */
    abstract val level: Int

    /**
     * メッシュコード
     */
    abstract val code: String

    override fun equals(other: Any?): Boolean {
        if (other !is SvMesh) return false

        return (this.javaClass == other.javaClass) && this.code == other.code
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }
}
