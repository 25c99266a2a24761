/*
 * Maps one event id to its SQL condition text through AppealRepository.buildCondition with the
 * captured repository. The coroutine applies it to each id it joins.
 */
package haas;

public final class HomeAppealExistsCoroutine$Condition extends LambdaBase implements UnaryFunction {
    public final AppealRepository repository;

    public HomeAppealExistsCoroutine$Condition(AppealRepository repository) {
        super(1);
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object obj) {
        String eventId = (String) obj;
        ParamChecks.checkNotNullParameter("it", eventId);
        return AppealRepository.buildCondition(this.repository, eventId);
    }
}
