// Stand-in for AndroidPicker 4.1.x (not served by the registries here): only the members the app calls, written from its callers.
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.ArrayList;
import java.util.List;

/** A province and its cities. */
public class ProvinceEntity extends AddressEntity {

    private List<CityEntity> cityList = new ArrayList<>();

    public List<CityEntity> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityEntity> cityList) {
        this.cityList = cityList;
    }
}
