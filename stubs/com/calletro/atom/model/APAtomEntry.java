package com.calletro.atom.model;

/** Stand-in for the platform SDK's atom feed entry: its advertisement unit ids. */
public class APAtomEntry {

    public Advertisement advertisement;

    public static class Advertisement {
        public String bannerUnitId;
        public String interstitialUnitId;
    }
}
