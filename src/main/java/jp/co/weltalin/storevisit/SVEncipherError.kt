package jp.co.weltalin.storevisit

/**
 * Error thrown by SVHaasEncipher.
 */
class SVEncipherError(cause: Throwable = Throwable("unknown error")) : Error(cause)
