/*
 * Static holders for the wallet's coin list and two fixed CoinTypeBean entries; nothing here loads
 * or changes them, and callers fill and read the public fields directly.
 */
package rdc.live.coremodel.manager;

import com.cv.impl.bean.CoinTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The coins the wallet offers.
 */
public class CoinTypeManager {

    /** The user's coins in their stored order (MMkvUtils.getCoinTypeList fills it). */
    public static List<CoinTypeBean> mCoinTypeList = new ArrayList<>();

    /** The platform's own coin (rate 1), used while no coin is chosen. */
    public static CoinTypeBean defaultCoinType = new CoinTypeBean("1", "CNY", null, 1.0, null, false);

    /** The "all coins" entry that coin filters put first; it has no id. */
    public static CoinTypeBean allCoinTypeBean = new CoinTypeBean(null, "全部", null, 1.0, null, false);

    /**
     * Returns whatever defaultCoinType holds now; the field is public and not final, so a caller's
     * reassignment shows here.
     */
    public static CoinTypeBean getDefaultCoinType() {
        return defaultCoinType;
    }
}
