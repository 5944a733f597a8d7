package builtins

import hb.a0_2
import hb.t_2
import hb.v0_2
import hb.x_2
import hb.e_2
import kb.f0_2
import xc.n_2

/**
 * Provides an open clone() function for the containing class.
 */
class CloneFunctionDescriptor
constructor(storageManager: n_2, containingClass: e_2) : rc.e_2(storageManager, containingClass) {

    override fun i(): List<x_2> {

        val function = f0_2.l1(
            l(),
            ib.g_2.l.b(),
            cloneName,
            hb.b_2.a_2.DECLARATION,
            v0_2.a
        )

        // The function has no type or value parameters and is declared OPEN, so subclasses may
        // override it.
        function.R0(
            null,
            l().J0(),
            emptyList(),
            emptyList(),
            oc.a_2.g(l()).i(),
            a0_2.OPEN,
            t_2.c
        )

        return listOf(function)
    }

    companion object {

        /**
         * The name is created once and shared by every descriptor.
         */
        private val CLONE_NAME = gc.e_2.f("clone")

        val cloneName: gc.e_2
            get() = CLONE_NAME
    }
}
