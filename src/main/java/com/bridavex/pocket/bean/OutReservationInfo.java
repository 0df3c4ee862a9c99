/*
 * Holds the two option lists for a reservation form, a clinic category list and a department list.
 * The no-argument constructor fills each list with two fixed entries, so a new instance starts
 * with two items in each.
 */
package com.bridavex.pocket.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OutReservationInfo implements Serializable {
    private List<ReservationCategory> clincList;
    private List<ReservationDepartment> unitList;

    public OutReservationInfo() {
        // The third argument is true only for the second category, the one with code "1".
        ReservationCategory reserve1 = new ReservationCategory("0","普通",false);
        ReservationCategory reserve2 = new ReservationCategory("1","专家",true);
        clincList = new ArrayList<>();
        clincList.add(reserve1);
        clincList.add(reserve2);

        ReservationDepartment dep1 = new ReservationDepartment("0","男科");
        ReservationDepartment dep2 = new ReservationDepartment("1","男科");
        unitList = new ArrayList<>();
        unitList.add(dep1);
        unitList.add(dep2);

    }

    public List<ReservationCategory> getClincList() {
        return clincList;
    }

    /**
     * The setters replace the list objects themselves, so a caller can drop the defaults or pass
     * null.
     */
    public void setClincList(List<ReservationCategory> clincList) {
        this.clincList = clincList;
    }

    public List<ReservationDepartment> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<ReservationDepartment> unitList) {
        this.unitList = unitList;
    }
}
