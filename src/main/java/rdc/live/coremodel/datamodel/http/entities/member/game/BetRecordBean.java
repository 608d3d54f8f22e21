/*
 * Every field is a public string, including odds, amounts, rate and betTime. Arithmetic or date
 * formatting needs parsing first.
 */
package rdc.live.coremodel.datamodel.http.entities.member.game;

/**
 * A bet record: play class and content, odds, amount, win amount and the coin rate it is shown in; its order number
 * and time.
 */
public class BetRecordBean {
    public String orderNo;
    public String lotteryName;
    public String issue;
    public String playClassName;
    public String betsContent;
    public String odds;
    public String amount;
    public String winAmount;
    public String rate;
    public String betTime;
}
