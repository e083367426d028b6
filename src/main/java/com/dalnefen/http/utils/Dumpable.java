package com.dalnefen.http.utils;

import java.io.IOException;

public interface Dumpable
{
    /** Dump the nested Object state as a String.
     * @return the dumpable state of this object
     */
    public String dump();

    /** Dump the nested Object state of this object to Appendable.
     * @param out The appendable to which to dump the description.
     * @param indent The indent to apply to any output.
     * @throws IOException
     */
    public void dump(Appendable out,String indent)
        throws IOException;
}
