/*
 * Suspending extension that asks the repository's dao to clear its stored data.
 */
package haas

suspend fun MyLocationRepositoryImpl.clearLinkJis() {
    dao.clear()
}
