/*
 * Stand-in for the video network SDK's ad position (com.kwad.sdk.protocol.model.AdScene).
 */
package com.kwad.sdk.protocol.model;

public class AdScene {
    public long posId;

    public AdScene(long posId) {
        this.posId = posId;
    }
}
