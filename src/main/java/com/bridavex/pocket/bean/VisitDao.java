/*
 * Wraps one list of VisitEntity; the m prefix carries into getmVisitEntities and
 * setmVisitEntities.
 */
package com.bridavex.pocket.bean;

import java.util.List;

public class VisitDao {
    private List<VisitEntity> mVisitEntities;

    public List<VisitEntity> getmVisitEntities() {
        return mVisitEntities;
    }

    public void setmVisitEntities(List<VisitEntity> mVisitEntities) {
        this.mVisitEntities = mVisitEntities;
    }
}
