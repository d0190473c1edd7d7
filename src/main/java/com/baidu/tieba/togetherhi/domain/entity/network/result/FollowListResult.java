/*
 * Gson target for a follow-relationship response: the envelope plus a data object holding several
 * user lists, a has_more flag and a count. Any of list, follows, fans or users whose key is absent
 * from the JSON stays null.
 */
package com.baidu.tieba.togetherhi.domain.entity.network.result;

import com.baidu.tieba.togetherhi.domain.entity.network.FollowUser;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowListResult extends EntityWraper {

    @SerializedName("data")
    private Data data;

    /**
     * The return type is narrowed to Data, so callers need no cast. It is null when the response
     * had no data key.
     */
    @Override
    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("list")
        private List<FollowUser> list;
        /**
         * This is a primitive short, so a missing key reads as 0.
         */
        @SerializedName("has_more")
        private short has_more;
        @SerializedName("follows")
        private List<FollowUser> follows;
        @SerializedName("fans")
        private List<FollowUser> fans;
        @SerializedName("users")
        private List<FollowUser> users;
        /**
         * This is a primitive, so it defaults to 0 when the key is missing.
         */
        @SerializedName("count")
        private int count;

        public List<FollowUser> getList() {
            return list;
        }

        public short getHas_more() {
            return has_more;
        }

        public List<FollowUser> getFollows() {
            return follows;
        }

        public List<FollowUser> getFans() {
            return fans;
        }

        public List<FollowUser> getUsers() {
            return users;
        }

        public int getCount() {
            return count;
        }
    }


}
