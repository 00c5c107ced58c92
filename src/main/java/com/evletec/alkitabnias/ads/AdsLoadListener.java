/*
 * Callback AdsAssistants fires when its ad setup finishes, successful or not.
 */
package com.evletec.alkitabnias.ads;

public interface AdsLoadListener {
    void onConfigLoaded();
}
