package jp.co.weltalin.android.haas.core.util

import haas.DefaultCallAdapterFactory
import haas.HttpClient
import haas.MoshiConverterFactory
import haas.Retrofit

class ApiBuilder private constructor() {
    companion object {
        fun build(baseUrl: String, customBlock: (HttpClient.Builder.() -> Unit)? = null): Retrofit {

            val builder = HttpClient.Builder()
                .addInterceptor(NetworkLoggingInterceptor())

            // The custom block runs after the logging interceptor is added, so interceptors it
            // adds come after the logger.
            customBlock?.invoke(builder)

            val url = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
            return Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(MoshiConverterFactory.create(OBJECT_MAPPER))
                .addCallAdapterFactory(DefaultCallAdapterFactory())
                .client(builder.build())
                .build()
        }
    }
}
