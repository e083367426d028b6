package com.dalnefen.http.utils;

/**
 * destroy declares no checked exception, so implementations must handle failures internally.
 */
public interface Destroyable
{
    /** destroy the object. */
    void destroy();

}
