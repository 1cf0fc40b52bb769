/*
 * Stand-in for the ad service client's answer type (com.tencent.qqpim.discovery.Ad): what a fetch
 * hands to AdListener.
 */
package com.tencent.qqpim.discovery;

public interface Ad {
}
