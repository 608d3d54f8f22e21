/*
 * Checked exception that carries a failure's code and two texts: the raw message goes to Exception
 * through super, so getMessage returns it, while displayMessage is kept apart for the user.
 */
package rdc.live.coremodel.observer;

/**
 * A failed request: [code] is the envelope's code ("-1" when the server was not reached), the message the server's or
 * the transport's text, and getDisplayMessage what the user is shown.
 */
public class ApiException extends Exception {
    private final String code;
    private final String displayMessage;

    public ApiException(String code, String message, String displayMessage, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
