package app.component;

import com.evsafen.cricsmithwidget.configuration.CombinedWidgetConfigInjector;
import com.evsafen.cricsmithwidget.configuration.OptionsInjector;

import dagger.hilt.android.components.ActivityComponent;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

// Base of the activity-level component.
public abstract class ConfigurationEntryPoint implements CombinedWidgetConfigInjector, 
    OptionsInjector, 
    ActivityComponent,  
    DefaultViewModelFactories.ActivityEntryPoint, GeneratedComponent {}
