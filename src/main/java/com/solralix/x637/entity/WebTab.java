/*
 * Empty Serializable type, so it can travel in intents or bundles.
 */
package com.solralix.x637.entity;

import java.io.Serializable;

public class WebTab implements Serializable {
}
