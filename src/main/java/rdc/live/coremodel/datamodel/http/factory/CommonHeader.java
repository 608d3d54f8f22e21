/*
 * A single eagerly created instance holds the token. The field is volatile, so a token set on one
 * thread is seen by requests made on another.
 */
package rdc.live.coremodel.datamodel.http.factory;

/**
 * The headers every request carries: the login token (AppConfig.addLastInterceptor adds it).
 */
public class CommonHeader {

    private static final CommonHeader INSTANCE = new CommonHeader();

    private volatile String authToken;

    public static CommonHeader getInstance() {
        return INSTANCE;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}
