/*
 * Gson-mapped reply. Each field is filled from the JSON key named in its SerializedName, and the
 * class offers only getters, so the values come only from deserialization.
 */
package com.baidu.tieba.togetherhi.domain.entity.network.result;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of userProfile: the signed-in user's portrait, name and sex (1 = male).
 */
public class UserProfileResult extends BaseEntityWraper {

    @SerializedName("portrait")
    private String portrait;

    @SerializedName("user_name")
    private String user_name;

    /**
     * A primitive int, so a missing key leaves it at 0.
     */
    @SerializedName("user_sex")
    private int user_sex;

    public String getPortrait() {
        return portrait;
    }

    public String getUser_name() {
        return user_name;
    }

    public int getUser_sex() {
        return user_sex;
    }
}
