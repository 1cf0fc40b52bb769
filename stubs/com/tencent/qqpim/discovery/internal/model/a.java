/*
 * Stand-in for the ad service client's ad model (com.tencent.qqpim.discovery.internal.model.a),
 * as quaveFen.AdModelFactory fills it: a source (2 = server), two response ids b and c, and the
 * ad's data e.
 */
package com.tencent.qqpim.discovery.internal.model;

public class a {
    public int a;
    public int b;
    public int c;
    public f e;
}
