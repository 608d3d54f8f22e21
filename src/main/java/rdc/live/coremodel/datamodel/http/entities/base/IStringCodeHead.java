package rdc.live.coremodel.datamodel.http.entities.base;

/**
 * A response head whose code is a string.
 */
public interface IStringCodeHead {
    String getCode();

    String getMessage();
}
