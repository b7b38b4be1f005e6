/* Stand-in for the smart-home home-page framework's guide mask type (not served by Maven). */
package com.tuya.smart.homepage.mask.api;

public interface GuideApi {

    void requestShowGuideMaskLayer();
}
