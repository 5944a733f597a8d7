/*
 * Provides one shared KotlinBuiltIns, created when the companion is first initialized, with its
 * own lock-based storage manager; the init block builds its built-ins module during construction.
 */
package builtins

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

private class FallbackBuiltIns private constructor() : KotlinBuiltIns(LockBasedStorageManager("FallbackBuiltIns")) {

    init {
        createBuiltInsModule(true)
    }

    protected override fun getPlatformDependentDeclarationFilter(): PlatformDependentDeclarationFilter {
        // Accepts every platform-dependent declaration.
        return PlatformDependentDeclarationFilter.All.INSTANCE
    }

    companion object {
        val instance: KotlinBuiltIns = FallbackBuiltIns()
    }
}
