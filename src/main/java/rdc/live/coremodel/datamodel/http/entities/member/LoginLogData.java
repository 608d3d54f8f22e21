package rdc.live.coremodel.datamodel.http.entities.member;

import java.io.Serializable;

/** One login record. */
public class LoginLogData implements Serializable {
}
