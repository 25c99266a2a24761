package haas;

/**
 * The settings of an app request (AreaLoadListenerHolder.params, HttpRequest.config). The shared
 * default (DefaultHolder2.DEFAULT) carries no setting of its own, so a request that gets it runs
 * as one that gets none.
 */
public class DefaultConfig {
}
