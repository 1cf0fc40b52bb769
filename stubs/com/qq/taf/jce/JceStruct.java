/*
 * Stand-in for the wire-protocol library's struct base class (com.qq.taf.jce.JceStruct): every
 * request and response the ad server channel carries extends it.
 */
package com.qq.taf.jce;

public abstract class JceStruct {
}
