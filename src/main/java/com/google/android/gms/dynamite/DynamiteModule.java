/*
 * Holds a private static map from strings to byte arrays and six static final fields, each set
 * once to a new instance during class initialization.
 */
package com.google.android.gms.dynamite;

import java.util.HashMap;

public final class DynamiteModule
{
    private static final HashMap<String, byte[]> f = new HashMap<String, byte[]>();
    private static final h g;
    public static final g a;
    public static final g b;
    public static final g c;
    public static final g d;
    public static final g e;
    
    static {
        // Runs once when the class is initialized, so the fields are assigned before other classes
        // read them.
        g = new a();
        a = new b();
        b = new c();
        c = new d();
        d = new e();
        e = new f();
    }
}
