// Stand-in for AndroidPicker (not served by the registries here): only the members the app calls, written from its callers.
package com.github.gzuliyujiang.wheelview.contract;

/**
 * An item that gives the text a wheel shows for it.
 */
public interface TextProvider {
    String provideText();
}
