/*
 * Checks the Hilt-generated object graph of MyApplication under Robolectric. It covers the
 * singleton component, an activity component reached through a subclass of a scene activity, and
 * the view model component with its map of view model providers. It also checks how repositories,
 * use cases, the application scope and retained lifecycles are scoped. HiltDelayActivity joins
 * DelayActivity to the graph by hand, so ViewModelProvider on it resolves Hilt view models.
 * component() reads the singleton component from the running application, and the tests compare
 * the objects they get against it.
 */
package com.elvolio.supermarket.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.tuya.smart.scene.action.delay.DelayActivity;
import com.tuya.smart.scene.action.delay.DelayViewModel;
import com.tuya.smart.scene.core.domain.edit.UpdateEditActionUseCase;
import com.tuya.smart.scene.home.automation.AutomationListViewModel;
import com.tuya.smart.scene.home.tab.SceneHomeViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import javax.inject.Provider;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlinx.coroutines.Dispatchers;

@RunWith(RobolectricTestRunner.class)
public class HiltComponentTest {

    /** A scene screen as the SDK's Hilt activity base joins it to the app's graph. */
    public static class HiltDelayActivity extends DelayActivity implements GeneratedComponentManager<Object> {
        /**
         * Null until the first generatedComponent call, then reused, so injection in onCreate and
         * later lookups by the tests share one activity component.
         */
        private ActivityComponentManager components;

        @Override
        public Object generatedComponent() {
            // Lazy creation lets generatedComponent be called from onCreate, before any other
            // setup of this class has run.
            if (components == null) {
                components = new ActivityComponentManager(this);
            }
            return components.generatedComponent();
        }

        /**
         * Casts to the generated ActivityC interface to reach the members injector for
         * DelayActivity.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            ((MyApplication_HiltComponents.ActivityC) generatedComponent()).injectDelayActivity(this);
            // Injection runs before super.onCreate, so the injected members are already set when
            // DelayActivity's own onCreate runs.
            super.onCreate(savedInstanceState);
        }

        /**
         * Hands the superclass factory to Hilt's activity factory as its delegate, so
         * ViewModelProvider(activity) builds Hilt view models such as DelayViewModel from the view
         * model component.
         */
        @Override
        public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
            return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        }
    }

    /**
     * The cast holds only while Robolectric runs MyApplication as the application class, which
     * every test here depends on.
     */
    private static MyApplication_HiltComponents.SingletonC component() {
        return (MyApplication_HiltComponents.SingletonC) ((MyApplication) RuntimeEnvironment.getApplication()).generatedComponent();
    }

    /**
     * The component must be the generated Dagger class, the same object on every call, and the one
     * EntryPoints returns for the application.
     */
    @Test
    public void appBuildsTheComponentAtStartAndKeepsIt() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Object component = app.generatedComponent();
        assertTrue(component instanceof DaggerMyApplication_HiltComponents_SingletonC);
        assertSame(component, app.generatedComponent());
        assertSame(component, EntryPoints.get(app, MyApplication_HiltComponents.SingletonC.class));
    }

    /**
     * Both DelayViewModel use cases must share the singleton edit scene repository, and the load
     * use case must run on Dispatchers.IO. A second get returns the same view model because the
     * activity's ViewModelStore keeps it. The home view model's two use cases must share one scene
     * repository.
     */
    @Test
    public void sceneActivityGetsItsViewModelsFromTheComponent() {
        HiltDelayActivity activity = Robolectric.buildActivity(HiltDelayActivity.class).setup().get();
        MyApplication_HiltComponents.SingletonC component = component();

        DelayViewModel delay = new ViewModelProvider(activity).get(DelayViewModel.class);
        assertSame(component.getEditSceneRepository(), delay.loadEditSceneUseCase.editSceneRepository);
        assertSame(component.getEditSceneRepository(), delay.updateEditActionUseCase.editSceneRepository);
        assertSame(Dispatchers.getIO(), delay.loadEditSceneUseCase.coroutineDispatcher);
        assertSame(delay, new ViewModelProvider(activity).get(DelayViewModel.class));

        SceneHomeViewModel home = new ViewModelProvider(activity).get(SceneHomeViewModel.class);
        assertNotNull(home.loadGuideBannerSceneUseCase);
        assertSame(home.refreshNormalListUseCase.sceneRepository, home.loadSceneDetailUseCase.sceneRepository);
    }

    @Test
    public void everyViewModelKeyBuildsItsOwnClass() {
        HiltDelayActivity activity = Robolectric.buildActivity(HiltDelayActivity.class).setup().get();
        MyApplication_HiltComponents.ActivityC activityC = (MyApplication_HiltComponents.ActivityC) activity.generatedComponent();
        MyApplication_HiltComponents.ViewModelC viewModelC = (MyApplication_HiltComponents.ViewModelC)
                activityC.getViewModelComponentBuilder().savedStateHandle(new SavedStateHandle()).build();

        Map<String, Provider<ViewModel>> map = viewModelC.getHiltViewModelMap();
        // The map must hold exactly 33 entries, keyed by the same set the activity component
        // reports as its view model keys. Each key must be the fully qualified name of the class
        // its provider builds.
        assertEquals(33, map.size());
        assertEquals(activityC.getViewModelKeys(), map.keySet());
        for (Map.Entry<String, Provider<ViewModel>> entry : map.entrySet()) {
            assertEquals(entry.getKey(), entry.getValue().get().getClass().getName());
        }

        // each list view model gets its own delegate over the one application scope
        AutomationListViewModel first = (AutomationListViewModel) map.get(AutomationListViewModel.class.getName()).get();
        // Two get calls on the same provider give two view models, each with its own delegate.
        // Both delegates use the singleton application scope and one scene repository.
        AutomationListViewModel second = (AutomationListViewModel) map.get(AutomationListViewModel.class.getName()).get();
        assertNotSame(first.sceneOperateViewModelDelegate, second.sceneOperateViewModelDelegate);
        assertSame(component().getApplicationScope(), first.sceneOperateViewModelDelegate.coroutineScope);
        assertSame(first.sceneOperateViewModelDelegate.switchAutomationUseCase.sceneRepository,
                second.sceneOperateViewModelDelegate.loadSimpleSceneUseCase.sceneRepository);
    }

    @Test
    public void singletonEntryPointsHandOutOneInstanceEach() {
        MyApplication_HiltComponents.SingletonC component = component();
        // Each entry point on the singleton component must return the identical object on repeated
        // calls.
        assertSame(component.getDeviceRepository(), component.getDeviceRepository());
        assertSame(component.getEditSceneRepository(), component.getEditSceneRepository());
        assertSame(component.getEditScenePedestalRepository(), component.getEditScenePedestalRepository());
        assertSame(component.getScenePedestalRepository(), component.getScenePedestalRepository());
        assertSame(component.getApplicationScope(), component.getApplicationScope());
        assertSame(component.netSettingUsecasePoint(), component.netSettingUsecasePoint());
        assertSame(component.offlineReminderEntryPoint(), component.offlineReminderEntryPoint());

        // use cases are new on each call, over the one repository
        UpdateEditActionUseCase first = component.getUpdateEditActionUseCase();
        UpdateEditActionUseCase second = component.getUpdateEditActionUseCase();
        // The use case is rebuilt per call, but its repository is still the singleton one.
        assertNotSame(first, second);
        assertSame(component.getEditSceneRepository(), second.editSceneRepository);

        // retained components keep one lifecycle each
        MyApplication_HiltComponents.ActivityRetainedC retained =
                (MyApplication_HiltComponents.ActivityRetainedC) component.retainedComponentBuilder().build();
        assertSame(retained.getActivityRetainedLifecycle(), retained.getActivityRetainedLifecycle());
        assertNotSame(retained.getActivityRetainedLifecycle(),
                ((MyApplication_HiltComponents.ActivityRetainedC) component.retainedComponentBuilder().build()).getActivityRetainedLifecycle());
    }

    @Test
    public void componentNeedsTheApplicationContext() {
        try {
            // Building without the application context module must throw IllegalStateException
            // naming that module. fail() raises AssertionError, which the catch does not swallow,
            // so a build that succeeds fails the test.
            DaggerMyApplication_HiltComponents_SingletonC.builder().build();
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("ApplicationContextModule"));
        }
    }
}
