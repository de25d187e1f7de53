/*
 * Stand-in for a Maps for Business SDK renderer internal (a renderer, not rebuilt), under its
 * obfuscated name, with only the members com.google.android.m4b.maps.an calls:
 * builds the query of a tile request: a(clientId) sets the client, a() gives "client=<id>".
 */
package com.google.android.m4b.maps.az;

import android.net.Uri;

public final class cg {

    private String clientId;

    public cg a(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public String a() {
        return "client=" + Uri.encode(clientId);
    }
}
