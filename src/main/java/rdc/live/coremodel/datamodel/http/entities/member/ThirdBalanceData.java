/*
 * One row of thirdQeryInfo's list; balance stays the text sent.
 */
package rdc.live.coremodel.datamodel.http.entities.member;

import java.io.Serializable;

/** A game platform's balance. */
public class ThirdBalanceData implements Serializable {
    public String name;
    public String balance;
}
