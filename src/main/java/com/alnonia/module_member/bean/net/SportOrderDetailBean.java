/*
 * A plain Java holder whose public fields are read directly. Every value is a string, status and
 * bunchType included, so codes such as "20" are compared as text.
 */
package com.alnonia.module_member.bean.net;

import java.util.ArrayList;
import java.util.List;

/**
 * A sport-lottery order: stake and winnings (in the coin at rate), when, its number, pass type, bet count and multiple,
 * status ("1" awaiting payment ... "20" abnormal), bunch type (1 win-draw-lose ... 5 mixed) and its matches.
 */
public class SportOrderDetailBean {
    public String betAmount;
    public String winAmount;
    public String rate;
    public String createTime;
    public String orderNo;
    public String passType;
    public String betCount;
    public String times;
    public String status;
    public String bunchType;
    /**
     * Starts as an empty list, so it is not null unless reassigned and can be iterated without a
     * check.
     */
    public List<Record> recordList = new ArrayList<>();

    /** One match of the order: the match, what was bet at which odds, and its result. */
    public static class Record {
        public String matchName;
        public String betContent;
        public String odds;
        public String result;
    }
}
