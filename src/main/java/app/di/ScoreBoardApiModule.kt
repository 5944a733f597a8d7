/*
 * Builds the scoreboard network stack in order: a plain OkHttp client, then a Retrofit instance on
 * it that parses JSON with Moshi and accepts coroutine results, then the ScoreBoardService proxy
 * created from that Retrofit.
 */
package app.di

import app.api.ScoreBoardService
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object ScoreBoardApiModule {
    fun createOkHttpClient(): OkHttpClient =
        OkHttpClient.Builder().build()

    fun createRetrofit(
        okHttpClient: OkHttpClient
    ): Retrofit =
        Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(System.getProperty("scoreboard.url", "https://scoreboard.example/st_files/"))
            .addConverterFactory(MoshiConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()

    fun createScoreBoardService(
        retrofit: Retrofit
    ): ScoreBoardService =
        retrofit.create(ScoreBoardService::class.java)
}
