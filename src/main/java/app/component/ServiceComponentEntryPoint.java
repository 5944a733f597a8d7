package app.component;

import scopes.ViewModelScopeComponent;

import support.ComponentMarker;

import viewmodel.ViewModelMaps;

// Base of the view-model component; supplies the map of view-model providers.
public abstract class ServiceComponentEntryPoint implements ViewModelScopeComponent, ViewModelMaps.ComponentAccess, ComponentMarker {}
