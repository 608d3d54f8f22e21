package rdc.live.coremodel.datamodel.http.entities.member;

import java.io.Serializable;

/** The app version check's answer. */
public class CheckVersionData implements Serializable {
}
