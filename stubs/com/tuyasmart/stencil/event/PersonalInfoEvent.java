/* Stand-in for the smart-home UI kit's profile event receiver type (not served by Maven). */
package com.tuyasmart.stencil.event;

import com.tuyasmart.stencil.event.type.PersonalInfoEventModel;

public interface PersonalInfoEvent {

    void onEvent(PersonalInfoEventModel model);
}
