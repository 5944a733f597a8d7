package app.component;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import builders.ActivityScopeBuilder;
import builders.RetainedScopeBuilder;
import builders.ViewModelScopeBuilder;

import com.evsafen.cricsmithdata.database.AppDatabase;
import com.evsafen.cricsmithwidget.configuration.CombinedWidgetConfigSetter;
import com.evsafen.cricsmithwidget.configuration.CombinedWidgetConfigurationActivity;
import com.evsafen.cricsmithwidget.configuration.OptionsActivity;
import com.evsafen.cricsmithwidget.configuration.OptionsSetter;
import com.evsafen.cricsmithwidget.widget.CombinedWidget;
import com.obdario.EvsafenApp;
import com.squareup.moshi.Moshi;

import context.ContextModule;
import context.ContextProvision;

import converter.EventListConverter;
import converter.MatchDetailsConverter;
import converter.StringListConverter;
import converter.TeamAListConverter;
import converter.TeamBListConverter;
import converter.VenueListConverter;

import app.dao.MatchDao;
import app.dao.TeamDao;

import di.AppDatabaseModule_ProvideAppDatabaseFactory;
import di.EventListConverterModule_ProvideEventListConverterFactory;
import di.MatchDaoModule_ProvideMatchDaoFactory;
import di.MatchDetailsConverterModule_ProvideMatchDetailsConverterFactory;
import di.MatchServiceModule_ProvideMatchServiceFactory;
import di.MoshiModule_ProvideMoshiFactory;
import di.ScoreBoardRepositoryModule_ProvideScoreBoardRepositoryFactory;
import di.ServiceClientModule_ProvideServiceClientFactory;
import di.StringListConverterModule_ProvideStringListConverterFactory;
import di.TeamAListConverterModule_ProvideTeamAListConverterFactory;
import di.TeamBListConverterModule_ProvideTeamBListConverterFactory;
import di.TeamDaoModule_ProvideTeamDaoFactory;
import di.TeamServiceModule_ProvideTeamServiceFactory;
import di.TeamsRepositoryModule_ProvideTeamsRepositoryFactory;
import di.UserModule_ProvideUserServiceFactory;
import di.VenueListConverterModule_ProvideVenueListConverterFactory;

import injection.CachedProviders;
import injection.Requirements;

import java.util.Collections;
import java.util.Map;

import lifecycle.RetainedLifecycle;

import providing.InstanceProvider;

import remote.MatchDataSource;
import remote.MatchService;
import remote.TeamDataSource;
import remote.TeamService;

import evsafen.repository.ScoreBoardRepository;
import evsafen.repository.TeamsRepository;

import service.ServiceClient;

import user.UserService;

import viewmodel.FactorySets;
import viewmodel.ViewModelFactories;

import widget.CombinedWidgetInjection;

/**
 * Application-level graph. Services, converters, the database and DAOs live in the provider fields
 * here. Child components reach them through their appComponent reference, so everything under one
 * application uses these same providers.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppComponent extends ComponentBase {
  private final ContextModule applicationContextModule;

  // Passed to every SwitchingProvider so its get can call back into this component's provide
  // methods and fields.
  private final AppComponent self = this;

  private InstanceProvider<ServiceClient> serviceClient;

  private InstanceProvider<UserService> userService;

  private InstanceProvider<MatchService> matchService;

  private InstanceProvider<Moshi> moshi;

  private InstanceProvider<MatchDetailsConverter> matchDetailsConverter;

  private InstanceProvider<EventListConverter> eventListConverter;

  private InstanceProvider<VenueListConverter> venueListConverter;

  private InstanceProvider<TeamAListConverter> teamAListConverter;

  private InstanceProvider<TeamBListConverter> teamBListConverter;

  private InstanceProvider<StringListConverter> stringListConverter;

  private InstanceProvider<AppDatabase> appDatabase;

  private InstanceProvider<MatchDao> matchDao;

  private InstanceProvider<TeamService> teamService;

  private InstanceProvider<TeamDao> teamDao;

  private AppComponent(ContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    // The provide methods read other provider fields when called, so every field must be assigned
    // before the first get. Running initialize in the constructor ensures that.
    initialize(applicationContextModuleParam);
  }

  // MatchService needs UserService, which needs ServiceClient. Each link is fetched through its
  // provider field rather than built inline.
  private UserService provideUserService() {
    return UserModule_ProvideUserServiceFactory.provideUserService(serviceClient.get());
  }

  private MatchDataSource createMatchDataSource() {
    return new MatchDataSource(matchService.get());
  }

  private MatchDao provideMatchDao() {
    return MatchDaoModule_ProvideMatchDaoFactory.provideMatchDao(appDatabase.get());
  }

  // Builds a new repository and MatchDataSource on every call but reuses the provider-held
  // MatchDao.
  private ScoreBoardRepository createScoreBoardRepository() {
    return new ScoreBoardRepository(createMatchDataSource(), matchDao.get());
  }

  private MatchService provideMatchService() {
    return MatchServiceModule_ProvideMatchServiceFactory.provideMatchService(userService.get());
  }

  private TeamAListConverter provideTeamAListConverter() {
    return TeamAListConverterModule_ProvideTeamAListConverterFactory.provideTeamAListConverter(moshi.get());
  }

  private TeamBListConverter provideTeamBListConverter() {
    return TeamBListConverterModule_ProvideTeamBListConverterFactory.provideTeamBListConverter(moshi.get());
  }

  private TeamDao provideTeamDao() {
    return TeamDaoModule_ProvideTeamDaoFactory.provideTeamDao(appDatabase.get());
  }

  private VenueListConverter provideVenueListConverter() {
    return VenueListConverterModule_ProvideVenueListConverterFactory.provideVenueListConverter(moshi.get());
  }

  // The first database request pulls all six converters, and each of those pulls Moshi. Opening
  // the database is what triggers building Moshi and the converter set.
  private AppDatabase provideAppDatabase() {
    return AppDatabaseModule_ProvideAppDatabaseFactory.provideAppDatabase(ContextProvision.provideContext(applicationContextModule), matchDetailsConverter.get(), eventListConverter.get(), venueListConverter.get(), teamAListConverter.get(), teamBListConverter.get(), stringListConverter.get());
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  private EventListConverter provideEventListConverter() {
    return EventListConverterModule_ProvideEventListConverterFactory.provideEventListConverter(moshi.get());
  }

  // Each id selects the matching case in SwitchingProvider.get: for example, 4 builds AppDatabase
  // and 3 builds MatchDao. The ids must stay in step with that switch, and an id with no case
  // throws AssertionError on its first get. Assignment order here does not matter, because nothing
  // is resolved until get is called.
  @SuppressWarnings("unchecked")
  private void initialize(final ContextModule applicationContextModuleParam) {
    this.serviceClient = CachedProviders.cached(new SwitchingProvider<ServiceClient>(self, 2));
    this.userService = CachedProviders.cached(new SwitchingProvider<UserService>(self, 1));
    this.matchService = CachedProviders.cached(new SwitchingProvider<MatchService>(self, 0));
    this.moshi = CachedProviders.cached(new SwitchingProvider<Moshi>(self, 6));
    this.matchDetailsConverter = CachedProviders.cached(new SwitchingProvider<MatchDetailsConverter>(self, 5));
    this.eventListConverter = CachedProviders.cached(new SwitchingProvider<EventListConverter>(self, 7));
    this.venueListConverter = CachedProviders.cached(new SwitchingProvider<VenueListConverter>(self, 8));
    this.teamAListConverter = CachedProviders.cached(new SwitchingProvider<TeamAListConverter>(self, 9));
    this.teamBListConverter = CachedProviders.cached(new SwitchingProvider<TeamBListConverter>(self, 10));
    this.stringListConverter = CachedProviders.cached(new SwitchingProvider<StringListConverter>(self, 11));
    this.appDatabase = CachedProviders.cached(new SwitchingProvider<AppDatabase>(self, 4));
    this.matchDao = CachedProviders.cached(new SwitchingProvider<MatchDao>(self, 3));
    this.teamService = CachedProviders.cached(new SwitchingProvider<TeamService>(self, 12));
    this.teamDao = CachedProviders.cached(new SwitchingProvider<TeamDao>(self, 13));
  }

  // Runs for every widget passed to inject, so no two widgets share a repository instance.
  private CombinedWidget injectWidget(CombinedWidget instance) {
    CombinedWidgetInjection.inject(instance, createScoreBoardRepository());
    return instance;
  }

  private MatchDetailsConverter provideMatchDetailsConverter() {
    return MatchDetailsConverterModule_ProvideMatchDetailsConverterFactory.provideMatchDetailsConverter(moshi.get());
  }

  private StringListConverter provideStringListConverter() {
    return StringListConverterModule_ProvideStringListConverterFactory.provideStringListConverter(moshi.get());
  }

  // No members are set on the application; this only fulfils ApplicationInjector.
  @Override
  public void injectApplication(EvsafenApp evsafenApp) {
  }

  @Override
  public void inject(CombinedWidget combinedWidget) {
    injectWidget(combinedWidget);
  }

  @Override
  public RetainedScopeBuilder retainedComponentBuilder() {
    // Returns a new builder on each call. Each retained component it builds has its own repository
    // providers but reads services and DAOs from this component.
    return new ActivityRetainedComponentBuilder(self);
  }

  public static final class AppComponentBuilder {
    private ContextModule applicationContextModule;

    private AppComponentBuilder() {
    }

    public AppComponentBuilder setApplicationModule(ContextModule applicationContextModule) {
      this.applicationContextModule = Requirements.checkNotNull(applicationContextModule);
      return this;
    }

    public ComponentBase build() {
      // The module is kept by the component for the ContextProvision calls in provideAppDatabase
      // and factorySet.
      Requirements.checkBuilderRequirement(applicationContextModule, ContextModule.class);
      return new AppComponent(applicationContextModule);
    }
  }

  private static final class ActivityRetainedComponentBuilder implements RetainedScopeBuilder {
    private final AppComponent appComponent;

    private ActivityRetainedComponentBuilder(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityComponentEntryPoint build() {
      return new ActivityRetainedComponentImpl(appComponent);
    }
  }

  // ScoreBoardRepository and TeamsRepository providers live here. Activities built from the same
  // instance therefore share them, while a new retained component gets new ones.
  private static final class ActivityRetainedComponentImpl extends ActivityComponentEntryPoint {
    private final AppComponent appComponent;

    private final ActivityRetainedComponentImpl self = this;

    private InstanceProvider lifecycleProvider;

    private InstanceProvider<ScoreBoardRepository> scoreBoardRepository;

    private InstanceProvider<TeamsRepository> teamsRepository;

    private ActivityRetainedComponentImpl(AppComponent appComponent) {
      this.appComponent = appComponent;
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // This provider is raw, and getActivityRetainedLifecycle casts its result to
      // RetainedLifecycle, so case 0 must keep returning that type.
      this.lifecycleProvider = CachedProviders.cached(new ActivityRetainedSwitchingProvider<Object>(appComponent, self, 0));
      this.scoreBoardRepository = CachedProviders.cached(new ActivityRetainedSwitchingProvider<ScoreBoardRepository>(appComponent, self, 1));
      this.teamsRepository = CachedProviders.cached(new ActivityRetainedSwitchingProvider<TeamsRepository>(appComponent, self, 2));
    }

    @Override
    public RetainedLifecycle getActivityRetainedLifecycle() {
      return (RetainedLifecycle) lifecycleProvider.get();
    }

    @Override
    public ActivityScopeBuilder activityComponentBuilder() {
      return new ActivityComponentBuilder(appComponent, self);
    }

    private ScoreBoardRepository provideScoreBoardRepository() {
      // Unlike AppComponent.createScoreBoardRepository, this goes through the module factory and
      // is reached through this scope's provider field.
      return ScoreBoardRepositoryModule_ProvideScoreBoardRepositoryFactory.provideScoreBoardRepository(appComponent.createMatchDataSource(), appComponent.matchDao.get());
    }

    private TeamDataSource createTeamDataSource() {
      return new TeamDataSource(appComponent.teamService.get());
    }

    private TeamsRepository provideTeamsRepository() {
      return TeamsRepositoryModule_ProvideTeamsRepositoryFactory.provideTeamsRepository(createTeamDataSource(), appComponent.teamDao.get());
    }

    private static final class ActivityRetainedSwitchingProvider<T> implements InstanceProvider<T> {
      private final AppComponent appComponent;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final int id;

      ActivityRetainedSwitchingProvider(AppComponent appComponent,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
        this.appComponent = appComponent;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Ids 0 to 2 are the ones assigned in initialize above; any other id throws.
        switch (id) {
          case 0: // RetainedLifecycle
          return (T) dagger.hilt.android.internal.managers.c_2.a();

          case 1: // ScoreBoardRepository
          return (T) activityRetainedComponentImpl.provideScoreBoardRepository();

          case 2: // TeamsRepository
          return (T) activityRetainedComponentImpl.provideTeamsRepository();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  private static final class ActivityComponentBuilder implements ActivityScopeBuilder {
    private final AppComponent appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private Activity activity;

    private ActivityComponentBuilder(AppComponent appComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.appComponent = appComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      this.activity = Requirements.checkNotNull(activity);
      return this;
    }

    @Override
    public ConfigurationEntryPoint build() {
      Requirements.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(appComponent, activityRetainedComponentImpl, activity);
    }
  }

  private static final class ActivityComponentImpl extends ConfigurationEntryPoint {
    private final AppComponent appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl self = this;

    /**
     * The activity is not stored; the builder only requires that one was supplied.
     */
    private ActivityComponentImpl(AppComponent appComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activityParam) {
      this.appComponent = appComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ViewModelFactories.FactorySet factorySet() {
      // Each call builds a new ViewModelComponentBuilder bound to this activity's retained
      // component, so view models see the same retained scope as the activity.
      return FactorySets.create(ContextProvision.provideContext(appComponent.applicationContextModule), Collections.emptySet(), new ViewModelComponentBuilder(appComponent, activityRetainedComponentImpl));
    }

    /**
     * Repositories come from the retained component, so activities sharing it receive the same
     * repository instances rather than new ones per activity.
     */
    private OptionsActivity injectOptionsActivity(OptionsActivity instance) {
      OptionsSetter.setModel(instance, activityRetainedComponentImpl.teamsRepository.get());
      return instance;
    }

    private CombinedWidgetConfigurationActivity injectConfigurationActivity(
        CombinedWidgetConfigurationActivity instance) {
      CombinedWidgetConfigSetter.setTemplate(instance, activityRetainedComponentImpl.scoreBoardRepository.get());
      return instance;
    }

    @Override
    public void inject(OptionsActivity optionsActivity) {
      injectOptionsActivity(optionsActivity);
    }

    @Override
    public void inject(CombinedWidgetConfigurationActivity combinedWidgetConfigurationActivity) {
      injectConfigurationActivity(combinedWidgetConfigurationActivity);
    }
  }

  private static final class ViewModelComponentBuilder implements ViewModelScopeBuilder {
    private final AppComponent appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelComponentBuilder(AppComponent appComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.appComponent = appComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Requirements.checkNotNull(handle);
      return this;
    }

    @Override
    public ServiceComponentEntryPoint build() {
      Requirements.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelComponentImpl(appComponent, activityRetainedComponentImpl, savedStateHandle);
    }
  }

  private static final class ViewModelComponentImpl extends ServiceComponentEntryPoint {
    private final AppComponent appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ViewModelComponentImpl self = this;

    /**
     * The handle is required by the builder but not kept here.
     */
    private ViewModelComponentImpl(AppComponent appComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, SavedStateHandle savedStateHandleParam) {
      this.appComponent = appComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public Map<String, InstanceProvider<ViewModel>> viewModelProviders() {
      // No view models are bound. The map is empty and immutable, so a lookup by any key finds
      // nothing.
      return Collections.<String, InstanceProvider<ViewModel>>emptyMap();
    }
  }

  // The ids are those assigned in AppComponent.initialize. Cases 2, 6 and 12 call module factories
  // directly because those take no inputs; the rest go through provide methods that read other
  // provider fields.
  private static final class SwitchingProvider<T> implements InstanceProvider<T> {
    private final AppComponent appComponent;

    private final int id;

    SwitchingProvider(AppComponent appComponent, int id) {
      this.appComponent = appComponent;
      this.id = id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
      switch (id) {
        case 0: // MatchService
        return (T) appComponent.provideMatchService();

        case 1: // UserService
        return (T) appComponent.provideUserService();

        case 2: // ServiceClient
        return (T) ServiceClientModule_ProvideServiceClientFactory.provideServiceClient();

        case 3: // MatchDao
        return (T) appComponent.provideMatchDao();

        case 4: // AppDatabase
        return (T) appComponent.provideAppDatabase();

        case 5: // MatchDetailsConverter
        return (T) appComponent.provideMatchDetailsConverter();

        case 6: // Moshi
        return (T) MoshiModule_ProvideMoshiFactory.provideMoshi();

        case 7: // EventListConverter
        return (T) appComponent.provideEventListConverter();

        case 8: // VenueListConverter
        return (T) appComponent.provideVenueListConverter();

        case 9: // TeamAListConverter
        return (T) appComponent.provideTeamAListConverter();

        case 10: // TeamBListConverter
        return (T) appComponent.provideTeamBListConverter();

        case 11: // StringListConverter
        return (T) appComponent.provideStringListConverter();

        case 12: // TeamService
        return (T) TeamServiceModule_ProvideTeamServiceFactory.provideTeamService();

        case 13: // TeamDao
        return (T) appComponent.provideTeamDao();

        // Reached only when initialize assigns an id that has no case here.
        default: throw new AssertionError(id);
      }
    }
  }
}
