/* Stand-in for a type of the smart-scene SDK module (not served by Maven): the app's Hilt component hands it out; no behaviour. */
package com.tuya.smart.scene.pedestal.repo.api;

public class EditScenePedestalRepository<C, A, S> {
}
