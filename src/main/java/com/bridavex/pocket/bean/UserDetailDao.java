/*
 * Wraps one list of UserDetailEntity, a class with no members, behind a getter and setter; the
 * list starts as null.
 */
package com.bridavex.pocket.bean;

import java.util.List;

public class UserDetailDao {
    private List<UserDetailEntity> userDetailEntityList;

    public List<UserDetailEntity> getUserDetailEntityList() {
        return userDetailEntityList;
    }

    public void setUserDetailEntityList(List<UserDetailEntity> userDetailEntityList) {
        this.userDetailEntityList = userDetailEntityList;
    }
}
