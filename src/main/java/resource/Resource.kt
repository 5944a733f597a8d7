/*
 * resourceOf runs one suspend call and sorts its outcome by Retrofit's isSuccessful check (a 2xx
 * status) and by catching IOException; the extensions turn the two failure cases into text. Error
 * and Exception are declared at top level, outside the sealed class, so inside this package the
 * name Exception means this class.
 */
package resource

import java.io.IOException
import retrofit2.Response

/**
 * Result of a client call: Success with the body, Error for an HTTP error status, Exception for a
 * thrown IOException.
 */
sealed class Resource<out T> {
    /** A successful response whose body may still be null. */
    data class Success<out T>(val value: T?) : Resource<T>()
}

class Error(val code: Int, val message: String) : Resource<Nothing>()

class Exception(val exception: IOException) : Resource<Nothing>()

/** The text handed to onError: the status code and its message, e.g. "404 Not Found". */
fun Error.errorMessage(): String = "$code $message"

fun Exception.exceptionMessage(): String = exception.message ?: exception.toString()

/** Runs one call and wraps its response, or the IOException it threw, as a Resource. */
suspend fun <T> resourceOf(call: suspend () -> Response<T>): Resource<T> =
    try {
        val response = call()
        // Success may hold null, for example a 204 with no body.
        if (response.isSuccessful) Resource.Success(response.body()) else Error(response.code(), response.message())
    } catch (e: IOException) {
        Exception(e)
    }
