/*
 * Final class with no fields or methods; only its implicit default constructor exists.
 */
package com.dev.lei.operate;

public final class EmptyBase { }
