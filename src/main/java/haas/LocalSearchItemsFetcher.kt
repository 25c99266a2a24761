/*
 * Fetches figure items through the repository's api and maps each one to a SiteDetail. A failed
 * call becomes Either.failure, and a null item list becomes an empty success.
 */
package haas

import java.util.ArrayList

class LocalSearchItemsFetcher(private val service: LocalSearchRepositoryImpl, private val manager: ArrayList<*>) {
    suspend fun fetch(): Either<List<SiteDetail>> {
        val result = service.api.getFigure(manager)
        if (!result.isSuccess) return Either.failure(Unit)
        return Either.success(
            result.value.items()
                ?.map {
                    SiteDetail(
                        it.id()?.fromHtml(0)?.toString() ?: "",
                        it.property().primaryValue(),
                        it.name(),
                        it.property().secondaryValue(),
                        it.property().attributes().entries().map { detail ->
                            SiteDetail.Entry(
                                SiteDetail.Kind.values().find { kind -> kind.code == detail.kindCode().toInt() }
                                    ?: SiteDetail.Kind.OTHER,
                                SiteDetail.Status.values()
                                    .find { status -> status.code == detail.statusCode().toInt() }
                                    ?: SiteDetail.Status.UNKNOWN)
                        })
                } ?: listOf<SiteDetail>()
        )
    }
}
