/*
 * Only nests Data. It has a no-argument constructor that leaves the name null and one that sets
 * it, for building a channel in code.
 */
package rdc.live.coremodel.datamodel.http.entities.member;

/**
 * Live channels. Each Data is one channel with its name.
 */
public class LiveChannel {

    public static class Data {
        private String channelName;

        public Data() {
        }

        public Data(String channelName) {
            this.channelName = channelName;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }
    }
}
