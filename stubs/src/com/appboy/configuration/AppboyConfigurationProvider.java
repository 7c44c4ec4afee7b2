// Stand-in for the Braze (Appboy) SDK's configuration provider type.
package com.appboy.configuration;

public class AppboyConfigurationProvider {
}
