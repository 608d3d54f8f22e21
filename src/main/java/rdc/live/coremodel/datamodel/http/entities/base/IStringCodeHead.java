/*
 * Lets callers read a response's string code and message without knowing its concrete class.
 */
package rdc.live.coremodel.datamodel.http.entities.base;

/**
 * Head of a response whose code is a string.
 */
public interface IStringCodeHead {
    String getCode();

    String getMessage();
}
