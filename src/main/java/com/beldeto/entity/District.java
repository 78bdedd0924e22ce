package com.beldeto.entity;

import java.util.List;

/**
 * One service district of a city with the buildings delivered to in it, as listed under "Items".
 */
public class District {
    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int value) {
        this.Id = value;
    }

    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }

    /**
     * May stay null: nothing in this class creates the list, so check it before iterating.
     */
    private List<Buildings> Buildings;

    public List<Buildings> getBuildings() {
        return Buildings;
    }

    public void setBuildings(List<Buildings> value) {
        this.Buildings = value;
    }
}
