/*
 * Pairs a station number with a building name as plain mutable fields; the class is not
 * Serializable, so Java object streams cannot write it.
 */
package com.beldeto.entity;

public class Buildings {
    private int StationId;

    public int getStationId() {
        return StationId;
    }

    public void setStationId(int value) {
        this.StationId = value;
    }

    private String BuildingName;

    public String getBuildingName() {
        return BuildingName;
    }

    public void setBuildingName(String value) {
        this.BuildingName = value;
    }
}
