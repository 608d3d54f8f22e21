/*
 * A Serializable holder filled by MemberDataRepository.list. items stays null when the answer
 * carried no data.
 */
package rdc.live.coremodel.datamodel.http.entities.base;

import java.io.Serializable;
import java.util.List;

/** A list answer: the envelope's code and msg with the list's items. */
public class BaseListData<T> implements Serializable {
    public String code;
    public String msg;
    public List<T> items;
}
