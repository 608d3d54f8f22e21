/*
 * VIP configuration response whose payload, VipConfig.Data, is a plain bean of one level's
 * settings with a getter and setter per field. Every value is a String or an int except the
 * recharge threshold, a BigDecimal that can be set from a BigDecimal or from its text form.
 */
package rdc.live.coremodel.datamodel.http.entities.member;

import java.math.BigDecimal;

import rdc.live.coremodel.datamodel.http.entities.base.BaseJson;

public class VipConfig extends BaseJson<VipConfig.Data> {


    public static class Data {
        private String createTime;
        private String id;
        private String operatorId;
        private String operatorName;
        private String rebateRatio;
        /**
         * BigDecimal keeps the amount in exact decimal form, so "0.1" stays 0.1 instead of a
         * binary approximation.
         */
        private BigDecimal rechargeUpgradeAmount;
        private String tenantCode;
        private String upgradeBouns;
        /**
         * A primitive int, so a level never set reads as 0.
         */
        private int vipLevel;


        private String vipSvg;

        public void setVipSvg(String vipSvg) {
            this.vipSvg = vipSvg;
        }

        public String getVipSvg() {
            return vipSvg;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getId() {
            return id;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public String getRebateRatio() {
            return rebateRatio;
        }

        public BigDecimal getRechargeUpgradeAmount() {
            return rechargeUpgradeAmount;
        }

        public String getTenantCode() {
            return tenantCode;
        }

        public String getUpgradeBouns() {
            return upgradeBouns;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOperatorId(String operatorId) {
            this.operatorId = operatorId;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public void setRebateRatio(String rebateRatio) {
            this.rebateRatio = rebateRatio;
        }

        /**
         * Parses with new BigDecimal(String), so "1000.50" becomes 1000.50 with scale 2. A null
         * argument throws NullPointerException, and text such as "abc" or "" throws
         * NumberFormatException before the field is assigned, so the old value stays.
         */
        public void setRechargeUpgradeAmount(String rechargeUpgradeAmount) {
            this.rechargeUpgradeAmount = new BigDecimal(rechargeUpgradeAmount);
        }

        /**
         * Stores the given BigDecimal as is, including null.
         */
        public void setRechargeUpgradeAmount(BigDecimal rechargeUpgradeAmount) {
            this.rechargeUpgradeAmount = rechargeUpgradeAmount;
        }

        public void setTenantCode(String tenantCode) {
            this.tenantCode = tenantCode;
        }

        public void setUpgradeBouns(String upgradeBouns) {
            this.upgradeBouns = upgradeBouns;
        }

        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }
    }
}
