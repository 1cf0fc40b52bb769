/*
 * Stand-in for the ad service client's ad data (com.tencent.qqpim.discovery.internal.model.f): the
 * fields quaveFen.AdModelFactory copies from an ad header (h0) or an ad response (i0).
 */
package com.tencent.qqpim.discovery.internal.model;

import java.util.ArrayList;

public class f {
    // from a header
    public boolean a;
    public int b;
    public String c;
    public String d;
    public int e;
    public String f;
    // common: ad id, buffer md5, expiry (s), signature
    public String g;
    public int h;
    public int i;
    public String B;
    // supplemental material
    public boolean j;
    public int v;
    public String w;
    // display material
    public String l, m, n, o, p, q, r, s, t, u;
    public ArrayList<String> Q;
    // action
    public int x;
    public String y, z, J, O;
    public int N, P;
    public String S;
    public int T;
    public ArrayList<String> U, V, W, X, Y, Z, a0, b0, c0, d0, e0;
    // app
    public String F, G, L;
    public long H;
    public boolean K, M;
    public int R;
    // response
    public int A;
    public byte[] C;
    public int E;
}
