package builtins

private class FallbackBuiltIns private constructor() : eb.h_2(xc.f_2("FallbackBuiltIns")) {

    init {
        f(true)
    }

    protected override fun M(): jb.c_2.a_2 {
        return jb.c_2.a_2.a
    }

    companion object {
        /**
         * The private constructor makes this the only instance.
         */
        val instance: eb.h_2 = FallbackBuiltIns()
    }
}
