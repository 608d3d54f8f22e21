package rdc.live.coremodel.datamodel.http.entities.member;

import java.io.Serializable;

/** An online payment's answer. */
public class OnlinePayData implements Serializable {
}
