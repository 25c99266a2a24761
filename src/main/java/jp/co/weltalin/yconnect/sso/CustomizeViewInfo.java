/*
 * Serializable holder for a message, a title and a logo URL, with a fixed serialVersionUID so
 * serialized forms stay compatible.
 */
package jp.co.weltalin.yconnect.sso;

import java.io.Serializable;

public class CustomizeViewInfo implements Serializable {
    private static final long serialVersionUID = -4937659113280861051L;
    public String messageText;
    public String titleText;
    public String logoUrl;
}
