// Stand-in for AndroidPicker 4.1.x (not served by the registries here): only the members the app calls, written from its callers.
package com.github.gzuliyujiang.wheelpicker.contract;

import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.util.List;

/** Turns the text of an address data file into provinces holding their cities and counties. */
public interface AddressParser {
    List<ProvinceEntity> parseData(String text);
}
