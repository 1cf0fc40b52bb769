/*
 * Stand-in for the video network SDK's content item (com.kwad.sdk.export.model.ContentItem).
 */
package com.kwad.sdk.export.model;

public class ContentItem {
    public String id;
    public int position;
    /** 1 content, 2 ad, 3 third-party ad. */
    public int materialType;
}
