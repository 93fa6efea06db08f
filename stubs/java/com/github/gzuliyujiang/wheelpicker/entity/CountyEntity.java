// Stand-in for AndroidPicker 4.1.x (not served by the registries here): only the members the app calls, written from its callers.
package com.github.gzuliyujiang.wheelpicker.entity;

/** A county (district). */
public class CountyEntity extends AddressEntity {
}
