/*
 * Adapts a one-argument Kotlin function into a lifecycle Observer that forwards each changed value
 * to it, with equality and hashing based on the wrapped function.
 */
package com.rennefen.lib.shops.view

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class MerchantAddACObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Two function-backed observers wrapping the same delegate compare equal, and hashCode follows
     * that delegate to stay consistent.
     */
    override fun equals(other: Any?): Boolean = if (other is Observer<*> && other is FunctionAdapter) {
        getFunctionDelegate() == other.getFunctionDelegate()
    } else false


    override fun hashCode(): Int = getFunctionDelegate().hashCode()

}
