package rdc.live.coremodel.datamodel.http.entities.base;

/**
 * Base of the JSON beans whose items are of type T.
 */
public class BaseJson<T> {
}
