/*
 * Supplies a member scope that declares a single clone function on the class passed to the
 * constructor. computeDeclaredFunctions first creates the descriptor and then initializes it.
 * Creation fixes its owner, name and kind, while initialization fixes its receivers, parameters,
 * return type, modality and visibility.
 */
package builtins

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.impl.SimpleFunctionDescriptorImpl
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

/**
 * Provides an open clone() function for the containing class.
 */
class CloneFunctionDescriptor
constructor(storageManager: StorageManager, containingClass: ClassDescriptor) : GivenFunctionsMemberScope(storageManager, containingClass) {

    override fun computeDeclaredFunctions(): List<FunctionDescriptor> {

        val function = SimpleFunctionDescriptorImpl.create(
            containingClass,
            // kotlin-reflect's classes carry no Kotlin metadata: the cast makes Companion its static field.
            (Annotations.Companion as Annotations.Companion).empty,
            cloneName,
            CallableMemberDescriptor.Kind.DECLARATION,
            SourceElement.NO_SOURCE
        )

        // The clone takes no extension receiver and no type or value parameters, is called on an
        // instance of the containing class, returns the built-ins Any type, and is open and
        // protected so subclasses can override it.
        function.initialize(
            null,
            containingClass.thisAsReceiverParameter,
            emptyList(),
            emptyList(),
            emptyList(),
            DescriptorUtilsKt.getBuiltIns(containingClass).anyType,
            Modality.OPEN,
            DescriptorVisibilities.PROTECTED
        )

        return listOf(function)
    }

    companion object {

        /**
         * The name is created once and shared by every scope through cloneName.
         */
        private val CLONE_NAME = Name.identifier("clone")

        val cloneName: Name
            get() = CLONE_NAME
    }
}
