/*
 * Abstract base that hands null to its InterfaceBinder superclass and defines a constant of zero.
 */
package haas;

public abstract class BaseExpression extends InterfaceBinder implements CertificateService {
    protected BaseExpression() {
        super(null);
    }

    public static final int ZERO = 0;
}
