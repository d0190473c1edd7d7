/*
 * Gson target for a user's home page: profile fields, follow counts and a feed page, which may
 * instead arrive nested under high. The list and has_more getters prefer the high block whenever
 * it is present, and getUserInfoEntity folds the profile fields into a UserProfile.
 */
package com.baidu.tieba.togetherhi.domain.entity.network.result;

import com.baidu.tieba.togetherhi.domain.entity.UserProfile;
import com.baidu.tieba.togetherhi.domain.entity.network.FeedItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserCenterResult extends EntityWraper {
    @SerializedName("data")
    private Data data;

    @Override
    public Object getData() {
        return data;
    }

    /**
     * 若返回了high，列表与has_more取自high
     */
    public static class Data {
        @SerializedName("my_home")
        private int my_home;

        @SerializedName("user_id")
        private String user_id;

        @SerializedName("list")
        private List<FeedItem> list;

        @SerializedName("user_name")
        private String user_name;

        @SerializedName("portrait")
        private String portrait;

        @SerializedName("has_follow")
        private int has_follow;

        @SerializedName("num_follows")
        private int num_follows;
        @SerializedName("num_fans")
        private int num_fans;

        @SerializedName("has_more")
        private int has_more;

        @SerializedName("high")
        private HighList high;



        /**
         * Returns high's list whenever high is non-null, even if that inner list is null, and
         * ignores the top-level list in that case.
         */
        public List<FeedItem> getList() {
            if (high != null) {
                return high.list;
            }
            return list;
        }

        /**
         * This follows the same rule as getList: with high present, the top-level has_more is
         * ignored.
         */
        public int hasMore() {
            if (high != null) {
                return high.has_more;
            }
            return has_more;
        }

        /**
         * Cuts the portrait URL at its first question mark before building the profile, so
         * a/b.jpg?t=1 becomes a/b.jpg. has_follow counts as followed only when it is above 0, so 0
         * or a missing key gives false.
         */
        public UserProfile getUserInfoEntity() {
            String p = portrait;
            if (p.contains("?")) {
                p = p.substring(0, p.indexOf("?"));
            }
            return new UserProfile(user_id, user_name, p, num_fans, num_follows,
                    has_follow > 0 ? true : false, my_home);
        }


    }

    /**
     * Nested page block inside data. Data's getters read its private fields directly, which Java
     * allows between nested classes of the same outer class.
     */
    public static class HighList {
        @SerializedName("list")
        private List<FeedItem> list;

        @SerializedName("has_more")
        private int has_more;

    }
}
