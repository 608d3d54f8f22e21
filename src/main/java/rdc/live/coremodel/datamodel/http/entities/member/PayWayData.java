package rdc.live.coremodel.datamodel.http.entities.member;

import java.io.Serializable;

/** The payment ways. */
public class PayWayData implements Serializable {
}
