/*
 * Bank card record for a member, with helpers that format its number for display.
 */
package rdc.live.coremodel.datamodel.http.entities.member;

import android.text.TextUtils;

import com.cv.impl.ext.StringExtKt;

import java.io.Serializable;

public class BankInfoData implements Serializable {

    public String id;
    public String bank;
    public String icon;
    public String cardNumberAll;
    public String cardNumber;
    public String username;
    public String memberId;
    public String realName;
    public String mainColor;
    public String walletUrl;
    public boolean isSel;
    public int typeLocal=-1;

    /**
     * Returns a masked placeholder when cardNumberAll is empty, otherwise
     * StringExtKt.formatBankNum of the full number.
     */
    public String showShortLong(){
        return TextUtils.isEmpty(cardNumberAll) ? "●●●●  ●●●●  ●●●●" : StringExtKt.formatBankNum(cardNumberAll);
    }

    /**
     * Takes the last four characters of cardNumber, so "6222001234" gives "1234". Shorter values
     * come back whole, and a non-empty cardNumberAll gives "".
     */
    public String showShortNum(){
        String cardNum = TextUtils.isEmpty(cardNumberAll) ? cardNumber : "";
        return (cardNum.length() >= 4)? cardNum.substring(cardNum.length() - 4): cardNum;
    }
}
