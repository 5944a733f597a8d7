package app.component;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

import support.ComponentMarker;

import widget.CombinedWidgetInjector;

// Base of the application-level component.
public abstract class ComponentBase implements CombinedWidgetInjector, ApplicationInjector, ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, ComponentMarker {}
