/*
 * Builds the teams network stack, with an interceptor that puts an Authorization header on each
 * request. Unlike the scoreboard module, these steps call each other directly, so every
 * createTeamsService call builds a new OkHttp client, Retrofit and service. The base URL is read
 * from the teams.url system property, with a fallback.
 */
package app.di

import app.api.TeamsService
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object TeamsApiModule {
    fun createAuthClient(): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(AuthorizationInterceptor())
            .build()

    fun createTeamsRetrofit(): Retrofit =
        Retrofit.Builder()
            .client(createAuthClient())
            .baseUrl(System.getProperty("teams.url", "https://teams.example/"))
            .addConverterFactory(MoshiConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()

    fun createTeamsService(): TeamsService =
        createTeamsRetrofit().create(TeamsService::class.java)

    // Adds the Authorization header to every request
    class AuthorizationInterceptor : Interceptor {
        // header replaces any Authorization value already on the request instead of adding a
        // second one. Because OkHttp requests are immutable, a rebuilt copy is what goes down the
        // chain.
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val modifiedRequest = originalRequest.newBuilder()
                .header("Authorization", "YOUR_AUTH_TOKEN")
                .build()

            return chain.proceed(modifiedRequest)
        }
    }
}
