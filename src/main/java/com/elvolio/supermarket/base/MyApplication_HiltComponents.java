/*
 * Declares the abstract components of an Android Hilt graph, one for each standard Hilt scope,
 * from singleton down to view-with-fragment and service. Each implements its Hilt component
 * interface plus GeneratedComponent. Its entry-point interfaces let Hilt's managers reach the next
 * level down: the singleton yields the activity-retained and service builders, the
 * activity-retained one the activity builder, the activity one the fragment and view builders, and
 * the fragment one the view-with-fragment builder. Abstract methods are either Dagger
 * members-injection methods, which fill fields of an existing object, or provision methods, which
 * return a bound instance.
 */
package com.elvolio.supermarket.base;

import com.tuya.smart.device.net.usecase.api.usecase.INetSettingUsecase;
import com.tuya.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase;
import com.tuya.smart.scene.action.delay.DelayActivity;
import com.tuya.smart.scene.action.linkage.ChooseLinkageActivity;
import com.tuya.smart.scene.action.linkage.LinkageTypeListActivity;
import com.tuya.smart.scene.action.push.MessagePushActivity;
import com.tuya.smart.scene.action.push.ShoppingServiceFragment;
import com.tuya.smart.scene.condition.geofencing.GeofencingModeActivity;
import com.tuya.smart.scene.condition.member.LockMemberActivity;
import com.tuya.smart.scene.condition.position.ChooseCityActivity;
import com.tuya.smart.scene.condition.timer.TimerActivity;
import com.tuya.smart.scene.condition.timer.TimerOptionActivity;
import com.tuya.smart.scene.condition.weather.WeatherListActivity;
import com.tuya.smart.scene.condition.weather.detail.SunTimerDialogFragment;
import com.tuya.smart.scene.condition.weather.detail.WeatherDetailActivity;
import com.tuya.smart.scene.condition.weather.detail.WeatherEnumFragment;
import com.tuya.smart.scene.construct.detail.ActionDialogFragment;
import com.tuya.smart.scene.construct.detail.ConditionDialogFragment;
import com.tuya.smart.scene.construct.detail.SceneDetailActionFragment;
import com.tuya.smart.scene.construct.detail.SceneDetailActivity;
import com.tuya.smart.scene.construct.detail.SceneDetailConditionFragment;
import com.tuya.smart.scene.construct.extension.EffectivePeriodActivity;
import com.tuya.smart.scene.construct.extension.IconStyleActivity;
import com.tuya.smart.scene.construct.extension.SceneExtensionInfoFragment;
import com.tuya.smart.scene.construct.guide.ConstructActionFragment;
import com.tuya.smart.scene.construct.guide.ConstructConditionFragment;
import com.tuya.smart.scene.construct.guide.ConstructGuideActivity;
import com.tuya.smart.scene.core.domain.condition.LoadGeofenceExplainShownConfig;
import com.tuya.smart.scene.core.domain.condition.WriteGeofenceExplainShownConfig;
import com.tuya.smart.scene.core.domain.device.ValidateSceneWithoutGatewayUseCase;
import com.tuya.smart.scene.core.domain.edit.ClearEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditActionUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditConditionUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditSceneUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadDeviceRecommendListUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadRecommendMatchTwoUseCase;
import com.tuya.smart.scene.device.choose.DeviceChooseActivity;
import com.tuya.smart.scene.device.choose.DeviceChooseFragment;
import com.tuya.smart.scene.device.datapoint.ActionDatapointListActivity;
import com.tuya.smart.scene.device.datapoint.ActionDeviceLoadingFragment;
import com.tuya.smart.scene.device.datapoint.ConditionDatapointListActivity;
import com.tuya.smart.scene.device.datapoint.EditActionDatapointListActivity;
import com.tuya.smart.scene.device.datapoint.detail.DeviceCalTypeActivity;
import com.tuya.smart.scene.device.datapoint.detail.DeviceConditionDetailActivity;
import com.tuya.smart.scene.device.datapoint.detail.DeviceOtherTypeFragment;
import com.tuya.smart.scene.device.datapoint.detail.DeviceTempTypeFragment;
import com.tuya.smart.scene.device.datapoint.detail.DeviceValueTypeFragment;
import com.tuya.smart.scene.home.automation.AutomationListFragment;
import com.tuya.smart.scene.home.automation.NormalAutomationListFragment;
import com.tuya.smart.scene.home.dashboard.SceneDashboardFragment;
import com.tuya.smart.scene.home.device.DeviceScenesActivity;
import com.tuya.smart.scene.home.execute.ExecuteResultFragment;
import com.tuya.smart.scene.home.invalid.SceneInvalidDialogActivity;
import com.tuya.smart.scene.home.manual.ManualListFragment;
import com.tuya.smart.scene.home.manual.NormalManualListFragment;
import com.tuya.smart.scene.home.offline.SceneOfflineDeviceListDialogFragment;
import com.tuya.smart.scene.home.sort.SceneSortActivity;
import com.tuya.smart.scene.home.tab.SceneViewPagerFragment;
import com.tuya.smart.scene.home.widget.GuideDialogFragment;
import com.tuya.smart.scene.model.NormalScene;
import com.tuya.smart.scene.model.action.SceneAction;
import com.tuya.smart.scene.model.condition.SceneCondition;
import com.tuya.smart.scene.pedestal.repo.api.EditScenePedestalRepository;
import com.tuya.smart.scene.pedestal.repo.api.ScenePedestalRepository;
import com.tuya.smart.scene.recommend.detail.RecommendDetailActivity;
import com.tuya.smart.scene.recommend.list.RecommendListFragment;
import com.tuya.smart.scene.record.detail.SceneLogDetailActivity;
import com.tuya.smart.scene.record.exception.ExceptionDetailActivity;
import com.tuya.smart.scene.record.list.SceneLogsActivity;
import com.tuya.smart.scene.repository.api.DeviceRepository;
import com.tuya.smart.scene.repository.api.EditSceneRepository;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * The components of the app's Hilt graph, as Hilt's processor would declare them for MyApplication:
 * DaggerMyApplication_HiltComponents_SingletonC and its nested classes implement them. Each one is a
 * Hilt component with the entry points that Hilt's runtime (EntryPoints.get) and the smart-scene SDK
 * module call on it, and each Builder is the matching Hilt component builder.
 */
public final class MyApplication_HiltComponents {

    /**
     * Private and empty, so the outer class is never instantiated and only groups the nested
     * components.
     */
    private MyApplication_HiltComponents() {
    }

    /**
     * Root of the graph and the only component here without a nested Builder. Removing either of
     * its two builder entry-point interfaces cuts Hilt off from creating that whole subtree. Its
     * provision methods let code that is not injected pull instances from the application graph.
     * Dagger matches each one by return type and qualifiers, never by method name.
     */
    public abstract static class SingletonC implements SingletonComponent, GeneratedComponent,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            ServiceComponentManager.ServiceComponentBuilderEntryPoint {

        public abstract void injectMyApplication(MyApplication application);

        /**
         * Being abstract and parameterless, this returns whatever the graph binds to
         * INetSettingUsecase, and compilation fails if no such binding exists.
         */
        public abstract INetSettingUsecase netSettingUsecasePoint();

        /**
         * It carries no qualifier annotation, so it asks for the unqualified CoroutineDispatcher
         * key. A dispatcher bound only under a qualifier would not satisfy it, and the name
         * ioDispatcherPoint selects nothing.
         */
        public abstract CoroutineDispatcher ioDispatcherPoint();

        public abstract IDevOfflineReminderUsecase offlineReminderEntryPoint();

        /**
         * The same rule applies as for the dispatcher: the unqualified CoroutineScope binding is
         * returned. Whether callers share one instance depends on that binding's scope, not on
         * this declaration.
         */
        public abstract CoroutineScope getApplicationScope();

        /**
         * This method and the next are keyed by their return types only, so their getter names,
         * which differ from the type names, have no effect on which binding is used.
         */
        public abstract WriteGeofenceExplainShownConfig getWriteGeoFenceConfigUseCase();

        public abstract LoadGeofenceExplainShownConfig getReadGeoFenceConfigUseCase();

        /**
         * Dagger keys include type arguments, so only a binding for exactly
         * EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> satisfies this. A
         * raw or differently parameterized binding is a separate key.
         */
        public abstract EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>
                getEditScenePedestalRepository();

        /**
         * Likewise keyed as ScenePedestalRepository<NormalScene>, not the raw type.
         */
        public abstract ScenePedestalRepository<NormalScene> getScenePedestalRepository();

        /**
         * From here down, each method needs one unqualified binding of its return type that is
         * visible to the singleton component. Bindings installed only in a child component are not
         * visible here.
         */
        public abstract EditSceneRepository getEditSceneRepository();

        /**
         * Adding another method with a return type already listed would return that same binding,
         * not a second one.
         */
        public abstract UpdateEditActionUseCase getUpdateEditActionUseCase();

        public abstract UpdateEditConditionUseCase getUpdateEditConditionUseCase();

        public abstract UpdateEditSceneUseCase getUpdateEditSceneUseCase();

        public abstract DeviceRepository getDeviceRepository();

        public abstract LoadSceneDetailUseCase getLoadSceneDetailUseCase();

        public abstract ValidateSceneWithoutGatewayUseCase getValidateSceneWithoutGatewayUseCase();

        public abstract ClearEditSceneUseCase getClearEditSceneUseCase();

        /**
         * The method name repeats the type name with a capital first letter. This is legal Java
         * and ignored by Dagger, but callers must spell it exactly so.
         */
        public abstract LoadDeviceRecommendListUseCase LoadDeviceRecommendListUseCase();

        /**
         * Same naming as the method above, resolved by its return type alone.
         */
        public abstract LoadRecommendMatchTwoUseCase LoadRecommendMatchTwoUseCase();
    }

    /**
     * Child of SingletonC that Hilt keeps across configuration changes of an activity. Its
     * retained-lifecycle entry point lets code react when that retained scope ends.
     */
    public abstract static class ActivityRetainedC implements ActivityRetainedComponent, GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

        /**
         * Reached through SingletonC's builder entry point; each build() yields a new component.
         */
        public interface Builder extends ActivityRetainedComponentBuilder {
        }
    }

    /**
     * Hilt's view-model factory reads its view-model providers through
     * ViewModelFactoriesEntryPoint, so without that interface Hilt could create no view model from
     * this graph.
     */
    public abstract static class ViewModelC implements ViewModelComponent, GeneratedComponent,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint {

        /**
         * Hilt builds one of these for each view model it creates, so bindings scoped here live as
         * long as that one view model.
         */
        public interface Builder extends ViewModelComponentBuilder {
        }
    }

    /**
     * Members injection for 28 activities, one method each. Dagger picks a members-injection
     * method by parameter type, so a new activity needs its own method here. Passing it where a
     * superclass is expected injects only the superclass's members.
     */
    public abstract static class ActivityC implements ActivityComponent, GeneratedComponent,
            DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            ViewComponentManager.ViewComponentBuilderEntryPoint {

        public abstract void injectActionDatapointListActivity(ActionDatapointListActivity activity);

        public abstract void injectChooseCityActivity(ChooseCityActivity activity);

        public abstract void injectChooseLinkageActivity(ChooseLinkageActivity activity);

        public abstract void injectConditionDatapointListActivity(ConditionDatapointListActivity activity);

        public abstract void injectConstructGuideActivity(ConstructGuideActivity activity);

        public abstract void injectDelayActivity(DelayActivity activity);

        public abstract void injectDeviceCalTypeActivity(DeviceCalTypeActivity activity);

        public abstract void injectDeviceChooseActivity(DeviceChooseActivity activity);

        public abstract void injectDeviceConditionDetailActivity(DeviceConditionDetailActivity activity);

        public abstract void injectDeviceScenesActivity(DeviceScenesActivity activity);

        public abstract void injectEditActionDatapointListActivity(EditActionDatapointListActivity activity);

        public abstract void injectEffectivePeriodActivity(EffectivePeriodActivity activity);

        public abstract void injectExceptionDetailActivity(ExceptionDetailActivity activity);

        public abstract void injectGeofencingModeActivity(GeofencingModeActivity activity);

        public abstract void injectIconStyleActivity(IconStyleActivity activity);

        public abstract void injectLinkageTypeListActivity(LinkageTypeListActivity activity);

        public abstract void injectLockMemberActivity(LockMemberActivity activity);

        public abstract void injectMessagePushActivity(MessagePushActivity activity);

        public abstract void injectRecommendDetailActivity(RecommendDetailActivity activity);

        public abstract void injectSceneDetailActivity(SceneDetailActivity activity);

        public abstract void injectSceneInvalidDialogActivity(SceneInvalidDialogActivity activity);

        public abstract void injectSceneLogDetailActivity(SceneLogDetailActivity activity);

        public abstract void injectSceneLogsActivity(SceneLogsActivity activity);

        public abstract void injectSceneSortActivity(SceneSortActivity activity);

        public abstract void injectTimerActivity(TimerActivity activity);

        public abstract void injectTimerOptionActivity(TimerOptionActivity activity);

        public abstract void injectWeatherDetailActivity(WeatherDetailActivity activity);

        public abstract void injectWeatherListActivity(WeatherListActivity activity);


        /**
         * Takes the activity instance and builds an ActivityC for it; reached through
         * ActivityRetainedC's builder entry point.
         */
        public interface Builder extends ActivityComponentBuilder {
        }
    }

    /**
     * Members injection for 25 fragments, under the same parameter-type rule as ActivityC. Because
     * it is built below an activity component, it also sees activity-level bindings.
     */
    public abstract static class FragmentC implements FragmentComponent, GeneratedComponent,
            DefaultViewModelFactories.FragmentEntryPoint,
            ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint {

        public abstract void injectActionDeviceLoadingFragment(ActionDeviceLoadingFragment fragment);

        public abstract void injectActionDialogFragment(ActionDialogFragment fragment);

        public abstract void injectAutomationListFragment(AutomationListFragment fragment);

        public abstract void injectConditionDialogFragment(ConditionDialogFragment fragment);

        public abstract void injectConstructActionFragment(ConstructActionFragment fragment);

        public abstract void injectConstructConditionFragment(ConstructConditionFragment fragment);

        public abstract void injectDeviceChooseFragment(DeviceChooseFragment fragment);

        public abstract void injectDeviceOtherTypeFragment(DeviceOtherTypeFragment fragment);

        public abstract void injectDeviceTempTypeFragment(DeviceTempTypeFragment fragment);

        public abstract void injectDeviceValueTypeFragment(DeviceValueTypeFragment fragment);

        public abstract void injectExecuteResultFragment(ExecuteResultFragment fragment);

        public abstract void injectGuideDialogFragment(GuideDialogFragment fragment);

        public abstract void injectManualListFragment(ManualListFragment fragment);

        public abstract void injectNormalAutomationListFragment(NormalAutomationListFragment fragment);

        public abstract void injectNormalManualListFragment(NormalManualListFragment fragment);

        public abstract void injectRecommendListFragment(RecommendListFragment fragment);

        public abstract void injectSceneDashboardFragment(SceneDashboardFragment fragment);

        public abstract void injectSceneDetailActionFragment(SceneDetailActionFragment fragment);

        public abstract void injectSceneDetailConditionFragment(SceneDetailConditionFragment fragment);

        public abstract void injectSceneExtensionInfoFragment(SceneExtensionInfoFragment fragment);

        public abstract void injectSceneOfflineDeviceListDialogFragment(SceneOfflineDeviceListDialogFragment fragment);

        public abstract void injectSceneViewPagerFragment(SceneViewPagerFragment fragment);

        public abstract void injectShoppingServiceFragment(ShoppingServiceFragment fragment);

        public abstract void injectSunTimerDialogFragment(SunTimerDialogFragment fragment);

        public abstract void injectWeatherEnumFragment(WeatherEnumFragment fragment);


        /**
         * Takes the fragment instance; reached through ActivityC's fragment builder entry point.
         */
        public interface Builder extends FragmentComponentBuilder {
        }
    }

    /**
     * Declares no inject methods, so no view type can be member-injected through it as written. It
     * is built from ActivityC's view builder entry point.
     */
    public abstract static class ViewC implements ViewComponent, GeneratedComponent {

        /**
         * Takes the View instance before build().
         */
        public interface Builder extends ViewComponentBuilder {
        }
    }

    /**
     * Also has no inject methods. Built from FragmentC's entry point, it sees fragment-level as
     * well as activity-level bindings.
     */
    public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {

        /**
         * Takes the View instance; reached only through FragmentC.
         */
        public interface Builder extends ViewWithFragmentComponentBuilder {
        }
    }

    /**
     * Child of SingletonC, built through the singleton's service builder entry point. It has no
     * inject methods, so no service is member-injected through it as declared.
     */
    public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {

        /**
         * Takes the Service instance before build().
         */
        public interface Builder extends ServiceComponentBuilder {
        }
    }
}
