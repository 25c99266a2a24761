package haas;

public final class FieldSetLambda extends LambdaBase implements Function2 {
    public final HostActivityCallbacks host;

    public FieldSetLambda(HostActivityCallbacks hostActivityCallbacks, int i) {
        super(2);
        this.host = hostActivityCallbacks;
    }

    @Override // haas.Function2
    public final Object invoke(Object obj, Object obj2) {
        ComposerScope composerScope = (ComposerScope) obj;
        ((Number) obj2).intValue();
        this.host.onCompose(ComposeFlags.flagOf(9), composerScope);
        return Unit.INSTANCE;
    }
}
