/*
 * Builds the app's dependency graph as nested components in the Hilt generated-component shape.
 * AppComponent keeps application-wide singletons (OkHttpClient, Retrofit, ScoreBoardService,
 * Moshi, the converters, AppDatabase, the DAOs and TeamsService), each behind a
 * DoubleCheck-wrapped SwitchingProvider that maps an integer id to a provide method. Builders
 * chain downward: the application component makes activity-retained components, which make
 * activity components, which make view-model builders. Each child holds its parents and reads
 * their provider fields. Repositories are cached per retained component and injected into
 * activities, while the widget gets a fresh repository each time.
 */
package app.component;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;


import com.evsafen.cricsmithdata.database.AppDatabase;
import com.evsafen.cricsmithwidget.configuration.CombinedWidgetConfigSetter;
import com.evsafen.cricsmithwidget.configuration.CombinedWidgetConfigurationActivity;
import com.evsafen.cricsmithwidget.configuration.OptionsActivity;
import com.evsafen.cricsmithwidget.configuration.OptionsSetter;
import com.evsafen.cricsmithwidget.widget.CombinedWidget;
import com.obdario.EvsafenApp;
import com.squareup.moshi.Moshi;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;

import app.converter.EventListConverter;
import app.converter.MatchDetailsConverter;
import app.converter.StringListConverter;
import app.converter.TeamAListConverter;
import app.converter.TeamBListConverter;
import app.converter.VenueListConverter;

import app.dao.MatchDao;
import app.dao.TeamDao;

import app.di.DatabaseModule;
import app.di.RepositoryModule;
import app.di.ScoreBoardApiModule;
import app.di.TeamsApiModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import dagger.hilt.android.ActivityRetainedLifecycle;

import javax.inject.Provider;

import app.api.ScoreBoardClient;
import app.api.ScoreBoardService;
import app.api.TeamsClient;
import app.api.TeamsService;

import evsafen.repository.ScoreBoardRepository;
import evsafen.repository.TeamsRepository;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import widget.CombinedWidgetInjection;

/**
 * Root component returned as ComponentBase by AppComponentBuilder.build. BaseApplication creates
 * it through its component supplier.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppComponent extends ComponentBase {
  private final ApplicationContextModule applicationContextModule;

  // Passed to every SwitchingProvider so that provider can call this component's private provide
  // methods when get() runs.
  private final AppComponent self = this;

  // Every provider field is assigned once in initialize. The DoubleCheck wrapper makes the first
  // get() build the value and later calls return that same instance.
  private Provider<OkHttpClient> okHttpClient;

  private Provider<Retrofit> retrofit;

  private Provider<ScoreBoardService> scoreBoardService;

  private Provider<Moshi> moshi;

  private Provider<MatchDetailsConverter> matchDetailsConverter;

  private Provider<EventListConverter> eventListConverter;

  private Provider<VenueListConverter> venueListConverter;

  private Provider<TeamAListConverter> teamAListConverter;

  private Provider<TeamBListConverter> teamBListConverter;

  private Provider<StringListConverter> stringListConverter;

  // The first get() on this provider also triggers all six converter providers and, through them,
  // the Moshi provider.
  private Provider<AppDatabase> appDatabase;

  private Provider<MatchDao> matchDao;

  private Provider<TeamsService> teamsService;

  private Provider<TeamDao> teamDao;

  // The constructor is private, so AppComponentBuilder is the only way in. initialize must run
  // here before any provider field is read.
  private AppComponent(ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    initialize(applicationContextModuleParam);
  }

  // ScoreBoardService needs Retrofit, which needs OkHttpClient. Each link is fetched through its
  // provider field rather than built inline.
  private Retrofit provideRetrofit() {
    // Because the retrofit provider is cached, this runs once, and the Retrofit it builds uses the
    // single cached OkHttpClient.
    return ScoreBoardApiModule.INSTANCE.createRetrofit(okHttpClient.get());
  }

  private ScoreBoardClient createScoreBoardClient() {
    // A new ScoreBoardClient is made on each call, but every one wraps the same cached
    // ScoreBoardService.
    return new ScoreBoardClient(scoreBoardService.get());
  }

  private MatchDao provideMatchDao() {
    // Both DAOs come from the same cached AppDatabase, so they share one database instance.
    return DatabaseModule.INSTANCE.provideScoreBoardDao(appDatabase.get());
  }

  // Builds a new repository and ScoreBoardClient on every call but reuses the provider-held
  // MatchDao.
  private ScoreBoardRepository createScoreBoardRepository() {
    // Only injectWidget calls this, so each injected CombinedWidget gets its own repository.
    // Activities instead share the cached one from the retained component.
    return new ScoreBoardRepository(createScoreBoardClient(), matchDao.get());
  }

  private ScoreBoardService provideScoreBoardService() {
    return ScoreBoardApiModule.INSTANCE.createScoreBoardService(retrofit.get());
  }

  private TeamAListConverter provideTeamAListConverter() {
    // All converters are built from the one cached Moshi instance supplied by provider id 6.
    return DatabaseModule.INSTANCE.provideTeamAConverter(moshi.get());
  }

  private TeamBListConverter provideTeamBListConverter() {
    return DatabaseModule.INSTANCE.provideTeamBConverter(moshi.get());
  }

  private TeamDao provideTeamDao() {
    return DatabaseModule.INSTANCE.provideTeamsDao(appDatabase.get());
  }

  private VenueListConverter provideVenueListConverter() {
    return DatabaseModule.INSTANCE.provideVenueConverter(moshi.get());
  }

  private AppDatabase provideAppDatabase() {
    // The converter arguments must stay in the order provideDatabase expects: match details,
    // event, venue, team A, team B, then string list.
    return DatabaseModule.INSTANCE.provideDatabase(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), matchDetailsConverter.get(), eventListConverter.get(), venueListConverter.get(), teamAListConverter.get(), teamBListConverter.get(), stringListConverter.get());
  }

  // Used by BaseApplication's component supplier, which sets the module and calls build.
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  private EventListConverter provideEventListConverter() {
    return DatabaseModule.INSTANCE.provideEventConverter(moshi.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationContextModule applicationContextModuleParam) {
    // Creation order here does not matter, because a SwitchingProvider reads the fields only when
    // get() runs, after initialize has finished. Each id must match a case in
    // SwitchingProvider.get; for example, 2 selects createOkHttpClient.
    this.okHttpClient = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(self, 2));
    this.retrofit = DoubleCheck.provider(new SwitchingProvider<Retrofit>(self, 1));
    this.scoreBoardService = DoubleCheck.provider(new SwitchingProvider<ScoreBoardService>(self, 0));
    this.moshi = DoubleCheck.provider(new SwitchingProvider<Moshi>(self, 6));
    this.matchDetailsConverter = DoubleCheck.provider(new SwitchingProvider<MatchDetailsConverter>(self, 5));
    this.eventListConverter = DoubleCheck.provider(new SwitchingProvider<EventListConverter>(self, 7));
    this.venueListConverter = DoubleCheck.provider(new SwitchingProvider<VenueListConverter>(self, 8));
    this.teamAListConverter = DoubleCheck.provider(new SwitchingProvider<TeamAListConverter>(self, 9));
    this.teamBListConverter = DoubleCheck.provider(new SwitchingProvider<TeamBListConverter>(self, 10));
    this.stringListConverter = DoubleCheck.provider(new SwitchingProvider<StringListConverter>(self, 11));
    this.appDatabase = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(self, 4));
    this.matchDao = DoubleCheck.provider(new SwitchingProvider<MatchDao>(self, 3));
    this.teamsService = DoubleCheck.provider(new SwitchingProvider<TeamsService>(self, 12));
    this.teamDao = DoubleCheck.provider(new SwitchingProvider<TeamDao>(self, 13));
  }

  // Returns the same instance it was given; the inject override ignores the result.
  private CombinedWidget injectWidget(CombinedWidget instance) {
    CombinedWidgetInjection.inject(instance, createScoreBoardRepository());
    return instance;
  }

  private MatchDetailsConverter provideMatchDetailsConverter() {
    return DatabaseModule.INSTANCE.provideMatchDetailsConverter(moshi.get());
  }

  private StringListConverter provideStringListConverter() {
    return DatabaseModule.INSTANCE.provideNotesConverter(moshi.get());
  }

  // Nothing is injected into the application, but BaseApplication.onCreate still calls this before
  // super.onCreate.
  @Override
  public void injectApplication(EvsafenApp evsafenApp) {
  }

  @Override
  public void inject(CombinedWidget combinedWidget) {
    injectWidget(combinedWidget);
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Each call makes a new builder. Each build of it yields a separate retained component with
    // its own cached repositories, all sharing this component's singletons.
    return new ActivityRetainedComponentBuilder(self);
  }

  // setApplicationModule must be called before build, or checkBuilderRequirement throws. A null
  // module is rejected earlier, by checkNotNull at set time.
  public static final class AppComponentBuilder {
    private ApplicationContextModule applicationContextModule;

    private AppComponentBuilder() {
    }

    public AppComponentBuilder setApplicationModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public ComponentBase build() {
      // The module is kept by the component for the provideApplication calls in provideAppDatabase
      // and getHiltInternalFactoryFactory.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new AppComponent(applicationContextModule);
    }
  }

  // Each build creates a fresh ActivityRetainedComponentImpl linked to the same AppComponent.
  private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private final AppComponent appComponent;

    private ActivityRetainedComponentBuilder(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityComponentEntryPoint build() {
      return new ActivityRetainedComponentImpl(appComponent);
    }
  }

  // Caches one ScoreBoardRepository and one TeamsRepository per instance, so every activity
  // component built from it receives the same repositories. The clients and DAOs beneath them come
  // from the application component.
  private static final class ActivityRetainedComponentImpl extends ActivityComponentEntryPoint {
    private final AppComponent appComponent;

    private final ActivityRetainedComponentImpl self = this;

    private Provider lifecycleProvider;

    private Provider<ScoreBoardRepository> scoreBoardRepository;

    private Provider<TeamsRepository> teamsRepository;

    private ActivityRetainedComponentImpl(AppComponent appComponent) {
      this.appComponent = appComponent;
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // This provider is raw, and getActivityRetainedLifecycle casts its result to
      // ActivityRetainedLifecycle, so case 0 must keep returning that type.
      this.lifecycleProvider = DoubleCheck.provider(new ActivityRetainedSwitchingProvider<Object>(appComponent, self, 0));
      this.scoreBoardRepository = DoubleCheck.provider(new ActivityRetainedSwitchingProvider<ScoreBoardRepository>(appComponent, self, 1));
      this.teamsRepository = DoubleCheck.provider(new ActivityRetainedSwitchingProvider<TeamsRepository>(appComponent, self, 2));
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) lifecycleProvider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new builder, which requires an Activity before build.
      return new ActivityComponentBuilder(appComponent, self);
    }

    private ScoreBoardRepository provideScoreBoardRepository() {
      // Unlike AppComponent.createScoreBoardRepository, this goes through RepositoryModule. The
      // scoreBoardRepository provider caches the result, so it runs once per retained component.
      return RepositoryModule.INSTANCE.provideScoreBoardRepository(appComponent.createScoreBoardClient(), appComponent.matchDao.get());
    }

    private TeamsClient createTeamsClient() {
      // A new TeamsClient is made on each call, wrapping the single cached TeamsService that
      // TeamsApiModule creates with no arguments from this component.
      return new TeamsClient(appComponent.teamsService.get());
    }

    private TeamsRepository provideTeamsRepository() {
      return RepositoryModule.INSTANCE.provideTeamsRepository(createTeamsClient(), appComponent.teamDao.get());
    }

    /**
     * Uses the same id-dispatch scheme as SwitchingProvider, but for the retained scope; ids 0 to
     * 2 are the ones passed in initialize.
     */
    private static final class ActivityRetainedSwitchingProvider<T> implements Provider<T> {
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
        // Any id outside 0 to 2 throws AssertionError, so a new retained binding needs both a case
        // here and a provider in initialize.
        switch (id) {
          case 0: // ActivityRetainedLifecycle
          // Builds a new lifecycle on each call; the DoubleCheck wrapper in initialize makes it
          // one per retained component.
          return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          case 1: // ScoreBoardRepository
          return (T) activityRetainedComponentImpl.provideScoreBoardRepository();

          case 2: // TeamsRepository
          return (T) activityRetainedComponentImpl.provideTeamsRepository();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // activity(...) must be called before build; checkNotNull rejects a null activity and
  // checkBuilderRequirement rejects a missing one.
  private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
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
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ConfigurationEntryPoint build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(appComponent, activityRetainedComponentImpl, activity);
    }
  }

  // Injects the configuration activities with repositories from its parent retained component. Two
  // activities built under the same retained component therefore receive the same repository
  // instances.
  private static final class ActivityComponentImpl extends ConfigurationEntryPoint {
    private final AppComponent appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl self = this;

    private ActivityComponentImpl(AppComponent appComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activityParam) {
      this.appComponent = appComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new factory on every call, from the Application, an empty set, and a view-model
      // builder tied to the parent retained component.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.applicationContextModule), Collections.emptySet(), new ViewModelComponentBuilder(appComponent, activityRetainedComponentImpl));
    }

    private OptionsActivity injectOptionsActivity(OptionsActivity instance) {
      // On first use, teamsRepository.get() builds the TeamsClient, TeamsService and TeamDao
      // chain; later activities reuse that repository.
      OptionsSetter.injectTeamsRepository(instance, activityRetainedComponentImpl.teamsRepository.get());
      return instance;
    }

    private CombinedWidgetConfigurationActivity injectConfigurationActivity(
        CombinedWidgetConfigurationActivity instance) {
      // On first use, scoreBoardRepository.get() builds the ScoreBoardClient and pulls the cached
      // MatchDao, which can in turn open the database.
      CombinedWidgetConfigSetter.injectScoreBoardRepository(instance, activityRetainedComponentImpl.scoreBoardRepository.get());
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

  // savedStateHandle is required before build; checkNotNull and checkBuilderRequirement reject
  // null or missing handles.
  private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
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
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ServiceComponentEntryPoint build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelComponentImpl(appComponent, activityRetainedComponentImpl, savedStateHandle);
    }
  }

  private static final class ViewModelComponentImpl extends ServiceComponentEntryPoint {
    private final AppComponent appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ViewModelComponentImpl self = this;

    private ViewModelComponentImpl(AppComponent appComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, SavedStateHandle savedStateHandleParam) {
      this.appComponent = appComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // No view-model providers are registered, so this map is always empty.
      return Collections.<String, Provider<ViewModel>>emptyMap();
    }
  }

  // A single provider class serves every application-scoped binding, selected by id. The numbers
  // have no meaning beyond matching the ids passed in initialize.
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final AppComponent appComponent;

    private final int id;

    SwitchingProvider(AppComponent appComponent, int id) {
      this.appComponent = appComponent;
      this.id = id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
      // Ids 2, 6 and 12 call their modules directly because they take nothing from this component.
      // The other ids go through provide methods that read further provider fields.
      switch (id) {
        case 0: // ScoreBoardService
        return (T) appComponent.provideScoreBoardService();

        case 1: // Retrofit
        return (T) appComponent.provideRetrofit();

        case 2: // OkHttpClient
        return (T) ScoreBoardApiModule.INSTANCE.createOkHttpClient();

        case 3: // MatchDao
        return (T) appComponent.provideMatchDao();

        case 4: // AppDatabase
        return (T) appComponent.provideAppDatabase();

        case 5: // MatchDetailsConverter
        return (T) appComponent.provideMatchDetailsConverter();

        case 6: // Moshi
        return (T) DatabaseModule.INSTANCE.provideMoshi();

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

        case 12: // TeamsService
        return (T) TeamsApiModule.INSTANCE.createTeamsService();

        case 13: // TeamDao
        return (T) appComponent.provideTeamDao();

        // An unknown id throws AssertionError, so adding a binding needs both a case here and a
        // provider field set in initialize.
        default: throw new AssertionError(id);
      }
    }
  }
}
