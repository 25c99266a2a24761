package jp.co.weltalin.storevisit.mesh.exceptions

/**
 * State: illegal mesh level
 */
class IllegalMeshLevelException(message: String) : IllegalStateException(message)
