/* Stand-in for the smart-home SDK's SceneBean (not served by Maven): a scene, its actions (data points to set on
   devices) and its conditions. */
package com.tuya.smart.home.sdk.bean.scene;

import java.util.List;
import java.util.Map;

public class SceneBean {

    private final String id;
    private final String name;
    private final String displayColor;
    private final boolean stickyOnTop;
    private final List<SceneTask> actions;
    private final List<SceneCondition> conditions;
    private boolean enabled = true;

    public SceneBean(String id, String name, String displayColor, boolean stickyOnTop,
                     List<SceneTask> actions, List<SceneCondition> conditions) {
        this.id = id;
        this.name = name;
        this.displayColor = displayColor;
        this.stickyOnTop = stickyOnTop;
        this.actions = actions;
        this.conditions = conditions;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Hex colour without '#'. */
    public String getDisplayColor() {
        return displayColor;
    }

    public boolean isStickyOnTop() {
        return stickyOnTop;
    }

    public List<SceneTask> getActions() {
        return actions;
    }

    public List<SceneCondition> getConditions() {
        return conditions;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** One action: the data points to set on a device. */
    public static class SceneTask {
        private final String entityId;
        private final Map<String, Object> executorProperty;

        public SceneTask(String entityId, Map<String, Object> executorProperty) {
            this.entityId = entityId;
            this.executorProperty = executorProperty;
        }

        public String getEntityId() {
            return entityId;
        }

        public Map<String, Object> getExecutorProperty() {
            return executorProperty;
        }
    }

    /** One condition (a time, a device state); the stand-in does not evaluate them. */
    public static class SceneCondition {
        private final String entityId;

        public SceneCondition(String entityId) {
            this.entityId = entityId;
        }

        public String getEntityId() {
            return entityId;
        }
    }
}
