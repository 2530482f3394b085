/*
 * Common parent type for the app's event messages; it declares no members.
 */
package com.lz.logistics.entity.event;

public class BaseEvent {
}
