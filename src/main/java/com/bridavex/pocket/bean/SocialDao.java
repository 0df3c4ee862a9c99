/*
 * Wraps a single list of SocialEntity objects behind a getter and setter; it starts as null.
 */
package com.bridavex.pocket.bean;

import java.util.List;

public class SocialDao {
    private List<SocialEntity> socialEntityList;

    public List<SocialEntity> getSocialEntityList() {
        return socialEntityList;
    }

    public void setSocialEntityList(List<SocialEntity> socialEntityList) {
        this.socialEntityList = socialEntityList;
    }
}
