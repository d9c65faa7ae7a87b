/*
 * Stand-in for the vivo ad SDK (ads are not rebuilt here): a plain replacement that lets the
 * project run without the vendor library.
 */
package com.vivo.mobilead.model;

public class VLocation {
}
