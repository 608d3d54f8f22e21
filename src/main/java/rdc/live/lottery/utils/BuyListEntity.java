/*
 * Holds one selectable bet entry, with its label, odds, grouping, play and attribute identifiers,
 * display colours and selection flags, and passes it between list screens through getters and
 * setters. The constructors fill different subsets of fields and leave the rest at Java defaults,
 * apart from size and isShow, which start at 3 and true. Only getOdds does any work: it reformats
 * odds written as two numbers joined by a slash. Some setters return this so calls can be chained
 * while an entry is built.
 */
package rdc.live.lottery.utils;

import java.text.NumberFormat;
import java.util.ArrayList;

import rdc.live.common.util.StringUtils;

/**
 * 购买列表下注类
 */
public class BuyListEntity {

    private String name;    //下注名称
    private String groupName;
    private String ball_select_text_color;
    private String odds;    //赔率
    private String fullName;
    /**
     * Stays 3 unless a constructor that takes size, or setSize, replaces it.
     */
    private int size = 3;
    private int settingId;

    private String attributeTag;
    private String attrBetsAmount;
    private String playBetsAmount;
    private int playId;
    private int attrStatus;
    private String playClassTag;

    private int background;
    private int select_background;
    private int lottery_backaground;
    private int lottery_select_backaground;

    /**
     * An entry starts visible; isCheck and isFenzu start false because they have no initializer.
     */
    private boolean isShow = true;
    private boolean isCheck;
    private boolean isFenzu;
    /*生肖*/
    private String zodiac;
    /*五行*/
    private String fiveElements;
    /*分组数字*/
    private ArrayList<String> GroupNumber;
    private int hotNumber;
    /*龙虎位置*/
    private String place;
    private String groupTag;

    /**
     * The second and third parameters are select_background and then background, the reverse of
     * the five-argument constructor, so swapping the arguments swaps the two colours without any
     * error.
     */
    public BuyListEntity(String name, int select_background, int background, int lottery_backaground, int lottery_select_backaground, String ball_select_text_color) {
        this.name = name;
        this.select_background = select_background;
        this.background = background;
        this.lottery_backaground = lottery_backaground;
        this.lottery_select_backaground = lottery_select_backaground;
        this.ball_select_text_color = ball_select_text_color;
    }

    /**
     * Here background comes before select_background, and ball_select_text_color stays null.
     */
    public BuyListEntity(String name, int background, int select_background, int lottery_backaground, int lottery_select_backaground) {
        this.name = name;
        this.background = background;
        this.select_background = select_background;
        this.lottery_backaground = lottery_backaground;
        this.lottery_select_backaground = lottery_select_backaground;
    }

    public BuyListEntity(String name) {
        this.name = name;
    }

    public BuyListEntity(String name, int background) {
        this.name = name;
        this.background = background;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getGroupNumber.
     */
    public BuyListEntity(String name, ArrayList<String> GroupNumber) {
        this.name = name;
        this.GroupNumber = GroupNumber;
    }

    /**
     * Replaces the default size of 3 with the given value; groupName and all colour fields stay
     * unset.
     */
    public BuyListEntity(String name, int size, String place) {
        this.name = name;
        this.size = size;
        this.place = place;
    }

    public BuyListEntity(String name, String groupName, int size, String place) {
        this.name = name;
        this.groupName = groupName;
        this.size = size;
        this.place = place;
    }

    /**
     * Sets only the selected lottery colour and text colour; background, select_background and
     * lottery_backaground stay 0.
     */
    public BuyListEntity(String name, ArrayList<String> GroupNumber, int lottery_select_backaground, String ball_select_text_color) {
        this.name = name;
        this.GroupNumber = GroupNumber;
        this.lottery_select_backaground = lottery_select_backaground;
        this.ball_select_text_color = ball_select_text_color;
    }

    public String getAttrBetsAmount() {
        return attrBetsAmount;
    }

    public int getAttrStatus() {
        return attrStatus;
    }

    public String getAttributeTag() {
        return attributeTag;
    }

    public int getBackground() {
        return background;
    }

    public String getBall_select_text_color() {
        return ball_select_text_color;
    }

    public String getFiveElements() {
        return fiveElements;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGroupName() {
        return groupName;
    }

    public ArrayList<String> getGroupNumber() {
        return GroupNumber;
    }

    public String getGroupTag() {
        return groupTag;
    }

    public int getHotNumber() {
        return hotNumber;
    }

    public int getLottery_backaground() {
        return lottery_backaground;
    }

    public int getLottery_select_backaground() {
        return lottery_select_backaground;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored odds unchanged when StringUtils.isEmptyAll reports them empty or when
     * they hold no slash; otherwise each side of the slash is parsed and reprinted, so
     * "1.980/2.50" comes back as "1.98/2.5".
     */
    public String getOdds() {
        if (StringUtils.isEmptyAll(odds)) {

            return odds;
        }
        // Only the first two slash-separated parts are used, so "1/2/3" prints as "1/2"; a part
        // that is not a number makes Double.parseDouble throw NumberFormatException out of this
        // getter.
        if (odds.contains("/")) {
            String back = odds.split("/")[0];
            String front = odds.split("/")[1];
            // Uses the device's default locale, which keeps at most three fraction digits and may
            // add grouping, so "1234.56789/2" becomes "1,234.568/2" in an English locale.
            NumberFormat numberFormat = NumberFormat.getInstance();
            return numberFormat.format(Double.parseDouble(back)) + "/" + numberFormat.format(Double.parseDouble(front));
        } else {

            return odds;
        }
    }

    public String getPlace() {
        return place;
    }

    public String getPlayClassTag() {
        return playClassTag;
    }

    public int getPlayId() {
        return playId;
    }

    public int getSelect_background() {
        return select_background;
    }

    public int getSettingId() {
        return settingId;
    }

    public int getSize() {
        return size;
    }

    public String getZodiac() {
        return zodiac;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isFenzu() {
        return isFenzu;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setAttrBetsAmount(String attrBetsAmount) {
        this.attrBetsAmount = attrBetsAmount;
    }

    public void setAttrStatus(int attrStatus) {
        this.attrStatus = attrStatus;
    }

    public void setAttributeTag(String attributeTag) {
        this.attributeTag = attributeTag;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setFenzu(boolean fenzu) {
        isFenzu = fenzu;
    }

    public void setFiveElements(String fiveElements) {
        this.fiveElements = fiveElements;
    }

    /**
     * This setter and setGroupNumber, setOdds, setPlayId, setSettingId and setSize return this, so
     * they can be chained after a constructor; the other setters return nothing.
     */
    public BuyListEntity setFullName(String fullName) {
        this.fullName = fullName;

        return this;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Stores the given list by reference, as the two-argument constructor does.
     */
    public BuyListEntity setGroupNumber(ArrayList<String> groupNumber) {
        GroupNumber = groupNumber;

        return this;
    }

    public void setGroupTag(String groupTag) {
        this.groupTag = groupTag;
    }

    public void setHotNumber(int hotNumber) {
        this.hotNumber = hotNumber;
    }

    public void setLottery_backaground(int lottery_backaground) {
        this.lottery_backaground = lottery_backaground;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BuyListEntity setOdds(String odds) {
        this.odds = odds;

        return this;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setPlayClassTag(String playClassTag) {
        this.playClassTag = playClassTag;
    }

    public BuyListEntity setPlayId(int playId) {
        this.playId = playId;

        return this;
    }

    public BuyListEntity setSettingId(int settingId) {
        this.settingId = settingId;

        return this;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public BuyListEntity setSize(int size) {
        this.size = size;

        return this;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    @Override
    public String toString() {

        // Prints the raw odds field, not the reformatted value from getOdds, so log output can
        // differ from what the getter returns.
        return "BuyListEntity{" +
                "name='" + name + '\'' +
                ", groupName='" + groupName + '\'' +
                ", isCheck=" + isCheck +
                ", isShow=" + isShow +
                ", odds='" + odds + '\'' +
                ", fullName='" + fullName + '\'' +
                ", size=" + size +
                ", settingId=" + settingId +
                ", attributeTag='" + attributeTag + '\'' +
                ", attrBetsAmount='" + attrBetsAmount + '\'' +
                ", playBetsAmount='" + playBetsAmount + '\'' +
                ", playId=" + playId +
                ", attrStatus=" + attrStatus +
                ", playClassTag='" + playClassTag + '\'' +
                ", background=" + background +
                ", select_background=" + select_background +
                ", lottery_backaground=" + lottery_backaground +
                ", lottery_select_backaground=" + lottery_select_backaground +
                ", ball_select_text_color='" + ball_select_text_color + '\'' +
                ", zodiac='" + zodiac + '\'' +
                ", fiveElements='" + fiveElements + '\'' +
                ", GroupNumber=" + GroupNumber +
                ", hotNumber=" + hotNumber +
                ", place='" + place + '\'' +
                ", groupTag='" + groupTag + '\'' +
                '}';
    }

}
