package app.component;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

import scopes.RetainedScopeComponent;

import support.ComponentMarker;

// Base of the activity-retained component: builds activity components and exposes the retained lifecycle.
public abstract class ActivityComponentEntryPoint implements RetainedScopeComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint, ComponentMarker {}
