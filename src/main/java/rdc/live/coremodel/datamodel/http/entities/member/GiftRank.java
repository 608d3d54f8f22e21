/*
 * Only nests Data and Rank. Data is empty, and Rank is a mutable pair of nickname and VIP level
 * with plain getters and setters.
 */
package rdc.live.coremodel.datamodel.http.entities.member;

/**
 * A room's gift ranking. Each Data.Rank is one ranked member with their nickname and VIP level.
 */
public class GiftRank {

    public static class Data {

        public static class Rank {
            private String nickname;
            private int vip_level;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getVip_level() {
                return vip_level;
            }

            public void setVip_level(int vip_level) {
                this.vip_level = vip_level;
            }
        }
    }
}
