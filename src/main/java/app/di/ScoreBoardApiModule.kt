package app.di

import app.api.ScoreBoardService
import me.u_2
import sd.z_2

object ScoreBoardApiModule {
    fun createOkHttpClient(): z_2 =
        z_2.a_2().b()

    /**
     * The client is passed in so several callers can share one instance instead of this module
     * building it.
     */
    fun createRetrofit(
        okHttpClient: z_2
    ): u_2 =
        u_2.b_2()
            .g(okHttpClient)
            .c("https://scoreboard.example/st_files/")
            .b(ne.a_2.f())
            .a(o9.d_2.a.a())
            .e()

    fun createScoreBoardService(
        retrofit: u_2
    ): ScoreBoardService =
        retrofit.b(ScoreBoardService::class.java)
}
