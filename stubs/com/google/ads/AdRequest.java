/*
 * Stand-in for the Google ads SDK's AdRequest: an empty request that AdView.loadAd takes.
 */
package com.google.ads;

public class AdRequest {
}
