/*
 * Adds level-based parent lookup and child listing to SvMesh; parent is one level up.
 */
package jp.co.weltalin.storevisit.mesh

@Suppress("unused")
abstract class SvHierarchicalMesh : SvMesh() {
    abstract fun getParent(targetLevel: Int): SvMesh
    abstract val children: List<SvMesh>

    // 1つ上のレベルの親メッシュ
    val parent: SvMesh
        get() = getParent(this.level - 1)
}
