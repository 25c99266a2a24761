/*
 * Interface carrying a Constants singleton whose identityMapper field is the shared IdentityMapper
 * instance.
 */
package haas;

public interface ReflectionCache {
    Constants CONSTANTS = Constants.INSTANCE;

    final class Constants {
        public static final Constants INSTANCE;
        public static final IdentityMapper identityMapper;

        static {
            INSTANCE = new Constants();
            identityMapper = IdentityMapper.INSTANCE;
        }
    }
}
