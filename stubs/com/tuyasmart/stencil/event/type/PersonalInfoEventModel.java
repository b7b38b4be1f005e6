/* Stand-in for the smart-home UI kit's profile event (not served by Maven). */
package com.tuyasmart.stencil.event.type;

public class PersonalInfoEventModel {
}
