/*
 * Abstract class with no members, so subclasses inherit nothing beyond Object.
 */
package com.moloco.sdk;

public abstract class AbstractStub {
}
