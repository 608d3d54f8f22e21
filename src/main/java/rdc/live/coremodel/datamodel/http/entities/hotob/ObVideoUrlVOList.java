/*
 * Each instance is one source: two public strings, a label and its url.
 */
package rdc.live.coremodel.datamodel.http.entities.hotob;

/**
 * A video source of a match: the label shown and the url it plays.
 */
public class ObVideoUrlVOList {
    public String showStr;
    public String useUrl;
}
