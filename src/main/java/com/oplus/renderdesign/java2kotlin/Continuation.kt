/*
 * Adapts the Kotlin coroutine continuation to a Java-style pair of callbacks: a failed result goes
 * to resumeWithException, a successful value goes to resume.
 */
package com.oplus.renderdesign.java2kotlin

/*******************************
 * Java 2 kotlin
 */
abstract class Continuation<T> : kotlin.coroutines.Continuation<T> {
    override fun resumeWith(result: Result<T>) {
        result.exceptionOrNull()?.apply {
            resumeWithException(this)
        } ?: resume(result.getOrNull() as T)
    }

    abstract fun resume(value: T)
    abstract fun resumeWithException(exception: Throwable)
}
