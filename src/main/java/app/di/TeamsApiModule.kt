package app.di

import app.api.TeamsService
import me.u_2
import sd.d0_2
import sd.w_2
import sd.z_2

object TeamsApiModule {
    fun createAuthClient(): z_2 =
        z_2.a_2()
            .a(AuthorizationInterceptor())
            .b()

    fun createTeamsRetrofit(): u_2 =
        u_2.b_2()
            .g(createAuthClient())
            .c("https://teams.example/")
            .b(ne.a_2.f())
            .a(o9.d_2.a.a())
            .e()

    /**
     * Each call builds a new client and Retrofit, because createTeamsRetrofit calls
     * createAuthClient. Keep and reuse the returned service.
     */
    fun createTeamsService(): TeamsService =
        createTeamsRetrofit().b(TeamsService::class.java)

    // Adds the Authorization header to every request
    class AuthorizationInterceptor : w_2 {
        // Sends the modified copy, not originalRequest, down the chain, so the header is on every
        // request.
        override fun a(chain: w_2.a_2): d0_2 {
            val originalRequest = chain.h()
            val modifiedRequest = originalRequest.h()
                .a("Authorization", "YOUR_AUTH_TOKEN")
                .b()

            return chain.a(modifiedRequest)
        }
    }
}
