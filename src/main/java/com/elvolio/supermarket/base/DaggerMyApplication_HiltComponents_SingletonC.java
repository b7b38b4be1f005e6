/*
 * Builds and holds the application's Dagger/Hilt object graph. One singleton component owns the
 * module instances and creates each scoped repository, database, service, coroutine scope and
 * dispatcher lazily and at most once. Use cases, by contrast, are constructed anew on every
 * request. Nested builder and implementation pairs create the activity-retained, view-model,
 * activity, fragment, view, view-with-fragment and service components, and each child keeps
 * references to its parents so it can reach their bindings. View models come from a
 * SwitchingProvider that dispatches on an integer id, and Hilt finds them through a map keyed by
 * class name.
 */
package com.elvolio.supermarket.base;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.tuya.smart.device.net.usecase.api.usecase.INetSettingUsecase;
import com.tuya.smart.device.net.usecase.provider.UsecaseProvider;
import com.tuya.smart.device.net.usecase.provider.UsecaseProvider_ProviderNetSettingUsecaseFactory;
import com.tuya.smart.device.offlinereminder.data.OfflineBusiness;
import com.tuya.smart.device.offlinereminder.data.provider.RepositoryProvider;
import com.tuya.smart.device.offlinereminder.data.provider.RepositoryProvider_ProviderOfflineReminderRepositoryFactory;
import com.tuya.smart.device.offlinereminder.usecase.api.di.provider.DispatcherProvider;
import com.tuya.smart.device.offlinereminder.usecase.api.di.provider.DispatcherProvider_ProviderIoDispatcherFactory;
import com.tuya.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository;
import com.tuya.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase;
import com.tuya.smart.device.offlinereminder.usecase.provider.UsecaseProvider_ProviderOfflineReminderUsecaseFactory;
import com.tuya.smart.scene.action.delay.DelayActivity;
import com.tuya.smart.scene.action.delay.DelayViewModel;
import com.tuya.smart.scene.action.delay.DelayViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.action.linkage.ChooseLinkageActivity;
import com.tuya.smart.scene.action.linkage.ChooseLinkageViewModel;
import com.tuya.smart.scene.action.linkage.ChooseLinkageViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.action.linkage.LinkageTypeListActivity;
import com.tuya.smart.scene.action.linkage.LinkageTypeViewModel;
import com.tuya.smart.scene.action.linkage.LinkageTypeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.action.push.MessagePushActivity;
import com.tuya.smart.scene.action.push.MessagePushViewModel;
import com.tuya.smart.scene.action.push.MessagePushViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.action.push.ShoppingServiceFragment;
import com.tuya.smart.scene.api.ISceneService;
import com.tuya.smart.scene.condition.geofencing.GeofencingModeActivity;
import com.tuya.smart.scene.condition.geofencing.GeofencingModeViewModel;
import com.tuya.smart.scene.condition.geofencing.GeofencingModeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.condition.member.LockMemberActivity;
import com.tuya.smart.scene.condition.member.LockMemberViewModel;
import com.tuya.smart.scene.condition.member.LockMemberViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.condition.position.ChooseCityActivity;
import com.tuya.smart.scene.condition.position.ChooseCityViewModel;
import com.tuya.smart.scene.condition.position.ChooseCityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.condition.timer.TimerActivity;
import com.tuya.smart.scene.condition.timer.TimerOptionActivity;
import com.tuya.smart.scene.condition.timer.TimerViewModel;
import com.tuya.smart.scene.condition.timer.TimerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.condition.weather.WeatherListActivity;
import com.tuya.smart.scene.condition.weather.WeatherListViewModel;
import com.tuya.smart.scene.condition.weather.WeatherListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.condition.weather.detail.SunTimerDialogFragment;
import com.tuya.smart.scene.condition.weather.detail.WeatherDetailActivity;
import com.tuya.smart.scene.condition.weather.detail.WeatherDetailViewModel;
import com.tuya.smart.scene.condition.weather.detail.WeatherDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.condition.weather.detail.WeatherEnumFragment;
import com.tuya.smart.scene.construct.detail.ActionDialogFragment;
import com.tuya.smart.scene.construct.detail.ConditionDialogFragment;
import com.tuya.smart.scene.construct.detail.NormalSceneDetailViewModel;
import com.tuya.smart.scene.construct.detail.NormalSceneDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.construct.detail.SceneDetailActionFragment;
import com.tuya.smart.scene.construct.detail.SceneDetailActivity;
import com.tuya.smart.scene.construct.detail.SceneDetailConditionFragment;
import com.tuya.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel;
import com.tuya.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.construct.extension.EffectivePeriodActivity;
import com.tuya.smart.scene.construct.extension.EffectivePeriodViewModel;
import com.tuya.smart.scene.construct.extension.EffectivePeriodViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.construct.extension.IconStyleActivity;
import com.tuya.smart.scene.construct.extension.IconStyleViewModel;
import com.tuya.smart.scene.construct.extension.IconStyleViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.construct.extension.SceneExtensionInfoFragment;
import com.tuya.smart.scene.construct.extension.SceneExtensionInfoViewModel;
import com.tuya.smart.scene.construct.extension.SceneExtensionInfoViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.construct.guide.ConstructActionFragment;
import com.tuya.smart.scene.construct.guide.ConstructConditionFragment;
import com.tuya.smart.scene.construct.guide.ConstructGuideActivity;
import com.tuya.smart.scene.construct.guide.ConstructGuideViewModel;
import com.tuya.smart.scene.construct.guide.ConstructGuideViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.core.di.AppModule;
import com.tuya.smart.scene.core.di.AppModule_ProvidesApplicationScopeFactory;
import com.tuya.smart.scene.core.di.AppModule_ProvidesIoDispatcherFactory;
import com.tuya.smart.scene.core.domain.DeleteBatchSceneUseCase;
import com.tuya.smart.scene.core.domain.DeleteSceneUseCase;
import com.tuya.smart.scene.core.domain.action.LoadLinkLightSceneUseCase;
import com.tuya.smart.scene.core.domain.action.LoadMobilePushUseCase;
import com.tuya.smart.scene.core.domain.action.LoadMobileStatusUseCase;
import com.tuya.smart.scene.core.domain.action.LoadPushListUseCase;
import com.tuya.smart.scene.core.domain.action.LoadSmsPushUseCase;
import com.tuya.smart.scene.core.domain.action.LoadSmsStatusUseCase;
import com.tuya.smart.scene.core.domain.action.LoadSupportAction;
import com.tuya.smart.scene.core.domain.condition.LoadCityListUseCase;
import com.tuya.smart.scene.core.domain.condition.LoadConditionAllUseCase;
import com.tuya.smart.scene.core.domain.condition.LoadConditionItemUseCase;
import com.tuya.smart.scene.core.domain.condition.LoadEditWeatherDetailUseCase;
import com.tuya.smart.scene.core.domain.condition.LoadGeofenceExplainShownConfig;
import com.tuya.smart.scene.core.domain.condition.LoadLockDeviceMemberListUseCase;
import com.tuya.smart.scene.core.domain.condition.LoadWeatherDetailUseCase;
import com.tuya.smart.scene.core.domain.condition.LoadWeatherListUseCase;
import com.tuya.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase;
import com.tuya.smart.scene.core.domain.condition.WriteGeofenceExplainShownConfig;
import com.tuya.smart.scene.core.domain.device.InitDevGroupBuilderUseCase;
import com.tuya.smart.scene.core.domain.device.LoadActionDeviceDpListUseCase;
import com.tuya.smart.scene.core.domain.device.LoadActionDeviceListUseCase;
import com.tuya.smart.scene.core.domain.device.LoadActionGroupDpListUseCase;
import com.tuya.smart.scene.core.domain.device.LoadConditionDeviceDpListUseCase;
import com.tuya.smart.scene.core.domain.device.LoadConditionDeviceListUseCase;
import com.tuya.smart.scene.core.domain.device.LoadDevOptionalListUnderGroupUseCase;
import com.tuya.smart.scene.core.domain.device.LoadFaceDeviceListUseCase;
import com.tuya.smart.scene.core.domain.device.LoadLockDeviceListUseCase;
import com.tuya.smart.scene.core.domain.device.ValidateSceneUseCase;
import com.tuya.smart.scene.core.domain.device.ValidateSceneWithoutGatewayUseCase;
import com.tuya.smart.scene.core.domain.edit.ClearEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.FamilySettingUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadSceneChangeUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadSceneCreateLimitUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadSceneDetailFromNetUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.tuya.smart.scene.core.domain.edit.NameUpdateEventUserCase;
import com.tuya.smart.scene.core.domain.edit.RemoveActionUseCase;
import com.tuya.smart.scene.core.domain.edit.RemoveConditionUseCase;
import com.tuya.smart.scene.core.domain.edit.SaveEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.SortActionsUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditActionListUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditActionUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditConditionUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase;
import com.tuya.smart.scene.core.domain.execute.ExecuteManualUseCase;
import com.tuya.smart.scene.core.domain.execute.LoadExecuteResultUseCase;
import com.tuya.smart.scene.core.domain.execute.ReleaseDeviceMonitorUseCase;
import com.tuya.smart.scene.core.domain.extension.GenerateIconStyleUseCase;
import com.tuya.smart.scene.core.domain.extension.LoadIconStyleUseCase;
import com.tuya.smart.scene.core.domain.extension.LocateCityByCityIdUseCase;
import com.tuya.smart.scene.core.domain.home.DeleteDbSceneUseCase;
import com.tuya.smart.scene.core.domain.home.LoadGuideBannerSceneUseCase;
import com.tuya.smart.scene.core.domain.home.LoadGuideShownConfig;
import com.tuya.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase;
import com.tuya.smart.scene.core.domain.home.LoadInvalidManualListUseCase;
import com.tuya.smart.scene.core.domain.home.LoadIsSceneListEmpty;
import com.tuya.smart.scene.core.domain.home.LoadNormalAutomationListUseCase;
import com.tuya.smart.scene.core.domain.home.LoadNormalAutomationListUseCaseFromRemote;
import com.tuya.smart.scene.core.domain.home.LoadNormalManualListUseCase;
import com.tuya.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote;
import com.tuya.smart.scene.core.domain.home.LoadOfflineDeviceUserCase;
import com.tuya.smart.scene.core.domain.home.LoadSceneAllListUseCase;
import com.tuya.smart.scene.core.domain.home.LoadSceneListByTypeUseCase;
import com.tuya.smart.scene.core.domain.home.LoadSceneTabIconMore;
import com.tuya.smart.scene.core.domain.home.LoadSceneTabUseCase;
import com.tuya.smart.scene.core.domain.home.LoadSimpleSceneUseCase;
import com.tuya.smart.scene.core.domain.home.RefreshNormalListUseCase;
import com.tuya.smart.scene.core.domain.home.SortSceneListUseCase;
import com.tuya.smart.scene.core.domain.home.SwitchAutomationUseCase;
import com.tuya.smart.scene.core.domain.home.SwitchDbAutomationUseCase;
import com.tuya.smart.scene.core.domain.home.WriteGuideShownConfig;
import com.tuya.smart.scene.core.domain.home.WriteSceneListIsEmpty;
import com.tuya.smart.scene.core.domain.log.SceneLogDetailListUseCase;
import com.tuya.smart.scene.core.domain.log.SceneLogDetailUseCase;
import com.tuya.smart.scene.core.domain.log.SceneLogsListUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadCollectListUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadDashboardRecommendConfig;
import com.tuya.smart.scene.core.domain.recommend.LoadDashboardRecommendUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadDeviceRecommendDetailUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadDeviceRecommendListUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadOemProductUrlUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadProductUrlUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadRecommendDetailUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadRecommendListUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadRecommendMatchTwoUseCase;
import com.tuya.smart.scene.core.domain.recommend.RefreshCollectListUseCase;
import com.tuya.smart.scene.core.domain.recommend.RefreshRecommendListUseCase;
import com.tuya.smart.scene.core.domain.recommend.SaveRecommendUseCase;
import com.tuya.smart.scene.core.domain.recommend.UnlikeDetailRecommendUseCase;
import com.tuya.smart.scene.core.domain.recommend.UnlikeRecommendUseCase;
import com.tuya.smart.scene.core.domain.recommend.WriteDashboardRecommendConfig;
import com.tuya.smart.scene.device.choose.DeviceChooseActivity;
import com.tuya.smart.scene.device.choose.DeviceChooseFragment;
import com.tuya.smart.scene.device.choose.DeviceChooseViewModel;
import com.tuya.smart.scene.device.choose.DeviceChooseViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.device.datapoint.ActionDatapointListActivity;
import com.tuya.smart.scene.device.datapoint.ActionDatapointListViewModel;
import com.tuya.smart.scene.device.datapoint.ActionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.device.datapoint.ActionDeviceLoadingFragment;
import com.tuya.smart.scene.device.datapoint.ConditionDatapointListActivity;
import com.tuya.smart.scene.device.datapoint.ConditionDatapointListViewModel;
import com.tuya.smart.scene.device.datapoint.ConditionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.device.datapoint.EditActionDatapointListActivity;
import com.tuya.smart.scene.device.datapoint.detail.DeviceCalTypeActivity;
import com.tuya.smart.scene.device.datapoint.detail.DeviceConditionDetailActivity;
import com.tuya.smart.scene.device.datapoint.detail.DeviceOtherTypeFragment;
import com.tuya.smart.scene.device.datapoint.detail.DeviceTempTypeFragment;
import com.tuya.smart.scene.device.datapoint.detail.DeviceValueTypeFragment;
import com.tuya.smart.scene.home.SceneOperateViewModelDelegate;
import com.tuya.smart.scene.home.SceneOperateViewModelDelegateModule;
import com.tuya.smart.scene.home.SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory;
import com.tuya.smart.scene.home.automation.AutomationListFragment;
import com.tuya.smart.scene.home.automation.AutomationListViewModel;
import com.tuya.smart.scene.home.automation.AutomationListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.home.automation.NormalAutomationListFragment;
import com.tuya.smart.scene.home.dashboard.SceneDashboardDPCViewModel;
import com.tuya.smart.scene.home.dashboard.SceneDashboardDPCViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.home.dashboard.SceneDashboardFragment;
import com.tuya.smart.scene.home.dashboard.SceneDashboardViewModel;
import com.tuya.smart.scene.home.dashboard.SceneDashboardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.home.device.DeviceScenesActivity;
import com.tuya.smart.scene.home.device.DeviceScenesVieModel;
import com.tuya.smart.scene.home.device.DeviceScenesVieModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.home.execute.ExecuteResultFragment;
import com.tuya.smart.scene.home.execute.ExecuteResultViewModel;
import com.tuya.smart.scene.home.execute.ExecuteResultViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.home.invalid.InvalidSceneViewModel;
import com.tuya.smart.scene.home.invalid.InvalidSceneViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.home.invalid.SceneInvalidDialogActivity;
import com.tuya.smart.scene.home.manual.ManualListFragment;
import com.tuya.smart.scene.home.manual.ManualListViewModel;
import com.tuya.smart.scene.home.manual.ManualListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.home.manual.NormalManualListFragment;
import com.tuya.smart.scene.home.offline.OfflineDeviceListModel;
import com.tuya.smart.scene.home.offline.OfflineDeviceListModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.home.offline.SceneOfflineDeviceListDialogFragment;
import com.tuya.smart.scene.home.sort.SceneSortActivity;
import com.tuya.smart.scene.home.sort.SceneSortViewModel;
import com.tuya.smart.scene.home.sort.SceneSortViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.home.tab.SceneHomeViewModel;
import com.tuya.smart.scene.home.tab.SceneHomeViewModel_Factory;
import com.tuya.smart.scene.home.tab.SceneHomeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.home.tab.SceneHomeViewModel_MembersInjector;
import com.tuya.smart.scene.home.tab.SceneViewPagerFragment;
import com.tuya.smart.scene.home.widget.GuideDialogFragment;
import com.tuya.smart.scene.model.NormalScene;
import com.tuya.smart.scene.model.action.SceneAction;
import com.tuya.smart.scene.model.condition.SceneCondition;
import com.tuya.smart.scene.pedestal.repo.api.EditScenePedestalRepository;
import com.tuya.smart.scene.pedestal.repo.api.ScenePedestalRepository;
import com.tuya.smart.scene.recommend.detail.RecommendDetailActivity;
import com.tuya.smart.scene.recommend.detail.RecommendDetailViewModel;
import com.tuya.smart.scene.recommend.detail.RecommendDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.recommend.list.RecommendListFragment;
import com.tuya.smart.scene.recommend.list.RecommendListViewModel;
import com.tuya.smart.scene.recommend.list.RecommendListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.record.detail.SceneLogDetailActivity;
import com.tuya.smart.scene.record.exception.ExceptionDetailActivity;
import com.tuya.smart.scene.record.exception.ExceptionDetailViewModel;
import com.tuya.smart.scene.record.exception.ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.record.list.SceneLogsActivity;
import com.tuya.smart.scene.record.list.SceneLogsViewModel;
import com.tuya.smart.scene.record.list.SceneLogsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.tuya.smart.scene.repository.api.ActionRepository;
import com.tuya.smart.scene.repository.api.ConditionRepository;
import com.tuya.smart.scene.repository.api.DeviceRepository;
import com.tuya.smart.scene.repository.api.EditSceneRepository;
import com.tuya.smart.scene.repository.api.ExtRepository;
import com.tuya.smart.scene.repository.api.FamilySettingRepository;
import com.tuya.smart.scene.repository.api.LogRepository;
import com.tuya.smart.scene.repository.api.PreferenceStorage;
import com.tuya.smart.scene.repository.api.RecommendRepository;
import com.tuya.smart.scene.repository.api.SceneRepository;
import com.tuya.smart.scene.repository.db.SceneDataBase;
import com.tuya.smart.scene.repository.di.RepositoryModule;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProvideActionRepositoryFactory;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProvideConditionRepositoryFactory;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProvideDeviceRepositoryFactory;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProvideEditScenePedestalRepositoryFactory;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProvideEditSceneRepositoryFactory;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProvideExtRepositoryFactory;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProvideFamilyRepositoryFactory;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProvideLogRepositoryFactory;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProvideRecommendRepositoryFactory;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProvideSceneDbFactory;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProvideScenePedestalRepositoryFactory;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProvideSceneRepositoryFactory;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProvideSceneServiceFactory;
import com.tuya.smart.scene.repository.di.RepositoryModule_ProviderPreferenceStorageFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Root of the component tree. Each scoped binding is cached in one of the volatile Object fields
 * below, which starts as its own MemoizedSentinel. The binding's accessor replaces the sentinel
 * with the real instance on first use, so the field's runtime type tells whether the binding
 * exists yet. Child components never copy these values; they hold a reference to this object and
 * call its accessors, so every child sees the same cached instances.
 */
public final class DaggerMyApplication_HiltComponents_SingletonC extends MyApplication_HiltComponents.SingletonC {
  /**
   * Supplies both the application Context and the Application object. It is read each time a
   * database, repository or view model needs a Context, and it is never replaced after
   * construction.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Source of the scene service, the database, preference storage and every scene repository.
   * Every scoped accessor that builds one of those passes this same module instance.
   */
  private final RepositoryModule repositoryModule;

  /**
   * Module behind the offline-reminder repository; iOfflineReminderRepository is the only accessor
   * that reads it.
   */
  private final RepositoryProvider repositoryProvider;

  /**
   * Supplies the network-setting use case returned by netSettingUsecasePoint. Its type shares a
   * simple name with the type of usecaseProvider2, so this one is imported and that one is written
   * fully qualified.
   */
  private final UsecaseProvider usecaseProvider;

  /**
   * Source of the dispatcher returned by ioDispatcherPoint. The use cases built in this file take
   * their dispatcher from appModule instead, so a change to this module does not reach them.
   */
  private final DispatcherProvider dispatcherProvider;

  /**
   * Supplies the application coroutine scope, which is cached here. It also supplies the IO
   * dispatcher handed to every use-case constructor, which is requested again on each construction
   * and not cached by this class.
   */
  private final AppModule appModule;

  /**
   * Offline-reminder use-case module, a different type from usecaseProvider despite the shared
   * simple name. offlineReminderEntryPoint passes it together with the cached offline-reminder
   * repository.
   */
  private final com.tuya.smart.device.offlinereminder.usecase.provider.UsecaseProvider usecaseProvider2;

  /**
   * Self reference handed to every child builder, so each child component reaches this component's
   * caches rather than a copy of them.
   */
  private final DaggerMyApplication_HiltComponents_SingletonC singletonC = this;

  /**
   * Cache slot for the network-setting use case. It holds a fresh MemoizedSentinel until
   * netSettingUsecasePoint stores the built value, and volatile makes that single write visible to
   * threads that read the field without taking the lock. The other cache slots below follow the
   * same pattern.
   */
  private volatile Object iNetSettingUsecase = new MemoizedSentinel();

  /**
   * Cached result of DispatcherProvider, returned by ioDispatcherPoint; no use case in this file
   * reads this slot.
   */
  private volatile Object ioDispatcherCoroutineDispatcher = new MemoizedSentinel();

  /**
   * Cached offline-reminder repository. It is built before, and passed into, the offline-reminder
   * use case stored in iDevOfflineReminderUsecase.
   */
  private volatile Object iOfflineReminderRepository = new MemoizedSentinel();

  private volatile Object iDevOfflineReminderUsecase = new MemoizedSentinel();

  /**
   * Application-wide coroutine scope. Every SceneOperateViewModelDelegate built by an
   * activity-retained component receives this same scope object.
   */
  private volatile Object applicationScopeCoroutineScope = new MemoizedSentinel();

  /**
   * Cached preference storage, read by the guide-shown, dashboard-recommend and geofence-explain
   * config use cases.
   */
  private volatile Object preferenceStorage = new MemoizedSentinel();

  /**
   * Edit-scene pedestal repository, with its type parameters fixed to SceneCondition, SceneAction
   * and NormalScene. getEditSceneRepository wraps this single instance.
   */
  private volatile Object editScenePedestalRepositoryOfSceneConditionAndSceneActionAndNormalScene = new MemoizedSentinel();

  /**
   * Cached scene service. The pedestal, device, scene, recommend, condition, ext, log and action
   * repositories all receive this one object.
   */
  private volatile Object iSceneService = new MemoizedSentinel();

  /**
   * Cached database. The pedestal, scene, condition, family-setting and log repositories all
   * receive this same instance.
   */
  private volatile Object sceneDataBase = new MemoizedSentinel();

  /**
   * Pedestal repository for NormalScene, built from the shared service and database;
   * sceneRepository takes it as its last argument.
   */
  private volatile Object scenePedestalRepositoryOfNormalScene = new MemoizedSentinel();

  /**
   * Edit-state repository. Every use case that reads or changes the scene under edit goes through
   * this one instance, which is how separate editor screens see one another's changes.
   */
  private volatile Object editSceneRepository = new MemoizedSentinel();

  /**
   * Device repository, shared by the device list, data-point and validation use cases.
   */
  private volatile Object deviceRepository = new MemoizedSentinel();

  /**
   * Scene repository, the most widely used binding: list, switch, save, delete, sort, tab,
   * recommend-save and detail use cases all read it.
   */
  private volatile Object sceneRepository = new MemoizedSentinel();

  private volatile Object recommendRepository = new MemoizedSentinel();

  private volatile Object conditionRepository = new MemoizedSentinel();

  private volatile Object familySettingRepository = new MemoizedSentinel();

  private volatile Object extRepository = new MemoizedSentinel();

  private volatile Object logRepository = new MemoizedSentinel();

  private volatile Object actionRepository = new MemoizedSentinel();

  /**
   * Stores the module instances and nothing else, so no repository, database or service factory
   * runs during construction. Every scoped object is built later, on first access. Builder.build
   * is the only caller, and it has already filled in defaults for every module except
   * applicationContextModule.
   */
  private DaggerMyApplication_HiltComponents_SingletonC(
      AppModule appModuleParam,
      ApplicationContextModule applicationContextModuleParam,
      DispatcherProvider dispatcherProviderParam, RepositoryModule repositoryModuleParam,
      RepositoryProvider repositoryProviderParam, UsecaseProvider usecaseProviderParam,
      com.tuya.smart.device.offlinereminder.usecase.provider.UsecaseProvider usecaseProviderParam2) {
    this.applicationContextModule = applicationContextModuleParam;
    this.repositoryModule = repositoryModuleParam;
    this.repositoryProvider = repositoryProviderParam;
    this.usecaseProvider = usecaseProviderParam;
    this.dispatcherProvider = dispatcherProviderParam;
    this.appModule = appModuleParam;
    this.usecaseProvider2 = usecaseProviderParam2;
  }

  /**
   * Starting point for creating the root component. applicationContextModule must be set before
   * build, or build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Sets nothing on the application instance, because this component has no members to inject into
   * it.
   */
  @Override
  public void injectMyApplication(MyApplication application) {
  }

  /**
   * Returns a new builder on each call. Each build of it yields a separate activity-retained
   * component with its own lifecycle and delegate module, while all of them share this singleton.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(singletonC);
  }

  /**
   * Returns a new builder each time; the service component it builds holds only a reference back
   * to this singleton.
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(singletonC);
  }

  /**
   * Builder for the activity-retained scope. It takes no runtime input, so build can be called
   * directly, and each build creates a new SceneOperateViewModelDelegateModule for that retained
   * component.
   */
  private static final class ActivityRetainedCBuilder implements MyApplication_HiltComponents.ActivityRetainedC.Builder {
    private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

    private ActivityRetainedCBuilder(DaggerMyApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public MyApplication_HiltComponents.ActivityRetainedC build() {
      // The delegate module is created here rather than in the root, so each retained component
      // has its own module instance.
      return new ActivityRetainedCImpl(singletonC, new SceneOperateViewModelDelegateModule());
    }
  }

  /**
   * Component that outlives activity configuration changes. It caches only its lifecycle object.
   * The use cases and the SceneOperateViewModelDelegate it builds are created anew on each call
   * and passed into view models by ViewModelCImpl.
   */
  private static final class ActivityRetainedCImpl extends MyApplication_HiltComponents.ActivityRetainedC {
    private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Lifecycle cache for this retained component only; another retained component has its own
     * slot and its own lifecycle object.
     */
    private volatile Object lifecycle = new MemoizedSentinel();

    /**
     * Takes only the IO dispatcher and reads no repository. A new instance is made per call, so
     * ManualListViewModel and each delegate receive distinct objects.
     */
    private ExecuteManualUseCase executeManualUseCase() {
      return new ExecuteManualUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
    }

    /**
     * Reads through the singleton SceneRepository. The delegate calls it, and so do
     * ExecuteResultViewModel, NormalSceneDetailViewModel and WithoutGatewaySceneDetailViewModel,
     * each getting its own use-case object over the same repository.
     */
    private LoadSimpleSceneUseCase loadSimpleSceneUseCase() {
      return new LoadSimpleSceneUseCase(singletonC.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
    }

    /**
     * New automation-switch use case per call, backed by the shared SceneRepository; used by the
     * delegate and by both scene-detail view models.
     */
    private SwitchAutomationUseCase switchAutomationUseCase() {
      return new SwitchAutomationUseCase(singletonC.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
    }

    /**
     * Assembles the delegate from four use cases plus the application scope, in the module
     * method's parameter order: scene-detail loader, manual executor, simple-scene loader,
     * automation switcher, scope. Nothing is cached here, so the automation list, manual list,
     * device scenes and both dashboard view models each trigger a separate module call.
     */
    private SceneOperateViewModelDelegate sceneOperateViewModelDelegate() {
      return SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory.provideSceneOperateViewModelDelegate(sceneOperateViewModelDelegateModule, singletonC.getLoadSceneDetailUseCase(), executeManualUseCase(), loadSimpleSceneUseCase(), switchAutomationUseCase(), singletonC.getApplicationScope());
    }

    /**
     * Set once by the constructor from ActivityRetainedCBuilder.build and read only by
     * sceneOperateViewModelDelegate.
     */
    private final SceneOperateViewModelDelegateModule sceneOperateViewModelDelegateModule;

    private ActivityRetainedCImpl(DaggerMyApplication_HiltComponents_SingletonC singletonC,
        SceneOperateViewModelDelegateModule sceneOperateViewModelDelegateModuleParam) {
      this.singletonC = singletonC;
      this.sceneOperateViewModelDelegateModule = sceneOperateViewModelDelegateModuleParam;
    }

    /**
     * Passes both this retained component and the singleton, so activity components build view
     * models against the same retained state for as long as this component lives.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonC, activityRetainedCImpl);
    }

    /**
     * The cast holds because lifecycle() stores nothing in the field except the factory's result.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) lifecycle();
    }

    /**
     * Lazy creation with double-checked locking. On the first call the field holds a
     * MemoizedSentinel, so the thread locks that sentinel, reads the field again (another thread
     * may have finished meanwhile), builds the lifecycle and stores it. Later calls see a
     * non-sentinel value and return it without locking. Every scoped accessor in this file follows
     * the same pattern.
     */
    private Object lifecycle() {
      // Reads the volatile field once into a local, so the check and the return use the same value
      // even if another thread writes in between.
      Object local = lifecycle;
      if(local instanceof MemoizedSentinel) {
        // Locking on the sentinel itself gives each binding its own monitor. Creating one binding
        // therefore never blocks the creation of an unrelated one.
        synchronized(local) {
          local = lifecycle;
          // Second check under the lock. Without it, two threads that both saw the sentinel would
          // each build an instance.
          if(local instanceof MemoizedSentinel) {
            local = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            // reentrantCheck returns the new value while the field still holds the sentinel. If a
            // recursive call during construction has already stored a different object, it throws
            // IllegalStateException rather than letting two instances exist.
            lifecycle = DoubleCheck.reentrantCheck(lifecycle, local);
          }
        }
      }
      return (Object) local;
    }

    /**
     * Made by ActivityCImpl for view-model creation. A SavedStateHandle is mandatory: build throws
     * IllegalStateException if the setter was never called.
     */
    private static final class ViewModelCBuilder implements MyApplication_HiltComponents.ViewModelC.Builder {
      private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private SavedStateHandle savedStateHandle;

      private ViewModelCBuilder(DaggerMyApplication_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
      }

      @Override
      public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
        // checkNotNull rejects a null handle at once with NullPointerException, so build's own
        // check only catches the case where this setter was never called.
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
      }

      @Override
      public MyApplication_HiltComponents.ViewModelC build() {
        // Verifies the handle was supplied before a component that depends on it exists.
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        return new ViewModelCImpl(singletonC, activityRetainedCImpl, savedStateHandle);
      }
    }

    /**
     * View-model component. Each instance is created with one SavedStateHandle and holds one
     * Provider per view-model class, and every provider builds a new view model each time get is
     * called. The helper methods below create new use cases on every call, backed by the singleton
     * repositories, so two view models never share a use-case object.
     */
    private static final class ViewModelCImpl extends MyApplication_HiltComponents.ViewModelC {
      private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl = this;

      /**
       * The provider fields are assigned in initialize with ids 0 to 32. They cannot be final
       * because Java only allows final fields to be assigned in a constructor or initializer, not
       * in a separate method.
       */
      private Provider<ActionDatapointListViewModel> actionDatapointListViewModelProvider;

      private Provider<AutomationListViewModel> automationListViewModelProvider;

      private Provider<ChooseCityViewModel> chooseCityViewModelProvider;

      private Provider<ChooseLinkageViewModel> chooseLinkageViewModelProvider;

      private Provider<ConditionDatapointListViewModel> conditionDatapointListViewModelProvider;

      private Provider<ConstructGuideViewModel> constructGuideViewModelProvider;

      private Provider<DelayViewModel> delayViewModelProvider;

      private Provider<DeviceChooseViewModel> deviceChooseViewModelProvider;

      private Provider<DeviceScenesVieModel> deviceScenesVieModelProvider;

      private Provider<EffectivePeriodViewModel> effectivePeriodViewModelProvider;

      private Provider<ExceptionDetailViewModel> exceptionDetailViewModelProvider;

      private Provider<ExecuteResultViewModel> executeResultViewModelProvider;

      private Provider<GeofencingModeViewModel> geofencingModeViewModelProvider;

      private Provider<IconStyleViewModel> iconStyleViewModelProvider;

      private Provider<InvalidSceneViewModel> invalidSceneViewModelProvider;

      private Provider<LinkageTypeViewModel> linkageTypeViewModelProvider;

      private Provider<LockMemberViewModel> lockMemberViewModelProvider;

      private Provider<ManualListViewModel> manualListViewModelProvider;

      private Provider<MessagePushViewModel> messagePushViewModelProvider;

      private Provider<NormalSceneDetailViewModel> normalSceneDetailViewModelProvider;

      private Provider<OfflineDeviceListModel> offlineDeviceListModelProvider;

      private Provider<RecommendDetailViewModel> recommendDetailViewModelProvider;

      private Provider<RecommendListViewModel> recommendListViewModelProvider;

      private Provider<SceneDashboardDPCViewModel> sceneDashboardDPCViewModelProvider;

      private Provider<SceneDashboardViewModel> sceneDashboardViewModelProvider;

      private Provider<SceneExtensionInfoViewModel> sceneExtensionInfoViewModelProvider;

      private Provider<SceneHomeViewModel> sceneHomeViewModelProvider;

      private Provider<SceneLogsViewModel> sceneLogsViewModelProvider;

      private Provider<SceneSortViewModel> sceneSortViewModelProvider;

      private Provider<TimerViewModel> timerViewModelProvider;

      private Provider<WeatherDetailViewModel> weatherDetailViewModelProvider;

      private Provider<WeatherListViewModel> weatherListViewModelProvider;

      private Provider<WithoutGatewaySceneDetailViewModel> withoutGatewaySceneDetailViewModelProvider;

      /**
       * After this constructor returns, every provider field is non-null. getHiltViewModelMap
       * relies on that, because it puts each field into the map without checking.
       */
      private ViewModelCImpl(DaggerMyApplication_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        // Runs after both parent references are set, so the providers created here capture a fully
        // wired component.
        initialize(savedStateHandleParam);

      }

      /**
       * New use case per call, loading device data points for actions through the shared
       * DeviceRepository.
       */
      private LoadActionDeviceDpListUseCase loadActionDeviceDpListUseCase() {
        return new LoadActionDeviceDpListUseCase(singletonC.getDeviceRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Same pattern as the device version, but for group data points; it reads the same
       * DeviceRepository instance.
       */
      private LoadActionGroupDpListUseCase loadActionGroupDpListUseCase() {
        return new LoadActionGroupDpListUseCase(singletonC.getDeviceRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Reads the scene under edit through the singleton EditSceneRepository. Because that
       * repository is shared, every editor view model (data-point lists, delay, timer, weather,
       * push, linkage, lock member, geofence, device choose, scene detail) sees the same edit
       * state, even though each gets its own use-case object.
       */
      private LoadEditSceneUseCase loadEditSceneUseCase() {
        return new LoadEditSceneUseCase(singletonC.getEditSceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Constructor order is: device data points, group data points, action updater, edit-scene
       * loader. The updater comes from the singleton's public accessor, which also builds a new
       * instance on every call.
       */
      private ActionDatapointListViewModel actionDatapointListViewModel() {
        return new ActionDatapointListViewModel(loadActionDeviceDpListUseCase(), loadActionGroupDpListUseCase(), singletonC.getUpdateEditActionUseCase(), loadEditSceneUseCase());
      }

      /**
       * Local automation list read through SceneRepository; the FromRemote variant below uses the
       * same repository and dispatcher source.
       */
      private LoadNormalAutomationListUseCase loadNormalAutomationListUseCase() {
        return new LoadNormalAutomationListUseCase(singletonC.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private LoadNormalAutomationListUseCaseFromRemote loadNormalAutomationListUseCaseFromRemote() {
        return new LoadNormalAutomationListUseCaseFromRemote(singletonC.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Invalid-automation list. It is also passed to InvalidSceneViewModel, which receives its
       * own separate instance.
       */
      private LoadInvalidAutomationListUseCase loadInvalidAutomationListUseCase() {
        return new LoadInvalidAutomationListUseCase(singletonC.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private LoadRecommendListUseCase loadRecommendListUseCase() {
        return new LoadRecommendListUseCase(singletonC.recommendRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private LoadCollectListUseCase loadCollectListUseCase() {
        return new LoadCollectListUseCase(singletonC.recommendRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Writer for the list-is-empty flag, backed by SceneRepository. AutomationListViewModel and
       * ManualListViewModel each receive one, and LoadIsSceneListEmpty reads the same repository.
       */
      private WriteSceneListIsEmpty writeSceneListIsEmpty() {
        return new WriteSceneListIsEmpty(singletonC.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Argument order is: local, remote and invalid automation lists, the recommend list, the
       * collect list, a delegate, and the empty-list writer. The delegate is the only argument
       * tied to the activity-retained scope; the rest are fresh use cases over singleton
       * repositories.
       */
      private AutomationListViewModel automationListViewModel() {
        return new AutomationListViewModel(loadNormalAutomationListUseCase(), loadNormalAutomationListUseCaseFromRemote(), loadInvalidAutomationListUseCase(), loadRecommendListUseCase(), loadCollectListUseCase(), activityRetainedCImpl.sceneOperateViewModelDelegate(), writeSceneListIsEmpty());
      }

      /**
       * Resolves a city from coordinates through ConditionRepository. The city chooser,
       * effective-period and weather-detail view models each receive their own instance.
       */
      private LocateCityByCoordinateUseCase locateCityByCoordinateUseCase() {
        return new LocateCityByCoordinateUseCase(singletonC.conditionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private LoadCityListUseCase loadCityListUseCase() {
        return new LoadCityListUseCase(singletonC.conditionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Family settings are read through FamilySettingRepository, which is backed only by the
       * shared database.
       */
      private FamilySettingUseCase familySettingUseCase() {
        return new FamilySettingUseCase(singletonC.familySettingRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Receives the application Context from applicationContextModule rather than an Activity
       * Context.
       */
      private ChooseCityViewModel chooseCityViewModel() {
        return new ChooseCityViewModel(locateCityByCoordinateUseCase(), loadCityListUseCase(), familySettingUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
      }

      private LoadNormalManualListUseCaseFromRemote loadNormalManualListUseCaseFromRemote() {
        return new LoadNormalManualListUseCaseFromRemote(singletonC.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Replaces the edit scene's action list through EditSceneRepository; only
       * ChooseLinkageViewModel uses it.
       */
      private UpdateEditActionListUseCase updateEditActionListUseCase() {
        return new UpdateEditActionListUseCase(singletonC.getEditSceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Uses only the remote variants of the manual and automation lists, unlike the list screens,
       * which receive both local and remote loaders.
       */
      private ChooseLinkageViewModel chooseLinkageViewModel() {
        return new ChooseLinkageViewModel(loadNormalManualListUseCaseFromRemote(), loadNormalAutomationListUseCaseFromRemote(), updateEditActionListUseCase(), loadEditSceneUseCase());
      }

      private LoadConditionDeviceDpListUseCase loadConditionDeviceDpListUseCase() {
        return new LoadConditionDeviceDpListUseCase(singletonC.getDeviceRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Argument order is: data-point loader, edit-scene loader, condition updater; the updater
       * comes from the singleton accessor.
       */
      private ConditionDatapointListViewModel conditionDatapointListViewModel() {
        return new ConditionDatapointListViewModel(loadConditionDeviceDpListUseCase(), loadEditSceneUseCase(), singletonC.getUpdateEditConditionUseCase());
      }

      private LoadConditionItemUseCase loadConditionItemUseCase() {
        return new LoadConditionItemUseCase(singletonC.conditionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private LoadConditionAllUseCase loadConditionAllUseCase() {
        return new LoadConditionAllUseCase(singletonC.conditionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Scene-creation limit read through SceneRepository; only ConstructGuideViewModel takes it.
       */
      private LoadSceneCreateLimitUseCase loadSceneCreateLimitUseCase() {
        return new LoadSceneCreateLimitUseCase(singletonC.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Eight arguments, in this order: recommend list, condition item, all conditions, creation
       * limit, edit loader, condition updater, edit clearer, Context. The clearer and the updater
       * both write to the same singleton EditSceneRepository that the loader reads.
       */
      private ConstructGuideViewModel constructGuideViewModel() {
        return new ConstructGuideViewModel(loadRecommendListUseCase(), loadConditionItemUseCase(), loadConditionAllUseCase(), loadSceneCreateLimitUseCase(), loadEditSceneUseCase(), singletonC.getUpdateEditConditionUseCase(), singletonC.getClearEditSceneUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
      }

      /**
       * Only two inputs are needed: read the edit scene and update one of its actions.
       */
      private DelayViewModel delayViewModel() {
        return new DelayViewModel(loadEditSceneUseCase(), singletonC.getUpdateEditActionUseCase());
      }

      private LoadConditionDeviceListUseCase loadConditionDeviceListUseCase() {
        return new LoadConditionDeviceListUseCase(singletonC.getDeviceRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private LoadLockDeviceListUseCase loadLockDeviceListUseCase() {
        return new LoadLockDeviceListUseCase(singletonC.getDeviceRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private LoadFaceDeviceListUseCase loadFaceDeviceListUseCase() {
        return new LoadFaceDeviceListUseCase(singletonC.getDeviceRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private LoadActionDeviceListUseCase loadActionDeviceListUseCase() {
        return new LoadActionDeviceListUseCase(singletonC.getDeviceRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private LoadDevOptionalListUnderGroupUseCase loadDevOptionalListUnderGroupUseCase() {
        return new LoadDevOptionalListUnderGroupUseCase(singletonC.getDeviceRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Combines four device-list loaders (condition, lock, face, action), the edit loader, the
       * group optional-list loader and the application Context, all but the Context backed by the
       * one DeviceRepository and EditSceneRepository.
       */
      private DeviceChooseViewModel deviceChooseViewModel() {
        return new DeviceChooseViewModel(loadConditionDeviceListUseCase(), loadLockDeviceListUseCase(), loadFaceDeviceListUseCase(), loadActionDeviceListUseCase(), loadEditSceneUseCase(), loadDevOptionalListUnderGroupUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
      }

      /**
       * Takes both SceneRepository and ExtRepository in addition to the dispatcher, so its output
       * can draw on both sources.
       */
      private LoadSceneAllListUseCase loadSceneAllListUseCase() {
        return new LoadSceneAllListUseCase(singletonC.sceneRepository(), singletonC.extRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Pairs the all-scenes loader with a fresh delegate from the retained component.
       */
      private DeviceScenesVieModel deviceScenesVieModel() {
        return new DeviceScenesVieModel(loadSceneAllListUseCase(), activityRetainedCImpl.sceneOperateViewModelDelegate());
      }

      private LocateCityByCityIdUseCase locateCityByCityIdUseCase() {
        return new LocateCityByCityIdUseCase(singletonC.conditionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Resolves a city by coordinates or by city id, both through the shared ConditionRepository,
       * and reads family settings.
       */
      private EffectivePeriodViewModel effectivePeriodViewModel() {
        return new EffectivePeriodViewModel(locateCityByCoordinateUseCase(), locateCityByCityIdUseCase(), familySettingUseCase());
      }

      /**
       * Reads log detail through LogRepository, which was built from the shared scene service and
       * database.
       */
      private SceneLogDetailUseCase sceneLogDetailUseCase() {
        return new SceneLogDetailUseCase(singletonC.logRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private ExceptionDetailViewModel exceptionDetailViewModel() {
        return new ExceptionDetailViewModel(sceneLogDetailUseCase());
      }

      /**
       * Takes only the dispatcher and reads no repository.
       */
      private LoadExecuteResultUseCase loadExecuteResultUseCase() {
        return new LoadExecuteResultUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Like the execute-result loader, it takes only the dispatcher.
       */
      private ReleaseDeviceMonitorUseCase releaseDeviceMonitorUseCase() {
        return new ReleaseDeviceMonitorUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Mixes scopes: the simple-scene loader comes from the retained component and the
       * scene-detail loader from the singleton accessor, yet both read the same SceneRepository.
       */
      private ExecuteResultViewModel executeResultViewModel() {
        return new ExecuteResultViewModel(loadExecuteResultUseCase(), activityRetainedCImpl.loadSimpleSceneUseCase(), singletonC.getLoadSceneDetailUseCase(), releaseDeviceMonitorUseCase());
      }

      /**
       * Only writes conditions and reads the edit scene; it has no location dependency of its own.
       */
      private GeofencingModeViewModel geofencingModeViewModel() {
        return new GeofencingModeViewModel(singletonC.getUpdateEditConditionUseCase(), loadEditSceneUseCase());
      }

      private LoadIconStyleUseCase loadIconStyleUseCase() {
        return new LoadIconStyleUseCase(singletonC.extRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Icon generation and loading both use ExtRepository; the scene-detail and extension-info
       * view models receive both.
       */
      private GenerateIconStyleUseCase generateIconStyleUseCase() {
        return new GenerateIconStyleUseCase(singletonC.extRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private IconStyleViewModel iconStyleViewModel() {
        return new IconStyleViewModel(loadIconStyleUseCase(), generateIconStyleUseCase());
      }

      private LoadInvalidManualListUseCase loadInvalidManualListUseCase() {
        return new LoadInvalidManualListUseCase(singletonC.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Batch delete backed by SceneRepository; InvalidSceneViewModel is its only consumer.
       */
      private DeleteBatchSceneUseCase deleteBatchSceneUseCase() {
        return new DeleteBatchSceneUseCase(singletonC.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Receives both invalid lists plus batch delete.
       */
      private InvalidSceneViewModel invalidSceneViewModel() {
        return new InvalidSceneViewModel(loadInvalidAutomationListUseCase(), loadInvalidManualListUseCase(), deleteBatchSceneUseCase());
      }

      /**
       * Backed by ActionRepository, like the push and status loaders below.
       */
      private LoadLinkLightSceneUseCase loadLinkLightSceneUseCase() {
        return new LoadLinkLightSceneUseCase(singletonC.actionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private LinkageTypeViewModel linkageTypeViewModel() {
        return new LinkageTypeViewModel(loadEditSceneUseCase(), loadLinkLightSceneUseCase());
      }

      private LoadLockDeviceMemberListUseCase loadLockDeviceMemberListUseCase() {
        return new LoadLockDeviceMemberListUseCase(singletonC.conditionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Argument order is: member list, edit loader, condition updater.
       */
      private LockMemberViewModel lockMemberViewModel() {
        return new LockMemberViewModel(loadLockDeviceMemberListUseCase(), loadEditSceneUseCase(), singletonC.getUpdateEditConditionUseCase());
      }

      private LoadNormalManualListUseCase loadNormalManualListUseCase() {
        return new LoadNormalManualListUseCase(singletonC.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Scene list filtered by type, through SceneRepository; only ManualListViewModel receives
       * it.
       */
      private LoadSceneListByTypeUseCase loadSceneListByTypeUseCase() {
        return new LoadSceneListByTypeUseCase(singletonC.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Nine arguments. The delegate and the manual executor come from the retained component;
       * everything else is a fresh use case over singleton repositories.
       */
      private ManualListViewModel manualListViewModel() {
        return new ManualListViewModel(loadNormalManualListUseCase(), loadNormalManualListUseCaseFromRemote(), loadInvalidManualListUseCase(), activityRetainedCImpl.sceneOperateViewModelDelegate(), activityRetainedCImpl.executeManualUseCase(), loadSceneListByTypeUseCase(), loadRecommendListUseCase(), loadCollectListUseCase(), writeSceneListIsEmpty());
      }

      /**
       * Push list read through ActionRepository. It is also passed to RecommendDetailViewModel,
       * which receives its own separate instance.
       */
      private LoadPushListUseCase loadPushListUseCase() {
        return new LoadPushListUseCase(singletonC.actionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private LoadMobilePushUseCase loadMobilePushUseCase() {
        return new LoadMobilePushUseCase(singletonC.actionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private LoadSmsPushUseCase loadSmsPushUseCase() {
        return new LoadSmsPushUseCase(singletonC.actionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private LoadMobileStatusUseCase loadMobileStatusUseCase() {
        return new LoadMobileStatusUseCase(singletonC.actionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private LoadSmsStatusUseCase loadSmsStatusUseCase() {
        return new LoadSmsStatusUseCase(singletonC.actionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Seven arguments, in this order: push list, action updater, mobile push, SMS push, edit
       * loader, mobile status, SMS status. Only the updater comes from the singleton accessor.
       */
      private MessagePushViewModel messagePushViewModel() {
        return new MessagePushViewModel(loadPushListUseCase(), singletonC.getUpdateEditActionUseCase(), loadMobilePushUseCase(), loadSmsPushUseCase(), loadEditSceneUseCase(), loadMobileStatusUseCase(), loadSmsStatusUseCase());
      }

      /**
       * Name-update events come from EditSceneRepository, so both scene-detail view models observe
       * the shared edit state.
       */
      private NameUpdateEventUserCase nameUpdateEventUserCase() {
        return new NameUpdateEventUserCase(singletonC.getEditSceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Saving goes through SceneRepository, not EditSceneRepository, although the scene being
       * saved is edited through the latter.
       */
      private SaveEditSceneUseCase saveEditSceneUseCase() {
        return new SaveEditSceneUseCase(singletonC.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private DeleteSceneUseCase deleteSceneUseCase() {
        return new DeleteSceneUseCase(singletonC.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private UpdateSceneExtConditionUseCase updateSceneExtConditionUseCase() {
        return new UpdateSceneExtConditionUseCase(singletonC.getEditSceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private RemoveConditionUseCase removeConditionUseCase() {
        return new RemoveConditionUseCase(singletonC.getEditSceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private RemoveActionUseCase removeActionUseCase() {
        return new RemoveActionUseCase(singletonC.getEditSceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private SortActionsUseCase sortActionsUseCase() {
        return new SortActionsUseCase(singletonC.getEditSceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private LoadSceneChangeUseCase loadSceneChangeUseCase() {
        return new LoadSceneChangeUseCase(singletonC.getEditSceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Validation reads both DeviceRepository and ExtRepository.
       */
      private ValidateSceneUseCase validateSceneUseCase() {
        return new ValidateSceneUseCase(singletonC.getDeviceRepository(), singletonC.extRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Takes only the dispatcher; it reads no repository.
       */
      private LoadSupportAction loadSupportAction() {
        return new LoadSupportAction(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Twenty-one arguments. WithoutGatewaySceneDetailViewModel takes the same first twenty in
       * the same order, from loadEditSceneUseCase through validateSceneUseCase. It then inserts
       * the group builder and gateway-free validator before loadSupportAction and appends the
       * network-detail loader and database delete. Keep both lists aligned when a parameter
       * changes.
       */
      private NormalSceneDetailViewModel normalSceneDetailViewModel() {
        return new NormalSceneDetailViewModel(loadEditSceneUseCase(), singletonC.getUpdateEditSceneUseCase(), singletonC.getClearEditSceneUseCase(), singletonC.getLoadSceneDetailUseCase(), nameUpdateEventUserCase(), loadConditionAllUseCase(), saveEditSceneUseCase(), deleteSceneUseCase(), activityRetainedCImpl.loadSimpleSceneUseCase(), singletonC.getUpdateEditConditionUseCase(), loadConditionItemUseCase(), updateSceneExtConditionUseCase(), generateIconStyleUseCase(), activityRetainedCImpl.switchAutomationUseCase(), removeConditionUseCase(), removeActionUseCase(), sortActionsUseCase(), loadSceneChangeUseCase(), loadIconStyleUseCase(), validateSceneUseCase(), loadSupportAction());
      }

      /**
       * Reads offline devices through both SceneRepository and ExtRepository.
       */
      private LoadOfflineDeviceUserCase loadOfflineDeviceUserCase() {
        return new LoadOfflineDeviceUserCase(singletonC.sceneRepository(), singletonC.extRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private OfflineDeviceListModel offlineDeviceListModel() {
        return new OfflineDeviceListModel(loadOfflineDeviceUserCase());
      }

      /**
       * Saving a recommendation writes through SceneRepository, while the recommendation loaders
       * below read RecommendRepository.
       */
      private SaveRecommendUseCase saveRecommendUseCase() {
        return new SaveRecommendUseCase(singletonC.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private UnlikeDetailRecommendUseCase unlikeDetailRecommendUseCase() {
        return new UnlikeDetailRecommendUseCase(singletonC.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private LoadRecommendDetailUseCase loadRecommendDetailUseCase() {
        return new LoadRecommendDetailUseCase(singletonC.recommendRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private LoadDeviceRecommendDetailUseCase loadDeviceRecommendDetailUseCase() {
        return new LoadDeviceRecommendDetailUseCase(singletonC.recommendRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private RefreshRecommendListUseCase refreshRecommendListUseCase() {
        return new RefreshRecommendListUseCase(singletonC.recommendRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private LoadOemProductUrlUseCase loadOemProductUrlUseCase() {
        return new LoadOemProductUrlUseCase(singletonC.recommendRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private LoadProductUrlUseCase loadProductUrlUseCase() {
        return new LoadProductUrlUseCase(singletonC.recommendRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private RefreshNormalListUseCase refreshNormalListUseCase() {
        return new RefreshNormalListUseCase(singletonC.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Eighteen arguments, with the application Context in seventeenth place and the normal-list
       * refresher last. The edit-scene updater, clearer and action updater come from singleton
       * accessors and share one EditSceneRepository.
       */
      private RecommendDetailViewModel recommendDetailViewModel() {
        return new RecommendDetailViewModel(saveRecommendUseCase(), unlikeDetailRecommendUseCase(), loadRecommendDetailUseCase(), loadDeviceRecommendDetailUseCase(), loadPushListUseCase(), refreshRecommendListUseCase(), loadOemProductUrlUseCase(), loadProductUrlUseCase(), loadMobileStatusUseCase(), loadSmsStatusUseCase(), singletonC.getUpdateEditSceneUseCase(), loadEditSceneUseCase(), loadConditionAllUseCase(), singletonC.getClearEditSceneUseCase(), singletonC.getUpdateEditActionUseCase(), removeActionUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), refreshNormalListUseCase());
      }

      /**
       * Three recommendation use cases, all backed by RecommendRepository.
       */
      private RecommendListViewModel recommendListViewModel() {
        return new RecommendListViewModel(loadRecommendListUseCase(), loadCollectListUseCase(), refreshRecommendListUseCase());
      }

      private LoadDashboardRecommendUseCase loadDashboardRecommendUseCase() {
        return new LoadDashboardRecommendUseCase(singletonC.recommendRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private UnlikeRecommendUseCase unlikeRecommendUseCase() {
        return new UnlikeRecommendUseCase(singletonC.recommendRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Reads its config through the cached PreferenceStorage; the write counterpart below uses
       * the same storage instance.
       */
      private LoadDashboardRecommendConfig loadDashboardRecommendConfig() {
        return new LoadDashboardRecommendConfig(singletonC.preferenceStorage(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private WriteDashboardRecommendConfig writeDashboardRecommendConfig() {
        return new WriteDashboardRecommendConfig(singletonC.preferenceStorage(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Receives exactly the same argument list, in the same order, as sceneDashboardViewModel;
       * only the view-model class differs.
       */
      private SceneDashboardDPCViewModel sceneDashboardDPCViewModel() {
        return new SceneDashboardDPCViewModel(loadNormalManualListUseCase(), loadNormalManualListUseCaseFromRemote(), loadDashboardRecommendUseCase(), unlikeRecommendUseCase(), loadDashboardRecommendConfig(), refreshRecommendListUseCase(), activityRetainedCImpl.sceneOperateViewModelDelegate(), writeDashboardRecommendConfig());
      }

      private SceneDashboardViewModel sceneDashboardViewModel() {
        return new SceneDashboardViewModel(loadNormalManualListUseCase(), loadNormalManualListUseCaseFromRemote(), loadDashboardRecommendUseCase(), unlikeRecommendUseCase(), loadDashboardRecommendConfig(), refreshRecommendListUseCase(), activityRetainedCImpl.sceneOperateViewModelDelegate(), writeDashboardRecommendConfig());
      }

      /**
       * Edit-scene loader, extension-condition updater and the two icon-style use cases.
       */
      private SceneExtensionInfoViewModel sceneExtensionInfoViewModel() {
        return new SceneExtensionInfoViewModel(loadEditSceneUseCase(), updateSceneExtConditionUseCase(), generateIconStyleUseCase(), loadIconStyleUseCase());
      }

      private RefreshCollectListUseCase refreshCollectListUseCase() {
        return new RefreshCollectListUseCase(singletonC.recommendRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Database-side automation switch over SceneRepository, distinct from the switch use case
       * built in the retained component.
       */
      private SwitchDbAutomationUseCase switchDbAutomationUseCase() {
        return new SwitchDbAutomationUseCase(singletonC.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private DeleteDbSceneUseCase deleteDbSceneUseCase() {
        return new DeleteDbSceneUseCase(singletonC.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private LoadSceneTabUseCase loadSceneTabUseCase() {
        return new LoadSceneTabUseCase(singletonC.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private LoadGuideShownConfig loadGuideShownConfig() {
        return new LoadGuideShownConfig(singletonC.preferenceStorage(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private WriteGuideShownConfig writeGuideShownConfig() {
        return new WriteGuideShownConfig(singletonC.preferenceStorage(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Takes the repository only, with no dispatcher argument.
       */
      private LoadIsSceneListEmpty loadIsSceneListEmpty() {
        return new LoadIsSceneListEmpty(singletonC.sceneRepository());
      }

      private LoadSceneTabIconMore loadSceneTabIconMore() {
        return new LoadSceneTabIconMore(singletonC.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Built in two steps. The factory's newInstance call receives eleven constructor arguments,
       * and injectSceneHomeViewModel then sets the guide-banner use case. That field is therefore
       * unset while the constructor runs.
       */
      private SceneHomeViewModel sceneHomeViewModel() {
        return injectSceneHomeViewModel(SceneHomeViewModel_Factory.newInstance(refreshNormalListUseCase(), refreshRecommendListUseCase(), refreshCollectListUseCase(), switchDbAutomationUseCase(), deleteDbSceneUseCase(), singletonC.getLoadSceneDetailUseCase(), loadSceneTabUseCase(), loadGuideShownConfig(), writeGuideShownConfig(), loadIsSceneListEmpty(), loadSceneTabIconMore()));
      }

      /**
       * Log list and log-detail list both read LogRepository; SceneLogsViewModel also gets the
       * singleton's scene-detail loader.
       */
      private SceneLogsListUseCase sceneLogsListUseCase() {
        return new SceneLogsListUseCase(singletonC.logRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private SceneLogDetailListUseCase sceneLogDetailListUseCase() {
        return new SceneLogDetailListUseCase(singletonC.logRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private SceneLogsViewModel sceneLogsViewModel() {
        return new SceneLogsViewModel(sceneLogsListUseCase(), singletonC.getLoadSceneDetailUseCase(), sceneLogDetailListUseCase());
      }

      private SortSceneListUseCase sortSceneListUseCase() {
        return new SortSceneListUseCase(singletonC.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Uses the remote manual and automation lists, the sort writer and scene delete.
       */
      private SceneSortViewModel sceneSortViewModel() {
        return new SceneSortViewModel(loadNormalManualListUseCaseFromRemote(), loadNormalAutomationListUseCaseFromRemote(), sortSceneListUseCase(), deleteSceneUseCase());
      }

      /**
       * Edit loader, condition updater and the application Context.
       */
      private TimerViewModel timerViewModel() {
        return new TimerViewModel(loadEditSceneUseCase(), singletonC.getUpdateEditConditionUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
      }

      private LoadWeatherDetailUseCase loadWeatherDetailUseCase() {
        return new LoadWeatherDetailUseCase(singletonC.conditionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private LoadEditWeatherDetailUseCase loadEditWeatherDetailUseCase() {
        return new LoadEditWeatherDetailUseCase(singletonC.conditionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Six arguments: city by coordinates, weather detail, edit weather detail, condition
       * updater, edit loader, family settings.
       */
      private WeatherDetailViewModel weatherDetailViewModel() {
        return new WeatherDetailViewModel(locateCityByCoordinateUseCase(), loadWeatherDetailUseCase(), loadEditWeatherDetailUseCase(), singletonC.getUpdateEditConditionUseCase(), loadEditSceneUseCase(), familySettingUseCase());
      }

      private LoadWeatherListUseCase loadWeatherListUseCase() {
        return new LoadWeatherListUseCase(singletonC.conditionRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private WeatherListViewModel weatherListViewModel() {
        return new WeatherListViewModel(loadWeatherListUseCase(), loadEditSceneUseCase());
      }

      /**
       * Group builder over DeviceRepository, used only by the gateway-free scene detail.
       */
      private InitDevGroupBuilderUseCase initDevGroupBuilderUseCase() {
        return new InitDevGroupBuilderUseCase(singletonC.getDeviceRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      private LoadSceneDetailFromNetUseCase loadSceneDetailFromNetUseCase() {
        return new LoadSceneDetailFromNetUseCase(singletonC.sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * Twenty-five arguments; see normalSceneDetailViewModel for how the two lists line up.
       */
      private WithoutGatewaySceneDetailViewModel withoutGatewaySceneDetailViewModel(
          ) {
        return new WithoutGatewaySceneDetailViewModel(loadEditSceneUseCase(), singletonC.getUpdateEditSceneUseCase(), singletonC.getClearEditSceneUseCase(), singletonC.getLoadSceneDetailUseCase(), nameUpdateEventUserCase(), loadConditionAllUseCase(), saveEditSceneUseCase(), deleteSceneUseCase(), activityRetainedCImpl.loadSimpleSceneUseCase(), singletonC.getUpdateEditConditionUseCase(), loadConditionItemUseCase(), updateSceneExtConditionUseCase(), generateIconStyleUseCase(), activityRetainedCImpl.switchAutomationUseCase(), removeConditionUseCase(), removeActionUseCase(), sortActionsUseCase(), loadSceneChangeUseCase(), loadIconStyleUseCase(), validateSceneUseCase(), initDevGroupBuilderUseCase(), singletonC.getValidateSceneWithoutGatewayUseCase(), loadSupportAction(), loadSceneDetailFromNetUseCase(), deleteDbSceneUseCase());
      }

      /**
       * Each id here must match a case in SwitchingProvider.get. For example,
       * sceneHomeViewModelProvider gets id 26, and case 26 calls sceneHomeViewModel(). A wrong id
       * would hand out an object of another class, which the unchecked cast lets through until the
       * caller uses it and gets a ClassCastException.
       */
      @SuppressWarnings("unchecked")
      private void initialize(final SavedStateHandle savedStateHandleParam) {
        // Ids follow the alphabetical order of the view-model class names, the same order as the
        // map entries and the key set.
        this.actionDatapointListViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 0);
        this.automationListViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 1);
        this.chooseCityViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 2);
        this.chooseLinkageViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 3);
        this.conditionDatapointListViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 4);
        this.constructGuideViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 5);
        this.delayViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 6);
        this.deviceChooseViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 7);
        this.deviceScenesVieModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 8);
        this.effectivePeriodViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 9);
        this.exceptionDetailViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 10);
        this.executeResultViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 11);
        this.geofencingModeViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 12);
        this.iconStyleViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 13);
        this.invalidSceneViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 14);
        this.linkageTypeViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 15);
        this.lockMemberViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 16);
        this.manualListViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 17);
        this.messagePushViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 18);
        this.normalSceneDetailViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 19);
        this.offlineDeviceListModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 20);
        this.recommendDetailViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 21);
        this.recommendListViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 22);
        this.sceneDashboardDPCViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 23);
        this.sceneDashboardViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 24);
        this.sceneExtensionInfoViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 25);
        this.sceneHomeViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 26);
        this.sceneLogsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 27);
        this.sceneSortViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 28);
        this.timerViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 29);
        this.weatherDetailViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 30);
        this.weatherListViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 31);
        this.withoutGatewaySceneDetailViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 32);


      }

      /**
       * Maps each view model's fully qualified class name to its provider, 33 entries matching the
       * capacity passed to newMapBuilder. Building the map creates no view model; only calling get
       * on a value does. Each call returns a newly built map over the same provider objects.
       */
      @Override
      public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // The raw Provider casts widen each Provider of a concrete class to Provider of ViewModel,
        // which Java generics do not allow directly. Each key must equal the string from the
        // matching KeyModule in getViewModelKeys, or the lookup misses.
        return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(33).put("com.tuya.smart.scene.device.datapoint.ActionDatapointListViewModel", ((Provider) actionDatapointListViewModelProvider)).put("com.tuya.smart.scene.home.automation.AutomationListViewModel", ((Provider) automationListViewModelProvider)).put("com.tuya.smart.scene.condition.position.ChooseCityViewModel", ((Provider) chooseCityViewModelProvider)).put("com.tuya.smart.scene.action.linkage.ChooseLinkageViewModel", ((Provider) chooseLinkageViewModelProvider)).put("com.tuya.smart.scene.device.datapoint.ConditionDatapointListViewModel", ((Provider) conditionDatapointListViewModelProvider)).put("com.tuya.smart.scene.construct.guide.ConstructGuideViewModel", ((Provider) constructGuideViewModelProvider)).put("com.tuya.smart.scene.action.delay.DelayViewModel", ((Provider) delayViewModelProvider)).put("com.tuya.smart.scene.device.choose.DeviceChooseViewModel", ((Provider) deviceChooseViewModelProvider)).put("com.tuya.smart.scene.home.device.DeviceScenesVieModel", ((Provider) deviceScenesVieModelProvider)).put("com.tuya.smart.scene.construct.extension.EffectivePeriodViewModel", ((Provider) effectivePeriodViewModelProvider)).put("com.tuya.smart.scene.record.exception.ExceptionDetailViewModel", ((Provider) exceptionDetailViewModelProvider)).put("com.tuya.smart.scene.home.execute.ExecuteResultViewModel", ((Provider) executeResultViewModelProvider)).put("com.tuya.smart.scene.condition.geofencing.GeofencingModeViewModel", ((Provider) geofencingModeViewModelProvider)).put("com.tuya.smart.scene.construct.extension.IconStyleViewModel", ((Provider) iconStyleViewModelProvider)).put("com.tuya.smart.scene.home.invalid.InvalidSceneViewModel", ((Provider) invalidSceneViewModelProvider)).put("com.tuya.smart.scene.action.linkage.LinkageTypeViewModel", ((Provider) linkageTypeViewModelProvider)).put("com.tuya.smart.scene.condition.member.LockMemberViewModel", ((Provider) lockMemberViewModelProvider)).put("com.tuya.smart.scene.home.manual.ManualListViewModel", ((Provider) manualListViewModelProvider)).put("com.tuya.smart.scene.action.push.MessagePushViewModel", ((Provider) messagePushViewModelProvider)).put("com.tuya.smart.scene.construct.detail.NormalSceneDetailViewModel", ((Provider) normalSceneDetailViewModelProvider)).put("com.tuya.smart.scene.home.offline.OfflineDeviceListModel", ((Provider) offlineDeviceListModelProvider)).put("com.tuya.smart.scene.recommend.detail.RecommendDetailViewModel", ((Provider) recommendDetailViewModelProvider)).put("com.tuya.smart.scene.recommend.list.RecommendListViewModel", ((Provider) recommendListViewModelProvider)).put("com.tuya.smart.scene.home.dashboard.SceneDashboardDPCViewModel", ((Provider) sceneDashboardDPCViewModelProvider)).put("com.tuya.smart.scene.home.dashboard.SceneDashboardViewModel", ((Provider) sceneDashboardViewModelProvider)).put("com.tuya.smart.scene.construct.extension.SceneExtensionInfoViewModel", ((Provider) sceneExtensionInfoViewModelProvider)).put("com.tuya.smart.scene.home.tab.SceneHomeViewModel", ((Provider) sceneHomeViewModelProvider)).put("com.tuya.smart.scene.record.list.SceneLogsViewModel", ((Provider) sceneLogsViewModelProvider)).put("com.tuya.smart.scene.home.sort.SceneSortViewModel", ((Provider) sceneSortViewModelProvider)).put("com.tuya.smart.scene.condition.timer.TimerViewModel", ((Provider) timerViewModelProvider)).put("com.tuya.smart.scene.condition.weather.detail.WeatherDetailViewModel", ((Provider) weatherDetailViewModelProvider)).put("com.tuya.smart.scene.condition.weather.WeatherListViewModel", ((Provider) weatherListViewModelProvider)).put("com.tuya.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel", ((Provider) withoutGatewaySceneDetailViewModelProvider)).build();
      }

      /**
       * Member injection that runs after construction; it sets the one field the factory's
       * constructor does not cover.
       */
      private SceneHomeViewModel injectSceneHomeViewModel(SceneHomeViewModel instance) {
        // Each call gets a fresh guide-banner use case backed by ExtRepository.
        SceneHomeViewModel_MembersInjector.injectLoadGuideBannerSceneUseCase(instance, loadGuideBannerSceneUseCase());
        return instance;
      }

      private LoadGuideBannerSceneUseCase loadGuideBannerSceneUseCase() {
        return new LoadGuideBannerSceneUseCase(singletonC.extRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
      }

      /**
       * One class serves all 33 view-model providers, and the id picks which factory method runs.
       * It keeps all three enclosing components so any case can reach singleton, retained or
       * view-model bindings. Nothing is cached: every get builds a new view model.
       */
      private static final class SwitchingProvider<T> implements Provider<T> {
        private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ViewModelCImpl viewModelCImpl;

        /**
         * Fixed at construction, in the range 0 to 32 as assigned by initialize.
         */
        private final int id;

        SwitchingProvider(DaggerMyApplication_HiltComponents_SingletonC singletonC,
            ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
          this.singletonC = singletonC;
          this.activityRetainedCImpl = activityRetainedCImpl;
          this.viewModelCImpl = viewModelCImpl;
          this.id = id;
        }

        /**
         * Casts unchecked to T; the caller's declared type must match the class produced by the
         * case for this id.
         */
        @SuppressWarnings("unchecked")
        @Override
        public T get() {
          // Trace for id 26: it reaches case 26, which calls viewModelCImpl.sceneHomeViewModel().
          // That builds eleven fresh use cases, constructs the view model, injects the
          // guide-banner use case, and returns it cast to T.
          switch (id) {
            case 0: // com.tuya.smart.scene.device.datapoint.ActionDatapointListViewModel
            return (T) viewModelCImpl.actionDatapointListViewModel();

            case 1: // com.tuya.smart.scene.home.automation.AutomationListViewModel
            return (T) viewModelCImpl.automationListViewModel();

            case 2: // com.tuya.smart.scene.condition.position.ChooseCityViewModel
            return (T) viewModelCImpl.chooseCityViewModel();

            case 3: // com.tuya.smart.scene.action.linkage.ChooseLinkageViewModel
            return (T) viewModelCImpl.chooseLinkageViewModel();

            case 4: // com.tuya.smart.scene.device.datapoint.ConditionDatapointListViewModel
            return (T) viewModelCImpl.conditionDatapointListViewModel();

            case 5: // com.tuya.smart.scene.construct.guide.ConstructGuideViewModel
            return (T) viewModelCImpl.constructGuideViewModel();

            case 6: // com.tuya.smart.scene.action.delay.DelayViewModel
            return (T) viewModelCImpl.delayViewModel();

            case 7: // com.tuya.smart.scene.device.choose.DeviceChooseViewModel
            return (T) viewModelCImpl.deviceChooseViewModel();

            case 8: // com.tuya.smart.scene.home.device.DeviceScenesVieModel
            return (T) viewModelCImpl.deviceScenesVieModel();

            case 9: // com.tuya.smart.scene.construct.extension.EffectivePeriodViewModel
            return (T) viewModelCImpl.effectivePeriodViewModel();

            case 10: // com.tuya.smart.scene.record.exception.ExceptionDetailViewModel
            return (T) viewModelCImpl.exceptionDetailViewModel();

            case 11: // com.tuya.smart.scene.home.execute.ExecuteResultViewModel
            return (T) viewModelCImpl.executeResultViewModel();

            case 12: // com.tuya.smart.scene.condition.geofencing.GeofencingModeViewModel
            return (T) viewModelCImpl.geofencingModeViewModel();

            case 13: // com.tuya.smart.scene.construct.extension.IconStyleViewModel
            return (T) viewModelCImpl.iconStyleViewModel();

            case 14: // com.tuya.smart.scene.home.invalid.InvalidSceneViewModel
            return (T) viewModelCImpl.invalidSceneViewModel();

            case 15: // com.tuya.smart.scene.action.linkage.LinkageTypeViewModel
            return (T) viewModelCImpl.linkageTypeViewModel();

            case 16: // com.tuya.smart.scene.condition.member.LockMemberViewModel
            return (T) viewModelCImpl.lockMemberViewModel();

            case 17: // com.tuya.smart.scene.home.manual.ManualListViewModel
            return (T) viewModelCImpl.manualListViewModel();

            case 18: // com.tuya.smart.scene.action.push.MessagePushViewModel
            return (T) viewModelCImpl.messagePushViewModel();

            case 19: // com.tuya.smart.scene.construct.detail.NormalSceneDetailViewModel
            return (T) viewModelCImpl.normalSceneDetailViewModel();

            case 20: // com.tuya.smart.scene.home.offline.OfflineDeviceListModel
            return (T) viewModelCImpl.offlineDeviceListModel();

            case 21: // com.tuya.smart.scene.recommend.detail.RecommendDetailViewModel
            return (T) viewModelCImpl.recommendDetailViewModel();

            case 22: // com.tuya.smart.scene.recommend.list.RecommendListViewModel
            return (T) viewModelCImpl.recommendListViewModel();

            case 23: // com.tuya.smart.scene.home.dashboard.SceneDashboardDPCViewModel
            return (T) viewModelCImpl.sceneDashboardDPCViewModel();

            case 24: // com.tuya.smart.scene.home.dashboard.SceneDashboardViewModel
            return (T) viewModelCImpl.sceneDashboardViewModel();

            case 25: // com.tuya.smart.scene.construct.extension.SceneExtensionInfoViewModel
            return (T) viewModelCImpl.sceneExtensionInfoViewModel();

            case 26: // com.tuya.smart.scene.home.tab.SceneHomeViewModel
            return (T) viewModelCImpl.sceneHomeViewModel();

            case 27: // com.tuya.smart.scene.record.list.SceneLogsViewModel
            return (T) viewModelCImpl.sceneLogsViewModel();

            case 28: // com.tuya.smart.scene.home.sort.SceneSortViewModel
            return (T) viewModelCImpl.sceneSortViewModel();

            case 29: // com.tuya.smart.scene.condition.timer.TimerViewModel
            return (T) viewModelCImpl.timerViewModel();

            case 30: // com.tuya.smart.scene.condition.weather.detail.WeatherDetailViewModel
            return (T) viewModelCImpl.weatherDetailViewModel();

            case 31: // com.tuya.smart.scene.condition.weather.WeatherListViewModel
            return (T) viewModelCImpl.weatherListViewModel();

            case 32: // com.tuya.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel
            return (T) viewModelCImpl.withoutGatewaySceneDetailViewModel();

            // initialize assigns no id outside 0 to 32, so any other value throws AssertionError
            // instead of returning null.
            default: throw new AssertionError(id);
          }
        }
      }
    }

    /**
     * Builder for an activity component. The Activity must be supplied; build throws
     * IllegalStateException if activity was never called.
     */
    private static final class ActivityCBuilder implements MyApplication_HiltComponents.ActivityC.Builder {
      private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private Activity activity;

      private ActivityCBuilder(DaggerMyApplication_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
      }

      @Override
      public ActivityCBuilder activity(Activity activity) {
        // Rejects null at once with NullPointerException, before build is reached.
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public MyApplication_HiltComponents.ActivityC build() {
        // Catches the case where activity was never set.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityCImpl(singletonC, activityRetainedCImpl, activity);
      }
    }

    /**
     * Activity component. Its inject methods set nothing, and its working methods give Hilt the
     * view-model factory inputs and build fragment and view components under this activity.
     */
    private static final class ActivityCImpl extends MyApplication_HiltComponents.ActivityC {
      private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl = this;

      private ActivityCImpl(DaggerMyApplication_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
      }

      /**
       * Empty, like every inject method in this component: the activity has no members for this
       * component to set.
       */
      @Override
      public void injectActionDatapointListActivity(ActionDatapointListActivity activity) {
      }

      @Override
      public void injectChooseCityActivity(ChooseCityActivity activity) {
      }

      @Override
      public void injectChooseLinkageActivity(ChooseLinkageActivity activity) {
      }

      @Override
      public void injectConditionDatapointListActivity(ConditionDatapointListActivity activity) {
      }

      @Override
      public void injectConstructGuideActivity(ConstructGuideActivity activity) {
      }

      @Override
      public void injectDelayActivity(DelayActivity activity) {
      }

      @Override
      public void injectDeviceCalTypeActivity(DeviceCalTypeActivity activity) {
      }

      @Override
      public void injectDeviceChooseActivity(DeviceChooseActivity activity) {
      }

      @Override
      public void injectDeviceConditionDetailActivity(DeviceConditionDetailActivity activity) {
      }

      @Override
      public void injectDeviceScenesActivity(DeviceScenesActivity activity) {
      }

      @Override
      public void injectEditActionDatapointListActivity(EditActionDatapointListActivity activity) {
      }

      @Override
      public void injectEffectivePeriodActivity(EffectivePeriodActivity activity) {
      }

      @Override
      public void injectExceptionDetailActivity(ExceptionDetailActivity activity) {
      }

      @Override
      public void injectGeofencingModeActivity(GeofencingModeActivity activity) {
      }

      @Override
      public void injectIconStyleActivity(IconStyleActivity activity) {
      }

      @Override
      public void injectLinkageTypeListActivity(LinkageTypeListActivity activity) {
      }

      @Override
      public void injectLockMemberActivity(LockMemberActivity activity) {
      }

      @Override
      public void injectMessagePushActivity(MessagePushActivity activity) {
      }

      @Override
      public void injectRecommendDetailActivity(RecommendDetailActivity activity) {
      }

      @Override
      public void injectSceneDetailActivity(SceneDetailActivity activity) {
      }

      @Override
      public void injectSceneInvalidDialogActivity(SceneInvalidDialogActivity activity) {
      }

      @Override
      public void injectSceneLogDetailActivity(SceneLogDetailActivity activity) {
      }

      @Override
      public void injectSceneLogsActivity(SceneLogsActivity activity) {
      }

      @Override
      public void injectSceneSortActivity(SceneSortActivity activity) {
      }

      @Override
      public void injectTimerActivity(TimerActivity activity) {
      }

      @Override
      public void injectTimerOptionActivity(TimerOptionActivity activity) {
      }

      @Override
      public void injectWeatherDetailActivity(WeatherDetailActivity activity) {
      }

      @Override
      public void injectWeatherListActivity(WeatherListActivity activity) {
      }

      /**
       * Bundles the Application, the view-model key set and a new ViewModelCBuilder. Hilt uses the
       * key set to decide which view models it builds itself, and the builder to create one
       * ViewModelC per creation, whose provider map then supplies the instance. Each call builds a
       * new key set and a new builder.
       */
      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), getViewModelKeys(), new ViewModelCBuilder(singletonC, activityRetainedCImpl));
      }

      /**
       * Thirty-three keys, one per provider in ViewModelCImpl. Each KeyModule provide call returns
       * the key for one class, and it must equal the matching key in getHiltViewModelMap. A view
       * model present in one list but missing from the other is either not treated as Hilt-built
       * or has no provider to build it.
       */
      @Override
      public Set<String> getViewModelKeys() {
        return SetBuilder.<String>newSetBuilder(33).add(ActionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(AutomationListViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ChooseCityViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ChooseLinkageViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ConditionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ConstructGuideViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(DelayViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(DeviceChooseViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(DeviceScenesVieModel_HiltModules_KeyModule_ProvideFactory.provide()).add(EffectivePeriodViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ExecuteResultViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(GeofencingModeViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(IconStyleViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(InvalidSceneViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(LinkageTypeViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(LockMemberViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ManualListViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MessagePushViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(NormalSceneDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(OfflineDeviceListModel_HiltModules_KeyModule_ProvideFactory.provide()).add(RecommendDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(RecommendListViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SceneDashboardDPCViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SceneDashboardViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SceneExtensionInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SceneHomeViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SceneLogsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(SceneSortViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(TimerViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(WeatherDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(WeatherListViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(WithoutGatewaySceneDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide()).build();
      }

      /**
       * A fresh builder on each call, tied to the same retained component as
       * getHiltInternalFactoryFactory's builder.
       */
      @Override
      public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelCBuilder(singletonC, activityRetainedCImpl);
      }

      /**
       * Passes this activity component so fragments reuse its view-model factory.
       */
      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
      }

      /**
       * View components hold references to the singleton, the retained component and this activity
       * component.
       */
      @Override
      public ViewComponentBuilder viewComponentBuilder() {
        return new ViewCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
      }

      /**
       * Builder for a fragment component. The Fragment is mandatory, and build throws
       * IllegalStateException without it.
       */
      private static final class FragmentCBuilder implements MyApplication_HiltComponents.FragmentC.Builder {
        private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private Fragment fragment;

        private FragmentCBuilder(DaggerMyApplication_HiltComponents_SingletonC singletonC,
            ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
          this.singletonC = singletonC;
          this.activityRetainedCImpl = activityRetainedCImpl;
          this.activityCImpl = activityCImpl;
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
          // Null is rejected here with NullPointerException.
          this.fragment = Preconditions.checkNotNull(fragment);
          return this;
        }

        @Override
        public MyApplication_HiltComponents.FragmentC build() {
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragment);
        }
      }

      /**
       * Builder for a view attached directly to the activity. The View is mandatory.
       */
      private static final class ViewCBuilder implements MyApplication_HiltComponents.ViewC.Builder {
        private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private View view;

        private ViewCBuilder(DaggerMyApplication_HiltComponents_SingletonC singletonC,
            ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
          this.singletonC = singletonC;
          this.activityRetainedCImpl = activityRetainedCImpl;
          this.activityCImpl = activityCImpl;
        }

        @Override
        public ViewCBuilder view(View view) {
          this.view = Preconditions.checkNotNull(view);
          return this;
        }

        @Override
        public MyApplication_HiltComponents.ViewC build() {
          Preconditions.checkBuilderRequirement(view, View.class);
          return new ViewCImpl(singletonC, activityRetainedCImpl, activityCImpl, view);
        }
      }

      /**
       * Holds references to its three ancestors and provides no bindings of its own.
       */
      private static final class ViewCImpl extends MyApplication_HiltComponents.ViewC {
        private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final ViewCImpl viewCImpl = this;

        private ViewCImpl(DaggerMyApplication_HiltComponents_SingletonC singletonC,
            ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View viewParam) {
          this.singletonC = singletonC;
          this.activityRetainedCImpl = activityRetainedCImpl;
          this.activityCImpl = activityCImpl;
        }
      }

      /**
       * Fragment component. Its inject methods set nothing, and it builds view models through its
       * host activity's factory.
       */
      private static final class FragmentCImpl extends MyApplication_HiltComponents.FragmentC {
        private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl = this;

        private FragmentCImpl(DaggerMyApplication_HiltComponents_SingletonC singletonC,
            ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
            Fragment fragmentParam) {
          this.singletonC = singletonC;
          this.activityRetainedCImpl = activityRetainedCImpl;
          this.activityCImpl = activityCImpl;
        }

        /**
         * Empty, like every inject method in this component: the fragment has no members for this
         * component to set.
         */
        @Override
        public void injectActionDeviceLoadingFragment(ActionDeviceLoadingFragment fragment) {
        }

        @Override
        public void injectActionDialogFragment(ActionDialogFragment fragment) {
        }

        @Override
        public void injectAutomationListFragment(AutomationListFragment fragment) {
        }

        @Override
        public void injectConditionDialogFragment(ConditionDialogFragment fragment) {
        }

        @Override
        public void injectConstructActionFragment(ConstructActionFragment fragment) {
        }

        @Override
        public void injectConstructConditionFragment(ConstructConditionFragment fragment) {
        }

        @Override
        public void injectDeviceChooseFragment(DeviceChooseFragment fragment) {
        }

        @Override
        public void injectDeviceOtherTypeFragment(DeviceOtherTypeFragment fragment) {
        }

        @Override
        public void injectDeviceTempTypeFragment(DeviceTempTypeFragment fragment) {
        }

        @Override
        public void injectDeviceValueTypeFragment(DeviceValueTypeFragment fragment) {
        }

        @Override
        public void injectExecuteResultFragment(ExecuteResultFragment fragment) {
        }

        @Override
        public void injectGuideDialogFragment(GuideDialogFragment fragment) {
        }

        @Override
        public void injectManualListFragment(ManualListFragment fragment) {
        }

        @Override
        public void injectNormalAutomationListFragment(NormalAutomationListFragment fragment) {
        }

        @Override
        public void injectNormalManualListFragment(NormalManualListFragment fragment) {
        }

        @Override
        public void injectRecommendListFragment(RecommendListFragment fragment) {
        }

        @Override
        public void injectSceneDashboardFragment(SceneDashboardFragment fragment) {
        }

        @Override
        public void injectSceneDetailActionFragment(SceneDetailActionFragment fragment) {
        }

        @Override
        public void injectSceneDetailConditionFragment(SceneDetailConditionFragment fragment) {
        }

        @Override
        public void injectSceneExtensionInfoFragment(SceneExtensionInfoFragment fragment) {
        }

        @Override
        public void injectSceneOfflineDeviceListDialogFragment(
            SceneOfflineDeviceListDialogFragment fragment) {
        }

        @Override
        public void injectSceneViewPagerFragment(SceneViewPagerFragment fragment) {
        }

        @Override
        public void injectShoppingServiceFragment(ShoppingServiceFragment fragment) {
        }

        @Override
        public void injectSunTimerDialogFragment(SunTimerDialogFragment fragment) {
        }

        @Override
        public void injectWeatherEnumFragment(WeatherEnumFragment fragment) {
        }

        /**
         * Delegates to the activity component, so a fragment resolves view models with the same
         * key set and through the same retained component as its host activity.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
          return activityCImpl.getHiltInternalFactoryFactory();
        }

        /**
         * Each call creates a new builder carrying this fragment component.
         */
        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
          return new ViewWithFragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl);
        }

        /**
         * Builder for a view inside a fragment. The View is mandatory, and build throws
         * IllegalStateException without it.
         */
        private static final class ViewWithFragmentCBuilder implements MyApplication_HiltComponents.ViewWithFragmentC.Builder {
          private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

          private final ActivityRetainedCImpl activityRetainedCImpl;

          private final ActivityCImpl activityCImpl;

          private final FragmentCImpl fragmentCImpl;

          private View view;

          private ViewWithFragmentCBuilder(DaggerMyApplication_HiltComponents_SingletonC singletonC,
              ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
              FragmentCImpl fragmentCImpl) {
            this.singletonC = singletonC;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
          }

          @Override
          public ViewWithFragmentCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
          }

          @Override
          public MyApplication_HiltComponents.ViewWithFragmentC build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
          }
        }

        /**
         * Holds references to its four ancestors and provides no bindings of its own.
         */
        private static final class ViewWithFragmentCImpl extends MyApplication_HiltComponents.ViewWithFragmentC {
          private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

          private final ActivityRetainedCImpl activityRetainedCImpl;

          private final ActivityCImpl activityCImpl;

          private final FragmentCImpl fragmentCImpl;

          private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

          private ViewWithFragmentCImpl(DaggerMyApplication_HiltComponents_SingletonC singletonC,
              ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
              FragmentCImpl fragmentCImpl, View viewParam) {
            this.singletonC = singletonC;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
          }
        }
      }
    }
  }

  /**
   * Builder for a service component. The Service is mandatory, and build throws
   * IllegalStateException if it was never set.
   */
  private static final class ServiceCBuilder implements MyApplication_HiltComponents.ServiceC.Builder {
    private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

    private Service service;

    private ServiceCBuilder(DaggerMyApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonC, service);
    }
  }

  /**
   * Holds only the singleton reference and provides no bindings of its own.
   */
  private static final class ServiceCImpl extends MyApplication_HiltComponents.ServiceC {
    private final DaggerMyApplication_HiltComponents_SingletonC singletonC;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(DaggerMyApplication_HiltComponents_SingletonC singletonC, Service serviceParam) {
      this.singletonC = singletonC;
    }
  }

  /**
   * Public entry point for code outside this graph. It uses the same double-checked caching as
   * lifecycle(), so the use case is built once per root component, from usecaseProvider.
   */
  @Override
  public INetSettingUsecase netSettingUsecasePoint() {
    Object local = iNetSettingUsecase;
    if(local instanceof MemoizedSentinel) {
      synchronized(local) {
        local = iNetSettingUsecase;
        if(local instanceof MemoizedSentinel) {
          local = UsecaseProvider_ProviderNetSettingUsecaseFactory.providerNetSettingUsecase(usecaseProvider);
          iNetSettingUsecase = DoubleCheck.reentrantCheck(iNetSettingUsecase, local);
        }
      }
    }
    return (INetSettingUsecase) local;
  }

  /**
   * Cached once per root component, from dispatcherProvider rather than appModule.
   */
  @Override
  public CoroutineDispatcher ioDispatcherPoint() {
    Object local = ioDispatcherCoroutineDispatcher;
    if(local instanceof MemoizedSentinel) {
      synchronized(local) {
        local = ioDispatcherCoroutineDispatcher;
        if(local instanceof MemoizedSentinel) {
          local = DispatcherProvider_ProviderIoDispatcherFactory.providerIoDispatcher(dispatcherProvider);
          ioDispatcherCoroutineDispatcher = DoubleCheck.reentrantCheck(ioDispatcherCoroutineDispatcher, local);
        }
      }
    }
    return (CoroutineDispatcher) local;
  }

  /**
   * Builds the use case while holding this binding's lock and calls iOfflineReminderRepository
   * inside it. That accessor locks a different sentinel and never calls back here, so nested
   * locking always runs from use case to repository.
   */
  @Override
  public IDevOfflineReminderUsecase offlineReminderEntryPoint() {
    Object local = iDevOfflineReminderUsecase;
    if(local instanceof MemoizedSentinel) {
      synchronized(local) {
        local = iDevOfflineReminderUsecase;
        if(local instanceof MemoizedSentinel) {
          // The repository argument is resolved first, and may be created by this call, before the
          // module method runs.
          local = UsecaseProvider_ProviderOfflineReminderUsecaseFactory.providerOfflineReminderUsecase(usecaseProvider2, iOfflineReminderRepository());
          iDevOfflineReminderUsecase = DoubleCheck.reentrantCheck(iDevOfflineReminderUsecase, local);
        }
      }
    }
    return (IDevOfflineReminderUsecase) local;
  }

  /**
   * Cached once. Every delegate built in any activity-retained component receives this same scope,
   * so work launched in it is not tied to a single screen.
   */
  @Override
  public CoroutineScope getApplicationScope() {
    Object local = applicationScopeCoroutineScope;
    if(local instanceof MemoizedSentinel) {
      synchronized(local) {
        local = applicationScopeCoroutineScope;
        if(local instanceof MemoizedSentinel) {
          local = AppModule_ProvidesApplicationScopeFactory.providesApplicationScope(appModule);
          applicationScopeCoroutineScope = DoubleCheck.reentrantCheck(applicationScopeCoroutineScope, local);
        }
      }
    }
    return (CoroutineScope) local;
  }

  /**
   * New instance per call; only the PreferenceStorage behind it is shared.
   */
  @Override
  public WriteGeofenceExplainShownConfig getWriteGeoFenceConfigUseCase() {
    return new WriteGeofenceExplainShownConfig(preferenceStorage(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
  }

  /**
   * The reader takes the storage only, with no dispatcher, unlike the writer above.
   */
  @Override
  public LoadGeofenceExplainShownConfig getReadGeoFenceConfigUseCase() {
    return new LoadGeofenceExplainShownConfig(preferenceStorage());
  }

  /**
   * Cached once. The cast restores the generic type lost in the Object field; only the module's
   * return value is ever stored in that field.
   */
  @Override
  public EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> getEditScenePedestalRepository(
      ) {
    Object local = editScenePedestalRepositoryOfSceneConditionAndSceneActionAndNormalScene;
    if(local instanceof MemoizedSentinel) {
      synchronized(local) {
        local = editScenePedestalRepositoryOfSceneConditionAndSceneActionAndNormalScene;
        if(local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideEditScenePedestalRepositoryFactory.provideEditScenePedestalRepository(repositoryModule);
          editScenePedestalRepositoryOfSceneConditionAndSceneActionAndNormalScene = DoubleCheck.reentrantCheck(editScenePedestalRepositoryOfSceneConditionAndSceneActionAndNormalScene, local);
        }
      }
    }
    return (EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>) local;
  }

  /**
   * On first use this may also create the scene service and the database, each cached in its own
   * slot and then reused by every other repository.
   */
  @Override
  public ScenePedestalRepository<NormalScene> getScenePedestalRepository() {
    Object local = scenePedestalRepositoryOfNormalScene;
    if(local instanceof MemoizedSentinel) {
      synchronized(local) {
        local = scenePedestalRepositoryOfNormalScene;
        if(local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideScenePedestalRepositoryFactory.provideScenePedestalRepository(repositoryModule, iSceneService(), sceneDataBase(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          scenePedestalRepositoryOfNormalScene = DoubleCheck.reentrantCheck(scenePedestalRepositoryOfNormalScene, local);
        }
      }
    }
    return (ScenePedestalRepository<NormalScene>) local;
  }

  /**
   * Builds the pedestal repository first if needed, then wraps it; both end up cached, so each
   * later call returns the same pair.
   */
  @Override
  public EditSceneRepository getEditSceneRepository() {
    Object local = editSceneRepository;
    if(local instanceof MemoizedSentinel) {
      synchronized(local) {
        local = editSceneRepository;
        if(local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideEditSceneRepositoryFactory.provideEditSceneRepository(repositoryModule, getEditScenePedestalRepository());
          editSceneRepository = DoubleCheck.reentrantCheck(editSceneRepository, local);
        }
      }
    }
    return (EditSceneRepository) local;
  }

  /**
   * New use case per call, over the one cached EditSceneRepository.
   */
  @Override
  public UpdateEditActionUseCase getUpdateEditActionUseCase() {
    return new UpdateEditActionUseCase(getEditSceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
  }

  /**
   * New condition updater per call. Many view models receive one, and all of them write into the
   * same edit state.
   */
  @Override
  public UpdateEditConditionUseCase getUpdateEditConditionUseCase() {
    return new UpdateEditConditionUseCase(getEditSceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
  }

  /**
   * New scene updater per call, again over the one shared edit repository.
   */
  @Override
  public UpdateEditSceneUseCase getUpdateEditSceneUseCase() {
    return new UpdateEditSceneUseCase(getEditSceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
  }

  /**
   * Cached once; it is built from the scene service alone.
   */
  @Override
  public DeviceRepository getDeviceRepository() {
    Object local = deviceRepository;
    if(local instanceof MemoizedSentinel) {
      synchronized(local) {
        local = deviceRepository;
        if(local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideDeviceRepositoryFactory.provideDeviceRepository(repositoryModule, iSceneService());
          deviceRepository = DoubleCheck.reentrantCheck(deviceRepository, local);
        }
      }
    }
    return (DeviceRepository) local;
  }

  /**
   * New instance per call over the shared SceneRepository. It is used publicly and internally, by
   * the delegate and by the execute-result, scene-detail, home and log view models.
   */
  @Override
  public LoadSceneDetailUseCase getLoadSceneDetailUseCase() {
    return new LoadSceneDetailUseCase(sceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
  }

  /**
   * Gateway-free validation over DeviceRepository, built anew per call.
   */
  @Override
  public ValidateSceneWithoutGatewayUseCase getValidateSceneWithoutGatewayUseCase() {
    return new ValidateSceneWithoutGatewayUseCase(getDeviceRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
  }

  /**
   * New clearer per call; clearing affects every holder of the shared edit repository.
   */
  @Override
  public ClearEditSceneUseCase getClearEditSceneUseCase() {
    return new ClearEditSceneUseCase(getEditSceneRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
  }

  /**
   * New instance per call over the cached RecommendRepository.
   */
  @Override
  public LoadDeviceRecommendListUseCase LoadDeviceRecommendListUseCase() {
    return new LoadDeviceRecommendListUseCase(recommendRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
  }

  @Override
  public LoadRecommendMatchTwoUseCase LoadRecommendMatchTwoUseCase() {
    return new LoadRecommendMatchTwoUseCase(recommendRepository(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
  }

  /**
   * The base dependency for most repositories here. Because it is cached, every repository that
   * takes the service receives the same object.
   */
  private ISceneService iSceneService() {
    Object local = iSceneService;
    if(local instanceof MemoizedSentinel) {
      synchronized(local) {
        local = iSceneService;
        if(local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideSceneServiceFactory.provideSceneService(repositoryModule);
          iSceneService = DoubleCheck.reentrantCheck(iSceneService, local);
        }
      }
    }
    return (ISceneService) local;
  }

  /**
   * Created once, with the application Context; the later repositories all reuse this instance.
   */
  private SceneDataBase sceneDataBase() {
    Object local = sceneDataBase;
    if(local instanceof MemoizedSentinel) {
      synchronized(local) {
        local = sceneDataBase;
        if(local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideSceneDbFactory.provideSceneDb(repositoryModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          sceneDataBase = DoubleCheck.reentrantCheck(sceneDataBase, local);
        }
      }
    }
    return (SceneDataBase) local;
  }

  /**
   * The first call resolves, in argument order, the scene service, the database, the Context and
   * the pedestal repository, and the pedestal reuses the service and database just cached. A cold
   * call therefore creates up to four objects. Each lock is held only while its own binding is
   * built, except this outer one.
   */
  private SceneRepository sceneRepository() {
    Object local = sceneRepository;
    if(local instanceof MemoizedSentinel) {
      synchronized(local) {
        local = sceneRepository;
        if(local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideSceneRepositoryFactory.provideSceneRepository(repositoryModule, iSceneService(), sceneDataBase(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), getScenePedestalRepository());
          sceneRepository = DoubleCheck.reentrantCheck(sceneRepository, local);
        }
      }
    }
    return (SceneRepository) local;
  }

  /**
   * Cached once; it is built from the scene service only.
   */
  private RecommendRepository recommendRepository() {
    Object local = recommendRepository;
    if(local instanceof MemoizedSentinel) {
      synchronized(local) {
        local = recommendRepository;
        if(local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideRecommendRepositoryFactory.provideRecommendRepository(repositoryModule, iSceneService());
          recommendRepository = DoubleCheck.reentrantCheck(recommendRepository, local);
        }
      }
    }
    return (RecommendRepository) local;
  }

  /**
   * Cached once; it is built from the service and the database.
   */
  private ConditionRepository conditionRepository() {
    Object local = conditionRepository;
    if(local instanceof MemoizedSentinel) {
      synchronized(local) {
        local = conditionRepository;
        if(local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideConditionRepositoryFactory.provideConditionRepository(repositoryModule, iSceneService(), sceneDataBase());
          conditionRepository = DoubleCheck.reentrantCheck(conditionRepository, local);
        }
      }
    }
    return (ConditionRepository) local;
  }

  /**
   * Cached once; it is built from the database only, with no service.
   */
  private FamilySettingRepository familySettingRepository() {
    Object local = familySettingRepository;
    if(local instanceof MemoizedSentinel) {
      synchronized(local) {
        local = familySettingRepository;
        if(local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideFamilyRepositoryFactory.provideFamilyRepository(repositoryModule, sceneDataBase());
          familySettingRepository = DoubleCheck.reentrantCheck(familySettingRepository, local);
        }
      }
    }
    return (FamilySettingRepository) local;
  }

  /**
   * Cached once; it is built from the scene service only.
   */
  private ExtRepository extRepository() {
    Object local = extRepository;
    if(local instanceof MemoizedSentinel) {
      synchronized(local) {
        local = extRepository;
        if(local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideExtRepositoryFactory.provideExtRepository(repositoryModule, iSceneService());
          extRepository = DoubleCheck.reentrantCheck(extRepository, local);
        }
      }
    }
    return (ExtRepository) local;
  }

  /**
   * Cached once, from the service and the database.
   */
  private LogRepository logRepository() {
    Object local = logRepository;
    if(local instanceof MemoizedSentinel) {
      synchronized(local) {
        local = logRepository;
        if(local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideLogRepositoryFactory.provideLogRepository(repositoryModule, iSceneService(), sceneDataBase());
          logRepository = DoubleCheck.reentrantCheck(logRepository, local);
        }
      }
    }
    return (LogRepository) local;
  }

  /**
   * Cached once, from the scene service. It backs the push, status and linkage-light loaders.
   */
  private ActionRepository actionRepository() {
    Object local = actionRepository;
    if(local instanceof MemoizedSentinel) {
      synchronized(local) {
        local = actionRepository;
        if(local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProvideActionRepositoryFactory.provideActionRepository(repositoryModule, iSceneService());
          actionRepository = DoubleCheck.reentrantCheck(actionRepository, local);
        }
      }
    }
    return (ActionRepository) local;
  }

  /**
   * A new OfflineBusiness is created only inside the first successful build. Once the repository
   * is cached, no further OfflineBusiness is made through this path.
   */
  private IOfflineReminderRepository iOfflineReminderRepository() {
    Object local = iOfflineReminderRepository;
    if(local instanceof MemoizedSentinel) {
      synchronized(local) {
        local = iOfflineReminderRepository;
        if(local instanceof MemoizedSentinel) {
          local = RepositoryProvider_ProviderOfflineReminderRepositoryFactory.providerOfflineReminderRepository(repositoryProvider, new OfflineBusiness());
          iOfflineReminderRepository = DoubleCheck.reentrantCheck(iOfflineReminderRepository, local);
        }
      }
    }
    return (IOfflineReminderRepository) local;
  }

  /**
   * Cached once. The module is its only input, so creating it triggers no other binding.
   */
  private PreferenceStorage preferenceStorage() {
    Object local = preferenceStorage;
    if(local instanceof MemoizedSentinel) {
      synchronized(local) {
        local = preferenceStorage;
        if(local instanceof MemoizedSentinel) {
          local = RepositoryModule_ProviderPreferenceStorageFactory.providerPreferenceStorage(repositoryModule);
          preferenceStorage = DoubleCheck.reentrantCheck(preferenceStorage, local);
        }
      }
    }
    return (PreferenceStorage) local;
  }

  /**
   * Collects module instances. Every setter rejects null at once. build fills in any missing
   * module with a new default instance, except applicationContextModule, which has no default.
   */
  public static final class Builder {
    private AppModule appModule;

    private ApplicationContextModule applicationContextModule;

    private DispatcherProvider dispatcherProvider;

    private RepositoryModule repositoryModule;

    private RepositoryProvider repositoryProvider;

    private UsecaseProvider usecaseProvider;

    private com.tuya.smart.device.offlinereminder.usecase.provider.UsecaseProvider usecaseProvider2;

    /**
     * Private, so builder() is the only way to obtain one.
     */
    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder applicationContextModule(
        ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder dispatcherProvider(DispatcherProvider dispatcherProvider) {
      this.dispatcherProvider = Preconditions.checkNotNull(dispatcherProvider);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder repositoryProvider(RepositoryProvider repositoryProvider) {
      this.repositoryProvider = Preconditions.checkNotNull(repositoryProvider);
      return this;
    }

    public Builder usecaseProvider(UsecaseProvider usecaseProvider) {
      this.usecaseProvider = Preconditions.checkNotNull(usecaseProvider);
      return this;
    }

    /**
     * An overload chosen by the argument's static type; it fills usecaseProvider2, not
     * usecaseProvider. Passing the other UsecaseProvider type selects the method above instead.
     */
    public Builder usecaseProvider(
        com.tuya.smart.device.offlinereminder.usecase.provider.UsecaseProvider usecaseProvider) {
      this.usecaseProvider2 = Preconditions.checkNotNull(usecaseProvider);
      return this;
    }

    /**
     * Fills defaults in a fixed order, then constructs the root. A module that was set explicitly
     * is kept, and one left unset gets a fresh instance.
     */
    public MyApplication_HiltComponents.SingletonC build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // Throws IllegalStateException when applicationContextModule was never set; it is the only
      // module with no default.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (dispatcherProvider == null) {
        this.dispatcherProvider = new DispatcherProvider();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (repositoryProvider == null) {
        this.repositoryProvider = new RepositoryProvider();
      }
      if (usecaseProvider == null) {
        this.usecaseProvider = new UsecaseProvider();
      }
      if (usecaseProvider2 == null) {
        this.usecaseProvider2 = new com.tuya.smart.device.offlinereminder.usecase.provider.UsecaseProvider();
      }
      // The argument order must match the constructor's parameter order: app, context, dispatcher,
      // repository module, repository provider, net-setting use-case module, offline-reminder
      // use-case module.
      return new DaggerMyApplication_HiltComponents_SingletonC(appModule, applicationContextModule, dispatcherProvider, repositoryModule, repositoryProvider, usecaseProvider, usecaseProvider2);
    }
  }
}
