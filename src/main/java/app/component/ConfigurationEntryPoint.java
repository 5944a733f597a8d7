package app.component;

import com.evsafen.cricsmithwidget.configuration.CombinedWidgetConfigInjector;
import com.evsafen.cricsmithwidget.configuration.OptionsInjector;

import scopes.ActivityScopeComponent;

import support.ComponentMarker;

import viewmodel.ViewModelFactories;

// Base of the activity-level component.
public abstract class ConfigurationEntryPoint implements CombinedWidgetConfigInjector, 
    OptionsInjector, 
    ActivityScopeComponent,  
    ViewModelFactories.ActivityAccess, ComponentMarker {}
